package com.fenterix.nppvpatientclient.device

import android.os.Looper
import com.fenterix.nppvpatientclient.util.Shp
import io.mega.megablelib.model.bean.MegaBleHeartBeat
import io.mega.megablelib.model.bean.MegaV2PeriodSetting
import io.mega.zg29.megablelib.enums.MegaBleBattery
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules the ring jobs rest on that live in BleViewModel and its handlers, fed without a ring. */
@RunWith(RobolectricTestRunner::class)
class BleViewModelTest {
    // Shp keeps the first Application it saw; each test gets a new one
    private val vm = Shp.clearInstance().let { BleViewModel().apply { registerActivityLifecycleCallbacks(RuntimeEnvironment.getApplication()) } }
    /**
     * LiveData values set from background callbacks arrive only once the main looper runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun forgetShp() = Shp.clearInstance()

    @Test
    fun batteryBands() = runBlocking {
        // MRingV2: a charging ring shows no level until it is full; the other states show it
        BatteryChangedTask(40, MegaBleBattery.charging.ordinal, vm)()
        // At 40 % while charging, the charging flag is 1 and the shown level is 0.
        assertEquals(listOf(1, 0), listOf(vm.charging.value, vm.electric.value))
        BatteryChangedTask(100, MegaBleBattery.charging.ordinal, vm)()
        // A full ring (100) counts as not charging and shows its level.
        assertEquals(listOf(0, 100), listOf(vm.charging.value, vm.electric.value))
        BatteryChangedTask(8, MegaBleBattery.lowPower.ordinal, vm)()
        assertEquals(8, vm.electric.value)
        // ZG29: the same bands; charging clears the low-power flag, an error state changes nothing
        vm.lowPower.value = 1
        // The low level of 8 stays, because a charging state shows no new level. Only the flags
        // change: low power clears and charging sets.
        vm.setBatteryValue(MegaBleBattery.CHARGING.state, 55)
        assertEquals(listOf(0, 1, 8), listOf(vm.lowPower.value, vm.charging.value, vm.electric.value))
        vm.setBatteryValue(MegaBleBattery.FULL.state, 100)
        // ERROR with level 3 leaves the FULL state's values, 0 and 100, untouched.
        vm.setBatteryValue(MegaBleBattery.ERROR.state, 3)
        assertEquals(listOf(0, 100), listOf(vm.charging.value, vm.electric.value))
    }

    @Test
    fun scheduleFromTheRing() {
        val cb = MegaBleCallbackImpl(vm)
        fun window() = listOf(vm.monitorStartTime.value, vm.monitorEndTime.value, vm.endHour.value, vm.endMinute.value)
        // start 21:30 for 3 h 30 min ends at 01:00 (minutes sum to 60 past midnight)
        cb.onV2PeriodSettingReceived(MegaV2PeriodSetting(1, 21, 30, 0, 0, 12600)); idle()
        assertEquals(listOf("21:30", "01:00", 1, 0), window())
        assertEquals(1, vm.getPeriod.value)
        // 30600 s is 8 h 30 min, and 22:45 + 8:30 = 07:15.
        cb.onV2PeriodSettingReceived(MegaV2PeriodSetting(1, 22, 45, 0, 0, 30600)); idle()
        assertEquals(listOf("22:45", "07:15", 7, 15), window())
        // no schedule on the ring: the 21:00-06:00 defaults, for both rings
        cb.onV2PeriodSettingReceived(MegaV2PeriodSetting(0, 0, 0, 0, 0, 0)); idle()
        assertEquals(listOf("21:00", "06:00", 6, 0), window())
        // Single-digit parts are padded: "22:5" becomes "22:05" and "6:30" becomes "06:30".
        BleViewModelZg29MegaBleCallbackOnGetV2PeriodMonitorResult(vm, 1, "22:5", "6:30").run()
        assertEquals(listOf("22:05", "06:30"), window().take(2))
        // endHour is set to 9 first, so the next assertion shows the defaults really reset it to
        // 6.
        vm.endHour.value = 9
        BleViewModelZg29MegaBleCallbackOnGetV2PeriodMonitorResult(vm, 0, "0:0", "0:0").run()
        assertEquals(listOf("21:00", "06:00", 6, 0), window())
        // 3725 s is 1 h 2 min 5 s.
        assertEquals("01:02:05", vm.secToTime(3725))
    }

    @Test
    fun ringStateDecisions() = runBlocking {
        // heartbeat modes: 3 and 4 idle, 1 monitoring, others leave the state
        for ((mode, state) in listOf(3 to 3, 1 to 2, 2 to 2, 4 to 3)) {
            HeartBeatReceivedTask(MegaBleHeartBeat(0, 80, 0, mode, 0, 0), vm)()
            assertEquals(state, vm.ringState.value)
        }
        // a knock during a bind waits for the shake; outside one the ring has dropped this binding
        vm.bleAction.value = 1; vm.onKnockDeviceCallBack(); idle()
        assertEquals(1, vm.onKnockDevice.value)
        vm.onTokenReceivedCallBack("1,2,3,4,5,6"); idle()
        assertEquals(listOf(3, "1,2,3,4,5,6"), listOf(vm.onKnockDevice.value, Shp.getInstance(vm.ctx!!).ringToken))
        vm.bleAction.value = 0; vm.onKnockDeviceCallBack(); idle()
        assertEquals(4, vm.onKnockDevice.value)
        // a lost link is 5, a disconnect asked for stays 4
        vm.connectionStateChangeCallback(false, null); idle()
        assertEquals(listOf(5, 1), listOf(vm.connectState.value, vm.ringState.value))
        // disConnectDevice marks the drop as asked for, so the callback that follows gives 4, not
        // 5.
        vm.disConnectDevice(); vm.connectionStateChangeCallback(false, null); idle()
        assertEquals(4, vm.connectState.value)
        // ZG29 live mode: monitoring modes mark the ring busy, once per change of mode
        vm.currentDeviceModeType = 4
        assertEquals(2, vm.ringState.value)
        // Setting the same mode again changes nothing, so the 3 written by hand stays.
        vm.ringState.value = 3; vm.currentDeviceModeType = 4
        assertEquals(3, vm.ringState.value)
    }
}
