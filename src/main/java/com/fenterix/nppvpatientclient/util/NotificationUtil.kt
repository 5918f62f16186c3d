/*
 * Shows a chat message as a system notification that opens MainActivity when tapped. Each call
 * registers the "chat" channel, builds the notification, and posts it under the fixed id 1, so a
 * newer message replaces the one shown. NotificationChannel exists only on Android 8 (API 26) and
 * later.
 */
package com.fenterix.nppvpatientclient.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.core.app.NotificationCompat
import com.fenterix.nppvpatientclient.MainActivity
import com.fenterix.nppvpatientclient.R

object NotificationUtil {

    // title:标题 ， name:发送消息用户名称 ， type:通知消息类型 ，content: 消息内容
    // 1-文字信息 其他-图片
    fun notification(title: String, name: String, type: Int, content: String,context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Registering an existing channel id again does not reset its lights, vibration or
        // importance. Those settings apply only when the channel is first created.
        val channel = NotificationChannel("chat", "chat", NotificationManager.IMPORTANCE_DEFAULT)
        channel.setBypassDnd(false)//是否绕过，请勿打扰模式
        channel.enableLights(true)//闪光
        channel.lightColor = Color.RED //指定闪光是的灯光颜色
        channel.canShowBadge()//桌面launcher的消息角标
        channel.enableVibration(true)//是否允许震动
        channel.vibrationPattern = longArrayOf(0, 200, 300, 200)//设置震动模式
        notificationManager.createNotificationChannel(channel)
        val builder = NotificationCompat.Builder(context, "chat")
        builder.setDefaults(Notification.DEFAULT_ALL)
        builder.setContentTitle(title)//设置通知标题
        // Only type 1 shows the message text. Any other type shows the placeholder, for example
        // type 2 gives "name：[图片]".
        if (type == 1){
            builder.setContentText("$name："+content)//设置通知内容
        } else{
            builder.setContentText("$name："+"[图片]")
        }

        builder.setSmallIcon(R.mipmap.app_icon)//设置通知小ICON
        builder.setLargeIcon(
            BitmapFactory.decodeResource(
                context.resources,
                R.mipmap.app_icon
            )
        )
        builder.setWhen(System.currentTimeMillis())//设置通知时间
        // Priority matters only before Android 8; on later versions the channel importance
        // decides.
        builder.priority = NotificationCompat.PRIORITY_MAX//设置为最高优先级
        builder.setAutoCancel(true)//后自动消失
        val intent = Intent(context, MainActivity::class.java)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity on top of the task is reused
        // rather than a new instance being stacked.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
        // FLAG_IMMUTABLE is required on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)
        val notification = builder.build()
        // The fixed id 1 means each call overwrites the previous notification instead of adding
        // another.
        notificationManager.notify(1, notification) // 通过通知管理器发送通知
    }

}
