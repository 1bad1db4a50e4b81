/*
 * Tests CameraPermissionGate on a headless fragment inside a bare FragmentActivity.
 * runAfterGranted takes an on-denied action and an on-granted action, and the test counts each in
 * granted and denied. Without permission the gate first shows CameraPermissionDialog together with
 * a 隐私权限提示 banner. Agreeing closes both and asks the system. The answer is replayed through
 * onRequestPermissionsResult, the looper is drained, and one of the two actions runs. A cancel is
 * remembered, and clear() closes whatever the gate is showing.
 */
package com.ralterix.bc.translation.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.Utils
import com.ralterix.bc.camera.findText
import com.ralterix.bc.translation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import permission.CameraPermissionDialog

@RunWith(RobolectricTestRunner::class)
class CameraPermissionGateTest {
    private lateinit var activity: FragmentActivity
    private lateinit var gate: CameraPermissionGate
    /**
     * Counters for the two actions. A fresh test instance starts each at zero.
     */
    private var granted = 0
    private var denied = 0

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication()) // as the launcher does
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment before the gate is built, so the gate has a host
        // activity to work with.
        activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
        gate = CameraPermissionGate(fragment)
    }

    /**
     * The first lambda is the denied action, the second the granted one.
     */
    private fun ask() = gate.runAfterGranted({ denied++ }, { granted++ })

    /**
     * A safe cast: null when no dialog has been shown yet in the test.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as CameraPermissionDialog?

    private fun bannerShown() = findText(activity.window.decorView, "隐私权限提示") != null

    /**
     * Replays the system's answer for the last request. It first checks that only the camera
     * permission was asked for, then drains the looper so posted callbacks run before the asserts.
     */
    private fun answerSystemPrompt(result: Int) {
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun alreadyGrantedRunsAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ask()
        assertEquals(1, granted)
        assertNull(dialog())
    }

    @Test
    fun firstUseExplainsThenAgreeAndGrantRunsAction() {
        ask()
        val dialog = dialog()!!
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(R.id.tv_permission_message).text.contains("相机权限"))
        assertTrue(bannerShown())
        dialog.findViewById<View>(R.id.btn_permission_agree).performClick()
        assertFalse(dialog.isShowing)
        // The permission is granted in the shadow before the result arrives, so a later permission
        // check sees the same answer the system prompt gives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        answerSystemPrompt(PackageManager.PERMISSION_GRANTED)
        assertEquals(1, granted)
        assertFalse(bannerShown())
    }

    @Test
    fun systemDenialShowsMessageAndRunsOnDenied() {
        ask()
        dialog()!!.findViewById<View>(R.id.btn_permission_agree).performClick()
        answerSystemPrompt(PackageManager.PERMISSION_DENIED)
        assertEquals(0, granted)
        assertEquals(1, denied)
        assertEquals("相机权限已被拒绝，请在系统设置中开启后再使用", ShadowToast.getTextOfLatestToast())
    }

    /**
     * After one cancel, a second ask must call the denied action at once. The shown-dialog count
     * stays at one, proving no second dialog opened.
     */
    @Test
    fun cancelIsRememberedSoLaterCallRefusesAtOnce() {
        ask()
        dialog()!!.findViewById<View>(R.id.btn_permission_cancel).performClick()
        assertEquals(1, denied)
        assertFalse(bannerShown())
        ask()
        assertEquals(2, denied)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun clearDismissesDialogAndBanner() {
        ask()
        gate.clear()
        assertFalse(dialog()!!.isShowing)
        assertFalse(bannerShown())
    }
}
