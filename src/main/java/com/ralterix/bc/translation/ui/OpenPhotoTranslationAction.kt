/*
 * Starts PhotoTranslationActivity from the fragment's activity, with no permission check of its
 * own.
 */
package com.ralterix.bc.translation.ui

import androidx.fragment.app.FragmentActivity

internal class OpenPhotoTranslationAction(
    private val fragment: TextTranslationFragment,
) : () -> Unit {
    override fun invoke() {
        // requireActivity throws when the fragment has no host activity.
        val activity: FragmentActivity = fragment.requireActivity()
        PhotoTranslationActivity.start(activity)
    }
}
