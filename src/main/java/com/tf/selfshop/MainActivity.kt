/*
 * Hosts the home and mine fragments in one container and switches between them from two tab labels
 * or from a tabIndex extra.
 */
package com.tf.selfshop

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tf.selfshop.homepage.HomePageFragment
import com.tf.selfshop.mine.MineFragment
import com.tf.selfshop.server.BaseActivity
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {
    // Both fragments are created with the activity. Index 0 is home and 1 is mine, which matches
    // the tab listeners and the TABINDEX values.
    private val fragments = arrayOf<Fragment>(HomePageFragment(), MineFragment())

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun init(savedInstanceState: Bundle?) {
        home_tab.setOnClickListener { showTab(0) }
        mine_tab.setOnClickListener { showTab(1) }
        // With no tabIndex extra the home tab opens; onNewIntent does the same for an intent
        // delivered to the running activity.
        showTab(intent.getIntExtra(TABINDEX, 0))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        showTab(intent.getIntExtra(TABINDEX, 0))
    }

    /** Each fragment is added the first time its tab is shown, then only shown or hidden. */
    private fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (i == index) {
                if (!fragment.isAdded) transaction.add(R.id.main_container, fragment)
                transaction.show(fragment)
            } else if (fragment.isAdded) {
                transaction.hide(fragment)
            }
        }
        // commitNow applies the change at once, so isAdded is already true on the next call and
        // the fragment is not added again.
        transaction.commitNow()
        // An index outside 0..1 hides both fragments and grays both labels.
        home_tab.setTextColor(ContextCompat.getColor(this, if (index == 0) R.color.main_color else R.color.text_gray))
        mine_tab.setTextColor(ContextCompat.getColor(this, if (index == 1) R.color.main_color else R.color.text_gray))
    }

    companion object {
        const val TABINDEX = "tabIndex"
    }
}
