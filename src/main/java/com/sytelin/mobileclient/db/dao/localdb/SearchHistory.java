package com.sytelin.mobileclient.db.dao.localdb;

/**
 * Entity mapped to table t_search_history: a keyword the user searched.
 */
public class SearchHistory {

    private Long id;
    private String keyword;

    public SearchHistory() {
    }

    public SearchHistory(Long id, String keyword) {
        this.id = id;
        this.keyword = keyword;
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

}
