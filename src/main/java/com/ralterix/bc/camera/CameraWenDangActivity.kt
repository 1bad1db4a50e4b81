/*
 * Shows a full-screen CameraX preview for photographing documents, with tap-to-focus, zoom and
 * screen-brightness sliders, a camera switch and a thumbnail of the latest stored picture.
 * onCreate reads the intent extras, finds the views, wires the listeners and only then, through
 * the permission gate, calls bindCamera. bindCamera waits asynchronously for the camera provider,
 * binds preview, capture and analysis use cases, and stores cameraControl and cameraInfo, so zoom
 * and focus do nothing until binding finishes. takePhoto writes to a timestamped file, and
 * PhotoSaveCallback compresses it and opens DisplayPicActivity. In scan mode the controls are
 * hidden, an animation loops and a capture is posted two seconds after binding starts.
 */
package com.ralterix.bc.camera

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.PathUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.clean.scanlibrary.camera.view.FocusImageView
import com.ralterix.bc.translation.ui.CameraPermissionGate

import fileutil.FileSizeUtil
import gesture.PreviewTouchListener
import imaging.ImageFileHelper
import imaging.YuvToRgbConverter
import scan.R

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Camera文档
 * scan_status为true时，进入页面后自动拍照
 * 此页面为全屏预览页面
 */
class CameraWenDangActivity : BaseCameraActivity() {
    /**
     * Stays null until bindCamera's provider listener runs, so takePhoto returns early before
     * then.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Set after a successful bind; the zoom listener reads it with a null-safe call, so slider
     * moves made before binding are ignored.
     */
    private var cameraControl: CameraControl? = null
    private var cameraInfo: CameraInfo? = null
    private var focusImageView: FocusImageView? = null
    /**
     * Rotation of the first analyzed frame only, recorded when bitmapBuffer is first allocated and
     * not updated afterwards.
     */
    private var rotation = 0
    private var thumbnailButton: ImageButton? = null
    private var zoomSeekBar: SeekBar? = null
    private var brightnessSeekBar: SeekBar? = null
    private var previewView: PreviewView? = null


    private lateinit var cameraExecutor: ExecutorService
    // Runs the scan mode's delayed capture; onDestroy drops it if the user leaves first.
    private val scanHandler = Handler(Looper.getMainLooper())
    /**
     * Allocated once from the first frame's width and height and reused for every later frame.
     */
    private var bitmapBuffer: Bitmap? = null
    private lateinit var yuvConverter: YuvToRgbConverter
    companion object

    /**
     * 获取？页面传递的是哪个入口过来的
     */
    private var viewFromType: Int = 0

    /**
     * Holds the int extra "viewFromType", or 0 when the extra is absent.
     */
    private var statusText: String? = ""


    /**
     * 扫描背景的动画
     */
    private var scanAnimation: LottieAnimationView? = null

    /**
     * 是否为扫描状态
     */
    private var scanStatus: Boolean = false

    private var rootLayout: RelativeLayout? = null
    /**
     * 是否处理分析帧
     */
    private var analysisEnabled = true
    /**
     * Passed unchanged to ImageCapture.Builder.setCaptureMode on every bind.
     */
    private var captureMode: Int = 2
    /**
     * Starts on the back camera; the switch button flips between front and back, then rebinds.
     */
    private var cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Created lazily on first use in onCreate; onDestroy clears it.
     */
    private val cameraPermissionGate by lazy { CameraPermissionGate(this) }

