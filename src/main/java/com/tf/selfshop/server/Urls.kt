/*
 * Holds the server base address and the endpoint paths as compile-time String constants in a
 * singleton object, so callers reference them without an instance. Each path starts with a slash
 * and carries no host, while SERVER holds scheme, host, port and a context path with no trailing
 * slash, so a base and a path join cleanly by plain concatenation. The paths are grouped by area:
 * goods and home page, cart, orders, addresses, hospital, the healthBeauty stores and vipRegister.
 * getVersionUpdate is the only one with a query string built into the path itself.
 */
package com.tf.selfshop.server

/**
 * Every member is a const val, so its value is inlined into each call site at compile time, and
 * code that reads one must be recompiled for a change to take effect.
 */
object Urls {

    /**
     * 服务器中枢
     */
    const val SERVER = "https://mall-server.example:28080/to_fuls_mall"

    /**
     * 主页
     */
    const val getHomePage = "/app/goods/getHomePage"

    /**
     * 公司出品
     */
    const val getGoOnline ="/getDictionary"

    /**
     * 个人信息
     */
    const val getPersonal = "/app/personal/info"

    /**
     * 版本更新
     */
    const val getVersionUpdate = "/versionManage/get?appType=Android"

    /**
     * 跑马灯
     */
    const val getCarouselGoods = "/app/goods/getCarouselGoods"


    /**
     * 搜索
     */
    const val getSearch = "/app/goods/search"

    /**
     * 购物车列表
     */
    const val getCartList ="/app/shopping/cart/info"

    /**
     * 购物车 商品数量加一
     */
    const val getCartShopAdd ="/app/shopping/cart/add"

    /**
     * 购物车 商品数量减一
     */
    const val getCartReduceQuantity ="/app/shopping/cart/reduce/quantity"

    /**
     * 购物车 商品数量递增
     */
    const val getCartAddQuantity ="/app/shopping/cart/add/quantity"

    /**
     * 购物车 商品删除
     */
    const val getCartShopDelete ="/app/shopping/cart/delete"


    /**
     * 订单创建
     */
    const val getConfirms = "/app/order/confirms"

    /**
     * 订单支付
     */
    const val getConfirmsPay = "/app/order/submit"

    /**
     * 全部订单列表
     */
    const val getAllOrder = "/app/order/getAllOrder"

    /**
     * 再次购买
     */
    const val getBuyAgain = "/app/order/buyAgain"

    /**
     * 再次支付
     */
    const val getAgainPay = "/app/order/getOrderContent"

    /**
     * 确认收货
     */
    const val getConfirmReceipt = "/app/order/confirmReceipt"

    /**
     * 订单详情
     */
    const val getDetailInfo = "/app/order/getDetailInfo"

    /**
     * 地址列表
     */
    const val getAddressList = "/app/member/address/list"

    /**
     * 地址编辑
     */
    const val getAddressUpdate = "/app/member/address/update"

    /**
     * 地址添加
     */
    const val getAddressAdd = "/app/member/address/add"

    /**
     * 专家大牛详情
     */
    const val hospitaldetail = "/app/hospital/detail"

    /**
     *专家大牛列表
     */
    const val hospitalList = "/app/hospital/list"

    /**
     * 院板下面的列表
     */
    const val hospitalitemList ="/app/hospital/itemList"

    /**
     * 专业内所有专家列表
     */
    const val hospitaphysicianList ="/app/hospital/physicianList"

    /**
     * 专家列表人
     */
    const val peopleList ="/app/hospital/peopleList"


    //健康美店



    // 查询直营美店门店列表
    const val qryDirectSaleStoreList ="/healthBeauty/qryDirectSaleStoreList"

    // 查询直营美店门店团队列表，关键词支付模糊搜索 微店名称 关键字
    const val qryStoreTeamListByStoreId ="/healthBeauty/qryStoreTeamListByStoreId"

  // 查询美店门店下员工列表

    const val qryEmployeeListByStoreId ="/healthBeauty/qryEmployeeListByStoreId"

//微店,查询省级公司微店列表 ，点击微店，进入详情页

    const val qryShenzhenDivisionPage ="/healthBeauty/qryShenzhenDivisionPage"

    /**
     * Shares the /healthBeauty/ prefix with qryShenzhenDivisionPage above and differs from it only
     * in the last segment, so take care not to swap the two.
     */
    const val qryShenzhenPage ="/healthBeauty/qryShenzhenPage"


    /**
     * The path carries no parameters, so the parent store ID this name refers to has to be
     * supplied by the caller outside the path string.
     */
    const val qryStoreListByParentStoreId ="/healthBeauty/qryStoreListByParentStoreId"


    /**
     * 微店中点击省级公司进入详情页
     */
    //1.商品列表
    const val qryProductListByStoreId ="/healthBeauty/qryProductListByStoreId"

    //2.服务列表
    const val qryBeautyShopListByStoreId ="/healthBeauty/qryBeautyShopListByStoreId"

    //3.门店列表
    const val qryBeautyShopListByBelongStores ="/healthBeauty/qryBeautyShopListByBelongStores"


    /**
     * Follows the three numbered paths for the detail page but is not part of that sequence; it
     * closes the healthBeauty group.
     */
    const val qryBeautyShopDetail ="/healthBeauty/qryBeautyShopDetail"






     /**
     * 普通会员注册
     * */
    const val getOgan = "/app/vipRegister/getOgan"

    /**
     * From here down to VIP_INFO_CAN_MODIFY, every path uses the /app/vipRegister prefix.
     */
    const val getVerification = "/app/vipRegister/verification"

    const val getAppAddVip = "/app/vipRegister/appAddVip"

    const val checkVipRegisterStep = "/app/vipRegister/checkVipRegisterStep"

    const val setOrg = "/app/vipRegister/setOrg"

    const val setOrganization = "/app/vipRegister/setOrganization"

    const val addVipOrder = "/app/vipRegister/addVipOrder"

    const val getVipAppPay = "/app/vipRegister/vipAppPay"

    /**
     * Casing differs within this group (findall, ReviewDetail, isAdd), so copy these strings
     * exactly rather than normalising them.
     */
    const val getVipFindAll = "/app/vipRegister/findall"

    const val getVipRecomSend = "/app/vipRegister/recomSend"

    const val getQuickCode = "/app/vipRegister/getQuickCode"

    const val getOrgInfo = "/app/vipRegister/getOrgInfo"

    const val quickAlipay = "/app/vipRegister/quickAlipay"

    const val getOrderOutTime = "/app/vipRegister/getOrderOutTime"

    /**
     * These last two use upper snake case instead of the lowerCamel names used elsewhere, but they
     * are ordinary path strings under the same prefix.
     */
    const val GET_VIP_INFO = "/app/vipRegister/ReviewDetail"

    const val VIP_INFO_CAN_MODIFY = "/app/vipRegister/isAdd"




}
