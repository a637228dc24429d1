/*
 * Assembles a protobuf RPC request. Builder appends typed, named parameters and sets header fields
 * such as API name, API version, session id and sign on one RapiReqPB.Builder, and build hands
 * that same protobuf builder to the RKRapiRequest. buildRequest then stamps the identity and the
 * current time and builds the message, returning null if required fields are missing. Because the
 * request and its Builder share one protobuf builder, changes made through either are seen by
 * both, and each buildRequest call refreshes the timestamp. A request can also be recreated from
 * serialized bytes through parseRequest.
 */
package com.qualerix.mobile.lib.xbase.rapi;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;
import com.qualerix.mobile.lib.base.protobuf.ParameterPBWrap.ParameterPB;
import com.qualerix.mobile.lib.base.protobuf.RapiReqPBWrap.RapiReqPB;
import com.qualerix.mobile.lib.base.protobuf.RapiReqPBWrap.RapiReqPB.Identity;
import com.qualerix.mobile.lib.base.util.Logger;

public final class RKRapiRequest {

    /**
     * Shared with the Builder that created this request, or taken from a parsed message; it is not
     * copied.
     */
    private RapiReqPB.Builder pbBuilder;

    RKRapiRequest(Builder builder) {
        this.pbBuilder = builder.rapiReqBuilder;
    }

    private RKRapiRequest(RapiReqPB.Builder builder) {
        this.pbBuilder = builder;
    }

    /**
     * Writes the same session id field that Builder.setToken writes, so whichever call comes later
     * wins.
     */
    public final void setSessionId(String sessionId) {
        pbBuilder.setSessionId(sessionId);
    }

    public static class Builder {
        RapiReqPB.Builder rapiReqBuilder;

        public Builder() {
            rapiReqBuilder = RapiReqPB.newBuilder();
        }

        /**
         * Each add method appends one ParameterPB with a name, a type tag and the matching value
         * field, in call order; repeated names stay as separate entries. Here a null or empty
         * value leaves the string field unset, so only the name and type are sent.
         */
        public Builder addStringParams(String name, String name2) {
            ParameterPB.Builder builder = ParameterPB.newBuilder();
            builder.setName(name);
            builder.setType(ParameterPB.ParaType.type_string);

            if (!TextUtils.isEmpty(name2)) {
                builder.setStringParam(name2);
            }
            rapiReqBuilder.addParam(builder.build());
            return this;
        }

        public Builder addBooleanParams(String name, boolean value) {
            ParameterPB.Builder builder = ParameterPB.newBuilder();
            builder.setName(name);
            builder.setType(ParameterPB.ParaType.type_bool);
            builder.setBoolParam(value);
            rapiReqBuilder.addParam(builder.build());
            return this;
        }

        public Builder addIntParam(String paramName, int paramValue) {
            ParameterPB.Builder builder = ParameterPB.newBuilder();
            builder.setName(paramName);
            builder.setType(ParameterPB.ParaType.type_int);
            builder.setIntParam(paramValue);
            rapiReqBuilder.addParam(builder.build());
            return this;
        }

        public Builder addShortParam(String paramName, short paramValue) {
            ParameterPB.Builder builder = ParameterPB.newBuilder();
            builder.setName(paramName);
            builder.setType(ParameterPB.ParaType.type_short);
            builder.setShortParam(paramValue);
            rapiReqBuilder.addParam(builder.build());
            return this;
        }

        public Builder addCharParam(String paramName, char paramValue) {
            ParameterPB.Builder builder = ParameterPB.newBuilder();
            builder.setName(paramName);
            builder.setType(ParameterPB.ParaType.type_char);
            builder.setCharParam(paramValue);
            rapiReqBuilder.addParam(builder.build());
            return this;
        }

        public Builder addLongParam(String paramName, long paramValue) {
            ParameterPB.Builder builder = ParameterPB.newBuilder();
            builder.setName(paramName);
            builder.setType(ParameterPB.ParaType.type_long);
            builder.setLongParam(paramValue);
            rapiReqBuilder.addParam(builder.build());
            return this;
        }

        public Builder addByteParam(String paramName, byte paramValue) {
            ParameterPB.Builder builder = ParameterPB.newBuilder();
            builder.setName(paramName);
            builder.setType(ParameterPB.ParaType.type_byte);
            builder.setByteParam(paramValue);
            rapiReqBuilder.addParam(builder.build());
            return this;
        }

        public Builder addDoubleParam(String paramName, double paramValue) {
            ParameterPB.Builder builder = ParameterPB.newBuilder();
            builder.setName(paramName);
            builder.setType(ParameterPB.ParaType.type_double);
            builder.setDoubleParam(paramValue);
            rapiReqBuilder.addParam(builder.build());
            return this;
        }


        public Builder setPversion(String pversion) {
            rapiReqBuilder.setPversion(pversion);
            return this;
        }

        /**
         * Stores the token in the session id field; there is no separate token field.
         */
        public Builder setToken(String token) {
            rapiReqBuilder.setSessionId(token);
            return this;
        }

        public Builder setSign(String sign) {
            rapiReqBuilder.setSign(sign);
            return this;
        }

        public Builder setAPI(String accountApi) {
            rapiReqBuilder.setApiName(accountApi);
            return this;
        }

        public Builder setAPIVersion(String version) {
            rapiReqBuilder.setApiVer(version);
            return this;
        }

        /**
         * Passes this builder's protobuf builder by reference, so add or set calls made afterwards
         * still change the built request.
         */
        public RKRapiRequest build() {
            return new RKRapiRequest(this);
        }
    }

    /**
     * build Request to protobuf
     *
     * @return instance of Request
     */
    public final RapiReqPB buildRequest() {
        // On every call, sets identity to user and the timestamp to the current milliseconds,
        // overwriting any earlier or parsed values, and then builds. If build throws
        // UninitializedMessageException because a required field is unset, the stack trace is
        // printed and null is returned.
        RapiReqPB rapiReqPB = null;
        try {
            rapiReqPB = pbBuilder.setIdentity(Identity.user)
                    .setTimestamp(String.valueOf(System.currentTimeMillis()))
                    .build();
        } catch (UninitializedMessageException e) {
            e.printStackTrace();
        }
        return rapiReqPB;
    }

    private byte[] toBytes() {
        RapiReqPB rapiReqPB = buildRequest();
        // Returns null instead of throwing when buildRequest could not build the message.
        return rapiReqPB != null ? rapiReqPB.toByteArray() :null;
    }

    /**
     * Reads from the live builder, so the value reflects any set call made after build.
     */
    public final String getApiName() {
        return pbBuilder.getApiName();
    }

    public final String getApiVer() {
        return pbBuilder.getApiVer();
    }

    private String getPversion() {
        return pbBuilder.getPversion();
    }

    /**
     * get ReqeustPB instance
     *
     * @param baseResult byte[]
     * @return RKRapiRequest
     */
    private static RKRapiRequest parseRequest(byte[] baseResult) {
        // Returns null when the bytes are not a valid RapiReqPB. Otherwise it wraps a builder made
        // from the parsed message, so setSessionId and buildRequest work on it as on a built
        // request, with buildRequest replacing its identity and timestamp.
        RKRapiRequest rapiRequest = null;
        RapiReqPB rapiReqPB = null;
        try {
            rapiReqPB = RapiReqPB.parseFrom(baseResult);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return rapiRequest;
        }

        if (rapiReqPB == null) {
            Logger.e("This object is empty.");
        } else {
            rapiRequest = new RKRapiRequest(rapiReqPB.toBuilder());
        }
        return rapiRequest;
    }
}
