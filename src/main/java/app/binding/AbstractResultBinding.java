/*
 * Declares the typed view references for the calculation result screen, which ResultBinding fills
 * from its mapped bindings array and then labels and wires to a click handler. It mirrors the
 * history entry binding's labels, values, legend rows, gauge and summary. Here the two legend
 * containers are CardView, and there is no date text or delete, share and edit buttons. Views are
 * public final fields fixed at construction; the calculation data and the click target are mutable
 * fields written through subclass setters.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.bmicalculator.data.CalculationData;
import com.github.anastr.speedviewlib.SpeedView;

import ui.result.CalculationViewHolder;

public abstract class AbstractResultBinding extends ViewDataBinding {
    public final TextView ageLabel;
    public final TextView ageValue;
    public final LinearLayout row1Layout;
    public final TextView label1View;
    public final LinearLayout row2Layout;
    public final TextView label2View;
    public final LinearLayout row3Layout;
    public final TextView label3View;
    public final LinearLayout row4Layout;
    public final TextView label4View;
    /**
     * CardView here, while the history binding uses LinearLayout for its legend, so
     * legend-handling code must be written separately for each binding.
     */
    public final CardView childLegend;
    public final LinearLayout adultRows;
    /**
     * Row fields here run row6Layout to row13Layout, one lower than the history binding's
     * row7Layout to row14Layout, even though they fill the same positions in the constructor.
     */
    public final LinearLayout row6Layout;
    public final LinearLayout row7Layout;
    public final LinearLayout row8Layout;
    public final LinearLayout row9Layout;
    public final LinearLayout row10Layout;
    public final LinearLayout row11Layout;
    public final LinearLayout row12Layout;
    public final LinearLayout row13Layout;
    public final CardView adultLegend;
    public final TextView bmiLabel;
    public final TextView bmiValue;
    public final LinearLayout summaryLayout;
    public final TextView genderLabel;
    public final TextView genderValue;
    public final TextView heightLabel;
    public final TextView heightValue;
    public final TextView summaryText;
    public final View dividerView;
    public final RelativeLayout containerView;
    public final SpeedView speedView;
    public final TextView weightLabel;
    public final TextView weightValue;
    /**
     * Written by ResultBinding.setCalculationData, which only stores the reference; it starts
     * null.
     */
    public CalculationData calculationData;
    /**
     * Held as a CalculationViewHolder. ResultBinding.handleClick reads it at click time, so a null
     * value makes the click do nothing and a new value takes effect on the next click.
     */
    public CalculationViewHolder viewModel;

    /**
     * The subclass passes views by position. Several same-typed neighbours mean a swapped argument
     * still compiles but binds the wrong widget.
     */
    public AbstractResultBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView ageLabel, TextView ageValue, LinearLayout row1Layout, TextView label1View, LinearLayout row2Layout, TextView label2View, LinearLayout row3Layout, TextView label3View, LinearLayout row4Layout, TextView label4View, CardView childLegend, LinearLayout adultRows, LinearLayout row6Layout, LinearLayout row7Layout, LinearLayout row8Layout, LinearLayout row9Layout, LinearLayout row10Layout, LinearLayout row11Layout, LinearLayout row12Layout, LinearLayout row13Layout, CardView adultLegend, TextView bmiLabel, TextView bmiValue, LinearLayout summaryLayout, TextView genderLabel, TextView genderValue, TextView heightLabel, TextView heightValue, TextView summaryText, View dividerView, RelativeLayout containerView, SpeedView speedView, TextView weightLabel, TextView weightValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ageLabel = ageLabel;
        this.ageValue = ageValue;
        this.row1Layout = row1Layout;
        this.label1View = label1View;
        this.row2Layout = row2Layout;
        this.label2View = label2View;
        this.row3Layout = row3Layout;
        this.label3View = label3View;
        this.row4Layout = row4Layout;
        this.label4View = label4View;
        this.childLegend = childLegend;
        this.adultRows = adultRows;
        this.row6Layout = row6Layout;
        this.row7Layout = row7Layout;
        this.row8Layout = row8Layout;
        this.row9Layout = row9Layout;
        this.row10Layout = row10Layout;
        this.row11Layout = row11Layout;
        this.row12Layout = row12Layout;
        this.row13Layout = row13Layout;
        this.adultLegend = adultLegend;
        this.bmiLabel = bmiLabel;
        this.bmiValue = bmiValue;
        this.summaryLayout = summaryLayout;
        this.genderLabel = genderLabel;
        this.genderValue = genderValue;
        this.heightLabel = heightLabel;
        this.heightValue = heightValue;
        this.summaryText = summaryText;
        this.dividerView = dividerView;
        this.containerView = containerView;
        this.speedView = speedView;
        this.weightLabel = weightLabel;
        this.weightValue = weightValue;
    }
}
