/*
 * Tests MainViewModel against the test server. They cover each call's result code, how a failed
 * call tells the retry which call it was, and what is stored from user info and ring firmware
 * answers. Each test starts a call and waits with awaitMain until the code that call sets changes.
 * It then checks the code, the stored preferences and the LiveData values.
 */
package com.fenterix.nppvpatientclient

import com.fenterix.nppvpatientclient.bodyclass.BodyUpdateInfo
import com.fenterix.nppvpatientclient.register.RegisterViewModel
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MainViewModelTest : BackendTest() {

    @Test
    fun logOutAnswersOneAndAnEndedOrReplacedSessionAnswers11() {
        val vm = MainViewModel(app)
        fun logOut(): Int? {
            // -1 is set first, so the await ends only on this call's answer.
            vm.logOutCode.value = -1
            vm.logOut()
            awaitMain { vm.logOutCode.value != -1 }
            return vm.logOutCode.value
        }
        val first = server.signIn(app, "13900000001")
        server.signIn(app, "13900000001") // a second login replaces the first session: the server answers "8"
        shp.saveToSp("token", first)
        // With the replaced token, log out answers 11. After a fresh sign-in it answers 1, and a
        // second log out finds the session ended.
        assertEquals(11, logOut())
        server.signIn(app, "13900000001")
        assertEquals(1, logOut())
        assertEquals(11, logOut()) // the session has ended: "11"
    }

    @Test
    fun aFailedCallTellsRetryWhichCallItWas() {
        server.signIn(app, "13900000002")
        // Set before the view model is created, so every call below fails.
        System.setProperty("nppv.api.host", "http://127.0.0.1:9/")
        val vm = MainViewModel(app)
        // Each failed call sets its own timeout code: 1, 2, 3 and 5.
        for ((call, code) in listOf(vm::getVentilator_2 to 1, vm::getBindRing to 2, vm::getUserInfo to 3, vm::logOut to 5)) {
            call()
            awaitMain { vm.netWorkTimeOut.value == code }
        }
        val register = RegisterViewModel(app)
        register.getDistrict(1)
        // A failed district query sets 404 on the register model.
        awaitMain { register.districtCode.value == 404 }
    }

    @Test
    fun userInfoIsKeptAndTheBadgeCountsUnreadMessages() {
        server.signIn(app, "13900000003")
        // Runs synchronously, so the profile exists before the view model reads it.
        RetrofitSingleton.getInstance(app).api().postUpdateInfo(
            BodyUpdateInfo(null, null, null, "1990-05-01", null, null, "170.5", null, "李四", null, 2, null, "62")
        ).execute()
        server.postMessage("13900000003", "明天复诊")
        val vm = MainViewModel(app)
        vm.getUserInfo()
        vm.unreadCount()
        awaitMain { vm.userInfoCode.value == 1 && vm.unReadCountCode.value == 1 }
        assertEquals("李四", shp.userName)
        assertEquals(2, shp.sex)
        // The height "170.5" is kept as 170.
        assertEquals(170, shp.height)
        assertEquals(62, shp.weight)
        // Age depends on today's date, so only a lower bound is checked.
        assertTrue(shp.age >= 35)
        assertEquals(1, vm.unReadCountNum.value)
    }

    @Test
    fun aNewerRingFirmwareIsKeptWithItsDownloadAddress() {
        server.signIn(app, "13900000004")
        server.publishRingFirmware("2.1.3", byteArrayOf(1, 2, 3))
        val vm = MainViewModel(app)
        vm.getNewestVersion("SN0001", "2.1.3", "MRingV2")
        awaitMain { vm.newestVersionCode.value == 1 }
        // When the installed version equals the published one, there is no download address.
        assertEquals("", vm.downloadUrl.value) // already the newest
        vm.getNewestVersion("SN0001", "2.1.0", "MRingV2")
        // An older installed version yields a download address on the test server and stores the
        // newest version.
        awaitMain { vm.downloadUrl.value != "" }
        assertEquals("2.1.3", shp.ringVersion)
        assertTrue(vm.downloadUrl.value!!.startsWith(server.url()))
    }
}
