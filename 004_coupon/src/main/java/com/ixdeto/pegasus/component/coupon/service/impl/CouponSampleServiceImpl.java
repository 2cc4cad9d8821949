/*
 * Spring service for coupon samples that passes nearly every call straight to the injected
 * CouponSampleDao and keeps no state of its own. Only a few methods add logic. create fills a
 * missing balance count before storing, and createCouponSample turns the stored result into a
 * Boolean by whether an id came back. getByCode wraps a code in a CouponSampleCondition and picks
 * one match. The Boolean wrappers for create and update call the primitive-returning methods, so
 * the default applied in create also applies to createCouponSample.
 */
package com.ixdeto.pegasus.component.coupon.service.impl;

import com.ixdeto.pegasus.component.coupon.condition.CouponSampleCondition;
import com.ixdeto.pegasus.component.coupon.condition.PendingCouponCondition;
import com.ixdeto.pegasus.component.coupon.dao.CouponSampleDao;
import com.ixdeto.pegasus.component.coupon.domain.CouponSample;
import com.ixdeto.pegasus.component.coupon.domain.impl.DefaultCouponSampleImpl;
import com.ixdeto.pegasus.component.coupon.enums.CouponSendWay;
import com.ixdeto.pegasus.component.coupon.service.BaseService;
import com.ixdeto.pegasus.component.coupon.service.CouponSampleService;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.mark.State;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CouponSampleServiceImpl extends BaseService implements CouponSampleService {

    /**
     * Field-injected by Spring; every storage operation in this class goes through this one DAO.
     */
    @Autowired
    private CouponSampleDao dao;

    /**
     * A new sample has its whole count left to send.
     */
    @Override
    public CouponSample create(CouponSample couponSample) {
        // Only a DefaultCouponSampleImpl can take the default, because the setter is on that
        // class; any other implementation with no balance is stored as given. A balance that is
        // already set, even 0, is kept. Example: maxCount 500 and balance null gives a balance of
        // 500.
        if (couponSample.getBalanceCount() == null && couponSample instanceof DefaultCouponSampleImpl) {
            ((DefaultCouponSampleImpl) couponSample).setBalanceCount(couponSample.getMaxCount());
        }
        return dao.create(couponSample);
    }

    @Override
    public Boolean createCouponSample(CouponSample couponSample) {
        // Goes through create, so the balance default applies here as well; true only when the
        // sample the DAO returns carries an id.
        return create(couponSample).getId() != null;
    }

    @Override
    public Boolean updateCouponSample(CouponSample couponSample) {
        // Wraps the primitive result of update; the DAO call itself happens there.
        return update(couponSample);
    }

    @Override
    public boolean update(CouponSample couponSample) {
        return dao.update(couponSample);
    }

    @Override
    public boolean decBalanceCount(CouponSample couponSample) {
        return dao.decBalanceCount(couponSample);
    }

    @Override
    public boolean delete(Long couponSampleId) {
        return dao.delete(couponSampleId);
    }

    @Override
    public CouponSample getById(long id) {
        return dao.getById(id);
    }

    @Override
    public CouponSample checkById(long id) {
        return dao.checkById(id);
    }

    @Override
    public CouponSample getByCode(String code) {
        CouponSampleCondition condition = new CouponSampleCondition();
        condition.setCode(code);
        // Only the code is set on the condition. When several samples share the code, the first in
        // the DAO's order wins, and no match gives null.
        List<CouponSample> list = dao.getByCondition(condition);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<State> getStates() {
        return dao.getStates();
    }

    @Override
    public List<CouponSendWay> getCouponSendWays() {
        return dao.getCouponSendWays();
    }

    @Override
    public List<AccessWay> getAccessWays() {
        return dao.getAccessWays();
    }

    @Override
    public List<CouponSample> getByCondition(CouponSampleCondition condition) {
        return dao.getByCondition(condition);
    }

    @Override
    public List<CouponSample> getBySelectCondition(CouponSampleCondition condition) {
        return dao.getBySelectCondition(condition);
    }

    @Override
    public List<CouponSample> getFirstPendingCouponSample(PendingCouponCondition condition) {
        return dao.getFirstPendingCouponSample();
    }

    @Override
    public List<CouponSample> getSecondPendingCouponSample(PendingCouponCondition condition) {
        return dao.getSecondPendingCouponSample();
    }

    @Override
    public Integer submitApproval(Long id) {
        return dao.submitApproval(id);
    }
}
