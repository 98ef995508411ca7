package com.galtevio.payment;

/**
 * Body of POST /orders/ (RestService.getOrders, which nothing calls). Nothing fills it.
 */
public class OrderBody {
}
