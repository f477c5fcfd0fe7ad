/*
 * Shows the intro screen before the level quiz and hands the questions the presenter loads to
 * LevelQuizActivity. The presenter's state goes into the saved-instance Bundle as a serializable
 * map under "saved_instance" and is restored before presenter.onCreate runs. An incoming
 * "is_signup" flag decides whether Skip is shown and what Back does, and it is passed on to the
 * quiz.
 */
package com.draralor.ui.activity.quizintro

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.draralor.model.QuestionDetailsPojo
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.draralor.ui.activity.home.HomeActivity
import com.draralor.ui.activity.levelquiz.LevelQuizActivity
import com.garvitec.ielts.R
import kotlinx.android.synthetic.main.activity_quiz_intro.*

import java.io.Serializable

class QuizIntroActivity : BaseActivity(), QuizIntroView {
    private val presenter: QuizIntroPresenter = QuizIntroPresenterImpl(this)

    override fun openLevelQuiz(questionsList: ArrayList<QuestionDetailsPojo>) {
        val intent = Intent(this@QuizIntroActivity, LevelQuizActivity::class.java)
        // FORWARD_RESULT passes this activity's result target to LevelQuizActivity, so a result
        // the quiz sets goes to whoever started this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        // The questions travel as Parcelables. LevelQuizActivity reads the list back under the
        // same key.
        intent.putParcelableArrayListExtra("check_level_questions", questionsList)
        // The signup flag is copied from this screen's own intent and is false when it is absent.
        intent.putExtra("is_signup", this@QuizIntroActivity.intent.getBooleanExtra("is_signup", false))
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // State is restored before presenter.onCreate so that onCreate sees the saved values
            // rather than a fresh start.
            presenter.restoreState(it.getSerializable("saved_instance") as HashMap<String, Any>)
        }
        presenter.onCreate()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one read in onCreate.
        outState.putSerializable("saved_instance", presenter.saveState())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_quiz_intro
    }

    override fun setUpViews() {
        tvBack.setOnClickListener {
            // During signup, Back behaves like Skip and opens the home screen instead of going
            // back.
            if(this.intent.getBooleanExtra("is_signup", false)) {
                tvSkip.performClick()
            } else {
                onBackPressed()
            }
        }


        if(this.intent.getBooleanExtra("is_signup", false)) {
            tvSkip.visibility = View.VISIBLE
        } else {
            tvSkip.visibility = View.GONE
        }

        btnNext.setOnClickListener {
            presenter.loadQuestions()
        }

        tvSkip.setOnClickListener {
            startActivity(Intent(this,
                HomeActivity::class.java))
            // Finishing removes this screen, so Back from home does not return to it.
            finish()
        }

        btntryAgain.setOnClickListener {
            // Try Again repeats the same load as Next.
            presenter.loadQuestions()
        }

        btnReport.setOnClickListener {
            presenter.showReportDialog()
        }
    }
}
