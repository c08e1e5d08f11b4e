/*
 * Plain entity that the DAO reads from and writes to the geofence table, with one private field
 * per column and a getter and setter for each. Boxed fields (id, lbsId, locationId, couponId) may
 * be null and map to nullable columns. Primitive fields always hold a value, 0 when never set, and
 * map to NOT NULL columns.
 */
package com.torlanix.data.model.o2o;

/**
 * A geofence campaign stored on the device: the geofence of a store (location id), what its entry
 * notification says and opens (type "location", "coupon" or another, with the coupon id), the
 * period it runs in, the minutes between two notifications, when it last notified, and the
 * geofence's centre and radius in metres.
 */
public class O2OLBSGeoModel {
    /**
     * Null until the row is inserted; a null id lets SQLite pick the row id, which the DAO then
     * stores here.
     */
    private Long id;
    private Integer lbsId;
    private String lbsName;
    private Integer locationId;
    private String locationName;
    private String geoName;
    private String type;
    private Integer couponId;
    /**
     * Times and frequency are stored as whole numbers, and neither this class nor its DAO converts
     * any unit.
     */
    private long startTime;
    private long endTime;
    private long frequency;
    private long triggerTime;
    /**
     * Kept as doubles, unlike the text coordinates of the store list rows.
     */
    private double latitude;
    private double longitude;
    /**
     * A float here but a REAL column, so it is widened on write and narrowed back on read.
     */
    private float radius;

    /**
     * The DAO uses this no-argument constructor to make an entity before filling it from a cursor.
     */
    public O2OLBSGeoModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLbsId() {
        return lbsId;
    }

    public void setLbsId(Integer lbsId) {
        this.lbsId = lbsId;
    }

    public String getLbsName() {
        return lbsName;
    }

    public void setLbsName(String lbsName) {
        this.lbsName = lbsName;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getGeoName() {
        return geoName;
    }

    public void setGeoName(String geoName) {
        this.geoName = geoName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getFrequency() {
        return frequency;
    }

    public void setFrequency(long frequency) {
        this.frequency = frequency;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
