/*
 * Shows one image whose file path arrives in the "imgPath" intent extra, and lets the user save a
 * copy or delete the file. onCreate wires the views and loads the file with Glide. The save click
 * checks the write permission on API 28 and below, asking through permissionLauncher when it is
 * missing, and both routes end in saveImageToLocal. That method runs saveImage on the IO
 * dispatcher inside lifecycleScope and shows its Result in a toast, while isSaving and the
 * disabled save button let only one save run at a time. Delete scans the app's Pictures/MyImages
 * folder for a file whose path equals imagePath.
 */
package com.ralterix.bc.filesmanager

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.ralterix.bc.camera.BaseCameraActivity
import com.ralterix.bc.translation.R
import com.gyf.immersionbar.ImmersionBar
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PicLookDetailActivity : BaseCameraActivity() {
    private var closeButton: ImageView? = null
    private var previewImage: ImageView? = null
    private var imagePath: String? = null
    /**
     * Set on the main thread before the save coroutine starts and cleared after its result is
     * shown, so taps during a save are ignored.
     */
    private var isSaving = false
    private var saveButton: LinearLayout? = null
    private var deleteButton: LinearLayout? = null

    companion object
    ; // ends the declaration here, so the "override" below is not read as the companion's name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .init()
        setContentView(R.layout.activity_pic_look_detail)

        // Pad the top bar by the status bar height
        findViewById<View>(R.id.status_bar_view)?.let { view ->
            view.layoutParams?.let { layoutParams ->
                layoutParams.height = ImmersionBar.getStatusBarHeight(this@PicLookDetailActivity)
                view.layoutParams = layoutParams
            }
        }
        closeButton = findViewById(R.id.iv_close)
        previewImage = findViewById(R.id.iv_preview)
        saveButton = findViewById(R.id.ll_save)
        deleteButton = findViewById(R.id.ll_delete)
        closeButton?.setOnClickListener { onCloseClicked(it) }

        // If the extra is missing, imagePath stays null, no image is loaded, and a later save
        // shows the load-failure toast.
        imagePath = intent.getStringExtra("imgPath")
        imagePath?.let { path ->
            Glide.with(this)
                .load(File(path))
                .into(previewImage!!)
        }
        saveButton?.setOnClickListener { onSaveClicked(it) }
        deleteButton?.setOnClickListener { onDeleteClicked(it) }
    }


    private fun onSaveClicked(view: View) {
        // On API 29 and above no permission check is made and the save proceeds directly.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Returns so that saving happens only from the launcher callback, once the permission
            // is granted.
            return
        }
        saveImageToLocal()
    }

    private fun onDeleteClicked(view: View) {
        val fileDirectory = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "MyImages")
        if (fileDirectory.exists() && fileDirectory.isDirectory) {
            fileDirectory.listFiles()?.forEach { file ->
                if (file.path == imagePath) {
                    file.delete()
                    Toast.makeText(this, "删除成功", Toast.LENGTH_LONG).show()
                    Log.d("FileDelete", "已删除文件: ${file.name}")
                }
            }
        }
    }

    private fun onCloseClicked(view: View) {
        // Reports RESULT_OK to the launching activity before closing.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Registered as a property initializer so registration happens while the activity is being
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                saveImageToLocal()
            } else {
                Toast.makeText(
                    this,
                    "需要存储权限才能保存图片",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    private fun saveImageToLocal() {
        if (isSaving) return
        val path = imagePath
        // Blank paths are rejected as well as null ones.
        if (path.isNullOrBlank()) {
            Toast.makeText(this, "图片加载失败，无法保存", Toast.LENGTH_SHORT).show()
            return
        }

        isSaving = true
        saveButton?.isEnabled = false

        // 获取原始文件名
        val originalFileName = com.blankj.utilcode.util.FileUtils.getFileName(File(path))

        // The coroutine is tied to the activity's lifecycle and is cancelled if the activity is
        // destroyed mid-save.
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                // 传递原始文件名
                saveImage(path, originalFileName)
            }

            result.onSuccess { destination ->
                Toast.makeText(
                    this@PicLookDetailActivity,
                    "已保存至本地：$destination",
                    Toast.LENGTH_LONG
                ).show()
            }.onFailure { throwable ->
                Log.e("PicLookDetailActivity", "保存存档图片失败", throwable)
                // Uses the exception's message when it has one, and a generic retry message
                // otherwise.
                Toast.makeText(
                    this@PicLookDetailActivity,
                    throwable.message ?: "保存失败，请重试",
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Runs after either outcome, so the button is re-enabled whether the save succeeded or
            // failed.
            isSaving = false
            saveButton?.isEnabled = true
        }
    }

}
