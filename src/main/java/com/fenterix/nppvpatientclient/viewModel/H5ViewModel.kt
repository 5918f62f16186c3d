/*
 * Lifecycle ViewModel holding one observable, nullable perspectiveId string that starts as null.
 */
package com.fenterix.nppvpatientclient.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class H5ViewModel : ViewModel() {
    val perspectiveId = MutableLiveData<String?>(null)
}
