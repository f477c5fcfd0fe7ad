/*
 * Plays Synonyms rounds through Rounds. One round is won with ten right answers and sound on, and
 * the test checks the report texts and that every sound player was released. The other drives the
 * quit dialog from both the system back and the screen's back icon. soundOff sets the sound
 * preference back after each test.
 */
package com.draralor.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.media.MediaPlayer;
import com.draralor.IdResources;
import com.draralor.preferences.UserPreferences;
import com.draralor.ui.activity.gamereport.GameReportActivity;
import com.draralor.ui.activity.synonyms.SynonymsGamesActivity;
import com.garvitec.ielts.R;
import host.Accounts;
import host.Host;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A Synonyms round from its instructions to its report. */
@RunWith(RobolectricTestRunner.class)
public class SynonymsRoundTest {

    /** Sound back off, its default, for the tests that follow in this process. */
    @After
    public void soundOff() {
        new UserPreferences().setSoundEnabled(false);
    }

    /** Ten right answers with sound on: the round is won, the server keeps the best score, the achievement shows, the sounds are let go. */
    @Test
    public void roundWonReachesReportAndAchievement() throws Exception {
        Accounts.signedIn("Sam", "synonyms-won@example.test", "secret123");
        List<MediaPlayer> players = Rounds.soundOn();
        Host host = new Host();
        Activity round = Rounds.play(host, 1, 1, 1, "synonyms");
        assertTrue(round instanceof SynonymsGamesActivity);
        // Each of the ten right answers waits for the next question before the following tap.
        for (int q = 0; q < 10; q++) Rounds.answer(host, R.id.tvWord, true);

        // Waiting for "Best Score: 10" rather than only for the report means the other report
        // texts can be checked at once.
        assertTrue(host.run(10000, () -> host.top() instanceof GameReportActivity
                && host.texts().contains("Best Score: 10")));
        assertTrue(round.isFinishing());
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList(
                "You won!", "10", "Game Score: 10", "100 Points", "A new best score!", "Kudos!")));
        // each sound's player is released when the next replaces it, the last one when the round closes
        assertTrue(players.size() + " players", Rounds.allReleased(players));
    }

    /** Back opens the quit dialog: "Keep playing" closes it, "Quit" ends the round and its timer. */
    @Test
    public void quitDialogKeepsPlayingOrQuits() throws Exception {
        Accounts.signedIn("Kim", "synonyms-quit@example.test", "secret123");
        Host host = new Host();
        Activity round = Rounds.play(host, 1, 1, 2, "synonyms");
        // Either the round has already closed or its single countdown service is running; the rest
        // of the test assumes the latter.
        assertTrue(host.run(2000, () -> round.isFinishing() || round.getSystemService(ActivityManager.class)
                .getRunningServices(10).size() == 1));

        // onBackPressed is called directly, as the system back key would trigger it, and the
        // dialog it opens is the latest one.
        round.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(host.texts().containsAll(Arrays.asList("Quit game", "Quit", "Keep playing")));
        dialog.findViewById(IdResources.tvNegative).performClick();
        // A short run lets the dismissal settle before it is checked.
        host.run(100, () -> false);
        assertFalse(dialog.isShowing());
        assertFalse(round.isFinishing());

        // The screen's own back icon opens the same dialog, and its positive button is Quit.
        round.findViewById(R.id.ivBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(IdResources.tvPositive).performClick();
        host.run(100, () -> false);
        assertTrue(round.isFinishing());
        // No running service remains, so quitting also stopped the countdown.
        assertEquals(0, round.getSystemService(ActivityManager.class).getRunningServices(10).size());
    }
}
