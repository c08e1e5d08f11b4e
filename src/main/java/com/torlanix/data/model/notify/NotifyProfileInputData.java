/*
 * Wraps a list of NotifyProfile switches in one public field.
 */
package com.torlanix.data.model.notify;

import java.util.ArrayList;

/**
 * The push profile the app posts.
 */
public class NotifyProfileInputData {
    public ArrayList<NotifyProfile> appPushProfileDataEntites;
}
