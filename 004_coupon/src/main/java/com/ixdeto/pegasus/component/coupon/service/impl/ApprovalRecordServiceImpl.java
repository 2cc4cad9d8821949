/*
 * Spring service that passes approval-record creation and lookup straight to ApprovalRecordDao,
 * with no checks or changes of its own.
 */
package com.ixdeto.pegasus.component.coupon.service.impl;

import com.ixdeto.pegasus.component.coupon.dao.ApprovalRecordDao;
import com.ixdeto.pegasus.component.coupon.domain.ApprovalRecord;
import com.ixdeto.pegasus.component.coupon.service.ApprovalRecordService;
import com.ixdeto.pegasus.component.coupon.service.BaseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApprovalRecordServiceImpl extends BaseService implements ApprovalRecordService {

    @Autowired
    private ApprovalRecordDao dao;

    @Override
    public ApprovalRecord create(ApprovalRecord approvalRecord) {
        return dao.create(approvalRecord);
    }

    @Override
    public List<ApprovalRecord> listApprovalRecordByPendingId(Long id, Integer type) {
        // The id argument is the pending id; together with type it selects the records of one
        // pending item, in the order the DAO returns them.
        return dao.getApprovalByPendingId(id, type);
    }
}
