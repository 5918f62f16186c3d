/*
 * Shows chat messages newest first in a RecyclerView. Each row is drawn as an incoming or outgoing
 * bubble holding either text or an image, and a time label appears only where the minute changes.
 * A scroll listener added on attach tracks the scroll state. While the list is moving, binding the
 * row preloadItemCount places before the oldest one calls onPreload once. preloading then blocks
 * further calls until it is set back to false from outside. Image taps are reported through
 * OnItemClickListener using positions in the view model's imageList.
 */
package com.fenterix.nppvpatientclient.chat

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.dataclass.ImMessageList

/**
 * 聊天消息列表，数据即 chatViewModel.messageList（下标0为最新一条，列表倒序显示）
 */
class MessageListAdapter(private val context: Context, val chatViewModel: ChatViewModel) :
    RecyclerView.Adapter<MessageListAdapter.MyViewHolder>() {
    /**
     * Starts as the view model's current list object itself. Pages that are added to that list in
     * place are counted here once the adapter is notified.
     */
    private var list: List<ImMessageList> = chatViewModel.messageList.value ?: ArrayList()
    private var mClickListener: OnItemClickListener? = null
    /**
     * Stays idle until the first scroll, so rows bound during the initial layout never start a
     * preload.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE

    // 滑到距最早一条还剩 preloadItemCount 条时调用 onPreload；加载完成前 preloading 为 true
    var onPreload: (() -> Unit)? = null
    /**
     * With 0, the preload fires on the oldest row itself.
     */
    var preloadItemCount = 0
    var preloading = false

    /** 点击图片消息：position 为图片在 chatViewModel.imageList 中的下标；或带消息类型、地址和列表位置 */
    interface OnItemClickListener {
        /**
         * Both methods have empty default bodies, so a listener overrides only the variant it
         * needs.
         */
        fun onItemClick(position: Int) {}
        fun onItemClick(messageType: Int, imageUrl: String, view: View, position: Int) {}
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mClickListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<ImMessageList>?) {
        this.list = list ?: ArrayList()
        // The whole list may have changed, so every row is redrawn.
        notifyDataSetChanged()
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val time: TextView = itemView.findViewById(R.id.item_chat_time)
        val from: View = itemView.findViewById(R.id.item_chat_from)
        val fromHead: ImageView = itemView.findViewById(R.id.item_chat_from_head)
        val fromName: TextView = itemView.findViewById(R.id.item_chat_from_name)
        val fromContent: TextView = itemView.findViewById(R.id.item_chat_from_content)
        val fromPic: ImageView = itemView.findViewById(R.id.item_chat_from_pic)
        val to: View = itemView.findViewById(R.id.item_chat_to)
        val toHead: ImageView = itemView.findViewById(R.id.item_chat_to_head)
        val toName: TextView = itemView.findViewById(R.id.item_chat_to_name)
        val toContent: TextView = itemView.findViewById(R.id.item_chat_to_content)
        val toPic: ImageView = itemView.findViewById(R.id.item_chat_to_pic)
        val bottom: View = itemView.findViewById(R.id.item_chat_bottom_view)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollState = newState
            }
        })
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder =
        MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false))

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val msg = list[position]
        // 与更早的一条（下标+1）不在同一分钟时显示时间
        val minute = msg.gmtCreate?.take(16)
        holder.time.text = minute
        // For the oldest row there is no older item, so the comparison is against null. That row
        // shows its time unless its own gmtCreate is null.
        holder.time.visibility = if (list.getOrNull(position + 1)?.gmtCreate?.take(16) != minute) View.VISIBLE else View.GONE
        // A null oneself counts as an incoming message.
        val own = msg.oneself == true
        holder.from.visibility = if (own) View.GONE else View.VISIBLE
        holder.to.visibility = if (own) View.VISIBLE else View.GONE
        val content = if (own) holder.toContent else holder.fromContent
        val pic = if (own) holder.toPic else holder.fromPic
        (if (own) holder.toName else holder.fromName).text = msg.fromUser?.userName
        (if (own) holder.toHead else holder.fromHead).setImageResource(
            when (msg.fromUser?.userType) {
                3 -> R.mipmap.chat_patient_icon
                2 -> R.mipmap.chat_doctor_icon
                else -> R.mipmap.chat_bajie_icon
            }
        )
        if (msg.messageType == 2) {
            val url = msg.message ?: ""
            content.visibility = View.GONE
            pic.visibility = View.VISIBLE
            Glide.with(context).load(url).into(pic)
            pic.setOnClickListener {
                // Uses the first imageList entry with the same URL. A URL that is not found gives
                // -1, which is raised to 0, so the first image is opened. Both callback variants
                // fire on every tap.
                mClickListener?.onItemClick(chatViewModel.imageList.value!!.indexOf(url).coerceAtLeast(0))
                // The position is read at tap time, so it reflects any shifts in the list since
                // this row was bound.
                mClickListener?.onItemClick(2, url, it, holder.bindingAdapterPosition)
            }
        } else {
            // Clearing cancels any load still pending on this recycled view, so an image meant for
            // an earlier row cannot appear in a text row.
            Glide.with(context).clear(pic)
            pic.visibility = View.GONE
            pic.setOnClickListener(null)
            content.visibility = View.VISIBLE
            content.text = msg.message
        }
        // 最新一条（最底部）下方留白
        holder.bottom.visibility = if (position == 0) View.VISIBLE else View.GONE
        checkPreload(position)
    }

    private fun checkPreload(position: Int) {
        // Fires only if a callback is set, no preload is running, the list is moving, and the row
        // is the target. The target is itemCount - 1 - preloadItemCount, but never below 0. For
        // example, 30 items with preloadItemCount 5 fire at position 24, and 3 items with
        // preloadItemCount 5 fire at position 0.
        if (onPreload != null && !preloading && scrollState != RecyclerView.SCROLL_STATE_IDLE &&
            position == maxOf(itemCount - 1 - preloadItemCount, 0)
        ) {
            // The flag is set before the callback runs, so rows bound during the callback cannot
            // trigger a second load.
            preloading = true
            onPreload?.invoke()
        }
    }
}
