/*
 * Adapts presale operations to a stock-side presale service: most methods convert between the Op*
 * and S* value objects with BeanUtil, delegate, and turn an unsuccessful ServiceResp into an
 * OperationException. Single creates and updates first check that no other enabled presale for the
 * same SKU and channel overlaps in time. Updates also push a changed planned delivery date onto
 * unsent packages before the presale is saved. updatePresaleSkuConvertStatus turns a package SKU's
 * presale claim into a real stock occupation. allotInv runs under one Redis lock, plans transfers
 * between the dispatching, channel and presale warehouses, and records allotted counts.
 * automaticConvergence disables expired presales or enables those whose channel warehouse is
 * empty, syncing third-party stock.
 */
package com.ixdeto.pegasus.service.operation.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.ixdeto.commdata.common.Constants;
import com.ixdeto.commdata.service.CommGlobalConfigService;
import com.ixdeto.commdata.vo.CommGlobalConfigVO;
import com.ixdeto.pegasus.util.vo.ThirdpartyGoodsQuantityRequest;
import com.ixdeto.pegasus.util.vo.ThirdpartyGoodsQuantityResponse;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.common.utils.DateUtil;
import com.ixdeto.common.utils.EmptyUtil;
import com.ixdeto.common.utils.NumberUtil;
import com.ixdeto.kit.redis.lock.RedisDistributLock;
import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.message.vo.EmailVO;
import com.ixdeto.pegasus.service.operation.cond.OpPresaleCond;
import com.ixdeto.pegasus.service.operation.dao.OpPresaleInstallMapper;
import com.ixdeto.pegasus.service.operation.dao.OpPresaleMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageMapper;
import com.ixdeto.pegasus.service.operation.dao.OpSoPackageSkuMapper;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.service.operation.model.OpPresale;
import com.ixdeto.pegasus.service.operation.model.OpPresaleExample;
import com.ixdeto.pegasus.service.operation.model.OpPresaleInstall;
import com.ixdeto.pegasus.service.operation.model.OpSoPackage;
import com.ixdeto.pegasus.service.operation.model.OpSoPackageSku;
import com.ixdeto.pegasus.service.operation.service.OpPresaleService;
import com.ixdeto.pegasus.service.operation.service.OpSoPackageService;
import com.ixdeto.pegasus.service.operation.service.WhStockService;
import com.ixdeto.pegasus.service.operation.vo.AbnormalCommodityEmailVO;
import com.ixdeto.pegasus.service.operation.vo.OpPreSalePlanDyDateModifyVO;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleSaleInvVO;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleVO;
import com.ixdeto.pegasus.service.operation.vo.OpSoPackageVO;
import com.ixdeto.pegasus.service.operation.vo.PreSaleEmailVO;
import com.ixdeto.stock.dto.SPresaleInstallQueryDTO;
import com.ixdeto.stock.dto.SPresaleReleaseDTO;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockPresaleQueryDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SPresaleService;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SOccupyAfterReleaseResultVO;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.stock.vo.SPresaleInstallVO;
import com.ixdeto.stock.vo.SPresaleVO;
import com.ixdeto.stock.vo.SStockOccupyRecordVO;
import com.ixdeto.wms.sservice.SWhAllotService;
import com.ixdeto.wms.sservice.SWhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhThirdPartyService;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no mutable state of its own beyond injected collaborators and constants; per-call state
 * such as the allotment log is created inside each method.
 */
@Service("opPresaleService")
public class OpPresaleServiceImpl implements OpPresaleService {
	
	private final Logger log = LoggerFactory.getLogger(OpPresaleServiceImpl.class);

	@Autowired
	private OpPresaleMapper opPresaleMapper;
	@Autowired
	private OpSoPackageSkuMapper opSoPackageSkuMapper;
	@Autowired
	private OpSoPackageMapper opSoPackageMapper;
	@Autowired
	private OpPresaleInstallMapper opPresaleInstallMapper;
	/**
	 * Used only by allotInv, to keep allotment runs from overlapping.
	 */
	@Autowired
	private RedisDistributLock redisDistributLock;

	
	/**
	 * Store of record for presales; nearly every read and write in this class goes through it.
	 */
	@Autowired
	private SPresaleService sPresaleService;
	@Autowired
	private SStockService sStockService;
	
	@Autowired
	private OpSoPackageService opSoPackageService;
	@Autowired
	private WhStockService whStockService;
	@Autowired
	private SWhInfoService sWhInfoService;
	
	/**
	 * Pushes presale quantities to third-party channel stock when automaticConvergence enables or
	 * disables a presale.
	 */
	@Autowired
	private WhThirdPartyService sWhThirdPartyService;
	
	/**
	 * Receives the batch of transfer records built in allotInv.
	 */
	@Autowired
	private SWhAllotService sWhAllotService;
	
	@Autowired
	private EmailSendService emailSendService;
	
	/**
	 * Supplies comma-separated email recipient lists and the SKU list that restricts allotInv.
	 */
	@Autowired
	private CommGlobalConfigService commGlobalConfigService;

	/**
	 * Warehouse codes that allotInv and automaticConvergence use to pick the source, presale and
	 * channel warehouses.
	 */
	public static final String WH_YDL_DISPATCHING = "WH020600010096";	//良品仓
	public static final String WH_YDL_BEAST = "WH020600010102";			//官网下单总仓库
	public static final String WH_YDL_PRESALE = "WH020600010188";		//预售仓
	public static final String WH_YDL_THIRDPARTY = "WH020600010121";  //三方线上销售总仓
	/**
	 * Holds the same code as WH_YDL_THIRDPARTY, so third-party and Tmall presales read and fill
	 * the same warehouse.
	 */
	public static final String WH_YDL_TMALL = "WH020600010121";  //天猫总仓
	public static final String WH_YDL_JD = "WH020600010195";  //京东总仓
	public static final String WH_YDL_TMALL_JIAFANG = "WH020600010106";  //天猫家纺总仓
	public static final String WH_YDL_OFFLINE = "WH020600010120";  //线下销售总仓
	public static final String WH_YDL_TMALL_HOME = "WH000275910275";  //天猫home总仓
	public static final String WH_YDL_JD_HOME = "WH000332910332";  //京东home总仓
	
	
	/**
	 * Resets the allotted count to 0, reads the channel's presale setting and may switch the
	 * status to 2 (pending review) before the overlap check and the remote create. The result is
	 * always true, because an unsuccessful response throws instead.
	 */
	@Override
	public boolean create(OpPresaleVO presale) {
		// 初始化已分配数
		presale.setAllotedQuantity(0);
		//查询该渠道的预售设置（是否需要审核）
		SPresaleInstallQueryDTO queryCond = new SPresaleInstallQueryDTO();
		queryCond.setChannelType(presale.getChannelType());
		List<SPresaleInstallVO> opPreSaleInstall = this.findOpPresaleInstallByParams(queryCond);
		// Only a single matching setting is applied; when there are none or several, the status
		// stays as the caller passed it.
		if(CollectionUtils.isNotEmpty(opPreSaleInstall) && opPreSaleInstall.size() == 1) { //只有当为1的时候再继续进行，其余都可以
			Byte needVerify = opPreSaleInstall.get(0).getNeedVerify();
			if (needVerify.byteValue() == 1) {  //需要审核,需要把状态改为2，待审核
				presale.setPresaleStatus(2);
			} 
		}
		// Runs after the status may have become 2. That value is nonzero, so a presale awaiting
		// review is still checked for overlaps.
		this.validateCanUpdateOrCreate(presale);
		SPresaleVO presaleVo = BeanUtil.buildFrom(presale, SPresaleVO.class);
		ServiceResp serviceResp = sPresaleService.create(presaleVo);
		Boolean is_suc = serviceResp.isSuccess();
		if(!is_suc) {
			throw new OperationException(serviceResp.getRespCode(),serviceResp.getRespMsg());
		}
		return is_suc;
	}

