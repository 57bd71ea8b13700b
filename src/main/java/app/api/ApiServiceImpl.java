/*
 * Implements ShareCallback as one shared instance whose methods hand back RxJava Observables. A
 * small group of methods reads from CacheManager: the node tree, the channel content list, hot
 * search keys, welcome info, user data, BraviDexData and the subject node list. Each of those
 * wraps the cache read in RxTransformers.fromCallableChecked, then composes defaultTransformer and
 * then emptyOnErrorTransformer. The other Observable-returning methods return Observable.empty(),
 * and downloadFile returns null. The only state is the singleton reference, so callers may use the
 * methods in any order once getInstance has returned.
 */
package app.api;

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

import retrofit2.http.Field;
import retrofit2.http.Url;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import app.util.CacheManager;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import app.callback3.ShareCallback;

public class ApiServiceImpl implements ShareCallback {
    /**
     * volatile is required for the double-checked locking in getInstance. Without it, a thread
     * could see a non-null reference before the constructor's writes are visible.
     */
    private static volatile ApiServiceImpl instance = null;

    /**
     * Private, so getInstance is the only way to obtain an object. The class has no fields besides
     * the static reference, so the shared instance carries no per-caller state.
     */
    private ApiServiceImpl() {}

    /**
     * Lazily creates the instance on first use and returns the same object on every later call,
     * from any thread.
     */
    public static ApiServiceImpl getInstance() {
        // Unsynchronized fast path: once the instance exists, callers skip the lock entirely.
        if (instance == null) {
            synchronized (ApiServiceImpl.class) {
                // Re-checked under the class lock because two threads can both pass the first
                // check. The second thread to enter must find the instance already set and must
                // not build another.
                if (instance == null) {
                    instance = new ApiServiceImpl();
                }
            }
        }
        // Reads the volatile field again. At this point it is non-null whichever branch was taken.
        return instance;
    }

    /**
     * Static and touches no instance state. The cache read is keyed by the type string, so
     * different types give different AllNodes. It exists so getAllNodes can pass a no-argument
     * lambda that captures type.
     */
    private static AllNodes fetchAllNodes(String type) {
        return CacheManager.readAllNodes(type);
    }

    /**
     * Same shape as fetchAllNodes, keyed by nodeId. The lambda in getChannelContList captures
     * nodeId and calls this when the callable runs.
     */
    private static ChannelContList fetchChannelContList(String nodeId) {
        return CacheManager.readChannelContList(nodeId);
    }

    /**
     * Observable.empty() completes at once without emitting. A subscriber gets onComplete only,
     * and blockingFirst() on it throws NoSuchElementException rather than returning a value.
     */
    @Override
    public Observable<PaperAbout> aboutRequest() {
        return Observable.empty();
    }

    /**
     * The params map is never read. Whatever the caller puts in it has no effect on the empty
     * result.
     */
    @Override
    public Observable<MineUsers> accreditLoginRequest(@QueryMap Map<String, String> params) {
        return Observable.empty();
    }

    @Override
    public Observable<AddAskResult> addAsk(@Query("quesId") String quesContId) {
        return Observable.empty();
    }

    /**
     * Both strings are ignored. Nothing is recorded before the empty Observable completes.
     */
    @Override
    public Observable<BaseInfo> advertiseMonitor(String advertiseSourceId, String details) {
        return Observable.empty();
    }

    @Override
    public Observable<CommentResource> askGovQuestion(String replyUserId, String quesContId, String replyContId) {
        return Observable.empty();
    }

    /**
     * Primitive long and int parameters cannot be null. Any value, including zero or negative,
     * yields the same empty Observable.
     */
    @Override
    public Observable<BaseInfo> cancelTopic(@Query("topicId") long topicId, @Query("otype") int otype) {
        return Observable.empty();
    }


    @Override
    public Observable<BaseInfo> checkCancellation() {
        return Observable.empty();
    }

