/*
 * Reads replenishment rules of physical warehouses, optionally loading each rule's house types and
 * blacklist with extra queries, and drives a replenishment run for one warehouse.
 * replenishInfoGenerateByCond loads the rule for the requested warehouse, turns its house types
 * into a filter set and its blacklist into SKU codes, expanding second categories through
 * listPcsSkuVOsByCond. It then takes the picking shelves the replenish service reports as needing
 * stock. Shelves that pass every filter go one by one to processReplenish, and per-shelf
 * WarehouseException messages are gathered into the returned string.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsReplenishInfoCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsReplenishRuleCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsReplenishRuleMapper;
import com.ixdeto.pegasus.service.warehouse.dao.custom.WhWmsReplenishRuleCustomMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishRule;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishRuleExample;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsReplenishRuleService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsReplenishService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReplenishRuleBlacklistVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReplenishRuleHousetypeVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReplenishRuleVO;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import page.Pagination;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Replenishment rules of physical warehouses, with their house types and SKU category blacklist.
 */
@Service("whWmsReplenishRuleService")
public class WhWmsReplenishRuleServiceImpl implements WhWmsReplenishRuleService {

    @Autowired
    private WhWmsReplenishRuleMapper whWmsReplenishRuleMapper;

    @Autowired
    private WhWmsReplenishRuleCustomMapper whWmsReplenishRuleCustomMapper;

    @Autowired
    private WhWmsReplenishService whWmsReplenishService;