	/**
	 * Batch create goes straight to the stock service: there is no allotted reset, no review
	 * lookup and no overlap check here.
	 */
	@Override
	public boolean create(List<OpPresaleVO> presaleList) {
		boolean isSuccess = false;
		ServiceResp serviceResp = sPresaleService.create(BeanUtil.buildListFrom(presaleList, SPresaleVO.class));
		isSuccess = serviceResp.isSuccess();
		if(!isSuccess) {
			throw new OperationException(serviceResp.getRespCode(),serviceResp.getRespMsg());
		}
		return isSuccess;
	}

	/**
	 * Runs the overlap check unless the status is null, cancel or reject, since a presale being
	 * cancelled or rejected cannot clash. It returns the packages whose delivery dates were moved.
	 */
	@Override
	@Transactional
	public List<OpSoPackageVO> update(OpPresaleVO presale) {
		Integer status = presale.getPresaleStatus();
		if(status!=null && !status.equals(OpPresale.STATUS_CANCEL) && !status.equals(OpPresale.STATUS_REJECT)) {
			this.validateCanUpdateOrCreate(presale);
		}
		List<OpPresaleVO> presaleVOList = new ArrayList<>();
		presaleVOList.add(BeanUtil.buildFrom(presale, OpPresaleVO.class));
		//期望发货日期发生变化，更新未发货包裹的期望发货日期
		List<OpSoPackageVO> result = updatePresalePackDeliveryDate(presaleVOList);
		ServiceResp serviceResp = sPresaleService.update(BeanUtil.buildFrom(presale, SPresaleVO.class));
		if(!serviceResp.isSuccess()) {
			throw new OperationException(serviceResp.getRespCode(),serviceResp.getRespMsg());
		}
		return result;
	}

	/**
	 * Collects an old/new date pair for each presale whose planned delivery date changes, then
	 * hands the pairs to the package service in one call.
	 */
	private List<OpSoPackageVO> updatePresalePackDeliveryDate(List<OpPresaleVO> presaleVOList) {
		List<OpPreSalePlanDyDateModifyVO> modifyVOList = new ArrayList<>();
		for(OpPresaleVO newPresale : presaleVOList) {
			Long presaleId = newPresale.getId();
			SPresaleVO presaleVO = sPresaleService.findById(presaleId);
			Date planedDeliveryDate = newPresale.getPlanedDeliveryDate();
			// A null incoming date means "unchanged". A differing date, such as a stored day 5 and
			// a new day 9, produces the pair (5, 9).
			if(planedDeliveryDate!=null && planedDeliveryDate.compareTo(presaleVO.getPlanedDeliveryDate())!=0) {
				OpPreSalePlanDyDateModifyVO opPreSalePlanDyDateModifyVO = new OpPreSalePlanDyDateModifyVO();
				opPreSalePlanDyDateModifyVO.setPreSaleId(presaleId);
				opPreSalePlanDyDateModifyVO.setPlanedDeliveryDate(presaleVO.getPlanedDeliveryDate());
				opPreSalePlanDyDateModifyVO.setNewPlanedDeliveryDate(planedDeliveryDate);
				modifyVOList.add(opPreSalePlanDyDateModifyVO);
			}
		}
		// Returns null only for an empty input list; a non-empty list with no changed dates still
		// calls the package service with an empty pair list.
		if(presaleVOList.isEmpty()) {
			return null;
		}
		return opSoPackageService.updatePresalePackDeliveryDate(modifyVOList);
	}

    /**
     * Like the single update, package dates are moved before the save, but this version does no
     * overlap check and has no transaction annotation of its own.
     */
    @Override
    public List<OpSoPackageVO> update(List<OpPresaleVO> presaleList) {
    	List<OpSoPackageVO> result = updatePresalePackDeliveryDate(presaleList);
		ServiceResp serviceResp = sPresaleService.update(BeanUtil.buildListFrom(presaleList, SPresaleVO.class));
		if(!serviceResp.isSuccess()) {
			throw new OperationException(serviceResp.getRespCode(),serviceResp.getRespMsg());
		}
        return result;
    }
    
    /**
     * Returns true or throws; false is never returned.
     */
    @Override
    public boolean deleteById(Long id) {
		ServiceResp serviceResp = sPresaleService.deleteById(id);
		if(!serviceResp.isSuccess()) {
			throw new OperationException(serviceResp.getRespCode(),serviceResp.getRespMsg());
		}
		return serviceResp.isSuccess();
	}

	@Override
	public OpPresaleVO findById(Long id) {
		return BeanUtil.buildFrom(sPresaleService.findById(id), OpPresaleVO.class);
	}

	@Override
	public List<OpPresaleVO> findPreSalesByChannelTypesAndIds(List<Integer> channelTypes, List<Long> ids) {
		return BeanUtil.buildListFrom(sPresaleService.findPreSalesByChannelTypesAndIds(channelTypes, ids), OpPresaleVO.class);
	}

	/**
	 * Rejects a presale whose time window overlaps another enabled presale for the same SKU and
	 * channel, using strict comparisons. An enabled presale open from day 1 to day 10 blocks one
	 * from day 5 to day 15, because 1 < 15 and 10 > 5. One from day 10 to day 20 passes, because
	 * 10 > 10 is false.
	 */
	private void validateCanUpdateOrCreate(OpPresaleVO vo) {
		// A null or zero status skips every check, including the quantity check below.
		if(NumberUtil.isNullOrZero(vo.getPresaleStatus())) {
			return;
		}
		OpPresaleExample example = new OpPresaleExample();
		OpPresaleExample.Criteria or = example.or();
		// 手动录入的预售时间
		Date openTime = vo.getOpenTime();
		Date closeTime = vo.getCloseTime();
		Integer channelType = vo.getChannelType();
		// A new record (null or zero id) is compared using the SKU, channel and times exactly as
		// supplied.
		if(NumberUtil.isNullOrZero(vo.getId())) {
			or.andSkuCodeEqualTo(vo.getSkuCode());
			or.andChannelType(channelType);
		} else {
			// For an existing record the SKU always comes from the stored row, and the row itself
			// is excluded so it cannot conflict with itself.
			OpPresaleVO presaleVO = findById(vo.getId());
			or.andSkuCodeEqualTo(presaleVO.getSkuCode());
			or.andIdNotEqualTo(vo.getId());
			if(!NumberUtil.isNullOrZero(vo.getTotalQuantity())) {
				// A total below what has already sold is refused. For example, a total of 5 with 8
				// sold throws OP4201.
				Integer saledQuantity = calPreSaledQuantity(vo.getId());
				if(vo.getTotalQuantity() < saledQuantity) {
					throw new OperationException("OP4201", "预售数量不能小于SKU出售数量");
				}
			}
			// A null channel on the incoming data falls back to the stored channel, so a partial
			// update is still matched against the right channel.
			if(vo.getChannelType() == null && presaleVO.getChannelType() != null) {
				channelType = presaleVO.getChannelType();
			}
			or.andChannelType(channelType);
			// Each missing time is taken from the stored presale.
			if(openTime == null) {
				openTime = presaleVO.getOpenTime();
			}
			if(closeTime == null) {
				closeTime = presaleVO.getCloseTime();
			}
		}
		// Open time must be before the other's close time, and close time after the other's open
		// time. Windows that only touch end-to-start do not count as overlapping.
		or.andOpenTimeLessThan(closeTime);
		or.andCloseTimeGreaterThan(openTime);
		or.andPresaleStatusEqualTo(OpPresale.STATUS_ENABLE);
		List<OpPresale> opPresaleVOs =  opPresaleMapper.selectByExample(example);
		if(CollectionUtils.isNotEmpty(opPresaleVOs)) { // 时间段内存在预售
			throw new OperationException("OP4101", "SKU的预售时间段内已有其它预售！");
		}
	}

