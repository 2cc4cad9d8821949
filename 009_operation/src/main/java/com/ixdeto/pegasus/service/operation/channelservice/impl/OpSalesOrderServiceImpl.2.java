package com.ixdeto.pegasus.service.operation.channelservice.impl;
import com.ixdeto.commdata.service.ChannelQueryService;
import com.ixdeto.commdata.service.CommAddressService;
import com.ixdeto.commdata.vo.ChannelVO;
import com.ixdeto.commdata.vo.CommDistrictVO;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.channelvo.OpIdCardVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageSkuCustomizeVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageSkuVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.channelvo.OrderTypeEnum;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderCombinationMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdentityMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuCustomizeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderCombination;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentityExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomize;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomizeExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.support.util.BeanUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("opSalesOrderService")
public class OpSalesOrderServiceImpl implements OpSalesOrderService {

	private final Logger logger =LoggerFactory.getLogger(OpSalesOrderServiceImpl.class);

	private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
			"^\\s*`?[A-Za-z_][A-Za-z0-9_.]*`?(\\s+(?i:ASC|DESC))?(\\s*,\\s*`?[A-Za-z_][A-Za-z0-9_.]*`?(\\s+(?i:ASC|DESC))?)*\\s*$");
	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	@Autowired
	private OpSalesOrderIdentityMapper opSalesOrderIdentityMapper;
	@Autowired
	private ChannelQueryService channelQueryService;
	@Autowired
	private OpSoPackageSkuCustomizeMapper opSoPackageSkuCustomizeMapper;
	@Autowired
	private OpSalesOrderCombinationMapper opSalesOrderCombinationMapper;
	@Autowired
	private CommAddressService commAddressService;

	@Override
	public Integer getDeliveringOrderCount(String memberCode) {
		Integer count = opSalesOrderMapper.getDeliveringCountByMemberCode(memberCode);
		return count;
	}

	@Override
	public Integer getOrderCountByCode(String code,Date startDate,Date endDate) {
		OpSalesOrderExample example = new OpSalesOrderExample();
		example.createCriteria().andChannelCodeEqualTo(code).andCreateTimeBetween(startDate, endDate);
		Integer count = opSalesOrderMapper.countByExample(example);
		return count;
	}

	@Override
	public List<OpSalesOrder> listSalesOrdersByCond(OpSalesOrderCond cond) {
		OpSalesOrderExample example = new OpSalesOrderExample();
		OpSalesOrderExample.Criteria criteria = example.createCriteria();
		if(CollectionUtils.isNotEmpty(cond.getIdList())){
			criteria.andIdIn(cond.getIdList());
		}
		if(StringUtils.isNotEmpty(cond.getMemberCode())){
			criteria.andMemberCodeEqualTo(cond.getMemberCode());
		}

		if(EmptyUtil.isNotEmpty(cond.getOrderBy())){
			if (ORDER_BY_PATTERN.matcher(cond.getOrderBy()).matches()) {
				example.setOrderByClause(cond.getOrderBy());
			} else {
				logger.warn("ignored invalid orderBy: {}", cond.getOrderBy());
			}
		}

		return opSalesOrderMapper.selectByExample(example);
	}
	
	@Override
	public OpSalesOrderVO detail(String memberCode, String orderCode) {
		OpSalesOrderExample orderExample = new OpSalesOrderExample();
		orderExample.createCriteria().andCodeEqualTo(orderCode);
		if (StringUtils.isNotBlank(memberCode)) {
			orderExample.createCriteria().andMemberCodeEqualTo(memberCode);
		}
		List<OpSalesOrder> opSalesOrders = opSalesOrderMapper.selectByExample(orderExample);
		if (CollectionUtils.isNotEmpty(opSalesOrders)) {
			Map<String, OpChannelVO> channelMap = new HashMap<String, OpChannelVO>();
			return buildOpSalesOrderVO(opSalesOrders.get(0), channelMap);
		}
		return null;
	}
	
	private OpSalesOrderVO buildOpSalesOrderVO(OpSalesOrder order, Map<String, OpChannelVO> channelMap){
		OpSalesOrderVO opSalesOrderVO = new OpSalesOrderVO();
		BeanUtils.copyProperties(order, opSalesOrderVO);
		logger.info("order.getOrderType():"+order.getCode()+"**********"+order.getOrderType());
		if (order.getOrderType() == null) {
			order.setOrderType(0);
		}
		OrderTypeEnum orderTypeEnum = OrderTypeEnum.getEnumByCode(order.getOrderType());
		opSalesOrderVO.setOrderTypeEnum(orderTypeEnum);
		OpChannelVO opChannel = channelMap.get(order.getChannelCode());
		if (opChannel == null) {
			ChannelVO opChannel2 = channelQueryService.getByCode(order.getChannelCode());
			opChannel = new OpChannelVO();
			opChannel.setChannelCode(opChannel2.getCode());
			opChannel.setName(opChannel2.getName());
			opChannel.setType(opChannel2.getType());
			opChannel.setId((long) opChannel2.getId().intValue());
			channelMap.put(order.getChannelCode(), opChannel);
		}
		if (opChannel != null) {
			opSalesOrderVO.setShopId(opChannel.getId());
			opSalesOrderVO.setShopName(opChannel.getName());
		}
		if (order.getCrossBorderFlag() != null && order.getCrossBorderFlag().intValue()==1) {
			OpSalesOrderIdentityExample opSalesOrderIdentityExample=new OpSalesOrderIdentityExample();
			opSalesOrderIdentityExample.createCriteria().andSalesOrderIdEqualTo(order.getId());
			List<OpSalesOrderIdentity> opSalesOrderIdentityExampleList = opSalesOrderIdentityMapper.selectByExample(opSalesOrderIdentityExample);
			if(CollectionUtils.isNotEmpty(opSalesOrderIdentityExampleList)){
				OpIdCardVO opIdCardVO = new OpIdCardVO();
				opIdCardVO.setAuditStatus(opSalesOrderIdentityExampleList.get(0).getAuditStatus());
				opIdCardVO.setBackCardPhoto(opSalesOrderIdentityExampleList.get(0).getImgBack());
				opIdCardVO.setFrontCardPhoto(opSalesOrderIdentityExampleList.get(0).getImgFront());
				opIdCardVO.setId(opSalesOrderIdentityExampleList.get(0).getId());
				opIdCardVO.setIdNumber(opSalesOrderIdentityExampleList.get(0).getIdentityNo());
				opIdCardVO.setName(opSalesOrderIdentityExampleList.get(0).getName());
				opIdCardVO.setOrderId(order.getId());
				opSalesOrderVO.setOpIdCardVO(opIdCardVO);
			}
		}
		
		if(order.getCrossBorderFee() == null)
			opSalesOrderVO.setCrossFree(BigDecimal.ZERO);
		else
			opSalesOrderVO.setCrossFree(BigDecimal.valueOf(order.getCrossBorderFee().floatValue()));
		
		OpSoPackageExample packageExample = new OpSoPackageExample();
		packageExample.createCriteria().andSalesOrderIdEqualTo(order.getId());
		List<OpSoPackage> opSoPackages = opSoPackageMapper.selectByExample(packageExample);
		if (CollectionUtils.isNotEmpty(opSoPackages)) {
			List<OpSoPackageVO> opSoPackageVOs = new ArrayList<OpSoPackageVO>();
			for (OpSoPackage soPackage : opSoPackages) {
				OpSoPackageVO packageVO = new OpSoPackageVO();
				BeanUtils.copyProperties(soPackage, packageVO);
				OpSoPackageDeliveryInfoExample deliveryInfoExample = new OpSoPackageDeliveryInfoExample();
				deliveryInfoExample.createCriteria().andPackageIdEqualTo(soPackage.getId());
				List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfos = opSoPackageDeliveryInfoMapper.selectByExample(deliveryInfoExample);
				if (CollectionUtils.isNotEmpty(opSoPackageDeliveryInfos)) {
					OpSoPackageDeliveryInfoVO deliveryInfoVO = new OpSoPackageDeliveryInfoVO();
					OpSoPackageDeliveryInfo deliveryInfo = opSoPackageDeliveryInfos.get(0);
					if (deliveryInfo != null) {
						BeanUtils.copyProperties(deliveryInfo, deliveryInfoVO);
						CommDistrictVO commonDistrict = commAddressService.findDistrictById(deliveryInfo.getDistrictId().intValue());
						if (commonDistrict != null) {
							String fullName = commonDistrict.getFullName();
							if (StringUtils.isNotBlank(fullName)) {
								String[] names = fullName.split("-");
								if (names.length == 4) {
									deliveryInfoVO.setProvince(names[1]);
									deliveryInfoVO.setCity(names[2]);
									deliveryInfoVO.setDistrict(names[3]);
								}
							}
						}
						packageVO.setOpSoPackageDeliveryInfoVO(deliveryInfoVO);
					}
				}
				OpSoPackageSkuExample skuExample = new OpSoPackageSkuExample();
				skuExample.createCriteria().andPackageIdEqualTo(soPackage.getId());
				List<OpSoPackageSku> packageSkus = opSoPackageSkuMapper.selectByExample(skuExample);
				if (CollectionUtils.isNotEmpty(packageSkus)) {
					List<OpSoPackageSkuVO> packageSkuVOs = new ArrayList<OpSoPackageSkuVO>();
					for (OpSoPackageSku packageSku : packageSkus) {
						OpSoPackageSkuVO packageSkuVO = new OpSoPackageSkuVO();
						BeanUtils.copyProperties(packageSku, packageSkuVO);
						packageSkuVOs.add(packageSkuVO);
						
						// 商品个性化定制
						OpSoPackageSkuCustomizeExample customizeExample = new OpSoPackageSkuCustomizeExample();
						customizeExample.createCriteria().andPackageSkuIdEqualTo(packageSku.getId());
						List<OpSoPackageSkuCustomize> skuCustomize = opSoPackageSkuCustomizeMapper.selectByExample(customizeExample);
						List<OpSoPackageSkuCustomizeVO> skuCustomizeVOs = BeanUtil.buildListFrom(skuCustomize, OpSoPackageSkuCustomizeVO.class);
						packageSkuVO.setCustomizeList(skuCustomizeVOs);
						packageSkuVO.setProdQuantity(packageSku.getQuantity());
						// 获取商品组合售卖数量
						if ( packageSku.getProductId() != null ){
							OpSalesOrderCombination osc = new OpSalesOrderCombination();
							osc.setSalesOrderId(packageSku.getSalesOrderId());
							osc.setSpvId(packageSku.getSpvId());
							List<OpSalesOrderCombination> combinations = opSalesOrderCombinationMapper.findOrderCombinationByOrderIdAndSpvId(osc);
							if ( CollectionUtils.isNotEmpty(combinations)){
								packageSkuVO.setProdQuantity(combinations.get(0).getQuantity());
							}
						}
					}
					packageVO.setOpSoPackageSkuVOs(packageSkuVOs);
					
				}
				opSoPackageVOs.add(packageVO);
			}
			opSalesOrderVO.setOpSoPackageVOs(opSoPackageVOs);
		}
		return opSalesOrderVO;
	}
}
