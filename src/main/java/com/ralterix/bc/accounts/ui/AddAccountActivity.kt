/*
 * Hosts the account-adding screen: it reads the launch's viewType extra, stores the matching
 * AccountPageType in an activity-scoped AddAccountViewModel, and only then adds one
 * AddAccountFragment to the container.
 */
package com.ralterix.bc.accounts.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import accounts.R

import fragment.AddAccountFragment

import values.AccountPageType

import viewmodel.AddAccountViewModel

class AddAccountActivity : AppCompatActivity() {
    private lateinit var viewModel: AddAccountViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_account)
        // A missing extra counts as 0, so a plain launch gets AUTH.
        val type = intent.getIntExtra("viewType", 0)
        // Scoped to this activity, so the same model outlives a rotation and is handed to anything
        // that requests it from this activity.
        viewModel = ViewModelProvider(this)[AddAccountViewModel::class.java]
        // Only 0 selects AUTH; any other value, e.g. 1 or -1, selects DATA.
        if (type == 0) {
            viewModel.pageType.setValue(AccountPageType.AUTH)
        } else {
            viewModel.pageType.setValue(AccountPageType.DATA)
        }
        // A recreated page already has its fragment back from the fragment manager.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.container, AddAccountFragment()).commit()
    }
}
