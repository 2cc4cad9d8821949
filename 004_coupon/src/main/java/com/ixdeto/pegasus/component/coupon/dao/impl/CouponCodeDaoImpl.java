package com.ixdeto.pegasus.component.coupon.dao.impl;

import com.ixdeto.pegasus.component.coupon.dao.CouponCodeDao;
import com.ixdeto.pegasus.component.coupon.dao.mapper.CouponCodeEntityMapper;
import com.ixdeto.pegasus.component.coupon.domain.CouponCode;
import com.ixdeto.pegasus.component.coupon.domain.CouponSample;
import com.ixdeto.pegasus.component.coupon.domain.impl.DefaultCouponCodeImpl;
import com.ixdeto.pegasus.component.coupon.model.CouponCodeEntity;
import com.ixdeto.pegasus.component.coupon.model.CouponCodeEntityExample;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class CouponCodeDaoImpl implements CouponCodeDao {

    @Autowired
    private CouponCodeEntityMapper mapper;

    /**
     * Null in, null out, so single-row lookups such as getValidByCode return null when nothing
     * matches.
     */
    private static CouponCode toDomain(CouponCodeEntity e) {
        if (e == null) {
            return null;
        }
        DefaultCouponCodeImpl d = new DefaultCouponCodeImpl();
        d.setId(e.getId());
        d.setCouponSampleId(e.getCouponSampleId());
        d.setCode(e.getCode());
        // A missing creator id becomes 0 in the domain object.
        d.setCreatorId(e.getCreatorId() == null ? 0 : e.getCreatorId());
        d.setCreateTime(e.getCreateTime());
        d.setNote(e.getNote());
        return d;
    }

    private static List<CouponCode> toDomains(List<CouponCodeEntity> entities) {
        List<CouponCode> list = new ArrayList<>();
        for (CouponCodeEntity e : entities) {
            list.add(toDomain(e));
        }
        return list;
    }

    private static CouponCodeEntity toEntity(CouponCode d) {
        CouponCodeEntity e = new CouponCodeEntity();
        e.setId(d.getId());
        e.setCouponSampleId(d.getCouponSampleId());
        e.setCode(d.getCode());
        e.setCreatorId(d.getCreatorId());
        // Defaults a missing creation time to now for inserts. update below replaces it with the
        // caller's value again.
        e.setCreateTime(d.getCreateTime() == null ? new Date() : d.getCreateTime());
        e.setNote(d.getNote());
        return e;
    }

    @Override
    public CouponCode create(CouponCode couponCode) {
        CouponCodeEntity e = toEntity(couponCode);
        // toEntity does not carry a validity flag, so it is set here, and every inserted code
        // starts valid.
        e.setIsValid(true);
        mapper.insert(e);
        return toDomain(e);
    }

    @Override
    public List<CouponCode> create(List<CouponCode> couponCodes) {
        List<CouponCodeEntity> entities = new ArrayList<>();
        for (CouponCode c : couponCodes) {
            CouponCodeEntity e = toEntity(c);
            e.setIsValid(true);
            entities.add(e);
        }
        // An empty input skips the batch insert and returns an empty list without touching the
        // database.
        if (!entities.isEmpty()) {
            mapper.insertList(entities);
        }
        // Built from the entities sent to insertList, so ids appear only if the batch insert
        // writes them back.
        return toDomains(entities);
    }

    @Override
    public Integer count(String code) {
        CouponCodeEntityExample example = new CouponCodeEntityExample();
        // Counts every row with exactly this code, whatever its validity.
        example.createCriteria().andCodeEqualTo(code);
        return mapper.countByExample(example);
    }

    @Override
    public Integer countOf(CouponSample couponSample) {
        return mapper.countOfSample(couponSample);
    }

    @Override
    public List<CouponCode> getByCode(String code) {
        CouponCodeEntityExample example = new CouponCodeEntityExample();
        // May return several codes with the same string, valid or not. No match gives an empty
        // list.
        example.createCriteria().andCodeEqualTo(code);
        return toDomains(mapper.selectByExample(example));
    }

    @Override
    public CouponCode getValidByCode(String code) {
        return toDomain(mapper.selectValidByCode(code));
    }

    @Override
    public CouponCode getByCouponSampleId(Long couponSampleId) {
        CouponCodeEntityExample example = new CouponCodeEntityExample();
        example.createCriteria().andCouponSampleIdEqualTo(couponSampleId);
        // Sorting by id and taking the first row yields the lowest-id code of the sample, for
        // example id 12 out of 12 and 15. A sample with no codes gives null.
        example.setOrderByClause("id");
        List<CouponCodeEntity> list = mapper.selectByExample(example);
        return list.isEmpty() ? null : toDomain(list.get(0));
    }

    @Override
    public Integer getSameCodeCount(String code) {
        return mapper.getSameCodeCount(code);
    }

    @Override
    public Integer getSameCodeCountbyMap(Map<String, Object> params) {
        return mapper.getSameCodeCountByMap(params);
    }

    @Override
    public boolean update(CouponCode couponCode) {
        CouponCodeEntity e = toEntity(couponCode);
        // Restores the caller's creation time over toEntity's default. A null time then stays
        // null, and the selective update leaves the stored time untouched.
        e.setCreateTime(couponCode.getCreateTime());
        // True only when a row with this id was updated.
        return mapper.updateByPrimaryKeySelective(e) > 0;
    }
}
