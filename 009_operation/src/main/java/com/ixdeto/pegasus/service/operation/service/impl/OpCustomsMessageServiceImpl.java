/*
 * Stores customs messages and looks them up. createCustomsMessage finds the matching package by
 * order number, using checkOrderNo to decide whether to strip a trailing letter first. Whether a
 * package exists sets the status to 0 or 1 before the record is inserted. Lookups return null
 * rather than an empty list. Condition queries go through buildOpCustomsMessageExampleByCond,
 * which turns the condition object into one AND-ed criteria.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.cond.OpCustomsMessageCond;
import com.ixdeto.pegasus.service.operation.dao.OpCustomsMessageMapper;
import com.ixdeto.pegasus.service.operation.model.OpCustomsMessage;
import com.ixdeto.pegasus.service.operation.model.OpCustomsMessageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.service.OpCustomsMessageService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpCustomsMessageVO;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opCustomsMessageService")
public class OpCustomsMessageServiceImpl implements OpCustomsMessageService {
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    @Autowired
    private OpCustomsMessageMapper opCustomsMessageMapper;

    @Override
    public boolean createCustomsMessage(OpCustomsMessageVO vo) throws Exception {
        OpSoPackage opSoPackage = null;
        // If the order number ends in a letter, that last character is dropped before the lookup,
        // so "123456A" looks up package "123456". Otherwise the whole number is used.
        if(checkOrderNo(vo)){
            opSoPackage = opSalesOrderInnerService.findSoPackageByPackageCode(vo.getOrderNo().substring(0,vo.getOrderNo().length() - 1));
        } else {
            opSoPackage = opSalesOrderInnerService.findSoPackageByPackageCode(vo.getOrderNo());
        }
        // Status 0 means no package was found and 1 means one was. This is decided before the
        // insert, so it reflects the state at creation time.
        if(EmptyUtil.isEmpty(opSoPackage)){
            vo.setStatus(0); //未接单
        }else {
            vo.setStatus(1);//已接单
        }
        // createTime is stamped here and not taken from the VO, so it always records when the row
        // was built.
        OpCustomsMessage record = (OpCustomsMessage) BeanUtil.buildFrom(vo,OpCustomsMessage.class);
        record.setCreateTime(new Date());
        return opCustomsMessageMapper.insertSelective(record) > 0;
    }

    /**
     * 判断订单号最后一个字符是否为英文字母（ASCII 65-90 或 97-122），是则返回 true
     * @param vo
     * @return
     */
    public boolean checkOrderNo(OpCustomsMessageVO vo) {
        // This requires a non-null, non-empty order number, because the last character is read
        // without a length check.
        char c=vo.getOrderNo().charAt(vo.getOrderNo().length()-1);
        int i=c;
        // Digits, punctuation and letters outside plain ASCII fall outside both ranges and give
        // false.
        if ((i>=65&&i<=90)||(i>=97&&i<=122)){
            return true;
        }
        return false;
    }

    @Override
    public List<OpCustomsMessage> findAllCustomsPendingPackage(Integer status) throws Exception {
        List<OpCustomsMessage> list = opCustomsMessageMapper.selectByStatus(status);
        // An empty result becomes null, so callers must null-check instead of iterating.
        if(CollectionUtils.isEmpty(list)){
            return null;
        }
        return list;
    }

    @Override
    public OpCustomsMessage findCustomsPendingByPackageCode(String orderNo) throws Exception {
        // When several rows match, only the first is returned, in whatever order the mapper
        // yields.
        List<OpCustomsMessage> list = opCustomsMessageMapper.findCustomsPendingByPackageCode(orderNo);
        if(CollectionUtils.isEmpty(list)){
            return null;
        }
        return list.get(0);
    }

    @Override
    public List<OpCustomsMessage> listOpCustomsMessageByCond(OpCustomsMessageCond cond) throws Exception {
        OpCustomsMessageExample example = buildOpCustomsMessageExampleByCond(cond);
        return opCustomsMessageMapper.selectByExample(example);
    }

    /**
     * All filters are AND-ed into one criteria. For id, order number, session id and status, a
     * single value takes precedence and the matching list is ignored when both are set. A null
     * cond is dereferenced and not handled.
     */
    private OpCustomsMessageExample buildOpCustomsMessageExampleByCond(OpCustomsMessageCond cond) {
        OpCustomsMessageExample example = new OpCustomsMessageExample();
        OpCustomsMessageExample.Criteria criteria = example.createCriteria();
        if(EmptyUtil.isNotEmpty(cond.getId())){
            criteria.andIdEqualTo(cond.getId());
        } else if(CollectionUtils.isNotEmpty(cond.getIds())) {
            criteria.andIdIn(cond.getIds());
        }
        if(EmptyUtil.isNotEmpty(cond.getOrderNo())){
            criteria.andOrderNoEqualTo(cond.getOrderNo());
        } else if(CollectionUtils.isNotEmpty(cond.getOrderNos())) {
            criteria.andOrderNoIn(cond.getOrderNos());
        }
        if(EmptyUtil.isNotEmpty(cond.getSessionId())){
            criteria.andSessionIdEqualTo(cond.getSessionId());
        } else if(CollectionUtils.isNotEmpty(cond.getSessionIds())) {
            criteria.andSessionIdIn(cond.getSessionIds());
        }
        // Both service-time bounds are inclusive and can be combined into a closed range.
        if(EmptyUtil.isNotEmpty(cond.getServiceTimeBegin())){
            criteria.andServiceTimeGreaterThanOrEqualTo(cond.getServiceTimeBegin());
        }
        if(EmptyUtil.isNotEmpty(cond.getServiceTimeEnd())){
            criteria.andServiceTimeLessThanOrEqualTo(cond.getServiceTimeEnd());
        }
        if(EmptyUtil.isNotEmpty(cond.getStatus())){
            criteria.andStatusEqualTo(cond.getStatus());
        }else if(CollectionUtils.isNotEmpty(cond.getStatusList())) {
            criteria.andStatusIn(cond.getStatusList());
        }
        return example;
    }

    @Override
    public boolean updateCustomsMessageStatusByOrderNo(OpCustomsMessage record, OpCustomsMessageExample example) throws Exception {
        // This returns true when at least one row matched the example and was updated.
        return opCustomsMessageMapper.updateByExampleSelective(record, example) > 0;
    }

}
