/*
 * Hosts the SpO2 screen: onCreate calls the superclass first, as the Activity lifecycle requires,
 * and then inflates the activity_spo2 layout.
 */
package com.fenterix.nppvpatientclient.device

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenterix.nppvpatientclient.R
import com.fenterix.viewmodelshare.shareViewModels

class Spo2Activity : AppCompatActivity() {
    // 注册到关联的存储桶 "sinory"，与其他页面共享 BleViewModel
    private val vm: BleViewModel by shareViewModels("sinory")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_spo2)
    }
}
