/*
 * Generic envelope for server replies: Gson maps statusCode, message and a typed payload under
 * responseData, and callers take the payload from getResponseData. It can also travel as a
 * Parcelable. In the parcel the payload is written by Parcel.writeValue and read back untyped by
 * readValue, so it must be a value that Parcel can write.
 */
package com.draralor.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class BaseResponse<T> implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Creator();
    @SerializedName("message")
    private final String message;
    @SerializedName("responseData")
    private final T responseData;
    @SerializedName("statusCode")
    private final int statusCode;

    public int describeContents() {
        return 0;
    }

    public static final class Creator implements android.os.Parcelable.Creator {
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Reads in write order: status code, then message, then payload. The object is built
            // without a type argument, so nothing here checks the payload's type, and a caller
            // that casts getResponseData gets whatever the parcel held.
            return new BaseResponse(parcel.readInt(), parcel.readString(), parcel.readValue(Object.class.getClassLoader()));
        }

        public final Object[] newArray(int i) {
            return new BaseResponse[i];
        }
    }

    /**
     * The message must be non-null; the payload may be null.
     */
    public BaseResponse(int i, String str, T t) {
        Intrinsics.checkNotNullParameter(str, "message");
        this.statusCode = i;
        this.message = str;
        this.responseData = t;
    }

    public final String getMessage() {
        return this.message;
    }

    public final T getResponseData() {
        return this.responseData;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BaseResponse)) {
            return false;
        }
        BaseResponse baseResponse = (BaseResponse) obj;
        if (this.statusCode != baseResponse.statusCode) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.message, (Object) baseResponse.message)) {
            return false;
        }
        return Intrinsics.areEqual(this.responseData, baseResponse.responseData);
    }

    /**
     * Example: status 200, a message hash of 7 and a null payload give (200*31+7)*31+0 = 192417.
     */
    public int hashCode() {
        int i = this.statusCode * 31;
        String str = this.message;
        int dataHash = 0;
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        T t = this.responseData;
        if (t != null) {
            dataHash = t.hashCode();
        }
        return hashCode + dataHash;
    }

    public String toString() {
        return "BaseResponse(statusCode=" + this.statusCode + ", message=" + this.message + ", responseData=" + this.responseData + ")";
    }

    /**
     * The three writes must keep the order the Creator reads: int, string, value.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.statusCode);
        parcel.writeString(this.message);
        parcel.writeValue(this.responseData);
    }
}
