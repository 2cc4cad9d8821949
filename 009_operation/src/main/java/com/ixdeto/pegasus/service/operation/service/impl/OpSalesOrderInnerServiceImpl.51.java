package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.member.service.MemberQueryService;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.message.enums.MsgTypeEnum;
import com.ixdeto.message.enums.PublishTypeEnum;
import com.ixdeto.message.service.MsgSendService;
import com.ixdeto.message.vo.MsgSingleVo;
import com.ixdeto.pcs.vo.PurchaseSellStockReportVO;
import com.ixdeto.pegasus.merchandise.service.McOpChannelService;
import com.ixdeto.pegasus.merchandise.vo.OpChannelVO;
import com.ixdeto.pegasus.service.operation.dao.MktReceiveOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpDiscountOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSalesOrderMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpDiscountOrder;
import com.ixdeto.pegasus.service.operation.model.OpDiscountOrderExample;
import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuInner;
import com.ixdeto.pegasus.service.operation.service.OpMakeOrderService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.wms.sservice.SWhWarehouseGroupService;
import com.ixdeto.wms.vo.WhWarehouseGroupVO;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("OpSalesOrderInnerService")
public class OpSalesOrderInnerServiceImpl implements OpSalesOrderInnerService {

	private static final Logger log = LoggerFactory.getLogger(OpSalesOrderInnerServiceImpl.class);
	
	@Autowired
	private MemberQueryService memberQueryService;

	@Autowired
	private OpSalesOrderMapper opSalesOrderMapper;

	@Autowired
	private OpSoPackageMapper opSoPackageMapper;

	@Autowired
	private MktReceiveOrderMapper mktReceiveOrderMapper;

	@Autowired
	private McOpChannelService mcOpChannelService;
	
	@Autowired
	private OpMakeOrderService opMakeOrderService;
	
	@Autowired
	private SWhWarehouseGroupService sWhWarehouseGroupService;
	
	@Autowired
	private MsgSendService msgSendService;
	
	@Autowired
	private OpDiscountOrderMapper opDiscountOrderMapper;
	
	/**
	 * Adjusts both lists in place before they go to stock handling. Nothing is returned, and null
	 * or empty lists are left as they are.
	 */
	@Override
	public void	preOccupyAfterRelease(List<SStockOccupyDTO> occupyList,List<SStockReleaseDTO> releaseList){
		
		if(CollectionUtils.isNotEmpty(releaseList)){
			// Releases stop going back to the prepared pool only when there are also occupations
			// to make.
			if(CollectionUtils.isNotEmpty(occupyList)){
				for (SStockReleaseDTO dto : releaseList) {
					//有待占用库存时，释放不回到预占
					dto.setBackToPrepared(false);
				}
			}
			log.info("releaseList：{}",JSON.toJSONString(releaseList));
		}
		
		//非预售的占用统一改为默认操作类型
		if(CollectionUtils.isNotEmpty(occupyList)){
			// Every occupation except PRESALE is switched to DEFAULT, so presale keeps its own
			// type.
			for(SStockOccupyDTO dto:occupyList){
				if(dto.getOperationType().getId() != SStockOperationTypeEnum.PRESALE.getId()){
					dto.setOperationType(SStockOperationTypeEnum.DEFAULT);
				}
			}
			
			log.info("occupyList：{}",JSON.toJSONString(occupyList));
		}
	}

