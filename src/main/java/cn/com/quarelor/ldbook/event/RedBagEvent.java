/*
 * Bundles one red packet's data as a single event. It holds a sender ID, the int fields
 * iPacketMenoy, iPacketCount, iPacketType and iPacketTotalMenoy, a detail list, a text, a packet
 * ID and curRedBarTotalMonel. Every value is plain data with no conversion or checks in this
 * class. The constructor takes all nine values in a fixed order that callers have to match.
 */
package cn.com.quarelor.ldbook.event;

import cn.com.quarelor.ldbook.web.Method;

public class RedBagEvent extends BaseEvent {
    private String szSendID;
    private int iPacketMenoy;
    private int iPacketCount;
    private int iPacketType;
    private  int iPacketTotalMenoy;//总金额
    /**
     * The detail list reference is stored as given; no count here is derived from it, so
     * iPacketCount and the list's size can disagree without any error.
     */
    private Method.PacketDetailList vPacketDetailList;
    private String szPacketText;
    private String szPacketID;

    private int curRedBarTotalMonel;//本人抢的红包总金额

    /**
     * Nine parameters, five of them ints, with four of those adjacent in the middle; swapping two
     * int arguments compiles without complaint, so match the declaration order exactly.
     */
    public RedBagEvent(String szSendID, int iPacketMenoy, int iPacketCount, int iPacketType, int iPacketTotalMenoy, Method.PacketDetailList vPacketDetailList, String szPacketText, String szPacketID, int curRedBarTotalMonel) {
        this.szSendID = szSendID;
        this.iPacketMenoy = iPacketMenoy;
        this.iPacketCount = iPacketCount;
        this.iPacketType = iPacketType;
        this.iPacketTotalMenoy = iPacketTotalMenoy;
        this.vPacketDetailList = vPacketDetailList;
        this.szPacketText = szPacketText;
        this.szPacketID = szPacketID;
        this.curRedBarTotalMonel = curRedBarTotalMonel;
    }

    public int getCurRedBarTotalMonel() {
        return curRedBarTotalMonel;
    }

    public String getSzPacketID() {
        return szPacketID;
    }

    public String getSzPacketText() {
        return szPacketText;
    }

    public String getSzSendID() {
        return szSendID;
    }

    public int getiPacketCount() {
        return iPacketCount;
    }

    public int getiPacketMenoy() {
        return iPacketMenoy;
    }

    public int getiPacketTotalMenoy() {
        return iPacketTotalMenoy;
    }

    public int getiPacketType() {
        return iPacketType;
    }

    public Method.PacketDetailList getvPacketDetailList() {
        return vPacketDetailList;
    }

    public void setCurRedBarTotalMonel(int curRedBarTotalMonel) {
        this.curRedBarTotalMonel = curRedBarTotalMonel;
    }

    public void setSzPacketID(String szPacketID) {
        this.szPacketID = szPacketID;
    }

    public void setSzPacketText(String szPacketText) {
        this.szPacketText = szPacketText;
    }

    public void setSzSendID(String szSendID) {
        this.szSendID = szSendID;
    }

    public void setiPacketCount(int iPacketCount) {
        this.iPacketCount = iPacketCount;
    }

    public void setiPacketMenoy(int iPacketMenoy) {
        this.iPacketMenoy = iPacketMenoy;
    }

    public void setiPacketTotalMenoy(int iPacketTotalMenoy) {
        this.iPacketTotalMenoy = iPacketTotalMenoy;
    }

    public void setiPacketType(int iPacketType) {
        this.iPacketType = iPacketType;
    }

    public void setvPacketDetailList(Method.PacketDetailList vPacketDetailList) {
        this.vPacketDetailList = vPacketDetailList;
    }
}
