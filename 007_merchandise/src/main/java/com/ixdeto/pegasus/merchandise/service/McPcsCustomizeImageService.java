package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.PcsCustomizeContentTypeVO;
import com.ixdeto.pegasus.merchandise.vo.PcsCustomizeImageVO;

import java.util.List;

/**
 * findToRedisDataBySkuCode selects by SKU code. findByCode takes a plain code string.
 */
public interface McPcsCustomizeImageService {

    /**
     * 创建定制默认素材信息
     * @param vo
     * @return
     */
    Long create(PcsCustomizeImageVO vo);

    /**
     * 根据主键id更新素材信息的属性值
     * @param vo
     * @return
     */
    boolean update(PcsCustomizeImageVO vo);

    /**
     * 根据编码查找定制素材信息
     * @param code
     * @return
     */
    List<PcsCustomizeImageVO> findByCode(String code);

    /**
     * 查询所有的定制内容素材类型
     * @return
     */
    List<PcsCustomizeContentTypeVO> findAllCustomizeContentTypes();

    /**
     * 根据sku编码查询需缓存到redis的定制素材
     * @param skuCode
     * @return
     */
    List<PcsCustomizeImageVO> findToRedisDataBySkuCode(String skuCode);
}
