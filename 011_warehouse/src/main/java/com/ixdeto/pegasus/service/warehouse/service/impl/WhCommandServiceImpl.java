package com.ixdeto.pegasus.service.warehouse.service.impl;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.pegasus.service.warehouse.WMSConstants;
import com.ixdeto.pegasus.service.warehouse.dao.TmallStockLogMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandOutFinishMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandSkuMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhPhysicalWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhSalesReturnExceptionMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhSalesReturnExceptionSkuMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsCommandShortRecordMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsHouseShelvesMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsShelvesSkuInfoMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsSkuStockMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsSkuStockRecordMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsSubmitHandRecordMapper;
import com.ixdeto.pegasus.service.warehouse.dao.custom.WhSalesReturnExceptionCustomMapper;
import com.ixdeto.pegasus.service.warehouse.dao.custom.WhSalesReturnExceptionSkuCustomMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.service.WhAllotService;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhDamageWasteService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhWarehouseGroupService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandPreOccupyService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsConnectAllotPackageService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsPrdcJobTaskDetailService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsPrdcJobTaskService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsReceiveShelvesDetailService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsShelvesSkuInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuBarcodeService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockRecordService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsWaitPutawayService;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.CodeGenerator;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.pegasus.util.comm.NumberUtil;
import com.ixdeto.stock.dto.SStockOccupyDTO;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import com.ixdeto.stock.service.SStockService;
import com.ixdeto.stock.service.SWhCommandService;
import com.ixdeto.stock.vo.SOccupyAfterReleaseResultVO;
import com.ixdeto.stock.vo.SOccupyResultVO;
import com.ixdeto.stock.vo.SReleaseResultVO;
import com.ixdeto.stock.vo.SWhCommandSkuVO;
import com.ixdeto.stock.vo.SWhCommandVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 仓库指令
 */
@Service("whCommandService")
public class WhCommandServiceImpl implements WhCommandService {
    private final Logger log = LoggerFactory.getLogger(WhCommandServiceImpl.class);
    @Autowired
    private WhCommandMapper whCommandMapper;
    @Autowired
    private WhCommandSkuMapper whCommandSkuMapper;
    @Autowired
    private WhPhysicalWarehouseMapper whPhysicalWarehouseMapper;
    @Autowired
    private WhInvService whInvService;
    @Autowired
    private WhInfoService whInfoService;
    @Autowired
    private WhAllotService whAllotService;
    @Autowired
    private WhWmsConnectAllotPackageService whWmsConnectAllotPackageService;
    @Autowired
    private WhDamageWasteService whDamageWasteService;
    @Autowired
    private WhWmsSkuStockService whWmsSkuStockService;
    @Autowired
    private WhWmsSkuStockRecordService whWmsSkuStockRecordService;
    @Autowired
    private WhWmsWaitPutawayService whWmsWaitPutawayService;
    @Autowired
    private WhWmsSkuBarcodeService whWmsSkuBarcodeService;
    @Autowired
    private WhWmsHouseShelvesService whWmsHouseShelvesService;
    @Autowired
    private WhWmsCommandShortRecordMapper whWmsCommandShortRecordMapper;
    @Autowired
    private WhCommandOutFinishMapper whCommandOutFinishMapper;
    @Autowired
    private TmallStockLogMapper tmallStockLogMapper;
    @Autowired
    private WhWarehouseMapper whWarehouseMapper;
    private PegasusUtilFacade pegasusUtilFacade = PegasusUtilFacade.getInstance();
    @Autowired
    private TaskExecutor myScheduler;
    @Autowired
    private WhWmsSubmitHandRecordMapper whWmsSubmitHandRecordMapper;
    @Autowired
    private WhWmsSkuStockRecordMapper whWmsSkuStockRecordMapper;
    @Autowired
    private WhWmsSkuStockMapper whWmsSkuStockMapper;
    @Autowired
    private WhWmsHouseShelvesMapper whWmsHouseShelvesMapper;
    @Autowired
    private SStockService sStockService;
    @Autowired
    private SWhCommandService sWhCommandService;
    @Autowired
    private WhWmsCommandPreOccupyService whWmsCommandPreOccupyService;
    @Autowired
    private WhSalesReturnExceptionMapper whSalesReturnExceptionMapper;
    @Autowired
    private WhSalesReturnExceptionCustomMapper whSalesReturnExceptionCustomMapper;
    @Autowired
    private WhSalesReturnExceptionSkuMapper whSalesReturnExceptionSkuMapper;
    @Autowired
    private WhSalesReturnExceptionSkuCustomMapper whSalesReturnExceptionSkuCustomMapper;
    @Autowired
    private WhWarehouseGroupService whWarehouseGroupService;
    @Autowired
    private WhWmsReceiveShelvesDetailService whWmsReceiveShelvesDetailService;
    @Autowired
    private WhWmsPrdcJobTaskDetailService whWmsPrdcJobTaskDetailService;
    @Autowired
    private WhWmsPrdcJobTaskService whWmsPrdcJobTaskService;
    @Autowired
    private WhWmsShelvesSkuInfoMapper whWmsShelvesSkuInfoMapper;
    @Autowired
    private WhWmsShelvesSkuInfoService whWmsShelvesSkuInfoService;

