/*
 * Shows the result of a finished game from values in the launching intent, and offers play again
 * or cancel. The GameReportView getters read the score, best score, correct answers, duration and
 * ids from the extras. They default to 0 for results and -1 for ids when an extra is absent. Play
 * again hands the game name and ids to the presenter, and openGameInstruction relaunches the
 * instruction screen with them. Presenter state is saved and restored under the saved_instance
 * key, and it is restored before presenter.onCreate runs.
 */
package com.draralor.ui.activity.gamereport

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import com.draralor.mvp.achievement.AchievementDialog
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.draralor.ui.activity.gameinstruction.GameInstructionActivity
import com.garvitec.ielts.R
import kotlinx.android.synthetic.main.activity_game_report.*
import java.util.HashMap

class GameReportActivity : BaseActivity(), GameReportView {

    private val presenter = GameReportPresenterImpl(this)
    /**
     * Bound to the thread that creates the activity, and anything still queued on it is dropped in
     * onPause.
     */
    private val handler = Handler()

    override fun getLayoutId(): Int = R.layout.activity_game_report

    @SuppressLint("SetTextI18n")
    override fun setUpViews() {

        btnCancel.setOnClickListener {
            onBackPressed()
        }

        btnPlayAgain.setOnClickListener {
            presenter.playAgain(
                intent.getStringExtra("game_type_name"),
                intent.getIntExtra("game_level_id", -1),
                intent.getIntExtra("game_type_id", -1),
                intent.getIntExtra("game_set_id", -1)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            val presenterSavedState =
                savedInstanceState.getSerializable("saved_instance") as HashMap<String, Any>
            presenter.restoreState(presenterSavedState)
        }

        presenter.onCreate()
    }

    override fun onPause() {
        super.onPause()
        // A null token removes every pending callback and message on this handler, so none of them
        // run while the activity is paused.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putSerializable(
            "saved_instance",
            presenter.saveState()
        )
    }


    override fun setStatusIcon(viewId: Int, resourceId: Int) {
        // Both ids come from the caller, and viewId must name an ImageView in this layout.
        findViewById<ImageView>(viewId).setImageResource(resourceId)
    }

    override fun showFirstTimeWinDialog() {
        // The achievement dialog receives the correct answer count as its answer argument.
        val bundle = Bundle().apply {
            putInt("answer", getCorrectAnswers())
        }
        val fragment = AchievementDialog().apply {
            arguments = bundle
            // Not cancelable, so a back press or an outside touch won't dismiss it, and the class
            // name serves as the fragment tag.
            isCancelable = false
        }
        fragment.show(supportFragmentManager, AchievementDialog::class.java.name)
    }

    override fun openGameInstruction(
        gameTypeName: String,
        gameLevelId: Int,
        gameTypeId: Int,
        gameSetId: Int
    ) {
        val i = Intent(this, GameInstructionActivity::class.java)
        i.putExtra("game_type_name", gameTypeName)
        i.putExtra("game_level_id", gameLevelId)
        i.putExtra("game_type_id", gameTypeId)
        i.putExtra("game_set_id", gameSetId)
        startActivity(i)
    }

    override fun getBestScore(): Int = intent.getIntExtra("best_score", 0)

    override fun getCorrectAnswers(): Int =
        intent.getIntExtra("correct_answer", 0)

    override fun getGameDuration(): Int = intent.getIntExtra("duration", 0)

    override fun getCurrentScore(): Int = intent.getIntExtra("score", 0)

    override fun getGameLevel(): Int = intent.getIntExtra("game_level_id", -1)

    override fun getGameType(): Int = intent.getIntExtra("game_type_id", -1)

    override fun getGameSet(): Int = intent.getIntExtra("game_set_id", -1)
}
