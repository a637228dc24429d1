package com.qualerix.mobile.lib.entity.bean.media.cloud;

import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

import java.util.List;

/**
 * 搜索根据类别搜索时中间的数据
 */
public class CategoryData extends RCBaseBean {


    /**
     * categoryGroups : [{"id":"jk","title":"军旅","tip":"军旅专场","imgUrl":"http://img.example/sample.jpg"},{"id":"news","title":"新闻","tip":"仅供娱乐","imgUrl":""},{"id":"kindergarten","title":"儿童","tip":"儿童歌曲、儿歌和故事...","imgUrl":""},{"id":"baby_listen","title":"宝宝听听","tip":"宝贝宝贝，要乖乖的...","imgUrl":""},{"id":"comic","title":"有声书","tip":"","imgUrl":""},{"id":"english","title":"英语","tip":"一起说出你的洋腔洋调...","imgUrl":""},{"id":"poetry","title":"诵读古诗词","tip":"明月几时有，把酒问青天","imgUrl":""},{"id":"romance","title":"爱情","tip":"爱狠折磨，情头无悔","imgUrl":""},{"id":"study","title":"学习","tip":"好好学习天天向上","imgUrl":""},{"id":"comedy","title":"相声","tip":"相声来咯","imgUrl":""},{"id":"relaxation","title":"有声书","tip":"有声书上线，爱育精彩生活...","imgUrl":""},{"id":"seniorcare","title":"中老年","tip":"时光不老，我们不散...","imgUrl":""},{"id":"music","title":"音乐","tip":"入耳美妙，犹如身在...","imgUrl":""},{"id":"maternalinfantile","title":"育儿","tip":"初为父母 有宝萌萌哒...","imgUrl":""},{"id":"sleep","title":"助眠短剧","tip":"星空、清晨、夜已深、带您芬芳入梦","imgUrl":""}]
     * queryHint : 你可以试试，“歌手名称”+“歌名”，比如周杰伦的晴天。
     * query : {"queryTitle":"试试这样说，播放您想要的歌曲","queryTips":["播放歌手名称+歌名，比如播放周杰伦歌曲","播放音乐，听轻音乐"]}
     * copyright : music
     */

    private List<CategoryBean> categoryGroups;
    private String queryHint;
    /**
     * The nested query object is bound through QueryBean, which also accepts the shorter keys
     * title and tips in place of queryTitle and queryTips.
     */
    private QueryBean query;
    private String copyright;

    public String getQueryHint() {
        return queryHint;
    }

    public void setQueryHint(String queryHint) {
        this.queryHint = queryHint;
    }

    public QueryBean getQuery() {
        return query;
    }

    public void setQuery(QueryBean query) {
        this.query = query;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public List<CategoryBean> getCategoryGroups() {
        return categoryGroups;
    }

    public void setCategoryGroups(List<CategoryBean> categoryGroups) {
        this.categoryGroups = categoryGroups;
    }

    /**
     * Nested values print through their own toString, so a QueryBean shows its title and tips
     * here; a null field prints as the word null.
     */
    @Override
    public String toString() {
        return "CategoryData{" +
                "categoryGroups=" + categoryGroups +
                ", queryHint='" + queryHint + '\'' +
                ", query=" + query +
                ", copyright='" + copyright + '\'' +
                '}';
    }
}
