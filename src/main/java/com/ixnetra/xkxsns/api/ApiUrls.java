/*
 * Holds the absolute endpoint addresses of the community service as public static final strings,
 * plus two bare hosts. Every endpoint constant repeats the host text in full instead of building
 * on commHost, so moving the service means editing each line. Each one is a compile-time constant,
 * so the Java compiler copies its value into every class that reads it; a change here reaches
 * callers only once they are recompiled too. The class keeps no state and has no methods.
 */
package com.ixnetra.xkxsns.api;

/**
 * With no explicit constructor, Java supplies a public no-argument one, and an instance would
 * carry no data of its own.
 */
public class ApiUrls {
    /**
     * Paths follow host + /comm/<section>/<action>. The sections used are ecstore, topic, person,
     * label, position, module, message, find, index and type; field order has no effect on lookup.
     */
    public static final String lostVerifyCodeUrl = "https://comm.community.example/comm/ecstore/lostVerifyCode";
    public static final String resetPasswordUrl = "https://comm.community.example/comm/ecstore/resetPassword";
    public static final String topicCommentsGoodUrl = "https://comm.community.example/comm/topic/commentsGood";
    public static final String signStatusUrl = "https://comm.community.example/comm/person/signStatus";
    public static final String labelTopicListUrl = "https://comm.community.example/comm/label/topicList";
    public static final String labelInfoUrl = "https://comm.community.example/comm/label/labelInfo";
    /**
     * labelFocusUrl, indexFocusUrl and personFocusUrl all end in /focus under different sections,
     * so they are distinct endpoints despite the shared action name.
     */
    public static final String labelFocusUrl = "https://comm.community.example/comm/label/focus";
    public static final String personInfoUrl = "https://comm.community.example/comm/person/info";
    public static final String oauthLoginUrl = "https://comm.community.example/comm/ecstore/oauthLogin";
    public static final String commentsMeUrl = "https://comm.community.example/comm/person/commentsMe";
    public static final String vTokenUrl = "https://comm.community.example/comm/person/vToken";
    public static final String myFocusLabelUrl = "https://comm.community.example/comm/label/myFocus";

    public static final String topicRemoveUrl = "https://comm.community.example/comm/topic/remove";
    public static final String labelListUrl = "https://comm.community.example/comm/label/labelList";
    public static final String goodsLabelListUrl = "https://comm.community.example/comm/label/goodsLabelList";
    public static final String positionFloorUrl = "https://comm.community.example/comm/position/floor";
    public static final String moduleListUrl = "https://comm.community.example/comm/module/list";
    public static final String bbsListUrl = "https://comm.community.example/comm/module/bbsList";
    public static final String messageFansListUrl = "https://comm.community.example/comm/message/fansList";
    public static final String personCollectUrl = "https://comm.community.example/comm/person/collect";
    public static final String findTopicListUrl = "https://comm.community.example/comm/find/topicList";
    public static final String findTopicDetailUrl = "https://comm.community.example/comm/find/topicDetail";
    /**
     * The find and topic sections both have comments and subComments actions; picking
     * findCommentsUrl instead of topicCommentsUrl targets a different path.
     */
    public static final String findCommentsUrl = "https://comm.community.example/comm/find/comments";
    public static final String findSubCommentsUrl = "https://comm.community.example/comm/find/subComments";
    public static final String findPostCommentUrl = "https://comm.community.example/comm/find/postComment";
    /**
     * There is no trailing slash, so an appended path must start with '/'; for example, commHost +
     * "/comm/index/types" equals indexTypesUrl character for character.
     */
    public static final String commHost = "https://comm.community.example";
    public static final String findCollectUrl = "https://comm.community.example/comm/find/collect";
    public static final String findReportUrl = "https://comm.community.example/comm/find/report";
    public static final String indexTypesUrl = "https://comm.community.example/comm/index/types";
    public static final String indexFocusUrl = "https://comm.community.example/comm/index/focus";
    public static final String labelRecommendUrl = "https://comm.community.example/comm/label/recommend";
    public static final String indexRecommendTopicUrl = "https://comm.community.example/comm/index/recommendTopic";
    public static final String typeTopicListUrl = "https://comm.community.example/comm/type/topicList";
    public static final String typeTopicTopListUrl = "https://comm.community.example/comm/type/topicTopList";
    public static final String findHotTopicUrl = "https://comm.community.example/comm/find/hotTopic";
    public static final String findTypeListUrl = "https://comm.community.example/comm/find/typeList";
    public static final String messageGoodUrl = "https://comm.community.example/comm/message/good";
    public static final String messageNoticeUrl = "https://comm.community.example/comm/message/notice";
    /**
     * Unlike commHost, this uses plain http and a separate img host; it also has no trailing
     * slash, so any appended path needs its own leading '/'.
     */
    public static final String imgHost = "http://img.community.example";
    public static final String indexBannersUrl = "https://comm.community.example/comm/index/banners";
    public static final String indexTopicListUrl = "https://comm.community.example/comm/index/topicList";
    public static final String postTopicUrl = "https://comm.community.example/comm/topic/postTopic";
    /**
     * The Json and NoJson suffixes here and in topicPostCommentNoJsonUrl are part of the server
     * path, not query options, and must be kept verbatim.
     */
    public static final String postMarketTopicJsonUrl = "https://comm.community.example/comm/find/postMarketTopicJson";
    public static final String personMyInfoUrl = "https://comm.community.example/comm/person/myInfo";
    public static final String ecstoreSendCodeUrl = "https://comm.community.example/comm/ecstore/sendCode";
    public static final String ecstoreRegisterUrl = "https://comm.community.example/comm/ecstore/register";
    public static final String ecstoreLoginUrl = "https://comm.community.example/comm/ecstore/login";
    public static final String personAdviceUrl = "https://comm.community.example/comm/person/advice";
    public static final String personCollectionsUrl = "https://comm.community.example/comm/person/collections";
    public static final String personMyTopicUrl = "https://comm.community.example/comm/person/myTopic";
    /**
     * myTopic and myAllTopic are separate paths, so the two constants are not interchangeable.
     */
    public static final String personMyAllTopicUrl = "https://comm.community.example/comm/person/myAllTopic";
    public static final String personMyCommentsUrl = "https://comm.community.example/comm/person/myComments";
    public static final String topicDetailUrl = "https://comm.community.example/comm/topic/detail";
    public static final String topicCommentsUrl = "https://comm.community.example/comm/topic/comments";
    /**
     * personFocusMyUrl (/person/focusMy) and personMyFocusUrl (/person/myFocus) differ only in
     * word order, which makes them easy to swap by mistake.
     */
    public static final String personFocusMyUrl = "https://comm.community.example/comm/person/focusMy";
    public static final String personMyFocusUrl = "https://comm.community.example/comm/person/myFocus";
    public static final String personSignInUrl = "https://comm.community.example/comm/person/signIn";

    public static final String personUpdateInfoUrl = "https://comm.community.example/comm/person/updateInfo";
    public static final String topicPostCommentNoJsonUrl = "https://comm.community.example/comm/topic/postCommentNoJson";
    public static final String personFocusUrl = "https://comm.community.example/comm/person/focus";
    public static final String topicGoodUrl = "https://comm.community.example/comm/topic/good";
    public static final String topicSubCommentsUrl = "https://comm.community.example/comm/topic/subComments";
    /**
     * This is a third code-related ecstore path, alongside ecstoreSendCodeUrl and
     * lostVerifyCodeUrl; each maps to its own action.
     */
    public static final String ecstoreLostSendCodeUrl = "https://comm.community.example/comm/ecstore/lostSendCode";


}
