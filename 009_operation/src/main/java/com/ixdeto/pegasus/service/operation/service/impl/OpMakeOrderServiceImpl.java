package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.commdata.service.CommEntityOperationRcdService;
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
import com.ixdeto.wms.sservice.SWhWarehouseGroupService;
import com.ixdeto.wms.sservice.SWhWmsSkuStockService;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhWarehouseGroupVO;
import com.ixdeto.wms.vo.WhWarehouseVO;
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

@Service("opMakeOrderService")
public class OpMakeOrderServiceImpl implements OpMakeOrderService {

    private Logger log = LoggerFactory.getLogger(OpMakeOrderServiceImpl.class);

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
    private SWhWarehouseGroupService sWhWarehouseGroupService;

    @Autowired
    private SWhWmsSkuStockService sWhWmsSkuStockService;

    @Autowired
    private SStockService sStockService;

    @Autowired
    private OpPackageWarehouseModifyProcessService opPackageWarehouseModifyProcessService;

    @Autowired
    private CommEntityOperationRcdService commEntityOperationRcdService;

    @Override
    public List<OpDispatchBillVO> findWaitMakeDispatchBillList() {

        OpAutoMakeOrderConfigVO makeOrderConfig = findAutoMakeConfig();
        // When the config forbids auto-making, no packages are looked up.
        if(!canAutoMakeOrder(makeOrderConfig)) {
            return Collections.emptyList();
        }

        List<String> packageCodes = findAutoMakeSalesPackage(makeOrderConfig.getDayBeforePlanedTime());

        return buildDispatchBillList(packageCodes, true, true);
    }

    @Override
    public List<OpDispatchBillVO> findEbondenWaitMakeDispatchBillList(String packageCode) {
        List<String> packageCodes = findEbondenMakeSalesPackage(packageCode);
        // Not the auto flow and no warehouse modify, so every package is flagged as already
        // modified.
        return buildDispatchBillList(packageCodes, false, false);
    }

    @Override
    public List<OpDispatchBillVO> buildDispatchBillList(List<String> packageCodes) {
        return buildDispatchBillList(packageCodes, false);
    }

    public List<OpDispatchBillVO> buildDispatchBillList(List<String> packageCodes, MktGroupOrderVO groupOrderVO) {
        return buildDispatchBillList(packageCodes, false, false, groupOrderVO);
    }

    @Override
    public List<OpDispatchBillVO> buildDispatchBillList(List<String> makePackageCodes, boolean isAutoFlow) {
        return buildDispatchBillList(makePackageCodes, isAutoFlow, false);
    }

    @Override
    public List<OpDispatchBillVO> buildDispatchBillList(List<String> makePackageCodes, boolean isAutoFlow, boolean needModifyWarehouse) {
        return buildDispatchBillList(makePackageCodes, isAutoFlow, needModifyWarehouse, null);
    }

