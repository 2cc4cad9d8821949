package com.ixdeto.stock.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.exception.BusinessException;
import com.ixdeto.common.utils.BeanUtil;
import com.ixdeto.pegasus.service.warehouse.cond.WhCommandCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandSkuMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.enums.SStockErrorCodeEnum;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.service.SWhCommandService;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.stock.vo.SWhCommandSkuVO;
import com.ixdeto.stock.vo.SWhCommandVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the shop's stock system: warehouse commands and their sku lines, kept in the tables
 * wh_command and wh_command_sku that the warehouse part reads (a code is given to each when it has
 * none); creating with occupation occupies each outbound line's planned quantity; finishing applies
 * the command's stock records and releases through SStockService and keeps its lines' handled
 * quantities.
 */
@Service("sWhCommandService")
public class SWhCommandServiceImpl implements SWhCommandService {

    @Autowired
    private WhCommandMapper commandMapper;

    @Autowired
    private WhCommandSkuMapper commandSkuMapper;

    @Autowired
    private SStockService stockService;

    private static <T> T copy(Object bean, Class<T> type) {
        return BeanUtil.buildFrom(bean, type);
    }

    private WhCommand stored(SWhCommandVO command) {
        if (command.getId() != null) {
            WhCommand byId = commandMapper.selectByPrimaryKey(command.getId());
            if (byId != null) {
                return byId;
            }
        }
        if (command.getCode() == null) {
            return null;
        }
        WhCommandCond cond = new WhCommandCond();
        cond.setCode(command.getCode());
        return commandMapper.findCommandByCond(cond).stream().findFirst().orElse(null);
    }

    private SWhCommandVO answer(WhCommand row) {
        SWhCommandVO c = copy(row, SWhCommandVO.class);
        c.setCommandSkuList(null);
        c.setStockRecordList(null);
        c.setStockReleaseList(null);
        return c;
    }

    @Override
    public synchronized SWhCommandVO insertCommand(SWhCommandVO command) {
        WhCommand row = copy(command, WhCommand.class);
        row.setId(null);
        if (row.getCreateTime() == null) {
            row.setCreateTime(new Date());
        }
        commandMapper.insertSelective(row);
        if (row.getCode() == null) {
            row.setCode("CMD" + row.getId());
            commandMapper.updateByPrimaryKeySelective(row);
        }
        command.setId(row.getId());
        command.setCode(row.getCode());
        return answer(row);
    }

    @Override
    public synchronized SWhCommandSkuVO insertCommandSku(SWhCommandSkuVO sku) {
        WhCommandSku row = copy(sku, WhCommandSku.class);
        row.setId(null);
        commandSkuMapper.insertSelective(row);
        if (row.getCode() == null) {
            row.setCode("CMDSKU" + row.getId());
            commandSkuMapper.updateByPrimaryKeySelective(row);
        }
        return copy(row, SWhCommandSkuVO.class);
    }

    @Override
    public synchronized SWhCommandVO createWhCommand(SWhCommandVO command) {
        SWhCommandVO created = insertCommand(command);
        List<SWhCommandSkuVO> lines = new ArrayList<>();
        if (command.getCommandSkuList() != null) {
            for (SWhCommandSkuVO sku : command.getCommandSkuList()) {
                sku.setCommandId(created.getId());
                lines.add(insertCommandSku(sku));
            }
        }
        created.setCommandSkuList(lines);
        return created;
    }

