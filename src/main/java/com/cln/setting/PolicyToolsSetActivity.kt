package com.cln.setting

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.bc.translation.R

/** Shows a policy page: the title from EXTRA_TITLE, the page at EXTRA_URL in a WebView. */
class PolicyToolsSetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy_tools_set)
        findViewById<TextView>(R.id.policy_title).text = intent.getStringExtra(EXTRA_TITLE)
        findViewById<TextView>(R.id.policy_back).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.policy_web_view)
        webView.webViewClient = WebViewClient()
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_URL = "extra_url"
    }
}
