package com.ixdeto.wms.sservice;

import com.ixdeto.pegasus.service.warehouse.cond.WhAllotCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotRcdVO;
import com.ixdeto.wms.vo.WhAllotExpressVO;

import java.util.List;

/** Stand-in for the shop's warehouse system (WMS): its remote service, handing on to the warehouse part's own service. */
public interface SWhAllotService {

    String createAllotRcd(WhAllotRcdVO allotRcd) throws Exception;

    List<String> createAllotRcds(List<WhAllotRcdVO> allotRcds) throws Exception;

    List<String> createAllotRcdByList(List<WhAllotRcdVO> allotRcds) throws Exception;

    List<String> batchCreateAllotRcd(List<WhAllotRcdVO> allotRcds) throws Exception;

    String createAllotRcdAndFinishCommand(WhAllotRcdVO allotRcd, Integer commandType, boolean isLock) throws Exception;

    List<String> autoConfirmAndFinishCommand(List<WhAllotRcdVO> allotRcds, String operator) throws Exception;

    WhAllotRcdVO findAllotRcdByCode(String code, boolean withSku);

    WhAllotRcdVO findAllotRcdByTypeAndReferenceCode(Integer refType, String refCode, boolean withSku);

    List<WhAllotRcdVO> findAllotRcdByCond(WhAllotCond cond);

    List<WhAllotRcdVO> selectAllotRcdByCond(WhAllotCond cond);

    boolean cancelAllotRcdByCode(String code) throws Exception;

    boolean revertAllotRcd(String code) throws Exception;

    void saveWhAllotExpress(WhAllotExpressVO express);
}
