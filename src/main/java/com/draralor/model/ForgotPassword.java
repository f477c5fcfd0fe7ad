/*
 * Holds whether the server sent a verification code, read by Gson from verificationCodeSent. There
 * is no getter, so the flag is seen only through equals, hashCode and toString.
 */
package com.draralor.model;

import com.google.gson.annotations.SerializedName;

public final class ForgotPassword {
    @SerializedName("verificationCodeSent")
    private boolean verificationCodeSent;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ForgotPassword)) {
            return false;
        }
        return this.verificationCodeSent == ((ForgotPassword) obj).verificationCodeSent;
    }

    public int hashCode() {
        boolean z = this.verificationCodeSent;
        if (z) {
            return 1;
        }
        return z ? 1 : 0;
    }

    public String toString() {
        return "ForgotPassword(verificationCodeSent=" + this.verificationCodeSent + ")";
    }
}
