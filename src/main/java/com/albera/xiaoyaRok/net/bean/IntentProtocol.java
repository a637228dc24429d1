/*
 * Models the JSON body of an intent request or reply for Gson. setAction fills intent, domain,
 * english_domain and source from an IntentActions.Action, setSlots replaces the slots payload, and
 * getData exposes the data element.
 */
package com.albera.xiaoyaRok.net.bean;

import com.albera.xiaoyaRok.annotation.NotProguard;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

@NotProguard
public class IntentProtocol {

    /**
     * One JsonObject shared by every instance without explicit slots, so mutating it would change
     * all of them.
     */
    private static final JsonElement DEFAULT_SLOTS = new JsonObject();

    private String text = "nonsense";
    @SerializedName("domain")
    private String domain = "nonsense";
    @SerializedName("english_domain")
    private String english_domain = "nonsense";
    @SerializedName("source")
    public int source;
    public String code;
    public String desc;
    private JsonElement slots = DEFAULT_SLOTS;
    @SerializedName("intent")
    public String intentCode;

    private JsonElement data;

    public JsonElement getData() {
        return data;
    }

    /**
     * Overwrites all four fields on each call, so the last Action set wins.
     */
    public void setAction(IntentActions.Action action) {
        intentCode = action.intentName;
        english_domain = action.domain;
        domain = action.domain;
        source = action.sourceId;
    }

    public void setSlots(JsonElement el) {
        // Null falls back to the shared empty object, so slots serializes as {} instead of being
        // omitted as Gson does for null fields.
        slots = el == null ? DEFAULT_SLOTS : el;
    }

    @Override
    public String toString() {
        return "IntentProtocol{" +
                "text='" + text + '\'' +
                ", english_domain='" + english_domain + '\'' +
                ", domain='" + domain + '\'' +
                ", source='" + source + '\'' +
                ", code='" + code + '\'' +
                ", slots=" + slots +
                ", intentCode='" + intentCode + '\'' +
                ", data=" + data +
                '}';
    }
}
