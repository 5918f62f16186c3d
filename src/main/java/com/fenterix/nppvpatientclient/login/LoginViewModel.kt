/*
 * Backs the login screens. The form values (phone, password, codes and cid) live in
 * MutableLiveData, and each of four actions reads them, fills a reused request body and sends it
 * through the Retrofit API asynchronously. Every response handler writes a message LiveData and a
 * numeric result LiveData for the UI to observe. On success it stores the token, uid and flags
 * through shp. A successful sendMsg starts one of two 60-second countdowns, read through timeCount
 * or timeCountRegister. All actions share one result scheme: 1 or 20 on success, 11 for server
 * codes "11" and "8", 200 when handling the reply throws, 404 when the request fails, otherwise
 * the server's own code.
 */
package com.fenterix.nppvpatientclient.login

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenterix.nppvpatientclient.bodyclass.BodyLoginPassword
import com.fenterix.nppvpatientclient.bodyclass.BodyLoginVerificationCode
import com.fenterix.nppvpatientclient.bodyclass.BodySendMsg
import com.fenterix.nppvpatientclient.dataclass.DataClassGeneralString
import com.fenterix.nppvpatientclient.dataclass.DataClassLogin
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import com.fenterix.nppvpatientclient.util.AESEncrypt
import com.fenterix.nppvpatientclient.util.Shp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Extends AndroidViewModel so the application context can reach the singletons below without
 * holding an Activity.
 */
class LoginViewModel(application: Application) : AndroidViewModel(application) {
   private val retrofitSingleton = RetrofitSingleton.getInstance(application.applicationContext)
   private val shp = Shp.getInstance(application.applicationContext)


   //以下是手机号相关数据
   val phone: MutableLiveData<String> = MutableLiveData("")
   val password: MutableLiveData<String> = MutableLiveData("")
   val verificationCode: MutableLiveData<String> = MutableLiveData("")
   val verificationRegisterCode: MutableLiveData<String> = MutableLiveData("")
   val frontFragment: MutableLiveData<String> = MutableLiveData("passwordFragment")//默认显示密码登录页面

   //以下是点击密码登录按钮
   val loginPasswordCode = MutableLiveData<Int>(0)
   val loginPasswordMsg = MutableLiveData<String>("")
   /**
    * One body object is reused by every loginPassword call, and its fields are overwritten each
    * time.
    */
   val bodyLoginPassword = BodyLoginPassword("", "", "")
   fun loginPassword() {
      bodyLoginPassword.mobile = phone.value
      // Only the AES-encrypted form goes into the request body, while the plain text stays in
      // password.
      bodyLoginPassword.passWord =
         AESEncrypt.encryptAES(password.value, "YOUR_AES_KEY_16B")
      // The !! throws only if cid was explicitly set to null, because it starts as "".
      bodyLoginPassword.cid = cid.value!!
      Log.d("loginPassword", "loginPassword ")
      retrofitSingleton.api().loginPassword(bodyLoginPassword)
         .enqueue(object : Callback<DataClassLogin> {
            override fun onResponse(
               call: Call<DataClassLogin>,
               response: Response<DataClassLogin>
            ) {
               try {
                  loginPasswordMsg.value = response.body()?.msg.toString()
                  // The success test compares code as a string, and the other branches convert it
                  // to Int.
                  if (response.body()?.code == "1") {
                     response.body()?.let {
                        it.data?.let {
                           // weakPassword is stored only when the server sends it, so otherwise
                           // the previously stored value remains.
                           it.weakPassword?.let {
                              shp.saveToSpBoolean("weakPassword", it)//保存是否是弱密码
                           }
                        }
                     }
                     shp.saveToSpBoolean("firstLogin", false)//保存用户已登录过
                     response.body()?.data?.token?.let { shp.saveToSp("token", it) }//保存token
                     response.body()?.data?.uid?.let { shp.saveToSpInt("uid", it) }//保存uid
                     response.body()?.data?.perfectInfo?.let {
                        shp.saveToSpInt("perfectInfo",
                           it)
                     }//保存完善信息
                     shp.saveToSpBoolean("firstLogin", false)//保存用户已登录过
                     phone.value?.let { shp.saveToSp("mobile", it) }//保存手机号码
                     // perfectInfo 0 gives result 1, and any other value gives 20, including a
                     // missing one (null == 0 is false).
                     if (response.body()?.data?.perfectInfo == 0) {
                        loginPasswordCode.value = 1
                     } else {
                        loginPasswordCode.value = 20
                     }
                  } else if (response.body()?.code == "11" || response.body()?.code == "8") {
                     loginPasswordCode.value = 11
                  } else {
                     // Any other code passes through as an Int, so "5" becomes 5. A null body
                     // makes !! throw, and a non-numeric code makes toInt throw
                     // NumberFormatException, so both end in the catch with result 200. A null
                     // code sets the value to null.
                     loginPasswordCode.value = response.body()!!.code?.toInt()
                  }
               } catch (e: Exception) {
                  // Every exception raised while handling the reply is reported as result 200
                  // together with this message text.
                  loginPasswordMsg.value = "密码登录网络请求失败！请求响应码：400"
                  loginPasswordCode.value = 200
               }

            }

            override fun onFailure(call: Call<DataClassLogin>, t: Throwable) {
               // Reached when the call itself fails, such as no network or a timeout, and it
               // yields result 404.
               loginPasswordMsg.value = "密码登录网络请求失败"
               loginPasswordCode.value = 404
            }
         })

   }

