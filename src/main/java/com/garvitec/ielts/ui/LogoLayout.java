/*
 * Shows a plain XML layout; createLayout only defers to Layout4Xml and adds no views or listeners.
 */
package com.garvitec.ielts.ui;

import com.garnovia.core.lci.view.Layout4Xml;
import com.garnovia.core.lci.view.LayoutManager;

public class LogoLayout extends Layout4Xml {

	public LogoLayout(int layoutXmlId, int layoutId, LayoutManager layoutManager) {
		super(layoutXmlId, layoutId, layoutManager);
	}
	
	protected void createLayout(boolean fresh) {
		super.createLayout(fresh);
	}
}
