/*
 * Restores a pressed view to full scale once the shrink ends, handing the caller's listener to
 * that 50 ms restore animation.
 */
package com.draralor.util.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class PressScaleListener(
    private val view:View,
    private val listener: AnimatorListenerAdapter): AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.animate().scaleX(1.0f).scaleY(1f)
            .setDuration(50)
            .setListener(listener)
            .start()
    }
}
