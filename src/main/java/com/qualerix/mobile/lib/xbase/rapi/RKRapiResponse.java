/*
 * Wraps a parsed protobuf RPC response and exposes its status and its single result parameter
 * through typed getters. newInstance turns raw bytes into an instance, or into null. The
 * constructor caches the result parameter once, and every result getter reads that cached
 * ParameterPB. When the response or result is null, the getters fall back to defaults: false, 0,
 * null, or -1 for the error code. Getters that return byte arrays give null for an empty field, so
 * an empty field and a missing one look the same.
 */
package com.qualerix.mobile.lib.xbase.rapi;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.qualerix.mobile.lib.base.protobuf.ParameterPBWrap.ParameterPB;
import com.qualerix.mobile.lib.base.protobuf.RapiResPBWrap.RapiResPB;
import com.qualerix.mobile.lib.base.util.Logger;

public class RKRapiResponse {
    private RapiResPB mResponse;
    /**
     * Taken from the response at construction; the response must be non-null there, because
     * getResult is called on it directly.
     */
    private ParameterPB mResult;


    public static final class EmptyHolder {
        //nothing
    }

    /**
     * 参数类型号
     * <p>
     * protobuf中的ParaType
     */
    public static final class ParamTypeCodes {
        /**
         * Plain numbers to compare against getResultType, which reports the ParaType number of the
         * result parameter.
         */
        public static final int typeCode1 = 1;
        public static final int typeCode2 = 2;
        public static final int typeCode3 = 3;
        public static final int typeCode4 = 4;
        public static final int typeCode5 = 5;
        public static final int typeCode6 = 6;
        public static final int typeCode7 = 7;
        public static final int typeCode8 = 8;
        public static final int typeCode9 = 9;
        public static final int typeCode10 = 10;
        public static final int typeCode11 = 11;
        public static final int typeCode12 = 12;
    }


    public RKRapiResponse(final RapiResPB response) {
        mResponse = response;
        mResult = mResponse.getResult();
    }

    public boolean isSuccess() {
        return mResponse != null && mResponse.getSuccess();
    }

    /**
     * Converts the numeric error code to a string and returns "-1" when there is no response.
     */
    public String getErrorCode (){
        if (mResponse == null) {
            return "-1";
        }
        return String.valueOf(mResponse.getErrorCode());
    }

    public String getErrorMsg() {
        return mResponse == null ? null : mResponse.getErrorMsg();
    }

    /**
     * Returns the ParaType number of the result, or typeCode12 when no result parameter is held.
     */
    public int getResultType() {
        return mResult == null ? ParamTypeCodes.typeCode12 : mResult.getType().getNumber();
    }

    /**
     * Returns the raw bytes of the error message, or null when there is no response or the bytes
     * are empty.
     */
    public byte[] getErrorMsgBytes() {
        if (mResponse != null) {
            final ByteString byteString = mResponse.getErrorMsgBytes();
            if (byteString != null && !byteString.isEmpty()) {
                return byteString.toByteArray();
            }
        }
        return null;
    }

    /**
     * Each typed getter reads its own field whatever getResultType reports, so callers check the
     * type first. Reading a field that was not set yields the protobuf default for that field.
     */
    public String getStringResult() {
        return mResult == null ? null : mResult.getStringParam();
    }

    public byte[] getStringResultBytes (){
        if (mResult != null) {
            final ByteString byteString = mResult.getStringParamBytes();
            if (byteString != null && !byteString.isEmpty()) {
                return byteString.toByteArray();
            }
        }
        return null;
    }

    public boolean getBoolResult() {
        return mResult != null && mResult.getBoolParam();
    }

    public byte[] getByteArrayResult() {
        if (mResult != null) {
            final ByteString byteString = mResult.getBytearrayParam();
            if (byteString != null && !byteString.isEmpty()) {
                return byteString.toByteArray();
            }
        }
        return null;
    }

    /**
     * Byte, char and short values are returned widened to int.
     */
    public int getByteResult() {
        return mResult == null ? 0 : mResult.getByteParam();
    }

    public int getCharResult() {
        return mResult == null ? 0 : mResult.getCharParam();
    }

    public double getDoubleResult() {
        return mResult == null ? 0 : mResult.getDoubleParam();
    }

    public float getFloatResult() {
        return mResult == null ? 0 : mResult.getFloatParam();
    }

    public int getIntResult() {
        return mResult == null ? 0 : mResult.getIntParam();
    }

    public long getLongParam (){
        return mResult == null ? 0 : mResult.getLongParam();
    }

    public String getResultName() {
        return mResult == null ? null : mResult.getName();
    }

    public byte[] getResultNameBytes(){
        if (mResult != null) {
            final ByteString byteString = mResult.getNameBytes();
            if (byteString != null && !byteString.isEmpty()) {
                return byteString.toByteArray();
            }
        }
        return null;
    }

    public int getShortResult (){
        return mResult == null ? 0 : mResult.getShortParam();
    }

    public String getPojoResult (){
        return mResult == null ? null : mResult.getPojoParam();
    }

    public byte[] getPojoResultTypes (){
        if (mResult != null) {
            final ByteString byteString = mResult.getPojoParamBytes();
            if (byteString != null && !byteString.isEmpty()) {
                return byteString.toByteArray();
            }
        }
        return null;
    }

    public int getResultSerializedSize (){
        return mResult == null ? 0 :mResult.getSerializedSize();
    }

    /**
     * Parses the bytes as RapiResPB. Invalid data prints the stack trace and returns null; a
     * successful parse logs the whole message at debug level and wraps it.
     */
    public static RKRapiResponse newInstance(byte[] result) {
        RKRapiResponse RKRapiResponse = null;

        RapiResPB rapiResPB = null;
        try {
            rapiResPB = RapiResPB.parseFrom(result);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return RKRapiResponse;
        }
        if (rapiResPB == null) {
            Logger.e("parse rapi response protobuf failed.");
        } else {
            Logger.d(rapiResPB.toString());
            RKRapiResponse = new RKRapiResponse(rapiResPB);
        }

        return RKRapiResponse;
    }

}
