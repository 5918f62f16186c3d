/*
 * Acts as a no-argument callback that builds a fresh message-list request for the current IM group
 * and asks the chat view model to fetch it.
 */
package com.fenterix.nppvpatientclient.fragment

import android.util.Log
import com.fenterix.nppvpatientclient.bodyclass.BodyImMessageList
import com.fenterix.nppvpatientclient.chat.MessageListAdapter

internal class LoadNextPageAction(
    private val adapter: MessageListAdapter,
    private val fragment: ChatFragment
) : () -> Unit {
    override fun invoke() {
        loadNextPage()
    }

    private fun loadNextPage() {
        Log.d(fragment.TAG, "预加载:已经到倒数第15个item了去加载下一页 ")
        // A new request object replaces any previous one before its fields are set.
        fragment.bodyImMessageList = BodyImMessageList(0, 0, 0, null)
        fragment.bodyImMessageList?.groupId = fragment.shp.imGroupId
        fragment.bodyImMessageList?.index = adapter.chatViewModel.index.value
        // pageNum is fixed at 1 and pageSize at 50, so calls differ only in groupId and in the
        // view model's current index.
        fragment.bodyImMessageList?.pageNum = 1
        fragment.bodyImMessageList?.pageSize = 50
        adapter.chatViewModel.getMessageList(fragment.bodyImMessageList!!)
    }
}
