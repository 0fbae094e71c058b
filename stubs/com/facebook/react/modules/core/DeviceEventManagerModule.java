// Stand-in for React Native's DeviceEventManagerModule, whose runtime can't run here: only what the app calls.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
