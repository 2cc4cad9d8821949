package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuReceiveStandardCond;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuReceiveStandardRuleVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuReceiveStandardVO;

import java.util.List;

/**
 * Receive standards are looked up by skuCode, while receive standard rules have their own ids and
 * can also be listed per SKU. The skuCode lookup has an overload whose lazy flag, per its doc,
 * returns only the standard itself.
 */
public interface McPcsSkuReceiveStandardService {
	
	/**
	 * 根据条件批量查询商品
	 * @param cond
	 * @return
	 */
	List<PcsSkuReceiveStandardVO> listSkuByCond(PcsSkuReceiveStandardCond cond);
	
	/**
	 * 根据skuCode定某个商品
	 * @param skuCode
	 * @return
	 */
	PcsSkuReceiveStandardVO findPcsSkuReceiveStandardBySkuCode(String skuCode);

	/**
	 * 根据skuCode定某个商品
	 * @param skuCode
	 * @param lazy 是否只取本体
	 * @return
	 */
	PcsSkuReceiveStandardVO findPcsSkuReceiveStandardBySkuCode(String skuCode, boolean lazy);
	
	/**
	 * 创建或编辑收货标准
	 * @param receiveStandardVO
	 * @return
	 */
	boolean createOrEditSkuReceiveStandard(PcsSkuReceiveStandardVO receiveStandardVO);
	
	/**
	 * 保存某个商品的收货标准
	 * @param standardVos
	 * @return
	 */
	boolean saveReceiveStandardBySkuCode(List<PcsSkuReceiveStandardVO> standardVos);
	
	/**
	 * 查询所有的收货标准规则
	 * @return
	 */
	List<PcsSkuReceiveStandardRuleVO> findAllReceiveStandardRule();
	
	/**
	 * 查询商品绑定的收货标准规则
	 * @param skuCode
	 * @return
	 */
	List<PcsSkuReceiveStandardRuleVO> findSkuReceiveStandardRule(String skuCode);
	
	/**
	 * ID查询收货标准规则
	 * @param id
	 * @return
	 */
	PcsSkuReceiveStandardRuleVO findReceiveStandardRuleVOById(Long id);
	
	/**
	 * 创建收货规则
	 * @param receiveStandardRuleVO
	 * @return
	 */
	boolean createReceiveStandardRule(PcsSkuReceiveStandardRuleVO receiveStandardRuleVO);
	
	/**
	 * 更新收货标准规则
	 * @param receiveStandardRuleVO
	 * @return
	 */
	boolean updateReceiveStandardRule(PcsSkuReceiveStandardRuleVO receiveStandardRuleVO);
	
	/**
	 * 删除收货标准规则
	 * @param id
	 * @return
	 */
	boolean deleteReceiveStandardRule(Long id);

}
