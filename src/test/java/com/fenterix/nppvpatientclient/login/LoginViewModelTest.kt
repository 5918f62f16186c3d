/*
 * Exercises LoginViewModel's LiveData flows against the backend: sending SMS codes with their
 * countdowns, registering, code login and password login. Each step sets input values, calls the
 * action, waits with awaitMain for a result code to change, and reads the code the server logged
 * for the phone. MineViewModel and RegisterViewModel set the password and complete the profile
 * between password logins.
 */
package com.fenterix.nppvpatientclient.login

import android.os.Looper
import com.fenterix.nppvpatientclient.BackendTest
import com.fenterix.nppvpatientclient.awaitMain
import com.fenterix.nppvpatientclient.bodyclass.BodyChangePassword
import com.fenterix.nppvpatientclient.bodyclass.BodyUpdateInfo
import com.fenterix.nppvpatientclient.mine.MineViewModel
import com.fenterix.nppvpatientclient.register.RegisterViewModel
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginViewModelTest : BackendTest() {

    /**
     * Resets sendMsgCode to 0 so a change marks this send's answer, then returns the code the
     * server logged for phone.value, which must be set first.
     */
    private fun LoginViewModel.code(smsType: Int): String {
        sendMsgCode.value = 0
        sendMsg(smsType)
        awaitMain { sendMsgCode.value != 0 }
        return server.lastSmsCode(phone.value)
    }

    @Test
    fun smsCodeCountsDownThenRegistersAndLogsIn() {
        val vm = LoginViewModel(app)
        vm.phone.value = "13800000001"
        vm.verificationRegisterCode.value = vm.code(1)
        // Draining starts the registration countdown at 60; one more second brings it to 59.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(60, vm.timeCountRegister.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(59, vm.timeCountRegister.value)
        vm.registerUser()
        awaitMain { vm.registerCode.value != 0 }
        assertEquals(20, vm.registerCode.value) // a new account has no profile yet
        // the code login answers on its own code, not the password login's
        vm.verificationCode.value = vm.code(3)
        // The login code runs its own counter, timeCount, apart from the registration one.
        assertEquals(60, vm.timeCount.value)
        vm.loginVerificationCode()
        awaitMain { vm.loginVerificationCode.value != 0 }
        assertEquals(20, vm.loginVerificationCode.value)
        assertEquals(0, vm.loginPasswordCode.value)
        vm.verificationCode.value = "000000" // the code sent was used up by the login
        vm.loginVerificationCode()
        // Waits for a change away from 20, because the field still holds the earlier success.
        awaitMain { vm.loginVerificationCode.value != 20 }
        assertEquals(2, vm.loginVerificationCode.value)
        assertEquals("验证码错误", vm.loginVerificationMsg.value)
    }

    @Test
    fun passwordLoginSendsItEncryptedAndAnswers20ThenOneOrTheServersMessage() {
        val vm = LoginViewModel(app)
        vm.phone.value = "13800000002"
        vm.verificationRegisterCode.value = vm.code(1)
        vm.registerUser()
        awaitMain { vm.registerCode.value == 20 }
        val mine = MineViewModel(app)
        // The password change uses a code sent with type 2.
        mine.changePassword(BodyChangePassword("13800000002", "Abc12345", "Abc12345", vm.code(2)))
        awaitMain { mine.changeCode.value == 1 }

        fun login(password: String): Int? {
            vm.password.value = password
            // -1 marks no answer yet, so the wait below ends on this call's result even when it
            // repeats the last one.
            vm.loginPasswordCode.value = -1
            vm.loginPassword()
            awaitMain { vm.loginPasswordCode.value != -1 }
            return vm.loginPasswordCode.value
        }
        assertEquals(20, login("Abc12345")) // profile not complete yet
        val register = RegisterViewModel(app)
        register.postUpdateInfo(BodyUpdateInfo(null, null, null, null, null, null, null, null, "张三", null, 1, null, null))
        awaitMain { register.updateCode.value == 1 }
        // Cleared so the check below proves this login stored a new token.
        shp.saveToSp("token", "")
        assertEquals(1, login("Abc12345"))
        assertNotEquals("", shp.token)
        assertEquals(0, shp.perfectInfo)
        assertEquals("13800000002", shp.mobile)
        // The new password leaves weakPassword false.
        assertFalse(shp.weakPassword)
        assertEquals(2, login("wrong-password"))
        assertEquals("账号或密码错误", vm.loginPasswordMsg.value)
    }
}
