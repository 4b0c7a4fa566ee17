/*
 * Holds the calculator screen's view references and its two bound variables for a ViewDataBinding
 * subclass. The subclass constructor resolves every view from the mapped bindings array and passes
 * it in here, so each view field is final and set once. The variables stay public and mutable
 * because the subclass setters replace them after construction. The binding component, root and
 * local field count go straight to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.bmicalculator.ui.main.MainFragment;
import com.meldatro.apps.bmicalculator.view.ScrollArrowView;
import com.fauji.commaseparated.widget.CommaSeparatedEditText;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import main.ItemListener;

public abstract class CalculatorBindingBase extends ViewDataBinding {

    // views
    public final CommaSeparatedEditText ageEdit;
    public final TextInputLayout ageLayout;
    public final AppCompatRadioButton femaleButton;
    public final AppCompatRadioButton maleButton;
    public final RadioGroup genderGroup;
    public final CommaSeparatedEditText cmEdit;
    public final CommaSeparatedEditText ftEdit;
    public final CommaSeparatedEditText inchEdit;
    /**
     * The subclass gives cmLayout, ftLayout and inchLayout helper texts ending in cm, ft and inch.
     * These texts are set only on a full rebind.
     */
    public final TextInputLayout cmLayout;
    public final TextInputLayout ftLayout;
    public final TextInputLayout inchLayout;
    public final LinearLayout ftInLayout;
    public final TextInputLayout heightUnitLayout;
    public final MaterialAutoCompleteTextView heightUnitDropdown;
    public final AppCompatButton calculateButton;
    public final LinearLayout infoLayout;
    public final ConstraintLayout rootLayout;
    public final ScrollArrowView scrollArrow;
    public final NestedScrollView scrollView;
    public final LinearLayout contentLayout;
    public final CommaSeparatedEditText weightKgEdit;
    public final CommaSeparatedEditText weightLbEdit;
    /**
     * Likewise, weightKgLayout and weightLbLayout get helper texts ending in kg and lb from the
     * subclass.
     */
    public final TextInputLayout weightKgLayout;
    public final TextInputLayout weightLbLayout;
    public final TextInputLayout weightUnitLayout;
    public final MaterialAutoCompleteTextView weightUnitDropdown;
    // variables
    public ItemListener viewModel;
    /**
     * The subclass reads this field on each click; while it is null, clicks are ignored.
     */
    public MainFragment calculatorHandler;


    /**
     * Parameter order is the contract with the subclass, which casts array slots in this same
     * order. Java cannot catch a swap between parameters of the same type, such as the three
     * height edits.
     */
    public CalculatorBindingBase(Object _bindingComponent,
                                 View _root,
                                 int _localFieldCount,
                                 CommaSeparatedEditText ageEdit,
                                 TextInputLayout ageLayout,
                                 AppCompatRadioButton femaleButton,
                                 AppCompatRadioButton maleButton,
                                 RadioGroup genderGroup,
                                 CommaSeparatedEditText cmEdit,
                                 CommaSeparatedEditText ftEdit,
                                 CommaSeparatedEditText inchEdit,
                                 TextInputLayout cmLayout,
                                 TextInputLayout ftLayout,
                                 TextInputLayout inchLayout,
                                 LinearLayout ftInLayout,
                                 TextInputLayout heightUnitLayout,
                                 MaterialAutoCompleteTextView heightUnitDropdown,
                                 AppCompatButton calculateButton,
                                 LinearLayout infoLayout,
                                 ConstraintLayout rootLayout,
                                 ScrollArrowView scrollArrow,
                                 NestedScrollView scrollView,
                                 LinearLayout contentLayout,
                                 CommaSeparatedEditText weightKgEdit,
                                 CommaSeparatedEditText weightLbEdit,
                                 TextInputLayout weightKgLayout,
                                 TextInputLayout weightLbLayout,
                                 TextInputLayout weightUnitLayout,
                                 MaterialAutoCompleteTextView weightUnitDropdown) {
        // The superclass is built first, as Java requires, before any view field is assigned. The
        // fields are then copied one for one with no checks, so a null slot passed by the subclass
        // stays null here.
        super(_bindingComponent, _root, _localFieldCount);
        this.ageEdit = ageEdit;
        this.ageLayout = ageLayout;
        this.femaleButton = femaleButton;
        this.maleButton = maleButton;
        this.genderGroup = genderGroup;
        this.cmEdit = cmEdit;
        this.ftEdit = ftEdit;
        this.inchEdit = inchEdit;
        this.cmLayout = cmLayout;
        this.ftLayout = ftLayout;
        this.inchLayout = inchLayout;
        this.ftInLayout = ftInLayout;
        this.heightUnitLayout = heightUnitLayout;
        this.heightUnitDropdown = heightUnitDropdown;
        this.calculateButton = calculateButton;
        this.infoLayout = infoLayout;
        this.rootLayout = rootLayout;
        this.scrollArrow = scrollArrow;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.weightKgEdit = weightKgEdit;
        this.weightLbEdit = weightLbEdit;
        this.weightKgLayout = weightKgLayout;
        this.weightLbLayout = weightLbLayout;
        this.weightUnitLayout = weightUnitLayout;
        this.weightUnitDropdown = weightUnitDropdown;
    }
}
