package com.ixdeto.pegasus.service.warehouse.service.impl;
import com.ixdeto.pegasus.service.warehouse.cond.WhCommandCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandOutFinishMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandSkuMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandExample;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandOutFinish;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSkuExample;
import com.ixdeto.pegasus.service.warehouse.model.WhInvOccupy;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInvService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsCommandPreOccupyService;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.stock.service.SWhCommandService;
import com.ixdeto.stock.vo.SWhCommandVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Warehouse command service. It creates, finishes, queries and cancels commands, and keeps local
 * stock changes in step with the remote stock service inside Spring transactions.
 */
@Service("whCommandService")
public class WhCommandServiceImpl implements WhCommandService
{
    @Autowired
    private WhCommandMapper whCommandMapper;
    @Autowired
    private WhCommandSkuMapper whCommandSkuMapper;
    @Autowired
    private WhInvService whInvService;
    @Autowired
    private WhCommandOutFinishMapper whCommandOutFinishMapper;
    @Autowired
    private SWhCommandService sWhCommandService;
    @Autowired
    private WhWmsCommandPreOccupyService whWmsCommandPreOccupyService;

    /**
     *  完成指令,生成商品流水
     */
    @Override
    @Transactional
    public String createCommandThenFinishForSales(WhCommand rcd, List<WhReleaseOccupationVO> releaseList, List<WhInvRcd> invRcdList, String uniqueCode) {
        // The stock records below are stamped with rcd.getCode(), while the returned value is the
        // code this call hands back.
        String comandCode = createCommandWithoutOccupy(rcd);
        //要修改流水的COMMAND_CODE 字段
        if(EmptyUtil.isNotEmpty(invRcdList)){
            for (WhInvRcd invRcd : invRcdList) {
                invRcd.setCommandCode(rcd.getCode());
            }
        }
        // The out-finish row is written inside the same transaction, so a later exception in this
        // method rolls it back too.
        recordCommandOutFinishDone(comandCode);
        //扣减物理仓库的库存
        rcd.setCommandStatus(WhCommand.STATUS_FINISHED);
        // SKU lines are loaded from the database only when the caller did not supply them. An
        // unknown code gives an empty list.
        if(EmptyUtil.isEmpty(rcd.getWhCommandSkuList())){
            rcd.setWhCommandSkuList(findCommandSkuByCommandCode(rcd.getCode()));
        }
        boolean phyWhStockUpdateResult = this.updatePhyWhSkuStockOut(invRcdList,rcd);
        // WarehouseException is thrown without a throws clause, so it is unchecked. Spring's
        // default rollback therefore undoes the command and the out-finish row.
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
        // Only STATUS_IN_PROCESSING in the command returned by the stock service is accepted. Any
        // other status aborts with the command code and its readable status.
        if(!WhCommand.STATUS_IN_PROCESSING.equals(currentCommand.getCommandStatus())){
            throw new WarehouseException("WH0001", String.format("[%s]指令状态[%s]!", rcd.getCode(), WhCommand.getCommandStatusStr(currentCommand.getCommandStatus())));
        }
        return comandCode;
    }

    /**
     * Nothing is recorded when the code is null or empty. Status and whStatus are always written
     * as 1.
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
        // The command code comes from the caller here. No command is created by this method.
        recordCommandOutFinishDone(rcd.getCode());
        //扣减物理仓库的库存
        rcd.setCommandStatus(WhCommand.STATUS_FINISHED);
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
        // The returned codes keep the order of whCommands.
        List<String> commandCodes = new ArrayList<String>();
        // Occupations are released once for the whole batch before any command is created. An
        // unchecked exception in the loop also rolls back this release.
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
        // This matches createCommandsAfterReleaseThenFinish except that each command is finished
        // through finishCommandForPrdc.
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
        // Only a non-null empty list means "release only". A null or non-empty list goes to
        // occupyAfterRelease, which releases the old snapshot and occupies the new one.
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
        // The new code is written back onto the command because finishCommandByCode works from
        // whCommand's code.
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
        // A null or empty code list returns a new empty list without querying.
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
        // The list is passed to the mapper as given, with no empty check here.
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
        // If either list is null or empty, the method returns an empty list without querying.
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
        // The first match is returned when several rows share the code, and null when there is
        // none.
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
        // The type plus reference code pair must be unique. Zero matches give null, and more than
        // one throws CO0004. This relies on findCommandByCond never returning null.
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
        // Empty filter lists are replaced by null on the caller's cond object, so the mapper never
        // receives an empty list.
        if(EmptyUtil.isEmpty(cond.getWarehouseCodeList())){
            cond.setWarehouseCodeList(null);
        }
        if(EmptyUtil.isEmpty(cond.getInOutTypeList())){
            cond.setInOutTypeList(null);
        }
        List<WhCommand> result = whCommandMapper.findCommandByCond(cond);
        // With fetch on, SKU lines for all returned commands are read in one batch and grouped by
        // commandId.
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
            // A command with no SKU rows gets a null list, not an empty one.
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
        WhCommandExample example = new WhCommandExample();
        // BETWEEN includes both startTime and endTime. Unlike the other in-process queries, SKU
        // lists are not filled in here.
        example.createCriteria().andCommandStatusEqualTo(WhCommand.STATUS_IN_PROCESSING).andWarehouseCodeIn(warehouseCodeList).andCreateTimeBetween(startTime,endTime);
        return whCommandMapper.selectByExample(example);
    }

    /**
     * 根据指令商品SKU号查询
     */
    @Override
    public WhCommandSku findCommandSkuByCode(String code){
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
        // The command is looked up first, because SKU rows are keyed by command id, not code. An
        // unknown code gives an empty list.
        WhCommand whCommand = this.findCommandByCode(commandCode,false);
        if(whCommand==null){
            return new ArrayList<WhCommandSku>();
        }
        WhCommandSkuExample example = new WhCommandSkuExample();
        example.createCriteria().andCommandIdEqualTo(whCommand.getId());
        // SKU rows are ordered by id, which is the order they were inserted.
        example.setOrderByClause("id");
        return whCommandSkuMapper.selectByExample(example);
    }

