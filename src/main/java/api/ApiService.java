/*
 * Declares the client's HTTP endpoints as a Retrofit service interface. Retrofit generates the
 * implementation and turns each method's arguments into query parameters, form fields, a request
 * URL or a body, then parses the response into the declared bean type through whatever converter
 * the Retrofit instance was built with. Most methods return an RxJava Observable, so the request
 * only runs once something subscribes. List screens use pairs of methods: one fetches the first
 * page from a fixed path, and a NextUrl-style method fetches later pages from a URL the server
 * returned, re-adding the parameters that identify the list. The interface holds no state, so any
 * sequencing, such as fetching a graphical code before requesting a verification code, is up to
 * the callers.
 */
package api;

import cn.daltefen.solbevia.bean.AdInfo;
import cn.daltefen.solbevia.bean.AdInfoList;
import cn.daltefen.solbevia.bean.AddAskResult;
import cn.daltefen.solbevia.bean.AllNodes;
import cn.daltefen.solbevia.bean.AutoSuggest;
import cn.daltefen.solbevia.bean.BaseInfo;
import cn.daltefen.solbevia.bean.CancellationNotice;
import cn.daltefen.solbevia.bean.ChannelContList;
import cn.daltefen.solbevia.bean.CheckVerCode;
import cn.daltefen.solbevia.bean.CommentList;
import cn.daltefen.solbevia.bean.CommentResource;
import cn.daltefen.solbevia.bean.ContCommentList;
import cn.daltefen.solbevia.bean.FenlaNiaPage;
import cn.daltefen.solbevia.bean.DeleteFavorite;
import cn.daltefen.solbevia.bean.FollowResultInfo;
import cn.daltefen.solbevia.bean.GcodeBaseInfo;
import cn.daltefen.solbevia.bean.ICCResultBody;
import cn.daltefen.solbevia.bean.ImageAssemble;
import cn.daltefen.solbevia.bean.LiveDetailPage;
import cn.daltefen.solbevia.bean.Login;
import cn.daltefen.solbevia.bean.MineMoreCommon;
import cn.daltefen.solbevia.bean.MineUsers;
import cn.daltefen.solbevia.bean.NewCalendar;
import cn.daltefen.solbevia.bean.NodeContList;
import cn.daltefen.solbevia.bean.NodeObject;
import cn.daltefen.solbevia.bean.PaperAbout;
import cn.daltefen.solbevia.bean.PayInfo;
import cn.daltefen.solbevia.bean.PersonInfo;
import cn.daltefen.solbevia.bean.PersonalLetter;
import cn.daltefen.solbevia.bean.PolsUserObject;
import cn.daltefen.solbevia.bean.PraiseResult;
import cn.daltefen.solbevia.bean.PushMessage;
import cn.daltefen.solbevia.bean.BraviDexData;
import cn.daltefen.solbevia.bean.RewardList;
import cn.daltefen.solbevia.bean.SearchHotInfo;
import cn.daltefen.solbevia.bean.ShopRule;
import cn.daltefen.solbevia.bean.SnackInfo;
import cn.daltefen.solbevia.bean.SpecialObject;
import cn.daltefen.solbevia.bean.SubjectNodeList;
import cn.daltefen.solbevia.bean.TrackList;
import cn.daltefen.solbevia.bean.UserInfoList;
import cn.daltefen.solbevia.bean.UserInstruction;
import cn.daltefen.solbevia.bean.VoiceResults;
import cn.daltefen.solbevia.bean.WelcomeInfo;
import cn.daltefen.solbevia.bean.personal.UploadInfo;
import cn.daltefen.solbevia.bean.personal.UploadResult;
import cn.daltefen.solbevia.bean.personal.Vericodek;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Retrofit.create turns this interface into a working client, and that only succeeds if the
 * Retrofit builder has an RxJava call adapter registered, because almost every method returns
 * Observable. With that adapter, each subscription to a returned Observable sends its own HTTP
 * request. Re-subscribing, for example in a retry operator, therefore repeats the call against the
 * server. A fixed path that starts with a slash resolves from the host root and drops any path in
 * the base URL. A path without a leading slash is appended to the base URL's path, so the base URL
 * must end with a slash for those methods to reach the intended location.
 */
public interface ApiService {
    /**
     * Sends the verification type, account, verification code and graphical code as separate query
     * parameters. Retrofit leaves out a query parameter whose argument is null, so callers can
     * skip one of these without the request failing. The result reports whether the code was
     * accepted. Because this is a GET, every value, including the code, becomes part of the
     * request URL.
     */
    @GET("/clt/v1/checkVerCode.msp")
    Observable<CheckVerCode> checkVerCode(@Query("verType") String verType, @Query("mail") String userName,
                                   @Query("verCode") String verCode, @Query("gCode") String gCode);

    /**
     * Takes no parameters, and the parsed result is returned as a Vericodek bean. Nothing in this
     * interface ties the call to the other verification methods, so any ordering between them is
     * decided by the calling code.
     */
    @GET("/clt/v1/getVericodek.msp")
    Observable<Vericodek> getVericodek();

