package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.pegasus.merchandise.cond.OpMainProdCond;
import com.ixdeto.pegasus.merchandise.vo.OpMainProdVO;

import java.util.List;

/**
 * <p>
 * 主推商品（明星单品） 服务类
 * </p>
 *
 */
public interface McOpMainProdService {

    /**
     * 获取单个
     */
    ServiceResp<OpMainProdVO> findById(Integer mainProdId);

    /**
     * 获取列表
     */
    ServiceResp<List<OpMainProdVO>> findByIds(List<Integer> mainProdIds);

    /**
     * 查询列表
     */
    ServiceResp<List<OpMainProdVO>> findListByCond(OpMainProdCond cond);

    /**
     * 分页查询主推商品列表
     */
    ServiceResp<PageQueryResp<OpMainProdVO>> findByCond(OpMainProdCond cond);

    /**
     * 新增
     */
    ServiceResp<Integer> create(OpMainProdVO vo);

    /**
     * 编辑
     */
    ServiceResp update(OpMainProdVO vo);

    /**
     * 批量编辑或保存
     */
    ServiceResp<Integer> saveList(List<OpMainProdVO> vo);

    /**
     * 删除
     */
    ServiceResp deleteById(Integer id);

    /**
     * 批量删除
     */
    ServiceResp deleteByIds(List<Integer> ids);
}
