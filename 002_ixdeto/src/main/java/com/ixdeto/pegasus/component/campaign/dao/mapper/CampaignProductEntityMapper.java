/*
 * A MyBatis mapper over campaign product rows. It offers CRUD on CampaignProductEntity, and its
 * added queries read by campaign id, by product id lists, by SKU code lists or by mutex campaign
 * lists. Most per-campaign queries take a temp Integer next to the campaign id, and the product
 * and SKU list queries also take a blackList Integer. Each of these reaches the statement under
 * its @Param name.
 */
package com.ixdeto.pegasus.component.campaign.dao.mapper;

import com.ixdeto.pegasus.component.campaign.CampaignProductInfo;
import com.ixdeto.pegasus.component.campaign.model.CampaignProductEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignProductEntityExample;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.session.RowBounds;

public interface CampaignProductEntityMapper {
    int countByExample(CampaignProductEntityExample example);

    int deleteByExample(CampaignProductEntityExample example);

    int deleteByPrimaryKey(Long id);

    int insert(CampaignProductEntity record);

    int insertSelective(CampaignProductEntity record);

    List<CampaignProductEntity> selectByExampleWithRowbounds(CampaignProductEntityExample example, RowBounds rowBounds);

    List<CampaignProductEntity> selectByExample(CampaignProductEntityExample example);

    /**
     * A single-entity return yields null for no match and an exception for several matches.
     */
    CampaignProductEntity selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") CampaignProductEntity record, @Param("example") CampaignProductEntityExample example);

    int updateByExample(@Param("record") CampaignProductEntity record, @Param("example") CampaignProductEntityExample example);

    int updateByPrimaryKeySelective(CampaignProductEntity record);

    int updateByPrimaryKey(CampaignProductEntity record);
    
    /**
	 * 批量插入
	 */
	Integer batchCreate(List<CampaignProductEntity> list);
	
	/**
	 * @description 查重特殊sku
	 * @param mutexCampaignIds 互斥活动编号
	 * @param campaignProductList
	 * @return List<Map<String,Object>>
	 */
	List<Map<String,Object>> isExistsMutexProduct(@Param("mutexCampaignIds") List<Map<String,Object>> mutexCampaignIds,@Param("campaignProductList") List<CampaignProductEntity> campaignProductList);
	
    /**
     * Both lists are bound by name. mutexCampaignIds has the type
     * CampaignEntityMapper.getMutexCampaignIds returns, and an empty list is passed through to the
     * statement as it is.
     */
    List<Long> getSelectedCategoryListNoBlack(@Param("productList") List<Long> productList, @Param("mutexCampaignIds") List<Map<String,Object>> mutexCampaignIds);
    
    /**
     * Same shape as getSelectedCategoryListNoBlack, but the first list holds SKU code strings
     * instead of Long product ids.
     */
    List<Long> getSelectedNoBlackCategoryListBySkuCodes(@Param("skuCodes") List<String> skuCodes, @Param("mutexCampaignIds") List<Map<String,Object>> mutexCampaignIds);
    
    /**
     * Each map in the result holds one row, keyed by the column labels the statement selects.
     */
    List<Map<String,Object>> getExistsCategoryList(@Param("mutexCampaignIds") List<Map<String,Object>> mutexCampaignIds);
    
    List<Map<String,Object>> getExistsCategoryListBySkuCode(@Param("mutexCampaignIds") List<Map<String,Object>> mutexCampaignIds);
    
    /**
	 * 根据活动ID获取活动商品list
	 */
	List<CampaignProductEntity> getProductsByCampaignId(@Param("id") Long id,@Param("temp") Integer temp);
	
	/**
	 * The result is a boxed Integer, so a statement that yields no row gives null, and unboxing
	 * that into an int throws NullPointerException.
	 */
	Integer getDataByType(@Param("id") Long id,@Param("type") Integer type,@Param("temp") Integer temp);

	/**
	 * @param campaignId 活动编号
	 * @param blackList 是否黑名单 0:否 1:是
	 * @return List<CampaignProductInfo>
	 */
	List<CampaignProductInfo> getProductListByCampaignId(@Param("campaignId") Long campaignId,@Param("temp") Integer temp,@Param("blackList") Integer blackList);
	
	/**
	 * Takes the same three parameters as getProductListByCampaignId. A null blackList is bound as
	 * a SQL null value.
	 */
	List<CampaignProductInfo> getSkuListByCampaignId(@Param("campaignId") Long campaignId,@Param("temp") Integer temp,@Param("blackList") Integer blackList);
	
	/**
	 * Unlike the neighbouring list queries, this one takes no blackList argument and returns bare
	 * SKU code strings.
	 */
	List<String> getSkuCodeListByCampaignId(@Param("campaignId") Long campaignId,@Param("temp") Integer temp);
	
	List<CampaignProductInfo> getProductOrSkuListByCampaignId(@Param("campaignId") Long campaignId,@Param("temp") Integer temp,@Param("blackList") Integer blackList);
}
