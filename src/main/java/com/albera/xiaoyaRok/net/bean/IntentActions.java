/*
 * Holds a fixed catalogue of request descriptors, each pairing a domain string with an intent name
 * and a source id. The constants are built once when the class initializes and are handed to
 * IntentProtocol.setAction, which copies the three values into a request body. Constants are
 * grouped by domain: BizSpeaker, BizAccount, BizWifi, BizUser, BizApp, Reminder, Alarm, and
 * lowercase alarm and reminder. Every constant here uses the same source value.
 */
package com.albera.xiaoyaRok.net.bean;

import java.io.Serializable;

/**
 * 部分常用的domain/intent
 */
public class IntentActions {

    /**
     * Static initializers run in text order, so this field must stay above the constants; moved
     * below them, each Action would capture the int default 0 instead of 2. It is not final, yet
     * reassigning it later changes nothing for Actions already built, because each one copies the
     * value.
     */
    private static int defaultSource = 2;

    /**
     * Immutable value with three public final fields of type String or int, so Java serialization
     * handles it directly. equals is not overridden, so two Actions with identical strings are
     * still different objects to ==, equals and hash-based collections.
     */
    public static class Action implements Serializable {
        /**
         * Copied by IntentProtocol.setAction into both its domain and english_domain fields, with
         * no change of case.
         */
        public final String domain;
        /**
         * Becomes the request's intent field.
         */
        public final String intentName;
        /**
         * Becomes the request's source field, which is 2 for every constant in this class.
         */
        public final int sourceId;

        /**
         * Package-private, so only classes in this package can create new Actions; other code must
         * use the constants below.
         */
        Action(String _domain, String _intent, int _source) {
            domain = _domain;
            intentName = _intent;
            sourceId = _source;
        }
    }

    /**
     * Speaker entries all share one domain, so only the intent name separates get from update and
     * info from status.
     */
    public static final Action speakerInfoGet = new Action("BizSpeaker", "getInfo", defaultSource);
    public static final Action speakerInfoUpdate = new Action("BizSpeaker", "updateInfo", defaultSource);
    public static final Action speakerStatusUpdate = new Action("BizSpeaker", "updateStatus", defaultSource);
    public static final Action speakerStatusGet = new Action("BizSpeaker", "getStatus", defaultSource);


    /**
     * Account entries are copied verbatim, so casing inside names such as getProfileInfo reaches
     * the request exactly as written.
     */
    public static final Action accountXmlyRegister = new Action("BizAccount", "xmlyInfoRegister", defaultSource);
    public static final Action accountProfileGet = new Action("BizAccount", "getProfileInfo", defaultSource);
    public static final Action accountMobileCodeSend = new Action("BizAccount", "sendMobileVerifyCode", defaultSource);
    public static final Action accountMobileRegister = new Action("BizAccount", "mobileInfoRegister", defaultSource);
    public static final Action accountProfileUpdate = new Action("BizAccount", "updateProfileInfo", defaultSource);

    /**
     * Set, read and clear calls share the domain string and differ only by intent name.
     */
    public static final Action wifiInfoSet = new Action("BizWifi", "setInfo", defaultSource);
    public static final Action wifiStatusGet = new Action("BizWifi", "getStatus", defaultSource);
    public static final Action wifiStatusClear = new Action("BizWifi", "clearStatus", defaultSource);

    /**
     * Further account entries follow a get, register and remove pattern under the same domain as
     * the block above.
     */
    public static final Action accountMSmartGet = new Action("BizAccount", "getMSmartInfo", defaultSource);
    public static final Action accountMSmartRegister = new Action("BizAccount", "mSmartInfoRegister", defaultSource);
    public static final Action accountMSmartRemove = new Action("BizAccount", "removeMSmartInfo", defaultSource);
    public static final Action accountXmInfoGet = new Action("BizAccount", "getXmInfo", defaultSource);

    /**
     * User entries; for example, userSpeakerDelete yields domain BizUser, intent speakerDelete,
     * source 2.
     */
    public static final Action userSpeakerList = new Action("BizUser", "speakerList", defaultSource);
    public static final Action userSpeakerDelete = new Action("BizUser", "speakerDelete", defaultSource);

    public static final Action appH5Update = new Action("BizApp", "updateH5", defaultSource);

    /**
     * Carries the same domain, intent and source as speakerStatusGet but is a separate object. A
     * reference comparison between the two is therefore false, while the requests they produce are
     * identical.
     */
    public static final Action speakerStatusFetch = new Action("BizSpeaker", "getStatus", defaultSource);