	/**
	 * Audits a special-discount order. It returns false only when no order exists for soId.
	 * Otherwise the discount record is updated and true is returned, even when no package or
	 * warehouse group was found.
	 */
	@Override
	@Transactional
	public Boolean auditDiscountSo(Long soId, Integer auditStatus, String innerRemark) throws Exception {

		Boolean result = false;

		OpSalesOrder so = findSalesOrderById(soId);

		Integer discountId = null;
		if(so != null){

			//只处理订单状态为3的订单，其他状态直接返回
			if(so.getSalesOrderStatus() != 3){
				return true;
			}

			OpDiscountOrderExample discount_example = new OpDiscountOrderExample();
			discount_example.createCriteria().andSalesOrderIdEqualTo(soId);

			List<OpDiscountOrder> dis_orderList = opDiscountOrderMapper.selectByExample(discount_example);
			if(CollectionUtils.isNotEmpty(dis_orderList)){
				// At most one discount row may point to an order, and several abort the audit.
				// With no row, discountId stays null.
				if(dis_orderList.size() != 1){
					throw new OperationException("特殊折扣订单查询到多条关联信息，订单id：" + soId);
				}
				discountId = dis_orderList.get(0).getId();
			}

			if(auditStatus == OpDiscountOrder.AUDIT_STATUS_APPROVAL){//通过
				//订单状态改为待提货
				//物流单表改为出库
				//会员增加消费记录、积分

				//获取物流单信息
				OpSoPackageExample example = new OpSoPackageExample();
				example.createCriteria().andSalesOrderIdEqualTo(soId);
				List<OpSoPackage> soPackgeList = opSoPackageMapper.selectByExample(example);
				if(CollectionUtils.isNotEmpty(soPackgeList)){

					// Only the first package of the order is used for the warehouse lookup,
					// dispatch and points.
					String warehoseCode = soPackgeList.get(0).getDispatchWarehouseCode();
					String pCode = soPackgeList.get(0).getCode();
					if(StringUtils.isNotBlank(warehoseCode)){
						WhWarehouseGroupVO group = sWhWarehouseGroupService.findWarehouseGroupByWhCode(warehoseCode, false);
						if(group != null){
							Integer groupType = group.getType();
							// The order is audited for every group type. Dispatch, points, SMS and
							// the status changes follow only for type 0.
							auditSalesOrder(soId);
							//普通型出库订单
							if(groupType == 0){
								//wsm发货
								try {
									//调用发货接口
									boolean ok = opMakeOrderService.singleMakerOrder(pCode, "", true, null);
									if(!ok){
										throw new OperationException("出库失败");
									}
								} catch (Exception e) {
									// Any dispatch failure, including a false return, surfaces as
									// an OperationException carrying the cause's message.
									e.printStackTrace();
									throw new OperationException("出库失败：" + e.getMessage());
								}

								if(EmptyUtil.isNotEmpty(so.getMemberCode())){
									MemberVO opMember = memberQueryService.getByCode(so.getMemberCode());
									if(opMember != null){
										try{
											//积分，增加会员的消费记录
											addPointBySO(soPackgeList.get(0),so);
										}catch (Exception e){
											throw new OperationException("会员添加积分失败；" + e.getMessage());
										}

										//消费成功，发短信通知
										try {
											// 获取用户手机号
											String mobile = opMember.getVerifiedMobile();
											// Falls back to the plain mobile when no verified one
											// is set.
											if(StringUtils.isBlank(mobile)){
												mobile = opMember.getMobile();
											}
											if (EmptyUtil.isNotEmpty(mobile)) {
												// 获取渠道名称
												OpChannelVO channel = mcOpChannelService.findByCode(so.getChannelCode());
												// No message is sent when the channel code matches
												// no channel.
												if (channel!=null) {
													StringBuffer content = new StringBuffer();
													content.append("【青禾坊】亲爱的");
													content.append(opMember.getNickName());
													content.append("，感谢你于 " + DateUtil.format(so.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
													content.append("惠顾青禾坊"+channel.getName());
													content.append("您本次消费的订单号为"+ so.getCode());
													content.append("，如需查询订单详情，请打开青禾坊APP或登录青禾坊官网（www.shop.example)");

													MsgSingleVo msgSingleVo = new MsgSingleVo();
													msgSingleVo.setMsgTo(mobile);
													msgSingleVo.setContent(content.toString());
													msgSingleVo.setMsgType(MsgTypeEnum.SmsMsg);
													msgSingleVo.setPublishType(PublishTypeEnum.MARKETING);

													msgSendService.sendInterfaceVO(Arrays.asList(msgSingleVo));
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
											log.info(so.getCode() + ",短信发送失败");
										}
									}
								}
								// The status moves only after dispatch and points have succeeded,
								// because their failures throw before this line.
								updateOrderStatus(soId, 12);

								List<String> packageCodes = new ArrayList<>(1);
								packageCodes.add(pCode);
								updatePackageStatusByCodes(packageCodes, OpSoPackage.PACKAGE_STATUS_ALREADY_RECEIVE);
							}
							result = true;
						}
					}
				}
			}else if(auditStatus == OpDiscountOrder.AUDIT_STATUS_REJECT){//拒绝
				//更新订单信息
				OpSalesOrder update = new OpSalesOrder();
				// The remark is saved on the order before the refund runs. It is also stored below
				// as the reject reason.
				update.setId(soId);
				//更新驳回原因
				update.setInnerRemark(innerRemark);
				opSalesOrderMapper.updateByPrimaryKeySelective(update);

				//订单退款
				result = cancelSalesOrderWithPay(soId, innerRemark, null, null);
			}

			//更新特殊折扣订单审核状态
			OpDiscountOrder record = new OpDiscountOrder();
			// This runs for approval, rejection and any other audit status, and stores auditStatus
			// and innerRemark as given.
			record.setId(discountId);
			record.setAuditStatus(auditStatus);//根据是否通过，修改状态
			record.setLastUpdateTime(new Date());
			//更新驳回原因
			record.setRejectReason(innerRemark);
			opDiscountOrderMapper.updateByPrimaryKeySelective(record);
			result = true;
		}

		return result;
	}

	@Override
	public List<OpSoPackage> findSoPackageBySoIdList(List<Long> soIds){
		OpSoPackageExample example = new OpSoPackageExample();
		OpSoPackageExample.Criteria criteria = example.createCriteria();
		criteria.andSalesOrderIdIn(soIds);
		List<OpSoPackage> opSoPackageList = opSoPackageMapper.selectByExample(example);
		// An empty result comes back as an immutable empty list, so callers cannot add to it.
		if (CollectionUtils.isEmpty(opSoPackageList)) {
			return Collections.emptyList();
		}
		return opSoPackageList;
	}
	
	/**
	 * Builds an inner record for one package SKU without saving it.
	 */
	private OpSoPackageSkuInner getMobileWeightedCostSkuInner(OpSoPackageSku sku) {
		PurchaseSellStockReportVO vo = mktReceiveOrderMapper.selectMobileWeightedCostBySkuCode(sku.getSkuCode());
		BigDecimal mobileWeightedCost = BigDecimal.ZERO;
		if(vo != null){
			mobileWeightedCost = vo.getEndPeriodCost();
			// When the end-period cost is zero, the adjusted cost is used instead. Without a
			// report row the cost stays zero. For example, an end cost of 0 and an adjusted cost
			// of 12.50 give 12.50.
			if(mobileWeightedCost.compareTo(BigDecimal.ZERO) == 0){
				mobileWeightedCost = vo.getEndPeriodAdjustCost();
			}
		}

		OpSoPackageSkuInner skuInner = new OpSoPackageSkuInner();
		skuInner.setPackageSkuId(sku.getId());
		skuInner.setMobileWeightedCost(mobileWeightedCost);
		skuInner.setClearanceWay(0);
		skuInner.setCreateTime(new Date());

		return skuInner;
	}
}
