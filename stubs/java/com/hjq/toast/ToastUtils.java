// Stand-in for the hjq Toast library: shows the text as an Android Toast.
package com.hjq.toast;

import android.app.Application;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        if (!TextUtils.isEmpty(text)) Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
    }
}
