/*
 * Starts NewCameraMagnifygActivity from the fragment's host activity when invoked.
 */
package com.ralterix.bc.translation.ui

import androidx.fragment.app.FragmentActivity
import com.clean.scanlibrary.camera.NewCameraMagnifygActivity

internal class MagnifyAction(
    private val fragment: TextTranslationFragment,
) : () -> Unit {
    override fun invoke() {
        // requireActivity throws if the fragment is not attached to an activity.
        val activity: FragmentActivity = fragment.requireActivity()
        NewCameraMagnifygActivity.start(activity, 5, true)
    }
}
