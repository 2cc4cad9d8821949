/*
 * Declares the MyBatis operations for TUploadPicRecord rows: insert, read, update and delete by
 * Integer key, a delete driven by one String argument, and three searches that all take
 * SearchUploadPicRecordDTO. The int results of the write methods are MyBatis's affected-row
 * counts.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.SearchUploadPicRecordDTO;
import com.ixdeto.pegasus.service.operation.model.TUploadPicRecord;
import com.ixdeto.pegasus.service.operation.vo.UploadPicRecordCountVO;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface TUploadPicRecordMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TUploadPicRecord record);

    int insertSelective(TUploadPicRecord record);

    TUploadPicRecord selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TUploadPicRecord record);

    int updateByPrimaryKey(TUploadPicRecord record);

    int deleteUploadFail(String cond);

    List<TUploadPicRecord> searchUploadPicList(SearchUploadPicRecordDTO param);

    /**
     * This takes the same DTO as searchUploadPicList, so one filter object can feed both the list
     * and this count.
     */
    int searchUploadPicListCount(SearchUploadPicRecordDTO param);

    UploadPicRecordCountVO searchUploadPicRecordCount(SearchUploadPicRecordDTO cond);
}
