/*
 * Holds shared screen state as LiveData and runs several server requests: bottom-navigation
 * fields, message and logout flags, and a code/message pair per request. Each fetch method
 * enqueues one asynchronous call through RetrofitSingleton; a response stores the msg text, saves
 * data through Shp or exposes it as LiveData, and sets the request's code last through code(). A
 * failed call sets code 404 and, for some requests, netWorkTimeOut so the UI knows which request
 * to resend. The callbacks assign value rather than calling postValue, so they must run on the
 * main thread.
 */
package com.fenterix.nppvpatientclient

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenterix.nppvpatientclient.dataclass.DataBindRing
import com.fenterix.nppvpatientclient.dataclass.DataClassBindRing
import com.fenterix.nppvpatientclient.dataclass.DataClassGeneralBoolean
import com.fenterix.nppvpatientclient.dataclass.DataClassNewestVersion
import com.fenterix.nppvpatientclient.dataclass.DataClassUnReadCount
import com.fenterix.nppvpatientclient.dataclass.DataClassUserInfo
import com.fenterix.nppvpatientclient.dataclass.DataClassVentilator
import com.fenterix.nppvpatientclient.dataclass.DataVentilator
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import com.fenterix.nppvpatientclient.util.Shp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Both helpers take the application context, so the view model keeps no reference to an
     * activity.
     */
    private val retrofitSingleton = RetrofitSingleton.getInstance(application.applicationContext)
    private val shp = Shp.getInstance(application.applicationContext)

    //------------底部导航-----------
    val currentFragment = MutableLiveData("DeviceFragment")
    val beforeFragment = MutableLiveData("")
    val messageCount = MutableLiveData(0)
    //1：刷新消息页面
    val getMessage = MutableLiveData(0)
    //1：显示退出登录弹窗；0：隐藏
    val logout = MutableLiveData(0)
    //网络超时：1 呼吸机 2 戒指 3 个人信息 5 退出登录，重试时按此重发
    val netWorkTimeOut = MutableLiveData(0)

    //以下各请求：1：请求成功；11：响应码为11或8；404：网络请求失败；200：请求响应码
    val userInfoCode = MutableLiveData(0)
    /**
     * Every callback sets a request's Msg before its Code, so an observer of Code reads the
     * matching text.
     */
    val userInfoMsg = MutableLiveData("")
    val logOutCode = MutableLiveData(0)
    val logOutMsg = MutableLiveData("")
    val unReadCountCode = MutableLiveData(0)
    val unReadCountNum = MutableLiveData(0)
    val unReadCountMsg = MutableLiveData("")
    val bindRingCode = MutableLiveData(0)
    val bindRingMsg = MutableLiveData("")
    val bindRing = MutableLiveData<DataBindRing?>(null)//已绑定戒指，无则为null
    val ventilatorCode = MutableLiveData(0)
    val ventilatorMsg = MutableLiveData("")
    val ventilator = MutableLiveData<DataVentilator?>(null)//已绑定呼吸机，无则为null
    //戒指固件升级包地址，有新版本时写入
    val downloadUrl = MutableLiveData("")
    val newestVersionCode = MutableLiveData(0)
    val newestVersionMsg = MutableLiveData("")

    /** Maps the server code to 1 / 11 / the code itself, as the other view models do. */
    private fun code(code: String?): Int? = when (code) {
        "1" -> 1
        "11", "8" -> 11
        else -> code!!.toInt()
    }

    // 获取个人信息，保存到Shp -----------------
    fun getUserInfo() {
        retrofitSingleton.api().getUserInfo().enqueue(object : Callback<DataClassUserInfo> {
            override fun onResponse(call: Call<DataClassUserInfo>, response: Response<DataClassUserInfo>) {
                try {
                    // toString turns a missing body or msg into the text "null"; the catch
                    // replaces it whenever code() throws.
                    userInfoMsg.value = response.body()?.msg.toString()
                    // Profile fields are saved only for code "1", and null fields are skipped, so
                    // values saved earlier stay.
                    response.body()?.data?.takeIf { response.body()?.code == "1" }?.let {
                        it.name?.let { v -> shp.saveToSp("UserName", v) }
                        it.mobile?.let { v -> shp.saveToSp("mobile", v) }
                        it.sex?.let { v -> shp.saveToSpInt("sex", v) }
                        // height, weight and age come as text, e.g. "170" or "62.5"
                        it.height?.toFloatOrNull()?.let { v -> shp.saveToSpInt("height", v.toInt()) }
                        it.weight?.toFloatOrNull()?.let { v -> shp.saveToSpInt("weight", v.toInt()) }
                        it.age?.toFloatOrNull()?.let { v -> shp.saveToSpInt("age", v.toInt()) }
                        it.hospitalId?.let { v -> shp.saveToSpInt("hospitalId", v) }
                        it.hospitalName?.let { v -> shp.saveToSp("hospitalName", v) }
                    }
                    // code() gives 1 for "1", 11 for "11" or "8" and the parsed number otherwise,
                    // e.g. "500" gives 500; a null body or code, or non-numeric text, throws and
                    // the catch reports 200.
                    userInfoCode.value = code(response.body()?.code)
                } catch (_: Exception) {
                    // response.code() here is the HTTP status of the reply whose body could not be
                    // handled.
                    userInfoMsg.value = "错误！请求响应码：${response.code()}"
                    userInfoCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassUserInfo>, t: Throwable) {
                userInfoMsg.value = "获取个人信息网络请求失败"
                userInfoCode.value = 404
                netWorkTimeOut.value = 3
            }
        })
    }

    // 退出登录 -----------------
    fun logOut() {
        retrofitSingleton.api().getLogOut().enqueue(object : Callback<DataClassGeneralBoolean> {
            override fun onResponse(call: Call<DataClassGeneralBoolean>, response: Response<DataClassGeneralBoolean>) {
                try {
                    logOutMsg.value = response.body()?.msg.toString()
                    // logOut reports only msg and code; nothing saved is cleared here.
                    logOutCode.value = code(response.body()?.code)
                } catch (_: Exception) {
                    logOutMsg.value = "退出登录网络请求失败！请求响应码：${response.code()}"
                    logOutCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassGeneralBoolean>, t: Throwable) {
                logOutMsg.value = "退出登录网络请求失败"
                logOutCode.value = 404
                netWorkTimeOut.value = 5
            }
        })
    }

    // 未读消息数 -----------------
    fun unreadCount() {
        retrofitSingleton.api().unreadCount().enqueue(object : Callback<DataClassUnReadCount> {
            override fun onResponse(call: Call<DataClassUnReadCount>, response: Response<DataClassUnReadCount>) {
                try {
                    unReadCountMsg.value = response.body()?.msg.toString()
                    // The count is taken only for code "1"; missing data gives 0.
                    if (response.body()?.code == "1") unReadCountNum.value = response.body()?.data ?: 0
                    unReadCountCode.value = code(response.body()?.code)
                } catch (_: Exception) {
                    unReadCountMsg.value = "获取未读消息数网络请求失败！请求响应码：${response.code()}"
                    unReadCountCode.value = 200
                }
            }

            // Unlike getUserInfo, logOut, getBindRing and getVentilator_2, a failure here leaves
            // netWorkTimeOut unchanged.
            override fun onFailure(call: Call<DataClassUnReadCount>, t: Throwable) {
                unReadCountMsg.value = "获取未读消息数网络请求失败"
                unReadCountCode.value = 404
            }
        })
    }

    // 已绑定戒指，保存连接所需的sn、mac、token -----------------
    fun getBindRing() {
        retrofitSingleton.api().getBindRing().enqueue(object : Callback<DataClassBindRing> {
            override fun onResponse(call: Call<DataClassBindRing>, response: Response<DataClassBindRing>) {
                try {
                    bindRingMsg.value = response.body()?.msg.toString()
                    // For code "1" the ring's connection fields are saved one by one, nulls
                    // skipped, before bindRing is set, so an observer of bindRing finds them in
                    // Shp.
                    if (response.body()?.code == "1") {
                        val ring = response.body()?.data
                        ring?.sn?.let { shp.saveToSp("ringLinkSn", it) }
                        ring?.mac?.let { shp.saveToSp("ringLinkMac", it) }
                        ring?.linkToken?.let { shp.saveToSp("ringLinkToken", it) }
                        ring?.name?.let { shp.saveToSp("ringName", it) }
                        ring?.hrvSwitch?.let { shp.saveToSpInt("ringLinkHrvSwitch", it) }
                        // Missing data sets bindRing to null; any other code leaves its previous
                        // value.
                        bindRing.value = ring
                    }
                    bindRingCode.value = code(response.body()?.code)
                } catch (_: Exception) {
                    bindRingMsg.value = "获取已绑定戒指网络请求失败！请求响应码：${response.code()}"
                    bindRingCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassBindRing>, t: Throwable) {
                bindRingMsg.value = "获取已绑定戒指网络请求失败"
                bindRingCode.value = 404
                netWorkTimeOut.value = 2
            }
        })
    }

    // 已绑定呼吸机 -----------------
    fun getVentilator_2() {
        retrofitSingleton.api().getVentilator().enqueue(object : Callback<DataClassVentilator> {
            override fun onResponse(call: Call<DataClassVentilator>, response: Response<DataClassVentilator>) {
                try {
                    ventilatorMsg.value = response.body()?.msg.toString()
                    // ventilator changes only for code "1", where missing data makes it null.
                    if (response.body()?.code == "1") ventilator.value = response.body()?.data
                    ventilatorCode.value = code(response.body()?.code)
                } catch (_: Exception) {
                    ventilatorMsg.value = "获取已绑定呼吸机网络请求失败！请求响应码：${response.code()}"
                    ventilatorCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassVentilator>, t: Throwable) {
                ventilatorMsg.value = "获取已绑定呼吸机网络请求失败"
                ventilatorCode.value = 404
                netWorkTimeOut.value = 1
            }
        })
    }

    // 戒指最新固件：有新版本时保存其版本号("ringVersion")并给出升级包地址 -----------------
    fun getNewestVersion(sn: String, versionNumber: String, name: String) {
        retrofitSingleton.api().getNewestVersion(sn, versionNumber, name).enqueue(object : Callback<DataClassNewestVersion> {
            override fun onResponse(call: Call<DataClassNewestVersion>, response: Response<DataClassNewestVersion>) {
                try {
                    newestVersionMsg.value = response.body()?.msg.toString()
                    val newest = response.body()?.data
                    // Needs both code "1" and a download URL; without a URL nothing is saved and
                    // downloadUrl keeps its value. A missing versionNumber is saved as an empty
                    // string.
                    if (response.body()?.code == "1" && newest?.downloadUrl != null) {
                        // saved first: the downloadUrl observer compares against it
                        shp.saveToSp("ringVersion", newest.versionNumber ?: "")
                        downloadUrl.value = newest.downloadUrl
                    }
                    // The code is set even when no update was offered.
                    newestVersionCode.value = code(response.body()?.code)
                } catch (_: Exception) {
                    newestVersionMsg.value = "获取戒指最新版本网络请求失败！请求响应码：${response.code()}"
                    newestVersionCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassNewestVersion>, t: Throwable) {
                newestVersionMsg.value = "获取戒指最新版本网络请求失败"
                newestVersionCode.value = 404
            }
        })
    }
}
