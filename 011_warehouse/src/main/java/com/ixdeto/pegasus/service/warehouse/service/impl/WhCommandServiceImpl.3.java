package com.ixdeto.pegasus.service.warehouse.service.impl;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandSkuMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandExample;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSkuExample;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandPreOccupyService;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandInfoVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.vo.SReleaseResultVO;
import com.ixdeto.stock.vo.SWhCommandSkuVO;
import com.ixdeto.stock.vo.SWhCommandVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("whCommandService")
public class WhCommandServiceImpl implements WhCommandService {

	@Autowired
	private WhCommandMapper whCommandMapper;
	
	@Autowired
	private WhCommandSkuMapper whCommandSkuMapper;
	
	@Autowired
	private WhInvService whInvService;

	@Autowired
	private SStockService sStockService;

	@Autowired
	private WhWmsCommandPreOccupyService whWmsCommandPreOccupyService;
	
	@Override
	@Transactional
	public boolean cancelCommandByTypeAndReferenceCodeAfterRelease(Integer type, String referenceCode, List<WhReleaseOccupationVO> whReleaseOccupationVOList) {
		// Occupations are released before the lookup. If no command is found, the method returns
		// false without throwing, so the release is still committed.
		whInvService.releaseOccupation(whReleaseOccupationVOList);
		WhCommand rcd = findCommandByTypeAndReferenceCode(type,referenceCode,false);
		return rcd!=null? cancelCommand(rcd) : false;
	}

	@Override
	public void resetCommandReferenceCodeByTypeAndReferenceCode(Integer type, String referenceCode) {
		WhCommand rcd = findCommandByTypeAndReferenceCode(type,referenceCode,false);
		rcd.setReferenceCode(rcd.getReferenceCode()+"_"+DateUtil.format(new Date(), "yyyyMMddHHmmss"));
		whCommandMapper.updateByPrimaryKeySelective(rcd);
	}

	@Override
	@Transactional
	public void resetCommandReferenceCodeByTypeAndReferenceCodeBeforeOccupy(Integer type,String referenceCode,List<WhInvOccupy> whInvOccupyList){
		// Occupation and the reference-code reset share one transaction; a failure in the reset
		// rolls back the occupation.
		whInvService.occupy(whInvOccupyList);
		resetCommandReferenceCodeByTypeAndReferenceCode(type, referenceCode);
	}
	
	@Override
	public boolean finishCommandById(Long id) throws Exception{
		WhCommand rcd = whCommandMapper.selectByPrimaryKey(id);
		return finishCommand(rcd);
	}
	
	@Override
	@Transactional
	public boolean finishCommandByCode(String code) throws Exception{
		WhCommand rcd = findCommandByCode(code,false);
		return finishCommand(rcd);
	}

	/** 
	 * 按指令编码完成指令（不处理占用）
	 * */
	@Override
	@Transactional
	@Deprecated
	public boolean finishCommandWithoutOccupy(String code){
		WhCommand rcd = findCommandByCode(code,false);
		return finishCommandWithoutOccupy(rcd);
	}
	
	private List<WhReleaseOccupationVO> findPackageOccupyRelease(WhCommand cmd) {
		return whCommandMapper.findPackageOccupyReleaseByPackageCode(cmd.getReferenceCode());
	}

	public boolean finishCommandByCode(WhCommand whCommand) throws Exception {
		WhCommand rcd = findCommandByCode(whCommand.getCode(), false);
		// The caller's operator id replaces the stored one only when it is non-empty.
		if (EmptyUtil.isNotEmpty(whCommand.getOperatorId())) {
			rcd.setOperatorId(whCommand.getOperatorId());
		}
		return finishCommand(rcd);
	}

	@Override
	public boolean finishCommandByTypeAndReferenceCode(Integer type, String referenceCode) throws Exception{
		WhCommand rcd = findCommandByTypeAndReferenceCode(type, referenceCode,false);
		return finishCommand(rcd);
	}
	
	private List<WhCommandSku> findCommandSkuByCommandIds(List<Long> whCommandIdList) {
		WhCommandSkuExample example = new WhCommandSkuExample();
		example.createCriteria().andCommandIdIn(whCommandIdList);
		return whCommandSkuMapper.selectByExample(example);
	}

	
	@Transactional
	@Override
	public boolean cancelCommand(WhCommand rcd){
		if(rcd==null || !(WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus()) || WhCommand.STATUS_SHORTAGES.equals(rcd.getCommandStatus()))){
			throw new WarehouseException("CO0002","cancelCommand failed,current status is not STATUS_IN_PROCESSING or STATUS_SHORTAGES.");
		}
		
