/*
 * Runs a timed synonym quiz in which each question shows a word and its answer options, with a
 * 10-second countdown and three lives. A question ends through onAnswerSelected or onTimeUp, which
 * update lives, score and total time, pick a feedback sound and animation, and ask the view to
 * schedule the next question. loadQuestion then shows the next question or, once questions run out
 * or lives reach zero, shows the result and closes the screen. soundResId records the sound
 * currently due so onResume can replay it, and isQuestionCompleted keeps onResume from scoring a
 * finished question again. getState and restoreState carry every counter and flag across
 * recreation under fixed string keys.
 */
package com.draralor.ui.activity.synonyms;

import android.widget.FrameLayout;

import com.draralor.model.Answer;
import com.draralor.model.QuestionDetailsPojo;
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl;
import com.draralor.ui.service.CountDownTimerService;
import com.garvitec.ielts.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class SynonymsPresenterImpl extends BaseActivityInteractorImpl implements SynonymsPresenter {

    /**
     * 1-based, so questions.get(questionNo - 1) is the current question; it is incremented after a
     * question ends, so while feedback shows it already points at the next one.
     */
    private int questionNo = 1;
    /**
     * Each wrong answer or time-out takes one life, and at 0 onCreate and loadQuestion end the
     * game.
     */
    private int lifeLine = 3;
    /**
     * Seconds used on the current question, set by setRemainingTime and added to totalDuration
     * when the question ends.
     */
    private int timeTaken;
    private int totalDuration;
    /**
     * Count of correct answers; score and pointsEarned are set equal to it after each correct
     * answer.
     */
    private int correctAnswer;
    private int score;
    private int bestScore;
    private int pointsEarned;
    /**
     * Raw sound currently due, or 0 for none; onResume replays it only when nonzero.
     */
    private int soundResId;

    private ArrayList<QuestionDetailsPojo> questions;

    /**
     * Saved by getState so that onCreate, after a restore, reopens the quit dialog.
     */
    private boolean isAlertDialogOpen;
    private boolean isQuestionCompleted;
    private boolean isBackground;
    private final SynonymsView synonymsView;

    public SynonymsPresenterImpl(SynonymsView mSynonymsGamesView) {
        super(mSynonymsGamesView);
        this.synonymsView = mSynonymsGamesView;
    }

    @Override
    public void onCreate() {
        // Registered before the dialog may be reopened below, so its buttons reach onPositiveClick
        // and onNegativeClick.
        synonymsView.setDialogCallback(this);

        if (isAlertDialogOpen) {
            onBackPressed();
        }
        // Same continue-or-finish check as loadQuestion, but no sound is played and no timer
        // started here; onResume handles those.
        questions = synonymsView.getQuestions();
        synonymsView.setUpViews();
        
        if (questionNo <= questions.size() && lifeLine != 0) {
            timeTaken = 0;
            soundResId = R.raw.chase_synonym;
            synonymsView.removeOptionViews();
            showQuestion(questions.get(this.questionNo - 1));
            synonymsView.updateLives(lifeLine);
            synonymsView.setCharacterGif(R.drawable.gif_shark_normal);
        } else {
            synonymsView.showResult(score, bestScore, totalDuration, correctAnswer, pointsEarned);
            synonymsView.stopSound();
            synonymsView.stopTimer();
            synonymsView.closeScreen();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set by onPause. While it is true, loadQuestion and showResultFeedback
        // play no sound.
        isBackground = false;
        if (isSoundEnabled() && soundResId != 0) {
            synonymsView.playSoundResource(soundResId);
        }
        // On question 1 the timer always starts here; for later questions, an unfinished question
        // whose countdown service is no longer running is scored as a time-out.
        if (questionNo == 1) {
            synonymsView.startTimer(10, 1);
        } else {
            if (!isQuestionCompleted && !synonymsView.isServiceRunning(CountDownTimerService.class)) {
                onTimeUp();
            }
        }
    }

    @Override
    public void onTimeUp() {
        isQuestionCompleted = true;
        lifeLine = lifeLine - 1;
        totalDuration += timeTaken;
        synonymsView.updateLives(lifeLine);
        // Even on a time-out, question 10 with at least 7 correct shows the win feedback;
        // questionNo is incremented only afterwards so the check sees the question that just
        // ended.
        showResultFeedback(questionNo == 10 && correctAnswer >= 7, false);
        questionNo++;
    }

    @Override
    public void onBackPressed() {
        // Set before showing so getState records the open dialog; callback id 0 routes its buttons
        // to case 0 in onPositiveClick.
        isAlertDialogOpen = true;
        synonymsView.showPrimaryAlertDialog(synonymsView.getStringResource(R.string.dialogMessage),
                synonymsView.getStringResource(R.string.dialogTitle), true,
                synonymsView.getStringResource(R.string.text_quit),
                synonymsView.getStringResource(R.string.text_keep_playing),
                0);
    }

    @Override
    public void onPause() {
        super.onPause();
        isBackground = true;
        synonymsView.stopSound();
    }

    @Override
    public void onNeutralClick(int callbackId) {
    }

    /**
     * An id of 0 is the quit dialog raised in onBackPressed.
     */
    @Override
    public void onPositiveClick(int callbackId) {
        switch (callbackId) {
            case 0:
                // Zeroed so that onResume does not replay the game sound.
                soundResId = 0;
                synonymsView.stopSound();
                synonymsView.stopTimer();
                super.onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onNegativeClick(int callbackId) {
        // Clearing the flag keeps onCreate from reopening the dialog after recreation.
        isAlertDialogOpen = false;
        synonymsView.dismissAlertDialog();
    }

    /**
     * Marks the question completed first, so onResume will not also score it as a time-out.
     * A correct answer keeps score and pointsEarned equal to correctAnswer. A wrong one costs one
     * life.
     */
    @Override
    public void onAnswerSelected(Answer answer, int optionId) {
        isQuestionCompleted = true;
        soundResId = 0;
        synonymsView.stopSound();
        synonymsView.stopTimer();
        synonymsView.setOptionTextColor(optionId, R.color.white);
        // An answer counts as correct when getIsAnswerCorrect equals "Y", ignoring case.
        if (StringsKt.equals(answer.getIsAnswerCorrect(), "Y", true)) {
            synonymsView.setOptionBackgroundColor(optionId, R.color.colorPositiveSnackBar);
            correctAnswer++;
            score = correctAnswer;
            pointsEarned = score;
            showResultFeedback(questionNo == 10 && correctAnswer >= 7, true);
        } else {
            lifeLine = lifeLine - 1;
            synonymsView.setOptionBackgroundColor(optionId, R.color.colorRed);
            // highlight the correct option(s)
            for (Answer answers : questions.get(questionNo - 1).getAnswers()) {
                if (StringsKt.equals(answers.getIsAnswerCorrect(), "Y", true)) {
                    Integer correctOptionId = synonymsView.getOptionId(answers);
                    if (correctOptionId != null) {
                        synonymsView.setOptionBackgroundColor(correctOptionId, R.color.colorPositiveSnackBar);
                    }
                }
            }
            synonymsView.clearOptionIds();
            // Example: with one life left, a wrong answer drops lifeLine to 0, so the next
            // loadQuestion shows the result.
            showResultFeedback(questionNo == 10 && correctAnswer >= 7, false);
        }
        questionNo = questionNo + 1;
        totalDuration += timeTaken;
        synonymsView.updateLives(lifeLine);
    }

    @Override
    public void loadQuestion() {
        // Example: with 10 questions, questionNo is 11 after the tenth answer, so the result is
        // shown instead of a question.
        if (questionNo <= questions.size() && lifeLine != 0) {
            timeTaken = 0;
            soundResId = R.raw.chase_synonym;
            synonymsView.removeOptionViews();
            showQuestion(questions.get(this.questionNo - 1));
            synonymsView.updateLives(lifeLine);
            synonymsView.setCharacterGif(R.drawable.gif_shark_normal);
            if (isSoundEnabled() && !isBackground) {
                synonymsView.playSoundResource(soundResId);
            }
            synonymsView.startTimer(10, 1);
            // Cleared only once the new question is up and its timer started, so onResume may
            // again treat it as timed out.
            isQuestionCompleted = false;
        } else {
            synonymsView.showResult(score, bestScore, totalDuration, correctAnswer, pointsEarned);
            synonymsView.stopSound();
            synonymsView.stopTimer();
            synonymsView.closeScreen();
        }
    }

    /**
     * Example: a tick reporting 7 seconds left gives timeTaken 3; only the last value before the
     * question ends is added to totalDuration.
     */
    @Override
    public void setRemainingTime(int remainingTime) {
        // the timer counts down from 10 seconds
        this.timeTaken = 10 - remainingTime;
    }

    /**
     * isResult takes priority over isCorrect. Each branch sets the sound to play, so
     * onResume can replay it after the app returns.
     */
    private void showResultFeedback(boolean isResult, boolean isCorrect) {
        synonymsView.stopSound();
        if (isResult) {
            soundResId = R.raw.win_synonym;
            synonymsView.setCharacterGif(R.drawable.gif_shark_win);
            // The win case waits 3 seconds before the next question, the other two cases 2
            // seconds.
            synonymsView.scheduleNextQuestion(3);
        } else if (isCorrect) {
            soundResId = R.raw.correct_synonym;
            synonymsView.setCharacterGif(R.drawable.gif_shark_correct);
            synonymsView.scheduleNextQuestion(2);
        } else {
            soundResId = R.raw.lose_synonym;
            synonymsView.setCharacterGif(R.drawable.gif_shark_incorrect);
            synonymsView.scheduleNextQuestion(2);
        }
        // While paused the sound is skipped, but soundResId is kept so onResume can play it.
        if (isSoundEnabled() && !isBackground) {
            synonymsView.playSoundResource(soundResId);
        }
    }

    private void showQuestion(QuestionDetailsPojo question) {
        synonymsView.setViewText(R.id.tvWord, question.getQuestion());
        // The sub-word label is always the fixed text "(Adjective)", whatever the question.
        synonymsView.setViewText(R.id.tvSubWord, "(Adjective)");
        addOptions(question.getAnswers());
    }

    private void addOptions(ArrayList<Answer> answers) {
        // One option view per answer, in list order, with white background and black text.
        for (Answer answer : answers) {
            FrameLayout optionView = synonymsView.getOptionView(answer, R.color.white, R.color.black);
            synonymsView.addOptionView(optionView);
        }
    }

    @Override
    public HashMap<String, Object> getState() {
        // Keys must match those read in restoreState; soundResId is stored under "gameSoundType".
        // The question list is not saved, so onCreate reads it from the view again.
        return MapsKt.hashMapOf(TuplesKt.to("question_no", questionNo),
                TuplesKt.to("lifeLine", lifeLine),
                TuplesKt.to("time_taken", timeTaken),
                TuplesKt.to("total_duration", totalDuration),
                TuplesKt.to("correct_answer", correctAnswer),
                TuplesKt.to("score", score),
                TuplesKt.to("best_score", bestScore),
                TuplesKt.to("points_earned", pointsEarned),
                TuplesKt.to("isAlertDialogOpen", isAlertDialogOpen),
                TuplesKt.to("gameSoundType", soundResId),
                TuplesKt.to("isQuestionCompleted", isQuestionCompleted),
                TuplesKt.to("isBackground", isBackground));
    }

    @Override
    public void restoreState(HashMap<String, Object> savedInstanceState) {
        // Values are parsed from their string form, so Integer or String entries both work; a
        // missing int key yields "null", which makes parseInt throw NumberFormatException, while a
        // missing boolean key reads as false.
        questionNo = Integer.parseInt(String.valueOf(savedInstanceState.get("question_no")));
        lifeLine = Integer.parseInt(String.valueOf(savedInstanceState.get("lifeLine")));
        timeTaken = Integer.parseInt(String.valueOf(savedInstanceState.get("time_taken")));
        totalDuration = Integer.parseInt(String.valueOf(savedInstanceState.get("total_duration")));
        correctAnswer = Integer.parseInt(String.valueOf(savedInstanceState.get("correct_answer")));
        score = Integer.parseInt(String.valueOf(savedInstanceState.get("score")));
        bestScore = Integer.parseInt(String.valueOf(savedInstanceState.get("best_score")));
        pointsEarned = Integer.parseInt(String.valueOf(savedInstanceState.get("points_earned")));
        isAlertDialogOpen = Boolean.parseBoolean(String.valueOf(savedInstanceState.get("isAlertDialogOpen")));
        soundResId = Integer.parseInt(String.valueOf(savedInstanceState.get("gameSoundType")));
        isQuestionCompleted = Boolean.parseBoolean(String.valueOf(savedInstanceState.get("isQuestionCompleted")));
        isBackground = Boolean.parseBoolean(String.valueOf(savedInstanceState.get("isBackground")));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