    /**
     * The Observable emits the raw ResponseBody without using any converter, so the caller reads
     * the bytes itself, for example to decode the graphical code image. The caller must also close
     * the body after reading it. The gCode values passed to the other verification methods come
     * from the user's reading of this image.
     */
    @GET("/clt/v1/getGraphicalCode.msp")
    Observable<ResponseBody> getImgVerCode();

    /**
     * This overload differs from the later four-argument getVerCode only by the extra pwd query
     * parameter. Java picks between the two by argument count, and both send requests to the same
     * path. If pwd is null, Retrofit omits it, which makes this call produce the same request as
     * the shorter overload.
     */
    @GET("/clt/v1/getVerCode.msp")
    Observable<BaseInfo> getVerCode(@Query("verType") String verType, @Query("mail") String userName,
                             @Query("gCode") String gCode, @Query("codeParam") String codeParam, @Query("pwd") String pwd);

    /**
     * Every entry in the map becomes a url-encoded form field in the POST body. Adding a field
     * therefore only needs a new map entry, with no change to this signature. Retrofit rejects a
     * map that contains a null key or a null value by throwing, so callers must remove unset
     * entries before making the call.
     */
    @FormUrlEncoded
    @POST("/clt/v1/userEdit.msp")
    Observable<MineUsers> userEdit(@FieldMap Map<String, String> generalRequestMap);

    /**
     * 启动页信息
     */
    @GET("clt/jsp/v2/loading.jsp")
    Observable<WelcomeInfo> getLoading();

    /**
     * 获取频道节点数据
     */
    @GET("clt/jsp/v2/allNodes.jsp")
    Observable<AllNodes> getAllNodes(@Query("type") String type);

    /**
     * pageidx is a primitive int, so this overload always sends it; a page index of 0 is still
     * transmitted as pageidx=0. To send only the node, use the single-argument overload instead,
     * which leaves the page index off entirely.
     */
    @GET("clt/jsp/v2/getNodeList.jsp")
    Observable<NodeContList> getNodeList(@Query("n") String nodeID, @Query("pageidx") int allIndex);

    /**
     * Requests the node list with only the node id, so the server applies its own default for
     * which page comes first. The two-argument overload is the way to ask for a specific page.
     */
    @GET("clt/jsp/v2/getNodeList.jsp")
    Observable<NodeContList> getNodeList(@Query("n") String nodeID);

    /**
     * The url argument replaces the base path entirely, and Retrofit appends the node id to it as
     * the query parameter n. That parameter is added even when the server's next-page URL already
     * contains one, so callers must pass the same node id they used for the first page.
     */
    @GET()
    Observable<NodeContList> getNodeListNextUrl(@Url String url, @Query("n") String nodeID);

    /**
     * Sends the keyword and search type as query parameters. Later pages are fetched through
     * getSearchNextUrl, which passes neither value again. The URL returned by this search must
     * therefore already hold everything the server needs to continue the same search.
     */
    @GET("/clt/jsp/v2/search.jsp")
    Observable<NodeContList> getSearch(@Query("k") String keyWord, @Query("searchType") String searchType);

    /**
     * No parameters are added to the URL here, so the result depends entirely on the next-page URL
     * the caller passes in. Passing a URL taken from another list endpoint would parse that list's
     * response as a NodeContList instead.
     */
    @GET()
    Observable<NodeContList> getSearchNextUrl(@Url String url);

    /**
     * Called with the text typed so far, and it returns suggestion data as an AutoSuggest. It has
     * no paging counterpart, so each keystroke that triggers the call sends a separate request.
     */
    @GET("/clt/v1/autoSuggest.msp?k=")
    Observable<AutoSuggest> getAutoSuggest(@Query("k") String k);

    /**
     * A second search endpoint that takes a type parameter instead of searchType and returns the
     * same NodeContList shape. This means callers can switch between the two searches without
     * changing how they parse the response.
     */
    @GET("/clt/jsp/v2/newsearch.jsp")
    Observable<NodeContList> getNewSearch(@Query("k") String keyWord, @Query("type") String type);

    /**
     * Like getSearchNextUrl, it adds nothing to the URL. The pages of a newsearch result must
     * therefore be continued with the URL that the server itself returned.
     */
    @GET()
    Observable<NodeContList> getNewSearchNextUrl(@Url String url);

    /**
     * Takes no arguments and returns the current hot search keywords. The response does not depend
     * on the user's input, so callers can cache it between searches.
     */
    @GET("/clt/jsp/v2/getHotSearchKey.jsp")
    Observable<SearchHotInfo> getHotSearchKey();

    /**
     * 获取视频的详情
     */
    @GET("clt/jsp/v2/videoContent.jsp")
    Observable<FenlaNiaPage> getVideoContent(@Query("c") String cont_id);

    /**
     * 获取视频的详情
     */
    @GET("clt/jsp/v2/videoContent.jsp")
    Observable<FenlaNiaPage> getVideoContent(@Query("c") String cont_id, @Query("referer") String referer);

