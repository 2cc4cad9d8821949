package com.ixdeto.campaign.service.impl;

import com.ixdeto.campaign.service.CampaignLimitService;
import com.ixdeto.campaign.service.CampaignQueryService;
import com.ixdeto.campaign.service.GroupBuyService;
import com.ixdeto.campaign.service.LotteryActivityService;
import com.ixdeto.campaign.vo.CampaignProductVO;
import com.ixdeto.campaign.vo.CampaignStreamVO;
import com.ixdeto.campaign.vo.CampaignVO;
import com.ixdeto.campaign.vo.GroupBuyRecordVO;
import com.ixdeto.campaign.vo.GroupBuyResultVO;
import com.ixdeto.common.ServiceResp;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

import javax.sql.DataSource;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the shop's campaign system. Campaigns and their products are read from the shop's
 * campaign tables (campaign, campaign_product); group-buy records from group_buy_record of stubs'
 * schema, where taking back an opened group cancels the member's open group of the campaign.
 * Purchase limits are counted in memory per campaign, kind and SKU: an increase that would
 * pass the campaign's panic_buy_amount (0 or unset: no limit) fails, and each order (code seed)
 * can be counted once and taken back once.
 */
@Service
public class CampaignTables implements CampaignQueryService, CampaignLimitService, GroupBuyService, LotteryActivityService {

    private static final String CAMPAIGN = "SELECT id, code, name, start_time, expire_time, panic_buy_amount, limit_amount FROM campaign";

