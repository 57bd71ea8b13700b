/*
 * Carries the details of one live room: mostly text attributes, a list of VideoLivingRoomSrc
 * entries and an ImageObject. It has setters, getters, value equality, a shallow clone and Android
 * Parcel support. equals and hashCode cover 21 of the 25 fields and leave out praiseStyle, topPic,
 * liveType and showBulletComments, so two rooms that differ only in those compare equal and hash
 * alike. writeToParcel and the Parcel constructor walk all 25 fields in one shared order, and they
 * rely on the two nested types' own Parcelable code. Nothing is validated: flags and counts stay
 * as whatever text was set.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 直播详情根
 */
@SuppressWarnings("unused")
public class LivingRoomInfo implements Parcelable, Cloneable {
    /**
     * These fields are package-private, so classes in this package can change them without the
     * setters, which bypasses nothing since the setters only assign.
     */
    String isTracked;
    String commentNum;
    String closeComment;
    String videoLivingRoomImage;
    String videoLivingRoomNewImage;
    String pic;
    String contId;
    String nodeId;
    String isFavorited;
    String shareUrl;
    String qrCodeShareUrl;
    String interactionNum;//互动数
    String videoLivingRoomDes;
    /**
     * May be null. equals, hashCode and the parcel code all accept a null list, and a null list
     * comes back null after parceling.
     */
    ArrayList<VideoLivingRoomSrc> videoLivingRoomSrcs;
    String praiseTimes;//点赞次数
    String name;
    String sharePic;
    String coverPic;//老版直播详情封面图
    String coverPicNew;//新版版直播详情封面图
    String closePraise;//是否关闭点赞
    String hideVideoFlag;//是否隐藏视频流
    String praiseStyle;//点赞动画
    /**
     * This field is parceled but plays no part in equals or hashCode.
     */
    ImageObject topPic;//图片接收对象
    String liveType;
    String showBulletComments;//是否开启弹幕

    /***********************setters***********************/

