/*
 * Declares the stock-count workflow on a warehouse inventory record. The record-level calls take a
 * Long inventory id and return a boolean: they create, initialise, cancel, check for differences
 * and submit for manager audit. Detail lines can be found, submitted, re-initialised, added and
 * processed in single or continue mode. They are audited by a manager and then by finance, one at
 * a time or in batch, and each audit stage has its own finish call taking a WhInventoryAuditVO.
 * Queries come as plain lists or as Pagination pages built from the same condition object. Email
 * recipients can be read for all warehouses or for one warehouse code, and saved as a list.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhInventoryCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhInventoryDetailCond;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryAuditVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryCountInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryCreateVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryDetailAuditVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryEmailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryReasionDicVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhInventoryVO;

import java.util.List;

import page.Pagination;

public interface WhInventoryService {

    boolean createWhInventory(WhInventoryCreateVO whInvCreVO);

    WhInventoryVO findWhInventory(Long inventoryId);

    /**
     * Overload of the one-argument lookup that adds an isDetail flag, so a caller can state
     * explicitly how much of the record is loaded.
     */
    WhInventoryVO findWhInventory(Long inventoryId, boolean isDetail);

    List<WhInventoryVO> findWhInventoryByCond(WhInventoryCond cond);

    /**
     * Paged counterpart of findWhInventoryByCond, taking the same WhInventoryCond and wrapping the
     * results in Pagination.
     */
    Pagination<WhInventoryVO> findWhInventoryByCondPage(WhInventoryCond cond);

    boolean initWhInventory(Long whInventoryId);

    boolean cancelWhInventory(Long whInventoryId);

    boolean whInventoryExistDiff(Long whInventoryId);

    boolean submitInventoryForManagerAudit(Long whInventoryId);

    /***
     *
     * @Description: 库存盘点明细业务层
     */
    WhInventoryDetailVO findWhInventoryDetail(Long whInvDetailId);

    List<WhInventoryDetailVO> findWhInventoryDetailByCond(WhInventoryDetailCond cond);

    Pagination<WhInventoryDetailVO> findWhInventoryDetailByCondPage(WhInventoryDetailCond cond);

    List<WhInventoryReasionDicVO> findAllWhInventoryReasionDic();

    boolean submitWhInventoryDetail(WhInventoryDetailVO whInvDetail);

    boolean reInitInventoryDetail(Long whInvDetailId);

    boolean addWhInventoryDetail(WhInventoryDetailVO whInvDetail);

    boolean inventoryDetailManagerAudit(WhInventoryDetailAuditVO whInvDetailAudit);

    /**
     * The batch audit takes the same WhInventoryDetailAuditVO type as the single audit, so one
     * object carries everything the batch call receives.
     */
    boolean inventoryDetailManagerBatchAudit(WhInventoryDetailAuditVO whInvDetailAudit);

    boolean inventoryFinishForManager(WhInventoryAuditVO whInvAudit);

    boolean inventoryDetailFinanceAudit(WhInventoryDetailAuditVO whInvDetailAudit);

    boolean inventoryDetailFinanceBatchAudit(WhInventoryDetailAuditVO whInvDetailAudit);

    boolean inventoryFinishForFinance(WhInventoryAuditVO whInvAudit);

    WhInventoryCountInfoVO countProcessingWhInventory(String warehouseCode);

    boolean processingWhInventoryDetailInSingle(WhInventoryDetailVO whInvDetail);

    boolean processingWhInventoryDetailInContinue(WhInventoryDetailVO whInvDetail);

    List<WhInventoryEmailVO> findAllWhInventoryEmail();

    List<WhInventoryEmailVO> findWhInventoryEmail(String warehouseCode);

    boolean saveWhInventoryEmail(List<WhInventoryEmailVO> whInvEmails);
}
