/*
 * Holds one content item of a list as mostly string fields plus nested item, node, video, ad and
 * user objects, and carries it across Android components as a Parcelable. Items nest: childList,
 * childList2 and answerList hold further ListContObject instances, and floatCont and hotSparker
 * each hold one, so equals, hashCode and parceling all recurse through that tree. writeToParcel
 * and the Parcel constructor must name fields in the same order with matching write and read
 * calls, since a Parcel stores no field names. autoPlay, isFavorited, images and videoInfo live
 * only in memory: they are neither parceled, compared nor hashed.
 */
package cn.daltefen.solbevia.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import cn.daltefen.solbevia.bean.pols.UserQuestionModel;

import java.util.ArrayList;

/**
 * The annotation only silences Android lint's check on the Parcelable creator; a public static
 * CREATOR is still declared below. Cloneable lets Object.clone copy the object, and that copy is
 * shallow, so nested lists and objects would be shared between original and copy.
 */
@SuppressLint("ParcelCreator")
public class ListContObject implements Parcelable, Cloneable {

    /**
     * Private, but treated like the package-private fields: it is parceled with writeParcelable
     * near the end of the sequence and takes part in equals and hashCode.
     */
    private ChannelContList commentInfo;

    /**
     * Parceled with writeParcelable, so a null value survives the round trip as null.
     */
    private ShareInfo shareInfo;//分享信息

    /**
     * Boxed rather than primitive, so it starts as false but can become null through
     * setPraised(null) or when readValue in the Parcel constructor yields null; equals and
     * hashCode both check for null before using it.
     */
    Boolean isPraised = false;//是否点赞 true表示是 false否
    /**
     * Private yet parceled and compared like the other fields; keep its write and read calls in
     * the same position in both parcel methods.
     */
    private String forwordTab;
    String contId;//内容id
    /**
     * Kept apart from contId; both are compared in equals, so two items with the same contId but
     * different id are not equal.
     */
    private String id;
    String topicId;//专题id
    String nodeId;//节点id
    String pubTime;//发布时间
    String pic;//原始图
    String picNew;//新图
    String name;
    CommentObject hotQaInfo;
    TopicInfo hotTopic;//热门专题
    String interactionNum;
    /**
     * Not written to the Parcel and not used by equals or hashCode, so a value set here is lost
     * after a Parcel round trip and never makes two items differ.
     */
    private String autoPlay;//是否自动播放
    String commentNum;//评论数
    NodeObject nodeInfo;
    NodeObject channelNodeObject;//频道信息
    /**
     * Each element is itself a ListContObject, written with writeTypedList and rebuilt with this
     * class's CREATOR, so element order survives and a null list comes back as null rather than
     * empty.
     */
    ArrayList<ListContObject> childList;//子内容列表
    /**
     * A second, independent list of the same element type, parceled right after childList with the
     * same typed-list calls; the two lists are never merged or checked against each other here.
     */
    ArrayList<ListContObject> childList2;//子内容列表
    String link;
    String cornerLabel;//角标文案
    String cornerLabelDesc;//角标描述
    String watermark;
    String cardMode;
    String forwordType;//跳转类型
    String forwordNodeId;//跳转节点id
    String imageNum;//图片数量
    String title;//标题
    String parentNodeId;//父id
    String adUrl;//广告的跳转地址
    String duration;//视频时长
    /**
     * A string flag kept apart from childList; nothing in this class sets it from the list or the
     * list from it, so callers must keep the two consistent themselves.
     */
    String isChildList;
    String isLoadAdSuccess;
    String isHot;//是否是热点
    String headPic;//头像
    NodeObject floatNode;
    /**
     * A single nested item of this same class, parceled with writeParcelable, which records the
     * concrete class name, so a subclass instance comes back as that subclass. It must not point
     * back to an item that contains it, or equals, hashCode and writeToParcel would recurse
     * without end.
     */
    ListContObject floatCont;
    String hitCont;
    VideoObject videos;
    /**
     * Private and held only in memory: not parceled, not compared, not hashed, so it reads as null
     * on an item rebuilt from a Parcel.
     */
    private String isFavorited;//是否被收藏
    AdContInfo adContInfo;//广告内容体
    String liveType;//直播状态
    String liveTypeStr;//直播状态（文案）
    String praiseTimes;//点赞数
    String closePraise;//是否关闭点赞
    AdInfo adInfo;//广告信息
    ArrayList<VideoRecom> videoRecom;//推荐视频
    NodeObject govAffairsNum;
    String hideVideoFlag;
    String newPic;
    String smallPic;//小图
    String coverType;//封面样式
    String imgCardMode;
    String isOutForword;//是否是外链
    GovContObject hotGovInfo;//政务内容
    String publishTime;//发布时间
    LiveNodeInfo liveNodeInfo;//直播状态信息
    String haveVideo;//是否有视频
    /**
     * Parceled with writeInt and added directly into the hash; it stays 0 unless set.
     */
    int tabPosition;
    String parentChannelId;//父频道
    String categoryName;
    String content;//内容
    String hitTitle;
    String hitSummary;
    /**
     * Parceled as one byte, 1 for true and 0 for false, and read back as true for any non-zero
     * byte.
     */
    boolean isOffline;//是否离线
    String unzipPath;//解压路径

    String videoCount;//视频数量
    String imageSetCount;//图集数量
    private String prefix;//前置文案
    String praiseStyle;//点赞样式

    String shareUrl;//分享链接

    String nightPic;//夜间图
    /**
     * An int rather than a string, so it defaults to 0; parceled with writeInt.
     */
    int itemType;
    String summary;
    String adPic;//广告图
    String adPicN;//广告图
    /**
     * Kept as strings like the other dimensions; nothing in this class parses them or derives
     * picScale from them.
     */
    String picHeight;
    String picWidth;
    /**
     * Compared with Float.compare in equals, so 0.0f and -0.0f count as different values while NaN
     * equals NaN.
     */
    float picScale;
    /**
     * Another single nested item of this class; like floatCont it is parceled with writeParcelable
     * and compared recursively, so it must not lead back to this item.
     */
    ListContObject hotSparker;//热点数据
    ArrayList<RecTag> recTags;//推荐标签
    /**
     * Plain int defaulting to 0; parceled with writeInt and added directly into the hash.
     */
    int dislikeState;//不喜欢的状态
    /**
     * A long, so hashCode folds its upper and lower 32 bits together before mixing it in.
     */
    long progress;//播放进度
    boolean isFromComment;//是否从评论去的
    String referer;//来源
    String isSelfRecommend;//是否是自荐作者
    String concernNum;//关注人数
    String status;//状态
    CommentObject comment;//回复内容
    String parentId;
    String isRead;//是否已读
    /**
     * Elements are ListContObject instances parceled with writeTypedList, the same way as
     * childList, so subclass elements come back as plain ListContObject.
     */
    ArrayList<ListContObject> answerList;//回答列表
    UserQuestionModel userQuestion;//提问数据
    boolean toComment;//是否跳评

