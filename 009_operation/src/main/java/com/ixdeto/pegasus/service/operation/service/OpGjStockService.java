package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.common.PageQueryResp;
import com.ixdeto.common.ServiceResp;
import com.ixdeto.pegasus.service.operation.vo.OpGjStockCondVO;
import com.ixdeto.pegasus.service.operation.vo.OpGjStockVO;

import java.util.List;

/**
 * The three warehouses expose the same set of calls, but their inputs differ. The single sync
 * methods take SKU codes as one String. batchQueryShStockApi takes a String, while the Gj and Bj
 * batch queries take a List. Every call except the query may throw a checked exception. Sync
 * results come wrapped in ServiceResp<Object>, so callers must cast the payload.
 */
public interface OpGjStockService {

    /**
     * 更新国际仓
     * @throws Exception
     */
    void saveOrUpdateOpGjStock() throws Exception;

    /**
     * 根据条件查询国际仓
     * @param condVO
     * @return
     */
    PageQueryResp<OpGjStockVO> queryOpGjStockByCondVO(OpGjStockCondVO condVO);

    /**
     * 国际仓批量同步
     * @return
     * @throws Exception
     */
    ServiceResp<Object> batchGjStock() throws Exception;

    /**
     * 上海仓批量同步
     * @return
     * @throws Exception
     */
    ServiceResp<Object> batchShStock() throws Exception;

    /**
     * 北京仓批量同步
     * @return
     * @throws Exception
     */
    ServiceResp<Object> batchBjStock() throws Exception;

    /**
     * 同步国际仓库存
     * @param skuCodes
     * @return
     */
    ServiceResp<Object> synGjStock(String skuCodes) throws Exception;

    /**
     * 同步北京仓库存
     * @param skuCodes
     * @return
     */
    ServiceResp<Object> synBjStock(String skuCodes) throws Exception;

    /**
     * 同步上海仓库存
     * @param skuCodes
     * @return
     */
    ServiceResp<Object> synShStock(String skuCodes) throws Exception;

    /**
     * 国际仓批量请求 api
     * @param syncNumList
     * @return
     * @throws Exception
     */
    ServiceResp<Object> batchQueryGjStockApi(List<String> syncNumList) throws Exception;

    /**
     * 上海仓批量请求 api
     * @param syncNums
     * @return
     * @throws Exception
     */
    ServiceResp<Object> batchQueryShStockApi(String syncNums) throws Exception;

    /**
     * 北京仓批量请求 api
     * @param syncNumList
     * @return
     * @throws Exception
     */
    ServiceResp<Object> batchQueryBjStockApi(List<String> syncNumList) throws Exception;
}
