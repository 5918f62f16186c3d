/*
 * Runs the sign-in screen, which hosts password, SMS-code and register screens in one navigation
 * host and shares their input through LoginViewModel. Tapping the main button checks that input,
 * records the pending action in loginWay, shows the progress bar and starts the push SDK. The
 * client-id broadcast then reaches myReceiver, which stores the id and runs the pending view-model
 * call once. Each call's result code comes back through a LiveData observer. The observer opens
 * MainActivity or RegisterActivity, or shows a toast and re-arms the receiver. A first-launch
 * agreement dialog and a two-press back exit complete the screen.
 */
package com.fenterix.nppvpatientclient.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.fenterix.nppvpatientclient.ChatCommonViewModel
import com.fenterix.nppvpatientclient.MainActivity
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.ActivityLoginBinding
import com.fenterix.nppvpatientclient.login.dialog.PrivateDialog
import com.fenterix.nppvpatientclient.mine.PrivacyAgreementActivity
import com.fenterix.nppvpatientclient.mine.UserAgreementActivity
import com.fenterix.nppvpatientclient.register.RegisterActivity
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.ExitUtil
import com.fenterix.nppvpatientclient.util.PhoneFormatCheckUtils
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.fenterix.viewmodelshare.shareViewModels
import com.igexin.sdk.PushManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {
    /**
     * Time of the last back press that showed the exit hint; at 0 the first press always shows the
     * hint.
     */
    private var exitTime: Long = 0
    private lateinit var binding: ActivityLoginBinding
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var navController: NavController
    private var privateDialog: PrivateDialog? = null
    private lateinit var shp: Shp
    private val vmChat: ChatCommonViewModel by shareViewModels("sinory_chat")

    // Receives the push client id and runs the pending login action on the first delivery
    private val myReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Stores the client id carried by the broadcast; a missing intent or extra stores
            // null.
            loginViewModel.cid.value = intent?.getStringExtra("cid")
            // Counts deliveries since the last reset, and assumes receiverCount already holds a
            // value, since !! throws on null. Example: at 0 the first broadcast makes it 1 and the
            // pending action runs; a second delivery makes it 2 and matches no branch. So one tap
            // sends at most one request until an observer resets the count to 0.
            loginViewModel.receiverCount.value = loginViewModel.receiverCount.value!! + 1
            // loginWay is set by the main button just before the push SDK starts; any other value,
            // including null before any tap, leaves the broadcast with no action.
            when (loginViewModel.loginWay.value) {
                "verifyCode" -> {
                    if (loginViewModel.receiverCount.value == 1) {
                        loginViewModel.loginVerificationCode()
                    }
                }
                "password" -> {
                    if (loginViewModel.receiverCount.value == 1) {
                        loginViewModel.loginPassword()
                    }
                }
                "register" -> {
                    if (loginViewModel.receiverCount.value == 1) {
                        loginViewModel.registerUser()
                    }
                }
            }
        }
    }


    override fun onDestroy() {
        ActivityCollector.removeActivity(this)
        super.onDestroy()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_login
        )
        BarColor.setBarColor(this, "#596AFD")
        val intentFilter = IntentFilter()
        // onReceive only sees broadcasts sent with this exact action string.
        intentFilter.addAction("com.fenterix.nppvpatientclient_MY_CID")
        // Registered before loginViewModel is assigned; onReceive reads loginViewModel, so it
        // relies on no broadcast arriving before the assignment further down in onCreate.
        // androidx.core 1.6 (what aapt here can take) has no ContextCompat.registerReceiver: its check, as MainActivity does
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered as not exported, so broadcasts from other
            // apps do not reach it.
            registerReceiver(myReceiver, intentFilter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(myReceiver, intentFilter)
        }
        shp = Shp.getInstance(this)
        // The agreement dialog appears only while the stored firstLogin flag is set; this activity
        // only ever writes true to it.
        if (shp.firstLogin && privateDialog == null) {
            privateDialog = PrivateDialog(this, R.style.CustomDialog)
            // The confirm callback is empty, so agreeing writes no flag and starts nothing from
            // this activity.
            privateDialog?.setConfirm("同意", object : PrivateDialog.IOnConfirmListener {
                override fun onConfirm(dialog: PrivateDialog?) {

                }

            })
            privateDialog?.setCancel("不同意并退出App", object : PrivateDialog.IOnCancelListener {
                override fun onCancel(dialog: PrivateDialog?) {
                    // Refusing keeps firstLogin true so the dialog is offered again, then sends
                    // the user to the home screen before exiting.
                    shp.saveToSpBoolean("firstLogin", true)
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_HOME)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    // The exit waits 500 ms in lifecycleScope so the home intent goes out first;
                    // if the activity is destroyed in that window, the coroutine is cancelled and
                    // ExitUtil.exit is skipped.
                    lifecycleScope.launch {
                        delay(500L)
                        ExitUtil.exit(this@LoginActivity)
                    }
                }
            })
            privateDialog?.setUser {
                startActivity(Intent(this@LoginActivity, UserAgreementActivity::class.java))
            }
            privateDialog?.setPrivate {
                startActivity(Intent(this@LoginActivity, PrivacyAgreementActivity::class.java))
            }
            privateDialog?.show()
            // Outside touches do not dismiss the dialog, so the user must pick one of its buttons.
            privateDialog?.setCanceledOnTouchOutside(false)
        }
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        // login_fragment is the navigation host; the is...Fragment checks below read its current
        // destination, so they only work after this lookup.
        navController = findNavController(R.id.login_fragment)
        ActivityCollector.addActivity(this)
        // On the login screens the link toggles between password and SMS-code login. On the
        // register screen it returns to the login screen recorded in frontFragment. Its label
        // always names the login method the user is not on.
        binding.passwordOrCode.setOnClickListener {
            binding.button.text = "登   录"
            if (isPassWordFragment() || isVerificationCodeFragment()) {
                if (isPassWordFragment()) {
                    binding.passwordOrCode.text = "使用密码登录"
                    navController.navigate(R.id.action_loginPasswordFragment_to_loginVerificationCodeFragment)
                } else {
                    binding.passwordOrCode.text = "使用验证码登录"
                    navController.navigate(R.id.action_loginVerificationCodeFragment_to_loginPasswordFragment)
                }
            } else {
                // Any frontFragment value other than passwordFragment, including null, leads to
                // the SMS-code screen.
                if (loginViewModel.frontFragment.value.equals(
                        "passwordFragment", false
                    )
                ) {
                    navController.navigate(R.id.action_loginRegisterFragment_to_loginPasswordFragment)
                    binding.passwordOrCode.text = "使用验证码登录"
                } else {
                    navController.navigate(R.id.action_loginRegisterFragment_to_loginVerificationCodeFragment)
                    binding.passwordOrCode.text = "使用密码登录"
                }
            }
        }
        binding.version.text = "V" + loginViewModel.getVerName(this)
        binding.register.setOnClickListener {
            binding.button.text = "注   册"
            binding.passwordOrCode.text = "已有账号？去登录"
            // Only the two login screens navigate to the register screen; on the register screen
            // no navigation happens.
            if (isPassWordFragment()) {
                loginViewModel.frontFragment.value = "passwordFragment"
                navController.navigate(R.id.action_loginPasswordFragment_to_loginRegisterFragment)
            } else if (isVerificationCodeFragment()) {
                loginViewModel.frontFragment.value = "verificationCodeFragment"
                navController.navigate(R.id.action_loginVerificationCodeFragment_to_loginRegisterFragment)
            }
        }
        // Checks run in order and stop at the first failure: agreement box, non-empty phone, phone
        // format on the code and register screens only, then that screen's own password or code
        // field.
        binding.button.setOnClickListener {
            if (!binding.checkBox.isChecked) {
                ToastUtil.showToast(this, "请勾选已阅读并同意《隐私声明》与《用户协议》")
                return@setOnClickListener
            }
            // Rejects only the empty string; a null value compares unequal and goes on.
            if (loginViewModel.phone.value.equals("", false)) {
                ToastUtil.showToast(this, "手机号不能为空")
                return@setOnClickListener
            }
            if (isVerificationCodeFragment() || isRegisterFragment()) {
                if (!PhoneFormatCheckUtils.isPhoneLegal(loginViewModel.phone.value)) {
                    ToastUtil.showToast(this, "请输入正确的手机号码")
                    return@setOnClickListener
                }
            }
            if (isPassWordFragment() || isVerificationCodeFragment()) {
                if (isPassWordFragment()) {
                    if (loginViewModel.password.value.equals("", false)) {
                        ToastUtil.showToast(this, "密码不能为空")
                        return@setOnClickListener
                    } else {
                        // No request is sent here: the password login itself is sent by myReceiver
                        // when the client-id broadcast arrives.
                        binding.progress.visibility = View.VISIBLE
                        loginViewModel.loginWay.value = "password"
                        PushManager.getInstance().preInit(this)
                        PushManager.getInstance().initialize(this)
                        PushManager.getInstance().turnOnPush(this)
                    }
                } else {
                    if (loginViewModel.verificationCode.value.equals("", false)) {
                        ToastUtil.showToast(this, "短信验证码不能为空")
                        return@setOnClickListener
                    } else {
                        binding.progress.visibility = View.VISIBLE
                        loginViewModel.loginWay.value = "verifyCode"
                        PushManager.getInstance().preInit(this)
                        PushManager.getInstance().initialize(this)
                        PushManager.getInstance().turnOnPush(this)
                    }
                }
            } else {
                // The register screen checks its own code field, and registration likewise waits
                // for the client-id broadcast.
                if (loginViewModel.verificationRegisterCode.value.equals("", false)) {
                    ToastUtil.showToast(this, "短信验证码不能为空")
                    return@setOnClickListener
                } else {
                    binding.progress.visibility = View.VISIBLE
                    loginViewModel.loginWay.value = "register"
                    PushManager.getInstance().preInit(this)
                    PushManager.getInstance().initialize(this)
                    PushManager.getInstance().turnOnPush(this)
                }
            }
        }
        // Result codes: 1 opens MainActivity and 20 opens RegisterActivity, both after
        // unregistering the receiver and finishing. Code 0 changes nothing, so the progress bar
        // stays up. Any other code shows loginPasswordMsg. The code-login and register observers
        // below follow the same scheme with their own message fields.
        loginViewModel.loginPasswordCode.observe(this) {
            when (it) {
                1 -> {
                    if (myReceiver != null) {
                        unregisterReceiver(myReceiver)
                    }
                    binding.progress.visibility = View.GONE
                    startActivity(
                        Intent(
                            this,
                            MainActivity::class.java
                        )
                    )
                    finish()
                    loginViewModel.receiverCount.value = 0
                }
                20 -> {
                    if (myReceiver != null) {
                        unregisterReceiver(myReceiver)
                    }
                    binding.progress.visibility = View.GONE
                    startActivity(Intent(this, RegisterActivity::class.java))
                    finish()
                    loginViewModel.receiverCount.value = 0
                }
                0 -> {
                }
                else -> {
                    binding.progress.visibility = View.GONE
                    ToastUtil.showToast(this, loginViewModel.loginPasswordMsg.value)
                    // Resetting receiverCount to 0 re-arms the receiver, so the next tap and
                    // broadcast can send a request again.
                    loginViewModel.receiverCount.value = 0
                }
            }
        }
        // Only reports the outcome of sending an SMS code: 1 shows a success toast, 0 is ignored,
        // and other codes show sendMsgMsg. The progress bar and receiver are left as they are.
        loginViewModel.sendMsgCode.observe(this) {
            when (it) {
                1 -> {
                    ToastUtil.showToast(this, "短信验证码发送成功")
                }
                0 -> {
                }
                else -> {
                    ToastUtil.showToast(this, loginViewModel.sendMsgMsg.value)
                }
            }
        }
        loginViewModel.loginVerificationCode.observe(this) {
            when (it) {
                1 -> {
                    if (myReceiver != null) {
                        unregisterReceiver(myReceiver)
                    }
                    binding.progress.visibility = View.GONE
                    startActivity(
                        Intent(
                            this,
                            MainActivity::class.java
                        )
                    )
                    finish()
                    loginViewModel.receiverCount.value = 0
                }
                20 -> {
                    if (myReceiver != null) {
                        unregisterReceiver(myReceiver)
                    }
                    binding.progress.visibility = View.GONE
                    startActivity(Intent(this, RegisterActivity::class.java))
                    finish()
                    loginViewModel.receiverCount.value = 0
                }
                0 -> {
                }
                else -> {
                    binding.progress.visibility = View.GONE
                    ToastUtil.showToast(
                        this,
                        loginViewModel.loginVerificationMsg.value
                    )
                    loginViewModel.receiverCount.value = 0
                }
            }
        }

        loginViewModel.registerCode.observe(this) {
            when (it) {
                1 -> {
                    if (myReceiver != null) {
                        unregisterReceiver(myReceiver)
                    }
                    binding.progress.visibility = View.GONE
                    startActivity(
                        Intent(
                            this,
                            MainActivity::class.java
                        )
                    )
                    finish()
                    loginViewModel.receiverCount.value = 0
                }
                20 -> {
                    if (myReceiver != null) {
                        unregisterReceiver(myReceiver)
                    }
                    binding.progress.visibility = View.GONE
                    startActivity(Intent(this, RegisterActivity::class.java))
                    finish()
                    loginViewModel.receiverCount.value = 0
                }
                0 -> {
                }
                else -> {
                    binding.progress.visibility = View.GONE
                    ToastUtil.showToast(
                        this,
                        loginViewModel.registerMsg.value
                    )
                    loginViewModel.receiverCount.value = 0
                }
            }
        }

        binding.privacyStatement.setOnClickListener {
            startActivity(Intent(this, PrivacyAgreementActivity::class.java))
        }
        binding.userAgreement.setOnClickListener {
            startActivity(Intent(this, UserAgreementActivity::class.java))
        }
    }

    /**
     * The three checks compare the host's current destination id. With no current destination all
     * three are false, and the main button then falls into its register branch.
     */
    private fun isPassWordFragment(): Boolean {
        return navController.currentDestination?.id == R.id.loginPasswordFragment
    }

    private fun isRegisterFragment(): Boolean {
        return navController.currentDestination?.id == R.id.loginRegisterFragment
    }

    private fun isVerificationCodeFragment(): Boolean {
        return navController.currentDestination?.id == R.id.loginVerificationCodeFragment
    }

    /**
     * Back never pops between the login screens; every press goes to the two-press exit check.
     */
    override fun onBackPressed() {
        exit()
    }

    private fun exit() {
        // Example: with exitTime 10000, a press at 11500 is 1500 ms later, not over 2000, so the
        // app exits. A press at 13000 is 3000 ms later, so the hint shows again and exitTime
        // becomes 13000.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.showToast(
                this, "再按一次退出程序"
            )
            exitTime = System.currentTimeMillis()
        } else {
            ExitUtil.exit(this)
        }
    }

}
