/*
 * Declares the product-discount service. Adds and deletes come in single and batch pairs, keyed
 * either by product id or by product code, and each returns an int. checkProdCode answers one code
 * with a boolean, while the batch checks return lists of codes or ids. Reads return ProdDiscountVO
 * lists by condition, by ids, by codes, or for all products.
 */
package com.ixdeto.pegasus.merchandise.IService;

import com.ixdeto.pegasus.merchandise.cond.OpProdDiscountCond;
import com.ixdeto.pegasus.merchandise.vo.ProdDiscountVO;

import java.util.List;

/**
 * Every add method takes the discount value and the acting user's name. Deletes take only the id
 * or code keys.
 */
public interface IProdDiscountService {

    /**
     * Description: 通过prodId修改商品折扣信息
     */
    public int addByProdId(Long prodId, Long discount, String userName);

    /**
     * Description: 通过prodId批量修改商品折扣信息
     */
    public int batchAddByProdId(List<Long> list, Long discount, String userName);


    /**
     * Description: 通过prodCode修改商品折扣信息
     */
    public int add(String prodCode,Long discount,String userName);

    /**
     * Description: 通过prodCode批量修改商品折扣信息
     */
    public int batchAdd(List<String> prodCodes,Long discount,String userName);

    /**
     * Description: 根据商品编码校验商品是否存在
     */
    public boolean checkProdCode(String prodCode);

    /**
     * Description: 批量校验编码
     */
    public List<String> checkProdCodes(List<String> prodCodes);

    /**
     * Description: 校验外部id
     */
    public List<Long> checkExistProdIds(List<Long> prodIds);

    /**
     * Description: 根据编码获取对应的商品
     */
    public List<ProdDiscountVO> queryProdByCodes(List<String> prodCodes);


    /**
     * Description: 根据id删除商品折扣
     */
    public int deleteById(Long id);

    /**
     * Description: 根据ids删除商品折扣
     */
    public int deleteByIds(List<Long> ids);

    /**
     * Description: 根据prodCode删除商品
     */
    public int deleteByProdCode(String prodCode);

    /**
     * Description: 根据prodCodes删除商品
     */
    public int deleteByProdCodes(List<String> prodCodes);

    /**
     * Description: 根据条件查询
     */
    public List<ProdDiscountVO> queryByCond(OpProdDiscountCond cond);

    /**
     * Description: 根据IDS查询
     */
    public List<ProdDiscountVO> queryByIds(List<Long> list);

    /**
     * Description: 查询所有
     */
    public List<ProdDiscountVO> queryAllProd();

}
