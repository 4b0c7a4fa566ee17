/*
 * Binds the calculator layout. It casts the views found by ViewDataBinding.mapBindings into the
 * fields of CalculatorBindingBase, wires three click listeners and fills the unit helper texts.
 * All state lives in one dirty-flag word guarded by the instance lock: setters and invalidateAll
 * set bits and request a rebind, and executeBindings takes and clears the bits before it touches
 * views. Each click goes through a ClickCallback built with this binding and an id. handleClick
 * sends that id to the current MainFragment handler, read at click time, so a handler set after
 * binding still gets clicks.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapter.BindingAdapters;
import callback.ClickCallback;
import com.meldatro.apps.bmicalculator.R;
import com.meldatro.apps.bmicalculator.ui.main.MainFragment;
import com.meldatro.apps.bmicalculator.view.ScrollArrowView;
import com.fauji.commaseparated.widget.CommaSeparatedEditText;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import main.ItemListener;

public class CalculatorBinding extends CalculatorBindingBase implements ClickCallback.ClickHandler {

    // view ids without binding expressions, mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    static {
        // Indices 11 to 26 are views found by id. Slots below 11 are filled from the layout's
        // binding tags, which is why only those views have their tags cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296783, 11);
        sViewsWithIds.put(2131296837, 12);
        sViewsWithIds.put(2131296536, 13);
        sViewsWithIds.put(2131296535, 14);
        sViewsWithIds.put(2131296534, 15);
        sViewsWithIds.put(2131296362, 16);
        sViewsWithIds.put(2131296559, 17);
        sViewsWithIds.put(2131296560, 18);
        sViewsWithIds.put(2131296550, 19);
        sViewsWithIds.put(2131296556, 20);
        sViewsWithIds.put(2131296551, 21);
        sViewsWithIds.put(2131296552, 22);
        sViewsWithIds.put(2131296926, 23);
        sViewsWithIds.put(2131296927, 24);
        sViewsWithIds.put(2131296920, 25);
        sViewsWithIds.put(2131296921, 26);
    }


    // views
    public final LinearLayout resetLayout;
    // listeners
    public final View.OnClickListener calculateClickListener;
    public final View.OnClickListener infoClickListener;
    public final View.OnClickListener resetClickListener;
    // dirty bits: 0x1 calculator handler, 0x4 everything
    public long mDirtyFlags = -1L;

    /**
     * Delegates to the array constructor. 27 is the slot count, so every index cast below must
     * stay within 0 to 26 and match its position in sViewsWithIds or in the layout tags.
     */
    public CalculatorBinding(DataBindingComponent bindingComponent,
                             View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 27, null, sViewsWithIds));
    }

    public CalculatorBinding(DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Argument order must match CalculatorBindingBase's parameter list exactly. Many
        // neighbours share a type (the CommaSeparatedEditText inputs, the TextInputLayouts), so
        // swapping two indices would still compile but bind the wrong view. The 0 is the local
        // field count: nothing here is observed.
        super(bindingComponent, root, 0
            , (CommaSeparatedEditText) bindings[16]
            , (TextInputLayout) bindings[1]
            , (AppCompatRadioButton) bindings[15]
            , (AppCompatRadioButton) bindings[14]
            , (RadioGroup) bindings[13]
            , (CommaSeparatedEditText) bindings[19]
            , (CommaSeparatedEditText) bindings[21]
            , (CommaSeparatedEditText) bindings[22]
            , (TextInputLayout) bindings[2]
            , (TextInputLayout) bindings[3]
            , (TextInputLayout) bindings[4]
            , (LinearLayout) bindings[20]
            , (TextInputLayout) bindings[17]
            , (MaterialAutoCompleteTextView) bindings[18]
            , (AppCompatButton) bindings[7]
            , (LinearLayout) bindings[9]
            , (ConstraintLayout) bindings[0]
            , (ScrollArrowView) bindings[10]
            , (NestedScrollView) bindings[11]
            , (LinearLayout) bindings[12]
            , (CommaSeparatedEditText) bindings[25]
            , (CommaSeparatedEditText) bindings[26]
            , (TextInputLayout) bindings[5]
            , (TextInputLayout) bindings[6]
            , (TextInputLayout) bindings[23]
            , (MaterialAutoCompleteTextView) bindings[24]
            );
        // Clears the binding tags on views resolved from tags once they are captured. Views found
        // by id, such as scrollView at slot 11, are left as they are.
        this.ageLayout.setTag(null);
        this.cmLayout.setTag(null);
        this.ftLayout.setTag(null);
        this.inchLayout.setTag(null);
        this.calculateButton.setTag(null);
        this.infoLayout.setTag(null);
        // resetLayout is held by this class, not the base, at index 8.
        this.resetLayout = (LinearLayout) bindings[8];
        this.resetLayout.setTag(null);
        this.rootLayout.setTag(null);
        this.scrollArrow.setTag(null);
        this.weightKgLayout.setTag(null);
        this.weightLbLayout.setTag(null);

        // setRootTag ties this binding to the root view so the binding can be looked up from that
        // view later.
        setRootTag(root);
        // listeners
        this.calculateClickListener = new ClickCallback(this, 2);
        this.resetClickListener = new ClickCallback(this, 3);
        this.infoClickListener = new ClickCallback(this, 1);
        // Runs last so the first pass finds every listener already built. It replaces the initial
        // -1 flags with the full-rebind bit.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the flags. 0x4 alone makes executeBindings redo every view, so
     * narrower bits would add nothing.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set; this binding has no child bindings to ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * No observable fields are registered (local field count 0), so every call returns false and
     * no change is consumed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    // variable ids: 2 = calculatorHandler, 6 = viewModel
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id other than 2 or 6, so the caller knows the variable does not
        // belong to this layout. A value of the wrong type for a known id fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (2 == variableId) {
            setCalculatorHandler((MainFragment) variable);
        }
        else if (6 == variableId) {
            setViewModel((ItemListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 and requests a rebind, but executeBindings acts only on 0x4. The new handler
     * takes effect because handleClick reads the field at click time, not through rebinding.
     */
    public void setCalculatorHandler(MainFragment CalculatorHandler) {
        this.calculatorHandler = CalculatorHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Stores the reference only. No dirty bit is set and no rebind is requested.
     */
    public void setViewModel(ItemListener ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and zeroed under the lock, so a setter that runs during this pass marks
        // a fresh rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Everything here depends only on resources and listeners, so it runs only on a full
        // invalidation, as after construction. Each helper text is a resource label followed by a
        // zero reading: with a label Weight, the kg field shows "Weight : 0 kg".
        if ((dirtyFlags & 0x4L) != 0) {
            this.ageLayout.setHelperText(this.ageLayout.getResources().getString(R.string.main_lbl_age) + " : 0");
            this.cmLayout.setHelperText(this.cmLayout.getResources().getString(R.string.all_lbl_height) + " : 0 cm");
            this.ftLayout.setHelperText(this.ftLayout.getResources().getString(R.string.all_lbl_height) + " : 0 ft");
            this.inchLayout.setHelperText(this.inchLayout.getResources().getString(R.string.all_lbl_height) + " : 0 inch");
            this.calculateButton.setOnClickListener(calculateClickListener);
            this.resetLayout.setOnClickListener(resetClickListener);
            this.infoLayout.setOnClickListener(infoClickListener);
            // Couples the scroll arrow to the scroll view through the shared adapter.
            BindingAdapters.bindScrollView(this.scrollArrow, this.scrollView);
            this.weightKgLayout.setHelperText(this.weightKgLayout.getResources().getString(R.string.all_lbl_weight) + " : 0 kg");
            this.weightLbLayout.setHelperText(this.weightLbLayout.getResources().getString(R.string.all_lbl_weight) + " : 0 lb");
        }
    }


    @Override
    public final void handleClick(int sourceId, View view) {
        // The ids match those given to the ClickCallbacks: 1 info, 2 calculate, 3 reset. Any other
        // id does nothing. Each branch also does nothing while no handler is set, so clicks before
        // setCalculatorHandler are dropped.
        switch(sourceId) {
            case 2: {
                MainFragment calculatorHandler = this.calculatorHandler;
                boolean hasCalculatorHandler = (calculatorHandler) != (null);
                if (hasCalculatorHandler) {
                    calculatorHandler.onCalculateClick(view);
                }
                break;
            }
            case 3: {
                MainFragment calculatorHandler = this.calculatorHandler;
                boolean hasCalculatorHandler = (calculatorHandler) != (null);
                if (hasCalculatorHandler) {
                    calculatorHandler.onResetClick(view);
                }
                break;
            }
            case 1: {
                MainFragment calculatorHandler = this.calculatorHandler;
                boolean hasCalculatorHandler = (calculatorHandler) != (null);
                if (hasCalculatorHandler) {
                    calculatorHandler.onInfoClick(view);
                }
                break;
            }
        }
    }

}
