/*
 * Declares creation, lookup and update of ranking list configurations; create returns the new list
 * id and takes an ifAppend flag, and findById takes a containsProds flag next to the id.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.pegasus.merchandise.cond.OpListpageCond;
import com.ixdeto.pegasus.merchandise.vo.OpListpageVO;

public interface McOpListpageService {
    /**
     * 根据ID获取榜单配置信息
     */
    ServiceResp<OpListpageVO> findById(Integer id, Boolean containsProds);

    /**
     * 查榜单配置信息
     */
    ServiceResp<PageQueryResp<OpListpageVO>> findByCond(OpListpageCond cond);

    /**
     * 创建榜单
     * @param ifAppend 是否添加到榜单表头下
     * @return 榜单ID
     */
    ServiceResp<Integer> create(OpListpageVO vo, Boolean ifAppend);

    /**
     * 保存榜单信息
     */
    ServiceResp update(OpListpageVO vo);
}
