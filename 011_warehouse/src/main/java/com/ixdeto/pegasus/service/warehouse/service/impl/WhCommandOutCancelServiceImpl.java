/*
 * Handles cancellation of outbound warehouse commands. It lists pending cancellation rows, and for
 * a cancelled command it clears that command's wave allocation and shortage records. It can also
 * create a move-stock order that carries the goods from a shelf to a configured cancel shelf. The
 * three cancel entry points begin the same way: they find the command's non-cancelled wave link,
 * load the wave, and throw WH0001 when either is missing. The handover path goes further: it
 * builds move SKU lines, creates the move order, then marks the cancellation row finished with
 * that move code. The transactional methods undo their deletes when any later step throws
 * WarehouseException.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsMoveStockCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandOutCancelMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutCancel;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutCancelExample;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandOutCancelService;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandCheckService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandConnectService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectDistributionService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectPickSkuService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsMoveStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsWaitPutawayService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandCheckPara;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandConnectVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectDistributionVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectPickSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveStockVO;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

@Service("whCommandOutCancelService")
public class WhCommandOutCancelServiceImpl implements WhCommandOutCancelService {

	@Autowired
	private WhCommandOutCancelMapper whCommandOutCancelMapper;
	
	@Autowired
	private WhWmsConnectInfoService whWmsConnectInfoService;
	
	@Autowired
	private WhWmsCommandCheckService whWmsCommandCheckService;

	@Autowired
	private WhCommandService whCommandService;

	@Autowired
	WhInfoService whInfoService;

	@Autowired
	private WhWmsHouseShelvesService whWmsHouseShelvesService;
	
	@Autowired
	private WhWmsWaitPutawayService whWmsWaitPutawayService;
	
	@Autowired
	private WhWmsConnectDistributionService whWmsConnectDistributionService;
	
	@Autowired
	private WhWmsCommandConnectService whWmsCommandConnectService;
	
	@Autowired
	private	WhWmsConnectPickSkuService whWmsConnectPickSkuService;
	
	@Autowired
	private WhWmsMoveStockService whWmsMoveStockService;
	
	@Override
	public List<WhCommandOutCancel> findUnHandleCommand() {
		// Only rows still in the pending status are returned; finished rows are left out.
		WhCommandOutCancelExample example = new WhCommandOutCancelExample();
		example.createCriteria().andStatusEqualTo(WhCommandOutCancel.STATUS_PENDING);
		List<WhCommandOutCancel> list = whCommandOutCancelMapper.selectByExample(example);
		return list;
	}

	@Override
	@Transactional
	public boolean insert(WhCommandOutCancel whCommandOutCancel) {
		// The mapper's row count is ignored, so this reports true whenever the insert does not
		// throw.
		whCommandOutCancelMapper.insert(whCommandOutCancel);
		return true;
	}
	
	@Override
	@Transactional
	public String cancelMakeCommandOnCheckOut(WhWmsMoveStockVO move,WhCommand command) {
		// The wave lookup needs a command with a code; a null command here throws before any
		// record is touched.
		String commandCode = command.getCode();
		//根据指令获取波次指令关联
		WhWmsCommandConnectVO commandConnectVO = whWmsCommandConnectService.findNotCanceledByWhCommandCode(commandCode);
		
		//根据波次关联表获取波次ID，根据指令表获取相应信息
		WhWmsConnectInfoVO connect = NullUtil.isNull(commandConnectVO) ? null : whWmsConnectInfoService.findById(commandConnectVO.getConnectId());
		if(NullUtil.isNull(connect)){
			throw new WarehouseException("WH0001", "波次不存在");
		}
		// Bulk-order waves keep box allocations per wave, so the whole wave's box rows are
		// deleted. Other wave types delete only this command's rows in the command-box
		// distribution table.
		if("bulk_order".equals(connect.getConnectType())){
			//删除波次箱号分配表
			whWmsConnectPickSkuService.deleteConnectBox(connect.getId());
		}else{
			//删除波次指令-箱号分配表
			whWmsConnectDistributionService.deleteConnectDistribution(connect.getId(), commandCode);
		}
		
		// 删除SKU缺货表
		whCommandService.cancelCommandforShortage(commandCode);
		
		// When the command is flagged to skip move-stock creation, the cleanup above stays in
		// place and null is returned instead of a move code.
		if(EmptyUtil.isNotEmpty(Boolean.valueOf(command.isNoCreateMoveStock())) && command.isNoCreateMoveStock()){
			return null;
		}

		// The caller-built move order is saved as given, and its code is read back after the save.
		whWmsMoveStockService.newMoveStock(move);
		
		return move.getCode();
	}

	/**
	 * @Title: commandCheckOutByParam
	 * @Description: 通过参数处理验货缺货取消移库单和指令
	 * @param whWmsCommandCheckPara
	 * @return
	 */
	@Override
	@Transactional
	public String commandCheckOutByParam(WhWmsCommandCheckPara whWmsCommandCheckPara) {
		// Both the command and the move order come from the parameter object; a null command fails
		// on the next line.
		WhCommand command = whWmsCommandCheckPara.getCancelCommand();
		WhWmsMoveStockVO move = whWmsCommandCheckPara.getCancelMoveStockVO();
		String commandCode = command.getCode();

		// 根据指令获取波次指令关联
		WhWmsCommandConnectVO commandConnectVO = whWmsCommandConnectService
				.findNotCanceledByWhCommandCode(commandCode);

		// 根据波次关联表获取波次ID，根据指令表获取相应信息
		WhWmsConnectInfoVO connect = NullUtil.isNull(commandConnectVO) ? null : whWmsConnectInfoService.findById(commandConnectVO.getConnectId());
		// With no wave found, nothing has been deleted yet, so the exception leaves the data
		// unchanged.
		if (NullUtil.isNull(connect)) {
			throw new WarehouseException("WH0001", "波次不存在");
		}

		// 删除波次指令-箱号分配表
		whWmsConnectDistributionService.deleteConnectDistribution(connect.getId(), commandCode);

		// 修改指令缺货状态
		whCommandService.commandStatusToShortages(commandCode);

		if (EmptyUtil.isNotEmpty(Boolean.valueOf(command.isNoCreateMoveStock())) && command.isNoCreateMoveStock()) {
			return null;
		}

		// This path marks the command as in shortage rather than deleting its shortage rows, then
		// saves the move order unless the command opts out.
		whWmsMoveStockService.newMoveStock(move);

		return move.getCode();
	}

	/**
	 * @Title: cancelMakeCommandHandover 
	 * @Description: 取消交接区指令
	 * @param command
	 * @param operatorId
	 * @return
	 */
	@Override
	@Transactional
	public boolean cancelMakeCommandHandover(WhCommand command, Long operatorId) {
		
		// A command needs at least one SKU line, because the pick-data path below allocates
		// quantities per command SKU.
		if (NullUtil.isNull(command)||EmptyUtil.isEmpty(command.getWhCommandSkuList())) {
			throw new WarehouseException("WH0002", "参数异常");
		}
			String commandCode = command.getCode();
			// 根据指令获取波次指令关联
			WhWmsCommandConnectVO commandConnectVO = whWmsCommandConnectService
					.findNotCanceledByWhCommandCode(commandCode);

			// 根据波次关联表获取波次ID，根据指令表获取相应信息
			WhWmsConnectInfoVO connect = NullUtil.isNull(commandConnectVO) ? null : whWmsConnectInfoService.findById(commandConnectVO.getConnectId());
			if (NullUtil.isNull(connect)) {
				throw new WarehouseException("WH0001", "波次不存在");
			}
			// 增加移库单 查询该发货单是否已经有移库单了，如果有了不再创建
			WhWmsMoveStockCond moveCond = new WhWmsMoveStockCond();
			// The reference code is cut at its first underscore to get the dispatch bill code, so
			// "D100_2" becomes "D100". A reference code with no underscore is used whole.
			String dispatchBillCode = command.getReferenceCode().split("_")[0];
			List<String> codes = new ArrayList<>();
			codes.add(dispatchBillCode);
			moveCond.setReferenceCodeList(codes);
			Pagination<WhWmsMoveStockVO> list = whWmsMoveStockService.getMoveStockByCond(moveCond);
			// moveCode stays null when the lookup already finds a move order for this dispatch
			// bill. The cancellation row is then finished without a move code.
			String moveCode = null;
			if (EmptyUtil.isEmpty(list)) {
				// 获取物理仓信息
				WhPhysicalWarehouse physicalWarehouse = this.whInfoService.findPhysicalWarehouseByCode(command.getPhysicalWarehouseCode());
				WhWmsHouseShelvesCond shelvesCond = new WhWmsHouseShelvesCond();
				shelvesCond.setPhysicalWarehouseCode(physicalWarehouse.getCode());
				shelvesCond.setHouseType("HOUSE_TYPE_HANDOVER");
				List<WhWmsHouseShelvesVO> shelvesList = this.whWmsHouseShelvesService.getHouseShelvesByCond(shelvesCond);
				if(EmptyUtil.isEmpty(shelvesList)){
					throw new WarehouseException("WH0001", "无可用库位");
				}
				// The first handover-area shelf returned by the lookup is used as the origin shelf
				// for every move line.
				WhWmsHouseShelvesVO  oriShelves = shelvesList.get(0);
				// The target shelf is configured per physical warehouse and the wave's SKU status.
				// A missing setting, or a code with no matching shelf, stops the cancel.
				String tarShelvesCode=PegasusUtilFacade.getInstance().findCancelStockToShelvesCode(physicalWarehouse.getCode(),connect.getSkuStatus());
				if(EmptyUtil.isEmpty(tarShelvesCode)){
					throw new WarehouseException("WH0001", String.format("[%s][%s]包裹取消移库库位未设置",physicalWarehouse.getCode(),connect.getSkuStatus()));
				}
				WhWmsHouseShelvesVO tarShelves = whWmsHouseShelvesService.getHouseShelvesByCode(tarShelvesCode);
				if(NullUtil.isNull(tarShelves)){
					throw new WarehouseException("WH0001", String.format("[%s]包裹取消移库库位[%s]不存在",physicalWarehouse.getCode(),tarShelvesCode));
				}
				// 生成移库库存
				List<WhWmsMoveSkuVO> moveSkuVOList = buildMoveStockSkuFormDistribution(command, oriShelves,
						tarShelves);
				// When the distribution table yields lines, they are replaced by lines built from
				// the wave's pick data for the command SKUs. When it yields null, the null list
				// goes on to doMoveStock, which throws.
				if(EmptyUtil.isNotEmpty(moveSkuVOList)){
					// 查找波次分配的sku
					List<WhWmsConnectPickSkuVO> pickSkuList = whWmsConnectPickSkuService.findByConnectId(connect.getId());
					if(EmptyUtil.isEmpty(pickSkuList)){
						throw new WarehouseException("WH0001", "无拣货数据");
					}
					moveSkuVOList = buildMoveStockSku(
							command.getWhCommandSkuList(), pickSkuList, 
							oriShelves, tarShelves);	
				}
				// doMoveStock throws when the list is null or empty, so a cancel on this path
				// cannot finish without creating a move order.
				moveCode = this.doMoveStock(command, moveSkuVOList,operatorId);
			}
			// 删除波次指令-箱号分配表
			whWmsConnectDistributionService.deleteConnectDistribution(connect.getId(), command.getCode());
			
			// 删除SKU缺货表
			whCommandService.cancelCommandforShortage(commandCode);
			
			// 取消出库信息
			boolean result = finishCommandOutCancel(commandCode, moveCode);
			// A false result throws and rolls back the move order and the deletes above. Gift
			// cards are unbound from the dispatch bill only after the row is finished.
			if (!result) {
				throw new WarehouseException("WH0001", String.format("[%s]指令未取消或已处理", command.getCode()));
			}else{
				this.whWmsCommandCheckService.unBoundCheckGiftCard(dispatchBillCode);
			}
			return true;
	}
	
	
	/**
	 * @Title: buildMoveStockSku 
	 * @Description: 构建移动SKU数据
	 * @param commandSkuList
	 * @param picSkuList
	 * @param oriShelves
	 * @param tarShelves
	 * @return
	 */
	@Override
	public List<WhWmsMoveSkuVO> buildMoveStockSku(
			List<WhCommandSku> commandSkuList, List<WhWmsConnectPickSkuVO> picSkuList, WhWmsHouseShelvesVO oriShelves,
			WhWmsHouseShelvesVO tarShelves){
		// skuBarcodeMap groups the barcodes picked for each SKU code, and barCodePickMap groups
		// the pick rows under each barcode. Together they let each command SKU reach all of its
		// pick rows.
		Map<String, Set<String>> skuBarcodeMap = new HashMap<String, Set<String>>();
		Map<String, List<WhWmsConnectPickSkuVO>> barCodePickMap = new HashMap<String, List<WhWmsConnectPickSkuVO>>();
		for (WhWmsConnectPickSkuVO pickSku : picSkuList) {
			Set<String> barCodes = skuBarcodeMap.get(pickSku.getSkuCode());
			if (NullUtil.isNull(barCodes)) {
				barCodes = new HashSet<>();
				skuBarcodeMap.put(pickSku.getSkuCode(), barCodes);
			}
			barCodes.add(pickSku.getBarCode());
			
			List<WhWmsConnectPickSkuVO> barCodePickList = barCodePickMap.get(pickSku.getBarCode());
			if (NullUtil.isNull(barCodePickList)) {
				barCodePickList = new ArrayList<>();
				barCodePickMap.put(pickSku.getBarCode(), barCodePickList);
			}
			barCodePickList.add(pickSku);
		}
		
		List<WhWmsMoveSkuVO> moveSkuList = new ArrayList<>();
		// 按指令SKU从拣货数据分配移库数量
		for (WhCommandSku commandSku : commandSkuList) {
			// Command SKUs with no picked barcode are skipped, so they produce no move lines.
			Set<String> barCodes = skuBarcodeMap.get(commandSku.getSkuCode());
			if(NullUtil.isNull(barCodes)||barCodes.isEmpty())continue;
			
			// 未分配的
			int needAmount = commandSku.getPlanedQuantity();
			
			// HashSet iteration order is not defined, so which barcode is drawn down first can
			// differ between runs.
			for (String barCode : barCodes) {
				if(needAmount<=0)break;
				List<WhWmsConnectPickSkuVO> barCodePickList = barCodePickMap.get(barCode);
				if(EmptyUtil.isEmpty(barCodePickList))break;
				for (WhWmsConnectPickSkuVO pickSku : barCodePickList) {
					if(needAmount<=0)break;
					// Rows already used up, either by an earlier command SKU or by this one, are
					// skipped.
					if(pickSku.getActualAmount().intValue()<=0)continue;
					
					// Takes the smaller of the row's remaining amount and the amount still needed.
					// Example: planned 6 against rows with 3 and 5 gives moves of 3 and then 3,
					// and the second row is left with 2.
					int moveAmount = pickSku.getActualAmount().intValue()>=needAmount?needAmount:pickSku.getActualAmount().intValue();
					// Writing the reduced amount back to the caller's pick row means a later
					// command SKU with the same SKU code cannot take the same units again.
					pickSku.setActualAmount(pickSku.getActualAmount().intValue()-moveAmount);
					// If the pick rows hold less than the planned quantity, the loop ends with
					// needAmount above zero. The shortfall is simply not moved.
					needAmount -= moveAmount;
					WhWmsMoveSkuVO moveSkuVO = new WhWmsMoveSkuVO();
					moveSkuVO.setSkuCode(pickSku.getSkuCode());
					moveSkuVO.setSkuStatus(pickSku.getSkuStatus());
					moveSkuVO.setBarCode(pickSku.getBarCode());
					moveSkuVO.setPhysicalWarehouseCode(oriShelves.getPhysicalWarehouseCode());
					moveSkuVO.setOriginalShelvesCode(oriShelves.getCode());
					moveSkuVO.setOriginalHouseType(oriShelves.getHouseType());
					moveSkuVO.setTargetShelvesCode(tarShelves.getCode());
					moveSkuVO.setTargetHouseType(tarShelves.getHouseType());
					moveSkuVO.setAmount(moveAmount);
					moveSkuList.add(moveSkuVO);
				}
			}
		}
		return moveSkuList;
	}
	/**
	 * @param tarShelves 
	 * @param oriShelves 
	 * @Title: buildMoveStockSkuFormDistribution 
	 * @Description: 从分配表获取移动库存SKU
	 * @param command
	 * @return
	 */
	@Override
	public List<WhWmsMoveSkuVO> buildMoveStockSkuFormDistribution(WhCommand command, WhWmsHouseShelvesVO oriShelves, WhWmsHouseShelvesVO tarShelves) {
		// A command with no non-cancelled wave link yields null rather than an empty list.
		WhWmsCommandConnectVO commandConnectVO = whWmsCommandConnectService.findNotCanceledByWhCommandCode(command.getCode());
		if(null==commandConnectVO){
			return null;
		}
		WhWmsConnectInfoVO connect = whWmsConnectInfoService.findById(commandConnectVO.getConnectId());
		
		 
		// 波次分配表
		WhWmsConnectDistributionVO distributeCond = new WhWmsConnectDistributionVO();
		distributeCond.setCommandCode(command.getCode());
		// connect is assumed to exist for the linked id; a missing wave would fail here with a
		// NullPointerException.
		distributeCond.setConnectId(connect.getId());
		List<WhWmsConnectDistributionVO> distributeList = whWmsConnectDistributionService.findByCond(distributeCond);
		if (EmptyUtil.isNotEmpty(distributeList)) {
			List<WhWmsMoveSkuVO> moveSkuList = new ArrayList<>();
			for (WhWmsConnectDistributionVO distribution : distributeList) {
					WhWmsMoveSkuVO moveSkuVO = new WhWmsMoveSkuVO();
					moveSkuVO.setSkuCode(distribution.getSkuCode());
					moveSkuVO.setSkuStatus(distribution.getSkuStatus());
					moveSkuVO.setBarCode(distribution.getBarCode());
					moveSkuVO.setPhysicalWarehouseCode(oriShelves.getPhysicalWarehouseCode());
					moveSkuVO.setOriginalShelvesCode(oriShelves.getCode());
					moveSkuVO.setOriginalHouseType(oriShelves.getHouseType());
					moveSkuVO.setTargetShelvesCode(tarShelves.getCode());
					moveSkuVO.setTargetHouseType(tarShelves.getHouseType());
					// Each distribution row becomes one move line with the row's distributed
					// amount. Origin and target come from the shelves passed in, not from the row.
					moveSkuVO.setAmount(distribution.getDistributAmount());
					moveSkuList.add(moveSkuVO);
			}
			if(EmptyUtil.isNotEmpty(moveSkuList)){
				return moveSkuList;
			}
		} 
		// Null also stands for "no distribution rows", so callers must treat null and empty the
		// same.
		return null;
	}
	
	/**
	 * @Title: doMoveStock 
	 * @Description: 执行移库
	 * @param whCommand
	 * @param moveSkuList
	 * @param operatorId
	 */
	private String doMoveStock(WhCommand whCommand,List<WhWmsMoveSkuVO> moveSkuList,Long operatorId){
		if(EmptyUtil.isNotEmpty(moveSkuList)){
			WhWmsMoveStockVO move = new WhWmsMoveStockVO();
			move.setMoveSkuList(moveSkuList);
			// The physical warehouse is taken from the first line; every line built in this class
			// copies it from the same origin shelf.
			move.setPhysicalWarehouseCode(moveSkuList.get(0).getPhysicalWarehouseCode());
			move.setCreateUserId(operatorId);
			move.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_CANCEL_MAKE);
			// Uses the same prefix-before-underscore rule as the caller, so the move order carries
			// the dispatch bill code. That is the code the existing-order lookup searches by.
			move.setReferenceCode(whCommand.getReferenceCode().split("_")[0]);
			this.whWmsMoveStockService.newMoveStock(move);
			return move.getCode();
		}
		// Reached when no move lines were built, which makes the whole handover cancel roll back.
		throw new WarehouseException("WH0001", "指令已取消");
	}

	private boolean finishCommandOutCancel(String commandCode, String moveCode) {
		WhCommandOutCancelExample example = new WhCommandOutCancelExample();
		example.createCriteria().andCommandCodeEqualTo(commandCode);
		// Only the first row found for the command code is updated; any other rows for the same
		// command are left as they are.
		List<WhCommandOutCancel> list = whCommandOutCancelMapper.selectByExample(example);
		if (EmptyUtil.isEmpty(list)) {
			throw new WarehouseException("WH0001", "指令取消不存在");
		}
		WhCommandOutCancel update = new WhCommandOutCancel();
		update.setId(list.get(0).getId());
		update.setStatus(WhCommandOutCancel.STATUS_FINISHED);
		update.setMoveCode(moveCode);
		update.setFinishDate(DateUtil.getNow());
		// Success means the mapper reports exactly one updated row. Zero rows, or more than one,
		// counts as failure.
		return whCommandOutCancelMapper.finishCommandOutCancel(update) == 1;
	}

}
