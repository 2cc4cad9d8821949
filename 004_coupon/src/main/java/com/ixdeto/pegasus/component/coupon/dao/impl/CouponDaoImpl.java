/*
 * Reads and writes member coupons through a MyBatis mapper. Every owner query is built by
 * ownerCondition and run through getCouponsByCondition. The shortcuts differ only in the sample id
 * and the used, valid and expired flags they set. Each count method loads the matching list and
 * takes its size. create stamps the time and inserts one coupon; the collection version repeats
 * that per coupon. mergeCoupon moves coupons between owners with one selective update.
 */
package com.ixdeto.pegasus.component.coupon.dao.impl;

import com.ixdeto.pegasus.component.coupon.condition.CouponCondition;
import com.ixdeto.pegasus.component.coupon.dao.CouponDao;
import com.ixdeto.pegasus.component.coupon.dao.mapper.CouponEntityMapper;
import com.ixdeto.pegasus.component.coupon.domain.Coupon;
import com.ixdeto.pegasus.component.coupon.domain.CouponCount;
import com.ixdeto.pegasus.component.coupon.domain.impl.DefaultCouponImpl;
import com.ixdeto.pegasus.component.coupon.model.CouponCountEntity;
import com.ixdeto.pegasus.component.coupon.model.CouponEntity;
import com.ixdeto.pegasus.component.coupon.model.CouponEntityExample;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class CouponDaoImpl implements CouponDao {

    @Autowired
    private CouponEntityMapper mapper;

    /**
     * Null in, null out, so getById returns null for an unknown id.
     */
    private static Coupon toDomain(CouponEntity e) {
        if (e == null) {
            return null;
        }
        DefaultCouponImpl d = new DefaultCouponImpl();
        d.setId(e.getId());
        d.setCouponSampleId(e.getCouponSampleId());
        d.setOwnerId(e.getOwnerId());
        // A null flag in the row reads as false, so a coupon is only used or valid when the column
        // is true.
        d.setUsed(Boolean.TRUE.equals(e.getIsUsed()));
        d.setValid(Boolean.TRUE.equals(e.getIsValid()));
        d.setNote(e.getNote());
        d.setStartTime(e.getStartTime());
        d.setExpireTime(e.getExpireTime());
        d.setCreateTime(e.getCreateTime());
        return d;
    }

    private static List<Coupon> toDomains(List<CouponEntity> entities) {
        List<Coupon> list = new ArrayList<>();
        for (CouponEntity e : entities) {
            list.add(toDomain(e));
        }
        return list;
    }

    /**
     * Copies the id as well, which update relies on to find the row by primary key.
     */
    private static CouponEntity toEntity(Coupon d) {
        CouponEntity e = new CouponEntity();
        e.setId(d.getId());
        e.setCouponSampleId(d.getCouponSampleId());
        e.setOwnerId(d.getOwnerId());
        e.setIsUsed(d.isUsed());
        e.setIsValid(d.isValid());
        e.setNote(d.getNote());
        e.setStartTime(d.getStartTime());
        e.setExpireTime(d.getExpireTime());
        e.setCreateTime(d.getCreateTime());
        return e;
    }

    /**
     * Shared condition builder for the owner queries. The shortcuts pass null for each filter they
     * leave unset.
     */
    private static CouponCondition ownerCondition(long ownerId, Long sampleId, Boolean used, Boolean valid, Boolean expired) {
        CouponCondition c = new CouponCondition();
        c.setOwnerId(ownerId);
        c.setCouponSampleId(sampleId);
        c.setIsUsed(used);
        c.setIsValid(valid);
        c.setIsExpired(expired);
        return c;
    }

    @Override
    public Coupon getById(long id) {
        return toDomain(mapper.selectById(id));
    }

    @Override
    public List<Coupon> getCoupons(long ownerId) {
        // Only the owner is set, so every coupon of that owner comes back.
        return getCouponsByCondition(ownerCondition(ownerId, null, null, null, null));
    }

    @Override
    public int getCouponsCount(long ownerId) {
        // Counts by loading and converting the whole list, so it costs as much as getCoupons
        // itself.
        return getCoupons(ownerId).size();
    }

    @Override
    public List<Coupon> getCoupons(long ownerId, Long sampleId) {
        return getCouponsByCondition(ownerCondition(ownerId, sampleId, null, null, null));
    }

    @Override
    public int getCouponsCount(long ownerId, Long sampleId) {
        return getCoupons(ownerId, sampleId).size();
    }

    @Override
    public List<Coupon> getUsableCoupons(long ownerId) {
        // Usable means not used, valid and not expired, that is the flags false, true and false.
        return getCouponsByCondition(ownerCondition(ownerId, null, false, true, false));
    }

    @Override
    public int getUsableCouponsCount(long ownerId) {
        return getUsableCoupons(ownerId).size();
    }

    @Override
    public List<Coupon> getExpiredCoupons(long ownerId) {
        // Expired means unused and expired. The valid flag is left unset.
        return getCouponsByCondition(ownerCondition(ownerId, null, false, null, true));
    }

    @Override
    public int getExpiredCouponsCount(long ownerId) {
        return getExpiredCoupons(ownerId).size();
    }

    @Override
    public List<Coupon> getUsedCoupons(long ownerId) {
        // Used coupons, with the valid and expired flags left unset.
        return getCouponsByCondition(ownerCondition(ownerId, null, true, null, null));
    }

    @Override
    public int getUsedCouponsCount(long ownerId) {
        return getUsedCoupons(ownerId).size();
    }

    @Override
    public List<Coupon> getCouponsByCondition(CouponCondition condition) {
        return toDomains(mapper.selectByCondition(condition));
    }

    @Override
    public CouponCount countCouponByCondition(CouponCondition condition) {
        // The mapper returns one aggregate row, and its usable, used and expired counts are copied
        // into a new CouponCount.
        CouponCountEntity e = mapper.countCouponByCondition(condition);
        CouponCount count = new CouponCount();
        count.setUsableCount(e.getUsableCount());
        count.setUsedCount(e.getUsedCount());
        count.setExpiredCount(e.getExpiredCount());
        return count;
    }

    @Override
    public Coupon create(Coupon coupon) {
        CouponEntity e = toEntity(coupon);
        // The creation time is always now, overriding any time the caller set.
        e.setCreateTime(new Date());
        mapper.insert(e);
        return toDomain(e);
    }

    @Override
    public Collection<Coupon> create(Collection<Coupon> coupons) {
        // One insert per coupon through create. The result follows the input's iteration order,
        // and each element has its own creation time.
        List<Coupon> list = new ArrayList<>();
        for (Coupon coupon : coupons) {
            list.add(create(coupon));
        }
        return list;
    }

    @Override
    public Boolean update(Coupon coupon) {
        // True only when a row with the coupon's id was updated.
        return mapper.updateByPrimaryKeySelective(toEntity(coupon)) > 0;
    }

    /**
     * Moves every coupon of the second member to the first.
     */
    @Override
    public Integer mergeCoupon(Long mainMemberId, Long subMemberId) {
        // Only the owner is set on the record, so the selective update changes just that column on
        // every row of the sub member. The result is the number of rows moved; for example, a sub
        // member holding 3 coupons gives 3.
        CouponEntity record = new CouponEntity();
        record.setOwnerId(mainMemberId);
        CouponEntityExample example = new CouponEntityExample();
        example.createCriteria().andOwnerIdEqualTo(subMemberId);
        return mapper.updateByExampleSelective(record, example);
    }

    @Override
    public String getEZRCouponCodeByCid(Long couponId) {
        return mapper.getEZRCouponCodeByCid(couponId);
    }
}
