package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondAlt;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondPcsRtn;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondRecWaste;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandSkuMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandExample;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSkuExample;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.vo.WhSkuInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitOutStockVO;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.pegasus.util.comm.NumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

@Service("whCommandService")
public class WhCommandServiceImpl implements WhCommandService {
	@Autowired
	private WhCommandMapper whCommandMapper;
    @Autowired
    private WhCommandSkuMapper whCommandSkuMapper;
    @Autowired
    private WhWmsHouseShelvesService whWmsHouseShelvesService;


    @Override
    public WhCommandSku findCommandSku(String skuCode, Long commandId) {
        WhCommandSkuExample example = new WhCommandSkuExample();
        example.createCriteria().andSkuCodeEqualTo(skuCode).andCommandIdEqualTo(commandId);
        List<WhCommandSku> commandSkuList = whCommandSkuMapper.selectByExample(example);
        if(CollectionUtils.isEmpty(commandSkuList)) {
            return null;
        }
        return commandSkuList.get(0);
    }

    /**
     * A shelf must be found for this physical warehouse and SKU status, and only one. Zero or
     * several matches both throw WH0001.
     */
    private WhWmsHouseShelvesVO getWhWmsHouseShelves(String physicalWarehouseCode, Integer skuStatus) {
        WhWmsHouseShelvesCond cond=new WhWmsHouseShelvesCond();
        cond.setPhysicalWarehouseCode(physicalWarehouseCode);//物理仓编码
        cond.setSkuStatus(skuStatus);//SKU商品状态
        List<WhWmsHouseShelvesVO> whWmsHouseShelvesList = whWmsHouseShelvesService.getHouseShelvesByCond(cond);
		if(CollectionUtils.isEmpty(whWmsHouseShelvesList)){//未找到库位
			throw new WarehouseException("WH0001","物理仓["+cond.getPhysicalWarehouseCode()+"],SKU["+cond.getSkuCode()+"],SKU状态["+WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(cond.getSkuStatus())+"],库位不存在!");
		}else if(whWmsHouseShelvesList.size()>1){//找到多个库位
			throw new WarehouseException("WH0001","物理仓["+cond.getPhysicalWarehouseCode()+"],SKU["+cond.getSkuCode()+"],SKU状态["+WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(cond.getSkuStatus())+"],查询有多个库位!");
		}
		return whWmsHouseShelvesList.get(0);
    }

    @Override
    @Transactional
    public void failureStartConnect(String cmdCode) {
        WhCommand whCommand = findCommandByCode(cmdCode,false);
        // The counter must not be null, and neither must the command found by code. Otherwise this
        // throws NullPointerException. updateByPrimaryKey writes back every column of the loaded
        // row.
        whCommand.setFailureStartConnect(whCommand.getFailureStartConnect().intValue()+1);
        whCommandMapper.updateByPrimaryKey(whCommand);
    }

    @Override
    @Transactional
    public void failureStartConnect(List<String> cmdCodes) {
        // The increment is done in one mapper call for all codes, not by loading each command.
        whCommandMapper.failureStartConnect(cmdCodes);
    }

    @Override
    public WhCommand findCommandByReferenceCode(String referenceCode) {
   	    WhCommandExample example = new WhCommandExample();
        example.createCriteria().andReferenceCodeEqualTo(referenceCode);
		List<WhCommand> whCommands = whCommandMapper.selectByExample(example);
		if (CollectionUtils.isNotEmpty(whCommands)) {
			if(whCommands.size() > 1) {
		        throw new WarehouseException("WH0001", "一个相关单据号对应多条仓库指令");
			}
			// 查询指令商品
			whCommands.get(0).setWhCommandSkuList(findCommandSkuByCommandId(whCommands.get(0).getId()));
			return whCommands.get(0);
		}
        return null;
    }

