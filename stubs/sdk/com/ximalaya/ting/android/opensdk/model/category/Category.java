// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model.category;

import com.google.gson.annotations.SerializedName;

public class Category {
    private long id;
    @SerializedName("category_name") private String categoryName;

    public long getId() { return id; }
    public String getCategoryName() { return categoryName; }
}
