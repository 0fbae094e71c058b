/*
 * Gives the host one new MapApiModule, built with the host's context, each time the host asks for
 * modules.
 */
package com.cynovik.marathon.mapApi;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/** Registers MapApiModule with the React Native host. */
public class MapApiPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new MapApiModule(reactContext));
    }
}
