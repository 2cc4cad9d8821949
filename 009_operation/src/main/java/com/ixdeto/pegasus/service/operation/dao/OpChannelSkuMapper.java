/*
 * Gives MyBatis access to OpChannelSku rows through the usual example-based and primary-key
 * methods. It also has a findByCond search driven by an OpChannelSkuCond from the merchandise
 * package.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.merchandise.cond.OpChannelSkuCond;
import com.ixdeto.pegasus.service.operation.model.OpChannelSku;
import com.ixdeto.pegasus.service.operation.model.OpChannelSkuExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpChannelSkuMapper {
    int countByExample(OpChannelSkuExample example);

    int deleteByExample(OpChannelSkuExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpChannelSku record);

    int insertSelective(OpChannelSku record);

    List<OpChannelSku> selectByExample(OpChannelSkuExample example);

    OpChannelSku selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpChannelSku record, @Param("example") OpChannelSkuExample example);

    int updateByExample(@Param("record") OpChannelSku record, @Param("example") OpChannelSkuExample example);

    int updateByPrimaryKeySelective(OpChannelSku record);

    int updateByPrimaryKey(OpChannelSku record);
    
    List<OpChannelSku> findByCond(@Param("cond") OpChannelSkuCond cond);
}