    /**
     * A POST that declares no fields and no body, so the request carries only what interceptors or
     * the base URL add to it. The response is parsed as NewCalendar, the same type used for the
     * morning and evening news calendar.
     */
    @POST("clt/v2/getPhoneRegion.msp")
    Observable<NewCalendar> getPhoneRegion();
    /**
     * 直播详情
     */
    @GET("clt/jsp/v2/live.jsp")
    Observable<LiveDetailPage> getVideoLive(@Query("c") String cont_id);

    /**
     * Same path as the one-argument getVideoLive, with an added referer query parameter. A null
     * referer is omitted, which makes the call identical to the short overload.
     */
    @GET("clt/jsp/v2/live.jsp")
    Observable<LiveDetailPage> getVideoLive(@Query("c") String cont_id, @Query("referer") String referer);

    /**
     * Fetches a further page of live content from a server-supplied URL. It re-adds the live id as
     * parameter c so the server knows which live stream the page belongs to.
     */
    @GET()
    Observable<LiveDetailPage> getVideoLiveNextUrl(@Url String url, @Query("c") String liveingId);

    /**
     * 获取频道下内容
     */
    @GET("clt/jsp/v2/channelContList.jsp")
    Observable<ChannelContList> getChannelContList(@Query("n") String nodeId);

    /**
     * Continues a channel list from a next-page URL and appends the node id as n. Callers must
     * pass the same node id they used with getChannelContList; otherwise the page would be
     * requested for a different channel.
     */
    @GET()
    Observable<ChannelContList> getChannelContListNextUrl(@Url String url, @Query("n") String nodeId);

    /**
     * 获得使用帮助
     */
    @GET("clt/jsp/v2/discussAgreement.jsp")
    Observable<UserInstruction> getDiscussAgreement();

    /**
     * 订阅或取消订阅节点
     */
    @GET("/clt/v1/orderNode.msp")
    Observable<BaseInfo> getOrderNode(@Query("n") String nodeID,
                               @Query("oType") String addOrDelete);

    /**
     * 获取直播评论列表
     */
    @GET("clt/jsp/v2/livingCommentList.jsp")
    Observable<CommentList> getLivingCommentList(@Query("c") String liveingId);

    /**
     * Continues a live comment list from a next-page URL and appends the live id as c. Comment
     * pages for a live stream and for ordinary content share the CommentList shape. Only the id
     * and the URL decide which list is returned.
     */
    @GET()
    Observable<CommentList> getLivingCommentListNextUrl(@Url String url, @Query("c") String liveingId);

    /**
     * 获取所有评论列表
     */
    @GET("/clt/jsp/v2/contCommentList.jsp")
    Observable<CommentList> getAllCommentList(@Query("c") String contID);

    /**
     * 获取全部评论下一页
     */
    @GET
    Observable<CommentList> getAllCommentNextList(@Url String path);

    /**
     * 获取评论列表
     */
    @GET("clt/jsp/v2/contCommentList.jsp")
    Observable<CommentList> getCommentList(@Query("c") String newsId);

    /**
     * Appends the content id as c to the next-page URL, even though the parameter name suggests a
     * live id. getCommentList pages for content are continued through this method.
     */
    @GET()
    Observable<CommentList> getCommentListNextUrl(@Url String url, @Query("c") String liveingId);

    /**
     * 获取内容评论列表
     */
    @GET("/clt/jsp/v2/contCommentList.jsp")
    Observable<ContCommentList> getContCommentList(@Query("c") String contId, @Query("ot") String ot);

    /**
     * 获取内容评论列表下一页
     */
    @GET
    Observable<ContCommentList> getContCommentListNextUrl(@Url String url);

    /**
     * 获取回复全部
     */
    @GET("/clt/jsp/v2/contCommentReplyList.jsp")
    Observable<CommentList> getAllReplyList(@Query("parentId") String parentId);


    /**
     * 获取回复全部下一页
     */
    @GET
    Observable<CommentList> getAllReplyNextList(@Url String path);

    /**
     * 获取评论点赞数和踩的数量
     */
    @GET("/clt/v1/commentPraise.msp")
    Observable<PraiseResult> getCommentPraise(@Query("commentId") String commentId,
                                       @Query("origPraiseNum") String origPraiseNum);

    /**
     * Takes the same commentId and origPraiseNum parameters as getCommentPraise and returns the
     * same PraiseResult shape. This lets callers update the praise and oppose counts with one code
     * path. origPraiseNum is sent as a string and is never checked on the client.
     */
    @GET("/clt/v1/commentOppose.msp")
    Observable<PraiseResult> getCommentOppose(@Query("commentId") String commentId,
                                       @Query("origPraiseNum") String origPraiseNum);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("/clt/v1/register.msp")
    Observable<Login> registerRequest(@Field(value = "mail") String userName,
                                                 @Field(value = "verCode") String verCode, @Field(value = "sname") String password, @Field(value = "pwd") String repeatPassword,
                                                 @Query(value = "gCode") String gCode);


