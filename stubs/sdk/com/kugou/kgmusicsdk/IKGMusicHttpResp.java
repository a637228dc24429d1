// Stand-in for the KuGou music SDK, which is not served: only the members this app calls.
package com.kugou.kgmusicsdk;

import org.json.JSONObject;

public interface IKGMusicHttpResp {
    void onSuccess(JSONObject response);

    void onFail(String message);
}
