// Stand-in for React Native's Promise, whose runtime can't run here: only what the app calls.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);
}