    @GET()
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Every map entry is sent as a query parameter on a GET, so the application data ends up in
     * the request URL. As with the other map parameters, a null key or value makes Retrofit throw
     * before any request is sent.
     */
    @GET("clt/v1/sparkerApply.msp")
    Observable<BaseInfo> sparkerApplyRequest(@QueryMap Map<String, String> params);

    /**
     * 获取打赏用户列表
     */
    @GET("clt/jsp/v2/rewardList.jsp")
    Observable<RewardList> getRewardList(@Query("c") String contId);

    /**
     * Continues the reward list with only the server's next-page URL. Unlike many other NextUrl
     * methods, it does not re-add the content id, so that URL must carry the id itself.
     */
    @GET()
    Observable<RewardList> getRewardListNextUrl(@Url String url);

    /**
     * 广告  请求后台接口
     */
    @GET()
    Observable<AdInfo> getAdInfo(@Url String url);


    @GET()
    Observable<AdInfoList> getAdInfoList(@Url String url);

    /**
     * 广告监测
     *
     * @param url    上传接口地址
     * @param imieId 用户唯一标识
     */
    @GET()
    Observable<BaseInfo> advertiseMonitor(@Url String url, @Query("IMEI") String imieId);


    /**
     * 广告统计
     */
    @GET("/clt/v1/statAd.msp")
    Observable<SnackInfo> getAdvertis(@Query("ad") String c);


    /**
     * 推送统计
     */
    @GET("/clt/v1/statPush.msp")
    Observable<SnackInfo> getStatPush(@Query("type") String type, @Query("c") String newsId);


    /**
     * 分享插入积分
     */
    @GET("/clt/v1/shareLog.msp")
    Observable<SnackInfo> shareLog(@Query("weiboType") String type, @Query("shareType") String shareType,
                            @Query("objectType") String objectType, @Query("objectId") String objectId);


    /**
     * 观看视频插入积分
     */
    @GET("/clt/v1/addPlayTimes.msp")
    Observable<SnackInfo> getVideoIntegral(@Query("contId") String contId);



    /**
     * Sends the question id as quesId and parses the reply into AddAskResult. It returns a
     * dedicated result type rather than BaseInfo, unlike most other write-style calls in this
     * interface.
     */
    @GET("/clt/v1/addAsk.msp")
    Observable<AddAskResult> addAsk(@Query("quesId") String quesId);
    /**
     * 获取用户积分商城规则
     */
    @GET("/clt/jsp/v2/mallRule.jsp")
    Observable<ShopRule> getShopRule();

    /**
     * 获取节点的子节点
     */
    @GET("clt/jsp/v2/childNodes.jsp")
    Observable<AllNodes> getChildNodes(@Query("n") String nodeId);

    /**
     * 获取争鸣家的大号用户列表
     */
    @GET("clt/jsp/v2/moreSparker.jsp")
    Observable<UserInfoList> getMoreSparker();


    /**
     * 获取争鸣家的大号用户列表下一页
     */
    @GET()
    Observable<UserInfoList> getMoreSparkerNextUrl(@Url String url);

    /**
     * 获取争鸣家的大号用户列表
     */
    @GET("clt/jsp/v2/moreSparker.jsp")
    Observable<UserInfoList> getMoreSparker(@Query("userName") String userName);

    /**
     * 获取争鸣家的访谈
     */
    @GET("clt/jsp/v2/sparkerSpecial.jsp")
    Observable<NodeContList> getSparkerSpecial(@Query("n") String nodeID);

    /**
     * 获取争鸣家成员列表
     */
    @GET("clt/jsp/v2/sparkerSpecialNode.jsp")
    Observable<ChannelContList> getSparkerSpecialNode(@Query("n") String nodeId);


    /**
     * 获取个人用户的第二楼层节点
     */
    @GET("clt/jsp/v2/sparkerSecondFloor.jsp")
    Observable<AllNodes> getparkerSecondFloor(@Query("n") String nodeId);

    /**
     * 获取争鸣家成员列表下一页
     */
    @GET()
    Observable<ChannelContList> getSparkerSpecialNodeNextUrl(@Url String url,
                                                      @Query("n") String nodeID);

    /**
     * 获取我订阅的争鸣家
     */
    @GET("clt/jsp/v2/channelContList.jsp")
    Observable<ChannelContList> getSubChannelContList(@Query("n") String nodeId,
                                               @Query("lastReqTime") String lastReqTime);

    /**
     * 获取订阅下一页
     */
    @GET()
    Observable<ChannelContList> getSubChannelContListNextUrl(@Url String url,
                                                      @Query("n") String nodeId, @Query("lastReqTime") String lastReqTime);

    /**
     * 获取知识节点
     */
    @GET("clt/jsp/v2/channelContList.jsp")
    Observable<ChannelContList> getKnowledgeChannelContList(@Query("n") String nodeId,
                                                     @Query("lastReqTime") String lastReqTime);

    /**
     * 个人用户投稿信息上报
     */
    @GET("/clt/v1/zxhApply.msp")
    Observable<CommentResource> commitApplyEnterInfo(@Query("nickname") String userName, @Query("message") String message,
                                              @Query("tel") String phoneNum, @Query("introduction") String introduction,
                                              @Query("imageId") String imageId);

