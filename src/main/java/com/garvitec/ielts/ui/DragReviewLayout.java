/*
 * Builds the review view for drag questions: each question becomes an inflated row with its
 * description and one sub-row per choice. Each sub-row pairs choice i with drag exam i, shows
 * either the shared speaker icon or the exam's picture, shows the user's answer colored by whether
 * it matches, and shows the correct answer in black.
 */
package com.garvitec.ielts.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnovia.core.lci.view.LayoutManager;
import com.garnovia.core.util.ImageUtil;
import com.garvitec.ielts.Main;
import com.garvitec.ielts.R;
import com.garvitec.ielts.Util;
import com.garvitec.ielts.data.VOChoice;
import com.garvitec.ielts.data.VODragExam;
import com.garvitec.ielts.data.VOQuestion;
import com.garvitec.ielts.view.TextExtraView;

public class DragReviewLayout extends PracticeReviewLayout {

	/**
	 * Decoded once in the constructor and shared by every audio choice row, so its size also sets
	 * the image size of those rows.
	 */
	private Bitmap audioImage;
	
	public DragReviewLayout(int layoutXmlId, int layoutId, LayoutManager layoutManager, Main main) {
		super(layoutXmlId, layoutId, layoutManager, main);
		audioImage = ImageUtil.createBitmap(activity, R.drawable.speaker);
	}

	/**
	 * When the question has no description, the description view is removed from the layout rather
	 * than left empty; the choice rows are appended after it.
	 */
	@Override
	protected LinearLayout addReviewItem(VOQuestion question) {
        
        LayoutInflater factory = LayoutInflater.from(activity);
        LinearLayout layout = (LinearLayout) factory.inflate(R.layout.drag_review_item, null);
        TextExtraView description = (TextExtraView) layout.findViewById(R.id.drag_review_description);
        if (question.descriptionIsNone()) {
        	description.setVisibility(View.GONE);
        } else {
        	description.setText(question.getDescription());
        }
        addDragExamChoices(layout, question, factory);
        
        return layout;
	}
	
	private void addDragExamChoices(LinearLayout layout, VOQuestion question, LayoutInflater factory) {
		
		int num = question.getChoiceNum();
		for (int i = 0; i < num; i++) {
			
			VOChoice choice = question.getChoiceAt(i);
			// Choices and drag exams are read by the same index, so the question must hold at
			// least as many drag exams as choices.
			VODragExam dragExam = question.getDragExamAt(i);
			
			LinearLayout choiceItem = (LinearLayout) factory.inflate(R.layout.drag_review_choice_item, null);
			
			ImageView image = (ImageView) choiceItem.findViewById(R.id.drag_review_choice_image);
			TextView userAnswer = (TextView) choiceItem.findViewById(R.id.drag_review_choice_user_answer);
			TextView answer = (TextView) choiceItem.findViewById(R.id.drag_review_choice_answer);
			
			int w, h;
			if (dragExam.getType() == VODragExam.DRAG_TYPE_AUDIO) {
				w = audioImage.getWidth();
				h = audioImage.getHeight();
				image.setImageBitmap(audioImage);
			} else {
				w = 120;
				h = 120;
				image.setImageBitmap(ImageUtil.createBitmap(dragExam.getPicData()));
			}
			// FIT_XY stretches the bitmap to exactly the size computed below and ignores its
			// aspect ratio.
			image.setScaleType(ScaleType.FIT_XY);
			// Both kinds shrink to three quarters with integer division: a picture goes from
			// 120x120 to 90x90, and a speaker icon 50 pixels wide becomes 37.
			w = w * 3 / 4;
			h = h * 3 / 4;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
			image.setLayoutParams(params);

			// A null or empty user answer leaves that view with its layout defaults; otherwise the
			// answer is shown in the app's right-answer color when it matches and in red when it
			// does not.
			if (choice.getUserAnswer() != null && choice.getUserAnswer().length() > 0) {
				userAnswer.setText(choice.getUserAnswer());
				if (choice.userAnswerMatches()) {
					userAnswer.setTextColor(Util.MULTIPLE_ITEM_RIGHT_COLOR);
				} else {
					userAnswer.setTextColor(Color.RED);
				}
			}
			answer.setText(choice.getDescription());
			answer.setTextColor(Color.BLACK);

			layout.addView(choiceItem);
		}
	}
	
}
