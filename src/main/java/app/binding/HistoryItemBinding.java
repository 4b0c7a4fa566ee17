/*
 * Connects one history list entry layout to its views, static label texts and four click actions.
 * Construction resolves 41 views through mapBindings, passes most to AbstractHistoryItemBinding,
 * creates four ClickCallback listeners and marks everything dirty. The first executeBindings then
 * fills the labels and attaches the listeners. A click comes back into handleClick, which forwards
 * it to whichever CalculationResultHistoryViewHolder is set at that moment. Each method that
 * touches mDirtyFlags does so inside synchronized (this).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickCallback;

import com.meldatro.apps.bmicalculator.R;
import com.meldatro.apps.bmicalculator.ui.viewholder.CalculationResultHistoryViewHolder;
import com.github.anastr.speedviewlib.SpeedView;

import history.HistoryItem;

public class HistoryItemBinding extends AbstractHistoryItemBinding implements ClickCallback.ClickHandler {
    /**
     * Keys map to slots 11 through 40. Slots 0 to 10 hold the views found by tag, which are
     * exactly the ones whose tags the constructor clears.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x4. 0x4 requests a full
     * refresh, and 0x2 records that the view holder changed.
     */
    public long mDirtyFlags = -1;
    /**
     * mboundView1 and mboundView10 are bound views with no field in the abstract class: the
     * CardView that takes the item click and a TextView that gets a second BMI label.
     */
    public final CardView mboundView1;
    public final TextView mboundView10;
    /**
     * Field names do not match callback ids. mCallback1 is id 1 (card), mCallback3 is id 2
     * (share), mCallback2 is id 3 (delete) and mCallback4 is id 4 (edit). handleClick switches on the
     * id, not on the field.
     */
    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback2;
    public final View.OnClickListener mCallback1;

    static {

        sViewIds.put(2131296453, 11);
        sViewIds.put(2131296647, 12);
        sViewIds.put(2131296400, 13);
        sViewIds.put(2131296817, 14);
        sViewIds.put(2131296411, 15);
        sViewIds.put(2131296538, 16);
        sViewIds.put(2131296365, 17);
        sViewIds.put(2131296558, 18);
        sViewIds.put(2131296925, 19);
        sViewIds.put(2131296582, 20);
        sViewIds.put(2131296399, 21);
        sViewIds.put(2131296391, 22);
        sViewIds.put(2131296392, 23);
        sViewIds.put(2131296393, 24);
        sViewIds.put(2131296394, 25);
        sViewIds.put(2131296395, 26);
        sViewIds.put(2131296396, 27);
        sViewIds.put(2131296397, 28);
        sViewIds.put(2131296398, 29);
        sViewIds.put(2131296409, 30);
        sViewIds.put(2131296401, 31);
        sViewIds.put(2131296402, 32);
        sViewIds.put(2131296403, 33);
        sViewIds.put(2131296404, 34);
        sViewIds.put(2131296405, 35);
        sViewIds.put(2131296406, 36);
        sViewIds.put(2131296407, 37);
        sViewIds.put(2131296408, 38);
        sViewIds.put(2131296468, 39);
        sViewIds.put(2131296596, 40);
    }

    public HistoryItemBinding(DataBindingComponent bindingComponent, View root) {
        // 41 slots: 0 to 10 found by tag, 11 to 40 from sViewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, null, sViewIds));
    }
    public HistoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the abstract constructor's parameter order, not slot order. For example,
        // ageLabel is slot 7, ageValue slot 17 and the root containerLayout slot 0, so a layout
        // change means realigning each cast with its parameter.
        super(bindingComponent, root, 0
                , (TextView) bindings[7]
                , (TextView) bindings[17]
                , (LinearLayout) bindings[22]
                , (TextView) bindings[23]
                , (LinearLayout) bindings[24]
                , (TextView) bindings[25]
                , (LinearLayout) bindings[26]
                , (TextView) bindings[27]
                , (LinearLayout) bindings[28]
                , (TextView) bindings[29]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[31]
                , (LinearLayout) bindings[32]
                , (LinearLayout) bindings[33]
                , (LinearLayout) bindings[34]
                , (LinearLayout) bindings[35]
                , (LinearLayout) bindings[36]
                , (LinearLayout) bindings[37]
                , (LinearLayout) bindings[38]
                , (LinearLayout) bindings[30]
                , (TextView) bindings[5]
                , (TextView) bindings[15]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[39]
                , (ImageButton) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[16]
                , (TextView) bindings[8]
                , (TextView) bindings[18]
                , (TextView) bindings[20]
                , (View) bindings[40]
                , (LinearLayout) bindings[12]
                , (ImageButton) bindings[2]
                , (RelativeLayout) bindings[0]
                , (ImageButton) bindings[4]
                , (SpeedView) bindings[14]
                , (TextView) bindings[9]
                , (TextView) bindings[19]
        );
        // Clears the tags on slots 0 to 10 now that mapBindings has located them.
        this.ageLabel.setTag(null);
        this.bmiLabel.setTag(null);
        this.deleteButton.setTag(null);
        this.genderLabel.setTag(null);
        this.heightLabel.setTag(null);
        this.mboundView1 = (CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.shareButton.setTag(null);
        this.containerLayout.setTag(null);
        this.editButton.setTag(null);
        this.weightLabel.setTag(null);
        setRootTag(root);
        // Each id here must match a case in handleClick; the switch has no default, so an
        // unmatched id makes that view's click do nothing.
        this.mCallback3 = new ClickCallback(this, 2);
        this.mCallback4 = new ClickCallback(this, 4);
        this.mCallback2 = new ClickCallback(this, 3);
        this.mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and zeroes the flags under the lock and applies them outside it, so bits a setter
        // sets during the update schedule another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // Only the 0x4 bit from invalidateAll changes any view. For example, the constructor
            // leaves 0x4, so the first pass sets every label and listener. A later setViewHolder
            // sets 0x2, and the next pass touches nothing, yet clicks still reach the new holder
            // because handleClick reads the field on each click.
            if ((dirtyFlags & 0x4L) != 0) {

                // Each label is its string resource plus a fixed suffix: if main_lbl_age resolved
                // to "Age" the view would show "Age : ", while both BMI labels append "(BMI) : ".
                TextViewBindingAdapter.setText(this.ageLabel, this.ageLabel.getResources().getString(R.string.main_lbl_age) + " : ");
                TextViewBindingAdapter.setText(this.bmiLabel, this.bmiLabel.getResources().getString(R.string.result_lbl_bmi) + "(BMI) : ");
                // Listeners are attached in this 0x4 pass rather than in the constructor, so every
                // invalidateAll re-attaches the same four listeners.
                this.deleteButton.setOnClickListener(this.mCallback2);
                TextViewBindingAdapter.setText(this.genderLabel, this.genderLabel.getResources().getString(R.string.all_lbl_gender) + " : ");
                TextViewBindingAdapter.setText(this.heightLabel, this.heightLabel.getResources().getString(R.string.all_lbl_height) + " : ");
                this.mboundView1.setOnClickListener(this.mCallback1);
                TextViewBindingAdapter.setText(this.mboundView10, this.mboundView10.getResources().getString(R.string.result_lbl_bmi) + "(BMI) : ");
                this.shareButton.setOnClickListener(this.mCallback3);
                this.editButton.setOnClickListener(this.mCallback4);
                TextViewBindingAdapter.setText(this.weightLabel, this.weightLabel.getResources().getString(R.string.all_lbl_weight) + " : ");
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
        // Id 3 stores the history item and id 5 the view holder; any other id returns false so the
        // caller knows it was not taken.
        if (3 == variableId) {
            setHistoryItem((HistoryItem) variable);
        } else if (5 == variableId) {
            setViewHolder((CalculationResultHistoryViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void setHistoryItem(HistoryItem HistoryItem) {
        // Stores the reference only: no dirty bit, no notification and no rebind.
        this.historyItem = HistoryItem;
    }
    public void setViewHolder(CalculationResultHistoryViewHolder ViewHolder) {
        this.viewHolder = ViewHolder;
        synchronized (this) {
            // Sets 0x2, notifies observers of property 5 and schedules a rebind; that rebind
            // changes no views, since executeBindings acts only on 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, dropping any pending 0x2, since 0x4 already triggers
            // everything executeBindings does.
            mDirtyFlags = 0x4L;
        }

        requestRebind();
    }
    // Dispatches on the id each listener was created with in the constructor.
    @Override
    public final void handleClick(int _internalCallbackNumber, View view) {
        // Read once into a local so the checks and the call in the chosen case see the same holder
        // even if setViewHolder runs meanwhile.
        CalculationResultHistoryViewHolder viewHolder = this.viewHolder;
        switch (_internalCallbackNumber) {
        case 1: {
            boolean viewHolderJavaLangObjectNull = false;

            // A null holder turns the click into a no-op rather than an exception.
            viewHolderJavaLangObjectNull = (viewHolder) != (null);
            if (viewHolderJavaLangObjectNull) {
                if (viewHolder != null) {
                  viewHolder.onItemClick(view);
                }
                }
            break;
        }
        case 2: {
            boolean viewHolderJavaLangObjectNull = false;

            viewHolderJavaLangObjectNull = (viewHolder) != (null);
            if (viewHolderJavaLangObjectNull) {
                if (viewHolder != null) {
                  viewHolder.onShareClick(view);
                }
                }
            break;
        }
        case 3: {
            boolean viewHolderJavaLangObjectNull = false;

            viewHolderJavaLangObjectNull = (viewHolder) != (null);
            if (viewHolderJavaLangObjectNull) {
                if (viewHolder != null) {
                  viewHolder.onDeleteClick(view);
                }
                }
            break;
        }
        case 4: {
            boolean viewHolderJavaLangObjectNull = false;

            viewHolderJavaLangObjectNull = (viewHolder) != (null);
            if (viewHolderJavaLangObjectNull) {
                if (viewHolder != null) {
                  viewHolder.onEditClick(view);
                }
            }
            break;
        }
        }
    }
}
