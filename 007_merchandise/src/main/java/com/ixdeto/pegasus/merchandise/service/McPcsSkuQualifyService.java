/*
 * Declares the SKU qualification service: create, update, lookups by id, SKU code, condition,
 * paged criteria or id list, a count, a file count, and approval-record creation and query. The
 * audit step comes in three overloads, which name the record by SKU code plus assessor id, by an
 * approval record value, or by id; each also takes an agree flag and a step number.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.ApprovalRecordCond;
import com.ixdeto.pegasus.merchandise.cond.PcsSkuQualifyCond;
import com.ixdeto.pegasus.merchandise.vo.ApprovalRecordVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuQualifyVO;

import java.util.List;

public interface McPcsSkuQualifyService {
	Long create(PcsSkuQualifyVO pcsSkuQualifyVO);

	Boolean update(PcsSkuQualifyVO pcsSkuQualifyVO);

	PcsSkuQualifyVO findById(Long id);

	PcsSkuQualifyVO findBySkuCode(String skuCode);

	List<PcsSkuQualifyVO> findByCond(PcsSkuQualifyCond pcsSkuQualifyCond);
	
	/**
	 * 多条件分页查询
	 * 
	 * @param pcsSkuQualifyCond
	 * @return
	 */
	List<PcsSkuQualifyVO> findByCriteria(PcsSkuQualifyCond pcsSkuQualifyCond);

	List<PcsSkuQualifyVO> findByIds(List<Long> ids);

    /**
     * 资质审核
     */
    Boolean auditSkuQualify(Long skuCode,long assessorId,Boolean agreeFlag,Integer step);

    Boolean auditSkuQualify(ApprovalRecordVO approvalRecordVO, Boolean agreeFlag, Integer step);

    Boolean auditSkuQualify(Long id,Boolean agreeFlag,Integer step);

	/**
	 * Returns a primitive long, so a condition that matches nothing yields zero, never null.
	 */
	long countByCond(PcsSkuQualifyCond pcsSkuQualifyCond);

	boolean createApprovalRecord(ApprovalRecordVO approvalRecordVO);

	List<ApprovalRecordVO>findApprovalRecordsByCond(ApprovalRecordCond approvalRecordCond);

	/**
     * 计算资质文件数量
     * @param pcsSkuQualifyCond
     * @return
     */
	long getFileCountByCond(PcsSkuQualifyCond pcsSkuQualifyCond);
}
