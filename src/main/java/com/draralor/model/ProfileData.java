/*
 * Wraps the single isProfileUpdated flag from a JSON response, which Gson stores in a private
 * field and getProfileUpdated reads back.
 */
package com.draralor.model;

import com.google.gson.annotations.SerializedName;

public final class ProfileData {
    public final boolean getProfileUpdated() {
        return profileUpdated;
    }

    /**
     * The JSON key keeps the is prefix while the field and getter drop it. A missing key leaves
     * the flag false.
     */
    @SerializedName("isProfileUpdated")
    private boolean profileUpdated;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProfileData)) {
            return false;
        }
        ProfileData other = (ProfileData) o;
        return profileUpdated == other.profileUpdated;
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, which agrees with equals.
        return profileUpdated ? 1 : 0;
    }

    @Override
    public String toString() {
        return "ProfileData(isProfileUpdated=" + profileUpdated + ")";
    }
}
