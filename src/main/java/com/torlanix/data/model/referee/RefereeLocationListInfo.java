/*
 * Holds one store's id, name and coordinates, with latitude and longitude kept as strings. The
 * one-argument constructor sets only the name, which leaves Id at 0.
 */
package com.torlanix.data.model.referee;

/**
 * One store the member can name as referee store: its id, name and place. A row made from a name
 * alone (id 0) is a list heading.
 */
public class RefereeLocationListInfo {
    public long Id;
    public String Name;
    public String Latitude;
    public String Longitude;

    public RefereeLocationListInfo() {
    }

    public RefereeLocationListInfo(String name) {
        this.Name = name;
    }
}
