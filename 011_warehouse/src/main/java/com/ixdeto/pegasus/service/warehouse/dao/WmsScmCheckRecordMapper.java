/*
 * Reads, writes and deletes one check record at a time by its Integer id through MyBatis; the
 * write methods return the affected-row count.
 */
package com.ixdeto.pegasus.service.warehouse.dao;

import com.ixdeto.pegasus.service.warehouse.model.WmsScmCheckRecord;

/**
  * @className: WmsScmCheckRecordMapper 
  */
public interface WmsScmCheckRecordMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(WmsScmCheckRecord record);

    int insertSelective(WmsScmCheckRecord record);

    WmsScmCheckRecord selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(WmsScmCheckRecord record);

    int updateByPrimaryKey(WmsScmCheckRecord record);
}
