/*
 * Handles download callbacks for a version file. Progress and completion are only logged, with the
 * URL added on completion. Pending, paused and warn do nothing, and an error shows a toast on the
 * activity.
 */
package com.fenterix.nppvpatientclient

import android.util.Log
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener

class VersionFileDownloadListener(private val url: String?, private val activity: MainActivity) :
    FileDownloadListener() {

    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

    }

    override fun completed(task: BaseDownloadTask) {
        Log.d("downloadNewUrl", "progress: completed 下载地址：$url")
    }
    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        Log.d("downloadNewUrl", "progress: $soFarBytes")
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

    }


    /**
     * This is the only callback the user sees; the throwable is neither logged nor shown.
     */
    override fun error(task: BaseDownloadTask, e: Throwable) {
        ToastUtil.showToast(activity, "戒指版本更新下载失败")
    }

    override fun warn(task: BaseDownloadTask) {

    }

}
