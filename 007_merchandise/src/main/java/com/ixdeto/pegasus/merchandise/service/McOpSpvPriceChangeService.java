/*
 * Declares create, update and a per-id lookup for SPV price change records. Create returns a Long
 * id, update a Boolean, and both writes run under Spring transactions.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.OpSpvPriceChangeVO;

import org.springframework.transaction.annotation.Transactional;

public interface McOpSpvPriceChangeService {

    /**
     * 新建SPV价格变更
     * @param vo
     * @return
     */
    @Transactional
    Long create(OpSpvPriceChangeVO vo);

    /**
     * 更新SPV价格变更中的属性到数据库
     * @param vo
     * @return
     */
    @Transactional
    Boolean update(OpSpvPriceChangeVO vo);

    OpSpvPriceChangeVO getCurrentAduitPrice(Long id);
}
