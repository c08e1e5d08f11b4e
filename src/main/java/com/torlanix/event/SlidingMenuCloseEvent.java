package com.torlanix.event;

/**
 * The home drawer was closed.
 */
public class SlidingMenuCloseEvent {
}
