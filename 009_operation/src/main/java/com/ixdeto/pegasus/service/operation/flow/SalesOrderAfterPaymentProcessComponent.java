/*
 * Drives a paid sales order through three steps in a fixed order: splitting its packages, starting
 * the outbound flow for each package, and trying to mark the order finished. For the split step,
 * the package-split service supplies a plan. This class turns that plan into new package VOs,
 * stock occupy and release requests, warehouse transfer records and source-package links, and
 * hands the whole bundle to the inner order service to persist. Both the split build and the
 * outbound step first copy channel type, channel code and channel sales warehouse onto the order
 * and its packages. An exception from splitting or outbound stops the sequence, so finishing is
 * only attempted after both succeed.
 */
package com.ixdeto.pegasus.service.operation.flow;

import com.ixdeto.commdata.service.ChannelQueryService;
import com.ixdeto.commdata.vo.ChannelVO;
import com.ixdeto.common.enums.YesOrNoEnum;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.liteflow.core.FlowExecutor;
import com.ixdeto.pack.split.service.SalesOrderPackageSplitService;
import com.ixdeto.pack.split.vo.SplitOrderInfoVO;
import com.ixdeto.pack.split.vo.SplitPackageInfoVO;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSplitSource;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSendPromotionService;
import com.ixdeto.pegasus.service.operation.util.OpSoPackageUtil;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.OpSplitOrderProcessInfoVO;
import com.ixdeto.stock.dto.SPresaleReleaseDTO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered under the bean name "salesOrderProcess"; process(code) is the entry point, and
 * flowReInit only re-initializes the shared flow executor.
 */
@Component("salesOrderProcess")
public class SalesOrderAfterPaymentProcessComponent {

    private static Logger loger = LoggerFactory.getLogger(SalesOrderAfterPaymentProcessComponent.class);

    /**
     * Runs the "packageOutProcessChain" flow for each outbound package and is re-initialized by
     * flowReInit.
     */
    @Autowired
    private FlowExecutor flowExecutor;
    @Autowired
    private OpSalesOrderInnerService opSalesOrderInnerService;
    @Autowired
    private SalesOrderPackageSplitService salesOrderPackageSplitService;
    @Autowired
    private ChannelQueryService channelQueryService;
    /**
     * Supplies the existing stock occupy records that the split build copies or releases, matched
     * by package sku code.
     */
    @Autowired
    private SStockService sStockService;
    @Autowired
    private OpSendPromotionService opSendPromotionService;

    /**
     * 任务编排
     *
     */
    public void process(String salesOrderCode) throws Exception {
        // 1.订单拆分
        processSalesOrderPackageSplit(salesOrderCode);
        // 2.出库通知任务编排
        packageOutStock(salesOrderCode);
        // 3.订单完成
        tryFinishSalesOrder(salesOrderCode);
    }

