/*
 * Binds the settings screen. It captures ten text and layout views itself and eight more through
 * SettingBindingBase, wires nine click listeners to SettingActivity actions, shows a config text
 * and the app version, and observes one LiveData from SettingViewModel. A dirty-flag word under
 * the instance lock carries four bits: 0x1 LiveData changed, 0x2 activity, 0x4 view model, 0x8
 * everything. LiveData changes reach the flags through onFieldChange, and executeBindings then
 * reloads the value, refreshing only the view-model text unless a full pass is due. Clicks pass by
 * ClickCallback id to the activity read at click time.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import adapter.BindingAdapters;
import callback.ClickCallback;
import com.meldatro.apps.bmicalculator.custom.toolbar.CustomToolbar;
import com.meldatro.apps.bmicalculator.ui.setting.SettingActivity;
import config.AppConfig;
import setting.SettingViewModel;

public class SettingBinding extends SettingBindingBase implements ClickCallback.ClickHandler {

    // view ids without binding expressions, mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    static {
        // Indices 13 to 17 are found by id. Slots up to 12 come from binding tags, and their tags
        // are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296883, 13);
        sViewsWithIds.put(2131296884, 14);
        sViewsWithIds.put(2131296783, 15);
        sViewsWithIds.put(2131296836, 16);
        sViewsWithIds.put(2131296906, 17);
    }

    // views
    public final TextView removeAdsText;
    public final TextView blogText;
    public final TextView privacyPolicyText;
    public final LinearLayout themeLayout;
    public final LinearLayout languageLayout;
    public final TextView configText;
    public final TextView moreAppsText;
    public final TextView ratingText;
    public final TextView shareText;
    public final TextView sendEmailText;
    // listeners
    public final View.OnClickListener privacyPolicyListener;
    public final View.OnClickListener sendEmailListener;
    public final View.OnClickListener ratingListener;
    public final View.OnClickListener languageListener;
    public final View.OnClickListener blogListener;
    public final View.OnClickListener shareListener;
    public final View.OnClickListener moreAppsListener;
    public final View.OnClickListener themeListener;
    public final View.OnClickListener removeAdsListener;
    // dirty bits: 0x1 view model live data, 0x2 activity, 0x4 view model, 0x8 everything
    public long mDirtyFlags = -1L;

    public SettingBinding(DataBindingComponent bindingComponent,
                          View root) {
        // 18 slots, indices 0 to 17, which every cast below must stay within.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    public SettingBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 1 reserves one observed field, slot 0, which executeBindings uses for the view
        // model's LiveData. The casts must follow SettingBindingBase's parameter order.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (NestedScrollView) bindings[15]
            , (LinearLayout) bindings[16]
            , (TextView) bindings[3]
            , (CustomToolbar) bindings[13]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[17]
            , (TextView) bindings[12]
            );
        // Views kept in this class rather than in the base are cast from their fixed slots, and
        // their tags are cleared right away.
        Object[] localBindings = bindings;
        this.removeAdsText = (TextView) localBindings[1];
        this.removeAdsText.setTag(null);
        this.blogText = (TextView) localBindings[10];
        this.blogText.setTag(null);
        this.privacyPolicyText = (TextView) localBindings[11];
        this.privacyPolicyText.setTag(null);
        this.themeLayout = (LinearLayout) localBindings[2];
        this.themeLayout.setTag(null);
        this.languageLayout = (LinearLayout) localBindings[4];
        this.languageLayout.setTag(null);
        this.configText = (TextView) localBindings[5];
        this.configText.setTag(null);
        this.moreAppsText = (TextView) localBindings[6];
        this.moreAppsText.setTag(null);
        this.ratingText = (TextView) localBindings[7];
        this.ratingText.setTag(null);
        this.shareText = (TextView) localBindings[8];
        this.shareText.setTag(null);
        this.sendEmailText = (TextView) localBindings[9];
        this.sendEmailText.setTag(null);
        this.rootLayout.setTag(null);
        this.viewModelText.setTag(null);
        this.versionText.setTag(null);

        setRootTag(root);
        // listeners
        this.privacyPolicyListener = new ClickCallback(this, 9);
        this.ratingListener = new ClickCallback(this, 5);
        this.sendEmailListener = new ClickCallback(this, 7);
        this.languageListener = new ClickCallback(this, 3);
        this.shareListener = new ClickCallback(this, 6);
        this.themeListener = new ClickCallback(this, 2);
        this.blogListener = new ClickCallback(this, 8);
        this.moreAppsListener = new ClickCallback(this, 4);
        this.removeAdsListener = new ClickCallback(this, 1);
        // Runs after all nine listeners exist, so the first full pass attaches them.
        invalidateAll();
    }

    /**
     * 0x8 is the full-rebind bit here. It replaces the flags rather than adding to them, because a
     * full pass covers every other bit.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 8L;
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
        // Only slot 0 is registered, holding the view model's LiveData. Any other slot reports no
        // change.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelLiveData((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelLiveData(androidx.lifecycle.LiveData ViewModelLiveData, int fieldId) {
        // Field id 0 signals a new value: it sets 0x1 and returns true, so the framework schedules
        // a rebind. Other field ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    // variable ids: 1 = activity, 6 = viewModel
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ids 1 and 6 are the only ones accepted. A value of the wrong type fails the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((SettingActivity) variable);
        }
        else if (6 == variableId) {
            setViewModel((SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 is in neither mask that executeBindings tests (0x8 and 0xd), so no view changes. The
     * activity is used only by handleClick at click time.
     */
    public void setActivity(SettingActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x4 falls inside 0xd, so the next pass fetches the new LiveData, moves the slot 0
     * observation to it and rebinds the value text.
     */
    public void setViewModel(SettingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copy and clear under the lock, so changes that arrive during this pass trigger another
        // one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData viewModelLiveData = null;
        String settingText = null;
        String viewModelLiveDataValue = null;

        // The config text comes from AppConfig and is fetched only on a full pass.
        if ((dirtyFlags & 0x8L) != 0) {
            settingText = AppConfig.INSTANCE.getSettingText();
        }
        // 0xd is 0x1 | 0x4 | 0x8: a LiveData change, a new view model or a full pass. For example,
        // after setViewModel the flags are 0x4. Since 0x4 & 0xd is nonzero, the value is reloaded;
        // since 0x4 & 0x8 is zero, the listeners are left alone.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                viewModelLiveData = viewModel.getLiveData();
            }

            // Called even when the view model or its LiveData is null. This replaces any earlier
            // observation on slot 0, so an old view model's LiveData no longer marks this binding
            // dirty.
            updateLiveDataRegistration(0, viewModelLiveData);

            if (viewModelLiveData != null) {
                    // The value is cast to String, so a LiveData holding another type fails here
                    // with ClassCastException. Without a view model or LiveData, the value stays
                    // null and is still passed to the adapter.
                    viewModelLiveDataValue = (String) viewModelLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.removeAdsText.setOnClickListener(removeAdsListener);
            this.blogText.setOnClickListener(blogListener);
            this.privacyPolicyText.setOnClickListener(privacyPolicyListener);
            this.themeLayout.setOnClickListener(themeListener);
            this.languageLayout.setOnClickListener(languageListener);
            BindingAdapters.bindText(this.configText, settingText);
            this.moreAppsText.setOnClickListener(moreAppsListener);
            this.ratingText.setOnClickListener(ratingListener);
            this.shareText.setOnClickListener(shareListener);
            this.sendEmailText.setOnClickListener(sendEmailListener);

            // Prefixes "ver " to the version name that Units.getVersionName returns for the root
            // view's context.
            String versionInfo = "ver " + common.utils.Units.getVersionName(getRoot().getContext());
            TextViewBindingAdapter.setText(this.versionText, versionInfo);
        }
        // Runs after the full-pass block, so the view-model text is refreshed whenever any of the
        // three bits in 0xd is set.
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.bindValueText(this.viewModelText, viewModelLiveDataValue);
        }
    }


    @Override
    public final void handleClick(int sourceId, View view) {
        // Ids match the constructor's ClickCallbacks: 1 remove ads, 2 theme, 3 language, 4 more
        // apps, 5 rating, 6 share, 7 send email, 8 blog, 9 privacy policy. Every branch does
        // nothing while no activity is set, and unknown ids fall to default.
        SettingActivity activity = this.activity;
        boolean hasActivity = (activity) != (null);
        switch(sourceId) {
            case 1: {
                if (hasActivity) {
                    activity.onClickRemoveAds(view);
                }
                break;
            }
            case 2: {
                if (hasActivity) {
                    activity.onClickTheme(view);
                }
                break;
            }
            case 3: {
                if (hasActivity) {
                    activity.onClickLanguage(view);
                }
                break;
            }
            case 4: {
                if (hasActivity) {
                    activity.onClickMoreApps(view);
                }
                break;
            }
            case 5: {
                if (hasActivity) {
                    activity.onClickRating(view);
                }
                break;
            }
            case 6: {
                if (hasActivity) {
                    activity.onClickShare(view);
                }
                break;
            }
            case 7: {
                if (hasActivity) {
                    activity.onClickSendEmail(view);
                }
                break;
            }
            case 8: {
                if (hasActivity) {
                    activity.onClickBlog(view);
                }
                break;
            }
            case 9: {
                if (hasActivity) {
                    activity.onClickPrivacyPolicy(view);
                }
                break;
            }
            default:
                break;
        }
    }
}
