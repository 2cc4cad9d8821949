/*
 * Reads and writes a parcel's delivery record through the MyBatis mapper. A lookup fills a
 * DeliveryCondition, turns it into example criteria, selects entities and copies them into
 * OrderParcelDeliveryInfo objects with BeanUtil. Saving copies the fields the other way and
 * updates the row by primary key. The lookup by package id accepts at most one matching row, and
 * save throws when no row is changed.
 */
package com.ixdeto.pegasus.component.order.parcel.dao.impl;

import com.ixdeto.pegasus.component.order.parcel.OrderParcelDeliveryInfo;
import com.ixdeto.pegasus.component.order.parcel.dao.OrderParcelDeliveryInfoDao;
import com.ixdeto.pegasus.component.order.parcel.dao.mapper.OrderPackageDeliveryInfoEntityMapper;
import com.ixdeto.pegasus.component.order.parcel.model.OrderPackageDeliveryInfoEntity;
import com.ixdeto.pegasus.component.order.parcel.model.OrderPackageDeliveryInfoEntityExample;
import com.ixdeto.support.exception.BusinessLogicNotExpectedException;
import com.ixdeto.support.exception.UnknownException;
import com.ixdeto.support.util.BeanUtil;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 功能描述：包裹配送信息dao实现
 * </p>
 *
 */
@Repository
public class OrderParcelDeliveryInfoDaoImpl implements OrderParcelDeliveryInfoDao {

    //包裹配送dao
    @Autowired
    private OrderPackageDeliveryInfoEntityMapper mapper;

    /**
     * Returns null when no row matches and the single row when exactly one does. A null packageId
     * adds no condition to the criteria.
     */
    @Override
    public OrderParcelDeliveryInfo findByPackageId(Long packageId) {
        DeliveryCondition condition = new DeliveryCondition();
        condition.setPackageId(packageId);
        List<OrderParcelDeliveryInfo> dis = findByCondition(condition);
        // Two or more matches break the rule of one delivery record per parcel, so the method
        // throws rather than picking one of them.
        if (dis.size() > 1) {
            throw new BusinessLogicNotExpectedException("一个包裹只对应一个包裹配送信息");
        }
        if (dis.size() == 1) {
            return dis.get(0);
        } else {
            return null;
        }
    }

    /**
     * Only updates an existing row: the copied id must already be in the table, because nothing
     * here ever inserts a row.
     */
    @Override
    public void save(OrderParcelDeliveryInfo deliveryInfo) {
        OrderPackageDeliveryInfoEntity entity = new OrderPackageDeliveryInfoEntity();
        entity.setId(deliveryInfo.getId());
        entity.setZipCode(deliveryInfo.getZipCode());
        entity.setReceiver(deliveryInfo.getReceiver());
        entity.setReceiverPhone(deliveryInfo.getReceiverPhone());
        entity.setAddress(deliveryInfo.getAddress());
        entity.setCircuitDesc(deliveryInfo.getCircuitDesc());
        entity.setCompanyName(deliveryInfo.getCompanyName());
        entity.setDeliveryCode(deliveryInfo.getDeliveryCode());
        entity.setDistrictId(deliveryInfo.getDistrictId());
        entity.setExpressType(deliveryInfo.getExpressType());
        entity.setPackageId(deliveryInfo.getPackageId());
        entity.setTitle(deliveryInfo.getTitle());
        // A zero update count means no row had this id, so nothing was saved and the call fails.
        if (mapper.updateByPrimaryKeySelective(entity) == 0) {
            throw new UnknownException();
        }
    }

    /**
     * A null or empty mapper result becomes the immutable empty list, so callers such as
     * findByPackageId can check size without a null check.
     */
    private List<OrderParcelDeliveryInfo> findByCondition(DeliveryCondition condition) {
        OrderPackageDeliveryInfoEntityExample example = new OrderPackageDeliveryInfoEntityExample();
        condition.fillCriteria(example.createCriteria());
        List<OrderPackageDeliveryInfoEntity> list = mapper.selectByExample(example);
        return CollectionUtils.isEmpty(list) ? Collections.<OrderParcelDeliveryInfo>emptyList() : trans(list);
    }

    /**
     * Each entity becomes a new OrderParcelDeliveryInfo through BeanUtil, keeping the order of the
     * source list.
     */
    private static List<OrderParcelDeliveryInfo> trans(List<OrderPackageDeliveryInfoEntity> source) {
        return BeanUtil.buildListFrom(source, OrderParcelDeliveryInfo.class);
    }

    /**
     * Holds the optional lookup filter; packageId, when set, becomes one equality condition in the
     * criteria.
     */
    static class DeliveryCondition {
        private Long packageId;

        public Long getPackageId() {
            return packageId;
        }

        public void setPackageId(Long packageId) {
            this.packageId = packageId;
        }

        /**
         * Writes into the given criteria in place, and leaves them with no condition when
         * packageId is null.
         */
        public void fillCriteria(OrderPackageDeliveryInfoEntityExample.Criteria c) {
            if (packageId != null) {
                c.andPackageIdEqualTo(packageId);
            }
        }
    }

}
