package com.ixdeto.stock.service.impl;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.common.exception.BusinessException;
import com.ixdeto.common.utils.BeanUtil;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Stand-in for the shop's stock system, in memory: warehouse commands and their sku lines (a code
 * is given to each when it has none); creating with occupation occupies each line's planned
 * quantity; finishing applies the command's stock records and releases through SStockService.
 */
@Service("sWhCommandService")
public class SWhCommandServiceImpl implements SWhCommandService {

    private final Map<Long, SWhCommandVO> commands = new LinkedHashMap<>();
    private final Map<Long, SWhCommandSkuVO> skus = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    @Autowired
    private SStockService stockService;

    private static <T> T copy(T bean, Class<T> type) {
        return BeanUtil.buildFrom(bean, type);
    }

    /** The source's non-null values written over the target. */
    private static void merge(Object source, Object target) {
        BeanWrapperImpl wrapper = new BeanWrapperImpl(source);
        List<String> nulls = new ArrayList<>();
        for (java.beans.PropertyDescriptor pd : wrapper.getPropertyDescriptors()) {
            if (wrapper.isReadableProperty(pd.getName()) && wrapper.getPropertyValue(pd.getName()) == null) {
                nulls.add(pd.getName());
            }
        }
        BeanUtils.copyProperties(source, target, nulls.toArray(new String[0]));
    }

    private SWhCommandVO stored(SWhCommandVO command) {
        if (command.getId() != null && commands.containsKey(command.getId())) {
            return commands.get(command.getId());
        }
        return commands.values().stream().filter(c -> c.getCode() != null && c.getCode().equals(command.getCode())).findFirst().orElse(null);
    }

    @Override
    public synchronized SWhCommandVO insertCommand(SWhCommandVO command) {
        SWhCommandVO c = copy(command, SWhCommandVO.class);
        c.setId(ids.incrementAndGet());
        if (c.getCode() == null) {
            c.setCode("CMD" + c.getId());
        }
        if (c.getCreateTime() == null) {
            c.setCreateTime(new Date());
        }
        c.setCommandSkuList(null);
        c.setStockRecordList(null);
        c.setStockReleaseList(null);
        commands.put(c.getId(), c);
        command.setId(c.getId());
        command.setCode(c.getCode());
        return copy(c, SWhCommandVO.class);
    }

    @Override
    public synchronized SWhCommandSkuVO insertCommandSku(SWhCommandSkuVO sku) {
        SWhCommandSkuVO s = copy(sku, SWhCommandSkuVO.class);
        s.setId(ids.incrementAndGet());
        if (s.getCode() == null) {
            s.setCode("CMDSKU" + s.getId());
        }
        skus.put(s.getId(), s);
        return copy(s, SWhCommandSkuVO.class);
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

    /** Creates the command and occupies each line's planned quantity; a shortage creates nothing and throws. */
    @Override
    public synchronized SWhCommandVO createWhCommandWithOccupy(SWhCommandVO command) {
        SWhCommandVO created = createWhCommand(command);
        List<SStockOccupyDTO> occupies = new ArrayList<>();
        for (SWhCommandSkuVO sku : created.getCommandSkuList()) {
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
            commands.remove(created.getId());
            created.getCommandSkuList().forEach(s -> skus.remove(s.getId()));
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

    @Override
    public synchronized SWhCommandVO updateWhCommandByKey(SWhCommandVO command) {
        SWhCommandVO stored = stored(command);
        if (stored == null) {
            throw new BusinessException(SStockServiceImpl.FAIL_PREFIX + SStockErrorCodeEnum.COMMAND_NOT_FOUND.getErrorCode(),
                    SStockErrorCodeEnum.COMMAND_NOT_FOUND.getMessage() + ": " + command.getCode());
        }
        List<SWhCommandSkuVO> lines = command.getCommandSkuList();
        command.setCommandSkuList(null);
        merge(command, stored);
        command.setCommandSkuList(lines);
        return copy(stored, SWhCommandVO.class);
    }

    @Override
    public synchronized void updateWhCommandSkuByKey(SWhCommandSkuVO sku) {
        SWhCommandSkuVO stored = skus.get(sku.getId());
        if (stored != null) {
            merge(sku, stored);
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
     * before (the one stored) is finished: its records and releases are applied and the given
     * status stored.
     */
    @Override
    public synchronized SWhCommandVO finishWhCommand(SWhCommandVO command) {
        SWhCommandVO stored = stored(command);
        if (stored == null) {
            stored = insertCommand(command);
            stored = commands.get(stored.getId());
        }
        SWhCommandVO before = copy(stored, SWhCommandVO.class);
        if (command.getCommandStatus() != null && command.getCommandStatus().equals(stored.getCommandStatus())) {
            return before;
        }
        apply(command);
        stored.setCommandStatus(command.getCommandStatus());
        stored.setProcessTime(new Date());
        return before;
    }

    @Override
    public synchronized void processCommandFinish(SWhCommandVO command) {
        apply(command);
        SWhCommandVO stored = stored(command);
        if (stored != null && command.getCommandStatus() != null) {
            stored.setCommandStatus(command.getCommandStatus());
        }
    }

    @Override
    public synchronized void processAllotPackageInBound(SWhCommandVO command) {
        apply(command);
    }

}
