/*
 * Declares the MyBatis operations on unusual-return records. It has example and Integer-key
 * access, and a condition-driven search in paged, unpaged and count forms. It also has updates,
 * deletes and lookups keyed by outer order code or outer refund id.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.TmallExceptionOrderQueryCond;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusual;
import com.ixdeto.pegasus.service.operation.model.OpReturnUnusualExample;
import com.ixdeto.pegasus.service.operation.vo.OpReturnUnusualVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpReturnUnusualMapper {
    int countByExample(OpReturnUnusualExample example);

    int deleteByExample(OpReturnUnusualExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpReturnUnusual record);

    int insertSelective(OpReturnUnusual record);

    List<OpReturnUnusual> selectByExample(OpReturnUnusualExample example);

    OpReturnUnusual selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") OpReturnUnusual record, @Param("example") OpReturnUnusualExample example);

    int updateByExample(@Param("record") OpReturnUnusual record, @Param("example") OpReturnUnusualExample example);

    int updateByPrimaryKeySelective(OpReturnUnusual record);

    int updateByPrimaryKey(OpReturnUnusual record);

	List<OpReturnUnusualVO> findByCond(@Param("cond") TmallExceptionOrderQueryCond cond);

	 /**
	  * Shares the cond object with findByCond and countFindByCond. The list and the count only
	  * agree when all three are given the same conditions.
	  */
	 List<OpReturnUnusualVO> findByCondNoPage(@Param("cond") TmallExceptionOrderQueryCond cond);

	Integer countFindByCond(@Param("cond") TmallExceptionOrderQueryCond cond);

	int updateSelectiveByOutOrderCode(OpReturnUnusual _unusual);

	Integer deleteByRefundId(String outerRefundId);

	Integer findNotDeliveryExceptionOrder(String outerRefundId);
}