    /**
     * Private but parceled and compared like the package-private string fields.
     */
    private String surplusCount;
    private String myAnswer;//我要回答的回答内容
    private String topName;//榜单名称
    UserInfo userInfo;//用户信息
    /**
     * Private and held only in memory; not parceled or compared, so an item rebuilt from a Parcel
     * has no images list.
     */
    private ArrayList<ImageBody> images;//图集
    /**
     * Private and held only in memory, like images; it is read back as null after a Parcel round
     * trip and never affects equals or hashCode.
     */
    private VideoBody videoInfo;//视频

    /**
     * Compares two items field by field and returns false at the first difference. Primitive
     * fields are checked first because they are cheapest, then each object field with a null-safe
     * equals. Nested items and lists compare by calling their own equals, so two items are equal
     * only if their whole trees match. autoPlay, isFavorited, images and videoInfo are not
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain ListContObject even if every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ListContObject object = (ListContObject) o;

        // Primitive comparisons run before any string or object comparison, so a cheap mismatch
        // ends the method without walking nested lists.
        if (tabPosition != object.tabPosition) {
            return false;
        }
        if (isOffline != object.isOffline) {
            return false;
        }
        if (itemType != object.itemType) {
            return false;
        }
        // Float.compare returns 0 for NaN against NaN and non-zero for 0.0f against -0.0f, unlike
        // the == operator; hashCode must stay consistent with this choice.
        if (Float.compare(object.picScale, picScale) != 0) {
            return false;
        }
        if (dislikeState != object.dislikeState) {
            return false;
        }
        if (progress != object.progress) {
            return false;
        }
        if (isFromComment != object.isFromComment) {
            return false;
        }
        if (toComment != object.toComment) {
            return false;
        }
        // Each object check follows one pattern: if this side is non-null use its equals,
        // otherwise require the other side to be null too; so null equals null, and null never
        // equals a value.
        if (contId != null ? !contId.equals(object.contId) : object.contId != null) {
            return false;
        }
        if (topicId != null ? !topicId.equals(object.topicId) : object.topicId != null) {
            return false;
        }
        if (nodeId != null ? !nodeId.equals(object.nodeId) : object.nodeId != null) {
            return false;
        }
        if (pubTime != null ? !pubTime.equals(object.pubTime) : object.pubTime != null) {
            return false;
        }
        if (pic != null ? !pic.equals(object.pic) : object.pic != null) {
            return false;
        }
        if (picNew != null ? !picNew.equals(object.picNew) : object.picNew != null) {
            return false;
        }
        if (name != null ? !name.equals(object.name) : object.name != null) {
            return false;
        }
        if (hotQaInfo != null ? !hotQaInfo.equals(object.hotQaInfo) : object.hotQaInfo != null) {
            return false;
        }
        if (hotTopic != null ? !hotTopic.equals(object.hotTopic) : object.hotTopic != null) {
            return false;
        }
        if (interactionNum != null ? !interactionNum.equals(object.interactionNum) : object.interactionNum != null) {
            return false;
        }
        if (commentNum != null ? !commentNum.equals(object.commentNum) : object.commentNum != null) {
            return false;
        }
        if (nodeInfo != null ? !nodeInfo.equals(object.nodeInfo) : object.nodeInfo != null) {
            return false;
        }
        if (channelNodeObject != null ? !channelNodeObject.equals(object.channelNodeObject) : object.channelNodeObject != null) {
            return false;
        }
        // ArrayList.equals compares size and then each pair of elements in order with their
        // equals, which re-enters this method for every child item.
        if (childList != null ? !childList.equals(object.childList) : object.childList != null) {
            return false;
        }
        if (childList2 != null ? !childList2.equals(object.childList2) : object.childList2 != null) {
            return false;
        }
        if (link != null ? !link.equals(object.link) : object.link != null) {
            return false;
        }
        if (cornerLabel != null ? !cornerLabel.equals(object.cornerLabel) : object.cornerLabel != null) {
            return false;
        }
        if (cornerLabelDesc != null ? !cornerLabelDesc.equals(object.cornerLabelDesc) : object.cornerLabelDesc != null) {
            return false;
        }
        if (watermark != null ? !watermark.equals(object.watermark) : object.watermark != null) {
            return false;
        }
        if (cardMode != null ? !cardMode.equals(object.cardMode) : object.cardMode != null) {
            return false;
        }
        if (forwordType != null ? !forwordType.equals(object.forwordType) : object.forwordType != null) {
            return false;
        }
        if (forwordNodeId != null ? !forwordNodeId.equals(object.forwordNodeId) : object.forwordNodeId != null) {
            return false;
        }
        if (imageNum != null ? !imageNum.equals(object.imageNum) : object.imageNum != null) {
            return false;
        }
        if (title != null ? !title.equals(object.title) : object.title != null) {
            return false;
        }
        if (parentNodeId != null ? !parentNodeId.equals(object.parentNodeId) : object.parentNodeId != null) {
            return false;
        }
        if (adUrl != null ? !adUrl.equals(object.adUrl) : object.adUrl != null) {
            return false;
        }
        if (duration != null ? !duration.equals(object.duration) : object.duration != null) {
            return false;
        }
        if (isChildList != null ? !isChildList.equals(object.isChildList) : object.isChildList != null) {
            return false;
        }
        if (isLoadAdSuccess != null ? !isLoadAdSuccess.equals(object.isLoadAdSuccess) : object.isLoadAdSuccess != null) {
            return false;
        }
        if (isHot != null ? !isHot.equals(object.isHot) : object.isHot != null) {
            return false;
        }
        if (headPic != null ? !headPic.equals(object.headPic) : object.headPic != null) {
            return false;
        }
        if (floatNode != null ? !floatNode.equals(object.floatNode) : object.floatNode != null) {
            return false;
        }
        // Recurses into the nested item's equals; a chain of floatCont references is walked to its
        // end.
        if (floatCont != null ? !floatCont.equals(object.floatCont) : object.floatCont != null) {
            return false;
        }
        if (hitCont != null ? !hitCont.equals(object.hitCont) : object.hitCont != null) {
            return false;
        }
        if (videos != null ? !videos.equals(object.videos) : object.videos != null) {
            return false;
        }
        if (adContInfo != null ? !adContInfo.equals(object.adContInfo) : object.adContInfo != null) {
            return false;
        }
        if (liveType != null ? !liveType.equals(object.liveType) : object.liveType != null) {
            return false;
        }
        if (liveTypeStr != null ? !liveTypeStr.equals(object.liveTypeStr) : object.liveTypeStr != null) {
            return false;
        }
        if (praiseTimes != null ? !praiseTimes.equals(object.praiseTimes) : object.praiseTimes != null) {
            return false;
        }
        if (closePraise != null ? !closePraise.equals(object.closePraise) : object.closePraise != null) {
            return false;
        }
        // isPraised is a boxed Boolean that can be null, so it uses the same null-safe pattern as
        // the string fields instead of a primitive comparison.
        if (isPraised != null ? !isPraised.equals(object.isPraised) : object.isPraised != null) {
            return false;
        }
        if (adInfo != null ? !adInfo.equals(object.adInfo) : object.adInfo != null) {
            return false;
        }
        if (videoRecom != null ? !videoRecom.equals(object.videoRecom) : object.videoRecom != null) {
            return false;
        }
        if (govAffairsNum != null ? !govAffairsNum.equals(object.govAffairsNum) : object.govAffairsNum != null) {
            return false;
        }
        if (hideVideoFlag != null ? !hideVideoFlag.equals(object.hideVideoFlag) : object.hideVideoFlag != null) {
            return false;
        }
        if (newPic != null ? !newPic.equals(object.newPic) : object.newPic != null) {
            return false;
        }
        if (smallPic != null ? !smallPic.equals(object.smallPic) : object.smallPic != null) {
            return false;
        }
        if (coverType != null ? !coverType.equals(object.coverType) : object.coverType != null) {
            return false;
        }
        if (imgCardMode != null ? !imgCardMode.equals(object.imgCardMode) : object.imgCardMode != null) {
            return false;
        }
        if (isOutForword != null ? !isOutForword.equals(object.isOutForword) : object.isOutForword != null) {
            return false;
        }
        if (hotGovInfo != null ? !hotGovInfo.equals(object.hotGovInfo) : object.hotGovInfo != null) {
            return false;
        }
        if (publishTime != null ? !publishTime.equals(object.publishTime) : object.publishTime != null) {
            return false;
        }
        if (liveNodeInfo != null ? !liveNodeInfo.equals(object.liveNodeInfo) : object.liveNodeInfo != null) {
            return false;
        }
        if (haveVideo != null ? !haveVideo.equals(object.haveVideo) : object.haveVideo != null) {
            return false;
        }
        if (parentChannelId != null ? !parentChannelId.equals(object.parentChannelId) : object.parentChannelId != null) {
            return false;
        }
        if (categoryName != null ? !categoryName.equals(object.categoryName) : object.categoryName != null) {
            return false;
        }
        if (content != null ? !content.equals(object.content) : object.content != null) {
            return false;
        }
        if (hitTitle != null ? !hitTitle.equals(object.hitTitle) : object.hitTitle != null) {
            return false;
        }
        if (hitSummary != null ? !hitSummary.equals(object.hitSummary) : object.hitSummary != null) {
            return false;
        }
        if (unzipPath != null ? !unzipPath.equals(object.unzipPath) : object.unzipPath != null) {
            return false;
        }
        if (shareUrl != null ? !shareUrl.equals(object.shareUrl) : object.shareUrl != null) {
            return false;
        }
        if (nightPic != null ? !nightPic.equals(object.nightPic) : object.nightPic != null) {
            return false;
        }
        if (userInfo != null ? !userInfo.equals(object.userInfo) : object.userInfo != null) {
            return false;
        }
        if (summary != null ? !summary.equals(object.summary) : object.summary != null) {
            return false;
        }
        if (adPic != null ? !adPic.equals(object.adPic) : object.adPic != null) {
            return false;
        }
        if (adPicN != null ? !adPicN.equals(object.adPicN) : object.adPicN != null) {
            return false;
        }
        if (picHeight != null ? !picHeight.equals(object.picHeight) : object.picHeight != null) {
            return false;
        }
        if (picWidth != null ? !picWidth.equals(object.picWidth) : object.picWidth != null) {
            return false;
        }
        if (hotSparker != null ? !hotSparker.equals(object.hotSparker) : object.hotSparker != null) {
            return false;
        }
        if (recTags != null ? !recTags.equals(object.recTags) : object.recTags != null) {
            return false;
        }
        if (referer != null ? !referer.equals(object.referer) : object.referer != null) {
            return false;
        }
        if (isSelfRecommend != null ? !isSelfRecommend.equals(object.isSelfRecommend) : object.isSelfRecommend != null) {
            return false;
        }
        if (concernNum != null ? !concernNum.equals(object.concernNum) : object.concernNum != null) {
            return false;
        }
        if (status != null ? !status.equals(object.status) : object.status != null) {
            return false;
        }
        if (comment != null ? !comment.equals(object.comment) : object.comment != null) {
            return false;
        }
        if (parentId != null ? !parentId.equals(object.parentId) : object.parentId != null) {
            return false;
        }
        if (isRead != null ? !isRead.equals(object.isRead) : object.isRead != null) {
            return false;
        }
        if (answerList != null ? !answerList.equals(object.answerList) : object.answerList != null) {
            return false;
        }
        if (userQuestion != null ? !userQuestion.equals(object.userQuestion) : object.userQuestion != null) {
            return false;
        }
        if (commentInfo != null ? !commentInfo.equals(object.commentInfo) : object.commentInfo != null) {
            return false;
        }
        if (id != null ? !id.equals(object.id) : object.id != null) {
            return false;
        }
        if (forwordTab != null ? !forwordTab.equals(object.forwordTab) : object.forwordTab != null) {
            return false;
        }
        if (shareInfo != null ? !shareInfo.equals(object.shareInfo) : object.shareInfo != null) {
            return false;
        }
        if (surplusCount != null ? !surplusCount.equals(object.surplusCount) : object.surplusCount != null) {
            return false;
        }
        if (myAnswer != null ? !myAnswer.equals(object.myAnswer) : object.myAnswer != null) {
            return false;
        }
        if (topName != null ? !topName.equals(object.topName) : object.topName != null) {
            return false;
        }
        if (videoCount != null ? !videoCount.equals(object.videoCount) : object.videoCount != null) {
            return false;
        }
        if (imageSetCount != null ? !imageSetCount.equals(object.imageSetCount) : object.imageSetCount != null) {
            return false;
        }
        if (praiseStyle != null ? !praiseStyle.equals(object.praiseStyle) : object.praiseStyle != null) {
            return false;
        }
        // The final field is compared as the return value itself, so reaching this line means
        // every earlier check passed.
        return prefix != null ? prefix.equals(object.prefix) : object.prefix == null;
    }

    /**
     * Builds the hash by the usual multiply-by-31 chain over the same fields equals compares, so
     * equal items always get equal hashes. Every field is mutable, so changing one after an item
     * is put into a HashMap or HashSet changes its hash and the collection can no longer find it.
     * Nested items and lists are hashed recursively.
     */
    @Override
    public int hashCode() {
        // Seeds the chain with contId's hash or 0 for null; for example contId "a" gives 97, and a
        // null topicId on the next line makes it 31 * 97 + 0 = 3007.
        int result = contId != null ? contId.hashCode() : 0;
        result = 31 * result + (topicId != null ? topicId.hashCode() : 0);
        result = 31 * result + (nodeId != null ? nodeId.hashCode() : 0);
        result = 31 * result + (pubTime != null ? pubTime.hashCode() : 0);
        result = 31 * result + (pic != null ? pic.hashCode() : 0);
        result = 31 * result + (picNew != null ? picNew.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (hotQaInfo != null ? hotQaInfo.hashCode() : 0);
        result = 31 * result + (hotTopic != null ? hotTopic.hashCode() : 0);
        result = 31 * result + (interactionNum != null ? interactionNum.hashCode() : 0);
        result = 31 * result + (commentNum != null ? commentNum.hashCode() : 0);
        result = 31 * result + (nodeInfo != null ? nodeInfo.hashCode() : 0);
        result = 31 * result + (channelNodeObject != null ? channelNodeObject.hashCode() : 0);
        // ArrayList.hashCode combines the hashes of all elements, which calls this method for each
        // child item in turn.
        result = 31 * result + (childList != null ? childList.hashCode() : 0);
        result = 31 * result + (childList2 != null ? childList2.hashCode() : 0);
        result = 31 * result + (link != null ? link.hashCode() : 0);
        result = 31 * result + (cornerLabel != null ? cornerLabel.hashCode() : 0);
        result = 31 * result + (cornerLabelDesc != null ? cornerLabelDesc.hashCode() : 0);
        result = 31 * result + (watermark != null ? watermark.hashCode() : 0);
        result = 31 * result + (cardMode != null ? cardMode.hashCode() : 0);
        result = 31 * result + (forwordType != null ? forwordType.hashCode() : 0);
        result = 31 * result + (forwordNodeId != null ? forwordNodeId.hashCode() : 0);
        result = 31 * result + (imageNum != null ? imageNum.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (parentNodeId != null ? parentNodeId.hashCode() : 0);
        result = 31 * result + (adUrl != null ? adUrl.hashCode() : 0);
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        result = 31 * result + (isChildList != null ? isChildList.hashCode() : 0);
        result = 31 * result + (isLoadAdSuccess != null ? isLoadAdSuccess.hashCode() : 0);
        result = 31 * result + (isHot != null ? isHot.hashCode() : 0);
        result = 31 * result + (headPic != null ? headPic.hashCode() : 0);
        result = 31 * result + (floatNode != null ? floatNode.hashCode() : 0);
        result = 31 * result + (floatCont != null ? floatCont.hashCode() : 0);
        result = 31 * result + (hitCont != null ? hitCont.hashCode() : 0);
        result = 31 * result + (videos != null ? videos.hashCode() : 0);
        result = 31 * result + (adContInfo != null ? adContInfo.hashCode() : 0);
        result = 31 * result + (liveType != null ? liveType.hashCode() : 0);
        result = 31 * result + (liveTypeStr != null ? liveTypeStr.hashCode() : 0);
        result = 31 * result + (praiseTimes != null ? praiseTimes.hashCode() : 0);
        result = 31 * result + (closePraise != null ? closePraise.hashCode() : 0);
        // Boolean.hashCode gives 1231 for true and 1237 for false, and null adds 0, so the three
        // states of isPraised hash differently.
        result = 31 * result + (isPraised != null ? isPraised.hashCode() : 0);
        result = 31 * result + (adInfo != null ? adInfo.hashCode() : 0);
        result = 31 * result + (videoRecom != null ? videoRecom.hashCode() : 0);
        result = 31 * result + (govAffairsNum != null ? govAffairsNum.hashCode() : 0);
        result = 31 * result + (hideVideoFlag != null ? hideVideoFlag.hashCode() : 0);
        result = 31 * result + (newPic != null ? newPic.hashCode() : 0);
        result = 31 * result + (smallPic != null ? smallPic.hashCode() : 0);
        result = 31 * result + (coverType != null ? coverType.hashCode() : 0);
        result = 31 * result + (imgCardMode != null ? imgCardMode.hashCode() : 0);
        result = 31 * result + (isOutForword != null ? isOutForword.hashCode() : 0);
        result = 31 * result + (hotGovInfo != null ? hotGovInfo.hashCode() : 0);
        result = 31 * result + (publishTime != null ? publishTime.hashCode() : 0);
        result = 31 * result + (liveNodeInfo != null ? liveNodeInfo.hashCode() : 0);
        result = 31 * result + (haveVideo != null ? haveVideo.hashCode() : 0);
        // Int fields are added without conversion; tabPosition 2 adds 2 after the multiply.
        result = 31 * result + tabPosition;
        result = 31 * result + (parentChannelId != null ? parentChannelId.hashCode() : 0);
        result = 31 * result + (categoryName != null ? categoryName.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (hitTitle != null ? hitTitle.hashCode() : 0);
        result = 31 * result + (hitSummary != null ? hitSummary.hashCode() : 0);
        // Primitive booleans add 1 for true and 0 for false.
        result = 31 * result + (isOffline ? 1 : 0);
        result = 31 * result + (unzipPath != null ? unzipPath.hashCode() : 0);
        result = 31 * result + (shareUrl != null ? shareUrl.hashCode() : 0);
        result = 31 * result + (nightPic != null ? nightPic.hashCode() : 0);
        result = 31 * result + itemType;
        result = 31 * result + (userInfo != null ? userInfo.hashCode() : 0);
        result = 31 * result + (summary != null ? summary.hashCode() : 0);
        result = 31 * result + (adPic != null ? adPic.hashCode() : 0);
        result = 31 * result + (adPicN != null ? adPicN.hashCode() : 0);
        result = 31 * result + (picHeight != null ? picHeight.hashCode() : 0);
        result = 31 * result + (picWidth != null ? picWidth.hashCode() : 0);
        // 0.0f and -0.0f both test equal to +0.0f here and add 0; any other value adds its bit
        // pattern, for example 1.5f adds 0x3FC00000, which is 1069547520. equals treats 0.0f and
        // -0.0f as different, which only lets unequal items share a hash and keeps equal items
        // hashing alike.
        result = 31 * result + (picScale != +0.0f ? Float.floatToIntBits(picScale) : 0);
        result = 31 * result + (hotSparker != null ? hotSparker.hashCode() : 0);
        result = 31 * result + (recTags != null ? recTags.hashCode() : 0);
        result = 31 * result + dislikeState;
        // Folds the long into an int by XOR of its high and low halves: progress 5000 has a zero
        // high half and adds 5000, while progress -1 gives 0xFFFFFFFF ^ 0xFFFFFFFF in the low half
        // and adds 0.
        result = 31 * result + (int) (progress ^ (progress >>> 32));
        result = 31 * result + (isFromComment ? 1 : 0);
        result = 31 * result + (referer != null ? referer.hashCode() : 0);
        result = 31 * result + (isSelfRecommend != null ? isSelfRecommend.hashCode() : 0);
        result = 31 * result + (concernNum != null ? concernNum.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (comment != null ? comment.hashCode() : 0);
        result = 31 * result + (parentId != null ? parentId.hashCode() : 0);
        result = 31 * result + (isRead != null ? isRead.hashCode() : 0);
        result = 31 * result + (answerList != null ? answerList.hashCode() : 0);
        result = 31 * result + (userQuestion != null ? userQuestion.hashCode() : 0);
        result = 31 * result + (toComment ? 1 : 0);
        result = 31 * result + (commentInfo != null ? commentInfo.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (forwordTab != null ? forwordTab.hashCode() : 0);
        result = 31 * result + (shareInfo != null ? shareInfo.hashCode() : 0);
        result = 31 * result + (surplusCount != null ? surplusCount.hashCode() : 0);
        result = 31 * result + (myAnswer != null ? myAnswer.hashCode() : 0);
        result = 31 * result + (topName != null ? topName.hashCode() : 0);
        result = 31 * result + (prefix != null ? prefix.hashCode() : 0);
        result = 31 * result + (videoCount != null ? videoCount.hashCode() : 0);
        result = 31 * result + (imageSetCount != null ? imageSetCount.hashCode() : 0);
        result = 31 * result + (praiseStyle != null ? praiseStyle.hashCode() : 0);
        return result;
    }

    /**
     * Leaves every field at its default: null for objects and strings, 0 or false for primitives,
     * with isPraised starting as false from its field initializer.
     */
    public ListContObject() {
    }

    /**
     * Returns 0 because nothing written by writeToParcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every parceled field in a fixed order that the Parcel constructor reads back in the
     * same order; adding, removing or moving a field here without the same change there shifts
     * every later read and corrupts the item. autoPlay, isFavorited, images and videoInfo are not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contId);
        dest.writeString(this.topicId);
        dest.writeString(this.nodeId);
        dest.writeString(this.pubTime);
        dest.writeString(this.pic);
        dest.writeString(this.picNew);
        dest.writeString(this.name);
        // writeParcelable records the object's class name before its contents and writes a null
        // marker when the field is null, so the reader can rebuild the exact class or get null
        // back.
        dest.writeParcelable(this.hotQaInfo, flags);
        dest.writeParcelable(this.hotTopic, flags);
        dest.writeString(this.interactionNum);
        dest.writeString(this.commentNum);
        dest.writeParcelable(this.nodeInfo, flags);
        dest.writeParcelable(this.channelNodeObject, flags);
        // writeTypedList writes the size and then each element's own writeToParcel without a class
        // name; a null list is written as a length of -1.
        dest.writeTypedList(this.childList);
        dest.writeTypedList(this.childList2);
        dest.writeString(this.link);
        dest.writeString(this.cornerLabel);
        dest.writeString(this.cornerLabelDesc);
        dest.writeString(this.watermark);
        dest.writeString(this.cardMode);
        dest.writeString(this.forwordType);
        dest.writeString(this.forwordNodeId);
        dest.writeString(this.imageNum);
        dest.writeString(this.title);
        dest.writeString(this.parentNodeId);
        dest.writeString(this.adUrl);
        dest.writeString(this.duration);
        dest.writeString(this.isChildList);
        dest.writeString(this.isLoadAdSuccess);
        dest.writeString(this.isHot);
        dest.writeString(this.headPic);
        dest.writeParcelable(this.floatNode, flags);
        dest.writeParcelable(this.floatCont, flags);
        dest.writeString(this.hitCont);
        dest.writeParcelable(this.videos, flags);
        dest.writeParcelable(this.adContInfo, flags);
        dest.writeString(this.liveType);
        dest.writeString(this.liveTypeStr);
        dest.writeString(this.praiseTimes);
        dest.writeString(this.closePraise);
        // writeValue tags the value with its type, which lets a null Boolean be written; a
        // primitive write call could not carry null.
        dest.writeValue(this.isPraised);
        dest.writeParcelable(this.adInfo, flags);
        dest.writeTypedList(this.videoRecom);
        dest.writeParcelable(this.govAffairsNum, flags);
        dest.writeString(this.hideVideoFlag);
        dest.writeString(this.newPic);
        dest.writeString(this.smallPic);
        dest.writeString(this.coverType);
        dest.writeString(this.imgCardMode);
        dest.writeString(this.isOutForword);
        dest.writeParcelable(this.hotGovInfo, flags);
        dest.writeString(this.publishTime);
        dest.writeParcelable(this.liveNodeInfo, flags);
        dest.writeString(this.haveVideo);
        dest.writeInt(this.tabPosition);
        dest.writeString(this.parentChannelId);
        dest.writeString(this.categoryName);
        dest.writeString(this.content);
        dest.writeString(this.hitTitle);
        dest.writeString(this.hitSummary);
        // Booleans go out as a single byte since the writes here use writeByte, not a boolean
        // call; the constructor reverses this with readByte() != 0.
        dest.writeByte(this.isOffline ? (byte) 1 : (byte) 0);
        dest.writeString(this.unzipPath);
        dest.writeString(this.shareUrl);
        dest.writeString(this.nightPic);
        dest.writeInt(this.itemType);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.summary);
        dest.writeString(this.adPic);
        dest.writeString(this.adPicN);
        dest.writeString(this.picHeight);
        dest.writeString(this.picWidth);
        // The float goes out with its exact bits, so the round trip keeps values such as -0.0f and
        // NaN unchanged.
        dest.writeFloat(this.picScale);
        // Recurses through hotSparker's own writeToParcel, so the whole nested chain is written
        // inline inside this item's data.
        dest.writeParcelable(this.hotSparker, flags);
        dest.writeTypedList(this.recTags);
        dest.writeInt(this.dislikeState);
        dest.writeLong(this.progress);
        dest.writeByte(this.isFromComment ? (byte) 1 : (byte) 0);
        dest.writeString(this.referer);
        dest.writeString(this.isSelfRecommend);
        dest.writeString(this.concernNum);
        dest.writeString(this.status);
        dest.writeParcelable(this.comment, flags);
        dest.writeString(this.parentId);
        dest.writeString(this.isRead);
        // The answers are written as a typed list, so each answer's own nested lists are written
        // inside this stream too.
        dest.writeTypedList(this.answerList);
        dest.writeParcelable(this.userQuestion, flags);
        dest.writeByte(this.toComment ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.commentInfo, flags);
        dest.writeString(this.id);
        dest.writeString(this.forwordTab);
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeString(this.surplusCount);
        dest.writeString(this.myAnswer);
        dest.writeString(this.topName);
        dest.writeString(this.videoCount);
        dest.writeString(this.imageSetCount);
        dest.writeString(this.prefix);
        // Last field written; any new field should be appended both here and at the end of the
        // Parcel constructor to keep the two sequences aligned.
        dest.writeString(this.praiseStyle);
    }

    /**
     * Rebuilds an item by reading fields in exactly the order writeToParcel wrote them; the Parcel
     * holds no field names, so order and call type are the only link between the two methods.
     * Fields that are not parceled keep their defaults, and isPraised is overwritten by whatever
     * readValue returns.
     */
    protected ListContObject(Parcel in) {
        this.contId = in.readString();
        this.topicId = in.readString();
        this.nodeId = in.readString();
        this.pubTime = in.readString();
        this.pic = in.readString();
        this.picNew = in.readString();
        this.name = in.readString();
        // Each nested object is read with the class loader of its declared type, which
        // readParcelable uses to find the concrete class whose name was written by
        // writeParcelable.
        this.hotQaInfo = in.readParcelable(CommentObject.class.getClassLoader());
        this.hotTopic = in.readParcelable(TopicInfo.class.getClassLoader());
        this.interactionNum = in.readString();
        this.commentNum = in.readString();
        this.nodeInfo = in.readParcelable(NodeObject.class.getClassLoader());
        this.channelNodeObject = in.readParcelable(NodeObject.class.getClassLoader());
        // Uses this class's CREATOR for every element, so children always come back as
        // ListContObject; CREATOR is set during class initialization, before createFromParcel can
        // run this constructor.
        this.childList = in.createTypedArrayList(CREATOR);
        this.childList2 = in.createTypedArrayList(CREATOR);
        this.link = in.readString();
        this.cornerLabel = in.readString();
        this.cornerLabelDesc = in.readString();
        this.watermark = in.readString();
        this.cardMode = in.readString();
        this.forwordType = in.readString();
        this.forwordNodeId = in.readString();
        this.imageNum = in.readString();
        this.title = in.readString();
        this.parentNodeId = in.readString();
        this.adUrl = in.readString();
        this.duration = in.readString();
        this.isChildList = in.readString();
        this.isLoadAdSuccess = in.readString();
        this.isHot = in.readString();
        this.headPic = in.readString();
        this.floatNode = in.readParcelable(NodeObject.class.getClassLoader());
        // readParcelable uses the class name stored by writeParcelable, so a subclass written into
        // floatCont is rebuilt as that subclass, unlike elements of the typed lists.
        this.floatCont = in.readParcelable(ListContObject.class.getClassLoader());
        this.hitCont = in.readString();
        this.videos = in.readParcelable(VideoObject.class.getClassLoader());
        this.adContInfo = in.readParcelable(AdContInfo.class.getClassLoader());
        this.liveType = in.readString();
        this.liveTypeStr = in.readString();
        this.praiseTimes = in.readString();
        this.closePraise = in.readString();
        // readValue returns an Object, which is cast back to Boolean; a null written by writeValue
        // comes back as null and replaces the false default.
        this.isPraised = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.adInfo = in.readParcelable(AdInfo.class.getClassLoader());
        this.videoRecom = in.createTypedArrayList(VideoRecom.CREATOR);
        this.govAffairsNum = in.readParcelable(NodeObject.class.getClassLoader());
        this.hideVideoFlag = in.readString();
        this.newPic = in.readString();
        this.smallPic = in.readString();
        this.coverType = in.readString();
        this.imgCardMode = in.readString();
        this.isOutForword = in.readString();
        this.hotGovInfo = in.readParcelable(GovContObject.class.getClassLoader());
        this.publishTime = in.readString();
        this.liveNodeInfo = in.readParcelable(LiveNodeInfo.class.getClassLoader());
        this.haveVideo = in.readString();
        this.tabPosition = in.readInt();
        this.parentChannelId = in.readString();
        this.categoryName = in.readString();
        this.content = in.readString();
        this.hitTitle = in.readString();
        this.hitSummary = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        this.isOffline = in.readByte() != 0;
        this.unzipPath = in.readString();
        this.shareUrl = in.readString();
        this.nightPic = in.readString();
        this.itemType = in.readInt();
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.summary = in.readString();
        this.adPic = in.readString();
        this.adPicN = in.readString();
        this.picHeight = in.readString();
        this.picWidth = in.readString();
        this.picScale = in.readFloat();
        this.hotSparker = in.readParcelable(ListContObject.class.getClassLoader());
        // Tags are rebuilt with RecTag's own CREATOR, so RecTag's reads must match its own writes
        // as well.
        this.recTags = in.createTypedArrayList(RecTag.CREATOR);
        this.dislikeState = in.readInt();
        this.progress = in.readLong();
        this.isFromComment = in.readByte() != 0;
        this.referer = in.readString();
        this.isSelfRecommend = in.readString();
        this.concernNum = in.readString();
        this.status = in.readString();
        this.comment = in.readParcelable(CommentObject.class.getClassLoader());
        this.parentId = in.readString();
        this.isRead = in.readString();
        // A length of -1 written for a null answerList yields null here, so callers must not
        // assume an empty list after a round trip.
        this.answerList = in.createTypedArrayList(CREATOR);
        this.userQuestion = in.readParcelable(UserQuestionModel.class.getClassLoader());
        this.toComment = in.readByte() != 0;
        this.commentInfo = in.readParcelable(ChannelContList.class.getClassLoader());
        this.id = in.readString();
        this.forwordTab = in.readString();
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        this.surplusCount = in.readString();
        this.myAnswer = in.readString();
        this.topName = in.readString();
        this.videoCount = in.readString();
        this.imageSetCount = in.readString();
        this.prefix = in.readString();
        // Last read; must stay the counterpart of the last write in writeToParcel.
        this.praiseStyle = in.readString();
    }

    /**
     * The factory the Android Parcel API looks up to rebuild items; the typed-list reads in the
     * constructor use it directly for nested items.
     */
    public static final Creator<ListContObject> CREATOR = new Creator<ListContObject>() {
        @Override
        public ListContObject createFromParcel(Parcel source) {
            return new ListContObject(source);
        }

        @Override
        public ListContObject[] newArray(int size) {
            // Returns an array whose slots are all null; the caller fills it with items.
            return new ListContObject[size];
        }
    };

    public AdContInfo getAdContInfo() {
        return adContInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public String getAdPic() {
        return adPic;
    }

    public String getAdPicN() {
        return adPicN;
    }

    public String getAdUrl() {
        return adUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this item's
     * equality and hash.
     */
    public ArrayList<ListContObject> getAnswerList() {
        return answerList;
    }

    /**
     * Reads a field that is not parceled, so it returns null on an item rebuilt from a Parcel
     * unless set again afterwards.
     */
    public String getAutoPlay() {
        return autoPlay;
    }

    public String getCardMode() {
        return cardMode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public NodeObject getChannelNodeObject() {
        return channelNodeObject;
    }

    /**
     * Returns the stored list itself, so adding or removing children through it changes this item
     * directly, including its hashCode.
     */
    public ArrayList<ListContObject> getChildList() {
        return childList;
    }

    public ArrayList<ListContObject> getChildList2() {
        return childList2;
    }

    public String getClosePraise() {
        return closePraise;
    }

    public CommentObject getComment() {
        return comment;
    }

    public ChannelContList getCommentInfo() {
        return commentInfo;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getConcernNum() {
        return concernNum;
    }

    public String getContId() {
        return contId;
    }

    public String getContent() {
        return content;
    }

    public String getCornerLabel() {
        return cornerLabel;
    }

    public String getCornerLabelDesc() {
        return cornerLabelDesc;
    }

    public String getCoverType() {
        return coverType;
    }

    public int getDislikeState() {
        return dislikeState;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Returns the nested item itself, not a copy; edits to it change this item's equals and
     * hashCode as well.
     */
    public ListContObject getFloatCont() {
        return floatCont;
    }

    public NodeObject getFloatNode() {
        return floatNode;
    }

    public String getForwordNodeId() {
        return forwordNodeId;
    }

    public String getForwordTab() {
        return forwordTab;
    }

    public String getForwordType() {
        return forwordType;
    }

    public NodeObject getGovAffairsNum() {
        return govAffairsNum;
    }

    public String getHaveVideo() {
        return haveVideo;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getHideVideoFlag() {
        return hideVideoFlag;
    }

    public String getHitCont() {
        return hitCont;
    }

    public String getHitSummary() {
        return hitSummary;
    }

    public String getHitTitle() {
        return hitTitle;
    }

    public GovContObject getHotGovInfo() {
        return hotGovInfo;
    }

    public CommentObject getHotQaInfo() {
        return hotQaInfo;
    }

    public ListContObject getHotSparker() {
        return hotSparker;
    }

    public TopicInfo getHotTopic() {
        return hotTopic;
    }

    public String getId() {
        return id;
    }

    public String getImageNum() {
        return imageNum;
    }

    public String getImageSetCount() {
        return imageSetCount;
    }

    /**
     * Like getAutoPlay, this reads an in-memory-only field, so it returns null after a Parcel
     * round trip.
     */
    public ArrayList<ImageBody> getImages() {
        return images;
    }

    public String getImgCardMode() {
        return imgCardMode;
    }

    public String getInteractionNum() {
        return interactionNum;
    }

    public String getIsChildList() {
        return isChildList;
    }

    /**
     * Reads a private field that is not parceled and not compared; two items differing only here
     * are still equal.
     */
    public String getIsFavorited() {
        return isFavorited;
    }

    public String getIsHot() {
        return isHot;
    }

    public String getIsLoadAdSuccess() {
        return isLoadAdSuccess;
    }

    public String getIsOutForword() {
        return isOutForword;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getIsSelfRecommend() {
        return isSelfRecommend;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLink() {
        return link;
    }

    public LiveNodeInfo getLiveNodeInfo() {
        return liveNodeInfo;
    }

    public String getLiveType() {
        return liveType;
    }

    public String getLiveTypeStr() {
        return liveTypeStr;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public String getName() {
        return name;
    }

    public String getNewPic() {
        return newPic;
    }

    public String getNightPic() {
        return nightPic;
    }

    public String getNodeId() {
        return nodeId;
    }

    public NodeObject getNodeInfo() {
        return nodeInfo;
    }

    public String getParentChannelId() {
        return parentChannelId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentNodeId() {
        return parentNodeId;
    }

    public String getPic() {
        return pic;
    }

    public String getPicHeight() {
        return picHeight;
    }

    public String getPicNew() {
        return picNew;
    }

    /**
     * Returns the float as stored; nothing here derives it from picWidth or picHeight.
     */
    public float getPicScale() {
        return picScale;
    }

    public String getPicWidth() {
        return picWidth;
    }

    public String getPraiseStyle() {
        return praiseStyle;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    /**
     * May return null, since isPraised is boxed and can be set to null; unboxing the result into a
     * primitive boolean without a null check throws NullPointerException.
     */
    public Boolean getPraised() {
        return isPraised;
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * Returns the raw long with no unit conversion applied in this class.
     */
    public long getProgress() {
        return progress;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public ArrayList<RecTag> getRecTags() {
        return recTags;
    }

    public String getReferer() {
        return referer;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public String getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getSurplusCount() {
        return surplusCount;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public String getTitle() {
        return title;
    }

    public String getTopName() {
        return topName;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getUnzipPath() {
        return unzipPath;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public UserQuestionModel getUserQuestion() {
        return userQuestion;
    }

    public String getVideoCount() {
        return videoCount;
    }

    /**
     * Reads an in-memory-only field that is not parceled, so it is null on an item rebuilt from a
     * Parcel.
     */
    public VideoBody getVideoInfo() {
        return videoInfo;
    }

    public ArrayList<VideoRecom> getVideoRecom() {
        return videoRecom;
    }

    public VideoObject getVideos() {
        return videos;
    }

    public String getWatermark() {
        return watermark;
    }

    /**
     * Uses the is-prefix naming for the primitive flag, while the setter is setFromComment.
     */
    public boolean isFromComment() {
        return isFromComment;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public boolean isToComment() {
        return toComment;
    }

    public void setAdContInfo(AdContInfo adContInfo) {
        this.adContInfo = adContInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setAdPic(String adPic) {
        this.adPic = adPic;
    }

    public void setAdPicN(String adPicN) {
        this.adPicN = adPicN;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up in this item
     * and in its hash.
     */
    public void setAnswerList(ArrayList<ListContObject> answerList) {
        this.answerList = answerList;
    }

    public void setAutoPlay(String autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCardMode(String cardMode) {
        this.cardMode = cardMode;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChannelNodeObject(NodeObject channelNodeObject) {
        this.channelNodeObject = channelNodeObject;
    }

    /**
     * Stores the list by reference; none of its elements may contain this item, or equals,
     * hashCode and writeToParcel would recurse without end.
     */
    public void setChildList(ArrayList<ListContObject> childList) {
        this.childList = childList;
    }

    public void setChildList2(ArrayList<ListContObject> childList2) {
        this.childList2 = childList2;
    }

    public void setClosePraise(String closePraise) {
        this.closePraise = closePraise;
    }

    public void setComment(CommentObject comment) {
        this.comment = comment;
    }

    public void setCommentInfo(ChannelContList commentInfo) {
        this.commentInfo = commentInfo;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setConcernNum(String concernNum) {
        this.concernNum = concernNum;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCornerLabel(String cornerLabel) {
        this.cornerLabel = cornerLabel;
    }

    public void setCornerLabelDesc(String cornerLabelDesc) {
        this.cornerLabelDesc = cornerLabelDesc;
    }

    public void setCoverType(String coverType) {
        this.coverType = coverType;
    }

    public void setDislikeState(int dislikeState) {
        this.dislikeState = dislikeState;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Stores the reference as given; passing this item, or one that holds it, creates a loop that
     * equals, hashCode and writeToParcel would follow forever.
     */
    public void setFloatCont(ListContObject floatCont) {
        this.floatCont = floatCont;
    }

    public void setFloatNode(NodeObject floatNode) {
        this.floatNode = floatNode;
    }

    public void setForwordNodeId(String forwordNodeId) {
        this.forwordNodeId = forwordNodeId;
    }

    public void setForwordTab(String forwordTab) {
        this.forwordTab = forwordTab;
    }

    public void setForwordType(String forwordType) {
        this.forwordType = forwordType;
    }

    /**
     * Writes the isFromComment field; the name drops the is-prefix of the field.
     */
    public void setFromComment(boolean fromComment) {
        isFromComment = fromComment;
    }

    public void setGovAffairsNum(NodeObject govAffairsNum) {
        this.govAffairsNum = govAffairsNum;
    }

    public void setHaveVideo(String haveVideo) {
        this.haveVideo = haveVideo;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setHideVideoFlag(String hideVideoFlag) {
        this.hideVideoFlag = hideVideoFlag;
    }

    public void setHitCont(String hitCont) {
        this.hitCont = hitCont;
    }

    public void setHitSummary(String hitSummary) {
        this.hitSummary = hitSummary;
    }

    public void setHitTitle(String hitTitle) {
        this.hitTitle = hitTitle;
    }

    public void setHotGovInfo(GovContObject hotGovInfo) {
        this.hotGovInfo = hotGovInfo;
    }

    public void setHotQaInfo(CommentObject hotQaInfo) {
        this.hotQaInfo = hotQaInfo;
    }

    /**
     * Stores the reference as given; the same no-loop rule as setFloatCont applies.
     */
    public void setHotSparker(ListContObject hotSparker) {
        this.hotSparker = hotSparker;
    }

    public void setHotTopic(TopicInfo hotTopic) {
        this.hotTopic = hotTopic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageNum(String imageNum) {
        this.imageNum = imageNum;
    }

    public void setImageSetCount(String imageSetCount) {
        this.imageSetCount = imageSetCount;
    }

    /**
     * The list is held only in memory and is not parceled, so it must be set again on any item
     * rebuilt from a Parcel.
     */
    public void setImages(ArrayList<ImageBody> images) {
        this.images = images;
    }

    public void setImgCardMode(String imgCardMode) {
        this.imgCardMode = imgCardMode;
    }

    public void setInteractionNum(String interactionNum) {
        this.interactionNum = interactionNum;
    }

    public void setIsChildList(String isChildList) {
        this.isChildList = isChildList;
    }

    /**
     * Sets a private in-memory field that is neither parceled nor compared.
     */
    public void setIsFavorited(String isFavorited) {
        this.isFavorited = isFavorited;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public void setIsLoadAdSuccess(String isLoadAdSuccess) {
        this.isLoadAdSuccess = isLoadAdSuccess;
    }

    public void setIsOutForword(String isOutForword) {
        this.isOutForword = isOutForword;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public void setIsSelfRecommend(String isSelfRecommend) {
        this.isSelfRecommend = isSelfRecommend;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLiveNodeInfo(LiveNodeInfo liveNodeInfo) {
        this.liveNodeInfo = liveNodeInfo;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setLiveTypeStr(String liveTypeStr) {
        this.liveTypeStr = liveTypeStr;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewPic(String newPic) {
        this.newPic = newPic;
    }

    public void setNightPic(String nightPic) {
        this.nightPic = nightPic;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeInfo(NodeObject nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    /**
     * Writes the isOffline field, which is parceled as a single byte.
     */
    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public void setParentChannelId(String parentChannelId) {
        this.parentChannelId = parentChannelId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentNodeId(String parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPicHeight(String picHeight) {
        this.picHeight = picHeight;
    }

    public void setPicNew(String picNew) {
        this.picNew = picNew;
    }

    /**
     * Any float is accepted, including NaN or negative values; equals compares it with
     * Float.compare.
     */
    public void setPicScale(float picScale) {
        this.picScale = picScale;
    }

    public void setPicWidth(String picWidth) {
        this.picWidth = picWidth;
    }

    public void setPraiseStyle(String praiseStyle) {
        this.praiseStyle = praiseStyle;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    /**
     * Accepts null, which getPraised then returns and which equals, hashCode and writeValue all
     * handle.
     */
    public void setPraised(Boolean praised) {
        isPraised = praised;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Accepts any long, including negative values; no range is enforced here.
     */
    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setRecTags(ArrayList<RecTag> recTags) {
        this.recTags = recTags;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSmallPic(String smallPic) {
        this.smallPic = smallPic;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSurplusCount(String surplusCount) {
        this.surplusCount = surplusCount;
    }

    /**
     * No range check is made; the value is parceled and hashed as given.
     */
    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToComment(boolean toComment) {
        this.toComment = toComment;
    }

    public void setTopName(String topName) {
        this.topName = topName;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUnzipPath(String unzipPath) {
        this.unzipPath = unzipPath;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserQuestion(UserQuestionModel userQuestion) {
        this.userQuestion = userQuestion;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    /**
     * The value is kept only in memory: it is not parceled, compared or hashed.
     */
    public void setVideoInfo(VideoBody videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setVideoRecom(ArrayList<VideoRecom> videoRecom) {
        this.videoRecom = videoRecom;
    }

    public void setVideos(VideoObject videos) {
        this.videos = videos;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }
}
