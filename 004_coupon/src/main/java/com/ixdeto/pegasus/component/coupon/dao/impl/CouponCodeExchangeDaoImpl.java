/*
 * Records and queries coupon code exchanges through a MyBatis mapper. For getByCondition, the
 * condition object writes its own filters into the example criteria, and each matching row is
 * converted to a domain object. create copies the exchange into a new entity, inserts it, and
 * returns a fresh domain object built from that entity.
 */
package com.ixdeto.pegasus.component.coupon.dao.impl;

import com.ixdeto.pegasus.component.coupon.condition.CouponCodeExchangeCondition;
import com.ixdeto.pegasus.component.coupon.dao.CouponCodeExchangeDao;
import com.ixdeto.pegasus.component.coupon.dao.mapper.CouponCodeExchangeEntityMapper;
import com.ixdeto.pegasus.component.coupon.domain.CouponCodeExchange;
import com.ixdeto.pegasus.component.coupon.model.CouponCodeExchangeEntity;
import com.ixdeto.pegasus.component.coupon.model.CouponCodeExchangeEntityExample;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class CouponCodeExchangeDaoImpl implements CouponCodeExchangeDao {

    @Autowired
    private CouponCodeExchangeEntityMapper mapper;

    /**
     * Precondition: a non-null entity, since there is no null check.
     */
    private static CouponCodeExchange toDomain(CouponCodeExchangeEntity e) {
        CouponCodeExchange d = new CouponCodeExchange();
        d.setId(e.getId());
        d.setCode(e.getCode());
        d.setCouponId(e.getCouponId());
        d.setCouponSampleId(e.getCouponSampleId());
        d.setOwnerId(e.getOwnerId());
        d.setCreateTime(e.getCreateTime());
        return d;
    }

    @Override
    public List<CouponCodeExchange> getByCondition(CouponCodeExchangeCondition condition) {
        CouponCodeExchangeEntityExample example = new CouponCodeExchangeEntityExample();
        // The condition must not be null. It alone decides which filters the criteria get, and
        // with none every row is returned.
        condition.fillCriteria(example.createCriteria());
        List<CouponCodeExchange> list = new ArrayList<>();
        for (CouponCodeExchangeEntity e : mapper.selectByExample(example)) {
            list.add(toDomain(e));
        }
        return list;
    }

    @Override
    public CouponCodeExchange create(CouponCodeExchange exchange) {
        // The id is not copied, so the inserted entity starts without one.
        CouponCodeExchangeEntity e = new CouponCodeExchangeEntity();
        e.setCode(exchange.getCode());
        e.setCouponId(exchange.getCouponId());
        e.setCouponSampleId(exchange.getCouponSampleId());
        e.setOwnerId(exchange.getOwnerId());
        // An exchange without a creation time is stamped with the current time.
        e.setCreateTime(exchange.getCreateTime() == null ? new Date() : exchange.getCreateTime());
        mapper.insert(e);
        // Returns a new object, not the argument, so the caller sees any id the insert writes back
        // onto the entity.
        return toDomain(e);
    }
}
