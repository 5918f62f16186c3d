/*
 * Holds device, app and user details gathered in init and attaches them to every log record sent
 * to the server. uploadLog and uploadOperationLog send one record each and ignore the result.
 * uploadZhaoGuanSDKLog reads a local log file, keeps only lines stamped after a checkpoint stored
 * in SharedPreferences, and posts them. When the server returns data, it moves the checkpoint to
 * the last line sent and forwards that data through uploadLog. init must run first, because
 * logFilePath, prefs and lastCheckTime are lateinit and reading them earlier throws.
 */
package com.fenterix.nppvpatientclient.util

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import com.fenterix.nppvpatientclient.bodyclass.BloodOxygenDeviceLog
import com.fenterix.nppvpatientclient.bodyclass.BodyDeviceLog
import com.fenterix.nppvpatientclient.dataclass.DataClassGeneralInt
import com.fenterix.nppvpatientclient.dataclass.DataClassGeneralString
import com.fenterix.nppvpatientclient.enum_.BloodOxygenDeviceLogTypeEnum
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object LogUploadUtil {
    /**
     * Stays 0 until init sets it, and is copied into every record.
     */
    private var systemType: Int = 0//系统类型
    private lateinit var logFilePath: String                  //采集的日志文件路径
    private var model: String = ""
    private var appVersion: String = ""
    private var sdkVersion: String = "1.6.23" //当前sdk版本号
    private var apiInterface: RetrofitSingleton? = null
    /**
     * Null until init; fields are read with ?. so records built before init carry nulls for user
     * and ring details.
     */
    private var shp: Shp? = null
    private const val PREF_NAME = "LogUploaderPrefs"
    private const val LAST_CHECK_TIME_KEY = "last_check_time"
    private lateinit var prefs: SharedPreferences
    /**
     * Used both to parse the 19-character prefix of each log line and to store the checkpoint, so
     * the two must share this exact pattern.
     */
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    /**
     * Checkpoint in memory: only lines whose time is strictly after it are uploaded.
     */
    private lateinit var lastCheckTime: LocalDateTime

    //系统类型，ble日志目录，appversion
    fun init(context: Context, systemType: Int, apiInterface: RetrofitSingleton) {
        this.systemType = systemType
        this.apiInterface = apiInterface

        logFilePath = "${context.getExternalFilesDir("")}/megaBle/log/log.txt"

        // prefs must be assigned before loadLastCheckTime runs, because that method reads and may
        // write prefs.
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        lastCheckTime = loadLastCheckTime()

        shp = Shp.getInstance(context)

        // If getPackageInfo throws, both appVersion and model stay "", since model is assigned
        // after it inside the same try.
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            appVersion = packageInfo.versionName ?: ""
            model = "MANUFACTURER: ${Build.MANUFACTURER}" +
                    "; MODEL: ${Build.MODEL}" +
                    "; Android: ${Build.VERSION.RELEASE}}"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Every argument may be null. The call is fire-and-forget: callers get no result, and nothing
     * is sent while apiInterface is null.
     */
    fun uploadLog(
        errorLog: String?,              //错误摘要
        reportId: Int?,                 //报告单ID
        logType: BloodOxygenDeviceLogTypeEnum?,//日志类型，由调用方传入
        logContent: String?,            //日志内容
    ) {
        val bloodOxygenDeviceLog = BloodOxygenDeviceLog(
            systemType,
            model,
            appVersion,
            shp?.ringLinkSn,
            shp?.currentConnectRingVersion,
            sdkVersion,
            shp?.uid,
            shp?.userName,
            shp?.mobile,
            shp?.hospitalId,
            shp?.hospitalName,
            errorLog,
            reportId,
            logType?.value,
            logContent,
        )

        // The server host can be overridden through a system property; otherwise the default is
        // used.
        val baseUrl = System.getProperty("nppv.api.host", "https://api.example")
        apiInterface?.api(baseUrl)?.uploadBloodOxygenDeviceLog(bloodOxygenDeviceLog)
            ?.enqueue(object : Callback<DataClassGeneralInt> {
                override fun onFailure(call: Call<DataClassGeneralInt>, t: Throwable) {

                }

                override fun onResponse(
                    call: Call<DataClassGeneralInt>,
                    response: Response<DataClassGeneralInt>,
                ) {

                }
            })
    }

    /**
     * Produces content such as "<yyyy-MM-dd HH:mm:ss> --- text"; a null text becomes the literal
     * "null" in the template.
     */
    fun uploadOperationLog(text: String?) {
        val curTimeStr =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date().time)
        val recordStr = "$curTimeStr --- $text"
        uploadLog(null, null, BloodOxygenDeviceLogTypeEnum.OperateLog, recordStr)
    }

    //上次上传成功的末尾日志
    private fun loadLastCheckTime(): LocalDateTime {
        val savedTime = prefs.getString(LAST_CHECK_TIME_KEY, null)
        return if (savedTime != null) {
            // A stored value that does not match formatter throws DateTimeParseException, which is
            // not caught here or in init.
            LocalDateTime.parse(savedTime, formatter)
        } else {
            // 如果没有保存的时间，则返回当天凌晨0点
            val todayMidnight = LocalDateTime.now()
                .withHour(0)
                .withMinute(0)
                .withSecond(0)
                .withNano(0)
            // Storing midnight on first run means the first upload covers lines from the start of
            // today. For example, a first init at 15:40 gives 00:00:00 of that day.
            saveLastCheckTime(todayMidnight) //保存为上报时间区分点
            todayMidnight
        }
    }

    //保存上次上传成功的末尾日志时间
    private fun saveLastCheckTime(time: LocalDateTime) {
        with(prefs.edit()) {
            putString(LAST_CHECK_TIME_KEY, time.format(formatter))
            // apply writes to disk asynchronously and does not report errors.
            apply()
        }
    }

    //上传赵管sdk日志
    fun uploadZhaoGuanSDKLog(fileType : BloodOxygenDeviceLogTypeEnum, finished: ((Boolean) -> Unit)? = null) {
        val file = File(logFilePath)
        // When the file is missing, the method returns without calling finished.
        if (!file.exists()) return

        //读取赵管日志，并且差分获取新时间段的日志
        val incrementalLogs = mutableListOf<String>()
        try {
            BufferedReader(FileReader(file)).use { reader ->
                reader.lineSequence().forEach { line ->
                    try {
                        // Lines shorter than 19 characters, or without a leading timestamp, throw
                        // here and are skipped by the empty catch, so continuation lines are never
                        // uploaded.
                        val timestamp = line.substring(0, 19) // "yyyy-MM-dd HH:mm:ss"
                        val logTime = LocalDateTime.parse(timestamp, formatter)
                        // isAfter is strict, so a line stamped at exactly the checkpoint second is
                        // excluded.
                        if (logTime.isAfter(lastCheckTime)) {
                            incrementalLogs.add(line)
                        }
                    } catch (_: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
            // If reading fails partway, the lines already collected are still uploaded.
            e.printStackTrace()
        }

        //把新的日志拼起来
        val newText = incrementalLogs.joinToString("\n")
        apiInterface?.api(System.getProperty("nppv.api.host", "https://api.example"))?.let {
            it.uploadDeviceLog(
                body = BodyDeviceLog(
                    shp?.hospitalName ?: "",
                    newText,
                )
            )?.enqueue(object : Callback<DataClassGeneralString> {
                override fun onResponse(
                    call: Call<DataClassGeneralString>,
                    response: Response<DataClassGeneralString>
                ) { //回调方法，如果网络请求成功就会调用此方法，call是网络请求的封装类，包含请求相关的内容，response是网络请求回调的数据。
                    try {
                        val curTimeStr = timestamp2Date(
                            (System.currentTimeMillis() / 1000).toString(),
                            "yyyy-MM-dd HH:mm:ss"
                        ).toString()
                        // body() is null for non-2xx responses, so fileStr is null in that case.
                        val fileStr = response.body()?.data

                        //response.data 为空则直接返回
                        if (fileStr.isNullOrEmpty()) {
                            // Returns without moving the checkpoint and without calling finished,
                            // so the same lines are read again next time.
                            return
                        }

                        //更新末尾日志
                        if (incrementalLogs.isNotEmpty()) {
                            // Takes the last kept line in file order as the new checkpoint. This
                            // relies on the file being in time order, not on the largest time.
                            val timestamp = incrementalLogs.last().substring(0, 19)
                            lastCheckTime = LocalDateTime.parse(timestamp, formatter)
                            // Persisted so the checkpoint survives restarts, where
                            // loadLastCheckTime restores it.
                            saveLastCheckTime(lastCheckTime)
                        }

                        // Forwards the server's returned data as a new record, titled with the
                        // file type's displayName and the current time.
                        uploadLog(
                            "星辰兆观戒指日志-${fileType.displayName}-${curTimeStr}",
                            null,
                            fileType,
                            fileStr
                        )
                        finished?.invoke(true)
                    }catch (e : Exception) {
                        val curTimeStr = timestamp2Date(
                            (System.currentTimeMillis() / 1000).toString(),
                            "yyyy-MM-dd HH:mm:ss"
                        ).toString()
                        // Any exception above lands here. The checkpoint may already have moved if
                        // the exception came after the save.
                        uploadLog(
                            "星辰兆观戒指日志-${fileType.displayName}-${curTimeStr} 上传请求接口失败",
                            null,
                            fileType,
                            e.toString()
                        )
                        finished?.invoke(false)
                    }
                }

                //回调方法，如果网络请求失败就会调用此方法，call是网络请求的封装类，包含请求相关的内容，t是失败的异常。
                override fun onFailure(call: Call<DataClassGeneralString>, t: Throwable) {
                    // Network failure leaves the checkpoint unchanged, so the same lines are
                    // retried on the next call.
                    val curTimeStr = timestamp2Date(
                        (System.currentTimeMillis() / 1000).toString(),
                        "yyyy-MM-dd HH:mm:ss"
                    ).toString()
                    uploadLog(
                        "星辰兆观戒指日志-${fileType.displayName}-${curTimeStr} 上传请求失败 onFailure",
                        null,
                        fileType,
                        t.toString()
                    )
                    finished?.invoke(false)
                }
            })
        }
    }
}
