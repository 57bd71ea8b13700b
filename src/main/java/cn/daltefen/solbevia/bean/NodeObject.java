/*
 * Holds one node of a content tree as a mutable bean and moves it between Android components
 * through a Parcel. Most fields are strings filled through the setters. Three fields hold lists of
 * further NodeObject instances, so one node can carry a whole subtree, and two more lists hold
 * ListContObject items. equals and hashCode start from the superclass and then use the same set of
 * fields, so both walk into the child lists. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order, superclass part first, and CREATOR uses that constructor
 * to rebuild a node with all its children.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * BaseInfo supplies the Parcel constructor, writeToParcel, equals and hashCode that the matching
 * methods here call first. It must implement Parcelable, because writeTypedList and CREATOR below
 * accept NodeObject as a Parcelable. Cloneable lets super.clone() succeed when the call reaches
 * Object.clone.
 */
public class NodeObject extends BaseInfo implements Cloneable {
    /**
     * These fields have no access modifier, so other classes in this package can read and assign
     * them directly without the setters. Any such change still affects equals, hashCode and the
     * parcel.
     */
    String coverPic;
    String facePic;
    String powerNum;
    VideoObject videos;
    String govLable;
    String govId;
    /**
     * childCount is the only int field here. No code in this class sets it from the size of any
     * child list, so it can disagree with them. It is parcelled with writeInt and added unchanged
     * into the hash.
     */
    int childCount;
    String govAffairsIntroduction;
    String govAffairsSummary;
    String praiseTimes;
    String closePraise;
    String shareUrl;
    String sharePic;
    String title;
    String statDesc;
    String info;
    /**
     * isSubscribe is the only private field declared here and starts as false. Code outside the
     * class reaches it only through isSubscribe() and setSubscribe(). It is stored in the parcel
     * as a single byte.
     */
    private boolean isSubscribe = false;
    String nodeId;
    String name;
    String pic;
    String logoPic;
    String desc;
    String enname;
    String nickname;
    String color;
    String isOrder;
    /**
     * This list holds nodes of this same class, as do govAffairNumList and childList. Comparing,
     * hashing or parcelling a node therefore repeats the same work for every node beneath it, and
     * the cost grows with the size of the subtree.
     */
    ArrayList<NodeObject> childNodeList;
    ArrayList<ListContObject> contList;
    String dataType;
    String myOrderStatus;
    Sponsor sponsor;
    /**
     * nextUrl is left out of equals and hashCode, so two nodes that differ only in this field
     * compare equal and hash alike.
     */
    String nextUrl;
    String hasMore;
    String parentId;
    String displayName;
    String nodeType;
    String adUrl;
    String adUrl2;
    String adUrl3;
    String winAdUrl;
    ArrayList<NodeObject> govAffairNumList;
    ArrayList<NodeObject> childList;
    String isSpec;
    /**
     * FORWORDTYPE and forwordType are two independent fields. Each has its own getter and setter
     * and is compared, hashed and parcelled on its own, so assigning one never changes the other.
     */
    String FORWORDTYPE;
    String forwordType;
    String closeAsk;
    String adPic;
    String adPicN;
    ArrayList<ListContObject> images;
    String isNew;
    String contId;
    String channelIndex;

    /**
     * The no-argument constructor sets nothing. Every reference field stays null, childCount is 0
     * and both booleans are false, so each list getter returns null until its setter is called.
     */
    public NodeObject() {
    }

