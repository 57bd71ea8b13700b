/*
 * A SimpleMsgItem subtype that adds no fields or behaviour and only forwards its constructor
 * arguments to the superclass.
 */
package cn.com.quarelor.ldbook.model;

public class MapMsgItem extends SimpleMsgItem {
    private static final long serialVersionUID = -863590309451115326L;

    public MapMsgItem() {
        super();
    }

    public MapMsgItem(String date, String msg, int type, int state) {
        super(date, msg, type, state);

    }
}
