/*
 * Holds three final view references (icon, layout, title) for a ViewDataBinding subclass, set once
 * in the constructor, and passes the component, root and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBindingBase extends ViewDataBinding {

    // views
    public final ImageView iconView;
    public final RelativeLayout itemLayout;
    public final TextView titleView;


    public ItemBindingBase(Object _bindingComponent,
                           View _root,
                           int _localFieldCount,
                           ImageView iconView,
                           RelativeLayout itemLayout,
                           TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.itemLayout = itemLayout;
        this.titleView = titleView;
    }
}
