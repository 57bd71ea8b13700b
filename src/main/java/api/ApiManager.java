/*
 * Routes each ApiService call either to one of four Retrofit-generated ApiService proxies or, for
 * downloadFile, to a Retrofit built on each call. The four proxies differ only in converter
 * factory, timeout and concurrency limit. The single instance is built eagerly: the constructor
 * settles the base URL, creates one persistent cookie jar, then calls createService four times,
 * each building its own OkHttpClient around that shared jar. Each override passes its arguments
 * unchanged to the chosen proxy and returns its Observable or Call, so callers see one ApiService
 * while a cookie set by any response is sent with later requests on all four clients.
 */
package api;

import cn.daltefen.solbevia.app.PaperApp;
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

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import app.util.BuildFlavors;
import app.util.StethoHelper;


import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.DynamicParamsInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 封装的Retrofit类
 */

public class ApiManager implements ApiService {

    /**
     * Created when the class is initialised, so PaperApp.appContext must already be set by then;
     * the cookie persistor in the constructor reads it at that moment.
     */
    private static final ApiManager INSTANCE = new ApiManager();
    /**
     * Gson-converted proxy with 30-second timeouts and up to 32 concurrent requests; every call
     * not routed elsewhere goes here.
     */
    private final ApiService mainApi;
    /**
     * Gson-converted proxy with 5-second timeouts and up to 32 concurrent requests; it serves the
     * favorite, praise, follow, comment-posting, node-list and dislike calls.
     */
    private final ApiService favoriteApi;
    /**
     * SimpleXml-converted proxy with 30-second timeouts and up to 64 concurrent requests; it
     * serves getAdInfo, getAdInfoList, getUploadUrl and rewardForPay.
     */
    private final ApiService adApi;
    /**
     * SimpleXml-converted proxy with 60-second timeouts and up to 64 concurrent requests;
     * doUploadFile is the only call routed to it.
     */
    private final ApiService uploadApi;
    /**
     * One jar is shared by all four OkHttpClients, so a cookie set by a response from any proxy
     * goes out with requests on the others. SetCookieCache holds the cookies in memory, and
     * SharedPrefsCookiePersistor stores them in SharedPreferences, so they outlive the process.
     */
    private final PersistentCookieJar cookieJar;
    /**
     * The field initialiser runs before the constructor body, so this default is in place when the
     * constructor checks the build flavor. Each proxy reads the value once, in createService;
     * downloadFile reads it again on every call.
     */
    private String baseUrl = AppUrlConfig.getDefaultBaseUrl();

    /**
     * Statements here must stay in this order: createService reads both baseUrl and cookieJar, so
     * both have to hold their final values before the first proxy is built.
     */
    private ApiManager() {

        // Outside product builds, AppUrlConfig.getBaseUrl replaces the default. Because this
        // happens before any createService call, all four proxies and later downloads use the same
        // host.
        if (BuildFlavors.isNotProductBuild()) {
            baseUrl = AppUrlConfig.getBaseUrl();
        }
        // Assigned before the proxies are built because createService passes this field to each
        // OkHttpClient.Builder. Moving it below the createService calls would hand the builders a
        // null jar.
        cookieJar = new PersistentCookieJar(
                new SetCookieCache(),
                new SharedPrefsCookiePersistor(PaperApp.appContext));
        // Worked example: with a timeout of 30, connect, write and read each get 30 seconds, and a
        // limit of 32 lets 32 of this client's calls run while a 33rd waits in the dispatcher
        // queue.
        mainApi = createService(gson.GsonConverterFactory.createDefault(), 30, 32);
        // Same converter and request limit as mainApi, but with 5 seconds for connect, write and
        // read. Calls routed here fail sooner when the server is slow.
        favoriteApi = createService(gson.GsonConverterFactory.createDefault(), 5, 32);
        // The XML converter gives the ad, upload-URL and pay responses a different body format
        // from mainApi. The limit is raised to 64 concurrent requests.
        adApi = createService(xmlconverter.SimpleXmlConverterFactory.createDefault(), 30, 64);
        // The 60-second connect, write and read timeouts give the single upload call the longest
        // window of the four proxies.
        uploadApi = createService(xmlconverter.SimpleXmlConverterFactory.createDefault(), 60, 64);
    }

