package com.fenterix.nppvpatientclient.device.ventilator

import android.text.method.ReplacementTransformationMethod

/** Shows lower-case letters as upper case; the text itself is unchanged. */
class UpperCaseTransformation : ReplacementTransformationMethod() {
    /**
     * Original and replacement pair by index, so both arrays must stay the same length and order.
     */
    override fun getOriginal(): CharArray = "abcdefghijklmnopqrstuvwxyz".toCharArray()

    override fun getReplacement(): CharArray = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()
}