		// Appends a 14-digit yyyyMMddHHmmss suffix after "_", so the stored reference code no
		// longer equals the original value.
		rcd.setReferenceCode(rcd.getReferenceCode()+"_"+DateUtil.format(new Date(), "yyyyMMddHHmmss"));
		rcd.setProcessTime(new Date());
		WhCommandExample example = new WhCommandExample();
		// The filter captures the status read before the change, so it must be built before the
		// status is set to cancelled; it matches only if no one else changed the row in between.
		example.createCriteria().andIdEqualTo(rcd.getId()).andCommandStatusEqualTo(rcd.getCommandStatus());
		rcd.setCommandStatus(WhCommand.STATUS_CANCELED);
		// Zero updated rows means a concurrent change; the exception rolls back the whole
		// transaction, including any occupation released by the caller.
		boolean success = whCommandMapper.updateByExampleSelective(rcd, example)==1;
		if(!success){
			throw new WarehouseException("CO0002","指令取消失败，请稍后重试");
		}
		
		// Runs after the status update succeeded, so occupation is released only for a command
		// this call actually cancelled.
		this.releaseWhCommandOccupy(rcd);
		return true;
	}
	
	@Transactional
	@Override
	public boolean cancelCommandWithoutOccupy(WhCommand rcd){
		if(rcd==null || !(WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus()) || WhCommand.STATUS_SHORTAGES.equals(rcd.getCommandStatus()))){
			throw new WarehouseException("CO0002","cancelCommand failed,current status is not STATUS_IN_PROCESSING or STATUS_SHORTAGES.");
		}
		
		rcd.setReferenceCode(rcd.getReferenceCode()+"_"+DateUtil.format(new Date(), "yyyyMMddHHmmss"));
		rcd.setProcessTime(new Date());
		WhCommandExample example = new WhCommandExample();
		example.createCriteria().andIdEqualTo(rcd.getId()).andCommandStatusEqualTo(rcd.getCommandStatus());
		if (EmptyUtil.isNotEmpty(rcd.getReferenceCode())&&!rcd.getReferenceCode().contains("_")) {
			rcd.setReferenceCode(rcd.getReferenceCode()+"_"+DateUtil.getNowFormat("yyyyMMddHHmmss"));
		}
		rcd.setCommandStatus(WhCommand.STATUS_CANCELED);
		boolean success = whCommandMapper.updateByExampleSelective(rcd, example)==1;
		if(!success){
			throw new WarehouseException("CO0002","指令取消失败，请稍后重试");
		}
		
		//取消指令 释放预占
		whWmsCommandPreOccupyService.releasePreOccupy(Collections.singletonList(rcd.getCode()));
		
		return true;
	}
	
	@Transactional
	@Override
	public boolean cancelCommandforShortage(String commandCode){
		WhCommand rcd = findCommandByCode(commandCode, false);
		return cancelCommandforShortage(rcd);
	}
	
	@Transactional
	@Override
	public boolean cancelCommandforShortage(List<String> whCommandCodes, Integer oldStatus) {
		
		// An empty or null list is a no-op that still reports success.
		if (EmptyUtil.isEmpty(whCommandCodes)) {
			return true;
		}
		List<WhCommand> cmdList = findCommandByCodes(whCommandCodes, false);
		for (WhCommand rcd : cmdList) {
			//只有指令仍为原状态时才允许取消
	        WhCommandExample example = new WhCommandExample();
			// Cancels only while the row still holds oldStatus; any other stored status makes the
			// update miss and aborts the whole batch.
			example.createCriteria().andIdEqualTo(rcd.getId()).andCommandStatusEqualTo(oldStatus);
	        // A fresh object is used so the selective update writes only the fields set here and
	        // leaves the rest of the row unchanged.
	        WhCommand update = new WhCommand();
	        update.setCommandStatus(WhCommand.STATUS_CANCELED);
	        // The timestamp suffix is added only when the code has no "_", so repeated
	        // cancellations do not stack suffixes.
	        if (EmptyUtil.isNotEmpty(rcd.getReferenceCode())&&!rcd.getReferenceCode().contains("_")) {
				update.setReferenceCode(rcd.getReferenceCode()+"_"+DateUtil.getNowFormat("yyyyMMddHHmmss"));
			}
			update.setCancelFlag(1);
			update.setProcessTime(DateUtil.getNow());
			boolean success = whCommandMapper.updateByExampleSelective(update, example)==1;
	        if(!success){
	            throw new WarehouseException("CO0002",String.format("[%s]取消指令取消失败", rcd.getCode()));
	        }
		}
		return true;
	}
	
	
	@Transactional
	@Override
	public boolean cancelCommandforShortage(WhCommand rcd) {

		if (NullUtil.isNull(rcd)) {
			throw new WarehouseException("CO0002","指令不存在");
		}
		// Re-reads by code, so the guard below uses the stored status rather than whatever the
		// caller passed in.
		rcd = findCommandByCode(rcd.getCode(), false);
		if(WhCommand.STATUS_CANCELED.equals(rcd.getCommandStatus()) ){
			throw new WarehouseException("CO0002","指令已取消");
		}
		//只有指令仍为当前状态时才允许取消
        WhCommandExample example = new WhCommandExample();
		example.createCriteria().andIdEqualTo(rcd.getId()).andCommandStatusEqualTo(rcd.getCommandStatus());
        WhCommand update = new WhCommand();
        update.setCommandStatus(WhCommand.STATUS_CANCELED);
        if (EmptyUtil.isNotEmpty(rcd.getReferenceCode())&&!rcd.getReferenceCode().contains("_")) {
			update.setReferenceCode(rcd.getReferenceCode()+"_"+DateUtil.getNowFormat("yyyyMMddHHmmss"));
		}
		update.setCancelFlag(1); 
		update.setProcessTime(DateUtil.getNow());
		boolean success = whCommandMapper.updateByExampleSelective(update, example)==1;
        if(!success){
            throw new WarehouseException("CO0002",String.format("[%s]取消指令取消失败", rcd.getCode()));
        }
		return true;
	}


	/**
	 * 取消订单相关指令并释放库存
	 * @param whCommands
	 * @param releaseList
	 * @return
	 */
	@Transactional
	@Deprecated
	public boolean cancelCommandForSalesOrder_old(List<WhCommand> whCommands, List<SStockReleaseDTO> releaseList) {
		// 指令数据处理
		if (EmptyUtil.isNotEmpty(whCommands)) {
			List<String> commandCodes = new ArrayList<String>();
			for(WhCommand command : whCommands){
				if(WhWmsCommandInfoVO.STATUS_DELIVERYCOMPLETION.equals(command.getCommandStatus())){
					throw new WarehouseException("WH0001","出库命令已完成");
				}
				commandCodes.add(command.getCode());
				// Commands already flagged for cancel update only where the stored flag is still
				// 0.
				if (NullUtil.isNotNull(command.getCancelFlag()) && 1 == command.getCancelFlag()) {
					WhCommandExample commandExample = new WhCommandExample();
					commandExample.createCriteria().andIdEqualTo(command.getId()).andCancelFlagEqualTo(0);
					boolean success = whCommandMapper.updateByExampleSelective(command, commandExample ) == 1;
					if (!success) {
						throw new WarehouseException("WH0001","订单取消失败,请重试");
					}
				} else {
					command.setReferenceCode(command.getReferenceCode() + "_" + DateUtil.format(new Date(), "yyyyMMddHHmmss") );
					command.setCommandStatus(WhCommand.STATUS_CANCELED);
					command.setProcessTime(new Date());
					WhCommandExample commandExample = new WhCommandExample();
					// Only commands still in processing can be cancelled on this path.
					commandExample.createCriteria().andIdEqualTo(command.getId()).andCommandStatusEqualTo(WhCommand.STATUS_IN_PROCESSING);
					boolean success = whCommandMapper.updateByExampleSelective(command, commandExample ) == 1;
					if (!success) {
						throw new WarehouseException("WH0001","订单取消失败,请重试");
					}
					//释放指令占用
					this.releaseWhCommandOccupy(command);
				}
				//释放预占库存
				whWmsCommandPreOccupyService.releasePreOccupy(commandCodes);
			}
		}
		// 库存释放
		if (EmptyUtil.isNotEmpty(releaseList)) {
			ServiceResp<List<SReleaseResultVO>> serviceResp = sStockService.release(releaseList);
			if (serviceResp.isFailure()) {
				throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
			}
		}
		return true;
	}
	
	/**
	 * 取消订单相关指令并释放库存
	 * @param whCommands
	 * @param releaseList
	 * @return
	 */
	@Transactional
	@Override
	public boolean cancelCommandForSalesOrder(List<WhCommand> whCommands, List<SStockReleaseDTO> releaseList) {
		// 指令数据处理
		if (EmptyUtil.isNotEmpty(whCommands)) {
			List<String> commandCodes = new ArrayList<String>();
			for(WhCommand command : whCommands){
				commandCodes.add(command.getCode());
			}
			// Re-reads the commands so status checks use stored state; only commands found by code
			// are processed.
			List<WhCommand> list=findCommandByCodes(commandCodes, false);
			for (WhCommand command : list) {
				// A completed delivery cannot be cancelled; throwing here also rolls back commands
				// already cancelled earlier in this loop.
				if(WhWmsCommandInfoVO.STATUS_DELIVERYCOMPLETION.equals(command.getCommandStatus())){
					throw new WarehouseException("WH0001","出库命令已完成");
				}
				// Pending commands move straight to cancelled, guarded on their status. Commands
				// in any other state keep their status and only get the cancel flag.
				if (WhCommand.STATUS_IN_PROCESSING.equals(command.getCommandStatus())) {//待处理指令：直接改为已取消；其他状态：只打取消标记
					command.setReferenceCode(command.getReferenceCode() + "_" + DateUtil.getNowFormat("yyyyMMddHHmmss") );
					command.setCommandStatus(WhCommand.STATUS_CANCELED);
					command.setProcessTime(new Date());
					WhCommandExample commandExample = new WhCommandExample();
					commandExample.createCriteria().andIdEqualTo(command.getId()).andCommandStatusEqualTo(WhCommand.STATUS_IN_PROCESSING);
					boolean success = whCommandMapper.updateByExampleSelective(command, commandExample ) == 1;
					if (!success) {
						throw new WarehouseException("WH0001","指令取消失败,请重试");
					}
				}else {
					WhCommandExample commandExample = new WhCommandExample();
					// Guarded on cancelFlag 0, so a command already flagged fails the update and
					// aborts the cancellation.
					commandExample.createCriteria().andIdEqualTo(command.getId()).andCancelFlagEqualTo(0);
					command.setCancelFlag(1);
					command.setReferenceCode(command.getReferenceCode() + "_" + DateUtil.getNowFormat("yyyyMMddHHmmss") );
					boolean success = whCommandMapper.updateByExampleSelective(command, commandExample ) == 1;
					if (!success) {
						throw new WarehouseException("WH0001","订单取消失败,请重试");
					}
				}
			}
			//释放预占库存
			whWmsCommandPreOccupyService.releasePreOccupy(commandCodes);
		}
		// 库存释放
		if (EmptyUtil.isNotEmpty(releaseList)) {
			// Stock release runs after the warehouse updates; a failure response throws, so those
			// database changes roll back too.
			ServiceResp<List<SReleaseResultVO>> serviceResp = sStockService.release(releaseList);
			if (serviceResp.isFailure()) {
				throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
			}
		}
		return true;
	}
	
	@Transactional
	@Override
	public void releaseWhCommandOccupy(WhCommand rcd){
		// Only outbound commands hold occupation; for any other command this method does nothing.
		if(rcd.isOut()){	//出库命令释放占用
			// Reloads by code. If the reloaded command carries no SKU lines, they are fetched
			// separately.
			rcd = findCommandByCode(rcd.getCode(),true);
			if(EmptyUtil.isEmpty(rcd.getWhCommandSkuList())){
				rcd.setWhCommandSkuList(findCommandSkuByCommandCode(rcd.getCode()));
			}
			List<WhReleaseOccupationVO>whReleaseOccupationVOList=new ArrayList<>();
			for (WhCommandSku whCommandSku : rcd.getWhCommandSkuList()) {
				WhReleaseOccupationVO whReleaseOccupationVO=new WhReleaseOccupationVO();
				whReleaseOccupationVO.setOccupyType(rcd.getInOutType());
				// Each release is keyed by the SKU line's code and the command's in/out type; for
				// example, three SKU lines give three release entries.
				whReleaseOccupationVO.setReferenceCode(whCommandSku.getCode());
				whReleaseOccupationVOList.add(whReleaseOccupationVO);
			}
			// No SKU lines means no release call.
			if (whReleaseOccupationVOList!=null && whReleaseOccupationVOList.size()>0) {
				whInvService.releaseOccupation(whReleaseOccupationVOList);
			}
		}
	}

	private SWhCommandVO convertCommandToDto(WhCommand cmd) {

		if (NullUtil.isNull(cmd)) {
			return null;
		}

		// A null command yields null. SKU lines are copied only when the list is non-empty;
		// otherwise the DTO's list is left as built.
		SWhCommandVO dto = BeanUtil.buildFrom(cmd, SWhCommandVO.class);

		if (EmptyUtil.isNotEmpty(cmd.getWhCommandSkuList())) {
			List<SWhCommandSkuVO> commandSkuList = BeanUtil.buildListFrom(cmd.getWhCommandSkuList(), SWhCommandSkuVO.class);
			dto.setCommandSkuList(commandSkuList);
		}

		return dto;

	}

	@SuppressWarnings("unchecked")
	private WhCommand convertDtoToCommand(SWhCommandVO sWhCommandVO) {
		if (NullUtil.isNull(sWhCommandVO)) {
			return null;
		}
		WhCommand cmd = BeanUtil.buildFrom(sWhCommandVO, WhCommand.class);
		if (EmptyUtil.isNotEmpty(sWhCommandVO.getCommandSkuList())) {
			List<WhCommandSku>	commandSkuList = BeanUtil.buildListFrom(sWhCommandVO.getCommandSkuList(),WhCommandSku.class);
			cmd.setWhCommandSkuList(commandSkuList);
		}
		return cmd;
	}
}
