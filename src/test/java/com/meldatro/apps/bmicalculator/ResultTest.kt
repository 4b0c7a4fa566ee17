/*
 * Opens CalculationResultActivity directly with a prepared CalculationData and checks the single
 * result row it shows, for an adult and for a child. show calls startCalculationResult, puts the
 * data into the intent under CALCULATION_INFO, builds and settles the activity, then returns it
 * with the binding of list position 0. The adult case covers the eight-level table and gauge,
 * sharing and the toolbar's back button. The child case covers the four-level legend and its
 * bounds.
 */
package com.meldatro.apps.bmicalculator

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import app.binding.ResultBinding
import com.meldatro.apps.bmicalculator.TestSupport.settle
import com.meldatro.apps.bmicalculator.custom.toolbar.CustomToolbar
import com.meldatro.apps.bmicalculator.data.CalculationData
import com.meldatro.apps.bmicalculator.ui.main.CalculationResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResultTest {

    private fun show(data: CalculationData): Pair<CalculationResultActivity, ResultBinding> {
        data.startCalculationResult()
        val intent = Intent(RuntimeEnvironment.getApplication(), CalculationResultActivity::class.java)
            .putExtra("CALCULATION_INFO", data)
        val activity = Robolectric.buildActivity(CalculationResultActivity::class.java, intent).setup().get()
        settle()
        return activity to TestSupport.rowBinding(activity.findViewById(R.id.recycler_view), 0)
    }

    @Test
    fun adultResultShowsBmiLevelGaugeAndShares() {
        val (activity, row) = show(CalculationData().apply { age = 35; height = 175.0; weight = 70.0 })

        // With no gender set, a male is shown; 70 kg at 175 cm is 22.857, displayed as 22.86.
        assertEquals("Male | 35 years old | 175cm | 70kg", row.summaryText.text.toString())
        assertEquals("22.86", row.bmiValue.text.toString())
        val levelRows = listOf(row.row6Layout, row.row7Layout, row.row8Layout, row.row9Layout, row.row10Layout, row.row11Layout, row.row12Layout, row.row13Layout)
        // For 22.86, only the fourth of the eight adult level rows is selected.
        assertEquals(listOf(false, false, false, true, false, false, false, false), levelRows.map { it.isSelected })
        assertEquals(View.VISIBLE, row.adultRows.visibility)
        assertEquals(View.GONE, row.childLegend.visibility)
        assertEquals(8, row.speedView.segments.size)
        // The gauge takes the unrounded BMI, 22.857, across eight segments.
        assertEquals(22.857f, row.speedView.speed, 0.01f)

        // The share view starts a chooser whose text opens with a header, the inputs and the BMI.
        row.mboundView7.performClick()
        val text = TestSupport.sharedText(shadowOf(activity).nextStartedActivity)
        assertTrue(text, text.startsWith("[BMI calculation result]\nGender : Male\nAge : 35 years\nHeight : 175cm\nWeight : 70kg\n\nBMI : 22.86"))

        val toolbar = activity.findViewById<CustomToolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun childResultShowsFourLevelsWithTheirBounds() {
        // gender 1 is female; heightType and weightType 1 select feet and inches and pounds, with
        // height1 as feet and height2 as inches.
        val (_, row) = show(CalculationData().apply { age = 10; gender = 1; heightType = 1; height1 = 4.0; height2 = 7.0; weightType = 1; weight = 75.0 })

        assertEquals("Female | 10 years old | 4ft 7in | 75lb", row.summaryText.text.toString())
        assertEquals(View.GONE, row.adultRows.visibility)
        assertEquals(View.VISIBLE, row.childLegend.visibility)
        assertEquals(listOf("<14.0", "14.0~19.9", "19.9~23.0", ">=23.0"), listOf(row.label1View, row.label2View, row.label3View, row.label4View).map { it.text.toString() })
        // 75 lb at 4 ft 7 in is a BMI of 17.43: normal for a girl of 10.
        assertEquals(listOf(false, true, false, false), listOf(row.row1Layout, row.row2Layout, row.row3Layout, row.row4Layout).map { it.isSelected })
        // The child gauge has one segment per level, four in all.
        assertEquals(4, row.speedView.segments.size)
    }
}
