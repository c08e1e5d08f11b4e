/*
 * Holds one employee's id and full name. The one-argument constructor sets only the name, which
 * leaves Id at 0.
 */
package com.torlanix.data.model.referee;

/**
 * One employee of a store; a row made from a name alone (id 0) is the "none" choice.
 */
public class RefereeEmployeeListInfo {
    public long Id;
    public String FullName;

    public RefereeEmployeeListInfo() {
    }

    public RefereeEmployeeListInfo(String fullName) {
        this.FullName = fullName;
    }
}
