/*
 * Holds whether the server already knows this device's id, read by Gson from doesDeviceIdExist and
 * returned to callers by getDoesDeviceIdExist. Without that key the field stays false. Equality
 * and hash depend on the flag alone.
 */
package com.draralor.model;

import com.google.gson.annotations.SerializedName;

public final class VerifyDeviceData {
    @SerializedName("doesDeviceIdExist")
    private boolean doesDeviceIdExist;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerifyDeviceData)) {
            return false;
        }
        return this.doesDeviceIdExist == ((VerifyDeviceData) obj).doesDeviceIdExist;
    }

    public final boolean getDoesDeviceIdExist() {
        return this.doesDeviceIdExist;
    }

    public int hashCode() {
        boolean z = this.doesDeviceIdExist;
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }

    public String toString() {
        return "VerifyDeviceData(doesDeviceIdExist=" + this.doesDeviceIdExist + ")";
    }
}
