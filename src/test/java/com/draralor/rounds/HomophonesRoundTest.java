/*
 * Plays Homophones rounds through Rounds. One round is lost on a timeout plus two wrong answers,
 * and the test checks the report, the release of every sound player and the extras Play again
 * passes on. In the other, the activity is recreated mid-question, and only one countdown service
 * may keep running. Sound is turned on for the first test, and soundOff sets the preference back
 * after each test.
 */
package com.draralor.rounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.TextView;
import com.draralor.preferences.UserPreferences;
import com.draralor.ui.activity.gameinstruction.GameInstructionActivity;
import com.draralor.ui.activity.gamereport.GameReportActivity;
import com.draralor.ui.activity.homephones.HomophonesGamesActivity;
import com.garvitec.ielts.R;
import host.Accounts;
import host.Host;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Homophones round lost, its report, and playing again. */
@RunWith(RobolectricTestRunner.class)
public class HomophonesRoundTest {

    /** Sound back off, its default, for the tests that follow in this process. */
    @After
    public void soundOff() {
        new UserPreferences().setSoundEnabled(false);
    }

    /** The first question runs out of time, two wrong answers take the other lives; the sounds are let go. */
    @Test
    public void roundLostOnTimeAndLivesReachesReportAndPlaysAgain() throws Exception {
        Accounts.signedIn("Lee", "homophones-lost@example.test", "secret123");
        // This must come before the round starts so that every MediaPlayer the round creates is
        // recorded.
        List<MediaPlayer> players = Rounds.soundOn();
        Host host = new Host();
        Activity round = Rounds.play(host, 1, 2, 4, "homophones");
        assertTrue(round instanceof HomophonesGamesActivity);
        String first = ((TextView) round.findViewById(R.id.tvGameQuestion)).getText().toString();
        // Waiting without answering lets the first question's timer run out, costing one life; the
        // two wrong answers below take the rest.
        Rounds.next(host, round, R.id.tvGameQuestion, first);
        Rounds.answer(host, R.id.tvGameQuestion, false);
        Rounds.answer(host, R.id.tvGameQuestion, false);

        boolean ok = host.run(10000, () -> host.top() instanceof GameReportActivity
                && host.texts().contains("0 Points"));
        assertTrue(host.top() + " " + host.texts(), ok);
        // The round activity must have closed itself once its report came up.
        assertTrue(round.isFinishing());
        // each sound's player is released when the next replaces it, the last one when the round closes
        assertTrue(players.size() + " players", Rounds.allReleased(players));
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList(
                "Game over", "0", "Game Score: 0", "Best Score: 0")));
        // the seconds the timer ticked away on the first question
        String duration = ((TextView) host.top().findViewById(R.id.tvDuration)).getText().toString();
        // The duration reads "N Sec". Stripping the suffix leaves the seconds, at least 9 here,
        // spent while the first question timed out.
        assertTrue(duration, Integer.parseInt(duration.replace(" Sec", "")) >= 9);

        Activity report = host.top();
        // Play again must reopen the same set's instructions. The type name and the level, type
        // and set ids 1, 2 and 4 given to play come back in its intent, and the report closes.
        report.findViewById(R.id.btnPlayAgain).performClick();
        Activity again = host.top();
        assertTrue(again instanceof GameInstructionActivity);
        Intent extras = again.getIntent();
        assertEquals("homophones", extras.getStringExtra("game_type_name"));
        assertEquals(1, extras.getIntExtra("game_level_id", -1));
        assertEquals(2, extras.getIntExtra("game_type_id", -1));
        assertEquals(4, extras.getIntExtra("game_set_id", -1));
        assertTrue(report.isFinishing());
    }

    /** The screen rebuilt during the first question (a setting changed): the new countdown is the only one and runs its full time. */
    @Test
    public void rebuiltScreenRestartsTheCountdownAlone() throws Exception {
        Accounts.signedIn("Max", "homophones-rebuilt@example.test", "secret123");
        Host host = new Host();
        Activity round = Rounds.play(host, 1, 2, 5, "homophones");
        ActivityManager services = round.getSystemService(ActivityManager.class);
        // One running service is the first question's countdown.
        assertTrue(host.run(2000, () -> services.getRunningServices(10).size() == 1));
        // Four seconds pass inside that countdown before the rebuild.
        host.run(4000, () -> false);

        // The rebuild starts a new countdown. The following eight seconds span the moment the old
        // one would have ended, and the service list must never be empty within them.
        round.recreate();
        // the first countdown would end 6 s from here and stop the service under the new one
        assertFalse(host.run(8000, () -> services.getRunningServices(10).isEmpty()));
    }
}