    /**
     * Reloads the order, so it sees whatever the split step persisted; it throws unless process
     * status is 1, and also throws when the sales order status is 0.
     */
    private void packageOutStock(String salesOrderCode) throws Exception {
        final OpSalesOrderVO salesOrder = opSalesOrderInnerService.findSalesOrderInfoByCode(salesOrderCode);
        if (1 != salesOrder.getProcessStatus()) {
            throw new OperationException("OP0004", String.format("订单[%s]未处理，无法出库！", salesOrderCode));
        } else if (0 == salesOrder.getSalesOrderStatus()) {
            throw new OperationException("OP7001", String.format("订单[%s]已取消，无需出库！", salesOrderCode));
        }

        final ChannelVO channelVO = channelQueryService.getByCode(salesOrder.getChannelCode());
        salesOrder.setChannelType(channelVO.getChannelType());
        // The outbound flow only receives the package VO, so the channel data it may need is
        // stamped onto every package here before any flow runs.
        salesOrder.getOpSoPackageVOList().forEach(soPackageVO -> {
            soPackageVO.setChannelDispatchWarehouseCode(channelVO.getWarehouseForSales());
            soPackageVO.setChannelCode(channelVO.getCode());
            soPackageVO.setChannelType(channelVO.getChannelType());
        });

        List<OpSoPackageVO> soPackageList = salesOrder.getOpSoPackageVOList();
        Exception outStockException = null;
        // Every eligible package is attempted even when an earlier one fails, and only the last
        // caught exception is rethrown. For example, if P1 fails, P2 succeeds and P3 fails, P2 is
        // still sent and P3's exception reaches the caller.
        for (OpSoPackageVO soPackage : soPackageList) {
            //对已出库 已通知仓库出库 未发货取消的包裹 不走出库通知流程
            if (OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE.equals(soPackage.getPackageStatus())
                    || OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE.equals(soPackage.getPackageStatus())
                    || OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL.equals(soPackage.getPackageStatus())) {
                // Packages in any of the three listed statuses are skipped, so rerunning process
                // on a partly shipped order only retries the remaining packages.
                continue;
            } else {
                try {
                    flowExecutor.execute("packageOutProcessChain", soPackage);
                } catch (Exception e) {
                    outStockException = e;
                    e.printStackTrace();
                }
            }
        }
        // Rethrowing after the loop makes process stop before tryFinishSalesOrder whenever any
        // package flow failed.
        if (outStockException != null) {
            throw outStockException;
        }
    }

    /**
     * The pay-time check runs before the status checks, so an unpaid order is rejected even when
     * already processed. A process status other than 0 returns without splitting and without
     * error, leaving packageOutStock to decide whether the order can proceed.
     */
    private void processSalesOrderPackageSplit(String salesOrderCode) {
        final OpSalesOrderVO currentSalesOrder = opSalesOrderInnerService.findSalesOrderVOByCode(salesOrderCode, false);
        if (currentSalesOrder == null) {
            throw new OperationException("OP7001", String.format("[%s]订单不存在！", salesOrderCode));
        }
        loger.info(String.format("pack_split:%s:%s", currentSalesOrder.getCode(), currentSalesOrder.getProcessStatus()));
        if (currentSalesOrder.getPayTime() == null) {
            throw new OperationException("OP7001", String.format("[%s]订单未付款！", currentSalesOrder.getCode()));
        } else if (0 == currentSalesOrder.getProcessStatus()) {
            // Only sales order statuses 10 and 9 may be split; any other status raises OP7001 with
            // the status name.
            if (currentSalesOrder.getSalesOrderStatus() != 10 && currentSalesOrder.getSalesOrderStatus() != 9) {
                throw new OperationException("OP7001", String.format("[%s]订单当前状态[%s]无法处理！", currentSalesOrder.getCode(), OpSalesOrderVO.getSalesOrderStatusName(currentSalesOrder.getSalesOrderStatus())));
            } else {
                // The split service only computes the plan; conversion and persistence happen
                // here, in that order, as one bundle.
                SplitOrderInfoVO splitOrderInfo = salesOrderPackageSplitService.processSalesOrderPackageSplit(salesOrderCode);
                OpSplitOrderProcessInfoVO orderProcessInfo = buildSalesOrderSplitInfo(splitOrderInfo);
                opSalesOrderInnerService.salesOrderSplitInfoPersistent(orderProcessInfo);
            }
        }
    }

