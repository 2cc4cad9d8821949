/*
 * Moves stock between shelf locations inside one physical warehouse through move orders and their
 * lines. The creation paths give the order a new code, merge duplicate lines, validate them and
 * insert the order and its lines. They then either place one occupation per stored line, keyed by
 * the line id, or, on the quick paths, post the stock out of the source and into the target at
 * once. The confirmation paths load the order by code with its lines and run each chosen line
 * through doMoveStock, which checks for the single matching occupation, books stock out of the
 * source, releases the occupation, books stock into the target and marks the line finished. When
 * every line is done the order becomes finished and linked replenish records are closed, while
 * cancellation releases the occupations and marks the orders cancelled.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsMoveStockCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsReplenishInfoCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsMoveSkuMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsMoveStockMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveSku;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveSkuExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveStock;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsMoveStockExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishInfo;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsMoveSkuService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsMoveStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsOccupyService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsReplenishInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsTaskAssignService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOccupyVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReplenishInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsTaskAssignVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.pegasus.util.comm.NumberUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

@Service("whWmsMoveStockService")
public class WhWmsMoveStockServiceImpl implements WhWmsMoveStockService {
	
	/**
	 * Used only by doMoveStock, to log how long each of its steps takes at warn level.
	 */
	private final static Logger log= LoggerFactory.getLogger(WhWmsMoveStockServiceImpl.class);
	
	@Autowired
	private WhWmsMoveStockMapper whWmsMoveStockMapper;
	@Autowired
	private WhWmsSkuStockService whWmsSkuStockService;
	@Autowired
	private WhWmsOccupyService whWmsOccupyService;
	@Autowired
	private WhWmsMoveSkuService whWmsMoveSkuService;
	@Autowired
	private WhWmsHouseShelvesService whWmsHouseShelvesService;
	@Autowired
	private WhWmsMoveSkuMapper whWmsMoveSkuMapper;
	@Autowired
	private WhWmsTaskAssignService whWmsTaskAssignService; 
	@Autowired
	private WhWmsReplenishInfoService whWmsReplenishInfoService;
	
	@Override
	public Pagination<WhWmsMoveStockVO> getMoveStockByCond(WhWmsMoveStockCond cond) {

		// The list query and the count query run with the same condition, and the count is stored
		// as the record total beside the rows of the requested page.
		Pagination<WhWmsMoveStockVO> page = new Pagination<WhWmsMoveStockVO>(cond.getCurrpage(), cond.getPagenum());
		List<WhWmsMoveStockVO> list = whWmsMoveStockMapper.getMoveStockByCond(cond);
		Integer counts = whWmsMoveStockMapper.countMoveStockByCond(cond);
		page.setResultList(list);
		page.setRecord(counts);
		return page;
	}

	@Override
	public List<WhWmsMoveStockVO> getMoveStockByCodes(List<String> moveCodes, boolean cascade) {
		// An empty code list returns a new empty list without any query.
		if(EmptyUtil.isEmpty(moveCodes)) {
			return new ArrayList<WhWmsMoveStockVO>();
		}
		
		WhWmsMoveStockExample example = new WhWmsMoveStockExample();
		example.createCriteria().andCodeIn(moveCodes);
		List<WhWmsMoveStock> list = whWmsMoveStockMapper.selectByExample(example);
		List<WhWmsMoveStockVO> rtList = BeanUtil.buildListFrom(list, WhWmsMoveStockVO.class);
		// With cascade, the lines of all returned orders are loaded in one extra query rather than
		// one query per order.
		if(cascade) {
			fullMoveStockSku(rtList);
		}
		return rtList;
	}

	private void fullMoveStockSku(List<WhWmsMoveStockVO> moveStockList) {
		if(EmptyUtil.isEmpty(moveStockList)) {
			return ;
		}
		// Lines are grouped by move code and handed to their orders. An order with no lines gets
		// null, not an empty list, because groupingBy makes no key for it. For example, orders A
		// and B with lines A1 and A2 give A the list [A1, A2] and give B null.
		List<String> codeList = moveStockList.stream().map(WhWmsMoveStockVO::getCode).collect(Collectors.toList());
		WhWmsMoveSkuExample example = new WhWmsMoveSkuExample();
		example.createCriteria().andMoveCodeIn(codeList);
		List<WhWmsMoveSku> moveSkuList = whWmsMoveSkuMapper.selectByExample(example);
		List<WhWmsMoveSkuVO> voList = BeanUtil.buildListFrom(moveSkuList, WhWmsMoveSkuVO.class);
		Map<String, List<WhWmsMoveSkuVO>> groupMapByMoveCode = voList.stream().collect(Collectors.groupingBy(WhWmsMoveSkuVO::getMoveCode));	
		moveStockList.forEach(moveStock->{
			List<WhWmsMoveSkuVO> list = groupMapByMoveCode.get(moveStock.getCode());
			moveStock.setMoveSkuList(list);
		});
	}

	@Override
	public List<WhWmsMoveSkuVO> findMoveStockSkuRf(String moveCode) {
		// Delegates to the line mapper's RF query for one move code.
		return whWmsMoveSkuMapper.findMoveStockSkuRf(moveCode);
	}
	
	@Override
	public WhWmsMoveStock getMoveStockById(Long id) {
		// The mapper's primary-key select returns null when no row has this id.
		return whWmsMoveStockMapper.selectByPrimaryKey(new Long(id));
	}
	/**
	 * 根据单号查询移库单
	 */
	@Override
	public WhWmsMoveStockVO getMoveStockByCode(String code) {
		
		WhWmsMoveStockExample example = new WhWmsMoveStockExample();
		example.createCriteria().andCodeEqualTo(code);
		List<WhWmsMoveStock> moveStock = whWmsMoveStockMapper.selectByExample(example);
		if(CollectionUtils.isEmpty(moveStock)) {
			return null;
		}
		// When several orders share the code, the first row returned is used; when none matches,
		// the result is null. The order comes with its lines, which the move confirmations walk.
		WhWmsMoveStockVO moveStockVO = BeanUtil.buildListFrom(moveStock,WhWmsMoveStockVO.class).get(0);
		// The lines go into moveSkuVOs, a different field from the moveSkuList used at creation,
		// and the confirmation methods read this one.
		moveStockVO.setMoveSkuVOs(whWmsMoveSkuService.getMoveSkuByMoveCode(code));
		return moveStockVO;
	}
	
	/**
	 * 移库单号
	 * MS+yyyyMMddHHmmssSSS+1位随机数
	 */
	private String createNewStockCode() {

		// The code is MS, then the seventeen-digit timestamp down to the millisecond, then one
		// digit from 0 to 9, which makes twenty characters in all.
		String newCode = "MS"+DateUtil.format(new Date(),"yyyyMMddHHmmssSSS")+getCodeRandom();
		// getMoveStockByCode serves as the existence check. On a clash the method calls itself,
		// which reads the clock again and draws a new digit.
		if(EmptyUtil.isNotEmpty(getMoveStockByCode(newCode))) {
			
			newCode = createNewStockCode();
		}
		
		return newCode;
	}
	
	private int getCodeRandom() {
		// Math.random() lies in [0, 1), so multiplying by 10 and flooring gives 0 to 9; for
		// example, 0.73 gives 7.
		return (int)Math.floor(Math.random()*10);
	}
	/**
	 * 移库参数 
	 * 1.移库单赋值，校验
	 * 2.插入移库单
	 * 3.插入移库单行
	 * 4.占用操作（回滚时对占用表进行删除）
	 */
	@Override
	@Transactional
	public Boolean newMoveStock(WhWmsMoveStockVO moveStockVO) {
		
		// Order matters here. rebuildMoveStock sets the code and merges lines before
		// moveStockCheck validates them. The occupations are built only after the lines are
		// inserted, because buildMoveStockOccupy reads the lines back from the database to get
		// their ids.
		rebuildMoveStock(moveStockVO);
		moveStockCheck(moveStockVO);
		int newMoveStock = whWmsMoveStockMapper.insert(moveStockVO);
		if(newMoveStock<=0) {
			throw new WarehouseException("WH0001", "移库创建失败！");
		}
		//2.插入移库单行
		whWmsMoveSkuService.batchCreateMoveSku(moveStockVO.getMoveSkuList());
		//3.占用操作
		List<WhWmsOccupyVO> occupyList=buildMoveStockOccupy(moveStockVO);
		// Each occupation carries its line id as receipt number, which is how doMoveStock and
		// cancelMoveStock find it later.
		whWmsOccupyService.wmsBatchOccupy(occupyList);
		return true;
	}
	
	private List<WhWmsMoveSku> findMoveSkuListByMoveCode(String moveCode) {
		WhWmsMoveSkuExample example = new WhWmsMoveSkuExample();
		example.createCriteria().andMoveCodeEqualTo(moveCode);
		return whWmsMoveSkuMapper.selectByExample(example);
	}
	
	/**
	 * 根据移库单信息，准备占用信息
	 * @param:MoveStockVO
	 */
	@Override
	public boolean buildMoveStock(WhWmsMoveStockVO moveStockVO) {
		
		// Prepares the order and its occupations without writing anything, leaving the occupations
		// on the VO for the caller. Unlike buildMoveStockOccupy, it takes the lines from the VO
		// rather than the database. It uses the order code as receipt number, and it sets the move
		// type only for a line that has no move type of its own.
		rebuildMoveStock(moveStockVO);
		moveStockCheck(moveStockVO);
		
		List<WhWmsMoveSkuVO> skuList = moveStockVO.getMoveSkuList();
		List<WhWmsOccupyVO> occupyList = new ArrayList<WhWmsOccupyVO>();
		for( WhWmsMoveSkuVO moveSkuVO: skuList) {
			
			WhWmsOccupyVO occupyOri = new WhWmsOccupyVO();
			occupyOri.setSkuCode(moveSkuVO.getSkuCode());
			occupyOri.setBarCode(moveSkuVO.getBarCode());
			occupyOri.setSkuStatus(moveSkuVO.getSkuStatus());
			// Occupation amounts are the negated line amount, so a line of 5 becomes an occupation
			// of -5.
			occupyOri.setAmount(-moveSkuVO.getAmount().intValue());
			occupyOri.setHouseType(moveSkuVO.getOriginalHouseType());
			occupyOri.setPhysicalWarehouseCode(moveStockVO.getPhysicalWarehouseCode());
			occupyOri.setReceiptsNo(moveStockVO.getCode());
			occupyOri.setOriShelvesCode(moveSkuVO.getOriginalShelvesCode());
			if(EmptyUtil.isEmpty(moveSkuVO.getMoveType())) {
				occupyOri.setType(WhWmsOccupyVO.TYPE_MOVE);//已申请移库
			}
			occupyOri.setStatus(WhWmsOccupyVO.OCCUPIED);//占用
			occupyList.add(occupyOri);
		}
		moveStockVO.setOccupyList(occupyList);
		return true;
	}
	
	@Override
	@Transactional
	public String createMoveStock(WhWmsMoveStockVO moveStockVO) {
		
		// Inserts the order exactly as given, with no code generation, merging or check. The lines
		// must already carry this order's code, or buildMoveStockOccupy finds none of them and no
		// occupation is placed.
		int newMoveStock = whWmsMoveStockMapper.insert(moveStockVO);
		if(newMoveStock<=0) {
			throw new WarehouseException("WH0001", "移库创建失败！");
		}
		whWmsMoveSkuService.batchCreateMoveSku(moveStockVO.getMoveSkuList());
		List<WhWmsOccupyVO> occupyList=buildMoveStockOccupy(moveStockVO);
		whWmsOccupyService.wmsBatchOccupy(occupyList);
		return moveStockVO.getCode();
	}

	private List<WhWmsOccupyVO> buildMoveStockOccupy(WhWmsMoveStockVO moveStockVO) {
		// Reads the stored lines back by order code so that each occupation can use its line's
		// database id as receipt number. For example, a stored line with id 42 and amount 3 gives
		// an occupation of -3 on its source shelf, with receipt number 42.
		List<WhWmsMoveSku> moveSkuList = findMoveSkuListByMoveCode(moveStockVO.getCode());
		List<WhWmsOccupyVO> occupyList = new ArrayList<WhWmsOccupyVO>();
		for( WhWmsMoveSku moveSkuVO: moveSkuList) {
			
			WhWmsOccupyVO occupyOri = new WhWmsOccupyVO();
			occupyOri.setSkuCode(moveSkuVO.getSkuCode());
			occupyOri.setBarCode(moveSkuVO.getBarCode());
			occupyOri.setSkuStatus(moveSkuVO.getSkuStatus());
			occupyOri.setAmount(-moveSkuVO.getAmount().intValue());
			occupyOri.setHouseType(moveSkuVO.getOriginalHouseType());
			occupyOri.setPhysicalWarehouseCode(moveStockVO.getPhysicalWarehouseCode());
			occupyOri.setReceiptsNo(moveSkuVO.getId().toString());
			occupyOri.setOriShelvesCode(moveSkuVO.getOriginalShelvesCode());
			// Whatever the order's move type, the occupation is a move's, as the move's release
			// (releaseWmsOccupyByMove) looks for it.
			occupyOri.setType(WhWmsOccupyVO.TYPE_MOVE);//已申请移库
			occupyOri.setStatus(WhWmsOccupyVO.OCCUPIED);//占用
			occupyList.add(occupyOri);
		}
		return occupyList;
	}

	/**
	 * 生成移库单,直接执行，更新实际库存
	 */
	@Override
	public String executeMoveStock(WhWmsMoveStockVO moveStockVO) {
		
		// Records a move that is already done. The order is stored as finished straight away, with
		// its creator as operator, and no occupation is placed, so nothing has to be released
		// later. No code, merge or check is applied, so the order's code and each line's move code
		// come from the caller.
		moveStockVO.setOperateTime(DateUtil.getNow());
		moveStockVO.setOperatorId(moveStockVO.getCreateUserId());
		moveStockVO.setStatus(WhWmsMoveStockVO.STATUS_FINISHED);
		int newMoveStock = whWmsMoveStockMapper.insert(moveStockVO);
		if(newMoveStock<=0) {
			throw new WarehouseException("WH0001", "移库创建失败！");
		}
		//插入移库单行
		whWmsMoveSkuService.batchCreateMoveSku(moveStockVO.getMoveSkuList());
		//更新实际库存
		for(WhWmsMoveSkuVO moveSkuVO:moveStockVO.getMoveSkuList()) {
			//更新源库位的实际库存
			whWmsSkuStockService.updateStockByCond(-moveSkuVO.getAmount().intValue(), moveStockVO.getPhysicalWarehouseCode()
					, moveSkuVO.getOriginalHouseType(), moveSkuVO.getBarCode(), moveSkuVO.getOriginalShelvesCode()
					, moveSkuVO.getSkuCode(), moveSkuVO.getSkuStatus(), WhInvRcd.TYPE_MOVE_OUT, moveSkuVO.getMoveCode()
					, moveStockVO.getOperatorId());
			//更新目标库位的实际库存
			whWmsSkuStockService.updateStockByCond(moveSkuVO.getAmount(), moveStockVO.getPhysicalWarehouseCode()
					, moveSkuVO.getTargetHouseType(), moveSkuVO.getBarCode(), moveSkuVO.getTargetShelvesCode()
					, moveSkuVO.getSkuCode(), moveSkuVO.getSkuStatus(), WhInvRcd.TYPE_MOVE_IN, moveSkuVO.getMoveCode()
					, moveStockVO.getOperatorId());
		}
		return moveStockVO.getCode();
	}
	/**
	 * 创建移库单,直接完成,更新实际库存
	 */
	@Override
	@Transactional
	public String quickMoveStock(WhWmsMoveStockVO moveStockVO) {
		
		// Makes the same postings as executeMoveStock, but first assigns a new code, merges the
		// lines and validates them. The waiting status set by rebuildMoveStock is then overwritten
		// with finished before the insert.
		rebuildMoveStock(moveStockVO);
		moveStockCheck(moveStockVO);
		
		moveStockVO.setOperateTime(DateUtil.getNow());
		moveStockVO.setOperatorId(moveStockVO.getCreateUserId());
		moveStockVO.setStatus(WhWmsMoveStockVO.STATUS_FINISHED);
		int newMoveStock = whWmsMoveStockMapper.insert(moveStockVO);
		if(newMoveStock<=0) {
			throw new WarehouseException("WH0001", "移库创建失败！");
		}
		//插入移库单行
		whWmsMoveSkuService.batchCreateMoveSku(moveStockVO.getMoveSkuList());
		//更新实际库存
		for(WhWmsMoveSkuVO moveSkuVO:moveStockVO.getMoveSkuList()) {
			//更新源库位的实际库存
			whWmsSkuStockService.updateStockByCond(-moveSkuVO.getAmount().intValue(), moveStockVO.getPhysicalWarehouseCode()
					, moveSkuVO.getOriginalHouseType(), moveSkuVO.getBarCode(), moveSkuVO.getOriginalShelvesCode()
					, moveSkuVO.getSkuCode(), moveSkuVO.getSkuStatus(), WhInvRcd.TYPE_MOVE_OUT, moveSkuVO.getMoveCode()
					, moveStockVO.getOperatorId());
			//更新目标库位的实际库存
			whWmsSkuStockService.updateStockByCond(moveSkuVO.getAmount(), moveStockVO.getPhysicalWarehouseCode()
					, moveSkuVO.getTargetHouseType(), moveSkuVO.getBarCode(), moveSkuVO.getTargetShelvesCode()
					, moveSkuVO.getSkuCode(), moveSkuVO.getSkuStatus(), WhInvRcd.TYPE_MOVE_IN, moveSkuVO.getMoveCode()
					, moveStockVO.getOperatorId());
		}
		return moveStockVO.getCode();
	}

	@Override
	public void rebuildMoveStock(WhWmsMoveStockVO moveStockVO) {
		// A missing order, or one with no lines, is rejected before any code is generated.
		if(EmptyUtil.isEmpty(moveStockVO)){
			throw new WarehouseException("WH0001", "参数为空");
			
		}
		if(EmptyUtil.isEmpty(moveStockVO.getMoveSkuList())) {
			throw new WarehouseException("WH0001", "移库行信息为空");
		}
		// The code is set before merging because every merged line takes it as its move code.
		moveStockVO.setCode(createNewStockCode());//生成新的移库单号
		//整理移库行的信息(相同源库位--相同skuCode--相同顺坏--相同目标库位--相同批次的明细需要合并)
		List<WhWmsMoveSkuVO> moveSkuVOs = moveStockVO.getMoveSkuList();
		Map<String, WhWmsMoveSkuVO> map = new HashMap<String, WhWmsMoveSkuVO>();
		for (WhWmsMoveSkuVO vo : moveSkuVOs) {
			// Lines are merged on source shelf, SKU code, bar code, SKU status and target shelf,
			// joined with underscores. A null part is printed as the word null, so two lines that
			// both lack the same part still share a key.
			StringBuffer sb = new StringBuffer();
			sb.append(vo.getOriginalShelvesCode());
			sb.append("_");
			sb.append(vo.getSkuCode());
			sb.append("_");
			sb.append(vo.getBarCode());
			sb.append("_");
			sb.append(vo.getSkuStatus());
			sb.append("_").append(vo.getTargetShelvesCode());
			// Lines with an amount of zero or less are dropped rather than merged, so they never
			// reach moveStockCheck.
			if (vo.getAmount().intValue() > 0) {
				//map中没有该标志的来源库位信息---相同SKU--相同顺坏--相同目标库位的添加到map中
				if (map.get(sb.toString()) == null) {
					map.put(sb.toString(), vo);
				//更新相同SKU--相同顺坏--相同目标库位的数量
				} else {
					WhWmsMoveSkuVO whWmsMoveSkuVO = map.get(sb.toString());
					// The first line seen for a key is kept and later amounts are added into that
					// object in place. For example, two lines of 3 and 5 with the same key become
					// one line of 8 that keeps the first line's other fields.
					whWmsMoveSkuVO.setAmount(whWmsMoveSkuVO.getAmount() + vo.getAmount());
				}
			}
		}
		List<WhWmsMoveSkuVO> moveSkuVOList = new ArrayList<>();
		// A HashMap keeps no fixed order, so the merged lines can come out in a different order
		// from the input.
		for (WhWmsMoveSkuVO vo : map.values()) {
			vo.setMoveCode(moveStockVO.getCode());
			moveSkuVOList.add(vo);
		}
		moveStockVO.setMoveSkuList(moveSkuVOList);
		// Every rebuilt order starts as waiting to move out, with the current time as its creation
		// time.
		moveStockVO.setStatus(WhWmsMoveStockVO.STATUS_WAITTINT_OUT);
		moveStockVO.setCreateTime(new Date());
	}

	/**
	 * 移库参数校验：
	 * 1.单行信息是否为空
	 * 2.仓库信息是否存在
	 * 3.是否有相同源库位和目标库位
	 * 4.移库数量是否为空
	 */
	@Override
	public void moveStockCheck(WhWmsMoveStockVO moveStockVO) {
		//Sku实际库存
		WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
		// Checks each line in turn and stops at the first failure, with messages that end in an
		// HTML line break. The warehouse code is read from the line here, while the occupation and
		// stock steps use the order's warehouse code.
		for(WhWmsMoveSkuVO moveSkuVO : moveStockVO.getMoveSkuList()){
			if(	EmptyUtil.isEmpty(moveSkuVO.getPhysicalWarehouseCode())||
				EmptyUtil.isEmpty(moveSkuVO.getOriginalHouseType())||
				EmptyUtil.isEmpty(moveSkuVO.getOriginalShelvesCode())||
				EmptyUtil.isEmpty(moveSkuVO.getTargetShelvesCode())||
				EmptyUtil.isEmpty(moveSkuVO.getTargetHouseType())||
				EmptyUtil.isEmpty(moveSkuVO.getBarCode())||
				!(moveSkuVO.getAmount()>0)) {
	
				throw new WarehouseException("WH0001", "移库行参数信息为空</br>");
			}
			//源库位是否存在
			if(EmptyUtil.isEmpty(whWmsHouseShelvesService.getHouseShelvesByCode(moveSkuVO.getOriginalShelvesCode()))){
				throw new WarehouseException("WH0001", "源库位["+moveSkuVO.getOriginalShelvesCode()+"]不存在</br>");
			}
			//目标库位是否存在
			if(EmptyUtil.isEmpty(whWmsHouseShelvesService.getHouseShelvesByCode(moveSkuVO.getTargetShelvesCode()))){
				throw new WarehouseException("WH0001", "目标库位["+moveSkuVO.getTargetShelvesCode()+"]不存在</br>");
			}
			//转化数量不能为空，不能为零
			if(NumberUtil.isNullOrZero(moveSkuVO.getAmount())){
				throw new WarehouseException("WH0001", "移库数量为空或零</br>");
			}
			//源库位不能和目标库位相同
			if(moveSkuVO.getOriginalShelvesCode().equals(moveSkuVO.getTargetShelvesCode())){
				throw new WarehouseException("WH0001", "源库位和目标库位一致</br>");
			}
			cond.setSkuStatus(moveSkuVO.getSkuStatus());
			cond.setBarCode(moveSkuVO.getBarCode());
			cond.setPhysicalWarehouseCode(moveStockVO.getPhysicalWarehouseCode());
			cond.setHouseType(moveSkuVO.getOriginalHouseType());
			cond.setShelvesCode(moveSkuVO.getOriginalShelvesCode());
			cond.setSkuCode(moveSkuVO.getSkuCode());
		}
	}
	/**
	 * 创建移库单，直接完成，更新实际库存
	 */
	@Override
	@Transactional
	public Boolean createMoveStockThenFinish(WhWmsMoveStockVO moveStockVO) {
		// Runs quickMoveStock inside one transaction and reports only success, dropping the
		// generated code.
		quickMoveStock(moveStockVO);
		return true;
	}
	/**
	 * 移库确认，更新实际库存，释放占用
	 */
	@Override
	@Transactional
	public Boolean moveStockFinishByMoveSku(String moveCode,Long operatorId,Long moveSkuId) {
		
		int result=0;
		Boolean update=false;
		// Confirms one line of an order that is waiting or processing. Only the line with the
		// given id is moved, and only when its status is null or waiting. Any line that is still
		// null or waiting afterwards keeps the order open.
		WhWmsMoveStockVO moveStockVO = getMoveStockByCode(moveCode);
		if(EmptyUtil.isEmpty(moveStockVO)) {
			throw new WarehouseException("", "error,not fund["+moveCode+"]");
		}
		List<WhWmsMoveSkuVO> moveSkuVOs = moveStockVO.getMoveSkuVOs();
		boolean isFinished = true; 
		if(WhWmsMoveStockVO.STATUS_WAITTINT_OUT.equals(moveStockVO.getStatus()) || WhWmsMoveStockVO.STATUS_PROCESSING.equals(moveStockVO.getStatus())
				)//等待移库&&处理中
		{
			for(WhWmsMoveSkuVO moveSkuVO:moveSkuVOs) {
				if(moveSkuVO.getId().equals(moveSkuId)) {
					if(moveSkuVO.getStatus() == null || moveSkuVO.getStatus().equals(WhWmsMoveSku.MOVE_SKU_STATUS_WAIT_MOVE)) {//如果是WMS流程创建的移库单或者等待移库的移库行执行移库
						// doMoveStock sets this VO's status to finished, so the check just below
						// already counts the moved line as done.
						doMoveStock(moveSkuVO, moveStockVO, operatorId);
					}
				}
				if((moveSkuVO.getStatus() != null) && (!moveSkuVO.getStatus().equals(WhWmsMoveSku.MOVE_SKU_STATUS_WAIT_MOVE))) {
					//如果移动的库存行状态不是等待库存状态
				}else {
					isFinished = false;
				}
			}
		}else if(moveStockVO.getStatus()==WhWmsMoveStockVO.STATUS_WAITTING_IN) {
			throw new WarehouseException("", "["+moveCode+"]状态不合法");
		}else if(moveStockVO.getStatus()==WhWmsMoveStockVO.STATUS_FINISHED) {
			throw new WarehouseException("", "移库单已完成["+moveCode+"]");
		}else
			return false;
		// Only a waiting or processing order reaches this point, because the other statuses have
		// already thrown or returned false.
		if(isFinished) {
			update = updateMoveStockStatusToFinish(moveStockVO);
		}
		// A processing order is left as it is while lines remain. The return value is true only
		// when this call finished the whole order.
		if(!isFinished && WhWmsMoveStockVO.STATUS_WAITTINT_OUT.equals(moveStockVO.getStatus())) {
			updateMoveStockStatusToProcessing(moveStockVO.getId());
		}
		return update;
	}

	@Override
	@Transactional
	public Boolean moveStockFinishByMoveSku(String moveCode,Long operatorId,Long moveSkuId,WhWmsTaskAssignVO taskAssignVO) {
		boolean result = moveStockFinishByMoveSku(moveCode,operatorId,moveSkuId);
		// The order is read again after the line confirmation, and the task assignment is finished
		// only once the order itself is finished.
		WhWmsMoveStockVO moveStockVO = getMoveStockByCode(moveCode);//移库单完成
		if(WhWmsMoveStockVO.STATUS_FINISHED.equals(moveStockVO.getStatus())) {
			whWmsTaskAssignService.finishTaskAssigned(taskAssignVO.getId(), taskAssignVO.getOperatorId());
		}
		return result;
	}

	@Override
	@Transactional
	public Boolean moveStockFinishByMoveSku(WhWmsMoveSkuVO whWmsMoveSkuVO, WhWmsTaskAssignVO taskAssignVO) {
		
		// Confirms a line from a task and lets the operator put the goods on a target shelf other
		// than the planned one.
		WhWmsMoveSkuVO oriMoveSkuVO = whWmsMoveSkuService.getMoveSkuById(whWmsMoveSkuVO.getId());
		if(NullUtil.isNull(oriMoveSkuVO)) {
			throw new WarehouseException("WH0001", String.format("[%s]移库行不存在！",whWmsMoveSkuVO.getId()));
		}
		// When the target differs, the planned shelf and house type are saved as the recommended
		// ones and the line takes the new target before confirmation. doMoveStock reads the target
		// from the lines loaded again by code, so it posts to the new shelf.
		if (!(oriMoveSkuVO.getTargetShelvesCode().equals(whWmsMoveSkuVO.getTargetShelvesCode()))) {
			WhWmsMoveSku update = new WhWmsMoveSku();
			update.setId(oriMoveSkuVO.getId());
			update.setRecommendTargetShelvesCode(oriMoveSkuVO.getTargetShelvesCode());
			update.setRecommendTargetHouseType(oriMoveSkuVO.getTargetHouseType());
			update.setTargetShelvesCode(whWmsMoveSkuVO.getTargetShelvesCode());
			update.setTargetHouseType(whWmsMoveSkuVO.getTargetHouseType());
			whWmsMoveSkuMapper.updateByPrimaryKeySelective(update);
		}
		if(WhWmsMoveStockVO.STATUS_FINISHED.equals((oriMoveSkuVO.getStatus()))) {
			throw new WarehouseException("WH0001", String.format("[%s]移库行已完成",whWmsMoveSkuVO.getId()));
		}
		if(WhWmsMoveStockVO.STATUS_CANCEL.equals((oriMoveSkuVO.getStatus()))) {
			throw new WarehouseException("WH0001", String.format("[%s]移库行已取消",whWmsMoveSkuVO.getId()));
		}
		// The operator is taken from the task assignment, not from the line.
		boolean result = moveStockFinishByMoveSku(oriMoveSkuVO.getMoveCode(),taskAssignVO.getOperatorId(),oriMoveSkuVO.getId(),taskAssignVO);
		if (result) {
			// This runs only when result is true, that is, when this confirmation finished the
			// whole order.
			if (!(oriMoveSkuVO.getTargetShelvesCode().equals(whWmsMoveSkuVO.getTargetShelvesCode()))) {
				WhWmsMoveSku update = new WhWmsMoveSku();
				update.setId(oriMoveSkuVO.getId());
				update.setTargetShelvesCode(whWmsMoveSkuVO.getTargetShelvesCode());
				whWmsMoveSkuMapper.updateByPrimaryKeySelective(update);
			}
		}
		return result;
	}

	@Override
	public List<WhWmsMoveStock> findWmsMoveStockByPrdCode(String prdCode) {
		
		return whWmsMoveStockMapper.findWmsMoveStockByPrdCode(prdCode);
	}

	@Override
	public Integer cancelWmsMoveStockByIdList(List<Long> idList) {
		// Delegates to the mapper and returns its count. Unlike cancelMoveStock, it releases no
		// occupations.
		return whWmsMoveStockMapper.cancelWmsMoveStockByIdList(idList);
	}

	@Override
	@Transactional
	public void cancelMoveStock(List<WhWmsMoveStockVO> list,Long operatorId) {
		// A null or empty list does nothing. For each order, the move occupation of every line is
		// released by line id before the order is marked cancelled by the given operator at the
		// current time. The lines come from moveSkuList, so callers must fill that list.
		if(list!=null&&list.size()>0) {
			for(WhWmsMoveStockVO vo:list) {
				vo.getMoveSkuList().forEach(moveSku->{
					WhWmsOccupyVO occupyVO = new WhWmsOccupyVO();
					occupyVO.setReceiptsNo(moveSku.getId().toString());
					occupyVO.setType(WhWmsOccupyVO.TYPE_MOVE);
					whWmsOccupyService.releaseWmsOccupyByMove(occupyVO);
				});
				WhWmsMoveStock whWmsMoveStock = new WhWmsMoveStock();
				whWmsMoveStock.setId(vo.getId());
				whWmsMoveStock.setStatus(WhWmsMoveStockVO.STATUS_CANCEL);
				whWmsMoveStock.setOperatorId(operatorId);
				whWmsMoveStock.setOperateTime(Calendar.getInstance().getTime());
				whWmsMoveStockMapper.updateByPrimaryKeySelective(whWmsMoveStock);
			}
		}
	}

	/**
	 * 移库确认，释放占用，更新实际库存
	 * @param:moveCode、operatorId
	 * @return:boolean
	 */
	@Override
	@Transactional
	public Boolean doMoveStockAndReleaseOccupyAndFinish(String moveCode, Long operatorId) {
		
		int result=0;
		Boolean update=false;
		// Confirms all lines of an order at once, but only from the waiting status. A processing
		// order, which is partly confirmed, returns false.
		WhWmsMoveStockVO moveStockVO = getMoveStockByCode(moveCode);
		if(EmptyUtil.isEmpty(moveStockVO)) {
			throw new WarehouseException("WH0001", "移库单["+moveCode+"]不存在");
		}
		List<WhWmsMoveSkuVO> moveSkuVOs = moveStockVO.getMoveSkuVOs();
		if(WhWmsMoveStockVO.STATUS_WAITTINT_OUT.equals(moveStockVO.getStatus()))//等待移库
		{
			// doMoveStock either returns true or throws. For example, three lines that all move
			// give a result of 3, equal to the line count, so the order is marked finished with
			// this operator and time.
			for(WhWmsMoveSkuVO moveSkuVO:moveSkuVOs) {
				Boolean success = doMoveStock(moveSkuVO, moveStockVO, operatorId);
				if(success)
					result++;
			}
			if(result==moveSkuVOs.size()) {
				
				moveStockVO.setOperatorId(operatorId);
				moveStockVO.setOperateTime(DateUtil.getNow());
				update = updateMoveStockStatusToFinish(moveStockVO);
			}
		}else if(moveStockVO.getStatus()==WhWmsMoveStockVO.STATUS_WAITTING_IN) {
			throw new WarehouseException("", "["+moveCode+"]not open");
		}else if(WhWmsMoveStockVO.STATUS_FINISHED.equals(moveStockVO.getStatus())) {
			throw new WarehouseException("WH0001", "移库单["+moveCode+"]已完成");
		}else
			return false;
		return update;
	}
	/**
	 * 库存--释放占用--更新库存
 	 * 1.是否有源仓库位，移库数量，类型，源库位--sku--批次--品质
	 * 2.更新实际库存（源库位）
	 * 3.更新占用，释放占用
	 * 4.更新实际库存（目标库位）
	 * 5.更新移库单行状态
	 */
	@Transactional
	private Boolean doMoveStock(WhWmsMoveSkuVO moveSkuVO,WhWmsMoveStockVO moveStockVO,Long operatorId) {
		// Every field needed to find the occupation and post both stock changes must be present,
		// or the method throws. The occupation is matched on bar code, source shelf, negated
		// amount, line id as receipt number, SKU status and code, occupied status, warehouse and
		// source house type.
		if(!EmptyUtil.isEmpty(moveSkuVO.getPhysicalWarehouseCode())&&!EmptyUtil.isEmpty(moveSkuVO.getAmount())
				&&!EmptyUtil.isEmpty(moveSkuVO.getOriginalHouseType())&&!EmptyUtil.isEmpty(moveSkuVO.getOriginalShelvesCode())
				&&!EmptyUtil.isEmpty(moveSkuVO.getOriginalHouseType())&&!EmptyUtil.isEmpty(moveSkuVO.getTargetShelvesCode())
				&&!EmptyUtil.isEmpty(moveSkuVO.getTargetHouseType())
				&&!EmptyUtil.isEmpty(moveSkuVO.getBarCode())) {
			// Timestamps taken between the steps give the duration of each step in milliseconds
			// for the warn log lines.
			long time1 = Calendar.getInstance().getTimeInMillis();
			WhWmsOccupyVO oriOccupyCond = new WhWmsOccupyVO();
			oriOccupyCond.setBarCode(moveSkuVO.getBarCode());
			oriOccupyCond.setOriShelvesCode(moveSkuVO.getOriginalShelvesCode());
			oriOccupyCond.setAmount(-moveSkuVO.getAmount().intValue());
			oriOccupyCond.setReceiptsNo(moveSkuVO.getId().toString());
			oriOccupyCond.setSkuStatus(moveSkuVO.getSkuStatus());
			oriOccupyCond.setStatus(WhWmsOccupyVO.OCCUPIED);
			oriOccupyCond.setSkuCode(moveSkuVO.getSkuCode());
            oriOccupyCond.setPhysicalWarehouseCode(moveStockVO.getPhysicalWarehouseCode());
            oriOccupyCond.setHouseType(moveSkuVO.getOriginalHouseType());

            List<WhWmsOccupyVO> occupyVOList = whWmsOccupyService.getWmsOccupyByCond(oriOccupyCond);
			// More than one match, or none, aborts before any stock changes.
			if(occupyVOList.size()>1) {
				throw new WarehouseException("", "the occupy is not unique["+moveStockVO.getCode()+"]["+moveSkuVO.getBarCode()+"]");
			}
			if(CollectionUtils.isEmpty(occupyVOList)) {
				throw new WarehouseException("", "the occupy is not exist["+moveStockVO.getCode()+"]["+moveSkuVO.getBarCode()+"]");
			}
			long time2 = Calendar.getInstance().getTimeInMillis();
			log.warn(moveStockVO.getCode() +"移库单执行第1步耗费时间："+(time2-time1)+";skuCode："+moveSkuVO.getSkuCode());

			// Source stock is reduced before the occupation is released, and target stock is
			// raised afterwards. Each posting records the move code and this operator.
			whWmsSkuStockService.updateStockByCond(-moveSkuVO.getAmount().intValue(), moveStockVO.getPhysicalWarehouseCode()
					, moveSkuVO.getOriginalHouseType(), moveSkuVO.getBarCode(), moveSkuVO.getOriginalShelvesCode()
					, moveSkuVO.getSkuCode(), moveSkuVO.getSkuStatus(), WhInvRcd.TYPE_MOVE_OUT, moveSkuVO.getMoveCode()
					, operatorId);

			long time3 = Calendar.getInstance().getTimeInMillis();
			log.warn(moveStockVO.getCode() +"移库单执行第2步耗费时间："+(time3-time2)+";skuCode："+moveSkuVO.getSkuCode());

			// The same condition object that found the occupation is passed in to release it.
			boolean success=whWmsOccupyService.releaseWmsOccupyByMove(oriOccupyCond);
			if(!success) {
				throw new WarehouseException("WH0001", "移库释放占用失败，请稍后重试！");
			}
			long time4 = Calendar.getInstance().getTimeInMillis();
			log.warn(moveStockVO.getCode() +"移库单执行第3步耗费时间："+(time4-time3)+";skuCode："+moveSkuVO.getSkuCode());

			whWmsSkuStockService.updateStockByCond(moveSkuVO.getAmount(), moveStockVO.getPhysicalWarehouseCode()
					, moveSkuVO.getTargetHouseType(), moveSkuVO.getBarCode(), moveSkuVO.getTargetShelvesCode()
					, moveSkuVO.getSkuCode(), moveSkuVO.getSkuStatus(), WhInvRcd.TYPE_MOVE_IN, moveSkuVO.getMoveCode()
					, operatorId);

			long time5 = Calendar.getInstance().getTimeInMillis();
			log.warn(moveStockVO.getCode() +"移库单执行第4步耗费时间："+(time5-time4)+";skuCode："+moveSkuVO.getSkuCode());

			// The line row is read again and written back in full with finished status. The
			// in-memory line is also marked finished, so callers that count open lines see it as
			// done.
			WhWmsMoveSku whWmsMoveSku = whWmsMoveSkuMapper.selectByPrimaryKey(moveSkuVO.getId());
			whWmsMoveSku.setStatus(WhWmsMoveSku.MOVE_SKU_STATUS_FINISH);
			whWmsMoveSkuMapper.updateByPrimaryKey(whWmsMoveSku);
			moveSkuVO.setStatus(WhWmsMoveSku.MOVE_SKU_STATUS_FINISH);//已完成
			return true;
		}else
			throw new WarehouseException("", "null param!");
	}
	/**
	 * 移库单状态变更成已完成
	 */
	public Boolean updateMoveStockStatusToFinish(WhWmsMoveStockVO moveStockVO) {

		// Only non-null fields of the VO are written, so any operator and time the caller set are
		// saved along with the finished status. Zero rows updated throws.
		moveStockVO.setStatus(WhWmsMoveStockVO.STATUS_FINISHED);
		int result = whWmsMoveStockMapper.updateByPrimaryKeySelective(moveStockVO);
		if(result<=0) {
			throw new WarehouseException("", "更新失败!");
		}
		updateReplenishStatusAfterMoveStockFinished(moveStockVO.getCode());
		return true;
	}

	private void updateReplenishStatusAfterMoveStockFinished(String moveStockCode) {
		WhWmsReplenishInfoCond cond = new WhWmsReplenishInfoCond();
		// Finds replenish records that reference this order code with the move-order reference
		// type, and only when some exist sets all of them to replenish finished.
		cond.setRefCode(moveStockCode);
		cond.setRefType(WhWmsReplenishInfoVO.REF_TYPE_MOVE_STOCK);
		List<WhWmsReplenishInfo> replenishInfos = whWmsReplenishInfoService
				.listWhWmsReplenishInfoByCond(cond);
		if(CollectionUtils.isNotEmpty(replenishInfos)) {
			whWmsReplenishInfoService.updateWhWmsReplenishInfoStatesByRefCode(cond.getRefCode(),cond.getRefType(), WhWmsReplenishInfoVO.STATES_REPLENISH_FINISHED);
		}
	}

	public boolean updateMoveStockStatusToProcessing(Long moveStockId) {
		// Updates only the status and leaves operator and time as they were. Zero rows updated
		// throws.
		WhWmsMoveStock update = new WhWmsMoveStock();
		update.setId(moveStockId);
		update.setStatus(WhWmsMoveStockVO.STATUS_PROCESSING);
		int result = whWmsMoveStockMapper.updateByPrimaryKeySelective(update);
		if(result<=0) {
			throw new WarehouseException("", "更新失败!");
		}
		return true;
	}

}