    /**
     * Creates the command and occupies stock in one remote call. The generated code is read from
     * whCommand afterwards, because copyWhCommandProps writes the created result back onto it.
     */
    @Override
    @Transactional
    public String createCommand(WhCommand whCommand) {
        buildAndCreateCommandWithOccupy(whCommand);
        return whCommand.getCode();
    }

    /**
     * Records commands with the status each caller supplied, instead of the processing status that
     * creation forces.
     */
    @Override
    @Transactional
    public boolean recordCommand(List<WhCommand> cmdList) {
        List<SWhCommandVO> sCmdList = cmdList.stream().map(whCommand -> {
            // Read before buildCommandForCreate, because that method overwrites the status with
            // STATUS_IN_PROCESSING; it is put back on the VO below.
            Integer commandStatus = whCommand.getCommandStatus();
            SWhCommandVO sWhCommand = buildCommandForCreate(whCommand);
            sWhCommand.setCommandStatus(commandStatus);
            return sWhCommand;
        }).collect(Collectors.toList());
        sWhCommandService.recordWhCommand(sCmdList);
        return true;
    }

    /**
     * Mutates whCommand in place. On return it carries the created code, id and lines, unless the
     * remote call returned null.
     */
    private boolean buildAndCreateCommandWithOccupy(WhCommand whCommand) {
        // 一些属性处理
        SWhCommandVO sWhCommand = buildCommandForCreate(whCommand);
        SWhCommandVO createdCmdDto = sWhCommandService.createWhCommandWithOccupy(sWhCommand);
        copyWhCommandProps(createdCmdDto, whCommand);
        return true;
    }

    /**
     * Same as buildAndCreateCommandWithOccupy, but calls createWhCommand, which is not the
     * occupying variant.
     */
    private boolean buildAndCreateCommand(WhCommand whCommand) {
        // 一些属性处理
        SWhCommandVO sWhCommand = buildCommandForCreate(whCommand);
        SWhCommandVO createdCmdDto = sWhCommandService.createWhCommand(sWhCommand);
        copyWhCommandProps(createdCmdDto, whCommand);
        return true;
    }

    /**
     * 构造指令参数
     *
     * @param whCommand
     * @return
     */
    private SWhCommandVO buildCommandForCreate(WhCommand whCommand) {
        // A missing commodity status is taken from the command's warehouse. Without a warehouse
        // code there is nothing to derive it from, so the command is rejected.
        if (NullUtil.isNull(whCommand.getCommodityStatus())) {
            if (EmptyUtil.isEmpty(whCommand.getWarehouseCode())) {
                throw new WarehouseException("CO0001", "指令行商品状态异常");
            }
            WhWarehouse warehouse = whInfoService.findWarehouseByCode(whCommand.getWarehouseCode());
            whCommand.setCommodityStatus(warehouse.getCommodityStatus());
        }

        List<WhCommandSku> whCommandSkuList = whCommand.getWhCommandSkuList();
        if (EmptyUtil.isEmpty(whCommandSkuList.isEmpty())) {
            throw new WarehouseException("CO0001", "指令行不可为空");
        }
        // Every line needs a SKU code and a planned quantity that is neither null nor zero before
        // anything is built.
        for (WhCommandSku whCommandSku : whCommandSkuList) {
            if (EmptyUtil.isEmpty(whCommandSku.getSkuCode())) {
                throw new WarehouseException("CO0001", "SKU不能为空！");
            }
            if (NumberUtil.isNullOrZero(whCommandSku.getPlanedQuantity())) {
                throw new WarehouseException("CO0001", "SKU的计划数量不能为空！");
            }
        }

        // These assignments also change the caller's whCommand. Status, create time, cancel flag
        // and failure flag are always reset, whatever the caller set. Express type is defaulted
        // only when absent.
        Date now = DateUtil.getNow();
        whCommand.setCommandStatus(WhCommand.STATUS_IN_PROCESSING);//"处理中"
        whCommand.setCreateTime(now);
        if (whCommand.getExpressType() == null) {
            whCommand.setExpressType(WMSConstants.ExpressType.DEFAULT);
        }
        whCommand.setCancelFlag(0);//默认0
        whCommand.setFailureStartConnect(0);//默认为0
        // Converted after the defaults above, so the VO carries them. The line list is converted
        // separately and attached explicitly.
        SWhCommandVO sWhCommandVO = (SWhCommandVO) BeanUtil.buildFrom(whCommand, SWhCommandVO.class);
        List<SWhCommandSkuVO> sWhCommandSkuList = BeanUtil.buildListFrom(whCommand.getWhCommandSkuList(), SWhCommandSkuVO.class);
        sWhCommandVO.setCommandSkuList(sWhCommandSkuList);
        return sWhCommandVO;
    }

