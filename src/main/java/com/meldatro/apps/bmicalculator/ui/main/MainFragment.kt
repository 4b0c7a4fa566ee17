/*
 * Runs a calculator form for age, gender, height and weight, keeping one shared CalculationData in
 * step with every keystroke and unit choice. Text watchers on each field parse the text, write the
 * matching CalculationData property and rewrite the field's helper text. The chosen height and
 * weight units are stored as int preferences, and some helpers read those preferences, so each
 * preference must be written before the helper runs. Tapping calculate either marks the empty
 * fields or runs the calculation, inserts the JSON into history and starts the result screen.
 * setCalculationData fills the form back in from a given object.
 */
package com.meldatro.apps.bmicalculator.ui.main

import listener.MainFragmentItemListener
import base.BaseBindingFragment
import app.binding.CalculatorBinding
import history.HistoryItem
import extension.textString
import filter.DecimalDigitsInputFilter
import logging.AppLogger
import common.utils.Units
import keyboard.KeyboardHeightProvider
import keyboard.KeyboardHeightListener
import com.meldatro.apps.bmicalculator.R
import com.meldatro.apps.bmicalculator.data.CalculationData
import com.meldatro.apps.bmicalculator.room.database.DatabaseManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.RadioGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Listens for gender changes as RadioGroup.OnCheckedChangeListener and for keyboard height changes
 * from KeyboardHeightProvider as KeyboardHeightListener.
 */
class MainFragment : BaseBindingFragment<CalculatorBinding, MainFragmentItemListener>(R.layout.fragment_main, MainFragmentItemListener::class), RadioGroup.OnCheckedChangeListener, KeyboardHeightListener {

    /**
     * Registered in a property initializer, so registration happens while the fragment is being
     * constructed, before it is created, which registerForActivityResult requires. Results are
     * routed to onActivityResult.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            this::onActivityResult
        )

    /**
     * Replaced as a whole by onResetClick and setCalculationData, so every listener reads this
     * property at call time rather than holding an earlier instance.
     */
    private var calculationData = CalculationData()
    /**
     * Stays null until setupViews builds it, so every call goes through a null check.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    /**
     * The listeners are registered before setupViews runs. This matters because setupViews resets
     * the form, and that reset's setText and isChecked calls are meant to reach those listeners.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        registerEdgeToEdge()
        setupToolbar()
        setupGenderListener()
        setupBindings()
        // Runs last because onResetClick inside it changes text and checked state, which fires the
        // watchers and gender listener registered by the calls above.
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // The ad and keyboard work runs only while the fragment is actually shown.
        // onVisibilityChanged calls onResume again once the fragment becomes visible while already
        // resumed.
        if (!isVisible) return
        showAdIfNeeded()
        keyboardHeightProvider?.attach(this)
    }

    override fun onPause() {
        super.onPause()
        // Pausing stops height callbacks while the fragment is not resumed. The next visible
        // onResume attaches the fragment again.
        keyboardHeightProvider?.pause()
    }

    /**
     * Detaching releases the provider's reference to this fragment once its view is gone.
     * onResume attaches it again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        keyboardHeightProvider?.attach(null)
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)
        // Calls onResume directly, which also calls super.onResume again, so the visibility-gated
        // ad and keyboard work runs when a resumed fragment becomes visible.
        if (isVisibleToUser && isResumed) {
            onResume()
        }
    }

    private fun showAdIfNeeded() {
        // The loaded flag is set only the first time, so later resumes find it set and do nothing.
        if (!isLoaded()) {
            setLoaded(true)
        }
    }

    private fun onActivityResult(result: ActivityResult) {
        val intent = result.data
    }

    /**
     * A height of zero or less counts as the keyboard being closed. Then all six inputs drop
     * focus, so no field keeps focus without a keyboard, and their focus listeners run with
     * hasFocus false.
     */
    override fun onKeyboardHeightChanged(height: Int, navigationBarHeight: Int) {
        AppLogger.log("onKeyboardHeightChanged height : $height")
        if (height <= 0) {
            mBinding?.ageEdit?.clearFocus()
            mBinding?.cmEdit?.clearFocus()
            mBinding?.ftEdit?.clearFocus()
            mBinding?.inchEdit?.clearFocus()
            mBinding?.weightKgEdit?.clearFocus()
            mBinding?.weightLbEdit?.clearFocus()
        }
    }

