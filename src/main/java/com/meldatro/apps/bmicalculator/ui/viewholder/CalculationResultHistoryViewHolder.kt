/*
 * Binds one saved history entry to a list row. The entry's result JSON is parsed into
 * calculationData, which fills the text labels and then builds gauge segments, ticks and tick
 * labels from the standards-table row for the stored age and gender. The gauge needle is set in a
 * main-looper post after the segments are rebuilt. The click handlers read the item and
 * calculationData kept by the last bind, so they depend on onBindView having run. Delete removes
 * the entry from the database on the IO dispatcher, then updates the adapter and listener on the
 * main thread.
 */
package com.meldatro.apps.bmicalculator.ui.viewholder

import com.meldatro.apps.bmicalculator.custom.adapter.CustomMultiItemAdapter
import com.github.anastr.speedviewlib.GaugeSegment
import com.github.anastr.speedviewlib.LineCap
import androidx.core.content.ContextCompat
import app.binding.AbstractHistoryItemBinding
import base.BaseViewHolder
import logging.AppLogger
import main.ItemListener
import standards.BmiStandardTable
import history.HistoryItem
import common.utils.JsonHelper
import common.utils.Units
import com.afollestad.materialdialogs.MaterialDialog
import com.meldatro.apps.bmicalculator.R
import com.meldatro.apps.bmicalculator.data.CalculationData
import com.meldatro.apps.bmicalculator.room.database.DatabaseManager
import com.fasterxml.jackson.core.type.TypeReference
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList

/**
 * Shows one saved history row. The row's resultJson holds the calculation, which is parsed and
 * drawn as text labels and a BMI gauge. The gauge uses an eight-band scale for ages over 20 and a
 * four-band scale otherwise.
 */
class CalculationResultHistoryViewHolder(parent: ViewGroup, itemView: View?, binding: ViewDataBinding, listener: ItemListener?) : BaseViewHolder(itemView), View.OnClickListener {
    /**
     * The init block casts the passed ViewDataBinding to this type, so a binding from any other
     * layout throws ClassCastException on construction.
     */
    private val binding: AbstractHistoryItemBinding
    /**
     * Replaced on every bind and null after a failed parse; onShareClick reads it later, so a
     * share uses whatever the last bind left.
     */
    private var calculationData: CalculationData? = null
    private val listener: ItemListener?
    private var item: HistoryItem? = null
    /**
     * The parent and context are stored before the adapter lookup because that lookup goes through
     * getParentView(). The parent must be a RecyclerView whose adapter is a
     * CustomMultiItemAdapter, or a cast here throws.
     */
    init {
        this.binding = binding as AbstractHistoryItemBinding
        setParentView(parent)
        setContext(parent.context)
        setAdapter((getParentView() as RecyclerView).getAdapter() as CustomMultiItemAdapter)
        this.listener = listener
        initBindings()
        initListeners()
    }

    private fun initBindings() {}
    private fun initListeners() {}

    override fun onClick(v: View) {}

    /**
     * This is the generic base-class entry point; any non-null argument that is not a HistoryItem
     * throws ClassCastException.
     */
    override fun bind(h: Any?) {
        onBindView(h as HistoryItem?)
    }

