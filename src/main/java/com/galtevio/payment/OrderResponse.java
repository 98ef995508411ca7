package com.galtevio.payment;

/**
 * Reply of POST /orders/ (RestService.getOrders, which nothing calls). Nothing reads its content.
 */
public class OrderResponse {
}