	@Override
	public List<Long> findWaitConvertPresaleId() {
		return sPresaleService.findWaitConvertPresaleId();
	}

	@Override
	public List<Long> findWaitAllotPresaleId() {
		return sPresaleService.findWaitAllotPresaleId();
	}

	/**
	 * REQUIRES_NEW makes each package SKU conversion commit or roll back on its own, apart from
	 * the caller's transaction. It occupies as much real stock as allowed and marks the SKU
	 * finished once the occupation equals its quantity. For quantity 10, occupied 4 and usable 3,
	 * it takes min(3, 10-4) = 3, so the total is 7 and the SKU stays waiting. With usable 6, it
	 * takes min(6, 6) = 6, so the total is 10 and the SKU is finished.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public void updatePresaleSkuConvertStatus(OpSoPackageSku pkgSku, String warehouseCode) {
		OpSoPackage sourcePkg = opSoPackageMapper.selectByPrimaryKey(pkgSku.getPackageId());
		// A warehouse mismatch only triggers a notice email. Processing continues using the
		// warehouseCode passed in.
		if(!sourcePkg.getDispatchWarehouseCode().equals(warehouseCode)) {
			sendEmailPresaleSkuConvert("预售产品目标仓与包裹目标仓不一致,pakcageSkuCode:"+pkgSku.getCode());
		}
		// A cancelled unsent package is left untouched, though the mismatch email above may
		// already have gone out.
		if(sourcePkg.getPackageStatus().equals(OpSoPackage.PACKAGE_STATUS_UNSENT_CANCEL)){return;}
		Integer presaleStatus = OpSoPackageSku.PRESALES_STATUS_WAIT;
		Integer anewOccupyQuantity = pkgSku.getQuantity();
		List<SStockReleaseDTO> releaseOccupationDTOList = new ArrayList<>();
		// The package SKU code is both the lookup key for a previous occupation and the reference
		// code of the new one.
		SStockOccupyRecordVO occupyRecordVO = sStockService.getOccupyRecordsByReferenceCode(pkgSku.getCode());
		// An occupation already equal to the SKU quantity means the earlier conversion completed,
		// so only the status is set.
		if(EmptyUtil.isNotEmpty(occupyRecordVO) && occupyRecordVO.getQuantity().equals(pkgSku.getQuantity())) {
			//如果occupyRecordVO不为空，并且占用数量和包裹sku数量一致，说明已经是转换完毕了的；
			OpSoPackageSku updatePkgSku = new OpSoPackageSku();
			updatePkgSku.setId(pkgSku.getId());
			updatePkgSku.setPresaleStatus(OpSoPackageSku.PRESALES_STATUS_FINISHED);
			opSoPackageSkuMapper.updateByPrimaryKeySelective(updatePkgSku);
			return;
		}
		//可用库存可能为零或负数，此时不做转换
		if(pkgSku.getCanUseStock() <= 0) return;
		//如果库存够，直接扣除转换
		if(pkgSku.getCanUseStock() >= pkgSku.getQuantity()) {
			presaleStatus = OpSoPackageSku.PRESALES_STATUS_FINISHED;
			
			//存在相同pkgSKu先释放，再生成新的占用
			if(EmptyUtil.isNotEmpty(occupyRecordVO)) {
				SPresaleReleaseDTO presaleReleaseDTO = buildPresaleReleaseDTO(pkgSku, warehouseCode, occupyRecordVO);
				releaseOccupationDTOList.add(presaleReleaseDTO);
			} 
		// 库存数量不够
		}else {
			if(EmptyUtil.isNotEmpty(occupyRecordVO)) {
				// 实际需要占用的数量： （实际sku数量-已占用预售库存） 与  实际可用数量，取最小值
				int surplusQuantity = Math.subtractExact(pkgSku.getQuantity(), occupyRecordVO.getQuantity());
				int minQuantity = Math.min(pkgSku.getCanUseStock(), surplusQuantity);
				// 不用进行库存占用
				if(minQuantity < 1) {
					return;
				}
				// 本次预占总数量  = 本次应占用预售库存（minQuantity） + 之前已占用预售库存
				anewOccupyQuantity = Math.addExact(minQuantity, occupyRecordVO.getQuantity());
				if(pkgSku.getQuantity().equals(anewOccupyQuantity)) {
					presaleStatus = OpSoPackageSku.PRESALES_STATUS_FINISHED;
				}
				//先释放之前的预售占用
				SPresaleReleaseDTO presaleReleaseDTO = buildPresaleReleaseDTO(pkgSku, warehouseCode, occupyRecordVO);
				releaseOccupationDTOList.add(presaleReleaseDTO);
			}else {
				// No earlier occupation: occupy all usable stock, which is less than the quantity
				// here, so the status stays waiting.
				anewOccupyQuantity = pkgSku.getCanUseStock();
			}
		}
		//更新转换状态
		OpSoPackageSku updatePkgSku = new OpSoPackageSku();
		updatePkgSku.setId(pkgSku.getId());
		updatePkgSku.setPresaleStatus(presaleStatus);
		opSoPackageSkuMapper.updateByPrimaryKeySelective(updatePkgSku);
		// 生成真实占用
		SStockOccupyDTO sStockOccupyDTO = new SStockOccupyDTO();
		sStockOccupyDTO.setReferenceCode(pkgSku.getCode());
		sStockOccupyDTO.setWarehouseCode(warehouseCode);
		sStockOccupyDTO.setSkuCode(pkgSku.getSkuCode());
		sStockOccupyDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
		sStockOccupyDTO.setQuantity(anewOccupyQuantity);
		sStockOccupyDTO.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
		sStockOccupyDTO.setPresaleId(pkgSku.getPresaleId());
		// When an earlier occupation exists, it is released and the new total occupied in one
		// call, so the two are not stacked.
		if(CollectionUtils.isNotEmpty(releaseOccupationDTOList)) {
			ServiceResp<SOccupyAfterReleaseResultVO> releaseResultResp = sStockService.occupyAfterRelease(Collections.singletonList(sStockOccupyDTO), releaseOccupationDTOList);
			if(releaseResultResp.isFailure()) {
				throw new OperationException(releaseResultResp.getRespCode(),releaseResultResp.getRespMsg());
			}
		}else {
			ServiceResp<SOccupyResultVO> serviceResp = sStockService.occupy(sStockOccupyDTO);
			if(serviceResp.isFailure()) {
				throw new OperationException(serviceResp.getRespCode(),serviceResp.getRespMsg());
			}
		}
		// The logged quantity is the package SKU quantity, not the amount actually occupied.
		log.warn("预售转换成功,PresaleId:"+pkgSku.getPresaleId()+",OpPackageSkuId:"+pkgSku.getId()+",WarehouseCode:"+warehouseCode+",SkuCode:"+pkgSku.getSkuCode()+",Quantity:"+pkgSku.getQuantity());
	}

	/**
	 * Releases the full quantity of the earlier occupation record, matching the new total that
	 * replaces it.
	 */
	private SPresaleReleaseDTO buildPresaleReleaseDTO(OpSoPackageSku pkgSku, String warehouseCode,
			SStockOccupyRecordVO occupyRecordVO) {
		SPresaleReleaseDTO presaleReleaseDTO = new SPresaleReleaseDTO();
		presaleReleaseDTO.setPresaleReleaseQuantity(occupyRecordVO.getQuantity());
		presaleReleaseDTO.setReferenceCode(pkgSku.getCode());
		presaleReleaseDTO.setPresaleSkuCode(pkgSku.getSkuCode());
		presaleReleaseDTO.setPresaleId(pkgSku.getPresaleId());
		presaleReleaseDTO.setPresaleWarehouseCode(warehouseCode);
		presaleReleaseDTO.setOccupyType(SStockOccupyTypeEnum.SALES_OUT);
		presaleReleaseDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
		return presaleReleaseDTO;
	}

