/*
 * Hosts the calculator and the history as two fragments in one container and switches between them
 * with a two-tab bar, hiding one and showing the other instead of replacing them, so each keeps
 * its state. Other screens reach the calculator through showCalculator and editCalculation. The
 * menu opens the settings screen.
 */
package com.meldatro.apps.bmicalculator.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.meldatro.apps.bmicalculator.R
import com.meldatro.apps.bmicalculator.data.CalculationData
import com.meldatro.apps.bmicalculator.ui.setting.SettingActivity

/**
 * The start screen: the calculator and the history in two tabs, and the settings in the menu.
 */
class MainActivity : AppCompatActivity(), TabLayout.OnTabSelectedListener {

    private lateinit var tabLayout: TabLayout
    private lateinit var mainFragment: MainFragment
    private lateinit var historyFragment: HistoryFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Only a fresh start adds the fragments. After recreation the fragment manager restores
        // them itself, so adding again would stack a second pair in the container.
        if (savedInstanceState == null) {
            mainFragment = MainFragment.newInstance()
            historyFragment = HistoryFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, mainFragment, TAG_CALCULATOR)
                .add(R.id.fragment_container, historyFragment, TAG_HISTORY)
                .hide(historyFragment)
                .commitNow()
        } else {
            // The tags find the restored fragments so the fields point at the instances on screen.
            mainFragment = supportFragmentManager.findFragmentByTag(TAG_CALCULATOR) as MainFragment
            historyFragment = supportFragmentManager.findFragmentByTag(TAG_HISTORY) as HistoryFragment
        }

        tabLayout = findViewById(R.id.tab_layout)
        // The first tab is selected exactly when the calculator is visible, which restores the tab
        // that was showing before recreation.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_calculator), !mainFragment.isHidden)
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_history), mainFragment.isHidden)
        // Registered after the tabs are added, so their initial selection runs no transaction.
        tabLayout.addOnTabSelectedListener(this)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        val shown: Fragment = if (tab.position == 0) mainFragment else historyFragment
        val hidden: Fragment = if (tab.position == 0) historyFragment else mainFragment
        supportFragmentManager.beginTransaction().hide(hidden).show(shown).commit()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    /**
     * Tapping the already selected calculator tab scrolls it to the top. The history tab does
     * nothing.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        if (tab.position == 0) {
            mainFragment.scrollToTop()
        }
    }

    /** Switches to the calculator tab. */
    fun showCalculator() {
        // If the calculator tab is already selected, select reports a reselection, which scrolls
        // to the top.
        tabLayout.getTabAt(0)?.select()
    }

    /** Switches to the calculator tab with every field filled from data. */
    fun editCalculation(data: CalculationData?) {
        showCalculator()
        mainFragment.setCalculationData(data)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_setting) {
            startActivity(Intent(this, SettingActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val TAG_CALCULATOR = "calculator"
        private const val TAG_HISTORY = "history"
    }
}
