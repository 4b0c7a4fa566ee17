/*
 * Binds the history layout. It resolves eight views into HistoryBindingBase, attaches one click
 * listener to the action button and links the scroll arrow to the list. A dirty-flag word guarded
 * by the instance lock decides what executeBindings does, and only a full invalidation (0x4)
 * touches views. The single ClickCallback sends clicks to whichever HistoryFragment is set when
 * the click happens.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.BindingAdapters;
import callback.ClickCallback;
import com.meldatro.apps.bmicalculator.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.bmicalculator.ui.main.HistoryFragment;
import com.meldatro.apps.bmicalculator.view.ScrollArrowView;
import main.ItemListener;

public class HistoryBinding extends HistoryBindingBase implements ClickCallback.ClickHandler {

    // view ids without binding expressions, mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 3 to 7 are found by id. Slots 0 to 2 come from layout binding tags, which is why
        // only those three views have their tags cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296783, 3);
        sViewsWithIds.put(2131296647, 4);
        sViewsWithIds.put(2131296881, 5);
        sViewsWithIds.put(2131296842, 6);
        sViewsWithIds.put(2131296759, 7);
    }


    // listeners
    public final View.OnClickListener actionClickListener;
    // dirty bits: 0x1 fragment, 0x4 everything
    public long mDirtyFlags = -1L;

    public HistoryBinding(DataBindingComponent bindingComponent,
                          View root) {
        // Eight slots, indices 0 to 7, which the casts below must stay within.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    public HistoryBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The casts must keep HistoryBindingBase's parameter order. The 0 says no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[1]
            , (LinearLayout) bindings[4]
            , (KRecyclerView) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (ScrollArrowView) bindings[2]
            , (NestedScrollView) bindings[3]
            , (SwipeRefreshLayout) bindings[6]
            , (TextView) bindings[5]
            );
        this.actionButton.setTag(null);
        this.rootLayout.setTag(null);
        this.scrollArrow.setTag(null);

        setRootTag(root);
        // listeners
        this.actionClickListener = new ClickCallback(this, 1);
        // Called after the listener exists, so the first pass can attach it.
        invalidateAll();
    }

    /**
     * Sets the full-rebind bit 0x4, replacing any narrower bits already set.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    // variable ids: 2 = fragment, 6 = viewModel
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setFragment((HistoryFragment) variable);
        }
        else if (6 == variableId) {
            setViewModel((ItemListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 and the rebind request change no view, since executeBindings checks only 0x4. The
     * fragment takes effect because handleClick reads the field on each click.
     */
    public void setFragment(HistoryFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setViewModel(ItemListener ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        // Copy and clear under the lock, so a setter that runs during this pass schedules another
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(actionClickListener);
            // Couples the scroll arrow to the recycler view through the shared adapter.
            BindingAdapters.bindRecyclerView(this.scrollArrow, this.recyclerView);
        }
    }


    @Override
    public final void handleClick(int sourceId, View view) {
        // The source id is ignored because the only callback is id 1. With no fragment set, the
        // click is dropped.
        HistoryFragment fragment = this.fragment;
        boolean hasFragment = (fragment) != (null);
        if (hasFragment) {
            fragment.onClickAction(view);
        }
    }
}
