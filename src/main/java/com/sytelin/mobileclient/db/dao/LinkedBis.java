package com.sytelin.mobileclient.db.dao;

/**
 * Entity mapped to table T_LINKED_BIS.
 */
public class LinkedBis {

    private Long id;
    private Integer bid;
    private Integer clbId;

    public LinkedBis() {
    }

    public LinkedBis(Long id, Integer bid, Integer clbId) {
        this.id = id;
        this.bid = bid;
        this.clbId = clbId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getBid() {
        return bid;
    }

    public void setBid(Integer bid) {
        this.bid = bid;
    }

    public Integer getClbId() {
        return clbId;
    }

    public void setClbId(Integer clbId) {
        this.clbId = clbId;
    }

}
