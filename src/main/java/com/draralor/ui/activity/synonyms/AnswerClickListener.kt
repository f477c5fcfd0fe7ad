/*
 * Forwards a tap on an answer button to the activity's presenter with the answer and the button
 * id, and ignores taps while the activity's isWaiting flag is set.
 */
package com.draralor.ui.activity.synonyms

import android.view.View
import android.widget.Button
import com.draralor.model.Answer

internal class AnswerClickListener : View.OnClickListener {

    private lateinit var button: Button
    private lateinit var activity: SynonymsGamesActivity
    private lateinit var answer: Answer

    constructor(button: Button, activity: SynonymsGamesActivity, answer: Answer, textColor: Int, backgroundColor: Int) : super() {
        this.button = button
        this.activity = activity
        this.answer = answer
    }

    override fun onClick(v: View?) {
        if (activity.isWaiting) {
            return
        }
        // The flag was false at this point, so this sets it to true and blocks every later tap.
        activity.isWaiting = !activity.isWaiting
        activity.presenter.onAnswerSelected(answer, button.id)
    }
}
