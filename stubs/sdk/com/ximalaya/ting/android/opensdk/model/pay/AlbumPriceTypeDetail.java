// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model.pay;

import com.google.gson.annotations.SerializedName;

public class AlbumPriceTypeDetail {
    private double price;
    @SerializedName("discounted_price") private double discountedPrice;
    @SerializedName("price_unit") private String priceUnit;

    public double getPrice() { return price; }
    public double getDiscountedPrice() { return discountedPrice; }
    public String getPriceUnit() { return priceUnit; }
}
