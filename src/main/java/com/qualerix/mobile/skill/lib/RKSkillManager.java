/*
 * Exposes the skill discovery requests and static shortcuts to the alarm and remind helpers. Each
 * request method sends an asynchronous GET to the app service base URL plus a fixed path. It asks
 * for the result on the UI thread, casts it to the expected type, logs it, and forwards success or
 * failure to the caller's callback. The manager keeps no state of its own beyond its lazily
 * created single instance. The callbacks are dereferenced without null checks, so callers must
 * always pass one.
 */
package com.qualerix.mobile.skill.lib;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.skill.discovery.SkillHomeResponse;
import com.qualerix.mobile.lib.entity.bean.skill.discovery.SkillItemBean;
import com.qualerix.mobile.lib.entity.bean.skill.discovery.SkillListResponse;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.skill.lib.callback.IGetSkillAllCallback;
import com.qualerix.mobile.skill.lib.callback.IGetSkillDetailCallback;
import com.qualerix.mobile.skill.lib.callback.IGetSkillHomeDataCallback;
import com.qualerix.mobile.skill.lib.callback.IGetSkillHotSearchCallback;
import com.qualerix.mobile.skill.lib.callback.IGetSkillListCallback;

import java.util.List;

public class RKSkillManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile RKSkillManager instance;

    /**
     * The unsynchronized first check keeps later calls lock-free. The second check inside the lock
     * stops two racing threads from each creating an instance.
     */
    public static RKSkillManager getInstance() {
        if (instance == null) {
            synchronized (RKSkillManager.class) {
                if (instance == null) {
                    instance = new RKSkillManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private RKSkillManager() {
    }

    /**
     * 本地闹钟处理helper
     */
    public static AlarmNativeHelper alarmNative(){
        // The helper accessors are static and only delegate to each helper's own getInstance, so
        // they need no RKSkillManager instance. RemindCloudHelper and RemindNativeHelper keep
        // getInstance package-private, so outside this package these accessors are how they are
        // reached.
        return AlarmNativeHelper.getInstance();
    }

    /**
     * 云端闹钟处理helper
     */
    public static AlarmCloudHelper alarmCloud(){
        return AlarmCloudHelper.getInstance();
    }


    /**
     * 云端提醒处理helper
     */
    public static RemindCloudHelper remindCloud(){
        return RemindCloudHelper.getInstance();
    }

    /**
     * 闹钟兼容处理helper
     */
    public static  RKAlarmCompatHelper alarm(){
        return RKAlarmCompatHelper.getInstance();
    }

    /**
     * 提醒兼容处理helper
     */
    public static  RKRemindCompatHelper remind(){
        return RKRemindCompatHelper.getInstance();
    }

    /**
     * 本地提醒处理helper
     */
    public static RemindNativeHelper remindNative() {
        return RemindNativeHelper.getInstance();
    }


    /**
     * 获取技能数据
     */
    public void getSkillHomeData(final IGetSkillHomeDataCallback callback) {

        // configVersion is always sent as 1.0.0. callbackOnUiThread asks for onSucceed and
        // onFailed to be delivered on the UI thread, so the caller's callback can update views
        // directly.
        HttpRequest.get().url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/discovery/index")
                .param("configVersion", "1.0.0")
                .jsonVersion(2.0)
                .callbackOnUiThread()
                .build().enqueue(SkillHomeResponse.class, new HttpCallback() {

            @Override
            public void onSucceed(Object result) {
                // The enqueue target is SkillHomeResponse, so the result is cast straight to it.
                final SkillHomeResponse skillHome = (SkillHomeResponse) result;
                handleSkillHome(skillHome);
            }

            public void handleSkillHome(SkillHomeResponse skillHome) {
                // The whole response is serialized only for the debug log; the same object is then
                // handed to the caller.
                Logger.d("getSkillHomeData success: " + skillHome.toJson(2.0));
                callback.onGetSkillHomeDataSucceed(skillHome);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // Failures are only logged, and errorCode and errorMsg are passed through
                // unchanged.
                Logger.d("errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                callback.onGetSkillHomeDataFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取所有技能列表
     */
    public void getAllSkillData(int pageNum, int pageSize, String skillName,  final IGetSkillAllCallback callback) {

        // Paging arguments are turned into strings with String.valueOf, so pageNum 2 and pageSize
        // 15 go out as "2" and "15". skillName is added as given.
        HttpRequest.get().url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/discovery/skill/list")
                .param(SkillConstant.Key.PAGE_NUM, String.valueOf(pageNum))
                .param(SkillConstant.Key.PAGE_SIZE, String.valueOf(pageSize))
                .param(SkillConstant.Key.SKILL_NAME, skillName)
                .jsonVersion(2.0)
                .callbackOnUiThread()
                .build().enqueue(SkillItemBean.class, new HttpCallback() {

            @Override
            public void onSucceed(Object result) {
                // The result is treated as a list of SkillItemBean. The cast is unchecked, so
                // element types are not verified until the items are read.
                handleSkillAll((List<SkillItemBean>) result);
            }

            public void handleSkillAll(List<SkillItemBean> result) {
                Logger.d("getAllSkillData success");
                callback.onGetSkillAllSucceed(result);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d("errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                callback.onGetSkillAllFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取技能详情
     */
    public void getSkillDetailInfo(String skillId, final IGetSkillDetailCallback callback) {

        // The skill is selected by skillId, and the response is handled as a single SkillItemBean.
        HttpRequest.get().url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/discovery/skill/detail")
                .param(SkillConstant.Key.SKILL_ID, skillId)
                .jsonVersion(2.0)
                .callbackOnUiThread()
                .build().enqueue(SkillItemBean.class, new HttpCallback() {

            @Override
            public void onSucceed(Object result) {
                final SkillItemBean skillItem = (SkillItemBean) result;
                handleSkillDetail(skillItem);
            }

            public void handleSkillDetail(SkillItemBean skillItem) {
                Logger.d("getSkillDetailInfo success: " + skillItem.toJson(1.0));
                callback.onGetSkillDetailSucceed(skillItem);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d("errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                callback.onGetSkillDetailFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取技能专题列表数据
     */
    public void getSkillProjectData(String id, final IGetSkillListCallback callback) {

        // Project detail always requests page 1 with SkillConstant.PAGE_SIZE, so at most the first
        // 15 items are asked for and the caller cannot page further.
        HttpRequest.get().url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/discovery/card/project/detail")
                .param(SkillConstant.Key.ID, id)
                .param(SkillConstant.Key.PAGE_NUM, String.valueOf(1))
                .param(SkillConstant.Key.PAGE_SIZE, String.valueOf(SkillConstant.PAGE_SIZE))
                .jsonVersion(2.0)
                .callbackOnUiThread()
                .build().enqueue(SkillListResponse.class, new HttpCallback() {

            @Override
            public void onSucceed(Object result) {
                final SkillListResponse skillList = (SkillListResponse) result;
                handleSkillList(skillList);
            }

            public void handleSkillList(SkillListResponse skillList) {
                Logger.d("getAllSkillData success: " + skillList.toJson(2.0));
                callback.onGetSkillListSucceed(skillList);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d("errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                callback.onGetSkillListFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取技能类别列表数据
     */
    public void getSkillCategoryData(String id, int pageNum, int pageSize,  final IGetSkillListCallback callback) {

        // This uses the same response type and callback interface as getSkillProjectData, but the
        // caller controls paging. Successive pages come from increasing pageNum with the same id.
        HttpRequest.get().url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/discovery/category/detail")
                .param(SkillConstant.Key.ID, id)
                .param(SkillConstant.Key.PAGE_NUM, String.valueOf(pageNum))
                .param(SkillConstant.Key.PAGE_SIZE, String.valueOf(pageSize))
                .jsonVersion(2.0)
                .callbackOnUiThread()
                .build().enqueue(SkillListResponse.class, new HttpCallback() {

            @Override
            public void onSucceed(Object result) {
                final SkillListResponse skillList = (SkillListResponse) result;
                handleSkillList(skillList);
            }

            public void handleSkillList(SkillListResponse skillList) {
                Logger.d("getAllSkillData success: " + skillList.toJson(2.0));
                callback.onGetSkillListSucceed(skillList);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d("errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                callback.onGetSkillListFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取技能搜索热词
     */
    public void getSkillHotSearch(final IGetSkillHotSearchCallback callback) {

        // Unlike the other requests, this one sends no parameters and no jsonVersion.
        HttpRequest.get().url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/discovery/search/hotwords")
                .callbackOnUiThread()
                .build().enqueue(String.class, new HttpCallback() {

            @Override
            public void onSucceed(Object result) {
                // The result is cast unchecked to a list of strings. The success log does not
                // include the words themselves.
                final List<String> hotList = (List<String>) result;
                handleHotSearch(hotList);
            }

            public void handleHotSearch(List<String> hotList) {
                Logger.d("getSkillHotSearch success: ");
                callback.onGetSkillHotSearchSucceed(hotList);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d("errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                callback.onGetSkillHotSearchFailed(errorCode, errorMsg);
            }
        });
    }
}
