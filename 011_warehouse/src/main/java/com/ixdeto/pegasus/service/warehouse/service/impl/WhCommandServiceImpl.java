/*
 * Manages warehouse commands, which are inbound or outbound instructions made of SKU lines.
 * Commands are created through sWhCommandService with or without stock occupation, then moved
 * between statuses by conditional updates that name the expected old status, and finally cancelled
 * or finished. Finishing fills in line defaults and builds signed inventory records. It then
 * changes barcode-level physical stock, which is skipped for WMS-type physical warehouses, and
 * hands the records and occupation releases to the remote command service. The same class also
 * handles quality-control receiving, barcode batch creation, sales-return exception records,
 * express binding, short-SKU records, channel stock sync with queued log inserts, and
 * hand-submitted stock rows.
 */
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
import com.ixdeto.pegasus.service.warehouse.cond.WhCommandCond;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandExample;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutFinish;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSkuExample;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import java.util.Collections;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandInfoVO;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutFinishExample;
import com.ixdeto.stock.vo.SStockRecordVO;
import com.ixdeto.pegasus.service.warehouse.cond.WhConnectAltPackageCond;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStockRecord;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotPackageInBoundSkuDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotPackageInBoundVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectAllotPackageDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectAllotPackageVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStock;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuBarcodeVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockRecordVO;
import java.util.Comparator;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import java.util.Iterator;
import org.apache.commons.collections.CollectionUtils;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondAlt;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondPcsRtn;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsWaitOutStockCondRecWaste;
import com.ixdeto.pegasus.service.warehouse.vo.WhSkuInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitOutStockVO;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import page.Pagination;
import com.ixdeto.pegasus.service.warehouse.cond.WhSalesReturnExceptionCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhSalesReturnExceptionSkuCond;
import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnException;
import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnExceptionExample;
import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnExceptionSku;
import com.ixdeto.pegasus.service.warehouse.model.WhSalesReturnExceptionSkuExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhReceiveShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhSalesReturnExceptionSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhSalesReturnExceptionVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsWaitPutawayVO;
import com.ixdeto.pegasus.util.comm.SQLUtils;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsReceiveShelvesDetailCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsSkuBarcodeCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuBarcode;
import com.ixdeto.pegasus.service.warehouse.model.WmsPurchaseReturn;
import com.ixdeto.pegasus.service.warehouse.model.WmsPurchaseReturnSku;
import com.ixdeto.pegasus.service.warehouse.vo.WhQualityControlVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsReceiveShelvesDetailVO;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsShelvesSkuInfo;
import com.ixdeto.pegasus.util.model.CommGlobalConfig;
import java.util.Calendar;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsCommandInfoCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsReceiveShelvesDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsWaitPutaway;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCommandSkuVO;
import com.ixdeto.pegasus.util.model.CommFileRef;
import com.ixdeto.pegasus.util.model.CommFileRefExample;
import com.alibaba.fastjson.JSONObject;
import com.taobao.api.response.ItemQuantityUpdateResponse;
import com.ixdeto.pegasus.integration.express.PackageInfo;
import com.ixdeto.pegasus.integration.express.zt.ZTOrderSubmitKeys;
import com.ixdeto.pegasus.integration.express.zt.ZTOrderSubmitResponse;
import com.ixdeto.pegasus.service.warehouse.model.TmallStockLog;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandShortRecord;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCommandShortRecordExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhCommandAssoExpressVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsConnectInfoVO;
import com.ixdeto.pegasus.util.vo.JdStockSyncResult;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcJobTaskDetail;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSubmitHandRecord;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSubmitHandRecordExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhCommandCountVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPackageInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsPrdcJobTaskVO;

