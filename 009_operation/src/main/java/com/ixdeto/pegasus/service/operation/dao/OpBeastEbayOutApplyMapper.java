/*
 * Declares MyBatis operations for OpBeastEbayOutApply rows. It offers CRUD by the Long primary key
 * or by OpBeastEbayOutApplyExample criteria, plus a condition search that returns
 * OpBeastEbayOutApplyVO rows and a matching count.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.EbayOutRegionApplyCond;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApply;
import com.ixdeto.pegasus.service.operation.model.OpBeastEbayOutApplyExample;
import com.ixdeto.pegasus.service.operation.vo.OpBeastEbayOutApplyVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpBeastEbayOutApplyMapper {
    int countByExample(OpBeastEbayOutApplyExample example);

    int deleteByExample(OpBeastEbayOutApplyExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpBeastEbayOutApply record);

    int insertSelective(OpBeastEbayOutApply record);

    List<OpBeastEbayOutApply> selectByExample(OpBeastEbayOutApplyExample example);

    OpBeastEbayOutApply selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpBeastEbayOutApply record, @Param("example") OpBeastEbayOutApplyExample example);

    int updateByExample(@Param("record") OpBeastEbayOutApply record, @Param("example") OpBeastEbayOutApplyExample example);

    int updateByPrimaryKeySelective(OpBeastEbayOutApply record);

    int updateByPrimaryKey(OpBeastEbayOutApply record);

    List<OpBeastEbayOutApplyVO> findEbayOutReginApplyByCond(@Param("cond") EbayOutRegionApplyCond cond);

    /**
     * The return type is Integer, not int, so a null result reaches the caller instead of MyBatis
     * raising an error for a primitive return.
     */
    Integer countEbayOutReginApplyByCond(@Param("cond") EbayOutRegionApplyCond cond);

}