    /**
     * Creates the command and occupies each line's planned quantity (an inbound command, types 10
     * to 19, occupies nothing); a shortage creates nothing and throws.
     */
    @Override
    public synchronized SWhCommandVO createWhCommandWithOccupy(SWhCommandVO command) {
        SWhCommandVO created = createWhCommand(command);
        List<SStockOccupyDTO> occupies = new ArrayList<>();
        boolean in = created.getInOutType() != null && created.getInOutType() >= 10 && created.getInOutType() <= 19;
        for (SWhCommandSkuVO sku : in ? new ArrayList<SWhCommandSkuVO>() : created.getCommandSkuList()) {
            SStockOccupyDTO o = new SStockOccupyDTO();
            o.setWarehouseCode(created.getWarehouseCode());
            o.setSkuCode(sku.getSkuCode());
            o.setQuantity(sku.getPlanedQuantity());
            o.setReferenceCode(sku.getCode());
            o.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(created.getInOutType()));
            o.setOperationType(SStockOperationTypeEnum.DEFAULT);
            occupies.add(o);
        }
        ServiceResp<List<SOccupyResultVO>> resp = stockService.occupy(occupies);
        if (resp.isFailure()) {
            commandMapper.deleteByPrimaryKey(created.getId());
            created.getCommandSkuList().forEach(s -> commandSkuMapper.deleteByPrimaryKey(s.getId()));
            throw new BusinessException(resp.getRespCode(), resp.getRespMsg());
        }
        return created;
    }

    /** Keeps commands already processed elsewhere, with their status, and applies their stock records. */
    @Override
    public synchronized void recordWhCommand(List<SWhCommandVO> list) {
        for (SWhCommandVO command : list) {
            createWhCommand(command);
            apply(command);
        }
    }

    /** Writes the command's set fields; answers the command as it stood before. */
    @Override
    public synchronized SWhCommandVO updateWhCommandByKey(SWhCommandVO command) {
        WhCommand stored = stored(command);
        if (stored == null) {
            throw new BusinessException(SStockServiceImpl.FAIL_PREFIX + SStockErrorCodeEnum.COMMAND_NOT_FOUND.getErrorCode(),
                    SStockErrorCodeEnum.COMMAND_NOT_FOUND.getMessage() + ": " + command.getCode());
        }
        WhCommand change = copy(command, WhCommand.class);
        change.setId(stored.getId());
        commandMapper.updateByPrimaryKeySelective(change);
        return answer(stored);
    }

    @Override
    public synchronized void updateWhCommandSkuByKey(SWhCommandSkuVO sku) {
        if (sku.getId() != null && commandSkuMapper.selectByPrimaryKey(sku.getId()) != null) {
            commandSkuMapper.updateByPrimaryKeySelective(copy(sku, WhCommandSku.class));
        }
    }

    private void apply(SWhCommandVO command) {
        if (command.getStockRecordList() != null && !command.getStockRecordList().isEmpty()) {
            stockService.batchRecord(command.getStockRecordList());
        }
        if (command.getStockReleaseList() != null && !command.getStockReleaseList().isEmpty()) {
            stockService.release(command.getStockReleaseList());
        }
    }

    /**
     * Answers the command as it stood before; only a command in the state that the caller read
     * before (the one stored) is finished: its records and releases are applied, the given
     * status stored, and its lines' handled quantities kept.
     */
    @Override
    public synchronized SWhCommandVO finishWhCommand(SWhCommandVO command) {
        WhCommand stored = stored(command);
        if (stored == null) {
            stored = commandMapper.selectByPrimaryKey(insertCommand(command).getId());
        }
        SWhCommandVO before = answer(stored);
        if (command.getCommandStatus() != null && command.getCommandStatus().equals(stored.getCommandStatus())) {
            return before;
        }
        apply(command);
        setStatus(stored.getId(), command.getCommandStatus(), new Date());
        if (command.getCommandSkuList() != null) {
            command.getCommandSkuList().forEach(this::updateWhCommandSkuByKey);
        }
        return before;
    }

    private void setStatus(Long id, Integer status, Date processTime) {
        WhCommand change = new WhCommand();
        change.setId(id);
        change.setCommandStatus(status);
        change.setProcessTime(processTime);
        commandMapper.updateByPrimaryKeySelective(change);
    }

    @Override
    public synchronized void processCommandFinish(SWhCommandVO command) {
        apply(command);
        WhCommand stored = stored(command);
        if (stored != null && command.getCommandStatus() != null) {
            setStatus(stored.getId(), command.getCommandStatus(), null);
        }
    }

    @Override
    public synchronized void processAllotPackageInBound(SWhCommandVO command) {
        apply(command);
    }

}
