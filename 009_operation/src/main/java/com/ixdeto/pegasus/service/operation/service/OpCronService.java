package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.member.dto.MemberLevelRecordCondDTO;
import com.ixdeto.member.vo.MemberLevelRecordVO;

import java.util.Date;
import java.util.List;

/**
 * 定时任务向员工发送邮件
 */
public interface OpCronService {

	/**
	 * 重新计算所有会员等级
	 */
	public void cronCalMemberLevel();

	/**
	 * 客服确认过期订单提醒
	 * <br>
	 * 扫描过期订单 并自动取消
	 */
	public void cronScanSalesOrderTimeOut();
	/**
	 * 拼团销售订单拼团时间过期提醒 
	 *            自动取消
	 */
	void cronScanGroupBuySalesOrderTimeOut();
	/**
	 * 午夜12点执行，超过30天后自动取消掉待支付的订单
	 */
	public void cronScanSalesOrderWaitTimeOut();
	/**
	 * 取消退货的提醒，前一天下午发送
	 */
	public void cronReturnOrExchange();
	/**
	 * 每日中午十二点
	 * <br>
	 * 当日订单未发货包裹告警 统计[前一天23:59:59之前创建的，状态为非8,21,进入配货以后的包裹；]
	 */
	public void cronReportNotYetDispatchedPackageYesterDay();
	/**
	 * 过期订单未处理提醒 统计[状态为8,且availableStockTime小于当前时间，发当天邮件] 下午与晚上 18：00~23：59定时执行
	 */
	public void cronReportNotYetDispatchedPackageToday();
	/**
	 * 缺货告警 抓取有缺货标记的包裹，如果包裹的可用库存时间小于当前时间，发邮件；
	 */
	public void cronPackageStockOut();

	/***
	 * 每天晚上11:00~11:59间执行，明天生日且未发送成功的会员，发券
	 */
	public void cronSendMemberCoupon();
	
	/**
	 * 发送会员生日消息
	 */
	public void cronSendBirthdayMessage();	
	/**
	 * 通过ID批量发送优惠券
	 * @param memberIds
	 */
	public String sendMemberCouponByMember(List<Long> memberIds); 
	/***
	 * 重启，前一天的消息若还在状态1，重试
	 */
	public void cronCheckSendLog();
	/**
	 * 按日期发送会员优惠券
	 * @param date
	 */
	public void sendMemberCouponByDate(Date date); 
	/**
	 * 查询会员同步失败的会员信息
	 * @param queryCriteria
	 * @return
	 */
	int findMemberLevelRecordCount(MemberLevelRecordCondDTO queryCriteria);
	/**
	 * 查询会员同步信息
	 * @param queryCriteria
	 * @return
	 */	
	List<MemberLevelRecordVO> findMemberLevelRecordList(MemberLevelRecordCondDTO queryCriteria);
}
