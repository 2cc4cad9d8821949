/*
 * Declares the review side of product dynamic-detail edits: a paged search of audit logs, a lookup
 * of the detail logs under one audit log, and two batch writes. Both writes run under Spring
 * transactions and can throw DynmDetailsException.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.common.PageQueryResp;
import com.ixdeto.pegasus.merchandise.cond.OpProdDynmAuditLogCond;
import com.ixdeto.pegasus.merchandise.exception.DynmDetailsException;
import com.ixdeto.pegasus.merchandise.vo.OpProdDynmDetailAuditLogVO;
import com.ixdeto.pegasus.merchandise.vo.OpProdDynmDetailsLogVO;

import java.util.Collection;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface McOpProdDynmcontDetailsAuditService {

    /**
     * Returns one page of audit logs matching cond, wrapped in PageQueryResp.
     */
    PageQueryResp<OpProdDynmDetailAuditLogVO> queryProdDynmDetailAuditLogByPage(OpProdDynmAuditLogCond cond);

    /**
     * The audit log id is passed as a String, not a Long.
     */
    List<OpProdDynmDetailsLogVO> queryDynmDetailsLogByAuditLogId(String auditLogId);

    /**
     * 批量处理动态详情审核
     *
     * @param auditLogVO 批量处理的数据
     */
    @Transactional
    void batchUpdateAuditLog(OpProdDynmDetailAuditLogVO auditLogVO) throws DynmDetailsException;

    /**
     * Marks a whole collection of audit logs in one call.
     */
    @Transactional
    void markDynmDetailsAuditLogs(Collection<OpProdDynmDetailAuditLogVO> dynmDetailAuditLogVos) throws DynmDetailsException;
}
