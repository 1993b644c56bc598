// Stand-in for MNScanner's MNScanConfig: of the scanner's settings only the custom shade layout and its callback
// act here (there is no camera preview to style); the other setters are accepted and ignored.
package com.google.zxing.client.android.model;

import android.view.View;

public class MNScanConfig {
    public int customShadeViewLayoutID;
    public OnCustomShadeViewCallback customShadeViewCallback;

    /**
     * Only Bottom is defined in this stub; the library's enum also has Left and Right, which are
     * missing here.
     */
    public enum ZoomControllerLocation { Bottom }

    /**
     * Only Grid is defined in this stub; the library's enum also has Line, which is missing here.
     */
    public enum LaserStyle { Grid }

    public interface OnCustomShadeViewCallback {
        void onCreateView(View parentView);
    }

    public static class Builder {
        private final MNScanConfig mConfig = new MNScanConfig();

        public Builder isShowVibrate(boolean b) { return this; }
        public Builder isShowBeep(boolean b) { return this; }
        public Builder isShowPhotoAlbum(boolean b) { return this; }
        public Builder isShowLightController(boolean b) { return this; }
        public Builder setSupportZoom(boolean b) { return this; }
        public Builder isShowZoomController(boolean b) { return this; }
        public Builder setFullScreenScan(boolean b) { return this; }
        public Builder isShowResultPoint(boolean b) { return this; }
        public Builder setSupportMultiQRCode(boolean b) { return this; }
        public Builder setScanHintText(String s) { return this; }
        public Builder setScanHintTextColor(String s) { return this; }
        public Builder setScanColor(String s) { return this; }
        public Builder setBgColor(String s) { return this; }
        public Builder setScanHintTextSize(int i) { return this; }
        public Builder setGridScanLineColumn(int i) { return this; }
        public Builder setGridScanLineHeight(int i) { return this; }
        public Builder setScanFrameHeightOffsets(int i) { return this; }
        public Builder setZoomControllerLocation(ZoomControllerLocation l) { return this; }
        public Builder setLaserStyle(LaserStyle s) { return this; }
        public Builder setResultPointConfigs(int size, int strokeWidth, int strokeRatio, String color, String strokeColor) { return this; }
        public Builder setStatusBarConfigs(String color, boolean darkText) { return this; }

        public Builder setCustomShadeViewLayoutID(int layoutId, OnCustomShadeViewCallback callback) {
            mConfig.customShadeViewLayoutID = layoutId;
            mConfig.customShadeViewCallback = callback;
            return this;
        }

        public MNScanConfig builder() {
            return mConfig;
        }
    }
}