/**
 * 仓库指令
 * Warehouse command service. It creates, finishes, queries and cancels commands, and keeps local
 * stock changes in step with the remote stock service inside Spring transactions.
 * Finishes warehouse commands. Each path updates physical warehouse stock first, then hands stock
 * records and occupation releases to the stock services. Every failure throws a
 * WarehouseException, which aborts the whole finish.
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
    /**
     * Taken from the PegasusUtilFacade singleton rather than injected; it supplies global config
     * lookups and the remote channel stock calls used by the sync methods.
     */
    private PegasusUtilFacade pegasusUtilFacade = PegasusUtilFacade.getInstance();
    /**
     * Executor that receives Runnables inserting TmallStockLog rows, so each sync outcome is
     * logged without the insert being written inline in the sync method body.
     */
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
    /**
     * Remote stock service for occupy, release and record calls; every call here checks the
     * ServiceResp and turns a failure into a WarehouseException carrying the remote code and
     * message.
     */
    @Autowired
    private SStockService sStockService;
    /**
     * Remote command service that persists commands and lines and performs the finish and record
     * steps; this class prepares DTOs for it and copies results back.
     */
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
     * Validates and defaults the command, creates it remotely with occupation, then copies the
     * generated values back into the argument, so the returned code is also readable from
     * whCommand afterwards.
     */
    @Override
    @Transactional
    public String createCommand(WhCommand whCommand) {
        buildAndCreateCommandWithOccupy(whCommand);
        return whCommand.getCode();
    }

    @Override
    @Transactional
    public boolean recordCommand(List<WhCommand> cmdList) {
        // Each command's status is read before buildCommandForCreate runs, because that method
        // forces STATUS_IN_PROCESSING; writing the saved value back lets the recorded commands
        // keep the status the caller gave them.
        List<SWhCommandVO> sCmdList = cmdList.stream().map(whCommand -> {
            Integer commandStatus = whCommand.getCommandStatus();
            SWhCommandVO sWhCommand = buildCommandForCreate(whCommand);
            sWhCommand.setCommandStatus(commandStatus);
            return sWhCommand;
        }).collect(Collectors.toList());
        sWhCommandService.recordWhCommand(sCmdList);
        // Always returns true; a failed record call can only surface as an exception from
        // sWhCommandService.
        return true;
    }

    /**
     * Returns true on every normal exit; the real result is the argument itself, which
     * copyWhCommandProps fills with the created command's id, code and lines.
     */
    private boolean buildAndCreateCommandWithOccupy(WhCommand whCommand) {
        // 一些属性处理
        SWhCommandVO sWhCommand = buildCommandForCreate(whCommand);
        SWhCommandVO createdCmdDto = sWhCommandService.createWhCommandWithOccupy(sWhCommand);
        copyWhCommandProps(createdCmdDto, whCommand);
        return true;
    }

    /**
     * Same flow as the occupying variant but calls createWhCommand, so no stock is occupied for
     * the lines.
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
        // A missing commodity status is copied from the command's warehouse; without a warehouse
        // code it cannot be derived, so the command is rejected before any lookup.
        if (NullUtil.isNull(whCommand.getCommodityStatus())) {
            if (EmptyUtil.isEmpty(whCommand.getWarehouseCode())) {
                throw new WarehouseException("CO0001", "指令行商品状态异常");
            }
            WhWarehouse warehouse = whInfoService.findWarehouseByCode(whCommand.getWarehouseCode());
            whCommand.setCommodityStatus(warehouse.getCommodityStatus());
        }

        List<WhCommandSku> whCommandSkuList = whCommand.getWhCommandSkuList();
        // A command needs at least one line, and every line needs a SKU code and a planned
        // quantity that is neither null nor zero; the first bad line aborts creation.
        if (EmptyUtil.isEmpty(whCommandSkuList)) {
            throw new WarehouseException("CO0001", "指令行不可为空");
        }
        for (WhCommandSku whCommandSku : whCommandSkuList) {
            if (EmptyUtil.isEmpty(whCommandSku.getSkuCode())) {
                throw new WarehouseException("CO0001", "SKU不能为空！");
            }
            if (NumberUtil.isNullOrZero(whCommandSku.getPlanedQuantity())) {
                throw new WarehouseException("CO0001", "SKU的计划数量不能为空！");
            }
        }

        // Fields the caller may have set are overwritten here: the status becomes in-processing,
        // the create time is now, cancelFlag and failureStartConnect become 0, and a missing
        // express type gets the default.
        Date now = DateUtil.getNow();
        whCommand.setCommandStatus(WhCommand.STATUS_IN_PROCESSING);//"处理中"
        whCommand.setCreateTime(now);
        if (whCommand.getExpressType() == null) {
            whCommand.setExpressType(WMSConstants.ExpressType.DEFAULT);
        }
        whCommand.setCancelFlag(0);//默认0
        whCommand.setFailureStartConnect(0);//默认为0
        // The line list is converted and set on its own, because the DTO holds lines under
        // commandSkuList while the model uses whCommandSkuList.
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
        // A null result leaves whCommand as the caller built it.
        if (NullUtil.isNull(createdCmdDto)) {
            return;
        }
        // Spring's BeanUtils.copyProperties overwrites same-named properties of whCommand with the
        // created values, including id, code and status.
        BeanUtils.copyProperties(createdCmdDto, whCommand);
        // The rollback occupation list from the remote result is cleared so it is not carried on
        // the local command.
        whCommand.setRollbackOccupyList(null);
        // Lines are replaced only when the result has lines; otherwise the caller's original lines
        // stay on whCommand.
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

    @Override
    @Transactional
    public String createCommandWithoutOccupy(WhCommand whCommand) {
        buildAndCreateCommand(whCommand);
        return whCommand.getCode();
    }

    @Deprecated
    @Transactional
    public void buildAndCreateCommand_old(WhCommand whCommand) {
        List<WhCommandSku> whCommandSkuList = whCommand.getWhCommandSkuList();
        if (whCommandSkuList == null || whCommandSkuList.isEmpty()) {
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
        // SKU codes are checked inside this loop, after the command row is already inserted; an
        // empty code throws and relies on the transaction to undo earlier inserts.
        for (WhCommandSku whCommandSku : whCommandSkuList) {
            if (EmptyUtil.isEmpty(whCommandSku.getSkuCode())) {
                throw new WarehouseException("CO0001", "skuCode can not be empty.");
            }
            whCommandSku.setCommandId(whCommand.getId());
            whCommandSku.setCode(null);//注：使用自生成编码策略前，将此字段置空。
            SWhCommandSkuVO sWhCommandSkuVO = sWhCommandService.insertCommandSku((SWhCommandSkuVO) BeanUtil.buildFrom(whCommandSku, SWhCommandSkuVO.class));
            whCommandSku.setId(sWhCommandSkuVO.getId());
            Map<String, Object> skuParams = new HashMap<>();
            skuParams.put("whCommandCode", whCommand.getCode());
            skuParams.put("id", whCommandSku.getId());
            whCommandSku.setCode(CodeGenerator.getInstance().generate("WH_COMMAND_SKU", skuParams));
            sWhCommandService.updateWhCommandSkuByKey((SWhCommandSkuVO) BeanUtil.buildFrom(whCommandSku, SWhCommandSkuVO.class));
        }
    }

    @Override
    @Transactional
    @Deprecated
    public String createCommand(WhCommand whCommand, List<WhReleaseOccupationVO> whReleaseOccupationVOList) throws Exception {
        buildAndCreateCommand(whCommand);
        List<SStockOccupyDTO> occupyDTOList = new ArrayList<>();
        // Occupation is built for every command that is not inbound; an inbound command produces
        // an empty occupy list and can only trigger a release.
        if (!whCommand.isIn()) {
            for (WhCommandSku whCommandSku : whCommand.getWhCommandSkuList()) {
                SStockOccupyDTO occupyDTO = new SStockOccupyDTO();
                occupyDTO.setWarehouseCode(whCommand.getWarehouseCode());
                // The occupy reference code is the line code assigned during creation; the finish
                // path later releases by the same line code, which is how the two calls match.
                occupyDTO.setOccupyType(SStockOccupyTypeEnum.getEnumByCode(whCommand.getInOutType()));
                occupyDTO.setOperationType(SStockOperationTypeEnum.DEFAULT);
                occupyDTO.setReferenceCode(whCommandSku.getCode());
                occupyDTO.setSkuCode(whCommandSku.getSkuCode());
                occupyDTO.setQuantity(whCommandSku.getPlanedQuantity());
                occupyDTOList.add(occupyDTO);
            }
        }
        // Three cases: release only, occupy only, or occupy and release together in one call.
        // Example: an outbound command with two lines and one release entry takes the third
        // branch; an inbound command with no release entries calls nothing.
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


    @Override
    @Transactional
    public String createCommandAfterReleasePreOccupy(WhCommand whCommand, List<SStockReleaseDTO> releaseList) throws Exception {
        SWhCommandVO sWhCommandVO = buildCommandForCreate(whCommand);
        sWhCommandVO = sWhCommandService.createWhCommand(sWhCommandVO);
        List<SStockOccupyDTO> occupyList = new ArrayList<>();
        // Occupation is built for every line regardless of direction, unlike the deprecated
        // createCommand overload.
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
            // On failure only the remote message is kept, not its code.
            throw new WarehouseException(resp.getRespMsg());
        }
        return sWhCommandVO.getCode();
    }

    @Override
    @Transactional
    public String createCommandThenFinish(WhCommand whCommand) throws Exception {
        String commandCode = createCommand(whCommand);
        whCommand.setCode(commandCode);
        finishCommandByCode(whCommand);
        return commandCode;
    }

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

    @Override
    @Transactional
    public String createCommandAfterRelease(WhCommand whCommand, List<WhReleaseOccupationVO> whReleaseOccupationVOList) throws Exception {
        String commandCode = createCommand(whCommand, whReleaseOccupationVOList);
        return commandCode;
    }

    @Override
    @Transactional
    public String createCommandAfterOccupy(WhCommand whCommand, List<WhInvOccupy> whInvOccupyList) {
        whInvService.occupy(whInvOccupyList);
        String commandCode = createCommand(whCommand);
        return commandCode;
    }

    @Override
    @Transactional
    public String createCommandAfterReleaseThenFinish(WhCommand whCommand, List<WhReleaseOccupationVO> whReleaseOccupationVOList) throws Exception {
        String commandCode = createCommandAfterRelease(whCommand, whReleaseOccupationVOList);
        whCommand.setCode(commandCode);
        finishCommandByCode(whCommand);
        return commandCode;
    }

    @Override
    @Transactional
    public String createCommandThenFinishWithoutOccupy(WhCommand whCommand, List<WhReleaseOccupationVO> releaseList) {
        String comandCode = createCommandWithoutOccupy(whCommand);
        WhCommand tmpCmd = findCommandByCode(comandCode, true);
        finishCommandWithoutOccupy(tmpCmd, releaseList);
        return comandCode;
    }

    /**
     *  完成指令,生成商品流水
     */
    @Override
    @Transactional
    public String createCommandThenFinishForSales(WhCommand rcd, List<WhReleaseOccupationVO> releaseList, List<WhInvRcd> invRcdList, String uniqueCode) {
        String comandCode = createCommandWithoutOccupy(rcd);
        //要修改流水的COMMAND_CODE 字段
        if(EmptyUtil.isNotEmpty(invRcdList)){
            for (WhInvRcd invRcd : invRcdList) {
                // Each record is stamped with the new command code, which creation copied onto
                // rcd.
                invRcd.setCommandCode(rcd.getCode());
            }
        }
        // The out-finish row is inserted with both status flags already 1, so a later
        // updateCommandOutFinishWhDone for this code finds no row with whStatus 0 and returns
        // false.
        recordCommandOutFinishDone(comandCode);
        //扣减物理仓库的库存
        rcd.setCommandStatus(WhCommand.STATUS_FINISHED);
        if(EmptyUtil.isEmpty(rcd.getWhCommandSkuList())){
            rcd.setWhCommandSkuList(findCommandSkuByCommandCode(rcd.getCode()));
        }
        // Physical stock is deducted from the signed records before the remote finish; a WMS-type
        // physical warehouse or a command without a physical warehouse code makes this a no-op
        // that returns true.
        boolean phyWhStockUpdateResult = this.updatePhyWhSkuStockOut(invRcdList,rcd);
        if(!phyWhStockUpdateResult){
            throw new WarehouseException("WH0001","更新物理仓库存失败!");
        }
        SWhCommandVO sWhCommand = this.convertCommandToDto(rcd);
        sWhCommand.setStockRecordList(this.convertInvRcdToDto(invRcdList));
        if(EmptyUtil.isNotEmpty(releaseList)){
            List<SStockReleaseDTO> stockReleaseList = whInvService.convertWhRelease2DTO(releaseList);
            sWhCommand.setStockReleaseList(stockReleaseList);
        }
        SWhCommandVO currentCommand = sWhCommandService.finishWhCommand(sWhCommand);
        // The status returned by finishWhCommand must equal STATUS_IN_PROCESSING; any other value
        // aborts with the command code and the readable status name.
        if(!WhCommand.STATUS_IN_PROCESSING.equals(currentCommand.getCommandStatus())){
            throw new WarehouseException("WH0001", String.format("[%s]指令状态[%s]!", rcd.getCode(), WhCommand.getCommandStatusStr(currentCommand.getCommandStatus())));
        }
        return comandCode;
    }

    /**
     * Nothing is written for an empty code; otherwise one row is inserted with status and whStatus
     * both 1 and the finish date set to now.
     */
    private void recordCommandOutFinishDone(String unionCode) {
        if(EmptyUtil.isNotEmpty(unionCode)){
            WhCommandOutFinish outFinish = new WhCommandOutFinish();
            outFinish.setCommandCode(unionCode);
            outFinish.setStatus(1);
            outFinish.setWhStatus(1);
            outFinish.setFinishDate(DateUtil.getNow());
            whCommandOutFinishMapper.insert(outFinish);
        }
    }

    /**
     *  完成出库指令
     */
    @Override
    @Transactional
    public boolean finishOutCommandForSales(WhCommand rcd, List<WhReleaseOccupationVO> releaseList, List<WhInvRcd> invRcdList) {
        //要修改流水的COMMAND_CODE 字段
        if(EmptyUtil.isNotEmpty(invRcdList)){
            for (WhInvRcd invRcd : invRcdList) {
                invRcd.setCommandCode(rcd.getCode());
            }
        }
        recordCommandOutFinishDone(rcd.getCode());
        //扣减物理仓库的库存
        rcd.setCommandStatus(WhCommand.STATUS_FINISHED);
        // Lines are loaded from the database only when the caller supplied none, since the remote
        // DTO and purchase-return handling read them.
        if(EmptyUtil.isEmpty(rcd.getWhCommandSkuList())){
            rcd.setWhCommandSkuList(findCommandSkuByCommandCode(rcd.getCode()));
        }
        boolean phyWhStockUpdateResult = this.updatePhyWhSkuStockOut(invRcdList,rcd);
        if(!phyWhStockUpdateResult){
            throw new WarehouseException("WH0001", "更新物理仓库存失败!");
        }
        SWhCommandVO sWhCommand = this.convertCommandToDto(rcd);
        sWhCommand.setStockRecordList(this.convertInvRcdToDto(invRcdList));
        if(EmptyUtil.isNotEmpty(releaseList)){
            List<SStockReleaseDTO> stockReleaseList = whInvService.convertWhRelease2DTO(releaseList);
            sWhCommand.setStockReleaseList(stockReleaseList);
        }
        SWhCommandVO currentCommand = sWhCommandService.finishWhCommand(sWhCommand);
        if(!WhCommand.STATUS_IN_PROCESSING.equals(currentCommand.getCommandStatus())){
            throw new WarehouseException("WH0001", String.format("[%s]指令状态[%s]!", rcd.getCode(), WhCommand.getCommandStatusStr(currentCommand.getCommandStatus())));
        }
        return true;
    }

    /**
     *  指令处理完成，流水生成，释放占用
     */
    @Transactional
    @Override
    public List<String> createCommandsAfterReleaseThenFinish(List<WhCommand> whCommands,List<WhReleaseOccupationVO> whReleaseOccupationVOList) throws Exception {
        List<String> commandCodes = new ArrayList<String>();
        whInvService.releaseOccupation(whReleaseOccupationVOList);
        for (WhCommand whCommand : whCommands) {
            String commandCode=this.createCommand(whCommand);
            commandCodes.add(commandCode);
            this.finishCommand(whCommand);
        }
        return commandCodes;
    }

    /**
     *  指令处理完成，流水生成，释放占用
     */
    @Transactional
    @Override
    public List<String> createCommandsAfterReleaseThenFinishForPrdc(List<WhCommand> whCommands,List<WhReleaseOccupationVO> whReleaseOccupationVOList) throws Exception {
        List<String> commandCodes = new ArrayList<String>();
        whInvService.releaseOccupation(whReleaseOccupationVOList);
        for (WhCommand whCommand : whCommands) {
            String commandCode=this.createCommand(whCommand);
            commandCodes.add(commandCode);
            this.finishCommandForPrdc(whCommand);
        }
        return commandCodes;
    }

    /**
     * 指令生成完成，流水生成，释放占用后重新根据新快照占用
     *
     * @param whCommands              the wh commands
     * @param whReleaseOccupationVOList the last snapshot
     * @param whInvOccupyList         the new snapshot
     * @return the list
     * @throws Exception the exception
     */
    @Transactional
    @Override
    public List<String> createCommandsAfterReleaseThenFinishThenOccupy( List<WhCommand> whCommands,
                                                                        List<WhReleaseOccupationVO> whReleaseOccupationVOList,
                                                                        List<WhInvOccupy> whInvOccupyList) throws Exception {
        List<String> commandCodes = new ArrayList<String>();
        if(whInvOccupyList!=null&&whInvOccupyList.isEmpty()){
            whInvService.releaseOccupation(whReleaseOccupationVOList);
        }else {
            whInvService.occupyAfterRelease(whInvOccupyList, whReleaseOccupationVOList);
        }
        for (WhCommand whCommand : whCommands) {
            String commandCode=this.createCommand(whCommand);
            commandCodes.add(commandCode);
            this.finishCommand(whCommand);
        }
        return commandCodes;
    }

    @Transactional
    @Override
    public String createCommandAfterOccupyThenFinish(WhCommand whCommand, List<WhInvOccupy> whInvOccupyList) throws Exception {
        String commandCode=this.createCommandAfterOccupy(whCommand,whInvOccupyList);
        whCommand.setCode(commandCode);
        this.finishCommandByCode(whCommand);
        return commandCode;
    }

    /**
     * 根据指令号列表查询指令
     */
    @Override
    public List<WhCommand> findCommandByCodes(List<String> codeList,boolean fetch){
        // An empty code list returns a new empty list without a query.
        if(EmptyUtil.isEmpty(codeList)){
            return new ArrayList<WhCommand>();
        }
        WhCommandCond cond = new WhCommandCond();
        cond.setCodeList(codeList);
        cond.setFetch(fetch);
        return this.findCommandByCond(cond);
    }

    /**
     * 根据指令号列表查询SKU
     */
    @Override
    public List<WhCommandSku> findCommandSkuByCommandCodes(List<String> commandCodeList) {
        // Delegates to the mapper; line order is whatever the mapper query returns.
        return whCommandSkuMapper.findCommandSkuByCommandCodes(commandCodeList);
    }

    /**
     * 根据指令SKU号列表查询SKU
     */
    @Override
    public List<WhCommandSku> findCommandSkuByCommandSkuCodes(List<String> commandSkuCodeList) {
        return whCommandSkuMapper.findCommandSkuByCommandSkuCodes(commandSkuCodeList);
    }

    /**
     * 根据指定仓库,指令号列表, 获取到处理中的指令
     */
    @Override
    public List<WhCommand> findInProcessCommandByWarehouseAndAndCodes(List<String> warehouseCodeList,List<String> codeList){
        // Either list being empty returns an empty list with no query; otherwise only
        // in-processing commands are returned, with their lines attached.
        if(EmptyUtil.isEmpty(warehouseCodeList) || EmptyUtil.isEmpty(codeList)){
            return new ArrayList<WhCommand>();
        }
        WhCommandExample example = new WhCommandExample();
        example.createCriteria().andCommandStatusEqualTo(WhCommand.STATUS_IN_PROCESSING).andWarehouseCodeIn(warehouseCodeList).andCodeIn(codeList);
        List<WhCommand> result = whCommandMapper.selectByExample(example);
        this.fillCommandSku(result);
        return result;
    }

    /**
     * 根据指令号查询
     */
    @Override
    public WhCommand findCommandByCode(String code,boolean fetch){
        WhCommandCond cond = new WhCommandCond();
        cond.setCode(code);
        cond.setFetch(fetch);
        List<WhCommand> whCommandList = this.findCommandByCond(cond);
        return whCommandList!=null&&!whCommandList.isEmpty() ? whCommandList.get(0) : null;
    }

    @Override
    public WhCommand findNewCommandByCode(String code, boolean fetch) {
        WhCommandCond cond = new WhCommandCond();
        cond.setCode(code);
        cond.setFetch(fetch);
        List<WhCommand> whCommandList = this.findNewCommandByCond(cond);
        return whCommandList!=null&&!whCommandList.isEmpty() ? whCommandList.get(0) : null;
    }

    /**
     * 根据指令id查询
     */
    @Override
    public WhCommand findCommandById(Integer id,boolean fetch){
        WhCommandCond cond = new WhCommandCond();
        cond.setId(id);
        cond.setFetch(fetch);
        List<WhCommand> whCommandList = this.findCommandByCond(cond);
        return whCommandList!=null&&!whCommandList.isEmpty() ? whCommandList.get(0) : null;
    }

    /**
     * 根据指定仓库,及增量时间
     */
    @Override
    public List<WhCommand> findInProcessCommandByIncrement(List<String> warehouseCodeList,Date incrementTime){
        // Returns in-processing commands of the given warehouses created at or after
        // incrementTime, with lines; an empty warehouse list or missing time gives an empty list.
        if(EmptyUtil.isEmpty(warehouseCodeList) || EmptyUtil.isEmpty(incrementTime)){
            return new ArrayList<WhCommand>();
        }
        WhCommandExample example = new WhCommandExample();
        example.createCriteria().andCommandStatusEqualTo(WhCommand.STATUS_IN_PROCESSING).andWarehouseCodeIn(warehouseCodeList).andCreateTimeGreaterThanOrEqualTo(incrementTime);
        List<WhCommand> result = whCommandMapper.selectByExample(example);
        this.fillCommandSku(result);
        return result;
    }

    /**
     * 根据指令类型,相关单据号查询 (type + referenceCode 单据号不可重复)
     */
    @Override
    public WhCommand findCommandByTypeAndReferenceCode(Integer type, String referenceCode,boolean fetch){
        WhCommandCond cond = new WhCommandCond();
        List<Integer> inOutTypeList = new ArrayList<Integer>();
        inOutTypeList.add(type);
        cond.setInOutTypeList(inOutTypeList);
        cond.setReferenceCode(referenceCode);
        cond.setFetch(fetch);
        List<WhCommand> whCommandList = this.findCommandByCond(cond);
        if(whCommandList.size()==0){
            return null;
        }else if(whCommandList.size()!=1){
            throw new WarehouseException("CO0004", "相同类型+相关单据号只能有一条记录");
        }else{
            return whCommandList.get(0);
        }
    }

    @Override
    public List<WhCommand> findCommandByCond(WhCommandCond cond) {
        if(EmptyUtil.isEmpty(cond.getWarehouseCodeList())){
            cond.setWarehouseCodeList(null);
        }
        if(EmptyUtil.isEmpty(cond.getInOutTypeList())){
            cond.setInOutTypeList(null);
        }
        List<WhCommand> result = whCommandMapper.findCommandByCond(cond);
        // With fetch, lines for all returned commands come from one query and are grouped by
        // commandId; a command with no lines gets null, not an empty list.
        if(cond.isFetch() && EmptyUtil.isNotEmpty(result)){
            List<Long> whCommandIdList = new ArrayList<Long>();
            for (WhCommand whCommand : result) {
                whCommandIdList.add(whCommand.getId());
            }
            List<WhCommandSku> whCommandSkuList = this.findCommandSkuByCommandIds(whCommandIdList);
            Map<Long,List<WhCommandSku>> map = new HashMap<Long,List<WhCommandSku>>();
            for (WhCommandSku whCommandSku : whCommandSkuList) {
                Long commandId = whCommandSku.getCommandId();
                List<WhCommandSku> listInMap = map.get(commandId);
                if(listInMap==null){
                    listInMap = new ArrayList<WhCommandSku>();
                    map.put(commandId,listInMap);
                }
                listInMap.add(whCommandSku);
            }
            for (WhCommand whCommand : result) {
                List<WhCommandSku> listInMap = map.get(whCommand.getId());
                whCommand.setWhCommandSkuList(listInMap);
            }
        }
        return result;
    }

    @Override
    public List<WhCommand> findNewCommandByCond(WhCommandCond cond) {
        if(EmptyUtil.isEmpty(cond.getWarehouseCodeList())){
            cond.setWarehouseCodeList(null);
        }
        if(EmptyUtil.isEmpty(cond.getInOutTypeList())){
            cond.setInOutTypeList(null);
        }
        List<WhCommand> result = whCommandMapper.findNewCommandByCond(cond);
        if(cond.isFetch() && EmptyUtil.isNotEmpty(result)){
            List<Long> whCommandIdList = new ArrayList<Long>();
            for (WhCommand whCommand : result) {
                whCommandIdList.add(whCommand.getId());
            }
            List<WhCommandSku> whCommandSkuList = this.findCommandSkuByCommandIds(whCommandIdList);
            Map<Long,List<WhCommandSku>> map = new HashMap<Long,List<WhCommandSku>>();
            for (WhCommandSku whCommandSku : whCommandSkuList) {
                Long commandId = whCommandSku.getCommandId();
                List<WhCommandSku> listInMap = map.get(commandId);
                if(listInMap==null){
                    listInMap = new ArrayList<WhCommandSku>();
                    map.put(commandId,listInMap);
                }
                listInMap.add(whCommandSku);
            }
            for (WhCommand whCommand : result) {
                List<WhCommandSku> listInMap = map.get(whCommand.getId());
                whCommand.setWhCommandSkuList(listInMap);
            }
        }
        return result;
    }

    /**
     * 获取未发货短信，邮件
     */
    @Override
    public List<WhCommand> findUnDeliveryGoodsAndNoSendMailByCond(WhCommandCond cond) {
        return whCommandMapper.findUnDeliveryGoodsAndNoSendMailByCond(cond);
    }

    /**
     * 根据指定仓库,及开始、结束时间
     */
    @Override
    public List<WhCommand> findInProcessCommandByWarehouseAndTimeRange(List<String> warehouseCodeList, Date startTime, Date endTime) {
        // Unlike the increment query there is no empty-list guard and lines are not attached; the
        // time range is a SQL BETWEEN, inclusive at both ends.
        WhCommandExample example = new WhCommandExample();
        example.createCriteria().andCommandStatusEqualTo(WhCommand.STATUS_IN_PROCESSING).andWarehouseCodeIn(warehouseCodeList).andCreateTimeBetween(startTime,endTime);
        return whCommandMapper.selectByExample(example);
    }

    /**
     * 根据指令商品SKU号查询
     */
    @Override
    public WhCommandSku findCommandSkuByCode(String code){
        // Returns the first line with this line code or null.
        WhCommandSkuExample example = new WhCommandSkuExample();
        example.createCriteria().andCodeEqualTo(code);
        List<WhCommandSku> whCommandSkuList = whCommandSkuMapper.selectByExample(example);
        return whCommandSkuList!=null&&!whCommandSkuList.isEmpty() ? whCommandSkuList.get(0) : null;
    }

    /**
     * 根据指令号查询相应的指令SKU
     */
    @Override
    public List<WhCommandSku> findCommandSkuByCommandCode(String commandCode){
        // Two queries: the command by code, then its lines ordered by id; an unknown code yields
        // an empty list.
        WhCommand whCommand = this.findCommandByCode(commandCode,false);
        if(whCommand==null){
            return new ArrayList<WhCommandSku>();
        }
        WhCommandSkuExample example = new WhCommandSkuExample();
        example.createCriteria().andCommandIdEqualTo(whCommand.getId());
        example.setOrderByClause("id");
        return whCommandSkuMapper.selectByExample(example);
    }

    /**
     * 根据指令ID查询所有指令SKU
     */
    @Override
    public List<WhCommandSku> findCommandSkuByCommandId(Long commandId){
        // Lines of one command ordered by id, so callers see them in insertion order.
        WhCommandSkuExample example = new WhCommandSkuExample();
        example.createCriteria().andCommandIdEqualTo(commandId);
        example.setOrderByClause("id");
        return whCommandSkuMapper.selectByExample(example);
    }

    /**
     * (必须在事务里运行)取消指令,并释放占用
     */
    @Override
    public boolean cancelCommandById(Long id){
        // A missing id returns false; this method carries no @Transactional, so the caller must
        // provide the transaction, as the Javadoc says.
        WhCommand rcd = whCommandMapper.selectByPrimaryKey(id);
        return rcd!=null?this.cancelCommand(rcd):false;
    }

    /**
     *  (必须在事务里运行)取消指令,并释放占用
     */
    @Override
    @Transactional
    public boolean cancelCommandByCode(String code){
        WhCommand rcd = this.findCommandByCode(code,false);
        // A missing code returns false instead of throwing.
        return rcd!=null?this.cancelCommand(rcd):false;
    }

    /**
     *  (必须在事务里运行)取消指令,不释放占用
     */
    @Override
    @Transactional
    public boolean cancelCommandByCodeWithoutOccupy(String code){
        WhCommand rcd = this.findCommandByCode(code,false);
        // The looked-up command is passed on even when null, and cancelCommandWithoutOccupy throws
        // CO0002 for null, so an unknown code fails here rather than returning false.
        return this.cancelCommandWithoutOccupy(rcd);
    }

    /**
     *  (必须在事务里运行)取消指令,并释放占用
     */
    @Override
    @Transactional
    public boolean cancelCommandByTypeAndReferenceCode(Integer type, String referenceCode){
        WhCommand rcd = this.findCommandByTypeAndReferenceCode(type,referenceCode,false);
        return rcd!=null?this.cancelCommand(rcd):false;
    }

    /**
     *  (必须在事务里运行)取消指令,释放占用
     */
    @Override
    @Transactional
    public boolean cancelCommandByTypeAndReferenceCodeBeforeOccupy(Integer type, String referenceCode,List<WhInvOccupy> whInvOccupyList){
        WhCommand rcd = this.findCommandByTypeAndReferenceCode(type,referenceCode,false);
        // Only in-processing or shortage commands can be cancelled; a missing command or any other
        // status throws CO0002.
        if(NullUtil.isNotNull(rcd) && (WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus()) || WhCommand.STATUS_SHORTAGES.equals(rcd.getCommandStatus()))){
            Integer oldCommandStatus = rcd.getCommandStatus();
            // The reference code gets an underscore and a yyyyMMddHHmmss timestamp appended, so
            // the cancelled command no longer holds the original value.
            rcd.setReferenceCode(rcd.getReferenceCode() + "_"+DateUtil.format(new Date(),"yyyyMMddHHmmss"));
            rcd.setCommandStatus(WhCommand.STATUS_CANCELED);
            rcd.setProcessTime(new Date());
            // The update matches both the id and the status read earlier; if another process
            // changed the status in between, zero rows change and the cancel fails with WH0001.
            WhCommandExample commandExample = new WhCommandExample();
            commandExample.createCriteria()
                    .andIdEqualTo(rcd.getId())
                    .andCommandStatusEqualTo(oldCommandStatus);
            boolean success = whCommandMapper.updateByExampleSelective(rcd,commandExample) == 1;
            if (!success) {
                throw new WarehouseException("WH0001", "指令取消失败,请重试");
            }
            // After the guarded update: line occupation is released, then pre-occupation, then the
            // caller's list is occupied without a stock check.
            this.releaseWhCommandOccupy(rcd);
            whWmsCommandPreOccupyService.releasePreOccupy(Collections.singletonList(rcd.getCode()));
            whInvService.occupyAndNoNeedCheckStock(whInvOccupyList, true);
            return true;
        }else{
            throw new WarehouseException("CO0002","指令当前不可取消");
        }
    }

    /**
     *  (必须在事务里运行)单据号取消
     */
    @Override
    @Transactional
    public boolean cancelCommandByTypeAndReferenceCodeWithoutOccupy(Integer type, String referenceCode){
        WhCommand rcd = this.findCommandByTypeAndReferenceCode(type,referenceCode,false);
        // Same status rule and guarded rename-and-cancel as the occupying variant, but only the
        // pre-occupation is released afterwards.
        if(NullUtil.isNotNull(rcd) && (WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus()) || WhCommand.STATUS_SHORTAGES.equals(rcd.getCommandStatus()))){
            Integer oldCommandStatus = rcd.getCommandStatus();
            rcd.setReferenceCode(rcd.getReferenceCode() + "_"+DateUtil.format(new Date(),"yyyyMMddHHmmss"));
            rcd.setCommandStatus(WhCommand.STATUS_CANCELED);
            rcd.setProcessTime(new Date());
            WhCommandExample commandExample = new WhCommandExample();
            commandExample.createCriteria()
                    .andIdEqualTo(rcd.getId())
                    .andCommandStatusEqualTo(oldCommandStatus);
            boolean success = whCommandMapper.updateByExampleSelective(rcd,commandExample) == 1;
            if (!success) {
                throw new WarehouseException("WH0001", "指令取消失败,请重试");
            }
            whWmsCommandPreOccupyService.releasePreOccupy(Collections.singletonList(rcd.getCode()));
            return true;
        }else{
            throw new WarehouseException("CO0002","指令当前不可取消");
        }
    }
	
	@Override
	@Transactional
	public boolean cancelCommandByTypeAndReferenceCodeAfterRelease(Integer type, String referenceCode, List<WhReleaseOccupationVO> whReleaseOccupationVOList) {
		// The caller's occupations are released first; if no command matches, false is returned
		// and that release is not undone by this method.
		whInvService.releaseOccupation(whReleaseOccupationVOList);
		WhCommand rcd = findCommandByTypeAndReferenceCode(type,referenceCode,false);
		// cancelCommand releases the command's own line occupation again for outbound commands.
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
		// Occupies first, then renames the matching command's reference code.
		whInvService.occupy(whInvOccupyList);
		resetCommandReferenceCodeByTypeAndReferenceCode(type, referenceCode);
	}
	
	@Override
	public boolean finishCommandById(Long id) throws Exception{
		// Reads by primary key and finishes; finishCommand throws CO0002 when the id matches
		// nothing.
		WhCommand rcd = whCommandMapper.selectByPrimaryKey(id);
		return finishCommand(rcd);
	}
	
	@Override
	@Transactional
	public boolean finishCommandByCode(String code) throws Exception{
		// Reads without lines; finishCommand loads them from the database while preparing.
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
		// Deprecated path that finishes without occupation; for outbound commands the releases are
		// looked up from the package occupation.
		WhCommand rcd = findCommandByCode(code,false);
		return finishCommandWithoutOccupy(rcd);
	}
	
	private List<WhReleaseOccupationVO> findPackageOccupyRelease(WhCommand cmd) {
		// The command's reference code is used as the package code for the occupation lookup.
		return whCommandMapper.findPackageOccupyReleaseByPackageCode(cmd.getReferenceCode());
	}

	public boolean finishCommandByCode(WhCommand whCommand) throws Exception {
		// The command is reloaded by code and only operatorId is taken from the argument when
		// non-empty; other fields of the argument, including its lines, are not used.
		WhCommand rcd = findCommandByCode(whCommand.getCode(), false);
		if (EmptyUtil.isNotEmpty(whCommand.getOperatorId())) {
			rcd.setOperatorId(whCommand.getOperatorId());
		}
		return finishCommand(rcd);
	}

	@Override
	public boolean finishCommandByTypeAndReferenceCode(Integer type, String referenceCode) throws Exception{
		// A missing command reaches finishCommand as null and fails there with CO0002.
		WhCommand rcd = findCommandByTypeAndReferenceCode(type, referenceCode,false);
		return finishCommand(rcd);
	}
	
	/**
	 * Single IN query on command ids with no order; every caller in this class passes a non-empty
	 * list.
	 */
	private List<WhCommandSku> findCommandSkuByCommandIds(List<Long> whCommandIdList) {
		WhCommandSkuExample example = new WhCommandSkuExample();
		example.createCriteria().andCommandIdIn(whCommandIdList);
		return whCommandSkuMapper.selectByExample(example);
	}

	
	@Transactional
	@Override
	public boolean cancelCommand(WhCommand rcd){
		// Only in-processing or shortage commands can be cancelled; null or any other status
		// throws CO0002.
		if(rcd==null || !(WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus()) || WhCommand.STATUS_SHORTAGES.equals(rcd.getCommandStatus()))){
			throw new WarehouseException("CO0002","cancelCommand failed,current status is not STATUS_IN_PROCESSING or STATUS_SHORTAGES.");
		}
		
		rcd.setReferenceCode(rcd.getReferenceCode()+"_"+DateUtil.format(new Date(), "yyyyMMddHHmmss"));
		rcd.setProcessTime(new Date());
		WhCommandExample example = new WhCommandExample();
		// The conditional update is built with the status read from the row before the status is
		// changed; setting STATUS_CANCELED first would make the condition look for an already
		// cancelled row.
		example.createCriteria().andIdEqualTo(rcd.getId()).andCommandStatusEqualTo(rcd.getCommandStatus());
		rcd.setCommandStatus(WhCommand.STATUS_CANCELED);
		// updateByExampleSelective writes the non-null fields of rcd, including the renamed
		// reference code and process time, only if the row is still in its old status.
		boolean success = whCommandMapper.updateByExampleSelective(rcd, example)==1;
		if(!success){
			throw new WarehouseException("CO0002","指令取消失败，请稍后重试");
		}
		
		// Occupation is released only for outbound commands; inbound commands have nothing to
		// release.
		this.releaseWhCommandOccupy(rcd);
		return true;
	}
	
	@Transactional
	@Override
	public boolean cancelCommandWithoutOccupy(WhCommand rcd){
		// Same status rule as cancelCommand; occupation is left untouched and only the
		// pre-occupation is released.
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
		// Reloads by code; an unknown code passes null on, which the overload rejects with CO0002.
		WhCommand rcd = findCommandByCode(commandCode, false);
		return cancelCommandforShortage(rcd);
	}
	
	@Transactional
	@Override
	public boolean cancelCommandforShortage(List<String> whCommandCodes, Integer oldStatus) {
		
		// An empty list is treated as success without a query.
		if (EmptyUtil.isEmpty(whCommandCodes)) {
			return true;
		}
		List<WhCommand> cmdList = findCommandByCodes(whCommandCodes, false);
		// Codes that match no command are skipped; each found command must still be in oldStatus
		// or the whole call fails with CO0002.
		for (WhCommand rcd : cmdList) {
			//只有指令仍为原状态时才允许取消
	        WhCommandExample example = new WhCommandExample();
			example.createCriteria().andIdEqualTo(rcd.getId()).andCommandStatusEqualTo(oldStatus);
	        WhCommand update = new WhCommand();
	        update.setCommandStatus(WhCommand.STATUS_CANCELED);
	        // A reference code that already contains an underscore is left as it is; otherwise it
	        // gets the timestamp suffix. Example: SO1 becomes SO1 followed by an underscore and
	        // the yyyyMMddHHmmss time, while SO1_X is kept.
	        if (EmptyUtil.isNotEmpty(rcd.getReferenceCode())&&!rcd.getReferenceCode().contains("_")) {
				update.setReferenceCode(rcd.getReferenceCode()+"_"+DateUtil.getNowFormat("yyyyMMddHHmmss"));
			}
			// A shortage cancel also sets cancelFlag 1 and writes only these fields through a
			// fresh WhCommand, so other columns keep their stored values; occupations are not
			// released here.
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

		// The command is reloaded by code so the status check uses stored data; only an already
		// cancelled status is rejected before the guarded update.
		if (NullUtil.isNull(rcd)) {
			throw new WarehouseException("CO0002","指令不存在");
		}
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
			List<WhCommand> list=findCommandByCodes(commandCodes, false);
			for (WhCommand command : list) {
				if(WhWmsCommandInfoVO.STATUS_DELIVERYCOMPLETION.equals(command.getCommandStatus())){
					throw new WarehouseException("WH0001","出库命令已完成");
				}
				// Only an in-processing command becomes cancelled; any other status keeps its
				// state and gets cancelFlag 1, guarded by the stored flag being 0, so cancelling
				// the same command twice fails. Example: one in-processing and one picking command
				// give one cancelled row and one flagged row.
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
			// The order-level release list is sent last; a remote failure throws and undoes the
			// command updates.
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
		// Outbound only: the command is reloaded with lines, falling back to a by-code line query,
		// and one release per line is built with the line code as reference and inOutType as
		// occupy type.
		if(rcd.isOut()){	//出库命令释放占用
			rcd = findCommandByCode(rcd.getCode(),true);
			if(EmptyUtil.isEmpty(rcd.getWhCommandSkuList())){
				rcd.setWhCommandSkuList(findCommandSkuByCommandCode(rcd.getCode()));
			}
			List<WhReleaseOccupationVO>whReleaseOccupationVOList=new ArrayList<>();
			for (WhCommandSku whCommandSku : rcd.getWhCommandSkuList()) {
				WhReleaseOccupationVO whReleaseOccupationVO=new WhReleaseOccupationVO();
				whReleaseOccupationVO.setOccupyType(rcd.getInOutType());
				whReleaseOccupationVO.setReferenceCode(whCommandSku.getCode());
				whReleaseOccupationVOList.add(whReleaseOccupationVO);
			}
			if (whReleaseOccupationVOList!=null && whReleaseOccupationVOList.size()>0) {
				whInvService.releaseOccupation(whReleaseOccupationVOList);
			}
		}
	}

	private SWhCommandVO convertCommandToDto(WhCommand cmd) {

		// Null maps to null; lines are copied only when present, so a command without lines yields
		// a DTO without a line list.
		if (NullUtil.isNull(cmd)) {
			return null;
		}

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
						// The operator id is parsed as an Integer when present; otherwise submit
						// user 1 is used.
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
					// A zero outbound quantity skips the physical update but is still recorded
					// remotely.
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
				rcd.setRollbackRecordList(rollbackRecordList);
			}
			// All outbound releases are sent in one call after every line has been recorded.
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
		if(!NullUtil.isNull(rcd) && WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus())) {
			prepareWhCommandBeforeFinish(rcd);
			rcd.setCommandStatus(WhCommand.STATUS_FINISHED);
			if(rcd.isIn()) {
				finishCommandInWithOccupy(rcd);
			}else if(rcd.isOut()){
				finishCommandOutWithOccupy(rcd);
			}else{
				// A command that is neither inbound nor outbound cannot be finished.
				throw new WarehouseException("CO0002", "指令出入库类型异常");
			}
			processAfterFinishCommand(rcd);
			return true;
		}else{
			// The message shows the current status text, or null when the command was missing.
			throw new WarehouseException("CO0002", String.format("指令当前状态[%s]",
					NullUtil.isNull(rcd) ? null : rcd.getCommandStatusStr()));
		}
	}
	
	/**
	 * 指令完结前准备
	 * @param rcd
	 */
	private void prepareWhCommandBeforeFinish(WhCommand rcd) {
		// Fills what finishing needs in place: process time if unset, lines from the database if
		// absent, quantity from the planned quantity when null, and damaged quantity 0 when null.
		// Example: planned 10 with both null gives quantity 10 and damaged 0; an explicit quantity
		// 0 stays 0.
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
		// Builds positive records for good and damaged quantities, updates physical stock through
		// the SStock path, which assigns allot package barcodes and requires them to cover the
		// quantity, then sends the records to finishWhCommand; inbound finishes release nothing.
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
		// Outbound records are negative; each non-zero one updates physical stock on its own, and
		// zero-quantity lines are skipped. Example: a line quantity 3 becomes record -3, which
		// asks the physical warehouse for 3 units.
		List<WhInvRcd> invRcdList = buildWhCommandOutInvRcd(rcd);
		boolean result = false;
		for(WhInvRcd invRcd : invRcdList) {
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
		// One release per line, keyed by the line code that was used as the occupy reference at
		// creation, so the remote finish frees exactly the command's occupations.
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
		// Rejects a missing command or a status other than in-processing; an outbound command also
		// needs package occupation found by its reference code, else WH0001.
		if(NullUtil.isNull(rcd)) {
			throw new WarehouseException("CO0002", "指令不存在");
		}
		if(!WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus())){
			throw new WarehouseException("CO0002", String.format("指令状态异常[%s]", rcd.getCommandStatusStr()));
		}
		if(rcd.isIn()) {
			finishCommandInWithoutOccupy(rcd);
		}else if(rcd.isOut()) {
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
		// Defaults are filled before the direction check, so lines are loaded even when the
		// command is then rejected.
		prepareWhCommandBeforeFinish(command);
		
		if(!command.isOut()) {
			throw new WarehouseException("WH0001", "指令出库类型异常");
		}
		
		// The out-finish flag must flip from 0 to 1 for exactly one row; a second call for the
		// same code finds no unflagged row and fails with WH0401, so a command is processed once.
		boolean success = updateCommandOutFinishWhDone(command.getCode());
		if(!success) {
			throw new WarehouseException("WH0401", String.format("%s指令已处理", command.getCode()));
		}
		
		// Only the remote processCommandFinish runs here; physical stock is not touched by this
		// method.
		SWhCommandVO sWhCommand = convertCommandToDto(command);
		sWhCommand.setStockRecordList(convertInvRcdToDto(invRcdList));
		if(EmptyUtil.isNotEmpty(releaseList)) {
			List<SStockReleaseDTO> stockReleaseList = whInvService.convertWhRelease2DTO(releaseList);
			sWhCommand.setStockReleaseList(stockReleaseList);
		}
		
		sWhCommandService.processCommandFinish(sWhCommand);
		return true;
	}
	
	// 将未处理(0)的出库完结记录标记为已处理(1)，只在恰好更新一条时成功
	public boolean updateCommandOutFinishWhDone(String commandCode) {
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
		// Inbound finish without occupation: physical stock is updated through the WhInvRcd
		// variant, then the records go to finishWhCommand with no release list.
		List<WhInvRcd> invRcdList = buildWhCommandInInvRcd(rcd);
		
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
			if(whCommandSku.getQuantity() == null) {
				whCommandSku.setQuantity(whCommandSku.getPlanedQuantity());
			}
			if(whCommandSku.getDamagedQuantity() == null) {
				whCommandSku.setDamagedQuantity(0);
			}
			
			if(whCommandSku.getQuantity() > 0) {						
				WhInvRcd whInvRcd = new WhInvRcd();
				whInvRcd.setCommandCode(rcd.getCode());
				whInvRcd.setWarehouseCode(rcd.getWarehouseCode());
				whInvRcd.setInOutType(rcd.getInOutType());
				whInvRcd.setSkuCode(whCommandSku.getSkuCode());
				whInvRcd.setQuantity(whCommandSku.getQuantity());
				whInvRcd.setSubmitTime(DateUtil.getNow());
				whInvRcd.setSubmitUserId(1L);
				if(EmptyUtil.isNotEmpty(rcd.getOperatorId())) {
					whInvRcd.setSubmitUserId(rcd.getOperatorId());
				}
				invRcdList.add(whInvRcd);
			}
			
			// Damaged stock needs a physical warehouse code and a configured default defective
			// warehouse; either missing throws WH0001.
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
	
	@Override
	@Transactional
	public boolean processAllotPackageInBound(WhAllotPackageInBoundVO altPackageInBound) {
		// Only in-processing or quality-processing commands accept a package; the last package
		// finishes the command, and an earlier one moves in-processing to quality-processing while
		// quality-processing stays.
		WhCommand inCommand = findCommandByCode(altPackageInBound.getInCommandCode(), true);
		if (!WhCommand.STATUS_IN_PROCESSING.equals(inCommand.getCommandStatus())
				&& !WhCommand.STATUS_QUALITY_PROCESSING.equals(inCommand.getCommandStatus())) {
			throw new WarehouseException("WH0001", String.format("指令状态[%s]", inCommand.getCommandStatusStr()));
		}
		inCommand.setProcessTime(DateUtil.getNow());
		inCommand.setOperatorId(altPackageInBound.getOperatorId());
		if (altPackageInBound.isLastPackage()) {
			inCommand.setCommandStatus(WhCommand.STATUS_FINISHED);
		} else if (WhCommand.STATUS_IN_PROCESSING.equals(inCommand.getCommandStatus())) {
			inCommand.setCommandStatus(WhCommand.STATUS_QUALITY_PROCESSING);
		}
		
		
		List<WhCommandSku> commandSkuList = inCommand.getWhCommandSkuList();
		// Package quantities are summed per SKU and per SKU status before they are matched to
		// command lines.
		Map<String, Map<Integer, Integer>> inSkuQtMap = buildInBoundSkuQuantityMap(altPackageInBound.getInBoundSkuDetailList());
		
		List<WhInvRcd> invRcdList = new ArrayList<>();
		List<WhCommandSku> updateCmdSkuList = new ArrayList<>();
		for (WhCommandSku cmdSku : commandSkuList) {
			// Null quantities start at 0 here, not at the planned quantity, because each package
			// adds what it actually delivered.
			if (NullUtil.isNull(cmdSku.getQuantity())) {
				cmdSku.setQuantity(0);
			}
			if (NullUtil.isNull(cmdSku.getDamagedQuantity())) {
				cmdSku.setDamagedQuantity(0);
			}
			
			// Lines whose SKU is not in this package pass through unchanged.
			Map<Integer, Integer> inSkuStatusQtMap = inSkuQtMap.get(cmdSku.getSkuCode());
			if(NullUtil.isNull(inSkuStatusQtMap)){
				updateCmdSkuList.add(cmdSku);
				continue;
			}
			
			Integer inQuantity = 0;
			Integer inDamagedQuantity = 0;
			// For a non-defective or sample package the package's own status counts as good
			// quantity and mild-damaged units are added as damaged; any other package status
			// counts only that status as good quantity.
			if(!WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE.equals(altPackageInBound.getWhCommodityStatus())
					&& !WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE.equals(altPackageInBound.getWhCommodityStatus())){
				// 残次品、破损品
				inQuantity = inSkuStatusQtMap.get(altPackageInBound.getWhCommodityStatus());
			}else{
				// 良品、样品
				inQuantity = inSkuStatusQtMap.get(altPackageInBound.getWhCommodityStatus());
				// 轻微破损品入默认残次品仓
				inDamagedQuantity = inSkuStatusQtMap.get(WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED);
			}
			
			// A line in the package with no counted quantity is skipped before being added, so it
			// is left out of the lines sent to the remote service.
			if (NumberUtil.isNullOrZero(inQuantity) && NumberUtil.isNullOrZero(inDamagedQuantity)) {
				continue;
			}
			
			if (NullUtil.isNotNull(inQuantity) && inQuantity > 0) {
				// Quantities accumulate across packages. Example: a line at 3 receiving 5 good and
				// 1 mild-damaged becomes quantity 8, damaged increases by 1, and two records are
				// built.
				cmdSku.setQuantity(cmdSku.getQuantity() + inQuantity);
				
				WhInvRcd whInvRcd = new WhInvRcd();
				whInvRcd.setCommandCode(inCommand.getCode());
				whInvRcd.setWarehouseCode(inCommand.getWarehouseCode());
				whInvRcd.setInOutType(inCommand.getInOutType());
				whInvRcd.setSkuCode(cmdSku.getSkuCode());
				whInvRcd.setQuantity(inQuantity);
				whInvRcd.setSubmitTime(DateUtil.getNow());
				whInvRcd.setSubmitUserId(1L);
				if (EmptyUtil.isNotEmpty(inCommand.getOperatorId())) {
					whInvRcd.setSubmitUserId(inCommand.getOperatorId());
				}
				invRcdList.add(whInvRcd);
			}
			
			if (NullUtil.isNotNull(inDamagedQuantity) && inDamagedQuantity > 0) {
				if(EmptyUtil.isEmpty(inCommand.getPhysicalWarehouseCode())){
					throw new WarehouseException("WH0001", "存在残次品入库物理仓必填");
				}
				
				WhWarehouse damagedWh = whInfoService.findDefaultInDefectiveWarehouseByPhyWhCode(inCommand.getPhysicalWarehouseCode());
				
				if(NullUtil.isNull(damagedWh)){
					throw new WarehouseException("WH0001", String.format("[%s]默认残次品入库仓未设置", inCommand.getPhysicalWarehouseCode()));
				}
				
				cmdSku.setDamagedQuantity(cmdSku.getDamagedQuantity() + inDamagedQuantity);
				
				WhInvRcd whInvRcd = new WhInvRcd();
				whInvRcd.setCommandCode(inCommand.getCode());
				whInvRcd.setWarehouseCode(damagedWh.getCode());
				whInvRcd.setInOutType(inCommand.getInOutType());
				whInvRcd.setSkuCode(cmdSku.getSkuCode());
				whInvRcd.setQuantity(inDamagedQuantity);
				whInvRcd.setSubmitTime(DateUtil.getNow());
				whInvRcd.setSubmitUserId(1L);
				if (EmptyUtil.isNotEmpty(inCommand.getOperatorId())) {
					whInvRcd.setSubmitUserId(inCommand.getOperatorId());
				}
				invRcdList.add(whInvRcd);
			}
			
			
			updateCmdSkuList.add(cmdSku);
		}
		
		// 保存指令，库存记录，修改指令状态，更新货号库存
		boolean phyWhStockUpdateResult = updatePhyWhSkuStockAltInBound(altPackageInBound);
		if (!phyWhStockUpdateResult) {
			throw new WarehouseException("WH0001", "更新物理仓库存失败!");
		}
		
		inCommand.setWhCommandSkuList(updateCmdSkuList);
		SWhCommandVO sWhCommand = convertCommandToDto(inCommand);
		sWhCommand.setStockRecordList(convertInvRcdToDto(invRcdList));
		sWhCommandService.processAllotPackageInBound(sWhCommand);
		
		// 修改调拨状态
		if(altPackageInBound.isLastPackage()) {
			try {
				whAllotService.updateAllotRcdStatusByCode(inCommand.getReferenceCode(), WhAllotRcd.STATUS_FINISHED);
			} catch (Exception e) {
				throw new WarehouseException("WH0001", e.getMessage());
			}
		}
		return true;
	}
	
	private boolean updatePhyWhSkuStockAltInBound(WhAllotPackageInBoundVO altPackageInBound) {
		// One physical stock record per non-zero package detail, placed at the single shelves for
		// the detail's SKU status, typed as allot-in with the allot code as receipt number; no
		// WMS-type check is done here.
		if (EmptyUtil.isEmpty(altPackageInBound.getInBoundSkuDetailList())) {
			return true;
		}
		List<WhWmsSkuStockRecord> skuStockRecordList = new ArrayList<>();
		WhWmsSkuStockRecord stockRecord;
		WhWmsHouseShelvesVO houseShelves;
		for (WhAllotPackageInBoundSkuDetailVO inBoundSkuDetail : altPackageInBound.getInBoundSkuDetailList()) {
			if(inBoundSkuDetail.getQuantity() == 0) {
				continue;
			}
			houseShelves = findPhyWhShelves(altPackageInBound.getPhysicalWarehouseCode(), inBoundSkuDetail.getSkuStatus());
			stockRecord = (WhWmsSkuStockRecord) BeanUtil.buildFrom(inBoundSkuDetail, WhWmsSkuStockRecord.class);
			stockRecord.setPhysicalWarehouseCode(houseShelves.getPhysicalWarehouseCode());
			stockRecord.setHouseType(houseShelves.getHouseType());
			stockRecord.setShelvesCode(houseShelves.getCode());
			stockRecord.setInOutType(WhCommand.TYPE_ALLOT_IN);
			stockRecord.setQuantity(inBoundSkuDetail.getQuantity());
			stockRecord.setReceiptNo(altPackageInBound.getAllotCode());
			stockRecord.setMemo(null);
			stockRecord.setIsUpdateScm(2);
			stockRecord.setCreateUserId(altPackageInBound.getOperatorId());
			skuStockRecordList.add(stockRecord);
		}
		whWmsSkuStockService.batchUpdateWhSkuStock(skuStockRecordList);
		return true;		
	}
	
	/**
	 * Sums quantities per SKU code and then per SKU status, skipping zero details. Example:
	 * details (A, P, 4), (A, P, 2), (A, Q, 1) give A → {P: 6, Q: 1}.
	 */
	private Map<String, Map<Integer, Integer>> buildInBoundSkuQuantityMap(List<WhAllotPackageInBoundSkuDetailVO> inBoundSkuDetailList) {
		Map<String, Map<Integer, Integer>> inSkuQtMap = new HashMap<>();
		if (EmptyUtil.isNotEmpty(inBoundSkuDetailList)) {
			for (WhAllotPackageInBoundSkuDetailVO inBoundSkuDetail : inBoundSkuDetailList) {
				if(inBoundSkuDetail.getQuantity() == 0) {
				    continue;
				}
				Map<Integer, Integer> skuStatusQtMap = inSkuQtMap.get(inBoundSkuDetail.getSkuCode());
				if (NullUtil.isNull(skuStatusQtMap)) {
					skuStatusQtMap = new HashMap<>();
					inSkuQtMap.put(inBoundSkuDetail.getSkuCode(), skuStatusQtMap);
				}
				Integer total = skuStatusQtMap.get(inBoundSkuDetail.getSkuStatus());
				if (NullUtil.isNull(total)) {
					total = 0;
				}
				skuStatusQtMap.put(inBoundSkuDetail.getSkuStatus(), total + inBoundSkuDetail.getQuantity());
			}
		}
		return inSkuQtMap;
	}

	/**
	 * Lines are loaded when absent, negative records are built, physical stock is deducted per
	 * record, and the records plus any releases go to finishWhCommand.
	 */
	private boolean finishCommandOutWithoutOccupy(WhCommand rcd, List<WhReleaseOccupationVO> releaseList) {
        // 组装库存记录
        if(EmptyUtil.isEmpty(rcd.getWhCommandSkuList())){
        	rcd.setWhCommandSkuList(findCommandSkuByCommandCode(rcd.getCode()));
        }
        
        List<WhInvRcd> invRcdList = buildWhCommandOutInvRcd(rcd);
        
        boolean phyWhStockUpdateResult = updatePhyWhSkuStockOut(invRcdList, rcd);
        if (!phyWhStockUpdateResult) {
        	throw new WarehouseException("WH0001", "更新物理仓库存失败!");
		}
        
        SWhCommandVO sWhCommand = convertCommandToDto(rcd);
        sWhCommand.setStockRecordList(convertInvRcdToDto(invRcdList));

		if (EmptyUtil.isNotEmpty(releaseList)) {
			List<SStockReleaseDTO> stockReleaseList = whInvService.convertWhRelease2DTO(releaseList);
			sWhCommand.setStockReleaseList(stockReleaseList);
		}
		sWhCommandService.finishWhCommand(sWhCommand);
		return true;
    }

	/**
	 * Every line gives one record, including quantity 0, with the sign flipped. Example: quantity
	 * 4 gives -4; a null quantity falls back to the planned quantity first.
	 */
	private List<WhInvRcd> buildWhCommandOutInvRcd(WhCommand rcd) {
	    List<WhInvRcd> invRcdList = new ArrayList<>();
	    for (WhCommandSku whCommandSku : rcd.getWhCommandSkuList()) {
			if (whCommandSku.getQuantity() == null) {
				whCommandSku.setQuantity(whCommandSku.getPlanedQuantity());
			}
	        if (whCommandSku.getDamagedQuantity() == null) {
	            whCommandSku.setDamagedQuantity(0);
	        }
	        
	        WhInvRcd whInvRcd = new WhInvRcd();
	        whInvRcd.setCommandCode(rcd.getCode());
	        whInvRcd.setWarehouseCode(rcd.getWarehouseCode());
	        whInvRcd.setInOutType(rcd.getInOutType());
	        whInvRcd.setSkuCode(whCommandSku.getSkuCode());
	        whInvRcd.setSkuCode(whCommandSku.getSkuCode());
	        whInvRcd.setQuantity(0 - whCommandSku.getQuantity());
	        whInvRcd.setSubmitTime(DateUtil.getNow());
	        whInvRcd.setSubmitUserId(1L);
	        if (EmptyUtil.isNotEmpty(rcd.getOperatorId())) {
	        	whInvRcd.setSubmitUserId(rcd.getOperatorId());
			}
	        invRcdList.add(whInvRcd);
	    }
	    return invRcdList;
	}

	/**
	 * A command without a physical warehouse code or an empty record list changes nothing and
	 * returns true; otherwise the direction picks the inbound or outbound handler.
	 */
	private boolean updatePhysicalStockByCond(List<SStockRecordVO> stockRecordList, WhCommand rcd) {
		if (EmptyUtil.isEmpty(rcd.getPhysicalWarehouseCode()) || EmptyUtil.isEmpty(stockRecordList)) {
            return true;
        }

		if (rcd.isIn()) {
			return updatePhyWhSkuStockInBySStock(stockRecordList, rcd);
		} else if (rcd.isOut()) {
			return updatePhyWhSkuStockOutBySStock(stockRecordList, rcd);
		} else {
			throw new WarehouseException("WH0001", "指令出入库类型异常");
		}
	}
	/**
	 * For allot-in commands, the package details of every package of the allot, found by the
	 * command's reference code, are gathered so incoming stock can take the package barcodes;
	 * other types use the default barcode.
	 */
	private boolean updatePhyWhSkuStockInBySStock(List<SStockRecordVO> skuStockRcdList, WhCommand cmd) {
		if (EmptyUtil.isEmpty(cmd.getPhysicalWarehouseCode()) || EmptyUtil.isEmpty(skuStockRcdList)) {
            return true;
        }
		List<WhWmsConnectAllotPackageDetailVO> skuAllotDetailList = new ArrayList<>();
		if (WhCommand.TYPE_ALLOT_IN.equals(cmd.getInOutType())) {
			WhConnectAltPackageCond cond = new WhConnectAltPackageCond();
			cond.setAllotRcdCode(cmd.getReferenceCode());
			cond.setFetch(true);
			List<WhWmsConnectAllotPackageVO> allotPackageList = whWmsConnectAllotPackageService.findConnectAltPackageList(cond);
			if (EmptyUtil.isNotEmpty(allotPackageList)) {
				for (WhWmsConnectAllotPackageVO allotPackage : allotPackageList) {
					if (EmptyUtil.isNotEmpty(allotPackage.getDetails())) {
						skuAllotDetailList.addAll(allotPackage.getDetails());
					}
				}
			}
		}
		
		List<WhWmsSkuStockRecord> phyWhRcdList = buildPhyWhRcdInBySStock(skuStockRcdList, cmd, skuAllotDetailList);
		updatePhyWhSkuStock(phyWhRcdList);
		return true;
	}
	/**
	 * Same as the SStock variant but builds from WhInvRcd records.
	 */
	private boolean updatePhyWhSkuStockIn(List<WhInvRcd> invRcdList, WhCommand cmd) {
		if (EmptyUtil.isEmpty(cmd.getPhysicalWarehouseCode()) || EmptyUtil.isEmpty(invRcdList)) {
            return true;
        }
		List<WhWmsConnectAllotPackageDetailVO> skuAllotDetailList = new ArrayList<>();
		if (WhCommand.TYPE_ALLOT_IN.equals(cmd.getInOutType())) {
			WhConnectAltPackageCond cond = new WhConnectAltPackageCond();
			cond.setAllotRcdCode(cmd.getReferenceCode());
			cond.setFetch(true);
			List<WhWmsConnectAllotPackageVO> allotPackageList = whWmsConnectAllotPackageService.findConnectAltPackageList(cond);
			if (EmptyUtil.isNotEmpty(allotPackageList)) {
				for (WhWmsConnectAllotPackageVO allotPackage : allotPackageList) {
					if (EmptyUtil.isNotEmpty(allotPackage.getDetails())) {
						skuAllotDetailList.addAll(allotPackage.getDetails());
					}
				}
			}
		}
		
		List<WhWmsSkuStockRecord> phyWhRcdList = buildPhyWhRcdIn(invRcdList, cmd, skuAllotDetailList);
		updatePhyWhSkuStock(phyWhRcdList);
		return true;
	}
	/**
	 * Outbound deduction for WhInvRcd records: WMS-type warehouses are skipped, zero records are
	 * ignored, and each other record is passed with its signed quantity and the command's
	 * reference code to updatePhyWhSkuStock.
	 */
	public boolean updatePhyWhSkuStockOut(List<WhInvRcd> invRcdList, WhCommand cmd) {
		if (EmptyUtil.isEmpty(cmd.getPhysicalWarehouseCode()) || EmptyUtil.isEmpty(invRcdList)) {
            return true;
        }
		WhPhysicalWarehouse physicalWarehouse = whInfoService.findPhysicalWarehouseByCode(cmd.getPhysicalWarehouseCode());
		if (EmptyUtil.isEmpty(physicalWarehouse)) {
			throw new WarehouseException("WH0103", "["+cmd.getPhysicalWarehouseCode()+"]物理仓不存在!");
		}
		
		//物理仓类型为WMS仓，不更新
		if (WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(physicalWarehouse.getWarehouseType())) {
			return true;
		}
		
		for (WhInvRcd skuStockRcd : invRcdList) {
			if(skuStockRcd.getQuantity() == 0) {
				continue;
			}
			WhWarehouse whWarehouse = whWarehouseMapper.findWarehouseByCode(skuStockRcd.getWarehouseCode());
			if (EmptyUtil.isEmpty(whWarehouse)) {
				throw new WarehouseException("WH0103", "["+cmd.getWarehouseCode()+"]逻辑仓不存在!");
			}
			// A missing submit user is set to 1 on the record itself, so callers see the default
			// afterwards.
			if (NullUtil.isNull(skuStockRcd.getSubmitUserId())) {
				skuStockRcd.setSubmitUserId(1L);
			}
			// 良品、残次品
			int skuStatus = getSkuStatusByWarehouseType(whWarehouse.getCommodityStatus());
			whWmsSkuStockService.updatePhyWhSkuStock(physicalWarehouse.getCode(),	skuStockRcd.getSkuCode(), skuStatus, skuStockRcd.getQuantity(), cmd.getInOutType(), cmd.getReferenceCode(), skuStockRcd.getSubmitUserId(), null);
		}
		return true;
	}


    /**
     * Builds barcode stock records for incoming quantities; WMS-type physical warehouses get an
     * empty list, so nothing is changed for them.
     */
    private List<WhWmsSkuStockRecord> buildPhyWhRcdIn(List<WhInvRcd> skuStockRcdList, WhCommand cmd, List<WhWmsConnectAllotPackageDetailVO> skuAllotDetailList) {
        WhPhysicalWarehouse physicalWarehouse = this.whInfoService.findPhysicalWarehouseByCode(cmd.getPhysicalWarehouseCode());
        if(EmptyUtil.isEmpty(physicalWarehouse)) {
            throw new WarehouseException("WH0103","["+cmd.getPhysicalWarehouseCode()+"]物理仓不存在!");
        }

        if(WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(physicalWarehouse.getWarehouseType())) {
            return Collections.emptyList();
        }

        // 按条码对包装明细排序
        sortSkuAllotDetail(skuAllotDetailList);
        // 将包装条码按SKU维度聚合，便于使用
        Map<String, List<WhWmsConnectAllotPackageDetailVO>> skuAllotMap = groupBySku(skuAllotDetailList);

        List<WhWmsSkuStockRecord> phyWhSkuStockRcdList = new ArrayList<WhWmsSkuStockRecord>();
        for(WhInvRcd skuStockRcd:skuStockRcdList) {
            WhWarehouse whWarehouse = whWarehouseMapper.findWarehouseByCode(skuStockRcd.getWarehouseCode());
            if(EmptyUtil.isEmpty(whWarehouse)) {
                throw new WarehouseException("WH0103","["+cmd.getWarehouseCode()+"]逻辑仓不存在!");
            }
            int skuStatus = this.getSkuStatusByWarehouseType(whWarehouse.getCommodityStatus());


            // 查询物理仓对应状态的库位
            WhWmsHouseShelvesVO houseShelves = this.findPhyWhShelves( cmd.getPhysicalWarehouseCode(),skuStatus);

            // Package quantities are decremented in place, so a later record for the same SKU
            // continues with what remains. Example: need 7 against details of 5 and 4 gives
            // records of 5 and 2, leaving 2 on the second detail.
            int needQuantity = skuStockRcd.getQuantity();
            List<WhWmsConnectAllotPackageDetailVO> tmpSkuAllotDetailList = skuAllotMap.get(skuStockRcd.getSkuCode());
            if(EmptyUtil.isNotEmpty(tmpSkuAllotDetailList)) {
                for (WhWmsConnectAllotPackageDetailVO packageDetail : tmpSkuAllotDetailList) {
                    if (packageDetail.getQuantity() == 0)
                        continue;

                    // 取需求数量与包装剩余数量中的较小值
                    int canuseQuantity = (int) Math.min(needQuantity, packageDetail.getQuantity());
    
                    needQuantity -= canuseQuantity;
                    packageDetail.setQuantity(packageDetail.getQuantity() - canuseQuantity);
    
                    WhWmsSkuStockRecordVO record = buildWmsSkuStockRecord(houseShelves, skuStockRcd, packageDetail.getBarCode(), skuStatus, canuseQuantity);
                    phyWhSkuStockRcdList.add(record);
    
                    // The loop stops once the need is met or the SKU's details run out.
                    if (needQuantity == 0) { break; }
                }
            } else {
                // 没找到包装条码，使用默认条码
                WhWmsSkuStockRecordVO record = buildWmsSkuStockRecord(houseShelves, skuStockRcd, skuStockRcd.getSkuCode()+"_0000", skuStatus, needQuantity);
                phyWhSkuStockRcdList.add(record);
            }
        }

        return phyWhSkuStockRcdList;
    }


    /**
     * 按 skuCode 分组包装明细
     */
    private Map<String, List<WhWmsConnectAllotPackageDetailVO>> groupBySku(List<WhWmsConnectAllotPackageDetailVO> skuAllotDetailList) {
        Map<String, List<WhWmsConnectAllotPackageDetailVO>> map = new HashMap<>();

        if(EmptyUtil.isNotEmpty(skuAllotDetailList)) {
            for (WhWmsConnectAllotPackageDetailVO skuPackageDetail : skuAllotDetailList) {
                List<WhWmsConnectAllotPackageDetailVO> tmpList = map.get(skuPackageDetail.getSkuCode());
                if (NullUtil.isNull(tmpList)) {
                    tmpList = new ArrayList<WhWmsConnectAllotPackageDetailVO>();
                    map.put(skuPackageDetail.getSkuCode(), tmpList);
                }
                tmpList.add(skuPackageDetail);
            }
        }

        return map;
    }


    /**
     * Same barcode assignment as buildPhyWhRcdIn, but the package details must cover the full
     * quantity.
     */
    private List<WhWmsSkuStockRecord> buildPhyWhRcdInBySStock(List<SStockRecordVO> skuStockRcdList, WhCommand cmd, List<WhWmsConnectAllotPackageDetailVO> skuAllotDetailList) {
        WhPhysicalWarehouse physicalWarehouse = this.whInfoService.findPhysicalWarehouseByCode(cmd.getPhysicalWarehouseCode());
        if(EmptyUtil.isEmpty(physicalWarehouse)) {
            throw new WarehouseException("WH0103", "[" + cmd.getPhysicalWarehouseCode() + "]物理仓不存在!");
        }

        if(WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(physicalWarehouse.getWarehouseType())) {
            return Collections.emptyList();
        }

        sortSkuAllotDetail(skuAllotDetailList);
        Map<String, List<WhWmsConnectAllotPackageDetailVO>> skuAllotMap = groupBySku(skuAllotDetailList);

        List<WhWmsSkuStockRecord> phyWhSkuStockRcdList = new ArrayList<WhWmsSkuStockRecord>();
        for(SStockRecordVO skuStockRcd:skuStockRcdList) {
            WhWarehouse whWarehouse = whWarehouseMapper.findWarehouseByCode(skuStockRcd.getWarehouseCode());
            if(EmptyUtil.isEmpty(whWarehouse)) {
                throw new WarehouseException("WH0103","["+cmd.getWarehouseCode()+"]逻辑仓不存在!");
            }
            int skuStatus = this.getSkuStatusByWarehouseType(whWarehouse.getCommodityStatus());

            // 查询物理仓对应状态的库位
            WhWmsHouseShelvesVO houseShelves = this.findPhyWhShelves(cmd.getPhysicalWarehouseCode(), skuStatus);
            int needQuantity = skuStockRcd.getQuantity();

            List<WhWmsConnectAllotPackageDetailVO> skuDetailList = skuAllotMap.get(skuStockRcd.getSkuCode());
            if(EmptyUtil.isNotEmpty(skuDetailList)) {
                for (WhWmsConnectAllotPackageDetailVO packageDetail : skuDetailList) {
                    if (packageDetail.getQuantity() == 0)
                        continue;

                    int canuseQuantity = (int) Math.min(needQuantity, packageDetail.getQuantity());
    
                    needQuantity -= canuseQuantity;
                    packageDetail.setQuantity(packageDetail.getQuantity() - canuseQuantity);

                    WhWmsSkuStockRecordVO record = buildWmsSkuStockRecord(houseShelves, skuStockRcd, packageDetail.getBarCode(), skuStatus, canuseQuantity);
                    phyWhSkuStockRcdList.add(record);
                    if (needQuantity == 0) { break; }
                }
                // Example: need 7 against details of 5 and 1 leaves 1 unassigned and throws
                // WH0001.
                if(needQuantity!=0) {
                    throw new WarehouseException("WH0001","入库数量异常");
                }
            } else {
                // 没找到包装条码，使用默认条码
                WhWmsSkuStockRecordVO record = buildWmsSkuStockRecord(houseShelves, skuStockRcd, skuStockRcd.getSkuCode()+"_0000", skuStatus, needQuantity);
                phyWhSkuStockRcdList.add(record);
            }
        }

        return phyWhSkuStockRcdList;
    }


    /**
     * Record fields come from the shelves and the stock record; the receipt number is the command
     * code, the user defaults to 1 and the update flag is always 2.
     */
    private WhWmsSkuStockRecordVO buildWmsSkuStockRecord(WhWmsHouseShelvesVO houseShelves, SStockRecordVO skuStockRcd, String barcode, Integer skuStatus, Integer canUseQuantity) {
        WhWmsSkuStockRecordVO record = new WhWmsSkuStockRecordVO();

        record.setQuantity(canUseQuantity);
        record.setPhysicalWarehouseCode(houseShelves.getPhysicalWarehouseCode());
        record.setHouseType(houseShelves.getHouseType());
        record.setBarCode(barcode);
        record.setShelvesCode(houseShelves.getCode());

        record.setSkuCode(skuStockRcd.getSkuCode());
        record.setSkuStatus(skuStatus);
        record.setReceiptNo(skuStockRcd.getCommandCode());
        record.setInOutType(skuStockRcd.getInOutType());
        record.setMemo("");
        if(NullUtil.isNotNull(skuStockRcd.getSubmitUserId())) { record.setCreateUserId(skuStockRcd.getSubmitUserId().longValue()); } else { record.setCreateUserId(1l); }
        record.setIsUpdateScm(2);

        return record;
    }

    /**
     * WhInvRcd counterpart of the builder above with the same defaults.
     */
    private WhWmsSkuStockRecordVO buildWmsSkuStockRecord(WhWmsHouseShelvesVO houseShelves, WhInvRcd skuStockRcd, String barcode, Integer skuStatus, Integer canUseQuantity) {
        WhWmsSkuStockRecordVO record = new WhWmsSkuStockRecordVO();

        record.setQuantity(canUseQuantity);
        record.setPhysicalWarehouseCode(houseShelves.getPhysicalWarehouseCode());
        record.setHouseType(houseShelves.getHouseType());
        record.setBarCode(barcode);
        record.setShelvesCode(houseShelves.getCode());

        record.setSkuCode(skuStockRcd.getSkuCode());
        record.setSkuStatus(skuStatus);
        record.setReceiptNo(skuStockRcd.getCommandCode());
        record.setInOutType(skuStockRcd.getInOutType());
        record.setMemo("");
        if(NullUtil.isNotNull(skuStockRcd.getSubmitUserId())) { record.setCreateUserId(skuStockRcd.getSubmitUserId().longValue()); } else { record.setCreateUserId(1l); }
        record.setIsUpdateScm(2);

        return record;
    }


    /**
     * Barcode metadata for all details is loaded in one call and the list is sorted in place with
     * whWmsSkuBarcodeService.compareBarCode; a barcode absent from the map is compared as null.
     */
    private void sortSkuAllotDetail(List<WhWmsConnectAllotPackageDetailVO> skuAllotDetailList) {
        if(EmptyUtil.isEmpty(skuAllotDetailList))
            return;

        List<String> barcodes = new ArrayList<>();
        for(WhWmsConnectAllotPackageDetailVO allotPackageDetail:skuAllotDetailList) {
            barcodes.add(allotPackageDetail.getBarCode());
        }
        final Map<String,WhWmsSkuBarcodeVO> barcodeMap = this.getBarcodeMap(barcodes);

        Collections.sort(skuAllotDetailList, new Comparator<WhWmsConnectAllotPackageDetailVO>() {
            @Override
            public int compare(WhWmsConnectAllotPackageDetailVO o1, WhWmsConnectAllotPackageDetailVO o2) {
                WhWmsSkuBarcodeVO bc1 = barcodeMap.get(o1.getBarCode());
                WhWmsSkuBarcodeVO bc2 = barcodeMap.get(o2.getBarCode());
                return whWmsSkuBarcodeService.compareBarCode(bc1,bc2);
            }
        });
    }


    /**
     * Deducts outgoing stock batch by batch for each record: WMS-type warehouses return true
     * untouched, the need is the record quantity with its sign flipped, and anything left at the
     * end throws WH0001.
     */
    private boolean updatePhyWhSkuStockOutBySStock(List<SStockRecordVO> skuStockRcdList, WhCommand cmd) {
        WhPhysicalWarehouse physicalWarehouse = this.whInfoService.findPhysicalWarehouseByCode(cmd.getPhysicalWarehouseCode());

        if(EmptyUtil.isEmpty(physicalWarehouse)) {
            throw new WarehouseException("WH0103","["+cmd.getPhysicalWarehouseCode()+"]物理仓不存在!");
        }

        // WMS 类型的物理仓直接返回true，不走物理仓扣减逻辑
        if(WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(physicalWarehouse.getWarehouseType())) {
            return true;
        }

        for(SStockRecordVO skuStockRcd:skuStockRcdList) {
            WhWarehouse whWarehouse = whWarehouseMapper.findWarehouseByCode(skuStockRcd.getWarehouseCode());
            if(EmptyUtil.isEmpty(whWarehouse)) {
                throw new WarehouseException("WH0103","["+cmd.getWarehouseCode()+"]逻辑仓不存在!");
            }

            if(NullUtil.isNull(skuStockRcd.getSubmitUserId())) {
                skuStockRcd.setSubmitUserId(1);
            }

            int skuStatus = this.getSkuStatusByWarehouseType(whWarehouse.getCommodityStatus());
            // Outbound records are negative, so negating gives the positive count to take.
            // Example: -5 means 5 units.
            int needQuantity = -skuStockRcd.getQuantity();

            int errorCount = 0;
            // Each pass re-reads positive stock and sorts it; a WarehouseException from an update
            // counts as one error and triggers a fresh read, and three errors or no positive stock
            // end the loop.
            while(errorCount<3 && needQuantity!=0) {
                // 查询物理仓SKU库存
                List<WhWmsSkuStock> skuStockList = this.findPhyWhSkuStock(physicalWarehouse.getCode(), skuStockRcd.getSkuCode(), skuStatus);
                if(EmptyUtil.isEmpty(skuStockList) ) { break; }

                this.sortPhyWhSkuStock(skuStockList);

                // 该批次下的库存>需扣减的数量，直接扣减库存；否则，直接扣减完，获取下一批次库存
                for(WhWmsSkuStock skuStock: skuStockList){
                    // Example: need 5 with batches SKU_0000 holding 2 and another holding 10 takes
                    // 2 from the first and 3 from the second.
                    int canUse = Math.min(needQuantity, skuStock.getAmount());
                    try {
                        whWmsSkuStockService.updateStockByCond(
                                -canUse, skuStock.getPhysicalWarehouseCode(), skuStock.getHouseType(),
                                skuStock.getBarCode(), skuStock.getShelvesCode(), skuStock.getSkuCode(),
                                skuStock.getSkuStatus(), skuStockRcd.getInOutType(),
                                skuStockRcd.getCommandCode(), skuStockRcd.getSubmitUserId().longValue(),
                                skuStockRcd.getMemo(), 2);

                        needQuantity -= canUse;
                        // 同步更新内存中的库存数量
                        skuStock.setAmount(skuStock.getAmount() - needQuantity);

                        if (needQuantity == 0) {
                            break;
                        }
                    } catch ( WarehouseException whEx) {
                        errorCount++;
                        break;
                    }
                }
            }

            if(needQuantity!=0) {
                throw new WarehouseException("WH0001", String.format("物理仓[%s][%s][%s]库存不足[%s]",
                        physicalWarehouse.getCode(),skuStockRcd.getSkuCode(),WhCommand.getSkuStatusName(skuStatus), -skuStockRcd.getQuantity()));

            }
        }

        return true;
    }

    /**
     * 根据 skuCode 出库
     * @param outAmount 出库数量，出库时传负数
     */
    @Override
    @Transactional
    public boolean updatePhyWhSkuStockOut(String physicalWarehouseCode, String skuCode, Integer skuStatus, Integer outAmount) {
        WhPhysicalWarehouse physicalWarehouse = this.whInfoService.findPhysicalWarehouseByCode(physicalWarehouseCode);
        if(EmptyUtil.isEmpty(physicalWarehouse)) {
            throw new WarehouseException("WH0103","["+physicalWarehouseCode+"]物理仓不存在!");
        }

        // WMS 类型的物理仓直接返回false，不走物理仓扣减逻辑
        if(WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(physicalWarehouse.getWarehouseType())) {
            return false;
        }

        int needQuantity = -outAmount;

        int errorCount = 0;
        while(errorCount<3 && needQuantity!=0) {
            // 查询物理仓SKU库存
            List<WhWmsSkuStock> skuStockList = this.findPhyWhSkuStock(physicalWarehouse.getCode(), skuCode, skuStatus);
            if(EmptyUtil.isEmpty(skuStockList) ) { break; }

            this.sortPhyWhSkuStock(skuStockList);

            // 该批次下的库存>需扣减的数量，直接扣减库存；否则，直接扣减完，获取下一批次库存
            for(WhWmsSkuStock skuStock: skuStockList){
                int canUse = Math.min(needQuantity, skuStock.getAmount());
                try {
                    // Deduction goes through outSkuStockByCond, which receives no in-out type,
                    // reference or operator.
                    whWmsSkuStockService.outSkuStockByCond(-canUse, skuStock.getPhysicalWarehouseCode(), skuStock.getHouseType(), skuStock.getBarCode(), skuStock.getShelvesCode(), skuStock.getSkuCode(), skuStock.getSkuStatus());

                    needQuantity -= canUse;
                    // 同步更新内存中的库存数量
                    skuStock.setAmount(skuStock.getAmount() - needQuantity);

                    if (needQuantity == 0) {
                        break;
                    }
                } catch (WarehouseException whEx) {
                    errorCount++;
                    break;
                }
            }
        }

        if(needQuantity!=0) {
            throw new WarehouseException("WH0001", String.format("物理仓[%s][%s][%s]库存不足[%s]",
                    physicalWarehouse.getCode(),skuCode,WhCommand.getSkuStatusName(skuStatus), -outAmount));
        }
        return true;
    }

    @Override
    public boolean updatePhyWhSkuStockOut(String physicalWarehouseCode, String skuCode, Integer skuStatus, Integer quantity, Integer inOutType, String referenceCode, Long operatorId, String memo) {
        if(NullUtil.isNull(operatorId))
            operatorId = 1l;

        int needQuantity = -quantity;

        int errorCount = 0;
        while(errorCount<3 && needQuantity!=0) {
            // 查询物理仓SKU库存
            List<WhWmsSkuStock> skuStockList = this.findPhyWhSkuStock(physicalWarehouseCode, skuCode, skuStatus);
            if(EmptyUtil.isEmpty(skuStockList) ) { break; }

            this.sortPhyWhSkuStock(skuStockList);

            // 该批次下的库存>需扣减的数量，直接扣减库存；否则，直接扣减完，获取下一批次库存
            for(WhWmsSkuStock skuStock: skuStockList){
                int canUse = Math.min(needQuantity, skuStock.getAmount());
                try {
                    whWmsSkuStockService.updateStockByCond(-canUse, skuStock.getPhysicalWarehouseCode(), skuStock.getHouseType(), skuStock.getBarCode(), skuStock.getShelvesCode(), skuStock.getSkuCode(), skuStock.getSkuStatus(),inOutType,referenceCode,operatorId,memo, 2);

                    needQuantity -= canUse;
                    // 同步更新内存中的库存数量
                    skuStock.setAmount(skuStock.getAmount() - needQuantity);

                    if (needQuantity == 0) {
                        break;
                    }
                } catch (WarehouseException whEx) {
                    errorCount++;
                    break;
                }
            }
        }

        if(needQuantity!=0) {
            throw new WarehouseException("WH0001", String.format("物理仓[%s][%s][%s]库存不足[%s]",
                    physicalWarehouseCode,skuCode,WhCommand.getSkuStatusName(skuStatus), -quantity));

        }

        return true;
    }
	
	
	
	/**
	 * 按条码排序：_0000 结尾的条码在前，其次 _0001 结尾的条码，其余按条码信息比较
	 */
	private void sortPhyWhSkuStock(List<WhWmsSkuStock> skuStockList){
        if(EmptyUtil.isEmpty(skuStockList)){
            return;
        }
        
        List<String> barcodes = new ArrayList<String>();
        for(WhWmsSkuStock skuStock:skuStockList){
            barcodes.add(skuStock.getBarCode());
        }
        final Map<String, WhWmsSkuBarcodeVO> barcodeMap = getBarcodeMap(barcodes);

        Collections.sort(skuStockList, new Comparator<WhWmsSkuStock>() {
            @Override
            public int compare(WhWmsSkuStock o1, WhWmsSkuStock o2) {
                if(o1.getBarCode().endsWith("_0000") &&
                        o2.getBarCode().endsWith("_0000")){
                    return 0;
                }else{
                    if(o1.getBarCode().endsWith("_0000")){
                        return -1;
                    }else if(o2.getBarCode().endsWith("_0000")){
                        return 1;
                    }else{
                        if(o1.getBarCode().endsWith("_0001") &&
                                o2.getBarCode().endsWith("_0001")){
                            return 0;
                        }else{
                            if(o1.getBarCode().endsWith("_0001")){
                                return -1;
                            }else if(o2.getBarCode().endsWith("_0001")){
                                return 1;
                            }else{
                                WhWmsSkuBarcodeVO bc1 = barcodeMap.get(o1.getBarCode());
                                WhWmsSkuBarcodeVO bc2 = barcodeMap.get(o2.getBarCode());
                                return whWmsSkuBarcodeService.compareBarCode(bc1, bc2);
                            }
                        }
                    }
                }
            }
        });
    }
    
    private Map<String, WhWmsSkuBarcodeVO> getBarcodeMap(List<String> barcodes){
       return whWmsSkuBarcodeService.getBarcodeMap(barcodes);
    }
	
	/**
     * 查询物理仓中数量大于0的条码库存
     *
     * @param physicalWarehouseCode 物理仓编码
     */
    private List<WhWmsSkuStock> findPhyWhSkuStock(String physicalWarehouseCode, String skuCode, Integer skuStatus) {
        WhWmsSkuStockVO stockCond = new WhWmsSkuStockVO();
        stockCond.setPhysicalWarehouseCode(physicalWarehouseCode);
        stockCond.setSkuCode(skuCode);
        stockCond.setSkuStatus(skuStatus);

        List<WhWmsSkuStock> skuStockList = whWmsSkuStockService.getStockByCond(stockCond);
        if (EmptyUtil.isNotEmpty(skuStockList)) {//过滤库存数量为0或者负数的记录
            Iterator<WhWmsSkuStock> iterator = skuStockList.iterator();
            while (iterator.hasNext()) {
                WhWmsSkuStock skuStock = iterator.next();
                if (skuStock.getAmount() <= 0) {
                    iterator.remove();
                }
            }
        }
        return skuStockList;
    }
    
    /**
     * Exactly one shelves must exist for the physical warehouse and SKU status; none or several
     * throw WH0001 with the status name.
     */
    private WhWmsHouseShelvesVO findPhyWhShelves(String physicalWarehouseCode, Integer skuStatus){
        WhWmsHouseShelvesCond cond = new WhWmsHouseShelvesCond();
        cond.setPhysicalWarehouseCode(physicalWarehouseCode);
        cond.setSkuStatus(skuStatus);
        List<WhWmsHouseShelvesVO> whWmsHouseShelvesVOs = whWmsHouseShelvesService.getHouseShelvesByCond(cond);
        if (CollectionUtils.isEmpty(whWmsHouseShelvesVOs)) {
            throw new WarehouseException("WH0001", "物理仓["+cond.getPhysicalWarehouseCode()+"],SKU状态["+WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(cond.getSkuStatus())+"],库位不存在!");
        }
        if(whWmsHouseShelvesVOs.size() > 1){
            throw new WarehouseException("WH0001", "物理仓["+cond.getPhysicalWarehouseCode()+"],SKU状态["+WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(cond.getSkuStatus())+"],查询有多个库位!");
        }
        return whWmsHouseShelvesVOs.get(0);
    }
	
	 /**
     * 根据物理仓更新库存
     * 非WMS管理的物理仓，更新该SKU的_0001条码库存；否则直接返回true
     */
    private boolean _updatePhysicalStockByCond(SStockRecordVO stockRecordVO, WhCommand rcd) {
        if (EmptyUtil.isEmpty(rcd.getPhysicalWarehouseCode())) {
            return true;
        }
        //构建参数VO
        WhWmsSkuStockVO record = new WhWmsSkuStockVO();
        record.setWarehouseCode(stockRecordVO.getWarehouseCode());
        record.setSkuCode(stockRecordVO.getSkuCode());
        record.setAmount(stockRecordVO.getQuantity());
        record.setInOutType(stockRecordVO.getInOutType());
        record.setReceiptNo(stockRecordVO.getCommandCode());

        //根据逻辑仓编码查询逻辑仓
        WhWarehouse whWarehouse = whWarehouseMapper.findWarehouseByCode(record.getWarehouseCode());
        if (EmptyUtil.isEmpty(whWarehouse)) {
            throw new WarehouseException("WH0103", "[" + record.getWarehouseCode() + "]逻辑仓不存在!");
        }

        //根据物理仓编码查询物理仓
        WhPhysicalWarehouse physicalWarehouse = whInfoService.findPhysicalWarehouseByCode(rcd.getPhysicalWarehouseCode());
        if (EmptyUtil.isEmpty(physicalWarehouse)) {
            throw new WarehouseException("WH0103", "[" + rcd.getPhysicalWarehouseCode() + "]物理仓不存在!");
        }
        // 非WMS管理的物理仓才更新条码库存，否则直接返回true
        if (!WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(physicalWarehouse.getWarehouseType())) {
            int skuStatus = getSkuStatusByWarehouseType(whWarehouse.getCommodityStatus());
            WhWmsHouseShelvesCond cond = new WhWmsHouseShelvesCond();
            cond.setPhysicalWarehouseCode(physicalWarehouse.getCode());
            cond.setSkuStatus(skuStatus);
            List<WhWmsHouseShelvesVO> whWmsHouseShelvesVOs = whWmsHouseShelvesService.getHouseShelvesByCond(cond);
            if (CollectionUtils.isEmpty(whWmsHouseShelvesVOs)) {
                throw new WarehouseException("WH0001", "物理仓["+cond.getPhysicalWarehouseCode()+"],SKU状态["+WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(cond.getSkuStatus())+"],库位不存在!");
            }
            if(whWmsHouseShelvesVOs.size() > 1){
                throw new WarehouseException("WH0001", "物理仓["+cond.getPhysicalWarehouseCode()+"],SKU状态["+WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(cond.getSkuStatus())+"],查询有多个库位!");
            }
            String houseType = whWmsHouseShelvesVOs.get(0).getHouseType();
            String barcode = record.getSkuCode() + "_0001";
            String shelvesCode = whWmsHouseShelvesVOs.get(0).getCode();
            String skuCode = record.getSkuCode();

            String memo = "";
            Integer isUpdateScm = 2;
            Long operatorId = 1L;
            if (EmptyUtil.isNotEmpty(rcd.getOperatorId())) {
                operatorId = rcd.getOperatorId();
            }
            //更新指定条码/库位/总库存的数量
            return whWmsSkuStockService.updateStockByCond(record.getAmount(), physicalWarehouse.getCode(), houseType, barcode,
            		shelvesCode, skuCode, skuStatus, record.getInOutType(), record.getReceiptNo(), operatorId, memo, isUpdateScm);
        }
        return true;
    }
    
    
    /**
     * 根据逻辑仓的商品状态commodityStatus查询sku状态skuStatus
     */
    @Override
    public int getSkuStatusByWarehouseType(Integer commodityStatus) {
        return WhWarehouseVO.convertSkuStatusByCommodityStatus(commodityStatus);
    }
	
    /**
	 * 完成加工指令
	 */
	private boolean finishCommandForPrdc(WhCommand rcd) throws Exception{

		if(rcd == null || !WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus())) 
			throw new WarehouseException("CO0002","指令状态不是待处理");
		rcd.setCommandStatus(WhCommand.STATUS_FINISHED);
		rcd.setProcessTime(rcd.getProcessTime()==null?new Date():rcd.getProcessTime());
		// The status is written with a primary-key update before any stock work, so a later
		// exception relies on the transaction to restore it.
		whCommandMapper.updateByPrimaryKeySelective(rcd);
		
		if(EmptyUtil.isEmpty(rcd.getWhCommandSkuList())){
			rcd.setWhCommandSkuList(findCommandSkuByCommandCode(rcd.getCode()));
		}
		WhWarehouse whWarehouse = whInfoService.findWarehouseByCode(rcd.getWarehouseCode());
        if(EmptyUtil.isEmpty(whWarehouse)){
        	throw new WarehouseException("WH0103","逻辑仓不存在!");
        }
        WhPhysicalWarehouse physicalWarehouse = whInfoService.findPhysicalWarehouseByCode(rcd.getPhysicalWarehouseCode());
        if(EmptyUtil.isEmpty(physicalWarehouse)){
            throw new WarehouseException("WH0103","物理仓不存在!");
        }
        
        boolean needUpdateWmsSkuStock = false;//是否需要更新条码库存
        // 非WMS管理的物理仓才更新条码库存
        if (!WhPhysicalWarehouseVO.WAREHOUSE_TYPE_WH_WMS.equals(physicalWarehouse.getWarehouseType())) {
            needUpdateWmsSkuStock = true;
        }

		// whMap holds every warehouse a record may name, because buildPhyWhSkuStockRcd looks the
		// warehouse up by the record's warehouse code.
		Map<String, WhWarehouse> whMap = new HashMap<>();
		whMap.put(whWarehouse.getCode(), whWarehouse);
		
		List<WhWmsSkuStockRecord> skuStockRecordList = new ArrayList<>();
		for (WhCommandSku whCommandSku : rcd.getWhCommandSkuList()) {
			if(whCommandSku.getQuantity() == null){
				whCommandSku.setQuantity(whCommandSku.getPlanedQuantity());
			}
			if (whCommandSku.getDamagedQuantity() == null) whCommandSku.setDamagedQuantity(0);
			whCommandSkuMapper.updateByPrimaryKeySelective(whCommandSku);
			if(rcd.isIn()) {
				//良品仓库
				String goodWareHouseCode = rcd.getWarehouseCode();
				//残次品仓库code
				String damagedWarehouseCode = "";
				if(whCommandSku.getDamagedQuantity() > 0) {
					//查询默认残次品仓库
					WhWarehouse damagedWarehouse = whInfoService.findDefaultInDefectiveWarehouseByPhyWhCode(rcd.getPhysicalWarehouseCode());
					if(NullUtil.isNull(damagedWarehouse)) {
						throw new WarehouseException("CO0002", "残次仓不存在!");
					}
					whMap.put(damagedWarehouse.getCode(), damagedWarehouse);
					damagedWarehouseCode = damagedWarehouse.getCode();
					//残次品默认仓和入库仓是同一仓，对良品默认仓为待分配仓
					if(damagedWarehouseCode.equals(rcd.getWarehouseCode())) {
						WhWarehouse waitWarehouse = whInfoService.findDefaultInNondefectiveWarehouseByPhyWhCode(rcd.getPhysicalWarehouseCode());
						if(NullUtil.isNull(waitWarehouse)) {
							throw new WarehouseException("CO0002", "良品待分配仓不存在!");
						}
						goodWareHouseCode = waitWarehouse.getCode();
						whMap.put(waitWarehouse.getCode(), waitWarehouse);
					}
				}
				//良品入库
				if(whCommandSku.getQuantity() > 0){
					WhInvRcd whInvRcd = new WhInvRcd();
					whInvRcd.setCommandCode(rcd.getCode());
					whInvRcd.setWarehouseCode(goodWareHouseCode);
					whInvRcd.setInOutType(rcd.getInOutType());
					whInvRcd.setSkuCode(whCommandSku.getSkuCode());
					whInvRcd.setQuantity(whCommandSku.getQuantity());
					whInvRcd.setSubmitTime(DateUtil.getNow());
					whInvRcd.setSubmitUserId(rcd.getOperatorId());
					whInvService.record(whInvRcd);
					//更新条码库存
	                if (needUpdateWmsSkuStock) {
	                    skuStockRecordList.add(buildPhyWhSkuStockRcd(whInvRcd, whMap, physicalWarehouse));
	                }
				}
				//残次品入库
				if(whCommandSku.getDamagedQuantity() > 0) {
					WhInvRcd whInvRcd = new WhInvRcd();
					whInvRcd.setCommandCode(rcd.getCode());
					whInvRcd.setWarehouseCode(damagedWarehouseCode);
					whInvRcd.setInOutType(rcd.getInOutType());
					whInvRcd.setSkuCode(whCommandSku.getSkuCode());
					whInvRcd.setQuantity(whCommandSku.getDamagedQuantity());
					whInvRcd.setSubmitTime(DateUtil.getNow());
					whInvRcd.setSubmitUserId(rcd.getOperatorId());
					whInvService.record(whInvRcd);
					//更新条码库存
	                if (needUpdateWmsSkuStock) {
	                    skuStockRecordList.add(buildPhyWhSkuStockRcd(whInvRcd, whMap, physicalWarehouse));
	                }
				}
			} else if(rcd.isOut()) {
				WhInvRcd whInvRcd = new WhInvRcd();
				whInvRcd.setCommandCode(rcd.getCode());
				whInvRcd.setWarehouseCode(rcd.getWarehouseCode());
				whInvRcd.setInOutType(rcd.getInOutType());
				whInvRcd.setSkuCode(whCommandSku.getSkuCode());
				whInvRcd.setQuantity(0 - whCommandSku.getQuantity());
				whInvRcd.setSubmitTime(DateUtil.getNow());
				whInvRcd.setSubmitUserId(rcd.getOperatorId());
				whInvService.record(whInvRcd);
                //更新条码库存
                if (needUpdateWmsSkuStock) {
                    updatePhysicalStockForPrdcOut(whInvRcd, rcd);
                }
                
                //释放占用量
				WhReleaseOccupationVO whReleaseOccupationVO =new WhReleaseOccupationVO();
				whReleaseOccupationVO.setOccupyType(rcd.getInOutType());
				whReleaseOccupationVO.setReferenceCode(whCommandSku.getCode());
				whInvService.releaseOccupation(whReleaseOccupationVO);
			}
		}
        //更新条码库存
		updatePhyWhSkuStock(skuStockRecordList);
		processAfterFinishCommand(rcd);
		return true;
	}

    /**
     * 加工出库，更新物理仓库存
     */
    private boolean updatePhysicalStockForPrdcOut(WhInvRcd whInvRcd, WhCommand cmd) {
        SStockRecordVO sStockRecordVO = new SStockRecordVO();
        BeanUtils.copyProperties(whInvRcd, sStockRecordVO);
        if (NullUtil.isNotNull(whInvRcd.getTakeStockRcdId())) {
            sStockRecordVO.setTakeStockRcdId(whInvRcd.getTakeStockRcdId());
        }
        if (NullUtil.isNotNull(whInvRcd.getSubmitUserId())) {
            sStockRecordVO.setSubmitUserId(whInvRcd.getSubmitUserId().intValue());
        }
        return updatePhysicalStockByCond( Collections.singletonList(sStockRecordVO), cmd);
    }
    
    /**
     * 更新条码库存
     */
	private void updatePhyWhSkuStock(List<WhWmsSkuStockRecord> skuStockRecordList) {
		// Applies each record's signed quantity at its barcode and shelves; an empty or null list
		// does nothing.
		if (EmptyUtil.isNotEmpty(skuStockRecordList)) {
			for (WhWmsSkuStockRecord skuStockRecord : skuStockRecordList) {
				whWmsSkuStockService.updateStockByCond(skuStockRecord.getQuantity(), skuStockRecord.getPhysicalWarehouseCode(),
						skuStockRecord.getHouseType(), skuStockRecord.getBarCode(), skuStockRecord.getShelvesCode(),
						skuStockRecord.getSkuCode(), skuStockRecord.getSkuStatus(), skuStockRecord.getInOutType(),
						skuStockRecord.getReceiptNo(), skuStockRecord.getCreateUserId(), skuStockRecord.getMemo(), 2);
			}
		}
	}

	
	/**
	 * 组装条码库存交易记录
	 */
	private WhWmsSkuStockRecord buildPhyWhSkuStockRcd(WhInvRcd whInvRcd, Map<String, WhWarehouse> whMap, WhPhysicalWarehouse physicalWarehouse){
		// Production stock always uses the SKU's _0000 barcode and the memo 加工, at the single
		// shelves for the warehouse's SKU status.
		WhWarehouse wh = whMap.get(whInvRcd.getWarehouseCode());
        Integer skuStatus = getSkuStatusByWarehouseType(wh.getCommodityStatus());
        WhWmsHouseShelvesVO shelvesVO = this.getWhWmsHouseShelves(physicalWarehouse.getCode(), skuStatus);
        
        WhWmsSkuStockRecord skuStockRecord = new WhWmsSkuStockRecord();
        skuStockRecord.setPhysicalWarehouseCode(shelvesVO.getPhysicalWarehouseCode());
        skuStockRecord.setSkuStatus(skuStatus);
        skuStockRecord.setQuantity(whInvRcd.getQuantity());
        skuStockRecord.setSkuCode(whInvRcd.getSkuCode());
        skuStockRecord.setBarCode(skuStockRecord.getSkuCode() + "_0000");
        skuStockRecord.setShelvesCode(shelvesVO.getCode());
        skuStockRecord.setHouseType(shelvesVO.getHouseType());
        skuStockRecord.setMemo("加工");
        skuStockRecord.setInOutType(whInvRcd.getInOutType());
        skuStockRecord.setReceiptNo(whInvRcd.getCommandCode());
        skuStockRecord.setCreateTime(DateUtil.getNow());
        skuStockRecord.setCreateUserId(NullUtil.isNull(whInvRcd.getSubmitUserId())?1L:whInvRcd.getSubmitUserId().longValue());
        return skuStockRecord;
	}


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
     * Same single-shelves rule as findPhyWhShelves.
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
        whCommand.setFailureStartConnect(whCommand.getFailureStartConnect().intValue()+1);
        whCommandMapper.updateByPrimaryKey(whCommand);
    }

    @Override
    @Transactional
    public void failureStartConnect(List<String> cmdCodes) {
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
        // The move from in-processing to picking must change exactly one row; a status change by
        // someone else between read and update makes it fail with CO0002.
        WhCommand rcd = findCommandByCode(whCommandCode, false);
        if (rcd == null || !WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus())) {
            throw new WarehouseException("CO0002", "failed,current status is not STATUS_IN_PROCESSING.");
        }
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
        // Picking to distribution, with the same read check and one-row guarded update.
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
        // Picking straight to handover, using the same guarded update.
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
        // Distribution to packing, using the same guarded update.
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
    	// Duplicate codes are removed so the expected row count equals the distinct codes.
    	// Example: A, A, B expects 2 rows; a missing code or one in another status leaves the
    	// count short and throws WH0001.
    	if(EmptyUtil.isEmpty(whCommandCodes)){
			throw new WarehouseException("WH0001","指令为空");
    	}
    	
		Set<String> codes =new HashSet<String>();
		for(String code :whCommandCodes ){
			codes.add(code);
		}
		
		int size=codes.size();
    	boolean result = whCommandMapper.batchUpdateCommandStatus(Arrays.asList(codes.toArray(new String[size])), newStatus, oldStatus) == size;
    	
        if (!result) {
            throw new WarehouseException("WH0001","指令状态异常");
        }
    	return result;
    }
    
    @Override
    @Transactional
    public boolean batchUpdateCommandStatusAndFailure(List<String> whCommandCodes, Integer newStatus) {
    	// Same distinct-count rule as batchUpdateCommandStatus, for the mapper update that also
    	// touches the failure data.
    	if(EmptyUtil.isEmpty(whCommandCodes)){
			throw new WarehouseException("WH0001","指令为空");
    	}
    	
		Set<String> codes =new HashSet<String>();
		for(String code :whCommandCodes ){
			codes.add(code);
		}
		int size=codes.size();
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
        // Packing to handover, using the same guarded update; the status set on rcd is only in
        // memory.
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
        // Any positive row count is accepted here, so only the codes still in packing move and the
        // rest are ignored.
        boolean reslut=whCommandMapper.batchUpdateCommandStatus(whCommandCodes,WhCommand.STATUS_HANDOVER,WhCommand.STATUS_PACKING)>0;
        if(!reslut){
            throw new WarehouseException("CO0002",String.format("指令状态异常"));
        }
        return reslut;
    }

    @Override
    @Transactional
    public boolean commandInProcessingToHandover(String whCommandCode) {
        // In-processing straight to handover, using the same guarded update.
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
        // Shortage back to in-processing, using the same guarded update.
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
        // In-processing to shortage, using the same guarded update.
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
        // Packing to shortage, using the same guarded update.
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
		// Lines are attached only when cond.isFetch() is set, by one batch query over the result
		// ids.
		List<WhWmsWaitOutStockVO> result = whCommandMapper.findWaitOutStockCommandByCond(cond);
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
        // The count query runs first, and the list query, line filling and receive reasons run
        // only when the count is non-zero; the page always carries the total.
        Pagination<WhWmsWaitOutStockVO> page = new Pagination<WhWmsWaitOutStockVO>(cond.getCurrpage(), cond.getPagenum());
        int total = whCommandMapper.countWaitOutStockCommandRecWasteByCond(cond);
        page.setRecord(total);
        if (!NumberUtil.isNullOrZero(total)) {
            List<WhWmsWaitOutStockVO> list = whCommandMapper.findWaitOutStockCommandRecWasteByCond(cond);
            if(cond.isFetch()) {
            	fullWhCommandSku(list);
    		}
            fullReceiveReason(list);
            page.setResultList(list);
        }
        return page;
	}
	
	/**
	 * Reasons come from one extra query by reference code; when two rows share a reference code
	 * the later reason wins, and rows with no match get null.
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
						refCodeReasonMap.put(waitOutStockVO.getReferenceCode(), waitOutStockVO.getReceiveReason());
					}
					for(WhWmsWaitOutStockVO stockVO : list) {
						stockVO.setReceiveReason(refCodeReasonMap.get(stockVO.getReferenceCode()));
					}
				}
			}
		}
	}
	
    /**
     * WhWmsWaitOutStockVO is iterated as WhCommand, so lines are grouped by command id the same
     * way as in fillCommandSku; commands without lines get null.
     */
    private void fullWhCommandSku(List<WhWmsWaitOutStockVO> list) {
    	if(EmptyUtil.isNotEmpty(list)) {
	    	// 组装容器
			List<Long> whCommandIdList = new ArrayList<Long>();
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
	            whCommand.setWhCommandSkuList(listInMap);
	        }
    	}
    }

	@Override
	public List<WhSkuInfoVO> findWaitOutStockCommandSkuByCond(WhWmsWaitOutStockCond cond) {
		return whCommandMapper.findWaitOutStockCommandSkuByCond(cond);
	}
	
	/**
	 * Finish follow-ups by type: allot-out moves the allot record to waiting-for-inbound, allot-in
	 * finishes it, both unless noUpdateAllot is set, and purchase-return-out finishes the return;
	 * any exception is rethrown as WH0001 with only its message.
	 */
	private void processAfterFinishCommand(WhCommand rcd){
		if(rcd==null)return;
		Integer inOutType = rcd.getInOutType();
		String referenceCode = rcd.getReferenceCode();
		try{
			if(WhCommand.TYPE_ALLOT_OUT.equals(inOutType)){
				//调拨出库单完成后，调拨单变为待入库状态
				if(rcd.isNoUpdateAllot()) return;
				whAllotService.updateAllotRcdStatusByCode(referenceCode, WhAllotRcd.STATUS_WAIT_FOR_INBOUND);
			}else if(WhCommand.TYPE_ALLOT_IN.equals(inOutType)){
				//调拨入库单完成后，调拨单变为完成状态
				if(rcd.isNoUpdateAllot()) return;
				whAllotService.updateAllotRcdStatusByCode(referenceCode, WhAllotRcd.STATUS_FINISHED);
			}else if(WhCommand.TYPE_PURCHASE_RETURN_OUT.equals(inOutType)){
				//采购退货出库
				this.finishPurchaseRtnByWhCommand(rcd);
			}
		}catch(Exception e){
			throw new WarehouseException("WH0001", e.getMessage()); 
		}
	}
	
	/**
	 * Attaches lines to each command from one batch query grouped by command id; commands without
	 * lines get null.
	 */
	private void fillCommandSku(List<WhCommand> result){
		if(EmptyUtil.isNotEmpty(result)){
			List<Long> whCommandIdList = new ArrayList<>();
			for(WhCommand whCommand:result){
				whCommandIdList.add(whCommand.getId());
			}
			List<WhCommandSku> whCommandSkuList = findCommandSkuByCommandIds(whCommandIdList);
			Map<Long,List<WhCommandSku>> map = new HashMap<>();
			for(WhCommandSku whCommandSku:whCommandSkuList){
				Long commandId = whCommandSku.getCommandId();
				List<WhCommandSku> listInMap = map.get(commandId);
				if(listInMap==null){
					listInMap = new ArrayList<>();
					map.put(commandId, listInMap);
				}
				listInMap.add(whCommandSku);
			}
			for(WhCommand whCommand:result){
				List<WhCommandSku> listInMap = map.get(whCommand.getId());
				whCommand.setWhCommandSkuList(listInMap);
			}		
		}
	}

	@Override
	public WhSalesReturnExceptionSkuVO findSalesReturnExceptionSkuByCond(WhSalesReturnExceptionSkuCond cond) {
		List<WhSalesReturnExceptionSkuVO> list = this.listSalesReturnExceptionSkuByCond(cond);
		if(CollectionUtils.isNotEmpty(list)){
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<WhSalesReturnExceptionSkuVO> listSalesReturnExceptionSkuByCond(WhSalesReturnExceptionSkuCond cond) {
		return whSalesReturnExceptionSkuCustomMapper.listWhSalesReturnExceptionSkuByCond(cond);
	}

	@Override
	public List<WhSalesReturnExceptionSku> selectSalesReturnExceptionSkuByCond(WhSalesReturnExceptionSkuCond cond) {
		WhSalesReturnExceptionSkuExample example = buildSalesReturnExceptionSkuExampleByCond(cond);
		return whSalesReturnExceptionSkuMapper.selectByExample(example);
	}

	@Override
	public WhSalesReturnExceptionVO findSalesReturnExceptionByCond(
			WhSalesReturnExceptionCond cond) {
		List<WhSalesReturnExceptionVO> list = this.listSalesReturnExceptionByCond(cond);
		if(CollectionUtils.isNotEmpty(list)){
			WhSalesReturnExceptionVO vo = list.get(0);
			if(cond.isFetch()){
				WhSalesReturnExceptionSkuCond skuCond = new WhSalesReturnExceptionSkuCond();
				skuCond.setRefId(vo.getId());
				vo.setSalesReturnExceptionSkus(this.selectSalesReturnExceptionSkuByCond(skuCond));
			}
			return vo;
		}
		return null;
	}

	@Override
	public List<WhSalesReturnExceptionVO> listSalesReturnExceptionByCond(
			WhSalesReturnExceptionCond cond) {
		return whSalesReturnExceptionCustomMapper.listWhSalesReturnExceptionByCond(cond);
	}

	@Override
	public WhSalesReturnException selectSalesReturnExceptionById(Long id) {
		return whSalesReturnExceptionMapper.selectByPrimaryKey(id);
	}

	@Override
	public List<WhSalesReturnException> selectSalesReturnExceptionByCond(WhSalesReturnExceptionCond cond) {
		WhSalesReturnExceptionExample example = buildSalesReturnExceptionExampleByCond(cond);
		return whSalesReturnExceptionMapper.selectByExample(example);
	}

	@Override
	@Transactional
	public boolean updateSalesReturnException(WhSalesReturnExceptionVO vo) throws Exception {
		WhSalesReturnException obj = (WhSalesReturnException)BeanUtil.buildFrom(vo,WhSalesReturnException.class);
		WhSalesReturnExceptionExample example = new WhSalesReturnExceptionExample();
		WhSalesReturnExceptionExample.Criteria criteria = example.createCriteria();
		if(EmptyUtil.isNotEmpty(vo.getId())){
			criteria.andIdEqualTo(vo.getId());
		}else if(CollectionUtils.isNotEmpty(vo.getIds())){
			criteria.andIdIn(vo.getIds());
		}
		Long refId = obj.getId();
		obj.setId(null);
		boolean result = whSalesReturnExceptionMapper.updateByExampleSelective(obj, example)>0;
		// With fetch and SKU rows supplied, the stored rows for the refId are deleted and the
		// supplied ones inserted, so the list replaces the old set.
		if(result && vo.isFetch() && CollectionUtils.isNotEmpty(vo.getSalesReturnExceptionSkus())){
			if(!this.deleteSalesReturnExceptionSkuByRefId(refId)){
				throw new WarehouseException("WH0001", "删除sku异常");
			}
			List<WhSalesReturnExceptionSku> skuList = vo.getSalesReturnExceptionSkus();
			for(WhSalesReturnExceptionSku sku : skuList){
				sku.setRefId(refId);
			}
			result = whSalesReturnExceptionSkuCustomMapper.batchInsert(skuList)>0;
		}
		return result;
	}

	@Override
	@Transactional
	public boolean updateSalesReturnExceptionById(WhSalesReturnExceptionVO vo) throws Exception {
		WhSalesReturnException obj = (WhSalesReturnException)BeanUtil.buildFrom(vo,WhSalesReturnException.class);
		boolean result = whSalesReturnExceptionMapper.updateByPrimaryKeySelective(obj)>0;
		if(result && vo.isFetch() && CollectionUtils.isNotEmpty(vo.getSalesReturnExceptionSkus())){
			for(WhSalesReturnExceptionSku exceptionSku : vo.getSalesReturnExceptionSkus()){
				whSalesReturnExceptionSkuMapper.updateByPrimaryKeySelective(exceptionSku);
			}
		}
		return result;
	}

	@Override
	@Transactional
	public boolean insertSalesReturnException(WhSalesReturnExceptionVO vo) throws Exception {
		WhSalesReturnException obj = (WhSalesReturnException)BeanUtil.buildFrom(vo,WhSalesReturnException.class);
		obj.setCreateTime(DateUtil.getNow());
		boolean result = whSalesReturnExceptionMapper.insert(obj)>0;
		if(result && vo.isFetch() && CollectionUtils.isNotEmpty(vo.getSalesReturnExceptionSkus())){
			List<WhSalesReturnExceptionSku> skuList = vo.getSalesReturnExceptionSkus();
			for(WhSalesReturnExceptionSku sku : skuList){
				sku.setRefId(obj.getId());
			}
			result = whSalesReturnExceptionSkuCustomMapper.batchInsert(skuList)>0;
		}
		vo.setId(obj.getId());
		return result;
	}
	
	@Transactional
	public boolean deleteSalesReturnExceptionSkuByRefId(Long refId){
		WhSalesReturnExceptionSkuExample example = new WhSalesReturnExceptionSkuExample();
		WhSalesReturnExceptionSkuExample.Criteria criteria = example.createCriteria();
		criteria.andRefIdEqualTo(refId);
		if(CollectionUtils.isNotEmpty(whSalesReturnExceptionSkuMapper.selectByExample(example))){
			return this.deleteSalesReturnExceptionSkuByExample(example);
		}
		return true;
	}
	
	@Transactional
	public boolean deleteSalesReturnExceptionSkuByExample(WhSalesReturnExceptionSkuExample example){
		return whSalesReturnExceptionSkuMapper.deleteByExample(example) > 0 ;
	}

	@Override
	@Transactional
	public boolean updateSalesReturnExceptionSkuById(WhSalesReturnExceptionSku record) {
		return whSalesReturnExceptionSkuMapper.updateByPrimaryKeySelective(record)>0;
	}

	@Override
	public Integer findCountSalesReturnExceptionByCond(WhSalesReturnExceptionCond cond) {
		WhSalesReturnExceptionExample example = buildSalesReturnExceptionExampleByCond(cond);
		return whSalesReturnExceptionMapper.countByExample(example);
	}

	/**
	 * A single id wins over the id list and a single refId over the refId list; the SKU code is
	 * optional.
	 */
	private WhSalesReturnExceptionSkuExample buildSalesReturnExceptionSkuExampleByCond(
			WhSalesReturnExceptionSkuCond cond) {
		WhSalesReturnExceptionSkuExample example = new WhSalesReturnExceptionSkuExample();
		WhSalesReturnExceptionSkuExample.Criteria criteria = example.createCriteria();
		if(EmptyUtil.isNotEmpty(cond.getId())){
			criteria.andIdEqualTo(cond.getId());
		}else if(CollectionUtils.isNotEmpty(cond.getIds())){
			criteria.andIdIn(cond.getIds());
		}
		if(EmptyUtil.isNotEmpty(cond.getRefId())){
			criteria.andRefIdEqualTo(cond.getRefId());
		}else if(CollectionUtils.isNotEmpty(cond.getRefIds())){
			criteria.andRefIdIn(cond.getRefIds());
		}
		if(EmptyUtil.isNotEmpty(cond.getSkuCode())){
			criteria.andSkuCodeEqualTo(cond.getSkuCode());
		}
		return example;
	}
	
	/**
	 * Each exact value wins over its list or like form; like patterns are built with
	 * SQLUtils.allLike, and date bounds are inclusive.
	 */
	private WhSalesReturnExceptionExample buildSalesReturnExceptionExampleByCond(
			WhSalesReturnExceptionCond cond) {
		WhSalesReturnExceptionExample example = new WhSalesReturnExceptionExample();
		WhSalesReturnExceptionExample.Criteria criteria = example.createCriteria();
		if(EmptyUtil.isNotEmpty(cond.getId())){
			criteria.andIdEqualTo(cond.getId());
		}
		if(EmptyUtil.isNotEmpty(cond.getExpressType())){
			criteria.andExpressTypeEqualTo(cond.getExpressType());
		}
		if(EmptyUtil.isNotEmpty(cond.getExpressNo())){
			criteria.andExpressNoEqualTo(cond.getExpressNo());
		}else if(EmptyUtil.isNotEmpty(cond.getExpressNoLike())){
			criteria.andExpressNoLike(SQLUtils.allLike(cond.getExpressNoLike()));
		}
		if(EmptyUtil.isNotEmpty(cond.getReceiveDateStart())){
			criteria.andReceiveDateGreaterThanOrEqualTo(cond.getReceiveDateStart());
		}
		if(EmptyUtil.isNotEmpty(cond.getReceiveDateEnd())){
			criteria.andReceiveDateLessThanOrEqualTo(cond.getReceiveDateEnd());
		}
		if(EmptyUtil.isNotEmpty(cond.getProcessStatus())){
			criteria.andProcessStatusEqualTo(cond.getProcessStatus());
		}else if(CollectionUtils.isNotEmpty(cond.getProcessStatusList())){
			criteria.andProcessStatusIn(cond.getProcessStatusList());
		}
		if(EmptyUtil.isNotEmpty(cond.getPackageCode())){
			criteria.andPackageCodeEqualTo(cond.getPackageCode());
		}else if(EmptyUtil.isNotEmpty(cond.getPackageCodeLike())){
			criteria.andPackageCodeLike(SQLUtils.allLike(cond.getPackageCodeLike()));
		}
		if(EmptyUtil.isNotEmpty(cond.getCreateTimeStart())){
			criteria.andCreateTimeGreaterThanOrEqualTo(cond.getCreateTimeStart());
		}
		if(EmptyUtil.isNotEmpty(cond.getCreateTimeEnd())){
			criteria.andCreateTimeLessThanOrEqualTo(cond.getCreateTimeEnd());
		}
		return example;
	}

	@Override
	public List<WhReceiveShelvesVO> findReceiveShelvesByCon(WhReceiveShelvesVO vo) {
		//查询符合条件的收货单Ids
		List<Long> commandIdList=whCommandMapper.findCommandIdsReceiveShelvesByCond(vo);
		List<WhReceiveShelvesVO> rtn= new ArrayList<WhReceiveShelvesVO>();
		if(null!=commandIdList&&commandIdList.size()>0){
			vo.setCommandIdList(commandIdList);
			List<WhReceiveShelvesVO> voList=whCommandMapper.findReceiveShelvesByCond(vo);
			//每个收货单合并其全部sku信息，只保留第一条记录
			Map<Integer,String> checkMap=new HashMap<Integer,String>();
			String temp="";
			Integer key=null;
			for(WhReceiveShelvesVO v:voList){
				key=v.getWhCommandId();
				temp="["+v.getSkuCode()+"]"+v.getSkuName()+"<br/>";
				if(checkMap.containsKey(key)){
					String skuInfo=checkMap.get(key)+temp;
					checkMap.put(key, skuInfo);
				}else{
					checkMap.put(key, temp);
					rtn.add(v);
				}
			}
			String skuDetail="";
			for(WhReceiveShelvesVO v:rtn){
				skuDetail=checkMap.get(v.getWhCommandId());
				v.setSkuName(skuDetail);
				v.setSkuCode(skuDetail.lastIndexOf("[")>1?"more":v.getSkuCode());
			}
		}
		return rtn;
	}

	@Override
	public List<WhReceiveShelvesVO> findWaitClosePopCommandByCond(WhReceiveShelvesVO vo) {
		return whCommandMapper.findWaitClosePopCommandByCond(vo);
	}

	@Override
	public Integer findCountReceiveShelvesByCon(WhReceiveShelvesVO vo) {
		return  whCommandMapper.findCountReceiveShelvesByCond(vo);
	}

	/**
	 * 收货单收货过程中的质检信息详情
	 */
	@Override
	public List<WhReceiveShelvesVO> findReceiveShelvesDetail(Integer whInType, Integer whCommandId) {
		//根据收货单类型、收货单ID查询收货明细
		List<WhReceiveShelvesVO> voList=whCommandMapper.findReceiveShelvesDetail(whInType,whCommandId);
		
		//Map(sku+skuStatus,quality_quantity)
		Map<String,Integer> quantityMap = new HashMap<String,Integer>();
		if(null!=voList && !voList.isEmpty()){
			String key;
			List<WhWmsWaitPutawayVO> dtList=whWmsWaitPutawayService.findWmsWaitPutawayByReceiptsNo(voList.get(0).getWhCmdCode());
			for(WhWmsWaitPutawayVO d:dtList){
				// The key is the SKU code followed by the status number as text.
				key = d.getSkuCode()+d.getSkuStatus();
				if(quantityMap.containsKey(key)){
					Integer val = parseInteger(quantityMap.get(key)) + d.getReceiveAmount();
					quantityMap.put(key, val);
				}else{
					quantityMap.put(key, d.getReceiveAmount());
				}
			}
						
			//采购入库时补充挂起状态的明细
			if(WhCommand.TYPE_PURCHASE_IN.equals(whInType)) {
				fetchDefectiveDetail(voList,whInType,WhWarehouseVO.COMMODITY_STATUS_FOR_HOLD_PENDING);
			}
			
			int mildDamagedNum;
			int nondefectiveNum;
			int sampleNum;
			int wastedNum;
			int displayNum;
			int propNum;
			int holdPendingNum;
			
			for(WhReceiveShelvesVO v:voList){
				
				mildDamagedNum = parseInteger(quantityMap.get(v.getSkuCode()+WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED));//包装破损
				nondefectiveNum = parseInteger(quantityMap.get(v.getSkuCode()+WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE));//正品
				sampleNum = parseInteger(quantityMap.get(v.getSkuCode()+WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE));
				wastedNum = parseInteger(quantityMap.get(v.getSkuCode()+WhWarehouseVO.COMMODITY_STATUS_FOR_WASTED));//废品
				displayNum = parseInteger(quantityMap.get(v.getSkuCode()+WhWarehouseVO.COMMODITY_STATUS_FOR_DISPLAY));
				propNum = parseInteger(quantityMap.get(v.getSkuCode()+WhWarehouseVO.COMMODITY_STATUS_FOR_PROP));//道具
				holdPendingNum = parseInteger(quantityMap.get(v.getSkuCode()+WhWarehouseVO.COMMODITY_STATUS_FOR_HOLD_PENDING));//挂起

				//不良品（allDefectiveQuantity）
				if(WhCommand.TYPE_PURCHASE_IN.equals(whInType)) {
					if(holdPendingNum == 0 && mildDamagedNum > 0){
						v.setAllDefectiveQuantity(mildDamagedNum);
					}else{
						v.setAllDefectiveQuantity(holdPendingNum);
					}
				}else{
					v.setAllDefectiveQuantity(mildDamagedNum);
				}
				//正品（allNondefectiveQuantity）
				v.setAllNondefectiveQuantity(nondefectiveNum);
				
				v.setAllSampleQuantity(sampleNum);
				
				//废品（allWasteQuantity）
				v.setAllWasteQuantity(wastedNum);
				v.setAllDisplayQuantity(displayNum);
				//道具（allPropQuantity）
				v.setAllPropQuantity(propNum);
				
				
				int allQcNum = v.getAllDefectiveQuantity()+ v.getAllNondefectiveQuantity()+ v.getAllSampleQuantity()
							+ v.getAllWasteQuantity()+ v.getAllDisplayQuantity()+v.getAllPropQuantity();
				//增加质检明细
				v.setQcDetailList(dtList);
				v.setAllQcQuantity(allQcNum);
			}
			
		}
		return voList;
	}

	/**
	 * Uses the first row's reference code to load receiving details with origin type 1, groups
	 * them by SKU and attaches each group to the rows with that SKU.
	 */
	private void fetchDefectiveDetail(List<WhReceiveShelvesVO> voList, Integer whInType, Integer skuStatus) {
		WhReceiveShelvesVO receiveShelvesVO = voList.get(0);

		WhWmsReceiveShelvesDetailCond cond = new WhWmsReceiveShelvesDetailCond();
		cond.setRefCode(receiveShelvesVO.getReferenceCode());
		cond.setRefType(whInType);
		cond.setOriginType(1);

		List<WhWmsReceiveShelvesDetailVO> receiveShelvesDetailVOs = whWmsReceiveShelvesDetailService.listWhWmsReceiveShelvesDetailVOByCond(cond);
		Map<String , List<WhWmsReceiveShelvesDetailVO>> skuDetailImgMap = new HashMap<String, List<WhWmsReceiveShelvesDetailVO>>();
		if(CollectionUtils.isNotEmpty(receiveShelvesDetailVOs)){
			for(WhWmsReceiveShelvesDetailVO detailVO : receiveShelvesDetailVOs){
				List<WhWmsReceiveShelvesDetailVO> receiveShelvesDetailVOs1 = skuDetailImgMap.get(detailVO.getSkuCode());
				if(CollectionUtils.isEmpty(receiveShelvesDetailVOs1)){
					receiveShelvesDetailVOs1 = new ArrayList<WhWmsReceiveShelvesDetailVO>();
					skuDetailImgMap.put(detailVO.getSkuCode(), receiveShelvesDetailVOs1);
				}
				receiveShelvesDetailVOs1.add(detailVO);
			}
			for(WhReceiveShelvesVO shelvesVO : voList){
				if(CollectionUtils.isNotEmpty(skuDetailImgMap.get(shelvesVO.getSkuCode()))){
					shelvesVO.setReceiveShelvesDetailVOs(skuDetailImgMap.get(shelvesVO.getSkuCode()));
				}
			}
		}
	}

	@Override
	public Long getSupplierIdByPurchaseReturnCode(String purchaseReturnCode)
	{
		return whCommandMapper.getSupplierIdByPurchaseReturnCode(purchaseReturnCode);
	}

	@Override
	public String getOriPhyCodeByPurchaseReturnCode(String purchaseReturnCode) {
		return whCommandMapper.getOriPhyCodeByPurchaseReturnCode(purchaseReturnCode);
	}
	
	@Override
	public void cancelPurchaseRtnByWhCommand(WhCommand command)
	{
		//采退单
		WmsPurchaseReturn vo = whCommandMapper.getPurchaseReturnByCode(command.getReferenceCode());
		if (NullUtil.isNull(vo))
		{
			throw new WarehouseException("采退单不存在");
		}
		//更新采退单为已取消
		WmsPurchaseReturn update = new WmsPurchaseReturn();
		update.setId(vo.getId());
		update.setReturnStatus(WmsPurchaseReturn.PURCHASE_RETURN_STATUS_WHCANCEL);
		update.setFinishTime(DateUtil.getNow());
		whCommandMapper.updatePurchaseRtn(update);
		//清空采退行已退数量
		List<WmsPurchaseReturnSku> rtnSkuList = whCommandMapper.getPurchaseReturnSku(vo.getId());
		if (EmptyUtil.isEmpty(rtnSkuList))
		{
			throw new WarehouseException("采退单无行记录");
		}
		for (WmsPurchaseReturnSku rtnSku : rtnSkuList)
		{
			WmsPurchaseReturnSku updateRtnSku = new WmsPurchaseReturnSku();
			updateRtnSku.setId(rtnSku.getId());
			updateRtnSku.setRealityQuantity(0);
			updateRtnSku.setRefundedGoodQuantity(0);
			updateRtnSku.setRefundedWasteQuantity(0);
			whCommandMapper.updatePurchaseRtnSku(updateRtnSku);
		}
	}


	@Override
	public WmsPurchaseReturn getPurchaseReturnByCode(String code, boolean fetch)
	{
		WmsPurchaseReturn vo = whCommandMapper.getPurchaseReturnByCode(code);
		if (NullUtil.isNotNull(vo) && fetch)
		{
			List<WmsPurchaseReturnSku> rtnSkuList = whCommandMapper.getPurchaseReturnSku(vo.getId());
			vo.setReturnSkuList(rtnSkuList);
		}
		return vo;
	}

	@Override
	public void finishPurchaseRtnByWhCommand(WhCommand command)
	{
		//采退单
		WmsPurchaseReturn vo = whCommandMapper.getPurchaseReturnByCode(command.getReferenceCode());
		if (NullUtil.isNull(vo))
		{
			throw new WarehouseException("采退单不存在");
		}
		//更新采退单
		WmsPurchaseReturn update = new WmsPurchaseReturn();
		update.setId(vo.getId());
		update.setReturnStatus(WmsPurchaseReturn.PURCHASE_RETURN_STATUS_ALREADY_FINISH);
		update.setFinishTime(DateUtil.getNow());
		whCommandMapper.updatePurchaseRtn(update);
		//更新采退sku
		List<WmsPurchaseReturnSku> rtnSkuList = whCommandMapper.getPurchaseReturnSku(vo.getId());
		if (EmptyUtil.isEmpty(rtnSkuList))
		{
			throw new WarehouseException("采退单无行记录");
		}
		Map<String, WhCommandSku> commandSkuMap = new HashMap<String, WhCommandSku>();
		for (WhCommandSku commandSku : command.getWhCommandSkuList())
		{
			commandSkuMap.put(commandSku.getSkuCode(), commandSku);
		}
		WhCommandSku commandSku = null;
		for (WmsPurchaseReturnSku rtnSku : rtnSkuList)
		{
			commandSku = commandSkuMap.get(rtnSku.getSkuCode());
			if (EmptyUtil.isNotEmpty(commandSku))
			{
				WmsPurchaseReturnSku updateRtnSku = new WmsPurchaseReturnSku();
				updateRtnSku.setId(rtnSku.getId());
				// The real quantity is good plus damaged; the refunded field depends on the line
				// type. Example: command line quantity 6, damaged 1 on a non-defective return line
				// gives reality 7 and refunded good 6.
				updateRtnSku.setRealityQuantity(commandSku.getQuantity() + commandSku.getDamagedQuantity());
				if (WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE.equals(rtnSku.getSkuType()))
				{
					updateRtnSku.setRefundedGoodQuantity(commandSku.getQuantity());
				}
				else if (WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED.equals(rtnSku.getSkuType()))
				{
					updateRtnSku.setRefundedWasteQuantity(commandSku.getDamagedQuantity());
				}
				else
				{
					updateRtnSku.setRefundedWasteQuantity(commandSku.getQuantity());
				}
				whCommandMapper.updatePurchaseRtnSku(updateRtnSku);
			}
		}
	}
	
	@Override
	public String getBarCode(String skuCode, Date prodDate) {
		return getBarCode(skuCode, prodDate, null);
	}
	
	@Override
	public String getBarCode(String skuCode, Date prodDate, Date expirationDate) {
		
		WhQualityControlVO qc = new WhQualityControlVO();
		qc.setQcSku(skuCode);
		qc.setQcProdDate(prodDate);
		qc.setQcExpirationDate(expirationDate);
		
		return getBarCode(qc);
	}
	
	/**
	 * For allot-in and return-in a scanned barcode is checked or reused; other inbound types go
	 * straight to getBarCode.
	 */
	public String getBarCodeByInOutType(WhReceiveShelvesVO vo, WhQualityControlVO qc){
			if(WhCommand.TYPE_ALLOT_IN.equals(vo.getWhInType()) ||
					WhCommand.TYPE_RETURN_IN.equals(vo.getWhInType())){//调拨入库或退货入库
				Integer shelfLife = whWmsSkuBarcodeService.findSkuShelfLifeBySkuCode(qc.getQcSku());
				// Without a shelf life no scan means the SKU's _0001 barcode, created as batch 1
				// if missing; a scanned barcode must already exist.
				if(EmptyUtil.isEmpty(shelfLife) || shelfLife == 0){//无效期商品
					if(EmptyUtil.isEmpty(qc.getBarCode())){//生成新批次号
						return createBarCodeWhenNotExists(qc.getQcSku(), qc.getQcSku()+"_0001", 1, null);
					}else{
						WhWmsSkuBarcodeVO barcodeVO = new WhWmsSkuBarcodeVO();
						barcodeVO.setBarCode(qc.getBarCode());
						List<WhWmsSkuBarcodeVO> barcodeVOs = whWmsSkuBarcodeService.getWmsSkuBarcodeByCond(barcodeVO);
						if(CollectionUtils.isEmpty(barcodeVOs)){
							throw new RuntimeException("批次号不存在!");
						}else{
							return qc.getBarCode();
						}
					}
				}else{//有效期商品
					// For expiry SKUs the scanned barcode must match the production and expiration
					// dates; return-in rejects a mismatch, while allot-in falls back to finding or
					// creating a barcode.
					if(EmptyUtil.isNotEmpty(qc.getBarCode())){//存在批次号
						String barcode = getBarcodeBySkuCrossBorderFlag(qc);
						if(barcode != null){
							return barcode;
						}
						WhWmsSkuBarcodeVO barcodeVO = new WhWmsSkuBarcodeVO();
						barcodeVO.setProdDate(qc.getQcProdDate());
						barcodeVO.setExpirationDate(qc.getQcExpirationDate());
						barcodeVO.setBarCode(qc.getBarCode());
						List<WhWmsSkuBarcodeVO> barcodeVOs = whWmsSkuBarcodeService.getWmsSkuBarcodeByCond(barcodeVO);
						if(CollectionUtils.isEmpty(barcodeVOs)){
							if(WhCommand.TYPE_RETURN_IN.equals(vo.getWhInType())){//退货入库不存在生产日期批次号抛异常
								throw new RuntimeException("扫描的批次号不存在["+qc.getBarCode()+"]!");
							}else{
								return getBarCode(qc);
							}
						}else{
							return qc.getBarCode();
						}
					}else{
						return getBarCode(qc);
					}
				}
			}else{
				return getBarCode(qc);
			}
	}
	
	@Override
	public String getPrePrintBarCode(WhQualityControlVO qc) {
		if(WhQualityControlVO.PRINT_TYPE_OTHER.equals(qc.getWhInType())){
			List<String> barCodes = whWmsSkuBarcodeService.findBarCodesConditionBySkuCodeAndSortByExpiredAsc(qc.getQcSku());
			if(CollectionUtils.isEmpty(barCodes)){
				return createBarCodeWhenNotExists(qc.getQcSku(), qc.getQcSku() + "_0001", 1, DateUtil.getNow());
			}else if(barCodes.size() == 1){
				return barCodes.get(0);
			}else{
				throw new WarehouseException("WH0001", "当前SKU找到多个批次，不能打印!");
			}
		}else{
			return getBarCode(qc);
		}
	}
	
	/**
	 * Only return-in SKUs with a positive shelf life and crossBorderFlag 1 are forced onto the
	 * _0001 barcode; in every other case null tells the caller to continue.
	 */
	private String getBarcodeBySkuCrossBorderFlag(WhQualityControlVO qc) {
		if(WhInvRcd.TYPE_RETURN_IN.equals(qc.getWhInType())){
			WhWmsSkuBarcodeVO wmsSkuBarcodeVO = whWmsSkuBarcodeService.findSkuInfoBySkuCode(qc.getQcSku());
			if(EmptyUtil.isEmpty(wmsSkuBarcodeVO)){
				throw new RuntimeException("["+qc.getQcSku()+"],当前SKU不存在!");
			}else{
				if(isExpirySku(wmsSkuBarcodeVO.getShelfLife())){
					if(EmptyUtil.isNotEmpty(wmsSkuBarcodeVO.getCrossBorderFlag()) && wmsSkuBarcodeVO.getCrossBorderFlag() == 1){
						return createBarCodeWhenNotExists(qc.getQcSku(), qc.getQcSku() + "_0001", 1, null);
					}
				}
			}
		}
		return null;
	}

	@Override
	public String getBarCode(WhQualityControlVO qc) {
		Date expirationDate = qc.getQcExpirationDate();
		Date prodDate = qc.getQcProdDate();
		
		int batchNo = 2;
		Integer shelfLife = 0;
		
		String barcode = getBarcodeBySkuCrossBorderFlag(qc);
		if(barcode!=null) return barcode;
		
			// Without a production date the shelf life stays 0, so the SKU is handled as
			// non-expiry for both lookup and creation.
			if(prodDate != null) {
				shelfLife = whWmsSkuBarcodeService.findSkuShelfLifeBySkuCode(qc.getQcSku());
				// The expiration date is the production date plus the shelf-life days unless the
				// caller calculated it by hand. Example: shelf life 365 gives an expiration 365
				// days after production.
				if(isExpirySku(shelfLife) && !qc.isManualCalculate()){
					expirationDate = DateUtil.addDay(prodDate, shelfLife);
				}
			}
			qc.setShelfLife(shelfLife);
			
			WhWmsSkuBarcodeCond cond = buildWhWmsSkuBarcodeCond(qc, expirationDate, prodDate);
			// An existing barcode with the highest batch number matching the SKU, dates and
			// reference wins.
			WhWmsSkuBarcode skuBarcodeVo = whWmsSkuBarcodeService.findMaxBatchNoByCond(cond);
			if(skuBarcodeVo != null){
				return skuBarcodeVo.getBarCode();
			}else{
				if(WhInvRcd.TYPE_RETURN_IN.equals(qc.getWhInType())) {
					throw new RuntimeException("SKU[" + qc.getQcSku() + "]"+"未找到此生产日期对应的批次号");
				}else {
					// A new barcode takes the SKU's highest batch plus one, or 2 when none exists.
					// Example: highest batch 7 gives SKU_0008.
					skuBarcodeVo = whWmsSkuBarcodeService.findMaxBatchNo(qc.getQcSku(), null,null);
					if(skuBarcodeVo != null){
						batchNo = skuBarcodeVo.getBatchNo() + 1;
					}
					if(!isExpirySku(shelfLife)){
						expirationDate = null;
						prodDate = null;
					}
					qc.setMakeNewBarcode(true);
					return createBarCode(qc, batchNo, expirationDate, prodDate);
				}
			}

	}
	
	/**
	 * Dates are compared as yyyy-MM-dd strings only for expiry SKUs, and purchase-in or produce-in
	 * adds the upper-cased reference code.
	 */
	private WhWmsSkuBarcodeCond buildWhWmsSkuBarcodeCond(WhQualityControlVO qc, Date expirationDate, Date prodDate) {
		WhWmsSkuBarcodeCond cond = new WhWmsSkuBarcodeCond();
		cond.setSkuCode(qc.getQcSku());
		if(isExpirySku(qc.getShelfLife())){
			cond.setExpirationDateStr(DateUtil.format(expirationDate, "yyyy-MM-dd"));
			cond.setProdDateStr(DateUtil.format(prodDate, "yyyy-MM-dd"));
		}
		if((WhCommand.TYPE_PURCHASE_IN.equals(qc.getWhInType()) || (WhCommand.TYPE_PRODUCE_IN.equals(qc.getWhInType()))) 
				&& EmptyUtil.isNotEmpty(qc.getReferenceCode())) {//采购入库或生产入库时，增加refCode限制
			cond.setRefCode(qc.getReferenceCode().toUpperCase());
		}
		if(qc.isFetchEmptyRefCode()) {
			cond.setFetchEmptyRefCode(qc.isFetchEmptyRefCode());
		}
		return cond;
	}
	
	/**
	 * True only for a non-null shelf life above 0.
	 */
	private boolean isExpirySku(Integer shelfLife){
		if(EmptyUtil.isNotEmpty(shelfLife) && shelfLife > 0){
			return true;
		}
		return false;
	}

	@Override
	public String createBarCodeWhenNotExists(String skuCode, String barcode, int batchNo, Date firstInDate) {
		
		WhWmsSkuBarcodeCond cond = new WhWmsSkuBarcodeCond();
		cond.setBarCode(barcode);
		List<WhWmsSkuBarcodeVO> skuBarcodeVOs = whWmsSkuBarcodeService.findExpiryDateSkuInfo(cond);
		if(CollectionUtils.isEmpty(skuBarcodeVOs)){
			WhQualityControlVO qc = new WhQualityControlVO();
			qc.setQcSku(skuCode);
			if(EmptyUtil.isNotEmpty(firstInDate)){
				qc.setFirstInDate(firstInDate);
			}else{
				qc.setFirstInDate(DateUtil.getNow());
			}
			return createBarCode(qc, batchNo, null, null);
		}else{
			return barcode;
		}
	}
	
	/**
	 * The batch number is zero-padded to four digits: 8 gives 0008, while 12345 keeps all five
	 * digits.
	 */
	private String createBarCode(WhQualityControlVO qc, int batchNo, Date expirationDate, Date prodDate) {
		
		WhWmsSkuBarcodeVO bcVO = new WhWmsSkuBarcodeVO();
		
		bcVO.setSkuCode(qc.getQcSku());
		bcVO.setBatchNo(batchNo);
		bcVO.setExpirationDate(expirationDate);
		bcVO.setProdDate(prodDate);
		if(EmptyUtil.isNotEmpty(qc.getReferenceCode())) {
			bcVO.setRefCode(qc.getReferenceCode().toUpperCase());
		}
		
		bcVO.setInType(qc.getWhInType());
		if(EmptyUtil.isNotEmpty(qc.getFirstInDate())){
			bcVO.setFirstInDate(qc.getFirstInDate());
		}else{
			bcVO.setFirstInDate(DateUtil.getNow());
		}
		String batch=String.valueOf(batchNo);
		while(batch.length()<4){
			batch="0"+batch;
		}
		String barcode = bcVO.getSkuCode() + "_" + batch;
		bcVO.setBarCode(barcode);
		whWmsSkuBarcodeService.create(bcVO);
		return barcode;
	}
	
	/**
	 * Null and values of 0 or below count as empty.
	 */
	private boolean checkNotEmpty(Integer quantity){
		if(quantity != null && quantity > 0){
			return true;
		}
		return false;
	}

    @Override
    @Transactional
    public boolean qualityControl(WhReceiveShelvesVO vo){
        //更新单据状态
        this.updateCommandStatusById(vo.getWhCommandId(),WhCommand.STATUS_QUALITY_PROCESSING );
        List<WhQualityControlVO> qcVoList = vo.getQcList();
        for (WhQualityControlVO qc:qcVoList) {
            int amount = 0;
            if(this.checkNotEmpty(qc.getNondefectiveQuantity())) {
                amount += qc.getNondefectiveQuantity();
            }
            if(this.checkNotEmpty(qc.getDefectiveQuantity())) {
                amount += qc.getDefectiveQuantity();
            }
            if(this.checkNotEmpty(qc.getSampleQuantity())) {
                amount += qc.getSampleQuantity();
            }
            if(this.checkNotEmpty(qc.getWasteQuantity())) {
                amount += qc.getWasteQuantity();
            }
            if(this.checkNotEmpty(qc.getDisplayQuantity())){
                amount += qc.getDisplayQuantity();
            }
            if(this.checkNotEmpty(qc.getPropQuantity())){
                amount += qc.getPropQuantity();
            }
            if(amount > 0){
                //remark 为不良原因
                String remark = qc.getRemark();
                //记录之前设置一些默认值
                qc.setWhInType(vo.getWhInType());
                qc.setWhCmdCode(vo.getWhCmdCode());
                //关联单号
                qc.setReferenceCode(vo.getReferenceCode());
                qc.setShelfLife(vo.getShelfLife());

                String barcode = this.getBarCodeByInOutType(vo, qc);
                qc.setBarCode(barcode);
                //采购入库时查询该商品有效期
                if (WhCommand.TYPE_PURCHASE_IN.equals(vo.getWhInType())) {
                    Integer shelfLife = whWmsSkuBarcodeService.findSkuShelfLifeBySkuCode(qc.getQcSku());
                    // The expiry rule check only runs for non-special receiving, so the flag
                    // passed below is always false here and the foodstuff rule can apply.
                    if (EmptyUtil.isNotEmpty(shelfLife) && shelfLife > 0 && !vo.isSpecialReceive()){

                        this.checkExpiryDataForBarcode(qc, vo.isSpecialReceive());
                    }
                }
                // The command is reloaded for each QC row to get its code and physical warehouse.
                WhCommand whCommand = whCommandMapper.selectByPrimaryKey(Long.parseLong(vo.getWhCommandId().toString()));
                WhPhysicalWarehouse whPhysicalWarehouse = whInfoService.findPhysicalWarehouseByCode(whCommand.getPhysicalWarehouseCode());

                //查询收货暂存区库位
                vo.setWhCmdCode(whCommand.getCode());
                WhWmsHouseShelvesCond cond = new WhWmsHouseShelvesCond();
                cond.setHouseType("HOUSE_TYPE_RECEIVE");
                cond.setPhysicalWarehouseCode(whPhysicalWarehouse.getCode());

                List<WhWmsHouseShelvesVO> shelvesList = whWmsHouseShelvesService.getHouseShelvesByCond(cond);
                String shelves = null;
                // The first shelves of type HOUSE_TYPE_RECEIVE is used; without one the whole call
                // fails.
                if (shelvesList != null && shelvesList.size() > 0) {
                    shelves = shelvesList.get(0).getCode();
                    Long operatorId = Long.parseLong(vo.getOperatorId().toString());

                    qc.setPhysicalWarehouseCode(whPhysicalWarehouse.getCode());
                    qc.setOperatorId(operatorId);
                    qc.setPutawayQc(true);
                    qc.setWarehouseCommodityStatus(vo.getCommodityStatus());
                    if (qc.getNondefectiveQuantity() != null && qc.getNondefectiveQuantity() > 0){
                        //良品
                        this.recordWaitPutaway(vo, barcode, qc.getNondefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE,
                                whPhysicalWarehouse.getCode(), qc.getQcSku(), "", qc);
                        this.recordSkuStock(qc, barcode, qc.getNondefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE,
                                whPhysicalWarehouse.getCode(), "HOUSE_TYPE_RECEIVE", shelves, whCommand, operatorId, "",1);
                        // Status and remark are set on qc before updateScmStock, which reads them
                        // to choose the logical warehouse and the memo.
                        qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
                        qc.setRemark("");
                        this.updateScmStock(qc, whCommand, qc.getNondefectiveQuantity());
                    }

                    // For purchase-in the defective quantity is held as pending; for other types
                    // it is mild-damaged.
                    if(WhCommand.TYPE_PURCHASE_IN.equals(vo.getWhInType())) {
                        if (qc.getDefectiveQuantity() != null && qc.getDefectiveQuantity() > 0) {
                            //待处理
                            this.recordWaitPutaway(vo, barcode, qc.getDefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_HOLD_PENDING,
                                    whPhysicalWarehouse.getCode(), qc.getQcSku(), remark, qc);
                            this.recordSkuStock(qc, barcode, qc.getDefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_HOLD_PENDING,
                                    whPhysicalWarehouse.getCode(), "HOUSE_TYPE_RECEIVE", shelves, whCommand, operatorId, remark,1);
                            qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_HOLD_PENDING);
                            qc.setRemark(remark);
                            this.updateScmStock(qc, whCommand, qc.getDefectiveQuantity());
                        }

                    }else{
                        //不良品
                        if (qc.getDefectiveQuantity() != null && qc.getDefectiveQuantity() > 0) {
                            //轻微破损
                            this.recordWaitPutaway(vo, barcode, qc.getDefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED,
                                    whPhysicalWarehouse.getCode(), qc.getQcSku(), remark, qc);
                            this.recordSkuStock(qc, barcode, qc.getDefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED,
                                    whPhysicalWarehouse.getCode(), "HOUSE_TYPE_RECEIVE", shelves, whCommand, operatorId,remark,1);
                            qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED);
                            qc.setRemark(remark);
                            this.updateScmStock(qc, whCommand, qc.getDefectiveQuantity());
                        }
                    }

                    //采样
                    if(qc.getSampleQuantity() != null && qc.getSampleQuantity() > 0){
                        this.recordWaitPutaway(vo, barcode, qc.getSampleQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE,
                                whPhysicalWarehouse.getCode(), qc.getQcSku(), remark, qc);
                        this.recordSkuStock(qc, barcode, qc.getSampleQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE,
                                whPhysicalWarehouse.getCode(), "HOUSE_TYPE_RECEIVE", shelves, whCommand, operatorId,remark,1);
                        qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE);
                        qc.setRemark(remark);
                        this.updateScmStock(qc, whCommand, qc.getSampleQuantity());
                    }
                    //报废
                    if(qc.getWasteQuantity() != null && qc.getWasteQuantity() > 0){
                        this.recordWaitPutaway(vo, barcode, qc.getWasteQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_WASTED,
                                whPhysicalWarehouse.getCode(), qc.getQcSku(), remark, qc);
                        this.recordSkuStock(qc, barcode, qc.getWasteQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_WASTED,
                                whPhysicalWarehouse.getCode(), "HOUSE_TYPE_RECEIVE", shelves, whCommand, operatorId,remark,1);
                        qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_WASTED);
                        qc.setRemark(remark);
                        this.updateScmStock(qc, whCommand, qc.getWasteQuantity());
                    }
                    //展示品
                    if(NullUtil.isNotNull(qc.getDisplayQuantity())&&qc.getDisplayQuantity() > 0){
                        this.recordWaitPutaway(vo, barcode, qc.getDisplayQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_DISPLAY,
                                whPhysicalWarehouse.getCode(), qc.getQcSku(), remark, qc);
                        this.recordSkuStock(qc, barcode, qc.getDisplayQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_DISPLAY,
                                whPhysicalWarehouse.getCode(), "HOUSE_TYPE_RECEIVE", shelves, whCommand, operatorId,remark,1);
                        qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_DISPLAY);
                        qc.setRemark(remark);
                        this.updateScmStock(qc, whCommand, qc.getDisplayQuantity());
                    }
                    //道具
                    if(NullUtil.isNotNull(qc.getPropQuantity())&&qc.getPropQuantity() > 0){
                        this.recordWaitPutaway(vo, barcode, qc.getPropQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_PROP,
                                whPhysicalWarehouse.getCode(), qc.getQcSku(), remark, qc);
                        this.recordSkuStock(qc, barcode, qc.getPropQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_PROP,
                                whPhysicalWarehouse.getCode(), "HOUSE_TYPE_RECEIVE", shelves, whCommand, operatorId,remark,1);
                        qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_PROP);
                        qc.setRemark(remark);
                        this.updateScmStock(qc, whCommand, qc.getPropQuantity());
                    }
                    // The supplier code is copied to the SKU info only when the SKU info exists
                    // and has none yet.
                    if(EmptyUtil.isNotEmpty(qc.getSupplierCode())){
                        WhWmsShelvesSkuInfo whWmsShelvesSkuInfo = whWmsShelvesSkuInfoService.getSkuInfoByCode(qc.getQcSku());
                        if(EmptyUtil.isNotEmpty(whWmsShelvesSkuInfo) && EmptyUtil.isEmpty(whWmsShelvesSkuInfo.getSupplierCode())){
                            WhWmsShelvesSkuInfo record = new WhWmsShelvesSkuInfo();
                            record.setId(whWmsShelvesSkuInfo.getId());
                            record.setSupplierCode(qc.getSupplierCode());
                            whWmsShelvesSkuInfoMapper.updateByPrimaryKeySelective(record);
                        }
                    }
                }else{
                    throw new RuntimeException("请先设置收货暂存区库位");
                }
            }
        }
        return true;
    }

    /**
     * The first stock row decides the category: beauty or candle by the configured second-level
     * category sets, otherwise the foodstuff rule unless receiving is special.
     */
    private void checkExpiryDataForBarcode(WhQualityControlVO qc, boolean specialReceive) {
        WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
        cond.setBarCode(qc.getBarCode());
        cond.setSkuCode(qc.getQcSku());
        List<WhWmsSkuStockVO> skuStockVOs = whWmsSkuStockService.listExpiryDateSkuForCheckRule(cond);
        if(CollectionUtils.isNotEmpty(skuStockVOs)){
                WhWmsSkuStockVO skuStockVO = skuStockVOs.get(0);
                //判断化妆品
                Set<Long> beautySecondCategorySet = this.getGlobalConfigByKey(WhWmsSkuBarcodeVO.GLOBAL_CATEGORY_BEAUTY);
                if(beautySecondCategorySet != null && beautySecondCategorySet.contains(skuStockVO.getSecondLevelCategoryID())){
                    //化妆品
                    this.checkReceiveRuleByExpiryDate(WhWmsSkuBarcodeVO.CATEGORY_TYPE_BEAUTY,skuStockVO);
                }else{
                    //判断蜡烛
                    Set<Long> candleSecondCategorySet = this.getGlobalConfigByKey(WhWmsSkuBarcodeVO.GLOBAL_CATEGORY_CANDLE);
                    if(candleSecondCategorySet != null && candleSecondCategorySet.contains(skuStockVO.getSecondLevelCategoryID())){
                        //蜡烛
                        this.checkReceiveRuleByExpiryDate(WhWmsSkuBarcodeVO.CATEGORY_TYPE_CANDLE,skuStockVO);
                    }else {
                        //非特殊收货时按食品进行保质期收货规则校验
                        if(!specialReceive){
                            this.checkReceiveRuleByExpiryDate(WhWmsSkuBarcodeVO.CATEGORY_TYPE_FOODSTUFF, skuStockVO);
                        }
                    }
                }
        }
    }

    /**
     * 根据收货规则校验商品剩余天数是否符合当前规则
     * @param categoryType
     * @param skuStockVO
     */
    private void checkReceiveRuleByExpiryDate(String categoryType,WhWmsSkuStockVO skuStockVO){
        String warnMsg = "商品[%s],剩余天数<[%s]天,不能质检收货!";
        int expiryDateDays = skuStockVO.getShelfLife();//当前商品保质期
        int surplusDays = skuStockVO.getSurplusDays();//当前商品剩余天数
        String skuCode = skuStockVO.getSkuCode();//当前商品goodNo
        boolean isImported = EmptyUtil.isNotEmpty(skuStockVO.getIsImported()) && skuStockVO.getIsImported() == 1;//是否进口商品
        if(WhWmsSkuBarcodeVO.CATEGORY_TYPE_BEAUTY.equals(categoryType)
                ||WhWmsSkuBarcodeVO.CATEGORY_TYPE_CANDLE.equals(categoryType)){//化妆品和蜡烛
            if(expiryDateDays > 0 && expiryDateDays < 1080 && surplusDays <= 540){
                throw new WarehouseException("WH0001", String.format(warnMsg, skuCode, "540"));//1080天以下质保期,18个月(540天)
            }else if(expiryDateDays >= 1080 && expiryDateDays < 1800 && surplusDays <= 720){
                throw new WarehouseException("WH0001", String.format(warnMsg, skuCode, "720"));//1080-1800天质保期,24个月(720天)
            }else if(expiryDateDays >= 1800 && surplusDays <= 1080){
                throw new WarehouseException("WH0001", String.format(warnMsg, skuCode, "1080"));//1800天以上质保期,36个月(1080天)
            }
        }else if(WhWmsSkuBarcodeVO.CATEGORY_TYPE_FOODSTUFF.equals(categoryType)){//食品
            if(isImported){//进口
                //有效期-有效期五折
                int shelfLife = (int) Math.floor(expiryDateDays * 0.5);//当前商品规则的拒绝入库剩余天数
                if(surplusDays <= shelfLife){
                    throw new WarehouseException("WH0001", String.format(warnMsg, skuCode, "["+shelfLife+"]50%"));
                }
            }else{
                //有效期-有效期七折
                int shelfLife = (int) Math.floor(expiryDateDays * 0.7);//当前商品规则的拒绝入库剩余天数
                if(surplusDays <= shelfLife){
                    throw new WarehouseException("WH0001", String.format(warnMsg, skuCode, "["+shelfLife+"]70%"));
                }
            }
        }
    }


    /**
     * 获取全局配置项的二级商品分类id集合
     * @param configKey
     * @return
     */
    @Override
    public Set<Long> getGlobalConfigByKey(String configKey){
        Set<Long> secondCategoryIds= null;
        CommGlobalConfig config = pegasusUtilFacade.findConfigByKey(configKey);
        if(EmptyUtil.isNotEmpty(config) && EmptyUtil.isNotEmpty(config.getConfigValue())){
            String[] configValues = config.getConfigValue().split(",");
            secondCategoryIds = new HashSet<>();
            for(String configValue:configValues){
                secondCategoryIds.add(Long.parseLong(configValue));
            }
        }
        return secondCategoryIds;
    }

    /**
     * For allot-in putaway QC whose status equals the warehouse's commodity status, stock goes to
     * the command's own warehouse; otherwise to the default inbound warehouse for that physical
     * warehouse and status, and if none exists the call fails.
     */
    private void updateScmStock(WhQualityControlVO qualityControlVO, WhCommand whCommand, Integer quantity) {
        WhWarehouse whWarehouse=null;
        if(qualityControlVO.isPutawayQc()
                && EmptyUtil.isNotEmpty(qualityControlVO.getWarehouseCommodityStatus())
                && WhCommand.TYPE_ALLOT_IN.equals(qualityControlVO.getWhInType())){
            if(qualityControlVO.getCommodityStatus().equals(qualityControlVO.getWarehouseCommodityStatus())){
                whWarehouse = whInfoService.findWarehouseByCode(whCommand.getWarehouseCode());
            }
        }
        if(whWarehouse==null){
            whWarehouse=whInfoService.findDefaultInWarehouseByPhyWhCodeAndCommodityStatus(qualityControlVO.getPhysicalWarehouseCode(), qualityControlVO.getCommodityStatus());
        }
        if(NullUtil.isNotNull(whWarehouse)){
            WhInvRcd whInvRcd = new WhInvRcd();
            whInvRcd.setCommandCode(whCommand.getCode());
            whInvRcd.setWarehouseCode(whWarehouse.getCode());
            whInvRcd.setInOutType(whCommand.getInOutType());
            whInvRcd.setSkuCode(qualityControlVO.getQcSku());
            whInvRcd.setQuantity(quantity);
            whInvRcd.setSubmitUserId(qualityControlVO.getOperatorId());
            whInvRcd.setMemo(qualityControlVO.getRemark());
            whInvRcd.setSubmitTime(Calendar.getInstance().getTime());
            whInvService.record(whInvRcd);
        }else{
            throw new RuntimeException("上架失败，["+qualityControlVO.getPhysicalWarehouseCode()+"],["+ WhWarehouseVO.getSkuStatusName(qualityControlVO.getCommodityStatus())+"]找不到默认的入库逻辑仓");
        }

    }

    @Override
    @Transactional
    public String qualityControl(WhReceiveShelvesVO vo, String targetHouseType) {
        updateCommandStatusById(vo.getWhCommandId(), WhCommand.STATUS_QUALITY_PROCESSING);
        List<WhQualityControlVO> qcVoList = vo.getQcList();
        String shelves = null;// 货架号
        // 遍历质检信息列表，记录质检信息
        for (WhQualityControlVO qc : qcVoList) {
            String remark = qc.getRemark();
            qc.setWhInType(vo.getWhInType());
            if (EmptyUtil.isEmpty(qc.getReferenceCode())) {
                qc.setReferenceCode(vo.getReferenceCode());
            }
            // 条码类型须值
            String barcode = "";
            // An existing barcode is taken from the row as it is; otherwise one is found or
            // created.
            if (vo.isExistsBarcode()) {
                barcode = qc.getBarCode();
            } else {
                barcode = getBarCode(qc);
            }

            // 通过指令id获取质检指令
            WhCommand whCommand = whCommandMapper.selectByPrimaryKey(Long.parseLong(vo.getWhCommandId().toString()));
            // 通过质检指令获取指令号
            vo.setWhCmdCode(whCommand.getCode());
            // 获取实体仓库
            WhPhysicalWarehouse whPhysicalWarehouse = whPhysicalWarehouseMapper.findPhysicalWarehouseByCode(whCommand.getPhysicalWarehouseCode());

            // 根据条件获取对应货架
            WhWmsHouseShelvesCond cond = new WhWmsHouseShelvesCond();
            cond.setHouseType(targetHouseType);// 目标库位
            cond.setPhysicalWarehouseCode(whPhysicalWarehouse.getCode());// 实体仓库code
            List<WhWmsHouseShelvesVO> shelvesList = whWmsHouseShelvesService.getHouseShelvesByCond(cond);// 获得所有可用货架
            // 判断货架是否可用
            if (null != shelvesList && shelvesList.size() > 0) {
                shelves = shelvesList.get(0).getCode();
                Long operatorId = Long.parseLong(vo.getOperatorId().toString());
                qc.setPhysicalWarehouseCode(whPhysicalWarehouse.getCode());
                qc.setOperatorId(operatorId);
                int type = 0;// 0代表不更新 1代表更新
                if (qc.getNondefectiveQuantity() != null && qc.getNondefectiveQuantity() > 0) {// 质检正品前
                    // 记录待上架表
                    type = 1;
                    recordWaitPutaway(vo, barcode, qc.getNondefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE, whPhysicalWarehouse.getCode(),
                            qc.getQcSku(), remark, qc);
                    // 增加库存操作
                    recordSkuStock(qc, barcode, qc.getNondefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE, whPhysicalWarehouse.getCode(),
                            targetHouseType, shelves, whCommand, Long.parseLong(vo.getOperatorId().toString()), "", type);

                    qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
                    qc.setRemark("");
                    updateScmStock(qc, whCommand, qc.getNondefectiveQuantity());
                }
                if (qc.getDefectiveQuantity() != null && qc.getDefectiveQuantity() > 0) {
                    type = 1;
                    recordWaitPutaway(vo, barcode, qc.getDefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED, whPhysicalWarehouse.getCode(),
                            qc.getQcSku(), remark, qc);
                    recordSkuStock(qc, barcode, qc.getDefectiveQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED, whPhysicalWarehouse.getCode(), targetHouseType, shelves,
                            whCommand, Long.parseLong(vo.getOperatorId().toString()), remark, type);

                    qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED);
                    qc.setRemark(remark);
                    updateScmStock(qc, whCommand, qc.getDefectiveQuantity());
                }
                if (qc.getSampleQuantity() != null && qc.getSampleQuantity() > 0) {// 质检样品前
                    type = 1;
                    recordWaitPutaway(vo, barcode, qc.getSampleQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE, whPhysicalWarehouse.getCode(), qc.getQcSku(), remark, qc);
                    recordSkuStock(qc, barcode, qc.getSampleQuantity(), WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE, whPhysicalWarehouse.getCode(), targetHouseType, shelves, whCommand,
                            Long.parseLong(vo.getOperatorId().toString()), remark, type);
                    qc.setCommodityStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_SAMPLE);
                    qc.setRemark(remark);
                    updateScmStock(qc, whCommand, qc.getSampleQuantity());
                }

            } else {
                throw new RuntimeException("请先设置目标库位:" + targetHouseType);
            }
        }
        return shelves;
    }

    /**
     * Creates the wait-putaway row, then adds the amount to the command line: mild-damaged and
     * hold-pending go to damaged quantity, other statuses to quantity. Example: quantity null,
     * damaged 2, plus 3 good gives quantity 3, damaged 2.
     */
    private void recordWaitPutaway(WhReceiveShelvesVO vo, String barcode, Integer amount, Integer skuStatus, String whPhysicalWarehouseCode, String skuCode, String remark,
                                   WhQualityControlVO qc) {
        WhWmsWaitPutawayVO waitputVO = new WhWmsWaitPutawayVO();// 待上架Vo对象
        waitputVO.setReceiptsNo(vo.getReferenceCode());// 入库单号
        waitputVO.setBarCode(barcode);// 条码
        waitputVO.setCreateTime(new Date());// 设置创建时间
        waitputVO.setCreateUserId(vo.getOperatorId());// 创建人
        waitputVO.setReceiveAmount(amount);// 待上架数量
        waitputVO.setSkuStatus(skuStatus);// sku状态
        waitputVO.setPutawayStatus(WhWmsWaitPutaway.STATUS_WAIT_PUTAWAY);// 待上架状态
        waitputVO.setCancelFlag(0);// 取消标识
        waitputVO.setCommandCode(vo.getWhCmdCode());// 指令编号。
        waitputVO.setPhysicalWarehouseCode(whPhysicalWarehouseCode);
        waitputVO.setRemark(remark);
        waitputVO.setInOutType(vo.getWhInType());
        waitputVO.setProdDate(qc.getQcProdDate());
        waitputVO.setExpirationDate(qc.getQcExpirationDate());
        whWmsWaitPutawayService.create(waitputVO);

        WhCommandCond whCommandCond = new WhCommandCond();
        whCommandCond.setCode(vo.getWhCmdCode());
        List<WhCommand> whCommandList = whCommandMapper.findCommandByCond(whCommandCond);
        if (whCommandList != null && whCommandList.size() > 0) {
            WhCommandSkuExample example = new WhCommandSkuExample();
            WhCommandSkuExample.Criteria criteria = example.createCriteria();
            criteria.andCommandIdEqualTo(whCommandList.get(0).getId());
            criteria.andSkuCodeEqualTo(skuCode);
            List<WhCommandSku> whCommandSkuList = whCommandSkuMapper.selectByExample(example);
            if (whCommandSkuList != null && whCommandSkuList.size() > 0) {
                WhCommandSku whCommandSku = whCommandSkuList.get(0);
                if (WhWarehouseVO.COMMODITY_STATUS_FOR_MILD_DAMAGED.equals(skuStatus) || WhWarehouseVO.COMMODITY_STATUS_FOR_HOLD_PENDING.equals(skuStatus)) {
                    //若为次品或暂存 数量累加至damagedQuantity上
                    int damagedQuantity = whCommandSku.getDamagedQuantity() == null ? 0 : whCommandSku.getDamagedQuantity();
                    damagedQuantity = damagedQuantity + amount;
                    whCommandSku.setDamagedQuantity(damagedQuantity);
                    if (whCommandSku.getQuantity() == null) {
                        whCommandSku.setQuantity(0);
                    }
                } else {
                    //若为其他sku状态 数量累加至quantity上
                    int quantity = whCommandSku.getQuantity() == null ? 0 : whCommandSku.getQuantity();
                    quantity = quantity + amount;
                    whCommandSku.setQuantity(quantity);
                    if (whCommandSku.getDamagedQuantity() == null) {
                        whCommandSku.setDamagedQuantity(0);
                    }
                }
                // updateByPrimaryKey writes every column of the line.
                whCommandSkuMapper.updateByPrimaryKey(whCommandSku);
            }
        }
        //采购入库且为暂存的则更新上货架详细表
        if (WhCommand.TYPE_PURCHASE_IN.equals(vo.getWhInType())
                && WhWarehouseVO.COMMODITY_STATUS_FOR_HOLD_PENDING.equals(waitputVO.getSkuStatus())) {
            // Purchase-in hold-pending details are linked to the id that create left on waitputVO;
            // otherwise defective pictures get that id as their second reference code.
            if (CollectionUtils.isNotEmpty(qc.getReceiveShelvesDetails())) {
                for (WhWmsReceiveShelvesDetail shelvesDetail : qc.getReceiveShelvesDetails()) {
                    shelvesDetail.setQcId(waitputVO.getId());
                    shelvesDetail.setCreateUserId(vo.getCreateUserId());
                    shelvesDetail.setCreateTime(new Date());
                    shelvesDetail.setOriginType(1);
                }
                whWmsReceiveShelvesDetailService.batchCreate(qc.getReceiveShelvesDetails());
            }
        }
        //不良品解锁图片
        else if(CollectionUtils.isNotEmpty(qc.getDefectivePicIds())){
            CommFileRef record = new CommFileRef();
            CommFileRefExample example = new CommFileRefExample();
            record.setReferenceSecondCode(waitputVO.getId()+"");
            example.createCriteria().andIdIn(qc.getDefectivePicIds());
            PegasusUtilFacade.getInstance().updateByCond(record,example);
        }
    }

    /**
     * 增加库存操作
     *
     * @param qc                      质检信息
     * @param barcode                 条码
     * @param amount                  数量
     * @param skuStatus               sku质量状态
     * @param whPhysicalWarehouseCode 实体仓库代码
     * @param houseType               库位类型
     * @param shelvesCode             货架代码
     * @param whCommand               指令
     * @param operationId             操作人Id
     * @param memo                    备注
     * @param isUpdateScm             1代表更新     0代表不更新
     */
    private void recordSkuStock(WhQualityControlVO qc, String barcode, Integer amount, Integer skuStatus, String whPhysicalWarehouseCode, String houseType, String shelvesCode,
                                WhCommand whCommand, Long operationId, String memo, Integer isUpdateScm) {
        // 增加库存信息
        whWmsSkuStockService.updateStockByCond(amount, whPhysicalWarehouseCode, houseType, barcode, shelvesCode, qc.getQcSku(), skuStatus, whCommand.getInOutType(), whCommand.getCode(),
                operationId, memo, isUpdateScm);
    }

    /**
     * 记录skuStockRecord
     */
    private void recordSkuStockRecord(WhQualityControlVO qc, String barcode, Integer amount, Integer skuStatus) {
        // 新增记录库存变动表对象
        WhWmsSkuStockRecordVO recordVO = new WhWmsSkuStockRecordVO();
        recordVO.setSkuCode(qc.getQcSku());// SKU号
        recordVO.setBarCode(barcode);// 条码
        recordVO.setOldQuantity(amount);
        recordVO.setSkuStatus(skuStatus);
        whWmsSkuStockRecordService.create(recordVO);
    }

    /**
     * Treats null as 0.
     */
    public Integer parseInteger(Integer i) {
        return i == null ? 0 : i;
    }

    /**
     * 根据指令id更新指令状态
     */
    @Override
    @Transactional
    public boolean updateCommandStatusById(Integer id, Integer status) {
        WhCommand cmd = new WhCommand();
        cmd.setId(id.longValue());
        cmd.setCommandStatus(status);

        // 质检完成或指令完成时记录处理时间
        if (status.equals(WhCommand.STATUS_QUALITY_FINISHED) || status.equals(WhCommand.STATUS_FINISHED)) {
            cmd.setProcessTime(Calendar.getInstance().getTime());
        }

        return whCommandMapper.updateByPrimaryKeySelective(cmd) != 0;
    }

    /**
     * 根据条件获得指令汇总信息
     */
    @Override
    public List<WhWmsCommandInfoVO> findCommandInfoByCond(WhWmsCommandInfoCond cond) {
        List<WhWmsCommandInfoVO> commandInfoVOs = whCommandMapper.findCommandInfoByCond(cond);
        Set<Long> commandIds = new HashSet<Long>();
        if (commandInfoVOs != null && !commandInfoVOs.isEmpty()) {
            for (WhWmsCommandInfoVO commandInfoVO : commandInfoVOs) {
                commandIds.add(commandInfoVO.getId());
            }
        }
        List<WhWmsCommandSkuVO> commandSkuInfos = null;
        if (!commandIds.isEmpty()) {
            commandSkuInfos = whCommandMapper.findCommandSkuInfoByCond(commandIds);
        }
        if (commandInfoVOs != null && !commandInfoVOs.isEmpty()) {
            for (WhWmsCommandInfoVO commandInfoVO : commandInfoVOs) {
                List<WhWmsCommandSkuVO> comSkus = filterCommandSkuInfoByCommandId(commandSkuInfos, commandInfoVO.getId());
                commandInfoVO.setCommandSkuInfos(comSkus);
            }
        }
        return commandInfoVOs;
    }


    /**
     * 获得指令汇总信息分页
     */
    @Override
    public Pagination<WhWmsCommandInfoVO> findPaginationCommandInfoByCond(WhWmsCommandInfoCond cond) {
        Pagination<WhWmsCommandInfoVO> page = new Pagination<WhWmsCommandInfoVO>(cond.getCurrpage(), cond.getPagenum());
        WhPhysicalWarehouse whPhysicalWarehouse = whPhysicalWarehouseMapper.selectByPrimaryKey(cond.getPhysicalWarehouseId());
        if (whPhysicalWarehouse != null) {
            cond.setPhysicalWarehouseId(null);
            cond.setPhysicalWarehouseCode(whPhysicalWarehouse.getCode());
        }
        Integer count = whCommandMapper.countFindByCond(cond);
        List<WhWmsCommandInfoVO> commandInfoVOs = whCommandMapper.findNewCommandInfoByCond(cond);
        Set<Long> commandIds = new HashSet<Long>();
        if (commandInfoVOs != null && !commandInfoVOs.isEmpty()) {
            for (WhWmsCommandInfoVO commandInfoVO : commandInfoVOs) {
                commandIds.add(commandInfoVO.getId());
            }
        }
        List<WhWmsCommandSkuVO> commandSkuInfos = null;
        if (!commandIds.isEmpty()) {
            commandSkuInfos = whCommandMapper.findCommandSkuInfoByCond(commandIds);
        }
        if (commandInfoVOs != null && !commandInfoVOs.isEmpty()) {
            for (WhWmsCommandInfoVO commandInfoVO : commandInfoVOs) {
                List<WhWmsCommandSkuVO> comSkus = filterCommandSkuInfoByCommandId(commandSkuInfos, commandInfoVO.getId());
                commandInfoVO.setCommandSkuInfos(comSkus);
            }
        }
        page.setResultList(commandInfoVOs);
        page.setRecord(count);

        return page;
    }

    /**
     * 根据条件获得指令汇总信息
     */
    @Override
    public List<WhWmsCommandInfoVO> findNewCommandInfoByCond(WhWmsCommandInfoCond cond) {
        List<WhWmsCommandInfoVO> commandInfoVOs = whCommandMapper.findNewCommandInfoByCond(cond);
        Set<Long> commandIds = new HashSet<Long>();
        if (commandInfoVOs != null && !commandInfoVOs.isEmpty()) {
            for (WhWmsCommandInfoVO commandInfoVO : commandInfoVOs) {
                commandIds.add(commandInfoVO.getId());
            }
        }
        List<WhWmsCommandSkuVO> commandSkuInfos = null;
        if (!commandIds.isEmpty()) {
            commandSkuInfos = whCommandMapper.findCommandSkuInfoByCond(commandIds);
        }
        if (commandInfoVOs != null && !commandInfoVOs.isEmpty()) {
            for (WhWmsCommandInfoVO commandInfoVO : commandInfoVOs) {
                List<WhWmsCommandSkuVO> comSkus = filterCommandSkuInfoByCommandId(commandSkuInfos, commandInfoVO.getId());
                commandInfoVO.setCommandSkuInfos(comSkus);
            }
        }
        return commandInfoVOs;
    }

    @Override
    public Map<String, Object> countCommandInfoByCond(WhWmsCommandInfoCond cond) {
        WhPhysicalWarehouse whPhysicalWarehouse = whPhysicalWarehouseMapper.selectByPrimaryKey(cond.getPhysicalWarehouseId());
        if (whPhysicalWarehouse != null) {
            cond.setPhysicalWarehouseId(null);
            cond.setPhysicalWarehouseCode(whPhysicalWarehouse.getCode());
        }
        return whCommandMapper.countCommandInfoByCond(cond);
    }

    @Override
    public List<Map<String, Object>> findAdditionalInfosByCond(WhWmsCommandInfoCond cond) {
        return whCommandMapper.findAdditionalInfosByCond(cond);
    }

    /**
     * Linear scan matching by command id; a null list gives an empty result.
     */
    private List<WhWmsCommandSkuVO> filterCommandSkuInfoByCommandId(List<WhWmsCommandSkuVO> commandSkuInfos, Long commandId) {
        List<WhWmsCommandSkuVO> tmp = new ArrayList<WhWmsCommandSkuVO>();
        if (commandSkuInfos != null && !commandSkuInfos.isEmpty()) {
            for (WhWmsCommandSkuVO comSku : commandSkuInfos) {
                if (commandId.equals(comSku.getCommandId())) {
                    tmp.add(comSku);
                }
            }
        }
        return tmp;
    }

    /**
     * 指令关联快递
     * 提供一个指令增加一个指令的快递单号
     */
    @Override
    @Transactional
    public boolean commandAssociateExpress(String commandCode, String expressCode) {
        WhCommand commandByExpressCode = findCommandByExpressCode(expressCode);
        if (commandByExpressCode != null && !commandByExpressCode.getCode().equals(commandCode)) {
            throw new WarehouseException("WH0001", "该快递单号已被绑定");
        }
        WhCommand cmd = findCommandByCode(commandCode, false);
        if (cmd != null) {
            WhCommand update = new WhCommand();
            update.setId(cmd.getId());
            update.setExpressNo(expressCode);
            return whCommandMapper.updateByPrimaryKeySelective(update) != 0;
        } else {
            throw new WarehouseException("WH0002", "找不到仓库指令");
        }
    }

    /**
     * 指令关联快递
     * 提供一个指令增加一个指令的快递单号
     **/
    @Override
    @Transactional
    public boolean commandAssociateExpress(String commandCode, String expressCode,String operationSource) {
        WhCommand commandByExpressCode = findCommandByExpressCode(expressCode);
        if (commandByExpressCode != null && !commandByExpressCode.getCode().equals(commandCode)) {
            throw new WarehouseException("WH0001", "该快递单号已被绑定");
        }
        WhCommand cmd = findCommandByCode(commandCode, false);
        if (cmd != null) {
            WhCommand update = new WhCommand();
            update.setId(cmd.getId());
            update.setExpressNo(expressCode);
            return whCommandMapper.updateByPrimaryKeySelective(update) != 0;
        } else {
            throw new WarehouseException("WH0002", "找不到仓库指令");
        }
    };

	@Override
	@Transactional
	public boolean commandAssociateExpress(WhCommandAssoExpressVO vo) {
		String expressCode = vo.getExpressCode();
		String commandCode = vo.getCommandCode();
		if (EmptyUtil.isNotEmpty(expressCode)) {
			WhCommand commandByExpressCode = this.findCommandByExpressCode(expressCode);
			if (commandByExpressCode != null && !commandByExpressCode.getCode().equals(commandCode)) {
				throw new WarehouseException("WH0001", "该快递单号已被绑定");
			}
		}

		WhCommand cmd = this.findCommandByCode(commandCode, false);
		if (cmd != null) {
			if (cmd.getCommandStatus().equals(WhCommand.STATUS_HANDOVER) || cmd.getCommandStatus().equals(WhCommand.STATUS_DELIVERYCOMPLETION)) {
				WhCommand update = new WhCommand();
				update.setId(cmd.getId());
				update.setExpressType(vo.getDeliveryType());
				if (NullUtil.isNotNull(vo.getExpressCode())) {
					update.setExpressNo(expressCode);
				}
				return whCommandMapper.updateByPrimaryKeySelective(update) == 0 ? false : true;
				
			} else {
				throw new WarehouseException("WH0001", "必须是待交接或发货完成的指令");
			}
		} else {
			throw new WarehouseException("WH0002", "找不到仓库指令");
		}
	}

	@Override
	public WhCommand findCommandByExpressCode(String expressCode) {
		WhCommandExample example = new WhCommandExample();
		example.createCriteria().andExpressNoEqualTo(expressCode);
		List<WhCommand> whCommands = whCommandMapper.selectByExample(example);
		if(CollectionUtils.isNotEmpty(whCommands)) {
			if(whCommands.size() > 1) {
				throw new WarehouseException("WH0001", "一个快递单号对应多条仓库指令");
			}
			whCommands.get(0).setWhCommandSkuList(findCommandSkuByCommandId(whCommands.get(0).getId()));
			return whCommands.get(0);
		}else {
			return null;
		}
	}
	
	@Override
	public List<WhCommand> findCommandByConnectIdAndBarCode(String barCode, Long connectId) {
		return whCommandMapper.findCommandByConnectIdAndBarCode(barCode,connectId);
	}
	
	@Override
	public boolean colseCommandByReferenceCode(int inoutType,String referenceCode) {
		WhCommandExample example = new WhCommandExample();
		WhCommandExample.Criteria criteria = example.createCriteria();
		criteria.andInOutTypeEqualTo(inoutType);
		criteria.andReferenceCodeEqualTo(referenceCode);
		List<WhCommand> whCommandList = whCommandMapper.selectByExample(example);
		if(null != whCommandList && whCommandList.size() > 0) {
			WhCommand whCommand = whCommandList.get(0);
			whCommand.setCommandStatus(WhCommand.STATUS_CANCELED);
			return whCommandMapper.updateByPrimaryKey(whCommand) > 0;
		}else {
			return false;
		}
	}

	@Override
	public WhWmsConnectInfoVO findWhWmsConnectInfoVOByCommandCode(String commandCode) {
		return whCommandMapper.findWhWmsConnectInfoVOByCommandCode(commandCode);
	}
	
	@Override
	@Transactional
	public void packageAssoExpressFED(PackageInfo pi) {
		whCommandMapper.packageAssoExpressFED(pi);
	}
	
	@Override
	@Transactional
	public void packageAssoExpressFEDAndCommand(PackageInfo pi) {
		// Binds the express to the package, the command and the dispatch bill in one transaction.
		whCommandMapper.packageAssoExpressFED(pi);
		whCommandMapper.packageAssoExpressCommand(pi);
		whCommandMapper.packageAssoExpressDispatchBill(pi);
	}
	
	@Override
	@Transactional
	public void packageAssoExpressExFreshAndCommand(PackageInfo pi) {
		whCommandMapper.packageAssoExpressExFresh(pi);
		whCommandMapper.packageAssoExpressCommand(pi);
	}
	
	@Override
	@Transactional
	public void packageAssoExpressSF(PackageInfo pi) {
		whCommandMapper.packageAssoExpressSF(pi);
	}
	
	@Override
	@Transactional
	public void packageAssoExpressSFAndPackage(PackageInfo pi) {
		whCommandMapper.packageAssoExpressSF(pi);
		whCommandMapper.packageAssoExpressCommand(pi);
		whCommandMapper.packageAssoExpressDispatchBill(pi);
	}

    @Override
    @Transactional
    public void packageAssoExpressZTAndPackage(ZTOrderSubmitResponse ztOrderSubmitResponse) {
        // The keys from the submit response drive all three mapper updates.
        ZTOrderSubmitKeys keys = ztOrderSubmitResponse.getKeys();
        whCommandMapper.packageAssoExpressZT(keys);
        whCommandMapper.packageAssoExpressCommandZT(keys);
        whCommandMapper.packageAssoExpressDispatchBillZT(keys);
    }
	
	@Override
	public void packageAssoExpressTmsAndCommand(PackageInfo pi) {
		whCommandMapper.packageAssoTms(pi);
		whCommandMapper.packageAssoExpressCommand(pi);
		whCommandMapper.packageAssoExpressDispatchBill(pi);
	}

	@Override
	@Transactional
	public void updateCommand(WhCommand whCommand) {
		whCommandMapper.updateByPrimaryKey(whCommand);
	}
	
	@Override
	@Transactional
	public WhCommand updateCommandV2(WhCommand whCommand) {
		// Updates through the remote service and returns the stored result converted back to a
		// model.
		SWhCommandVO sWhCmd = sWhCommandService.updateWhCommandByKey((SWhCommandVO) BeanUtil.buildFrom(whCommand, SWhCommandVO.class));
		return convertDtoToCommand(sWhCmd);
	}

	@Override
	@Transactional
	public void batchUpdateCommand(WhCommand whCommand, WhCommandExample example) {
        whCommandMapper.updateByExampleSelective(whCommand, example);
	}

	@Override
	public void commandWithPackageExpress() {
		whCommandMapper.commandWithPackageExpress();
	}
	
	@Override
	@Transactional
	public void recordCommandShortSku(String commandCode, String skuCode, int shortAmount) {
		WhWmsCommandShortRecordExample example = new WhWmsCommandShortRecordExample();
		WhWmsCommandShortRecordExample.Criteria criteria = example.createCriteria();
		criteria.andCommandCodeEqualTo(commandCode);
		criteria.andSkuCodeEqualTo(skuCode);
		List<WhWmsCommandShortRecord> records = whWmsCommandShortRecordMapper.selectByExample(example);
		if(records != null && records.size() > 0) {
			WhWmsCommandShortRecord record = records.get(0);
			record.setShortAmount(shortAmount);
			record.setSubmitTime(Calendar.getInstance().getTime());
			whWmsCommandShortRecordMapper.updateByPrimaryKey(record);
		}else {
			WhWmsCommandShortRecord record = new WhWmsCommandShortRecord();
			record.setCommandCode(commandCode);
			record.setSubmitTime(Calendar.getInstance().getTime());
			record.setSkuCode(skuCode);
			record.setShortAmount(shortAmount);
			whWmsCommandShortRecordMapper.insert(record);
		}
	}

	@Override
	@Transactional
	public boolean recordCommandShortSku(List<WhWmsCommandShortRecord> shortRecordList) {
		if(EmptyUtil.isNotEmpty(shortRecordList)) {
			Set<String> commandCodes = new HashSet<String>();
			for(WhWmsCommandShortRecord shortRecord : shortRecordList){
				commandCodes.add(shortRecord.getCommandCode());
			}
			//清除原有短缺记录
			WhWmsCommandShortRecordExample example = new WhWmsCommandShortRecordExample();
			WhWmsCommandShortRecordExample.Criteria criteria = example.createCriteria();
			criteria.andCommandCodeIn(Arrays.asList(commandCodes.toArray(new String[commandCodes.size()])));
			whWmsCommandShortRecordMapper.deleteByExample(example);

			whWmsCommandShortRecordMapper.batchCreate(shortRecordList);
		}
		return true;
	}

	@Override
	public List<WhWmsCommandShortRecord> findWhWmsCommandShortRecordByCommandCode(String commandCode) {
		WhWmsCommandShortRecordExample example = new WhWmsCommandShortRecordExample();
		example.createCriteria().andCommandCodeEqualTo(commandCode);
		return whWmsCommandShortRecordMapper.selectByExample(example);
	}

	/**
	 * 给天猫同步库存
	 */
	@Override
	public String synCommodityStocks(Long numIid, String outerId, long quantity, String channelCode, int syncType, String referenceCode, Long operatorId) throws Exception {
		TmallStockLog tmallStockLog = new TmallStockLog();
			tmallStockLog.setGoodsId(numIid);
		tmallStockLog.setQuantity((int)quantity);
		tmallStockLog.setSkuCode(outerId);
		tmallStockLog.setReferenceCode(referenceCode);
		tmallStockLog.setSyncType(syncType);
		tmallStockLog.setCreateTime(new Date());
		tmallStockLog.setChannelCode(channelCode);
		if(numIid == null){
			tmallStockLog.setRemark("天猫后台商品异常【不存在商品或者非活动链接】");
			tmallStockLog.setSyncStatus((short) 0);
			if(syncType == 1){
				tmallStockLog.setDealStatus((short) 1);
			}
			myScheduler.execute(new Runnable() {
				@Override
				public void run() {
					tmallStockLogMapper.insertSelective(tmallStockLog);
				}
			});
			throw new WarehouseException("WH0101", "SKU【"+outerId+"】天猫后台商品异常【不存在商品或者非活动链接】");
		}
		//同步商品库存
		if(quantity<0){
			//实时查询天猫库存
			int tmallQuantity = pegasusUtilFacade.getSkuQuantity(outerId, channelCode, numIid);
			if(tmallQuantity + quantity < 0){
				tmallStockLog.setRemark("天猫后台库存不足");
				tmallStockLog.setSyncStatus((short) 0);
				if(syncType == 1){
					tmallStockLog.setDealStatus((short) 1);
				}
				myScheduler.execute(new Runnable() {
					@Override
					public void run() {
						tmallStockLogMapper.insertSelective(tmallStockLog);
					}
				});
				throw new WarehouseException("WH0101", "SKU【"+outerId+"】天猫后台库存不足,当前库存"+tmallQuantity);
			}
		}
		if(quantity != 0 && numIid != null){
			ItemQuantityUpdateResponse rsp = pegasusUtilFacade.synCommodityStocks(channelCode, numIid, outerId, quantity);
			// A non-empty error code throws at once without a log; an error_response in the body
			// is logged with its sub message and thrown.
			if(EmptyUtil.isNotEmpty(rsp.getErrorCode())){
				throw new WarehouseException(rsp.getErrorCode(), rsp.getSubMsg());
			}
			log.info("天猫库存同步:商品数字ID("+numIid+") SKU("+outerId+") 变更数量"+quantity);
			JSONObject error = JSONObject.parseObject(rsp.getBody()).getJSONObject("error_response");
			if(JSONObject.parseObject(rsp.getBody()).getString("error_response")!=null){
				tmallStockLog.setRemark(error.getString("sub_msg"));
				tmallStockLog.setSyncStatus((short) 0);
				if(syncType == 1){
					tmallStockLog.setDealStatus((short) 1);
				}
				myScheduler.execute(new Runnable() {
					@Override
					public void run() {
						tmallStockLogMapper.insertSelective(tmallStockLog);
					}
				});
				String errorMsg = error.getString("sub_msg");
				if("保存库存信息失败, 实际库存数不能小于已分配的渠道库存数".equals(errorMsg) ){
					errorMsg = "天猫后台商品正在参加活动库存锁定，不能调拨！";
				}
				throw new WarehouseException("WH0101", "SKU【"+outerId+"】"+errorMsg);
			}
			tmallStockLog.setRemark("同步成功");
			tmallStockLog.setSyncStatus((short) 1);
			tmallStockLog.setDealStatus((short) 1);
			myScheduler.execute(new Runnable() {
				@Override
				public void run() {
					tmallStockLogMapper.insertSelective(tmallStockLog);
				}
			});
		}
		return "成功";
	}

	/**
	 * 给京东同步库存
	 */
	@Override
	public Map<String, JdStockSyncResult> syncJdSkuStock(String warehouseCode, Map<String, Integer> skuQuantityMap, Integer syncType, List<String> referenceCodes, Long operatorId) {
		return syncJdSkuStock(warehouseCode, skuQuantityMap, syncType, referenceCodes, operatorId, false);
	}

	/**
	 * 给京东同步库存
	 */
	@Override
	public Map<String, JdStockSyncResult> syncJdSkuStock(String warehouseCode, Map<String, Integer> skuQuantityMap, Integer syncType, List<String> referenceCodes, Long operatorId, boolean failThenThrowException) {
		//同步商品库存
		if (!failThenThrowException) {
			return this.syncJdSkuStockBatch(warehouseCode, skuQuantityMap, syncType, referenceCodes, operatorId);
		}

		Map<String, JdStockSyncResult> resultMap = new HashMap<>();
		//逐个SKU同步, 同步失败时抛出异常
		for (Map.Entry<String, Integer> entry : skuQuantityMap.entrySet()) {
			Map<String, JdStockSyncResult> tmpResultMap = this.syncJdSkuStockBatch(warehouseCode, Collections.singletonMap(entry.getKey(), entry.getValue()), syncType, referenceCodes, operatorId);
			resultMap.putAll(tmpResultMap);

			for (JdStockSyncResult syncResult : tmpResultMap.values()) {
				// A result counts as failed when the remote SKU id is missing or the sync did not
				// succeed.
				if (NullUtil.isNull(syncResult.getJdSkuId()) || !syncResult.isSuccess()) {
					throw new WarehouseException("WH0001", String.format("[%s]同步失败:%s", entry.getKey(), syncResult.getErrorMsg()));
				}
			}
		}

		return resultMap;
	}

	/**
	 * 给京东同步库存并记录同步日志
	 */
	private Map<String, JdStockSyncResult> syncJdSkuStockBatch(String warehouseCode, Map<String, Integer> skuQuantityMap, Integer syncType, List<String> referenceCodes, Long operatorId) {
		Map<String, JdStockSyncResult> resultMap = pegasusUtilFacade.syncJdSkuStock(warehouseCode, skuQuantityMap);
		int refSize = referenceCodes == null ? 0 : referenceCodes.size();
		int refIndex = 0;
		//只有一个单据号时所有日志共用
		String publicReferenceCode = null;
		if (refSize==1){
			publicReferenceCode = referenceCodes.get(0);
		}

		for (JdStockSyncResult syncResult : resultMap.values()) {
			TmallStockLog syncStockLog = new TmallStockLog();
			syncStockLog.setGoodsId(syncResult.getJdSkuId());
			syncStockLog.setQuantity(syncResult.getQuantity());
			syncStockLog.setSkuCode(syncResult.getSkuCode());
			if (publicReferenceCode!=null){
				syncStockLog.setReferenceCode(publicReferenceCode);
			} else if (refSize > 0) {
				if (refIndex < refSize) {
					syncStockLog.setReferenceCode(referenceCodes.get(refIndex));
				} else {
					syncStockLog.setReferenceCode(referenceCodes.get(refSize - 1));
				}
				refIndex++;
			}
			syncStockLog.setSyncType(syncType);
			syncStockLog.setCreateTime(DateUtil.getNow());
			syncStockLog.setChannelCode(syncResult.getChannelCode());
			syncStockLog.setRemark(syncResult.getErrorMsg());
			syncStockLog.setCreateOperatorId(operatorId);
			// Success needs a remote SKU id and a successful sync; failures are marked dealt with
			// only when syncType is 1.
			if(!NullUtil.isNull(syncResult.getJdSkuId()) && syncResult.isSuccess()){
				syncStockLog.setRemark("同步成功");
				syncStockLog.setSyncStatus((short) 1);
				syncStockLog.setDealStatus((short) 1);
			}else{
				syncStockLog.setSyncStatus((short) 0);
				if(syncType == 1){
					syncStockLog.setDealStatus((short) 1);
				}
			}

			myScheduler.execute(new Runnable() {
				@Override
				public void run() {
					tmallStockLogMapper.insertSelective(syncStockLog);
				}
			});
		}

		return resultMap;
	}
	
	/**
	 * @param numIid 天猫商品数字ID
	 * @param outerId 子SKU
	 * @param quantity 变更数量
	 * @param channelCode 渠道缩写
	 * @param syncType 同步类型
	 * @param referenceCode 调拨单号
	 * @return TmallStockLog 天猫库存同步日志
	 * */
	@Override
	public TmallStockLog synCommodityStocksAllot(Long numIid, String outerId, long quantity, String channelCode, int syncType, String referenceCode) throws Exception {
		TmallStockLog tmallStockLog = new TmallStockLog();
		tmallStockLog.setGoodsId(numIid);
		tmallStockLog.setQuantity((int)quantity);
		tmallStockLog.setSkuCode(outerId);
		tmallStockLog.setReferenceCode(referenceCode);
		tmallStockLog.setSyncType(syncType);
		tmallStockLog.setCreateTime(new Date());
		tmallStockLog.setChannelCode(channelCode);
		
		if (numIid == null) {//数据校验
			tmallStockLog.setRemark("天猫后台商品异常【不存在商品或者非活动链接】");
			tmallStockLog.setSyncStatus((short)0);
			if (syncType == 1) {
				tmallStockLog.setDealStatus((short)1);
			}
			this.log.error("SKU【" + outerId + "】天猫后台商品异常【不存在商品或者非活动链接】");
			return tmallStockLog;
		}
		if (quantity < 0L) {//数据校验
			int tmallQuantity = this.pegasusUtilFacade.getSkuQuantity(outerId, channelCode, numIid);
			if ((tmallQuantity + quantity) < 0L) {
				tmallStockLog.setRemark("天猫后台库存不足");
				tmallStockLog.setSyncStatus((short)0);
				if (syncType == 1) {
					tmallStockLog.setDealStatus((short)1);
				}
				this.log.error("SKU【" + outerId + "】天猫后台库存不足,当前库存" + tmallQuantity);
				return tmallStockLog;
			}
		}
		if ((quantity == 0L) || (numIid == null)) {
			return tmallStockLog;
		}
		
		ItemQuantityUpdateResponse rsp = this.pegasusUtilFacade.synCommodityStocks(channelCode, numIid, outerId, quantity);
		// A remote error code is recorded as the code in brackets followed by the message.
		if (EmptyUtil.isNotEmpty(rsp.getErrorCode())) {
			tmallStockLog.setRemark("["+rsp.getErrorCode()+"]"+rsp.getMsg());
			tmallStockLog.setSyncStatus((short)0);
			if (syncType == 1) {
				tmallStockLog.setDealStatus((short)1);
			}
			return tmallStockLog;
		}
		this.log.info("天猫库存同步:商品数字ID(" + numIid + ") SKU(" + outerId + ") 变更数量" + quantity);
		JSONObject error = JSONObject.parseObject(rsp.getBody()).getJSONObject("error_response");
		if (JSONObject.parseObject(rsp.getBody()).getString("error_response") != null) {
			tmallStockLog.setRemark(error.getString("sub_msg"));
			tmallStockLog.setSyncStatus((short)0);
			if (syncType == 1) {
				tmallStockLog.setDealStatus((short)1);
			}
			String errorMsg = error.getString("sub_msg");
			if ("保存库存信息失败, 实际库存数不能小于已分配的渠道库存数".equals(errorMsg)) {
				errorMsg = "天猫后台商品正在参加活动库存锁定，不能调拨！";
			}
			this.log.error("SKU【" + outerId + "】" + errorMsg);
			return tmallStockLog;
		}
		tmallStockLog.setRemark("同步成功");
		tmallStockLog.setSyncStatus((short)1);
		tmallStockLog.setDealStatus((short)1);
		
		return tmallStockLog;
	}

	/** 调用方法开启事务 */
	@Override
	@Transactional
	public void insertWhCommandOutFinish(WhCommandOutFinish whCommandOutFinish) {
		this.whCommandOutFinishMapper.insert(whCommandOutFinish);
	}

	@Override
	public List<WhCommandOutFinish> findWhCommandOutFinishNoFinish() {
		WhCommandOutFinishExample example = new WhCommandOutFinishExample();
		example.createCriteria().andStatusEqualTo(0);
		return  this.whCommandOutFinishMapper.selectByExample(example);
	}

	@Override
	public List<WhCommandCountVO> getCommandOutCountByCond(WhCommandCond cond) {
		//物理仓id不为空时,先获取物理仓编号code,再跟进物理仓编号查询出库通知单
		if(NullUtil.isNotNull(cond.getPhysicalWarehouseId())){
			//查询出当前物理仓
			WhPhysicalWarehouse phyWh = whInfoService.findPhysicalWarehouseById(cond.getPhysicalWarehouseId());
			if(NullUtil.isNull(phyWh)){//判断物理仓是否为空
				return Collections.emptyList();
			}else{
				//当前物理仓code
				cond.setPhysicalWarehouseCode(phyWh.getCode());
			}
		}
		
		if (EmptyUtil.isEmpty(cond.getGroupBy())) {
			return this.whCommandMapper.getCommandOutCountByCond(cond);
		}
		if (WhCommand.TYPE_ALLOT_OUT.toString().equals(cond.getGroupBy())) {
			return this.whCommandMapper.getAltOutCommandCountByCond(cond);
		}
		if (WhCommand.TYPE_SALES_OUT.toString().equals(cond.getGroupBy())) {
			return this.whCommandMapper.getSaleOutCommandCountByCond(cond);
		}
		if (WhCommand.TYPE_CHANGE_OUT.toString().equals(cond.getGroupBy())) {
			return this.whCommandMapper.getChangeOutCommandCountByCond(cond);
		}
		if (WhCommand.TYPE_PURCHASE_RETURN_OUT.toString().equals(cond.getGroupBy())) {
			return this.whCommandMapper.getPurchaseRtnOutCommandCountByCond(cond);
		}
		return new ArrayList<>();
	}
	
	@Override
	public List<WhPackageInfoVO> findCHN2053PackageInfo(){
		return this.whCommandMapper.findCHN2053PackageInfo();
	}
	
	@Override
	public List<WhWmsSubmitHandRecord> autoProcessSubmitHandData(){
		WhWmsSubmitHandRecordExample example = new WhWmsSubmitHandRecordExample();
		example.createCriteria().andStatusEqualTo(0);
		example.setOrderByClause("SKU_CODE");
		return whWmsSubmitHandRecordMapper.selectByExample(example);
	}
	
	
	
	/**
	 * 汇总<仓位+skucode+状态>后处理-保存一条新的hsr<br>
	 * 然后查找库存,如果有唯一一条,则修改库存记录,否则新增库存记录
	 */
	@Override
	@Transactional
	public void processSubmitData(List<WhWmsSubmitHandRecord> submitList){
		Map<String,WhWmsSubmitHandRecord> map = new HashMap<String, WhWmsSubmitHandRecord>();
		for(WhWmsSubmitHandRecord record:submitList){
			WhWmsSkuStockRecord whWmsSkuStockRecord = new WhWmsSkuStockRecord();
			whWmsSkuStockRecord.setPhysicalWarehouseCode(record.getPhysicalWarehouseCode());
			whWmsSkuStockRecord.setHouseType(record.getHouseType());
			whWmsSkuStockRecord.setSkuCode(record.getSkuCode());
			whWmsSkuStockRecord.setBarCode(record.getBarCode());
			whWmsSkuStockRecord.setCreateTime(Calendar.getInstance().getTime());
			whWmsSkuStockRecord.setCreateUserId(record.getSubmitUserId() == null ? 1L : Long.parseLong(record.getSubmitUserId().toString()));
			whWmsSkuStockRecord.setInOutType(record.getInoutType());
			whWmsSkuStockRecord.setQuantity(record.getAmount());
			whWmsSkuStockRecord.setReceiptNo(record.getReceiptNo());
			whWmsSkuStockRecord.setSkuStatus(record.getSkuStatus());
			whWmsSkuStockRecord.setShelvesCode(record.getShelvesCode());
			whWmsSkuStockRecord.setMemo(record.getMemo());
			whWmsSkuStockRecord.setIsUpdateScm(record.getIsUpdateScm());
			whWmsSkuStockRecord.setOldQuantity(0);
			whWmsSkuStockRecordMapper.insert(whWmsSkuStockRecord);
			
			record.setStatus(1);
			whWmsSubmitHandRecordMapper.updateByPrimaryKey(record);
			
			StringBuffer key = new StringBuffer();
			key.append(record.getPhysicalWarehouseCode()); // 仓库编码
			key.append("_");
			key.append(record.getHouseType()); // 仓类别
			key.append("_");
			key.append(record.getBarCode()); // 条形码
			key.append("_");
			key.append(record.getShelvesCode()); // 货位编码
			key.append("_");
			key.append(record.getSkuCode()); // 商品编码
			key.append("_");
			key.append(record.getSkuStatus()); // 商品状态
			// The first row for a key is the running total; later amounts are added to it in
			// memory only, after it has been saved. Example: 5 and -2 on one key leave that object
			// at 3.
			WhWmsSubmitHandRecord value = map.get(key.toString());
			if(value == null){
				map.put(key.toString(), record);
			}else{
				value.setAmount(value.getAmount()+record.getAmount());
			}	
		}
		
		for(String key:map.keySet()){
			WhWmsSubmitHandRecord value = map.get(key);
			WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
			cond.setPhysicalWarehouseCode(value.getPhysicalWarehouseCode());
			cond.setHouseType(value.getHouseType());
			cond.setBarCode(value.getBarCode());
			cond.setShelvesCode(value.getShelvesCode());
			cond.setSkuCode(value.getSkuCode());
			cond.setSkuStatus(value.getSkuStatus());
			List<WhWmsSkuStock> list = whWmsSkuStockMapper.getByCond(cond);
			WhWmsSkuStock sk = null;
			if(null!=list && list.size() == 1){
				sk = list.get(0);
				//更新库存数量 前去判断有没有那么多库存可以提交
				if(sk.getAmount()+value.getAmount()<0){
					throw new WarehouseException("WH0001","["+value.getShelvesCode()+"]["+value.getBarCode()+"]["+WhCommand.getSkuStatusName(value.getSkuStatus())+"]["+sk.getAmount()+"<"+-value.getAmount()+"]库存不足，不可以出库");
				}
				int i = 0;//尝试一次修改数据库存
				//因为考虑用乐观锁的方式修改库存,可能说修改过程会出现并发问题,造成修改失败
				//所以尝试机制是先尝试修改3次,如果真的修改失败,则需要手动处理掉这条数据库存信息
				//这里有种情况需要特别注意,因为不是每次都能同步的百分百是正确的,会不会有可能有负库存出现
				//这种问题到时出现的时候再度想解决办法
				boolean isTurn = true;
				int updateCount = 0;
				// The loop retries the versioned update after each failed try with a fresh read;
				// the counter allows at most four attempts, the first plus three retries.
				do{
					updateCount = whWmsSkuStockMapper.updateStockByPrimaryKey(value.getAmount(), sk.getVersion(), sk.getId());
					//如果采用乐观锁的方式修改库存失败,说明其他的地方同时多操作了数据库了
					//重新读取库存记录后再尝试,最多三次
					if(updateCount <= 0 && i < 3){
						List<WhWmsSkuStock> skList = whWmsSkuStockMapper.getByCond(cond);
						if(skList!=null && skList.size() > 0){
							WhWmsSkuStock wss = skList.get(0);
							sk = wss;
						}
					}else{
						isTurn = false;
					}
					i++;
				}while(isTurn);
				
				// Only a failed last attempt is treated as failure. Throwing
				// rolls back the whole batch, including the stock records and status changes
				// already written.
				if(updateCount <= 0){//尝试修改了3次以上--修改失败
					throw new WarehouseException("WH0001","["+value.getShelvesCode()+"]["+value.getBarCode()+"]["+WhCommand.getSkuStatusName(value.getSkuStatus())+"]["+value.getAmount()+"]库存修改失败");
				}
				
			}else{
				//给出库提示负数
				if(value.getAmount()<0){
					throw new WarehouseException("WH0001","["+value.getShelvesCode()+"]["+value.getBarCode()+"]["+WhCommand.getSkuStatusName(value.getSkuStatus())+"]["+-value.getAmount()+"]还没有库存记录不可以出库");
				}
				WhWmsSkuStockVO stockVO = new WhWmsSkuStockVO();
				stockVO.setBarCode(value.getBarCode());
				stockVO.setSkuCode(value.getSkuCode());
				stockVO.setVersion(1);
				stockVO.setAmount(value.getAmount());
				stockVO.setSkuStatus(value.getSkuStatus());
				stockVO.setPhysicalWarehouseCode(value.getPhysicalWarehouseCode());
				stockVO.setHouseType(value.getHouseType());
				stockVO.setShelvesCode(value.getShelvesCode());
				whWmsSkuStockMapper.insert(stockVO);
			}
		}
	}

	@Override
	public Boolean checkTmallSku(Long numIid, String outerId, long quantity, String sessionKey) throws Exception {
		if (numIid == null) {
			throw new WarehouseException("WH0101","SKU【" + outerId + "】天猫后台商品异常【不存在商品或者非活动链接】");
		}
		if (quantity < 0L) {
			int tmallQuantity = this.pegasusUtilFacade.getSkuQuantity(outerId, sessionKey, numIid);
			if ((tmallQuantity + quantity) < 0L) {
				throw new WarehouseException("WH0101","SKU【" + outerId + "】天猫后台库存不足，无法调出");
			}
		}
		return true;
	}

	/**
	 * 获取唯一的SO地址
	 */
	@Override
	public String findSalesOrderAddressByCond(String cond) {
		return this.whCommandMapper.findSalesOrderAddressByCond(cond);
	}

	/**
	 * 获取唯一的SO类型
	 */
	@Override
	public Integer findSalesOrderTypeByCond(String cond) {
		return this.whCommandMapper.findSalesOrderTypeByCond(cond);
	}

	/**
	 * 根据code查询待出库的调拨单所Sku的占用
	 * 并作废出库通知单
	 * @param type
	 * @param referenceCode
	 * @return
	 */
	@Override
	public boolean cancelAllotRcdCommandByTypeAndReferenceCode(Integer type,String referenceCode) {
		//根据移库出库类型和code查询通知单
		WhCommand whCommand = this.findCommandByTypeAndReferenceCode(WhCommand.TYPE_MOVE_OUT, referenceCode, true);
		if (whCommand != null && whCommand.getWhCommandSkuList() != null) {
			//释放占用
			List<WhReleaseOccupationVO> whReleaseOccupationVOList = new ArrayList<>();
			for (WhCommandSku whCommandSku:whCommand.getWhCommandSkuList()) {
				WhReleaseOccupationVO whReleaseOccupationVO = new WhReleaseOccupationVO();
				whReleaseOccupationVO.setReferenceCode(whCommandSku.getCode());
				whReleaseOccupationVO.setOccupyType(WhCommand.TYPE_MOVE_OUT);
				whReleaseOccupationVOList.add(whReleaseOccupationVO);
			}
			//作废通知单
			this.cancelCommand(whCommand);
			this.whInvService.releaseOccupation(whReleaseOccupationVOList);
		}
		return true;
	}

	/**
	 * 月底批量关闭出库通知单
	 */
	@Override
	public Integer autoCloseCommandInEndMonth(){
		return this.whCommandMapper.autoCloseCommandInEndMonth();
	}

	/**
	 * 更新通知单明细
	 */
	@Override
	public void updateCommandSku(WhCommandSku whCommandSku) {
	this.whCommandSkuMapper.updateByPrimaryKeySelective(whCommandSku);
		
	}

	@Override
	public List<WhCommandSku> findDiffCommandSkuByCommandReferenceCodes(
			List<String> allotCodeList) {
		return this.whCommandSkuMapper.findDiffCommandSkuByCommandReferenceCodes(allotCodeList);
	}

	/**
	 * 通过通知单编号获取业务单号(code==REFERENCE_CODE)<br>
	 * 1，通过传进来的code,去查询对象的IN_OUT_TYPE值,然后去做判断 <br>
	 * 2, 如果是生产入库，或则退料出库，则依然传入的是TK 去生产单据中获取PRDC_JOB_CODE （生产单code）
	 * 
	 * @param commdCodeList
	 * @return  key:code;v:referenceCode
	 */
	@Override
	public Map<String,String> findReferenceCodesByCommdCodes( List<String> commdCodeList ) {
		Map<String, String> map =  new HashMap<>();
		List<Map> referenceCodeMaps = null;
		if(CollectionUtils.isNotEmpty(commdCodeList)){
			referenceCodeMaps = whCommandMapper.selectReferenceCodesByCommdCodes(commdCodeList);
		}
		if(EmptyUtil.isNotEmpty(referenceCodeMaps)){
			for (Map referenceCodeMap : referenceCodeMaps) {
				String referenceCode = referenceCodeMap.get("REFERENCE_CODE").toString();
				//生产入库
				if(referenceCodeMap.get("IN_OUT_TYPE").toString().equals("15")||referenceCodeMap.get("IN_OUT_TYPE").toString().equals("27"))
				{
					String taskCode=null;
					// TKD is tested first because such a code also contains TK.
					if(referenceCodeMap.get("REFERENCE_CODE").toString().indexOf("TKD")>=0)
					{
						WhWmsPrdcJobTaskDetail whWmsPrdcJobTaskDetail=whWmsPrdcJobTaskDetailService.getTaskDetailBycode(referenceCodeMap.get("REFERENCE_CODE").toString());
						if(whWmsPrdcJobTaskDetail!=null){
							taskCode=whWmsPrdcJobTaskDetail.getTaskCode();
						}
					}else if(referenceCodeMap.get("REFERENCE_CODE").toString().indexOf("TK")>=0)
					{
						taskCode=referenceCodeMap.get("REFERENCE_CODE").toString();
					}
					if(taskCode!=null&&!taskCode.equals(""))
					{
						WhWmsPrdcJobTaskVO whWmsPrdcJobTaskVO=whWmsPrdcJobTaskService.getPrdcJobTaskByTaskCode(taskCode);
						if(whWmsPrdcJobTaskVO!=null)
						{
							referenceCode=whWmsPrdcJobTaskVO.getPrdcJobCode();
						}
					}
				}
				map.put(referenceCodeMap.get("CODE").toString(),
						referenceCode);
			}
		}
		return map;
	}

	/**修改通知单
	 * @param whCommandList
	 * @return
	 */
	@Override
	public int updatePlanedDyDateByReCodes( List<WhCommand> whCommandList ) {
		return whCommandMapper.updatePlanedDyDateByReCodes(whCommandList);
	}
	 
	/**
	 * 创建调拨单及完成库存通知单<br>
	 * 方法传入一个WhAllotRcd对象,创建一个调拨单,并根据传入的type类型去查找完成一个出库通知单
	 * 此方法做事务处理
	 * 
	 * @param whAllotRcd
	 * @param type
	 * @return
	 * @throws Exception
	 */
	@Override
	@Transactional
	public String createAllotRcdAndFinishCommand(WhAllotRcd whAllotRcd, Integer type, boolean fetch) throws Exception {
		String allotCode = this.whAllotService.createAllotRcd(whAllotRcd);
		WhCommand whCommand = findCommandByTypeAndReferenceCode(type, allotCode, fetch);
		this.finishCommand(whCommand);
		return allotCode;
	}

}
