/*
 * Holds a user's profile as a mutable value object that Gson reads from and writes to JSON under
 * the keys given in each @SerializedName annotation. Values come in through the all-fields
 * constructor, the setters or deserialisation, and go out through the getters. avatarPreSignedUrl
 * has a getter but no setter, so only the constructor or Gson can fill it. equals and hashCode
 * both cover all nine fields, and toString prints every one of them.
 */
package com.draralor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * Data class representing a user profile.
 */
public final class Profile implements Serializable {
    @SerializedName("avatarId")
    private int avatarId;
    @SerializedName("avatarPreSignedUrl")
    private String avatarPreSignedUrl;
    @SerializedName("dateOfBirth")
    private String dateOfBirth;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("gender")
    private String gender;
    @SerializedName("notificationFrequency")
    private int notificationFrequency;
    @SerializedName("purpose")
    private String purpose;
    @SerializedName("email")
    private String email;

    public int getAvatarId() {
        return avatarId;
    }

    public String getAvatarPreSignedUrl() {
        return avatarPreSignedUrl;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getEmail() {
        return email;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getNotificationFrequency() {
        return notificationFrequency;
    }

    public void setNotificationFrequency(int notificationFrequency) {
        this.notificationFrequency = notificationFrequency;
    }

    /**
     * Stores every argument as given, with no checks, so null strings are accepted; equals,
     * hashCode and toString all handle them.
     */
    public Profile(int avatarId, String avatarPreSignedUrl, String dateOfBirth, String firstName, String lastName, String gender, int notificationFrequency, String purpose, String email) {
        this.avatarId = avatarId;
        this.avatarPreSignedUrl = avatarPreSignedUrl;
        this.dateOfBirth = dateOfBirth;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.notificationFrequency = notificationFrequency;
        this.purpose = purpose;
        this.email = email;
    }

    /**
     * Delegates to the full constructor with these defaults: avatarId 0, notificationFrequency -1,
     * empty strings for avatarPreSignedUrl, firstName and gender, and null for dateOfBirth,
     * lastName, purpose and email. Gson uses this no-argument constructor to create instances, so
     * any key missing from the JSON keeps these values. Code that reads a default profile must
     * therefore expect a mix of empty and null strings.
     */
    public Profile() {
        this(0, "", null, "", null, "", -1, null, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, and because the class is final no subclass can make
        // equality asymmetric.
        if (!(o instanceof Profile)) {
            return false;
        }
        Profile other = (Profile) o;
        // Ints are compared with == and strings with Objects.equals, so two nulls count as equal.
        // A field added later must go into both this method and hashCode to keep the two
        // consistent.
        return avatarId == other.avatarId
                && Objects.equals(avatarPreSignedUrl, other.avatarPreSignedUrl)
                && Objects.equals(dateOfBirth, other.dateOfBirth)
                && Objects.equals(firstName, other.firstName)
                && Objects.equals(lastName, other.lastName)
                && Objects.equals(gender, other.gender)
                && notificationFrequency == other.notificationFrequency
                && Objects.equals(purpose, other.purpose)
                && Objects.equals(email, other.email);
    }

    @Override
    public int hashCode() {
        // Folds the same fields in the same order as equals with multiplier 31, and a null string
        // contributes 0. For example, avatarId 2 with every other field null or 0 gives 2 * 31^8,
        // where int overflow simply wraps.
        int result = avatarId;
        result = 31 * result + (avatarPreSignedUrl != null ? avatarPreSignedUrl.hashCode() : 0);
        result = 31 * result + (dateOfBirth != null ? dateOfBirth.hashCode() : 0);
        result = 31 * result + (firstName != null ? firstName.hashCode() : 0);
        result = 31 * result + (lastName != null ? lastName.hashCode() : 0);
        result = 31 * result + (gender != null ? gender.hashCode() : 0);
        result = 31 * result + notificationFrequency;
        result = 31 * result + (purpose != null ? purpose.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Nulls print as the text null, and the email and date of birth are included, so logging
        // this string writes those values too.
        return "Profile(avatarId=" + avatarId + ", avatarPreSignedUrl=" + avatarPreSignedUrl + ", dateOfBirth="
                + dateOfBirth + ", firstName=" + firstName + ", lastName=" + lastName + ", gender=" + gender
                + ", notificationFrequency=" + notificationFrequency + ", purpose=" + purpose + ", email=" + email
                + ")";
    }
}
