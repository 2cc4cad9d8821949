/*
 * Declares storage operations for OpClPsProdVO records keyed by a Long; findMaxId yields a value
 * that findByMaxId and deleteByMaxId take as maxBatchNumber, and add and deleteByMaxId are marked
 * @Transactional.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.OpClPsProdVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface McOpClPsProdService {
    /**
     * 查找最大的id
     * @return
     */
    Long findMaxId();

    /**
     * 添加
     */
    @Transactional
    Integer add(OpClPsProdVO opClPsProdVO);

    /**
     * 获取最大id的
     * @return
     */
    List<OpClPsProdVO> findByMaxId(Long maxBatchNumber);

    /**
     * 删除
     */
    @Transactional
    boolean deleteByMaxId(Long maxBatchNumber);
}
