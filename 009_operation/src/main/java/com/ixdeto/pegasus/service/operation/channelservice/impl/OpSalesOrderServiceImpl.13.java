package com.ixdeto.pegasus.service.operation.channelservice.impl;

import com.ixdeto.card.dto.GiftCardConsumeDTO;
import com.ixdeto.card.service.GiftCardService;
import com.ixdeto.commdata.service.CommEntityOperationRcdService;
import com.ixdeto.commdata.vo.CommEntityOpRcdVO;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.kit.codetemplate.utils.CodeGenerator;
import com.ixdeto.kit.redis.util.RedisClient;
import com.ixdeto.member.service.MemberService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.service.operation.channelservice.OpSalesOrderService;
import com.ixdeto.pegasus.service.operation.channelvo.OpLimitSkuVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderGiftCardVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpSalesOrderVO;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderAllotMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderCombinationMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderGiftCardMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderIdentityMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoInvoiceInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageCardMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuCustomizeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoThirdpartyOrderInfoMapper;
import com.ixdeto.pegasus.service.operation.exception.ChannelException;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderAllot;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderCombination;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderGiftCard;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderId;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderIdentity;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrderInner;
import com.ixdeto.pegasus.service.operation.model.OpSoInvoiceInfo1;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomize;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInner;
import com.ixdeto.pegasus.service.operation.model.OpSoThirdpartyOrderInfo;
import com.ixdeto.pegasus.service.operation.service.OpCpsChannelService;
import com.ixdeto.pegasus.service.operation.service.OpCpsOrderService;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("opSalesOrderService")
public class OpSalesOrderServiceImpl implements OpSalesOrderService {

	private final Logger logger = LoggerFactory.getLogger(OpSalesOrderServiceImpl.class);

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;
	@Autowired
	private MemberService memberService;
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	@Autowired
	private OpSoPackageSkuInnerMapper opSoPackageSkuInnerMapper;
	
	@Autowired
	private OpSoInvoiceInfoMapper opSoInvoiceInfoMapper;

	@Autowired
	private OpSalesOrderAllotMapper opSalesOrderAllotMapper;
	@Autowired
	private OpSalesOrderIdentityMapper opSalesOrderIdentityMapper;
	@Autowired
	private OpSoPackageSkuCustomizeMapper opSoPackageSkuCustomizeMapper;
	@Autowired
	private OpCpsChannelService opCpsChannelService;
	@Autowired
	private OpCpsOrderService opCpsOrderService;
	@Autowired
	private OpSalesOrderCombinationMapper opSalesOrderCombinationMapper;
	@Autowired
	private OpSalesOrderIdMapper opSalesOrderIdMapper;

	@Autowired
	private OpSoThirdpartyOrderInfoMapper opSoThirdpartyOrderInfoMapper;
	@Autowired
	private OpSalesOrderGiftCardMapper opSalesOrderGiftCardMapper;
	@Autowired
	private OpSalesOrderInnerMapper opSalesOrderInnerMapper;
	@Autowired
	private RedisClient redisClient;
	@Autowired
	private GiftCardService giftCardService;
	
	@Autowired
	private OpSoPackageCardMapper opSoPackageCardMapper;
	
	@Autowired
	private CommEntityOperationRcdService commEntityOperationRcdService;
	@Value("${env}")
	private String env;
	
