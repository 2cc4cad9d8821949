/*
 * Records the results of checking outbound commands in a warehouse and moves the checked stock
 * between shelf areas. The pre-check methods confirm that a command is in packing, linked to a
 * finished wave and not canceled. They then build and check a move from the packing shelf to the
 * handover shelf and return it in a submit-data object, which create(vos, data, operatorId) later
 * uses to insert rows and run the move. The cancel and reject paths remove a command's wave link,
 * reset its status and send stock to the active shelf or to the difference shelf; the difference
 * is the picked or distributed amount minus the checked amount. The batch path walks each command
 * of a distribution wave through to handover and then marks the wave finished, and smaller helpers
 * handle single check rows and gift-card binding records.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.integration.express.ExpressUtil;
import com.ixdeto.pegasus.integration.express.PackageInfo;
import com.ixdeto.pegasus.service.warehouse.WMSConstants;
import com.ixdeto.pegasus.service.warehouse.cond.WhCommandCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsCommandConnectCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsConnectPickSkuCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsCheckGiftCardMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsCommandCheckMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsCommandPreOccupyIdxMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCheckGiftCard;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCheckGiftCardExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandCheck;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandCheckExample;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandAssociateExpressService;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandCheckService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandConnectService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectDistributionService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectPickSkuService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsMoveStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsOperationRcdService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCheckGiftCardVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandCheckBatch;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandCheckInfo;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandCheckPara;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandCheckVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandConnectVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectCheckVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectDistributionVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectPickSkuSubmitDataVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectPickSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsOperationRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsStartPutawayVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWarehouseAreaVO;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.pegasus.util.comm.NumberUtil;
import com.ixdeto.pegasus.util.model.CommGlobalConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean keeps no data between calls: every method works only on its arguments and the injected
 * collaborators below, so one instance serves all requests.
 */
@Service("whWmsCommandCheckService")
public class WhWmsCommandCheckServiceImpl implements WhWmsCommandCheckService {

    /**
     * Stores check rows. create(vo) inserts them one at a time, so the generated id is copied back
     * onto each VO before operation records refer to it.
     */
    @Autowired
    private WhWmsCommandCheckMapper              mapper;

    @Autowired
    private WhCommandService                     whCommandService;

    @Autowired
    private WhWmsCommandConnectService           whWmsCommandConnectService;

    @Autowired
    private WhWmsConnectInfoService              whWmsConnectInfoService;

    @Autowired
    private WhWmsConnectDistributionService      whWmsConnectDistributionService;

    @Autowired
    private WhWmsConnectPickSkuService           whWmsConnectPickSkuService;

    @Autowired
    private WhWmsHouseShelvesService             whWmsHouseShelvesService;

    @Autowired
    private WhWmsMoveStockService                whWmsMoveStockService;

    @Autowired
    private WhCommandAssociateExpressService     whCommandAssociateExpressService;
    
    @Autowired
    private WhWmsSkuStockService  				 whWmsSkuStockService;
    
    @Autowired
    private WhInfoService  				 		 whInfoService; 
    
    /**
     * Pre-occupation index rows keyed by command code; they are deleted for shortage codes in
     * submitConnectCheck, in the non-canceled branch of the two-argument cancel, and always in the
     * three-argument cancel.
     */
    @Autowired
    private WhWmsCommandPreOccupyIdxMapper        whWmsCommandPreOccupyIdxMapper;
    
    @Autowired
    private WhWmsOperationRcdService whWmsOperationRcdService;
    
	/**
	 * Holds gift-card binding records; a card counts as taken while any of its rows carries the
	 * bound status.
	 */
	@Autowired
	private WhWmsCheckGiftCardMapper whWmsCheckGiftCardMapper;
    
    /**
     * Validates a check of one command and prepares its stock move without writing check rows.
     * Every VO must carry the same command code: the set of codes must hold exactly one entry, so
     * VOs for two commands throw WH0002, as does an empty list. The returned object carries the
     * command, its wave and a move that has been rebuilt and checked but not executed.
     */
    @Override
    public WhWmsConnectPickSkuSubmitDataVO preCheckCommandCheck(List<WhWmsCommandCheckVO> vos, Long operatorId) {
        WhWmsConnectPickSkuSubmitDataVO whWmsConnectPickSkuSubmitDataVO = new WhWmsConnectPickSkuSubmitDataVO();
        if (CollectionUtils.isEmpty(vos)) {
            throw new WarehouseException("WH0002");
        }
        Set<String> commandCodes = new HashSet<String>();
        for(WhWmsCommandCheckVO vo : vos){
        	commandCodes.add(vo.getCommandCode());
        }
        if(CollectionUtils.isEmpty(commandCodes) || commandCodes.size() > 1){
        	throw new WarehouseException("WH0002");
        }
        
        // The first VO's code stands for all of them, which the set-size check above makes valid.
        WhCommand whCommand = whCommandService.findCommandByCode(vos.get(0).getCommandCode(), true);
        
        whWmsConnectPickSkuSubmitDataVO.setCommandList(Arrays.asList(whCommand));
        
        if (!whCommand.getCommandStatus().equals(WhCommand.STATUS_PACKING)) {
            throw new WarehouseException("WH0001", "出库指令必须是待包装状态");
        }
        // Only a link that is not canceled counts, so a command whose earlier wave was canceled is
        // judged against its current wave.
        WhWmsCommandConnectVO commandConnectVO = whWmsCommandConnectService.findNotCanceledByWhCommandCode(whCommand.getCode());
        if (commandConnectVO == null) {
            throw new WarehouseException("WH0001", "该出库指令没有关联波次");
        }
        
        WhWmsConnectInfoVO connectVO = whWmsConnectInfoService.findById(commandConnectVO.getConnectId());
        
        if (!connectVO.getConnectStatus().equals(WMSConstants.ConnectStatus.FINISHED)) {
            throw new WarehouseException("WH0001", "波次必须是已完成状态");
        }
        
        whWmsConnectPickSkuSubmitDataVO.setConnectVO(connectVO);
        
        // The cancel flag is tested after the wave lookups, so a canceled command with no wave
        // link reports the missing link, not the cancellation.
        if(whCommand.getCancelFlag().equals(1)){
            throw new WarehouseException("WH0001", "该出库指令无法出库已被取消");
        }

        this.preCheckAndBuildMoveSktock(vos, whWmsConnectPickSkuSubmitDataVO, connectVO, operatorId);
        
        return whWmsConnectPickSkuSubmitDataVO;
    }
    
    
    /**
     * Batch form of the pre-check for commands the caller has already loaded. The wave is found
     * through the first command only, so the commands passed in must share one wave, and an empty
     * whCommands list fails on get(0). All VOs, whatever their command, feed one combined move.
     */
    @Override
    public WhWmsConnectPickSkuSubmitDataVO preBatchCheckCommandCheck(List<WhWmsCommandCheckVO> vos, Long operatorId,List<WhCommand> whCommands) {
    	
        WhWmsConnectPickSkuSubmitDataVO whWmsConnectPickSkuSubmitDataVO = new WhWmsConnectPickSkuSubmitDataVO();
        
        if (CollectionUtils.isEmpty(vos)) {
            throw new WarehouseException("WH0002");
        }
        
        // The first command's non-canceled link decides the wave for the whole batch.
        WhWmsCommandConnectVO commandConnectVO = whWmsCommandConnectService.findNotCanceledByWhCommandCode(whCommands.get(0).getCode());
        
        if (commandConnectVO == null) {
            throw new WarehouseException("WH0001", "该出库指令没有关联波次");
        }
        
        WhWmsConnectInfoVO connectVO = whWmsConnectInfoService.findById(commandConnectVO.getConnectId());
        
        if (!connectVO.getConnectStatus().equals(WMSConstants.ConnectStatus.FINISHED)) {
            throw new WarehouseException("WH0001", "波次必须是已完成状态");
        }
        
        whWmsConnectPickSkuSubmitDataVO.setCommandList(whCommands);
        
        // The status and cancel checks run for every command but only after the wave checks, so a
        // wave that is not finished is reported before a command in the wrong state.
        for(WhCommand whCommand : whCommands){
            if (!whCommand.getCommandStatus().equals(WhCommand.STATUS_PACKING)) {
                throw new WarehouseException("WH0001", "出库指令必须是待包装状态");
            }
            
            if(whCommand.getCancelFlag().equals(1)){
                throw new WarehouseException("WH0001", "该出库指令无法出库已被取消");
            }
        }
        
        
        whWmsConnectPickSkuSubmitDataVO.setConnectVO(connectVO);

        this.preCheckAndBuildMoveSktock(vos, whWmsConnectPickSkuSubmitDataVO, connectVO, operatorId);
        
        return whWmsConnectPickSkuSubmitDataVO;
    }
    
    /**
     * Builds and checks a move of every checked amount from the warehouse's packing shelf to its
     * handover shelf. Each of the two areas must resolve to exactly one shelf record in the wave's
     * physical warehouse; none or several throws WMS0001. It also rewrites each VO's skuStatus in
     * place. The move is rebuilt and checked here but only executed later by create(vos, data,
     * operatorId).
     */
    public void preCheckAndBuildMoveSktock(List<WhWmsCommandCheckVO> vos,WhWmsConnectPickSkuSubmitDataVO whWmsConnectPickSkuSubmitDataVO,
    		WhWmsConnectInfoVO connectVO, Long operatorId){
        

        // The handover shelf is the target of the move; it is looked up first, so a warehouse
        // lacking one fails before the packing lookup.
        WhWmsHouseShelvesCond whWmsHouseShelvesCond = new WhWmsHouseShelvesCond();
        whWmsHouseShelvesCond.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
        whWmsHouseShelvesCond.setHouseType("HOUSE_TYPE_HANDOVER");
        List<WhWmsHouseShelvesVO> hs = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
        if (CollectionUtils.isEmpty(hs) || hs.size() > 1) {
            throw new WarehouseException("WMS0001", "没有合适的目标库位,交接区");
        }
        WhWmsHouseShelvesVO targetShelvesVO = hs.get(0);
        
        // The same condition object is reused; only the house type changes, so the warehouse code
        // from the first lookup still applies.
        whWmsHouseShelvesCond.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
        whWmsHouseShelvesCond.setHouseType("HOUSE_TYPE_PACKING");
        if(connectVO.getConnectType().equals("multi_product_single_piece")){
            whWmsHouseShelvesCond.setHouseType("HOUSE_TYPE_PACKING");
        }
        List<WhWmsHouseShelvesVO> hsPacking = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
        if (CollectionUtils.isEmpty(hsPacking) || hsPacking.size() > 1) {
            throw new WarehouseException("WMS0001", "没有合适的目标库位,分拨包装区");
        }
        WhWmsHouseShelvesVO sourceShelvesVO = hsPacking.get(0);


        // Material rows get the non-defective status and other rows take the wave's status. The
        // move lines below copy this status, so this loop must run first.
        for(WhWmsCommandCheckVO vo : vos){
        	if(vo.getIsMaterial().equals(1)){
            	//包材没有批次 所以直接写死
            	vo.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
            }else{
            	vo.setSkuStatus(connectVO.getSkuStatus());
            }
        }
        
        // 开始移库前查账并占库
        WhWmsMoveStockVO moveStockVO = new WhWmsMoveStockVO();
        // 该出库单(出库指令)所对应的仓库
        moveStockVO.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
        moveStockVO.setCreateUserId(operatorId);
        moveStockVO.setOperatorId(operatorId);
        moveStockVO.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_COMMON);
        // 移库 VO 的 skuList
        List<WhWmsMoveSkuVO> moveStockSkuList = new ArrayList<WhWmsMoveSkuVO>();
        moveStockVO.setMoveSkuList(moveStockSkuList);
        // 准备 STEP1
        for (WhWmsCommandCheckVO vo : vos) {
            WhWmsMoveSkuVO moveSkuVO = new WhWmsMoveSkuVO();
            moveSkuVO.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
            moveSkuVO.setSkuCode(vo.getSkuCode());
            moveSkuVO.setSkuStatus(vo.getSkuStatus()); 
            moveSkuVO.setBarCode(vo.getBarCode());
            moveSkuVO.setOriginalHouseType(sourceShelvesVO.getHouseType());
            moveSkuVO.setOriginalShelvesCode(sourceShelvesVO.getCode());
            moveSkuVO.setTargetHouseType(targetShelvesVO.getHouseType());
            moveSkuVO.setTargetShelvesCode(targetShelvesVO.getCode());
            moveSkuVO.setAmount(vo.getCheckAmount());
            moveStockSkuList.add(moveSkuVO);
        }
        
