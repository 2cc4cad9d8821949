package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.commdata.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.vo.CommEntityOpRcdVO;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageCond;
import com.ixdeto.pegasus.service.operation.cond.OpSoPackageSkuCond;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdentityMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageCancelMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentityExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCancel;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartOrder;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoThirdpartOrderService;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Read side of sales order packages. It loads package VOs and, on request, attaches sales orders,
 * SKUs, cards, delivery info and inner package data. It also writes third-party delivery updates.
 */
@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

    @Autowired
    private OpSoPackageMapper opSoPackageMapper;
    @Autowired
    private OpSalesOrderIdentityMapper opSalesOrderIdentityMapper;
    @Autowired
    private CommEntityOperationRcdService commEntityOperationRcdService;
    @Autowired
    private OpSoPackageCancelMapper opSoPackageCancelMapper;
    @Autowired
    private OpSoThirdpartOrderService opSoThirdpartOrderService;
    @Autowired
    private OpDispatchBillService opDispatchBillService;

    /**
     * 记录取消制单的包裹进入<显示挂起状态>
     *
     * @param packageId
     * @param operatorId
     * @param desc       描述
     * @return
     */
    private boolean recordCancelMakePackageByWs(Long packageId, Long operatorId, String desc) {
        // The insert is attempted once. Any exception from it is dropped, so this method returns
        // true whether or not the record was stored.
        CommEntityOpRcdVO commEntityOpRcd = new CommEntityOpRcdVO();
        commEntityOpRcd.setOperatorId(operatorId);
        commEntityOpRcd.setOperatorName("系统管理员");
        commEntityOpRcd.setOperationType(2);
        commEntityOpRcd.setOperationDesc("取消制单，包裹变为制单挂起状态:" + desc);
        commEntityOpRcd.setEntityName("OpSoPackage");
        commEntityOpRcd.setEntityId(packageId.toString());
        try {
            commEntityOperationRcdService.insertRcd(commEntityOpRcd);
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * 检测是否具有取消出库记录的本地订单
     *
     * @param codeOrExpressNo
     * @return
     */
    @Override
    public boolean existPackageCancelRcd(String codeOrExpressNo) {
        // The single argument is matched against either the package code or the delivery code.
        List<OpSoPackageCancel> list = opSoPackageCancelMapper.selectByPackageCodeOrDeliveryCode(codeOrExpressNo);
        return EmptyUtil.isNotEmpty(list);

    }


    private void packageCancelRcd(OpSoPackage opSoPackage, OpSoPackageDeliveryInfo opSoPackageDeliveryInfo) {
        OpSoPackageCancel rcd = new OpSoPackageCancel();
        rcd.setPackageCode(opSoPackage.getCode());
        rcd.setDeliveryCode(opSoPackageDeliveryInfo.getDeliveryCode());
        rcd.setCreateTime(DateUtil.getNow());
        opSoPackageCancelMapper.insert(rcd);
    }


    @Override
    public List<OpSoPackageVO> findSoPackageVOByCond(OpSoPackageCond cond) {
        List<OpSoPackageVO> list = opSoPackageMapper.findSoPackageVOByCond(cond);
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        OpSoPackageSkuCond opSoPackageSkuCond = new OpSoPackageSkuCond();
        List<Long> packageIdList = new ArrayList<>();
        Set<Long> salesOrderIdSet = new HashSet<>();
        for (OpSoPackageVO opSoPackageVO : list) {
            packageIdList.add(opSoPackageVO.getId());
            salesOrderIdSet.add(opSoPackageVO.getSalesOrderId());
        }
        Map<Long, OpSalesOrderVO> salesOrderVOMap = null;
        if (salesOrderIdSet.size() > 0 && cond.isFetchSalesOrder()) {
            salesOrderVOMap = new HashMap<>();
            // The set removes repeated sales order ids, so each order is fetched once even when
            // several packages share it.
            List<OpSalesOrderVO> opSalesOrderVOs = findSalesOrderVOByIdList(Arrays.asList(salesOrderIdSet.toArray(new Long[salesOrderIdSet.size()])));
            for(OpSalesOrderVO opSalesOrderVO: opSalesOrderVOs){
                salesOrderVOMap.put(opSalesOrderVO.getId(), opSalesOrderVO);
            }
        }
        // Built even when the lookup returns nothing, so the get below is never made on null. If
        // two rows share a package id, the later one wins.
        Map<Long, OpSoPackageDeliveryInfoVO> deliveryInfoMap = new HashMap<>();
        // These two maps stay null unless their fetch flag is set and rows exist. The loop below
        // checks them before use.
        Map<Long, List<OpSoPackageSkuVO>> packageSkusMap = null;
        Map<Long, List<OpSoPackageCard>> packageCardsMap = null;
        if (packageIdList.size() > 0) {
            List<OpSoPackageDeliveryInfoVO> opSoPackageDeliveryInfoVOList = findSoPackageDeliveryInfoVOByPackageIdList(packageIdList);
            if (CollectionUtils.isNotEmpty(opSoPackageDeliveryInfoVOList)) {
                for (OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO : opSoPackageDeliveryInfoVOList) {
                    deliveryInfoMap.put(opSoPackageDeliveryInfoVO.getPackageId(), opSoPackageDeliveryInfoVO);
                }
            }
            if (cond.isFetchPackageSku()) {
                List<OpSoPackageSkuVO> opSoPackageSkuVOs = findSoPackageSkuVOByPackageIds(packageIdList);
                packageSkusMap = buildPackageSkuVOsMapByList(opSoPackageSkuVOs);
            }
            if (cond.isFetchPackageCard()) {
                List<OpSoPackageCard> opSoPackageCards = listSoPackageCardsByPackageIds(packageIdList);
                packageCardsMap = buildPackageCardsMapByList(opSoPackageCards);
            }
        }
        // Unlike findSoPackageVOByCodes, inner data is always merged here, not only when a flag is
        // set.
        Map<Long, OpSoPackageInner> packageInnerMap = findSoPackageInnerMap(packageIdList);
        for (OpSoPackageVO opSoPackageVO : list) {
            opSoPackageVO.setOpSoPackageDeliveryInfo(deliveryInfoMap.get(opSoPackageVO.getId()));
            // find salesOrder
            if (cond.isFetchSalesOrder() && salesOrderVOMap != null) {
                opSoPackageVO.setOpSalesOrderVO(salesOrderVOMap.get(opSoPackageVO.getSalesOrderId()));
            }
            if (cond.isFetchPackageSku() && packageSkusMap != null) {
                opSoPackageVO.setOpSoPackageSkuVOList(packageSkusMap.get(opSoPackageVO.getId()));
            }
            if (cond.isFetchPackageCard() && packageCardsMap != null) {
                opSoPackageVO.setOpSoPackageCardList(packageCardsMap.get(opSoPackageVO.getId()));
            }
            OpSoPackageInner packageInner = packageInnerMap.get(opSoPackageVO.getId());
            if (packageInner != null) {
                // The inner row is copied over the VO last, so any property name the two share
                // takes the inner value. This includes fields set by the lines above.
                BeanUtils.copyProperties(packageInner, opSoPackageVO);
                // The copy can overwrite the VO id with the inner row's own id. Resetting it to
                // the inner package id keeps the VO keyed by package, as the map lookup above was.
                opSoPackageVO.setId(packageInner.getPackageId());
            }
        }
        return list;
    }

    private Map<Long, List<OpSoPackageCard>> buildPackageCardsMapByList(List<OpSoPackageCard> opSoPackageCards) {
        // Returns null, not an empty map, when the input is null or empty. Callers must
        // null-check. Cards are grouped by package id and keep their input order within each
        // package.
        Map<Long, List<OpSoPackageCard>> packageCardsMap = null;
        if (CollectionUtils.isNotEmpty(opSoPackageCards)) {
            packageCardsMap = new HashMap<>();
            for (OpSoPackageCard packageCard : opSoPackageCards) {
                List<OpSoPackageCard> packageCardTmps = packageCardsMap.get(packageCard.getPackageId());
                if (EmptyUtil.isEmpty(packageCardTmps)) {
                    packageCardTmps = new ArrayList<>();
                    packageCardsMap.put(packageCard.getPackageId(), packageCardTmps);
                }
                packageCardTmps.add(packageCard);
            }
        }
        return packageCardsMap;
    }

    private Map<Long, List<OpSoPackageSkuVO>> buildPackageSkuVOsMapByList(List<OpSoPackageSkuVO> opSoPackageSkuVOs) {
        // Same contract as the card grouping: null on empty input, otherwise SKUs grouped by
        // package id in input order.
        Map<Long, List<OpSoPackageSkuVO>> packageSkusMap = null;
        if (CollectionUtils.isNotEmpty(opSoPackageSkuVOs)) {
            packageSkusMap = new HashMap<>();
            for (OpSoPackageSkuVO packageSkuVO : opSoPackageSkuVOs) {
                List<OpSoPackageSkuVO> packageSkuTmps = packageSkusMap.get(packageSkuVO.getPackageId());
                if (EmptyUtil.isEmpty(packageSkuTmps)) {
                    packageSkuTmps = new ArrayList<>();
                    packageSkusMap.put(packageSkuVO.getPackageId(), packageSkuTmps);
                }
                packageSkuTmps.add(packageSkuVO);
            }
        }
        return packageSkusMap;
    }

    private Map<Long, List<OpSoPackageSku>> buildPackageSkusMapByList(List<OpSoPackageSku> opSoPackageSkus) {
        Map<Long, List<OpSoPackageSku>> packageSkusMap = null;
        if (CollectionUtils.isNotEmpty(opSoPackageSkus)) {
            packageSkusMap = new HashMap<>();
            for (OpSoPackageSku packageSku : opSoPackageSkus) {
                List<OpSoPackageSku> packageSkuTmps = packageSkusMap.get(packageSku.getPackageId());
                if (EmptyUtil.isEmpty(packageSkuTmps)) {
                    packageSkuTmps = new ArrayList<>();
                    packageSkusMap.put(packageSku.getPackageId(), packageSkuTmps);
                }
                packageSkuTmps.add(packageSku);
            }
        }
        return packageSkusMap;
    }

    @Override
    public List<OpSoPackageVO> findSoPackageVOByCodes(List<String> codes, boolean cascade){
        return findSoPackageVOByCodes(codes, cascade, false);
    }

    @Override
    public List<OpSoPackage> listOpSoPackageByCodes(List<String> codes) {
        // With a null or empty code list no code criterion is added, so the query matches every
        // package.
        OpSoPackageCond cond = new OpSoPackageCond();
        cond.setPackageCodes(codes);
        OpSoPackageExample example = buildOpSoPackageExampleByCond(cond);
        return opSoPackageMapper.selectByExample(example);
    }


    @Override
    public OpSoPackageVO findSoPackageVOByCode(String code, boolean cascade) {
        // Unlike the three-argument overload, an empty code is not rejected here. It goes into the
        // query as a one-element list.
        List<OpSoPackageVO> list = findSoPackageVOByCodes(Collections.singletonList(code), cascade, false);
        if (EmptyUtil.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public OpSoPackageVO findSoPackageVOByCode(String code, boolean cascade, boolean needDeliveryInfo) {
        // An empty code returns null without querying.
        if (EmptyUtil.isNotEmpty(code)) {
            List<OpSoPackageVO> list = findSoPackageVOByCodes(Collections.singletonList(code), cascade, needDeliveryInfo);
            if (EmptyUtil.isNotEmpty(list)) {
                return list.get(0);
            }
        }
        return null;
    }

    @Override
    public List<OpSoPackageVO> findSoPackageVOByCodes(List<String> codes, boolean cascade, boolean needDeliveryInfo) {
        // Returns a new mutable list, not the shared empty list.
        if (EmptyUtil.isEmpty(codes)) {
            return new ArrayList<>();
        }

        OpSoPackageCond cond = new OpSoPackageCond();
        cond.setPackageCodes(codes);
        cond.setCurrpage(null);
        List<OpSoPackageVO> list = opSoPackageMapper.findSoPackageVOByCond(cond);

        List<Long> packageIds = new ArrayList<>();
        // Order ids are not de-duplicated. Packages of one order add the same id more than once.
        List<Long> salesOrderIds = new ArrayList<>();

        if (EmptyUtil.isNotEmpty(list)) {
            for (OpSoPackageVO packageVO : list) {
                packageIds.add(packageVO.getId());
                salesOrderIds.add(packageVO.getSalesOrderId());
            }

            Map<Long, List<OpSoPackageSkuVO>> packageSkuMap = new HashMap<>();

            if (cascade) {
                OpSoPackageSkuCond packageSkuCond = new OpSoPackageSkuCond();
                // SKUs are selected by package code, not by package id, then grouped by package
                // id.
                packageSkuCond.setPackageCodes(codes);
                packageSkuCond.setCurrpage(null);
                List<OpSoPackageSkuVO> packageSkuList = findSoPackageSkuVOByCond(packageSkuCond);

                if (EmptyUtil.isNotEmpty(packageSkuList)) {
                    for (OpSoPackageSkuVO packageSku : packageSkuList) {
                        List<OpSoPackageSkuVO> tmpList = packageSkuMap.get(packageSku.getPackageId());
                        if (NullUtil.isNull(tmpList)) {
                            tmpList = new ArrayList<>();
                            packageSkuMap.put(packageSku.getPackageId(), tmpList);
                        }

                        tmpList.add(packageSku);
                    }

                    // This runs only when at least one SKU was found. Otherwise every package
                    // keeps whatever SKU list the mapper set.
                    for (OpSoPackageVO packageVO : list) {
                        List<OpSoPackageSkuVO> tmpList = packageSkuMap.get(packageVO.getId());
                        packageVO.setOpSoPackageSkuVOList(tmpList);
                    }
                }

                /** find package inner info */
                Map<Long, OpSoPackageInner> packageInnerMap = findSoPackageInnerMap(packageIds);
                list.forEach(packageVO -> {
                    OpSoPackageInner inner = packageInnerMap.get(packageVO.getId());
                    if (inner != null) {
                        BeanUtils.copyProperties(inner, packageVO);
                        packageVO.setId(inner.getPackageId());
                    }
                });
            }

            // Sales orders and delivery info are attached only when this flag is set. The cascade
            // flag does not bring them in.
            if (needDeliveryInfo) {
                Map<Long, OpSalesOrderVO> packageOrderMap = new HashMap<>();

                if (salesOrderIds.size() > 0) {
                    OpSalesOrderCond orderCond = new OpSalesOrderCond();
                    orderCond.setIdList(salesOrderIds);
                    orderCond.setCurrpage(null);
                    List<OpSalesOrderVO> orderList = findSalesOrderVOByCond(orderCond, false);

                    if (EmptyUtil.isNotEmpty(orderList)) {
                        for (OpSalesOrderVO vo: orderList) {
                            packageOrderMap.put(vo.getId(), vo);
                        }
                    }
                }

                for (OpSoPackageVO packageVO : list) {
                    // A package whose order was not found gets null, since the map is always
                    // created.
                    packageVO.setOpSalesOrderVO(packageOrderMap.get(packageVO.getSalesOrderId()));
                }

                /** find delivery info */
                List<OpSoPackageDeliveryInfoVO> deliveryInfos = findPackageDeliveryInfoByPackageId(packageIds);
                if (EmptyUtil.isNotEmpty(deliveryInfos)) {
                    Map<Long, OpSoPackageDeliveryInfoVO> deliveryInfoMap = new HashMap<>();
                    for (OpSoPackageDeliveryInfoVO deliveryInfo : deliveryInfos) {
                        deliveryInfoMap.put(deliveryInfo.getPackageId(), deliveryInfo);
                    }

                    for (OpSoPackageVO packageVO : list) {
                        // If no delivery info exists for any package, this loop is skipped and the
                        // packages keep the delivery info the mapper set.
                        packageVO.setOpSoPackageDeliveryInfo(deliveryInfoMap.get(packageVO.getId()));
                    }
                }
            }
        }
        return list;
    }

    @Override
    @Transactional
    public void updatePackageDeliveryInfoForThirdpart(OpSoThirdpartOrder opSoThirdpartOrder) {
        // The third-party order number is used as the package code.
        String packageCode = opSoThirdpartOrder.getOrderSn();
        OpDispatchBillVO opDispatchBill = opDispatchBillService.getOpDispatchBillByPackageCode(packageCode);
        if (NullUtil.isNotNull(opDispatchBill)) {
            // Only the id and the express number are set on the update object. Every other field
            // is left unset.
            OpDispatchBillVO updateInfo = new OpDispatchBillVO();
            updateInfo.setId(opDispatchBill.getId());
            updateInfo.setExpressNo(opSoThirdpartOrder.getExpressNum());
            opDispatchBillService.updateDispatchBillInfoById(updateInfo);
        }
        opSoThirdpartOrderService.updatePackageDeliveryInfoAndName(opSoThirdpartOrder);
    }


    @Override
    public List<OpSalesOrderIdentity> findOrderIdentification(List<Long> salesOrderIds) {
        OpSalesOrderIdentityExample example = new OpSalesOrderIdentityExample();
        example.createCriteria().andSalesOrderIdIn(salesOrderIds);
        return opSalesOrderIdentityMapper.selectByExample(example);
    }


    @Override
    public Pagination<OpSoPackageVO> pageSoPackageVOByCond(OpSoPackageCond cond) {
        Pagination<OpSoPackageVO> page = new Pagination<OpSoPackageVO>
                (cond.getCurrpage(), cond.getPagenum());
        Integer count = this.countSoPackageVOByCond(cond);
        page.setRecord(count);
        // A zero or null count returns null instead of an empty page. The record count set above
        // is then lost to the caller.
        if (NumberUtil.isNullOrZero(count)) {
            return null;
        }
        List<OpSoPackageVO> list = opSoPackageMapper.listSoPackageVOByCond(cond);
        // An empty result list also returns null, even if the count was non-zero.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        page.setResultList(list);
        return page;
    }

    @Override
    public Integer countSoPackageVOByCond(OpSoPackageCond cond) {
        return opSoPackageMapper.countSoPackageVOByCond(cond);
    }

    @Override
    public Integer countSoPackageVOByExample(OpSoPackageCond cond) {
        OpSoPackageExample example = buildOpSoPackageExampleByCond(cond);
        return opSoPackageMapper.countByExample(example);
    }

    private OpSoPackageExample buildOpSoPackageExampleByCond(OpSoPackageCond cond) {
        OpSoPackageExample example = new OpSoPackageExample();
        OpSoPackageExample.Criteria criteria = example.createCriteria();

        // In each pair below, the single value takes precedence and the list is used only when the
        // value is empty. For sales orders, a given order id means the exclusion list is ignored.
        if (EmptyUtil.isNotEmpty(cond.getSoId())) {
            criteria.andSalesOrderIdEqualTo(cond.getSoId());
        } else if (CollectionUtils.isNotEmpty(cond.getSoIdListNot())) {
            criteria.andSalesOrderIdNotIn(cond.getSoIdListNot());
        }

        if (EmptyUtil.isNotEmpty(cond.getPackageCode())) {
            criteria.andCodeEqualTo(cond.getPackageCode());
        } else if (CollectionUtils.isNotEmpty(cond.getPackageCodes())) {
            criteria.andCodeIn(cond.getPackageCodes());
        }

        if (EmptyUtil.isNotEmpty(cond.getPackageId())) {
            criteria.andIdEqualTo(cond.getPackageId());
        } else if (CollectionUtils.isNotEmpty(cond.getPackageIds())) {
            criteria.andIdIn(cond.getPackageIds());
        }

        if (EmptyUtil.isNotEmpty(cond.getPackageDispatchWarehouseCode())) {
            criteria.andDispatchWarehouseCodeEqualTo(cond.getPackageDispatchWarehouseCode());
        } else if (CollectionUtils.isNotEmpty(cond.getPackageDispatchWarehouseCodeList())) {
            criteria.andDispatchWarehouseCodeIn(cond.getPackageDispatchWarehouseCodeList());
        }

        // Status has three options in precedence order: exact value, then inclusion list, then
        // exclusion list. Only one of them is applied.
        if (EmptyUtil.isNotEmpty(cond.getPackageStatus())) {
            criteria.andPackageStatusEqualTo(cond.getPackageStatus());
        } else if (CollectionUtils.isNotEmpty(cond.getPackageStatusList())) {
            criteria.andPackageStatusIn(cond.getPackageStatusList());
        } else if (CollectionUtils.isNotEmpty(cond.getPackageStatusNotInList())) {
            criteria.andPackageStatusNotIn(cond.getPackageStatusNotInList());
        }

        if (EmptyUtil.isNotEmpty(cond.getExpirationDate())) {
            // Only packages whose planned delivery date is strictly before this point match.
            // Packages planned at exactly that moment are excluded.
            criteria.andPlanedDeliveryDateLessThan(new Date(cond.getExpirationDate()));
        }

        return example;
    }
}
