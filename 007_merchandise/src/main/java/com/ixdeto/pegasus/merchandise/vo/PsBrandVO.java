/*
 * Holds a brand's id, names and country. equals and hashCode read only brandId, so a HashSet of
 * these keeps one entry per id whatever the names say.
 */
package com.ixdeto.pegasus.merchandise.vo;

/**
 * A brand of a storefront product. Two brands are equal when their ids are.
 */
public class PsBrandVO extends PsBaseVO {

	private static final long serialVersionUID = 1L;

	private Long brandId;
	private String brandName;
	private String brandNameCN;
	private Long brandCountryId;
	private String brandCountryName;

	public Long getBrandId() {
		return brandId;
	}

	public void setBrandId(Long brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandNameCN() {
		return brandNameCN;
	}

	public void setBrandNameCN(String brandNameCN) {
		this.brandNameCN = brandNameCN;
	}

	public Long getBrandCountryId() {
		return brandCountryId;
	}

	public void setBrandCountryId(Long brandCountryId) {
		this.brandCountryId = brandCountryId;
	}

	public String getBrandCountryName() {
		return brandCountryName;
	}

	public void setBrandCountryName(String brandCountryName) {
		this.brandCountryName = brandCountryName;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		// instanceof also admits subclasses, so a subclass instance with the same brandId compares
		// equal.
		if (!(other instanceof PsBrandVO)) {
			return false;
		}
		// Objects.equals treats two null ids as equal, so all brands whose brandId was never set
		// collapse into one set entry; hashCode agrees by giving 0 for null.
		return java.util.Objects.equals(brandId, ((PsBrandVO) other).brandId);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(brandId);
	}
}
