/*
 * Approves or rejects a pending campaign in two levels and writes an approval record for each
 * decision. The campaign is found by the record's pending code, and only campaigns still waiting
 * for approval or being approved are handled. A campaign not yet online is changed directly in its
 * formal record. An online or offline campaign has its edits in a temp record: on second-level
 * approval that record is copied into the formal table as a new version, and its sections and
 * products are moved to it. On rejection the temp record and its child rows are cleared. For
 * panic-buy campaigns, warehouse stock is released and then occupied again through the warehouse
 * facade, and each failed step throws inside the transaction.
 */
package com.ixdeto.pegasus.component.campaign.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.campaign.ApprovalState;
import com.ixdeto.pegasus.component.campaign.Campaign;
import com.ixdeto.pegasus.component.campaign.CampaignProductInfo;
import com.ixdeto.pegasus.component.campaign.CampaignState;
import com.ixdeto.pegasus.component.campaign.dao.CampaignDao;
import com.ixdeto.pegasus.component.campaign.service.CampaignApprovalService;
import com.ixdeto.pegasus.component.campaign.service.CampaignProductService;
import com.ixdeto.pegasus.component.campaign.service.CampaignSectionProductService;
import com.ixdeto.pegasus.component.campaign.service.CampaignSectionService;
import com.ixdeto.pegasus.component.campaign.service.CampaignTempService;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignImpl;
import com.ixdeto.pegasus.component.coupon.domain.ApprovalRecord;
import com.ixdeto.pegasus.component.coupon.domain.impl.DefaultApprovalRecordImpl;
import com.ixdeto.pegasus.component.coupon.enums.ApprovalType;
import com.ixdeto.pegasus.component.coupon.service.ApprovalRecordService;
import com.ixdeto.pegasus.component.coupon.service.BaseService;
import com.ixdeto.pegasus.component.coupon.support.CouponServiceLoader;
import com.ixdeto.pegasus.component.discount.DiscountType;
import com.ixdeto.pegasus.service.warehouse.PegasusWarehouseInnerServiceFacade;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.support.exception.BusinessLogicNotExpectedException;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service whose DAO and campaign services are injected, while the approval record service
 * and warehouse facade are fetched when the instance is built.
 */
@Service
public class CampaignApprovalServiceImpl extends BaseService implements CampaignApprovalService{

	@Autowired
	private CampaignDao campaignDao;
	
	@Autowired
	private CampaignTempService campaignTempService;
	
	@Autowired
	private CampaignSectionService sectionService;
	@Autowired
	private CampaignSectionProductService sectionProductService;
	@Autowired
	private CampaignProductService campaignProductService;
	
	/**
	 * Taken from the coupon service loader, not injected, so it is set as soon as the field
	 * initializer runs.
	 */
	private ApprovalRecordService approvalRecordService=(ApprovalRecordService) CouponServiceLoader.getBean(ApprovalRecordService.class);
	
	private PegasusWarehouseInnerServiceFacade wareHouseFacade=PegasusWarehouseInnerServiceFacade.getInstance();
	
	@Override
	public List<ApprovalRecord> getApprovalCampaignBypendingId(Long pendingId) {
		// Filters by the campaign approval type id so records of other types that share the same
		// pending id are left out.
		return approvalRecordService.listApprovalRecordByPendingId(pendingId,ApprovalType.CAMPAIGN.getId());
	}