    /**
     * 注册个人用户注册后实体反馈
     */
    @FormUrlEncoded
    @POST("/clt/v1/userSuggest.msp")
    Observable<BaseInfo> userSuggestRequest(@Field(value = "suggest") String suggest, @Field(value = "email") String email,
                                     @Field(value = "mobile") String mobile, @Field(value = "imageIds") String imgIds,
                                     @Field(value = "infoType") String inforType);

    /**
     * 上报求讲座
     */
    @GET("/clt/v1/forumApply.msp")
    Observable<BaseInfo> uploadLecture(@Query("title") String userName, @Query("message") String message,
                                @Query("tel") String phoneNum, @Query("introduction") String introduction,
                                @Query("imageId") String imgIds);

    /**
     * 关注用户
     */
    @GET("/clt/v1/followUser.msp")
    Observable<FollowResultInfo> getFollowUser(@Query("followUserId") String followUserId);


    /**
     * 取消关注用户
     */
    @GET("/clt/v1/unFollowUser.msp")
    Observable<FollowResultInfo> getUnFollowUser(@Query("followUserId") String unFollowUserId);

    /**
     * 获取消息标红
     */
    @GET("/clt/v1/getMsgMark.msp")
    Observable<BraviDexData> getMsgMark();

    /**
     * 发布话题
     */
    @GET("/clt/v1/topicLiveContent.msp")
    Observable<BaseInfo> publishTopic(@Query("title") String title,
                               @Query("content") String content, @Query("n") String nodeId,
                               @Query("topicId") String topicId, @Query("imageId") long imageId,
                               @Query("imgCount") String imgCount);

    /**
     * 操作话题
     */
    @GET("/clt/v1/optTopic.msp")
    Observable<PraiseResult> getOptTopic(@Query("topicId") String topicId,
                                  @Query("otype") String otype, @Query("origPraiseNum") String origPraiseNum);


    /**
     * 撤销话题
     */
    @GET("/clt/v1/optTopic.msp")
    Observable<BaseInfo> cancelTopic(@Query("topicId") long topicId,
                                  @Query("otype")int otype);

    /**
     * 关注数
     */
    @GET("clt/jsp/v2/myOrderUsers.jsp")
    Observable<UserInfoList> getMyOrderUsersList();

    /**
     * 关注数下一页
     */
    @GET()
    Observable<UserInfoList> getMyOrderUsersListNextUrl(@Url String url);

    /**
     * 我的文章列表
     */
    @GET("/clt/jsp/v2/userNews.jsp")
    Observable<ChannelContList> getMyNewsList(@Query("type") String type);

    /**
     * 我的文章列表下一页
     */
    @GET()
    Observable<ChannelContList> getMyNewsListNextUrl(@Url String url, @Query("type") String type);

    /**
     * 我的关注列表
     */
    @GET("/clt/jsp/v2/myOrder.jsp")
    Observable<ChannelContList> getFollowOrderList();

    /**
     * 我的关注下一页
     */
    @GET()
    Observable<ChannelContList> getFollowOrderListNextUrl(@Url String url);

    /**
     * 获取话题详情
     */
    @GET("/clt/jsp/v2/qaContent.jsp")
    Observable<ChannelContList> getAnswerDetail(@Query("commentId") String commentId);

    /**
     * 获取话题详情
     */
    @GET("/clt/jsp/v2/qaContent.jsp")
    Observable<ChannelContList> getAnswerDetailList(@Query("commentId") String commentId,
                                             @Query("sort") String sort);

    /**
     * 话题下一页
     */
    @GET()
    Observable<ChannelContList> getAnswerDetailListNextUrl(@Url String url, @Query("commentId") String commentId, @Query("sort") String sort);

    //获取网友所有提问
    @GET("/clt/jsp/v2/discussContent.jsp")
    Observable<ChannelContList> getAnswerDetailMoreList(@Query("commentId") String commentId, @Query("sort") String sort);

    //发表评论
    @GET("/clt/v1/comment.msp")
    Observable<CommentResource> getPostComment(@Query("ot") String commentUser,
                                        @Query("commentType") String commentType, @Query("c") String commentContentID,
                                        @Query("parentId") String parentId, @Query("quoteId") String quoteId,
                                        @Query("content") String content, @Query("floor") String floor, @Query("shortcut") String fromWhere);

    //提交提问
    @GET("/clt/v1/comment.msp")
    Observable<CommentResource> commitQuestion(@Query("ot") String commentUser,
                                        @Query("commentType") String commentType, @Query("c") String commentContentID,
                                        @Query("parentId") String parentId, @Query("content") String content);

    /**
     * 我的回复
     */
    @GET("/clt/jsp/v2/getReplyedMe.jsp")
    Observable<MineMoreCommon> getReplyMe();

    /**
     * 我的回复下一页
     */
    @GET()
    Observable<MineMoreCommon> getReplyMeNextUrl(@Url String url);

