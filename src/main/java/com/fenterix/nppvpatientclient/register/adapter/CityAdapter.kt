/*
 * Shows DataArea entries as a list of tappable city rows and ties their highlight to
 * RegisterViewModel.cityPosition. A tap only reports position, id and name to the listener, if one
 * is set; the position LiveData is changed elsewhere. Every bound holder observes cityPosition
 * through lifecycleOwner. The holder whose current adapter position equals the value turns light
 * blue and writes its name into cityName. Other holders turn white, and all turn white when the
 * value is null. Each holder keeps its own observer so a rebind replaces it instead of stacking a
 * second one.
 */
package com.fenterix.nppvpatientclient.register.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.dataclass.DataArea
import com.fenterix.nppvpatientclient.register.RegisterViewModel

class CityAdapter(val registerViewModel: RegisterViewModel, val lifecycleOwner: LifecycleOwner) :
    ListAdapter<DataArea, CityAdapter.MyViewHolder>(DIFFCALLBACK) {

    /**
     * Items count as the same only when they are the same instance. A fresh list with equal ids is
     * therefore treated as removals plus inserts, not as in-place updates.
     */
    object DIFFCALLBACK: DiffUtil.ItemCallback<DataArea>() {
        override fun areItemsTheSame(oldItem: DataArea, newItem: DataArea): Boolean {
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: DataArea, newItem: DataArea): Boolean {
            return oldItem.id == newItem.id
        }

    }
    // item 的点击事件 -- 接口回调方式
    interface OnItemClickListener {
        fun onItemClick(position: Int, id:Int, name: String)
    }

    /**
     * Stays null until setOnItemClickListener is called, and taps before then do nothing.
     */
    private var mClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mClickListener = listener
    }
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val area: TextView = itemView.findViewById(R.id.item_area)
        /**
         * Holds the observer added at the last bind, so the next bind can remove it from
         * cityPosition.
         */
        var positionObserver: Observer<Int?>? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_province, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = getItem(position)

        holder.area.text=item.name
        holder.area.setOnClickListener {
            // position is the index at bind time. id and name must be non-null, or the tap throws.
            mClickListener?.onItemClick(position,item.id!!,item.name!!)
        }

        // The holder's observer from its previous bind is removed, so each holder has one.
        holder.positionObserver?.let { registerViewModel.cityPosition.removeObserver(it) }
        val observer = Observer<Int?> {
            // Compares the holder's current position, not the bound one.
            if(it == null || holder.absoluteAdapterPosition!=it){
                holder.area.setBackgroundColor(Color.parseColor("#ffffff"))
            }else{
                // LiveData sends the current value to each newly added observer, so rebinding the
                // selected row writes cityName again.
                registerViewModel.cityName.value=item.name!!
                holder.area.setBackgroundColor(Color.parseColor("#E4EDFE"))
            }
        }
        holder.positionObserver = observer
        // Observers stay registered until the holder is rebound or lifecycleOwner is destroyed.
        registerViewModel.cityPosition.observe(lifecycleOwner, observer)
    }
}