	/**
	 * Persists a sales order with its packages, SKUs, cards and side records in one transaction.
	 * The insert of the order must come first because every later row takes its generated id.
	 * mapPackSkuId is filled here for the caller with SKU code to package SKU id.
	 */
	@Transactional
	public void insertOrder(OpSalesOrder order, List<OpSoPackage> opSoPackages, OpSalesOrderVO orderVO,
							Map<String, Long> mapPackSkuId, List<String> allotCodeList, GiftCardConsumeDTO giftCardConsumeDTO,
							OpSalesOrderInner opSalesOrderInne,CommEntityOpRcdVO commEntityOpRcd,MemberVO opMember,Map<String,OpSoPackageSkuInner> skuInnerMap
	) {
		try {
			// Relies on insertSelective writing the generated key back into order, since
			// order.getId() is read right after.
			opSalesOrderMapper.insertSelective(order);

			// Only order type 13 with a non-blank third-party code gets a third-party info row,
			// always with orderType 1.
			if(13 == order.getSalesOrderType()&& StringUtils.isNotBlank(order.getThirdpartyOrderCode())){
				OpSoThirdpartyOrderInfo record = new OpSoThirdpartyOrderInfo();
				record.setOrderType(1);
				record.setPayTime(order.getPayTime());
				record.setSalesOrderId(order.getId());
				record.setThirdpartyOrderCode(order.getThirdpartyOrderCode());
				opSoThirdpartyOrderInfoMapper.insert(record);
			}
			if(CollectionUtils.isNotEmpty(orderVO.getOpSalesOrderGiftCardVOs())) {
				OpSalesOrderGiftCard card = null;
				for (OpSalesOrderGiftCardVO opSalesOrderGiftCardVO : orderVO.getOpSalesOrderGiftCardVOs()) {
					card = new OpSalesOrderGiftCard();
					card.setGiftCardNo(opSalesOrderGiftCardVO.getGiftCardNo());
					// The stored value is the VO value times 100, so 25.50 becomes 2550.00.
					card.setGiftCardValue(opSalesOrderGiftCardVO.getGiftCardValue().multiply(BigDecimal.valueOf(100)));
					card.setCreateTime(new Date());
					card.setSalesOrderId(order.getId().intValue());
					card.setStatus(0);
					opSalesOrderGiftCardMapper.insertSelective(card);
				}
				// Consumption is only attempted when gift card rows exist. A failed response, a
				// null bean or false aborts the whole order.
				if(giftCardConsumeDTO!=null){
					// The gift card service receives the order code as its business number.
					giftCardConsumeDTO.setBusinessNo(order.getCode());
					ServiceResp<Boolean> resp = giftCardService.consumeCard(giftCardConsumeDTO);
					if (resp.isFailure() || resp.getBean() == null || !resp.getBean()) {
						throw new ChannelException("500", resp.getRespMsg());
					}
				}
			}
			for (OpSoPackage spk : opSoPackages) {
				spk.setSalesOrderId(order.getId());
				opSoPackageMapper.insertSelective(spk);

				// A non-blank address keeps the supplied delivery info. Otherwise, if an expected
				// receive date is set, a placeholder address row with express type 1 is written
				// and the package is updated to delivery type 1. With neither, no delivery row
				// exists.
				if(spk.getOpSoPackageDeliveryInfo()!=null && StringUtils.isNotBlank(spk.getOpSoPackageDeliveryInfo().getAddress())) {
					spk.getOpSoPackageDeliveryInfo().setPackageId(spk.getId());
					opSoPackageDeliveryInfoMapper.insertSelective(spk.getOpSoPackageDeliveryInfo());
				}else if (spk.getExpectReceiveDate() != null) {
					OpSoPackageDeliveryInfo info = new OpSoPackageDeliveryInfo();
					info.setPackageId(spk.getId());
					info.setAddress("设置默认地址");
					info.setExpressType(1);
					opSoPackageDeliveryInfoMapper.insertSelective(info);
					spk.setDeliveryType(1);
					opSoPackageMapper.updateByPrimaryKeySelective(spk);
				}

				// getOpSoPackageSkus() is iterated without a null check, so each package must
				// carry a list, even an empty one.
				for (OpSoPackageSku ps : spk.getOpSoPackageSkus()) {
					ps.setSalesOrderId(order.getId());
					ps.setPackageId(spk.getId());
					opSoPackageSkuMapper.insertSelective(ps);

					// SKU codes that repeat across packages overwrite earlier entries, so the map
					// keeps the last package SKU id.
					mapPackSkuId.put(ps.getCode(), ps.getId()); // sku code -> package sku id

					if (CollectionUtils.isNotEmpty(ps.getOpSoPackageSkuCustomizes())) {
						for (OpSoPackageSkuCustomize cst : ps.getOpSoPackageSkuCustomizes()) {
							cst.setPackageSkuId(ps.getId());
							opSoPackageSkuCustomizeMapper.insertSelective(cst);
						}
					}
					if(skuInnerMap!=null) {
						// Inner rows are matched by SKU code, so SKUs sharing a code share the
						// same skuInnerMap entry.
						OpSoPackageSkuInner skuInner=skuInnerMap.get(ps.getCode());
						if(skuInner!=null){
							skuInner.setPackageSkuId(ps.getId());
							opSoPackageSkuInnerMapper.insertSelective(skuInner);
						}
					}
				}
				if(CollectionUtils.isNotEmpty(spk.getOpSoPackageCards())) {
					for (OpSoPackageCard card : spk.getOpSoPackageCards()) {
						card.setSalesOrderId(order.getId());
						card.setPackageId(spk.getId());
						opSoPackageCardMapper.insertSelective(card);
					}
				}
			}

			if (CollectionUtils.isNotEmpty(allotCodeList)) {
				for (String allotCode : allotCodeList) {
					OpSalesOrderAllot orderAllot = new OpSalesOrderAllot();
					orderAllot.setAllotCode(allotCode);
					orderAllot.setCreateTime(new Date());
					orderAllot.setSalesOrderCode(order.getCode());
					opSalesOrderAllotMapper.insert(orderAllot);
				}
			}
			
			//如果使用了生日折扣 则修改会员生日使用年份
			if(orderVO.isUseBdayDiscount() && order.getBirthdayDiscountAmount()!=null && order.getBirthdayDiscountAmount().doubleValue()>0){
				// A member without a birthday records the current calendar year as the discount
				// year.
				if(opMember.getBirthday()==null){
					Calendar cd = Calendar.getInstance();
					opMember.setBirthdayDiscountYear(cd.get(Calendar.YEAR));
				}else{
					Integer birthdayDiscountYear=getBirthdayDiscountYear(opMember);
					opMember.setBirthdayDiscountYear(birthdayDiscountYear);

				}
				memberService.modifyMember(opMember);
			}
			
			if( opSalesOrderInne != null){
				opSalesOrderInne.setSalesOrderId(order.getId().intValue());
				opSalesOrderInnerMapper.insertSelective(opSalesOrderInne);
			}
			
			if(commEntityOpRcd!=null){
				commEntityOpRcd.setEntityId(String.valueOf(order.getId()));
				CommEntityOpRcdVO rcdVO=(CommEntityOpRcdVO) com.ixdeto.common.utils.BeanUtil.buildFrom(commEntityOpRcd, CommEntityOpRcdVO.class);
				commEntityOperationRcdService.insertRcd(rcdVO);
			}
			
			if(orderVO.isBirthFlowerUse()){
				memberService.useBirthdayFlower(orderVO.getMemberId());
			}

			if(orderVO!=null && orderVO.getCpsInfo()!=null){
				if(StringUtils.isNotBlank(orderVO.getCpsInfo().getCpsChannelName())) {
					String cpsChannelCode = opCpsChannelService.getCodeByAlisaCode(orderVO.getCpsInfo().getCpsChannelName());
					if(StringUtils.isNotBlank(cpsChannelCode)) {
						Boolean f = opCpsOrderService.saveCpsOrder(order,orderVO.getCpsInfo(),cpsChannelCode);
						logger.info("======保存 订单第三方信息 接口 f={}",f);
					}else{
						logger.info("====没有第三方 渠道code");
					}
				}
			}

			logger.info("保存组合商品信息数量 order={}",orderVO.getSalesOrderCombinations());
			// Combinations are stamped with the order id first because they are inserted in a
			// single batch.
			if(CollectionUtils.isNotEmpty(orderVO.getSalesOrderCombinations())) {
				for(OpSalesOrderCombination opSalesOrderCombination : orderVO.getSalesOrderCombinations()){
					opSalesOrderCombination.setSalesOrderId(order.getId());
				}
				int count = opSalesOrderCombinationMapper.batchInsert(orderVO.getSalesOrderCombinations());
				logger.info("======保存组合商品信息数量  count={}",count);
			}
			logger.info("保存组合商品信息数量 end");
			
			// The identity row is written only for a non-zero cross-border flag with ID card data
			// present. A zero insert count is only logged and does not fail the order.
			if(orderVO.getCrossBorderFlag()!= null&& orderVO.getCrossBorderFlag()!= 0 && orderVO.getOpIdCardVO()!=null){
				logger.info("插入订单身份证息");
				OpSalesOrderIdentity opSalesOrderIdentity =setOpIdCard(orderVO.getOpIdCardVO());
				opSalesOrderIdentity.setSalesOrderId(order.getId());
				Integer count = opSalesOrderIdentityMapper.insert(opSalesOrderIdentity);
				if(count<=0)logger.info("订单身份证息,插入数据库操作失败");
			}
			// getNeedInvoice() is compared as an int, so a null value throws and is wrapped as
			// OP0004.
			if(order.getNeedInvoice()==1){
				OpSoInvoiceInfo1 opSoInvoiceInfo =getOpSoInvoiceInfoBySale(orderVO.getSoInvoiceInfoVO());
				if(opSoInvoiceInfo!=null){
					logger.info("插入发票");
					opSoInvoiceInfo.setSalesOrderId(order.getId());
					// The invoice amount is always the order's need-to-pay amount, whatever the
					// invoice VO held.
					opSoInvoiceInfo.setInvoiceAmount(order.getNeedToPayAmount());
					Integer countSo = opSoInvoiceInfoMapper.insertSelective(opSoInvoiceInfo);
					if(countSo<=0){
						logger.info("插入发票失败 数据库操作失败");
					}
				}else{
					logger.info("没有插入发票  === 发票类为空 !");
				}
			}
			//保存限购商品销量到缓存
			if (orderVO.getRedisOpLimitSkuVOMaps() != null && orderVO.getRedisOpLimitSkuVOMaps().size() > 0) {
				for (OpLimitSkuVO opLimitSkuVO : orderVO.getRedisOpLimitSkuVOMaps().values()) {
					redisClient.putCache(opLimitSkuVO.getRedisKey(), opLimitSkuVO.getSellQuantity());
				}
			}

		} catch (Exception e) {
			throw new OperationException("OP0004", e.getMessage());
		}
	}

