/*
 * Gives the app one shared object that passes each remote request of the ShareCallback contract to
 * the shared ApiManager and returns the resulting RxJava Observable, or in one case a Retrofit
 * Call. Most methods forward their arguments unchanged and compose
 * RxTransformers.ioToMainTransformer onto the result. Seven also compose RxTransformers.cacheFile
 * with a CacheManager file first, and the url-based node list methods add emptyOnErrorTransformer.
 * A handful return the ApiManager value with nothing composed. The only state is the singleton
 * reference and the ApiManager fetched once in the private constructor, so getInstance is the only
 * way in and every caller shares one ApiManager.
 */
package cn.daltefen.solbevia.data.source.remote;

import app.util.CacheManager;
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
import cn.daltefen.solbevia.util.RxTransformers;

import app.callback3.ShareCallback;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import api.ApiManager;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * remote data source
 */
public class RemoteDataSource implements ShareCallback {
    /**
     * Holds the single instance. volatile is needed for the double-checked locking in getInstance:
     * without it, a thread could read a non-null reference before the constructor's write of
     * mPaperNetApi is visible to that thread.
     */
    private volatile static RemoteDataSource sRemoteDataSource = null;
    /**
     * Assigned once in the constructor and never replaced. Every request in this class goes
     * through it, so all holders of the singleton share the same ApiManager.
     */
    private final ApiManager mPaperNetApi;


    /**
     * Private so that getInstance is the only way to get an object. The ApiManager instance is
     * fetched once here rather than on each request.
     */
    private RemoteDataSource() {
        mPaperNetApi = ApiManager.getInstance();
    }

    /**
     * Creates the instance lazily. The outer null check skips the lock once the object exists. The
     * inner check, made while holding the class lock, stops two threads that both saw null from
     * each building one. Example: threads A and B both pass the outer check. A takes the lock and
     * creates the object. B then takes the lock, sees a non-null reference and returns A's object.
     */
    public static RemoteDataSource getInstance() {
        if (sRemoteDataSource == null) {
            synchronized (RemoteDataSource.class) {
                if (sRemoteDataSource == null) {
                    sRemoteDataSource = new RemoteDataSource();
                }
            }
        }
        return sRemoteDataSource;
    }

    /**
     * This method shows the pattern most methods here follow: forward to ApiManager, then compose
     * ioToMainTransformer. Nothing is added to the request itself, so a change to the request
     * shape belongs in ApiManager, not here.
     */
    @Override
    public Observable<PaperAbout> aboutRequest() {
        return mPaperNetApi.
                aboutRequest().
                compose(RxTransformers.ioToMainTransformer());
    }

