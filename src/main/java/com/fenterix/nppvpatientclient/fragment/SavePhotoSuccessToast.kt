/*
 * Shows a toast saying the photo was saved to the gallery.
 */
package com.fenterix.nppvpatientclient.fragment

import com.luck.picture.lib.utils.ToastUtils

internal fun ChatFragment.showSavePhotoSuccessToast() {
    ToastUtils.showToast(requireContext(), "图片已保存至相册")
}
