/*
 * A wide data holder on top of BaseInfo: lists of nodes, users, topics, categories, content and
 * comments, plus single objects and strings, each behind a plain getter and setter that stores the
 * reference as given. writeToParcel and the protected Parcel constructor move fields through an
 * Android Parcel in one fixed order, and CREATOR lets the framework rebuild an instance from that
 * stream. equals and hashCode give value equality over BaseInfo's state plus every field declared
 * here, walking the fields in the same order in both methods.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * No field has an initialiser, so every list, object and string starts null until a setter or the
 * Parcel constructor fills it; callers have to null-check before iterating or calling through.
 */
public class ChannelContList extends BaseInfo implements Parcelable {

    /**
     * createTypedArrayList in the Parcel constructor returns an ArrayList, which fits this
     * declared type directly.
     */
    ArrayList<NodeObject> nodeList;
    /**
     * Typed as List, yet after a parcel round trip it holds the ArrayList built by
     * createTypedArrayList; writeTypedList accepts any List on the way out.
     */
    List<UserInfo> userList;
    List<ListContObject> qaList;//问答
    String nodeId;
    String nextUrl;
    IndFloatInfo indFloatInfo;
    VConfig vConfig;
    ArrayList<ListContObject> contList;
    ArrayList<ListContObject> dataList;
    ArrayList<TopicInfo> topicList;
    ScrollConf scrollConf;
    String winAdUrl;//弹窗广告图
    /**
     * Kept as a String, as are surplusCount and userFollowNum; nothing in this class parses them,
     * so numeric use needs a parse that copes with null and non-digit text.
     */
    String recordTotal;
    NodeObject nodeInfo;
    String adUrl3;
    String adUrl2;
    NodeObject extGov;
    ArrayList<TopicCategory> categoryList;
    SpecialInfo specialNodeInfo;
    AllNodes allNodes;
    UserInfo userInfo;
    String nodeName;//栏目标题
    String dataType;

    /**
     * A second ShareInfo beside shareInfo below; the two are written, read, compared and hashed as
     * separate entries.
     */
    ShareInfo knowledgeShareInfo;
    private ShareInfo shareInfo;

    ArrayList<ListContObject> commentList;//注意：这里是Comment对应的数组，但是bean确是ListContObject
    private String surplusCount;//剩余内容数

    //问答详情的问题对象
    private ListContObject questionInfo;

    ContentObject contentObject;

    String userFollowNum;//关注人数

    /**
     * Getters and setters hand over the stored reference itself, so a list changed through a
     * caller's reference changes this object, its equals result and its hashCode.
     */
    public ArrayList<NodeObject> getNodeList() {
        return nodeList;
    }

    public void setNodeList(ArrayList<NodeObject> nodeList) {
        this.nodeList = nodeList;
    }

    public List<UserInfo> getUserList() {
        return userList;
    }

    public void setUserList(List<UserInfo> userList) {
        this.userList = userList;
    }

    public ArrayList<TopicInfo> getTopicList() {
        return topicList;
    }

    public void setTopicList(ArrayList<TopicInfo> topicList) {
        this.topicList = topicList;
    }

    public List<ListContObject> getQaList() {
        return qaList;
    }

