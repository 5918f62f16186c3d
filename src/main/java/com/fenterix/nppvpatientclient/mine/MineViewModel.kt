/*
 * Backs the "mine" screen by firing Retrofit requests (latest version, cancellation status, SMS
 * sending, password change, file upload, error-log saving) and reporting each outcome through a
 * code/message pair of LiveData fields that the UI observes. Each callback sets its message first
 * and its code last, using the same scheme: 1 on success, 11 when the server code is 11 or 8, 404
 * on transport failure, 200 when handling the response throws, otherwise the server code parsed as
 * an integer. A successful uploadFile goes on to call saveErrorLog and LogUploadUtil with the
 * uploaded file's address. netWorkTimeOut is shared by the version, cancellation and error-log
 * requests. A 60-second CountDownTimer feeds timeCount through setTimeCount.
 */
package com.fenterix.nppvpatientclient.mine

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenterix.nppvpatientclient.bodyclass.BodyChangePassword
import com.fenterix.nppvpatientclient.bodyclass.BodyErrorLog
import com.fenterix.nppvpatientclient.bodyclass.BodySendMsg
import com.fenterix.nppvpatientclient.bodyclass.BodyVersion
import com.fenterix.nppvpatientclient.dataclass.DataClassChangePassword
import com.fenterix.nppvpatientclient.dataclass.DataClassFile
import com.fenterix.nppvpatientclient.dataclass.DataClassGeneralBoolean
import com.fenterix.nppvpatientclient.dataclass.DataClassGeneralInt
import com.fenterix.nppvpatientclient.dataclass.DataClassGeneralString
import com.fenterix.nppvpatientclient.dataclass.DataClassVersion
import com.fenterix.nppvpatientclient.enum_.BloodOxygenDeviceLogTypeEnum
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import com.fenterix.nppvpatientclient.util.LogUploadUtil
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.timestamp2Date
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MineViewModel(application: Application) : AndroidViewModel(application) {
    val currentYear = MutableLiveData(-1)
    val currentMonth = MutableLiveData(-1)
    val currentDay = MutableLiveData(-1)

    /**
     * Both singletons are built from the application context, so the ViewModel keeps no reference
     * to an Activity.
     */
    private val retrofitSingleton = RetrofitSingleton.getInstance(getApplication<Application>().applicationContext)
    private val shp = Shp.getInstance(getApplication<Application>().applicationContext)


    //------------更新版本-----------
    val version = MutableLiveData("")
    val updateProgress = MutableLiveData(0)
    //网络超时
    val netWorkTimeOut = MutableLiveData(0)
    //apk下载地址
    val downLoadAddress = MutableLiveData("")
    //1：请求成功；11：响应码为11或8；404：网络请求失败；200：请求响应码
    val versionCode = MutableLiveData(0)
    val versionMsg = MutableLiveData("")
    //--------------------------
    //1：请求成功；11：响应码为11或8；404：网络请求失败；200：请求响应码
    val cancellationCode = MutableLiveData(0)
    val cancellationMsg = MutableLiveData("")
    //--------------------------
    //1：请求成功；11：响应码为11或8；404：网络请求失败；200：请求响应码
    val sendMsgCode = MutableLiveData(0)
    val sendMsgMsg = MutableLiveData("")
    //------------修改密码-----------
    val newPassword = MutableLiveData("")
    val repeatPassword = MutableLiveData("")
    //1：修改成功；11：响应码为11或8；404：网络请求失败；200：请求响应码
    val changeCode = MutableLiveData(0)
    val changeMsg = MutableLiveData("")
    //--------------------------

    //----------验证码倒计时-------------
    private val _timeCount = MutableLiveData(-1)
    val timeCount: LiveData<Int> = _timeCount
    /**
     * Runs 60050 ms in 1 s steps; the extra 50 ms makes the first tick compute 60050 / 1000 = 60
     * rather than 59. It only counts once a caller invokes start(), and because onFinish is empty,
     * timeCount keeps the last ticked value when the timer ends.
     */
    val countTime = object : CountDownTimer((60000 + 50).toLong(), 1000) {
        override fun onTick(millisUntilFinished: Long) {
            setTimeCount((millisUntilFinished / 1000).toInt())
        }

        override fun onFinish() {
        }
    }

    /**
     * Reads versionName for the fixed package id; if the package is not found the result stays "",
     * and a null versionName becomes the text "null" through toString().
     */
    fun getVerName(context: Context): String {
        var verName: String? = ""
        try {
            verName = context.packageManager.getPackageInfo("com.fenterix.nppvpatientclient", 0).versionName
        } catch (_: PackageManager.NameNotFoundException) {
        }
        return verName.toString()
    }

    // Compare dotted versions part by part; a missing or non-numeric part counts as 0
    fun compareVersion(a: String, b: String): Int {
        val pa = a.split(".")
        val pb = b.split(".")
        // Walks to the longer length and pads with 0, e.g. "1.10" vs "1.9.0": index 0 gives 1 = 1,
        // index 1 gives 10 > 9, so the result is positive; "1.0" vs "1" returns 0. The result is
        // negative, zero or positive, like compareTo.
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val x = pa.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val y = pb.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }

    fun postVersion(bodyVersion: BodyVersion) {
        retrofitSingleton.api().postLatestVersion(bodyVersion).enqueue(object : Callback<DataClassVersion> {
            override fun onResponse(call: Call<DataClassVersion>, response: Response<DataClassVersion>) {
                try {
                    // The message is set before the code so that an observer reacting to
                    // versionCode already sees the matching versionMsg.
                    versionMsg.value = response.body()?.msg.toString()
                    if (response.body()?.code == "1") {
                        if (response.body()?.data != null) {
                            // A null download address leaves the previous downLoadAddress in
                            // place, while version is overwritten with whatever versionNo holds.
                            if (response.body()?.data?.downloadAddress != null) {
                                downLoadAddress.value = response.body()?.data?.downloadAddress
                            }
                            version.value = response.body()?.data?.versionNo
                        }
                        // Success is reported even when the body carries no data, in which case
                        // version and downLoadAddress keep their old values.
                        versionCode.value = 1
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {
                        versionCode.value = 11
                    } else {
                        // A non-numeric code or a null body throws, which the catch turns into 200.
                        versionCode.value = response.body()!!.code?.toInt()
                    }
                } catch (_: Exception) {
                    // The message embeds the literal 400 while the code observers receive is 200.
                    versionMsg.value = "获取最新版本网络请求失败！请求响应码：${400}"
                    versionCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassVersion>, t: Throwable) {
                versionMsg.value = "获取最新版本网络请求失败"
                versionCode.value = 404
                netWorkTimeOut.value = 1
            }
        })
    }



    // 查询是否注销 -----------------
    fun getCancellation() {
        retrofitSingleton.api().getCancellation().enqueue(object : Callback<DataClassGeneralBoolean> {
            override fun onResponse(call: Call<DataClassGeneralBoolean>, response: Response<DataClassGeneralBoolean>) {
                try {
                    cancellationMsg.value = response.body()?.msg.toString()
                    // Only the server code is read here; the boolean payload of the response is
                    // never inspected.
                    if (response.body()?.code == "1") {
                        cancellationCode.value = 1
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {
                        cancellationCode.value = 11
                    } else {
                        cancellationCode.value = response.body()!!.code?.toInt()
                    }
                } catch (_: Exception) {
                    cancellationMsg.value = "获取最新版本网络请求失败！请求响应码：${400}"
                    cancellationCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassGeneralBoolean>, t: Throwable) {
                cancellationMsg.value = "获取最新版本网络请求失败"
                cancellationCode.value = 404
                netWorkTimeOut.value = 2
            }
        })
    }

    // 发送短信 -----------------
    fun sendMsg(bodySendMsg: BodySendMsg) {
        retrofitSingleton.api().sendMsg(bodySendMsg).enqueue(object : Callback<DataClassGeneralString> {
            override fun onResponse(call: Call<DataClassGeneralString>, response: Response<DataClassGeneralString>) {
                try {
                    sendMsgMsg.value = response.body()?.msg.toString()
                    if (response.body()?.code == "1") {
                        sendMsgCode.value = 1
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {
                        sendMsgCode.value = 11
                    } else {
                        sendMsgCode.value = response.body()!!.code?.toInt()
                    }
                } catch (_: Exception) {
                    // Unlike the version and cancellation handlers, this message carries the real
                    // HTTP status from response.code().
                    sendMsgMsg.value = "错误！请求响应码：${response.code()}"
                    sendMsgCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassGeneralString>, t: Throwable) {
                sendMsgMsg.value = "发送短信网络请求失败"
                sendMsgCode.value = 404
            }
        })
    }

    // 修改密码 -----------------

    fun changePassword(bodyChangePassword: BodyChangePassword) {
        retrofitSingleton.api().changePassword(bodyChangePassword).enqueue(object : Callback<DataClassChangePassword> {
            override fun onResponse(call: Call<DataClassChangePassword>, response: Response<DataClassChangePassword>) {
                try {
                    changeMsg.value = response.body()?.msg.toString()
                    if (response.body()?.code == "1") {
                        changeCode.value = 1
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {

                        changeCode.value = 11
                    } else {
                        changeCode.value = response.body()!!.code?.toInt()
                    }
                } catch (_: Exception) {
                    // As in sendMsg, the HTTP status from response.code() goes into the message
                    // while the code becomes 200.
                    changeMsg.value = "错误！请求响应码：${response.code()}"
                    changeCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassChangePassword>, t: Throwable) {
                changeMsg.value = "修改密码网络请求失败"
                changeCode.value = 404
            }
        })
    }


    // 验证码倒计时 -----------------
    fun setTimeCount(x: Int) {
        // LiveData.setValue must be called on the main thread, so this holds for both the timer
        // ticks and any direct callers.
        _timeCount.value = x
    }

    // 上传文件 -----------------
    val fileMsg = MutableLiveData("")
    val fileCode = MutableLiveData(0)
    val fileAddress = MutableLiveData("")

    // 1：上传成功；11：响应码为11或8；404：网络请求失败；200：请求响应码
    fun uploadFile(body: MultipartBody.Part, type: Int) {
        // The upload is named after the current time in seconds, formatted yyyyMMddHHmmss, with
        // ".zip" for type 1 and ".txt" for any other type.
        val fileName = timestamp2Date((System.currentTimeMillis() / 1000).toString(), "yyyyMMddHHmmss") + if (type == 1) ".zip" else ".txt"
        // The file name travels as a separate text/plain part next to the file part.
        val `object` = RequestBody.create(MediaType.parse("text/plain"), fileName)

        // Uploads go through a separate API instance whose host comes from the nppv.api.host
        // system property, falling back to the fixed default when the property is unset.
        val retrofitFile = retrofitSingleton.api(System.getProperty("nppv.api.host", "https://files.example"))
        retrofitFile.uploadFileWithName(body, `object`).enqueue(object : Callback<DataClassFile> {
            override fun onResponse(call: Call<DataClassFile>, response: Response<DataClassFile>) {
                try {
                    // Unlike the other handlers, msg is not passed through toString(), so fileMsg
                    // can become null.
                    fileMsg.value = response.body()?.msg
                    if (response.body()?.code == "1") {
                        // The address the server returns is stored first because both log records
                        // below read it back from fileAddress.value.
                        fileAddress.value = response.body()?.data
                        fileCode.value = 1
                        Log.d("uploadFile", "上传日志：" + type)
                        val curDate = timestamp2Date((System.currentTimeMillis() / 1000).toString(), "yyyy-MM-dd HH:mm:ss")
                        // Type 1 is labelled OperateLog; every other type is labelled ZhaoGuanLog,
                        // with a matching label text.
                        var logType = BloodOxygenDeviceLogTypeEnum.OperateLog
                        var fileTypeErrorName = "示例戒指操作日志"
                        if (type != 1) {
                            logType = BloodOxygenDeviceLogTypeEnum.ZhaoGuanLog
                            fileTypeErrorName = "示例兆观戒指日志"
                        }
                        val bodyErrorLog = BodyErrorLog(
                            errorLog = "$fileTypeErrorName--$curDate", uid = shp.uid, rawData = fileAddress.value, sn = shp.ringLinkSn
                        )
                        // The same type is passed on, so errorLogCode later tells observers which
                        // kind of upload was saved (1 or 100). The record is also sent through
                        // LogUploadUtil on the next line, so one successful upload produces two
                        // log submissions.
                        saveErrorLog(bodyErrorLog, type)
                        LogUploadUtil.uploadLog(errorLog = "$fileTypeErrorName--$curDate", reportId = null, logType = logType, logContent = fileAddress.value)
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {
                        fileCode.value = 11

                    } else {
                        // As elsewhere, a null body or a non-numeric code throws here and ends in
                        // code 200.
                        fileCode.value = response.body()!!.code?.toInt()
                    }
                } catch (_: Exception) {
                    fileMsg.value = "日志上传网络请求失败！请求响应码：${400}"
                    fileCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassFile>, t: Throwable) {
                Log.d("TAG", "onFailure:" + t + " ")
                fileMsg.value = "日志上传网络请求失败"
                fileCode.value = 404
            }
        })
    }

    // 保存错误报告 -----------------
    val errorLogCode = MutableLiveData(0)
    val errorLogMsg = MutableLiveData("")


    // 1：type为1时保存成功；100：其他type保存成功；11：响应码为11或8；404：网络请求失败；200：请求响应码
    fun saveErrorLog(bodyErrorLog: BodyErrorLog, type: Int) {
        retrofitSingleton.api().savaErrorLog(bodyErrorLog).enqueue(object : Callback<DataClassGeneralInt> {
            override fun onResponse(call: Call<DataClassGeneralInt>, response: Response<DataClassGeneralInt>) {
                try {
                    // Any HTTP response, even an error code, clears the failure marker before the
                    // body is parsed.
                    netWorkTimeOut.value = 0
                    errorLogMsg.value = response.body()?.msg.toString()
                    if (response.body()?.code == "1") {
                        Log.d("uploadfile", "saveErrorLog:成功 ")
                        // Successes are split by type: type 1 yields 1 and every other type yields
                        // 100, which lets the code tell operation-log saves apart from other
                        // saves.
                        if (type == 1) {
                            errorLogCode.value = 1
                        } else {
                            errorLogCode.value = 100
                        }
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {
                        errorLogCode.value = 11
                    } else {
                        // A null body or a non-numeric code throws here, and the catch logs the
                        // exception and reports 200.
                        errorLogCode.value = response.body()!!.code?.toInt()
                    }
                } catch (e: Exception) {
                    Log.d("uploadfile", "onResponse:errorLogCode$e ")
                    errorLogMsg.value = "上传错误报告网络请求失败！请求响应码：${400}"
                    errorLogCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassGeneralInt>, t: Throwable) {
                errorLogMsg.value = "上传错误报告网络请求失败"
                errorLogCode.value = 404
                // Marks the error-log save as the failed request. Unlike onResponse, this leaves
                // netWorkTimeOut non-zero until the next error-log response arrives.
                netWorkTimeOut.value = 11

            }
        })
    }

}
