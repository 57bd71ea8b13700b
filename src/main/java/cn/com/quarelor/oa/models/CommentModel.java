/*
 * Holds one phrase's text, set once in the constructor. Serializable lets it be put in an Intent
 * or Bundle.
 */
package cn.com.quarelor.oa.models;

import java.io.Serializable;

/**
 * 意见（常用语）项：列表中显示它的文字
 */
public class CommentModel implements Serializable {
    private String value;

    public CommentModel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
