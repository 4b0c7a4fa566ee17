/*
 * Checks the history tab of MainActivity: how saved calculations are listed, deleted, edited,
 * reopened, shared, reloaded and scrolled. Rows reach the database in two ways.
 * TestSupport.calculate goes through the calculator; save inserts directly on a background thread,
 * so the list is not told. showHistory selects the second tab, finds the fragment by its tag and
 * polls until the adapter holds the expected count. row then lays the list out until the wanted
 * holder exists. Each test starts and ends with the database singleton closed and cleared.
 */
package com.meldatro.apps.bmicalculator

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.binding.HistoryItemBinding
import com.google.android.material.tabs.TabLayout
import com.meldatro.apps.bmicalculator.TestSupport.calculate
import com.meldatro.apps.bmicalculator.TestSupport.calculationOf
import com.meldatro.apps.bmicalculator.TestSupport.calculator
import com.meldatro.apps.bmicalculator.TestSupport.confirm
import com.meldatro.apps.bmicalculator.TestSupport.latestDialog
import com.meldatro.apps.bmicalculator.TestSupport.rowBinding
import com.meldatro.apps.bmicalculator.TestSupport.savedRows
import com.meldatro.apps.bmicalculator.TestSupport.settle
import com.meldatro.apps.bmicalculator.TestSupport.startMain
import com.meldatro.apps.bmicalculator.TestSupport.waitUntil
import com.meldatro.apps.bmicalculator.data.CalculationData
import com.meldatro.apps.bmicalculator.room.database.DatabaseManager
import com.meldatro.apps.bmicalculator.ui.main.CalculationResultActivity
import com.meldatro.apps.bmicalculator.ui.main.HistoryFragment
import com.meldatro.apps.bmicalculator.ui.main.MainActivity
import history.HistoryItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    @Before
    fun setUp() = TestSupport.resetDatabase()

    @After
    fun tearDown() = TestSupport.resetDatabase()

    /**
     * The tab layout puts the calculator at index 0 and the history at index 1.
     */
    private fun tabs(activity: MainActivity) = activity.findViewById<TabLayout>(R.id.tab_layout)

    /** Switches to the history tab and waits for it to show rows rows. */
    private fun showHistory(activity: MainActivity, rows: Int): HistoryFragment {
        tabs(activity).getTabAt(1)!!.select()
        val history = activity.supportFragmentManager.findFragmentByTag("history") as HistoryFragment
        // Rows load asynchronously, so the count is polled rather than read once.
        waitUntil { history.mBinding!!.recyclerView.adapter!!.itemCount == rows }
        return history
    }

    private fun row(history: HistoryFragment, position: Int): HistoryItemBinding = rowBinding(history.mBinding!!.recyclerView, position)

    @Test
    fun savedCalculationsListNewestFirstAndDeleteRemovesOne() {
        val activity = startMain()
        calculate(activity, "35", female = false, heightCm = "175", weightKg = "70")
        calculate(activity, "28", female = true, heightCm = "160", weightKg = "55")
        val history = showHistory(activity, 2)

        // Newest first: the later 55 kg at 160 cm (55 / 1.6² = 21.48) sits above the earlier
        // 22.86.
        assertEquals(listOf("21.48", "22.86"), (0..1).map { row(history, it).bmiValue.text.toString() })
        assertEquals("Female | 28 years old | 160cm | 55kg", row(history, 0).summaryText.text.toString())
        assertEquals("Female", row(history, 0).genderValue.text.toString())
        // The date reads as year-month-day, then some middle part, then hours, minutes and
        // seconds.
        assertTrue(row(history, 1).dateText.text.matches(Regex("\\d{4}-\\d{2}-\\d{2} .+ \\d{2}:\\d{2}:\\d{2}")))

        // Position 1 is the older, 35-year-old row; it is removed only once the dialog is
        // confirmed.
        row(history, 1).deleteButton.performClick()
        confirm(latestDialog())
        waitUntil { history.mBinding!!.recyclerView.adapter!!.itemCount == 1 }
        val left = savedRows()
        assertEquals(1, left.size)
        // The row that remains is the 28-year-old's.
        assertTrue(left[0].resultJson.contains("\"age\":28"))
    }

    @Test
    fun emptyStateShowsWithoutRowsAndItsButtonGoesToTheCalculator() {
        val activity = startMain()
        var history = showHistory(activity, 0)
        // The empty state only appears after the empty load, so its visibility is polled.
        waitUntil { history.mBinding!!.scrollView.visibility == View.VISIBLE }

        // The empty state's button switches back to the calculator tab.
        history.mBinding!!.actionButton.performClick()
        settle()
        assertEquals(0, tabs(activity).selectedTabPosition)
        assertTrue(calculator(activity).isVisible)

        calculate(activity, "35", female = false, heightCm = "175", weightKg = "70")
        history = showHistory(activity, 1)
        // A row hides the empty state, and deleting that row must bring it back.
        assertEquals(View.GONE, history.mBinding!!.scrollView.visibility)
        row(history, 0).deleteButton.performClick()
        confirm(latestDialog())
        waitUntil { history.mBinding!!.scrollView.visibility == View.VISIBLE }
        assertTrue(savedRows().isEmpty())
    }

    @Test
    fun editFillsTheCalculatorAndTheCardOpensTheResult() {
        val activity = startMain()
        calculate(activity, "35", female = true, feet = "5", inches = "9", weightLb = "154")
        val form = calculator(activity).mBinding!!
        // Resetting the form first means any values seen after Edit can only have come from the
        // saved row.
        form.resetLayout.performClick()
        val history = showHistory(activity, 1)

        row(history, 0).editButton.performClick()
        settle()
        assertEquals(0, tabs(activity).selectedTabPosition)
        // Edit copies the row's age, feet, inches and pounds back into the form, together with its
        // gender and units.
        assertEquals(listOf("35", "5", "9", "154"), listOf(form.ageEdit, form.ftEdit, form.inchEdit, form.weightLbEdit).map { it.text.toString() })
        assertTrue(form.femaleButton.isChecked)
        assertEquals("ft / in", form.heightUnitDropdown.text.toString())
        assertEquals("lb", form.weightUnitDropdown.text.toString())
        assertEquals(View.VISIBLE, form.ftInLayout.visibility)

        tabs(activity).getTabAt(1)!!.select()
        settle()
        // Back on the history tab, tapping the row's card opens the result screen for that
        // calculation.
        row(history, 0).mboundView1.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(CalculationResultActivity::class.java.name, opened.component!!.className)
        assertEquals(35, calculationOf(opened).age)

        // Sharing a row offers a chooser whose text keeps the pound unit.
        row(history, 0).shareButton.performClick()
        assertTrue(TestSupport.sharedText(shadowOf(activity).nextStartedActivity).contains("Weight : 154lb"))
    }

    /** Saves a row as another screen would, behind the history's back. */
    private fun save(data: CalculationData, date: Date = Date()) {
        // startCalculationResult runs before toJsonString, the same order ResultTest.show keeps
        // before handing data on.
        data.startCalculationResult()
        // The insert runs off the main thread, and get() blocks until it finishes, so the row
        // exists when save returns.
        Executors.newSingleThreadExecutor().submit {
            DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).historyDao().insert(HistoryItem().apply { resultJson = data.toJsonString(); this.date = date })
        }.get()
    }

    @Test
    fun pullingDownReloadsFromTheDatabase() {
        val activity = startMain()
        val history = showHistory(activity, 0)
        // Saved on the last Monday of 2025, which already lies in week 1 of 2026.
        save(CalculationData().apply { age = 40; height = 180.0; weight = 81.0 }, GregorianCalendar(2025, Calendar.DECEMBER, 29, 10, 0).time)

        // The list learns of the inserted row only through a refresh.
        val refresh = history.mBinding!!.refreshLayout
        // Measured and laid out at 480 by 800, so the touch points below fall inside it.
        refresh.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        refresh.layout(0, 0, 480, 800)
        // A press at y 10, a small move to 30 and a long drag to 700 before release pull far
        // enough down to start the refresh.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 30f, MotionEvent.ACTION_MOVE to 700f, MotionEvent.ACTION_UP to 700f).forEach { (action, y) ->
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100f, y, 0))
        }
        waitUntil { history.mBinding!!.recyclerView.adapter!!.itemCount == 1 }
        // 81 kg at 180 cm gives 81 / 1.8² = 25.00.
        assertEquals("25.00", row(history, 0).bmiValue.text.toString())
        // The calendar year 2025 must lead the date; a week-based year would print 2026 for this
        // day.
        assertTrue(row(history, 0).dateText.text.startsWith("2025-12-29 "))
    }

    @Test
    fun scrollArrowShowsDownTheListAndTakesItBackToTheTop() {
        // These rows are in the database before the activity starts, so the first load already
        // finds all three.
        repeat(3) { save(CalculationData().apply { age = 40; height = 180.0; weight = 81.0 }) }
        val history = showHistory(startMain(), 3)
        val binding = history.mBinding!!
        // Fetching the first row forces a layout pass. The list is then laid out at a fixed 800 px
        // height, within which it is scrolled.
        rowBinding<HistoryItemBinding>(binding.recyclerView, 0)
        binding.recyclerView.layout(0, 0, 480, 800)

        binding.recyclerView.scrollBy(0, 400)
        assertEquals(View.VISIBLE, binding.scrollArrow.visibility)
        binding.scrollArrow.performClick()
        // The arrow scrolls back smoothly, so the offset is polled until it reaches 0.
        waitUntil { binding.recyclerView.computeVerticalScrollOffset() == 0 }
        assertEquals(View.GONE, binding.scrollArrow.visibility)
    }
}
