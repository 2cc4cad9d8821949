package com.ixdeto.coupon.service.impl;

import com.alibaba.fastjson.JSON;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.coupon.enums.CpCouponTypeEnum;
import com.ixdeto.coupon.service.CpCouponSampleService;
import com.ixdeto.coupon.service.CpCouponService;
import com.ixdeto.coupon.vo.CpCouponMemberCountVO;
import com.ixdeto.coupon.vo.CpCouponSampleVO;
import com.ixdeto.coupon.vo.CpCouponVO;
import com.ixdeto.coupon.vo.CpFullCutPriceVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import javax.sql.DataSource;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the coupon system, on the shop's coupon tables (COUPON, coupon_sample). A coupon is
 * usable while valid, unused and not expired; full-cut content is the JSON {"fullPrice","cutPrice"}.
 */
@Service
public class CouponTables implements CpCouponService, CpCouponSampleService {

    private static final String COUPON = "SELECT id, coupon_sample_id, owner_id, expire_time FROM COUPON";
    private static final String USABLE = " is_valid = 1 AND (is_used IS NULL OR is_used = 0) AND expire_time > ?";

    private JdbcTemplate jdbc;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @Override
    public CpCouponVO getCouponById(Long id) {
        List<CpCouponVO> list = jdbc.query(COUPON + " WHERE id = ?", new BeanPropertyRowMapper<>(CpCouponVO.class), id);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<CpCouponVO> getUsableCoupons(Long memberId) {
        return jdbc.query(COUPON + " WHERE owner_id = ? AND" + USABLE + " ORDER BY expire_time",
                new BeanPropertyRowMapper<>(CpCouponVO.class), memberId, new Date());
    }

    /** Members whose usable coupons expire before expireTime, with how many: pageSize of them from the row currentPage on. */
    @Override
    public List<CpCouponMemberCountVO> getAllCouponsByExpireTime(Date expireTime, int currentPage, int pageSize) {
        return jdbc.query("SELECT owner_id AS member_id, COUNT(*) AS total FROM COUPON WHERE" + USABLE
                + " AND expire_time < ? GROUP BY owner_id ORDER BY owner_id LIMIT ?, ?",
                new BeanPropertyRowMapper<>(CpCouponMemberCountVO.class), new Date(), expireTime,
                currentPage, pageSize);
    }

    @Override
    public ServiceResp<Boolean> unuse(Long couponId) {
        return ServiceResp.newInstanceSuccess(jdbc.update("UPDATE COUPON SET is_used = 0 WHERE id = ?", couponId) == 1);
    }

    @Override
    public CpCouponSampleVO getCouponSampleById(Long id) {
        List<CpCouponSampleVO> list = jdbc.query("SELECT id, coupon_type, title, coupon_content FROM coupon_sample WHERE id = ?", (rs, i) -> {
            CpCouponSampleVO sample = new CpCouponSampleVO();
            sample.setId(rs.getLong("id"));
            sample.setCouponTypeId((Integer) rs.getObject("coupon_type"));
            sample.setTitle(rs.getString("title"));
            String content = rs.getString("coupon_content");
            boolean fullCut = sample.getCouponTypeId() != null && sample.getCouponTypeId() == CpCouponTypeEnum.CHEAPEN_LINE.getId();
            sample.setCouponContent(fullCut && content != null ? JSON.parseObject(content, CpFullCutPriceVO.class) : content);
            return sample;
        }, id);
        return list.isEmpty() ? null : list.get(0);
    }
}
