/*
 * Shows the intro screen for a word game chosen by the game_type_name extra, then loads that
 * game's questions and opens the matching game screen. The lowercased type picks the image, the
 * text and the back label, and any value other than synonyms falls back to homophones. Both play
 * buttons pass the level, type and set ids from the launching intent to the presenter. startGame
 * forwards the questions plus the same extras to the game activity. Presenter state is saved to
 * and restored from the bundle under a single key.
 */
package com.draralor.ui.activity.gameinstruction

import android.content.Intent
import android.os.Bundle
import com.draralor.model.QuestionDetailsPojo
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.draralor.ui.activity.homephones.HomophonesGamesActivity
import com.draralor.ui.activity.synonyms.SynonymsGamesActivity
import com.garvitec.ielts.R
import kotlinx.android.synthetic.main.activity_game_instruction.*
import java.util.HashMap
import java.util.Locale

/**
 * Homophones and Synonyms Instructions Screen to show required data like Title, Instruction, Intro Image etc
 * */
class GameInstructionActivity : BaseActivity(), GameInstructionView {

    /**
     * Built with this activity as its view when the activity object is constructed, so it exists
     * before onCreate restores its state.
     */
    private val presenter = GameInstructionPresenterImpl(this)

    override fun getLayoutId(): Int = R.layout.activity_game_instruction

    override fun setUpViews() {
        // The extra must be present, or the non-null assertion throws. Locale.ENGLISH keeps the
        // lowercasing the same under every device locale, so Homophones always matches homophones.
        val gameTypeName = intent.getStringExtra("game_type_name")!!.toLowerCase(Locale.ENGLISH)

        btnReport.setOnClickListener {
            presenter.showReportDialog()
        }

        // Retry and play run the same load, and a missing id extra is sent as -1.
        btntryAgain.setOnClickListener {
            presenter.loadQuestions(
                intent.getIntExtra("game_level_id", -1),
                intent.getIntExtra("game_type_id", -1),
                intent.getIntExtra("game_set_id", -1)
            )
        }

        btnLetsPlay.setOnClickListener {
            presenter.loadQuestions(
                intent.getIntExtra("game_level_id", -1),
                intent.getIntExtra("game_type_id", -1),
                intent.getIntExtra("game_set_id", -1)
            )
        }

        ivGameIntro.setImageResource(getIntroImageRes(gameTypeName))

        tvIntroDesc.text = getIntroText(gameTypeName)

        // There is no else branch, so any other type keeps the back label set in the layout.
        when(gameTypeName){
            "homophones" -> tvBack.text = getString(R.string.text_homophones)
            "synonyms" -> tvBack.text = getString(R.string.text_thesaurus)
        }

        tvBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun getIntroImageRes(gameType: String): Int =
        when (gameType) {
            "synonyms" -> R.drawable.ic_intro_thesurus
            else -> R.drawable.ic_intro_homophones
        }

    private fun getIntroText(gameType: String): String =
        when (gameType) {
            "synonyms" -> getString(R.string.message_intro_synonyms)
            else -> getString(R.string.message_intro_homophones)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restore runs before presenter.onCreate, so the presenter starts from the saved values
        // after the activity is recreated.
        if (savedInstanceState != null) {
            val presenterSavedState =
                savedInstanceState.getSerializable("saved_instance") as HashMap<String, Any>
            presenter.restoreState(presenterSavedState)
        }

        presenter.onCreate()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putSerializable(
            "saved_instance",
            presenter.saveState()
        )
    }

    override fun sendLogs() {
        sendLogs(this)
    }

    override fun startGame(gameQuestions: ArrayList<QuestionDetailsPojo>) {
        // The lowercased name only picks the class, and the original extra is forwarded unchanged.
        val gameTypeName = intent.getStringExtra("game_type_name")!!.toLowerCase(Locale.ENGLISH)
        val gameActivity = getGameActivityClass(gameTypeName)

        val i = Intent(this, gameActivity)
        i.putParcelableArrayListExtra("game_questions", gameQuestions)
        i.putExtra("game_type_name", intent.getStringExtra("game_type_name"))
        i.putExtra("game_level_id", intent.getIntExtra("game_level_id", -1))
        i.putExtra("game_type_id", intent.getIntExtra("game_type_id", -1))
        i.putExtra("game_set_id", intent.getIntExtra("game_set_id", -1))
        startActivity(i)
    }

    private fun getGameActivityClass(gameTypeName: String): Class<out BaseActivity> {
        return when (gameTypeName) {
            "synonyms" -> SynonymsGamesActivity::class.java
            else -> HomophonesGamesActivity::class.java
        }
    }
}
