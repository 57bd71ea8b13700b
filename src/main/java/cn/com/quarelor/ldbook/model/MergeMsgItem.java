/*
 * A separate SimpleMsgItem subtype that adds no state; its constructors only forward their
 * arguments to the superclass, so all behaviour is inherited.
 */
package cn.com.quarelor.ldbook.model;

/**
 * 合并消息
 */
public class MergeMsgItem extends SimpleMsgItem {
    private static final long serialVersionUID = -863590309451115326L;

    public MergeMsgItem() {
        super();
    }

    public MergeMsgItem(String date, String msg, int type, int state) {
        super(date, msg, type, state);

    }
}
