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

/**
 * Holds the calculator screen's 26 views, assigned once by the constructor. It also holds the
 * viewModel and calculatorHandler variables that the subclass setters write.
 */
public abstract class CalculatorBindingBase extends ViewDataBinding {

    // views
    public final CommaSeparatedEditText heightEdit;
    public final TextInputLayout heightLayout;
    public final AppCompatRadioButton metricButton;
    public final AppCompatRadioButton imperialButton;
    public final RadioGroup unitGroup;
    public final CommaSeparatedEditText cmEdit;
    public final CommaSeparatedEditText ftEdit;
    public final CommaSeparatedEditText inchEdit;
    public final TextInputLayout cmLayout;
    public final TextInputLayout ftLayout;
    public final TextInputLayout inchLayout;
    public final LinearLayout heightUnitsLayout;
    public final TextInputLayout activityLayout;
    public final MaterialAutoCompleteTextView activityDropdown;
    public final AppCompatButton calculateButton;
    public final LinearLayout infoLayout;
    public final ConstraintLayout rootLayout;
    public final ScrollArrowView scrollArrow;
    public final NestedScrollView scrollView;
    public final LinearLayout contentLayout;
    public final CommaSeparatedEditText weightKgEdit;
    public final CommaSeparatedEditText weightLbEdit;
    public final TextInputLayout weightKgLayout;
    public final TextInputLayout weightLbLayout;
    public final TextInputLayout ageLayout;
    public final MaterialAutoCompleteTextView genderDropdown;
    // variables
    public ItemListener viewModel;
    public MainFragment calculatorHandler;


    /**
     * Parameters are positional and must follow the casts in CalculatorBinding's constructor.
     * Several neighbours share a type, such as the CommaSeparatedEditText and TextInputLayout
     * groups. Swapping two of them still compiles but binds each field to the other view.
     */
    public CalculatorBindingBase(Object _bindingComponent,
                                 View _root,
                                 int _localFieldCount,
                                 CommaSeparatedEditText heightEdit,
                                 TextInputLayout heightLayout,
                                 AppCompatRadioButton metricButton,
                                 AppCompatRadioButton imperialButton,
                                 RadioGroup unitGroup,
                                 CommaSeparatedEditText cmEdit,
                                 CommaSeparatedEditText ftEdit,
                                 CommaSeparatedEditText inchEdit,
                                 TextInputLayout cmLayout,
                                 TextInputLayout ftLayout,
                                 TextInputLayout inchLayout,
                                 LinearLayout heightUnitsLayout,
                                 TextInputLayout activityLayout,
                                 MaterialAutoCompleteTextView activityDropdown,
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
                                 TextInputLayout ageLayout,
                                 MaterialAutoCompleteTextView genderDropdown) {
        // The local field count passes straight through. CalculatorBinding passes 0, so nothing
        // here is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.heightEdit = heightEdit;
        this.heightLayout = heightLayout;
        this.metricButton = metricButton;
        this.imperialButton = imperialButton;
        this.unitGroup = unitGroup;
        this.cmEdit = cmEdit;
        this.ftEdit = ftEdit;
        this.inchEdit = inchEdit;
        this.cmLayout = cmLayout;
        this.ftLayout = ftLayout;
        this.inchLayout = inchLayout;
        this.heightUnitsLayout = heightUnitsLayout;
        this.activityLayout = activityLayout;
        this.activityDropdown = activityDropdown;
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
        this.ageLayout = ageLayout;
        this.genderDropdown = genderDropdown;
    }
}
