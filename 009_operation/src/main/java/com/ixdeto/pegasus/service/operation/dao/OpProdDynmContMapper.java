/*
 * Maps OpProdDynmCont records in the MyBatis Generator style. Reads and updates that involve the
 * large columns have separate WithBLOBs variants. One extra targeted update replaces the content
 * for a given product id and type.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpProdDynmCont;
import com.ixdeto.pegasus.service.operation.model.OpProdDynmContExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpProdDynmContMapper {
    int countByExample(OpProdDynmContExample example);

    int deleteByExample(OpProdDynmContExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpProdDynmCont record);

    int insertSelective(OpProdDynmCont record);

    /**
     * By generator convention, this select also loads the large columns while selectByExample
     * leaves them out. Callers that need the content must use this method.
     */
    List<OpProdDynmCont> selectByExampleWithBLOBs(OpProdDynmContExample example);

    List<OpProdDynmCont> selectByExample(OpProdDynmContExample example);

    OpProdDynmCont selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpProdDynmCont record, @Param("example") OpProdDynmContExample example);

    int updateByExampleWithBLOBs(@Param("record") OpProdDynmCont record, @Param("example") OpProdDynmContExample example);

    /**
     * By the same convention, this update leaves the large columns alone, whereas
     * updateByExampleWithBLOBs also writes them.
     */
    int updateByExample(@Param("record") OpProdDynmCont record, @Param("example") OpProdDynmContExample example);

    int updateByPrimaryKeySelective(OpProdDynmCont record);

    int updateByPrimaryKeyWithBLOBs(OpProdDynmCont record);

    int updateByPrimaryKey(OpProdDynmCont record);
    
    int updateContentByProdIdAndType(@Param("content") String content, @Param("prodId") String prodId, @Param("type") String type);
}
