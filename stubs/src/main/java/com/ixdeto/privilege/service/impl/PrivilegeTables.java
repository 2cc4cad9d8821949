package com.ixdeto.privilege.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.pegasus.merchandise.IService.IInterestFreeService;
import com.ixdeto.privilege.cond.FrontBirthdayGiftVerifyCond;
import com.ixdeto.privilege.service.FrontBirthdayGiftService;
import com.ixdeto.privilege.service.InterestFreeService;
import com.ixdeto.privilege.service.InterestGoodsService;
import com.ixdeto.privilege.service.PrivilegeService;
import com.ixdeto.privilege.vo.InterestFreeCashVO;
import com.ixdeto.privilege.vo.InterestFreeVO;
import com.ixdeto.privilege.vo.InterestGoodsGiveVO;
import com.ixdeto.scm.vo.interest.InterestFreeUseVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import javax.sql.DataSource;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop's privilege system. Free-shipping benefits hand on to the shop's own
 * IInterestFreeService; goods benefits are granted on the shop's interest_goods tables (the first
 * SKU of the benefit, with its product from op_prod_sku/op_product); birthday gifts given with
 * orders (birthday_gift_use) and monthly gifts received (privilege_receive) are stubs' tables.
 */
@Service
public class PrivilegeTables implements InterestFreeService, InterestGoodsService, FrontBirthdayGiftService, PrivilegeService {

    private JdbcTemplate jdbc;

    @Autowired
    @Lazy
    private IInterestFreeService interestFreeService;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @Override
    public ServiceResp<Boolean> cashInterestFree(InterestFreeCashVO cash) {
        InterestFreeUseVO use = new InterestFreeUseVO();
        use.setMemberId(cash.getMemberId());
        use.setProvideId(cash.getProvideId());
        use.setAccessWay(cash.getAccessWay() == null ? null : cash.getAccessWay().name());
        try {
            interestFreeService.interestFreeCash(use);
            return ServiceResp.newInstanceSuccess(Boolean.TRUE);
        } catch (RuntimeException e) {
            return ServiceResp.newInstanceFail("PV0001", e.getMessage());
        }
    }

    @Override
    public ServiceResp<Boolean> backInterestFreeByProvideId(Integer provideId) {
        InterestFreeUseVO use = new InterestFreeUseVO();
        use.setProvideId(provideId);
        try {
            interestFreeService.interestFreeBack(use);
            return ServiceResp.newInstanceSuccess(Boolean.TRUE);
        } catch (RuntimeException e) {
            return ServiceResp.newInstanceFail("PV0002", e.getMessage());
        }
    }

    @Override
    public ServiceResp<List<InterestFreeVO>> getAllExpInterestFreeAfterDay(int days) {
        return ServiceResp.newInstanceSuccess(BeanUtil.buildListFrom(interestFreeService.getPreExpiration(days), InterestFreeVO.class));
    }

    @Override
    @Transactional
    public ServiceResp<InterestGoodsGiveVO> giveInterestGoods(int memberId, Integer interestGoodsId, Integer quantity) {
        List<Map<String, Object>> skus = jdbc.queryForList("SELECT s.sku_code, p.code AS product_code FROM interest_goods g"
                + " JOIN interest_goods_sku s ON s.interest_goods_id = g.id"
                + " LEFT JOIN op_prod_sku ps ON ps.sku_code = s.sku_code LEFT JOIN op_product p ON p.id = ps.product_id"
                + " WHERE g.id = ? AND g.status = 0 ORDER BY s.id LIMIT 1", interestGoodsId);
        if (skus.isEmpty()) {
            return ServiceResp.newInstanceFail("PV0003", "权益不存在或已失效:" + interestGoodsId);
        }
        jdbc.update("INSERT INTO interest_goods_member (interest_goods_id, member_id, quantity, cash_quantity, create_time)"
                + " VALUES (?, ?, ?, 0, ?)", interestGoodsId, memberId, quantity, new Date());
        InterestGoodsGiveVO give = new InterestGoodsGiveVO();
        give.setInterestGoodsId(interestGoodsId.longValue());
        give.setSkuCode((String) skus.get(0).get("sku_code"));
        give.setProductCode((String) skus.get(0).get("product_code"));
        return ServiceResp.newInstanceSuccess(give);
    }

    @Override
    public ServiceResp<Boolean> returnBirthDayGift(FrontBirthdayGiftVerifyCond cond) {
        int rows = jdbc.update("UPDATE birthday_gift_use SET returned = 1 WHERE member_code = ? AND order_code = ? AND returned = 0",
                cond.getMemberCode(), cond.getOrderCode());
        return rows > 0 ? ServiceResp.newInstanceSuccess(Boolean.TRUE)
                : ServiceResp.newInstanceFail("PV0004", "订单未使用生日礼:" + cond.getOrderCode());
    }

    @Override
    public ServiceResp<Boolean> queryCurMonthReceive(int memberId) {
        Integer count = jdbc.queryForObject("SELECT COUNT(*) FROM privilege_receive WHERE member_id = ?"
                + " AND receive_time >= DATE_FORMAT(NOW(), '%Y-%m-01')", Integer.class, memberId);
        return ServiceResp.newInstanceSuccess(count > 0);
    }
}
