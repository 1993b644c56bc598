/*
 * Robolectric tests of the home tab against MallServer; before each one, the server is seeded with
 * version 1, not forced, and with the AREACONTROL and LOGON terms. The helpers take the
 * HomePageFragment held first by MainActivity's fragment manager. They poll the main looper while
 * advancing its clock, read goods numbers out of a HomeShopAdapter and find views in the list's
 * header. The tests cover goods-list paging, the banner and paged grid with its dots, the update
 * dialog, search, and the area flag that hides or shows the beauty list.
 */
package com.tf.selfshop

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tf.selfshop.beauty.BiotechnologyActivity
import com.tf.selfshop.homepage.HomePageFragment
import com.tf.selfshop.homepage.adapter.HomeShopAdapter
import com.tf.selfshop.homepage.viewmodel.HomeViewModel
import com.tf.selfshop.search.SearchActivity
import com.tf.selfshop.shopdetails.ShopDetailsActivity
import com.tf.selfshop.utils.MMKVConstant
import com.youth.banner.Banner
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

class HomeTest : AppTest() {
    private lateinit var f: HomePageFragment
    private fun main() = start<MainActivity>().also { f = it.supportFragmentManager.fragments[0] as HomePageFragment }
    /**
     * idleFor moves the clock forward 50 ms on each poll, so delayed posts such as refresh
     * animations complete; a bare idle runs only tasks already due.
     */
    private fun until(c: () -> Boolean) = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); c() }
    private fun list(a: RecyclerView.Adapter<*>?) = (a as HomeShopAdapter).data.map { it.goodsSn }
    /**
     * g(1..3) gives G01, G02, G03.
     */
    private fun g(n: IntRange) = n.map { "G%02d".format(it) }
    private fun <T : View> h(id: Int): T = (f.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as HomeShopAdapter).headerLayout!!.findViewById(id)
    /**
     * Gives one Boolean per dot, true where the dot uses the red drawable.
     */
    private fun dots() = h<LinearLayout>(R.id.point_group).run { (0 until childCount).map { shadowOf((getChildAt(it) as ImageView).drawable).createdFromResId == R.drawable.dot_red_bg } }
    private fun opened() = started()?.component?.className

    @Before
    fun seed() { server.setVersion("1", "N"); server.setTerms("AREACONTROL", "LOGON") }

    @Test // page 1, load-more appends, the last page stops load-more until refresh replaces the list
    fun goodsList() {
        main()
        val r = f.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // shown(n) waits until refreshing and loading have ended and the list is exactly G01 to
        // Gn.
        val shown = { n: Int -> until { r.state == RefreshState.None && list(f.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter) == g(1..n) } }
        shown(10)
        assertTrue(r.autoLoadMore()); shown(20)
        // The third page brings only 5 goods, which ends the list, so the next autoLoadMore is
        // refused.
        assertTrue(r.autoLoadMore()); shown(25)
        assertFalse(r.autoLoadMore())
        // A refresh replaces the list with page 1 and re-enables load-more, as the following line
        // checks.
        assertTrue(r.autoRefresh()); shown(10)
        assertTrue(r.autoLoadMore()); shown(20)
    }

    @Test // banner, one dot per page that follows the page, a beauty entry opens its screen; pageCount
    fun bannerAndGrid() {
        main()
        // Two dots for 10 grid items, with the first page current.
        until { dots() == listOf(true, false) }
        assertEquals(3, h<Banner<*, *>>(R.id.banner).realCount)
        val rlv = h<RecyclerView>(R.id.rlv)
        assertEquals(10, rlv.adapter!!.itemCount)
        // Scrolling one grid width moves to page 2 and the red dot follows; scrolling back
        // restores it.
        rlv.scrollBy(rlv.width, 0)
        assertEquals(listOf(false, true), dots())
        rlv.scrollBy(-rlv.width, 0)
        assertEquals(listOf(true, false), dots())
        rlv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(BiotechnologyActivity::class.java.name, opened())
        // pageCount is private and reached by reflection; the expected values fit 8 items a page
        // with at least one page, e.g. 17 items give 3 and 0 give 1.
        val pc = HomePageFragment::class.java.getDeclaredMethod("pageCount", Int::class.java).apply { isAccessible = true }
        assertEquals(listOf(1, 1, 1, 2, 2, 3, 5, 6), listOf(0, 4, 8, 9, 16, 17, 40, 41).map { pc.invoke(f, it) })
    }

    @Test // a server version above the app's opens the update dialog, forced on "Y"; equal or lower opens none
    fun versionCheck() {
        // Each triple holds the server version, the force flag and the expected cancelable state,
        // where null means no dialog opens.
        for ((v, y, cancelable) in listOf(Triple("2", "Y", false), Triple("2", "N", true), Triple("1", "Y", null), Triple("0", "Y", null))) {
            // Resets first, or the previous round's dialog would still count as the latest.
            ShadowAlertDialog.reset()
            server.setVersion(v, y)
            main()
            // Waits for the version reply to reach the view model before the dialog is checked.
            until { ViewModelProvider(f)[HomeViewModel::class.java].versionUpdateLiveData.value != null }
            assertEquals(cancelable, ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).isCancelable })
        }
    }

    @Test // search_button and vip_img open search; a keyword lists its goods, an empty one is refused; a result opens details
    fun search() {
        click(main(), R.id.search_button)
        assertEquals(SearchActivity::class.java.name, opened())
        h<View>(R.id.vip_img).performClick()
        assertEquals(SearchActivity::class.java.name, opened())
        val s = start<SearchActivity>()
        click(s, R.id.search_bt)
        assertEquals("请输入搜索关键字", toast())
        s.findViewById<EditText>(R.id.search_et).setText("面")
        click(s, R.id.search_bt)
        val rv = s.findViewById<RecyclerView>(R.id.recyclerView)
        until { list(rv.adapter) == listOf("G04", "G10", "G14") }
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Position 1 holds G10, which the details screen receives in the goodsSn extra.
        assertEquals("G10", started()!!.apply { assertEquals(ShopDetailsActivity::class.java.name, component!!.className) }.getStringExtra("goodsSn"))
    }

    @Test // the AREACONTROL term sets isShow and the beauty grids show; without it they stay hidden
    fun areaControl() {
        for (show in listOf(true, false)) {
            server.setTerms(*(if (show) arrayOf("LOGON", "AREACONTROL") else arrayOf("LOGON")))
            // Sets the opposite flag first, so the wait below shows that the server reply changed
            // it.
            MMKVConstant.setShow(!show)
            main()
            until { MMKVConstant.isShow() == show }
            assertEquals(if (show) View.VISIBLE else View.GONE, start<BiotechnologyActivity>().findViewById<View>(R.id.recyclerview).visibility)
        }
    }
}
