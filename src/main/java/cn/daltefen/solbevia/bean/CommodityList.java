/*
 * Holds one goods entry as seven strings and lets it be compared, hashed and passed through an
 * Android Parcel. equals and hashCode use the same seven getters, so two entries with identical
 * text in every field act as one key in a map or set. The Parcel constructor reads the fields back
 * in exactly the order writeToParcel writes them.
 */
package cn.daltefen.solbevia.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品列表
 */
public class CommodityList implements Parcelable {

    // 商品id
    private String cid;

    // 商品名称
    private String name;

    // 海贝价格
    private String seashell;

    // 商品图url
    private String pic;

    // 商品类型（实物/虚拟）
    private String realOrVirtual;

    // 订单模式
    private String saleMode;

    // 库存
    private String stock;

    /**
     * Two entries are equal only when each of the seven fields matches, where two nulls count as a
     * match and a null against a non-null does not; null or any object that is not a CommodityList
     * gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof CommodityList))
            return false;
        CommodityList commodityList=(CommodityList)obj;
        if (getCid() != null ? !getCid().equals(commodityList.getCid()) : commodityList.getCid() != null)
            return false;
        if (getName() != null ? !getName().equals(commodityList.getName()) : commodityList.getName() != null)
            return false;
        if (getSeashell() != null ? !getSeashell().equals(commodityList.getSeashell()) : commodityList.getSeashell() != null)
            return false;
        if (getPic() != null ? !getPic().equals(commodityList.getPic()) : commodityList.getPic() != null)
            return false;
        if (getRealOrVirtual() != null ? !getRealOrVirtual().equals(commodityList.getRealOrVirtual()) : commodityList.getRealOrVirtual() != null)
            return false;
        if (getSaleMode() != null ? !getSaleMode().equals(commodityList.getSaleMode()) : commodityList.getSaleMode() != null)
            return false;
        return getStock() != null ? getStock().equals(commodityList.getStock()) : commodityList.getStock() == null;
    }

    @Override
    public int hashCode() {
        int result;
        // Starts from cid and folds in each later field as 31 times the running value plus that
        // field's hash, using 0 for null; for example, if cid hashes to 1 and the other six fields
        // are null, the result is 31^6 = 887503681. Larger sums simply wrap around in int
        // arithmetic.
        result = (getCid() != null ? getCid().hashCode() : 0);
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getSeashell() != null ? getSeashell().hashCode() : 0);
        result = 31 * result + (getPic() != null ? getPic().hashCode() : 0);
        result = 31 * result + (getRealOrVirtual() != null ? getRealOrVirtual().hashCode() : 0);
        result = 31 * result + (getSaleMode() != null ? getSaleMode().hashCode() : 0);
        result = 31 * result + (getStock() != null ? getStock().hashCode() : 0);
        return result;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeashell() {
        return seashell;
    }

    public void setSeashell(String seashell) {
        this.seashell = seashell;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRealOrVirtual() {
        return realOrVirtual;
    }

    public void setRealOrVirtual(String realOrVirtual) {
        this.realOrVirtual = realOrVirtual;
    }

    public String getSaleMode() {
        return saleMode;
    }

    public void setSaleMode(String saleMode) {
        this.saleMode = saleMode;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence of these writes fixes the layout the Parcel constructor depends on; any
        // field may be null, and readString returns it as null.
        dest.writeString(this.cid);
        dest.writeString(this.name);
        dest.writeString(this.seashell);
        dest.writeString(this.pic);
        dest.writeString(this.realOrVirtual);
        dest.writeString(this.saleMode);
        dest.writeString(this.stock);
    }

    public CommodityList() {
    }

    protected CommodityList(Parcel in) {
        // Reads must follow the same sequence as writeToParcel, since the Parcel carries no field
        // names; swapping two lines would silently exchange their values.
        this.cid = in.readString();
        this.name = in.readString();
        this.seashell = in.readString();
        this.pic = in.readString();
        this.realOrVirtual = in.readString();
        this.saleMode = in.readString();
        this.stock = in.readString();
    }

    /**
     * Android rebuilds instances through this static field named CREATOR; newArray only allocates
     * an array of the given size filled with nulls.
     */
    public static final Creator<CommodityList> CREATOR = new Creator<CommodityList>() {
        @Override
        public CommodityList createFromParcel(Parcel source) {
            return new CommodityList(source);
        }

        @Override
        public CommodityList[] newArray(int size) {
            return new CommodityList[size];
        }
    };
}
