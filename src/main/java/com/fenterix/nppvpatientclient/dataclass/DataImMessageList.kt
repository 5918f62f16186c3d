package com.fenterix.nppvpatientclient.dataclass

import java.util.ArrayList

/**
 * 类描述：IM聊天消息列表的数据
 */
data class DataImMessageList(
    var boolLastPage: Boolean?,
    var list: ArrayList<ImMessageList>?,
    var pageNum: Int?,
    var pageSize: Int?,
    var pages: Int?,
    var total: Int?
)
