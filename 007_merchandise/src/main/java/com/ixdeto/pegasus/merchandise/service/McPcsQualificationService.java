/*
 * Declares the qualification-record service with the same shape as the import-document service:
 * single and batch creation, deletion by id or qualification id, update, and queries by id,
 * qualification id, condition, paged criteria or id list, plus a count.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsQualificationCond;
import com.ixdeto.pegasus.merchandise.vo.PcsQualificationVO;

import java.util.List;

public interface McPcsQualificationService {

	Long create(PcsQualificationVO pcsQualificationVO);

	/**
	 * 创建资质与文件关系列表
	 * @param pcsQualificationVOList
	 * @return
	 */
	List<Long> createPcsQualifications(List<PcsQualificationVO> pcsQualificationVOList);

	/**
	 * Batch overload that takes a Long named skuCode next to the list and returns the created ids,
	 * whereas the import-document counterpart returns only a boolean.
	 */
	List<Long> createPcsQualifications(List<PcsQualificationVO> qualificationVOList, Long skuCode);

	int deleteById(Long id);

	Long deleteByQualifyId(Long qulifyId);

	Boolean update(PcsQualificationVO pcsQualificationVO);


	PcsQualificationVO findById(Long id);

	List<PcsQualificationVO> findByQualifyId(Long qualifyId);

	List<PcsQualificationVO> findByCond(PcsQualificationCond pcsQualificationCond);

	/**
	 * 多条件分页查询
	 * @param pcsQualificationCond
	 * @return
	 */
	List<PcsQualificationVO> findByCriteria(PcsQualificationCond pcsQualificationCond);

	List<PcsQualificationVO> findByIds(List<Long> ids);

	long countByCond(PcsQualificationCond pcsQualificationCond);

}
