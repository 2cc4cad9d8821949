/*
 * Manages waiting-putaway task rows: plain create, update and lookup through the mapper, filtered
 * paged listing, a pre-check of whether a barcode may go onto a target shelf, and putaway
 * execution. Execution locks each task id in Redis, loads the tasks and their SKUs' shelf lives,
 * and rejects sending different batches of a shelf-life SKU to one shelf. It then walks parallel
 * per-index lists of amounts and shelf codes, updates or splits each task, and moves stock through
 * the stock service. Stock leaves the receiving staging shelf, enters the target shelf, and any
 * short amount enters the difference shelf. The shelf pre-check builds a map from SKU code to the
 * barcodes with positive stock on that shelf and collects rule codes before throwing one
 * exception.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.common.lock.RedisDistributLock;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhPhysicalWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsOccupyMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsWaitPutawayTaskMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.PcsSkuVO;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStock;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsWaitPutawayTask;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsWaitPutawayTaskExample;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsWaitPutawayTaskService;
import com.ixdeto.pegasus.service.warehouse.vo.WhCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPutawayExcuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitPutawayTaskVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import page.Pagination;

@Service("whWmsWaitPutawayTaskService")
public class WhWmsWaitPutawayTaskServiceImpl implements WhWmsWaitPutawayTaskService {
	
	private static Logger log =LoggerFactory.getLogger(WhWmsWaitPutawayTaskServiceImpl.class);

	/**
	 * Every task read and write in this class goes through this mapper, including the SKU
	 * shelf-life lookup used during putaway.
	 */
	@Autowired
	private WhWmsWaitPutawayTaskMapper mapper;
	@Autowired
	private WhWmsHouseShelvesService whWmsHouseShelvesService;
	@Autowired
	private WhWmsSkuStockService whWmsSkuStockService;
	@Autowired
	private WhWmsOccupyMapper whWmsOccupyMapper;
	@Autowired
	private WhWarehouseMapper whWarehouseMapper;
	@Autowired
	private WhCommandService whCommandService;
	@Autowired
	private WhPhysicalWarehouseMapper whPhysicalWarehouseMapper;
	/**
	 * Holds one key per task id during putawayTaskExcu, taken for up to three minutes so
	 * concurrent executions on the same task are refused.
	 */
	@Autowired
	private RedisDistributLock redisDistributLock;
	@Override
	public WhWmsWaitPutawayTaskVO create(WhWmsWaitPutawayTaskVO vo) {
		// The vo is returned carrying the id that the insert set on the entity copy.
		WhWmsWaitPutawayTask task=(WhWmsWaitPutawayTask)BeanUtil.buildFrom(vo, WhWmsWaitPutawayTask.class);
		this.mapper.insert(task);
		vo.setId(task.getId());
		return vo;
	}

	@Override
	public Boolean update(WhWmsWaitPutawayTaskVO vo) {
		// Selective update skips null fields of the copied entity; zero affected rows (for example
		// an unknown id) gives false.
		return  this.mapper.updateByPrimaryKeySelective((WhWmsWaitPutawayTask)BeanUtil.buildFrom(vo, WhWmsWaitPutawayTask.class))==0?false:true;
	}

	@Override
	public WhWmsWaitPutawayTaskVO findById(Long id) {
		WhWmsWaitPutawayTask task=this.mapper.selectByPrimaryKey(id);
		if(task!=null){
			return (WhWmsWaitPutawayTaskVO)BeanUtil.buildFrom(task, WhWmsWaitPutawayTaskVO.class);
		}
		return null;
	}

	@Override
	public Pagination<WhWmsWaitPutawayTaskVO> findPutawayTaskList(WhWmsWaitPutawayTaskVO vo) {
		// The criteria get only the filters whose values are non-empty; they drive the record
		// count alone.
		WhWmsWaitPutawayTaskExample example=new WhWmsWaitPutawayTaskExample();
		WhWmsWaitPutawayTaskExample.Criteria criteria = example.createCriteria();
		List<String> skuList =new ArrayList<String>();
		// A pop code is resolved to a command and filters by that command's SKU codes; a missing
		// command or empty SKU list adds no SKU filter at all.
		if(vo.getPopCode()!=null &&!vo.getPopCode().equals("")){
			WhCommand whCommand = whCommandService.findCommandByReferenceCode(vo.getPopCode());
			if(whCommand!=null&&whCommand.getWhCommandSkuList()!=null&&whCommand.getWhCommandSkuList().size()>0){
				for(WhCommandSku whCommandSku:whCommand.getWhCommandSkuList()){
					skuList.add(whCommandSku.getSkuCode());
				}
				criteria.andSkuCodeIn(skuList);
			}
		}
		if(vo.getPhysicalWarehouseCode()!=null && !vo.getPhysicalWarehouseCode().equals("")){
			criteria.andPhysicalWarehouseCodeEqualTo(vo.getPhysicalWarehouseCode());
		}
        // Status filters only when positive, so null or 0 means any status.
        if(vo.getStatus()!=null && vo.getStatus()>0 ){
            criteria.andStatusEqualTo(vo.getStatus());
        }
        if (vo.getBatchNo()!=null&&!vo.getBatchNo().equals("")) {
        	 criteria.andBatchNoEqualTo(vo.getBatchNo());
        }
        if (vo.getCode()!=null&&!vo.getCode().equals("")) {
       	 criteria.andCodeEqualTo(vo.getCode());
       }
        if(vo.getSkuCode()!=null&& !vo.getSkuCode().equals("")){
            criteria.andSkuCodeEqualTo(vo.getSkuCode());
        }
        // Unlike status, a SKU status of 0 is a real filter value; only null or negative is
        // ignored.
        if(vo.getSkuStatus()!=null&&vo.getSkuStatus()>=0){
            criteria.andSkuStatusEqualTo(vo.getSkuStatus());
        }
        if (vo.getHouseType()!=null&&!vo.getHouseType().equals("")) {
        	criteria.andHouseTypeEqualTo(vo.getHouseType());
		}
        if (vo.getInOutType()!=null) {
        	criteria.andInOutTypeEqualTo(vo.getInOutType());
        }
		if(vo.getBarCode()!=null&&!vo.getBarCode().equals("")){
			criteria.andBarCodeEqualTo(vo.getBarCode());
		}
		// The page rows come from the mapper's VO query driven by vo itself, which also carries
		// currpage and pagenum.
		int count = this.mapper.countByExample(example);
		@SuppressWarnings("unchecked")
		Pagination<WhWmsWaitPutawayTaskVO> pagination=new Pagination();
		pagination.setCurrpage(vo.getCurrpage());
		pagination.setPagenum(vo.getPagenum());
		pagination.setRecord(count);
		List<WhWmsWaitPutawayTaskVO> list=this.mapper.findWhWmsWaitPutawayTaskVOList(vo);
		pagination.setResultList(list);
	
		return pagination;
	}
	
	@Override
	public List<WhWmsWaitPutawayTaskVO> findWhWmsWaitPutawayTaskVOList(
			WhWmsWaitPutawayTaskVO vo) {
		return this.mapper.findWhWmsWaitPutawayTaskVOList(vo);
	}

	@Override
	public List<WhCountVO> countPutawayTask(String physicalWarehouseCode) {
		return mapper.countPutawayTask(physicalWarehouseCode);
	}
	
	@Override
	public boolean targetShelvesCodeCheck(String shelvesCode, String barCode, boolean focus) {
		// Throws when the shelf does not exist or is of the normal type; both checks apply even in
		// forced mode.
		WhWmsHouseShelvesVO shelvesVO = whWmsHouseShelvesService.getHouseShelvesByCode(shelvesCode);
		if(NullUtil.isNull(shelvesVO)){
			throw new WarehouseException("WH0001", String.format("[%s]库位不存在！", shelvesCode));
		}
		if(WhWmsHouseShelvesVO.SHELVES_TYPE_NORMAL.equals(shelvesVO.getShelvesType())){
			throw new WarehouseException("WH0001", String.format("[%s]库位类型为常规！", shelvesCode));
		}
		if(focus){ // 强制上架
			return true;
		}
		// Stock is looked up by the shelf's own code, physical warehouse and house type, not by
		// the caller's input.
		WhWmsSkuStockVO stockCond = new WhWmsSkuStockVO();
		stockCond.setShelvesCode(shelvesVO.getCode()); 
		stockCond.setPhysicalWarehouseCode(shelvesVO.getPhysicalWarehouseCode());
		stockCond.setHouseType(shelvesVO.getHouseType());
		// 获取库位商品信息
		List<WhWmsSkuStock> stockList = whWmsSkuStockService.getStockByCond(stockCond);
		Map<String,Set<String>> skuBarCodeMap = this.getShelveSkuBarCodeMap(stockList);
		// The SKU code is the barcode text before the first underscore, e.g. "A1_B7" gives "A1"; a
		// barcode without an underscore is used whole.
		String skuCode = barCode.split("_")[0];
		Set<String> barCodes = skuBarCodeMap.get(skuCode);
		StringBuilder buffer = new StringBuilder();
		// 1、校验商品批次 --> 2
		if(EmptyUtil.isNotEmpty(barCodes)){
			if(!barCodes.contains(barCode) || barCodes.size()>1){
				buffer.append("2").append(";");
			}
		}
		// 2、拣货位：单商品单批次 --> 3
		if(WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING.equals(shelvesVO.getShelvesType())){
			if(EmptyUtil.isNotEmpty(shelvesVO.getSkuCode()) && !shelvesVO.getSkuCode().equals(skuCode)){
				buffer.append("3").append(";");
			}
		}
		// 3、校验库存中的商品、批次
		if(WhWmsHouseShelvesVO.MIXED_TYPE_SINGLE.equals(shelvesVO.getMixedType())){
			if(EmptyUtil.isNotEmpty(skuBarCodeMap)){
				// 4、库存中是否为单商品
				if(skuBarCodeMap.size()>1 || !skuBarCodeMap.containsKey(skuCode)){
					buffer.append("4").append(";");
				}else{// 4、商品存在，且为单批次
					Set<String> tmpBarCodes = skuBarCodeMap.get(skuCode);
					if(EmptyUtil.isNotEmpty(tmpBarCodes)){
						if(!tmpBarCodes.contains(barCode) || tmpBarCodes.size()>1){
							buffer.append("4").append(";");
						}
					}
				}
			}
		}else{
			// 校验库存中的 商品SKU、批次
			// 不存在之前库存，直接操作
			Set<String> tmpBarCodes = skuBarCodeMap.get(skuCode);
			if(EmptyUtil.isNotEmpty(tmpBarCodes)){
				if(!tmpBarCodes.contains(barCode)){
					buffer.append("4").append(";");
				}
			}
		}
		// All triggered codes are sent together in one WH0220 message, e.g. "2;3;4;"; no codes
		// means the shelf is accepted.
		String errorMsg = buffer.toString();
		if(EmptyUtil.isNotEmpty(errorMsg)){
			throw new WarehouseException("WH0220", errorMsg);
		}
		return true;
	}
	
	/**
	 * 库位 SKU BARCODE MAP
	 * @return
	 */
	private Map<String,Set<String>> getShelveSkuBarCodeMap(List<WhWmsSkuStock> stockList){
		// An empty or null stock list gives an empty map, which makes every later check in
		// targetShelvesCodeCheck pass.
		Map<String,Set<String>> skuBarCodeMap = new HashMap<String,Set<String>>();
		if(EmptyUtil.isNotEmpty(stockList)){
			for (WhWmsSkuStock stock : stockList) {
				// 0/null
				if(NullUtil.isNull(stock.getAmount()) 
						|| stock.getAmount()<=0){
					continue;
				}
				// 获取当前库位所有sku 对应的 bacode
				Set<String> barCodes = skuBarCodeMap.get(stock.getSkuCode());
				if(NullUtil.isNull(barCodes)){
					barCodes = new HashSet<String>();
					skuBarCodeMap.put(stock.getSkuCode(), barCodes);
				}
				barCodes.add(stock.getBarCode());
			}
		}
		return skuBarCodeMap;
	}

	public List<WhWmsWaitPutawayTask> listWhWmsWaitPutawayTaskByIds(List<Long> taskIds) {
		// Ids with no matching row are simply absent from the result.
		WhWmsWaitPutawayTaskExample taskExample = new WhWmsWaitPutawayTaskExample();
		WhWmsWaitPutawayTaskExample.Criteria criteria = taskExample.createCriteria();
		criteria.andIdIn(taskIds);
		return mapper.selectByExample(taskExample);
	}
	
	@Override
	public boolean putawayTaskExcu(WhWmsPutawayExcuVO vo, Long operationId) throws Exception {
		// One key per task id; all keys are requested in a single tryLock so a task is never
		// half-locked.
		List<String> lockKeyList = new ArrayList<>();
		boolean locked = false;
		try{
			if(EmptyUtil.isNotEmpty(vo.getTaskId())){
				for (Long taskId : vo.getTaskId()) {
					lockKeyList.add("lock:wms:putawayTask:"+taskId);
				}
				
				//加redis锁
				Boolean getLock = redisDistributLock.tryLock(lockKeyList, 3L, TimeUnit.MINUTES);
				// A refused lock throws before any task is read or written.
				if(!getLock){
					log.info("获取锁失败 putawayTaskExcu");
					throw new WarehouseException("WH0001", "请稍后重试!");
				}
				locked = true;
			} 
			if (EmptyUtil.isEmpty(vo)) {
				return true;
			}
			if (CollectionUtils.isEmpty(vo.getTaskId())) {
				return true;
			}
			WhWmsWaitPutawayTask task = null;
			List<Long> taskIds = new ArrayList<>();
			for (int i = 0; i < vo.getTaskId().size(); i++) {
				taskIds.add(vo.getTaskId().get(i));
			}
			// Tasks are indexed by id and their SKU codes collected once to fetch shelf lives in a
			// single query.
			List<WhWmsWaitPutawayTask> waitPutawayTasks = listWhWmsWaitPutawayTaskByIds(taskIds);
			Map<Long, WhWmsWaitPutawayTask> waitPutawayTaskMap = new HashMap<Long, WhWmsWaitPutawayTask>();
			Set<String> skuCodeSet = new HashSet<String>();
			for (WhWmsWaitPutawayTask waitPutawayTask : waitPutawayTasks) {
				waitPutawayTaskMap.put(waitPutawayTask.getId(), waitPutawayTask);
				skuCodeSet.add(waitPutawayTask.getSkuCode());
			}

			List<PcsSkuVO> pcsSkuVOs = mapper.listPcsSkuInfoBySkuCodes(Arrays.asList(skuCodeSet.toArray(new String[skuCodeSet.size()])));
			Map<String, Integer> shelfLifeMap = new HashMap<String,Integer>();
			if (CollectionUtils.isNotEmpty(pcsSkuVOs)) {
				for (PcsSkuVO pcsSkuVO : pcsSkuVOs) {
					// Maps SKU code to shelf life; SKUs without a PcsSkuVO row get no entry and
					// are treated as having no shelf life.
					shelfLifeMap.put(pcsSkuVO.getCode(), pcsSkuVO.getShelfLife());
				}
			}

			// 效期商品，一个库位有多个不同批次的情况，不允许上架！
			this.checkSampleShelvesByShelfLife(vo, taskIds, waitPutawayTaskMap, shelfLifeMap);
			
			// taskId, putawayAmount, shortAmount and shelvesCode are parallel lists read by the
			// same index, so each must be at least as long as taskId.
			for (int i = 0; i < vo.getTaskId().size(); i++) {
				Long taskId = vo.getTaskId().get(i);
				Integer putawayAmount = vo.getPutawayAmount().get(i);
				Integer shortAmount = vo.getShortAmount().get(i);
				String shelvesCode = vo.getShelvesCode().get(i);
				task = waitPutawayTaskMap.get(taskId);
				if (shelvesCode == null || shelvesCode.equals("")) {
					throw new RuntimeException("请选择库位");
				}
				WhWmsHouseShelvesCond tarcond = new WhWmsHouseShelvesCond();
				tarcond.setCode(shelvesCode);

				List<WhWmsHouseShelvesVO> tarShelvesList = whWmsHouseShelvesService.getHouseShelvesByCond(tarcond);
				WhWmsHouseShelvesVO tarVo = null;
				if (tarShelvesList == null || tarShelvesList.size() <= 0) {
					throw new RuntimeException(shelvesCode + "设置的目标库位不存在");
				}
				// When several shelves share the code, the first returned is used as the target.
				tarVo = tarShelvesList.get(0);
				
				// For purchase-in tasks whose SKU status is hold-pending, the target shelf must be
				// in the hold-pending house type.
				if (WhCommand.TYPE_PURCHASE_IN.equals(task.getInOutType())) { // 采购入库
					if (WhWarehouseVO.COMMODITY_STATUS_FOR_HOLD_PENDING.equals(task.getSkuStatus())) { // 采购入库[待定状态商品]，上架库位只能是待定区的库位【判断上架库位】
						if(!"HOUSE_TYPE_HOLD_PENDING".equals(tarVo.getHouseType())) {
							throw new RuntimeException(shelvesCode + ",采购入库[待定状态商品]，上架库位只能是待定区的库位");
						}
					}
				}
				
				
				// A different target with a partial amount splits the task. E.g. amount 10 at S1,
				// 4 put and 1 short to S2: the original keeps amount 5, and a new task of amount 5
				// (put 4, short 1, status 2) is created at S2.
				if (!task.getShelvesCode().equals(shelvesCode)) {// 如果目标库位与任务不符
					if (!(task.getAmount()).equals(putawayAmount + shortAmount)) {// 要上架的数量与计划数量不相同
						task.setAmount((task.getAmount()) - putawayAmount - shortAmount);
						WhWmsWaitPutawayTask newTask = new WhWmsWaitPutawayTask();
						newTask.setAmount(putawayAmount + shortAmount);
						newTask.setPutawayUserId(Integer.parseInt(operationId.toString()));
						newTask.setPutawayTime(Calendar.getInstance().getTime());
						newTask.setStatus(2);
						newTask.setBarCode(task.getBarCode());
						newTask.setBatchNo(task.getBatchNo());
						newTask.setHouseType(tarVo.getHouseType());// 重新录入任务库位类型
						newTask.setPhysicalWarehouseCode(tarVo.getPhysicalWarehouseCode());
						newTask.setSkuStatus(task.getSkuStatus());
						newTask.setSkuCode(task.getSkuCode());
						newTask.setPutawayAmount(putawayAmount);
						newTask.setShelvesCode(tarVo.getCode());
						newTask.setShortAmount(shortAmount);
						mapper.insert(newTask);
						Long id = newTask.getId();
						// The new task's code "SJ"+id needs the generated id, hence a second write
						// after the insert.
						WhWmsWaitPutawayTask whWmsWaitPutawayTask = mapper.selectByPrimaryKey(id);
						whWmsWaitPutawayTask.setCode("SJ" + id);
						mapper.updateByPrimaryKey(whWmsWaitPutawayTask);
						
						// The reduced original gets status 2 only if its remaining amount already
						// equals its recorded put plus short amounts, nulls counted as 0.
						if ((task.getAmount()).equals((task.getShortAmount() == null ? 0 : task.getShortAmount()) + (task.getPutawayAmount() == null ? 0 : task.getPutawayAmount()))) {// 如果计划数量与上架报损数量相同
							task.setStatus(2);
						}
						mapper.updateByPrimaryKey(task);

					} else {// 如果数量相同
						// A different target taking the whole amount moves the entire task there
						// and sets status 2 directly.
						task.setShelvesCode(shelvesCode);
						task.setHouseType(tarVo.getHouseType());// 重新录入任务库位类型
						task.setPutawayAmount(putawayAmount);
						task.setShortAmount(shortAmount);
						task.setStatus(2);
						task.setPutawayTime(Calendar.getInstance().getTime());
						task.setPutawayUserId(Integer.parseInt(operationId.toString()));
						mapper.updateByPrimaryKey(task);
					}
				} else {// 任务与当前上架库位相同
					// Same shelf accumulates onto prior amounts. E.g. amount 10 with 6 already
					// put, now 3 put and 1 short: put 9, short 1, total 10, so status 2.
					task.setPutawayAmount((task.getPutawayAmount() == null ? 0 : task.getPutawayAmount()) + putawayAmount);
					task.setShortAmount((task.getShortAmount() == null ? 0 : task.getShortAmount()) + shortAmount);

					if ((task.getAmount()).equals(task.getShortAmount() + task.getPutawayAmount())) {// 如果计划数量与上架报损数量相同
						task.setStatus(2);
					}
					task.setPutawayTime(Calendar.getInstance().getTime());
					task.setPutawayUserId(Integer.parseInt(operationId.toString()));
					mapper.updateByPrimaryKey(task);
				}
				WhWmsHouseShelvesCond cond = new WhWmsHouseShelvesCond();

				// The source of the move is the first receiving staging shelf of the task's
				// physical warehouse; none configured aborts the run.
				cond.setHouseType("HOUSE_TYPE_RECEIVE");
				cond.setPhysicalWarehouseCode(task.getPhysicalWarehouseCode());
			
				
				List<WhWmsHouseShelvesVO> shelvesList = whWmsHouseShelvesService.getHouseShelvesByCond(cond);
				WhWmsHouseShelvesVO shelves = null;
				if (shelvesList == null || shelvesList.size() <= 0) {
					throw new RuntimeException("请先设置收货暂存区库位");
				}

				shelves = shelvesList.get(0);
				// 库存(将库存数及报损数扣减)--收货暂存区出
				whWmsSkuStockService.updateStockByCond(-(putawayAmount + shortAmount), shelves.getPhysicalWarehouseCode(), shelves.getHouseType(), task.getBarCode(), shelves.getCode(), task.getSkuCode(), task.getSkuStatus(), WhCommand.TYPE_MOVE_OUT, task.getCode(), operationId, null, 2);

				 // 如果有上架数量--目标库位进
				if (putawayAmount > 0) {
					whWmsSkuStockService.updateStockByCond(putawayAmount,
							tarVo.getPhysicalWarehouseCode(), tarVo.getHouseType(), task.getBarCode(), tarVo.getCode(),
							task.getSkuCode(), task.getSkuStatus(), WhCommand.TYPE_MOVE_IN, task.getCode(), operationId, null, 2);
				}
//              报损区放到差异区
				if (shortAmount > 0) {
					// A short amount is credited to the first difference shelf of the task's
					// physical warehouse, using the overload without the final two arguments.
					WhWmsHouseShelvesCond diffCond = new WhWmsHouseShelvesCond();

					diffCond.setHouseType("HOUSE_TYPE_DIFF");
					diffCond.setPhysicalWarehouseCode(task.getPhysicalWarehouseCode());
					List<WhWmsHouseShelvesVO> diffShelvesList = whWmsHouseShelvesService.getHouseShelvesByCond(diffCond);
					WhWmsHouseShelvesVO diffShelves = null;
					if (diffShelvesList == null || diffShelvesList.size() <= 0) {
						throw new RuntimeException("请先设置差异区库位");
					}
					diffShelves = diffShelvesList.get(0);
					whWmsSkuStockService.updateStockByCond(shortAmount, diffShelves.getPhysicalWarehouseCode(), diffShelves.getHouseType(), task.getBarCode(), diffShelves.getCode(), task.getSkuCode(), task.getSkuStatus(), WhCommand.TYPE_MOVE_IN, task.getCode(), operationId);
				}

				// Re-reads the stored task and throws when put plus short exceeds its amount, e.g.
				// amount 5 with 4 put and 2 short.
				WhWmsWaitPutawayTask lastTask = mapper.selectByPrimaryKey(taskId);// 若上架数量大于任务数，则报错
				int targetAmount = lastTask.getAmount() == null ? 0 : lastTask.getAmount();
				int realAmount = lastTask.getPutawayAmount() == null ? 0 : lastTask.getPutawayAmount();
				int shortRealAmount = lastTask.getShortAmount() == null ? 0 : lastTask.getShortAmount();
				if ((realAmount + shortRealAmount) > targetAmount) {
					throw new RuntimeException("上架数量大于待上架数量，请刷新后重新录入");
				}
			}
		}finally{
		    // Only locks this call took are released, so a call without task ids never unlocks.
		    if(locked){
                redisDistributLock.unLock(lockKeyList);
            }
        }
		return true;
	}

	private void checkSampleShelvesByShelfLife(WhWmsPutawayExcuVO vo,
			List<Long> taskIds,
			Map<Long, WhWmsWaitPutawayTask> waitPutawayTaskMap, Map<String, Integer> shelfLifeMap) {
		// Keys are "[sku][shelf]", e.g. "[A1][S2]", each mapped to the barcodes headed there in
		// this request.
		Map<String,Set<String>> barCodeShelvesCodeMap = new HashMap<String,Set<String>>();
		String shelvesCode = "";
		StringBuilder sbMsg = new StringBuilder();
		for (int i = 0; i < vo.getTaskId().size(); i++) {
			taskIds.add(vo.getTaskId().get(i));
			shelvesCode = vo.getShelvesCode().get(i);
			WhWmsWaitPutawayTask taskTmp = waitPutawayTaskMap.get(vo.getTaskId().get(i));
			Integer shelfLife = shelfLifeMap.get(taskTmp.getSkuCode());
			String key = "["+taskTmp.getSkuCode() + "][" + shelvesCode + "]";
			// SKUs with null or non-positive shelf life are not grouped, so their batches may
			// share a shelf.
			if (shelfLife == null || shelfLife <=0) {
				continue;
			}
			Set<String> barCodes = barCodeShelvesCodeMap.get(key);
			if (CollectionUtils.isEmpty(barCodes)) {
				barCodes = new HashSet<String>();
				barCodeShelvesCodeMap.put(key, barCodes);
			}
			barCodes.add(taskTmp.getBarCode());
		}
		
		// Any key with more than one barcode adds one line per barcode. E.g. A1_B7 and A1_B8 both
		// to S2 give two lines, thrown together as one WH0001 error.
		barCodeShelvesCodeMap.entrySet().forEach(entry -> {
		    if (entry.getValue().size() > 1) {
		        for (String barCode : entry.getValue()) {
		        	sbMsg.append("效期商品，不同批次的商品不能放在同一库位!" + entry.getKey() + ",批次[" + barCode+ "]</br>");
                }
            }
        });
        if(sbMsg.length() > 0) {
			throw new WarehouseException("WH0001",sbMsg.toString());
		}
	}

}
