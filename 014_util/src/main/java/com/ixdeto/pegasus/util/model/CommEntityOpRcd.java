/*
 * Holds one operation record: the entity's name and id, the operation type and text, the operator,
 * and the time. The three-argument constructor fills the entity id, entity name and description
 * and leaves every other field null. CommEntityOpRcdMapper.insert writes the generated key back
 * into id, and selectByExample reads records back through CommEntityOpRcdExample.
 */
package com.ixdeto.pegasus.util.model;

import java.util.Date;

/**
 * One recorded operation on an entity (comm_entity_op_rcd), found by entity name and id.
 */
public class CommEntityOpRcd {

    /**
     * Operation type code 2 marks an update; it is the only type code this class declares. It is
     * an Integer, so compare it with equals.
     */
    public static final Integer TYPE_UPDATE = 2;

    private Long id;
    private String entityName;
    private String entityId;
    private Integer operationType;
    private String operationDesc;
    private Long operatorId;
    private String operatorName;
    private Date operationTime;

    /**
     * Declaring the three-argument constructor removes Java's implicit one, so this one keeps new
     * CommEntityOpRcd() available.
     */
    public CommEntityOpRcd() {
    }

    /**
     * A record of the entity with the operation's description.
     */
    public CommEntityOpRcd(String entityId, String entityName, String operationDesc) {
        // The arguments run entityId first, then entityName, the reverse of the field order.
        // Example: new CommEntityOpRcd("42", "order", "price changed") sets entityId "42" and
        // entityName "order".
        this.entityId = entityId;
        this.entityName = entityName;
        this.operationDesc = operationDesc;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public Integer getOperationType() {
        return operationType;
    }

    public void setOperationType(Integer operationType) {
        this.operationType = operationType;
    }

    public String getOperationDesc() {
        return operationDesc;
    }

    public void setOperationDesc(String operationDesc) {
        this.operationDesc = operationDesc;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Date getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(Date operationTime) {
        this.operationTime = operationTime;
    }
}