    // history
    public static final Action userHistoryQuery = new Action("BizUser", "queryHistory", defaultSource);
    /**
     * This group mixes BizUser and BizApp entries. The domain comes from each constructor's first
     * argument, not from the grouping comment above.
     */
    public static final Action userFirstBootEdu = new Action("BizUser", "firstBootEdu", defaultSource);
    public static final Action appMusicEdu = new Action("BizApp", "musicEdu", defaultSource);
    public static final Action appHelpEdu = new Action("BizApp", "helpEdu", defaultSource);
    public static final Action appFmEdu = new Action("BizApp", "fmEdu", defaultSource);
    public static final Action appRadioFm = new Action("BizApp", "redioFm", defaultSource);
    public static final Action appStoryEdu = new Action("BizApp", "storyEdu", defaultSource);
    public static final Action appSingEdu = new Action("BizApp", "singEdu", defaultSource);
    public static final Action appReminderEdu = new Action("BizApp", "reminderEdu", defaultSource);
    public static final Action appWeatherEdu = new Action("BizApp", "weatherEdu", defaultSource);
    public static final Action appXsmEdu = new Action("BizApp", "xsmEdu", defaultSource);

    //skills
    public static final Action appSkillsListDetail = new Action("BizApp", "skillsListDetail", defaultSource);

    //smart home
    public static final Action appSmartHomeEdu = new Action("BizApp", "smartHomeEdu", defaultSource);

    /**
     * mobile control
     */
    public static final Action userMobileRegister = new Action("BizUser", "mobileRegister", defaultSource);
    /**
     * Together with userMobileRegister above, these form the mobile-control group, all under
     * BizUser.
     */
    public static final Action userMobileDelete = new Action("BizUser", "mobileDelete", defaultSource);
    public static final Action userDeviceList = new Action("BizUser", "deviceList", defaultSource);


    /**
     * Capitalized Reminder and Alarm domains. The lowercase alarm and reminder entries further
     * down are different strings and so produce different requests.
     */
    public static final Action reminderUpdate = new Action("Reminder", "update", defaultSource);
    public static final Action reminderInfo = new Action("Reminder", "info", defaultSource);

    public static final Action alarmUpdate = new Action("Alarm", "update", defaultSource);
    public static final Action alarmInfo = new Action("Alarm", "info", defaultSource);

    /**
     * Music and address lookups under BizUser; each maps one-to-one onto an intent name.
     */
    public static final Action userMusicSync = new Action("BizUser", "syncMusic", defaultSource);
    public static final Action userMusicListGet = new Action("BizUser", "getMusicList", defaultSource);
    public static final Action userSoundBoxIpGet = new Action("BizUser", "getSoundBoxIP", defaultSource);

    public static final Action userFeedbackHistory = new Action("BizUser", "feedbackHistory", defaultSource);

    /**
     * The intent strings are sent exactly as spelled here, so renaming a constant is harmless but
     * editing its string changes the request.
     */
    public static final Action userHi = new Action("BizUser", "hi", defaultSource);
    public static final Action userHiRecommend = new Action("BizUser", "hiRecommand", defaultSource);
    public static final Action userMobileSpeakerUpdate = new Action("BizUser", "mobileControlSpeakerUpdate", defaultSource);


    /**
     * Account info read, separate from accountProfileGet, which uses a different intent name under
     * the same domain.
     */
    public static final Action accountInfoGet = new Action("BizAccount", "getAccountInfo", defaultSource);

    public static final Action userFeedbackSuggest = new Action("BizUser", "feedbackSuggest", defaultSource);

    /**
     * Intent names in this group use underscores rather than camel case; they are copied verbatim.
     */
    public static final Action appSuggestTemplate = new Action("BizApp", "suggest_template", defaultSource);
    public static final Action appSuggestUnreadNum = new Action("BizApp", "suggest_unread_num", defaultSource);
    public static final Action appSuggestList = new Action("BizApp", "suggest_list", defaultSource);
    public static final Action appSuggestRead = new Action("BizApp", "suggest_read", defaultSource);
    
    /**
     * Lowercase domains, distinct from Alarm and Reminder above. For example, alarmGetAll yields
     * domain alarm, intent getAll, source 2.
     */
    public static final Action alarmGetAll = new Action("alarm", "getAll", defaultSource);
    public static final Action reminderGetAll = new Action("reminder", "getAll", defaultSource);

    /**
     * Equipment-list entries under BizUser, each differing only by intent name.
     */
    public static final Action userShSyncList = new Action("BizUser", "shSyncList", defaultSource);
    public static final Action userEquipListAll = new Action("BizUser", "shGetUserAllEquipList", defaultSource);
    public static final Action userSmartMiDeviceList = new Action("BizUser", "getSmartMiDeviceList", defaultSource);
    public static final Action userEquipRename = new Action("BizUser", "shEquipRename", defaultSource);
    /**
     * Same values as userEquipListAll but a separate instance; both yield intent
     * shGetUserAllEquipList.
     */
    public static final Action userEquipListAllAlt = new Action("BizUser", "shGetUserAllEquipList", defaultSource);
    public static final Action userRenameList = new Action("BizUser", "shGetRenameList", defaultSource);

