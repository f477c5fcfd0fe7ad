/*
 * Drives the level quiz by walking a 1-based question number through the list the view supplies,
 * counting correct answers, and submitting the score through LevelQuizModelImpl once the last
 * question is done. Each question runs against a countdown whose ticks arrive through onTimerTick;
 * either an option tap or the end of the count reaches onOptionSelected, which records a check or
 * cross, stops the timer and schedules the next question. saveState flattens all progress,
 * including which dialog was showing, into a map, and restoreState reads it back; the activity
 * calls restoreState before onCreate. The quit dialog (callback id 0) and the report dialog
 * (callback id 1) report their button clicks here as well.
 */
package com.draralor.ui.activity.levelquiz

import com.draralor.dialog.DialogHost
import com.draralor.model.QuestionDetailsPojo
import com.draralor.model.SuggestedLevelData
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl
import com.draralor.ui.service.CountDownTimerService
import com.garvitec.ielts.R

class LevelQuizPresenterImpl(private val mLevelQuizView: LevelQuizView) :
    BaseActivityInteractorImpl(mLevelQuizView),
    LevelQuizPresenter {
    /**
     * Loaded from the view in onCreate; reading it before then throws.
     */
    private lateinit var questions: ArrayList<QuestionDetailsPojo>
    private val model: LevelQuizModel = LevelQuizModelImpl(this)
    /**
     * 1-based: the current question is questions[questionNo - 1], and a value past the list size
     * means every question is answered.
     */
    private var questionNo = 1

    /**
     * Remaining count for the current question; each tick updates it, an answer resets it to 10,
     * and it is the starting count whenever a timer starts.
     */
    private var timeLeft = 10
    /**
     * Gate that lets only the first answer or timeout for each question count.
     */
    private var optionClicked = false
    /**
     * True between an answer and the next question; onResume uses it to tell whether an open
     * question lost its timer.
     */
    private var questionCompleted = false
    private var score = 0
    private var alertDialogOpen = false
    private var reportDialogOpen = false
    /**
     * One entry per dot: 0 check, 1 cross, 2 current (accent), any other value pending (white). It
     * starts with the first question current and nine pending.
     */
    private var questionStatus = intArrayOf(2, 3, 3, 3, 3, 3, 3, 3, 3, 3)

    companion object {}

    private fun setOptionIcon(viewId: Int, status: Int) {
        when (status) {
            0 -> mLevelQuizView.setOptionIcon(viewId, R.drawable.ic_check)
            1 -> mLevelQuizView.setOptionIcon(viewId, R.drawable.ic_cross)
            2 -> mLevelQuizView.setOptionIcon(viewId, R.drawable.ic_dot_accent)
            else -> mLevelQuizView.setOptionIcon(viewId, R.drawable.ic_dot_white)
        }
    }

    private fun updateOptionStatuses() {
        // Called from onCreate so that restored results show on all ten dots.
        if (questionStatus.isEmpty()) return
        for (i in questionStatus.indices) {
            when (i) {
                0 -> setOptionIcon(R.id.ivOptionStatus_1, questionStatus[i])
                1 -> setOptionIcon(R.id.ivOptionStatus_2, questionStatus[i])
                2 -> setOptionIcon(R.id.ivOptionStatus_3, questionStatus[i])
                3 -> setOptionIcon(R.id.ivOptionStatus_4, questionStatus[i])
                4 -> setOptionIcon(R.id.ivOptionStatus_5, questionStatus[i])
                5 -> setOptionIcon(R.id.ivOptionStatus_6, questionStatus[i])
                6 -> setOptionIcon(R.id.ivOptionStatus_7, questionStatus[i])
                7 -> setOptionIcon(R.id.ivOptionStatus_8, questionStatus[i])
                8 -> setOptionIcon(R.id.ivOptionStatus_9, questionStatus[i])
                9 -> setOptionIcon(R.id.ivOptionStatus_10, questionStatus[i])
            }
        }
    }

    override fun retrySubmitScore() {
        // Bound to the try-again button; submits the current score again.
        mLevelQuizView.showProgressDialog()
        // accessToken must be non-null here, or !! throws.
        model.submitLevelScore(accessToken!!, hashMapOf("score" to score.toString()))
    }

    override fun showNextQuestion() {
        // Marks the new question's dot as current and starts its countdown from timeLeft, which
        // onOptionSelected has reset to 10; clearing both flags reopens answering.
        questionStatus[questionNo - 1] = 2
        mLevelQuizView.showQuestion(questions[questionNo - 1])
        mLevelQuizView.startTimerService(timeLeft.toLong(), 1)
        optionClicked = false
        questionCompleted = false
    }

    override fun restoreState(map: HashMap<String, Any>) {
        // Values are read through toString, so the boxed numbers and booleans from saveState parse
        // back; a missing numeric key makes toInt throw, and a missing flag reads as false.
        timeLeft = map["time_left"].toString().toInt()
        questionNo = map["question_no"].toString().toInt()
        score = map["score"].toString().toInt()
        questionStatus = map["question_status"] as IntArray
        alertDialogOpen = map["isAlertDialogOpen"].toString().toBoolean()
        optionClicked = map["isOptionClicked"].toString().toBoolean()
        questionCompleted = map["isQuestionCompleted"].toString().toBoolean()
        reportDialogOpen = map["isReportDialogOpen"].toString().toBoolean()
    }

    /**
     * Records the answer, or a timeout when isCorrect is false. The first call per question wins.
     * Later calls return until showNextQuestion clears optionClicked. Example: 5 questions, question 5
     * answered, questionNo becomes 6, so the score is submitted.
     */
    override fun onOptionSelected(isCorrect: Boolean) {
        if (optionClicked)
            return

        optionClicked = true
        questionCompleted = true
        // Reset here so the next question's timer starts from the full 10.
        timeLeft = 10
        // startTimerService skips if the service is still running. Stopping it here lets the next
        // showNextQuestion start a fresh 10-second countdown.
        mLevelQuizView.stopTimerService()
        try {
            if (isCorrect) {
                score++
                questionStatus[questionNo - 1] = 0
                // Example: a correct answer to question 4 sets questionStatus[3] to 0, puts a
                // check on dot 4 and moves the accent to dot 5.
                mLevelQuizView.updateOptionStatus(questionNo, R.drawable.ic_check)
            } else {
                questionStatus[questionNo - 1] = 1
                mLevelQuizView.updateOptionStatus(questionNo, R.drawable.ic_cross)
            }

            questionNo++

            if (questionNo <= questions.size) {
                // The 300 delay keeps the colored card visible briefly before the next question
                // replaces it.
                mLevelQuizView.scheduleNextQuestion(300)
            } else {
                // Stays up until onLevelScoreLoaded, showError or onNoInternet hides it.
                mLevelQuizView.showProgressDialog()
                model.submitLevelScore(accessToken!!, hashMapOf("score" to score.toString()))
            }

        } catch (e: IndexOutOfBoundsException) {
            print(e.message)
        }

    }

    override fun saveState(): HashMap<String, Any> {
        // The keys must match the ones restoreState reads, and the IntArray is stored as it is.
        return hashMapOf(
            "time_left" to timeLeft,
            "question_no" to questionNo,
            "score" to score,
            "question_status" to questionStatus,
            "isAlertDialogOpen" to alertDialogOpen,
            "isOptionClicked" to optionClicked,
            "isQuestionCompleted" to questionCompleted,
            "isReportDialogOpen" to reportDialogOpen
        )
    }

    override fun onCreate() {
        // Set first so the dialogs reopened below report their clicks to this presenter.
        mLevelQuizView.setDialogCallback(this)
        super.onCreate()
        // Reopens whichever dialog was showing when the screen was recreated.
        if (alertDialogOpen) {
            onBackPressed()
        }

        if (reportDialogOpen) {
            showReportDialog()
        }

        mLevelQuizView.setUpViews()
        questions = mLevelQuizView.getQuestionList()

        updateOptionStatuses()
        // Restores the progress bar from the saved count; for example, timeLeft 4 shows 6.
        mLevelQuizView.updateTimerProgress(10 - timeLeft)

        // The adapter must exist before setupOptionsRecycler attaches it and showQuestion fills
        // it.
        mLevelQuizView.setQuizOptions(arrayListOf())

        mLevelQuizView.setupOptionsRecycler()

        if (questionNo <= questions.size) {
            // No timer is started here; onResume decides whether to start one or close the
            // question as a timeout.
            mLevelQuizView.showQuestion(questions[questionNo - 1])
        } else {
            mLevelQuizView.showProgressDialog()
            model.submitLevelScore(accessToken!!, hashMapOf("score" to score.toString()))
        }
    }

    override fun onNoInternet() {
        mLevelQuizView.hideProgressDialog()
        mLevelQuizView.showView(R.id.includeNoInternet)
    }

    override fun onTimeUp() {
        // A timeout counts as a wrong answer.
        onOptionSelected(false)
    }

    override fun onResume() {
        super.onResume()
        if (questionNo == 1) {
            // startTimerService ignores this while a countdown is already running, so resuming on
            // question 1 keeps the current count.
            mLevelQuizView.startTimerService(timeLeft.toLong(), 1)
        } else {
            if (!questionCompleted) {
                // An unanswered question whose timer stopped while the screen was away is closed
                // as a timeout.
                if (!mLevelQuizView.isServiceRunning(CountDownTimerService::class.java)) {
                    onTimeUp()
                }
            }
        }
    }

    override fun onNeutralClick(callbackId: Int) {

    }

    override fun onPositiveClick(callbackId: Int) {
        // Id 0 is the quit dialog, whose positive button is quit; id 1 is the report dialog, whose
        // positive button cancels.
        if (callbackId == 0) {
            mLevelQuizView.stopTimerService()
            if (mLevelQuizView.isSignupFlow()) {
                mLevelQuizView.openHomeScreen()
                mLevelQuizView.closeScreen()
            } else {
                // Outside signup, back handling is left to the base class.
                super.onBackPressed()
            }
        }
        if (callbackId == 1) {
            reportDialogOpen = false
            mLevelQuizView.dismissAlertDialog()
        }

    }

    override fun onLevelScoreLoaded(suggestedLevelData: SuggestedLevelData) {
        // Final step after submission: the result goes to the view, then the screen closes.
        mLevelQuizView.hideProgressDialog()
        mLevelQuizView.showResult(suggestedLevelData)
        mLevelQuizView.closeScreen()
    }

    override fun onTimerTick(seconds: Int) {
        // seconds is the remaining count, so progress rises from 0 toward 10 as seconds falls.
        timeLeft = seconds
        mLevelQuizView.updateTimerProgress(10 - timeLeft)
    }

    /**
     * Callback id 1 is the report dialog from showReportDialog.
     */
    override fun onNegativeClick(callbackId: Int) {
        mLevelQuizView.dismissAlertDialog()
        // The negative button of the quit dialog is keep playing, so only the flag is cleared and
        // the timer keeps running.
        if (callbackId == 0) {
            alertDialogOpen = false
        }
        if (callbackId == 1) {
            reportDialogOpen = false
            mLevelQuizView.sendLogs()
        }
    }

    override fun showError(errorMessage: String) {
        mLevelQuizView.hideProgressDialog()
        DialogHost.DialogHostHelpers.showSnackbarMessageWithColor(mLevelQuizView, errorMessage)
    }

    override fun onBackPressed() {
        // The flag is saved so the dialog reopens after recreation; the countdown is left running
        // while it shows.
        alertDialogOpen = true
        mLevelQuizView.showPrimaryAlertDialog(
            mLevelQuizView.getStringResource(R.string.dialogMessage),
            mLevelQuizView.getStringResource(R.string.dialogTitle),
            true,
            mLevelQuizView.getStringResource(R.string.text_quit),
            mLevelQuizView.getStringResource(R.string.text_keep_playing),
            0
        )
    }

    override fun showReportDialog() {
        // The flag is saved so this dialog also reopens after recreation.
        reportDialogOpen = true
        // The title is left at its default value. As in every report dialog, the positive
        // button cancels and the negative one sends.
        DialogHost.DialogHostHelpers.showPrimaryAlertDialogWithTitle(
            mLevelQuizView,
            mLevelQuizView.getStringResource(R.string.reportMessage),
            cancelable = false,
            positiveButton = mLevelQuizView.getStringResource(R.string.text_cancel),
            negativeButton = mLevelQuizView.getStringResource(R.string.text_ok),
            callbackId = 1
        )
    }
}
