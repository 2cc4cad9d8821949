package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.commdata.service.CommAddressService;
import com.ixdeto.commdata.vo.CommDistrictVO;
import com.ixdeto.commdata.vo.CommProvinceVO;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.util.DateUtils;
import com.ixdeto.tms.service.TsTmsLogisticsCompanyService;
import com.ixdeto.tms.vo.TmsLogisticsBasicRuleVO;
import com.ixdeto.tms.vo.TmsLogisticsRuleValueSpecialVO;
import com.ixdeto.tms.vo.TmsLogisticsRuleValueVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService{
    private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);

    @Autowired
    private TsTmsLogisticsCompanyService tsTmsLogisticsCompanyService;

    @Autowired
    private MemberQueryService memberQueryService;

    @Autowired
    private OpSoPackageMapper opSoPackageMapper;

    @Autowired
    private OpDispatchBillService opDispatchBillService;

    @Autowired
    private CommAddressService commAddressService;

    @Override
    @Transactional
    public Boolean makePackageQuick(long packageId, String batchNo, Long operatorId) throws Exception {
        List<OpSoPackage> opSoPackageList = packagePhysicalWarehouse(packageId);
        if (EmptyUtil.isNotEmpty(opSoPackageList)) {
            for (OpSoPackage opSoPackage : opSoPackageList) {
                if (EmptyUtil.isEmpty(opSoPackage)) {
                    throw new OperationException("OP0004", "根据ID找不到包裹");
                }
                // Only PACKAGE_STATUS_WAITING_MAKE gets through. The default and shipped statuses
                // have their own messages; any other status reaches the generic error in the else
                // branch.
                if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)) {
                    throw new OperationException("OP0004", "初始状态包裹无法制单");
                }
                if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE)
                        || opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE)) {
                    throw new OperationException("OP0004", "已发货的包裹无法制单");
                }

                OpSalesOrder salesOrder = findSalesOrderById(opSoPackage.getSalesOrderId());
                if (EmptyUtil.isEmpty(salesOrder)) {
                    throw new OperationException("OP0004", "匹配不到订单");
                }
                // Only sales order statuses 10 and 11 may be made; any other value, including
                // another valid status, is rejected.
                if (!salesOrder.getSalesOrderStatus().equals(10)
                        && !salesOrder.getSalesOrderStatus().equals(11)) {
                    throw new OperationException("OP0004", "只有待审单状态或已审单状态的订单包裹可以制单");
                }

                if (opSoPackage.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)) {
                    //发货流程
                    opSoPackage.setPackageStatus(OpSoPackage.PACKAGE_STATUS_WAITING_RECEIVE);
                    opSoPackage.setOrderMakeTime(DateUtil.getNow());
                    opSoPackage.setDeliveryTime(DateUtil.getNow());
                    // The default batch number is the current time to the second, 14 digits, so
                    // packages made in the same second share it.
                    opSoPackage.setBatchNo(EmptyUtil.isEmpty(batchNo) ? DateUtil.format(DateUtil.getNow(), "yyyyMMddHHmmss") : batchNo);

                    //成功场景之 更新包裹
                    int countTemp = opSoPackageMapper.updateByPrimaryKey(opSoPackage);
                    // A zero row count means the package row was not updated. Throwing here stops
                    // the points and command steps from running for a package that was never
                    // saved.
                    if (countTemp == 0) {
                        throw new OperationException("OP0004", "更新包裹状态失败");
                    }
                    this.addPointBySO(opSoPackage, salesOrder);
                    // operatorId is set after updateByPrimaryKey, so that update does not store
                    // it; it only travels into createCommandAfterReleaseByPackage.
                    opSoPackage.setOperatorId(operatorId);
                    createCommandAfterReleaseByPackage(opSoPackage, salesOrder, true);
                } else {
                    throw new OperationException("OP0004", "包裹状态异常,无法制单");
                }

            }
        }
        // An empty or null package list returns true without doing anything; failures only show up
        // as exceptions.
        return true;
    }

    @Deprecated
    private Boolean autoMatchPackage(long packageId, String physicalWarehouseCode, List<OpSoPackage> opSoPackageList) throws Exception {
        BigDecimal packageAmount;
        OpSoPackage opSoPackage = this.findSoPackageById(packageId);
        OpSalesOrder opSalesOrder = this.findSalesOrderById(opSoPackage.getSalesOrderId());
        MemberVO opMemberVO = memberQueryService.getByCode(opSalesOrder.getMemberCode());
        List<OpSoPackageSku> opSoPackageSkuList = this.findSoPackageSkuByPackageId(opSoPackage.getId());//包裹的sku列表
        List<String> skuCodes = new ArrayList<>();
        Integer packageAmount1 = 0;
        if (EmptyUtil.isNotEmpty(opSoPackageSkuList)) {
            opSoPackage.setOpSoPackageSkus(opSoPackageSkuList);
            for (OpSoPackageSku opSoPackageSku : opSoPackageSkuList
                    ) {
                skuCodes.add(opSoPackageSku.getSkuCode());
                // Each line total is cut to its whole part before summing, so totals of 19.99 and
                // 5.50 give 24, which line 122 turns into 24.00, not 25.49.
                packageAmount1 = packageAmount1 + opSoPackageSku.getTotalPrice().intValue();
            }
        }
        packageAmount = new BigDecimal(packageAmount1).setScale(2, BigDecimal.ROUND_HALF_UP);
        //获取包裹的所属区域
        OpSoPackageDeliveryInfo opSoPackageDeliveryInfoVO = this.findSoPackageDeliveryInfoByPackageId(packageId);
        if (EmptyUtil.isEmpty(opSoPackageDeliveryInfoVO)) {
            throw new OperationException("OP0004", "包裹的配送信息为空");
        }
        CommDistrictVO commDistrict = commAddressService.findDistrictById(opSoPackageDeliveryInfoVO.getDistrictId().intValue());
        if (EmptyUtil.isEmpty(commDistrict)) {
            throw new OperationException("OP0004", "包裹的区域信息为空");
        }
        CommProvinceVO commProvince = commAddressService.findProvinceByDistrictId(opSoPackageDeliveryInfoVO.getDistrictId().intValue());
        if (EmptyUtil.isEmpty(commDistrict)) {
            throw new OperationException("OP0004", "包裹的省份信息为空");
        }
        //获取特殊规则
        ServiceResp<List<TmsLogisticsBasicRuleVO>> resp = tsTmsLogisticsCompanyService.findLogisticsBasicRuleVO(Long.valueOf(2), true);
        if (!resp.isSuccess()) {
            throw new OperationException(resp.getRespCode(), resp.getRespMsg());
        }

        // Special rules split by specialType. Type 2 rules only build the exclusion lists, and
        // type 1 rules pick an express type. All exclusions are gathered in a first pass so that a
        // type 1 match can be checked against every one of them.
        List<TmsLogisticsBasicRuleVO> tmsLogisticsSpecialRuleVOList = resp.getBean();
        log.warn("匹配特殊规则，规则数量：" + tmsLogisticsSpecialRuleVOList.size());
        List<List<String>> expressTypes = new ArrayList<>();//存放不在范围内的快递方式（将要被剔除的快递方式）
        if (EmptyUtil.isNotEmpty(tmsLogisticsSpecialRuleVOList)) {
            for (TmsLogisticsBasicRuleVO tmsLogisticsBasicRuleVO : tmsLogisticsSpecialRuleVOList
                    ) {
                if (tmsLogisticsBasicRuleVO.getSpecialType() == 2) {
                    expressTypes.add(Arrays.asList(tmsLogisticsBasicRuleVO.getExpressTypes().split(",")));
                }
            }

        }

        log.warn("匹配特殊规则，剔除的快递类型：" + expressTypes.size());
        String finalExpressType = "";//特殊规则最终快递方式
        if (EmptyUtil.isNotEmpty(tmsLogisticsSpecialRuleVOList)) {
            for (TmsLogisticsBasicRuleVO tmsLogisticsBasicRuleVO : tmsLogisticsSpecialRuleVOList
                    ) {
                if (tmsLogisticsBasicRuleVO.getSpecialType() == 1) {
                    List<TmsLogisticsRuleValueSpecialVO> tmsLogisticsRuleValueSpecialVOList = tmsLogisticsBasicRuleVO.getTmsLogisticsRuleValueSpecialVOList();
                    List<String> salesOrderTypeList = Arrays.asList(tmsLogisticsBasicRuleVO.getApplySalesOrderType().split(","));
                    List<String> channelCodeList = Arrays.asList(tmsLogisticsBasicRuleVO.getApplyChannelCode().split(","));
                    // Order type and channel are matched as exact strings after splitting on
                    // commas, so spaces around the commas in the rule stop a match.
                    if (salesOrderTypeList.contains(opSalesOrder.getSalesOrderType().toString()) && channelCodeList.contains(opSalesOrder.getChannelCode()) && EmptyUtil.isNotEmpty(tmsLogisticsRuleValueSpecialVOList)) {
                        Boolean flag = checkSpecialRule(tmsLogisticsRuleValueSpecialVOList, skuCodes, opSoPackage, commDistrict, packageAmount);
                        log.warn("匹配特殊规则，检查特殊规则正确：" + flag);
                        if (flag) {
                            //返回最终快递方式
                            finalExpressType = tmsLogisticsBasicRuleVO.getExpressTypes();
                            log.warn("匹配特殊规则，最终快递方式：" + finalExpressType);
                            //判断是否包含之前已经试算剔除的快递方式
                            if (EmptyUtil.isNotEmpty(expressTypes)) {
                                for (int i = 0; i < expressTypes.size(); i++) {
                                    // Each excluded list holds single comma-split values, so only
                                    // a rule whose express type is exactly one of those values
                                    // counts as excluded.
                                    if (expressTypes.get(i).contains(finalExpressType)) {
                                        throw new OperationException("OP0002", "剔除的配送方式包含匹配的配送方式");
                                    }
                                }
                            }
                            if (EmptyUtil.isNotEmpty(finalExpressType)) {
                                //判断可配送区域是否能包含包裹的配送区域
                                List<String> districtList = findRegionList(Long.parseLong(finalExpressType), opSoPackageDeliveryInfoVO.getDistrictId());
                                // Region, pickup weekday and origin warehouse must all cover the
                                // package. A failure throws instead of trying the next rule.
                                if (!districtList.contains(opSoPackageDeliveryInfoVO.getDistrictId().toString())) {
                                    throw new OperationException("OP0004", "匹配结果的可配送区域无法覆盖包裹的配送区域" + opSoPackage.getCode());
                                }
                                //判断可揽件日期能否包含包裹发货日期
                                String week = DateUtils.dateToWeek(DateUtils.dateToYMD(opSoPackage.getPlanedDeliveryDate()));
                                // The weekday name from DateUtils.dateToWeek must use the same
                                // form as the entries of this list, or every date fails.
                                List<String> weekList = findPackageDateList(Long.parseLong(finalExpressType));
                                if (!weekList.contains(week)) {
                                    throw new OperationException("OP0004", "匹配结果的可揽件日期无法覆盖包裹发货日期" + opSoPackage.getCode());

                                }
                                //判断始发仓是否和包裹的物理仓一致
                                String phyCode = findPhyWarehouseCode(Long.parseLong(finalExpressType));
                                // physicalWarehouseCode must not be null, since equals is called
                                // on it.
                                if (!physicalWarehouseCode.equals(phyCode)) {
                                    throw new OperationException("OP0004", "匹配结果的始发仓无法覆盖包裹的物理仓" + opSoPackage.getCode());

                                }
                                //修改快递
                                log.warn("匹配特殊规则，最终修改快递:" + finalExpressType);
                                opSoPackageDeliveryInfoVO.setExpressType(Integer.parseInt(finalExpressType));
                                opDispatchBillService.modifyDispatchBillFetchOtherPackByPack(opSoPackage, opSoPackageDeliveryInfoVO, null);
                                // The first matching special rule wins and skips the basic rules
                                // entirely.
                                return true;
                            }

                        }
                    }

                }
            }
        }
        ServiceResp<List<TmsLogisticsBasicRuleVO>> resp1 = tsTmsLogisticsCompanyService.findLogisticsBasicRuleVO(Long.valueOf(1), true);//按照优先级排序
        if (!resp1.isSuccess()) {
            throw new OperationException(resp1.getRespCode(), resp1.getRespMsg());
        }

        List<TmsLogisticsBasicRuleVO> tmsLogisticsBasicRuleVOList = resp1.getBean();

        if (EmptyUtil.isNotEmpty(tmsLogisticsBasicRuleVOList)) {
            // Sorts the returned list in place by priority ascending, with rules that have no
            // priority tried last.
            tmsLogisticsBasicRuleVOList.sort(Comparator.comparing(TmsLogisticsBasicRuleVO::getPriority, Comparator.nullsLast(Integer::compareTo)));
            for (TmsLogisticsBasicRuleVO tmsLogisticsBasicRuleVO : tmsLogisticsBasicRuleVOList
                    ) {
                List<TmsLogisticsRuleValueVO> tmsLogisticsRuleValueVOList = tmsLogisticsBasicRuleVO.getTmsLogisticsRuleValueVOList();
                List<String> salesOrderTypeList = Arrays.asList(tmsLogisticsBasicRuleVO.getApplySalesOrderType().split(","));
                List<String> channelCodeList = Arrays.asList(tmsLogisticsBasicRuleVO.getApplyChannelCode().split(","));
                if (salesOrderTypeList.contains(opSalesOrder.getSalesOrderType().toString()) && channelCodeList.contains(opSalesOrder.getChannelCode())) {
                    //检查规则是否成立
                    finalExpressType = checkBasicRule(tmsLogisticsRuleValueVOList, tmsLogisticsBasicRuleVO, opSoPackage, opMemberVO, commProvince, packageAmount, physicalWarehouseCode);
                    //判断是否包含之前已经试算剔除的快递方式
                    if (EmptyUtil.isNotEmpty(expressTypes)) {
                        for (List<String> excludedTypes : expressTypes) {
                            if (excludedTypes.contains(finalExpressType)) {
                                throw new OperationException("OP0002", "剔除的配送方式包含匹配的配送方式");
                            }
                        }
                    }
                    if (EmptyUtil.isNotEmpty(finalExpressType)) {
                        //判断可配送区域是否能包含包裹的配送区域
                        List<String> districtList = findRegionList(Long.parseLong(finalExpressType), opSoPackageDeliveryInfoVO.getDistrictId());
                        if (!districtList.contains(opSoPackageDeliveryInfoVO.getDistrictId().toString())) {
                            throw new OperationException("OP0004", "匹配结果的可配送区域无法覆盖包裹的配送区域" + opSoPackage.getCode());
                        }
                        //判断可揽件日期能否包含包裹发货日期
                        String week = DateUtils.dateToWeek(DateUtils.dateToYMD(opSoPackage.getPlanedDeliveryDate()));
                        List<String> weekList = findPackageDateList(Long.parseLong(finalExpressType));
                        if (!weekList.contains(week)) {
                            throw new OperationException("OP0004", "匹配结果的可揽件日期无法覆盖包裹发货日期" + opSoPackage.getCode());

                        }
                        //判断始发仓是否和包裹的物理仓一致
                        String phyCode = findPhyWarehouseCode(Long.parseLong(finalExpressType));
                        if (!physicalWarehouseCode.equals(phyCode)) {
                            throw new OperationException("OP0004", "匹配结果的始发仓无法覆盖包裹的物理仓" + opSoPackage.getCode());

                        }
                        //修改快递
                        opSoPackageDeliveryInfoVO.setExpressType(Integer.parseInt(finalExpressType));
                        opDispatchBillService.modifyDispatchBillFetchOtherPackByPack(opSoPackage, opSoPackageDeliveryInfoVO, null);
                        return true;
                    }
                }
            }
        }
        // Returns true whether or not any rule matched, so a caller cannot tell a changed express
        // type from no change.
        return true;
    }

    //包裹计划发货日期是否在2019年8月1日至8月8日之间
    private boolean isUpdateExpressForSF(OpSoPackage soPackage) {
        Calendar start = Calendar.getInstance();
        start.set(2019,7, 1);
        Calendar end = Calendar.getInstance();
        end.set(2019,7, 8);
        Calendar.getInstance();

        // Start and end come from Calendar.getInstance, so they keep the current time of day and
        // milliseconds; the window edges move with the time of the call. The end bound is
        // exclusive.
        if (soPackage.getPlanedDeliveryDate().getTime() >= start.getTime().getTime()
                && soPackage.getPlanedDeliveryDate().getTime() < end.getTime().getTime()) {
            return true;
        }
        return false;
    }

}
