/*
 * Turns sales-order packages into dispatch bills and, on request, into warehouse outbound
 * commands. Requested package codes are first widened to every package sharing an active bill.
 * They are then loaded together with their warehouses, warehouse groups, SKUs, members, sales
 * orders and one physical-warehouse stock snapshot, and wrapped as single dispatch entries,
 * separated by whether they already carry a bill code. Entries without a bill get a physical
 * warehouse from the snapshot, splitting packages by stock or by amount when needed, then an
 * express type, and are merged into groups by key; entries with a bill are grouped by that code.
 * The snapshot is one nested map that every allocation decrements in place, so results depend on
 * processing order. processMakeOrder then saves a bill, updates its packages, verifies stock
 * occupation and creates the outbound command, and cancelMakePackage reverses a made package.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.pegasus.util.service.CommEntityOperationRcdService;
import com.ixdeto.common.enums.YesOrNoEnum;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.model.TmallDouble11PresaleOrder;
import com.ixdeto.pegasus.service.operation.service.OpAutoMakeOrderConfigService;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpPackageWarehouseModifyProcessService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpAutoMakeOrderConfigVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchGroupVO;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchSingleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.tms.service.TsTmsLogisticsCompanyService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWarehouseGroupService;
import com.ixdeto.wms.sservice.SWhWmsSkuStockService;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseGroupVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.wms.vo.WhWmsExpressInfoVO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillPackRefVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSplitPackageVO;
import java.math.BigDecimal;
import org.apache.commons.collections.CollectionUtils;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import java.util.Calendar;
import org.springframework.beans.BeanUtils;
import com.ixdeto.pegasus.service.operation.cond.OpDispatchBillPackRefCond;
import com.ixdeto.pegasus.service.operation.model.OpDispatchBillPackRef;
import com.ixdeto.scm.po.WhInvOccupy;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.pegasus.service.warehouse.cond.PhyWhStockCond;
import com.ixdeto.pegasus.service.warehouse.vo.PhyWhStockVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhDistrictPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import java.util.HashSet;
import org.apache.commons.collections4.ListUtils;
import com.ixdeto.pegasus.service.operation.vo.OpAutoMakeOrderTimeQuantumConfigVO;
import com.ixdeto.wms.vo.WhCommandSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvRcdVO;
import com.ixdeto.pegasus.util.model.CommEntityOpRcd;

/**
 * Registered as the Spring bean opMakeOrderService; besides the logger its fields are only
 * injected services, so every stock snapshot, grouping map and key map lives only for the length
 * of one call.
 */
@Service("opMakeOrderService")
public class OpMakeOrderServiceImpl implements OpMakeOrderService {

    private Logger log = LoggerFactory.getLogger(OpMakeOrderServiceImpl.class);

    /**
     * Main data source: package loading, sales orders, package splitting, presale lookups and
     * package status updates all go through this inner service.
     */
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;

    @Autowired
    private OpAutoMakeOrderConfigService opAutoMakeOrderConfigService;

    @Autowired
    private TsTmsLogisticsCompanyService tsTmsLogisticsCompanyService;

    @Autowired
    private McPcsSkuService mcPcsSkuService;

    @Autowired
    private MemberQueryService memberQueryService;

    @Autowired
    private OpDispatchBillService opDispatchBillService;

    @Autowired
    private SWhInfoService sWhInfoService;

    @Autowired
    private WWhCommandService sWhCommandService;

    @Autowired
    private WhWarehouseGroupService sWhWarehouseGroupService;

    @Autowired
    private SWhWmsSkuStockService sWhWmsSkuStockService;

    @Autowired
    private SStockService sStockService;

    @Autowired
    private OpPackageWarehouseModifyProcessService opPackageWarehouseModifyProcessService;

    @Autowired
    private CommEntityOperationRcdService commEntityOperationRcdService;

    /**
     * Entry point for the automatic flow. Outside every configured time window it returns an empty
     * list. Otherwise it takes the packages the inner service selects for getDayBeforePlanedTime
     * days ahead and builds bills with isAutoFlow true, so the special-package lookup runs with no
     * member filter. needModifyWarehouse is also true, so the warehouse-modified flag loaded with
     * each package is kept.
     */
    @Override
    public List<OpDispatchBillVO> findWaitMakeDispatchBillList() {

        OpAutoMakeOrderConfigVO makeOrderConfig = findAutoMakeConfig();
        if(!canAutoMakeOrder(makeOrderConfig)) {
            return Collections.emptyList();
        }

        List<String> packageCodes = findAutoMakeSalesPackage(makeOrderConfig.getDayBeforePlanedTime());

        return buildDispatchBillList(packageCodes, true, true);
    }

    /**
     * Builds bills for the packages that findEbondenMakeSalesPackage returns for one code, as a
     * manual flow. There is no time-based pooling of special packages, and every package is
     * treated as already warehouse-modified.
     */
    @Override
    public List<OpDispatchBillVO> findEbondenWaitMakeDispatchBillList(String packageCode) {
        List<String> packageCodes = findEbondenMakeSalesPackage(packageCode);
        return buildDispatchBillList(packageCodes, false, false);
    }

    /**
     * Manual-flow shortcut: isAutoFlow false, needModifyWarehouse false and no group order.
     */
    @Override
    public List<OpDispatchBillVO> buildDispatchBillList(List<String> packageCodes) {
        return buildDispatchBillList(packageCodes, false);
    }

    /**
     * Used by the group-order variant of singleMakerOrder; the group order matters only when it is
     * a consumable receive, which pins the stock lookup to its physical warehouse.
     */
    public List<OpDispatchBillVO> buildDispatchBillList(List<String> packageCodes, MktGroupOrderVO groupOrderVO) {
        return buildDispatchBillList(packageCodes, false, false, groupOrderVO);
    }

    /**
     * Keeps needModifyWarehouse false, so the warehouse-modification block never applies on this
     * path.
     */
    @Override
    public List<OpDispatchBillVO> buildDispatchBillList(List<String> makePackageCodes, boolean isAutoFlow) {
        return buildDispatchBillList(makePackageCodes, isAutoFlow, false);
    }

    @Override
    public List<OpDispatchBillVO> buildDispatchBillList(List<String> makePackageCodes, boolean isAutoFlow, boolean needModifyWarehouse) {
        return buildDispatchBillList(makePackageCodes, isAutoFlow, needModifyWarehouse, null);
    }

    /**
     * Pipeline behind every public variant. Packages are loaded and split into normal and special
     * lists first, and the lookups are then batched once for both lists. The stock snapshot is
     * read once and decremented in place: undecided entries are allocated first, and entries
     * already on a bill get what is left. An empty code list returns an empty list without any
     * lookup.
     */
    public List<OpDispatchBillVO> buildDispatchBillList(List<String> makePackageCodes, boolean isAutoFlow, boolean needModifyWarehouse, MktGroupOrderVO groupOrderVO) {
        if (EmptyUtil.isEmpty(makePackageCodes)) {
            return Collections.emptyList();
        }

        // 营运包裹
        List<OpSoPackageVO> packageList = new ArrayList<>();
        // 营运包裹 - 如果是个人订单，是否存在企业购补录订单
        List<OpSoPackageVO> specialPackageList = new ArrayList<>();
        buildMakeOrderPackageWithSpecial(makePackageCodes, isAutoFlow, packageList, specialPackageList);

        List<OpSoPackageVO> allPackageList = new ArrayList<>();
        allPackageList.addAll(packageList);
        allPackageList.addAll(specialPackageList);

        // 营运包裹 - 重分仓的分仓分单触发使用
        if (!needModifyWarehouse) {
            // Marking every package as modified disables the warehouse-modification block in
            // buildSinglePackageDispatchGroup; with needModifyWarehouse true, the flag as loaded
            // with the package decides.
            allPackageList.forEach(soPackage -> soPackage.setPackageWarehouseModified(YesOrNoEnum.YES.getCode()));
        }

        // 相关仓库及分组查询
        List<String> warehouseCodes = getDispatchWarehouseCodes(allPackageList);
        // Both maps are keyed by logical dispatch warehouse code, and
        // buildSinglePackageDispatchGroup and checkPackageOccupyed read them per package by that
        // code.
        Map<String, WhWarehouseVO> whMap = findWarehouseMapByCodes(warehouseCodes);
        Map<String, WhWarehouseGroupVO> whGroupMap = findWarehouseGroup(warehouseCodes);

        // 商品查询
        List<String> skuCodes = getPackageSkuCodes(allPackageList);
        Map<String, PcsSkuVO> skuMap = findPcsSkuMap(skuCodes);

        // 会员查询
        Map<String, MemberVO> memberMap = findOrderMemberMap(allPackageList);

        // 销售单查询
        Map<Long, OpSalesOrderVO> salesOrderMap = findSalesOrderMap(allPackageList);

        // 库存查询
        List<String> phyWhCodes;
        // For a consumable receive only the chosen physical warehouse's stock is loaded; otherwise
        // the union of physical warehouses related to every involved warehouse group is used.
        if (groupOrderVO != null && groupOrderVO.isConsumableReceive()) {
            log.info("耗材领用，使用选择的物理仓 phyCode[{}]", groupOrderVO.getPhysicalWarehouseCode());
            phyWhCodes = Collections.singletonList(groupOrderVO.getPhysicalWarehouseCode());
        } else {
            phyWhCodes = findWhGroupAvaliableDispatchPhyWhCodes(whGroupMap, warehouseCodes);
        }
        // No commodity-status filter is set (null). The result is phyWhCode to commodity status to
        // skuCode to the summed positive usable quantity, and it is the single snapshot that every
        // allocation below reads and decrements.
        Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap = findPhySkuStockMap(phyWhCodes, skuCodes, null);

        // 单包裹信息
        Map<Boolean, List<OpDispatchSingleVO>> isDispatchMap = buildSinglePackageDispatchGroup(packageList, skuMap, whGroupMap, whMap, memberMap, salesOrderMap);
        Map<Boolean, List<OpDispatchSingleVO>> isDispatchSpecialMap = buildSinglePackageDispatchGroup(specialPackageList, skuMap, whGroupMap, whMap, memberMap, salesOrderMap);
        // Only special entries without a dispatch bill code are candidates for merging.
        List<OpDispatchSingleVO> specialDispatchList = isDispatchSpecialMap.getOrDefault(false, new ArrayList<>());
        List<OpDispatchGroupVO> groupList = new ArrayList<>();

        // (未定仓)包裹计算分仓
        List<OpDispatchSingleVO> notDispatchedList = isDispatchMap.get(false);
        // Undecided entries are allocated, given an express type and key-grouped in
        // processNotDispatch. Special entries are then allocated from the stock that remains and
        // merged into compatible groups. Special packages reach a bill only through this merge, so
        // none are merged when there are no undecided normal packages.
        if (EmptyUtil.isNotEmpty(notDispatchedList)) {
            List<OpDispatchGroupVO> dispatchGroupList = processNotDispatch(notDispatchedList, phySkuStockMap);
            groupList.addAll(dispatchGroupList);

            // 需要合并的企业购补录包裹
            List<OpDispatchSingleVO> specialDispatchWhList = computeDispatchPhyWhCodeForUnGroup(specialDispatchList, phySkuStockMap);
            // 未定仓分单组合并企业购补录包裹
            mergeSpecialPackage(dispatchGroupList, specialDispatchWhList);
        }

        // (已定仓)包裹容器 - 合并分仓
        List<OpDispatchSingleVO> dispatchedList = isDispatchMap.get(true);
        // Entries that already have a bill are grouped by that code and allocated last, from the
        // stock left after the undecided ones.
        if (EmptyUtil.isNotEmpty(dispatchedList)) {
            List<OpDispatchGroupVO> dispatchGroupList = processDispatch(dispatchedList, phySkuStockMap);
            groupList.addAll(dispatchGroupList);
        }

        // 创建分单单据
        List<OpDispatchBillVO> dispatchBillList = new ArrayList<>();
        // Every group becomes one bill, including groups marked not makeable; the caller must
        // check isCanMake, and processMakeOrder throws the group's warning for such bills.
        for (OpDispatchGroupVO dispatchGroup : groupList) {
            OpDispatchBillVO dispatchBill = buildDispatchBill(dispatchGroup);
            dispatchBillList.add(dispatchBill);
        }

        return dispatchBillList;
    }

    /**
     * Resolves the warehouse-modified flag for both lists. A package already on a dispatch bill
     * counts as modified, and packages flagged YES are skipped. The rest are looked up in one
     * batch through isPackageProcessed, and a package missing from the answer is set to NO. peek
     * does its work only because collect consumes the stream.
     */
    private void packageWarehouseModifyProcess(List<OpSoPackageVO> normalPackageContainer, List<OpSoPackageVO> specialPackageContainer) {

        List<OpSoPackageVO> allPackageList = new ArrayList<>();
        allPackageList.addAll(normalPackageContainer);
        allPackageList.addAll(specialPackageContainer);

        List<OpSoPackageVO> notModifyWhPackageList = allPackageList.stream()
                .peek(soPackageVO -> {
                    // 已经做过分仓分单流程的包裹
                    if (EmptyUtil.isNotEmpty(soPackageVO.getDispatchBillCode())) {
                        soPackageVO.setPackageWarehouseModified(YesOrNoEnum.YES.getCode());
                    }
                })
                .filter(soPackageVO -> !YesOrNoEnum.YES.getCode().equals(soPackageVO.getPackageWarehouseModified()))
                .collect(Collectors.toList());
        if (!notModifyWhPackageList.isEmpty()) {
            List<String> modifyPackageCodes = notModifyWhPackageList.stream()
                    .map(OpSoPackageVO::getCode)
                    .collect(Collectors.toList());
            Map<String, Boolean> modifyPackageMap = opPackageWarehouseModifyProcessService.isPackageProcessed(modifyPackageCodes);
            notModifyWhPackageList.forEach(soPackage -> {
                Boolean modified = modifyPackageMap.getOrDefault(soPackage.getCode(), false);
                soPackage.setPackageWarehouseModified(Boolean.TRUE.equals(modified) ? YesOrNoEnum.YES.getCode() : YesOrNoEnum.NO.getCode());
            });
        }
    }

    /**
     * 构建订单列表包裹和特殊订单制单列表包裹列表
     *
     * @param makePackageCodes           所有不排除列表包裹编码清单
     * @param isAutoFlow                 是否为自动制单流程
     * @param normalPackageContainer     正常订单容器
     * @param specialPackageContainer    特殊订单补录制单包裹容器
     */
    private void buildMakeOrderPackageWithSpecial(List<String> makePackageCodes, boolean isAutoFlow, List<OpSoPackageVO> normalPackageContainer, List<OpSoPackageVO> specialPackageContainer) {

        // 根据需要撤回的包裹调整自动制单包裹
        List<String> packageCodes = rebuildPackageCodesWithDispatchBill(makePackageCodes);

        // 不排除包裹清单查询
        List<OpSoPackageVO> packageList = findSoPackageVOByCodes(packageCodes, true, true);

        // 存在企业购补录订单的
        List<OpSoPackageVO> specialPackageList = new ArrayList<>();

        // Member codes are collected only in the manual flow. The automatic flow passes an empty
        // list and leaves the choice of special packages to findSpecialMakeSalesPackage. Null
        // codes are dropped, and the Set removes duplicates.
        List<String> memberCodes = new ArrayList<>();
        // 不排除包裹列表存在会员的，需要查询是否存在企业购补录订单
        if (!isAutoFlow) {
            Set<String> memberCodeSet = packageList.stream()
                    .map(OpSoPackageVO::getMemberCode)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());
            memberCodes.addAll(memberCodeSet);
        }

        // Special packages that are already among the requested codes are filtered out, so no
        // package lands in both lists.
        if (!memberCodes.isEmpty() || isAutoFlow) {
            // 查询订单排除是否存在会员，存在则查询是否存在存在企业购补录订单
            List<String> allSpecialPackageCodes = opSalesOrderInnerService.findSpecialMakeSalesPackage(new ArrayList<>(memberCodes));
            // 此处装载待做制单包裹列表，本不排除列表中
            List<String> specialPackageCodes = allSpecialPackageCodes.stream()
                    .filter(packageCode -> !packageCodes.contains(packageCode))
                    .collect(Collectors.toList());
            if (!specialPackageCodes.isEmpty()) {
                List<OpSoPackageVO> pList = findSoPackageVOByCodes(specialPackageCodes, true, true);
                specialPackageList.addAll(pList);
            }
        }

        // Packages without a member code take their own package code as the member code, so each
        // member-less package gets its own member part in the merge keys built later.
        packageList.forEach(soPackageVO -> {
            if (soPackageVO.getMemberCode() == null || "".equals(soPackageVO.getMemberCode())) {
                soPackageVO.setMemberCode(soPackageVO.getCode());
            }
        });
        specialPackageList.forEach(soPackageVO -> {
            if (soPackageVO.getMemberCode() == null || "".equals(soPackageVO.getMemberCode())) {
                soPackageVO.setMemberCode(soPackageVO.getCode());
            }
        });

        // 如果是自动制单流程，则先查找TmallDouble11PresaleOrder
        Map<String, List<TmallDouble11PresaleOrder>> tmaillPresaleMap = new HashMap<>();
        // Automatic flow only. Special packages that are old enough and have no matching presale
        // record move into the normal list; the rest stay special and can only join a bill through
        // mergeSpecialPackage.
        if (isAutoFlow) {
            List<String> specialMemberCodes = specialPackageList.stream()
                    .map(OpSoPackageVO::getMemberCode).collect(Collectors.toList());
            List<TmallDouble11PresaleOrder> presaleOrderList =
                    opSalesOrderInnerService.findTmallDouble11PresaleOrderByMemberCode(specialMemberCodes);
            Map<String, List<TmallDouble11PresaleOrder>> map =
                    presaleOrderList.stream().collect(Collectors.groupingBy(this::buildTmallDouble11PresaleOrderMergeKey));
            tmaillPresaleMap.putAll(map);

            // 如果是自动制单流程，需要筛选订单创建时间已经满足[配置天数]的企业购补录待制单包裹
            OpAutoMakeOrderConfigVO makeConfig = findAutoMakeConfig();
            // 企业购补录提前制单时间
            Integer specialDayBefore = makeConfig.getSpecialMakeDayBefore() == null ? 7 : makeConfig.getSpecialMakeDayBefore();
            // 生成[配置天数]前的时间点
            Date lastDate = DateUtil.addDate(new Date(), -specialDayBefore);
            // The lead time defaults to 7 days when unset. Example: with 7 days the cutoff is now
            // minus 7 days, and a package created at or before the cutoff whose special merge key
            // has no presale record passes both filters. The two key builders use the same field
            // order, so a presale keyed by buyer nick can match a package keyed by member code.
            List<OpSoPackageVO> canMakeSpecialPackageList = specialPackageList.stream()
                    .filter(soPackage -> soPackage.getCreateTime().compareTo(lastDate) <= 0)
                    .filter(soPackage -> {
                        String presaleKey = buildSpecialPackageMergeKey(soPackage);
                        return !tmaillPresaleMap.containsKey(presaleKey);
                    })
                    .collect(Collectors.toList());
            // 这部分包裹因为是特殊补录订单，并且制单时间超过规定的时间，直接进行普通订单分组池
            specialPackageList.removeAll(canMakeSpecialPackageList);
            // removeAll uses equals, and the filtered items are the very instances taken from
            // specialPackageList, so they are found even if equals is identity-based.
            packageList.addAll(canMakeSpecialPackageList);
        }