    public void setQaList(List<ListContObject> qaList) {
        this.qaList = qaList;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public IndFloatInfo getIndFloatInfo() {
        return indFloatInfo;
    }

    public void setIndFloatInfo(IndFloatInfo indFloatInfo) {
        this.indFloatInfo = indFloatInfo;
    }

    public VConfig getvConfig() {
        return vConfig;
    }

    public void setvConfig(VConfig vConfig) {
        this.vConfig = vConfig;
    }

    public ScrollConf getScrollConf() {
        return scrollConf;
    }

    public void setScrollConf(ScrollConf scrollConf) {
        this.scrollConf = scrollConf;
    }

    public String getWinAdUrl() {
        return winAdUrl;
    }

    public void setWinAdUrl(String winAdUrl) {
        this.winAdUrl = winAdUrl;
    }

    public String getRecordTotal() {
        return recordTotal;
    }

    public void setRecordTotal(String recordTotal) {
        this.recordTotal = recordTotal;
    }

    public ArrayList<ListContObject> getContList() {
        return contList;
    }

    public void setContList(ArrayList<ListContObject> contList) {
        this.contList = contList;
    }

    public NodeObject getNodeInfo() {
        return nodeInfo;
    }

    public void setNodeInfo(NodeObject nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public String getAdUrl3() {
        return adUrl3;
    }

    public void setAdUrl3(String adUrl3) {
        this.adUrl3 = adUrl3;
    }

    public String getAdUrl2() {
        return adUrl2;
    }

    public void setAdUrl2(String adUrl2) {
        this.adUrl2 = adUrl2;
    }

    public NodeObject getExtGov() {
        return extGov;
    }

    public void setExtGov(NodeObject extGov) {
        this.extGov = extGov;
    }

    public ArrayList<TopicCategory> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<TopicCategory> categoryList) {
        this.categoryList = categoryList;
    }

    public SpecialInfo getSpecialNodeInfo() {
        return specialNodeInfo;
    }

    public void setSpecialNodeInfo(SpecialInfo specialNodeInfo) {
        this.specialNodeInfo = specialNodeInfo;
    }

    public AllNodes getAllNodes() {
        return allNodes;
    }

    public void setAllNodes(AllNodes allNodes) {
        this.allNodes = allNodes;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
    public ArrayList<ListContObject> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<ListContObject> dataList) {
        this.dataList = dataList;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public ShareInfo getKnowledgeShareInfo() {
        return knowledgeShareInfo;
    }

    public void setKnowledgeShareInfo(ShareInfo knowledgeShareInfo) {
        this.knowledgeShareInfo = knowledgeShareInfo;
    }

    public ArrayList<ListContObject> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<ListContObject> commentList) {
        this.commentList = commentList;
    }

    public String getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(String surplusCount) {
        this.surplusCount = surplusCount;
    }

    public ListContObject getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(ListContObject questionInfo) {
        this.questionInfo = questionInfo;
    }

    public ContentObject getContentObject() {
        return contentObject;
    }

    public void setContentObject(ContentObject contentObject) {
        this.contentObject = contentObject;
    }

    public String getUserFollowNum() {
        return userFollowNum;
    }

    public void setUserFollowNum(String userFollowNum) {
        this.userFollowNum = userFollowNum;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Returns 0, so no CONTENTS_FILE_DESCRIPTOR flag is declared at this level.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseInfo's part goes first, and the Parcel constructor calls super(in) first, so both
        // sides start at the same position.
        super.writeToParcel(dest, flags);
        // From here the sequence of writes is the layout: a Parcel stores no field names, so the
        // constructor must read the same kinds in exactly this order; adding, removing or moving
        // one write without the matching read shifts every value after it.
        dest.writeString(this.nodeId);
        dest.writeString(this.nextUrl);
        // writeParcelable records the class name before the object, or a null marker for a null
        // field, which readParcelable turns back into null.
        dest.writeParcelable(this.indFloatInfo, flags);
        // writeTypedList writes the size and then each element without class names; a null list
        // goes out as size -1 and createTypedArrayList reads that back as null, while an empty
        // list comes back empty.
        dest.writeTypedList(this.nodeList);
        dest.writeTypedList(this.userList);
        dest.writeTypedList(this.qaList);
        dest.writeParcelable(this.vConfig, flags);
        dest.writeTypedList(this.contList);
        dest.writeTypedList(this.topicList);
        dest.writeParcelable(this.scrollConf, flags);
        dest.writeString(this.winAdUrl);
        dest.writeString(this.recordTotal);
        dest.writeParcelable(this.nodeInfo, flags);
        dest.writeString(this.adUrl3);
        dest.writeString(this.adUrl2);
        dest.writeParcelable(this.extGov, flags);
        dest.writeTypedList(this.categoryList);
        dest.writeParcelable(this.specialNodeInfo, flags);
        dest.writeParcelable(this.allNodes, flags);
        dest.writeString(this.nodeName);
        dest.writeString(this.dataType);
        dest.writeParcelable(this.knowledgeShareInfo, flags);
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeString(this.userFollowNum);
    }

    /**
     * Leaves every field declared here null; callers fill it through the setters.
     */
    public ChannelContList() {
    }

    protected ChannelContList(Parcel in) {
        // Must be the first read, mirroring super.writeToParcel, or every later read starts at the
        // wrong position.
        super(in);
        this.nodeId = in.readString();
        this.nextUrl = in.readString();
        // Each readParcelable gets the class loader of the declared type so the class name stored
        // by writeParcelable can be resolved; nodeInfo and extGov both use NodeObject's loader.
        this.indFloatInfo = in.readParcelable(IndFloatInfo.class.getClassLoader());
        // Passes NodeObject.CREATOR because writeTypedList stored no class names, so the element
        // type read here has to be the one that was written.
        this.nodeList = in.createTypedArrayList(NodeObject.CREATOR);
        this.userList = in.createTypedArrayList(UserInfo.CREATOR);
        this.qaList = in.createTypedArrayList(ListContObject.CREATOR);
        this.vConfig = in.readParcelable(VConfig.class.getClassLoader());
        this.contList = in.createTypedArrayList(ListContObject.CREATOR);
        this.topicList = in.createTypedArrayList(TopicInfo.CREATOR);
        this.scrollConf = in.readParcelable(ScrollConf.class.getClassLoader());
        this.winAdUrl = in.readString();
        this.recordTotal = in.readString();
        this.nodeInfo = in.readParcelable(NodeObject.class.getClassLoader());
        this.adUrl3 = in.readString();
        this.adUrl2 = in.readString();
        this.extGov = in.readParcelable(NodeObject.class.getClassLoader());
        this.categoryList = in.createTypedArrayList(TopicCategory.CREATOR);
        this.specialNodeInfo = in.readParcelable(SpecialInfo.class.getClassLoader());
        this.allNodes = in.readParcelable(AllNodes.class.getClassLoader());
        this.nodeName = in.readString();
        this.dataType = in.readString();
        this.knowledgeShareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        this.userFollowNum = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances, for example
     * from Intent extras or a Bundle; renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<ChannelContList> CREATOR = new Parcelable.Creator<ChannelContList>() {
        @Override
        public ChannelContList createFromParcel(Parcel source) {
            // Delegates to the protected constructor so the read order lives in one place.
            return new ChannelContList(source);
        }

        @Override
        public ChannelContList[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new ChannelContList[size];
        }
    };

    /**
     * This compares BaseInfo's fields first, through super, then the fields declared here; two
     * nulls count as equal. Because of getClass(), an instance of a subclass never equals a plain
     * ChannelContList.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ChannelContList that = (ChannelContList) o;
        // Every field uses the same null-safe pattern: when this side is null the other must be
        // null too, otherwise the field's own equals decides, and the first mismatch returns false
        // without checking the rest.
        if (nodeId != null ? !nodeId.equals(that.nodeId) : that.nodeId != null) return false;
        if (nextUrl != null ? !nextUrl.equals(that.nextUrl) : that.nextUrl != null) return false;
        if (indFloatInfo != null ? !indFloatInfo.equals(that.indFloatInfo) : that.indFloatInfo != null)
            return false;
        // List fields compare through List.equals, element by element in order, so the same items
        // in another order are unequal, and the result depends on each element class's own equals.
        if (nodeList != null ? !nodeList.equals(that.nodeList) : that.nodeList != null)
            return false;
        if (userList != null ? !userList.equals(that.userList) : that.userList != null)
            return false;
        if (qaList != null ? !qaList.equals(that.qaList) : that.qaList != null) return false;
        if (vConfig != null ? !vConfig.equals(that.vConfig) : that.vConfig != null) return false;
        if (contList != null ? !contList.equals(that.contList) : that.contList != null)
            return false;
        if (dataList != null ? !dataList.equals(that.dataList) : that.dataList != null)
            return false;
        if (topicList != null ? !topicList.equals(that.topicList) : that.topicList != null)
            return false;
        if (scrollConf != null ? !scrollConf.equals(that.scrollConf) : that.scrollConf != null)
            return false;
        if (winAdUrl != null ? !winAdUrl.equals(that.winAdUrl) : that.winAdUrl != null)
            return false;
        if (recordTotal != null ? !recordTotal.equals(that.recordTotal) : that.recordTotal != null)
            return false;
        if (nodeInfo != null ? !nodeInfo.equals(that.nodeInfo) : that.nodeInfo != null)
            return false;
        if (adUrl3 != null ? !adUrl3.equals(that.adUrl3) : that.adUrl3 != null) return false;
        if (adUrl2 != null ? !adUrl2.equals(that.adUrl2) : that.adUrl2 != null) return false;
        if (extGov != null ? !extGov.equals(that.extGov) : that.extGov != null) return false;
        if (categoryList != null ? !categoryList.equals(that.categoryList) : that.categoryList != null)
            return false;
        if (specialNodeInfo != null ? !specialNodeInfo.equals(that.specialNodeInfo) : that.specialNodeInfo != null)
            return false;
        if (allNodes != null ? !allNodes.equals(that.allNodes) : that.allNodes != null)
            return false;
        if (userInfo != null ? !userInfo.equals(that.userInfo) : that.userInfo != null)
            return false;
        if (nodeName != null ? !nodeName.equals(that.nodeName) : that.nodeName != null)
            return false;
        if (dataType != null ? !dataType.equals(that.dataType) : that.dataType != null)
            return false;
        if (knowledgeShareInfo != null ? !knowledgeShareInfo.equals(that.knowledgeShareInfo) : that.knowledgeShareInfo != null)
            return false;
        if (commentList != null ? !commentList.equals(that.commentList) : that.commentList != null)
            return false;
        if (surplusCount != null ? !surplusCount.equals(that.surplusCount) : that.surplusCount != null)
            return false;
        if (questionInfo != null ? !questionInfo.equals(that.questionInfo) : that.questionInfo != null)
            return false;
        if (contentObject != null ? !contentObject.equals(that.contentObject) : that.contentObject != null)
            return false;
        if (userFollowNum != null ? !userFollowNum.equals(that.userFollowNum) : that.userFollowNum != null)
            return false;
        // The last field returns its comparison directly; hashCode folds in these same fields in
        // the same order.
        return shareInfo != null ? shareInfo.equals(that.shareInfo) : that.shareInfo == null;
    }

    @Override
    public int hashCode() {
        // Each later step is result * 31 + field hash, where null counts as 0 and int overflow
        // wraps silently. It starts from BaseInfo's hash, as equals starts from super.equals.
        int result = super.hashCode();
        // Example: if super.hashCode() gave 1 and nodeId hashed to 5, this line yields 31*1+5 =
        // 36, and a null nextUrl on the next line makes it 36*31 = 1116.
        result = 31 * result + (nodeId != null ? nodeId.hashCode() : 0);
        result = 31 * result + (nextUrl != null ? nextUrl.hashCode() : 0);
        result = 31 * result + (indFloatInfo != null ? indFloatInfo.hashCode() : 0);
        // Hashing a list walks every element, so the cost grows with its length, and the hash
        // changes whenever a held list is modified, which strands the object if it sits in a
        // HashMap or HashSet at that moment.
        result = 31 * result + (nodeList != null ? nodeList.hashCode() : 0);
        result = 31 * result + (userList != null ? userList.hashCode() : 0);
        result = 31 * result + (qaList != null ? qaList.hashCode() : 0);
        result = 31 * result + (vConfig != null ? vConfig.hashCode() : 0);
        result = 31 * result + (contList != null ? contList.hashCode() : 0);
        result = 31 * result + (dataList != null ? dataList.hashCode() : 0);
        result = 31 * result + (topicList != null ? topicList.hashCode() : 0);
        result = 31 * result + (scrollConf != null ? scrollConf.hashCode() : 0);
        result = 31 * result + (winAdUrl != null ? winAdUrl.hashCode() : 0);
        result = 31 * result + (recordTotal != null ? recordTotal.hashCode() : 0);
        result = 31 * result + (nodeInfo != null ? nodeInfo.hashCode() : 0);
        result = 31 * result + (adUrl3 != null ? adUrl3.hashCode() : 0);
        result = 31 * result + (adUrl2 != null ? adUrl2.hashCode() : 0);
        result = 31 * result + (extGov != null ? extGov.hashCode() : 0);
        result = 31 * result + (categoryList != null ? categoryList.hashCode() : 0);
        result = 31 * result + (specialNodeInfo != null ? specialNodeInfo.hashCode() : 0);
        result = 31 * result + (allNodes != null ? allNodes.hashCode() : 0);
        result = 31 * result + (userInfo != null ? userInfo.hashCode() : 0);
        result = 31 * result + (nodeName != null ? nodeName.hashCode() : 0);
        result = 31 * result + (dataType != null ? dataType.hashCode() : 0);
        result = 31 * result + (knowledgeShareInfo != null ? knowledgeShareInfo.hashCode() : 0);
        result = 31 * result + (commentList != null ? commentList.hashCode() : 0);
        result = 31 * result + (surplusCount != null ? surplusCount.hashCode() : 0);
        result = 31 * result + (questionInfo != null ? questionInfo.hashCode() : 0);
        result = 31 * result + (contentObject != null ? contentObject.hashCode() : 0);
        result = 31 * result + (userFollowNum != null ? userFollowNum.hashCode() : 0);
        result = 31 * result + (shareInfo != null ? shareInfo.hashCode() : 0);
        return result;
    }
}
