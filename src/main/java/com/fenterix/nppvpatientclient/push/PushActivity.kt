/*
 * Opens MainActivity from a push notification with extra type=1, after registering itself with
 * ActivityCollector and asking it to finish all tracked activities.
 */
package com.fenterix.nppvpatientclient.push

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenterix.nppvpatientclient.MainActivity
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.util.ActivityCollector

/**
 * 推送跳转页面。
 *
 * 关闭所有页面后带 type=1 打开 MainActivity。
 */
class PushActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push)
        ActivityCollector.addActivity(this)

        // 关闭所有已打开页面
        ActivityCollector.finishAll()

        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("type", 1)
        startActivity(intent)
        // Zero enter and exit animations make the switch to MainActivity happen without a visible
        // transition.
        overridePendingTransition(0, 0)
    }
}
