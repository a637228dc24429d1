/*
 * Fetches the current device's skill list from the server, overlays locally known names and sample
 * words onto it, caches the result and hands copies to every registered callback; it also turns
 * single skills on or off. All three requests carry the string from buildRequestParams, whose sign
 * field is an MD5 over the same values plus a secret, tied together by one timestamp. The
 * requesting flag allows one fetch at a time, and results reach callers only through callbacks
 * added with addCallback, never as a return value. Two fixed maps give known skill ids integer
 * indexes, exposed through lookups and getters, and a single instance is shared through
 * getInstance.
 */
package com.albera.xiaoyaRok.module.skill;

import android.util.Log;

import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.module.skill.bean.DeviceSkillRequestBody;
import com.albera.xiaoyaRok.module.skill.bean.DeviceSkillResponseBean;
import com.albera.xiaoyaRok.module.skill.bean.SwitchSkillRequestBody;
import com.albera.xiaoyaRok.module.skill.bean.SwitchSkillResponseBean;
import com.albera.xiaoyaRok.net.source.ConnectRepository;
import com.albera.xiaoyaRok.qualerix.QualerixAccountManager;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.albera.xiaoyaRok.util.LogUtil;
import com.albera.xiaoyaRok.util.Md5Util;
import com.qualerix.mobile.sdk.bean.SDKDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class SkillManager {
    private static final String TAG = SkillManager.class.getSimpleName();
    /**
     * Keys are skill ids mapped to fixed indexes 0 to 9; otherSkillIndexes below holds a second
     * set indexed 0 to 7. Both are filled once in the constructor.
     */
    private Map<String, Integer> skillIndexes = new HashMap<>();
    private Map<String, Integer> otherSkillIndexes = new HashMap<>();
    /**
     * Replaced as a whole on each successful fetch and left untouched on failure.
     */
    private List<DeviceSkillResponseBean.SkillsBean> cachedSkills;
    private Set<Callback<List<DeviceSkillResponseBean.SkillsBean>>> callbacks;
    /**
     * Set just before the skill request is sent and cleared in both response paths; while it is
     * set, fetchSkills returns at once.
     */
    private boolean requesting = false;

    private SkillManager() {
        callbacks = new HashSet<>();
        initIndexMaps();
    }

    private void initIndexMaps() {
        skillIndexes.put("RC528E2DD8E745E195173D9F8BE48436", 0);
        skillIndexes.put("RD4724382C28463C824C424808D01A79", 1);
        skillIndexes.put("R165ECD08C90491B89C809753D1F322F", 2);
        skillIndexes.put("R233A4F187F34C94B93EE3BAECFCE2E3", 3);
        skillIndexes.put("R786530EA1884AACA79792C04A833885", 4);
        skillIndexes.put("RD311D28837747059F938D3107FCB9F2", 5);
        skillIndexes.put("R4AB842832E84BBD8B2DD6537DAFF790", 6);
        skillIndexes.put("R05A20771E99463ABEBCDFDDE34B07E2", 7);
        skillIndexes.put("R58DE40F015748EC81331682042DE0CD", 8);
        skillIndexes.put("E33FCE60E7294A61B84C43C1A171DFD8", 9);

        otherSkillIndexes.put("R6B4FEE95A274B60B69F43BD92ABED1D", 0);
        otherSkillIndexes.put("RCAD4BCEE3F5433DB895BDF8EE7AF7D4", 1);
        otherSkillIndexes.put("RB79EAAD527E4A7BA79482781C65C2B4", 2);
        otherSkillIndexes.put("RC17E94C04B449D4B146E50BADC33D99", 3);
        otherSkillIndexes.put("RFCBA81EECAC4E11BA0EBC1AEC397A93", 4);
        otherSkillIndexes.put("R2C61BA6884B482199B9D7C3966C986B", 5);
        otherSkillIndexes.put("RFFB3F25881D488C8904B8942FCFEFAE", 6);
        otherSkillIndexes.put("RA61708C53EE48B8AA6EAD438DC6BF02", 7);
    }

    public boolean hasSkillIndex(String appId) {
        return skillIndexes.containsKey(appId);
    }

    public boolean hasOtherSkillIndex(String appId) {
        return otherSkillIndexes.containsKey(appId);
    }

    /**
     * The live internal map is returned, so callers can change it.
     */
    public Map<String, Integer> getSkillIndexes() {
        return skillIndexes;
    }

    public Map<String, Integer> getOtherSkillIndexes() {
        return otherSkillIndexes;
    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization runs
     * once under the JVM's own lock, so only one SkillManager is ever built.
     */
    private static class SingletonHolder {
        private static final SkillManager INSTANCE = new SkillManager();
    }

    public static SkillManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The same timeMillis goes into the signature and the time field, so the signed text and the
     * sent values agree. The result has the form
     * version=1.0.1;sign=<md5>;token=<token>;client_id=<id>;time=<millis>.
     */
    public String buildRequestParams() {
        long timeMillis = System.currentTimeMillis();
        StringBuilder params = new StringBuilder();
        params.append("version=").append("1.0.1")
                .append(";sign=").append(createSign(timeMillis))
                .append(";token=").append(QualerixAccountManager.getInstance().getToken())
                .append(";client_id=").append("YOUR_CLIENT_ID")
                .append(";time=").append(timeMillis);
        return params.toString();
    }

    public void fetchSkills(List<DeviceSkillResponseBean.SkillsBean> skillLists) {
        // A call made during a fetch is dropped, not queued; its caller gets the result only
        // through a callback registered with addCallback.
        if (requesting) {
            Log.i(TAG, "getSkilling");
            return;
        }

        SDKDevice device = QualerixDeviceManager.getInstance().getCurrentDevice();

        // Without a current device no request is made and no callback is notified, so listeners
        // waiting for a result hear nothing.
        if (device == null) {
            Log.e(TAG, "device == null");
        } else {
            DeviceSkillRequestBody body = new DeviceSkillRequestBody();
            body.setDeviceTypeId(device.getDevice_type_id());
            body.setLanguage("ZH");
            requesting = true;

            new DeviceSkillResponseBean.SkillsBean();

            ConnectRepository.getInstance().requestDeviceSkill(body, new retrofit2.Callback<DeviceSkillResponseBean>() {
                @Override
                public void onResponse(Call<DeviceSkillResponseBean> call, Response<DeviceSkillResponseBean> response) {
                    // A response counts as success only with an HTTP success code, a body, and a
                    // status code of "OK"; anything else is reported as an error.
                    if (response.isSuccessful()
                            && response.body() != null
                            && "OK".equals(response.body().getStatusInfo().getCode())) {
                        List<DeviceSkillResponseBean.SkillsBean> skills = response.body().getSkills();
                        // The removal works on this copy so that the loop over skills can continue
                        // without a concurrent modification. Both lists hold the same objects, so
                        // the renames below also show up in the cached list.
                        List<DeviceSkillResponseBean.SkillsBean> skillsList = new ArrayList<>(skills);
                        for (DeviceSkillResponseBean.SkillsBean skill : skills) {
                            // These two skills are not shown in the list
                            if (skill.getSkillId().equals("3C5AF934560C46CA968AA7AD067C8B9A") || skill.getSkillId().equals("RCD74A7B7CB64BEE9A32D217E0D5CCBF")) {
                                skillsList.remove(skill);
                            }
                            // The first local entry with the same id overrides name, form, sample
                            // words and description; every other field keeps the server's value.
                            for (DeviceSkillResponseBean.SkillsBean skillLocal : skillLists) {
                                if (skillLocal.getSkillId().equals(skill.getSkillId())) {
                                    skill.setSkillName(skillLocal.getSkillName());
                                    skill.setForm(skillLocal.getForm());
                                    skill.setSampleWords(skillLocal.getSampleWords());
                                    skill.setDescription(skillLocal.getDescription());
                                    break;
                                }
                            }
                        }
                        // The cache is replaced before notification, because notifyCallbacks
                        // copies from it.
                        cachedSkills = skillsList;
                        notifyCallbacks(true);
                        LogUtil.logInfo(TAG, "getSkills: success!");
                    } else {
                        Log.e(TAG, "getSkills: onResponse call = " + call.toString() + "\nCallback:" + response.toString());
                        notifyCallbacks(false);
                    }

                    // On this path the flag is cleared after the callbacks run, so a fetchSkills
                    // call made from inside one of them is ignored; onFailure clears it before
                    // notifying.
                    requesting = false;
                }

                @Override
                public void onFailure(Call<DeviceSkillResponseBean> call, Throwable t) {
                    Log.e(TAG, "getSkills: onFailure\n" + call.toString());
                    requesting = false;
                    notifyCallbacks(false);
                }
            }, buildRequestParams());

        }
    }

    /**
     * Success requires an HTTP success code, a body and code "OK", and then calls onSuccess with
     * null. Every other outcome, including a network failure, calls onError with an empty string.
     * No cached skill state changes here.
     */
    public void openSkill(String appId, Callback<Object> callback) {
        SwitchSkillRequestBody body = new SwitchSkillRequestBody();
        body.setAppId(appId);
        ConnectRepository.getInstance().openSkill(body, new retrofit2.Callback<SwitchSkillResponseBean>() {
            @Override
            public void onResponse(Call<SwitchSkillResponseBean> call, Response<SwitchSkillResponseBean> response) {
                if (response.isSuccessful()
                        && response.body() != null
                        && "OK".equals(response.body().getCode())) {
                    callback.onSuccess(null);
                    LogUtil.logInfo(TAG, "openSkill: success!");
                } else {
                    Log.e(TAG, "getSkills: onResponse call = " + call.toString() + "\nCallback:" + response.toString());
                    callback.onError("");
                }
            }

            @Override
            public void onFailure(Call<SwitchSkillResponseBean> call, Throwable t) {
                Log.e(TAG, "openSkill: onFailure\n" + call.toString());
                callback.onError("");
            }
        }, buildRequestParams());
    }

    /**
     * Same request and result handling as openSkill, sent to the close endpoint.
     */
    public void closeSkill(String appId, Callback<Object> callback) {
        SwitchSkillRequestBody body = new SwitchSkillRequestBody();
        body.setAppId(appId);
        ConnectRepository.getInstance().closeSkill(body, new retrofit2.Callback<SwitchSkillResponseBean>() {
            @Override
            public void onResponse(Call<SwitchSkillResponseBean> call, Response<SwitchSkillResponseBean> response) {
                if (response.isSuccessful()
                        && response.body() != null
                        && "OK".equals(response.body().getCode())) {
                    callback.onSuccess(null);
                    LogUtil.logInfo(TAG, "openSkill: success!");
                } else {
                    Log.e(TAG, "getSkills: onResponse call = " + call.toString() + "\nCallback:" + response.toString());
                    callback.onError("");
                }
            }

            @Override
            public void onFailure(Call<SwitchSkillResponseBean> call, Throwable t) {
                Log.e(TAG, "closeSkill: onFailure\n" + call.toString());
                callback.onError("");
            }
        }, buildRequestParams());
    }

    private void notifyCallbacks(boolean fetchSuccess) {
        if (callbacks != null && callbacks.size() > 0) {
            // Loops over a copy of the set so a callback can add or remove itself while being
            // notified. On success each callback gets its own new list, so adding or removing
            // entries does not touch the cache, though the skill objects are shared.
            for (Callback<List<DeviceSkillResponseBean.SkillsBean>> callback : new ArrayList<>(callbacks)) {
                if (fetchSuccess) {
                    List<DeviceSkillResponseBean.SkillsBean> items = new ArrayList<>();
                    items.addAll(cachedSkills);
                    callback.onSuccess(items);
                } else {
                    callback.onError("");
                }
            }
        }
    }

    // MD5 signature over the request parameters and the client secret
    private String createSign(long timeMillis) {
        // Same values as buildRequestParams, joined with & and followed by the secret. The field
        // order and separators are part of the hashed text, so changing either changes the
        // signature.
        StringBuilder sign = new StringBuilder();
        sign.append("version=").append("1.0.1")
                .append("&token=").append(QualerixAccountManager.getInstance().getToken())
                .append("&client_id=").append("YOUR_CLIENT_ID")
                .append("&time=").append(timeMillis)
                .append("&secret=").append("YOUR_CLIENT_SECRET");
        return Md5Util.md5(sign.toString());
    }

    /**
     * Callbacks are held in a HashSet, so adding the same instance twice has no effect, and a
     * registered callback stays referenced until it is passed to removeCallback.
     */
    public void addCallback(final Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(final Callback callback) {
        callbacks.remove(callback);
    }
}
