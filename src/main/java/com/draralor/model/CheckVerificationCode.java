/*
 * Holds the server's verdict on a verification code, exposed through isVerificationCodeValid. The
 * SerializedName key has to stay exactly varificationCodeValid for Gson to fill the field. When
 * the key is missing, the field stays false.
 */
package com.draralor.model;

import com.google.gson.annotations.SerializedName;

public final class CheckVerificationCode {
    @SerializedName("varificationCodeValid")
    private boolean varificationCodeValid;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CheckVerificationCode)) {
            return false;
        }
        return this.varificationCodeValid == ((CheckVerificationCode) obj).varificationCodeValid;
    }

    /**
     * True hashes to 1 and false to 0, which matches equals.
     */
    public int hashCode() {
        boolean z = this.varificationCodeValid;
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }

    public final boolean isVerificationCodeValid() {
        return this.varificationCodeValid;
    }

    public String toString() {
        return "CheckVerificationCode(varificationCodeValid=" + this.varificationCodeValid + ")";
    }
}
