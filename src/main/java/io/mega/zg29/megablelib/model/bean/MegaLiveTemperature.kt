/*
 * Stores a temperature reading built from high and low bytes, along with a measurement duration in
 * seconds.
 */
package io.mega.zg29.megablelib.model.bean

class MegaLiveTemperature {

    var temp = 0
    var celsius = 0
    private val status = 1
    var duration = 0//测量时间: 秒

    constructor() {}
    constructor(temp_h: Int, temp_l: Int, c_h: Int, c_l: Int, duration: Int) {
        this.duration = duration
        // Each pair combines as high*256+low, masked to 16 bits so the result stays in 0..65535;
        // for example, 1 and 44 give 300, and a high of 255 with a low of 0 gives 65280.
        this.temp = (temp_h.toShort() * 256 + temp_l.toShort()) and 0xFFFF
        this.celsius = (c_h.toShort() * 256 + c_l.toShort()) and 0xFFFF
    }

    override fun toString(): String {
        return "TMP117{" +
                "Tmp=" + temp +
                ", C=" + celsius +
                ", duration=" + duration +
                '}'.toString()
    }
}
