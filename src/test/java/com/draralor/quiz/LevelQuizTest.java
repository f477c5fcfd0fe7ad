/*
 * Exercises the level-check quiz from its intro. start opens the intro, taps Next and waits for
 * the quiz. answer finds the shown question among the questions the quiz was launched with and
 * taps a right or a wrong option. The tests check the Home recommendation at the end of sign-up, a
 * level with no banner, Skip, the offline report path, quitting early, and a rebuild after the
 * quit dialog was dismissed.
 */
package com.draralor.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;
import com.draralor.IdResources;
import com.draralor.model.Answer;
import com.draralor.model.QuestionDetailsPojo;
import com.draralor.ui.activity.home.HomeActivity;
import com.draralor.ui.activity.levelquiz.LevelQuizActivity;
import com.draralor.ui.activity.quizintro.QuizIntroActivity;
import host.Accounts;
import host.Host;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The level-check quiz from its intro, as a new user meets it after sign-up. */
@RunWith(RobolectricTestRunner.class)
public class LevelQuizTest {

    /** Five of ten right: the server suggests Moderate and Home recommends it. */
    @Test
    public void quizEndsInLevelRecommendation() throws Exception {
        Accounts.signedIn("Noor", "quiz-new@example.test", "secret123");
        Host host = new Host();
        Activity quiz = start(host, true);
        // The first five questions are answered right and the last five wrong, which gives the 5
        // of 10 the assertions below expect.
        for (int q = 0; q < 10; q++) answer(host, q < 5);

        assertTrue(host.run(10000, () -> host.top() instanceof HomeActivity
                && host.texts().contains("We recommend the Moderate level for you.")));
        // With Home on top, the quiz activity must have finished rather than stay beneath it.
        assertTrue(quiz.isFinishing());
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("Awesome!", "5", "out of 10")));
    }

    /** Home recommends a level it has no banner for, as the server may name one. */
    @Test
    public void recommendationOfALevelWithoutBannerShows() throws Exception {
        Accounts.signedIn("Rae", "quiz-other-level@example.test", "secret123");
        Host host = new Host();
        // the extras the quiz hands Home at the end of sign-up
        host.start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("level_name", "Advanced").putExtra("quiz_total_score", 10).putExtra("quiz_score", 9));
        // With level_name Advanced and a score of 9 of 10 in the extras, the sentence names
        // Advanced and the score shows as 9 out of 10.
        assertTrue(host.run(5000, () -> host.texts().contains("We recommend the Advanced level for you.")));
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("9", "out of 10")));
    }

    /** Skip on the intro of a new user goes Home. */
    @Test
    public void skipGoesHome() throws Exception {
        Accounts.signedIn("Omar", "quiz-skip@example.test", "secret123");
        Host host = new Host();
        Activity intro = host.start(QuizIntroActivity.class, intro(true));
        intro.findViewById(IdResources.tvSkip).performClick();
        // There is no wait: the check runs straight after the click, so Home must already be on
        // top when the click returns.
        assertTrue(host.top() instanceof HomeActivity);
        assertTrue(intro.isFinishing());
    }

    /** Offline intro: OK on the report dialog closes it and hands the day's log to a mail app. */
    @Test
    public void offlineIntroReportOkSendsTheLog() throws Exception {
        Accounts.signedIn("Ida", "quiz-report@example.test", "secret123");
        // Clearing the active network makes the device look offline, so Next shows the no-internet
        // panel instead of loading questions.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity intro = new Host().start(QuizIntroActivity.class, intro(false));
        intro.findViewById(IdResources.btnNext).performClick();
        assertTrue(intro.findViewById(IdResources.llNoInternet).isShown());
        intro.findViewById(IdResources.btnReport).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // tvNegative is the OK button of this dialog. With no activity able to receive the mail
        // intent, the latest toast carries the no-application message.
        report.findViewById(IdResources.tvNegative).performClick();
        assertFalse(report.isShowing());
        assertEquals("No application is available to handle action", ShadowToast.getTextOfLatestToast());
    }

    /** Quit after two answers: the quiz closes, its timer stops, no level comes back. */
    @Test
    public void quitEndsQuizEarly() throws Exception {
        Accounts.signedIn("Pia", "quiz-quit@example.test", "secret123");
        Host host = new Host();
        Activity quiz = start(host, false);
        answer(host, true);
        answer(host, false);
        // the third question's timer ticks on the screen
        assertTrue(host.run(3000, () -> ((android.widget.ProgressBar) quiz.findViewById(IdResources.pbTimer)).getProgress() >= 2));

        // The third question's countdown is running by now, so quitting mid-question also has a
        // live timer to stop.
        quiz.findViewById(IdResources.tvBack).performClick();
        assertTrue(host.texts().containsAll(Arrays.asList("Quit game", "Quit", "Keep playing")));
        ShadowDialog.getLatestDialog().findViewById(IdResources.tvPositive).performClick();
        // A short run gives the main looper time for the effects of Quit to settle before the
        // checks.
        host.run(100, () -> false);
        assertTrue(quiz.isFinishing());
        // A cancelled result means whoever started the quiz gets no level back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(quiz).getResultCode());
        // Zero running services shows the countdown service ended with the quiz; 10 is only the
        // cap on the list requested.
        assertEquals(0, quiz.getSystemService(ActivityManager.class).getRunningServices(10).size());
    }

    /** "Keep playing" closes the quit dialog, and it stays closed when a rotation rebuilds the quiz. */
    @Test
    public void keptPlayingQuizRebuiltWithoutQuitDialog() throws Exception {
        Accounts.signedIn("Quin", "quiz-keep@example.test", "secret123");
        Host host = new Host();
        Activity quiz = start(host, false);
        quiz.findViewById(IdResources.tvBack).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(IdResources.tvNegative).performClick();
        assertFalse(dialog.isShowing());

        // recreate rebuilds the activity as a rotation would. If the dialog's shown state came
        // back, "Keep playing" would be among the texts.
        quiz.recreate();
        host.run(200, () -> false);
        assertFalse(host.texts().toString(), host.texts().contains("Keep playing"));
    }

    /**
     * is_signup true is the new-user flow that follows sign-up; the offline, quit and keep-playing
     * tests pass false.
     */
    private static Intent intro(boolean signup) {
        return new Intent(RuntimeEnvironment.getApplication(), QuizIntroActivity.class).putExtra("is_signup", signup);
    }

    /** The intro's Next loads the questions from the server and opens the quiz. */
    private static Activity start(Host host, boolean signup) throws InterruptedException {
        host.start(QuizIntroActivity.class, intro(signup)).findViewById(IdResources.btnNext).performClick();
        // Up to ten seconds for the server's questions to load and the quiz to come on top.
        assertTrue(host.run(10000, () -> host.top() instanceof LevelQuizActivity));
        return host.top();
    }

    /** Taps the right or a wrong choice of the question on screen and waits for the next one or the end. */
    private static void answer(Host host, boolean right) throws InterruptedException {
        Activity quiz = host.top();
        TextView question = quiz.findViewById(IdResources.tvQuizQuestion);
        // The question text is captured before the tap so the final wait can tell when it changes.
        String text = question.getText().toString();
        String choice = null;
        // Questions come from the check_level_questions extra the quiz was started with, and only
        // the one whose text matches the screen supplies the choice. Later matches overwrite
        // choice, so a wrong answer takes the last option not marked "Y". If nothing matches,
        // choice stays null and no option is tapped.
        for (QuestionDetailsPojo q : quiz.getIntent().<QuestionDetailsPojo>getParcelableArrayListExtra("check_level_questions")) {
            if (!q.getQuestion().equals(text)) continue;
            for (Answer a : q.getAnswers()) {
                if (a.getIsAnswerCorrect().equals("Y") == right) choice = a.getAnswer();
            }
        }
        // Options are matched by their tvQuizOption text, and every row with that text is clicked.
        ViewGroup options = quiz.findViewById(IdResources.rvQuizOptions);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i).findViewById(IdResources.tvQuizOption)).getText().toString().equals(choice)) {
                options.getChildAt(i).performClick();
            }
        }
        // The wait ends when another activity is on top (the quiz ended) or the same TextView
        // shows a different question. A tap that changes nothing fails after ten seconds.
        assertTrue(host.run(10000, () -> host.top() != quiz || !question.getText().toString().equals(text)));
    }
}
