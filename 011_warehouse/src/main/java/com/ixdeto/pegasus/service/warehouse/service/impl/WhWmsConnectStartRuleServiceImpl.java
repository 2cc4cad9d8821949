/*
 * Stores and looks up warehouse connect-start rules, each with child detail rows and
 * assigned-operator rows, across three mappers. Reads load the rule rows, then fill in both child
 * lists with one batched query each in fullCascadeInfo. Saves go through checkRuleName first,
 * which rejects a duplicate enabled name or a detail value already used by another enabled rule of
 * the same warehouse and type. After the check, a rule with an id is updated and a rule without
 * one is inserted. On update, the child rows are deleted and inserted again. Deleting a rule only
 * sets its enable flag to 0.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsConnectStartRuleAssignMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsConnectStartRuleDetailMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsConnectStartRuleMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartRule;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartRuleAssign;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartRuleAssignExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartRuleDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartRuleDetailExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartRuleExample;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectStartRuleService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartRuleAssignVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartRuleDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectStartRuleVO;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("WhWmsConnectStartRuleService")
public class WhWmsConnectStartRuleServiceImpl implements WhWmsConnectStartRuleService {

    /**
     * Rule header rows; the detail and assignment mappers below hold child rows keyed by the rule
     * id.
     */
    @Autowired
    private WhWmsConnectStartRuleMapper whWmsConnectStartRuleMapper;
    @Autowired
    private WhWmsConnectStartRuleDetailMapper whWmsConnectStartRuleDetailMapper;
    @Autowired
    private WhWmsConnectStartRuleAssignMapper whWmsConnectStartRuleAssignMapper;


    @Override
    public List<WhWmsConnectStartRuleVO> findConnectStartRule(String physicalWarehouseCode, Integer ruleType) {
        // Defaults to enabled rules only, which is what the save-time checks depend on.
        return this.findConnectStartRule(physicalWarehouseCode, ruleType, Boolean.TRUE);
    }

    @Override
    public List<WhWmsConnectStartRuleVO> findConnectStartRule(String physicalWarehouseCode, Integer ruleType, Boolean enableOrNot) {

        WhWmsConnectStartRuleExample ruleExample = new WhWmsConnectStartRuleExample();
        WhWmsConnectStartRuleExample.Criteria ruleCriteria = ruleExample.createCriteria();
        ruleCriteria.andPhysicalWarehouseCodeEqualTo(physicalWarehouseCode).andTypeEqualTo(ruleType);

        // TRUE filters on enable=1 and FALSE on enable=0; a null flag adds no enable condition, so
        // both states are returned.
        if (Boolean.TRUE.equals(enableOrNot)) {
            ruleCriteria.andEnableEqualTo(1);
        } else if (Boolean.FALSE.equals(enableOrNot)) {
            ruleCriteria.andEnableEqualTo(0);
        }

        List<WhWmsConnectStartRule> list = whWmsConnectStartRuleMapper.selectByExample(ruleExample);

        List<WhWmsConnectStartRuleVO> ruleList = BeanUtil.buildListFrom(list, WhWmsConnectStartRuleVO.class);

        // The list is cascaded in place; an empty result skips both child queries.
        this.fullCascadeInfo(ruleList);

        return ruleList;
    }

    @Override
    public WhWmsConnectStartRuleVO findConnectStartRule(Long ruleId, boolean cascade) {
        WhWmsConnectStartRule rule = whWmsConnectStartRuleMapper.selectByPrimaryKey(ruleId);

        // A null result means that no such rule exists.
        if (NullUtil.isNotNull(rule)) {
            WhWmsConnectStartRuleVO ruleVO = BeanUtil.buildFrom(rule, WhWmsConnectStartRuleVO.class);

            if (cascade) {
                // Wraps the single rule so it shares the batched path; with cascade false, details
                // and assignedOperaters are left as the bean copy set them.
                this.fullCascadeInfo(Collections.singletonList(ruleVO));
            }

            return ruleVO;
        }
        return null;
    }

    /**
     * Issues two queries in total, whatever the number of rules, and then attaches the results by
     * rule id. A rule with no child rows gets null, not an empty list, because the map has no key
     * for it.
     */
    private void fullCascadeInfo(List<WhWmsConnectStartRuleVO> ruleList) {
        // Also guards the IN queries below, which are only built with at least one id.
        if (EmptyUtil.isNotEmpty(ruleList)) {
            List<Long> ruleIdList = new ArrayList<>();
            for (WhWmsConnectStartRuleVO ruleVO : ruleList) {
                ruleIdList.add(ruleVO.getId());
            }

            Map<Long, List<WhWmsConnectStartRuleDetailVO>> detailsMap = getDetailsMap(ruleIdList);

            Map<Long, List<WhWmsConnectStartRuleAssignVO>> assignedOperatersMap = getAssignedOperatersMap(ruleIdList);

            for (WhWmsConnectStartRuleVO ruleVO : ruleList) {
                ruleVO.setDetails(detailsMap.get(ruleVO.getId()));

                ruleVO.setAssignedOperaters(assignedOperatersMap.get(ruleVO.getId()));
            }
        }
    }

    @Override
    @Transactional
    public boolean saveConnectStartRule(WhWmsConnectStartRuleVO startRuleVO) {

        this.checkRuleName(startRuleVO);

        // A non-null id means update; checkRuleName has already excluded this id from its
        // duplicate checks.
        if (NullUtil.isNotNull(startRuleVO.getId())) {
            return this.updateConnectStartRule(startRuleVO);
        } else {
            return this.addConnectStartRule(startRuleVO);
        }
    }

    @Override
    @Transactional
    public boolean saveConnectStartRuleForChannel(WhWmsConnectStartRuleVO startRuleVO) {
        // Type and enable are forced here, so the caller's values for these fields are ignored.
        startRuleVO.setType(WhWmsConnectStartRuleVO.TYPE_CHANNEL);
        startRuleVO.setEnable(1);

        try {
            return this.saveConnectStartRule(startRuleVO);
        } catch (DuplicateKeyException e) {
            throw new WarehouseException("WH0001", "存在渠道已编辑");
        }
    }

    @Override
    @Transactional
    public boolean saveConnectStartRuleForShelvesArea(WhWmsConnectStartRuleVO shelvesAreaRuleVO) {

        shelvesAreaRuleVO.setType(WhWmsConnectStartRuleVO.TYPE_WAREHOUSE_AREA);
        shelvesAreaRuleVO.setEnable(1);

        //限制只能有一个库区规则
        if(NullUtil.isNull(shelvesAreaRuleVO.getId())) {
            List<WhWmsConnectStartRuleVO> list = this.findConnectStartRule(shelvesAreaRuleVO.getPhysicalWarehouseCode(), WhWmsConnectStartRuleVO.TYPE_WAREHOUSE_AREA);
            if (EmptyUtil.isNotEmpty(list)) {
                throw new WarehouseException("WH0001", "库区规则只能有一个");
            }
        }

        try {
            return this.saveConnectStartRule(shelvesAreaRuleVO);
        } catch (DuplicateKeyException e) {
            throw new WarehouseException("WH0001", "存在库区已编辑");
        }
    }

    @Override
    @Transactional
    public boolean delConnectStartRule(Long startRuleId) {
        WhWmsConnectStartRule record = new WhWmsConnectStartRule();
        record.setId(startRuleId);
        record.setEnable(0);
        whWmsConnectStartRuleMapper.updateByPrimaryKeySelective(record);
        return true;
    }

    private void checkRuleName(WhWmsConnectStartRuleVO ruleVO) {
        WhWmsConnectStartRuleExample ruleExample = new WhWmsConnectStartRuleExample();
        WhWmsConnectStartRuleExample.Criteria criteria = ruleExample.createCriteria();

        if (NullUtil.isNotNull(ruleVO.getId())) {
            criteria.andIdNotEqualTo(ruleVO.getId());
        }

        // The name check has no warehouse condition, so an enabled name must be unique per type
        // across all warehouses. Disabled rules are not counted.
        criteria.andTypeEqualTo(ruleVO.getType()).andNameEqualTo(ruleVO.getName()).andEnableEqualTo(1);
        int count = whWmsConnectStartRuleMapper.countByExample(ruleExample);
        if (count > 0) {
            throw new WarehouseException("WH0001", "规则名称重复");
        }

        // Detail values are checked per warehouse and type, against enabled rules only, with their
        // details cascaded.
        List<WhWmsConnectStartRuleVO> ruleList = this.findConnectStartRule(ruleVO.getPhysicalWarehouseCode(), ruleVO.getType());
        if (EmptyUtil.isNotEmpty(ruleList)) {
            List<String> otherDetails = new ArrayList<>();
            for (WhWmsConnectStartRuleVO rule : ruleList) {
                // When ruleVO has no id, equals(null) is false, so every loaded rule counts as
                // another rule. When it has an id, its own stored details are excluded, so
                // resaving the same values passes.
                if (!rule.getId().equals(ruleVO.getId()) && EmptyUtil.isNotEmpty(rule.getDetails())) {
                    for (WhWmsConnectStartRuleDetailVO detail : rule.getDetails()) {
                        otherDetails.add(detail.getValue());
                    }
                }
            }

            if (EmptyUtil.isNotEmpty(ruleVO.getDetails())) {
                for (WhWmsConnectStartRuleDetailVO detail : ruleVO.getDetails()) {
                    // The first clash throws and names the value. For example, if another rule
                    // holds values X and Y and this rule sends Y, the message contains [Y], with
                    // channel or area wording chosen by the type.
                    if (otherDetails.contains(detail.getValue())) {
                        if (WhWmsConnectStartRuleVO.TYPE_CHANNEL.equals(ruleVO.getType())) {
                            throw new WarehouseException("WH0001", String.format("[%s]渠道已编辑", detail.getValue()));
                        } else {
                            throw new WarehouseException("WH0001", String.format("[%s]库区已编辑", detail.getValue()));
                        }
                    }
                }
            }
        }
    }

    private boolean addConnectStartRule(WhWmsConnectStartRuleVO startRuleVO) {
        // The VO is passed to the header insert. The children below read startRuleVO.getId() after
        // it, so this relies on the insert writing the generated key back into the object.
        whWmsConnectStartRuleMapper.insert(startRuleVO);

        if (EmptyUtil.isNotEmpty(startRuleVO.getDetails())) {
            for (WhWmsConnectStartRuleDetailVO detailVO : startRuleVO.getDetails()) {
                detailVO.setRuleId(startRuleVO.getId());
                // Detail rows carry the rule's physical warehouse code as well as its id;
                // assignment rows get only the rule id.
                detailVO.setPhysicalWarehouseCode(startRuleVO.getPhysicalWarehouseCode());
                whWmsConnectStartRuleDetailMapper.insert(detailVO);
            }
        }

        if (EmptyUtil.isNotEmpty(startRuleVO.getAssignedOperaters())) {
            for (WhWmsConnectStartRuleAssignVO assignVO : startRuleVO.getAssignedOperaters()) {
                assignVO.setRuleId(startRuleVO.getId());
                whWmsConnectStartRuleAssignMapper.insert(assignVO);
            }
        }
        return true;
    }

    private boolean updateConnectStartRule(WhWmsConnectStartRuleVO startRuleVO) {
        // Unlike the selective update in delConnectStartRule, the full update writes every column,
        // so null fields in the VO are stored as null.
        whWmsConnectStartRuleMapper.updateByPrimaryKey(startRuleVO);

        // Children are replaced, not merged. A null or empty details list leaves the rule with no
        // detail rows, and the same holds for assignments. The deletes and inserts share the
        // caller's transaction.
        this.delConnectStartRuleDetail(startRuleVO.getId());

        if (EmptyUtil.isNotEmpty(startRuleVO.getDetails())) {
            for (WhWmsConnectStartRuleDetailVO detailVO : startRuleVO.getDetails()) {
                detailVO.setRuleId(startRuleVO.getId());
                detailVO.setPhysicalWarehouseCode(startRuleVO.getPhysicalWarehouseCode());
                whWmsConnectStartRuleDetailMapper.insert(detailVO);
            }
        }

        delConnectStartRuleAssignOperater(startRuleVO.getId());
        if (EmptyUtil.isNotEmpty(startRuleVO.getAssignedOperaters())) {
            for (WhWmsConnectStartRuleAssignVO assignVO : startRuleVO.getAssignedOperaters()) {
                assignVO.setRuleId(startRuleVO.getId());
                whWmsConnectStartRuleAssignMapper.insert(assignVO);
            }
        }

        return true;
    }

    private boolean delConnectStartRuleDetail(Long startRuleId) {
        WhWmsConnectStartRuleDetailExample detailExample = new WhWmsConnectStartRuleDetailExample();
        // Removes every detail row for the rule, whatever its enable state.
        detailExample.createCriteria().andRuleIdEqualTo(startRuleId);
        whWmsConnectStartRuleDetailMapper.deleteByExample(detailExample);
        return true;
    }

    private boolean delConnectStartRuleAssignOperater(Long startRuleId) {
        WhWmsConnectStartRuleAssignExample assignExample = new WhWmsConnectStartRuleAssignExample();
        assignExample.createCriteria().andRuleIdEqualTo(startRuleId);
        whWmsConnectStartRuleAssignMapper.deleteByExample(assignExample);
        return true;
    }

    private Map<Long, List<WhWmsConnectStartRuleDetailVO>> getDetailsMap(List<Long> ruleIdList) {

        Map<Long, List<WhWmsConnectStartRuleDetailVO>> detailsMap = new HashMap<>();

        WhWmsConnectStartRuleDetailExample detailExample = new WhWmsConnectStartRuleDetailExample();
        // ruleIdList is non-empty here because fullCascadeInfo checks its rule list before
        // calling.
        detailExample.createCriteria().andRuleIdIn(ruleIdList);
        List<WhWmsConnectStartRuleDetail> detailList = whWmsConnectStartRuleDetailMapper.selectByExample(detailExample);

        if (EmptyUtil.isNotEmpty(detailList)) {
            for (WhWmsConnectStartRuleDetail detail : detailList) {
                // Groups rows by rule id in query order, creating each list on the first row seen
                // for that id.
                List<WhWmsConnectStartRuleDetailVO> detailVOList = detailsMap.get(detail.getRuleId());
                if (NullUtil.isNull(detailVOList)) {
                    detailVOList = new ArrayList<>();
                    detailsMap.put(detail.getRuleId(), detailVOList);
                }
                detailVOList.add(BeanUtil.buildFrom(detail, WhWmsConnectStartRuleDetailVO.class));
            }
        }

        return detailsMap;
    }

    private Map<Long, List<WhWmsConnectStartRuleAssignVO>> getAssignedOperatersMap(List<Long> ruleIdList) {
        Map<Long, List<WhWmsConnectStartRuleAssignVO>> map = new HashMap<>();

        WhWmsConnectStartRuleAssignExample example = new WhWmsConnectStartRuleAssignExample();
        example.createCriteria().andRuleIdIn(ruleIdList);

        List<WhWmsConnectStartRuleAssign> list = whWmsConnectStartRuleAssignMapper.selectByExample(example);

        // Unlike getDetailsMap, all rows are converted to VOs first and then grouped by rule id.
        List<WhWmsConnectStartRuleAssignVO> voList = BeanUtil.buildListFrom(list, WhWmsConnectStartRuleAssignVO.class);

        if (EmptyUtil.isNotEmpty(voList)) {
            for (WhWmsConnectStartRuleAssignVO vo : voList) {

                List<WhWmsConnectStartRuleAssignVO> tmpList = map.get(vo.getRuleId());
                if (NullUtil.isNull(tmpList)) {
                    tmpList = new ArrayList<>();
                    map.put(vo.getRuleId(), tmpList);
                }
                tmpList.add(vo);
            }
        }

        return map;
    }

}
