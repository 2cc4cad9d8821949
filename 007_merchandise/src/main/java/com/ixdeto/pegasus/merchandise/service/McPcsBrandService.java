package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsBrandCond;
import com.ixdeto.pegasus.merchandise.vo.PcsBrandVO;

import java.util.List;

/**
 * 品牌接口
 */
public interface McPcsBrandService{
    /**
     * 创建品牌
     *
     * @param brandVO 品牌实体类
     * @param ifPushSysRole 是否推送权限平台
     * @return 实体类产生自增长id
     */
    Long create(PcsBrandVO brandVO, boolean ifPushSysRole);

    /**
     * 创建品牌
     * @param brandVO
     * @return
     */
    Long createBrand(PcsBrandVO brandVO);

    /**
     * @param brandVO 品牌实体
     * @param ifPushSysRole 是否推送权限平台
     * @return 布尔 true修改成功 false修改失败
     */
    boolean update(PcsBrandVO brandVO, boolean ifPushSysRole);

    /**
     * 修改商品的品牌名称.
     * @param pcsBrandVO:品牌id，品牌名称均不可为空，且id不能小于等于0
     * @return 修改结果，若修改成功，返回true，否则返回false
     */
    boolean updateBrand(PcsBrandVO pcsBrandVO);

    /**
     * 根据id查找品牌实体类
     * @param id
     * @return
     */
    PcsBrandVO findById(long id);

    /**
     * countByCond takes the same PcsBrandCond, so a paged list can pair the two calls. findById
     * above takes a primitive long, so null cannot reach it.
     */
    List<PcsBrandVO> findByCond(PcsBrandCond cond);

    /**
     * 根据名称进行查询
     * @param name
     * @return
     */
    List<PcsBrandVO> findByName(String name);


    /**
     * 根据主键ID列表查询品牌信息列表
     * @param brandIdList
     * @return
     */
    List<PcsBrandVO> findByIds(List<Long> brandIdList);

    /**
     * 审核品牌。
     * @param id
     * @param status
     * @param isSupplier 是否是供应商
     * @param brandFoundStatus 品牌查找状态
     * @return
     */
    Boolean auditBrand(Long id, long status, Boolean isSupplier, Integer brandFoundStatus);

    /**
     * 根据条件统计品牌信息条数
     * @param cond
     * @return
     */
    long countByCond(PcsBrandCond cond);

    /**
     * 根据条件从二级分类获取品牌。
     * @param cond
     * @return
     */
    List<PcsBrandVO> findByCondCategory(PcsBrandCond cond);

    /**
     * Also driven by PcsBrandCond, like findByCond and findByCondCategory.
     */
    List<PcsBrandVO> findByCondIds(PcsBrandCond condition);
}