    /**
     * 拷贝指令属性
     *
     * @param createdCmdDto
     * @param whCommand
     */
    private void copyWhCommandProps(SWhCommandVO createdCmdDto, WhCommand whCommand) {
        // A null result leaves whCommand untouched, so a later getCode() returns whatever the
        // caller had set, possibly null.
        if (NullUtil.isNull(createdCmdDto)) {
            return;
        }
        // Spring copies every matching readable property onto whCommand, including nulls, so id,
        // code and status come from the created result.
        BeanUtils.copyProperties(createdCmdDto, whCommand);
        // After the copy the rollback occupy list is always null on whCommand, whatever the result
        // held.
        whCommand.setRollbackOccupyList(null);
        // The lines are replaced only when the result has some. Otherwise the caller's original
        // lines stay, without the ids or codes assigned on creation.
        if (EmptyUtil.isNotEmpty(createdCmdDto.getCommandSkuList())) {
            List<WhCommandSku> whCommandSkuList = new ArrayList<>();
            for (SWhCommandSkuVO sWhCommandSkuVO : createdCmdDto.getCommandSkuList()) {
                WhCommandSku commandSku = new WhCommandSku();
                BeanUtils.copyProperties(sWhCommandSkuVO, commandSku);
                whCommandSkuList.add(commandSku);
            }
            whCommand.setWhCommandSkuList(whCommandSkuList);
        }
    }

    /**
     * Creates the command through createWhCommand; the occupying create call is not used.
     */
    @Override
    @Transactional
    public String createCommandWithoutOccupy(WhCommand whCommand) {
        buildAndCreateCommand(whCommand);
        return whCommand.getCode();
    }

