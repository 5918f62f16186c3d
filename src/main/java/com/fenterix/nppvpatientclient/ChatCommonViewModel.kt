/*
 * Shared chat view model that tracks whether the app is in the foreground, fetches IM app
 * credentials and the user's IM token over Retrofit, and refreshes that token from a minute-tick
 * broadcast. setContext must run first, because it supplies the Shp store and Retrofit instance
 * that getImAppInfo, getImToken and registerTimeChange dereference with !!. The network methods
 * return nothing: they save values through Shp and then post status codes and messages into
 * LiveData fields for observers. TimeChangeReceiver keeps a reference to this view model and calls
 * getImToken when the stored token time is old enough. A private helper builds chat notifications
 * that open MainActivity.
 */
package com.fenterix.nppvpatientclient

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.fenterix.nppvpatientclient.dataclass.DataClassImAppInfo
import com.fenterix.nppvpatientclient.dataclass.DataClassReceiver
import com.fenterix.nppvpatientclient.dataclass.DataClassUserImToken
import com.fenterix.nppvpatientclient.dataclass.FromUser
import com.fenterix.nppvpatientclient.dataclass.ImMessageList
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import com.fenterix.nppvpatientclient.util.Shp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChatCommonViewModel : ViewModel() {
    private val TAG = "ChartCommonViewModel"
    private val SCAN_PERIOD: Long = 10
    /**
     * Set only by setContext; registerTimeChange, unregisterTimeChange and the notification helper
     * use it to reach system services.
     */
    var ctx: Context? = null
    private var shp: Shp? = null
    private var retrofitSingleton: RetrofitSingleton? = null
    private var timeChangeReceiver: TimeChangeReceiver? = null
    val intentFilter: IntentFilter = IntentFilter()
    /**
     * True only between registerTimeChange and unregisterTimeChange, so a second unregister call
     * does nothing instead of reaching unregisterReceiver again.
     */
    private var mReceiverTag = false   //广播接受者标识
    /**
     * Started activities minus stopped ones, excluding login.LoginActivity; zero means no counted
     * activity is visible.
     */
    private var activityCount = 0
    /**
     * This class only ever sets isBackground to true, when the count drops to zero, and never
     * clears it, while isForeground goes back to true on the next counted start.
     */
    val isBackground: MutableLiveData<Boolean> = MutableLiveData(false)
    val isForeground: MutableLiveData<Boolean> = MutableLiveData(true)

    val networkTimeout: MutableLiveData<Int> = MutableLiveData(0)//网络超时，1为请求app详细信息 2为请求用户im回话token

    /**
     * 0 before any reply, 1 on success, 11 when the server code is 11 or 8, 200 when the body
     * cannot be read, 404 on a network failure, otherwise the server's own numeric code.
     */
    val appInfoCode: MutableLiveData<Int> = MutableLiveData(0)
    val appInfoMsg: MutableLiveData<String> = MutableLiveData("")
    /**
     * Same mapping as appInfoCode, except that success gives 1 only while the value is still 0 and
     * gives 2 afterwards.
     */
    val imTokenCode: MutableLiveData<Int> = MutableLiveData(0)
    val imTokenMsg: MutableLiveData<String> = MutableLiveData("")
    var fromUser: FromUser? = null
    val gson = Gson()
    var imMessageList: ImMessageList? = null
    val receiverList: MutableLiveData<MutableList<ImMessageList>> = MutableLiveData(ArrayList<ImMessageList>())
    var dataClassReceiver: DataClassReceiver? = null
    val dataClassReceiverList: MutableLiveData<List<DataClassReceiver>> = MutableLiveData(ArrayList())
    val receiverCount: MutableLiveData<Int> = MutableLiveData(0)
    val listId: MutableLiveData<Int> = MutableLiveData(0)
    val imageList: MutableLiveData<MutableList<String>> = MutableLiveData(ArrayList())
    val anchor: MutableLiveData<Int?> = MutableLiveData(null)//聊天分页的起点消息id，null为从最新一条起
    val groupThirdPartyId: MutableLiveData<String> = MutableLiveData("")
    val groupAcceptInvitation: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Must be called before the network and broadcast methods; otherwise retrofitSingleton!! or
     * shp!! throws a NullPointerException.
     */
    fun setContext(ctx: Context) {
        this.ctx = ctx
        shp = Shp.getInstance(ctx)
        retrofitSingleton = RetrofitSingleton.getInstance(ctx)
    }

    /**
     * Each call adds another callback object, so calling it twice would count every start and stop
     * twice.
     */
    fun registerActivityLifecycleCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {
                // localClassName is relative to the app package, so this matches only the login
                // activity in the login subpackage.
                if (!activity.localClassName.equals("login.LoginActivity")) {
                    activityCount++
                    if (activityCount > 0) {  //前台
                        isForeground.value = true
                    }
                }
            }

            override fun onActivityPreStarted(activity: Activity) {
                Log.d(TAG, "onActivityPreStarted: ")
                super.onActivityPreStarted(activity)
            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            // Example: Main starts (1), Chat starts (2), Main stops (1), Chat stops (0), and only
            // then is the app marked as in the background.
            override fun onActivityStopped(activity: Activity) {
                if (!activity.localClassName.equals("login.LoginActivity")) {
                    activityCount--
                    if (activityCount == 0) { //后台
                        isForeground.value = false
                        isBackground.value = true
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }
        })
    }

    /**
     * Reads the counter directly rather than the LiveData, so it reflects the latest start or stop
     * even before observers have run.
     */
    fun getAppStatus(): Boolean {
        if (activityCount == 0) {
            Log.d("getAppStatus", "后台: ")
            return false
        } else {
            Log.d("getAppStatus", "前台: ")
            return true
        }
    }

    fun getImAppInfo() {
        // Retrofit delivers these callbacks on the Android main thread, which is why the LiveData
        // fields can be assigned with value.
        retrofitSingleton!!.api().getImAppInfo().enqueue(object : Callback<DataClassImAppInfo> {
            override fun onResponse(call: Call<DataClassImAppInfo>, response: Response<DataClassImAppInfo>) {
                try {
                    // If the body is null, this stores the text "null" rather than an empty
                    // message.
                    appInfoMsg.value = response.body()?.msg.toString()
                    // The server code is compared as a string, so "1" and 1 are not
                    // interchangeable here.
                    if ("1" == response.body()?.code) {
                        if (response.body() != null) {
                            if (response.body()!!.data != null) {
                                // Each of the three credentials is saved only when present, so a
                                // missing one leaves whatever Shp held before.
                                response.body()!!.data!!.appKey?.let { shp?.saveToSp("appKey", it) }
                            }
                        }
                        if (response.body() != null) {
                            if (response.body()!!.data != null) {
                                response.body()!!.data!!.clientId?.let { shp?.saveToSp("clientId", it) }
                            }
                        }
                        if (response.body() != null) {
                            if (response.body()!!.data != null) {
                                response.body()!!.data!!.clientSecret?.let { shp?.saveToSp("clientSecret", it) }
                            }
                        }
                        // Set after the saves so that observers reacting to code 1 already find
                        // the new credentials in Shp.
                        appInfoCode.value = 1
                    } else if ("11" == response.body()?.code || "8" == response.body()?.code) {
                        appInfoCode.value = 11
                    } else {
                        // For any other code, toInt() throws on a non-numeric string, and the
                        // catch below then reports 200, as it does for a null body.
                        appInfoCode.value = response.body()!!.code?.toInt()
                    }
                } catch (e: Exception) {
                    appInfoMsg.value = "获取app详细信息网络请求失败！请求响应码：400"
                    appInfoCode.value = 200
                }
            }

            // Reached on I/O errors such as timeouts, not on HTTP error statuses; networkTimeout
            // tells observers which request failed.
            override fun onFailure(call: Call<DataClassImAppInfo>, t: Throwable) {
                appInfoMsg.value = "获取app详细信息网络请求失败"
                appInfoCode.value = 404
                networkTimeout.value=1
            }
        })
    }

    fun getImToken() {
        retrofitSingleton!!.api().getUserImToken().enqueue(object : Callback<DataClassUserImToken> {
            override fun onResponse(call: Call<DataClassUserImToken>, response: Response<DataClassUserImToken>) {
                try {
                    imTokenMsg.value = response.body()?.msg.toString()
                    Log.d( "imTokenCode", "onResponse:"+response.body()?.code+" ")
                    if ("1" == response.body()?.code) {
                        Log.d(TAG, "getImToken onResponse:"+response.body()?.code+" ")
                        if (response.body() != null) {
                            if (response.body()!!.data != null) {
                                // As in getImAppInfo, the token and user name are written only
                                // when the reply contains them.
                                response.body()!!.data!!.imToken?.let { shp?.saveToSp("imToken", it) }
                            }
                        }
                        if (response.body() != null) {
                            if (response.body()!!.data != null) {
                                response.body()!!.data!!.imUserName?.let { shp?.saveToSp("imUserName", it) }
                            }
                        }
                        // A missing group id is stored as 0, so a previous group id does not stay
                        // in Shp.
                        if (response.body()?.data?.groupId == null) {
                            shp?.saveToSpInt("imGroupId",  0)
                        } else {
                            response.body()?.data?.groupId?.let { shp?.saveToSpInt("imGroupId",  it.toInt()) }
                        }
                        Log.d(TAG, "getImToken: 请求成功 ")
                        Log.d(TAG, "getImToken: "+shp?.imGroupId+" ")
                        shp?.firstLoginIm
                        // Example: the first success changes 0 to 1; a success after an earlier
                        // success or a 404 changes it to 2, so observers can tell a refresh from
                        // the first fetch.
                        if (imTokenCode!!.value == 0) {
                            imTokenCode!!.value = 1
                        } else {
                            imTokenCode!!.value = 2
                        }
                    } else if ("11" == response.body()?.code || "8" == response.body()?.code) {
                        imTokenCode!!.value = 11
                    } else {
                        // A non-numeric code or a null body throws here, and the catch below then
                        // reports 200.
                        imTokenCode!!.value = response.body()!!.code?.toInt()
                    }
                } catch (e: Exception) {
                    imTokenMsg.value = "获取当前用户回话token网络请求失败！请求响应码：400}"
                    imTokenCode!!.value = 200
                }
            }

            // Sets networkTimeout to 2 so observers can tell this failure apart from the app-info
            // request, which sets 1.
            override fun onFailure(call: Call<DataClassUserImToken>, t: Throwable) {
                imTokenMsg.value = "获取当前用户回话token网络请求失败"
                imTokenCode.value = 404
                networkTimeout.value=2
            }
        })
    }

    /**
     * Requires setContext. ACTION_TIME_TICK can only be received by a receiver registered from
     * code, not from the manifest.
     */
    fun registerTimeChange() {
        //添加接收的广播类型
        intentFilter.addAction(Intent.ACTION_TIME_TICK) //每隔一分钟发送一次广播
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED) //设置了系统时区的广播
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED) //设置了系统时间的广播
        // The flag is set before registration so that unregisterTimeChange knows a receiver
        // exists.
        mReceiverTag = true
        timeChangeReceiver = TimeChangeReceiver(shp!!, this)
        ctx?.registerReceiver(timeChangeReceiver, intentFilter)
    }

    /**
     * Clearing the flag first means a repeated call skips unregisterReceiver, which would throw
     * IllegalArgumentException for a receiver that is no longer registered.
     */
    fun unregisterTimeChange() {
        if (mReceiverTag) { //判断广播接受者是否存在
            mReceiverTag = false
            if (timeChangeReceiver != null) {
                ctx?.unregisterReceiver(timeChangeReceiver)
            }
        }
    }

    /**
     * 通知栏提示
     */
    private fun notification(name: String, type: Int, content: String) {
        // The channel is created on every call; the system keeps one channel per id, so repeated
        // calls reuse "chat".
        val notificationManager: NotificationManager = ctx!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationId ="chat"
        val channelName = "chat"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val notificationChannel = NotificationChannel(notificationId, channelName, importance)
        notificationChannel.setBypassDnd(false)
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.canShowBadge()
        notificationChannel.enableVibration(true)
        notificationChannel.vibrationPattern = longArrayOf(1000, 500, 2000)
        notificationManager.createNotificationChannel(notificationChannel)
        val notification= NotificationCompat.Builder(ctx!!, notificationId).setDefaults(Notification.DEFAULT_ALL).setContentTitle("NPPV医生端")
        // Type 1 shows the message text; any other type shows an image placeholder instead of the
        // content.
        if (type==1){
            notification.setContentText(name+"："+content)
        }else{
            notification.setContentText(name+"："+"[图片]")
        }
        notification.setSmallIcon(R.drawable.ic_launcher_foreground)
        notification.setLargeIcon(
            BitmapFactory.decodeResource(
                ctx!!.resources
                , R.drawable.ic_launcher_foreground
            )
        )
        notification.setWhen(System.currentTimeMillis())
        notification.priority = Notification.PRIORITY_MAX
        notification.setAutoCancel(true)
        val cls= MainActivity::class.java
        val intent = Intent(
            ctx!!,
            cls
        )
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and closes activities
        // above it, instead of starting a new copy.
        intent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        val pendingIntent =
            PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        notification.setContentIntent(pendingIntent)
        val build = notification.build()
        // The fixed id 1 means each new chat notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(1, build)
    }

    /**
     * Holds the view model strongly, so the view model stays reachable for as long as this
     * receiver remains registered.
     */
    class TimeChangeReceiver(val shp: Shp, val chatCommonViewModel: ChatCommonViewModel) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //获取意图对象的动作
            when (intent.action) {
                Intent.ACTION_TIME_TICK   //每隔一分钟发送一次广播
                -> {
                    // Example: with tokenTimeMillis 1,000,000 and a current time of 2,740,000 the
                    // gap is 1,740,000, which exceeds 1,739,000 and triggers a refresh. A null
                    // tokenTimeMillis throws here.
                    if (System.currentTimeMillis() - shp.tokenTimeMillis!! > 1739000) {
                        Log.d("TimeChangeReceiver", "ACTION_TIME_TICK:请求一次")
                        // The IM token is requested only when shp.token is not the empty string,
                        // so no request is made before a login token exists.
                        if ("" != shp.token) {
                            chatCommonViewModel.getImToken()
                        }
                    }
                    Log.d("TimeChangeReceiver", "ACTION_TIME_TICK:" + System.currentTimeMillis())
                }

                // Time-zone and clock changes are only logged; they do not trigger a token
                // refresh.
                Intent.ACTION_TIMEZONE_CHANGED   //设置了系统时区的广播。
                -> Log.d("TimeChangeReceiver", "ACTION_TIMEZONE_CHANGED: ")

                Intent.ACTION_TIME_CHANGED   //设置了系统时间的广播
                -> Log.d("TimeChangeReceiver", "ACTION_TIME_CHANGED: ")
                else -> {}
            }
        }
    }
}
