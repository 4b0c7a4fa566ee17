/*
 * Holds the three views of an image card, an AppCompatImageView and two RelativeLayout containers,
 * as public final fields that ImageCardBinding supplies from its mapped bindings array; it
 * declares no variables.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageCardBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;
    public final RelativeLayout leftLayout;
    public final RelativeLayout rightLayout;

    /**
     * leftLayout and rightLayout share a type, so swapping those two arguments compiles but binds
     * the wrong container.
     */
    public AbstractImageCardBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView imageView, RelativeLayout leftLayout, RelativeLayout rightLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }
}
