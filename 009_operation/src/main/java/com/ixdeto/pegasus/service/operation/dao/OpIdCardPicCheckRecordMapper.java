/*
 * MyBatis mapper for OpIdCardPicCheckRecord rows keyed by Integer id, plus a lookup that returns
 * IdCardPicCheckRecordVO views for one idcardId. @Repository lets Spring register it as a
 * persistence bean.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpIdCardPicCheckRecord;
import com.ixdeto.pegasus.service.operation.vo.IdCardPicCheckRecordVO;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface OpIdCardPicCheckRecordMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(OpIdCardPicCheckRecord record);

    int insertSelective(OpIdCardPicCheckRecord record);

    OpIdCardPicCheckRecord selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(OpIdCardPicCheckRecord record);

    int updateByPrimaryKey(OpIdCardPicCheckRecord record);
    
    List<IdCardPicCheckRecordVO> searchPicRecord(String idcardId);
}