   //以下是发送短信相关数据
   private val _timeCount = MutableLiveData(-1)//获取后60秒倒计时
   val timeCount: LiveData<Int>
      get() = _timeCount

   fun setTimeCount(x: Int) {
      _timeCount.value = x
   }

   /**
    * The timer runs 60050 ms and ticks every 1000 ms. The first tick shows 60050 / 1000 = 60, and
    * the extra 50 ms keeps a slightly late tick from losing a second to truncation: 59050 shows
    * 59, where 58990 would show 58.
    */
   val countTIme = object : CountDownTimer(60050, 1000) {
      override fun onTick(millisUntilFinished: Long) {
         setTimeCount((millisUntilFinished / 1000).toInt())
      }

      // Left empty, so the count stays at the last posted number and is not reset to -1.
      override fun onFinish() {
      }
   }

   val sendMsgCode = MutableLiveData<Int>(0)
   val sendMsgMsg = MutableLiveData<String>("")
   val bodySendMsg = BodySendMsg(0, "")

   /**
    * smsType 3 starts the login countdown, and any other value starts the registration countdown.
    */
   fun sendMsg(smsType: Int) {
      bodySendMsg.toPhone = phone.value//获取登录页面的手机号码
      bodySendMsg.smsType = smsType
      retrofitSingleton.api().sendMsg(bodySendMsg)
         .enqueue(object : Callback<DataClassGeneralString> {
            override fun onResponse(
               call: Call<DataClassGeneralString>,
               response: Response<DataClassGeneralString>,
            ) {
               try {
                  sendMsgMsg.value = response.body()?.msg.toString()
                  if (response.body()?.code == "1") {
                     // Sending an SMS successfully also marks firstLogin as false.
                     shp.saveToSpBoolean("firstLogin", false)//保存用户已登录过
                     sendMsgCode.value = 1
                     if (smsType == 3) {
                        countTIme.start()//开始60秒计时
                     } else countTImeRegister.start()//开始60秒计时
                  } else if (response.body()?.code == "11" || response.body()?.code == "8") {
                     sendMsgCode.value = 11
                  } else {
                     sendMsgCode.value = response.body()!!.code?.toInt()
                  }
               } catch (e: Exception) {
                  sendMsgMsg.value = "发送短信网络请求失败！请求响应码：400"
                  sendMsgCode.value = 200
               }

            }

            override fun onFailure(call: Call<DataClassGeneralString>, t: Throwable) {
               sendMsgMsg.value = "发送短信网络请求失败"
               sendMsgCode.value = 404
            }
         })
   }

