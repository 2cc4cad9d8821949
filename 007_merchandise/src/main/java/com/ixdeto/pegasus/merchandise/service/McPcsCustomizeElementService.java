package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsCustomizeElementCond;
import com.ixdeto.pegasus.merchandise.vo.PcsCustomizeElementCacheVO;
import com.ixdeto.pegasus.merchandise.vo.PcsCustomizeElementVO;

import java.util.List;

/**
 * The Redis cache is written and read per SKU code. The read returns a dedicated cache value
 * object rather than the element list that the queries return.
 */
public interface McPcsCustomizeElementService {
    /**
     * 创建定制要素
     * @param vo
     * @return id
     */
    Long create(PcsCustomizeElementVO vo);

    /**
     * 更新要素信息
     * @param vo
     * @return
     */
    boolean update(PcsCustomizeElementVO vo);
    /**
     * 根据商品编码查询定制要素
     * @param code
     * @return
     */
    List<PcsCustomizeElementVO> findByCode(String code);

    /**
     * 根据查询信息去搜索定制要素
     * @param cond
     * @return
     */
    List<PcsCustomizeElementVO> findByCond(PcsCustomizeElementCond cond);

    /**
     * 将某商品的定制要素信息缓存到redis中
     * @param skuCode
     */
    void cacheCustomizeElementToRedis(String skuCode);

    /**
     * 获取一个商品缓存的定制要素信息
     * @param skuCode
     * @return
     */
    PcsCustomizeElementCacheVO getCacheCustomizeElementToRedis(String skuCode);

}
