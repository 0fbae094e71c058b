// Stand-in for React Native's WritableMap, whose runtime can't run here: only what the app calls.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putDouble(String key, double value);

    void putInt(String key, int value);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);
}
