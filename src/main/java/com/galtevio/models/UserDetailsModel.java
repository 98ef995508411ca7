/*
 * Read-only Gson model of the profile reply: the top level holds the profile fields, and a nested
 * UserDetails holds the account with its own subscription details. Every field has a getter and
 * none has a setter, so values come only from parsing.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Gson model of GET /user/profile/ as the Retrofit 1 screens read it. Same reply as
 * builderModels.UserDetailsResponse: "user_details" holds the account, the rest is the profile.
 */
public class UserDetailsModel {

    @SerializedName("user_details")
    @Expose
    private UserDetails userDetails;

    @SerializedName("full_name")
    @Expose
    private String fullName;

    @SerializedName("mobile_no")
    @Expose
    private String mobile;

    /**
     * Kept as a raw string; nothing here parses it further.
     */
    @SerializedName("settings")
    @Expose
    private String settings;

    /**
     * age, gender and income_range are primitives, so a missing key reads as 0.
     */
    @SerializedName("age")
    @Expose
    private int age;

    @SerializedName("gender")
    @Expose
    private int gender;

    /**
     * An id meant to key into incomeRangeList to find its label.
     */
    @SerializedName("income_range")
    @Expose
    private int incomeRange;

    /**
     * Income range id to its label, sent as a JSON object such as {"1": "..."}.
     */
    @SerializedName("income_range_list")
    @Expose
    private HashMap<Integer, String> incomeRangeList;

    /**
     * Null when the reply has no "user_details", so check it before reading account fields.
     */
    public UserDetails getUserDetails() {
        return userDetails;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSettings() {
        return settings;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public int getIncomeRange() {
        return incomeRange;
    }

    public HashMap<Integer, String> getIncomeRangeList() {
        return incomeRangeList;
    }

    /**
     * The account part. Keys as in builderModels.UserDetails; is_active is read as text.
     */
    public static class UserDetails {

        /**
         * Primitive fields here also read 0 when absent, and string fields read null.
         */
        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("first_name")
        @Expose
        private String firstName;

        @SerializedName("last_name")
        @Expose
        private String lastName;

        @SerializedName("username")
        @Expose
        private String userName;

        @SerializedName("email")
        @Expose
        private String email;

        @SerializedName("last_login")
        @Expose
        private String lastLogin;

        /**
         * Gson's string reader accepts a JSON boolean, so true arrives as the text "true".
         */
        @SerializedName("is_active")
        @Expose
        private String isActive;

        @SerializedName("date_joined")
        @Expose
        private String dateJoined;

        /**
         * The plan number taken from get_current_billing_plan, 0 when absent.
         */
        @SerializedName("get_current_billing_plan")
        @Expose
        private int billingPlan;

        /**
         * Nested subscription details; null when the key is absent.
         */
        @SerializedName("full_scription_details")
        @Expose
        private FullSubscriptionDetails fullSubscriptionDetails;

        public int getId() {
            return id;
        }

        public String getFirstName() {
            return firstName;
        }

        /**
         * Returns the last_name value.
         */
        public String getLasName() {
            return lastName;
        }

        public String getUserName() {
            return userName;
        }

        public String getEmail() {
            return email;
        }

        public String getLastLogin() {
            return lastLogin;
        }

        public String getIsActive() {
            return isActive;
        }

        public String getDateJoined() {
            return dateJoined;
        }

        public int getBillingPlan() {
            return billingPlan;
        }

        public FullSubscriptionDetails getFullSubscriptionDetails() {
            return fullSubscriptionDetails;
        }
    }
}