	@Override
	public OpPresaleSaleInvVO findCanUseQttBySkuCode(String skuCode, Integer channelType) {
		return BeanUtil.buildFrom(sPresaleService.findCanUseQttBySkuCode(skuCode, channelType), OpPresaleSaleInvVO.class);
	}


	/**
	 * Makes one remote call per SKU code. A duplicate code overwrites the same map key, and a null
	 * or empty list returns an empty map.
	 */
	@Override
	public Map<String, OpPresaleSaleInvVO> findCanUseQttBySkuCodes(List<String> skuCodeList, Integer channelType) {
		if(EmptyUtil.isEmpty(skuCodeList)) {
			return new HashMap<>();
		}
		Map<String, OpPresaleSaleInvVO> result = new HashMap<>();
		for(String skuCode: skuCodeList ) {
			result.put(skuCode, findCanUseQttBySkuCode(skuCode, channelType));
		}
		return result;
	}

    /**
     * Throws OP4001 when the presale is not found. The result carries only the SKU code, the total
     * and the sold count.
     */
    @Override
    public OpPresaleSaleInvVO findCanUseQttByPresaleId(Long presaleId) {
        
        OpPresaleVO opPresaleVO = this.findById(presaleId);
        if(opPresaleVO==null) {
            throw new OperationException("OP4001" ,"预售不存在:"+presaleId);
        }
        
        OpPresaleSaleInvVO opPresaleSaleInvVO = new OpPresaleSaleInvVO();
        opPresaleSaleInvVO.setSkuCode(opPresaleVO.getSkuCode());
        opPresaleSaleInvVO.setTotalQuantity(opPresaleVO.getTotalQuantity());
        // 计算已售数量
        int saledQuantity = this.calPreSaledQuantity(opPresaleVO.getId());
        opPresaleSaleInvVO.setSaledQuantity(saledQuantity);
        return opPresaleSaleInvVO;
    }
	
	/**
     * 获取指定预售已转换数量
     * 
     * @param presaleId
     * @return
     */
	@Override
	public Integer calPreConvertedQuantity(Long presaleId) {
		Integer integer = sPresaleService.calPreConvertedQuantity(presaleId);
		return integer;
	}
	/**
     * 获取总共有效预售已售数量
     * 
     * @param skuCode
     * @return
     */
	public Integer calTotalPreSaledQuantity(String skuCode) {
		return sPresaleService.calTotalPreSaledQuantity(skuCode);
	}

	/**
     * 获取指定SKU、渠道已转换数量
     * 
     * @param skuCode
     * @param channelType
     * @return
     */
	public Integer calTotalPreConvertedQuantity(String skuCode, Integer channelType) {
		return sPresaleService.calTotalPreConvertedQuantity(skuCode, channelType);
	}

	/**
	 * 获取已经发货数量
	 */
	@Override
	public int calDeliveriedQuantity(Long presaleId) {
		return sPresaleService.calDeliveriedQuantity(presaleId);
	}

	/**
	 * Sold count read from the database; used by the overlap check and by allotInv.
	 */
	@Override
	public Integer calPreSaledQuantity(Long presaleId) {
	    return sPresaleService.calPreSaledQuantityByDB(presaleId);
	}

	@Override
	public OpPresaleVO findAvaliableBySkuCode(String skuCode, Boolean isOffline) {
		return BeanUtil.buildFrom(sPresaleService.findAvaliableBySkuCode(skuCode,isOffline), OpPresaleVO.class);
	}

	/**
	 * A null or empty answer from the stock service yields an empty map rather than null.
	 */
	@Override
	public Map<String, OpPresaleVO> findAvaliableBySkuCodes(List<String> skuCodeList, Boolean isOffline) {
		Map<String,SPresaleVO> map = sPresaleService.findAvaliableBySkuCodes(skuCodeList,isOffline);
		Map<String, OpPresaleVO> resultMap = new HashMap<>();
		if (EmptyUtil.isNotEmpty(map)) {
			for (Map.Entry<String, SPresaleVO> entry : map.entrySet()) {
				resultMap.put(entry.getKey(), BeanUtil.buildFrom(entry.getValue(), OpPresaleVO.class));
			}
		}
		return resultMap;
	}

	@Override
	public Map<Long, Date> findPlanedDeliveryDateBySpvIds(List<Long> spvIds) {
		return sPresaleService.findPlanedDeliveryDateBySpvIds(spvIds);
	}


	@Override
	public List<OpPresaleSaleInvVO> calAvaliableQuantityAndSaledQuantity() {
		return BeanUtil.buildListFrom(sPresaleService.calAvaliableQuantityAndSaledQuantity(), OpPresaleSaleInvVO.class);
	}

	@Override
	public List<OpPresaleVO> findByCond(OpPresaleCond cond) {
		List<SPresaleVO> sPresaleVOs = sPresaleService.findByCond(BeanUtil.buildFrom(cond, SStockPresaleQueryDTO.class));
		return BeanUtil.buildListFrom(sPresaleVOs, OpPresaleVO.class);
	}

	@Override
	public List<OpPresaleVO> findPresaleByCondOrderByCreateTimeDesc(OpPresaleCond cond) {
		List<SPresaleVO> sPresaleVOs = sPresaleService.findByCondOrderByCreateTimeDesc(BeanUtil.buildFrom(cond, SStockPresaleQueryDTO.class));
		return BeanUtil.buildListFrom(sPresaleVOs, OpPresaleVO.class);
	}

	/**
	 * Converts a 1-based page number into a row offset. Page 3 of 20 rows gives (3-1)*20 = 40; a
	 * page of 0 or below gives 0.
	 */
	public int getPageStart(Integer currpage, Integer pagenum) {
		return currpage > 0 ? (currpage - 1) * pagenum : 0;
	}

	@Override
	public List<OpPresaleVO> findWaitAuditPreSales() {
		return BeanUtil.buildListFrom(sPresaleService.findWaitAuditPreSales(), OpPresaleVO.class);
	}

