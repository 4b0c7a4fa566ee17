package emptydata

import android.view.View

/**
 * What a KRecyclerView shows in place of its rows while its adapter holds none.
 */
class RecyclerEmptyData(private val emptyView: View) {

    fun show(isEmpty: Boolean) {
        emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }
}
