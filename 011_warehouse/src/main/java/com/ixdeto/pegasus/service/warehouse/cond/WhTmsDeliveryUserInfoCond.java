/*
 * Plain holder for delivery-user search filters: an id, name and mobile text, a status, a physical
 * warehouse id and a user ascription code. Unlike the other condition classes in this package, it
 * extends no base class and is not Serializable, so it carries only these six fields. Each field
 * starts as null.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

public class WhTmsDeliveryUserInfoCond {
    private Long id;
    /**
     * Holds the raw string as given; this class does no trimming or escaping.
     */
    private String userNameLike;
    private String userMobileLike;
    private Integer status;
    private Long physicalWarehouseId;

    private Integer userAscription;
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserNameLike() {
        return userNameLike;
    }

    public void setUserNameLike(String userNameLike) {
        this.userNameLike = userNameLike;
    }

    public String getUserMobileLike() {
        return userMobileLike;
    }

    public void setUserMobileLike(String userMobileLike) {
        this.userMobileLike = userMobileLike;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getPhysicalWarehouseId() {
        return physicalWarehouseId;
    }

    public void setPhysicalWarehouseId(Long physicalWarehouseId) {
        this.physicalWarehouseId = physicalWarehouseId;
    }

    public Integer getUserAscription() {
        return userAscription;
    }

    public void setUserAscription(Integer userAscription) {
        this.userAscription = userAscription;
    }
}
