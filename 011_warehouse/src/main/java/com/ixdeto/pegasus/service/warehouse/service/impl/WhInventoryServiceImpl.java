/*
 * Runs stock-count tasks for physical warehouses from creation to stock posting. A task is created
 * per physical warehouse and initialized with a snapshot of live stock as detail rows. Counters
 * then enter quantities on those rows. Submission sends the task through manager audit and then
 * finance audit. Finishing finance posts every gain and loss to the WMS physical stock and to the
 * logical warehouses as take-stock records. Task status and detail audit status move together
 * through compare-and-set updates, which match on id plus the expected current status, so a stale
 * caller gets a WarehouseException. Because WarehouseException is unchecked, it rolls back the
 * enclosing @Transactional method. A reject at either audit stage sends the task back to
 * processing. Calls must follow this order: create, init, entry, submitInventoryForManagerAudit,
 * manager audits, inventoryFinishForManager, finance audits, inventoryFinishForFinance.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.PhyWhStockCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhInventoryCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhInventoryDetailCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhInventoryConfigMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhInventoryDetailMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhInventoryEmailMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhInventoryMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhInventoryReasionDicMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhInventorySkuCategoryMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhInventory;
import com.ixdeto.pegasus.service.warehouse.model.WhInventoryConfig;
import com.ixdeto.pegasus.service.warehouse.model.WhInventoryConfigExample;
import com.ixdeto.pegasus.service.warehouse.model.WhInventoryDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhInventoryDetailExample;
import com.ixdeto.pegasus.service.warehouse.model.WhInventoryEmail;
import com.ixdeto.pegasus.service.warehouse.model.WhInventoryEmailExample;
import com.ixdeto.pegasus.service.warehouse.model.WhInventoryExample;
import com.ixdeto.pegasus.service.warehouse.model.WhInventoryReasionDic;
import com.ixdeto.pegasus.service.warehouse.model.WhInventoryReasionDicExample;
import com.ixdeto.pegasus.service.warehouse.model.WhInventorySkuCategory;
import com.ixdeto.pegasus.service.warehouse.model.WhInventorySkuCategoryExample;
import com.ixdeto.pegasus.service.warehouse.model.WhTakeStock;
import com.ixdeto.pegasus.service.warehouse.model.WhTakeStockRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhInventoryService;
import com.ixdeto.pegasus.service.warehouse.service.WhTakeStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.vo.PhyWhStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryAuditVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryConfigVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryCountInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryCreateVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryDetailAuditVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryEmailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryReasionDicVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.pegasus.util.comm.NumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

/**
 * 盘点任务服务类
 */
@Service("whInventoryService")
public class WhInventoryServiceImpl implements WhInventoryService {
	
	/**
	 * Task header rows. The creation path reads inventory.getId() right after insert, so it relies
	 * on insert filling in the generated key.
	 */
	@Autowired
	private WhInventoryMapper whInventoryMapper;
	/**
	 * Detail rows, one per SKU code and SKU status within a task. Each holds oriAmount (book
	 * quantity at snapshot) and realAmount (counted quantity).
	 */
	@Autowired
	private WhInventoryDetailMapper whInventoryDetailMapper;
	/**
	 * Link rows between a task and the SKU category ids it covers.
	 */
	@Autowired
	private WhInventorySkuCategoryMapper whInventorySkuCategoryMapper;
	@Autowired
	private WhInventoryReasionDicMapper whInventoryReasionDicMapper;
	/**
	 * Key/value rows keyed by attrType that store a task's optional SKU status and SKU type
	 * filters.
	 */
	@Autowired
	private WhInventoryConfigMapper whInventoryConfigMapper;
	@Autowired
	private WhInventoryEmailMapper whInventoryEmailMapper;
	@Autowired
	private WhInfoService whInfoService;
	/**
	 * Live physical-warehouse stock. It is the source of every oriAmount and the target of the
	 * per-row adjustments when finance finishes.
	 */
	@Autowired
	private WhWmsSkuStockService wmsSkuStockService;
	/**
	 * Per-logical-warehouse SKU inventory, used only to allocate losses across logical warehouses.
	 */
	@Autowired
	private WhInvService whInvService;
	/**
	 * Receives the grouped take-stock records built from gains and losses.
	 */
	@Autowired
	private WhTakeStockService whTakeStockService;

	/**
	 * Validates the request, then creates one INIT task per physical warehouse code, each sharing
	 * the same category list and timestamp. The new ids are written back into the request object.
	 * For example, codes [A, B] give two tasks and a two-element id list. Because the method is
	 * transactional, a failure on B also undoes A.
	 */
	@Override
	@Transactional
	public boolean createWhInventory(WhInventoryCreateVO inventoryInfo) {
		//参数校验
		preCheckCreateInfo(inventoryInfo);
		
		// One timestamp is taken so that all tasks from this call share an identical createTime.
		Date time = DateUtil.getNow();
		List<Long> idList = new ArrayList<Long>();
		for(String physicalWarehouseCode : inventoryInfo.getPhysicalWarehouseCodeList()){
			// A fresh VO is built for each warehouse, so the id assigned by one insert is never
			// carried into the next task.
			WhInventoryVO inventory = BeanUtil.buildFrom(inventoryInfo, WhInventoryVO.class);
			inventory.setPhysicalWarehouseCode(physicalWarehouseCode);
			inventory.setCreateTime(time);
			inventory.setStatus(WhInventoryVO.STATUS_INIT);
			inventory.setSkuCategoryIdList(inventoryInfo.getSkuCategoryList());
			// The argument is a WhInventoryVO, so this resolves to the private overload that does
			// the actual inserts.
			this.createWhInventory(inventory);
			// Read after the insert, so the id is the generated key.
			idList.add(inventory.getId());
		}
		//回填创建的盘点任务ID
		inventoryInfo.setInventoryIdList(idList);
		return true;
	}

	/**
	 * Rejects an empty warehouse list or an empty category list. It also rejects the request when
	 * any listed warehouse already has a task in INIT, PROCESSING, waiting-finance or
	 * waiting-manager status. Cancelled and finished tasks do not block a new one.
	 */
	private void preCheckCreateInfo(WhInventoryCreateVO inventoryInfo) {
		if(EmptyUtil.isEmpty(inventoryInfo.getPhysicalWarehouseCodeList())){
			throw new WarehouseException("WH0001", "必须至少指定一个需要盘点的物理仓");
		}
		if(EmptyUtil.isEmpty(inventoryInfo.getSkuCategoryList())){
			throw new WarehouseException("WH0001", "必须至少指定一个需要盘点的品类");
		}
		
		List<Integer> statusList = new ArrayList<Integer>();
		statusList.add(WhInventoryVO.STATUS_INIT);
		statusList.add(WhInventoryVO.STATUS_PROCESSING);
		statusList.add(WhInventoryVO.STATUS_WAIT_AUDIT_FINANCE);//待财务审核
		statusList.add(WhInventoryVO.STATUS_WAIT_AUDIT_MANAGER);//待经理审核
		
		WhInventoryCond cond = new WhInventoryCond();
		cond.setPhyWhCodeList(inventoryInfo.getPhysicalWarehouseCodeList());
		cond.setStatusList(statusList);
		//查询是否存在进行的盘点任务,如果存在则不允许再次创建,需要等此任务结束后再创建新的
		List<WhInventoryVO> inventoryList = this.findWhInventoryByCond(cond);
		if(EmptyUtil.isNotEmpty(inventoryList)){
			// Maps warehouse codes to warehouse info so that each blocking task can be shown by
			// code and name.
			Map<String, WhPhysicalWarehouseVO> phyWhMap = whInfoService.findAllPhysicalWarehouseMap();
			StringBuilder buff = new StringBuilder();
			for(WhInventoryVO inventory : inventoryList){
				WhPhysicalWarehouseVO phyWh = phyWhMap.get(inventory.getPhysicalWarehouseCode());
				buff.append(String.format("[%s]%s存在进行中的任务,结束后才能创建新的任务<br/>", phyWh.getCode(), phyWh.getName()));
			}
			// Thrown only after every conflict is collected, so one message lists all blocked
			// warehouses, separated by <br/> for HTML display.
			throw new WarehouseException("WH0001", buff.toString());
		}
	}

	/**
	 * Inserts the header first, because the category link rows and the config rows both need its
	 * generated id.
	 */
	private boolean createWhInventory(WhInventoryVO inventory) {
		whInventoryMapper.insert(inventory);
		
		List<WhInventorySkuCategory> skuCategoryList = new ArrayList<WhInventorySkuCategory>();
		for(Long skuCategoryId : inventory.getSkuCategoryIdList()){
			WhInventorySkuCategory skuCategory = new WhInventorySkuCategory();
			skuCategory.setInventoryId(inventory.getId());
			skuCategory.setSkuCategoryId(skuCategoryId);
			skuCategoryList.add(skuCategory);
		}
		// The public path guarantees a non-empty category list, because preCheckCreateInfo rejects
		// an empty one.
		whInventorySkuCategoryMapper.batchInsert(skuCategoryList);
		
		this.saveInventoryConfig(inventory);
		return true;
	}

