package com.ixdeto.wms.sservice;

import com.ixdeto.commdata.vo.jdkd.JdLdopWaybillReceiveRequest;
import com.jd.open.api.sdk.domain.etms.WaybillJosService.response.receive.WaybillResultInfoDTO;
import com.ixdeto.pegasus.service.warehouse.cond.WhCommandCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhInvRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhReleaseOccupationVO;
import com.ixdeto.pegasus.util.vo.JdStockSyncResult;
import com.ixdeto.stock.dto.SStockReleaseDTO;
import com.ixdeto.wms.vo.WhCommandSkuVO;
import com.ixdeto.wms.vo.WhCommandVO;
import com.ixdeto.wms.vo.WhInvOccupyVO;

import java.util.List;
import java.util.Map;

/** Stand-in for the shop's warehouse system (WMS): its remote service, handing on to the warehouse part's own service. */
public interface WWhCommandService {

    String createCommand(WhCommandVO command) throws Exception;

    String createCommandWithoutOccupy(WhCommandVO command);

    String createCommandAfterOccupy(WhCommandVO command, List<WhInvOccupyVO> occupies) throws Exception;

    String createCommandThenFinish(WhCommandVO command) throws Exception;

    List<String> createCommandsThenFinish(List<WhCommandVO> commands) throws Exception;

    String createCommandAfterOccupyThenFinish(WhCommandVO command, List<WhInvOccupyVO> occupies) throws Exception;

    String createCommandThenFinishWithoutOccupy(WhCommandVO command, List<WhReleaseOccupationVO> releases);

    String createCommandThenFinishForSales(WhCommandVO command, List<WhReleaseOccupationVO> releases, List<WhInvRcdVO> invRcds, String preOccupationCode);

    List<String> createCommandsAfterReleaseThenFinish(List<WhCommandVO> commands, List<WhReleaseOccupationVO> releases) throws Exception;

    void firstMethodCreateCommandThenFinishAnotherMethodOccupy(List<WhCommandVO> commands, List<WhInvOccupyVO> occupies) throws Exception;

    WhCommandVO findCommandByCode(String code, boolean needLog);

    WhCommandVO findCommandByReferenceCode(String referenceCode);

    WhCommandVO findCommandByTypeAndReferenceCode(Integer type, String referenceCode, boolean needLog);

    List<WhCommandVO> findCommandByCond(WhCommandCond cond);

    List<WhCommandSkuVO> findCommandSkuByCommandId(Long commandId);

    void updateCommand(WhCommandVO command);

    void updateByPrimaryKeySelective(WhCommandVO command);

    void updateCommandSku(WhCommandSkuVO sku);

    int updatePlanedDyDateByReCodes(List<WhCommandVO> commands);

    boolean updateCommandOutFinishWhDone(String commandCode);

    boolean finishCommand(WhCommandVO command) throws Exception;

    boolean finishOutCommandForSales(WhCommandVO command, List<WhReleaseOccupationVO> releases, List<WhInvRcdVO> invRcds);

    boolean processCommandOutFinish(WhCommandVO command, List<WhInvRcdVO> invRcds, List<WhReleaseOccupationVO> releases);

    boolean fixCommandPhyWhStock(WhCommandVO command, List<WhInvRcdVO> invRcds);

    boolean cancelCommand(WhCommandVO command);

    boolean cancelCommandWithoutOccupy(WhCommandVO command);

    boolean cancelCommandforShortage(String commandCode);

    boolean cancelCommandByTypeAndReferenceCode(Integer type, String referenceCode);

    boolean cancelCommandByTypeAndReferenceCodeWithoutOccupy(Integer type, String referenceCode);

    boolean cancelCommandByTypeAndReferenceCodeBeforeOccupy(Integer type, String referenceCode, List<WhInvOccupyVO> occupies);

    boolean cancelCommandForSalesOrder(List<WhCommandVO> commands, List<SStockReleaseDTO> releases);

    void releaseWhCommandOccupy(WhCommandVO command);

    boolean commandAssociateExpressByReferenceCode(String referenceCode, String expressCode, List<Long> packageIds);

    boolean packageAssoExpressJDAndPackage(JdLdopWaybillReceiveRequest request, WaybillResultInfoDTO result);

    Map<String, JdStockSyncResult> syncJdSkuStock(String warehouseCode, Map<String, Integer> outSkuAndQty, Integer syncType, List<String> skuCodes, Long operatorId);

    String synCommodityStocks(Long skuId, String warehouseId, long quantity, String barCode, int typeCode, String remark, Long operatorId) throws Exception;

    boolean updateCommandStatusById(Integer id, Integer status);
}
