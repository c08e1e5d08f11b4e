/*
 * Event carrying the picker's map under the two keys named above. It holds the caller's map
 * itself, so values come out as Object and must be cast.
 */
package com.torlanix.event;

import java.util.HashMap;

/**
 * A pick in the store picker: the list type ("com.torlanix.storetree.store_type") and the city or
 * area id ("com.torlanix.storetree.store_id").
 */
public class NewStoreTreeEvent {
    private final HashMap<String, Object> map;

    public NewStoreTreeEvent(HashMap<String, Object> map) {
        this.map = map;
    }

    public HashMap<String, Object> getMap() {
        return map;
    }
}
