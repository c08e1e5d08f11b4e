/*
 * Immutable event carrying one status string, stored exactly as given.
 */
package com.torlanix.event;

/**
 * The outcome of the beacon check-in: "bluetoothIsConnect" or "bluetoothIsDisconnect".
 */
public class LocationWizardConnectEvent {
    private final String currentStatus;

    public LocationWizardConnectEvent(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }
}
