// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model.metadata;

import com.google.gson.annotations.SerializedName;

/** One value of a metadata dimension of a category. */
public class Attributes {
    @SerializedName("attr_key") private String attrKey;
    @SerializedName("attr_value") private String attrValue;
    @SerializedName("display_name") private String displayName;

    public String getAttrKey() { return attrKey; }
    public String getAttrValue() { return attrValue; }
    public String getDisplayName() { return displayName; }
}
