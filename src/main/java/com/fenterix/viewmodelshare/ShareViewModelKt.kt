/*
 * Gives a LifecycleOwner a lazy ViewModel backed by a VMStore that is shared under a scope name,
 * so owners using the same name get the same instance. vMStores keeps one store per name, and each
 * call registers the owner with that store.
 */
@file:JvmName("ShareViewModelKt")

package com.fenterix.viewmodelshare

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

val vMStores = HashMap<String, VMStore>()

const val SHARE_MAIN = "com.fenterix.share.MainViewModel"

inline fun <reified VM : ViewModel> LifecycleOwner.shareViewModels(
    scopeName: String,
    factory: ViewModelProvider.Factory? = null
): Lazy<VM> {
    val vmStore = if (vMStores.keys.contains(scopeName)) {
        vMStores[scopeName]!!
    } else {
        VMStore().apply { vMStores[scopeName] = this }
    }
    vmStore.register(this)
    return ViewModelLazy(
        viewModelClass = VM::class,
        storeProducer = { vmStore.viewModelStore },
        factoryProducer = { factory ?: ViewModelProvider.NewInstanceFactory() }
    )
}
