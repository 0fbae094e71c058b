// Stand-in for React Native's ReactNativeHost, whose runtime can't run here: only what the app calls.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ReactNativeHost {
    private final Application application;
    private Map<Class<?>, NativeModule> nativeModules;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected abstract List<ReactPackage> getPackages();

    /** The registered module of that class, as JavaScript reaches it; null before the start. */
    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        return nativeModules == null ? null : moduleClass.cast(nativeModules.get(moduleClass));
    }

    /** Once per host: creates every package's modules for one context, then initializes each. */
    void start() {
        if (nativeModules != null) {
            return;
        }
        ReactApplicationContext reactContext = new ReactApplicationContext(application);
        nativeModules = new LinkedHashMap<>();
        for (ReactPackage reactPackage : getPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                nativeModules.put(module.getClass(), module);
            }
        }
        for (NativeModule module : nativeModules.values()) {
            module.initialize();
        }
    }
}
