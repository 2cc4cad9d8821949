package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.pegasus.merchandise.cond.OpProdDynmDetailsHistoryCond;
import com.ixdeto.pegasus.merchandise.vo.OpProdDynmDetailsHistoryVO;

import java.util.List;

/**
 * @describe 价格 活动 库存 汇总历史
 */
public interface McOpProdDynmDetailsHistoryService {

    /**
     * 通过搜索条件对其进行搜索
     * @param cond 搜索条件
     * @return 搜索结果
     */
    ServiceResp<List<OpProdDynmDetailsHistoryVO>> findByCond(OpProdDynmDetailsHistoryCond cond);

    /**
     * 通过查询条件 返回符合查询条件的结果数量
     * @param cond 搜索条件
     * @return 结果数量
     */
    ServiceResp<Integer> findByCondCount(OpProdDynmDetailsHistoryCond cond);
}
