/*
 * Builds requests for home-screen content, feedback, token refresh, version checks, baby-profile
 * updates and night-mode reports, and routes each reply to a caller's Callback or to success and
 * failure lambdas. Every public method builds a URL or body, passes it to FbNetworkManager.get,
 * post or postForm with a response handler and an IOException handler, and returns at once without
 * a result. Some replies are parsed by the handler classes passed in. Others are parsed inline
 * from a JSON envelope whose "data" object holds a "status" flag and a "result" payload. The
 * inline handlers deliver results and errors through runOnMainThread, and the object keeps no
 * state beyond the instance field.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.model.FbBabyInfo
import com.albera.xiaoyaRok.model.FbSectionContent
import com.albera.xiaoyaRok.model.FbVersion
import com.albera.xiaoyaRok.module.content.model.BannerList
import com.albera.xiaoyaRok.module.content.model.FeaturedModel
import com.albera.xiaoyaRok.module.sideMenu.contactUs.FbContactInfo
import com.albera.xiaoyaRok.net.bean.TokenRefreshResponseBean
import com.albera.xiaoyaRok.util.getIntOrDefault
import com.albera.xiaoyaRok.util.getLongOrDefault
import com.albera.xiaoyaRok.util.getStringOrDefault
import com.ximalaya.ting.android.opensdk.model.album.Album
import org.json.JSONObject
import java.io.IOException
import java.net.URLEncoder

//首页内容相关
object FbHomeNetworkManager {

    /** The object itself, as Java and Kotlin callers reach it. */
    @JvmField val instance = this

    /** 获取首页导航 **/
    fun getBanner(callback: Callback<BannerList>) {
        // The path is relative, while the token, profile and night-mode calls pass full URLs; both
        // kinds go through the same FbNetworkManager entry points.
        FbNetworkManager.get(
            "/operationTool/restServer?action=bannerList",
            BannerResponseHandler(callback), BannerFailureHandler(callback)
        )
    }

    /** 提交反馈信息 **/
    fun postFeedback(name: String,
                     feedBackType: String,
                     content: String,
                     contact: String,
                     callback: Callback<Int>) {
        // Each free-text value is URL-encoded as UTF-8, so spaces, ampersands or Chinese text
        // cannot break the query, and phonetype is fixed at 1. For example, the name "A B" is sent
        // as nickname=A+B.
        val params = "/operationTool/restServer?action=bugReport&nickname=${URLEncoder.encode(name, "UTF-8")}&phonetype=1&issue=${URLEncoder.encode(feedBackType, "UTF-8")}&suggestion=${URLEncoder.encode(content, "UTF-8")}&contact=${URLEncoder.encode(contact, "UTF-8")}"
        FbNetworkManager.get(params, FeedbackResponseHandler(callback), FeedbackFailureHandler(callback))
    }

    /** 获取推荐分类 **/
    fun getRecommendCategories(callback: Callback<List<Int>>) {
        val url = "/operationTool/restServer?action=recommendList"
        // Parsing and error delivery are passed as bound method references on new handler
        // instances, and each instance holds the callback for this one request.
        FbNetworkManager.get(url, RecommendCategoriesParser(callback)::parseRecommendCategories,
            RecommendCategoriesErrorHandler(callback)::onError)
    }

    /** 联系我们 **/
    fun getContactInfo(callback: Callback<FbContactInfo>) {
        val params = "/operationTool/restServer?action=contactInfo"
        FbNetworkManager.get(params, ContactInfoResponseHandler(callback), ContactInfoFailureHandler(callback))
    }

    /** 更新令牌 **/
    fun refreshToken(
        uid: String,
        deviceId: String,
        accessToken: String,
        appKey: String,
        sig: String,
        callback: Callback<TokenRefreshResponseBean>
    ){
        val json = JSONObject()
        json.put("appKey", appKey)
        json.put("deviceId", deviceId)
        json.put("sig", sig)
        json.put("uid", uid)
        json.put("accessToken",accessToken)

        val param = json.toString()
        // The body is the JSON text of the five credentials. uid and deviceId also go to the
        // response handler, so it has them when the reply arrives.
        FbNetworkManager.post("https://token-api.example/cas-ximalaya-mobile/client/uniform/refresh", param,
                TokenRefreshResponseHandler(uid, deviceId, callback), TokenRefreshFailureHandler(callback))
    }

    /** 检查APP版本更新 **/
    fun checkAppVersion(callback: Callback<FbVersion>) {
        val urlPart = "/operationTool/restServer?action=versionInfo&type=2"
        FbNetworkManager.get(urlPart,
            {
                // Only data.status decides the branch. When it is true, data.result is turned into
                // an FbVersion and passed to onSuccess.
                val json = JSONObject(it)
                val jsonData = json.getJSONObject("data")
                val status = jsonData.getBoolean("status")
                if (status) {
                    val jsonResult = jsonData.getJSONObject("result")
                    val version = FbVersion(jsonResult)
                    runOnMainThread { callback.onSuccess(version) }
                } else {
                    // The error text is read from the top-level object, not from data, and is null
                    // when absent, so onError may receive null.
                    val message = json.getStringOrDefault("error", null)
                    runOnMainThread { callback.onError(message) }
                }
            }, { t: IOException ->
                runOnMainThread { callback.onError(t.message) }
            })

    }

    /** 分栏内容 **/
    fun getHomeSectionContent(callback: Callback<List<FbSectionContent>>) {
        val urlPart = "/operationTool/restServer?action=plateList"
        FbNetworkManager.get(urlPart, HomeSectionContentParser(callback)::parseSectionContent,
            HomeSectionContentErrorHandler(callback)::onError)
    }

    /** 热搜 **/
    fun getHotSearchWords(callback: Callback<List<String>>) {
        val url = "/operationTool/restServer?action=topSearch"
        FbNetworkManager.get(url, HotSearchWordsParser(callback)::parseSearchWords, HotSearchWordsErrorHandler(callback)::onError)
    }

    /** 专辑替补 **/
    fun getAlbumSubstitutes(callback: Callback<List<Album>>) {
        val url = "/operationTool/restServer?action=topicPic"
        FbNetworkManager.get(url,
            {
                val dataJson = JSONObject(it)
                // Each element of data.result becomes a bare Album that carries only a cover, an
                // id and a title. An empty array yields an empty list, which is still passed to
                // onSuccess.
                val dataArr = dataJson.getJSONObject("data").getJSONArray("result")
                val albums = ArrayList<Album>()
                0.until(dataArr.length())
                        .map { dataArr.getJSONObject(it) }
                        .forEach {
                            val album = Album()
                            // A missing picUrl or topicName leaves that Album property as it was,
                            // while a missing topicId sets id to 0.
                            it.getStringOrDefault("picUrl", null)?.let { t -> album.coverUrlLarge = t }
                            album.id = it.getLongOrDefault("topicId", 0L)
                            it.getStringOrDefault("topicName", null)?.let { t -> album.albumTitle = t }
                            albums.add(album)
                        }
                runOnMainThread { callback.onSuccess(albums) }
            }, { exception: IOException ->
                runOnMainThread { callback.onError(exception.message) }
            })
    }

    /** 修改/添加 个人信息 **/
    fun modifyBabyInfo(babyInfo: FbBabyInfo,
                       success: () -> Unit,
                       failure: (t: IOException) -> Unit) {
        val url = "https://stats-api.example/tj/userinfo"
        val param = StringBuilder()
        // name must be non-null, or the !! throws before any request is sent. The form field names
        // do not match the property names: name is sent as uid, nickname as deviceId and avatarUrl
        // as nickname, which is the same mapping getBabyInfo reads back.
        param.append("uid=" + URLEncoder.encode(babyInfo.name!!, "UTF-8"))
                .apply {
                    babyInfo.birthday?.let { param.append("&birthday=$it") }
                    babyInfo.nickname?.let { param.append("&deviceId=" + URLEncoder.encode(it, "UTF-8")) }
                    // A gender or status of zero or below is left out of the form, and getBabyInfo
                    // defaults both to 0 when the reply lacks them. For example, name "u1", gender
                    // 2, status 0 and every optional string null gives
                    // uid=u1&gender=2&phoneType=Android.
                    if (babyInfo.gender > 0) param.append("&gender=" + babyInfo.gender)
                    babyInfo.avatarUrl?.let { param.append("&nickname=" + URLEncoder.encode(it, "UTF-8")) }
                    param.append("&phoneType=Android")
                    if (babyInfo.status > 0) param.append("&relation=" + babyInfo.status)
                }

        // postForm sends the built string as a form body. success and failure are invoked by the
        // handler classes, not by this method.
        FbNetworkManager.postForm(url, param.toString(), ModifyBabyInfoResponseHandler(success, failure)::handleModifyResponse,
            ModifyBabyInfoErrorHandler(failure)::onError)
    }

    /** 获取个人信息 **/
    fun getBabyInfo(uid: String,
                    success: (info: FbBabyInfo) -> Unit,
                    failure: (t: IOException) -> Unit) {
        val url = "https://stats-api.example/tj/getuserinfo?uid=$uid"

        FbNetworkManager.get(url,
            {
                val info = JSONObject(it)
                val babyInfo = FbBabyInfo()
                val tUid = info.getStringOrDefault("uid", null)
                when {
                    // A missing or empty uid in the reply counts as a failure with a new
                    // IOException, and success is never called in that case.
                    tUid.isNullOrEmpty() -> runOnMainThread { failure(IOException("获取宝宝信息失败")) }
                    else -> {
                        // Reverses the field mapping used in modifyBabyInfo, with phoneType
                        // landing in remark.
                        babyInfo.name = tUid
                        babyInfo.nickname = info.getStringOrDefault("deviceId", null)
                        babyInfo.gender = info.getIntOrDefault("gender", 0)
                        babyInfo.status = info.getIntOrDefault("relation", 0)
                        babyInfo.avatarUrl = info.getStringOrDefault("nickname", null)
                        babyInfo.remark = info.getStringOrDefault("phoneType", null)
                        babyInfo.birthday = info.getStringOrDefault("birthday", null)
                        runOnMainThread { success(babyInfo) }
                    }
                }
            },{t: IOException ->
                runOnMainThread { failure(t) }
            })
    }

    /** 夜间模式上报 **/
    fun nightModeLog(nightState: Boolean,
                     uid: String,
                     deviceId: String?,
                     timePeriod: String?,

                     success: () -> Unit,
                     failure: (t: IOException) -> Unit) {
        // uid and deviceId are sent both in the URL query and in the form body.
        val url = "https://stats-api.example/tj/yjms?uid=$uid&deviceId=$deviceId"

        val param = StringBuilder()
        param.append("uid=" + uid)
                .apply {
                    deviceId?.let { param.append("&deviceId=$it") }
                    // nightState is sent as 1 or 0, deviceId and timePeriod are added only when
                    // non-null, and phoneType is always Android. For example, true, "u1", null and
                    // "22-7" give uid=u1&nightState=1&timePeriod=22-7&phoneType=Android.
                    if (nightState) param.append("&nightState=1") else param.append("&nightState=0")
                    timePeriod?.let { param.append("&timePeriod=$it") }
                    param.append("&phoneType=Android")
                }

        FbNetworkManager.postForm(url, param.toString(), NightModeLogResponseHandler(success, failure)::handleNightModeResponse,
            NightModeLogErrorHandler(failure)::onError)
    }

    /** 精选 **/
    fun getFeaturedBanner(
        currentPage: Int,
        pageSize: Int,
        callback: Callback<List<FeaturedModel>>
    ) {
        // The paging values are appended to the query. currentPage 2 and pageSize 10 give
        // ...action=bannerList&type=1&pageSize=10&currentPage=2.
        val url = "/operationTool/restServer?action=bannerList" + "&type=1"
        val param = StringBuilder()
        param.append(url)
        param.append("&pageSize=$pageSize")
        param.append("&currentPage=$currentPage")
        FbNetworkManager.get(param.toString(),
            { result: String ->
                var featuredModelList: List<FeaturedModel?>?
                JSONObject(result).run {
                    getJSONObject("data").run {
                        if (getBoolean("status")) {
                            getJSONObject("result").run {
                                // Each entry of result.resultList is wrapped in a FeaturedModel,
                                // and an empty array gives an empty list.
                                featuredModelList = getJSONArray("resultList")?.let {
                                    mutableListOf<FeaturedModel?>().apply {
                                        for (i in 0..it.length() - 1) {
                                            add(FeaturedModel(it.getJSONObject(i)))
                                        }
                                    }
                                }
                            }
                            runOnMainThread { callback.onSuccess(featuredModelList as List<FeaturedModel>) }
                        } else {
                            // When status is false, the callback receives the JSON text of the
                            // data object as its error message, because this refers to that object
                            // here.
                            runOnMainThread { callback.onError("$this") }
                        }
                    }
                }
            }, { exception: IOException ->
                runOnMainThread { callback.onError("${exception.message}") }
            }
        )
    }
}