    public void setIsTracked(String isTracked) {
        this.isTracked = isTracked;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setCloseComment(String closeComment) {
        this.closeComment = closeComment;
    }

    public void setVideoLivingRoomImage(String videoLivingRoomImage) {
        this.videoLivingRoomImage = videoLivingRoomImage;
    }

    public void setVideoLivingRoomNewImage(String videoLivingRoomNewImage) {
        this.videoLivingRoomNewImage = videoLivingRoomNewImage;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setContId(String contId) {
        this.contId = contId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setIsFavorited(String isFavorited) {
        this.isFavorited = isFavorited;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setQrCodeShareUrl(String qrCodeShareUrl) {
        this.qrCodeShareUrl = qrCodeShareUrl;
    }

    public void setInteractionNum(String interactionNum) {
        this.interactionNum = interactionNum;
    }

    public void setVideoLivingRoomDes(String videoLivingRoomDes) {
        this.videoLivingRoomDes = videoLivingRoomDes;
    }

    /**
     * Stores the caller's list reference itself, not a copy. Later changes made through the
     * caller's reference show up in this object, including in its equality and hash.
     */
    public void setVideoLivingRoomSrcs(ArrayList<VideoLivingRoomSrc> videoLivingRoomSrcs) {
        this.videoLivingRoomSrcs = videoLivingRoomSrcs;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setCoverPicNew(String coverPicNew) {
        this.coverPicNew = coverPicNew;
    }

    public void setClosePraise(String closePraise) {
        this.closePraise = closePraise;
    }

    public void setHideVideoFlag(String hideVideoFlag) {
        this.hideVideoFlag = hideVideoFlag;
    }

    public void setPraiseStyle(String praiseStyle) {
        this.praiseStyle = praiseStyle;
    }

    public void setTopPic(ImageObject topPic) {
        this.topPic = topPic;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setShowBulletComments(String showBulletComments) {
        this.showBulletComments = showBulletComments;
    }

    /***********************getters***********************/

    public String getIsTracked() {
        return isTracked;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getCloseComment() {
        return closeComment;
    }

    public String getVideoLivingRoomImage() {
        return videoLivingRoomImage;
    }

    public String getVideoLivingRoomNewImage() {
        return videoLivingRoomNewImage;
    }

    public String getPic() {
        return pic;
    }

    public String getContId() {
        return contId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getIsFavorited() {
        return isFavorited;
    }


    public String getShareUrl() {
        return shareUrl;
    }

    public String getQrCodeShareUrl() {
        return qrCodeShareUrl;
    }

    public String getInteractionNum() {
        return interactionNum;
    }


    public String getVideoLivingRoomDes() {
        return videoLivingRoomDes;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    public String getName() {
        return name;
    }


    public String getSharePic() {
        return sharePic;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getCoverPicNew() {
        return coverPicNew;
    }

    public String getClosePraise() {
        return closePraise;
    }

    public String getHideVideoFlag() {
        return hideVideoFlag;
    }

    /**
     * Hands out the stored list directly, so adding or removing elements through it changes this
     * room's equality and hash.
     */
    public ArrayList<VideoLivingRoomSrc> getVideoLivingRoomSrcs() {
        return videoLivingRoomSrcs;
    }

    public String getLiveType() {
        return liveType;
    }

    public String getPraiseStyle() {
        return praiseStyle;
    }

    public ImageObject getTopPic() {
        return topPic;
    }

    public String getShowBulletComments() {
        return showBulletComments;
    }

    @Override
    public boolean equals ( Object obj ) {
        // The identity check returns early and makes x.equals(x) true even when fields are null.
        if ( this == obj ) return true;
        // instanceof turns away null and other types but lets subclasses through.
        if ( !( obj instanceof LivingRoomInfo ) ) return false;

        LivingRoomInfo that = (LivingRoomInfo) obj;
        // Every compared field uses the same null-safe test: both null counts as a match,
        // otherwise the value's equals decides, and the first mismatch returns false. Example:
        // nodeId null against null passes, while shareUrl "" against null fails.
        if ( !( this.getIsTracked() == null ? that.getIsTracked() == null : this.getIsTracked().equals( that.getIsTracked() ) ) )
            return false;
        if ( !( this.getCommentNum() == null ? that.getCommentNum() == null : this.getCommentNum().equals( that.getCommentNum() ) ) )
            return false;
        if ( !( this.getCloseComment() == null ? that.getCloseComment() == null : this.getCloseComment().equals( that.getCloseComment() ) ) )
            return false;
        if ( !( this.getVideoLivingRoomImage() == null ? that.getVideoLivingRoomImage() == null : this.getVideoLivingRoomImage().equals( that.getVideoLivingRoomImage() ) ) )
            return false;
        if ( !( this.getVideoLivingRoomNewImage() == null ? that.getVideoLivingRoomNewImage() == null : this.getVideoLivingRoomNewImage().equals( that.getVideoLivingRoomNewImage() ) ) )
            return false;
        if ( !( this.getPic() == null ? that.getPic() == null : this.getPic().equals( that.getPic() ) ) )
            return false;
        if ( !( this.getContId() == null ? that.getContId() == null : this.getContId().equals( that.getContId() ) ) )
            return false;
        if ( !( this.getNodeId() == null ? that.getNodeId() == null : this.getNodeId().equals( that.getNodeId() ) ) )
            return false;
        if ( !( this.getIsFavorited() == null ? that.getIsFavorited() == null : this.getIsFavorited().equals( that.getIsFavorited() ) ) )
            return false;
        if ( !( this.getShareUrl() == null ? that.getShareUrl() == null : this.getShareUrl().equals( that.getShareUrl() ) ) )
            return false;
        if ( !( this.getQrCodeShareUrl() == null ? that.getQrCodeShareUrl() == null : this.getQrCodeShareUrl().equals( that.getQrCodeShareUrl() ) ) )
            return false;
        if ( !( this.getInteractionNum() == null ? that.getInteractionNum() == null : this.getInteractionNum().equals( that.getInteractionNum() ) ) )
            return false;
        if ( !( this.getVideoLivingRoomDes() == null ? that.getVideoLivingRoomDes() == null : this.getVideoLivingRoomDes().equals( that.getVideoLivingRoomDes() ) ) )
            return false;
        // ArrayList.equals compares sizes and then each element pair in order using the elements'
        // own equals. The same sources in a different order therefore make two rooms unequal.
        if ( !( this.getVideoLivingRoomSrcs() == null ? that.getVideoLivingRoomSrcs() == null : this.getVideoLivingRoomSrcs().equals( that.getVideoLivingRoomSrcs() ) ) )
            return false;
        if ( !( this.getPraiseTimes() == null ? that.getPraiseTimes() == null : this.getPraiseTimes().equals( that.getPraiseTimes() ) ) )
            return false;
        if ( !( this.getName() == null ? that.getName() == null : this.getName().equals( that.getName() ) ) )
            return false;
        if ( !( this.getSharePic() == null ? that.getSharePic() == null : this.getSharePic().equals( that.getSharePic() ) ) )
            return false;
        if ( !( this.getCoverPic() == null ? that.getCoverPic() == null : this.getCoverPic().equals( that.getCoverPic() ) ) )
            return false;
        if ( !( this.getCoverPicNew() == null ? that.getCoverPicNew() == null : this.getCoverPicNew().equals( that.getCoverPicNew() ) ) )
            return false;
        if ( !( this.getHideVideoFlag() == null ? that.getHideVideoFlag() == null : this.getHideVideoFlag().equals( that.getHideVideoFlag() ) ) )
            return false;
        if ( !( this.getClosePraise() == null ? that.getClosePraise() == null : this.getClosePraise().equals( that.getClosePraise() ) ) )
            return false;
        // Reached only after all 21 compared fields matched; praiseStyle, topPic, liveType and
        // showBulletComments are never consulted.
        return true;
    }

    /**
     * Combines the same 21 fields that equals uses, counting null as 0, so equal rooms always hash
     * alike. closePraise and hideVideoFlag come in the reverse order from equals, which changes
     * only the number produced, not the consistency with equals. Example: with only isTracked "a"
     * (String hash 97) set, _hash is 97 after the first step and is then multiplied by 31 once for
     * each of the 20 remaining null fields, wrapping on overflow. The list's hash depends on every
     * element, so editing it after the room is stored in a hash-based collection makes lookups
     * miss the room.
     */
    @Override public int hashCode() {
        int _hash = 0;
        _hash = 31 * _hash + ( getIsTracked() == null ? 0 : getIsTracked().hashCode() );
        _hash = 31 * _hash + ( getCommentNum() == null ? 0 : getCommentNum().hashCode() );
        _hash = 31 * _hash + ( getCloseComment() == null ? 0 : getCloseComment().hashCode() );
        _hash = 31 * _hash + ( getVideoLivingRoomImage() == null ? 0 : getVideoLivingRoomImage().hashCode() );
        _hash = 31 * _hash + ( getVideoLivingRoomNewImage() == null ? 0 : getVideoLivingRoomNewImage().hashCode() );
        _hash = 31 * _hash + ( getPic() == null ? 0 : getPic().hashCode() );
        _hash = 31 * _hash + ( getContId() == null ? 0 : getContId().hashCode() );
        _hash = 31 * _hash + ( getNodeId() == null ? 0 : getNodeId().hashCode() );
        _hash = 31 * _hash + ( getIsFavorited() == null ? 0 : getIsFavorited().hashCode() );
        _hash = 31 * _hash + ( getShareUrl() == null ? 0 : getShareUrl().hashCode() );
        _hash = 31 * _hash + ( getQrCodeShareUrl() == null ? 0 : getQrCodeShareUrl().hashCode() );
        _hash = 31 * _hash + ( getInteractionNum() == null ? 0 : getInteractionNum().hashCode() );
        _hash = 31 * _hash + ( getVideoLivingRoomDes() == null ? 0 : getVideoLivingRoomDes().hashCode() );
        _hash = 31 * _hash + ( getVideoLivingRoomSrcs() == null ? 0 : getVideoLivingRoomSrcs().hashCode() );
        _hash = 31 * _hash + ( getPraiseTimes() == null ? 0 : getPraiseTimes().hashCode() );
        _hash = 31 * _hash + ( getName() == null ? 0 : getName().hashCode() );
        _hash = 31 * _hash + ( getSharePic() == null ? 0 : getSharePic().hashCode() );
        _hash = 31 * _hash + ( getCoverPic() == null ? 0 : getCoverPic().hashCode() );
        _hash = 31 * _hash + ( getCoverPicNew() == null ? 0 : getCoverPicNew().hashCode() );
        _hash = 31 * _hash + ( getClosePraise() == null ? 0 : getClosePraise().hashCode() );
        _hash = 31 * _hash + ( getHideVideoFlag() == null ? 0 : getHideVideoFlag().hashCode() );
        return _hash;
    }

    /**
     * Leaves every field null, including the list and topPic, so each getter returns null until
     * its setter runs.
     */
    public LivingRoomInfo () {

    }

    /**
     * Object.clone copies each field reference as it stands. The clone therefore shares the
     * videoLivingRoomSrcs list and the topPic object with the original, and adding to the clone's
     * list also changes the original's contents, equality and hash. The String fields are
     * immutable, so sharing them has no such effect.
     */
    @Override public LivingRoomInfo clone() {
        LivingRoomInfo livingRoomInfo = null;

        try {
            // The class implements Cloneable, so super.clone does not throw here, and the catch
            // block and the null result are not reached.
            livingRoomInfo = (LivingRoomInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return livingRoomInfo;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.isTracked);
        dest.writeString(this.commentNum);
        dest.writeString(this.closeComment);
        dest.writeString(this.videoLivingRoomImage);
        dest.writeString(this.videoLivingRoomNewImage);
        dest.writeString(this.pic);
        dest.writeString(this.contId);
        dest.writeString(this.nodeId);
        dest.writeString(this.isFavorited);
        dest.writeString(this.shareUrl);
        dest.writeString(this.qrCodeShareUrl);
        dest.writeString(this.interactionNum);
        dest.writeString(this.videoLivingRoomDes);
        // writeTypedList writes the element count, or -1 for a null list, and then each element's
        // own parcel form. createTypedArrayList in the constructor reads that back through
        // VideoLivingRoomSrc.CREATOR.
        dest.writeTypedList(this.videoLivingRoomSrcs);
        dest.writeString(this.praiseTimes);
        dest.writeString(this.name);
        dest.writeString(this.sharePic);
        dest.writeString(this.coverPic);
        dest.writeString(this.coverPicNew);
        dest.writeString(this.closePraise);
        dest.writeString(this.hideVideoFlag);
        dest.writeString(this.praiseStyle);
        // writeParcelable stores the object's class name ahead of its contents, or a null marker,
        // so the reader can find the matching CREATOR. flags are passed on to the nested write.
        dest.writeParcelable(this.topPic, flags);
        dest.writeString(this.liveType);
        dest.writeString(this.showBulletComments);
    }

    /**
     * Each read takes the next slot in the parcel, so the reads must follow writeToParcel's order
     * exactly.
     */
    protected LivingRoomInfo(Parcel in) {
        this.isTracked = in.readString();
        this.commentNum = in.readString();
        this.closeComment = in.readString();
        this.videoLivingRoomImage = in.readString();
        this.videoLivingRoomNewImage = in.readString();
        this.pic = in.readString();
        this.contId = in.readString();
        this.nodeId = in.readString();
        this.isFavorited = in.readString();
        this.shareUrl = in.readString();
        this.qrCodeShareUrl = in.readString();
        this.interactionNum = in.readString();
        this.videoLivingRoomDes = in.readString();
        // Builds a new ArrayList from the parcel, or returns null when a null list was written.
        this.videoLivingRoomSrcs = in.createTypedArrayList(VideoLivingRoomSrc.CREATOR);
        this.praiseTimes = in.readString();
        this.name = in.readString();
        this.sharePic = in.readString();
        this.coverPic = in.readString();
        this.coverPicNew = in.readString();
        this.closePraise = in.readString();
        this.hideVideoFlag = in.readString();
        this.praiseStyle = in.readString();
        // The ImageObject class loader is used to resolve the class name that writeParcelable
        // stored; a null marker yields null.
        this.topPic = in.readParcelable(ImageObject.class.getClassLoader());
        this.liveType = in.readString();
        this.showBulletComments = in.readString();
    }

    /**
     * The Parcelable framework looks this field up by name to rebuild rooms, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<LivingRoomInfo> CREATOR = new Creator<LivingRoomInfo>() {
        @Override
        public LivingRoomInfo createFromParcel(Parcel source) {
            return new LivingRoomInfo(source);
        }

        @Override
        public LivingRoomInfo[] newArray(int size) {
            return new LivingRoomInfo[size];
        }
    };
}
