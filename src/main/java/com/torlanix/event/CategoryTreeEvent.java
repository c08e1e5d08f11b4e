/*
 * Event carrying the picked category's map. It keeps the caller's map itself, not a copy, so later
 * changes to that map show through.
 */
package com.torlanix.event;

import java.util.HashMap;

/**
 * A category was picked in the category tree; the map holds its id under
 * "com.torlanix.categorytree.category_id".
 */
public class CategoryTreeEvent {
    private final HashMap map;

    public CategoryTreeEvent(HashMap map) {
        this.map = map;
    }

    public HashMap getMap() {
        return map;
    }
}
