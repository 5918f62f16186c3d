/*
 * Writes an animation's phase into a shared Ref, setting "start" on begin and "end" on finish, so
 * any holder of that Ref can read the current phase; repeats leave it unchanged.
 */
package com.fenterix.nppvpatientclient.fragment

import android.view.animation.Animation

import kotlin.jvm.internal.Ref

class AnimationStateListener(private val animationState: Ref.ObjectRef<String>) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        animationState.element = "start"
    }

    override fun onAnimationEnd(animation: Animation?) {
        animationState.element = "end"
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
