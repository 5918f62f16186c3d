/*
 * Records an animation's phase into a shared Ref holder, so any code that holds the same ObjectRef
 * can check whether the animation started or ended.
 */
package com.fenterix.nppvpatientclient.device

import android.view.animation.Animation
import kotlin.jvm.internal.Ref

class Spo2DetailAnimationListener(
    private val animationState: Ref.ObjectRef<String>
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        animationState.element = "start"
    }

    override fun onAnimationEnd(animation: Animation) {
        animationState.element = "end"
    }

    /**
     * A repeat leaves the recorded state unchanged.
     */
    override fun onAnimationRepeat(animation: Animation) {

    }
}
