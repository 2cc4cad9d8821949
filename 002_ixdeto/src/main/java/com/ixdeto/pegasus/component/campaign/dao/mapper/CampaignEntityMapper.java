/*
 * A MyBatis mapper over campaign rows: each method runs the mapped statement with its own name,
 * and the returned list, entity, count or scalar comes straight from that statement. The CRUD
 * methods work on CampaignEntity through example objects or the Long key, and the added queries
 * read pending, approved, mutex and creator data. getMutexCampaignIds returns the same
 * List<Map<String,Object>> type that CampaignProductEntityMapper's mutex queries take as
 * mutexCampaignIds, so one result can be handed on unchanged.
 */
package com.ixdeto.pegasus.component.campaign.dao.mapper;

import com.ixdeto.pegasus.component.campaign.condition.CampaignCondition;
import com.ixdeto.pegasus.component.campaign.model.CampaignEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignEntityExample;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CampaignEntityMapper {
    int countByExample(CampaignEntityExample example);

    int deleteByExample(CampaignEntityExample example);

    int deleteByPrimaryKey(Long id);

    /**
     * The insert, update and delete methods return the number of rows the statement changed, so 0
     * means nothing matched.
     */
    int insert(CampaignEntity record);

    int insertSelective(CampaignEntity record);

    /**
     * RowBounds is not a statement parameter: MyBatis applies its offset and limit by skipping and
     * stopping on the JDBC result set rather than in SQL, so the example is the only value the
     * statement sees.
     */
    List<CampaignEntity> selectByExampleWithRowbounds(CampaignEntityExample example, RowBounds rowBounds);

    List<CampaignEntity> selectByExample(CampaignEntityExample example);

    /**
     * Returning one entity means MyBatis gives null when no row matches and throws if more than
     * one does.
     */
    CampaignEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CampaignEntity record, @Param("example") CampaignEntityExample example);

    int updateByExample(@Param("record") CampaignEntity record, @Param("example") CampaignEntityExample example);

    int updateByPrimaryKeySelective(CampaignEntity record);

    int updateByPrimaryKey(CampaignEntity record);

	List<CampaignEntity> getFirstPendingCampaign();
	
	List<CampaignEntity> getSecondPendingCampaign();
	
	List<CampaignEntity> getApprovedCampaign(Integer status);
	
	/**
	 * @description 获取附加活动 加价打包的加价价格
	 * @param productId
	 * @param level
	 * @return BigDecimal
	 */
	BigDecimal getAdditionalPackPrice(@Param("productId") Long productId,@Param("level") Integer level);
	
	/**
	 * @description 根据id查询详情
	 * @param id
	 * @return CampaignEntity
	 */
	CampaignEntity getCampaignDetailById(@Param("id") Long id);
	
	/**
	 * @description 获取互斥的活动列表
	 * @param campaign 活动对象
	 * @return List<Map<String,Object>>
	 */
	List<Map<String,Object>> getMutexCampaignIds(CampaignEntity campaign);
	
	/**
	 * @description 获取互斥的附加活动列表
	 * @param campaign 活动对象
	 * @return List<Map<String,Object>>
	 */
	List<Map<String,Object>> getMutexAdvanceCampaign(CampaignEntity campaign);
	
	/**
	 * @description 根据条件查询活动信息
	 * @param condition
	 * @return List<CampaignEntity>
	 */
	List<CampaignEntity> selectByParams(CampaignCondition condition);
	
	/**
	 * @description 折扣限定校验范围内sku是否存在价格为0或打包价大于售价的情况
	 * @param checkType 校验类型 1:大于售价 2：小于等于0
	 * @param scope 校验范围 0:全部 非0:区段
	 * @param skuCode sku编码
	 * @return Integer
	 */
	Integer checkDiscountIsIllegal(@Param("checkType") Integer checkType,@Param("scope") Integer scope,@Param("skuCode") String skuCode,@Param("entity") CampaignEntity entity);

	List<CampaignEntity> getAllCampaignCreator();
	
	/**
	 * Takes the same CampaignCondition type as selectByParams, and the statement reads its
	 * properties directly.
	 */
	List<CampaignEntity> listCampaignByCondition(CampaignCondition campaignCondition);
	
	/**
	 * 根据活动编号获取最新一条的活动
	 * 
	 */
	CampaignEntity getCampaignDetailByCode(String code);
	
	/**
	 * 根据活动编号获取最大的版本号
	 */
	Integer getMaxVersionByCode(String code);
	
	// 获取状态为无效的抢购活动
	List<CampaignEntity> getInvalidPanicBuyCampaign();

	/**
	 * The boxed Long is null when no row matches the code, and more than one matching row makes
	 * MyBatis throw.
	 */
	Long getCreatorIdByCampaignCode(String campaign_code);

}
