/*
 * Shows one blog post on the news detail screen. The previous and next buttons step the selection
 * in the shared blog data and redraw the post. The back action returns to the blog event, and the
 * header and active tab are set for blogs.
 */
package com.garvitec.ielts.ui;

import android.view.View;

import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.data.BlogData;

public class BlogDetailLayout extends NewsDetailLayout{



	public BlogDetailLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
	}
	
	
	protected void backAction(){
		main.control(Main.EVENT_BLOG);
	}
	
	protected void selectChange(View v){
		if(v.equals(lastButton)){
			main.blogData.previousBlog();
		}else{
			main.blogData.nextBlog();
		}
		setContentPart();
	}
	
	public void setContentPart(){
		BlogData data = main.blogData;
		int index = data.getSelect();
		// The arrows are hidden at the first and last post.
		if(data.isTop()){
			lastButton.setVisibility(View.INVISIBLE);
		}else{
			lastButton.setVisibility(View.VISIBLE);
		}
		if(data.isBottom()){
			nextButton.setVisibility(View.INVISIBLE);
		}else{
			nextButton.setVisibility(View.VISIBLE);
		}
		// The image is cleared so a picture from an earlier view does not stay on screen.
		image.setImageBitmap(null);
		titleView.setText(data.getBlogTitleAt(index));
		dateView.setText(data.getBlogDateAt(index));
		textView.setText(data.getBlogAt(index));
	}
	
	protected void setFuncAct(){
		topic.setText(R.string.blog_topic);
		setButtonAct(FUNC_BLOG);
	}

}
