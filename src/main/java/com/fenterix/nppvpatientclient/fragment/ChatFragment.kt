/*
 * Shows the chat history of the group whose id is stored in Shp, and sends text and picture
 * messages to that group. The fragment builds request bodies and calls the activity-scoped
 * ChatViewModel, then reacts to its LiveData result codes. In those codes 1 means success, 11
 * opens the token dialog, 20 marks a paged load or a sent picture, and any other value shows a
 * toast. The list is laid out in reverse, so index 0 of messageList is the newest message and sits
 * at the bottom, and new items are always inserted at 0. The second view model, vmChat, supplies
 * the token state that starts the first load, pushed incoming messages, the paging anchor and the
 * newest message id.
 */
package com.fenterix.nppvpatientclient.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.PhotoView
import com.fenterix.nppvpatientclient.ChatCommonViewModel
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.bodyclass.BodyImMessageList
import com.fenterix.nppvpatientclient.bodyclass.BodyReadAllMsg
import com.fenterix.nppvpatientclient.bodyclass.BodySendMessage
import com.fenterix.nppvpatientclient.chat.ChatViewModel
import com.fenterix.nppvpatientclient.chat.GlideEngine
import com.fenterix.nppvpatientclient.chat.MessageListAdapter
import com.fenterix.nppvpatientclient.chat.ShareDialog
import com.fenterix.nppvpatientclient.databinding.FragmentChatBinding
import com.fenterix.nppvpatientclient.dataclass.FromUser
import com.fenterix.nppvpatientclient.dataclass.ImMessageList
import com.fenterix.nppvpatientclient.util.DateUtil
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.fenterix.nppvpatientclient.util.TokenDialogUtil
import com.fenterix.nppvpatientclient.util.UriToPathUtils
import com.fenterix.viewmodelshare.shareViewModels
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.DensityUtil
import com.luck.picture.lib.utils.ToastUtils
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import jp.wasabeef.glide.transformations.BlurTransformation
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ChatFragment : Fragment() {
    internal val TAG: String = "ChatFragment"
    /**
     * Obtained from the activity's ViewModelProvider, so the message list, picture queue and saved
     * scroll position outlive this fragment's view.
     */
    internal lateinit var chatViewModel: ChatViewModel
    internal lateinit var binding: FragmentChatBinding
    internal var shareDialog: ShareDialog? = null
    private var messageListAdapter: MessageListAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Holds the request for the page being loaded; it is rebuilt for every request and set back to
     * null once the first page has arrived.
     */
    internal var bodyImMessageList: BodyImMessageList? = null
    private var bodySendMessage: BodySendMessage? = null
    private var bodyReadAllMsg: BodyReadAllMsg? = null
    internal lateinit var shp: Shp
    private var pictureSelector: PictureSelector? = null
    private var uiStyle: PictureSelectorStyle? = null
    /**
     * Obtained through shareViewModels with the key "sinory_chat"; this fragment reads
     * imTokenCode, anchor, receiverList, receiverCount and imageList from it and writes listId to
     * it.
     */
    private val vmChat: ChatCommonViewModel by shareViewModels("sinory_chat")
    private var fromUser: FromUser? = null
    private var imMessageList: ImMessageList? = null
    /**
     * The picture file currently being uploaded; it is set by uploadFile and cleared when the
     * upload result is code 1.
     */
    private var file: File? = null
    var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    var keyboardHeight: Int = 0
    var isVisiableForLast: Boolean = false
    private var tokenDialogUtil: TokenDialogUtil? = null
    /**
     * ChatViewModel must be assigned here, because every observer registered in onViewCreated
     * reads it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d(TAG, "onCreateView: ")
        chatViewModel = ViewModelProvider(requireActivity()).get(ChatViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_chat, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated: ")
        // bodyReadAllMsg is built once with the group id read at this moment, and every later
        // readAllMsg call reuses it.
        shp = Shp.getInstance(requireContext())
        bodyReadAllMsg = BodyReadAllMsg(shp.imGroupId)
        pictureSelector = PictureSelector.create(requireActivity())
        // uiStyle must exist before album() runs, because album() passes it to the picture
        // selector.
        weChatStyle()
        tokenDialogUtil = TokenDialogUtil(requireContext())
        // The picture button first requests permissions; the album opens only after they are all
        // granted.
        binding.sendImg.setOnClickListener {
            permission()
        }

        // Another component sets needScrollToTop to true. Setting it back to false means a
        // recreated view, which receives the latest value again, does not jump to the newest
        // message a second time.
        chatViewModel.needScrollToTop.observe(viewLifecycleOwner) {
            if (it == true) {
                linearLayoutManager?.scrollToPositionWithOffset(0, 0)
                chatViewModel.needScrollToTop.value = false
            }
        }
        // The first page is loaded only when imTokenCode becomes 1. It asks for page 1 with 30
        // items and a null index, so the server decides where the page starts. The send bar is
        // shown only when the stored group id is nonzero.
        vmChat.imTokenCode.observe(viewLifecycleOwner) {
            when (it) {
                1 -> {
                    if (shp.imGroupId.toInt() != 0) {
                        binding.sendLayout.visibility = View.VISIBLE
                    }
                    bodyImMessageList = BodyImMessageList(0, 0, 0, null)
                    bodyImMessageList?.groupId = shp.imGroupId
                    bodyImMessageList?.index = null
                    bodyImMessageList?.pageNum = 1
                    bodyImMessageList?.pageSize = 30
                    Log.d(TAG, "bodyImMessageList:${bodyImMessageList} ")
                    chatViewModel.getMessageList(bodyImMessageList!!)
                }

                else -> {

                }
            }
        }
        chatViewModel.unReadMessage
        // With reverse layout, adapter position 0 is drawn at the bottom and higher positions go
        // upward, so older messages appear as the user scrolls up. Under this layout,
        // scrollToPositionWithOffset(0, 0) shows the newest message.
        linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager?.setStackFromEnd(true)
        linearLayoutManager?.setReverseLayout(true)
        messageListAdapter = MessageListAdapter(requireContext(), chatViewModel)
        // The adapter calls onPreload; this fragment only clears the adapter's preloading flag
        // when the code-20 page result arrives.
        messageListAdapter?.preloadItemCount = 15
        // The page number comes from how many items are already loaded. For example, 60 items
        // gives page 60 / 30 + 1 = 3. positionStart and loaderItemCount tell the code-20 handler
        // which range was added, here 60 to 89. The anchor keeps paging tied to the same starting
        // message.
        messageListAdapter?.onPreload = {
            // 预加载更早的一页消息
            val itemCount = messageListAdapter?.itemCount ?: 0
            chatViewModel.positionStart.value = itemCount
            chatViewModel.loaderItemCount.value = 30
            bodyImMessageList = BodyImMessageList(0, 0, 0, null)
            bodyImMessageList?.groupId = shp.imGroupId
            bodyImMessageList?.index = vmChat.anchor.value
            bodyImMessageList?.pageNum = itemCount / 30 + 1
            bodyImMessageList?.pageSize = 30
            Log.d(TAG, "bodyImMessageList:${bodyImMessageList} ")
            chatViewModel.getMessageList(bodyImMessageList!!)
        }
        binding.recyclerView.setLayoutManager(linearLayoutManager)
        binding.recyclerView.setAdapter(messageListAdapter)
        // 发送消息
        sendMsg()
        // Handles the result of getMessageList. Code 1 is the first page, which replaces
        // everything. Code 20 is an older page that was appended at the end.
        chatViewModel.messageCode.observe(viewLifecycleOwner) {
            when (it) {
                0 -> {

                }

                1 -> {
                    // list[0] is the newest message, so its id becomes vmChat.listId. Later sends
                    // number their messages from the newest id in the same way.
                    val list =
                        chatViewModel.messageList.value!! as ArrayList<ImMessageList>
                    if (list.size > 0) {
                        vmChat.listId.value = list[0].id
                    }
                    // The whole list is refreshed and then scrolled to position 0 by both the
                    // layout manager and the RecyclerView, so the newest message is in view.
                    messageListAdapter?.notifyDataSetChanged()
                    messageListAdapter?.submitList(chatViewModel.messageList.value)
                    Log.d(TAG, "滚动到底部:2 ")
                    linearLayoutManager?.scrollToPositionWithOffset(0, 0)
                    binding.recyclerView.scrollToPosition(0)
                    // Clearing the request marks the first load as finished. Each preload builds
                    // its own request.
                    bodyImMessageList=null
                }

                11 -> {
                    tokenDialogUtil?.showTokenDialog()
                }

                // The item animator is removed so the 30 older items arrive without animation.
                // Only the appended range is notified, which leaves the on-screen items and their
                // scroll position unchanged.
                20 -> {
                    messageListAdapter?.preloading = false
                    binding.recyclerView.setItemAnimator(null)
                    messageListAdapter?.notifyItemRangeInserted(chatViewModel.positionStart.value!!,chatViewModel.loaderItemCount.value!!)
                }

                else -> {
                    // Any unknown code shows the server message from messageMsg in a toast.
                    ToastUtil.showToast(
                        requireContext(),
                        "获取消息列表：${chatViewModel.messageMsg.value}"
                    )
                }
            }
        }
        // Sending is optimistic. The message is already at index 0 of messageList before this code
        // arrives, so this handler only updates the adapter. Code 1 is a text send and code 20 is
        // a picture send.
        chatViewModel.sendMessageCode.observe(viewLifecycleOwner) {
            when (it) {
                0 -> {
                }

                // sendMsg has already notified the insert at 0. Only position 1, the previous
                // newest message, is rebound, because the item next to it has changed.
                1 -> {
                    binding.recyclerView.setItemAnimator(DefaultItemAnimator())
                    Log.d(TAG, "insert:这里添加3")
                    if (chatViewModel.messageList.value!!.size>1) {
                        messageListAdapter!!.notifyItemChanged(1)
                    }
                    linearLayoutManager?.scrollToPositionWithOffset(0, 0)
                    // The input box is cleared only after the send succeeds, so a failed send
                    // keeps the text in it.
                    binding.edit.setText("")
                    fromUser = null
                    imMessageList = null
                    bodySendMessage = null
                    // Resetting to 0 stops a recreated view from receiving this 1 again and
                    // repeating the updates. The observer then fires with 0, which does nothing.
                    chatViewModel.sendMessageCode.value = 0
                }

                // The fileCode handler added the picture message without notifying the adapter, so
                // the insert at 0 is reported here. After that, the queue moves on to the next
                // picture.
                20 -> {
                    binding.recyclerView.setItemAnimator(DefaultItemAnimator())
                    Log.d(TAG, "insert:这里添加2 ")
                    messageListAdapter!!.notifyItemInserted(0)
                    if (chatViewModel.messageList.value!!.size > 1) {
                        messageListAdapter!!.notifyItemChanged(1)
                    }
                    linearLayoutManager?.scrollToPositionWithOffset(0, 0)
                    fromUser = null
                    imMessageList = null
                    bodySendMessage = null
                    Log.d(TAG, "上传文件1 messagePicIndex:${chatViewModel.messagePicIndex.value!!} ")
                    Log.d(TAG, "上传文件1 messagePicList.SIZE:${chatViewModel.messagePicList.value!!.size-1} ")
                    // An index of -1 means no picture batch is in progress. Example with three
                    // paths: index 0 becomes 1 and uploads; 1 becomes 2 and uploads; at 2 the test
                    // 2 < 2 fails, so the list is cleared and the index goes back to -1.
                    if (chatViewModel.messagePicIndex.value!! > -1) {
                        if (chatViewModel.messagePicIndex.value!! < chatViewModel.messagePicList.value!!.size - 1) {
                            chatViewModel.messagePicIndex.value =
                                chatViewModel.messagePicIndex.value!! + 1
                            Log.d(TAG, "上传文件:1 ")
                            uploadFile()
                        } else {
                            chatViewModel.messagePicList.value!!.clear()
                            chatViewModel.messagePicIndex.value = -1
                        }
                    }
                    chatViewModel.sendMessageCode.value = 0
                }

                11 -> {
                    tokenDialogUtil?.showTokenDialog()
                }

                else -> {
                    ToastUtil.showToast(
                        requireContext(),
                        "发送信息：${chatViewModel.sendMessageMsg.value}"
                    )
                }
            }
        }
        // 文件上传
        chatViewModel.fileCode.observe(viewLifecycleOwner) {
            when (it) {
                0 -> {

                }

                // The upload succeeded and picAddress holds the stored picture's address. A type-2
                // message is built from it, with an id one above the newest message (newest 41
                // gives 42) or 1 when the list is empty. The message is added at index 0 and then
                // sent with sendMessage(2, ...).
                1 -> {
                    file = null
                    bodySendMessage = BodySendMessage(2, "", 0, shp.imGroupId)
                    bodySendMessage?.messageType = 2
                    bodySendMessage?.message = chatViewModel.picAddress.value
                    fromUser = FromUser(0, 0, shp.userName, "", 0)
                    fromUser?.userType = 3
                    imMessageList = ImMessageList(0, 2, fromUser, "", "", 0, "", true)
                    imMessageList?.gmtCreate = DateUtil.stamp2Date(System.currentTimeMillis())
                    imMessageList?.message = chatViewModel.picAddress.value
                    imMessageList?.messageType = 2
                    if (chatViewModel.messageList.value!!.size > 0) {
                        imMessageList?.id = chatViewModel.messageList.value!![0].id!! + 1
                        vmChat.listId.value = chatViewModel.messageList.value!![0].id!! + 1
                    } else {
                        imMessageList?.id = 1
                        vmChat.listId.value = 1
                    }
                    // The address goes to the front of imageList, the same end where new messages
                    // go. The viewer reads imageList with the position that the adapter reports on
                    // a click.
                    chatViewModel.imageList.value?.add(0, chatViewModel.picAddress.value!!)
                    chatViewModel.messageList.value?.add(0, imMessageList!!)
                    chatViewModel.sendMessage(2, bodySendMessage!!)
                    // Reset to 0 so a recreated view does not replay this success and add the
                    // message twice.
                    chatViewModel.fileCode.value = 0
                }

                11 -> {
                    tokenDialogUtil?.showTokenDialog()
                }

                else -> {
                    // A failed upload shows fileMsg and drops the rest of the batch by clearing
                    // the queue and setting the index to -1.
                    ToastUtil.showToast(
                        requireContext(),
                        chatViewModel.fileMsg.value
                    )
                    chatViewModel.messagePicList.value?.clear()
                    chatViewModel.messagePicIndex.value = -1
                }
            }
        }
        // 监听收到的新消息并实时显示
        vmChat.receiverCount.observe(viewLifecycleOwner) {
            Log.d(TAG, "receiverCount:${it} ")
            if (it!! > 0) {
                Log.d(TAG, "receiverCount:增加item ")
                chatViewModel.messageList.value?.addAll(0, vmChat.receiverList.value!!)
                chatViewModel.imageList.value?.addAll(0, vmChat.imageList.value!!)
                binding.recyclerView.setItemAnimator(DefaultItemAnimator())
                Log.d(TAG, "insert:这里添加1 ")
                messageListAdapter!!.notifyItemRangeInserted(0, vmChat.receiverList.value!!.size)
                if (chatViewModel.messageList.value!!.size > 1) {
                    messageListAdapter!!.notifyItemChanged(vmChat.receiverList.value!!.size)
                }
                linearLayoutManager?.scrollToPositionWithOffset(0, 0)
                vmChat.receiverList.value!!.clear()
                vmChat.imageList.value!!.clear()

                // If this chat is the current screen, the group is marked read on the server.
                // Otherwise unreadCount is set to 1 so the new messages count as unread.
                if (chatViewModel.currentFragment.value == "ChatFragment") {
                    chatViewModel.readAllMsg(bodyReadAllMsg!!)
                } else {
                    chatViewModel.unreadCount.value = 1
                }
                vmChat.receiverCount.value = 0
            }

        }
        // Each time scrolling stops, the first attached row's position and offset are saved in the
        // view model, and scrollToPosition can later restore them.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    getPositionAndOffset()
                }
            }
        })
        // 图片点击
        messageListAdapter?.setOnItemClickListener(object :
            MessageListAdapter.OnItemClickListener {
            // Opens a full-screen viewer. It shows the tapped picture over a blurred drawable, and
            // tapping the picture offers share and save.
            @SuppressLint("ResourceAsColor")
            override fun onItemClick(position: Int) {
                val dialog = Dialog(requireContext())
                val view = layoutInflater.inflate(R.layout.dialog_common_title, null)
                dialog.setContentView(view)
                val lp = dialog.window?.attributes
                lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
                lp?.gravity = Gravity.CENTER
                dialog.window?.attributes = lp
                val parentPhoto: PhotoView = view.findViewById(R.id.parent_photo)
                val childPhoto: PhotoView = view.findViewById(R.id.child_photo)
                dialog.show()
                // The image address comes from imageList at the clicked position, so that list
                // must have an entry for every position the adapter can report.
                Glide.with(requireContext()).load(chatViewModel.imageList.value!!.get(position))
                    .into(childPhoto)
                // The background is the share drawable, blurred with radius 25 at sampling factor
                // 3 by BlurTransformation.
                Glide.with(requireContext())
                    .load(R.drawable.share)
                    .apply(
                        RequestOptions.bitmapTransform(
                            BlurTransformation(
                                25,
                                3
                            )
                        )
                    )
                    .into(parentPhoto)
                // The viewer is hidden rather than dismissed. Share, save and cancel each show it
                // again afterwards.
                childPhoto.setOnClickListener {
                    dialog.hide()
                    shareDialog = ShareDialog(requireContext(), R.style.CustomDialog)
                    shareDialog?.setShare(object : ShareDialog.ShareAction {
                        override fun onShareClick() {
                            // createFilePic sets the path field as a side effect, and shareFile
                            // reads that field on the next line, so these two calls must stay in
                            // this order.
                            val picFile = createFilePic(requireContext(), createBitmap(childPhoto))
                            shareFile(picFile, path)
                            shareDialog?.hide()
                            dialog.show()
                        }
                    })
                    shareDialog?.setSave(object : ShareDialog.SaveAction {
                        override fun onSaveClick() {
                            binding.executePendingBindings()
                            // The bitmap is a snapshot of the PhotoView as currently drawn, so it
                            // holds the displayed view at the view's size, not the downloaded
                            // source image.
                            val bitmap = createBitmap(childPhoto)
                            savePhoto(bitmap)
                            shareDialog?.hide()
                            dialog.show()
                        }
                    })
                    // Closing the share dialog returns to the viewer.
                    shareDialog?.setOnCancelListener { dialog.show() }
                    shareDialog?.show()
                    val lp = shareDialog?.window?.attributes
                    // 130 dp is converted to pixels with the screen density; on a density of 3
                    // this gives 390 px. The share dialog sits at the bottom centre.
                    lp?.width = (130 * requireContext().resources.displayMetrics.density).toInt()
                    lp?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                    shareDialog?.window?.attributes = lp
                    lp?.y = 30
                }
                // Only ACTION_DOWN of the back key is handled. Returning true consumes the key, so
                // a single press closes the viewer once.
                dialog.setOnKeyListener { dialogInterface, kC, kE ->
                    if (kE.action == KeyEvent.ACTION_DOWN && kC == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss()
                        true
                    } else {
                        false
                    }
                }
            }
        })
        // 未读消息
        chatViewModel.unreadCode.observe(viewLifecycleOwner) {
            when (it) {
                0 -> {
                }

                1 -> {
                    vmChat.receiverCount
                }

                11 -> {
                    tokenDialogUtil?.showTokenDialog()
                }

                else -> {
                    ToastUtil.showToast(
                        requireContext(),
                        "未读消息：${chatViewModel.unreadMsg.value}"
                    )
                }
            }
        }
    }

    /**
     * getChildAt(0) is the first attached row, not necessarily position 0. Its offset is the gap
     * between the row's bottom and the list's bottom. With a list height of 1600, a row height of
     * 200 and a top of 1300, the offset is 100. The adapter position is stored alongside it.
     */
    private fun getPositionAndOffset() {
        val view = linearLayoutManager?.getChildAt(0)
        Log.d(TAG, "getPositionAndOffset:${view != null} ")
        if (view != null) {
            chatViewModel.lastOffset.value= binding.recyclerView.height-view.height-view.top
            chatViewModel.lastPosition.value= linearLayoutManager?.getPosition(view)!!
        }
    }
    /**
     * Turns the drawing cache on, copies it into a new Bitmap and turns the cache off again, so
     * the result stays usable after the cache is released.
     */
    internal fun createBitmap(view: View): Bitmap {
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        return bitmap
    }

    //    bitmap 保存为图片文件
    fun createFilePic(context: Context, bitmap: Bitmap): File {
        var savePicFile: File? = null
        val storeDir: File = context.getCacheDir()
        if (!storeDir.exists()) {
            // 目录不存在的话，创建目录
            storeDir.mkdir()
        }
        var sdf: SimpleDateFormat? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sdf = SimpleDateFormat("yyyyMMddHHmmss")
        }
        var picName: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            picName = sdf!!.format(Date())
        }
        savePicFile = File(storeDir.absolutePath + File.separator + picName + ".jpg")
        path = storeDir.absolutePath + File.separator + picName + ".jpg"
        var fos: FileOutputStream? = null
        try {
            // 写入文件
            fos = FileOutputStream(savePicFile)
            // 压缩图片
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                100,
                fos
            )
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return savePicFile
    }

    /**
     * Set by createFilePic and passed to shareFile.
     */
    var path: String = ""
    /**
     * On API 24 and later, the file is shared as a FileProvider content URI with the authority
     * packageName + ".fileProvider", which needs a matching provider in the manifest. The
     * read-permission flag lets the chosen app open that URI. Older versions parse the path string
     * instead.
     */
    internal fun shareFile(file: File, path: String) {
        val share = Intent(Intent.ACTION_SEND)
        // 设置分享内容的类型
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        share.type = "image/*"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            share.putExtra(
                Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    requireContext(), requireContext().packageName + ".fileProvider", file
                )
            )
        } else {
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
        }
        startActivity(Intent.createChooser(share, "分享"))
    }

    /**
     * Below API 29, insertImage returns null when saving fails. From API 29, an empty MediaStore
     * row is created first and the JPEG is written into its stream, which use() then closes.
     * Toasts are launched on MainScope, whose dispatcher is the main thread.
     */
    internal fun savePhoto(bitmap: Bitmap?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            //当前版本小于29
            if (MediaStore.Images.Media.insertImage(
                    requireContext().contentResolver,
                    bitmap,
                    "",
                    ""
                ) == null
            ) {
                MainScope().launch {
                    ToastUtils.showToast(requireContext(), "图片保存失败")
                }
            } else {
                MainScope().launch {
                    ToastUtils.showToast(requireContext(), "图片已保存至相册")
                }
            }

        } else {
            //当前版本大于等于29
            val uri = requireContext().contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues()
            )
            if (uri == null) {
                MainScope().launch {
                    ToastUtils.showToast(requireContext(), "图片保存失败")
                }
                return
            }
            requireContext().contentResolver.openOutputStream(uri).use { outputStream ->
                //插入图库
                if (bitmap != null && bitmap.compress(
                        Bitmap.CompressFormat.JPEG, 100, outputStream
                    )
                ) {
                    MainScope().launch {
                        ToastUtils.showToast(requireContext(), "图片已保存至相册")
                    }
                } else {
                    MainScope().launch {
                        ToastUtils.showToast(requireContext(), "图片保存失败")
                    }
                }
            }
        }
    }

    /**
     * 重新定义滚动到的位置
     */
    internal fun scrollToPosition() {
        // Restores the position saved by getPositionAndOffset. lastPosition and lastOffset must
        // already hold values, and a negative position skips the restore.
        if (linearLayoutManager != null && chatViewModel.lastPosition.value!! >= 0)
        {
            linearLayoutManager?.scrollToPositionWithOffset(
                chatViewModel.lastPosition.value!!,
                chatViewModel.lastOffset.value!!
            )
        }
    }

    /**
     * 发送消息
     */
    fun sendMsg() {
        // Before each send, pending pushed messages in vmChat are discarded and the count is set
        // to 0. Only an exactly empty input is rejected, so text made only of spaces is still
        // sent.
        binding.sendMsg.setOnClickListener(View.OnClickListener {
            // 不对消息重复
            vmChat.receiverList.value!!.clear()
            vmChat.receiverCount.value = 0
            if (binding.edit.text.toString() == "") {
                ToastUtil.showToast(requireContext(), "聊天内容不能为空")
            } else {
                // Type 1 is a text message. The message is added to messageList first and the
                // adapter is notified of the insert at once.
                bodySendMessage = BodySendMessage(2, "", 0, shp.imGroupId)
                bodySendMessage?.messageType = 1
                bodySendMessage?.message = binding.edit.text.toString()
                fromUser = FromUser(0, 0, shp.userName, "", 0)
                fromUser?.userType = 3
                imMessageList = ImMessageList(0, 2, fromUser, "", "", 0, "", true)
                imMessageList?.gmtCreate = DateUtil.stamp2Date(System.currentTimeMillis())
                imMessageList?.message = binding.edit.text.toString()
                // The local id is one above the newest message's id; for example, 57 gives 58. It
                // is 1 when the list is empty, and vmChat.listId is updated to the same value.
                if(chatViewModel.messageList.value!!.size>0){
                    imMessageList?.id = chatViewModel.messageList.value!![0].id!! + 1
                    vmChat.listId.value = chatViewModel.messageList.value!![0].id!! + 1
                }else{
                    imMessageList?.id = 1
                    vmChat.listId.value=1
                }
                imMessageList?.messageType = 1
                // The message is inserted and shown before the server answers. The sendMessageCode
                // handler then finishes the update when the result arrives.
                chatViewModel.messageList.value!!.add(0, imMessageList!!)
                binding.recyclerView.setItemAnimator(DefaultItemAnimator())
                messageListAdapter!!.notifyItemInserted(0)
                chatViewModel.sendMessage(1, bodySendMessage!!)
            }
        })
    }

    /**
     * 微信风格
     */
    private fun weChatStyle() {
        // Builds a PictureSelectorStyle from a selection style, a title bar style and a bottom bar
        // style. It is attached to uiStyle only at the end, so album() must run after this method.
        uiStyle = PictureSelectorStyle()
        val numberSelectMainStyle = SelectMainStyle()
        numberSelectMainStyle.isSelectNumberStyle = true
        numberSelectMainStyle.isPreviewSelectNumberStyle = false
        numberSelectMainStyle.isPreviewDisplaySelectGallery = true
        numberSelectMainStyle.setSelectBackground(R.drawable.ps_default_num_selector)
        numberSelectMainStyle.setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector)
        numberSelectMainStyle.selectNormalBackgroundResources =
            R.drawable.ps_select_complete_normal_bg
        numberSelectMainStyle.selectNormalTextColor =
            ContextCompat.getColor(requireContext(), R.color.ps_color_53575e)
        numberSelectMainStyle.selectNormalText = getString(R.string.ps_send)
        numberSelectMainStyle.setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg)
        // The preview gallery items are 52 dp, converted to pixels for the current screen.
        numberSelectMainStyle.setAdapterPreviewGalleryItemSize(
            DensityUtil.dip2px(
                requireContext(),
                52f
            )
        )
        numberSelectMainStyle.previewSelectText = getString(R.string.ps_select)
        numberSelectMainStyle.previewSelectTextSize = 14
        numberSelectMainStyle.previewSelectTextColor =
            ContextCompat.getColor(requireContext(), R.color.ps_color_white)
        numberSelectMainStyle.previewSelectMarginRight =
            DensityUtil.dip2px(requireContext(), 6f)
        numberSelectMainStyle.selectBackgroundResources = R.drawable.ps_select_complete_bg
        numberSelectMainStyle.selectText = getString(R.string.ps_send_num)
        numberSelectMainStyle.selectTextColor =
            ContextCompat.getColor(requireContext(), R.color.ps_color_white)
        numberSelectMainStyle.setMainListBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.ps_color_black
            )
        )
        numberSelectMainStyle.isCompleteSelectRelativeTop = true
        numberSelectMainStyle.isPreviewSelectRelativeBottom = true
        numberSelectMainStyle.isAdapterItemIncludeEdge = false

        // 头部TitleBar 风格
        val numberTitleBarStyle = TitleBarStyle()
        numberTitleBarStyle.isHideCancelButton = true
        numberTitleBarStyle.isAlbumTitleRelativeLeft = true


        val numberBottomNavBarStyle =
            BottomNavBarStyle()
        numberBottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.ps_color_half_grey
            )
        )
        numberBottomNavBarStyle.setBottomPreviewNormalText(getString(R.string.ps_preview))
        numberBottomNavBarStyle.setBottomPreviewNormalTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.ps_color_9b
            )
        )
        numberBottomNavBarStyle.setBottomPreviewNormalTextSize(16)
        numberBottomNavBarStyle.isCompleteCountTips = false
        numberBottomNavBarStyle.setBottomPreviewSelectText(getString(R.string.ps_preview_num))
        numberBottomNavBarStyle.bottomPreviewSelectTextColor =
            ContextCompat.getColor(requireContext(), R.color.ps_color_white)
        uiStyle?.titleBarStyle = numberTitleBarStyle
        uiStyle?.bottomBarStyle = numberBottomNavBarStyle
        uiStyle?.selectMainStyle = numberSelectMainStyle
    }

    /**
     * 相机
     */
    private fun camera() {
        pictureSelector!!.openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * 相册
     */
    private fun album() {
        // Every picked item's availablePath is parsed as a Uri and turned into a file path. Each
        // path is appended to messagePicList, then the index is set to 0 and the first upload
        // starts. If any item throws, the exception is only logged, the upload does not start, and
        // paths already added stay in the list.
        pictureSelector!!.openGallery(SelectMimeType.ofImage())
            .setSelectorUIStyle(uiStyle)
            .setImageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    Log.d(TAG, "PictureSelector onResult:${result!![0]!!.availablePath} ")
                    try {
                        for (i in result.indices) {
                            val uri = Uri.parse(result[i]!!.availablePath)
                            // Uri 转为图片的真实路径
                            val path = UriToPathUtils.getRealPathFromUri(requireContext(), uri)
                            chatViewModel.messagePicList.value?.add(path)
                        }
                        chatViewModel.messagePicIndex.value = 0
                        Log.d(TAG, "上传文件:2 ")
                        uploadFile()

                    } catch (e: Exception) {
                        Log.d(TAG, "PictureSelector Exception:${e} ")
                    }
                }

                override fun onCancel() {
                }
            })
    }

    fun uploadFile() {
        // Reads the path at messagePicIndex, so the index must be within messagePicList. The file
        // is sent as a multipart part named "file", carrying its own file name and the
        // multipart/form-data media type.
        val fileString = chatViewModel.messagePicList.value!! as ArrayList<String>
        file = File(fileString[chatViewModel.messagePicIndex.value!!])
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val body = MultipartBody.Part.createFormData("file", file?.name, requestFile)
        chatViewModel.uploadFile(body)
    }

    fun permission() {
        // Asks for read storage, camera and write storage together. The album opens only when all
        // three are granted; otherwise a toast is shown.
        PermissionX.init(this).permissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).request(object : RequestCallback {
            override fun onResult(
                allGranted: Boolean, grantedList: MutableList<String>,
                deniedList: MutableList<String>
            ) {
                if (allGranted) {
                    Log.d(TAG, "permission: true")
                    album()
                } else {
                    ToastUtil.showToast(requireContext(), "未打开相应权限")
                }
            }
        })
    }
}