    fun scrollToTop() {
        // Scrolls to offset 1 rather than 0. That is still under the 300 threshold in
        // onScrollChanged, so the arrow is hidden once the scroll arrives.
        mBinding?.scrollView?.smoothScrollTo(0, 1)
    }

    companion object {
        /**
         * Attaches an empty argument bundle, so arguments is not null on the new instance.
         */
        fun newInstance(): MainFragment {
            val args = Bundle()

            return MainFragment().apply {
                arguments = args
            }
        }
    }

    private fun setupViews() {
        initSpinners()
        setupInputFilters()
        initKeyboardHeightProvider()
        setupScrollListener()
        // The view argument is ignored by onResetClick, so infoLayout only fills the parameter.
        // The !! throws if the binding is null. The form starts from the reset state, with both
        // unit preferences at 0.
        onResetClick(mBinding?.infoLayout!!)
        autoCalculate(0)
        autoCalculate(1)
    }

    private fun setupScrollListener() {
        mBinding?.scrollView?.setOnScrollChangeListener { scrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(scrollView as NestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }

    private fun onScrollChanged(scrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The threshold is in scroll pixels. For example, scrollY 301 shows the arrow, while 300
        // or less hides it.
        if (scrollY > 300) {
            mBinding?.scrollArrow?.setVisibleArrow(View.VISIBLE)
        } else {
            mBinding?.scrollArrow?.setVisibleArrow(View.GONE)
        }
    }


    private fun initKeyboardHeightProvider() {
        keyboardHeightProvider = KeyboardHeightProvider(requireActivity())
        // The refresh and attach run in a later main-thread message, after the current
        // onViewCreated sequence has returned.
        Handler(Looper.getMainLooper()).post { refreshKeyboardHeightProvider() }
    }

    private fun refreshKeyboardHeightProvider() {
        keyboardHeightProvider?.refresh()
        keyboardHeightProvider?.attach(this)
    }

    private fun setupBindings() {

    }

    private fun setupToolbar() {
    }

    private fun setupGenderListener() {
        mBinding?.genderGroup?.setOnCheckedChangeListener(this)
    }

    /**
     * Rebuilt on every call, from reset, from setupViews and from populateViews. Each call sets
     * the adapters and text again and replaces the earlier click, dismiss and focus listeners. A
     * stored index outside the string array throws when the array is read.
     */
    private fun initSpinners() {
        var type = Units.getIntPreference(requireContext(), "HEIGHT_UNIT_TYPE", 0)

        AppLogger.log("initSpinner heightType: $type")

        // 데이터 세팅
        val unitHeightList = resources.getStringArray(R.array.height_unit_type)
        val unitHeightSpinnerList = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, unitHeightList)

        // Height
        val heightDropdown = mBinding?.heightUnitLayout?.editText as? AutoCompleteTextView
        heightDropdown?.apply {
            setAdapter(unitHeightSpinnerList)

            // With false as the second argument, setText does not filter the adapter, so setting
            // the label does not open the list.
            setText(unitHeightList[type], false)

            setOnDismissListener {
                // Dropping focus on dismiss lets the next tap gain focus again, and the focus
                // listener below then reopens the list.
                dismissHeightDropdown(this)
            }

            setOnItemClickListener { parent, view, position, id ->
                onHeightUnitSelected(parent, view, position, id)
            }

            setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    AppLogger.log("AutoCompleteTextView onFocusChange hasFocus : $hasFocus")
                    // The soft keyboard is asked to hide first, and the list opens 150 ms later on
                    // the main thread.
                    if (hasFocus) {
                        Units.hideKeyboard(requireContext())
                        Handler(Looper.getMainLooper()).postDelayed({
                            showDropDown()
                        }, 150L)
                    }
                }
            })
        }

        // 데이터 세팅
        type = Units.getIntPreference(requireContext(), "WEIGHT_UNIT_TYPE", 0)

        AppLogger.log("initSpinner weightType : $type")
        val unitWeightList = resources.getStringArray(R.array.weight_unit_type)
        val unitWeightSpinnerList = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, unitWeightList)

        // Weight
        val weightDropdown = mBinding?.weightUnitLayout?.editText as? AutoCompleteTextView
        weightDropdown?.apply {
            setAdapter(unitWeightSpinnerList)

            setText(unitWeightList[type], false)

            setOnDismissListener {
                dismissWeightDropdown(this)
            }

            setOnItemClickListener { parent, view, position, id ->
                onWeightUnitSelected(parent, view, position, id)
            }

            setOnFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(view: View?, hasFocus: Boolean) {
                    AppLogger.log("AutoCompleteTextView onFocusChange hasFocus : $hasFocus")
                    if (hasFocus) {
                        Units.hideKeyboard(requireContext())
                        Handler(Looper.getMainLooper()).postDelayed({
                            showDropDown()
                        }, 150L)
                    }
                }
            })
        }
    }



    private fun dismissHeightDropdown(autoCompleteTextView: AutoCompleteTextView) {
        autoCompleteTextView.clearFocus()
    }

    // 아이템 클릭 이벤트
    private fun onHeightUnitSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // heightType decides which height field onCalculateClick checks: 0 checks cm, and any
        // other value checks feet.
        calculationData.heightType = position
        AppLogger.log("position : $position")
        Units.setIntPreference(requireContext(), "HEIGHT_UNIT_TYPE", position)
        updateHeightHelper()
        // 칸 노출
        if (position == 0) {// Metric
            mBinding?.cmLayout?.visibility = View.VISIBLE
            mBinding?.ftInLayout?.visibility = View.GONE
        } else {// Imperial
            mBinding?.cmLayout?.visibility = View.GONE
            mBinding?.ftInLayout?.visibility = View.VISIBLE
        }
        autoCalculate(0)
    }


    private fun dismissWeightDropdown(autoCompleteTextView: AutoCompleteTextView) {
        autoCompleteTextView.clearFocus()
    }

    // 아이템 클릭 이벤트
    private fun onWeightUnitSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The preference is written before updateWeightHelper, because that helper picks the kg or
        // lb field from the preference. In the other order it would read the field of the previous
        // unit.
        calculationData.weightType = position
        AppLogger.log("position : $position")
        Units.setIntPreference(requireContext(), "WEIGHT_UNIT_TYPE", position)
        updateWeightHelper()
        // 칸 노출
        if (position == 0) {// Kg
            mBinding?.weightKgLayout?.visibility = View.VISIBLE
            mBinding?.weightLbLayout?.visibility = View.GONE
        } else {// Lbs
            mBinding?.weightKgLayout?.visibility = View.GONE
            mBinding?.weightLbLayout?.visibility = View.VISIBLE
        }
        autoCalculate(1)
    }

    private fun setupInputFilters() {
        // Age
        mBinding?.ageEdit?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
        // Each watcher in this method does its work in onTextChanged. That keeps the matching
        // CalculationData property equal to the parsed field text after every edit, including
        // programmatic setText calls.
        mBinding?.ageEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateAgeHelper()
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
        mBinding?.ageEdit?.setOnFocusChangeListener { view, hasFocus ->
            onAgeFocusChanged(view, hasFocus)
        }

        mBinding?.cmEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateHeightHelper()
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
        mBinding?.cmEdit?.setOnFocusChangeListener { view, hasFocus ->
            onHeightFocusChanged(view, hasFocus)
        }

        // Height1
        mBinding?.ftEdit?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
        mBinding?.ftEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateHeight1Helper()
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
        mBinding?.ftEdit?.setOnFocusChangeListener { view, hasFocus ->
            onHeight1FocusChanged(view, hasFocus)
        }

        // Height2
        mBinding?.inchEdit?.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(3, 2))
        mBinding?.inchEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateHeight2Helper()
            }

            override fun afterTextChanged(s: Editable) {
            }

        })

        mBinding?.inchEdit?.setOnFocusChangeListener { view, hasFocus ->
            onHeight2FocusChanged(view, hasFocus)
        }

        // Weight
        mBinding?.weightKgEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateWeightHelper()
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
        mBinding?.weightKgEdit?.setOnFocusChangeListener { view, hasFocus ->
            onWeightFocusChanged(view, hasFocus)
        }

        mBinding?.weightLbEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateWeightHelper()
            }

            override fun afterTextChanged(s: Editable) {
            }

        })
        mBinding?.weightLbEdit?.setOnFocusChangeListener { view, hasFocus ->
            onWeight2FocusChanged(view, hasFocus)
        }

    }

    /**
     * All six focus handlers follow one pattern. Gaining focus requests a new layout of the field,
     * and losing focus calls clearFocus on that same field.
     */
    private fun onWeightFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            mBinding?.weightKgEdit?.requestLayout()
        } else {
            mBinding?.weightKgEdit?.clearFocus()
        }
    }

    private fun onWeight2FocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            mBinding?.weightLbEdit?.requestLayout()
        } else {
            mBinding?.weightLbEdit?.clearFocus()
        }
    }

    private fun onHeight1FocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            mBinding?.ftEdit?.requestLayout()
        } else {
            mBinding?.ftEdit?.clearFocus()
        }
    }

    private fun onHeight2FocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            mBinding?.inchEdit?.requestLayout()
        } else {
            mBinding?.inchEdit?.clearFocus()
        }
    }

    private fun onAgeFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            mBinding?.ageEdit?.requestLayout()
        } else {
            mBinding?.ageEdit?.clearFocus()
        }
    }

    private fun onHeightFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            mBinding?.cmEdit?.requestLayout()
        } else {
            mBinding?.cmEdit?.clearFocus()
        }
    }

    private fun updateWeightHelper() {
        val weightSp = StringBuffer(getString(R.string.all_lbl_weight))
        weightSp.append(" : ")
        val weightType = Units.getIntPreference(requireContext(), "WEIGHT_UNIT_TYPE", 0)
        val unitWeightList = resources.getStringArray(R.array.weight_unit_type)
        val weightEdit = if (weightType == 0) mBinding?.weightKgEdit else mBinding?.weightLbEdit
        val weightLayout = if (weightType == 0) mBinding?.weightKgLayout else mBinding?.weightLbLayout
        if (!TextUtils.isEmpty(weightEdit?.text.toString())) {
            val lastWeight = weightEdit?.text?.textString()?.toDoubleOrNull() ?: 0.0
            calculationData.weight = lastWeight
            weightSp.append(Units.formatDecimal(lastWeight)).append(unitWeightList[weightType])
            weightLayout?.helperText = weightSp.toString()
        } else {
            calculationData.weight = 0.0
            weightSp.append(Units.formatDecimal(0.0)).append(unitWeightList[weightType])
            weightLayout?.helperText = weightSp.toString()
        }
    }

    /**
     * Called on every gender change, so every helper text is rebuilt and every parsed value is
     * written again into calculationData.
     */
    private fun updateAllHelpers() {
        updateAgeHelper()
        updateHeightHelper()
        updateHeight1Helper()
        updateHeight2Helper()
        updateWeightHelper()
    }

    /**
     * Empty or unparsable text stores age 0, and the helper shows 0 with the age unit label.
     */
    private fun updateAgeHelper() {
        val ageStr = mBinding?.ageEdit?.text.toString()
        val sb = StringBuffer()
        sb.append(getString(R.string.main_lbl_age))
        sb.append(" : ")

        if (!TextUtils.isEmpty(ageStr)) {
            val newAge = mBinding?.ageEdit?.text?.textString()?.toIntOrNull() ?: 0
            calculationData.age = newAge
            sb.append(newAge).append(getString(R.string.all_lbl_age_unit))
            mBinding?.ageLayout?.helperText = sb.toString()
        } else {
            calculationData.age = 0
            sb.append(0).append(getString(R.string.all_lbl_age_unit))
            mBinding?.ageLayout?.helperText = sb.toString()
        }
        AppLogger.log("ageSb : $sb")
    }


    /**
     * Always reads the cm field, whatever unit is selected, and stores the value unconverted in
     * height.
     */
    private fun updateHeightHelper() {
        val heightSp = StringBuffer(getString(R.string.all_lbl_height))
        heightSp.append(" : ")
        val heightEdit = mBinding?.cmEdit
        val heightLayout = mBinding?.cmLayout

        if (!TextUtils.isEmpty(heightEdit?.text.toString())) {
            val lastHeight = heightEdit?.text?.textString()?.toDoubleOrNull() ?: 0.0
            calculationData.height = lastHeight
            heightSp.append(Units.formatDecimal(lastHeight)).append(getString(R.string.all_lbl_cm))
            heightLayout?.helperText = heightSp.toString()
        } else {
            calculationData.height = 0.0
            heightSp.append(Units.formatDecimal(0.0)).append(getString(R.string.all_lbl_cm))
            heightLayout?.helperText = heightSp.toString()
        }
    }

    /**
     * Parses the feet field into height1, the only part of an imperial height that
     * onCalculateClick checks.
     */
    private fun updateHeight1Helper() {
        val heightSp = StringBuffer(getString(R.string.all_lbl_height))
        heightSp.append(" : ")
        Units.getIntPreference(requireContext(), "HEIGHT_UNIT_TYPE", 0)
        resources.getStringArray(R.array.height_unit_type)
        val heightEdit = mBinding?.ftEdit
        val heightLayout = mBinding?.ftLayout

        if (!TextUtils.isEmpty(heightEdit?.text.toString())) {
            val lastHeight = heightEdit?.text?.textString()?.toDoubleOrNull() ?: 0.0
            calculationData.height1 = lastHeight
            heightSp.append(Units.formatDecimal(lastHeight)).append(getString(R.string.all_lbl_feet))
            heightLayout?.helperText = heightSp.toString()
        } else {
            calculationData.height1 = 0.0
            heightSp.append(Units.formatDecimal(0.0)).append(getString(R.string.all_lbl_feet))
            heightLayout?.helperText = heightSp.toString()
        }
    }

    /**
     * Parses the inch field into height2. Empty or unparsable text stores 0.0.
     */
    private fun updateHeight2Helper() {
        val heightSp = StringBuffer(getString(R.string.all_lbl_height))
        heightSp.append(" : ")
        val heightEdit = mBinding?.inchEdit
        val heightLayout = mBinding?.inchLayout

        if (!TextUtils.isEmpty(heightEdit?.text.toString())) {
            val lastHeight = heightEdit?.text?.textString()?.toDoubleOrNull() ?: 0.0
            calculationData.height2 = lastHeight
            heightSp.append(Units.formatDecimal(lastHeight)).append(getString(R.string.all_lbl_inch))
            heightLayout?.helperText = heightSp.toString()
        } else {
            calculationData.height2 = 0.0
            heightSp.append(Units.formatDecimal(0.0)).append(getString(R.string.all_lbl_inch))
            heightLayout?.helperText = heightSp.toString()
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Only genderGroup is handled. An id matching neither button leaves gender unchanged, but
        // the helpers are still refreshed.
        if (group == mBinding?.genderGroup) {
            if (checkedId == mBinding?.maleButton?.id) {
                calculationData.gender = 0
            } else if (checkedId == mBinding?.femaleButton?.id) {
                calculationData.gender = 1
            }
            updateAllHelpers()
        }
    }

    private fun autoCalculate(type: Int) {
        AppLogger.log("autoCalculate")
    }

    /**
     * Does nothing when the fragment has no context. Any nonzero isCalculationCheck takes the
     * error branch. There the checks run independently, so several fields can shake and show
     * errors in one tap: age 0, age 1, the empty height field for the current unit, and weight 0.0
     * on the visible weight field.
     */
    fun onCalculateClick(view: View) {
        context?.let {
            val intent = Intent(it, CalculationResultActivity::class.java)
            if (calculationData.isCalculationCheck != 0) {
                Units.vibrate(it, 10L)
                val errorAnim = AnimationUtils.loadAnimation(it, R.anim.shake)
                if (calculationData.age == 0) {
                    mBinding?.ageLayout?.startAnimation(errorAnim)
                    mBinding?.ageLayout?.error = getString(R.string.age_error)
                }
                // Age 1 gets its own message, age_error2, separate from the age_error shown for 0.
                if (calculationData.age == 1) {
                    mBinding?.ageLayout?.startAnimation(errorAnim)
                    mBinding?.ageLayout?.error = getString(R.string.age_error2)
                }
                if (calculationData.heightType == 0) {
                    if (calculationData.height == 0.0) {
                        mBinding?.cmLayout?.startAnimation(errorAnim)
                        mBinding?.cmLayout?.error = getString(R.string.height_error)
                    }
                } else {
                    if (calculationData.height1 == 0.0) {
                        mBinding?.ftLayout?.startAnimation(errorAnim)
                        mBinding?.ftLayout?.error = getString(R.string.height_error)
                    }
                }
                if (calculationData.weight == 0.0) {
                    if (calculationData.weightType == 0) {
                        mBinding?.weightKgLayout?.startAnimation(errorAnim)
                        mBinding?.weightKgLayout?.error = getString(R.string.weight_error)
                    } else {
                        mBinding?.weightLbLayout?.startAnimation(errorAnim)
                        mBinding?.weightLbLayout?.error = getString(R.string.weight_error)
                    }
                }
            } else {

                // The coroutine runs on the main thread in the fragment's lifecycle scope, so it is
                // cancelled when the fragment is destroyed and never launches through an
                // unregistered launcher. Only the history insert runs on Dispatchers.IO.
                lifecycleScope.launch {
                    // Called before toJsonString, so whatever it writes into calculationData is
                    // included in both the stored JSON and the intent extra.
                    calculationData.startCalculationResult()

                    val historyItem = HistoryItem()
                    val resultJson = calculationData.toJsonString()
                    AppLogger.log("resultJson : $resultJson")
                    historyItem.setResultJson(resultJson)

                    withContext(Dispatchers.IO) {
                        // If getInstance returns null, the insert is skipped and the result screen
                        // still opens.
                        val historyDao = DatabaseManager.getInstance(it)?.historyDao()
                        historyDao?.insert(historyItem)
                    }

                    // Runs only after withContext returns, so the history insert has finished
                    // before the result activity starts.
                    intent.putExtra("CALCULATION_INFO", calculationData)
                    resultLauncher.launch(intent)
                }
            }
        }

    }

    /**
     * The new CalculationData is assigned before the fields are cleared, so the watchers fired by
     * setText("") write zeros into the fresh object. Checking male fires onCheckedChanged only
     * when the checked state actually changes.
     */
    fun onResetClick(view: View) {
        Units.hideKeyboard(context)
        calculationData = CalculationData()

        mBinding?.maleButton?.isChecked = true
        mBinding?.femaleButton?.isChecked = false

        // Both preferences go back to 0 before initSpinners reads them, so both dropdowns show the
        // first unit label.
        Units.setIntPreference(requireContext(), "HEIGHT_UNIT_TYPE", 0)
        Units.setIntPreference(requireContext(), "WEIGHT_UNIT_TYPE", 0)

        mBinding?.ageEdit?.setText("")
        mBinding?.cmEdit?.setText("")
        mBinding?.ftEdit?.setText("")
        mBinding?.inchEdit?.setText("")
        mBinding?.weightKgEdit?.setText("")
        mBinding?.weightLbEdit?.setText("")

        initSpinners()

        // Visibility follows the unit defaults of the new CalculationData, using the same rule as
        // the selection handlers: 0 shows the metric or kg field, and any other value shows the
        // other field.
        if (calculationData.heightType == 0) {
            mBinding?.cmLayout?.visibility = View.VISIBLE
            mBinding?.ftInLayout?.visibility = View.GONE
        } else {
            mBinding?.cmLayout?.visibility = View.GONE
            mBinding?.ftInLayout?.visibility = View.VISIBLE
        }

        if (calculationData.weightType == 0) {
            mBinding?.weightKgLayout?.visibility = View.VISIBLE
            mBinding?.weightLbLayout?.visibility = View.GONE
        } else {
            mBinding?.weightKgLayout?.visibility = View.GONE
            mBinding?.weightLbLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Shows a static information dialog when a context is present. The OK handler is empty.
     */
    fun onInfoClick(view: View) {
        context?.let {
            val dialog = MaterialDialog(it)
            dialog.title(R.string.infoTitle)
            dialog.message(R.string.info_2)
            dialog.positiveButton(android.R.string.ok) { }
            dialog.show()
        }
    }

    fun setCalculationData(data: CalculationData?) {
        // A null argument throws here, before anything is logged or posted.
        this.calculationData = data!!
        AppLogger.log("calculatorDataSetting : $data")
        // With a 0 ms delay, populateViews still runs in a later main-thread message rather than
        // inside this call.
        Handler(Looper.getMainLooper()).postDelayed({
            populateViews()   // 뷰 반영
        }, 0L)
    }

    /**
     * Each setText here fires the field's watcher, which parses the text again and writes it back
     * into calculationData. For example, age 0 is written as "0" and read back as 0. The helper
     * texts are refreshed along the way.
     */
    private fun populateViews() {
        // Age
        val ageSb = StringBuffer().append(calculationData.age)
        with(mBinding?.ageEdit) {
            this?.setText(ageSb.toString())
        }

        // Height
        Units.setIntPreference(requireContext(), "HEIGHT_UNIT_TYPE", calculationData.heightType)
        // 0 fills the cm field from height. Any other value fills feet from height1 and inches
        // from height2.
        when (calculationData.heightType) {
            0 -> {
                mBinding?.cmLayout?.visibility = View.VISIBLE
                mBinding?.ftInLayout?.visibility = View.GONE
                val heightCmSb = StringBuffer().append(Units.formatDecimal(calculationData.height))
                mBinding?.cmEdit?.setText(heightCmSb.toString())
            }
            else -> {
                mBinding?.cmLayout?.visibility = View.GONE
                mBinding?.ftInLayout?.visibility = View.VISIBLE
                val heightFtSb = StringBuffer().append(Units.formatDecimal(calculationData.height1))
                mBinding?.ftEdit?.setText(heightFtSb.toString())
                val heightInchSb = StringBuffer().append(Units.formatDecimal(calculationData.height2))
                mBinding?.inchEdit?.setText(heightInchSb.toString())
            }
        }

        // Weight
        val weightEdit = when (calculationData.weightType) {
            0 -> {
                mBinding?.weightKgLayout?.visibility = View.VISIBLE
                mBinding?.weightLbLayout?.visibility = View.GONE
                mBinding?.weightKgEdit
            }
            else -> {
                mBinding?.weightKgLayout?.visibility = View.GONE
                mBinding?.weightLbLayout?.visibility = View.VISIBLE
                mBinding?.weightLbEdit
            }
        }
        // Written before the weight text is set, so the updateWeightHelper fired by that setText
        // selects the same field that is being filled.
        Units.setIntPreference(requireContext(), "WEIGHT_UNIT_TYPE", calculationData.weightType)

        val weightSb = StringBuffer().append(Units.formatDecimal(calculationData.weight))
        weightEdit?.setText(weightSb.toString())


        // Gender
        if (calculationData.gender == 0) {
            mBinding?.maleButton?.isChecked = true
            mBinding?.femaleButton?.isChecked = false
        } else if (calculationData.gender == 1) {
            mBinding?.maleButton?.isChecked = false
            mBinding?.femaleButton?.isChecked = true
        }


        // initSpinner
        initSpinners()
    }

}
