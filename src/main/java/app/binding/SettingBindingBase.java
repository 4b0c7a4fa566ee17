package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.bmicalculator.custom.toolbar.CustomToolbar;
import com.meldatro.apps.bmicalculator.ui.setting.SettingActivity;

import setting.SettingViewModel;

/**
 * Holds the settings screen's views, assigned once by the constructor. The subclass setters write
 * the activity and viewModel fields.
 */
public abstract class SettingBindingBase extends ViewDataBinding {

    // views
    public final ConstraintLayout rootLayout;
    public final NestedScrollView scrollView;
    public final LinearLayout contentLayout;
    public final TextView viewModelText;
    public final CustomToolbar toolbar;
    public final TextView titleView;
    public final LinearLayout versionLayout;
    public final TextView versionText;
    // variables
    public SettingActivity activity;
    public SettingViewModel viewModel;


    /**
     * Parameters are positional and must follow the casts in SettingBinding's constructor, where
     * index 0 is the root layout and index 12 the version text.
     */
    public SettingBindingBase(Object _bindingComponent,
                              View _root,
                              int _localFieldCount,
                              ConstraintLayout rootLayout,
                              NestedScrollView scrollView,
                              LinearLayout contentLayout,
                              TextView viewModelText,
                              CustomToolbar toolbar,
                              TextView titleView,
                              LinearLayout versionLayout,
                              TextView versionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.viewModelText = viewModelText;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.versionLayout = versionLayout;
        this.versionText = versionText;
    }
}
