/*
 * Shows a toast saying the photo could not be saved.
 */
package com.fenterix.nppvpatientclient.fragment

import com.luck.picture.lib.utils.ToastUtils

internal fun ChatFragment.showSavePhotoFailedToast() {
    ToastUtils.showToast(requireContext(), "图片保存失败")
}
