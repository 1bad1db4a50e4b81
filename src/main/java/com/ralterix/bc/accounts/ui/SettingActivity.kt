package com.ralterix.bc.accounts.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralterix.bc.translation.ui.SettingTranslationFragment

import accounts.R

/** Hosts the settings page: weather header, camera cards and the settings list of SettingTranslationFragment. */
class SettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.setting_container, SettingTranslationFragment.newInstance())
                .commit()
        }
    }
}
