/*
 * Plain mutable holder of three strings, domain, option_id and vote_id, each with a getter and
 * setter that do no checks; each stays null until its setter is called.
 */
package cn.daltefen.solbevia.post.news.base.data;

public class VoteOptionBean {
    String domain;
    String option_id;
    String vote_id;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getOption_id() {
        return option_id;
    }

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public String getVote_id() {
        return vote_id;
    }

    public void setVote_id(String vote_id) {
        this.vote_id = vote_id;
    }
}
