/*
 * Holds one user's profile and account data, mostly as String fields, and carries it between
 * Android components through the Parcelable contract. The Parcel constructor reads every value
 * back in the exact order writeToParcel writes it. Five fields are never written: weiboIdMap,
 * background, followNum, subscriptCount and subscriptCountStr. They are therefore null after a
 * round trip. equals and hashCode cover the same field set, which leaves out background,
 * followNum, subscriptCount and subscriptCountStr. clone gives a shallow copy whose map and nested
 * objects stay shared with the source.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * Fields are package-private and the setters do no checks, so any class in this package can store
 * null or any text. Flag-like values such as isFree or isLogin stay raw Strings, and nothing in
 * this class parses or validates them.
 */
public class UserInfo implements Parcelable,Cloneable{

    /**
     * Rebuilds an instance by reading values by position. A Parcel keeps no field names, so each
     * read must sit at the same index as its write in writeToParcel. Adding, removing or
     * reordering a line on one side only shifts every later value into the wrong field, or
     * misreads the nested objects. readString gives back null wherever null was written.
     */
    protected UserInfo(Parcel in) {
        area = in.readString();
        birthday = in.readString();
        blood = in.readString();
        constellation = in.readString();
        endTime = in.readString();
        isFree = in.readString();
        isSetPwd = in.readString();
        mail = in.readString();
        mobile = in.readString();
        name = in.readString();
        password = in.readString();
        perDesc = in.readString();
        pic = in.readString();
        profession = in.readString();
        sex = in.readString();
        sname = in.readString();
        token = in.readString();
        userId = in.readString();
        loginType = in.readString();
        isAuth = in.readString();
        address = in.readString();
        userLable = in.readString();
        // readParcelable returns null when writeParcelable was given null, so an absent
        // topicStatDetail survives the trip. The class loader passed is the one that loaded
        // TopicStatDetail, and it is used to resolve the class name stored in the parcel.
        topicStatDetail = in.readParcelable(TopicStatDetail.class.getClassLoader());
        latestTopicId = in.readString();
        fansNum = in.readString();
        isSocialLogin = in.readString();
        isLogin = in.readString();
        integralDoc = in.readString();
        totalLoginTimes = in.readString();
        threePartyLogin = in.readString();
        desc = in.readString();
        isOrder = in.readString();
        isGovUser = in.readString();
        cornerLabelDesc = in.readString();
        concernNum = in.readString();
        isShowZxt = in.readString();
        isShowGssy = in.readString();
        zjkUserId = in.readString();
        mobileRegionCode = in.readString();
        suffixMobile = in.readString();
        // Read at the same position where zxUser is written: right after suffixMobile and before
        // pos. The same null handling as topicStatDetail applies.
        zxUser = in.readParcelable(ZxtUser.class.getClassLoader());
        // pos comes last on both sides and is a primitive, so it is always present. An instance
        // built by the no-argument constructor and then parcelled carries 0 here.
        pos = in.readInt();
    }

