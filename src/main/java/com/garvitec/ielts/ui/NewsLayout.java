/*
 * Shows news categories as tabs, each listing its articles with picture, title and date. Tab tags
 * are the category titles, and every tab shares the single news_item_list view, which onTabChanged
 * empties and refills for the selected category. Tapping an article stores its index as the
 * category's selection and requests its detail by id.
 */
package com.garvitec.ielts.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.garnovia.core.lci.view.LayoutManager;
import com.garnovia.core.util.ImageUtil;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.data.NewsCategory;
import com.garvitec.ielts.data.NewsData;
import com.garvitec.ielts.data.NewsItem;
import com.garvitec.ielts.io.http.NewsDetailHttp;
import com.garvitec.ielts.view.NewsItemViewGroup;
import com.garvitec.ielts.view.TopicView;

public class NewsLayout extends FuncBaseLayout implements TabHost.OnTabChangeListener, View.OnClickListener {
	
	private TopicView topic;
	private TabHost newsTab;
	private LinearLayout listLayout;
	private LinearLayout funcLayout;
	
	private Main main;
	
	private static Bitmap defaultIcon;
	private static int iconHeight;
	private static int iconWidth;
	
	public NewsLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
		this.main = main;
		if(defaultIcon == null){
			defaultIcon = ImageUtil.createBitmap(activity, R.drawable.news_default_icon);
			iconWidth = defaultIcon.getWidth();
			iconHeight = defaultIcon.getHeight();
		}
	}

	public void onTabChanged(String tabId) {
		// The tag is mapped back to a category by matching titles; the first match wins, and an
		// unknown tag falls back to category 0.
		int index = 0;
		for(int i=0;i<main.newsData.getNum();i++){
			NewsCategory temp = main.newsData.getNewsCategoryAt(i);
			if(tabId.equals(temp.getTitle())){
				index = i;
				break;
			}
		}
		NewsCategory newsCategory;
		// newsData's selection is updated so that NewsDetailLayout, which reads
		// getCurrNewsCategory, works on this tab's category.
		main.newsData.setSelect(index);
		newsCategory = main.newsData.getCurrNewsCategory();
		listLayout.removeAllViews();
		LayoutInflater factory = LayoutInflater.from(activity);

		for(int i=0;i<newsCategory.getNum();i++){
			NewsItem newsItem = newsCategory.getNewsItemAt(i);
			NewsItemViewGroup baseLayout = (NewsItemViewGroup)factory.inflate(R.layout.news_item, null);
			// Relies on news_item's structure: child 0 holds the image at 0 and a text column at 1
			// with the title and then the date.
			LinearLayout linearLayout = (LinearLayout)baseLayout.getChildAt(0);

			ImageView image = (ImageView)linearLayout.getChildAt(0);
			if(!newsItem.isPic()){
				image.setImageBitmap(defaultIcon);
			}else{
				Bitmap temp = ImageUtil.createBitmap(newsItem.getPicData());
				// Pictures are scaled to the default icon's width while keeping their aspect
				// ratio, e.g. an icon width of 100 and a 200x150 picture give a height of
				// 100*150/200 = 75.
				if(temp.getWidth()!=iconWidth){
					int new_height = iconWidth*temp.getHeight()/temp.getWidth();
					temp = ImageUtil.scaleBitmap(temp, iconWidth, new_height);
				}
				image.setImageBitmap(temp);
			}
			
			LinearLayout textLayout = (LinearLayout)linearLayout.getChildAt(1);
			TextView newsTitle = (TextView)textLayout.getChildAt(0);
			TextView newsDate = (TextView)textLayout.getChildAt(1);
			newsTitle.setText(newsItem.getTitle());
			newsDate.setText(newsItem.getDate());
			// The view carries the item's id and index, so onClick needs no lookup.
			baseLayout.setNewsId(newsItem.getId());
			baseLayout.setNewsIndex(newsItem.getIndex());
			baseLayout.setOnClickListener(this);
			listLayout.addView(baseLayout);
		}
	}
	
	public void onClick(View v) {
		if(v instanceof NewsItemViewGroup){
			NewsItemViewGroup newsItemView = (NewsItemViewGroup)v;
			// The index is stored before the request, so NewsDetailLayout's previous and next
			// buttons start from this article.
			main.newsData.getCurrNewsCategory().setSelect(newsItemView.getNewsIndex());
			main.httpRequest(new NewsDetailHttp(), new Integer(newsItemView.getNewsId()));
		}else{
			clickFuncBar(v);
		}
	}

	protected void createLayout(boolean fresh) {
		super.createLayout(fresh);
		if(fresh || topic == null){
			topic = (TopicView)activity.findViewById(R.id.news_topic);
			newsTab = (TabHost)activity.findViewById(R.id.news_tab);
			listLayout = (LinearLayout)activity.findViewById(R.id.news_item_list);
			funcLayout = (LinearLayout)activity.findViewById(R.id.news_func_bar);
			
			setNewsTab();
			// The listener is attached after the tabs are added, so the tab changes made by addTab
			// do not run onTabChanged.
			newsTab.setOnTabChangedListener(this);
			int select = main.newsData.getSelect();
			if(select == newsTab.getCurrentTab()){
				// addTab already made this tab current, so setting it fires no change: fill its list here
				onTabChanged(newsTab.getCurrentTabTag());
			}
			// When select differs from the current tab, this switch fires onTabChanged, which
			// fills the list.
			newsTab.setCurrentTab(select);
			setFuncBar(funcLayout);
			createFuncButton(this);
		}
		setButtonAct(FUNC_NEWS);
	}
	
	private void setNewsTab(){
		NewsData newsData = main.newsData;
		// The tab host's height is the screen height less 110, e.g. a height of 800 gives 690.
		int tab_h = screenHeight - 50 - 60;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, tab_h);
		newsTab.setLayoutParams(params);
		// TabHost.setup() must run before addTab when the host is found by id rather than hosted
		// by a TabActivity.
		newsTab.setup();
		for(int i=0;i<newsData.getNum();i++){
			String title = newsData.getNewsCategoryAt(i).getTitle();
			newsTab.addTab(newsTab.newTabSpec(title)
							.setIndicator(title)
							.setContent(R.id.news_item_list));
		}
	}

}
