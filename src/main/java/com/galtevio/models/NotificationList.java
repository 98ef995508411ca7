/*
 * Wraps the notifications array of a JSON response as a list of NotificationItem; the getter
 * returns null when that key is absent or null.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationList {

    @SerializedName("notifications")
    @Expose
    private List<NotificationItem> notificationItem = null;

    public List<NotificationItem> getNotificationsItems() {
        return notificationItem;
    }

    public void setNotifications(List<NotificationItem> notifications) {
        this.notificationItem = notifications;
    }
}
