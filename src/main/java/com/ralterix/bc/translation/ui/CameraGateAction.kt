package com.ralterix.bc.translation.ui

/**
 * Hands OpenPhotoTranslationAction to the fragment's permission gate instead of opening it
 * directly.
 */
internal class CameraGateAction(
    private val fragment: TextTranslationFragment,
) : () -> Unit {
    override fun invoke() {
        // Photo translation opens only once the camera permission is granted
        fragment.cameraPermissionGate.runAfterGranted { OpenPhotoTranslationAction(fragment).invoke() }
    }
}
