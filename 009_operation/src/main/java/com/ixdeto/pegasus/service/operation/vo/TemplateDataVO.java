package com.ixdeto.pegasus.service.operation.vo;

import java.util.List;

/**
 * Holds template message fields and builds a JSON-like text from them in toString, choosing the
 * layout by whether keyWords is null; first and remark enter through TemplateDataProperty's
 * toString inside quotes.
 */
public class TemplateDataVO {
	private TemplateDataProperty first;
	private TemplateDataProperty delivername;
	private TemplateDataProperty ordername;
	private TemplateDataProperty remark;
	private List<String> keyWords;
	
	public TemplateDataProperty getFirst() {
		return first;
	}
	public void setFirst(TemplateDataProperty first) {
		this.first = first;
	}
	public TemplateDataProperty getDelivername() {
		return delivername;
	}
	public void setDelivername(TemplateDataProperty delivername) {
		this.delivername = delivername;
	}
	public TemplateDataProperty getOrdername() {
		return ordername;
	}
	public void setOrdername(TemplateDataProperty ordername) {
		this.ordername = ordername;
	}
	public TemplateDataProperty getRemark() {
		return remark;
	}
	public void setRemark(TemplateDataProperty remark) {
		this.remark = remark;
	}
	public List<String> getKeyWords() {
		return keyWords;
	}
	public void setKeyWords(List<String> keyWords) {
		this.keyWords = keyWords;
	}
	
	
	@Override
	public String toString() {
		// A non-null but empty list still takes this branch and yields only first and remark.
		// Whenever a list is set, delivername and ordername are left out.
		if(null!=keyWords){
			String str="";
			for(int i=0;i<keyWords.size();i++){
				String s=keyWords.get(i);
				// For keyWords ["A","B"], this appends ,"keyword1":{"value":
				// "A"},"keyword2":{"value": "B"}, numbering keywords from 1 in list order.
				str+=",\"keyword"+(i+1)+"\":{\"value\": \""+s+"\"}";
			}
			return "{\"first\":\""+first+"\""+str+
				       ",\"remark\":\""+remark+"\"}";
		}
		
		return "{\"first\":\""+first+
			       "\",\"delivername\":\""+delivername+
			       "\",\"ordername\":\""+ordername+
			       "\",\"remark\":\""+remark+"\"}";
	}
	
	
	
}
