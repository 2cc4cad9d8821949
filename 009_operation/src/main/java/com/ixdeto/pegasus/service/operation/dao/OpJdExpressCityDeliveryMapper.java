/*
 * MyBatis mapper for OpJdExpressCityDelivery rows, covering CRUD by key or by
 * OpJdExpressCityDeliveryExample criteria. Three queries share one OpJdExpressDeliveryCond bound
 * as cond: a total, counts per status, and OpJdExpressCityDeliveryVO rows. A separate lookup
 * returns a CommDistrict by district id.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.util.model.CommDistrict;
import com.ixdeto.pegasus.service.operation.cond.OpJdExpressDeliveryCond;
import com.ixdeto.pegasus.service.operation.model.OpJdExpressCityDelivery;
import com.ixdeto.pegasus.service.operation.model.OpJdExpressCityDeliveryExample;
import com.ixdeto.pegasus.service.operation.vo.OpJdExpressCityDeliveryVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface OpJdExpressCityDeliveryMapper {
    int countByExample(OpJdExpressCityDeliveryExample example);

    int deleteByExample(OpJdExpressCityDeliveryExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(OpJdExpressCityDelivery record);

    int insertSelective(OpJdExpressCityDelivery record);

    List<OpJdExpressCityDelivery> selectByExample(OpJdExpressCityDeliveryExample example);

    OpJdExpressCityDelivery selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpJdExpressCityDelivery record, @Param("example") OpJdExpressCityDeliveryExample example);

    int updateByExample(@Param("record") OpJdExpressCityDelivery record, @Param("example") OpJdExpressCityDeliveryExample example);

    int updateByPrimaryKeySelective(OpJdExpressCityDelivery record);

    int updateByPrimaryKey(OpJdExpressCityDelivery record);
    
	/**
	 * This count and the two queries below take the same cond object, so a caller can build one
	 * filter and reuse it for the total, the status counts and the rows.
	 */
	int countOpJdExpressCityDeliveryByCond(@Param("cond") OpJdExpressDeliveryCond cond);

	/**
	 * Each result row comes back as a map from column label to value, so callers read the counts
	 * by the aliases the statement selects. No rows gives an empty list.
	 */
	List<Map<String, Integer>> countExpressStatusByCond(@Param("cond") OpJdExpressDeliveryCond cond);

	List<OpJdExpressCityDeliveryVO> findOpJdExpressCityDeliveryByCond(@Param("cond") OpJdExpressDeliveryCond cond);

	/**
	 * Returns a single CommDistrict: MyBatis gives null when the statement yields no row and
	 * throws when it yields more than one.
	 */
	CommDistrict findProvincesById(@Param("districtId")Long districtId);

}
