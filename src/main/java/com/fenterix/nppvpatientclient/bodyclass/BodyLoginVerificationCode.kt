/*
 * Groups phone, verificationCode, mobile and cid, and every field is nullable and mutable.
 */
package com.fenterix.nppvpatientclient.bodyclass

data class BodyLoginVerificationCode(
        var phone: String?,
        var verificationCode: String?,// type=str, desc=验证码
        var mobile: String?,
        var cid: String?// type=string
)
