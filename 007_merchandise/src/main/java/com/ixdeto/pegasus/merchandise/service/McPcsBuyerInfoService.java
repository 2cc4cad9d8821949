package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsBuyerCond;
import com.ixdeto.pegasus.merchandise.vo.PcsBuyerInfoVO;
import com.ixdeto.pegasus.merchandise.vo.UserInfo;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * 采购员接口
 */
public interface McPcsBuyerInfoService{

    /**
     * 根据id获取采购员信息
     * @param id
     * @return
     */
    PcsBuyerInfoVO getBuyerInfoById(Long id);

    /**
     * 获取所有采购员列表
     * @return
     */
    List<PcsBuyerInfoVO> getAllBuyers();

    /**
     * 获取所有采购员信息
     */
    List<Map<String, String>> getAllBuyerInfos();


    /**
     * 根据查询条件查找符合条件的采购员信息
     * @param cond
     * @return
     */
    List<PcsBuyerInfoVO> getBuyerByCond(PcsBuyerCond cond);

    /**
     * 创建新的采购员
     * @param newBuyer
     * @return
     */
    @Transactional
    Boolean newBuyer(PcsBuyerInfoVO newBuyer);

    /**
     * 更新采购员
     * @param updateBuyer
     * @return
     */
    @Transactional
    Boolean updateBuyerInfo(PcsBuyerInfoVO updateBuyer);

    /**
     * 标记删除采购员
     * @param buyerId
     * @return
     */
    @Transactional
    boolean disableBuyerById(Long buyerId);
    /**
     *
     * 通过采购员查询对应商品经理
     * @param buyerId
     * @return
     */
    UserInfo findCategoryManagerByBuyer(Integer buyerId);

    /**
     * 采购经理添加采购员
     *  采购员和采购员负责的品牌id
     * @param buyerId
     * @param brandIds
     * @return
     */
    List<Integer> addPurchaseCategoryPermission(Integer buyerId, List<String> brandIds);

    /**
     * 商品经理添加采购员
     * @param buyerId
     * @param brandIds
     * @return
     */
    List<Integer> addBusinessCategoryPermission(Integer buyerId, List<String> brandIds);
}
