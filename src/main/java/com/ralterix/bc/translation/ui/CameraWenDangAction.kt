/*
 * Used as a no-argument callback, it starts CameraWenDangActivity from the fragment.
 */
package com.ralterix.bc.translation.ui

import android.content.Intent
import com.ralterix.bc.camera.CameraWenDangActivity

internal class CameraWenDangAction(
    private val fragment: TextTranslationFragment,
) : () -> Unit {
    override fun invoke() {
        // requireContext throws when the fragment is not attached.
        fragment.startActivity(Intent(fragment.requireContext(), CameraWenDangActivity::class.java))
    }
}
