/*
 * Collects event data through the Builder and sends it as JSON through UTUploader; the request
 * object is never returned to the caller.
 */
package com.qualerix.mobile.lib.xbase.ut.bean;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.xbase.ut.UTUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次埋点上传：设备 qualerixId（设备事件）和若干条数据
 */
public class UTRequest extends BaseBean {

    private String qualerixId;
    /**
     * Starts as an empty list, so addUTData can append without a null check.
     */
    private List<UTRequestData> data = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private final UTRequest request = new UTRequest();

        public Builder qualerixId(String qualerixId) {
            request.qualerixId = qualerixId;
            return this;
        }

        public Builder addUTData(UTRequestData data) {
            request.data.add(data);
            return this;
        }

        /**
         * Serialises the current state with toJson and passes null as the second argument; calling
         * it twice sends the same data twice.
         */
        public void upload() {
            UTUploader.getInstance().upload(request.toJson(), null);
        }
    }
}
