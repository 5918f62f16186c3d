/*
 * Shows the profile-completion H5 page in a WebView and bridges it back to native code. onCreate
 * sets up the header, loads the page with the stored token in the query string plus the extra
 * parameter from H5UrlUtil, and registers JavaAndJsCallInterface as "Android". It also installs a
 * chrome client from WebFileChooserHandler, which drives the bottomView and backView panels. Page
 * script calls otherOperate: "kickout" shows the token dialog, and "userInfoCompleted" stores
 * perfectInfo=0 and moves on to MainActivity. Back presses need a second press within 2000 ms to
 * exit. onDestroy releases the dialog and the chooser panels before unregistering from
 * ActivityCollector.
 */
package com.fenterix.nppvpatientclient.register

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.fenterix.nppvpatientclient.MainActivity
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.ActivityRegisterBinding
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.ExitUtil
import com.fenterix.nppvpatientclient.util.GetMap
import com.fenterix.nppvpatientclient.util.H5UrlUtil
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.fenterix.nppvpatientclient.util.TokenDialogUtil
import com.fenterix.nppvpatientclient.util.WebFileChooserHandler
import com.fenterix.nppvpatientclient.util.WebViewSettingsUtil

class RegisterActivity : AppCompatActivity() {
    private lateinit var registerViewModel: RegisterViewModel

    private lateinit var binding: ActivityRegisterBinding
    //返回按钮
    private var exitTime = 0L

    //弹窗账号在其他设备登录
    private var tokenDialogUtil: TokenDialogUtil?=null

    private lateinit var shp : Shp

    private lateinit var fileChooserHandler: WebFileChooserHandler

    private var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        registerViewModel = ViewModelProvider(this).get(RegisterViewModel::class.java)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register)
        ActivityCollector.addActivity(this)
        /**获取实例数据*/
        shp = Shp.getInstance(this)
        tokenDialogUtil = TokenDialogUtil(this)

        BarColor.setBarColor(this, "#ffffff")

        // The back arrow is hidden, so leaving this page goes through onBackPressed and the
        // double-press exit instead.
        binding.head.back.visibility=View.GONE

        binding.head.title.visibility=View.VISIBLE
        binding.head.title.text="个人资料"

        val webView = binding.webView
        WebViewSettingsUtil.applyHybridSettings(webView)
        var url = "https://patient-h5.example/userProfile?token=${shp.token}"
        url = H5UrlUtil.appendPerspectiveId(url, shp)
        webView.loadUrl(url)
        // Page script reaches JavaAndJsCallInterface as the global object Android; WebView runs
        // these calls on its own background thread, not the main thread.
        webView.addJavascriptInterface(JavaAndJsCallInterface(), "Android")

        // bottomView, backView 由 fileChooserHandler 使用，里面有自己的 dismiss 销毁逻辑
        val bottomView = binding.bottomView
        val backView = binding.backView
        fileChooserHandler = WebFileChooserHandler(this, bottomView, backView)

        // The WebChromeClient is the handler's, so file-picker requests from the page are served
        // through bottomView and backView.
        webView.webChromeClient = fileChooserHandler.createWebChromeClient()
    }

    override fun onDestroy() {
        // Cleanup runs before super.onDestroy so the dialog and the chooser panels are released
        // while the activity still exists.
        tokenDialogUtil?.disMissTokenDialog()
        // bottomView 自己的销毁逻辑
        fileChooserHandler.dismiss()
        ActivityCollector.removeActivity(this)
        super.onDestroy()
    }

    /**返回*/
    override fun onBackPressed() {
        exit()
    }
    //退出方法
    private fun exit() {
        // For example, exitTime=0 and a press at 10000 ms gives 10000 > 2000, so a toast shows and
        // exitTime becomes 10000. A press at 11500 gives 1500, which exits. A press at 12500 or
        // later shows the toast again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.showToast(this, "再按一次退出程序")
            exitTime = System.currentTimeMillis()
        } else {
            ExitUtil.exit(this)
        }
    }

    /**
     * Inner class, so the bridge can reach tokenDialogUtil, shp and the activity itself for
     * startActivity and finish.
     */
    inner class JavaAndJsCallInterface {

        /**
         * json 中的 operationName：
         *  kickout            账号在其他设备登录
         *  userInfoCompleted  个人资料已完善
         */
        @JavascriptInterface
        fun otherOperate(json: String){
            // A null map or any other operationName matches neither branch and is ignored.
            val map = GetMap.getMap(json)
            if (map?.get("operationName") == "kickout") {
                tokenDialogUtil?.showTokenDialog()
            }else if (map?.get("operationName") == "userInfoCompleted") {
                //完善个人资料并激活
                shp.saveToSpInt("perfectInfo",0)
                // No extras are passed, and this activity finishes, so back from MainActivity does
                // not return to the profile page.
                val intent = Intent(this@RegisterActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }
}
