/*
 * Hosts a timed multiple-choice level quiz and acts as the passive view for
 * LevelQuizPresenterImpl, which owns all quiz state and decides what is shown. A countdown service
 * started here sends ticks through LocalBroadcastManager with action "timer", and the receiver
 * forwards them to the presenter, which turns them into progress-bar updates or a timeout. A tap
 * on an option card runs a press animation, colors the card by correctness, and reports the
 * answer; the presenter then records it and advances through scheduleNextQuestion. Lifecycle calls
 * are passed on in a fixed order, with presenter state saved as a serializable map and restored
 * before presenter.onCreate. Once the score is submitted, showResult either opens the home screen
 * or hands the result back to the caller.
 */
package com.draralor.ui.activity.levelquiz

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.draralor.IdResources
import com.draralor.model.Answer
import com.draralor.model.QuestionDetailsPojo
import com.draralor.model.SuggestedLevelData
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.draralor.ui.activity.home.HomeActivity
import com.draralor.ui.service.CountDownTimerService
import com.draralor.util.anim.AppUtils
import com.draralor.util.view.custom.adapter.BaseOptionAdapter
import com.draralor.util.view.custom.adapter.ItemViewHolder
import com.garvitec.ielts.R

/**
 * In this screen, an individual can choose one of the answers to a question.
 * The questions are passed in with the intent.
 * @see R.layout.activity_level_quiz
 */

