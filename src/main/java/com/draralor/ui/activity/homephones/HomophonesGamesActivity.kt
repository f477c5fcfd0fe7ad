/*
 * Runs the screen for a homophones quiz game: the presenter holds the game logic and calls back
 * into this activity to build answer buttons, fill question slots, show lives, play sounds and
 * gifs, and open the report. The countdown runs in CountDownTimerService, and its ticks arrive as
 * local broadcasts with the action "timer", which are passed on to the presenter only between
 * onResume and onPause. The answerLocked flag is shared by the click listener and
 * scheduleNextQuestion, so only one answer counts per question. Presenter state goes into the
 * saved bundle as a serializable map and is restored before presenter.onCreate runs.
 */
package com.draralor.ui.activity.homephones

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide

import com.draralor.model.Answer
import com.draralor.model.QuestionDetailsPojo
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.draralor.ui.activity.gamereport.GameReportActivity
import com.draralor.ui.service.CountDownTimerService
import com.draralor.util.view.custom.FlowLayout
import com.garvitec.ielts.R

import java.util.ArrayList
import java.util.HashMap

class HomophonesGamesActivity : BaseActivity(), HomophonesView {


    /**
     * Maps each answer's text to the generated id of its button, so the presenter can find a
     * button from an Answer. If two answers have the same text, the later button's id replaces the
     * earlier one.
     */
    private val answerIds = mutableMapOf<String, Int>()
    private var tickHandler: Handler? = null
    private var delayHandler: Handler? = null
    private var mediaPlayer: MediaPlayer? = null
    private val presenter: HomophonesPresenter = HomophonesPresenterImpl(this)
    /**
     * Question slots are filled in list order by AnswerClickListener, and each slot's tag must
     * hold an integer string.
     */
    private val questionViews: MutableList<TextView> = mutableListOf()
    /**
     * True from the moment an answer is tapped until the delayed next-question task runs.
     */
    private var answerLocked = false

    override fun getLayoutId(): Int {
        return R.layout.activity_homophones_qa
    }


    override fun getQuestions(): ArrayList<QuestionDetailsPojo> {
        // The !! throws if the launching intent carries no "game_questions" list.
        return intent.getParcelableArrayListExtra<QuestionDetailsPojo>("game_questions")!!
    }

    override fun clearAnswerIds() {
        answerIds.clear()
    }

    override fun stopSound() {
        mediaPlayer?.stop()
    }

    fun addTextViewToQuestionLayout(textView: View) {
        findViewById<FlowLayout>(R.id.llQuestion).addView(textView)
    }

    /**
     * Filled hearts are counted from ivLife_3 backwards: 3 fills all, 2 empties only ivLife_1, and
     * 1 leaves only ivLife_3 filled. Any other value, such as 0, a negative number or 4, shows all
     * three empty.
     */
    override fun showLives(life: Int) {
        when (life) {
            3 -> {
                findViewById<AppCompatImageView>(R.id.ivLife_1).setImageResource(R.drawable.ic_heart_filled)
                findViewById<AppCompatImageView>(R.id.ivLife_2).setImageResource(R.drawable.ic_heart_filled)
                findViewById<AppCompatImageView>(R.id.ivLife_3).setImageResource(R.drawable.ic_heart_filled)

            }
            1 -> {
                findViewById<AppCompatImageView>(R.id.ivLife_1).setImageResource(R.drawable.ic_heart_empty)
                findViewById<AppCompatImageView>(R.id.ivLife_2).setImageResource(R.drawable.ic_heart_empty)
                findViewById<AppCompatImageView>(R.id.ivLife_3).setImageResource(R.drawable.ic_heart_filled)
            }
            2 -> {
                findViewById<AppCompatImageView>(R.id.ivLife_1).setImageResource(R.drawable.ic_heart_empty)
                findViewById<AppCompatImageView>(R.id.ivLife_2).setImageResource(R.drawable.ic_heart_filled)
                findViewById<AppCompatImageView>(R.id.ivLife_3).setImageResource(R.drawable.ic_heart_filled)

            }
            else -> {
                findViewById<AppCompatImageView>(R.id.ivLife_1).setImageResource(R.drawable.ic_heart_empty)
                findViewById<AppCompatImageView>(R.id.ivLife_2).setImageResource(R.drawable.ic_heart_empty)
                findViewById<AppCompatImageView>(R.id.ivLife_3).setImageResource(R.drawable.ic_heart_empty)
            }
        }
    }

