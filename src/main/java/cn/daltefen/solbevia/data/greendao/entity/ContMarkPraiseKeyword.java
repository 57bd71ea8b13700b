package cn.daltefen.solbevia.data.greendao.entity;

import java.util.Date;

/**
 * One row of table CONT_MARK_PRAISE_KEYWORD: a content id the user praised and when it was stored.
 */
public class ContMarkPraiseKeyword {
    private Long id;
    private String contKey;
    private Date date;

    public ContMarkPraiseKeyword() {
    }

    public ContMarkPraiseKeyword(Long id, String contKey, Date date) {
        this.id = id;
        this.contKey = contKey;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContKey() {
        return contKey;
    }

    public void setContKey(String contKey) {
        this.contKey = contKey;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
