/*
 * Declares how records are written to and read from the SPV deletion temporary store, queried by
 * product id.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.OpSpvDelTempVO;

import java.util.List;

/**
 * <p>
 * SPV删除临时表
 * </p>
 */
public interface McOpSpvTempService {

    Long createSpvDelTemp(OpSpvDelTempVO opSpvDelTempVO);

    List<Long> findSpvDelTempByProdId(Long prodId);

}
