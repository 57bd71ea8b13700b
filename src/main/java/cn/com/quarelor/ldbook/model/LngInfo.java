/*
 * Plain holder for one record: an address, a route, begin and end times as strings, a tlsj string
 * and two long time values. It has no logic beyond getters and setters.
 */
package cn.com.quarelor.ldbook.model;

public class LngInfo {

    private String address;
    private String beginTime;
    private String route;
    private String tlsj;
    private String endTime;
    /**
     * Both time and datetime are raw longs with no unit conversion here, while the string begin
     * and end times are stored exactly as given.
     */
    private long time;
    private long datetime;

    public String getAddress() {
        return address;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public long getDatetime() {
        return datetime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRoute() {
        return route;
    }

    public long getTime() {
        return time;
    }

    public String getTlsj() {
        return tlsj;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTlsj(String tlsj) {
        this.tlsj = tlsj;
    }
}
