/*
 * Parcelable value carried across both binder interfaces: IDownloadService.Proxy writes it for
 * enqueue and IResultCallback.Proxy writes it for onResult. writeToParcel and the Parcel
 * constructor must handle the six fields in the same order. equals and hashCode look only at
 * appId, appVersion and name.
 */
package com.ss.android.downloadlib.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.decrypt_string;

public class DownloadRequest implements Parcelable {
    public int appId;
    public int appVersion;
    public String name;
    public String packageName;
    public String source;
    public int mode;

    public DownloadRequest() {
        // Gives the three string fields a non-null starting value before any caller sets them.
        String defaultValue = decrypt_string.decrypt(new int[]{35897});
        this.name = defaultValue;
        this.packageName = defaultValue;
        this.source = defaultValue;
    }

    protected DownloadRequest(Parcel in) {
        // These defaults are overwritten straight away by readString, which may put null back.
        String defaultValue = decrypt_string.decrypt(new int[]{32634});
        this.name = defaultValue;
        this.packageName = defaultValue;
        this.source = defaultValue;
        // Read order int, int, string, string, string, int; this must match writeToParcel exactly,
        // or every later field is read from the wrong bytes.
        this.appId = in.readInt();
        this.appVersion = in.readInt();
        this.name = in.readString();
        this.packageName = in.readString();
        this.source = in.readString();
        this.mode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.appId);
        dest.writeInt(this.appVersion);
        dest.writeString(this.name);
        dest.writeString(this.packageName);
        dest.writeString(this.source);
        dest.writeInt(this.mode);
    }

    /**
     * Required by Parcelable; both Stub.onTransact methods call createFromParcel only after
     * reading a non-zero presence flag.
     */
    public static final Parcelable.Creator<DownloadRequest> CREATOR = new Parcelable.Creator<DownloadRequest>() {

        @Override
        public DownloadRequest createFromParcel(Parcel in) {
            return new DownloadRequest(in);
        }

        @Override
        public DownloadRequest[] newArray(int size) {
            return new DownloadRequest[size];
        }

    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass is never equal to a
        // DownloadRequest.
        if (o == null || getClass() != o.getClass()) return false;

        DownloadRequest request = (DownloadRequest) o;

        if (appId != request.appId) return false;
        if (appVersion != request.appVersion) return false;
        // packageName, source and mode are not compared, so two requests that differ only in those
        // count as equal.
        return this.name != null ? this.name.equals(request.name) : request.name == null;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects always hash the same. Example:
        // appId 1, appVersion 2 and a null name give 31*1+2 = 33, then 33*31+0 = 1023.
        int result = appId;
        result = 31 * result + appVersion;
        result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Returns the same constant whatever the fields hold.
        return decrypt_string.decrypt(new int[]{62603});
    }
}
