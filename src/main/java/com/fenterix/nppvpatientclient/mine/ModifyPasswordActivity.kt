/*
 * Lets the logged-in user set a new password with an SMS code sent to the stored mobile number. A
 * countdown locks the code button after a successful send. Both password entries are AES-encrypted
 * before MineViewModel sends the change request. Results come back as LiveData codes, which the
 * observers turn into a countdown start, a token dialog or a toast. A successful change logs out,
 * opens the login screen and finishes every screen registered with ActivityCollector. The activity
 * adds itself to ActivityCollector on create and removes itself on destroy.
 */
package com.fenterix.nppvpatientclient.mine

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.bodyclass.BodyChangePassword
import com.fenterix.nppvpatientclient.bodyclass.BodySendMsg
import com.fenterix.nppvpatientclient.databinding.ActivityModifyPasswordBinding
import com.fenterix.nppvpatientclient.login.LoginActivity
import com.fenterix.nppvpatientclient.util.AESEncrypt
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.fenterix.nppvpatientclient.util.TokenDialogUtil

/**
 * Changes the password of the logged-in phone with an SMS code; on success the user logs in again.
 */
class ModifyPasswordActivity : AppCompatActivity() {
    private lateinit var binding: ActivityModifyPasswordBinding
    private lateinit var mineViewModel: MineViewModel
    private lateinit var shp: Shp
    private var tokenDialogUtil: TokenDialogUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_modify_password)
        // Being in the collector list is what lets finishAll close this screen after a successful
        // change.
        ActivityCollector.addActivity(this)
        BarColor.setBarColor(this, "#ffffff")
        shp = Shp.getInstance(this)
        tokenDialogUtil = TokenDialogUtil(this)
        // Scoped to this activity through ViewModelProvider, so the same MineViewModel survives a
        // configuration change.
        mineViewModel = ViewModelProvider(this)[MineViewModel::class.java]
        binding.head.title.text = "修改密码"
        binding.head.back.setOnClickListener { finish() }
        binding.phone.text = shp.mobile
        binding.newPassword.title.text = "新密码"
        binding.repeatPassword.title.text = "确认密码"

        binding.getCode.setOnClickListener {
            // The code goes to the stored mobile number shown above, not to anything typed, and
            // the result arrives later on sendMsgCode.
            mineViewModel.sendMsg(BodySendMsg(2, shp.mobile))
        }
        mineViewModel.sendMsgCode.observe(this) {
            // 0 does nothing, 1 starts the countdown, 11 opens the token dialog, and any other
            // code shows the view model's sendMsgMsg text.
            when (it) {
                0 -> {}
                1 -> mineViewModel.countTime.start()
                11 -> tokenDialogUtil?.showTokenDialog()
                else -> ToastUtil.showToast(this, mineViewModel.sendMsgMsg.value)
            }
        }
        // The timer leaves its last tick (1) in place when it ends, so 1 and below free the button.
        mineViewModel.timeCount.observe(this) {
            // For example a tick of 45 disables the button and shows "45s".
            binding.getCode.isEnabled = it <= 1
            binding.getCode.text = if (it <= 1) "获取验证码" else "${it}s"
        }

        binding.confirm.setOnClickListener {
            // This handler does not compare the two entries or check the code before sending; the
            // answer arrives on changeCode.
            mineViewModel.changePassword(
                BodyChangePassword(
                    shp.mobile,
                    AESEncrypt.encryptAES(binding.newPassword.edit.text.toString(), "YOUR_AES_KEY_16B"),
                    AESEncrypt.encryptAES(binding.repeatPassword.edit.text.toString(), "YOUR_AES_KEY_16B"),
                    binding.code.text.toString()
                )
            )
        }
        mineViewModel.changeCode.observe(this) {
            when (it) {
                0 -> {}
                1 -> {
                    ToastUtil.showToast(this, "密码修改成功，请重新登录")
                    // The stored login is cleared first. startActivity only queues the launch, so
                    // finishAll closes the screens open now, including this one.
                    shp.logout()
                    startActivity(Intent(this, LoginActivity::class.java))
                    ActivityCollector.finishAll()
                }
                11 -> tokenDialogUtil?.showTokenDialog()
                else -> ToastUtil.showToast(this, mineViewModel.changeMsg.value)
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops the countdown from ticking into timeCount after the screen is gone, and
        // the token dialog is dismissed with it.
        mineViewModel.countTime.cancel()
        tokenDialogUtil?.disMissTokenDialog()
        ActivityCollector.removeActivity(this)
        super.onDestroy()
    }
}
