/*
 * Sign-in payload built through its Builder. The caller sets accessKey, companyUserId and token,
 * then calls sign, which stamps the current time and hashes those values into the signature. sign
 * must come after the three setters because it reads them while hashing; called earlier, it
 * concatenates any null as the text "null". valid then reports whether all five fields are
 * present. build returns the very instance the builder filled, so later builder calls keep
 * changing it.
 */
package com.qualerix.mobile.lib.entity.bean.account;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.MD5Utils;
import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/**
 * Sign-in through the company (third-party) account: the access key, the company's user id and
 * token, the time (ms) and the signature over them made with the app key and secret.
 */
@Getter
public class ThirdLoginBean extends BaseBean {
    private String accessKey;
    private String companyUserId;
    private String token;
    private String timestamp;
    private String sign;

    /** True when every field, the signature included, is there. */
    public boolean valid() {
        // A bean whose sign was never called fails here, because timestamp and sign are still
        // null.
        return !TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(companyUserId) && !TextUtils.isEmpty(token)
                && !TextUtils.isEmpty(timestamp) && !TextUtils.isEmpty(sign);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ThirdLoginBean bean = new ThirdLoginBean();

        public Builder accessKey(String accessKey) {
            bean.accessKey = accessKey;
            return this;
        }

        public Builder companyUserId(String companyUserId) {
            bean.companyUserId = companyUserId;
            return this;
        }

        public Builder token(String token) {
            bean.token = token;
            return this;
        }

        /**
         * Stamps the time and signs: MD5 of "access_key=..&app_key=..&company_user_id=..&timestamp=..&token=..&app_secret=..".
         */
        public Builder sign(String appKey, String appSecret) {
            // The current time in milliseconds as decimal text, e.g. a 13-digit number. The same
            // string is both hashed and stored, so the value sent matches the one signed.
            bean.timestamp = String.valueOf(System.currentTimeMillis());
            // The order of the pieces is part of the signature, so reordering them changes the
            // digest. Values are concatenated without encoding, so a value containing & or = is
            // hashed as is. appKey and appSecret enter only the hash and are not kept in the bean.
            bean.sign = MD5Utils.getMD5String("access_key=" + bean.accessKey + "&app_key=" + appKey
                    + "&company_user_id=" + bean.companyUserId + "&timestamp=" + bean.timestamp
                    + "&token=" + bean.token + "&app_secret=" + appSecret);
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy.
         */
        public ThirdLoginBean build() {
            return bean;
        }
    }
}
