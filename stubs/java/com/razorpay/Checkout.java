package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for Razorpay's Checkout. No payment can be made here: open() reports
 * onPaymentError(PAYMENT_CANCELED, "Payment cancelled") to the activity, on the main thread,
 * unless a test has set a payment id with setTestPaymentId; that id is then reported once through
 * onPaymentSuccess.
 */
public class Checkout {

    public static final int PAYMENT_CANCELED = 0;

    private static final String TAG = "Checkout";
    private static String testPaymentId;

    /** Test hook: the payment id the next open() reports as paid. */
    public static synchronized void setTestPaymentId(String paymentId) {
        testPaymentId = paymentId;
    }

    private static synchronized String takeTestPaymentId() {
        String paymentId = testPaymentId;
        testPaymentId = null;
        return paymentId;
    }

    public void open(final Activity activity, JSONObject options) {
        if (!(activity instanceof PaymentResultListener)) {
            Log.w(TAG, "open: " + activity + " does not listen for the payment result");
            return;
        }
        final PaymentResultListener listener = (PaymentResultListener) activity;
        // The options are never read here, so the key, amount and the rest have no effect, whereas
        // Razorpay's checkout shows them on its payment screen.
        final String paymentId = takeTestPaymentId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paymentId == null) {
                    listener.onPaymentError(PAYMENT_CANCELED, "Payment cancelled");
                } else {
                    listener.onPaymentSuccess(paymentId);
                }
            }
        });
    }
}
