/*
 * Lists scanned devices in a RecyclerView with one footer row after them, and passes a tapped
 * device's address, serial and name to the registered listener. getItemCount adds the footer row.
 * getItemViewType marks that row as a footer, or as an empty-state footer when the list is empty,
 * and onCreateViewHolder inflates the layout for that type. onBindViewHolder fills only device
 * rows and picks each row's signal icon from rssi.
 */
package com.fenterix.nppvpatientclient.device.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.dataclass.ScannedDevice

class SearchSpo2Adapter :
    ListAdapter<ScannedDevice, SearchSpo2Adapter.MyViewHolder>(DIFFCALLBACK) {

    /**
     * View types returned by getItemViewType: a device row, the footer after a non-empty list, and
     * the lone footer shown for an empty list.
     */
    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_FOOTER = 1
        const val TYPE_FOOTER_NULL = 2
    }

    /**
     * Rows match only when they are the same object, so a newly created ScannedDevice is always
     * diffed as a new item, even if its serial is unchanged; contents compare by serial alone.
     */
    object DIFFCALLBACK : DiffUtil.ItemCallback<ScannedDevice>() {
        override fun areItemsTheSame(oldItem: ScannedDevice, newItem: ScannedDevice): Boolean {
            return oldItem === newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: ScannedDevice, newItem: ScannedDevice): Boolean {
            return oldItem.sn == newItem.sn
        }
    }

    interface OnItemClickListener {
        /**
         * mac receives the device's address field.
         */
        fun onItemClick(mac: String, sn: String, name: String)
    }

    private var mClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mClickListener = listener
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Looked up when bound: the footer rows have none of these views.
        val signal: ImageView get() = itemView.findViewById<ImageView>(R.id.item_search_spo2_signal)!!
        val sn: TextView get() = itemView.findViewById<TextView>(R.id.item_search_spo2_sn)!!
        val name: TextView get() = itemView.findViewById<TextView>(R.id.item_search_spo2_name)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context).inflate(
                when (viewType) {
                    TYPE_NORMAL -> R.layout.item_search_spo2
                    TYPE_FOOTER -> R.layout.item_search_spo2_footer
                    else -> R.layout.item_search_spo2_footer_null
                }, parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // The last row is the footer and has nothing to bind
        if (position == itemCount - 1) return

        val item = getItem(position)

        holder.sn.text = item.sn
        holder.name.text = item.name
        // The ranges share their end points and the first match wins, so -60 shows signal 4, -65
        // signal 3, -80 signal 2, and -95 or any positive value signal 0.
        when (item.rssi) {
            in -60..0 -> holder.signal.setImageResource(R.mipmap.icon_signal_4)
            in -70..-60 -> holder.signal.setImageResource(R.mipmap.icon_signal_3)
            in -80..-70 -> holder.signal.setImageResource(R.mipmap.icon_signal_2)
            in -90..-80 -> holder.signal.setImageResource(R.mipmap.icon_signal_1)
            else -> holder.signal.setImageResource(R.mipmap.icon_signal_0)
        }

        // The listener is read when the row is clicked, so a listener set after binding still
        // receives the tap.
        holder.itemView.setOnClickListener {
            mClickListener?.onItemClick(item.address, item.sn, item.name)
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the footer, shown even when the list is empty
        return when (currentList != null) {
            true -> currentList.size + 1
            else -> 0
        }
    }

    /**
     * With three devices itemCount is 4: positions 0 to 2 are device rows and 3 is TYPE_FOOTER.
     * With no devices, the single row is TYPE_FOOTER_NULL.
     */
    override fun getItemViewType(position: Int): Int {
        return when (currentList.size > 0) {
            true -> when (position == itemCount - 1) {
                true -> TYPE_FOOTER
                else -> TYPE_NORMAL
            }
            else -> TYPE_FOOTER_NULL
        }
    }

}
