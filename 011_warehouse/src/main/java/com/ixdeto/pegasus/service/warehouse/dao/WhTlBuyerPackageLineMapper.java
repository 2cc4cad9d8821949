/*
 * Maps WhTlBuyerPackageLine rows through MyBatis, keyed by Integer ids. Besides the
 * example-criteria and primary-key operations, it has a batch insert bound as list and two
 * lookups. findByPackageOrderId names its Java parameter purOrderId but binds it as
 * packageOrderId, so the statement must use the latter name. findPackageOrderDetailByIdForExcel
 * takes a lone unannotated Integer and returns PackingListExcelItemVO rows rather than entities.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhTlBuyerPackageLine;
import com.ixdeto.pegasus.service.warehouse.model.WhTlBuyerPackageLineExample;
import com.ixdeto.pegasus.service.warehouse.vo.PackingListExcelItemVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhTlBuyerPackageLineMapper {
    int countByExample(WhTlBuyerPackageLineExample example);

    int deleteByExample(WhTlBuyerPackageLineExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(WhTlBuyerPackageLine record);

    int insertSelective(WhTlBuyerPackageLine record);

    List<WhTlBuyerPackageLine> selectByExample(WhTlBuyerPackageLineExample example);

    WhTlBuyerPackageLine selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhTlBuyerPackageLine record, @Param("example") WhTlBuyerPackageLineExample example);

    int updateByExample(@Param("record") WhTlBuyerPackageLine record, @Param("example") WhTlBuyerPackageLineExample example);

    int updateByPrimaryKeySelective(WhTlBuyerPackageLine record);

    int updateByPrimaryKey(WhTlBuyerPackageLine record);

    /**
     * 批量插入
     * @param list
     * @return
     */
    Integer batchInsertRecord(@Param("list") List<WhTlBuyerPackageLine> list);

    /**
     * 通过 采购id 查询 订单包信息
     * @param purOrderId
     * @return
     */
    List<WhTlBuyerPackageLine> findByPackageOrderId(@Param("packageOrderId")Integer purOrderId);

    /**
     * 查询sku 信息
     * @param id
     * @return
     */
    List<PackingListExcelItemVO> findPackageOrderDetailByIdForExcel(Integer id);

}
