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
import res.R
import uf.f_2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DisplayPicActivity : BaseCameraActivity() {

    private var imageView: ImageView? = null
    private var photoPath: String? = null

    // 裁剪界面样式
    private fun createCropOptions(): f_2.a_2 {
        val options = f_2.a_2().apply {
                g(ContextCompat.getColor(this@DisplayPicActivity, R.color.crop_status_bar))
                f(ContextCompat.getColor(this@DisplayPicActivity, R.color.crop_toolbar))
                b(ContextCompat.getColor(this@DisplayPicActivity, R.color.crop_widget))
                h("图片裁剪") // 标题
                d(false)
                c(true)
                e(true)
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

        f_2.d(photoUri, destinationUri)
            .g(1.0f, 1.0f) // 正方形
            .h(800, 800)   // 最大尺寸
            .i(createCropOptions())
            .e(this) // 触发裁剪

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
                    val resultUri = f_2.c(data!!)
                    imageView?.setImageURI(resultUri)
                }
            }
            96 -> {
                // 裁剪错误
                val cropError = f_2.a(data!!)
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
        // layoutParams back makes the spacer take the height from h_2.B.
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
            rf.c_2(
                this,
                "设置水印文字",
                "输入要添加的水印",
                "取消",
                "添加",
                { watermarkText: String ->
                    val config = cf.c_2(watermarkText)
                        .o(0xFFFFFF)
                        .n(150)
                        .m(30.0)
                        .p(20.0)
                    bf.b_2.c(this, imageView)
                        .f(true)
                        .e(config)  // 传入水印配方
                        .d()  // 生成
                        .f(imageView)  // 应用到图片
                },
                {}
            )
            .f("默认水印")
            .g(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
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
