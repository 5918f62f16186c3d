/*
 * Declares a field-only annotation that carries a scope name string.
 */
package com.fenterix.viewmodelshare

/**
 * RUNTIME retention keeps scopeName readable through reflection while running.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class VMScope(
    val scopeName: String,
)
