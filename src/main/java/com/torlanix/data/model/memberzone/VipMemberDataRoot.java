package com.torlanix.data.model.memberzone;

/**
 * The member's VIP data as the server returns it.
 */
public class VipMemberDataRoot {
    public String ReturnCode;
    public String Message;
}
