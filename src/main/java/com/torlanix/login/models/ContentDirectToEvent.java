package com.torlanix.login.models;

/**
 * Posted on the event bus when the phone is verified and the login can go on.
 */
public class ContentDirectToEvent {
}
