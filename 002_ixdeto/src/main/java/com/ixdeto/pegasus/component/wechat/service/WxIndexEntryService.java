/*
 * Service contract for WxIndex records that mirrors WxIndexMapper's signatures. It leaves out the
 * selectByExampleWithBLOBs and update-WithBLOBs operations.
 */
package com.ixdeto.pegasus.component.wechat.service;

import com.ixdeto.pegasus.component.index.domain.IndexVo;
import com.ixdeto.pegasus.component.wechat.domain.WxIndex;
import com.ixdeto.pegasus.component.wechat.domain.WxIndexExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WxIndexEntryService {
    int countByExample(WxIndexExample example);

    int deleteByExample(WxIndexExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WxIndex record);

    int insertSelective(WxIndex record);

    List<WxIndex> selectByExample(WxIndexExample example);

    WxIndex selectByPrimaryKey(Long id);

    /**
     * The implementation passes record and example in this order to the mapper method of the same
     * name, where those names are bound.
     */
    int updateByExampleSelective(@Param("record") WxIndex record, @Param("example") WxIndexExample example);

    int updateByExample(@Param("record") WxIndex record, @Param("example") WxIndexExample example);

    int updateByPrimaryKeySelective(WxIndex record);

    int updateByPrimaryKey(WxIndex record);
    /**
     * Results are IndexVo objects, unlike every other query here, which returns WxIndex.
     */
    public List<IndexVo> findIndexListByCond(@Param("cond") IndexVo cond) ;
	public List<WxIndex> findIndexLists(@Param("cond") WxIndex cond);


}
