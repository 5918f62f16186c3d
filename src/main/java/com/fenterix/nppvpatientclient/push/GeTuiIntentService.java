/*
 * Receives callbacks from the igexin push SDK and turns two of them into app-wide broadcasts. The
 * client id goes out with action "_MY_CID" and extra "cid", and each arriving notification goes
 * out with action "_MY_ACTION" and "num" set to 1. Clicking a notification opens PushActivity.
 * Transmitted payloads and command results are only logged, and the pid and online-state callbacks
 * do nothing.
 */
package com.fenterix.nppvpatientclient.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // The payload bytes are decoded with the platform's default charset.
        Log.d("intentSer", "receiver payload = " + new String(payload));
        msg.getTaskId();
        msg.getMessageId();
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("intentSer", "onReceiveClientId -> clientid = " + clientid);
        Intent intent = new Intent();
        intent.setAction("com.fenterix.nppvpatientclient_MY_CID");
        intent.putExtra("cid", clientid);
        this.sendBroadcast(intent);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d("intentSer", "onReceiveCommandResult: " + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // 收到通知后发广播
        Intent intent = new Intent();
        intent.setAction("com.fenterix.nppvpatientclient_MY_ACTION");
        intent.putExtra("num", 1);
        this.sendBroadcast(intent);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // 点击通知后打开推送页面
        Intent intent = new Intent(context, PushActivity.class);
        // A context that is not an Activity, such as this service, can only start an activity when
        // this flag is set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }
}
