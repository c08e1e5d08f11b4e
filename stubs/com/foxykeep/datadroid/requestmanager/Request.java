// Working replacement for DataDroid's Request (the library is not served; see README).
package com.foxykeep.datadroid.requestmanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

/**
 * A request sent to the RequestService: a request type, which selects the operation, and a set of
 * named parameters for it.
 * <p>
 * Two requests are equal when they have the same type, the same memory-cache flag and equal
 * parameters, so a request restored from saved state still matches the one that was sent.
 * <p>
 * The typed getters convert between stored forms: {@link #getString(String)} returns the text of
 * a number or boolean, and {@link #getInt(String)} parses a stored string.
 */
public final class Request implements Parcelable {

    private final int requestType;
    private final Bundle params;
    private boolean memoryCacheEnabled;

    public Request(int requestType) {
        this.requestType = requestType;
        this.params = new Bundle();
    }

    private Request(Parcel in) {
        this.requestType = in.readInt();
        this.memoryCacheEnabled = in.readInt() != 0;
        Bundle bundle = in.readBundle(Request.class.getClassLoader());
        this.params = bundle != null ? bundle : new Bundle();
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * Marks whether the result of this request may be kept in memory by the request manager.
     */
    public void setMemoryCacheEnabled(boolean enabled) {
        this.memoryCacheEnabled = enabled;
    }

    public Request put(String name, String value) {
        params.putString(name, value);
        return this;
    }

    public Request put(String name, int value) {
        params.putInt(name, value);
        return this;
    }

    public Request put(String name, boolean value) {
        params.putBoolean(name, value);
        return this;
    }

    public Request put(String name, Parcelable value) {
        params.putParcelable(name, value);
        return this;
    }

    public boolean contains(String name) {
        return params.containsKey(name);
    }

    /**
     * @return the value as text: a stored string as it is, a number or boolean in its decimal or
     *         "true"/"false" form, or null when the name is absent or holds another kind of value.
     */
    public String getString(String name) {
        Object value = params.get(name);
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return null;
    }

    /**
     * @return the value as an int: a stored int, or a stored string parsed as a decimal integer.
     *         0 when the name is absent or the value cannot be read as an int.
     */
    public int getInt(String name) {
        Object value = params.get(name);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public Parcelable getParcelable(String name) {
        Object value = params.get(name);
        return value instanceof Parcelable ? (Parcelable) value : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Request)) {
            return false;
        }
        Request other = (Request) o;
        if (requestType != other.requestType || memoryCacheEnabled != other.memoryCacheEnabled) {
            return false;
        }
        Set<String> keys = params.keySet();
        if (!keys.equals(other.params.keySet())) {
            return false;
        }
        for (String key : keys) {
            if (!Objects.deepEquals(params.get(key), other.params.get(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 31 * requestType + (memoryCacheEnabled ? 1 : 0);
        for (String key : params.keySet()) {
            // Summed so that the order of the keys does not matter.
            hash += key.hashCode() ^ Arrays.deepHashCode(new Object[] {params.get(key)});
        }
        return hash;
    }

    @Override
    public String toString() {
        return "Request{type=" + requestType + ", params=" + new TreeSet<>(params.keySet()) + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestType);
        dest.writeInt(memoryCacheEnabled ? 1 : 0);
        dest.writeBundle(params);
    }

    public static final Parcelable.Creator<Request> CREATOR = new Parcelable.Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
