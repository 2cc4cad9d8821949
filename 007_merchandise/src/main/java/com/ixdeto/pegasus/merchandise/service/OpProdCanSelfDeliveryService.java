/*
 * Manages self-delivery records for products, keyed both by record id and by product id.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.OpProdCanSelfDeliveryVO;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface OpProdCanSelfDeliveryService {

    @Transactional
    public boolean create(OpProdCanSelfDeliveryVO vo);

    @Transactional
    public boolean update(OpProdCanSelfDeliveryVO vo);

    @Transactional
    public boolean deleteById(Long id);

    public List<OpProdCanSelfDeliveryVO> findByProdId(Long prodId);

	public boolean deleteByProdId(Long prodId);


}
