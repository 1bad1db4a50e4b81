package com.cln.setting

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.base.tools.TextSizeSettingsActivity
import com.ralterix.bc.translation.R
import policy.PolicyUrls

/** The settings list of the tools tab: each row opens one of the settings screens. */
class Setting4Activity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting4)
        findViewById<TextView>(R.id.setting4_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.setting4_text_size).setOnClickListener {
            startActivity(Intent(this, TextSizeSettingsActivity::class.java))
        }
        findViewById<TextView>(R.id.setting4_privacy).setOnClickListener {
            openPolicy(getString(R.string.setting_privacy), PolicyUrls.PRIVACY)
        }
        findViewById<TextView>(R.id.setting4_agreement).setOnClickListener {
            openPolicy(getString(R.string.setting_agreement), PolicyUrls.USER_AGREEMENT)
        }
        findViewById<TextView>(R.id.setting4_about).setOnClickListener {
            startActivity(Intent(this, AboutToolSetActivity::class.java))
        }
        findViewById<TextView>(R.id.setting4_feedback).setOnClickListener {
            startActivity(Intent(this, FeedBackSettingActivity::class.java))
        }
    }

    private fun openPolicy(title: String, url: String) {
        startActivity(Intent(this, PolicyToolsSetActivity::class.java).apply {
            putExtra(PolicyToolsSetActivity.EXTRA_TITLE, title)
            putExtra(PolicyToolsSetActivity.EXTRA_URL, url)
        })
    }
}
