/*
 * Holds five parameters: a channel flag, a chat type, a pid, a long checkid and a query count. The
 * no-argument constructor leaves all fields at their defaults (false, 0, null) for the setters to
 * fill. The five-argument constructor sets them in declaration order.
 */
package cn.com.quarelor.ldbook.event;

public class StartMoreActionActivityEvent extends BaseEvent {

    private boolean isChannel;

    private int chatType;
    private String pid;
    private long checkid;
    private int querycount;

    public StartMoreActionActivityEvent() {

    }

    public int getChatType() {
        return chatType;
    }

    public long getCheckid() {
        return checkid;
    }

    public String getPid() {
        return pid;
    }

    public int getQuerycount() {
        return querycount;
    }

    public boolean isChannel() {
        return isChannel;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setCheckid(long checkid) {
        this.checkid = checkid;
    }

    public void setIsChannel(boolean isChannel) {
        this.isChannel = isChannel;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setQuerycount(int querycount) {
        this.querycount = querycount;
    }

    /**
     * Includes all five fields, so two events print alike only when every field matches.
     */
    @Override
    public String toString() {
        return "StartMoreActionActivityEvent{" +
                ", isChannel=" + isChannel +
                ", chatType=" + chatType +
                ", pid='" + pid + '\'' +
                ", checkid=" + checkid +
                ", querycount=" + querycount +
                '}';
    }

    /**
     * Arguments follow declaration order: isChannel, chatType, pid, checkid, querycount. chatType
     * and querycount are both int, so swapping them compiles without error.
     */
    public StartMoreActionActivityEvent(boolean isChannel, int chatType, String pid, long checkid, int querycount) {

        this.isChannel = isChannel;
        this.chatType = chatType;
        this.pid = pid;
        this.checkid = checkid;
        this.querycount = querycount;
    }
}
