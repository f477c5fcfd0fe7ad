/*
 * Acts as the central controller behind an Activity: it owns the app's data objects and screen
 * objects, and control() switches the visible layout through LayoutManager according to an integer
 * event, recording that event in the event field. onKeyDown reads the same field to decide where
 * Back goes, and animationRun reads it to leave the logo screen. createDialog builds or hands out
 * dialogs by ID. This object is also the click listener for several of those dialogs, telling them
 * apart by identity in onClick. Further methods launch browser, mail, SMS and contact-picker
 * intents, and activityResult handles the picker results. A single MediaPlayer plays audio clips,
 * with playAudio, onPrepared and onError sharing the audioPrepared and audioWanted flags.
 */
package com.garvitec.ielts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;

import com.garnovia.core.data.RecordStore4Preference;
import com.garnovia.core.lci.thread.AnimationInterface;
import com.garnovia.core.lci.thread.UiAnimationThread;
import com.garnovia.core.lci.view.Layout4Xml;
import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.data.AuthQuestion;
import com.garvitec.ielts.data.BlogData;
import com.garvitec.ielts.data.CategoryData;
import com.garvitec.ielts.data.CenterData;
import com.garvitec.ielts.data.CityData;
import com.garvitec.ielts.data.CountryData;
import com.garvitec.ielts.data.FeedbackGroupData;
import com.garvitec.ielts.data.NewsData;
import com.garvitec.ielts.data.NewsDetailData;
import com.garvitec.ielts.data.PersonalData;
import com.garvitec.ielts.data.ProgramGroupData;
import com.garvitec.ielts.data.QuestionData;
import com.garvitec.ielts.data.RegionData;
import com.garvitec.ielts.data.StaticData;
import com.garvitec.ielts.data.VOQuestion;
import com.garvitec.ielts.io.HttpData;
import com.garvitec.ielts.io.HttpEngine;
import com.garvitec.ielts.io.http.TestHttp;
import com.garvitec.ielts.ui.AboutLayout;
import com.garvitec.ielts.ui.BlankReviewNewLayout;
import com.garvitec.ielts.ui.BlogDetailLayout;
import com.garvitec.ielts.ui.CategoryLayout;
import com.garvitec.ielts.ui.CenterDetailLayout;
import com.garvitec.ielts.ui.CenterLayout;
import com.garvitec.ielts.ui.CityLayout;
import com.garvitec.ielts.ui.CountryLayout;
import com.garvitec.ielts.ui.DragExamLayout;
import com.garvitec.ielts.ui.DragReviewLayout;
import com.garvitec.ielts.ui.FillBlankLayout;
import com.garvitec.ielts.ui.LogoLayout;
import com.garvitec.ielts.ui.MenuLayout;
import com.garvitec.ielts.ui.MultipleChoiceLayout;
import com.garvitec.ielts.ui.NewsDetailLayout;
import com.garvitec.ielts.ui.NewsLayout;
import com.garvitec.ielts.ui.PracticeMenuLayout;
import com.garvitec.ielts.ui.PracticeReviewLayout;
import com.garvitec.ielts.ui.PracticeStaticLayout;
import com.garvitec.ielts.ui.RegionLayout;
import com.garvitec.ielts.ui.SettingLayout;
import com.garvitec.ielts.ui.ShareLayout;
import com.garvitec.ielts.ui.TextBrowserLayout;
import com.garvitec.ielts.view.LinksAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the dialog click and MediaPlayer callback interfaces itself, so one onClick serves
 * the load, link and phone-list dialogs, and the four player callbacks below receive events from
 * the player created in initPlayer.
 */
