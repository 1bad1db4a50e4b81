package com.cln.setting

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.bc.translation.R

/** About page: the app's name and version as the package manager reports them. */
class AboutToolSetActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_tool_set)
        findViewById<TextView>(R.id.about_back).setOnClickListener { finish() }
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        findViewById<TextView>(R.id.about_app_name).text = applicationInfo.loadLabel(packageManager)
        findViewById<TextView>(R.id.about_version).text = getString(R.string.about_version, packageInfo.versionName)
    }
}
