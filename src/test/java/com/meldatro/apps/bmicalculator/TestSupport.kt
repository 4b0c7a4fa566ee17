package com.meldatro.apps.bmicalculator

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.meldatro.apps.bmicalculator.data.CalculationData
import com.meldatro.apps.bmicalculator.room.database.DatabaseManager
import com.meldatro.apps.bmicalculator.ui.main.MainActivity
import com.meldatro.apps.bmicalculator.ui.main.MainFragment
import history.HistoryItem
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.Executors

/** Drives the app as a user would: frames, background work, dialogs and the saved rows. */
object TestSupport {

    /** Runs the main looper, waiting for background work, until condition holds (10 s at most). */
    fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Lets pending frames, bindings and animations run. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Each test starts with no database open, so it gets its own file. */
    fun resetDatabase() {
        val field = DatabaseManager::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as DatabaseManager?)?.close()
        field.set(null, null)
    }

    /** The saved rows, read off the main thread as Room demands. */
    fun savedRows(): List<HistoryItem> = Executors.newSingleThreadExecutor().submit<List<HistoryItem>> {
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).historyDao().getAll()
    }.get()

    fun startMain(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        return activity
    }

    fun calculator(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("calculator") as MainFragment

    /** Picks item position of a unit dropdown, as a tap on the list does. */
    fun choose(dropdown: AutoCompleteTextView, position: Int) {
        dropdown.onItemClickListener.onItemClick(null, null, position, position.toLong())
    }

    /** Fills the form in metric or imperial units and taps Calculate; returns the result screen's intent. */
    fun calculate(activity: MainActivity, age: String, female: Boolean, heightCm: String? = null, feet: String? = null, inches: String? = null, weightKg: String? = null, weightLb: String? = null): Intent {
        val binding = calculator(activity).mBinding!!
        if (female) binding.femaleButton.isChecked = true else binding.maleButton.isChecked = true
        binding.ageEdit.setText(age)
        if (heightCm != null) {
            choose(binding.heightUnitDropdown, 0)
            binding.cmEdit.setText(heightCm)
        } else {
            choose(binding.heightUnitDropdown, 1)
            binding.ftEdit.setText(feet)
            binding.inchEdit.setText(inches)
        }
        if (weightKg != null) {
            choose(binding.weightUnitDropdown, 0)
            binding.weightKgEdit.setText(weightKg)
        } else {
            choose(binding.weightUnitDropdown, 1)
            binding.weightLbEdit.setText(weightLb)
        }
        binding.calculateButton.performClick()
        var started: Intent? = null
        waitUntil {
            started = shadowOf(activity).nextStartedActivity
            started != null
        }
        return started!!
    }

    fun calculationOf(intent: Intent) = intent.getSerializableExtra("CALCULATION_INFO") as CalculationData

    /** The binding of the row at position, once the list has laid it out. */
    fun <T : ViewDataBinding> rowBinding(list: RecyclerView, position: Int): T {
        var holder: RecyclerView.ViewHolder? = null
        waitUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 480, list.measuredHeight)
            holder = list.findViewHolderForAdapterPosition(position)
            holder != null
        }
        return DataBindingUtil.getBinding(holder!!.itemView)!!
    }

    fun latestDialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    fun confirm(dialog: MaterialDialog) {
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
    }

    /** The text a share sheet offers. */
    fun sharedText(chooser: Intent): String {
        check(chooser.action == Intent.ACTION_CHOOSER)
        return (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }
}