	@Override
	@Transactional
	public Boolean agreePendingCampaign(ApprovalRecord domain) {
		ApprovalRecord recordObj=domain;
		// A null record is rejected before any campaign lookup is done.
		if(recordObj==null){
			throw new BusinessLogicNotExpectedException("审批参数有误");
		}
		String code=recordObj.getPendingCode();
		// State, discount type, panic-buy amount and id are read once here, so later branches work
		// from the values before approval.
		Campaign campaign=campaignDao.getCampaignByCode(code);
		//获取活动当前状态
		Integer stateId=campaign.getState().getId();
		Integer approvalStateId=campaign.getApprovalState().getId();
		
		Integer discountTypeId=campaign.getDiscountType().getId();
		Integer panicBuyAmount=campaign.getPanicBuyAmount();
		String campaignCode=campaign.getCode();
		Long campaignId=campaign.getId();
		
		
		//只处理待审批或审批中的活动
		if(! (approvalStateId.equals(ApprovalState.WAIT_FOR_APPROVE.getId())) && ! (approvalStateId.equals(ApprovalState.APPROVING.getId()))){
			// Only WAIT_FOR_APPROVE or APPROVING may go on; a withdrawn or already decided
			// campaign throws here.
			logger.error("操作失败，编号为:"+campaign.getId()+"的活动已申请撤回审批或已被审批");
			throw new BusinessLogicNotExpectedException("操作失败，该活动已申请撤回审批");
		}
		// Level stays 0 when the level id is null; a level other than 1 or 2 changes no campaign
		// state but still writes the approval record below.
		Integer level=0;
		if(recordObj.getCouponApprovalLevel().getId()!=null){
			level=recordObj.getCouponApprovalLevel().getId();
		}
		//一级审批
		if(1==level){
			// Level 1 only moves the approval state to APPROVING: the formal record alone for a
			// campaign waiting to go online, and both temp and formal records for an online or
			// offline one.
			if(stateId.equals(CampaignState.WAIT_FOR_ONLINE.getId())){
				if(!campaignDao.changeCampaignApprovalState(code, ApprovalState.APPROVING)){
					logger.error("修改编码为"+code+"的活动的一级审批状态出错");
					throw new BusinessLogicNotExpectedException("修改审批状态出错");
				}
			}else if(stateId.equals(CampaignState.ONLINE.getId()) || stateId.equals(CampaignState.OFFLINE.getId())){
				if(!campaignTempService.changeCampaignApprovalState(code, ApprovalState.APPROVING)){
					logger.error("修改编码为"+code+"的活动的临时记录一级审批状态出错");
					throw new BusinessLogicNotExpectedException("修改审批状态出错");
				}
				if(!campaignDao.changeCampaignApprovalState(code, ApprovalState.APPROVING)){
					logger.error("修改编码为"+code+"的活动正式记录的一级审批状态出错");
					throw new BusinessLogicNotExpectedException("修改审批状态出错");
				}
			}else{
				throw new BusinessLogicNotExpectedException("活动状态有误");
			}
			
		}else if(2==level){
			if(stateId.equals(CampaignState.WAIT_FOR_ONLINE.getId())){
				// Level 2 on a campaign waiting to go online marks it approved and then puts it
				// ONLINE.
				if(!campaignDao.changeCampaignApprovalState(code, ApprovalState.APPROVAL_PASS)){
					logger.error("修改编号为"+code+"的活动的二级审批状态出错");
					throw new BusinessLogicNotExpectedException("修改审批状态出错");
				}
				if(!campaignDao.changeCampaignState(code, CampaignState.ONLINE)){
					logger.error("修改编号为"+code+"的活动的上下线状态出错");
					throw new BusinessLogicNotExpectedException("修改活动上下线状态出错");
				}
			}else if(stateId.equals(CampaignState.ONLINE.getId()) || stateId.equals(CampaignState.OFFLINE.getId())){
				//上下线状态的审批，需要先释放之前的库存
				if(discountTypeId.equals(DiscountType.PANIC_BUY.getId())&&panicBuyAmount.intValue()>0){
					// Releases the stock held under the current formal campaign's products before
					// the temp copy replaces them. It uses the old campaign id and amount, so the
					// occupy step below does not add to stock that is still held.
					releaseOldSkuOccupy(campaignId,campaignCode);
				}
				if(!campaignTempService.agreeSecondApproval(code)){
					logger.error("修改编号为"+code+"的活动的临时记录状态出错");
					throw new BusinessLogicNotExpectedException("修改活动上下线状态出错");
				}
				//复制数据到正式表
				//得到当前正式表的最大版本号
				Integer version=campaignDao.getMaxVersionByCode(code);
				//将正式记录置为不可用
				if(!campaignDao.changeActiveByCode(code)){
					logger.error("修改编号为"+code+"的活动的正式记录为不可用出错");
					throw new BusinessLogicNotExpectedException("修改活动上下线状态出错");
				}
				//临时表的记录
				Campaign tempCampaignObj=campaignTempService.getCampaignByCode(code);
				// Only a DefaultCampaignImpl can take a new version and creator id; any other temp
				// record type throws below.
				if(tempCampaignObj instanceof DefaultCampaignImpl){
					// The discount type is taken again from the temp record, so the occupy step at
					// the end follows the edited type.
					discountTypeId=tempCampaignObj.getDiscountType().getId();
					DefaultCampaignImpl tempCampaign=(DefaultCampaignImpl)tempCampaignObj;
					//把version+1，直接插入一条记录
					tempCampaign.setVersion(version+1);
					//保存创建人
					tempCampaign.setCreatorId(campaign.getCreatorId());
					Campaign afterCampaign=campaignDao.create(tempCampaign);
					Long afterCampaignId=afterCampaign.getId();
					// Points campaignId and panicBuyAmount at the new formal row, so occupySku
					// reads the new product list and amount.
					campaignId=afterCampaignId;
					panicBuyAmount=afterCampaign.getPanicBuyAmount();
					if(afterCampaignId==null){
						logger.error("拷贝临时记录到正式记录表失败");
						throw new BusinessLogicNotExpectedException("通过审批失败");
					}
					Long beforeCampaignId=tempCampaignObj.getId();
					//修改优惠区间的数据
					if(!sectionService.changeCampaignId(beforeCampaignId, afterCampaignId, true)){
						logger.error("修改编号为"+code+"的活动的优惠区间出错");
						throw new BusinessLogicNotExpectedException("通过审批失败");
					}
					//修改适用商品的数据
					if(!campaignProductService.changeCampaignId(beforeCampaignId, afterCampaignId, true)){
						logger.error("修改编号为"+code+"的活动的适用商品出错");
						throw new BusinessLogicNotExpectedException("通过审批失败");
					}
					//修改赠品或换购商品的数据
					if(!sectionProductService.changeCampaignId(beforeCampaignId, afterCampaignId, true)){
						logger.error("修改编号为"+code+"的活动的额外商品信息出错");
						throw new BusinessLogicNotExpectedException("通过审批失败");
					}
					//将改变完数据的记录改为不可用
					if(!campaignTempService.changeActiveByCode(code)){
						logger.error("修改编号为"+code+"的活动的临时记录为不可用出错");
						throw new BusinessLogicNotExpectedException("修改活动上下线状态出错");
					}
				}else{
					logger.error("修改编号为"+code+"的活动的临时记录非法");
					throw new BusinessLogicNotExpectedException("通过审批失败");
				}
			}else {
				throw new BusinessLogicNotExpectedException("活动状态有误");
			}
			//最后再冻结sku，抢购时的sku
			if(discountTypeId.equals(DiscountType.PANIC_BUY.getId())){
				occupySku(campaignId,campaignCode,panicBuyAmount);
			}
		}
		
		// Only a DefaultApprovalRecordImpl gets its pending id set, to the id of the formal
		// campaign read at the start.
		if(recordObj instanceof DefaultApprovalRecordImpl){
			DefaultApprovalRecordImpl domainImpl=(DefaultApprovalRecordImpl) recordObj;
			domainImpl.setPendingId(campaign.getId());
			recordObj=domainImpl;
		}
		ApprovalRecord newCampaignApproval=approvalRecordService.create(recordObj);
			
		// A null result or a null id counts as a failed insert.
		if(null == newCampaignApproval || null == newCampaignApproval.getId()){
			logger.info("插入活动审批记录失败");
			throw new BusinessLogicNotExpectedException("插入活动审批记录失败");
		}
		return true;
	}