        normalPackageContainer.addAll(packageList);
        specialPackageContainer.addAll(specialPackageList);
    }

    /**
     * Key for a presale order, built in the same field order as buildSpecialPackageMergeKey so
     * that both meet in tmaillPresaleMap. The buyer nick fills the member slot, and the
     * cross-border part is always false.
     */
    private String buildTmallDouble11PresaleOrderMergeKey(TmallDouble11PresaleOrder presaleOrder) {
        // 与 buildSpecialPackageMergeKey 方法字段对应，不要修改顺序
        return buildSpecialKey(
                presaleOrder.getChannelCode(),
                presaleOrder.getBuyerNick(),
                presaleOrder.getDistrictId(),
                presaleOrder.getDetailAddress(),
                presaleOrder.getReceiver(),
                presaleOrder.getReceiverPhone(),
                false
        );
    }

    /**
     * A package with no delivery info uses an empty info object, so only channel and member fill
     * the key and the delivery parts become empty strings.
     */
    private String buildSpecialPackageMergeKey(OpSoPackageVO soPackage) {
        OpSoPackageDeliveryInfoVO deliveryInfo = soPackage.getOpSoPackageDeliveryInfo();
        if (deliveryInfo == null) {
            deliveryInfo = new OpSoPackageDeliveryInfoVO();
        }
        return buildSpecialKey(
                soPackage.getChannelCode(),
                soPackage.getMemberCode(),
                deliveryInfo.getDistrictId(),
                deliveryInfo.getAddress(),
                deliveryInfo.getReceiver(),
                deliveryInfo.getReceiverPhone(),
                false
        );
    }

    /**
     * Joins the parts with '-' and turns null parts after the channel into empty strings. Example:
     * channel C1, member M1, district 10, address A, receiver R, phone P and isCrossBoard false
     * give C1-M1-10-A-R-P-false; with a null address the result is C1-M1-10--R-P-false.
     */
    private String buildSpecialKey(String channelCode, String memberCode, Long districtId, String address, String receiver, String phone, boolean isCrossBoard) {
        StringBuilder buff = new StringBuilder(channelCode);
        buff.append("-").append(convertNull(memberCode));
        buff.append("-").append(convertNull(districtId));
        buff.append("-").append(convertNull(address));
        buff.append("-").append(convertNull(receiver));
        buff.append("-").append(convertNull(phone));
        buff.append("-").append(convertNull(isCrossBoard));
        return buff.toString();
    }

    /**
     * Null becomes an empty string; any other value is appended through
     * StringBuilder.append(Object), which uses its toString.
     */
    private Object convertNull(Object obj) {
        return obj == null ? "" : obj;
    }

    /**
     * Attaches special entries to compatible undecided groups. Special entries that can be made
     * and joined are bucketed by buildDispatchSingleSpecialMergeKey, and each makeable, joinable
     * group looks up the bucket for its first entry's key. Entries whose express type or planned
     * date differ from that first entry are batch-updated to the group's values and logged; if the
     * update throws, that bucket is not merged. A merged bucket is removed, so it joins at most
     * one group. The method returns the entries that were not merged.
     */
    private List<OpDispatchSingleVO> mergeSpecialPackage(List<OpDispatchGroupVO> dispatchGroupList, List<OpDispatchSingleVO> specialDispatchWhList) {

        Map<String, List<OpDispatchSingleVO>> specialMap = specialDispatchWhList.parallelStream()
                .filter(OpDispatchSingleVO::isCanMake)
                .filter(OpDispatchSingleVO::isCanJoin)
                .collect(Collectors.groupingBy(this::buildDispatchSingleSpecialMergeKey));
        // 合并数据集合
        List<OpDispatchSingleVO> specialMergeList = new ArrayList<>();
        // Express info is loaded once, for the log text only; ids are narrowed to int and a
        // duplicate id keeps the first entry.
        List<WhWmsExpressInfoVO> expressInfoList = sWhInfoService.findAllExpressInfo();
        Map<Integer, WhWmsExpressInfoVO> expressMap = expressInfoList.stream().
                collect(Collectors.toMap(info -> info.getId().intValue(), o -> o, (o1, o2) -> o1));
        dispatchGroupList.forEach(dispatchGroup -> {
            if (dispatchGroup.isCanMake() && dispatchGroup.isCanJoin()) {
                List<OpDispatchSingleVO> singleDispatchList = dispatchGroup.getSingleDispatchList();
                // The group's key comes from its first entry, since entries that
                // groupForNotDispatch merged share their grouping key.
                OpDispatchSingleVO oneDispatch = singleDispatchList.get(0);
                String mergerKey = buildDispatchSingleSpecialMergeKey(oneDispatch);
                List<OpDispatchSingleVO> specialList = specialMap.get(mergerKey);
                if (specialList != null && !specialList.isEmpty()) {
                    Map<Long, OpSoPackageVO> soPackageMap = specialList.stream().map(OpDispatchSingleVO::getSoPackage)
                            .collect(Collectors.toMap(OpSoPackageVO::getId, o1 -> o1, (o1, o2) -> o1));
                    Integer expressType = oneDispatch.getExpressType();
                    Date planedDeliveryDate = oneDispatch.getPlanedDeliveryDate();
                    // 物流时效不同则合并时用分单组的物流时效
                    List<Long> packageIdList = specialList.stream().map(OpDispatchSingleVO::getSoPackage)
                            .filter(soPackage -> (expressType != null && !expressType.equals(soPackage.getExpressType())) ||
                                    (planedDeliveryDate != null && !planedDeliveryDate.equals(soPackage.getPlanedDeliveryDate())))
                            .map(OpSoPackageVO::getId).collect(Collectors.toList());
                    // Example: the group has express type 5 and planned date D. A special package
                    // with type 5 and date E is listed for update, while one with type 5 and date
                    // D is not. A null group value skips that comparison.
                    boolean updateSuccess = true;
                    if (!packageIdList.isEmpty()) {
                        try {
                            OpSoPackageVO updateInfo = new OpSoPackageVO();
                            updateInfo.setExpressType(expressType);
                            updateInfo.setPlanedDeliveryDate(planedDeliveryDate);
                            opSalesOrderInnerService.batchUpdatePackageInfo(updateInfo, packageIdList);
                            speciaPackageMergeMakeLog(packageIdList, 1L, expressType, planedDeliveryDate, soPackageMap, expressMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            updateSuccess = false;
                        }
                    }
                    if (updateSuccess) {
                        // Both the single list and the group's package list grow; joinPackage is
                        // what makes buildDispatchBill include the special package in the bill's
                        // package codes and references.
                        specialList.forEach(special -> {
                            singleDispatchList.add(special);
                            dispatchGroup.joinPackage(special.getSoPackage());
                        });
                        specialMergeList.addAll(specialList);
                        specialMap.remove(mergerKey);
                    }
                }
            }
        });

        // removeAll compares with equals, and the merged items are the same instances that came
        // from the input list.
        List<OpDispatchSingleVO> restSpecialList = new ArrayList<>(specialDispatchWhList);
        restSpecialList.removeAll(specialMergeList);
        // 把没合并的特殊包裹返回
        return restSpecialList;
    }

    /**
     * Concatenates channel, physical warehouse, commodity status, member, district, address,
     * receiver, phone and cross-border flag without separators. Unlike buildDispatchGroupKey it
     * leaves out dates, delivery time and express type, so a special entry can match a group
     * whatever those values are. Empty optional parts are skipped; the first three parts and the
     * flag are always appended and read 'null' when null. Example: C1, PW1, 1, M1, 10, A, R, P, 0
     * gives C1PW11M110ARP0.
     */
    private String buildDispatchSingleSpecialMergeKey(OpDispatchSingleVO dispatchSingle) {
        StringBuilder buff = new StringBuilder();
        buff.append(dispatchSingle.getChannelCode());
        buff.append(dispatchSingle.getPhysicalWarehouseCode());
        buff.append(dispatchSingle.getCommodityStatus());
        if (EmptyUtil.isNotEmpty(dispatchSingle.getMemberCode()))
            buff.append(dispatchSingle.getMemberCode());
        if (NullUtil.isNotNull(dispatchSingle.getDistrictId()))
            buff.append(dispatchSingle.getDistrictId());
        if (EmptyUtil.isNotEmpty(dispatchSingle.getAddress()))
            buff.append(dispatchSingle.getAddress());
        if (EmptyUtil.isNotEmpty(dispatchSingle.getReceiver()))
            buff.append(dispatchSingle.getReceiver());
        if (EmptyUtil.isNotEmpty(dispatchSingle.getReceiverPhone()))
            buff.append(dispatchSingle.getReceiverPhone());
        buff.append(dispatchSingle.getCrossBorderFlag());
        return buff.toString();
    }

    /**
     * Same as makeOrderWithPhyWhCode and always returns true. Failures surface as
     * OperationException, which is unchecked, so the transaction rolls back.
     */
    @Override
    @Transactional
    public boolean makeOrderForCustomization(String packageCode, String physicalWarehouseCode) {
        makeOrderWithPhyWhCode(packageCode, physicalWarehouseCode);
        return true;
    }

    /**
     * Makes a bill for one package in the given physical warehouse, without auto-finish.
     */
    @Override
    @Transactional
    public boolean makeOrderWithPhyWhCode(String packageCode, String physicalWarehouseCode) {
        return makeOrderWithPhyWhCode(packageCode, physicalWarehouseCode, false);
    }


	/**
	 * 指定物理仓下单, 针对订单存在指定发货物理仓的情况
	 */
	private boolean makeOrderWithPhyWhCode(String packageCode, String physicalWarehouseCode, boolean autoFinish) {
		
		// No stock allocation or grouping is done here. The package becomes a one-package group
		// that is forced makeable and marked as system-merged. The bill gets the caller's physical
		// warehouse and the commodity status of the package's logical dispatch warehouse, and
		// processMakeOrder performs every remaining check. Throws when the code matches no
		// package.
		OpSoPackageVO soPackage = findSoPackageVOByCode(packageCode, true, true);
		if(NullUtil.isNull(soPackage)) {
			throw new OperationException("OP0004", String.format("[%s]包裹不存在！", packageCode));
		}
		
		OpDispatchSingleVO dispatchSingle = buildDispatchSingle(soPackage);
		
		OpDispatchGroupVO dispatchGroup = buildDispatchGroup(dispatchSingle);
		dispatchGroup.setCanMake(true); /** 包装发货单未经过验证，这里认为可以生单 */
		dispatchGroup.setAutoMerge(true);
		
		OpDispatchBillVO dispatchBill = buildDispatchBill(dispatchGroup);
		dispatchBill.setPhysicalWarehouseCode(physicalWarehouseCode);
		
		// The commodity status is taken from the logical dispatch warehouse because
		// processMakeOrder rejects a bill that has none.
		WhWarehouseVO whWarehouse = sWhInfoService.findWarehouseByCode(soPackage.getDispatchWarehouseCode());
		dispatchBill.setCommodityStatus(whWarehouse.getCommodityStatus());
		dispatchBill.setAutoFinish(autoFinish);
		
		processMakeOrder(dispatchBill);
		
		return true;
	}
	
	/**
	 * Copies the group's fields onto a new bill and sets the order origin: system when the group
	 * was auto-merged, customer otherwise. It builds one active reference (cancel flag 0) per
	 * package with the group's code, which is null for groups not yet on a bill. packageCodes
	 * keeps the group's package order, and processMakeOrder reloads the packages by these codes.
	 */
	private OpDispatchBillVO buildDispatchBill(OpDispatchGroupVO dispatchGroup) {
		
		OpDispatchBillVO dispatchBill = (OpDispatchBillVO) BeanUtil.buildFrom(dispatchGroup, OpDispatchBillVO.class);
		if(dispatchGroup.isAutoMerge()) {
			dispatchBill.setOrderOrigin(OpDispatchBillVO.ORDER_ORIGIN_SYS);
		} else {
			dispatchBill.setOrderOrigin(OpDispatchBillVO.ORDER_ORIGIN_CUSTOMER);
		}
		
		List<OpDispatchBillPackRefVO> packageRefList = new ArrayList<>();
		List<String> packageCodes = new ArrayList<>();
		for(OpSoPackageVO soPackage : dispatchGroup.getPackageList()) {
			
			packageCodes.add(soPackage.getCode());
			
			OpDispatchBillPackRefVO packageRef = new OpDispatchBillPackRefVO();
			packageRef.setDispatchBillCode(dispatchGroup.getCode());
			packageRef.setPackageCode(soPackage.getCode());
			packageRef.setCancelFlag(0);
			packageRef.setSalesOrderCode(soPackage.getSalesOrderCode());
			packageRef.setPackageId(soPackage.getId());
			packageRef.setPackageType(soPackage.getPackageType());
			
			packageRefList.add(packageRef);
		}
		
		dispatchBill.setPackageCodes(packageCodes);
		dispatchBill.setOpDispatchBillPackRefVOs(packageRefList);
		
		return dispatchBill;
	}
	
	/**
	 * Merges undecided entries by buildDispatchGroupKey. Entries already carrying a bill code are
	 * skipped, and entries that cannot be made or joined each become a standalone group. Within a
	 * key, an entry joins the first group that is still joinable; the group takes on that entry's
	 * non-makeable state and keeps its first warning. The result lists the standalone groups
	 * first, then the merged groups in HashMap order.
	 */
	private List<OpDispatchGroupVO> groupForNotDispatch(List<OpDispatchSingleVO> dispatchSingleList) {
		
		//<key: 根据key分组的能合并包裹的发货单组>
		Map<String, List<OpDispatchGroupVO>> groupMap = new HashMap<>();
		
		//限制同时合并的包裹数
		Integer groupPackageMaxLimit = getDispatchBillMaxPackageSize();
				
		//存放不需要合并成单的包裹
		List<OpDispatchGroupVO> rtList = new ArrayList<>();
		
		for(OpDispatchSingleVO singleDispatch : dispatchSingleList) {
			
			/** 存在 code 说明已经生过单 */
			if(EmptyUtil.isNotEmpty(singleDispatch.getCode())) {
				continue;
			}
			
			if(singleDispatch.isCanMake() && singleDispatch.isCanJoin()) {
				
				String key = buildDispatchGroupKey(singleDispatch);
				
				List<OpDispatchGroupVO> partList = groupMap.get(key);
				if(NullUtil.isNull(partList)) {
					partList = new ArrayList<>();
					OpDispatchGroupVO dispatchGroup = buildDispatchGroup(singleDispatch);
					partList.add(dispatchGroup);
					groupMap.put(key, partList);
					continue;
				}
				
				boolean joined = false;
				// 加入到已存在的组
				for(OpDispatchGroupVO group : partList) {
					if(!group.isCanJoin()) {
						continue;
					}
					
					joined = true;
					// 可合并增加包裹
					OpSoPackageVO soPackage = singleDispatch.getSoPackage();
					group.joinPackage(soPackage);
					// 可合并单增加单据
					group.getSingleDispatchList().add(singleDispatch);
					
					// 组的状态以子单最不可生单的状态为依据
					boolean canMake = (group.isCanMake() && singleDispatch.isCanMake());
					group.setCanMake(canMake);
					
					if(EmptyUtil.isEmpty(group.getMakeWarning())) {
						group.setMakeWarning(singleDispatch.getMakeWarning());
					}
					
					// 到达合并包裹最大值，设为不可合并
					if(groupPackageMaxLimit == group.getSingleDispatchList().size()) {
						group.setCanJoin(false);
					}
					
					break;
				}
				
				// 建立新的组
				if(!joined) {
					OpDispatchGroupVO dispatchGroup = buildDispatchGroup(singleDispatch);
					partList.add(dispatchGroup);
				}
				
				continue;
			}
			
			OpDispatchGroupVO dispatchGroup = buildDispatchGroup(singleDispatch);
			rtList.add(dispatchGroup);
		}
		
		for(List<OpDispatchGroupVO> partList : groupMap.values()) {
			rtList.addAll(partList);
		}
		
		return rtList;
	}
	
	/**
	 * 该合并为快捷合并，按已有发货单号分组
	 */
	private List<OpDispatchGroupVO> groupForDispatched(List<OpDispatchSingleVO> dispatchSingleList) {
		
		//<key: group>
		Map<String, OpDispatchGroupVO> groupMap = new HashMap<>();
		
		// Groups entries by the bill code they already carry, ignoring entries without a code. The
		// first entry of a code opens a group marked not auto-merged, so its bill gets the
		// customer origin. Later entries are added even when their commodity status or warehouse
		// group differ, but the group is then marked not makeable with a warning. Cross-border is
		// true if any entry is, and the clearance way of the last added entry wins.
		for(OpDispatchSingleVO singleDispatch : dispatchSingleList) {
			
			/** 发货单存在 code 说明已经生过 */
			if(EmptyUtil.isNotEmpty(singleDispatch.getCode())) {
			
				OpDispatchGroupVO dispatchGroup = groupMap.get(singleDispatch.getCode());
				if(NullUtil.isNull(dispatchGroup)) {
					dispatchGroup = buildDispatchGroup(singleDispatch);
					dispatchGroup.setAutoMerge(false);
					groupMap.put(singleDispatch.getCode(), dispatchGroup);
					continue;
				}
				
				if(!dispatchGroup.getCommodityStatus().equals(singleDispatch.getCommodityStatus())) {
					dispatchGroup.setCanMake(false);
					dispatchGroup.setMakeWarning("发货逻辑仓存在多个商品状态！");
				}
				
				// 逻辑仓分组需一致
				WhWarehouseGroupVO whGroup = dispatchGroup.getWhGroup();
				WhWarehouseGroupVO singleWhGroup = singleDispatch.getWhGroup();
				if(!singleWhGroup.getId().equals(whGroup.getId())) {
					dispatchGroup.setCanMake(false);
					dispatchGroup.setMakeWarning("发货单包裹不在同一分组！");
				}
				
				// 可合并增加包裹
				dispatchGroup.joinPackage(singleDispatch.getSoPackage());
				
				// 可合并单增加单据
				dispatchGroup.getSingleDispatchList().add(singleDispatch);
				
				// 组的状态以子单最不可生单的状态为依据
				boolean canMake = (dispatchGroup.isCanMake() && singleDispatch.isCanMake());
				dispatchGroup.setCanMake(canMake);
				
				if(EmptyUtil.isEmpty(dispatchGroup.getMakeWarning())) {
					dispatchGroup.setMakeWarning(singleDispatch.getMakeWarning());
				}
				
				/** SKU需占用数量叠加 */
				Map<String, Integer> qtyMap = dispatchGroup.getNeedOccupySkuQtyMap();
				for(Map.Entry<String, Integer> qtyEntry : singleDispatch.getNeedOccupySkuQtyMap().entrySet()) {
					Integer total = qtyMap.get(qtyEntry.getKey());
					Integer quantity = qtyEntry.getValue();
					if(NullUtil.isNull(total)) {
						total = 0;
					}
					qtyMap.put(qtyEntry.getKey(), total + quantity);
				}
				
				/** 只要组中存在一个包裹可以跨板发就都可以跨板发 */
				boolean isCrossBoard = dispatchGroup.isCrossBoardPackage() || singleDispatch.isCrossBoardPackage();
				dispatchGroup.setCrossBoardPackage(isCrossBoard);
				
				dispatchGroup.setClearanceWay(singleDispatch.getClearanceWay());
				
			}
		}
		
		return new ArrayList<>(groupMap.values());
	}
	
	/**
	 * Builds a one-entry group from an entry by bean copy. It gives the group its own copy of the
	 * need map, so summing in groupForDispatched never alters the entry's map. It then adds the
	 * entry's package and marks the group auto-merged. Callers that need another origin reset
	 * autoMerge afterwards.
	 */
	private OpDispatchGroupVO buildDispatchGroup(OpDispatchSingleVO dispatchSingle) {
		
		OpDispatchGroupVO group = (OpDispatchGroupVO) BeanUtil.buildFrom(dispatchSingle, OpDispatchGroupVO.class);
		
		Map<String, Integer> needOccupySkuQtyMap = new HashMap<>(dispatchSingle.getNeedOccupySkuQtyMap());
		group.setNeedOccupySkuQtyMap(needOccupySkuQtyMap);
		
		// 可合并增加包裹
		group.joinPackage(dispatchSingle.getSoPackage());
		
		// 可合并单增加单据
		List<OpDispatchSingleVO> singleList = new ArrayList<>();
		singleList.add(dispatchSingle);
		group.setSingleDispatchList(singleList);
		
		group.setAutoMerge(true);
		
		return group;
	}
	
	/** 根据渠道、物理仓、商品状态、日期、承运商及收货信息生成合并分组的 key */
	@Override
	public String buildDispatchGroupKey(OpDispatchSingleVO dispatchSingle) {
		
		// Parts are concatenated with no separator, and optional parts are skipped when empty.
		// Dates are cut to the day, so packages planned at different times on one day share a key.
		// Example: channel C1, warehouse PW1, status 1, express type 3, member M1 and no other
		// parts give C1PW113M1.
		StringBuilder buff = new StringBuilder();
		buff.append(dispatchSingle.getChannelCode());				//渠道Code
		buff.append(dispatchSingle.getPhysicalWarehouseCode());		//物理仓
		buff.append(dispatchSingle.getCommodityStatus());			//商品状态
		
		if(NullUtil.isNotNull(dispatchSingle.getPlanedDeliveryDate())) {
			buff.append(DateUtil.format(dispatchSingle.getPlanedDeliveryDate(), "yyyy-MM-dd"));	//计划发货日期
		}
		
		if(NullUtil.isNotNull(dispatchSingle.getExpectReceiveDate())) {
			buff.append(DateUtil.format(dispatchSingle.getExpectReceiveDate(), "yyyy-MM-dd"));		//期待到时时间
		}
		
		if(EmptyUtil.isNotEmpty(dispatchSingle.getLimitDeliveryTimeDesc())) {
			buff.append(dispatchSingle.getLimitDeliveryTimeDesc());	//指定送达时间
		}
		
		if(NullUtil.isNotNull(dispatchSingle.getExpressType())) {
			buff.append(dispatchSingle.getExpressType());			//承运商类型，如顺丰
		}
		
		if(EmptyUtil.isNotEmpty(dispatchSingle.getMemberCode())) {
			buff.append(dispatchSingle.getMemberCode());			//会员
		}
		
		if(NullUtil.isNotNull(dispatchSingle.getDistrictId())) {
			buff.append(dispatchSingle.getDistrictId());			//区县Id
		}

		if(EmptyUtil.isNotEmpty(dispatchSingle.getAddress())) {
			buff.append(dispatchSingle.getAddress());				//收货地址
		}
		
		if(EmptyUtil.isNotEmpty(dispatchSingle.getReceiver())) {
			buff.append(dispatchSingle.getReceiver());				//收货人
		}
		
		if(EmptyUtil.isNotEmpty(dispatchSingle.getReceiverPhone())) {
			buff.append(dispatchSingle.getReceiverPhone());			//收货人电话
		}
		
		return buff.toString();
	}

	/**
	 * The order of the three steps is required. Warehouse allocation runs before the delivery type
	 * because the package is given the allocated physical warehouse before its express type is
	 * computed. Both run before grouping because the group key includes the physical warehouse and
	 * the express type.
	 */
	private List<OpDispatchGroupVO> processNotDispatch(List<OpDispatchSingleVO> dispatchSingleList, 
											Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap) {
		log.warn("------------------------------9");
		
		// 计算发货物理仓，库存不足的标记为不可生单
		List<OpDispatchSingleVO> dispatchList = computeDispatchPhyWhCodeForUnGroup(dispatchSingleList, phySkuStockMap);
		
		// 根据传入的发货物理仓确定发货方式
		computeDispatchSingleDeliveryType(dispatchList);
				
		return groupForNotDispatch(dispatchList);
	}

	/**
	 * Each group that already has a bill is allocated on its own. Any exception, including a stock
	 * shortage, turns that group into one not-makeable group carrying the exception message, while
	 * the other groups continue.
	 */
	private List<OpDispatchGroupVO> processDispatch(List<OpDispatchSingleVO> dispatchSingleList, 
													Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap) {
		
		List<OpDispatchGroupVO> groupList = groupForDispatched(dispatchSingleList);
		List<OpDispatchGroupVO> dispatchGroupList = new ArrayList<>();
		
		for(OpDispatchGroupVO dispatchGroup : groupList) {
			try{
				List<OpDispatchGroupVO> splitList = computePhyWhCodeForDispatched(dispatchGroup, phySkuStockMap);
				dispatchGroupList.addAll(splitList);
			} catch (Exception e) {
				e.printStackTrace();
				dispatchGroup.setCanMake(false);
				dispatchGroup.setMakeWarning(e.getMessage());
				dispatchGroupList.add(dispatchGroup);
				log.error(e.getMessage());
			}
		}
		
		return dispatchGroupList;
	}
	
	/**
	 * The cases are checked in this order. A non-makeable group passes through, and a preset
	 * physical warehouse is checked against that warehouse only. Otherwise candidates come from
	 * findCanDispatchPhyWhList: a group with no stock need takes its warehouse group's only
	 * physical warehouse, and a candidate covering everything wins, with its stock decremented. A
	 * shortage across all candidates flags the short packages and throws; anything else is split
	 * per warehouse.
	 */
	private List<OpDispatchGroupVO> computePhyWhCodeForDispatched(OpDispatchGroupVO dispatchGroup, Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap) {
		
		if(!dispatchGroup.isCanMake()) {	//不可生单
			return Collections.singletonList(dispatchGroup);
		}
		
		/** 支持指定物理仓发货 */
		if (EmptyUtil.isNotEmpty(dispatchGroup.getPhysicalWarehouseCode())) {
			return processPhyWhCodeExistForDispatched(dispatchGroup, phySkuStockMap);
		}
		
		//查询可发货物理仓
		List<WhPhysicalWarehouseVO> dispatchPhyWhList = findCanDispatchPhyWhList(dispatchGroup);
		if(EmptyUtil.isEmpty(dispatchPhyWhList)) {
			throw new OperationException("OP0004", "该发货单逻辑仓和区县ID没有可优先发货的物理仓");
		}
		
		Map<String, Integer> skuQuantityMap = dispatchGroup.getNeedOccupySkuQtyMap();

		//map 为空，则无需占用库存，取 JIT 店铺包裹的物理仓
		if(skuQuantityMap.isEmpty()) {
			
			// This test always passes here, because a group with a preset warehouse already
			// returned above.
			if (EmptyUtil.isEmpty(dispatchGroup.getPhysicalWarehouseCode())) {
				WhPhysicalWarehouseVO phyWh = getJitShopPackagePhyWh(dispatchGroup);
				dispatchGroup.setPhysicalWarehouseCode(phyWh.getCode());
			}
			
			return Collections.singletonList(dispatchGroup);
		}
		
		//计算包裹是否可以一次性全库存匹配所有物理仓, 即是计算包裹不拆分情况下的优先发货仓
		WhPhysicalWarehouseVO allMatchPhyWh = computeAllStockMatchPhyWh(skuQuantityMap, phySkuStockMap, dispatchPhyWhList, dispatchGroup.getCommodityStatus());
		if(NullUtil.isNotNull(allMatchPhyWh)) {
			dispatchGroup.setPhysicalWarehouseCode(allMatchPhyWh.getCode());
			return Collections.singletonList(dispatchGroup);
		}
		
		//确认可发货物理仓的库存是否不足
		boolean shortage = isPackageShortage(skuQuantityMap, phySkuStockMap, dispatchPhyWhList, dispatchGroup.getCommodityStatus());
		//库存不足则标记缺货包裹并抛出异常
		if(shortage) {
			// Each entry is checked on its own against the summed candidate stock, so only
			// packages that are short by themselves get isStock 1.
			for(OpDispatchSingleVO singleDispatch : dispatchGroup.getSingleDispatchList()) {
				boolean packageShortage = isPackageShortage(singleDispatch.getNeedOccupySkuQtyMap(), phySkuStockMap, dispatchPhyWhList, singleDispatch.getCommodityStatus());
				if(packageShortage) {
					singleDispatch.getSoPackage().setIsStock(1);
				}
			}
			throw new OperationException("OP0004", "库存不足！");
		}
		
		//按物理仓拆分发货单
		return dispatchGroupSplit(dispatchGroup, phySkuStockMap);
	}

	/**
	 * Checks the group's summed need against the preset warehouse's stock for the group's
	 * commodity status. On a shortage, each entry is checked alone against that warehouse and
	 * short packages are flagged before the throw. On success the stock is decremented, so later
	 * groups see less.
	 */
	private List<OpDispatchGroupVO> processPhyWhCodeExistForDispatched(OpDispatchGroupVO dispatchGroup, Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap) {
		
		Map<String, Integer> phyStockMap = getPhyWhSkuStockMap(phySkuStockMap, dispatchGroup.getPhysicalWarehouseCode(), dispatchGroup.getCommodityStatus());
		boolean shortage = !isAllStockEnough(dispatchGroup.getNeedOccupySkuQtyMap(), phyStockMap);
		if(shortage) {
			for(OpDispatchSingleVO singleDispatch : dispatchGroup.getSingleDispatchList()) {
				boolean packageShortage = isPackageShortage(singleDispatch.getNeedOccupySkuQtyMap(), phySkuStockMap, dispatchGroup.getPhysicalWarehouseCode(), singleDispatch.getCommodityStatus());
				if(packageShortage) {
					singleDispatch.getSoPackage().setIsStock(1);
				}
			}
			throw new OperationException("OP0004", "库存不足！");
		}

		decreasePhyWhSkuStock(phySkuStockMap, dispatchGroup.getPhysicalWarehouseCode(), dispatchGroup.getCommodityStatus(), dispatchGroup.getNeedOccupySkuQtyMap());
		return Collections.singletonList(dispatchGroup);
	}

	/**
	 * 尝试将发货单分割成可以匹配物理仓的组
	 */
	private List<OpDispatchGroupVO> dispatchGroupSplit(OpDispatchGroupVO dispatchGroup, 
													   Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap) {
		
		// Allocates each entry separately through computeSingleDispatchPhyWhCode, which may split
		// its package, then buckets the resulting entries by physical warehouse and turns each
		// bucket into a group. Only the first group visited keeps the original bill code; the
		// others get null, so processMakeOrder creates new bills for them. Which warehouse keeps
		// the code follows HashMap iteration order.
		Map<String, List<OpDispatchSingleVO>> phyWhSplitMap = new HashMap<>();
		
		for(OpDispatchSingleVO singleDispatch : dispatchGroup.getSingleDispatchList()) {
			List<OpDispatchSingleVO> singleList = computeSingleDispatchPhyWhCode(singleDispatch, phySkuStockMap);
			
			for(OpDispatchSingleVO single : singleList) {
				List<OpDispatchSingleVO> tmpList = phyWhSplitMap.get(single.getPhysicalWarehouseCode());
				if(NullUtil.isNull(tmpList)) {
					tmpList = new ArrayList<>();
					phyWhSplitMap.put(single.getPhysicalWarehouseCode(), tmpList);
				}
				tmpList.add(single);
			}
		}
		
		List<OpDispatchGroupVO> splitGroupList = new ArrayList<>();
		
		boolean isFirstGroup = true;
		for(List<OpDispatchSingleVO> splitSingleList : phyWhSplitMap.values()) {
			
			boolean isFirstSplit = true;
			OpDispatchGroupVO splitDispatch = null;

			for(OpDispatchSingleVO splitSingle : splitSingleList) {
				
				if(isFirstSplit) {
					// The first entry of a bucket seeds the group and later ones are appended;
					// every bucket holds at least one entry, so splitDispatch is set before it is
					// used.
					splitDispatch = buildDispatchGroup(splitSingle);
					isFirstSplit = false;
					continue;
				}
				
				//可合并增加包裹
				splitDispatch.joinPackage(splitSingle.getSoPackage());
				// 可合并单增加单据
				splitDispatch.getSingleDispatchList().add(splitSingle);
			}
			
			//第一个组保留发货单号，其它分割组清空发货单号
			if(isFirstGroup) {
				isFirstGroup = false;
			} else {
				splitDispatch.setCode(null);
			}
			
			splitGroupList.add(splitDispatch);
		}
		
		return splitGroupList;
	}
	
	/**
	 * 尝试将发货单分割成可以匹配物理仓的单
	 * @param dispatchSingleList 待处理的发货单
	 * @param phySkuStockMap 物理仓库存
	 * @return 分割后的发货单
 	 */
	private List<OpDispatchSingleVO> computeDispatchPhyWhCodeForUnGroup(List<OpDispatchSingleVO> dispatchSingleList, 
																		Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap) {

		// For each entry, a warehouse is allocated first, possibly splitting the package by stock,
		// and then cross-border packages are split by amount. An exception marks that entry not
		// makeable with the message and keeps it in the result. Decrements already applied to the
		// shared snapshot are not undone.
		List<OpDispatchSingleVO> singleList = new ArrayList<>();
		for (OpDispatchSingleVO dispatchSingle : dispatchSingleList) {

			try {
				List<OpDispatchSingleVO> splitList = computeSingleDispatchPhyWhCode(dispatchSingle, phySkuStockMap);
				splitList = computeSingleDispatchPackageAmount(splitList);
				singleList.addAll(splitList);
			} catch (Exception e) {
				e.printStackTrace();
				dispatchSingle.setCanMake(false);
				dispatchSingle.setMakeWarning(e.getMessage());
				singleList.add(dispatchSingle);
				log.error(e.getMessage());
			}
		}

		return singleList;
	}
	
	/**
	 * Recomputes the express type for makeable entries. It skips cross-border packages, packages
	 * with an assigned express, warehouse groups of type WAREHOUSE_NO and sales orders of type 11.
	 * On failure the express type falls back to the package's stored delivery info, and if that
	 * lookup also fails the entry becomes not makeable. Every failure is written through
	 * saveTmsLogException and to the error log.
	 */
	private void computeDispatchSingleDeliveryType(List<OpDispatchSingleVO> dispatchSingleList){
		for(OpDispatchSingleVO dispatchSingle : dispatchSingleList){
			if(!dispatchSingle.isCanMake()){
				continue;
			}
			OpSalesOrderVO salesOrder = dispatchSingle.getSalesOrder();
			WhWarehouseGroupVO whGroup = dispatchSingle.getWhGroup();
			if(dispatchSingle.isCrossBoardPackage()){
				continue;
			}
			/**已指定快递的包裹不重新计算快递类型
			 * */
			if(Boolean.TRUE.equals(dispatchSingle.getSoPackage().getIsAssignExpress())){
				continue;
			}
			if(WhWarehouseGroupVO.WAREHOUSE_NO.equals(whGroup.getType())){
				continue;
			}
			if(salesOrder.getSalesOrderType().equals(11)){
				continue;
			}
			try{
				OpSoPackageVO soPackage = dispatchSingle.getSoPackage();
				soPackage.setPhysicalWarehouseCode(dispatchSingle.getPhysicalWarehouseCode());
				Integer expressType = opSalesOrderInnerService.computePackageDeliveryTypeV2(salesOrder, 
						dispatchSingle.getSoPackage(), dispatchSingle.getMember());
				log.warn("------------------------------18返回的快递类型："+expressType);
				// A null result keeps the express type copied from the delivery info in
				// buildDispatchSingle.
				if(NullUtil.isNotNull(expressType)){
					dispatchSingle.setExpressType(expressType);
				}
			}catch(Exception e){
				OpSoPackageVO soPackage = dispatchSingle.getSoPackage();	
				
				try{
					OpSoPackageDeliveryInfo soPackageDeliveryInfo = opSalesOrderInnerService.findPackageDeliveryInfoByPackageId(soPackage.getId());
					if(soPackageDeliveryInfo != null) {
						dispatchSingle.setExpressType(soPackageDeliveryInfo.getExpressType());
					}
				}catch(Exception ee){
					dispatchSingle.setCanMake(false);
					dispatchSingle.setMakeWarning("改快递异常:"+e.getMessage());
				}
				
				String packageCode = soPackage.getCode();
				String errorMsg = e.getMessage();
				
				saveTmsLogException(packageCode, errorMsg);
				
				log.error(errorMsg);
			}
		}
	}
	/**
	 * Truncates the description to 500 characters and ignores any failure of the log call, so
	 * logging never interrupts allocation. Example: a 620-character message is stored as its first
	 * 500 characters.
	 */
	private void saveTmsLogException(String packageCode, String desc) {
		try {
			if(EmptyUtil.isNotEmpty(desc)) {
				if(desc.length() > 500) {
					desc = desc.substring(0, 500);
				}
			}
			tsTmsLogisticsCompanyService.saveTmsLogException(packageCode, desc);
		}catch(Exception e) {
			// 忽视
		}
	}
	
	


	
    /**  配单后按金额切包裹 */
    private List<OpDispatchSingleVO> computeSingleDispatchPackageAmount(List<OpDispatchSingleVO> dispatchSingleList){
        // Runs after warehouse allocation, and only makeable cross-border entries are checked. The
        // package total is the sum of each line's total price. Example: a total of 900 with
        // clearance way "2" is split, 900 with another way is not, and 5200 is split whatever the
        // way.
        List<OpDispatchSingleVO> disSingleList = new ArrayList<OpDispatchSingleVO>();
        
        for(OpDispatchSingleVO dispatchSingle : dispatchSingleList){
            if(!dispatchSingle.isCanMake()){
                // An entry that cannot be made is kept as it is and not split by amount.
                disSingleList.add(dispatchSingle);
                continue;
            }
            boolean isSplitPackage = false;
            if(dispatchSingle.isCrossBoardPackage()){
                OpSoPackageVO opSoPackageVO = dispatchSingle.getSoPackage();
                // 包裹中的Sku
                List<OpSoPackageSkuVO> opSoPackageSkuVOList = opSoPackageVO.getOpSoPackageSkuVOList();
                BigDecimal packageTotalAmount = new BigDecimal(0);
                // 计算包裹总金额
                for(OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuVOList){
                    packageTotalAmount = packageTotalAmount.add(opSoPackageSkuVO.getTotalPrice());
                }
                // 判断包裹需不需要切包裹
                // 1、不论什么报关方式超过5000都要切
                if(packageTotalAmount.compareTo(new BigDecimal(5000)) > 0){
                    isSplitPackage = true;
                }
                // 2、报关方式为"2"时，超过800切包裹
                if(dispatchSingle.getClearanceWay().equals("2")
                        && packageTotalAmount.compareTo(new BigDecimal(800)) > 0){
                    isSplitPackage = true;
                }
                // 需要切包裹
                if(isSplitPackage){
                    disSingleList.addAll(splitSingleDispatchByPackageAmount(dispatchSingle));
                }else{
                    disSingleList.add(dispatchSingle);
                }
            }else{
                disSingleList.add(dispatchSingle);
            }
        }
        return disSingleList;
    }

	

	/**
	 * 配发货仓，或根据现有库存，切包裹，重新配发货仓
	 * */
	private List<OpDispatchSingleVO> computeSingleDispatchPhyWhCode(OpDispatchSingleVO dispatchSingle,
			Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap){
		// Returns a list because one package may become several entries. Non-makeable entries pass
		// through, and a missing warehouse group throws. With no stock need, the group's single
		// physical warehouse is used when none is set, and a preset warehouse is checked and
		// decremented. Otherwise the first candidate that covers all SKUs wins. A shortage across
		// all candidates flags the package and throws, and anything else is split across
		// candidates.
		if(!dispatchSingle.isCanMake()){
			return Collections.singletonList(dispatchSingle);
		}

		if(NullUtil.isNull(dispatchSingle.getWhGroup())){
			throw new OperationException("OP0004", "逻辑仓未分组");
		}
		
		Map<String, Integer> skuQuantityMap = dispatchSingle.getNeedOccupySkuQtyMap();
		// The need map is empty when, for example, every line has zero quantity or is exempt under
		// isNoOccupy.
		if(skuQuantityMap.isEmpty()){
			if(EmptyUtil.isEmpty(dispatchSingle.getPhysicalWarehouseCode())){
				WhPhysicalWarehouseVO phyWh = getJitShopPackagePhyWh(dispatchSingle);
				dispatchSingle.setPhysicalWarehouseCode(phyWh.getCode());
			}
				
			return Collections.singletonList(dispatchSingle);
		}

		if(EmptyUtil.isNotEmpty(dispatchSingle.getPhysicalWarehouseCode())){
			return processPhyWhCodeExist(dispatchSingle, phySkuStockMap);
		}
		
		//没有指定发货物理仓，就要分配发货仓
		List<WhPhysicalWarehouseVO> dispatchPhyWhList = findCanDispatchPhyWhList(dispatchSingle);
		if(EmptyUtil.isEmpty(dispatchPhyWhList)){
			throw new OperationException("OP0004", "该包裹逻辑仓和区县ID没有可优先发货的物理仓");
		}
		
		WhPhysicalWarehouseVO allMatchPhyWh = 
				computeAllStockMatchPhyWh(skuQuantityMap, phySkuStockMap, dispatchPhyWhList, dispatchSingle.getCommodityStatus());
		
		if(NullUtil.isNotNull(allMatchPhyWh)){
			dispatchSingle.setPhysicalWarehouseCode(allMatchPhyWh.getCode());
			return Collections.singletonList(dispatchSingle);
		}
		
		boolean shortage = isPackageShortage(skuQuantityMap, phySkuStockMap, dispatchPhyWhList, dispatchSingle.getCommodityStatus());

		if(shortage){
			// Shortage is flagged on both the entry and its package (isStock 1) before the throw;
			// the caller turns the exception into a not-makeable entry.
			dispatchSingle.setShortage(true);
			dispatchSingle.getSoPackage().setIsStock(1);
			throw new OperationException("OP0004", "库存不足！");
		}
		
		return splitSingleDispatch(dispatchSingle, dispatchPhyWhList, phySkuStockMap);
	}
	
	/**
	 * Used when a package needs no stock: the warehouse group must relate exactly one physical
	 * warehouse, or the call throws. Example: a group with PW1 and PW2 throws, while a group with
	 * only PW1 returns PW1.
	 */
	private WhPhysicalWarehouseVO getJitShopPackagePhyWh(OpDispatchSingleVO dispatchSingle) {
		WhWarehouseGroupVO whGroup = dispatchSingle.getWhGroup();
		List<WhPhysicalWarehouseVO> dispatchPhyWhList = whGroup.getRelatePhysicalWarehouses();
		if(EmptyUtil.isEmpty(dispatchPhyWhList) || dispatchPhyWhList.size() > 1) {
			throw new OperationException("OP0004", "没有找到发货物理仓或找到多个发货物理仓");
		}
		return dispatchPhyWhList.get(0);
	}
	/**
	 * Group form of the same rule, reading the group's warehouse group.
	 */
	private WhPhysicalWarehouseVO getJitShopPackagePhyWh(OpDispatchGroupVO dispatchGroup) {
		WhWarehouseGroupVO whGroup = dispatchGroup.getWhGroup();
		List<WhPhysicalWarehouseVO> dispatchPhyWhList = whGroup.getRelatePhysicalWarehouses();
		if(EmptyUtil.isEmpty(dispatchPhyWhList) || dispatchPhyWhList.size() > 1) {
			throw new OperationException("OP0004", "没有找到发货物理仓或找到多个发货物理仓");
		}
		return dispatchPhyWhList.get(0);
	}


	/**
	 * 已指定发货物理仓
	 * */
	private List<OpDispatchSingleVO> processPhyWhCodeExist(OpDispatchSingleVO dispatchSingle,
			Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap){
		
		// The preset warehouse must cover the whole need for the entry's commodity status, with no
		// fallback to other warehouses and no splitting. Stock is decremented only after the check
		// passes.
		Map<String, Integer> skuQuantityMap = dispatchSingle.getNeedOccupySkuQtyMap(); //包裹中占用的SKU
		Map<String, Integer> phyStockMap = getPhyWhSkuStockMap(phySkuStockMap, 
				dispatchSingle.getPhysicalWarehouseCode(), dispatchSingle.getCommodityStatus());
		
		boolean shortage = !isAllStockEnough(skuQuantityMap, phyStockMap); //判断包裹中占用的sku是否全部够，不够就是缺货。
		if(shortage){
			dispatchSingle.getSoPackage().setIsStock(1);
			throw new OperationException("OP0004", "库存不足！");
		}
		decreasePhyWhSkuStock(phySkuStockMap, dispatchSingle.getPhysicalWarehouseCode(), dispatchSingle.getCommodityStatus(), skuQuantityMap);

		return Collections.singletonList(dispatchSingle);
	}


	/**
	 * 按金额切包裹，通过OpSoPackageInfoVO的used标记保证每件商品只分配一次
	 */
	private List<OpDispatchSingleVO> splitSingleDispatchByPackageAmount(OpDispatchSingleVO dispatchSingle){
		// Splits one cross-border package by unit price. Lines are expanded into one item per
		// unit, packed greedily under the cap by getNeedSplitPackageList, and every group except
		// the last becomes a split request. The last group stays in the original package. Split
		// packages get the original's physical warehouse, are reloaded with the original and
		// rebuilt as occupied entries, reusing the original entry's status, group, order, member,
		// SKU map and config.
		List<OpSplitPackageVO> finalSplitPackageList = new ArrayList<OpSplitPackageVO>();
		Map<String,String> packagePhyWhMap = new HashMap<String,String>();
		if(dispatchSingle.isCrossBoardPackage()){
			OpSoPackageVO opSoPackageVO = dispatchSingle.getSoPackage();
			// 加入原包裹的code
			packagePhyWhMap.put(opSoPackageVO.getCode(), dispatchSingle.getPhysicalWarehouseCode());
			// 包裹中的Sku
			List<OpSoPackageSkuVO> opSoPackageSkuVOList = opSoPackageVO.getOpSoPackageSkuVOList();
			// 计算包裹总金额
			BigDecimal packageSkuTotalAmount = new BigDecimal(0);
			for(OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuVOList){
				packageSkuTotalAmount = packageSkuTotalAmount.add(opSoPackageSkuVO.getTotalPrice());
			}
			// 需要拆分的包裹信息VO
            List<OpSoPackageInfoVO> opSoPackageInfoVOList = new ArrayList<OpSoPackageInfoVO>();
			// 需要拆分包裹的情况
			if( (dispatchSingle.getClearanceWay().equals("2") && packageSkuTotalAmount.compareTo(new BigDecimal(800)) > 0)
					|| packageSkuTotalAmount.compareTo(new BigDecimal(5000)) > 0 ){
				// 按件展开需要拆包裹的Sku
	            for(OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuVOList){
	                 Integer quantity = opSoPackageSkuVO.getQuantity();
	                 for(int i = 0;i < quantity;i++){
	                    OpSoPackageInfoVO opSkuVO = new OpSoPackageInfoVO(opSoPackageSkuVO.getId(),opSoPackageSkuVO.getSkuCode(),opSoPackageSkuVO.getUnitPrice(),false);
	                    opSoPackageInfoVOList.add(opSkuVO);
	                 }
	            }
	    		// Example: a line with quantity 3 and unit price 100 becomes three items priced
	    		// 100, each tied to the same package line id and initially unused.
	    		if(CollectionUtils.isNotEmpty(opSoPackageInfoVOList)){
    		        // 需要拆分的包裹列表
    	            List<List<OpSoPackageInfoVO>> needSplitPackageList = getNeedSplitPackageList(opSoPackageInfoVOList, dispatchSingle);
    	            // 获得最终切包裹的结果，有几个单子就切几个并控制发货仓
    				if(CollectionUtils.isNotEmpty(needSplitPackageList)){
    					finalSplitPackageList = getFinalSplitPackageList(
    				                needSplitPackageList, opSoPackageVO, dispatchSingle, opSoPackageSkuVOList);
    				}
	    		}
			}
		}
        // With no split requests, packagePhyWhMap holds only the original code, so only the
        // original package is reloaded and rebuilt.
        List<OpSoPackageVO> finalSplitedPackageList = opSalesOrderInnerService.splitPackageNew(finalSplitPackageList, false);
        splitPackageLog(finalSplitedPackageList);
		for(OpSoPackageVO splitedPackage : finalSplitedPackageList){
			packagePhyWhMap.put(splitedPackage.getCode(),splitedPackage.getPhysicalWarehouseCode());
		}
    	List<String> finalCodes = new ArrayList<String>(packagePhyWhMap.keySet());
    	// Reloading reads the packages as stored after splitting, and each reloaded package is
    	// given the physical warehouse recorded for its code.
    	List<OpSoPackageVO> finalPackageList = findSoPackageVOByCodes(finalCodes,true,true);
    	List<OpDispatchSingleVO> rtList = new ArrayList<OpDispatchSingleVO>();
    	for(OpSoPackageVO splitedPackage : finalPackageList){
			String expectPhysicalWarehouseCode = packagePhyWhMap.get(splitedPackage.getCode());
			splitedPackage.setPhysicalWarehouseCode(expectPhysicalWarehouseCode);
			splitedPackage.setPackageOccupyed(true);
			OpDispatchSingleVO splitDispatchSingle = buildSinglePackageDispatchGroup(splitedPackage, dispatchSingle.getCommodityStatus(), dispatchSingle.getWhGroup(),
                    dispatchSingle.getSalesOrder(), dispatchSingle.getMember(), dispatchSingle.getSkuMap(), dispatchSingle.getMakeOrderConfig());
    		rtList.add(splitDispatchSingle);
    	}
		return rtList;
	}


	/**
	 * Greedy packing. Items are sorted by OpSoPackageInfoVO's natural order, each unused item
	 * opens a group, and later unused items join while the total stays at or below the cap (800
	 * for clearance way "2", 5000 otherwise). An item priced at or above the cap stays alone.
	 * Example with cap 800 and sorted prices 500, 400, 300, 200: 400 would make 900 and is
	 * skipped, 300 joins at 800, and 200 would exceed. Then 400 opens a second group, and 200
	 * joins at 600.
	 */
	private List<List<OpSoPackageInfoVO>> getNeedSplitPackageList(List<OpSoPackageInfoVO> opSoPackageInfoVOList,OpDispatchSingleVO dispatchSingle) {
	    List<List<OpSoPackageInfoVO>> needSplitPackageList = new ArrayList<List<OpSoPackageInfoVO>>();
        BigDecimal totalPrice = BigDecimal.ZERO;
        BigDecimal packagePrice = BigDecimal.ZERO;
        // 需要拆开的包裹上限的金额
        if(dispatchSingle.getClearanceWay().equals("2")){
            packagePrice = new BigDecimal(800);
        }else{
            packagePrice = new BigDecimal(5000);
        }
        Collections.sort(opSoPackageInfoVOList);
        for(int i=0;i<opSoPackageInfoVOList.size();i++){
            OpSoPackageInfoVO opSoPackageInfoVO = opSoPackageInfoVOList.get(i);
            // 未被处理过
            if(!opSoPackageInfoVO.isUsed()){
                totalPrice = opSoPackageInfoVO.getUnitPrice();  // 一个新包裹
                List<OpSoPackageInfoVO> pl = new ArrayList<OpSoPackageInfoVO>();
                pl.add(opSoPackageInfoVO);
                needSplitPackageList.add(pl);
                if(totalPrice.compareTo(packagePrice) > 0 || totalPrice.compareTo(packagePrice) == 0){
                    // 没有需要匹配价格的
                }else{
                    for(int j = (i + 1);j < opSoPackageInfoVOList.size();j++){
                        OpSoPackageInfoVO nextOpSoPackageInfoVO = opSoPackageInfoVOList.get(j);
                        if(!nextOpSoPackageInfoVO.isUsed()){
                            if(nextOpSoPackageInfoVO.getUnitPrice().compareTo(new BigDecimal(0)) == 0){
                                // 如果是0，那就不用匹配了
                                nextOpSoPackageInfoVO.setUsed(true);
                                needSplitPackageList.get(0).add(nextOpSoPackageInfoVO);
                            }else{
                                // 判断是否可以匹配
                                if((totalPrice.add(nextOpSoPackageInfoVO.getUnitPrice()).compareTo(packagePrice) < 0 || totalPrice.add(nextOpSoPackageInfoVO.getUnitPrice()).compareTo(packagePrice) == 0)){
                                    nextOpSoPackageInfoVO.setUsed(true);
                                    pl.add(nextOpSoPackageInfoVO);
                                    totalPrice = totalPrice.add(nextOpSoPackageInfoVO.getUnitPrice());
                                }
                            }
                        }
                    }
                }
            }
        }
        return needSplitPackageList;
    }
	
    /**
     * Turns every group except the last into one split request for the original package, keeping
     * its physical warehouse. Each request lists every line of the package with the count of that
     * line's items in the group, or zero. Example: with lines L1 and L2 and a group holding two L1
     * items, the request has L1 quantity 2 and L2 quantity 0.
     */
    private List<OpSplitPackageVO> getFinalSplitPackageList(List<List<OpSoPackageInfoVO>> needSplitPackageList, OpSoPackageVO opSoPackageVO, OpDispatchSingleVO dispatchSingle, List<OpSoPackageSkuVO> opSoPackageSkuVOList) {
        List<OpSplitPackageVO> finalSplitPackageList = new ArrayList<OpSplitPackageVO>();
        for(int k=0;k<needSplitPackageList.size();k++){     
            // 最后一组留在原包裹中，不再拆分
            if((k + 1) == needSplitPackageList.size()){
            }else{
                // 拆分包裹的List
                List<OpSoPackageInfoVO> myList = needSplitPackageList.get(k);
                OpSplitPackageVO opSplitPackage = new OpSplitPackageVO();
                opSplitPackage.setPackageId(opSoPackageVO.getId());
                opSplitPackage.setPackageCode(opSoPackageVO.getCode());
                // 记录拆分包裹的发货仓
                opSplitPackage.setExpectPhysicalWarehouseCode(dispatchSingle.getPhysicalWarehouseCode());
                List<OpSoPackageSkuVO> splitPackageSkuList = new ArrayList<OpSoPackageSkuVO>();
                for(OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuVOList){   
                    OpSoPackageSkuVO packageSku = new OpSoPackageSkuVO();
                    packageSku.setId(opSoPackageSkuVO.getId());
                    packageSku.setSkuCode(opSoPackageSkuVO.getSkuCode());
                    packageSku.setQuantity(0);
                    Long skuId = opSoPackageSkuVO.getId();
                    Integer quantity = 0;
                    for(int m=0;m<myList.size();m++){
                        OpSoPackageInfoVO opSoPackageInfoVO = myList.get(m);
                        if(skuId.equals(opSoPackageInfoVO.getPackageSkuId())){  
                            // Incrementing and setting on each match counts how many of the
                            // group's items belong to this line.
                            packageSku.setQuantity(++quantity);
                        }
                    }     
                    splitPackageSkuList.add(packageSku); 
                }
                opSplitPackage.setSplitPackageSkuVOList(splitPackageSkuList);
                finalSplitPackageList.add(opSplitPackage);
            }
        }
        return finalSplitPackageList;
    }

    /**
     * Splits a package across candidate warehouses by stock. splitPackageSkuQuantity gives
     * per-warehouse SKU amounts, and each warehouse's amounts are decremented from the snapshot.
     * The first map entry, in HashMap order, stays in the original package, and every other
     * warehouse becomes a split request with those quantities. Split packages are logged, then
     * everything is reloaded and rebuilt as occupied entries carrying their allocated warehouse.
     */
    private List<OpDispatchSingleVO> splitSingleDispatch(OpDispatchSingleVO dispatchSingle, List<WhPhysicalWarehouseVO> dispatchPhyWhList, Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap) {
        Map<String, Map<String, Integer>> splitQuantityMap = splitPackageSkuQuantity(dispatchSingle, dispatchPhyWhList, phySkuStockMap);

        Map<String, String> packagePhyWhMap = new HashMap<String, String>();
        int index = 0;
        OpSoPackageVO soPackage = dispatchSingle.getSoPackage();
        List<OpSoPackageSkuVO> opSoPackageSkuVOList = soPackage.getOpSoPackageSkuVOList();
        List<OpSplitPackageVO> splitPackageList = new ArrayList<OpSplitPackageVO>();
        for (Map.Entry<String, Map<String, Integer>> phyWhEntry : splitQuantityMap.entrySet()) {
            String phyWhCode = phyWhEntry.getKey();
            Map<String, Integer> skuUsedMap = phyWhEntry.getValue();
            //按物理仓，减少物理仓可用库存
            decreasePhyWhSkuStock(phySkuStockMap, phyWhCode, dispatchSingle.getCommodityStatus(), skuUsedMap);
            
            if (index == 0) {
                index ++;
                packagePhyWhMap.put(soPackage.getCode(), phyWhCode);
                continue;
            }
            
            //按物理仓split
            OpSplitPackageVO opSplitPackage = new OpSplitPackageVO();
            opSplitPackage.setPackageId(soPackage.getId());
            opSplitPackage.setPackageCode(soPackage.getCode());
            opSplitPackage.setExpectPhysicalWarehouseCode(phyWhCode);
            
            List<OpSoPackageSkuVO> splitPackageSkuList = new ArrayList<OpSoPackageSkuVO>();
            for (Map.Entry<String, Integer> skuQuantityEntry : skuUsedMap.entrySet()) {
                OpSoPackageSkuVO packageSku = new OpSoPackageSkuVO();
                // The split line's id is taken from the first package line with the same SKU code;
                // when none matches, the id stays unset.
                for (OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuVOList) {
                    if (skuQuantityEntry.getKey().equals(opSoPackageSkuVO.getSkuCode())) {
                        packageSku.setId(opSoPackageSkuVO.getId());
                        break;
                    }
                }
                packageSku.setSkuCode(skuQuantityEntry.getKey());
                packageSku.setQuantity(skuQuantityEntry.getValue());
                splitPackageSkuList.add(packageSku);
            }
            opSplitPackage.setSplitPackageSkuVOList(splitPackageSkuList);
            splitPackageList.add(opSplitPackage);
        }
        List<OpSoPackageVO> splitedPackageList = opSalesOrderInnerService.splitPackageNew(splitPackageList, false);
        splitPackageLog(splitedPackageList);
        for (OpSoPackageVO splitedPackage : splitedPackageList) {
            packagePhyWhMap.put(splitedPackage.getCode(), splitedPackage.getPhysicalWarehouseCode());
        }

        //以上拆包后的结果，重新查询出结果
        List<String> codes = new ArrayList<String>(packagePhyWhMap.keySet());
        List<OpSoPackageVO> packageList = findSoPackageVOByCodes(codes, true, true);
        List<OpDispatchSingleVO> rtList = new ArrayList<OpDispatchSingleVO>();
        for (OpSoPackageVO splitedPackage : packageList) {
            String expectPhysicalWarehouseCode = packagePhyWhMap.get(splitedPackage.getCode());
            splitedPackage.setPhysicalWarehouseCode(expectPhysicalWarehouseCode);
            splitedPackage.setPackageOccupyed(true);//拆包中已经占用了库存
            
                        
            OpDispatchSingleVO splitDispatchSingle = this.buildSinglePackageDispatchGroup(
                    splitedPackage, dispatchSingle.getCommodityStatus(), dispatchSingle.getWhGroup(), 
                    dispatchSingle.getSalesOrder(), dispatchSingle.getMember() ,dispatchSingle.getSkuMap(),dispatchSingle.getMakeOrderConfig());// 此处发货地和拆包前相同
            rtList.add(splitDispatchSingle);
        }
        return rtList;
    }


    /**
     * Entry and group forms both delegate to the four-argument version, passing clearance way,
     * cross-border flag, district and the warehouse group's related physical warehouses.
     */
    private List<WhPhysicalWarehouseVO> findCanDispatchPhyWhList(OpDispatchSingleVO dispatchSingle) {
        WhWarehouseGroupVO whGroup = dispatchSingle.getWhGroup();

        return findCanDispatchPhyWhList(dispatchSingle.getClearanceWay(), dispatchSingle.getCrossBorderFlag(), dispatchSingle.getDistrictId(), whGroup.getRelatePhysicalWarehouses());
    }
    
    private List<WhPhysicalWarehouseVO> findCanDispatchPhyWhList(OpDispatchGroupVO dispatchGroup) {
        WhWarehouseGroupVO whGroup = dispatchGroup.getWhGroup();

        return findCanDispatchPhyWhList(dispatchGroup.getClearanceWay(), dispatchGroup.getCrossBorderFlag(), dispatchGroup.getDistrictId(), whGroup.getRelatePhysicalWarehouses());
    }
    
    /**
     * Builds one entry per package and partitions the entries by whether the package already has a
     * dispatch bill code. checkPackageOccupyed must run first, because each entry's makeability
     * reads the occupied flag it sets. For each package, the logical warehouse supplies the
     * commodity status and warehouse group, and the sales order supplies the member. Packages with
     * express type EXPRESS_TYPE_SHOP in a WAREHOUSE_YES group are then blocked from making and
     * joining, as are makeable packages whose warehouse-modified flag is NO.
     */
    private Map<Boolean, List<OpDispatchSingleVO>> buildSinglePackageDispatchGroup(List<OpSoPackageVO> packageList, Map<String, PcsSkuVO> skuMap, Map<String, WhWarehouseGroupVO> whGroupMap, Map<String, WhWarehouseVO> whMap, Map<String, MemberVO> memberMap, Map<Long, OpSalesOrderVO> salesOrderMap) {
        OpAutoMakeOrderConfigVO makeOrderConfig = findAutoMakeConfig();
        checkPackageOccupyed(packageList, skuMap, salesOrderMap, whGroupMap);

        Map<Boolean, List<OpDispatchSingleVO>> map = new HashMap<Boolean, List<OpDispatchSingleVO>>();
        List<OpDispatchSingleVO> list = null;
        Boolean isDispatched = null;
        for (OpSoPackageVO soPackage : packageList) {
            isDispatched = false;
            if (EmptyUtil.isNotEmpty(soPackage.getDispatchBillCode())) {
                isDispatched = true;
            }
            list = map.get(isDispatched);
            if (NullUtil.isNull(list)) {
                list = new ArrayList<OpDispatchSingleVO>();
                map.put(isDispatched, list);
            }

            WhWarehouseVO wh = whMap.get(soPackage.getDispatchWarehouseCode());
            Integer commodityStatus = wh.getCommodityStatus();

            WhWarehouseGroupVO whGroup = whGroupMap.get(wh.getCode());
            OpSalesOrderVO salesOrder = salesOrderMap.get(soPackage.getSalesOrderId());
            MemberVO member = memberMap.get(salesOrder.getMemberCode());

            OpDispatchSingleVO dispatchSingle = this.buildSinglePackageDispatchGroup(
                    soPackage, commodityStatus, whGroup, salesOrder, member,skuMap, makeOrderConfig);

            //店送物理仓单子禁止制单
            if(OpSoPackageDeliveryInfo.EXPRESS_TYPE_SHOP.equals(soPackage.getExpressType()) && WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType())){
                dispatchSingle.setCanMake(false);
                dispatchSingle.setCanJoin(false);
                dispatchSingle.setMakeWarning("店送订单不能在物理仓发货");
            }

            //转仓预处理异常单子禁止制单
            if(dispatchSingle.isCanMake() && YesOrNoEnum.NO.getCode().equals(soPackage.getPackageWarehouseModified())){
                dispatchSingle.setCanMake(false);
                dispatchSingle.setCanJoin(false);
                dispatchSingle.setMakeWarning("转仓预处理失败!");
            }

            list.add(dispatchSingle);

        }

        return map;
    }
    
    /**
     * Starts from the package's own makeable flag and warning; an unoccupied package then cannot
     * be made or joined, and any existing warning is kept. The member code comes from the sales
     * order and falls back to the package code. Any exception while deriving flags, need
     * quantities or mergeability, such as an unknown SKU, makes the entry not makeable with a
     * generic warning.
     */
    private OpDispatchSingleVO buildSinglePackageDispatchGroup(OpSoPackageVO soPackage, Integer commodityStatus, WhWarehouseGroupVO whGroup, OpSalesOrderVO salesOrder, MemberVO member, Map<String, PcsSkuVO> skuMap, OpAutoMakeOrderConfigVO makeOrderConfig) {

        OpDispatchSingleVO dispatchSingle = buildDispatchSingle(soPackage);
        dispatchSingle.setSoPackage(soPackage);
        dispatchSingle.setCanMake(soPackage.isCanMake());
        dispatchSingle.setMakeWarning(soPackage.getMakeWaring());
        dispatchSingle.setSkuMap(skuMap);
        if (!soPackage.isPackageOccupyed()) {
            dispatchSingle.setCanMake(false);
            dispatchSingle.setCanJoin(false);
            if (EmptyUtil.isEmpty(dispatchSingle.getMakeWarning())) {
                dispatchSingle.setMakeWarning("包裹未占用");
            }
        }
        dispatchSingle.setCommodityStatus(commodityStatus);
        dispatchSingle.setWhGroup(whGroup);
        dispatchSingle.setSalesOrder(salesOrder);
        dispatchSingle.setMember(member);
        dispatchSingle.setMemberCode(salesOrder.getMemberCode()); //会员编码
        if (EmptyUtil.isEmpty(salesOrder.getMemberCode())){//如果会员为空,则设置为包裹编码
            dispatchSingle.setMemberCode(soPackage.getCode());
        }
        try {
            computeDispatchSingleProps(dispatchSingle, soPackage, skuMap, whGroup);


            //需要占用的库存
            List<OpSoPackageSkuVO> packageSkuList = soPackage.getOpSoPackageSkuVOList();
            if (EmptyUtil.isNotEmpty(packageSkuList)) {
                Map<String, Integer> skuQtyMap = findNeedComputeSkuQuantityMap(packageSkuList, skuMap, whGroup);
                dispatchSingle.setNeedOccupySkuQtyMap(skuQtyMap);
            }
    
            dispatchSingle.setMakeOrderConfig(makeOrderConfig);
            
            //设置包裹最终是否可以合并制单，
            //1.包裹本身支持可合单。2.配置决定此种包裹可合单。3.包裹所属订单可合单
            if (dispatchSingle.isCanJoin()) {
                // Mergeability is evaluated only while the entry is still joinable, so the
                // configuration can never lift a restriction set by the package or its warehouse
                // group.
                boolean canMerge = isPackageCanMerge(dispatchSingle, salesOrder, makeOrderConfig);
                dispatchSingle.setCanJoin(canMerge);
            }
        } catch (Exception e) {
            //任何字段设置异常时，包裹都认为是不可制单。
            dispatchSingle.setCanMake(false);
            if (EmptyUtil.isEmpty(dispatchSingle.getMakeWarning())) {
                dispatchSingle.setMakeWarning("包裹数据异常");
            }
        }
        
        return dispatchSingle;
    }
    
    //制单配置中，相关的包裹或订单属性，只有配置为可合（1）才可合
    private boolean makeOrderFlagCanMerge(Integer flag) {
        // Example: a null or 0 flag blocks merging, and only 1 allows it.
        return NullUtil.isNotNull(flag) && 1 == flag;
    }
    /**
     * Starts from the entry's joinability and the global autoMergeOrder. Each package kind the
     * entry belongs to (presale, JIT, custom, big furniture, cross-border) must then be allowed by
     * its own flag, and the sales-order checks run last, only when everything else allows.
     * Example: a presale JIT entry with autoMergeOrder 1, presaleFlag 1 and isJit 0 cannot join.
     */
    private boolean isPackageCanMerge(OpDispatchSingleVO dispatchSingle, OpSalesOrderVO salesOrder, OpAutoMakeOrderConfigVO makeOrderConfig) {
        boolean canJoin = dispatchSingle.isCanJoin();
        canJoin = canJoin && makeOrderFlagCanMerge(makeOrderConfig.getAutoMergeOrder());
        
        if (canJoin && dispatchSingle.isPresales()) canJoin = makeOrderFlagCanMerge(makeOrderConfig.getPresaleFlag());
        if (canJoin && dispatchSingle.isJitPackage()) canJoin = makeOrderFlagCanMerge(makeOrderConfig.getIsJit());
        if (canJoin && dispatchSingle.isCustomPackage()) canJoin = makeOrderFlagCanMerge(makeOrderConfig.getIsCustomize());
        if (canJoin && dispatchSingle.isBigFurniture()) canJoin = makeOrderFlagCanMerge(makeOrderConfig.getIsBigFurniture());
        if (canJoin && dispatchSingle.isCrossBoardPackage()) canJoin = makeOrderFlagCanMerge(makeOrderConfig.getIsCrossBorder());
        
        return canJoin && isOrderCanMerge(salesOrder, makeOrderConfig);
    }

    /**
     * All three must hold: the order's channel, sales order type and order type must each be in
     * the configured lists, and a null order type is compared as 0. Because isPackageCanMerge
     * short-circuits, these lists are read only when merging is otherwise allowed.
     */
    private boolean isOrderCanMerge(OpSalesOrderVO salesOrder, OpAutoMakeOrderConfigVO makeOrderConfig) {
        List<String> channelCodes = makeOrderConfig.getChannelCodes();
        List<Integer> salesOrderTypeList = makeOrderConfig.getSalesOrderTypes();
        List<Integer> orderTypeList = makeOrderConfig.getOrderTypes();

        Integer orderType = 0;
        if(NullUtil.isNotNull(salesOrder.getOrderType())){
            orderType = salesOrder.getOrderType();
        }
        return channelCodes.contains(salesOrder.getChannelCode()) && salesOrderTypeList.contains(salesOrder.getSalesOrderType()) && orderTypeList.contains(orderType);
    }
    
    /**
     * Kind flags are only raised here, so one that is already true stays true, and canJoin can
     * only be lowered: it becomes false unless the warehouse group type is WAREHOUSE_YES. Custom
     * means any SKU with canCustomize 1, cross-border comes from the sales order flag, JIT from
     * any JIT line and big furniture from PACKAGE_TYPE_7. The package's clearance way overrides
     * the entry's only when present.
     */
    private void computeDispatchSingleProps(OpDispatchSingleVO dispatchSingle, OpSoPackageVO soPackage, Map<String, PcsSkuVO> skuMap, WhWarehouseGroupVO whGroup) {
        boolean isCustom = isCustomPackage(soPackage, skuMap);
        boolean isCrossBoard = isCrossBoardPackage(dispatchSingle.getSalesOrder());
        boolean isJit = isJitPackage(soPackage);
        boolean isBigFurniture = OpSoPackage.PACKAGE_TYPE_7.equals(soPackage.getPackageType());
        
        boolean canJoin = WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType()) ? true : false; 
        
        if (!dispatchSingle.isBigFurniture()) dispatchSingle.setBigFurniture(isBigFurniture);
        if (!dispatchSingle.isCustomPackage()) dispatchSingle.setCustomPackage(isCustom);
        if (!dispatchSingle.isCrossBoardPackage()) dispatchSingle.setCrossBoardPackage(isCrossBoard);
        if (!dispatchSingle.isJitPackage()) dispatchSingle.setJitPackage(isJit);
        if (dispatchSingle.isCanJoin()) dispatchSingle.setCanJoin(canJoin);
        if (EmptyUtil.isNotEmpty(soPackage.getClearanWay())) dispatchSingle.setClearanceWay(soPackage.getClearanWay());
    }
    
    /**
     * True when the planned delivery date lies in a fixed window built from literal calendar
     * values, start inclusive and end exclusive. Both bounds carry the current time of day,
     * because Calendar.getInstance starts from now and set changes only year, month and day.
     */
    private boolean isUpdateExpressForSF(OpSoPackageVO soPackage) {
        Calendar start = Calendar.getInstance();
        start.set(2019, 7, 1);
        Calendar end = Calendar.getInstance();
        end.set(2019, 7, 8);
        Calendar.getInstance();
        if (soPackage.getPlanedDeliveryDate().getTime() >= start.getTime().getTime() && soPackage.getPlanedDeliveryDate().getTime() < end.getTime().getTime()) {
            return true;
        }
        return false;
    }
    
    /**
     * Copies the delivery info and package fields into a new entry, taking the physical warehouse
     * and bill code as they stand on the package. When the delivery express type is 2 and
     * isUpdateExpressForSF holds, the type becomes 12. The change is pushed through
     * modifyDispatchBillFetchOtherPackByPack, and the delivery info is reloaded before copying.
     * Packages marked not mergeable cannot join, and a package with no lines cannot be made.
     */
    private OpDispatchSingleVO buildDispatchSingle(OpSoPackageVO soPackage) {
        OpSoPackageDeliveryInfoVO packageDeliveryInfo = soPackage.getOpSoPackageDeliveryInfo();
        if (NullUtil.isNotNull(packageDeliveryInfo) && packageDeliveryInfo.getExpressType().intValue() == 2 && isUpdateExpressForSF(soPackage)) {
            Integer expressType = 12;
            packageDeliveryInfo.setExpressType(expressType);
            opDispatchBillService.modifyDispatchBillFetchOtherPackByPack((OpSoPackage) BeanUtil.buildFrom(soPackage, OpSoPackage.class), (OpSoPackageDeliveryInfo) BeanUtil.buildFrom(packageDeliveryInfo, OpSoPackageDeliveryInfo.class), null);
            packageDeliveryInfo = opSalesOrderInnerService.findSoPackageDeliveryInfoVOByPackageId(soPackage.getId());
            soPackage.setOpSoPackageDeliveryInfo(packageDeliveryInfo);
        }
        
        OpDispatchSingleVO dispatchSingle = new OpDispatchSingleVO();
        if (NullUtil.isNotNull(packageDeliveryInfo)) {
            BeanUtils.copyProperties(packageDeliveryInfo, dispatchSingle);
        }

        dispatchSingle.setPhysicalWarehouseCode(soPackage.getPhysicalWarehouseCode());//默认值
        dispatchSingle.setCode(soPackage.getDispatchBillCode());
        dispatchSingle.setChannelCode(soPackage.getChannelCode());
        dispatchSingle.setPlanedDeliveryDate(soPackage.getPlanedDeliveryDate());
        dispatchSingle.setExpectReceiveDate(soPackage.getExpectReceiveDate());
        dispatchSingle.setLimitDeliveryTimeDesc(soPackage.getLimitDeliveryTimeDesc());
        dispatchSingle.setDeliveryType(soPackage.getDeliveryType());
        dispatchSingle.setMemberCode(soPackage.getMemberCode());//会员编码
        dispatchSingle.setCommodityStatus(soPackage.getCommodityStatus());
        dispatchSingle.setWarehouseGroupId(soPackage.getWarehouseGroupId());
        dispatchSingle.setCrossBorderFlag(soPackage.getCrossBorderFlag());
        dispatchSingle.setClearanceWay(soPackage.getClearanWay());
        if (YesOrNoEnum.NO.getCode().equals(soPackage.getCanMergePackage())) {
            dispatchSingle.setCanJoin(false);
        }
        List<OpSoPackageSkuVO> packageSkuList = soPackage.getOpSoPackageSkuVOList();
        if (EmptyUtil.isNotEmpty(packageSkuList)) {
            for (OpSoPackageSkuVO packageSku : packageSkuList) {
                // Any line with a presale id marks the entry as presale, and the scan stops at the
                // first line whose presale is still waiting, which blocks making and joining.
                if (NullUtil.isNotNull(packageSku.getPresaleId())) {
                    dispatchSingle.setPresales(true);
                    if (OpSoPackageSku.PRESALES_STATUS_WAIT.equals(packageSku.getPresaleStatus())) {
                        dispatchSingle.setCanMake(false);
                        dispatchSingle.setCanJoin(false);
                        dispatchSingle.setMakeWarning("\u9884\u552e\u5546\u54c1\u8bf7\u5148\u8f6c\u6362\u5e93\u5b58\uff0c\u518d\u8fdb\u884c\u5236\u5355");
                        break;
                    }
                }
            }
        } else {
            dispatchSingle.setCanMake(false);
            dispatchSingle.setCanJoin(false);
            dispatchSingle.setMakeWarning("包裹行数据异常");
        }
        dispatchSingle.setSoPackage(soPackage);
        return dispatchSingle;
    }

	
	/**
	 * Sets each package's occupied flag. The expected occupation references are the line codes
	 * that need stock, built by buildPackageOccupyForCreateCommand; they are compared with occupy
	 * records fetched in one batched query. A package is occupied only if every code has a record,
	 * and one with no line needing stock counts as occupied. A package whose list cannot be built
	 * (no lines, unknown SKU) is set not occupied. Example: L1 and L2 are expected but only L1 has
	 * a record, so the package is not occupied.
	 */
	private void checkPackageOccupyed(List<OpSoPackageVO> packageList,Map<String,PcsSkuVO> skuMap,Map<Long,OpSalesOrderVO> salesOrderMap,Map<String,WhWarehouseGroupVO> whGroupMap) {
		Map<String,List<String>> releaseMap = new HashMap<String,List<String>>();
		List<String> allOccupyCodes = new ArrayList<String>();
		for(OpSoPackageVO soPackage : packageList) {
			OpSalesOrderVO salesOrder = salesOrderMap.get(soPackage.getSalesOrderId());
			WhWarehouseGroupVO whGroup = whGroupMap.get(soPackage.getDispatchWarehouseCode());
			// The occupy type follows the sales order: type 2 gives TYPE_CHANGE_OUT, and anything
			// else gives TYPE_SALES_OUT.
			Integer occupyType = computeDispatchBillInOutType(Collections.singletonList(salesOrder));
			boolean isOnlineWh = WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType());
			try {
				List<WhReleaseOccupationVO> releaseList = buildPackageOccupyForCreateCommand(soPackage.getOpSoPackageSkuVOList(),occupyType,skuMap,isOnlineWh);
				List<String> occupyCodes = new ArrayList<String>();
				for(WhReleaseOccupationVO releaseOccupation : releaseList) {
					occupyCodes.add(releaseOccupation.getReferenceCode());
				}
				releaseMap.put(soPackage.getCode(), occupyCodes);
				allOccupyCodes.addAll(occupyCodes);
			}catch(Exception e) {
				soPackage.setPackageOccupyed(false);
			}
		}
		List<WhInvOccupy> occupyList = getWhInvOccupy(allOccupyCodes);
		Set<String> occupyedCodes = new HashSet<String>();
		if(EmptyUtil.isNotEmpty(occupyList)) {
			for(WhInvOccupy invOccupy : occupyList) {
				occupyedCodes.add(invOccupy.getReferenceCode());
			}
		}
		for(OpSoPackageVO soPackage : packageList) {
			List<String> occupyCodes = releaseMap.get(soPackage.getCode());
			if(EmptyUtil.isNotEmpty(occupyCodes)) {
				boolean isOccupyed = occupyedCodes.containsAll(occupyCodes);
				soPackage.setPackageOccupyed(isOccupyed);
			}else if(NullUtil.isNotNull(occupyCodes)) { // empty list
				soPackage.setPackageOccupyed(true);
			}
		}
	}
	

	/**
	 * Creates one release entry per line that has a positive quantity and needs stock, referencing
	 * the line code and SKU. Throws when the line list is empty or a SKU is missing from skuMap;
	 * lines with zero or negative quantity and lines exempt under isNoOccupy are skipped. Example:
	 * lines with quantities 2, 0 and 1, where the third is a virtual JIT item, yield one entry.
	 */
	private List<WhReleaseOccupationVO> buildPackageOccupyForCreateCommand(List<OpSoPackageSkuVO> packageSkuList,Integer occupyType,Map<String,PcsSkuVO> skuMap,boolean isOnlineWh){
		if (CollectionUtils.isEmpty(packageSkuList)) {
			throw new OperationException("OP0004", 
					"构造释放库存的LIST失败,opSoPackageSkuList不能为空");
		}
		List<WhReleaseOccupationVO> releaseList = new ArrayList<WhReleaseOccupationVO>();
		for(OpSoPackageSkuVO packageSku : packageSkuList) {
			if(packageSku.getQuantity() <= 0) continue;
			PcsSkuVO pcsSku = skuMap.get(packageSku.getSkuCode());
			if (NullUtil.isNull(pcsSku)) {
				throw new OperationException("OP0004", 
						String.format("SKU[%s]不存在！", packageSku.getSkuCode()));
			}
			if(isNoOccupy(packageSku,pcsSku,isOnlineWh)) continue;
			WhReleaseOccupationVO whReleaseOccupationVO = new WhReleaseOccupationVO() ;
			whReleaseOccupationVO.setOccupyType(occupyType);
			whReleaseOccupationVO.setReferenceCode(packageSku.getCode());
			whReleaseOccupationVO.setSkuCode(packageSku.getSkuCode());
			releaseList.add(whReleaseOccupationVO);
		}
		return releaseList;
	}
	
	/**
	 * Returns TYPE_CHANGE_OUT as soon as any order maps to it, otherwise TYPE_SALES_OUT; an empty
	 * list gives TYPE_SALES_OUT.
	 */
	private Integer computeDispatchBillInOutType(List<OpSalesOrderVO> salesOrderList) {
		for(OpSalesOrderVO salesOrder : salesOrderList) {
			if(WhCommandVO.TYPE_CHANGE_OUT.equals(buildInOutType(salesOrder.getSalesOrderType()))) {
				return WhCommandVO.TYPE_CHANGE_OUT;
			}
		}
		return WhCommandVO.TYPE_SALES_OUT;
	}
	
	/**
	 * List form of the same rule, applied to raw sales order types.
	 */
	private Integer buildInOutType(List<Integer> salesOrderTypeList) {
		for(Integer salesOrderType : salesOrderTypeList) {
			Integer inOutType = buildInOutType(salesOrderType);
			if(WhCommandVO.TYPE_CHANGE_OUT.equals(inOutType)) return WhCommandVO.TYPE_CHANGE_OUT;
		}
		return WhCommandVO.TYPE_SALES_OUT;
	}
	
	/**
	 * Only sales order type 2 maps to TYPE_CHANGE_OUT; null and every other value map to
	 * TYPE_SALES_OUT.
	 */
	private Integer buildInOutType(Integer salesOrderType) {
		if(NullUtil.isNotNull(salesOrderType) && salesOrderType == 2) {
			return WhCommandVO.TYPE_CHANGE_OUT;
		}else {
			return WhCommandVO.TYPE_SALES_OUT;
		}
	}

	/**
	 * Queries occupy records in chunks of 50 reference codes and converts them to WhInvOccupy.
	 * Example: 120 codes make three calls, of 50, 50 and 20. Empty input makes no call and returns
	 * an empty list.
	 */
	private List<WhInvOccupy> getWhInvOccupy(List<String> referenceCodes){
		List<WhInvOccupy> list = new ArrayList<WhInvOccupy>();
		if(EmptyUtil.isNotEmpty(referenceCodes)) {
			List<List<String>> partList = ListUtils.partition(referenceCodes, 50);
			for(List<String> part : partList) {
				List<SStockOccupyRecordVO> occupyRecordList = sStockService.getOccupyRecordsByReferenceCodes(part);
				List<WhInvOccupy> tmpList = BeanUtil.buildListFrom(occupyRecordList, WhInvOccupy.class);
				if(EmptyUtil.isNotEmpty(tmpList)) {
					list.addAll(tmpList);
				}
			}
		}
		return list;
	}
	
	/**
	 * Distinct dispatch warehouse codes; the order is unspecified because a HashSet collects them.
	 */
	private List<String> getDispatchWarehouseCodes(List<OpSoPackageVO> packageList){
		Set<String> warehouseCodes = new HashSet<String>();
		for(OpSoPackageVO soPpackage : packageList) {
			warehouseCodes.add(soPpackage.getDispatchWarehouseCode());
		}
		return new ArrayList<String>(warehouseCodes);
	}
	
	/**
	 * Distinct SKU codes across all lines; packages without lines contribute nothing.
	 */
	private List<String> getPackageSkuCodes(List<OpSoPackageVO> packageList){
		Set<String> codes = new HashSet<String>();
		for(OpSoPackageVO soPpackage : packageList) {
			if(EmptyUtil.isNotEmpty(soPpackage.getOpSoPackageSkuVOList())) {
				for(OpSoPackageSkuVO packageSku : soPpackage.getOpSoPackageSkuVOList()) {
					codes.add(packageSku.getSkuCode());
				}
			}
		}
		return new ArrayList<String>(codes);
	}

	/**
	 * Clearance way "2" always resolves to one fixed physical warehouse fetched by its literal
	 * code, ignoring district and group. Otherwise the candidates are the group's physical
	 * warehouses that the district mapping returns, in the mapping's order, and codes outside the
	 * group are dropped. This order is the priority that computeAllStockMatchPhyWh and
	 * splitPackageSkuQuantity follow. Example: group {PW1, PW2, PW3} and mapping PW3, PW9, PW1
	 * give [PW3, PW1].
	 */
	private List<WhPhysicalWarehouseVO> findCanDispatchPhyWhList(String clearanWay, Integer crossBorderFlag,Long districtId,List<WhPhysicalWarehouseVO> canUsePhyWhList){
		if(EmptyUtil.isNotEmpty(clearanWay)&&clearanWay.equals("2")){
			WhPhysicalWarehouseVO crossBorderPhyWh = sWhInfoService.findPhysicalWarehouseByCode("WH20250047");
			return Collections.singletonList(BeanUtil.buildFrom(crossBorderPhyWh, WhPhysicalWarehouseVO.class));
		}else{
			List<String> phyWhCodes = new ArrayList<String>();
			Map<String,WhPhysicalWarehouseVO> phyWhMap = new HashMap<String,WhPhysicalWarehouseVO>();
			for(WhPhysicalWarehouseVO phyWh : canUsePhyWhList) {
				phyWhCodes.add(phyWh.getCode());
				phyWhMap.put(phyWh.getCode(), phyWh);
			}
			List<String> sortedPhyWhCodes = findCanDispatchPhyWhCodes(phyWhCodes,districtId);
			List<WhPhysicalWarehouseVO> rtPhyWhList = new ArrayList<WhPhysicalWarehouseVO>();
			if(EmptyUtil.isNotEmpty(sortedPhyWhCodes)) {
				for(String phyWhCode : sortedPhyWhCodes) {
					WhPhysicalWarehouseVO phyWh = phyWhMap.get(phyWhCode);
					if(NullUtil.isNotNull(phyWh)) {
						rtPhyWhList.add(phyWh);
					}
				}
			}
			return rtPhyWhList;
		}
	}
	
	/**
	 * Keeps the first occurrence of each physical warehouse code from the district mapping,
	 * preserving the mapping's order.
	 */
	private List<String> findCanDispatchPhyWhCodes(List<String> groupPhyWhCodes, Long districtId){
		List<String> sortedPhyWhCodes = new ArrayList<String>();
		List<WhDistrictPhysicalWarehouseVO> districtPhyWhList = sWhInfoService.findDistrictPyWarehouseByCodeAndDistrictId(groupPhyWhCodes,districtId);
		if(EmptyUtil.isNotEmpty(districtPhyWhList)) {
			for(WhDistrictPhysicalWarehouseVO districtPhyWh : districtPhyWhList) {
				if(!sortedPhyWhCodes.contains(districtPhyWh.getPhysicalWarehouseCode())) {
					sortedPhyWhCodes.add(districtPhyWh.getPhysicalWarehouseCode());
				}
			}
		}
		return sortedPhyWhCodes;
	}
	
	private Map<String,WhWarehouseVO> findWarehouseMapByCodes(List<String> warehouseCodes){
		return sWhInfoService.findWarehouseMapByCodes(warehouseCodes);
	}
	
	private Map<String,WhWarehouseGroupVO> findWarehouseGroup(List<String> warehouseCodes){
		return sWhWarehouseGroupService.findWhGroupMap(warehouseCodes);
	}
	
	/**
	 * Widens the codes to every package that shares an active (cancel flag 0) bill with any
	 * requested package, so a bill is rebuilt with all its packages rather than only the requested
	 * one. Example: input [P1], where P1 is on bill D1 and D1 also holds P2, gives P1 and P2.
	 * Duplicates collapse in the Set, and the result order is unspecified.
	 */
	private List<String> rebuildPackageCodesWithDispatchBill(List<String> packageCodes){
		Set<String> codes = new HashSet<String>(packageCodes);
		OpDispatchBillPackRefCond cond = new OpDispatchBillPackRefCond();
		cond.setCancelFlag(0);
		cond.setPackageCodes(packageCodes);
		List<OpDispatchBillPackRef> refList = opDispatchBillService.listOpDispatchBillByCond(cond);
		if(EmptyUtil.isNotEmpty(refList)) {
			List<String> dispatchBillCodes = new ArrayList<String>();
			for(OpDispatchBillPackRef ref : refList) {
				dispatchBillCodes.add(ref.getDispatchBillCode());
			}
			cond.setPackageCodes(null);
			cond.setDispatchBillCodes(dispatchBillCodes);
			refList = opDispatchBillService.listOpDispatchBillByCond(cond);
			if(EmptyUtil.isNotEmpty(refList)) {
				for(OpDispatchBillPackRef ref : refList) {
					codes.add(ref.getPackageCode());
				}
			}
		}
		return new ArrayList<String>(codes);
	}
	
	/**
	 * Codes of the packages that the inner service selects for automatic making with the given
	 * lead in days.
	 */
	private List<String> findAutoMakeSalesPackage(Integer earlyDay){
		List<String> packageCodes = new ArrayList<String>();
		List<OpSoPackage> packageList = opSalesOrderInnerService.findAutoMakeSalesPackage(earlyDay);
		if(EmptyUtil.isNotEmpty(packageList)) {
			for(OpSoPackage opSoPackage : packageList) {
				packageCodes.add(opSoPackage.getCode());
			}
		}
		return packageCodes;
	}
	
	private List<String> findEbondenMakeSalesPackage(String packageCode){
		List<String> packageCodes = new ArrayList<String>();
		List<OpSoPackage> packageList = opSalesOrderInnerService.findEbondenMakeSalesPackage(packageCode);
		if(EmptyUtil.isNotEmpty(packageList)) {
			for(OpSoPackage opSoPackage : packageList) {
				packageCodes.add(opSoPackage.getCode());
			}
		}
		return packageCodes;
	}
	
	private List<OpSoPackageVO> findSoPackageVOByCodes(List<String> packageCodes,boolean cascade,boolean needDeliveryInfo){
		return opSalesOrderInnerService.findSoPackageVOByCodes(packageCodes, cascade, needDeliveryInfo);
	}
	
	/**
	 * Returns the first match or null; callers that need the package throw on null.
	 */
	private OpSoPackageVO findSoPackageVOByCode(String packageCode,boolean cascade,boolean needDeliveryInfo) {
		List<OpSoPackageVO> list = findSoPackageVOByCodes(Collections.singletonList(packageCode),cascade, needDeliveryInfo);
		if(EmptyUtil.isNotEmpty(list)) {
			return list.get(0);
		}
		return null;
	}
	
	/*
	 * phySkuStockMap[phyWhCode,[commodityStatus,[skuCode,stock]]]
	 */
	private Map<String,Map<Integer,Map<String,Integer>>> findPhySkuStockMap(List<String> phyWhCodes,List<String> skuCodes,Integer commodityStatus){
		// Builds the shared snapshot, phyWhCode to skuStatus to skuCode to usable quantity, from
		// stock rows. Rows with zero or negative usable quantity are dropped, and repeated rows
		// for the same key are summed. Example: rows (PW1, 1, A, 3), (PW1, 1, A, 2) and (PW1, 1,
		// B, 0) give PW1 to 1 to {A:5}.
		Map<String,Map<Integer,Map<String,Integer>>> stockMap = new HashMap<String,Map<Integer,Map<String,Integer>>>();
		List<PhyWhStockVO> phyWhStockVOList = findPhySkuStock(phyWhCodes, skuCodes, commodityStatus);
		if(EmptyUtil.isNotEmpty(phyWhStockVOList)) {
			for(PhyWhStockVO phyWhStock : phyWhStockVOList) {
				int canUseStock = phyWhStock.getCanUseQuantity();
				if(canUseStock <= 0) continue;
				Map<Integer,Map<String,Integer>> phyWhStockMap = stockMap.get(phyWhStock.getPhysicalWarehouseCode());
				if(NullUtil.isNull(phyWhStockMap)) {
					phyWhStockMap = new HashMap<Integer,Map<String,Integer>>();
					stockMap.put(phyWhStock.getPhysicalWarehouseCode(), phyWhStockMap);
				}
				Map<String,Integer> skuStatusStockMap = phyWhStockMap.get(phyWhStock.getSkuStatus());
				if(NullUtil.isNull(skuStatusStockMap)) {
					skuStatusStockMap = new HashMap<String,Integer>();
					phyWhStockMap.put(phyWhStock.getSkuStatus(), skuStatusStockMap);
				}
				Integer skuCanUseStock = skuStatusStockMap.get(phyWhStock.getSkuCode());
				if(NullUtil.isNull(skuCanUseStock)) {
					skuCanUseStock = 0;
				}
				skuStatusStockMap.put(phyWhStock.getSkuCode(), skuCanUseStock+canUseStock);
			}
		}
		return stockMap;
	}
	
	/**
	 * A single warehouse code uses the single-code condition field; otherwise the list field is
	 * set, including for an empty list.
	 */
	private List<PhyWhStockVO> findPhySkuStock(List<String> phyWhCodes,List<String> skuCodes,Integer commodityStatus){
		PhyWhStockCond cond = new PhyWhStockCond();
		if(EmptyUtil.isNotEmpty(phyWhCodes) && phyWhCodes.size() == 1) {
			cond.setPhysicalWarehouseCode(phyWhCodes.get(0));
		}else{
			cond.setPhysicalWarehouseCodes(phyWhCodes);
		}
		cond.setSkuCodes(skuCodes);
		cond.setSkuStatus(commodityStatus);
		return sWhWmsSkuStockService.findPhyWhStockByCond(cond);
	}
	
	/*
	 * 一个出库单拆分库存后，返回物理仓库和单据对应的库存
	 */
	private Map<String,Map<String,Integer>> splitPackageSkuQuantity(OpDispatchSingleVO dispatchSingle,List<WhPhysicalWarehouseVO> dispatchPhyWhList,Map<String,Map<Integer,Map<String,Integer>>> phySkuStockMap)
	{
		// Walks the candidate warehouses in priority order and takes from each as much of every
		// still-needed SKU as its stock allows. It records amounts only for warehouses that
		// contribute and stops once no positive need remains; splitSingleDispatch does the
		// decrementing. Example: need {A:5, B:2}; PW1 with {A:3, B:2} gives {A:3, B:2}, and PW2
		// with {A:4} gives {A:2, B:0}, after which the loop stops.
		Map<String,Integer> skuQtMap = dispatchSingle.getNeedOccupySkuQtyMap(); //当前处理出库单对应的sku
		Map<String,Integer> skuNeedQuantityMap = new HashMap<String,Integer>(skuQtMap);
		Map<String,Map<String,Integer>> phyWhSkuMap = new HashMap<String,Map<String,Integer>>(); // [phyWhCode,[skuCode,quantity]]出库仓库对应的分配到的sku
		for(WhPhysicalWarehouseVO dispatchPhyWh : dispatchPhyWhList) {
			Map<String,Integer> phyWhUsedMap = new HashMap<String,Integer>(); // [skuCode,quantity]
			Map<String,Integer> skuStockMap = getPhyWhSkuStockMap(phySkuStockMap, dispatchPhyWh.getCode(), dispatchSingle.getCommodityStatus()); //物理仓库对应可用库存,[skuCode,stock]
			if(skuStockMap.isEmpty()) continue;
			for(String skuCode : skuQtMap.keySet()) {
				Integer needQuantity = skuNeedQuantityMap.get(skuCode);
				phyWhUsedMap.put(skuCode, 0);
				if(needQuantity <= 0) continue;
				Integer canUse = skuStockMap.get(skuCode);
				if(NullUtil.isNull(canUse) || canUse <= 0) continue;
				Integer needUse = Math.min(canUse, needQuantity);
				phyWhUsedMap.put(skuCode, needUse);
				skuNeedQuantityMap.put(skuCode, needQuantity-canUse);
			}
			if(!isQuantityMapEmpty(phyWhUsedMap)){
				phyWhSkuMap.put(dispatchPhyWh.getCode(), phyWhUsedMap);
			}
			if(isQuantityMapEmpty(skuNeedQuantityMap)) break;
		}
		return phyWhSkuMap;
	}
	
	/**
	 * True when the map is empty or holds no positive value. Example: {A:0, B:-1} counts as empty.
	 */
	private boolean isQuantityMapEmpty(Map<String,Integer> quantityMap){
		if(quantityMap.isEmpty()) return true;
		for(Integer quantity : quantityMap.values()) {
			if(quantity > 0) return false;
		}
		return true;
	}
	
	/**
	 * Sums the positive stock of all candidates per SKU and reports a shortage when any needed SKU
	 * is missing or below its need. Example: need {A:5}, PW1 with A 3 and PW2 with A 1 give a
	 * total of 4, which is short.
	 */
	private boolean isPackageShortage(Map<String,Integer> skuQuantityMap,Map<String,Map<Integer,Map<String,Integer>>> phySkuStockMap,List<WhPhysicalWarehouseVO> dispatchPhyWhList,Integer commodityStatus){
		Map<String,Integer> quantityMap = new HashMap<String,Integer>();
		for(WhPhysicalWarehouseVO dispatchPhyWh : dispatchPhyWhList) {
			Map<String,Integer> skuStockMap = getPhyWhSkuStockMap(phySkuStockMap, dispatchPhyWh.getCode(), commodityStatus);
			mergeSkuQuantityMap(skuStockMap, quantityMap);
		}
		return !isAllStockEnough(skuQuantityMap, quantityMap);
	}
	
	private boolean isPackageShortage(Map<String,Integer> skuQuantityMap,Map<String,Map<Integer,Map<String,Integer>>> phySkuStockMap,String dispatchPhyWhCode,Integer commodityStatus){
		Map<String,Integer> quantityMap = getPhyWhSkuStockMap(phySkuStockMap, dispatchPhyWhCode, commodityStatus);
		return !isAllStockEnough(skuQuantityMap, quantityMap);
	}
	
	
	/**
	 * Adds the positive quantities of ori into tar, entry by entry, starting from 0 for keys not
	 * yet present.
	 */
	private void mergeSkuQuantityMap(Map<String,Integer> ori,Map<String,Integer> tar) {
		if(ori.isEmpty()) return;
		for(Map.Entry<String,Integer> entry : ori.entrySet()) {
			Integer quantity = entry.getValue();
			if(quantity <= 0) continue;
			Integer total = tar.get(entry.getKey());
			if(NullUtil.isNull(total)) {
				total = 0;
			}
			tar.put(entry.getKey(), total+quantity);
		}
	}

    /**
     * Returns the first candidate, in priority order, whose stock alone covers the whole need for
     * the commodity status, and decrements that stock; returns null when none does. Warehouses
     * without stock for that status are skipped. Example: need {A:2}, PW1 with A 1 and PW2 with A
     * 5; PW2 is returned, and its A drops to 3.
     */
    private WhPhysicalWarehouseVO computeAllStockMatchPhyWh(Map<String, Integer> skuQuantityMap,
            Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap, List<WhPhysicalWarehouseVO> dispatchPhyWhList,
            Integer commodityStatus) {
        for (WhPhysicalWarehouseVO dispatchPhyWh : dispatchPhyWhList) {
            Map<String, Integer> skuStockMap = this.getPhyWhSkuStockMap(phySkuStockMap, dispatchPhyWh.getCode(), commodityStatus);
            if (skuStockMap.isEmpty()) {
                continue;
            }
            if (this.isAllStockEnough(skuQuantityMap, skuStockMap)) {
                this.decreasePhyWhSkuStock(phySkuStockMap, dispatchPhyWh.getCode(), commodityStatus, skuQuantityMap);
                return dispatchPhyWh;
            }
        }
        return null;
    }

    /**
     * False when any needed SKU is absent from the stock map or below its need; an empty need map
     * is always enough.
     */
    private boolean isAllStockEnough(Map<String, Integer> skuQuantityMap, Map<String, Integer> skuStockMap) {
        for (Map.Entry<String, Integer> needEntry : skuQuantityMap.entrySet()) {
            Integer needQuantity = needEntry.getValue();
            Integer canUse = skuStockMap.get(needEntry.getKey());
            if (NullUtil.isNull(canUse) || canUse < needQuantity) {
                return false;
            }
        }
        return true;
    }

    /**
     * Subtracts the used quantities in place in the shared snapshot, so later allocations in the
     * same call see less; zero or negative amounts are skipped.
     */
    private void decreasePhyWhSkuStock(Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap, String phyWhCode,
            Integer skuStatus, Map<String, Integer> usedQuantityMap) {
        Map<Integer, Map<String, Integer>> phyWhStockMap = phySkuStockMap.get(phyWhCode);
        Map<String, Integer> quantityMap = phyWhStockMap.get(skuStatus);
        for (Map.Entry<String, Integer> usedEntry : usedQuantityMap.entrySet()) {
            String skuCode = usedEntry.getKey();
            Integer usedQuantity = usedEntry.getValue();
            Integer canUseQuantity = quantityMap.get(skuCode);
            if (usedQuantity <= 0) {
                continue;
            }
            quantityMap.put(skuCode, canUseQuantity - usedQuantity);
        }
    }

    /**
     * Returns the live inner map when it exists, so writes reach the snapshot; when the warehouse
     * or status is missing, it returns a new empty map that is not stored.
     */
    private Map<String, Integer> getPhyWhSkuStockMap(Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap,
            String phyWhCode, Integer commodityStatus) {
        Map<Integer, Map<String, Integer>> stockMap = phySkuStockMap.get(phyWhCode);
        if (NullUtil.isNull(stockMap)) {
            stockMap = new HashMap<Integer, Map<String, Integer>>();
        }
        Map<String, Integer> skuStockMap = stockMap.get(commodityStatus);
        if (NullUtil.isNull(skuStockMap)) {
            skuStockMap = new HashMap<String, Integer>();
        }
        return skuStockMap;
    }

    /**
     * Sums line quantities per SKU for the lines that need stock. Non-positive quantities and
     * lines exempt under isNoOccupy are skipped, and a SKU missing from skuMap throws. Example: A
     * x2, A x3 and B x0 give {A:5}. buildWhCommand sizes the command from this same map, so exempt
     * lines never reach the command.
     */
    private Map<String, Integer> findNeedComputeSkuQuantityMap(List<OpSoPackageSkuVO> packageSkuList,
            Map<String, PcsSkuVO> skuMap, WhWarehouseGroupVO whGroup) {
        Map<String, Integer> skuQuantityMap = new HashMap<String, Integer>();
        boolean isOnlineWh = WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType());
        for (OpSoPackageSkuVO opSoPackageSku : packageSkuList) {
            if (opSoPackageSku.getQuantity() <= 0) {
                continue;
            }
            PcsSkuVO skuVO = skuMap.get(opSoPackageSku.getSkuCode());
            if (NullUtil.isNull(skuVO)) {
                throw new OperationException("OP0004", String.format("SKU[%s]不存在！", opSoPackageSku.getSkuCode()));
            }
            if (this.isNoOccupy(opSoPackageSku, skuVO, isOnlineWh)) {
                continue;
            }
            Integer total = skuQuantityMap.get(opSoPackageSku.getSkuCode());
            if (NullUtil.isNull(total)) {
                total = 0;
            }
            skuQuantityMap.put(opSoPackageSku.getSkuCode(), total + opSoPackageSku.getQuantity());
        }
        return skuQuantityMap;
    }

    /**
     * Only JIT lines (isJit 1) can be exempt, and a virtual product type always is. Outside
     * WAREHOUSE_YES groups, lines whose category matches isSpecialJitSkuCategory or isCategory119,
     * or whose SKU is in the exclusion map, are exempt as well. Non-JIT lines always need stock.
     */
    private boolean isNoOccupy(OpSoPackageSkuVO packageSku, PcsSkuVO skuVO, boolean isOnlineWh) {
        if (NullUtil.isNotNull(packageSku.getIsJit()) && 1 == packageSku.getIsJit()) {
            Long categoryId = skuVO.getCategoryId();
            String prodType = packageSku.getProdType();
            if ("virtual".equals(prodType))
                return true;
            if (!isOnlineWh) {
                if (this.isSpecialJitSkuCategory(categoryId)) {
                    return true;
                }
                if (this.isCategory119(categoryId) || this.isJitSkuExclude(packageSku.getSkuCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Membership test against a fixed set of category ids, compared by long value.
     */
    private boolean isSpecialJitSkuCategory(Long categoryId) {
        return categoryId.longValue() == 280L || categoryId.longValue() == 281L || categoryId.longValue() == 235L
                || categoryId.longValue() == 333L || categoryId.longValue() == 334L || categoryId.longValue() == 335L
                || categoryId.longValue() == 336L || categoryId.longValue() == 337L || categoryId.longValue() == 338L
                || categoryId.longValue() == 339L || categoryId.longValue() == 340L || categoryId.longValue() == 307L;
    }

    private boolean isCategory119(Long categoryId) {
        return categoryId.longValue() == 119L;
    }

    /**
     * Looks up the static exclusion map held by OpSalesOrderInnerServiceImpl; only the key's
     * presence matters.
     */
    private boolean isJitSkuExclude(String skuCode) {
        return OpSalesOrderInnerServiceImpl.jitSkuExcludeMap.containsKey(skuCode);
    }

    /**
     * Union of the physical warehouses related to the groups of the given warehouses; warehouses
     * without a group add nothing.
     */
    private List<String> findWhGroupAvaliableDispatchPhyWhCodes(Map<String, WhWarehouseGroupVO> whGroupMap, List<String> warehouseCodes) {
        Set<String> codeSet = new HashSet<String>();
        for (String whCode : warehouseCodes) {
            WhWarehouseGroupVO group = whGroupMap.get(whCode);
            if (NullUtil.isNotNull(group)) {
                List<WhPhysicalWarehouseVO> phyWhList = group.getRelatePhysicalWarehouses();
                for (WhPhysicalWarehouseVO phyWh : phyWhList) {
                    codeSet.add(phyWh.getCode());
                }
            }
        }
        return new ArrayList<String>(codeSet);
    }

    /**
     * Cross-border when the sales order's flag is 1, 3, 4, 5 or 6; null and any other value are
     * not.
     */
    private boolean isCrossBoardPackage(OpSalesOrderVO opSalesOrderVO) {
        return NullUtil.isNotNull(opSalesOrderVO.getCrossBorderFlag())
                && (1 == opSalesOrderVO.getCrossBorderFlag() ||
                3 == opSalesOrderVO.getCrossBorderFlag() ||
                4 == opSalesOrderVO.getCrossBorderFlag() ||
                5 == opSalesOrderVO.getCrossBorderFlag() ||
                6 == opSalesOrderVO.getCrossBorderFlag());
    }

    /**
     * True when any line's SKU has canCustomize 1; SKUs missing from skuMap are ignored.
     */
    private boolean isCustomPackage(OpSoPackageVO soPackage, Map<String, PcsSkuVO> skuMap) {
        List<OpSoPackageSkuVO> packageSkuList = soPackage.getOpSoPackageSkuVOList();
        for (OpSoPackageSkuVO packageSku : packageSkuList) {
            PcsSkuVO pcsSkuVO = skuMap.get(packageSku.getSkuCode());
            if (NullUtil.isNotNull(pcsSkuVO) &&
                    NullUtil.isNotNull(pcsSkuVO.getCanCustomize()) &&
                    1 == pcsSkuVO.getCanCustomize()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as one line has isJit 1.
     */
    private boolean isJitPackage(OpSoPackageVO soPackage) {
        List<OpSoPackageSkuVO> packageSkuList = soPackage.getOpSoPackageSkuVOList();
        for (OpSoPackageSkuVO packageSku : packageSkuList) {
            if (NullUtil.isNotNull(packageSku.getIsJit()) && 1 == packageSku.getIsJit()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sales orders of the packages keyed by id; the ids are passed on as collected, duplicates
     * included.
     */
    private Map<Long, OpSalesOrderVO> findSalesOrderMap(List<OpSoPackageVO> packageList) {
        List<Long> salesOrderIdList = new ArrayList<Long>();
        if (EmptyUtil.isNotEmpty(packageList)) {
            for (OpSoPackageVO packageVO : packageList) {
                salesOrderIdList.add(packageVO.getSalesOrderId());
            }
        }
        return findSalesOrderMapByIds(salesOrderIdList);
    }

    private Map<Long, OpSalesOrderVO> findSalesOrderMapByIds(List<Long> salesOrderIdList) {
        Map<Long, OpSalesOrderVO> map = new HashMap<Long, OpSalesOrderVO>();
        if (EmptyUtil.isEmpty(salesOrderIdList)) {
            return map;
        }
        List<OpSalesOrderVO> list = findSalesOrderVOByIdList(salesOrderIdList);
        if (EmptyUtil.isNotEmpty(list)) {
            for (OpSalesOrderVO order : list) {
                map.put(order.getId(), order);
            }
        }
        return map;
    }

    private List<OpSalesOrderVO> findSalesOrderVOByIdList(List<Long> idList) {
        return opSalesOrderInnerService.findSalesOrderVOByIdList(idList);
    }

    /**
     * Members for the packages' member codes, which by now can be package codes for member-less
     * packages; codes without a member simply have no entry.
     */
    private Map<String, MemberVO> findOrderMemberMap(List<OpSoPackageVO> packageList) {
        Set<String> memberCodes = new HashSet<String>();
        if (EmptyUtil.isNotEmpty(packageList)) {
            for (OpSoPackageVO packageVO : packageList) {
                if (EmptyUtil.isNotEmpty(packageVO.getMemberCode())) {
                    memberCodes.add(packageVO.getMemberCode());
                }
            }
        }
        List<String> codes = new ArrayList<String>(memberCodes);
        return findOrderMemberMapByCodes(codes);
    }

    /**
     * Calls the member service in chunks of 500 codes; a later result with the same code
     * overwrites an earlier one.
     */
    private Map<String, MemberVO> findOrderMemberMapByCodes(List<String> memberCodes) {
        Map<String, MemberVO> map = new HashMap<String, MemberVO>();
        if (EmptyUtil.isEmpty(memberCodes)) {
            return map;
        }
        List<List<String>> partList = ListUtils.partition(memberCodes, 500);
        partList.forEach(codes -> {
            List<MemberVO> list = this.memberQueryService.getByCodes(codes);
            if (EmptyUtil.isNotEmpty(list)) {
                for (MemberVO member : list) {
                    map.put(member.getCode(), member);
                }
            }
        });
        return map;
    }

    /**
     * SKU info keyed by code; a later duplicate code overwrites an earlier one.
     */
    private Map<String, PcsSkuVO> findPcsSkuMap(List<String> skuCodes) {
        List<PcsSkuVO> list = this.findPcsSku(skuCodes);
        Map<String, PcsSkuVO> pcsSkuMap = new HashMap<String, PcsSkuVO>();
        for (PcsSkuVO sku : list) {
            pcsSkuMap.put(sku.getCode(), sku);
        }
        return pcsSkuMap;
    }

    /**
     * Calls the SKU service in chunks of 50 codes.
     */
    private List<PcsSkuVO> findPcsSku(List<String> skuCodes) {
        List<PcsSkuVO> rtList = new ArrayList<PcsSkuVO>();
        if (EmptyUtil.isNotEmpty(skuCodes)) {
            List<List<String>> partitionList = ListUtils.partition(skuCodes, 50);
            for (List<String> codes : partitionList) {
                List<PcsSkuVO> list = mcPcsSkuService.findSkuByCodes(codes);
                rtList.addAll(list);
            }
        }
        return rtList;
    }

    private WhWarehouseGroupVO findWhWarehouseGroupByPhyWhCode(String phyWhCode) {
        return sWhWarehouseGroupService.findWarehouseGroupByPhyWhCode(phyWhCode, false);
    }

    private WhWarehouseGroupVO findWhWarehouseGroupByWhCode(String WhCode) {
        return sWhWarehouseGroupService.findWarehouseGroupByWhCode(WhCode, false);
    }

    /**
     * Package cap for a merged group; it defaults to 1 when there is no config or no value.
     */
    private Integer getDispatchBillMaxPackageSize() {
        OpAutoMakeOrderConfigVO config = findAutoMakeConfig();
        if (NullUtil.isNotNull(config) && NullUtil.isNotNull(config.getPackMaxCount())) {
            return config.getPackMaxCount();
        }
        return 1;
    }

    /**
     * When no config exists, a blank one with autoMergeOrder 0 is used, which disables merging in
     * isPackageCanMerge; its other values stay null.
     */
    private OpAutoMakeOrderConfigVO findAutoMakeConfig() {
        OpAutoMakeOrderConfigVO config = opAutoMakeOrderConfigService.findOpAutoMakeOrderConfigVO();
        if (NullUtil.isNull(config)) {
            config = new OpAutoMakeOrderConfigVO();
            config.setAutoMergeOrder(0);
        }
        return config;
    }

    /**
     * True when the current time of day falls inside any configured window, bounds inclusive; an
     * empty list means never. A missing start or end counts as now, leaving that side open.
     * Example: a window from 08:00:00 to 20:00:00 with now at 14:30:00 gives true. A window whose
     * start is later than its end, such as 22:00:00 to 02:00:00, matches no time.
     */
    private boolean canAutoMakeOrder(OpAutoMakeOrderConfigVO makeOrderConfig) {
        if (EmptyUtil.isEmpty(makeOrderConfig.getTimeQuantumList())) {
            return false;
        }
        Date now = DateUtil.getNow();
        for (OpAutoMakeOrderTimeQuantumConfigVO timeQuantum : makeOrderConfig.getTimeQuantumList()) {
            Date beginTime = now;
            Date endTime = now;
            if (EmptyUtil.isNotEmpty(timeQuantum.getStartTime())) {
                beginTime = DateUtil.parse(timeQuantum.getStartTime(), "HH:mm:ss");
            }
            if (EmptyUtil.isNotEmpty(timeQuantum.getEndTime())) {
                endTime = DateUtil.parse(timeQuantum.getEndTime(), "HH:mm:ss");
            }
            if (startDurationDateTimeBetween(beginTime, endTime, now)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares time of day only, after each value has been normalized by rebuildDate.
     */
    private boolean startDurationDateTimeBetween(Date begin, Date end, Date testDate) {
        Date s = rebuildDate(begin, "HH:mm:ss"), e = rebuildDate(end, "HH:mm:ss"), t = rebuildDate(testDate, "HH:mm:ss");
        return s.compareTo(t) <= 0 && t.compareTo(e) <= 0;
    }

    /**
     * Formatting with HH:mm:ss and parsing back drops the date part, so all compared values share
     * the same base day.
     */
    private Date rebuildDate(Date begin, String format) {
        return DateUtil.parse(DateUtil.format(begin, format), format);
    }

    /**
     * Saves one bill and its warehouse command. It rejects non-makeable bills with their warning,
     * as well as bills without a commodity status, physical warehouse or packages. It then checks
     * that every dispatch warehouse is in the physical warehouse's group, that each package waits
     * to be made and is on no other bill, and that each sales order has status 10 or 11. Any later
     * failure rolls back everything.
     */
    @Override
    @Transactional
    public boolean processMakeOrder(OpDispatchBillVO dispatchBill) {
        if (!dispatchBill.isCanMake()){
            throw new OperationException("OP0004",dispatchBill.getMakeWarning());
        }

        if (NullUtil.isNull(dispatchBill.getCommodityStatus()) || EmptyUtil.isEmpty(dispatchBill.getPhysicalWarehouseCode())
            || EmptyUtil.isEmpty(dispatchBill.getPackageCodes())) {
            log.info("----dispatchBill.getCommodityStatus():" + dispatchBill.getCommodityStatus());
            log.info("----dispatchBill.getPhysicalWarehouseCode():" + dispatchBill.getPhysicalWarehouseCode());
            log.info("----dispatchBill.getPackageCodes():" + dispatchBill.getPackageCodes());
            throw new OperationException("OP0004", "制单参数异常");
        }

        List<String> packageCodes = dispatchBill.getPackageCodes();

        List<OpSoPackageVO> packageList = findSoPackageVOByCodes(packageCodes, true, true);

        //发货订单空数据,从包裹中组装
        if (EmptyUtil.isEmpty(dispatchBill.getCode())) {
            // Only a new bill copies delivery info, and it takes it from the first package;
            // packages merged by key share the receiver parts of that key.
            OpSoPackageDeliveryInfoVO packageDeliveryInfo = packageList.get(0).getOpSoPackageDeliveryInfo();
            fullDispatchBillDeliveryInfo(dispatchBill, packageDeliveryInfo);
        }

        List<Integer> orderTypeList = packageList.stream().map(OpSoPackageVO::getOrderType)
            .filter(Objects::nonNull).collect(Collectors.toList());

        WhWarehouseGroupVO whGroup = findWhWarehouseGroupByPhyWhCode(dispatchBill.getPhysicalWarehouseCode());

        List<String> packageWhCodes = packageList.stream().map(OpSoPackageVO::getDispatchWarehouseCode).collect(Collectors
            .toList());
        //校验分组与仓库是否一致
        checkWhGroup(packageWhCodes,whGroup);

        dispatchBill.setPackageList(packageList);
        List<Long> salesOrderIdList = new ArrayList<>();
        List<OpSoPackageSkuVO> packageSkuList = new ArrayList<>();
        for (OpSoPackageVO soPackage : packageList) {
            if (!OpSoPackage.PACKAGE_STATUS_WAITING_MAKE.equals(soPackage.getPackageStatus())) {
                throw new OperationException("OP0004", String.format("[%s][%s],无法制单", soPackage.getCode(), soPackage
                    .getPackageStatusName()));
            }
            if (EmptyUtil.isNotEmpty(soPackage.getDispatchBillCode())&&!soPackage.getDispatchBillCode().equals(dispatchBill.getCode())) {
                throw new OperationException("OP0004", String.format("[%s]已关联发货单[%s]", soPackage.getCode(),
                    soPackage.getDispatchBillCode()));
            }
            salesOrderIdList.add(soPackage.getSalesOrderId());
            //汇总发货单项
            packageSkuList.addAll(soPackage.getOpSoPackageSkuVOList());
        }

        List<OpSalesOrderVO> salesOrderList = findSalesOrderVOByIdList(salesOrderIdList);

        for (OpSalesOrderVO salesOrder : salesOrderList) {
            if (!(salesOrder.getSalesOrderStatus().equals(10) || salesOrder.getSalesOrderStatus().equals(11))) {
                throw new OperationException("OP0004", "[" + salesOrder.getCode() + "]只有待审单状态或已审单状态的订单包裹可以制单");
            }
        }

        // One change-out order makes the whole bill change-out.
        Integer outType = computeDispatchBillInOutType(salesOrderList);
        dispatchBill.setInOutType(outType);
        dispatchBill.setStatus(OpDispatchBillVO.STATUS_DELIVERING);
        // buildWhCommand later takes the bill's code as the command reference, so the bill is
        // saved before the command is built.
        createOrUpdateDispatchBill(dispatchBill);

        dispatchBill.setStatus(OpDispatchBillVO.STATUS_DELIVERING);
        opDispatchBillService.updateMakeOrderInfo(dispatchBill);

        // The update count must equal the number of packages, or the call throws and the
        // transaction rolls back.
        updatePackageForMakeOrder(packageCodes, dispatchBill.getPhysicalWarehouseCode(), dispatchBill.getBatchNo());

        List<String> skuCodes = new ArrayList<>();
        for (OpSoPackageSkuVO packageSku : packageSkuList) {
            skuCodes.add(packageSku.getSkuCode());
        }

        Map<String, PcsSkuVO> skuMap = findPcsSkuMap(skuCodes);

        boolean isOnLineWh = WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType());
        //生成占用单
        List<WhReleaseOccupationVO> releaseList = buildPackageOccupyRelease(packageSkuList, salesOrderList,skuMap,
            isOnLineWh);

        // Every line needing stock must already have an occupy record; otherwise the exception
        // rolls back the bill saved above.
        boolean canMake = checkPackageOccupy(releaseList);
        if (!canMake) {
            throw new OperationException("OP0004", "包裹未占用");
        }

        //构建出库单
        WhCommandVO command = buildWhCommand(dispatchBill, packageSkuList, outType, skuMap, whGroup);
        // Order type 20 among the packages sets the command's special type to 20.
        Integer liveOrderType = 20;
        if (orderTypeList.contains(liveOrderType)) {
            command.setSpecialType(liveOrderType);
        }

        //（赠品或商品总数量为0）/（自动完成）更新发货单状态（已发货）
        if (EmptyUtil.isEmpty(command.getWhCommandSkuList()) || dispatchBill.isAutoFinish()) {
            opDispatchBillService.updateDispatchBillToDelivered(dispatchBill.getCode());
        }

        // The operator defaults to 1 and is replaced by the bill's creator when one is set.
        command.setOperatorId(1L);
        if(NullUtil.isNotNull(dispatchBill.getCreateUserId())){
            command.setOperatorId(dispatchBill.getCreateUserId());
        }

        //创建出库单
        if (EmptyUtil.isNotEmpty(command.getWhCommandSkuList())) {
            // Auto-finish creates and finishes the command, passing the release list and the stock
            // records from buildInvRcd. Otherwise the command is created without new occupation,
            // because occupation was verified above.
            if (dispatchBill.isAutoFinish()) {
                List<WhInvRcdVO> invRcdList = buildInvRcd(packageList, releaseList);
                sWhCommandService.createCommandThenFinishForSales(command, releaseList, invRcdList, null);
            } else {
                sWhCommandService.createCommandWithoutOccupy(command);
            }
        }
        return true;
    }

    /**
     * Throws if any of the returned warehouses belongs to a group other than the given one; codes
     * that the lookup does not return are not checked.
     */
    private void checkWhGroup(List<String> whCodes,WhWarehouseGroupVO whGroup) {
        List<WhWarehouseVO> whList = sWhInfoService.findWarehouseByCodes(whCodes);
        whList.stream()
                .filter(wh->!whGroup.getId().equals(wh.getWarehouseGroupId()))
                .findAny()
                .ifPresent(p->{
                    throw new OperationException("OP0004", "包裹发货仓非同一分组！");
                });

    }

    /**
     * Checks occupation for one package, using its dispatch warehouse group's type. The occupy
     * type is null because only reference codes are compared, and a package without lines makes
     * buildPackageOccupyForCreateCommand throw.
     */
    @Override
    public boolean checkPackageSkuOccupy(OpSoPackageVO soPackageVO) {
        WhWarehouseGroupVO whGroup = findWhWarehouseGroupByWhCode(soPackageVO.getDispatchWarehouseCode());
        boolean isOnLineWh = WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType());
        List<String> skuCodes = soPackageVO.getOpSoPackageSkuVOList().stream()
                .map(OpSoPackageSkuVO::getSkuCode).collect(Collectors.toList());

        Map<String, PcsSkuVO> skuMap = findPcsSkuMap(skuCodes);
        List<WhReleaseOccupationVO> releaseList = buildPackageOccupyForCreateCommand(
                soPackageVO.getOpSoPackageSkuVOList(),null,skuMap,isOnLineWh);

        return checkPackageOccupy(releaseList);
    }

    /**
     * Builds bills for one package through the manual flow and makes each of them. A package on a
     * shared bill brings its sibling packages along, and any failure rolls back every bill made in
     * the call.
     */
    @Override
    @Transactional
    public boolean singleMakerOrder(String packageCode) {
        List<OpDispatchBillVO> dispatchBillList = buildDispatchBillList(Collections.singletonList(packageCode));
        for (OpDispatchBillVO dispatchBill : dispatchBillList) {
            processMakeOrder(dispatchBill);
        }
        return true;
    }


    /**
     * Without a physical warehouse, the package goes through allocation, where a
     * consumable-receive group order pins the stock lookup, and each bill inherits autoFinish.
     * With a physical warehouse, allocation is bypassed through makeOrderWithPhyWhCode.
     */
    @Override
    @Transactional
    public boolean singleMakerOrder(String packageCode, String physicalWarehouseCode, boolean autoFinish, MktGroupOrderVO groupOrderVO) {
        if(EmptyUtil.isEmpty(physicalWarehouseCode)) {
            List<OpDispatchBillVO> dispatchBillList = buildDispatchBillList(Collections.singletonList
                (packageCode), groupOrderVO);
            for (OpDispatchBillVO dispatchBill : dispatchBillList) {
                dispatchBill.setAutoFinish(autoFinish);
                processMakeOrder(dispatchBill);
            }
            return true;
        }else{
            return makeOrderWithPhyWhCode(packageCode,physicalWarehouseCode,autoFinish);
        }
    }

    /**
     * Creates an already-delivered system bill for one package from its fields and delivery info,
     * with one package reference. It then changes the package status. When the command has lines,
     * the command is created and finished with the commodity status of the dispatch warehouse and
     * the new bill's code as reference. Stock records come from buildInvRcd for the released
     * lines.
     */
    @Override
    @Transactional
    public boolean dispatchBillCreateThenFinish(String packageCode, WhCommandVO command, List<WhReleaseOccupationVO>
        releaseList) {
        OpSoPackageVO soPackage = opSalesOrderInnerService.findSoPackageVOByCode(packageCode, true, true);
        if (NullUtil.isNull(soPackage)) {
            throw new OperationException("OP0004", String.format("%s包裹不存在！", packageCode));
        }

        OpDispatchBillVO dispatchBill = BeanUtil.buildFrom(soPackage,OpDispatchBillVO.class);
        if (NullUtil.isNotNull(soPackage.getOpSoPackageDeliveryInfo())) {
            BeanUtils.copyProperties(soPackage.getOpSoPackageDeliveryInfo(),dispatchBill);
        }
        // The id and code copied from the package must not be kept as the bill's own, so both are
        // cleared before creation.
        dispatchBill.setId(null);
        dispatchBill.setCode(null);
        dispatchBill.setStatus(OpDispatchBillVO.STATUS_DELIVERED);
        dispatchBill.setInOutType(command.getInOutType());
        dispatchBill.setOrderOrigin(OpDispatchBillVO.ORDER_ORIGIN_SYS);
        dispatchBill.setCreateUserId(1L);
        List<OpDispatchBillPackRefVO> packageRefList = new ArrayList<>();
        OpDispatchBillPackRefVO packageRef = new OpDispatchBillPackRefVO();

        packageRef.setPackageCode(soPackage.getCode());
        packageRef.setCancelFlag(0);
        packageRef.setSalesOrderCode(soPackage.getSalesOrderCode());
        packageRefList.add(packageRef);

        dispatchBill.setOpDispatchBillPackRefVOs(packageRefList);
        //生成发货单
        createDispatchBill(dispatchBill);
        //改包裹状态
        opSalesOrderInnerService.tryUpdatePackageStatus(Collections.singletonList(packageCode), OpSoPackage.PACKAGE_STATUS_WAITING_MAKE, OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);

        //生成出库单
        if (EmptyUtil.isNotEmpty(command.getWhCommandSkuList())) {
            List<WhInvRcdVO> invRcdList = buildInvRcd(Collections.singletonList(soPackage), releaseList);

            WhWarehouseVO warehouse = sWhInfoService.findWarehouseByCode(soPackage.getDispatchWarehouseCode());
            command.setCommodityStatus(warehouse.getCommodityStatus());
            command.setReferenceCode(dispatchBill.getCode());
            sWhCommandService.createCommandThenFinishForSales(command, releaseList, invRcdList, packageCode);
        }
        return true;
    }

    /**
     * Variant that first writes the given physical warehouse onto the package, the command and the
     * stored package, and passes PACKAGE_STATUS_WAITING_SEND where the other variant passes
     * PACKAGE_STATUS_WAITING_MAKE.
     */
    @Override
    @Transactional
    public boolean dispatchBillCreateThenFinish(String packageCode, String phyWhCode, WhCommandVO command, List<WhReleaseOccupationVO>
            releaseList) {
        OpSoPackageVO soPackage = opSalesOrderInnerService.findSoPackageVOByCode(packageCode, true, true);
        if (NullUtil.isNull(soPackage)) {
            throw new OperationException("OP0004", String.format("%s包裹不存在！", packageCode));
        }
        soPackage.setPhysicalWarehouseCode(phyWhCode);
        command.setPhysicalWarehouseCode(phyWhCode);
        //直接更新包裹仓
        updatePackageForMakeOrder(Collections.singletonList(packageCode),phyWhCode, null);

        OpDispatchBillVO dispatchBill = BeanUtil.buildFrom(soPackage,OpDispatchBillVO.class);

        if (NullUtil.isNotNull(soPackage.getOpSoPackageDeliveryInfo())) {
            BeanUtils.copyProperties(soPackage.getOpSoPackageDeliveryInfo(),dispatchBill);
        }
        dispatchBill.setId(null);
        dispatchBill.setCode(null);
        dispatchBill.setStatus(OpDispatchBillVO.STATUS_DELIVERED);
        dispatchBill.setInOutType(command.getInOutType());
        dispatchBill.setOrderOrigin(OpDispatchBillVO.ORDER_ORIGIN_SYS);
        dispatchBill.setCreateUserId(1L);
        List<OpDispatchBillPackRefVO> packageRefList = new ArrayList<>();
        OpDispatchBillPackRefVO packageRef = new OpDispatchBillPackRefVO();

        packageRef.setPackageCode(soPackage.getCode());
        packageRef.setCancelFlag(0);
        packageRef.setSalesOrderCode(soPackage.getSalesOrderCode());
        packageRefList.add(packageRef);

        dispatchBill.setOpDispatchBillPackRefVOs(packageRefList);
        //生成发货单
        createDispatchBill(dispatchBill);

        //改包裹状态
        opSalesOrderInnerService.tryUpdatePackageStatus(Collections.singletonList(packageCode), OpSoPackage.PACKAGE_STATUS_WAITING_SEND, OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);

        //生成出库单
        if (EmptyUtil.isNotEmpty(command.getWhCommandSkuList())) {
            List<WhInvRcdVO> invRcdList = buildInvRcd(Collections.singletonList(soPackage), releaseList);

            WhWarehouseVO warehouse = sWhInfoService.findWarehouseByCode(soPackage.getDispatchWarehouseCode());
            command.setCommodityStatus(warehouse.getCommodityStatus());
            command.setReferenceCode(dispatchBill.getCode());
            sWhCommandService.createCommandThenFinishForSales(command, releaseList, invRcdList, packageCode);
        }
        return true;
    }

    /**
     * Creates one stock record per package line whose code appears in the release list. Each
     * record is booked against the dispatch warehouse, with a negated quantity and an in/out type
     * taken from the package's sales order type. Example: a released line of 3 units gives
     * quantity -3.
     */
    @Override
    public List<WhInvRcdVO> buildInvRcd(List<OpSoPackageVO> packageList, List<WhReleaseOccupationVO> releaseList) {
        Set<String> releaseCodeList = new HashSet<>();
        for (WhReleaseOccupationVO releaseOccupation : releaseList) {
            releaseCodeList.add(releaseOccupation.getReferenceCode());
        }
        List<WhInvRcdVO> invList = new ArrayList<>();
        for (OpSoPackageVO soPackage : packageList) {
            Integer inOutType = buildInOutType(soPackage.getSalesOrderType());
            for (OpSoPackageSkuVO packageSku : soPackage.getOpSoPackageSkuVOList()) {
                if (!releaseCodeList.contains(packageSku.getCode())) {
                    continue;
                }
                WhInvRcdVO whInvRcd = new WhInvRcdVO();
                whInvRcd.setReferenceCode(soPackage.getCode());
                whInvRcd.setWarehouseCode(soPackage.getDispatchWarehouseCode());
                whInvRcd.setInOutType(inOutType);
                whInvRcd.setSkuCode(packageSku.getSkuCode());
                whInvRcd.setQuantity(0 - packageSku.getQuantity().intValue());
                whInvRcd.setSubmitTime(DateUtil.getNow());
                whInvRcd.setSubmitUserId(1L);
                invList.add(whInvRcd);
            }
        }
        return invList;
    }

    /**
     * Takes one occupy type from the orders and applies it to every line.
     */
    @Override
    public List<WhReleaseOccupationVO> buildPackageOccupyRelease(List<OpSoPackageSkuVO> packageSkuList
            , List<OpSalesOrderVO> salesOrderList,Map<String,PcsSkuVO> skuMap,boolean isOnLineWh) {
        Integer occupyType = computeDispatchBillInOutType(salesOrderList);

        return buildPackageOccupyForCreateCommand(packageSkuList, occupyType,skuMap,isOnLineWh);
    }

    /**
     * Gives each package its own occupy type from its sales order type; SKU info is loaded once
     * for all the packages.
     */
    @Override
    public List<WhReleaseOccupationVO> buildPackageOccupyRelease(List<OpSoPackageVO> packageList,boolean isOnLineWh) {
        List<String> skuCodes = new ArrayList<>();
        for (OpSoPackageVO soPackage : packageList) {
            for (OpSoPackageSkuVO packageSku : soPackage.getOpSoPackageSkuVOList()) {
                skuCodes.add(packageSku.getSkuCode());
            }
        }

        Map<String, PcsSkuVO> skuMap = findPcsSkuMap(skuCodes);

        List<WhReleaseOccupationVO> releaseOccupationVOList = new ArrayList<>();
        for (OpSoPackageVO soPackage : packageList) {
            Integer packageOccupyType = buildInOutType(Collections.singletonList(soPackage.getSalesOrderType()));
            List<WhReleaseOccupationVO> packageOccupationList = buildPackageOccupyForCreateCommand(
                    soPackage.getOpSoPackageSkuVOList(),packageOccupyType,skuMap,isOnLineWh);
            releaseOccupationVOList.addAll(packageOccupationList);
        }
        return releaseOccupationVOList;
    }

    /**
     * Clears the delivery info's id before copying, so the bill's id is not overwritten, then
     * clears the copied ext fields. The id is cleared on the passed object itself.
     */
    private void fullDispatchBillDeliveryInfo(OpDispatchBillVO dispatchBill, OpSoPackageDeliveryInfoVO
        opSoPackageDeliveryInfo) {
        if (NullUtil.isNotNull(opSoPackageDeliveryInfo)) {
            opSoPackageDeliveryInfo.setId(null);
            BeanUtils.copyProperties(opSoPackageDeliveryInfo, dispatchBill);
            //清空opSoPackageDeliveryInfo自定义字段
            dispatchBill.setExt1(null);
            dispatchBill.setExt2(null);
            dispatchBill.setExt3(null);
            dispatchBill.setExt4(null);
            dispatchBill.setExt5(null);
            dispatchBill.setExt6(null);
        }
    }

    /**
     * Command lines come from findNeedComputeSkuQuantityMap, so quantities are summed per SKU and
     * stock-exempt JIT lines are left out. A SKU is marked special when any of its lines has a
     * casing. Example: A x2 with casing 0 and A x1 with casing C give one line, A planned 3,
     * marked YES.
     */
    private WhCommandVO buildWhCommand(OpDispatchBillVO dispatchBill, List<OpSoPackageSkuVO> packageSkuList, Integer
        outType,Map<String,PcsSkuVO> skuMap,WhWarehouseGroupVO whGroup) {
        WhCommandVO whCommand = new WhCommandVO();
        whCommand.setPhysicalWarehouseCode(dispatchBill.getPhysicalWarehouseCode());
        whCommand.setReferenceCode(dispatchBill.getCode());
        whCommand.setInOutType(outType);
        whCommand.setPlanedDeliveryDate(dispatchBill.getPlanedDeliveryDate());
        whCommand.setExpressType(dispatchBill.getExpressType());
        whCommand.setCommodityStatus(dispatchBill.getCommodityStatus());

        Map<String,Integer> skuQuantityMap = findNeedComputeSkuQuantityMap(packageSkuList,skuMap,whGroup);
        Set<String> skuSpecialSet = findPackageSkuSpecial(packageSkuList);

        List<WhCommandSkuVO> commandSkuList = new ArrayList<>();
        for (Map.Entry<String,Integer> entry:skuQuantityMap.entrySet()) {
            String skuCode = entry.getKey();
            WhCommandSkuVO whCommandSku = new WhCommandSkuVO();
            whCommandSku.setSkuCode(skuCode);
            whCommandSku.setPlanedQuantity(entry.getValue());
            whCommandSku.setSpecialSkuType(skuSpecialSet.contains(skuCode)? YesOrNoEnum.YES.getCode():YesOrNoEnum.NO.getCode() );
            commandSkuList.add(whCommandSku);
        }
        whCommand.setWhCommandSkuList(commandSkuList);
        return whCommand;
    }

	//有特殊包装(casing非空且不为"0")的SKU编码
	private Set<String> findPackageSkuSpecial(List<OpSoPackageSkuVO> packageSkuList) {
		return packageSkuList.stream().filter(packageSku -> {
			String casing = packageSku.getCasing();
			return casing != null && !"".equals(casing) && !"0".equals(casing);
		}).map(OpSoPackageSkuVO::getSkuCode).collect(Collectors.toSet());
	}

	/**
	 * build commandVO for the package
	 * @param packageCode
	 * @return
	 */
	@Override
	public WhCommandVO buildWhCommandByPackageCode(String packageCode) {
		// Builds, without saving, the command for one package: the group is forced makeable, the
		// origin is customer, and the dispatch warehouse's group decides stock exemptions. The
		// bill keeps the package's own physical warehouse and commodity status, so the command
		// carries those.
		OpSoPackageVO soPackage = this.findSoPackageVOByCode(packageCode, true, true);
		if(NullUtil.isNull(soPackage)) {
			throw new OperationException("OP0004", String.format("[%s]包裹不存在！", packageCode));
		}
		
		OpSalesOrderVO salesOrder = opSalesOrderInnerService.findSalesOrderVOById(soPackage.getSalesOrderId(), false);
		//build dispatchSingle
		OpDispatchSingleVO dispatchSingle = this.buildDispatchSingle(soPackage);
		
		//build dispatchGroup
		OpDispatchGroupVO dispatchGroup = this.buildDispatchGroup(dispatchSingle);
		
		//init data for building dispatchBill
		dispatchGroup.setCanMake(true);
		dispatchGroup.setAutoMerge(false);
		OpDispatchBillVO dispatchBill = buildDispatchBill(dispatchGroup);
		
		List<String> skuCodes = new ArrayList<>();
		for(OpSoPackageSkuVO packageSku : soPackage.getOpSoPackageSkuVOList()) {
			skuCodes.add(packageSku.getSkuCode());
		}
		
		Map<String, PcsSkuVO> skuMap = this.findPcsSkuMap(skuCodes);
		Integer outType = this.computeDispatchBillInOutType(Collections.singletonList(salesOrder));
		WhWarehouseGroupVO whGroup = this.findWhWarehouseGroupByWhCode(soPackage.getDispatchWarehouseCode());
		WhCommandVO whCommand =  this.buildWhCommand(dispatchBill, soPackage.getOpSoPackageSkuVOList(), outType, skuMap, whGroup);
		
		return whCommand;
	}
	
	
	/**
	 * True when every reference code in the list has at least one occupy record; an empty list is
	 * true without any query.
	 */
	private boolean checkPackageOccupy(List<WhReleaseOccupationVO> occupyList) {
		if(EmptyUtil.isEmpty(occupyList)) {
			return true;
		}
		
		List<String> referenceCodes = new ArrayList<>();
		Set<String> keySets = new HashSet<>();
		for(WhReleaseOccupationVO occupation : occupyList) {
			keySets.add(occupation.getReferenceCode());
			referenceCodes.add(occupation.getReferenceCode());
		}
		
		List<WhInvOccupy> list = this.getWhInvOccupy(referenceCodes);
		Set<String> existKeys = new HashSet<>();
		if(EmptyUtil.isNotEmpty(list)) {
			for(WhInvOccupy occupy : list) {
				existKeys.add(occupy.getReferenceCode());
			}
		}
		return existKeys.containsAll(keySets);
	}
	
	
	
	/**
	 * Throws unless the inner service reports exactly one updated package per code.
	 */
	private void updatePackageForMakeOrder(List<String> packageCodes, String physicalWarehouseCode, String batchNo) {
		boolean success = opSalesOrderInnerService.updatePackageInfoForMakeOrder(packageCodes, physicalWarehouseCode, batchNo) == packageCodes.size();
		if(!success){
			throw new OperationException("OP0004", "制单更新包裹状态异常，请重试！");
		}
	}
	
	private void createOrUpdateDispatchBill(OpDispatchBillVO dispatchBill) {
		if(EmptyUtil.isEmpty(dispatchBill.getCode())){
			this.createDispatchBill(dispatchBill);
		}else{
			this.updateDispatchBill(dispatchBill);
		}
	}
	
	/**
	 * Stamps the create time and the creator, which is the operator when set and 1 otherwise. It
	 * sets the waiting-delivery status only when no status is set, and disables the check flag.
	 * Any failure is rethrown as OperationException, so the transaction rolls back.
	 */
	private void createDispatchBill(OpDispatchBillVO dispatchBill){
		try {
			dispatchBill.setCreateTime(DateUtil.getNow());
			dispatchBill.setCreateUserId(1l);
			if(NullUtil.isNotNull(dispatchBill.getOperatorId())){
				dispatchBill.setCreateUserId(dispatchBill.getOperatorId());
			}
			
			if(NullUtil.isNull(dispatchBill.getStatus())) {
				dispatchBill.setStatus(OpDispatchBillVO.STATUS_WAIT_DELIVERY);
			}
			dispatchBill.setNeedCheckFlag(false);
			opDispatchBillService.create(dispatchBill);
		} catch (Exception e) {
			throw new OperationException("OP0004", e.getMessage());
		}
	}
	
	/**
	 * Looks up the stored bill by code to reuse its id, clears the after-process and check flags,
	 * then saves; any failure, including an unknown code, is rethrown as OperationException.
	 */
	private void updateDispatchBill(OpDispatchBillVO dispatchBill){
		try {
			OpDispatchBillVO info = opDispatchBillService.findOpDispatchBill(dispatchBill.getCode(), false, false);
			dispatchBill.setId(info.getId());
			dispatchBill.setProcessAfterFlag(false);
			dispatchBill.setNeedCheckFlag(false);
			opDispatchBillService.update(dispatchBill);
		} catch (Exception e) {
			throw new OperationException("OP0004", e.getMessage());
		}
	}
	

	/**
	 * Writes two records per split package in one batch: one on the sales order naming the source
	 * and new package codes, and one on the package itself.
	 */
	@Override
	public void splitPackageLog(List<OpSoPackageVO> splitedPackageList) {
		List<CommEntityOpRcd> logList = new ArrayList<>();
		for(OpSoPackageVO soPackage : splitedPackageList){
			CommEntityOpRcd commOperationRcd = new CommEntityOpRcd();
			commOperationRcd.setEntityName("OpSalesOrder");
			commOperationRcd.setEntityId(soPackage.getSalesOrderId().toString());
			commOperationRcd.setOperationType(1);
			commOperationRcd.setOperationDesc(String.format("【%s】包裹拆分出【%s】包裹",soPackage.getSplitFromPackageCode(),soPackage.getCode()));
			logList.add(commOperationRcd);
			
			commOperationRcd = new CommEntityOpRcd();
			commOperationRcd.setEntityName(OpSoPackage.class.getSimpleName());
			commOperationRcd.setEntityId(soPackage.getId().toString());
			commOperationRcd.setOperationType(1);
			commOperationRcd.setOperationDesc("拆分包裹");
			logList.add(commOperationRcd);
			
		}
		commEntityOperationRcdService.batchInsertRcd(logList);
	}
	
	/**
	 * Reverts a made package, which must be waiting to be sent. For the default origin, a package
	 * without a bill is reset alone. With a bill, all its packages are reset, the others return to
	 * waiting-make, and the bill and its command are cancelled and logged. For the dispatch
	 * origin, only this package is reset. Every case ends with the package in
	 * PACKAGE_STATUS_MAKE_HAND, logged.
	 */
	@Transactional
	@Override
	public boolean cancelMakePackage(Long packageId, Long operatorId, Integer cancelMakeOrigin) {
		OpSoPackageVO soPackage = opSalesOrderInnerService.findSoPackageVOByPackageId(packageId, false);
		if(NullUtil.isNull(soPackage)) {
			throw new OperationException("OP0004", String.format("[%s]包裹不存在！", packageId)); 
		}
		//增加包裹状态判断，只有待发货状态的才可以取消制单
		if(!OpSoPackage.PACKAGE_STATUS_WAITING_SEND.equals(soPackage.getPackageStatus())){
			throw new OperationException("OP0004", 
					"[" + soPackage.getCode()+"]只有待发货状态的包裹可以取消制单" ); 
		}
		//海外包裹重置推送状态
		if(soPackage.getCrossBorderFlag()!=0){
			OpSoPackage opSoPackage=new OpSoPackage();
			opSoPackage.setId(soPackage.getId());
			opSoPackage.setPushGaojetStatus(1);
			opSoPackage.setPushAlipayStateus(1);
			opSoPackage.setPushCustomStateus(1);
			opSalesOrderInnerService.updateOpSoPackage(opSoPackage);
		}
		//按取消制单来源分别处理
		if(OpSoPackageVO.CANCEL_MAKE_PACK_DEFAULT.equals(cancelMakeOrigin)){
			//判断是否是多包裹取消制单，如果是多包裹，则取消所有包裹
			OpDispatchBillVO dispatchBill = opDispatchBillService.getOpDispatchBillByPackageCode(soPackage.getCode());
			if(EmptyUtil.isEmpty(dispatchBill)){
				//1,没有发货单，还原当前包裹即可
				opSalesOrderInnerService.resetPackageOnCancelMakeOrder(Collections.singletonList(soPackage.getId()));
			}else {
				List<String> packageCodes = dispatchBill.getPackageCodes();
				List<OpSoPackageVO> packageList = this.findSoPackageVOByCodes(packageCodes, false, false);
				List<Long> packageIdList = new ArrayList<>();
				for(OpSoPackageVO item : packageList){
					packageIdList.add(item.getId());
				}
				//重置包裹
				opSalesOrderInnerService.resetPackageOnCancelMakeOrder(packageIdList);;
				//3,如果是多包裹退单，对于未取消的包裹统一恢复成waiting_make状态
				boolean isMultPackage = packageCodes.size() >1;
				if(isMultPackage){
					List<Long> restIdList = new ArrayList<>(packageIdList);
					// remove is called with a Long object, so it removes the id by value rather
					// than by index.
					restIdList.remove(soPackage.getId());
					if(EmptyUtil.isNotEmpty(restIdList)){
						//其余包裹从待发货恢复为待制单
						opSalesOrderInnerService.updatePackageStatus(restIdList, OpSoPackage.PACKAGE_STATUS_WAITING_MAKE,OpSoPackage.PACKAGE_STATUS_WAITING_SEND);
					}
					packageCancelMakeLog(restIdList, operatorId);
				}
				//4,取消发货单
				this.cancelDispatchBill(dispatchBill);
				
				dispatchBillCancelLog(dispatchBill.getId(), operatorId);
			}
		}else if(OpSoPackageVO.CANCEL_MAKE_PACK_DISPATCH.equals(cancelMakeOrigin)){
			opSalesOrderInnerService.resetPackageOnCancelMakeOrder(Collections.singletonList(packageId));;
		}
	
		//5，当前包裹状态更新为手工制单
		opSalesOrderInnerService.updatePackageStatus(Collections.singletonList(soPackage.getId()), OpSoPackage.PACKAGE_STATUS_MAKE_HAND,soPackage.getPackageStatus());
		
		//记录取消制单日志
		if(operatorId == 0l){
			this.recordCancelMakePackage(soPackage.getId(),operatorId);
		}else{
			this.packageMakeHandLog(soPackage.getId(), operatorId);
		}
		
		return true;
	}
	
	/**
	 * 记录取消制单日志
	 * @param packageId
	 * @param operatorId
	 * @return
	 */
	private boolean recordCancelMakePackage(Long packageId,Long operatorId) {
		//系统自动取消时记录两条日志：自动挂起和自动取消制单
		CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
		// For operator 0 it writes two records under operator 1, the first right away; otherwise
		// it writes one record for the given operator. Insert failures are ignored, so logging
		// cannot undo the cancel.
		CommEntityOpRcd commEntityOpRcd1 = new CommEntityOpRcd();
		if(operatorId== 0l){ 
			commEntityOpRcd1.setOperatorId(1l);
			commEntityOpRcd1.setOperatorName("系统管理员");
			commEntityOpRcd1.setOperationType(2);
			commEntityOpRcd1.setOperationDesc("天猫/京东用户发货前取消，系统自动挂起");
			commEntityOpRcd1.setEntityName(OpSoPackage.class.getSimpleName());
			commEntityOpRcd1.setEntityId(packageId.toString());
			try {
				commEntityOperationRcdService.insertRcd(commEntityOpRcd1);
			} catch (Exception e) {
				
			}
			commEntityOpRcd.setOperatorId(1l);
			commEntityOpRcd.setOperatorName("系统管理员");
			commEntityOpRcd.setOperationType(2);
			commEntityOpRcd.setOperationDesc("天猫/京东用户发货前取消，系统自动取消制单");
			commEntityOpRcd.setEntityName(OpSoPackage.class.getSimpleName());
			commEntityOpRcd.setEntityId(packageId.toString());
			
		}else{
			commEntityOpRcd.setOperatorId(operatorId);
			commEntityOpRcd.setOperatorName("系统管理员");
			commEntityOpRcd.setOperationType(2);
			commEntityOpRcd.setOperationDesc("取消制单，包裹变为制单挂起状态");
			commEntityOpRcd.setEntityName(OpSoPackage.class.getSimpleName());
			commEntityOpRcd.setEntityId(packageId.toString());
		}
		try {
			commEntityOperationRcdService.insertRcd(commEntityOpRcd);
		} catch (Exception e) {
			
		}
		return true;
	}
	
	
	
	/**
	 * 取消发货单及对应的仓库指令
	 * @param dispatchBill
	 */
	@Override
	public void cancelDispatchBill(OpDispatchBillVO dispatchBill) {

		// Cancels the bill first and then its warehouse command; a failure in the command step
		// reaches the caller as an exception.
		this.opDispatchBillService.cancelOpDispatchBill(dispatchBill);
		
		this.cancelCommandByDispatchBillCode(dispatchBill.getCode());
	}
	
	/**
	 * 取消Command
	 * @param dispatchBillCode
	 */
	@Override
	public void cancelCommandByDispatchBillCode(String dispatchBillCode) {
		// No command means nothing to cancel, and an already cancelled command throws. A command
		// in processing is cancelled through the warehouse service. One in picking, distribution,
		// packing or handover is flagged cancelled, and its reference gets an underscore and a
		// yyyyMMddHHmmss timestamp, so it no longer equals the bill code. Any other status throws.
		WhCommandVO command = sWhCommandService.findCommandByReferenceCode(dispatchBillCode);
		
		if(NullUtil.isNull(command)){
			return;
		}
		
		if(1 == command.getCancelFlag().intValue()){
			throw new OperationException("OP0004", " 该订单已取消,无法重复取消");
		}
		
		if(WhCommandVO.STATUS_IN_PROCESSING.equals(command.getCommandStatus())){
			sWhCommandService.cancelCommandWithoutOccupy(command);
		}else{
			if(!WhCommandVO.STATUS_PICKING.equals(command.getCommandStatus())
					&& !WhCommandVO.STATUS_DISTRIBUTION.equals(command.getCommandStatus())
					&& !WhCommandVO.STATUS_PACKING.equals(command.getCommandStatus())
					&& !WhCommandVO.STATUS_HANDOVER.equals(command.getCommandStatus())){
				throw new OperationException("OP0004", String.format("指令[%s]状态不允许取消制单",command.getCommandStatusStr()));
			}
			//拣货、分拨、打包、交接中的指令直接标记为取消
			command.setCancelFlag(1);
			command.setReferenceCode(command.getReferenceCode() + "_" + DateUtil.getNowFormat("yyyyMMddHHmmss"));
			sWhCommandService.updateCommand(command);
		}
	}
	
	/**
	 * 同一发货单下,多个包裹取消制单,记录日志 
	 * @param restPackageIdList
	 * @param operatorId
	 */
	private void packageCancelMakeLog(List<Long> restPackageIdList,Long operatorId) {
		// One record per remaining package, written in one batch; an empty list still calls
		// batchInsertRcd with an empty list.
		List<CommEntityOpRcd> logList = new ArrayList<>();
		if(EmptyUtil.isNotEmpty(restPackageIdList)) {
			for(Long id : restPackageIdList) {
				CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
				commEntityOpRcd.setOperatorId(operatorId);
				commEntityOpRcd.setOperatorName("系统管理员");
				commEntityOpRcd.setOperationType(2);
				commEntityOpRcd.setOperationDesc("发货单取消,取消制单");
				commEntityOpRcd.setEntityName(OpSoPackage.class.getSimpleName());
				commEntityOpRcd.setEntityId(id.toString());
				logList.add(commEntityOpRcd);
			}
		}
		commEntityOperationRcdService.batchInsertRcd(logList);
	}
	
	/**
	 * 特殊包裹跟普通包裹合并发货，记录快递方式、配送日期修改的log
	 * @param packageIdList
	 * @param operatorId
	 * @param newExpressType
	 */
	private void speciaPackageMergeMakeLog(List<Long> packageIdList,Long operatorId,Integer newExpressType,Date newPlanedDeliveryDate,Map<Long,OpSoPackageVO> soPackageMap,Map<Integer,WhWmsExpressInfoVO> expressMap) {
		// Logs the express type and planned date change for each merged special package. The old
		// and new express are named when known and left blank otherwise. The old values come from
		// the package objects, which the batch update did not touch, and any failure is swallowed.
		try {
			List<CommEntityOpRcd> logList = new ArrayList<>();
			if(EmptyUtil.isNotEmpty(packageIdList)) {
				WhWmsExpressInfoVO newExpressInfo = expressMap.get(newExpressType);
				for(Long id : packageIdList) {
					OpSoPackageVO soPackage = soPackageMap.get(id);
					if(soPackage!=null){
						WhWmsExpressInfoVO oldExpressInfo = expressMap.get(soPackage.getExpressType());
						CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
						commEntityOpRcd.setOperatorId(operatorId);
						commEntityOpRcd.setOperatorName("系统管理员");
						commEntityOpRcd.setOperationType(2);
						commEntityOpRcd.setOperationDesc(String.format("特殊包裹合并发货,修改配送方式[%s->%s]，"
								+ "配送日期[%s->%s]",oldExpressInfo==null?"":oldExpressInfo.getName(),newExpressInfo==null?"":newExpressInfo.getName(),
								DateUtil.formatDate_YYYY_MM_DD(soPackage.getPlanedDeliveryDate()),DateUtil.formatDate_YYYY_MM_DD(newPlanedDeliveryDate)));
						commEntityOpRcd.setEntityName(OpSoPackage.class.getSimpleName());
						commEntityOpRcd.setEntityId(id.toString());
						logList.add(commEntityOpRcd);
					}
				}
				commEntityOperationRcdService.batchInsertRcd(logList);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 取消制单时，包裹变为制单挂起状态
	 * @param packageId
	 * @param operatorId
	 */
	private void packageMakeHandLog(Long packageId,Long operatorId) {
		// Unlike recordCancelMakePackage, this method lets insert failures propagate, which rolls
		// back the cancel.
		CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
		commEntityOpRcd.setOperatorId(operatorId);
		commEntityOpRcd.setOperatorName("系统管理员");
		commEntityOpRcd.setOperationType(2);
		commEntityOpRcd.setOperationDesc("取消制单，包裹变为制单挂起状态");
		commEntityOpRcd.setEntityName(OpSoPackage.class.getSimpleName());
		commEntityOpRcd.setEntityId(packageId.toString());
		commEntityOperationRcdService.insertRcd(commEntityOpRcd);
	}
	
	//取消发货单日志记录
	private void dispatchBillCancelLog(Long dispatchBillId,Long operatorId) {
		// Writes one record on the bill entity by id; insert failures propagate.
		CommEntityOpRcd commEntityOpRcd = new CommEntityOpRcd();
		commEntityOpRcd.setOperatorId(operatorId);
		commEntityOpRcd.setOperatorName("系统管理员");
		commEntityOpRcd.setOperationType(2);
		commEntityOpRcd.setOperationDesc("取消发货单");
		commEntityOpRcd.setEntityName("OpDispatchBill");
		commEntityOpRcd.setEntityId(dispatchBillId.toString());
		commEntityOperationRcdService.insertRcd(commEntityOpRcd);
	}


	/**
	 * Public access to the sales-order-type mapping used for occupy types and stock record types.
	 */
	@Override
	public Integer buildPackageInOutType(Integer salesOrderType) {
		return buildInOutType(salesOrderType);
	}
}
