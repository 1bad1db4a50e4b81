/*
 * Increments a shared counter each time the given lifecycle owner reaches ON_RESUME, so anything
 * keyed on that counter runs again.
 */
package com.ralterix.bc.translation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
internal fun TextTranslationEffect(
    lifecycleOwner: LifecycleOwner,
    weatherRefreshKeyState: MutableIntState
) {
    // Changing the owner disposes the old observer and registers a new one.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // An observer added to an owner that is already resumed still receives ON_RESUME,
                // so the counter goes from 0 to 1 at once.
                weatherRefreshKeyState.intValue += 1
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // Removing the observer stops a disposed composition from being updated.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
