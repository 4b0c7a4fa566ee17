/*
 * Opens SettingActivity, either from MainActivity's menu or directly, and checks each settings
 * row. These are the version and back button, the theme and language dialogs, the link rows, ad
 * removal and the blog web view. bindingOf reaches views through the data binding of the content
 * view's first child. Dialog choices are made with checkItem on the newest MaterialDialog and
 * confirmed with its positive button before settling. Theme or language changes can rebuild the
 * screen, so views are read through the controller's current activity afterwards.
 */
package com.meldatro.apps.bmicalculator

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import app.binding.SettingBinding
import app.binding.WebViewBinding
import com.afollestad.materialdialogs.list.checkItem
import com.meldatro.apps.bmicalculator.TestSupport.confirm
import com.meldatro.apps.bmicalculator.TestSupport.latestDialog
import com.meldatro.apps.bmicalculator.TestSupport.settle
import com.meldatro.apps.bmicalculator.TestSupport.startMain
import com.meldatro.apps.bmicalculator.ui.setting.SettingActivity
import com.meldatro.apps.bmicalculator.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.lang.ref.WeakReference

/**
 * The settings screen as a user reaches it. Robolectric gives each test fresh preferences and
 * restores the default Locale, and the app applies the saved (default) theme on start, so the
 * theme and language chosen here do not reach other tests.
 */
@RunWith(RobolectricTestRunner::class)
class SettingTest {

    /**
     * Runs SettingActivity up to resumed and returns the controller, through which a recreated
     * instance can still be reached.
     */
    private fun start() = Robolectric.buildActivity(SettingActivity::class.java).setup()

    /**
     * The view inflated into the content frame is data-bound; T is the binding class its layout
     * generates, cast unchecked.
     */
    private fun <T : Any> bindingOf(activity: Activity): T =
        DataBindingUtil.getBinding(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    /**
     * A night-mode change recreates every activity AppCompat still holds. Robolectric leaves the
     * activities of earlier tests in this JVM undestroyed, and recreating those fails, so only
     * current stays registered.
     */
    private fun forgetEarlierActivities(current: AppCompatActivity) {
        // Reads AppCompat's private static collection of weak references to active delegates by
        // reflection.
        val delegates = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
            .apply { isAccessible = true }.get(null) as MutableCollection<*>
        // Drops every entry whose referent is not the current activity's delegate.
        delegates.retainAll { (it as WeakReference<*>).get() === current.delegate }
    }

    @Test
    fun opensFromTheMainMenu() {
        val main = startMain()
        shadowOf(main).clickMenuItem(R.id.action_setting)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        settle()
        val binding = bindingOf<SettingBinding>(activity)
        assertEquals("ver 1.0.0", binding.versionText.text.toString())
        assertNotNull(binding.toolbar.navigationIcon)
        // The toolbar's only ImageButton child is the navigation button drawn for the icon.
        val back = (0 until binding.toolbar.childCount).map { binding.toolbar.getChildAt(it) }
            .filterIsInstance<ImageButton>().single()
        assertEquals(View.VISIBLE, back.visibility)
        back.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun themeChoiceChangesNightModeAndRow() {
        val controller = start()
        // This must run before the night mode changes, or leftover activities from earlier tests
        // would be recreated too.
        forgetEarlierActivities(controller.get())
        bindingOf<SettingBinding>(controller.get()).themeLayout.performClick()
        val dialog = latestDialog()
        // Item 1 is the dark theme, as the row text checked afterwards confirms.
        dialog.checkItem(1)
        confirm(dialog)
        settle()

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // A change of night mode may recreate the screen; the controller holds the current one.
        assertEquals("Dark", bindingOf<SettingBinding>(controller.get()).viewModelText.text.toString())
    }

    @Test
    fun languageChoiceChangesShownStrings() {
        val controller = start()
        bindingOf<SettingBinding>(controller.get()).languageLayout.performClick()
        val dialog = latestDialog()
        dialog.checkItem(1)
        confirm(dialog)
        settle()

        // The screen is recreated in the new language; the controller holds the new instance.
        val activity = controller.get()
        // The title and the chosen-language row now come from the Korean strings.
        assertEquals("설정", activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals("한국어", bindingOf<SettingBinding>(activity).configText.text.toString())
    }

    @Test
    fun eachLinkItemStartsItsIntent() {
        val activity = start().get()
        val binding = bindingOf<SettingBinding>(activity)
        // Taps view and returns the intent the activity started next.
        fun clickAndStarted(view: View): Intent {
            view.performClick()
            return shadowOf(activity).nextStartedActivity
        }

        clickAndStarted(binding.moreAppsText).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(activity.getString(R.string.url_more_apps), it.dataString)
        }
        clickAndStarted(binding.ratingText).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(activity.getString(R.string.url_rating), it.dataString)
        }
        // Sharing the app offers text that holds its name and the rating link.
        val shared = TestSupport.sharedText(clickAndStarted(binding.shareText))
        assertTrue(shared.contains("BMI Calculator"))
        assertTrue(shared.contains(activity.getString(R.string.url_rating)))
        // Email goes out through a SENDTO intent with a mailto URI and the app name as subject.
        clickAndStarted(binding.sendEmailText).let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("mailto:support@example.com", it.dataString)
            assertEquals("BMI Calculator", it.getStringExtra(Intent.EXTRA_SUBJECT))
        }
    }

    @Test
    fun removeAdsReportsUnpaid() {
        // The purchase attempt ends without payment here, and the screen reports that in a toast.
        bindingOf<SettingBinding>(start().get()).removeAdsText.performClick()
        settle()
        assertEquals("The purchase did not complete.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun blogOpensTheWebViewWhichLoadsAndCloses() {
        val setting = start().get()
        bindingOf<SettingBinding>(setting).blogText.performClick()
        val intent = shadowOf(setting).nextStartedActivity
        val url = setting.getString(R.string.url_blog)
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val binding = bindingOf<WebViewBinding>(activity)
        val webView = binding.webView
        // The web view loads the blog URL at once and shows the progress bar until a page
        // finishes.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals("Blog", binding.titleView.text.toString())
        assertEquals(View.VISIBLE, binding.progressBar.visibility)
        // Calling the screen's own WebViewClient as a finished load would must hide the progress
        // bar.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        assertEquals(View.GONE, binding.progressBar.visibility)

        binding.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
