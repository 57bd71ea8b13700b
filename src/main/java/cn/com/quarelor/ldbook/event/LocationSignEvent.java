/*
 * Gathers seven values for one record: the four commented text fields, two coordinate strings and
 * a JSON array. One constructor sets them all, and each has a getter and setter.
 */
package cn.com.quarelor.ldbook.event;

import org.json.JSONArray;

public class LocationSignEvent extends BaseEvent {
    private String qdsj;//签到时间
    private String qddd;//签到地点
    private String qddddetail;//签到地点详细
    private  String bz;//备注
    /**
     * Coordinates are stored as strings, not numbers, so nothing here parses them or checks their
     * range. A caller must convert them before doing any arithmetic.
     */
    private  String lantitude;
    private  String longtitude;
    /**
     * An org.json JSONArray kept by reference, so later edits to the array elsewhere are visible
     * through getFjArr.
     */
    private JSONArray fjArr;

    public LocationSignEvent(String qdsj, String qddd, String qddddetail, String bz, String lantitude, String longtitude, JSONArray fjArr) {
        this.qdsj = qdsj;
        this.qddd = qddd;
        this.qddddetail = qddddetail;
        this.bz = bz;
        this.lantitude = lantitude;
        this.longtitude = longtitude;
        this.fjArr = fjArr;
    }

    public String getBz() {
        return bz;
    }

    public JSONArray getFjArr() {
        return fjArr;
    }

    public String getLantitude() {
        return lantitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public String getQddd() {
        return qddd;
    }

    public String getQddddetail() {
        return qddddetail;
    }

    public String getQdsj() {
        return qdsj;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setFjArr(JSONArray fjArr) {
        this.fjArr = fjArr;
    }

    public void setLantitude(String lantitude) {
        this.lantitude = lantitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public void setQddd(String qddd) {
        this.qddd = qddd;
    }

    public void setQddddetail(String qddddetail) {
        this.qddddetail = qddddetail;
    }

    public void setQdsj(String qdsj) {
        this.qdsj = qdsj;
    }
}
