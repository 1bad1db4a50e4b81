/*
 * Runs camera-dependent work only after the CAMERA runtime permission is settled, then calls
 * onGranted or onDenied. runAfterGranted first checks the system grant, then a stored denial in
 * CameraPermissionRecord. Otherwise it shows an explanation dialog and a red notice banner, and
 * agreeing starts the PermissionX system request. Grants and denials are written to
 * CameraPermissionRecord, so a stored denial ends later calls without prompting again. The only
 * state held here is the pending dialog, which clear() dismisses.
 */
package com.ralterix.bc.translation.ui

import alerter.Alerter
import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionX
import com.ralterix.bc.translation.R
import permission.CameraPermissionDialog
import permission.CameraPermissionRecord

/**
 * The activity is looked up through activityProvider on each call rather than stored, so a
 * Fragment-backed gate calls requireActivity() only when a request is actually made.
 */
class CameraPermissionGate private constructor(
    private val activityProvider: Function0<FragmentActivity>
) {
    constructor(fragment: Fragment) : this({ fragment.requireActivity() })

    constructor(activity: FragmentActivity) : this({ activity })

    /**
     * Holds the explanation dialog while it waits for an answer; it is set back to null on agree,
     * cancel or clear().
     */
    private var permissionDialog: CameraPermissionDialog? = null

    private fun requestSystemCameraPermission(
        onDenied: Function0<Unit>,
        onGranted: Function0<Unit>
    ) {
        val activity = activityProvider()
        PermissionX.init(activity)
            .permissions(Manifest.permission.CAMERA)
            .request { allGranted, _, _ ->
                Alerter.Companion.hide()
                // Only the combined allGranted flag is used; the lists of granted and denied
                // permissions are ignored.
                if (allGranted) {
                    CameraPermissionRecord.setGranted(true)
                    onGranted()
                } else {
                    // After this, later runAfterGranted calls take the isDenied branch and show
                    // the toast without asking again, unless the system reports the permission as
                    // granted.
                    CameraPermissionRecord.setDenied(true)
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
     * Call this when the owner goes away, so neither the dialog nor the banner, which can stay up
     * for 60 seconds, is left on screen.
     */
    fun clear() {
        permissionDialog?.dismiss()
        permissionDialog = null
        Alerter.Companion.hide()
    }

    fun runAfterGranted(
        onDenied: Function0<Unit> = {},
        onGranted: Function0<Unit>
    ) {
        val activity = activityProvider()
        CameraPermissionRecord.load()
        // The grant check comes first, so a camera permission that is already granted always
        // reaches onGranted, even when CameraPermissionRecord.isDenied() is true.
        when {
            androidx.core.content.ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                CameraPermissionRecord.setGranted(true)
                onGranted()
            }

            CameraPermissionRecord.isDenied() -> {
                Toast.makeText(
                    activity,
                    CAMERA_PERMISSION_DENIED_MESSAGE,
                    Toast.LENGTH_SHORT
                ).show()
                onDenied()
            }

            else -> {
                // A second call made while the dialog is showing returns without calling either
                // callback, so its onGranted and onDenied are never run.
                if (permissionDialog?.isShowing == true) {
                    return
                }

                // Privacy notice shown on top while the explanation dialog is open
                Alerter.Companion.create(Alerter.Companion, activity, 0, 2, null)
                    .setTitle("隐私权限提示")
                    .setDuration(ALERTER_DURATION_MILLIS)
                    .setText(CAMERA_PERMISSION_MESSAGE)
                    .setBackgroundColorInt(Color.RED)
                    .show()
                permissionDialog = CameraPermissionDialog(
                    activity,
                    R.style.CameraPermissionDialog
                ).also { dialog ->
                    dialog.findViewById<TextView>(R.id.tv_permission_message)
                        ?.text = CAMERA_PERMISSION_MESSAGE
                    dialog.setListener(object : CameraPermissionDialog.Listener {
                        override fun onAgree() {
                            // Cleared before the system request starts, so a later call is not
                            // stopped by the showing check while PermissionX is running.
                            permissionDialog = null
                            requestSystemCameraPermission(onDenied, onGranted)
                        }

                        override fun onCancel() {
                            permissionDialog = null
                            Alerter.Companion.hide()
                            // A cancel is stored as a denial, so the explanation dialog is not
                            // offered again.
                            CameraPermissionRecord.setDenied(true)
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
         * The banner is normally hidden sooner by the permission result, a cancel or clear().
         */
        const val ALERTER_DURATION_MILLIS = 60_000L
    }
}
