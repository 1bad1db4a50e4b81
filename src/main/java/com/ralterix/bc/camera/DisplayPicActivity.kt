/*
 * Shows the photo named by the "photo_path" extra and lets the user crop it, add watermark text,
 * or save it. Every action works on what the ImageView currently shows. A finished crop replaces
 * its image, and saving reads its bitmap back out. The saved location and a timestamped default
 * name go on to FileSaveEndActivity.
 */
package com.ralterix.bc.camera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.cln.setting.utils.file.ImageSaver
import com.gyf.immersionbar.ImmersionBar
import inputdialog.InputDialog
import res.R
import uf.UCrop
import watermark.WatermarkBuilder
import watermark.WatermarkText
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DisplayPicActivity : BaseCameraActivity() {

    private var imageView: ImageView? = null
    private var photoPath: String? = null

    // 裁剪界面样式
    private fun createCropOptions(): UCrop.Options {
        val options = UCrop.Options().apply {
                setStatusBarColor(ContextCompat.getColor(this@DisplayPicActivity, R.color.crop_status_bar))
                setToolbarColor(ContextCompat.getColor(this@DisplayPicActivity, R.color.crop_toolbar))
                setActiveControlsWidgetColor(ContextCompat.getColor(this@DisplayPicActivity, R.color.crop_widget))
                setToolbarTitle("图片裁剪") // 标题
                setCircleDimmedLayer(false)
                setShowCropFrame(true)
                setShowCropGrid(true)
            }
        return options
    }

    private fun loadImage(path: String) {
        val file = File(path)
        // Glide loads the file asynchronously. imageView must already be assigned, and onCreate
        // does that before calling this.
        Glide.with(this)
            .load(file)
            .into(imageView!!)
    }

    fun startCrop(photoUri: Uri) {
        // Each crop gets its own timestamped file in cacheDir, so it never writes over the file of
        // an earlier crop.
        val destinationUri = Uri.fromFile(File(cacheDir, "cropped_${System.currentTimeMillis()}.jpg"))

        UCrop.of(photoUri, destinationUri)
            .withAspectRatio(1.0f, 1.0f) // 正方形
            .withMaxResultSize(800, 800)   // 最大尺寸
            .withOptions(createCropOptions())
            .start(this) // 触发裁剪

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result code is checked first. Request code 69 is acted on only with RESULT_OK, while
        // result code 96 is logged whatever the request code was. Any other combination is
        // ignored.
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                69 -> {
                    // 裁剪成功
                    val resultUri = UCrop.getOutput(data!!)
                    imageView?.setImageURI(resultUri)
                }
            }
            96 -> {
                // 裁剪错误
                val cropError = UCrop.getError(data!!)
                Log.e("UCrop", "裁剪错误", cropError)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_display_pic)

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .init()

        //设置状态栏高度
        val topView = findViewById<View>(R.id.status_bar_view)
        // Changing height on the existing params does not by itself relayout the view. Assigning
        // layoutParams back makes the spacer take the height from ImmersionBar.getStatusBarHeight.
        topView?.layoutParams?.apply {
            height = ImmersionBar.getStatusBarHeight(this@DisplayPicActivity)
            topView.layoutParams = this
        }
        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        imageView = findViewById(R.id.iv_photo)

        photoPath = intent.getStringExtra("photo_path")
        // loadImage returns Unit, so the elvis branch runs only when the extra is missing.
        // finish() there does not return from onCreate, so the listeners below are still set.
        photoPath?.let { loadImage(it) } ?: run {
            Toast.makeText(this, "未找到图片", Toast.LENGTH_SHORT).show()
            finish()
        }

        findViewById<View>(R.id.btn_crop).setOnClickListener {
            // Cropping always starts from the file at photoPath, not from a previous crop or
            // watermark shown in the view.
            val photoUri = Uri.fromFile(File(photoPath))
            startCrop(photoUri)
        }

        findViewById<View>(R.id.btn_cancel).setOnClickListener {
            finish()
        }

        //添加水印
        findViewById<View>(R.id.btn_watermark).setOnClickListener {
            InputDialog(
                this,
                "设置水印文字",
                "输入要添加的水印",
                "取消",
                "添加",
                { watermarkText: String ->
                    val config = WatermarkText(watermarkText)
                        .setTextColor(0xFFFFFF)
                        .setTextAlpha(150)
                        .setRotation(30.0)
                        .setTextSize(20.0)
                    WatermarkBuilder.create(this, imageView)
                        .setTileMode(true)
                        .loadWatermarkText(config)  // 传入水印配方
                        .getWatermark()  // 生成
                        .setToImageView(imageView)  // 应用到图片
                },
                {}
            )
            .setDefaultText("默认水印")
            .setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
            .show()
        }

        //保存
        findViewById<View>(R.id.btn_save).setOnClickListener {
            // Whatever the view shows, cropped or watermarked, is saved by pulling the bitmap out
            // of its drawable. Before the picture has loaded, or when it failed to, there is no
            // bitmap and the tap saves nothing.
            val drawable = imageView?.drawable
            val bitmap: Bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return@setOnClickListener
            val savePath = ImageSaver.saveImageToGallery(this, "文档扫描", bitmap)
            val intent = Intent(this@DisplayPicActivity, FileSaveEndActivity::class.java)
            // The time part of this name contains colons. BaseCameraActivity.buildFileName turns
            // them into underscores if the user keeps the name.
            val fileName = "文档扫描" + SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
            intent.putExtra("fileNameTemp", fileName)
            intent.putExtra("savePath", savePath)
            startActivity(intent)
        }
    }
}
