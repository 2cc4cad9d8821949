package com.ixdeto.tms.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.tms.dto.TmsLogisticsRuleMatchDto;
import com.ixdeto.tms.service.TsTmsLogisticsCompanyService;
import com.ixdeto.tms.service.TsTmsLogisticsRuleService;
import com.ixdeto.tms.vo.TmsLogisticsBasicRuleVO;
import com.ixdeto.tms.vo.TmsLogisticsDeliveryCompanyVO;
import com.ixdeto.tms.vo.TmsLogisticsDeliveryRegionVO;
import com.ixdeto.tms.vo.TmsLogisticsRuleMatchResultVO;
import com.ixdeto.tms.vo.TmsLogisticsRuleValueSpecialVO;
import com.ixdeto.tms.vo.TmsLogisticsRuleValueVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import javax.sql.DataSource;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in for the logistics (TMS) system on MariaDB (tables tms_* of stubs' schema): express
 * rules with their values, express companies and their delivery areas, an exception log, and rule
 * matching of a package: the valid basic rules (rule_type 1) of its channel and order type, by
 * priority, where priority 1 matches the member level, 2 the province, 3 the amount range
 * (above ruleValueOne, up to ruleValueTwo), and a rule without values gives its express type.
 */
@Service
public class TmsTables implements TsTmsLogisticsCompanyService, TsTmsLogisticsRuleService {

    private JdbcTemplate jdbc;

    @Autowired
    public void setDataSource(DataSource dataSource) {
        this.jdbc = new JdbcTemplate(dataSource);
    }

    @Override
    public ServiceResp<List<TmsLogisticsBasicRuleVO>> findLogisticsBasicRuleVO(Long ruleType, boolean validOnly) {
        List<TmsLogisticsBasicRuleVO> rules = jdbc.query("SELECT * FROM tms_logistics_basic_rule WHERE rule_type = ?"
                + (validOnly ? " AND is_valid = 1" : "") + " ORDER BY priority, id", (rs, i) -> {
            TmsLogisticsBasicRuleVO r = new TmsLogisticsBasicRuleVO();
            r.setId(rs.getLong("id"));
            r.setRuleType(rs.getLong("rule_type"));
            r.setPriority((Integer) rs.getObject("priority"));
            r.setSpecialType((Integer) rs.getObject("special_type"));
            r.setExpressType((Integer) rs.getObject("express_type"));
            r.setExpressTypes(rs.getString("express_types"));
            r.setApplySalesOrderType(rs.getString("apply_sales_order_type"));
            r.setApplyChannelCode(rs.getString("apply_channel_code"));
            String origin = rs.getString("origin_express_types");
            r.setOriginExpressTypes(origin == null || origin.isEmpty() ? new ArrayList<>()
                    : Arrays.stream(origin.split(",")).map(String::trim).map(Integer::valueOf).collect(Collectors.toList()));
            return r;
        }, ruleType);
        for (TmsLogisticsBasicRuleVO r : rules) {
            r.setTmsLogisticsRuleValueVOList(jdbc.query("SELECT * FROM tms_logistics_rule_value WHERE basic_rule_id = ? ORDER BY id",
                    new BeanPropertyRowMapper<>(TmsLogisticsRuleValueVO.class), r.getId()));
            r.setTmsLogisticsRuleValueSpecialVOList(jdbc.query("SELECT * FROM tms_logistics_rule_value_special WHERE basic_rule_id = ? ORDER BY id",
                    new BeanPropertyRowMapper<>(TmsLogisticsRuleValueSpecialVO.class), r.getId()));
        }
        return ServiceResp.newInstanceSuccess(rules);
    }

    @Override
    public ServiceResp<List<TmsLogisticsDeliveryCompanyVO>> selectLogisticsCompanyList(TmsLogisticsDeliveryCompanyVO cond) {
        return ServiceResp.newInstanceSuccess(jdbc.query("SELECT * FROM tms_logistics_delivery_company"
                + " WHERE (? IS NULL OR express_type = ?) AND (? IS NULL OR physical_warehouse_code = ?) ORDER BY id",
                new BeanPropertyRowMapper<>(TmsLogisticsDeliveryCompanyVO.class), cond.getExpressType(), cond.getExpressType(),
                cond.getPhysicalWarehouseCode(), cond.getPhysicalWarehouseCode()));
    }

    @Override
    public ServiceResp<List<TmsLogisticsDeliveryRegionVO>> findDeliveryRegionByCond(TmsLogisticsDeliveryRegionVO cond) {
        return ServiceResp.newInstanceSuccess(jdbc.query("SELECT * FROM tms_logistics_delivery_region"
                + " WHERE (? IS NULL OR logistics_company_id = ?) AND (? IS NULL OR area = ?) ORDER BY id",
                new BeanPropertyRowMapper<>(TmsLogisticsDeliveryRegionVO.class), cond.getLogisticsCompanyId(),
                cond.getLogisticsCompanyId(), cond.getArea(), cond.getArea()));
    }

    @Override
    public void saveTmsLogException(String packageCode, String description) {
        jdbc.update("INSERT INTO tms_log_exception (package_code, description, create_time) VALUES (?,?,?)",
                packageCode, description, new Date());
    }

    @Override
    public TmsLogisticsRuleMatchResultVO match(TmsLogisticsRuleMatchDto cond) {
        TmsLogisticsRuleMatchResultVO result = new TmsLogisticsRuleMatchResultVO();
        for (TmsLogisticsBasicRuleVO rule : findLogisticsBasicRuleVO(1L, true).getBean()) {
            if (!listed(rule.getApplySalesOrderType(), String.valueOf(cond.getSalesOrderType()))
                    || !listed(rule.getApplyChannelCode(), cond.getChannelCode())) {
                continue;
            }
            Integer expressType = matchValues(rule, cond);
            if (expressType != null) {
                result.setMatched(true);
                result.setExpressType(expressType);
                return result;
            }
        }
        return result;
    }

    private static boolean listed(String csv, String value) {
        return csv != null && Arrays.asList(csv.split(",")).contains(value);
    }

    private static Integer matchValues(TmsLogisticsBasicRuleVO rule, TmsLogisticsRuleMatchDto cond) {
        List<TmsLogisticsRuleValueVO> values = rule.getTmsLogisticsRuleValueVOList();
        if (values.isEmpty() || rule.getPriority() == null || rule.getPriority() < 1 || rule.getPriority() > 3) {
            return rule.getExpressType();
        }
        for (TmsLogisticsRuleValueVO v : values) {
            boolean hit;
            if (rule.getPriority() == 1) {
                hit = listed(v.getRuleValueOne(), String.valueOf(cond.getMemberLevel()));
            } else if (rule.getPriority() == 2) {
                hit = String.valueOf(cond.getProvinceId()).equals(v.getRuleValueTwo());
            } else {
                BigDecimal amount = cond.getAmountMoney() == null ? BigDecimal.ZERO : cond.getAmountMoney();
                hit = amount.compareTo(new BigDecimal(v.getRuleValueOne())) > 0
                        && amount.compareTo(new BigDecimal(v.getRuleValueTwo())) <= 0;
            }
            if (hit) {
                return v.getExpressType();
            }
        }
        return null;
    }
}
