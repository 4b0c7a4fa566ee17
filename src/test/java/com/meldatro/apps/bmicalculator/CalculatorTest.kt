/*
 * Drives the calculator tab of MainActivity through TestSupport and checks what reaches the form,
 * the saved rows and the result screen. Before and after each test, the DatabaseManager singleton
 * is closed and cleared, so rows never carry over from one test to the next. TestSupport.calculate
 * fills the form, taps Calculate and waits for the intent that MainActivity starts. Tests then
 * inspect that intent, the database through savedRows, and the form's binding. The fixed 360 by
 * 480 dp screen is what the layout-dependent checks run against, such as scrolling the form to 301
 * px.
 */
package com.meldatro.apps.bmicalculator

import android.content.Context
import android.os.Vibrator
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.binding.ResultBinding
import com.meldatro.apps.bmicalculator.TestSupport.calculate
import com.meldatro.apps.bmicalculator.TestSupport.calculationOf
import com.meldatro.apps.bmicalculator.TestSupport.calculator
import com.meldatro.apps.bmicalculator.TestSupport.choose
import com.meldatro.apps.bmicalculator.TestSupport.settle
import com.meldatro.apps.bmicalculator.TestSupport.startMain
import com.meldatro.apps.bmicalculator.room.database.DatabaseManager
import com.meldatro.apps.bmicalculator.ui.main.CalculationResultActivity
import com.meldatro.apps.bmicalculator.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h480dp")
class CalculatorTest {

    /**
     * Runs on both sides of every test: the old instance is closed and its static field nulled, so
     * the next getInstance opens a fresh database.
     */
    @Before
    fun setUp() = TestSupport.resetDatabase()

    @After
    fun tearDown() = TestSupport.resetDatabase()

    @Test
    fun calculateStoresTheRowAndOpensTheResult() {
        val activity = startMain()
        // 175 cm and 70 kg give 70 / 1.75² = 22.857, and the 0.005 tolerance accepts it against
        // 22.86.
        val intent = calculate(activity, "35", female = false, heightCm = "175", weightKg = "70")

        assertEquals(CalculationResultActivity::class.java.name, intent.component!!.className)
        val data = calculationOf(intent)
        assertEquals(22.86, data.bmiValue, 0.005)
        val rows = TestSupport.savedRows()
        assertEquals(1, rows.size)
        // The row keeps the whole calculation as JSON, so its age can be checked as plain text.
        assertTrue(rows[0].resultJson.contains("\"age\":35"))

        // The result screen is built from the very intent MainActivity started, so its extras
        // alone must be enough to show the row.
        val result = Robolectric.buildActivity(CalculationResultActivity::class.java, intent).setup().get()
        settle()
        val row = TestSupport.rowBinding<ResultBinding>(result.findViewById(R.id.recycler_view), 0)
        assertEquals("22.86", row.bmiValue.text.toString())
    }

    @Test
    fun leavingWhileTheRowIsSavedOpensNoResult() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        val binding = calculator(controller.get()).mBinding!!
        binding.ageEdit.setText("35")
        binding.cmEdit.setText("175")
        binding.weightKgEdit.setText("70")
        // Another writer holds the database, so the row is still being saved when the user leaves.
        val held = CountDownLatch(1)
        val release = CountDownLatch(1)
        // The transaction counts down held once it owns the database, then blocks until release is
        // counted down.
        val writer = Executors.newSingleThreadExecutor().submit {
            DatabaseManager.getInstance(RuntimeEnvironment.getApplication())!!.runInTransaction { held.countDown(); release.await() }
        }
        // Waiting on held makes sure the database is taken before the tap, so the app's insert has
        // to queue behind it.
        held.await()
        binding.calculateButton.performClick()
        // The activity is torn down while its insert is still blocked.
        controller.pause().stop().destroy()
        // Releasing only now lets the insert finish after the screen is gone, and writer.get()
        // rethrows anything the holding thread threw.
        release.countDown()
        writer.get()

        // The row is still saved, yet no result screen may be started for the destroyed activity.
        TestSupport.waitUntil { TestSupport.savedRows().size == 1 }
        settle()
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun imperialUnitsAreConvertedAndRemembered() {
        val activity = startMain()
        // 5 ft 9 in (175.26 cm) and 154 lb (about 69.85 kg) work out to a BMI of about 22.74.
        val data = calculationOf(calculate(activity, "35", female = false, feet = "5", inches = "9", weightLb = "154"))

        assertEquals(22.74, data.bmiValue, 0.005)
        val binding = calculator(activity).mBinding!!
        assertEquals(View.VISIBLE, binding.ftInLayout.visibility)
        assertEquals(View.GONE, binding.cmLayout.visibility)
        assertEquals(View.VISIBLE, binding.weightLbLayout.visibility)
        // Both units are stored in the bmi_calculator preferences as index 1, the second entry of
        // each dropdown.
        val preferences = activity.getSharedPreferences("bmi_calculator", Context.MODE_PRIVATE)
        assertEquals(1, preferences.getInt("HEIGHT_UNIT_TYPE", 0))
        assertEquals(1, preferences.getInt("WEIGHT_UNIT_TYPE", 0))
    }

