/*
 * A single lookup returning OpProdDynmContVO records for one product id.
 */
package com.ixdeto.pegasus.service.pub.service;

import com.ixdeto.pegasus.service.operation.vo.OpProdDynmContVO;

import java.util.List;

public interface OpProdDynmContService {

	List<OpProdDynmContVO> findByProdId(Long prodId);
	
}
