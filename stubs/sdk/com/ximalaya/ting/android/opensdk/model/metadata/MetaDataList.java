// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model.metadata;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MetaDataList {
    @SerializedName("meta_datas") private List<MetaData> metaDatas;

    public List<MetaData> getMetaDatas() { return metaDatas; }
}
