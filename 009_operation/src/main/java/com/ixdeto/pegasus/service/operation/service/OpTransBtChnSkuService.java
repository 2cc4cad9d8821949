/*
 * Declares single and list forms of create, update and delete for OpTransBtChnSku rows, and a
 * lookup of views by parent id.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.service.operation.model.OpTransBtChnSku;
import com.ixdeto.pegasus.service.operation.vo.OpTransBtChnSkuVO;

import java.util.List;

public interface OpTransBtChnSkuService {
	/**
	 * The single-row forms return a boolean, while the list overloads below return void and can
	 * signal failure only by exception.
	 */
	boolean create(OpTransBtChnSku vo);

	void create(List<OpTransBtChnSku> vo);
	
	boolean update(OpTransBtChnSku vo);

	void update(List<OpTransBtChnSku> vo);
	
	boolean deleteById(Long id);
	
	void deleteByIds(List<Long> id);

	List<OpTransBtChnSkuVO> findByParentId(Long parentId);

}
