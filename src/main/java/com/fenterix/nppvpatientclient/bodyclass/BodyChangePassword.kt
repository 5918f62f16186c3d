/*
 * Mutable holder for phone, new password, repeated password and verification code.
 */
package com.fenterix.nppvpatientclient.bodyclass

data class BodyChangePassword(
    var phone: String?,//手机号
    var newPassword: String?,//新密码
    var duplicatePassword: String?,//确认新密码
    var verificationCode: String?,//验证码

)
