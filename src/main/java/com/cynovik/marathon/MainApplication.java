/*
 * Sets up the process-wide state the native module relies on. On create it opens the "marathon-db"
 * SQLite database through greenDAO and publishes the sports-record DAO in GlobalConfig. The React
 * Native host it supplies has MapApiPackage as its only package.
 */
package com.cynovik.marathon;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.cynovik.marathon.greendao.DaoMaster;
import com.cynovik.marathon.mapApi.MapApiPackage;

import java.util.Collections;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    /**
     * The host is built with the application, but its modules are created only when the host is
     * started, after onCreate has run.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Collections.<ReactPackage>singletonList(new MapApiPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the host creates MapApiModule, which captures the DAO in its constructor.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, "marathon-db");
        // getWritableDb creates the file on first use, which runs OpenHelper.onCreate to make the
        // table before the DAO is taken.
        GlobalConfig.sportsDao = new DaoMaster(helper.getWritableDb()).newSession().getSportsRecordDao();
    }
}
