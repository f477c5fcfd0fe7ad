/*
 * Holds a referral code string from a JSON response. Gson fills the private field through the
 * referralCode key and getReferralCode reads it back. equals and hashCode are null-safe, so an
 * absent code equals another absent code and hashes to 0.
 */
package com.draralor.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class ReferralCode {
    public final String getReferralCode() {
        return this.referralCode;
    }

    @SerializedName("referralCode")
    private String referralCode;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReferralCode)) {
            return false;
        }
        ReferralCode other = (ReferralCode) o;
        return Objects.equals(referralCode, other.referralCode);
    }

    @Override
    public int hashCode() {
        return referralCode != null ? referralCode.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ReferralCode(referralCode=" + referralCode + ")";
    }
}
