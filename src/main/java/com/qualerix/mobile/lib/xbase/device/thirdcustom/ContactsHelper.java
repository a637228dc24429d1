/*
 * Syncs the user's phone contacts with a cloud contact service and reads contact hot-word
 * suggestions from the app server. contactList and uploadContacts each build a signed JSON request
 * with CloudRequestHelper, using the same domain and version but a different intent, and post it
 * to the contact URL. On success each saves a contact list to local storage before calling back;
 * on failure nothing is saved. suggestList is a plain GET whose result goes to the callback
 * without being stored. All three deliver callbacks on the UI thread and pass request errors
 * through with their code and message unchanged.
 */
package com.qualerix.mobile.lib.xbase.device.thirdcustom;

import com.google.gson.JsonObject;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.settings.ContactBean;
import com.qualerix.mobile.lib.entity.bean.settings.ContactOutBean;
import com.qualerix.mobile.lib.entity.bean.settings.ContactSuggest;
import com.qualerix.mobile.lib.entity.bean.settings.ContactsData;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.cloudservices.CloudRequestHelper;
import com.qualerix.mobile.lib.xbase.device.callback.IContactsDataCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IGetContactSuggestCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IGetContactsDataCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;

import java.util.LinkedList;
import java.util.List;

public class ContactsHelper {

    /**
     * Fetches the cloud phone contact list and stores it locally
     *
     * @param callback The callback with the contacts
     */
    public void contactList(final IGetContactsDataCallback callback) {

        Logger.i("cloud phone contacts list");
        // Queries with empty name and phone business parameters; common parameters are added last
        // and sign() is called on the built request, after every parameter is in place.
        String json = new CloudRequestHelper.Builder()
                .setIntent("query_contacts")
                .setDomain("com.qualerix.cas.ctcc-cloudphone")
                .setVersion("2.0.0")
                .addBusinessParam("name","")
                .addBusinessParam("phone","")
                .addCommonParams()
                .build().sign().toJsonStr();

        HttpRequest.post()
                .url(RKEnvManager.app().getContactUrl())
                .jsonStr(json)
                .callbackOnUiThread()
                .build().enqueue(ContactsData.class, new HttpCallback<ContactsData>() {
            @Override
            public void onSucceed(ContactsData data) {
                Logger.d("contactList  onSuccess " + data);
                // Each item becomes a ContactBean of name and number; a null body or empty item
                // list gives an empty list, which is still saved and returned as a success.
                List<ContactBean> persons = new LinkedList<>();
                // The items field is parsed on its own into ContactOutBean objects, and only when
                // the body itself is present.
                List<ContactOutBean> items = data == null ? null
                        : JSONHelper.fromJsonList(data.getItems(),ContactOutBean.class);
                if (CollectionUtils.isNotEmpty(items)) {
                    for (ContactOutBean item : items) {
                        persons.add(new ContactBean(item.getName(),item.getNumber()));
                    }
                }

                // 保存联系人
                RKStorageCenter.contacts().saveContact(persons);
                callback.onSucceed(persons);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.e("contactList onFailed errorCode=" + errorCode + " errorMsg=" + errorMessage);
                callback.onFailed(errorCode, errorMessage);
            }
        });
    }

    public void uploadContacts(final List<ContactBean> contacts, final IContactsDataCallback callback) {
        // Uploads the whole given list as persons, with the account's user name as msisdn.
        String json = new CloudRequestHelper.Builder()
                .setIntent("upload_contacts")
                .setDomain("com.qualerix.cas.ctcc-cloudphone")
                .setVersion("2.0.0")
                .addBusinessParam("msisdn",RKAccountCenter.getInstance().getUserName())
                .addBusinessParam("persons",contacts)
                .addCommonParams()
                .build().sign().toJsonStr();

        HttpRequest.post()
                .url(RKEnvManager.app().getContactUrl())
                .jsonStr(json)
                .callbackOnUiThread()
                .build().enqueue(JsonObject.class, new HttpCallback<JsonObject>() {
            @Override
            public void onSucceed(JsonObject data) {
                // The uploaded list is saved locally only here, after the server accepts it; a
                // failed upload never calls saveContact.
                Logger.d("uploadContacts  onSuccess " + data.toString());
                // 保存联系人
                RKStorageCenter.contacts().saveContact(contacts);
                callback.onSucceed(data);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.e("uploadContacts onFailed errorCode=" + errorCode + " errorMsg=" + errorMessage);
                callback.onFailed(errorCode, errorMessage);
            }
        });
    }

    public void suggestList(final IGetContactSuggestCallback callback) {
        // GET without parameters; the parsed suggestions go straight to the callback and are not
        // stored.
        HttpRequest.get()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/setting/contact/hotword")
                .callbackOnUiThread()
                .build()
                .enqueue(ContactSuggest.class, new HttpCallback<List<ContactSuggest>>() {
            @Override
            public void onSucceed(List<ContactSuggest> data) {
                Logger.d("contactSuggestList onSuccess " + data.toString());
                callback.onSucceed(data);
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // Failures are logged as warnings and passed through unchanged.
                Logger.w("contactSuggestList onFailed errorCode=" + errorCode + " errorMsg=" + errorMessage);
                callback.onFailed(errorCode, errorMessage);
            }
        });
    }
}
