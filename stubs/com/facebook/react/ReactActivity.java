// Stand-in for React Native's ReactActivity, whose runtime can't run here: only what the app calls.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Does the host's part that the app relies on: on create it starts the application's
 * ReactNativeHost, which creates and initializes the native modules, where React Native would
 * then run the JavaScript component named by getMainComponentName().
 */
public abstract class ReactActivity extends Activity {

    protected String getMainComponentName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ReactApplication) getApplication()).getReactNativeHost().start();
        Log.i("ReactActivity", "JavaScript component " + getMainComponentName() + " would run now");
    }
}
