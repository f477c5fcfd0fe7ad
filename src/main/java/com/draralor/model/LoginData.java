/*
 * Login response model filled by Gson from the JSON keys loginStatus and firstName; it has no
 * constructor or getters, and equals, hashCode and toString cover both fields.
 */
package com.draralor.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LoginData {

    @SerializedName("loginStatus")
    private boolean loginStatus;
    @SerializedName("firstName")
    private String firstName;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LoginData) {
                LoginData it = (LoginData) o;
                if ((loginStatus == it.loginStatus) && Intrinsics.areEqual(firstName, it.firstName)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The flag starts the hash as 1 or 0. For example, true with a null firstName gives 1*31 =
        // 31.
        int result = loginStatus ? 1 : 0;
        result = result * 31 + (firstName != null ? firstName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LoginData(loginStatus=" + loginStatus + ", firstName=" + firstName + ")";
    }
}
