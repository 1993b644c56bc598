// Stand-in for MNScanner's MNScanCallback: the scan page's result (0 decoded, 1 no code found, 2 cancelled).
package com.google.zxing.client.android;

import android.content.Intent;

public interface MNScanCallback {
    void onActivityResult(int resultCode, Intent data);
}
