/*
 * Serializable bean that pairs a sales order code with a package code and a zip code. A fixed
 * serialVersionUID keeps serialized forms compatible while the fields stay the same.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.io.Serializable;

public class PkgLineVO  implements Serializable{

	private static final long serialVersionUID = -2642845154673911629L;

	private String soCode;
	
	private String pkgCode;
	
	private String zipCode;

	public String getSoCode() {
		return soCode;
	}

	public void setSoCode(String soCode) {
		this.soCode = soCode;
	}

	public String getPkgCode() {
		return pkgCode;
	}

	public void setPkgCode(String pkgCode) {
		this.pkgCode = pkgCode;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	
	
}
