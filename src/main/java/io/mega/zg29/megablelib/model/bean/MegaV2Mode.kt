/*
 * Mutable data class pairing a mode with a duration; type defaults to null.
 */
package io.mega.zg29.megablelib.model.bean

data class MegaV2Mode(var mode: Int = 0, var duration: Int = 0, var type: Int? = null)
