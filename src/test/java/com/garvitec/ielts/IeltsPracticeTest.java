/*
 * Drives the app's practice flow end to end under Robolectric, through the menu, a program, a
 * unit, a question screen, then statistics and review. Each test starts the launcher activity on a
 * new Host and waits for the menu. A server started once for the class supplies the question sets,
 * counts and percentages the tests assert. Helpers find views by walking the current window's view
 * tree, so they see only what is attached right now. Screens change asynchronously, so every
 * navigation is followed by waitFor or a host.run poll before views are read.
 */
package com.garvitec.ielts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.garvitec.ielts.view.BlankInputTextView;
import com.garvitec.ielts.view.HistogramView;
import com.garvitec.ielts.view.ListLabelView;
import com.garvitec.ielts.view.MultipleItemView;
import com.garvitec.ielts.view.dragview.DragTextView;
import host.Host;
import host.Servers;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Practice against the stand-in server: programs, units, question sets, statistics and review. */
@RunWith(RobolectricTestRunner.class)
public class IeltsPracticeTest {
    /**
     * Both fields are replaced in toMenu before every test, so no screen state carries over
     * between tests; every helper reads views through a.
     */
    private Host host;
    private Activity a;

    @BeforeClass
    public static void startServer() {
        // Runs once, before the first toMenu call, so the server's data is ready when any activity
        // starts loading lists.
        Servers.ielts();
    }

    @Before
    public void toMenu() throws Exception {
        host = new Host();
        // Every lookup in this class goes through this one activity, so screens reached later must
        // be views swapped into it, not new activities.
        a = host.start(Host.launcher("com.garvitec.ielts."), null);
        // Tests start only once the menu layout is attached, so their first tap on
        // menu_practice_btn finds the button.
        waitFor(R.id.menu_layout);
    }

    private void waitFor(int rootId) throws InterruptedException {
        // host.run is given a 15000 ms limit and a condition; a false result means the root never
        // appeared, and the message names the resource entry, e.g. "timed out waiting for
        // menu_layout".
        if (!host.run(15000, () -> a.findViewById(rootId) != null)) {
            fail("timed out waiting for " + a.getResources().getResourceEntryName(rootId));
        }
    }

    private void tap(int id) {
        // findViewById returns null when the id is not on the current screen, so tapping too early
        // throws NullPointerException instead of silently doing nothing.
        a.findViewById(id).performClick();
    }

