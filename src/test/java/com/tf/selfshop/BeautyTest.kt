/*
 * Robolectric tests of the four beauty screens reached from the home grid. ShopTest adds helpers
 * that work on the view tree: find walks the decor view for the first TextView whose text starts
 * with a string. tap climbs from that view to the nearest ancestor with a click listener and
 * clicks it. launch builds and sets up whichever activity an intent names. beautyScreens opens
 * each title with the show flag on and off, checks the list, opens every entry and presses back.
 */
package com.tf.selfshop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tf.selfshop.beauty.CooperateStoreActivity
import com.tf.selfshop.utils.MMKVConstant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Helpers of the beauty and purchase tests. */
abstract class ShopTest : AppTest() {
    /**
     * Yields this view, then every descendant in depth-first preorder; a view that is not a group
     * yields only itself.
     */
    fun View.all(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).all() } } ?: emptySequence())

    fun Activity.find(s: String) = window.decorView.all().firstOrNull { it is TextView && it.text.startsWith(s) }

    /**
     * The matched text is often not clickable itself, so the first clickable ancestor takes the
     * click; if no text or no such ancestor is found, first throws NoSuchElementException.
     */
    fun Activity.tap(s: String) = generateSequence(find(s)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    /**
     * Class.forName needs the unchecked cast because the intent only names the class.
     */
    @Suppress("UNCHECKED_CAST")
    fun launch(i: Intent?): Activity = Robolectric.buildActivity(Class.forName(i!!.component!!.className) as Class<Activity>, i).setup().get()
}

class BeautyTest : ShopTest() {
    // the four beauty screens from the home grid: title, 8 entries by isShow, entries, back
    @Test
    fun beautyScreens() {
        val main = start<MainActivity>()
        waitFor { main.find("医疗抗衰") != null && MMKVConstant.isShow() == true }
        for ((title, back, entries) in listOf(
            Triple("生物科技", R.id.close_ibt, listOf(R.id.research_institute_ly to "研究院", R.id.other_ly to "其他货源")),
            Triple("教育培训", R.id.back_ly, listOf(R.id.attract_investment_ly to "加盟招商", R.id.school_ly to "校企合作")),
            Triple("健康美容", R.id.back_ly, listOf(R.id.direct_sale_store_ly to "健康美店福田店", R.id.cooperate_store_ly to "合作店", R.id.join_store_ly to "加盟店")),
            Triple("医疗抗衰", R.id.back_iv, listOf(R.id.hospital_ly to "示例中医医院", R.id.chinese_ly to "中医馆", R.id.physical_examination_center_ly to "体检中心"))
        )) for (show in listOf(true, false)) {
            MMKVConstant.setShow(show)
            main.tap(title)
            val a = launch(started())
            val rv = a.findViewById<RecyclerView>(R.id.recyclerview)
            assertEquals(title, a.findViewById<TextView>(R.id.title_center_textview).text)
            assertEquals(if (show) 8 else 0, if (rv.isShown) rv.childCount else 0)
            for ((id, text) in entries) {
                click(a, id)
                // Each entry's screen is built fresh from the intent it started, and its text is
                // awaited rather than expected at once.
                val e = launch(started())
                waitFor { e.find(text) != null }
                if (e is CooperateStoreActivity) assertTrue(e.find("医疗健康抗衰") != null)
            }
            click(a, back)
            assertTrue(a.isFinishing)
        }
    }
}