    //上报提问
    @GET("/clt/v1/askGovQuestion.msp")
    Observable<CommentResource> askGovQuestion(@Query("c") String toUserId, @Query("content") String content, @Query("ot") String ot);

    //上报提问
    @GET("/clt/v1/askGovQuestion.msp")
    Observable<CommentResource> askGovQuestion(@Query("c") String toUserId, @Query("content") String content);


    /**
     * 我的提问
     */
    @GET("/clt/jsp/v2/myQaList.jsp")
    Observable<MineMoreCommon> getMyQuestion(@Query("ctype") String isPublicStatus);

    /**
     * 我的提问下一页
     */
    @GET()
    Observable<MineMoreCommon> getMyQuestionNextUrl(@Url String url, @Query("ctype") String isPublicStatus);

    /**
     * 关于我们
     */
    @GET("/clt/jsp/v2/about.jsp")
    Observable<PaperAbout> aboutRequest();

    /**
     * 用户反馈 意见
     */
    @FormUrlEncoded
    @POST("/clt/v1/userSuggest.msp")
    Observable<BaseInfo> userSuggestNewRequest(@Field(value = "title") String title, @Field(value = "suggest") String suggest,
                                        @Field(value = "mobile") String mobile, @Field(value = "imageIds") String imgIds,
                                        @Field(value = "videoIds") String videoId, @Field(value = "infoType") String inforType,
                                        @Field(value = "isAnonymous") String anonymous);

    /**
     * 第三方授权登录
     */
    @GET("/clt/v1/societyFromSDK.msp")
    Observable<MineUsers> accreditLoginRequest(@QueryMap Map<String, String> accreditLoginMap);

    /**
     * 退出登录
     */
    @GET("/clt/v1/logout.msp")
    Observable<BaseInfo> logoutRequest(@QueryMap Map<String, String> fieldMap);

    /**
     * 获取当前用户信息
     */
    @GET("/clt/v1/userInfo.msp")
    Observable<MineUsers> getMineUsers();


    /**
     * 发送忘记密码验证码
     */
    @GET("/clt/v1/getVerCode.msp")
    Observable<BaseInfo> getVerCode(@Query("verType") String verType,
                             @Query("mail") String userName, @Query("gCode") String picCode,
                             @Query("codeParam") String username_register);

    /**
     * 设置新密码
     */
    @GET("/clt/v1/modifyPwd.msp")
    Observable<GcodeBaseInfo> setNewPwd(@Query("mail") String username,
                                                   @Query("verCode") String picCode,
                                                   @Query("gCode") String security_code,
                                                   @Query("pwd") String pwd);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("/clt/v1/resetPwd.msp")
    Observable<BaseInfo> getResetPwd(@Field(value = "mail") String username,
                              @Field(value = "verCode") String verCode,
                              @Field(value = "pwd") String pwd);

    /**
     * 重新设置密码
     */
    @GET("/clt/v1/modifyPwd.msp")
    Observable<BaseInfo> postPwd(@Query("pwd") String pwd,
                               @Query("oldPwd") String oldPwd);



    /**
     * 个人信息字典
     */
    @GET("/clt/jsp/v2/personInfoDict.jsp")
    Observable<PersonInfo> personInfoRequest();

    /**
     * 轻听下载地址获取
     */
    @GET("clt/jsp/v6/getContentVoice.jsp")
    Observable<VoiceResults> getContentVoice(@Query("c") String urlID);

    /**
     * 获取个人详情
     */
    @GET("/clt/jsp/v2/userDetails.jsp")
    Observable<Login> getUserDetailInfo(@Query("userId") String userId);

    /**
     * useDetails
     */
    @GET("/clt/jsp/v2/userDetailsList.jsp")
    Observable<ChannelContList> getUserDetailList(@Query("userId") String userId,
                                           @Query("type") String type);

    /**
     * 获取个人详情下一页
     */
    @GET()
    Observable<ChannelContList> getUserDetailList(@Url String url,
                                           @Query("userId") String userId,
                                           @Query("type") String type);

    /**
     * 协议接口
     */
    @GET("/clt/jsp/v2/agreement.jsp")
    Observable<UserInstruction> getAgreement();

    /**
     * 个人用户内容列表
     */
    @GET("clt/jsp/v2/userContList.jsp")
    Observable<ChannelContList> getUserContList(@Query("uid") String userId);

    /**
     * 个人用户内容列表下一页
     */
    @GET()
    Observable<ChannelContList> getUserContListNextUrl(@Url String url,
                                                @Query("uid") String uid);

    /*
		收藏文章
	 */
    @GET("/clt/v1/addFavorite.msp")
    Observable<BaseInfo> getAddFavorite(@Query("cids") String cids,
                                      @Query("type") String type);

    /* 获取我的收藏列表 */
    @GET("/clt/jsp/v2/myFavoriteList.jsp")
    Observable<ChannelContList> getMyCollectList(@Query("type") String type);

    /* 获取我的收藏下一页列表 */
    @GET()
    Observable<ChannelContList> getMyCollectListNextUrl(@Url String url,
                                                 @Query("type") String type);

