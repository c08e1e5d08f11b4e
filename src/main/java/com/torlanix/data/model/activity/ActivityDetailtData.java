/*
 * A one-field holder whose getter returns the public ActivityId unchanged.
 */
package com.torlanix.data.model.activity;

/**
 * A shop activity (event) as the server gives it: its id.
 */
public class ActivityDetailtData {
    public int ActivityId;

    public int getActivityId() {
        return ActivityId;
    }
}
