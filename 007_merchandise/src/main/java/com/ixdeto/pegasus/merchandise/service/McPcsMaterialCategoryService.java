/*
 * Declares create, update, combined save, delete and read operations for material categories; add,
 * update and del report success as booleans, while save returns the resulting value object.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.PcsMaterialCategoryVO;

import java.util.List;

public interface McPcsMaterialCategoryService {
    boolean add(PcsMaterialCategoryVO vo);

    boolean update(PcsMaterialCategoryVO vo);

    PcsMaterialCategoryVO save(PcsMaterialCategoryVO vo);

    boolean del(Long id);

    List<PcsMaterialCategoryVO> findAll();

    PcsMaterialCategoryVO findById(Long id);

    List<PcsMaterialCategoryVO> findChildrenByParentId(Long parentId);
}
