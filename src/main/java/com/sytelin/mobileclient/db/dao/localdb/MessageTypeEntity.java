package com.sytelin.mobileclient.db.dao.localdb;

/**
 * Entity mapped to table t_msg_type: a message type and its place in the list.
 */
public class MessageTypeEntity {

    private String typeId;
    private String name;
    private Long order;

    public MessageTypeEntity() {
    }

    public MessageTypeEntity(String typeId, String name, Long order) {
        this.typeId = typeId;
        this.name = name;
        this.order = order;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getOrder() {
        return order;
    }

    public void setOrder(Long order) {
        this.order = order;
    }

}