    fun onBindView(h: HistoryItem?) {
        item = h
        // Pushes the item and this holder into layout variables by their generated ids.
        // executePendingBindings applies those expressions now instead of on a later frame, so
        // they run before the manual text assignments below.
        binding.setVariable(
            3,
            h
        )

        binding.setVariable(
            5,
            this
        )

        binding.executePendingBindings()
        try {
            // If getInstance returns null, calculationData ends up null, which is the same path as
            // a failed parse.
            val jsonFactory: JsonHelper? = JsonHelper.getInstance()
            val typeRef: TypeReference<CalculationData?> =
                object : TypeReference<CalculationData?>() {}

            // If parsing fails or the JSON is null, calculationData is null. The first !! below
            // then throws into the catch, so that bind sets only the gender label and the date.
            calculationData = jsonFactory?.parse(h?.getResultJson(), typeRef)

            val sb: StringBuffer = StringBuffer()

            // Only gender 0 is shown as male; any other value, including null, is shown as female.
            if (calculationData?.getGender() == 0) {
                sb.append(getContext()?.getString(R.string.male))
            } else {
                sb.append(getContext()?.getString(R.string.female))
            }
            binding.genderValue.text = sb.toString()

            val sb2: StringBuffer = StringBuffer()
            // The age number is followed by the unit string, so an age of 34 shows as "34" plus
            // the full_age text.
            sb2.append(calculationData?.getAge())
            sb2.append(getContext()?.getString(R.string.full_age))
            binding.ageValue.text = sb2.toString()

            val sb3: StringBuffer = StringBuffer()
            // Height type 0 shows a single height with its unit label from height_units. Any other
            // type shows height1 in feet and height2 in inches.
            if (calculationData?.getHeightType() == 0) {
                sb3.append(
                    Units.formatDecimal(
                        calculationData!!.getHeight()!!.toDouble()
                    )
                )
                sb3.append(
                    getContext()?.resources?.getStringArray(R.array.height_units)?.get(calculationData?.getHeightType()!!)
                )
                binding.heightValue.text = sb3.toString()
            } else {
                sb3.append(
                    Units.formatDecimal(
                        calculationData!!.getHeight1()!!.toDouble()
                    )
                )
                sb3.append(getContext()?.getString(R.string.feet))
                sb3.append(" ")
                sb3.append(
                    Units.formatDecimal(
                        calculationData!!.getHeight2()!!.toDouble()
                    )
                )
                sb3.append(getContext()?.getString(R.string.inches))

                binding.heightValue.text = sb3.toString()
            }

            val sb4: StringBuffer = StringBuffer()
            // The weight unit label is chosen by indexing weight_values with weightType; an index
            // outside that array throws into the catch.
            sb4.append(Units.formatDecimal(calculationData!!.getWeight()!!.toDouble()))
            sb4.append(
                getContext()?.resources
                    ?.getStringArray(R.array.weight_values)?.get(calculationData?.getWeightType()!!)
            )
            binding.weightValue.text = sb4.toString()
            val sb5: StringBuffer = StringBuffer()
            // The summary joins the four labels already built, as gender | age | height | weight.
            sb5.append(sb.toString()).append(" | ").append(sb2.toString()).append(" | ")
                .append(sb3.toString())
                .append(" | ").append(sb4.toString())
            binding.summaryText.text = sb5.toString()

            val sb6: StringBuffer = StringBuffer()
            sb6.append(Units.formatBmi(calculationData!!.getBmiValue()!!))
            binding.bmiValue.text = sb6.toString()

            // Picks the standards-table row: ages up to 20 index the table directly, and every
            // older age uses row 21. The table therefore needs at least 22 rows, and an age with
            // no row throws into the catch.
            var itemIndex: Int = calculationData!!.getAge()!!

            if (calculationData!!.getAge()!! > 20) {
                itemIndex = 21
            }

            // The adult branch reads entries 0 through 12 of this row and the younger branch reads
            // entries 0 through 5, so a shorter row throws into the catch.
            var standards: Array<Double?>?
            if (calculationData?.getGender() == 0) {
                standards = BmiStandardTable.INSTANCE.getMaleTable()[itemIndex]
            } else {
                standards = BmiStandardTable.INSTANCE.getFemaleTable()[itemIndex]
            }

            // Ages above 20 use the eight-band scale, younger ages the four-band scale
            if (calculationData!!.getAge()!! > 20) {
                // Runs on every bind before segments and ticks are added, because a recycled
                // holder's gauge still carries the setup of the row it showed before.
                binding.speedView.reset()

                // Each offset is a band width in BMI units on a 0 to 40 scale. The first width is
                // standards[0] minus 0.1, each middle width is standards[2k] minus
                // standards[2k-1], and the last runs from standards[12] up to 40. For example,
                // standards[0] of 18.5 gives a first width of 18.4.
                val offsets: MutableList<Float> = ArrayList<Float>()
                offsets.add(standards!![0]!!.toFloat() - 0.1f)
                offsets.add(standards!![2]!!.toFloat() - standards!![1]!!.toFloat())
                offsets.add(standards!![4]!!.toFloat() - standards!![3]!!.toFloat())
                offsets.add(standards!![6]!!.toFloat() - standards!![5]!!.toFloat())
                offsets.add(standards!![8]!!.toFloat() - standards!![7]!!.toFloat())
                offsets.add(standards!![10]!!.toFloat() - standards!![9]!!.toFloat())
                offsets.add(standards!![12]!!.toFloat() - standards!![11]!!.toFloat())
                offsets.add(40F - standards!![12]!!.toFloat())
                AppLogger.debug("offsets : " + offsets)
                // Segment edges are running sums of the offsets divided by 40, which maps BMI onto
                // the gauge's 0 to 1 range, and the last segment always ends at 1. With a first
                // width of 18.4, the first segment spans 0 to 0.46.
                binding.speedView.addSegments(
                    mutableListOf(
                        GaugeSegment(
                            0f,
                            offsets[0] / 40f, ContextCompat.getColor(
                                getContext()!!, R.color.p_100
                            ), binding.speedView.getSpeedometerWidth(), LineCap.BUTT
                        ),
                        GaugeSegment(
                            offsets[0] / 40f,
                            (offsets[0] + offsets[1]) / 40f, ContextCompat.getColor(
                                getContext()!!, R.color.n_100
                            ), binding.speedView.getSpeedometerWidth(), LineCap.BUTT
                        ),
                        GaugeSegment(
                            (offsets[0] + offsets[1]) / 40f,
                            (offsets[0] + offsets[1] + offsets[2]) / 40f, ContextCompat.getColor(
                                getContext()!!, R.color.n_97_5
                            ), binding.speedView.getSpeedometerWidth(), LineCap.BUTT
                        ),
                        GaugeSegment(
                            (offsets[0] + offsets[1] + offsets[2]) / 40f,
                            (offsets[0] + offsets[1] + offsets[2] + offsets[3]) / 40f, ContextCompat.getColor(
                                getContext()!!, R.color.n_94_9
                            ), binding.speedView.getSpeedometerWidth(), LineCap.BUTT
                        ),
                        GaugeSegment(
                            (offsets[0] + offsets[1] + offsets[2] + offsets[3]) / 40f,
                            (offsets[0] + offsets[1] + offsets[2] + offsets[3] + offsets[4]) / 40f, ContextCompat.getColor(
                                getContext()!!, R.color.n_90
                            ), binding.speedView.getSpeedometerWidth(), LineCap.BUTT
                        ),
                        GaugeSegment(
                            (offsets[0] + offsets[1] + offsets[2] + offsets[3] + offsets[4]) / 40f,
                            (offsets[0] + offsets[1] + offsets[2] + offsets[3] + offsets[4] + offsets[5]) / 40f, ContextCompat.getColor(
                                getContext()!!, R.color.n_72_9
                            ), binding.speedView.getSpeedometerWidth(), LineCap.BUTT
                        ),
                        GaugeSegment(
                            (offsets[0] + offsets[1] + offsets[2] + offsets[3] + offsets[4] + offsets[5]) / 40f,
                            (offsets[0] + offsets[1] + offsets[2] + offsets[3] + offsets[4] + offsets[5] + offsets[6]) / 40f, ContextCompat.getColor(
                                getContext()!!, R.color.n_62_4
                            ), binding.speedView.getSpeedometerWidth(), LineCap.BUTT
                        ),
                        GaugeSegment(
                            (offsets[0] + offsets[1] + offsets[2] + offsets[3] + offsets[4] + offsets[5] + offsets[6]) / 40f,
                            1f, ContextCompat.getColor(getContext()!!, R.color.n_39_4), binding.speedView.getSpeedometerWidth(), LineCap.BUTT
                        )
                    )
                )
                // The tick positions are the same running fractions as the segment edges, so each
                // of the nine ticks sits on a band boundary.
                binding.speedView.setTicks(
                    listOf(
                        0f,
                        offsets[0] / 40f,
                        (offsets[0] + offsets[1]) / 40f,
                        (offsets[0] + offsets[1] + offsets[2]) / 40f,
                        (offsets[0] + offsets[1] + offsets[2] + offsets[3]) / 40f,
                        (offsets[0] + offsets[1] + offsets[2] + offsets[3] + offsets[4]) / 40f,
                        (offsets[0] + offsets[1] + offsets[2] + offsets[3] + offsets[4] + offsets[5]) / 40f,
                        (offsets[0] + offsets[1] + offsets[2] + offsets[3] + offsets[4] + offsets[5] + offsets[6]) / 40f,
                        1f
                    )
                )
                // These nine labels pair one-to-one with the nine tick positions above. They show
                // 0, the lower bounds standards[1], [3] through [11], and then 40 for the last two
                // positions.
                binding.speedView.setCustomTicks(
                    listOf(
                        0f,
                        standards!![1]!!.toFloat(),
                        standards!![3]!!.toFloat(),
                        standards!![5]!!.toFloat(),
                        standards!![7]!!.toFloat(),
                        standards!![9]!!.toFloat(),
                        standards!![11]!!.toFloat(),
                        40f,
                        40f
                    )
                )

                // The adult legend and the under-21 legend are mutually exclusive.
                binding.adultLegend.visibility = View.VISIBLE
                binding.childLegend.visibility = View.GONE

                // All eight adult rows are cleared first because a recycled row may still show an
                // earlier selection. A level outside 1 to 8, or null, leaves no row selected.
                binding.row7Layout.isSelected = false
                binding.row8Layout.isSelected = false
                binding.row9Layout.isSelected = false
                binding.row10Layout.isSelected = false
                binding.row11Layout.isSelected = false
                binding.row12Layout.isSelected = false
                binding.row13Layout.isSelected = false
                binding.row14Layout.isSelected = false

                // BMI levels 1 through 8 map in order to rows 7 through 14.
                when (calculationData?.getBMILevel()) {
                    1 -> {
                        binding.row7Layout.isSelected = true
                    }

                    2 -> {
                        binding.row8Layout.isSelected = true
                    }

                    3 -> {
                        binding.row9Layout.isSelected = true
                    }

                    4 -> {
                        binding.row10Layout.isSelected = true
                    }

                    5 -> {
                        binding.row11Layout.isSelected = true
                    }

                    6 -> {
                        binding.row12Layout.isSelected = true
                    }

                    7 -> {
                        binding.row13Layout.isSelected = true
                    }

                    8 -> {
                        binding.row14Layout.isSelected = true
                    }
                }
            } else {
                binding.speedView.reset()

                // Same scheme with four bands: three widths taken from entries 0 to 4, and a last
                // band from standards[5] up to 40.
                val offsets: MutableList<Float> = ArrayList<Float>()
                offsets.add(standards!![0]!!.toFloat() - 0.1f)
                offsets.add(standards!![2]!!.toFloat() - standards!![1]!!.toFloat())
                offsets.add(standards!![4]!!.toFloat() - standards!![3]!!.toFloat())
                offsets.add(40F - standards!![5]!!.toFloat())
                AppLogger.debug("offsets : " + offsets)
                binding.speedView.addSegments(
                    mutableListOf(
                        GaugeSegment(
                            0f,
                            offsets[0] / 40f, ContextCompat.getColor(
                                getContext()!!, R.color.n_97_5
                            ), binding.speedView.getSpeedometerWidth(), LineCap.BUTT
                        ),
                        GaugeSegment(
                            offsets[0] / 40f,
                            (offsets[0] + offsets[1]) / 40f, ContextCompat.getColor(
                                getContext()!!, R.color.n_94_9
                            ), binding.speedView.getSpeedometerWidth(), LineCap.BUTT
                        ),
                        GaugeSegment(
                            (offsets[0] + offsets[1]) / 40f,
                            (offsets[0] + offsets[1] + offsets[2]) / 40f, ContextCompat.getColor(
                                getContext()!!, R.color.n_90
                            ), binding.speedView.getSpeedometerWidth(), LineCap.BUTT
                        ),
                        GaugeSegment(
                            (offsets[0] + offsets[1] + offsets[2]) / 40f,
                            1f, ContextCompat.getColor(getContext()!!, R.color.n_72_9), binding.speedView.getSpeedometerWidth(), LineCap.BUTT
                        )
                    )
                )
                // Five ticks bound the four bands, and the five custom labels below line up with
                // them.
                binding.speedView.setTicks(
                    listOf(
                        0f,
                        offsets[0] / 40f,
                        (offsets[0] + offsets[1]) / 40f,
                        (offsets[0] + offsets[1] + offsets[2]) / 40f,
                        1f
                    )
                )
                binding.speedView.setCustomTicks(
                    listOf(
                        0f,
                        standards!![1]!!.toFloat(),
                        standards!![3]!!.toFloat(),
                        standards!![5]!!.toFloat(),
                        40f
                    )
                )

                binding.adultLegend.visibility = View.GONE
                binding.childLegend.visibility = View.VISIBLE

                // Rows 1 to 4 are cleared for the same reuse reason as the adult rows; only levels
                // 1 to 4 select one.
                binding.row1Layout.isSelected = false
                binding.row2Layout.isSelected = false
                binding.row3Layout.isSelected = false
                binding.row4Layout.isSelected = false

                when (calculationData?.getBMILevel()) {
                    1 -> {
                        binding.row1Layout.isSelected = true
                    }

                    2 -> {
                        binding.row2Layout.isSelected = true
                    }

                    3 -> {
                        binding.row3Layout.isSelected = true
                    }

                    4 -> {
                        binding.row4Layout.isSelected = true
                    }
                }

                // The four legend texts come straight from the table row, formatted to one
                // decimal. For example, standards[0] of 14.0 gives "<14.0" and standards[5] of
                // 21.0 gives ">=21.0".
                binding.label1View.text = String.format("<%.1f", standards!![0])
                binding.label2View.text =
                    String.format("%.1f~%.1f", standards!![1], standards!![2])
                binding.label3View.text =
                    String.format("%.1f~%.1f", standards!![3], standards!![4])
                binding.label4View.text = String.format(">=%.1f", standards!![5])

            }

            // Posting with delay 0 runs the needle update on the main looper after the current
            // bind returns, so the segments and ticks are already in place. The lambda reads
            // calculationData when it runs, not now, so a rebind before then makes it use the
            // newer value.
            val normalHandler: Handler = Handler(Looper.getMainLooper())
            normalHandler.postDelayed(Runnable {
                binding.speedView.setSpeedAt(calculationData?.getBmiValue()!!.toFloat())
            }, 0)
        } catch (e: Exception) {
            // Labels not reached before the exception keep whatever a previous bind left in this
            // recycled row.
            e.printStackTrace()
        }

        // Set outside the try so the date shows even when the JSON fails. The pattern gives a
        // 12-hour time with an AM/PM marker, and a null item or date throws out of bind.
        binding.dateText.text =
            Units.formatDate(h?.getDate()!!.getTime(), "yyyy-MM-dd a hh:mm:ss")
    }

