/*
 * Moves sales-order packages to a different dispatch warehouse when an enabled, currently
 * effective rule matches them, and disables rules whose time window has passed. A background task
 * rebuilds three in-memory snapshots about once a minute: the effective rules with their lookup
 * sets precomputed, a warehouse-code-to-group map and a warehouse-code map. The matching code
 * reads these snapshots without locking. process(List) loads the packages and flags store
 * packages, then passes each one to tryModifyPackageDispatchWarehouse. That method filters out
 * packages that need no change, tries rules in ascending priority value, and records the package
 * as handled once no further attempt is needed.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.util.service.CommEntityOperationRcdService;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;
import com.ixdeto.common.enums.YesOrNoEnum;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.service.operation.cond.OpPackageWarehouseModifyRuleCond;
import com.ixdeto.pegasus.service.operation.dao.OpProduceTaskEntityMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpProduceTaskEntity;
import com.ixdeto.pegasus.service.operation.service.OpPackageWarehouseModifyProcessService;
import com.ixdeto.pegasus.service.operation.service.OpPackageWarehouseModifyService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpPackageWarehouseModifyRuleSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageWarehouseModifyRuleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.warehouse.cond.WhWarehouseCond;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWarehouseGroupService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseGroupVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "opPackageWarehouseModifyProcessService")
public class OpPackageWarehouseModifyProcessServiceImpl implements OpPackageWarehouseModifyProcessService{
    private static Logger log = LoggerFactory.getLogger(OpPackageWarehouseModifyProcessService.class);

    /**
     * Effective rules sorted by ascending priority value, with their match sets already filled by
     * refreshCache. The field is only ever replaced as a whole, so readers see either the old
     * snapshot or the new one, never a half-built list.
     */
    private volatile List<OpPackageWarehouseModifyRuleVO> effectiveRuleList = new ArrayList<>();
    /**
     * Maps each warehouse code to the group that lists it. It is replaced whole on every refresh.
     */
    private volatile Map<String, WhWarehouseGroupVO> whGroupMap = new HashMap<>();
    /**
     * Maps each warehouse code to its warehouse. isWhCommodityStatusMatch uses it to compare
     * commodity status, and it is replaced whole on every refresh.
     */
    private volatile Map<String, WhWarehouseVO> whMap = new HashMap<>();


    @Autowired
    private OpPackageWarehouseModifyService opPackageWarehouseModifyService;
    @Autowired
    private WhWarehouseGroupService sWhWarehouseGroupService;
    @Autowired
    private SWhInfoService sWhInfoService;
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
    @Autowired
    private CommEntityOperationRcdService commEntityOperationRcdService;
    @Autowired
    private OpProduceTaskEntityMapper opProduceTaskEntityMapper;

    /**
     * Only the one refresh task is scheduled on this pool.
     */
    private ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(10);

    @PreDestroy
    private void destroyExecutor(){
        scheduledExecutor.shutdownNow();
    }

    @PostConstruct
    public void initCache(){
        // The first load runs synchronously and is not caught, so a failure here propagates out of
        // bean initialization.
        refreshCache();

        // With a fixed delay, each refresh starts one minute after the previous one finishes. The
        // catch keeps one failed refresh from cancelling later runs, which the executor would do
        // if the task threw.
        scheduledExecutor.scheduleWithFixedDelay(() -> {
            try{
                refreshCache();
            }catch(Exception e){
                e.printStackTrace();
            }
        },1, 1, TimeUnit.MINUTES);
    }

    @Override
    public void process() {
        List<String> packageCodes = opSalesOrderInnerService.findWaitModifyDispatchWarehoucePackage();

        // If the lookup returns null or an empty list, process(List) returns an empty map.
        process(packageCodes);
    }

    @Override
    public void processRule(){
        OpPackageWarehouseModifyRuleCond ruleCond = new OpPackageWarehouseModifyRuleCond();
        ruleCond.setStatus(YesOrNoEnum.YES.getCode());
        ruleCond.setCascade(false);
        // Cascade is off because only the id and the time window are read here.
        List<OpPackageWarehouseModifyRuleVO> list = opPackageWarehouseModifyService.findByCond(ruleCond);

        Date now = new Date();

        list.forEach(rule -> {
            try {
                // Any enabled rule whose window has ended is disabled here; a rule that has not
                // yet begun stays enabled.
                boolean effective = isRuleEffective(rule,now);
                // Given the inclusive window check, reaching the next line means the begin time is
                // at or before now and the end time is before now. The rule has therefore expired.
                if(effective || rule.getEffectiveTimeBegin().compareTo(now) > 0){
                    return;
                }

                // Each rule has its own try block, so a failure to disable or log one rule does
                // not stop the rest.
                opPackageWarehouseModifyService.disableRule(rule.getId());

                //规则失效自动记日志
                CommEntityOpRcd entityRcd = new CommEntityOpRcd();
                entityRcd.setEntityId(rule.getId().toString());
                entityRcd.setEntityName("OpPackageWarehouseModifyRule");
                entityRcd.setOperationDesc("禁用");
                // Operator id 1 marks the record as written by this automatic job rather than by a
                // user.
                entityRcd.setOperatorId(1L);
                commEntityOperationRcdService.insertRcd(entityRcd);
            }catch(Exception e){
                e.printStackTrace();
            }
        });
    }

    private boolean isRuleEffective(OpPackageWarehouseModifyRuleVO ruleVO,Date now){
        // Both bounds are inclusive. A rule whose end time equals now still counts as effective.
        return ruleVO.getEffectiveTimeBegin().compareTo(now) <= 0 && ruleVO.getEffectiveTimeEnd().compareTo(now) >= 0;
    }

    @Override
    public Map<String,Boolean> process(List<String> packageCodes){
        if(packageCodes == null || packageCodes.isEmpty()){
            return new HashMap<>();
        }
        Map<String, Boolean> map = new HashMap<>();

        //是否门店发货订单
        Map<String,Boolean> storeMap = isStorePackageMap(packageCodes);

        // Codes for which no package is returned get no entry in the result map.
        List<OpSoPackageVO> packageList = opSalesOrderInnerService.findSoPackageVOByCodes(packageCodes,true,true);
        packageList.forEach(soPackageVO -> {
            try{
                // Store packages are identified by having a produce task. Codes without one
                // default to false.
                boolean desChannelPackage = storeMap.getOrDefault(soPackageVO.getCode(), false);
                soPackageVO.setDesChannelPackage(desChannelPackage);
                boolean success = tryModifyPackageDispatchWarehouse(soPackageVO);
                map.put(soPackageVO.getCode(),success);
            }catch(Exception e){
                e.printStackTrace();
                // A thrown exception is reported as false for that package only, and the loop
                // continues with the others.
                map.put(soPackageVO.getCode(), false);
            }

        });

        return map;
    }

    @Override
    public Map<String,Boolean> isPackageProcessed(List<String> packageCodes){
        if(packageCodes == null || packageCodes.isEmpty()){
            return new HashMap<>();
        }

        Map<String, Boolean> map = new HashMap<>();

        List<OpSoPackageVO> packageList = opSalesOrderInnerService.findSoPackageVOByCodes(packageCodes,true,true);
        packageList.forEach(soPackage -> {
            try{
                // True means nothing is left to do. Either the package was already handled, or it
                // does not qualify for a warehouse change at all.
                if(isPackageWarehouseModified(soPackage) || (!isPackageNeedModifyDispatchWarehouse(soPackage))){
                    map.put(soPackage.getCode(),true);
                    return;
                }
                map.put(soPackage.getCode(),false);
            }catch(Exception e){
                e.printStackTrace();
                map.put(soPackage.getCode(), false);
            }

        });

        return map;
    }

    @Override
    public boolean tryModifyPackageDispatchWarehouse(OpSoPackageVO soPackage){
        // A package already marked as handled returns true without any rule being evaluated.
        if(isPackageWarehouseModified(soPackage)){
            //已经转仓处理了
            return true;
        }

        if(!isPackageNeedModifyDispatchWarehouse(soPackage)){
            // A package that does not qualify is marked as handled straight away, so later runs
            // skip it.
            opPackageWarehouseModifyService.packageWarehouseModified(soPackage.getId());

            return true;
        }

        Date now = new Date();


        //规则
        //1.优先级
        //2.有效期
        //3.计划发货日期
        //4.渠道
        //5.区域
        //6.商品类型
        //定位优先级

        //规则匹配需要从优先级低到高进行
        List<OpPackageWarehouseModifyRuleVO> ruleList = effectiveRuleList.stream()
                .filter(rule1 -> isRuleEffective(rule1,now))
                .collect(Collectors.toList());

        // The rules come from the cached snapshot, which can be up to about a minute old, and the
        // window is re-checked against the current time. The first rule that matches decides the
        // outcome, because every branch below either leaves the loop or moves on only after a
        // failed change.
        for(OpPackageWarehouseModifyRuleVO rule : ruleList){

            //禁用日期匹配
            boolean match = !(isDisabledPlanedDeliveryDateMatch(rule, soPackage))
                    //计划发货日期匹配
                    && isPlanedDeliveryDateMatch(rule, soPackage)
                    //渠道匹配
                    && isChannelMatch(rule, soPackage)
                    //区域匹配
                    && isDistrictMatch(rule, soPackage)
                    //商品类型匹配
                    && isWhCommodityStatusMatch(rule, soPackage)
                    //sku过滤
                    && isSkuMatch(rule, soPackage);


            if(!match){
                continue;
            }

            // When the first matching rule already points at the current dispatch warehouse, no
            // lower-ranked rule is tried. The package is simply marked as handled below.
            if(soPackage.getDispatchWarehouseCode().equals(rule.getWarehouseCode())){
                //不需要转仓
                break;
            }

            try {
                boolean success = packageWarehouseModify(rule, soPackage);

                // A false result, with no exception, lets the next matching rule try.
                if (!success) {
                    continue;
                }

                return true;
            }catch(Exception e){
                e.printStackTrace();

                // An exception left after the retries returns false without marking the package. A
                // later run can therefore try it again.
                return false;
            }
        }

        // Reached when no rule matched or the matching rule kept the same warehouse. In both cases
        // the package is recorded as handled.
        opPackageWarehouseModifyService.packageWarehouseModified(soPackage.getId());

        return true;
    }

    private boolean isWhCommodityStatusMatch(OpPackageWarehouseModifyRuleVO rule, OpSoPackageVO soPackage) {
        WhWarehouseVO dispatchWh = whMap.get(soPackage.getDispatchWarehouseCode());
        WhWarehouseVO ruleWh = whMap.get(rule.getWarehouseCode());

        // A rule whose target warehouse is not in the cache, or has no commodity status, never
        // matches.
        if(ruleWh == null || ruleWh.getCommodityStatus() == null){
            return false;
        }

        // The target warehouse must carry the same commodity status as the package's current
        // dispatch warehouse.
        if(!ruleWh.getCommodityStatus().equals(dispatchWh.getCommodityStatus())){
            return false;
        }

        return true;
    }

    private boolean packageWarehouseModify(OpPackageWarehouseModifyRuleVO rule,OpSoPackageVO soPackage){
        // The limit allows at most two calls. The first exception leaves one retry, and the second
        // one throws. A plain false result is returned at once and is not retried.
        int tryTimes = 2;
        while (true) {
            try {
                boolean success = opPackageWarehouseModifyService.packageWarehouseModify(rule, soPackage);

                if (!success) {
                    return false;
                }

                return true;
            } catch (Exception e) {
                if ((--tryTimes) <= 0) {
                    throw new OperationException("OP0004", String.format("[%s]转仓失败！", soPackage.getCode()));
                }
            }
        }
    }

    private boolean isDisabledPlanedDeliveryDateMatch(OpPackageWarehouseModifyRuleVO rule,OpSoPackageVO soPackage){
        // A package with no planned delivery date, or a rule with no disabled days, is never
        // excluded by this check.
        if(soPackage.getPlanedDeliveryDate() == null || rule.getMatchDisabledPlanedDeliveryDates().isEmpty()){
            return false;
        }

        // Both sides are reduced to the start of the day. Any time on a disabled day, for example
        // mid-afternoon, therefore excludes the package.
        return rule.getMatchDisabledPlanedDeliveryDates().contains(DateUtil.dayStart(soPackage.getPlanedDeliveryDate()));
    }

    //时间匹配
    private boolean isPlanedDeliveryDateMatch(OpPackageWarehouseModifyRuleVO rule,OpSoPackageVO soPackage){
        // A rule with no planned-delivery range accepts every package, including packages that
        // have no planned date.
        if(rule.getPlanedDeliveryDateEnd() == null && rule.getPlanedDeliveryDateBegin() == null){
            return true;
        }

        // A range with only one bound set never matches.
        if(rule.getPlanedDeliveryDateBegin() == null || rule.getPlanedDeliveryDateEnd() == null){
            return false;
        }

        if(soPackage.getPlanedDeliveryDate() == null){
            return false;
        }

        // The comparison uses full timestamps and includes both ends, not just whole days.
        return (rule.getPlanedDeliveryDateBegin().compareTo(soPackage.getPlanedDeliveryDate()) <= 0 && rule.getPlanedDeliveryDateEnd().compareTo(soPackage.getPlanedDeliveryDate()) >= 0);
    }

    //渠道匹配
    private boolean isChannelMatch(OpPackageWarehouseModifyRuleVO rule,OpSoPackageVO soPackage){
        // An empty channel set matches no package, unlike the district check.
        return rule.getMatchChannelCodes().contains(soPackage.getChannelCode());
    }

    //区域匹配
    private boolean isDistrictMatch(OpPackageWarehouseModifyRuleVO rule,OpSoPackageVO soPackage){
        Set<Long> matchDistricts = rule.getMatchDistricts();

        // A package without a district uses Long.MAX_VALUE. It can then match only a rule whose
        // district set is empty.
        Long districtId = Long.MAX_VALUE;
        if(soPackage.getOpSoPackageDeliveryInfo() != null && soPackage.getOpSoPackageDeliveryInfo().getDistrictId() != null){
            districtId = soPackage.getOpSoPackageDeliveryInfo().getDistrictId();
        }

        // An empty district set means the rule applies to every district.
        return (matchDistricts.isEmpty() || matchDistricts.contains(districtId));
    }

    private boolean isSkuMatch(OpPackageWarehouseModifyRuleVO rule, OpSoPackageVO soPackage){
        // Quantities are summed per SKU code first, so two lines of the same SKU count as one
        // total.
        Map<String, Integer> skuQtMap = soPackage.getOpSoPackageSkuVOList().stream().collect(Collectors.groupingBy(OpSoPackageSkuVO::getSkuCode, Collectors.summingInt(OpSoPackageSkuVO::getQuantity)));
        Set<String> matchSkuCodes = rule.getMatchSkuCodes();
        Set<String> packageSkuCodes = skuQtMap.entrySet().stream().filter(stringIntegerEntry -> stringIntegerEntry.getValue()>0).map(Map.Entry::getKey).collect(Collectors.toSet());
        // Every SKU with a positive total must be listed on the rule. A rule with no SKUs matches
        // only packages that have no positive quantities.
        boolean isAllSkuMatch = matchSkuCodes.containsAll(packageSkuCodes);
        if(!isAllSkuMatch){
            return false;
        }


        // The SKU limits are read live, not from the cache, so usage recorded since the last
        // refresh is taken into account.
        List<OpPackageWarehouseModifyRuleSkuVO> ruleSkuList = opPackageWarehouseModifyService.findRuleSkuInfoByRuleId(rule.getId());

        Map<String, Integer> ruleSkuQtMap = ruleSkuList.stream().collect(Collectors.toMap(OpPackageWarehouseModifyRuleSkuVO::getSkuCode,
                ruleSku -> {
                    // A limit of zero means unlimited. Otherwise the remaining amount is the limit
                    // minus the used amount. For example, limit 10 and used 7 leave 3. If the same
                    // SKU appears twice, the first entry is kept.
                    if(ruleSku.getLimitAmount() == 0){
                        return Integer.MAX_VALUE;
                    }

                    return ruleSku.getLimitAmount() - ruleSku.getUsedAmount();
                }, (o1,o2) -> o1));


        for(Map.Entry<String, Integer> skuEntry : skuQtMap.entrySet()){
            String skuCode = skuEntry.getKey();
            Integer skuQt = skuEntry.getValue();

            // Taking the example remaining amount of 3, a package with two lines of 2 for that SKU
            // totals 4 and fails. SKUs that are not on the rule count as 0 remaining, which only
            // zero or negative totals can pass.
            Integer ruleSkuRest = ruleSkuQtMap.getOrDefault(skuCode,0);
            if(ruleSkuRest < skuQt){
                return false;
            }

        }

        return true;
    }

    //是否已转仓
    private boolean isPackageWarehouseModified(OpSoPackageVO soPackage){
        // The flag on the package is checked first. The service is queried only when that flag is
        // not set.
        if(YesOrNoEnum.YES.getCode().equals(soPackage.getPackageWarehouseModified())){
            return true;
        }

        return opPackageWarehouseModifyService.isPackageWarehouseModified(soPackage.getId());

    }

    //是否需要转仓的发货订单
    private boolean isPackageNeedModifyDispatchWarehouse(OpSoPackageVO soPackage){
        //是否和仓不需要处理
        WhWarehouseGroupVO whGroup = whGroupMap.get(soPackage.getDispatchWarehouseCode());
        // A dispatch warehouse that belongs to no group, or to a group of type WAREHOUSE_NO, does
        // not qualify.
        if(whGroup == null || WhWarehouseGroupVO.WAREHOUSE_NO.equals(whGroup.getType())){
            return false;
        }

        //跨境订单不处理
        boolean isCrossBoardPackage = opSalesOrderInnerService.isCrossBoardPackage(soPackage);
        if(isCrossBoardPackage){
            return false;
        }

        if(isVirtualPackage(soPackage)){
            //虚拟发货订单不处理
            return false;
        }

        // A package that already has a dispatch bill code does not qualify.
        if(EmptyUtil.isNotEmpty(soPackage.getDispatchBillCode())){
            //已经开单的订单
            return false;
        }

        // This flag is set from the produce-task lookup in process(List).
        if(soPackage.isDesChannelPackage()){
            // 门店发货单不处理

            return false;
        }

        return true;
    }

    //是否虚拟订单
    private boolean isVirtualPackage(OpSoPackageVO soPackage){
        // A package counts as virtual only when every SKU line has product type "virtual". A null
        // or empty SKU list is not virtual.
        if(EmptyUtil.isNotEmpty(soPackage.getOpSoPackageSkuVOList())){
            return soPackage.getOpSoPackageSkuVOList().
                    stream().
                    allMatch(
                            opSoPackageSkuVO -> "virtual".equals(opSoPackageSkuVO.getProdType())
                    );
        }else{
            return false;
        }
    }

    private Map<String,Boolean> isStorePackageMap(List<String> packageCodes){
        if(packageCodes == null || packageCodes.isEmpty()){
            return new HashMap<>();
        }

        List<OpProduceTaskEntity> list = opProduceTaskEntityMapper.getProduceTaskByPackageCodes(packageCodes);

        // Several produce tasks for one package collapse into a single true entry. Packages
        // without a task are left out of the map.
        Map<String, Boolean> map = list.stream()
                .collect(Collectors.toMap(OpProduceTaskEntity::getPackageCode, o -> true, (o1, o2) -> true));

        return map;
    }

    private void refreshCache(){
        log.info("OpPackageWarehouseModifyRule refreshCache....");

        OpPackageWarehouseModifyRuleCond ruleCond = new OpPackageWarehouseModifyRuleCond();
        ruleCond.setStatus(YesOrNoEnum.YES.getCode());
        // Cascade is on so the rule's channel, district, SKU and disabled-date lists are available
        // to build the match sets.
        ruleCond.setCascade(true);
        List<OpPackageWarehouseModifyRuleVO> list = opPackageWarehouseModifyService.findByCond(ruleCond);
        if(list == null){
            list = new ArrayList<>();
        }

        Date now = new Date();

        // Only rules effective at refresh time are kept. A rule whose window opens later is picked
        // up by the next refresh, about a minute afterwards. The peek runs for every kept rule
        // before the sort, filling the match sets on freshly loaded objects.
        List<OpPackageWarehouseModifyRuleVO> tmpEffectiveRuleList = list.stream()
                .filter(rule -> isRuleEffective(rule,now))
                .peek(rule -> {
                    //匹配渠道
                    Set<String> matchChannelCodes = new HashSet<>();
                    if(rule.getRuleChannelCodeList() != null) {
                        rule.getRuleChannelCodeList().forEach(ruleChannel ->
                                matchChannelCodes.add(ruleChannel.getChannelCode()));
                    }
                    rule.setMatchChannelCodes(matchChannelCodes);

                    //匹配区域
                    Set<Long> matchDistricts = new HashSet<>();
                    if(rule.getRuleDistrictList() != null) {
                        rule.getRuleDistrictList().forEach(ruleDistrict -> {
                            if(ruleDistrict.getDistrictId() == null){
                                return;
                            }

                            matchDistricts.add(ruleDistrict.getDistrictId().longValue());
                        });
                    }
                    rule.setMatchDistricts(matchDistricts);

                    //匹配sku
                    Set<String> matchSkuCodes = new HashSet<>();
                    if(rule.getRuleSkuList() != null) {
                        rule.getRuleSkuList().forEach(ruleSku -> {
                            matchSkuCodes.add(ruleSku.getSkuCode());
                        });
                    }
                    rule.setMatchSkuCodes(matchSkuCodes);

                    //禁用日期
                    Set<Date> matchDisabledPlanedDeliveryDates = new HashSet<>();
                    if(rule.getDisabledPlanedDeliveryDateList() != null) {
                        rule.getDisabledPlanedDeliveryDateList().forEach(disabledPlanedDeliveryDate -> {
                            if(disabledPlanedDeliveryDate == null){
                                return;
                            }
                            // Disabled dates are stored as day starts, which is what
                            // isDisabledPlanedDeliveryDateMatch compares against.
                            matchDisabledPlanedDeliveryDates.add(DateUtil.dayStart(disabledPlanedDeliveryDate));
                        });
                    }
                    rule.setMatchDisabledPlanedDeliveryDates(matchDisabledPlanedDeliveryDates);

                })
                .sorted(Comparator.comparing(OpPackageWarehouseModifyRuleVO::getPriority))
                .collect(Collectors.toList());

        // The rule list is published before the warehouse maps are rebuilt. If a later step
        // throws, new rules are paired with the previous maps until the next refresh succeeds.
        effectiveRuleList = tmpEffectiveRuleList;

        Map<String, WhWarehouseGroupVO> tmpWhGroupMap = new HashMap<>();
        List<WhWarehouseGroupVO> whGroupList = sWhWarehouseGroupService.findAll(true);
        whGroupList.forEach(whGroup ->{
            if(whGroup.getRelateWarehouses() == null){
                return;
            }

            // A warehouse listed in several groups ends up mapped to the last of those groups that
            // is processed.
            whGroup.getRelateWarehouses().forEach(whWarehouseVO -> tmpWhGroupMap.put(whWarehouseVO.getCode(),whGroup));
        });

        whGroupMap = tmpWhGroupMap;


        WhWarehouseCond whCond = new WhWarehouseCond();
        List<WhWarehouseVO> whList = sWhInfoService.findWarehouseByCond(whCond);
        // The empty condition asks for warehouses without filters. If codes are duplicated, the
        // first warehouse is kept.
        Map<String, WhWarehouseVO> tmpWhMap = whList.stream()
                .collect(Collectors.toMap(WhWarehouseVO::getCode, o -> o, (o1, o2) -> o1));
        whMap = tmpWhMap;
    }
}