    /**
     * Returns the result of super.clone(). If that call reaches Object.clone, the copy is shallow:
     * the lists, videos and sponsor objects are shared with the original, so changing a child list
     * through one node also changes it for the other.
     */
    @Override
    public Object clone() {
        // obj stays null if super.clone() throws CloneNotSupportedException. In that case the
        // caller gets null back, and the only trace is the printed stack trace.
        Object obj = null;
        try{
            obj=super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public boolean equals(Object o) {
        // Same reference means equal, so no field comparisons are needed.
        if (this == o) return true;
        // The exact runtime classes are compared, not checked with instanceof. A subclass instance
        // is therefore never equal to a plain NodeObject, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        // The superclass fields must match before any field of this class is checked.
        if (!super.equals(o)) return false;

        NodeObject that = (NodeObject) o;

        // The two primitive fields are compared first with !=, because that check is cheap and no
        // null case can arise.
        if (childCount != that.childCount) return false;
        if (isSubscribe != that.isSubscribe) return false;
        // Each reference field follows the same null-safe pattern. Two nulls count as equal. A
        // null on one side and a value on the other count as unequal. Otherwise String.equals or
        // the field type's own equals decides. For example, govId "12" against "12" passes, while
        // govId null against "12" returns false at once.
        if (govId != null ? !govId.equals(that.govId) : that.govId != null) return false;
        if (coverPic != null ? !coverPic.equals(that.coverPic) : that.coverPic != null)
            return false;
        if (facePic != null ? !facePic.equals(that.facePic) : that.facePic != null) return false;
        if (powerNum != null ? !powerNum.equals(that.powerNum) : that.powerNum != null)
            return false;
        // videos and sponsor are compared with VideoObject.equals and Sponsor.equals. Their
        // meaning of equality decides this step.
        if (videos != null ? !videos.equals(that.videos) : that.videos != null) return false;
        if (govLable != null ? !govLable.equals(that.govLable) : that.govLable != null)
            return false;
        if (govAffairsIntroduction != null ? !govAffairsIntroduction.equals(that.govAffairsIntroduction) : that.govAffairsIntroduction != null)
            return false;
        if (govAffairsSummary != null ? !govAffairsSummary.equals(that.govAffairsSummary) : that.govAffairsSummary != null)
            return false;
        if (praiseTimes != null ? !praiseTimes.equals(that.praiseTimes) : that.praiseTimes != null)
            return false;
        if (closePraise != null ? !closePraise.equals(that.closePraise) : that.closePraise != null)
            return false;
        if (shareUrl != null ? !shareUrl.equals(that.shareUrl) : that.shareUrl != null)
            return false;
        if (sharePic != null ? !sharePic.equals(that.sharePic) : that.sharePic != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (statDesc != null ? !statDesc.equals(that.statDesc) : that.statDesc != null)
            return false;
        if (info != null ? !info.equals(that.info) : that.info != null) return false;
        if (nodeId != null ? !nodeId.equals(that.nodeId) : that.nodeId != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (pic != null ? !pic.equals(that.pic) : that.pic != null) return false;
        if (logoPic != null ? !logoPic.equals(that.logoPic) : that.logoPic != null) return false;
        if (desc != null ? !desc.equals(that.desc) : that.desc != null) return false;
        if (enname != null ? !enname.equals(that.enname) : that.enname != null) return false;
        if (nickname != null ? !nickname.equals(that.nickname) : that.nickname != null)
            return false;
        if (color != null ? !color.equals(that.color) : that.color != null) return false;
        if (isOrder != null ? !isOrder.equals(that.isOrder) : that.isOrder != null) return false;
        // ArrayList.equals compares elements pairwise in list order, calling NodeObject.equals on
        // each child. The same children in a different order make the nodes unequal, and so does
        // an empty list against null.
        if (childNodeList != null ? !childNodeList.equals(that.childNodeList) : that.childNodeList != null)
            return false;
        if (contList != null ? !contList.equals(that.contList) : that.contList != null)
            return false;
        if (dataType != null ? !dataType.equals(that.dataType) : that.dataType != null)
            return false;
        if (myOrderStatus != null ? !myOrderStatus.equals(that.myOrderStatus) : that.myOrderStatus != null)
            return false;
        if (sponsor != null ? !sponsor.equals(that.sponsor) : that.sponsor != null) return false;
        if (hasMore != null ? !hasMore.equals(that.hasMore) : that.hasMore != null) return false;
        if (parentId != null ? !parentId.equals(that.parentId) : that.parentId != null)
            return false;
        if (displayName != null ? !displayName.equals(that.displayName) : that.displayName != null)
            return false;
        if (nodeType != null ? !nodeType.equals(that.nodeType) : that.nodeType != null)
            return false;
        if (adUrl != null ? !adUrl.equals(that.adUrl) : that.adUrl != null) return false;
        if (adUrl2 != null ? !adUrl2.equals(that.adUrl2) : that.adUrl2 != null) return false;
        if (adUrl3 != null ? !adUrl3.equals(that.adUrl3) : that.adUrl3 != null) return false;
        if (winAdUrl != null ? !winAdUrl.equals(that.winAdUrl) : that.winAdUrl != null)
            return false;
        if (govAffairNumList != null ? !govAffairNumList.equals(that.govAffairNumList) : that.govAffairNumList != null)
            return false;
        if (childList != null ? !childList.equals(that.childList) : that.childList != null)
            return false;
        if (isSpec != null ? !isSpec.equals(that.isSpec) : that.isSpec != null) return false;
        if (FORWORDTYPE != null ? !FORWORDTYPE.equals(that.FORWORDTYPE) : that.FORWORDTYPE != null)
            return false;
        if (forwordType != null ? !forwordType.equals(that.forwordType) : that.forwordType != null)
            return false;
        if (closeAsk != null ? !closeAsk.equals(that.closeAsk) : that.closeAsk != null)
            return false;
        if (adPic != null ? !adPic.equals(that.adPic) : that.adPic != null) return false;
        if (adPicN != null ? !adPicN.equals(that.adPicN) : that.adPicN != null) return false;
        if (images != null ? !images.equals(that.images) : that.images != null) return false;
        if (isNew != null ? !isNew.equals(that.isNew) : that.isNew != null) return false;
        if (contId != null ? !contId.equals(that.contId) : that.contId != null) return false;
        // The last field's comparison is returned directly, so reaching this line means every
        // earlier check matched.
        return channelIndex != null ? channelIndex.equals(that.channelIndex) : that.channelIndex == null;

    }

    @Override
    public int hashCode() {
        // The result is seeded with the superclass hash and then folded field by field as result =
        // 31 * result + fieldHash. It uses the same fields as equals, so equal nodes always get
        // equal hashes.
        int result = super.hashCode();
        // A null field adds 0. For example, with a superclass hash of 5 and govId null, result
        // becomes 31 * 5 + 0 = 155 before coverPic is folded in.
        result = 31 * result + (govId != null ? govId.hashCode() : 0);
        result = 31 * result + (coverPic != null ? coverPic.hashCode() : 0);
        result = 31 * result + (facePic != null ? facePic.hashCode() : 0);
        result = 31 * result + (powerNum != null ? powerNum.hashCode() : 0);
        result = 31 * result + (videos != null ? videos.hashCode() : 0);
        result = 31 * result + (govLable != null ? govLable.hashCode() : 0);
        // childCount is added as its raw int value, with no null check needed.
        result = 31 * result + childCount;
        result = 31 * result + (govAffairsIntroduction != null ? govAffairsIntroduction.hashCode() : 0);
        result = 31 * result + (govAffairsSummary != null ? govAffairsSummary.hashCode() : 0);
        result = 31 * result + (praiseTimes != null ? praiseTimes.hashCode() : 0);
        result = 31 * result + (closePraise != null ? closePraise.hashCode() : 0);
        result = 31 * result + (shareUrl != null ? shareUrl.hashCode() : 0);
        result = 31 * result + (sharePic != null ? sharePic.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (statDesc != null ? statDesc.hashCode() : 0);
        result = 31 * result + (info != null ? info.hashCode() : 0);
        // The boolean contributes 1 for true and 0 for false, so flipping the subscription state
        // changes the hash.
        result = 31 * result + (isSubscribe ? 1 : 0);
        result = 31 * result + (nodeId != null ? nodeId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (pic != null ? pic.hashCode() : 0);
        result = 31 * result + (logoPic != null ? logoPic.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (enname != null ? enname.hashCode() : 0);
        result = 31 * result + (nickname != null ? nickname.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (isOrder != null ? isOrder.hashCode() : 0);
        // ArrayList.hashCode combines the hashes of its elements in order. For a list of nodes
        // this calls this same method on every child, so hashing a root covers the whole subtree.
        result = 31 * result + (childNodeList != null ? childNodeList.hashCode() : 0);
        result = 31 * result + (contList != null ? contList.hashCode() : 0);
        result = 31 * result + (dataType != null ? dataType.hashCode() : 0);
        result = 31 * result + (myOrderStatus != null ? myOrderStatus.hashCode() : 0);
        result = 31 * result + (sponsor != null ? sponsor.hashCode() : 0);
        result = 31 * result + (hasMore != null ? hasMore.hashCode() : 0);
        result = 31 * result + (parentId != null ? parentId.hashCode() : 0);
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (nodeType != null ? nodeType.hashCode() : 0);
        result = 31 * result + (adUrl != null ? adUrl.hashCode() : 0);
        result = 31 * result + (adUrl2 != null ? adUrl2.hashCode() : 0);
        result = 31 * result + (adUrl3 != null ? adUrl3.hashCode() : 0);
        result = 31 * result + (winAdUrl != null ? winAdUrl.hashCode() : 0);
        result = 31 * result + (govAffairNumList != null ? govAffairNumList.hashCode() : 0);
        result = 31 * result + (childList != null ? childList.hashCode() : 0);
        result = 31 * result + (isSpec != null ? isSpec.hashCode() : 0);
        result = 31 * result + (FORWORDTYPE != null ? FORWORDTYPE.hashCode() : 0);
        result = 31 * result + (forwordType != null ? forwordType.hashCode() : 0);
        result = 31 * result + (closeAsk != null ? closeAsk.hashCode() : 0);
        result = 31 * result + (adPic != null ? adPic.hashCode() : 0);
        result = 31 * result + (adPicN != null ? adPicN.hashCode() : 0);
        result = 31 * result + (images != null ? images.hashCode() : 0);
        result = 31 * result + (isNew != null ? isNew.hashCode() : 0);
        result = 31 * result + (contId != null ? contId.hashCode() : 0);
        result = 31 * result + (channelIndex != null ? channelIndex.hashCode() : 0);
        // Integer overflow during the folding wraps around silently, so a negative result is
        // normal.
        return result;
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

    public String getAdUrl2() {
        return adUrl2;
    }

    public String getAdUrl3() {
        return adUrl3;
    }

    public String getChannelIndex() {
        return channelIndex;
    }

    public int getChildCount() {
        return childCount;
    }

    /**
     * The getters return the stored list itself, not a copy. Adding to or removing from it changes
     * this node, and with it the node's equals and hashCode results.
     */
    public ArrayList<NodeObject> getChildList() {
        return childList;
    }

    public ArrayList<NodeObject> getChildNodeList() {
        return childNodeList;
    }

    public String getCloseAsk() {
        return closeAsk;
    }

    public String getClosePraise() {
        return closePraise;
    }

    public String getColor() {
        return color;
    }

    public String getContId() {
        return contId;
    }

    public ArrayList<ListContObject> getContList() {
        return contList;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getDataType() {
        return dataType;
    }

    public String getDesc() {
        return desc;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEnname() {
        return enname;
    }

    public String getFORWORDTYPE() {
        return FORWORDTYPE;
    }

    public String getFacePic() {
        return facePic;
    }

    public String getForwordType() {
        return forwordType;
    }

    public ArrayList<NodeObject> getGovAffairNumList() {
        return govAffairNumList;
    }

    public String getGovAffairsIntroduction() {
        return govAffairsIntroduction;
    }

    public String getGovAffairsSummary() {
        return govAffairsSummary;
    }

    public String getGovId() {
        return govId;
    }

    public String getGovLable() {
        return govLable;
    }

    public String getHasMore() {
        return hasMore;
    }

    public ArrayList<ListContObject> getImages() {
        return images;
    }

    public String getInfo() {
        return info;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getIsOrder() {
        return isOrder;
    }

    public String getIsSpec() {
        return isSpec;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public String getMyOrderStatus() {
        return myOrderStatus;
    }

    public String getName() {
        return name;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getNodeType() {
        return nodeType;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPic() {
        return pic;
    }

    public String getPowerNum() {
        return powerNum;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public Sponsor getSponsor() {
        return sponsor;
    }

    public String getStatDesc() {
        return statDesc;
    }

    public String getTitle() {
        return title;
    }

    public VideoObject getVideos() {
        return videos;
    }

    public String getWinAdUrl() {
        return winAdUrl;
    }

    public boolean isSubscribe() {
        return isSubscribe;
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

    public void setAdUrl2(String adUrl2) {
        this.adUrl2 = adUrl2;
    }

    public void setAdUrl3(String adUrl3) {
        this.adUrl3 = adUrl3;
    }

    public void setChannelIndex(String channelIndex) {
        this.channelIndex = channelIndex;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    /**
     * The list setters store the caller's reference as is. Later changes the caller makes to that
     * list show up in this node, and a node already placed in a HashSet or used as a HashMap key
     * can no longer be found after such a change.
     */
    public void setChildList(ArrayList<NodeObject> childList) {
        this.childList = childList;
    }

    public void setChildNodeList(ArrayList<NodeObject> childNodeList) {
        this.childNodeList = childNodeList;
    }

    public void setCloseAsk(String closeAsk) {
        this.closeAsk = closeAsk;
    }

    public void setClosePraise(String closePraise) {
        this.closePraise = closePraise;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public void setContList(ArrayList<ListContObject> contList) {
        this.contList = contList;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public void setFORWORDTYPE(String FORWORDTYPE) {
        this.FORWORDTYPE = FORWORDTYPE;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public void setForwordType(String forwordType) {
        this.forwordType = forwordType;
    }

    public void setGovAffairNumList(ArrayList<NodeObject> govAffairNumList) {
        this.govAffairNumList = govAffairNumList;
    }

    public void setGovAffairsIntroduction(String govAffairsIntroduction) {
        this.govAffairsIntroduction = govAffairsIntroduction;
    }

    public void setGovAffairsSummary(String govAffairsSummary) {
        this.govAffairsSummary = govAffairsSummary;
    }

    public void setGovId(String govId) {
        this.govId = govId;
    }

    public void setGovLable(String govLable) {
        this.govLable = govLable;
    }

    public void setHasMore(String hasMore) {
        this.hasMore = hasMore;
    }

    public void setImages(ArrayList<ListContObject> images) {
        this.images = images;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public void setIsSpec(String isSpec) {
        this.isSpec = isSpec;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public void setMyOrderStatus(String myOrderStatus) {
        this.myOrderStatus = myOrderStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPowerNum(String powerNum) {
        this.powerNum = powerNum;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSponsor(Sponsor sponsor) {
        this.sponsor = sponsor;
    }

    public void setStatDesc(String statDesc) {
        this.statDesc = statDesc;
    }

    /**
     * The parameter name differs from the field name, so the assignment works without this.
     */
    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideos(VideoObject videos) {
        this.videos = videos;
    }

    public void setWinAdUrl(String winAdUrl) {
        this.winAdUrl = winAdUrl;
    }

    /**
     * hideTitle defaults to false. It is left out of equals and hashCode, so it never affects
     * equality or hashing.
     */
    boolean hideTitle = false;

    public boolean isHideTitle() {
        return hideTitle;
    }

    public void setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
    }

    /**
     * Returning 0 states that the flattened form contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes its fields first, matching the super(in) call that comes first in
        // the Parcel constructor. Adding, removing or reordering any write below needs the same
        // change at the same position in the constructor, or every later read picks up the wrong
        // value.
        super.writeToParcel(dest, flags);
        dest.writeString(this.govId);
        dest.writeString(this.coverPic);
        dest.writeString(this.facePic);
        dest.writeString(this.powerNum);
        // writeParcelable records the object's class along with its contents. A null value is
        // written as a marker that readParcelable turns back into null.
        dest.writeParcelable(this.videos, flags);
        dest.writeString(this.govLable);
        dest.writeInt(this.childCount);
        dest.writeString(this.govAffairsIntroduction);
        dest.writeString(this.govAffairsSummary);
        dest.writeString(this.praiseTimes);
        dest.writeString(this.closePraise);
        dest.writeString(this.shareUrl);
        dest.writeString(this.sharePic);
        dest.writeString(this.title);
        dest.writeString(this.statDesc);
        dest.writeString(this.info);
        // The boolean goes into the parcel as byte 1 or 0.
        dest.writeByte(this.isSubscribe ? (byte) 1 : (byte) 0);
        dest.writeString(this.nodeId);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeString(this.logoPic);
        dest.writeString(this.desc);
        dest.writeString(this.enname);
        dest.writeString(this.nickname);
        dest.writeString(this.color);
        dest.writeString(this.isOrder);
        // writeTypedList writes the element count, or -1 for a null list, and then each element
        // through its own writeToParcel. Each child node therefore nests its own lists inside the
        // parent's data.
        dest.writeTypedList(this.childNodeList);
        dest.writeTypedList(this.contList);
        dest.writeString(this.dataType);
        dest.writeString(this.myOrderStatus);
        dest.writeParcelable(this.sponsor, flags);
        dest.writeString(this.hasMore);
        dest.writeString(this.parentId);
        dest.writeString(this.displayName);
        dest.writeString(this.nodeType);
        dest.writeString(this.adUrl);
        dest.writeString(this.adUrl2);
        dest.writeString(this.adUrl3);
        dest.writeString(this.winAdUrl);
        dest.writeTypedList(this.govAffairNumList);
        dest.writeTypedList(this.childList);
        dest.writeString(this.isSpec);
        dest.writeString(this.FORWORDTYPE);
        dest.writeString(this.forwordType);
        dest.writeString(this.closeAsk);
        dest.writeString(this.adPic);
        dest.writeString(this.adPicN);
        dest.writeTypedList(this.images);
        dest.writeString(this.isNew);
        dest.writeString(this.contId);
        dest.writeString(this.channelIndex);
    }

    /**
     * Rebuilds a node by reading the values back in the exact order writeToParcel wrote them.
     * readString brings back null for fields that were null when written. The constructor is
     * protected, so other code goes through CREATOR.
     */
    protected NodeObject(Parcel in) {
        super(in);
        this.govId = in.readString();
        this.coverPic = in.readString();
        this.facePic = in.readString();
        this.powerNum = in.readString();
        // The class loader of VideoObject is passed so that readParcelable can find the class
        // named in the parcel. The same approach is used for Sponsor below.
        this.videos = in.readParcelable(VideoObject.class.getClassLoader());
        this.govLable = in.readString();
        this.childCount = in.readInt();
        this.govAffairsIntroduction = in.readString();
        this.govAffairsSummary = in.readString();
        this.praiseTimes = in.readString();
        this.closePraise = in.readString();
        this.shareUrl = in.readString();
        this.sharePic = in.readString();
        this.title = in.readString();
        this.statDesc = in.readString();
        this.info = in.readString();
        // Any nonzero byte reads as true. writeToParcel only ever writes 1 or 0.
        this.isSubscribe = in.readByte() != 0;
        this.nodeId = in.readString();
        this.name = in.readString();
        this.pic = in.readString();
        this.logoPic = in.readString();
        this.desc = in.readString();
        this.enname = in.readString();
        this.nickname = in.readString();
        this.color = in.readString();
        this.isOrder = in.readString();
        // createTypedArrayList reads the count written by writeTypedList. It returns null for -1,
        // so a null list stays null, and an empty list comes back as an empty ArrayList. Child
        // nodes are built through NodeObject.CREATOR, which calls this constructor again for each
        // one.
        this.childNodeList = in.createTypedArrayList(NodeObject.CREATOR);
        this.contList = in.createTypedArrayList(ListContObject.CREATOR);
        this.dataType = in.readString();
        this.myOrderStatus = in.readString();
        this.sponsor = in.readParcelable(Sponsor.class.getClassLoader());
        this.hasMore = in.readString();
        this.parentId = in.readString();
        this.displayName = in.readString();
        this.nodeType = in.readString();
        this.adUrl = in.readString();
        this.adUrl2 = in.readString();
        this.adUrl3 = in.readString();
        this.winAdUrl = in.readString();
        this.govAffairNumList = in.createTypedArrayList(NodeObject.CREATOR);
        this.childList = in.createTypedArrayList(NodeObject.CREATOR);
        this.isSpec = in.readString();
        this.FORWORDTYPE = in.readString();
        this.forwordType = in.readString();
        this.closeAsk = in.readString();
        this.adPic = in.readString();
        this.adPicN = in.readString();
        this.images = in.createTypedArrayList(ListContObject.CREATOR);
        this.isNew = in.readString();
        this.contId = in.readString();
        this.channelIndex = in.readString();
    }

    /**
     * The Parcel framework looks up this public static field, named exactly CREATOR, to rebuild
     * NodeObject instances. The typed-list reads above also use it for nested children.
     */
    public static final Parcelable.Creator<NodeObject> CREATOR = new Parcelable.Creator<NodeObject>() {
        @Override
        public NodeObject createFromParcel(Parcel source) {
            // Every call builds a new node from the parcel's current read position, so the parcel
            // must be at the start of this node's data.
            return new NodeObject(source);
        }

        @Override
        public NodeObject[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null. The framework
            // fills it as it reads the elements.
            return new NodeObject[size];
        }
    };

}
