/*
 * Handles parcel handover for outbound warehouse commands in two transactional steps.
 * commandHandover moves the command into handover with a conditional update and opens an
 * out-finish row with status 0. processSubmitCommandHandover marks the command delivery-complete
 * and writes a negative WMS stock record for each uncancelled checked item, against the physical
 * warehouse's single handover shelf. It then closes the open out-finish row by moving it from
 * status 0 to 1. A submit that finds no single open row throws.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandOutFinishMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsSubmitHandRecordMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutFinish;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutFinishExample;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSubmitHandRecord;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandCheckService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandHandoverService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandCheckVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("whWmsCommandHandoverService")
public class WhWmsCommandHandoverServiceImpl implements WhWmsCommandHandoverService {
    private final Logger log = LoggerFactory.getLogger(WhWmsCommandHandoverServiceImpl.class);

    @Autowired
    private WhCommandMapper whCommandMapper;
    @Autowired
    private WhCommandService whCommandService;
    @Autowired
    private WhWmsCommandCheckService whWmsCommandCheckService;
    @Autowired
    private WhWmsHouseShelvesService whWmsHouseShelvesService;
    @Autowired
    private WhInfoService whInfoService;
    @Autowired
    private WhCommandOutFinishMapper whCommandOutFinishMapper;

    @Autowired
    private WhWmsSubmitHandRecordMapper whWmsSubmitHandRecordMapper;

    @Override
    @Transactional
    public boolean commandHandover(WhCommand cmd) {
        // The update must change exactly one row; zero or several throws WH0001 with the parcel's
        // reference and express numbers.
        boolean success = whCommandMapper.updateCommandForHandover(cmd) == 1;
        if (!success) {
            throw new WarehouseException(
                    "WH0001",
                    String.format("包裹:[%s][%s]状态异常！", cmd.getReferenceCode(), cmd.getExpressNo()));
        }
        WhCommandOutFinish whCommandOutFinish = new WhCommandOutFinish();
        whCommandOutFinish.setCommandCode(cmd.getCode());
        whCommandOutFinish.setExpressNo(cmd.getExpressNo());
        // Status 0 marks the row as open; updateCommandOutFinishDone later matches only rows in
        // this state.
        whCommandOutFinish.setStatus(0);
        whCommandOutFinish.setWhStatus(0);
        whCommandOutFinish.setWeight(cmd.getWeight());
        whCommandOutFinish.setWeightDate(cmd.getWeightDate());
        whCommandOutFinish.setWeightUserId(cmd.getWeightUserId());
        whCommandService.insertWhCommandOutFinish(whCommandOutFinish);
        // Failures are thrown, so the method only ever returns true.
        return true;
    }

    @Override
    @Transactional
    public void processSubmitCommandHandover(WhCommand whCommand) {
        // An express number is required and cannot be defaulted.
        if (NullUtil.isNull(whCommand.getExpressNo())) {
            throw new WarehouseException("WH0002");
        }
        // A missing weight defaults to 0 and a missing weighing user defaults to 1, so the command
        // update and the stock records get values for both.
        if (NullUtil.isNull(whCommand.getWeight()))
            whCommand.setWeight(0F);
        if (NullUtil.isNull(whCommand.getWeightUserId()))
            whCommand.setWeightUserId(1l);
        // Commands already delivery-complete are accepted here. A repeated submit is stopped only
        // by the out-finish check at the end.
        if (!whCommand.getCommandStatus().equals(WhCommand.STATUS_HANDOVER)
                && !whCommand.getCommandStatus().equals(WhCommand.STATUS_DELIVERYCOMPLETION)) {
            throw new WarehouseException("WH0001", "仓库指令状态必须是待交接,"
                    + whCommand.getCode());
        }
        // 修改指令状态
        whCommand.setCommandStatus(WhCommand.STATUS_DELIVERYCOMPLETION);
        // The selective update also stores the defaulted weight and weighing user.
        whCommandMapper.updateByPrimaryKeySelective(whCommand);
        // 修改库存、更新数据到流水中
        WhPhysicalWarehouse physicalWarehouse = whInfoService.findPhysicalWarehouseByCode(
                whCommand.getPhysicalWarehouseCode());
        if (physicalWarehouse == null) {
            throw new WarehouseException("WMS0001", "没有合适的物理仓");
        }
        WhWmsHouseShelvesCond whWmsHouseShelvesCond = new WhWmsHouseShelvesCond();
        whWmsHouseShelvesCond.setPhysicalWarehouseCode(physicalWarehouse.getCode());
        // Exactly one handover shelf must exist in the physical warehouse; none or several throws
        // WMS0001.
        whWmsHouseShelvesCond.setHouseType("HOUSE_TYPE_HANDOVER");
        List<WhWmsHouseShelvesVO> hs = whWmsHouseShelvesService.getHouseShelvesByCond(whWmsHouseShelvesCond);
        if (CollectionUtils.isEmpty(hs) || hs.size() > 1) {
            throw new WarehouseException("WMS0001", "没有合适的目标库位,交接区");
        }
        WhWmsHouseShelvesVO targetShelvesVO = hs.get(0);
        // 扣wms库存
        WhWmsCommandCheckVO cond = new WhWmsCommandCheckVO();
        cond.setCommandCode(whCommand.getCode());
        // Only check rows with cancel flag 0 are deducted.
        cond.setCancelFlag(0);
        cond.setIsMaterial(null);
        List<WhWmsCommandCheckVO> commandCheckVOs = whWmsCommandCheckService.findByCond(cond);
        for (WhWmsCommandCheckVO commandCheckVO : commandCheckVOs) {
            // 插入出库流水
            WhWmsSubmitHandRecord record = new WhWmsSubmitHandRecord(0 - commandCheckVO.getCheckAmount(), targetShelvesVO
                    .getPhysicalWarehouseCode(), targetShelvesVO.getHouseType(), commandCheckVO.getBarCode(),
                    targetShelvesVO.getCode(), commandCheckVO.getSkuCode(), commandCheckVO.getSkuStatus(), whCommand
                            .getInOutType(), whCommand.getCode(), whCommand.getWeightUserId() == null ? 1 : whCommand
                            .getWeightUserId().intValue(), null, 1, 0);
            whWmsSubmitHandRecordMapper.insertSelective(record);
        }

        // 完成指令
        boolean success = updateCommandOutFinishDone(whCommand.getCode());
        // This is thrown after the command and stock records were written, when no single open
        // out-finish row exists for the command.
        if (!success) {
            throw new WarehouseException("WMS0001", "指令" + whCommand.getCode() + "已经处理");
        }
    }

    /**
     * Sets status 1 and the finish date only on rows for this command still at status 0. It
     * returns true only when exactly one row changed, so two open rows give false.
     */
    private boolean updateCommandOutFinishDone(String commandCode) {
        WhCommandOutFinish updateInfo = new WhCommandOutFinish();
        updateInfo.setStatus(1);
        updateInfo.setFinishDate(DateUtil.getNow());
        WhCommandOutFinishExample example = new WhCommandOutFinishExample();
        example.createCriteria().andCommandCodeEqualTo(commandCode).andStatusEqualTo(0);
        return whCommandOutFinishMapper.updateByExampleSelective(updateInfo, example) == 1;
    }

}
