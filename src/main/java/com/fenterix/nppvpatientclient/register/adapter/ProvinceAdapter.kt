/*
 * Shows the register view model's province list as text rows with at most one row highlighted.
 * Each bound row observes provincePosition through the supplied lifecycle owner. When the value
 * equals that row's current adapter position, the row takes the highlight color and writes its
 * name to provinceName; any other value resets the row's background. Row clicks go only to the
 * listener set through setOnItemClickListener, which is expected to update provincePosition so the
 * highlight follows.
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

class ProvinceAdapter(
    val registerViewModel: RegisterViewModel,
    val lifecycleOwner : LifecycleOwner
) : ListAdapter<DataArea, ProvinceAdapter.MyViewHolder>(DIFFCALLBACK) {

    /**
     * Null until setOnItemClickListener is called, and row clicks are ignored until then.
     */
    private var mClickListener: OnItemClickListener? = null

    object DIFFCALLBACK : DiffUtil.ItemCallback<DataArea>() {
        override fun areItemsTheSame(oldItem: DataArea, newItem: DataArea): Boolean {
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: DataArea, newItem: DataArea): Boolean {
            return oldItem.id == newItem.id
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener){
        this.mClickListener = listener
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val area : TextView = itemView.findViewById(R.id.item_area)
        /**
         * The observer this holder last registered on provincePosition, kept so that a rebind can
         * remove it before adding a new one.
         */
        var positionObserver: Observer<Int?>? = null
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_province, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val province = getItem(position)
        holder.area.setOnClickListener {
            if(mClickListener != null){
                // Passes the position captured at bind time. The !! calls throw if the item's id
                // or name is null.
                mClickListener!!.onItemClick(position, province.id!!, province.name!!)
            }
        }

        holder.area.text = province.name

        // Highlight the selected province and publish its name
        holder.positionObserver?.let { registerViewModel.provincePosition.removeObserver(it) }
        val observer = Observer<Int?> {
            // absoluteAdapterPosition is read when a value arrives, not at bind time. For example,
            // a value of 2 highlights only the holder now at position 2, and a null value resets
            // every observed row.
            if(it != null && holder.absoluteAdapterPosition == it){
                registerViewModel.provinceName.value = province.name!!
                holder.area.setBackgroundColor(Color.parseColor("#E4EDFE"))
            }else{
                holder.area.setBackgroundColor(Color.parseColor("#ffffff"))
            }
        }
        // Remembered so the next bind of this holder removes this observer first. Otherwise the
        // old observer, which still holds the previous province, would keep recoloring the row and
        // publishing that province's name.
        holder.positionObserver = observer
        registerViewModel.provincePosition.observe(lifecycleOwner, observer)

    }


    interface OnItemClickListener{
        fun onItemClick(position: Int, id: Int, name: String)
    }
}
