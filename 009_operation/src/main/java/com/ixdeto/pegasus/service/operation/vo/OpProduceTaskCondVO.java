/*
 * Receives production-task query filters as plain values, with the dates as text.
 * convert2OpProduceTaskCond turns them into an OpProduceTaskCond domain condition. Paging values
 * come from the BaseQueryCond parent and are copied across together with the filters. The only
 * real work in the conversion is parsing the two date strings.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.common.BaseQueryCond;
import com.ixdeto.pegasus.service.operation.domain.OpProduceTaskCond;
import com.ixdeto.support.exception.BusinessLogicNotExpectedException;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class OpProduceTaskCondVO extends BaseQueryCond implements Serializable {
	private String packageCode;//包裹号
	private String orderCode;//订单号
	private String outOrderCode;//销售单号
	private String sku;//商品编码
	private Integer srcChannelId;//源销售渠道
	private String srcChannelCode;//代理商code
	private List<String> targetChannelCodeList;//目标渠道-包含多个
	private List<String> srcChannelCodeList;//代理商code-包含多个
	private Integer cityId;//省市区
	private String startDate;//开始日期
	private String endDate;//结束日期
	private Integer status;//任务状态
	private Integer isRefused;//是否被拒单
	
	public String getPackageCode() {
		return packageCode;
	}
	public void setPackageCode(String packageCode) {
		this.packageCode = packageCode;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getOutOrderCode() {
		return outOrderCode;
	}
	public void setOutOrderCode(String outOrderCode) {
		this.outOrderCode = outOrderCode;
	}
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public Integer getSrcChannelId() {
		return srcChannelId;
	}
	public void setSrcChannelId(Integer srcChannelId) {
		this.srcChannelId = srcChannelId;
	}
	public String getSrcChannelCode() {
		return srcChannelCode;
	}
	public void setSrcChannelCode(String srcChannelCode) {
		this.srcChannelCode = srcChannelCode;
	}
	public List<String> getTargetChannelCodeList() {
		return targetChannelCodeList;
	}
	public void setTargetChannelCodeList(List<String> targetChannelCodeList) {
		this.targetChannelCodeList = targetChannelCodeList;
	}
	public List<String> getSrcChannelCodeList() {
		return srcChannelCodeList;
	}
	public void setSrcChannelCodeList(List<String> srcChannelCodeList) {
		this.srcChannelCodeList = srcChannelCodeList;
	}
	public Integer getCityId() {
		return cityId;
	}
	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getIsRefused() {
		return isRefused;
	}
	public void setIsRefused(Integer isRefused) {
		this.isRefused = isRefused;
	}
	
	/**
	 * Copies each filter and the paging values across one to one, then parses startDate and
	 * endDate. A null or empty date string leaves that date unset on the domain object. Both code
	 * lists are handed over by reference, not copied, so later changes to a list show through both
	 * objects.
	 */
	public OpProduceTaskCond convert2OpProduceTaskCond(){
		OpProduceTaskCond domain = new OpProduceTaskCond();
		domain.setPackageCode(this.packageCode);
		domain.setOrderCode(this.orderCode);
		domain.setOutOrderCode(this.outOrderCode);
		domain.setSku(this.sku);
		domain.setSrcChannelId(this.srcChannelId);
		domain.setSrcChannelCode(this.srcChannelCode);
		domain.setCityId(this.cityId);
		domain.setStatus(this.status);
		domain.setIsRefused(this.isRefused);
		domain.setCurrpage(this.getCurrpage());
		domain.setPagenum(this.getPagenum());
		domain.setSrcChannelCodeList(this.srcChannelCodeList);
		domain.setTargetChannelCodeList(this.targetChannelCodeList);
		try {
			// The pattern is year-month-day, and a new SimpleDateFormat is built on every call
			// because instances of that class are not thread-safe to share. It is lenient by
			// default, so a month of 13 rolls into the next year. parse reads only a leading date,
			// so trailing text such as a time is ignored. Each result is midnight of that day in
			// the default time zone.
			DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
			// The Calendar only round-trips each parsed Date. Reusing it for both dates does no
			// harm, because setTime replaces the earlier value and getTime returns a new Date.
			Calendar c = Calendar.getInstance();
			if(StringUtils.isNotEmpty(this.startDate)) {
				c.setTime(fmt.parse(this.startDate));
				domain.setStartDate(c.getTime());
			}
			if(StringUtils.isNotEmpty(this.endDate)) {
				c.setTime(fmt.parse(this.endDate));
				domain.setEndDate(c.getTime());
			}
		} catch (ParseException e) {
			// An unparseable start or end date aborts the whole conversion. The method declares no
			// throws clause, so this exception must be unchecked, and the ParseException is not
			// kept as its cause.
			throw new BusinessLogicNotExpectedException("转换日期出错");
		}
		
		return domain;
	}
}
