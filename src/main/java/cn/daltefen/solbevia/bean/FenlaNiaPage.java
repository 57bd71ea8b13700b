/*
 * Holds the data for one page: a main content object, lists of related items, topics, comments and
 * videos, ad URLs and ad objects, cover-image fields, watermark settings and reward details, all
 * set and read through plain accessors. On top of storage it defines value equality and hashing
 * over most of these fields plus the BaseInfo part, and Android Parcelable transport. Parceling
 * runs writeToParcel, which writes the BaseInfo part and then a fixed sequence of fields; the
 * CREATOR passes the parcel to the protected constructor, which reads the BaseInfo part and then
 * the same sequence. Nothing but the parcel position links the two sides, so both must list the
 * same fields in the same order with matching calls.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FenlaNiaPage extends BaseInfo {

    /**
     * Main content object, parceled with writeParcelable, so a null value comes back as null after
     * a round trip.
     */
    ContentObject content;

    /**
     * Lists can be null or empty, and the two are not the same here: equals treats a null list as
     * unequal to an empty one, and writeTypedList records a null list apart from a zero-length
     * one, so the distinction survives parceling.
     */
    ArrayList<ListContObject> relateConts;

    /**
     * Holds CommentObject items like hotcomments, so both lists are rebuilt with
     * CommentObject.CREATOR.
     */
    ArrayList<CommentObject> qaList;

    ArrayList<ListContObject> strongRelateConts;

    String adUrl;

    String adUrl2;

    String adUrl3;

    String adUrl4;

    DateInfo dateInfo;

    PolsUserObject rewardObj;

    GradationColor gradationColor;

    ArrayList<TopicInfo> relateTopics;

    ArrayList<CommentObject> hotcomments;

    ArrayList<WdRelation> topicwdRelationArr;

    ArrayList<WdRelation> wdRelationArr;

    /**
     * Kept as a String; nothing in this class parses it or checks it against wdRelationArr.
     */
    String wdRelationPos;

    ArrayList<VideoRecom> videoRecom;

    String responEditor;

    NodeObject govAffairsNum;

    String waterMarkPicUrl;

    String cltWaterMarkFlag;

    AdInfo adInfo;

    AdInfo adInfo2;

    AdInfo adInfo3;

    DateInfo minDateInfo;
    DateInfo maxDateInfo;

    /**
     * Primitive, so it defaults to false and can never be null; it travels through the parcel as a
     * single byte.
     */
    boolean isOffline;

    /**
     * A Boolean wrapper rather than a primitive, so it can hold null as well as true or false; it
     * starts at false, and only an explicit setCoverPraised(null) makes it null.
     */
    Boolean coverPraised = false;
    String coverPraises;
    //封面图模式首页封面图
    String coverPic;
    String coverPicNew;

    String stickerAdUrl;
    String floatingAdUrl;//浮屏广告
    String winAdUrl;
    String rewardName;
    String supportReward;
    String brandPic;

    /**
     * Written and read near the end of the parcel sequence, just before brandPic, so a new field
     * added later belongs after brandPic on both sides.
     */
    ArrayList<Amount> amountList;


    public String getBrandPic() {
        return brandPic;
    }

    public void setBrandPic(String brandPic) {
        this.brandPic = brandPic;
    }

    public String getStickerAdUrl() {
        return stickerAdUrl;
    }

    public void setStickerAdUrl(String stickerAdUrl) {
        this.stickerAdUrl = stickerAdUrl;
    }

    public String getWinAdUrl() {
        return winAdUrl;
    }

    public void setWinAdUrl(String winAdUrl) {
        this.winAdUrl = winAdUrl;
    }


    public String getFloatingAdUrl() {
        return floatingAdUrl;
    }

    public void setFloatingAdUrl(String floatingAdUrl) {
        this.floatingAdUrl = floatingAdUrl;
    }

    /**
     * Stores into rewardObj; getRewardObject reads the same field back.
     */
    public void setRewardObject(PolsUserObject rewardObj) {
        this.rewardObj = rewardObj;
    }

    public String getCoverPicNew() {
        return coverPicNew;
    }

    public void setCoverPicNew(String coverPicNew) {
        this.coverPicNew = coverPicNew;
    }

    /**
     * Can return null if null was set, so unboxing the result straight into a boolean would throw
     * a NullPointerException.
     */
    public Boolean getCoverPraised() {
        return coverPraised;
    }

    public void setCoverPraised(Boolean coverPraised) {
        this.coverPraised = coverPraised;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getCoverPraises() {
        return coverPraises;
    }

    public void setCoverPraises(String coverPraises) {
        this.coverPraises = coverPraises;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public DateInfo getMinDateInfo() {
        return minDateInfo;
    }

    public void setMinDateInfo(DateInfo minDateInfo) {
        this.minDateInfo = minDateInfo;
    }

    public DateInfo getMaxDateInfo() {
        return maxDateInfo;
    }

    public void setMaxDateInfo(DateInfo maxDateInfo) {
        this.maxDateInfo = maxDateInfo;
    }


    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo2() {
        return adInfo2;
    }

    public void setAdInfo2(AdInfo adInfo2) {
        this.adInfo2 = adInfo2;
    }

    public AdInfo getAdInfo3() {
        return adInfo3;
    }

    public void setAdInfo3(AdInfo adInfo3) {
        this.adInfo3 = adInfo3;
    }

    public String getCltWaterMarkFlag() {
        return cltWaterMarkFlag;
    }

    public void setCltWaterMarkFlag(String cltWaterMarkFlag) {
        this.cltWaterMarkFlag = cltWaterMarkFlag;
    }

    public String getWaterMarkPicUrl() {
        return waterMarkPicUrl;
    }

    public void setWaterMarkPicUrl(String waterMarkPicUrl) {
        this.waterMarkPicUrl = waterMarkPicUrl;
    }

    public NodeObject getGovAffairsNum() {
        return govAffairsNum;
    }

    public void setGovAffairsNum(NodeObject nodeObject) {
        govAffairsNum = nodeObject;
    }


    public String getResponEditor() {
        return responEditor;
    }

    public void setResponEditor(String responEditor) {
        this.responEditor = responEditor;
    }


    public ArrayList<WdRelation> getTopicwdRelationArr() {
        return topicwdRelationArr;
    }

    /**
     * Stores into topicwdRelationArr despite the parameter name; wdRelationArr is a separate field
     * with its own setter.
     */
    public void setTopicwdRelationArr(ArrayList<WdRelation> wdRelationArr) {
        this.topicwdRelationArr = wdRelationArr;
    }


    public ArrayList<WdRelation> getWdRelationArr() {
        return wdRelationArr;
    }

    public void setWdRelationArr(ArrayList<WdRelation> wdRelationArr) {
        this.wdRelationArr = wdRelationArr;
    }

    public String getWdRelationPos() {
        return wdRelationPos;
    }

    public void setWdRelationPos(String wdRelationPos) {
        this.wdRelationPos = wdRelationPos;
    }

    public ArrayList<VideoRecom> getVideoRecom() {
        return videoRecom;
    }

    public void setVideoRecom(ArrayList<VideoRecom> videoRecom) {
        this.videoRecom = videoRecom;
    }

    public ArrayList<CommentObject> getHotcomments() {
        return hotcomments;
    }

    public void setHotcomments(ArrayList<CommentObject> hotcomments) {
        this.hotcomments = hotcomments;
    }

    public ArrayList<TopicInfo> getRelateTopics() {
        return relateTopics;
    }

    public void setRelateTopics(ArrayList<TopicInfo> relateTopics) {
        this.relateTopics = relateTopics;
    }

    public GradationColor getGradationColor() {
        return gradationColor;
    }

    public void setGradationColor(GradationColor gradationColor) {
        this.gradationColor = gradationColor;
    }

    public DateInfo getDateInfo() {
        return dateInfo;
    }

    public void setDateInfo(DateInfo dateInfo) {
        this.dateInfo = dateInfo;
    }

    public ContentObject getContent() {
        return content;
    }

    public void setContent(ContentObject content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * object and its equals and hashCode results.
     */
    public ArrayList<ListContObject> getRelateConts() {
        return relateConts;
    }

    public void setRelateConts(ArrayList<ListContObject> relateConts) {
        this.relateConts = relateConts;
    }

    public ArrayList<CommentObject> getQaList() {
        return qaList;
    }

    public void setQaList(ArrayList<CommentObject> qaList) {
        this.qaList = qaList;
    }

    public ArrayList<ListContObject> getStrongRelateConts() {
        return strongRelateConts;
    }

    public void setStrongRelateConts(ArrayList<ListContObject> strongRelateConts) {
        this.strongRelateConts = strongRelateConts;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdUrl2() {
        return adUrl2;
    }

    public void setAdUrl2(String adUrl2) {
        this.adUrl2 = adUrl2;
    }

    public String getAdUrl3() {
        return adUrl3;
    }

    public void setAdUrl3(String adUrl3) {
        this.adUrl3 = adUrl3;
    }

    public String getAdUrl4() {
        return adUrl4;
    }

    public void setAdUrl4(String adUrl4) {
        this.adUrl4 = adUrl4;
    }


    /**
     * Paired with setRewardObject; both use the rewardObj field.
     */
    public PolsUserObject getRewardObject() {
        return rewardObj;
    }

    public String getSupportReward() {
        return supportReward;
    }

    public void setSupportReward(String supportReward) {
        this.supportReward = supportReward;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public ArrayList<Amount> getAmountList() {
        return amountList;
    }

    public void setAmountList(ArrayList<Amount> amountList) {
        this.amountList = amountList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals a plain
        // FenlaNiaPage and symmetry holds.
        if (o == null || getClass() != o.getClass()) return false;
        // Base fields are compared first, so two pages with equal fields here but different
        // BaseInfo data are still unequal.
        if (!super.equals(o)) return false;

        FenlaNiaPage that = (FenlaNiaPage) o;

        // The primitive flag is checked before the object fields because it needs no null
        // handling.
        if (isOffline != that.isOffline) return false;
        // Each field uses the same null-safe pattern: both null counts as equal, one null and one
        // non-null as unequal, otherwise the field's own equals decides.
        if (content != null ? !content.equals(that.content) : that.content != null) return false;
        // ArrayList.equals needs the same size and equal elements at each index, so the same items
        // in a different order make the pages unequal.
        if (relateConts != null ? !relateConts.equals(that.relateConts) : that.relateConts != null)
            return false;
        if (qaList != null ? !qaList.equals(that.qaList) : that.qaList != null) return false;
        if (strongRelateConts != null ? !strongRelateConts.equals(that.strongRelateConts) : that.strongRelateConts != null)
            return false;
        if (adUrl != null ? !adUrl.equals(that.adUrl) : that.adUrl != null) return false;
        if (adUrl2 != null ? !adUrl2.equals(that.adUrl2) : that.adUrl2 != null) return false;
        if (adUrl3 != null ? !adUrl3.equals(that.adUrl3) : that.adUrl3 != null) return false;
        if (adUrl4 != null ? !adUrl4.equals(that.adUrl4) : that.adUrl4 != null) return false;
        if (rewardObj != null ? !rewardObj.equals(that.rewardObj) : that.rewardObj != null)
            return false;
        if (relateTopics != null ? !relateTopics.equals(that.relateTopics) : that.relateTopics != null)
            return false;
        if (hotcomments != null ? !hotcomments.equals(that.hotcomments) : that.hotcomments != null)
            return false;
        if (topicwdRelationArr != null ? !topicwdRelationArr.equals(that.topicwdRelationArr) : that.topicwdRelationArr != null)
            return false;
        if (wdRelationArr != null ? !wdRelationArr.equals(that.wdRelationArr) : that.wdRelationArr != null)
            return false;
        if (wdRelationPos != null ? !wdRelationPos.equals(that.wdRelationPos) : that.wdRelationPos != null)
            return false;
        if (videoRecom != null ? !videoRecom.equals(that.videoRecom) : that.videoRecom != null)
            return false;
        if (responEditor != null ? !responEditor.equals(that.responEditor) : that.responEditor != null)
            return false;
        if (govAffairsNum != null ? !govAffairsNum.equals(that.govAffairsNum) : that.govAffairsNum != null)
            return false;
        if (waterMarkPicUrl != null ? !waterMarkPicUrl.equals(that.waterMarkPicUrl) : that.waterMarkPicUrl != null)
            return false;
        if (cltWaterMarkFlag != null ? !cltWaterMarkFlag.equals(that.cltWaterMarkFlag) : that.cltWaterMarkFlag != null)
            return false;
        if (adInfo != null ? !adInfo.equals(that.adInfo) : that.adInfo != null) return false;
        if (adInfo2 != null ? !adInfo2.equals(that.adInfo2) : that.adInfo2 != null) return false;
        if (adInfo3 != null ? !adInfo3.equals(that.adInfo3) : that.adInfo3 != null) return false;
        if (coverPic != null ? !coverPic.equals(that.coverPic) : that.coverPic != null)
            return false;
        if (coverPicNew != null ? !coverPicNew.equals(that.coverPicNew) : that.coverPicNew != null)
            return false;
        if (coverPraises != null ? !coverPraises.equals(that.coverPraises) : that.coverPraises != null)
            return false;
        // Compared by value through Boolean.equals, so two wrappers both holding false are equal
        // and null only matches null.
        if (coverPraised != null ? !coverPraised.equals(that.coverPraised) : that.coverPraised != null)
            return false;
        if (stickerAdUrl != null ? !stickerAdUrl.equals(that.stickerAdUrl) : that.stickerAdUrl != null)
            return false;
        if (floatingAdUrl != null ? !floatingAdUrl.equals(that.floatingAdUrl) : that.floatingAdUrl != null)
            return false;
        if (winAdUrl != null ? !winAdUrl.equals(that.winAdUrl) : that.winAdUrl != null)
            return false;
        if (rewardName != null ? !rewardName.equals(that.rewardName) : that.rewardName != null)
            return false;
        if (supportReward != null ? !supportReward.equals(that.supportReward) : that.supportReward != null)
            return false;
        // The last comparison returns its result directly instead of testing and returning true.
        return amountList != null ? amountList.equals(that.amountList) : that.amountList == null;
    }

    @Override
    public int hashCode() {
        // Starts from the BaseInfo hash so base fields affect the result, matching the
        // super.equals call in equals.
        int result = super.hashCode();
        // Each step multiplies the running value by 31 and adds one field's hash, with null
        // counting as 0; starting from a base hash of 2 with a content hash of 5 gives 31 * 2 + 5
        // = 67. Large values wrap around in int arithmetic without error.
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (relateConts != null ? relateConts.hashCode() : 0);
        result = 31 * result + (qaList != null ? qaList.hashCode() : 0);
        result = 31 * result + (strongRelateConts != null ? strongRelateConts.hashCode() : 0);
        result = 31 * result + (adUrl != null ? adUrl.hashCode() : 0);
        result = 31 * result + (adUrl2 != null ? adUrl2.hashCode() : 0);
        result = 31 * result + (adUrl3 != null ? adUrl3.hashCode() : 0);
        result = 31 * result + (adUrl4 != null ? adUrl4.hashCode() : 0);
        result = 31 * result + (rewardObj != null ? rewardObj.hashCode() : 0);
        result = 31 * result + (relateTopics != null ? relateTopics.hashCode() : 0);
        result = 31 * result + (hotcomments != null ? hotcomments.hashCode() : 0);
        result = 31 * result + (topicwdRelationArr != null ? topicwdRelationArr.hashCode() : 0);
        result = 31 * result + (wdRelationArr != null ? wdRelationArr.hashCode() : 0);
        result = 31 * result + (wdRelationPos != null ? wdRelationPos.hashCode() : 0);
        result = 31 * result + (videoRecom != null ? videoRecom.hashCode() : 0);
        result = 31 * result + (responEditor != null ? responEditor.hashCode() : 0);
        result = 31 * result + (govAffairsNum != null ? govAffairsNum.hashCode() : 0);
        result = 31 * result + (waterMarkPicUrl != null ? waterMarkPicUrl.hashCode() : 0);
        result = 31 * result + (cltWaterMarkFlag != null ? cltWaterMarkFlag.hashCode() : 0);
        result = 31 * result + (adInfo != null ? adInfo.hashCode() : 0);
        result = 31 * result + (adInfo2 != null ? adInfo2.hashCode() : 0);
        result = 31 * result + (adInfo3 != null ? adInfo3.hashCode() : 0);
        // The flag adds 1 when true and 0 when false, so two pages differing only in isOffline
        // hash differently.
        result = 31 * result + (isOffline ? 1 : 0);
        result = 31 * result + (coverPic != null ? coverPic.hashCode() : 0);
        result = 31 * result + (coverPicNew != null ? coverPicNew.hashCode() : 0);
        result = 31 * result + (coverPraises != null ? coverPraises.hashCode() : 0);
        // A null coverPraised adds 0, and Boolean.hashCode gives fixed values for true and false,
        // so the result stays the same across runs.
        result = 31 * result + (coverPraised != null ? coverPraised.hashCode() : 0);
        result = 31 * result + (stickerAdUrl != null ? stickerAdUrl.hashCode() : 0);
        result = 31 * result + (floatingAdUrl != null ? floatingAdUrl.hashCode() : 0);
        result = 31 * result + (winAdUrl != null ? winAdUrl.hashCode() : 0);
        result = 31 * result + (rewardName != null ? rewardName.hashCode() : 0);
        result = 31 * result + (supportReward != null ? supportReward.hashCode() : 0);
        result = 31 * result + (amountList != null ? amountList.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports no special contents such as file descriptors in the flattened data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base part goes first because the parcel constructor calls super(in) before reading
        // anything else.
        super.writeToParcel(dest, flags);
        // writeParcelable also records the object's class name, which readParcelable needs along
        // with a class loader to rebuild it.
        dest.writeParcelable(this.content, flags);
        // writeTypedList writes an element count and then each element without its class name,
        // which is why the reading side must name the element CREATOR explicitly.
        dest.writeTypedList(this.relateConts);
        dest.writeTypedList(this.qaList);
        dest.writeTypedList(this.strongRelateConts);
        dest.writeString(this.adUrl);
        dest.writeString(this.adUrl2);
        dest.writeString(this.adUrl3);
        dest.writeString(this.adUrl4);
        dest.writeParcelable(this.rewardObj, flags);
        dest.writeTypedList(this.relateTopics);
        dest.writeTypedList(this.hotcomments);
        dest.writeTypedList(this.topicwdRelationArr);
        dest.writeTypedList(this.wdRelationArr);
        dest.writeString(this.wdRelationPos);
        dest.writeTypedList(this.videoRecom);
        dest.writeString(this.responEditor);
        dest.writeParcelable(this.govAffairsNum, flags);
        dest.writeString(this.waterMarkPicUrl);
        dest.writeString(this.cltWaterMarkFlag);
        dest.writeParcelable(this.adInfo, flags);
        dest.writeParcelable(this.adInfo2, flags);
        dest.writeParcelable(this.adInfo3, flags);
        // Parcel in this code has no boolean write, so the flag is packed as 1 or 0 in a byte.
        dest.writeByte(this.isOffline ? (byte) 1 : (byte) 0);
        dest.writeString(this.coverPic);
        dest.writeString(this.coverPicNew);
        dest.writeString(this.coverPraises);
        // writeValue tags the value with its type, so a null Boolean is written as null instead of
        // being forced to true or false.
        dest.writeValue(this.coverPraised);
        dest.writeString(this.stickerAdUrl);
        dest.writeString(this.floatingAdUrl);
        dest.writeString(this.winAdUrl);
        dest.writeString(this.rewardName);
        dest.writeString(this.supportReward);
        dest.writeTypedList(this.amountList);
        // Last value written; the constructor reads it last too.
        dest.writeString(this.brandPic);
    }

    /**
     * Leaves every field at its default, so objects and lists start null, isOffline starts false
     * and coverPraised starts false.
     */
    public FenlaNiaPage() {
    }

    protected FenlaNiaPage(Parcel in) {
        // Reads the BaseInfo part first so the parcel position lines up with what writeToParcel
        // wrote after its own super call.
        super(in);
        // The class loader passed here is used to load the class named in the parcel for this
        // entry.
        this.content = in.readParcelable(ContentObject.class.getClassLoader());
        // Gives back null when a null list was written, and otherwise a new ArrayList filled
        // through ListContObject.CREATOR.
        this.relateConts = in.createTypedArrayList(ListContObject.CREATOR);
        this.qaList = in.createTypedArrayList(CommentObject.CREATOR);
        this.strongRelateConts = in.createTypedArrayList(ListContObject.CREATOR);
        this.adUrl = in.readString();
        this.adUrl2 = in.readString();
        this.adUrl3 = in.readString();
        this.adUrl4 = in.readString();
        this.rewardObj = in.readParcelable(PolsUserObject.class.getClassLoader());
        this.relateTopics = in.createTypedArrayList(TopicInfo.CREATOR);
        this.hotcomments = in.createTypedArrayList(CommentObject.CREATOR);
        this.topicwdRelationArr = in.createTypedArrayList(WdRelation.CREATOR);
        this.wdRelationArr = in.createTypedArrayList(WdRelation.CREATOR);
        this.wdRelationPos = in.readString();
        this.videoRecom = in.createTypedArrayList(VideoRecom.CREATOR);
        this.responEditor = in.readString();
        this.govAffairsNum = in.readParcelable(NodeObject.class.getClassLoader());
        this.waterMarkPicUrl = in.readString();
        this.cltWaterMarkFlag = in.readString();
        this.adInfo = in.readParcelable(AdInfo.class.getClassLoader());
        this.adInfo2 = in.readParcelable(AdInfo.class.getClassLoader());
        this.adInfo3 = in.readParcelable(AdInfo.class.getClassLoader());
        // Any nonzero byte reads as true, matching the 1 or 0 written for this flag.
        this.isOffline = in.readByte() != 0;
        this.coverPic = in.readString();
        this.coverPicNew = in.readString();
        this.coverPraises = in.readString();
        // readValue returns Object, so the cast restores the Boolean; a null written by writeValue
        // comes back as null.
        this.coverPraised = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.stickerAdUrl = in.readString();
        this.floatingAdUrl = in.readString();
        this.winAdUrl = in.readString();
        this.rewardName = in.readString();
        this.supportReward = in.readString();
        // read in the same order as writeToParcel writes
        this.amountList = in.createTypedArrayList(Amount.CREATOR);
        // brandPic is read after amountList, mirroring the final two writes in writeToParcel.
        this.brandPic = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name when rebuilding the object from a parcel, so
     * it must stay public, static and named exactly CREATOR.
     */
    public static final Parcelable.Creator<FenlaNiaPage> CREATOR = new Parcelable.Creator<FenlaNiaPage>() {
        @Override
        public FenlaNiaPage createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which holds all the reading logic.
            return new FenlaNiaPage(source);
        }

        @Override
        public FenlaNiaPage[] newArray(int size) {
            // Creates an array of the requested size with every slot null, for parcels that carry
            // arrays of pages.
            return new FenlaNiaPage[size];
        }
    };
}
