/*
 * Runs the main menu: each of the four buttons asks for a function, and checkSignIn lets the
 * request through only when the user is logged in. Otherwise it starts registration or sign-in
 * over HTTP and keeps the request in funcIndex. go2Func opens the function, but for news, practice
 * and exam-taking it first checks the cached data and, when that data is empty, sends the loading
 * request instead of switching screens. createDialog builds the send-to-friend dialog, whose
 * number field setPhoneNumber can fill.
 */
package com.garvitec.ielts.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.garnovia.core.lci.view.Layout4Xml;
import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.io.http.NewsHttp;
import com.garvitec.ielts.io.http.ProgramGroupHttp;
import com.garvitec.ielts.io.http.RegionHttp;
import com.garvitec.ielts.io.http.RegistHttp;
import com.garvitec.ielts.io.http.SignInHttp;

public class MenuLayout extends Layout4Xml implements View.OnClickListener {

	public static final byte IELTS_BLOG = 0;
	public static final byte IELTS_NEWS = 1;
	public static final byte IELTS_PRACTICE = 2;
	public static final byte TAKE_IELTS = 3;
	public static final byte LINK_SHARE = 4;
	
	/**
	 * The count of function codes: they run from 0 to 4, so this is 5.
	 */
	public static final byte FUNC_SUM = LINK_SHARE + 1;
	
    /**
     * Set on every menu click, so the no-argument go2Func can later open the function that was
     * asked for before sign-in.
     */
    private int funcIndex;
    
    private Button practiceBtn;
    private Button shareBtn;
    private Button takeBtn;
    private Button aboutBtn;    

    private EditText phoneEdit;
    
    private String phoneNumber;
    
    private Main main;
    
	public MenuLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager);
		this.main = main;
	}

	protected void createLayout(boolean fresh) {
		super.createLayout(fresh);
		if (fresh || practiceBtn == null) {

			practiceBtn = (Button) activity.findViewById(R.id.menu_practice_btn);
			takeBtn = (Button) activity.findViewById(R.id.menu_take_btn);
			aboutBtn = (Button) activity.findViewById(R.id.menu_about_btn);
			shareBtn = (Button) activity.findViewById(R.id.menu_share_btn);
			
			practiceBtn.setOnClickListener(this);
			takeBtn.setOnClickListener(this);
			aboutBtn.setOnClickListener(this);
			shareBtn.setOnClickListener(this);
		}
	}
	
	public void onClick(View view) {
			if (view.equals(practiceBtn)) {
				checkSignIn(IELTS_PRACTICE);
			}
			else if (view.equals(takeBtn)) {
				checkSignIn(TAKE_IELTS);
			} 
			else if (view.equals(aboutBtn)) {
				// The about button requests the blog function.
				checkSignIn(IELTS_BLOG);
			}
			else if (view.equals(shareBtn)) {
				checkSignIn(LINK_SHARE);
			} 
	}
	
	/**
	 * Reopens the function stored by the last checkSignIn call.
	 */
	public void go2Func() {
		go2Func(funcIndex);
	}
	
	public void go2Func(int index) {
		switch (index) {
			case IELTS_BLOG: 
				main.control(Main.EVENT_BLOG);
				break;
			case IELTS_NEWS: 
				if (main.newsData.getNum() > 0) {
		    		main.control(Main.EVENT_NEWS);
		    	} else {
		    		NewsHttp http = new NewsHttp(); 
		    		// With no cached news, the request is sent and no screen change happens here;
		    		// practice and exam-taking below follow the same rule.
		    		main.httpRequest(http, null);
		    	}
				break;
			case IELTS_PRACTICE: 
				if (main.programGroupData.getNum() > 0) {
		    		main.control(Main.EVENT_PRACTICE_MENU);
		    	} else {
		    		ProgramGroupHttp http = new ProgramGroupHttp();
		    		main.httpRequest(http, null);
		    	}
				break;
			case TAKE_IELTS: 
				if (main.regionData.getNum() == 0) {
		    		RegionHttp http = new RegionHttp(); 
		    		main.httpRequest(http, null);
				} else {
					main.control(Main.EVENT_TAKE_IELTS);
				}
				break;
	    	case LINK_SHARE: 
	    		main.control(Main.EVENT_SHARE);
	    		break;
		}

	}
	
	public Dialog createDialog(int id) {
        Dialog dialog = null;
        switch(id) {
        case Main.SEND_DIALOG_ID:
        	Log.d ("IELTS", "create send dialog");
    		View textEntryView = LayoutInflater.from(activity).inflate(R.layout.send_dialog, null);
			ViewGroup v = (ViewGroup)textEntryView;
    		// The phone field is the second child of the send_dialog root, so that layout must
    		// keep this child order.
    		phoneEdit = (EditText)v.getChildAt(1);   		
    		dialog = new AlertDialog.Builder(activity)
	            .setIcon(null)
	            .setTitle(R.string.send_friend_title)
	            .setView(textEntryView)
	            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	            	public void onClick(DialogInterface dialog, int whichButton) {
                        phoneNumber  = phoneEdit.getText().toString().trim();
                        Log.d ("IELTS", "phone:" + phoneNumber);
                        // An empty number sends nothing; the keyboard is hidden either way.
                        if (phoneNumber != null && phoneNumber.length() > 0) {
                        	main.sendSms(phoneNumber);
                        }
	            		main.hideSoftKeyboard();
	            	}
	            })
	            .setNegativeButton(R.string.send_sms_contact, new DialogInterface.OnClickListener() {
	            	public void onClick(DialogInterface dialog, int whichButton) {
	            		main.hideSoftKeyboard();
                        // The negative button picks a recipient from contacts instead of
                        // cancelling.
                        main.go2Contact();
	            	}
	            }).create();
    		break;
        }
        
        return dialog;
    }
    
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        // The edit changes only once the dialog has been built; before that, the number is kept
        // only in the field.
        if (phoneNumber != null && phoneEdit != null)
            phoneEdit.setText(phoneNumber);
    }
	
	private void checkSignIn(int index) {
		// The byte cast leaves the codes 0 to 4 unchanged.
		funcIndex = (byte)index;
		
		if (main.pData.login) {
			go2Func(index);
		} else {
		    // With no uid, registration is requested; with one, sign-in.
		    if (main.pData.uid == null) {
		        RegistHttp http = new RegistHttp();
	    		main.httpRequest(http, null);		        
		    } else {
		        SignInHttp http = new SignInHttp();
		        main.httpRequest(http, null);
		    }

		}
	}
}
