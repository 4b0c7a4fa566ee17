package com.meldatro.apps.bmicalculator.custom.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.meldatro.apps.bmicalculator.data.CalculationData
import com.meldatro.apps.bmicalculator.ui.viewholder.CalculationResultHistoryViewHolder
import history.HistoryItem
import main.ItemListener
import ui.result.CalculationViewHolder

/**
 * A list of items of more than one kind: a CalculationData is drawn as a result, a HistoryItem as
 * a saved row. The listener is handed to every row.
 */
class CustomMultiItemAdapter(private val listener: ItemListener?) : RecyclerView.Adapter<BaseViewHolder>() {

    private val items = mutableListOf<Any>()

    fun setItems(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /** Takes the item out of the list; the caller tells the list with notifyItemRemoved. */
    fun removeItem(position: Int) {
        items.removeAt(position)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position] is HistoryItem) TYPE_HISTORY else TYPE_CALCULATION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == TYPE_HISTORY) {
            CalculationResultHistoryViewHolder.create(parent, listener)
        } else {
            CalculationViewHolder.newInstance(parent, listener)
        }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    companion object {
        private const val TYPE_CALCULATION = 0
        private const val TYPE_HISTORY = 1
    }
}
