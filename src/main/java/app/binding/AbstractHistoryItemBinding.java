/*
 * Declares the typed view references for one history list entry, which HistoryItemBinding fills
 * from its mapped bindings array and then labels and wires to click handlers. The views are public
 * final fields, fixed once the constructor runs. The two variables, the history item and the view
 * holder that receives clicks, are plain mutable fields written through the subclass setters.
 * Callers reach each widget directly through these fields instead of looking views up by id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.bmicalculator.ui.viewholder.CalculationResultHistoryViewHolder;
import com.github.anastr.speedviewlib.SpeedView;

import history.HistoryItem;

public abstract class AbstractHistoryItemBinding extends ViewDataBinding {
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
     * childLegend, adultRows and adultLegend are LinearLayout here, whereas the result binding
     * types its legends as CardView, so code shared between the two cannot treat these fields as
     * one type.
     */
    public final LinearLayout childLegend;
    public final LinearLayout adultRows;
    public final LinearLayout row7Layout;
    public final LinearLayout row8Layout;
    public final LinearLayout row9Layout;
    public final LinearLayout row10Layout;
    public final LinearLayout row11Layout;
    public final LinearLayout row12Layout;
    public final LinearLayout row13Layout;
    public final LinearLayout row14Layout;
    public final LinearLayout adultLegend;
    public final TextView bmiLabel;
    public final TextView bmiValue;
    public final LinearLayout summaryLayout;
    public final TextView dateText;
    public final ImageButton deleteButton;
    public final TextView genderLabel;
    public final TextView genderValue;
    public final TextView heightLabel;
    public final TextView heightValue;
    public final TextView summaryText;
    public final View dividerView;
    public final LinearLayout actionLayout;
    public final ImageButton shareButton;
    public final RelativeLayout containerLayout;
    public final ImageButton editButton;
    public final SpeedView speedView;
    public final TextView weightLabel;
    public final TextView weightValue;
    /**
     * Written by HistoryItemBinding.setHistoryItem, which only stores the reference without
     * marking the binding dirty; it starts null.
     */
    public HistoryItem historyItem;
    /**
     * HistoryItemBinding.handleClick reads this on every click, so replacing it redirects later
     * clicks even before a rebind runs; while it is null, clicks do nothing.
     */
    public CalculationResultHistoryViewHolder viewHolder;

    /**
     * Receives every view already resolved and cast by the subclass. Many neighbouring parameters
     * share a type (runs of TextView and LinearLayout), so a swapped argument still compiles but
     * points a field at the wrong widget.
     */
    public AbstractHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView ageLabel, TextView ageValue, LinearLayout row1Layout, TextView label1View, LinearLayout row2Layout, TextView label2View, LinearLayout row3Layout, TextView label3View, LinearLayout row4Layout, TextView label4View, LinearLayout childLegend, LinearLayout adultRows, LinearLayout row7Layout, LinearLayout row8Layout, LinearLayout row9Layout, LinearLayout row10Layout, LinearLayout row11Layout, LinearLayout row12Layout, LinearLayout row13Layout, LinearLayout row14Layout, LinearLayout adultLegend, TextView bmiLabel, TextView bmiValue, LinearLayout summaryLayout, TextView dateText, ImageButton deleteButton, TextView genderLabel, TextView genderValue, TextView heightLabel, TextView heightValue, TextView summaryText, View dividerView, LinearLayout actionLayout, ImageButton shareButton, RelativeLayout containerLayout, ImageButton editButton, SpeedView speedView, TextView weightLabel, TextView weightValue) {
        // _localFieldCount is the number of observable fields the base class tracks;
        // HistoryItemBinding passes 0, so there are none.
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
        this.row7Layout = row7Layout;
        this.row8Layout = row8Layout;
        this.row9Layout = row9Layout;
        this.row10Layout = row10Layout;
        this.row11Layout = row11Layout;
        this.row12Layout = row12Layout;
        this.row13Layout = row13Layout;
        this.row14Layout = row14Layout;
        this.adultLegend = adultLegend;
        this.bmiLabel = bmiLabel;
        this.bmiValue = bmiValue;
        this.summaryLayout = summaryLayout;
        this.dateText = dateText;
        this.deleteButton = deleteButton;
        this.genderLabel = genderLabel;
        this.genderValue = genderValue;
        this.heightLabel = heightLabel;
        this.heightValue = heightValue;
        this.summaryText = summaryText;
        this.dividerView = dividerView;
        this.actionLayout = actionLayout;
        this.shareButton = shareButton;
        this.containerLayout = containerLayout;
        this.editButton = editButton;
        this.speedView = speedView;
        this.weightLabel = weightLabel;
        this.weightValue = weightValue;
    }
}
