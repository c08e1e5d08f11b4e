/*
 * Group and delivery entries carry these names as strings, not as enum values.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * The temperatures sale pages ship at.
 */
public enum TemperatureTypeDef {
    Normal,
    Refrigerator,
    Freezer
}
