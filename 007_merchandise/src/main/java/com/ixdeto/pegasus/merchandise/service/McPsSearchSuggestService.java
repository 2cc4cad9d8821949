/*
 * Declares one lookup that returns the search-suggestion records matching a condition object,
 * leaving how the condition applies to implementations.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PsSearchSuggestCond;
import com.ixdeto.pegasus.merchandise.vo.PsSearchSuggestVO;

import java.util.List;

public interface McPsSearchSuggestService {

    /**
     * 根据条件查询
     *
     * @param cond 查询条件
     * @return 查询结果
     */
    List<PsSearchSuggestVO> findByCond(PsSearchSuggestCond cond);

}
