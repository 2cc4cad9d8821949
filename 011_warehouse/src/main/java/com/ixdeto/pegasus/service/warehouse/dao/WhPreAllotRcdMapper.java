/*
 * Persists WhPreAllotRcd records through MyBatis and adds two WhAllotCond-driven queries: one
 * returns WhPreAllotRcdVO rows and the other returns WhPreAllotRcdDownloadVO rows.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.WhAllotCond;
import com.ixdeto.pegasus.service.warehouse.model.WhPreAllotRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhPreAllotRcdExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhPreAllotRcdDownloadVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPreAllotRcdVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhPreAllotRcdMapper {
    int countByExample(WhPreAllotRcdExample example);

    int deleteByExample(WhPreAllotRcdExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhPreAllotRcd record);

    int insertSelective(WhPreAllotRcd record);

    List<WhPreAllotRcd> selectByExample(WhPreAllotRcdExample example);

    WhPreAllotRcd selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhPreAllotRcd record, @Param("example") WhPreAllotRcdExample example);

    int updateByExample(@Param("record") WhPreAllotRcd record, @Param("example") WhPreAllotRcdExample example);

    int updateByPrimaryKeySelective(WhPreAllotRcd record);

    int updateByPrimaryKey(WhPreAllotRcd record);

    List<WhPreAllotRcdVO> findPreAllotRcdByCond(WhAllotCond cond);

    /**
     * Shares the WhAllotCond type of findPreAllotRcdByCond, so the same filter object can feed
     * both queries. At this interface only the result type differs: each row is mapped to
     * WhPreAllotRcdDownloadVO.
     */
    List<WhPreAllotRcdDownloadVO> findPreAllotRcdListByCond(WhAllotCond cond);
}