	@Override
	public List<OpPresaleVO> findByCondForCorn(OpPresaleCond cond) {
		return BeanUtil.buildListFrom(sPresaleService.findByCondForCorn(BeanUtil.buildFrom(cond, SStockPresaleQueryDTO.class)), OpPresaleVO.class);
	}

	 /**
	  * Returns the ids reported by the stock service.
	  */
	 @Override
	    public List<Long> closeOutDatePresale() {
	        return sPresaleService.closeOutDatePresale();
	    }
    
	 /**
     * 发送邮件
     * @param address
     * @param subject
     * @param content
     */
    private void sendEmail(String[] address,String subject,String content) {
		// 发送邮件
		EmailVO emailVO = new EmailVO();
		emailVO.setToAddressList(Arrays.asList(address));
		emailVO.setSubject(subject.toString());
		emailVO.setContent(content.toString());
		if (CollectionUtils.isNotEmpty(emailVO.getToAddressList())) {
			emailSendService.send(emailVO);
		}
    }
    
    /**
     * 发送邮件
     * @param subject
     */
    private void sendEmailPresaleSkuConvert(String subject) {
    	CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("notify.email.presaleSkuConvert");
		String[] address = commGlobalConfig.getConfigValue().split(",");
    	sendEmail(address,subject,subject);
    }
    
    
    class AllotInvLock {
        
    }
    
