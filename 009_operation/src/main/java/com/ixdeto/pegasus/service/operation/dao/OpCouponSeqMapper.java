/*
 * MyBatis mapper for OpCouponSeq rows. Beyond the usual Example and Long-key CRUD, it adds a
 * multi-row insert, a lookup of sequences by coupon code, and a read of the sequences a member has
 * used.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.OpCouponSeq;
import com.ixdeto.pegasus.service.operation.model.OpCouponSeqExample;
import com.ixdeto.pegasus.service.operation.vo.OpCouponSeqVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpCouponSeqMapper {
    int countByExample(OpCouponSeqExample example);

    int deleteByExample(OpCouponSeqExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpCouponSeq record);

    /**
     * Inserts the whole list in one mapper call, with the bare List exposed to the statement as
     * list.
     */
    int insertList(List<OpCouponSeq> list);

    int insertSelective(OpCouponSeq record);

    List<OpCouponSeq> selectByExample(OpCouponSeqExample example);

    OpCouponSeq selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpCouponSeq record, @Param("example") OpCouponSeqExample example);

    int updateByExample(@Param("record") OpCouponSeq record, @Param("example") OpCouponSeqExample example);

    int updateByPrimaryKeySelective(OpCouponSeq record);

    int updateByPrimaryKey(OpCouponSeq record);

    /**
     * The code is bound as cpCode, the name the statement must use.
     */
    List<OpCouponSeqVO> findByCouponCode(@Param("cpCode") String cpCode);

    /**
     * Returns an empty list when the member has used none.
     */
    List<OpCouponSeq> selectUsedCodeByMemberId(Long memberId);
}
