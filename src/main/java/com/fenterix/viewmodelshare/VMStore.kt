/*
 * Keeps one ViewModelStore alive while any registered LifecycleOwner lives. register observes each
 * owner's lifecycle, and each ON_DESTROY drops that owner. When none remain, the store is cleared
 * and its vMStores entry is removed, so a later shareViewModels call with that name starts a fresh
 * store.
 */
package com.fenterix.viewmodelshare

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class VMStore: ViewModelStoreOwner {
    private val bindTargets = ArrayList<LifecycleOwner>()
    private val viewModelStore = ViewModelStore()
    override fun getViewModelStore() = viewModelStore
    fun register(host: LifecycleOwner) {
        // An owner that is already registered is ignored, so it never gets a second observer.
        if (bindTargets.contains(host).not()) {
            bindTargets.add(host)
            host.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        host.lifecycle.removeObserver(this)
                        bindTargets.remove(host)
                        if (bindTargets.isEmpty()) {
                            // The store is cleared only if it is still mapped in vMStores, which
                            // stops it being cleared twice.
                            vMStores.entries.find { it.value == this@VMStore }?.let {
                                viewModelStore.clear()
                                vMStores.remove(it.key)
                            }
                        }
                    }
                }
            })
        }
    }
}