    /**
     * Does nothing if the controls layout was not found.
     */
    private fun setupWindowInsets() {
        val root = rootLayout ?: return
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // The bottom margin is only adjusted when the view sits in a FrameLayout; other parent
            // types keep their margins.
            val params = view.layoutParams as? FrameLayout.LayoutParams
            // Reassigning layoutParams triggers a new layout, so it is done only when the
            // navigation bar height actually differs from the current margin.
            if (params != null && params.bottomMargin != bottom) {
                params.bottomMargin = bottom
                view.layoutParams = params
            }
            // The insets are returned unconsumed so child views still receive them.
            insets
        }
        ViewCompat.requestApplyInsets(root)
    }


    /**
     * Runs on the main thread for each analyzed frame while analysisEnabled is true, converting
     * the YUV image into the shared ARGB bitmap.
     */
    private fun processFrame(imageProxy: ImageProxy) {
        if (bitmapBuffer == null) {
            rotation = imageProxy.imageInfo.rotationDegrees
            Log.d("测试", "方向：$rotation")
            val bitmap = Bitmap.createBitmap(
                imageProxy.width, imageProxy.height, Bitmap.Config.ARGB_8888
            )
            bitmapBuffer = bitmap
        }
        // use closes the ImageProxy after conversion, which lets CameraX deliver the next frame.
        imageProxy.use {
            yuvConverter.yuvToRgb(imageProxy.image!!, bitmapBuffer!!)
        }

        // Writes fixed margins and size into the scan frame's existing params object on every
        // frame.
        val paramsPopup = findViewById<View>(R.id.scan_frame)!!.layoutParams as ViewGroup.MarginLayoutParams
        paramsPopup.topMargin = 20
        paramsPopup.leftMargin = 30
        paramsPopup.width = 400
        paramsPopup.height = 500
    }


    /**
     * Called after each successful bind, so the listener it installs always sees a non-null
     * cameraControl.
     */
    private fun setupTapToFocus() {
        val mDetector =
            PreviewTouchListener(this)
        mDetector.setGestureListener(object : PreviewTouchListener.GestureListener {
            override fun onScale(x: Float) {}
            override fun onDoubleTap(x: Float, y: Float) {}
            override fun onLongPress(x: Float, y: Float) {}

            /**
             * 点击
             * @param x
             * @param y
             */
            override fun onSingleTap(x: Float, y: Float) {
                Log.d("CameraMagnifygActivity", "单击")
                //对焦
                val point: MeteringPoint? = previewView?.meteringPointFactory?.createPoint(x, y)
                // Autofocus only, cancelled automatically after 3 seconds so the camera returns to
                // continuous focus.
                val focusAction: FocusMeteringAction = FocusMeteringAction.Builder(point!!, FocusMeteringAction.FLAG_AF)
                    .setAutoCancelDuration(3, TimeUnit.SECONDS).build()
                // The indicator is drawn at the tapped view coordinates before the camera reports
                // a result.
                focusImageView!!.startFocus(Point(x.toInt(), y.toInt()))
                val future =
                    cameraControl!!
                        .startFocusAndMetering(focusAction)
                // Runs on the main executor, so the indicator is updated on the UI thread; a
                // failed or cancelled future is caught and only logged.
                future.addListener({
                    try {
                        if ((future.get() as FocusMeteringResult).isFocusSuccessful) {
                            focusImageView!!.onFocusSuccess()
                        } else {
                            focusImageView!!.onFocusFailed()
                        }
                    } catch (e: Exception) {
                        Log.e("CameraMagnifygActivity", e.toString())
                    }
                }, ContextCompat.getMainExecutor(this@CameraWenDangActivity))
            }
        })
        previewView?.setOnTouchListener(mDetector)
    }

    /**
     * 设置屏幕亮度
     *
     * @param screenBrightness 屏幕亮度
     */
    private fun setScreenBrightness(screenBrightness: Float) {
        val window: Window = window
        val lp: WindowManager.LayoutParams = window.attributes
        lp.screenBrightness = screenBrightness
        window.attributes = lp
    }

    private fun bindCamera() {
        // Binding happens inside the listener, after the provider future completes, so everything
        // below the listener call runs before the camera is bound.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView?.surfaceProvider)
            imageCapture = ImageCapture.Builder().setCaptureMode(captureMode)
                .setTargetAspectRatio(1).build()

            // 图像分析用例
            val imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(0)
                .setTargetAspectRatio(0)
                .build()
            imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(this)
            ) { imageProxy ->
                if (analysisEnabled) processFrame(imageProxy)
            }
            // A failed bind is only logged, leaving cameraControl as it was, so focus and zoom
            // keep using any earlier camera.
            try {
                // Removing the previous use cases first lets a camera switch rebind the same three
                // to the other lens.
                cameraProvider.unbindAll()
                val camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture, imageAnalysis
                )
                cameraControl = camera.cameraControl
                cameraInfo = camera.cameraInfo
                setupTapToFocus()
            } catch (exc: Exception) {
                Log.e("CameraMagnifygActivity", "Use case binding failed", exc)
            }
        }, ContextCompat.getMainExecutor(this))
        //进入界面后自动拍照扫描
        if (scanStatus) {
            Toast.makeText(this, "请对准开始扫描中", Toast.LENGTH_SHORT).show();
            // If binding has not finished within the 2000 ms, takePhoto finds imageCapture null
            // and returns without capturing.
            scanHandler.postDelayed({ this.takePhoto() }, 2000)
        }
    }

    private fun immersionStatusBar() {
        val window = window
        //取消状态栏透明
        window.clearFlags(67108864)
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content extend under the status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(Integer.MIN_VALUE)
        //设置状态栏颜色
        window.statusBarColor = Color.TRANSPARENT
    }

    private fun initListener() {
        findViewById<View>(R.id.iv_back)?.setOnClickListener { finish() }
        brightnessSeekBar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The slider is read as 0 to 255 and scaled to a fraction; for example, progress
                // 128 gives 128 / 255.0, about 0.502.
                setScreenBrightness((progress / 255.0).toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        zoomSeekBar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Progress is divided by 100 to get CameraX linear zoom; progress 50 gives 0.5.
                val current = (progress / 100.0).toFloat()
                Log.e(
                    "CameraMagnifygActivity",
                    "onProgressChanged: progress:$progress, current:$current, mCameraControl: $cameraControl"
                )
                cameraControl?.setLinearZoom(current)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        findViewById<ImageButton>(R.id.btn_take_photo)!!
            .setOnClickListener { takePhoto() }
        // The thumbnail opens the latest archived picture.
        thumbnailButton?.setOnClickListener {
            ImageFileHelper.getImagePaths(PathUtils.getExternalAppPicturesPath()).lastOrNull()?.let { path ->
                startActivity(Intent(this, com.ralterix.bc.filesmanager.PicLookDetailActivity::class.java).putExtra("imgPath", path))
            }
        }
        findViewById<ImageButton>(R.id.btn_switch_camera).setOnClickListener {
            // Toggles the stored selector; any selector that is not the default front camera
            // becomes the front camera.
            cameraSelector = if (CameraSelector.DEFAULT_FRONT_CAMERA == cameraSelector) {
                CameraSelector.DEFAULT_BACK_CAMERA
            } else {
                CameraSelector.DEFAULT_FRONT_CAMERA
            }
            bindCamera()
        }
    }

    /**
     * The file is named after the current time in milliseconds inside the app's external files
     * directory; an existing file with that name is deleted and recreated empty first.
     */
    private fun takePhoto() {
        val imageCapture = imageCapture ?: return
        val file = File(
            getExternalFilesDir(null)?.absolutePath,
            System.currentTimeMillis().toString() + ".png"
        )
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()
        val outputOptions =
            ImageCapture.OutputFileOptions.Builder(file).build()
        // The result is delivered on the main executor to a new PhotoSaveCallback holding this
        // file.
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            PhotoSaveCallback(file, this)
        )
    }

    /**
     * Order matters: views are looked up before setupWindowInsets and initListener use them, and
     * bindCamera runs only once the permission gate grants access.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(app.R.layout.activity_camera_wen_dang)
        // Initialize our background executor
        cameraExecutor = Executors.newSingleThreadExecutor()
        yuvConverter= YuvToRgbConverter(this)
        //判断是哪个界面跳转过来的
        viewFromType = intent.getIntExtra("viewFromType", 0)
        scanStatus = intent.getBooleanExtra("scan_status", false)

        immersionStatusBar()
        zoomSeekBar = findViewById<SeekBar>(R.id.seek_zoom)
        brightnessSeekBar = findViewById<SeekBar>(R.id.seek_brightness)
        thumbnailButton = findViewById<ImageButton>(R.id.btn_thumbnail)
        previewView = findViewById<PreviewView>(R.id.preview_view)
        rootLayout = findViewById(R.id.layout_controls)
        setupWindowInsets()
        zoomSeekBar?.progress = 0
        setScreenBrightness(0.5f)
        // 0.5 × 255 = 127.5 truncates to 127; no slider listener is attached yet, so the
        // brightness comes only from the direct call above.
        brightnessSeekBar?.progress = (0.5f * 255.0).toInt()
        focusImageView = findViewById<FocusImageView>(R.id.focus_view)

        //设置动画的遮罩层
        scanAnimation = findViewById<LottieAnimationView>(R.id.lottie_scan)

        // Scan mode hides the controls and the switch button and loops the animation; normal mode
        // shows the controls and hides the animation.
        if (scanStatus) {
            scanAnimation?.setAnimation("sacn_json.json")
            scanAnimation?.playAnimation()
            scanAnimation?.setVisibility(View.VISIBLE)

            rootLayout?.setVisibility(View.GONE)
            findViewById<ImageButton>(R.id.btn_switch_camera).setVisibility(View.GONE)
            scanAnimation?.loop(true)
        } else {
            scanAnimation?.setVisibility(View.GONE)
            rootLayout?.setVisibility(View.VISIBLE)
            findViewById<ImageButton>(R.id.btn_switch_camera)?.setVisibility(View.VISIBLE)
        }
        initListener()
        // If permission is refused the activity finishes; otherwise the camera is bound.
        cameraPermissionGate.runAfterGranted(
            { finish() },
            { bindCamera() }
        )
    }

    override fun onDestroy() {
        cameraPermissionGate.clear()
        // Removes a pending scan-mode capture so it cannot fire after the activity is gone.
        scanHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        // Shut down our background executor
        cameraExecutor.shutdown()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed here and simply finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Reloads the thumbnail on every resume, so a picture stored meanwhile appears on return.
     */
    override fun onResume() {
        super.onResume()
        val list: MutableList<String> =
            ImageFileHelper.getImagePaths(PathUtils.getExternalAppPicturesPath())
        val glide: RequestBuilder<Drawable>
        // Uses the last path returned by getImagePaths, the same one the thumbnail click opens,
        // and falls back to a placeholder drawable when none exist.
        if (list.isNotEmpty()) {
            glide = Glide.with(this)
                .load(list[list.size - 1])
        } else {
            glide = Glide.with(this).load(R.drawable.ic_thumbnail_placeholder)
        }
        glide.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
            .into(thumbnailButton!!)
    }

    private class PhotoSaveCallback(private val file: File, private val activity: CameraWenDangActivity) :
        ImageCapture.OnImageSavedCallback {
        /**
         * Logs the file size before and after compression, then opens DisplayPicActivity with the
         * captured file's absolute path under "photo_path".
         */
        override fun onImageSaved(output: ImageCapture.OutputFileResults) {
            //压缩前的大小
            val beforeFile: Int = FileSizeUtil.getFileSize(file.getAbsolutePath())
            //压缩操作
            val compredFile: String = FileSizeUtil.compressQuality(activity, file.getAbsolutePath())
            Log.i(
                "HttpManager",
                "压缩前" + beforeFile + "压缩后" + FileSizeUtil.getFileSize(compredFile)
            )
            val intent = Intent(
                activity, DisplayPicActivity::class.java
            )
            intent.putExtra("photo_path", file.getAbsolutePath())
            activity.startActivity(intent)
        }

        /**
         * A failed capture is only logged; the user gets no message and no screen is opened.
         */
        override fun onError(exc: ImageCaptureException) {
            Log.e("CameraMagnifygActivity", "Photo capture failed: ${exc.message}", exc)
        }
    }


}
