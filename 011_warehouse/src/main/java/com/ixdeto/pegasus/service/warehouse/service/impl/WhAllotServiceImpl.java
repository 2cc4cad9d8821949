package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.validation.Validation;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.warehouse.cond.PhyWhStockCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhAllotCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhCommandCond;
import com.ixdeto.pegasus.service.warehouse.dao.TmallStockLogMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhAllotDiffDetailMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhAllotRcdMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhAllotRcdSkuMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhPreAllotRcdMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhPreAllotRcdSkuMapper;
import com.ixdeto.pegasus.service.warehouse.dao.custom.WhAllotDiffDetailCustomMapper;
import com.ixdeto.pegasus.service.warehouse.enums.WarehouseCommodityStatusEnum;
import com.ixdeto.pegasus.service.warehouse.enums.WhAllotTypeEnum;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.TmallStockLog;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotDiffDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotDiffDetailExample;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdExample;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcdSkuExample;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhPreAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhPreAllotRcdExample;
import com.ixdeto.pegasus.service.warehouse.model.WhPreAllotRcdSku;
import com.ixdeto.pegasus.service.warehouse.model.WhPreAllotRcdSkuExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.service.WhAllotService;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhJitPackageSkuReferenceService;
import com.ixdeto.pegasus.service.warehouse.service.WhWarehouseGroupService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectAllotPackageService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuBarcodeService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.vo.PhyWhStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotDiffDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotDiffSendMessageVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotPackageInBoundSkuDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotPackageInBoundVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhJitPackageSkuReferenceVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPreAllotRcdDownloadVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPreAllotRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseGroupVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectAllotPackageDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectAllotPackageVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuBarcodeVO;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.CodeGenerator;
import com.ixdeto.pegasus.util.comm.Constants;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.pegasus.util.vo.JdStockSyncResult;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.service.SWhCommandService;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.stock.vo.SWhCommandVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * service of whAllotRcd
 *
 */
@Service("whAllotService")
public class WhAllotServiceImpl implements WhAllotService {

	private final Logger log = LoggerFactory.getLogger(WhAllotServiceImpl.class);

	@Autowired
	private WhAllotRcdMapper whAllotRcdMapper;

	@Autowired
	private WhAllotRcdSkuMapper whAllotRcdSkuMapper;

	@Autowired
	private WhPreAllotRcdMapper whPreAllotRcdMapper;

	@Autowired
	private WhPreAllotRcdSkuMapper whPreAllotRcdSkuMapper;

	@Autowired
	private WhCommandService whCommandService;

	@Autowired
	private WhInfoService whInfoService;

	@Autowired
	private WhInvService whInvService;

	@Autowired
	private WhWarehouseGroupService whWarehouseGroupService;

	@Autowired
	private WhWmsSkuStockService whWmsSkuStockService;

	@Autowired
	private WhAllotDiffDetailMapper whAllotDiffDetailMapper;

	/**
	 * Custom mapper whose batchInsert stores, in one call per created record, the diff-detail rows
	 * built by buildAllotDiffDetailVOs.
	 */
	@Autowired
	private WhAllotDiffDetailCustomMapper whAllotDiffDetailCustomMapper;

	@Autowired
	private TmallStockLogMapper tmallStockLogMapper;

	@Autowired
	private McPcsSkuService mcPcsSkuService;

	/**
	 * Used only by finishAllotRcdCommand, which writes the retyped occupy command through it after
	 * converting it with BeanUtil.
	 */
	@Autowired
	private SWhCommandService sWhCommandService;

	@Autowired
	private WhWmsConnectAllotPackageService whWmsConnectAllotPackageService;

	@Autowired
	private WhJitPackageSkuReferenceService whJitPackageSkuReferenceService;

	@Autowired
	private WhWmsSkuBarcodeService whWmsSkuBarcodeService;

	/**
	 * Stock service used by autoAllotPreOccupy to pre-occupy stock for every line, and by
	 * autoAllotCreateRcds to release the pre-occupation of records that end up with no lines.
	 */
	@Autowired
	private SStockService sStockService;
	/**
	 * Programmatic transaction used only by autoAllotCreateRcds, so that releasing unused
	 * pre-occupation and creating every remaining record commit or roll back together, while the
	 * platform syncs before it run outside the template.
	 */
	@Autowired
	private TransactionTemplate transactionTemplate;

	/**
	 * Shared singleton helper; this class uses it to decide whether a logical warehouse needs the
	 * trySyncJdStock sync, and to resolve a platform item id for a SKU and a session or channel
	 * key.
	 */
	private PegasusUtilFacade pegasusUtilFacade = PegasusUtilFacade.getInstance();

	/**
	 * Validates the single record with the same list-based checkBeforCreate used for batches, so a
	 * source equal to the target, or a physical warehouse outside its logical warehouse's group,
	 * is rejected before any row is written. The returned string is the allot code, or a message
	 * built by createAllot when some or all platform syncs failed.
	 */
	@Override
	@Transactional
	public String createAllotRcd(WhAllotRcd whAllotRcd) throws Exception {
		checkBeforCreate(Collections.singletonList(whAllotRcd));
		return createAllot(whAllotRcd);
	}

	/**
	 * Same validation as createAllotRcd, but the record is built by createAllotNoSynTmall, which
	 * never contacts external stock platforms and returns the bare code.
	 */
	@Override
	@Transactional
	public String createAllotRcdNoSynTmall(WhAllotRcd whAllotRcd) throws Exception {
		checkBeforCreate(Collections.singletonList(whAllotRcd));
		return createAllotNoSynTmall(whAllotRcd);
	}

	/**
	 * Core creation path behind createAllotRcd (and so behind every method that calls it),
	 * createAllotRcds and autoAllotCreateRcds. The order matters: stock is checked, the header is
	 * inserted for its id, the code is generated from that id, platforms are synced so the line
	 * list can shrink, only then are lines inserted, and finally a chain of branches decides which
	 * commands exist and what status the record reaches.
	 */
	private String createAllot(WhAllotRcd whAllotRcd) throws Exception {
		// Collects one line per SKU whose platform stock sync failed; its length later decides
		// between full success, partial success and deletion of the created rows.
		StringBuilder synErrorMsg = new StringBuilder("");
		String sourceWarehouseCode = whAllotRcd.getSourceWarehouseCode();
		String targetWarehouseCode = whAllotRcd.getTargetWarehouseCode();
		List<WhAllotRcdSku> whAllotRcdSkuList = whAllotRcd.getWhAllotRcdSkuList();

		// A record without lines is rejected before anything is inserted.
		if (EmptyUtil.isEmpty(whAllotRcdSkuList)) {
			throw new WarehouseException("CO0001", "调拨行信息不可为空");
		}

		//校验源物理仓库存是否足够
		WhWarehouse sourceWhWarehouse = checkSourcePhyWhSkuStock(whAllotRcd);
		// checkSourcePhyWhSkuStock returns null when no source physical warehouse is named or when
		// source and target physical warehouses are equal, so the source logical warehouse is then
		// looked up by code.
		if (EmptyUtil.isEmpty(sourceWhWarehouse)) {
			sourceWhWarehouse = whInfoService.findWarehouseByCode(whAllotRcd.getSourceWarehouseCode());
		}

		// Group of the source logical warehouse; its type decides further down whether the
		// commands drop their physical warehouse code.
		WhWarehouseGroupVO whGroup = whWarehouseGroupService.findById(sourceWhWarehouse.getWarehouseGroupId(), false);

		// Every new record starts waiting for confirmation; updateAllotRcdStatus depends on that
		// old status to create the out command when the record moves on.
		whAllotRcd.setAllotStatus(WhAllotRcd.STATUS_WAIT_FOR_CONFIRMATION);
		whAllotRcd.setCreateTime(DateUtil.getNow());
		// Fills the estimated date only when the caller left it null.
		buildAltEstimatedAllocationDate(whAllotRcd);
		// The header must be inserted first because generatorAltCode needs the generated id; the
		// code is then written back by the selective update two steps later.
		whAllotRcdMapper.insert(whAllotRcd);

		String code = generatorAltCode(whAllotRcd.getId(), whAllotRcd.getAllotType());
		whAllotRcd.setCode(code);
		whAllotRcdMapper.updateByPrimaryKeySelective(whAllotRcd);

		// A single customizable SKU (canCustomize equal to 1) marks the whole record as not synced
		// to other platforms. That turns off both the warehouseMap syncs below and trySyncJdStock.
		if (CollectionUtils.isNotEmpty(whAllotRcd.getPcsSkus())) {
			for (PcsSkuVO pcsSkuVO : whAllotRcd.getPcsSkus()) {
				if (EmptyUtil.isNotEmpty(pcsSkuVO.getCanCustomize()) && pcsSkuVO.getCanCustomize() == 1) {
					//可定制商品不同步其他平台
					whAllotRcd.setNoSyncOtherPlatform(true);
					break;
				}
			}
		}
		// Logs of successful syncs from both directions. An empty list together with a non-empty
		// synErrorMsg later causes the record to be deleted.
		List<TmallStockLog> successSynTmall = Lists.newArrayList();
		// Set to false once the target-side pass has rebuilt the line list, so the source-side
		// pass does not rebuild it a second time.
		Boolean buildFlag = true;
		// Remarks containing the presale marker 预售 skip every warehouseMap sync.
		if (EmptyUtil.isEmpty(whAllotRcd.getRemark()) || whAllotRcd.getRemark().indexOf("预售") == -1) {
			//目标仓是虚拟仓 库存操作 [等于调拨入]
			if (Constants.warehouseMap.containsKey(targetWarehouseCode) && !whAllotRcd.isNoSyncOtherPlatform()) {
				// Target warehouse mapped to a session key: lines flagged for third-party sync are
				// sent with positive quantities (in = 1) and the allot code as reference. A log
				// with syncStatus 1 counts as a success.
				List<TmallStockLog> list = syncTmallStockAllot(getSyncSkuList(whAllotRcdSkuList, 1), Constants.warehouseMap.get(targetWarehouseCode), code);
				for (TmallStockLog tmallStockLog : list) {
					if (tmallStockLog.getSyncStatus().shortValue() == 1) {
						successSynTmall.add(tmallStockLog);
					} else {
						synErrorMsg.append("SKU[" + tmallStockLog.getSkuCode() + "]" + tmallStockLog.getRemark() + "\r\n");
					}
				}
				// The line list is replaced by lines rebuilt from the successful logs alone, each
				// carrying SKU, absolute quantity and pre-occupy reference. Lines that were not
				// sent or not accepted are therefore not inserted below.
				whAllotRcdSkuList = buildTmallAllotSkus(successSynTmall);
				buildFlag = false;
			}
			//源仓是虚拟仓 库存操作[等于调拨出]
			if (Constants.warehouseMap.containsKey(sourceWarehouseCode) && !whAllotRcd.isNoSyncOtherPlatform()) {
				// Source warehouse mapped: flagged lines are sent with negative quantities. When
				// the target was mapped too, this pass reads the list the target pass already
				// rebuilt.
				List<TmallStockLog> list = syncTmallStockAllot(getSyncSkuList(whAllotRcdSkuList, 0), Constants.warehouseMap.get(sourceWarehouseCode), code);
				for (TmallStockLog tmallStockLog : list) {
					if (tmallStockLog.getSyncStatus().shortValue() == 1) {
						successSynTmall.add(tmallStockLog);
					} else {
						synErrorMsg.append("SKU[" + tmallStockLog.getSkuCode() + "]" + tmallStockLog.getRemark() + "\r\n");
					}
				}
				// Rebuild only when the target pass did not. For example, target unmapped and
				// source mapped with lines A:5 and B:2, where only A succeeds, leaves one line A
				// with quantity 5.
				if (buildFlag) {
					whAllotRcdSkuList = buildTmallAllotSkus(successSynTmall);
				}
			}
		}

		// The possibly reduced list is stored on the record before trySyncJdStock, because that
		// method reads the record's list and removes failed lines from it in place.
		whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkuList);
		// Null when the remark is presale or syncing is off, empty when nothing failed, otherwise
		// one line per failed SKU.
		String jdWarningMsg = trySyncJdStock(whAllotRcd);
		List<WhAllotDiffDetailVO> allotDiffDetailVOs = new ArrayList<>();
		// Iterates the list left after both sync stages, so only surviving lines are inserted,
		// each tied to the header id.
		for (WhAllotRcdSku sku : whAllotRcdSkuList) {
			sku.setAllotRcdId(whAllotRcd.getId());
			whAllotRcdSkuMapper.insert(sku);

			// For a diff-processing record, needUpdateRefId points at a line of the original
			// allot. That line's processed quantity is set to this line's quantity, and a callback
			// diff detail is queued.
			if (whAllotRcd.isDiffProcess()) {//调拨差异处理，设置原调拨单和差异实际处理数量
				if (EmptyUtil.isNotEmpty(sku.getNeedUpdateRefId())) {
					WhAllotRcdSku record = new WhAllotRcdSku();
					record.setId(sku.getNeedUpdateRefId());
					record.setProcessedQuantity(sku.getQuantity());
					whAllotRcdSkuMapper.updateProcessedQuantityByPrimaryKey(record);
				}
				this.buildAllotDiffDetailVOs(whAllotRcd, sku, allotDiffDetailVOs);
			}
		}
		// Diff details are written in one batch, and only when some were built.
		if (CollectionUtils.isNotEmpty(allotDiffDetailVOs)) {
			whAllotDiffDetailCustomMapper.batchInsert(allotDiffDetailVOs);
		}

		// The target lookup happens after the lines are inserted, so the checks from here on can
		// still reject a record whose rows already exist.
		WhWarehouse targetWhWarehouse = whInfoService.findWarehouseByCode(targetWarehouseCode);
		Validation.paramNotNull(targetWhWarehouse, "目标逻辑仓为空");

		WhPhysicalWarehouse targetPhysicalWarehouse = null;
		// The target physical warehouse is loaded only when one is named; it feeds the
		// diff-process routing and the online test below.
		if (EmptyUtil.isNotEmpty(whAllotRcd.getTargetPhysicalWarehouseCode())) {
			targetPhysicalWarehouse = whInfoService.findPhysicalWarehouseByCode(whAllotRcd.getTargetPhysicalWarehouseCode());
		}
		WhWarehouseGroupVO targetWhGroup = whWarehouseGroupService.findById(targetWhWarehouse.getWarehouseGroupId(),
				false);

		// 校验逻辑仓商品状态
		checkWhCommodityStatus(sourceWhWarehouse, whGroup, targetWhWarehouse, targetWhGroup);
		// 是否逻辑仓之间调拨
		boolean isWarehouseGroupChannelMove = isWarehouseGroupChannelMove(whAllotRcd);
		// True for a diff-processing record whose target physical warehouse exists and is not of
		// the WMS type. Unless one of the two earlier branches matches, such a record skips
		// confirmation and is finished at once by allotFinishCommand without move types.
		boolean diffProcessAndNoWarehouse = whAllotRcd.isDiffProcess() && NullUtil.isNotNull(targetPhysicalWarehouse)
				&& !WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(targetPhysicalWarehouse.getWarehouseType());

		// errorMsg joins the platform sync failures and the trySyncJdStock warnings; it shapes
		// both the failure message and the partial-success return.
		String errorMsg = synErrorMsg.toString();
		if (EmptyUtil.isNotEmpty(jdWarningMsg)) {
			errorMsg = errorMsg + jdWarningMsg;
		}
		// 第三方平台同步全部失败时删除已建的调拨单
		if (CollectionUtils.isEmpty(successSynTmall) && synErrorMsg.length() > 0
				|| EmptyUtil.isEmpty(whAllotRcd.getWhAllotRcdSkuList()) && EmptyUtil.isNotEmpty(jdWarningMsg)) {
			// Reached when every warehouseMap sync failed (nothing succeeded and at least one
			// error), or when no line survived and trySyncJdStock reported a warning; && binds
			// tighter than ||. For example, a target sync where both SKUs fail deletes the lines
			// and the header by id and returns a failure message instead of a code.
			WhAllotRcdSkuExample example = new WhAllotRcdSkuExample();
			example.createCriteria().andAllotRcdIdEqualTo(whAllotRcd.getId());
			whAllotRcdSkuMapper.deleteByExample(example);
			whAllotRcdMapper.deleteByPrimaryKey(whAllotRcd.getId());
			return "创建调拨单失败，失败原因:" + errorMsg;
		}

		// Customize-out, customize-in and auto-transfer records stamp the new code on each
		// supplied package reference before creating the references, which links them to this
		// allot.
		if ((WhAllotRcd.TYPE_CUSTOMIZE_OUT.equals(whAllotRcd.getAllotType()) || WhAllotRcd.TYPE_CUSTOMIZE_IN.equals(whAllotRcd.getAllotType()) || WhAllotRcd.AUTO_TRANSFER_ALLOT.equals(whAllotRcd.getAllotType())) && CollectionUtils.isNotEmpty(whAllotRcd.getJitPackageSkuReferenceVOs())) {
			for (WhJitPackageSkuReferenceVO jitPackageSkuReferenceVO : whAllotRcd.getJitPackageSkuReferenceVOs()) {
				jitPackageSkuReferenceVO.setReferenceCode(whAllotRcd.getCode());
			}
			whJitPackageSkuReferenceService.createWhJitPackageSkuReference(whAllotRcd.getJitPackageSkuReferenceVOs());
		}

		// When the record names a package reference code, those references are finished once the
		// allot exists.
		if (EmptyUtil.isNotEmpty(whAllotRcd.getJitPackageSkuRefCode())) {
			whJitPackageSkuReferenceService.finishByReferenceCode(whAllotRcd.getJitPackageSkuRefCode());
		}

		// Branches are tested in order and the first match wins. An auto-allot record, unless its
		// target is the single warehouse code excluded here, gets only an occupy command and stays
		// waiting for confirmation; updateAllotRcdStatus later turns that command into the out
		// command.
		if (whAllotRcd.getAllotType().intValue() == WhAllotTypeEnum.AUTO_ALLOT.getVal() && !whAllotRcd.getTargetWarehouseCode().equals("WH020600010096")) {
			// 自动分货调拨直接生成调拨占用命令
			WhCommand whCommandOut = buildAltOutCommand(whAllotRcd);
			whCommandOut.setInOutType(WhCommand.TYPE_ALLOT_OCCUPY);
			//分货调拨单号默认外部单号
			whCommandOut.setExpressNo(whAllotRcd.getCode());
			whCommandService.createCommand(whCommandOut);
		} else if (isWarehouseGroupChannelMove || isWarehouseInnerMove(whAllotRcd)) {
			// 逻辑仓之间调拨直接调拨单转入转出
			whAllotRcd.setIsChannelGoods(1);
			// Branch for same-group moves without physical warehouses, or moves inside one
			// physical warehouse: both commands are created and finished at once. This flag
			// decides whether those commands drop their physical warehouse code.
			boolean cleanCmdPhyWhCode = false;
			// 内部逻辑仓且商品状态一致时，清除命令的物理仓code
			if (WhWarehouseGroupVO.WAREHOUSE_NO.equals(whGroup.getType())
					&& NullUtil.isNotNull(sourceWhWarehouse.getCommodityStatus())
					&& sourceWhWarehouse.getCommodityStatus().equals(targetWhWarehouse.getCommodityStatus())) {
				// Source group of the non-warehouse type with equal commodity statuses: stock
				// moves between logical warehouses only, so the commands carry no physical
				// warehouse code.
				cleanCmdPhyWhCode = true;
			} else if (isWarehouseGroupChannelMove && WhWarehouseGroupVO.WAREHOUSE_NO.equals(whGroup.getType())
					&& NullUtil.isNotNull(sourceWhWarehouse.getCommodityStatus())
					&& !sourceWhWarehouse.getCommodityStatus().equals(targetWhWarehouse.getCommodityStatus())) {
				// 内部逻辑仓但是商品状态不一致，调拨至同物理仓库
				List<WhPhysicalWarehouseVO> phyWhList = whInfoService.findPhysicalWarehouseByGroupId(
						Collections.singletonList(whGroup.getId()));
				// With differing statuses in a non-warehouse group, the move is pinned to the
				// group's physical warehouse, so the group must have exactly one. None, or more
				// than one, is rejected.
				if (EmptyUtil.isEmpty(phyWhList) || phyWhList.size() > 1) {
					throw new WarehouseException("WH0001", "数据异常");
				}
				WhPhysicalWarehouseVO phyWh = phyWhList.get(0);
				// The same physical warehouse is recorded as both source and target on the header,
				// before the commands are built from it.
				whAllotRcd.setSourcePhysicalWarehouseCode(phyWh.getCode());
				whAllotRcd.setTargetPhysicalWarehouseCode(phyWh.getCode());
			}
			// true selects the move-out and move-in command types instead of the allot types.
			allotFinishCommand(whAllotRcd, true, cleanCmdPhyWhCode);
		} else if (diffProcessAndNoWarehouse) {
			// 如果是调拨差异处理调拨单存在调拨入库物理仓为非WMS物理仓，预出预入，自己处理
			allotFinishCommand(whAllotRcd, false, false);
		} else if (!whAllotRcd.isNeedConfirm()
				&& (StringUtils.isEmpty(whAllotRcd.getConfirmWarehouseCode()) && EmptyUtil.isEmpty(whAllotRcd.getConfirmPhysicalWarehouseCode())
				|| NullUtil.isNotNull(targetPhysicalWarehouse) && NullUtil.isNotNull(
				targetPhysicalWarehouse.getIsOnline()) && targetPhysicalWarehouse.getIsOnline() == 1)) {
			// 不需要二次确认直接变成待出库
			// 如果是调拨差异待入库 处理
			if (whAllotRcd.isDiffProcess()) {
				// Reached when confirmation is not required and either no confirm warehouse codes
				// are set or the target physical warehouse is online (isOnline 1). needWaitInBound
				// makes buildAltCommandSku fill the actual quantity on each command line.
				whAllotRcd.setNeedWaitInBound(true);
			}
			// The transition out of waiting for confirmation creates or converts the out command;
			// the result is false only when no row was updated.
			boolean result = updateAllotRcdStatus(whAllotRcd, WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND);
			// 如果是调拨差异处理，调拨单生成后直接预出
			if (whAllotRcd.isDiffProcess() && result) {
				// Diff-processing records then finish that out command right away through
				// outBoundProcess.
				outBoundProcess(whAllotRcd);
			}
		} else {
			// 以上条件都不满足
			WhCommand whCommandOut = buildAltOutCommand(whAllotRcd);
			whCommandOut.setInOutType(WhCommand.TYPE_ALLOT_OCCUPY);
			//分货调拨单号默认外部单号
			whCommandOut.setExpressNo(whAllotRcd.getCode());
			whCommandService.createCommand(whCommandOut);
		}

