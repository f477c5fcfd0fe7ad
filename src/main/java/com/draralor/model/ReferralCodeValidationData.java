/*
 * Holds the result of checking a referral code: a validity flag plus an email, first name and last
 * name, all set by Gson from JSON. Only the flag has a getter; the three strings appear only in
 * equals, hashCode and toString.
 */
package com.draralor.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class ReferralCodeValidationData {
    @SerializedName("email")
    private String email;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    /**
     * The implicit default constructor leaves this false, so a response that omits the key reads
     * as not valid.
     */
    @SerializedName("referralCodeValid")
    private boolean referralCodeValid;

    public final boolean getReferralCodeValid() {
        return referralCodeValid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReferralCodeValidationData)) {
            return false;
        }
        ReferralCodeValidationData other = (ReferralCodeValidationData) o;
        return Objects.equals(email, other.email)
                && Objects.equals(firstName, other.firstName)
                && Objects.equals(lastName, other.lastName)
                && referralCodeValid == other.referralCodeValid;
    }

    @Override
    public int hashCode() {
        // Folds the three strings with multiplier 31, each null counting 0, then adds 1 for a
        // valid code. With all strings null and the code valid, the result is 1.
        int result = email != null ? email.hashCode() : 0;
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (referralCodeValid ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ReferralCodeValidationData(email=" + email + ", firstName=" + firstName + ", lastName=" + lastName
                + ", referralCodeValid=" + referralCodeValid + ")";
    }
}
