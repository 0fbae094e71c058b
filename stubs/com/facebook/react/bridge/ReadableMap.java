// Stand-in for React Native's ReadableMap, whose runtime can't run here: only what the app calls.
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    int getInt(String name);

    double getDouble(String name);

    String getString(String name);

    boolean getBoolean(String name);
}
