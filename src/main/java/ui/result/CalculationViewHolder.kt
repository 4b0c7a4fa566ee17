/*
 * A RecyclerView row that shows one BMI calculation result. It writes gender, age, height, weight
 * and BMI into the bound text views, then builds a colored gauge from a row of BmiStandardTable
 * picked by gender and age, and marks the legend row that matches the result's bmiLevel.
 * newInstance inflates the layout, and the constructor looks up the adapter from the parent, so
 * the parent must be a RecyclerView whose adapter is already a CustomMultiItemAdapter. Every bind
 * goes through bindData, which resets and rebuilds the whole gauge each time a row is reused. The
 * needle animation is posted to the main looper so it starts after binding finishes.
 */
package ui.result

import standards.BmiStandardTable
import com.meldatro.apps.bmicalculator.custom.adapter.CustomMultiItemAdapter
import app.binding.AbstractResultBinding
import main.ItemListener
import base.BaseViewHolder
import logging.AppLogger
import com.meldatro.apps.bmicalculator.R
import com.meldatro.apps.bmicalculator.data.CalculationData
import common.utils.Units
import com.github.anastr.speedviewlib.GaugeSegment
import com.github.anastr.speedviewlib.LineCap
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class CalculationViewHolder: BaseViewHolder, View.OnClickListener {

    /**
     * Set once in the constructor before any other member runs, so the lateinit property is never
     * read uninitialized.
     */
    private lateinit var binding: AbstractResultBinding
    private var listener: ItemListener? = null
    /**
     * Keeps the last bound item so onShareClick can build its share text later.
     */
    private var calculationData: CalculationData? = null

    // 생성자.
    constructor(parent: ViewGroup, view: View?, viewDataBinding: ViewDataBinding, listener: ItemListener?): super(view) {

        // The cast throws if the binding comes from a layout other than the one newInstance
        // inflates.
        binding = viewDataBinding as AbstractResultBinding

        // 뷰 설정.
        setParentView(parent)

        // 기본
        setContext(parent.getContext())

        // 애드앱터 등록
        val recyclerView: RecyclerView = getParentView() as RecyclerView
        // Throws if the adapter is unset or is another type, so the holder can only be created
        // after the adapter has been attached to the RecyclerView.
        val customMultiItemAdapter = recyclerView.adapter as CustomMultiItemAdapter
        setAdapter(customMultiItemAdapter)

        this.listener = listener

        // 변화 설정
        initialize()
        // 뷰 이벤트 설정
        setupViewEvents()
    }

    /**
     * Any object that is not a CalculationData makes the cast throw; null passes the cast but
     * fails later inside bindData.
     */
    public override fun bind(`object`: Any?) {
        bindData(`object` as CalculationData?)
    }

    private fun initialize() {}
    private fun setupViewEvents() {}

    /**
     * Null data gets through the binding calls but throws at the first `!!` on height, so callers
     * must pass a filled item.
     */
    fun bindData(data: CalculationData?) {
        // binding variables: 3 = item data, 5 = event handler
        binding.setVariable(3, data)
        binding.setVariable(5, this)
        // Flushes the bindings now, so a reused row does not show the previous item's values for a
        // frame.
        binding.executePendingBindings()

        calculationData = data

        val strGender = StringBuffer()
        // Only gender 0 shows the male text; any other value, including null, shows the female
        // text.
        if(calculationData?.gender == 0) {
            strGender.append(getContext()?.getString(R.string.male))
        } else {
            strGender.append(getContext()?.getString(R.string.female))
        }
        binding.genderValue.setText(strGender.toString())

        val strAge = StringBuffer()
        // A null age is printed as the literal text "null".
        strAge.append(calculationData?.age.toString())
        strAge.append(getContext()?.getString(R.string.old))
        binding.ageValue.setText(strAge.toString())

        // 키
        val strHeight = StringBuffer()
        // Height type 0 prints one value and takes its unit from BMI_HEIGHT_TYPE at that index.
        // Every other type prints height1 feet and height2 inches, for example 5 and 7 as two
        // numbers with their unit strings between them.
        if(calculationData?.heightType == 0) { // Cm
            strHeight.append(Units.formatDecimal(calculationData?.height!!))
            strHeight.append(getContext()?.resources?.getStringArray(R.array.BMI_HEIGHT_TYPE)?.get(calculationData?.heightType!!))
            binding.heightValue.setText(strHeight.toString())
        } else {                 // ft - In
            strHeight.append(Units.formatDecimal(calculationData?.height1!!))
            strHeight.append(getContext()?.getString(R.string.feet))
            strHeight.append(" ")
            strHeight.append(Units.formatDecimal(calculationData?.height2!!))
            strHeight.append(getContext()?.getString(R.string.inch))
            binding.heightValue.setText(strHeight.toString())
        }

        // 몸무게
        val strWeight = StringBuffer()
        strWeight.append(Units.formatDecimal(calculationData?.weight!!))
        // weightType is used directly as an index into BMI_WEIGHT_TYPE, so a value outside that
        // array throws.
        strWeight.append(getContext()?.resources?.getStringArray(R.array.BMI_WEIGHT_TYPE)?.get(calculationData?.weightType!!))
        binding.weightValue.setText(strWeight.toString())

        // The summary joins the four strings above with " | " between them, in the order gender,
        // age, height, weight.
        val calcData = StringBuffer()
        calcData.append(strGender.toString())
            .append(" | ")
            .append(strAge.toString())
            .append(" | ")
            .append(strHeight.toString())
            .append(" | ")
            .append(strWeight.toString())
        binding.summaryText.setText(calcData.toString())

        val result = StringBuffer()
        result.append(Units.formatBmi(calculationData?.bmiValue!!))
        binding.bmiValue.setText(result.toString())

        var standardList: Array<Double>? = null

        // The age is used directly as the row index into the standard table. Every age above 20
        // maps to row 21, so all adults share one row.
        var age = calculationData?.age!!
        if(age > 20) {
            age = 21
        }

        standardList = if(calculationData?.gender == 0) {
            // 남자
            BmiStandardTable.INSTANCE.getMaleTable()[age]
        } else {
            // 여자
            BmiStandardTable.INSTANCE.getFemaleTable()[age]
        }

        // Upper end of the gauge in BMI units. Every segment and tick position below is divided by
        // it to get a 0–1 fraction.
        var maxBmi = 40.0

        // [ 리스트 설정]
        if(calculationData?.age!! > 20) {
            // [ 초기화 ]
            binding.speedView.reset()

            // [ 구간은 8개 ]
            val gauges = mutableListOf<Float>()
            // Eight segment widths for adults. The first runs from 0 to entry 0 minus 0.1. Each
            // middle width is the upper bound minus the lower bound of a band, taken from odd/even
            // index pairs; for example, entries 18.5 and 22.9 give 4.4. The last width runs from
            // entry 12 up to 40.
            gauges.add(standardList!![0]!!.toFloat() - 0.1f)  // 마름
            gauges.add(standardList[2]!!.toFloat() - standardList[1]!!.toFloat())
            gauges.add(standardList[4]!!.toFloat() - standardList[3]!!.toFloat())
            gauges.add(standardList[6]!!.toFloat() - standardList[5]!!.toFloat())
            gauges.add(standardList[8]!!.toFloat() - standardList[7]!!.toFloat())
            gauges.add(standardList[10]!!.toFloat() - standardList[9]!!.toFloat())
            gauges.add(standardList[12]!!.toFloat() - standardList[11]!!.toFloat())
            gauges.add(maxBmi.toFloat() - standardList[12]!!.toFloat())
            AppLogger.debug("offsets : $gauges")

            // color resource of each section
            val standardColors = intArrayOf(
                R.color.p_100, R.color.n_100, R.color.n_97_5, R.color.n_94_9,
                R.color.n_90, R.color.n_72_9, R.color.n_62_4, R.color.n_39_4
            )
            val speedometerSegments = mutableListOf<GaugeSegment>()
            // Segments are laid end to end by adding up the widths. With widths 18.4 and 4.4, the
            // first segment spans 0–0.46 and the second 0.46–0.57.
            var previousSpeed = 0f
            gauges.forEachIndexed { i, v ->
                speedometerSegments.add(
                    GaugeSegment(
                        previousSpeed / maxBmi.toFloat(),
                        // the last section always ends at the gauge end
                        if (i == gauges.lastIndex) 1f else (previousSpeed + v) / maxBmi.toFloat(),
                        ContextCompat.getColor(getContext()!!, standardColors[i]),
                        binding.speedView.getSpeedometerWidth(),
                        LineCap.BUTT
                    )
                )
                previousSpeed += v
            }
            binding.speedView.addSegments(speedometerSegments)

            // Ticks
            val ticks = mutableListOf<Float>()
            // Tick positions repeat the same running sum, so each tick sits on a segment boundary.
            // This gives 0, the inner boundaries, then 1: one more tick than there are segments.
            previousSpeed = 0f
            ticks.add(previousSpeed)
            gauges.forEachIndexed { i, pair ->
                if (i < gauges.lastIndex) {
                    ticks.add((previousSpeed + pair) / maxBmi.toFloat())
                }
                previousSpeed += pair
            }
            ticks.add(1f)
            binding.speedView.setTicks(ticks)

            // UI
            val uiTicks = mutableListOf<Float>()
            // These values are in BMI units, not fractions. There are nine here, matching the nine
            // tick positions above: 0, the odd-indexed lower bounds, entry 12, and 40.
            uiTicks.add(0f)
            uiTicks.add(standardList[1]!!.toFloat())
            uiTicks.add(standardList[3]!!.toFloat())
            uiTicks.add(standardList[5]!!.toFloat())
            uiTicks.add(standardList[7]!!.toFloat())
            uiTicks.add(standardList[9]!!.toFloat())
            uiTicks.add(standardList[11]!!.toFloat())
            uiTicks.add(standardList[12]!!.toFloat())
            uiTicks.add(maxBmi.toFloat())
            binding.speedView.setCustomTicks(uiTicks)

            // Ui 설정
            binding.adultRows.setVisibility(View.VISIBLE)
            binding.childLegend.setVisibility(View.GONE)

            // A reused row may still have an old selection, so all rows are cleared before one is
            // selected.
            binding.row6Layout.setSelected(false) // 마름
            binding.row7Layout.setSelected(false)
            binding.row8Layout.setSelected(false)
            binding.row9Layout.setSelected(false)
            binding.row10Layout.setSelected(false)
            binding.row11Layout.setSelected(false)
            binding.row12Layout.setSelected(false)
            binding.row13Layout.setSelected(false)

            // t is null when either the data or its bmiLevel is missing. In that case, and for any
            // level outside 1–8, no row stays selected.
            var t = if(calculationData == null)  null else calculationData?.bmiLevel
            if((t != null) && (t == 1)) {
                binding.row6Layout.setSelected(true)
            } else if((t != null) && (t == 2)) {
                binding.row7Layout.setSelected(true)
            }else if((t != null) && (t == 3)){
                binding.row8Layout.setSelected(true)
            }else if((t != null) && (t == 4)){
                binding.row9Layout.setSelected(true)
            }else if((t != null) && (t == 5)){
                binding.row10Layout.setSelected(true)
            }else if((t != null) && (t == 6)){
                binding.row11Layout.setSelected(true)
            }else if((t != null) && (t == 7)){
                binding.row12Layout.setSelected(true)
            }else if((t != null) && (t == 8)){
                binding.row13Layout.setSelected(true)
            }

        } else {

            // [ 초기화 ]
            binding.speedView.reset()

            // [ 구간은 4개 ]
            val gauges = mutableListOf<Float>()
            // For ages 20 and under there are four widths built from entries 0–5. The last runs
            // from entry 5 up to 40, so it covers entry 4 to entry 5 as well.
            gauges.add(standardList!![0]!!.toFloat() - 0.1f)  // 저체중
            gauges.add(standardList[2]!!.toFloat() - standardList[1]!!.toFloat())
            gauges.add(standardList[4]!!.toFloat() - standardList[3]!!.toFloat())
            gauges.add(maxBmi.toFloat() - standardList[5]!!.toFloat())
            AppLogger.debug("offsets : $gauges")

            // color resource of each section
            val standardColors = intArrayOf(R.color.n_97_5, R.color.n_94_9, R.color.n_90, R.color.n_72_9)
            val speedometerSegments = mutableListOf<GaugeSegment>()
            var previousSpeed = 0f
            // Same end-to-end layout as the adult branch: fractions of 40, with the last segment
            // forced to end at 1.
            gauges.forEachIndexed { i, v ->
                speedometerSegments.add(
                    GaugeSegment(
                        previousSpeed / maxBmi.toFloat(),
                        // the last section always ends at the gauge end
                        if (i == gauges.lastIndex) 1f else (previousSpeed + v) / maxBmi.toFloat(),
                        ContextCompat.getColor(getContext()!!, standardColors[i]),
                        binding.speedView.getSpeedometerWidth(),
                        LineCap.BUTT
                    )
                )
                previousSpeed += v
            }
            binding.speedView.addSegments(speedometerSegments)

            // Ticks
            val ticks = mutableListOf<Float>()
            // This gives five tick positions for four segments.
            previousSpeed = 0f
            ticks.add(previousSpeed)
            gauges.forEachIndexed { i, pair ->
                if (i < gauges.lastIndex) {
                    ticks.add((previousSpeed + pair) / maxBmi.toFloat())
                }
                previousSpeed += pair
            }
            ticks.add(1f)
            binding.speedView.setTicks(ticks)


            // UI
            val uiTicks = mutableListOf<Float>()
            // Five BMI values, matching the five tick positions above.
            uiTicks.add(0f)
            uiTicks.add(standardList[1]!!.toFloat())
            uiTicks.add(standardList[3]!!.toFloat())
            uiTicks.add(standardList[5]!!.toFloat())
            uiTicks.add(maxBmi.toFloat())
            binding.speedView.setCustomTicks(uiTicks)

            // Ui 설정
            binding.adultRows.setVisibility(View.GONE)
            binding.childLegend.setVisibility(View.VISIBLE)

            // Cleared before selecting for the same reason as the adult rows. Only levels 1–4
            // select a row.
            binding.row2Layout.setSelected(false)
            binding.row3Layout.setSelected(false)
            binding.row4Layout.setSelected(false)
            binding.row1Layout.setSelected(false)

            var t = if(calculationData == null)  null else calculationData?.bmiLevel
            if((t != null) && (t == 1)) {
                binding.row1Layout.setSelected(true)
            } else if((t != null) && (t == 2)) {
                binding.row2Layout.setSelected(true)
            }else if((t != null) && (t == 3)){
                binding.row3Layout.setSelected(true)
            }else if((t != null) && (t == 4)){
                binding.row4Layout.setSelected(true)
            }

            // The labels use one decimal place in the default locale, so the decimal separator can
            // be a comma. For example, an entry of 18.5 shows as "<18.5".
            binding.label1View.setText("<" + String.format("%.1f", standardList!![0]))
            binding.label2View.setText("" + String.format("%.1f", standardList!![1]) + "~" + String.format("%.1f", standardList!![2]))
            binding.label3View.setText("" + String.format("%.1f", standardList!![3]) + "~" + String.format("%.1f", standardList!![4]))
            binding.label4View.setText(">=" + String.format("%.1f", standardList!![5]))
        }

        // [ 값설정 ]
        Handler(Looper.getMainLooper()).postDelayed({
            // With a zero delay the task still runs on a later main-looper turn. Every rebind
            // moves the needle back to 0 and animates it to the BMI over one second.
            binding.speedView.setSpeedAt(0f)
            // A null bmiValue throws here, inside the posted task rather than during bind.
            binding.speedView.speedTo(calculationData?.bmiValue?.toFloat()!!, 1000L)
        }, 0L)
    }



    // 공유
    fun onShareClick(view: View) {

        val context = getContext()
        // Does nothing when the holder has no context.
        context?.let {
            Units.share(context, context.getString(R.string.result_calculation3), calculationData?.getCalculationResultShareText())
        }
    }

    override fun onClick(v: View) {

    }

    companion object {
        /**
         * Inflates the result layout without attaching it (attachToRoot is false), because the
         * RecyclerView attaches item views itself.
         */
        fun newInstance(parent: ViewGroup, listener: ItemListener?): CalculationViewHolder {
            // result item layout
            val viewDataBinding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.list_item_calculation_result, parent, false)
            val view: View = viewDataBinding.root
            return CalculationViewHolder(parent, view, viewDataBinding, listener)
        }
    }
}
