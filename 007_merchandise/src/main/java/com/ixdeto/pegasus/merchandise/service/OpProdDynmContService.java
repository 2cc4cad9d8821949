/*
 * Manages dynamic content records of a product, with single create and update plus a batch
 * createOrUpdate; none of these methods is marked @Transactional.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.OpProdDynmContVO;

import java.util.List;

public interface OpProdDynmContService {

    public boolean create(OpProdDynmContVO vo);

    public boolean update(OpProdDynmContVO vo);

    public boolean createOrUpdate(List<OpProdDynmContVO> vos);

    public boolean deleteById(Long id);

    public List<OpProdDynmContVO> findByProdId(Long productId);

	public boolean deleteByProdId(Long prodId);


}
