package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.PcsClPsVO;

import java.util.List;

/**
 * 关联查询Product_Sku关系表
 *
 */
public interface PcsClPsService {

    /**
     * 查询最大ID
     */
    Long findMaxId();

    /**
     * 添加服务
     * @param vo
     */
    Long add(PcsClPsVO vo);

    /**
     * 保存商品关联列表
     * @param codes   商品编码
     * @param saveDel 保存或者删除0：delete，1：save
     */
    int saveSkuCodeList(List<String> codes, Integer saveDel);

    /**
     * 根据Max_id查询
     * @param maxId
     */
    List<PcsClPsVO> findByMaxId(Long maxId);

    /**
     * 根据ID删除
     * @param maxId
     */
    boolean deleteByMaxId(Long maxId);
}
