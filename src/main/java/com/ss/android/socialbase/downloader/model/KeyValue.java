/*
 * Holds an immutable name/value pair that can travel through a Parcel and be sorted by name.
 * Ordering looks only at the name, with null names first. Equality and hashCode use both name and
 * value, so two pairs that compare as 0 can still be unequal. A pair always sorts after any object
 * that is not a KeyValue.
 */
package com.ss.android.socialbase.downloader.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.decrypt_string;

public class KeyValue implements Parcelable, Comparable<Object> {
    public static final Creator<KeyValue> CREATOR = new Creator<KeyValue>() {
        @Override
        public KeyValue createFromParcel(Parcel in) {
            return new KeyValue(in);
        }

        @Override
        public KeyValue[] newArray(int size) {
            return new KeyValue[size];
        }
    };
    private final String name;
    private final String value;

    @Override
    public int describeContents() {
        return 0;
    }

    public KeyValue(String key, String value) {
        this.name = key;
        this.value = value;
    }

    /**
     * Reads name then value, matching the order in writeToParcel.
     */
    protected KeyValue(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    /**
     * Returns only -1, 0 or 1. Equal names, including two nulls, give 0, and a null name sorts
     * before any non-null one. For example, "a" against "b" gives -1.
     */
    @Override
    public int compareTo(Object object) {
        if (object instanceof KeyValue) {
            if (TextUtils.equals(this.name, ((KeyValue) object).getName())) {
                return 0;
            }
            if (this.name == null) {
                return -1;
            }
            if (((KeyValue) object).getName() == null) {
                return 1;
            }
            int comp = this.name.compareTo(((KeyValue) object).getName());
            if (comp > 0) {
                return 1;
            }
            if (comp < 0) {
                return -1;
            }
            return 0;
        }
        return 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing classes means an instance of a subclass never equals a plain KeyValue.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        KeyValue otherObj = (KeyValue) obj;
        if (TextUtils.equals(this.name, otherObj.name) && TextUtils.equals(this.value, otherObj.value)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Computes 31 times the name's hash plus the value's hash, with null hashing to 0, which
        // keeps it consistent with equals.
        int nameHash;
        int valueHash = 0;
        if (this.name != null) {
            nameHash = this.name.hashCode();
        } else {
            nameHash = 0;
        }
        int result = nameHash * 31;
        if (this.value != null) {
            valueHash = this.value.hashCode();
        }
        return result + valueHash;
    }

    @Override
    public String toString() {
        // The prefix and label text come from decrypt_string. Name and value are wrapped in single
        // quotes, and the result ends with a closing brace.
        return decrypt_string.decrypt(new int[]{47171, 11, 55, 55, 51, 11, 38, 34, 39, 38, 49, 56, 45, 34, 46, 38, 126, 100}) + this.name + '\'' + decrypt_string.decrypt(new int[]{17704, 4, 8, 94, 73, 68, 93, 77, 21, 15}) + this.value + '\'' + '}';
    }
}
