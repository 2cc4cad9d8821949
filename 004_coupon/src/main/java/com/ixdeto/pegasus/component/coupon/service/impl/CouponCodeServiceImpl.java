/*
 * Spring service for coupon exchange codes. generate draws random codes, checks each one against
 * the stored codes, builds a batch in memory and saves it in one list create. The remaining
 * methods hand lookups, counts and updates to CouponCodeDao unchanged.
 */
package com.ixdeto.pegasus.component.coupon.service.impl;

import com.ixdeto.pegasus.component.coupon.dao.CouponCodeDao;
import com.ixdeto.pegasus.component.coupon.domain.CouponCode;
import com.ixdeto.pegasus.component.coupon.domain.CouponSample;
import com.ixdeto.pegasus.component.coupon.domain.impl.DefaultCouponCodeImpl;
import com.ixdeto.pegasus.component.coupon.service.BaseService;
import com.ixdeto.pegasus.component.coupon.service.CouponCodeService;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.RandomStringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CouponCodeServiceImpl extends BaseService implements CouponCodeService {

    /**
     * Ten characters from 36 symbols give 36^10, about 3.7 quadrillion, possible codes, which
     * keeps retries in generate rare.
     */
    private static final int CODE_LENGTH = 10;

    /**
     * A cryptographic generator, so codes are drawn from an unpredictable source; one instance
     * serves every call.
     */
    private static final SecureRandom CODE_RANDOM = new SecureRandom();

    @Autowired
    private CouponCodeDao dao;

    /**
     * Each code is drawn at random until it is unused in the table.
     */
    @Override
    public List<CouponCode> generate(long couponSampleId, int count, long ownerId) {
        List<CouponCode> codes = new ArrayList<>();
        Date now = new Date();
        // A count of 0 or less skips the loop and passes an empty list to create.
        for (int i = 0; i < count; i++) {
            String code;
            do {
                // With start and end both 0 and letters and digits allowed, each draw takes ASCII
                // letters and digits, and upper-casing leaves A to Z and 0 to 9. Each draw costs
                // one getSameCodeCount query, and drawing repeats until that count is 0.
                code = RandomStringUtils.random(CODE_LENGTH, 0, 0, true, true, null, CODE_RANDOM).toUpperCase();
            } while (isExistsSameCode(code));
            DefaultCouponCodeImpl c = new DefaultCouponCodeImpl();
            c.setCouponSampleId(couponSampleId);
            // The ownerId argument becomes the creator of the code; no coupon owner is set here.
            c.setCreatorId(ownerId);
            c.setCode(code);
            // One timestamp is shared by the whole batch.
            c.setCreateTime(now);
            codes.add(c);
        }
        return create(codes);
    }

    @Override
    public CouponCode create(CouponCode code) {
        return dao.create(code);
    }

    @Override
    public List<CouponCode> create(List<CouponCode> codes) {
        return dao.create(codes);
    }

    @Override
    public List<CouponCode> getByCode(String code) {
        return dao.getByCode(code);
    }

    @Override
    public CouponCode getValidByCode(String code) {
        return dao.getValidByCode(code);
    }

    @Override
    public CouponCode getByCouponSampleId(Long couponSampleId) {
        return dao.getByCouponSampleId(couponSampleId);
    }

    @Override
    public Integer countOf(CouponSample couponSample) {
        return dao.countOf(couponSample);
    }

    @Override
    public boolean isExistsSameCode(String code) {
        return dao.getSameCodeCount(code) > 0;
    }

    @Override
    public boolean isExistsSameCodeByMap(Map<String, Object> map) {
        return dao.getSameCodeCountbyMap(map) > 0;
    }

    @Override
    public boolean update(CouponCode code) {
        return dao.update(code);
    }
}
