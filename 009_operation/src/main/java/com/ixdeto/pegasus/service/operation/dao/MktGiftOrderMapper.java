/*
 * MyBatis mapper for MktGiftOrder records keyed by Long id, registered as a Spring repository,
 * with the same method set as MktGiftOrderLineMapper applied to the order record and its example
 * type.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.MktGiftOrder;
import com.ixdeto.pegasus.service.operation.model.MktGiftOrderExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface MktGiftOrderMapper {
    int countByExample(MktGiftOrderExample example);

    int deleteByExample(MktGiftOrderExample example);

    /**
     * Delete and select by key take the Long id, and the int returned by each write is the
     * affected row count that MyBatis reports.
     */
    int deleteByPrimaryKey(Long id);

    int insert(MktGiftOrder record);

    int insertSelective(MktGiftOrder record);

    List<MktGiftOrder> selectByExample(MktGiftOrderExample example);

    MktGiftOrder selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MktGiftOrder record, @Param("example") MktGiftOrderExample example);

    int updateByExample(@Param("record") MktGiftOrder record, @Param("example") MktGiftOrderExample example);

    int updateByPrimaryKeySelective(MktGiftOrder record);

    int updateByPrimaryKey(MktGiftOrder record);
}
