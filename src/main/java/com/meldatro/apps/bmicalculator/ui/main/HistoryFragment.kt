package com.meldatro.apps.bmicalculator.ui.main

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.HistoryBinding
import base.BaseBindingFragment
import com.meldatro.apps.bmicalculator.R
import com.meldatro.apps.bmicalculator.custom.adapter.CustomMultiItemAdapter
import com.meldatro.apps.bmicalculator.room.database.DatabaseManager
import emptydata.RecyclerEmptyData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.MainFragmentItemListener

/**
 * The history tab: every saved calculation, newest first, reloaded when the tab is shown again or
 * pulled down.
 */
class HistoryFragment : BaseBindingFragment<HistoryBinding, MainFragmentItemListener>(R.layout.fragment_history, MainFragmentItemListener::class) {

    private lateinit var adapter: CustomMultiItemAdapter

    override fun onViewCreated(savedInstanceState: Bundle?) {
        registerEdgeToEdge()
        val binding = mBinding ?: return
        adapter = CustomMultiItemAdapter(itemListener)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.setRecyclerEmptyData(RecyclerEmptyData(binding.scrollView))
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener { loadHistory() }
        loadHistory()
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        if (isVisibleToUser && mBinding != null) {
            loadHistory()
        }
    }

    /** Reads the rows off the main thread and shows them on it. */
    private fun loadHistory() {
        val context = context ?: return
        CoroutineScope(Dispatchers.IO).launch {
            val items = DatabaseManager.getInstance(context)?.historyDao()?.getAll().orEmpty()
            withContext(Dispatchers.Main) {
                val binding = mBinding ?: return@withContext
                adapter.setItems(items)
                binding.refreshLayout.isRefreshing = false
            }
        }
    }

    /** A row was removed or added: the empty state follows the rows left. */
    fun onDataChanged(isChanged: Boolean) {
        if (isChanged) {
            mBinding?.recyclerView?.adapterDataObserver?.onChanged()
        }
    }

    /** The empty state's button: on to the calculator. */
    fun onClickAction(view: View) {
        (activity as? MainActivity)?.showCalculator()
    }
}
