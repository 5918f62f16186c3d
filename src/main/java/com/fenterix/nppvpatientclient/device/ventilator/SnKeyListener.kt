package com.fenterix.nppvpatientclient.device.ventilator

import android.text.InputType
import android.text.method.NumberKeyListener

/** Lets only the characters of [accepted] be typed. */
class SnKeyListener(private val accepted: String) : NumberKeyListener() {
    override fun getAcceptedChars(): CharArray = accepted.toCharArray()

    /**
     * TYPE_CLASS_TEXT so the keyboard offers letters, not only a number pad.
     */
    override fun getInputType(): Int = InputType.TYPE_CLASS_TEXT
}