	/**
	 * Flattens the two optional integer filters into key/value rows, storing each value as a
	 * string. For example, statuses [1, 2] and types [3] give three rows: two with TYPE_SKU_STATUS
	 * and one with TYPE_SKU_TYPE. Nothing is inserted when both lists are empty.
	 */
	private void saveInventoryConfig(WhInventoryVO inventory) {
		List<WhInventoryConfig> configList = new ArrayList<WhInventoryConfig>();
		
		if(EmptyUtil.isNotEmpty(inventory.getSkuStatusList())){
			for(Integer skuStatus : inventory.getSkuStatusList()){
				WhInventoryConfig config = new WhInventoryConfig();
				config.setInventoryId(inventory.getId());
				config.setAttrValue(skuStatus.toString());
				config.setAttrType(WhInventoryConfigVO.TYPE_SKU_STATUS);
				configList.add(config);
			}
		}
		if(EmptyUtil.isNotEmpty(inventory.getSkuTypeList())){
			for(Integer skuType : inventory.getSkuTypeList()){
				WhInventoryConfig config = new WhInventoryConfig();
				config.setInventoryId(inventory.getId());
				config.setAttrValue(skuType.toString());
				config.setAttrType(WhInventoryConfigVO.TYPE_SKU_TYPE);
				configList.add(config);
			}
		}
		if(EmptyUtil.isNotEmpty(configList)){
			whInventoryConfigMapper.batchInsert(configList);
		}
	}

	@Override
	public WhInventoryVO findWhInventory(Long id) {
		return whInventoryMapper.findInventoryById(id);
	}

	/**
	 * When cascade is true and the task exists, fills in its category ids and its status and type
	 * filters. A missing task returns null either way.
	 */
	@Override
	public WhInventoryVO findWhInventory(Long invenoryId, boolean cascade) {
		WhInventoryVO inventory = this.findWhInventory(invenoryId);
		if(NullUtil.isNotNull(inventory) && cascade){
			inventory.setSkuCategoryIdList(findInventorySkuCategoryIdList(invenoryId));
			this.fullInventoryConfig(inventory);
		}
		return inventory;
	}

	/**
	 * Reverses saveInventoryConfig. Config rows are split by attrType and their values parsed back
	 * to Integer. A task with no config rows gets two empty lists.
	 */
	private void fullInventoryConfig(WhInventoryVO inventory) {
		List<WhInventoryConfig> configList = this.findInventoryConfig(inventory.getId());
		inventory.setSkuStatusList(this.getInventorySkuStatus(configList));
		inventory.setSkuTypeList(this.getInventorySkuType(configList));
	}

	private List<Integer> getInventorySkuType(List<WhInventoryConfig> configList) {
		List<Integer> skuTypeList = new ArrayList<Integer>();
		if(EmptyUtil.isNotEmpty(configList)){
			for(WhInventoryConfig config : configList){
				if(WhInventoryConfigVO.TYPE_SKU_TYPE.equals(config.getAttrType())){
					// The values were written with Integer.toString, so parseInt reads them back
					// to the same numbers.
					skuTypeList.add(Integer.parseInt(config.getAttrValue()));
				}
			}
		}
		return skuTypeList;
	}

	private List<Integer> getInventorySkuStatus(List<WhInventoryConfig> configList) {
		List<Integer> skuStatusList = new ArrayList<Integer>();
		if(EmptyUtil.isNotEmpty(configList)){
			for(WhInventoryConfig config : configList){
				if(WhInventoryConfigVO.TYPE_SKU_STATUS.equals(config.getAttrType())){
					skuStatusList.add(Integer.parseInt(config.getAttrValue()));
				}
			}
		}
		return skuStatusList;
	}

	private List<WhInventoryConfig> findInventoryConfig(Long inventoryId) {
		WhInventoryConfigExample example = new WhInventoryConfigExample();
		example.createCriteria().andInventoryIdEqualTo(inventoryId);
		
		return whInventoryConfigMapper.selectByExample(example);
	}

	/**
	 * Returns an empty list, never null, when the task has no category rows.
	 */
	private List<Long> findInventorySkuCategoryIdList(Long inventoryId) {
		List<Long> skuCategoryIdList = new ArrayList<Long>();
		WhInventorySkuCategoryExample example = new WhInventorySkuCategoryExample();
		example.createCriteria().andInventoryIdEqualTo(inventoryId);
		
		List<WhInventorySkuCategory> list = whInventorySkuCategoryMapper.selectByExample(example);
		if(EmptyUtil.isNotEmpty(list)){
			for(WhInventorySkuCategory skuCategory : list){
				skuCategoryIdList.add(skuCategory.getSkuCategoryId());
			}
		}
		return skuCategoryIdList;
	}

	@Override
	public List<WhInventoryVO> findWhInventoryByCond(WhInventoryCond cond) {
		return whInventoryMapper.findInventoryByCond(cond);
	}

	/**
	 * Runs the count query first and skips the list query when the total is null or zero. In that
	 * case the page carries only the record count.
	 */
	@Override
	public Pagination<WhInventoryVO> findWhInventoryByCondPage(
			WhInventoryCond cond) {
		Pagination<WhInventoryVO> page = new Pagination<WhInventoryVO>(cond.getCurrpage(), cond.getPagenum());
		Integer total = whInventoryMapper.countInventory(cond);
		page.setRecord(total);
		
		if(! NumberUtil.isNullOrZero(total)){
			List<WhInventoryVO> inventoryList = this.findWhInventoryByCond(cond);
			page.setResultList(inventoryList);
		}
		
		return page;
	}

	/**
	 * Requires the task to be INIT. Inserts one detail row per positive-stock SKU and status pair,
	 * then compare-and-sets the task from INIT to PROCESSING. If a concurrent caller already moved
	 * the task, the update matches no row, and the exception also rolls back the detail rows just
	 * inserted.
	 */
	@Override
	@Transactional
	public boolean initWhInventory(Long invenotryId) {
		WhInventoryVO inventory = this.findWhInventory(invenotryId);
		if(NullUtil.isNull(inventory)){
			throw new WarehouseException("WH0001", "初始化失败");
		}
		if(!WhInventoryVO.STATUS_INIT.equals(inventory.getStatus())){
			throw new WarehouseException("WH0001", String.format("盘点任务当前状态[%s]", inventory.getStatusName()));
		}
		
		List<WhInventoryDetail> detailList = buildInitWhInventoryDetail(inventory);
		if(EmptyUtil.isNotEmpty(detailList)){
			whInventoryDetailMapper.batchInsert(detailList);
		}
		
		boolean success = this.updateWhInventoryStatus(inventory.getId(), WhInventoryVO.STATUS_INIT, WhInventoryVO.STATUS_PROCESSING);
		if(!success){
			throw new WarehouseException("WH0001", String.format("当前状态[%s],初始化失败!", inventory.getStatusName()));
		}
		return true;
	}

	/**
	 * Each live stock line becomes an uncounted row. A line with 12 on hand gives oriAmount 12,
	 * realAmount 0 and diffAmount -12 until someone enters a count. Status is NONE and audit
	 * status is INIT.
	 */
	private List<WhInventoryDetail> buildInitWhInventoryDetail(WhInventoryVO inventory) {
		List<WhInventoryDetail> detailList = new ArrayList<WhInventoryDetail>();
		// Null SKU code and null status ask for the warehouse's full list.
		List<PhyWhStockVO> phyWhStockList = this.findPhyWhSkuStock(inventory.getPhysicalWarehouseCode(), null, null);
		if(EmptyUtil.isNotEmpty(phyWhStockList)){
			for(PhyWhStockVO phyWhStock : phyWhStockList){
				WhInventoryDetailVO inventoryDetail = BeanUtil.buildFrom(phyWhStock, WhInventoryDetailVO.class);
				inventoryDetail.setStatus(WhInventoryDetailVO.STATUS_NONE);
				inventoryDetail.setCreateTime(DateUtil.getNow());
				inventoryDetail.setCreateUserId(1L);
				inventoryDetail.setInventoryId(inventory.getId());
				inventoryDetail.setOriAmount(phyWhStock.getQuantityTotal());
				inventoryDetail.setRealAmount(0);
				inventoryDetail.setDiffAmount(-phyWhStock.getQuantityTotal());
				inventoryDetail.setAuditStatus(WhInventoryDetailVO.AUDIT_STATUS_INIT);
				detailList.add(inventoryDetail);
			}
		}
		return detailList;
	}

	/**
	 * Only INIT or PROCESSING tasks are moved to CANCEL, through compare-and-set on the status
	 * just read. Tasks in any other status return true unchanged. The update fails only if the
	 * status changed between the read and the write.
	 */
	@Override
	@Transactional
	public boolean cancelWhInventory(Long inventoryId) {
		WhInventoryVO inventory = this.findWhInventory(inventoryId);
		//仅初始化和进行中的任务可以取消
		if(WhInventoryVO.STATUS_INIT.equals(inventory.getStatus()) ||
				WhInventoryVO.STATUS_PROCESSING.equals(inventory.getStatus())){
			boolean success = this.updateWhInventoryStatus(inventory.getId(), inventory.getStatus(), WhInventoryVO.STATUS_CANCEL);
			if(!success){
				throw new WarehouseException("WH0001", String.format("当前状态[%s],无法取消", inventory.getStatusName()));
			}
		}
		return true;
	}

	/**
	 * Returns true if any row's count differs from its book amount. This includes uncounted rows,
	 * whose realAmount of 0 differs from a positive oriAmount.
	 */
	@Override
	public boolean whInventoryExistDiff(Long inventoryId) {
		List<WhInventoryDetailVO> inventoryDetailList = findWhInventoryDetailByInventoryId(inventoryId);
		return this.isExistDiff(inventoryDetailList);
	}

