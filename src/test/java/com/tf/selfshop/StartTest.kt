/*
 * Checks which fragment MainActivity shows at start, after a tab tap, and when TABINDEX arrives
 * either in a new start or as a new intent to the running activity. shown() requires exactly one
 * visible fragment.
 */
package com.tf.selfshop

import android.content.Intent
import androidx.fragment.app.Fragment
import com.tf.selfshop.homepage.HomePageFragment
import com.tf.selfshop.mine.MineFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class StartTest : AppTest() {
    private fun MainActivity.shown(): Fragment = supportFragmentManager.fragments.single { it.isVisible }

    @Test // Home and Mine, TABINDEX picks the tab, also on an open MainActivity
    fun opensOnHomeAndTabIndexPicksTheTab() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        assertTrue(main.shown() is HomePageFragment)
        click(main, R.id.mine_tab)
        assertTrue(main.shown() is MineFragment)
        // newIntent hands TABINDEX 0 to the running activity, which must switch back without being
        // recreated.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra(MainActivity.TABINDEX, 0))
        assertTrue(main.shown() is HomePageFragment)
        val mine = start<MainActivity>(Intent().putExtra(MainActivity.TABINDEX, 1))
        assertTrue(mine.shown() is MineFragment)
    }
}
