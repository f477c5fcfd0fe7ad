/*
 * Opens the game report directly with the extras a finished round passes, once with 6 correct and
 * once with 7, on the same host. It waits each time for the best score line. The expected texts
 * pin the win at 7 of 10, the achievement line, and the points shown in each case.
 */
package com.draralor.rounds;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.draralor.ui.activity.gamereport.GameReportActivity;
import host.Accounts;
import host.Host;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The report's rule: 7 of 10 correct wins (with the achievement), 6 loses. */
@RunWith(RobolectricTestRunner.class)
public class GameReportTest {

    @Test
    public void sixCorrectLosesSevenWins() throws Exception {
        Accounts.signedIn("Ana", "report-edge@example.test", "secret123");
        Host host = new Host();

        List<String> six = report(host, 6);
        assertTrue(six.toString(), six.containsAll(Arrays.asList("Game over", "Best Score: 6", "60 Points")));
        // Losing earns no achievement line, while the seven-correct report must include it.
        assertFalse(six.contains("You earned an achievement. Keep playing to earn more!"));

        List<String> seven = report(host, 7);
        assertTrue(seven.toString(), seven.containsAll(Arrays.asList("You won!", "Best Score: 7", "10 Points",
                "You earned an achievement. Keep playing to earn more!")));
    }

    /** The report as a round opens it, on Beginner synonyms set 3, once the server has answered. */
    private static List<String> report(Host host, int correct) throws InterruptedException {
        // score, correct_answer and points_earned all carry the same count, with Beginner synonyms
        // set 3 as the level, type and set ids 1, 1 and 3. best_score starts at 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameReportActivity.class)
                .putExtra("score", correct).putExtra("best_score", 0).putExtra("duration", 30)
                .putExtra("correct_answer", correct).putExtra("points_earned", correct)
                .putExtra("game_type_name", "synonyms").putExtra("game_level_id", 1)
                .putExtra("game_type_id", 1).putExtra("game_set_id", 3);
        host.start(GameReportActivity.class, intent);
        // The report counts as ready only once Best Score equals this round's count. The later
        // report is opened on top of the earlier one, so texts read from the new top.
        assertTrue(host.run(10000, () -> host.texts().contains("Best Score: " + correct)));
        return host.texts();
    }
}