class LevelQuizActivity : BaseActivity(), LevelQuizView {
    /**
     * Created eagerly with this activity as its view; the presenter drives the screen by calling
     * back into the overrides below.
     */
    private val presenter: LevelQuizPresenter = LevelQuizPresenterImpl(this)
    /**
     * Assigned only in setQuizOptions, so setupOptionsRecycler and showQuestion must run after it
     * or they throw UninitializedPropertyAccessException.
     */
    private lateinit var mQuizAdapter: BaseOptionAdapter<Answer>
    /**
     * Registered in onResume and unregistered in onPause, so ticks are handled only while the
     * screen is in the foreground.
     */
    private val countDownBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // While the countdown runs, each broadcast carries the remaining count in "tick";
                // a missing is_running extra is treated like false, so it also ends the question
                // as a timeout.
                if (intent.getBooleanExtra("is_running", false)) {
                    presenter.onTimerTick(intent.getIntExtra("tick", 0))
                } else {
                    // count down complete
                    presenter.onTimeUp()
                }
            }

        }
    }

    /**
     * Same extra that showResult checks; true makes quitting and finishing lead to HomeActivity
     * instead of back to the caller.
     */
    override fun isSignupFlow(): Boolean = intent.getBooleanExtra("is_signup", false)

    override fun scheduleNextQuestion(delay: Long) {
        // Handler() binds to the calling thread's looper; both callers, the timer receiver and the
        // option click animation, run on the main thread.
        Handler().postDelayed({ presenter.showNextQuestion() }, delay)
    }

    override fun setOptionIcon(viewId: Int, iconId: Int) {
        // Used by the presenter to redraw every progress dot in onCreate; unlike
        // updateOptionStatus it is not wrapped in runOnUiThread.
        findViewById<ImageView>(viewId).setImageResource(iconId)
    }

    override fun setQuizOptions(options: ArrayList<Answer>) {
        // Built once with an empty list; each question later swaps its answers in through setItems
        // in showQuestion.
        mQuizAdapter = object : BaseOptionAdapter<Answer>(R.layout.item_level_question_option, options) {
            override fun bindItem(holder: ItemViewHolder, objects: Answer, position: Int) {
                // The `options` is a list of type `Answer`. Here, we just
                // call a method to bind the value to the UI correctly.
                bindOptionView(holder, objects, position)
            }
        }

    }

    /**
     * Sets the answered question's dot to status and moves the accent dot to the next one.
     * Example: questionNo 3 with ic_cross puts a cross on dot 3 and the accent on dot 4; question
     * 10 has no next dot, and numbers outside 1 to 10 change nothing.
     */
    override fun updateOptionStatus(questionNo: Int, status: Int) {
        runOnUiThread {
            when (questionNo) {
                1 -> {
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_1).setImageResource(status)
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_2).setImageResource(R.drawable.ic_dot_accent)
                }
                2 -> {
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_2).setImageResource(status)
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_3).setImageResource(R.drawable.ic_dot_accent)
                }
                3 -> {
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_3).setImageResource(status)
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_4).setImageResource(R.drawable.ic_dot_accent)
                }
                4 -> {
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_4).setImageResource(status)
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_5).setImageResource(R.drawable.ic_dot_accent)
                }
                5 -> {
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_5).setImageResource(status)
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_6).setImageResource(R.drawable.ic_dot_accent)
                }
                6 -> {
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_6).setImageResource(status)
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_7).setImageResource(R.drawable.ic_dot_accent)
                }
                7 -> {
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_7).setImageResource(status)
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_8).setImageResource(R.drawable.ic_dot_accent)
                }
                8 -> {
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_8).setImageResource(status)
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_9).setImageResource(R.drawable.ic_dot_accent)
                }
                9 -> {
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_9).setImageResource(status)
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_10).setImageResource(R.drawable.ic_dot_accent)
                }
                10 -> {
                    findViewById<AppCompatImageView>(IdResources.ivOptionStatus_10).setImageResource(status)
                }
                else -> {

                }
            }
        }
    }

    override fun updateTimerProgress(progress: Int) {
        runOnUiThread {
            // progress is the elapsed count, 10 minus the remaining ticks, so a tick of 7 shows 3.
            findViewById<ProgressBar>(IdResources.pbTimer).progress = progress
            Log.v("COUNTER :: ",progress.toString())
        }
    }

    override fun onBackPressed() {
        // The back key only asks the presenter, which opens the quit confirmation instead of
        // closing the screen.
        presenter.onBackPressed()
    }


    /**
     * State is restored before presenter.onCreate() so the presenter resumes at the saved question, score
     * and timer. The cast expects the map written in onSaveInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {state ->
            val savedInstance = state.getSerializable("saved_instance") as HashMap<String, Any>
            presenter.restoreState(savedInstance)

        }
        presenter.onCreate()
    }

    /**
     * Timer broadcasts are received only between onResume and onPause. A finish during the pause
     * is caught by presenter.onResume() checking whether the service still runs.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(countDownBroadcastReceiver)
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Registered before presenter.onResume so the receiver is in place before the presenter
        // may start the timer.
        LocalBroadcastManager.getInstance(this).registerReceiver(countDownBroadcastReceiver, IntentFilter("timer"))
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the key onCreate reads back; the map holds boxed ints, booleans and an
        // IntArray.
        outState.putSerializable("saved_instance", presenter.saveState())
    }

    override fun getLayoutId(): Int = R.layout.activity_level_quiz

    /**
     * The !! throws if the launching intent lacks the question list.
     */
    override fun getQuestionList(): ArrayList<QuestionDetailsPojo> = intent.getParcelableArrayListExtra<QuestionDetailsPojo>("check_level_questions")!!

    override fun sendLogs() {
        sendLogs(this)
    }

    override fun setupOptionsRecycler() {
        // Needs setQuizOptions to have run first so mQuizAdapter is initialized.
        findViewById<RecyclerView>(IdResources.rvQuizOptions).setAdapter(mQuizAdapter)
    }

    override fun openHomeScreen() {
        startActivity(Intent(this, HomeActivity::class.java))
    }

    override fun stopTimerService() {
        // Guarded so stopping when no countdown runs does nothing; the presenter calls this on
        // every answer and on quitting.
        if (isServiceRunning(CountDownTimerService::class.java))
            stopServiceByClass(CountDownTimerService::class.java)
    }

    override fun setUpViews() {
        findViewById<AppCompatTextView>(IdResources.tvBack).setOnClickListener {
            presenter.onBackPressed()
        }

        findViewById<AppCompatButton>(IdResources.btntryAgain).setOnClickListener { presenter.retrySubmitScore() }

        findViewById<AppCompatButton>(IdResources.btnReport).setOnClickListener { presenter.showReportDialog() }
    }

    override fun startTimerService(totalTime: Long, interval: Long) {
        // Skips when a countdown already runs, so a resumed screen keeps the existing timer
        // instead of restarting it. The extras carry the starting count and tick interval the
        // presenter passes, 10 and 1 for a fresh question.
        if (!isServiceRunning(CountDownTimerService::class.java)) {
            val intent = Intent(this, CountDownTimerService::class.java)
            intent.putExtra("total_time", totalTime)
            intent.putExtra("interval", interval)
            startService(intent)
        }
    }

    override fun showResult(suggestedLevelData: SuggestedLevelData) {
        // In the signup flow the score goes on to HomeActivity; otherwise it becomes RESULT_OK
        // data for the caller. In both cases the presenter closes this screen right after.
        if (intent.getBooleanExtra("is_signup", false)) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("level_name", suggestedLevelData.gameLevelName)
            intent.putExtra("quiz_total_score", suggestedLevelData.totalScore)
            intent.putExtra("quiz_score", suggestedLevelData.score)
           startActivity(intent)
        } else {
            val intent = Intent()
            intent.putExtra("level_name", suggestedLevelData.gameLevelName)
            intent.putExtra("quiz_total_score", suggestedLevelData.totalScore)
            intent.putExtra("quiz_score", suggestedLevelData.score)
            setResult(Activity.RESULT_OK, intent)
        }
    }

    override fun showQuestion(questionDetailsPojo: QuestionDetailsPojo) {
        runOnUiThread {
            findViewById<AppCompatTextView>(IdResources.tvQuizQuestion).text = questionDetailsPojo.question
            mQuizAdapter.setItems(questionDetailsPojo.answers, true)
            // Reset to 0 because each new question starts with a full count.
            findViewById<ProgressBar>(IdResources.pbTimer).progress = 0
        }
    }

    /**
     * Binds one answer card; runs for each visible row and again whenever a row is recycled.
     */
    private fun bindOptionView(holder: ItemViewHolder, answer: Answer, position: Int) {
        Log.d("LOGS_IELTS_WORDPOWER", "${position}")
        val tvWordOption = holder.itemView.findViewById<AppCompatTextView>(IdResources.tvQuizOption)

        tvWordOption.text = answer.answer
        // Reset to white on every bind, since a recycled row may still carry the green or red of
        // an earlier answer.
        holder.itemView.findViewById<FrameLayout>(IdResources.flOption).setBackgroundColor(ContextCompat.getColor(this@LevelQuizActivity, R.color.white))
        holder.itemView.findViewById<CardView>(IdResources.cvQuizOption).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppUtils.animatePress(holder.itemView.findViewById<CardView>(IdResources.cvQuizOption), object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        // Matches "Y" ignoring case, so "y" also counts as correct and any other
                        // value is wrong.
                        val isOptionCorrect: Boolean = answer.isAnswerCorrect.equals("Y", true)
                        holder.itemView.findViewById<FrameLayout>(IdResources.flOption)
                            .setBackgroundColor(ContextCompat.getColor(this@LevelQuizActivity, if (isOptionCorrect) R.color.colorPositiveSnackBar else R.color.colorRed))

                        // The presenter ignores every call after the first one for the current
                        // question, while the card color above still changes.
                        presenter.onOptionSelected(isOptionCorrect)
                    }
                })
            }
        })
    }
}