    private OpSplitOrderProcessInfoVO buildSalesOrderSplitInfo(SplitOrderInfoVO splitOrderInfo) {
        // Reloads the full order named in the plan, because the loop reads its packages, skus,
        // cards and delivery info by id.
        final OpSalesOrderVO salesOrder = opSalesOrderInnerService.findSalesOrderInfoByCode(splitOrderInfo.getCode());

        ChannelVO channelVO = channelQueryService.getByCode(salesOrder.getChannelCode());
        salesOrder.setChannelType(channelVO.getChannelType());

        // This enrichment must precede the loop below: the special cross-border rule compares each
        // source package's dispatch warehouse with the channel sales warehouse set here.
        salesOrder.getOpSoPackageVOList().forEach(soPackageVO -> {
            soPackageVO.setChannelDispatchWarehouseCode(channelVO.getWarehouseForSales());
            soPackageVO.setChannelCode(channelVO.getCode());
            soPackageVO.setChannelType(channelVO.getChannelType());
        });

        // One split-source row per existing package sku, captured before any new package is built,
        // so every original package/sku pair is recorded.
        final List<OpSoPackageSplitSource> sourceRecordList = buildSourcePackageInfo(salesOrder);
        // Collectors.toMap throws IllegalStateException if two packages (or, below, two skus)
        // share an id.
        final Map<Long, OpSoPackageVO> packageMap = salesOrder.getOpSoPackageVOList().stream().collect(Collectors.toMap(OpSoPackageVO::getId, o -> o));
        final Map<Long, OpSoPackageSkuVO> packageSkuMap = salesOrder.getOpSoPackageVOList().stream()
                .flatMap(soPackage -> soPackage.getOpSoPackageSkuVOList().stream())
                .collect(Collectors.toMap(OpSoPackageSkuVO::getId, o -> o));
        final Map<String, SStockOccupyRecordVO> sourceOccupyMap = getPackageOccupy(salesOrder);
        // Shared across all plan entries so each source package's cards are copied only once.
        final Set<Long> usedSourcePackages = new HashSet<>();
        // New package codes are numbered from 1 in plan order, e.g. the third split entry gets
        // index 3 no matter which source packages it came from.
        int packageIndex = 1;

        final List<OpSoPackageVO> newPackageList = new ArrayList<>();
        final List<SStockOccupyDTO> newPackageOccupyList = new ArrayList<>();
        final List<SStockReleaseDTO> releaseOccupationList = new ArrayList<>();
        final List<WhJitPackageSkuReferenceVO> jitPackageSkuRefList = new ArrayList<>();
        for (SplitPackageInfoVO splitPackageInfo : splitOrderInfo.getSplitPackageInfoList()) {
            List<Long> packageIds = splitPackageInfo.getSourcePackageIdList();
            // The first listed source package is the template for the new package; an empty source
            // id list would throw IndexOutOfBoundsException.
            OpSoPackageVO sourcePackage = packageMap.get(packageIds.get(0));
            OpSoPackageVO newPackageInfo = BeanUtil.buildFrom(sourcePackage, OpSoPackageVO.class);
            // Spring copies same-named properties from the plan entry over the template values.
            // The id, code and delivery type set next are applied afterwards, so the copy cannot
            // override them.
            BeanUtils.copyProperties(splitPackageInfo, newPackageInfo);
            newPackageInfo.setId(null);
            newPackageInfo.setCode(OpSoPackageUtil.getPackageCode(salesOrder.getCode(), packageIndex++));
            newPackageInfo.setDeliveryType(sourcePackage.getDeliveryType());
            // 子单商品
            final List<OpSoPackageSkuVO> packageSkuList = new ArrayList<>();
            // Sku numbering restarts at 1 for every new package, and each sku code is derived from
            // its new package code.
            int packageSkuIndex = 1;
            for (Long packageSkuId : splitPackageInfo.getPackageSkuIdList()) {
                final String newPackageSkuCode = OpSoPackageUtil.getPackageSkuCode(newPackageInfo.getCode(), packageSkuIndex++);
                final OpSoPackageSkuVO sourcePackageSku = packageSkuMap.get(packageSkuId);
                // The copy keeps the source sku's id and fields; only the package link is cleared
                // and the code replaced.
                OpSoPackageSkuVO newPackageSku = BeanUtil.buildFrom(sourcePackageSku, OpSoPackageSkuVO.class);
                newPackageSku.setPackageId(null);
                newPackageSku.setCode(newPackageSkuCode);
                packageSkuList.add(newPackageSku);

                /*
                 * 及时单（采购时子单）
                 */
                if (isJitOrCustomSku(newPackageSku)) {
                    // Records the new package code against the sku id carried over from the source
                    // sku.
                    WhJitPackageSkuReferenceVO jitSkuRef = new WhJitPackageSkuReferenceVO();
                    jitSkuRef.setPackageSkuId(newPackageSku.getId());
                    jitSkuRef.setPackageCode(newPackageInfo.getCode());
                    jitPackageSkuRefList.add(jitSkuRef);
                }

                //未处理预售子单
                boolean notProcessPresale = presaleNotProcess(sourcePackageSku);

                // An unprocessed presale sku gets a fresh presale occupancy under the new sku code
                // and a release of the source sku's presale occupancy. Both use the same presale
                // id, and backToPrepared is false.
                if (notProcessPresale) {
                    SStockOccupyDTO packageSkuOccupy = new SStockOccupyDTO();
                    packageSkuOccupy.setOperationType(SStockOperationTypeEnum.PRESALE);
                    packageSkuOccupy.setQuantity(newPackageSku.getQuantity());
                    packageSkuOccupy.setSkuCode(newPackageSku.getSkuCode());
                    packageSkuOccupy.setPresaleId(sourcePackageSku.getPresaleId());
                    packageSkuOccupy.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
                    packageSkuOccupy.setWarehouseCode(newPackageInfo.getDispatchWarehouseCode());
                    packageSkuOccupy.setReferenceCode(newPackageSku.getCode());
                    newPackageOccupyList.add(packageSkuOccupy);

                    SStockReleaseDTO stockRelease = new SPresaleReleaseDTO();
                    stockRelease.setOperationType(SStockOperationTypeEnum.PRESALE);
                    stockRelease.setPresaleId(sourcePackageSku.getPresaleId());
                    stockRelease.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
                    stockRelease.setReferenceCode(sourcePackageSku.getCode());
                    stockRelease.setBackToPrepared(false);
                    releaseOccupationList.add(stockRelease);
                } else {
                    // A non-presale sku needs an existing occupy record under its source code;
                    // without one, no occupy or release request is made for it.
                    SStockOccupyRecordVO sourceOccupy = sourceOccupyMap.get(sourcePackageSku.getCode());
                    if (sourceOccupy != null) {
                        // The new occupancy mirrors the old record, links to it through sourceId,
                        // and is re-targeted to the new package's dispatch warehouse and new sku
                        // code.
                        SStockOccupyDTO packageSkuOccupy = BeanUtil.buildFrom(sourceOccupy, SStockOccupyDTO.class);
                        packageSkuOccupy.setOperationType(SStockOperationTypeEnum.DEFAULT);
                        packageSkuOccupy.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(sourceOccupy.getOccupyType()));
                        packageSkuOccupy.setSourceId(sourceOccupy.getId());
                        packageSkuOccupy.setWarehouseCode(newPackageInfo.getDispatchWarehouseCode());
                        packageSkuOccupy.setReferenceCode(newPackageSku.getCode());
                        newPackageOccupyList.add(packageSkuOccupy);

                        // Releases the old occupancy by the source sku code, so the quantity is
                        // moved rather than double-occupied.
                        SStockReleaseDTO stockRelease = new SStockReleaseDTO();
                        stockRelease.setOperationType(SStockOperationTypeEnum.DEFAULT);
                        stockRelease.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(sourceOccupy.getOccupyType()));
                        stockRelease.setReferenceCode(sourcePackageSku.getCode());
                        stockRelease.setBackToPrepared(false);
                        releaseOccupationList.add(stockRelease);
                    }
                }
            }