	/**
	 * Builds one release per product of the campaign with the same occupy type and reference
	 * format as occupySku. For example, campaign code C1 and sku S9 give reference "C1_S9", so
	 * each release matches an earlier occupation. An empty list skips the facade call.
	 */
	private void releaseOldSkuOccupy(Long campaignId,String campaignCode){
		List<CampaignProductInfo> skuList=campaignProductService.getSkuListByCampaignId(campaignId, false, false);
		if(CollectionUtils.isNotEmpty(skuList)){
			List<WhReleaseOccupationVO> releaseList=Lists.newArrayList();
			for(CampaignProductInfo item:skuList){
				WhReleaseOccupationVO releaseVO=new WhReleaseOccupationVO();
				releaseVO.setOccupyType(35);
				releaseVO.setReferenceCode(campaignCode+"_"+item.getCode());
				releaseList.add(releaseVO);
			}
			if(CollectionUtils.isNotEmpty(releaseList)){
				wareHouseFacade.deleteCampaignOccupation(releaseList);
			}
		}
	}
	
	/**
	 * 审批通过后才冻结 sku
	 * @param campaignId
	 * @param campaignCode
	 * @param panicBuyAmount
	 */
	private void occupySku(Long campaignId,String campaignCode,Integer panicBuyAmount){
		// Builds one occupation per product, each with the full panic-buy amount and the same
		// timestamp. For example, 3 skus with amount 50 give three rows of 50 each. No call is
		// made when the list is empty or the amount is not positive.
		List<CampaignProductInfo> skuList=campaignProductService.getSkuListByCampaignId(campaignId, false, false);
		if(CollectionUtils.isNotEmpty(skuList) && panicBuyAmount>0){
			Date now=new Date();
			List<WhInvOccupy> whInvOccupyList=Lists.newArrayList();
			for(CampaignProductInfo includeSku : skuList){
				String skuCode=includeSku.getCode();
				WhInvOccupy occupy=new WhInvOccupy();
				occupy.setIsReleased(0);
				occupy.setOccupyTime(now);
				occupy.setOccupyType(35);
				occupy.setQuantity(panicBuyAmount);
				occupy.setSkuCode(skuCode);
				// The reference code must match the format releaseOldSkuOccupy builds, or a later
				// release would not find this occupation.
				occupy.setReferenceCode(campaignCode+"_"+skuCode);
				occupy.setWarehouseCode("WH020600010102");
				whInvOccupyList.add(occupy);
			}
			if(CollectionUtils.isNotEmpty(whInvOccupyList)){
				wareHouseFacade.occupyLeast(whInvOccupyList);
			}
		}
	}

