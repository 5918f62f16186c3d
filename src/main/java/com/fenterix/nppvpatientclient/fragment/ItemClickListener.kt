/*
 * Handles taps on chat message items by opening a full-screen photo viewer when the item is a
 * picture. The viewer pages through the view model's image list and starts on the tapped image. A
 * long press inside the viewer turns the pressed view into a bitmap and a file, then offers a
 * dialog to save or share it. The dialog is kept on the fragment so that only one exists at a
 * time.
 */
package com.fenterix.nppvpatientclient.fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.chat.MessageListAdapter
import com.fenterix.nppvpatientclient.chat.ShareDialog
import com.wanglu.photoviewerlibrary.OnLongClickListener
import com.wanglu.photoviewerlibrary.PhotoViewer

internal class ItemClickListener(private val fragment: ChatFragment) :
    MessageListAdapter.OnItemClickListener {
    override fun onItemClick(
        messageType: Int,
        imageUrl: String,
        view: View,
        position: Int
    ) {
        // page keeps 0 when the URL is not found, so the viewer then opens on the first image.
        var page = 0//当前页
        // Linear search for the tapped URL; for example, with the list [a, b, c] and a tap on b,
        // page becomes 1.
        for (i in 0 until fragment.chatViewModel.imageList.value!!.size) {
            if (imageUrl == fragment.chatViewModel.imageList.value!![i]) {
                page = i
                break
            }
        }

        // Other message types fall through and the tap does nothing.
        if (messageType == 2) {//用户点击的是图片
            try {
                // The viewer uses the tapped view as its origin, the full image list for paging
                // and the recycler view as its container; when it is destroyed,
                // fragment.scrollToPosition is called.
                PhotoViewer.setClickSingleImg(imageUrl, view)
                    .setCurrentPage(page)
                    .setData(fragment.chatViewModel.imageList.value!!)
                    .setImgContainer(fragment.binding.recyclerView)
                    .setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
                        override fun show(iv: ImageView, url: String) {
                            // Glide skips its memory cache here, so each page shown reloads from
                            // the disk cache or the network.
                            Glide.with(fragment.requireActivity()).load(url)
                                .skipMemoryCache(true)
                                .into(iv)
                        }
                    })
                    .setOnPhotoViewerDestroyListener { fragment.scrollToPosition() }
                    .setOnLongClickListener(object : OnLongClickListener {
                        override fun onLongClick(view: View) {
                            Log.d(fragment.TAG, "onLongClick: ")
                            // The bitmap and the saved file path are captured by the dialog's save
                            // and share actions below.
                            val bitmap = fragment.createBitmap(view)
                            val savePath = fragment.createFilePic(fragment.requireContext(), bitmap!!)
                            // Long presses while a dialog already exists are ignored; the dismiss
                            // listener clears the field, so the next press builds a new dialog for
                            // the new bitmap.
                            if (fragment.shareDialog == null) {
                                fragment.shareDialog =
                                    ShareDialog(fragment.requireContext(), R.style.CustomDialog)
                                fragment.shareDialog!!.setSave(object : ShareDialog.SaveAction {
                                    override fun onSaveClick() {
                                        fragment.savePhoto(bitmap)
                                        fragment.shareDialog!!.dismiss()
                                    }
                                })
                                fragment.shareDialog!!.setShare(object : ShareDialog.ShareAction {
                                    override fun onShareClick() {
                                        // Shares the file written by createFilePic, together with
                                        // fragment.path.
                                        fragment.shareFile(savePath!!, fragment.path)
                                        fragment.shareDialog!!.dismiss()
                                    }
                                })
                                fragment.shareDialog!!.show()
                                fragment.shareDialog!!.setOnDismissListener { fragment.shareDialog = null }
                            }
                        }
                    })
                    .start(fragment)
            } catch (e: Exception) {
                // Any exception from building or starting the viewer is only logged, and the tap
                // then has no visible effect.
                Log.d(fragment.TAG, "PhotoViewer Exception: ")
            }
        }
    }
}
