package com.razorpay;

/** Stand-in for Razorpay's PaymentResultListener: the activity told how a checkout ended. */
public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
