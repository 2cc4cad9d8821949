package com.ixdeto.wms.sservice.impl;

import com.ixdeto.commdata.vo.jdkd.JdLdopWaybillReceiveRequest;
import com.ixdeto.pegasus.service.warehouse.cond.WhCommandCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhCommandMapper;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhProxyService;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.util.vo.JdStockSyncResult;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.wms.sservice.WWhCommandService;
import com.ixdeto.wms.vo.WhCommandSkuVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;
import com.jd.open.api.sdk.domain.etms.WaybillJosService.response.receive.WaybillResultInfoDTO;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/** Stand-in for the shop's warehouse system (WMS): its command service, handing on to the warehouse part's WhCommandService. */
@Service("wWhCommandService")
public class WWhCommandServiceImpl implements WWhCommandService {

    @Autowired
    @Lazy
    private WhCommandService whCommandService;

    @Autowired
    @Lazy
    private WhProxyService whProxyService;

    @Autowired
    @Lazy
    private WhCommandMapper whCommandMapper;

    /** Calls the warehouse with the command's model and writes back what it set. */
    private interface Call<R> {
        R on(WhCommand command) throws Exception;
    }

    private static <R> R with(WhCommandVO vo, Call<R> call) throws Exception {
        WhCommand command = Wms.command(vo);
        R result = call.on(command);
        Wms.back(command, vo);
        return result;
    }

    private static <R> R unchecked(WhCommandVO vo, Function<WhCommand, R> call) {
        WhCommand command = Wms.command(vo);
        R result = call.apply(command);
        Wms.back(command, vo);
        return result;
    }

    private static void back(List<WhCommand> commands, List<WhCommandVO> vos) {
        for (int i = 0; i < vos.size(); i++) {
            Wms.back(commands.get(i), vos.get(i));
        }
    }

    @Override
    public String createCommand(WhCommandVO vo) throws Exception {
        return with(vo, whCommandService::createCommand);
    }

    @Override
    public String createCommandWithoutOccupy(WhCommandVO vo) {
        return unchecked(vo, whCommandService::createCommandWithoutOccupy);
    }

    @Override
    public String createCommandAfterOccupy(WhCommandVO vo, List<WhInvOccupyVO> occupies) throws Exception {
        return with(vo, c -> whCommandService.createCommandAfterOccupy(c, Wms.occupies(occupies)));
    }

    @Override
    public String createCommandThenFinish(WhCommandVO vo) throws Exception {
        return with(vo, whCommandService::createCommandThenFinish);
    }

    @Override
    public List<String> createCommandsThenFinish(List<WhCommandVO> vos) throws Exception {
        List<WhCommand> commands = Wms.commands(vos);
        List<String> codes = whCommandService.createCommandsThenFinish(commands);
        back(commands, vos);
        return codes;
    }

    @Override
    public String createCommandAfterOccupyThenFinish(WhCommandVO vo, List<WhInvOccupyVO> occupies) throws Exception {
        return with(vo, c -> whCommandService.createCommandAfterOccupyThenFinish(c, Wms.occupies(occupies)));
    }

    @Override
    public String createCommandThenFinishWithoutOccupy(WhCommandVO vo, List<WhReleaseOccupationVO> releases) {
        return unchecked(vo, c -> whCommandService.createCommandThenFinishWithoutOccupy(c, releases));
    }

    @Override
    public String createCommandThenFinishForSales(WhCommandVO vo, List<WhReleaseOccupationVO> releases, List<WhInvRcdVO> invRcds, String preOccupationCode) {
        return unchecked(vo, c -> whCommandService.createCommandThenFinishForSales(c, releases, Wms.invRcds(invRcds), preOccupationCode));
    }

    @Override
    public List<String> createCommandsAfterReleaseThenFinish(List<WhCommandVO> vos, List<WhReleaseOccupationVO> releases) throws Exception {
        List<WhCommand> commands = Wms.commands(vos);
        List<String> codes = whCommandService.createCommandsAfterReleaseThenFinish(commands, releases);
        back(commands, vos);
        return codes;
    }

    @Override
    public void firstMethodCreateCommandThenFinishAnotherMethodOccupy(List<WhCommandVO> vos, List<WhInvOccupyVO> occupies) throws Exception {
        List<WhCommand> commands = Wms.commands(vos);
        whProxyService.firstMethodCreateCommandThenFinishAnotherMethodOccupy(commands, Wms.occupies(occupies));
        back(commands, vos);
    }

    @Override
    public WhCommandVO findCommandByCode(String code, boolean needLog) {
        return Wms.commandVO(whCommandService.findCommandByCode(code, needLog));
    }

    @Override
    public WhCommandVO findCommandByReferenceCode(String referenceCode) {
        return Wms.commandVO(whCommandService.findCommandByReferenceCode(referenceCode));
    }

    @Override
    public WhCommandVO findCommandByTypeAndReferenceCode(Integer type, String referenceCode, boolean needLog) {
        return Wms.commandVO(whCommandService.findCommandByTypeAndReferenceCode(type, referenceCode, needLog));
    }

    @Override
    public List<WhCommandVO> findCommandByCond(WhCommandCond cond) {
        List<WhCommand> commands = whCommandService.findCommandByCond(cond);
        return commands == null ? null : commands.stream().map(Wms::commandVO).collect(java.util.stream.Collectors.toList());
    }