    /**
     * Checks that the three warehouses can move stock between one another, takes the lock, and
     * returns early when unpaid orders exist or a restricted SKU's presale is not first in line.
     * It then plans up to three transfers: channel→presale, dispatching→presale and
     * dispatching→channel. It always returns true unless it throws.
     */
    @Override
    @Transactional
    public Boolean allotInv(Long presaleId) throws Exception {
        // A single lock key is shared by all presales, so only one allotment runs at a time,
        // whichever presale it is for. Once taken, the finally block releases it on every exit path.
        String lockKey = "lock:wmsOp:allotInv";
        boolean locked = false;
        try {
            AllotLog alog = new AllotLog();
            // The warehouse group check runs before the lock is taken, so failing it never leaves
            // a lock to release.
            if(!sWhInfoService.isWarehouseInSameWarehouseGroup(WH_YDL_DISPATCHING, WH_YDL_BEAST) ||
                    !sWhInfoService.isWarehouseInSameWarehouseGroup(WH_YDL_DISPATCHING, WH_YDL_PRESALE) ||
                    !sWhInfoService.isWarehouseInSameWarehouseGroup(WH_YDL_BEAST, WH_YDL_PRESALE)) {
                throw new OperationException("OP0004", "所有逻辑仓必须都满足库间移动条件");
            }
            // The lock expires after 3 minutes. A caller that cannot get it fails at once with
            // OP0004 instead of waiting.
            Boolean getLock = redisDistributLock.tryLock(lockKey, 3L, TimeUnit.MINUTES);
            if(!getLock){
                log.info("获取锁失败 "+lockKey);
                throw new OperationException("OP0004", "请稍后重试!");
            }
            // The flag is set only after a successful tryLock, so the finally block never releases
            // a lock held by another run.
            locked = true;
            
            OpPresaleVO opPresaleVO = this.findById(presaleId);
            alog.info("【预售调拨】处理开始，预售ID：{}，SKU CODE：{}， 描述：{}", presaleId, opPresaleVO.getSkuCode(), opPresaleVO.getPresaleDesc());
            // Unpaid orders postpone allotment; returning true lets a later run retry.
            Integer	existUnPayed = opPresaleMapper.existUnpayedPresalesOrder(presaleId);
            if(existUnPayed > 0) {
                // 存在未付款订单， 退出调拨
                alog.info("【预售调拨】存在未付款订单，调拨结束，等待下次调拨");
                return true;
            }
            
            String skuCode = opPresaleVO.getSkuCode();
            // When this SKU is in the comma-separated config list, only the first presale the
            // query returns may allot. The query matches same SKU and channel, disabled status,
            // allotted not equal to total, and delivery due by today. A missing config entry means
            // no restriction.
            CommGlobalConfigVO commGlobalConfig = commGlobalConfigService.findConfigByKey("preSaleAllotLimitSkus");
            if(commGlobalConfig != null) {
                String[] limitSkuCodes = commGlobalConfig.getConfigValue().split(",");
                List<String> limitSkuCodeList = Lists.newArrayList(limitSkuCodes);
                if(limitSkuCodeList.contains(skuCode)) {
                    SStockPresaleQueryDTO cond = new SStockPresaleQueryDTO();
                    cond.setPresaleStatus(OpPresale.STATUS_DISABLED);
                    cond.setAllotedEqualsTotal(false);
                    cond.setCascade(false);
                    cond.setSkuCode(skuCode);
                    cond.setCurrpage(-1);
                    cond.setChannelType(opPresaleVO.getChannelType());
                    cond.setPlanedDeliveryDateTo(DateUtil.parse(DateUtil.getCurrDate_YYYY_MM_DD(), "yyyy-MM-dd"));
                    List<SPresaleVO> sPresaleVOList = sPresaleService.findByCond(cond);
                    if(sPresaleVOList != null && sPresaleVOList.size() > 0) {
                        // 针对指定SKU，只有查询结果中的第一条预售可以参与调拨
                        if(!presaleId.equals(sPresaleVOList.get(0).getId())) {
                            alog.info("【预售调拨】当前预售不是该SKU在该渠道下的第一个预售, 不能调拨！: {}", presaleId);
                            return true;
                        }
                    }
                }
            }
            
            // Sold, delivered and converted counts are re-read from the database rather than taken
            // from the loaded record.
            opPresaleVO.setSaledQuantity(this.calPreSaledQuantity(presaleId));
            
            opPresaleVO.setDeliveriedQuantity(this.calDeliveriedQuantity(presaleId));
            opPresaleVO.setConvertedQuantity(this.calPreConvertedQuantity(presaleId));
            List<WhAllotRcdVO> whAllotRcds = new ArrayList<>();
            // 总量
            Integer totalQuantity = opPresaleVO.getTotalQuantity();
            // 销售数量
            Integer saledQuantity = opPresaleVO.getSaledQuantity() ;
            // 已转换数量          
            Integer convertedQuantity = opPresaleVO.getConvertedQuantity();
            // 未转换数量 = 已售数量 - 已转换数量
            Integer waitConvertQuantity = saledQuantity - convertedQuantity;
            // 已分配数量
            Integer allotedQuantity = opPresaleVO.getAllotedQuantity();
            WhInvVO canUseQttByWhDispathing = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(skuCode, WH_YDL_DISPATCHING);
            WhInvVO canUseQttByWhPresale = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(skuCode, WH_YDL_PRESALE);
            
            Integer totalSaledQuantity = this.calTotalPreSaledQuantity(skuCode);
            Integer totalConvertedQuantity = this.calTotalPreConvertedQuantity(skuCode, opPresaleVO.getChannelType());
            
            // 总共需要调拨的数量
            Integer totalNeedAllotNum = totalSaledQuantity - totalConvertedQuantity - canUseQttByWhPresale.getCanUseInv();
            
            // 当前预售实际需要调拨的数量
            Integer needAllotNum = Math.min(waitConvertQuantity, totalNeedAllotNum);
            
            Integer dispathingNum = canUseQttByWhDispathing.getCanUseInv() ;
            
            alog.info("【预售调拨】==========================调拨开始==========================");
            
            WhInvVO canUserQttByWhOnline = null;
            boolean canAllotOnlineToPresale = false;
            boolean canAllotGoodToPresale = false;
            // Only the official-site channel enables the two transfers into the presale warehouse.
            // Every listed channel, however, gets a channel warehouse for the dispatching→channel
            // top-up.
            if(opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_BEAST) {
                alog.info("【预售调拨】预售渠道：官网， 线上仓：官网销售总仓");
                canAllotOnlineToPresale = true;
                canAllotGoodToPresale = true;
                canUserQttByWhOnline = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(skuCode, WH_YDL_BEAST);
            } else if(opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_THIRDPARTY) {
                alog.info("【预售调拨】预售渠道：第三方，线上仓：线上销售总仓");
                canUserQttByWhOnline = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(skuCode, WH_YDL_THIRDPARTY);
            } else if(opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_TMALL) {
                alog.info("【预售调拨】预售渠道：天猫，线上仓：线上销售总仓");
                canUserQttByWhOnline = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(skuCode, WH_YDL_TMALL);
            } else if(opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_JD) {
                alog.info("【预售调拨】预售渠道：京东，线上仓：京东渠道销售仓");
                canUserQttByWhOnline = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(skuCode, WH_YDL_JD);
            } else if(opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_TMALL_JIAFANG) {
                alog.info("【预售调拨】预售渠道：天猫家纺，线上仓：天猫家纺店渠道销售仓");
                canUserQttByWhOnline = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(skuCode, WH_YDL_TMALL_JIAFANG);
            } else if(opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_OFFLINE) {
                alog.info("【预售调拨】预售渠道：线下渠道，线下仓：线下渠道销售总仓");
                canUserQttByWhOnline = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(skuCode, WH_YDL_OFFLINE);
            }else if(opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_TMALL_HOME) {
                alog.info("【预售调拨】预售渠道：天猫Home，线上仓：天猫Home店渠道销售仓");
                canUserQttByWhOnline = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(skuCode, WH_YDL_TMALL_HOME);
            } else if(opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_JD_HOME) {
                alog.info("【预售调拨】预售渠道：京东Home，线上仓：京东Home店渠道销售仓");
                canUserQttByWhOnline = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(skuCode, WH_YDL_JD_HOME);
            } else if(opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_TMALL_NAKED) {
                alog.info("【预售调拨】预售渠道：天猫Naked，线上仓：天猫Naked店渠道销售仓");
                canUserQttByWhOnline = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(skuCode, "WH000680110680");
            } else if(opPresaleVO.getChannelType() == OpPresaleVO.CHANNEL_TYPE_TMALL_LITTLEB) {
                alog.info("【预售调拨】预售渠道：天猫LittleB，线上仓：天猫LittleB店渠道销售仓");
                canUserQttByWhOnline = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(skuCode, "WH000683910683");
            }
            
            
            boolean hasAlloted = false;
            alog.info("【预售调拨】预售总数: {}, ", totalQuantity);
            alog.info("【预售调拨】良品仓: {}, ", dispathingNum);
            alog.info("【预售调拨】线上仓: {}, ", canUserQttByWhOnline.getCanUseInv());
            alog.info("【预售调拨】预售仓: {}, ", canUseQttByWhPresale.getCanUseInv());
            alog.info("【预售调拨】已转换: {}, ", convertedQuantity);
            alog.info("【预售调拨】未转换: {}, ", waitConvertQuantity);
            alog.info("【预售调拨】已分配: {}, ", allotedQuantity);
            alog.info("【预售调拨】已售数: {}, ", saledQuantity);
            alog.info("【预售调拨】已售总数: {}, ", totalSaledQuantity);
            alog.info("【预售调拨】已转换总数: {}, ", totalConvertedQuantity);
            alog.info("【预售调拨】总共需要转移的数量: {}, ", totalNeedAllotNum);
            alog.info("【预售调拨】当前预售实际需要转移的数量: {}, ", needAllotNum);
            
            Integer rollBackAllotedQuantity = 0;
            // Online stock goes first, capped by the need. Dispatching stock then covers the
            // remainder, and only this second transfer adds to the allotted count. With a need of
            // 10, 6 online and 20 dispatching: 6 move online→presale, 4 move dispatching→presale,
            // allotted rises by 4 and 16 dispatching stock remain.
            if(totalNeedAllotNum > 0 && needAllotNum > 0) {
                Integer allotNumber = Math.min(needAllotNum, canUserQttByWhOnline.getCanUseInv());
                if(canUserQttByWhOnline.getCanUseInv() > 0 && canAllotOnlineToPresale) {
                    hasAlloted = true;
                    alog.info("【预售调拨】调拨(线上仓 -> 预售仓) 数量：{}", allotNumber);
                    WhAllotRcdVO whAllotRcd = this.buildWhAllotRcd(canUserQttByWhOnline.getWarehouseCode(), WH_YDL_PRESALE, skuCode, allotNumber);
                    whAllotRcds.add(whAllotRcd);
                    needAllotNum = needAllotNum - allotNumber;
                    
                }
                // Reads the queried dispatching stock. dispathingNum still equals it at this
                // point, because only the step below reduces it.
                allotNumber = Math.min(needAllotNum, canUseQttByWhDispathing.getCanUseInv());
                
                if(allotNumber > 0 && dispathingNum > 0 && canAllotGoodToPresale) {
                    hasAlloted = true;
                    alog.info("【预售调拨】调拨(良品仓 -> 预售仓) 数量：{}", allotNumber);
                    WhAllotRcdVO whAllotRcd = this.buildWhAllotRcd(WH_YDL_DISPATCHING, WH_YDL_PRESALE, skuCode, allotNumber);
                    whAllotRcds.add(whAllotRcd);
                    allotedQuantity = allotedQuantity + allotNumber;
                    alog.info("【预售调拨】良品仓给预售仓调拨后已分配数：{}", allotedQuantity);
                    // Allotted counts are saved immediately, before any transfer record exists.
                    // rollBackAllotedQuantity keeps their sum so a failed submission can reverse
                    // it.
                    this.updateAllotedQuantity(presaleId, allotNumber);
                    rollBackAllotedQuantity = rollBackAllotedQuantity + allotNumber;
                    dispathingNum = dispathingNum - allotNumber;
                }
            }
            
            // Tops up the channel warehouse from dispatching stock until the allotted count
            // reaches the presale total. Continuing the example with a total of 30 and 4 allotted,
            // min(16, 26) = 16 moves and allotted becomes 20.
            if((totalQuantity > allotedQuantity)  && dispathingNum > 0) {
                hasAlloted = true;
                Integer allotNumber = Math.min(dispathingNum, totalQuantity - allotedQuantity);
                
                alog.info("【预售调拨】调拨(良品仓 -> 线上仓) 数量：{}", allotNumber);
                
                WhAllotRcdVO whAllotRcd = this.buildWhAllotRcd(WH_YDL_DISPATCHING, canUserQttByWhOnline.getWarehouseCode(), skuCode, allotNumber);
                whAllotRcds.add(whAllotRcd);
                allotedQuantity = allotedQuantity + allotNumber;
                this.updateAllotedQuantity(presaleId, allotNumber);
                rollBackAllotedQuantity = rollBackAllotedQuantity + allotNumber;
                needAllotNum = needAllotNum - allotNumber;
            }
            
            // All transfers are submitted together. On failure the saved allotted increments are
            // subtracted back and a notice email is sent. The exception is swallowed, so the
            // method still returns true.
            if(CollectionUtils.isNotEmpty(whAllotRcds)) {
                try {
                    sWhAllotService.createAllotRcds(whAllotRcds);
                } catch(Exception e) {
                    log.error("预售调拨失败：{}", presaleId);
                    this.updateAllotedQuantity(presaleId, -rollBackAllotedQuantity);
                    this.sendEmail(opPresaleVO);
                }
            }
            alog.info("【预售调拨】调拨结束, 预售总数：{}, 已售数：{}, 已分配数：{}", totalQuantity, saledQuantity, allotedQuantity);
            alog.info("------------------------------------------------------------------------");
            // Buffered log lines reach the real logger only when a transfer was planned; otherwise
            // they are dropped with the AllotLog object, as they are on every early return.
            if(hasAlloted) {
                
                // 发生了调拨， 打印日志
                alog.info("【预售调拨】{}发生调拨 SKU: {} ", opPresaleVO.getId(), skuCode);
                alog.log();
            }
            return true;
        }catch(Exception e) {
            throw e;
        }finally {
            // Releases the shared lock on normal return, early return and exception alike.
            if(locked) {
                redisDistributLock.unLock(lockKey);
            }
        }
        
    }
    
