package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.commdata.service.CommAddressService;
import com.ixdeto.commdata.vo.CommDistrictVO;
import com.ixdeto.commdata.vo.CommProvinceVO;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.util.DateUtils;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.tms.service.TsTmsLogisticsCompanyService;
import com.ixdeto.tms.vo.TmsLogisticsBasicRuleVO;
import com.ixdeto.tms.vo.TmsLogisticsRuleValueSpecialVO;
import com.ixdeto.tms.vo.TmsLogisticsRuleValueVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {
    private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);
    @Autowired
    private TsTmsLogisticsCompanyService tsTmsLogisticsCompanyService;
    @Autowired
    private McPcsSkuService mcPcsSkuService;
    @Autowired
    private OpDispatchBillService opDispatchBillService;
    @Autowired
    private CommAddressService commAddressService;

    /**
     * Picks the express type for a package and may persist it. An assigned express is returned as
     * is, type 2 may switch to 12, and otherwise specialType 1 rules are tried before the
     * prioritised basic rules. It returns null when the package has no SKUs, the first rule list
     * is empty, or no rule yields a type. It throws OperationException when delivery info or
     * district is missing, a rule fetch fails, a matched type is excluded, or the matched type
     * cannot cover the district, weekday or warehouse.
     */
    @Override
    @Deprecated
    public Integer computePackageDeliveryType(OpSoPackageVO soPackage, OpSalesOrder opSalesOrder,MemberVO opMember) throws Exception {
        //初始化输入参数
        OpSoPackage opSoPackage = (OpSoPackage)BeanUtil.buildFrom(soPackage, OpSoPackage.class );
        String physicalWarehouseCode = soPackage.getPhysicalWarehouseCode();
        OpSoPackageDeliveryInfo opSoPackageDeliveryInfoVO = (OpSoPackageDeliveryInfo)BeanUtil.buildFrom(soPackage.getOpSoPackageDeliveryInfo(), OpSoPackageDeliveryInfo.class);
        if(EmptyUtil.isEmpty(opSoPackageDeliveryInfoVO)){
            throw new  OperationException("OP0004","包裹的配送信息为空");
        }
        if (soPackage.getIsAssignExpress()){
            return opSoPackageDeliveryInfoVO.getExpressType();
        }
        // The comparison unboxes the express type, so it must be set. The dispatch bill is updated
        // before returning so it matches type 12.
        if (opSoPackageDeliveryInfoVO.getExpressType() == 2 && isUpdateExpressForSF(opSoPackage)){
            //改为快递类型12，并更新领单
            Integer expressType = 12;
            opSoPackageDeliveryInfoVO.setExpressType(expressType);
            opDispatchBillService.modifyDispatchBillFetchOtherPackByPack(opSoPackage, opSoPackageDeliveryInfoVO, null);
            return expressType;
        }
        List<OpSoPackageSku> opSoPackageSkuList = BeanUtil.buildListFrom(soPackage.getOpSoPackageSkuVOList(), OpSoPackageSku.class);
        List<String> skuCodes = new ArrayList<>();
        //非空校验
        if (EmptyUtil.isNotEmpty(opSoPackageSkuList)) {
            //收集包裹的sku编码
            if (EmptyUtil.isNotEmpty(opSoPackageSkuList)) {
                opSoPackage.setOpSoPackageSkus(opSoPackageSkuList);
                for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList) {
                    skuCodes.add(opSoPackageSku.getSkuCode());
                }
            }
            //根据sku获取商品价格
            List<String> packageSkuCodes = opSoPackageSkuList.stream().map(OpSoPackageSku::getSkuCode).collect(Collectors.toList());
            List<PcsSkuVO> skuList = mcPcsSkuService.findSkuByCodes(packageSkuCodes);
            // The merge keeps the first entry, so duplicate codes from the SKU service do not make
            // toMap throw IllegalStateException.
            Map<String, PcsSkuVO> skuMap = skuList.stream().collect(Collectors.toMap(PcsSkuVO::getCode, o -> o, (o1, o2) -> o1));
            // A SKU missing from the map or without a sales price adds 0. For example, 12.50 x 3
            // plus an unpriced SKU gives 37.50, and a sum of 19.995 rounds to 20.00.
            BigDecimal packageAmount = opSoPackageSkuList.stream().map(packageSku -> {
                PcsSkuVO sku = skuMap.get(packageSku.getSkuCode());
                if (sku != null && sku.getSalesPrice() != null) {
                    return sku.getSalesPrice().multiply(new BigDecimal(packageSku.getQuantity()));
                } else {
                    return BigDecimal.ZERO;
                }
            }).reduce(BigDecimal.ZERO, BigDecimal::add).setScale(2, BigDecimal.ROUND_HALF_UP);
            //获取区域信息
            CommDistrictVO commDistrict = commAddressService.findDistrictById(opSoPackageDeliveryInfoVO.getDistrictId().intValue());
            //区域信息为空
            if (EmptyUtil.isEmpty(commDistrict)) {
                throw new OperationException("OP0004","包裹的区域信息为空");
            }
            //获取省份信息
            CommProvinceVO commProvince = commAddressService.findProvinceByDistrictId(opSoPackageDeliveryInfoVO.getDistrictId().intValue());
            if (EmptyUtil.isEmpty(commDistrict)) {
                throw new OperationException("OP0004","包裹的省份信息为空");
            }
            //获取规则
            ServiceResp<List<TmsLogisticsBasicRuleVO>> resp = tsTmsLogisticsCompanyService.findLogisticsBasicRuleVO(2l, true);
            if (!resp.isSuccess()) {
                throw new OperationException(resp.getRespCode(), resp.getRespMsg());
            }
            List<TmsLogisticsBasicRuleVO> tmsLogisticsSpecialRuleVOList = resp.getBean();
            // The response bean must be non-null because size() is read before the emptiness
            // check.
            log.warn(opSoPackage.getCode()+"匹配特殊规则，规则数量："+tmsLogisticsSpecialRuleVOList.size());
            List<List<String>> expressTypes = new ArrayList<>();
            if (EmptyUtil.isNotEmpty(tmsLogisticsSpecialRuleVOList)) {
                for (TmsLogisticsBasicRuleVO tmsLogisticsBasicRuleVO : tmsLogisticsSpecialRuleVOList) {
                    // Exclusions are gathered in a separate pass before any matching, so every
                    // specialType 2 rule counts no matter where it sits in the list relative to
                    // the specialType 1 rules.
                    if (tmsLogisticsBasicRuleVO.getSpecialType() == 2) {
                        List<String> expList = Arrays.asList(tmsLogisticsBasicRuleVO.getExpressTypes().split(","));
                        expressTypes.add(expList);
                    }
                }
            }
            log.warn(opSoPackage.getCode()+"匹配特殊规则，剔除的快递类型："+expressTypes.size());
            String finalExpressType = "";
            // Basic rules are fetched only inside this block, so an empty first rule list skips
            // them and the method returns null.
            if (EmptyUtil.isNotEmpty(tmsLogisticsSpecialRuleVOList)) {
                for (TmsLogisticsBasicRuleVO tmsLogisticsBasicRuleVO : tmsLogisticsSpecialRuleVOList) {
                    if (tmsLogisticsBasicRuleVO.getSpecialType() == 1) {
                        List<TmsLogisticsRuleValueSpecialVO> tmsLogisticsRuleValueSpecialVOList = tmsLogisticsBasicRuleVO.getTmsLogisticsRuleValueSpecialVOList();
                        List<String> salesOrderTypeList = Arrays.asList(tmsLogisticsBasicRuleVO.getApplySalesOrderType().split(","));
                        List<String> channelCodeList = Arrays.asList(tmsLogisticsBasicRuleVO.getApplyChannelCode().split(","));
                        // The rule applies only when both the order type, as a string, and the
                        // channel code appear in its comma lists. For example, "1,3" matches order
                        // type 3 but not 13.
                        if (salesOrderTypeList.contains(opSalesOrder.getSalesOrderType().toString()) && channelCodeList.contains(opSalesOrder.getChannelCode())) {
                            if (EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVOList)) {
                                //获取特殊规则明细，调用方法检查是否匹配
                                OpSalesOrder salesOrder = findSalesOrderById(soPackage.getSalesOrderId());
                                Boolean flag = checkSpecialRule(tmsLogisticsRuleValueSpecialVOList, skuCodes, opSoPackage, commDistrict, salesOrder.getTotalAmount());
                                log.warn(opSoPackage.getCode()+"匹配特殊规则，检查特殊规则正确："+flag );
                                if (flag) {
                                    finalExpressType = tmsLogisticsBasicRuleVO.getExpressTypes();
                                    log.warn(opSoPackage.getCode()+"匹配特殊规则，最终快递方式："+finalExpressType );
                                    //是否包含剔除的
                                    if (EmptyUtil.isNotEmpty(expressTypes)) {
                                        // Finding the matched type in any exclusion list aborts
                                        // the whole computation instead of trying the next rule.
                                        for (int i = 0; i < expressTypes.size(); i++) {
                                            if (expressTypes.get(i).contains(finalExpressType)) {
                                                throw new OperationException("OP0002","剔除的配送方式包含匹配的配送方式");
                                            }
                                        }
                                    }
                                    //是否包含原配送方式的规则
                                    if (CollectionUtils.isNotEmpty(tmsLogisticsBasicRuleVO.getOriginExpressTypes()) && !tmsLogisticsBasicRuleVO.getOriginExpressTypes().contains(opSoPackageDeliveryInfoVO.getExpressType())) {
                                        continue;
                                    }
                                    if (EmptyUtil.isNotEmpty(finalExpressType)) {
                                        //判断快递方式是否可以覆盖包裹的配送区域，发货时间，物理仓
                                        List<String> districtList = findRegionList(Long.parseLong(finalExpressType), opSoPackageDeliveryInfoVO.getDistrictId());
                                        if (!districtList.contains(opSoPackageDeliveryInfoVO.getDistrictId().toString())) {
                                            throw new OperationException("OP0004","匹配结果的可配送区域无法覆盖包裹的配送区域" + opSoPackage.getCode());
                                        }
                                        // The weekday of the planned delivery date must be among
                                        // the pickup days of the matched type.
                                        String week = DateUtils.dateToWeek(DateUtils.dateToYMD(opSoPackage.getPlanedDeliveryDate()));
                                        List<String> weekList = findPackageDateList(Long.parseLong(finalExpressType));
                                        if (!weekList.contains(week)) {
                                            throw new OperationException("OP0004","匹配结果的可揽件日期无法覆盖包裹发货日期" + opSoPackage.getCode());
                                        }
                                        String phyCode = findPhyWarehouseCode(Long.parseLong(finalExpressType));
                                        // The special path skips the warehouse check when the
                                        // package has no warehouse code. The basic path calls
                                        // equals on that code, so there it must be non-null.
                                        if(NullUtil.isNotNull(soPackage.getPhysicalWarehouseCode()) && !soPackage.getPhysicalWarehouseCode().equals(phyCode)){
                                            throw new OperationException("OP0004","匹配结果的始发仓无法覆盖包裹的物理仓" + opSoPackage.getCode());
                                        }
                                        log.warn(opSoPackage.getCode()+"匹配特殊规则，最终修改快递:" +finalExpressType);
                                        // 用于记录日志
                                        Integer oldExpressType = opSoPackageDeliveryInfoVO.getExpressType();
                                        Integer expressType = Integer.parseInt(finalExpressType);
                                        opSoPackageDeliveryInfoVO.setExpressType(expressType);
                                        //更新领单配送方式
                                        opDispatchBillService.modifyDispatchBillFetchOtherPackByPack(opSoPackage, opSoPackageDeliveryInfoVO, null);
                                        // 记录日志
                                        modifyDeliveryInfoLog(opSoPackage.getId(), oldExpressType == null ? null : oldExpressType.longValue(), expressType.longValue());
                                        return expressType;
                                    }
                                }
                            }
                        }
                    }
                }
                //没有特殊规则则匹配基础规则
                ServiceResp<List<TmsLogisticsBasicRuleVO>> resp1 = tsTmsLogisticsCompanyService.findLogisticsBasicRuleVO(1l, true);
                log.warn(opSoPackage.getCode()+"匹配基础规则，"+11);
                if (!resp1.isSuccess()) {
                    throw new OperationException(resp1.getRespCode(), resp1.getRespMsg());
                }
                List<TmsLogisticsBasicRuleVO> tmsLogisticsBasicRuleVOList = resp1.getBean();
                if (EmptyUtil.isNotEmpty(tmsLogisticsBasicRuleVOList)) {
                    //按优先级排序后，获取基础规则明细，调用方法检查是否匹配
                    tmsLogisticsBasicRuleVOList.sort(Comparator.comparing(TmsLogisticsBasicRuleVO::getPriority, Comparator.nullsLast(Integer::compareTo)));
                    for(TmsLogisticsBasicRuleVO tmsLogisticsBasicRuleVO : tmsLogisticsBasicRuleVOList) {
                        List<TmsLogisticsRuleValueVO> tmsLogisticsRuleValueVOList = tmsLogisticsBasicRuleVO.getTmsLogisticsRuleValueVOList();
                        List<String> salesOrderTypeList = Arrays.asList(tmsLogisticsBasicRuleVO.getApplySalesOrderType().split(","));
                        List<String> channelCodeList = Arrays.asList(tmsLogisticsBasicRuleVO.getApplyChannelCode().split(","));
                        if (salesOrderTypeList.contains(opSalesOrder.getSalesOrderType().toString()) && channelCodeList.contains(opSalesOrder.getChannelCode())) {
                            // This is overwritten for each rule. An empty result falls through the
                            // check below to the next rule.
                            finalExpressType = checkBasicRule(tmsLogisticsRuleValueVOList, tmsLogisticsBasicRuleVO, opSoPackage, opMember, commProvince, packageAmount, physicalWarehouseCode);
                            //是否包含剔除的
                            if (EmptyUtil.isNotEmpty(expressTypes)) {
                                if (expressTypes.contains(finalExpressType) ) {
                                    throw new OperationException("OP0002","剔除的配送方式包含匹配的配送方式");
                                }
                            }
                            //是否包含原配送方式的规则
                            if (CollectionUtils.isNotEmpty(tmsLogisticsBasicRuleVO.getOriginExpressTypes()) && !tmsLogisticsBasicRuleVO.getOriginExpressTypes().contains(opSoPackageDeliveryInfoVO.getExpressType())) {
                                continue;
                            }
                            if (EmptyUtil.isNotEmpty(finalExpressType)) {
                                //判断快递方式是否可以覆盖包裹的配送区域，发货时间，物理仓
                                List<String> districtList = findRegionList(Long.parseLong(finalExpressType), opSoPackageDeliveryInfoVO.getDistrictId());
                                if (!districtList.contains(opSoPackageDeliveryInfoVO.getDistrictId().toString())) {
                                    throw new OperationException("OP0004","匹配结果的可配送区域无法覆盖包裹的配送区域" + opSoPackage.getCode());
                                }
                                String week = DateUtils.dateToWeek(DateUtils.dateToYMD(opSoPackage.getPlanedDeliveryDate()));
                                List<String>weekList= findPackageDateList(Long.parseLong(finalExpressType));
                                if (!weekList.contains(week)) {
                                    throw new OperationException("OP0004","匹配结果的可揽件日期无法覆盖包裹发货日期" + opSoPackage.getCode());
                                }
                                String phyCode = findPhyWarehouseCode(Long.parseLong(finalExpressType));
                                if(!physicalWarehouseCode.equals(phyCode)){
                                    throw new OperationException("OP0004","匹配结果的始发仓无法覆盖包裹的物理仓" + opSoPackage.getCode());
                                }
                                Integer expressType = Integer.parseInt(finalExpressType);
                                // 用于记录日志
                                Integer oldExpressType = opSoPackageDeliveryInfoVO.getExpressType();
                                opSoPackageDeliveryInfoVO.setExpressType(expressType);
                                this.modifyDeliveryInfo(opSoPackage, opSoPackageDeliveryInfoVO);
                                // 记录日志
                                modifyDeliveryInfoLog(opSoPackage.getId(), oldExpressType == null ? null : oldExpressType.longValue(), expressType.longValue());
                                return expressType;
                            }
                        }
                    }
                }
            }
        }
        // The caller must handle null, which means no type was decided and nothing was changed.
        return null;
    }

}
