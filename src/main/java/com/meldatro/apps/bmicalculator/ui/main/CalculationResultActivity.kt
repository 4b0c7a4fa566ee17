/*
 * Shows one calculation as the only row of a CustomMultiItemAdapter list, which draws it as a
 * result because it is not a HistoryItem; the toolbar's back control closes the screen.
 */
package com.meldatro.apps.bmicalculator.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatro.apps.bmicalculator.R
import com.meldatro.apps.bmicalculator.custom.adapter.CustomMultiItemAdapter
import com.meldatro.apps.bmicalculator.custom.recyclerview.KRecyclerView
import com.meldatro.apps.bmicalculator.custom.toolbar.CustomToolbar
import com.meldatro.apps.bmicalculator.data.CalculationData

/**
 * Shows the CalculationData given under "CALCULATION_INFO": its BMI, level, gauge and legend.
 */
class CalculationResultActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calculation_result)

        val toolbar = findViewById<CustomToolbar>(R.id.toolbar)
        toolbar.setDisplayHomeAsUpEnabled(true)
        toolbar.setOnBackClickListener { finish() }

        // With no listener, the row is handed null as its item listener.
        val adapter = CustomMultiItemAdapter(null)
        val recyclerView = findViewById<KRecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // A missing extra, or one of another type, becomes null through as? and leaves the list
        // empty.
        adapter.setItems(listOfNotNull(intent.getSerializableExtra("CALCULATION_INFO") as? CalculationData))
    }
}
