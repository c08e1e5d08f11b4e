package com.torlanix.data.model.notify;

import java.util.ArrayList;

/**
 * The member's push profile as the server returns it.
 */
public class NotifyProfileReturnCode {
    public String ReturnCode;
    public String Message;
    public NotifyProfileData Data;

    public static class NotifyProfileData {
        public ArrayList<NotifyProfile> APPPushProfileList;
    }
}
