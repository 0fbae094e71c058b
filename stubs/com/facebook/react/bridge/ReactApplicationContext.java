// Stand-in for React Native's ReactApplicationContext, whose runtime can't run here: only what the app calls.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

public class ReactApplicationContext extends ContextWrapper {

    public ReactApplicationContext(Context context) {
        super(context);
    }

    /** The one JavaScript module asked for here: with no JavaScript, each event goes to the log. */
    public <T> T getJSModule(Class<T> jsInterface) {
        RCTDeviceEventEmitter emitter = (eventName, data) -> Log.i("RCTDeviceEventEmitter", eventName + " " + data);
        return jsInterface.cast(emitter);
    }
}
