/*
 * Write-only Gson model that pairs a promo code with an int place, sent as promo_code and place.
 */
package com.galtevio.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoModel {
    @SerializedName("promo_code")
    @Expose
    String promoCode;

    /**
     * Stays 0 unless setPlace is called.
     */
    @SerializedName("place")
    @Expose
    int place;

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setPlace(int place) {
        this.place = place;
    }
}
