// Stand-in for the Aliyun SLS log SDK, which is not served: only the members this app calls.
// The log service is not reachable here: posted log groups are kept in memory.
package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.core.auth.CredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LOGClient {
    /** Every request posted since start, oldest first. */
    public static final List<PostLogRequest> posted = Collections.synchronizedList(new ArrayList<PostLogRequest>());
    final String endpoint;
    final CredentialProvider credentials;
    final ClientConfiguration conf;

    public LOGClient(Context context, String endpoint, CredentialProvider credentials, ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentials = credentials;
        this.conf = conf;
    }

    public void asyncPostLog(PostLogRequest request, CompletedCallback<PostLogRequest, PostLogResult> callback) throws LogException {
        posted.add(request);
        // The callback runs at once on the caller's thread and never gets onFailure. The real
        // client answers only after its network request ends, and can fail.
        if (callback != null) callback.onSuccess(request, new PostLogResult());
    }
}
