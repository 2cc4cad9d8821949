/*
 * Writes ID card log rows and reads one OpIdCardLogVO per card id. That read returns null when no
 * log matches.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpIdCardLog;
import com.ixdeto.pegasus.service.operation.vo.OpIdCardLogVO;

import org.springframework.stereotype.Repository;

@Repository
public interface OpIdCardLogMapper {

    int insert(OpIdCardLog record);
    
    int insertSelective(OpIdCardLog record);
    
    OpIdCardLogVO selectLeastLogByCardId(Integer cardId);
}