    /* 删除 */
    @GET("/clt/v1/deleteFavorite.msp")
    Observable<DeleteFavorite> deleteFavorite(
            @Query("cids") String cids);

    /* 按类型删除 */
    @GET("/clt/v1/deleteFavorite.msp")
    Observable<DeleteFavorite> deleteFavorite(
            @Query("cids") String cids, @Query("type") String type);

    /**
     * payType is a primitive int, so it is always sent. amount travels as a string, and its
     * format, such as decimal places, is whatever the caller puts in. The returned PayInfo is what
     * the client then uses to carry out the payment.
     */
    @GET("clt/v1/rewardForPay.msp")
    Observable<PayInfo> rewardForPay(@Query("c") String newsId, @Query("amount") String amount,
                              @Query("payType") int payType);

    /*
     * 获取回答我的问题
     */
    @GET("/clt/jsp/v2/myWaitAnswerList.jsp")
    Observable<ChannelContList> getAskMeList();
    /**
     * 待回答问题下一页
     */
    @GET()
    Observable<ChannelContList> getAskMeListNext(@Url String url);

    /*
    获取阅读历史列表
     */
    @GET("/clt/jsp/v2/myReadHisList.jsp")
    Observable<ChannelContList> getReadHistory();

    /**
     * 阅读历史下一页
     */
    @GET()
    Observable<ChannelContList> getReadHistoryNextUrl(@Url String url);

    /*
    获取追踪结果列表
     */
    @GET("/clt/jsp/v2/myTrackResultList.jsp")
    Observable<TrackList> getTrackResultList(@Query("trackId") String trackId);

    /*
    点赞
 */
    @GET("/clt/v1/contCoverPraise.msp")
    Observable<PraiseResult> getCoverPraise(@Query("c") String cid);

    /*
点赞
*/
    @GET("/clt/v1/contPraise.msp")
    Observable<PraiseResult> getContentPraise(@Query("c") String newsId,
                                       @Query("origPraiseNum") String origPraiseNum);

    /*
    问政
     */
    @GET("/clt/v1/govQuestionPraise.msp")
    Observable<PraiseResult> getGovQuestionPraise(@Query("quesId") String cid,
                                           @Query("origPraiseNum") String origPraiseNum);

    /**
     * 获得私信
     */
    @GET("/clt/jsp/v2/letterGrpList.jsp")
    Observable<PersonalLetter> getLetterList();

    /**
     * 获得私信下一页
     */
    @GET()
    Observable<PersonalLetter> getLetterListNextUrl(@Url String url);

    /**
     * 删除评论
     */
    @GET("/clt/v1/removeComment.msp")
    Observable<BaseInfo> getRemoveComment(@Query("commentType") String commentType,
                                        @Query("commentIds") String commentIds);

    /**
     * 获取最新对话
     */
    @GET("/clt/jsp/v2/letterList.jsp")
    Observable<PersonalLetter> getLetterInfo(@Query("sender") String sender);

    /**
     * 获取私信详情
     */
    @GET("/clt/jsp/v2/letterInfo.jsp")
    Observable<PersonalLetter> getLetterDetails(@Query("letterId") String letterId);


    /**
     * 社会现象
     */
    @GET("clt/jsp/v2/moreUser.jsp")
    Observable<PolsUserObject> getPolsItemList();

    /**
     * 社会现象下一页接口
     */
    @GET
    Observable<PolsUserObject> getPolsItemList(@Url String url);

    /**
     * 搜素的征鸣家
     */
    @GET("clt/jsp/v2/moreUser.jsp")
    Observable<PolsUserObject> getSearchPolsItemList(@Query("userName") String userName);

    /**
     * uploadUrl
     */
    @GET("/clt/v1/getUploadUrl.msp")
    Observable<UploadInfo> getUploadUrl(@Query("C_TYPE") String cType,
                                                   @Query("C_LEN") String cLen, @Query("O_TYPE") String oType,
                                                   @Query("O_ID") String oId);

    /**
     * doUploadFile
     */
    @POST
    Observable<UploadResult> doUploadFile(@Url String url,
                                                     @Query("C_TYPE") String cType, @Query("C_LEN") String cLen,
                                                     @Query("O_TYPE") String oType, @Query("O_ID") String oId,
                                                     @Query("P_START") String pStart, @Query("P_END") String pEnd,
                                                     @Query("FILE_NAME") String fileName,
                                                     @Body RequestBody file);

    /**
     * 获取详情列表下一页
     */
    @GET
    Observable<ChannelContList> getGovUserDetailList(@Url String url,
                                              @Query("userId") String userId,
                                              @Query("type") String type);


    /**
     * 获取详情列表
     */
    @GET("/clt/jsp/v2/govUserDetailsList.jsp")
    Observable<ChannelContList> getGovUserDetailList(@Query("userId") String userId,
                                              @Query("type") String type);

    /**
     * 获取实时订单
     */
    @GET("clt/jsp/v2/orderUserContList.jsp")
    Observable<ChannelContList> getOrderUserContList();

