package com.ixdeto.pegasus.service.operation.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.campaign.service.CampaignLimitService;
import com.ixdeto.campaign.vo.CampaignStreamVO;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.cooperation.service.deposit.DepositService;
import com.ixdeto.delivery.dto.RuleLimitDTO;
import com.ixdeto.exchange.service.ExchangeService;
import com.ixdeto.kit.redis.util.RedisClient;
import com.ixdeto.member.util.DateTool;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.merchandise.IService.IInterestGoodsService;
import com.ixdeto.pegasus.service.operation.cond.OpSalesOrderCond;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfo;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageDeliveryInfoExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInnerExample;
import com.ixdeto.pegasus.service.operation.service.OpFlowerDeliveryService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.vo.CustomizeTypeVO;
import com.ixdeto.pegasus.service.operation.vo.MktGiftSamplePrintPdfVO;
import com.ixdeto.privilege.cond.FrontBirthdayGiftVerifyCond;
import com.ixdeto.privilege.service.FrontBirthdayGiftService;
import com.ixdeto.salesorder.enums.OrderTypeEnum;
import com.ixdeto.salesorder.service.SoPsOrderService;
import com.ixdeto.scm.vo.interest.InterestGoodsSkuVO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.support.enums.OrderBusinessType;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.ixdeto.wms.vo.WhReleaseOccupationVO;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {
	private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;

	@Autowired
	private OpSoPackageMapper opSoPackageMapper;

	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;

	@Autowired
	private OpSoPackageSkuInnerMapper opSoPackageSkuInnrerMapper;
	
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;

	@Autowired
	private OpFlowerDeliveryService opFlowerDeliveryService;

	@Autowired
	private IInterestGoodsService iInterestGoodsService;

	@Autowired
	private RedisClient redisClient;

	@Autowired
	private CampaignLimitService campaignLimitService;

	@Autowired
	private SoPsOrderService soPsOrderService;
	
	@Autowired
	private ExchangeService exchangeService;
	
	@Autowired
	private FrontBirthdayGiftService frontBirthdayGiftService;
	
	@Autowired
	private DepositService depositService;

	@Override
	public RuleLimitDTO returnQttBySoId(Long soId, MemberVO opMember, String channelCode, Long codeSeed, List<String> campaignCodes) throws Exception {
		Boolean app_first_buy = false;
		List<CampaignStreamVO> panicVos = Lists.newArrayList();
		List<CampaignStreamVO> priceDiscountVos = Lists.newArrayList();
		List<CampaignStreamVO> vos = Lists.newArrayList();
		Map<String, Integer> limitSkuCountMap = new HashMap<String, Integer>();
		Date deliveryDate = null;
		Long defaultPackageId = null;
		List<InterestGoodsSkuVO> interestGoodsSkuVOList = new ArrayList<>();
		OpSalesOrder opSalesOrder = opSalesOrderMapper.selectByPrimaryKey(soId);
		OpSoPackageSkuExample example = new OpSoPackageSkuExample();
		example.createCriteria().andSalesOrderIdEqualTo(soId);
		List<OpSoPackageSku> skuList = opSoPackageSkuMapper.selectByExample(example);

		Map<Long, String> packId_warehouseCode = new HashMap<>();// key：packageId；value：仓库code
		if (CollectionUtils.isNotEmpty(skuList)) {
			List<Long> packageIds = new ArrayList<>();
			for (OpSoPackageSku sku : skuList) {
				packageIds.add(sku.getPackageId());
			}
			OpSoPackageExample example2 = new OpSoPackageExample();
			example2.createCriteria().andIdIn(packageIds);
			List<OpSoPackage> packageList = opSoPackageMapper.selectByExample(example2);
			if (CollectionUtils.isNotEmpty(packageList)) {
				for (OpSoPackage pack : packageList) {
					packId_warehouseCode.put(pack.getId(), pack.getDispatchWarehouseCode());
				}
			}
		}

		if (CollectionUtils.isNotEmpty(skuList)) {
			for (OpSoPackageSku sku : skuList) {

				// The caller's list receives every sku's interests id, including blank ones, so it
				// must be mutable. A null list skips this step.
				if (campaignCodes != null) {
					campaignCodes.add(sku.getInterestsId());
				}
				// The first matching branch wins, so an sku counts toward only one return path.
				// The source id is unboxed, so an sku with no source id throws here. This branch
				// and every branch below read opMember without a null check.
				if (sku.getSourceId() == 1 && sku.getIsGift().intValue() == 1 && "month_flower_first_gift".equals(sku.getInterestsId())) {
					log.info("退还周送鲜花首赠品，packageskucode:" + sku.getCode());
					opFlowerDeliveryService.updateGetGiftsStatusByMemberId(opMember.getId(), 0);
				} else if (StringUtils.isNotBlank(sku.getInterestsId()) && "app_first_buy".equals(sku.getInterestsId())) {
					app_first_buy = true;
				} else if (StringUtils.isNotBlank(sku.getInterestsId()) && sku.getSourceId() == CartPackSource.BENEFIT.id.intValue()) {
					// The summed quantity stays on the sku object, so the redis step below and the
					// groupon release also see quantity plus cancelled quantity for benefit skus.
					sku.setQuantity(sku.getQuantity().intValue() + sku.getCancleQuantity().intValue());
					InterestGoodsSkuVO vo = new InterestGoodsSkuVO();
					// The interests id must be numeric here, or parsing throws and the whole
					// return stops.
					vo.setInterestGoodsId(Integer.parseInt(sku.getInterestsId()));
					vo.setSkuCode(sku.getSkuCode());
					vo.setCashQuantity(sku.getQuantity());
					interestGoodsSkuVOList.add(vo);
				} else if (sku.getSourceId().intValue() == CartPackSource.ADDIBLE.id || sku.getSourceId().intValue() == CartPackSource.GIFT.id) {
					CampaignStreamVO vo = new CampaignStreamVO();
					vo.setCampaignCode(sku.getInterestsId());
					vo.setMemberCode(opMember.getCode());
					vo.setQuantity(sku.getQuantity().intValue() + sku.getCancleQuantity().intValue());
					// Both the sku code and the product code are set from the product code here.
					vo.setSkuCode(sku.getProdCode());
					vo.setProductCode(sku.getProdCode());
					vos.add(vo);
				} else if (sku.getSourceId().intValue() == CartPackSource.RAW.id) {
					// Raw skus are checked against limit rules only when the order type is set and
					// is not ORDERTYPE_10.
					if (opSalesOrder.getOrderType() != null && opSalesOrder.getOrderType().intValue() != OrderTypeEnum.ORDERTYPE_10.getCode()) {
						OpSoPackageSkuInnerExample skuInnerExample = new OpSoPackageSkuInnerExample();
						skuInnerExample.createCriteria().andPackageSkuIdEqualTo(sku.getId());
						List<OpSoPackageSkuInner> skuInners = opSoPackageSkuInnrerMapper.selectByExample(skuInnerExample);
						if (CollectionUtils.isNotEmpty(skuInners)) {
							if (StringUtils.isNotBlank(skuInners.get(0).getLimitType())) {
								// Only the first inner record's limit type is read. A value such
								// as "1_101" adds a price discount entry and a redis limit entry
								// for the same sku.
								String[] limits = skuInners.get(0).getLimitType().split("_");
								for (String str : limits) {
									if (StringUtils.isNotBlank(sku.getInterestsId())) {
										if ("1".equals(str)) {
											CampaignStreamVO vo = new CampaignStreamVO();
											vo.setCampaignCode(sku.getInterestsId());
											vo.setMemberCode(opMember.getCode());
											vo.setQuantity(sku.getQuantity().intValue() + sku.getCancleQuantity().intValue());
											vo.setSkuCode(sku.getSkuCode());
											vo.setProductCode(sku.getProdCode());
											priceDiscountVos.add(vo);
										} else if ("6".equals(str)) {
											CampaignStreamVO vo = new CampaignStreamVO();
											vo.setCampaignCode(sku.getInterestsId());
											vo.setMemberCode(opMember.getCode());
											vo.setQuantity(sku.getQuantity().intValue() + sku.getCancleQuantity().intValue());
											vo.setSkuCode(sku.getSkuCode());
											vo.setProductCode(sku.getProdCode());
											panicVos.add(vo);
										}
									}

									// 处理redis限购购买数
									if("101".equals(str)){
										log.info("sku.getSkuCode()={}",sku.getSkuCode());
										limitSkuCountMap.put(sku.getSkuCode(),sku.getQuantity());
										deliveryDate = skuInners.get(0).getExpectReceiveDate();
										defaultPackageId = sku.getPackageId();
									}
								}
							}

						}
					}
				}

				if (StringUtils.isNotBlank(sku.getRedisKey())) {
					// The stored count drops by the sku quantity and is floored at zero. For
					// example, a stored 3 minus 5 is written as 0. A missing key is only logged.
					Integer quantity = (Integer) redisClient.getCache(sku.getRedisKey());
					if (quantity != null) {
						log.info(sku.getRedisKey() + ":退还限量库存，当前：" + quantity + ",退还" + (sku.getQuantity().intValue() + sku.getCancleQuantity().intValue()));
						int count = quantity - sku.getQuantity();
						if (count < 0) {
							count = 0;
						}
						redisClient.putCache(sku.getRedisKey(), count);
					} else {
						log.error("退还限量库存，当前key不存在：" + sku.getRedisKey());
					}

				}
			}
		}

		// These returns run in a fixed order. The first failure throws, and the returns already
		// applied, along with the redis updates above, stay in place.
		if (CollectionUtils.isNotEmpty(interestGoodsSkuVOList) && opMember != null) {
			try {
				iInterestGoodsService.back(opMember.getId().intValue(), interestGoodsSkuVOList);
			} catch (Exception e) {
				e.printStackTrace();
				throw new OperationException("OP0004", "取消订单返还商品权益失败,soId:" + soId);
			}
		}
		if (panicVos.size() > 0) {
			try {
				campaignLimitService.decrPanicBuyAmount(panicVos, codeSeed);
			} catch (Exception e) {
				e.printStackTrace();
				throw new OperationException("OP0004", "取消订单返还抢购库存失败,codeSeed:" + codeSeed);
			}
		}
		if (priceDiscountVos.size() > 0) {
			try {
				campaignLimitService.decrPriceDiscountBuyAmount(priceDiscountVos, codeSeed);
			} catch (Exception e) {
				e.printStackTrace();
				throw new OperationException("OP0004", "取消订单返还折扣 库存失败,codeSeed:" + codeSeed);
			}
		}
		//处理redis限购
		log.info("limitSkuCountMap=="+limitSkuCountMap.size());
		// This stays null unless some sku carried limit code "101", so callers must accept a null
		// result.
		RuleLimitDTO ruleLimitDTO = null;
		if(limitSkuCountMap.size() > 0){
			ruleLimitDTO = new RuleLimitDTO();

			OpSoPackageDeliveryInfoExample packageDeliveryInfoExample = new OpSoPackageDeliveryInfoExample();
			packageDeliveryInfoExample.createCriteria().andPackageIdEqualTo(defaultPackageId);
			List<OpSoPackageDeliveryInfo> opSoPackageDeliveryInfoList = opSoPackageDeliveryInfoMapper.selectByExample(packageDeliveryInfoExample);
			if(CollectionUtils.isNotEmpty(opSoPackageDeliveryInfoList)){
				// The district comes from the first delivery record of the last limited package.
				ruleLimitDTO.setDistrictId(opSoPackageDeliveryInfoList.get(0).getDistrictId().intValue());
			}
			ruleLimitDTO.setDeliveryDate(deliveryDate);
			ruleLimitDTO.setSkuCountMap(limitSkuCountMap);
			// The order id here is the code seed, not the sales order id.
			ruleLimitDTO.setOrderId(codeSeed);
			log.info("ruleLimitDTO===="+ruleLimitDTO);
		}
		if (vos.size() > 0) {
			try {
				campaignLimitService.decrCspAmount(vos, codeSeed);
			} catch (Exception e) {
				e.printStackTrace();
				throw new OperationException("OP0004", "取消订单返还换购或赠品库存失败,codeSeed:" + codeSeed);
			}
		}

		if (app_first_buy) {
			// The key is "isFirstOrder:" plus the channel code and the member code. A failed
			// removal is only logged, and cancelling continues.
			String key = "isFirstOrder:" + channelCode + ":" + opMember.getCode();
			Boolean bool = soPsOrderService.removeRedis(key);
			if (!bool) {
				log.info("取消订单返还首单赠品，redis记录没有删除成功！key:" + key);
			}
		}
		//退还积分加价购兑换记录
		if (opSalesOrder.getOrderType() != null && opSalesOrder.getOrderType() == OrderTypeEnum.ORDERTYPE_9.getCode()) {
			try {
				ServiceResp<Boolean> res = exchangeService.cancelExchgRecord(opSalesOrder.getCode());
				if(res.isFailure()){
					log.info("退积分加价购兑换记录失败！orderCode:" + opSalesOrder.getCode());
				}
			} catch (Exception e) {
				log.info("退积分加价购兑换记录失败！orderCode:" + opSalesOrder.getCode());
			}
		}
		
		if (opSalesOrder.getOrderType() != null && opSalesOrder.getOrderType() == OrderTypeEnum.ORDERTYPE_15.getCode() && opMember != null) {
			try {
				FrontBirthdayGiftVerifyCond cond = new FrontBirthdayGiftVerifyCond();
				cond.setMemberCode(opMember.getCode());
				cond.setOrderCode(opSalesOrder.getCode());
				ServiceResp<Boolean> res = frontBirthdayGiftService.returnBirthDayGift(cond);
				if(res.isFailure()){
					log.info("退会员到店礼失败！orderCode:" + opSalesOrder.getCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
				log.info("退会员到店礼记录失败！orderCode:" + opSalesOrder.getCode());
			}
		}
		
		if (opSalesOrder.getOrderType() != null && opSalesOrder.getOrderType() == OrderTypeEnum.ORDERTYPE_12.getCode()) {
			try {
				ServiceResp<Boolean> res = depositService.removeDepositOrderInfoByOrderCode(opSalesOrder.getCode());
				if(res.isFailure()){
					log.info("退退［双11］预付定金失败！orderCode:" + opSalesOrder.getCode());
				}
			} catch (Exception e) {
				e.printStackTrace();
				log.info("退［双11］预付定金异常！orderCode:" + opSalesOrder.getCode());
			}
		}
		
		//拼团订单退还库存
		if (OrderBusinessType.GROUPON.getCode().equals(String.valueOf(opSalesOrder.getOrderType())) && CollectionUtils.isNotEmpty(skuList)){
			List<SStockReleaseDTO> releaseList = new ArrayList<>();
			for (OpSoPackageSku sku : skuList) {
				SStockReleaseDTO dto = new SStockReleaseDTO();
				dto.setPreparedSkuCode(sku.getSkuCode());
				// The ternary covers the whole sum. A null cancelled quantity releases 0 for that
				// sku; otherwise cancelled plus ordered is released. For example, 1 and 2 release
				// 3.
				dto.setPreparedReleaseQuantity(sku.getCancleQuantity() == null ? 0 : sku.getCancleQuantity() + sku.getQuantity());
				releaseList.add(dto);
			}
			releaseGroupBuyHeadOccupation(opSalesOrder.getCode(), releaseList);
		}
		return ruleLimitDTO;
	}
	@Override
	public List<MktGiftSamplePrintPdfVO> findGiftSampleOrderPdfPrint(
			OpSalesOrderCond cond) {
		return opSalesOrderMapper.findGiftSampleOrderPdfPrint(cond);
	}

	/**
	 * For each comma-separated customize type, this gives the sku's quantity back to that type's
	 * daily production count in redis.
	 */
	private void returnCustomizeTypeQuantity(Long soId) {
		OpSoPackageSkuExample example = new OpSoPackageSkuExample();
		example.createCriteria().andSalesOrderIdEqualTo(soId);
		List<OpSoPackageSku> skuList = opSoPackageSkuMapper.selectByExample(example);
		if (CollectionUtils.isNotEmpty(skuList)) {
			for (OpSoPackageSku sku : skuList) {
				if (StringUtils.isNotBlank(sku.getCustomizeType())) {
					String array[] = sku.getCustomizeType().split(",");
					for (int i = 0; i < array.length; i++) {
						CustomizeTypeVO customizeTypeVO = (CustomizeTypeVO) redisClient.getCache("customizeType_" + array[i]);
						if (customizeTypeVO == null) {
							log.error("returnCustomizeTypeQuantity 退货时redis里找不到记录，skuId=" + sku.getId());
							// Returning here also skips the remaining types and skus. Types
							// already processed stay written.
							return;
						}
						int quantity = customizeTypeVO.getQuantity() - sku.getQuantity();// 当天的产量-该订单购买的数量
						// A non-positive daily amount would make the loop below never end.
						if (customizeTypeVO.getPiecePerDay() <= 0) {
							log.error("returnCustomizeTypeQuantity 日产量为，" + customizeTypeVO.getPiecePerDay() + ",skuId=" + sku.getId());
							return;
						}
						// A shortfall is carried back one day at a time. For example, with 10 per
						// day, a count of 3 and an sku quantity of 25, the values go -22, -12, -2
						// and then 8, and the planned date moves back three days.
						while (quantity < 0) {// 如果当天的产量减去商品数量等于或超量了除以1天的产量，那么要分摊到前一天
							quantity = customizeTypeVO.getPiecePerDay() + quantity;
							Date planedDeliveryDate = DateTool.addDays(customizeTypeVO.getPlanedDeliveryDate(), -1);
							customizeTypeVO.setPlanedDeliveryDate(planedDeliveryDate);
						}
						customizeTypeVO.setQuantity(quantity);
						redisClient.putCache("customizeType_" + array[i], customizeTypeVO);
					}
				}
			}
		}
	}

	/**
	 * Fields with matching names are copied across, and the occupy type enum is stored as its
	 * code. A null or empty input gives an empty list. A null occupy type throws.
	 */
	private List<WhInvOccupyVO> convertDTO2WhInvOccupy(List<SStockOccupyDTO> dtoList) {
		List<WhInvOccupyVO> occupyList = new ArrayList<>();
		if (EmptyUtil.isNotEmpty(dtoList)) {
			for (SStockOccupyDTO dto : dtoList) {
				WhInvOccupyVO whInvOccupy = new WhInvOccupyVO();
				BeanUtils.copyProperties(dto, whInvOccupy);
				whInvOccupy.setOccupyType(dto.getOccupyType().getCode());
				occupyList.add(whInvOccupy);
			}
		}
		return occupyList;
	}

	/**
	 * This follows the same rules as the occupy conversion above, for release records.
	 */
	private List<WhReleaseOccupationVO> convertDTO2WhRelease(List<SStockReleaseDTO> dtoList) {
		List<WhReleaseOccupationVO> releaseList = new ArrayList<>();
		if (EmptyUtil.isNotEmpty(dtoList)) {
			for (SStockReleaseDTO dto : dtoList) {
				WhReleaseOccupationVO realease = new WhReleaseOccupationVO();
				BeanUtils.copyProperties(dto, realease);
				realease.setOccupyType(dto.getOccupyType().getCode());
				releaseList.add(realease);
			}
		}
		return releaseList;
	}
}