    /**
     * Shows a cancelable confirm dialog, and only the positive button deletes. The database delete
     * runs on the IO dispatcher, and the adapter and listener updates switch back to Main because
     * they touch the views.
     */
    fun onDeleteClick(view: View) {
        val context = getContext()
        if (context != null) {
            val dialog = MaterialDialog(context)
            dialog.message(R.string.item_delete_message)
            dialog.cancelable(true)
            dialog.positiveButton(android.R.string.ok) {
                CoroutineScope(Dispatchers.IO).launch {
                    // The deleted entity is the item from the last bind, not one re-read from the
                    // adapter.
                    DatabaseManager.getInstance(getContext())?.historyDao()?.delete(item!!)
                    withContext(Dispatchers.Main) {
                        // The position is read on the main thread after the delete. removeItem
                        // runs before notifyItemRemoved so the adapter's data already matches what
                        // the notification reports.
                        getAdapter()?.removeItem(bindingAdapterPosition)
                        getAdapter()?.notifyItemRemoved(bindingAdapterPosition)
                        listener?.onDataChanged(true)
                    }
                }
            }
            dialog.negativeButton(android.R.string.cancel)
            dialog.show()
        }
    }

    /**
     * Passes the share text of the last parsed calculation; after a failed parse calculationData
     * is null, so the text passed is null too.
     */
    fun onShareClick(view: View) {
        val context = getContext()
        if (context != null) {
            Units.share(
                context,
                context.getString(R.string.share),
                calculationData?.getCalculationResultShareText()
            )
        }
    }

    fun onEditClick(view: View) {
        // Hands the listener the raw result JSON of the bound item, not parsed data.
        listener?.onEdit(item?.getResultJson()!!)
    }

    fun onItemClick(view: View) {
        // Passes the same raw result JSON as onEditClick, again without parsing it.
        listener?.onItemClick(item?.getResultJson()!!)
    }

    companion object {
        /**
         * Inflates the history row layout with attachToRoot false, since RecyclerView attaches
         * holder views itself. The parent is passed on so the holder can find the list's adapter.
         */
        fun create(parent: ViewGroup, listener: ItemListener?): CalculationResultHistoryViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.list_item_calculation_result_history, parent, false
            )
            return CalculationResultHistoryViewHolder(
                parent,
                binding.root,
                binding,
                listener
            )
        }
    }
}