    public List<OpDispatchBillVO> buildDispatchBillList(List<String> makePackageCodes, boolean isAutoFlow, boolean needModifyWarehouse, MktGroupOrderVO groupOrderVO) {
        // Null or empty input returns before any lookup.
        if (EmptyUtil.isEmpty(makePackageCodes)) {
            return Collections.emptyList();
        }

        // 营运包裹
        List<OpSoPackageVO> packageList = new ArrayList<>();
        // 营运包裹 - 如果是个人订单，是否存在企业购补录订单
        List<OpSoPackageVO> specialPackageList = new ArrayList<>();
        // Both lists are filled by this call. Special packages are kept apart so they can later be
        // merged into matching groups.
        buildMakeOrderPackageWithSpecial(makePackageCodes, isAutoFlow, packageList, specialPackageList);

        List<OpSoPackageVO> allPackageList = new ArrayList<>();
        allPackageList.addAll(packageList);
        allPackageList.addAll(specialPackageList);

        // 营运包裹 - 重分仓的分仓分单触发使用
        if (!needModifyWarehouse) {
            // Only when needModifyWarehouse is true do packages keep the flag they were loaded
            // with.
            allPackageList.forEach(soPackage -> soPackage.setPackageWarehouseModified(YesOrNoEnum.YES.getCode()));
        }

        // 相关仓库及分组查询
        List<String> warehouseCodes = getDispatchWarehouseCodes(allPackageList);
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
        // For consumable receiving, stock is read only from the chosen physical warehouse and not
        // from the warehouse groups.
        if (groupOrderVO != null && groupOrderVO.isConsumableReceive()) {
            log.info("耗材领用，使用选择的物理仓 phyCode[{}]", groupOrderVO.getPhysicalWarehouseCode());
            phyWhCodes = Collections.singletonList(groupOrderVO.getPhysicalWarehouseCode());
        } else {
            phyWhCodes = findWhGroupAvaliableDispatchPhyWhCodes(whGroupMap, warehouseCodes);
        }
        Map<String, Map<Integer, Map<String, Integer>>> phySkuStockMap = findPhySkuStockMap(phyWhCodes, skuCodes, null);

        // 单包裹信息
        Map<Boolean, List<OpDispatchSingleVO>> isDispatchMap = buildSinglePackageDispatchGroup(packageList, skuMap, whGroupMap, whMap, memberMap, salesOrderMap);
        Map<Boolean, List<OpDispatchSingleVO>> isDispatchSpecialMap = buildSinglePackageDispatchGroup(specialPackageList, skuMap, whGroupMap, whMap, memberMap, salesOrderMap);
        // Only special packages without a fixed warehouse are used. Already-dispatched special
        // packages get no group in this call.
        List<OpDispatchSingleVO> specialDispatchList = isDispatchSpecialMap.getOrDefault(false, new ArrayList<>());
        List<OpDispatchGroupVO> groupList = new ArrayList<>();

        // (未定仓)包裹计算分仓
        List<OpDispatchSingleVO> notDispatchedList = isDispatchMap.get(false);
        // Special packages are merged only into groups built from undispatched normal packages.
        // When there are none, special packages yield no bill.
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
        if (EmptyUtil.isNotEmpty(dispatchedList)) {
            List<OpDispatchGroupVO> dispatchGroupList = processDispatch(dispatchedList, phySkuStockMap);
            groupList.addAll(dispatchGroupList);
        }

        // 创建分单单据
        List<OpDispatchBillVO> dispatchBillList = new ArrayList<>();
        // Each group becomes exactly one dispatch bill.
        for (OpDispatchGroupVO dispatchGroup : groupList) {
            OpDispatchBillVO dispatchBill = buildDispatchBill(dispatchGroup);
            dispatchBillList.add(dispatchBill);
        }

        return dispatchBillList;
    }

    private void packageWarehouseModifyProcess(List<OpSoPackageVO> normalPackageContainer, List<OpSoPackageVO> specialPackageContainer) {

        List<OpSoPackageVO> allPackageList = new ArrayList<>();
        allPackageList.addAll(normalPackageContainer);
        allPackageList.addAll(specialPackageContainer);

        // peek sets the flag during collection. A package that already has a dispatch bill code is
        // marked YES and then filtered out.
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
                // A code missing from the service's answer is treated as not processed, and the
                // flag becomes NO.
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

        List<String> memberCodes = new ArrayList<>();
        // 不排除包裹列表存在会员的，需要查询是否存在企业购补录订单
        if (!isAutoFlow) {
            Set<String> memberCodeSet = packageList.stream()
                    .map(OpSoPackageVO::getMemberCode)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());
            memberCodes.addAll(memberCodeSet);
        }

        // In the manual flow the lookup is skipped when no package has a member. In the auto flow
        // it always runs, with an empty member list.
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

