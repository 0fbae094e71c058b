/*
 * A plain data holder for one stored location fix, with an empty constructor, an all-fields
 * constructor and a getter and setter per field. MusicService fills it from an Android Location
 * and the DAO persists it, while the tests build it directly. toString lists all ten fields in a
 * fixed format.
 */
package com.cynovik.marathon.entity;

/**
 * One GPS point of a run: a row of table "SPORTS_RECORD", read and written by SportsRecordDao.
 */
public class SportsRecord {
    /**
     * This is the row key. MusicService fills it with a random UUID string, and rows are loaded,
     * updated and removed by it.
     */
    private String id;
    private double latitude;
    private double longitude;
    /**
     * The time of the fix in epoch milliseconds, as Location.getTime gives it; a map built from
     * the record carries it as a double.
     */
    private long date;
    /**
     * Metres per second, taken from Location.getSpeed.
     */
    private double speed;
    /**
     * Copied from GlobalConfig.type when the fix arrives.
     */
    private int locationType;
    /**
     * Location.getAccuracy, in metres.
     */
    private double accuracy;
    /**
     * Groups the points of one run; getRecords matches rows on it exactly, so an empty id matches
     * none of the rows the tests insert.
     */
    private String recordId;
    /**
     * The name of the location provider, such as "gps".
     */
    private String dataType;
    /**
     * MusicService sets this to true for each point it records. getRecords with andIsNew true
     * returns only these rows, and updateRecord can clear the flag.
     */
    private boolean isNew;

    public SportsRecord() {
    }

    public SportsRecord(String id, double latitude, double longitude, long date, double speed,
            int locationType, double accuracy, String recordId, String dataType, boolean isNew) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
        this.speed = speed;
        this.locationType = locationType;
        this.accuracy = accuracy;
        this.recordId = recordId;
        this.dataType = dataType;
        this.isNew = isNew;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getDate() {
        return this.date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public double getSpeed() {
        return this.speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getLocationType() {
        return this.locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public double getAccuracy() {
        return this.accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public String getRecordId() {
        return this.recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getDataType() {
        return this.dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * The getter is named getIsNew, not isIsNew, and the tests call it by that name.
     */
    public boolean getIsNew() {
        return this.isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * The getRecordWithoutCondition test looks for the id='…' and recordId='…' parts of exactly
     * this format.
     */
    @Override
    public String toString() {
        return "SportsRecord{id='" + id + "', latitude=" + latitude + ", longitude=" + longitude
                + ", date=" + date + ", speed=" + speed + ", locationType=" + locationType
                + ", accuracy=" + accuracy + ", recordId='" + recordId + "', dataType='" + dataType
                + "', isNew=" + isNew + "}";
    }
}
