package com.galtevio.notifications;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Notification list opened from a push with its "type" extra (e.g. "remainder").
 */
public class NotificationActivity extends AppCompatActivity {

    String notificationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notificationType = getIntent().getStringExtra("type");
    }
}
