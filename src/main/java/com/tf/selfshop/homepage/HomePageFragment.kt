/*
 * Builds a shop home page: a two-column product list whose header holds a banner, a VIP image and
 * a horizontally paged category grid with page dots under it. init sets up the pull-to-refresh
 * layout, asks HomeViewModel and VipViewModel for list, carousel, version and online-term data,
 * then initObserve registers observers that write each result back into the views. The shared page
 * counter decides whether a list result replaces or extends homeList. The header views are found
 * in addHeader, so the carousel observer relies on it having run, and dotViews is rebuilt on each
 * carousel result before refreshPoint recolours it.
 */
package com.tf.selfshop.homepage

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.tofuls.cloudshop.app.vip.viewmodel.VipViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tf.selfshop.R
import com.tf.selfshop.homepage.adapter.HomeClassAdapter
import com.tf.selfshop.homepage.adapter.HomeShopAdapter
import com.tf.selfshop.homepage.viewmodel.HomeApi
import com.tf.selfshop.homepage.viewmodel.HomeViewModel
import com.tf.selfshop.search.SearchActivity
import com.tf.selfshop.server.BaseFragment
import com.tf.selfshop.utils.DipPx
import com.tf.selfshop.utils.MMKVConstant
import com.tf.selfshop.utils.StatusBarUtil
import com.tf.selfshop.utils.VersionUtils
import com.tf.selfshop.view.HorizontalPageLayoutManager
import com.tf.selfshop.view.PagingScrollHelper
import com.youth.banner.Banner
import model.UpdateConfig
import okhttp3.Call
import org.xutils.view.annotation.Event
import update.UpdateAppUtils

class HomePageFragment : BaseFragment() {

    private var adapter: HomeShopAdapter? = null
    private var classAdapter: HomeClassAdapter? = null
    private var homeList: MutableList<HomeApi.ShopBean.ResultDTO> = mutableListOf() //首页商品列表
    private var vipImg: ImageView? = null//开通会员的图标
    private var rlv: RecyclerView? = null
    private var point_group: LinearLayout? = null
    /**
     * One dot per page of the category grid; the carousel observer replaces this array with one
     * sized by pageCount, initPoint fills it and refreshPoint recolours it.
     */
    var dotViews = arrayOfNulls<ImageView>(2)
    private var mStatusBarHeight = 0
    private var banner: Banner<*, *>? = null
    /**
     * Set false at the start of each carousel result and true inside initPoint, so the dots are
     * rebuilt for every carousel result.
     */
    var initPoint = false
    /**
     * Height in dp of the category grid, paired with recyclerViewN, the row count passed to the
     * paging layout manager.
     */
    private var recyclerViewH = 0f
    private var recyclerViewN = 0
    private var vipViewModel: VipViewModel? = null
    private var homeViewModel: HomeViewModel? = null
    /**
     * 1-based list page last requested: refresh resets it to 1, load-more increments it, and the
     * list observer reads it to choose replace or append.
     */
    private var page = 1
    /**
     * Assigned in the version observer on both the forced and optional branches before it is
     * handed to UpdateAppUtils.
     */
    private lateinit var updateConfig: UpdateConfig

    override fun getLayoutId(): Int {
        return R.layout.fragment_homepage
    }

