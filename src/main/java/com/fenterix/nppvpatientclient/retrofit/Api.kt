/*
 * Declares the backend HTTP endpoints the app calls: phone and password login, registration, the
 * user profile, bound ventilators and their parameters, rings with their monitoring times and
 * firmware, area lookup, file and log uploads, and instant messages. RetrofitSingleton.api turns
 * the interface into a working client, where an OkHttp interceptor adds the token header and Gson
 * converts bodies and replies. Each method only builds a retrofit2 Call, and nothing is sent until
 * the caller runs execute or enqueue on it. Some methods share types or routes: registerUser and
 * loginVerificationCode both take BodyLoginVerificationCode and return DataClassLogin, and
 * getUnreadMessage and unreadMessage use the same GET path.
 */
package com.fenterix.nppvpatientclient.retrofit

import com.fenterix.nppvpatientclient.bodyclass.BloodOxygenDeviceLog
import com.fenterix.nppvpatientclient.bodyclass.BodyBindVentilator
import com.fenterix.nppvpatientclient.bodyclass.BodyChangePassword
import com.fenterix.nppvpatientclient.bodyclass.BodyDeviceLog
import com.fenterix.nppvpatientclient.bodyclass.BodyErrorLog
import com.fenterix.nppvpatientclient.bodyclass.BodyImMessageList
import com.fenterix.nppvpatientclient.bodyclass.BodyLoginPassword
import com.fenterix.nppvpatientclient.bodyclass.BodyLoginVerificationCode
import com.fenterix.nppvpatientclient.bodyclass.BodyMonitorTime
import com.fenterix.nppvpatientclient.bodyclass.BodyReadAllMsg
import com.fenterix.nppvpatientclient.bodyclass.BodyRing
import com.fenterix.nppvpatientclient.bodyclass.BodyRingReport
import com.fenterix.nppvpatientclient.bodyclass.BodySendMessage
import com.fenterix.nppvpatientclient.bodyclass.BodySendMsg
import com.fenterix.nppvpatientclient.bodyclass.BodyUpdateInfo
import com.fenterix.nppvpatientclient.bodyclass.BodyUpdateParameter
import com.fenterix.nppvpatientclient.bodyclass.BodyVersion
import com.fenterix.nppvpatientclient.dataclass.DataClassAddRing
import com.fenterix.nppvpatientclient.dataclass.DataClassArea
import com.fenterix.nppvpatientclient.dataclass.DataClassBindRing
import com.fenterix.nppvpatientclient.dataclass.DataClassChangePassword
import com.fenterix.nppvpatientclient.dataclass.DataClassFile
import com.fenterix.nppvpatientclient.dataclass.DataClassGeneralBoolean
import com.fenterix.nppvpatientclient.dataclass.DataClassGeneralInt
import com.fenterix.nppvpatientclient.dataclass.DataClassGeneralString
import com.fenterix.nppvpatientclient.dataclass.DataClassImAppInfo
import com.fenterix.nppvpatientclient.dataclass.DataClassImMessageList
import com.fenterix.nppvpatientclient.dataclass.DataClassLoadBySn
import com.fenterix.nppvpatientclient.dataclass.DataClassLogin
import com.fenterix.nppvpatientclient.dataclass.DataClassMonitorTime
import com.fenterix.nppvpatientclient.dataclass.DataClassNewestVersion
import com.fenterix.nppvpatientclient.dataclass.DataClassNoData
import com.fenterix.nppvpatientclient.dataclass.DataClassPhList
import com.fenterix.nppvpatientclient.dataclass.DataClassUnReadCount
import com.fenterix.nppvpatientclient.dataclass.DataClassUserImToken
import com.fenterix.nppvpatientclient.dataclass.DataClassUserInfo
import com.fenterix.nppvpatientclient.dataclass.DataClassVentilator
import com.fenterix.nppvpatientclient.dataclass.DataClassVentilatorParameter
import com.fenterix.nppvpatientclient.dataclass.DataClassVersion
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface Api {

    // 短信验证码登录
    @POST("/api/assistant/app/user/auth/loginPhone")
    fun loginVerificationCode(@Body body: BodyLoginVerificationCode): Call<DataClassLogin>

    // 注册用户
    @POST("/api/assistant/app/user/auth/register")
    fun registerUser(@Body body: BodyLoginVerificationCode): Call<DataClassLogin>

    // 账号密码登录
    @POST("/api/assistant/app/user/auth/v2/login")
    fun loginPassword(@Body body: BodyLoginPassword): Call<DataClassLogin>

    // 发送验证码
    @POST("/api/assistant/base/sms/seed")
    fun sendMsg(@Body body: BodySendMsg): Call<DataClassGeneralString>

    // 获取最新版本
    @POST("/api/assistant/app/version/getTheLatestVersion")
    fun postLatestVersion(@Body body: BodyVersion): Call<DataClassVersion>

    // 获取用户基本信息
    @GET("/api/assistant/app/user/load")
    fun getUserInfo(): Call<DataClassUserInfo>

    // 获取呼吸机参数
    @GET("/api/assistant/app/device/queryParameter")
    fun getParameter(@Query("deviceId") id: Int): Call<DataClassVentilatorParameter>

    // 获取已绑定呼吸机
    @GET("/api/assistant/app/device/loadByUid")
    fun getVentilator(): Call<DataClassVentilator>

    // 获取已绑定戒指信息
    @GET("/api/assistant/app/ring/loadByUid")
    fun getBindRing(): Call<DataClassBindRing>

    // 按上级id获取地区列表
    @GET("/api/assistant/area/listByPid")
    fun getArea(@Query("pid") pid: Int): Call<DataClassArea>

    // 通过序列号获取呼吸机基础信息
    @GET("/api/assistant/app/device/loadBySn")
    fun getLoadBySn(@Query("sn") sn: String): Call<DataClassLoadBySn>

    // 解绑指环
    @GET("/api/assistant/app/ring/unbinding")
    fun getUnbindRing(@Query("sn") sn: String): Call<DataClassGeneralBoolean>

    // 绑定指环
    @POST("/api/assistant/app/ring/add")
    fun postAddRing(@Body body: BodyRing): Call<DataClassAddRing>

    // 退出登录
    @GET("/api/assistant/app/user/logout")
    fun getLogOut(): Call<DataClassGeneralBoolean>

    // 绑定呼吸机
    @POST("/api/assistant/app/device/bind")
    fun postBindDevice(@Body body: BodyBindVentilator): Call<DataClassGeneralBoolean>

    // 解绑呼吸机
    @POST("/api/assistant/app/device/unBind")
    fun postUnBind(@Body body: BodyBindVentilator): Call<DataClassGeneralBoolean>

    // 修改密码
    @POST("/api/assistant/app/user/v2/changePassword")
    fun changePassword(@Body body: BodyChangePassword): Call<DataClassChangePassword>

    // 修改基本信息
    @POST("/api/assistant/app/user/updateInfo")
    fun postUpdateInfo(@Body body: BodyUpdateInfo): Call<DataClassGeneralInt>

    // 修改呼吸机参数
    @POST("/api/assistant/app/device/updateParameter")
    fun postUpdateParameter(@Body body: BodyUpdateParameter): Call<DataClassGeneralBoolean>

    @Multipart
    @POST("/api/assistant/base/aly/oss/upload")
    fun uploadFile(
        @Part file: MultipartBody.Part
    ): Call<DataClassFile>

    // 获取联系人列表
    @GET("/api/assistant/app/user/phList")
    fun getPhList(): Call<DataClassPhList>

    // 直接发送消息
    @POST("/api/assistant/app/im/sendMessage")
    fun sendMessage(@Body body: BodySendMessage): Call<DataClassGeneralBoolean>

    // 获取IM应用参数
    @GET("/api/assistant/app/im/loadAppInfo")
    fun getImAppInfo(): Call<DataClassImAppInfo>

    // 获取IM用户token
    @GET("/api/assistant/app/im/loadUserImToken")
    fun getUserImToken(): Call<DataClassUserImToken>

    // 获取用户指环id
    @GET("/api/assistant/app/ring/loadLinkId")
    fun getRingUserId(@Query("sn") sn: String): Call<DataClassGeneralString>

    /**
     * Sends the same multipart form as uploadFile, plus a second part named fileName that carries
     * the raw content of the given RequestBody. A plain string name therefore has to be wrapped in
     * a RequestBody, with a text media type, by the caller. This path starts with /sleep_app
     * instead of /api/assistant but still goes to the base URL's host.
     */
    @Multipart
    @POST("/sleep_app/base/aly/oss/uploadFileFileName")
    fun uploadFileWithName(
        @Part file: MultipartBody.Part,
        @Part("fileName") fileName: RequestBody
    ): Call<DataClassFile>

    // 获取消息列表
    @POST("/api/assistant/app/im/imMessageList")
    fun getImMessageList(@Body body: BodyImMessageList): Call<DataClassImMessageList>

    // 获取未读消息
    @GET("/api/assistant/app/im/unreadMessage")
    fun getUnreadMessage(): Call<DataClassGeneralInt>

    // 获取戒指检测时间
    @GET("/api/assistant/app/ring/timing/load")
    fun getMonitorTime(): Call<DataClassMonitorTime>

    // 设置戒指检测时间
    @POST("/api/assistant/app/ring/timing/setUp")
    fun postSetMonitorTime(@Body body: BodyMonitorTime): Call<DataClassGeneralBoolean>

    // 获取戒指最新版本
    @GET("/api/assistant/app/ring/v2/newestVersion")
    fun getNewestVersion(
        @Query("sn") sn: String,
        @Query("versionNumber") versionNumber: String,
        @Query("name") name: String,
    ): Call<DataClassNewestVersion>

    // 注销账号
    @GET("/api/assistant/app/user/cancellation")
    fun getCancellation(): Call<DataClassGeneralBoolean>

    // 获取未读消息数
    @GET("/api/assistant/app/messages/unreadCount")
    fun unreadCount(): Call<DataClassUnReadCount>

    // 获取IM未读消息
    @GET("/api/assistant/app/im/unreadMessage")
    fun unreadMessage(): Call<DataClassGeneralInt>

    // 上传设备日志
    @POST("/sleep_app/base/aly/oss/uploadDeviceLog")
    fun uploadDeviceLog(@Body body: BodyDeviceLog): Call<DataClassGeneralString>

    // 上传血氧设备日志数据
    @POST("/sleep_app/base/xyDeviceLog/save")
    fun uploadBloodOxygenDeviceLog(@Body body: BloodOxygenDeviceLog): Call<DataClassGeneralInt>

    // 标记全部已读
    @POST("/api/assistant/app/im/readAllMsg")
    fun readAllMsg(@Body body: BodyReadAllMsg): Call<DataClassNoData>

    // 上传戒指报告
    @POST("/api/assistant/app/xyRingReport/save")
    fun postRingReport(@Body body: BodyRingReport): Call<DataClassGeneralInt>

    // 上传戒指错误日志
    @POST("/api/assistant/app/ring/savaErrorLog")
    fun savaErrorLog(@Body body: BodyErrorLog): Call<DataClassGeneralInt>
}
