/*
 * Implements the picture selector's result callback for LocalMedia lists; both onResult and
 * onCancel have empty bodies, so neither outcome does anything.
 */
package com.fenterix.nppvpatientclient.fragment

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.util.ArrayList

internal class CameraResultListener : OnResultCallbackListener<LocalMedia?> {
    override fun onResult(result: ArrayList<LocalMedia?>?) {
    }

    override fun onCancel() {

    }
}
