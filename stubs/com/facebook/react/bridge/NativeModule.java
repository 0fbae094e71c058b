// Stand-in for React Native's NativeModule, whose runtime can't run here: only what the app calls.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();
}