    @Test
    fun badInputShowsEachErrorVibratesAndOpensNothing() {
        val activity = startMain()
        val binding = calculator(activity).mBinding!!
        // An empty form is submitted.
        binding.calculateButton.performClick()
        // These are checked before settling, while the vibration and the age field's animation
        // from the failed tap are still recorded.
        assertEquals(10L, shadowOf(activity.getSystemService(Vibrator::class.java)).milliseconds)
        assertNotNull(binding.ageLayout.animation)
        // Error texts are compared only after pending work has run.
        settle()

        assertEquals(activity.getString(R.string.age_error), binding.ageLayout.error)
        assertEquals(activity.getString(R.string.height_error), binding.cmLayout.error)
        assertEquals(activity.getString(R.string.weight_error), binding.weightKgLayout.error)
        assertNull(shadowOf(activity).nextStartedActivity)

        // Age 1 has its own message; in feet and pounds the feet and pound fields are checked.
        choose(binding.heightUnitDropdown, 1)
        choose(binding.weightUnitDropdown, 1)
        binding.ageEdit.setText("1")
        binding.calculateButton.performClick()
        settle()
        assertEquals(activity.getString(R.string.age_error2), binding.ageLayout.error)
        assertEquals(activity.getString(R.string.height_error), binding.ftLayout.error)
        assertEquals(activity.getString(R.string.weight_error), binding.weightLbLayout.error)
        // Neither failed tap saved a row.
        assertTrue(TestSupport.savedRows().isEmpty())
    }

    @Test
    fun fieldsGroupDigitsAndKeepTheirLimits() {
        val binding = calculator(startMain()).mBinding!!
        "1234".forEach { binding.weightKgEdit.text!!.append(it) }
        // Typing one character at a time lets the field's formatting act on each keystroke: the
        // field shows a thousands separator, and the helper text keeps the plain number.
        assertEquals("1,234", binding.weightKgEdit.text.toString())
        assertEquals("Weight : 1234kg", binding.weightKgLayout.helperText.toString())

        // At most 3 digits and 2 decimals of inches.
        "12.345".forEach { binding.inchEdit.text!!.append(it) }
        // The fifth character, a third decimal, is refused, which leaves 12.34.
        assertEquals("12.34", binding.inchEdit.text.toString())
        binding.inchEdit.setText("")
        "1234".forEach { binding.inchEdit.text!!.append(it) }
        // Without a decimal point, the fourth digit is refused, which leaves 123.
        assertEquals("123", binding.inchEdit.text.toString())
    }

    @Test
    fun resetEmptiesTheFormAndInfoOpensTheDialog() {
        val activity = startMain()
        // A female, imperial calculation first moves every control off its default, so the reset
        // has something to undo.
        calculate(activity, "35", female = true, feet = "5", inches = "9", weightLb = "154")
        val binding = calculator(activity).mBinding!!

        binding.resetLayout.performClick()
        settle()
        listOf(binding.ageEdit, binding.cmEdit, binding.ftEdit, binding.inchEdit, binding.weightKgEdit, binding.weightLbEdit)
            .forEach { assertEquals("", it.text.toString()) }
        assertEquals("cm", binding.heightUnitDropdown.text.toString())
        assertEquals("kg", binding.weightUnitDropdown.text.toString())
        assertTrue(binding.maleButton.isChecked)
        assertEquals(View.VISIBLE, binding.cmLayout.visibility)
        assertEquals(View.GONE, binding.weightLbLayout.visibility)

        binding.infoLayout.performClick()
        // The info tap must have produced the most recently shown dialog.
        val dialog = TestSupport.latestDialog()
        assertTrue(dialog.isShowing)
    }

    @Test
    fun closingTheKeyboardClearsFocus() {
        val activity = startMain()
        val binding = calculator(activity).mBinding!!
        binding.cmEdit.requestFocus()
        assertTrue(binding.cmEdit.isFocused)

        fun keyboard(height: Int) = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, height)).build()
        // A 300 px IME inset marks an open keyboard, which leaves focus alone; the later zero
        // inset marks it closed, which must clear focus.
        ViewCompat.dispatchApplyWindowInsets(activity.window.decorView, keyboard(300))
        assertTrue(binding.cmEdit.isFocused)
        ViewCompat.dispatchApplyWindowInsets(activity.window.decorView, keyboard(0))
        assertFalse(binding.cmEdit.isFocused)
    }

    @Test
    fun scrollArrowShowsPast300pxAndScrollsBackUp() {
        val binding = calculator(startMain()).mBinding!!
        assertEquals(View.GONE, binding.scrollArrow.visibility)
        // 301 is one pixel past the 300 px threshold at which the arrow appears.
        binding.scrollView.scrollTo(0, 301)
        assertEquals(301, binding.scrollView.scrollY)
        assertEquals(View.VISIBLE, binding.scrollArrow.visibility)

        binding.scrollArrow.performClick()
        // The smooth scroll advances frame by frame as the view is drawn.
        repeat(100) {
            // 100 frames of 16 ms give the animation 1.6 s of simulated time to reach the top.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            binding.scrollView.computeScroll()
        }
        assertEquals(0, binding.scrollView.scrollY)
        // Once back at the top, the arrow hides again.
        assertEquals(View.GONE, binding.scrollArrow.visibility)
    }
}
