/*
 * Keeps the device screens' state as LiveData and fills it from asynchronous server calls made
 * through a shared Retrofit API. Each request method enqueues one call, and its callback writes a
 * message field, a numeric result code and, on success, payload fields such as sn, model,
 * ventilator parameter positions, the ring user id, monitoring times or a report tid. Handlers
 * write payload fields before the code field, so an observer that reacts to a code of 1 already
 * sees the new payload. The set*List methods turn fixed label arrays into indexed DataSetting
 * lists, separately from any network call.
 */
package com.fenterix.nppvpatientclient.device

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenterix.nppvpatientclient.bodyclass.BodyBindVentilator
import com.fenterix.nppvpatientclient.bodyclass.BodyErrorLog
import com.fenterix.nppvpatientclient.bodyclass.BodyMonitorTime
import com.fenterix.nppvpatientclient.bodyclass.BodyRing
import com.fenterix.nppvpatientclient.bodyclass.BodyRingReport
import com.fenterix.nppvpatientclient.bodyclass.BodyUpdateParameter
import com.fenterix.nppvpatientclient.dataclass.DataClassAddRing
import com.fenterix.nppvpatientclient.dataclass.DataClassGeneralBoolean
import com.fenterix.nppvpatientclient.dataclass.DataClassGeneralInt
import com.fenterix.nppvpatientclient.dataclass.DataClassGeneralString
import com.fenterix.nppvpatientclient.dataclass.DataClassLoadBySn
import com.fenterix.nppvpatientclient.dataclass.DataClassMonitorTime
import com.fenterix.nppvpatientclient.dataclass.DataClassVentilatorParameter
import com.fenterix.nppvpatientclient.dataclass.DataSetting
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * All request handlers map the server's string code to their Int code field the same way. "1"
 * becomes 1, and "11" and "8" both become 11. Any other string is parsed as an Int: "500" becomes
 * 500, and a null code stores null. An exception while handling the response becomes 200, and a
 * transport failure reported to onFailure becomes 404. Values are assigned with .value, which
 * LiveData accepts only on the main thread, so these callbacks have to run there.
 */
class DeviceViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Fetched once per ViewModel with the application context. Every request method builds a fresh
     * Call from api() and enqueues it, so several requests can be in flight at once and their
     * callbacks can arrive in any order.
     */
    private val retrofitSingleton = RetrofitSingleton.getInstance(application.applicationContext)

    //设备管理
    val isScan = MutableLiveData<Int>(0) //扫码结果码
    val scanSn = MutableLiveData<String>("") //二维码编辑框

    val isScanSn = MutableLiveData<Int>(0) //sn是否已被扫过了
    val sn = MutableLiveData<String>("") //扫码结果sn

    val model = MutableLiveData<String>("") //扫码结果型号

    /**
     * Every response handler resets this to 0. Every onFailure except postBind's writes its own
     * number: 1 getLoadBySN, 2 getParameter, 3 postUpdateParameter, 4 unBind, 5 getRingUserId, 6
     * postAddRing, 7 getUnbindRing, 8 getMonitorTime, 9 setMonitorTime, 10 postSpo2RingReport, 11
     * saveErrorLog. The value therefore names the request that most recently failed to reach the
     * server.
     */
    val netWorkTimeOut = MutableLiveData<Int>(0) //0:初始 1:扫码结果网络超时 2:获取绑定设备信息超时

    val scannedDeviceType = MutableLiveData<Int>(0) //扫描到的设备类型

    val scannedRetry = MutableLiveData<Int>(0) //重新扫描命令

    //获取通过sn拿到的绑定设备参数
    /*
        0:初始化
        1:获取成功
        11:未登录、无权操作
        200:响应解析失败
        404:网络请求失败
        其他:服务器返回码
     */
    val loadBySnCode = MutableLiveData<Int>(0)
    val loadBySnMsg = MutableLiveData<String>("") //提示

    //绑定设备
    val bindCode = MutableLiveData<Int>(0)
    val bindMsg = MutableLiveData<String>("") //提示


    //设备绑定成功后存储的全局值
    val ventilatorId = MutableLiveData<Int>(0)  //呼吸机Id
    val ventilatorSn = MutableLiveData<String>("")  //呼吸机sn
    val ventilatorModel = MutableLiveData<String>("")  //呼吸机型号
    val mask = MutableLiveData<String>("")  //面罩类型
    val treatmentMode = MutableLiveData<String>("")  //治疗模式
    val onLine = MutableLiveData<Boolean>(false)  //呼吸机在线情况

    val cureState = MutableLiveData<Int>(0)   //患者的治疗状态

    //获取呼吸机参数
    /*
        0:初始
        1:获取成功
        11:未登录、无权操作
        200:响应解析失败
        404:网络请求失败
        其他:服务器返回码
     */
    val parameterCode = MutableLiveData<Int>(0)
    val parameterMsg = MutableLiveData<String>("") //提示

    /**
     * getParameter writes the same parsed server value into both fields of each position pair, so
     * the two are equal right after a successful load.
     */
    val startPosition = MutableLiveData<Int>(0) //智能启动
    val oldStartPosition = MutableLiveData<Int>(0) //智能启动开始值

    val stopPosition = MutableLiveData<Int>(0) //智能停止
    val oldStopPosition = MutableLiveData<Int>(0) //智能停止开始值

    val action = MutableLiveData<Int>(0) //智能推送按钮启动标志位

    val leakPosition = MutableLiveData<Int>(0) //漏气设置
    val oldLeakPosition = MutableLiveData<Int>(0) //漏气设置开始值
    /**
     * Filled only by setLeakList. Its entries' indices come from leakList1, as 0 "关闭", 1 "15秒", 2
     * "30秒".
     */
    val leakList = MutableLiveData<MutableList<DataSetting>>(ArrayList()) //漏气设置实体类列表
    var leakList1 = arrayOf("关闭", "15秒", "30秒")

    val maskPosition = MutableLiveData<Int>(0) //面罩类型设置
    val oldMaskPosition = MutableLiveData<Int>(0) //面罩类型设置开始值
    val maskList = MutableLiveData<MutableList<DataSetting>>(ArrayList())  //面罩类型设置实体类列表
    val maskList1 = arrayOf("鼻罩", "全面罩", "鼻枕")

    val wetPosition = MutableLiveData<Int>(0) //湿化等级设置
    val oldWetPosition = MutableLiveData<Int>(0) //湿化等级设置开始值
    val wetList = MutableLiveData<MutableList<DataSetting>>(ArrayList()) //湿化等级实体类列表
    val wetList1 = arrayOf("关闭", "1级", "2级", "3级", "4级", "5级")

    val delayPosition = MutableLiveData<Int>(0) //延迟时间
    val oldDelayPosition = MutableLiveData<Int>(0) //延迟时间开始值
    /**
     * Raw minutes string from the "延迟时间" parameter. getParameter turns it into delayPosition; it
     * is never parsed as a number.
     */
    val delayParam = MutableLiveData<String>("") //延迟时间参数值
    val delayList = MutableLiveData<MutableList<DataSetting>>(ArrayList()) //延迟时间实体类列表
    /**
     * Index k here stands for 5k minutes, which matches the conversion in getParameter: "25" gives
     * position 5, labelled "25分钟".
     */
    val delayList1 = arrayOf("关闭", "5分钟", "10分钟", "15分钟", "20分钟", "25分钟", "30分钟", "35分钟", "40分钟", "45分钟")

    //修改呼吸机参数
    /*
        0:初始
        1:请求成功
        11:未登录、无权操作
        200:响应解析失败
        其他:服务器返回码
     */
    val updateCode = MutableLiveData<Int>(0)
    val updateMsg = MutableLiveData<String>("") //提示


    //解绑
    val unbindCode = MutableLiveData<Int>(0)
    val unbindMsg = MutableLiveData<String>("") //提示

    //获取患者绑定的戒指
    val ringUserId = MutableLiveData<String>("")
    val ringUserIdCode = MutableLiveData<Int>(0)
    val ringUserIdMsg = MutableLiveData<String>("") //提示

    //添加绑定戒指
    val addRingCode = MutableLiveData<Int>(0)
    val addRingMsg = MutableLiveData<String>("") //提示
    val ringSn = MutableLiveData<String>("")
    val spo2RingLayout = MutableLiveData<Int>(0)  //戒指布局显示

    //戒指解绑
    val unBindRingCode = MutableLiveData<Int>(0)
    val unBindRingMsg = MutableLiveData<String>("") //提示

    //血氧戒指-定时任务----------------------------------------------------------------------
    //查询定时任务信息
    val startTime = MutableLiveData<String>("") //开始时间
    val endTime = MutableLiveData<String>("") //结束时间

    /**
     * Defaults are 21:00 start and 06:00 end. No method in this class writes these four hour and
     * minute fields.
     */
    val startHour = MutableLiveData<Int>(21) //开始小时
    val startMinute = MutableLiveData<Int>(0) //开始分钟
    val endHour = MutableLiveData<Int>(6) //结束小时
    val endMinute = MutableLiveData<Int>(0) //结束分钟

    /**
     * getMonitorTime overwrites this default of 1 with the server's openState, which becomes null
     * if the success body has no data.
     */
    val openState = MutableLiveData<Int>(1) //定时任务开启状态

    val monitorTimeCode = MutableLiveData<Int>(0) //获取定时任务状态码
    val monitorTimeMsg = MutableLiveData<String>("") //提示

    val setMonitorTimeCode = MutableLiveData<Int>(0) //设置定时任务状态码
    val setMonitorTimeMsg = MutableLiveData<String>("") //提示

    //血氧报告上传----------------------------------------------------------------------
    val spo2RingReportMsg = MutableLiveData<String>("") //提示
    val spo2RingReportCode = MutableLiveData<Int>(0)  //血氧报告上传状态码
    /**
     * Set only from the tid of a successful postSpo2RingReport response.
     */
    val spo2Tid = MutableLiveData<String>("")

    //错误报告----------------------------------------------------------------------
    val errorLogCode = MutableLiveData<Int>(0)
    val errorLogMsg = MutableLiveData<String>("") //提示



    //编辑框输入,通过sn查询设备信息
    fun getLoadBySN() {
        Log.d("DeviceViewModel", "getLoadBySN: ")
        // The !! throws at once, before any request is made, if scanSn holds null. An empty string
        // is still sent as the serial number.
        val call = retrofitSingleton.api().getLoadBySn(scanSn.value!!)
        call.enqueue(object : Callback<DataClassLoadBySn> {
            override fun onResponse(
                call: Call<DataClassLoadBySn>,
                response: Response<DataClassLoadBySn>
            ) {
                Log.d("getLoadBySN", "onResponse:" + response.body() + " ")
                try {
                    // The input text is cleared on any response, error codes included. onFailure
                    // leaves it untouched, so the typed serial number survives a network failure.
                    scanSn.value = ""
                    netWorkTimeOut.value = 0
                    // With a null body this stores the text "null". The catch then replaces it
                    // with the failure message.
                    loadBySnMsg.value = response.body()?.msg.toString()
                    // When the body is null, every check fails and the last branch throws, so the
                    // catch sets 200. A non-numeric code throws NumberFormatException and also
                    // ends in the catch.
                    if (response.body()?.code == "1") {
                        // sn and model change only when the code is "1". A success body without
                        // data stores null in both.
                        sn.value = response.body()?.data?.sn
                        model.value = response.body()?.data?.model
                        loadBySnCode.value = 1
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {
                        loadBySnCode.value = 11
                    } else {
                        loadBySnCode.value = response.body()!!.code?.toInt()
                    }
                } catch (e: Exception) {
                    // setValue notifies active observers synchronously, so an exception thrown by
                    // an observer during any assignment above also lands here and turns the code
                    // into 200.
                    loadBySnMsg.value = "通过sn获取绑定呼吸机设备网络请求失败！请求响应码：400}"
                    loadBySnCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassLoadBySn>, t: Throwable) {
                Log.d("getLoadBySN", "onFailure:" + t + " ")
                loadBySnMsg.value = "通过sn获取绑定呼吸机设备网络请求失败"
                loadBySnCode.value = 404
                // Marks this serial number lookup as the last request that failed in transport.
                netWorkTimeOut.value = 1
            }

        })
    }

    //绑定设备
    fun postBind(bodyBindVentilator: BodyBindVentilator) {
        // The body object is sent exactly as passed; this method does not touch ventilatorId or
        // the other bound-device fields.
        val call = retrofitSingleton.api().postBindDevice(bodyBindVentilator)
        call.enqueue(object : Callback<DataClassGeneralBoolean> {
            override fun onResponse(
                call: Call<DataClassGeneralBoolean>,
                response: Response<DataClassGeneralBoolean>
            ) {
                try {
                    bindMsg.value = response.body()?.msg.toString()
                    // Unlike the other requests, postBind's onFailure leaves netWorkTimeOut
                    // unchanged, so a failed bind keeps whatever value an earlier request left.
                    netWorkTimeOut.value = 0
                    if (response.body()?.code == "1") { //请求成功
                        bindCode.value = 1
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {  //未登录、无权操作
                        bindCode.value = 11
                    } else {  //其他提示
                        bindCode.value = response.body()!!.code?.toInt()
                    }

                } catch (e: Exception) {
                    Log.d("error", "onResponse:bindCode ")
                    bindMsg.value = "绑定设备网络请求失败！请求响应码：400}"
                    bindCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassGeneralBoolean>, t: Throwable) {
                bindMsg.value = "绑定设备网络请求失败"
                // A transport failure is reported only through bindMsg and bindCode 404.
                bindCode.value = 404
            }
        })
    }


    //获取绑定的呼吸机详细参数
    fun getParameter() {
        // ventilatorId starts at 0, so calling this before an id is stored sends 0. The !! throws
        // only if something set the id to null.
        val call = retrofitSingleton.api().getParameter(ventilatorId.value!!)
        call.enqueue(object : Callback<DataClassVentilatorParameter> {
            override fun onResponse(
                call: Call<DataClassVentilatorParameter>,
                response: Response<DataClassVentilatorParameter>
            ) {

                try {
                    netWorkTimeOut.value = 0
                    parameterMsg.value = response.body()?.msg.toString()
                    if (response.body()?.code == "1") { //请求成功

                        // A success body with null data, or a null list entry below, throws here
                        // and the whole load ends as code 200.
                        val vpListSize: Int = response.body()!!.data!!.size
                        // Each entry is compared with six parameter names. Unmatched names are
                        // only logged. If a name occurs twice, the later entry's value wins,
                        // because each match overwrites the fields.
                        for (i in 0 until vpListSize) {
                            if (response.body()!!.data!![i]!!.paramName == "面罩类型") {
                                Log.d("循环列表","面罩类型:${response.body()!!.data!![i]} ")
                                // toInt on a non-numeric paramValue throws and sends the whole
                                // response to the catch (code 200). Fields already assigned
                                // earlier in the loop keep their new values. Example: a mask
                                // paramValue of "2" sets both mask fields to 2.
                                maskPosition.value = response.body()!!.data!![i]?.paramValue!!.toInt()
                                oldMaskPosition.value = response.body()!!.data!![i]?.paramValue!!.toInt()
                            }
                            if (response.body()!!.data!![i]!!.paramName == "漏气提示时间") {
                                Log.d("循环列表","漏气提示时间:${response.body()!!.data!![i]} ")
                                leakPosition.value = response.body()!!.data!![i]?.paramValue!!.toInt()
                                oldLeakPosition.value = response.body()!!.data!![i]?.paramValue!!.toInt()
                            }
                            if (response.body()!!.data!![i]!!.paramName == "延迟时间") {
                                Log.d("循环列表","延迟时间:${response.body()!!.data!![i]} ")
                                // Kept as a string here; the conversion to a list position happens
                                // after the loop.
                                delayParam.value = response.body()!!.data!![i]?.paramValue
                            }
                            if (response.body()!!.data!![i]!!.paramName == "湿化等级") {
                                Log.d("循环列表","湿化等级:${response.body()!!.data!![i]} ")
                                wetPosition.value = response.body()!!.data!![i]?.paramValue!!.toInt()
                                oldWetPosition.value = response.body()!!.data!![i]?.paramValue!!.toInt()
                            }
                            if (response.body()!!.data!![i]!!.paramName == "智能启动") {
                                Log.d("循环列表","智能启动:${response.body()!!.data!![i]} ")
                                startPosition.value = response.body()!!.data!![i]?.paramValue!!.toInt()
                                oldStartPosition.value = response.body()!!.data!![i]?.paramValue!!.toInt()
                            }
                            if (response.body()!!.data!![i]!!.paramName == "智能停止") {
                                stopPosition.value = response.body()!!.data!![i]?.paramValue!!.toInt()
                                oldStopPosition.value = response.body()!!.data!![i]?.paramValue!!.toInt()
                            }
                            Log.d("列表","onResponse:${response.body()!!.data!![i]!!.paramName} ")

                        }

                        //延迟时间参数值(分钟)转为列表位置
                        delayParam.value?.let { it ->
                            when (it){
                                "0" ->
                                {
                                    // The position is the minute count divided by 5: "0" gives 0,
                                    // "5" gives 1, up to "45" giving 9. Any other string, such as
                                    // "" or "50", matches no branch and leaves both delay
                                    // positions unchanged. delayParam keeps its value across
                                    // calls, so a response without a delay entry reapplies the
                                    // previous one.
                                    delayPosition.value = 0
                                    oldDelayPosition.value = 0
                                }

                                "5" ->
                                {
                                    delayPosition.value = 1
                                    oldDelayPosition.value = 1
                                }

                                "10" -> {
                                    delayPosition.value = 2
                                    oldDelayPosition.value = 2
                                }
                                "15" ->{
                                    delayPosition.value = 3
                                    oldDelayPosition.value = 3
                                }
                                "20" -> {
                                    delayPosition.value = 4
                                    oldDelayPosition.value = 4
                                }
                                "25" -> {
                                    delayPosition.value = 5
                                    oldDelayPosition.value = 5
                                }

                                "30" -> {
                                    delayPosition.value = 6
                                    oldDelayPosition.value = 6
                                }
                                "35" -> {
                                    delayPosition.value = 7
                                    oldDelayPosition.value = 7
                                }
                                "40" -> {
                                    delayPosition.value = 8
                                    oldDelayPosition.value = 8
                                }
                                "45" -> {
                                    delayPosition.value = 9
                                    oldDelayPosition.value = 9
                                }
                            }
                        }

                        // Assigned only after the loop and the delay conversion have finished, so
                        // observers of code 1 see every position already updated.
                        parameterCode.value = 1
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {  //未登录、无权操作
                        parameterCode.value = 11
                    } else {  //其他提示
                        // When the call succeeds but the body is null, this throws and the catch
                        // stores 200, as in the other handlers.
                        parameterCode.value = response.body()!!.code?.toInt()
                    }

                } catch (e: Exception) {
                    Log.d("error", "onResponse:parameterCode ")
                    parameterMsg.value = "获取设备参数网络请求失败！请求响应码：400"
                    parameterCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassVentilatorParameter>, t: Throwable) {
                parameterMsg.value = "获取设备参数网络请求失败"
                parameterCode.value = 404
                // Marks the parameter fetch as the last transport failure.
                netWorkTimeOut.value = 2
            }

        })
    }

    //生成漏气设置列表
    fun setLeakList() {
        // Appends to the existing list without clearing it, so a second call yields six entries
        // with repeated indices. The list is changed in place and never reassigned, so these
        // additions do not notify leakList observers.
        for (i in leakList1.indices) {
            leakList.value!!.add(DataSetting(i, leakList1[i]))
        }
    }

    /**
     * Same pattern as setLeakList: index 0 "鼻罩", 1 "全面罩", 2 "鼻枕", appended in place with no
     * observer notification.
     */
    fun setMaskList() {
        for (i in maskList1.indices) {
            maskList.value!!.add(DataSetting(i, maskList1[i]))
        }
    }

    /**
     * Builds indices 0 through 5, where 0 is "关闭" and n is "n级". Repeated calls duplicate the
     * entries.
     */
    fun setWetList() {
        for (i in wetList1.indices) {
            wetList.value!!.add(DataSetting(i, wetList1[i]))
        }
    }


    /**
     * Builds ten entries, indices 0 to 9, in the same order that getParameter uses for
     * delayPosition.
     */
    fun setDelayList() {
        for (i in delayList1.indices) {
            delayList.value!!.add(DataSetting(i, delayList1[i]))
        }
    }

    //修改呼吸机参数
    fun postUpdateParameter(bodyUpdateParameter: BodyUpdateParameter) {
        // The body is forwarded unchanged. A code of 1 here only reports the update result; none
        // of the position or old* fields are written.
        val call = retrofitSingleton.api().postUpdateParameter(bodyUpdateParameter)
        call.enqueue(object : Callback<DataClassGeneralBoolean> {
            override fun onResponse(
                call: Call<DataClassGeneralBoolean>,
                response: Response<DataClassGeneralBoolean>
            ) {
                try {
                    netWorkTimeOut.value = 0
                    updateMsg.value = response.body()?.msg.toString()

                    if (response.body()?.code == "1") { //请求成功
                        updateCode.value = 1
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {  //未登录、无权操作
                        updateCode.value = 11
                    } else {  //其他提示
                        // A null body throws at the !! and ends as 200; a numeric server code such
                        // as "3" stores 3.
                        updateCode.value = response.body()!!.code?.toInt()
                    }

                } catch (e: Exception) {
                    Log.d("error", "onResponse:updateCode ")
                    updateMsg.value = "修改设备参数网络请求失败！请求响应码：400"
                    updateCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassGeneralBoolean>, t: Throwable) {
                updateMsg.value = "修改设备参数网络请求失败"
                updateCode.value = 404
                // Marks the parameter update as the last transport failure.
                netWorkTimeOut.value = 3
            }

        })
    }

    //----------------------------------------------------------------------
    //解绑呼吸机
    fun unBind(bodyBindVentilator: BodyBindVentilator) {
        // Takes the same body type as postBind. Neither handler clears ventilatorId, ventilatorSn
        // or the other bound-device fields.
        val call = retrofitSingleton.api().postUnBind(bodyBindVentilator)
        call.enqueue(object : Callback<DataClassGeneralBoolean> {
            override fun onResponse(
                call: Call<DataClassGeneralBoolean>,
                response: Response<DataClassGeneralBoolean>
            ) {
                try {
                    netWorkTimeOut.value = 0
                    unbindMsg.value = response.body()?.msg.toString()

                    if (response.body()?.code == "1") { //请求成功
                        unbindCode.value = 1
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {  //未登录、无权操作
                        unbindCode.value = 11
                    } else {  //其他提示
                        unbindCode.value = response.body()!!.code?.toInt()
                    }

                } catch (e: Exception) {
                    Log.d("error", "onResponse:unbindCode ")
                    unbindMsg.value = "解绑设备网络请求失败！请求响应码：400"
                    unbindCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassGeneralBoolean>, t: Throwable) {
                unbindMsg.value = "解绑设备网络请求失败"
                unbindCode.value = 404
                netWorkTimeOut.value = 4
            }

        })
    }

    //----------------------------------------------------------------------

    fun getRingUserId(sn: String) {
        // The parameter sn shadows the sn property, so inside this method sn always means the
        // argument, not the scanned serial number.
        val call = retrofitSingleton.api().getRingUserId(sn)
        call.enqueue(object : Callback<DataClassGeneralString> {
            override fun onResponse(
                call: Call<DataClassGeneralString>,
                response: Response<DataClassGeneralString>
            ) {
                try {
                    netWorkTimeOut.value = 0
                    ringUserIdMsg.value = response.body()?.msg.toString()

                    if (response.body()?.code == "1") { //请求成功
                        // Written before ringUserIdCode becomes 1. A null data value stores null.
                        ringUserId.value = response.body()?.data
                        ringUserIdCode.value = 1
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {  //未登录、无权操作
                        ringUserIdCode.value = 11
                    } else {
                        // With a null body this throws and the catch reports 200.
                        ringUserIdCode.value = response.body()!!.code?.toInt()
                    }

                } catch (e: Exception) {
                    Log.d("error", "onResponse:ringUserIdCode ")
                    ringUserIdMsg.value = "获取戒指用户uid网络请求失败！请求响应码：400"
                    ringUserIdCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassGeneralString>, t: Throwable) {
                ringUserIdMsg.value = "获取戒指用户uid网络请求失败"
                ringUserIdCode.value = 404
                // Marks the ring user id lookup as the last transport failure.
                netWorkTimeOut.value = 5
            }

        })
    }

    /**
     * Only msg and code of the DataClassAddRing response are read; ringSn and spo2RingLayout are
     * not changed here.
     */
    fun postAddRing(bodyRing: BodyRing) {
        val call = retrofitSingleton.api().postAddRing(bodyRing)
        call.enqueue(object : Callback<DataClassAddRing> {
            override fun onResponse(
                call: Call<DataClassAddRing>,
                response: Response<DataClassAddRing>
            ) {
                try {
                    netWorkTimeOut.value = 0
                    addRingMsg.value = response.body()?.msg.toString()
                    if (response.body()?.code == "1") { //请求成功
                        addRingCode.value = 1
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {  //未登录、无权操作
                        addRingCode.value = 11
                    } else {  //其他提示
                        // A non-numeric or null-body code ends in the catch as 200; a null code
                        // stores null.
                        addRingCode.value = response.body()!!.code?.toInt()
                    }

                } catch (e: Exception) {
                    Log.d("error", "onResponse:addRingCode ")
                    addRingMsg.value = "添加绑定戒指网络请求失败！请求响应码：400"
                    addRingCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassAddRing>, t: Throwable) {
                Log.d("addring", "onFailure: ")
                addRingMsg.value = "添加绑定戒指网络请求失败"
                addRingCode.value = 404
                // Marks adding a ring as the last transport failure.
                netWorkTimeOut.value = 6
            }

        })
    }

    /**
     * Sends ringSn as it stands, so the caller has to put the ring serial number there first.
     */
    fun getUnbindRing() {
        Log.d("unBindRing", "getUnbindRing:${ringSn.value} ")
        // A null ringSn skips the request entirely, and no code or message changes, so nothing is
        // reported. An empty string still goes out.
        ringSn.value?.let {

            val call = retrofitSingleton.api().getUnbindRing(it)
            call.enqueue(object : Callback<DataClassGeneralBoolean> {
                override fun onResponse(
                    call: Call<DataClassGeneralBoolean>,
                    response: Response<DataClassGeneralBoolean>
                ) {
                    Log.d("unBindRing", "onResponse:${response.body()} ")
                    try {
                        netWorkTimeOut.value = 0
                        // A null body is reported as code 200 with the failure message.
                        if (response.body() != null) {
                            // On success unBindRingMsg is not written, so it keeps whatever
                            // message an earlier unbind left.
                            if (response.body()?.code == "1") { //请求成功
                                unBindRingCode.value = 1
                            } else if (response.body()?.code == "11" || response.body()?.code == "8") {  //未登录、无权操作
                                unBindRingMsg.value = response.body()?.msg.toString()
                                unBindRingCode.value = 11
                            } else {
                                unBindRingMsg.value = response.body()?.msg.toString()
                                // Reached only with a non-null body, so a throw here can come only
                                // from a non-numeric code, which the catch turns into 200.
                                unBindRingCode.value = response.body()!!.code?.toInt()
                            }

                        } else {
                            unBindRingMsg.value = "解绑戒指网络请求失败！请求响应码：400"
                            unBindRingCode.value = 200
                        }
                    } catch (e: Exception) {
                        Log.d("error", "onResponse:unBindRingCode ")
                        unBindRingMsg.value = "解绑戒指网络请求失败！请求响应码：400"
                        unBindRingCode.value = 200
                    }
                }

                override fun onFailure(call: Call<DataClassGeneralBoolean>, t: Throwable) {
                    unBindRingMsg.value = "解绑戒指网络请求失败"
                    unBindRingCode.value = 404
                    // Marks the ring unbind as the last transport failure.
                    netWorkTimeOut.value = 7
                }

            })
        }
    }


    //---血氧戒指-定时任务---------------------------------------------------------------
    fun getMonitorTime() {
        // Takes no arguments. The response fills openState, startTime and endTime; startHour and
        // the other hour and minute fields are left alone.
        val call = retrofitSingleton.api().getMonitorTime()
        call.enqueue(object : Callback<DataClassMonitorTime> {
            override fun onResponse(
                call: Call<DataClassMonitorTime>,
                response: Response<DataClassMonitorTime>
            ) {
                try {
                    netWorkTimeOut.value = 0
                    monitorTimeMsg.value = response.body()?.msg.toString()

                    if (response.body()?.code == "1") { //请求成功
                        Log.d("monitorTime", "onResponse:${response.body()} ")
                        // Stored as received, before the time strings. It becomes null if data is
                        // missing.
                        openState.value = response.body()?.data?.openState

                        // A null or empty server value becomes "", so startTime and endTime never
                        // hold null after a successful response.
                        if (response.body()?.data?.startTime != null && "" != response.body()?.data?.startTime) {
                            startTime.value = response.body()?.data?.startTime
                        } else {
                            startTime.value = ""
                        }

                        if (response.body()?.data?.endTime != null && "" != response.body()?.data?.endTime) {
                            endTime.value = response.body()?.data?.endTime
                        } else {
                            endTime.value = ""
                        }

                        Log.d("monitorTime", "startTime:${startTime.value} ")
                        Log.d("monitorTime", "endTime:${endTime.value} ")

                        // Set after both times, so an observer of code 1 reads the normalised
                        // strings.
                        monitorTimeCode.value = 1
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {  //未登录、无权操作
                        monitorTimeCode.value = 11
                    } else {
                        monitorTimeCode.value = response.body()!!.code?.toInt()
                    }

                } catch (e: Exception) {
                    Log.d("error", "onResponse:monitorTimeCode ")
                    monitorTimeMsg.value = "获取定时任务网络请求失败！请求响应码：400"
                    monitorTimeCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassMonitorTime>, t: Throwable) {
                monitorTimeMsg.value = "获取定时任务网络请求失败"
                monitorTimeCode.value = 404
                // Marks the schedule fetch as the last transport failure.
                netWorkTimeOut.value = 8
            }

        })
    }


    fun setMonitorTime(bodyMonitorTime: BodyMonitorTime) {
        // The schedule sent is not copied into startTime, endTime or openState. Only the message
        // and code reflect the result.
        val call = retrofitSingleton.api().postSetMonitorTime(bodyMonitorTime)
        call.enqueue(object : Callback<DataClassGeneralBoolean> {
            override fun onResponse(
                call: Call<DataClassGeneralBoolean>,
                response: Response<DataClassGeneralBoolean>
            ) {
                try {
                    netWorkTimeOut.value = 0
                    setMonitorTimeMsg.value = response.body()?.msg.toString()

                    if (response.body()?.code == "1") { //请求成功
                        // Logs the body that was sent, not anything returned by the server.
                        Log.d("monitorTime", "onResponse:${bodyMonitorTime}")

                        setMonitorTimeCode.value = 1
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {  //未登录、无权操作
                        setMonitorTimeCode.value = 11
                    } else {
                        setMonitorTimeCode.value = response.body()!!.code?.toInt()
                    }

                } catch (e: Exception) {
                    Log.d("error", "onResponse:setMonitorTimeCode ")
                    setMonitorTimeMsg.value = "设置定时任务网络请求失败！请求响应码：400"
                    setMonitorTimeCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassGeneralBoolean>, t: Throwable) {
                setMonitorTimeMsg.value = "设置定时任务网络请求失败"
                setMonitorTimeCode.value = 404
                // Marks the schedule update as the last transport failure.
                netWorkTimeOut.value = 9
            }

        })
    }

    //血氧报告数据上传-------------------------------------------------------------------
    fun postSpo2RingReport(bodyRingReport: BodyRingReport) {
        Log.d("UploadTheReport", "开始上传报告 ")
        // Each call uploads one report. A repeated call is a new request and overwrites spo2Tid
        // with the next successful response's tid.
        val call = retrofitSingleton.api().postRingReport(bodyRingReport)
        call.enqueue(object : Callback<DataClassGeneralInt> {
            override fun onResponse(
                call: Call<DataClassGeneralInt>,
                response: Response<DataClassGeneralInt>
            ) {
                Log.d(
                    "postSpo2RingReport",
                    "completeSyncData:onResponse "
                )
                try {
                    netWorkTimeOut.value = 0
                    spo2RingReportMsg.value = response.body()?.msg.toString()

                    if (response.body()?.code == "1") { //请求成功
                        Log.d("UploadTheReport", "上传报告成功 ")
                        // Written before spo2RingReportCode becomes 1, so the tid is already
                        // available when the code changes.
                        spo2Tid.value = response.body()?.tid

                        spo2RingReportCode.value = 1
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {  //未登录、无权操作
                        spo2RingReportCode.value = 11
                    } else {
                        spo2RingReportCode.value = response.body()!!.code?.toInt()
                    }

                } catch (e: Exception) {
                    Log.d("error", "onResponse:spo2RingReportCode ")
                    spo2RingReportMsg.value = "上传血氧报告网络请求失败！请求响应码：400"
                    spo2RingReportCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassGeneralInt>, t: Throwable) {
                spo2RingReportMsg.value = "上传血氧报告网络请求失败"
                spo2RingReportCode.value = 404
                // Marks the report upload as the last transport failure.
                netWorkTimeOut.value = 10
            }

        })
    }

    //错误报告上传-------------------------------------------------------------------
    fun saveErrorLog(bodyErrorLog: BodyErrorLog) {
        // Sends the error report body as given and records only the server's message and code.
        val call = retrofitSingleton.api().savaErrorLog(bodyErrorLog)
        call.enqueue(object : Callback<DataClassGeneralInt> {
            override fun onResponse(
                call: Call<DataClassGeneralInt>,
                response: Response<DataClassGeneralInt>
            ) {
                try {
                    netWorkTimeOut.value = 0
                    errorLogMsg.value = response.body()?.msg.toString()

                    if (response.body()?.code == "1") { //请求成功
                        errorLogCode.value = 1
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {  //未登录、无权操作
                        errorLogCode.value = 11
                    } else {
                        // A null body or a non-numeric code throws and leaves errorLogCode at 200
                        // via the catch.
                        errorLogCode.value = response.body()!!.code?.toInt()
                    }

                } catch (e: Exception) {
                    Log.d("error", "onResponse:errorLogCode ")
                    errorLogMsg.value = "上传错误报告网络请求失败！请求响应码：400"
                    errorLogCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassGeneralInt>, t: Throwable) {
                errorLogMsg.value = "上传错误报告网络请求失败"
                errorLogCode.value = 404
                // Marks the error report upload as the last transport failure, the highest of the
                // numbers used.
                netWorkTimeOut.value = 11
            }

        })
    }
}
