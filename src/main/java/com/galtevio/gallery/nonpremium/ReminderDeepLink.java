/*
 * Callback contract for the reminder deep-link view: a tapped item view, plus per-document choices
 * to show reminder data, replace or delete.
 */
package com.galtevio.gallery.nonpremium;

import android.view.View;

import com.galtevio.models.Document;

/**
 * Actions a reminder deep link can ask of the gallery for one document.
 */
public interface ReminderDeepLink {
    void onReminderDeeplinkItemClicked(View v);

    void onReminderDataClicked(Document document);

    void onReplaceClicked(Document doc);

    void onDeleteClicked(Document doc);
}
