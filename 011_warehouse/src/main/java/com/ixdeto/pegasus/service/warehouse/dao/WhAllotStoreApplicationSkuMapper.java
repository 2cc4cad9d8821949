/*
 * MyBatis mapper for the SKU lines of store allot applications. It combines generated CRUD keyed
 * by an Integer id, batch writes over lists, and paged condition queries that return view objects.
 * Paging goes through PageHelper's PageRowBounds, which MyBatis does not count as a SQL parameter.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.github.pagehelper.PageRowBounds;
import com.ixdeto.pegasus.service.warehouse.cond.WhAllotStoreApplicationCond;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotStoreApplicationSku;
import com.ixdeto.pegasus.service.warehouse.model.WhAllotStoreApplicationSkuExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhAllotStoreApplicationSkuVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhAllotStoreApplicationSkuMapper {
    int countByExample(WhAllotStoreApplicationSkuExample example);

    int deleteByExample(WhAllotStoreApplicationSkuExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(WhAllotStoreApplicationSku record);

    int insertSelective(WhAllotStoreApplicationSku record);

    List<WhAllotStoreApplicationSku> selectByExample(WhAllotStoreApplicationSkuExample example);

    WhAllotStoreApplicationSku selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") WhAllotStoreApplicationSku record, @Param("example") WhAllotStoreApplicationSkuExample example);

    int updateByExample(@Param("record") WhAllotStoreApplicationSku record, @Param("example") WhAllotStoreApplicationSkuExample example);

    int updateByPrimaryKeySelective(WhAllotStoreApplicationSku record);


    int batchUpdateSelective(List<WhAllotStoreApplicationSku> list);

    int batchApprove(List<WhAllotStoreApplicationSku> list);

    int updateByPrimaryKey(WhAllotStoreApplicationSku record);

    int batchInsert(List<WhAllotStoreApplicationSku> list);
    
    /**
     * Because PageRowBounds is not a SQL parameter, cond is the only parameter object and the SQL
     * reads its properties directly. The bounds limit the page, and PageHelper can record the
     * total on them.
     */
    List<WhAllotStoreApplicationSkuVO> selectByCond(WhAllotStoreApplicationCond cond,PageRowBounds pageRowBounds);

    int cancelApplication(@Param(value = "applicationLineId") Integer applicationLineId, @Param(value = "cancelPerson") Long cancelPerson);
   
    List<WhAllotStoreApplicationSkuVO> selectApprovalListByCond(WhAllotStoreApplicationCond cond,PageRowBounds pageRowBounds);

    List<WhAllotStoreApplicationSkuVO> selectApprovalDetailListBySkuCode(@Param(value = "skuCodes")List<String> skuCode, @Param(value = "channelCodes")List<String> channelCode);

    List<WhAllotStoreApplicationSkuVO> selectChannelGroupApplicationBySkuCode(String skuCode, PageRowBounds pageRowBounds);

    /**
     * Takes no arguments; the selection rule lies wholly in the SQL.
     */
    List<WhAllotStoreApplicationSkuVO> selectNotNotifyApplication();
}
