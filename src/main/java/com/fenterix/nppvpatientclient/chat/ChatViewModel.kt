/*
 * Holds the chat screen's state as LiveData and runs four asynchronous Retrofit calls: fetch a
 * page of messages, send a message, upload an image, and mark everything read. Each call reports
 * back through its own pair of a code LiveData and a text LiveData. Every callback branch writes
 * the text before the code, so an observer reacting to the code reads the matching text. The
 * message list is kept newest first. A first page replaces it, later pages extend it at the end,
 * and index records the id of the last, oldest item for the next request.
 */
package com.fenterix.nppvpatientclient.chat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenterix.nppvpatientclient.bodyclass.BodyImMessageList
import com.fenterix.nppvpatientclient.bodyclass.BodyReadAllMsg
import com.fenterix.nppvpatientclient.bodyclass.BodySendMessage
import com.fenterix.nppvpatientclient.dataclass.DataClassFile
import com.fenterix.nppvpatientclient.dataclass.DataClassGeneralBoolean
import com.fenterix.nppvpatientclient.dataclass.DataClassImMessageList
import com.fenterix.nppvpatientclient.dataclass.DataClassNoData
import com.fenterix.nppvpatientclient.dataclass.ImMessageList
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChatViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built from the application context, which lives as long as this view model.
     */
    private val retrofitSingleton = RetrofitSingleton.getInstance(application.applicationContext)

    val currentFragment = MutableLiveData("")
    val needScrollToTop = MutableLiveData(false)

    //------------消息列表（下标0为最新一条）-----------
    val messageList = MutableLiveData(ArrayList<ImMessageList>())
    val imageList = MutableLiveData(ArrayList<String>())//列表中图片消息的地址，顺序同messageList
    val index = MutableLiveData<Int?>(null)//已加载的最早一条消息id，下一页取比它更早的消息
    val positionStart = MutableLiveData(0)
    val loaderItemCount = MutableLiveData(0)
    val lastPosition = MutableLiveData(-1)
    val lastOffset = MutableLiveData(0)
    //1：首页加载成功；20：更早一页加载成功；11：响应码为11或8；404：网络请求失败；200：请求响应码
    val messageCode = MutableLiveData(0)
    val messageMsg = MutableLiveData("")

    //------------发送消息-----------
    //1：文字发送成功；20：图片发送成功；11、404、200同上
    val sendMessageCode = MutableLiveData(0)
    val sendMessageMsg = MutableLiveData("")
    val messagePicList = MutableLiveData(ArrayList<String>())//待发送图片的路径
    val messagePicIndex = MutableLiveData(-1)//正在发送的图片下标，-1为没有

    //------------上传图片-----------
    val fileCode = MutableLiveData(0)
    val fileMsg = MutableLiveData("")
    /**
     * Holds the upload response's data. It is set only when the upload returns code "1", and
     * otherwise keeps its earlier value.
     */
    val picAddress = MutableLiveData("")

    //------------未读-----------
    val unreadCount = MutableLiveData(0)//1：有未读（聊天页不在前台时收到消息）
    /**
     * Cleared to 0 together with unreadCount only when marking all read succeeds.
     */
    val unReadMessage = MutableLiveData(0)
    val unreadCode = MutableLiveData(0)
    val unreadMsg = MutableLiveData("")

    /**
     * Maps a server code string to the number stored in the code LiveData. "1" becomes 1, "11" and
     * "8" both become 11, and any other code is parsed, so "500" gives 500. A null code throws on
     * !!, and a non-numeric one throws NumberFormatException. Every caller catches these and
     * reports 200 instead.
     */
    private fun code(code: String?): Int? = when (code) {
        "1" -> 1
        "11", "8" -> 11
        else -> code!!.toInt()
    }

    // 首页（无index的第1页）替换列表，其余页接在列表末尾
    fun getMessageList(body: BodyImMessageList) {
        // Only a request with no index and pageNum 1 counts as the first page. For example, index
        // null with pageNum 2 is appended like any later page.
        val firstPage = body.index == null && body.pageNum == 1
        retrofitSingleton.api().getImMessageList(body).enqueue(object : Callback<DataClassImMessageList> {
            override fun onResponse(call: Call<DataClassImMessageList>, response: Response<DataClassImMessageList>) {
                try {
                    // A null body or msg turns into the text "null" here, not an empty string.
                    messageMsg.value = response.body()?.msg.toString()
                    if (response.body()?.code == "1") {
                        // A missing list counts as an empty page, so a successful but empty reply
                        // still sets the success code.
                        val page = response.body()?.data?.list ?: ArrayList()
                        // Only type-2 messages with a non-null message text are collected, in page
                        // order. This keeps imageList in the same order as the image messages in
                        // messageList.
                        val images = page.filter { it.messageType == 2 && it.message != null }.map { it.message!! }
                        if (firstPage) {
                            // The first page gets new ArrayList objects, so setting value notifies
                            // observers.
                            messageList.value = ArrayList(page)
                            imageList.value = ArrayList(images)
                        } else {
                            // Later pages are added to the existing lists in place without setting
                            // value, so messageList observers are not notified. Callers learn of
                            // the new page through messageCode 20.
                            messageList.value!!.addAll(page)
                            imageList.value!!.addAll(images)
                        }
                        // Takes the id of the last, oldest loaded item, for example 31 when the
                        // list runs from id 50 down to 31. If the list is empty or that id is
                        // null, index keeps its previous value.
                        messageList.value!!.lastOrNull()?.id?.let { index.value = it }
                        messageCode.value = if (firstPage) 1 else 20
                    } else {
                        // A failure code from the server goes through code(), so "8" is reported
                        // as 11.
                        messageCode.value = code(response.body()?.code)
                    }
                } catch (_: Exception) {
                    // Any exception in the block lands here, including a null code or a
                    // non-numeric code thrown from code(). The HTTP status is put in the text and
                    // 200 in the code.
                    messageMsg.value = "获取消息列表网络请求失败！请求响应码：${response.code()}"
                    messageCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassImMessageList>, t: Throwable) {
                messageMsg.value = "获取消息列表网络请求失败"
                // No response was received at all, so 404 is reported.
                messageCode.value = 404
            }
        })
    }

    // type 1：文字，2：图片；消息已先放入messageList
    fun sendMessage(type: Int, body: BodySendMessage) {
        retrofitSingleton.api().sendMessage(body).enqueue(object : Callback<DataClassGeneralBoolean> {
            override fun onResponse(call: Call<DataClassGeneralBoolean>, response: Response<DataClassGeneralBoolean>) {
                try {
                    sendMessageMsg.value = response.body()?.msg.toString()
                    // Success gives 20 for any type other than 1, and gives 1 for type 1 through
                    // code("1"). Failures map through code(). For example, type 2 with "1" gives
                    // 20, type 1 with "1" gives 1, and either type with "8" gives 11.
                    sendMessageCode.value = if (response.body()?.code == "1" && type != 1) 20 else code(response.body()?.code)
                } catch (_: Exception) {
                    sendMessageMsg.value = "发送信息网络请求失败！请求响应码：${response.code()}"
                    sendMessageCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassGeneralBoolean>, t: Throwable) {
                sendMessageMsg.value = "发送信息网络请求失败"
                sendMessageCode.value = 404
            }
        })
    }

    fun uploadFile(body: MultipartBody.Part) {
        retrofitSingleton.api().uploadFile(body).enqueue(object : Callback<DataClassFile> {
            override fun onResponse(call: Call<DataClassFile>, response: Response<DataClassFile>) {
                try {
                    fileMsg.value = response.body()?.msg.toString()
                    // picAddress is written before fileCode, so an observer reacting to code 1
                    // already sees the new address.
                    if (response.body()?.code == "1") picAddress.value = response.body()?.data
                    fileCode.value = code(response.body()?.code)
                } catch (_: Exception) {
                    fileMsg.value = "上传图片网络请求失败！请求响应码：${response.code()}"
                    fileCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassFile>, t: Throwable) {
                fileMsg.value = "上传图片网络请求失败"
                fileCode.value = 404
            }
        })
    }

    fun readAllMsg(body: BodyReadAllMsg) {
        retrofitSingleton.api().readAllMsg(body).enqueue(object : Callback<DataClassNoData> {
            override fun onResponse(call: Call<DataClassNoData>, response: Response<DataClassNoData>) {
                try {
                    unreadMsg.value = response.body()?.msg.toString()
                    if (response.body()?.code == "1") {
                        // Both unread counters are reset only when the server confirms success.
                        // The code is reported either way.
                        unReadMessage.value = 0
                        unreadCount.value = 0
                    }
                    unreadCode.value = code(response.body()?.code)
                } catch (_: Exception) {
                    unreadMsg.value = "标记已读网络请求失败！请求响应码：${response.code()}"
                    unreadCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassNoData>, t: Throwable) {
                unreadMsg.value = "标记已读网络请求失败"
                unreadCode.value = 404
            }
        })
    }
}
