/*
 * Configures an AppCompat toolbar whose navigation icon is a back or close drawable chosen by a
 * string style key. The constructor starts with the plain back key and replaces it with the first
 * CustomToolbar XML attribute when that attribute is non-empty. It then resolves the key to a
 * drawable id through initBackKeyResId. setDisplayHomeAsUpEnabled later reads that resolved id to
 * show the icon, and setOnBackClickListener sends icon taps to one listener. The nested
 * BackIconKeys store holds the key strings that both the XML value and setBackButtonBackground
 * must match.
 */
package com.meldatro.apps.bmicalculator.custom.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import strings.TextChecks;
import com.meldatro.apps.bmicalculator.R;

public final class CustomToolbar extends Toolbar {

    public Context mContext;

    public ImageButton mBackIb;

    public boolean mIsBack;

    /**
     * Style key that only initBackKeyResId turns into mBackKeyResId, so changing it alone leaves
     * the resolved icon id as it was.
     */
    public String mBackButtonBackground;

    /**
     * Drawable that setDisplayHomeAsUpEnabled(true) shows. It starts as ic_back, so an
     * unrecognised key still gives the plain back arrow.
     */
    public int mBackKeyResId;

    public View.OnClickListener mOnBackClickListener;

    public CustomToolbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mIsBack = true;
        this.mBackButtonBackground = BackIconKeys.KEYS.getBack();
        this.mBackKeyResId = R.drawable.ic_back;
        this.mContext = context;
        // Zero content insets let the navigation icon and title start at the toolbar edge instead
        // of the default keyline.
        setContentInsetsAbsolute(0, 0);
        setContentInsetStartWithNavigation(0);
        // getDimension returns pixels as a float, and the int cast drops the fraction before it is
        // widened back for setElevation, so 4.5px becomes 4.
        setElevation((int) getResources().getDimension(R.dimen.toolbar_elevation));
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CustomToolbar);
        // TypedArray instances are pooled, so the finally block returns this one even if reading
        // the attribute throws.
        try {
            // Attribute 0 holds the back button style key
            if (!TextChecks.isEmpty(obtainStyledAttributes.getString(0))) {
                // A missing or empty attribute skips this assignment and keeps the default back
                // key set earlier in the constructor.
                String string = obtainStyledAttributes.getString(0);
                this.mBackButtonBackground = string;
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
        // This call must follow the attribute read, otherwise the id would reflect only the
        // default key.
        initBackKeyResId(context);
    }

    // Maps the back button style key to its drawable resource
    public final void initBackKeyResId(Context context) {
        // Comparisons are exact and case-sensitive, so "Black_Back" or a null key matches no
        // branch and the current id is kept unchanged.
        BackIconKeys.BackIconKeyStore keys = BackIconKeys.KEYS;
        if (Objects.equals(this.mBackButtonBackground, keys.getBack())) {
            this.mBackKeyResId = R.drawable.ic_back;
        } else if (Objects.equals(this.mBackButtonBackground, keys.getBlackBack())) {
            this.mBackKeyResId = R.drawable.ic_back_black;
        } else if (Objects.equals(this.mBackButtonBackground, keys.getWhiteBack())) {
            this.mBackKeyResId = R.drawable.ic_back_white;
        } else if (Objects.equals(this.mBackButtonBackground, keys.getWhiteBgBlackBack())) {
            this.mBackKeyResId = R.drawable.ic_back_white_bg_black;
        } else if (Objects.equals(this.mBackButtonBackground, keys.getBlackBgWhiteBack())) {
            this.mBackKeyResId = R.drawable.ic_back_black_bg_white;
        } else if (Objects.equals(this.mBackButtonBackground, keys.getClose())) {
            this.mBackKeyResId = R.drawable.ic_close;
        } else if (Objects.equals(this.mBackButtonBackground, keys.getBlackClose())) {
            this.mBackKeyResId = R.drawable.ic_close_black;
        } else if (Objects.equals(this.mBackButtonBackground, keys.getWhiteClose())) {
            this.mBackKeyResId = R.drawable.ic_close_white;
        } else if (Objects.equals(this.mBackButtonBackground, keys.getWhiteBgBlackClose())) {
            this.mBackKeyResId = R.drawable.ic_close_white_bg_black;
        } else if (Objects.equals(this.mBackButtonBackground, keys.getBlackBgWhiteClose())) {
            this.mBackKeyResId = R.drawable.ic_close_black_bg_white;
        }
    }

    public final ImageButton getBackIb() {
        return this.mBackIb;
    }

    public final int getBackKeyResId() {
        return this.mBackKeyResId;
    }

    public final View.OnClickListener getOnBackClickListener() {
        return this.mOnBackClickListener;
    }

    public final void setBack(boolean isBack) {
        this.mIsBack = isBack;
    }

    /**
     * This only stores the key. Call initBackKeyResId afterwards so the drawable follows it:
     * "close" followed by that call gives ic_close.
     */
    public final void setBackButtonBackground(String mBackButtonBackground) {
        this.mBackButtonBackground = mBackButtonBackground;
    }

    /**
     * Sets the id directly and bypasses the key mapping. A later initBackKeyResId call overwrites
     * it whenever the stored key is recognised.
     */
    public final void setBackKeyResId(int backKeyResId) {
        this.mBackKeyResId = backKeyResId;
    }

    public final void setDisplayHomeAsUpEnabled(boolean enabled) {
        // The drawable is loaded from mBackKeyResId at call time, so the key or id must be settled
        // before enabling. Passing false clears the icon, but the stored listener is kept.
        if (enabled) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
            try {
                setNavigationIcon(ContextCompat.getDrawable(getContext(), this.mBackKeyResId));
            } finally {
                obtainStyledAttributes.recycle();
            }
        } else {
            setNavigationIcon(null);
        }
    }

    /**
     * The listener is stored and handles taps on the navigation (back) icon. It is also attached
     * right away to mBackIb if that already exists.
     */
    public final void setOnBackClickListener(View.OnClickListener onClickListener) {
        this.mOnBackClickListener = onClickListener;
        setNavigationOnClickListener(onClickListener);
        View view = this.mBackIb;
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * The annotation type acts only as a namespace for the key store, and lookups read its nested
     * class directly.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface BackIconKeys {

        /**
         * Exposes the single store instance, so callers write BackIconKeys.KEYS.getBack().
         */
        BackIconKeyStore KEYS = BackIconKeyStore.INSTANCE;

        final class BackIconKeyStore {

            public static final BackIconKeyStore INSTANCE = new BackIconKeyStore();

            /**
             * These key fields are static and not final, so reassigning one changes what every
             * getter and initBackKeyResId compares against.
             */
            public static String back = "back";

            public static String close = "close";

            public static String blackBack = "black_back";

            public static String whiteBack = "white_back";

            public static String whiteBgBlackBack = "white_bg_black_back";

            public static String blackBgWhiteBack = "black_bg_white_back";

            public static String blackClose = "black_close";

            public static String whiteClose = "white_close";

            public static String whiteBgBlackClose = "white_bg_black_close";

            public static String blackBgWhiteClose = "black_bg_white_close";

            public final String getBack() {
                return back;
            }

            public final String getBlackBack() {
                return blackBack;
            }

            public final String getBlackBgWhiteBack() {
                return blackBgWhiteBack;
            }

            public final String getBlackBgWhiteClose() {
                return blackBgWhiteClose;
            }

            public final String getBlackClose() {
                return blackClose;
            }

            public final String getClose() {
                return close;
            }

            public final String getWhiteBack() {
                return whiteBack;
            }

            public final String getWhiteBgBlackBack() {
                return whiteBgBlackBack;
            }

            public final String getWhiteBgBlackClose() {
                return whiteBgBlackClose;
            }

            public final String getWhiteClose() {
                return whiteClose;
            }
        }
    }
}