public class Main implements AnimationInterface, DialogInterface.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
	public static final String TAG = "IELTS";
	public static final String RS_UID = "userId";
	public static final String RS_EMAIL = "email";
	public static final String RS_PASSWORD = "password";
	public static final String RS_DOWNLOAD_FLAG = "download";

	/**
	 * Handed to animationThread.setInterval in go2Logo before the thread starts, so it sets the
	 * pacing of the logo animation.
	 */
	private final long LOGO_INTERVAL = 4000;
	public Activity activity;
	private UiAnimationThread animationThread;
	private HttpEngine httpEng; // http连接
	public RecordStore4Preference recordStore; // 数据库
	public PersonalData pData; // 个人数据
	public RegionData regionData; // 地区数据
	public CountryData countryData; // 国家数据
	public CityData cityData; // 城市数据
	public CenterData centerData; // 中心数据
	public BlogData blogData; // BLOG数据
	public NewsData newsData; // NEWS数据
	public NewsDetailData newsDetailData; // NEWS数据DETAIL
	public ProgramGroupData programGroupData; // program数据
	public CategoryData categoryData; //种类数据
	public QuestionData questionData; //练习/考试试题数据
	public FeedbackGroupData feedbackGroupData; //练习/考试结果反馈数据
	public StaticData staticData; //联系中心/网络连接数据
	public LayoutManager layoutManager;
	private MenuLayout menuLayout; //信息菜单
	private SettingLayout settingLayout; //设置信息界面
	private RegionLayout regionLayout; //选区界面
	private AboutLayout aboutLayout; //blog界面
	private NewsLayout newsLayout; //news界面
	private NewsDetailLayout newsDetailLayout; //news detail界面
	private PracticeMenuLayout practiceMenuLayout; //练习Menu界面
	private FillBlankLayout fillBlankLayout; //填空界面
	private ShareLayout shareLayout; //用户自测界面
	/**
	 * Holds the last value passed to control, which overwrites it first; onKeyDown also sets it
	 * directly when leaving the agreement screen, because that path does not call control.
	 */
	public int event; // 事件
	/**
	 * Values 0 to 20 each have a case in control; any other value is still stored in event but
	 * changes nothing on screen.
	 */
	public final static int EVENT_LOGO = 0; // LOGO事件
	public final static int EVENT_MENU = 1; // MENU事件
	public final static int EVENT_SETTING = 2; //设置事件
	public final static int EVENT_AGREEMENT = 3; //AGREEMENT事件
	public final static int EVENT_FUNC = 4; //FUNC事件
	public final static int EVENT_TAKE_IELTS = 5; //TAKE IELTS事件
	public final static int EVENT_COUNTRY = 6; //国家event
	public final static int EVENT_CITY = 7; //城市event
	public final static int EVENT_CENTER = 8; //中心列表event
	public final static int EVENT_CENTER_DETAIL = 9; //中心详情event
	public final static int EVENT_BLOG = 10; //BLOG event
	public final static int EVENT_BLOG_DETAIL = 11; //BLOG详情
	public final static int EVENT_NEWS = 12; //NEWS event
	public final static int EVENT_NEWS_DETAIL = 13; //NEWS 详情
	public final static int EVENT_PRACTICE_MENU = 14; //练习Menu
	public final static int EVENT_TEST = 15; //TEST/PRACTICE
	public final static int EVENT_STATIC = 16; //PRACTICE CORRECT DETAIL
	public final static int EVENT_REVIEW = 17; //PRACTICE REVIEW
	public final static int EVENT_TEST_CONTINUE = 18; //TEST CONTINUE
	public final static int EVENT_SHARE = 19; //用户自测结果
	public final static int EVENT_CATEGORY = 20; //练习种类可选
	/**
	 * IDs passed to activity.showDialog and resolved by createDialog; CONTACTS_DIALOG_ID is the
	 * exception, because activityResult builds that dialog through createDialog and shows it
	 * directly.
	 */
	public final static int SEND_DIALOG_ID = 1;
	public final static int LOADING_DIALOG_ID = 2;
	public final static int PASSWORD_DIALOG_ID = 3; //更改密码对话框
	public final static int EMAIL_DIALOG_ID = 4; //邮箱对话框
	public final static int PASSWORD_ALERT_DIALOG_ID = 5; //密码错误对话框
	public final static int LOGIN_ALERT_DIALOG_ID = 6; //登录验证对话框
	public final static int MODIFY_SUCCESS_DIALOG_ID = 7; //修改成功对话框
	public final static int MODIFY_FAIL_DIALOG_ID = 8; //修改失败对话框
	public final static int BLOG_DIALOG_ID = 9; //BLOG对话框
	public final static int HTTP_TIMEOUT_DIALOG_ID = 10;//HTTP TIMEOUT
	public final static int LINK_SHARE_DIALOG_ID = 11;//LINK框
	public final static int EXIT_DIALOG_ID = 12;//EXIT框
	public final static int BLANK_DIALOG_ID = 13;//BLANK框
	public final static int COUNTRY_NONE_DIALOG_ID = 14;//NONE COUNTRY框
	public final static int MAIL_TO_DIALOG_ID = 15;//send to LINK框
	public final static int CONTACTS_DIALOG_ID = 16;//CONTATS框
	public final static int MEDIA_LAOD_DIALOG_ID = 17;//MEDIA框
	public final static int MEDIA_ERROR_DIALOG_ID = 18;//MEDIA ERROR框
	
    /**
     * Request codes for startActivityForResult, matched by the switch in activityResult.
     */
    public static final int PICK_CONTACT = 10;
    public static final int PICK_PHONE = 11;
	
	/**
	 * Parallel to LINK_URL: the row the user taps in the link dialog has the same index in both
	 * arrays, but row 0 opens the mail chooser in onClick while rows 1 and 2 open the URL at that
	 * index.
	 */
	private final String[] LINK_SHARE_ARRAY = {"IELTS Mail to",
											   "Facebook",
											   "Twitter"};
	private final String[] LINK_URL = {"http://www.ielts.org",
									   "http://www.facebook.com",
									   "http://www.twitter.com"};
	/**
	 * Built once by setLoadDialog in the constructor and returned as the same instance every time
	 * createDialog gets LOADING_DIALOG_ID.
	 */
	private ProgressDialog loadDialog; //loading
	/**
	 * Built on first request by createLinksDialog and reused afterwards; onClick compares against
	 * this reference to route list taps.
	 */
	private AlertDialog linkDialog; //link
	/**
	 * Replaced every time createMailToDialog inflates a new view; the OK handler reads whichever
	 * field was set last.
	 */
	private EditText mailToEdit;//mail to
	public AuthQuestion auth; //auth对象
	private SimpleCursorAdapter contactAdapter;
    private String contactName;
    /**
     * Filled by activityResult with the picked contact's numbers just before createContactDialog
     * uses it as the list data, so the indices onClick receives match this array.
     */
    private String[] contactPhone;
    private AlertDialog phoneListDialog; //contact phone dialog
    /**
     * Set only by initScreenOrienation, and read by screenOrentationLandscape.
     */
    private int screenOrienation; //当前屏幕方向
    /**
     * Projection for quryContact, which reads the older Contacts.People provider rather than
     * ContactsContract.
     */
    private String[] columns = new String[] { Contacts.People.NAME, Contacts.People.NUMBER }; 
    //音频播放器
    private final byte AUDIO_CON_REPEATE_MAX = 1;
    private AudioManager audioMgr; //音量控制器
    private String currAudioURL; //当前播放的音频文件URL
    private MediaPlayer player; //音频播放器
    private AlertDialog mediaDialog; //音频加载提示框
    private byte audioConectRepeate; //音频连接尝试次数
    private boolean audioPrepared; //currAudioURL is prepared and can start
    private boolean audioWanted; //start the clip once it is prepared; pauseAudio clears it

	/**
	 * The order matters: recordStore must exist before pData.initData reads from it, and
	 * layoutManager must exist before every layout that takes it. The menu, setting, region,
	 * about, news, news-detail, practice-menu, fill-blank and share screens are built once here
	 * and reused, while control creates the other screens anew on each event. Audio and the
	 * loading dialog come last.
	 */
	public Main(Activity activity) {
		this.activity = activity;
		this.animationThread = new UiAnimationThread();
		this.httpEng = new HttpEngine(this);
		recordStore = new RecordStore4Preference(activity, "IELTS_ublmoble");
		pData = new PersonalData(activity);
		pData.initData(recordStore);
		regionData = new RegionData();
		countryData = new CountryData();
		cityData = new CityData();
		centerData = new CenterData();
		blogData = new BlogData();
		newsData = new NewsData();
		newsDetailData = new NewsDetailData();
		programGroupData = new ProgramGroupData();
		categoryData = new CategoryData();
		questionData = new QuestionData();
		feedbackGroupData = new FeedbackGroupData(this);
		staticData = new StaticData();
		//创建layoutManager
		layoutManager = new LayoutManager(activity);
		//创建MenuLayout
		menuLayout = new MenuLayout(R.layout.menu_new, R.id.menu_layout, layoutManager, this);
		//创建SettingLayout
		settingLayout = new SettingLayout(R.layout.setting, R.id.setting_layout, layoutManager, this);
		//创建RegionLayout
		regionLayout = new RegionLayout(R.layout.take_region, R.id.take_region_layout, layoutManager, this);
		//创建AboutLayout
		aboutLayout = new AboutLayout(R.layout.blog, R.id.blog_layout, layoutManager, this);
		//创建NewsLayout
		newsLayout = new NewsLayout(R.layout.news, R.id.news_layout, layoutManager, this);
		//创建NewsDetailLayout
		newsDetailLayout = new NewsDetailLayout(R.layout.news_detail, R.id.news_detail_layout, layoutManager, this);
		//创建practiceMenuLayout
		practiceMenuLayout = new PracticeMenuLayout(R.layout.practice_menu, R.id.practice_menu_layout, layoutManager, this);
		//创建fillBlankLayout
		fillBlankLayout = new FillBlankLayout(R.layout.fill_blank, R.id.fill_blank_layout, layoutManager, this);
		//创建分享结果
		shareLayout = new ShareLayout(R.layout.share, R.id.share_layout, layoutManager, this);
		//初始化播放器
		initAudio();
		//创建加载对话框
		setLoadDialog();
	}

	/**
	 * Each case either reuses a layout built in the constructor or creates a new one, so screens
	 * such as CountryLayout or MultipleChoiceLayout start fresh every time their event arrives.
	 * EVENT_FUNC and EVENT_AGREEMENT go through menuLayout and setTextBrowserLayout instead of
	 * setting a layout here.
	 */
	public void control(int event) {
		this.event = event;
		
		switch (event) {
		case EVENT_LOGO:
			//创建LogoLayout
			layoutManager.setCurrentLayout(new LogoLayout(R.layout.main, R.id.logo_layout, layoutManager));
			go2Logo();
			break;
		case EVENT_MENU:
			layoutManager.setCurrentLayout(menuLayout);
			break;
		case EVENT_SETTING:
			layoutManager.setCurrentLayout(settingLayout);
			break;
		case EVENT_AGREEMENT:
			setTextBrowserLayout(activity.getString(R.string.agreement_topic), pData.getUserAgreement(), activity.getString(R.string.agreement_back));
			break;
		case EVENT_FUNC:
			menuLayout.go2Func();
			break;
		case EVENT_TAKE_IELTS:
			layoutManager.setCurrentLayout(regionLayout);
			break;
		case EVENT_COUNTRY:
			layoutManager.setCurrentLayout(new CountryLayout(R.layout.take_region, R.id.take_region_layout, layoutManager, this));
			break;
		case EVENT_CITY:
			layoutManager.setCurrentLayout(new CityLayout(R.layout.take_region, R.id.take_region_layout, layoutManager, this));
			break;
		case EVENT_CENTER:
			layoutManager.setCurrentLayout(new CenterLayout(R.layout.take_region, R.id.take_region_layout, layoutManager, this));
			break;
		case EVENT_CENTER_DETAIL:
			layoutManager.setCurrentLayout(new CenterDetailLayout(R.layout.center_detail, R.id.center_detail_layout, layoutManager, this));
			break;
		case EVENT_BLOG:
			layoutManager.setCurrentLayout(aboutLayout);
			break;
		case EVENT_BLOG_DETAIL:
			layoutManager.setCurrentLayout(new BlogDetailLayout(R.layout.news_detail, R.id.news_detail_layout, layoutManager, this));
			break;
		case EVENT_NEWS:
			layoutManager.setCurrentLayout(newsLayout);
			break;
		case EVENT_NEWS_DETAIL:
			// When the news detail screen is already showing, only its content part is refreshed
			// rather than setting it as current again.
			if(newsDetailLayout.equals(layoutManager.getCurrLayout())) {
				newsDetailLayout.setContentPart();
			} else {
				layoutManager.setCurrentLayout(newsDetailLayout);
			}
			break;
		case EVENT_PRACTICE_MENU:
			layoutManager.setCurrentLayout(practiceMenuLayout);
			break;
		case EVENT_TEST:
			//初始化反馈
			feedbackGroupData.initFeedback(questionData.getNum());
			//初始化试题
			questionData.initial();
			// The layout follows the current question type; a type matching none of the three
			// constants leaves the current layout in place, even though event is already
			// EVENT_TEST.
			if(questionData.getCurrQuestionType() == VOQuestion.TYPE_MULTIPLE_CHOICE) {
				layoutManager.setCurrentLayout(new MultipleChoiceLayout(R.layout.multiple_choice, R.id.multiple_choice_layout, layoutManager, this));
			} else if(questionData.getCurrQuestionType() == VOQuestion.TYPE_BLANK) {
				layoutManager.setCurrentLayout(fillBlankLayout);
			} else if(questionData.getCurrQuestionType() == VOQuestion.TYPE_DRAG) {
				layoutManager.setCurrentLayout(new DragExamLayout(R.layout.drag_practice, R.id.drag_exam_layout, layoutManager, this));
			}
			break;
		case EVENT_STATIC:
			layoutManager.setCurrentLayout(new PracticeStaticLayout(R.layout.practice_static, R.id.practice_static_layout, layoutManager, this));
			break;
		case EVENT_REVIEW:
			if(questionData.getCurrQuestionType() == VOQuestion.TYPE_MULTIPLE_CHOICE) {
				layoutManager.setCurrentLayout(new PracticeReviewLayout(R.layout.practice_review, R.id.practice_review_layout, layoutManager, this));
			} else if(questionData.getCurrQuestionType() == VOQuestion.TYPE_BLANK) {
				// Only the blank-type review re-initialises the question data before building its
				// layout; the multiple-choice and drag reviews use the data as it is.
				questionData.initial();
				layoutManager.setCurrentLayout(new BlankReviewNewLayout(R.layout.fill_blank, R.id.fill_blank_layout, layoutManager, this));
			} else if(questionData.getCurrQuestionType() == VOQuestion.TYPE_DRAG) {
				layoutManager.setCurrentLayout(new DragReviewLayout(R.layout.practice_review, R.id.practice_review_layout, layoutManager, this));
			}
			break;
		case EVENT_TEST_CONTINUE:
			// Only a drag question has a continue screen; for other types the event is recorded
			// but nothing changes on screen.
			if(questionData.getCurrQuestionType() == VOQuestion.TYPE_DRAG) {
				layoutManager.setCurrentLayout(new DragExamLayout(R.layout.drag_practice, R.id.drag_exam_layout, layoutManager, this));
			}
			break;
		case EVENT_SHARE:
			layoutManager.setCurrentLayout(shareLayout);
			break;
		case EVENT_CATEGORY:
			layoutManager.setCurrentLayout(new CategoryLayout(R.layout.practice_menu, R.id.practice_menu_layout, layoutManager, this));
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the interval and registers this object as the animation target, then starts the thread
	 * unless it is already running.
	 */
	private void go2Logo() {
		animationThread.setInterval(LOGO_INTERVAL);
		this.startUiThread(this);
	}

	public void setTextBrowserLayout(String topic, String text, String backString) {
		//设置BROESER LAYOUT
		layoutManager.setCurrentLayout(new TextBrowserLayout(R.layout.text_browser, R.id.browser_layout, layoutManager, topic, text, backString));
	}

	/**
	 * Logs the number and forwards it to the menu's go2Func overload that takes an argument.
	 */
	public void func(int func) {
		Log.d(TAG, "func:" + func);
		menuLayout.go2Func(func);
	}

	/**
	 * 启动动画线程
	 */
	public void startUiThread() {
		// isRunning guards the start, so a second call while the thread runs does nothing.
		if(!animationThread.isRunning()) {
			animationThread.start();
		}
	}
	
	public void startUiThread(AnimationInterface animation) {
		// The target is set before the running check, so even when the thread is already running
		// it switches to the new animation.
		animationThread.setAnimation(animation);
		startUiThread();
	}

	/**
	 * 停止动画线程
	 */
	public void stopUiThread() {
		if(animationThread.isRunning()) {
			animationThread.stop();
		}
	}

	/**
	 * 动画循环函数
	 */
	@Override
	public void animationRun() {
		// Acts only while event is still EVENT_LOGO. Switching to the menu sets event to
		// EVENT_MENU, so any later call does nothing; if the user reached another screen first, it
		// does nothing either.
		if(this.event == EVENT_LOGO) {
			stopUiThread();
			this.control(EVENT_MENU);
		}
	}
	
	/**
	 * 获得当前屏幕方向
	 */
	public void initScreenOrienation() {
		// Configuration.ORIENTATION_LANDSCAPE has the value 2, so this compares against it; every
		// other orientation value, including undefined, is stored as portrait.
		if(activity.getResources().getConfiguration().orientation == 2) {
			screenOrienation = Configuration.ORIENTATION_LANDSCAPE;
		} else {
			screenOrienation = Configuration.ORIENTATION_PORTRAIT;
		}
		Layout4Xml.initScreenSize(activity);
	}
	
	public boolean screenOrentationLandscape() {
		return (screenOrienation == Configuration.ORIENTATION_LANDSCAPE);
	}
	/* 设置弹出对话框 */
	public Dialog createDialog(int id) {
		Dialog dialog;
		switch (id) {
		case SEND_DIALOG_ID:
			dialog = menuLayout.createDialog(id);
			break;
		case LOADING_DIALOG_ID:
			dialog = loadDialog;
			break;
		case PASSWORD_DIALOG_ID:
		case EMAIL_DIALOG_ID:
		case MODIFY_SUCCESS_DIALOG_ID:
		case MODIFY_FAIL_DIALOG_ID:
			dialog = settingLayout.createDialog(id);
			break;
		case PASSWORD_ALERT_DIALOG_ID:
		case LOGIN_ALERT_DIALOG_ID:
		case COUNTRY_NONE_DIALOG_ID:
		case MEDIA_ERROR_DIALOG_ID:
			dialog = createAlertDialog(id);
			break;
		case HTTP_TIMEOUT_DIALOG_ID:
			dialog = createHttpTimeoutDialog();
			break;
		case LINK_SHARE_DIALOG_ID:
			dialog = createLinksDialog();
			break;
		case EXIT_DIALOG_ID:
			dialog = createExitDialog();
			break;
		case BLANK_DIALOG_ID:
			dialog = fillBlankLayout.createDialog(id);
			break;
		case MAIL_TO_DIALOG_ID:
			dialog = createMailToDialog();
			break;
		case CONTACTS_DIALOG_ID:
			dialog = createContactDialog();
			break;
		case MEDIA_LAOD_DIALOG_ID:
			dialog = createMediaLoadDialog();
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * 设置提示对话框
	 * @param id
	 * @return
	 */
	private Dialog createAlertDialog(int id) {
		// Chooses the message from the ID, falling back to the login alert for any other value.
		// The OK button's handler is empty, so a tap just closes the dialog.
		int alertNum;
		switch(id) {
		case PASSWORD_ALERT_DIALOG_ID:
			alertNum = R.string.password_alert;
			break;
		case LOGIN_ALERT_DIALOG_ID:
			alertNum = R.string.login_alert;
			break;
		case COUNTRY_NONE_DIALOG_ID:
			alertNum = R.string.country_alert;
			break;
		case MEDIA_ERROR_DIALOG_ID:
			alertNum = R.string.media_error;
			break;
		default:
			alertNum = R.string.login_alert;
		}
		return new AlertDialog.Builder(activity).setIcon(null)
				.setTitle(R.string.message_title)
				.setMessage(alertNum)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						//取消
					}
				}).create();
	}
	
	private Dialog createMediaLoadDialog() {
		// Built once and kept, so playAudio, onPrepared and onError all dismiss the same instance.
		if(mediaDialog == null) {
			mediaDialog = new AlertDialog.Builder(activity).setIcon(null)
					.setTitle(R.string.message_title)
					.setMessage(R.string.media_load)
					.create();
		}
		return mediaDialog;
	}

	private Dialog createHttpTimeoutDialog() {
		// It cannot be cancelled, so Try again is the only way out: it shows the loading dialog
		// again and asks httpEng to resend the request it holds as current.
		return new AlertDialog.Builder(activity).setIcon(null)
			.setTitle(R.string.message_title)
			.setMessage(R.string.http_timeout)
			.setCancelable(false)
			.setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					activity.showDialog(LOADING_DIALOG_ID);
					httpEng.sendCurrentRequest();
				}
			})
		.create();
	}

	private void setLoadDialog() {
		// Indeterminate and not cancellable, so Back does not close it; cancelLoadDialog dismisses
		// it.
		loadDialog = new ProgressDialog(activity);
		loadDialog.setMessage("Please wait while connecting...");
		loadDialog.setIndeterminate(true);
		loadDialog.setCancelable(false);
	}

	private Dialog createMailToDialog() {
		LayoutInflater factory = LayoutInflater.from(activity);
		final View textEntryView = factory.inflate(R.layout.mail_dialog, null);
		//获得EDIT
		mailToEdit = (EditText)(((ViewGroup)textEntryView).getChildAt(1));
		mailToEdit.setText(null);
		return 
				new AlertDialog.Builder(activity).setIcon(null)
				.setTitle(R.string.send_email_to_title)
				.setView(textEntryView)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						hideSoftKeyboard();
						// Whitespace is trimmed, and an empty entry sends nothing; in every case
						// the keyboard is hidden first.
						String mail = mailToEdit.getText().toString().trim();
						if(mail.length() > 0) {
							go2Email(mail, activity.getString(R.string.mail_content));
						}
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						hideSoftKeyboard();
					}
				})
				.create();
	}

	/**
	 * 对对话框中选项的处理
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dispatches on which dialog fired. For the link list, which is the row index, so tapping
		// row 2 opens LINK_URL[2], while row 0 starts the mail chooser with no recipient. For the
		// loading dialog, only a negative button dismisses it and cancels the HTTP connection.
		if(dialog.equals(loadDialog)) { //点击了取消按钮
			if(which == DialogInterface.BUTTON_NEGATIVE) {
				cancelLoadDialog();
				httpEng.cancelHttpConn();
			}
		} else if(dialog.equals(linkDialog)) { //分享Link
			if(which > 0) {
				go2Browser(LINK_URL[which]);
			} else {
				go2Email(null, activity.getString(R.string.mail_content));
			}
		} else if(dialog.equals(phoneListDialog)) { //CONTACT
			// which indexes contactPhone as it stood when createContactDialog built the adapter; the
			// chosen number goes to the menu and the send dialog is reopened.
			String phone = contactPhone[which];
			menuLayout.setPhoneNumber(phone);
			activity.showDialog(Main.SEND_DIALOG_ID);
		}
	}

	public void cancelLoadDialog() {
		loadDialog.dismiss();
	}

	/**
	 * The three labels are copied into a list for LinksAdapter, and this object is the item
	 * listener, so row taps reach onClick with the row index. The Cancel button only closes the
	 * dialog.
	 */
	private Dialog createLinksDialog() {
		if(linkDialog == null) {
			List<CharSequence> list = new ArrayList<CharSequence>(LINK_SHARE_ARRAY.length);
			for(int i = 0; i < LINK_SHARE_ARRAY.length; i++) {
				list.add(LINK_SHARE_ARRAY[i]);
			}
			LinksAdapter<CharSequence> adapter = 
				new LinksAdapter<CharSequence>(activity, R.layout.links_item, R.id.link_share_text, list);
			linkDialog = new AlertDialog.Builder(activity).setAdapter(adapter, this)
				.setIcon(null)
				.setTitle(R.string.link_share)
				.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						//取消
					}
				})
				.create();
				return linkDialog;
		} else {
			return linkDialog;
		}
	}

	/**
	 * Not cancellable, so the user must choose: OK finishes the activity and Cancel only closes
	 * the dialog.
	 */
	private Dialog createExitDialog() {
		return new AlertDialog.Builder(activity).setIcon(null)
		.setTitle(R.string.exit_info_title)
		.setMessage(R.string.exit_info)
		.setCancelable(false)
		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				activity.finish();
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
		})
		.create();
	}
	
	/**
	 * Rebuilt on every call from the current contactPhone and contactName, and phoneListDialog is
	 * replaced so that onClick recognises the newest instance.
	 */
	private Dialog createContactDialog() {
		final ArrayAdapter<String> arratadapter  = new ArrayAdapter<String>(activity, android.R.layout.simple_expandable_list_item_1,  
                contactPhone);
		phoneListDialog = new AlertDialog.Builder(activity)
					.setAdapter(arratadapter, this)
					.setIcon(null)
					.setTitle(contactName)
					.create();
        return phoneListDialog;
	}

	public void hideSoftKeyboard() {
		// Acts only when the focused view is an EditText; HIDE_NOT_ALWAYS keeps a keyboard the
		// user opened explicitly.
		if(activity.getCurrentFocus() != null && activity.getCurrentFocus() instanceof EditText) {
			InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	public void httpRequest(HttpData http, Object exData) {
		httpEng.httpRequest(http, exData);
	}
	
	public void testHttpRequest(int status) {
		// The status travels as a one-element int array in the exData slot.
		int[] exData = {status};
		httpEng.httpRequest(new TestHttp(), exData);
	}

	public void go2Browser(String url) {
		Uri uri = Uri.parse(url);     
		Intent it = new Intent(Intent.ACTION_VIEW, uri);     
		activity.startActivity(it);    
	}
	/**
	 * A null mailTo leaves out EXTRA_EMAIL, so the user enters the recipient in the chosen mail
	 * app; the subject and body are always set.
	 */
	public void go2Email(String mailTo, String content) {
		Intent it = new Intent(android.content.Intent.ACTION_SEND);
		if(mailTo != null) {
			it.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { mailTo });
		}
		it.putExtra(android.content.Intent.EXTRA_TEXT, content);
		it.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.mail_subject));
		it.setType("text/plain");
		activity.startActivity(Intent.createChooser(it, activity.getString(R.string.send_mail_title)));  
	}
	
	/**
	 * Volume keys are checked first through event.getKeyCode(), and both they and Back return
	 * true. Back is also consumed on the logo screen, where it does nothing. Any other key returns
	 * false so the activity can handle it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isEventDispatched = true;
		int keyCodeExt = event.getKeyCode();
		if(keyCodeExt == KeyEvent.KEYCODE_VOLUME_DOWN) {
			adjustVolume(false);
		} else if(keyCodeExt == KeyEvent.KEYCODE_VOLUME_UP) {
			adjustVolume(true);
		} else {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (this.event == EVENT_LOGO) {
					// back is ignored while the logo is shown
				} else if (this.event == EVENT_MENU) {
					activity.showDialog(EXIT_DIALOG_ID);
				} else if(this.event == EVENT_SETTING) {
					settingLayout.backAction();
				} else if(this.event == EVENT_AGREEMENT) {
					// Restores the previous layout without calling control, so event is set here;
					// otherwise the next Back would still treat the screen as the agreement.
					layoutManager.setLastLayoutNow();
					this.event = EVENT_SETTING;
				} else if(this.event == EVENT_COUNTRY) {
					control(EVENT_TAKE_IELTS);
				} else if(this.event == EVENT_TEST || this.event == EVENT_REVIEW || 
						  this.event == EVENT_STATIC || this.event == EVENT_TEST_CONTINUE) {
					// Audio is paused only when leaving a test or a test continuation; review and
					// static screens fall through to the category screen directly.
					if(this.event == EVENT_TEST || this.event == EVENT_TEST_CONTINUE) {
						/**
						 * 只有在做题过程中播放音频
						 */
						pauseAudio();
					}
					control(EVENT_CATEGORY);
				} else if(this.event == EVENT_CATEGORY) {
					control(EVENT_PRACTICE_MENU);
				} else {
					control(EVENT_MENU);
				}
				break;
			default:
				isEventDispatched = false;
			}
		}
		return isEventDispatched;
	}
	/**
	 * phoneNumbers goes into the smsto: URI as the recipient, and the body comes from the
	 * send_sms_text string resource.
	 */
	public void sendSms(String phoneNumbers) {
		String textContext = activity.getString(R.string.send_sms_text);
		Uri uri = Uri.parse("smsto:" + phoneNumbers);
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);     
		it.putExtra("sms_body", textContext);  
		activity.startActivity(it);  
	}
	
	/**
	 * Opens the messaging app by its MIME type with the same prefilled body; no recipient is
	 * placed on the intent.
	 */
	public void go2Sms(String url) {
		String textContext = activity.getString(R.string.send_sms_text);
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.putExtra("sms_body", textContext);
		it.setType("vnd.android-dir/mms-sms");
		activity.startActivity(it);	
	}
	
	/**
	 * The result arrives in activityResult under PICK_CONTACT; go2Phone and its overload use
	 * PICK_PHONE instead.
	 */
	public void go2Contact() {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        activity.startActivityForResult(intent, PICK_CONTACT);
	}
	
	public void go2Phone() {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, PICK_PHONE);
	}
	
	public void go2Phone(Uri url) {
		Intent intent = new Intent(Intent.ACTION_PICK, url);
        activity.startActivityForResult(intent, PICK_PHONE);
	}
	
	/**
	 * For PICK_CONTACT, each row of the picked contact is read. Whenever HAS_PHONE_NUMBER is above
	 * zero, that contact's numbers are fetched and converted. contactName keeps the name from the
	 * last row. For example, a contact with two numbers yields a two-element contactPhone and a
	 * two-row dialog; no numbers means no dialog. A non-OK result does nothing.
	 */
	public void activityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
    		case PICK_CONTACT:
	            if (resultCode == Activity.RESULT_OK) {  
	                Uri contactData = data.getData();
	                Cursor c = activity.managedQuery(contactData, null, null, null, null);  
	                ArrayList<String> numberList = new ArrayList<String>(); 
	                if (c.moveToFirst()) {  
	                	int idColumn = c.getColumnIndex(ContactsContract.Contacts._ID);
	                	int displayNameColumn = c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME); 
	                	do {
	                	    // Get the field values  
	                		String contactId = c.getString(idColumn);
	                		String disPlayName = c.getString(displayNameColumn);
	                	    int phoneSum = c.getInt(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)); 
	                	    
	                	    Log.d(TAG, ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
	                	    Log.d(TAG,"id:" +  contactId+  " : " + disPlayName + " : " + "phone sum:" + phoneSum);
	                	    contactName = disPlayName;
	                	    if(phoneSum > 0) {
	                	    	// The contact ID is passed as a selection argument to the ?
	                	    	// placeholder rather than joined into the selection string.
	                	    	Cursor phones = activity.getContentResolver().query(  
	                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,  
	                                null,  
	                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",  
	                                new String[] { contactId }, null);
	                	    	if (phones.moveToFirst()) {  
	                	    		do {  
	                	    			String phoneNumber = phones.getString(phones.getColumnIndex(  
	                                        ContactsContract.CommonDataKinds.Phone.NUMBER));
	                	    			// Numbers are stored after Util.removeHyphens, so the menu
	                	    			// receives the converted form, not the provider's raw
	                	    			// string.
	                	    			numberList.add(Util.removeHyphens(phoneNumber));
                	    			    System.out.println(Util.removeHyphens(phoneNumber));
	                	    		} while (phones.moveToNext());  
	                	    		
	                	    	}
	                	    	phones.close();
	                	    }
	                	} while(c.moveToNext());  
	                	// The list is copied into the array that createContactDialog and onClick
	                	// index, then the dialog is built and shown directly without going through
	                	// showDialog.
	                	if(numberList.size() != 0) {
	                		contactPhone = new String[numberList.size()];
	                		for(int i = 0; i < contactPhone.length; i++) {
	                			contactPhone[i] = numberList.get(i);
	                		}
	                		this.createDialog(CONTACTS_DIALOG_ID).show();
	                	}
	                }
	            }
	            break;
	        case PICK_PHONE:
	        	// The picked URI is logged and queried, but the loop then walks every row of the
	        	// phone table, printing each converted number; nothing from this branch is stored.
	        	if (resultCode == Activity.RESULT_OK) {  
	                Uri contactData = data.getData();
	                Log.d(TAG, contactData.toString());
	                activity.managedQuery(contactData, null, null, null, null);  
	        		// queries all phone numbers
	        		Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);  
	        		if (phones.moveToFirst()) {  
	        			do {  
	        				String phoneNumber = phones.getString(phones.getColumnIndex(  
	                                ContactsContract.CommonDataKinds.Phone.NUMBER));  
	        			    System.out.println(Util.removeHyphens(phoneNumber));
	        			} while (phones.moveToNext());  
	        		}
	        		phones.close();
	            }
	            break;
		}
	}
	
	/**
	 * Logs the name and number of every person row from the older provider; nothing is kept or
	 * returned.
	 */
	public void quryContact() {
		Uri mContacts  = Contacts.People.CONTENT_URI;
		Cursor cur = activity.managedQuery(mContacts , columns, null, null, null);
		if (cur.moveToFirst()) {
			do {
				String name = cur.getString(cur.getColumnIndex(Contacts.People.NAME));
				String phoneNo = cur.getString(cur.getColumnIndex(Contacts.People.NUMBER));
				Log.d(TAG, name + ":" + phoneNo);
			} while (cur.moveToNext());
		}
	}
	
	/*
	 * 实现音频的MEDIAPLAYER
	 * */
	
    private void initAudio() {
        // audioMgr must be set and the player created before setSoundVolume, which reads the first
        // and writes to the second.
        this.audioMgr = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
        initPlayer();
        setSoundVolume();
    }
    
    private void initPlayer() {
    	// This object receives the buffering, completion, prepared and error callbacks from the
    	// player.
    	player = new MediaPlayer();
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
    }

    /** 
     * 获取当前手机的音量大小
     */
    private void setSoundVolume() {
        // Reads the current music stream volume index from AudioManager and passes that integer
        // unchanged as both the left and right values.
        int volume = audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        player.setVolume(volume, volume);
    }

    private void adjustVolume(boolean increase) {
        // Moves the music stream one step up or down with the system volume UI shown, then copies
        // the new index onto the player.
        audioMgr.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                increase ? AudioManager.ADJUST_RAISE :
                	AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        setSoundVolume();
    }
	
	public void playAudio( String URL ){
        // URL must not be null, because URL.equals is called on it. pauseAudio runs first and
        // clears audioWanted; it is then set again, so only the latest request starts playback.
        pauseAudio();
        audioWanted = true;
        // Same URL restarts the current source without preparing it again; pauseAudio has just
        // rewound a playing clip to 0, so playback begins from the start. A clip still loading
        // starts in onPrepared.
        if (URL.equals(currAudioURL)){
			if (audioPrepared) player.start();
        } else {
        	if (currAudioURL != null){
    			// On the first call currAudioURL is null and the player is still idle. After that,
    			// reset returns the player to idle so that setDataSource is allowed again.
    			player.reset();
        	}
        	currAudioURL = URL;
        	audioPrepared = false;
        	activity.showDialog(MEDIA_LAOD_DIALOG_ID);
			// prepareAsync returns at once and onPrepared starts the clip, so the player is only
			// used on this thread; the load dialog shown above stays up until onPrepared or a
			// failure dismisses it.
			try{
				 player.setDataSource(currAudioURL);
				 player.prepareAsync();
			} catch (IllegalArgumentException | IllegalStateException | IOException e) {
				 e.printStackTrace();
				 currAudioURL = null;
				 player.reset();
				 // A failure here clears the URL and resets the player, so the next playAudio with
				 // the same URL prepares it again rather than calling start.
				 mediaDialog.dismiss();
				 activity.showDialog(MEDIA_ERROR_DIALOG_ID);
			}
        }
	}
	
	private void pauseAudio() {
        // Clearing audioWanted stops a clip that is still preparing from starting in onPrepared.
        // Only a clip that is playing is paused and rewound to 0.
        audioWanted = false;
        if (player.isPlaying()){
        	player.pause();
        	player.seekTo(0);
        }
	}
	
	/**
	 * After release the player object cannot be used again, and nothing here creates a new one.
	 */
	private void stopAudio() {
		player.stop();
		player.release();
	}
	
	public void appPauseAudio() {
		pauseAudio();
	}
	
	
	public void appDestroyAudio() {
		stopAudio();
	}

	/**
	 * Leaves the player in its completed state with audioPrepared still true, so a later playAudio
	 * with the same URL calls start, which MediaPlayer plays from the beginning.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.d(TAG, "buffer process:" + percent);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d(TAG, "Player Prepared");
		mediaDialog.dismiss();
		audioPrepared = true;
		if (audioWanted) player.start();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		currAudioURL = null;
		player.reset();
		mediaDialog.dismiss();
		activity.showDialog(MEDIA_ERROR_DIALOG_ID);
		Log.d(TAG, "Player on error");
		return false;
	}
    
}
