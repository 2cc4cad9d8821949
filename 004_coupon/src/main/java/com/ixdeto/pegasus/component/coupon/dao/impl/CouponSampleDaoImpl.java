package com.ixdeto.pegasus.component.coupon.dao.impl;

import com.ixdeto.pegasus.component.campaign.ProductScope;
import com.ixdeto.pegasus.component.coupon.condition.CouponSampleCondition;
import com.ixdeto.pegasus.component.coupon.dao.CouponSampleDao;
import com.ixdeto.pegasus.component.coupon.dao.mapper.CouponSampleEntityMapper;
import com.ixdeto.pegasus.component.coupon.domain.CouponSample;
import com.ixdeto.pegasus.component.coupon.domain.impl.DefaultCouponSampleImpl;
import com.ixdeto.pegasus.component.coupon.enums.CouponSampleState;
import com.ixdeto.pegasus.component.coupon.enums.CouponSendWay;
import com.ixdeto.pegasus.component.coupon.enums.CouponType;
import com.ixdeto.pegasus.component.coupon.model.CouponSampleEntity;
import com.ixdeto.pegasus.component.coupon.model.CouponSampleEntityExample;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.exception.NoSuchResourceException;
import com.ixdeto.support.mark.State;
import com.ixdeto.support.util.EnumUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class CouponSampleDaoImpl implements CouponSampleDao {

    @Autowired
    private CouponSampleEntityMapper mapper;

    /**
     * Joins with commas and no padding, for example [3, 8] becomes "3,8". Null stays null, and an
     * empty collection gives an empty string.
     */
    private static String joinIds(Collection<?> ids) {
        return ids == null ? null : ids.stream().map(String::valueOf).collect(Collectors.joining(","));
    }

    /**
     * Splits on commas and drops blank parts, so both "3,8" and ",3,8," give [3, 8]. Null gives
     * null. A part that is not a plain number, such as " 3", makes Long.valueOf throw
     * NumberFormatException.
     */
    private static List<Long> splitIds(String s) {
        if (s == null) {
            return null;
        }
        return Arrays.stream(s.split(",")).filter(StringUtils::isNotBlank).map(Long::valueOf).collect(Collectors.toList());
    }

    private static CouponSample toDomain(CouponSampleEntity e) {
        if (e == null) {
            return null;
        }
        DefaultCouponSampleImpl d = new DefaultCouponSampleImpl();
        d.setId(e.getId());
        d.setName(e.getName());
        d.setTitle(e.getTitle());
        d.setCouponType(EnumUtil.valueOf(e.getCouponType(), CouponType.class));
        d.setProductDesc(e.getProductDesc());
        d.setDescription(e.getDescription());
        d.setMaxCount(e.getMaxCount());
        d.setBalanceCount(e.getBalanceCount());
        d.setMaxPerMember(e.getMaxPerMember());
        // Reads the padded access-way format that toEntity writes. splitIds drops the empty ends
        // before each id goes through AccessWay.valueOf.
        List<Long> ways = splitIds(e.getAccessWay());
        d.setAccessWays(ways == null ? null : ways.stream().map(id -> AccessWay.valueOf(id.intValue())).collect(Collectors.toList()));
        d.setCouponSendWay(EnumUtil.valueOf(e.getCouponSendWay(), CouponSendWay.class));
        d.setProductScope(EnumUtil.valueOf(e.getProductScope(), ProductScope.class));
        d.setCouponContentJSON(e.getCouponContent());
        d.setCategoryIds(splitIds(e.getCategoryIds()));
        d.setProductIds(splitIds(e.getProductIds()));
        d.setExcludeProductIds(splitIds(e.getExcludeProductIds()));
        // A missing state id becomes 0 in the domain object.
        d.setStateId(e.getStateId() == null ? 0 : e.getStateId());
        // The entity's code column becomes the domain's couponCode.
        d.setCouponCode(e.getCode());
        d.setCreatorId(e.getCreatorId());
        d.setCreateTime(e.getCreateTime());
        d.setStartTime(e.getStartTime());
        d.setExpireTime(e.getExpireTime());
        d.setNote(e.getNote());
        return d;
    }

    private static List<CouponSample> toDomains(List<CouponSampleEntity> entities) {
        List<CouponSample> list = new ArrayList<>();
        for (CouponSampleEntity e : entities) {
            list.add(toDomain(e));
        }
        return list;
    }

    private static CouponSampleEntity toEntity(CouponSample d) {
        CouponSampleEntity e = new CouponSampleEntity();
        e.setId(d.getId());
        e.setName(d.getName());
        e.setTitle(d.getTitle());
        e.setCouponType(d.getCouponType() == null ? null : d.getCouponType().getId());
        e.setProductDesc(d.getProductDesc());
        e.setDescription(d.getDescription());
        e.setMaxCount(d.getMaxCount());
        e.setBalanceCount(d.getBalanceCount());
        e.setMaxPerMember(d.getMaxPerMember());
        // Access ways are padded with commas on both ends, for example ids 1 and 3 become ",1,3,".
        // An empty list gives ",,", which splitIds reads back as an empty list.
        e.setAccessWay(d.getAccessWays() == null ? null
                : "," + d.getAccessWays().stream().map(w -> String.valueOf(w.getId())).collect(Collectors.joining(",")) + ",");
        e.setCouponSendWay(d.getCouponSendWay() == null ? null : d.getCouponSendWay().getId());
        e.setProductScope(d.getProductScope() == null ? null : d.getProductScope().getId());
        e.setCouponContent(d.getCouponContentJSON());
        // These three id lists are stored without padding, through joinIds.
        e.setCategoryIds(joinIds(d.getCategoryIds()));
        e.setProductIds(joinIds(d.getProductIds()));
        e.setExcludeProductIds(joinIds(d.getExcludeProductIds()));
        e.setStateId(d.getStateId());
        e.setCode(d.getCouponCode());
        e.setCreatorId(d.getCreatorId());
        e.setCreateTime(d.getCreateTime());
        e.setStartTime(d.getStartTime());
        e.setExpireTime(d.getExpireTime());
        e.setNote(d.getNote());
        return e;
    }

    /**
     * Samples in one state, ordered by ascending id.
     */
    private List<CouponSample> getByState(CouponSampleState state) {
        CouponSampleEntityExample example = new CouponSampleEntityExample();
        example.createCriteria().andStateIdEqualTo(state.getId());
        example.setOrderByClause("id");
        return toDomains(mapper.selectByExample(example));
    }

    @Override
    public CouponSample create(CouponSample couponSample) {
        CouponSampleEntity e = toEntity(couponSample);
        // Keeps a creation time the caller supplied and only fills in now when it is missing.
        if (e.getCreateTime() == null) {
            e.setCreateTime(new Date());
        }
        // The returned object is built from the entity after insert, so it shows any id the mapper
        // writes back.
        mapper.insert(e);
        return toDomain(e);
    }

    @Override
    public boolean update(CouponSample couponSample) {
        // A selective update, so fields that toEntity leaves null are not written and their
        // columns keep their values.
        return mapper.updateByPrimaryKeySelective(toEntity(couponSample)) > 0;
    }

    @Override
    public boolean decBalanceCount(CouponSample couponSample) {
        // Only the id is sent, and the mapper's statement decides how the balance drops. The
        // result is true when a row changed.
        CouponSampleEntity e = new CouponSampleEntity();
        e.setId(couponSample.getId());
        return mapper.decBalanceCount(e) > 0;
    }

    @Override
    public boolean delete(Long id) {
        // Deletes the row by primary key. The result is false when no row had that id.
        return mapper.deleteByPrimaryKey(id) > 0;
    }

    @Override
    public CouponSample getById(long id) {
        return toDomain(mapper.selectByPrimaryKey(id));
    }

    @Override
    public CouponSample checkById(long id) {
        // The same lookup as getById, but a missing sample throws NoSuchResourceException instead
        // of returning null.
        CouponSample one = getById(id);
        if (one == null) {
            throw new NoSuchResourceException("优惠券样板", id);
        }
        return one;
    }

    @Override
    public List<State> getStates() {
        // A new list each call, so callers may change it.
        return new ArrayList<>(CouponSampleState.ALL);
    }

    @Override
    public List<CouponSendWay> getCouponSendWays() {
        // Arrays.asList gives a fixed-size list, so callers may replace entries but not add or
        // remove them.
        return Arrays.asList(CouponSendWay.values());
    }

    @Override
    public List<AccessWay> getAccessWays() {
        return new ArrayList<>(AccessWay.ALL);
    }

    @Override
    public List<CouponSample> getByCondition(CouponSampleCondition condition) {
        return toDomains(mapper.selectByCondition(condition));
    }

    @Override
    public List<CouponSample> getBySelectCondition(CouponSampleCondition condition) {
        // Runs exactly the same query as getByCondition.
        return getByCondition(condition);
    }

    @Override
    public List<CouponSample> getFirstPendingCouponSample() {
        // The pending lists come from the mapper's own queries rather than the example criteria.
        return toDomains(mapper.getFirstPendingCouponSample());
    }

    @Override
    public List<CouponSample> getSecondPendingCouponSample() {
        return toDomains(mapper.getSecondPendingCouponSample());
    }

    /**
     * Samples that passed the first level wait for the second one.
     */
    @Override
    public List<CouponSample> getFirstApprovaledCouponSample() {
        // Goes through getByState, so the list is in id order.
        return getByState(CouponSampleState.APPROVING);
    }

    @Override
    public List<CouponSample> getSecondApprovaledCouponSample() {
        // Samples that passed the second level are the ones now ONLINE, also in id order.
        return getByState(CouponSampleState.ONLINE);
    }

    @Override
    public Integer changeCouponSampleState(Long sampleId, Integer state) {
        // Sends only the id and state, so the selective update touches just the state column. The
        // result is the number of rows updated, which is 0 for an unknown id.
        CouponSampleEntity e = new CouponSampleEntity();
        e.setId(sampleId);
        e.setStateId(state);
        return mapper.updateByPrimaryKeySelective(e);
    }

    @Override
    public Integer submitApproval(Long sampleId) {
        // Moves the sample to WAIT_FOR_APPROVE without checking its current state.
        return changeCouponSampleState(sampleId, CouponSampleState.WAIT_FOR_APPROVE.getId());
    }
}
