// Stand-in for UpdateAppUtils: shows the new version's title and content in a dialog on the resumed activity;
// "立即更新" opens the apk url; a forced update can be neither declined nor cancelled.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import model.UpdateConfig;

public final class UpdateAppUtils {
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private static Activity sResumed;
    private String mApkUrl;
    private String mTitle;
    private String mContent;
    private UpdateConfig mConfig = new UpdateConfig();

    public static void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) { sResumed = a; }
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override public void onActivityDestroyed(Activity a) { if (sResumed == a) sResumed = null; }
        });
    }

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        mApkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        mTitle = title;
        return this;
    }

    public UpdateAppUtils updateContent(String content) {
        mContent = content;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig config) {
        mConfig = config;
        return this;
    }

    public void update() {
        Activity activity = sResumed;
        Uri apk = Uri.parse(mApkUrl);
        // Unlike the library, which downloads the apk itself, this stub hands the apk url to an
        // ACTION_VIEW intent and needs a resumed activity for its dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(mTitle).setMessage(mContent)
                .setCancelable(!mConfig.isForce())
                .setPositiveButton("立即更新", (d, w) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, apk)));
        if (!mConfig.isForce()) builder.setNegativeButton("暂不更新", null);
        builder.show();
    }
}
