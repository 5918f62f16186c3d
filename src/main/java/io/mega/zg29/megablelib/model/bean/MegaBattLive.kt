/*
 * Pairs a battery value with its status; the no-argument constructor leaves both at 0.
 */
package io.mega.zg29.megablelib.model.bean

class MegaBattLive {
    var battVal = 0
    var status = 0

    constructor() {}

    constructor(battVal: Int, status: Int) {
        this.battVal = battVal
        this.status = status
    }

    override fun toString(): String {
        return "MegaBattLive{" +
                "battVal=" + battVal +
                ", status=" + status +
                '}'.toString()
    }
}