    @Override
    public List<WhCommandSkuVO> findCommandSkuByCommandId(Long commandId) {
        return Wms.asList(whCommandService.findCommandSkuByCommandId(commandId), WhCommandSkuVO.class);
    }

    @Override
    public void updateCommand(WhCommandVO vo) {
        whCommandService.updateCommand(Wms.command(vo));
    }

    @Override
    public void updateByPrimaryKeySelective(WhCommandVO vo) {
        whCommandMapper.updateByPrimaryKeySelective(Wms.command(vo));
    }

    @Override
    public void updateCommandSku(WhCommandSkuVO sku) {
        whCommandService.updateCommandSku(sku);
    }

    @Override
    public int updatePlanedDyDateByReCodes(List<WhCommandVO> vos) {
        return whCommandService.updatePlanedDyDateByReCodes(Wms.commands(vos));
    }

    @Override
    public boolean updateCommandOutFinishWhDone(String commandCode) {
        return whCommandService.updateCommandOutFinishWhDone(commandCode);
    }

    @Override
    public boolean finishCommand(WhCommandVO vo) throws Exception {
        return with(vo, whCommandService::finishCommand);
    }

    @Override
    public boolean finishOutCommandForSales(WhCommandVO vo, List<WhReleaseOccupationVO> releases, List<WhInvRcdVO> invRcds) {
        return unchecked(vo, c -> whCommandService.finishOutCommandForSales(c, releases, Wms.invRcds(invRcds)));
    }

    @Override
    public boolean processCommandOutFinish(WhCommandVO vo, List<WhInvRcdVO> invRcds, List<WhReleaseOccupationVO> releases) {
        return unchecked(vo, c -> whCommandService.processCommandOutFinish(c, Wms.invRcds(invRcds), releases));
    }

    @Override
    public boolean fixCommandPhyWhStock(WhCommandVO vo, List<WhInvRcdVO> invRcds) {
        return whCommandService.updatePhyWhSkuStockOut(Wms.invRcds(invRcds), Wms.command(vo));
    }

    @Override
    public boolean cancelCommand(WhCommandVO vo) {
        return unchecked(vo, whCommandService::cancelCommand);
    }

    @Override
    public boolean cancelCommandWithoutOccupy(WhCommandVO vo) {
        return unchecked(vo, whCommandService::cancelCommandWithoutOccupy);
    }

    @Override
    public boolean cancelCommandforShortage(String commandCode) {
        return whCommandService.cancelCommandforShortage(commandCode);
    }

    @Override
    public boolean cancelCommandByTypeAndReferenceCode(Integer type, String referenceCode) {
        return whCommandService.cancelCommandByTypeAndReferenceCode(type, referenceCode);
    }

    @Override
    public boolean cancelCommandByTypeAndReferenceCodeWithoutOccupy(Integer type, String referenceCode) {
        return whCommandService.cancelCommandByTypeAndReferenceCodeWithoutOccupy(type, referenceCode);
    }

    @Override
    public boolean cancelCommandByTypeAndReferenceCodeBeforeOccupy(Integer type, String referenceCode, List<WhInvOccupyVO> occupies) {
        return whCommandService.cancelCommandByTypeAndReferenceCodeBeforeOccupy(type, referenceCode, Wms.occupies(occupies));
    }

    @Override
    public boolean cancelCommandForSalesOrder(List<WhCommandVO> vos, List<SStockReleaseDTO> releases) {
        List<WhCommand> commands = Wms.commands(vos);
        boolean done = whCommandService.cancelCommandForSalesOrder(commands, releases);
        back(commands, vos);
        return done;
    }

    @Override
    public void releaseWhCommandOccupy(WhCommandVO vo) {
        whCommandService.releaseWhCommandOccupy(Wms.command(vo));
    }

    /** Ties the express number to every command of the reference code. */
    @Override
    public boolean commandAssociateExpressByReferenceCode(String referenceCode, String expressCode, List<Long> packageIds) {
        WhCommandCond cond = new WhCommandCond();
        cond.setReferenceCode(referenceCode);
        boolean done = false;
        for (WhCommand command : whCommandService.findCommandByCond(cond)) {
            done |= whCommandService.commandAssociateExpress(command.getCode(), expressCode);
        }
        return done;
    }

    /** Ties the JD waybill number that JD answered to the command of the package (the order id of the request). */
    @Override
    public boolean packageAssoExpressJDAndPackage(JdLdopWaybillReceiveRequest request, WaybillResultInfoDTO result) {
        WhCommand command = whCommandService.findCommandByReferenceCode(request.getOrderId());
        return command != null && whCommandService.commandAssociateExpress(command.getCode(), "JD", result.getDeliveryId());
    }

    @Override
    public Map<String, JdStockSyncResult> syncJdSkuStock(String warehouseCode, Map<String, Integer> outSkuAndQty, Integer syncType, List<String> skuCodes, Long operatorId) {
        return whCommandService.syncJdSkuStock(warehouseCode, outSkuAndQty, syncType, skuCodes, operatorId);
    }

    @Override
    public String synCommodityStocks(Long skuId, String warehouseId, long quantity, String barCode, int typeCode, String remark, Long operatorId) throws Exception {
        return whCommandService.synCommodityStocks(skuId, warehouseId, quantity, barCode, typeCode, remark, operatorId);
    }

    @Override
    public boolean updateCommandStatusById(Integer id, Integer status) {
        return whCommandService.updateCommandStatusById(id, status);
    }
}
