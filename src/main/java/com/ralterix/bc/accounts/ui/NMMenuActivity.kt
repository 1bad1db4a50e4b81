/*
 * Main tool menu: it prepares the scan library, inflates the binding and wires six buttons.
 * Settings first calls SettingsEntry.onOpen, then opens SettingActivity. The other five each start
 * NewCameraMagnifygActivity, passing a different integer mode, so that screen decides what to do
 * from the number it receives.
 */
package com.ralterix.bc.accounts.ui

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.clean.scanlibrary.camera.NewCameraMagnifygActivity
import com.clean.scanlibrary.utils.ScanUtils

import databinding.ActivityNmMenuBinding

import com.gyf.immersionbar.ImmersionBar

import settings.SettingsEntry

class NMMenuActivity : AppCompatActivity() {
    private lateinit var binding: ActivityNmMenuBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).fitsSystemWindows(false)
        // Runs before the views are inflated, so the scan library is ready before any button can
        // be tapped.
        ScanUtils.init(this)
        binding = ActivityNmMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }


    /**
     * Each listener is a method reference, so every handler takes the clicked View, which it does
     * not use.
     */
    private fun initView() {
        binding.btnSetting.setOnClickListener(this::openSettings)
        binding.btnCamera.setOnClickListener(this::onCameraClick)
        binding.btnGallery.setOnClickListener(this::onGalleryClick)
        binding.btnCrop.setOnClickListener(this::onCropClick)
        binding.btnRotate.setOnClickListener(this::onRotateClick)
        binding.btnMagnify.setOnClickListener(this::onMagnifyClick)
    }

    /**
     * SettingsEntry.onOpen is called before SettingActivity is started.
     */
    private fun openSettings(v: View?){
        SettingsEntry.onOpen(this)
        startActivity(Intent(this, SettingActivity::class.java))
    }

    private fun onCameraClick(v: View?) {
        NewCameraMagnifygActivity.start(this, 11)
    }

    private fun onGalleryClick(v: View?) {
        NewCameraMagnifygActivity.start(this, 4)
    }

    private fun onCropClick(v: View?) {
        NewCameraMagnifygActivity.start(this, 1)
    }

    private fun onRotateClick(v: View?) {
        NewCameraMagnifygActivity.start(this, 3)
    }
    private fun onMagnifyClick(v: View?) {
        NewCameraMagnifygActivity.start(this, 15)
    }


}
