/*
 * Describes one request whose reply carries both the banner images and the category grid entries,
 * which ImageAdapter and HomeClassAdapter read.
 */
package com.tf.selfshop.homepage.viewmodel;

import com.hjq.http.config.IRequestApi;
import com.tf.selfshop.server.Urls;

import java.util.List;

/**
 * 轮播图和分类金刚区
 */
public class HomeCarouselApi implements IRequestApi {
    @Override
    public String getApi() {
        return Urls.getCarouselGoods;
    }

    public static final class ShopBean {
        private List<CarouselListDTO> carouselList;
        private List<DiamondListDTO> diamondList;

        public List<CarouselListDTO> getCarouselList() {
            return carouselList;
        }

        public List<DiamondListDTO> getDiamondList() {
            return diamondList;
        }

        /**
         * A banner entry holds only an image url.
         */
        public static final class CarouselListDTO {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * A grid entry's name both labels the cell and decides which screen a tap opens.
         */
        public static final class DiamondListDTO {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
