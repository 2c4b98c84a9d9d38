package com.lorrelix;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the developer tools' code scanner (a camera that reads a skin or FX package's
 * address and downloads it), which no file of the project holds. There is no camera here: it
 * scans nothing and ends at once as cancelled, so SkinDevHelper's "扫码加载" and "fx加载" entries
 * import nothing.
 */
public class SkinDevScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
