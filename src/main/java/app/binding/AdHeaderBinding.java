/*
 * Binds a fixed header layout that has no variables and no bound expressions: the constructor
 * locates its three views, and each rebind only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public class AdHeaderBinding extends ItemBindingBase {
    /**
     * Maps each key to the bindings array slot that mapBindings fills for that view; slot 0 is
     * absent because the root is found by its tag.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    public long mDirtyFlags = -1;

    static {

        sViewIds.put(2131296568, 1);
        sViewIds.put(2131296879, 2);
    }

    public AdHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // An array size of 3 covers slot 0 plus the two entries in sViewIds; the three-argument
        // constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewIds));
    }
    public AdHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[2]
        );
        // Clears the tag mapBindings used to find slot 0; setRootTag then links the root view back
        // to this binding.
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used, and executeBindings just resets it, so hasPendingBindings
            // is true only between this call and the next rebind.
            mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

}
