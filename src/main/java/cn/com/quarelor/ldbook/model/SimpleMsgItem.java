/*
 * Adds a message text and a recipient string to the row data inherited from ItemRow.
 */
package cn.com.quarelor.ldbook.model;

/**
 * 消息数据模型
 *
 */
public class SimpleMsgItem extends ItemRow {
    private static final long serialVersionUID = -6351340668907806978L;
    private String msg;
    private String sendTo;

    /**
     * Only type 1 passes true as the superclass's first argument; every other value passes false.
     * rowType goes to the superclass unchanged.
     */
    public SimpleMsgItem(String msg, String sendTo, int type,
                         int rowType) {
        super((type == 1 ? true : false), rowType);
        this.msg = msg;
        this.sendTo = sendTo;

    }

    /**
     * Leaves msg and sendTo null until their setters run.
     */
    public SimpleMsgItem() {
    }

    public String getMsg() {
        return msg;
    }

    public String getSendTo() {
        return sendTo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSendTo(String sendTo) {
        this.sendTo = sendTo;
    }

    @Override
    public String toString() {
        return "SimpleMsgItem{" +
                "msg='" + msg + '\'' +
                ", sendTo='" + sendTo + '\'' +
                '}';
    }
}
