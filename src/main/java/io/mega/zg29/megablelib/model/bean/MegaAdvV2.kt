/*
 * Holds ring advertisement fields; only mac may be null.
 */
package io.mega.zg29.megablelib.model.bean

class MegaAdvV2(
    var mac:String?,
    var sn:String,
    var battery:Int,
    var ringSize:Int,
    var isMonitoring:Boolean,
    var mode:Int
) {
    /**
     * Quotes mac and sn, and prints null for a missing mac.
     */
    override fun toString(): String {
        return "MegaAdvV2{" +
                "mac='" + mac + '\'' +
                ", sn='" + sn + '\'' +
                ", battery=" + battery +
                ", ringSize=" + ringSize +
                ", isMonitoring=" + isMonitoring +
                ", mode=" + mode +
                '}'
    }
}
