/*
 * Walks the path from the game tab to the start of a round. It covers the level tabs and game-type
 * cards on Home, the set list in GameSetActivity, the instruction screen, and the question list
 * handed to HomophonesGamesActivity. Expected ids come from the server's game hierarchy, fetched
 * through levels, so the checks hold whatever ids the server gives out. Later screens are started
 * directly with the extras the previous screen would send, so each test can begin part way along
 * the path.
 */
package com.draralor.home;

import static com.draralor.dialog.ApiHeaders.HeaderBuilder.buildHeaders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import androidx.recyclerview.widget.RecyclerView;
import com.draralor.IdResources;
import com.draralor.model.GameLevel;
import com.draralor.model.Gametype;
import com.draralor.model.QuestionDetailsPojo;
import com.draralor.retrofit.RetrofitClient;
import com.draralor.ui.activity.gameinstruction.GameInstructionActivity;
import com.draralor.ui.activity.gameset.GameSetActivity;
import com.draralor.ui.activity.home.HomeActivity;
import com.draralor.ui.activity.homephones.HomophonesGamesActivity;
import com.garvitec.ielts.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import host.Accounts;
import host.Host;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing a game: level tabs and game types, sets, instructions, up to the round's start. */
@RunWith(RobolectricTestRunner.class)
public class GameChoiceTest {

    private static ArrayList<GameLevel> levels(String token) throws Exception {
        // Fetches the hierarchy synchronously with the user's token and returns its level list.
        // The tests index it as tabs are ordered, so index 2 is the level shown on tab 2.
        return RetrofitClient.instance.createApi().getGameHierarchy(buildHeaders(null, token, "wordpower/v1/getGameHierarchy"))
                .execute().body().getResponseData().getGameLevelList();
    }

    @Test
    public void gameTabShowsLevelsAndGamesAndACardOpensItsSets() throws Exception {
        String token = Accounts.signedIn("Ada", "ada-games@example.test", "secret12");
        Host host = new Host();
        Activity home = host.start(HomeActivity.class, null);
        ((BottomNavigationView) home.findViewById(IdResources.bottomNavigation)).setSelectedItemId(R.id.nav_game);
        // Two game-type names show only after the hierarchy has loaded, so the tabs are read after
        // this wait.
        assertTrue(host.run(5000, () -> host.texts().contains("Thesaurus") && host.texts().contains("Homophones")));
        TabLayout tabs = home.findViewById(IdResources.tlGameLevel);
        assertEquals(3, tabs.getTabCount());
        // Before any tab is touched, the first level is the one selected.
        assertEquals("Beginner", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        tabs.getTabAt(2).select();
        // The condition never holds, so this is only a pause that lets the tab change rebuild the
        // game list before its first child is clicked.
        host.run(200, () -> false);
        ((RecyclerView) home.findViewById(IdResources.rvGames)).getChildAt(0).performClick();
        // The card click starts GameSetActivity on top. Its intent carries the level id as an int
        // and the game type as a Parcelable.
        Activity sets = host.top();
        assertEquals(GameSetActivity.class, sets.getClass());
        // Tab 2 must map to level 2 of the server list, and grid child 0 to that level's first
        // game type.
        GameLevel expert = levels(token).get(2);
        assertEquals(expert.getId(), sets.getIntent().getIntExtra("game_level_id", -1));
        Gametype type = sets.getIntent().getParcelableExtra("game_type");
        assertEquals(expert.getGametypeList().get(0).getId(), type.getId());
    }

    @Test
    public void pickingASetOpensItsInstructions() throws Exception {
        String token = Accounts.signedIn("Bo", "bo-sets@example.test", "secret12");
        GameLevel moderate = levels(token).get(1);
        // Index 1 of this level's game types is used as the Homophones entry, and the text check
        // below confirms the name.
        Gametype homophones = moderate.getGametypeList().get(1);
        Host host = new Host();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameSetActivity.class)
                .putExtra("game_level_id", moderate.getId()).putExtra("game_type", homophones);
        Activity sets = host.start(GameSetActivity.class, intent);
        host.run(200, () -> false);
        // The set screen shows the type's name and its sets, numbered from 1.
        assertTrue(host.texts().containsAll(java.util.List.of("Homophones", "Set 1", "Set 2", "Set 3")));

        ((RecyclerView) sets.findViewById(IdResources.rvSet)).getChildAt(1).performClick();
        // Clicking child 1 picks the second set. The instruction intent must then carry the level
        // id, the type id and the id of getGameSetList().get(1).
        Activity instructions = host.top();
        assertEquals(GameInstructionActivity.class, instructions.getClass());
        assertEquals(moderate.getId(), instructions.getIntent().getIntExtra("game_level_id", -1));
        assertEquals(homophones.getId(), instructions.getIntent().getIntExtra("game_type_id", -1));
        assertEquals(homophones.getGameSetList().get(1).getId(), instructions.getIntent().getIntExtra("game_set_id", -1));
        // The instruction screen shows the intro text for this game type, taken from resources.
        assertTrue(host.texts().contains(instructions.getString(R.string.message_intro_homophones)));
    }

