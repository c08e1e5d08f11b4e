package com.torlanix.event;

/**
 * Asks for the category tree to be shown.
 */
public class ShowCategoryTreeEvent {
}
