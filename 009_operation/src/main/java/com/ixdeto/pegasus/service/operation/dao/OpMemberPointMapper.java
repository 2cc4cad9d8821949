/*
 * Reads and writes OpMemberPoint rows and adds four aggregate lookups keyed by member code. Two of
 * them are narrowed further by a date or time passed in as a String. Each aggregate returns a
 * single BigDecimal produced by the mapping.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpMemberPoint;
import com.ixdeto.pegasus.service.operation.model.OpMemberPointExample;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpMemberPointMapper {
    int countByExample(OpMemberPointExample example);

    int deleteByExample(OpMemberPointExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpMemberPoint record);

    int insertSelective(OpMemberPoint record);

    List<OpMemberPoint> selectByExample(OpMemberPointExample example);

    OpMemberPoint selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpMemberPoint record, @Param("example") OpMemberPointExample example);

    int updateByExample(@Param("record") OpMemberPoint record, @Param("example") OpMemberPointExample example);

    int updateByPrimaryKeySelective(OpMemberPoint record);

    int updateByPrimaryKey(OpMemberPoint record);
    
    /**
     * A single-value result is null when the query yields no row or a null value, so callers must
     * check it before doing arithmetic. If more than one row comes back, MyBatis throws.
     */
    BigDecimal findAvailablePointByCode(@Param("memberCode") String memberCode);
    
    /**
     * The cutoff arrives as a String, so its format must match whatever the mapping compares it
     * with.
     */
    BigDecimal findHistoryPointByCode(@Param("memberCode") String memberCode,@Param("expiredDate") String expiredDate);
    
    BigDecimal findTotalConsumptionAmountByCode(@Param("memberCode") String memberCode);
    
    BigDecimal findTotalConsumptionAmountByCodeAndExpiredTime(@Param("memberCode") String memberCode,@Param("expiredTime") String expiredTime);
}
