package com.ixdeto.pegasus.service.operation.service.impl;
import com.ixdeto.commdata.service.CommAddressService;
import com.ixdeto.commdata.vo.CommCityVO;
import com.ixdeto.commdata.vo.CommDistrictVO;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.delivery.dto.RuleLimitDTO;
import com.ixdeto.delivery.service.DeliveryRuleService;
import com.ixdeto.delivery.service.RuleLimitService;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdentityMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuInnerMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInner;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.wms.constant.WMSConstants;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	@Autowired
	private OpSoPackageSkuInnerMapper opSoPackageSkuInnrerMapper;
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	@Autowired
	private OpSalesOrderIdentityMapper opSalesOrderIdentityMapper;
	@Autowired
	private RuleLimitService ruleLimitService;
	@Autowired
	private DeliveryRuleService deliveryRuleService;
	@Autowired
	private CommAddressService commAddressService;

	@Override
	@Transactional
	public Boolean cancleHoldSalesOrder(long soId) {
		if(EmptyUtil.isEmpty(soId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		OpSalesOrder salesOrder = findSalesOrderById(soId);
		if(EmptyUtil.isEmpty(salesOrder)) {
			throw new OperationException("OP0004", "匹配不到订单");
		}
		// Only status 2 can be released, and it moves to status 1.
		if(!salesOrder.getSalesOrderStatus().equals(2)) {
			throw new OperationException("OP0004", "只有挂起状态的订单可以取消挂起");
		}
		
		salesOrder.setSalesOrderStatus(1);
		// Zero updated rows is treated as a failure.
		if (opSalesOrderMapper.updateByPrimaryKey(salesOrder) == 0) {
			throw new OperationException("OP0004", "更新订单失败");
		}
		return true;
	}

	@Override
	public Boolean cancleHoldReviewSalesOrder(long soId) {
		if(EmptyUtil.isEmpty(soId)) {
			throw new OperationException("OP0004", "参数为空");
		}
		OpSalesOrder salesOrder = findSalesOrderById(soId);
		if(EmptyUtil.isEmpty(salesOrder)) {
			throw new OperationException("OP0004", "匹配不到订单");
		}
		// Only status 9 can be released, and it moves to status 10.
		if(!salesOrder.getSalesOrderStatus().equals(9)) {
			throw new OperationException("OP0004", "只有挂起状态的订单可以取消挂起");
		}
		
		salesOrder.setSalesOrderStatus(10);
		if (opSalesOrderMapper.updateByPrimaryKey(salesOrder) == 0) {
			throw new OperationException("OP0004", "更新订单失败");
		}
		return true;
	}

	@Override
	@Transactional
	public Boolean updateDeliveryInfoReceiver(Long packageId, String newBuyerName, Long salesOrderId,
			String newBuyerIdcard) {
		// The delivery row is written before the identity row is looked up. Both writes belong to
		// one transaction.
		OpSoPackageDeliveryInfo oldPackageDelivery = findSoPackageDeliveryInfoByPackageId(packageId);
		if(EmptyUtil.isEmpty(oldPackageDelivery)) {
			throw new OperationException("OP0004", "包裹没有配送信息");
		}
		oldPackageDelivery.setReceiver(newBuyerName);
		if (opSoPackageDeliveryInfoMapper.updateByPrimaryKey(oldPackageDelivery) == 0) {
			throw new OperationException("OP0004", "包裹配送信息更新失败");
		}
		
		OpSalesOrderIdentity oldSalesOrderIdentity = findSoPackageIdentityBysalesOrderID(salesOrderId);
		if(EmptyUtil.isEmpty(oldSalesOrderIdentity)) {
			throw new OperationException("OP0004", "订单没有身份信息");
		}
		oldSalesOrderIdentity.setName(newBuyerName);
		// The identity record takes both the new name and the new ID number, while the delivery
		// info takes only the name.
		oldSalesOrderIdentity.setIdentityNo(newBuyerIdcard);
		if (opSalesOrderIdentityMapper.updateByPrimaryKey(oldSalesOrderIdentity) == 0) {
			throw new OperationException("OP0004", "订单身份信息更新失败");
		}
		return true;
	}

	/**
	 * 修改配送信息，返回修改日志信息
	 */
	@Override
	@Transactional
	public String modifyDeliveryInfo(OpSoPackage soPackage, OpSoPackageDeliveryInfo soPackageDeliveryInfo) {
		// 校验包裹
		if (EmptyUtil.isEmpty(soPackage.getId())) {
			throw new OperationException("OP0004", "packageId 为空");
		}

		OpSoPackageVO oldPackageVO = findSoPackageVOByPackageId(soPackage.getId(), false);
		if (EmptyUtil.isEmpty(oldPackageVO)) {
			throw new OperationException("OP0004", "包裹ID:" + soPackage.getId() + ",匹配不到包裹");
		}
		// Only five package states allow the delivery info to be changed.
		if (!(oldPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT)
				|| oldPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_MAKE)
				|| oldPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_DEFAULT_HAND)
				|| oldPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_MAKE_HAND)
				|| oldPackageVO.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_WAITING_SEND))) {
			throw new OperationException("OP0004", "[" + oldPackageVO.getCode()
					+ "]只有初始状态或者待制单状态或者待发送状态的包裹可以修改配送信息");
		}

		OpSoPackageDeliveryInfo oldPackageDelivery = findSoPackageDeliveryInfoByPackageId(oldPackageVO.getId());
		if (EmptyUtil.isEmpty(oldPackageDelivery)) {
			throw new OperationException("OP0004",
					"[" + oldPackageVO.getCode() + "]包裹没有配送信息");
		}
		// The pre-change delivery info and code seed are stored on oldPackageVO before the
		// updates, so the returned log can compare them.
		oldPackageVO.setOpSoPackageDeliveryInfo(findSoPackageDeliveryInfoVOByPackageId(oldPackageVO.getId()));
		
		OpSalesOrderVO salesOrderVO = findSalesOrderVOById(oldPackageVO.getSalesOrderId(), false);
		oldPackageVO.setSalesCodeSeed(salesOrderVO.getCodeSeed());
		
		// The package is updated before its delivery info, and the limit checks use the district
		// and express type from the incoming delivery info.
		this.buildAndUpdateOpPackage(oldPackageVO, soPackage, soPackageDeliveryInfo);
		buildAndUpdatePackageDeliveryInf(oldPackageDelivery, soPackageDeliveryInfo);
		return getLogForPackageDeliveryInfoChange(oldPackageVO);
	}

	private void buildAndUpdatePackageDeliveryInf(OpSoPackageDeliveryInfo oldPackageDelivery,
			OpSoPackageDeliveryInfo soPackageDeliveryInfo) {
		// A fresh object carries only the id and the seven delivery fields, so the selective
		// update writes just these.
		OpSoPackageDeliveryInfo newPackageDeliveryInfo = new OpSoPackageDeliveryInfo();
		newPackageDeliveryInfo.setId(oldPackageDelivery.getId());
		newPackageDeliveryInfo.setDistrictId(soPackageDeliveryInfo.getDistrictId());
		newPackageDeliveryInfo.setZipCode(soPackageDeliveryInfo.getZipCode());
		newPackageDeliveryInfo.setAddress(soPackageDeliveryInfo.getAddress());
		newPackageDeliveryInfo.setReceiver(soPackageDeliveryInfo.getReceiver());
		newPackageDeliveryInfo.setReceiverPhone(soPackageDeliveryInfo.getReceiverPhone());
		newPackageDeliveryInfo.setExpressType(soPackageDeliveryInfo.getExpressType());
		newPackageDeliveryInfo.setDeliveryCode(soPackageDeliveryInfo.getDeliveryCode());
		if (opSoPackageDeliveryInfoMapper.updateByPrimaryKeySelective(newPackageDeliveryInfo) == 0) {
			throw new OperationException("OP0004", "包裹配送信息更新失败");
		}
	}

	/**
	 * Returns null unless the new express type is FEDEX or SHOP, the package has skus and the
	 * order has a code seed. A null result skips all limit handling.
	 */
	private RuleLimitDTO buildRuleLimitDTO(OpSoPackageVO oldPackageVO, OpSoPackageDeliveryInfo soPackageDeliveryInfo,
			Date newExpectReceiveDate) {
		// 按配送方式判断是否需要限流
		if (WMSConstants.ExpressType.FEDEX.equals(soPackageDeliveryInfo.getExpressType())
				|| WMSConstants.ExpressType.SHOP.equals(soPackageDeliveryInfo.getExpressType())) {
			List<OpSoPackageSkuVO> packageSkuVOs = this.findSoPackageSkuVOByPackageId(oldPackageVO.getId());
			// Skus whose limit type contains "101" go to skuCountMap, and all the others go to
			// noLimitSkuCountMap. Skus with a null quantity are left out of both. Quantities are
			// summed per skuCode, so lines A×2 and A×3 give A→5.
			if (CollectionUtils.isNotEmpty(packageSkuVOs) && EmptyUtil.isNotEmpty(oldPackageVO.getSalesCodeSeed())) {
				// sku和限制的对应关系
				Map<Long, String> skuLimitTypeMap = mapPackageSkuLimit(packageSkuVOs);
				
				// 需要去限流的sku,key为skuCode，value为count
				Map<String, Integer> skuCountMap = packageSkuVOs.stream().filter(
						vo -> EmptyUtil.isNotEmpty(vo.getQuantity()) && EmptyUtil.isNotEmpty(skuLimitTypeMap.get(vo.getId())) && skuLimitTypeMap.get(vo.getId()).contains("101")).collect(Collectors.groupingBy(OpSoPackageSkuVO::getSkuCode, Collectors.summingInt(OpSoPackageSkuVO::getQuantity)));
				
				// 无限制的订单需要加入限流的sku,key为skuCode，value为count
				Map<String, Integer> noLimitSkuCountMap = packageSkuVOs.stream().filter(
						vo -> EmptyUtil.isNotEmpty(vo.getQuantity()) && (EmptyUtil.isEmpty(skuLimitTypeMap.get(vo.getId())) || !skuLimitTypeMap.get(vo.getId()).contains("101"))).collect(Collectors.groupingBy(OpSoPackageSkuVO::getSkuCode, Collectors.summingInt(OpSoPackageSkuVO::getQuantity)));
				
				if(EmptyUtil.isNotEmpty(noLimitSkuCountMap)){
					// Saved on the VO so that updateRuleLimitInfo can read it after the package
					// update.
					oldPackageVO.setNoLimitSkuCountMap(noLimitSkuCountMap);
				}
				
				// 获取省市区信息
				CommDistrictVO districtVO = commAddressService
						.findDistrictById(soPackageDeliveryInfo.getDistrictId().intValue());
				CommCityVO cityVO = commAddressService.findCityById(districtVO.getCityId(), true);
				RuleLimitDTO ruleLimitDTO = new RuleLimitDTO();
				// The code seed must parse as a long. Otherwise this throws before the package row
				// is written.
				ruleLimitDTO.setOrderId(Long.valueOf(oldPackageVO.getSalesCodeSeed()));
				ruleLimitDTO.setProvinceId(cityVO.getProvinceId());
				ruleLimitDTO.setCityId(cityVO.getId());
				ruleLimitDTO.setDistrictId(districtVO.getId());
				ruleLimitDTO.setSkuCountMap(skuCountMap);
				// The delivery date is the package's current expected date. updateRuleLimitInfo
				// uses it as the date to move away from.
				ruleLimitDTO.setDeliveryDate(oldPackageVO.getExpectReceiveDate());
				return ruleLimitDTO;
			}
		}
		return null;
	}
	
	private void buildAndUpdateOpPackage(OpSoPackageVO oldPackageVO, OpSoPackage soPackage,OpSoPackageDeliveryInfo soPackageDeliveryInfo) {
		OpSoPackage updatePackage = new OpSoPackage();
		updatePackage.setId(oldPackageVO.getId());
		// 包裹类型置为null，不更新
		updatePackage.setPackageType(null);
		
		boolean needUpdate = false;
		
		RuleLimitDTO ruleLimitDTO = null;
		// Each field is copied only when the new value is not empty and differs from the old one.
		// An empty input therefore never clears a field.
		if (EmptyUtil.isNotEmpty(soPackage.getExpectReceiveDate())
				&& !soPackage.getExpectReceiveDate().equals(oldPackageVO.getExpectReceiveDate())) {
			needUpdate = true;
			updatePackage.setExpectReceiveDate(soPackage.getExpectReceiveDate());
			// 构造限流参数
			ruleLimitDTO = buildRuleLimitDTO(oldPackageVO, soPackageDeliveryInfo,soPackage.getExpectReceiveDate());
		}
		if (EmptyUtil.isNotEmpty(soPackage.getPlanedDeliveryDate())
				&& !soPackage.getPlanedDeliveryDate().equals(oldPackageVO.getPlanedDeliveryDate())) {
			needUpdate = true;
			updatePackage.setPlanedDeliveryDate(soPackage.getPlanedDeliveryDate());
		}
		if (EmptyUtil.isNotEmpty(soPackage.getRemark()) && !soPackage.getRemark().equals(oldPackageVO.getRemark())) {
			needUpdate = true;
			updatePackage.setRemark(soPackage.getRemark());
		}
		if (EmptyUtil.isNotEmpty(soPackage.getLimitDeliveryTimeDesc()) && !soPackage.getLimitDeliveryTimeDesc().equals(oldPackageVO.getLimitDeliveryTimeDesc())) {
			needUpdate = true;
			updatePackage.setLimitDeliveryTimeDesc(soPackage.getLimitDeliveryTimeDesc());
		}
		// Limit and sku-inner updates run only after the package row is written. Nothing is
		// touched when no field changed.
		if (needUpdate) {
			if (opSoPackageMapper.updateByPrimaryKeySelective(updatePackage) == 0) {
				throw new OperationException("OP0004", "包裹更新失败");
			}
			// 更新限流，失败不影响包裹更新
			updateRuleLimitInfo(ruleLimitDTO, oldPackageVO, soPackage, soPackageDeliveryInfo);
			// Runs whenever any field changed, with the incoming expected date even if that date
			// did not change.
			updateOpSoPackageSkuInnerReceiveDate(oldPackageVO.getId(),soPackage.getExpectReceiveDate());
		}
	}
	
	/**
	 * Sets the expected date on every inner row of the package. Any exception is caught and
	 * ignored.
	 */
	private void updateOpSoPackageSkuInnerReceiveDate(Long packageId,Date expectReceiveDate) {
		try {
			List<OpSoPackageSkuVO> packageSkuVOs = this.findSoPackageSkuVOByPackageId(packageId);
			List<Long> packageSkuIds = packageSkuVOs.stream().map(OpSoPackageSkuVO::getId).collect(Collectors.toList());
			List<OpSoPackageSkuInner> skuInners = this.listOpSoPackageSkuInnerByPackageSkuIds(packageSkuIds);
			if(CollectionUtils.isNotEmpty(skuInners)) {
				for(OpSoPackageSkuInner skuInner : skuInners) {
					skuInner.setExpectReceiveDate(expectReceiveDate);
					opSoPackageSkuInnrerMapper.updateByPrimaryKeySelective(skuInner);
				}
			}
		}catch (Exception e) {
		}
	}
	
	/**
	 * Runs only when buildRuleLimitDTO returned a value. Any exception is caught and ignored, so
	 * the package update already written is kept.
	 */
	@SuppressWarnings({ "unchecked"})
	private void updateRuleLimitInfo(RuleLimitDTO ruleLimitDTO, OpSoPackageVO oldPackageVO,OpSoPackage soPackage,OpSoPackageDeliveryInfo soPackageDeliveryInfo) {
		try {
			List<OpSoPackageSkuVO> packageSkuVOs = this.findSoPackageSkuVOByPackageId(oldPackageVO.getId());
			if(ruleLimitDTO != null) {
				
				List<Long> packageSkuIds = packageSkuVOs.stream().map(OpSoPackageSkuVO::getId).collect(Collectors.toList());
				// Keeps the first skuCode if a package sku id appears twice.
				Map<Long,String> idSkuMap = packageSkuVOs.stream().collect(Collectors.toMap(OpSoPackageSkuVO::getId,OpSoPackageSkuVO::getSkuCode, (v1,v2)->v1));
				// 修改限流的配送日期
				if(EmptyUtil.isNotEmpty(ruleLimitDTO.getSkuCountMap())) {
					// The DTO still holds the old expected date and the new date is passed beside
					// it, so existing limit entries are moved from one date to the other. This
					// call must come before the DTO is reused below.
					ServiceResp<Map<String,Boolean>> resultResp = ruleLimitService.modifyDeliveryDate(ruleLimitDTO,soPackage.getExpectReceiveDate());
					if(resultResp.isSuccess()){
						Map<String,Boolean> skuMap = resultResp.getBean();
						List<OpSoPackageSkuInner> skuInners = this.listOpSoPackageSkuInnerByPackageSkuIds(packageSkuIds);
						updateOpSoPackageSkuInnerLimitType(skuInners, skuMap, idSkuMap);
					}
				}
				// 对于无限制的sku，若受限则加入限流
				Map<String, Integer> noLimitSkuCountMap = oldPackageVO.getNoLimitSkuCountMap();
				if(EmptyUtil.isNotEmpty(noLimitSkuCountMap)) {
					// Only the success flag of this check is read, not its bean.
					ServiceResp<Boolean> resp = deliveryRuleService.checkIsDelivered(noLimitSkuCountMap, soPackageDeliveryInfo.getDistrictId().intValue(), soPackage.getExpectReceiveDate());
					
					if(resp.isSuccess()) {
						ServiceResp<Map<String,Boolean>> skuLimitResp = ruleLimitService.checkIsLimited(noLimitSkuCountMap.keySet(),
								soPackageDeliveryInfo.getDistrictId().intValue(), soPackage.getExpectReceiveDate());
						Map<String,Boolean> skuLimitMap = skuLimitResp.getBean();
						
						if(EmptyUtil.isNotEmpty(skuLimitMap)) {
                            // Keeps only the skus that checkIsLimited reports as true. This
                            // changes the map stored on the package VO.
                            for (Iterator<Map.Entry<String, Integer>> iterator = noLimitSkuCountMap.entrySet().iterator(); iterator.hasNext();) {
                            	Map.Entry<String, Integer> entry = iterator.next();
                            	
                                Boolean flag = skuLimitMap.get(entry.getKey());
                                if (flag == null || !flag)
                                	iterator.remove();
                            }
                            
                            if(EmptyUtil.isNotEmpty(noLimitSkuCountMap)) {
                            	// Reuses the same DTO, now for the newly limited skus on the new
                            	// date, which overwrites the values used by modifyDeliveryDate
                            	// above.
                            	ruleLimitDTO.setSkuCountMap(noLimitSkuCountMap);
                            	ruleLimitDTO.setDeliveryDate(soPackage.getExpectReceiveDate());
                            	ServiceResp<Boolean> resultResp = ruleLimitService.addLimitOrderStream(ruleLimitDTO);
                            	if(resultResp.isSuccess()){
                            		Map<String,Boolean> skuMap = new HashMap<String, Boolean>();
                            		noLimitSkuCountMap.keySet().forEach(v->skuMap.put(v,true));
                            		List<OpSoPackageSkuInner> skuInners = this.listOpSoPackageSkuInnerByPackageSkuIds(packageSkuIds);
                            		updateOpSoPackageSkuInnerLimitType(skuInners, skuMap, idSkuMap);
                            	}
                            }
						}
					}
				}
			}
		}catch (Exception e) {
			
		}
		
	}
	
	/**
	 * limitType is a list of tokens joined by "_". A true flag appends "101" when it is missing,
	 * and a false flag drops every "101" token. For example, "100_101_102" becomes "100_102" and
	 * "101" becomes "". Skus that are missing from skuMap are left as they are.
	 */
	private void updateOpSoPackageSkuInnerLimitType(List<OpSoPackageSkuInner> skuInners,Map<String,Boolean> skuMap,Map<Long,String> idSkuMap) {
		if(CollectionUtils.isNotEmpty(skuInners)) {
			for(OpSoPackageSkuInner skuInner : skuInners) {
				String skuCode = idSkuMap.get(skuInner.getPackageSkuId());
				if(skuMap.keySet().contains(skuCode)) {
					Boolean flag = skuMap.get(skuCode);
					if(flag != null && flag) {
						if(EmptyUtil.isEmpty(skuInner.getLimitType()) || !skuInner.getLimitType().contains("101")) {
							String limitStr = skuInner.getLimitType();
							if(EmptyUtil.isNotEmpty(limitStr)) {
								limitStr += "_"+"101";
							}else {
								limitStr = "101";
							}
							skuInner.setLimitType(limitStr);
							opSoPackageSkuInnrerMapper.updateByPrimaryKeySelective(skuInner);
						}
					}else {
						if(EmptyUtil.isNotEmpty(skuInner.getLimitType()) && skuInner.getLimitType().contains("101")) {
							String[] limits = skuInner.getLimitType().split("_");
							String limitStr = "";
							for(String s :limits) {
								if(!s.equals("101")) {
									limitStr += s+"_";
								}
							}
							if(limitStr.endsWith("_")) {
								limitStr = limitStr.substring(0,limitStr.length() - 1);
							}
							skuInner.setLimitType(limitStr);
							opSoPackageSkuInnrerMapper.updateByPrimaryKeySelective(skuInner);
						}
					}
				}
				
			}
		}
	}
	
}
