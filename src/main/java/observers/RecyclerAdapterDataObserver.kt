package observers

import androidx.recyclerview.widget.RecyclerView
import com.meldatro.apps.bmicalculator.custom.recyclerview.KRecyclerView

/**
 * Shows or hides a KRecyclerView's empty state whenever its adapter's rows change.
 */
class RecyclerAdapterDataObserver(private val recyclerView: KRecyclerView) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        recyclerView.recyclerEmptyData?.show((recyclerView.adapter?.itemCount ?: 0) == 0)
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
}
