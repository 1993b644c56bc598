// Stand-in for MNScanner's MNScanManager (a camera scanner; there is no camera here). The scan page is a full-screen
// Dialog with the config's custom shade; the picture handed to setPicture (by a test's or a run's own call) stands in
// for the camera frame when the page opens, or for the album pick, and is decoded with zxing core.
package com.google.zxing.client.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.model.MNScanConfig;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public final class MNScanManager {
    private static Bitmap sPicture;
    private static Dialog sPage;
    private static MNScanCallback sCallback;
    private static boolean sLightOn;

    public static void setPicture(Bitmap picture) {
        sPicture = picture;
    }

    public static void startScan(Activity activity, MNScanConfig config, MNScanCallback callback) {
        sCallback = callback;
        sLightOn = false;
        sPage = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View shade = LayoutInflater.from(activity).inflate(config.customShadeViewLayoutID, null);
        sPage.setContentView(shade);
        // Back cancels the page
        sPage.setOnCancelListener(d -> closeScanPage());
        sPage.show();
        config.customShadeViewCallback.onCreateView(shade);
        if (sPicture != null) decode();
    }

    public static void closeScanPage() {
        finish(2, new Intent());
    }

    public static boolean isLightOn() {
        return sLightOn;
    }

    public static void openScanLight() {
        sLightOn = true;
    }

    public static void closeScanLight() {
        sLightOn = false;
    }

    public static void openAlbumPage() {
        if (sPicture != null) decode();
    }

    private static void decode() {
        Bitmap picture = sPicture;
        sPicture = null;
        int w = picture.getWidth(), h = picture.getHeight();
        int[] pixels = new int[w * h];
        picture.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        try {
            String text = new MultiFormatReader().decode(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
            finish(0, new Intent().putExtra("INTENT_KEY_RESULT_SUCCESS", text));
        } catch (NotFoundException e) {
            finish(1, new Intent().putExtra("INTENT_KEY_RESULT_ERROR", "未识别到二维码"));
        }
    }

    private static void finish(int resultCode, Intent data) {
        if (sPage == null) return;
        sPage.dismiss();
        sPage = null;
        sCallback.onActivityResult(resultCode, data);
    }
}
