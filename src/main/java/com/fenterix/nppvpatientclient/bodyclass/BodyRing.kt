package com.fenterix.nppvpatientclient.bodyclass

/**
 * Carries the ring's token, mac, sn and name; each may be null.
 */
data class BodyRing (
    var linkToken: String?,//type=str desc=令牌
    var mac: String?,//type=str
    var sn: String?,//type=str desc=指环sn
    var name: String?//type=str desc=指环名称
)
