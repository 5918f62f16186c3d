package com.fenterix.nppvpatientclient.device.ventilator

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.fenterix.nppvpatientclient.bodyclass.BodyUpdateParameter
import com.fenterix.nppvpatientclient.device.DeviceViewModel

class SettingVentilatorActivity : AppCompatActivity() {
    lateinit var deviceViewModel: DeviceViewModel
    /**
     * One body object is reused for every post and overwritten field by field, so any field a
     * branch skips keeps its earlier value.
     */
    private lateinit var bodyUpdateParameter: BodyUpdateParameter

    /**
     * Sends the ventilator parameters when the setting chosen by the current action
     * (1 mask, 2 humidify, 3 delay, 4 leak alarm) differs from its old value.
     * The delay position is mapped to a cure delay in steps of five minutes.
     */
    private fun post() {
        // An action that is null or outside 1..4 matches no branch, and nothing is posted.
        when (deviceViewModel.action.value) {
            1 -> {
                Log.d("post", "post ")
                Log.d("post", "maskPosition：" + (deviceViewModel.maskPosition.value).toString() + " ")
                Log.d("post", "oldmaskPosition：" + (deviceViewModel.oldMaskPosition.value).toString() + " ")
                // The comparison uses Kotlin equality on nullable values, so when both are null no
                // post is made. A change from null to a value still counts as a change.
                if (deviceViewModel.maskPosition.value != deviceViewModel.oldMaskPosition.value) {
                    // A delay position outside 0..9, or null, matches no branch, so cureDelay
                    // keeps whatever the shared body held from an earlier post, or its initial
                    // value if none. Position 4 gives "20", since 4 × 5 = 20.
                    when (deviceViewModel.delayPosition.value) {
                        0 -> bodyUpdateParameter.cureDelay = "0"
                        1 -> bodyUpdateParameter.cureDelay = "5"
                        2 -> bodyUpdateParameter.cureDelay = "10"
                        3 -> bodyUpdateParameter.cureDelay = "15"
                        4 -> bodyUpdateParameter.cureDelay = "20"
                        5 -> bodyUpdateParameter.cureDelay = "25"
                        6 -> bodyUpdateParameter.cureDelay = "30"
                        7 -> bodyUpdateParameter.cureDelay = "35"
                        8 -> bodyUpdateParameter.cureDelay = "40"
                        9 -> bodyUpdateParameter.cureDelay = "45"
                    }
                    // The id is copied as is, so a null ventilatorId is also placed on the body
                    // unchanged.
                    bodyUpdateParameter.deviceId = deviceViewModel.ventilatorId.value
                    // On a null position, toString() on the nullable value gives the text "null",
                    // which is then sent as the parameter.
                    bodyUpdateParameter.mask = (deviceViewModel.maskPosition.value).toString()
                    bodyUpdateParameter.humidifyLevel = (deviceViewModel.wetPosition.value).toString()
                    bodyUpdateParameter.leakAlarm = (deviceViewModel.leakPosition.value).toString()
                    bodyUpdateParameter.intelligentStart = (deviceViewModel.startPosition.value).toString()
                    bodyUpdateParameter.intelligentStop = (deviceViewModel.stopPosition.value).toString()
                    Log.d("post", "post 1")
                    // Every field is sent, not only the changed one, so the request carries the
                    // current value of all six settings.
                    deviceViewModel.postUpdateParameter(bodyUpdateParameter)
                }
            }

            2 -> {
                // This is the same full post as the mask branch. The only difference is that it is
                // gated on the humidify position changing.
                if (deviceViewModel.wetPosition.value != deviceViewModel.oldWetPosition.value) {
                    when (deviceViewModel.delayPosition.value) {
                        0 -> bodyUpdateParameter.cureDelay = "0"
                        1 -> bodyUpdateParameter.cureDelay = "5"
                        2 -> bodyUpdateParameter.cureDelay = "10"
                        3 -> bodyUpdateParameter.cureDelay = "15"
                        4 -> bodyUpdateParameter.cureDelay = "20"
                        5 -> bodyUpdateParameter.cureDelay = "25"
                        6 -> bodyUpdateParameter.cureDelay = "30"
                        7 -> bodyUpdateParameter.cureDelay = "35"
                        8 -> bodyUpdateParameter.cureDelay = "40"
                        9 -> bodyUpdateParameter.cureDelay = "45"
                    }
                    bodyUpdateParameter.deviceId = deviceViewModel.ventilatorId.value
                    bodyUpdateParameter.mask = (deviceViewModel.maskPosition.value).toString()
                    bodyUpdateParameter.humidifyLevel = (deviceViewModel.wetPosition.value).toString()
                    bodyUpdateParameter.leakAlarm = (deviceViewModel.leakPosition.value).toString()
                    bodyUpdateParameter.intelligentStart = (deviceViewModel.startPosition.value).toString()
                    bodyUpdateParameter.intelligentStop = (deviceViewModel.stopPosition.value).toString()
                    deviceViewModel.postUpdateParameter(bodyUpdateParameter)
                }
            }

            3 -> {
                // Only this branch is gated on the delay itself. The other branches still
                // recompute cureDelay from the current delay position, so a pending delay change
                // is sent along with them.
                if (deviceViewModel.delayPosition.value != deviceViewModel.oldDelayPosition.value) {
                    when (deviceViewModel.delayPosition.value) {
                        0 -> bodyUpdateParameter.cureDelay = "0"
                        1 -> bodyUpdateParameter.cureDelay = "5"
                        2 -> bodyUpdateParameter.cureDelay = "10"
                        3 -> bodyUpdateParameter.cureDelay = "15"
                        4 -> bodyUpdateParameter.cureDelay = "20"
                        5 -> bodyUpdateParameter.cureDelay = "25"
                        6 -> bodyUpdateParameter.cureDelay = "30"
                        7 -> bodyUpdateParameter.cureDelay = "35"
                        8 -> bodyUpdateParameter.cureDelay = "40"
                        9 -> bodyUpdateParameter.cureDelay = "45"
                    }
                    bodyUpdateParameter.deviceId = deviceViewModel.ventilatorId.value
                    bodyUpdateParameter.mask = (deviceViewModel.maskPosition.value).toString()
                    bodyUpdateParameter.humidifyLevel = (deviceViewModel.wetPosition.value).toString()
                    bodyUpdateParameter.leakAlarm = (deviceViewModel.leakPosition.value).toString()
                    bodyUpdateParameter.intelligentStart = (deviceViewModel.startPosition.value).toString()
                    bodyUpdateParameter.intelligentStop = (deviceViewModel.stopPosition.value).toString()
                    deviceViewModel.postUpdateParameter(bodyUpdateParameter)
                }
            }

            4 -> {
                // This branch is gated on the leak alarm position. The rest of the body is filled
                // exactly as in the other branches.
                if (deviceViewModel.leakPosition.value != deviceViewModel.oldLeakPosition.value) {
                    when (deviceViewModel.delayPosition.value) {
                        0 -> bodyUpdateParameter.cureDelay = "0"
                        1 -> bodyUpdateParameter.cureDelay = "5"
                        2 -> bodyUpdateParameter.cureDelay = "10"
                        3 -> bodyUpdateParameter.cureDelay = "15"
                        4 -> bodyUpdateParameter.cureDelay = "20"
                        5 -> bodyUpdateParameter.cureDelay = "25"
                        6 -> bodyUpdateParameter.cureDelay = "30"
                        7 -> bodyUpdateParameter.cureDelay = "35"
                        8 -> bodyUpdateParameter.cureDelay = "40"
                        9 -> bodyUpdateParameter.cureDelay = "45"
                    }
                    bodyUpdateParameter.deviceId = deviceViewModel.ventilatorId.value
                    bodyUpdateParameter.mask = (deviceViewModel.maskPosition.value).toString()
                    bodyUpdateParameter.humidifyLevel = (deviceViewModel.wetPosition.value).toString()
                    bodyUpdateParameter.leakAlarm = (deviceViewModel.leakPosition.value).toString()
                    bodyUpdateParameter.intelligentStart = (deviceViewModel.startPosition.value).toString()
                    bodyUpdateParameter.intelligentStop = (deviceViewModel.stopPosition.value).toString()
                    deviceViewModel.postUpdateParameter(bodyUpdateParameter)
                }
            }
        }
    }

}