    /**
     * Android looks up this public static final field named CREATOR to unparcel the type.
     * createFromParcel only delegates to the protected constructor, so all reading logic stays in
     * one place.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new UserInfo[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    /**
     * background is never written to the Parcel, so after unparcelling this returns null whatever
     * the sender held.
     */
    public String getBackground() {
        return background;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBlood() {
        return blood;
    }

    public String getConcernNum() {
        return concernNum;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getCornerLabelDesc() {
        return cornerLabelDesc;
    }

    public String getDesc() {
        return desc;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFansNum() {
        return fansNum;
    }

    /**
     * followNum is neither parcelled nor compared, so it is null after unparcelling and two
     * objects that differ only here are equal.
     */
    public String getFollowNum() {
        return followNum;
    }

    public String getIntegralDoc() {
        return integralDoc;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getIsGovUser() {
        return isGovUser;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public String getIsOrder() {
        return isOrder;
    }

    public String getIsSetPwd() {
        return isSetPwd;
    }

    public String getIsShowGssy() {
        return isShowGssy;
    }

    public String getIsShowZxt() {
        return isShowZxt;
    }

    public String getIsSocialLogin() {
        return isSocialLogin;
    }

    public String getLatestTopicId() {
        return latestTopicId;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMail() {
        return mail;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileRegionCode() {
        return mobileRegionCode;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPerDesc() {
        return perDesc;
    }

    public String getPic() {
        return pic;
    }

    public int getPos() {
        return pos;
    }

    public String getProfession() {
        return profession;
    }

    public String getSex() {
        return sex;
    }

    public String getSname() {
        return sname;
    }

    /**
     * subscriptCount and subscriptCountStr behave like followNum: they are in-memory only and left
     * out of equals, hashCode and toString.
     */
    public String getSubscriptCount() {
        return subscriptCount;
    }

    public String getSubscriptCountStr() {
        return subscriptCountStr;
    }

    public String getSuffixMobile() {
        return suffixMobile;
    }

    public String getThreePartyLogin() {
        return threePartyLogin;
    }

    public String getToken() {
        return token;
    }

    public TopicStatDetail getTopicStatDetail() {
        return topicStatDetail;
    }

    public String getTotalLoginTimes() {
        return totalLoginTimes;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserLable() {
        return userLable;
    }

    /**
     * Returns the stored map itself, so changes a caller makes to it show in this object and in
     * every clone that shares it. An unparcelled instance returns null here.
     */
    public Map<String, String> getWeiboIdMap() {
        return weiboIdMap;
    }

    public String getZjkUserId() {
        return zjkUserId;
    }

    public ZxtUser getZxUser() {
        return zxUser;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public void setConcernNum(String concernNum) {
        this.concernNum = concernNum;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setCornerLabelDesc(String cornerLabelDesc) {
        this.cornerLabelDesc = cornerLabelDesc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public void setIntegralDoc(String integralDoc) {
        this.integralDoc = integralDoc;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public void setIsGovUser(String isGovUser) {
        this.isGovUser = isGovUser;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public void setIsSetPwd(String isSetPwd) {
        this.isSetPwd = isSetPwd;
    }

    public void setIsShowGssy(String isShowGssy) {
        this.isShowGssy = isShowGssy;
    }

    public void setIsShowZxt(String isShowZxt) {
        this.isShowZxt = isShowZxt;
    }

    public void setIsSocialLogin(String isSocialLogin) {
        this.isSocialLogin = isSocialLogin;
    }

    public void setLatestTopicId(String latestTopicId) {
        this.latestTopicId = latestTopicId;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileRegionCode(String mobileRegionCode) {
        this.mobileRegionCode = mobileRegionCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPerDesc(String perDesc) {
        this.perDesc = perDesc;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * pos takes part in equals, hashCode and the Parcel, but it does not appear in toString.
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setSubscriptCount(String subscriptCount) {
        this.subscriptCount = subscriptCount;
    }

    public void setSubscriptCountStr(String subscriptCountStr) {
        this.subscriptCountStr = subscriptCountStr;
    }

    public void setSuffixMobile(String suffixMobile) {
        this.suffixMobile = suffixMobile;
    }

    public void setThreePartyLogin(String threePartyLogin) {
        this.threePartyLogin = threePartyLogin;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTopicStatDetail(TopicStatDetail topicStatDetail) {
        this.topicStatDetail = topicStatDetail;
    }

    public void setTotalLoginTimes(String totalLoginTimes) {
        this.totalLoginTimes = totalLoginTimes;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLable(String userLable) {
        this.userLable = userLable;
    }

    /**
     * Keeps the caller's map reference as given. Later changes to that map alter this object's
     * equals and hashCode results.
     */
    public void setWeiboIdMap(Map<String, String> weiboIdMap) {
        this.weiboIdMap = weiboIdMap;
    }

    public void setZjkUserId(String zjkUserId) {
        this.zjkUserId = zjkUserId;
    }

    public void setZxUser(ZxtUser zxUser) {
        this.zxUser = zxUser;
    }

    /**
     * Compares pos and every field that writeToParcel covers, plus weiboIdMap, with null-safe
     * equality. background, followNum, subscriptCount and subscriptCountStr are ignored. It
     * returns at the first mismatch, so the cheap int check on pos runs before any String
     * comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        // Using getClass() instead of instanceof means an instance of a subclass never equals a
        // plain UserInfo. This keeps the relation symmetric in both directions.
        if(obj == null || getClass() != obj.getClass()){
            return false;
        }
        UserInfo userInfo = (UserInfo) obj;
        if(pos != userInfo.pos){
            return false;
        }
        // Each check treats two nulls as equal and null against non-null as different. With area
        // null on both sides the test passes; with null against "x" it returns false.
        if(area != null ? !area.equals(userInfo.area) : userInfo.area != null){
            return false;
        }
        if(birthday != null ? !birthday.equals(userInfo.birthday) : userInfo.birthday != null){
            return false;
        }
        if(blood != null ? !blood.equals(userInfo.blood) : userInfo.blood != null){
            return false;
        }
        if(constellation != null ? !constellation.equals(userInfo.constellation) : userInfo.constellation != null){
            return false;
        }
        if(endTime != null ? !endTime.equals(userInfo.endTime) : userInfo.endTime != null){
            return false;
        }
        if(isFree != null ? !isFree.equals(userInfo.isFree) : userInfo.isFree != null){
            return false;
        }
        if(isSetPwd != null ? !isSetPwd.equals(userInfo.isSetPwd) : userInfo.isSetPwd != null){
            return false;
        }
        if(mail != null ? !mail.equals(userInfo.mail) : userInfo.mail != null){
            return false;
        }
        if(mobile != null ? !mobile.equals(userInfo.mobile) : userInfo.mobile != null){
            return false;
        }
        if(name != null ? !name.equals(userInfo.name) : userInfo.name != null){
            return false;
        }
        if(password != null ? !password.equals(userInfo.password) : userInfo.password != null){
            return false;
        }
        if(perDesc != null ? !perDesc.equals(userInfo.perDesc) : userInfo.perDesc != null){
            return false;
        }
        if(pic != null ? !pic.equals(userInfo.pic) : userInfo.pic != null){
            return false;
        }
        if(profession != null ? !profession.equals(userInfo.profession) : userInfo.profession != null){
            return false;
        }
        if(sex != null ? !sex.equals(userInfo.sex) : userInfo.sex != null){
            return false;
        }
        if(sname != null ? !sname.equals(userInfo.sname) : userInfo.sname != null){
            return false;
        }
        if(token != null ? !token.equals(userInfo.token) : userInfo.token != null){
            return false;
        }
        if(userId != null ? !userId.equals(userInfo.userId) : userInfo.userId != null){
            return false;
        }
        if(loginType != null ? !loginType.equals(userInfo.loginType) : userInfo.loginType != null){
            return false;
        }
        if(isAuth != null ? !isAuth.equals(userInfo.isAuth) : userInfo.isAuth != null){
            return false;
        }
        // Map.equals compares entries regardless of map class, so a HashMap and a TreeMap holding
        // the same pairs match.
        if(weiboIdMap != null ? !weiboIdMap.equals(userInfo.weiboIdMap) : userInfo.weiboIdMap != null){
            return false;
        }
        if(address != null ? !address.equals(userInfo.address) : userInfo.address != null){
            return false;
        }
        if(userLable != null ? !userLable.equals(userInfo.userLable) : userInfo.userLable != null){
            return false;
        }
        if(isShowZxt != null ? !isShowZxt.equals(userInfo.isShowZxt) : userInfo.isShowZxt != null){
            return false;
        }
        if(isShowGssy != null ? !isShowGssy.equals(userInfo.isShowGssy) : userInfo.isShowGssy != null){
            return false;
        }
        if(zjkUserId != null ? !zjkUserId.equals(userInfo.zjkUserId) : userInfo.zjkUserId != null){
            return false;
        }
        if(mobileRegionCode != null ? !mobileRegionCode.equals(userInfo.mobileRegionCode) : userInfo.mobileRegionCode != null){
            return false;
        }
        if(suffixMobile != null ? !suffixMobile.equals(userInfo.suffixMobile) : userInfo.suffixMobile != null){
            return false;
        }
        // Equality of zxUser and topicStatDetail is whatever those classes' equals decides. If
        // they keep Object's identity equals, only the very same instance matches.
        if(zxUser != null ? !zxUser.equals(userInfo.zxUser) : userInfo.zxUser != null){
            return false;
        }
        if(topicStatDetail != null ? !topicStatDetail.equals(userInfo.topicStatDetail) : userInfo.topicStatDetail != null){
            return false;
        }
        if(latestTopicId != null ? !latestTopicId.equals(userInfo.latestTopicId) : userInfo.latestTopicId != null){
            return false;
        }
        if(fansNum != null ? !fansNum.equals(userInfo.fansNum) : userInfo.fansNum != null){
            return false;
        }
        if(isSocialLogin != null ? !isSocialLogin.equals(userInfo.isSocialLogin) : userInfo.isSocialLogin != null){
            return false;
        }
        if(isLogin != null ? !isLogin.equals(userInfo.isLogin) : userInfo.isLogin != null){
            return false;
        }
        if(integralDoc != null ? !integralDoc.equals(userInfo.integralDoc) : userInfo.integralDoc != null){
            return false;
        }
        if(totalLoginTimes != null ? !totalLoginTimes.equals(userInfo.totalLoginTimes) : userInfo.totalLoginTimes != null){
            return false;
        }
        if(threePartyLogin != null ? !threePartyLogin.equals(userInfo.threePartyLogin) : userInfo.threePartyLogin != null){
            return false;
        }
        if(desc != null ? !desc.equals(userInfo.desc) : userInfo.desc != null){
            return false;
        }
        if(isOrder != null ? !isOrder.equals(userInfo.isOrder) : userInfo.isOrder != null){
            return false;
        }
        if(isGovUser != null ? !isGovUser.equals(userInfo.isGovUser) : userInfo.isGovUser != null){
            return false;
        }
        if(cornerLabelDesc != null ? !cornerLabelDesc.equals(userInfo.cornerLabelDesc) : userInfo.cornerLabelDesc != null){
            return false;
        }
        // The last field is returned directly instead of through another if. The result is true
        // only when concernNum also matches.
        return concernNum != null ? concernNum.equals(userInfo.concernNum) : userInfo.concernNum == null;
    }

    /**
     * Folds the same fields that equals compares, using the usual 31 multiplier, so equal objects
     * hash alike; a null field adds 0. Every field is mutable, so changing one after the object is
     * stored in a hash-based set, or used as a map key, leaves it under a stale hash there.
     */
    @Override
    public int hashCode() {
        // Worked case: with every reference field null, each step gives 31 * 0 + 0, so result
        // stays 0. The final value is then just pos, for example 5 when pos is 5.
        int result = area != null ? area.hashCode() : 0;
        result = 31 * result + (birthday != null ? birthday.hashCode() : 0);
        result = 31 * result + (blood != null ? blood.hashCode() : 0);
        result = 31 * result + (constellation != null ? constellation.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + (isFree != null ? isFree.hashCode() : 0);
        result = 31 * result + (isSetPwd != null ? isSetPwd.hashCode() : 0);
        result = 31 * result + (mail != null ? mail.hashCode() : 0);
        result = 31 * result + (mobile != null ? mobile.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (perDesc != null ? perDesc.hashCode() : 0);
        result = 31 * result + (pic != null ? pic.hashCode() : 0);
        result = 31 * result + (profession != null ? profession.hashCode() : 0);
        result = 31 * result + (sex != null ? sex.hashCode() : 0);
        result = 31 * result + (sname != null ? sname.hashCode() : 0);
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (loginType != null ? loginType.hashCode() : 0);
        result = 31 * result + (isAuth != null ? isAuth.hashCode() : 0);
        result = 31 * result + (weiboIdMap != null ? weiboIdMap.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (userLable != null ? userLable.hashCode() : 0);
        result = 31 * result + (topicStatDetail != null ? topicStatDetail.hashCode() : 0);
        result = 31 * result + (latestTopicId != null ? latestTopicId.hashCode() : 0);
        result = 31 * result + (fansNum != null ? fansNum.hashCode() : 0);
        result = 31 * result + (isSocialLogin != null ? isSocialLogin.hashCode() : 0);
        result = 31 * result + (isLogin != null ? isLogin.hashCode() : 0);
        result = 31 * result + (integralDoc != null ? integralDoc.hashCode() : 0);
        result = 31 * result + (totalLoginTimes != null ? totalLoginTimes.hashCode() : 0);
        result = 31 * result + (threePartyLogin != null ? threePartyLogin.hashCode() : 0);
        result = 31 * result + (desc != null ? desc.hashCode() : 0);
        result = 31 * result + (isOrder != null ? isOrder.hashCode() : 0);
        result = 31 * result + (isGovUser != null ? isGovUser.hashCode() : 0);
        result = 31 * result + (cornerLabelDesc != null ? cornerLabelDesc.hashCode() : 0);
        result = 31 * result + (concernNum != null ? concernNum.hashCode() : 0);
        result = 31 * result + (isShowZxt != null ? isShowZxt.hashCode() : 0);
        result = 31 * result + (isShowGssy != null ? isShowGssy.hashCode() : 0);
        result = 31 * result + (zjkUserId != null ? zjkUserId.hashCode() : 0);
        result = 31 * result + (mobileRegionCode != null ? mobileRegionCode.hashCode() : 0);
        result = 31 * result + (suffixMobile != null ? suffixMobile.hashCode() : 0);
        result = 31 * result + (zxUser != null ? zxUser.hashCode() : 0);
        // pos is added last, without a further multiplication. Overflow in the earlier steps
        // simply wraps around, which is acceptable for a hash code.
        result = 31 * result + pos;
        return result;
    }

    /**
     * Prints the fields compared by equals except concernNum and pos, and the text includes the
     * password and token values. Each value is wrapped in single quotes except weiboIdMap and
     * topicStatDetail. A null field prints as the word null, for example name='null'.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "area='" + area + '\'' +
                ", birthday='" + birthday + '\'' +
                ", blood='" + blood + '\'' +
                ", constellation='" + constellation + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isFree='" + isFree + '\'' +
                ", isSetPwd='" + isSetPwd + '\'' +
                ", mail='" + mail + '\'' +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", password='" + password + '\'' +
                ", perDesc='" + perDesc + '\'' +
                ", pic='" + pic + '\'' +
                ", profession='" + profession + '\'' +
                ", sex='" + sex + '\'' +
                ", sname='" + sname + '\'' +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", loginType='" + loginType + '\'' +
                ", isAuth='" + isAuth + '\'' +
                ", weiboIdMap=" + weiboIdMap +
                ", address='" + address + '\'' +
                ", userLable='" + userLable + '\'' +
                ", topicStatDetail=" + topicStatDetail +
                ", latestTopicId='" + latestTopicId + '\'' +
                ", fansNum='" + fansNum + '\'' +
                ", isSocialLogin='" + isSocialLogin + '\'' +
                ", isLogin='" + isLogin + '\'' +
                ", integralDoc='" + integralDoc + '\'' +
                ", totalLoginTimes='" + totalLoginTimes + '\'' +
                ", threePartyLogin='" + threePartyLogin + '\'' +
                ", desc='" + desc + '\'' +
                ", isOrder='" + isOrder + '\'' +
                ", isGovUser='" + isGovUser + '\'' +
                ", cornerLabelDesc='" + cornerLabelDesc + '\'' +
                ", isShowZxt='" + isShowZxt + '\'' +
                ", isShowGssy='" + isShowGssy + '\'' +
                ", zjkUserId='" + zjkUserId + '\'' +
                ", mobileRegionCode='" + mobileRegionCode + '\'' +
                ", suffixMobile='" + suffixMobile + '\'' +
                ", zxUser='" + zxUser + '\'' +
                '}';
    }

    /**
     * 0 declares that no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes values in a fixed order that the Parcel constructor mirrors exactly. A new field has
     * to be added at the same position on both sides, or every later value is read into the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area);
        dest.writeString(birthday);
        dest.writeString(blood);
        dest.writeString(constellation);
        dest.writeString(endTime);
        dest.writeString(isFree);
        dest.writeString(isSetPwd);
        dest.writeString(mail);
        dest.writeString(mobile);
        dest.writeString(name);
        dest.writeString(password);
        dest.writeString(perDesc);
        dest.writeString(pic);
        dest.writeString(profession);
        dest.writeString(sex);
        dest.writeString(sname);
        dest.writeString(token);
        dest.writeString(userId);
        dest.writeString(loginType);
        dest.writeString(isAuth);
        dest.writeString(address);
        dest.writeString(userLable);
        // writeParcelable records the object's class name before its contents, or a null marker
        // when the value is null. That marker is what lets readParcelable return null for an
        // absent value.
        dest.writeParcelable(topicStatDetail, flags);
        dest.writeString(latestTopicId);
        dest.writeString(fansNum);
        dest.writeString(isSocialLogin);
        dest.writeString(isLogin);
        dest.writeString(integralDoc);
        dest.writeString(totalLoginTimes);
        dest.writeString(threePartyLogin);
        dest.writeString(desc);
        dest.writeString(isOrder);
        dest.writeString(isGovUser);
        dest.writeString(cornerLabelDesc);
        // concernNum is written here, after cornerLabelDesc, matching its place in the
        // constructor's read order.
        dest.writeString(concernNum);
        dest.writeString(isShowZxt);
        dest.writeString(isShowGssy);
        dest.writeString(zjkUserId);
        dest.writeString(mobileRegionCode);
        dest.writeString(suffixMobile);
        // flags is passed unchanged to the nested writeParcelable calls.
        dest.writeParcelable(zxUser, flags);
        dest.writeInt(pos);
    }

    /**
     * Shallow copy via Object.clone. The Strings and the int are copied by value, while
     * weiboIdMap, topicStatDetail and zxUser point at the same objects as the source. Mutating one
     * of them through the clone also changes the original.
     */
    @Override
    public UserInfo clone() {
        UserInfo userInfo = null;
        try {
            // The class implements Cloneable, so Object.clone does not throw here. The catch
            // branch, and the null return it would leave, are not reached.
            userInfo= (UserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // The cast result already holds every field of this instance, including pos, without any
        // extra assignment.
        return userInfo;
    }

    /**
     * Leaves every reference field null and pos at 0, to be filled later through the setters.
     */
    public UserInfo() {
    }

    //基本信息
    String area;
    String birthday;//生日
    String blood;//血型
    String constellation;//星座
    String endTime;
    String isFree;
    String isSetPwd;
    String mail;//邮箱
    String mobile;//手机号码
    String name;
    String password;//密码
    String perDesc;//个人简介
    String pic;//头像
    String profession;//职业
    String sex;
    String sname;
    String token;
    String userId;//用户id
    String loginType;

    String isAuth;
    /**
     * Kept in memory only: it is compared, hashed and printed, but not parcelled.
     */
    Map<String, String> weiboIdMap;
    String address;
    String userLable;

    /**
     * Its equality and hashing come from TopicStatDetail itself, and it travels through the Parcel
     * as a nested Parcelable.
     */
    TopicStatDetail topicStatDetail;
    String latestTopicId;
    String fansNum;
    String isSocialLogin;
    /**
     * background and followNum have getters and setters but are left out of equals, hashCode,
     * toString and the Parcel.
     */
    String background;
    String followNum;

    String isLogin;
    String integralDoc;
    String totalLoginTimes;
    String threePartyLogin;
    String desc;
    String isOrder;
    String isGovUser;
    String cornerLabelDesc;
    /**
     * Like background, these two fields exist only in memory and are ignored by equals, hashCode
     * and toString.
     */
    String subscriptCount;
    String subscriptCountStr;

    /**
     * concernNum is parcelled, compared and hashed, but omitted from toString.
     */
    String concernNum;

    String isShowZxt;
    String isShowGssy;

    String zjkUserId;
    String mobileRegionCode;
    String suffixMobile;
    /**
     * Written and read as a nested Parcelable between suffixMobile and pos. It is compared through
     * ZxtUser's own equals.
     */
    ZxtUser zxUser;
    /**
     * Defaults to 0. It is the only primitive field, so equals compares it with != instead of
     * equals.
     */
    int pos;
}
