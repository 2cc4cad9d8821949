/*
 * Issues, lists, invalidates and redeems member coupons on top of CouponDao. Coupons are issued
 * from a CouponSample template: send checks that the template is ONLINE, has balance left and is
 * under the per-member cap, lowers the balance through CouponSampleService and then creates the
 * coupon. sendCouponList inserts many coupons in one JDBC batch on a connection from
 * ConnectionFactory. Changes such as invalid and use go through CouponWrapper subclasses that
 * override one flag and are persisted by update; use then asks an external service, reached
 * through HttpKit, to verify the matching EZR code. The count methods load full lists and return
 * their sizes.
 */
package com.ixdeto.pegasus.component.coupon.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.coupon.condition.CouponCondition;
import com.ixdeto.pegasus.component.coupon.dao.CouponDao;
import com.ixdeto.pegasus.component.coupon.domain.Coupon;
import com.ixdeto.pegasus.component.coupon.domain.CouponCount;
import com.ixdeto.pegasus.component.coupon.domain.CouponSample;
import com.ixdeto.pegasus.component.coupon.domain.impl.CouponWrapper;
import com.ixdeto.pegasus.component.coupon.domain.impl.DefaultCouponImpl;
import com.ixdeto.pegasus.component.coupon.domain.impl.DefaultCouponSampleImpl;
import com.ixdeto.pegasus.component.coupon.enums.CouponSampleState;
import com.ixdeto.pegasus.component.coupon.model.VerificationCoupon;
import com.ixdeto.pegasus.component.coupon.service.BaseService;
import com.ixdeto.pegasus.component.coupon.service.CouponSampleService;
import com.ixdeto.pegasus.component.coupon.service.CouponService;
import com.ixdeto.pegasus.component.coupon.util.ConfigLoadFactory;
import com.ixdeto.pegasus.component.coupon.util.ConnectionFactory;
import com.ixdeto.pegasus.component.coupon.util.ConsJson;
import com.ixdeto.pegasus.component.coupon.util.HttpKit;
import com.ixdeto.support.exception.WrongArgException;
import com.ixdeto.support.exception.WrongStateException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class CouponServiceImpl extends BaseService implements CouponService {

	private static final Logger logger = LoggerFactory.getLogger(CouponServiceImpl.class); 

	@Autowired
	private CouponSampleService couponSampleService;

	@Autowired
	private CouponDao couponDao;

	@Override
	public Coupon getById(final long id) {
		// Throws WrongArgException instead of returning null, so callers such as use(Long) never
		// get a null coupon back.
		final Coupon obj = couponDao.getById(id);
		if(obj == null) {
			throw new WrongArgException("优惠券模板不存在", "id", id);
		}

		return obj;
	}

	@Override
	public List<Coupon> getCoupons(long ownerId) {
		return couponDao.getCoupons(ownerId);
	}

	@Override
	public List<Coupon> getCoupons(long ownerId, Long couponSampleId) {
		return couponDao.getCoupons(ownerId,couponSampleId);
	}

	@Override
	public List<Coupon> getUsableCoupons(long ownerId) {
		return couponDao.getUsableCoupons(ownerId);
	}

	@Override
	public List<Coupon> getExpiredCoupons(long ownerId) {
		return couponDao.getExpiredCoupons(ownerId);
	}

	@Override
	public List<Coupon> getUsedCoupons(long ownerId) {
		return couponDao.getUsedCoupons(ownerId);
	}

	@Override
	public List<Coupon> getCouponsByCondition(CouponCondition condition) {
		return couponDao.getCouponsByCondition(condition);
	}
	
	@Override
	public CouponCount queryCouponCount(CouponCondition condition) {
		return couponDao.countCouponByCondition(condition);
	}
	
	@Override
	public Coupon create(Coupon coupon) {
		return couponDao.create(coupon);
	}

	@Override
	public void invalid(Coupon coupon) {
		// Rather than setting a field, the coupon is wrapped so that isValid reports false, and
		// update persists that view.
		final Coupon couponImpl = new CouponWrapper<Coupon>(coupon) {
			@Override
			public boolean isValid(){
				return false;
			}
		};
		this.update(couponImpl);
	}

	@Override
	@Transactional
	public Coupon send(CouponSample couponSample, long memberId) {
		// Checks run in this order, and each throws before any balance or coupon row changes: null
		// template, null state, a state other than ONLINE, then no balance left.
		if(couponSample == null) {
			throw new WrongArgException("发送优惠券失败", "couponSample", couponSample);
		}
		if(couponSample.getState() == null) {
			throw new WrongArgException("发送优惠券失败", "couponSample.state", couponSample.getState());
		}
		if(!CouponSampleState.ONLINE.getId().equals(couponSample.getState().getId())) {
			throw new WrongArgException("优惠券未通过审批或已废弃");
		}
		if(couponSample.getBalanceCount() <= 0) {
			throw new WrongArgException("优惠券已发完");
		}
		// Counts every coupon the member already holds from this template by loading them as a
		// list; e.g. with getMaxPerMember 2 and 2 held, the next send throws WrongStateException.
		Integer perMemberCount = this.getCouponsCount(memberId, couponSample.getId());
		if(perMemberCount >= couponSample.getMaxPerMember()) {
			throw new WrongStateException("获得" + couponSample.getName() + "的优惠券已达到上限。",
					"member{id="+memberId+"}.coupons{couponSampleId="+couponSample.getId() +"}" +".size",
					couponSample.getMaxPerMember());
		}

		// The cast fails with ClassCastException for any other CouponSample implementation. The
		// balance is lowered before the coupon is built, and a false result from decBalanceCount
		// is treated as sold out.
		final DefaultCouponSampleImpl couponSampleImpl = (DefaultCouponSampleImpl) couponSample;
		boolean ret = couponSampleService.decBalanceCount(couponSampleImpl);
		if(ret == false) {
			throw new WrongArgException("优惠券已发完");
		}

		// The coupon copies its dates and note from the template and starts unused and valid; the
		// return value is whatever CouponDao.create gives back.
		final DefaultCouponImpl coupon = new DefaultCouponImpl();
		coupon.setCouponSampleId(couponSample.getId());
		coupon.setExpireTime(couponSample.getExpireTime());
		coupon.setNote(couponSample.getNote());
		coupon.setOwnerId(memberId);
		coupon.setStartTime(couponSample.getStartTime());
		coupon.setUsed(false);
		coupon.setValid(true);

		return this.create(coupon);
	}

	@Override
	@Transactional
	public Boolean sendCouponList(CouponSample couponSample, final Collection<Long> memberIds) {
		if(couponSample == null) {
			throw new WrongArgException("发送优惠券失败", "couponSample", couponSample);
		}
		if(couponSample.getState() == null) {
			throw new WrongArgException("发送优惠券失败", "couponSample.state", couponSample.getState());
		}
		if(!CouponSampleState.ONLINE.getId().equals(couponSample.getState().getId())) {
			throw new WrongArgException("优惠券未通过审批或已废弃");
		}
		// The whole list must fit the balance: with 50 left and 60 members it throws before
		// anything is written. An empty memberIds passes whenever the balance is positive, and
		// then no rows are inserted.
		if(couponSample.getBalanceCount() <= 0 || couponSample.getBalanceCount() < memberIds.size()) {
			throw new WrongArgException("优惠券不足");
		}

		
		// Coupons are built in memberIds order with the same fields as send, but the per-member
		// cap that send checks is not checked here.
		List<Coupon> clist = new ArrayList<Coupon>();
		for (Long memberId : memberIds) {
			final DefaultCouponImpl coupon = new DefaultCouponImpl();
			coupon.setCouponSampleId(couponSample.getId());
			coupon.setExpireTime(couponSample.getExpireTime());
			coupon.setNote(couponSample.getNote());
			coupon.setOwnerId(memberId);
			coupon.setStartTime(couponSample.getStartTime());
			coupon.setUsed(false);
			coupon.setValid(true);
			
			clist.add(coupon);
		}
		
		
		
		Long startTime = System.currentTimeMillis();
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = ConnectionFactory.getConnection();
			// With auto-commit off, every insert and the balance updates form one JDBC transaction
			// that ends with either the commit or the rollback below.
			conn.setAutoCommit(false);

			StringBuffer sb = new StringBuffer();
			sb.append("INSERT INTO COUPON (COUPON_SAMPLE_ID, OWNER_ID, IS_USED,")
					.append(" IS_VALID, NOTE, START_TIME,EXPIRE_TIME, CREATE_TIME) ")
					.append(" VALUES (?,?,?,?,?,?,?,?) ");

			int i1 = 1;
			int i2 = 2;
			int i3 = 3;
			int i4 = 4;
			int i5 = 5;
			int i6 = 6;
			int i7 = 7;
			int i8 = 8;
			ps = conn.prepareStatement(sb.toString());
			// Each coupon binds the eight placeholders in column order; booleans become 1 or 0,
			// missing start or expire times are bound as SQL NULL, and CREATE_TIME is the moment
			// the row is bound.
			for (Coupon o : clist) {
				ps.setLong(i1, o.getCouponSampleId());
				ps.setLong(i2, o.getOwnerId());
				ps.setInt(i3, o.isUsed() ? 1 : 0);
				ps.setInt(i4, o.isValid() ? 1 : 0);
				ps.setString(i5, o.getNote());
				ps.setTimestamp(i6, o.getStartTime() != null ? new Timestamp(o.getStartTime().getTime()) : null);
				ps.setTimestamp(i7, o.getExpireTime() != null ? new Timestamp(o.getExpireTime().getTime()) : null);
				ps.setTimestamp(i8, new Timestamp(new Date().getTime()));
				ps.addBatch();
			}
			ps.executeBatch();
			
			
			DefaultCouponSampleImpl couponSampleImpl = (DefaultCouponSampleImpl)couponSample; 
			// The balance is lowered before the commit, once a coupon in the database as the
			// single send does, so a concurrent send is not overwritten; a balance that runs out
			// rolls the batch back. The in-memory count follows, e.g. 100 minus 30 sent gives 70.
			couponSampleImpl.setBalanceCount(couponSample.getBalanceCount() - clist.size());
			for (int i = 0; i < clist.size(); i++) {
				if (!couponSampleService.decBalanceCount(couponSampleImpl)) {
					throw new WrongArgException("优惠券不足");
				}
			}
			conn.commit();
			
			Long endTime = System.currentTimeMillis();
			// Elapsed time is divided as whole numbers, so 1500 ms prints 1.
			System.out.println("OK,用时："+(endTime-startTime)/1000);
			
			ps.close();
			conn.close();
			
		} catch (Exception e) {
			// Rollback undoes the batch on this connection; if getConnection itself failed, conn
			// is null and the resulting exception is caught and printed by the inner catch. The
			// surrounding Spring transaction is then marked rollback-only.
			e.printStackTrace();
			try {
				conn.rollback();
			} catch (Exception e1) {
				System.out.println("批处理发生异常"+e.getMessage());
			}
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			// Any failure, including in the balance update before the commit, makes the method
			// return false rather than throw.
			return false;
		} finally {
			// Closing here also covers the failure path; errors from close are swallowed or
			// printed, so they never replace the method's result.
			try {
				if (ps != null)
					ps.close();
			} catch (Exception se2) {

			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception se) {
				se.printStackTrace();
			}
		}
		
		return true;
	}
	
	@Override
	public Boolean update(Coupon obj) {
		return couponDao.update(obj);
	}

	@Override
	public void use(Coupon obj) {
		// A null coupon is ignored. The wrapper reports isUsed true, and the external verification
		// is attempted only when update returns true.
		if(obj != null) {
			Coupon coupon = new CouponWrapper<Coupon>(obj) {
				@Override
				public boolean isUsed() {
					return true;
				}
			};
			logger.info("正在使用优惠券" + coupon.getId());
			if(update(coupon)){
				try{logger.info("优惠券" + coupon.getId() + "已经使用过，将通过ezr核销");
				logger.info("开始核销id为" + coupon.getId() + "的优惠券");
				// Coupons without an EZR code are only marked used locally; only a non-empty code
				// leads to the POST.
				String ezrCouponCode =couponDao.getEZRCouponCodeByCid(coupon.getId());
				if(StringUtils.isNotEmpty(ezrCouponCode)){
					ConsJson consJson = new ConsJson();
					VerificationCoupon vo = covertVerificationCouponForEzr(ezrCouponCode);
					Map<String,String> buildParams = new HashMap<String, String>();
					buildParams.put("Args", consJson.Object2Json(vo));
					// Sends the VerificationCoupon as JSON in the Args form field to the
					// configured service URL plus /coupon/verificationCoupon; the reply's Status
					// field decides which log line is written.
					String jsonObj = HttpKit.post(ConfigLoadFactory.getEzrServiceUrl() + "/coupon/verificationCoupon",buildParams,"");
					JSONObject res = JSONObject.parseObject(jsonObj);
					if(res.getBoolean("Status")){
						logger.info("核销" + ezrCouponCode + "成功");
					}else{
						logger.error("核销" + ezrCouponCode + "失败");
					}
				}
				}catch (Exception e) {
					e.printStackTrace();
					logger.error("核销券" + coupon.getId()+"报错。");
				}
			}
		}
	}

	/**
	 * Wraps the single code in an array, alongside fixed sales number and shop code values.
	 */
	private VerificationCoupon covertVerificationCouponForEzr(String ezrCouponCode) {
		VerificationCoupon vo = new VerificationCoupon();
		vo.setSalesNo("ezr0000011");
		vo.setShopCode("CHN2018");
		String[] couponNos = {ezrCouponCode};
		vo.setCouponNos(couponNos);
		return vo;
	}

	@Override
	public void use(final Long couponId) {
		// getById throws for an unknown id, so use(Coupon) always receives a coupon from here.
		use(getById(couponId));
	}

	@Override
	public int getCouponsCount(long ownerId) {
		// Like the other count methods, fetches the whole list from CouponDao and returns its
		// size.
		return getCoupons(ownerId).size();
	}
	
	@Override
	public int getCouponsCount(long ownerId, Long couponSampleId) {
		return getCoupons(ownerId,couponSampleId).size();
	}

	@Override
	public int getUsableCouponsCount(long ownerId) {
		return getUsableCoupons(ownerId).size();
	}

	@Override
	public int getExpiredCouponsCount(long ownerId) {
		return getExpiredCoupons(ownerId).size();
	}

	@Override
	public int getUsedCouponsCount(long ownerId) {
		return getUsedCoupons(ownerId).size();
	}
	
	@Override
	public Collection<Coupon> create(Collection<Coupon> coupons) {
		// Creates the coupons one at a time through create(Coupon), keeping input order; no
		// transaction is declared on this method.
		final List<Coupon> list = Lists.newArrayList();

		for(final Coupon coupon : coupons) {
			list.add(this.create(coupon));
		}

		return list;
	}

	@Override
	public void invalid(Collection<Coupon> coupons) {
		for(final Coupon coupon : coupons) {
			this.invalid(coupon);
		}
	}

	@Override
	@Transactional
	public Collection<Coupon> send(CouponSample couponSample, final Collection<Long> memberIds) {
		// Each member goes through the single send, so each gets the same checks, cap and balance
		// decrement. The first failure throws out of the loop, and the coupons already sent belong
		// to this method's transaction.
		final List<Coupon> list = Lists.newArrayList();
		for(final Long memberId : memberIds) {
			list.add(this.send(couponSample, memberId));
		}
		return list;
	}

	@Override
	@Transactional
	public String getEZRCouponCodeByCid(Long couponId) {
		return couponDao.getEZRCouponCodeByCid(couponId);
	}


    @Override
    public Boolean mergeCoupon(Long mainId, Long subId) {
       // The DAO's row count becomes a boolean: any positive count is true and is logged with both
       // ids.
       Boolean result=couponDao.mergeCoupon(mainId,subId)>0;
       if(result){
           logger.info("合并会员编号为"+subId+"的优惠券到编号为:"+mainId+"的会员账户");
       }
       return result;
    }
}
