/*
 * MyBatis mapper for MktGiftOrderLine records keyed by Long id, registered as a Spring repository.
 * It repeats the method set of BaseMapper without extending it.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.MktGiftOrderLine;
import com.ixdeto.pegasus.service.operation.model.MktGiftOrderLineExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface MktGiftOrderLineMapper {
    /**
     * Counts the records matching the example; the same example type filters the delete, select
     * and update calls below.
     */
    int countByExample(MktGiftOrderLineExample example);

    int deleteByExample(MktGiftOrderLineExample example);

    int deleteByPrimaryKey(Long id);

    int insert(MktGiftOrderLine record);

    int insertSelective(MktGiftOrderLine record);

    List<MktGiftOrderLine> selectByExample(MktGiftOrderLineExample example);

    MktGiftOrderLine selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") MktGiftOrderLine record, @Param("example") MktGiftOrderLineExample example);

    int updateByExample(@Param("record") MktGiftOrderLine record, @Param("example") MktGiftOrderLineExample example);

    int updateByPrimaryKeySelective(MktGiftOrderLine record);

    int updateByPrimaryKey(MktGiftOrderLine record);
}