    /**
     * 获取实时订单下一页
     */
    @GET
    Observable<ChannelContList> getOrderUserContListNextUrl(@Url String url);

    /**
     * Returns the same UserInstruction shape as the discussion and general agreement endpoints.
     * Callers can therefore render all three agreements with the same code.
     */
    @GET("clt/jsp/v2/sparkerAgreement.jsp")
    Observable<UserInstruction> getSparkerAgreement();

    /**
     * 获取主题详情
     */
    @GET("clt/jsp/v2/special_details.jsp")
    Observable<SpecialObject> getSubjectDetail(@Query("c") String c);


    /**
     * 获取主题详情
     */
    @GET("clt/jsp/v2/special_details.jsp")
    Observable<SpecialObject> getSubjectDetail(@Query("c") String c,@Query("referer")String refer);

    /**
     * 获取网前主题列表
     */
    @GET("clt/jsp/v2/channelContList.jsp")
    Observable<SubjectNodeList> getSubjectNodeList(@Query("n") String nodeID);

    /**
     * 获取网前主题列表
     */
    @GET
    Observable<ICCResultBody<NodeObject>> getSubjectNextUrl(@Url String url);

    /**
     * Shares its name with the single-argument getSubjectNodeList, but takes a next-page URL and
     * re-adds the node id. It parses the page as SubjectNodeList, while getSubjectNextUrl parses a
     * URL as ICCResultBody of NodeObject. The response type therefore depends on which of the two
     * methods is called, not on the URL.
     */
    @GET
    Observable<SubjectNodeList> getSubjectNodeList(@Url String url, @Query("n") String nodeID);


    /**
     * 获取新闻详情
     */
    @GET("clt//jsp/v2/newDetail.jsp")
    Observable<FenlaNiaPage> getContent(@Query("c") String newsId);


    /**
     * 获取新闻详情
     */
    @GET("clt//jsp/v2/newDetail.jsp")
    Observable<FenlaNiaPage> getContent(@Query("c") String newsId,@Query("referer")String refer);


    /**
     * 获取知识详情
     */
    @GET("clt/jsp/v2/knowledgeContent.jsp")
    Observable<FenlaNiaPage> getKnowledgeContent(@Query("c") String newsId,@Query("referer")String refer);


    /**
     * 获取知识详情
     */
    @GET("clt/jsp/v2/knowledgeContent.jsp")
    Observable<FenlaNiaPage> getKnowledgeContent(@Query("c") String newsId);
    /**
     * 个人用户 知识提交
     */
    @FormUrlEncoded
    @POST("clt/v1/addKnowledge.msp")
    Observable<BaseInfo> postKnowledgeNew(@Field(value = "content") String content);

    /**
     * 获取图集
     */
    @GET("/clt/jsp/v2/imageSet.jsp")
    Observable<ImageAssemble> getImageSet(@Query("c") String newsId);

    /**
     * 获取图集
     */
    @GET("/clt/jsp/v2/imageSet.jsp")
    Observable<ImageAssemble> getImageSet(@Query("c") String newsId,@Query("referer") String refer);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("/clt/v2/login.msp")
    Observable<Login> loginRequest(@Field(value = "loginName") String userId,
                                                 @Field(value = "pwd") String userPwd,
                                                 @Field(value = "verType") String verType,
                                                 @Field(value = "verCode") String verCode);

    /**
     * Sends the push token, the device MAC value and an operation type as query parameters. The
     * caller must call it again whenever the token changes, or with a different operateType, for
     * the server's record to follow.
     */
    @GET("/clt/v1/msgPushApn.msp")
    Observable<BaseInfo> msgPushApn(@Query("token") String clientId,
                                                @Query("mac") String mac, @Query("operateType") String operateType);

    /**
     * 推送消息列表
     */
    @GET("/clt/jsp/v2/getMsgPushList.jsp")
    Observable<PushMessage> getPushMessageList();

    /**
     * 推送消息下一页
     */
    @GET()
    Observable<PushMessage> getPushMessageListNextUrl(@Url String url);

    /**
     * 检测用户是否注销手机号
     */
    @GET("/clt/v2/checkCancellation.msp")
    Observable<BaseInfo> checkCancellation();

    /**
     * 注销手机号规则
     */
    @GET("/clt/jsp/v2/cancellationNotice.jsp")
    Observable<CancellationNotice> getCancellationNotice(@Query("groupid") String groupid);

    /**
     * 减少标签
     */
    @GET("clt/v1/recDislike.msp")
    Observable<BaseInfo> recDislike(@Query("c") String newsId, @Query("tag") List<String> tag);


    /**
     * 获取早晚报日历
     */
    @GET("clt/v2/dailyNewsCalendar.msp")
    Observable<NewCalendar> getMorningEveningNewsCalendar(@Query("dateStr") String date,@Query("n") String channelId
    );


    /**
     * 获取早晚报的细节信息
     */
    @GET("clt/jsp/v2/dailyNewsDetail.jsp")
    Observable<FenlaNiaPage> getZxqzdNewsContent(@Query("n") String contId);


}