    /**
     * Insert, code generation and update happen in this order because the command code is
     * generated from createTime, inOutType and the database id. The id exists only after the
     * insert, and the code is saved by the follow-up update.
     */
    @Deprecated
    @Transactional
    public void buildAndCreateCommand_old(WhCommand whCommand) {
        List<WhCommandSku> whCommandSkuList = whCommand.getWhCommandSkuList();
        if (whCommandSkuList == null && whCommandSkuList.isEmpty()) {
            throw new WarehouseException("CO0001", "whCommandSkuList can not be empty.");
        }
        for (WhCommandSku whCommandSku : whCommandSkuList) {
            if (whCommandSku.getPlanedQuantity() == null || whCommandSku.getPlanedQuantity() == 0) {
                throw new WarehouseException("CO0001", "SKU的计划数量不能为空！");
            }
        }
        Date current = new Date();
        whCommand.setCommandStatus(WhCommand.STATUS_IN_PROCESSING);//"处理中"
        whCommand.setCreateTime(current);
        if (whCommand.getExpressType() == null) {
            whCommand.setExpressType(WMSConstants.ExpressType.DEFAULT);
        }
        whCommand.setCancelFlag(0);//默认0
        whCommand.setFailureStartConnect(0);//默认为0
        SWhCommandVO sWhCommandVO = sWhCommandService.insertCommand((SWhCommandVO) BeanUtil.buildFrom(whCommand, SWhCommandVO.class));
        whCommand.setId(sWhCommandVO.getId());
        Map<String, Object> params = new HashMap<>();
        params.put("createTime", current);
        params.put("inOutType", whCommand.getInOutType());
        params.put("id", whCommand.getId());
        String code = CodeGenerator.getInstance().generate("WH_COMMAND", params);
        whCommand.setCode(code);
        sWhCommandService.updateWhCommandByKey((SWhCommandVO) BeanUtil.buildFrom(whCommand, SWhCommandVO.class));
        for (WhCommandSku whCommandSku : whCommandSkuList) {
            if (EmptyUtil.isEmpty(whCommandSku.getSkuCode())) {
                throw new WarehouseException("CO0001", "skuCode can not be empty.");
            }
            whCommandSku.setCommandId(whCommand.getId());
            // Cleared so the generator strategy below always assigns the code, never a value
            // carried in by the caller.
            whCommandSku.setCode(null);//注：使用自生成编码策略前，将此字段置空。
            SWhCommandSkuVO sWhCommandSkuVO = sWhCommandService.insertCommandSku((SWhCommandSkuVO) BeanUtil.buildFrom(whCommandSku, SWhCommandSkuVO.class));
            whCommandSku.setId(sWhCommandSkuVO.getId());
            Map<String, Object> skuParams = new HashMap<>();
            // Each line code is built from the command code and the line id, so the command code
            // must already be set before the lines are inserted.
            skuParams.put("whCommandCode", whCommand.getCode());
            skuParams.put("id", whCommandSku.getId());
            whCommandSku.setCode(CodeGenerator.getInstance().generate("WH_COMMAND_SKU", skuParams));
            sWhCommandService.updateWhCommandSkuByKey((SWhCommandSkuVO) BeanUtil.buildFrom(whCommandSku, SWhCommandSkuVO.class));
        }
    }

