/*
 * Shows a synonyms quiz whose rules live in SynonymsPresenter. The activity carries out the
 * presenter's calls: it builds and recolors answer buttons, draws the lives, plays sounds and a
 * gif, and opens the report screen with the results. Timing comes from CountDownTimerService,
 * which is started and stopped by class; its "timer" local broadcasts are received only between
 * onResume and onPause and are passed on as remaining ticks or as time-up. After an answer,
 * isWaiting and a delayed runnable gate the next question. Presenter state goes into the
 * saved-instance bundle under "saved_instance" and comes back from it in onCreate.
 */
package com.draralor.ui.activity.synonyms

import androidx.core.view.ViewCompat
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.draralor.model.Answer
import com.draralor.model.QuestionDetailsPojo
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.draralor.ui.activity.gamereport.GameReportActivity
import com.draralor.ui.service.CountDownTimerService
import com.garvitec.ielts.R
import kotlinx.android.synthetic.main.activity_synonyms_qa.*

class SynonymsGamesActivity : BaseActivity(), SynonymsView {

    private var mediaPlayer: MediaPlayer? = null
    private var delayHandler: Handler? = null
    private var tickHandler: Handler? = null
    // Shared with AnswerClickListener. While true, option taps are ignored, until the delayed
    // runnable in scheduleNextQuestion clears it and loads the next question.
    internal var isWaiting = false
    // Maps each answer's text to the id of the button built for it, so the presenter can find a
    // button by answer. Two answers with the same text keep only the last button's id.
    // getOptionView fills it and clearOptionIds empties it.
    private val answerIds = HashMap<String, Int>()
    internal val presenter: SynonymsPresenter = SynonymsPresenterImpl(this)

    override fun getQuestions(): ArrayList<QuestionDetailsPojo> {
        // The !! throws if the launching intent carries no "game_questions" list.
        return intent.getParcelableArrayListExtra<QuestionDetailsPojo>("game_questions")!!
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_synonyms_qa
    }

    override fun applyScreenOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun scheduleNextQuestion(seconds: Long) {
        // isWaiting is set before the delay starts, so taps are ignored during the pause. For
        // example, seconds = 2 posts the runnable 2000 ms later.
        isWaiting = true
        delayHandler = Handler()
        val runnable = Runnable {
            isWaiting = false
            presenter.loadQuestion()
        }
        delayHandler!!.postDelayed(runnable, seconds * 1000)
    }

    override fun updateLives(lives: Int) {
        // Hearts fill from ivLife_3 toward ivLife_1: 1 life fills only ivLife_3 and 3 lives fill
        // all three. Any other value, including 0, negatives or more than 3, empties all three.
        when (lives) {
            1 -> {
                ivLife_1.setImageResource(R.drawable.ic_heart_empty)
                ivLife_2.setImageResource(R.drawable.ic_heart_empty)
                ivLife_3.setImageResource(R.drawable.ic_heart_filled)
            }
            2 -> {
                ivLife_1.setImageResource(R.drawable.ic_heart_empty)
                ivLife_2.setImageResource(R.drawable.ic_heart_filled)
                ivLife_3.setImageResource(R.drawable.ic_heart_filled)
            }
            3 -> {
                ivLife_1.setImageResource(R.drawable.ic_heart_filled)
                ivLife_2.setImageResource(R.drawable.ic_heart_filled)
                ivLife_3.setImageResource(R.drawable.ic_heart_filled)
            }
            else -> {
                ivLife_1.setImageResource(R.drawable.ic_heart_empty)
                ivLife_2.setImageResource(R.drawable.ic_heart_empty)
                ivLife_3.setImageResource(R.drawable.ic_heart_empty)
            }
        }
    }

    override fun removeOptionViews() {
        llOptions.removeAllViews()
    }

    // optionId is a generated button id from getOptionId. color is a color resource id, resolved
    // here against this context, not a packed color value.
    override fun setOptionBackgroundColor(optionId: Int, color: Int) {
        findViewById<Button>(optionId).setBackgroundColor(ContextCompat.getColor(this, color))
    }

    override fun setOptionTextColor(optionId: Int, color: Int) {
        findViewById<Button>(optionId).setTextColor(ContextCompat.getColor(this, color))
    }

    override fun clearOptionIds() {
        answerIds.clear()
    }

    override fun stopSound() {
        mediaPlayer?.stop()
    }

    // A previous player is stopped if it is still playing, and released.
    override fun playSoundResource(resourceId: Int) {
        mediaPlayer?.let { player ->
            if (player.isPlaying) {
                player.stop()
            }
            player.release()
        }
        mediaPlayer = MediaPlayer.create(applicationContext, resourceId)
        mediaPlayer!!.start()
    }

