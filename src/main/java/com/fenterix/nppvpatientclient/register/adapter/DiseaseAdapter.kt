/*
 * Lists disease names as rows with a checkbox, with selection stored by index in
 * RegisterViewModel.phList2. On bind, a row is checked when phList2 holds a non-empty string at
 * its position. Toggling calls addPhList or removePhList with the row's text and position, and the
 * adapter leaves all other bookkeeping to the view model. Because state is looked up by index,
 * phList2 and the adapter's list must stay aligned position for position.
 */
package com.fenterix.nppvpatientclient.register.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.register.RegisterViewModel

class DiseaseAdapter(
    val registerViewModel: RegisterViewModel,
    val lifecycleOwner: LifecycleOwner
) : ListAdapter<String, DiseaseAdapter.MyViewHolder>(DIFFCALLBACK) {

    /**
     * Items match only as the same String instance, while contents match by equality.
     */
    object DIFFCALLBACK : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBox: CheckBox = itemView.findViewById(R.id.item_disease_check)
        val content: TextView = itemView.findViewById(R.id.item_disease_content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_disease, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = getItem(position)

        holder.content.text = item

        // The old row's listener is cleared before isChecked is set, so rebinding does not change
        // phList2 at a stale position. phList2 must be non-null and at least as long as
        // this list.
        holder.checkBox.setOnCheckedChangeListener(null)
        // For example, with phList2 = ["", "a", ""], row 1 is checked and rows 0 and 2 are
        // unchecked.
        holder.checkBox.isChecked = !registerViewModel.phList2.value!![position].equals("")

        // The listener captures item and the bind-time position, the same index read from phList2
        // above.
        holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                registerViewModel.addPhList(item, position)
            } else {
                registerViewModel.removePhList(item, position)
            }
        }


    }

}
