/*
 * Holds what is known about one BLE device: its addresses, versions, serial data, sensor flags and
 * advertising bytes. Assigning advertise also parses it through UtilsBle.getAdvMac into advMac1
 * and advMac2. clear() wipes the reported state but keeps the name, addresses and raw data.
 * Because equality and hashing use only mac, a cleared object still matches the same device.
 */
package io.mega.zg29.megablelib.model

import io.mega.zg29.megablelib.UtilsBle
import java.io.Serializable

class MegaBleDevice : Serializable {
    /** 蓝牙名称 */
    var name: String? = null

    /** 本机地址 */
    var mac: String? = null

    /** dfu转换地址 */
    var dfumac: String? = null

    /** 其它信息 */
    var otherInfo: String? = null

    /** 硬件版本 */
    var hwVer: String? = null

    /** 软件版本 */
    var fwVer: String? = null

    /** bl版本 */
    var blVer: String? = null

    /** 设备SN */
    var sn: String? = null

    /** 设备SN原始数据 */
    var rawSn: ByteArray? = null

    /** 设备硬件、软件、bl版本原始数据 */
    var rawHwSwBl: ByteArray? = null

    /** 是否正在运行 */
    var isRunning = false

    /** advertise数据 */
    var advertise: ByteArray? = null
        set(advertise) {
            field = advertise
            if (advertise == null) return
            // getAdvMac may return null or an empty array, and in either case both parsed
            // addresses keep their earlier values.
            val advs = UtilsBle.getAdvMac(advertise)
            if (advs != null && advs.isNotEmpty()) {
                advMac1 = advs[0]
                advMac2 = advs[1]
            }
        }

    /** 从advertise数据解析出的地址 */
    var advMac1: String? = null
    var advMac2: String? = null

    /** i2c状态 */
    var isI2COk = false

    /** 加速度传感器状态 */
    var isAccOk = false

    /** 戒指类型 */
    var ringType = 0

    /** 制造商 */
    var manufacturer = 0

    /** 蓝牙版本 */
    var bleVersion = 0

    fun clear(){
        this.otherInfo = null
        this.hwVer = null
        this.fwVer = null
        this.sn = null
        this.blVer = null
        this.isRunning = false
        // This goes through the advertise setter, which returns early on null, so advMac1 and
        // advMac2 are not reset here.
        this.advertise = null
        this.isAccOk = false
        this.isI2COk = false
        this.ringType = 0
        this.manufacturer = 0
        this.bleVersion = 0
    }

    /**
     * The classes must match exactly, so a subclass instance never equals this one, and two
     * devices whose mac is null are equal.
     */
    override fun equals(any: Any?): Boolean {
        if (this === any) return true
        if (null == any || MegaBleDevice::class.java != any.javaClass) return false
        val device = any as MegaBleDevice
        return this.mac == device.mac
    }

    /**
     * This matches equals by hashing only mac, so a null mac hashes to 0.
     */
    override fun hashCode(): Int {
        return mac?.hashCode() ?: 0
    }

    /**
     * Byte arrays print their contents through contentToString, or null when unset.
     */
    override fun toString(): String {
        return "MegaBleDevice(name=" + this.name + ", mac=" + this.mac + ", dfumac=" + this.dfumac + ", advertise=" + this.advertise?.contentToString() + ", otherInfo=" + this.otherInfo + ", hwVer=" + this.hwVer + ", fwVer=" + this.fwVer + ", blVer=" + this.blVer + ", sn=" + this.sn + ", rawSn=" + this.rawSn?.contentToString() + ", rawHwSwBl=" + this.rawHwSwBl?.contentToString() + ", isRunning=" + this.isRunning + ", isI2COk=" + this.isI2COk + ", isAccOk=" + this.isAccOk + ", ringType=" + this.ringType + ", manufacturer=" + this.manufacturer + ", bleVersion=" + this.bleVersion + ')'
    }

    /**
     * These are string keys, and six of them equal the name of the property they label, while the
     * acc, i2c and Agr keys do not.
     */
    companion object{
        /** 其他信息 */
        const val KEY_OTHERINFO = "otherInfo"

        /** 硬件信息 */
        const val KEY_HWVER = "hwVer"
        const val KEY_FWVER = "fwVer"
        const val KEY_BLVER = "blVer"
        const val KEY_SN = "sn"

        /** 运行状态 */
        const val KEY_RUNNING_FLAG = "isRunning"

        /** 其他状态 */
        const val KEY_ACC_STATUS = "acc"
        const val KEY_I2C_STATUS = "i2c"

        const val KEY_AGR_VERSION = "AgrVersion"
        const val KEY_AGR_MANUFACTURER = "AgrManufacturer"
        const val KEY_AGR_RING_TYPE = "AgrRingType"
    }
}