    override fun init() {
        // Both view models are scoped to this fragment, so their LiveData survives configuration
        // changes while the fragment exists.
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        vipViewModel = ViewModelProvider(this)[VipViewModel::class.java]

        mContainer!!.findViewById<View>(R.id.lay_status_position)
            .setBackgroundResource(R.color.main_color)
        // The placeholder view is stretched to the measured status bar height so the page content
        // starts below the status bar.
        if (mContainer!!.findViewById<View>(R.id.lay_status_position) != null) {
            mStatusBarHeight = StatusBarUtil.getStatusBarHeight(activity)
            mContainer!!.findViewById<View>(R.id.lay_status_position).layoutParams.height =
                mStatusBarHeight
        }
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setRefreshHeader(ClassicsHeader(activity))
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setRefreshFooter(ClassicsFooter(activity))

        // A pull-down restarts at page 1 and reloads both the product list and the
        // carousel/category data.
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1
            homeViewModel?.initDataHomeList(this, page)
            //请求轮播图数据
            homeViewModel?.initDataHomeCarouseData(this)
        }
        // Load-more requests the next page; the footer is closed after 1000 ms whether or not the
        // result has arrived.
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            page++
            homeViewModel?.initDataHomeList(this, page)
            mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .finishLoadMore(1000)
        }
        // autoRefresh shows the header animation and fires the refresh listener above; the calls
        // that follow also request page 1 and the carousel directly.
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .autoRefresh()//自动刷新
        //首页商品列表
        homeViewModel?.initDataHomeList(this, 1)
        //请求轮播图数据
        homeViewModel?.initDataHomeCarouseData(this)
        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The adapter is built on homeList, which the list observer clears and refills for page 1.
        adapter = HomeShopAdapter(homeList)
        //启用列表的打开动画
        adapter!!.animationEnable = true
        // The header must exist before the observers run, because banner, rlv and point_group are
        // looked up from it.
        addHeader(adapter!!)
        mContainer!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        homeViewModel?.initDataVersionUpdate(this)
        vipViewModel?.initDataGoOnline(this)


        initObserve()
    }

    private fun initObserve() {
        // Sets the MMKV show flag true as soon as any term is named AREACONTROL, otherwise false;
        // for [X, AREACONTROL] it is set false and then true, and an empty list leaves it
        // unchanged.
        vipViewModel?.goOnlineLiveData?.observe(this, Observer {
            for (i in vipViewModel?.goOnlineLiveData?.value?.indices!!) {
                if (vipViewModel?.goOnlineLiveData?.value?.get(i)?.termName == "AREACONTROL") {
                    MMKVConstant.setShow(true)
                    break
                } else {
                    MMKVConstant.setShow(false)
                }
            }
        })

        /*****************************版本更新****************************/
        homeViewModel?.versionUpdateLiveData?.observe(this, Observer {
            // The installed version code is compared with appVersion parsed as an Int; installed 5
            // against "7" leads to an update prompt, while 7 against "7" does not.
            if (homeViewModel?.versionUpdateLiveData?.value != null) {
                val versionCode: Int = VersionUtils.getVersionCode(activity)
                if (versionCode < homeViewModel?.versionUpdateLiveData?.value?.appVersion?.toInt()!!) {
                    // isVersionUpdate equal to "Y" makes the update forced; any other value,
                    // including null, makes it optional.
                    if (homeViewModel?.versionUpdateLiveData?.value?.isVersionUpdate.equals(
                            "Y"
                        )
                    ) {
                        updateConfig = UpdateConfig()
                        updateConfig.isForce = true
                        updateConfig.notifyImgRes = R.drawable.logo_icon
                        updateConfig.isShowDownloadingToast = true

                    } else {
                        updateConfig = UpdateConfig()
                        updateConfig.isForce = false
                        updateConfig.notifyImgRes = R.drawable.logo_icon
                        updateConfig.isShowDownloadingToast = true
                    }
                    // The prompt is only shown when both the download URL and the description are
                    // present.
                    val apkUrl = homeViewModel?.versionUpdateLiveData?.value?.appDownloadUrl
                    if (apkUrl != null) {
                        val appDescription =
                            homeViewModel?.versionUpdateLiveData?.value?.appDescription
                        if (appDescription != null) {
                            //新版本提示
                            UpdateAppUtils.getInstance()
                                .apkUrl(apkUrl)
                                .updateTitle("版本升级")
                                .updateContent(appDescription)
                                .updateConfig(updateConfig)
                                .update()
                        }
                    }
                }
            }
        })
        //结束刷新
        mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        homeViewModel?.homeListLiveData?.observe(this, {
            // Page 1 replaces the whole list and ends the refresh; later pages append through
            // addData, so after a refresh then one load-more the list holds pages 1 and 2.
            if (page == 1) {
                homeList.clear()
                homeViewModel?.homeListLiveData?.value?.result?.let { homeList.addAll(it) }
                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                adapter?.setList(homeList)
            } else {
                homeViewModel?.homeListLiveData?.value?.result?.let { adapter?.addData(it) }
            }
            // On the last page the layout is told there is no more data, which stops further
            // load-more calls.
            if (homeViewModel?.homeListLiveData?.value?.isIsLastPage == true) { //判断最后一页
                mContainer!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .finishRefreshWithNoMoreData()
            }
        })

        //轮播图数据返回
        homeViewModel?.homeCarouseData?.observe(this, {
            //轮播图数据
            homeViewModel?.homeCarouseData?.value?.carouselList?.let { it1 ->
                banner?.let {
                    // The carousel list reaches the banner only when both the list and the header
                    // Banner are non-null.
                    banner(it,
                        it1
                    )
                }
            }
            //分类金刚区数据
            initPoint = false
            // A fresh category adapter is created for each carousel result rather than updating
            // the old one.
            classAdapter = HomeClassAdapter(homeViewModel?.homeCarouseData?.value?.diamondList)
            rlv?.adapter = classAdapter
            //根据数量多少设置recyclerView的高度
            if (homeViewModel?.homeCarouseData?.value?.diamondList?.size!! > 4) {
                // More than four category entries get two rows in 165 dp, otherwise one row in 82
                // dp; for example 6 entries give two rows.
                recyclerViewH = 165F
                recyclerViewN = 2
            } else {
                recyclerViewH = 82F
                recyclerViewN = 1
            }
            val helper = PagingScrollHelper()
            val layoutManager = HorizontalPageLayoutManager(recyclerViewN, 4)
            helper.setUpRecycleView(rlv)
            // The page index reported by the helper goes to refreshPoint so the matching dot turns
            // red.
            helper.setOnPageChangeListener { index ->
                refreshPoint(
                    pageCount(
                        homeViewModel?.homeCarouseData?.value?.diamondList!!.size
                    ), index
                )
            }
            val params = rlv?.layoutParams
            if (params != null) {
                // The dp height is converted to pixels for the current display before being
                // applied.
                params.height = DipPx.dpToPx(activity, recyclerViewH)
            }
            rlv?.layoutParams = params
            rlv?.layoutManager = layoutManager
            helper.updateLayoutManger()
            helper.scrollToPosition(0)
            rlv?.isHorizontalScrollBarEnabled = false
            // Resized to the page count, for example 12 entries give 2 slots, matching the dots
            // initPoint creates.
            dotViews = arrayOfNulls(
                pageCount(homeViewModel?.homeCarouseData?.value?.diamondList!!.size
                )
            )
            // Posted so it runs after this observer returns, when initPoint has filled dotViews;
            // run earlier, the entries would still be null and be skipped.
            rlv?.post {
                refreshPoint(
                    pageCount(
                        homeViewModel?.homeCarouseData?.value?.diamondList!!.size
                    ), 0
                )
            }
            if (!initPoint) {
                initPoint(
                    pageCount(
                        homeViewModel?.homeCarouseData?.value?.diamondList!!.size
                    )
                )
            }

        })
    }

    /**
     * 根据rv的子view数量计算分页数量
     */
    private fun pageCount(menus: Int): Int {
        // Each page holds eight entries. Exact multiples from 8 to 32 give menus / 8, e.g. 16 → 2.
        // Other counts of 8 or more round up to whole pages, e.g. 12 → 2, 40 → 5. Anything
        // below 8, including 0, gives a single page.
        return when (menus) {
            8, 16, 24, 32 -> menus / 8
            else -> if (menus >= 8) {
                (menus + 7) / 8
            } else {
                1
            }
        }
    }

    /**
     * 初始化下面的小点点
     */
    private fun initPoint(pageCount: Int) {
        // Dots are sized from the dp5 dimension and spaced by 7 px on each side.
        val widthHeight = requireContext().resources.getDimensionPixelSize(R.dimen.dp5)
        val params = LinearLayout.LayoutParams(widthHeight, widthHeight)
        params.setMargins(7, 0, 7, 0)
        initPoint = true
        // Old dots are removed first so repeated carousel results do not stack extra dots.
        point_group?.removeAllViews()
        if (pageCount > 0) {
            for (i in 0 until pageCount) {
                val point = ImageView(context)
                point.layoutParams = params
                point.setImageResource(R.drawable.dot_gary_bg)
                // Every dot starts with the grey image and only the first is selected;
                // refreshPoint later paints the current page red.
                point.isSelected = i == 0
                dotViews[i] = point
                dotViews[0]?.setImageResource(R.drawable.dot_gary_bg)
                point_group?.addView(point)
            }
        }
    }

    /**
     * 刷新圆点
     */
    private fun refreshPoint(pageSize: Int, index: Int) {
        // The dot at index is selected and red, all others grey; with pageSize 3 and index 1, dots
        // 0 and 2 are grey and dot 1 is red.
        if (pageSize > 0) {
            for (i in 0 until pageSize) {
                if (index == i) {
                    dotViews[i]?.isSelected = true
                    dotViews[i]?.setImageResource(R.drawable.dot_red_bg)
                } else {
                    dotViews[i]?.isSelected = false
                    dotViews[i]?.setImageResource(R.drawable.dot_gary_bg)
                }
            }
        }
    }

    override fun onStart(call: Call) {
        super.onStart(call)
        // hideDialog is called as each request starts.
        hideDialog()
    }

    /**
     * 只需要加载一次 调用 addHeaderView
     */
    private fun addHeader(adapter: HomeShopAdapter) {
        // Inflated without a parent and kept through the adapter, with its child views stored in
        // fields for the observers.
        val headerView: View =
            LayoutInflater.from(activity).inflate(R.layout.home_header_layout, null)
        adapter.addHeaderView(headerView)
        vipImg = headerView.findViewById(R.id.vip_img)
        banner = headerView.findViewById(R.id.banner)
        rlv = headerView.findViewById(R.id.rlv)
        point_group = headerView.findViewById(R.id.point_group)
        vipImg?.setOnClickListener { onClickEvent(it) }
    }

    /**
     * xUtils binds search_button here; vip_img, in the list header, is handed on from addHeader.
     * Both open SearchActivity.
     */
    @Event(R.id.search_button, R.id.vip_img)
    private fun onClickEvent(view: View) {
        // Both buttons open SearchActivity only while the fragment is attached to an activity.
        when (view.id) {
            R.id.vip_img -> {
                activity?.let { SearchActivity.actionStart(it) }
            }
            R.id.search_button -> {
                activity?.let { SearchActivity.actionStart(it) }
            }
        }
    }

}