    @Override
    public Observable<MineUsers> accreditLoginRequest(@QueryMap Map<String, String> queryMap) {
        return mPaperNetApi.
                accreditLoginRequest(queryMap).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * quesId is forwarded without a null or empty check. Whatever ApiManager does with such a
     * value is what the caller gets.
     */
    @Override
    public Observable<AddAskResult> addAsk(@Query("quesId") String quesId) {
        return mPaperNetApi.
                addAsk(quesId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Both strings go to ApiManager in the declared order. Both are String, so a call site that
     * swaps urlMonitor and object still compiles and is not caught here.
     */
    @Override
    public Observable<BaseInfo> advertiseMonitor(String urlMonitor, String object) {
        return mPaperNetApi.advertiseMonitor(urlMonitor, object).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Overloads the two-argument askGovQuestion near the end of the class. This form also passes
     * asker. Both wrap the result the same way.
     */
    @Override
    public Observable<CommentResource> askGovQuestion(String c, String content, String asker) {
        return mPaperNetApi.
                askGovQuestion(c, content, asker).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Takes numbers rather than strings: a long topic id and an int status. They are forwarded
     * without conversion. Compare getOptTopic, which takes the topic id as a String.
     */
    @Override
    public Observable<BaseInfo> cancelTopic(@Query("topicId") long cId, @Query("otype") int status) {
        return mPaperNetApi.
                cancelTopic(cId, status).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Returns the ApiManager stream with no ioToMainTransformer. Thread choice for this request is
     * therefore left to ApiManager or the subscriber, unlike most methods here.
     */
    @Override
    public Observable<BaseInfo> checkCancellation() {
        return mPaperNetApi.checkCancellation();
    }

    /**
     * The four strings are passed by position. checkType comes first and is marked with the query
     * name verType, so callers must keep that order.
     */
    @Override
    public Observable<CheckVerCode> checkVerCode(@Query("verType") String checkType,
                                                @Query("mail") String mail,
                                                @Query("verCode") String verCode,
                                                @Query("gCode") String gCode) {
        return mPaperNetApi.
                checkVerCode(checkType, mail, verCode, gCode).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Five form values are forwarded in declared order. No check of the email or of empty fields
     * happens in this class, so any validation has to run before this call or inside ApiManager.
     */
    @Override
    public Observable<CommentResource> commitApplyEnterInfo(String name, String company, String position, String email, String remarks) {
        return mPaperNetApi.
                commitApplyEnterInfo(name, company, position, email, remarks).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The five strings, including linkmap and districtCounty, are passed through with no encoding,
     * trimming or null check.
     */
    @Override
    public Observable<CommentResource> commitQuestion(String user, String cId, String question, String linkmap, String districtCounty) {
        return mPaperNetApi.
                commitQuestion(user, cId, question, linkmap, districtCounty).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Overloads deleteFavorite(id) near the end of the class; this form also sends type. Both
     * return DeleteFavorite through the same thread transformer.
     */
    @Override
    public Observable<DeleteFavorite> deleteFavorite(@Url String id, String type) {
        return mPaperNetApi.
                deleteFavorite(id, type).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Sends one chunk of an upload. Sizes, checksum, chunk index, chunk size and total are all
     * Strings, so a caller holding numbers must turn them into text first. For example, a file of
     * 1000 bytes sent in 400-byte chunks has 3 chunks, and each call passes its own chunk value
     * with the same total. The RequestBody is forwarded untouched.
     */
    @Override
    public Observable<UploadResult> doUploadFile(String key, String requestNumber, String fileName, String fileSize, String crc32, String total, String chunk, String chunkSize, RequestBody file) {
        return mPaperNetApi.doUploadFile(key, requestNumber, fileName, fileSize, crc32, total, chunk, chunkSize, file).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Returns a Retrofit Call, not an Observable, and composes nothing. The request runs only when
     * the caller calls execute, which blocks the calling thread, or enqueue. A Call can run only
     * once, so a retry needs clone or a fresh call here. The ResponseBody it yields must be closed
     * after reading to free the connection.
     */
    @Override
    public Call<ResponseBody> downloadFile(String url) {
        return mPaperNetApi.downloadFile(url);
    }

    @Override
    public Observable<AdInfo> getAdInfo(@Url String adId) {
        return mPaperNetApi.getAdInfo(adId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * nodeId is forwarded unchanged, with no cacheFile step, so each call goes to ApiManager.
     */
    @Override
    public Observable<AdInfoList> getAdInfoList(String nodeId) {
        return mPaperNetApi.getAdInfoList(nodeId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * cIds is a single String. Joining several ids into it is left to the caller, because nothing
     * is split or joined here.
     */
    @Override
    public Observable<BaseInfo> getAddFavorite(@Query("cids") String cIds, @Query("type") String type) {
        return mPaperNetApi.
                getAddFavorite(cIds, type).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Returns SnackInfo, the same bean type as getStatPush, getVideoIntegral and shareLog.
     */
    @Override
    public Observable<SnackInfo> getAdvertis(@Query("ad") String ad) {
        return mPaperNetApi.getAdvertis(ad).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Composes no cacheFile step, unlike getLoading or getHotSearchKey, so each call reaches
     * ApiManager.
     */
    @Override
    public Observable<UserInstruction> getAgreement() {
        return mPaperNetApi.getAgreement().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Takes a complete url rather than an id. The first page and the next page go through separate
     * ApiManager methods, even though both accept only a url and return CommentList.
     */
    @Override
    public Observable<CommentList> getAllCommentList(String url) {
        return mPaperNetApi.
                getAllCommentList(url).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The next-page counterpart of getAllCommentList. It takes only the url, with no content id
     * alongside it.
     */
    @Override
    public Observable<CommentList> getAllCommentNextList(String url) {
        return mPaperNetApi.
                getAllCommentNextList(url).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Composes cacheFile before ioToMainTransformer, so the thread transformer wraps the cached
     * stream as well; reversing the two calls would leave the cache step outside it. The file is
     * computed from type. For example, type "a" and type "b" go to allNodesFile("a") and
     * allNodesFile("b"), while repeated calls with "a" share one file.
     */
    @Override
    public Observable<AllNodes> getAllNodes(@Query("type") String type) {
        return mPaperNetApi.getAllNodes(type).
                compose(RxTransformers.cacheFile(CacheManager.allNodesFile(type),true)).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Uses the same url-only shape as getAllCommentList but a different ApiManager method, and
     * also yields CommentList.
     */
    @Override
    public Observable<CommentList> getAllReplyList(String url) {
        return mPaperNetApi.
                getAllReplyList(url).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Next page of getAllReplyList. It takes only a url and adds no cacheFile step.
     */
    @Override
    public Observable<CommentList> getAllReplyNextList(String url) {
        return mPaperNetApi.
                getAllReplyNextList(url).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The id is forwarded as given. The result type is ChannelContList, like the answer list
     * methods below.
     */
    @Override
    public Observable<ChannelContList> getAnswerDetail(String mQuesId) {
        return mPaperNetApi.
                getAnswerDetail(mQuesId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * First page of a list filtered by governor and districtCounty.
     */
    @Override
    public Observable<ChannelContList> getAnswerDetailList(String governor, String districtCounty) {
        return mPaperNetApi.
                getAnswerDetailList(governor, districtCounty).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Besides the url, the next-page call takes the same governor and districtCounty. A caller
     * paging the list should keep the values it used for the first page.
     */
    @Override
    public Observable<ChannelContList> getAnswerDetailListNextUrl(String url, String governor, String districtCounty) {
        return mPaperNetApi.
                getAnswerDetailListNextUrl(url, governor, districtCounty).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Takes the same two filters as getAnswerDetailList but calls a separate ApiManager method.
     * Changing one method does not affect the other.
     */
    @Override
    public Observable<ChannelContList> getAnswerDetailMoreList(String governor, String districtCounty) {
        return mPaperNetApi.
                getAnswerDetailMoreList(governor, districtCounty).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * First page of this list. It is put through ioToMainTransformer.
     */
    @Override
    public Observable<ChannelContList> getAskMeList() {
        return mPaperNetApi.
                getAskMeList().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Unlike getAskMeList, this next-page call composes no transformer. Code that handles both
     * pages gets them with different scheduling from this class.
     */
    @Override
    public Observable<ChannelContList> getAskMeListNext(String url) {
        return mPaperNetApi.getAskMeListNext(url);
    }

    /**
     * Each keyword the caller passes becomes its own ApiManager call. Nothing here debounces,
     * caches or drops repeated keywords.
     */
    @Override
    public Observable<AutoSuggest> getAutoSuggest(@Query("k") String keyword) {
        return mPaperNetApi.
                getAutoSuggest(keyword).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Returned with nothing composed. The parameter keeps the name LoadType and is passed
     * unchanged.
     */
    @Override
    public Observable<CancellationNotice> getCancellationNotice(String LoadType) {
        return mPaperNetApi.getCancellationNotice(LoadType);
    }

    /**
     * Cached per nodeId through CacheManager.channelContListFile(nodeId).
     * getChannelContListNextUrl has no cacheFile step, so only the first page goes through that
     * cache.
     */
    @Override
    public Observable<ChannelContList> getChannelContList(@Query("n") String nodeId) {
        return mPaperNetApi.
                getChannelContList(nodeId).
                compose(RxTransformers.cacheFile(CacheManager.channelContListFile(nodeId),true)).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Next page: the url plus the same nodeId as the first page. No cache and no error transformer
     * are composed.
     */
    @Override
    public Observable<ChannelContList> getChannelContListNextUrl(@Url String url, @Query("n") String nodeId) {
        return mPaperNetApi.
                getChannelContListNextUrl(url, nodeId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Returns AllNodes like getAllNodes but with no cacheFile step, so child nodes are not written
     * to the node cache file.
     */
    @Override
    public Observable<AllNodes> getChildNodes(String nodeId) {
        return mPaperNetApi.getChildNodes(nodeId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * contId is forwarded as the single comment-list argument.
     */
    @Override
    public Observable<CommentList> getCommentList(@Query("c") String contId) {
        return mPaperNetApi.
                getCommentList(contId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Next page of getCommentList. It carries the content id c alongside the url.
     */
    @Override
    public Observable<CommentList> getCommentListNextUrl(@Url String url, @Query("c") String c) {
        return mPaperNetApi.
                getCommentListNextUrl(url, c).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Oppose and praise take the same two arguments. origPraiseNum is a String, so a count the
     * caller holds as a number, say 12, must be passed as "12".
     */
    @Override
    public Observable<PraiseResult> getCommentOppose(@Query("commentId") String mCommentId, @Query("origPraiseNum") String origPraiseNum) {
        return mPaperNetApi.
                getCommentOppose(mCommentId, origPraiseNum).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Same argument shape as getCommentOppose, but a different ApiManager method, so the two stay
     * separate requests.
     */
    @Override
    public Observable<PraiseResult> getCommentPraise(@Query("commentId") String mCommentId, @Query("origPraiseNum") String origPraiseNum) {
        return mPaperNetApi.
                getCommentPraise(mCommentId, origPraiseNum).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The content id and ot are forwarded positionally. Both are String.
     */
    @Override
    public Observable<ContCommentList> getContCommentList(@Query("c") String cId, @Query("ot") String ot) {
        return mPaperNetApi.getContCommentList(cId, ot).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Takes only nextUrl, not cId or ot. This differs from getCommentListNextUrl, which also takes
     * c.
     */
    @Override
    public Observable<ContCommentList> getContCommentListNextUrl(@Url String nextUrl) {
        return mPaperNetApi.
                getContCommentListNextUrl(nextUrl).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * One of several overload pairs here. getContent(c) and getContent(contId, nodeId) near the
     * end both yield FenlaNiaPage; only the two-argument form also sends a node id.
     */
    @Override
    public Observable<FenlaNiaPage> getContent(@Query("c") String c) {
        return mPaperNetApi.getContent(c).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * origPraiseNum travels as text here too, as in the comment praise methods.
     */
    @Override
    public Observable<PraiseResult> getContentPraise(@Query("c") String cId, @Query("origPraiseNum") String origPraiseNum) {
        return mPaperNetApi.
                getContentPraise(cId, origPraiseNum).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * contId is forwarded with no null check.
     */
    @Override
    public Observable<VoiceResults> getContentVoice(String contId) {
        return mPaperNetApi.getContentVoice(contId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Takes only the content id, with no original praise count, unlike getContentPraise.
     */
    @Override
    public Observable<PraiseResult> getCoverPraise(@Query("c") String cId) {
        return mPaperNetApi.
                getCoverPraise(cId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * A separate ApiManager call from getAgreement and getSparkerAgreement, though all three
     * return UserInstruction.
     */
    @Override
    public Observable<UserInstruction> getDiscussAgreement() {
        return mPaperNetApi.getDiscussAgreement().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * First page of this list. It takes no arguments.
     */
    @Override
    public Observable<ChannelContList> getFollowOrderList() {
        return mPaperNetApi.
                getFollowOrderList().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Next page, driven only by the url.
     */
    @Override
    public Observable<ChannelContList> getFollowOrderListNextUrl(String url) {
        return mPaperNetApi.
                getFollowOrderListNextUrl(url).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Pairs with getUnFollowUser. Both take the same user id and return FollowResultInfo, so a
     * toggle can swap methods without changing its arguments.
     */
    @Override
    public Observable<FollowResultInfo> getFollowUser(@Query("followUserId") String userId) {
        return mPaperNetApi.
                getFollowUser(userId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Same praise shape as the comment and content praise methods: an id plus the original count
     * as a String.
     */
    @Override
    public Observable<PraiseResult> getGovQuestionPraise(@Query("quesId") String mQuesId, @Query("origPraiseNum") String origPraiseNum) {
        return mPaperNetApi.
                getGovQuestionPraise(mQuesId, origPraiseNum).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Overloads the three-argument getGovUserDetailList near the end, which also sends status.
     */
    @Override
    public Observable<ChannelContList> getGovUserDetailList(String userId, String nodeId) {
        return mPaperNetApi.
                getGovUserDetailList(userId, nodeId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The cache file takes no argument, so every call shares one hot-search cache file. cacheFile
     * runs before the thread transformer.
     */
    @Override
    public Observable<SearchHotInfo> getHotSearchKey() {
        return mPaperNetApi.getHotSearchKey().
                compose(RxTransformers.cacheFile(CacheManager.searchHotFile(),true)).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Overloads getImageSet(contId, pageNum) near the end; this form sends only the content id.
     */
    @Override
    public Observable<ImageAssemble> getImageSet(@Query("c") String cId) {
        return mPaperNetApi.getImageSet(cId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Returns the raw ResponseBody instead of a parsed bean. Reading the body and closing it
     * afterwards is left to the subscriber, because this class does neither.
     */
    @Override
    public Observable<ResponseBody> getImgVerCode() {
        return mPaperNetApi.getImgVerCode().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Both node values are passed as given. Unlike getChannelContList, there is no cacheFile step.
     */
    @Override
    public Observable<ChannelContList> getKnowledgeChannelContList(String nodeId, String nodeType) {
        return mPaperNetApi.
                getKnowledgeChannelContList(nodeId, nodeType).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Overloads getKnowledgeContent(contId, nodeId) near the end.
     */
    @Override
    public Observable<FenlaNiaPage> getKnowledgeContent(@Query("c") String contId) {
        return mPaperNetApi.getKnowledgeContent(contId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Loads one letter by id. getLetterInfo and the list methods return the same PersonalLetter
     * type.
     */
    @Override
    public Observable<PersonalLetter> getLetterDetails(@Query("letterId") String letterId) {
        return mPaperNetApi.
                getLetterDetails(letterId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Filters by sender and shares its bean type with the other letter methods.
     */
    @Override
    public Observable<PersonalLetter> getLetterInfo(@Query("sender") String sender) {
        return mPaperNetApi.
                getLetterInfo(sender).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * First page of letters. It takes no arguments.
     */
    @Override
    public Observable<PersonalLetter> getLetterList() {
        return mPaperNetApi.
                getLetterList().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Next page of getLetterList, driven only by the url.
     */
    @Override
    public Observable<PersonalLetter> getLetterListNextUrl(@Url String url) {
        return mPaperNetApi.
                getLetterListNextUrl(url).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * First page of living comments from a url.
     */
    @Override
    public Observable<CommentList> getLivingCommentList(String url) {
        return mPaperNetApi.
                getLivingCommentList(url).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Unlike getLivingCommentList, the next page also takes contId together with the url.
     */
    @Override
    public Observable<CommentList> getLivingCommentListNextUrl(String url, String contId) {
        return mPaperNetApi.
                getLivingCommentListNextUrl(url, contId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Uses leading dots instead of trailing ones, but the order matches getAllNodes: cacheFile
     * with CacheManager.loadingFile(), then ioToMainTransformer.
     */
    @Override
    public Observable<WelcomeInfo> getLoading() {
        return mPaperNetApi.getLoading()
                .compose(RxTransformers.cacheFile(CacheManager.loadingFile(),true))
                .compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Cached in CacheManager.userInfoFile(), which takes no argument, so every call uses the same
     * file. userEdit also returns MineUsers but composes no cacheFile step.
     */
    @Override
    public Observable<MineUsers> getMineUsers() {
        return mPaperNetApi.getMineUsers().
                compose(RxTransformers.cacheFile(CacheManager.userInfoFile(),true)).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * No-argument form. getMoreSparker(userName) near the end adds a name filter.
     */
    @Override
    public Observable<UserInfoList> getMoreSparker() {
        return mPaperNetApi.
                getMoreSparker().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Next page, driven only by the url.
     */
    @Override
    public Observable<UserInfoList> getMoreSparkerNextUrl(@Url String url) {
        return mPaperNetApi.
                getMoreSparkerNextUrl(url).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * year and month are strings, forwarded with no range check. No transformer is composed, so
     * scheduling is left to ApiManager or the subscriber.
     */
    @Override
    public Observable<NewCalendar> getMorningEveningNewsCalendar(String year, String month) {
        return mPaperNetApi.getMorningEveningNewsCalendar(year, month);
    }

    /**
     * Cached in CacheManager.userBraviDexFile(), a single file with no key.
     */
    @Override
    public Observable<BraviDexData> getMsgMark() {
        return mPaperNetApi.getMsgMark().
                compose(RxTransformers.cacheFile(CacheManager.userBraviDexFile(),true)).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * n is forwarded as the only argument of the first page.
     */
    @Override
    public Observable<ChannelContList> getMyCollectList(@Query("n") String n) {
        return mPaperNetApi.
                getMyCollectList(n).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Next page, carrying the same n as the first page.
     */
    @Override
    public Observable<ChannelContList> getMyCollectListNextUrl(@Url String url, @Query("n") String n) {
        return mPaperNetApi.
                getMyCollectListNextUrl(url, n).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * First page of this list, keyed by n.
     */
    @Override
    public Observable<ChannelContList> getMyNewsList(String n) {
        return mPaperNetApi.
                getMyNewsList(n).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The next page passes n along with the url.
     */
    @Override
    public Observable<ChannelContList> getMyNewsListNextUrl(String url, String n) {
        return mPaperNetApi.
                getMyNewsListNextUrl(url, n).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * First page of this user list. It takes no arguments.
     */
    @Override
    public Observable<UserInfoList> getMyOrderUsersList() {
        return mPaperNetApi.
                getMyOrderUsersList().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Next page of getMyOrderUsersList.
     */
    @Override
    public Observable<UserInfoList> getMyOrderUsersListNextUrl(@Url String url) {
        return mPaperNetApi.
                getMyOrderUsersListNextUrl(url).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * ctype selects the kind of entries and is forwarded as given.
     */
    @Override
    public Observable<MineMoreCommon> getMyQuestion(@Query("ctype") String ctype) {
        return mPaperNetApi.
                getMyQuestion(ctype).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The next page keeps ctype alongside the url, so a caller should reuse the value from the
     * first page.
     */
    @Override
    public Observable<MineMoreCommon> getMyQuestionNextUrl(@Url String url, @Query("ctype") String ctype) {
        return mPaperNetApi.
                getMyQuestionNextUrl(url, ctype).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * getNewSearch and getSearch take the same arguments and both return NodeContList, but they
     * call different ApiManager methods. Editing one leaves the other unchanged.
     */
    @Override
    public Observable<NodeContList> getNewSearch(@Query("k") String keyword, @Query("searchType") String searchType) {
        return mPaperNetApi.
                getNewSearch(keyword, searchType).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Next page of getNewSearch, using the url alone.
     */
    @Override
    public Observable<NodeContList> getNewSearchNextUrl(@Url String url) {
        return mPaperNetApi.
                getNewSearchNextUrl(url).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Composes emptyOnErrorTransformer ahead of ioToMainTransformer. The overload getNodeList(url,
     * printPage) at the end of the class does not compose that step, so the two forms do not share
     * it.
     */
    @Override
    public Observable<NodeContList> getNodeList(String url) {
        return mPaperNetApi.
                getNodeList(url).
                compose(RxTransformers.emptyOnErrorTransformer()).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Matches getNodeList(url): the same two transformers in the same order, with nodeId passed
     * alongside the url.
     */
    @Override
    public Observable<NodeContList> getNodeListNextUrl(String url, String nodeId) {
        return mPaperNetApi.
                getNodeListNextUrl(url, nodeId).
                compose(RxTransformers.emptyOnErrorTransformer()).
                compose(RxTransformers.ioToMainTransformer());
    }



    /**
     * The topic id is a String here but a long in cancelTopic, so the two are not interchangeable
     * at call sites. origPraiseNum is text.
     */
    @Override
    public Observable<PraiseResult> getOptTopic(@Query("topicId") String cId, @Query("otype") String otype, @Query("origPraiseNum") String origPraiseNum) {
        return mPaperNetApi.
                getOptTopic(cId, otype, origPraiseNum).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The node id and oType are forwarded as given and return a BaseInfo.
     */
    @Override
    public Observable<BaseInfo> getOrderNode(@Query("n") String n, @Query("oType") String oType) {
        return mPaperNetApi.
                getOrderNode(n, oType).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * First page of this list. It takes no arguments.
     */
    @Override
    public Observable<ChannelContList> getOrderUserContList() {
        return mPaperNetApi.
                getOrderUserContList().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Next page, driven only by the url.
     */
    @Override
    public Observable<ChannelContList> getOrderUserContListNextUrl(@Url String url) {
        return mPaperNetApi.
                getOrderUserContListNextUrl(url).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Returns the ApiManager stream with nothing composed. The bean type is NewCalendar, the same
     * type as getMorningEveningNewsCalendar.
     */
    @Override
    public Observable<NewCalendar> getPhoneRegion() {
        return mPaperNetApi.getPhoneRegion();
    }

    /**
     * No-argument form of getPolsItemList(countyName) near the end.
     */
    @Override
    public Observable<PolsUserObject> getPolsItemList() {
        return mPaperNetApi.
                getPolsItemList().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Eight strings are forwarded by position. Because all are String, a call site that swaps
     * parentId and quoteId, for example, compiles and is not caught here. Null or empty values are
     * forwarded as given.
     */
    @Override
    public Observable<CommentResource> getPostComment(@Query("ot") String ot, @Query("commentType") String commentType,
                                                      @Query("c") String c, @Query("parentId") String parentId,
                                                      @Query("quoteId") String quoteId, @Query("content") String content,
                                                      @Query("floor") String floor, @Query("shortcut") String shortcut) {
        return mPaperNetApi.
                getPostComment(ot, commentType, c, parentId, quoteId, content, floor, shortcut).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * First page of push messages.
     */
    @Override
    public Observable<PushMessage> getPushMessageList() {
        return mPaperNetApi.
                getPushMessageList().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Next page of push messages, using the url alone.
     */
    @Override
    public Observable<PushMessage> getPushMessageListNextUrl(@Url String url) {
        return mPaperNetApi.
                getPushMessageListNextUrl(url).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * First page of the reading history.
     */
    @Override
    public Observable<ChannelContList> getReadHistory() {
        return mPaperNetApi.
                getReadHistory().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Next page of the reading history.
     */
    @Override
    public Observable<ChannelContList> getReadHistoryNextUrl(@Url String url) {
        return mPaperNetApi.
                getReadHistoryNextUrl(url).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * commentIds is one String and is not split here. The caller builds it for any number of ids.
     */
    @Override
    public Observable<BaseInfo> getRemoveComment(@Query("commentType") String commentType, @Query("commentIds") String commentIds) {
        return mPaperNetApi.
                getRemoveComment(commentType, commentIds).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * First page of replies. It takes no arguments.
     */
    @Override
    public Observable<MineMoreCommon> getReplyMe() {
        return mPaperNetApi.
                getReplyMe().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Next page of replies, driven only by the url.
     */
    @Override
    public Observable<MineMoreCommon> getReplyMeNextUrl(@Url String url) {
        return mPaperNetApi.
                getReplyMeNextUrl(url).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The mail, code and password strings are forwarded as given. Nothing in this class hashes,
     * trims or checks them.
     */
    @Override
    public Observable<BaseInfo> getResetPwd(@Field("mail") String mail,
                                            @Field("verCode") String verCode,
                                            @Field("pwd") String pwd) {
        return mPaperNetApi.
                getResetPwd(mail, verCode, pwd).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * First page of rewards for one content id.
     */
    @Override
    public Observable<RewardList> getRewardList(String contId) {
        return mPaperNetApi.
                getRewardList(contId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Next page of rewards. The content id is not repeated with the url.
     */
    @Override
    public Observable<RewardList> getRewardListNextUrl(String url) {
        return mPaperNetApi.
                getRewardListNextUrl(url).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Same signature as getNewSearch but a separate ApiManager request.
     */
    @Override
    public Observable<NodeContList> getSearch(@Query("k") String keyword, @Query("searchType") String searchType) {
        return mPaperNetApi.
                getSearch(keyword, searchType).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Next page of getSearch, driven only by the url.
     */
    @Override
    public Observable<NodeContList> getSearchNextUrl(@Url String url) {
        return mPaperNetApi.
                getSearchNextUrl(url).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Filters by nodeId. The no-argument getPolsItemList and the countyName overload return the
     * same PolsUserObject type.
     */
    @Override
    public Observable<PolsUserObject> getSearchPolsItemList(String nodeId) {
        return mPaperNetApi.
                getSearchPolsItemList(nodeId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * No arguments. The rule data comes back as ShopRule through the thread transformer.
     */
    @Override
    public Observable<ShopRule> getShopRule() {
        return mPaperNetApi.
                getShopRule().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Separate from getAgreement and getDiscussAgreement, though all three return UserInstruction.
     */
    @Override
    public Observable<UserInstruction> getSparkerAgreement() {
        return mPaperNetApi.
                getSparkerAgreement().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Returns NodeContList, while getSparkerSpecialNode returns ChannelContList for the same n.
     * Only the latter has a next-page method here.
     */
    @Override
    public Observable<NodeContList> getSparkerSpecial(@Query("n") String n) {
        return mPaperNetApi.getSparkerSpecial(n).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * First page of the node form, keyed by n.
     */
    @Override
    public Observable<ChannelContList> getSparkerSpecialNode(@Query("n") String n) {
        return mPaperNetApi.
                getSparkerSpecialNode(n).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The next page keeps n alongside the url.
     */
    @Override
    public Observable<ChannelContList> getSparkerSpecialNodeNextUrl(@Url String url, @Query("n") String n) {
        return mPaperNetApi.
                getSparkerSpecialNodeNextUrl(url, n).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * type and the content id are forwarded positionally. The result is a SnackInfo.
     */
    @Override
    public Observable<SnackInfo> getStatPush(@Query("type") String type, @Query("c") String cId) {
        return mPaperNetApi.
                getStatPush(type, cId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * type comes before n. Both are passed unchanged.
     */
    @Override
    public Observable<ChannelContList> getSubChannelContList(String type, String n) {
        return mPaperNetApi.
                getSubChannelContList(type, n).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The next page passes the url first, then the same type and n as the first page.
     */
    @Override
    public Observable<ChannelContList> getSubChannelContListNextUrl(String url, String type, String n) {
        return mPaperNetApi.
                getSubChannelContListNextUrl(url, type, n).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Overloads getSubjectDetail(contId, nodeId) near the end.
     */
    @Override
    public Observable<SpecialObject> getSubjectDetail(@Query("c") String contId) {
        return mPaperNetApi.getSubjectDetail(contId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Returns the wrapped ICCResultBody<NodeObject> straight from ApiManager with nothing
     * composed, unlike getSubjectNodeList.
     */
    @Override
    public Observable<ICCResultBody<NodeObject>> getSubjectNextUrl(String nextUrl) {
        return mPaperNetApi.getSubjectNextUrl(nextUrl);
    }

    /**
     * This url-based form composes no cacheFile step. Only the single-argument overload
     * getSubjectNodeList(nodeId) caches.
     */
    @Override
    public Observable<SubjectNodeList> getSubjectNodeList(@Url String url, @Query("n") String nodeId) {
        return mPaperNetApi.
                getSubjectNodeList(url, nodeId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * trackId is forwarded as given.
     */
    @Override
    public Observable<TrackList> getTrackResultList(@Query("trackId") String trackId) {
        return mPaperNetApi.
                getTrackResultList(trackId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Counterpart of getFollowUser with the same argument and result type.
     */
    @Override
    public Observable<FollowResultInfo> getUnFollowUser(@Query("followUserId") String userId) {
        return mPaperNetApi.
                getUnFollowUser(userId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Takes file metadata as strings, matching the metadata values doUploadFile also sends. This
     * class does not link the returned UploadInfo to doUploadFile, so the order of the two calls
     * is up to the caller.
     */
    @Override
    public Observable<UploadInfo> getUploadUrl(String filename, String fileSize, String crc32, String chunkSize) {
        return mPaperNetApi.
                getUploadUrl(filename, fileSize, crc32, chunkSize).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * First page of one user's content, keyed by uid.
     */
    @Override
    public Observable<ChannelContList> getUserContList(@Query("uid") String uid) {
        return mPaperNetApi.
                getUserContList(uid).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The next page carries uid alongside the url.
     */
    @Override
    public Observable<ChannelContList> getUserContListNextUrl(@Url String url, @Query("uid") String uid) {
        return mPaperNetApi.
                getUserContListNextUrl(url, uid).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Returns Login, the same type as loginRequest and registerRequest.
     */
    @Override
    public Observable<Login> getUserDetailInfo(String userId) {
        return mPaperNetApi.
                getUserDetailInfo(userId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Overloads the three-argument form near the end, which adds status.
     */
    @Override
    public Observable<ChannelContList> getUserDetailList(String userId, String nodeId) {
        return mPaperNetApi.
                getUserDetailList(userId, nodeId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Overloads the four-argument getVerCode near the end. This form also passes rePassword.
     */
    @Override
    public Observable<BaseInfo> getVerCode(String getVerType, String mail, String password, String verCode, String rePassword) {
        return mPaperNetApi.
                getVerCode(getVerType, mail, password, verCode, rePassword).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * No arguments, and no cacheFile step.
     */
    @Override
    public Observable<Vericodek> getVericodek() {
        return mPaperNetApi.
                getVericodek().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Overloads getVideoContent(contId, nodeId) near the end.
     */
    @Override
    public Observable<FenlaNiaPage> getVideoContent(@Query("c") String contId) {
        return mPaperNetApi.getVideoContent(contId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The content id is forwarded as given. The result is a SnackInfo.
     */
    @Override
    public Observable<SnackInfo> getVideoIntegral(@Query("contId") String contId) {
        return mPaperNetApi.getVideoIntegral(contId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Overloads getVideoLive(contId, nodeId) near the end.
     */
    @Override
    public Observable<LiveDetailPage> getVideoLive(@Query("c") String cId) {
        return mPaperNetApi.getVideoLive(cId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The next page of live details carries the content id alongside the url.
     */
    @Override
    public Observable<LiveDetailPage> getVideoLiveNextUrl(@Url String url, @Query("c") String cId) {
        return mPaperNetApi.
                getVideoLiveNextUrl(url, cId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Takes only the content id. There is no node-id overload for this method.
     */
    @Override
    public Observable<FenlaNiaPage> getZxqzdNewsContent(String contId) {
        return mPaperNetApi.getZxqzdNewsContent(contId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The argument named sparkerNode is forwarded as the only value. The result is AllNodes with
     * no cacheFile step.
     */
    @Override
    public Observable<AllNodes> getparkerSecondFloor(@Query("n") String sparkerNode) {
        return mPaperNetApi.getparkerSecondFloor(sparkerNode).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Four strings are forwarded in the order loginName, pwd, verType, verCode. The order must
     * match ApiManager's signature, because the types cannot catch a swap.
     */
    @Override
    public Observable<Login> loginRequest(@Query("loginName") String loginName, @Query("pwd") String pwd,@Query("verType") String verType,@Query("verCode")String verCode) {
        return mPaperNetApi.loginRequest(loginName, pwd,verType,verCode).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The map is forwarded as given. Its keys decide what is sent.
     */
    @Override
    public Observable<BaseInfo> logoutRequest(@QueryMap Map<String, String> map) {
        return mPaperNetApi.logoutRequest(map).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The parameter named imei is marked with the query name mac. It is forwarded in second
     * position, between token and operateType.
     */
    @Override
    public Observable<BaseInfo> msgPushApn(@Query("token") String token, @Query("mac") String imei,@Query("operateType")String operateType) {
        return mPaperNetApi.msgPushApn(token, imei ,operateType).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * No arguments. Returns PersonInfo through the thread transformer.
     */
    @Override
    public Observable<PersonInfo> personInfoRequest() {
        return mPaperNetApi.
                personInfoRequest().
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * content is the only value sent. The result is a BaseInfo.
     */
    @Override
    public Observable<BaseInfo> postKnowledgeNew(@Field("content") String content) {
        return mPaperNetApi.
                postKnowledgeNew(content).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The new password comes first and the old one second. Both are String, so swapping them at a
     * call site still compiles.
     */
    @Override
    public Observable<BaseInfo> postPwd(@Query("pwd") String pwd, @Query("oldPwd") String oldPwd) {
        return mPaperNetApi.postPwd(pwd, oldPwd).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * imageIds is a long and imgCount a String. Each keeps its type through this call, so a count
     * must be made into text by the caller.
     */
    @Override
    public Observable<BaseInfo> publishTopic(@Field("title") String title,
                                             @Field("content") String content,
                                             @Field("n") String nodeId,
                                             @Field("topicId") String topicId,
                                             @Field("imageId") long imageIds,
                                             @Field("imgCount") String imgCount) {
        return mPaperNetApi.
                publishTopic(title, content, nodeId, topicId, imageIds, imgCount).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * tags is forwarded as a List without inspection. An empty list is passed on as empty, and no
     * check for null is made here.
     */
    @Override
    public Observable<BaseInfo> recDislike(String contId, List<String> tags) {
        return mPaperNetApi.
                recDislike(contId, tags).
                compose(RxTransformers.ioToMainTransformer());
    }

    @Override
    public Observable<Login> registerRequest(@Field("mail") String mail,
                                             @Field("verCode") String verCode,
                                             @Field("sname") String sname,
                                             @Field("pwd") String pwd,
                                             @Query("gCode") String gCode) {
        return mPaperNetApi.
                registerRequest(mail, verCode, sname, pwd, gCode).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * num is an int, passed through without a range check, so zero or negative values reach
     * ApiManager as they are.
     */
    @Override
    public Observable<PayInfo> rewardForPay(String mId, String cId, int num) {
        return mPaperNetApi.
                rewardForPay(mId, cId, num).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Returns GcodeBaseInfo rather than the BaseInfo that getResetPwd returns.
     */
    @Override
    public Observable<GcodeBaseInfo> setNewPwd(String verType, String mail, String name, String verCode) {
        return mPaperNetApi.
                setNewPwd(verType, mail, name, verCode).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Four strings are forwarded positionally. The result is a SnackInfo.
     */
    @Override
    public Observable<SnackInfo> shareLog(@Query("weiboType") String weiboType, @Query("shareType") String shareType,
                                          @Query("objectType") String objectType, @Query("objectId") String objectId) {
        return mPaperNetApi.
                shareLog(weiboType, shareType, objectType, objectId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The map is forwarded as given. The same shape is used by accreditLoginRequest and userEdit.
     */
    @Override
    public Observable<BaseInfo> sparkerApplyRequest(Map<String, String> queryMap) {
        return mPaperNetApi.
                sparkerApplyRequest(queryMap).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * imgMap and videoId are strings, forwarded after title, content and contact.
     */
    @Override
    public Observable<BaseInfo> uploadLecture(String title, String content, String contact, String imgMap,String videoId) {
        return mPaperNetApi.uploadLecture(title,content,contact,imgMap,videoId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Returns MineUsers like getMineUsers but without cacheFile, so an edit does not write to the
     * user info cache file here.
     */
    @Override
    public Observable<MineUsers> userEdit(@QueryMap Map<String, String> map) {
        return mPaperNetApi.userEdit(map).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The newer suggest form: seven strings, including videoIds and isAnonymous, and no email.
     */
    @Override
    public Observable<BaseInfo> userSuggestNewRequest(@Field("title") String title,
                                                      @Field("suggest") String suggest,
                                                      @Field("mobile") String mobile,
                                                      @Field("imageIds") String imageIds,
                                                      @Field("videoIds") String videoIds,
                                                      @Field("infoType") String infoType,
                                                      @Field("isAnonymous") String isAnonymous) {
        return mPaperNetApi.
                userSuggestNewRequest(title, suggest, mobile, imageIds,videoIds, infoType, isAnonymous).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * The older suggest form: five strings with email, and without a title or videos.
     */
    @Override
    public Observable<BaseInfo> userSuggestRequest(@Field("suggest") String suggest,
                                                    @Field("email") String email,
                                                    @Field("mobile") String mobile,
                                                    @Field("imageIds") String imageIds,
                                                    @Field("infoType") String infoType) {
        return mPaperNetApi.
                userSuggestRequest(suggest, email, mobile, imageIds, infoType).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Two-argument form of askGovQuestion, without asker.
     */
    @Override
    public Observable<CommentResource> askGovQuestion(@Query("c") String c, @Query("content") String content) {
        return mPaperNetApi.
                askGovQuestion(c, content).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Single-argument form of deleteFavorite, without type.
     */
    @Override
    public Observable<DeleteFavorite> deleteFavorite(@Url String id) {
        return mPaperNetApi.
                deleteFavorite(id).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Adds nodeId to the content request made by getContent(c).
     */
    @Override
    public Observable<FenlaNiaPage> getContent(String contId, String nodeId) {
        return mPaperNetApi.getContent(contId, nodeId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Adds status to the two-argument getGovUserDetailList.
     */
    @Override
    public Observable<ChannelContList> getGovUserDetailList(String userId, String nodeId, String status) {
        return mPaperNetApi
                .getGovUserDetailList(userId, nodeId, status)
                .compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * pageNum is a String, so a page number such as 2 must be passed as "2".
     */
    @Override
    public Observable<ImageAssemble> getImageSet(String contId, String pageNum) {
        return mPaperNetApi
                .getImageSet(contId, pageNum)
                .compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Adds nodeId to getKnowledgeContent(contId).
     */
    @Override
    public Observable<FenlaNiaPage> getKnowledgeContent(String contId, String nodeId) {
        return mPaperNetApi.getKnowledgeContent(contId, nodeId).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Adds a userName filter to the no-argument getMoreSparker.
     */
    @Override
    public Observable<UserInfoList> getMoreSparker(@Query("userName") String userName) {
        return mPaperNetApi
                .getMoreSparker(userName)
                .compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Adds countyName to the no-argument getPolsItemList.
     */
    @Override
    public Observable<PolsUserObject> getPolsItemList(String countyName) {
        return mPaperNetApi
                .getPolsItemList(countyName)
                .compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Adds nodeId to getSubjectDetail(contId).
     */
    @Override
    public Observable<SpecialObject> getSubjectDetail(String contId, String nodeId) {
        return mPaperNetApi
                .getSubjectDetail(contId, nodeId)
                .compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Each node's list is cached in its own file, named by nodeId.
     */
    @Override
    public Observable<SubjectNodeList> getSubjectNodeList(@Query("n") String nodeId) {
        // As in getAllNodes, cacheFile is composed before ioToMainTransformer.
        return mPaperNetApi
                .getSubjectNodeList(nodeId)
                .compose(RxTransformers.cacheFile(CacheManager.subjectNodeListFile(nodeId),true))
                .compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Adds status to the two-argument getUserDetailList.
     */
    @Override
    public Observable<ChannelContList> getUserDetailList(String userId, String nodeId, String status) {
        return mPaperNetApi.
                getUserDetailList(userId, nodeId, status).
                compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Four-argument form, without rePassword.
     */
    @Override
    public Observable<BaseInfo> getVerCode(String getVerType, String mail, String password, String verCode) {
        return mPaperNetApi
                .getVerCode(getVerType, mail, password, verCode)
                .compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Adds nodeId to getVideoContent(contId).
     */
    @Override
    public Observable<FenlaNiaPage> getVideoContent(String contId, String nodeId) {
        return mPaperNetApi
                .getVideoContent(contId, nodeId)
                .compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * Adds nodeId to getVideoLive(cId).
     */
    @Override
    public Observable<LiveDetailPage> getVideoLive(String contId, String nodeId) {
        return mPaperNetApi
                .getVideoLive(contId, nodeId)
                .compose(RxTransformers.ioToMainTransformer());
    }

    /**
     * printPage is an int, forwarded unchanged. Only ioToMainTransformer is composed here, whereas
     * the url-only getNodeList adds emptyOnErrorTransformer first.
     */
    @Override
    public Observable<NodeContList> getNodeList(String url, int printPage) {
        return mPaperNetApi
                .getNodeList(url,printPage)
                .compose(RxTransformers.ioToMainTransformer());
    }
}