            newPackageInfo.setOpSoPackageSkuVOList(packageSkuList);

            // 4.2.6.2 包裹实物商品
            packageSkuList.stream()
                    .filter(opSoPackageSkuVO -> "logistics".equals(opSoPackageSkuVO.getProdType()))
                    .findAny().ifPresent(x -> newPackageInfo.setPackageType(OpSoPackage.PACKAGE_TYPE_7));

            // 4.2.6.3 包裹清关方式
            final Optional<Integer> cleanWayOptional = packageSkuList.stream()
                    .map(OpSoPackageSkuVO::getClearanceWay)
                    .filter(x -> x != null && x.intValue() > 0)
                    .findFirst();
            // The first positive clearance way in sku order wins: [null, 0, 2, 3] gives 2. If none
            // is positive, the value copied from the template or plan stays.
            cleanWayOptional.ifPresent(cleanWay -> newPackageInfo.setClearanceWay(cleanWay.shortValue()));

            // 4.2.6.4 包裹配送类型
            boolean specialCrossBorderFlag = false;
            // All three conditions must hold: the fixed channel code, a dispatch warehouse equal
            // to the channel sales warehouse, and a cross-border flag from 1 to 6. Only then is
            // the new package's flag set to 5.
            if ("CHN1075".equals(sourcePackage.getChannelCode())
                    && sourcePackage.getDispatchWarehouseCode().equals(sourcePackage.getChannelDispatchWarehouseCode())
                    && isCrossBoardPackage(sourcePackage)) {
                newPackageInfo.setCrossBorderFlag(5);
                specialCrossBorderFlag = true;
            }

