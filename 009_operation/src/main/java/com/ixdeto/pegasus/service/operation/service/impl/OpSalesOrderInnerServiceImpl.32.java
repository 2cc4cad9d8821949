package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.campaign.service.CampaignQueryService;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.pegasus.merchandise.IService.IInterestGoodsService;
import com.ixdeto.pegasus.service.operation.dao.MktGroupOrderAddDraftMapper;
import com.ixdeto.pegasus.service.operation.dao.MktGroupOrderAddDraftSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraft;
import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraftExample;
import com.ixdeto.pegasus.service.operation.model.MktGroupOrderAddDraftSkuExample;
import com.ixdeto.pegasus.service.operation.model.MktReceiveOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.WhWmsConsumableDetail;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.vo.MktGroupOrderVO;
import com.ixdeto.pegasus.service.operation.vo.MktReceiveOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.scm.po.InterestGoods;
import com.ixdeto.stock.dto.SFlowerMonReleaseDTO;
import com.ixdeto.stock.dto.SPresaleReleaseDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.vo.WhCommandSkuVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.ixdeto.wms.vo.WhPhysicalWarehouseVO;
import com.ixdeto.wms.vo.WhReleaseOccupationVO;
import com.ixdeto.wms.vo.WhWarehouseVO;
import com.ixdeto.wms.vo.WhWmsSkuStockVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

    @Autowired
    private SWhInfoService sWhInfoService;
    @Autowired
    private OpSoPackageSkuMapper opSoPackageSkuMapper;
    @Autowired
    private IInterestGoodsService iInterestGoodsService;
    @Autowired
    private SStockService sStockService;
    @Autowired
    private WhStockService whStockService;
    /**
     * This map is public and static, so every instance and caller share it. Only the keys matter:
     * a non-null value for a SKU code marks that JIT SKU for exclusion at warehouses that are not
     * online, both in the release builder and in the command builder.
     */
    public static Map<String, String> jitSkuExcludeMap = new HashMap<String, String>();
    @Autowired
    private CampaignQueryService campaignQueryService;
    @Autowired
    private MktGroupOrderAddDraftMapper mktGroupOrderAddDraftMapper;
    @Autowired
    private MktGroupOrderAddDraftSkuMapper mktGroupOrderAddDraftSkuMapper;

    /**
     * Builds stock-release DTOs for the package lines and appends them to releaseList. A null or
     * empty list throws OP0004, and lines with a quantity of zero or less add nothing. Each
     * remaining line takes one of three paths: presale (presale status set), plain occupy release,
     * or, when sourceId is 1, a monthly-flower release that also carries cityId.
     */
    private void buildWhRelease2(List<SStockReleaseDTO> releaseList, List<OpSoPackageSku> opSoPackageSkuList, Integer occupyType, Integer cityId) {
        if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
            throw new OperationException("OP0004", "构造释放库存的LIST失败,opSoPackageSkuList不能为空");
        }

        for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
            if (opSoPackageSku.getQuantity().compareTo(0) <= 0) {
                continue;
            }
            SStockOperationTypeEnum operationTypeEnum = SStockOperationTypeEnum.DEFAULT;
            //JIT的SKU没有占用记录时跳过
            if (opSoPackageSku.getIsJit().equals(1)) {

            	WhInvOccupyVO occupy = whStockService.findOccupyQttByReferenceCode(opSoPackageSku.getCode());
            	if (occupy == null) {
            	    continue;
            	}

            }
            SStockReleaseDTO stockReleaseDTO = new SStockReleaseDTO();
            //判断锁定库存是否需要退回到预订
            boolean backToPrepared = whetherBackToPrepared(opSoPackageSku);
            stockReleaseDTO.setBackToPrepared(backToPrepared);
            if (opSoPackageSku.getSourceId() != 1) {

                Integer presaleStatus = opSoPackageSku.getPresaleStatus();
                // A presale line never falls through to the plain release, because this branch
                // always ends in continue. Only status WAIT adds the presale DTO. The occupy-based
                // DTO is added for any presale status, but only when the stock service returns a
                // non-empty record for the line code.
                if (NullUtil.isNotNull(presaleStatus)) {
                    //释放预售占用的库存
                    if (presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_WAIT)) {
                        SPresaleReleaseDTO presaleReleaseDTO = new SPresaleReleaseDTO();
                        presaleReleaseDTO.setPresaleReleaseQuantity(opSoPackageSku.getQuantity());
                        presaleReleaseDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
                        presaleReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
                        presaleReleaseDTO.setPresaleSkuCode(opSoPackageSku.getSkuCode());
                        presaleReleaseDTO.setPresaleId(opSoPackageSku.getPresaleId());
                        presaleReleaseDTO.setPresaleWarehouseCode("WH020600010188");
                        presaleReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
                        presaleReleaseDTO.setPresaleTransfered(presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_FINISHED));
                        releaseList.add(presaleReleaseDTO);
                    }


                    SStockOccupyRecordVO occupyRecordVO = sStockService.getOccupyRecordsByReferenceCode(opSoPackageSku.getCode());
                    if (EmptyUtil.isNotEmpty(occupyRecordVO)) {
                        stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
                        stockReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
                        stockReleaseDTO.setOperationType(SStockOperationTypeEnum.PRESALE);
                        stockReleaseDTO.setPresaleTransfered(presaleStatus.equals(OpSoPackageSku.PRESALES_STATUS_FINISHED));
                        stockReleaseDTO.setPresaleId(opSoPackageSku.getPresaleId());

                        // A benefit line with an interest ID is released into the interest occupy
                        // pool and always goes back to prepared, whatever whetherBackToPrepared
                        // returned.
                        if (StringUtils.isNotBlank(opSoPackageSku.getInterestsId())) {
                            if (opSoPackageSku.getSourceId() == CartPackSource.BENEFIT.id.intValue()) {
                                stockReleaseDTO.setBackToPrepared(true);
                                stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.INTEREST);
                            }
                        }
                        releaseList.add(stockReleaseDTO);
                    }

                    continue;
                }

                //释放普通占用的库存
                stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
                stockReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
                stockReleaseDTO.setOperationType(operationTypeEnum);
                releaseList.add(stockReleaseDTO);
                continue;
            }
            //释放包月鲜花占用的库存
            SFlowerMonReleaseDTO sFlowerMonReleaseDTO = new SFlowerMonReleaseDTO();
            sFlowerMonReleaseDTO.setSkuCode(opSoPackageSku.getSkuCode());
            sFlowerMonReleaseDTO.setReferenceCode(opSoPackageSku.getCode());
            sFlowerMonReleaseDTO.setQuantity(opSoPackageSku.getQuantity());
            sFlowerMonReleaseDTO.setOperationType(SStockOperationTypeEnum.FLOMER_MONTHLY);
            sFlowerMonReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(occupyType));
            sFlowerMonReleaseDTO.setCityId(cityId);
            ((List) releaseList).add(sFlowerMonReleaseDTO);
            break;
        }

    }

    /**
     * Tells whether locked stock goes back to prepared. With sourceId 0 and a campaign code, it is
     * true only while the campaign service reports the campaign valid, and a failed call throws.
     * With sourceId 5, an interest ID is required (empty throws), and the result is true only when
     * the interest goods exist, their cash end time is after now and their status is 0. Every
     * other case, including a null sourceId, returns false.
     */
    @Override
    public boolean whetherBackToPrepared(OpSoPackageSku opSoPackageSku) {
        Integer sourceType = opSoPackageSku.getSourceId();
        String sourceCode = opSoPackageSku.getInterestsId();
        if (EmptyUtil.isNotEmpty(sourceType)) {

            if (sourceType == 0 && EmptyUtil.isNotEmpty(sourceCode)) {

                ServiceResp<Boolean> serviceResp = campaignQueryService.checkCampaignValidity(sourceCode);
                if (serviceResp.isFailure()) {
                    throw new OperationException("活动状态查询异常！");
                }
                Boolean notOver = serviceResp.getBean();
                if (notOver) {
                    return true;
                }

            } else if (sourceType == 5) {

                if (EmptyUtil.isEmpty(sourceCode)) {
                    throw new OperationException("权益ID为空");
                } else {

                    // The interest ID is held as a string, so a non-numeric value makes
                    // Integer.valueOf throw NumberFormatException.
                    InterestGoods interestGoods = iInterestGoodsService.selectInterestById(Integer.valueOf(sourceCode));
                    if (null != interestGoods) {
                        if (interestGoods.getCashEndTime().after(new Date()) && interestGoods.getStatus().intValue() == 0) {
                            return true;
                        }
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds warehouse occupy releases ahead of creating a warehouse command. Unlike
     * buildWhRelease2, a quantity of zero or less is an error here, not a skip.
     */
    private void buildWhReleaseForCreateCommand(List<WhReleaseOccupationVO> releaseList, List<OpSoPackageSku> opSoPackageSkuList, Integer occupyType) {
        if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
            throw new OperationException("OP0004", "构造释放库存的LIST失败,opSoPackageSkuList不能为空");
        }
        BigDecimal zero = new BigDecimal(0);
        List<String> skuCodes = new ArrayList<String>();
        for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
            skuCodes.add(opSoPackageSku.getSkuCode());
        }
        this.findSkuMapByCodes(skuCodes, false);
        for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {

            if (opSoPackageSku.getQuantity().compareTo(0) <= 0) {
                throw new OperationException("OP0004", "构造释放库存的LIST失败,数量必须大于0");
            }

            // The category is looked up once per line, so a package of n lines costs n queries.
            Integer categoryId = opSoPackageSkuMapper.findSkuCategoryBySkuCode(opSoPackageSku.getSkuCode());

            //这些类目下的JIT SKU不释放库存
            if (opSoPackageSku.getIsJit().equals(1) && (categoryId == 280 || categoryId == 281 || categoryId == 235 || categoryId == 333 || categoryId == 334 || categoryId == 335 || categoryId == 336
                    || categoryId == 337 || categoryId == 338 || categoryId == 339 || categoryId == 340 || categoryId == 307)) {
                continue;
            }


            // JIT lines in category 119, or listed in jitSkuExcludeMap, are skipped only when the
            // dispatch warehouse is not online. At an online warehouse they are released like any
            // other line. bulidWhCommand repeats these same exclusion rules, so the two lists have
            // to change together.
            OpSoPackage opSoPackage = findSoPackageById(opSoPackageSku.getPackageId());
            if ((opSoPackageSku.getIsJit().equals(1) && categoryId == 119 && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode()))
                    || (opSoPackageSku.getIsJit().equals(1) && jitSkuExcludeMap.get(opSoPackageSku.getSkuCode()) != null && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode()))) {
                continue;
            }

            WhReleaseOccupationVO whReleaseOccupationVO = new WhReleaseOccupationVO();
            whReleaseOccupationVO.setOccupyType(occupyType);
            whReleaseOccupationVO.setReferenceCode(opSoPackageSku.getCode());
            whReleaseOccupationVO.setSkuCode(opSoPackageSku.getSkuCode());
            releaseList.add(whReleaseOccupationVO);
        }
    }

    /**
     * Copies each VO into a new model by matching property names. Null or empty input returns an
     * immutable empty list, so callers cannot add to the result in that case.
     */
    @Override
    public List<OpSoPackageSku> packageSkuVOListToModelList(List<OpSoPackageSkuVO> opSoPackageSkuVOList) {
        List<OpSoPackageSku> opSoPackageSkuList = new ArrayList<>();
        if (CollectionUtils.isEmpty(opSoPackageSkuVOList)) {
            return Collections.emptyList();
        }
        for (OpSoPackageSkuVO opSoPackageSkuVO : opSoPackageSkuVOList) {
            OpSoPackageSku opSoPackageSku = new OpSoPackageSku();
            BeanUtils.copyProperties(opSoPackageSkuVO, opSoPackageSku);
            opSoPackageSkuList.add(opSoPackageSku);
        }
        return opSoPackageSkuList;
    }

    /**
     * Builds the outbound warehouse command for a package. JIT lines are dropped by the same
     * category and exclusion-map rules as buildWhReleaseForCreateCommand, plus one fixed SKU code
     * that is dropped only here. If every line is filtered out, the command carries an empty SKU
     * list.
     */
    private WhCommandVO bulidWhCommand(OpSoPackage opSoPackage, List<OpSoPackageSku> opSoPackageSkuList, Integer outType) {
        if (CollectionUtils.isEmpty(opSoPackageSkuList)) {
            throw new OperationException("OP0004", "构造释放库存的LIST失败,opSoPackageSkuList不能为空");
        }
        OpSoPackageDeliveryInfo di = this.findSoPackageDeliveryInfoByPackageId(opSoPackage.getId());

        WhCommandVO whCommand = new WhCommandVO();
        whCommand.setPhysicalWarehouseCode(opSoPackage.getPhysicalWarehouseCode());
        whCommand.setWarehouseCode(opSoPackage.getDispatchWarehouseCode());
        whCommand.setReferenceCode(opSoPackage.getCode());
        whCommand.setInOutType(outType);
        whCommand.setPlanedDeliveryDate(opSoPackage.getPlanedDeliveryDate());
        // The express type is set only when delivery info exists and actually has one.
        if (di != null && di.getExpressType() != null) {
            whCommand.setExpressType(di.getExpressType());
        }
        List<WhCommandSkuVO> whCommandSkuList = new ArrayList<>();
        for (OpSoPackageSku sku : opSoPackageSkuList) {

            if (sku.getQuantity().compareTo(0) <= 0) {
                throw new OperationException("OP0004", "构造仓库指令的LIST失败,数量必须大于0");
            }

            Integer cateId = opSoPackageSkuMapper.findSkuCategoryBySkuCode(sku.getSkuCode());
            if ((sku.getIsJit().equals(1) && (cateId == 280 || cateId == 281 || cateId == 235 || cateId == 333 || cateId == 334 || cateId == 335
                    || cateId == 336 || cateId == 337 || cateId == 338 || cateId == 339 || cateId == 340 || cateId == 307))
                    || (sku.getIsJit().equals(1) && cateId == 119 && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode()))
                    || (sku.getIsJit().equals(1) && sku.getSkuCode().equals("10131813"))
                    || (sku.getIsJit().equals(1) && jitSkuExcludeMap.get(sku.getSkuCode()) != null && !isOnlineWarehouse(opSoPackage.getDispatchWarehouseCode()))) {
                continue;
            }
            WhCommandSkuVO whCommandSku = new WhCommandSkuVO();
            whCommandSku.setSkuCode(sku.getSkuCode());
            whCommandSku.setPlanedQuantity(sku.getQuantity());
            whCommandSkuList.add(whCommandSku);
        }
        whCommand.setWhCommandSkuList(whCommandSkuList);
        return whCommand;
    }

    /**
     * True only when the code resolves to a warehouse, that warehouse's physical warehouse exists,
     * and its isOnline is 1. A null flag counts as offline.
     */
    private boolean isOnlineWarehouse(String warehouseCode) {
        boolean isOnlineFlag = false;
        WhWarehouseVO warehouse = sWhInfoService.findWarehouseByCode(warehouseCode);
        if (warehouse != null) {
            WhPhysicalWarehouseVO whPhysicalWarehouse = sWhInfoService.findPhysicalWarehouseById(warehouse.getPhysicalWarehouseId());
            if (whPhysicalWarehouse != null) {
                int isOnline = whPhysicalWarehouse.getIsOnline() == null ? 0 : whPhysicalWarehouse.getIsOnline();
                if (isOnline == 1) {
                    isOnlineFlag = true;
                }
            }
        }
        return isOnlineFlag;
    }

    /**
     * Dispatches on createType: 1 creates a single order, 2 a batch with the same SKU, and 3 a
     * batch. Any other value creates nothing but still returns TRUE.
     */
    @Override
    public Boolean newGroupSO(MktGroupOrderVO groupOrderVO) {
        Integer createType = groupOrderVO.getCreateType();
        if (createType == 1) {
        	createGroupOrder(groupOrderVO);
            //新增开团草稿数据清除
            if (groupOrderVO.getSalesOrderType() != null && groupOrderVO.getSalesOrderType() == 3) {
                MktGroupOrderAddDraftExample example = new MktGroupOrderAddDraftExample();
                example.createCriteria().andContractCodeEqualTo(groupOrderVO.getGroupContractCode()).andCreateOperatorIdEqualTo(groupOrderVO.getCreateOperatorId());
                List<MktGroupOrderAddDraft> list = mktGroupOrderAddDraftMapper.selectByExample(example);
                List<Integer> ids = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(list)) {
                	
                    for (MktGroupOrderAddDraft temp : list) {
                        ids.add(temp.getId());
                    }
                    // Draft SKUs are deleted before their drafts, using the IDs collected above.
                    // The guard above keeps the IN list from ever being empty.
                    MktGroupOrderAddDraftSkuExample sku_example = new MktGroupOrderAddDraftSkuExample();
                    sku_example.createCriteria().andAddDraftIdIn(ids);
                    mktGroupOrderAddDraftSkuMapper.deleteByExample(sku_example);
                    mktGroupOrderAddDraftMapper.deleteByExample(example);
                }
            }
        } else if (createType == 2) {
            createGroupOrderBatchSameSku(groupOrderVO);
        } else if (createType == 3) {
            createGroupOrderBatch(groupOrderVO);
        }


        return Boolean.TRUE;
    }


    /**
     * Runs in one transaction together with the order creation, so a failure while adding the
     * receive order or any detail row also undoes the order. By default Spring rolls back only on
     * unchecked exceptions.
     */
    @Transactional
    @Override
    public Boolean createConsumableReceiveOrder(MktReceiveOrderVO groupOrderVO) throws Exception {
        boolean result = this.createThirdPartyOrder(groupOrderVO);

        // The receive order and its details are written only when order creation returned true.
        // One detail row is written per WMS stock entry, and each row is stamped with the same
        // sales order ID.
        if (result) {
            MktReceiveOrder mktReceiveOrder = new MktReceiveOrder();
            mktReceiveOrder.setReceiveOrderStatus((short) 11);
            mktReceiveOrder.setApprovalDocument(groupOrderVO.getApprovalDocument());

            mktReceiveOrder.setReceiveType(groupOrderVO.getReceiveType());
            mktReceiveOrder.setSalesOrderId(groupOrderVO.getOrderId());
            mktReceiveOrder.setReceiveOrderSource(groupOrderVO.getReceiveOrderSource());
            mktReceiveOrder.setReceiveReason(groupOrderVO.getReceiveReason());
            mktReceiveOrder.setReceiveOrderDepartment("物流仓储");
            mktReceiveOrder.setReceiveOrderOwner("4");
            mktReceiveOrder.setReceiveOrderDelivery(MktReceiveOrderVO.RECEIVE_ORDER_DELIVERY_3);
            mktReceiveOrder.setReceiveOrderOperateSource(MktReceiveOrderVO.RECEIVE_ORDER_OPERATESOURCE_3);
            this.addMktReceiveOrder(mktReceiveOrder);

            WhWmsConsumableDetail consumableDetail = null;
            for (WhWmsSkuStockVO stock : groupOrderVO.getWmsSkuStocks()) {
                consumableDetail = new WhWmsConsumableDetail();
                consumableDetail.setSalesOrderId(groupOrderVO.getOrderId());
                consumableDetail.setShelvesCode(stock.getShelvesCode());
                consumableDetail.setSkuCode(stock.getSkuCode());
                consumableDetail.setBarCode(stock.getBarCode());
                consumableDetail.setSkuStatus(stock.getSkuStatus());
                consumableDetail.setReceiveCount(stock.getAmount());
                consumableDetail.setCreateTime(DateUtil.getNow());

                this.addConsumableReceiveDetail(consumableDetail);
            }

        }
        return result;
    }

    @Transactional
    @Override
    public Boolean createThirdPartyOrder(MktGroupOrderVO groupOrderVO) throws Exception {
        this.createThirdGroupOrder(groupOrderVO);

        // The order is finished within the same call only when the VO asks for direct completion.
        // The method always returns TRUE, and failures surface as exceptions.
        if (groupOrderVO.isDirectlyCompleted()) {
            finishThirdPartyOrder(groupOrderVO);
        }
        return Boolean.TRUE;
    }


}
