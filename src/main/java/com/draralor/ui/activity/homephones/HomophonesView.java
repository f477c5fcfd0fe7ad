/*
 * Declares the screen operations the homophones presenter drives: answer views, countdown, sounds,
 * animations, lives, highlighting and the final result. The nested helper fills in defaulted
 * colour arguments for createAnswerView.
 */
package com.draralor.ui.activity.homephones;

import android.widget.FrameLayout;

import com.draralor.model.Answer;
import com.draralor.model.QuestionDetailsPojo;
import com.draralor.ui.activity.baseactivity.BaseActivityView;
import com.garvitec.ielts.R;

import java.util.ArrayList;

public interface HomophonesView extends BaseActivityView {
    ArrayList<QuestionDetailsPojo> getQuestions();
    void addAnswerView(FrameLayout button);
    void startCountdown(long totalTime, long interval);
    void setAnswerTextColor(int answerViewId, int colorId);
    void highlightAnswer(int answerViewId, int colorId);
    void showLives(int lifeLine);
    void playSound(int soundResId);
    void showGif(int gifId);
    void scheduleNextQuestion(long delaySeconds);
    void removeAnswerViews();
    void clearQuestionSlots();
    void clearAnswerIds();
    void stopSound();
    void stopCountdown();
    FrameLayout createAnswerView(Answer answer, int bgColorId, int textColorId);
    Integer getAnswerViewId(Answer answer);
    void showResult(int score, int bestScore, int totalDuration, int correctAnswer, int pointEarn);

    public static final class HomophonesViewDefaults {
        /**
         * The marker must be null or the call throws. Bit 2 replaces bgColorId with white and bit
         * 4 replaces textColorId with black; for example, mask 6 ignores both passed ids, while
         * mask 4 keeps the given background.
         */
        public static FrameLayout createAnswerView(HomophonesView homophonesView, Answer answer, int bgColorId, int textColorId, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInstanceOfButtonWith");
            }
            if ((mask & 2) != 0) {
                bgColorId = R.color.white;
            }
            if ((mask & 4) != 0) {
                textColorId = R.color.black;
            }
            return homophonesView.createAnswerView(answer, bgColorId, textColorId);
        }
    }
}
