/*
 * Mutable static state shared across the app: the JavaScript event emitter, interval (default
 * 5000), type, current record id and the record DAO.
 */
package com.cynovik.marathon;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.cynovik.marathon.greendao.SportsRecordDao;

public class GlobalConfig {
    public static DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter = null;
    public static int interval = 5000;
    public static int type = 0;
    public static SportsRecordDao sportsDao;
    public static String recordId;
}
