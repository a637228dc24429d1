/*
 * Shared account constants: password length bounds, the agreement flag value, request parameter
 * names, API paths, and server error codes. RKAccountCenter uses the Key names to build
 * profile-update parameters. It compares ErrorCode values against server responses to decide how a
 * failed token refresh is handled.
 */
package com.qualerix.mobile.lib.xbase.account;

public interface AccountConstant {

    int MIN_PWD_LENGTH = 8;
    int MAX_PWD_LENGTH = 20;

    String AGREEMENT_VALUE = "1";

    /**
     * Request field names. Spelling styles differ between entries (snake_case, camelCase, plain),
     * and each string must match what the server expects exactly.
     */
    interface Key {

        String USERNAME = "username";
        String PASSWORD = "password";
        String CONFIRM_PASSWORD = "confirmPassword";
        String DEVICE_ID = "device_id";
        String CLIENT_ID = "client_id";
        String CLIENT_SECRET = "client_secret";
        String GRANT_TYPE = "grant_type";

        String SIGN = "sign";
        String COMPANY_USER_ID = "company_user_id";

        String MOBILE = "mobile";
        String REGIONCODE = "regionCode";

        String ACCESS_KEY = "access_key";

        String REFRESH_TOKEN = "refresh_token";

        String ACCESS_TOKEN = "access_token";

        String AGREEMENT = "agreement";
        String TOKEN = "token";
        String TIMESTAMP = "timestamp";
        String SOURCE = "source";
        String SOURCEID = "sourceId";

        String ACCESSKEY = "accessKey";
        String TIMEOUT = "timeOut";

        String USER_NICK = "nick";
        String USER_SEX = "sex";
        String USER_BIRTHDAY = "birthday";

        String CLIENT_TYPE = "client_type";

    }

    /**
     * Relative endpoint paths; the host they are joined to is not part of these constants.
     */
    interface Api {

        String REGISTER = "/v2/register.do";
        String TOKEN_MOBILE = "/sms/token/mobile.do";
        String TOKEN_VERIFY = "/token/verify.do";
        String PWD_RESET = "/v2/pwd_reset.do";

    }

    /**
     * ERROR_ACCOUNT_PWD is matched against the "error" field of a refresh-failure message. On a
     * match the refresh fails outright instead of retrying with a full login.
     */
    interface ErrorCode {
        String ERROR_ACCOUNT_PWD = "invalid_grant";
        String ERROR_ACCOUNT_NOT_REGISTER = "unauthorized";

        /**
         * 双重校验错误码
         */
        String ERROR_DOUBLE_CHECK = "100093";

        String ERROR_LOGIN_ACCESS_DENIED = "access_denied";
    }

}