    private NamedParameterJdbcTemplate jdbc;
    private final Map<String, Integer> bought = new ConcurrentHashMap<>();
    private final Map<String, List<CampaignStreamVO>> counted = new ConcurrentHashMap<>();

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new NamedParameterJdbcTemplate(dataSource);
    }

    private List<CampaignVO> campaigns(List<String> codes) {
        if (codes == null || codes.isEmpty()) return new ArrayList<>();
        return jdbc.query(CAMPAIGN + " WHERE code IN (:codes)", new MapSqlParameterSource("codes", codes),
                new BeanPropertyRowMapper<>(CampaignVO.class));
    }

    private static boolean running(CampaignVO c, Date now) {
        return (c.getStartTime() == null || !c.getStartTime().after(now)) && (c.getExpireTime() == null || c.getExpireTime().after(now));
    }

    @Override
    public ServiceResp<Map<String, CampaignVO>> getCampaignByCodes(List<String> codes) {
        Map<String, CampaignVO> map = new LinkedHashMap<>();
        Date now = new Date();
        for (CampaignVO c : campaigns(codes)) {
            if (running(c, now)) map.put(c.getCode(), c);
        }
        return ServiceResp.newInstanceSuccess(map);
    }

    @Override
    public List<CampaignProductVO> getCampaignProductByCodes(List<String> codes) {
        if (codes == null || codes.isEmpty()) return new ArrayList<>();
        return jdbc.query("SELECT p.campaign_id, p.binding_type, p.binding_id, p.sku_code FROM campaign_product p"
                + " JOIN campaign c ON c.id = p.campaign_id WHERE c.code IN (:codes) AND (p.blacklist IS NULL OR p.blacklist = 0)",
                new MapSqlParameterSource("codes", codes), new BeanPropertyRowMapper<>(CampaignProductVO.class));
    }

    @Override
    public ServiceResp<Boolean> checkCampaignValidity(String code) {
        List<CampaignVO> list = campaigns(java.util.Collections.singletonList(code));
        return ServiceResp.newInstanceSuccess(!list.isEmpty() && running(list.get(0), new Date()));
    }

    private synchronized ServiceResp<Boolean> incr(String kind, List<?> streams, Long codeSeed) {
        String order = kind + ":" + codeSeed;
        if (counted.containsKey(order)) return ServiceResp.newInstanceSuccess(Boolean.TRUE);
        List<CampaignStreamVO> lines = new ArrayList<>();
        for (Object o : streams == null ? new ArrayList<>() : streams) {
            if (o instanceof CampaignStreamVO) lines.add((CampaignStreamVO) o);
        }
        Map<String, Integer> after = new LinkedHashMap<>();
        for (CampaignStreamVO s : lines) {
            String key = kind + ":" + s.getCampaignCode() + ":" + s.getSkuCode();
            int total = after.getOrDefault(key, bought.getOrDefault(key, 0)) + (s.getQuantity() == null ? 0 : s.getQuantity());
            List<CampaignVO> c = campaigns(java.util.Collections.singletonList(s.getCampaignCode()));
            Integer limit = c.isEmpty() ? null : c.get(0).getPanicBuyAmount();
            if (limit != null && limit > 0 && total > limit) {
                return ServiceResp.newInstanceFail("CP0001", "campaign " + s.getCampaignCode() + " sold out for " + s.getSkuCode());
            }
            after.put(key, total);
        }
        bought.putAll(after);
        counted.put(order, lines);
        return ServiceResp.newInstanceSuccess(Boolean.TRUE);
    }

    private synchronized ServiceResp<Boolean> decr(String kind, Long codeSeed) {
        List<CampaignStreamVO> lines = counted.remove(kind + ":" + codeSeed);
        for (CampaignStreamVO s : lines == null ? new ArrayList<CampaignStreamVO>() : lines) {
            bought.merge(kind + ":" + s.getCampaignCode() + ":" + s.getSkuCode(), -(s.getQuantity() == null ? 0 : s.getQuantity()), Integer::sum);
        }
        return ServiceResp.newInstanceSuccess(lines != null);
    }

    @Override
    public ServiceResp<Boolean> incrPanicBuyAmount(List<?> streams, Long codeSeed) {
        return incr("panic", streams, codeSeed);
    }

    @Override
    public ServiceResp<Boolean> decrPanicBuyAmount(List<?> streams, Long codeSeed) {
        return decr("panic", codeSeed);
    }

    @Override
    public ServiceResp<Boolean> incrPriceDiscountBuyAmount(List<?> streams, Long codeSeed) {
        return incr("discount", streams, codeSeed);
    }

    @Override
    public ServiceResp<Boolean> decrPriceDiscountBuyAmount(List<?> streams, Long codeSeed) {
        return decr("discount", codeSeed);
    }

    @Override
    public ServiceResp<Boolean> incrCspAmount(List<?> streams, Long codeSeed) {
        return incr("csp", streams, codeSeed);
    }

    @Override
    public ServiceResp<Boolean> decrCspAmount(List<?> streams, Long codeSeed) {
        return decr("csp", codeSeed);
    }

    @Override
    public ServiceResp<Boolean> decrOpenedGroupNumber(String campaignCode, String memberCode) {
        int rows = jdbc.update("UPDATE group_buy_record SET state = 0 WHERE campaign_code = :campaign AND member_code = :member"
                + " AND is_head = '1' AND state = 1 LIMIT 1",
                new MapSqlParameterSource("campaign", campaignCode).addValue("member", memberCode));
        return ServiceResp.newInstanceSuccess(rows == 1);
    }

    @Override
    public ServiceResp<Map<String, GroupBuyRecordVO>> listOwnerGroupBuyInfo(List<String> orderCodes) {
        Map<String, GroupBuyRecordVO> map = new LinkedHashMap<>();
        if (orderCodes != null && !orderCodes.isEmpty()) {
            for (GroupBuyRecordVO r : jdbc.query("SELECT order_code, group_id, is_head, state FROM group_buy_record"
                    + " WHERE order_code IN (:codes)", new MapSqlParameterSource("codes", orderCodes),
                    new BeanPropertyRowMapper<>(GroupBuyRecordVO.class))) {
                map.put(r.getOrderCode(), r);
            }
        }
        return ServiceResp.newInstanceSuccess(map);
    }

    @Override
    public ServiceResp<GroupBuyResultVO> updateRecordState(String orderCode, Integer state) {
        int rows = jdbc.update("UPDATE group_buy_record SET state = :state WHERE order_code = :code",
                new MapSqlParameterSource("state", state).addValue("code", orderCode));
        if (rows == 0) return ServiceResp.newInstanceFail("GB0001", "no group-buy record of order " + orderCode);
        GroupBuyResultVO result = new GroupBuyResultVO();
        result.setOrderCode(orderCode);
        result.setState(state);
        return ServiceResp.newInstanceSuccess(result);
    }
}