    /**
     * All four verification arguments are ignored. The result never emits a CheckVerCode, so code
     * waiting on one sees only completion.
     */
    @Override
    public Observable<CheckVerCode> checkVerCode(@Query("verType") String verType, @Query("mail") String mail, @Query("verCode") String verCode, @Query("gCode") String gCode) {
        return Observable.empty();
    }

    @Override
    public Observable<CommentResource> commitApplyEnterInfo(String mobile, String email, String userName, String userTag, String intro) {
        return Observable.empty();
    }

    @Override
    public Observable<CommentResource> commitQuestion(String gUserId, String lngId, String qid, String title, String question) {
        return Observable.empty();
    }

    @Override
    public Observable<DeleteFavorite> deleteFavorite(@Query("cids") String removeIds) {
        return Observable.empty();
    }

    /**
     * filePart is neither read nor closed here, so the caller keeps ownership of the RequestBody.
     * The chunk and size strings are not parsed, so malformed numbers cause no error.
     */
    @Override
    public Observable<UploadResult> doUploadFile(String uploadUrl, String chunkPosition, String auth, String type, String bizType, String checkMD5, String fileName, String fileSize, RequestBody filePart) {
        return Observable.empty();
    }

    @Override
    public Observable<AdInfo> getAdInfo(@Url String idx) {
        return Observable.empty();
    }

    @Override
    public Observable<AdInfoList> getAdInfoList(String nodeId) {
        return Observable.empty();
    }

    /**
     * ids and type are ignored, so duplicate or empty id lists behave the same as valid ones.
     */
    @Override
    public Observable<BaseInfo> getAddFavorite(@Query("cids") String ids, @Query("type") String type) {
        return Observable.empty();
    }

    @Override
    public Observable<SnackInfo> getAdvertis(@Query("ad") String ad) {
        return Observable.empty();
    }

    @Override
    public Observable<UserInstruction> getAgreement() {
        return Observable.empty();
    }

    /**
     * This method and getAllCommentNextList both complete empty, so a first page and a following
     * page look the same to the caller.
     */
    @Override
    public Observable<CommentList> getAllCommentList(String contId) {
        return Observable.empty();
    }

    @Override
    public Observable<CommentList> getAllCommentNextList(String nextPageUrl) {
        return Observable.empty();
    }


    /**
     * One of the cache-backed reads. For type "x", the lambda calls fetchAllNodes("x"), which
     * calls CacheManager.readAllNodes("x"). A new Observable is built on each call, so each
     * subscription to a different returned Observable triggers its own read.
     */
    @Override
    public Observable<AllNodes> getAllNodes(@Query("type") String type) {
        // The read is handed over as a lambda rather than run here, so fromCallableChecked decides
        // when it runs. compose wraps the upstream, so emptyOnErrorTransformer is outermost and
        // sees anything that defaultTransformer or the read itself emits, errors included.
        return RxTransformers
                .fromCallableChecked(() -> fetchAllNodes(type))
                .compose(RxTransformers.defaultTransformer())
                .compose(RxTransformers.emptyOnErrorTransformer());
    }

    @Override
    public Observable<CommentList> getAllReplyList(String contId) {
        return Observable.empty();
    }

    @Override
    public Observable<CommentList> getAllReplyNextList(String nextPageUrl) {
        return Observable.empty();
    }

    /**
     * uid is ignored. This method and the three getAnswerDetail list variants below all complete
     * without an item.
     */
    @Override
    public Observable<ChannelContList> getAnswerDetail(String uid) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getAnswerDetailList(String uid, String askConUid) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getAnswerDetailListNextUrl(String nextPage, String uid, String askConUid) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getAnswerDetailMoreList(String uid, String askConUid) {
        return Observable.empty();
    }

