/*
 * Provides the MyBatis operations on SKU stock record rows: generated Example and primary-key
 * methods, a bulk insert, and two find/count pairs. Each count method takes the same condition
 * type as its find method, so a caller can fetch the matching rows and their total from one
 * condition instance.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.cond.PhyWhSkuStockRcdCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsSkuStockRecordCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStockRecord;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStockRecordExample;
import com.ixdeto.pegasus.service.warehouse.vo.PhyWhSkuStockRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockRecordVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsSkuStockRecordMapper {
    int countByExample(WhWmsSkuStockRecordExample example);

    int deleteByExample(WhWmsSkuStockRecordExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsSkuStockRecord record);

    int insertSelective(WhWmsSkuStockRecord record);

    List<WhWmsSkuStockRecord> selectByExample(WhWmsSkuStockRecordExample example);

    WhWmsSkuStockRecord selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsSkuStockRecord record, @Param("example") WhWmsSkuStockRecordExample example);

    int updateByExample(@Param("record") WhWmsSkuStockRecord record, @Param("example") WhWmsSkuStockRecordExample example);

    int updateByPrimaryKeySelective(WhWmsSkuStockRecord record);

    int updateByPrimaryKey(WhWmsSkuStockRecord record);

    /**
     * The list is exposed to the statement as list for iteration; the int returned is the row
     * count reported for the whole bulk insert.
     */
    int batchInsert(@Param("list") List<WhWmsSkuStockRecord> list);

    int countWhWmsStockRecord(@Param("cond") WhWmsSkuStockRecordCond cond);

    List<WhWmsSkuStockRecordVO> findWhWmsStockRecordByCond(@Param("cond") WhWmsSkuStockRecordCond cond);

    List<PhyWhSkuStockRcdVO> findPhyWhSkuStockRcdByCond(@Param("cond") PhyWhSkuStockRcdCond cond);

    int countPhyWhSkuStockRcdByCond(@Param("cond") PhyWhSkuStockRcdCond cond);

}