   //以下是点击验证码登录按钮
   val bodyLoginVerificationCode = BodyLoginVerificationCode("", "", "", "")
   val loginVerificationCode = MutableLiveData<Int>(0)
   val loginVerificationMsg = MutableLiveData<String>("")
   fun loginVerificationCode() {
      bodyLoginVerificationCode.phone = phone.value
      bodyLoginVerificationCode.verificationCode = verificationCode.value
      // cid is passed without !!, so a null value goes into the body as is.
      bodyLoginVerificationCode.cid = cid.value
      retrofitSingleton.api().loginVerificationCode(bodyLoginVerificationCode)
         .enqueue(object : Callback<DataClassLogin> {
            override fun onResponse(
               call: Call<DataClassLogin>,
               response: Response<DataClassLogin>,
            ) {
               try {
                  loginVerificationMsg.value = response.body()?.msg.toString()
                  if (response.body()?.code == "1") {
                     // A code login always records weakPassword as false.
                     shp.saveToSpBoolean("weakPassword", false)//保存不是弱密码
                     shp.saveToSpBoolean("firstLogin", false)//保存用户已登录过
                     response.body()?.data?.token?.let { shp.saveToSp("token", it) }//保存token
                     response.body()?.data?.uid?.let { shp.saveToSpInt("uid", it) }//保存uid
                     // The !! throws when perfectInfo is missing. The token and uid above are
                     // already saved by then, and the catch reports result 200.
                     shp.saveToSpInt("perfectInfo", response.body()?.data?.perfectInfo!!)//保存完善信息
                     shp.saveToSpBoolean("firstLogin", false)//保存用户已登录过
                     if (response.body()?.data?.perfectInfo == 0) {
                        loginVerificationCode.value = 1
                     } else loginVerificationCode.value = 20
                  } else if (response.body()?.code == "11" || response.body()?.code == "8") {
                     loginVerificationCode.value = 11
                  } else {
                     loginVerificationCode.value = response.body()!!.code?.toInt()
                  }
               } catch (e: Exception) {
                  loginVerificationMsg.value = "验证码登录网络请求失败！请求响应码：400"
                  loginVerificationCode.value = 200
               }

            }

            override fun onFailure(call: Call<DataClassLogin>, t: Throwable) {
               loginVerificationMsg.value = "验证码登录网络请求失败"
               loginVerificationCode.value = 404
            }
         })
   }

   //以下是点击注册用户按钮,60秒倒计时
   private val _timeCountRegister = MutableLiveData(-1)//获取后60秒倒计时
   val timeCountRegister: LiveData<Int>
      get() = _timeCountRegister

   fun setTimeCountRegister(x: Int) {
      _timeCountRegister.value = x
   }

   val countTImeRegister = object : CountDownTimer(60050, 1000) {
      override fun onTick(millisUntilFinished: Long) {
         setTimeCountRegister((millisUntilFinished / 1000).toInt())
      }

      override fun onFinish() {
      }
   }

   /**
    * Reads verificationRegisterCode, not verificationCode.
    */
   fun registerUser() {
      bodyLoginVerificationCode.verificationCode = verificationRegisterCode.value
      bodyLoginVerificationCode.mobile = phone.value
      bodyLoginVerificationCode.cid = cid.value
      retrofitSingleton.api().registerUser(bodyLoginVerificationCode)
         .enqueue(object : Callback<DataClassLogin> {
            override fun onResponse(
               call: Call<DataClassLogin>,
               response: Response<DataClassLogin>,
            ) {
               try {
                  // registerMsg and registerCode are declared further down, but both are
                  // initialized during construction, before any response can arrive.
                  registerMsg.value = response.body()?.msg.toString()
                  if (response.body()?.code == "1") {
                     response.body()?.data?.token?.let { shp.saveToSp("token", it) }//保存token
                     response.body()?.data?.uid?.let { shp.saveToSpInt("uid", it) }//保存uid
                     shp.saveToSpBoolean("firstLogin", false)//保存用户已登录过
                     // As in code login, a missing perfectInfo throws here after the token and uid
                     // have already been saved.
                     shp.saveToSpInt("perfectInfo", response.body()?.data?.perfectInfo!!)//保存完善信息

                     if (response.body()?.data?.perfectInfo == 0) {
                        registerCode.value = 1
                     } else registerCode.value = 20
                  } else if (response.body()?.code == "11" || response.body()?.code == "8") {
                     registerCode.value = 11
                  } else {
                     registerCode.value = response.body()!!.code?.toInt()
                  }
               } catch (e: Exception) {
                  registerMsg.value = "注册用户网络请求失败！请求响应码：400"
                  registerCode.value = 200
               }

            }

            override fun onFailure(call: Call<DataClassLogin>, t: Throwable) {
               registerMsg.value = "注册用户网络请求失败"
               registerCode.value = 404
            }
         })
   }

   val registerCode = MutableLiveData<Int>(0)
   val registerMsg = MutableLiveData<String>("")
   /**
    * Looks up the version name by the fixed package id and returns "" when that package is not
    * found.
    */
   fun getVerName(context: Context): String {
      var verName: String? = ""
      verName = try {
         context.packageManager.getPackageInfo("com.fenterix.nppvpatientclient", 0).versionName
      } catch (e: PackageManager.NameNotFoundException) {
         ""
      }
      // A null versionName turns into the string "null" here.
      return verName.toString()
   }

   /**
    * The login and register calls read this value, so it must hold the client id before any of
    * them run.
    */
   val cid = MutableLiveData("")

   val receiverCount = MutableLiveData(0)
   val loginWay = MutableLiveData("verifyCode")//登录验证方式
}