    @Override
    @Transactional
    public boolean commandStatusToShortages(String whCommandCode) {
        // 状态校验
        WhCommand rcd = findCommandByCode(whCommandCode,false);
        if (NullUtil.isNull(rcd)) {
            throw new WarehouseException("CO0002", "指令不存在");
        }
        if (WhCommand.STATUS_SHORTAGES.equals(rcd.getCommandStatus())) {
            throw new WarehouseException("CO0002", "指令已取消");
        }
        // 执行
        WhCommandExample example = new WhCommandExample();
        // This is a conditional update on the status that was just read. A concurrent change
        // leaves 0 rows affected, and the method throws instead of overwriting it.
        example.createCriteria().andIdEqualTo(rcd.getId()).andCommandStatusEqualTo(rcd.getCommandStatus());
        WhCommand update = new WhCommand();
        update.setCommandStatus(WhCommand.STATUS_SHORTAGES);
        boolean success = whCommandMapper.updateByExampleSelective(update, example) == 1;
        if (!success) {
            throw new WarehouseException("CO0002", String.format("[%s]指令状态取消失败", whCommandCode));
        }
        return true;
    }

    @Override
    @Transactional
    public boolean commandStatusToShortages(List<String> whCommandCodes) {
        // 状态校验
        List<WhCommand> rcds = findCommandByCodes(whCommandCodes, false);
        if (CollectionUtils.isEmpty(rcds)) {
            throw new WarehouseException("CO0002", "指令不存在");
        }
        // All commands are checked before any write. One command that is already in shortages
        // aborts the batch with nothing updated.
        for (WhCommand rcd : rcds) {
            if (WhCommand.STATUS_SHORTAGES.equals(rcd.getCommandStatus())) {
                throw new WarehouseException("CO0002", "["+rcd.getCode()+"]指令已取消");
            }
        }
        // 执行
        for (WhCommand rcd : rcds) {
            WhCommandExample example = new WhCommandExample();
            example.createCriteria().andIdEqualTo(rcd.getId()).andCommandStatusEqualTo(rcd.getCommandStatus());
            WhCommand update = new WhCommand();
            update.setCommandStatus(WhCommand.STATUS_SHORTAGES);
            boolean success = whCommandMapper.updateByExampleSelective(update, example) == 1;
            if (!success) {
                throw new WarehouseException("CO0002", String.format("[%s]指令状态取消失败", rcd.getCode()));
            }
        }
        return true;
    }

    
    /**
     * 待处理 -> 待拣货
     */
    @Override
    @Transactional
    public boolean commandInProcessingToPicking(String whCommandCode) {
        WhCommand rcd = findCommandByCode(whCommandCode, false);
        if (rcd == null || !WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus())) {
            throw new WarehouseException("CO0002", "failed,current status is not STATUS_IN_PROCESSING.");
        }
        // The update matches both the id and the expected old status. If another caller changes
        // the status after the read, this returns 0 and throws. WarehouseException is unchecked,
        // so the @Transactional method rolls back.
        boolean reslut = whCommandMapper.updateCommandStatus(rcd.getId(), WhCommand.STATUS_IN_PROCESSING, WhCommand.STATUS_PICKING) == 1;
        if (!reslut) {
            throw new WarehouseException("CO0002", String.format("指令状态异常"));
        }
        return reslut;
    }

    /**
     * 待拣货 -> 待汇流
     */
    @Override
    @Transactional
    public boolean commandInPickingToDistribution(String whCommandCode) {
        WhCommand rcd = findCommandByCode(whCommandCode,false);
        if (rcd == null || !WhCommand.STATUS_PICKING.equals(rcd.getCommandStatus())) {
            throw new WarehouseException("CO0002", "failed,current status is not STATUS_PICKING.");
        }
        boolean reslut = whCommandMapper.updateCommandStatus(rcd.getId(), WhCommand.STATUS_PICKING, WhCommand.STATUS_DISTRIBUTION) == 1;
        if (!reslut) {
            throw new WarehouseException("CO0002", String.format("指令状态异常"));
        }
        return reslut;
    }
    /**
     * 待拣货 → 待交接
     */
    @Override
    @Transactional
    public boolean commandInPickingToHandover(String whCommandCode) {
        WhCommand rcd = findCommandByCode(whCommandCode,false);
        if (rcd == null || !WhCommand.STATUS_PICKING.equals(rcd.getCommandStatus())) {
            throw new WarehouseException("CO0002", "当前状态不是是待拣货");
        }
        boolean reslut=whCommandMapper.updateCommandStatus(rcd.getId(),WhCommand.STATUS_PICKING,WhCommand.STATUS_HANDOVER)==1;
        if(!reslut){
            throw new WarehouseException("CO0002",String.format("指令状态异常"));
        }
        return reslut;
    }
    /**
     * 待汇流 -> 待包装
     */
    @Override
    @Transactional
    public boolean commandInDistributionToPacking(String whCommandCode) {
        WhCommand rcd = findCommandByCode(whCommandCode,false);
        if (rcd == null || !WhCommand.STATUS_DISTRIBUTION.equals(rcd.getCommandStatus())) {
            throw new WarehouseException("CO0002", "failed,current status is not STATUS_DISTRIBUTION.");
        }
        boolean reslut = whCommandMapper.updateCommandStatus(rcd.getId(), WhCommand.STATUS_DISTRIBUTION, WhCommand.STATUS_PACKING) == 1;
        if (!reslut) {
            throw new WarehouseException("CO0002", String.format("指令状态异常"));
        }
        return reslut;
    }

    @Override
    @Transactional
    public boolean batchUpdateCommandStatus(List<String> whCommandCodes, Integer newStatus, Integer oldStatus) {
    	if(EmptyUtil.isEmpty(whCommandCodes)){
			throw new WarehouseException("WH0001","指令为空");
    	}
    	
		Set<String> codes =new HashSet<String>();
		for(String code :whCommandCodes ){
			codes.add(code);
		}
		
		int size=codes.size();
    	// Duplicates are removed first so the expected row count matches distinct codes. For
    	// example, ["A","A","B"] gives size 2, and the update must report exactly 2 rows. Any code
    	// that is missing or not in oldStatus makes the count short, so the whole batch fails.
    	boolean result = whCommandMapper.batchUpdateCommandStatus(Arrays.asList(codes.toArray(new String[size])), newStatus, oldStatus) == size;
    	
        if (!result) {
            throw new WarehouseException("WH0001","指令状态异常");
        }
    	return result;
    }
    
    @Override
    @Transactional
    public boolean batchUpdateCommandStatusAndFailure(List<String> whCommandCodes, Integer newStatus) {
    	if(EmptyUtil.isEmpty(whCommandCodes)){
			throw new WarehouseException("WH0001","指令为空");
    	}
    	
		Set<String> codes =new HashSet<String>();
		for(String code :whCommandCodes ){
			codes.add(code);
		}
		int size=codes.size();
    	// The same rule applies as in batchUpdateCommandStatus: after removing duplicates, every
    	// distinct code must be updated, or the call throws.
    	boolean result = whCommandMapper.batchUpdateCommandStatusAndFailure(Arrays.asList(codes.toArray(new String[size])), newStatus) == size;
    	
        if (!result) {
            throw new WarehouseException("WH0001","指令状态异常");
        }
    	return result;
    }
    
    /**
     * 待包装→待交接
     */
    @Override
    @Transactional
    public boolean commandInPackingToHandover(String whCommandCode) {
        WhCommand rcd = findCommandByCode(whCommandCode,false);
        if (rcd == null || !WhCommand.STATUS_PACKING.equals(rcd.getCommandStatus())) {
            throw new WarehouseException("CO0002", "failed,current status is not STATUS_PACKING.");
        }
        rcd.setCommandStatus(WhCommand.STATUS_HANDOVER);
        boolean reslut=whCommandMapper.updateCommandStatus(rcd.getId(),WhCommand.STATUS_PACKING,WhCommand.STATUS_HANDOVER)==1;
        if(!reslut){
            throw new WarehouseException("CO0002",String.format("指令状态异常"));
        }
        return reslut;
    }

    /**
     * 待包装→待交接
     */
    @Override
    @Transactional
    public boolean batchCommandInPackingToHandover(List<String> whCommandCodes) {
        // This accepts a partial batch: it passes when at least one row moved from packing to
        // handover. Codes are not de-duplicated here.
        boolean reslut=whCommandMapper.batchUpdateCommandStatus(whCommandCodes,WhCommand.STATUS_HANDOVER,WhCommand.STATUS_PACKING)>0;
        if(!reslut){
            throw new WarehouseException("CO0002",String.format("指令状态异常"));
        }
        return reslut;
    }

    @Override
    @Transactional
    public boolean commandInProcessingToHandover(String whCommandCode) {
        WhCommand rcd = findCommandByCode(whCommandCode,false);
        if (rcd == null || !WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus())) {
            throw new WarehouseException("CO0002", "状态不是待处理.");
        }
        boolean reslut = whCommandMapper.updateCommandStatus(rcd.getId(), WhCommand.STATUS_IN_PROCESSING, WhCommand.STATUS_HANDOVER) == 1;
        if (!reslut) {
            throw new WarehouseException("CO0002", String.format("指令状态异常"));
        }
        return reslut;
    }

    @Override
    @Transactional
    public boolean commandShortagesToInProcessing(String whCommandCode) {
        WhCommand rcd = findCommandByCode(whCommandCode,false);
        if (rcd == null || !WhCommand.STATUS_SHORTAGES.equals(rcd.getCommandStatus())) {
            throw new WarehouseException("CO0002", "failed,current status is not STATUS_SHORTAGES.");
        }
        boolean reslut = whCommandMapper.updateCommandStatus(rcd.getId(), WhCommand.STATUS_SHORTAGES, WhCommand.STATUS_IN_PROCESSING) == 1;
        if (!reslut) {
            throw new WarehouseException("CO0002", String.format("指令状态异常"));
        }
        return reslut;
    }

    /**
     * 待处理->缺货
     */
    @Override
    @Transactional
    public boolean commandInProcessingToShortages(String whCommandCode) {
        WhCommand rcd = findCommandByCode(whCommandCode,false);
        if (rcd == null || !WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus())) {
            throw new WarehouseException("CO0002", "failed,current status is not STATUS_IN_PROCESSING.");
        }
        boolean reslut = whCommandMapper.updateCommandStatus(rcd.getId(), WhCommand.STATUS_IN_PROCESSING, WhCommand.STATUS_SHORTAGES) == 1;
        if (!reslut) {
            throw new WarehouseException("CO0002", String.format("指令状态异常"));
        }
        return reslut;
    }
    /**
     * 待包装 -> 缺货
     */
    @Override
    @Transactional
    public boolean commandInPackingToShortages(String whCommandCode) {
        WhCommand rcd = findCommandByCode(whCommandCode,false);
        if (rcd == null || !WhCommand.STATUS_PACKING.equals(rcd.getCommandStatus())) {
            throw new WarehouseException("CO0002", "failed,current status is not STATUS_PACKING.");
        }
        boolean reslut = whCommandMapper.updateCommandStatus(rcd.getId(), WhCommand.STATUS_PACKING, WhCommand.STATUS_SHORTAGES) == 1;
        if (!reslut) {
        	throw new WarehouseException("CO0002", String.format("指令状态异常"));
        }
        return reslut;
    }


	@Override
	public List<WhWmsWaitOutStockVO> findWaitOutStockCommandByCond(WhWmsWaitOutStockCond cond) {
		List<WhWmsWaitOutStockVO> result = whCommandMapper.findWaitOutStockCommandByCond(cond);
		// The command SKUs are loaded only when the condition asks for fetch. Otherwise the SKU
		// list on each VO is left unset.
		if(cond.isFetch()) {
			fullWhCommandSku(result);
		}
		return result;
	}
	
	@Override
	public List<WhWmsWaitOutStockVO> findWaitOutStockCommandSaleOutByCond(WhWmsWaitOutStockCond cond) {
		List<WhWmsWaitOutStockVO> result = whCommandMapper.findWaitOutStockCommandSaleOutByCond(cond);
		if(cond.isFetch()) {
			fullWhCommandSku(result);
		}
		return result;
	}

	@Override
	public List<WhWmsWaitOutStockVO> findWaitOutStockCommandAltByCond(WhWmsWaitOutStockCondAlt cond) {
		List<WhWmsWaitOutStockVO> result = whCommandMapper.findWaitOutStockCommandAltByCond(cond);
		if(cond.isFetch()) {
			fullWhCommandSku(result);
		}
		return result;
	}
	
	@Override
	public List<WhWmsWaitOutStockVO> findWaitOutStockCommandPcsRtnByCond(WhWmsWaitOutStockCondPcsRtn cond) {
		List<WhWmsWaitOutStockVO> result = whCommandMapper.findWaitOutStockCommandPcsRtnByCond(cond);
		if(cond.isFetch()) {
			fullWhCommandSku(result);
		}
		return result;
	}
	
	@Override
	public Pagination<WhWmsWaitOutStockVO> findWaitOutStockCommandRecWasteByCond(WhWmsWaitOutStockCondRecWaste cond) {
        Pagination<WhWmsWaitOutStockVO> page = new Pagination<WhWmsWaitOutStockVO>(cond.getCurrpage(), cond.getPagenum());
        int total = whCommandMapper.countWaitOutStockCommandRecWasteByCond(cond);
        page.setRecord(total);
        if (!NumberUtil.isNullOrZero(total)) {
            List<WhWmsWaitOutStockVO> list = whCommandMapper.findWaitOutStockCommandRecWasteByCond(cond);
            if(cond.isFetch()) {
            	fullWhCommandSku(list);
    		}
            // Receive reasons are filled in whether or not fetch is set.
            fullReceiveReason(list);
            page.setResultList(list);
        }
        return page;
	}
	
	/**
	 * Looks up receive reasons for all reference codes in one query and copies them onto the VOs
	 * by reference code.
	 */
	private void fullReceiveReason(List<WhWmsWaitOutStockVO> list) {
		if(CollectionUtils.isNotEmpty(list)) {
			List<String> refCodes = new ArrayList<String>();
			for(WhWmsWaitOutStockVO stockVO : list) {
				refCodes.add(stockVO.getReferenceCode());
			}
			if(refCodes.size() > 0) {
				WhWmsWaitOutStockCondRecWaste cond = new WhWmsWaitOutStockCondRecWaste();
				cond.setRefCodes(refCodes);
				List<WhWmsWaitOutStockVO> waitOutStockVOs = whCommandMapper.listReceiveOrderByCond(cond);
				if(CollectionUtils.isNotEmpty(waitOutStockVOs)) {
					Map<String, String> refCodeReasonMap = new HashMap<String, String>();
					for(WhWmsWaitOutStockVO waitOutStockVO : waitOutStockVOs) {
						// If two receive orders share a reference code, the last one read wins.
						refCodeReasonMap.put(waitOutStockVO.getReferenceCode(), waitOutStockVO.getReceiveReason());
					}
					for(WhWmsWaitOutStockVO stockVO : list) {
						// A VO with no matching receive order gets a null reason. If the lookup
						// returns nothing at all, existing reasons are left as they are.
						stockVO.setReceiveReason(refCodeReasonMap.get(stockVO.getReferenceCode()));
					}
				}
			}
		}
	}
	
    /**
     * Loads the SKUs for all commands in one query and groups them by command id, instead of
     * querying once per command.
     */
    private void fullWhCommandSku(List<WhWmsWaitOutStockVO> list) {
    	if(EmptyUtil.isNotEmpty(list)) {
	    	// 组装容器
			List<Long> whCommandIdList = new ArrayList<Long>();
			// Each WhWmsWaitOutStockVO is used as a WhCommand here, so only its id is read.
			for(WhCommand whCommand : list) {
				whCommandIdList.add(whCommand.getId());
			}
			// 取出所有的子商品
			List<WhCommandSku> whCommandSkuList = findCommandSkuByCommandIds(whCommandIdList) ;
			// 分离商品
			Map<Long, List<WhCommandSku>> map = new HashMap<Long, List<WhCommandSku>>();
	        for (WhCommandSku whCommandSku : whCommandSkuList) {
	            Long commandId = whCommandSku.getCommandId();
	            List<WhCommandSku> listInMap = map.get(commandId);
	            if (listInMap == null) {
	                listInMap = new ArrayList<WhCommandSku>();
	                map.put(commandId, listInMap);
	            }
	            listInMap.add(whCommandSku);
	        }
	        // 组装list
	        for (WhCommand whCommand : list) {
	            List<WhCommandSku> listInMap = map.get(whCommand.getId());
	            // A command with no SKU rows gets null, not an empty list.
	            whCommand.setWhCommandSkuList(listInMap);
	        }
    	}
    }

	@Override
	public List<WhSkuInfoVO> findWaitOutStockCommandSkuByCond(WhWmsWaitOutStockCond cond) {
		return whCommandMapper.findWaitOutStockCommandSkuByCond(cond);
	}
}
