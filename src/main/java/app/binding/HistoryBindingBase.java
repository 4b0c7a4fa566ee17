/*
 * Holds the history screen's eight view references and its two bound variables for a
 * ViewDataBinding subclass. Views arrive through the constructor already resolved and stay fixed.
 * viewModel and fragment are public and are replaced by the subclass setters.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatro.apps.bmicalculator.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.bmicalculator.ui.main.HistoryFragment;
import com.meldatro.apps.bmicalculator.view.ScrollArrowView;

import main.ItemListener;

public abstract class HistoryBindingBase extends ViewDataBinding {

    // views
    public final AppCompatButton actionButton;
    public final LinearLayout listLayout;
    public final KRecyclerView recyclerView;
    public final ConstraintLayout rootLayout;
    public final ScrollArrowView scrollArrow;
    public final NestedScrollView scrollView;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView emptyText;
    // variables
    public ItemListener viewModel;
    /**
     * The subclass reads this at click time; null drops the click.
     */
    public HistoryFragment fragment;


    /**
     * The subclass casts its array slots in this parameter order. The views are stored without
     * checks, after ViewDataBinding receives the component, root and field count.
     */
    public HistoryBindingBase(Object _bindingComponent,
                              View _root,
                              int _localFieldCount,
                              AppCompatButton actionButton,
                              LinearLayout listLayout,
                              KRecyclerView recyclerView,
                              ConstraintLayout rootLayout,
                              ScrollArrowView scrollArrow,
                              NestedScrollView scrollView,
                              SwipeRefreshLayout refreshLayout,
                              TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
        this.scrollArrow = scrollArrow;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
    }
}
