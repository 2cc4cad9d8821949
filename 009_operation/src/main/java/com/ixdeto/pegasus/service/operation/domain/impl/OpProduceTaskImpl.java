/*
 * Builds produce tasks and turns them into OpProduceTaskEntity rows. buildOpProduceTaskList looks
 * up each package through the shared service facade to get its dispatch warehouse, then calls
 * buildOpProduceTask to create a task in WAIT_FOR_CONFIRM state. convert2Entity then resolves the
 * owning order by package code and takes the order code and source channel from that order rather
 * than from the task's own fields. Lookups go through PegasusOperationServiceFacade, so conversion
 * and list building depend on what that facade returns at call time.
 */
package com.ixdeto.pegasus.service.operation.domain.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.domain.OpProduceTask;
import com.ixdeto.pegasus.service.operation.enums.ProduceTaskStatusEnum;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntity;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class OpProduceTaskImpl implements OpProduceTask {
    /**
     * Stays null for tasks made by buildOpProduceTask and is copied unchanged into the entity.
     */
    private Long id;
    private String orderCode;
    private String packageCode;
    private String srcChannelCode;
    private String desChannelCode;
    private ProduceTaskStatusEnum produceTaskStatus;
    private Long creatorId;
    private Date createTime;
    private Date updateTime;
    private Integer isRefused;

    private String srcWareHouseCode;

    /**
     * Every instance takes the facade from getInstance when it is created, including the throwaway
     * instances made by buildOpProduceTask.
     */
    private PegasusOperationServiceFacade facade = PegasusOperationServiceFacade.getInstance();

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public void setSrcChannelCode(String srcChannelCode) {
        this.srcChannelCode = srcChannelCode;
    }

    public void setDesChannelCode(String desChannelCode) {
        this.desChannelCode = desChannelCode;
    }

    public void setProduceTaskStatus(ProduceTaskStatusEnum produceTaskStatus) {
        this.produceTaskStatus = produceTaskStatus;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setIsRefused(Integer isRefused) {
        this.isRefused = isRefused;
    }

    public void setSrcWareHouseCode(String srcWareHouseCode) {this.srcWareHouseCode = srcWareHouseCode;}

    @Override
    public String getOrderCode() {
        return orderCode;
    }

    @Override
    public String getPackageCode() {
        return packageCode;
    }

    @Override
    public String getSrcChannelCode() {
        return srcChannelCode;
    }

    @Override
    public String getDesChannelCode() {
        return desChannelCode;
    }

    @Override
    public ProduceTaskStatusEnum getProduceTaskStatus() {
        return produceTaskStatus;
    }

    @Override
    public Long getCreatorId() {
        return creatorId;
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    @Override
    public Date getUpdateTime() {
        return updateTime;
    }

    @Override
    public Integer getIsRefused() {
        return isRefused;
    }

    @Override
    public String getSrcWareHouseCode() {return srcWareHouseCode;}

    @Override
    public OpProduceTaskEntity convert2Entity() {
        // The order is fetched again on every conversion, so the orderCode and srcChannelCode
        // fields of this object are never copied into the entity.
        OpSalesOrder salesOrder = facade.findOrderByPackageCode(packageCode);

        if (null == salesOrder) {
            // The exception message names the package code that had no matching order.
            throw new OperationException("未找到包裹编码为:" + packageCode + "的订单");
        }
        OpProduceTaskEntity entity = new OpProduceTaskEntity();
        entity.setId(id);
        entity.setOrderCode(salesOrder.getCode());
        entity.setPackageCode(packageCode);
        entity.setSrcChannelCode(salesOrder.getChannelCode());
        entity.setDesChannelCode(desChannelCode);
        // A null status leaves the entity's status unset instead of failing on getId.
        if (null != produceTaskStatus) {
            entity.setStatus(produceTaskStatus.getId());
        }
        entity.setCreatorId(creatorId);
        entity.setCreateTime(createTime);
        entity.setUpdateTime(updateTime);
        entity.setIsRefused(isRefused);
        entity.setSrcWarehouseCode(srcWareHouseCode);
        return entity;
    }

    @Override
    public List<OpProduceTaskEntity> convert2EntityList(List<OpProduceTask> domains){
        if (CollectionUtils.isEmpty(domains)){
            return null;
        }
        List<OpProduceTaskEntity> list = Lists.newArrayList();
        for (OpProduceTask domain:domains){
            list.add(domain.convert2Entity());
        }
        return list;
    }

    @Override
    public String toString() {
        // Channel codes and the source warehouse code are left out of this text.
        return "OpProduceTaskImpl{" +
                "id=" + id +
                ", orderCode='" + orderCode + '\'' +
                ", packageCode='" + packageCode + '\'' +
                ", produceTaskStatus=" + produceTaskStatus +
                ", creatorId=" + creatorId +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", isRefused=" + isRefused +
                '}';
    }

    /**
     * A null or empty list of package codes gives null. Each code needs a matching package from
     * the facade, because its dispatch warehouse code is read directly. For codes ["P1", "P2"] the
     * result holds two new tasks, in the same order, each with the shared destination channel and
     * creator.
     */
    public List<OpProduceTask> buildOpProduceTaskList(List<String> packageCodes, String desChannelCode, Long creatorId){
       if(CollectionUtils.isEmpty(packageCodes)){
           return null;
       }
       List<OpProduceTask> list = Lists.newArrayList();
       for(String packageCode : packageCodes){
           OpSoPackage opSoPackage = facade.findSoPackageByPackageCode(packageCode);
           list.add(buildOpProduceTask(packageCode,desChannelCode,creatorId,opSoPackage.getDispatchWarehouseCode()));
       }
        return list;
    }

    /**
     * Makes a new unsaved task in WAIT_FOR_CONFIRM state. The id, order code, source channel code
     * and refusal flag stay null. createTime and updateTime point to the same Date object, so
     * changing one changes the other.
     */
    public static OpProduceTask buildOpProduceTask(String packageCode, String desChannelCode, Long creatorId, String wareHouseCode) {
        OpProduceTaskImpl task = new OpProduceTaskImpl();
        Date now = new Date();
        task.setPackageCode(packageCode);
        task.setDesChannelCode(desChannelCode);
        task.setProduceTaskStatus(ProduceTaskStatusEnum.WAIT_FOR_CONFIRM);
        task.setCreatorId(creatorId);
        task.setCreateTime(now);
        task.setUpdateTime(now);
        task.setSrcWareHouseCode(wareHouseCode);
        return task;
    }
}
