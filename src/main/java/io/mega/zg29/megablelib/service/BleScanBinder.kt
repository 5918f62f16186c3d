/*
 * Runs Android BLE scans for a bound service and passes results to whichever callback the caller
 * set. startScan and stopScan switch the platform scanner on and off, and the isScan flag keeps
 * repeated calls from starting or stopping twice. If scanResultDevice is set, each result from a
 * device named "MR" or "P11G" becomes a ScannedDeviceRequest and the raw path is skipped.
 * Otherwise only the device whose address was given to setScanMac is used: its advertising bytes
 * are walked, and scanResult receives a computed length and the record as an unsigned array.
 */
package io.mega.zg29.megablelib.service

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Binder
import io.mega.zg29.megablelib.MLog
import io.mega.zg29.megablelib.MegaAdvParse
import io.mega.zg29.megablelib.UtilsData
import io.mega.zg29.megablelib.UtilsData.and
import io.mega.zg29.megablelib.request.ScannedDeviceRequest
import java.lang.ref.WeakReference

class BleScanBinder(sportBleScanService : BleScanService) : Binder() {

    /**
     * Holds the service weakly, and startScan does nothing once the reference is cleared.
     */
    private val weekReference = WeakReference(sportBleScanService);
    private val blueAdapter : BluetoothAdapter?
    private val scanFilterList = listOf<ScanFilter>()
    private var isScan = false
    private val scanSettings : ScanSettings
    private val scanCallback : BinderScanCallback
    private var mac = ""

    var scanResult : ((dataLen: Int ,data: IntArray) -> Unit)? = null
    var scanResultDevice : ((device: ScannedDeviceRequest) -> Unit)? = null

    init {
        // Stays null if the service is already gone or no BluetoothManager is available, and every
        // adapter call below then quietly does nothing.
        blueAdapter = (weekReference.get()?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        scanCallback = BinderScanCallback(WeakReference(this))
        val builder = ScanSettings.Builder()

        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setReportDelay(0)

        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
        builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
        builder.setNumOfMatches(ScanSettings.MATCH_NUM_MAX_ADVERTISEMENT)


        scanSettings = builder.build()
    }

    fun enable() = blueAdapter?.enable() ?:false
    fun isEnable() : Boolean{
        return blueAdapter?.isEnabled ?: false
    }

    fun setScanMac(mac : String){
        this.mac = mac
    }

    fun startScan(){
        MLog.d("BleScanBinder","BleScanBinder startScan: mac:$mac")
        if(weekReference.get() == null){
            return
        }
        if(isScan){
            return
        }
        // Set even when the adapter or scanner is null, so a later stopScan still clears it.
        isScan = true

        blueAdapter?.bluetoothLeScanner?.startScan(scanFilterList, scanSettings,scanCallback)
    }
    fun stopScan(){
        MLog.d("BleScanBinder","BleScanBinder stopScan: isScan:$isScan")
        if(!isScan){
            return
        }
        isScan = false
        blueAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
    }



    /**
     * Holds the binder weakly, and results that arrive after it is collected are dropped.
     */
    class BinderScanCallback(val binderRef : WeakReference<BleScanBinder> ) : ScanCallback(){

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            MLog.d("BleScanBinder","onScanFailed:$errorCode")
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            val bluetoothDevice = result?.device ?: return
            val adv = result.scanRecord?.bytes ?: return
            val binder = binderRef.get()

            // Returning here ends onScanResult, so the mac-filtered raw path below runs only while
            // scanResultDevice is null.
            binder?.scanResultDevice?.let {
                if(bluetoothDevice.name == "MR" || bluetoothDevice.name == "P11G"){
                    // The serial number comes from the advertising bytes and is left empty when
                    // parsing yields null.
                    val parse = MegaAdvParse.parseScanData(adv)
                    it(ScannedDeviceRequest(
                        name = bluetoothDevice.name,
                        mac = bluetoothDevice.address,
                        rssi = result.rssi,
                        adv = result.scanRecord?.bytes,
                        bluetoothDevice = bluetoothDevice,
                        sn = parse?.sn ?: ""
                    ))
                }

                return
            }


            if(binderRef.get()?.mac != bluetoothDevice.address){
                return
            }

            var index = 0
            var count = 0
            // Advances one structure at a time using each length byte. The first type byte equal
            // to 255 only increments count, and the second one triggers the callback; a record
            // that ends first gives no callback.
            while (index < adv.size){
                var lengthData = adv[index].and()
                // type byte of the following advertising structure
                val startData=index+lengthData+2

                if(startData>adv.size-1){
                    return
                }

                if(adv[startData].and()==255 && count==0){
                    index+=lengthData+1
                    count++
                    continue
                }else if(adv[startData].and()==255 && count==1){
                    // For example, at index 3 with a length byte of 20, the reported length is 20
                    // + 3 + 10 = 33.
                    lengthData += index + 10
                }else{
                    index+=lengthData+1
                    continue
                }

                val mUint8Array = UtilsData.bytesToUint8Array(adv)
                binderRef.get()?.scanResult?.invoke(lengthData,mUint8Array)
                return
            }

        }
    }


}
