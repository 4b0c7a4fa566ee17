/*
 * Binds the web view screen. It resolves seven views into WebViewBindingBase and wires the close
 * button to WebViewActivity. A dirty-flag word under the instance lock drives executeBindings,
 * which acts only on a full invalidation (0x4) and then just attaches the close listener. Clicks
 * pass through a single ClickCallback to the activity read at click time.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickCallback;
import com.meldatro.apps.bmicalculator.custom.toolbar.CustomToolbar;
import com.meldatro.apps.bmicalculator.ui.webview.WebViewActivity;
import webview.WebViewModel;

public class WebViewBinding extends WebViewBindingBase implements ClickCallback.ClickHandler {

    // view ids without binding expressions, mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    static {
        // Indices 2 to 6 are found by id. Slots 0 and 1 come from binding tags, matching the two
        // tags cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296887, 2);
        sViewsWithIds.put(2131296883, 3);
        sViewsWithIds.put(2131296884, 4);
        sViewsWithIds.put(2131296604, 5);
        sViewsWithIds.put(2131296918, 6);
    }


    // listeners
    public final View.OnClickListener closeClickListener;
    // dirty bits: 0x1 activity, 0x4 everything
    public long mDirtyFlags = -1L;

    public WebViewBinding(DataBindingComponent bindingComponent,
                          View root) {
        // Seven slots, indices 0 to 6, which the casts below must stay within.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    public WebViewBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The cast order follows WebViewBindingBase's parameters. The 0 means nothing is observed.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[1]
            , (ProgressBar) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (CustomToolbar) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[2]
            , (WebView) bindings[6]
            );
        this.closeButton.setTag(null);
        this.rootLayout.setTag(null);

        setRootTag(root);
        // listeners
        this.closeClickListener = new ClickCallback(this, 1);
        // Runs after the listener is built, so the first pass attaches it.
        invalidateAll();
    }

    /**
     * Sets the full-rebind bit 0x4, replacing the flags rather than adding to them.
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

    // variable ids: 1 = activity, 6 = viewModel
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((WebViewActivity) variable);
        }
        else if (6 == variableId) {
            setViewModel((WebViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 plus a rebind request changes no view, since executeBindings tests only 0x4.
     * handleClick reads the new activity on the next click.
     */
    public void setActivity(WebViewActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Stores the reference only. No flag is set and no rebind is requested.
     */
    public void setViewModel(WebViewModel ViewModel) {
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
            this.closeButton.setOnClickListener(closeClickListener);
        }
    }


    @Override
    public final void handleClick(int sourceId, View view) {
        // The source id is not checked because the close button's callback, id 1, is the only one.
        // Without an activity, the click is dropped.
        WebViewActivity activity = this.activity;
        boolean hasActivity = (activity) != (null);
                if (hasActivity) {
                    activity.onClickClose(view);
                }
    }
}
