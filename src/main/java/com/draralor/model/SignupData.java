/*
 * Holds a sign-up response from JSON, the credits earned and whether the user was added. Gson sets
 * both fields, and this class gives them no accessors.
 */
package com.draralor.model;

import com.google.gson.annotations.SerializedName;

public final class SignupData {
    @SerializedName("earnedCredits")
    private int earnedCredits;
    @SerializedName("userAdded")
    private boolean userAdded;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SignupData)) {
            return false;
        }
        SignupData other = (SignupData) o;
        return earnedCredits == other.earnedCredits && userAdded == other.userAdded;
    }

    @Override
    public int hashCode() {
        // For example, 5 credits with userAdded true gives 5 * 31 + 1 = 156, and with false it
        // gives 155.
        return earnedCredits * 31 + (userAdded ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SignupData(earnedCredits=" + earnedCredits + ", userAdded=" + userAdded + ")";
    }
}
