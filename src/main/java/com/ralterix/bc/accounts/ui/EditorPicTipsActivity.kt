/*
 * Shows a static tips layout with dark status-bar text and closes the screen when the close image
 * is tapped.
 */
package com.ralterix.bc.accounts.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import accounts.R

import com.gyf.immersionbar.ImmersionBar

class EditorPicTipsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        setContentView(R.layout.activity_editor_pic_tips)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this::closeActivity)
    }

    /**
     * Takes a View so the method reference fits View.OnClickListener; the view is not used.
     */
    private fun closeActivity(v: View?) {
        finish()
    }
}
