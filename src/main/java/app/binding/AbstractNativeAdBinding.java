/*
 * Declares the typed view references of a native ad layout built from the Google Mobile Ads native
 * ad widgets (NativeAdView, MediaView, AdChoicesView) together with plain text, image, button and
 * progress views. NativeAdLargeBinding resolves each view from its mapped bindings array and
 * passes it in. The fields are final, so the set of views is fixed once constructed. The single
 * variable, the ad item, is a mutable field written through the subclass setter.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ad.NativeAdItem;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public abstract class AbstractNativeAdBinding extends ViewDataBinding {

    public final AdChoicesView adChoicesView;

    public final TextView headlineView;

    public final TextView bodyView;

    public final ImageView iconView;

    public final ProgressBar progressBar;

    public final ConstraintLayout rootLayout;

    public final Button callToActionView;

    public final LinearLayout footerLayout;

    /**
     * In the Mobile Ads SDK, asset views such as the headline, body and call to action are
     * registered on this NativeAdView container so the SDK can attribute them to the ad.
     */
    public final NativeAdView nativeAdView;

    /**
     * A MediaView shows the ad's main image or video once it is assigned to the NativeAdView.
     */
    public final MediaView mediaView;

    public final TextView priceView;

    public final TextView storeView;

    public final RelativeLayout contentLayout;

    public final ImageView appIconView;

    public final RelativeLayout headerLayout;

    public final LinearLayout footerContainer;
    /**
     * Set through NativeAdLargeBinding.setItem and null until then.
     */
    public NativeAdItem adItem;

    /**
     * Adjacent parameters of the same type (two RelativeLayouts, two LinearLayouts, several
     * TextViews) would compile if swapped but would bind the wrong view, so the subclass must keep
     * its casts in this exact order.
     */
    public AbstractNativeAdBinding(Object _bindingComponent, View _root,
                                   int _localFieldCount, AdChoicesView adChoicesView,
                                   TextView headlineView, TextView bodyView, ImageView iconView,
                                   ProgressBar progressBar, ConstraintLayout rootLayout,
                                   Button callToActionView, LinearLayout footerLayout, NativeAdView nativeAdView,
                                   MediaView mediaView, TextView priceView, TextView storeView,
                                   RelativeLayout contentLayout, ImageView appIconView,
                                   RelativeLayout headerLayout, LinearLayout footerContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adChoicesView = adChoicesView;
        this.headlineView = headlineView;
        this.bodyView = bodyView;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.callToActionView = callToActionView;
        this.footerLayout = footerLayout;
        this.nativeAdView = nativeAdView;
        this.mediaView = mediaView;
        this.priceView = priceView;
        this.storeView = storeView;
        this.contentLayout = contentLayout;
        this.appIconView = appIconView;
        this.headerLayout = headerLayout;
        this.footerContainer = footerContainer;
    }
}