    /**
     * 根据指令ID查询所有指令SKU
     */
    @Override
    public List<WhCommandSku> findCommandSkuByCommandId(Long commandId){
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
        WhCommand rcd = whCommandMapper.selectByPrimaryKey(id);
        // A missing command returns false instead of throwing.
        return rcd!=null?this.cancelCommand(rcd):false;
    }

    /**
     *  (必须在事务里运行)取消指令,并释放占用
     */
    @Override
    @Transactional
    public boolean cancelCommandByCode(String code){
        WhCommand rcd = this.findCommandByCode(code,false);
        return rcd!=null?this.cancelCommand(rcd):false;
    }

    /**
     *  (必须在事务里运行)取消指令,不释放占用
     */
    @Override
    @Transactional
    public boolean cancelCommandByCodeWithoutOccupy(String code){
        WhCommand rcd = this.findCommandByCode(code,false);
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
        // Only in-processing or shortage commands may be cancelled. Any other status, or no
        // matching command, throws CO0002.
        if(NullUtil.isNotNull(rcd) && (WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus()) || WhCommand.STATUS_SHORTAGES.equals(rcd.getCommandStatus()))){
            // The reference code gets "_" plus a 14-digit yyyyMMddHHmmss time. For example, "R1"
            // becomes "R1_" followed by that time, which frees the type plus reference code pair
            // for a new command.
            rcd.setReferenceCode(rcd.getReferenceCode() + "_"+DateUtil.format(new Date(),"yyyyMMddHHmmss"));
            rcd.setCommandStatus(WhCommand.STATUS_CANCELED);
            rcd.setProcessTime(new Date());
            whCommandMapper.updateByPrimaryKey(rcd);
            WhCommandExample commandExample = new WhCommandExample();
            commandExample.createCriteria()
                    .andIdEqualTo(rcd.getId())
                    .andCommandStatusEqualTo(rcd.getCommandStatus());
            // The conditional update must change exactly one row. Otherwise WH0001 is thrown and
            // the whole cancel rolls back.
            boolean success = whCommandMapper.updateByExampleSelective(rcd,commandExample) == 1;
            if (!success) {
                throw new WarehouseException("WH0001", "指令取消失败,请重试");
            }
            // The order matters: the command's own occupation is released first, then its
            // pre-occupation, and only then is the new list occupied without a stock check.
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
        if(NullUtil.isNotNull(rcd) && (WhCommand.STATUS_IN_PROCESSING.equals(rcd.getCommandStatus()) || WhCommand.STATUS_SHORTAGES.equals(rcd.getCommandStatus()))){
            // The status read here is kept so the update below succeeds only if the row still has
            // that status. A concurrent status change matches zero rows and throws WH0001.
            Integer oldCommandStatus = rcd.getCommandStatus();
            // The reference code gets the same timestamp suffix as in
            // cancelCommandByTypeAndReferenceCodeBeforeOccupy, so the pair can be reused.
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
            // Only the pre-occupation is released. Inventory occupation is left as it is.
            whWmsCommandPreOccupyService.releasePreOccupy(Collections.singletonList(rcd.getCode()));
            return true;
        }else{
            throw new WarehouseException("CO0002","指令当前不可取消");
        }
    }

}