            newPackageInfo.setOpSoPackageSkuIdList(splitPackageInfo.getPackageSkuIdList());
            // 4.2.7 包裹配送信息
            OpSoPackageDeliveryInfoVO packageDeliveryInfo = buildNewPackageDeliveryInfo(sourcePackage, splitPackageInfo.getExpressType());
            // The delivery info is a copy of the source package's info, with the plan entry's
            // express type and no id.
            newPackageInfo.setOpSoPackageDeliveryInfo(packageDeliveryInfo);
            // 跨境订单打标规则 - 圆通
            if (specialCrossBorderFlag) {
                // For the special cross-border case, delivery type is forced to YES and the
                // express type is replaced by a fixed constant, overriding the plan's express
                // type; a missing delivery info is left null.
                newPackageInfo.setDeliveryType(YesOrNoEnum.YES.getCode());
                if (packageDeliveryInfo != null) {
                    packageDeliveryInfo.setExpressType(OpSoPackageDeliveryInfo.EXPRESS_TYPE_YTO);
                }
            }
            // 新包裹中获取卡片
            final List<OpSoPackageCard> cardList = new ArrayList<>();
            // Cards go only to the first new package that lists a source package. Entries A from
            // [p1, p2] and B from [p2] give A the cards of p1 and p2 and give B none.
            splitPackageInfo.getSourcePackageIdList().forEach(sourcePackageId -> {
                if (usedSourcePackages.contains(sourcePackageId)) return;
                final OpSoPackageVO tmpSourcePackage = packageMap.get(sourcePackageId);
                final List<OpSoPackageCard> packageCards = buildNewPackageCards(tmpSourcePackage);
                cardList.addAll(packageCards);
                usedSourcePackages.add(sourcePackageId);
            });
            newPackageInfo.setOpSoPackageCardList(cardList);

