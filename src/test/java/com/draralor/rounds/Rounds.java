/*
 * Helpers shared by the round tests. play opens a set's instructions, taps "Let's play" and
 * returns whatever activity replaces them. soundOn turns sound on and records each MediaPlayer
 * created. answer finds the shown question in the round's game_questions extra, picks a right or
 * wrong choice and taps its button, which button finds by a depth-first search of llOptions. next
 * waits for the screen or the question to change.
 */
package com.draralor.rounds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import com.draralor.model.Answer;
import com.draralor.model.QuestionDetailsPojo;
import com.draralor.preferences.UserPreferences;
import com.draralor.ui.activity.gameinstruction.GameInstructionActivity;
import com.garvitec.ielts.R;
import host.Host;
import java.util.ArrayList;
import java.util.List;

/** Starts a round as a game set does and answers its questions on screen. */
final class Rounds {

    /** The instructions of a set, opened with the extras GameSetActivity passes, then "Let's play". */
    static Activity play(Host host, int level, int type, int set, String typeName) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInstructionActivity.class)
                .putExtra("game_level_id", level).putExtra("game_type_id", type)
                .putExtra("game_set_id", set).putExtra("game_type_name", typeName);
        host.start(GameInstructionActivity.class, intent).findViewById(R.id.btnLetsPlay).performClick();
        // Any activity other than the instructions counts, so callers check which round came up.
        assertTrue(host.run(10000, () -> !(host.top() instanceof GameInstructionActivity)));
        return host.top();
    }

    /** Game sounds on, as Settings leaves them; the players the app creates, each with a half-second sound. */
    static List<MediaPlayer> soundOn() {
        new UserPreferences().setSoundEnabled(true);
        // Every data source reports a 500 ms length, so each sound ends quickly without real
        // media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // The list fills as the app creates players, so the caller keeps it and checks it after
        // the round.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    /** True when sounds were played and every player has been released. */
    static boolean allReleased(List<MediaPlayer> players) {
        for (MediaPlayer p : players) {
            if (shadowOf(p).getState() != ShadowMediaPlayer.State.END) return false;
        }
        // A list of zero or one player gives false even when all are released, so a round that
        // played no sounds cannot pass.
        return players.size() > 1;
    }

    /** Taps the right or a wrong choice of the question on screen, then waits for the next screen or question. */
    static void answer(Host host, int questionTextId, boolean right) throws InterruptedException {
        Activity round = host.top();
        String question = ((TextView) round.findViewById(questionTextId)).getText().toString();
        ArrayList<QuestionDetailsPojo> questions = round.getIntent().getParcelableArrayListExtra("game_questions");
        String choice = null;
        for (QuestionDetailsPojo q : questions) {
            if (!q.getQuestion().equals(question)) continue;
            for (Answer a : q.getAnswers()) {
                // Later matches overwrite choice, so a wrong answer takes the last option not
                // marked "Y". If no question matches, choice stays null and button finds nothing
                // to tap.
                if (a.getIsAnswerCorrect().equals("Y") == right) choice = a.getAnswer();
            }
        }
        Host.tap(button(round.findViewById(R.id.llOptions), choice));
        next(host, round, questionTextId, question);
    }

    /** Waits for the next question, or for the round to end. */
    static void next(Host host, Activity round, int questionTextId, String question) throws InterruptedException {
        // Twenty seconds leaves room for a question to time out unanswered. The text is read from
        // the original round's view even after another activity has come up.
        assertTrue(host.run(20000, () -> host.top() != round
                || !((TextView) round.findViewById(questionTextId)).getText().toString().equals(question)));
    }

    private static Button button(View v, String text) {
        // Depth-first, and the first match wins. Text is compared exactly, so a null text matches
        // no button.
        if (v instanceof Button && ((Button) v).getText().toString().equals(text)) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }
}
