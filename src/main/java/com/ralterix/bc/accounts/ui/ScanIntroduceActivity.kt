/*
 * Shows an introduction page built with Compose: a single drawable that fills the screen width
 * inside a vertically scrolling column. The optional title and content extras are read in onCreate
 * and passed as arguments to the screen composable. The status bar and navigation bar are set to
 * dark icons so they stay visible over a light page.
 */
package com.ralterix.bc.accounts.ui

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import accounts.R

import com.gyf.immersionbar.ImmersionBar

class ScanIntroduceActivity : ComponentActivity() {
    var introTitle: String = ""
        private set
    var introContent: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so both properties are never null.
        introTitle = intent.getStringExtra("title") ?: ""
        introContent = intent.getStringExtra("content") ?: ""
        ImmersionBar
            .with(this)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .init()
        setContent {
            ScanIntroduceScreenContent(title = introTitle, content = introContent)
        }
    }

    @Composable
    fun ScanIntroduceScreenContent(
        title: String = "",
        content: String = ""
    ) {
        // remember keeps the scroll position across recompositions of this screen.
        val scrollState = rememberScrollState()
        // Only the Scaffold's bottom padding is applied to the column; the top has no padding.
        Scaffold { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = paddingValues.calculateBottomPadding())
                    .verticalScroll(scrollState),
            ) {
                // The image fills the width and keeps its natural height, so the page scrolls when
                // the drawable is taller than the screen.
                Image(
                    painter = painterResource(R.drawable.scan_introduce),
                    contentDescription = "介绍",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }

    companion object
}