    /**
     * Builds an HTML table with one row describing the presale and sends it to a fixed recipient
     * list. Any exception is printed and swallowed, so the rollback path in allotInv is not
     * interrupted. A channel missing from the name map shows as "null".
     */
    private void sendEmail(OpPresaleVO presaleVO) {
        try {
            StringBuilder subject = new StringBuilder("");
            subject.append("预售分货异常");
            StringBuilder emailContent = new StringBuilder("");
            emailContent.append("<html><style>#table-5 thead th {background-color: rgb(156, 186, 95);color: #fff;border-bottom-width: 0;}");
            emailContent.append("#table-5 td {color: #000;}");
            emailContent.append("#table-5 tr, #table-5 th {border-width: 1px;border-style: solid;border-color: rgb(156, 186, 95);}");
            emailContent.append("#table-5 td, #table-5 th {padding: 5px 10px;font-size: 12px;font-family: Verdana;font-weight: bold;}</style>");
            emailContent.append("<table id='table-5'><thead><th>预售ID</th><th>预售SKU</th><th>预售渠道</th><th>预售数量</th><th>预计发货日期</th></thead>");
            emailContent.append("<tbody>");
            emailContent.append("<tr>");
           
            emailContent.append("<td>" + presaleVO.getId() + "</td>");
            emailContent.append("<td>" + presaleVO.getSkuCode() + "</td>");
            emailContent.append("<td>" + Constants.preSalesChannelNameMap.get(presaleVO.getChannelType()) + "</td>");
            emailContent.append("<td>" + presaleVO.getTotalQuantity() + "</td>");
            emailContent.append("<td>" + DateUtil.format(presaleVO.getPlanedDeliveryDate(), "yyyy-MM-dd") + "</td>");
            emailContent.append("</tr>");
            emailContent.append("</tbody></table></html>");
            EmailVO emailVO = new EmailVO();
            String[] toNotifyUsers = { "ops.one@notify.example", "ops.two@notify.example", "ops.three@notify.example" };
            emailVO.setToAddressList(Arrays.asList(toNotifyUsers));
            emailVO.setSubject(subject.toString());
            emailVO.setContent(emailContent.toString());
            if (CollectionUtils.isNotEmpty(emailVO.getToAddressList())) {
                emailSendService.send(emailVO); 
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    
    /**
     * Buffers log format strings and their arguments, paired by index. log() replays them through
     * the outer SLF4J logger at info level, then clears both lists so the buffer can be reused. It
     * is an inner class so it can reach the outer logger.
     */
    private class AllotLog {

        private List<String>  fmtList = new ArrayList<>();
        private List<Object[]> argsList = new ArrayList<>();
        
        public void info(String fmt, Object... args) {
            fmtList.add(fmt);
            argsList.add(args);
        }
        
        public void log() {
            for(int i = 0; i < fmtList.size(); i ++) {
                String fmt = fmtList.get(i);
                Object[] ars = argsList.get(i);
                log.info(fmt, ars);
            }
            fmtList.clear();
            argsList.clear();
        }
        
    }
    
    /**
     * Builds one normal-type transfer record with a single SKU line, created by user id 1 and
     * carrying a fixed remark.
     */
    private WhAllotRcdVO buildWhAllotRcd(String sourceCode,String targetWhCode, String skuCode,Integer quantity) {
        WhAllotRcdVO whAllotRcd = new WhAllotRcdVO();
        whAllotRcd.setAllotType(WhAllotRcdVO.TYPE_NORMAL);
        whAllotRcd.setSourceWarehouseCode(sourceCode);
        whAllotRcd.setCreateUserId(1);
        whAllotRcd.setTargetWarehouseCode(targetWhCode);
        whAllotRcd.setRemark("预售SKU库间自动调拨");
        List<WhAllotRcdSku> whAllotRcdSkus = new ArrayList<>();
        WhAllotRcdSku whAllotRcdSku = new WhAllotRcdSku();
        whAllotRcdSku.setSkuCode(skuCode);
        whAllotRcdSku.setQuantity(quantity);
        whAllotRcdSkus.add(whAllotRcdSku);
        whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkus);
        return whAllotRcd;
    }
    
    
    /**
     * Sends a notice saying the SKU's presale was closed after its stock arrived, to recipients
     * from the notify.email.presaleAutoAllotInv config value, then logs whether sending succeeded.
     */
    private void sendEmailByAllotInv(Long presaleId){
    	OpPresaleVO opPresaleVO = this.findById(presaleId);
		StringBuilder sb = new StringBuilder("");
		sb.append("SKU ");
		sb.append(opPresaleVO.getSkuCode());
		sb.append(" 预售已被自动关闭,线上预售仓该SKU库存已自动调拨到位。");
		// 发送邮件
		EmailVO emailVO = new EmailVO();
		emailVO.setToAddressList(Arrays.asList(commGlobalConfigService.findConfigByKey("notify.email.presaleAutoAllotInv").getConfigValue().split(",")));
		emailVO.setSubject(sb.toString());
		emailVO.setContent(sb.toString());
		boolean tf = emailSendService.send(emailVO);
		log.info(sb.toString()+"发送: "+tf);
    }

    /**
     * Sends only an id and a disabled status through update(). With no delivery date set, the
     * package date step finds nothing to change.
     */
    private void closePresale(Long presaleId) {
    	OpPresaleVO vo = new OpPresaleVO();
    	vo.setId(presaleId);
    	vo.setPresaleStatus(OpPresale.STATUS_DISABLED);
    	this.update(vo);
    }

	/**
	 * Adds addNumber to the stored allotted count. allotInv passes a negative value to undo its
	 * increments.
	 */
	@Override
	public int updateAllotedQuantity(long presaleId, int addNumber) {
		return sPresaleService.updateAllotedQuantity(presaleId, addNumber);
	}

	@Override
	public List<PreSaleEmailVO> findPreSaleInfoOnLine() {
		return BeanUtil.buildListFrom(sPresaleService.findPreSaleInfoOnLine(), PreSaleEmailVO.class);
	}


	@Override
	public List<AbnormalCommodityEmailVO> findAbnormalCommodity(String packageCode, Long poPlanLineId) {
		return opPresaleMapper.findAbnormalCommodity(packageCode, poPlanLineId);
	}

	@Override
	public List<AbnormalCommodityEmailVO> findInvExceptionSku(String packageCode) {
		List<AbnormalCommodityEmailVO> abnormalCommodityEmailVOs = opPresaleMapper.findInvExceptionSku(packageCode);
		return abnormalCommodityEmailVOs;
	}

	@Override
	public List<AbnormalCommodityEmailVO> findPjPreSaleEmail(String packageCode,String code) {
		return opPresaleMapper.findPjPreSaleEmail(packageCode,code);
	}

	@Override
	public List<PreSaleEmailVO> findPreSaleInfoLine() {
		return BeanUtil.buildListFrom(sPresaleService.findPreSaleInfoLine(), PreSaleEmailVO.class);
	}

	/**
	 * Walks the presales that findToConvergence returns. Expired ones get status 0; otherwise, a
	 * presale whose channel warehouse has no usable stock gets status 1 with effective and open
	 * time set to now. Rows are written straight through the mapper. Third-party sync errors are
	 * logged, not rethrown, so one failure does not stop the loop.
	 */
	@Override
	public void automaticConvergence(Long presaleId) {
		List<OpPresaleVO> preSaleList = this.findToConvergence();
		if (EmptyUtil.isNotEmpty(preSaleList)) {
			String warehouseCode = "";
			Date closeTime = null;
			List<Long> presaleIds = new ArrayList<Long>();
			for (OpPresaleVO opPresale : preSaleList) {
				// Unboxes the channel type into an int for the switch.
				int channelType = opPresale.getChannelType();
				String skuCode = opPresale.getSkuCode();
				closeTime = opPresale.getCloseTime();
				warehouseCode = "";
				// Channel types without a case leave warehouseCode empty. Those presales can still
				// be disabled by expiry but are never enabled here.
				switch (channelType) {
					case 0:
						warehouseCode = WH_YDL_BEAST;
						break;
					case 10:
						warehouseCode = WH_YDL_THIRDPARTY;
						break;
					case 11:
						warehouseCode = WH_YDL_JD;
						break;
					case 13:
						warehouseCode = WH_YDL_OFFLINE;
						break;
					case 14:
						warehouseCode = WH_YDL_TMALL_HOME;
						break;
					case 15:
						warehouseCode = WH_YDL_JD_HOME;
						break;
					case 16://天猫Naked仓库
						warehouseCode = "WH000680110680";
						break;
					case 17://天猫LittleB仓库
						warehouseCode = "WH000683910683";
						break;
					default:
						log.info("automaticConvergence-channelType:{}",channelType);
						break;
				}

				// Stock is queried even for an empty warehouse code, but the result is only read
				// when the code is non-empty.
				WhInvVO whInvVO = whStockService.findCanUseQttBySkuCodeAndWarehouseCode(skuCode,warehouseCode);
				log.info("automaticConvergence-opPresale:{}", JSON.toJSON(opPresale));
				// Expiry is tested first, so an expired presale is disabled even when its
				// warehouse is also empty.
				if (closeTime != null &&  closeTime.before(new Date())) {
					/**预售已过期则禁用，同步三方库存时数量置为0**/
					opPresale.setPresaleStatus(0);
					OpPresale preSale = BeanUtil.buildFrom(opPresale, OpPresale.class);
					opPresaleMapper.updateByPrimaryKeySelective(preSale);

					// Only presales flagged with synThirdParty 1 push a zero quantity to the
					// third-party channel.
					if (opPresale.getSynThirdParty() != null && opPresale.getSynThirdParty() == 1) {
						try {
							ThirdpartyGoodsQuantityRequest request = new ThirdpartyGoodsQuantityRequest();
							request.setChannelCode(Constants.getThirdPartChannelCodeByChannelType(opPresale.getChannelType()));
							request.setSkuId(opPresale.getThirdPartySkuId());
							request.setGoodsId(opPresale.getThirdPartyGoodsId());
							request.setSkuCode(opPresale.getSkuCode());
							request.setSyncType(1l);
							request.setQuantity(0);
							sWhThirdPartyService.syncCommodityStocks(request);
						} catch (Exception e) {
							log.error("预售自禁用，同步第三方库存syncThirdpartyGoodsStocks error:{}",e);
						}
					}
				} else if (!"".equals(warehouseCode) && whInvVO.getCanUseInv() <= 0) {
					opPresale.setPresaleStatus(1);
					opPresale.setEffectiveTime(new Date());
					opPresale.setOpenTime(opPresale.getEffectiveTime());
					OpPresale preSale = BeanUtil.buildFrom(opPresale, OpPresale.class);
					opPresaleMapper.updateByPrimaryKeySelective(preSale);
					presaleIds.add(opPresale.getId());
					log.info("预售同步三方库存");

					//启用后将预售数量同步到三方库存
					if (opPresale.getSynThirdParty() != null && opPresale.getSynThirdParty() == 1) {
						try {
							ThirdpartyGoodsQuantityRequest request = new ThirdpartyGoodsQuantityRequest();
							request.setChannelCode(Constants.getThirdPartChannelCodeByChannelType(opPresale.getChannelType()));
							request.setSkuId(opPresale.getThirdPartySkuId());
							request.setGoodsId(opPresale.getThirdPartyGoodsId());
							request.setSkuCode(opPresale.getSkuCode());
							request.setSyncType(1l);
							// The full presale total, not any sold-based remainder, is pushed as
							// the third-party quantity.
							request.setQuantity(opPresale.getTotalQuantity());
							log.info("预售自动启用开始，request:{}",JSON.toJSON(request));
							ThirdpartyGoodsQuantityResponse response= sWhThirdPartyService.syncCommodityStocks(request);
							log.info("预售自动启用结束,response:{}",JSON.toJSON(response));
						} catch (Exception e) {
							log.error("预售自动启用，同步第三方库存，syncThirdpartyGoodsStocks error:{}",e);
						}
					}
				}
			}
			// Refreshes the cache only for presales enabled in this pass; disabled ones are not in
			// the list. The call is made even when the list is empty.
			sPresaleService.refreshPresaleCache(presaleIds);
		}
	}

	@Override
	public List<OpPresaleVO> findToConvergence() {
		return BeanUtil.buildListFrom(sPresaleService.findToConvergence(), OpPresaleVO.class);
	}

    /**
     * Passes the channel type to the stock service's findAvaliableBySkuCode, not the Boolean
     * isOffline form used above.
     */
    @Override
    public OpPresaleVO findBySkuAndChannel(String skuCode, Integer channelType) {
        return BeanUtil.buildFrom(sPresaleService.findAvaliableBySkuCode(skuCode, channelType), OpPresaleVO.class);
    }
    
    @Override
    public List<SPresaleInstallVO> findOpPresaleInstallByParams(SPresaleInstallQueryDTO queryCond) {
        return sPresaleService.findOpPresaleInstallByParams(queryCond);
    }
    
    /**
     * Inserts when the id is null; otherwise it updates the row through the mapper's non-selective
     * updateByPrimaryKey. The createId and createName arguments are not passed on.
     */
    @Override
    public Integer createOrUpdatePreInstall(OpPresaleInstall install, Long createId,
    		String createName) {
    	if (install.getId() == null ) {
			opPresaleInstallMapper.insert(install);
		} else {
			opPresaleInstallMapper.updateByPrimaryKey(install);
		} 
    	return install.getId();
    }

}
