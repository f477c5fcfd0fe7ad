/*
 * Runs one drag-and-drop matching question, where each choice is a picture or a sound clip. The
 * user drags one of the shuffled answer texts onto a show box to fill the blank for the current
 * choice. Previous and next step through the choices and, at either end, through the questions in
 * main.questionData, saving the shown text into the choice first. Leaving the last choice writes a
 * feedback record, and past the last question a static results request is sent.
 */
package com.garvitec.ielts.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garnovia.core.lci.view.LayoutManager;
import com.garnovia.core.util.ImageUtil;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.Util;
import com.garvitec.ielts.data.FeedbackGroupData;
import com.garvitec.ielts.data.QuestionData;
import com.garvitec.ielts.data.StaticData;
import com.garvitec.ielts.data.VOChoice;
import com.garvitec.ielts.data.VODragExam;
import com.garvitec.ielts.data.VOFeedback;
import com.garvitec.ielts.data.VOQuestion;
import com.garvitec.ielts.view.TextExtraView;
import com.garvitec.ielts.view.dragview.DragListener;
import com.garvitec.ielts.view.dragview.DragTextView;

public class DragExamLayout extends FuncBaseLayout implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, DragListener, View.OnTouchListener,
		AdapterView.OnItemClickListener {

	private final int DRAG_TEXT_ID_START = 251;
	private final byte TEXT_BOUNDS_OFFSET = 26;
	/**
	 * Shared by all instances and decoded once in createLayout; it stands in for a picture on
	 * sound-clip choices.
	 */
	private static Bitmap audioImage;
	private Button previous, next;
	private LinearLayout funcLayout;
	private AbsoluteLayout dragContentLayout;
	private TextExtraView description;
	private Button clear;
	private TextView dragInfo;
	private ScrollView dragScroll;
	private ImageView dragItemImage;
	private TextView dragItemInfo;
	private DragTextView[] wordTexts;
	private String[] dragTexts;
	private int[] dragIndexs;
	private TextView showText;
	private QuestionData data;
	private FeedbackGroupData feedbackGroup;
	private VOQuestion question;
	/**
	 * ranSort[i] is the choice whose description fills answer slot i.
	 */
	private int[] ranSort;
	private Rect showRect;
	private String[] dragContents;
	/**
	 * Holds the last index reported by onItemSelected.
	 */
	private int select;

	public DragExamLayout(int layoutXmlId, int layoutId,
			LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
		data = main.questionData;
		feedbackGroup = main.feedbackGroupData;
	}

	protected void createLayout(boolean create) {
		super.createLayout(create);
		// setDragExam must run before initChangeContent, because it sets question, which every
		// later step reads.
		if (create || previous == null) {
			if (audioImage == null) {
				audioImage = ImageUtil.createBitmap(activity, R.drawable.speaker);
			}

			previous = (Button) activity.findViewById(R.id.drag_previous_button);
			next = (Button) activity.findViewById(R.id.drag_next_button);
			funcLayout = (LinearLayout) activity.findViewById(R.id.drag_func_bar);
			dragContentLayout = (AbsoluteLayout) activity.findViewById(R.id.drag_exam_content);
			description = (TextExtraView) activity.findViewById(R.id.drag_exam_description);
			dragInfo = (TextView) activity.findViewById(R.id.drag_info);
			dragScroll = (ScrollView) activity.findViewById(R.id.drag_scroll);
			dragItemImage = (ImageView) activity.findViewById(R.id.drag_image);
			dragItemInfo = (TextView) activity.findViewById(R.id.drag_item_info);

			previous.setOnClickListener(this);
			next.setOnClickListener(this);
			dragItemImage.setOnClickListener(this);

			setDragExam();
			initChangeContent();

			setFuncBar(funcLayout);
			createFuncButton(this);
		}
		setButtonAct(FUNC_PRACTICE);
	}

	public void onClick(View v) {
		// Every click except clear pauses audio first.
		if (!v.equals(clear)) {
			main.appPauseAudio();
		}

		if (v.equals(previous)) {
			// The shown text is saved into the current choice before moving, so it reappears when
			// the user returns to that choice.
			setAnswer();
			// At the first choice, previous moves to the previous question; otherwise it steps
			// back one choice and redraws.
			if (question.isTopChoice()) {
				if (data.previous()) {
					main.control(Main.EVENT_TEST_CONTINUE);
				}
			} else {
				if (question.previousChoice()) {
					initChangeContent();
				}
			}
		} else if (v.equals(next)) {
			setAnswer();
			// At the last choice, feedback is recorded and the next question is loaded. If there
			// is no next question, every question counts as tested and the static request goes
			// out.
			if (question.isBottomChoice()) {
				setFeedback();
				if (data.next()) {
					main.control(Main.EVENT_TEST_CONTINUE);
				} else {
					feedbackGroup.setTestedCount(feedbackGroup.getSum());
					main.staticData.setType(StaticData.TYPE_MATCH);
					main.testHttpRequest(FeedbackGroupData.FEEDBACK_STATIC);
				}
			} else {
				if (question.nextChoice()) {
					initChangeContent();
				}
			}
		} else if (v.equals(clear)) {
			// Clearing an empty box does nothing. Otherwise the stored text, the user answer and
			// the box are all emptied for the current choice.
			if (showText.getText() == null || showText.getText().length() == 0) {
				return;
			} else {
				dragContents[question.getSelect()] = null;
			}

			question.getCurrChoice().setUserAnswer(null);
			showText.setText(null);
			wordTexts[dragIndexs[question.getSelect()]].setVisibility(View.VISIBLE);
		}

		// The image plays its clip only for sound-clip choices. Every other click that reaches
		// this point, including previous, next and clear, is also passed to clickFuncBar.
		if (v.equals(dragItemImage)) {
			VODragExam dragExam = question.getCurrDragExam();
			if (dragExam.getType() == VODragExam.DRAG_TYPE_AUDIO) {
				Log.d("IELTS", "audio drag play:" + dragExam.getAudioURL());
				main.playAudio(dragExam.getAudioURL());
			}
		} else {
			clickFuncBar(v);
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (v.equals(clear)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				clear.setBackgroundResource(R.drawable.cancel_down);
			} else {
				clear.setBackgroundResource(R.drawable.cancel);
			}
		}
		// Returns false so the click still reaches onClick after the pressed image is swapped.
		return false;
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		select = arg2;
		setShowTextContent(dragContents[arg2]);
	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// A clip plays only when the clicked index equals the last selected one and that item is a
		// sound clip.
		if (select == arg2) {
			VODragExam dragExam = question.getDragExamAt(arg2);
			if (dragExam.getType() == VODragExam.DRAG_TYPE_AUDIO) {
				main.playAudio(dragExam.getAudioURL());
			}
		}
	}

	public void dragDown(int x, int y, View v) {
	}

	public void dragCancel(int x, int y, View v, String text) {
	}

	public void dragMove(int x, int y, View v, String text) {
	}

	/**
	 * A drop on the show box fills it for the current choice.
	 */
	public void dragUp(int x, int y, View v, String text) {
		// A drop counts when a rectangle the size of the dragged view, placed at the drop point,
		// overlaps the show box.
		if (inside(x, y, v)) {
			selectShow(v, text);
		}
	}

	private void selectShow(View v, String text) {
		// The text is stored under the current choice only; setAnswer copies it into the choice
		// when the user moves on.
		dragContents[question.getSelect()] = text;
		showText.setBackgroundResource(R.drawable.drag_show);
		setShowTextContent(text);
	}

	private void initChangeContent() {
		// Previous is hidden only at the first choice of the first question. Next reads submit
		// only at the last choice of the last question.
		if (data.isTop() && question.isTopChoice()) {
			previous.setVisibility(View.INVISIBLE);
		} else {
			previous.setVisibility(View.VISIBLE);
		}

		if (data.isBottom() && question.isBottomChoice()) {
			next.setText(activity.getString(R.string.submit));
		} else {
			next.setText(activity.getString(R.string.next));
		}

		setText();
		setDragContent();
	}

	private void setDragExam() {
		question = data.getCurrQuestion();
		// The scroll area is the screen height less 110, so 800 gives 690.
		int scroll_h = screenHeight - 50 - 60;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				-1, scroll_h);
		dragScroll.setLayoutParams(params);
	}

	private void setDragContent() {
		// 1.初始化Drag的控件内容
		// 2.建立Layout的高度
		// 3.建立选择内容
		if (dragContentLayout.getChildCount() > 0) {
			// The old show box, clear button and answer views are dropped before setDragTexts adds
			// new ones.
			dragContentLayout.removeAllViews();
		}

		setDragTexts();
	}

	private void setShowText() {
		// The 259x37 show box is centred, so a width of 480 gives x 110. The 25x23 clear button
		// then sits at x 336, y 12.
		int show_x = (screenWidth - 259) >> 1;
		int show_y = 5;
		showText = new TextView(activity);
		showText.setTextColor(Color.BLACK);
		showText.setBackgroundResource(R.drawable.drag_show);
		showText.setTextSize(16);
		showText.setPadding(0, 0, 25, 0);
		showText.setGravity(Gravity.CENTER);
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				259, 37, show_x, show_y);
		showText.setLayoutParams(params);
		dragContentLayout.addView(showText);

		clear = new Button(activity);
		clear.setText("X");
		clear.setBackgroundResource(R.drawable.cancel);
		int clear_x = show_x + 259 - 25 - 8;
		int clear_y = show_y + 7;
		AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
				25, 23, clear_x, clear_y);
		clear.setLayoutParams(params1);
		clear.setOnClickListener(this);
		clear.setOnTouchListener(this);
		dragContentLayout.addView(clear);
		// showRect ends at the clear button's left edge, so only drops over the box itself count.
		showRect = new Rect(show_x, show_y, clear_x, 42);
	}

	private void setDragTexts() {
		int num = question.getChoiceNum();

		int column;
		if (main.screenOrentationLandscape()) {
			column = 2;
		} else {
			column = 1;
		}

		int row;
		// Rows round up, so 5 choices in 2 landscape columns give 3 rows.
		if (num % column == 0) {
			row = num / column;
		} else {
			row = num / column + 1;
		}

		int start_x = 0;
		int start_y = 47;
		int textY = start_y + row * 29;
		// Each column gets an even share of the screen width after 10 px gaps, so width 800 in two
		// columns gives 395.
		int drag_w = (screenWidth - (column - 1) * 10) / column;
		int drag_h = 24;
		setShowText();

		// Shuffling happens only while dragTexts is null, so later rebuilds keep the same answer
		// order.
		if (dragTexts == null) {
			dragTexts = new String[num];
			dragContents = new String[num];
			dragIndexs = new int[num];
			ranSort = Util.shuffledIndexes(num);

			for (int i = 0; i < num; i++) {
				VOChoice choice = question.getChoiceAt(ranSort[i]);
				dragTexts[i] = choice.getDescription();
			}

			select = 0;
		}

		// Blanks are refilled from each choice's stored answer, so stepping between choices
		// restores earlier drops.
		for (int i = 0; i < num; i++) {
			VOChoice choice = question.getChoiceAt(i);
			dragContents[i] = choice.getUserAnswer();
		}

		// Landscape turns line breaks into spaces, while portrait reloads the original
		// descriptions so the breaks come back after rotating.
		if (main.screenOrentationLandscape()) {
			for (int j = 0; j < num; j++) {
				dragTexts[j] = dragTexts[j].replaceAll("\n", " ");
			}
		} else {
			for (int i = 0; i < num; i++) {
				VOChoice choice = question.getChoiceAt(ranSort[i]);
				dragTexts[i] = choice.getDescription();
			}
		}

		// each row is as tall as its tallest wrapped text
		Paint paint = new Paint();
		paint.setTextSize(18);
		int[] drag_texts_h = new int[row];
		for (int i = 0; i < row; i++) {
			drag_texts_h[i] = drag_h;
			for (int j = 0; j < column; j++) {
				if (i * column + j >= num) {
					break;
				}
				// Each row is as tall as its longest answer, measured as text width plus 26. For
				// example, 900 at a column width of 395 needs 3 lines, which is 72 px.
				int w = Util.getTextBounds(dragTexts[i * column + j], paint)
						.width()
						+ TEXT_BOUNDS_OFFSET;
				int line = 1;
				if (w > drag_w) {
					if (w % drag_w == 0) {
						line = w / drag_w;
					} else {
						line = w / drag_w + 1;
					}
				}
				int h = line * drag_h;
				if (h > drag_texts_h[i]) {
					drag_texts_h[i] = h;
				}
			}
		}

		// The content height is 47 plus each row's height and a 5 px gap.
		int content_h = start_y;
		for (int i = 0; i < row; i++) {
			content_h += drag_texts_h[i] + 5;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				-1, content_h);
		dragContentLayout.setLayoutParams(params);

		wordTexts = new DragTextView[num];

		int y = start_y;
		for (int i = 0; i < num; i++) {
			// x steps by the column width plus 10 and is drawn 8 px further left. y drops by the
			// previous row's height plus 5 at the start of each new row.
			int x = start_x + i % column * (drag_w + 10);
			if (i > 0 && (i % column) == 0) {
				y += drag_texts_h[i / column - 1] + 5;
			}
			wordTexts[i] = new DragTextView(activity);
			wordTexts[i].setText(dragTexts[i]);
			wordTexts[i].setTextColor(Color.BLACK);
			wordTexts[i].setTextSize(18);
			wordTexts[i].setId(DRAG_TEXT_ID_START + i);
			wordTexts[i].setListener(this);
			AbsoluteLayout.LayoutParams aparams = new AbsoluteLayout.LayoutParams(
					drag_w, drag_texts_h[i / column], x - 8, y);
			wordTexts[i].setLayoutParams(aparams);
			wordTexts[i].setGravity(Gravity.CENTER);
			dragContentLayout.addView(wordTexts[i]);
		}

		setShowTextContent(dragContents[question.getSelect()]);
	}

	private void setText() {
		main.categoryData.getCurrCategory();
		if (question.descriptionIsNone()) {
			description.setVisibility(View.GONE);
		} else {
			description.setText(question.getDescription());
		}

		// Both counters are 1-based, as in Question 2/5 and Picture 1/3.
		StringBuffer sb = new StringBuffer();
		sb.append("Question ");
		sb.append(data.getSelect() + 1);
		sb.append("/");
		sb.append(data.getNum());
		dragInfo.setText(sb.toString());

		StringBuffer sb1 = new StringBuffer();
		VODragExam dragExtra = question.getCurrDragExam();
		if (dragExtra.getType() == VODragExam.DRAG_TYPE_IMAGE) {
			sb1.append("Picture ");
		} else {
			sb1.append("Sound clip ");
		}
		sb1.append(question.getSelect() + 1);
		sb1.append("/");
		sb1.append(question.getChoiceNum());
		dragItemInfo.setText(sb1.toString());

		if (dragExtra.getType() == VODragExam.DRAG_TYPE_IMAGE) {
			// Pictures are decoded from the choice data on every call, while sound clips show the
			// shared speaker image.
			Bitmap image = ImageUtil.createBitmap(dragExtra.getPicData());
			dragItemImage.setImageBitmap(image);
		} else {
			dragItemImage.setImageBitmap(audioImage);
		}
	}

	private boolean inside(int x, int y, View v) {
		// For example, a 395x24 view dropped at (0,20) overlaps showRect (110,5,336,42), so the
		// drop counts.
		Rect rect = new Rect(x, y, x + v.getWidth(), y + v.getHeight());
		return rect.intersect(showRect);
	}

	private void setFeedback() {
		// The feedback slot is picked by question index. It counts as correct only if every
		// choice's blank is correct. Ids are joined with a trailing comma, for example "3,7,".
		VOFeedback feedback = feedbackGroup.getFeedbackAt(data.getSelect());

		// This runs after setAnswer in onClick, so the current choice's answer is already stored
		// when matches are checked.
		boolean isCorrect = true;
		int num = question.getChoiceNum();
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("");
		for (int i = 0; i < num; i++) {
			VOChoice choice = question.getChoiceAt(i);
			if (choice.userAnswerMatches()) {
				strBuffer.append(choice.getId() + ",");
			} else {
				isCorrect = false;
			}
		}
		feedback.setChoiceIds(strBuffer.toString());
		feedback.setQuestionId(question.getId());
		feedback.setIsCorrect((byte) (isCorrect ? 1 : 0));
		feedback.setSecondsUsed(VOFeedback.SECOND_DEFAULT);
	}

	private void setAnswer() {
		// Copies the shown blank into the current choice's user answer; a null blank clears it.
		VOChoice choice = question.getCurrChoice();
		choice.setUserAnswer(dragContents[question.getSelect()]);
	}

	private void setShowTextContent(String text) {
		// Line breaks become spaces so the one-line box shows the whole text.
		if (text == null) {
			showText.setText(null);
		} else {
			String content = text;
			showText.setText(content.replaceAll("\n", " "));
		}
	}
}
