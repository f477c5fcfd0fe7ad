/*
 * Shows and edits the user's ID, password and email held in main.pData, and opens the user
 * agreement. The buttons raise dialogs through activity.showDialog. createDialog builds these
 * dialogs, and their OK handlers write the trimmed entry back into main.pData and refresh the
 * matching row. backAction will not leave while the password is null or empty; it sends an update
 * request when pData reports changes and otherwise returns to the menu. The agreement text is
 * requested from the server only while pData does not hold it yet.
 */
package com.garvitec.ielts.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovia.core.lci.view.Layout4Xml;
import com.garnovia.core.lci.view.LayoutManager;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.data.PersonalData;
import com.garvitec.ielts.io.http.UpdateInfoHttp;
import com.garvitec.ielts.io.http.UserAgreementHttp;
import com.garvitec.ielts.view.TextExtraView;

/**
 * 用户个人设置数据
 */
public class SettingLayout extends Layout4Xml implements View.OnClickListener {
	private TextExtraView uidBoard;
	private TextExtraView passwordBoard;
	private TextExtraView emailBoard;
	private TextView agreement;
	private Button changePassword;
	private Button changeEmail;

	private EditText passwordEdit;
	private EditText emailEdit;

	/**
	 * Text shown in place of a missing value.
	 */
	private String NONE = "none";

	private Main main;

	public SettingLayout(int layoutXmlId, int layoutId, LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager);

		this.main = main;
	}

	public void onClick(View v) {
		if (v.equals(changePassword)) {
			activity.showDialog(Main.PASSWORD_DIALOG_ID);
		} else if (v.equals(changeEmail)) {
			activity.showDialog(Main.EMAIL_DIALOG_ID);
		} else if (v.equals(agreement)) {
			// The agreement is fetched only when it has not been loaded yet; once it is held, the
			// agreement screen opens directly.
			if (main.pData.getUserAgreement() == null) {
				//访问用户须知服务器
				main.httpRequest(new UserAgreementHttp(), null);
			} else {
				main.control(Main.EVENT_AGREEMENT);
			}
		}
	}

	public void backAction() {
		// A null or empty password blocks leaving and raises the password alert instead; the
		// change check runs only after that.
		if (main.pData.password == null || main.pData.password.length() == 0) {
			activity.showDialog(Main.PASSWORD_ALERT_DIALOG_ID);
		} else {
			if (main.pData.changed()) {
				main.httpRequest(new UpdateInfoHttp(), null);
			} else {
				main.control(Main.EVENT_MENU);
			}
		}
	}

	protected void createLayout(boolean fresh) {
		super.createLayout(fresh);

		// Width for the password and email rows: the screen width minus 95, e.g. 480 gives 385.
		int textExtra_w = screenWidth - 15 - 80;
		PersonalData pData = main.pData;

		// A null changePassword means the lookups have never run. Listeners are attached only on
		// that pass, so they are not added twice.
		if (fresh || changePassword == null) {
			uidBoard = (TextExtraView) activity.findViewById(R.id.uid_board);
			passwordBoard = (TextExtraView) activity.findViewById(R.id.password_board);
			emailBoard = (TextExtraView) activity.findViewById(R.id.email_board);
			agreement = (TextView) activity.findViewById(R.id.agreement);
			changePassword = (Button) activity.findViewById(R.id.password_change_button);
			changeEmail = (Button) activity.findViewById(R.id.email_change_button);
			changePassword.setOnClickListener(this);
			changeEmail.setOnClickListener(this);
			agreement.setOnClickListener(this);
		}

		// The row texts are refreshed on every build, so values changed elsewhere appear when the
		// screen comes back. Here only null maps to none.
		uidBoard.setText("ID:" + (pData.uid == null ? NONE : pData.uid));
		passwordBoard.setText("Password:" + (pData.password == null ? NONE : pData.password));
		emailBoard.setText("Email:" + (pData.email == null ? NONE : pData.email));
		agreement.setText(Html.fromHtml(activity.getString(R.string.read_agreement)));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textExtra_w, LinearLayout.LayoutParams.FILL_PARENT);
		passwordBoard.setLayoutParams(params);
		emailBoard.setLayoutParams(params);
	}

	/**
	 * Builds the dialog for the given id and returns null for any id not listed in the switch.
	 */
	public Dialog createDialog(int id) {
		AlertDialog dialog = null;
		int title;

		switch (id) {
			case Main.PASSWORD_DIALOG_ID:
				LayoutInflater inflater = LayoutInflater.from(activity);
				View textEntryView = inflater.inflate(R.layout.password_dialog, null);
				// The entry field is taken as the second child of the inflated root, so the dialog
				// layouts must keep it at index 1.
				passwordEdit = (EditText) ((ViewGroup) textEntryView).getChildAt(1);
				passwordEdit.setText(main.pData.password);

				dialog = new AlertDialog.Builder(activity)
							.setIcon(null)
							.setTitle(R.string.change_password_title)
							.setView(textEntryView)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									main.hideSoftKeyboard();

									// OK stores the trimmed text in pData and updates the row;
									// backAction later checks pData.changed() before it sends an
									// update.
									main.pData.password = passwordEdit.getText().toString().trim();
									passwordBoard.setText("Password:"
										+ (main.pData.password == null ? NONE : main.pData.password));
								}
							})
							.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								// Cancel only hides the keyboard and leaves pData as it was.
								public void onClick(DialogInterface dialog, int whichButton) {
									main.hideSoftKeyboard();
								}
							})
							.create();
				break;
			case Main.EMAIL_DIALOG_ID:
				inflater = LayoutInflater.from(activity);
				textEntryView = inflater.inflate(R.layout.email_dialog, null);
				emailEdit = (EditText) ((ViewGroup) textEntryView).getChildAt(1);
				emailEdit.setText(main.pData.email);

				dialog = new AlertDialog.Builder(activity)
							.setIcon(null)
							.setTitle(R.string.change_email_title)
							.setView(textEntryView)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									main.hideSoftKeyboard();

									main.pData.email = emailEdit.getText().toString().trim();
									// Unlike the password row, an empty email also shows as none.
									emailBoard.setText("Email:"
										+ (main.pData.email == null || main.pData.email.length() == 0
											? NONE : main.pData.email));
								}
							})
							.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									main.hideSoftKeyboard();
								}
							})
							.create();
				break;
			case Main.MODIFY_SUCCESS_DIALOG_ID:
			case Main.MODIFY_FAIL_DIALOG_ID:
				// Success and failure share one dialog that differs only in its title, and OK on
				// either goes to the main menu.
				title = id == Main.MODIFY_SUCCESS_DIALOG_ID ? R.string.modify_success : R.string.modify_fail;
				dialog = new AlertDialog.Builder(activity)
							.setIcon(null)
							.setTitle(title)
							.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									main.control(Main.EVENT_MENU);
								}
							})
							.create();
				break;
		}

		return dialog;
	}
}
