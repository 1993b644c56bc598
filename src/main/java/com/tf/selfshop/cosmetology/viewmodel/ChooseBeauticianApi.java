/*
 * Holds name-and-image entries that cannot be changed after they are created in code. Unlike the
 * request classes nearby, it implements no IRequestApi and names no path.
 */
package com.tf.selfshop.cosmetology.viewmodel;

public class ChooseBeauticianApi {

    public static class ShopBean {

        public static class ResultDTO {
            private final String name;
            /** A drawable or mipmap resource id. */
            private final int image;

            public ResultDTO(String name, int image, String url) {
                this.name = name;
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public int getImage() {
                return image;
            }
        }
    }
}
