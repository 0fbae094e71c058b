// Stand-in for React Native's ReactApplication, whose runtime can't run here: only what the app calls.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
