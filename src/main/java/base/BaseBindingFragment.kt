package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import main.ItemListener
import kotlin.reflect.KClass

/**
 * A fragment drawn by the data binding of layoutId. The binding gets the fragment as variable 2
 * and, as variable 6, an item listener of listenerClass made for this fragment.
 */
abstract class BaseBindingFragment<B : ViewDataBinding, L : ItemListener>(
    private val layoutId: Int,
    private val listenerClass: KClass<L>
) : Fragment() {

    var mBinding: B? = null

    val itemListener: L by lazy { listenerClass.java.getConstructor(Fragment::class.java).newInstance(this) }

    private var loaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<B>(inflater, layoutId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVariable(2, this)
        binding.setVariable(6, itemListener)
        mBinding = binding
        return binding.root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(savedInstanceState)
    }

    /** Called once the binding's views exist. */
    abstract fun onViewCreated(savedInstanceState: Bundle?)

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onVisibilityChanged(!hidden)
    }

    /** The fragment was shown (true) or hidden (false) by its activity. */
    open fun onVisibilityChanged(isVisibleToUser: Boolean) {
    }

    /** Keeps the fragment's content above the navigation bar when the window draws behind it. */
    fun registerEdgeToEdge() {
        val root = mBinding?.root ?: return
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            insets
        }
    }

    fun isLoaded(): Boolean = loaded

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }
}