    /**
     * App-level settings entries, each a single domain and intent pair with source 2.
     */
    public static final Action appSoundnoteGetAll = new Action("BizApp", "soundnoteGetAll", defaultSource);
    public static final Action appSkillsList  = new Action("BizApp", "skillsList", defaultSource);
    public static final Action appBigMasterSet  = new Action("BizApp", "setBigMaster", defaultSource);
    public static final Action appSoundToggle  = new Action("BizApp", "soundToggle", defaultSource);

    /**
     * A get and set pair that share the domain and differ only in the intent prefix.
     */
    public static final Action appCellphoneGet  = new Action("BizApp", "getCellphone", defaultSource);
    public static final Action appCellphoneSet  = new Action("BizApp", "setCellphone", defaultSource);

    /**
     * BIND
     */
    public static final Action accountBlSmartRegister = new Action("BizAccount", "blSmartInfoRegister", defaultSource);
    /**
     * Completes the register, get and remove triple started by accountBlSmartRegister above.
     */
    public static final Action accountBlSmartRegisterGet = new Action("BizAccount", "getBLSmartInfoRegister", defaultSource);
    public static final Action accountBlSmartRemove = new Action("BizAccount", "removeBLSmartInfo", defaultSource);

    /**
     * Equipment type and button entries used alongside the binding entries above, all under
     * BizUser.
     */
    public static final Action userEquipTypeList = new Action("BizUser", "getEquipTypeList", defaultSource);
    public static final Action userBlEquipTypeEdit = new Action("BizUser", "editBLEquipType", defaultSource);
    public static final Action userButtonFunctionEdit = new Action("BizUser", "editButtonFunction", defaultSource);
    public static final Action userEquipButtonList = new Action("BizUser", "getEquipButtonList", defaultSource);
    public static final Action userBroadLinkFeedback = new Action("BizUser", "broadLinkFeedbackProblem", defaultSource);

    /**
     * A second register, remove and get-info triple under BizAccount.
     */
    public static final Action accountOrbSmartRegister = new Action("BizAccount", "orbSmartInfoRegister", defaultSource);
    public static final Action accountOrbRemove = new Action("BizAccount", "removeOrbAccount", defaultSource);
    public static final Action accountOrbInfoGet = new Action("BizAccount", "getOrbAccountInfo", defaultSource);

    /**
     * The sync, unbind and status-read entries here follow the same pattern as the other BizUser
     * entries.
     */
    public static final Action userOrbSyncList = new Action("BizUser", "shORBSyncList", defaultSource);
    public static final Action userUnbindSmartMi = new Action("BizUser", "unBindSmartMi", defaultSource);
    public static final Action userSmartMiStatusGet = new Action("BizUser", "getSmartMiStatus", defaultSource);

    //lumi bind
    public static final Action accountLuMiSmartRemove = new Action("BizAccount", "removeLuMiSmartInfo", defaultSource);
    /**
     * Bind check and sync list that pair with accountLuMiSmartRemove above.
     */
    public static final Action userLmBindCheck = new Action("BizUser", "shCheckLMBind", defaultSource);
    public static final Action userLmSyncList = new Action("BizUser", "shLMSyncList", defaultSource);

    /**
     * Address and mail-express entries, all BizApp, with get and set pairs sharing a noun.
     */
    public static final Action appAddressSet  = new Action("BizApp", "setAddress", defaultSource);
    public static final Action appAddressGet  = new Action("BizApp", "getAddress", defaultSource);
    public static final Action appMailExpressListGet  = new Action("BizApp", "getMailExpressList", defaultSource);
    public static final Action appMailExpressPhoneGet  = new Action("BizApp", "getMailExpressPhone", defaultSource);
    public static final Action appVerifyCodeSend  = new Action("BizApp", "sendVerifyCode", defaultSource);
    public static final Action appMailExpressPhoneSet  = new Action("BizApp", "setMailExpressPhone", defaultSource);

    /**
     * A token read under the account domain; like every entry here, it carries source 2.
     */
    public static final Action accountXmlyTokenGet = new Action("BizAccount", "getXmlyAccessToken", defaultSource);

    /**
     * Account removal entry following the remove naming used by the other removals.
     */
    public static final Action accountHaierRemove = new Action("BizAccount", "removeHaierSmartInfo", defaultSource);

    /**
     * Add and delete pair for collections under BizUser.
     */
    public static final Action userCollection = new Action("BizUser", "collection", defaultSource);
    public static final Action userDelCollection = new Action("BizUser", "delCollection", defaultSource);
}
