/*
 * Main screen with a bottom navigation bar whose three tabs (text, doc, tools) share one
 * container. Each tab keeps one fragment that is shown and hidden, not replaced. An incoming
 * TAB_INDEX selects a bar item; the selection listener then runs selectTab, showTab and
 * showFragment. showFragment hides every tracked page and shows or adds the chosen one. fragments
 * and mContent are the shared state. The article page is shown outside the tabs, and back returns
 * from it to the text tab.
 */
package com.ralterix.bc.accounts.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import com.google.android.material.navigation.NavigationBarView
import com.ralterix.bc.translation.ui.ArticleTranslationFragment
import com.ralterix.bc.translation.ui.DocTranslationFragment
import com.ralterix.bc.translation.ui.TextTranslationFragment
import com.ralterix.bc.translation.ui.UtilityToolsFragment

import accounts.R

import databinding.ActivityScanMenuBinding

import com.gyf.immersionbar.ImmersionBar

import startup.ActivityInitializer

import java.util.ArrayList

class ScanMenuActivity : AppCompatActivity(), NavigationBarView.OnItemSelectedListener {
    private lateinit var binding: ActivityScanMenuBinding
    /**
     * Every page added to the container, used both to hide all of them and to find a page to
     * reuse.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * The page shown last, read by onBackPressed.
     */
    private var mContent: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager has brought the earlier pages back: they are
        // known here, so showFragment hides them and showTab shows them again.
        fragments.addAll(supportFragmentManager.fragments)
        ActivityInitializer.init(this)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .init()
        binding = ActivityScanMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    // The single-task main screen gets a later start here, e.g. 返回扫描菜单 with its TAB_INDEX.
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes initView read the new TAB_INDEX instead of the one from the first
        // launch.
        setIntent(intent)
        initView()
    }

    // After a recreation the bar is back on the user's tab, so that tab's page is shown again
    // instead of the one that the launch's TAB_INDEX named.
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        selectTab(binding.navView.menu.findItem(binding.navView.selectedItemId))
    }

    private fun initView() {
        binding.navView.run {
            // A null tint list keeps each icon's own colours instead of tinting them.
            itemIconTintList = null
            setOnItemSelectedListener(this@ScanMenuActivity)
            setOnItemReselectedListener(this@ScanMenuActivity::onItemReselected)
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.navView, this::applyWindowInsets)
        // Asks for insets now, so the padding listener runs even though the bar is already
        // attached.
        ViewCompat.requestApplyInsets(binding.navView)
        // Out-of-range values are clamped: 5 becomes 2 (tools) and -1 becomes 0 (text).
        val tabIndex = intent.getIntExtra("TAB_INDEX", 0).coerceIn(0, 2)
        val pendingItemId = when (tabIndex) {
            TAB_TRANSLATE -> R.id.nav_doc
            TAB_TOOLS -> R.id.nav_tools
            else -> R.id.nav_text
        }
        // If the wanted item is already selected, its page is shown directly instead of depending
        // on a selection change.
        if (binding.navView.selectedItemId == pendingItemId) {
            showTab(tabIndex)
        } else {
            binding.navView.setSelectedItemId(pendingItemId)
        }
    }

    private fun onItemReselected(item: MenuItem) {
        selectTab(item)
    }

    // Pads the bottom navigation so it clears the system navigation bar.
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Only the bottom padding is replaced, by the navigation bar height. The insets are
        // returned unconsumed.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navigationInsets.bottom)
        return insets
    }

    /**
     * Returning false for an unknown item tells the bar not to mark that item as selected.
     */
    private fun selectTab(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_text -> showTab(TAB_HOME)
            R.id.nav_doc -> showTab(TAB_TRANSLATE)
            R.id.nav_tools -> showTab(TAB_TOOLS)
            else -> return false
        }
        return true
    }

    /**
     * All hides and the show or add go into one transaction, so only one page is visible
     * afterwards. Example: with text and doc added, choosing tools hides both, adds tools, and the
     * list grows to 3. commitAllowingStateLoss lets this run after the state has been saved, for
     * example from onNewIntent.
     */
    private fun showFragment(c: Fragment) {
        val fr = supportFragmentManager.beginTransaction()
        fragments.forEach {
            fr.hide(it)
        }
        if (fragments.contains(c)) {
            fr.show(c)
        } else {
            fr.add(R.id.fragment_container, c)
            fragments.add(c)
        }
        fr.commitAllowingStateLoss()
        mContent = c
    }

    /**
     * showTab also runs directly, because the text item can still be selected while the article
     * page is shown. If the listener fires as well, the second call only repeats the same hide and
     * show.
     */
    fun showHome() {
        binding.navView.setSelectedItemId(R.id.nav_text)
        showTab(TAB_HOME)
    }

    /**
     * Reuses an article page that was added earlier. The bar selection is left as it is.
     */
    fun showArticleTranslation() {
        showFragment(added<ArticleTranslationFragment>() ?: ArticleTranslationFragment.newInstance())
    }

    /** The text tab's 文章批改 entry: the same page as showArticleTranslation. */
    fun openArticleCorrection() = showArticleTranslation()

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return selectTab(item)
    }

    private fun showTab(tabIndex: Int) {
        val fragment = when (tabIndex) {
            TAB_TRANSLATE -> added<DocTranslationFragment>() ?: DocTranslationFragment.newInstance()
            TAB_TOOLS -> added<UtilityToolsFragment>() ?: UtilityToolsFragment.newInstance()
            else -> added<TextTranslationFragment>() ?: TextTranslationFragment.newInstance()
        }
        showFragment(fragment)
    }

    /** The page of this type that was added already: each tab keeps its one fragment. */
    private inline fun <reified T : Fragment> added(): T? = fragments.filterIsInstance<T>().firstOrNull()

    /**
     * From the article page, back returns to the text tab instead of leaving the screen.
     */
    override fun onBackPressed() {
        when (mContent) {
            is ArticleTranslationFragment -> {
                showHome()
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * These indexes are also the values accepted in the TAB_INDEX extra.
     */
    companion object {
        private const val TAB_HOME = 0
        private const val TAB_TRANSLATE = 1
        private const val TAB_TOOLS = 2
    }
}
