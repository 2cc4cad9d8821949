/*
 * Reads and writes package delivery info rows through one mapper. Rows can be found by package id,
 * by lists of package ids or delivery codes, or by a condition object whose non-empty fields
 * become equality filters. The express subscription service calls the condition lookup with only
 * the delivery code set, to find an express type.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageDeliveryInfoCond;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.domain.DeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageDeliveryInfoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OpSoPackageDeliveryInfoServiceImpl implements OpSoPackageDeliveryInfoService {

    @Autowired
    private OpSoPackageDeliveryInfoMapper mapper;

    @Override
    public Integer insertDeliveryInfo(OpSoPackageDeliveryInfo opSoPackageDeliveryInfo) {
        // insertSelective writes only the non-null fields and returns the mapper's count.
        return mapper.insertSelective(opSoPackageDeliveryInfo);
    }

    @Override
    public boolean updateOpSoPackageDeliveryInfoById(OpSoPackageDeliveryInfo deliveryInfo) {
        // Null fields of deliveryInfo leave their columns unchanged. The result is true when at
        // least one row was updated.
        return mapper.updateByPrimaryKeySelective(deliveryInfo) > 0;
    }

    @Override
    public Boolean updateDeliveryInfo(DeliveryInfo deliveryInfo) {
        // Turns the mapper's affected-row count into a Boolean: true when above 0.
        return mapper.updateDeliveryInfo(deliveryInfo)>0;
    }

    @Override
    public OpSoPackageDeliveryInfo findPackageDeliveryInfoByPackageId(Long packageId) {
        return mapper.findPackageDeliveryInfoByPackageId(packageId);
    }

    @Override
    public List<OpSoPackageDeliveryInfo> listOpSoPackageDeliveryInfoByPackageIds(List<Long> packageIds) {
        OpSoPackageDeliveryInfoExample example = new OpSoPackageDeliveryInfoExample();
        // Matches rows whose package id is in the given list.
        example.createCriteria().andPackageIdIn(packageIds);
        return mapper.selectByExample(example);
    }

    @Override
    public List<OpSoPackageDeliveryInfo> listOpSoPackageDeliveryInfoByDeliveryCodes(List<String> deliveryCodes) {
        OpSoPackageDeliveryInfoExample example = new OpSoPackageDeliveryInfoExample();
        // Matches rows whose delivery code is in the given list.
        example.createCriteria().andDeliveryCodeIn(deliveryCodes);
        return mapper.selectByExample(example);
    }

    @Override
    public List<OpSoPackageDeliveryInfo> findOpSoPackageDeliveryInfoListByDevliveryCode(OpSoPackageDeliveryInfoCond cond) {
        OpSoPackageDeliveryInfoExample example = new OpSoPackageDeliveryInfoExample();
        OpSoPackageDeliveryInfoExample.Criteria criteria = example.createCriteria();
        // Each non-empty field adds one more AND equality. With delivery code X and a receiver
        // set, a row must match both. When no field is set, the criteria carries no conditions at
        // all.
        if (EmptyUtil.isNotEmpty(cond.getDeliveryCode())) {
            criteria.andDeliveryCodeEqualTo(cond.getDeliveryCode());
        }
        if (EmptyUtil.isNotEmpty(cond.getReceiverPhone())) {
            criteria.andReceiverPhoneEqualTo(cond.getReceiverPhone());
        }
        if (EmptyUtil.isNotEmpty(cond.getReceiver())) {
            criteria.andReceiverEqualTo(cond.getReceiver());
        }
        return mapper.selectByExample(example);
    }
}
