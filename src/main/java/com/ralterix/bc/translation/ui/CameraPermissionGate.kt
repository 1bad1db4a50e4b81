package com.ralterix.bc.translation.ui

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity as e_2
import com.permissionx.guolindev.PermissionX
import i9.c_2
import kotlin.Function0 as a_2
import o9.f_2

/**
 * Holds a provider rather than an activity, so the host is looked up again on each call.
 */
class CameraPermissionGate private constructor(
    private val activityProvider: a_2<e_2>
) {
    /**
     * requireActivity() runs at call time, so this works once the fragment is attached and throws
     * IllegalStateException if called while it is detached.
     */
    constructor(fragment: Fragment) : this({ fragment.requireActivity() })

    constructor(activity: e_2) : this({ activity })

    private var permissionDialog: f_2? = null

    private fun requestSystemCameraPermission(
        onDenied: a_2<Unit>,
        onGranted: a_2<Unit>
    ) {
        val activity = activityProvider()
        // Only CAMERA is requested, so allGranted reflects that single permission.
        PermissionX.init(activity)
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted, _, _ ->
                we.b_2.c.h()
                if (allGranted) {
                    s9.a_2.f(true)
                    onGranted()
                } else {
                    s9.a_2.g(true)
                    Toast.makeText(
                        activity,
                        CAMERA_PERMISSION_DENIED_MESSAGE,
                        Toast.LENGTH_SHORT
                    ).show()
                    onDenied()
                }
            }
    }

    /**
     * Does nothing to the dialog when none is open.
     */
    fun clear() {
        permissionDialog?.dismiss()
        permissionDialog = null
        we.b_2.c.h()
    }

    fun runAfterGranted(
        onDenied: a_2<Unit> = {},
        onGranted: a_2<Unit>
    ) {
        val activity = activityProvider()
        s9.a_2.d()
        // The grant check comes first, so a camera permission that is already granted always
        // reaches onGranted, even when s9.a_2.b() is true.
        when {
            androidx.core.content.ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                s9.a_2.f(true)
                onGranted()
            }

            // When this is true, no dialog or system prompt is shown; only the denial toast and
            // onDenied run.
            s9.a_2.b() -> {
                Toast.makeText(
                    activity,
                    CAMERA_PERMISSION_DENIED_MESSAGE,
                    Toast.LENGTH_SHORT
                ).show()
                onDenied()
            }

            else -> {
                // A second call while the dialog is open returns here, and that call's onDenied
                // and onGranted are never invoked.
                if (permissionDialog?.isShowing == true) {
                    return
                }

                // Privacy notice shown on top while the explanation dialog is open
                we.b_2.a_2.e(we.b_2.c, activity, 0, 2, null)
                    .l("隐私权限提示")
                    .h(ALERTER_DURATION_MILLIS)
                    .j(CAMERA_PERMISSION_MESSAGE)
                    .g(Color.RED)
                    .m()
                permissionDialog = f_2(
                    activity,
                    i9.e_2.a
                ).also { dialog ->
                    dialog.findViewById<TextView>(c_2.d0)
                        ?.text = CAMERA_PERMISSION_MESSAGE
                    dialog.h(object : f_2.a_2 {
                        override fun onAgree() {
                            // Cleared before requesting, so a later clear() skips this dialog and
                            // the next call builds a new one.
                            permissionDialog = null
                            requestSystemCameraPermission(onDenied, onGranted)
                        }

                        override fun onCancel() {
                            permissionDialog = null
                            we.b_2.c.h()
                            s9.a_2.g(true)
                            Toast.makeText(
                                activity,
                                CAMERA_PERMISSION_DENIED_MESSAGE,
                                Toast.LENGTH_SHORT
                            ).show()
                            onDenied()
                        }
                    })
                    dialog.show()
                }
            }
        }
    }

    private companion object {
        const val CAMERA_PERMISSION_MESSAGE = "为了保证当前功能正常使用，需要获取相机权限，请允许应用访问相机权限。"
        const val CAMERA_PERMISSION_DENIED_MESSAGE = "相机权限已被拒绝，请在系统设置中开启后再使用"
        /**
         * 60_000 ms is 60 s.
         */
        const val ALERTER_DURATION_MILLIS = 60_000L
    }
}
