/*
 * Binds an image card layout that has no variables and no bound expressions: the constructor finds
 * its three views and passes them to AbstractImageCardBinding, and each rebind only clears the
 * dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

public class ImageCardBinding extends AbstractImageCardBinding {
    /**
     * Keys map to slots 1 and 2; slot 0, the root RelativeLayout, is found by its tag.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    public long mDirtyFlags = -1;

    static {

        sViewIds.put(2131296378, 1);
        sViewIds.put(2131296377, 2);
    }

    public ImageCardBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the tagged root plus the two ids in sViewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewIds));
    }
    public ImageCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: the image view is slot 2, leftLayout slot 1,
        // and rightLayout, the root, slot 0.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[2]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[0]
        );
        // Clears the tag on slot 0 after mapping, and setRootTag ties the root to this binding.
        this.rightLayout.setTag(null);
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
            // 0x1 is the only bit. executeBindings resets it without touching any view, so the
            // flag only affects hasPendingBindings.
            mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

}
