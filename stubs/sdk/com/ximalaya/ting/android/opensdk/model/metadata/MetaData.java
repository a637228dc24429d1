// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model.metadata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetaData {
    @SerializedName("display_name") private String displayName;
    private String kind;
    private List<Attributes> attributes;

    public String getDisplayName() { return displayName; }
    public String getKind() { return kind; }
    public List<Attributes> getAttributes() { return attributes; }
}