	/**
	 * 获取公司销售单code
	 * @param channelCode
	 * @param salesOrderType
	 * @return
	 */
	@Override
	public String createSalesOrderCode(String channelCode,Integer salesOrderType) {
		String orderCode = "";
		OpSalesOrderId opSalesOrderId = new OpSalesOrderId();
		opSalesOrderId.setCreateTime(new Date());
		Integer orderInsertResult = opSalesOrderIdMapper.insertSelective(opSalesOrderId);
		// Zero inserted rows means no id was generated, and this fails with CH2003.
		if(orderInsertResult == 0) throw new ChannelException("CH2003", "订单Id生成有误。");
		Map<String, Object> params = new HashMap<String,Object>();
		params.put("salesOrderType", salesOrderType);
		params.put("channelCode", channelCode);
		params.put("id", opSalesOrderId.getId());
		// The template depends on the env property: "test" uses OP_ST, "pre" uses OP_SP, and any
		// other value, including an unset one, uses OP_SO.
		if("test".equals(env)){
			orderCode = CodeGenerator.getInstance().generate("OP_ST", params);
		} else if("pre".equals(env)) {
			orderCode = CodeGenerator.getInstance().generate("OP_SP", params);
		} else {
			orderCode = CodeGenerator.getInstance().generate("OP_SO", params);
		}
		return orderCode;
	}
	
	@Override
	public List<String> findWaitSplitSalesOrderCode() {
		return opSalesOrderMapper.findWaitSplitSalesOrderCode();
	}
}
