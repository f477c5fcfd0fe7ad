/*
 * Holds a user's credit figures as Gson reads them from availableCredit, earnedCredit and
 * spendCredit; only the available amount has a getter. A missing key leaves its field at 0. All
 * three fields count toward equality.
 */
package com.draralor.model;

import com.google.gson.annotations.SerializedName;

public final class Credits {
    @SerializedName("availableCredit")
    private int availableCredit;
    @SerializedName("earnedCredit")
    private int earnedCredit;
    @SerializedName("spendCredit")
    private int spendCredit;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Credits)) {
            return false;
        }
        Credits credits = (Credits) obj;
        if (this.availableCredit != credits.availableCredit) {
            return false;
        }
        if (this.earnedCredit != credits.earnedCredit) {
            return false;
        }
        return this.spendCredit == credits.spendCredit;
    }

    public final int getAvailableCredit() {
        return this.availableCredit;
    }

    public int hashCode() {
        // Example: 10 available, 4 earned and 2 spent give (10*31+4)*31+2 = 9736.
        return (((this.availableCredit * 31) + this.earnedCredit) * 31) + this.spendCredit;
    }

    public String toString() {
        return "Credits(availableCredit=" + this.availableCredit + ", earnedCredit=" + this.earnedCredit + ", spendCredit=" + this.spendCredit + ")";
    }
}