    @Override
    public Pagination<WhWmsReplenishRuleVO> pageWhWmsReplenishRuleVOByCond(WhWmsReplenishRuleCond ruleCond) {
        throw new UnsupportedOperationException("pageWhWmsReplenishRuleVOByCond is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhWmsReplenishRuleVO> listWhWmsReplenishRuleVOByCond(WhWmsReplenishRuleCond ruleCond) {
        return whWmsReplenishRuleCustomMapper.listWhWmsReplenishRuleVOByCond(ruleCond);
    }

    @Override
    public List<WhWmsReplenishRule> listWhWmsReplenishRuleByCond(WhWmsReplenishRuleCond ruleCond) {
        throw new UnsupportedOperationException("listWhWmsReplenishRuleByCond is not used by the warehouse jobs yet");
    }

    @Override
    public WhWmsReplenishRule findWhWmsReplenishRuleById(Long id) {
        return whWmsReplenishRuleMapper.selectByPrimaryKey(id);
    }

    @Override
    public WhWmsReplenishRule findWhWmsReplenishRuleByPhyCode(String skuPhyWhCode) {
        WhWmsReplenishRuleExample example = new WhWmsReplenishRuleExample();
        example.createCriteria().andPhysicalWarehouseCodeEqualTo(skuPhyWhCode);
        List<WhWmsReplenishRule> list = whWmsReplenishRuleMapper.selectByExample(example);
        // Returns the first rule of the warehouse, or null. No order is set, so with several rules
        // which one wins depends on the database.
        return EmptyUtil.isEmpty(list) ? null : list.get(0);
    }

    @Override
    public WhWmsReplenishRuleVO findWhWmsReplenishRuleVOById(Long id, boolean withHousetypes, boolean withBlacklist) {
        // Child lists are loaded only when a rule was found, since fill reads its id.
        WhWmsReplenishRuleVO ruleVO = whWmsReplenishRuleCustomMapper.findVOById(id);
        if (ruleVO != null) {
            fill(ruleVO, withHousetypes, withBlacklist);
        }
        return ruleVO;
    }

    @Override
    public WhWmsReplenishRuleVO findWhWmsReplenishRuleVOByPhyCode(String phyCode, boolean withHousetypes, boolean withBlacklist) {
        WhWmsReplenishRuleCond cond = new WhWmsReplenishRuleCond();
        cond.setPhysicalWarehouseCode(phyCode);
        // The custom VO query is used here, not the generated mapper, and only the first row is
        // kept and filled.
        List<WhWmsReplenishRuleVO> list = whWmsReplenishRuleCustomMapper.listWhWmsReplenishRuleVOByCond(cond);
        if (EmptyUtil.isEmpty(list)) {
            return null;
        }
        WhWmsReplenishRuleVO ruleVO = list.get(0);
        fill(ruleVO, withHousetypes, withBlacklist);
        return ruleVO;
    }

    @Override
    public WhWmsReplenishRuleVO saveOrUpdateWhWmsReplenishRuleVO(WhWmsReplenishRuleVO ruleVO) {
        throw new UnsupportedOperationException("saveOrUpdateWhWmsReplenishRuleVO is not used by the warehouse jobs yet");
    }

    @Override
    public boolean saveWhWmsReplenishRuleVO(WhWmsReplenishRuleVO ruleVO) {
        throw new UnsupportedOperationException("saveWhWmsReplenishRuleVO is not used by the warehouse jobs yet");
    }

    @Override
    public boolean updateWhWmsReplenishRuleVO(WhWmsReplenishRuleVO ruleVO) {
        throw new UnsupportedOperationException("updateWhWmsReplenishRuleVO is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhWmsReplenishRuleHousetypeVO> listWhWmsReplenishRuleHousetypeVOByCond(WhWmsReplenishRuleCond ruleCond) {
        return whWmsReplenishRuleCustomMapper.listWhWmsReplenishRuleHousetypeVOByCond(ruleCond);
    }

    @Override
    public List<WhWmsReplenishRuleHousetypeVO> listWhWmsReplenishRuleHousetypeVOByRuleId(Long ruleId) {
        WhWmsReplenishRuleCond cond = new WhWmsReplenishRuleCond();
        // Only the rule id is set on the condition, so the mapper filters by that rule alone.
        cond.setId(ruleId);
        return whWmsReplenishRuleCustomMapper.listWhWmsReplenishRuleHousetypeVOByCond(cond);
    }

    @Override
    public boolean deleteWhWmsReplenishRuleHousetypeByRuleId(Long ruleId) {
        throw new UnsupportedOperationException("deleteWhWmsReplenishRuleHousetypeByRuleId is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhWmsReplenishRuleBlacklistVO> listWhWmsReplenishRuleBlacklistVOByCond(WhWmsReplenishRuleCond ruleCond) {
        return whWmsReplenishRuleCustomMapper.listWhWmsReplenishRuleBlacklistVOByCond(ruleCond);
    }

    @Override
    public List<WhWmsReplenishRuleBlacklistVO> listWhWmsReplenishRuleBlacklistVOByRuleId(Long ruleId) {
        WhWmsReplenishRuleCond cond = new WhWmsReplenishRuleCond();
        cond.setId(ruleId);
        return whWmsReplenishRuleCustomMapper.listWhWmsReplenishRuleBlacklistVOByCond(cond);
    }

    @Override
    public boolean deleteWhWmsReplenishRuleBlacklistByRuleId(Long ruleId) {
        throw new UnsupportedOperationException("deleteWhWmsReplenishRuleBlacklistByRuleId is not used by the warehouse jobs yet");
    }

    @Override
    public List<WhWmsReplenishRuleVO> listPcsSkuVOsByCond(WhWmsReplenishRuleCond ruleCond) {
        return whWmsReplenishRuleCustomMapper.listPcsSkuVOsByCond(ruleCond);
    }

    @Override
    public String replenishInfoGenerateByCond(WhWmsReplenishInfoCond infoCond) throws WarehouseException {
        // Both flags are true because the filters below read the house types and the blacklist.
        WhWmsReplenishRuleVO rule = findWhWmsReplenishRuleVOByPhyCode(infoCond.getPhysicalWarehouseCode(), true, true);
        if (rule == null) {
            // A missing rule is reported through the returned string, not an exception, and
            // nothing is processed.
            return String.format("[%s]没有补货规则", infoCond.getPhysicalWarehouseCode());
        }
        // The rule's house types bound the picking shelves; its blacklist leaves out SKUs, by code or second category.
        Set<String> houseTypes = new HashSet<String>();
        // An empty set means no house type limit; the filter below checks isEmpty before testing
        // membership.
        for (WhWmsReplenishRuleHousetypeVO housetype : rule.getRuleHousetypeVOs()) {
            houseTypes.add(housetype.getHouseType());
        }
        Set<String> blacklist = new HashSet<String>();
        List<Long> blackCategoryIds = new ArrayList<Long>();
        // An entry may carry a SKU code, a second category id or both, and each part present is
        // used.
        for (WhWmsReplenishRuleBlacklistVO black : rule.getRuleBlacklistVOs()) {
            if (EmptyUtil.isNotEmpty(black.getSkuCode())) {
                blacklist.add(black.getSkuCode());
            }
            if (black.getSecondCategoryId() != null) {
                blackCategoryIds.add(black.getSecondCategoryId());
            }
        }
        // Categories become SKU codes through one query, skipped when no entry has a category, so
        // from here on the blacklist holds SKU codes only.
        if (!blackCategoryIds.isEmpty()) {
            WhWmsReplenishRuleCond skuCond = new WhWmsReplenishRuleCond();
            skuCond.setSecondCategoryIds(blackCategoryIds);
            for (WhWmsReplenishRuleVO sku : listPcsSkuVOsByCond(skuCond)) {
                blacklist.add(sku.getSkuCode());
            }
        }
        StringBuilder warnMsg = new StringBuilder();
        // The request names no warehouse, so the filter below keeps only shelves of the requested
        // one.
        for (WhWmsHouseShelvesVO shelves : whWmsReplenishService.findNeedToReplenishShelves("NORMAL", WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING)) {
            // A shelf is skipped when it is in another warehouse, when SKU codes were given and
            // its SKU is not among them, when house types exist and its type is not one of them,
            // or when its SKU is blacklisted. With SKUs [A], types {X} and blacklist {B}, a shelf
            // of A in X is processed and A in Y is skipped. The warehouse code must be non-null,
            // as equals is called on it.
            if (!infoCond.getPhysicalWarehouseCode().equals(shelves.getPhysicalWarehouseCode())
                    || (EmptyUtil.isNotEmpty(infoCond.getSkuCodes()) && !infoCond.getSkuCodes().contains(shelves.getSkuCode()))
                    || (!houseTypes.isEmpty() && !houseTypes.contains(shelves.getHouseType()))
                    || blacklist.contains(shelves.getSkuCode())) {
                continue;
            }
            // Shelves are processed independently: a WarehouseException is noted and the loop
            // moves on, while any other exception leaves the method.
            try {
                whWmsReplenishService.processReplenish(shelves);
            } catch (WarehouseException e) {
                // Each failure adds a line in the form [shelf code][SKU code]message, followed by
                // </br>.
                warnMsg.append(String.format("[%s][%s]%s", shelves.getCode(), shelves.getSkuCode(), e.getMessage())).append("</br>");
            }
        }
        // An empty string means no shelf failed, including the case where no shelf matched.
        return warnMsg.toString();
    }

    /**
     * Each flag adds one query keyed on the rule id; with a flag off, that list keeps whatever the
     * loaded VO held.
     */
    private void fill(WhWmsReplenishRuleVO ruleVO, boolean withHousetypes, boolean withBlacklist) {
        if (withHousetypes) {
            ruleVO.setRuleHousetypeVOs(listWhWmsReplenishRuleHousetypeVOByRuleId(ruleVO.getId()));
        }
        if (withBlacklist) {
            ruleVO.setRuleBlacklistVOs(listWhWmsReplenishRuleBlacklistVOByRuleId(ruleVO.getId()));
        }
    }
}
