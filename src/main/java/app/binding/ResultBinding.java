/*
 * Connects the calculation result layout to its views, static label texts and one click action.
 * The constructor resolves 36 views via mapBindings, passes most to AbstractResultBinding, creates
 * a single ClickCallback and marks the binding dirty. The first executeBindings then writes the
 * labels and attaches the listener to mboundView7. A click on that view reaches handleClick, which
 * forwards it as a share request to the CalculationViewHolder held in viewModel at that moment.
 * mDirtyFlags is read and written only inside synchronized (this) blocks.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.ClickCallback;

import com.meldatro.apps.bmicalculator.R;
import com.meldatro.apps.bmicalculator.data.CalculationData;
import com.github.anastr.speedviewlib.SpeedView;

import ui.result.CalculationViewHolder;

public class ResultBinding extends AbstractResultBinding implements ClickCallback.ClickHandler {
    /**
     * Keys fill slots 8 through 35. Slots 0 to 7 are found by tag, and they are the same eight
     * views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();

    /**
     * Begins at -1 and is replaced with 0x4 by the constructor's invalidateAll; 0x2 marks a new
     * viewModel.
     */
    public long mDirtyFlags = -1;
    /**
     * mboundView6 and mboundView7 have no field in the abstract class: a second BMI label TextView
     * and the LinearLayout that takes the click.
     */
    public final TextView mboundView6;
    public final LinearLayout mboundView7;
    public final View.OnClickListener mCallback1;

    static {

        sViewIds.put(2131296453, 8);
        sViewIds.put(2131296400, 9);
        sViewIds.put(2131296817, 10);
        sViewIds.put(2131296411, 11);
        sViewIds.put(2131296538, 12);
        sViewIds.put(2131296365, 13);
        sViewIds.put(2131296558, 14);
        sViewIds.put(2131296925, 15);
        sViewIds.put(2131296582, 16);
        sViewIds.put(2131296399, 17);
        sViewIds.put(2131296391, 18);
        sViewIds.put(2131296392, 19);
        sViewIds.put(2131296393, 20);
        sViewIds.put(2131296394, 21);
        sViewIds.put(2131296395, 22);
        sViewIds.put(2131296396, 23);
        sViewIds.put(2131296397, 24);
        sViewIds.put(2131296398, 25);
        sViewIds.put(2131296409, 26);
        sViewIds.put(2131296401, 27);
        sViewIds.put(2131296402, 28);
        sViewIds.put(2131296403, 29);
        sViewIds.put(2131296404, 30);
        sViewIds.put(2131296405, 31);
        sViewIds.put(2131296406, 32);
        sViewIds.put(2131296407, 33);
        sViewIds.put(2131296408, 34);
        sViewIds.put(2131296596, 35);
    }

    public ResultBinding(DataBindingComponent bindingComponent, View root) {
        // 36 slots: 0 to 7 found by tag, 8 to 35 from sViewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, null, sViewIds));
    }
    public ResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the abstract constructor's parameter order, not slot order: ageLabel is
        // slot 3, bmiLabel slot 1, the root containerView slot 0 and the SpeedView slot 10.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[18]
                , (TextView) bindings[19]
                , (LinearLayout) bindings[20]
                , (TextView) bindings[21]
                , (LinearLayout) bindings[22]
                , (TextView) bindings[23]
                , (LinearLayout) bindings[24]
                , (TextView) bindings[25]
                , (CardView) bindings[17]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[27]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[29]
                , (LinearLayout) bindings[30]
                , (LinearLayout) bindings[31]
                , (LinearLayout) bindings[32]
                , (LinearLayout) bindings[33]
                , (LinearLayout) bindings[34]
                , (CardView) bindings[26]
                , (TextView) bindings[1]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[12]
                , (TextView) bindings[4]
                , (TextView) bindings[14]
                , (TextView) bindings[16]
                , (View) bindings[35]
                , (RelativeLayout) bindings[0]
                , (SpeedView) bindings[10]
                , (TextView) bindings[5]
                , (TextView) bindings[15]
        );
        // Clears the tags of slots 0 to 7 once mapping has found them; setRootTag then links the
        // root back to this binding.
        this.ageLabel.setTag(null);
        this.bmiLabel.setTag(null);
        this.genderLabel.setTag(null);
        this.heightLabel.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.containerView.setTag(null);
        this.weightLabel.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the listener exists by the time executeBindings
        // attaches it to mboundView7. Id 1 is the only callback, so handleClick needs no switch.
        this.mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int index, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and zeroed under the lock and applied after it, so bits a
            // concurrent setter sets trigger a later pass rather than vanish.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // Only 0x4 changes views. A pass caused by setViewModel alone (0x2) ends without
            // touching anything, and the new viewModel still takes effect because handleClick
            // reads the field on each click.
            if ((dirtyFlags & 0x4L) != 0) {

                // Each label is a string resource plus " : ", and both BMI labels add "(BMI) : "
                // instead; with a resource text of "Weight" the weight label would read "Weight :
                // ".
                TextViewBindingAdapter.setText(this.ageLabel, this.ageLabel.getResources().getString(R.string.main_lbl_age) + " : ");
                TextViewBindingAdapter.setText(this.bmiLabel, this.bmiLabel.getResources().getString(R.string.result_lbl_bmi) + "(BMI) : ");
                TextViewBindingAdapter.setText(this.genderLabel, this.genderLabel.getResources().getString(R.string.all_lbl_gender) + " : ");
                TextViewBindingAdapter.setText(this.heightLabel, this.heightLabel.getResources().getString(R.string.all_lbl_height) + " : ");
                TextViewBindingAdapter.setText(this.mboundView6, this.mboundView6.getResources().getString(R.string.result_lbl_bmi) + "(BMI) : ");
                // Attached during the 0x4 pass, so each invalidateAll re-attaches the same
                // listener.
                this.mboundView7.setOnClickListener(this.mCallback1);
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
        // Id 3 stores the calculation data and id 5 the view model; any other id returns false.
        if (3 == variableId) {
            setCalculationData((CalculationData) variable);
        } else if (5 == variableId) {
            setViewModel((CalculationViewHolder) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void setCalculationData(CalculationData CalculationData) {
        // Stores the reference only; no dirty bit, notification or rebind follows, so this call
        // does not refresh any view.
        this.calculationData = CalculationData;
    }
    public void setViewModel(CalculationViewHolder ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Marks 0x2, notifies observers of property 5 and schedules a rebind, which changes no
            // views since executeBindings acts only on 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 0x4, which already covers everything
            // executeBindings does.
            mDirtyFlags = 0x4L;
        }

        requestRebind();
    }
    @Override
    public final void handleClick(int _internalCallbackNumber, View view) {
        // Copied into a local so the null check and the call see the same object; with no view
        // model set, the click is ignored.
        CalculationViewHolder viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onShareClick(view);
            }
        }
}
