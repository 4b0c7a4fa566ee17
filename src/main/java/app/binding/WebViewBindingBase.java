/*
 * Holds the web view screen's seven view references and its two bound variables for a
 * ViewDataBinding subclass. Views are passed in already resolved and stay fixed for the binding's
 * life. viewModel and activity are public and are replaced by the subclass setters.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.bmicalculator.custom.toolbar.CustomToolbar;
import com.meldatro.apps.bmicalculator.ui.webview.WebViewActivity;

import webview.WebViewModel;

public abstract class WebViewBindingBase extends ViewDataBinding {

    // views
    public final ImageButton closeButton;
    public final ProgressBar progressBar;
    public final ConstraintLayout rootLayout;
    public final CustomToolbar toolbar;
    public final TextView titleView;
    public final LinearLayout contentLayout;
    public final WebView webView;
    // variables
    public WebViewModel viewModel;
    /**
     * The subclass reads this when the close button is clicked; null drops the click.
     */
    public WebViewActivity activity;


    /**
     * The subclass casts its array slots in this parameter order. Each view is stored as given,
     * after ViewDataBinding receives the component, root and field count.
     */
    public WebViewBindingBase(Object _bindingComponent,
                              View _root,
                              int _localFieldCount,
                              ImageButton closeButton,
                              ProgressBar progressBar,
                              ConstraintLayout rootLayout,
                              CustomToolbar toolbar,
                              TextView titleView,
                              LinearLayout contentLayout,
                              WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.webView = webView;
    }
}
