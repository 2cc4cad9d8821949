/*
 * Manages rules that move a sales package to another dispatch warehouse, and applies one rule to
 * one package. A rule is a main row plus child rows for channels, districts and SKUs (each SKU
 * with a limit and a used amount), and an extra-info row holding a JSON list of disabled delivery
 * dates. Saving writes the main row first so its id can tag the children; reading can batch-load
 * the children back onto rule views. Applying a rule flags the package in a per-package inner row,
 * raises each SKU's used amount, then asks the sales order service to change the warehouse and
 * writes an operation record. A version column on the SKU rows lets concurrent limit and usage
 * updates detect each other and retry, up to five tries each.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.ixdeto.pegasus.util.service.CommEntityOperationRcdService;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.enums.YesOrNoEnum;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.pegasus.service.operation.cond.OpPackageWarehouseModifyRuleCond;
import com.ixdeto.pegasus.service.operation.dao.OpPackageWarehouseModifyRuleChannelMapper;
import com.ixdeto.pegasus.service.operation.dao.OpPackageWarehouseModifyRuleDistrictMapper;
import com.ixdeto.pegasus.service.operation.dao.OpPackageWarehouseModifyRuleExtraInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpPackageWarehouseModifyRuleMapper;
import com.ixdeto.pegasus.service.operation.dao.OpPackageWarehouseModifyRuleSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageInnerMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRule;
import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleChannel;
import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleChannelExample;
import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleDistrict;
import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleDistrictExample;
import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleExtraInfo;
import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleExtraInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleSku;
import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageInnerExample;
import com.ixdeto.pegasus.service.operation.service.OpPackageWarehouseModifyService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpPackageWarehouseModifyRuleChannelVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageWarehouseModifyRuleDistrictVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageWarehouseModifyRuleSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageWarehouseModifyRuleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service("opPackageWarehouseModifyService")
public class OpPackageWarehouseModifyServiceImpl implements OpPackageWarehouseModifyService {

    @Autowired
    private OpPackageWarehouseModifyRuleMapper opPackageWarehouseModifyRuleMapper;

    @Autowired
    private OpPackageWarehouseModifyRuleChannelMapper opPackageWarehouseModifyRuleChannelMapper;

    @Autowired
    private OpPackageWarehouseModifyRuleDistrictMapper opPackageWarehouseModifyRuleDistrictMapper;

    @Autowired
    private OpPackageWarehouseModifyRuleSkuMapper opPackageWarehouseModifyRuleSkuMapper;

    @Autowired
    private OpPackageWarehouseModifyRuleExtraInfoMapper opPackageWarehouseModifyRuleExtraInfoMapper;

    /**
     * Used only to carry out the actual dispatch-warehouse change once the SKU usage has been
     * booked.
     */
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    /**
     * Holds one inner row per package whose flag records that the package's warehouse has already
     * been changed by a rule.
     */
    @Autowired
    private OpSoPackageInnerMapper opSoPackageInnerMapper;

    /**
     * Writes operation records both for a successful warehouse move and for a failed one.
     */
    @Autowired
    private CommEntityOperationRcdService commEntityOperationRcdService;

    //扩展信息类型：禁用预计送达日期
    private final Integer TYPE_DISABLED_PLANED_DELIVERY_DATE = 1;


    @Override
    @Transactional
    public Long saveRule(OpPackageWarehouseModifyRuleVO ruleVO) {
        // A null id selects insert; any non-null id is treated as an existing rule and goes
        // through the replace-and-merge path, all within one transaction.
        if (ruleVO.getId() == null) {
            //新增规则
            return insertRule(ruleVO);
        }
        else {
            //更新规则
            return updateRule(ruleVO);
        }
    }

    @Override
    @Transactional
    public boolean disableRule(Long ruleId) {
        // Only id and status are set, so the selective update changes only the status column and
        // leaves the children untouched; the result is true even if no row matched the id.
        OpPackageWarehouseModifyRule rule = new OpPackageWarehouseModifyRule();
        rule.setId(ruleId);
        rule.setStatus(YesOrNoEnum.NO.getCode());
        opPackageWarehouseModifyRuleMapper.updateByPrimaryKeySelective(rule);
        return true;
    }

    @Override
    public List<OpPackageWarehouseModifyRuleVO> findByCond(OpPackageWarehouseModifyRuleCond ruleCond) {
        List<OpPackageWarehouseModifyRuleVO> list = opPackageWarehouseModifyRuleMapper.findByCond(ruleCond);
        // Child lists are filled only on request; without cascade the views carry only what the
        // mapper query returns.
        if (ruleCond.isCascade()) {
            full(list);
        }
        return list;
    }

    private void full(List<OpPackageWarehouseModifyRuleVO> list) {

        // Returning early avoids building an empty IN list for the four child queries below.
        if (list == null || list.isEmpty()) {
            return;
        }

        //key. ruleId -> value. ruleChannelList
        List<Long> idList = list.stream().map(OpPackageWarehouseModifyRuleVO::getId).collect(Collectors.toList());
        OpPackageWarehouseModifyRuleChannelExample channelExample = new OpPackageWarehouseModifyRuleChannelExample();
        channelExample.createCriteria().andRuleIdIn(idList);
        List<OpPackageWarehouseModifyRuleChannel> ruleChannelList = opPackageWarehouseModifyRuleChannelMapper.selectByExample(channelExample);
        Map<Long, List<OpPackageWarehouseModifyRuleChannel>> ruleChannelMap = ruleChannelList.stream().collect(Collectors.groupingBy(OpPackageWarehouseModifyRuleChannel::getRuleId));

        //key. ruleId -> value. skuList
        OpPackageWarehouseModifyRuleSkuExample skuExample = new OpPackageWarehouseModifyRuleSkuExample();
        skuExample.createCriteria().andRuleIdIn(idList);
        List<OpPackageWarehouseModifyRuleSku> ruleSkuList = opPackageWarehouseModifyRuleSkuMapper.selectByExample(skuExample);
        Map<Long, List<OpPackageWarehouseModifyRuleSku>> ruleSkuMap = ruleSkuList.stream().collect(Collectors.groupingBy(OpPackageWarehouseModifyRuleSku::getRuleId));

        //key. ruleId -> value. districtList
        OpPackageWarehouseModifyRuleDistrictExample districtExample = new OpPackageWarehouseModifyRuleDistrictExample();
        districtExample.createCriteria().andRuleIdIn(idList);
        List<OpPackageWarehouseModifyRuleDistrict> ruleDistrictList = opPackageWarehouseModifyRuleDistrictMapper.selectByExample(districtExample);
        Map<Long, List<OpPackageWarehouseModifyRuleDistrict>> ruleDistrictMap = ruleDistrictList.stream().collect(Collectors.groupingBy(OpPackageWarehouseModifyRuleDistrict::getRuleId));

        //key. ruleId -> value. extraInfoMap.key. type -> extraInfoList
        OpPackageWarehouseModifyRuleExtraInfoExample extraInfoExample = new OpPackageWarehouseModifyRuleExtraInfoExample();
        extraInfoExample.createCriteria().andRuleIdIn(idList);
        List<OpPackageWarehouseModifyRuleExtraInfo> extraInfoList = opPackageWarehouseModifyRuleExtraInfoMapper.selectByExampleWithBLOBs(extraInfoExample);
        // Grouped twice, first by rule id and then by type, so a rule can have several kinds of
        // extra info; only the disabled-delivery-date type is read below.
        Map<Long, Map<Integer, List<OpPackageWarehouseModifyRuleExtraInfo>>> ruleExtraInfoMap = extraInfoList.stream()
                .collect(Collectors.groupingBy(
                        OpPackageWarehouseModifyRuleExtraInfo::getRuleId,
                        Collectors.groupingBy(
                                OpPackageWarehouseModifyRuleExtraInfo::getType)));

        list.forEach(ruleVO -> {

            // An empty map stands in for rules without extra info, so the type lookup below needs
            // no null check; the channel, SKU and district lookups can still return null for rules
            // with no such rows.
            Map<Integer, List<OpPackageWarehouseModifyRuleExtraInfo>> extraInfoMap = ruleExtraInfoMap.getOrDefault(ruleVO.getId(), new HashMap<>());

            List<OpPackageWarehouseModifyRuleChannel> channelList = ruleChannelMap.get(ruleVO.getId());
            List<OpPackageWarehouseModifyRuleSku> skuList = ruleSkuMap.get(ruleVO.getId());
            List<OpPackageWarehouseModifyRuleDistrict> districtList = ruleDistrictMap.get(ruleVO.getId());
            List<OpPackageWarehouseModifyRuleExtraInfo> disablePlanedDeliveryDateInfoList = extraInfoMap.get(TYPE_DISABLED_PLANED_DELIVERY_DATE);
            if (disablePlanedDeliveryDateInfoList != null && !disablePlanedDeliveryDateInfoList.isEmpty()) {
                // Only the first extra-info row of this type is used; its info text is a JSON
                // array that is parsed back into dates, the reverse of what saveRuleExtraInfo
                // writes.
                OpPackageWarehouseModifyRuleExtraInfo info = disablePlanedDeliveryDateInfoList.get(0);
                List<Date> disablePlanedDeliveryDateList = JSONObject.parseArray(info.getInfo(), Date.class);
                ruleVO.setDisabledPlanedDeliveryDateList(disablePlanedDeliveryDateList);
            }
            ruleVO.setRuleChannelCodeList(BeanUtil.buildListFrom(channelList, OpPackageWarehouseModifyRuleChannelVO.class));
            ruleVO.setRuleSkuList(BeanUtil.buildListFrom(skuList, OpPackageWarehouseModifyRuleSkuVO.class));
            ruleVO.setRuleDistrictList(BeanUtil.buildListFrom(districtList, OpPackageWarehouseModifyRuleDistrictVO.class));

        });
    }

    @Override
    public Pagination<OpPackageWarehouseModifyRuleVO> findByCondPage(OpPackageWarehouseModifyRuleCond ruleCond) {
        Pagination<OpPackageWarehouseModifyRuleVO> page = new Pagination<>(ruleCond.getCurrpage(), ruleCond.getPagenum());

        // The count runs first so that an empty result skips the list query; the page then holds
        // only the total and no result list.
        int total = opPackageWarehouseModifyRuleMapper.countByCond(ruleCond);
        page.setRecord(total);

        if (total > 0) {
            // The same condition object drives both the count and the list, so the list also gets
            // children attached when cascade is set.
            List<OpPackageWarehouseModifyRuleVO> list = findByCond(ruleCond);
            page.setResultList(list);
        }

        return page;
    }

    @Override
    public OpPackageWarehouseModifyRuleVO findById(Long id) {
        OpPackageWarehouseModifyRule rule = opPackageWarehouseModifyRuleMapper.selectByPrimaryKey(id);
        // A missing id yields null rather than an exception.
        if (rule == null) return null;
        OpPackageWarehouseModifyRuleVO vo = BeanUtil.buildFrom(rule, OpPackageWarehouseModifyRuleVO.class);
        // Always loads the children, regardless of any cascade flag, by passing a one-element list
        // through the batch loader.
        full(Collections.singletonList(vo));
        return vo;
    }

    @Override
    @Transactional
    public void packageWarehouseModified(Long packageId) {
        // Looks up the per-package inner row; if several rows match the package id, only the first
        // is changed.
        OpSoPackageInnerExample example = new OpSoPackageInnerExample();
        example.createCriteria().andPackageIdEqualTo(packageId);
        List<OpSoPackageInner> packageInnerList = opSoPackageInnerMapper.selectByExample(example);
        // An existing row is just flagged again, so calling this for a package already flagged
        // succeeds silently.
        if (packageInnerList != null && !packageInnerList.isEmpty()) {
            OpSoPackageInner inner = packageInnerList.get(0);
            inner.setPackageWarehouseModified(YesOrNoEnum.YES.getCode());
            opSoPackageInnerMapper.updateByPrimaryKeySelective(inner);
        }
        else {
            OpSoPackageInner inner = new OpSoPackageInner();
            inner.setPackageId(packageId);
            inner.setPackageWarehouseModified(YesOrNoEnum.YES.getCode());
            // The duplicate-key case arises when another call inserted a row for the same package
            // between the lookup above and this insert; it is reported as an OP0004 error saying
            // the package was already handled, which stops the second call from moving the package
            // again.
            try {
                opSoPackageInnerMapper.insertSelective(inner);
            } catch (DuplicateKeyException e) {
                throw new OperationException("OP0004", String.format("[%s]已处理", packageId));
            }
        }
    }

    @Override
    public boolean isPackageWarehouseModified(Long packageId) {
        OpSoPackageInnerExample example = new OpSoPackageInnerExample();
        example.createCriteria().andPackageIdEqualTo(packageId);
        List<OpSoPackageInner> packageInnerList = opSoPackageInnerMapper.selectByExample(example);
        if (packageInnerList != null && !packageInnerList.isEmpty()) {
            OpSoPackageInner inner = packageInnerList.get(0);
            return YesOrNoEnum.YES.getCode().equals(inner.getPackageWarehouseModified());
        }
        return false;
    }

    @Override
    public List<OpPackageWarehouseModifyRuleSkuVO> findRuleSkuInfoByRuleId(Long ruleId) {
        List<OpPackageWarehouseModifyRuleSku> list = findRuleSkuByRuleId(ruleId);
        return BeanUtil.buildListFrom(list, OpPackageWarehouseModifyRuleSkuVO.class);
    }

    @Override
    @Transactional
    public boolean packageWarehouseModify(OpPackageWarehouseModifyRuleVO rule, OpSoPackageVO soPackage) {

        //包裹内SKU需求量
        Map<String, Integer> skuQtMap = soPackage.getOpSoPackageSkuVOList()
                .stream()
                .filter(opSoPackageSkuVO -> opSoPackageSkuVO.getQuantity() > 0)
                .collect(Collectors.groupingBy(OpSoPackageSkuVO::getSkuCode, Collectors.summingInt(OpSoPackageSkuVO::getQuantity)));
        // Quantities are summed per SKU code, and lines with zero or negative quantity are
        // dropped. For example lines A×2, A×3 and B×0 give {A: 5}, so only A is checked against
        // the rule.
        List<String> skuCodes = new ArrayList<>(skuQtMap.keySet());
        // Sorting makes concurrent calls update the rule-SKU rows in the same order.
        skuCodes.sort(String::compareTo);

        //更新包裹
        packageWarehouseModified(soPackage.getId());

        //更新限量
        for (String skuCode : skuCodes) {
            // tryUpdateRuleSkuUsedAmount also returns false for a SKU the rule does not list, so a
            // package qualifies only when every SKU with positive quantity is covered by the rule.
            int needAmount = skuQtMap.get(skuCode);
            boolean success = tryUpdateRuleSkuUsedAmount(rule.getId(), skuCode, needAmount);
            // A false return throws nothing. The transaction is therefore marked rollback-only, so
            // the package flag and the used amounts already raised for earlier SKUs are undone.
            if(!success) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return false;
            }
        }

        //修改发货仓
        try {
            // Runs only after every SKU has been booked successfully; the log call after it
            // swallows its own errors, so this catch mostly handles failures of the warehouse
            // change.
            opSalesOrderInnerService.modifyPackageDispatchWarehouse(soPackage.getId(), rule.getWarehouseCode());

            //操作日志
            modifyPackageDispatchWarehouseLog(soPackage, rule.getWarehouseCode());

        } catch (Exception e) {
            e.printStackTrace();
            // The failure record uses operator id 1, the package id as entity id and the exception
            // message as description, and is written before rethrowing as OP0004.
            CommEntityOpRcd rcd = new CommEntityOpRcd();
            rcd.setOperatorId(1L);
            rcd.setEntityId(soPackage.getId().toString());
            rcd.setEntityName("PackageModifyDispatchWarehouseException");
            rcd.setOperationDesc(e.getMessage());
            rcd.setOperationTime(new Date());
            commEntityOperationRcdService.insertRcd(rcd);
            throw new OperationException("OP0004", e.getMessage());
        }

        return true;
    }

    /**
     * Relies on insert filling the generated key into rule; that id is copied back to the view
     * because each child save reads the rule id from the view.
     */
    private Long insertRule(OpPackageWarehouseModifyRuleVO ruleVO) {
        OpPackageWarehouseModifyRule rule = BeanUtil.buildFrom(ruleVO, OpPackageWarehouseModifyRule.class);
        opPackageWarehouseModifyRuleMapper.insert(rule);
        ruleVO.setId(rule.getId());
        saveRuleChannel(ruleVO);
        saveRuleDistrict(ruleVO);
        saveRuleSku(ruleVO);
        saveRuleExtraInfo(ruleVO);
        return ruleVO.getId();
    }

    /**
     * updateByPrimaryKey writes every column from the view, not just the non-null ones, so the
     * caller must send the full rule.
     */
    private Long updateRule(OpPackageWarehouseModifyRuleVO ruleVO) {
        OpPackageWarehouseModifyRule rule = BeanUtil.buildFrom(ruleVO, OpPackageWarehouseModifyRule.class);
        opPackageWarehouseModifyRuleMapper.updateByPrimaryKey(rule);

        // Channels, districts and extra info are fully replaced by delete-then-insert, whereas
        // SKUs are merged so that their used amounts and versions survive an edit.
        deleteRuleChannel(rule.getId());
        saveRuleChannel(ruleVO);

        deleteRuleDistrict(rule.getId());
        saveRuleDistrict(ruleVO);

        updateRuleSku(ruleVO);

        deleteRuleExtraInfo(rule.getId());
        saveRuleExtraInfo(ruleVO);
        return ruleVO.getId();
    }

    private void saveRuleChannel(OpPackageWarehouseModifyRuleVO ruleVO) {
        List<OpPackageWarehouseModifyRuleChannelVO> voList = ruleVO.getRuleChannelCodeList();
        // A null or empty list writes nothing; on update this, together with the delete above,
        // leaves the rule with no rows of that kind.
        if (voList == null || voList.isEmpty()) return;

        List<OpPackageWarehouseModifyRuleChannel> list = voList.stream().map(vo -> {
            OpPackageWarehouseModifyRuleChannel ruleChannel = BeanUtil.buildFrom(vo, OpPackageWarehouseModifyRuleChannel.class);
            // The rule id always comes from the view, not from the child view.
            ruleChannel.setRuleId(ruleVO.getId());
            return ruleChannel;
        }).collect(Collectors.toList());

        opPackageWarehouseModifyRuleChannelMapper.batchInsert(list);
    }

    private void deleteRuleChannel(Long ruleId) {
        OpPackageWarehouseModifyRuleChannelExample example = new OpPackageWarehouseModifyRuleChannelExample();
        example.createCriteria().andRuleIdEqualTo(ruleId);
        opPackageWarehouseModifyRuleChannelMapper.deleteByExample(example);
    }

    /**
     * Same lookup as deleteRuleChannel but returning the rows.
     */
    private List<OpPackageWarehouseModifyRuleChannel> findRuleChannelByRuleId(Long ruleId) {
        OpPackageWarehouseModifyRuleChannelExample example = new OpPackageWarehouseModifyRuleChannelExample();
        example.createCriteria().andRuleIdEqualTo(ruleId);
        return opPackageWarehouseModifyRuleChannelMapper.selectByExample(example);
    }

    /**
     * Same pattern as saveRuleChannel for district rows.
     */
    private void saveRuleDistrict(OpPackageWarehouseModifyRuleVO ruleVO) {
        List<OpPackageWarehouseModifyRuleDistrictVO> voList = ruleVO.getRuleDistrictList();
        if (voList == null || voList.isEmpty()) return;

        List<OpPackageWarehouseModifyRuleDistrict> list = voList.stream().map(vo -> {
            OpPackageWarehouseModifyRuleDistrict ruleDistrict = BeanUtil.buildFrom(vo, OpPackageWarehouseModifyRuleDistrict.class);
            ruleDistrict.setRuleId(ruleVO.getId());
            return ruleDistrict;
        }).collect(Collectors.toList());
        opPackageWarehouseModifyRuleDistrictMapper.batchInsert(list);
    }

    private void deleteRuleDistrict(Long ruleId) {
        OpPackageWarehouseModifyRuleDistrictExample example = new OpPackageWarehouseModifyRuleDistrictExample();
        example.createCriteria().andRuleIdEqualTo(ruleId);
        opPackageWarehouseModifyRuleDistrictMapper.deleteByExample(example);
    }

    /**
     * Same lookup as deleteRuleDistrict but returning the rows.
     */
    private List<OpPackageWarehouseModifyRuleDistrict> findRuleDistrictByRuleId(Long ruleId) {
        OpPackageWarehouseModifyRuleDistrictExample example = new OpPackageWarehouseModifyRuleDistrictExample();
        example.createCriteria().andRuleIdEqualTo(ruleId);
        return opPackageWarehouseModifyRuleDistrictMapper.selectByExample(example);
    }

    private void saveRuleSku(OpPackageWarehouseModifyRuleVO ruleVO) {
        List<OpPackageWarehouseModifyRuleSkuVO> voList = ruleVO.getRuleSkuList();
        if (voList == null || voList.isEmpty()) return;

        List<OpPackageWarehouseModifyRuleSku> list = voList.stream().map(vo -> {
            OpPackageWarehouseModifyRuleSku ruleSku = BeanUtil.buildFrom(vo, OpPackageWarehouseModifyRuleSku.class);
            ruleSku.setRuleId(ruleVO.getId());
            // Every new SKU row starts at version 1 with nothing used, the starting point for the
            // version checks and quota checks below.
            ruleSku.setVersion(1);
            ruleSku.setUsedAmount(0);
            return ruleSku;
        }).collect(Collectors.toList());
        opPackageWarehouseModifyRuleSkuMapper.batchInsert(list);
    }

    private void updateRuleSku(OpPackageWarehouseModifyRuleVO ruleVO) {

        // Existing SKU rows are matched to the submitted ones by SKU code, not by id.
        List<OpPackageWarehouseModifyRuleSku> oldRuleSkuList = findRuleSkuByRuleId(ruleVO.getId());
        Map<String, OpPackageWarehouseModifyRuleSku> oldSkuMap = new HashMap<>();
        if (oldRuleSkuList != null) {
            oldRuleSkuList.forEach(ruleSku -> oldSkuMap.put(ruleSku.getSkuCode(), ruleSku));
        }

        List<OpPackageWarehouseModifyRuleSkuVO> voList = new ArrayList<>();
        if (ruleVO.getRuleSkuList() != null) {
            voList.addAll(ruleVO.getRuleSkuList());
        }
        // Worked case: old codes {A, B} and new codes {B, C} delete A, insert C with used 0, and
        // change only B's limit amount.
        Set<String> newSkuCodes = voList.stream().map(OpPackageWarehouseModifyRuleSkuVO::getSkuCode).collect(Collectors.toSet());

        //1.删除
        List<Long> deleteSkuList = oldRuleSkuList.stream()
                .filter(oldRuleSku -> !newSkuCodes.contains(oldRuleSku.getSkuCode()))
                .sorted(Comparator.comparing(OpPackageWarehouseModifyRuleSku::getSkuCode))
                .map(OpPackageWarehouseModifyRuleSku::getId)
                .collect(Collectors.toList());
        deleteRuleSkuById(deleteSkuList);

        //2.新增
        List<OpPackageWarehouseModifyRuleSku> newSkuList = voList.stream().filter(ruleSku -> !oldSkuMap.containsKey(ruleSku.getSkuCode()))
                .map(newRuleSku -> {
                    OpPackageWarehouseModifyRuleSku ruleSku = BeanUtil.buildFrom(newRuleSku, OpPackageWarehouseModifyRuleSku.class);
                    ruleSku.setRuleId(ruleVO.getId());
                    ruleSku.setUsedAmount(0);
                    ruleSku.setVersion(1);
                    return ruleSku;
                })
                .collect(Collectors.toList());
        if (!newSkuList.isEmpty()) {
            opPackageWarehouseModifyRuleSkuMapper.batchInsert(newSkuList);
        }

        //3.修改
        List<OpPackageWarehouseModifyRuleSkuVO> updateSkuList = voList.stream().filter(ruleSku -> oldSkuMap.containsKey(ruleSku.getSkuCode()))
                .peek(ruleSku -> {
                    if (ruleSku.getId() == null) {
                        OpPackageWarehouseModifyRuleSku oldSkuInfo = oldSkuMap.get(ruleSku.getSkuCode());
                        ruleSku.setId(oldSkuInfo.getId());
                    }
                })
                .sorted(Comparator.comparing(OpPackageWarehouseModifyRuleSkuVO::getSkuCode))
                .collect(Collectors.toList());
        // Only the limit amount changes for kept SKUs; the used amount stays as booked. A limit
        // lowered below the used amount is accepted, and later bookings for that SKU then return
        // false.
        if (!updateSkuList.isEmpty()) {
            //modify limitAmount
            updateSkuList.forEach(this::updateRuleSkuLimitAmount);
        }
    }

    private List<OpPackageWarehouseModifyRuleSku> findRuleSkuByRuleId(Long ruleId) {
        OpPackageWarehouseModifyRuleSkuExample example = new OpPackageWarehouseModifyRuleSkuExample();
        example.createCriteria().andRuleIdEqualTo(ruleId);
        return opPackageWarehouseModifyRuleSkuMapper.selectByExample(example);
    }

    private void deleteRuleSkuById(List<Long> idList) {
        // An empty list returns early instead of issuing an IN query with no values.
        if (idList == null || idList.isEmpty()) return;
        OpPackageWarehouseModifyRuleSkuExample example = new OpPackageWarehouseModifyRuleSkuExample();
        example.createCriteria().andIdIn(idList);
        opPackageWarehouseModifyRuleSkuMapper.deleteByExample(example);
    }

    private OpPackageWarehouseModifyRuleSku findRuleSkuById(Long ruleSkuId) {
        OpPackageWarehouseModifyRuleSkuExample example = new OpPackageWarehouseModifyRuleSkuExample();
        example.createCriteria().andIdEqualTo(ruleSkuId);
        // The row is loaded by primary key.
        return opPackageWarehouseModifyRuleSkuMapper.selectByPrimaryKey(ruleSkuId);
    }

    private void saveRuleExtraInfo(OpPackageWarehouseModifyRuleVO ruleVO) {
        List<Date> voList = ruleVO.getDisabledPlanedDeliveryDateList();
        // Without dates no extra-info row is written, so a later read leaves the date list unset.
        if (voList == null || voList.isEmpty()) return;

        //禁用预计送达日期列表
        String disabledPlanedDeliveryDateInfo = JSONObject.toJSONString(ruleVO.getDisabledPlanedDeliveryDateList());
        OpPackageWarehouseModifyRuleExtraInfo extraInfo = new OpPackageWarehouseModifyRuleExtraInfo();
        extraInfo.setRuleId(ruleVO.getId());
        extraInfo.setType(TYPE_DISABLED_PLANED_DELIVERY_DATE);
        extraInfo.setInfo(disabledPlanedDeliveryDateInfo);
        opPackageWarehouseModifyRuleExtraInfoMapper.insert(extraInfo);
    }

    private void deleteRuleExtraInfo(Long ruleId) {
        OpPackageWarehouseModifyRuleExtraInfoExample example = new OpPackageWarehouseModifyRuleExtraInfoExample();
        example.createCriteria().andRuleIdEqualTo(ruleId);
        opPackageWarehouseModifyRuleExtraInfoMapper.deleteByExample(example);
    }

    /**
     * Sets a new limit amount under optimistic locking. Each try rereads the row and updates it
     * only if its version is unchanged, raising the version by one. Example: reading version 3
     * while another writer moves the row to 4 makes the update hit 0 rows; the next try reads 4
     * and writes 5.
     */
    private void updateRuleSkuLimitAmount(OpPackageWarehouseModifyRuleSkuVO updateRuleSkuInfo) {
        //乐观锁
        Integer tryMaxTimes = 5, tryTimes = 0;
        do {

            OpPackageWarehouseModifyRuleSku info = findRuleSkuById(updateRuleSkuInfo.getId());

            OpPackageWarehouseModifyRuleSkuExample example = new OpPackageWarehouseModifyRuleSkuExample();
            example.createCriteria().andIdEqualTo(info.getId())
                    .andVersionEqualTo(info.getVersion());

            OpPackageWarehouseModifyRuleSku updateInfo = new OpPackageWarehouseModifyRuleSku();
            updateInfo.setLimitAmount(updateRuleSkuInfo.getLimitAmount());
            updateInfo.setVersion(info.getVersion() + 1);

            int rows = opPackageWarehouseModifyRuleSkuMapper.updateByExampleSelective(updateInfo, example);
            if (rows == 1) {
                return;
            }
        } while (++tryTimes < tryMaxTimes);
        throw new OperationException("OP0004", "系统繁忙：修改SKU限量异常！");
    }

    /**
     * Books needAmount against a rule SKU's quota. It returns false for a SKU the rule does not
     * list or when the remaining quota is too small, returns true once the versioned update hits
     * one row, and throws after five lost tries.
     */
    private boolean tryUpdateRuleSkuUsedAmount(Long ruleId, String skuCode, Integer needAmount) {
        //乐观锁
        Integer tryMaxTimes = 5, tryTimes = 0;
        do {

            OpPackageWarehouseModifyRuleSku ruleSkuInfo = findRuleSku(ruleId, skuCode);
            if (ruleSkuInfo == null) {
                //未匹配规则，无需处理
                return false;
            }

            //限量为0视为不限量
            if (ruleSkuInfo.getLimitAmount() == 0) {
                ruleSkuInfo.setLimitAmount(Integer.MAX_VALUE);
            }
            //判断可用量
            if (ruleSkuInfo.getLimitAmount() - ruleSkuInfo.getUsedAmount() < needAmount) {
                return false;
            }

            OpPackageWarehouseModifyRuleSku updateInfo = new OpPackageWarehouseModifyRuleSku();
            updateInfo.setUsedAmount(ruleSkuInfo.getUsedAmount() + needAmount);
            updateInfo.setVersion(ruleSkuInfo.getVersion() + 1);

            OpPackageWarehouseModifyRuleSkuExample example = new OpPackageWarehouseModifyRuleSkuExample();
            // The version condition makes the update miss when another booking or limit change
            // committed after the read; the loop then rereads fresh values and checks the quota
            // again.
            example.createCriteria().andVersionEqualTo(ruleSkuInfo.getVersion())
                    .andIdEqualTo(ruleSkuInfo.getId());

            int row = opPackageWarehouseModifyRuleSkuMapper.updateByExampleSelective(updateInfo, example);
            if (row == 1) {
                return true;
            }
        } while (++tryTimes < tryMaxTimes);
        // Losing the version check five times is an error, unlike a plain shortage of quota, which
        // returns false.
        throw new OperationException("OP0004", "系统繁忙：修改SKU转仓数量异常！");
    }

    private OpPackageWarehouseModifyRuleSku findRuleSku(Long ruleId, String skuCode) {
        OpPackageWarehouseModifyRuleSkuExample example = new OpPackageWarehouseModifyRuleSkuExample();
        example.createCriteria().andRuleIdEqualTo(ruleId)
                .andSkuCodeEqualTo(skuCode);
        List<OpPackageWarehouseModifyRuleSku> ruleSkuList = opPackageWarehouseModifyRuleSkuMapper.selectByExample(example);
        // If several rows share the rule id and SKU code, only the first returned is booked
        // against.
        if (ruleSkuList != null && !ruleSkuList.isEmpty()) {
            return ruleSkuList.get(0);
        }
        return null;
    }

    /**
     * Records the move as an update of the package by the system operator (id 1), with the old and
     * new warehouse codes in the description; any failure is only printed, so logging can never
     * undo a warehouse move that has already been made.
     */
    private void modifyPackageDispatchWarehouseLog(OpSoPackageVO soPackageVO, String dispatchWarehouseCode) {
        try {
            Long operatorId = 1L; //System.
            String operatorName = "系统";

            CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
            commEntityOpRcd.setOperatorId(operatorId);
            commEntityOpRcd.setOperatorName(operatorName);
            commEntityOpRcd.setOperationType(CommEntityOpRcd.TYPE_UPDATE);
            commEntityOpRcd.setOperationDesc(String.format("包裹转仓:[%s]->[%s]", soPackageVO.getDispatchWarehouseCode(), dispatchWarehouseCode));
            commEntityOpRcd.setEntityName("OpSoPackage");
            commEntityOpRcd.setEntityId(soPackageVO.getId().toString());
            commEntityOperationRcdService.insertRcd(commEntityOpRcd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