    /**
     * Takes no argument, and getAskMeListNext ignores its page URL. Paging through these ends
     * after zero items.
     */
    @Override
    public Observable<ChannelContList> getAskMeList() {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getAskMeListNext(String nextPageUrl) {
        return Observable.empty();
    }

    /**
     * The keywords are not examined, so an empty or null key gives the same empty suggestion
     * stream.
     */
    @Override
    public Observable<AutoSuggest> getAutoSuggest(@Query("k") String keyWords) {
        return Observable.empty();
    }

    @Override
    public Observable<CancellationNotice> getCancellationNotice(String userInfoId) {
        return Observable.empty();
    }

    /**
     * Cache-backed like getAllNodes. nodeId is captured by the lambda and reaches
     * CacheManager.readChannelContList through fetchChannelContList. Two calls with the same
     * nodeId each build their own Observable.
     */
    @Override
    public Observable<ChannelContList> getChannelContList(@Query("n") String nodeId) {
        // Uses the same three-step chain as getAllNodes. Keeping the compose order identical means
        // errors from either source meet emptyOnErrorTransformer last.
        return RxTransformers
                .fromCallableChecked(() -> fetchChannelContList(nodeId))
                .compose(RxTransformers.defaultTransformer())
                .compose(RxTransformers.emptyOnErrorTransformer());
    }

    /**
     * The follow-up page for getChannelContList does not consult the cache. Only the first page of
     * a node comes from CacheManager, and asking for the next one completes empty.
     */
    @Override
    public Observable<ChannelContList> getChannelContListNextUrl(@Url String nextPageUrl, @Query("n") String nodeId) {
        return Observable.empty();
    }

    @Override
    public Observable<AllNodes> getChildNodes(String contId) {
        return Observable.empty();
    }

    @Override
    public Observable<CommentList> getCommentList(@Query("c") String contId) {
        return Observable.empty();
    }

    @Override
    public Observable<CommentList> getCommentListNextUrl(@Url String nextPageUrl, @Query("c") String contId) {
        return Observable.empty();
    }

    /**
     * Oppose and praise take the same arguments and both complete empty. origPraiseNum is not
     * parsed, so non-numeric text raises nothing.
     */
    @Override
    public Observable<PraiseResult> getCommentOppose(@Query("commentId") String commentId, @Query("origPraiseNum") String origPraiseNum) {
        return Observable.empty();
    }

    @Override
    public Observable<PraiseResult> getCommentPraise(@Query("commentId") String commentId, @Query("origPraiseNum") String origPraiseNum) {
        return Observable.empty();
    }

    @Override
    public Observable<ContCommentList> getContCommentList(@Query("c") String contId, @Query("ot") String contType) {
        return Observable.empty();
    }

    @Override
    public Observable<ContCommentList> getContCommentListNextUrl(@Url String nextPageUrl) {
        return Observable.empty();
    }

    /**
     * Overloaded with the two-string getContent below. Java picks by argument count, and both
     * versions return an empty Observable.
     */
    @Override
    public Observable<FenlaNiaPage> getContent(@Query("c") String contId) {
        return Observable.empty();
    }

    @Override
    public Observable<FenlaNiaPage> getContent(String uid, String uuid) {
        return Observable.empty();
    }

    @Override
    public Observable<PraiseResult> getContentPraise(@Query("c") String newsId, @Query("origPraiseNum") String origPraiseNum) {
        return Observable.empty();
    }

    /**
     * contId is ignored. No VoiceResults is ever emitted.
     */
    @Override
    public Observable<VoiceResults> getContentVoice(String contId) {
        return Observable.empty();
    }

    @Override
    public Observable<PraiseResult> getCoverPraise(@Query("c") String cid) {
        return Observable.empty();
    }

    @Override
    public Observable<UserInstruction> getDiscussAgreement() {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getFollowOrderList() {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getFollowOrderListNextUrl(String nextPage) {
        return Observable.empty();
    }

    /**
     * getFollowUser and getUnFollowUser both ignore followUserId and complete empty, so neither
     * changes anything the caller could observe.
     */
    @Override
    public Observable<FollowResultInfo> getFollowUser(@Query("followUserId") String followUserId) {
        return Observable.empty();
    }

    @Override
    public Observable<PraiseResult> getGovQuestionPraise(@Query("quesId") String lngId, @Query("origPraiseNum") String origPraiseNum) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getGovUserDetailList(String uid, String uuid) {
        return Observable.empty();
    }

    /**
     * A cache read needing no key, so a method reference replaces the lambda.
     * CacheManager.readSearchHot runs under whatever schedule fromCallableChecked applies.
     */
    @Override
    public Observable<SearchHotInfo> getHotSearchKey() {
        return RxTransformers.fromCallableChecked(CacheManager::readSearchHot)
                .compose(RxTransformers.defaultTransformer())
                .compose(RxTransformers.emptyOnErrorTransformer());
    }

    @Override
    public Observable<ImageAssemble> getImageSet(@Query("c") String newsId) {
        return Observable.empty();
    }

    /**
     * A ResponseBody is never emitted, so there is no body for the caller to close.
     */
    @Override
    public Observable<ResponseBody> getImgVerCode() {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getKnowledgeChannelContList(String uid, String uuid) {
        return Observable.empty();
    }

    @Override
    public Observable<FenlaNiaPage> getKnowledgeContent(@Query("c") String newsId) {
        return Observable.empty();
    }

    /**
     * getLetterDetails, getLetterInfo and the letter list methods that follow all complete empty,
     * whatever id or sender is passed.
     */
    @Override
    public Observable<PersonalLetter> getLetterDetails(@Query("letterId") String letterId) {
        return Observable.empty();
    }

    @Override
    public Observable<PersonalLetter> getLetterInfo(@Query("sender") String sender) {
        return Observable.empty();
    }

    @Override
    public Observable<PersonalLetter> getLetterList() {
        return Observable.empty();
    }

    @Override
    public Observable<PersonalLetter> getLetterListNextUrl(@Url String nextPage) {
        return Observable.empty();
    }

    @Override
    public Observable<CommentList> getLivingCommentList(String contId) {
        return Observable.empty();
    }

    @Override
    public Observable<CommentList> getLivingCommentListNextUrl(String nextPageUrl, String contId) {
        return Observable.empty();
    }

    /**
     * Cache-backed via CacheManager.readWelcomeInfo. It uses the same chain and the same outer
     * emptyOnErrorTransformer as the other cached reads.
     */
    @Override
    public Observable<WelcomeInfo> getLoading() {
        return RxTransformers.fromCallableChecked(CacheManager::readWelcomeInfo)
                .compose(RxTransformers.defaultTransformer())
                .compose(RxTransformers.emptyOnErrorTransformer());
    }

    /**
     * Cache-backed via CacheManager.readMineUsers. accreditLoginRequest and userEdit share the
     * MineUsers type but return empty, so this is the only method here that can yield MineUsers.
     */
    @Override
    public Observable<MineUsers> getMineUsers() {
        return RxTransformers
                .fromCallableChecked(CacheManager::readMineUsers)
                .compose(RxTransformers.defaultTransformer())
                .compose(RxTransformers.emptyOnErrorTransformer());
    }

    @Override
    public Observable<UserInfoList> getMoreSparker() {
        return Observable.empty();
    }

    @Override
    public Observable<UserInfoList> getMoreSparkerNextUrl(String nextPage) {
        return Observable.empty();
    }

    @Override
    public Observable<NewCalendar> getMorningEveningNewsCalendar(String startDate, String endDate) {
        return Observable.empty();
    }

    /**
     * Reads BraviDexData from CacheManager with no key. It uses the same three-step chain as
     * getLoading.
     */
    @Override
    public Observable<BraviDexData> getMsgMark() {
        return RxTransformers.fromCallableChecked(CacheManager::readBraviDexData)
                .compose(RxTransformers.defaultTransformer())
                .compose(RxTransformers.emptyOnErrorTransformer());
    }


    /**
     * nodeId is ignored, unlike getChannelContList, which passes the same kind of id to the cache.
     */
    @Override
    public Observable<ChannelContList> getMyCollectList(@Query("n") String nodeId) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getMyCollectListNextUrl(@Url String nextPageUrl, @Query("n") String nodeId) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getMyNewsList(String id) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getMyNewsListNextUrl(String nextPageUrl, String id) {
        return Observable.empty();
    }

    @Override
    public Observable<UserInfoList> getMyOrderUsersList() {
        return Observable.empty();
    }

    @Override
    public Observable<UserInfoList> getMyOrderUsersListNextUrl(@Url String nextPage) {
        return Observable.empty();
    }

    /**
     * isPublicStatus is not inspected, so every status value gives the same empty stream.
     * getMyQuestionNextUrl below behaves the same.
     */
    @Override
    public Observable<MineMoreCommon> getMyQuestion(@Query("ctype") String isPublicStatus) {
        return Observable.empty();
    }

    @Override
    public Observable<MineMoreCommon> getMyQuestionNextUrl(@Url String nextPage, @Query("ctype") String isPublicStatus) {

        return Observable.empty();
    }

    @Override
    public Observable<NodeContList> getNewSearch(@Query("k") String keyword, @Query("searchType") String searchType) {
        return Observable.empty();
    }

    @Override
    public Observable<NodeContList> getNewSearchNextUrl(@Url String nextPageUrl) {
        return Observable.empty();
    }

    /**
     * Overloaded with getNodeList(String, int). Both overloads ignore their arguments and complete
     * empty.
     */
    @Override
    public Observable<NodeContList> getNodeList(String nodeId) {
        return Observable.empty();
    }

    @Override
    public Observable<NodeContList> getNodeListNextUrl(String nextPageUrl, String id) {
        return Observable.empty();
    }

    /**
     * topicId, otype and origPraiseNum are all ignored. The stream completes without a
     * PraiseResult.
     */
    @Override
    public Observable<PraiseResult> getOptTopic(@Query("quesId") String topicId, @Query("otype") String otype, @Query("origPraiseNum") String origPraiseNum) {
        return Observable.empty();
    }


    @Override
    public Observable<BaseInfo> getOrderNode(@Query("n") String nodeId, @Query("oType") String oType) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getOrderUserContList() {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getOrderUserContListNextUrl(@Url String nextPage) {
        return Observable.empty();
    }

    @Override
    public Observable<NewCalendar> getPhoneRegion() {
        return Observable.empty();
    }

    @Override
    public Observable<PolsUserObject> getPolsItemList() {
        return Observable.empty();
    }

    /**
     * None of the eight comment fields is read, so long or empty content is never checked here.
     * The caller gets completion and no CommentResource.
     */
    @Override
    public Observable<CommentResource> getPostComment(@Query("ot") String ot, @Query("commentType") String commentType, @Query("c") String contId, @Query("parentId") String patentId, @Query("quoteId") String quoteId, @Query("content") String content, @Query("floor") String floor, @Query("shortcut") String shortCut) {
        return Observable.empty();
    }

    @Override
    public Observable<PushMessage> getPushMessageList() {
        return Observable.empty();
    }

    @Override
    public Observable<PushMessage> getPushMessageListNextUrl(@Url String nextPageUrl) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getReadHistory() {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getReadHistoryNextUrl(@Url String nextPageUrl) {
        return Observable.empty();
    }

    /**
     * commentIds is not split or checked. Duplicate or empty ids behave like any other.
     */
    @Override
    public Observable<BaseInfo> getRemoveComment(@Query("commentType") String commentType, @Query("commentIds") String ids) {
        return Observable.empty();
    }

    @Override
    public Observable<MineMoreCommon> getReplyMe() {
        return Observable.empty();
    }

    @Override
    public Observable<MineMoreCommon> getReplyMeNextUrl(@Url String nextPage) {
        return Observable.empty();
    }

    @Override
    public Observable<BaseInfo> getResetPwd(@Field("mail") String email, @Field("verCode") String verCode, @Field("pwd") String gUserId) {
        return Observable.empty();
    }

    @Override
    public Observable<RewardList> getRewardList(String uuid) {
        return Observable.empty();
    }

    @Override
    public Observable<RewardList> getRewardListNextUrl(String nextPage) {
        return Observable.empty();
    }

    /**
     * getSearch and getNewSearch take the same query arguments and both complete empty, as do
     * their next-URL variants.
     */
    @Override
    public Observable<NodeContList> getSearch(@Query("k") String k, @Query("searchType") String searchType) {
        return Observable.empty();
    }

    @Override
    public Observable<NodeContList> getSearchNextUrl(@Url String nextPageUrl) {
        return Observable.empty();
    }

    @Override
    public Observable<PolsUserObject> getSearchPolsItemList(String pager) {
        return Observable.empty();
    }

    @Override
    public Observable<ShopRule> getShopRule() {
        return Observable.empty();
    }

    @Override
    public Observable<UserInstruction> getSparkerAgreement() {
        return Observable.empty();
    }

    @Override
    public Observable<NodeContList> getSparkerSpecial(@Query("n") String nodeId) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getSparkerSpecialNode(@Query("n") String nodeId) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getSparkerSpecialNodeNextUrl(@Url String nextPageUrl, @Query("n") String nodeId) {
        return Observable.empty();
    }

    /**
     * sort and contId are unused. No SnackInfo is emitted.
     */
    @Override
    public Observable<SnackInfo> getStatPush(@Query("type") String sort, @Query("c") String contId) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getSubChannelContList(String uid, String uuid) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getSubChannelContListNextUrl(String nextPage, String uid, String uuid) {
        return Observable.empty();
    }

    @Override
    public Observable<SpecialObject> getSubjectDetail(@Query("c") String code) {
        return Observable.empty();
    }

    /**
     * The generic ICCResultBody<NodeObject> result is never produced. The stream only completes.
     */
    @Override
    public Observable<ICCResultBody<NodeObject>> getSubjectNextUrl(String nextPageUrl) {
        return Observable.empty();
    }

    /**
     * nodeId goes to the cache read, so each node id yields its own cached list.
     */
    @Override
    public Observable<SubjectNodeList> getSubjectNodeList(@Query("n") String nodeId) {
        // Unlike getAllNodes and getChannelContList, this captures nodeId in a lambda that calls
        // CacheManager directly, without a private helper.
        return RxTransformers.fromCallableChecked(() -> CacheManager.readSubjectNodeList(nodeId))
                .compose(RxTransformers.defaultTransformer())
                .compose(RxTransformers.emptyOnErrorTransformer());
    }


    @Override
    public Observable<TrackList> getTrackResultList(@Query("trackId") String trackId) {
        return Observable.empty();
    }

    @Override
    public Observable<FollowResultInfo> getUnFollowUser(@Query("followUserId") String followUserId) {
        return Observable.empty();
    }


    /**
     * None of the checksum, name, size or type strings is read, so no UploadInfo reaches the
     * caller.
     */
    @Override
    public Observable<UploadInfo> getUploadUrl(String checkMD5, String fileName, String fileSize, String type) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getUserContList(@Query("uid") String uid) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getUserContListNextUrl(@Url String nextPageUrl, @Query("uid") String optionUid) {
        return Observable.empty();
    }

    /**
     * uid is ignored, and the Login result type is never emitted here.
     */
    @Override
    public Observable<Login> getUserDetailInfo(String uid) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getUserDetailList(String uid, String uuid) {
        return Observable.empty();
    }

    /**
     * The five-argument getVerCode and the four-argument overload further down both complete
     * empty. Overload choice by arity changes nothing observable.
     */
    @Override
    public Observable<BaseInfo> getVerCode(String verType, String mail, String verCode, String sname, String gCode) {
        return Observable.empty();
    }

    @Override
    public Observable<Vericodek> getVericodek() {
        return Observable.empty();
    }

    @Override
    public Observable<FenlaNiaPage> getVideoContent(@Query("c") String contId) {
        return Observable.empty();
    }

    @Override
    public Observable<SnackInfo> getVideoIntegral(@Query("contId") String contId) {
        return Observable.empty();
    }

    @Override
    public Observable<LiveDetailPage> getVideoLive(@Query("c") String contId) {
        return Observable.empty();
    }

    @Override
    public Observable<LiveDetailPage> getVideoLiveNextUrl(@Url String nextPageUrl, @Query("c") String contId) {
        return Observable.empty();
    }

    @Override
    public Observable<FenlaNiaPage> getZxqzdNewsContent(String uid) {
        return Observable.empty();
    }

    @Override
    public Observable<AllNodes> getparkerSecondFloor(@Query("n") String nodeName) {
        return Observable.empty();
    }

    /**
     * Credentials passed in are not retained or read. The returned stream completes without a
     * Login.
     */
    @Override
    public Observable<Login> loginRequest(@Field("loginName") String loginName, @Field("pwd") String pwd, @Field("verType") String verType, @Field("verCode") String verCode) {
        return Observable.empty();
    }

    @Override
    public Observable<BaseInfo> logoutRequest(@QueryMap Map<String, String> query) {
        return Observable.empty();
    }

    /**
     * token, mac and operateType are ignored. The call has no side effect before completion.
     */
    @Override
    public Observable<BaseInfo> msgPushApn(@Query(value = "token") String token,@Query(value = "mac") String mac,@Query(value = "operateType") String operateType) {
        return Observable.empty();
    }

    @Override
    public Observable<PersonInfo> personInfoRequest() {
        return Observable.empty();
    }

    @Override
    public Observable<BaseInfo> postKnowledgeNew(String uid) {
        return Observable.empty();
    }

    @Override
    public Observable<BaseInfo> postPwd(@Query("pwd") String pwd, @Query("oldPwd") String oldPwd) {
        return Observable.empty();
    }

    @Override
    public Observable<BaseInfo> publishTopic(@Field("title") String title, @Field("content") String content, @Field("n") String nodes, @Field("topicId") String topicId, @Field("imageId") long logId, @Field("imgCount") String imgCount) {
        return Observable.empty();
    }

    /**
     * The tags list is not iterated, so null or empty lists behave like non-empty ones.
     */
    @Override
    public Observable<BaseInfo> recDislike(String contId, List<String> tags) {
        return Observable.empty();
    }

    @Override
    public Observable<Login> registerRequest(@Field("mail") String mail, @Field("verCode") String verCode, @Field("sname") String sname, @Field("pwd") String pwd, @Query("gCode") String gCode) {
        return Observable.empty();
    }

    /**
     * num is a primitive int and is never checked. Zero or negative counts give the same empty
     * PayInfo stream.
     */
    @Override
    public Observable<PayInfo> rewardForPay(String payId, String rewardBill, int num) {
        return Observable.empty();
    }


    @Override
    public Observable<GcodeBaseInfo> setNewPwd(String email, String verCode, String newPwd, String gCode) {
        return Observable.empty();
    }


    @Override
    public Observable<SnackInfo> shareLog(@Query("weiboType") String weiboType, @Query("shareType") String shareType, @Query("objectType") String objectType, @Query("objectId") String objectId) {
        return Observable.empty();
    }

    /**
     * The builder map is not read or copied. The caller may keep changing it afterwards.
     */
    @Override
    public Observable<BaseInfo> sparkerApplyRequest(Map<String, String> builder) {
        return Observable.empty();
    }

    @Override
    public Observable<BaseInfo> uploadLecture(String mobile, String email, String userName, String userTag, String resourceUrl) {
        return Observable.empty();
    }


    @Override
    public Observable<MineUsers> userEdit(@QueryMap Map<String, String> query) {
        return Observable.empty();

    }

    @Override
    public Observable<BaseInfo> userSuggestNewRequest(@Field("title") String title, @Field("suggest") String suggest, @Field("mobile") String email, @Field("imageIds") String imgUrl, @Field("videoIds") String videoUrl, @Field("infoType") String infoType, @Field("isAnonymous") String isAnonymous) {
        return Observable.empty();
    }

    @Override
    public Observable<BaseInfo> userSuggestRequest(@Field("suggest") String suggest, @Field("email") String email, @Field("mobile") String mobile, @Field("imageIds") String imgUrl, @Field("infoType") String infoType) {
        return Observable.empty();
    }

    /**
     * Overloads the three-string askGovQuestion. With two arguments Java selects this one, and
     * both complete empty.
     */
    @Override
    public Observable<CommentResource> askGovQuestion(@Query("c") String lngId, @Query("content") String content) {
        return Observable.empty();

    }

    /**
     * The two-argument deleteFavorite adds type. Like the one-argument form, it completes without
     * a DeleteFavorite.
     */
    @Override
    public Observable<DeleteFavorite> deleteFavorite(@Query("cids") String ids, @Query("type") String type) {
        return Observable.empty();
    }

    @Override
    public Observable<ChannelContList> getGovUserDetailList(String uid, String uuid, String type) {
        return Observable.empty();
    }

    @Override
    public Observable<ImageAssemble> getImageSet(String uid, String type) {
        return Observable.empty();
    }

    @Override
    public Observable<FenlaNiaPage> getKnowledgeContent(String lngId, String type) {
        return Observable.empty();

    }

    /**
     * Overloads the no-argument getMoreSparker. The userName value is ignored.
     */
    @Override
    public Observable<UserInfoList> getMoreSparker(@Query("userName") String dataStick) {
        return Observable.empty();
    }

    /**
     * offset is a primitive int and is not range-checked. Any value, negative included, yields the
     * same empty stream.
     */
    @Override
    public Observable<NodeContList> getNodeList(String nodeId, int offset) {
        return Observable.empty();
    }

    @Override
    public Observable<PolsUserObject> getPolsItemList(String id) {
        return Observable.empty();
    }

    @Override
    public Observable<SpecialObject> getSubjectDetail(String code, String type) {
        return Observable.empty();

    }

    @Override
    public Observable<ChannelContList> getUserDetailList(String uid, String uuid, String oid) {
        return Observable.empty();
    }

    @Override
    public Observable<BaseInfo> getVerCode(String verType, String mail, String verCode, String gCode) {
        return Observable.empty();
    }


    @Override
    public Observable<FenlaNiaPage> getVideoContent(String contId, String pre) {
        return Observable.empty();

    }

    @Override
    public Observable<LiveDetailPage> getVideoLive(String contId, String barsId) {
        return Observable.empty();

    }

    /**
     * Overloads the cache-backed getSubjectNodeList. A call with two arguments resolves here and
     * always completes empty, while the one-argument call reads CacheManager. Adding an idx
     * argument at a call site therefore changes the result.
     */
    @Override
    public Observable<SubjectNodeList> getSubjectNodeList(@Url String idx, @Query("n") String nodeId) {
        return Observable.empty();
    }

    /**
     * Returns null instead of a Call. A caller has to test the result before calling execute or
     * enqueue on it.
     */
    @Override
    public Call<ResponseBody> downloadFile(String url) {
        return null;
    }
}
