// Stand-in for the Aliyun SLS log SDK, which is not served: only the members this app calls.
package com.aliyun.sls.android.sdk.core.auth;

public class StsTokenCredentialProvider extends CredentialProvider {
    final String accessKeyId, secretKeyId, securityToken;

    public StsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }
}
