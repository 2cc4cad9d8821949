package com.ixdeto.pegasus.service.warehouse.service.impl;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandOutFinishMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutFinish;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutFinishExample;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.service.SWhCommandService;
import com.ixdeto.stock.vo.SReleaseResultVO;
import com.ixdeto.stock.vo.SStockRecordVO;
import com.ixdeto.stock.vo.SWhCommandSkuVO;
import com.ixdeto.stock.vo.SWhCommandVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Finishes warehouse commands. Each path updates physical warehouse stock first, then hands stock
 * records and occupation releases to the stock services. Every failure throws a
 * WarehouseException, which aborts the whole finish.
 */
@Service("whCommandService")
public class WhCommandServiceImpl implements WhCommandService {
	
	@Autowired
	private WhInvService whInvService;
	@Autowired
	private WhInfoService whInfoService;
	@Autowired
	private WhCommandOutFinishMapper whCommandOutFinishMapper;
	
	@Autowired
	private SStockService sStockService;
	@Autowired
	private SWhCommandService sWhCommandService;
	
	@Deprecated
	@Transactional
	public boolean finishCommand_old(WhCommand rcd) throws Exception{
		if(rcd != null && WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus())){
			rcd.setCommandStatus(WhCommand.STATUS_FINISHED);
			rcd.setProcessTime(rcd.getProcessTime() == null ? new Date() : rcd.getProcessTime());
			sWhCommandService.updateWhCommandByKey(BeanUtil.buildFrom(rcd, SWhCommandVO.class));
			
			if(EmptyUtil.isEmpty(rcd.getWhCommandSkuList())){
				rcd.setWhCommandSkuList(findCommandSkuByCommandCode(rcd.getCode()));
			}
			List<SStockReleaseDTO> releaseDTOS = new ArrayList<SStockReleaseDTO>();
			// Each sku line is written back with its defaulted quantities before its stock records
			// are made.
			for(WhCommandSku whCommandSku : rcd.getWhCommandSkuList()){
				if(whCommandSku.getQuantity() == null) {
					whCommandSku.setQuantity(whCommandSku.getPlanedQuantity());
				}
				if(whCommandSku.getDamagedQuantity() == null) {
					whCommandSku.setDamagedQuantity(0);
				}
				sWhCommandService.updateWhCommandSkuByKey(BeanUtil.buildFrom(whCommandSku, SWhCommandSkuVO.class));
				
				List<SStockRecordVO> rollbackRecordList = new ArrayList<SStockRecordVO>();
				if(rcd.isIn()){
					SStockRecordVO stockRecordVO;
					List<SStockRecordVO> stockRcdList = new ArrayList<SStockRecordVO>();
					if(whCommandSku.getQuantity() > 0) {						
						stockRecordVO = new SStockRecordVO();
						stockRecordVO.setCommandCode(rcd.getCode());
						stockRecordVO.setWarehouseCode(rcd.getWarehouseCode());
						stockRecordVO.setInOutType(rcd.getInOutType());
						stockRecordVO.setSkuCode(whCommandSku.getSkuCode());
						stockRecordVO.setQuantity(whCommandSku.getQuantity());
						stockRecordVO.setSubmitTime(DateUtil.getNow());
						// The operator id is parsed through its string form. An id that is not an
						// integer throws NumberFormatException; an empty id falls back to user 1.
						stockRecordVO.setSubmitUserId(EmptyUtil.isNotEmpty(rcd.getOperatorId()) ? Integer.parseInt(rcd.getOperatorId()+""):1);
						stockRcdList.add(stockRecordVO);
					}
					
					if(whCommandSku.getDamagedQuantity() > 0) {
						if(EmptyUtil.isEmpty(rcd.getPhysicalWarehouseCode())){
							throw new WarehouseException("WH0001", "存在残次品入库物理仓必填");
						}
						//物理仓必定有一个残次品仓
						WhWarehouse damagedWh = whInfoService.findDefaultInDefectiveWarehouseByPhyWhCode(rcd.getPhysicalWarehouseCode());
						if(NullUtil.isNull(damagedWh)) {
							throw new WarehouseException("WH0001", String.format("[%s]默认残次品入库仓未设置", rcd.getPhysicalWarehouseCode()));
						}
						stockRecordVO = new SStockRecordVO();
						stockRecordVO.setCommandCode(rcd.getCode());
						stockRecordVO.setWarehouseCode(damagedWh.getCode());
						stockRecordVO.setInOutType(rcd.getInOutType());
						stockRecordVO.setSkuCode(whCommandSku.getSkuCode());
						stockRecordVO.setQuantity(whCommandSku.getDamagedQuantity());
						stockRecordVO.setSubmitTime(DateUtil.getNow());
						stockRecordVO.setSubmitUserId(EmptyUtil.isNotEmpty(rcd.getOperatorId()) ? Integer.parseInt(rcd.getOperatorId()+""):1);
						stockRcdList.add(stockRecordVO);
					}
					//同步物理仓库存
					boolean phyWhStockUpdateResult = updatePhysicalStockByCond(stockRcdList, rcd);
					if(!phyWhStockUpdateResult){
						throw new WarehouseException("WH0001", "更新物理仓库存失败!");
					}
					//同步逻辑仓库存
					if(EmptyUtil.isNotEmpty(stockRcdList)){
						ServiceResp<List<SStockRecordVO>> serviceResp = sStockService.batchRecord(stockRcdList);
						if(!serviceResp.isSuccess()) {
							throw new WarehouseException(serviceResp.getRespCode(),serviceResp.getRespMsg());
						}else{
							rollbackRecordList.addAll(serviceResp.getBean());
						}
					}
				}else if(rcd.isOut()){
					SStockRecordVO stockRecordVO = new SStockRecordVO();
					stockRecordVO.setCommandCode(rcd.getCode());
					stockRecordVO.setWarehouseCode(rcd.getWarehouseCode());
					stockRecordVO.setInOutType(rcd.getInOutType());
					stockRecordVO.setSkuCode(whCommandSku.getSkuCode());
					//出库数量取负
					stockRecordVO.setQuantity(0-whCommandSku.getQuantity());
					stockRecordVO.setSubmitTime(DateUtil.getNow());
					stockRecordVO.setSubmitUserId(EmptyUtil.isNotEmpty(rcd.getOperatorId()) ? Integer.parseInt(rcd.getOperatorId()+""):1);
					//同步物理仓库存
					boolean result = false;
					// A zero out quantity skips the physical update, but the stock record and the
					// occupation release are still issued.
					if(stockRecordVO.getQuantity() == 0) {
						result = true;
					} else {
						//单个sku更新物理仓库存
						result = updatePhysicalStockByCond(Collections.singletonList(stockRecordVO), rcd);
					}
					if(!result){
						throw new WarehouseException("WH0001", "更新物理仓库存失败!");
					}
					ServiceResp<SStockRecordVO> serviceResp = sStockService.record(stockRecordVO);
					if(!serviceResp.isSuccess()) {
						throw new WarehouseException(serviceResp.getRespCode(),serviceResp.getRespMsg());
					}
					rollbackRecordList.add(serviceResp.getBean());
					//释放在库库存的占用
					SStockReleaseDTO stockReleaseDTO = new SStockReleaseDTO();
					stockReleaseDTO.setReferenceCode(whCommandSku.getCode());
					stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(rcd.getInOutType()));
					stockReleaseDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
					releaseDTOS.add(stockReleaseDTO);
				}
				// The rollback list is replaced on every sku pass, not appended to.
				rcd.setRollbackRecordList(rollbackRecordList);
			}
			// Releases for all out lines are sent in one batch after every line has been recorded.
			if(EmptyUtil.isNotEmpty(releaseDTOS)) {
				ServiceResp<List<SReleaseResultVO>> releaseServiceResp = sStockService.release(releaseDTOS);
				if(releaseServiceResp.isFailure()) {
					throw new WarehouseException(releaseServiceResp.getRespCode(),releaseServiceResp.getRespMsg());
				}
			}
			
