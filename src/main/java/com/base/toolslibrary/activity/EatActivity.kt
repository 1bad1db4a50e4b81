package com.base.toolslibrary.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.bc.translation.R

/** Shows the web page whose address comes in the extra "KEY". */
class EatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("KEY")
        if (url.isNullOrBlank()) {
            Toast.makeText(this, "页面地址为空", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        setContentView(R.layout.activity_eat)
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // Links open inside this screen instead of an outside browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(url)
    }
}
