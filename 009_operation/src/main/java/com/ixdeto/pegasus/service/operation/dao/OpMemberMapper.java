/*
 * Reads and writes OpMember rows. Besides the standard example-based and primary-key methods, it
 * offers four searches that each take an OpMemberManageCond under the name cond, one of which
 * returns a count. It also looks up member ids by mobile number.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpMemberManageCond;
import com.ixdeto.pegasus.service.operation.model.OpMember;
import com.ixdeto.pegasus.service.operation.model.OpMemberExample;
import com.ixdeto.pegasus.service.operation.vo.OpMemberVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpMemberMapper {
    int countByExample(OpMemberExample example);

    int deleteByExample(OpMemberExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpMember record);

    int insertSelective(OpMember record);

    List<OpMember> selectByExample(OpMemberExample example);

    OpMember selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpMember record, @Param("example") OpMemberExample example);

    int updateByExample(@Param("record") OpMember record, @Param("example") OpMemberExample example);

    int updateByPrimaryKeySelective(OpMember record);

    int updateByPrimaryKey(OpMember record);
    
    /**
     * Returns OpMemberVO view objects rather than OpMember rows. The mapping reads the filter
     * fields as cond.field.
     */
    List<OpMemberVO> findOpMemberVOByCond(@Param("cond") OpMemberManageCond cond);
    
    /**
     * Takes the same cond parameter as findOpMemberVOByCond but returns a single int from the
     * mapping instead of rows.
     */
    int findOpMemberVOCountByCond(@Param("cond") OpMemberManageCond cond);
    
    List<OpMember> findMemberCodesByCond(@Param("cond") OpMemberManageCond cond);
    
    /**
     * Like findMemberCodesByCond, this returns OpMember records filtered through cond, and an
     * empty list when nothing matches.
     */
    List<OpMember> findMemberByBirthday(@Param("cond") OpMemberManageCond cond);
    
    //通过手机号获取会员ID列表
    List<Long> selectMemberIdsByMobile(String mobile);
}