			this.processAfterFinishCommand(rcd);
			
			return true;
		} else {
			throw new WarehouseException("CO0002", "finishCommand failed,current status is not STATUS_IN_PROCESSING.");
		}
	}
	
	@Override
	@Transactional
	public boolean finishCommand(WhCommand rcd) {
		// Only a command still in processing can finish. Otherwise CO0002 reports the current
		// status, or null when no command was given.
		if(!NullUtil.isNull(rcd) && WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus())) {
			// Preparation must run before any record is built. It sets the process time, loads the
			// sku lines by command code when none are attached, and defaults a null quantity to
			// the planned quantity and a null damaged quantity to 0.
			prepareWhCommandBeforeFinish(rcd);
			rcd.setCommandStatus(WhCommand.STATUS_FINISHED);
			if(rcd.isIn()) {
				finishCommandInWithOccupy(rcd);
			}else if(rcd.isOut()){
				finishCommandOutWithOccupy(rcd);
			}else{
				throw new WarehouseException("CO0002", "指令出入库类型异常");
			}
			processAfterFinishCommand(rcd);
			return true;
		}else{
			throw new WarehouseException("CO0002", String.format("指令当前状态[%s]",
					NullUtil.isNull(rcd) ? null : rcd.getCommandStatusStr()));
		}
	}
	
	/**
	 * 指令完结前准备
	 * @param rcd
	 */
	private void prepareWhCommandBeforeFinish(WhCommand rcd) {
		if(NullUtil.isNull(rcd.getProcessTime())) {
			rcd.setProcessTime(DateUtil.getNow());
		}
		if(EmptyUtil.isEmpty(rcd.getWhCommandSkuList())){
			rcd.setWhCommandSkuList(findCommandSkuByCommandCode(rcd.getCode()));
		}
		for(WhCommandSku cmdSku : rcd.getWhCommandSkuList()){
			if(NullUtil.isNull(cmdSku.getQuantity())) {
				cmdSku.setQuantity(cmdSku.getPlanedQuantity());
			}
			if(NullUtil.isNull(cmdSku.getDamagedQuantity())) {
				cmdSku.setDamagedQuantity(0);
			}
		}
	}
	
	/**
	 * 指令入库带占用完结
	 * @param rcd
	 * @return
	 */
	private boolean finishCommandInWithOccupy(WhCommand rcd) {
		List<WhInvRcd> invRcdList = buildWhCommandInInvRcd(rcd);
		List<SStockRecordVO> stockRcdList = convertInvRcdToDto(invRcdList);
		
		boolean phyWhStockUpdateResult = updatePhysicalStockByCond(stockRcdList, rcd);
		if(!phyWhStockUpdateResult){
			throw new WarehouseException("WH0001", "更新物理仓库存失败!");
		}
		SWhCommandVO sWhCommand = convertCommandToDto(rcd);
		sWhCommand.setStockRecordList(convertInvRcdToDto(invRcdList));
		sWhCommandService.finishWhCommand(sWhCommand);
		return true;
	}
	
	/**
	 * 指令出库带占用完结
	 * @param rcd
	 * @return
	 */
	private boolean finishCommandOutWithOccupy(WhCommand rcd) {
		List<WhInvRcd> invRcdList = buildWhCommandOutInvRcd(rcd);
		boolean result = false;
		for(WhInvRcd invRcd : invRcdList) {
			// A zero-quantity line counts as success without a physical stock call. The result is
			// reassigned on every line, so the first failing line throws and later lines are not
			// updated.
			if(invRcd.getQuantity() == 0) {
				result = true;
			} else {
				List<SStockRecordVO> singleList = convertInvRcdToDto(Collections.singletonList(invRcd));
				// 单个sku更新物理仓库存
				result = updatePhysicalStockByCond(singleList, rcd);
			}
			if(!result){
				throw new WarehouseException("WH0001", "更新物理仓库存失败!");
			}
		}
		
		SWhCommandVO sWhCommand = convertCommandToDto(rcd);
		sWhCommand.setStockRecordList(convertInvRcdToDto(invRcdList));
		
		List<SStockReleaseDTO> stockReleaseList = new ArrayList<SStockReleaseDTO>();
		// One release is built per command sku, including lines whose quantity was zero. The
		// release is keyed by the sku line code, and its occupy type is mapped from the command's
		// in/out type code.
		for(WhCommandSku whCommandSku : rcd.getWhCommandSkuList()){
			SStockReleaseDTO stockReleaseDTO = new SStockReleaseDTO();
			stockReleaseDTO.setReferenceCode(whCommandSku.getCode());
			stockReleaseDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(rcd.getInOutType()));
			stockReleaseDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
			stockReleaseList.add(stockReleaseDTO);
		}
		sWhCommand.setStockReleaseList(stockReleaseList);
		
		sWhCommandService.finishWhCommand(sWhCommand);
		return true;
	}
	
	@Override
	@Transactional
	public boolean finishCommandWithoutOccupy(WhCommand rcd) {
		if(NullUtil.isNull(rcd)) {
			throw new WarehouseException("CO0002", "指令不存在");
		}
		if(!WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus())){
			throw new WarehouseException("CO0002", String.format("指令状态异常[%s]", rcd.getCommandStatusStr()));
		}
		if(rcd.isIn()) {
			finishCommandInWithoutOccupy(rcd);
		}else if(rcd.isOut()) {
			// An out command finished without occupation still needs the package's occupation. If
			// there is none to release, the finish is refused with WH0001.
			List<WhReleaseOccupationVO> releaseList = findPackageOccupyRelease(rcd);
			if(EmptyUtil.isEmpty(releaseList)) {
				throw new WarehouseException("WH0001", "包裹未占用或占用已释放");
			}
			finishCommandOutWithoutOccupy(rcd, releaseList);
		}else{
			throw new WarehouseException("CO0002", "指令出入库类型异常");
		}
		
		processAfterFinishCommand(rcd);
		
		return true;
	}
	
	@Override
	@Transactional
	public boolean processCommandOutFinish(WhCommand command, List<WhInvRcd> invRcdList
			, List<WhReleaseOccupationVO> releaseList) {
		// Preparation runs before the out check. Defaults and the loaded sku list are applied to
		// the command even when it is then rejected.
		prepareWhCommandBeforeFinish(command);
		
		if(!command.isOut()) {
			throw new WarehouseException("WH0001", "指令出库类型异常");
		}
		
		// This is the duplicate guard. It succeeds only when exactly one unprocessed row for this
		// code flips to processed. A second call, or a code with no row, throws WH0401 before any
		// stock is touched. The flag change is part of this transaction and is undone if a later
		// step throws an unchecked exception.
		boolean success = updateCommandOutFinishWhDone(command.getCode());
		if(!success) {
			throw new WarehouseException("WH0401", String.format("%s指令已处理", command.getCode()));
		}
		
		SWhCommandVO sWhCommand = convertCommandToDto(command);
		sWhCommand.setStockRecordList(convertInvRcdToDto(invRcdList));
		// The release list is optional here. When it is null or empty, no releases are sent and
		// only the stock records go out.
		if(EmptyUtil.isNotEmpty(releaseList)) {
			List<SStockReleaseDTO> stockReleaseList = whInvService.convertWhRelease2DTO(releaseList);
			sWhCommand.setStockReleaseList(stockReleaseList);
		}
		
		sWhCommandService.processCommandFinish(sWhCommand);
		return true;
	}
	
	// 将未处理(0)的出库完结记录标记为已处理(1)，只在恰好更新一条时成功
	private boolean updateCommandOutFinishWhDone(String commandCode) {
		WhCommandOutFinish updateInfo = new WhCommandOutFinish();
		updateInfo.setWhStatus(1);
		updateInfo.setFinishDate(DateUtil.getNow());
		WhCommandOutFinishExample example = new WhCommandOutFinishExample();
		example.createCriteria().andCommandCodeEqualTo(commandCode)
				.andWhStatusEqualTo(0);
		return whCommandOutFinishMapper.updateByExampleSelective(updateInfo, example)==1;
	}
	
	@Override
	@Transactional
	public boolean finishCommandWithoutOccupy(WhCommand rcd, List<WhReleaseOccupationVO> releaseList) {
		if(NullUtil.isNull(rcd)) {
			throw new WarehouseException("CO0002", "指令不存在");
		}
		if(!WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus())){
			throw new WarehouseException("CO0002", String.format("指令状态异常[%s]", rcd.getCommandStatusStr()));
		}
		
		// Unlike the single-argument overload, this one marks the command finished and prepares
		// it. The release list is taken as given and not looked up.
		rcd.setCommandStatus(WhCommand.STATUS_FINISHED);
		
		this.prepareWhCommandBeforeFinish(rcd);
		
		if(rcd.isIn()) {
			finishCommandInWithoutOccupy(rcd);
		}else if(rcd.isOut()) {
			finishCommandOutWithoutOccupy(rcd, releaseList);
		}else{
			throw new WarehouseException("CO0002", "指令出入库类型异常");
		}
		
		this.processAfterFinishCommand(rcd);
		
		return true;
	}
	
	/**
	 * 指令入库无占用完结
	 * @param rcd
	 * @return
	 */
	private boolean finishCommandInWithoutOccupy(WhCommand rcd) {
		List<WhInvRcd> invRcdList = buildWhCommandInInvRcd(rcd);
		
		// The inbound path without occupation updates physical stock through the per-sku inbound
		// update, not the conditional update used with occupation.
		boolean phyWhStockUpdateResult = updatePhyWhSkuStockIn(invRcdList, rcd);
		if(!phyWhStockUpdateResult){
			throw new WarehouseException("WH0001", "更新物理仓库存失败!");
		}
		SWhCommandVO sWhCommand = convertCommandToDto(rcd);
		sWhCommand.setStockRecordList(convertInvRcdToDto(invRcdList));
		sWhCommandService.finishWhCommand(sWhCommand);
		return true;
	}
	
	/**
	 * InvRcd转换DTO
	 * @param whInvRcdList
	 * @return
	 */
	private List<SStockRecordVO> convertInvRcdToDto(List<WhInvRcd> whInvRcdList) {
		return whInvService.convertWhInv2DTO(whInvRcdList);
	}
	
	/**
	 * 构造指令入库流水
	 * @param rcd
	 * @return
	 */
	private List<WhInvRcd> buildWhCommandInInvRcd(WhCommand rcd) {
		List<WhInvRcd> invRcdList = new ArrayList<>();
		for(WhCommandSku whCommandSku : rcd.getWhCommandSkuList()){
			// These defaults repeat the preparation step so the builder still works on paths that
			// did not prepare the command.
			if(whCommandSku.getQuantity() == null) {
				whCommandSku.setQuantity(whCommandSku.getPlanedQuantity());
			}
			if(whCommandSku.getDamagedQuantity() == null) {
				whCommandSku.setDamagedQuantity(0);
			}
			
			// Only a positive good quantity produces a record. For example, quantity 0 with
			// damaged 3 yields a single record of 3 in the defective warehouse.
			if(whCommandSku.getQuantity() > 0) {						
				WhInvRcd whInvRcd = new WhInvRcd();
				whInvRcd.setCommandCode(rcd.getCode());
				whInvRcd.setWarehouseCode(rcd.getWarehouseCode());
				whInvRcd.setInOutType(rcd.getInOutType());
				whInvRcd.setSkuCode(whCommandSku.getSkuCode());
				whInvRcd.setQuantity(whCommandSku.getQuantity());
				whInvRcd.setSubmitTime(DateUtil.getNow());
				// The submitter falls back to user 1 when the command has no operator id.
				whInvRcd.setSubmitUserId(1L);
				if(EmptyUtil.isNotEmpty(rcd.getOperatorId())) {
					whInvRcd.setSubmitUserId(rcd.getOperatorId());
				}
				invRcdList.add(whInvRcd);
			}
			
			// Damaged goods are never booked to the command's warehouse. They go to the default
			// defective warehouse of the physical warehouse, so the physical warehouse code is
			// required.
			if(whCommandSku.getDamagedQuantity() > 0) {
				if(EmptyUtil.isEmpty(rcd.getPhysicalWarehouseCode())){
					throw new WarehouseException("WH0001", "存在残次品入库物理仓必填");
				}
				//物理仓必定有一个残次品仓
				WhWarehouse damagedWh = whInfoService.findDefaultInDefectiveWarehouseByPhyWhCode(rcd.getPhysicalWarehouseCode());
				if(NullUtil.isNull(damagedWh)) {
					throw new WarehouseException("WH0001", String.format("[%s]默认残次品入库仓未设置", rcd.getPhysicalWarehouseCode()));
				}
				WhInvRcd whInvRcd = new WhInvRcd();
				whInvRcd.setCommandCode(rcd.getCode());
				whInvRcd.setWarehouseCode(damagedWh.getCode());
				whInvRcd.setInOutType(rcd.getInOutType());
				whInvRcd.setSkuCode(whCommandSku.getSkuCode());
				whInvRcd.setQuantity(whCommandSku.getDamagedQuantity());
				whInvRcd.setSubmitTime(DateUtil.getNow());
				whInvRcd.setSubmitUserId(1L);
				if(EmptyUtil.isNotEmpty(rcd.getOperatorId())) {
					whInvRcd.setSubmitUserId(rcd.getOperatorId());
				}
				invRcdList.add(whInvRcd);
			}
		}
		
		return invRcdList;
	}
}