        // 准备完毕执行 STEP1
        whWmsMoveStockService.rebuildMoveStock(moveStockVO);
        // 查验 STEP_CHECK
        whWmsMoveStockService.moveStockCheck(moveStockVO);
        
        // The caller hands this object to create(vos, data, operatorId), which runs
        // executeMoveStock on the stored move.
        whWmsConnectPickSkuSubmitDataVO.setMoveStockVO(moveStockVO);
        
    }
    
    
    /**
     * Applies a whole wave's check outcome in one transaction. Outgoing commands get check rows
     * and are switched to handover. Codes to cancel are canceled as shortages. Shortage codes are
     * recorded as a failed wave start, have their status reset and lose their pre-occupation rows,
     * and both groups lose their wave links. The supplied moves are then run or created, and
     * finally the wave's boxes are deleted. It returns true whenever nothing throws.
     */
    @Override
    @Transactional
    public boolean submitConnectCheck(WhWmsConnectCheckVO connectCheck) {
        
        if(EmptyUtil.isNotEmpty(connectCheck.getOutCommandList())) {
            
            List<WhWmsCommandCheckVO> commandCheckList = new ArrayList<>();
            
            Map<String, Integer> barcodeMap = connectCheck.getCheckBarCodeMap();
            
            Map<String, Integer> groupSkuMap = connectCheck.getGroupSkuMap();
            
            List<String> outCommandCodes = new ArrayList<>();
            
            // Every outgoing command gets one row for each barcode key in the scanned map, so 2
            // commands and 3 barcodes give 6 rows, all marked as non-material, not canceled and
            // with the connect check's SKU status.
            for(WhCommand cmd : connectCheck.getOutCommandList()) {
                
                outCommandCodes.add(cmd.getCode());
                
                for(String barCode : barcodeMap.keySet()) {
                    
                    WhWmsCommandCheckVO cmdCheck = new WhWmsCommandCheckVO();
                    
                    // The SKU is the text before the first underscore: barcode "A100_0002" gives
                    // "A100", and a barcode without an underscore is used whole. That SKU looks up
                    // the per-group amount, which fills both amount and checkAmount.
                    String skuCode = barCode.split("_")[0];
                    
                    Integer singleGroupAmount = groupSkuMap.get(skuCode);
                    
                    cmdCheck.setCommandCode(cmd.getCode());
                    
                    cmdCheck.setBarCode(barCode);
                    
                    cmdCheck.setSkuCode(skuCode);
                    
                    cmdCheck.setAmount(singleGroupAmount);
                    
                    cmdCheck.setCheckAmount(singleGroupAmount);
                    
                    cmdCheck.setIsMaterial(0);
                    
                    cmdCheck.setCancelFlag(0);
                    
                    cmdCheck.setSkuStatus(connectCheck.getSkuStatus());
                    
                    commandCheckList.add(cmdCheck);
                }
            }
            
            // The status switch runs before the batch insert of check rows; both sit in the same
            // transaction.
            whCommandService.batchCommandInPackingToHandover(outCommandCodes);
            
            mapper.batchInsert(commandCheckList);
        }
        
        // The codes to cancel and the shortage codes are gathered here, so their wave links are
        // all canceled by one batchCancel call after each group's own handling.
        List<String> connectCommandCancelList = new ArrayList<>(); //漏扫且失败启动波次 用这个list批量在波次商品表中修改状态
        
        if(EmptyUtil.isNotEmpty(connectCheck.getCancelCommandCodes())) {
            connectCommandCancelList.addAll(connectCheck.getCancelCommandCodes());
            
            whCommandService.cancelCommandforShortage(connectCheck.getCancelCommandCodes(), WhCommand.STATUS_PACKING);
        }
        
        // Shortage codes are marked as a failed wave start, their status is rewritten through
        // batchUpdateCommandStatus with the in-processing and packing states, and their
        // pre-occupation index rows are deleted.
        if(EmptyUtil.isNotEmpty(connectCheck.getShortageCommandCodes())) {
            connectCommandCancelList.addAll(connectCheck.getShortageCommandCodes());
            whCommandService.failureStartConnect(connectCheck.getShortageCommandCodes());
            whCommandService.batchUpdateCommandStatus(connectCheck.getShortageCommandCodes(), WhCommand.STATUS_IN_PROCESSING, WhCommand.STATUS_PACKING);
            
            whWmsCommandPreOccupyIdxMapper.batchDelete(connectCheck.getShortageCommandCodes());
        }
        
        if(EmptyUtil.isNotEmpty(connectCommandCancelList)) {
            whWmsCommandConnectService.batchCancel(connectCommandCancelList, connectCheck.getConnectId());
        }
        
        // Null entries in the move list are skipped, so callers may leave gaps in it.
        if(EmptyUtil.isNotEmpty(connectCheck.getMoveStockList())) {
            for(WhWmsMoveStockVO moveStock : connectCheck.getMoveStockList()) {
                
                if(NullUtil.isNull(moveStock)) {
                    continue;
                }
                
                if(moveStock.isAutoFinish()) { //主动触发的移库 可以直接自动完成
                    whWmsMoveStockService.executeMoveStock(moveStock);
                }else {
                    whWmsMoveStockService.createMoveStock(moveStock); //移库未完成 得自己手动完成 移库
                }
                
                // For a cancel-make move, its code is written back onto connectCheck as
                // toCancelMoveCode; the code is read after the execute or create call above has
                // run.
                if(WhWmsMoveStockVO.MOVE_TYPE_CANCEL_MAKE.equals(moveStock.getMoveType())) {
                    connectCheck.setToCancelMoveCode(moveStock.getCode());
                }
            }
        }
        
        // The wave's boxes are deleted last, after all status and stock changes have been made.
        whWmsConnectPickSkuService.deleteConnectBox(connectCheck.getConnectId());
        
        return true;
    }
    
    
	/**
	 * Prepares the cancellation of several packing commands on one wave and records it on
	 * whWmsCommandCheckPara: the wave, its links flagged as canceled, the commands with new
	 * statuses, and a checked move of the difference. Links and commands are changed only in
	 * memory here; only the move rebuild and check reach the stock services. The stockoutCount
	 * argument is not read. It returns true or throws.
	 */
	public  Boolean cancelBatchCheck(List<String> commandCodes,Long operatorId,List<WhWmsCommandCheckVO> vos,Integer stockoutCount,WhWmsCommandCheckPara whWmsCommandCheckPara) {
		
        if (EmptyUtil.isEmpty(commandCodes)) {
            throw new WarehouseException("WH0002");
        }
        
        WhCommandCond cond = new WhCommandCond();
    	cond.setCodeList(commandCodes);
    	List<WhCommand> whCommandList = whCommandService.findCommandByCond(cond);
    	// Every found command must be packing, and the number found must equal the number of codes
    	// asked for; with 3 codes and 2 matches it throws. The status check runs first, so a
    	// command in the wrong state is reported even when another code is missing.
    	if(whCommandList != null && whCommandList.size() > 0){
    		for(WhCommand whCommand : whCommandList){
                if (!whCommand.getCommandStatus().equals(WhCommand.STATUS_PACKING)) {
                    throw new WarehouseException("WH0001", "出库指令必须是待包装状态");
                }
    		}
    		if(commandCodes.size() != whCommandList.size()){
    			throw new WarehouseException("WH0001", "找不到对应的出库指令");
    		}
    	}else{
    		throw new WarehouseException("WH0001", "找不到对应的出库指令");
    	}
    	
    	// All non-canceled links of the wave named in the parameter are loaded, not only the links
    	// of the listed commands, and each one is flagged canceled in memory.
    	WhWmsCommandConnectCond whWmsCommandConnectCond = new WhWmsCommandConnectCond();
    	whWmsCommandConnectCond.setConnectId(whWmsCommandCheckPara.getConnectId());
    	whWmsCommandConnectCond.setCancelFlag(0);
        List<WhWmsCommandConnectVO> commandConnectVOList = whWmsCommandConnectService.findByCond(whWmsCommandConnectCond);
        
        if (CollectionUtils.isEmpty(commandConnectVOList)) {
            throw new WarehouseException("WH0001", "该出库指令没有关联波次");
        }
        
        // A missing wave and a wave that is not finished give the same WH0001 message.
        WhWmsConnectInfoVO connectInfoVO = whWmsConnectInfoService.findById(whWmsCommandCheckPara.getConnectId());
  
        if (connectInfoVO == null || !connectInfoVO.getConnectStatus().equals(WMSConstants.ConnectStatus.FINISHED)) {
            throw new WarehouseException("WH0001", "波次必须是已完成状态");
        }
        
        for(WhWmsCommandConnectVO vo : commandConnectVOList){
        	vo.setCancelFlag(1);
        }
        
        whWmsCommandCheckPara.setOutStockCommandConncectVOList(commandConnectVOList);
        
        whWmsCommandCheckPara.setOutStockConnectInfo(connectInfoVO);
    	
        // A command whose own cancel flag is 1 becomes shortage, any other returns to
        // in-processing; either way its failed-start counter rises by one, for example from 2 to
        // 3.
        for(WhCommand whCommand : whCommandList){
            if(whCommand.getCancelFlag().intValue() == 1){
                whCommand.setCommandStatus(WhCommand.STATUS_SHORTAGES);
            }else{
                whCommand.setCommandStatus(WhCommand.STATUS_IN_PROCESSING);
            }
            whCommand.setFailureStartConnect(whCommand.getFailureStartConnect() + 1);
        }
        
        whWmsCommandCheckPara.setOutStockCommandList(whCommandList);
    	
    	// Source is the single packing shelf and target the single difference shelf; the condition
    	// object is reused, keeping the warehouse code and changing only the house type.
    	WhWmsHouseShelvesCond whWmsHouseShelvesCond = new WhWmsHouseShelvesCond();
        whWmsHouseShelvesCond.setPhysicalWarehouseCode(connectInfoVO.getPhysicalWarehouseCode());
        whWmsHouseShelvesCond.setHouseType("HOUSE_TYPE_PACKING");
        List<WhWmsHouseShelvesVO> hsPacking = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
        if (CollectionUtils.isEmpty(hsPacking) || hsPacking.size() > 1) {
            throw new WarehouseException("WMS0001", "没有合适的目标库位,活动区");
        }
        WhWmsHouseShelvesVO sourceShelvesVO = hsPacking.get(0);
        
        
        whWmsHouseShelvesCond.setPhysicalWarehouseCode(connectInfoVO.getPhysicalWarehouseCode());
        whWmsHouseShelvesCond.setHouseType("HOUSE_TYPE_DIFF");
        List<WhWmsHouseShelvesVO> diffShelves = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
        if (CollectionUtils.isEmpty(diffShelves) || diffShelves.size() > 1) {
            throw new WarehouseException("WMS0001", "没有合适的目标库位,差异区");
        }
        WhWmsHouseShelvesVO tarShelves = diffShelves.get(0);
    	
        // The difference is measured against the whole wave's picked amounts: whatever was picked
        // beyond the checked amounts goes from packing to the difference shelf.
        WhWmsConnectPickSkuCond pickSkuCond = new WhWmsConnectPickSkuCond();
        pickSkuCond.setConnectId(connectInfoVO.getId());
        List<WhWmsConnectPickSkuVO> connectPickSkuVOs = whWmsConnectPickSkuService.findConnectPickSkuByCond(pickSkuCond);
    	
        Map<String, Map<String, Integer>> diffSkuMap = computePickSkuDiffStock(connectPickSkuVOs, vos);
    	
        if (diffSkuMap != null && diffSkuMap.size() > 0) {
        	
        	// The move takes its reference code from the first command only; with no difference,
        	// no move list is set on the parameter at all.
        	WhWmsMoveStockVO whWmsMoveStockVO = moveDiffStockThenFinish(connectInfoVO, whCommandList.get(0), operatorId, sourceShelvesVO, tarShelves, diffSkuMap);
        	
        	whWmsMoveStockService.rebuildMoveStock(whWmsMoveStockVO);
        	
        	whWmsMoveStockService.moveStockCheck(whWmsMoveStockVO);
    		
    		List<WhWmsMoveStockVO> moveStockVOList = new ArrayList<WhWmsMoveStockVO>();
    		
    		moveStockVOList.add(whWmsMoveStockVO);
    		
    		whWmsCommandCheckPara.setStockoutMoveStockList(moveStockVOList);
    		
        }
        
        
    	return true;
    
    }

    /**
     * Cancels one command during checkout. Its distribution rows on its current wave are deleted
     * and its status set to shortage. Unless the command's noCreateMoveStock flag is set, the
     * given move is created and its code returned; with the flag set the result is null and no
     * move is created. A missing wave link or wave throws WH0001 before anything changes.
     */
    public String cancelMakeCommandOnCheckOut(WhWmsMoveStockVO move,WhCommand command) {
    	
        String commandCode = command.getCode();
        
        WhWmsCommandConnectVO commandConnectVO = whWmsCommandConnectService.findNotCanceledByWhCommandCode(commandCode);
        if (commandConnectVO == null) {
            throw new WarehouseException("WH0001", "该出库指令没有关联波次");
        }
        
        WhWmsConnectInfoVO connect = whWmsConnectInfoService.findById(commandConnectVO.getConnectId());
        
        if (NullUtil.isNull(connect)) {
            throw new WarehouseException("WH0001", "波次不存在");
        }
        
        //执行分拨取消
        whWmsConnectDistributionService.deleteConnectDistribution(connect.getId(), commandCode);
        
        // The status change happens before the move decision, so it applies whether or not a move
        // is created.
        whCommandService.commandStatusToShortages(commandCode);
        
        if(EmptyUtil.isNotEmpty(command.isNoCreateMoveStock()) && command.isNoCreateMoveStock()){
        	return null;
        }else{
        	whWmsMoveStockService.newMoveStock(move);
        	return move.getCode();
        }
    }

	 /**
	  * Prepares a cancellation of several commands without changing statuses or stock. It requires
	  * at least one non-canceled wave link among the commands, takes the wave from the first link
	  * found, and writes the wave id, all codes and the first code onto the parameter. It returns
	  * false when no commands are given and true otherwise.
	  */
	 public boolean cancelMakeCommandOnCheckOut(WhWmsCommandCheckPara whWmsCommandCheckPara) {
	     WhWmsMoveStockVO move = whWmsCommandCheckPara.getCancelMoveStockVO();
	     List<WhCommand> commands = whWmsCommandCheckPara.getCancelCommands();
	     if(CollectionUtils.isEmpty(commands)){
	    	 return false;
	     }
	     List<String> cancelCommands = new ArrayList<>();
	     for(WhCommand whCommand : commands){
	    	 cancelCommands.add(whCommand.getCode());
	     }
	     // The first command's code is stored separately as the single cancel code.
	     String commandCode = cancelCommands.get(0);
	     
	     WhWmsCommandConnectCond commandConnectCond = new WhWmsCommandConnectCond();
	     commandConnectCond.setCommandCodes(cancelCommands);
	     commandConnectCond.setCancelFlag(0);
	     List<WhWmsCommandConnectVO> commandConnectVOs = whWmsCommandConnectService.findByCond(commandConnectCond);
	     if (CollectionUtils.isEmpty(commandConnectVOs)) {
	         throw new WarehouseException("WH0001", "该出库指令没有关联波次");
	     }
	     
	     WhWmsConnectInfoVO connect = whWmsConnectInfoService.findById(commandConnectVOs.get(0).getConnectId());
	     if (NullUtil.isNull(connect)) {
	         throw new WarehouseException("WH0001", "波次不存在");
	     }
	     
	     whWmsCommandCheckPara.setConnectId(connect.getId());
	     whWmsCommandCheckPara.setCancelCommandCodes(cancelCommands);
	     whWmsCommandCheckPara.setCancelCommandCode(commandCode);
	     
	     // The move is prepared unless noCreateMoveStock is set. It is kept only when present and
	     // buildMoveStock accepts it; otherwise the parameter's move is cleared to null so later
	     // steps create nothing. With the flag set, the move stays as it was passed in.
	     if(!EmptyUtil.isNotEmpty(whWmsCommandCheckPara.isNoCreateMoveStock()) || !whWmsCommandCheckPara.isNoCreateMoveStock()){
	    	 if (EmptyUtil.isNotEmpty(move) && whWmsMoveStockService.buildMoveStock(move)) {
	    		 whWmsCommandCheckPara.setCancelMoveStockVO(move);
	    	 } else {
	    		 whWmsCommandCheckPara.setCancelMoveStockVO(null);
	    	 }
	     }
	     return true;
	 }
	 
	    
     /**
      * Writes the results prepared by a pre-check. It switches packing commands to handover and
      * clears the wave's box or distribution data. It then inserts one check row per VO, logs each
      * row, stores gift cards, executes the prepared move and links express for self-pickup and
      * shop commands. With an empty command list it does nothing and returns the VOs untouched;
      * otherwise the returned VOs carry their new ids.
      */
     @Override
     public List<WhWmsCommandCheckVO> create(List<WhWmsCommandCheckVO> vos, WhWmsConnectPickSkuSubmitDataVO whWmsConnectPickSkuSubmitDataVO, Long operatorId) {
     
         WhWmsConnectInfoVO whWmsConnectInfoVO = whWmsConnectPickSkuSubmitDataVO.getConnectVO();
         
   	     List<String> newCommandCodes = new ArrayList<String>();
   		
		 if (CollectionUtils.isNotEmpty(whWmsConnectPickSkuSubmitDataVO.getCommandList())) {
			 
			 List<WhCommand> whCommands = whWmsConnectPickSkuSubmitDataVO.getCommandList();
			 
		     //自提或门店自提指令
		     List<WhCommand> commandAssociateExpresss = new ArrayList<WhCommand>();
		     for (WhCommand whCommand : whCommands) {
		         // Commands whose loaded status is not packing are left out of the handover
		         // switch, yet they can still join the express list below.
		         if (whCommand != null && (WhCommand.STATUS_PACKING.equals(whCommand.getCommandStatus()))) {
		             newCommandCodes.add(whCommand.getCode());
		         }
		         if(WMSConstants.ExpressType.SELF.equals(whCommand.getExpressType()) || WMSConstants.ExpressType.SHOP.equals(whCommand.getExpressType())){
		        	 commandAssociateExpresss.add(whCommand);
		         }
		     }

		     // The status switch is skipped when no command is still packing, so an empty code
		     // list is never sent.
		     if (CollectionUtils.isNotEmpty(newCommandCodes)) {
		         whCommandService.batchCommandInPackingToHandover(newCommandCodes);
		     }
		     // 删除分拨信息
		     if ("single_product_single_piece".equals(whWmsConnectInfoVO.getConnectType()) 
		    		 || "multi_piece_activity".equals(whWmsConnectInfoVO.getConnectType())
		    		 || "bulk_order".equals(whWmsConnectInfoVO.getConnectType())
		    		 || "large_sized_package".equals(whWmsConnectInfoVO.getConnectType())) { 
		         // For these four wave types the boxes of the whole wave are deleted at once.
		         whWmsConnectPickSkuService.deleteConnectBox(whWmsConnectInfoVO.getId());
		     } else if ("multi_product_single_piece".equals(whWmsConnectInfoVO.getConnectType())) {
		         // Multi-product single-piece waves keep their boxes until the lookup with a null
		         // barcode finds no command left for the wave. Any other wave type deletes only
		         // the distribution rows of the first command.
		         List<WhCommand> restCommandList = whCommandService.findCommandByConnectIdAndBarCode(null, whWmsConnectInfoVO.getId());
		         if (EmptyUtil.isEmpty(restCommandList)) {
		             whWmsConnectPickSkuService.deleteConnectBox(whWmsConnectInfoVO.getId());
		         }
		     } else {
		         whWmsConnectDistributionService.deleteConnectDistribution(whWmsConnectInfoVO.getId(), whCommands.get(0).getCode());
		     }
		     
		     // Each row is inserted on its own through create(vo), which sets the generated id on
		     // the VO. The operation records built next use that id as their reference code, so
		     // this loop must come first.
		     for(WhWmsCommandCheckVO vo : vos){
		    		if(vo.getIsMaterial().equals(1)){
		            	//包材没有批次 所以直接写死
		            	vo.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
		            }else{
		            	vo.setSkuStatus(whWmsConnectInfoVO.getSkuStatus());
		            }
		    		create(vo);
		        }
		    	
		    	//操作日志
		    	buildOperationRcdThenBatchInsert(vos,whWmsConnectInfoVO,operatorId);
		    	
		        // An empty or null gift-card list inserts nothing.
		        batchInserCheckGiftCard(whWmsConnectPickSkuSubmitDataVO.getCheckGiftCardList());
		     
		        // 已准备好 STEP1 <<开始移库1 自动 拨货
		        WhWmsMoveStockVO moveStockVO = whWmsConnectPickSkuSubmitDataVO.getMoveStockVO();
		        // The move prepared and checked by the pre-check is executed here; when no move
		        // was set, no stock moves.
		        if (moveStockVO != null) {
		        	// 准备完毕执行 STEP1
		        	whWmsMoveStockService.executeMoveStock(moveStockVO);
		        }
		        
		        // Self-pickup and shop commands collected above are linked to express in one batch
		        // call.
		        if(CollectionUtils.isNotEmpty(commandAssociateExpresss)){
		            whCommandAssociateExpressService.batchCommandAssociateExpress(commandAssociateExpresss);
		        }
		 	}
	     return vos;
     }
     
     

	/**
	 * Checks out a customized command in one transaction, with no wave involved. The command must
	 * be in-processing and not canceled, and customized items must be covered by stock on the
	 * customization shelf. The command then goes to handover, stock moves from the customization
	 * shelf to the handover shelf and the move is finished, and check rows, gift cards and one
	 * operation record are written.
	 */
	@Override
	@Transactional
	public boolean createCustomization(WhWmsCommandCheckInfo checkInfo) {

		// All detail rows must share one command code; the command itself is then loaded by
		// checkInfo's own command code.
		Set<String> commandCodes = new HashSet<String>();

		for (WhWmsCommandCheckVO vo : checkInfo.getCommandCheckDetailList()) {
			commandCodes.add(vo.getCommandCode());
		}
		if (CollectionUtils.isEmpty(commandCodes) || commandCodes.size() > 1) {
			throw new WarehouseException("WH0002");
		}

		WhCommand whCommand = whCommandService.findCommandByCode(checkInfo.getCommandCode(), true);

		if (!WhCommand.STATUS_IN_PROCESSING.equals(whCommand.getCommandStatus())) {
			throw new WarehouseException("WH0001", "出库指令必须是初始状态！");
		}
		// A null cancel flag counts as not canceled here.
		if( NullUtil.isNotNull(whCommand.getCancelFlag()) && whCommand.getCancelFlag().equals(1)){
            throw new WarehouseException("WH0001", "该出库指令无法出库已被取消");
        }

		WhPhysicalWarehouse whPhysicalWarehouse = whInfoService.findPhysicalWarehouseByCode(whCommand.getPhysicalWarehouseCode());

    	
    	// The handover area must resolve to exactly one shelf, while the customization area may
    	// hold several, in which case the first is used.
    	WhWmsHouseShelvesVO handOverShelvesVO = getOnlyOneHouseShelves(whPhysicalWarehouse.getCode(), "HOUSE_TYPE_HANDOVER");
    	
    	List<WhWmsHouseShelvesVO> customizationAreaShelves = getHouseShelves(whPhysicalWarehouse.getCode(), "HOUSE_TYPE_CUSTOMIZATION");
    	
    	WhWmsHouseShelvesVO customizationShelvesVO = customizationAreaShelves.get(0);
  
    	
    	
		checkWmsSkuStock(checkInfo.getCommandCheckDetailList(),customizationShelvesVO);
		
		//商品库存充足才更改状态
		whCommandService.commandInProcessingToHandover(whCommand.getCode());
		
		// Moves every detail's checkAmount from the customization shelf to handover and finishes
		// the move in the same call.
		doMoveStockThenFinish(checkInfo.getCommandCheckDetailList(), customizationShelvesVO, handOverShelvesVO, checkInfo.getOperatorId());

		// Rows are inserted one by one so each gets its id; the single operation record below
		// refers to the first detail's id.
		for (WhWmsCommandCheckVO vo : checkInfo.getCommandCheckDetailList()) {
			vo.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
			create(vo);
		}
		
        batchInserCheckGiftCard(checkInfo.getCheckGiftCardList());
		
		// The wave info is looked up by command code only to fill the operation record's
		// description.
		WhWmsConnectInfoVO whWmsConnectInfoVO = whCommandService.findWhWmsConnectInfoVOByCommandCode(whCommand.getCode());
		
    	//操作日志
    	buildOperationRcdThenInsert(checkInfo.getCommandCheckDetailList().get(0),whWmsConnectInfoVO,checkInfo.getOperatorId());

		return true;
	}
	
	
	
	/**
	 * Sums requested amounts under the key "sku|barcode", with customized and ordinary rows kept
	 * apart, and compares the customized sums with the available stock on the customization shelf.
	 * Example: rows S/B with amounts 2 and 3 give "S|B" = 5. Stock rows for S/B with available 4
	 * and 0 give 4, since rows at or below zero are skipped, so 5 > 4 throws WH0001. A key with no
	 * stock counts as 0.
	 */
	private void checkWmsSkuStock(List<WhWmsCommandCheckVO> vos,WhWmsHouseShelvesVO customizationShelvesVO){
        Map<String, Integer> customizationSkuMap = new HashMap<String, Integer>();
        Map<String, Integer> normalSkuMap = new HashMap<String, Integer>();
        
        String key = null;
    	for(WhWmsCommandCheckVO commandCheckVO : vos){
    		key = commandCheckVO.getSkuCode() + "|" + commandCheckVO.getBarCode();
    		if(commandCheckVO.isCustomization()){
    			Integer amount = customizationSkuMap.get(key);
                if (NullUtil.isNull(amount)) {
                	customizationSkuMap.put(key, commandCheckVO.getAmount());
                } else {
                	customizationSkuMap.put(key, commandCheckVO.getAmount().intValue() + amount.intValue());
                }
    		}else{
    			Integer amount = normalSkuMap.get(key);
                if (NullUtil.isNull(amount)) {
                	normalSkuMap.put(key, commandCheckVO.getAmount());
                } else {
                	normalSkuMap.put(key, commandCheckVO.getAmount().intValue() + amount.intValue());
                }
    		}
    	}
    	
    	//要扣减的定制商品
        WhWmsSkuStockVO stockCond = new WhWmsSkuStockVO();
        stockCond.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
        stockCond.setShelvesCode(customizationShelvesVO.getCode());
        List<WhWmsSkuStockVO> custShelveStockList = whWmsSkuStockService.getWmsSkuStocksByShelvesCond(stockCond);
        // An empty stock list on the shelf throws even before any comparison, whatever was
        // requested.
        if (EmptyUtil.isEmpty(custShelveStockList)) {
            throw new WarehouseException("WH0001", "定制商品库存不足！");
        }
        
        
        // Several stock rows with the same SKU and barcode, for example on different batches, are
        // added together.
        Map<String, Integer> custStockMap = new HashMap<String, Integer>();
        for (WhWmsSkuStockVO skuStockVO : custShelveStockList) {
            if (skuStockVO.getAvailableAmount() <= 0)
                continue;
            key = skuStockVO.getSkuCode() + "|" + skuStockVO.getBarCode();
            Integer amount = custStockMap.get(key);
            if (NullUtil.isNull(amount)) {
            	custStockMap.put(key, skuStockVO.getAvailableAmount());
            } else {
            	custStockMap.put(key, amount.intValue() + skuStockVO.getAvailableAmount().intValue());
            }
        }
        
        for (Map.Entry<String, Integer> skuOutStock : customizationSkuMap.entrySet()) {
            key = skuOutStock.getKey();
            Integer needAmount = skuOutStock.getValue();
            Integer totalAmount = custStockMap.get(key);
            if (NullUtil.isNull(totalAmount)) {
            	totalAmount = 0;
            }
            if (needAmount.intValue() > totalAmount.intValue()) {
                throw new WarehouseException("WH0001",
                        String.format("[%s]定制商品库存不足[%s<%s]！", key, totalAmount, needAmount));
            }
        }
        
        
        for (Map.Entry<String, Integer> skuOutStock : normalSkuMap.entrySet()) {
            String skuCode = skuOutStock.getKey();
            Integer needAmount = skuOutStock.getValue();
            Integer totalAmount = custStockMap.get(skuCode);
            if (NullUtil.isNull(totalAmount)) {
            	totalAmount = 0;
            }
            if (needAmount.intValue() > totalAmount.intValue()) {
                throw new WarehouseException("WH0001",
                        String.format("[%s]商品库存不足[%s<%s]！", skuCode, totalAmount, needAmount));
            }
        }
        
	}
	
	
	/**
	 * Returns the one shelf record of an area. getHouseShelves already throws on an empty list, so
	 * get(0) is reached only when the list holds exactly one entry; more than one throws WMS0001
	 * with the area's name.
	 */
	private WhWmsHouseShelvesVO getOnlyOneHouseShelves(String physicalWarehouseCode, String sourceArea){
		
		List<WhWmsHouseShelvesVO> list = getHouseShelves(physicalWarehouseCode,sourceArea);
		
        if (list.size() > 1) {
            throw new WarehouseException("WMS0001", "没有合适的目标库位," + WhWmsWarehouseAreaVO.getHouseAreaName(sourceArea));
        }
        
        return list.get(0);
	}
	
	/**
	 * Finds every shelf record of one house type in a physical warehouse and throws WMS0001 when
	 * there are none, so callers never receive an empty list.
	 */
	private List<WhWmsHouseShelvesVO> getHouseShelves(String physicalWarehouseCode, String sourceArea) {
        WhWmsHouseShelvesCond whWmsHouseShelvesCond = new WhWmsHouseShelvesCond();
        whWmsHouseShelvesCond.setPhysicalWarehouseCode(physicalWarehouseCode);
        whWmsHouseShelvesCond.setHouseType(sourceArea);
        List<WhWmsHouseShelvesVO> list = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
        if (CollectionUtils.isEmpty(list)) {
            throw new WarehouseException("WMS0001", "没有合适的目标库位," + WhWmsWarehouseAreaVO.getHouseAreaName(sourceArea));
        }
        return list;
	}
	
	/**
	 * Creates a move with one line per VO from the source shelf to the target shelf, using the
	 * source shelf's warehouse code, and finishes it through doMoveStockAndReleaseOccupyAndFinish.
	 * The code passed to that call is read from the VO after newMoveStock returns.
	 */
	private void doMoveStockThenFinish(List<WhWmsCommandCheckVO> vos,WhWmsHouseShelvesVO sourceShelvesVO,
			WhWmsHouseShelvesVO targetShelvesVO, Long operatorId){
		List<WhWmsMoveSkuVO> moveStockSkuList = new ArrayList<WhWmsMoveSkuVO>();
        for (WhWmsCommandCheckVO vo : vos) {
            WhWmsMoveSkuVO moveSkuVO = new WhWmsMoveSkuVO();
            moveSkuVO.setPhysicalWarehouseCode(sourceShelvesVO.getPhysicalWarehouseCode()); 
            moveSkuVO.setSkuCode(vo.getSkuCode());
            moveSkuVO.setSkuStatus(vo.getSkuStatus()); 
            moveSkuVO.setBarCode(vo.getBarCode());
            moveSkuVO.setOriginalHouseType(sourceShelvesVO.getHouseType());
            moveSkuVO.setOriginalShelvesCode(sourceShelvesVO.getCode());
            moveSkuVO.setTargetHouseType(targetShelvesVO.getHouseType());
            moveSkuVO.setTargetShelvesCode(targetShelvesVO.getCode());
            moveSkuVO.setAmount(vo.getCheckAmount());
            moveStockSkuList.add(moveSkuVO);
        }
        
        // With no VOs it returns before creating anything.
        if(EmptyUtil.isEmpty(moveStockSkuList)){
        	return;
        }
        
        WhWmsMoveStockVO moveStockVO = new WhWmsMoveStockVO();
        moveStockVO.setPhysicalWarehouseCode(sourceShelvesVO.getPhysicalWarehouseCode()); 
        moveStockVO.setCreateUserId(operatorId);
        moveStockVO.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_COMMON);
        moveStockVO.setMoveSkuList(moveStockSkuList);
        whWmsMoveStockService.newMoveStock(moveStockVO);
        
        whWmsMoveStockService.doMoveStockAndReleaseOccupyAndFinish(moveStockVO.getCode(), operatorId);
	}
	
	/**
	 * Writes one checkout operation record that refers to the check row's id and stores the wave
	 * id as text. Any exception, including one from a null id or wave, is caught and printed, so a
	 * failed record never aborts the caller.
	 */
	private void buildOperationRcdThenInsert(WhWmsCommandCheckVO vo,WhWmsConnectInfoVO whWmsConnectInfoVO,Long operatorId){
    	//操作日志
    	try{
    		
            WhWmsOperationRcdVO rcd = new WhWmsOperationRcdVO();
            rcd.setReferenceCode(vo.getId().toString());
            rcd.setOperateType(WhWmsOperationRcdVO.OPERATOR_TYPE_CHECKOUT);
            rcd.setCommandCode(vo.getCommandCode());
            rcd.setOperatorId(operatorId);
            rcd.setOperateTime(DateUtil.getNow());
            rcd.setOperationDesc(whWmsConnectInfoVO.getId() + "");
            whWmsOperationRcdService.insert(rcd);
            
    	}catch(Exception e){
    		e.printStackTrace();
    	}
	}
	
	
	/**
	 * Builds one checkout record per VO and inserts them in one call. Unlike the single form,
	 * failures here are not caught and reach the caller. Every VO must already have its id, which
	 * create(vo) supplies.
	 */
	private void buildOperationRcdThenBatchInsert(List<WhWmsCommandCheckVO> vos,WhWmsConnectInfoVO whWmsConnectInfoVO,Long operatorId){
        List<WhWmsOperationRcdVO> rcds = new ArrayList<>();
        for (WhWmsCommandCheckVO vo : vos) {
            WhWmsOperationRcdVO rcd = new WhWmsOperationRcdVO();
            rcd.setOperatorId(operatorId);
            rcd.setOperateType(WhWmsOperationRcdVO.OPERATOR_TYPE_CHECKOUT);
            rcd.setReferenceCode(vo.getId().toString());
            rcd.setOperateTime(DateUtil.getNow());
            rcd.setCommandCode(vo.getCommandCode());
            rcd.setOperationDesc(whWmsConnectInfoVO.getId() + "");
            rcds.add(rcd);
        }
        
        whWmsOperationRcdService.batchInsert(rcds);
	}
	
	
	
    private void checkSkuAmount(WhCommand whCommand, List<WhWmsCommandCheckVO> vos) {
        List<WhCommandSku> cmdSkus = whCommand.getWhCommandSkuList();
        if (EmptyUtil.isNotEmpty(cmdSkus)) {
            for (WhCommandSku cmdSku : cmdSkus) {
                cmdSku.setQuantity(0);
                cmdSku.setDamagedQuantity(0);
            }
        }
    }

    /**
     * Finishes a distribution wave. It deletes the wave's boxes and calls the FedEx and SF express
     * helpers on their package lists only when the matching e-bill switch is on. It then checks
     * out every batch and marks the wave finished. SF uses the land type to read the SF switch,
     * which the SF types share.
     */
    @Override
    public Boolean create(Long connectId, List<WhWmsCommandCheckBatch> batchList, List<PackageInfo> fedList, List<PackageInfo> sfList) {
        whWmsConnectPickSkuService.deleteConnectBox(connectId);
        // An empty or null package list skips the express call without reading the switch.
        if (CollectionUtils.isNotEmpty(fedList) && isEbillMode(WMSConstants.ExpressType.FEDEX)) {
            ExpressUtil.orderFedExpressInfo(fedList, false);
        }
        if (CollectionUtils.isNotEmpty(sfList) && isEbillMode(WMSConstants.ExpressType.SF_LAND)) {
            ExpressUtil.genSFDeliveryCode(sfList);
        }
        batchCreate(connectId, batchList);
        return true;
    }
    
    /**
     * Each batch is one command, found through its first VO. The command must be in distribution,
     * linked to a wave that is in distribution, and not canceled. Its status then goes through
     * packing to handover, its rows are inserted, its stock moves from packing to handover and is
     * finished, and express is linked when the package info is complete. After all batches, the
     * wave given by connectId is marked finished, even when batchList is empty.
     */
    private void batchCreate(Long connectId,List<WhWmsCommandCheckBatch> batchList){
    	for (WhWmsCommandCheckBatch batch : batchList) {
	        WhCommand whCommand = whCommandService.findCommandByCode(batch.getWhWmsCommandCheckVOList().get(0).getCommandCode(), false);
	        if (!whCommand.getCommandStatus().equals(WhCommand.STATUS_DISTRIBUTION)) {
	            throw new WarehouseException("WH0001", "出库指令必须是待分拨状态");
	        }
	        // 此处获取关联的最后一个波次
	        WhWmsCommandConnectVO commandConnectVO = whWmsCommandConnectService.findNotCanceledByWhCommandCode(whCommand.getCode());
	        if (commandConnectVO == null) {
	            throw new WarehouseException("WH0001", "该出库指令没有关联波次");
	        }
	        WhWmsConnectInfoVO connectVO = whWmsConnectInfoService.findById(commandConnectVO.getConnectId());
	        if (!connectVO.getConnectStatus().equals(WMSConstants.ConnectStatus.DISTRIBUTION)) {
	            throw new WarehouseException("WH0001", "波次必须是分拨状态");
	        }
	        if(whCommand.getCancelFlag().equals(1)){
	            throw new WarehouseException("WH0001", "该出库指令无法出库已被取消");
	        }
	        // Two transitions in sequence: distribution to packing, then packing to handover.
	        whCommandService.commandInDistributionToPacking(commandConnectVO.getCommandCode());
	
	        whCommandService.commandInPackingToHandover(commandConnectVO.getCommandCode());
	
	        // 此处需要出库 从分拨包装区移动到交接区
	        WhWmsHouseShelvesCond whWmsHouseShelvesCond = new WhWmsHouseShelvesCond();
	        whWmsHouseShelvesCond.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
	        whWmsHouseShelvesCond.setHouseType("HOUSE_TYPE_HANDOVER");
	        List<WhWmsHouseShelvesVO> hs = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
	        if (CollectionUtils.isEmpty(hs) || hs.size() > 1) {
	            throw new WarehouseException("WMS0001", "没有合适的目标库位,交接区");
	        }
	        WhWmsHouseShelvesVO targetShelvesVO = hs.get(0);
	        
	        whWmsHouseShelvesCond.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
	        whWmsHouseShelvesCond.setHouseType("HOUSE_TYPE_PACKING");
	        List<WhWmsHouseShelvesVO> hsPacking = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
	        if (CollectionUtils.isEmpty(hsPacking) || hsPacking.size() > 1) {
	            throw new WarehouseException("WMS0001", "没有合适的目标库位,分拨包装区");
	        }
	        WhWmsHouseShelvesVO sourceShelvesVO = hsPacking.get(0);
	
	        WhWmsMoveStockVO moveStockVO = new WhWmsMoveStockVO();
	        moveStockVO.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
	        moveStockVO.setCreateUserId(batch.getOperatorId());
	        moveStockVO.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_COMMON);
	        List<WhWmsMoveSkuVO> moveStockSkuList = new ArrayList<WhWmsMoveSkuVO>();
	        moveStockVO.setMoveSkuList(moveStockSkuList);
	        
	        // Rows are inserted with cancel flag 0 and the same status rule used elsewhere, before
	        // the move lines are built, so each line copies the status just set.
	        for (WhWmsCommandCheckVO vo : batch.getWhWmsCommandCheckVOList()) {
	        	if(vo.getIsMaterial().equals(1)){
	            	//包材没有批次 所以直接写死
	            	vo.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
	            }else{
	            	vo.setSkuStatus(connectVO.getSkuStatus());
	            }
	    		vo.setCancelFlag(0);
	    		create(vo);
	        }
	        
	        for (WhWmsCommandCheckVO vo : batch.getWhWmsCommandCheckVOList()) {
	            WhWmsMoveSkuVO moveSkuVO = new WhWmsMoveSkuVO();
	            moveSkuVO.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
	            moveSkuVO.setSkuCode(vo.getSkuCode());
	            moveSkuVO.setSkuStatus(vo.getSkuStatus()); 
	            moveSkuVO.setBarCode(vo.getBarCode());
	            moveSkuVO.setOriginalHouseType(sourceShelvesVO.getHouseType());
	            moveSkuVO.setOriginalShelvesCode(sourceShelvesVO.getCode());
	            moveSkuVO.setTargetHouseType(targetShelvesVO.getHouseType());
	            moveSkuVO.setTargetShelvesCode(targetShelvesVO.getCode());
	            moveSkuVO.setAmount(vo.getCheckAmount());
	            moveStockSkuList.add(moveSkuVO);
	        }
	        // The move is created and finished per batch, so a failure in a later batch comes
	        // after earlier batches' moves have been made within the same call.
	        whWmsMoveStockService.newMoveStock(moveStockVO);
	        whWmsMoveStockService.doMoveStockAndReleaseOccupyAndFinish(moveStockVO.getCode(), batch.getOperatorId());
	
	        // FedEx needs a delivery code and an express order number; the three SF types also
	        // need origin and destination codes. Other express types, or incomplete package info,
	        // leave the command without a link and do not throw.
	        if (batch.getPi() != null) {
	            if (whCommand.getExpressType().equals(WMSConstants.ExpressType.FEDEX)) {
	                if (batch.getPi().getDeliveryCode() != null && batch.getPi().getExpressOrderNo() != null) {
	                    whCommandAssociateExpressService.commandAssociateExpress(whCommand.getCode(), batch.getPi().getDeliveryCode());
	                }
	            } else if (whCommand.getExpressType().equals(WMSConstants.ExpressType.SF_LAND) || whCommand.getExpressType().equals(WMSConstants.ExpressType.SF_AIR)
	                            || whCommand.getExpressType().equals(WMSConstants.ExpressType.SF_COLD_CHAIN)) {
	                if (batch.getPi().getDeliveryCode() != null && batch.getPi().getExpressOrderNo() != null && batch.getPi().getOriginCode() != null&& batch.getPi().getDestCode() != null) {
	                    whCommandAssociateExpressService.commandAssociateExpress(whCommand.getCode(), batch.getPi().getDeliveryCode());
	                }
	            }
	        }
	    }
    	// Runs after the loop, so the wave is marked finished only when every batch went through.
    	WhWmsConnectInfoVO connectVO = whWmsConnectInfoService.findById(connectId);
    	connectVO.setConnectStatus(WMSConstants.ConnectStatus.FINISHED);
    	whWmsConnectInfoService.update(connectVO);
    }


    /**
     * Takes a packing command back out of a finished wave. The wave link is canceled and saved.
     * The command becomes shortage when its own cancel flag is 1, or in-processing otherwise with
     * its pre-occupation rows deleted, and its failed-start counter rises by one. Then at most one
     * unit of the command's first SKU moves from the packing shelf to the difference shelf.
     */
    @Override
    public Boolean cancel(String commandCode, Long operatorId) {

        if (EmptyUtil.isEmpty(commandCode)) {
            throw new WarehouseException("WH0002");
        }
        
        WhCommand whCommand = whCommandService.findCommandByCode(commandCode, true);
        
        if (!whCommand.getCommandStatus().equals(WhCommand.STATUS_PACKING)) {
            throw new WarehouseException("WH0001", "出库指令必须是待包装状态");
        }
        
        // 此处获取关联的最新的一个波次
        WhWmsCommandConnectVO commandConnectVO = whWmsCommandConnectService.findNotCanceledByWhCommandCode(whCommand.getCode());
        if (commandConnectVO == null) {
            throw new WarehouseException("WH0001", "该出库指令没有关联波次");
        }
        
        WhWmsConnectInfoVO connectVO = whWmsConnectInfoService.findById(commandConnectVO.getConnectId());
        if (!connectVO.getConnectStatus().equals(WMSConstants.ConnectStatus.FINISHED)) {
            throw new WarehouseException("WH0001", "波次必须是已完成状态");
        }
        
        // The link update is saved before the shelf lookups, so a missing shelf throws only after
        // the link has been written.
        commandConnectVO.setCancelFlag(1);
        //波次和指令关联信息取消
        whWmsCommandConnectService.update(commandConnectVO);
        
        if(whCommand.getCancelFlag().intValue() == 1){
            whCommand.setCommandStatus(WhCommand.STATUS_SHORTAGES);
        }else{
             whCommand.setCommandStatus(WhCommand.STATUS_IN_PROCESSING);
             whWmsCommandPreOccupyIdxMapper.batchDelete(Collections.singletonList(whCommand.getCode()));
        }
        
        whCommand.setFailureStartConnect(whCommand.getFailureStartConnect() + 1);
        //修改出库指令状态
        whCommandService.updateCommand(whCommand);

        // Both shelf lookups must resolve to exactly one record; their error messages add the
        // house type and physical warehouse code.
        WhWmsHouseShelvesCond whWmsHouseShelvesCond = new WhWmsHouseShelvesCond();
        whWmsHouseShelvesCond.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
        whWmsHouseShelvesCond.setHouseType("HOUSE_TYPE_PACKING");
        List<WhWmsHouseShelvesVO> hsPacking = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
        if (CollectionUtils.isEmpty(hsPacking) || hsPacking.size() > 1) {
            throw new WarehouseException("WMS0001", "没有合适的目标库位,分拨包装区[" + whWmsHouseShelvesCond.getHouseType() + "],物理仓[" + connectVO.getPhysicalWarehouseCode() + "]");
        }
        
        
        // The condition object keeps its warehouse code; only the house type is switched to the
        // difference area.
        whWmsHouseShelvesCond.setHouseType("HOUSE_TYPE_DIFF");
        List<WhWmsHouseShelvesVO> diffShelves = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
        if (CollectionUtils.isEmpty(diffShelves) || diffShelves.size() > 1) {
            throw new WarehouseException("WMS0001", "没有合适的目标库位,差异区[" + whWmsHouseShelvesCond.getHouseType() + "],物理仓[" + connectVO.getPhysicalWarehouseCode() + "]");
        }
        
        WhWmsHouseShelvesVO sourceShelvesVO = hsPacking.get(0);
        WhWmsHouseShelvesVO tarShelves = diffShelves.get(0);
        
        // Stock is queried for the command's first SKU only, on the packing shelf's code with the
        // active house type.
        WhWmsSkuStockVO whWmsSkuStockVO = new WhWmsSkuStockVO();
        whWmsSkuStockVO.setHouseType("HOUSE_TYPE_ACTIVE");
        whWmsSkuStockVO.setSkuCode(whCommand.getWhCommandSkuList().get(0).getSkuCode());
        whWmsSkuStockVO.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
        whWmsSkuStockVO.setShelvesCode(sourceShelvesVO.getCode());
        
        List<WhWmsSkuStockVO> whWmsSkuStockVOList = whWmsSkuStockService.getWmsSkuStockByCond(whWmsSkuStockVO);
        if (whWmsSkuStockVOList != null  && whWmsSkuStockVOList.size()>0) {
        	for(WhWmsSkuStockVO vo : whWmsSkuStockVOList){
        		// The first row with a positive amount gives a one-unit move that is created and
        		// finished at once, and the loop stops there; with no positive row, no stock
        		// moves.
        		if(vo.getAmount() > 0){
        			WhWmsMoveStockVO moveStockVO = new WhWmsMoveStockVO();
        			moveStockVO.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
        			moveStockVO.setCreateUserId(operatorId);
        			moveStockVO.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_COMMON);
        			moveStockVO.setReferenceCode(whCommand.getReferenceCode());

        			//这里只移动一个商品就好，不用全部一起移动
                    WhWmsMoveSkuVO whWmsMoveSkuVO = new WhWmsMoveSkuVO();
                    whWmsMoveSkuVO.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
                    whWmsMoveSkuVO.setSkuCode(vo.getSkuCode());
                    whWmsMoveSkuVO.setCreateTime(Calendar.getInstance().getTime());
                    whWmsMoveSkuVO.setCreateUserId(operatorId.toString());
                    whWmsMoveSkuVO.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_COMMON);
                    whWmsMoveSkuVO.setAmount(1);
                    whWmsMoveSkuVO.setBarCode(vo.getBarCode());
                    whWmsMoveSkuVO.setOriginalHouseType("HOUSE_TYPE_ACTIVE");     // 按顺序准备原始库位组数据
                    whWmsMoveSkuVO.setOriginalShelvesCode(sourceShelvesVO.getCode());
                    whWmsMoveSkuVO.setTargetHouseType("HOUSE_TYPE_DIFF");       // 按顺序准备目标库位组数据
                    whWmsMoveSkuVO.setTargetShelvesCode(tarShelves.getCode());
                    whWmsMoveSkuVO.setSkuStatus(vo.getSkuStatus());
                    List<WhWmsMoveSkuVO> moveSkuList = new ArrayList<>();
                    moveSkuList.add(whWmsMoveSkuVO);
                    moveStockVO.setMoveSkuList(moveSkuList);
                    whWmsMoveStockService.newMoveStock(moveStockVO);
                    whWmsMoveStockService.doMoveStockAndReleaseOccupyAndFinish(moveStockVO.getCode(), operatorId);
        			
        			break;
        		}
        	}
        }        
        return true;
    }

    /**
     * Cancels a packing command whose checked items are known. The link is canceled, and the
     * command goes back to in-processing whatever its cancel flag. Its pre-occupation and
     * distribution rows are deleted. The checked items move from packing to active as a created
     * move, and the distributed but unchecked remainder moves from packing to the difference shelf
     * and is finished.
     */
    @Override
    public Boolean cancel(String commandCode, Long operatorId, List<WhWmsCommandCheckVO> vos) {

        if (EmptyUtil.isEmpty(commandCode)) {
            throw new WarehouseException("WH0002");
        }
        
        WhCommand whCommand = whCommandService.findCommandByCode(commandCode, false);
        
        if (!whCommand.getCommandStatus().equals(WhCommand.STATUS_PACKING)) {
            throw new WarehouseException("WH0001", "出库指令必须是待包装状态");
        }
        
        // 此处获取关联的最新的一个波次
        WhWmsCommandConnectVO commandConnectVO = whWmsCommandConnectService.findNotCanceledByWhCommandCode(whCommand.getCode());
        if (commandConnectVO == null) {
            throw new WarehouseException("WH0001", "该出库指令没有关联波次");
        }
        
        WhWmsConnectInfoVO connectVO = whWmsConnectInfoService.findById(commandConnectVO.getConnectId());
        if (!connectVO.getConnectStatus().equals(WMSConstants.ConnectStatus.FINISHED)) {
            throw new WarehouseException("WH0001", "波次必须是已完成状态");
        }
        
        commandConnectVO.setCancelFlag(1);
        //波次和指令关联信息取消
        whWmsCommandConnectService.update(commandConnectVO);

        // Distribution rows are read before deleteConnectDistribution removes them; the difference
        // computed below depends on this order.
        WhWmsConnectDistributionVO cond = new WhWmsConnectDistributionVO();
        cond.setConnectId(commandConnectVO.getConnectId());
        cond.setCommandCode(commandCode);
        List<WhWmsConnectDistributionVO> connectDistributionVOList = whWmsConnectDistributionService.findByCond(cond);
        
        // Unlike the two-argument cancel, the status here does not depend on the command's cancel
        // flag.
        whCommand.setCommandStatus(WhCommand.STATUS_IN_PROCESSING);
        whCommand.setFailureStartConnect(whCommand.getFailureStartConnect() + 1);
        //修改出库指令状态
        whCommandService.updateCommand(whCommand);
        whWmsCommandPreOccupyIdxMapper.batchDelete(Collections.singletonList(whCommand.getCode()));
        whWmsConnectDistributionService.deleteConnectDistribution(commandConnectVO.getConnectId(), commandConnectVO.getCommandCode());
        
        WhWmsHouseShelvesCond whWmsHouseShelvesCond = new WhWmsHouseShelvesCond();
        whWmsHouseShelvesCond.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
        whWmsHouseShelvesCond.setHouseType("HOUSE_TYPE_PACKING");
        List<WhWmsHouseShelvesVO> hsPacking = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
        if (CollectionUtils.isEmpty(hsPacking) || hsPacking.size() > 1) {
            throw new WarehouseException("WMS0001", "没有合适的目标库位,分拨包装区[" + whWmsHouseShelvesCond.getHouseType() + "],物理仓[" + connectVO.getPhysicalWarehouseCode() + "]");
        }
        WhWmsHouseShelvesVO sourceShelvesVO = hsPacking.get(0);
        
        
        // The active shelf is the target for the checked items; only the house type on the shared
        // condition changes.
        whWmsHouseShelvesCond.setHouseType("HOUSE_TYPE_ACTIVE");
        List<WhWmsHouseShelvesVO> targetActiveHouseShelves = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
        if (CollectionUtils.isEmpty(targetActiveHouseShelves) || targetActiveHouseShelves.size() > 1) {
            throw new WarehouseException("WMS0001", "没有合适的目标库位,活动区[" + whWmsHouseShelvesCond.getHouseType() + "],物理仓[" + connectVO.getPhysicalWarehouseCode() + "]");
        }
        
        WhWmsHouseShelvesVO targetShelvesVO = targetActiveHouseShelves.get(0);
        
        // With null or empty vos the builder returns null, so no active move is created.
        List<WhWmsMoveSkuVO> moveStockSkuList = buildMoveStockSkuByCommandCheck(sourceShelvesVO, targetShelvesVO, vos, connectVO);
        if(CollectionUtils.isNotEmpty(moveStockSkuList)) {
            WhWmsMoveStockVO moveStockVO = new WhWmsMoveStockVO();
            moveStockVO.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
            moveStockVO.setCreateUserId(operatorId);
            moveStockVO.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_COMMON);
            moveStockVO.setReferenceCode(whCommand.getReferenceCode());
            moveStockVO.setMoveSkuList(moveStockSkuList);
            whWmsMoveStockService.newMoveStock(moveStockVO);
        }
        
        // The difference shelf is looked up only after the active move has been created.
        whWmsHouseShelvesCond.setHouseType("HOUSE_TYPE_DIFF");
        List<WhWmsHouseShelvesVO> diffShelves = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
        if (CollectionUtils.isEmpty(diffShelves) || diffShelves.size() > 1) {
            throw new WarehouseException("WMS0001", "没有合适的目标库位,差异区");
        }
        
        WhWmsHouseShelvesVO diffShelve = diffShelves.get(0);
        
        // Example: 5 distributed on one barcode and 3 checked leaves 2 to move to the difference
        // shelf; with vos null the whole distributed amount is the difference.
        Map<String, Map<String, Integer>> diffSkuMap = computeDiffStock(connectDistributionVOList, vos);
        
        WhWmsMoveStockVO whWmsMoveStockVO = moveDiffStockThenFinish(connectVO, whCommand, operatorId, sourceShelvesVO, diffShelve, diffSkuMap);
        
        whWmsMoveStockService.createMoveStockThenFinish(whWmsMoveStockVO);
        
        return true;
    }

    
    /**
     * Builds the difference move without creating or finishing it; callers do that. Each SKU and
     * barcode pair in diffSkuMap becomes one line, with the wave's status and the given amount,
     * from the source shelf to the difference shelf, under the command's reference code. A null or
     * empty map, or one whose inner maps are all empty, gives null.
     */
    private WhWmsMoveStockVO moveDiffStockThenFinish(WhWmsConnectInfoVO connectVO, WhCommand whCommand, Long operatorId,WhWmsHouseShelvesVO sourceShelvesVO, WhWmsHouseShelvesVO diffShelve, Map<String, Map<String, Integer>> diffSkuMap){
        
        if(EmptyUtil.isEmpty(diffSkuMap)) {
            return null;
        }
        
        List<WhWmsMoveSkuVO> moveStockSkuList = new ArrayList<WhWmsMoveSkuVO>();
        // Lines follow the map's iteration order, which HashMap does not fix.
        for(Map.Entry<String, Map<String, Integer>> entry : diffSkuMap.entrySet()) {
            String skuCode = entry.getKey();
            for(Map.Entry<String, Integer> barcodeEntry : entry.getValue().entrySet()) {
                String barCode = barcodeEntry.getKey();
                WhWmsMoveSkuVO moveSkuVO = new WhWmsMoveSkuVO();
                moveSkuVO.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
                moveSkuVO.setSkuCode(skuCode);
                moveSkuVO.setSkuStatus(connectVO.getSkuStatus()); 
                moveSkuVO.setBarCode(barCode);
                moveSkuVO.setOriginalHouseType(sourceShelvesVO.getHouseType());
                moveSkuVO.setOriginalShelvesCode(sourceShelvesVO.getCode());
                moveSkuVO.setTargetHouseType(diffShelve.getHouseType());
                moveSkuVO.setTargetShelvesCode(diffShelve.getCode());
                moveSkuVO.setAmount(barcodeEntry.getValue());
                moveStockSkuList.add(moveSkuVO);                
            }
        }
        
        if(EmptyUtil.isNotEmpty(moveStockSkuList)) {
            WhWmsMoveStockVO moveStockVO = new WhWmsMoveStockVO();
            moveStockVO.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
            moveStockVO.setCreateUserId(operatorId);
            moveStockVO.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_COMMON);
            moveStockVO.setReferenceCode(whCommand.getReferenceCode());
            moveStockVO.setMoveSkuList(moveStockSkuList);
            return moveStockVO;
        }
        
        return null;
    }

    
    /**
     * Returns, per SKU and barcode, how much of the wave's picked quantity no check row used up. A
     * pick row without a barcode is keyed as its SKU plus "_0001". Each check row first takes from
     * its own barcode's pick and then from the SKU's other barcodes in sorted order. If that still
     * falls short, or the SKU has no pick rows, WMS0001 is thrown. Null or empty pick data gives
     * an empty map.
     */
    private Map<String, Map<String, Integer>> computePickSkuDiffStock(List<WhWmsConnectPickSkuVO> connectPickSkuVOs, List<WhWmsCommandCheckVO> commandCheckVOList) {
        Map<String, Map<String, Integer>> diffStockMap = new HashMap<>();
        
        if(EmptyUtil.isEmpty(connectPickSkuVOs)) {
            return diffStockMap;
        }
        
        Map<String, Integer> pickSkuMap = new HashMap<>();
        
        Map<String, Set<String>> skuBarCodeMap = new HashMap<>();
        
        // Pick rows for the same barcode add up; the blank-barcode default is also written back
        // onto the pick VO.
        for (WhWmsConnectPickSkuVO pickSkuVO : connectPickSkuVOs) {
            if (EmptyUtil.isEmpty(pickSkuVO.getBarCode())) {
                pickSkuVO.setBarCode(pickSkuVO.getSkuCode() + "_0001");
            }
            
            String key = pickSkuVO.getBarCode();
            // 记录商品对应的备品编号
            Set<String> barCodeSets = skuBarCodeMap.get(pickSkuVO.getSkuCode());
            if(NullUtil.isNull(barCodeSets)) {
                barCodeSets = new TreeSet<String>();
                skuBarCodeMap.put(pickSkuVO.getSkuCode(), barCodeSets);
            }
            barCodeSets.add(pickSkuVO.getBarCode());
            
            Integer pickSkuAmount = pickSkuMap.get(key);
            if (NullUtil.isNull(pickSkuAmount)) {
                pickSkuAmount = 0;
            }
            pickSkuMap.put(key, pickSkuAmount + pickSkuVO.getNeedAmount());
        }
        
        if (EmptyUtil.isNotEmpty(commandCheckVOList)) {
            // Check rows are handled in list order, so an earlier row can use up a barcode that a
            // later row would have taken first.
            for (WhWmsCommandCheckVO commandCheckVO : commandCheckVOList) {
                String skuCode = commandCheckVO.getSkuCode();
                // 获取商品相关的备品编号
                Set<String> barCodes = skuBarCodeMap.get(skuCode);
                if(EmptyUtil.isEmpty(barCodes)) {
                    throw new WarehouseException("WMS0001", String.format("[%s]无拣货数据", skuCode));
                }
                
                Integer pickSkuAmount = pickSkuMap.get(commandCheckVO.getBarCode());
                
                Integer checkAmount = commandCheckVO.getCheckAmount();
                
                if (NullUtil.isNull(pickSkuAmount)) {
                    pickSkuAmount = 0;
                }
                
                // Example: picks A_0001=3 and A_0002=2, with a check of 4 on A_0002. A_0002 drops
                // to 0, leaving 2, and then A_0001 drops to 1, giving {A: {A_0001: 1}}. A check
                // barcode with no pick counts as 0 and goes straight to the fallback.
                if (pickSkuAmount >= checkAmount) {
                    pickSkuMap.put(commandCheckVO.getBarCode(), pickSkuAmount-checkAmount);
                    checkAmount = 0;
                } else if(pickSkuAmount > 0){
                    pickSkuMap.put(commandCheckVO.getBarCode(), 0);
                    checkAmount = checkAmount-pickSkuAmount;
                }
                
                if(checkAmount > 0) {
                    // Every barcode in the set was put into pickSkuMap above, so these lookups
                    // always find an entry; a zero entry just passes the need on.
                    for(String barCode : barCodes) {
                        pickSkuAmount = pickSkuMap.get(barCode);
                        if(pickSkuAmount >= checkAmount) {
                            pickSkuMap.put(barCode, pickSkuAmount-checkAmount);
                            checkAmount = 0;
                            break;
                        }else {
                            checkAmount = checkAmount-pickSkuAmount;
                            pickSkuMap.put(barCode, 0);
                        }
                    }
                    if(checkAmount > 0) {
                        throw new WarehouseException("WMS0001", String.format("[%s]验货数量有误", skuCode));
                    }
                }
            }
        }
        
        // Zero or null remainders are left out, so SKUs checked in full do not appear in the
        // result.
        for(Map.Entry<String, Set<String>> skuBarCodeEntry : skuBarCodeMap.entrySet()) {
            String skuCode = skuBarCodeEntry.getKey();
            for(String barCode : skuBarCodeEntry.getValue()) {
                Integer diffAmount = pickSkuMap.get(barCode);
                if(NumberUtil.isNullOrZero(diffAmount)) {
                    continue;
                }
                Map<String, Integer> barCodeMap = diffStockMap.get(skuCode);
                if(NullUtil.isNull(barCodeMap)) {
                    barCodeMap = new HashMap<>();
                    diffStockMap.put(skuCode, barCodeMap);
                }
                barCodeMap.put(barCode, diffAmount);
            }
        }
        
        return diffStockMap;
    }
    
    /**
     * The same matching as the pick version, with one command's distributed amounts as the base
     * and a "no distribution data" error for an unknown SKU. Example: distribution B_0001=2 and a
     * check of 1 on B_0009, which was never distributed. B_0009 counts as 0, B_0001 gives 1, and
     * {B: {B_0001: 1}} remains.
     */
    private Map<String, Map<String, Integer>> computeDiffStock(List<WhWmsConnectDistributionVO> commandDistributionVOList, List<WhWmsCommandCheckVO> commandCheckVOList) {
        Map<String, Map<String, Integer>> diffStockMap = new HashMap<>();
        
        if(EmptyUtil.isEmpty(commandDistributionVOList)) {
            return diffStockMap;
        }
        
        Map<String, Integer> distributeSkuMap = new HashMap<>();
        
        Map<String, Set<String>> skuBarCodeMap = new HashMap<>();
        
        // Distribution rows for the same barcode add up, and a blank barcode becomes the SKU plus
        // "_0001", both in the map and on the row.
        for (WhWmsConnectDistributionVO distributionVO : commandDistributionVOList) {
            if (EmptyUtil.isEmpty(distributionVO.getBarCode())) {
                distributionVO.setBarCode(distributionVO.getSkuCode() + "_0001");
            }
            
            String key = distributionVO.getBarCode();
            // 记录商品对应的备品编号
            Set<String> barCodeSets = skuBarCodeMap.get(distributionVO.getSkuCode());
            if(NullUtil.isNull(barCodeSets)) {
                barCodeSets = new TreeSet<String>();
                skuBarCodeMap.put(distributionVO.getSkuCode(), barCodeSets);
            }
            barCodeSets.add(distributionVO.getBarCode());
            
            Integer distributeAmount = distributeSkuMap.get(key);
            if (NullUtil.isNull(distributeAmount)) {
                distributeAmount = 0;
            }
            distributeSkuMap.put(key, distributeAmount + distributionVO.getDistributAmount());
        }
        
        if (EmptyUtil.isNotEmpty(commandCheckVOList)) {
            for (WhWmsCommandCheckVO commandCheckVO : commandCheckVOList) {
                String skuCode = commandCheckVO.getSkuCode();
                // 获取商品相关的备品编号
                Set<String> barCodes = skuBarCodeMap.get(skuCode);
                if(EmptyUtil.isEmpty(barCodes)) {
                    throw new WarehouseException("WMS0001", String.format("[%s]无分拨数据", skuCode));
                }
                
                Integer distributeAmount = distributeSkuMap.get(commandCheckVO.getBarCode());
                
                Integer checkAmount = commandCheckVO.getCheckAmount();
                
                if (NullUtil.isNull(distributeAmount)) {
                    distributeAmount = 0;
                }
                
                // When this barcode covers the check in full, nothing falls through to the other
                // barcodes.
                if (distributeAmount >= checkAmount) {
                    distributeSkuMap.put(commandCheckVO.getBarCode(), distributeAmount-checkAmount);
                    checkAmount = 0;
                } else if(distributeAmount > 0){
                    distributeSkuMap.put(commandCheckVO.getBarCode(), 0);
                    checkAmount = checkAmount-distributeAmount;
                }
                
                // Remaining need is taken from the SKU's barcodes in sorted order, including the
                // one already drained, which then adds nothing.
                if(checkAmount > 0) {
                    for(String barCode : barCodes) {
                        distributeAmount = distributeSkuMap.get(barCode);
                        if(distributeAmount >= checkAmount) {
                            distributeSkuMap.put(barCode, distributeAmount-checkAmount);
                            checkAmount = 0;
                            break;
                        }else {
                            checkAmount = checkAmount-distributeAmount;
                            distributeSkuMap.put(barCode, 0);
                        }
                    }
                    if(checkAmount > 0) {
                        throw new WarehouseException("WMS0001", String.format("[%s]验货数量有误", skuCode));
                    }
                }
            }
        }
        
        for(Map.Entry<String, Set<String>> skuBarCodeEntry : skuBarCodeMap.entrySet()) {
            String skuCode = skuBarCodeEntry.getKey();
            for(String barCode : skuBarCodeEntry.getValue()) {
                Integer diffAmount = distributeSkuMap.get(barCode);
                if(NumberUtil.isNullOrZero(diffAmount)) {
                    continue;
                }
                Map<String, Integer> barCodeMap = diffStockMap.get(skuCode);
                if(NullUtil.isNull(barCodeMap)) {
                    barCodeMap = new HashMap<>();
                    diffStockMap.put(skuCode, barCodeMap);
                }
                barCodeMap.put(barCode, diffAmount);
            }
        }
        
        return diffStockMap;
    }

    private List<WhWmsStartPutawayVO> buildPutawayVOs(List<WhWmsCommandCheckVO> vos, WhWmsConnectInfoVO connectVO, WhWmsHouseShelvesVO sourceShelvesVO) {
        List<WhWmsStartPutawayVO> pvoList = new ArrayList<>();
        if (EmptyUtil.isNotEmpty(vos)) {
            for (WhWmsCommandCheckVO checkVO : vos) {
                WhWmsStartPutawayVO pt = new WhWmsStartPutawayVO();
                pt.setSourceShelvesVO(sourceShelvesVO);
                pt.setPhysicalWarehouseCode(connectVO.getPhysicalWarehouseCode());
                pt.setPutawayAmount(checkVO.getCheckAmount());
                pt.setSkuCode(checkVO.getSkuCode());
                pt.setBarCode(checkVO.getBarCode());
                pt.setSkuStatus(connectVO.getSkuStatus());
                pt.setReceiveAmount(checkVO.getCheckAmount());
                pt.setStorageType(checkVO.getStorageType());
                pvoList.add(pt);
            }
        }
        return pvoList;
    }

    /**
     * One line per checked VO from the original shelf to the target shelf, using the wave's status
     * and the original shelf's warehouse code.
     */
    private List<WhWmsMoveSkuVO> buildMoveStockSkuByCommandCheck(WhWmsHouseShelvesVO oriShelves, WhWmsHouseShelvesVO tarShelves, List<WhWmsCommandCheckVO> vos, WhWmsConnectInfoVO connectVO) {
        List<WhWmsMoveSkuVO> moveSkuList = new ArrayList<WhWmsMoveSkuVO>();
        if (EmptyUtil.isNotEmpty(vos)) {
            for (WhWmsCommandCheckVO commandCheckVO : vos) {
                WhWmsMoveSkuVO moveSkuVO = new WhWmsMoveSkuVO();
                moveSkuVO.setSkuCode(commandCheckVO.getSkuCode());
                moveSkuVO.setSkuStatus(connectVO.getSkuStatus());
                moveSkuVO.setBarCode(commandCheckVO.getBarCode());
                moveSkuVO.setPhysicalWarehouseCode(oriShelves.getPhysicalWarehouseCode());
                moveSkuVO.setOriginalShelvesCode(oriShelves.getCode());
                moveSkuVO.setOriginalHouseType(oriShelves.getHouseType());
                moveSkuVO.setTargetShelvesCode(tarShelves.getCode());
                moveSkuVO.setTargetHouseType(tarShelves.getHouseType());
                moveSkuVO.setAmount(commandCheckVO.getCheckAmount());
                moveSkuList.add(moveSkuVO);
            }
        }
        // Returns null rather than an empty list, so callers test with isNotEmpty before use.
        if(EmptyUtil.isNotEmpty(moveSkuList)) {
            return moveSkuList;
        }
        return null;
    }
    
    /**
     * Passes to the three-argument cancel with no checked items. Nothing goes to the active area,
     * and the full distributed amount becomes the difference. The result is whatever that cancel
     * returns.
     */
    @Override
    public Boolean reject(String commandCode, Long operatorId) {

        if (cancel(commandCode, operatorId, null)) {
            return true;
        }
        return false;
    }

    /**
     * Copies the VO into the table model, inserts it and copies the generated id back onto the
     * same VO, which the operation records rely on.
     */
    private WhWmsCommandCheckVO create(WhWmsCommandCheckVO vo) {
        WhWmsCommandCheck whWmsCommandCheck = (WhWmsCommandCheck) BeanUtil.buildFrom(vo, WhWmsCommandCheck.class);
        mapper.insert(whWmsCommandCheck);
        vo.setId(whWmsCommandCheck.getId());
        return vo;
    }

    @SuppressWarnings("unused")
    private void batchCreateCommandCheck(List<WhWmsCommandCheckVO> vos){
    	if(EmptyUtil.isEmpty(vos)){
    		throw new WarehouseException("WH0001", "验货数据异常");
    	}
    	int size = vos.size();
		boolean result = mapper.batchInsert(vos) == size;
        if (!result) {
            throw new WarehouseException("WH0001", "验货数据插入异常");
        }
    }
    
    /**
     * Selective update by primary key; returns true when at least one row was affected.
     */
    @Override
    public Boolean update(WhWmsCommandCheckVO vo) {
        return mapper.updateByPrimaryKeySelective((WhWmsCommandCheck) BeanUtil.buildFrom(vo, WhWmsCommandCheck.class)) != 0;
    }

    @Override
    public boolean deleteById(Long id) {
        return mapper.deleteByPrimaryKey(id) != 0;
    }

    /**
     * Returns null when no row has this id, otherwise a copy as VO.
     */
    @Override
    public WhWmsCommandCheckVO findById(Long id) {
        WhWmsCommandCheck whWmsConnectDistribution = mapper.selectByPrimaryKey(id);
        if (whWmsConnectDistribution != null) {
            return (WhWmsCommandCheckVO) BeanUtil.buildFrom(whWmsConnectDistribution, WhWmsCommandCheckVO.class);
        }
        return null;
    }

    /**
     * Each non-null field of cond adds an equality filter on command code, SKU status, SKU code,
     * barcode, material flag or cancel flag. Matches are copied into new VOs, and no match gives
     * an empty, immutable list.
     */
    @Override
    public List<WhWmsCommandCheckVO> findByCond(WhWmsCommandCheckVO cond) {
		WhWmsCommandCheckExample example = new WhWmsCommandCheckExample();
		WhWmsCommandCheckExample.Criteria criteria = example.createCriteria();
		if (cond.getCommandCode() != null)
			criteria.andCommandCodeEqualTo(cond.getCommandCode());
		if (cond.getSkuStatus() != null)
			criteria.andSkuStatusEqualTo(cond.getSkuStatus());
		if (cond.getSkuCode() != null)
			criteria.andSkuCodeEqualTo(cond.getSkuCode());
		if (cond.getBarCode() != null)
			criteria.andBarCodeEqualTo(cond.getBarCode());
	    if(cond.getIsMaterial() != null)
	    	criteria.andIsMaterialEqualTo(cond.getIsMaterial());
	    if(cond.getCancelFlag() != null)
	    	criteria.andCancelFlagEqualTo(cond.getCancelFlag());
		
        List<WhWmsCommandCheck> whWmsCommandChecks = mapper.selectByExample(example);
        if (CollectionUtils.isEmpty(whWmsCommandChecks)) {
            return Collections.emptyList();
        }
        List<WhWmsCommandCheckVO> vos = new ArrayList<>(whWmsCommandChecks.size());
        for (WhWmsCommandCheck whWmsCommandCheck : whWmsCommandChecks) {
        	WhWmsCommandCheckVO whWmsCommandCheckVO = (WhWmsCommandCheckVO) BeanUtil.buildFrom(whWmsCommandCheck, WhWmsCommandCheckVO.class);
            vos.add(whWmsCommandCheckVO);
        }
        return vos;
    }
    
    /**
     * True when no record ties this card number to the bound status, meaning the card may be
     * bound.
     */
    @Override
	public boolean checkGiftCardCanBindByCardNo(String cardNo) {
		WhWmsCheckGiftCardExample example = new WhWmsCheckGiftCardExample();
		example.createCriteria().andCardNoEqualTo(cardNo).andStatusEqualTo(WhWmsCheckGiftCardVO.STATUS_BOUND);
		List<WhWmsCheckGiftCard>  boundGiftCardList = whWmsCheckGiftCardMapper.selectByExample(example);
		return EmptyUtil.isEmpty(boundGiftCardList);
	}

	/**
	 * Sets every bound record of the package to unbound in one update, and returns true even when
	 * nothing matched.
	 */
	@Override
	@Transactional
	public boolean unBoundCheckGiftCard(String packageCode) {
		WhWmsCheckGiftCard update = new WhWmsCheckGiftCard();
		update.setStatus(WhWmsCheckGiftCardVO.STATUS_UNBOUND);
		WhWmsCheckGiftCardExample example = new WhWmsCheckGiftCardExample();
		example.createCriteria().andPackageCodeEqualTo(packageCode).andStatusEqualTo(WhWmsCheckGiftCardVO.STATUS_BOUND);
		whWmsCheckGiftCardMapper.updateByExampleSelective(update, example);
		return true;
	}
	
	/**
	 * Skips the insert for a null or empty list and returns true in every case.
	 */
	private boolean batchInserCheckGiftCard(List<WhWmsCheckGiftCardVO> checkGiftCardList) {
		if(EmptyUtil.isNotEmpty(checkGiftCardList)){
			whWmsCheckGiftCardMapper.batchInsert(checkGiftCardList);
		}
		return true;
	}

    /**
     * The three SF types share one switch and FedEx has its own. The mode is on only when the
     * config exists and its value is exactly "1"; any other express type is off.
     */
    private Boolean isEbillMode(Integer expressType) {
        if(expressType.equals(WMSConstants.ExpressType.SF_LAND) || expressType.equals(WMSConstants.ExpressType.SF_AIR) || expressType.equals(WMSConstants.ExpressType.SF_COLD_CHAIN)) {
            CommGlobalConfig config = PegasusUtilFacade.getInstance().findConfigByKey("system.express.sf.isEBill");
            return (config != null && config.getConfigValue().equals("1") ? true : false);
        }else if(expressType.equals(WMSConstants.ExpressType.FEDEX)) {
            CommGlobalConfig config = PegasusUtilFacade.getInstance().findConfigByKey("system.express.fed.isEBill");
            return (config != null && config.getConfigValue().equals("1") ? true : false);
        }
        return false;
    }
}
