/*
 * Serves sales-order packages: it looks them up by code or id, counts and pages them, and edits
 * their status, remark, delivery details, cards and the inner record holding the assign-express
 * flag. Most read methods build a criteria example or pass a condition object straight to a mapper
 * query. The main flow is the presale date update: for each changed presale it loads the linked
 * packages, reads each package's SKUs, compares presale planned dates, bulk-updates package
 * planned delivery dates and then sends the new dates to the warehouse command service by package
 * code. The delivery-info update writes the package remark first, then stores the express details
 * on the dispatch bill if one exists, or otherwise in the package delivery-info table.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.ixdeto.common.Pagination;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageCardMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageDeliveryInfoMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageInnerMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuCustomizeMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.domain.DeliveryInfo;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCard;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageCardExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageInner;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageInnerExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomize;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuCustomizeExample;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSkuExample;
import com.ixdeto.pegasus.service.operation.service.OpDispatchBillService;
import com.ixdeto.pegasus.service.operation.service.OpPresaleService;
import com.ixdeto.pegasus.service.operation.service.OpSalesOrderInnerService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.vo.OpDispatchBillVO;
import com.ixdeto.pegasus.service.operation.vo.OpPackageDeliveryInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpPhyWhCapacityVO;
import com.ixdeto.pegasus.service.operation.vo.OpPreSalePlanDyDateModifyVO;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpProduceTaskVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageCountCond;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageCountInfoVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.UpdateDeliveryInfoVO;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OpSoPackageServiceImpl implements OpSoPackageService {

	@Autowired
	private OpSoPackageMapper opSoPackageMapper;

	@Autowired
	private OpSalesOrderInnerService opSalesOrderInnerService;
	
	@Autowired
	private OpSoPackageCardMapper opSoPackageCardMapper;
	
	@Autowired
	private OpSoPackageSkuCustomizeMapper opSoPackageSkuCustomizeMapper;
	
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	
	@Autowired
	private OpSoPackageDeliveryInfoMapper opSoPackageDeliveryInfoMapper;
	
	@Autowired
	private OpDispatchBillService opDispatchBillService;
	
	@Autowired
	private OpPresaleService opPresaleService;
	
	/**
	 * Warehouse-side command service; it receives changed planned delivery dates keyed by package
	 * code (reference code) after the package rows are updated.
	 */
	@Autowired
	private WWhCommandService sWhCommandService;
	
	/**
	 * Mapper for the per-package inner record that holds the assign-express flag; used only by
	 * getPkgInnerByPkgId and setIsAssignExpress.
	 */
	@Autowired
	private OpSoPackageInnerMapper opSoPackageInnerMapper;
	

	private final Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public OpSoPackageVO getPackageDetailByCode(String code) {
		// getPackageByCode throws when no package or several packages share the code, so vo is
		// never null here; the SKU and delivery-info parts are then loaded separately by the
		// package id.
		OpSoPackageVO vo = getPackageByCode(code);
		vo.setOpSoPackageSkuVOList(opSalesOrderInnerService.findSoPackageSkuVOByPackageId(vo.getId()));
		vo.setOpSoPackageDeliveryInfo(opSalesOrderInnerService.findSoPackageDeliveryInfoVOByPackageId(vo.getId()));
		return vo;
	}

	@Override
	public OpSoPackageVO getPackageByCode(String code) {
		OpSoPackageExample example = new OpSoPackageExample();
		example.createCriteria().andCodeEqualTo(code);
		List<OpSoPackage> opSoPackages = opSoPackageMapper.selectByExample(example);
		// Codes are treated as unique: no match and several matches both raise OperationException
		// instead of returning null or picking one.
		if(CollectionUtils.isEmpty(opSoPackages)){
			throw new OperationException("未找到编码为:"+code+"的包裹");
		}
		if(opSoPackages.size() > 1){
			throw new OperationException("找到多个编码为:"+code+"的包裹");
		 }
		OpSoPackage opSoPackage = opSoPackages.get(0);
		OpSoPackageVO opSoPackageVO = new OpSoPackageVO();
		// Copies same-named properties from the entity into the VO; the SKU list and delivery info
		// stay unset unless the caller goes through getPackageDetailByCode.
		BeanUtils.copyProperties(opSoPackage, opSoPackageVO);
		return opSoPackageVO;
	}
	
	@Override
	public OpSoPackage findPackageByCode(String code) {
		OpSoPackageExample example = new OpSoPackageExample();
		example.createCriteria().andCodeEqualTo(code);
		List<OpSoPackage> opSoPackages = opSoPackageMapper.selectByExample(example);
		if(CollectionUtils.isEmpty(opSoPackages)){
			throw new OperationException("未找到编码为:"+code+"的包裹");
		}
		if(opSoPackages.size() > 1){
			throw new OperationException("找到多个编码为:"+code+"的包裹");
		 }
		return opSoPackages.get(0);
	}
	
	@Override
	public List<OpSoPackage> listOpSoPackageByCodes(List<String> codes){
		OpSoPackageExample example = new OpSoPackageExample();
		example.createCriteria().andCodeIn(codes);
		return opSoPackageMapper.selectByExample(example);
	}
	
	@Override
	public List<OpSoPackage> listOpSoPackageByIds(List<Long> ids){
		OpSoPackageExample example = new OpSoPackageExample();
		example.createCriteria().andIdIn(ids);
		return opSoPackageMapper.selectByExample(example);
	}

	@Override
	public Boolean changePackageStatus(String code, Integer status) {
        OpSoPackageExample example = new OpSoPackageExample();
        example.createCriteria().andCodeEqualTo(code);
        List<OpSoPackage> packageList = opSoPackageMapper.selectByExample(example);

        // Only the first match is changed; unlike getPackageByCode, duplicate codes do not raise
        // an error here.
        if(packageList != null && packageList.size() > 0) {
            OpSoPackage opSoPackage = packageList.get(0);
            // A fresh entity carrying only the id, the status and possibly the delivery time, so
            // the selective update writes just those columns and leaves the rest of the row as is.
            OpSoPackage entity = new OpSoPackage();
            entity.setId(opSoPackage.getId());
            entity.setPackageStatus(status);
            //只有没有发货时间的才设置
            if (opSoPackage.getDeliveryTime() == null)
                entity.setDeliveryTime(Calendar.getInstance().getTime());
            // True only when the update touched at least one row.
            return opSoPackageMapper.updateByPrimaryKeySelective(entity) > 0;
        }else {
            // An unknown code is reported as success and nothing is written.
            return true;
        }
	}

	@Override
	public List<OpSoPackageCountInfoVO> countPackageByCond(OpSoPackageCountCond cond) {
		return opSoPackageMapper.countPackageByCond(cond);
	}

	@Override
	public List<OpSoPackageCountInfoVO> countPackageChannelByCond(OpSoPackageCountCond cond) {
		return opSoPackageMapper.countPackageChannelByCond(cond);
	}

	@Override
	public List<OpSoPackageCountInfoVO> countPackageStatusByCond(OpSoPackageCountCond cond) {
		return opSoPackageMapper.countPackageStatusByCond(cond);
	}

	@Override
	public Pagination<OpProduceTaskVO> getWait4AssignedPackage(
			OpProduceTaskCondVO cond) {
		Pagination<OpProduceTaskVO> page = new Pagination<>(cond.getCurrpage(), cond.getPagenum());
        int count = opSoPackageMapper.countWait4AssignedPackage(cond);
        // The total is recorded before the zero check, but when it is zero the method returns null
        // instead of the page, so callers must handle a null result.
        page.setRecord(count);
        if (NumberUtil.isNullOrZero(count)) {
            return null;
        }
        // Count and list are two separate queries using the same condition; paging values from
        // cond are applied inside the mapper query.
        List<OpProduceTaskVO> list = opSoPackageMapper.getWait4AssignedPackage(cond);
        page.setResultList(list);
        return page;
	}

	@Override
	public Integer countWait4AssignedPackage(OpProduceTaskCondVO cond) {
		return opSoPackageMapper.countWait4AssignedPackage(cond);
	}

	@Override
	public List<OpSoPackageSkuCustomize> findOpSoPackageSkuCustomizeList(
			Long packageSkuId) {
		OpSoPackageSkuCustomizeExample example = new OpSoPackageSkuCustomizeExample();
		example.createCriteria().andPackageSkuIdEqualTo(packageSkuId);
		// Results come back sorted by the custom dimension name column.
		example.setOrderByClause("CUSTOM_DIMENSION_NAME");
		return opSoPackageSkuCustomizeMapper.selectByExample(example );
	}
	
	@Override
	public List<OpSoPackageSkuCustomize> findOpSoPackageSkuCustomizeList(
			List<Long> packageSkuIdList) {
		OpSoPackageSkuCustomizeExample example = new OpSoPackageSkuCustomizeExample();
		example.createCriteria().andPackageSkuIdIn(packageSkuIdList);
		example.setOrderByClause("CUSTOM_DIMENSION_NAME");
		return opSoPackageSkuCustomizeMapper.selectByExample(example );
	}

	@Override
	public Integer getWait4AssignedPackageCount() {
		return opSoPackageMapper.getWait4AssignedPackageCount();
	}

	@Override
	public List<OpSoPackageSku> findPackageSkuCodes(Long pid) {
		return opSoPackageMapper.findPackageSkuCodes(pid);
	}
	
	@Override
	public List<OpSoPackageSku> listOpSoPackageSkuByPackageIds(List<Long> packageIds){
		OpSoPackageSkuExample example =new OpSoPackageSkuExample();
		example.createCriteria().andPackageIdIn(packageIds);
		return opSoPackageSkuMapper.selectByExample(example);
	}

	@Override
	public List<OpSoPackageVO> findPickUpPackage(Integer pickUpCompareDate) {
		return opSoPackageMapper.findPickUpPackage(pickUpCompareDate);
	}
	
	@Override
	public List<OpSoPackageVO> findSignPackage(Integer dayDiff,Integer haiTaoDayDiff) {
		return opSoPackageMapper.findSignPackage(dayDiff,haiTaoDayDiff);
	}

	@Override
	public OpSoPackage findPackageById(Long id) {
		return opSoPackageMapper.selectByPrimaryKey(id);
	}
	
	@Override
	public List<OpPhyWhCapacityVO> findPhyWhCapacity(String skuCode, List<String> phyWhCodes, Long deliveryRecipeId) {
		return opSoPackageMapper.findPhyWhCapacity(skuCode, phyWhCodes, deliveryRecipeId);
	}

	@Override
	public Integer crossBorderFailTogether(Long packageId) {
		return opSoPackageMapper.crossBorderFailTogether(packageId);
	}

	@Override
	public List<OpSoPackage> findHaiTaoNotMakePackage() {
		return opSoPackageMapper.findHaiTaoNotMakePackage();
	}

	@Override
	public List<OpSoPackage> findHaiTaoNotStockOutPackage() {
		return opSoPackageMapper.findHaiTaoNotStockOutPackage();
	}

	@Override
	public int updatePackageStock(OpSoPackage soPackage) {
		return opSoPackageMapper.updateByPrimaryKeySelective(soPackage);
	}
	

	public List<OpSoPackageVO> updatePresalePackDeliveryDateOLd(List<OpPreSalePlanDyDateModifyVO> modifyVOList) {

		if(EmptyUtil.isNotEmpty(modifyVOList)) {
			//组建预售id和预售变更计划日期信息
			Map<Long, OpPreSalePlanDyDateModifyVO> presaleMap = new HashMap<Long, OpPreSalePlanDyDateModifyVO>();
			List<Long> presaleIds = new ArrayList<Long>();
			for(OpPreSalePlanDyDateModifyVO opPreSalePlanDyDateModifyVO : modifyVOList) {
				// Keyed by presale id, so when two modify VOs share a presale id the later one
				// replaces the earlier.
				presaleMap.put(opPreSalePlanDyDateModifyVO.getPreSaleId(), opPreSalePlanDyDateModifyVO);
				presaleIds.add(opPreSalePlanDyDateModifyVO.getPreSaleId());
 			}

			//包含预售id成员的包裹
			List<OpSoPackageVO> preSalePacks = opSoPackageMapper.selectPresalePackage(presaleIds,null);
			List<OpSoPackageVO> needUpdatePackages = new ArrayList<OpSoPackageVO>();

			if(EmptyUtil.isNotEmpty(preSalePacks)) {
				//逐个处理包含预售的包裹
				List<WhCommandVO> whCommandList = new ArrayList<WhCommandVO>();
				for(OpSoPackageVO opSoPackage : preSalePacks) {
					// Looks up the modify VO for the package's own presale id; the package query
					// was filtered by those same ids.
					OpPreSalePlanDyDateModifyVO opPreSalePlanDyDateModifyVO = presaleMap.get(opSoPackage.getPresaleId());
					//获取包裹信息
					Long opSoPackageId = opSoPackage.getId();
					Long opSoPackagePreSaleId = opSoPackage.getPresaleId();//包裹中存在的预售id
					//查询包裹中sku信息
					OpSoPackageSkuExample opSoPackageSkuExample  = new OpSoPackageSkuExample();
					opSoPackageSkuExample.createCriteria().andPackageIdEqualTo(opSoPackageId);
					List<OpSoPackageSku> opSoPackageSkus = opSoPackageSkuMapper.selectByExample(opSoPackageSkuExample);
					List<Long> packagePresaleIds  = new ArrayList<Long>();//包裹的预售id集合，不含包裹中存在的预售id
					for(OpSoPackageSku opSoPackageSku : opSoPackageSkus) {
						Long opSoPackagePreSaleIdTemp = opSoPackageSku.getPresaleId();
						if(opSoPackagePreSaleIdTemp != null && opSoPackagePreSaleIdTemp > 0L) {
							// Collects presale ids from the other SKUs only; the package's own
							// presale is the starting point of the date comparison below.
							if(!opSoPackagePreSaleId.equals(opSoPackagePreSaleIdTemp))
								packagePresaleIds.add(opSoPackageSku.getPresaleId());
						}
					}
					//从所有包含预售的sku中获取计划发货时间最晚的
					Date lastPlanedDeliveryDate = opPresaleService.findById(opSoPackagePreSaleId).getPlanedDeliveryDate();//包裹中包含的预售最后发货时间,预售变更后，默认这个是非预售的
					Date newPlanedDeliveryDate = opPreSalePlanDyDateModifyVO.getNewPlanedDeliveryDate();//包裹中预售变更后的时间
					// Takes the maximum over the other presales for both dates. Example: own
					// presale dated the 10th, requested new date the 5th, another SKU's presale
					// dated the 8th: last stays the 10th and new becomes the 8th.
					for(Long preSaleId : packagePresaleIds) {
						OpPresaleVO opPresaleVO = opPresaleService.findById(preSaleId);
						if(opPresaleVO.getPlanedDeliveryDate().after(lastPlanedDeliveryDate))
							lastPlanedDeliveryDate = opPresaleVO.getPlanedDeliveryDate();
						
						if(newPlanedDeliveryDate.before(opPresaleVO.getPlanedDeliveryDate()))
							newPlanedDeliveryDate = opPresaleVO.getPlanedDeliveryDate();
					}
					if(opSoPackage.getPlanedDeliveryDate() == null) {
						logger.warn("存在包裹，计划发货时间为null!,opSoPackage={}", JSON.toJSON(opSoPackage));
						continue;
					}
					// Only a package whose stored date equals the latest presale date is moved; in
					// the example a package dated the 10th moves to the 8th, while a package dated
					// the 12th is left alone.
					if(opSoPackage.getPlanedDeliveryDate().equals(lastPlanedDeliveryDate)) {
						// 更新包裹计划发货时间
						opSoPackage.setPlanedDeliveryDate(newPlanedDeliveryDate);
						opSoPackage.setOldPlanedDeliveryDate(opPreSalePlanDyDateModifyVO.getPlanedDeliveryDate());
						needUpdatePackages.add(opSoPackage);
						
						WhCommandVO whCommand=new WhCommandVO();
						whCommand.setReferenceCode(opSoPackage.getCode());
						// In this variant the warehouse command takes the requested new date from
						// the modify VO as given, not the value computed in the loop.
						whCommand.setPlanedDeliveryDate(opPreSalePlanDyDateModifyVO.getNewPlanedDeliveryDate());
						whCommandList.add(whCommand);
					}
				}// for
				//批量更新包裹计划发货时间
				if(EmptyUtil.isNotEmpty(needUpdatePackages)) {
					// Package rows are written in one bulk call first, then the warehouse dates
					// are sent by package code.
					this.opSoPackageMapper.updatePreSalePlanedDeliveryDate(needUpdatePackages);
				}
				if(EmptyUtil.isNotEmpty(whCommandList)) {
					sWhCommandService.updatePlanedDyDateByReCodes(whCommandList);
				}
				return needUpdatePackages;
			}
		}

		return null;
	}
	
	/**
	 * Each modify VO is handled by a direct call on this object, so the single-VO method runs
	 * inside this transaction and the mapper updates for all VOs are committed or rolled back
	 * together.
	 */
	@Transactional
	@Override
	public List<OpSoPackageVO> updatePresalePackDeliveryDate(List<OpPreSalePlanDyDateModifyVO> modifyVOList) {
		List<OpSoPackageVO> returnValues = new ArrayList<OpSoPackageVO>();
		// Empty or null input returns an empty list, never null.
		if(EmptyUtil.isEmpty(modifyVOList)) {
			return returnValues;
		}
		for(OpPreSalePlanDyDateModifyVO modifyVO:modifyVOList) {
			List<OpSoPackageVO> modifyVOValues = this.updatePresalePackDeliveryDate(modifyVO);
			if(modifyVOValues != null)
				returnValues.addAll(modifyVOValues);
		}
		return returnValues;
	}

	/**
	 * Handles one changed presale; the returned list holds the package VOs whose planned date was
	 * changed, with their new and old dates filled in.
	 */
	public List<OpSoPackageVO> updatePresalePackDeliveryDate(OpPreSalePlanDyDateModifyVO modifyVO) {
		List<OpSoPackageVO> returnValues = new ArrayList<OpSoPackageVO>();
		if(modifyVO == null) {
			return returnValues;
		}

		//包含预售id成员的包裹
		List<Long> presaleIds =new ArrayList<Long>();
		presaleIds.add(modifyVO.getPreSaleId());
		List<OpSoPackageVO> preSalePacks = opSoPackageMapper.selectPresalePackage(presaleIds,null);
		// No package linked to this presale means nothing is updated and an empty list is
		// returned.
		if(preSalePacks.size() <= 0) return returnValues;

		//逐个处理包含预售的包裹
		List<OpSoPackageVO> needUpdatePackages = new ArrayList<OpSoPackageVO>();
		List<WhCommandVO> whCommandList = new ArrayList<WhCommandVO>();
		for(OpSoPackageVO opSoPackage:preSalePacks) {
			//获取包裹信息
			Long opSoPackageId = opSoPackage.getId();
			//查询包裹中sku信息
			OpSoPackageSkuExample opSoPackageSkuExample  = new OpSoPackageSkuExample();
			opSoPackageSkuExample.createCriteria().andPackageIdEqualTo(opSoPackageId);
			List<OpSoPackageSku> opSoPackageSkus = opSoPackageSkuMapper.selectByExample(opSoPackageSkuExample);
			Long opSoPackagePreSaleId = opSoPackage.getPresaleId();//包裹中存在的预售id
			List<Long> packagePresaleIds  = new ArrayList<Long>();//包裹的预售id集合，不含包裹中存在的预售id

			//是否跳过
			boolean isSkip = false;
			// A package is skipped as a whole if any SKU has a non-null presale status other than
			// 1. Example: statuses [1, null, 1] are processed, while [1, 2] cause the package to
			// be skipped.
			for(OpSoPackageSku opSoPackageSku : opSoPackageSkus) {
				if(opSoPackageSku.getPresaleStatus() != null && opSoPackageSku.getPresaleStatus() != 1) {
					isSkip = true;
					break;
				}
			}
			if(isSkip) {
				continue ;
			}

			// Gathers the presale ids of the other SKUs, excluding the package's own presale id;
			// repeated ids are simply compared again and do not change the result.
			for(OpSoPackageSku opSoPackageSku : opSoPackageSkus) {
				Long opSoPackagePreSaleIdTemp = opSoPackageSku.getPresaleId();
				if(opSoPackagePreSaleIdTemp != null && opSoPackagePreSaleIdTemp > 0L) {
					if(!opSoPackagePreSaleId.equals(opSoPackagePreSaleIdTemp))
						packagePresaleIds.add(opSoPackageSku.getPresaleId());
				}
			}

			//从所有包含预售的sku中获取计划发货时间最晚的
			Date lastPlanedDeliveryDate = opPresaleService.findById(opSoPackagePreSaleId).getPlanedDeliveryDate();//包裹中包含的预售最后发货时间,预售变更后，默认包裹中存在的是非预售的
			Date newPlanedDeliveryDate = modifyVO.getNewPlanedDeliveryDate();//包裹中预售变更后的时间
			// lastPlanedDeliveryDate becomes the latest date across the package's presales, and
			// newPlanedDeliveryDate can only move later, to the latest date among the other
			// presales, so the package never ships before any of its other presales.
			for(Long preSaleId:packagePresaleIds) {
				OpPresaleVO opPresaleVO = opPresaleService.findById(preSaleId);
				if(opPresaleVO.getPlanedDeliveryDate().after(lastPlanedDeliveryDate))
					lastPlanedDeliveryDate = opPresaleVO.getPlanedDeliveryDate();

				if(newPlanedDeliveryDate.before(opPresaleVO.getPlanedDeliveryDate()))
					newPlanedDeliveryDate = opPresaleVO.getPlanedDeliveryDate();
			}
			// Packages without a stored planned date are logged and skipped, after the presale
			// lookups for them have already been done.
			if(opSoPackage.getPlanedDeliveryDate() == null) {
				logger.warn("存在包裹，计划发货时间为null!,opSoPackage={}", JSON.toJSON(opSoPackage));
				continue;
			}
			// Only a package whose stored date equals the latest presale date gets the new date; a
			// package with a different stored date is left unchanged.
			if(opSoPackage.getPlanedDeliveryDate().equals(lastPlanedDeliveryDate)) {
				// 更新包裹计划发货时间
				opSoPackage.setPlanedDeliveryDate(newPlanedDeliveryDate);
				// The old date recorded is the presale's previous planned date from the modify VO,
				// not the package's own stored value.
				opSoPackage.setOldPlanedDeliveryDate(modifyVO.getPlanedDeliveryDate());
				needUpdatePackages.add(opSoPackage);

				WhCommandVO whCommand=new WhCommandVO();
				whCommand.setReferenceCode(opSoPackage.getCode());
				// The warehouse command carries the same newPlanedDeliveryDate as the package row
				// above.
				whCommand.setPlanedDeliveryDate(newPlanedDeliveryDate);
				whCommandList.add(whCommand);
			}
		}// for
		//批量更新包裹计划发货时间
		if(EmptyUtil.isNotEmpty(needUpdatePackages)) {
			// One bulk mapper update for all changed packages; the warehouse is only told after it
			// returns.
			this.opSoPackageMapper.updatePreSalePlanedDeliveryDate(needUpdatePackages);
		}
		if(EmptyUtil.isNotEmpty(whCommandList)) {
			sWhCommandService.updatePlanedDyDateByReCodes(whCommandList);
		}
		
		return needUpdatePackages;
	}

	@Override
	public OpPackageDeliveryInfoVO findPackageDeliveryInfoByPackageCode(String packageCode) {
		return opSoPackageMapper.findPackageDeliveryInfoByPackageCode(packageCode);
	}

	@Transactional
	@Override
	public Boolean updatePackageDeliveryInfoByPackageCode(UpdateDeliveryInfoVO updateDeliveryInfoVO) {
		
		OpSoPackage opSoPackage = new OpSoPackage();
		opSoPackage.setId(updateDeliveryInfoVO.getPackageId());
		opSoPackage.setRemark(updateDeliveryInfoVO.getPackageRemark());
		// Only a successful remark update leads to the express change; otherwise false is returned
		// and nothing else is touched.
		if (opSoPackageMapper.updateByPrimaryKeySelective(opSoPackage) > 0) {
			OpDispatchBillVO vo = opDispatchBillService.findOpDispatchBillVOByPackageCode(updateDeliveryInfoVO.getPackageCode());
			// If a dispatch bill exists for the code, the express number and type go onto it and
			// true is returned whatever modifyDispatchBillDelivery does.
			if (vo != null) {
				vo.setExpressNo(updateDeliveryInfoVO.getDeliveryCode());
				vo.setExpressType(updateDeliveryInfoVO.getExpressType());
				opDispatchBillService.modifyDispatchBillDelivery(vo);
			} else {
				DeliveryInfo update = new DeliveryInfo();
				update.setDeliveryCode(updateDeliveryInfoVO.getDeliveryCode());
				update.setPackageCode(updateDeliveryInfoVO.getPackageCode());
				update.setExpressType(updateDeliveryInfoVO.getExpressType());
				// Without a dispatch bill, the result depends on whether a delivery-info row for
				// the package code was updated.
				return opSoPackageDeliveryInfoMapper.updateDeliveryInfo(update) > 0;
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Long createOpSoPackageCard(OpSoPackageCard card) {
		opSoPackageCardMapper.insertSelective(card);
		// Returns the id read back from the card after the insert, so it depends on the insert
		// filling in the generated key.
		return card.getId();
	}

	@Override
	public List<OpSoPackageCard> findSoPackageCard(OpSoPackageCardExample example) {
		return opSoPackageCardMapper.selectByExample(example);
	}

	@Override
	public List<OpSoPackageVO> findAutoGitPackageSendEmail() {
		return opSoPackageMapper.findAutoGitPackageSendEmail();
	}

	@Override
	public List<String> findSoPackageSendWxToCustomer() {
		return opSoPackageMapper.findSoPackageSendWxToCustomer();
	}
	
	/**
	 * 是否自己安排快递这个字段的操作
	 * **/
	@Override
	public OpSoPackageInner getPkgInnerByPkgId(Long packageId) {
		OpSoPackageInnerExample example = new OpSoPackageInnerExample();
		example.createCriteria().andPackageIdEqualTo(packageId);
		List<OpSoPackageInner> resultList = opSoPackageInnerMapper.selectByExample(example);
		// Returns null when the package has no inner record and the first row when it has several.
		return (EmptyUtil.isEmpty(resultList)? null : resultList.get(0));
	}
	
	@Override
	public int setIsAssignExpress(Long packageId, Boolean isAssignExpress) {
		OpSoPackageInner opSoPackageInner = getPkgInnerByPkgId(packageId);
		if(isAssignExpress == null){
			//啥也不做
		}else if(opSoPackageInner != null){
			opSoPackageInner.setIsAssignExpress(isAssignExpress);
			// The whole loaded record is passed to the selective update, so every non-null field
			// it holds is written back along with the new flag.
			return opSoPackageInnerMapper.updateByPrimaryKeySelective(opSoPackageInner);
		}else if(isAssignExpress){
			opSoPackageInner = new OpSoPackageInner();
			opSoPackageInner.setPackageId(packageId);
			opSoPackageInner.setIsAssignExpress(true);
			//只在新增一个对象时设置isAssignExpress为true
			return opSoPackageInnerMapper.insertSelective(opSoPackageInner);
		}
		return 0;
	}
	
}