    override fun setCharacterGif(resourceId: Int) {
        // skipMemoryCache makes Glide load the gif again instead of reusing a copy held in memory.
        Glide.with(this).asGif().load(resourceId).skipMemoryCache(true).into(ivTimerAnimation)
    }

    override fun startTimer(totalTime: Long, interval: Long) {
        // A call made while the service is running is ignored, so the running countdown keeps its
        // time and is not restarted with totalTime.
        if (isServiceRunning(CountDownTimerService::class.java)) {
            return
        }
        val intent = Intent(this, CountDownTimerService::class.java)
        intent.putExtra("total_time", totalTime)
        intent.putExtra("interval", interval)
        startService(intent)
    }

    // The game identifiers are copied from the launching intent. A missing int extra becomes -1
    // and a missing name becomes null.
    override fun showResult(score: Int, bestScore: Int, duration: Int, correctAnswer: Int, pointsEarned: Int) {
        val intent = Intent(this, GameReportActivity::class.java)
        intent.putExtra("score", score)
        intent.putExtra("best_score", bestScore)
        intent.putExtra("duration", duration)
        intent.putExtra("correct_answer", correctAnswer)
        intent.putExtra("points_earned", pointsEarned)
        intent.putExtra("game_type_name",
                getIntent().getStringExtra("game_type_name"))
        intent.putExtra("game_level_id",
                getIntent().getIntExtra("game_level_id", -1))
        intent.putExtra("game_type_id",
                getIntent().getIntExtra("game_type_id", -1))
        intent.putExtra("game_set_id",
                getIntent().getIntExtra("game_set_id", -1))
        startActivity(intent)
    }

    override fun stopTimer() {
        // Nothing is stopped when no instance of the service is running.
        if (!isServiceRunning(CountDownTimerService::class.java)) {
            return
        }
        stopServiceByClass(CountDownTimerService::class.java)
    }

    override fun setUpViews() {
        ivBack.setOnClickListener { presenter.onBackPressed() }
    }

    override fun addOptionView(layout: FrameLayout) {
        llOptions.addView(layout)
    }

    // Builds a button that fills a FrameLayout 325 pixels wide with 10-pixel padding. The button
    // gets a generated id, recorded in answerIds under the answer text, and its listener hands the
    // answer to the presenter. The caller adds the returned container with addOptionView.
    override fun getOptionView(answer: Answer, backgroundColor: Int, textColor: Int): FrameLayout {
        val container = FrameLayout(this)
        val button = Button(this)
        button.isAllCaps = false
        button.text = answer.getAnswer()
        button.setTextColor(ContextCompat.getColor(this, textColor))
        button.setBackgroundColor(ContextCompat.getColor(this, backgroundColor))
        button.id = ViewCompat.generateViewId()
        answerIds[answer.getAnswer()] = button.id
        button.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        button.setOnClickListener(AnswerClickListener(button, this, answer, textColor, backgroundColor))
        container.addView(button)
        val params = FrameLayout.LayoutParams(325, ViewGroup.LayoutParams.WRAP_CONTENT)
        container.setPadding(10, 10, 10, 10)
        container.layoutParams = params
        return container
    }

    // Returns null for an answer whose text has had no button built since the last clearOptionIds.
    override fun getOptionId(answer: Answer): Int? {
        return answerIds[answer.getAnswer()]
    }

    // The game screen is always shown in portrait
    override fun getRequestedOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    // super.onBackPressed() is not called, so leaving the screen is left to the presenter.
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // State is restored before presenter.onCreate() so the presenter starts from the saved game.
        savedInstanceState?.run {
            // The unchecked cast expects the map that onSaveInstanceState stored from
            // presenter.getState().
            val savedState = getSerializable("saved_instance") as HashMap<String, Any>
            presenter.restoreState(savedState)
        }
        presenter.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending next-question runnables are removed, so they do not call the presenter after the
        // activity is destroyed.
        delayHandler?.removeCallbacksAndMessages(null)
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onPause() {
        super.onPause()
        // The receiver is removed before presenter.onPause runs, so no tick reaches the presenter
        // while the screen is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(countDownBroadcastReceiver)
        tickHandler?.removeCallbacksAndMessages(null)
        tickHandler = null
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Matches local broadcasts with the action "timer". Together with onPause, this limits
        // tick handling to the time the screen is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(countDownBroadcastReceiver, IntentFilter("timer"))
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate reads this map back under the same key and passes it to presenter.restoreState.
        outState.putSerializable("saved_instance", presenter.getState())
    }

    private var countDownBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.run {
                // An intent with is_running true carries the current tick, which defaults to 0 if
                // absent. Any other intent, including one without the extra, is treated as time
                // up.
                if (intent.getBooleanExtra("is_running", false)) {
                    val currentTick = intent.getIntExtra("tick", 0)
                    presenter.setRemainingTime(currentTick)
                } else {
                    presenter.onTimeUp()
                }
            }
        }
    }
}
