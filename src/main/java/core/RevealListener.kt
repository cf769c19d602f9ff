package core

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Calls onEnd when the circular reveal of RevealLinearLayout ends. */
class RevealListener(private val onEnd: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        onEnd()
    }
}
