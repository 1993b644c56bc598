/*
 * Describes the order-preview request and its reply. The request sends the chosen SKUs as a JSON
 * body. The reply carries the default address, the line items to show, and the price, freight and
 * payable totals as strings. ShopListDTO is the item type the product screen builds.
 */
package com.tf.selfshop.shopdetails.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.tf.selfshop.address.api.AddressListApi;
import com.tf.selfshop.server.Urls;

import java.io.Serializable;
import java.util.List;

/**
 * 订单创建（确认订单）
 */
public class ConfirmOrderApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return Urls.getConfirms;
    }

    /**
     * The JSON body type makes skuList go out as a JSON array of objects instead of form fields.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public List<ShopListDTO> skuList;

    public ConfirmOrderApi setSkuList(List<ShopListDTO> skuList) {
        this.skuList = skuList;
        return this;
    }

    /**
     * Serializable: the list travels as an Intent extra.
     */
    public static final class ShopListDTO implements Serializable {
        private String goodsSkuSn;
        private String quantity;
        private String goodsSn;

        /**
         * All three values are set only here; the class has getters but no setters, so an item is
         * fixed once built.
         */
        public ShopListDTO(String goodsSkuSn, String quantity, String goodsSn) {
            this.goodsSkuSn = goodsSkuSn;
            this.quantity = quantity;
            this.goodsSn = goodsSn;
        }

        public String getGoodsSkuSn() {
            return goodsSkuSn;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getGoodsSn() {
            return goodsSn;
        }
    }

    /**
     * Totals are strings as the server sends them, so any arithmetic needs parsing first.
     */
    public static final class Bean {
        /**
         * The user's default address, null when there is none.
         */
        private AddressListApi.Bean address;
        private List<AppOrderItemsDTO> appOrderItems;
        private String priceSum;
        private String freightSum;
        private String payableAmount;

        public AddressListApi.Bean getAddress() {
            return address;
        }

        public List<AppOrderItemsDTO> getAppOrderItems() {
            return appOrderItems;
        }

        public String getPriceSum() {
            return priceSum;
        }

        public String getFreightSum() {
            return freightSum;
        }

        public String getPayableAmount() {
            return payableAmount;
        }

        /**
         * One line of the preview, with the quantity in number and an image url, all as strings.
         */
        public static final class AppOrderItemsDTO {
            private String goodsName;
            private String specsValue;
            private String number;
            private String price;
            private String url;

            public String getGoodsName() {
                return goodsName;
            }

            public String getSpecsValue() {
                return specsValue;
            }

            public String getNumber() {
                return number;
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
