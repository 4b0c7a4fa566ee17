package listener

import android.content.Intent
import androidx.fragment.app.Fragment
import com.fasterxml.jackson.core.type.TypeReference
import com.meldatro.apps.bmicalculator.data.CalculationData
import com.meldatro.apps.bmicalculator.ui.main.CalculationResultActivity
import com.meldatro.apps.bmicalculator.ui.main.HistoryFragment
import com.meldatro.apps.bmicalculator.ui.main.MainActivity
import common.utils.JsonHelper
import main.ItemListener

/**
 * The item listener of MainActivity's tabs: a row to edit goes back to the calculator tab, a row
 * tapped opens its result, and a change of the rows reaches the history's empty state.
 */
class MainFragmentItemListener(private val fragment: Fragment) : ItemListener {

    override fun onEdit(json: String) {
        (fragment.activity as? MainActivity)?.editCalculation(parse(json))
    }

    override fun onItemClick(json: String) {
        val context = fragment.context ?: return
        fragment.startActivity(
            Intent(context, CalculationResultActivity::class.java).putExtra("CALCULATION_INFO", parse(json))
        )
    }

    override fun onDataChanged(isChanged: Boolean) {
        (fragment as? HistoryFragment)?.onDataChanged(isChanged)
    }

    private fun parse(json: String): CalculationData? =
        JsonHelper.getInstance().parse(json, object : TypeReference<CalculationData>() {})
}
