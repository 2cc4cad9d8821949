/*
 * Declares the MyBatis mapper for presale rows, with Long-keyed and Example-based CRUD. It adds
 * lookups by sku code and channel type, per-presale quantity figures returned as primitive ints,
 * and an allotted-quantity update. It also has email and abnormal-commodity reports returned as
 * view objects, and several argument-free list queries. Most quantity methods take a presale id,
 * but calTotalSaledQuantity takes a sku code instead.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.cond.OpPresaleCond;
import com.ixdeto.pegasus.service.operation.model.OpPresale;
import com.ixdeto.pegasus.service.operation.model.OpPresaleExample;
import com.ixdeto.pegasus.service.operation.model.SpvIdPresaleDate;
import com.ixdeto.pegasus.service.operation.vo.AbnormalCommodityEmailVO;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleSaleInvVO;
import com.ixdeto.pegasus.service.operation.vo.OpPresaleVO;
import com.ixdeto.pegasus.service.operation.vo.PreSaleEmailVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface OpPresaleMapper {
    int countByExample(OpPresaleExample example);

    int deleteByExample(OpPresaleExample example);

    int deleteByPrimaryKey(Long id);

    int insert(OpPresale record);

    int insertSelective(OpPresale record);

    List<OpPresale> selectByExample(OpPresaleExample example);

    OpPresale selectByPrimaryKey(Long id);

    int updateByExampleSelective(@Param("record") OpPresale record, @Param("example") OpPresaleExample example);

    int updateByExample(@Param("record") OpPresale record, @Param("example") OpPresaleExample example);

    int updateByPrimaryKeySelective(OpPresale record);

    int updateByPrimaryKey(OpPresale record);
    
    /**
     * Returns one presale or null. If the statement matches several rows MyBatis throws instead of
     * choosing, so the mapping must narrow results to one per sku and channel.
     */
    OpPresale findAvaliableBySkuCode(@Param("skuCode") String skuCode, @Param("channelType") Integer channelType);
    
    /**
     * The return type is a primitive int, so a statement that yields no row or a null value makes
     * MyBatis throw. The query has to produce a number even when nothing matches.
     */
    int calSaledQuantity(Long id);
    
	/**
	 * The same primitive-int rule as calSaledQuantity applies: the statement's result must never
	 * be null.
	 */
	int calNoPaymantQuantity(Long id);
    
    /**
     * This is keyed by sku code across presales rather than by one presale id. It is still a
     * primitive int with the same non-null requirement.
     */
    int calTotalSaledQuantity(String skuCode);
    
    /**
     * Takes no arguments. Each result row becomes one OpPresaleSaleInvVO, and an empty list comes
     * back when nothing matches.
     */
    List<OpPresaleSaleInvVO> calAvaliableQuantityAndSaledQuantity();
    
    /**
     * This is a primitive int again, so the statement must return a value for every presale id
     * passed.
     */
    int calDeliveiedQuantity(Long id);
    
    /**
     * The sku codes reach the statement as list and the channel as channelType. Unlike
     * findAvaliableBySkuCode, this returns a list rather than one row.
     */
    List<OpPresale> findAvaliableBySkuCodes(@Param("list") List<String> skuCodes, @Param("channelType") Integer channelType);
    
    List<SpvIdPresaleDate> findPlanedDeliveryDateBySpvIds(List<Long> spvId);
    
    /**
     *  是否存在未付款的预售订单
     * @param presaleId
     * @return
     */
    Integer existUnpayedPresalesOrder(Long presaleId);
    
    
    /**
     * Both parameters are primitives, so a caller passing a null Long or Integer fails with
     * NullPointerException during unboxing, before the statement runs.
     */
    int updateAllotedQuantity(@Param("presaleId") long presaleId,@Param("addNumber") int addNumber);
    
    /**
     * 查询所有预售单邮件通知库存告急
     * @return
     */
	List<PreSaleEmailVO> findPreSaleInfoOnLine();

	/**
	 * 查询商品未发货和部分发货的sku
	 * @param packageCode
	 * @return
	 */
	List<AbnormalCommodityEmailVO> findAbnormalCommodity(@Param("packageCode")String packageCode,@Param("poPlanLineId")Long poPlanLineId);

	/**
	 * 查询商品的发货和采购情况
	 * @param packageCode
	 * @return
	 */
	List<AbnormalCommodityEmailVO> findInvExceptionSku(@Param("packageCode")String packageCode);

	/**查询商品配置的信息
	 * 
	 * @param packageCode
	 * @param code
	 * @return
	 */
	List<AbnormalCommodityEmailVO> findPjPreSaleEmail(@Param("packageCode")String packageCode, @Param("code") String code);




	 /**
     * 查询所有预售单邮件通知库存不足
     * @return
     */
	List<PreSaleEmailVO> findPreSaleInfoLine();
	
	/**
	 * 获取所有待收敛的预售单
	 * @return
	 */
	List<OpPresale> selectToConvergence();
	
	/**
	 * 获取平台、渠道、专场的sku预售信息
	 * @param skuCode
	 * @param channelType
	 * @return
	 */
	OpPresale findBySkuAndChannel(@Param("skuCode") String skuCode, @Param("channelType") Integer channelType);

	
	/**
	 * Takes no arguments and returns full presale model rows.
	 */
	List<OpPresale> selectSalesOut();
	
	/**
	 * Returns view objects rather than model rows, so the statement's aliases must match
	 * OpPresaleVO.
	 */
	List<OpPresaleVO> findWaitAuditPreSales();

	/**
	 * Filters are read through the cond prefix, so the statement refers to cond.<property>.
	 */
	List<OpPresale> findAuditOpPresaleByParams(@Param("cond") OpPresaleCond cond);
	
	
}
