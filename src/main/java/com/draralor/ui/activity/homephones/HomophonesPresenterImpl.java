/*
 * Runs a timed quiz over the view's question list. Each question shows its answer buttons and a
 * countdown of 10, and ends when an answer is picked or time runs out. Ending a question updates
 * lives, score and total time, plays feedback, advances questionNo and has the view schedule the
 * next question, which returns through loadQuestion. Once questionNo passes the list size or lives
 * reach 0, the result screen is shown. The questionCompleted and inBackground flags tell onResume
 * and onPause whether to replay sound, restart the timer or count the question as timed out.
 */
package com.draralor.ui.activity.homephones;

import com.draralor.model.Answer;
import com.draralor.model.QuestionDetailsPojo;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl;
import com.draralor.ui.service.CountDownTimerService;
import com.garvitec.ielts.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class HomophonesPresenterImpl extends BaseActivityInteractorImpl implements HomophonesPresenter {
    private final HomophonesView homophonesView;
    /**
     * One-based number of the current question. It is incremented as soon as a question ends, so
     * during feedback it already points at the next one, and questions.get(questionNo - 1) reads
     * the question to show.
     */
    private int questionNo;
    /**
     * A wrong answer or a timeout takes one life, and reaching 0 ends the game at the next
     * onCreate or loadQuestion.
     */
    private int lifeLine;
    /**
     * Time used on the current question, derived in setRemainingTime and added to totalDuration
     * when the question ends.
     */
    private int timeTaken;
    private int totalDuration;
    private int correctCount;
    private int score;
    private int bestScore;
    private int pointsEarned;
    /**
     * Sound of the current phase: the question sound, then the feedback sound once the question
     * ends, so onResume replays whichever is current.
     */
    private int soundResId;
    /**
     * True from the end of a question until loadQuestion has shown the next one.
     */
    private boolean questionCompleted;
    private boolean inBackground;
    private ArrayList<QuestionDetailsPojo> questions;
    /**
     * Maps a slot index to an answer view id, filled by recordAnswer; a second answer for the same
     * slot replaces the first.
     */
    private final HashMap<Integer, Integer> answerIndexes;

    static {
        new Companion(null);
    }

    public HomophonesPresenterImpl(HomophonesView view) {
        super(view);
        this.homophonesView = view;
        this.answerIndexes = new HashMap<>();
        // Play starts at question 1 with 3 lives; restoreState overwrites both values.
        this.questionNo = 1;
        this.lifeLine = 3;
    }

    @Override
    public void onNeutralClick(int callbackId) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.homophonesView.setDialogCallback(this);
        this.homophonesView.setUpViews();
        this.questions = this.homophonesView.getQuestions();

        // For a restored game that had already run out of questions or lives, this shows the
        // result and closes the screen instead of showing a question.
        if (this.questionNo > this.questions.size() || this.lifeLine == 0) {
            this.homophonesView.showResult(this.score, this.bestScore, this.totalDuration, this.correctCount, this.pointsEarned);
            this.homophonesView.stopSound();
            this.homophonesView.stopCountdown();
            this.homophonesView.closeScreen();
        } else {
            this.timeTaken = 0;
            this.soundResId = R.raw.chase_homophones;
            this.homophonesView.removeAnswerViews();
            this.homophonesView.clearQuestionSlots();
            // The countdown is not started here; for question 1, onResume starts it.
            showQuestion(this.questions.get(this.questionNo - 1));
            this.homophonesView.showLives(this.lifeLine);
            this.homophonesView.showGif(R.drawable.gif_jump_normal);
        }
    }

    @Override
    public void onNegativeClick(int callbackId) {
        this.homophonesView.dismissAlertDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.inBackground = false;
        // A soundResId of 0 means nothing to play; onPositiveClick sets it to 0 when quitting.
        if (isSoundEnabled() && this.soundResId != 0) {
            this.homophonesView.playSound(this.soundResId);
        }
        // Question 1 always restarts the countdown with a total of 10 and a step of 1. A later
        // question that is neither finished nor timed by a running CountDownTimerService counts as
        // timed out; for example, resuming on question 4 with no timer running costs a life and
        // moves on to question 5.
        if (this.questionNo == 1) {
            this.homophonesView.startCountdown(10L, 1L);
        } else if (this.questionCompleted) {
            // Do nothing!
        } else if (this.homophonesView.isServiceRunning(CountDownTimerService.class)) {
            // Do nothing
        } else {
            onTimeUp();
        }
    }

    private final void showQuestion(QuestionDetailsPojo question) {
        this.homophonesView.setViewText(R.id.tvGameQuestion, question.getQuestion());
        showAnswerButtons(question.getAnswers());
    }

    private final void showAnswerButtons(ArrayList<Answer> answers) {
        for (Answer answer : answers) {
            // Mask 6 sets bits 2 and 4, so both 0 colour ids are replaced by a white background
            // and black text.
            this.homophonesView.addAnswerView(HomophonesView.HomophonesViewDefaults.createAnswerView(this.homophonesView, answer, 0, 0, 6, null));
        }
    }

    @Override
    public void onPositiveClick(int callbackId) {
        // 0 is the callback id that onBackPressed opens the quit dialog with.
        if (callbackId == 0) {
            this.soundResId = 0;
            this.homophonesView.stopSound();
            this.homophonesView.stopCountdown();
            // Calls the base back handling directly, because this class's own onBackPressed only
            // opens the quit dialog again.
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The last argument, 0, is the callback id that onPositiveClick checks; onNegativeClick
        // only dismisses the dialog.
        this.homophonesView.showPrimaryAlertDialog(this.homophonesView.getStringResource(R.string.dialogMessage), this.homophonesView.getStringResource(R.string.dialogTitle), true, this.homophonesView.getStringResource(R.string.text_quit), this.homophonesView.getStringResource(R.string.text_keep_playing), 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While this flag is true, feedback and question sounds stay silent; onResume clears
        // it.
        this.inBackground = true;
        this.homophonesView.stopSound();
    }

    @Override
    public void onTimeUp() {
        // A timeout is scored like a wrong answer: a life is lost, the elapsed time is added and
        // the non-correct feedback plays.
        this.questionCompleted = true;
        this.lifeLine--;
        this.totalDuration += this.timeTaken;
        this.homophonesView.showLives(this.lifeLine);
        // The win check uses the number before the increment, so on question 10 with 7 or more
        // correct answers the win feedback plays even on a timeout.
        showResultFeedback(this.questionNo == 10 && this.correctCount >= 7, false);
        this.questionNo++;
    }

    @Override
    public void loadQuestion() {
        // With 10 questions, finishing the tenth leaves questionNo at 11, which is greater than
        // the size, so the result screen is shown.
        if (this.questionNo > this.questions.size() || this.lifeLine == 0) {
            this.homophonesView.showResult(this.score, this.bestScore, this.totalDuration, this.correctCount, this.pointsEarned);
            this.homophonesView.stopCountdown();
            this.homophonesView.closeScreen();
        } else {
            this.timeTaken = 0;
            this.soundResId = R.raw.chase_homophones;
            this.homophonesView.removeAnswerViews();
            this.homophonesView.clearQuestionSlots();
            showQuestion(this.questions.get(this.questionNo - 1));
            this.homophonesView.showLives(this.lifeLine);
            this.homophonesView.showGif(R.drawable.gif_jump_normal);
            if (isSoundEnabled() && !this.inBackground) {
                this.homophonesView.playSound(this.soundResId);
            }
            this.homophonesView.startCountdown(10L, 1L);
            // Cleared last, so onResume can advance automatically only once the new question
            // is live.
            this.questionCompleted = false;
        }
    }

    @Override
    public void setRemainingTime(int remainingTime) {
        // The countdown reports the time left out of 10; for example, 7 remaining gives 3 taken.
        this.timeTaken = 10 - remainingTime;
    }

    @Override
    public HashMap<String, Object> saveState() {
        // These keys must match the ones read in restoreState; the numbers and flags are stored
        // boxed.
        return MapsKt.hashMapOf(
            TuplesKt.to("question_no", this.questionNo),
            TuplesKt.to("lifeLine", this.lifeLine),
            TuplesKt.to("time_taken", this.timeTaken),
            TuplesKt.to("total_duration", this.totalDuration),
            TuplesKt.to("correct_answer", this.correctCount),
            TuplesKt.to("score", this.score),
            TuplesKt.to("best_score", this.bestScore),
            TuplesKt.to("points_earned", this.pointsEarned),
            TuplesKt.to("gameSoundType", this.soundResId),
            TuplesKt.to("isQuestionCompleted", this.questionCompleted),
            TuplesKt.to("isBackground", this.inBackground)
        );
    }

    @Override
    public void restoreState(HashMap<String, Object> map) {
        // Each value goes through String.valueOf, so a missing key becomes the text "null".
        // Integer.parseInt then throws NumberFormatException, while Boolean.parseBoolean quietly
        // yields false.
        this.questionNo = Integer.parseInt(String.valueOf(map.get("question_no")));
        this.lifeLine = Integer.parseInt(String.valueOf(map.get("lifeLine")));
        this.timeTaken = Integer.parseInt(String.valueOf(map.get("time_taken")));
        this.totalDuration = Integer.parseInt(String.valueOf(map.get("total_duration")));
        this.correctCount = Integer.parseInt(String.valueOf(map.get("correct_answer")));
        this.score = Integer.parseInt(String.valueOf(map.get("score")));
        this.bestScore = Integer.parseInt(String.valueOf(map.get("best_score")));
        this.pointsEarned = Integer.parseInt(String.valueOf(map.get("points_earned")));
        this.soundResId = Integer.parseInt(String.valueOf(map.get("gameSoundType")));
        this.questionCompleted = Boolean.parseBoolean(String.valueOf(map.get("isQuestionCompleted")));
        this.inBackground = Boolean.parseBoolean(String.valueOf(map.get("isBackground")));
    }

    @Override
    public void recordAnswer(int slotIndex, int answerViewID) {
        this.answerIndexes.put(slotIndex, answerViewID);
    }

    @Override
    public void onAnswerSelected(Answer answer, int answerViewId) {
        // Set first, so onResume does not treat this question as unanswered.
        this.questionCompleted = true;
        this.homophonesView.stopCountdown();
        this.homophonesView.setAnswerTextColor(answerViewId, R.color.white);

        // A case-insensitive "Y" marks a correct answer, so "y" counts too; any other value, null
        // included, is treated as wrong.
        if (StringsKt.equals(answer.getIsAnswerCorrect(), "Y", true)) {
            this.homophonesView.highlightAnswer(answerViewId, R.color.colorPositiveSnackBar);
            this.correctCount++;
            // Score and points both mirror the correct count; the third correct answer sets all
            // three to 3.
            this.score = this.correctCount;
            this.pointsEarned = this.score;
            showResultFeedback(this.questionNo == 10 && this.correctCount >= 7, true);
        } else {
            this.lifeLine--;
            this.homophonesView.highlightAnswer(answerViewId, R.color.colorRed);

            // Also mark the correct answer(s) of the current question
            for (Answer answerToCheck : this.questions.get(this.questionNo - 1).getAnswers()) {
                if (StringsKt.equals(answerToCheck.getIsAnswerCorrect(), "Y", true)) {
                    Integer answerInd = this.homophonesView.getAnswerViewId(answerToCheck);
                    if (answerInd != null) {
                        this.homophonesView.highlightAnswer(answerInd, R.color.colorPositiveSnackBar);
                    }
                }
            }
            this.homophonesView.clearAnswerIds();
            showResultFeedback(this.questionNo == 10 && this.correctCount >= 7, false);
        }
        // Incremented after the feedback, so its win check sees the number of the answered
        // question. timeTaken holds whatever setRemainingTime last stored.
        this.questionNo++;
        this.totalDuration += this.timeTaken;
        this.homophonesView.showLives(this.lifeLine);
    }

    /**
     * isWin takes precedence over isCorrect. Each branch stores its sound, and onResume
     * plays the stored sound again.
     */
    private final void showResultFeedback(boolean isWin, boolean isCorrect) {
        // Stops the current sound before choosing the feedback sound. Wins and wrong answers wait
        // 4 before the next question, and correct answers wait 3.
        this.homophonesView.stopSound();
        if (isWin) {
            this.soundResId = R.raw.win_homophones;
            this.homophonesView.showGif(R.drawable.gif_jump_win);
            this.homophonesView.scheduleNextQuestion(4L);
        } else if (isCorrect) {
            this.soundResId = R.raw.correct_homophones;
            this.homophonesView.showGif(R.drawable.gif_jump_correct);
            this.homophonesView.scheduleNextQuestion(3L);
        } else {
            this.soundResId = R.raw.lose_homophones;
            this.homophonesView.showGif(R.drawable.gif_jump_incorrect);
            this.homophonesView.scheduleNextQuestion(4L);
        }
        if (isSoundEnabled() && !this.inBackground) {
            this.homophonesView.playSound(this.soundResId);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