        // Empty member codes are replaced with the package's own code, so each memberless package
        // gets its own key. This runs after the special-order lookup, so these codes are never
        // sent to that query.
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
            List<OpSoPackageVO> canMakeSpecialPackageList = specialPackageList.stream()
                    .filter(soPackage -> soPackage.getCreateTime().compareTo(lastDate) <= 0)
                    .filter(soPackage -> {
                        String presaleKey = buildSpecialPackageMergeKey(soPackage);
                        return !tmaillPresaleMap.containsKey(presaleKey);
                    })
                    .collect(Collectors.toList());
            // 这部分包裹因为是特殊补录订单，并且制单时间超过规定的时间，直接进行普通订单分组池
            specialPackageList.removeAll(canMakeSpecialPackageList);
            packageList.addAll(canMakeSpecialPackageList);
        }

        normalPackageContainer.addAll(packageList);
        specialPackageContainer.addAll(specialPackageList);
    }

    /**
     * Field order and count must match buildSpecialPackageMergeKey, because the two keys are
     * compared as plain strings. The buyer nick sits in the slot where the package side puts its
     * member code, and both sides pass false for the last field.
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
     * A package with no delivery info still gets a key; its address fields become empty strings.
     * Its member code may be the package code put in by buildMakeOrderPackageWithSpecial.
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
     * channelCode must not be null, since new StringBuilder(null) throws NullPointerException.
     * Other null fields become empty strings. For example, ("C", "m1", 310L, null, "r", "p",
     * false) gives "C-m1-310--r-p-false".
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

    private Object convertNull(Object obj) {
        return obj == null ? "" : obj;
    }

    /**
     * Each special package is merged into at most one group. Only canMake and canJoin packages
     * take part. Everything not merged is returned, including packages the filters dropped.
     */
    private List<OpDispatchSingleVO> mergeSpecialPackage(List<OpDispatchGroupVO> dispatchGroupList, List<OpDispatchSingleVO> specialDispatchWhList) {

        Map<String, List<OpDispatchSingleVO>> specialMap = specialDispatchWhList.parallelStream()
                .filter(OpDispatchSingleVO::isCanMake)
                .filter(OpDispatchSingleVO::isCanJoin)
                .collect(Collectors.groupingBy(this::buildDispatchSingleSpecialMergeKey));
        // 合并数据集合
        List<OpDispatchSingleVO> specialMergeList = new ArrayList<>();
        List<WhWmsExpressInfoVO> expressInfoList = sWhInfoService.findAllExpressInfo();
        Map<Integer, WhWmsExpressInfoVO> expressMap = expressInfoList.stream().
                collect(Collectors.toMap(info -> info.getId().intValue(), o -> o, (o1, o2) -> o1));
        dispatchGroupList.forEach(dispatchGroup -> {
            if (dispatchGroup.isCanMake() && dispatchGroup.isCanJoin()) {
                List<OpDispatchSingleVO> singleDispatchList = dispatchGroup.getSingleDispatchList();
                // The group is assumed to be non-empty, and its first package decides the merge
                // key and the target express type and date.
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
                        specialList.forEach(special -> {
                            singleDispatchList.add(special);
                            dispatchGroup.joinPackage(special.getSoPackage());
                        });
                        specialMergeList.addAll(specialList);
                        // Removing the key stops a second group with the same key from taking the
                        // same packages.
                        specialMap.remove(mergerKey);
                    }
                }
            }
        });

        List<OpDispatchSingleVO> restSpecialList = new ArrayList<>(specialDispatchWhList);
        restSpecialList.removeAll(specialMergeList);
        // 把没合并的特殊包裹返回
        return restSpecialList;
    }

    /**
     * Fields are joined without separators. Blank member, district, address, receiver and phone
     * are left out. A null channel, warehouse, status or cross-border flag is appended as the text
     * "null". This key is separate from the "-" keys built by buildSpecialKey.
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

    @Override
    @Transactional
    public boolean makeOrderForCustomization(String packageCode, String physicalWarehouseCode) {
        // Always returns true. Failures surface only as exceptions, which end the transaction.
        makeOrderWithPhyWhCode(packageCode, physicalWarehouseCode);
        return true;
    }

    @Override
    @Transactional
    public boolean makeOrderWithPhyWhCode(String packageCode, String physicalWarehouseCode) {
        return makeOrderWithPhyWhCode(packageCode, physicalWarehouseCode, false);
    }

}
