package adapter

import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.meldatro.apps.bmicalculator.view.ScrollArrowView

/**
 * What the bindings set on their views beyond plain attributes.
 */
object BindingAdapters {

    /** Past this many pixels of scrolling the list's arrow shows. */
    private const val ARROW_OFFSET = 300

    /** A tap on the arrow scrolls the form back to its top. */
    @JvmStatic
    fun bindScrollView(arrow: ScrollArrowView, scrollView: NestedScrollView) {
        arrow.setOnClickListener { scrollView.smoothScrollTo(0, 0) }
    }

    /** The arrow shows once the list is scrolled past ARROW_OFFSET; a tap scrolls it to its top. */
    @JvmStatic
    fun bindRecyclerView(arrow: ScrollArrowView, recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                arrow.setVisibleArrow(if (recyclerView.computeVerticalScrollOffset() > ARROW_OFFSET) View.VISIBLE else View.GONE)
            }
        })
        arrow.setOnClickListener { recyclerView.smoothScrollToPosition(0) }
    }

    @JvmStatic
    fun bindText(view: TextView, text: String?) {
        view.text = text
    }

    /** The current value of a setting row. */
    @JvmStatic
    fun bindValueText(view: TextView, value: String?) {
        bindText(view, value)
    }
}
