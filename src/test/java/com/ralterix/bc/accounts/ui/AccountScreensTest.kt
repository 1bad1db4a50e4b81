/*
 * Robolectric tests for the account-entry screen, the tabbed main screen and two small pages.
 * AddAccountActivity is opened with or without a "viewType" extra. add fills fields, taps add and
 * drains the main looper, and entries reads the list rows back as text. Opening a new activity
 * after adding checks that entries outlive the instance and which viewType values share a list:
 * absent and 0 share one, and 1 and 2 share another. The main-screen test resets static fragment
 * instances, switches tabs and recreates the activity, checking that one page per tab exists with
 * exactly one visible.
 */
package com.ralterix.bc.accounts.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralterix.bc.translation.ui.ArticleTranslationFragment
import com.ralterix.bc.translation.ui.DocTranslationFragment
import com.ralterix.bc.translation.ui.TextTranslationFragment
import com.ralterix.bc.translation.ui.UtilityToolsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import accounts.R
import fragment.AddAccountFragment

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private fun openAddAccount(viewType: Int?): AddAccountActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AddAccountActivity::class.java)
        // With null the extra is left out entirely, rather than put with some default value.
        viewType?.let { intent.putExtra("viewType", it) }
        return Robolectric.buildActivity(AddAccountActivity::class.java, intent).setup().get()
    }

    /**
     * Works for EditText too, since it is a TextView.
     */
    private fun AddAccountActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun AddAccountActivity.add(vararg inputs: String) {
        // zip stops at the shorter list, so two inputs fill only the first two fields and leave
        // the third as it is.
        listOf(R.id.et_add_first, R.id.et_add_second, R.id.et_add_third).zip(inputs)
            .forEach { (id, input) -> findViewById<EditText>(id).setText(input) }
        findViewById<View>(R.id.btn_add_entry).performClick()
        // Runs posted work so the list update or toast lands before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun AddAccountActivity.entries(): List<String> {
        val list = findViewById<LinearLayout>(R.id.ll_add_entries)
        // Every child is cast to TextView; any other kind of child would throw ClassCastException.
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun authPageKeepsAddedAccount() {
        val page = openAddAccount(null)
        // With no viewType the page shows this title and three fields.
        assertEquals("添加授权账号", page.text(R.id.tv_add_title))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.et_add_third).visibility)
        // The row shows the first two inputs joined by " · "; the third input is not shown.
        page.add("微信", "alice", "secret")
        assertEquals(listOf("微信 · alice"), page.entries())
        // The first field is cleared after a successful add.
        assertEquals("", page.text(R.id.et_add_first))

        // A new activity with viewType 0 shows the entry added with no viewType. The list is
        // therefore kept outside the activity, and both cases share it.
        assertEquals(listOf("微信 · alice"), openAddAccount(0).entries())
    }

    @Test
    fun dataPageHasItsOwnFormAndList() {
        val page = openAddAccount(2)
        assertEquals("添加账号资料", page.text(R.id.tv_add_title))
        // The data form hides the third field, so add below fills only two.
        assertEquals(View.GONE, page.findViewById<View>(R.id.et_add_third).visibility)
        page.add("生日", "1990-01-01")

        // Data rows use a full-width colon: "生日" and "1990-01-01" become "生日：1990-01-01". viewType
        // 1 reads the list viewType 2 wrote.
        assertEquals(listOf("生日：1990-01-01"), openAddAccount(1).entries())
        val auth = openAddAccount(0)
        // The data entry must not appear in the auth list.
        assertEquals(emptyList<String>(), auth.entries())
        // With no entries, the empty label is shown.
        assertEquals(View.VISIBLE, auth.findViewById<View>(R.id.tv_add_empty).visibility)
    }

    @Test
    fun blankFieldIsNotKept() {
        val page = openAddAccount(0)
        // A whitespace-only second field makes the form incomplete.
        page.add("微信", " ", "secret")
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast())
        // The refused entry is not stored.
        assertEquals(emptyList<String>(), openAddAccount(0).entries())
    }

    @Test
    fun addAccountPageIsNotStackedAgainOnRecreation() {
        // recreate() destroys and rebuilds the activity from saved state, and the fragment manager
        // restores the fragments it held.
        val page = Robolectric.buildActivity(AddAccountActivity::class.java).setup().recreate().get()
        // Exactly one AddAccountFragment must remain after the restore.
        assertEquals(1, page.supportFragmentManager.fragments.count { it is AddAccountFragment })
    }

    /** The pages in the main screen's container, and the visible one's class. */
    private fun ScanMenuActivity.pages(): Pair<List<Class<*>>, Class<*>> {
        // Lets pending fragment transactions commit before the fragments are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Only fragments in fragment_container count; any others are ignored.
        val pages = supportFragmentManager.fragments.filter { it.id == R.id.fragment_container }
        // Sorting makes the comparison independent of the order pages were added. single fails if
        // no page or more than one page is visible.
        return pages.map { it.javaClass }.sorted() to pages.single { it.isVisible }.javaClass
    }

    /**
     * Sorts by simple name, because Class is not Comparable.
     */
    private fun List<Class<*>>.sorted() = sortedBy { it.simpleName }

    @Test
    fun mainScreenKeepsOnePagePerTabThroughSwitchesAndRecreation() {
        // Clears the static instances of all four page classes so the launch builds new ones.
        TextTranslationFragment.setInstance(null)
        DocTranslationFragment.instance = null
        UtilityToolsFragment.setInstance(null)
        ArticleTranslationFragment.instance = null
        // The expected container contents: one page per tab, sorted like pages().
        val all = listOf(ArticleTranslationFragment::class.java, DocTranslationFragment::class.java,
            TextTranslationFragment::class.java, UtilityToolsFragment::class.java).sorted()
        val scenario = ActivityScenario.launch(ScanMenuActivity::class.java)
        var doc: DocTranslationFragment? = null
        scenario.onActivity { main ->
            val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
            // Cycles through three tabs twice; the page count must not grow.
            repeat(2) { listOf(R.id.nav_doc, R.id.nav_tools, R.id.nav_text).forEach { nav.selectedItemId = it } }
            // Opens the article page and goes back. The article page must stay in the container
            // while the text page is visible.
            main.openArticleCorrection()
            main.onBackPressed()
            assertEquals(all to TextTranslationFragment::class.java, main.pages())
            nav.selectedItemId = R.id.nav_doc
            // Keeps the document page from before recreation for the identity check below.
            doc = main.supportFragmentManager.fragments.filterIsInstance<DocTranslationFragment>().single()
        }
        scenario.recreate()
        scenario.onActivity { main ->
            val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
            // The selected tab survives recreation.
            assertEquals(R.id.nav_doc, nav.selectedItemId)
            // The restored pages are the same set, with no duplicates, and the document page is
            // visible.
            assertEquals(all to DocTranslationFragment::class.java, main.pages())
            nav.selectedItemId = R.id.nav_text
            // Switching tabs after recreation still shows exactly one page.
            assertEquals(all to TextTranslationFragment::class.java, main.pages())
        }
        // The destroyed page is not handed out again.
        assertNotSame(doc, DocTranslationFragment.newInstance())
        scenario.close()
    }

    @Test
    fun scanIntroduceOpensWithItsExtras() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ScanIntroduceActivity::class.java)
            .putExtra("title", "扫描说明").putExtra("content", "对准文档拍照")
        // The page reads its "title" and "content" extras into introTitle and introContent.
        val page = Robolectric.buildActivity(ScanIntroduceActivity::class.java, intent).setup().get()
        assertEquals("扫描说明", page.introTitle)
        assertEquals("对准文档拍照", page.introContent)
    }

    @Test
    fun editorPicTipsClosesFromItsIcon() {
        val page = Robolectric.buildActivity(EditorPicTipsActivity::class.java).setup().get()
        page.findViewById<View>(R.id.iv_close).performClick()
        // isFinishing is true once the activity has called finish().
        assertTrue(page.isFinishing)
    }
}
