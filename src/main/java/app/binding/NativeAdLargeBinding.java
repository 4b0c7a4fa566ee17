/*
 * Binds the large native ad layout by resolving its sixteen views and handing them to
 * AbstractNativeAdBinding. Binding sets no view content itself: executeBindings only clears the
 * dirty flag, and setItem just stores the ad item in the inherited adItem field. Views are reached
 * afterwards through the public fields of the abstract class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import ad.NativeAdItem;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdLargeBinding extends AbstractNativeAdBinding {
    /**
     * Entries fill slots 1 through 15; slot 0, the root headerLayout, is found by its tag.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    public long mDirtyFlags = -1;

    static {

        sViewIds.put(2131296686, 1);
        sViewIds.put(2131296837, 2);
        sViewIds.put(2131296752, 3);
        sViewIds.put(2131296753, 4);
        sViewIds.put(2131296682, 5);
        sViewIds.put(2131296698, 6);
        sViewIds.put(2131296361, 7);
        sViewIds.put(2131296749, 8);
        sViewIds.put(2131296687, 9);
        sViewIds.put(2131296576, 10);
        sViewIds.put(2131296354, 11);
        sViewIds.put(2131296685, 12);
        sViewIds.put(2131296684, 13);
        sViewIds.put(2131296452, 14);
        sViewIds.put(2131296603, 15);
    }

    public NativeAdLargeBinding(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots: the tagged root plus the fifteen ids in sViewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewIds));
    }
    public NativeAdLargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the abstract constructor's parameter order: for example, the NativeAdView
        // is slot 1, the MediaView slot 9 and the root headerLayout slot 0.
        super(bindingComponent, root, 0
                , (AdChoicesView) bindings[11]
                , (TextView) bindings[7]
                , (TextView) bindings[14]
                , (ImageView) bindings[10]
                , (ProgressBar) bindings[15]
                , (ConstraintLayout) bindings[5]
                , (Button) bindings[13]
                , (LinearLayout) bindings[12]
                , (NativeAdView) bindings[1]
                , (MediaView) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (RelativeLayout) bindings[3]
                , (ImageView) bindings[4]
                , (RelativeLayout) bindings[0]
                , (LinearLayout) bindings[2]
        );
        // Clears the tag mapBindings used for slot 0 and links the root view back to this binding.
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // A pass changes no view; it only resets the flags that invalidateAll set.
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
        boolean variableSet = true;
        // Id 4 is the only variable accepted; any other id returns false.
        if (4 == variableId) {
            setItem((NativeAdItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void setItem(NativeAdItem Item) {
        // Stores the reference only; no dirty bit is set and no rebind is requested.
        this.adItem = Item;
    }
    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x2 here, unlike the 0x1 of the variable-free bindings; executeBindings ignores
            // which bit is set and simply zeroes the flags.
            mDirtyFlags = 0x2L;
        }

        requestRebind();
    }
}