	/**
	 * Requires PROCESSING. Re-checks every counted loss against live stock, then compare-and-sets
	 * the task to waiting-manager. Finally it moves rows in INIT or REJECT audit status to
	 * waiting-manager. Rows already waiting for finance keep that status.
	 */
	@Override
	@Transactional
	public boolean submitInventoryForManagerAudit(Long inventoryId) {
		//获得任务,包括配置信息
		WhInventoryVO inventory = this.findWhInventory(inventoryId, true);
		if(! WhInventoryVO.STATUS_PROCESSING.equals(inventory.getStatus())){
			throw new WarehouseException("WH0001", String.format("当前任务状态[%s]", inventory.getStatusName()));
		}
		
		//对于盘亏的记录进行校验
		this.checkPhyWhStockForLossout(inventory);
		
		// The loss check runs before this status change, so a stock shortfall leaves the task in
		// PROCESSING.
		boolean success = this.updateWhInventoryStatus(inventoryId, WhInventoryVO.STATUS_PROCESSING, WhInventoryVO.STATUS_WAIT_AUDIT_MANAGER);
		if(!success){
			throw new WarehouseException("WH0001", String.format("操作失败请重试!"));
		}
		
		//更新记录明细的审核状态
		List<Integer> currentAuditStatusList = new ArrayList<Integer>();
		currentAuditStatusList.add(WhInventoryDetailVO.AUDIT_STATUS_INIT);
		currentAuditStatusList.add(WhInventoryDetailVO.AUDIT_STATUS_REJECT);
		this.updateWhInventoryDetailAuditStatus(inventoryId, currentAuditStatusList, WhInventoryDetailVO.AUDIT_STATUS_WAIT_AUDIT_MANAGER);
		return true;
	}

	/**
	 * Stock may have moved since the snapshot, so each counted (DONE) row with a loss must still
	 * fit within current live stock. Example: book 10, counted 7, so the loss is 3. If live stock
	 * has since dropped to 2, then 3 > 2 and the row is reported. A missing pair counts as 0. All
	 * failures are gathered into one exception.
	 */
	private void checkPhyWhStockForLossout(WhInventoryVO inventory) {
		List<PhyWhStockVO> phyWhStockList = this.findPhyWhSkuStock(inventory.getPhysicalWarehouseCode(), null, null);
		Map<String, Integer> stockMap = new HashMap<String, Integer>();
		if(NullUtil.isNotNull(phyWhStockList)){
			for(PhyWhStockVO whSkuStock : phyWhStockList){
				// The key joins SKU code and SKU status, because the same SKU can appear once per
				// status.
				stockMap.put(whSkuStock.getSkuCode() + ":" + whSkuStock.getSkuStatus(), whSkuStock.getQuantityTotal());
			}
		}
		
		List<WhInventoryDetailVO> inventoryDetailList = this.findWhInventoryDetailByInventoryId(inventory.getId());
		StringBuilder buff = new StringBuilder();
		for(WhInventoryDetailVO inventoryDetail : inventoryDetailList){
			int diffQuantity = inventoryDetail.getRealAmount() - inventoryDetail.getOriAmount();
			if(diffQuantity < 0 && WhInventoryDetailVO.STATUS_DONE.equals(inventoryDetail.getStatus())){
				Integer phyWhSkuStock = stockMap.get(inventoryDetail.getSkuCode() + ":" + inventoryDetail.getSkuStatus());
				if(NullUtil.isNull(phyWhSkuStock)){
					phyWhSkuStock = 0;
				}
				if(- diffQuantity > phyWhSkuStock){
					buff.append(String.format("[%s][%s]库存发生变化，当前库存小于盘亏数量,请重新盘点该条记录", inventoryDetail.getSkuCode(), inventoryDetail.getSkuStatusName()));					
				}
			}
		}
		String warningMsg = buff.toString();
		if(EmptyUtil.isNotEmpty(warningMsg)){
			throw new WarehouseException("WH0001", warningMsg);
		}
	}

	/**
	 * Compare-and-set on task status. Returns true only when exactly one row matched both the id
	 * and the expected current status.
	 */
	private boolean updateWhInventoryStatus(Long inventoryId, Integer currentStatus, Integer nextStatus) {
		WhInventory updateRecord = new WhInventory();
		updateRecord.setStatus(nextStatus);
		
		WhInventoryExample example = new WhInventoryExample();
		example.createCriteria().andIdEqualTo(inventoryId).andStatusEqualTo(currentStatus);
		return whInventoryMapper.updateByExampleSelective(updateRecord, example) == 1;
	}

	/**
	 * Bulk move of the task's detail rows from any of the listed audit statuses. Always returns
	 * true, because matching zero rows is normal here.
	 */
	private boolean updateWhInventoryDetailAuditStatus(Long inventoryId, List<Integer> currentAuditStatusList, Integer nextAuditStatus) {
		WhInventoryDetail update = new WhInventoryDetail();
		update.setAuditStatus(nextAuditStatus);
		
		WhInventoryDetailExample example = new WhInventoryDetailExample();
		example.createCriteria().andInventoryIdEqualTo(inventoryId).andAuditStatusIn(currentAuditStatusList);
		whInventoryDetailMapper.updateByExampleSelective(update, example);
		return true;
	}

