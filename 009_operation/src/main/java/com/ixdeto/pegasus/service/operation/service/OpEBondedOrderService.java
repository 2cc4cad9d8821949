/*
 * Declares operations on OpEBondenMessage and OpEBondenPackage records. It turns an Integer
 * customs status into a package status, processes messages selected by a logistics number, and
 * syncs status to a sales order by order code or by message. It also reads and writes packages and
 * messages by codes, ids, logistics numbers, a condition or an example object. Both automatic
 * processors return a list of strings, and the order-code sync returns a single string.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.cond.OpEBondenPackageCond;
import com.ixdeto.pegasus.service.operation.model.OpEBondenMessage;
import com.ixdeto.pegasus.service.operation.model.OpEBondenMessageExample;
import com.ixdeto.pegasus.service.operation.model.OpEBondenPackage;

import java.util.List;

/**
 * 保税仓订单服务
 */
public interface OpEBondedOrderService {

    //同步订单报关状态至订单隐藏域eBonded
    void synEBondedUpdateScmSalesOrder(String orderCode);
    //自动处理E保税仓推送的报关消息
    List<String> autoProcessEWharfMessage(String logisticsNo);
    /**
     * Takes the same logisticsNo input and returns the same List<String> shape as
     * autoProcessEWharfMessage.
     */
    List<String> autoProcessViaLogisticsStatusMessage(String logisticsNo);
    //E保税仓推送的报关状态转换成包裹的保税仓报关状态
    OpEBondenPackage convertBondedWarehouseStatusByEWharfCusStatus(Integer customsStatus);
    /**
     * Has the same signature as the converter above, so nothing in the types tells the two Integer
     * status inputs apart; callers must choose the method explicitly.
     */
    OpEBondenPackage convertBondedWarehouseStatusByViaCusStatus(Integer customsStatus);

    /**
     * Unlike the order-code variants, takes a whole OpEBondenMessage and returns nothing, so the
     * caller gets no result value back.
     */
    void synNewEBondedUpdateScmSalesOrder(OpEBondenMessage message);
    //pegasus页面手动同步报关状态
    String eBondedUpdateScmSalesOrder(String orderCode);

    /**
     * Message lookups come in four forms: an example object, one package code, or lists of package
     * codes or logistics numbers; the list forms fetch many in one call.
     */
    List<OpEBondenMessage> findByExample(OpEBondenMessageExample example);
    List<OpEBondenMessage> listOpEBondenMessageByPackageCode(String packageCode);
    List<OpEBondenMessage> listOpEBondenMessageByPackageCodes(List<String> packageCodes);
    List<OpEBondenMessage> listOpEBondenMessageByLogisticsNos(List<String> logisticsNos);

    /**
     * Package lookups take a condition object, one Integer package id, or a list of ids; only the
     * single-id form returns one package instead of a list.
     */
    List<OpEBondenPackage> listOpEBondenPackageByCond(OpEBondenPackageCond cond);
    OpEBondenPackage findOpEBondenPackageByPackageId(Integer packageId);
    List<OpEBondenPackage> listOpEBondenPackageByPackageIds(List<Integer> packageIds);

    /**
     * Single-record upsert, batch upsert and plain update each report success as a boolean.
     */
    boolean insertOrUpdateOpEBondenPackage(OpEBondenPackage record);

    boolean batchInsertOrUpdateOpEBondenPackage(List<OpEBondenPackage> records);

    boolean updateOpEBondenPackage(OpEBondenPackage record);

}
