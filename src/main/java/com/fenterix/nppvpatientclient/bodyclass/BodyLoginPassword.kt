package com.fenterix.nppvpatientclient.bodyclass

/**
 * Only cid is non-null here, so it must be supplied even when mobile or password is null.
 */
data class BodyLoginPassword(
        var mobile: String?,// type=str, desc= 手机号
        var passWord: String?, // type=str, desc=密码
        var cid: String// type=string
)
