package com.ixdeto.pegasus.merchandise.domain;

import com.ixdeto.pegasus.merchandise.model.OpChnCanSaleProd;
import com.ixdeto.pegasus.merchandise.vo.OpChnCanSaleProdVO;

import java.util.List;

/**
 * Which SKUs of a product each channel may sell and show, and whether it is on shelf there.
 */
public interface OpChnCanSaleProdDomain {

	List<OpChnCanSaleProdVO> findByProdIds(List<Long> prodIds);

	boolean update(OpChnCanSaleProd record);

	boolean deleteByProdId(Long prodId);
}