    /**
     * Creates the command without occupying, then settles stock in one call chosen by which lists
     * are non-empty. Release only, occupy only, or occupyAfterRelease for both. When both are
     * empty no stock call is made. Any failed response is rethrown with the remote code and
     * message.
     */
    @Override
    @Transactional
    @Deprecated
    public String createCommand(WhCommand whCommand, List<WhReleaseOccupationVO> whReleaseOccupationVOList) throws Exception {
        buildAndCreateCommand(whCommand);
        List<SStockOccupyDTO> occupyDTOList = new ArrayList<>();
        // Inbound commands produce no occupy lines, so for them only the release branch can apply.
        if (!whCommand.isIn()) {
            for (WhCommandSku whCommandSku : whCommand.getWhCommandSkuList()) {
                SStockOccupyDTO occupyDTO = new SStockOccupyDTO();
                occupyDTO.setWarehouseCode(whCommand.getWarehouseCode());
                // The occupy type is looked up from the command's inOutType code.
                occupyDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(whCommand.getInOutType()));
                occupyDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
                // The line code ties each occupation to its command line. It relies on
                // buildAndCreateCommand having copied the created lines, with their codes, back
                // onto whCommand.
                occupyDTO.setReferenceCode(whCommandSku.getCode());
                occupyDTO.setSkuCode(whCommandSku.getSkuCode());
                occupyDTO.setQuantity(whCommandSku.getPlanedQuantity());
                occupyDTOList.add(occupyDTO);
            }
        }
        if (EmptyUtil.isEmpty(occupyDTOList) && EmptyUtil.isNotEmpty(whReleaseOccupationVOList)) {//仅释放
            ServiceResp<List<SReleaseResultVO>> serviceResp = sStockService.release(whInvService.convertWhRelease2DTO(whReleaseOccupationVOList));
            if (serviceResp.isFailure()) {
                throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
            }
        }
        if (EmptyUtil.isNotEmpty(occupyDTOList) && EmptyUtil.isEmpty(whReleaseOccupationVOList)) {//仅占用
            ServiceResp<List<SOccupyResultVO>> serviceResp = sStockService.occupy(occupyDTOList);
            if (serviceResp.isFailure()) {
                throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
            }
        }
        if (EmptyUtil.isNotEmpty(occupyDTOList) && EmptyUtil.isNotEmpty(whReleaseOccupationVOList)) {//占用释放
            ServiceResp<SOccupyAfterReleaseResultVO> serviceResp = sStockService.occupyAfterRelease(occupyDTOList, whInvService.convertWhRelease2DTO(whReleaseOccupationVOList));
            if (serviceResp.isFailure()) {
                throw new WarehouseException(serviceResp.getRespCode(), serviceResp.getRespMsg());
            }
        }
        return whCommand.getCode();
    }


    /**
     * Creates the command without occupying, then releases releaseList and occupies every created
     * line in a single occupyAfterRelease call.
     */
    @Override
    @Transactional
    public String createCommandAfterReleasePreOccupy(WhCommand whCommand, List<SStockReleaseDTO> releaseList) throws Exception {
        SWhCommandVO sWhCommandVO = buildCommandForCreate(whCommand);
        sWhCommandVO = sWhCommandService.createWhCommand(sWhCommandVO);
        List<SStockOccupyDTO> occupyList = new ArrayList<>();
        // Iterates the lines returned by createWhCommand, which carry the generated line codes
        // used as reference codes. whCommand is not updated from this result.
        for (SWhCommandSkuVO whCommandSku : sWhCommandVO.getCommandSkuList()) {
            SStockOccupyDTO occupyDTO = new SStockOccupyDTO();
            occupyDTO.setWarehouseCode(whCommand.getWarehouseCode());
            occupyDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(whCommand.getInOutType()));
            occupyDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
            occupyDTO.setReferenceCode(whCommandSku.getCode());
            occupyDTO.setSkuCode(whCommandSku.getSkuCode());
            occupyDTO.setQuantity(whCommandSku.getPlanedQuantity());
            occupyList.add(occupyDTO);
        }
        ServiceResp<SOccupyAfterReleaseResultVO> resp = sStockService.occupyAfterRelease(occupyList, releaseList);
        if (resp.isFailure()) {
            // Only the response message is passed on here; the response code is not.
            throw new WarehouseException(resp.getRespMsg());
        }
        return sWhCommandVO.getCode();
    }

    /**
     * Creates with occupation, then finishes the command identified by the returned code.
     */
    @Override
    @Transactional
    public String createCommandThenFinish(WhCommand whCommand) throws Exception {
        String commandCode = createCommand(whCommand);
        // Set explicitly so finishCommandByCode sees the code even if createCommand returned one
        // that was not already on whCommand.
        whCommand.setCode(commandCode);
        finishCommandByCode(whCommand);
        return commandCode;
    }

    /**
     * Processes the commands in order under one transactional method. An exception stops the loop,
     * so the remaining commands are neither created nor finished.
     */
    @Override
    @Transactional
    public List<String> createCommandsThenFinish(List<WhCommand> whCommands) throws Exception {
        List<String> cmdCodes = new ArrayList<>();
        for (WhCommand whCommand : whCommands) {
            String commandCode = createCommandThenFinish(whCommand);
            cmdCodes.add(commandCode);
        }
        return cmdCodes;
    }

    /**
     * Delegates to the deprecated create-with-release path, so inbound commands only release and
     * outbound commands occupy as well.
     */
    @Override
    @Transactional
    public String createCommandAfterRelease(WhCommand whCommand, List<WhReleaseOccupationVO> whReleaseOccupationVOList) throws Exception {
        String commandCode = createCommand(whCommand, whReleaseOccupationVOList);
        return commandCode;
    }

    /**
     * Occupies whInvOccupyList first, then creates the command through createCommand, which
     * performs its own occupation call.
     */
    @Override
    @Transactional
    public String createCommandAfterOccupy(WhCommand whCommand, List<WhInvOccupy> whInvOccupyList) {
        whInvService.occupy(whInvOccupyList);
        String commandCode = createCommand(whCommand);
        return commandCode;
    }

    /**
     * Creation, release or occupation, and finishing run in this order. Finishing looks the
     * command up by the code set on whCommand.
     */
    @Override
    @Transactional
    public String createCommandAfterReleaseThenFinish(WhCommand whCommand, List<WhReleaseOccupationVO> whReleaseOccupationVOList) throws Exception {
        String commandCode = createCommandAfterRelease(whCommand, whReleaseOccupationVOList);
        whCommand.setCode(commandCode);
        finishCommandByCode(whCommand);
        return commandCode;
    }

    /**
     * Creates without occupation, then reloads the stored command by code, so finishing works on
     * the persisted record and not on the caller's object.
     */
    @Override
    @Transactional
    public String createCommandThenFinishWithoutOccupy(WhCommand whCommand, List<WhReleaseOccupationVO> releaseList) {
        String comandCode = createCommandWithoutOccupy(whCommand);
        WhCommand tmpCmd = findCommandByCode(comandCode, true);
        finishCommandWithoutOccupy(tmpCmd, releaseList);
        return comandCode;
    }

}
