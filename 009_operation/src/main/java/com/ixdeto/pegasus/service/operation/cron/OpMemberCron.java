/*
 * Runs two daily Spring scheduled jobs that delegate to the cron service: member level
 * recalculation at 02:00 and birthday coupon sending at 10:00.
 */
package com.ixdeto.pegasus.service.operation.cron;

import com.ixdeto.pegasus.service.operation.service.OpCronService;
import com.ixdeto.pegasus.util.comm.DateUtil;

import java.util.Date;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class OpMemberCron {

	private final Logger log = LoggerFactory.getLogger(OpMemberCron.class);
	
	@Autowired
	private OpCronService opCronService;
	
	/**
	 * Empty, so creating the bean starts no work; the jobs run only on their schedules.
	 */
	@PostConstruct
	private void init() {
	}
	
	/**
	 * 重新计算所有会员等级,每天AM2点运行
	 */
	@Scheduled(cron = "0 0 2 * * ?")
	public void cronCalMemberLevel() {
		// The begin and end timestamps are logged at debug level, so they appear only when debug
		// logging is enabled for this class.
		log.debug("[重新计算所有会员等级]OpMemberCron.cronCalMemberLevel begin at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
		
		opCronService.cronCalMemberLevel();
		
		log.debug("[重新计算所有会员等级]OpMemberCron.cronCalMemberLevel end at " + DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}
	
	/**
	 * 发送会员生日券
	 */
	@Scheduled(cron = "0 0 10 * * ?") // 每天早上10点执行
	public void cronSendMemberCoupon() {
		// Logged at warn level, so the start and end of this job show up in logs even where debug
		// output is turned off.
		log.warn("发送会员生日coupon＝＝＝＝＝＝＝＝＝＝＝＝＝＝start");
		
		opCronService.cronSendMemberCoupon();
		
		log.warn("发送会员生日coupon＝＝＝＝＝＝＝＝＝＝＝＝＝＝end");
	}
}
