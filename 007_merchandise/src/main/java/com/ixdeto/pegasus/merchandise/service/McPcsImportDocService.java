/*
 * Declares the operations on import-document records linked to a qualification id: creating one or
 * many, deleting by record id or by qualification id, updating, and reading by id, qualification
 * id, condition object or id list, with a matching count.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsImportDocCond;
import com.ixdeto.pegasus.merchandise.vo.PcsImportDocVO;

import java.util.List;

public interface McPcsImportDocService {

	Long create(PcsImportDocVO pcsImportDocVO);

	/**
	 * 创建资质与文件关系列表
	 * @param pcsImportDocVOList
	 * @return
	 */
	List<Long> createPcsImportDocs(List<PcsImportDocVO> pcsImportDocVOList);


	/**
	 * Batch overload that takes the qualification id apart from the list and reports only overall
	 * success as a boolean, not the new ids.
	 */
	boolean createPcsImportDocs(List<PcsImportDocVO> importDocVOList, Long qualifyId);

	int deleteById(Long id);

	Long deleteByQualifyId(Long qulifyId);

	Boolean update(PcsImportDocVO pcsImportDocVO);


	PcsImportDocVO findById(Long id);

	List<PcsImportDocVO> findByQualifyId(Long qualifyId);

	List<PcsImportDocVO> findByCond(PcsImportDocCond pcsImportDocCond);

	/**
	 * 多条件分页查询
	 * @param pcsImportDocCond
	 * @return
	 */
	List<PcsImportDocVO> findByCriteria(PcsImportDocCond pcsImportDocCond);

	List<PcsImportDocVO> findByIds(List<Long> ids);
	
	long countByCond(PcsImportDocCond pcsImportDocCond);

}
