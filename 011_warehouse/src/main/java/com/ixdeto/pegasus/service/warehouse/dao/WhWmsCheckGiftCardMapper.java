/*
 * Maps WhWmsCheckGiftCard rows through MyBatis with example and Long primary-key operations, plus
 * a batch insert.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsCheckGiftCard;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsCheckGiftCardExample;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsCheckGiftCardVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface WhWmsCheckGiftCardMapper {
    int countByExample(WhWmsCheckGiftCardExample example);

    int deleteByExample(WhWmsCheckGiftCardExample example);

    int deleteByPrimaryKey(Long id);

    int insert(WhWmsCheckGiftCard record);

    int insertSelective(WhWmsCheckGiftCard record);

    List<WhWmsCheckGiftCard> selectByExample(WhWmsCheckGiftCardExample example);

    WhWmsCheckGiftCard selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") WhWmsCheckGiftCard record, @Param("example") WhWmsCheckGiftCardExample example);

    int updateByExample(@Param("record") WhWmsCheckGiftCard record, @Param("example") WhWmsCheckGiftCardExample example);

    int updateByPrimaryKeySelective(WhWmsCheckGiftCard record);

    int updateByPrimaryKey(WhWmsCheckGiftCard record);
    
    /**
     * The batch insert takes WhWmsCheckGiftCardVO objects rather than the entity and binds them as
     * list, so the statement reads VO properties. MyBatis fills the int result with the affected
     * row count.
     */
    int batchInsert(@Param("list") List<WhWmsCheckGiftCardVO> list);
}
