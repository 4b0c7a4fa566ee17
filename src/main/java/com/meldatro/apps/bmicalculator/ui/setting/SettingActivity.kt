/*
 * Settings screen whose rows call the onClick methods below. Theme and language go through
 * AppConfig. Purchase, sharing, mail, store pages and in-app web pages are started from here. The
 * view model holds only the theme name, which is refreshed on each creation and after a theme
 * choice.
 */
package com.meldatro.apps.bmicalculator.ui.setting

import app.binding.SettingBinding
import billing.BillingService
import common.utils.Units
import config.AppConfig
import setting.SettingViewModel
import com.meldatro.apps.bmicalculator.R
import com.meldatro.apps.bmicalculator.ui.webview.WebViewActivity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice

/**
 * The settings screen. SettingBinding forwards each row's click to the matching onClick method.
 */
class SettingActivity : AppCompatActivity() {

    private lateinit var viewModel: SettingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<SettingBinding>(this, R.layout.activity_setting)
        binding.lifecycleOwner = this

        viewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        // The saved mode (0, 1 or 2) indexes theme_names, so the array's order must follow those
        // modes.
        viewModel.liveData.value = resources.getStringArray(R.array.theme_names)[AppConfig.themeMode]

        // variable ids: 1 = activity, 6 = viewModel
        binding.setVariable(1, this)
        binding.setVariable(6, viewModel)

        binding.toolbar.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setOnBackClickListener { finish() }
    }

    fun onClickRemoveAds(view: View) {
        // The callback's flag picks the toast: completed when paid is true, otherwise not
        // completed.
        BillingService.purchase(this, getString(R.string.product_remove_ads)) { paid ->
            val message = if (paid) R.string.purchase_completed else R.string.purchase_not_completed
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun onClickTheme(view: View) {
        val dialog = MaterialDialog(this)
        dialog.title(R.string.setting_theme)
        // The preselected row is the saved mode. With a positive button present, the choice is
        // delivered only when OK is pressed, so Cancel changes nothing.
        dialog.listItemsSingleChoice(R.array.theme_names, initialSelection = AppConfig.themeMode) { _, index, text ->
            // Saving also sets the AppCompat night mode.
            AppConfig.themeMode = index
            // Updates the theme row in place, since this screen is not recreated for a theme
            // change.
            viewModel.liveData.value = text.toString()
        }
        dialog.positiveButton(android.R.string.ok)
        dialog.negativeButton(android.R.string.cancel)
        dialog.show()
    }

    fun onClickLanguage(view: View) {
        // Anything other than "ko" shows as row 0, and row 0 saves "en".
        val current = if (AppConfig.language == "ko") 1 else 0
        val dialog = MaterialDialog(this)
        dialog.title(R.string.setting_language)
        dialog.listItemsSingleChoice(R.array.language_names, initialSelection = current) { _, index, _ ->
            AppConfig.language = if (index == 1) "ko" else "en"
            // Updates this activity's resources as well as the app's before recreate rebuilds the
            // views.
            AppConfig.applyLanguage(this)
            // Every string, and the language row that the binding reads only on a full rebind,
            // is shown again in the new language.
            recreate()
        }
        dialog.positiveButton(android.R.string.ok)
        dialog.negativeButton(android.R.string.cancel)
        dialog.show()
    }

    fun onClickMoreApps(view: View) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_more_apps))))
    }

    fun onClickRating(view: View) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_rating))))
    }

    fun onClickShare(view: View) {
        // The shared text is the app name, a line break, then the rating URL.
        Units.share(this, getString(R.string.setting_share), getString(R.string.app_name) + "\n" + getString(R.string.url_rating))
    }

    fun onClickSendEmail(view: View) {
        // SENDTO with a mailto URI offers only mail apps, addressed to the support address with
        // the app name as subject.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_email)))
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        startActivity(intent)
    }

    fun onClickBlog(view: View) {
        // Blog and privacy policy open inside the app's own web screen, titled by the row's label.
        WebViewActivity.start(this, getString(R.string.setting_blog), getString(R.string.url_blog))
    }

    fun onClickPrivacyPolicy(view: View) {
        WebViewActivity.start(this, getString(R.string.setting_privacy_policy), getString(R.string.url_privacy_policy))
    }
}