    private <T extends View> List<T> all(Class<T> type) {
        List<T> out = new ArrayList<>();
        // The walk starts at the activity's decor view, so dialogs, which have their own windows,
        // are not searched; answerDialog walks the dialog's decor view for that reason.
        collect(a.getWindow().getDecorView(), type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // A view is added before its children, giving depth-first pre-order; tests rely on this
        // order, e.g. blanks.get(1) is the second blank and choices.get(0) the first choice.
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    private <T extends TextView> T named(Class<T> type, String text) {
        // Matches by suffix and returns the first match in tree order, so a label with extra
        // leading text still matches, and of two views ending alike the earlier one wins.
        for (T v : all(type)) if (v.getText().toString().endsWith(text)) return v;
        throw new AssertionError("no " + type.getSimpleName() + " reading " + text);
    }

    /** Types into the shown dialog's field and presses one of its buttons. */
    private void answerDialog(String typed, int button) {
        // The latest dialog is the one opened by the click just before this call; a closed dialog
        // fails the assertion here.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        List<EditText> edits = new ArrayList<>();
        collect(d.getWindow().getDecorView(), EditText.class, edits);
        // Only the first EditText in the dialog is filled.
        edits.get(0).setText(typed);
        d.getButton(button).performClick();
        // Idling the main looper lets the click's queued work run, so callers read the updated
        // blanks right after this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a word of the drag screen as a finger would: down on it, then up over the box. */
    private void drag(String word) {
        drag(word, true);
    }

    /** The same, released over the box or 100 px below the word. */
    private void drag(String word, boolean ontoBox) {
        shadowOf(Looper.getMainLooper()).idle();   // the frame that lays out the words and the box
        DragTextView v = named(DragTextView.class, word);
        // Touch coordinates are relative to the word, so the offset between box and word edges
        // plus 20 and 10 px lands inside the box; e.g. box left 200 and word left 50 give x = 170.
        // Otherwise x stays 5 and y goes to 105, 100 px below the down point.
        float x = ontoBox ? box(0).getLeft() - v.getLeft() + 20 : 5;
        float y = ontoBox ? box(0).getTop() - v.getTop() + 10 : 105;
        // Down at (5, 5) inside the word, then move and up at the same target, with rising event
        // times 0, 5 and 10.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The drag screen's box for the current picture or clip, and its clear button. */
    private TextView box(int child) {
        // Relies on child order inside drag_exam_content: 0 is the box and 1 the clear button.
        return (TextView) ((ViewGroup) a.findViewById(R.id.drag_exam_content)).getChildAt(child);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Practice, a program, then one of its units: the first question set. */
    private void openUnit(String program, String unit, int screen) throws Exception {
        tap(R.id.menu_practice_btn);
        waitFor(R.id.practice_menu_layout);
        named(ListLabelView.class, program).performClick();
        // Clicking a program replaces the labels with its units in place; waiting for the first
        // unit keeps the next named call from matching the old list. The result is not checked, so
        // a timeout shows up in that call's AssertionError.
        host.run(15000, () -> !all(ListLabelView.class).isEmpty()
                && all(ListLabelView.class).get(0).getText().toString().equals(unitsOf(program).get(0)));
        named(ListLabelView.class, unit).performClick();
        waitFor(screen);
    }

    /**
     * Expected unit labels in display order; every program other than "Vocabulary" gets the
     * reading units.
     */
    private static List<String> unitsOf(String program) {
        return program.equals("Vocabulary")
                ? List.of("Fill in the blanks", "Match the pictures", "Match the sound clips")
                : List.of("Main ideas", "Details");
    }

    private static List<String> texts(List<? extends TextView> views) {
        List<String> out = new ArrayList<>();
        for (TextView v : views) out.add(v.getText().toString());
        return out;
    }

    private float[] histogram() throws Exception {
        // Reads the private data array of the HistogramView shown as static_image; its indices 0,
        // 1 and 2 are the bars asserted below.
        java.lang.reflect.Field f = HistogramView.class.getDeclaredField("data");
        f.setAccessible(true);
        return (float[]) f.get(a.findViewById(R.id.static_image));
    }

    @Test
    public void practiceListsProgramsAndAProgramItsUnits() throws Exception {
        tap(R.id.menu_practice_btn);
        waitFor(R.id.practice_menu_layout);
        // The exact list and order of program labels.
        assertEquals(List.of("Academic Reading", "Vocabulary"), texts(all(ListLabelView.class)));

        named(ListLabelView.class, "Vocabulary").performClick();
        assertTrue(host.run(15000, () -> texts(all(ListLabelView.class)).equals(unitsOf("Vocabulary"))));
        // Choosing a program keeps the practice menu screen and only swaps its list.
        assertTrue(a.findViewById(R.id.practice_menu_layout) != null);
    }

    @Test
    public void multipleChoiceSetPartlyWrongThenStatisticsReviewAndNextSet() throws Exception {
        openUnit("Academic Reading", "Main ideas", R.id.multiple_choice_layout);
        assertEquals("Question 1/2", text(R.id.multiple_info));
        assertTrue(text(R.id.multiple_question).startsWith("1. \"The city's new tram line"));
        assertEquals(4, all(MultipleItemView.class).size());
        // the first one wrong, the second one right; each answer is still checked on coming back
        named(MultipleItemView.class, "Trams cost more than buses").performClick();
        tap(R.id.multiple_next_button);
        assertEquals("Question 2/2", text(R.id.multiple_info));
        assertEquals("Submit", text(R.id.multiple_next_button));
        named(MultipleItemView.class, "Bees are of great economic value").performClick();
        tap(R.id.multiple_previous_button);
        assertEquals("Question 1/2", text(R.id.multiple_info));
        // Going back to question 1 restores the choice picked there.
        assertTrue(named(MultipleItemView.class, "Trams cost more than buses").getIsChecked());
        tap(R.id.multiple_next_button);
        assertTrue(named(MultipleItemView.class, "Bees are of great economic value").getIsChecked());
        // On question 2 the next button reads Submit, so this tap submits the set.
        tap(R.id.multiple_next_button);
        waitFor(R.id.practice_static_layout);

        assertEquals("Questions: 2, Correct: 1", text(R.id.static_info));
        float[] bars = histogram();   // top, average, yours over this set's users: 100, 50 (seed) and 50
        assertEquals(100f, bars[0], 0.01f);
        // 66.7 is (100 + 50 + 50) / 3, and yours is 1 of 2 correct, i.e. 50.
        assertEquals(66.7f, bars[1], 0.01f);
        assertEquals(50f, bars[2], 0.01f);
        assertEquals("Next", text(R.id.static_back_button));

        tap(R.id.static_review_button);
        waitFor(R.id.practice_review_layout);
        List<MultipleItemView> choices = all(MultipleItemView.class);
        // Review lists both questions' choices together: the four of question 1 plus three more.
        assertEquals(7, choices.size());
        // The first choice of question 1 is shown in the right color although it was not picked,
        // while the wrong pick is red.
        assertEquals(Util.MULTIPLE_ITEM_RIGHT_COLOR, choices.get(0).getCurrentTextColor());
        assertEquals(Util.MULTIPLE_ITEM_RIGHT_COLOR, named(MultipleItemView.class, "Bees are of great economic value").getCurrentTextColor());
        assertEquals(android.graphics.Color.RED, named(MultipleItemView.class, "Trams cost more than buses").getCurrentTextColor());
        assertTrue(host.texts().contains("Reason: The contrast \"although ... small\" points to how much bees are worth."));

        tap(R.id.review_back_button);
        // Leaving review opens the unit's next set, whose first question mentions sleep and whose
        // numbering starts again at 1/2.
        assertTrue(host.run(15000, () -> a.findViewById(R.id.multiple_info) != null
                && text(R.id.multiple_question).contains("Sleep helps the brain")));
        assertEquals("Question 1/2", text(R.id.multiple_info));
    }

    @Test
    public void fillInTheBlanksThenStatisticsReviewAndNextSet() throws Exception {
        openUnit("Vocabulary", "Fill in the blanks", R.id.fill_blank_layout);
        assertEquals("Question 1/1", text(R.id.fill_blank_info));
        assertEquals("Submit", text(R.id.fill_blank_next_button));
        // The word box for the blanks is shown as one line of words.
        assertTrue(host.texts().contains("rain, snow, wind, sun"));
        List<BlankInputTextView> blanks = all(BlankInputTextView.class);
        assertEquals(List.of("(tap to answer)", "(tap to answer)", "(tap to answer)"), texts(blanks));

        blanks.get(0).performClick();
        answerDialog("snow", AlertDialog.BUTTON_POSITIVE);
        all(BlankInputTextView.class).get(1).performClick();
        // Whitespace-only text counts as empty, so the second blank keeps its placeholder.
        answerDialog("   ", AlertDialog.BUTTON_POSITIVE);   // empty input is ignored
        assertEquals(List.of("snow", "(tap to answer)", "(tap to answer)"), texts(all(BlankInputTextView.class)));
        all(BlankInputTextView.class).get(1).performClick();
        answerDialog("rain", AlertDialog.BUTTON_POSITIVE);   // wrong: "wind"
        all(BlankInputTextView.class).get(2).performClick();
        answerDialog("rain", AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of("snow", "rain", "rain"), texts(all(BlankInputTextView.class)));
        // A filled blank is written into its sentence after its number marker.
        assertTrue(host.texts().contains("It is cold when [1] snow falls."));

        tap(R.id.fill_blank_next_button);
        waitFor(R.id.practice_static_layout);
        assertEquals("Blanks: 3, Correct: 2", text(R.id.static_info));
        // Yours is 2 of 3 blanks, 2 / 3 × 100 ≈ 66.7.
        assertEquals(66.7f, histogram()[2], 0.01f);

        tap(R.id.static_review_button);
        // Fill-in review reuses the fill_blank screen labeled "Review 1/1" instead of
        // practice_review_layout.
        assertTrue(host.run(15000, () -> a.findViewById(R.id.fill_blank_info) != null
                && text(R.id.fill_blank_info).equals("Review 1/1")));
        assertTrue(host.texts().containsAll(List.of("The [2] rain blows the leaves away.",
                "1. Correct answer: snow", "2. Correct answer: wind", "3. Correct answer: rain")));
        assertEquals("Redo", text(R.id.fill_blank_previous_button));
        assertEquals("Next", text(R.id.fill_blank_next_button));

        tap(R.id.fill_blank_previous_button);   // redo: the same set, with the answers given
        assertTrue(host.run(15000, () -> text(R.id.fill_blank_info).equals("Question 1/1")));
        // Redo keeps the earlier answers, so only the wrong blank needs changing.
        assertEquals(List.of("snow", "rain", "rain"), texts(all(BlankInputTextView.class)));
        all(BlankInputTextView.class).get(1).performClick();
        answerDialog("wind", AlertDialog.BUTTON_POSITIVE);
        tap(R.id.fill_blank_next_button);
        waitFor(R.id.practice_static_layout);
        assertEquals("Blanks: 3, Correct: 3", text(R.id.static_info));

        tap(R.id.static_back_button);   // "Next": the unit's next set
        assertTrue(host.run(15000, () -> a.findViewById(R.id.fill_blank_info) != null
                && host.texts().contains("fog, storm, heat")));
        assertEquals(2, all(BlankInputTextView.class).size());
        // This set has two questions, so the button moves to question 2 instead of submitting.
        tap(R.id.fill_blank_next_button);   // a word box of times keeps its colons
        assertEquals("Question 2/2", text(R.id.fill_blank_info));
        assertTrue(host.texts().contains("9:30, 10:15"));
    }

    @Test
    public void aSetWithAnEmptyQuestionRecordShowsTheQuestionsItHolds() throws Exception {
        openUnit("Academic Reading", "Details", R.id.multiple_choice_layout);   // 2 questions and an empty record
        assertEquals("Question 1/2", text(R.id.multiple_info));
        tap(R.id.multiple_next_button);
        assertEquals("Submit", text(R.id.multiple_next_button));
        // The second tap is Submit, with no choices picked on either question.
        tap(R.id.multiple_next_button);
        waitFor(R.id.practice_static_layout);
        // The count of 2 shows the empty record adds no question.
        assertEquals("Questions: 2, Correct: 1", text(R.id.static_info));
    }

    @Test
    public void dragWordsOntoPicturesThenStatisticsAndReview() throws Exception {
        openUnit("Vocabulary", "Match the pictures", R.id.drag_exam_layout);
        assertEquals("Question 1/1", text(R.id.drag_info));
        assertEquals("Picture 1/3", text(R.id.drag_item_info));
        // The picture is already decoded into drag_image as a bitmap before the first drag.
        assertEquals(120, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.drag_image)).getDrawable()).getBitmap().getWidth());
        assertEquals(3, all(DragTextView.class).size());
        drag("circle", false);   // released away from the box: no answer
        assertEquals("", box(0).getText().toString());
        drag("circle");
        assertEquals("circle", box(0).getText().toString());

        tap(R.id.drag_next_button);
        assertEquals("Picture 2/3", text(R.id.drag_item_info));
        assertEquals("", box(0).getText().toString());
        drag("circle");
        box(1).performClick();   // X clears the box
        assertEquals("", box(0).getText().toString());
        drag("triangle");        // wrong: a square
        tap(R.id.drag_previous_button);
        assertEquals("Picture 1/3", text(R.id.drag_item_info));
        // Each picture keeps its own answer when moving between pictures.
        assertEquals("circle", box(0).getText().toString());
        tap(R.id.drag_next_button);
        assertEquals("triangle", box(0).getText().toString());
        tap(R.id.drag_next_button);
        assertEquals("Picture 3/3", text(R.id.drag_item_info));
        assertEquals("Submit", text(R.id.drag_next_button));
        drag("triangle");
        tap(R.id.drag_next_button);
        waitFor(R.id.practice_static_layout);
        assertEquals("Questions: 1, Correct: 0", text(R.id.static_info));   // one of its three pictures is wrong

        tap(R.id.static_review_button);
        waitFor(R.id.practice_review_layout);
        List<String> shown = host.texts();
        assertTrue(shown.contains("1. Drag each word onto the picture it names."));
        TextView[] wrong = {null};
        // Keeps the last user-answer view colored red; if none is found, the getParent call below
        // throws NullPointerException.
        for (TextView v : all(TextView.class)) {
            if (v.getId() == R.id.drag_review_choice_user_answer && v.getCurrentTextColor() == Color.RED) wrong[0] = v;
        }
        // The correct answer sits in the same row as the user's answer.
        ViewGroup row = (ViewGroup) wrong[0].getParent();
        assertEquals("triangle", wrong[0].getText().toString());
        assertEquals("square", ((TextView) row.findViewById(R.id.drag_review_choice_answer)).getText().toString());
        // The first TextView ending in "circle" is the right-colored answer.
        assertEquals(Util.MULTIPLE_ITEM_RIGHT_COLOR, named(TextView.class, "circle").getCurrentTextColor());
    }

    @Test
    public void dragSoundClipPlaysThroughTheAudioPlayer() throws Exception {
        openUnit("Vocabulary", "Match the sound clips", R.id.drag_exam_layout);
        assertEquals("Sound clip 1/3", text(R.id.drag_item_info));
        assertEquals("1. Listen to each clip and drag the words that say how many beeps you hear.", text(R.id.drag_exam_description));
        // The clip's address is built from the server's host, so it must equal the source the
        // activity hands to its player.
        String clip = Servers.ielts().host() + "/ielts/media/311.wav";
        // Registers the clip with the shadow player, 2000 ms long and with no preparation delay,
        // so it can prepare and play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(2000, 0));

        tap(R.id.drag_image);
        // A loading dialog is shown while the clip is being prepared.
        AlertDialog loading = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Reaches the activity's private main object, then its player, by reflection.
        Object main = field(a, "main");
        MediaPlayer player = (MediaPlayer) field(main, "player");
        // Playback starts and the loading dialog closes once preparation completes.
        assertTrue(host.run(5000, () -> player.isPlaying() && !loading.isShowing()));
        assertEquals(DataSource.toDataSource(clip), shadowOf(player).getDataSource());

        drag("one beep");
        tap(R.id.drag_next_button);
        assertEquals("Sound clip 2/3", text(R.id.drag_item_info));
        // Moving to the next clip stops playback.
        assertTrue(!player.isPlaying());
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only in the object's own class, so an inherited field throws
        // NoSuchFieldException.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
