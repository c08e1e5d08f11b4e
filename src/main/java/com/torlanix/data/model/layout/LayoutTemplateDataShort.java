package com.torlanix.data.model.layout;

/**
 * A layout template in short.
 */
public class LayoutTemplateDataShort {
}