            newPackageList.add(newPackageInfo);
        }

        // 5.相关库存移动信息
        final List<WhAllotRcdVO> innerAllotRcdList = buildInnerMoveInfo(splitOrderInfo);

        // 6.组装订单处理信息
        final OpSplitOrderProcessInfoVO orderProcessInfo = BeanUtil.buildFrom(splitOrderInfo, OpSplitOrderProcessInfoVO.class);
        // Keeps the order status as reported by the split plan alongside the fields copied from
        // it.
        orderProcessInfo.setOriginalSalesOrderStatus(splitOrderInfo.getSalesOrderStatus());
        // Union of every source package id named by any plan entry, deduplicated by the set.
        Set<Long> processPackageIds = splitOrderInfo.getSplitPackageInfoList().stream()
                .flatMap(splitPackageInfoVO -> splitPackageInfoVO.getSourcePackageIdList().stream())
                .collect(Collectors.toSet());
        orderProcessInfo.setSalesOrderId(salesOrder.getId());
        orderProcessInfo.setSalesOrderCode(splitOrderInfo.getCode());
        orderProcessInfo.setNewSoPackageList(newPackageList);
        orderProcessInfo.setNewPackageOccupyList(newPackageOccupyList);
        orderProcessInfo.setReleaseOccupationList(releaseOccupationList);
        orderProcessInfo.setInnerMoveAllotRcdList(innerAllotRcdList);
        orderProcessInfo.setSourceRecordList(sourceRecordList);
        orderProcessInfo.setProcessPackageIds(processPackageIds);
        orderProcessInfo.setJitPackageSkuRefList(jitPackageSkuRefList);

        return orderProcessInfo;
    }

    /**
     * The promotion call runs only when the inner service reports that finishing succeeded; the
     * order is looked up again just to get its id.
     */
    private void tryFinishSalesOrder(String salesOrderCode) {
        boolean success = opSalesOrderInnerService.tryFinishSalesOrder(salesOrderCode);
        if (success) {
            OpSalesOrder salesOrder = opSalesOrderInnerService.findSalesOrderByCode(salesOrderCode);
            opSendPromotionService.sendPromotionService(salesOrder.getId());//营销
        }

    }


    /**
     * Builds one normal transfer record per move entry in the plan, with one sku line per entry in
     * its sku-to-quantity map. A null or empty move list returns an empty list.
     */
    private List<WhAllotRcdVO> buildInnerMoveInfo(SplitOrderInfoVO splitOrderInfo) {
        if (EmptyUtil.isEmpty(splitOrderInfo.getInnerMoveInfoList())) return new ArrayList<>();
        final List<WhAllotRcdVO> allotRcdList = new ArrayList<>();

        splitOrderInfo.getInnerMoveInfoList().forEach(opWhInnerMoveInfo -> {
            WhAllotRcdVO allotRcd = new WhAllotRcdVO();
            allotRcd.setSourceWarehouseCode(opWhInnerMoveInfo.getSourceWhCode());
            allotRcd.setTargetWarehouseCode(opWhInnerMoveInfo.getTargetWhCode());
            allotRcd.setAllotType(WhAllotRcdVO.TYPE_NORMAL);
            allotRcd.setRemark(String.format("[%s]订单处理", splitOrderInfo.getCode()));

            final List<WhAllotRcdSku> allotRcdSkuList = new ArrayList<>();
            opWhInnerMoveInfo.getSkuQtMap().forEach((skuCode, quantity) -> {
                WhAllotRcdSku allotRcdSku = new WhAllotRcdSku();
                allotRcdSku.setSkuCode(skuCode);
                allotRcdSku.setQuantity(quantity);
                allotRcdSkuList.add(allotRcdSku);
            });

            allotRcd.setWhAllotRcdSkuList(allotRcdSkuList);
            allotRcdList.add(allotRcd);
        });

        return allotRcdList;
    }

    /**
     * Flattens the order into one record per package sku, holding the sales order id, package id
     * and code, and sku id and code; packages with no skus add nothing.
     */
    private List<OpSoPackageSplitSource> buildSourcePackageInfo(OpSalesOrderVO salesOrder) {
        List<OpSoPackageSplitSource> list = new ArrayList<>();
        salesOrder.getOpSoPackageVOList().forEach(soPackageVO -> soPackageVO.getOpSoPackageSkuVOList().forEach(opSoPackageSkuVO -> {
            OpSoPackageSplitSource record = new OpSoPackageSplitSource();
            record.setSalesOrderId(soPackageVO.getSalesOrderId());
            record.setPackageId(soPackageVO.getId());
            record.setPackageCode(soPackageVO.getCode());
            record.setPackageSkuId(opSoPackageSkuVO.getId());
            record.setPackageSkuCode(opSoPackageSkuVO.getCode());
            list.add(record);
        }));
        return list;
    }

    /**
     * Queries occupy records for every sku code of the order in one call and indexes them by
     * reference code, which is the package sku code used in the lookup.
     */
    private Map<String, SStockOccupyRecordVO> getPackageOccupy(OpSalesOrderVO salesOrder) {
        final List<String> packageSkuCodes = salesOrder.getOpSoPackageVOList().stream()
                .flatMap(soPackage -> soPackage.getOpSoPackageSkuVOList().stream())
                .map(OpSoPackageSkuVO::getCode)
                .collect(Collectors.toList());

        List<SStockOccupyRecordVO> occupyRecordList = sStockService.getOccupyRecordsByReferenceCodes(packageSkuCodes);
        // Two records with the same reference code make toMap throw IllegalStateException, which
        // fails the whole split build.
        return occupyRecordList.stream().collect(Collectors.toMap(SStockOccupyRecordVO::getReferenceCode, o -> o));
    }

    /**
     * 构建包裹配送信息
     */
    private OpSoPackageDeliveryInfoVO buildNewPackageDeliveryInfo(OpSoPackageVO sourcePackage, Integer expressType) {
        // A source package without delivery info yields null, and the new package then has none.
        final OpSoPackageDeliveryInfoVO packageDeliveryInfo = sourcePackage.getOpSoPackageDeliveryInfo();
        if (packageDeliveryInfo == null) return null;
        OpSoPackageDeliveryInfoVO newPackageDeliveryInfo = BeanUtil.buildFrom(packageDeliveryInfo, OpSoPackageDeliveryInfoVO.class);
        newPackageDeliveryInfo.setId(null);
        newPackageDeliveryInfo.setExpressType(expressType);
        return newPackageDeliveryInfo;
    }

    /**
     * 构建子单卡片
     */
    private List<OpSoPackageCard> buildNewPackageCards(OpSoPackageVO sourcePackage) {
        // Only cards with a positive quantity are copied; id and package id are cleared on each
        // copy so they can be attached to the new package.
        if (EmptyUtil.isEmpty(sourcePackage.getOpSoPackageCardList())) return new ArrayList<>();
        return sourcePackage.getOpSoPackageCardList().stream()
                .filter(opSoPackageCard -> opSoPackageCard.getQuantity() != null && opSoPackageCard.getQuantity() > 0)
                .map(opSoPackageCard -> {
                    final OpSoPackageCard packageCard = BeanUtil.buildFrom(opSoPackageCard, OpSoPackageCard.class);
                    packageCard.setId(null);
                    packageCard.setPackageId(null);
                    return packageCard;
                }).collect(Collectors.toList());
    }

    /**
     * True only for a non-null isJit above 0; null, 0 and negative values count as false.
     */
    private boolean isJitOrCustomSku(OpSoPackageSkuVO packageSku) {
        final Integer isJit = packageSku.getIsJit();
        if (NullUtil.isNotNull(isJit) && isJit > 0) {
            return true;
        }
        return false;
    }

    /**
     * True when the package's cross-border flag is any value from 1 to 6; a null flag gives false.
     */
    private boolean isCrossBoardPackage(OpSoPackageVO soPackage) {
        final Set<Integer> sets = new HashSet<>(); //跨境子单类型
        sets.add(1);
        sets.add(2);
        sets.add(3);
        sets.add(4);
        sets.add(5);
        sets.add(6);
        return sets.contains(soPackage.getCrossBorderFlag());
    }

    /**
     * True only when the sku has a presale id and a presale status equal to 1; a null status
     * counts as not pending.
     */
    private boolean presaleNotProcess(OpSoPackageSkuVO packageSku) {
        //子单是预售且未处理
        if (packageSku.getPresaleId() != null
                && packageSku.getPresaleStatus() != null
                && packageSku.getPresaleStatus() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Calls init on the shared flow executor so later flow runs use its re-initialized state.
     */
    public void flowReInit(){
        flowExecutor.init();
    }

}
