/*
 * Stores and reads coupon approval records through a MyBatis mapper. It translates between the
 * table entity and DefaultApprovalRecordImpl. The level and result enums are stored as their getId
 * values and turned back through EnumUtil.valueOf on read. create copies the record into a new
 * entity, inserts it, and rebuilds a domain object from that entity. The caller therefore gets a
 * new object reflecting whatever the insert left on the entity.
 */
package com.ixdeto.pegasus.component.coupon.dao.impl;

import com.ixdeto.pegasus.component.coupon.dao.ApprovalRecordDao;
import com.ixdeto.pegasus.component.coupon.dao.mapper.ApprovalRecordEntityMapper;
import com.ixdeto.pegasus.component.coupon.domain.ApprovalRecord;
import com.ixdeto.pegasus.component.coupon.domain.impl.DefaultApprovalRecordImpl;
import com.ixdeto.pegasus.component.coupon.enums.CouponApprovalLevel;
import com.ixdeto.pegasus.component.coupon.enums.CouponApprovalResult;
import com.ixdeto.pegasus.component.coupon.model.ApprovalRecordEntity;
import com.ixdeto.support.util.EnumUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ApprovalRecordDaoImpl implements ApprovalRecordDao {

    @Autowired
    private ApprovalRecordEntityMapper mapper;

    /**
     * Precondition: a non-null entity, since every field is read without a check.
     */
    private static ApprovalRecord toDomain(ApprovalRecordEntity e) {
        DefaultApprovalRecordImpl d = new DefaultApprovalRecordImpl();
        d.setId(e.getId());
        d.setPendingId(e.getPendingId());
        d.setPendingCode(e.getPendingCode());
        d.setCampaignState(e.getCampaignState());
        d.setType(e.getType());
        d.setCouponApprovalLevel(EnumUtil.valueOf(e.getCouponApprovalLevel(), CouponApprovalLevel.class));
        d.setCouponApprovalResult(EnumUtil.valueOf(e.getCouponApprovalResult(), CouponApprovalResult.class));
        d.setOpinion(e.getOpinion());
        d.setNickName(e.getNickName());
        d.setCreatorId(e.getCreatorId());
        d.setCreateTime(e.getCreateTime());
        return d;
    }

    @Override
    public ApprovalRecord create(ApprovalRecord r) {
        // The record's own id is not copied, so the entity starts without one.
        ApprovalRecordEntity e = new ApprovalRecordEntity();
        e.setPendingId(r.getPendingId());
        e.setPendingCode(r.getPendingCode());
        e.setCampaignState(r.getCampaignState());
        e.setType(r.getType());
        // A missing level or result is stored as null instead of being dereferenced.
        e.setCouponApprovalLevel(r.getCouponApprovalLevel() == null ? null : r.getCouponApprovalLevel().getId());
        e.setCouponApprovalResult(r.getCouponApprovalResult() == null ? null : r.getCouponApprovalResult().getId());
        e.setOpinion(r.getOpinion());
        e.setNickName(r.getNickName());
        e.setCreatorId(r.getCreatorId());
        // A record without a creation time is stamped with the current time.
        e.setCreateTime(r.getCreateTime() == null ? new Date() : r.getCreateTime());
        mapper.insert(e);
        // Built from the entity after insert, not from the argument, so an id only appears if the
        // mapper writes one back.
        return toDomain(e);
    }

    @Override
    public List<ApprovalRecord> getApprovalByPendingId(Long pendingId, Integer type) {
        List<ApprovalRecord> list = new ArrayList<>();
        // The mapper filters by pending id and type. Rows are converted in the order the query
        // returns them, and no match gives an empty list.
        for (ApprovalRecordEntity e : mapper.getApprovalByPendingId(pendingId, type)) {
            list.add(toDomain(e));
        }
        return list;
    }
}
