package com.ixdeto.pegasus.service.warehouse.dao.custom;

import com.ixdeto.pegasus.service.warehouse.cond.WhGradeAffectInfoCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhGradeOfQualityCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhGradeOfQualityDetailCond;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQuality;
import com.ixdeto.pegasus.service.warehouse.model.WhGradeOfQualityDetail;
import com.ixdeto.pegasus.service.warehouse.vo.WhGradeAffectInfoVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhGradeOfQualityDetailVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhGradeOfQualityVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Custom queries for quality grades, their details and affect info. findVOById gives null when no
 * row matches and fails if several do. Both update methods return boolean, which MyBatis sets true
 * when at least one row changed, so false means nothing matched. updateWhGradeAffectInfoOptFlag
 * takes three values, bound as ids, newOptFlag and oldOptFlag.
 */
public interface WhGradeOfQualityCustomMapper {
	/**
	 * 根据主键id查询
	 * 
	 * @param id
	 * @return
	 */
	WhGradeOfQualityVO findVOById(@Param("id") Long id);

	/**
	 * 根据条件查询
	 * 
	 * @param cond
	 * @return
	 */
	List<WhGradeOfQualityVO> listWhGradeOfQualityVOByCond(@Param("cond") WhGradeOfQualityCond cond);

	/**
	 * 根据条件查询数量
	 * 
	 * @param cond
	 * @return
	 */
	int countWhGradeOfQualityByCond(@Param("cond") WhGradeOfQualityCond cond);
	
	/**
	 * 根据条件查询
	 * @param cond
	 * @return
	 */
	List<WhGradeOfQualityDetailVO> listWhGradeOfQualityDetailVOByCond(@Param("cond") WhGradeOfQualityDetailCond cond);
	
	/**
	 * 根据条件查询
	 * @param cond
	 * @return
	 */
	List<WhGradeAffectInfoVO> listWhGradeAffectInfoVOByCond(@Param("cond") WhGradeAffectInfoCond cond);
	
	/**
	 * 批量保存
	 * @param list
	 */
	int batchInsertWhGradeOfQuality(@Param("list") List<WhGradeOfQuality> list);
	
	/**
	 * 批量保存
	 * @param list
	 */
	int batchInsertWhGradeOfQualityDetail(@Param("list") List<WhGradeOfQualityDetail> list);
	
	/**
	 * 更新等级明细状态
	 * 
	 * @param record
	 * @return
	 */
	boolean updateWhGradeDetailStatusByCond(@Param("record") WhGradeOfQualityDetail record);
	
	/**
	 * 根据ID修改操作标记
	 * 
	 * @param ids
	 * @param newOptFlag
	 * @param oldOptFlag
	 * @return
	 */
	boolean updateWhGradeAffectInfoOptFlag(@Param("ids") List<Long> ids,@Param("newOptFlag") Integer newOptFlag,@Param("oldOptFlag") Integer oldOptFlag);
}