	@Override
	@Transactional
	public Boolean rejectPendingCampaign(ApprovalRecord domain) {
		// Unlike the approve path, the record is used without a null check.
		ApprovalRecord recordObj=domain;
		String code=recordObj.getPendingCode();
		
		//获取活动
		Campaign campaign=campaignDao.getCampaignByCode(code);
		
		//获取活动当前状态
		Integer stateId=campaign.getState().getId();
		// Rejection passes the same approval-state guard as approval.
		Integer approvalStateId=campaign.getApprovalState().getId();
		
		//根据审核参数进行处理
		if(! (approvalStateId.equals(ApprovalState.WAIT_FOR_APPROVE.getId())) && ! (approvalStateId.equals(ApprovalState.APPROVING.getId()))){
			logger.error("编号为"+campaign.getId()+"活动已申请撤回审批或已被审批");
			throw new BusinessLogicNotExpectedException("操作失败，该活动已申请撤回审批");
		}
		// Here the level only appears in log messages; rejection handles every level the same way.
		Integer level=0;
		if(null != recordObj.getCouponApprovalLevel().getId()){
			level=recordObj.getCouponApprovalLevel().getId();
		}
		//根据上下线状态确定操作正式记录还是临时记录
		if(stateId.equals(CampaignState.WAIT_FOR_ONLINE.getId())){
			//操作正式记录
			if(!campaignDao.changeCampaignApprovalState(code, ApprovalState.APPROVE_NOT_PASS)){
				logger.error("修改审批等级为："+level+"的活动状态为[审批不通过]失败");
				throw new BusinessLogicNotExpectedException("修改审批状态失败");
			}
		}else if(stateId.equals(CampaignState.ONLINE.getId()) || stateId.equals(CampaignState.OFFLINE.getId())){
			//操作临时记录并且审批不通过
			if(!campaignTempService.changeCampaignApprovalState(code, ApprovalState.APPROVE_NOT_PASS)){
				logger.error("修改审批等级为："+level+"的临时活动记录状态为[审批不通过]失败");
				throw new BusinessLogicNotExpectedException("修改审批状态失败");
			}
			//得到临时记录记录相关信息，包括ID
			Campaign tempCampaign=campaignTempService.getCampaignByCode(code);
			// The cast assumes a DefaultApprovalRecordImpl; any other record type fails here.
			DefaultApprovalRecordImpl domainImpl=(DefaultApprovalRecordImpl) recordObj;
			Long tempCampaignId=tempCampaign.getId();
			domainImpl.setPendingId(tempCampaignId);
			recordObj=domainImpl;
			// 将临时表记录置为不可用
			if(!campaignTempService.changeActiveByCode(code)){
				logger.error("将审批等级为："+level+"的临时活动记录置为不可用失败");
				throw new BusinessLogicNotExpectedException("修改审批状态失败");
			}
			//删除临时表不成功，则退出
			if(! campaignProductService.deleteByCampaignId(tempCampaignId,Boolean.valueOf(true))){
				logger.error("审批不通过，删除临时记录对应的适用商品、类目等失败");
				throw new BusinessLogicNotExpectedException("修改审批状态失败");
			}
			//删除临时表不成功，则退出
			if(! sectionService.deleteByCampaignId(tempCampaignId,true)){
				logger.error("审批不通过，删除临时记录对应的优惠区间失败");
				throw new BusinessLogicNotExpectedException("修改审批状态失败");
			}
			//删除临时表不成功，则退出
			if(! sectionProductService.deleteByCampaignId(tempCampaignId,true)){
				logger.error("审批不通过，删除临时记录对应的赠品或者换购商品失败");
				throw new BusinessLogicNotExpectedException("修改审批状态失败");
			}
			//再最后再修改正式记录的审批状态
			if(!campaignDao.changeCampaignApprovalState(code, ApprovalState.APPROVE_NOT_PASS)){
				logger.error("修改审批等级为："+level+"的活动状态为[审批不通过]失败");
				throw new BusinessLogicNotExpectedException("修改审批状态失败");
			}
			
		}else{
			logger.info("活动状态有误");
			throw new BusinessLogicNotExpectedException("活动状态有误");
		}
		
		
		//把需求记录插入到审核记录表中
		if(recordObj instanceof DefaultApprovalRecordImpl){
			DefaultApprovalRecordImpl domainImpl=(DefaultApprovalRecordImpl) recordObj;
			domainImpl.setPendingId(campaign.getId());
			recordObj=domainImpl;
		}
		ApprovalRecord newCampaignApproval=approvalRecordService.create(recordObj);
		if(null == newCampaignApproval || null == newCampaignApproval.getId()){
			logger.info("插入活动审批记录失败");
			throw new BusinessLogicNotExpectedException("修改审批状态失败");
		}
		
		return true;
	}

}
