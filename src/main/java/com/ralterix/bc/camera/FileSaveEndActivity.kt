/*
 * Second step of saving: it puts the name from "fileNameTemp" into an editable field and, on the
 * save button, copies the image at "savePath" into the gallery through
 * BaseCameraActivity.saveImage. On Android 9 and lower the storage permission is checked first,
 * and permissionLauncher continues into startSave once it is granted. startSave runs the copy on
 * the IO dispatcher, and isSaving together with the button state allows one save at a time. The
 * scan menu button leaves for ScanMenuActivity.
 */
package com.ralterix.bc.camera

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ralterix.bc.accounts.ui.ScanMenuActivity
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import res.R

class FileSaveEndActivity : BaseCameraActivity() {

    private var inputName: EditText? = null
    private var hintView: TextView? = null
    var saveButton: TextView? = null
        private set
    private var scanMenuButton: TextView? = null
    private var fileName: String = ""
    var savePath: String = ""
        private set
    private var isSaving = false

    companion object

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            startSave()
        } else {
            Toast.makeText(this, "需要存储权限才能保存图片", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .init()
        setContentView(R.layout.activity_file_save_end)

            //设置状态栏高度
            val topView = findViewById<View>(R.id.status_bar_view)
            topView?.layoutParams?.apply {
                height = ImmersionBar.getStatusBarHeight(this@FileSaveEndActivity)
                topView.layoutParams = this
            }

        inputName = findViewById(R.id.et_file_name)
        hintView = findViewById(R.id.tv_hint)
        saveButton = findViewById(R.id.tv_save_local)
        scanMenuButton = findViewById(R.id.tv_scan_menu)
        fileName = intent.getStringExtra("fileNameTemp").orEmpty()
        inputName?.setText(fileName)
        savePath = intent.getStringExtra("savePath").orEmpty()

        saveButton?.setOnClickListener {
            // The permission is only needed up to P. From Q on, saveImage writes through
            // MediaStore rather than to the public Pictures folder.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                startSave()
            }
        }

        // finish() removes this screen, so going back from ScanMenuActivity does not return here.
        scanMenuButton?.setOnClickListener {
            val intent = Intent(this, ScanMenuActivity::class.java).apply {
                putExtra("TAB_INDEX", 1)
            }
            startActivity(intent)
            finish()
        }
    }

    private fun startSave() {
        // isSaving is reset only on failure. A second tap during a save is dropped, and so is any
        // tap after a successful save.
        if (isSaving) {
            return
        }
        // A missing extra becomes "" through orEmpty and is stopped here before any button change.
        if (savePath.isBlank()) {
            Toast.makeText(this, "图片加载失败，无法保存", Toast.LENGTH_SHORT).show()
            return
        }
        isSaving = true
        saveButton?.let {
            it.isEnabled = false
            it.text = "保存中..."
        }
        // The name is read on the main thread before the switch to IO, because the EditText must
        // not be touched from a background thread.
        val requestedName = inputName?.text?.toString().orEmpty()
        // withContext hands back the Result from saveImage, and onSuccess or onFailure then runs
        // on lifecycleScope's main-thread context.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                saveImage(savePath, requestedName)
            }.onSuccess { savedPath ->
                saveButton?.text = "已保存"
                // savedPath is an absolute file path before Q and a Pictures-relative path from Q
                // on, as built by saveImage.
                Toast.makeText(
                    this@FileSaveEndActivity,
                    "已保存至本地：$savedPath",
                    Toast.LENGTH_LONG
                ).show()
            }.onFailure { throwable ->
                Log.e("FileSaveEndActivity", "保存扫描图片失败", throwable)
                // A failure restores the flag and the button so the user can retry. It shows the
                // exception's message, such as an IOException text thrown in BaseCameraActivity.
                isSaving = false
                saveButton?.let {
                    it.isEnabled = true
                    it.text = "保存至本地"
                }
                Toast.makeText(
                    this@FileSaveEndActivity,
                    throwable.message ?: "保存失败，请重试",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
