/*
 * Shows one news article from main.newsDetailData with its picture, title, date and text. It also
 * offers Back to the news list and buttons that move to the neighbouring article in the current
 * category. Moving does not redraw here: it shifts the category's selection and requests that
 * article's detail by id. The default icon and its width are static, loaded by the first instance
 * and shared by all later ones.
 */
package com.garvitec.ielts.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovia.core.lci.view.LayoutManager;
import com.garnovia.core.util.ImageUtil;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.data.NewsCategory;
import com.garvitec.ielts.data.NewsDetailData;
import com.garvitec.ielts.io.http.NewsDetailHttp;
import com.garvitec.ielts.view.TopicView;

public class NewsDetailLayout extends FuncBaseLayout implements View.OnClickListener {
	protected LinearLayout newsContentPart;
	protected TopicView topic;
	protected ImageView image;
	protected TextView titleView;
	protected TextView dateView;
	protected ScrollView scrollView;
	protected TextView textView;
	protected Button backButton;
	protected LinearLayout funcLayout;
	protected Button lastButton;
	protected Button nextButton;
	
	protected Main main;
	private int contentPartH; 
	
	private NewsCategory newsCategory;
	/**
	 * Shown when the article has no picture; its width is the target width for every article
	 * picture.
	 */
	private static Bitmap defaultIcon;
	private static int iconHeight;
	private static int iconWidth;
	
	public NewsDetailLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
		this.main = main;
		// Only the first construction decodes the icon; later instances reuse the static copy.
		if(defaultIcon == null){
			defaultIcon = ImageUtil.createBitmap(activity, R.drawable.news_default_icon);
			iconWidth = defaultIcon.getWidth();
			iconHeight = defaultIcon.getHeight();
		}
	}

	public void onClick(View v) {
		// Clicks other than back, last and next go to the function bar.
		if(v.equals(backButton)){
			backAction();
		}else if(v.equals(lastButton) || v.equals(nextButton)){
			selectChange(v);
		}else{
			clickFuncBar(v);
		}
	}
	
	protected void createLayout(boolean fresh) {
		super.createLayout(fresh);
		if(fresh || topic == null){
			topic = (TopicView)activity.findViewById(R.id.news_detail_topic);
			newsContentPart = (LinearLayout)activity.findViewById(R.id.news_content_part);
			image = (ImageView)activity.findViewById(R.id.news_detail_image);
			titleView = (TextView)activity.findViewById(R.id.news_detail_title);
			dateView = (TextView)activity.findViewById(R.id.news_detail_date);
			scrollView = (ScrollView)activity.findViewById(R.id.news_detail_scroll);
			textView = (TextView)activity.findViewById(R.id.news_detail_text);
			backButton = (Button)activity.findViewById(R.id.news_back_button);
			funcLayout = (LinearLayout)activity.findViewById(R.id.news_func_bar);
			lastButton = (Button)activity.findViewById(R.id.news_last_button);
			nextButton = (Button)activity.findViewById(R.id.news_next_button);
			
			backButton.setOnClickListener(this);
			lastButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			
			// The content area's height is the screen height less 120, e.g. a height of 800 gives
			// 680.
			contentPartH = screenHeight - 120;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, contentPartH);
			newsContentPart.setLayoutParams(params);
			
			setContentPart();
			setFuncBar(funcLayout);
			createFuncButton(this);
		}
		setFuncAct();
	}
	
	public void setContentPart(){
		newsCategory = main.newsData.getCurrNewsCategory();
		Log.d("IELTS", "category :"+main.newsData.getSelect()+",news :"+newsCategory.getSelect());
		// The last button is hidden on the category's first article and the next button on its
		// last, so these buttons never step past either end.
		if(newsCategory.isTop()){
			lastButton.setVisibility(View.INVISIBLE);
		}else{
			lastButton.setVisibility(View.VISIBLE);
		}
		if(newsCategory.isBottom()){
			nextButton.setVisibility(View.INVISIBLE);
		}else{
			nextButton.setVisibility(View.VISIBLE);
		}
		
		NewsDetailData data = main.newsDetailData;
		Bitmap temp = null;
		if(data.isPic()){
			temp = ImageUtil.createBitmap(data.getPicData());
			// Pictures are scaled to the icon's width while keeping their aspect ratio.
			// Multiplying before dividing keeps integer precision: an icon width of 120 and a
			// 480x320 picture give a height of 120*320/480 = 80.
			if(temp.getWidth() != iconWidth){
				int new_height = iconWidth*temp.getHeight()/temp.getWidth();
				temp = ImageUtil.scaleBitmap(temp, iconWidth, new_height);
			}
		}else{
			temp = defaultIcon;
		}
		image.setImageBitmap(temp);
		titleView.setText(data.getTitle());
		dateView.setText(data.getDate());
		textView.setText(data.getText());
	}
	
	protected void backAction(){
		main.control(Main.EVENT_NEWS);
	}
	
	protected void selectChange(View v){
		if(v.equals(lastButton)){
			this.newsCategory.previousNews();
		}else{
			this.newsCategory.nextNews();
		}
		// The id is read after the selection moves, so it belongs to the newly selected article.
		int newsId = newsCategory.getNewsItemAt(newsCategory.getSelect()).getId();
		main.httpRequest(new NewsDetailHttp(), new Integer(newsId));
	}
	
	/**
	 * Kept separate so subclasses can change which function button is marked active.
	 */
	protected void setFuncAct(){
		setButtonAct(FUNC_NEWS);
	}
}
