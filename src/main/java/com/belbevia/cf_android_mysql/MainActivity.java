package com.belbevia.cf_android_mysql;

import android.app.Activity;

// PLACEHOLDER: being written (see issues); replaced by the real screen.
public class MainActivity extends Activity {
}