    @Test
    public void letsPlayLoadsTheSetsQuestionsAndStartsTheRound() throws Exception {
        String token = Accounts.signedIn("Cy", "cy-round@example.test", "secret12");
        GameLevel expert = levels(token).get(2);
        Gametype homophones = expert.getGametypeList().get(1);
        // Index 2 is the third set of this level's Homophones. Its questions are fetched here,
        // with the same three ids the screen sends, so the round's list can be compared with them.
        int setId = homophones.getGameSetList().get(2).getId();
        HashMap<String, String> body = new HashMap<>();
        body.put("gameLevelId", String.valueOf(expert.getId()));
        body.put("gameTypeId", String.valueOf(homophones.getId()));
        body.put("gameSetId", String.valueOf(setId));
        ArrayList<QuestionDetailsPojo> served = RetrofitClient.instance.createApi()
                .getDataForGames(buildHeaders(null, token, "wordpower/v1/getDataForGame"), body)
                .execute().body().getResponseData().getQuestionDetailsPojo();

        Host host = new Host();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInstructionActivity.class)
                .putExtra("game_level_id", expert.getId()).putExtra("game_type_id", homophones.getId())
                .putExtra("game_set_id", setId).putExtra("game_type_name", homophones.getGameTypeName());
        Activity instructions = host.start(GameInstructionActivity.class, intent);
        // Let's Play asks for the set's questions and starts the round only after they arrive, so
        // nothing is started right after the click.
        instructions.findViewById(IdResources.btnLetsPlay).performClick();
        Intent round = null;
        // Each pass advances the main looper by 50 ms and also sleeps 50 ms in real time, so the
        // network reply and its main-thread callback can both progress. There are at most 100
        // passes, about 10 seconds, and the loop stops at the first started activity.
        for (int t = 0; t < 100 && round == null; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            round = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(HomophonesGamesActivity.class.getName(), round.getComponent().getClassName());
        // The instruction screen finishes itself when it hands over to the round.
        assertTrue(instructions.isFinishing());
        // the intent crosses to the round as a device sends it, in a Parcel
        Parcel parcel = Parcel.obtain();
        round.writeToParcel(parcel, 0);
        // The read position goes back to 0 after writing; otherwise createFromParcel would start
        // reading at the end of the data.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // The extras are read back with this class loader, which the bundle needs to rebuild
        // QuestionDetailsPojo objects.
        received.setExtrasClassLoader(QuestionDetailsPojo.class.getClassLoader());
        ArrayList<QuestionDetailsPojo> questions = received.getParcelableArrayListExtra("game_questions");
        // A set holds ten questions. The first question's text and the tenth question's first
        // answer must match what the server served, which shows that order and the nested answer
        // lists survive the Parcel.
        assertEquals(10, questions.size());
        assertEquals(served.get(0).getQuestion(), questions.get(0).getQuestion());
        assertEquals(served.get(9).getAnswers().get(0).getAnswer(), questions.get(9).getAnswers().get(0).getAnswer());
        assertEquals(setId, received.getIntExtra("game_set_id", -1));
    }
}
