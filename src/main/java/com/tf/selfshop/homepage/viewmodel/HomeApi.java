/*
 * Describes the paged request for home products: page and pageSize are sent with it, and the reply
 * holds one page of products plus a flag that marks the last page.
 */
package com.tf.selfshop.homepage.viewmodel;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

import java.util.List;

/**
 * 主页商品列表
 */
public class HomeApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.getHomePage;
    }

    /**
     * Both stay 0 until they are set; the setters return this so calls can be chained.
     */
    public int page;
    public int pageSize;

    public HomeApi setPage(int page) {
        this.page = page;
        return this;
    }

    public HomeApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public static final class ShopBean {
        private List<ResultDTO> result;
        private boolean isLastPage;

        public List<ResultDTO> getResult() {
            return result;
        }

        /**
         * The getter name follows the boolean field isLastPage, which gives isIsLastPage.
         */
        public boolean isIsLastPage() {
            return isLastPage;
        }

        public static final class ResultDTO {
            private String goodsSn;
            private String goodsName;
            /**
             * price stays a string, so it is displayed exactly as the server formats it.
             */
            private String price;
            private String url;

            public String getGoodsSn() {
                return goodsSn;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getPrice() {
                return price;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
