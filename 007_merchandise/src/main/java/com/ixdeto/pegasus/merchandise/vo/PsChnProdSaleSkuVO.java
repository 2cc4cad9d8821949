package com.ixdeto.pegasus.merchandise.vo;

import java.util.List;

/**
 * The SKU codes of a product that one channel sells or shows.
 */
public class PsChnProdSaleSkuVO extends PsBaseVO {

	private static final long serialVersionUID = 1L;

	private String chnCode;
	private List<String> canSkus;

	public String getChnCode() {
		return chnCode;
	}

	public void setChnCode(String chnCode) {
		this.chnCode = chnCode;
	}

	public List<String> getCanSkus() {
		return canSkus;
	}

	public void setCanSkus(List<String> canSkus) {
		this.canSkus = canSkus;
	}
}