    /**
     * super is not called, so the default back behavior does not run here and the presenter
     * decides what happens.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun playSound(sound: Int) {
        // Each call releases the previous player before creating the new one, which
        // stopSound stops.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer.create(applicationContext, sound)
        // MediaPlayer.create returns null when the resource cannot be prepared, and the !! would
        // then throw.
        mediaPlayer!!.start()
    }

    override fun showGif(gif: Int) {
        // Skipping the memory cache makes Glide decode the gif again on each call instead of
        // reusing a cached copy.
        Glide.with(applicationContext).asGif().load(gif).skipMemoryCache(true)
            .into(findViewById<AppCompatImageView>(R.id.ivTimerAnimation))
    }

    override fun applyScreenOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun clearQuestionSlots() {
        findViewById<FlowLayout>(R.id.llQuestion).removeAllViews()

    }

    /**
     * This always reports portrait, whatever value was assigned to requestedOrientation.
     */
    override fun getRequestedOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null)
            // The state is restored before presenter.onCreate() so the presenter starts from the saved values.
            // The key must match the one written in onSaveInstanceState.
            presenter.restoreState(savedInstanceState.getSerializable("saved_instance") as HashMap<String, Any>)
        presenter.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing pending callbacks keeps loadQuestion from running after the activity is
        // destroyed.
        delayHandler?.removeCallbacksAndMessages(null)
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here stops timer broadcasts from reaching the presenter while the screen
        // is not in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(countDownReceiver)
        tickHandler?.removeCallbacksAndMessages(null)
        tickHandler = null
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(countDownReceiver, IntentFilter("timer"))
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("saved_instance", presenter.saveState())
    }

    /**
     * A broadcast with "is_running" true passes its "tick" value to the presenter, with 0 if it is
     * missing. A false or missing flag counts as time up, and a null intent is ignored.
     */
    private val countDownReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) {
                if (intent.getBooleanExtra("is_running", false)) {
                    presenter.setRemainingTime(intent.getIntExtra("tick", 0))
                } else {
                    presenter.onTimeUp()
                }
            }
        }
    }

    override fun stopCountdown() {
        // isServiceRunning and stopServiceByClass come from BaseActivity, so a service reported as
        // not running is left alone.
        if (!isServiceRunning(CountDownTimerService::class.java)) {
            return
        }
        stopServiceByClass(CountDownTimerService::class.java)
    }

    override fun removeAnswerViews() {
        findViewById<GridLayout>(R.id.llOptions).removeAllViews()
    }

    /**
     * textColor and bgColor here are color resource ids that ContextCompat resolves to color
     * values. btnId should be an id from createAnswerView, since no null check is made on the
     * lookup.
     */
    override fun setAnswerTextColor(btnId: Int, textColor: Int) {
        findViewById<Button>(btnId).setTextColor(
            ContextCompat.getColor(
                this,
                textColor
            )
        )
    }

    override fun highlightAnswer(btnId: Int, bgColor: Int) {
        findViewById<Button>(btnId).setBackgroundColor(
            ContextCompat.getColor(
                this,
                bgColor
            )
        )
    }

    override fun getAnswerViewId(answer: Answer): Int? {
        // Returns null when no button was created for this answer's text.
        return answerIds[answer.answer]
    }

    override fun setUpViews() {
        this.findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            presenter.onBackPressed()
        }
    }

    override fun showResult(
        score: Int,
        highScore: Int,
        totalTime: Int,
        correctAnswer: Int,
        pointsEarned: Int
    ) {
        val intent = Intent(this, GameReportActivity::class.java)
        intent.putExtra("score", score)
        intent.putExtra("best_score", highScore)
        intent.putExtra("duration", totalTime)
        intent.putExtra("correct_answer", correctAnswer)
        intent.putExtra("points_earned", pointsEarned)
        // The game identifiers are copied from the intent that started this screen. Missing int
        // extras become -1, and a missing name becomes null.
        intent.putExtra("game_type_name", getIntent().getStringExtra("game_type_name"))
        intent.putExtra("game_level_id", getIntent().getIntExtra("game_level_id", -1))
        intent.putExtra("game_type_id", getIntent().getIntExtra("game_type_id", -1))
        intent.putExtra("game_set_id", getIntent().getIntExtra("game_set_id", -1))
        startActivity(intent)
    }

    override fun scheduleNextQuestion(time: Long) {
        // The lock is set again here so that taps stay blocked for the whole delay, even if the
        // presenter schedules the next question without a tap.
        answerLocked = true
        // A new Handler is created for each call on the current thread's looper, and it replaces
        // the one held in delayHandler.
        delayHandler = Handler()
        // time is in seconds, so a value of 2 posts loadQuestion after 2000 ms.
        delayHandler!!.postDelayed({
            answerLocked = false
            presenter.loadQuestion()
        }, time * 1000)
    }

    /**
     * Builds a button that fills a frame 500 pixels wide with 10 pixels of padding on each side.
     * The button's id is recorded in answerIds before the click listener is attached, so the
     * presenter can look it up later.
     */
    override fun createAnswerView(answer: Answer, bgColor: Int, txtColor: Int): FrameLayout {
        val layout = FrameLayout(this)
        val btn = Button(this)
        btn.isAllCaps = false
        btn.text = answer.answer
        btn.setTextColor(ContextCompat.getColor(this, txtColor))
        btn.setBackgroundColor(ContextCompat.getColor(this, bgColor))
        btn.id = ViewCompat.generateViewId()
        answerIds[answer.answer] = btn.id
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        btn.layoutParams = params
        btn.setOnClickListener(AnswerClickListener(btn, this, answer, txtColor, bgColor))
        layout.addView(btn)
        val layoutParams = FrameLayout.LayoutParams(
            500,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        layout.setPadding(10, 10, 10, 10)
        layout.layoutParams = layoutParams
        return layout
    }

    /**
     * Handles a tap on one answer button and reads and writes the activity's private state
     * directly.
     */
    class AnswerClickListener(
        private val btn: Button,
        private val activity: HomophonesGamesActivity,
        private val answer: Answer,
        txtColor: Int,
        bgColor: Int
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            if (activity.answerLocked)
                return
            // The early return guarantees the lock is false here, so this always sets it to true.
            // Further taps are ignored until the delayed task posted by scheduleNextQuestion clears it.
            activity.answerLocked = !activity.answerLocked
            // The presenter gets the selection before the slot is filled, so it sees the button id
            // ahead of the matching recordAnswer call.
            activity.presenter.onAnswerSelected(answer, btn.id)
            // Put the chosen answer into the first empty question slot
            run placeAnswer@
            {
                // Only the first slot whose text is blank after trimming gets the answer. If no
                // slot is blank, nothing is placed and recordAnswer is not called.
                activity.questionViews.forEach {
                    val text = it.text.toString()
                    if (text.trim().isEmpty()) {
                        it.text = btn.text
                        activity.presenter
                            .recordAnswer(
                                it.tag.toString().toInt(),
                                btn.id
                            )
                        return@placeAnswer
                    }
                }
            }
        }
    }

    override fun addAnswerView(btn: FrameLayout) {
        // Answer frames are added to the grid in the order the presenter supplies them.
        findViewById<GridLayout>(R.id.llOptions).addView(btn)
    }

    override fun startCountdown(totalTime: Long, interval: Long) {
        // The total time and interval are sent as Long extras, and the service reports back
        // through the "timer" broadcasts handled by countDownReceiver.
        startService(Intent(this, CountDownTimerService::class.java).also {
            it.putExtra("total_time", totalTime)
            it.putExtra("interval", interval)
        })
    }

}
