/*
 * Wraps a list of PcsSkuVO so a batch of SKUs travels as one object. The list is null until set.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.List;

public class PcsBatchSkuVO implements Serializable {

	private static final long serialVersionUID = 2004906022570066417L;
	
	/**
	 * SKU列表
	 */
	private List<PcsSkuVO> soList;

	public List<PcsSkuVO> getSoList() {
		return soList;
	}

	public void setSoList(List<PcsSkuVO> soList) {
		this.soList = soList;
	}
	
}
