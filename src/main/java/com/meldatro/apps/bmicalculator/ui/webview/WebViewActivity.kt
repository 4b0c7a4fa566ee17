/*
 * Shows one URL in an embedded WebView under a title. Callers launch it through start, which packs
 * the title and URL as extras that onCreate reads back. A WebViewClient shows the progress bar as
 * each page starts and hides it when that page finishes.
 */
package com.meldatro.apps.bmicalculator.ui.webview

import app.binding.WebViewBinding
import webview.WebViewModel
import com.meldatro.apps.bmicalculator.R
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

/**
 * Shows one web page under a title, with a progress bar while the page loads.
 */
class WebViewActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_TITLE = "TITLE"
        private const val EXTRA_URL = "URL"

        /**
         * Title and URL travel as extras under the keys above, so start and onCreate must use the
         * same keys.
         */
        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_URL, url)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<WebViewBinding>(this, R.layout.activity_webview)
        binding.lifecycleOwner = this
        // variable ids: 1 = activity, 6 = viewModel
        binding.setVariable(1, this)
        binding.setVariable(6, ViewModelProvider(this).get(WebViewModel::class.java))

        binding.titleView.text = intent.getStringExtra(EXTRA_TITLE)
        binding.webView.settings.javaScriptEnabled = true
        // Each new page or redirect calls onPageStarted again, so the bar reappears for every
        // load.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.progressBar.visibility = View.GONE
            }
        }
        // A missing URL extra loads the empty string instead of passing null.
        binding.webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    /**
     * Bound to the close control in the layout.
     */
    fun onClickClose(view: View) = finish()
}