		// Any sync failure or platform warning that did not cause deletion yields the code
		// followed by the reasons, so callers cannot treat the return as a bare code.
		if (errorMsg.length() > 0) {
			return code + ":部分SKU调拨失败，失败原因：" + errorMsg;
		} else {
			return code;
		}
	}

	/**
	 * Pushes allot quantities to the second platform for whichever of source and target needs it:
	 * the source with negated quantities, the target with positive ones, both using the allot code
	 * as reference. Failed lines are removed from the record's list in place, so a line that fails
	 * on the source side is not sent for the target.
	 */
	@Override
	public String trySyncJdStock(WhAllotRcd allotRcd) {
		// Presale records are not synced; the null returned here differs from the empty string
		// returned when syncing ran without failures.
		if (EmptyUtil.isNotEmpty(allotRcd.getRemark()) && allotRcd.getRemark().contains("预售")) {
			return null;
		}
		if (allotRcd.isNoSyncOtherPlatform()) {
			return null;
		}
		StringBuilder waringMsg = new StringBuilder();
		if (pegasusUtilFacade.needSyncJdStock(allotRcd.getSourceWarehouseCode())) {
			//调出仓
			String msg = this.processSyncJdStock(allotRcd, true);
			if (EmptyUtil.isNotEmpty(msg)) {
				waringMsg.append(msg);
			}
		}
		if (pegasusUtilFacade.needSyncJdStock(allotRcd.getTargetWarehouseCode())) {
			//调入仓
			String msg = this.processSyncJdStock(allotRcd, false);
			if (EmptyUtil.isNotEmpty(msg)) {
				waringMsg.append(msg);
			}
		}
		return waringMsg.toString();
	}

	/**
	 * Variant used by autoAllotCreateRcds. inStorage picks exactly one side: true for the target
	 * (inbound), false for the source (outbound). Each line's pre-occupy reference is sent instead
	 * of the allot code, which does not yet exist at that point.
	 */
	@Override
	public String trySyncJdStockNew(WhAllotRcd allotRcd, boolean inStorage) {
		if (EmptyUtil.isNotEmpty(allotRcd.getRemark()) && allotRcd.getRemark().contains("预售")) {
			return null;
		}
		if (allotRcd.isNoSyncOtherPlatform()) {
			return null;
		}
		StringBuilder waringMsg = new StringBuilder();
		if (pegasusUtilFacade.needSyncJdStock(allotRcd.getSourceWarehouseCode()) && !inStorage) {
			//调出仓 调拨出
			String msg = this.processSyncJdStockNew(allotRcd, true);
			if (EmptyUtil.isNotEmpty(msg)) {
				waringMsg.append(msg);
			}
		}
		if (pegasusUtilFacade.needSyncJdStock(allotRcd.getTargetWarehouseCode()) && inStorage) {
			//调入仓 调拨入
			String msg = this.processSyncJdStockNew(allotRcd, false);
			if (EmptyUtil.isNotEmpty(msg)) {
				waringMsg.append(msg);
			}
		}
		return waringMsg.toString();
	}

	/**
	 * Maps SKU to signed quantity for lines flagged for third-party sync, with one reference code
	 * per such line, and calls syncJdSkuStock on the source or target warehouse. It then walks the
	 * record's own list and removes each line whose SKU came back unsuccessful; SKUs absent from
	 * the result map keep their lines.
	 */
	private String processSyncJdStockNew(WhAllotRcd allotRcd, boolean out) {
		List<WhAllotRcdSku> rcdSkuList = allotRcd.getWhAllotRcdSkuList();
		List<String> referenceCodes = new LinkedList<>();
		Map<String, Integer> skuQuantityMap = getSyncJdSkuQuantiyMap(rcdSkuList, out, referenceCodes);
		// The creator id, when present, is passed as the operator; otherwise null is passed.
		Long operatorId = null;
		if (NullUtil.isNotNull(allotRcd.getCreateUserId())) {
			operatorId = allotRcd.getCreateUserId().longValue();
		}
		StringBuilder waringMsg = new StringBuilder();
		// No flagged lines means no remote call and an empty warning.
		if (!skuQuantityMap.isEmpty()) {
			Map<String, JdStockSyncResult> syncResultMap = whCommandService.syncJdSkuStock(
					out ? allotRcd.getSourceWarehouseCode() : allotRcd.getTargetWarehouseCode(), skuQuantityMap,
					Constants.STOCK_SYNC_TYPE_ALLOT, referenceCodes, operatorId);
			// Removing through the iterator changes the list object held by the record, which
			// later steps such as createAllot read.
			Iterator<WhAllotRcdSku> iterator = rcdSkuList.iterator();
			while (iterator.hasNext()) {
				WhAllotRcdSku rcdSku = iterator.next();
				JdStockSyncResult syncResult = syncResultMap.get(rcdSku.getSkuCode());
				if (syncResult != null && !syncResult.isSuccess()) {
					iterator.remove();
					waringMsg.append(String.format("SKU[%s]%s\r\n", syncResult.getSkuCode(), syncResult.getErrorMsg()));
				}
			}
		}
		return waringMsg.toString();
	}

	/**
	 * Same as processSyncJdStockNew, except that one reference, the allot code, is sent for all
	 * lines. The code must already be set, which createAllot does before it calls trySyncJdStock.
	 */
	private String processSyncJdStock(WhAllotRcd allotRcd, boolean out) {
		List<WhAllotRcdSku> rcdSkuList = allotRcd.getWhAllotRcdSkuList();
		List<String> referenceCodes = new LinkedList<>();
		referenceCodes.add(allotRcd.getCode());
		Map<String, Integer> skuQuantityMap = getSyncJdSkuQuantiyMap(rcdSkuList, out);
		Long operatorId = null;
		if (NullUtil.isNotNull(allotRcd.getCreateUserId())) {
			operatorId = allotRcd.getCreateUserId().longValue();
		}
		StringBuilder waringMsg = new StringBuilder();
		if (!skuQuantityMap.isEmpty()) {
			Map<String, JdStockSyncResult> syncResultMap = whCommandService.syncJdSkuStock(
					out ? allotRcd.getSourceWarehouseCode() : allotRcd.getTargetWarehouseCode(), skuQuantityMap,
					Constants.STOCK_SYNC_TYPE_ALLOT, referenceCodes, operatorId);
			Iterator<WhAllotRcdSku> iterator = rcdSkuList.iterator();
			while (iterator.hasNext()) {
				WhAllotRcdSku rcdSku = iterator.next();
				JdStockSyncResult syncResult = syncResultMap.get(rcdSku.getSkuCode());
				if (syncResult != null && !syncResult.isSuccess()) {
					iterator.remove();
					waringMsg.append(String.format("SKU[%s]%s\r\n", syncResult.getSkuCode(),syncResult.getErrorMsg()));
				}
			}
		}
		return waringMsg.toString();
	}

	/**
	 * Maps each SKU flagged for third-party sync to its quantity, negated for the outbound side:
	 * quantity 5 becomes -5 when out is true and stays 5 otherwise. LinkedHashMap keeps line
	 * order.
	 */
	private Map<String, Integer> getSyncJdSkuQuantiyMap(List<WhAllotRcdSku> rcdSkuList, boolean out) {
		Map<String, Integer> skuQuantityMap = new LinkedHashMap<>();
		for (WhAllotRcdSku rcdSku : rcdSkuList) {
			if (rcdSku.isSyncThridParty()) {
				if (out) {
					skuQuantityMap.put(rcdSku.getSkuCode(), -rcdSku.getQuantity());
				} else {
					skuQuantityMap.put(rcdSku.getSkuCode(), rcdSku.getQuantity());
				}
			}
		}
		return skuQuantityMap;
	}

	/**
	 * Same mapping, and it also appends each flagged line's pre-occupy reference to
	 * referenceCodes, in line order.
	 */
	private Map<String, Integer> getSyncJdSkuQuantiyMap(List<WhAllotRcdSku> rcdSkuList, boolean out,
	                                                    List<String> referenceCodes) {
		Map<String, Integer> skuQuantityMap = new LinkedHashMap<>();
		for (WhAllotRcdSku rcdSku : rcdSkuList) {
			if (rcdSku.isSyncThridParty()) {
				if (out) {
					skuQuantityMap.put(rcdSku.getSkuCode(), -rcdSku.getQuantity());
				} else {
					skuQuantityMap.put(rcdSku.getSkuCode(), rcdSku.getQuantity());
				}
				referenceCodes.add(rcdSku.getPreOccupyRefCode());
			}
		}
		return skuQuantityMap;
	}

	/**
	 * Turns successful sync logs back into allot lines that hold only the SKU, the quantity and
	 * the log's reference as the pre-occupy reference.
	 */
	private List<WhAllotRcdSku> buildTmallAllotSkus(List<TmallStockLog> successSynTmall) {
		List<WhAllotRcdSku> lines = new ArrayList<>();
		for (TmallStockLog tmallStockLog : successSynTmall) {
			WhAllotRcdSku whAllotRcdSku = new WhAllotRcdSku();
			whAllotRcdSku.setSkuCode(tmallStockLog.getSkuCode());
			// Absolute value because outbound syncs send negative quantities; a log quantity of -4
			// becomes a line of 4.
			whAllotRcdSku.setQuantity(Math.abs(tmallStockLog.getQuantity()));
			whAllotRcdSku.setPreOccupyRefCode(tmallStockLog.getReferenceCode());
			lines.add(whAllotRcdSku);
		}
		return lines;
	}

	/**
	 * Same creation and routing as createAllot without any platform sync: the line list is never
	 * cut down, nothing is deleted afterwards, and the bare code is returned. Package references
	 * are handled after the command branch here, whereas createAllot handles them before it.
	 */
	private String createAllotNoSynTmall(WhAllotRcd whAllotRcd) throws Exception {
		String targetWarehouseCode = whAllotRcd.getTargetWarehouseCode();
		List<WhAllotRcdSku> whAllotRcdSkuList = whAllotRcd.getWhAllotRcdSkuList();

		if (EmptyUtil.isEmpty(whAllotRcdSkuList)) {
			throw new WarehouseException("CO0001", "调拨行信息不可为空");
		}

		//校验源物理仓库存是否足够
		WhWarehouse sourceWhWarehouse = checkSourcePhyWhSkuStock(whAllotRcd);
		if (EmptyUtil.isEmpty(sourceWhWarehouse)) {
			sourceWhWarehouse = whInfoService.findWarehouseByCode(whAllotRcd.getSourceWarehouseCode());
		}
		WhWarehouseGroupVO whGroup = whWarehouseGroupService.findById(sourceWhWarehouse.getWarehouseGroupId(), false);

		whAllotRcd.setAllotStatus(WhAllotRcd.STATUS_WAIT_FOR_CONFIRMATION);
		whAllotRcd.setCreateTime(DateUtil.getNow());
		buildAltEstimatedAllocationDate(whAllotRcd);
		whAllotRcdMapper.insert(whAllotRcd);

		String code = generatorAltCode(whAllotRcd.getId(), whAllotRcd.getAllotType());
		whAllotRcd.setCode(code);
		whAllotRcdMapper.updateByPrimaryKeySelective(whAllotRcd);

		List<WhAllotDiffDetailVO> allotDiffDetailVOs = new ArrayList<>();
		for (WhAllotRcdSku sku : whAllotRcdSkuList) {
			sku.setAllotRcdId(whAllotRcd.getId());
			whAllotRcdSkuMapper.insert(sku);
			if (whAllotRcd.isDiffProcess()) {//调拨差异处理，设置原调拨单和差异实际处理数量
				if (EmptyUtil.isNotEmpty(sku.getNeedUpdateRefId())) {
					WhAllotRcdSku record = new WhAllotRcdSku();
					record.setId(sku.getNeedUpdateRefId());
					record.setProcessedQuantity(sku.getQuantity());
					whAllotRcdSkuMapper.updateProcessedQuantityByPrimaryKey(record);
				}
				this.buildAllotDiffDetailVOs(whAllotRcd, sku, allotDiffDetailVOs);
			}
		}
		if (CollectionUtils.isNotEmpty(allotDiffDetailVOs)) {
			whAllotDiffDetailCustomMapper.batchInsert(allotDiffDetailVOs);
		}

		WhWarehouse targetWhWarehouse = whInfoService.findWarehouseByCode(targetWarehouseCode);
		Validation.paramNotNull(targetWhWarehouse, "目标逻辑仓为空");

		WhPhysicalWarehouse targetPhysicalWarehouse = null;
		if (EmptyUtil.isNotEmpty(whAllotRcd.getTargetPhysicalWarehouseCode())) {
			targetPhysicalWarehouse = whInfoService.findPhysicalWarehouseByCode(whAllotRcd.getTargetPhysicalWarehouseCode());
		}
		WhWarehouseGroupVO targetWhGroup = whWarehouseGroupService.findById(targetWhWarehouse.getWarehouseGroupId(),
				false);

		// 校验逻辑仓商品状态
		checkWhCommodityStatus(sourceWhWarehouse, whGroup, targetWhWarehouse, targetWhGroup);
		// 是否逻辑仓之间调拨
		boolean isWarehouseGroupChannelMove = isWarehouseGroupChannelMove(whAllotRcd);
		boolean diffProcessAndNoWarehouse = whAllotRcd.isDiffProcess() && NullUtil.isNotNull(targetPhysicalWarehouse)
				&& !WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(targetPhysicalWarehouse.getWarehouseType());

		// Same first-match branching as createAllot: auto-allot occupy command, direct move,
		// diff-process finish, straight to waiting for outbound, or an occupy command as the
		// fallback.
		if (whAllotRcd.getAllotType().intValue() == WhAllotTypeEnum.AUTO_ALLOT.getVal() && !whAllotRcd.getTargetWarehouseCode().equals("WH020600010096")) {
			// 自动分货调拨直接生成调拨占用命令
			WhCommand whCommandOut = buildAltOutCommand(whAllotRcd);
			whCommandOut.setInOutType(WhCommand.TYPE_ALLOT_OCCUPY);
			//分货调拨单号默认外部单号
			whCommandOut.setExpressNo(whAllotRcd.getCode());
			whCommandService.createCommand(whCommandOut);
		} else if (isWarehouseGroupChannelMove || isWarehouseInnerMove(whAllotRcd)) {
			// 逻辑仓之间调拨直接调拨单转入转出
			whAllotRcd.setIsChannelGoods(1);
			boolean cleanCmdPhyWhCode = false;
			// 内部逻辑仓且商品状态一致时，清除命令的物理仓code
			if (WhWarehouseGroupVO.WAREHOUSE_NO.equals(whGroup.getType())
					&& NullUtil.isNotNull(sourceWhWarehouse.getCommodityStatus())
					&& sourceWhWarehouse.getCommodityStatus().equals(targetWhWarehouse.getCommodityStatus())) {
				cleanCmdPhyWhCode = true;
			} else if (isWarehouseGroupChannelMove && WhWarehouseGroupVO.WAREHOUSE_NO.equals(whGroup.getType())
					&& NullUtil.isNotNull(sourceWhWarehouse.getCommodityStatus())
					&& !sourceWhWarehouse.getCommodityStatus().equals(targetWhWarehouse.getCommodityStatus())) {
				// 内部逻辑仓但是商品状态不一致，调拨至同物理仓库
				List<WhPhysicalWarehouseVO> phyWhList = whInfoService.findPhysicalWarehouseByGroupId(
						Collections.singletonList(whGroup.getId()));
				if (EmptyUtil.isEmpty(phyWhList) || phyWhList.size() > 1) {
					throw new WarehouseException("WH0001", "数据异常");
				}
				WhPhysicalWarehouseVO phyWh = phyWhList.get(0);
				whAllotRcd.setSourcePhysicalWarehouseCode(phyWh.getCode());
				whAllotRcd.setTargetPhysicalWarehouseCode(phyWh.getCode());
			}
			allotFinishCommand(whAllotRcd, true, cleanCmdPhyWhCode);
		} else if (diffProcessAndNoWarehouse) {
			// 如果是调拨差异处理调拨单存在调拨入库物理仓为非WMS物理仓，预出预入，自己处理
			allotFinishCommand(whAllotRcd, false, false);
		} else if (!whAllotRcd.isNeedConfirm()
				&& (StringUtils.isEmpty(whAllotRcd.getConfirmWarehouseCode()) && EmptyUtil.isEmpty(whAllotRcd.getConfirmPhysicalWarehouseCode())
				|| NullUtil.isNotNull(targetPhysicalWarehouse) && NullUtil.isNotNull(
				targetPhysicalWarehouse.getIsOnline()) && targetPhysicalWarehouse.getIsOnline() == 1)) {
			// 不需要二次确认直接变成待出库
			// 如果是调拨差异待入库 处理
			if (whAllotRcd.isDiffProcess()) {
				whAllotRcd.setNeedWaitInBound(true);
			}
			boolean result = updateAllotRcdStatus(whAllotRcd, WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND);
			// 如果是调拨差异处理，调拨单生成后直接预出
			if (whAllotRcd.isDiffProcess() && result) {
				outBoundProcess(whAllotRcd);
			}
		} else {
			// 以上条件都不满足
			WhCommand whCommandOut = buildAltOutCommand(whAllotRcd);
			whCommandOut.setInOutType(WhCommand.TYPE_ALLOT_OCCUPY);
			//分货调拨单号默认外部单号
			whCommandOut.setExpressNo(whAllotRcd.getCode());
			whCommandService.createCommand(whCommandOut);
		}

		if ((WhAllotRcd.TYPE_CUSTOMIZE_OUT.equals(whAllotRcd.getAllotType()) || WhAllotRcd.TYPE_CUSTOMIZE_IN.equals(whAllotRcd.getAllotType()) || WhAllotRcd.AUTO_TRANSFER_ALLOT.equals(whAllotRcd.getAllotType())) && CollectionUtils.isNotEmpty(whAllotRcd.getJitPackageSkuReferenceVOs())) {
			for (WhJitPackageSkuReferenceVO jitPackageSkuReferenceVO : whAllotRcd.getJitPackageSkuReferenceVOs()) {
				jitPackageSkuReferenceVO.setReferenceCode(whAllotRcd.getCode());
			}
			whJitPackageSkuReferenceService.createWhJitPackageSkuReference(whAllotRcd.getJitPackageSkuReferenceVOs());
		}

		if (EmptyUtil.isNotEmpty(whAllotRcd.getJitPackageSkuRefCode())) {
			whJitPackageSkuReferenceService.finishByReferenceCode(whAllotRcd.getJitPackageSkuRefCode());
		}

		// No sync can fail on this path, so only the code is returned.
		return code;
	}

	/**
	 * 检查源仓与目标仓逻辑仓商品状态是否允许调拨
	 *
	 * @param sourceWhWarehouse
	 * @param sourceWhGroup
	 * @param targetWhWarehouse
	 * @param targetWhGroup
	 */
	private void checkWhCommodityStatus(WhWarehouse sourceWhWarehouse, WhWarehouseGroupVO sourceWhGroup,
	                                    WhWarehouse targetWhWarehouse, WhWarehouseGroupVO targetWhGroup) {
		// The rules run in two stages. The first applies only between different physical
		// warehouses and compares commodity statuses; the second compares group types regardless
		// of physical warehouse.
		Integer sourceCommodityStatus = sourceWhWarehouse.getCommodityStatus();
		Integer targetCommodityStatus = targetWhWarehouse.getCommodityStatus();
		boolean sameCommodityStatus = true;
		// 不同物理仓之间调拨才校验商品状态
		if (!sourceWhWarehouse.getPhysicalWarehouseId().equals(targetWhWarehouse.getPhysicalWarehouseId())) {
			// Groups of the same type need identical statuses; two warehouse-type groups with
			// different statuses fail.
			if (sourceWhGroup.getType().equals(targetWhGroup.getType())) {
				// 同类型仓库 商品状态须一致
				if (!sourceCommodityStatus.equals(targetCommodityStatus)) {
					sameCommodityStatus = false;
				}
			} else {
				// 源仓为非残次商品状态时须一致
				if (WhWarehouseVO.NOT_DEFECTIVE_COMMODITY_STATUS_DETAIL_MAP.containsKey(sourceCommodityStatus)) {
					// Groups of different types: a source status in the non-defective map must
					// match the target status exactly.
					if (!sourceCommodityStatus.equals(targetCommodityStatus)) {
						sameCommodityStatus = false;
					}
				}
				// 残次商品不能调往非残次逻辑仓
				if (sourceCommodityStatus.equals(WarehouseCommodityStatusEnum.LIGHT_RESIDUE.getKey())
						|| sourceCommodityStatus
						.equals(WarehouseCommodityStatusEnum.MIDDLE_RESIDUE.getKey())
						|| sourceCommodityStatus
						.equals(WarehouseCommodityStatusEnum.HEAVY_RESIDUE.getKey())) {
					// A light, middle or heavy residue source may not go to a target whose status
					// is in the non-defective map.
					if (WhWarehouseVO.NOT_DEFECTIVE_COMMODITY_STATUS_DETAIL_MAP.containsKey(targetCommodityStatus)) {
						sameCommodityStatus = false;
					}
				}
			}
		}
		// Any mismatch found above raises a single error that names both logical warehouses.
		if (!sameCommodityStatus) {
			throw new WarehouseException("WH0002", String.format("逻辑仓[%s]%s,[%s]%s 商品状态不一致，不能调拨",
					sourceWhWarehouse.getCode(), sourceWhWarehouse.getName(),
					targetWhWarehouse.getCode(), targetWhWarehouse.getName()));
		}
		Integer sourceWhType = sourceWhGroup.getType();
		Integer targetWhType = targetWhGroup.getType();
		// From a non-warehouse group to a warehouse group, a light residue source requires a light
		// residue target.
		if (sourceWhType.equals(WhWarehouseGroupVO.WAREHOUSE_NO)
				&& targetWhType.equals(WhWarehouseGroupVO.WAREHOUSE_YES)
				&& sourceCommodityStatus.equals(WarehouseCommodityStatusEnum.LIGHT_RESIDUE.getKey())
				&& !targetCommodityStatus.equals(WarehouseCommodityStatusEnum.LIGHT_RESIDUE.getKey())) {
			throw new WarehouseException("WH0002",
					String.format("非仓库往仓库调拨，且源仓库逻辑仓商品状态为残次时，目标仓逻辑仓只能选择商品状态为轻残的"));
		}
		// From a warehouse group to a non-warehouse group, any residue source also requires a
		// light residue target.
		if (sourceWhType.equals(WhWarehouseGroupVO.WAREHOUSE_YES)
				&& targetWhType.equals(WhWarehouseGroupVO.WAREHOUSE_NO)
				&& (sourceCommodityStatus.equals(WarehouseCommodityStatusEnum.LIGHT_RESIDUE.getKey())
				|| sourceCommodityStatus.equals(WarehouseCommodityStatusEnum.MIDDLE_RESIDUE.getKey()) || sourceCommodityStatus
				.equals(WarehouseCommodityStatusEnum.HEAVY_RESIDUE.getKey()))
				&& !targetCommodityStatus.equals(WarehouseCommodityStatusEnum.LIGHT_RESIDUE.getKey())) {
			throw new WarehouseException("WH0002",
					String.format("仓库往非仓库调拨，且源仓库逻辑仓商品状态为轻残、中残、重残时，目标仓逻辑仓只能选择商品状态为残次的"));
		}

	}

	/**
	 * 调拨直接完成的Command
	 *
	 * @param whAllotRcd
	 * @throws Exception
	 */
	private void allotFinishCommand(WhAllotRcd whAllotRcd, boolean isMoveOpt, boolean cleanCmdPhyWhCode)
			throws Exception {
		// For one record: creates the out command and finishes it, then creates and finishes the
		// in command, then marks the record finished. isMoveOpt switches the command types to
		// move-out and move-in.
		WhCommand whCommandOut = buildAltOutCommand(whAllotRcd);
		if (isMoveOpt) {
			whCommandOut.setInOutType(WhCommand.TYPE_MOVE_OUT);
		}
		Integer allotType = whAllotRcd.getAllotType();
		String outCmdCode = null;
		// Online auto-allot records release their pre-occupied stock while the out command is
		// created, using the record's preOccupyReleaseList, which autoAllotPreOccupy fills.
		if (WhAllotTypeEnum.AUTO_ALLOT_ONLINE.getVal() == allotType) {
			outCmdCode = whCommandService.createCommandAfterReleasePreOccupy(whCommandOut,
					whAllotRcd.getPreOccupyReleaseList());
		} else {
			outCmdCode = whCommandService.createCommand(whCommandOut);
		}
		// The command is re-read by the code the service returned, and the adjustments below are
		// made on that copy before it is finished.
		WhCommand tmpCmdOut = whCommandService.findCommandByCode(outCmdCode, false);

		// 需要时清除命令的物理仓code
		if (cleanCmdPhyWhCode) {
			// The physical warehouse code is cleared on the read copy only, just before finishing.
			tmpCmdOut.setPhysicalWarehouseCode(null);
		}

		if (EmptyUtil.isNotEmpty(whAllotRcd.getCreateUserId())) {
			tmpCmdOut.setOperatorId(whAllotRcd.getCreateUserId().longValue());
		} else {
			// Operator id 1 is used when the record has no creator.
			tmpCmdOut.setOperatorId(1L);
		}
		// noUpdateAllot is set on both commands before finishing; this method writes the allot
		// status itself at the end.
		tmpCmdOut.setNoUpdateAllot(true);
		whCommandService.finishCommand(tmpCmdOut);

		// 创建调拨入命令单
		WhCommand whCommandIn = buildAltInCommand(whAllotRcd);
		if (isMoveOpt) {
			whCommandIn.setInOutType(WhCommand.TYPE_MOVE_IN);
		}
		String inCmdCode = whCommandService.createCommand(whCommandIn);
		WhCommand tmpCmdIn = whCommandService.findCommandByCode(inCmdCode, false);

		if (cleanCmdPhyWhCode) {
			tmpCmdIn.setPhysicalWarehouseCode(null);
		}
		// The in command reuses the operator resolved for the out command.
		tmpCmdIn.setOperatorId(tmpCmdOut.getOperatorId());
		tmpCmdIn.setNoUpdateAllot(true);
		whCommandService.finishCommand(tmpCmdIn);

		// Finished status and finish time are written with a selective update, which also stores
		// any physical warehouse codes the caller set on the record.
		whAllotRcd.setAllotStatus(WhAllotRcd.STATUS_FINISHED);
		whAllotRcd.setFinishTime(new Date());
		whAllotRcdMapper.updateByPrimaryKeySelective(whAllotRcd);
	}

	/**
	 * One release entry of the allot pre-occupy type per line, keyed by the line's pre-occupy
	 * reference, which is the same reference autoAllotPreOccupy occupies with. A null record gives
	 * an empty list.
	 */
	private List<SStockReleaseDTO> buildAllotPreOccupyReleaseList(WhAllotRcd whAllotRcd){
		List<SStockReleaseDTO> releaseList = new ArrayList<SStockReleaseDTO>();
		if(whAllotRcd != null){
			List<WhAllotRcdSku> rcdSkuList = whAllotRcd.getWhAllotRcdSkuList();
			for (WhAllotRcdSku rcdSku : rcdSkuList) {
				SStockReleaseDTO releaseDTO = new SStockReleaseDTO(SStockOccupyTypeEnum.ALLOT_PRE_OCCUPY);
				releaseDTO.setReferenceCode(rcdSku.getPreOccupyRefCode());
				releaseDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
				releaseList.add(releaseDTO);
			}
		}
		return releaseList;
	}

	/**
	 * 已有调拨占用命令时将其转为调拨出，否则构建调拨出命令；
	 * 完成调拨出、调拨入命令并将调拨单置为完成
	 * @param whAllotRcd
	 * @param isMoveOpt
	 * @param cleanCmdPhyWhCode
	 * @throws Exception
	 */
	private void finishAllotRcdCommand(WhAllotRcd whAllotRcd, boolean isMoveOpt, boolean cleanCmdPhyWhCode) throws Exception {
		// Looks for the occupy command created earlier with the allot code as reference; when it
		// is found, it is retyped in place rather than created again.
		WhCommand whCommandOut = whCommandService.findCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_OCCUPY, whAllotRcd.getCode(), true);
		if (EmptyUtil.isEmpty(whCommandOut)) {
			whCommandOut = buildAltOutCommand(whAllotRcd);
		} else {
			// Retyped to allot-out, or move-out when isMoveOpt is set, with the planned delivery
			// date refreshed, and written through the stock command service.
			whCommandOut.setInOutType(WhCommand.TYPE_ALLOT_OUT);
			if (isMoveOpt) {
				whCommandOut.setInOutType(WhCommand.TYPE_MOVE_OUT);
			}
			whCommandOut.setPlanedDeliveryDate(whAllotRcd.getEstimatedAllocationDate());
			sWhCommandService.updateWhCommandByKey(BeanUtil.buildFrom(whCommandOut, SWhCommandVO.class));
			List<WhCommandSku> commandSkuList = whCommandOut.getWhCommandSkuList();
			if (EmptyUtil.isNotEmpty(commandSkuList)) {
				// Each occupation row keyed by a command line code gets the same new occupy type,
				// so the held stock follows the command's type.
				for (WhCommandSku whCommandSku : commandSkuList) {
					WhInvOccupy record = new WhInvOccupy();
					record.setReferenceCode(whCommandSku.getCode());
					record.setOccupyType(WhCommand.TYPE_ALLOT_OUT);
					if (isMoveOpt) {
						record.setOccupyType(WhCommand.TYPE_MOVE_OUT);
					}
					whInvService.updateOccupyType(record);
				}
			}
		}

		// Re-read by code. The rest follows allotFinishCommand: set the operator and
		// noUpdateAllot, finish the out command, create and finish the in command, and mark the
		// record finished.
		WhCommand tmpCmdOut = whCommandService.findCommandByCode(whCommandOut.getCode(), false);

		// 需要时清除命令的物理仓code
		if (cleanCmdPhyWhCode) {
			tmpCmdOut.setPhysicalWarehouseCode(null);
		}

		if (EmptyUtil.isNotEmpty(whAllotRcd.getCreateUserId())) {
			tmpCmdOut.setOperatorId(whAllotRcd.getCreateUserId().longValue());
		} else {
			tmpCmdOut.setOperatorId(1L);
		}
		tmpCmdOut.setNoUpdateAllot(true);
		whCommandService.finishCommand(tmpCmdOut);

		// 创建调拨入命令单
		WhCommand whCommandIn = buildAltInCommand(whAllotRcd);
		if (isMoveOpt) {
			whCommandIn.setInOutType(WhCommand.TYPE_MOVE_IN);
		}
		String inCmdCode = whCommandService.createCommand(whCommandIn);
		WhCommand tmpCmdIn = whCommandService.findCommandByCode(inCmdCode, false);

		if (cleanCmdPhyWhCode) {
			tmpCmdIn.setPhysicalWarehouseCode(null);
		}
		tmpCmdIn.setOperatorId(tmpCmdOut.getOperatorId());
		tmpCmdIn.setNoUpdateAllot(true);
		whCommandService.finishCommand(tmpCmdIn);

		whAllotRcd.setAllotStatus(WhAllotRcd.STATUS_FINISHED);
		whAllotRcd.setFinishTime(new Date());
		whAllotRcdMapper.updateByPrimaryKeySelective(whAllotRcd);
	}

	/**
	 * 完成已生成的调拨出命令（预出）
	 *
	 * @param whAllotRcd
	 * @throws Exception
	 */
	private void outBoundProcess(WhAllotRcd whAllotRcd) throws Exception {
		// Finishes the allot-out command created for this code; an absent command, or one without
		// lines, is an error. The operator comes from the record's creator only when the command
		// has none.
		WhCommand whCommand = whCommandService.findCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_OUT,
				whAllotRcd.getCode(), true);
		if (EmptyUtil.isEmpty(whCommand) || CollectionUtils.isEmpty(whCommand.getWhCommandSkuList())) {
			throw new WarehouseException("CO0001", "command and commandSku not null");
		}
		if (EmptyUtil.isEmpty(whCommand.getOperatorId()) && EmptyUtil.isNotEmpty(whAllotRcd.getCreateUserId())) {
			whCommand.setOperatorId(whAllotRcd.getCreateUserId().longValue());
		}
		whCommandService.finishCommand(whCommand);
	}

	/**
	 * 校验源仓和目标仓不为空且不相同，
	 * 指定的物理仓须与对应逻辑仓属于同一分组
	 *
	 * @param whAllotRcds
	 * @return
	 */
	private boolean checkBeforCreate(List<WhAllotRcd> whAllotRcds) {
		// The first pass validates every record and collects the named physical warehouse codes;
		// when none are named, the group maps are never built.
		Set<String> phyWhCodes = new HashSet<>();
		String sourceWarehouseCode = null;
		String targetWarehouseCode = null;
		for (WhAllotRcd rcd : whAllotRcds) {
			if (EmptyUtil.isNotEmpty(rcd.getSourcePhysicalWarehouseCode())) {
				phyWhCodes.add(rcd.getSourcePhysicalWarehouseCode());
			}
			if (EmptyUtil.isNotEmpty(rcd.getTargetPhysicalWarehouseCode())) {
				phyWhCodes.add(rcd.getTargetPhysicalWarehouseCode());
			}
			sourceWarehouseCode = rcd.getSourceWarehouseCode();
			targetWarehouseCode = rcd.getTargetWarehouseCode();
			// An empty source or target, or identical source and target, aborts the whole batch.
			if (EmptyUtil.isEmpty(sourceWarehouseCode) || EmptyUtil.isEmpty(targetWarehouseCode)) {
				throw new WarehouseException("CO0001", "目标仓和源仓不能为空.");
			}
			if (sourceWarehouseCode.equals(targetWarehouseCode)) {
				throw new WarehouseException("CO0001", "目标仓和源仓不能一样.");
			}
		}
		if (phyWhCodes.isEmpty()) {
			return true;
		}
		//分组校验
		List<WhWarehouseGroupVO> groupList = whWarehouseGroupService.findAll(true);
		Map<String, Long> whGroupMap = new HashMap<>();
		Map<String, Long> phyWhGroupMap = new HashMap<>();
		for (WhWarehouseGroupVO group : groupList) {
			List<WhWarehouseVO> whList = group.getRelateWarehouses();
			if (EmptyUtil.isNotEmpty(whList)) {
				for (WhWarehouseVO wh : whList) {
					whGroupMap.put(wh.getCode(), group.getId());
				}
			}
			List<WhPhysicalWarehouseVO> phyWhList = group.getRelatePhysicalWarehouses();
			if (EmptyUtil.isNotEmpty(phyWhList)) {
				for (WhPhysicalWarehouseVO phyWh : phyWhList) {
					phyWhGroupMap.put(phyWh.getCode(), group.getId());
				}
			}
		}
		Long phyWhGroupId = null;
		Long whGroupId = null;
		for (WhAllotRcd rcd : whAllotRcds) {
			//校验源仓物理仓是否在同一组
			if (EmptyUtil.isNotEmpty(rcd.getSourcePhysicalWarehouseCode())) {
				// A named physical warehouse must share a group with its logical warehouse, and a
				// code absent from either map counts as a mismatch. For example, physical P1 in
				// group 7 with logical W1 in group 7 passes, while W1 in group 8 throws.
				phyWhGroupId = phyWhGroupMap.get(rcd.getSourcePhysicalWarehouseCode());
				whGroupId = whGroupMap.get(rcd.getSourceWarehouseCode());
				if (!NullUtil.isNull(phyWhGroupId) && !NullUtil.isNull(whGroupId) && phyWhGroupId
						.equals(whGroupId)) {
				} else {
					throw new WarehouseException("WH0001",
							String.format("[%s][%s]不是同一逻辑仓分组"
									, rcd.getSourcePhysicalWarehouseCode()
									, rcd.getSourceWarehouseCode()));
				}
			}
			//校验目标仓物理仓是否在同一组
			if (EmptyUtil.isNotEmpty(rcd.getTargetPhysicalWarehouseCode())) {
				phyWhGroupId = phyWhGroupMap.get(rcd.getTargetPhysicalWarehouseCode());
				whGroupId = whGroupMap.get(rcd.getTargetWarehouseCode());
				if (!NullUtil.isNull(phyWhGroupId) && !NullUtil.isNull(whGroupId) && phyWhGroupId
						.equals(whGroupId)) {
				} else {
					throw new WarehouseException("WH0001",
							String.format("[%s][%s]不是同一逻辑仓分组"
									, rcd.getTargetPhysicalWarehouseCode()
									, rcd.getTargetWarehouseCode()));
				}
			}
		}
		// Returns true whenever no exception was thrown.
		return true;
	}

	/**
	 * Reports whether creation would finish the commands at once, using the conditions of
	 * createAllot's move and diff-process branches: a same-group move without physical warehouses,
	 * a move inside one physical warehouse, or diff processing into a non-WMS physical warehouse.
	 */
	@Override
	public boolean isAllotDirectComplete(WhAllotRcd whAllotRcd) {
		WhPhysicalWarehouse targetPhysicalWarehouse = null;
		if (EmptyUtil.isNotEmpty(whAllotRcd.getTargetPhysicalWarehouseCode())) {
			targetPhysicalWarehouse = whInfoService.findPhysicalWarehouseByCode(
					whAllotRcd.getTargetPhysicalWarehouseCode());
		}
		return (isWarehouseGroupChannelMove(whAllotRcd)
				|| isWarehouseInnerMove(whAllotRcd) || whAllotRcd
				.isDiffProcess() && NullUtil.isNotNull(targetPhysicalWarehouse) && !WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS
				.equals(targetPhysicalWarehouse.getWarehouseType()));
	}

	/**
	 * True only when the move stays inside one physical warehouse or both logical warehouses share
	 * a group, the source's group is of the warehouse type, and the commodity statuses differ.
	 */
	@Override
	public boolean isAllotSecondConfirm(WhAllotRcd whAllotRcd) {
		WhWarehouse sourceWh = whInfoService.findWarehouseByCode(whAllotRcd.getSourceWarehouseCode());
		WhWarehouse targetWh = whInfoService.findWarehouseByCode(whAllotRcd.getTargetWarehouseCode());
		// 逻辑仓内部或者两个仓库同组，并且分组是仓库性质且商品状态不一致，属于需要二次确认的调拨类型
		if (isWarehouseInnerMove(whAllotRcd) || NullUtil.isNotNull(sourceWh.getWarehouseGroupId())
				&& NullUtil.isNotNull(targetWh.getWarehouseGroupId()) && sourceWh.getWarehouseGroupId()
				.equals(targetWh.getWarehouseGroupId())) {
			// The group is looked up from the source logical warehouse.
			WhWarehouseGroupVO whGroup = whWarehouseGroupService.findById(sourceWh.getWarehouseGroupId(), false);
			if (WhWarehouseGroupVO.WAREHOUSE_YES.equals(whGroup.getType())
					&& !sourceWh.getCommodityStatus().equals(targetWh.getCommodityStatus())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isWarehouseInnerMove(WhAllotRcd whAllotRcd) {
		// Both physical codes must be present and equal; two empty codes do not count.
		return EmptyUtil.isNotEmpty(whAllotRcd.getTargetPhysicalWarehouseCode()) && EmptyUtil.isNotEmpty(
				whAllotRcd.getSourcePhysicalWarehouseCode()) && whAllotRcd.getSourcePhysicalWarehouseCode().equals(
				whAllotRcd.getTargetPhysicalWarehouseCode());
	}

	@Override
	public boolean isWarehouseGroupChannelMove(WhAllotRcd whAllotRcd) {
		// Any named physical warehouse rules this case out, so a record cannot be both an inner
		// move and a channel move.
		if (EmptyUtil.isNotEmpty(whAllotRcd.getTargetPhysicalWarehouseCode()) || EmptyUtil.isNotEmpty(
				whAllotRcd.getSourcePhysicalWarehouseCode())) {
			return false;
		}
		WhWarehouse sourceWh = whInfoService.findWarehouseByCode(whAllotRcd.getSourceWarehouseCode());
		WhWarehouse targetWh = whInfoService.findWarehouseByCode(whAllotRcd.getTargetWarehouseCode());
		// True when both logical warehouses have the same non-null group id.
		return NullUtil.isNotNull(sourceWh.getWarehouseGroupId()) && NullUtil.isNotNull(
				targetWh.getWarehouseGroupId()) && sourceWh.getWarehouseGroupId()
				.equals(targetWh.getWarehouseGroupId());
	}

	/**
	 * 校验源仓可用物理仓库存
	 * <p>
	 * 模拟看调拨库存是否足够
	 *
	 * @param allotRcd
	 */
	private WhWarehouse checkSourcePhyWhSkuStock(WhAllotRcd allotRcd) {
		// Skipped, returning null, when either the source physical or the source logical warehouse
		// is not named, or when source and target physical warehouses are equal.
		if (EmptyUtil.isEmpty(allotRcd.getSourcePhysicalWarehouseCode())
				|| EmptyUtil.isEmpty(allotRcd.getSourceWarehouseCode())) {
			return null;
		}
		if (isWarehouseInnerMove(allotRcd)) {
			return null;
		}
		List<WhAllotRcdSku> allotRcdSkuList = allotRcd.getWhAllotRcdSkuList();
		Map<String, Integer> altSkuQuantityMap = new HashMap<>();
		// Totals the requested quantity per SKU across lines; lines A:3 and A:2 give A:5.
		for (WhAllotRcdSku allotRcdSku : allotRcdSkuList) {
			Integer total = altSkuQuantityMap.get(allotRcdSku.getSkuCode());
			if (NullUtil.isNull(total)) {
				total = 0;
			}
			altSkuQuantityMap.put(
					allotRcdSku.getSkuCode(),
					total + allotRcdSku.getQuantity()
			);
		}
		WhWarehouse warehouse = whInfoService.findWarehouseByCode(allotRcd.getSourceWarehouseCode());
		PhyWhStockCond cond = new PhyWhStockCond();
		cond.setPhysicalWarehouseCode(allotRcd.getSourcePhysicalWarehouseCode());
		cond.setSkuCodes(Arrays.asList(altSkuQuantityMap.keySet().toArray(new String[altSkuQuantityMap.size()])));
		// Physical stock is read only for the source logical warehouse's commodity status.
		cond.setSkuStatus(warehouse.getCommodityStatus());
		List<PhyWhStockVO> whStockList = whWmsSkuStockService.findPhyWhStockByCond(cond);
		Map<String, Integer> phyWhSkuStockMap = new HashMap<>();//物理仓可用库存
		if (EmptyUtil.isNotEmpty(whStockList)) {
			for (PhyWhStockVO stock : whStockList) {
				phyWhSkuStockMap.put(
						stock.getSkuCode(),
						stock.getCanUseQuantity()
				);
			}
		}
		for (Map.Entry<String, Integer> entry : altSkuQuantityMap.entrySet()) {
			Integer altQuantity = entry.getValue();
			Integer skuCanQuantity = phyWhSkuStockMap.get(entry.getKey());
			// A SKU with no stock row counts as 0 available.
			if (NullUtil.isNull(skuCanQuantity)) {
				skuCanQuantity = 0;
			}
			// A request above the available amount, such as 5 against 4, throws. The SKU is looked
			// up only to name it in the message, and an unknown SKU gets its own message.
			if (altQuantity > skuCanQuantity) {
				PcsSkuVO pcsSkuVO = mcPcsSkuService.findByCode(entry.getKey());
				if (NullUtil.isNull(pcsSkuVO)) {
					throw new WarehouseException("WH0001",
							String.format("[%s]不存在", entry.getKey()));
				}
				throw new WarehouseException("WH0001",
						String.format("[%s]物理仓库存不足,[%s]%s,[%s][%s<%s]"
								, allotRcd.getSourcePhysicalWarehouseCode()
								, pcsSkuVO.getCode()
								, pcsSkuVO.getNameCn()
								, WhCommand.getSkuStatusName(warehouse.getCommodityStatus())
								, skuCanQuantity, altQuantity));
			}
		}
		// Returned so createAllot can reuse this lookup.
		return warehouse;
	}

	/**
	 * Builds the record code from the WH_ALLOT_RCD template using the current time, the allot type
	 * and the database id, so it can only run after the insert.
	 */
	private String generatorAltCode(Long altId, Integer allotType) {
		// 生成调拨单号
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("createTime", DateUtil.getNow());
		params.put("allotType", allotType);
		params.put("id", altId);
		return CodeGenerator.getInstance().generate("WH_ALLOT_RCD", params);
	}

	/**
	 * Builds an allot-out command on the source side that references the allot code, plans
	 * delivery on the estimated allot date, and takes its lines from buildAltCommandSku. Callers
	 * override the type for occupy or move commands.
	 */
	private WhCommand buildAltOutCommand(WhAllotRcd whAllotRcd) {
		WhCommand whCommandOut = new WhCommand();
		whCommandOut.setReferenceCode(whAllotRcd.getCode());
		whCommandOut.setPhysicalWarehouseCode(whAllotRcd.getSourcePhysicalWarehouseCode());
		whCommandOut.setInOutType(WhCommand.TYPE_ALLOT_OUT);
		whCommandOut.setWarehouseCode(whAllotRcd.getSourceWarehouseCode());
		whCommandOut.setPlanedDeliveryDate(whAllotRcd.getEstimatedAllocationDate());
		whCommandOut.setWhCommandSkuList(buildAltCommandSku(whAllotRcd));
		// The creator id is used as operator, or 1 when there is none.
		if (EmptyUtil.isNotEmpty(whAllotRcd.getCreateUserId())) {
			whCommandOut.setOperatorId(Long.parseLong(whAllotRcd.getCreateUserId().toString()));
		} else {
			whCommandOut.setOperatorId(1L);
		}
		return whCommandOut;
	}

	/**
	 * In-command counterpart on the target side; no operator or planned date is set here.
	 */
	private WhCommand buildAltInCommand(WhAllotRcd whAllotRcd) {
		WhCommand whCommandIn = new WhCommand();
		whCommandIn.setReferenceCode(whAllotRcd.getCode());
		whCommandIn.setInOutType(WhCommand.TYPE_ALLOT_IN);
		whCommandIn.setPhysicalWarehouseCode(whAllotRcd.getTargetPhysicalWarehouseCode());
		whCommandIn.setWarehouseCode(whAllotRcd.getTargetWarehouseCode());
		whCommandIn.setWhCommandSkuList(buildAltCommandSku(whAllotRcd));
		return whCommandIn;
	}

	/**
	 * One command line per allot line with its planned quantity; the list is empty when the record
	 * has no lines.
	 */
	private List<WhCommandSku> buildAltCommandSku(WhAllotRcd whAllotRcd) {
		List<WhCommandSku> whCommandSkuList = new ArrayList<WhCommandSku>();
		if (EmptyUtil.isNotEmpty(whAllotRcd.getWhAllotRcdSkuList())) {
			for (WhAllotRcdSku whAllotRcdSku : whAllotRcd.getWhAllotRcdSkuList()) {
				WhCommandSku whCommandSku = new WhCommandSku();
				whCommandSku.setSkuCode(whAllotRcdSku.getSkuCode());
				whCommandSku.setPlanedQuantity(whAllotRcdSku.getQuantity());
				// 调拨差异待入库时，实际数量直接取调拨数量
				if (whAllotRcd.isDiffProcess() && whAllotRcd.isNeedWaitInBound()) {
					// The actual quantity is prefilled with the planned one only for
					// diff-processing records waiting for inbound.
					whCommandSku.setQuantity(whAllotRcdSku.getQuantity());
				}
				whCommandSkuList.add(whCommandSku);
			}
		}
		return whCommandSkuList;
	}

	/**
	 * 当前时间在16点之后, 预计调拨时间为当前时间的第二天
	 * 当前时间在16点之前, 预计调拨时间为当前时间
	 *
	 * @param whAllotRcd
	 */
	private void buildAltEstimatedAllocationDate(WhAllotRcd whAllotRcd) {
		// Kept when already set. The hour comes from the default time zone: 15:59 gives today,
		// 16:00 gives tomorrow.
		if (NullUtil.isNull(whAllotRcd.getEstimatedAllocationDate())) {
			Calendar cal = Calendar.getInstance();
			int currHour = cal.get(Calendar.HOUR_OF_DAY);
			if (currHour < 16) {
				whAllotRcd.setEstimatedAllocationDate(DateUtil.getNow());
			} else {
				whAllotRcd.setEstimatedAllocationDate(DateUtil.addDay(DateUtil.getNow(), 1));
			}
		}
	}

	/**
	 * Queues one callback diff detail for a line, recorded against the target warehouse and the
	 * original allot id, with the line's SKU and quantity.
	 */
	private void buildAllotDiffDetailVOs(WhAllotRcd whAllotRcd, WhAllotRcdSku whAllotRcdSku,
	                                     List<WhAllotDiffDetailVO> allotDiffDetailVOs) {
		WhAllotDiffDetailVO whAllotDiffDetailVO = new WhAllotDiffDetailVO();
		whAllotDiffDetailVO.setCreateTime(DateUtil.getNow());
		whAllotDiffDetailVO.setOperatorId(whAllotRcd.getCreateUserId());
		whAllotDiffDetailVO.setSkuCode(whAllotRcdSku.getSkuCode());
		whAllotDiffDetailVO.setQuantity(whAllotRcdSku.getQuantity());
		whAllotDiffDetailVO.setProcessType(WhAllotDiffDetailVO.PROCESS_TYPE_CALLBACK);
		whAllotDiffDetailVO.setWarehouseCode(whAllotRcd.getTargetWarehouseCode());
		whAllotDiffDetailVO.setRefId(whAllotRcd.getOldAllotId());// 差异处理，原调拨单ID
		allotDiffDetailVOs.add(whAllotDiffDetailVO);
	}

	/**
	 * 创建自动转移调拨单
	 *
	 * @param whAllotRcd
	 * @return
	 * @throws Exception
	 */
	@Override
	@Transactional
	public String createAutoTransferAllot(WhAllotRcd whAllotRcd) throws Exception {
		// Skips checkBeforCreate and all command routing: the record is inserted and coded, its
		// lines are inserted, and it stays waiting for confirmation.
		String sourceWarehouseCode = whAllotRcd.getSourceWarehouseCode();
		String targetWarehouseCode = whAllotRcd.getTargetWarehouseCode();

		if (EmptyUtil.isEmpty(sourceWarehouseCode) || EmptyUtil.isEmpty(targetWarehouseCode)) {
			throw new WarehouseException("CO0001", "目标仓和源仓不能为空.");
		}

		whAllotRcd.setAllotStatus(WhAllotRcd.STATUS_WAIT_FOR_CONFIRMATION);
		whAllotRcd.setCreateTime(DateUtil.getNow());
		buildAltEstimatedAllocationDate(whAllotRcd);
		whAllotRcdMapper.insert(whAllotRcd);

		String code = generatorAltCode(whAllotRcd.getId(), whAllotRcd.getAllotType());
		whAllotRcd.setCode(code);
		whAllotRcdMapper.updateByPrimaryKeySelective(whAllotRcd);

		List<WhAllotRcdSku> whAllotRcdSkuList = whAllotRcd.getWhAllotRcdSkuList();

		if (EmptyUtil.isEmpty(whAllotRcdSkuList)) {
			throw new WarehouseException("CO0001", "调拨行信息不可为空");
		}
		for (WhAllotRcdSku sku : whAllotRcdSkuList) {
			sku.setAllotRcdId(whAllotRcd.getId());
			whAllotRcdSkuMapper.insert(sku);
		}

		// Every allot type except 12 syncs to mapped warehouses. Unlike createAllot, all inserted
		// lines stay as they are, whatever the sync results.
		if (whAllotRcd.getAllotType() != 12) {
			//目标仓是虚拟仓 库存操作 [等于调拨入]
			if (Constants.warehouseMap.containsKey(targetWarehouseCode)) {
				// Uses syncTmallStock, which checks every SKU before it syncs any.
				syncTmallStock(getSyncSkuList(whAllotRcdSkuList, 1), Constants.warehouseMap.get(targetWarehouseCode), code);
			}
			//源仓是虚拟仓 库存操作[等于调拨出]
			if (Constants.warehouseMap.containsKey(sourceWarehouseCode)) {
				syncTmallStock(getSyncSkuList(whAllotRcdSkuList, 0), Constants.warehouseMap.get(sourceWarehouseCode), code);
			}
		}
		return code;
	}

	/***预售调拨单***/
	@Override
	@Transactional
	public String createPreAllotRcd(WhPreAllotRcd whPreAllotRcd) throws Exception {
		// Pre-allot records are validated like allot records but stored as given: no code is
		// generated, no stock is checked and no command is created.
		this.checkPreAllot(Collections.singletonList(whPreAllotRcd));
		return createPreAllot(whPreAllotRcd);
	}

	private String createPreAllot(WhPreAllotRcd whPreAllotRcd) throws Exception {

		// The code returned later is whatever the caller set on the record.
		whPreAllotRcdMapper.insert(whPreAllotRcd);

		List<WhPreAllotRcdSku> whAllotRcdSkuList = whPreAllotRcd.getWhPreAllotRcdSkuList();

		// Lines are inserted with the new id; an empty or null list is rejected, but only after
		// the header insert.
		if (whAllotRcdSkuList != null && !whAllotRcdSkuList.isEmpty()) {
			for (WhPreAllotRcdSku whAllotRcdSku : whAllotRcdSkuList) {
				whAllotRcdSku.setPreAllotId(whPreAllotRcd.getId());
				whPreAllotRcdSkuMapper.insert(whAllotRcdSku);

			}
		} else {
			throw new WarehouseException("CO0001", "whAllotRcdSkuList can not be empty.");
		}
		return whPreAllotRcd.getCode();
	}

	/**
	 * Applies the rules of checkBeforCreate to pre-allot records: codes present, distinct logical
	 * warehouses, and every physical warehouse in the same group as its logical warehouse.
	 */
	private void checkPreAllot(List<WhPreAllotRcd> whPreAllotRcds) {
		Set<String> phyWhCodes = new HashSet<>();
		String sourceWarehouseCode = null;
		String targetWarehouseCode = null;
		for (WhPreAllotRcd rcd : whPreAllotRcds) {
			if (EmptyUtil.isNotEmpty(rcd.getSourcePhysicalWarehouseCode())) {
				phyWhCodes.add(rcd.getSourcePhysicalWarehouseCode());
			}
			if (EmptyUtil.isNotEmpty(rcd.getTargetPhysicalWarehouseCode())) {
				phyWhCodes.add(rcd.getTargetPhysicalWarehouseCode());
			}
			sourceWarehouseCode = rcd.getSourceWarehouseCode();
			targetWarehouseCode = rcd.getTargetWarehouseCode();
			if (EmptyUtil.isEmpty(sourceWarehouseCode) || EmptyUtil.isEmpty(targetWarehouseCode)) {
				throw new WarehouseException("CO0001", "目标仓和源仓不能为空.");
			}
			if (sourceWarehouseCode.equals(targetWarehouseCode)) {
				throw new WarehouseException("CO0001", "目标仓和源仓不能一样.");
			}
		}
		if (phyWhCodes.isEmpty()) {
			return;
		}
		//分组校验
		List<WhWarehouseGroupVO> groupList = whWarehouseGroupService.findAll(true);
		Map<String, Long> whGroupMap = new HashMap<>();
		Map<String, Long> phyWhGroupMap = new HashMap<>();
		for (WhWarehouseGroupVO group : groupList) {
			List<WhWarehouseVO> whList = group.getRelateWarehouses();
			if (EmptyUtil.isNotEmpty(whList)) {
				for (WhWarehouseVO wh : whList) {
					whGroupMap.put(wh.getCode(), group.getId());
				}
			}
			List<WhPhysicalWarehouseVO> phyWhList = group.getRelatePhysicalWarehouses();
			if (EmptyUtil.isNotEmpty(phyWhList)) {
				for (WhPhysicalWarehouseVO phyWh : phyWhList) {
					phyWhGroupMap.put(phyWh.getCode(), group.getId());
				}
			}
		}
		Long phyWhGroupId = null;
		Long whGroupId = null;
		for (WhPreAllotRcd rcd : whPreAllotRcds) {
			//校验源仓物理仓是否在同一组
			if (EmptyUtil.isNotEmpty(rcd.getSourcePhysicalWarehouseCode())) {
				phyWhGroupId = phyWhGroupMap.get(rcd.getSourcePhysicalWarehouseCode());
				whGroupId = whGroupMap.get(rcd.getSourceWarehouseCode());
				if (!NullUtil.isNull(phyWhGroupId) && !NullUtil.isNull(whGroupId) && phyWhGroupId
						.equals(whGroupId)) {
				} else {
					throw new WarehouseException("WH0001",
							String.format("[%s][%s]不是同一逻辑仓分组"
									, rcd.getSourcePhysicalWarehouseCode()
									, rcd.getSourceWarehouseCode()));
				}
			}
			//校验目标仓物理仓是否在同一组
			if (EmptyUtil.isNotEmpty(rcd.getTargetPhysicalWarehouseCode())) {
				phyWhGroupId = phyWhGroupMap.get(rcd.getTargetPhysicalWarehouseCode());
				whGroupId = whGroupMap.get(rcd.getTargetWarehouseCode());
				if (!NullUtil.isNull(phyWhGroupId) && !NullUtil.isNull(whGroupId) && phyWhGroupId
						.equals(whGroupId)) {
				} else {
					throw new WarehouseException("WH0001",
							String.format("[%s][%s]不是同一逻辑仓分组"
									, rcd.getTargetPhysicalWarehouseCode()
									, rcd.getTargetWarehouseCode()));
				}
			}
		}
	}

	/**
	 * 先校验天猫SKU，再同步调拨库存，返回同步成功的日志
	 *
	 * @param skuList
	 * @param sessionKey
	 * @param code
	 * @return
	 * @throws Exception
	 */
	public List<TmallStockLog> syncTmallStock(List<com.ixdeto.pegasus.service.warehouse.model.PcsSkuVO> skuList, String sessionKey, String code) throws Exception {
		// Works in two passes: every SKU is checked on the platform first, then each one is
		// synced. Every log is inserted, but only logs with syncStatus 1 are returned.
		List<TmallStockLog> tmallStockLogList = Lists.newArrayList();
		if (EmptyUtil.isNotEmpty(skuList)) {
			for (com.ixdeto.pegasus.service.warehouse.model.PcsSkuVO pcsSkuVO : skuList) {
				whCommandService.checkTmallSku(pegasusUtilFacade.getSkuNumIid(pcsSkuVO.getCode(),sessionKey), pcsSkuVO.getCode(), pcsSkuVO.getQuantity(), sessionKey);
			}
			for (com.ixdeto.pegasus.service.warehouse.model.PcsSkuVO pcsSkuVO : skuList) {
				TmallStockLog tmallStockLog = whCommandService.synCommodityStocksAllot(pegasusUtilFacade.getSkuNumIid(pcsSkuVO.getCode(),sessionKey), pcsSkuVO.getCode(),
						pcsSkuVO.getQuantity(), sessionKey, 1, code);
				tmallStockLogMapper.insertSelective(tmallStockLog);
				if (tmallStockLog.getSyncStatus().shortValue() == 1) {
					tmallStockLogList.add(tmallStockLog);
				}
			}
		}
		return tmallStockLogList;
	}

	/**
	 * A single pass without the check. Every log is returned, successful or not, so the caller can
	 * sort them by syncStatus.
	 */
	public List<TmallStockLog> syncTmallStockAllot(List<com.ixdeto.pegasus.service.warehouse.model.PcsSkuVO> skuList, String sessionKey, String code) throws Exception {
		List<TmallStockLog> tmallStockLogList = Lists.newArrayList();
		if (EmptyUtil.isNotEmpty(skuList)) {
			for (com.ixdeto.pegasus.service.warehouse.model.PcsSkuVO pcsSkuVO : skuList) {
				TmallStockLog tmallStockLog = whCommandService.synCommodityStocksAllot(pegasusUtilFacade.getSkuNumIid(pcsSkuVO.getCode(),sessionKey), pcsSkuVO.getCode(),
						pcsSkuVO.getQuantity(), sessionKey, 1, code);
				// A failed log insert is printed and ignored, so the sync result still reaches the
				// caller.
				try {
					tmallStockLogMapper.insertSelective(tmallStockLog);
				} catch (Exception e) {
					e.printStackTrace();
				}
				tmallStockLogList.add(tmallStockLog);
			}
		}
		return tmallStockLogList;
	}

	//channelCode 为渠道编码
	public List<TmallStockLog> syncTmallStockAllotNew(List<com.ixdeto.pegasus.service.warehouse.model.PcsSkuVO> skuList, String channelCode, String referenceCode) throws Exception {
		// Like syncTmallStockAllot, except that an exception from the sync call becomes a failure
		// log instead of propagating, so one bad SKU does not stop the rest.
		List<TmallStockLog> tmallStockLogList = Lists.newArrayList();
		if (EmptyUtil.isNotEmpty(skuList)) {
			for (com.ixdeto.pegasus.service.warehouse.model.PcsSkuVO pcsSkuVO : skuList) {
				TmallStockLog tmallStockLog = new TmallStockLog();
				try {
					tmallStockLog = whCommandService.synCommodityStocksAllot(pegasusUtilFacade.getSkuNumIid(pcsSkuVO.getCode(), channelCode),
							pcsSkuVO.getCode(),
							pcsSkuVO.getQuantity(), channelCode, 1, referenceCode);
				} catch (Exception e) {
					//同步异常时记录失败日志
					log.error(e.getMessage());
					// The failure log gets syncStatus 0, dealStatus 1, the requested signed
					// quantity and the remark 不明异常; callers treat anything other than syncStatus 1
					// as failed.
					tmallStockLog.setSkuCode(pcsSkuVO.getCode());
					tmallStockLog.setReferenceCode(referenceCode);
					tmallStockLog.setSyncType(1);
					tmallStockLog.setCreateTime(new Date());
					tmallStockLog.setChannelCode(channelCode);
					tmallStockLog.setSyncStatus((short) 0);
					tmallStockLog.setDealStatus((short) 1);
					tmallStockLog.setQuantity(pcsSkuVO.getQuantity());
					tmallStockLog.setRemark("不明异常");
				}finally {
					//参考单号使用SKU行编码
					tmallStockLog.setReferenceCode(pcsSkuVO.getSkuLineCode());
				}

				// The finally block above runs after success and after the catch alike, so every
				// stored log carries the line's pre-occupy reference as its reference code,
				// replacing the reference passed in.
				try {
					tmallStockLogMapper.insertSelective(tmallStockLog);
				} catch (Exception e) {
					e.printStackTrace();
				}
				tmallStockLogList.add(tmallStockLog);
			}
		}
		return tmallStockLogList;
	}

	/**
	 * Converts lines flagged for third-party sync into platform SKU entries. in equal to 1 keeps
	 * the quantity and any other value negates it, so 3 becomes -3. The pre-occupy reference
	 * travels as skuLineCode.
	 */
	private List<com.ixdeto.pegasus.service.warehouse.model.PcsSkuVO> getSyncSkuList(List<WhAllotRcdSku> whAllotRcdSkuList, int in) {
		List<com.ixdeto.pegasus.service.warehouse.model.PcsSkuVO> skuList = new ArrayList<>();
		if (EmptyUtil.isNotEmpty(whAllotRcdSkuList)) {
			for (WhAllotRcdSku whAllotRcdSku : whAllotRcdSkuList) {
				if (whAllotRcdSku.isSyncThridParty()) {
					com.ixdeto.pegasus.service.warehouse.model.PcsSkuVO pcsSku = new com.ixdeto.pegasus.service.warehouse.model.PcsSkuVO();
					pcsSku.setCode(whAllotRcdSku.getSkuCode());
					pcsSku.setSkuLineCode(whAllotRcdSku.getPreOccupyRefCode());
					if (in == 1) {
						pcsSku.setQuantity(whAllotRcdSku.getQuantity());
					} else {
						pcsSku.setQuantity(-whAllotRcdSku.getQuantity());
					}
					skuList.add(pcsSku);
				}
			}
		}
		return skuList;
	}

	/**
	 * Validates the whole batch before creating any record, then creates each through createAllot
	 * in one transaction. The returned list holds createAllot's result for each record, in input
	 * order.
	 */
	@Override
	@Transactional
	public List<String> createAllotRcds(List<WhAllotRcd> whAllotRcds) throws Exception {
		checkBeforCreate(whAllotRcds);
		List<String> codes = new ArrayList<>();
		for (WhAllotRcd whAllotRcd : whAllotRcds) {
			String code = this.createAllot(whAllotRcd);
			codes.add(code);
		}
		return codes;
	}

	/**
	 * 记录调拨单据
	 *
	 * @param whAllotRcds
	 * @return 是否完成交易
	 */
	@Override
	@Transactional
	public boolean recordAllotRcd(List<WhAllotRcd> whAllotRcds) {
		// Stores allots that have already happened: no validation or stock check, status left as
		// supplied, lines batch-inserted, and an out and an in command built with actual quantity
		// equal to planned and zero damaged.
		List<WhCommand> cmdList = new ArrayList<>();
		whAllotRcds.forEach(whAllotRcd -> {
			whAllotRcdMapper.insert(whAllotRcd);
			String code = generatorAltCode(whAllotRcd.getId(), whAllotRcd.getAllotType());
			whAllotRcd.setCode(code);
			whAllotRcdMapper.updateByPrimaryKeySelective(whAllotRcd);
			whAllotRcd.getWhAllotRcdSkuList().forEach(rcdSku -> rcdSku.setAllotRcdId(whAllotRcd.getId()));
			whAllotRcdSkuMapper.batchInsert(whAllotRcd.getWhAllotRcdSkuList());
			WhCommand outCmd = buildAltOutCommand(whAllotRcd);
			outCmd.getWhCommandSkuList().forEach(cmdSku -> {
				cmdSku.setQuantity(cmdSku.getPlanedQuantity());
				cmdSku.setDamagedQuantity(0);
			});
			// The out command is marked delivery complete and the in command quality finished,
			// both with the current time as process time.
			outCmd.setCommandStatus(WhCommand.STATUS_DELIVERYCOMPLETION);
			outCmd.setProcessTime(DateUtil.getNow());
			cmdList.add(outCmd);
			WhCommand inCmd = buildAltInCommand(whAllotRcd);
			inCmd.getWhCommandSkuList().forEach(cmdSku -> {
				cmdSku.setQuantity(cmdSku.getPlanedQuantity());
				cmdSku.setDamagedQuantity(0);
			});
			inCmd.setCommandStatus(WhCommand.STATUS_QUALITY_FINISHED);
			inCmd.setProcessTime(DateUtil.getNow());
			cmdList.add(inCmd);

		});
		// All commands of all records are handed to recordCommand in a single call.
		whCommandService.recordCommand(cmdList);
		return true;
	}

	/**
	 * 自动分货创建调拨单
	 * 先预占库存，再同步第三方平台库存；无调拨行的调拨单释放预占，其余在事务中创建调拨单
	 *
	 * @param whAllotRcds
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<WhAllotRcd> autoAllotCreateRcds(List<WhAllotRcd> whAllotRcds) throws Exception {
		// Validates, pre-occupies every line, and syncs each record out and then in, dropping
		// lines that fail. Then, in one TransactionTemplate, it releases the pre-occupation of
		// records left without lines and creates the rest through createAllot.
		checkBeforCreate(whAllotRcds);
		if (whAllotRcds == null) {
			return null;
		}
		// Also sets each record's release list, used below and by allotFinishCommand for online
		// auto-allot records.
		autoAllotPreOccupy(whAllotRcds);
		List<SStockReleaseDTO> preOccupyReleaseList = new ArrayList<>();
		List<WhAllotRcd> newAllotRcds = new ArrayList<>();
		for (WhAllotRcd rcd : whAllotRcds) {
			//先同步调出，再同步调入
			syncTmallStock(rcd, false);
			// Both outbound syncs run before the inbound ones, and each step works on the list the
			// previous step left. A SKU rejected outbound is therefore never sent inbound.
			trySyncJdStockNew(rcd, false);
			syncTmallStock(rcd, true);
			trySyncJdStockNew(rcd, true);
			// Marks the record so that createAllot and trySyncJdStock do not sync it again inside
			// the transaction.
			rcd.setNoSyncOtherPlatform(true);
			//获取该调拨单下的调拨行
			List<WhAllotRcdSku> whAllotRcdSkuList = rcd.getWhAllotRcdSkuList();
			// Records whose lines were all dropped are not created; their pre-occupation goes to
			// the release list instead.
			int lineSize = whAllotRcdSkuList == null ? 0 : whAllotRcdSkuList.size();
			if (lineSize > 0) {
				newAllotRcds.add(rcd);
			}
			if (lineSize == 0) {
				preOccupyReleaseList.addAll(rcd.getPreOccupyReleaseList());
			}
		}
		//事务中统一释放，创建
		transactionTemplate.execute(new TransactionCallback() {
			@Override
			public Object doInTransaction(TransactionStatus transactionStatus) {
				// Releases run inside the same transaction as creation, so a failed creation rolls
				// the releases back as well.
				sStockService.release(preOccupyReleaseList);

				List<String> codes = new ArrayList<>();
				try {
					for (WhAllotRcd whAllotRcd : newAllotRcds) {
						String code = null;
						code = createAllot(whAllotRcd);
						codes.add(code);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception from createAllot is rethrown as a RuntimeException, which
					// makes the template roll back every release and creation made here.
					throw new RuntimeException();
				}
				return null;
			}
		});
		// These are the records passed to createAllot, each now carrying its id and code.
		return newAllotRcds;
	}

	/**
	 * 自动分货预占库存，并记录各调拨单需释放的预占
	 *
	 * @param whAllotRcds
	 * @throws Exception
	 */
	@Override
	@Transactional
	public void autoAllotPreOccupy(List<WhAllotRcd> whAllotRcds) throws Exception {
		// One occupy request of the allot pre-occupy type per line, against the source logical
		// warehouse and referenced by the line's pre-occupy reference; records without lines are
		// skipped.
		List<SStockOccupyDTO> occupyList = new ArrayList<>();
		for (WhAllotRcd rcd : whAllotRcds) {
			String warehouseCode = rcd.getSourceWarehouseCode();
			List<WhAllotRcdSku> whAllotRcdSkuList = rcd.getWhAllotRcdSkuList();
			if (whAllotRcdSkuList == null || whAllotRcdSkuList.size() == 0) {
				continue;
			}
			for (WhAllotRcdSku whAllotRcdSku : whAllotRcdSkuList) {
				SStockOccupyDTO stockOccupyDTO = new SStockOccupyDTO();
				stockOccupyDTO.setQuantity(whAllotRcdSku.getQuantity());
				stockOccupyDTO.setWarehouseCode(warehouseCode);
				stockOccupyDTO.setSkuCode(whAllotRcdSku.getSkuCode());
				stockOccupyDTO.setOccupyType(SStockOccupyTypeEnum.ALLOT_PRE_OCCUPY);
				stockOccupyDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
				stockOccupyDTO.setReferenceCode(whAllotRcdSku.getPreOccupyRefCode());
				occupyList.add(stockOccupyDTO);
			}
			// The release list mirrors the occupy requests, so the same references can be released
			// later.
			rcd.setPreOccupyReleaseList(buildAllotPreOccupyReleaseList(rcd));
		}
		//预占库存
		ServiceResp<List<SOccupyResultVO>> rsp = sStockService.occupy(occupyList);
		// All records are occupied in one call. On failure the request list is logged and an
		// exception carries the service's message, so no record goes further.
		if (rsp.isFailure()) {
			log.info("自动分货预占用失败参数：{}", JSON.toJSONString(occupyList));
			throw new WarehouseException("预占用库存失败,", rsp.getRespMsg());
		}
	}

	/**
	 * 同步库存
	 *
	 * @param whAllotRcd
	 * @return
	 * @throws Exception
	 */
	private int syncTmallStock(WhAllotRcd whAllotRcd, boolean inStorage) throws Exception {
		// Syncs one direction of one record to the warehouseMap platform and replaces the record's
		// lines with those that synced, returning how many remain.
		StringBuilder synErrorMsg = new StringBuilder("");
		String sourceWarehouseCode = whAllotRcd.getSourceWarehouseCode();
		String targetWarehouseCode = whAllotRcd.getTargetWarehouseCode();
		List<WhAllotRcdSku> whAllotRcdSkuList = whAllotRcd.getWhAllotRcdSkuList();

		if (CollectionUtils.isNotEmpty(whAllotRcd.getPcsSkus())) {
			for (PcsSkuVO pcsSkuVO : whAllotRcd.getPcsSkus()) {
				if (EmptyUtil.isNotEmpty(pcsSkuVO.getCanCustomize()) && pcsSkuVO.getCanCustomize() == 1) {
					//可定制商品不同步其他平台
					whAllotRcd.setNoSyncOtherPlatform(true);
					break;
				}
			}
		}
		List<TmallStockLog> successSynTmall = Lists.newArrayList();
		Boolean buildFlag = true;
		// A presale remark, a customizable SKU or an unmapped warehouse leaves the lines
		// untouched.
		if (EmptyUtil.isEmpty(whAllotRcd.getRemark()) || whAllotRcd.getRemark().indexOf("预售") == -1) {
			// The outbound side (inStorage false) sends negated quantities. The empty reference
			// passed along is replaced inside syncTmallStockAllotNew by each line's pre-occupy
			// reference.
			if (Constants.warehouseMap.containsKey(sourceWarehouseCode) && !whAllotRcd.isNoSyncOtherPlatform() &&!inStorage) {
				//源仓是虚拟仓 库存操作[等于调拨出]
				List<TmallStockLog> list = syncTmallStockAllotNew(getSyncSkuList(whAllotRcdSkuList, 0), Constants.warehouseMap.get(sourceWarehouseCode), "");
				for (TmallStockLog tmallStockLog : list) {
					if (tmallStockLog.getSyncStatus().shortValue() == 1) {
						successSynTmall.add(tmallStockLog);
					} else {
						synErrorMsg.append("SKU[" + tmallStockLog.getSkuCode() + "]" + tmallStockLog.getRemark() + "\r\n");
					}
				}
				if (buildFlag) {
					// buildFlag is still true here, so a failed SKU drops out; lines A and B with
					// only B accepted leave just B.
					whAllotRcdSkuList = buildTmallAllotSkus(successSynTmall);
				}
			}
			// The inbound side sends positive quantities and likewise keeps only the accepted
			// lines.
			if (Constants.warehouseMap.containsKey(targetWarehouseCode) && !whAllotRcd.isNoSyncOtherPlatform() && inStorage) {
				//目标仓是虚拟仓 库存操作 [等于调拨入]
				List<TmallStockLog> list = syncTmallStockAllotNew(getSyncSkuList(whAllotRcdSkuList, 1), Constants.warehouseMap.get(targetWarehouseCode), "");
				for (TmallStockLog tmallStockLog : list) {
					if (tmallStockLog.getSyncStatus().shortValue() == 1) {
						successSynTmall.add(tmallStockLog);
					} else {
						synErrorMsg.append("SKU[" + tmallStockLog.getSkuCode() + "]" + tmallStockLog.getRemark() + "\r\n");
					}
				}
				whAllotRcdSkuList = buildTmallAllotSkus(successSynTmall);
				buildFlag = false;
			}
		}
		// Stored back on the record, which autoAllotCreateRcds reads next.
		whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkuList);
		return whAllotRcdSkuList.size();
	}

	@Override
	@Transactional
	public boolean createAllotRcdAndPrdcJobOccupy(List<WhAllotRcd> whAllotRcds, List<WhInvOccupy> whJobInvOccupyList,
	                                              List<WhJitPackageSkuReferenceVO> whJobJitPackageSkuReferenceVOList) throws Exception {
		// Allots are created first and job occupations afterwards, in the same transaction; each
		// part is skipped when its list is empty.
		if (EmptyUtil.isNotEmpty(whAllotRcds)) {
			// 创建调拨单
			this.createAllotRcds(whAllotRcds);
		}

		// 预占加工出入
		if (EmptyUtil.isNotEmpty(whJobInvOccupyList)) {
			whInvService.occupy(whJobInvOccupyList, whJobJitPackageSkuReferenceVOList);
		}
		return true;
	}

	@Override
	@Transactional
	public boolean cancelAllotRcdByCode(String code) throws Exception {

		// Only records waiting for confirmation or waiting for outbound can be canceled; every
		// other state throws.
		WhAllotRcd whAllotRcd = this.findAllotRcdByCode(code, false);
		if (NullUtil.isNull(whAllotRcd)) {
			throw new WarehouseException("WH0001", String.format("[%s]调拨单不存在", code));
		}
		if (WhAllotRcd.STATUS_WAIT_FOR_CONFIRMATION.equals(whAllotRcd.getAllotStatus()) || WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND
				.equals(whAllotRcd.getAllotStatus())) {
			if (WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND.equals(whAllotRcd.getAllotStatus())) {
				// While the record waits for outbound, its out command must still be in the
				// in-processing status, meaning the warehouse has not started work. An absent
				// command does not block cancellation.
				WhCommand cmd = whCommandService.findCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_OUT,
						whAllotRcd.getCode(), false);
				if (NullUtil.isNotNull(cmd) && !WhCommand.STATUS_IN_PROCESSING.equals(cmd.getCommandStatus())) {
					throw new WarehouseException("WH0001", "仓库已经开始作业，如需取消请联系仓库");
				}
			}
			// The canceled transition releases occupation or cancels commands, depending on the
			// old status.
			this.updateAllotRcdStatus(whAllotRcd, WhAllotRcd.STATUS_CANCELED);
		} else {
			throw new WarehouseException("WH0001", String.format("[%s]状态[%s]无法取消!", code, whAllotRcd.getAllotStatusStr()));
		}
		return true;
	}

	@Override
	public Map<String, Boolean> isAllotCanCancel(List<String> codes) {
		// Read-only counterpart of cancelAllotRcdByCode for many codes, using one query for out
		// commands and one for records. The result is true when waiting for confirmation, true
		// when waiting for outbound with an in-processing out command, and false otherwise; codes
		// with no record are left out of the map.
		WhCommandCond cmdCond = new WhCommandCond();
		cmdCond.setReferenceCodeList(codes);
		cmdCond.setInOutType(WhCommand.TYPE_ALLOT_OUT);
		List<WhCommand> cmdList = whCommandService.findCommandByCond(cmdCond);
		Map<String, WhCommand> cmdMap = new HashMap<>();
		if (EmptyUtil.isNotEmpty(cmdList)) {
			for (WhCommand cmd : cmdList) {
				// When a code has several out commands, the last one read wins.
				cmdMap.put(cmd.getReferenceCode(), cmd);
			}
		}
		WhAllotCond cond = new WhAllotCond();
		cond.setCodes(codes);
		List<WhAllotRcd> list = this.selectAllotRcdByCond(cond);
		Map<String, Boolean> map = new HashMap<>();
		if (EmptyUtil.isNotEmpty(list)) {
			for (WhAllotRcd allot : list) {
				map.put(allot.getCode(), false);
				if (WhAllotRcd.STATUS_WAIT_FOR_CONFIRMATION.equals(allot.getAllotStatus())) {
					map.put(allot.getCode(), true);
				} else if (WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND.equals(allot.getAllotStatus())) {
					WhCommand cmd = cmdMap.get(allot.getCode());
					if (NullUtil.isNotNull(cmd) && WhCommand.STATUS_IN_PROCESSING.equals(cmd.getCommandStatus())) {
						map.put(allot.getCode(), true);
					}
				}
			}
		}
		return map;
	}

	@Override
	@Transactional
	public boolean cancelAllotRcdByCodeForCustomization(String code) throws Exception {
		WhAllotRcd whAllotRcd = this.findAllotRcdByCode(code, false);
		// && binds tighter than ||: any record waiting for confirmation qualifies, but a record
		// waiting for outbound qualifies only as a customize-out allot.
		if (NullUtil.isNotNull(whAllotRcd) && ((WhAllotRcd.STATUS_WAIT_FOR_CONFIRMATION.equals(whAllotRcd.getAllotStatus()) || WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND
				.equals(whAllotRcd.getAllotStatus()) && WhAllotRcd.TYPE_CUSTOMIZE_OUT.equals(whAllotRcd.getAllotType())))) {
			// Package references under this code are finished before the status changes.
			whJitPackageSkuReferenceService.finishByReferenceCode(code);
			this.updateAllotRcdStatus(whAllotRcd, WhAllotRcd.STATUS_CANCELED);
			return true;
		}
		throw new WarehouseException("CO0002", "调拨单当前状态不可取消");
	}

	@Override
	public boolean cancelAllotRcdByCodeFromWms(String code) throws Exception {
		WhAllotRcd whAllotRcd = this.findAllotRcdByCode(code, false);

		if (whAllotRcd == null) {
			throw new WarehouseException("CO0002", "whAllotRcd is null .");
		}
		// No state check first: updateAllotRcdStatus accepts canceled from every old status,
		// canceling out and in commands for states past waiting for outbound.
		this.updateAllotRcdStatus(whAllotRcd, WhAllotRcd.STATUS_CANCELED);
		return true;
	}

	@Override
	public WhAllotRcd findAllotRcdByCode(String code, boolean fetchSku) {
		WhAllotRcd result = null;
		WhAllotRcdExample example = new WhAllotRcdExample();
		example.createCriteria().andCodeEqualTo(code);
		List<WhAllotRcd> whAllotRcdList = whAllotRcdMapper.selectByExample(example);
		if (whAllotRcdList != null && !whAllotRcdList.isEmpty()) {
			result = whAllotRcdList.get(0);
			if (fetchSku) {
				result.setWhAllotRcdSkuList(findAllotRcdSkuByAllotId(result.getId()));
			}
		}
		return result;
	}

	@Override
	public WhAllotRcd findAllotRcdByCode(String code, boolean fetchSku, boolean fetchRefPackageSku) {
		WhAllotRcd whAllotRcd = this.findAllotRcdByCode(code, fetchSku);
		// References are attached only when fetchRefPackageSku is set and some exist; otherwise
		// the field keeps whatever the loaded record holds.
		if (whAllotRcd != null && fetchRefPackageSku) {
			List<WhJitPackageSkuReferenceVO> jitPackageSkuReferenceVOs = whJitPackageSkuReferenceService
					.findByReferenceCode(code);
			if (CollectionUtils.isNotEmpty(jitPackageSkuReferenceVOs)) {
				whAllotRcd.setJitPackageSkuReferenceVOs(jitPackageSkuReferenceVOs);
			}
		}
		return whAllotRcd;
	}

	@Override
	public List<WhAllotDiffDetailVO> findAllotDiffDetailByExample(WhAllotDiffDetailVO allotDiffDetailVO) {
		// Every filter is optional. A single ref id or SKU takes precedence over its list form,
		// and an empty VO matches every row.
		WhAllotDiffDetailExample example = new WhAllotDiffDetailExample();
		WhAllotDiffDetailExample.Criteria criteria = example.createCriteria();
		if (EmptyUtil.isNotEmpty(allotDiffDetailVO.getRefId())) {
			criteria.andRefIdEqualTo(allotDiffDetailVO.getRefId());
		} else if (CollectionUtils.isNotEmpty(allotDiffDetailVO.getRefIds())) {
			criteria.andRefIdIn(allotDiffDetailVO.getRefIds());
		}
		if (EmptyUtil.isNotEmpty(allotDiffDetailVO.getSkuCode())) {
			criteria.andSkuCodeEqualTo(allotDiffDetailVO.getSkuCode());
		} else if (CollectionUtils.isNotEmpty(allotDiffDetailVO.getSkuCodes())) {
			criteria.andSkuCodeIn(allotDiffDetailVO.getSkuCodes());
		}
		if (EmptyUtil.isNotEmpty(allotDiffDetailVO.getWarehouseCode())) {
			criteria.andWarehouseCodeEqualTo(allotDiffDetailVO.getWarehouseCode());
		}
		if (EmptyUtil.isNotEmpty(allotDiffDetailVO.getProcessType())) {
			criteria.andProcessTypeEqualTo(allotDiffDetailVO.getProcessType());
		}
		List<WhAllotDiffDetail> allotDiffDetails = whAllotDiffDetailMapper.selectByExample(example);
		return BeanUtil.buildListFrom(allotDiffDetails, WhAllotDiffDetailVO.class);
	}

	@Override
	public List<WhAllotDiffDetailVO> listAllotDiffDetailByCode(WhAllotDiffDetailVO allotDiffDetailVO) {
		return whAllotDiffDetailCustomMapper.listAllotDiffDetailByCond(allotDiffDetailVO);
	}

	@Override
	public WhAllotRcd findAllotRcdById(Long id) {
		WhAllotRcdExample example = new WhAllotRcdExample();
		example.createCriteria().andIdEqualTo(id);
		WhAllotRcd whAllotRcd = whAllotRcdMapper.selectByPrimaryKey(id);
		return whAllotRcd;
	}

	@Override
	public Integer countRefPackCancelQuantityAfterAllotFinished(WhAllotCond cond) {
		// A null from the mapper becomes 0.
		Integer count = whAllotRcdMapper.countRefPackCancelQuantityAfterAllotFinished(cond);
		return count == null ? 0 : count;
	}

	@Override
	public WhAllotRcd findAllotRcdByTypeAndReferenceCode(Integer type, String referenceCode,
	                                                     boolean fetchSku) {
		// Returns the first record matching both the type and the reference code, optionally with
		// its lines.
		WhAllotRcd result = null;
		WhAllotRcdExample example = new WhAllotRcdExample();
		example.createCriteria().andAllotTypeEqualTo(type).andReferenceCodeEqualTo(referenceCode);
		List<WhAllotRcd> whAllotRcdList = whAllotRcdMapper.selectByExample(example);
		if (whAllotRcdList != null && !whAllotRcdList.isEmpty()) {
			result = whAllotRcdList.get(0);
			if (fetchSku) {
				result.setWhAllotRcdSkuList(this.findAllotRcdSkuByAllotId(result.getId()));
			}
		}
		return result;
	}

	/***预售调拨单***/
	@Override
	public List<WhPreAllotRcdVO> findPreAllotRcdByCond(WhAllotCond cond) {
		List<WhPreAllotRcdVO> whAllotRcdList = whPreAllotRcdMapper.findPreAllotRcdByCond(cond);
		return whAllotRcdList;
	}

	@Override
	public List<WhPreAllotRcdVO> findPreAllotRcdByCond(WhAllotCond cond, boolean fetchSku, boolean fetchCountQuantity) {
		List<WhPreAllotRcdVO> whAllotRcdList = whPreAllotRcdMapper.findPreAllotRcdByCond(cond);
		if (fetchSku) {
			for (WhPreAllotRcdVO vo : whAllotRcdList) {
				vo.setWhPreAllotRcdSkuList(this.findPreAllotRcdSkuByPreId(vo.getId()));
			}
		}
		if (fetchCountQuantity) {
			for (WhPreAllotRcdVO vo : whAllotRcdList) {
				vo.setWhPreAllotRcdSkuCountQuantityList(this.findPreAllotRcdSkuCountQuantityByPreId(vo.getId()));
			}
		}
		return whAllotRcdList;
	}

	@Override
	public List<WhPreAllotRcdSku> findPreAllotRcdSkuByPreId(Long preId) {
		WhPreAllotRcdSkuExample example = new WhPreAllotRcdSkuExample();
		example.createCriteria().andPreAllotIdEqualTo(preId);
		return whPreAllotRcdSkuMapper.findPreAllotRcdSkuByPreId(example);
	}

	@Override
	public List<WhPreAllotRcdSku> findPreAllotRcdSkuCountQuantityByPreId(Long preId) {
		WhPreAllotRcdSkuExample example = new WhPreAllotRcdSkuExample();
		example.createCriteria().andPreAllotIdEqualTo(preId);
		return whPreAllotRcdSkuMapper.findPreAllotRcdSkuCountQuantityByPreId(example);
	}

	@Override
	public List<WhPreAllotRcdDownloadVO> findPreAllotRcdListByCond(WhAllotCond cond) {
		List<WhPreAllotRcdDownloadVO> whAllotRcdList = whPreAllotRcdMapper.findPreAllotRcdListByCond(cond);
		return whAllotRcdList;
	}

	@Override
	@Transactional
	public String autoCreateAllotRcd(WhPreAllotRcdVO vo) {
		// Ends up holding the new allot's result, the pre-allot code when the pre-allot has
		// expired, or null when nothing was created.
		String allotCode = null;
		//判断是否超过失效日期，如果有超过，更新预调拨单状态
		Date finishDate = EmptyUtil.isNotEmpty(vo.getEstimatedFinishedDate()) ? DateUtil
				.dayEnd(vo.getEstimatedFinishedDate()) : null;
		// Expired when now is at or past the end of the estimated finish day. The pre-allot is
		// then set to status 3, the value also written below when every line is covered, and its
		// own code is returned.
		if (finishDate != null && Calendar.getInstance().getTimeInMillis() >= finishDate.getTime()) {
			WhPreAllotRcd whPreAllotRcd = new WhPreAllotRcd();
			whPreAllotRcd.setId(vo.getId());
			whPreAllotRcd.setAllotStatus(3);
			int count = whPreAllotRcdMapper.updateByPrimaryKeySelective(whPreAllotRcd);
			if (count > 0) {
				WhPreAllotRcd preAllotRcd = whPreAllotRcdMapper.selectByPrimaryKey(whPreAllotRcd.getId());
				allotCode = preAllotRcd != null ? preAllotRcd.getCode() : null;
			}
		} else {
			WhPreAllotRcdSkuExample example = new WhPreAllotRcdSkuExample();
			example.createCriteria().andPreAllotIdEqualTo(vo.getId());
			List<WhPreAllotRcdSku> whPreAllotRcdSkuList = whPreAllotRcdSkuMapper.selectByExample(example);
			boolean isAllFinish = true;
			HashMap<String, Integer> map = new HashMap<>();
			int totalAmount = 0;
			int totalNeedAmount = 0;
			WhWarehouse sourceWh = whInfoService.findWarehouseByCode(vo.getSourceWarehouseCode());
			for (WhPreAllotRcdSku whPreAllotRcdSku : whPreAllotRcdSkuList) {
				// Lines with nothing left, where the finish quantity is at or above the quantity,
				// are skipped.
				if (!(whPreAllotRcdSku.getQuantity() > whPreAllotRcdSku.getFinishQuantity())) {
					continue;
				}
				totalNeedAmount += whPreAllotRcdSku.getQuantity() - whPreAllotRcdSku.getFinishQuantity();
				// The available amount is the smaller of logical and physical stock; see
				// findSkuCanUseQuantity.
				Integer canUseQuantity = this.findSkuCanUseQuantity(whPreAllotRcdSku.getSkuCode(), sourceWh,
						vo.getSourcePhysicalWarehouseCode());
				if (canUseQuantity != null) {
					int needAmount = whPreAllotRcdSku.getQuantity() - whPreAllotRcdSku.getFinishQuantity();
					// Takes the full remaining amount when stock covers it, otherwise whatever is
					// available. A shortfall sets isAllFinish to false, and zero or negative stock
					// adds nothing.
					if (canUseQuantity >= needAmount) {
						map.put(whPreAllotRcdSku.getSkuCode(), needAmount);
						totalAmount = totalAmount + needAmount;
					} else {
						isAllFinish = false;
						if (canUseQuantity > 0) {//满足一件商品以上
							map.put(whPreAllotRcdSku.getSkuCode(), canUseQuantity);
							totalAmount = totalAmount + canUseQuantity;
						}
					}
				} else {
					isAllFinish = false;
				}
			}
			WhAllotRcd whAllotRcd = null;
			//判断达到最小起调数量，创建调拨Rcd、并且更新结果,否则退出
			if (totalAmount >= vo.getMinAmount()) {
				// Example with minAmount 8: A remaining 6 with 4 available and B remaining 5 with
				// 8 available give A:4 and B:5, a total of 9 against 11 needed. An allot of 9 is
				// created and the pre-allot gets status 2; with minAmount 10 nothing is created.
				whAllotRcd = this.buildWhAllotRcd(vo, map);
			} else {
				// Below the minimum, an allot is still created when everything remaining is less
				// than the minimum and fully available, for example minAmount 10 with 7 needed and
				// 7 available.
				if (totalNeedAmount < vo.getMinAmount() && totalAmount == totalNeedAmount) {
					whAllotRcd = this.buildWhAllotRcd(vo, map);
				}
			}
			// buildWhAllotRcd returns null when no SKU has stock, for example a total of 0 with
			// minAmount 0.
			if (whAllotRcd != null) {
				try {
					// Goes through createAllotRcd, so the usual validation, stock check and
					// routing apply; the returned string may carry sync failure text.
					allotCode = this.createAllotRcd(whAllotRcd);
					//更新预调拨Rcd and 预调拨Rcd Line
					WhPreAllotRcd whPreAllotRcd = new WhPreAllotRcd();
					whPreAllotRcd.setId(vo.getId());
					// Status 3 when every remaining line was fully covered, otherwise 2.
					if (isAllFinish) {//如果都满足了最后状态置为完成
						whPreAllotRcd.setAllotStatus(3);
						whPreAllotRcdMapper.updateByPrimaryKeySelective(whPreAllotRcd);
					} else {
						whPreAllotRcd.setAllotStatus(2);
						whPreAllotRcdMapper.updateByPrimaryKeySelective(whPreAllotRcd);
					}
					//更新各SKU已完成数量
					for (WhPreAllotRcdSku whPreAllotRcdSku : whPreAllotRcdSkuList) {
						// Each SKU's finish quantity grows by the amount allotted in this run.
						if (map.get(whPreAllotRcdSku.getSkuCode()) != null) {
							whPreAllotRcdSku.setFinishQuantity(
									whPreAllotRcdSku.getFinishQuantity() + map.get(whPreAllotRcdSku.getSkuCode()));
							whPreAllotRcdSkuMapper.updateByPrimaryKeySelective(whPreAllotRcdSku);
						}
					}
				} catch (Exception e) {
					// createAllotRcd declares Exception; checked exceptions are wrapped so this
					// method needs no throws clause.
					throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
				}
			}
		}
		return allotCode;
	}

	/**
	 * 获取逻辑仓和物理仓(如果有)剩余可用库存中较小的值
	 *
	 * @param skuCode
	 * @param warehouse
	 * @param physicalWarehouseCode
	 * @return
	 */
	private Integer findSkuCanUseQuantity(String skuCode, WhWarehouse warehouse, String physicalWarehouseCode) {
		// Starts at 0, so an absent inventory row counts as nothing available and the result is
		// never null.
		Integer whCanUseQuantity = 0;
		Integer phyWhCanUseQuantity = 0;
		WhInvVO whInvVO = whInvService.findCanUseQttBySkuCodeAndWarehouseCode(skuCode, warehouse.getCode());
		if (NullUtil.isNotNull(whInvVO)) {
			whCanUseQuantity = whInvVO.getCanUseInv();
		}
		// 没物理仓，以逻辑仓库存为准
		if (EmptyUtil.isEmpty(physicalWarehouseCode)) {
			// Without a physical warehouse, logical stock alone decides.
			return whCanUseQuantity;
		}
		PhyWhStockCond cond = new PhyWhStockCond();
		cond.setPhysicalWarehouseCode(physicalWarehouseCode);
		cond.setSkuCode(skuCode);
		// Physical stock is read for the logical warehouse's commodity status, and only the first
		// row is used.
		cond.setSkuStatus(warehouse.getCommodityStatus());

		List<PhyWhStockVO> whStockList = whWmsSkuStockService.findPhyWhStockByCond(cond);
		if (EmptyUtil.isNotEmpty(whStockList)) {
			PhyWhStockVO stock = whStockList.get(0);
			phyWhCanUseQuantity = stock.getCanUseQuantity();
		}
		// Logical 12 and physical 7 give 7; no physical row gives 0.
		return Math.min(whCanUseQuantity, phyWhCanUseQuantity);
	}

	private WhAllotRcd buildWhAllotRcd(WhPreAllotRcdVO vo, HashMap<String, Integer> map) {
		// Builds a normal allot carrying the pre-allot's warehouses, its remark, and its code as
		// the reference, with creator 1 when none is set. There is one line per map entry, in
		// HashMap order, and an empty or null map yields null.
		WhAllotRcd whAllotRcd = new WhAllotRcd();
		whAllotRcd.setAllotType(WhAllotRcd.TYPE_NORMAL);
		whAllotRcd.setTargetPhysicalWarehouseCode(vo.getTargetPhysicalWarehouseCode());
		whAllotRcd.setTargetWarehouseCode(vo.getTargetWarehouseCode());
		whAllotRcd.setSourcePhysicalWarehouseCode(vo.getSourcePhysicalWarehouseCode());
		whAllotRcd.setSourceWarehouseCode(vo.getSourceWarehouseCode());
		whAllotRcd.setReferenceCode(vo.getCode());
		whAllotRcd.setRemark(vo.getRemark());
		whAllotRcd.setCreateUserId(vo.getCreateUserId() == null ? 1 : vo.getCreateUserId().intValue());
		List<WhAllotRcdSku> skuList = new ArrayList<>();
		whAllotRcd.setWhAllotRcdSkuList(skuList);
		if (map != null && map.size() > 0) {
			for (String key : map.keySet()) {
				WhAllotRcdSku whAllotRcdSku = new WhAllotRcdSku();
				whAllotRcdSku.setSkuCode(key);
				whAllotRcdSku.setQuantity(map.get(key));
				skuList.add(whAllotRcdSku);
			}
		} else {
			return null;
		}

		return whAllotRcd;
	}

	@Override
	public List<WhAllotRcd> findAllotRcdByCond(WhAllotCond cond) {
		// With fetch set, the lines of all records come from one query and are attached by
		// matching allot id in a nested loop, appended to any list the record already holds.
		List<WhAllotRcd> whAllotRcdList = whAllotRcdMapper.findAllotRcdByCond(cond);
		if (cond.isFetch()) {
			if (EmptyUtil.isNotEmpty(whAllotRcdList)) {
				List<Long> whAllotRcdIdList = new ArrayList<Long>();
				for (WhAllotRcd whAllotRcd : whAllotRcdList) {
					whAllotRcdIdList.add(whAllotRcd.getId());
				}
				List<WhAllotRcdSku> whAllotRcdSkuList = findAllotRcdSkuByAllotIds(whAllotRcdIdList);
				for (WhAllotRcd whAllotRcd : whAllotRcdList) {
					for (WhAllotRcdSku whAllotRcdSku : whAllotRcdSkuList) {
						if (whAllotRcd.getId().equals(whAllotRcdSku.getAllotRcdId())) {
							List<WhAllotRcdSku> t = whAllotRcd.getWhAllotRcdSkuList();
							if (t == null) {
								t = new ArrayList<WhAllotRcdSku>();
								whAllotRcd.setWhAllotRcdSkuList(t);
							}
							t.add(whAllotRcdSku);
						}
					}
				}
			}
		}
		return whAllotRcdList;
	}

	@Override
	public List<WhAllotRcd> selectAllotRcdByCond(WhAllotCond cond) {
		// Only the codes filter is applied; with no codes, every record is selected.
		WhAllotRcdExample example = new WhAllotRcdExample();
		WhAllotRcdExample.Criteria criteria = example.createCriteria();
		if (CollectionUtils.isNotEmpty(cond.getCodes())) {
			criteria.andCodeIn(cond.getCodes());
		}
		List<WhAllotRcd> whAllotRcdList = whAllotRcdMapper.selectByExample(example);
		if (cond.isFetch()) {
			if (EmptyUtil.isNotEmpty(whAllotRcdList)) {
				List<Long> whAllotRcdIdList = new ArrayList<Long>();
				for (WhAllotRcd whAllotRcd : whAllotRcdList) {
					whAllotRcdIdList.add(whAllotRcd.getId());
				}
				List<WhAllotRcdSku> whAllotRcdSkuList = findAllotRcdSkuByAllotIds(whAllotRcdIdList);
				for (WhAllotRcd whAllotRcd : whAllotRcdList) {
					for (WhAllotRcdSku whAllotRcdSku : whAllotRcdSkuList) {
						if (whAllotRcd.getId().equals(whAllotRcdSku.getAllotRcdId())) {
							List<WhAllotRcdSku> t = whAllotRcd.getWhAllotRcdSkuList();
							if (t == null) {
								t = new ArrayList<WhAllotRcdSku>();
								whAllotRcd.setWhAllotRcdSkuList(t);
							}
							t.add(whAllotRcdSku);
						}
					}
				}
			}
		}
		return whAllotRcdList;
	}

	@Override
	public List<WhAllotRcd> getAllotRcdByCond(WhAllotCond cond) {
		List<WhAllotRcd> whAllotRcdList = whAllotRcdMapper.getAllotRcdByCond(cond);
		return whAllotRcdList;
	}

	@Override
	@Transactional
	public void updateWhPreAllotRcdByCond(WhPreAllotRcd whPreAllotRcd) {
		// A null id is resolved from the code using the first match; when neither can be resolved,
		// nothing is written.
		if (whPreAllotRcd.getId() == null && whPreAllotRcd.getCode() != null) {
			WhPreAllotRcdExample example = new WhPreAllotRcdExample();
			example.createCriteria().andCodeEqualTo(whPreAllotRcd.getCode());
			List<WhPreAllotRcd> list = whPreAllotRcdMapper.selectByExample(example);
			if (list != null && list.size() > 0) {
				whPreAllotRcd.setId(list.get(0).getId());
			}
		}
		if (whPreAllotRcd.getId() != null) {
			whPreAllotRcdMapper.updateByPrimaryKeySelective(whPreAllotRcd);
		}

	}


	@Override
	public List<WhAllotRcdSku> findAllotRcdSkuByAllotId(Long allotId) {
		WhAllotRcdSkuExample example = new WhAllotRcdSkuExample();
		example.createCriteria().andAllotRcdIdEqualTo(allotId);
		example.setOrderByClause("id");
		return whAllotRcdSkuMapper.selectByExample(example);
	}

	private List<WhAllotRcdSku> findAllotRcdSkuByAllotIds(List<Long> allotIdList) {
		WhAllotRcdSkuExample example = new WhAllotRcdSkuExample();
		example.createCriteria().andAllotRcdIdIn(allotIdList);
		example.setOrderByClause("id");
		return whAllotRcdSkuMapper.selectByExample(example);
	}

	@Override
	public List<WhAllotRcdSku> findAllotRcdSkuByAllotCode(String allotCode) {
		WhAllotRcd whAllotRcd = this.findAllotRcdByCode(allotCode, false);
		// An unknown code yields an empty list rather than null.
		return whAllotRcd != null ? findAllotRcdSkuByAllotId(whAllotRcd.getId()) : new ArrayList<WhAllotRcdSku>();
	}

	@Override
	public List<WhAllotRcd> findAllotRcdWaitForConfirmation(String warehouseCode) {
		WhAllotRcdExample example = new WhAllotRcdExample();
		// Records awaiting confirmation are matched on the confirm warehouse code, not on the
		// source or target.
		example.createCriteria().andAllotStatusEqualTo(WhAllotRcd.STATUS_WAIT_FOR_CONFIRMATION)
				.andConfirmWarehouseCodeEqualTo(warehouseCode);
		example.setOrderByClause("id");
		return whAllotRcdMapper.selectByExample(example);

	}

	@Override
	public List<WhAllotRcd> findAllotRcdWaitForOutbound(String warehouseCode) {
		WhAllotRcdExample example = new WhAllotRcdExample();
		// Records waiting for outbound are matched on the source warehouse.
		example.createCriteria().andAllotStatusEqualTo(WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND)
				.andSourceWarehouseCodeEqualTo(warehouseCode);
		example.setOrderByClause("id");
		return whAllotRcdMapper.selectByExample(example);
	}

	@Override
	public List<WhAllotRcd> findAllotRcdWaitForInbound(String warehouseCode) {
		WhAllotRcdExample example = new WhAllotRcdExample();
		// Records waiting for inbound are matched on the target warehouse.
		example.createCriteria().andAllotStatusEqualTo(WhAllotRcd.STATUS_WAIT_FOR_INBOUND)
				.andTargetWarehouseCodeEqualTo(warehouseCode);
		example.setOrderByClause("id");
		return whAllotRcdMapper.selectByExample(example);
	}

	@Override
	public boolean updateAllotRcdStatusById(Long id, Integer newStatus) throws Exception {
		WhAllotRcd rcd = whAllotRcdMapper.selectByPrimaryKey(id);
		// false when no record has that id.
		return rcd != null ? this.updateAllotRcdStatus(rcd, newStatus) : false;
	}

	@Override
	public boolean updateAllotRcdStatusByCode(String code, Integer newStatus) throws Exception {
		WhAllotRcd rcd = findAllotRcdByCode(code, false);
		return rcd != null ? this.updateAllotRcdStatus(rcd, newStatus) : false;
	}

	@Override
	public boolean updateAllotRcdStatusByCodeNew(String code, Integer newStatus, String rejectedReason) throws Exception {
		WhAllotRcd rcd = findAllotRcdByCode(code, false);
		// Uses the variant that records the rejection reason and the confirm time.
		return rcd != null ? this.updateAllotRcdStatusNew(rcd, newStatus, rejectedReason) : false;
	}

	/**
	 * State machine for allot records, keyed on old and new status. Each allowed pair adjusts
	 * commands or stock before the new status is written with a selective update, and any other
	 * pair throws WH0106. The object written may be a freshly loaded copy, in which case unsaved
	 * fields of the caller's object are not stored.
	 */
	@Transactional
	public boolean updateAllotRcdStatus(WhAllotRcd rcd, Integer newStatus) throws Exception {
		Integer oldStatus = rcd.getAllotStatus();

		String commandReferenceCode = rcd.getCode();
		// diffProcess and needWaitInBound live only on the object; they are copied across the
		// reload below so that buildAltCommandSku still sees them.
		boolean diffProcess = false;
		boolean needWaitInBound = false;
		if (WhAllotRcd.STATUS_WAIT_FOR_CONFIRMATION.equals(oldStatus) && WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND
				.equals(newStatus)) {
			diffProcess = rcd.isDiffProcess();
			needWaitInBound = rcd.isNeedWaitInBound();
			// Reloaded with lines because the out command is built from them.
			rcd = this.findAllotRcdByCode(rcd.getCode(), true);
			rcd.setDiffProcess(diffProcess);
			rcd.setNeedWaitInBound(needWaitInBound);
			//已有调拨占用命令时只需转为调拨出并更新，否则新建调拨出命令
			WhCommand whCommandOut = whCommandService.findCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_OCCUPY, rcd.getCode(), true);
			// With no occupy command, a fresh allot-out command is created using the allot code as
			// express number. Otherwise the occupy command is retyped to allot-out with its date
			// refreshed, and each occupation row keyed by a command line code is retyped as well.
			if (EmptyUtil.isEmpty(whCommandOut)) {
				whCommandOut = buildAltOutCommand(rcd);
				whCommandOut.setInOutType(WhCommand.TYPE_ALLOT_OUT);
				//分货调拨单号默认外部单号
				whCommandOut.setExpressNo(rcd.getCode());
				whCommandService.createCommand(whCommandOut);
			} else {
				whCommandOut.setInOutType(WhCommand.TYPE_ALLOT_OUT);
				whCommandOut.setPlanedDeliveryDate(rcd.getEstimatedAllocationDate());
				whCommandService.updateCommand(whCommandOut);
				List<WhCommandSku> commandSkuList = whCommandOut.getWhCommandSkuList();
				if (EmptyUtil.isNotEmpty(commandSkuList)) {
					for (WhCommandSku whCommandSku : commandSkuList) {
						WhInvOccupy record = new WhInvOccupy();
						record.setReferenceCode(whCommandSku.getCode());
						record.setOccupyType(WhCommand.TYPE_ALLOT_OUT);
						whInvService.updateOccupyType(record);
					}
				}
			}
		} else if (WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND.equals(oldStatus) && WhAllotRcd.STATUS_WAIT_FOR_INBOUND
				.equals(newStatus)) {
			// Out to in: the in command is built from the actual quantities on the out command's
			// lines.
			rcd = this.findAllotRcdByCode(rcd.getCode(), false);
			WhCommand whCommand = whCommandService.findCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_OUT,
					rcd.getCode(), true);
			List<WhCommandSku> whCommandSkuList = new ArrayList<>();
			for (WhCommandSku allotOutWhCommandSku : whCommand.getWhCommandSkuList()) {
				WhCommandSku whCommandSku = new WhCommandSku();
				whCommandSku.setSkuCode(allotOutWhCommandSku.getSkuCode());
				int quantity = allotOutWhCommandSku.getQuantity();
				// Lines that shipped nothing are left out; out lines A:5 and B:0 give an in
				// command with A planned at 5.
				if (quantity != 0) {
					whCommandSku.setPlanedQuantity(quantity);
					whCommandSkuList.add(whCommandSku);
				}
			}
			// If nothing shipped at all, no in command is made and the record goes straight to
			// finished.
			if (whCommandSkuList.size() == 0) {
				newStatus = WhAllotRcd.STATUS_FINISHED;
				rcd.setFinishTime(new Date());
				if (rcd.getAllotType() == WhAllotRcd.TYPE_CONSUMABLE) {
				}
			} else {
				WhCommand whCommandIn = buildAltInCommand(rcd);
				whCommandIn.setReferenceCode(rcd.getCode());
				whCommandIn.setWhCommandSkuList(whCommandSkuList);
				whCommandService.createCommand(whCommandIn);
			}
		} else if (WhAllotRcd.STATUS_WAIT_FOR_INBOUND.equals(oldStatus) && WhAllotRcd.STATUS_FINISHED
				.equals(newStatus)) {
			// Inbound to finished only stamps the finish time.
			rcd.setFinishTime(new Date());
		} else if (WhAllotRcd.STATUS_CANCELED.equals(newStatus)) {
			// Canceling is accepted from every old status. Waiting for confirmation releases the
			// occupy command's stock, waiting for outbound cancels the out command if one exists,
			// and any other state cancels both the out and in commands.
			if (WhAllotRcd.STATUS_WAIT_FOR_CONFIRMATION.equals(oldStatus)) {
				// 释放占用库存
				this.releaseAllotOccupation(rcd.getCode());
			} else if (WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND.equals(oldStatus)) {
				//待出库时作废调拨出命令
				commandReferenceCode = rcd.getCode();
				// An absent out command is accepted; an existing one whose cancel returns false
				// aborts with WH0102.
				if (whCommandService.findCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_OUT,
						commandReferenceCode, false) != null && !whCommandService
						.cancelCommandByTypeAndReferenceCode(
								WhCommand.TYPE_ALLOT_OUT, commandReferenceCode)) {
					throw new WarehouseException("WH0102", "调拨单取消失败");
				}
			} else if (!WhAllotRcd.STATUS_WAIT_FOR_CONFIRMATION.equals(oldStatus)) {
				commandReferenceCode = rcd.getCode();
				if (whCommandService.findCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_OUT,
						commandReferenceCode, false) != null && !whCommandService
						.cancelCommandByTypeAndReferenceCode(
								WhCommand.TYPE_ALLOT_OUT, commandReferenceCode)) {
					throw new WarehouseException("WH0102",
							"updateAllotRcdStatus failed[cancel] , code = " + commandReferenceCode + " , oldStatus = "
									+ oldStatus + " , newStatus = " + newStatus);
				}
				// The in command, if any, must cancel too, so a later state can be canceled only
				// when both commands can.
				if (whCommandService.findCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_IN,
						commandReferenceCode, false) != null && !whCommandService
						.cancelCommandByTypeAndReferenceCode(
								WhCommand.TYPE_ALLOT_IN, rcd.getCode())) {
					throw new WarehouseException("WH0102",
							"updateAllotRcdStatus failed[cancel] , code = " + rcd.getCode() + " , oldStatus = "
									+ oldStatus + " , newStatus = " + newStatus);
				}
			}
		} else if (WhAllotRcd.STATUS_WAIT_FOR_CONFIRMATION.equals(oldStatus) && WhAllotRcd.STATUS_REJECTED
				.equals(newStatus)) {
			// 驳回时释放调拨占用
			this.releaseAllotOccupation(rcd.getCode());
		} else if (WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND.equals(oldStatus)
				&& WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND.equals(newStatus)) {
			// A same-status call on waiting for outbound does nothing and writes nothing.
			return true;
		} else {
			throw new WarehouseException("WH0106", "updateAllotRcdStatus failed,status illegal");
		}
		rcd.setAllotStatus(newStatus);
		// true when the update touched a row.
		return whAllotRcdMapper.updateByPrimaryKeySelective(rcd) != 0;
	}

	//调拨阶段，记录原因
	@Transactional
	public boolean updateAllotRcdStatusNew(WhAllotRcd rcd, Integer newStatus, String rejectedReason) throws Exception {
		// Same transitions as updateAllotRcdStatus, with these differences: confirmation stamps
		// confirmTime and builds out and in commands without physical warehouse codes or operator,
		// the diff flags are not carried across the reload, a reject stores rejectedReason, and
		// canceling from waiting for outbound also cancels in commands.
		Integer oldStatus = rcd.getAllotStatus();
		String commandReferenceCode = rcd.getCode();
		if (WhAllotRcd.STATUS_WAIT_FOR_CONFIRMATION.equals(oldStatus) && WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND
				.equals(newStatus)) {
			rcd = this.findAllotRcdByCode(rcd.getCode(), true);
			rcd.setConfirmTime(DateUtil.getNow());
			// The lines built here are used only when no occupy command exists.
			List<WhCommandSku> whCommandSkuList = new ArrayList<>();
			for (WhAllotRcdSku whAllotRcdSku : rcd.getWhAllotRcdSkuList()) {
				WhCommandSku whCommandSku = new WhCommandSku();
				whCommandSku.setSkuCode(whAllotRcdSku.getSkuCode());
				whCommandSku.setPlanedQuantity(whAllotRcdSku.getQuantity());
				whCommandSkuList.add(whCommandSku);
			}
			WhCommand whCommandOut = whCommandService.findCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_OCCUPY, rcd.getCode(), true);
			if (EmptyUtil.isEmpty(whCommandOut)) {
				whCommandOut = new WhCommand();
				whCommandOut.setReferenceCode(rcd.getCode());
				whCommandOut.setInOutType(WhCommand.TYPE_ALLOT_OUT);
				whCommandOut.setPlanedDeliveryDate(rcd.getEstimatedAllocationDate());
				whCommandOut.setWarehouseCode(rcd.getSourceWarehouseCode());
				whCommandOut.setWhCommandSkuList(whCommandSkuList);
				whCommandOut.setExpressNo(rcd.getCode());
				whCommandService.createCommand(whCommandOut);
			} else {
				whCommandOut.setInOutType(WhCommand.TYPE_ALLOT_OUT);
				whCommandOut.setPlanedDeliveryDate(rcd.getEstimatedAllocationDate());
				whCommandService.updateCommand(whCommandOut);
				List<WhCommandSku> commandSkuList = whCommandOut.getWhCommandSkuList();
				if (EmptyUtil.isNotEmpty(commandSkuList)) {
					for (WhCommandSku whCommandSku : commandSkuList) {
						WhInvOccupy record = new WhInvOccupy();
						record.setReferenceCode(whCommandSku.getCode());
						record.setOccupyType(WhCommand.TYPE_ALLOT_OUT);
						whInvService.updateOccupyType(record);
					}
				}
			}


		} else if (WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND.equals(oldStatus) && WhAllotRcd.STATUS_WAIT_FOR_INBOUND
				.equals(newStatus)) {
			rcd = this.findAllotRcdByCode(rcd.getCode(), false);
			WhCommand whCommand = whCommandService.findCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_OUT,
					rcd.getCode(), true);
			List<WhCommandSku> whCommandSkuList = new ArrayList<>();
			for (WhCommandSku allotOutWhCommandSku : whCommand.getWhCommandSkuList()) {
				WhCommandSku whCommandSku = new WhCommandSku();
				whCommandSku.setSkuCode(allotOutWhCommandSku.getSkuCode());
				int quantity = allotOutWhCommandSku.getQuantity();
				// Zero-quantity lines are dropped; if none remain, the record finishes without an
				// in command.
				if (quantity != 0) {
					whCommandSku.setPlanedQuantity(quantity);
					whCommandSkuList.add(whCommandSku);
				}
			}
			if (whCommandSkuList.size() == 0) {
				newStatus = WhAllotRcd.STATUS_FINISHED;
				rcd.setFinishTime(new Date());
				if (rcd.getAllotType() == WhAllotRcd.TYPE_CONSUMABLE) {
				}
			} else {
				// The in command names only the target logical warehouse.
				WhCommand whCommandIn = new WhCommand();
				whCommandIn.setReferenceCode(rcd.getCode());
				whCommandIn.setInOutType(WhCommand.TYPE_ALLOT_IN);
				whCommandIn.setWarehouseCode(rcd.getTargetWarehouseCode());
				whCommandIn.setWhCommandSkuList(whCommandSkuList);
				whCommandService.createCommand(whCommandIn);
			}
		} else if (WhAllotRcd.STATUS_WAIT_FOR_INBOUND.equals(oldStatus) && WhAllotRcd.STATUS_FINISHED
				.equals(newStatus)) {
			rcd.setFinishTime(new Date());
		} else if (WhAllotRcd.STATUS_CANCELED.equals(newStatus)) {
			// Any state other than waiting for confirmation cancels existing out and in commands;
			// waiting for confirmation releases the occupy command instead.
			if (!WhAllotRcd.STATUS_WAIT_FOR_CONFIRMATION.equals(oldStatus)) {
				commandReferenceCode = rcd.getCode();
				if (whCommandService.findCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_OUT, commandReferenceCode, false) != null && !whCommandService.cancelCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_OUT, commandReferenceCode)) {
					throw new WarehouseException("WH0102", "updateAllotRcdStatus failed[cancel] , code = " + commandReferenceCode + " , oldStatus = " + oldStatus + " , newStatus = " + newStatus);
				}
				if (whCommandService.findCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_IN, commandReferenceCode, false) != null && !whCommandService.cancelCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_IN, rcd.getCode())) {
					throw new WarehouseException("WH0102", "updateAllotRcdStatus failed[cancel] , code = " + rcd.getCode() + " , oldStatus = " + oldStatus + " , newStatus = " + newStatus);
				}
			} else {
				//调拨确认前取消时释放占用库存
				this.releaseAllotOccupation(rcd.getCode());
			}
		} else if (WhAllotRcd.STATUS_WAIT_FOR_CONFIRMATION.equals(oldStatus) && WhAllotRcd.STATUS_REJECTED
				.equals(newStatus)) {
			// 驳回时释放调拨占用并记录原因
			this.releaseAllotOccupation(rcd.getCode());
			// The reason is stored only on rejection.
			rcd.setRejectedReason(rejectedReason);
		} else if (WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND.equals(oldStatus)
				&& WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND.equals(newStatus)) {
			return true;
		} else {
			throw new WarehouseException("WH0106", "updateAllotRcdStatus failed,status illegal");
		}
		rcd.setAllotStatus(newStatus);
		return whAllotRcdMapper.updateByPrimaryKeySelective(rcd) != 0;
	}


	/**
	 * 释放调拨库存
	 *
	 * @param referenceCode
	 */
	private void releaseAllotOccupation(String referenceCode) {
		// Releases each line of the occupy command that references the allot code, keyed by the
		// command line code, and then cancels the occupy command; the cancel call is made even
		// when no command was found.
		WhCommand whCommand = whCommandService.findCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_OCCUPY,
				referenceCode, true);
		if (whCommand != null && whCommand.getWhCommandSkuList() != null) {
			for (WhCommandSku whCommandSku : whCommand.getWhCommandSkuList()) {
				WhReleaseOccupationVO whReleaseOccupationVO = new WhReleaseOccupationVO();
				whReleaseOccupationVO.setReferenceCode(whCommandSku.getCode());
				whReleaseOccupationVO.setOccupyType(WhCommand.TYPE_ALLOT_OCCUPY);
				whInvService.releaseOccupation(whReleaseOccupationVO);
			}
		}
		whCommandService.cancelCommandByTypeAndReferenceCode(WhCommand.TYPE_ALLOT_OCCUPY, referenceCode);
	}


	@Override
	@Transactional
	public List<String> createAllotRcdByList(List<WhAllotRcdVO> whAllotRcdVOList) throws Exception {
		// Rows are grouped into one normal allot per source and target pair, keyed source_target.
		// Each allot carries the presale remark, so createAllot skips the platform syncs.
		HashMap<String, WhAllotRcd> map = new HashMap<>();
		//按源仓_目标仓分组
		List<String> list = new ArrayList<>();
		if (whAllotRcdVOList != null && whAllotRcdVOList.size() > 0) {
			for (WhAllotRcdVO whAllotRcdVO : whAllotRcdVOList) {
				//查看源仓可用库存是否足够
				WhInvVO canUseQttByWhDispathing = whInvService
						.findCanUseQttBySkuCodeAndWarehouseCode(whAllotRcdVO.getSkuCode(),
								whAllotRcdVO.getSourceWarehouseCode());
				// Each row is checked against logical available stock on its own, before grouping;
				// a shortfall aborts the whole call.
				if (canUseQttByWhDispathing.getCanUseInv() < whAllotRcdVO.getPlanAmount()) {
					throw new RuntimeException("调拨数量不足");
				}
				if (map.get(whAllotRcdVO.getSourceWarehouseCode() + "_" + whAllotRcdVO.getTargetWarehouseCode()) == null) {
					WhAllotRcd whAllotRcd = new WhAllotRcd();
					whAllotRcd.setAllotType(WhAllotRcd.TYPE_NORMAL);
					whAllotRcd.setSourceWarehouseCode(whAllotRcdVO.getSourceWarehouseCode());
					whAllotRcd.setTargetWarehouseCode(whAllotRcdVO.getTargetWarehouseCode());
					whAllotRcd.setRemark("预售SKU库间自动调拨");
					map.put(whAllotRcdVO.getSourceWarehouseCode() + "_" + whAllotRcdVO.getTargetWarehouseCode(),
							whAllotRcd);
				}
				WhAllotRcd whAllotRcd = map
						.get(whAllotRcdVO.getSourceWarehouseCode() + "_" + whAllotRcdVO.getTargetWarehouseCode());
				// Appends the row as a line; rows A:3 and B:2 for W1 to W2 give one allot with two
				// lines.
				buildWhAllotRcd(whAllotRcd, whAllotRcdVO.getSkuCode(), whAllotRcdVO.getPlanAmount());
			}
		}
		if (map.size() > 0) {
			for (WhAllotRcd whAllotRcd : map.values()) {
				// Records are created through createAllotRcd in HashMap order, each returning its
				// code or a message.
				list.add(this.createAllotRcd(whAllotRcd));
			}
		}
		return list;
	}

	private void buildWhAllotRcd(WhAllotRcd whAllotRcd, String skuCode, Integer quantity) {
		WhAllotRcdSku whAllotRcdSku = new WhAllotRcdSku();
		whAllotRcdSku.setSkuCode(skuCode);
		whAllotRcdSku.setQuantity(quantity);
		// A null or empty list is replaced by a new list holding the line.
		if (whAllotRcd.getWhAllotRcdSkuList() != null && whAllotRcd.getWhAllotRcdSkuList().size() > 0) {
			whAllotRcd.getWhAllotRcdSkuList().add(whAllotRcdSku);
		} else {
			List<WhAllotRcdSku> whAllotRcdSkus = new ArrayList<>();
			whAllotRcdSkus.add(whAllotRcdSku);
			whAllotRcd.setWhAllotRcdSkuList(whAllotRcdSkus);
		}
	}

	@Override
	@Transactional
	public boolean revertAllotRcd(String code) throws Exception {
		// Creates the reverse of an existing allot as a new normal allot with the warehouses
		// swapped and the same SKU quantities; physical warehouses, remark and creator are not
		// copied. An unknown code does nothing and still returns true.
		WhAllotRcdExample example = new WhAllotRcdExample();
		example.createCriteria().andCodeEqualTo(code);
		List<WhAllotRcd> whAllotRcdList = whAllotRcdMapper.selectByExample(example);
		if (whAllotRcdList != null && whAllotRcdList.size() > 0) {
			WhAllotRcd whAllotRcd = whAllotRcdList.get(0);
			WhAllotRcd whAllotRcd1 = new WhAllotRcd();
			whAllotRcd1.setAllotType(WhAllotRcd.TYPE_NORMAL);
			whAllotRcd1.setSourceWarehouseCode(whAllotRcd.getTargetWarehouseCode());
			whAllotRcd1.setTargetWarehouseCode(whAllotRcd.getSourceWarehouseCode());
			List<WhAllotRcdSku> list = new ArrayList<>();
			WhAllotRcdSkuExample example1 = new WhAllotRcdSkuExample();
			example1.createCriteria().andAllotRcdIdEqualTo(whAllotRcd.getId());
			List<WhAllotRcdSku> skuList = whAllotRcdSkuMapper.selectByExample(example1);
			for (WhAllotRcdSku whAllotRcdSku : skuList) {
				WhAllotRcdSku whAllotRcdSku1 = new WhAllotRcdSku();
				whAllotRcdSku1.setQuantity(whAllotRcdSku.getQuantity());
				whAllotRcdSku1.setSkuCode(whAllotRcdSku.getSkuCode());
				list.add(whAllotRcdSku1);
			}
			whAllotRcd1.setWhAllotRcdSkuList(list);
			this.createAllotRcd(whAllotRcd1);

		}
		return true;
	}


	@Override
	@Transactional
	public List<String> batchCreatePreAllotRcd(List<WhPreAllotRcd> whPreAllotRcdList) throws Exception {
		// All records are validated before any is inserted; the codes returned are the ones the
		// caller set.
		this.checkPreAllot(whPreAllotRcdList);
		List<String> allotCodeList = new ArrayList<String>();
		if (EmptyUtil.isNotEmpty(whPreAllotRcdList)) {
			for (WhPreAllotRcd whPreAllotRcd : whPreAllotRcdList) {
				allotCodeList.add(this.createPreAllot(whPreAllotRcd));
			}
		}
		return allotCodeList;
	}

	@Override
	public boolean updateAllotRcd(WhAllotRcd rcd) {
		// Selective update; true when a row changed.
		return whAllotRcdMapper.updateByPrimaryKeySelective(rcd) != 0;
	}

	@Override
	public boolean updateAllotRcdSku(WhAllotRcdSku rcdSku) {
		return whAllotRcdSkuMapper.updateByPrimaryKeySelective(rcdSku) != 0;
	}

	@Override
	@Transactional
	public boolean allotPackageInbound(WhAllotPackageInBoundVO altPackageInBound) {
		// Receives one allot package, which must exist and be waiting to be received.
		WhWmsConnectAllotPackageVO altPackage = whWmsConnectAllotPackageService.findConnectAltPackage(
				altPackageInBound.getCode());
		if (NullUtil.isNull(altPackage)) {
			throw new WarehouseException("WH0001", String.format("调拨箱号[%s]不存在", altPackageInBound.getCode()));
		}
		if (!WhWmsConnectAllotPackageVO.STATUS_WAITING_RECEIVE.equals(altPackage.getStatus())) {
			throw new WarehouseException("WH0001", String.format("调拨箱号[%s]当前状态[%s]", altPackage.getCode(), altPackage.getStatusName()));
		}
		// Marked received before the sibling check, so this package counts as done when deciding
		// whether it is the last one.
		altPackage.setStatus(WhWmsConnectAllotPackageVO.STATUS_RECEIVED);
		whWmsConnectAllotPackageService.updateCnnectAltPackage(altPackage);
		//判断是否最后一箱
		List<WhWmsConnectAllotPackageVO> altPackageList = whWmsConnectAllotPackageService.findByConnectId(
				altPackage.getConnectId());
		// It is the last package when every package under the same connect id is received.
		boolean allAltPackageDone = isAllAltPackageInBoundDone(altPackageList);
		altPackageInBound.setLastPackage(allAltPackageDone);
		altPackageInBound.setPhysicalWarehouseCode(altPackage.getTargetPhysicalWarehouseCode());
		altPackageInBound.setWarehouseCode(altPackage.getTargetWarehouseCode());
		WhWarehouse warehouse = whInfoService.findWarehouseByCode(altPackageInBound.getWarehouseCode());
		// The target commodity status is passed along for the inbound processing.
		altPackageInBound.setWhCommodityStatus(warehouse.getCommodityStatus());

		//按批次拆分SKU
		List<WhAllotPackageInBoundSkuDetailVO> fixInBoundSkuDetailList = rebuildAltPackageInboundSkuDetail(
				altPackageInBound, altPackage);

		// The received lines are replaced by the barcode-level split from
		// rebuildAltPackageInboundSkuDetail before the command service processes them.
		altPackageInBound.setInBoundSkuDetailList(fixInBoundSkuDetailList);
		whCommandService.processAllotPackageInBound(altPackageInBound);
		return true;
	}

	/**
	 * 判断调拨箱是否全部已收货
	 *
	 * @param altPackageList
	 * @return
	 */
	private boolean isAllAltPackageInBoundDone(List<WhWmsConnectAllotPackageVO> altPackageList) {
		// An empty list counts as all received.
		for (WhWmsConnectAllotPackageVO altPackage : altPackageList) {
			if (!WhWmsConnectAllotPackageVO.STATUS_RECEIVED.equals(altPackage.getStatus())) {
				return false;
			}
		}
		return true;
	}

	private List<WhAllotPackageInBoundSkuDetailVO> rebuildAltPackageInboundSkuDetail(
			WhAllotPackageInBoundVO altPackageInBound, WhWmsConnectAllotPackageVO altPackage) {
		// Splits received lines that have no barcode across the package's shipped barcodes.
		// Example: A shipped as B1:3 and B2:4, received as scanned B1:2 plus unscanned 4. The
		// totals 6 against 7 pass, the remainders become B1:1 and B2:4, and the unscanned 4 takes
		// B1:1 then B2:3, giving scanned B1:2, B1:1 and B2:3.
		List<WhAllotPackageInBoundSkuDetailVO> inBoundSkuDetailList = altPackageInBound.getInBoundSkuDetailList();
		if (EmptyUtil.isEmpty(inBoundSkuDetailList)) {
			// No received lines yields null.
			return null;
		}
		Map<String, Integer> inSkuQtMap = new HashMap<>();
		Map<String, Integer> inBarcodeQtMap = new HashMap<>();

		Map<String, Integer> outSkuQtMap = new HashMap<>();
		Map<String, List<String>> outSkuBarcodeMap = new HashMap<>();
		Map<String, Integer> outBarcodeQtMap = new HashMap<>();
		altPackgeInBoundSkuGroup(altPackageInBound, inSkuQtMap, inBarcodeQtMap);
		//out
		altPackgeOutBoundSkuGroup(altPackage, outSkuQtMap, outSkuBarcodeMap, outBarcodeQtMap);
		//入库商品数量是否超出出库
		for (Map.Entry<String, Integer> inSkuQtEntry : inSkuQtMap.entrySet()) {
			// Per SKU, received may not exceed shipped; a SKU that was never shipped counts as 0.
			Integer outQt = outSkuQtMap.get(inSkuQtEntry.getKey());
			if (NullUtil.isNull(outQt)) {
				outQt = 0;
			}
			if (outQt.compareTo(inSkuQtEntry.getValue()) < 0) {
				throw new WarehouseException("WH0001", String.format("[%s]入库数量超出装箱单数量[%s>%s]",
						inSkuQtEntry.getKey(), inSkuQtEntry.getValue(), outQt));
			}
		}
		//检查入库批次是否存在
		checkAltInBarcode(inBarcodeQtMap.keySet());

		//扣减已扫批次后出库批次的剩余数量
		Map<String, Integer> restOutBarcodeQtMap = new HashMap<>(outBarcodeQtMap);
		// Scanned quantities are subtracted from each barcode's shipped amount; a scanned barcode
		// that was never shipped reduces nothing.
		for (Map.Entry<String, Integer> inBarcodeQtEntry : inBarcodeQtMap.entrySet()) {
			Integer outTotal = restOutBarcodeQtMap.get(inBarcodeQtEntry.getKey());
			if (NullUtil.isNull(outTotal)) {
				continue;//新增的批次
			}
			restOutBarcodeQtMap.put(inBarcodeQtEntry.getKey(), outTotal - inBarcodeQtEntry.getValue());
		}
		//拆分到批次
		List<WhAllotPackageInBoundSkuDetailVO> fixedInDetailList = new ArrayList<>();
		for (WhAllotPackageInBoundSkuDetailVO inBoundSkuDetail : inBoundSkuDetailList) {
			// Scanned lines pass through unchanged, even with quantity 0.
			if (EmptyUtil.isNotEmpty(inBoundSkuDetail.getBarCode())) {//已扫批次
				fixedInDetailList.add(inBoundSkuDetail);
				continue;
			}
			Integer needQt = inBoundSkuDetail.getQuantity();
			// Unscanned lines with quantity 0 are dropped.
			if (needQt == 0) {
				continue;
			}
			// Barcodes are tried in the order they first appeared in the package details. The
			// earlier per-SKU check ensures a SKU with a positive received quantity was shipped
			// and so has a list.
			List<String> barcodeList = outSkuBarcodeMap.get(inBoundSkuDetail.getSkuCode());
			for (String barcode : barcodeList) {
				Integer barcodeQt = restOutBarcodeQtMap.get(barcode);
				// Exhausted barcodes are removed from the remainder map and skipped.
				if (barcodeQt == null || barcodeQt <= 0) {
					restOutBarcodeQtMap.remove(barcode);
					continue;
				}
				Integer canUse = Math.min(needQt, barcodeQt);
				//去减数量
				needQt = needQt - canUse;
				barcodeQt = barcodeQt - canUse;
				restOutBarcodeQtMap.put(barcode, barcodeQt);
				// Each split copies the received line with the allocated quantity and barcode.
				WhAllotPackageInBoundSkuDetailVO partSkuDetail = BeanUtil
						.buildFrom(inBoundSkuDetail, WhAllotPackageInBoundSkuDetailVO.class);
				partSkuDetail.setQuantity(canUse);
				partSkuDetail.setBarCode(barcode);
				fixedInDetailList.add(partSkuDetail);
				if (needQt == 0) {//商品数量已入库完成
					break;
				}
			}
			// When the barcodes cannot cover the line, for example 5 wanted with 4 left, the
			// receipt is rejected.
			if (needQt != 0) {
				throw new WarehouseException("WH0001", String.format("[%s]入库数量异常", inBoundSkuDetail.getQuantity()));
			}
		}
		return fixedInDetailList;
	}

	private void checkAltInBarcode(Set<String> barcodes) {
		// Every scanned barcode must be known to the barcode service; there is nothing to check
		// when none were scanned.
		List<String> list = new ArrayList<>(barcodes);
		if (EmptyUtil.isEmpty(list)) {
			return;
		}
		Map<String, WhWmsSkuBarcodeVO> bacodeMap = whWmsSkuBarcodeService.getBarcodeMap(list);
		for (String bacode : barcodes) {
			WhWmsSkuBarcodeVO barcodeVO = bacodeMap.get(bacode);
			if (NullUtil.isNull(barcodeVO)) {
				throw new WarehouseException("WH0001", String.format("不存在批次[%s]", bacode));
			}
		}
	}

	private void altPackgeOutBoundSkuGroup(WhWmsConnectAllotPackageVO altPackage, Map<String, Integer> outSkuQtMap,
	                                       Map<String, List<String>> outSkuBarcodeMap, Map<String, Integer> outBarcodeQtMap) {
		// From the package details, skipping zero rows, builds totals per SKU, totals per barcode,
		// and each SKU's distinct barcodes in detail order.
		for (WhWmsConnectAllotPackageDetailVO allotPackageDetail : altPackage.getDetails()) {
			if (allotPackageDetail.getQuantity() == 0) {
				continue;
			}
			Integer total = outSkuQtMap.get(allotPackageDetail.getSkuCode());
			if (NullUtil.isNull(total)) {
				total = 0;
			}
			outSkuQtMap.put(allotPackageDetail.getSkuCode(), total + allotPackageDetail.getQuantity());
			Integer barcodeTotal = outBarcodeQtMap.get(allotPackageDetail.getBarCode());
			if (NullUtil.isNull(barcodeTotal)) {
				barcodeTotal = 0;
			}
			outBarcodeQtMap.put(allotPackageDetail.getBarCode(),
					barcodeTotal + allotPackageDetail.getQuantity());
			List<String> barcodeList = outSkuBarcodeMap.get(allotPackageDetail.getSkuCode());
			if (NullUtil.isNull(barcodeList)) {
				barcodeList = new ArrayList<>();
				outSkuBarcodeMap.put(allotPackageDetail.getSkuCode(), barcodeList);
			}
			if (!barcodeList.contains(allotPackageDetail.getBarCode())) {
				barcodeList.add(allotPackageDetail.getBarCode());
			}
		}
	}

	private void altPackgeInBoundSkuGroup(WhAllotPackageInBoundVO altPackageInBound, Map<String, Integer> inSkuQtMap,
	                                      Map<String, Integer> inBarcodeQtMap) {
		// SKU totals include scanned and unscanned lines, while barcode totals include scanned
		// lines only; zero rows are ignored.
		List<WhAllotPackageInBoundSkuDetailVO> inBoundSkuDetailList = altPackageInBound.getInBoundSkuDetailList();
		if (EmptyUtil.isEmpty(inBoundSkuDetailList)) {
			return;
		}
		for (WhAllotPackageInBoundSkuDetailVO inBoundSkuDetail : inBoundSkuDetailList) {
			if (inBoundSkuDetail.getQuantity() == 0) {
				continue;
			}
			Integer total = inSkuQtMap.get(inBoundSkuDetail.getSkuCode());
			if (NullUtil.isNull(total)) {
				total = 0;
			}
			inSkuQtMap.put(inBoundSkuDetail.getSkuCode(), total + inBoundSkuDetail.getQuantity());
			if (EmptyUtil.isNotEmpty(inBoundSkuDetail.getBarCode())) {
				// Barcodes are uppercased on the line object itself, so the later split and the
				// existence check see the same form.
				inBoundSkuDetail.setBarCode(inBoundSkuDetail.getBarCode().toUpperCase());
				Integer barcodeTotal = inBarcodeQtMap.get(inBoundSkuDetail.getBarCode());
				if (NullUtil.isNull(barcodeTotal)) {
					barcodeTotal = 0;
				}
				inBarcodeQtMap.put(inBoundSkuDetail.getBarCode(),
						barcodeTotal + inBoundSkuDetail.getQuantity());
			}
		}
	}

	@Override
	public List<WhAllotDiffSendMessageVO> getWhAllotDiffMessage(WhAllotCond cond) {
		// Explicit codes are queried directly. Otherwise the codes of records finished within the
		// condition's time range are used, and null is returned when there are none.
		if (CollectionUtils.isNotEmpty(cond.getCodes())) {
			return whAllotRcdMapper.getWhAllotDiffMessage(cond.getCodes());
		} else {
			WhAllotRcdExample example = new WhAllotRcdExample();
			example.createCriteria().andAllotStatusEqualTo(WhAllotRcd.STATUS_FINISHED)
					.andFinishTimeBetween(cond.getStartTime(), cond.getEndTime());
			List<WhAllotRcd> rcdList = whAllotRcdMapper.selectByExample(example);
			List<String> codeList = new ArrayList<String>(rcdList.size());
			if (CollectionUtils.isNotEmpty(rcdList)) {
				for (WhAllotRcd rcd : rcdList) {
					codeList.add(rcd.getCode());
				}
				return whAllotRcdMapper.getWhAllotDiffMessage(codeList);
			}
		}
		return null;
	}


	/**
	 * 自动调拨分货确认
	 *
	 * @param allotRcdCode 调拨单编号
	 * @throws Exception
	 */
	@Override
	public void confirmExecuteAutoAllot(String allotRcdCode) throws Exception {
		// Confirms an auto-allot. Targets whose group id equals
		// Constants.PHYSICAL_WAREHOUSE_DEFAULT_GROUP_ID finish both commands at once as move
		// commands; other targets move to waiting for outbound through
		// updateAllotRcdStatusByCodeNew, which converts the occupy command when one exists.
		WhAllotRcd rcd = this.findAllotRcdByCode(allotRcdCode, true);

		// 判断当前调拨入的逻辑仓库是否是非仓库的
		WhWarehouse whWarehouse = whInfoService.findWarehouseByCode(rcd.getTargetWarehouseCode());
		// On the direct path, finishAllotRcdCommand retypes the existing occupy command instead of
		// creating a new out command, and clears no physical warehouse code.
		Long targetGroupId = whWarehouse.getWarehouseGroupId();
		// 非仓库的，直接完成出入库
		if (targetGroupId == Constants.PHYSICAL_WAREHOUSE_DEFAULT_GROUP_ID) {
			//完成调拨出入库命令
			this.finishAllotRcdCommand(rcd, true, false);
		} else {
			//直接变为待出库
			this.updateAllotRcdStatusByCodeNew(allotRcdCode, WhAllotRcd.STATUS_WAIT_FOR_OUTBOUND, "自动分货确认");
		}

	}


}
