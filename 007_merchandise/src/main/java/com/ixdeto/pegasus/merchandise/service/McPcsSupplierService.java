package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsSupplierCond;
import com.ixdeto.pegasus.merchandise.vo.PcsSupplierVO;
import com.ixdeto.pegasus.merchandise.vo.SupplierBrandRelation;

import java.util.List;

/**
 * 供应商服务类
 */
public interface McPcsSupplierService {
    /**
     * 创建供应商
     * @param vo
     * @param isSendMq 是否发送MQ
     */
    Long create(PcsSupplierVO vo,boolean isSendMq);
    
    /**
     * Creates a supplier without the isSendMq flag that create takes. Use create when the caller
     * must decide whether an MQ message is sent.
     */
    Long createSupplier(PcsSupplierVO vo);

    /**
     * 更新供应商
     * @param vo
     * @param isSendMq 是否发送MQ
     */
    Boolean update(PcsSupplierVO vo,boolean isSendMq);
    
    /**
     * Updates a supplier without the isSendMq flag that update takes. Use update when the caller
     * must decide whether an MQ message is sent.
     */
    Boolean updateSupplier(PcsSupplierVO vo);

    /**
     * 根据ID查询供应商
     * @param id
     */
    PcsSupplierVO findById(Long id);

    /**
     * 根据条件查询供应商
     * @param cond
     */
    List<PcsSupplierVO> findByCond(PcsSupplierCond cond);

    /**
     * 根据条件查询供应商
     * @param cond
     */
    List<PcsSupplierVO> findByCriteria(PcsSupplierCond cond);

    /**
     * 模糊查询名称
     * @param name
     */
    List<PcsSupplierVO> findByName(String name);

    /**
     * 根据ID列表批量查询
     * @param ids
     */
    List<PcsSupplierVO> findByIds(List<Long> ids);

    /**
     * 审核供应商
     * @param id
     * @param userId
     * @param passed
     * @param status
     */
    Boolean audiSupplier(Long id,long userId,Boolean passed,Integer status);

    /**
     * 根据条件统计供应商数量
     * @param cond
     */
    long countByCond(PcsSupplierCond cond);

    /**
     * 查询供应商品牌关系
     */
    List<SupplierBrandRelation> findSupplierBrandRelation();

    /**
     * 添加采购分类
     * @param supplierid
     * @param purchaseCatelist
     */
    List<Integer> addPurchaseCategory(Integer supplierid,List<String> purchaseCatelist);

    /**
     * 添加事业部分类
     * @param supplierid
     * @param businessUnitCatelist
     */
    List<Integer> addBusinessCategory(Integer supplierid,List<String> businessUnitCatelist);

    /**
     * 保存供应商
     * @param supplierVO
     */
    Boolean save(PcsSupplierVO supplierVO);

    /**
     * 添加工厂
     * @param supplierid
     * @param supplierCodes
     */
    List<Integer> addFactorys(Integer supplierid,List<Long> supplierCodes);

    /**
     * 根据ID列表批量查询供应商信息
     * @param ids
     */
    List<PcsSupplierVO> getSupplierListByIds(List<Long> ids);

    /**
     * 模糊查询工厂列表
     * @param supplierid
     */
    List<PcsSupplierVO> listFactoryLikeName(String supplierid);
}
