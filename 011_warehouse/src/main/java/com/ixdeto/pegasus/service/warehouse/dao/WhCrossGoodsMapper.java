/*
 * MyBatis mapper for WhCrossGoods rows. It pairs the example-based CRUD calls with
 * condition-driven queries and a bulk status change. countByCond and selectByCond take the same
 * WhCrossGoodsCondVO under the name cond, so one condition object serves both the count and the
 * fetch.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhCrossGoods;
import com.ixdeto.pegasus.service.warehouse.model.WhCrossGoodsExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhCrossGoodsCondVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhCrossGoodsVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhCrossGoodsMapper {
    int countByExample(WhCrossGoodsExample example);

    int deleteByExample(WhCrossGoodsExample example);

    /**
     * Keys here are Integer, while batchUpdate takes Long ids.
     */
    int deleteByPrimaryKey(Integer id);

    int insert(WhCrossGoods record);

    int insertSelective(WhCrossGoods record);

    List<WhCrossGoods> selectByExample(WhCrossGoodsExample example);

    WhCrossGoods selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhCrossGoods record, @Param("example") WhCrossGoodsExample example);

    int updateByExample(@Param("record") WhCrossGoods record, @Param("example") WhCrossGoodsExample example);

    int updateByPrimaryKeySelective(WhCrossGoods record);

    int updateByPrimaryKey(WhCrossGoods record);
    
    /**
     * Returns Integer rather than int, so a null result reaches the caller instead of raising a
     * MyBatis binding exception.
     */
    public Integer countByCond(@Param("cond")WhCrossGoodsCondVO cond);
    
    public List<WhCrossGoodsVO> selectByCond(@Param("cond")WhCrossGoodsCondVO cond);
    
    /**
     * Passes the ids list together with one status, operatorId and approveRemark to a single
     * statement, and returns the Integer that statement reports.
     */
    public Integer batchUpdate(@Param("ids")List<Long> ids,
    		@Param("status")Integer status, @Param("operatorId")Long operatorId, @Param("approveRemark")String approveRemark);
}
