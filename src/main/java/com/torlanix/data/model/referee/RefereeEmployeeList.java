/*
 * Holds the server's list of a store's employees and writes it to a Parcel by hand: the return
 * code, the message, the employee count, and then each employee's name and id. The Parcel
 * constructor reads the same sequence to rebuild the list.
 */
package com.torlanix.data.model.referee;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The employees of one store that can be named as referee.
 */
public class RefereeEmployeeList implements Parcelable {
    public String ReturnCode;
    public String Message;
    public Datum Data;

    /** The list part of the answer. */
    public static class Datum {
        public ArrayList<RefereeEmployeeListInfo> EmployeeList;
    }

    public RefereeEmployeeList() {
    }

    protected RefereeEmployeeList(Parcel in) {
        ReturnCode = in.readString();
        Message = in.readString();
        Data = new Datum();
        Data.EmployeeList = new ArrayList<>();
        // Counts down from the stored count, so a count of 0 reads no employees and still leaves
        // an empty list. Each name comes before its id, as in writeToParcel.
        for (int i = in.readInt(); i > 0; i--) {
            RefereeEmployeeListInfo employee = new RefereeEmployeeListInfo(in.readString());
            employee.Id = in.readLong();
            Data.EmployeeList.add(employee);
        }
    }

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public Datum getDatum() {
        return Data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeString(Message);
        // Needs Data and its EmployeeList to be non-null. Example: two employees write 2, then
        // name, id, name, id.
        dest.writeInt(Data.EmployeeList.size());
        for (RefereeEmployeeListInfo employee : Data.EmployeeList) {
            dest.writeString(employee.FullName);
            dest.writeLong(employee.Id);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RefereeEmployeeList> CREATOR = new Creator<RefereeEmployeeList>() {
        @Override
        public RefereeEmployeeList createFromParcel(Parcel in) {
            return new RefereeEmployeeList(in);
        }

        @Override
        public RefereeEmployeeList[] newArray(int size) {
            return new RefereeEmployeeList[size];
        }
    };
}