	/**
	 * Restricts live stock to positive quantities and to the four commodity statuses. Callers
	 * looking up a single pair read only the first row.
	 */
	private List<PhyWhStockVO> findPhyWhSkuStock(String physicalWarehouseCode, String skuCode, Integer skuStatus) {
		PhyWhStockCond cond = new PhyWhStockCond();
		cond.setPhysicalWarehouseCode(physicalWarehouseCode);
		cond.setGtZero(true);
		cond.setSkuCode(skuCode);
		cond.setSkuStatus(skuStatus);
		
		List<Integer> skuStatusList = new ArrayList<Integer>();
		skuStatusList.add(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
		skuStatusList.add(WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED);
		skuStatusList.add(WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE);
		skuStatusList.add(WhWarehouseVO.COMMODITY_STATUS_FOR_DISPLAY);
		cond.setSkuStatusList(skuStatusList);
		
		return wmsSkuStockService.findPhyWhSkuTotalQuantityByCond(cond);
	}

	/**
	 * Looks up the row by id through the condition query. Returns null when no row matches.
	 */
	@Override
	public WhInventoryDetailVO findWhInventoryDetail(Long detailId) {
		WhInventoryDetailCond detailCond = new WhInventoryDetailCond();
		detailCond.setId(detailId);
		List<WhInventoryDetailVO> list = this.findWhInventoryDetailByCond(detailCond);
		if(EmptyUtil.isNotEmpty(list)){
			return list.get(0);
		}
		return null;
	}

	/**
	 * diffAmount is recomputed as realAmount minus oriAmount after loading, so callers never see a
	 * stored diff value. For example, ori 8 and real 5 give -3.
	 */
	@Override
	public List<WhInventoryDetailVO> findWhInventoryDetailByCond(WhInventoryDetailCond detailCond) {
		List<WhInventoryDetailVO> detailList = whInventoryDetailMapper.findWhInventoryDetailByCond(detailCond);
		if(EmptyUtil.isNotEmpty(detailList)){
			//设置差异数量
			detailList.forEach(detail -> detail.setDiffAmount(detail.getRealAmount() - detail.getOriAmount()));
		}
		return detailList;
	}
	
	/**
	 * 查询盘点任务盘点记录(不排除取消的任务)
	 * @return
	 */
	List<WhInventoryDetailVO> findWhInventoryDetailByInventoryId(Long inventoryId){
		WhInventoryDetailCond detailCond = new WhInventoryDetailCond();
		detailCond.setInventoryId(inventoryId);
		return this.findWhInventoryDetailByCond(detailCond);
	}

	/**
	 * Same count-then-list pattern as the task page. No row query runs when the count is zero or
	 * null.
	 */
	@Override
	public Pagination<WhInventoryDetailVO> findWhInventoryDetailByCondPage(WhInventoryDetailCond detailCond) {
		Pagination<WhInventoryDetailVO> page = new Pagination<WhInventoryDetailVO>(detailCond.getCurrpage(), detailCond.getPagenum());
		Integer total = whInventoryDetailMapper.countWhInventoryDetail(detailCond);
		page.setRecord(total);
		
		if(! NumberUtil.isNullOrZero(total)){
			List<WhInventoryDetailVO> list = this.findWhInventoryDetailByCond(detailCond);
			page.setResultList(list);
		}
		
		return page;
	}

	@Override
	public List<WhInventoryReasionDicVO> findAllWhInventoryReasionDic() {
		WhInventoryReasionDicExample example = new WhInventoryReasionDicExample();
		example.createCriteria();
		
		List<WhInventoryReasionDic> list = whInventoryReasionDicMapper.selectByExample(example);
		return BeanUtil.buildListFrom(list, WhInventoryReasionDicVO.class);
	}

	/**
	 * Entry is allowed only for a PROCESSING task and a row in INIT or REJECT audit status. Every
	 * submission marks the row DONE, even when the count equals the book amount.
	 */
	@Override
	@Transactional
	public boolean submitWhInventoryDetail(WhInventoryDetailVO inventoryDetail) {
		//进行中的盘点记录,盘点状态合法性校验(盘点单,盘点记录,盘点记录审核状态)
		this.processingWhInventoryDetailCheck(inventoryDetail.getId());
		
		// Reloads the stored row to get its oriAmount and inventoryId for the comparison below.
		WhInventoryDetailVO currentDetail = this.findWhInventoryDetail(inventoryDetail.getId());
		if(NullUtil.isNull(currentDetail)){
			throw new WarehouseException("WH0001", "盘点记录不存在!");
		}
		
		WhInventoryVO inventory = this.findWhInventory(currentDetail.getInventoryId());
		if(! WhInventoryVO.STATUS_PROCESSING.equals(inventory.getStatus())){
			throw new WarehouseException("WH0001", String.format("当前盘点任务状态[%s]", inventory.getStatusName()));
		}
		
		//如果是一致的话则清空原因
		if(currentDetail.getOriAmount().equals(inventoryDetail.getRealAmount())){
			inventoryDetail.setDiffReasionType(null);
			inventoryDetail.setMark(null);
		}
		//不管是否一致只要修改Amount就改记录状态为Done
		inventoryDetail.setStatus(WhInventoryDetailVO.STATUS_DONE);
		
		whInventoryDetailMapper.submitWhInventory(inventoryDetail);
		return true;
	}

	/**
	 * Resets one row to a fresh snapshot of live stock, with no check on the row's audit status.
	 * This is the recount path that the submitted-row error in processingWhInventoryDetailCheck
	 * points users to. The task must still be PROCESSING.
	 */
	@Override
	@Transactional
	public boolean reInitInventoryDetail(Long inventoryDetailId) {
		WhInventoryDetailVO currentDetail = this.findWhInventoryDetail(inventoryDetailId);
		if(NullUtil.isNull(currentDetail)){
			throw new WarehouseException("WH0001", "盘点记录不存在!");
		}
		//检验盘点任务状态
		WhInventoryVO inventory = this.findWhInventory(currentDetail.getInventoryId());
		if(! WhInventoryVO.STATUS_PROCESSING.equals(inventory.getStatus())){
			throw new WarehouseException("WH0001", String.format("当前盘点任务状态[%s]", inventory.getStatusName()));
		}
		
		//新的应有数量
		int oriAmount = this.findPhyWhSkuTotalQuantity(inventory.getPhysicalWarehouseCode(), 
				currentDetail.getSkuCode(), currentDetail.getSkuStatus());
		currentDetail.setOriAmount(oriAmount);
		//实有数量
		currentDetail.setRealAmount(0);
		//差异数量
		currentDetail.setDiffAmount(0 - currentDetail.getOriAmount());
		currentDetail.setDiffReasionType(null);
		currentDetail.setMark(null);
		//状态
		currentDetail.setStatus(WhInventoryDetailVO.STATUS_NONE);
		//审核状态
		currentDetail.setAuditStatus(WhInventoryDetailVO.AUDIT_STATUS_INIT);
		
		WhInventoryDetailExample example = new WhInventoryDetailExample();
		example.createCriteria().andIdEqualTo(inventoryDetailId);
		// A full update by example, not a selective one, so every column is overwritten from
		// currentDetail, including the cleared reason and mark.
		boolean success = whInventoryDetailMapper.updateByExample(currentDetail, example) == 1;
		if(!success){
			throw new WarehouseException("WH0001", "操作失败,请重试！");
		}
		return true;
	}
	
	/**
	 * Adds a row for a SKU and status pair outside the snapshot. Only a cancelled task is refused.
	 * A pair that already exists in the task is rejected. The new row starts uncounted with a book
	 * amount taken from live stock.
	 */
	@Override
	@Transactional
	public boolean addWhInventoryDetail(WhInventoryDetailVO inventoryDetail) {
		if(EmptyUtil.isEmpty(inventoryDetail.getSkuCode()) ||
				NullUtil.isNull(inventoryDetail.getSkuStatus()) ||
				NullUtil.isNull(inventoryDetail.getSkuStatus())){
			throw new WarehouseException("WH0001", "操作失败,参数异常!");
		}
		//检验盘点任务状态
		WhInventoryVO inventory = this.findWhInventory(inventoryDetail.getInventoryId());
		if(WhInventoryVO.STATUS_CANCEL.equals(inventory.getStatus())){
			throw new WarehouseException("WH0001", "操作失败,盘点任务已取消!");
		}
		
		//判断是否存在相同的记录
		WhInventoryDetailCond detailCond = new WhInventoryDetailCond();
		detailCond.setSkuStatus(inventoryDetail.getSkuStatus());
		detailCond.setSkuCode(inventoryDetail.getSkuCode());
		detailCond.setInventoryId(inventoryDetail.getInventoryId());
		List<WhInventoryDetailVO> detailList = this.findWhInventoryDetailByCond(detailCond);
		if(EmptyUtil.isNotEmpty(detailList)){
			throw new WarehouseException("WH0001", String.format("已经存在[%s][%s]的记录,无法再次添加", inventoryDetail.getSkuCode(), inventoryDetail.getSkuStatusName()));
		}
		//新的应有数量
		int oriAmount = this.findPhyWhSkuTotalQuantity(inventory.getPhysicalWarehouseCode(), 
				inventoryDetail.getSkuCode(), inventoryDetail.getSkuStatus());
		inventoryDetail.setOriAmount(oriAmount);
		//实有数量
		inventoryDetail.setRealAmount(0);
		//差异数量
		inventoryDetail.setDiffAmount(0 - inventoryDetail.getOriAmount());
		//状态
		inventoryDetail.setStatus(WhInventoryDetailVO.STATUS_NONE);
		//审核状态
		inventoryDetail.setAuditStatus(WhInventoryDetailVO.AUDIT_STATUS_INIT);
		inventoryDetail.setCreateTime(DateUtil.getNow());
		
		whInventoryDetailMapper.insert(inventoryDetail);
		return true;
	}
	
	/**
	 * Returns the first matching row's total, or 0 when the pair has no positive stock.
	 */
	private int findPhyWhSkuTotalQuantity(String physicalWarehouseCode, String skuCode, Integer skuStatus){
		List<PhyWhStockVO> phyWhStockList = this.findPhyWhSkuStock(physicalWarehouseCode, skuCode, skuStatus);
		if(EmptyUtil.isNotEmpty(phyWhStockList)){
			return phyWhStockList.get(0).getQuantityTotal();
		}else{
			return 0;
		}
	}

	/**
	 * The task must be waiting for manager audit. The row must be waiting for the manager, or
	 * already passed to waiting-finance, so a passed row can still be rejected. Pass moves it to
	 * waiting-finance and reject moves it to REJECT, through compare-and-set on the row's current
	 * audit status.
	 */
	@Override
	@Transactional
	public boolean inventoryDetailManagerAudit(
			WhInventoryDetailAuditVO auditInfo) {
		WhInventoryDetailVO detail = this.findWhInventoryDetail(auditInfo.getInventoryDetailId());
		//只要是待审核就修改
		if(! WhInventoryVO.STATUS_WAIT_AUDIT_MANAGER.equals(detail.getInventoryStatus())){
			throw new WarehouseException("WH0001", String.format("操作失败，当前盘点任务状态[%s]", WhInventoryVO.getStatusName(detail.getInventoryStatus())));
		}
		if(!(WhInventoryDetailVO.AUDIT_STATUS_WAIT_AUDIT_MANAGER.equals(detail.getAuditStatus()) ||
				WhInventoryDetailVO.AUDIT_STATUS_WAIT_AUDIT_FINANCE.equals(detail.getAuditStatus()))){
			throw new WarehouseException("WH0001", String.format("操作失败，当前盘点记录状态[%s]", detail.getAuditStatusName()));
		}
		
		//直接修改其审核状态
		Integer nextAuditStatus = auditInfo.isAuditPass() ? WhInventoryDetailVO.AUDIT_STATUS_WAIT_AUDIT_FINANCE : WhInventoryDetailVO.AUDIT_STATUS_REJECT; 
		boolean success = this.updateInventoryDetailForAudit(auditInfo.getInventoryDetailId(), 
				detail.getAuditStatus(), nextAuditStatus, auditInfo.getHandlingSuggestion());
		if(!success){
			throw new WarehouseException("WH0001", "操作出错,请重试!");
		}
		return true;
	}

	/**
	 * Batch form of the manager audit with no task-status check. Only the listed rows that are
	 * waiting for the manager or for finance change. Other ids are skipped without error.
	 */
	@Override
	@Transactional
	public boolean inventoryDetailManagerBatchAudit(
			WhInventoryDetailAuditVO auditInfo) {
		if(EmptyUtil.isEmpty(auditInfo.getInventoryDetailIdList())){
			throw new WarehouseException("WH0001", "操作失败，无驳回行数据");
		}
		List<Integer> statusList = new ArrayList<Integer>();
		statusList.add(WhInventoryDetailVO.AUDIT_STATUS_WAIT_AUDIT_FINANCE);
		statusList.add(WhInventoryDetailVO.AUDIT_STATUS_WAIT_AUDIT_MANAGER);
		
		Integer nextAuditStatus = auditInfo.isAuditPass() ? WhInventoryDetailVO.AUDIT_STATUS_WAIT_AUDIT_FINANCE : WhInventoryDetailVO.AUDIT_STATUS_REJECT; 
		
		WhInventoryDetail update = new WhInventoryDetail();
		update.setAuditStatus(nextAuditStatus);
		// The suggestion is set only when non-empty. Because the update is selective, an empty
		// suggestion keeps the stored text.
		if(EmptyUtil.isNotEmpty(auditInfo.getHandlingSuggestion())){
			update.setHandlingSuggestion(auditInfo.getHandlingSuggestion());
		}
		WhInventoryDetailExample example = new WhInventoryDetailExample();
		example.createCriteria().andIdIn(auditInfo.getInventoryDetailIdList()).andAuditStatusIn(statusList);
		whInventoryDetailMapper.updateByExampleSelective(update, example);
		return true;
	}

	/**
	 * Closes manager audit. Rows still waiting for the manager are promoted to waiting-finance. If
	 * any row is REJECT, the task returns to PROCESSING with pass set to false. Otherwise the
	 * manager is stamped and the task moves to waiting-finance.
	 */
	@Override
	@Transactional
	public boolean inventoryFinishForManager(WhInventoryAuditVO auditInfo) {
		//更新任务表
		WhInventoryVO inventory = this.findWhInventory(auditInfo.getInventoryId());
		if(! WhInventoryVO.STATUS_WAIT_AUDIT_MANAGER.equals(inventory.getStatus())){
			throw new WarehouseException("WH0001", String.format("操作失败，当前盘点任务状态[%s]", inventory.getStatusName()));
		}
		//更新盘点记录审核状态到财务审核
		//如果一行数据没有进入审核状态的话,这行数据永远都进入不了财务审核了
		this.updateWhInventoryDetailAuditStatus(inventory.getId(), Collections.singletonList(WhInventoryDetailVO.AUDIT_STATUS_WAIT_AUDIT_MANAGER), WhInventoryDetailVO.AUDIT_STATUS_WAIT_AUDIT_FINANCE);
		
		// Reloaded after the bulk promotion so the reject and difference checks see the new audit
		// statuses.
		List<WhInventoryDetailVO> inventoryDetailList = this.findWhInventoryDetailByInventoryId(inventory.getId());
		if(this.isExistReject(inventoryDetailList)){
			//盘点记录存在驳回,则更新盘点任务表到进行中
			auditInfo.setAlertMsg("由于存在驳回的记录，该盘点需要重新确认!");
			auditInfo.setPass(false);
			boolean success = this.updateWhInventoryStatus(inventory.getId(), WhInventoryVO.STATUS_WAIT_AUDIT_MANAGER, WhInventoryVO.STATUS_PROCESSING);
			if(!success){
				throw new WarehouseException("WH0001", "操作出错,请重试!");
			}
			return true;
		}
		
		//没有驳回的记录,进入财务审核
		boolean existDiff = isExistDiff(inventoryDetailList);
		boolean existNotDone = isExistNotDone(inventoryDetailList);
		
		//更新任务审核人
		auditInfo.setAlertMsg("审批成功，已进入财务审批阶段!");
		this.updateWhInventoryAuditManager(auditInfo);
		boolean success = this.updateWhInventoryStatus(inventory.getId(), WhInventoryVO.STATUS_WAIT_AUDIT_MANAGER, WhInventoryVO.STATUS_WAIT_AUDIT_FINANCE);
		if(!success){
			throw new WarehouseException("WH0001", "操作出错,请重试!");
		}
		
		//全部完成且没有差异时直接完成财务审核,否则需要走财务流程
		if(! (existDiff || existNotDone)){
			return this.inventoryFinishForFinance(auditInfo);
		}
		
		return true;
	}

	/**
	 * Stamps the manager audit operator and the current time. The update is selective, so the task
	 * status and other columns are untouched.
	 */
	private boolean updateWhInventoryAuditManager(WhInventoryAuditVO auditInfo) {
		WhInventory updateRecord = new WhInventory();
		updateRecord.setManageAuditId(auditInfo.getAuditOperaterId());
		updateRecord.setManageAuditTime(DateUtil.getNow());
		
		WhInventoryExample example = new WhInventoryExample();
		example.createCriteria().andIdEqualTo(auditInfo.getInventoryId());
		whInventoryMapper.updateByExampleSelective(updateRecord, example);
		
		return true;
	}


	/**
	 * The task must be waiting for finance. The row must be waiting for finance, or already
	 * FINISH, so it can be reversed. Pass moves it to FINISH and reject moves it to REJECT,
	 * through compare-and-set.
	 */
	@Override
	@Transactional
	public boolean inventoryDetailFinanceAudit(
			WhInventoryDetailAuditVO auditInfo) {
		WhInventoryDetailVO detail = this.findWhInventoryDetail(auditInfo.getInventoryDetailId());
		//判断盘点任务的状态和盘点记录的审核状态
		//只要是待审核就修改
		if(! WhInventoryVO.STATUS_WAIT_AUDIT_FINANCE.equals(detail.getInventoryStatus())){
			throw new WarehouseException("WH0001", String.format("操作失败，当前盘点任务状态[%s]", WhInventoryVO.getStatusName(detail.getInventoryStatus())));
		}
		if(!(WhInventoryDetailVO.AUDIT_STATUS_WAIT_AUDIT_FINANCE.equals(detail.getAuditStatus()) ||
				WhInventoryDetailVO.AUDIT_STATUS_FINISH.equals(detail.getAuditStatus()))){
			throw new WarehouseException("WH0001", String.format("操作失败，当前盘点记录审核状态[%s]", detail.getAuditStatusName()));
		}
		
		//直接修改其审核状态
		Integer nextAuditStatus = auditInfo.isAuditPass() ? WhInventoryDetailVO.AUDIT_STATUS_FINISH : WhInventoryDetailVO.AUDIT_STATUS_REJECT; 
		boolean success = this.updateInventoryDetailForFinanceAudit(auditInfo.getInventoryDetailId(), 
				detail.getAuditStatus(), nextAuditStatus, auditInfo.getHandlingSuggestion());
		if(!success){
			throw new WarehouseException("WH0001", "操作出错,请重试!");
		}
		return true;
	}

	/**
	 * Batch form of the finance audit with no task-status check. Only listed rows that are waiting
	 * for finance or already FINISH change. The suggestion is written to the finance column.
	 */
	@Override
	@Transactional
	public boolean inventoryDetailFinanceBatchAudit(
			WhInventoryDetailAuditVO auditInfo) {
		if(EmptyUtil.isEmpty(auditInfo.getInventoryDetailIdList())){
			throw new WarehouseException("WH0001", "操作失败，无驳回行数据");
		}
		List<Integer> statusList = new ArrayList<Integer>();
		statusList.add(WhInventoryDetailVO.AUDIT_STATUS_WAIT_AUDIT_FINANCE);
		statusList.add(WhInventoryDetailVO.AUDIT_STATUS_FINISH);
		
		Integer nextAuditStatus = auditInfo.isAuditPass() ? WhInventoryDetailVO.AUDIT_STATUS_FINISH : WhInventoryDetailVO.AUDIT_STATUS_REJECT; 
		
		WhInventoryDetail update = new WhInventoryDetail();
		update.setAuditStatus(nextAuditStatus);
		if(EmptyUtil.isNotEmpty(auditInfo.getHandlingSuggestion())){
			update.setFinanceHandlingSuggestion(auditInfo.getHandlingSuggestion());
		}
		WhInventoryDetailExample example = new WhInventoryDetailExample();
		example.createCriteria().andIdIn(auditInfo.getInventoryDetailIdList()).andAuditStatusIn(statusList);
		whInventoryDetailMapper.updateByExampleSelective(update, example);
		return true;
	}

	/**
	 * Closes finance audit. Rows still waiting for finance are promoted to FINISH. Any REJECT row
	 * sends the task back to PROCESSING. Otherwise the finance auditor is stamped, the task moves
	 * to FINISH, and stock is posted.
	 */
	@Override
	@Transactional
	public boolean inventoryFinishForFinance(WhInventoryAuditVO auditInfo) {
		WhInventoryVO inventory = this.findWhInventory(auditInfo.getInventoryId());
		if(! WhInventoryVO.STATUS_WAIT_AUDIT_FINANCE.equals(inventory.getStatus())){
			throw new WarehouseException("WH0001", String.format("操作失败，当前盘点任务状态[%s]", inventory.getStatusName()));
		}
		//更新盘点记录审核状态
		this.updateWhInventoryDetailAuditStatus(inventory.getId(), Collections.singletonList(WhInventoryDetailVO.AUDIT_STATUS_WAIT_AUDIT_FINANCE), WhInventoryDetailVO.AUDIT_STATUS_FINISH);
		
		List<WhInventoryDetailVO> inventoryDetailList = this.findWhInventoryDetailByInventoryId(inventory.getId());
		if(this.isExistReject(inventoryDetailList)){
			//盘点记录存在驳回,则更新盘点任务表到进行中
			auditInfo.setAlertMsg("由于存在驳回的记录，该盘点需要重新确认!");
			auditInfo.setPass(false);
			boolean success = this.updateWhInventoryStatus(inventory.getId(), WhInventoryVO.STATUS_WAIT_AUDIT_FINANCE, WhInventoryVO.STATUS_PROCESSING);
			if(!success){
				throw new WarehouseException("WH0001", "操作出错,请重试!");
			}
			return true;
		}else{
			//更新任务审核人
			auditInfo.setAlertMsg("审批成功，该盘点任务已完成!");
			this.updateWhInventoryAuditFinance(auditInfo);
			
			boolean success = this.updateWhInventoryStatus(inventory.getId(), WhInventoryVO.STATUS_WAIT_AUDIT_FINANCE, WhInventoryVO.STATUS_FINISH);
			if(!success){
				throw new WarehouseException("WH0001", "操作出错,请重试!");
			}
			inventory.setInventoryDetailList(inventoryDetailList);//必须查数据库数据因为获取的是状态的变动
			// processInventorySkuStock reads both the detail list and the auditor id from this VO,
			// so both must be set before the call.
			inventory.setAuditOperaterId(auditInfo.getAuditOperaterId());
			//处理盘盈盘亏库存
			this.processInventorySkuStock(inventory);
			return true;
		}
	}
	
	/**
	 * Stamps the finance audit operator and the current time with a selective update on the task
	 * id.
	 */
	private boolean updateWhInventoryAuditFinance(WhInventoryAuditVO auditInfo) {
		WhInventory updateRecord = new WhInventory();
		updateRecord.setFinanceAuditId(auditInfo.getAuditOperaterId());
		updateRecord.setFinanceAuditTime(DateUtil.getNow());
		
		WhInventoryExample example = new WhInventoryExample();
		example.createCriteria().andIdEqualTo(auditInfo.getInventoryId());
		whInventoryMapper.updateByExampleSelective(updateRecord, example);
		
		return true;
	}

	/**
	 * Nothing is posted for a task with no rows. The WMS physical stock is adjusted first, then
	 * the logical-warehouse take-stock records are built and created.
	 */
	private void processInventorySkuStock(WhInventoryVO inventory) {
		List<WhInventoryDetailVO> inventoryDetailList = inventory.getInventoryDetailList();
		if(EmptyUtil.isEmpty(inventoryDetailList)){
			return;
		}
		
		//更新电商云库存
		this.processWhWmsSkuStock(inventory);
		//增加盘盈日志任务,减少盘亏日志
		this.processWhSkuStock(inventory);
	}
	
	/**
	 * Makes one WMS update for each DONE row whose count differs from its book amount. The update
	 * carries the signed difference and a profit-in or loss-out type, with the task id as
	 * reference and the row mark as memo. For example, ori 8 and real 10 post +2 profit-in, while
	 * ori 8 and real 5 post -3 loss-out.
	 */
	private void processWhWmsSkuStock(WhInventoryVO inventory) {
		List<WhInventoryDetailVO> inventoryDetailList = inventory.getInventoryDetailList();
		if(EmptyUtil.isEmpty(inventoryDetailList)){
			return;
		}
		for(WhInventoryDetailVO inventoryDetail : inventoryDetailList){
			//只处理已完成且存在差异的记录
			if(WhInventoryDetailVO.STATUS_DONE.equals(inventoryDetail.getStatus())){
				if(! inventoryDetail.getOriAmount().equals(inventoryDetail.getRealAmount())){
					//更新wms库存
					int diffQuantity = inventoryDetail.getRealAmount() - inventoryDetail.getOriAmount();
					wmsSkuStockService.updatePhyWhSkuStock(inventory.getPhysicalWarehouseCode(), inventoryDetail.getSkuCode(), 
							inventoryDetail.getSkuStatus(), inventoryDetail.getRealAmount() - inventoryDetail.getOriAmount(), 
							diffQuantity > 0 ? WhCommand.TYPE_INVENTROY_PROFIT_IN : WhCommand.TYPE_INVENTROY_LOSS_OUT, 
							inventory.getId().toString(), inventory.getAuditOperaterId(), inventoryDetail.getMark());
				}
			}
		}
	}

	private void processWhSkuStock(WhInventoryVO inventory) {
		List<WhInventoryDetailVO> inventoryDetailList = inventory.getInventoryDetailList();
		if(EmptyUtil.isEmpty(inventoryDetailList)){
			return;
		}
		
		//物理仓下按商品状态分组的排序逻辑仓
		Map<Integer, List<WhWarehouse>> whMap = whInfoService.findGroupWarehouseSortedMap(inventory.getPhysicalWarehouseCode(), null);
		
		List<WhInvRcd> invRcdList = new ArrayList<WhInvRcd>();
		List<WhInvRcd> profitInInvRcdList = this.buildProfitInSkuStock(inventory, whMap);
		List<WhInvRcd> lossOutInvRcdList = this.buildLossOutSkuStock(inventory, whMap);
		
		invRcdList.addAll(profitInInvRcdList);
		invRcdList.addAll(lossOutInvRcdList);
		
		//更新有效库存
		List<WhTakeStock> takeStockList = buildWhTakeStock(invRcdList, inventory);
		try{
			whTakeStockService.batchCreateTakeStock(takeStockList);
		}catch(Exception e){
			// Any failure from the take-stock service is rethrown as a WarehouseException carrying
			// the original message, which rolls back the task's move to FINISH.
			throw new WarehouseException("WH0001", "同步SCM库存异常:" + e.getMessage());
		}
	}

	/**
	 * Groups the records by logical warehouse code, one WhTakeStock per warehouse, referencing the
	 * task id and name. Each line is typed profit when its quantity is positive and loss
	 * otherwise. Physical stock was already changed in processWhWmsSkuStock, and updatePhyWhStock
	 * is set false here. HashMap grouping leaves the output order unspecified.
	 */
	private List<WhTakeStock> buildWhTakeStock(List<WhInvRcd> invRcdList, WhInventoryVO inventory) {
		//根据仓库分组
		Map<String, List<WhInvRcd>> whGroup = new HashMap<String, List<WhInvRcd>>();
		for(WhInvRcd invRcd : invRcdList){
			List<WhInvRcd> list = whGroup.get(invRcd.getWarehouseCode());
			if(NullUtil.isNull(list)){
				list = new ArrayList<WhInvRcd>();
				whGroup.put(invRcd.getWarehouseCode(), list);
			}
			list.add(invRcd);
		}
		
		List<WhTakeStock> takeStockList = new ArrayList<WhTakeStock>();
		for(Map.Entry<String, List<WhInvRcd>> entry : whGroup.entrySet()){
			WhTakeStock whTakeStock = new WhTakeStock();
			whTakeStock.setUpdatePhyWhStock(false);
			whTakeStock.setWarehouseCode(entry.getKey());
			whTakeStock.setType(WhTakeStock.TYPE_STORE);//盘点造成的差异
			whTakeStock.setReferenceId(inventory.getId());
			whTakeStock.setReferenceMemo(inventory.getName());
			whTakeStock.setSyncThirdpartStock(false);
			whTakeStock.setCreateUserId(inventory.getAuditOperaterId());
			
			List<WhTakeStockRcd> takeStockRcdList = new ArrayList<WhTakeStockRcd>();
			for(WhInvRcd invRcd : entry.getValue()){
				WhTakeStockRcd takeStockRcd = BeanUtil.buildFrom(invRcd, WhTakeStockRcd.class);
				takeStockRcd.setResultType(invRcd.getQuantity() > 0 ? WhTakeStockRcd.TYPE_PROFIT : WhTakeStockRcd.TYPE_LOSS);
				takeStockRcd.setReferenceDetailId(invRcd.getTakeStockRcdId().longValue());//关联盘点记录ID
				takeStockRcdList.add(takeStockRcd);
			}
			whTakeStock.setWhTakeStockRcdList(takeStockRcdList);
			takeStockList.add(whTakeStock);
		}
		return takeStockList;
	}

	/**
	 * Allocates each counted loss across the sorted logical warehouses for its SKU status. The
	 * first pass draws up to canUseInv per warehouse and the second pass draws from the remaining
	 * quantityInRcd. Example: a loss of 5, with W1 at canUse 3 and inRcd 4, and W2 at canUse 1 and
	 * inRcd 1. Pass one takes 3 from W1 and 1 from W2. Pass two takes 1 more from W1. The records
	 * are W1 -3, W2 -1, W1 -1.
	 */
	private List<WhInvRcd> buildLossOutSkuStock(WhInventoryVO inventory, Map<Integer, List<WhWarehouse>> whMap) {
		List<WhInvRcd> rcdList = new ArrayList<WhInvRcd>();
		List<WhInventoryDetailVO> inventoryDetailList = inventory.getInventoryDetailList();
		if(EmptyUtil.isEmpty(inventoryDetailList)){
			return rcdList;
		}
		
		// One query covers every loss SKU and every candidate warehouse. The entries are
		// decremented during allocation, so a later row for the same SKU sees the reduced
		// quantityInRcd.
		Map<String, Map<String, WhInvVO>> whSkuStockMap = this.getLossOutCanUseWhSkuStockMap(inventory, whMap);
		
		StringBuilder buff = new StringBuilder();
		
		for(WhInventoryDetailVO inventoryDetail : inventoryDetailList){
			//只处理已完成且存在差异的记录
			if(WhInventoryDetailVO.STATUS_DONE.equals(inventoryDetail.getStatus())){
				if(! inventoryDetail.getOriAmount().equals(inventoryDetail.getRealAmount())){
					// A counted row with a difference whose SKU status has no logical warehouse
					// here stops the whole posting.
					List<WhWarehouse> whListSorted = whMap.get(inventoryDetail.getSkuStatus());
					if(EmptyUtil.isEmpty(whListSorted)){
						throw new WarehouseException("WH0001", String.format("[%s]不存在[%s]逻辑仓!", 
								inventory.getPhysicalWarehouseCode(), WhWarehouseVO.getSkuStatusName(inventoryDetail.getSkuStatus())));
					}
					
					int diffQuantity = inventoryDetail.getRealAmount() - inventoryDetail.getOriAmount();
					if(diffQuantity < 0){
						//有效库存优先
						int needQuantity = - diffQuantity;
						for(WhWarehouse wh : whListSorted){
							WhInvVO whSkuInv = this.findWhSkuInv(inventoryDetail.getSkuCode(), wh.getCode(), whSkuStockMap);
							if(NullUtil.isNotNull(whSkuInv) && whSkuInv.getCanUseInv() > 0){
								int canUse = Math.min(needQuantity, whSkuInv.getCanUseInv());
								needQuantity = needQuantity - canUse;
								whSkuInv.setQuantityInRcd(whSkuInv.getQuantityInRcd() - canUse);
								
								WhInvRcdVO invRcd = this.buildWhInvRcd(inventoryDetail, wh, -canUse, inventory.getAuditOperaterId());
								rcdList.add(invRcd);
							}
							if(needQuantity == 0){
								break;
							}
						}
						if(needQuantity != 0){
							//无效库存,在任意仓
							for(WhWarehouse wh : whListSorted){
								WhInvVO whSkuInv = this.findWhSkuInv(inventoryDetail.getSkuCode(), wh.getCode(), whSkuStockMap);
								if(NullUtil.isNotNull(whSkuInv) && whSkuInv.getQuantityInRcd() > 0){
									int canUse = Math.min(needQuantity, whSkuInv.getQuantityInRcd());
									needQuantity = needQuantity - canUse;
									whSkuInv.setQuantityInRcd(whSkuInv.getQuantityInRcd() - canUse);
									
									WhInvRcdVO invRcd = this.buildWhInvRcd(inventoryDetail, wh, -canUse, inventory.getAuditOperaterId());
									rcdList.add(invRcd);
								}
								if(needQuantity == 0){
									break;
								}
							}
						}
						// Shortfalls are collected across all rows and thrown together after the
						// loop.
						if(needQuantity != 0){
							buff.append(String.format("[%s]库存不足<br/>", inventoryDetail.getSkuCode()));
						}
					}
				}
			}
		}
		String msg = buff.toString();
		if(EmptyUtil.isNotEmpty(msg)){
			throw new WarehouseException("WH0001", msg);
		}
		return rcdList;
	}

	/**
	 * Each counted gain goes entirely to the first logical warehouse for its SKU status. For
	 * example, ori 6 and real 10 give one +4 record there.
	 */
	private List<WhInvRcd> buildProfitInSkuStock(WhInventoryVO inventory, Map<Integer, List<WhWarehouse>> whMap) {
		List<WhInvRcd> rcdList = new ArrayList<WhInvRcd>();
		List<WhInventoryDetailVO> inventoryDetailList = inventory.getInventoryDetailList();
		if(EmptyUtil.isEmpty(inventoryDetailList)){
			return rcdList;
		}
		
		for(WhInventoryDetailVO inventoryDetail : inventoryDetailList){
			//只处理已完成且存在差异的记录
			if(WhInventoryDetailVO.STATUS_DONE.equals(inventoryDetail.getStatus())){
				if(! inventoryDetail.getOriAmount().equals(inventoryDetail.getRealAmount())){
					List<WhWarehouse> whListSorted = whMap.get(inventoryDetail.getSkuStatus());
					if(EmptyUtil.isEmpty(whListSorted)){
						throw new WarehouseException("WH0001", String.format("[%s]不存在[%s]逻辑仓!", 
								inventory.getPhysicalWarehouseCode(), WhWarehouseVO.getSkuStatusName(inventoryDetail.getSkuStatus())));
					}
					
					int diffQuantity = inventoryDetail.getRealAmount() - inventoryDetail.getOriAmount();
					if(diffQuantity > 0){
						WhInvRcdVO invRcd = this.buildWhInvRcd(inventoryDetail, whListSorted.get(0), diffQuantity, inventory.getAuditOperaterId());
						rcdList.add(invRcd);
					}
				}
			}
		}
		
		return rcdList;
	}
	
	/**
	 * Collects the loss SKU codes and the candidate warehouse codes, and returns a map of
	 * warehouse code to SKU code to inventory.
	 */
	private Map<String, Map<String, WhInvVO>> getLossOutCanUseWhSkuStockMap(WhInventoryVO inventory, Map<Integer, List<WhWarehouse>> whMap) {
		//把有效库存和无效库存都提出来单仓为单位验证库存
		List<String> lossOutSkuCodes = this.buildLossOutSkuCodes(inventory.getInventoryDetailList());
		List<String> lossOutWhCodes = this.buildLossOutWhCodes(inventory.getInventoryDetailList(), whMap);
		
		return whInvService.findSkuStocks(lossOutSkuCodes, lossOutWhCodes);
	}
	
	/**
	 * Returns the SKU's canUseInv in that warehouse, or 0 when the warehouse or the SKU is absent
	 * from the map.
	 */
	private int getWhSkuQuantity(String skuCode, String warehouseCode, Map<String, Map<String, WhInvVO>> whSkuStockMap){
		Map<String, WhInvVO> skuStockMap = whSkuStockMap.get(warehouseCode);
		if(NullUtil.isNotNull(skuStockMap)){
			WhInvVO skuInv = skuStockMap.get(skuCode);
			if(NullUtil.isNotNull(skuInv)){
				return skuInv.getCanUseInv();
			}
		}
		return 0;
	}
	
	/**
	 * Returns the shared map entry itself, so callers that change it change the map. Returns null
	 * when the warehouse or the SKU is absent.
	 */
	private WhInvVO findWhSkuInv(String skuCode, String warehouseCode, Map<String, Map<String, WhInvVO>> whSkuStockMap){
		Map<String, WhInvVO> skuStockMap = whSkuStockMap.get(warehouseCode);
		if(NullUtil.isNotNull(skuStockMap)){
			WhInvVO skuInv = skuStockMap.get(skuCode);
			return skuInv;
		}
		return null;
	}

	/**
	 * Builds one stock record. The sign of the quantity picks profit-in or loss-out, the task id
	 * becomes the command code, and the detail id is kept as an int so it can be linked back
	 * later.
	 */
	private WhInvRcdVO buildWhInvRcd(WhInventoryDetailVO inventoryDetail,
			WhWarehouse warehouse, Integer quantity, Long operaterId) {
		WhInvRcdVO invRcd = new WhInvRcdVO();
		invRcd.setWarehouseCode(warehouse.getCode());
		invRcd.setSkuCode(inventoryDetail.getSkuCode());
		invRcd.setQuantity(quantity);
		invRcd.setCommandCode(inventoryDetail.getInventoryId().toString());
		invRcd.setMemo(inventoryDetail.getMark());
		invRcd.setSubmitUserId(operaterId);
		
		invRcd.setTakeStockRcdId(inventoryDetail.getId().intValue());
		//盘盈入库或盘亏出库
		invRcd.setInOutType(quantity > 0 ? WhCommand.TYPE_INVENTROY_PROFIT_IN : WhCommand.TYPE_INVENTROY_LOSS_OUT);
		return invRcd;
	}

	/**
	 * 获取盘亏品的sku编码
	 * @param inventoryDetailList
	 * @return
	 */
	private List<String> buildLossOutSkuCodes(List<WhInventoryDetailVO> inventoryDetailList) {
		// The set removes duplicates, so a SKU with losses in two statuses is queried once. The
		// returned list is fixed-size and has no defined order.
		Set<String> skuCodes = new HashSet<String>();
		for(WhInventoryDetailVO inventoryDetail : inventoryDetailList){
			if(WhInventoryDetailVO.STATUS_DONE.equals(inventoryDetail.getStatus())){
				if(! inventoryDetail.getOriAmount().equals(inventoryDetail.getRealAmount())){
					int diffQuantity = inventoryDetail.getRealAmount() - inventoryDetail.getOriAmount();
					if(diffQuantity < 0){
						skuCodes.add(inventoryDetail.getSkuCode());
					}
				}
			}
		}
		return Arrays.asList(skuCodes.toArray(new String[skuCodes.size()]));
	}
	
	/**
	 * 获取盘亏品的仓库
	 * @param inventoryDetailList
	 * @param whMap
	 * @return
	 */
	private List<String> buildLossOutWhCodes(
			List<WhInventoryDetailVO> inventoryDetailList,
			Map<Integer, List<WhWarehouse>> whMap) {
		// The union of every logical warehouse for the statuses that have losses, so the stock
		// query covers all candidates in both allocation passes.
		Set<String> codes = new HashSet<String>();
		for(WhInventoryDetailVO inventoryDetail : inventoryDetailList){
			if(WhInventoryDetailVO.STATUS_DONE.equals(inventoryDetail.getStatus())){
				if(! inventoryDetail.getOriAmount().equals(inventoryDetail.getRealAmount())){
					int diffQuantity = inventoryDetail.getRealAmount() - inventoryDetail.getOriAmount();
					if(diffQuantity < 0){
						List<WhWarehouse> whList = whMap.get(inventoryDetail.getSkuStatus());
						if(EmptyUtil.isNotEmpty(whList)){
							for(WhWarehouse wh : whList){
								codes.add(wh.getCode());
							}
						}
					}
				}
			}
		}
		return Arrays.asList(codes.toArray(new String[codes.size()]));
	}

	
	/**
	 * Compare-and-set on one row's audit status. The manager suggestion is written only when
	 * non-empty. Returns true only when exactly one row matched.
	 */
	private boolean updateInventoryDetailForAudit(Long inventoryDetailId, Integer currentAuditStatus, Integer nextAuditStatus, String handlingSuggestion) {
		WhInventoryDetail update = new WhInventoryDetail();
		update.setAuditStatus(nextAuditStatus);
		if(EmptyUtil.isNotEmpty(handlingSuggestion)){
			update.setHandlingSuggestion(handlingSuggestion);
		}
		
		WhInventoryDetailExample example = new WhInventoryDetailExample();
		example.createCriteria().andIdEqualTo(inventoryDetailId).andAuditStatusEqualTo(currentAuditStatus);
		return whInventoryDetailMapper.updateByExampleSelective(update, example) == 1;
	}
	
	/**
	 * Same as the manager version, but the suggestion goes to the finance suggestion column.
	 */
	private boolean updateInventoryDetailForFinanceAudit(Long inventoryDetailId, Integer currentAuditStatus, Integer nextAuditStatus, String handlingSuggestion) {
		WhInventoryDetail update = new WhInventoryDetail();
		update.setAuditStatus(nextAuditStatus);
		if(EmptyUtil.isNotEmpty(handlingSuggestion)){
			update.setFinanceHandlingSuggestion(handlingSuggestion);
		}
		
		WhInventoryDetailExample example = new WhInventoryDetailExample();
		example.createCriteria().andIdEqualTo(inventoryDetailId).andAuditStatusEqualTo(currentAuditStatus);
		return whInventoryDetailMapper.updateByExampleSelective(update, example) == 1;
	}

	/**
	 * True as soon as one row has REJECT audit status. False for an empty or null list.
	 */
	private boolean isExistReject(List<WhInventoryDetailVO> inventoryDetailList) {
		if(EmptyUtil.isNotEmpty(inventoryDetailList)){
			for(WhInventoryDetailVO detail : inventoryDetailList){
				if(WhInventoryDetailVO.AUDIT_STATUS_REJECT.equals(detail.getAuditStatus())){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 是否存在差异的盘点记录
	 * @param inventoryDetailList
	 * @return
	 */
	private boolean isExistDiff(List<WhInventoryDetailVO> inventoryDetailList){
		// Compares Integer values with equals, so an uncounted row with a positive book amount
		// counts as a difference. Rows whose book amount is 0 match while uncounted.
		if(EmptyUtil.isNotEmpty(inventoryDetailList)){
			for(WhInventoryDetailVO detail : inventoryDetailList){
				if(! detail.getOriAmount().equals(detail.getRealAmount())){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 是否存在未完成的盘点记录
	 * @param inventoryDetailList
	 * @return
	 */
	private boolean isExistNotDone(List<WhInventoryDetailVO> inventoryDetailList){
		// NONE means the row was never submitted, so even one such row counts.
		if(EmptyUtil.isNotEmpty(inventoryDetailList)){
			for(WhInventoryDetailVO detail : inventoryDetailList){
				if(WhInventoryDetailVO.STATUS_NONE.equals(detail.getStatus())){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 查询盘点数量分类明细
	 * @param physicalWarehouseCode
	 * @return
	 */
	@Override
	public WhInventoryCountInfoVO countProcessingWhInventory(
			String physicalWarehouseCode) {
		WhInventoryCountInfoVO countInfo = new WhInventoryCountInfoVO();
		countInfo.setPhysicalWarehouseCode(physicalWarehouseCode);
		
		List<WhCountVO> countList = whInventoryDetailMapper.countProcessingInventoryDetail(physicalWarehouseCode);
		
		Map<Integer, Integer> countMap = new HashMap<Integer, Integer>();
		if(EmptyUtil.isNotEmpty(countList)){
			for(WhCountVO count : countList){
				countMap.put(Integer.valueOf(count.getCode()), count.getAmount());
			}
		}
		
		List<Integer> skuStatusList = new ArrayList<Integer>();
		skuStatusList.add(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
		skuStatusList.add(WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED);
		skuStatusList.add(WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE);
		skuStatusList.add(6);
		
		List<WhCountVO> resultCountList = new ArrayList<WhCountVO>();
		for(Integer skuStatus : skuStatusList){
			WhCountVO count = new WhCountVO();
			count.setCode(skuStatus.toString());
			count.setName(WhWarehouseVO.getSkuStatusName(skuStatus));
			//数据库中没有记录时数量为0
			count.setAmount(0);
			
			Integer amount = countMap.get(skuStatus);
			if(NullUtil.isNotNull(amount)){
				count.setAmount(amount);
			}
			resultCountList.add(count);
		}
		countInfo.setCountList(resultCountList);
		return countInfo;
	}

	/**
	 * Applies the same entry check as submission, then requires a non-null, non-negative
	 * realAmount before the mapper write.
	 */
	@Override
	public boolean processingWhInventoryDetailInSingle(WhInventoryDetailVO inventoryDetail) {
		processingWhInventoryDetailCheck(inventoryDetail.getId());
		if(NullUtil.isNull(inventoryDetail.getRealAmount())){
			throw new WarehouseException("WH0001", "应有数量不可为空！");
		}
		if(inventoryDetail.getRealAmount() < 0){
			throw new WarehouseException("WH0001", "应有数量必须大于等于0！");
		}
		whInventoryDetailMapper.processingWhInventoryDetailInSingle(inventoryDetail);
		return true;
	}

	/**
	 * Shares the entry check with the single-entry method, but validates no amount here before the
	 * mapper write.
	 */
	@Override
	public boolean processingWhInventoryDetailInContinue(WhInventoryDetailVO inventoryDetail) {
		processingWhInventoryDetailCheck(inventoryDetail.getId());
		whInventoryDetailMapper.processingWhInventoryDetailInContinue(inventoryDetail);
		return true;
	}

	/**
	 * Entry is allowed only when the task is PROCESSING and the row's audit status is INIT or
	 * REJECT. A row waiting for finance or already FINISH gets the separate code WH0300, telling
	 * the user to recount. Any other audit status gets the generic error.
	 */
	private void processingWhInventoryDetailCheck(Long inventoryDetailId) {
		WhInventoryDetailVO detail = this.findWhInventoryDetail(inventoryDetailId);
		if(NullUtil.isNull(detail)){
			throw new WarehouseException("WH0001", "该盘点记录不存在！");
		}
		//进行中录入
		if(! WhInventoryVO.STATUS_PROCESSING.equals(detail.getInventoryStatus())){
			throw new WarehouseException("WH0001", String.format("当前盘点任务状态[%s]", WhInventoryVO.getStatusName(detail.getInventoryStatus())));
		}else{
			if(WhInventoryDetailVO.AUDIT_STATUS_WAIT_AUDIT_FINANCE.equals(detail.getAuditStatus()) ||
					WhInventoryDetailVO.AUDIT_STATUS_FINISH.equals(detail.getAuditStatus())){
				throw new WarehouseException("WH0300", "该任务已提交,如需重新盘点,请点击重盘!");
			}else if(WhInventoryDetailVO.AUDIT_STATUS_INIT.equals(detail.getAuditStatus()) ||
					WhInventoryDetailVO.AUDIT_STATUS_REJECT.equals(detail.getAuditStatus())){
				//初始或驳回状态允许录入
			}else{
				throw new WarehouseException("WH0001", String.format("该任务当前状态[%s]！", detail.getAuditStatusName()));
			}
		}
	}

	@Override
	public List<WhInventoryEmailVO> findAllWhInventoryEmail() {
		WhInventoryEmailExample example = new WhInventoryEmailExample();
		example.createCriteria();
		
		List<WhInventoryEmail> list = whInventoryEmailMapper.selectByExample(example);
		return BeanUtil.buildListFrom(list, WhInventoryEmailVO.class);
	}

	/**
	 * A null or empty code returns an immutable empty list without running a query.
	 */
	@Override
	public List<WhInventoryEmailVO> findWhInventoryEmail(String physicalWarehouseCode) {
		if(EmptyUtil.isEmpty(physicalWarehouseCode)){
			return Collections.emptyList();
		}
		WhInventoryEmailExample example = new WhInventoryEmailExample();
		example.createCriteria().andPhysicalWarehouseCodeEqualTo(physicalWarehouseCode);
		
		List<WhInventoryEmail> list = whInventoryEmailMapper.selectByExample(example);
		return BeanUtil.buildListFrom(list, WhInventoryEmailVO.class);
	}

	/**
	 * Replaces the whole email table. The empty criteria delete every row, then the given list is
	 * inserted. A null or empty list leaves the table empty. The transaction undoes the delete if
	 * the insert fails.
	 */
	@Override
	@Transactional
	public boolean saveWhInventoryEmail(List<WhInventoryEmailVO> emailList) {
		WhInventoryEmailExample example = new WhInventoryEmailExample();
		example.createCriteria();
		whInventoryEmailMapper.deleteByExample(example);
		
		if(EmptyUtil.isNotEmpty(emailList)){
			whInventoryEmailMapper.batchInsert(emailList);
		}
		
		return true;
	}

}
