package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.OpAttributeCond;
import com.ixdeto.pegasus.merchandise.vo.OpAttributeVO;

import java.util.List;

/**
 * OpAttributeService
 */
public interface McOpAttributeService {
    /**
     * 创建实体
     *
     * @param opAttributeVO
     * @return
     */
    Long create(OpAttributeVO opAttributeVO);

    /**
     * 根据数据库id更新实体信息中的各个字段
     *
     * @param opAttributeVO
     * @return
     */
    Boolean update(OpAttributeVO opAttributeVO);

    /**
     * 根据数据库id获取实体信息
     *
     * @param id
     * @return
     */
    OpAttributeVO getById(Long id);

    /**
     * 根据实体关键字条件搜索出实体列表
     *
     * @param example
     * @return
     */
    List<OpAttributeVO> findByCondition(OpAttributeCond example);
}
