/*
 * Keeps a shared reference cell in step with an animation's phase, writing "start" when it begins
 * and "end" when it finishes; repeats leave the value unchanged.
 */
package com.fenterix.nppvpatientclient

import android.view.animation.Animation
import kotlin.jvm.internal.Ref

class AnimationStateListener(private val animationState: Ref.ObjectRef<String>) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        animationState.element = "start"
    }

    override fun onAnimationEnd(animation: Animation?) {
        animationState.element = "end"
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
