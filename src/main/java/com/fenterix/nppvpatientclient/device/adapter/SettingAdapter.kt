/*
 * Lists setting options as text rows whose clicks report their position and description, and
 * highlights the row that the DeviceViewModel marks as selected for one of four settings, chosen
 * by type. Each bind sets the row text and hides the divider view on the last row. For type 1 to
 * 4, it observes maskPosition, wetPosition, delayPosition or leakPosition with the given lifecycle
 * owner and styles the row as selected when the observed value equals the holder's current adapter
 * position. Any other type leaves the row colors as the layout sets them.
 */
package com.fenterix.nppvpatientclient.device.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.dataclass.DataSetting
import com.fenterix.nppvpatientclient.device.DeviceViewModel

class SettingAdapter(
    val type: Int,
    val deviceViewModel: DeviceViewModel,
    val lifecycleOwner: LifecycleOwner,
) : ListAdapter<DataSetting, SettingAdapter.MyViewHolder>(DIFFCALLBACK) {

    /**
     * Rows match only when they are the same object; their contents compare by describe alone.
     */
    object DIFFCALLBACK : DiffUtil.ItemCallback<DataSetting>() {
        override fun areItemsTheSame(oldItem: DataSetting, newItem: DataSetting): Boolean {
            return oldItem === newItem
        }

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: DataSetting, newItem: DataSetting): Boolean {
            return oldItem.describe == newItem.describe
        }
    }

    interface OnItemClickListener {
        /**
         * position is the one captured when the row was bound.
         */
        fun onItemClick(position: Int, describe: String)
    }

    private var mClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mClickListener = listener
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up once per holder and must exist in item_setting, or the !!
         * throws when the holder is created.
         */
        val content: TextView = itemView.findViewById<TextView>(R.id.item_setting_content)!!
        val view: View = itemView.findViewById<View>(R.id.item_setting_view)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_setting, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val item = getItem(position)

        holder.content.text = item.describe

        // Only the final row loses its divider: with four options, position 3 gets GONE and
        // positions 0 to 2 get VISIBLE.
        when(position == currentList.size -1){
            true -> holder.view.visibility = View.GONE
            else -> holder.view.visibility = View.VISIBLE
        }

        holder.content.setOnClickListener { mClickListener?.onItemClick(position, item.describe) }

        // Highlight the row whose position matches the selection for this setting type
        when (type) {
            1 -> {
                // The holder's position is read each time a value arrives, not at bind time. If
                // maskPosition holds 2, the row now at position 2 gets the darker text and the
                // bg_true background. Every other row gets the lighter text and bg_false, and so
                // does every row when the value is null.
                deviceViewModel.maskPosition.observe(lifecycleOwner) {
                    if (it == null || it != holder.absoluteAdapterPosition) {
                        holder.content.setTextColor(Color.parseColor("#BCC5D3"))
                        holder.content.setBackgroundResource(R.drawable.item_setting_bg_false)
                    } else {
                        holder.content.setTextColor(Color.parseColor("#757575"))
                        holder.content.setBackgroundResource(R.drawable.item_setting_bg_true)
                    }
                }
            }
            // Same highlighting rule, driven by wetPosition.
            2 -> {
                deviceViewModel.wetPosition.observe(lifecycleOwner) {
                    if (it == null || it != holder.absoluteAdapterPosition) {
                        holder.content.setTextColor(Color.parseColor("#BCC5D3"))
                        holder.content.setBackgroundResource(R.drawable.item_setting_bg_false)
                    } else {
                        holder.content.setTextColor(Color.parseColor("#757575"))
                        holder.content.setBackgroundResource(R.drawable.item_setting_bg_true)
                    }
                }
            }
            // Same highlighting rule, driven by delayPosition.
            3 -> {
                deviceViewModel.delayPosition.observe(lifecycleOwner) {
                    if (it == null || it != holder.absoluteAdapterPosition) {
                        holder.content.setTextColor(Color.parseColor("#BCC5D3"))
                        holder.content.setBackgroundResource(R.drawable.item_setting_bg_false)
                    } else {
                        holder.content.setTextColor(Color.parseColor("#757575"))
                        holder.content.setBackgroundResource(R.drawable.item_setting_bg_true)
                    }
                }
            }
            // Same highlighting rule, driven by leakPosition.
            4 -> {
                deviceViewModel.leakPosition.observe(lifecycleOwner) {
                    if (it == null || it != holder.absoluteAdapterPosition) {
                        holder.content.setTextColor(Color.parseColor("#BCC5D3"))
                        holder.content.setBackgroundResource(R.drawable.item_setting_bg_false)
                    } else {
                        holder.content.setTextColor(Color.parseColor("#757575"))
                        holder.content.setBackgroundResource(R.drawable.item_setting_bg_true)
                    }
                }
            }
        }

    }

}