    /**
     * Builds a fresh OkHttpClient and Retrofit on each call, so each proxy has its own dispatcher
     * and connection pool and its limits do not affect the others. Only the converter, timeout and
     * request limit vary between calls. The base URL and cookie jar come from the fields.
     */
    private ApiService createService(Converter.Factory converterFactory, int timeout, int maxRequests) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // 请求中含有密码、验证码和Cookie，不输出到日志
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Application interceptors run in the order they are added, so DynamicParamsInterceptor
        // sees each request before the logging interceptor does. The same timeout value is applied
        // to connect, write and read. The configured builder passes through
        // StethoHelper.addStethoInterceptor, and build is called on what that returns.
        OkHttpClient okHttpClient = StethoHelper.addStethoInterceptor(
                new OkHttpClient.Builder()
                        .addInterceptor(new DynamicParamsInterceptor())
                        .addInterceptor(loggingInterceptor)
                        .connectTimeout(timeout, TimeUnit.SECONDS)
                        .writeTimeout(timeout, TimeUnit.SECONDS)
                        .readTimeout(timeout, TimeUnit.SECONDS)
                        .cookieJar(cookieJar))
                .build();
        // Caps how many calls this client's dispatcher runs at once; extra calls wait in its
        // queue. The per-host limit is left unchanged, so it still applies on top of this cap for
        // requests to the same host.
        okHttpClient.dispatcher().setMaxRequests(maxRequests);
        // createAsync makes the RxJava2 adapter enqueue calls on OkHttp's dispatcher instead of
        // executing them on the subscribing thread. That is why the maxRequests cap set above
        // governs these calls. Retrofit takes its request shape from the annotations declared on
        // ApiService, because the proxy is created from ApiService.class.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync()) // 指定为异步请求
                .client(okHttpClient)
                .build()
                .create(ApiService.class);
    }

    /**
     * Returns the instance created at class initialisation; no lazy creation or locking is
     * involved.
     */
    public static ApiManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each override from here on passes its arguments unchanged and in the same order to one
     * proxy. The Retrofit annotations and parameter names repeated on these overrides do not shape
     * any request; the matching ApiService declarations do. Changing a query or field name
     * therefore has to happen in ApiService.
     */
    @Override
    public Observable<PaperAbout> aboutRequest() {
        return mainApi.aboutRequest();
    }

    /**
     * The map is passed through as given, so which query parameters are sent depends entirely on
     * the caller's entries.
     */
    @Override
    public Observable<MineUsers> accreditLoginRequest(@QueryMap Map<String, String> params) {
        return mainApi.accreditLoginRequest(params);
    }

    @Override
    public Observable<AddAskResult> addAsk(@Query("quesId") String quesId) {
        return mainApi.addAsk(quesId);
    }

    /**
     * The url argument goes to mainApi, not adApi, so the response is read by the Gson converter
     * with 30-second timeouts.
     */
    @Override
    public Observable<BaseInfo> advertiseMonitor(String url, String objectIds) {
        return mainApi.advertiseMonitor(url, objectIds);
    }

    @Override
    public Observable<CommentResource> askGovQuestion(@Query("c") String cId, @Query("content") String content) {
        return mainApi.askGovQuestion(cId, content);
    }

    @Override
    public Observable<BaseInfo> cancelTopic(@Query("topicId") long topicId, @Query("otype") int otype) {
        return mainApi.cancelTopic(topicId, otype);
    }

    @Override
    public Observable<BaseInfo> checkCancellation() {
        return mainApi.checkCancellation();
    }

    /**
     * All four values are passed on unchanged to mainApi in the order received.
     */
    @Override
    public Observable<CheckVerCode> checkVerCode(@Query("verType") String verType,
                                                 @Query("mail") String mail,
                                                 @Query("verCode") String verCode, @Query("gCode") String code) {
        return mainApi.checkVerCode(verType, mail, verCode, code);
    }

    @Override
    public Observable<CommentResource> commitApplyEnterInfo(String enterName, String mail, String phone, String content, String imgLink) {
        return mainApi.commitApplyEnterInfo(enterName, mail, phone, content, imgLink);
    }

    @Override
    public Observable<CommentResource> commitQuestion(String title, String content, String nodeId, String imagePath, String atString) {
        return mainApi.commitQuestion(title, content, nodeId, imagePath, atString);
    }

    /**
     * Routed to favoriteApi, so this removal fails after 5 seconds of connect, write or read
     * inactivity rather than 30.
     */
    @Override
    public Observable<DeleteFavorite> deleteFavorite(@Query("cids") String cids, @Query("type") String type) {
        return favoriteApi.deleteFavorite(cids, type);
    }


    /**
     * Only this call uses uploadApi's 60-second timeouts. Its C_TYPE, C_LEN, O_TYPE and O_ID
     * arguments mirror those of getUploadUrl, which goes through adApi instead. The request body
     * is passed on unchanged.
     */
    @Override
    public Observable<UploadResult> doUploadFile(@Url String uploadUrl, @Query("C_TYPE") String cType, @Query("C_LEN") String cLen, @Query("O_TYPE") String oType, @Query("O_ID") String oId, @Query("P_START") String pStart, @Query("P_END") String pEnd, @Query("FILE_NAME") String fileName, @Body RequestBody photoRequestBody) {
        return uploadApi.doUploadFile(uploadUrl, cType, cLen, oType, oId, pStart, pEnd, fileName, photoRequestBody);
    }

    /**
     * Builds a new Retrofit on every call with only a base URL, so Retrofit uses a default
     * OkHttpClient. That client has none of the shared cookie jar, DynamicParamsInterceptor,
     * custom timeouts or request cap. With no call adapter, it returns a plain Call that the
     * caller must execute or enqueue.
     */
    @Override
    public Call<ResponseBody> downloadFile(String fileUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .build()
                .create(ApiService.class)
                .downloadFile(fileUrl);
    }

    /**
     * The ad responses pass through adApi's SimpleXml converter rather than Gson.
     */
    @Override
    public Observable<AdInfo> getAdInfo(@Url String url) {
        return adApi.getAdInfo(url);
    }

    @Override
    public Observable<AdInfoList> getAdInfoList(String url) {
        return adApi.getAdInfoList(url);
    }

    /**
     * Adding and removing favorites both go through favoriteApi, so the two use the same client,
     * timeouts and request limit.
     */
    @Override
    public Observable<BaseInfo> getAddFavorite(@Query("cids") String cids, @Query("type") String type) {
        return favoriteApi.getAddFavorite(cids, type);
    }

    @Override
    public Observable<SnackInfo> getAdvertis(@Query("ad") String ad) {
        return mainApi.getAdvertis(ad);
    }

    @Override
    public Observable<UserInstruction> getAgreement() {
        return mainApi.getAgreement();
    }

    /**
     * This call and its Next counterpart both use mainApi, so every page of the list shares one
     * client and cookie state.
     */
    @Override
    public Observable<CommentList> getAllCommentList(String nodeId) {
        return mainApi.getAllCommentList(nodeId);
    }

    @Override
    public Observable<CommentList> getAllCommentNextList(String nodeId) {
        return mainApi.getAllCommentNextList(nodeId);
    }

    @Override
    public Observable<AllNodes> getAllNodes(@Query("type") String type) {
        return mainApi.getAllNodes(type);
    }

    @Override
    public Observable<CommentList> getAllReplyList(String nodeId) {
        return mainApi.getAllReplyList(nodeId);
    }

    @Override
    public Observable<CommentList> getAllReplyNextList(String nodeId) {
        return mainApi.getAllReplyNextList(nodeId);
    }

    @Override
    public Observable<ChannelContList> getAnswerDetail(String nodeId) {
        return mainApi.getAnswerDetail(nodeId);
    }

    @Override
    public Observable<ChannelContList> getAnswerDetailList(String url, String link) {
        return mainApi.getAnswerDetailList(url, link);
    }

    @Override
    public Observable<ChannelContList> getAnswerDetailListNextUrl(String url, String link, String pageIndex) {
        return mainApi.getAnswerDetailListNextUrl(url, link, pageIndex);
    }


    @Override
    public Observable<ChannelContList> getAnswerDetailMoreList(String url, String link) {
        return mainApi.getAnswerDetailMoreList(url, link);
    }

    @Override
    public Observable<ChannelContList> getAskMeList() {
        return mainApi.getAskMeList();
    }

    @Override
    public Observable<ChannelContList> getAskMeListNext(String url) {
        return mainApi.getAskMeListNext(url);
    }

    @Override
    public Observable<AutoSuggest> getAutoSuggest(@Query("k") String keyword) {
        return mainApi.getAutoSuggest(keyword);
    }

    @Override
    public Observable<CancellationNotice> getCancellationNotice(String definition) {
        return mainApi.getCancellationNotice(definition);
    }


    /**
     * This call and getChannelContListNextUrl both go to mainApi with the node id, so later pages
     * carry the same node parameter as the first.
     */
    @Override
    public Observable<ChannelContList> getChannelContList(@Query("n") String nodeId) {
        return mainApi.getChannelContList(nodeId);
    }

    @Override
    public Observable<ChannelContList> getChannelContListNextUrl(@Url String channelNextUrl, @Query("n") String nodeId) {
        return mainApi.getChannelContListNextUrl(channelNextUrl, nodeId);
    }

    @Override
    public Observable<AllNodes> getChildNodes(String channelId) {
        return mainApi.getChildNodes(channelId);
    }

    @Override
    public Observable<CommentList> getCommentList(@Query("c") String cId) {
        return mainApi.getCommentList(cId);
    }

    @Override
    public Observable<CommentList> getCommentListNextUrl(@Url String url, @Query("c") String cId) {
        return mainApi.getCommentListNextUrl(url, cId);
    }


    /**
     * Oppose and praise for comments both go to favoriteApi. The original praise count is passed
     * through as a string without being parsed or checked.
     */
    @Override
    public Observable<PraiseResult> getCommentOppose(@Query("commentId") String commentId, @Query("origPraiseNum") String origPraiseNum) {
        return favoriteApi.getCommentOppose(commentId, origPraiseNum);
    }


    @Override
    public Observable<PraiseResult> getCommentPraise(@Query("commentId") String commentId, @Query("origPraiseNum") String origPraiseNum) {
        return favoriteApi.getCommentPraise(commentId, origPraiseNum);
    }

    @Override
    public Observable<ContCommentList> getContCommentList(@Query("c") String cId, @Query("ot") String ot) {
        return mainApi.getContCommentList(cId, ot);
    }

    @Override
    public Observable<ContCommentList> getContCommentListNextUrl(@Url String url) {
        return mainApi.getContCommentListNextUrl(url);
    }

    @Override
    public Observable<FenlaNiaPage> getContent(@Query("c") String cId) {
        return mainApi.getContent(cId);
    }

    /**
     * Content, cover, government-question and topic praise requests all use favoriteApi's 5-second
     * timeouts.
     */
    @Override
    public Observable<PraiseResult> getContentPraise(@Query("c") String cId, @Query("origPraiseNum") String origPraiseNum) {
        return favoriteApi.getContentPraise(cId, origPraiseNum);
    }

    @Override
    public Observable<VoiceResults> getContentVoice(String voiceId) {
        return mainApi.getContentVoice(voiceId);
    }

    @Override
    public Observable<PraiseResult> getCoverPraise(@Query("c") String cid) {
        return favoriteApi.getCoverPraise(cid);
    }

    @Override
    public Observable<UserInstruction> getDiscussAgreement() {
        return mainApi.getDiscussAgreement();
    }

    @Override
    public Observable<ChannelContList> getFollowOrderList() {
        return mainApi.getFollowOrderList();
    }

    @Override
    public Observable<ChannelContList> getFollowOrderListNextUrl(String used) {
        return mainApi.getFollowOrderListNextUrl(used);
    }

    @Override
    public Observable<FollowResultInfo> getFollowUser(@Query("followUserId") String uid) {
        return favoriteApi.getFollowUser(uid);
    }

    @Override
    public Observable<PraiseResult> getGovQuestionPraise(@Query("quesId") String quesId, @Query("origPraiseNum") String origPraiseNum) {
        return favoriteApi.getGovQuestionPraise(quesId, origPraiseNum);
    }

    @Override
    public Observable<ChannelContList> getGovUserDetailList(String bizUrl, String linkId) {
        return mainApi.getGovUserDetailList(bizUrl, linkId);
    }

    @Override
    public Observable<SearchHotInfo> getHotSearchKey() {
        return mainApi.getHotSearchKey();
    }

    @Override
    public Observable<ImageAssemble> getImageSet(@Query("c") String cId) {
        return mainApi.getImageSet(cId);
    }

    /**
     * Returns the raw ResponseBody. Retrofit's built-in converter handles that type before the
     * Gson factory is consulted, so the bytes reach the caller undecoded.
     */
    @Override
    public Observable<ResponseBody> getImgVerCode() {
        return mainApi.getImgVerCode();
    }

    @Override
    public Observable<ChannelContList> getKnowledgeChannelContList(String channelContNextUrl, String nodeId) {
        return mainApi.getKnowledgeChannelContList(channelContNextUrl, nodeId);
    }

    @Override
    public Observable<FenlaNiaPage> getKnowledgeContent(@Query("c") String cId) {
        return mainApi.getKnowledgeContent(cId);
    }

    @Override
    public Observable<PersonalLetter> getLetterDetails(@Query("letterId") String letterId) {
        return mainApi.getLetterDetails(letterId);
    }

    @Override
    public Observable<PersonalLetter> getLetterInfo(@Query("sender") String sender) {
        return mainApi.getLetterInfo(sender);
    }

    @Override
    public Observable<PersonalLetter> getLetterList() {
        return mainApi.getLetterList();
    }

    @Override
    public Observable<PersonalLetter> getLetterListNextUrl(@Url String used) {
        return mainApi.getLetterListNextUrl(used);
    }

    /**
     * Unlike the other comment lists, which go to mainApi, the living comment list and its next
     * page go to favoriteApi.
     */
    @Override
    public Observable<CommentList> getLivingCommentList(String cId) {
        return favoriteApi.getLivingCommentList(cId);
    }

    @Override
    public Observable<CommentList> getLivingCommentListNextUrl(String asitemak, String cId) {
        return favoriteApi.getLivingCommentListNextUrl(asitemak, cId);
    }

    @Override
    public Observable<WelcomeInfo> getLoading() {
        return mainApi.getLoading();
    }

    @Override
    public Observable<MineUsers> getMineUsers() {
        return mainApi.getMineUsers();
    }

    @Override
    public Observable<UserInfoList> getMoreSparker() {
        return mainApi.getMoreSparker();
    }

    @Override
    public Observable<UserInfoList> getMoreSparkerNextUrl(@Url String used) {
        return mainApi.getMoreSparkerNextUrl(used);
    }

    @Override
    public Observable<NewCalendar> getMorningEveningNewsCalendar(String channelId, String userUrl) {
        return mainApi.getMorningEveningNewsCalendar(channelId, userUrl);
    }

    @Override
    public Observable<BraviDexData> getMsgMark() {
        return mainApi.getMsgMark();
    }

    @Override
    public Observable<ChannelContList> getMyCollectList(@Query("n") String nodeId) {
        return mainApi.getMyCollectList(nodeId);
    }

    @Override
    public Observable<ChannelContList> getMyCollectListNextUrl(@Url String channelContListNextUrl, @Query("type") String type) {
        return mainApi.getMyCollectListNextUrl(channelContListNextUrl, type);
    }

    @Override
    public Observable<ChannelContList> getMyNewsList(String url) {
        return mainApi.getMyNewsList(url);
    }

    @Override
    public Observable<ChannelContList> getMyNewsListNextUrl(String used, String ok) {
        return mainApi.getMyNewsListNextUrl(used, ok);
    }

    @Override
    public Observable<UserInfoList> getMyOrderUsersList() {
        return mainApi.getMyOrderUsersList();
    }

    @Override
    public Observable<UserInfoList> getMyOrderUsersListNextUrl(@Url String used) {
        return mainApi.getMyOrderUsersListNextUrl(used);
    }

    @Override
    public Observable<MineMoreCommon> getMyQuestion(@Query("ctype") String cType) {
        return mainApi.getMyQuestion(cType);
    }

    @Override
    public Observable<MineMoreCommon> getMyQuestionNextUrl(@Url String used, @Query("ctype") String type) {
        return mainApi.getMyQuestionNextUrl(used, type);
    }

    @Override
    public Observable<NodeContList> getNewSearch(@Query("k") String keyword, @Query("searchType") String searchType) {
        return mainApi.getNewSearch(keyword, searchType);
    }

    @Override
    public Observable<NodeContList> getNewSearchNextUrl(@Url String used) {
        return mainApi.getNewSearchNextUrl(used);
    }

    /**
     * All three getNodeList variants and getNodeListNextUrl go to favoriteApi, so node listing
     * shares its 5-second timeouts.
     */
    @Override
    public Observable<NodeContList> getNodeList(String url) {
        return favoriteApi.getNodeList(url);
    }

    @Override
    public Observable<NodeContList> getNodeListNextUrl(String url, String link) {
        return favoriteApi.getNodeListNextUrl(url, link);
    }

    /**
     * The question id, operation type and original praise count are passed on as given to
     * favoriteApi.
     */
    @Override
    public Observable<PraiseResult> getOptTopic(@Query("quesId") String quesId, @Query("otype") String otype, @Query("origPraiseNum") String origPraiseNum) {
        return favoriteApi.getOptTopic(quesId, otype, origPraiseNum);
    }

    /**
     * Ordering a node goes to favoriteApi, not to mainApi where the node listings of other screens
     * are fetched.
     */
    @Override
    public Observable<BaseInfo> getOrderNode(@Query("n") String nodeId, @Query("oType") String oType) {
        return favoriteApi.getOrderNode(nodeId, oType);
    }

    @Override
    public Observable<ChannelContList> getOrderUserContList() {
        return mainApi.getOrderUserContList();
    }

    @Override
    public Observable<ChannelContList> getOrderUserContListNextUrl(@Url String used) {
        return mainApi.getOrderUserContListNextUrl(used);
    }

    @Override
    public Observable<NewCalendar> getPhoneRegion() {
        return mainApi.getPhoneRegion();
    }

    @Override
    public Observable<PolsUserObject> getPolsItemList() {
        return mainApi.getPolsItemList();
    }


    /**
     * All eight arguments go to favoriteApi in the order received. Any of them may be null here;
     * nothing is checked before the call.
     */
    @Override
    public Observable<CommentResource> getPostComment(@Query("ot") String ot,
                                                      @Query("commentType") String commentType,
                                                      @Query("c") String cId, @Query("parentId") String parentId,
                                                      @Query("quoteId") String quoteId, @Query("content") String content,
                                                      @Query("floor") String floor, @Query("shortcut") String shortcut) {
        return favoriteApi.getPostComment(ot, commentType, cId, parentId, quoteId, content, floor, shortcut);
    }

    @Override
    public Observable<PushMessage> getPushMessageList() {
        return mainApi.getPushMessageList();
    }

    @Override
    public Observable<PushMessage> getPushMessageListNextUrl(@Url String used) {
        return mainApi.getPushMessageListNextUrl(used);
    }

    @Override
    public Observable<ChannelContList> getReadHistory() {
        return mainApi.getReadHistory();
    }

    @Override
    public Observable<ChannelContList> getReadHistoryNextUrl(@Url String used) {
        return mainApi.getReadHistoryNextUrl(used);
    }

    /**
     * Comment removal goes to favoriteApi alongside comment posting, so both use the same client.
     */
    @Override
    public Observable<BaseInfo> getRemoveComment(@Query("commentType") String commentType, @Query("commentIds") String commentIds) {
        return favoriteApi.getRemoveComment(commentType, commentIds);
    }

    @Override
    public Observable<MineMoreCommon> getReplyMe() {
        return mainApi.getReplyMe();
    }

    @Override
    public Observable<MineMoreCommon> getReplyMeNextUrl(@Url String used) {
        return mainApi.getReplyMeNextUrl(used);
    }

    /**
     * The three arguments go on in the order received. Which request keys they fill is decided by
     * the ApiService declaration, not by the annotations shown here.
     */
    @Override
    public Observable<BaseInfo> getResetPwd(@Field("mail") String verType, @Field("verCode") String mail, @Field("pwd") String verCode) {
        return mainApi.getResetPwd(verType, mail, verCode);
    }

    @Override
    public Observable<RewardList> getRewardList(String cId) {
        return mainApi.getRewardList(cId);
    }

    @Override
    public Observable<RewardList> getRewardListNextUrl(String cId) {
        return mainApi.getRewardListNextUrl(cId);
    }

    @Override
    public Observable<NodeContList> getSearch(@Query("k") String keyword, @Query("searchType") String nodeId) {
        return mainApi.getSearch(keyword, nodeId);
    }

    @Override
    public Observable<NodeContList> getSearchNextUrl(@Url String used) {
        return mainApi.getSearchNextUrl(used);
    }

    @Override
    public Observable<PolsUserObject> getSearchPolsItemList(String keyword) {
        return mainApi.getSearchPolsItemList(keyword);
    }

    @Override
    public Observable<ShopRule> getShopRule() {
        return mainApi.getShopRule();
    }

    @Override
    public Observable<UserInstruction> getSparkerAgreement() {
        return mainApi.getSparkerAgreement();
    }

    @Override
    public Observable<NodeContList> getSparkerSpecial(@Query("n") String nodeId) {
        return mainApi.getSparkerSpecial(nodeId);
    }

    @Override
    public Observable<ChannelContList> getSparkerSpecialNode(@Query("n") String nodeId) {
        return mainApi.getSparkerSpecialNode(nodeId);
    }

    @Override
    public Observable<ChannelContList> getSparkerSpecialNodeNextUrl(@Url String used, @Query("n") String nodeId) {
        return mainApi.getSparkerSpecialNodeNextUrl(used, nodeId);
    }

    @Override
    public Observable<SnackInfo> getStatPush(@Query("type") String type, @Query("c") String confId) {
        return mainApi.getStatPush(type, confId);
    }

    @Override
    public Observable<ChannelContList> getSubChannelContList(String channelContListNextUrl, String channelId) {
        return mainApi.getSubChannelContList(channelContListNextUrl, channelId);
    }

    @Override
    public Observable<ChannelContList> getSubChannelContListNextUrl(String channelContNextUrl, String channelId, String pageIndex) {
        return mainApi.getSubChannelContListNextUrl(channelContNextUrl, channelId, pageIndex);
    }

    @Override
    public Observable<SpecialObject> getSubjectDetail(@Query("c") String cId) {
        return mainApi.getSubjectDetail(cId);
    }

    @Override
    public Observable<ICCResultBody<NodeObject>> getSubjectNextUrl(String definition) {
        return mainApi.getSubjectNextUrl(definition);
    }

    @Override
    public Observable<SubjectNodeList> getSubjectNodeList(@Query("n") String nodeId) {
        return mainApi.getSubjectNodeList(nodeId);
    }

    @Override
    public Observable<TrackList> getTrackResultList(@Query("trackId") String trackId) {
        return mainApi.getTrackResultList(trackId);
    }

    /**
     * Follow and unfollow both go to favoriteApi, so the two share a client and request limit.
     */
    @Override
    public Observable<FollowResultInfo> getUnFollowUser(@Query("followUserId") String uId) {
        return favoriteApi.getUnFollowUser(uId);
    }

    /**
     * Served by adApi with the XML converter, which yields UploadInfo. The four arguments are
     * passed through unchanged.
     */
    @Override
    public Observable<UploadInfo> getUploadUrl(@Query("C_TYPE") String cType, @Query("C_LEN") String cLen, @Query("O_TYPE") String oType, @Query("O_ID") String oId) {
        return adApi.getUploadUrl(cType, cLen, oType, oId);
    }

    @Override
    public Observable<ChannelContList> getUserContList(@Query("uid") String uId) {
        return mainApi.getUserContList(uId);
    }

    @Override
    public Observable<ChannelContList> getUserContListNextUrl(@Url String used, @Query("uid") String uId) {
        return mainApi.getUserContListNextUrl(used, uId);
    }

    @Override
    public Observable<Login> getUserDetailInfo(String url) {
        return mainApi.getUserDetailInfo(url);
    }


    @Override
    public Observable<ChannelContList> getUserDetailList(String url, String definition) {
        return mainApi.getUserDetailList(url, definition);
    }


    @Override
    public Observable<BaseInfo> getVerCode(String channelId, String verType, String mail, String companyId, String code) {
        return mainApi.getVerCode(channelId, verType, mail, companyId, code);
    }

    @Override
    public Observable<Vericodek> getVericodek() {
        return mainApi.getVericodek();
    }

    @Override
    public Observable<FenlaNiaPage> getVideoContent(@Query("c") String cId) {
        return mainApi.getVideoContent(cId);
    }

    @Override
    public Observable<SnackInfo> getVideoIntegral(@Query("contId") String channelId) {
        return mainApi.getVideoIntegral(channelId);
    }

    @Override
    public Observable<LiveDetailPage> getVideoLive(@Query("c") String cId) {
        return mainApi.getVideoLive(cId);
    }

    @Override
    public Observable<LiveDetailPage> getVideoLiveNextUrl(@Url String videoLiveNextUrl, @Query("c") String cId) {
        return mainApi.getVideoLiveNextUrl(videoLiveNextUrl, cId);
    }

    @Override
    public Observable<FenlaNiaPage> getZxqzdNewsContent(String channelContNextUrl) {
        return mainApi.getZxqzdNewsContent(channelContNextUrl);
    }

    @Override
    public Observable<AllNodes> getparkerSecondFloor(@Query("n") String nodeId) {
        return mainApi.getparkerSecondFloor(nodeId);
    }


    /**
     * Cookies set by the login response land in the shared jar. They are then sent by all four
     * clients and persist across restarts through SharedPreferences.
     */
    @Override
    public Observable<Login> loginRequest(@Field("loginName") String loginName, @Field("pwd") String pwd, @Field("verType") String verType, @Field("verCode") String verCode) {
        return mainApi.loginRequest(loginName, pwd, verType, verCode);
    }

    /**
     * As with other map-based calls, the caller's entries are forwarded unchanged. Nothing here
     * clears the shared cookie jar.
     */
    @Override
    public Observable<BaseInfo> logoutRequest(@QueryMap Map<String, String> params) {
        return mainApi.logoutRequest(params);
    }

    @Override
    public Observable<BaseInfo> msgPushApn(@Query("token") String token, @Query("mac") String mac, @Query("operateType") String operateType) {
        return mainApi.msgPushApn(token, mac, operateType);
    }

    @Override
    public Observable<PersonInfo> personInfoRequest() {
        return mainApi.personInfoRequest();
    }

    @Override
    public Observable<BaseInfo> postKnowledgeNew(@Field("content") String content) {
        return mainApi.postKnowledgeNew(content);
    }

    @Override
    public Observable<BaseInfo> postPwd(@Query("pwd") String newpwd, @Query("oldPwd") String oldpwd) {
        return mainApi.postPwd(newpwd, oldpwd);
    }

    @Override
    public Observable<BaseInfo> publishTopic(@Field("title") String title,
                                             @Field("content") String content,
                                             @Field("n") String verCode, @Field("topicId") String topicId,
                                             @Field("imageId") long imageId, @Field("imgCount") String pwd) {
        return mainApi.publishTopic(title, content, verCode, topicId, imageId, pwd);
    }

    /**
     * The list is passed as given to favoriteApi; an empty or null list is not handled here.
     */
    @Override
    public Observable<BaseInfo> recDislike(String nodeId, List<String> cts) {
        return favoriteApi.recDislike(nodeId, cts);
    }

    /**
     * The five arguments go on in the order received, and ApiService decides which become form
     * fields and which become query parameters.
     */
    @Override
    public Observable<Login> registerRequest(@Field("mail") String header, @Field("verCode") String user, @Field("sname") String password, @Field("pwd") String verCode,@Query("gCode") String code) {
        return mainApi.registerRequest(header, user, password, verCode, code);
    }

    /**
     * Payment goes to adApi, so its response is decoded by SimpleXml with 30-second timeouts.
     */
    @Override
    public Observable<PayInfo> rewardForPay(String payUrl, String cId, int type) {
        return adApi.rewardForPay(payUrl, cId, type);
    }

    @Override
    public Observable<GcodeBaseInfo> setNewPwd(String member, String type, String source, String gCode) {
        return mainApi.setNewPwd(member, type, source, gCode);
    }

    @Override
    public Observable<SnackInfo> shareLog(@Query("weiboType") String uid, @Query("shareType") String vote, @Query("objectType") String status, @Query("objectId") String isTag) {
        return mainApi.shareLog(uid, vote, status, isTag);
    }

    /**
     * The option map is forwarded unchanged to mainApi.
     */
    @Override
    public Observable<BaseInfo> sparkerApplyRequest(Map<String, String> options) {
        return mainApi.sparkerApplyRequest(options);
    }

    @Override
    public Observable<BaseInfo> uploadLecture(String pics, String videos, String location, String longitude, String latitude) {
        return mainApi.uploadLecture(pics, videos, location, longitude, latitude);
    }

    @Override
    public Observable<MineUsers> userEdit(@QueryMap Map<String, String> options) {
        return mainApi.userEdit(options);
    }

    @Override
    public Observable<BaseInfo> userSuggestNewRequest(@Field("title") String title, @Field("suggest") String suggest, @Field("mobile") String mobile, @Field("imageIds") String tkAction, @Field("videoIds") String ip, @Field("infoType") String desc, @Field("isAnonymous") String stoken) {
        return mainApi.userSuggestNewRequest(title, suggest, mobile, tkAction, ip, desc, stoken);
    }

    @Override
    public Observable<BaseInfo> userSuggestRequest(@Field("suggest") String tkAction, @Field("email") String ip, @Field("mobile") String desc, @Field("imageIds") String stoken, @Field("infoType") String type) {
        return mainApi.userSuggestRequest(tkAction, ip, desc, stoken, type);
    }

    /**
     * Overloads follow from here. Each one goes to the same proxy as its counterpart above, so
     * switching between overloads keeps the same timeouts and converter.
     */
    @Override
    public Observable<CommentResource> askGovQuestion(String cId, String content, String shortcut) {
        return mainApi.askGovQuestion(cId, content, shortcut);
    }


    /**
     * The one-argument form also goes to favoriteApi, so the two removal variants share a client.
     */
    @Override
    public Observable<DeleteFavorite> deleteFavorite(@Query("cids") String cids) {
        return favoriteApi.deleteFavorite(cids);
    }

    @Override
    public Observable<FenlaNiaPage> getContent(String url, String cId) {
        return mainApi.getContent(url, cId);
    }


    @Override
    public Observable<ChannelContList> getGovUserDetailList(String bizUrl, String linkId, String channelId) {
        return mainApi.getGovUserDetailList(bizUrl, linkId, channelId);
    }

    @Override
    public Observable<ImageAssemble> getImageSet(String query, String cId) {
        return mainApi.getImageSet(query, cId);
    }


    @Override
    public Observable<FenlaNiaPage> getKnowledgeContent(String url, String cId) {
        return mainApi.getKnowledgeContent(url, cId);
    }

    @Override
    public Observable<UserInfoList> getMoreSparker(@Query("userName") String searchName) {
        return mainApi.getMoreSparker(searchName);
    }

    /**
     * This variant joins the other node-list calls on favoriteApi and passes the int argument
     * through unchanged.
     */
    @Override
    public Observable<NodeContList> getNodeList(String vote, int mac) {
        return favoriteApi.getNodeList(vote, mac);
    }

    @Override
    public Observable<PolsUserObject> getPolsItemList(String keyword) {
        return mainApi.getPolsItemList(keyword);
    }

    @Override
    public Observable<SpecialObject> getSubjectDetail(String url, String cId) {
        return mainApi.getSubjectDetail(url, cId);
    }

    @Override
    public Observable<SubjectNodeList> getSubjectNodeList(@Url String url, @Query("n") String nodeId) {
        return mainApi.getSubjectNodeList(url, nodeId);
    }

    @Override
    public Observable<ChannelContList> getUserDetailList(String method, String cId, String channelId) {
        return mainApi.getUserDetailList(method, cId, channelId);
    }

    /**
     * The four-argument form goes to mainApi like the five-argument one, with its arguments kept
     * in order.
     */
    @Override
    public Observable<BaseInfo> getVerCode(String channelId, String phone, String unit, String companyId) {
        return mainApi.getVerCode(channelId, phone, unit, companyId);
    }

    @Override
    public Observable<FenlaNiaPage> getVideoContent(String url, String cId) {
        return mainApi.getVideoContent(url, cId);
    }

    /**
     * Like every override here, it is a single pass-through with no caching or retry, so the
     * Observable's errors and timeouts come straight from mainApi.
     */
    @Override
    public Observable<LiveDetailPage> getVideoLive(String url, String cId) {
        return mainApi.getVideoLive(url, cId);
    }
}
