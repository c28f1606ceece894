package com.ixnetra.xkxsns.api;

public class ApiUrls {
    public static final String lostVerifyCodeUrl = "http://comm.community.example/comm/ecstore/lostVerifyCode";
    public static final String resetPasswordUrl = "http://comm.community.example/comm/ecstore/resetPassword";
    public static final String topicCommentsGoodUrl = "http://comm.community.example/comm/topic/commentsGood";
    public static final String signStatusUrl = "http://comm.community.example/comm/person/signStatus";
    public static final String labelTopicListUrl = "http://comm.community.example/comm/label/topicList";
    public static final String labelInfoUrl = "http://comm.community.example/comm/label/labelInfo";
    public static final String labelFocusUrl = "http://comm.community.example/comm/label/focus";
    public static final String personInfoUrl = "http://comm.community.example/comm/person/info";
    public static final String oauthLoginUrl = "http://comm.community.example/comm/ecstore/oauthLogin";
    public static final String commentsMeUrl = "http://comm.community.example/comm/person/commentsMe";
    public static final String vTokenUrl = "http://comm.community.example/comm/person/vToken";
    public static final String myFocusLabelUrl = "http://comm.community.example/comm/label/myFocus";

    public static final String topicRemoveUrl = "http://comm.community.example/comm/topic/remove";
    public static final String labelListUrl = "http://comm.community.example/comm/label/labelList";
    public static final String goodsLabelListUrl = "http://comm.community.example/comm/label/goodsLabelList";
    public static final String positionFloorUrl = "http://comm.community.example/comm/position/floor";
    public static final String moduleListUrl = "http://comm.community.example/comm/module/list";
    public static final String bbsListUrl = "http://comm.community.example/comm/module/bbsList";
    public static final String messageFansListUrl = "http://comm.community.example/comm/message/fansList";
    public static final String personCollectUrl = "http://comm.community.example/comm/person/collect";
    public static final String findTopicListUrl = "http://comm.community.example/comm/find/topicList";
    public static final String findTopicDetailUrl = "http://comm.community.example/comm/find/topicDetail";
    public static final String findCommentsUrl = "http://comm.community.example/comm/find/comments";
    public static final String findSubCommentsUrl = "http://comm.community.example/comm/find/subComments";
    public static final String findPostCommentUrl = "http://comm.community.example/comm/find/postComment";
    public static final String labelListAltUrl = "http://comm.community.example/comm/label/labelList";
    public static final String commHost = "http://comm.community.example";
    public static final String findCollectUrl = "http://comm.community.example/comm/find/collect";
    public static final String findReportUrl = "http://comm.community.example/comm/find/report";
    public static final String indexTypesUrl = "http://comm.community.example/comm/index/types";
    public static final String indexFocusUrl = "http://comm.community.example/comm/index/focus";
    public static final String labelRecommendUrl = "http://comm.community.example/comm/label/recommend";
    public static final String indexRecommendTopicUrl = "http://comm.community.example/comm/index/recommendTopic";
    public static final String typeTopicListUrl = "http://comm.community.example/comm/type/topicList";
    public static final String typeTopicTopListUrl = "http://comm.community.example/comm/type/topicTopList";
    public static final String findHotTopicUrl = "http://comm.community.example/comm/find/hotTopic";
    public static final String findTypeListUrl = "http://comm.community.example/comm/find/typeList";
    public static final String messageGoodUrl = "http://comm.community.example/comm/message/good";
    public static final String messageNoticeUrl = "http://comm.community.example/comm/message/notice";
    public static final String imgHost = "http://img.community.example";
    public static final String indexBannersUrl = "http://comm.community.example/comm/index/banners";
    public static final String indexTopicListUrl = "http://comm.community.example/comm/index/topicList";
    public static final String postTopicUrl = "http://comm.community.example/comm/topic/postTopic";
    public static final String postMarketTopicJsonUrl = "http://comm.community.example/comm/find/postMarketTopicJson";
    public static final String personMyInfoUrl = "http://comm.community.example/comm/person/myInfo";
    public static final String ecstoreSendCodeUrl = "http://comm.community.example/comm/ecstore/sendCode";
    public static final String ecstoreRegisterUrl = "http://comm.community.example/comm/ecstore/register";
    public static final String ecstoreLoginUrl = "http://comm.community.example/comm/ecstore/login";
    public static final String personAdviceUrl = "http://comm.community.example/comm/person/advice";
    public static final String personCollectionsUrl = "http://comm.community.example/comm/person/collections";
    public static final String personMyTopicUrl = "http://comm.community.example/comm/person/myTopic";
    public static final String personMyAllTopicUrl = "http://comm.community.example/comm/person/myAllTopic";
    public static final String personMyCommentsUrl = "http://comm.community.example/comm/person/myComments";
    public static final String topicDetailUrl = "http://comm.community.example/comm/topic/detail";
    public static final String topicCommentsUrl = "http://comm.community.example/comm/topic/comments";
    public static final String personFocusMyUrl = "http://comm.community.example/comm/person/focusMy";
    public static final String personMyFocusUrl = "http://comm.community.example/comm/person/myFocus";
    public static final String personSignInUrl = "http://comm.community.example/comm/person/signIn";

    public static final String personUpdateInfoUrl = "http://comm.community.example/comm/person/updateInfo";
    public static final String topicPostCommentNoJsonUrl = "http://comm.community.example/comm/topic/postCommentNoJson";
    public static final String personFocusUrl = "http://comm.community.example/comm/person/focus";
    public static final String topicGoodUrl = "http://comm.community.example/comm/topic/good";
    public static final String topicSubCommentsUrl = "http://comm.community.example/comm/topic/subComments";
    public static final String ecstoreLostSendCodeUrl = "http://comm.community.example/comm/ecstore/lostSendCode";


}
