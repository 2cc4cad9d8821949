package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.common.PageQueryResp;
import com.ixdeto.pegasus.merchandise.cond.OpChnCanSaleProdCond;
import com.ixdeto.pegasus.merchandise.vo.OpChnCanSaleProdVO;
import com.ixdeto.pegasus.merchandise.vo.SyncOpChnCanSaleProdVO;
import com.ixdeto.pegasus.merchandise.vo.UpdateOpChnCanSaleProdVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * 渠道可售产品表接口
 */
public interface McOpChnCanSaleProdService {
    /**
     * 获取产品的可售渠道列表
     *
     * @param proIds
     * @return
     */
    List<OpChnCanSaleProdVO> findChannelListByProdIds(List<Long> proIds);

    /**
     * 通过skucode 获取产品id
     *
     * @param skuCode
     * @return
     */
    List<Long> findProdIdBySkuCode(List<String> skuCode);

    /**
     * 创建可售渠道
     *
     * @param opChnCanSaleProdVO
     * @return 返回自动产生的自增长id
     */
    @Transactional
    Long create(OpChnCanSaleProdVO opChnCanSaleProdVO);

    /**
     * 批量创建可售渠道
     *
     * @param ids
     * @return
     */
    @Transactional
    boolean createList(List<String> ids);

    /**
     * 根据数据库ID更新可售渠道信息
     *
     * @param updateOpChnCanSaleProdVO
     * @return
     */
    @Transactional
    boolean update(UpdateOpChnCanSaleProdVO updateOpChnCanSaleProdVO);

    /**
     * 根据渠道代码获取可售渠道产品信息
     *
     * @param code
     * @return
     */
    List<OpChnCanSaleProdVO> findByChannelCode(String code);

    /**
     * 通过自增id删除可售渠道
     *
     * @param id
     * @return
     */
    @Transactional
    boolean deleteById(Long id);

    /**
     * 根据渠道删除拥有该渠道的可售渠道产品
     *
     * @param channelCode
     */
    @Transactional
    void deleteByChannelCode(String channelCode);

    /**
     * 根据渠道代码和产品ID去获取所有该产品可售渠道信息
     *
     * @param channelCode
     * @param productId
     * @return
     */
    List<OpChnCanSaleProdVO> findByChannelCodeProdId(String channelCode, Long productId);

    /**
     * 根据条件查询 不分页
     *
     * @param cond
     * @return
     */
    List<OpChnCanSaleProdVO> findByCond(OpChnCanSaleProdCond cond);

    /**
     * 根据条件查询 分页
     *
     * @param cond
     * @return
     */
    PageQueryResp<OpChnCanSaleProdVO> findByCondByPage(OpChnCanSaleProdCond cond);

    /**
     * 上下架申请查询
     *
     * @param cond
     * @return
     */
    PageQueryResp<OpChnCanSaleProdVO> upDownApprovalByPage(OpChnCanSaleProdCond cond);


    /**
     * 根据proId获取可售渠道
     *
     * @param proIds
     * @return
     */
    List<OpChnCanSaleProdVO> findByProdIds(List<Long> proIds);

    /**
     * 获取提交人信息
     *
     * @return
     */
    List<OpChnCanSaleProdVO> getApprovalCreateUserInfo();

    /**
     * 根据可售渠道产品ID获取对应产品的可售渠道数据
     *
     * @param id
     * @return
     */
    OpChnCanSaleProdVO findById(Long id);

    /**
     * 根据productID删除该产品的可售渠道
     *
     * @param proId
     */
    void deleteByProdId(Long proId);

    /**
     * 驳回开放渠道列表
     *
     * @param ids
     * @return
     */
    @Transactional
    boolean rejectOpChnCanSaleProdVO(List<Long> ids);

    /**
     * 根据渠道产品id列表获取渠道产品列表
     *
     * @param ids
     * @return
     */
    List<OpChnCanSaleProdVO> findByIds(List<Long> ids);

    // 同步商品可售渠道
    Integer syncChannel(SyncOpChnCanSaleProdVO syncOpChnCanSaleProdVO);
}
