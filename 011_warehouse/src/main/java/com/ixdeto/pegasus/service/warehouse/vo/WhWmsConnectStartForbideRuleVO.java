/*
 * Extends the forbid-rule model with a list of detail VOs and a display label for its enable flag.
 * getEnableName reads the inherited getEnable value and passes it to the static enableToStr.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartForbideRule;

import java.io.Serializable;
import java.util.List;

public class WhWmsConnectStartForbideRuleVO extends WhWmsConnectStartForbideRule implements Serializable{
	
	public static final Integer ENABLE_YES= 1;
	public static final Integer ENABLE_NO= 0;

    private List<WhWmsConnectStartForbideRuleDetailVO> details;
    
    public String getEnableName(){
    	return enableToStr(this.getEnable());
    }
    
    /**
     * Calls equals on the constants, so 1 maps to "启用", 0 maps to "禁用", and null or any other
     * value, such as 2, returns an empty string without an exception.
     */
    public static String enableToStr(Integer enableOrDisable){
		return ENABLE_YES.equals(enableOrDisable) ? "启用" : ENABLE_NO.equals(enableOrDisable) ? "禁用" : "";
	}
	
	public List<WhWmsConnectStartForbideRuleDetailVO> getDetails() {
		return details;
	}
	public void setDetails(List<WhWmsConnectStartForbideRuleDetailVO> details) {
		this.details = details;
	}
	
}
