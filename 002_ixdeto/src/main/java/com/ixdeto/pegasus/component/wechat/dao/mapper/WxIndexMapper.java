/*
 * Declares the MyBatis data access for WxIndex rows. It covers counts, deletes, inserts, selects
 * and updates, either by Long primary key or by WxIndexExample criteria, plus two custom list
 * queries that take a cond object.
 */
package com.ixdeto.pegasus.component.wechat.dao.mapper;

import com.ixdeto.pegasus.component.index.domain.IndexVo;
import com.ixdeto.pegasus.component.wechat.domain.WxIndex;
import com.ixdeto.pegasus.component.wechat.domain.WxIndexExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WxIndexMapper {
    int countByExample(WxIndexExample example);

    int deleteByExample(WxIndexExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WxIndex record);

    int insertSelective(WxIndex record);

    List<WxIndex> selectByExampleWithBLOBs(WxIndexExample example);

    List<WxIndex> selectByExample(WxIndexExample example);

    WxIndex selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WxIndex record, @Param("example") WxIndexExample example);

    int updateByExampleWithBLOBs(@Param("record") WxIndex record, @Param("example") WxIndexExample example);

    int updateByExample(@Param("record") WxIndex record, @Param("example") WxIndexExample example);

    int updateByPrimaryKeySelective(WxIndex record);

    int updateByPrimaryKeyWithBLOBs(WxIndex record);

    int updateByPrimaryKey(WxIndex record);
    
    /**
     * Rows come back as IndexVo from the index component, not WxIndex.
     */
    public List<IndexVo> findIndexListByCond(@Param("cond") IndexVo cond) ;
    
    public List<WxIndex> findIndexLists(@Param("cond") WxIndex cond) ;
}
