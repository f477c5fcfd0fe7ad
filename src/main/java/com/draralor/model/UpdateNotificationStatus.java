/*
 * Holds whether the server marked a notification as read, taken from the statusChangedToRead key.
 * There is no getter, so the value is seen only through equals, hashCode and toString, and the
 * hash is 1 for true and 0 for false.
 */
package com.draralor.model;

import com.google.gson.annotations.SerializedName;

public final class UpdateNotificationStatus {
    @SerializedName("statusChangedToRead")
    private boolean statusChangedToRead;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateNotificationStatus)) {
            return false;
        }
        return this.statusChangedToRead == ((UpdateNotificationStatus) obj).statusChangedToRead;
    }

    public int hashCode() {
        boolean z = this.statusChangedToRead;
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }

    public String toString() {
        return "UpdateNotifiationStatus(statusChangedToRead=" + this.statusChangedToRead + ")";
    }
}
