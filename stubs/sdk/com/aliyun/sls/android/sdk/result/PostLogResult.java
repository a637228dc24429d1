// Stand-in for the Aliyun SLS log SDK, which is not served: only the members this app calls.
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {
}
