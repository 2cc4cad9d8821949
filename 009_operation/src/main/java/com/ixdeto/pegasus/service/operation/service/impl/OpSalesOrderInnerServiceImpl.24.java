package com.ixdeto.pegasus.service.operation.service.impl;

import com.ixdeto.commdata.service.CommAddressService;
import com.ixdeto.commdata.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.vo.CommCityVO;
import com.ixdeto.commdata.vo.CommDistrictVO;
import com.ixdeto.commdata.vo.CommEntityOpRcdVO;
import com.ixdeto.commdata.vo.CommProvinceVO;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.enums.YesOrNoEnum;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NullUtil;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pcs.sservice.SPrdcJobService;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuCustomizeMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomize;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpPackageSkuCustomizationInfo;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.tms.dto.TmsLogisticsRuleMatchDto;
import com.ixdeto.tms.dto.TmsLogisticsRuleSkuMatchDto;
import com.ixdeto.tms.service.TsTmsLogisticsCompanyService;
import com.ixdeto.tms.service.TsTmsLogisticsRuleService;
import com.ixdeto.tms.vo.TmsLogisticsDeliveryCompanyVO;
import com.ixdeto.tms.vo.TmsLogisticsDeliveryRegionVO;
import com.ixdeto.tms.vo.TmsLogisticsRuleMatchResultVO;
import com.ixdeto.wms.cond.WhWmsShelvesSkuInfoCond;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.wms.sservice.SWhJitPackageSkuReferenceService;
import com.ixdeto.wms.sservice.SWhWmsShelvesSkuInfoService;
import com.ixdeto.wms.vo.WhJitPackageSkuReferenceVO;
import com.ixdeto.wms.vo.WhPackageInvVO;
import com.ixdeto.wms.vo.WhWmsExpressInfoVO;
import com.ixdeto.wms.vo.WhWmsShelvesSkuInfoVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService  {
    private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);
    @Autowired
    private  TsTmsLogisticsCompanyService tsTmsLogisticsCompanyService                       ;
    @Autowired
    private  SWhInfoService sWhInfoService                                                   ;
    @Autowired
    private  CommEntityOperationRcdService commEntityOperationRcdService                     ;
    @Autowired
    private  TsTmsLogisticsRuleService                         tsTmsLogisticsRuleService     ;
    @Autowired
    private  McPcsSkuService                                   mcPcsSkuService               ;
    @Autowired
    private OpSoPackageSkuCustomizeMapper opSoPackageSkuCustomizeMapper;
    @Autowired
	private SWhWmsShelvesSkuInfoService sWhWmsShelvesSkuInfoService;
    @Autowired
    private SWhJitPackageSkuReferenceService sWhJitPackageSkuReferenceService;
    @Autowired
    private CommAddressService commAddressService;
    @Autowired
    private SPrdcJobService sPrdcJobService;
    @Override
    public Integer computePackageDeliveryTypeV2(OpSalesOrderVO opSalesOrder, OpSoPackageVO soPackage, MemberVO opMember) {
        OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfo = soPackage.getOpSoPackageDeliveryInfo();
        if(EmptyUtil.isEmpty(opSoPackageDeliveryInfo)){
            throw new OperationException("OP0004", "包裹的配送信息为空");
        }

        // 匹配指定快递不进行下述处理
        if(Boolean.TRUE.equals(soPackage.getIsAssignExpress())){
            // A package with an assigned express skips the address lookup and rule matching and
            // keeps its current type.
            return opSoPackageDeliveryInfo.getExpressType();
        }

        // 根据区域id获取区域信息
        CommDistrictVO commDistrict = commAddressService.findDistrictById(opSoPackageDeliveryInfo.getDistrictId().intValue());
        if(EmptyUtil.isEmpty(commDistrict)){
            throw new OperationException("OP0004", "包裹的区域信息为空");
        }
        // 根据地级市id获取城市信息
        CommCityVO commCity = this.commAddressService.findCityById(commDistrict.getCityId(), false);
        if(EmptyUtil.isEmpty(commCity)){
        	throw new OperationException("OP0004", "包裹的城市信息为空");
        }
        // 根据省份id获取省份信息
        CommProvinceVO commProvince = commAddressService.findProvinceById(commCity.getProvinceId(),false);
        if(EmptyUtil.isEmpty(commProvince)){
            throw new OperationException("OP0004", "包裹的省份信息为空");
        }

        // 该包裹sku商品code
        List<OpSoPackageSkuVO> opSoPackageSkuList = soPackage.getOpSoPackageSkuVOList();
        List<String> packageSkuCodes = opSoPackageSkuList.stream().map(OpSoPackageSkuVO::getSkuCode).collect(Collectors.toList());

        // 获取商品sku信息
        List<PcsSkuVO> skuList = mcPcsSkuService.findSkuByCodes(packageSkuCodes);
        // A SKU code repeated in the package keeps the first catalogue entry.
        Map<String, PcsSkuVO> skuMap = skuList.stream().
                collect(Collectors.toMap(PcsSkuVO::getCode, o -> o, (o1,o2) -> o1));

        // 订单总金额
        BigDecimal orderTotalAmount = opSalesOrder.getTotalAmount();


        WhWmsShelvesSkuInfoCond wmsShelvesSkuInfoCond = new WhWmsShelvesSkuInfoCond();
        wmsShelvesSkuInfoCond.setSkuCodes(packageSkuCodes);
		// Only SKUs that have shelf info get an entry here. SKUs without one count as not
		// air-embargoed at the getOrDefault below.
		List<WhWmsShelvesSkuInfoVO> wmsShelvesSkuInfoList = sWhWmsShelvesSkuInfoService.getSkuInfoByCond(wmsShelvesSkuInfoCond);
		//是否违禁品
		Map<String, Boolean> skuAirContrabandMap = wmsShelvesSkuInfoList
				.stream()
				.collect(Collectors
						.toMap(WhWmsShelvesSkuInfoVO::getSkuCode,
								skuInfo -> YesOrNoEnum.YES.getCode().equals(skuInfo.getAirEmbargo()) ? true : false,
								(o1, o2) -> {
									// When shelf info repeats a SKU code, the last record decides
									// the embargo flag.
									return o2;
								}));


        // 物流规则匹配条件
        TmsLogisticsRuleMatchDto matchCond = new TmsLogisticsRuleMatchDto();
        matchCond.setPackageCode(soPackage.getCode());
        matchCond.setChannelCode(opSalesOrder.getChannelCode());
        matchCond.setSalesOrderType(opSalesOrder.getSalesOrderType());
        matchCond.setOrderType(opSalesOrder.getOrderType());
        matchCond.setExpressType(opSoPackageDeliveryInfo.getExpressType());
        matchCond.setPlanDeliveryDate(soPackage.getPlanedDeliveryDate());
        matchCond.setAmountMoney(orderTotalAmount);
        matchCond.setProvinceId(commProvince.getId().longValue());
        matchCond.setCityId(commCity.getId().longValue());
        if(opMember != null) {
            matchCond.setMemberLevel(opMember.getMemberLevel());
        }

        // 该包裹下每个sku商品匹配条件
        List<TmsLogisticsRuleSkuMatchDto> skuMatchCondList = opSoPackageSkuList.stream().map(packageSku -> {
            TmsLogisticsRuleSkuMatchDto skuMatchCond = new TmsLogisticsRuleSkuMatchDto();
            PcsSkuVO pcsSku = skuMap.get(packageSku.getSkuCode());
            boolean isAirContraband = skuAirContrabandMap.getOrDefault(packageSku.getSkuCode(), false);
            // 禁航条件 and 大家具
            boolean isBigFurniture = OpSoPackage.PACKAGE_TYPE_7.equals(soPackage.getPackageType());

            skuMatchCond.setSkuCode(packageSku.getSkuCode());
            // Every package SKU code is expected to come back from findSkuByCodes, because pcsSku
            // is used without a check.
            skuMatchCond.setSkuCategoryId(pcsSku.getCategoryId());
            skuMatchCond.setIsAirContraband(isAirContraband ? YesOrNoEnum.YES.getCode() : YesOrNoEnum.NO.getCode());
            skuMatchCond.setIsBigFurniture(isBigFurniture ? YesOrNoEnum.YES.getCode() : YesOrNoEnum.NO.getCode());
            return skuMatchCond;
        }).collect(Collectors.toList());

        matchCond.setSkuMatchList(skuMatchCondList);

        TmsLogisticsRuleMatchResultVO matchResult = tsTmsLogisticsRuleService.match(matchCond);

        // 该包裹原先快递信息
        Integer oldExpressType = opSoPackageDeliveryInfo.getExpressType();

        log.info(String.format("包裹[%s]匹配结果[%s][%s]", soPackage.getCode(), matchResult.isMatched(), matchResult.getExpressType()));
        // 若物流规则匹配到物流公司则保存包裹的物流信息
        if ( matchResult.isMatched()
                && NullUtil.isNotNull(matchResult.getExpressType())
                && !matchResult.getExpressType().equals(opSoPackageDeliveryInfo.getExpressType()) ) {
            Integer matchedExpressType = matchResult.getExpressType();
            // Updates the caller's VO in place, so soPackage already carries the new type when
            // this returns.
            opSoPackageDeliveryInfo.setExpressType(matchedExpressType);

            this.modifyDeliveryInfo(BeanUtil.buildFrom(soPackage,OpSoPackage.class), BeanUtil.buildFrom(opSoPackageDeliveryInfo, OpSoPackageDeliveryInfo.class)  );
            // 记录物流信息修改记录
            modifyDeliveryInfoLog(soPackage.getId(),
                    oldExpressType == null ? null : oldExpressType.longValue(),
                    matchedExpressType.longValue());
            return matchedExpressType;
        }

        return oldExpressType;
    }

    /**
     * 包裹物流修改记录
     */
    private void modifyDeliveryInfoLog(Long packageId, Long oldExpressType, Long newExpressType) {
        // Equal old and new types write no record. A null old type always writes one.
        if(oldExpressType != null && oldExpressType.equals(newExpressType)) {
            // 物流不变,不做操作
            return;
        }
        try {
            // 记录修改物流信息
            CommEntityOpRcdVO opRcd = new CommEntityOpRcdVO();
            opRcd.setOperatorId(1L);// 操作人id
            opRcd.setOperationType(CommEntityOpRcdVO.TYPE_UPDATE);// 操作类型
            opRcd.setEntityId(packageId.toString());// 包裹id
            opRcd.setEntityName("OpSoPackage");// 实例名称
            // Empty defaults let an unknown express id log as "[]" instead of failing.
            String oldName = "";
            String newName = "";

            if(oldExpressType != null) {
                WhWmsExpressInfoVO expressInfo = sWhInfoService.findExpressInfoById(oldExpressType);
                if(expressInfo != null) {
                    oldName = expressInfo.getName();
                }
            }
            if(newExpressType != null) {
                WhWmsExpressInfoVO expressInfo = sWhInfoService.findExpressInfoById(newExpressType);
                if(expressInfo != null) {
                    newName = expressInfo.getName();
                }
            }

            opRcd.setOperationDesc(String.format("系统自动修改包快递方式:[%s]->[%s]", oldName, newName));// 描述
            opRcd.setOperationTime(new Date());

            // 记录操作记录
            commEntityOperationRcdService.insertRcd(opRcd);

        } catch (Exception e) {
            // Any failure here is swallowed, so the log record never undoes an express change that
            // was already saved.
            e.printStackTrace();
        }
    }

    /**
     * Returns the physical warehouse code of the first logistics company for the type, or "" when
     * none is found.
     */
    public String findPhyWarehouseCode(long expressType) throws Exception {
        String phyCode = "";
        TmsLogisticsDeliveryCompanyVO companyVOCond = new TmsLogisticsDeliveryCompanyVO();
        // Goes through a string to get an Integer. A long outside the int range throws
        // NumberFormatException.
        companyVOCond.setExpressType(Integer.valueOf(expressType + ""));
        ServiceResp<List<TmsLogisticsDeliveryCompanyVO>> companyVOBeans = tsTmsLogisticsCompanyService.selectLogisticsCompanyList(companyVOCond);
        if(companyVOBeans != null){
            if (CollectionUtils.isNotEmpty(companyVOBeans.getBean())) {
                phyCode = companyVOBeans.getBean().get(0).getPhysicalWarehouseCode();
            }
        }
        return  phyCode;
    }

    /**
     * Returns the first company's packageDate split on commas, so "1,3" gives ["1","3"]. When
     * found, the list is fixed-size. When no company is found, an empty ArrayList comes back.
     */
    public List<String> findPackageDateList(long expressType) throws Exception {
        List<String> packageDateList = new ArrayList<>();
        TmsLogisticsDeliveryCompanyVO companyVOCond = new TmsLogisticsDeliveryCompanyVO();
        companyVOCond.setExpressType(Integer.valueOf(expressType + ""));
        ServiceResp<List<TmsLogisticsDeliveryCompanyVO>> companyVOBeans = tsTmsLogisticsCompanyService.selectLogisticsCompanyList(companyVOCond);
        if(companyVOBeans != null){
            if (CollectionUtils.isNotEmpty(companyVOBeans.getBean())) {
                packageDateList = Arrays.asList(companyVOBeans.getBean().get(0).getPackageDate().split(","));
            }
        }
        return  packageDateList;
    }

    /**
     * 填写商品定制内容
     */
    @Transactional
    @Override
    public boolean savePackageSkuCustomizationContent(OpPackageSkuCustomizationInfo customizationInfo) {

        // Customization is accepted only while the package is in the default or waiting-make
        // status.
        OpSoPackage soPackage = this.findSoPackageById(customizationInfo.getPackageId());
        if (!OpSoPackage.PACKAGE_STATUS_DEFAULT.equals(soPackage.getPackageStatus())
                && !OpSoPackage.PACKAGE_STATUS_WAITING_MAKE.equals(soPackage.getPackageStatus())
        ) {
            throw new OperationException("OP0004",
                    String.format("[%s]当前状态包裹无法操作！", OpSoPackageVO.getPackageStatusName(soPackage.getPackageStatus())));
        }
        List<OpSoPackageSku> opSoPackageSkuList = this.findSoPackageSkuByPackageId(soPackage.getId());
        // The package SKU id must belong to this package. Otherwise "数据异常！" is thrown.
        OpSoPackageSku packageSku= opSoPackageSkuList.stream().filter(ps -> ps.getId().equals(customizationInfo.getPackageSkuId()))
                .findFirst().orElseThrow(() -> new OperationException("OP0004","数据异常！"));

        // A quantity of zero or less marks the SKU as cancelled.
        if (packageSku.getQuantity() <= 0) {
            throw new OperationException("OP0004", "商品已取消！");
        }

        // A substring check: any customize type string that contains "4" passes, for example
        // "1,4".
        if (EmptyUtil.isEmpty(packageSku.getCustomizeType()) || !packageSku.getCustomizeType().contains("4")){
            throw new OperationException("OP0004", "商品非打印定制！");
        }

        // Any JIT reference for the package code blocks the call, even one for another SKU.
        // Content can therefore be filled once per package.
        List<WhJitPackageSkuReferenceVO> jitRefList = sWhJitPackageSkuReferenceService.findJitPackageSkuByPackageCode(Collections.singletonList(soPackage.getCode()));
        if (jitRefList != null && !jitRefList.isEmpty()){
        	throw new OperationException("OP0004", "已填写定制内容！");
        }

        // 存定制内容
        OpSoPackageSkuCustomize record = new OpSoPackageSkuCustomize();
        record.setPackageSkuId(customizationInfo.getPackageSkuId());
        record.setCustomDimensionName("绣字内容");
        record.setCustomDimensionValue(customizationInfo.getContent());//绣字内容
        record.setCreateTime(new Date());
        // Inserted before the job is created. The OperationException below is unchecked, so a
        // failed job rolls this row back with the transaction.
        opSoPackageSkuCustomizeMapper.insert(record);

        // 生成定制调拨或生产任务
        WhPackageInvVO whPackageInvVO = new WhPackageInvVO();
        whPackageInvVO.setPackageCode(soPackage.getCode());
        whPackageInvVO.setDispatchWarehouseCode(soPackage.getDispatchWarehouseCode());
        whPackageInvVO.setSkuCode(packageSku.getSkuCode());
        whPackageInvVO.setQuantity(packageSku.getQuantity());
        // The warehouse side receives the content with this prefix. The stored row keeps the raw
        // text.
        whPackageInvVO.setCustomizationContent("For定制内容:" + customizationInfo.getContent());
        whPackageInvVO.setPakcageSkuId(packageSku.getId());
        whPackageInvVO.setPackageSkuCode(packageSku.getCode());
        whPackageInvVO.setPlanedDeliveryDate(soPackage.getPlanedDeliveryDate());
        try {
            sPrdcJobService.createAllotOrPrdcJob(Collections.singletonList(whPackageInvVO));
        } catch (Exception e) {
            throw new OperationException("OP0004", e.getMessage());
        }
        return true;
    }

    /**
     * Lists the distinct delivery-region areas of the first company for the type that match
     * districtId. The list is empty when no company or region is found.
     */
    public List<String> findRegionList(long expressType,Long districtId) throws Exception {
        TmsLogisticsDeliveryCompanyVO companyVOCond = new TmsLogisticsDeliveryCompanyVO();
        companyVOCond.setExpressType(Integer.valueOf(expressType + ""));
        ServiceResp<List<TmsLogisticsDeliveryCompanyVO>> companyVOBeans = tsTmsLogisticsCompanyService.selectLogisticsCompanyList(companyVOCond);
        Set<String> districtIdSet = new HashSet<>();
        if(companyVOBeans != null){
            if (CollectionUtils.isNotEmpty(companyVOBeans.getBean())) {
                TmsLogisticsDeliveryCompanyVO companyVO = companyVOBeans.getBean().get(0);
                TmsLogisticsDeliveryRegionVO cond = new TmsLogisticsDeliveryRegionVO();
                cond.setLogisticsCompanyId(companyVO.getId());
                // The district is matched by its decimal string form, for example 310101L gives
                // "310101".
                cond.setArea(districtId.toString());
                ServiceResp<List<TmsLogisticsDeliveryRegionVO>> tmsLogisticsDeliveryRegionVOResp = tsTmsLogisticsCompanyService.findDeliveryRegionByCond(cond);
                List<TmsLogisticsDeliveryRegionVO> tmsLogisticsDeliveryRegionVOList = tmsLogisticsDeliveryRegionVOResp.getBean();
                if (EmptyUtil.isNotEmpty(tmsLogisticsDeliveryRegionVOList)){
                    for(TmsLogisticsDeliveryRegionVO tmsLogisticsDeliveryRegionVO : tmsLogisticsDeliveryRegionVOList){
                        districtIdSet.add(tmsLogisticsDeliveryRegionVO.getArea());
                    }
                }
            }
        }
        // The set removes duplicate areas, so the order of the returned list is not defined.
        return districtIdSet.stream().collect(Collectors.toList());
    }


}
