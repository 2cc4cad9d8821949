package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.merchandise.model.OpProdSku;

import java.util.List;

/**
 * A spv of a product, with its SKU and, when combined, the SKUs it is made of.
 */
public class OpSpvVO extends OpProdSku {

	private static final long serialVersionUID = 1L;

	private PcsSkuVO pcsSkuVO;
	private List<PcsSkuCombinationVO> skuCombinationList;

	public PcsSkuVO getPcsSkuVO() {
		return pcsSkuVO;
	}

	public void setPcsSkuVO(PcsSkuVO pcsSkuVO) {
		this.pcsSkuVO = pcsSkuVO;
	}

	public List<PcsSkuCombinationVO> getSkuCombinationList() {
		return skuCombinationList;
	}

	public void setSkuCombinationList(List<PcsSkuCombinationVO> skuCombinationList) {
		this.skuCombinationList = skuCombinationList;
	}
}
