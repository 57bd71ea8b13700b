package cn.daltefen.solbevia.data.greendao.entity;

import java.util.Date;

/**
 * One row of table HOME_HISTORY_KEYWORD: a search keyword from the search history and when it was stored.
 */
public class HomeHistoryKeyword {
    private Long id;
    private String keyword;
    private Date date;

    public HomeHistoryKeyword() {
    }

    public HomeHistoryKeyword(Long id, String keyword, Date date) {
        this.id = id;
        this.keyword = keyword;
        this.date = date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
