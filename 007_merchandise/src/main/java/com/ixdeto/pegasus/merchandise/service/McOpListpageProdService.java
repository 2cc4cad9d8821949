/*
 * Declares how products of a ranking list are kept, with every write keyed by an Integer list id
 * passed first; saveProds covers adds and updates in one call, while reads come as a count, a
 * paged result, or a full list by list id.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.pegasus.merchandise.cond.OpListpageProdCond;
import com.ixdeto.pegasus.merchandise.vo.OpListpageProdVO;

import java.util.List;

public interface McOpListpageProdService {
    /**
     * 删除榜单商品信息
     */
    ServiceResp deleteByIds(Integer listId, List<Integer> ids);

    /**
     * 保存榜单商品信息（增加、更新）
     * @param listId 榜单id
     * @param prods 商品列表
     */
    ServiceResp saveProds(Integer listId, List<OpListpageProdVO> prods);

    /**
     * 根据条件查询榜单商品总数
     */
    ServiceResp<Integer> findByCondCount(OpListpageProdCond cond);

    /**
     * 根据条件查询榜单商品信息
     */
    ServiceResp<PageQueryResp<OpListpageProdVO>> findByCond(OpListpageProdCond cond);

    /**
     * 根据榜单ID查商品
     */
    ServiceResp<List<OpListpageProdVO>> findByListId(Integer listId);

    /**
     * 添加商品信息
     */
    ServiceResp addProd(Integer listId, OpListpageProdVO prod);
}
