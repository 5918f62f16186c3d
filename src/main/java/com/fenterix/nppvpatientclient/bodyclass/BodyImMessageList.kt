package com.fenterix.nppvpatientclient.bodyclass

/**
 * Paging body for a group's messages; all fields are nullable and none has a default.
 */
data class BodyImMessageList(
        var groupId: Int?, // 群id
        var pageNum: Int?, // 页码
        var pageSize: Int?, // 页大小
        var index: Int? //  当前位置
)
