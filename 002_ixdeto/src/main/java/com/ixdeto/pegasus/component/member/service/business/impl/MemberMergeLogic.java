/*
 * Merges duplicate member accounts into one main member. mergeMember checks both members, moves
 * the sub member's logins, addresses, orders and points onto the main member, marks the sub member
 * invalid with mergeTo set to the main code, and then recomputes the main member's level from its
 * total consumption. doMemberMerge picks a strategy by login type through MergeStragetyContext.
 * Each strategy collects the other members who log in with the verified mobile, rejects the call
 * if such a member also holds a conflicting login, and calls mergeMember once per collected id.
 * The strategies are inner classes, so they use the outer services and mergeMember directly.
 */
package com.ixdeto.pegasus.component.member.service.business.impl;

import com.ixdeto.pegasus.component.member.dao.MemberEntityMapper;
import com.ixdeto.pegasus.component.member.dao.MemberLoginEntityMapper;
import com.ixdeto.pegasus.component.member.dao.MemberMergeMapper;
import com.ixdeto.pegasus.component.member.domain.Member;
import com.ixdeto.pegasus.component.member.domain.MemberLogin;
import com.ixdeto.pegasus.component.member.enums.Status;
import com.ixdeto.pegasus.component.member.model.MemberLoginEntity;
import com.ixdeto.pegasus.component.member.model.MemberLoginEntityExample;
import com.ixdeto.pegasus.component.member.service.MemberLoginService;
import com.ixdeto.pegasus.component.member.service.MemberService;
import com.ixdeto.pegasus.component.member.service.business.IMemberMergeLogic;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.support.enums.LoginType;
import com.ixdeto.support.enums.MemberLevel;
import com.ixdeto.support.exception.BusinessLogicNotExpectedException;
import com.ixdeto.support.exception.UnknownException;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component("memberMergeLogic")
public class MemberMergeLogic implements IMemberMergeLogic {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private MemberService memberService;
    @Autowired
    private MemberLoginService memberLoginService;
    @Autowired
    private MemberEntityMapper memberEntityMapper;
    @Autowired
    private MemberLoginEntityMapper memberLoginEntityMapper;
    /**
     * Bulk-reassigns rows from the sub member to the main member. Login and address rows are keyed
     * by member id, while order and point rows are keyed by member code.
     */
    @Autowired
    private MemberMergeMapper memberMergeMapper;
    
    /**
     * Runs beforeMerge, merge and afterMerge in that order; a failing step throws and the later
     * steps do not run. The strategies call this method directly on the enclosing instance, not
     * through the Spring proxy. Those nested calls therefore join the transaction opened by
     * doMemberMerge rather than starting their own.
     */
    @Override
    @Transactional
    public synchronized boolean mergeMember(Long mainMemberId,Long subMemberId) {
    	logger.info("合并会员 参数 = mainMemberId: {},subMemberId: {}",mainMemberId,subMemberId);
    	// Both members are loaded up front, so beforeMerge and merge work on the same Member
    	// objects that are later passed to memberService.update.
    	Member _mainMember = memberService.check(mainMemberId);
        Member _subMember = memberService.check(subMemberId);
        //合并之前的检查
        beforeMerge(_mainMember,_subMember);
        // merge操作
        merge(_mainMember,_subMember);
        //合并操作完成后执行的操作  例如更新等级 或其他
        afterMerge(_mainMember,_subMember);
        // Always true when it returns; every failure is reported by an exception instead.
        return true;
    }

    /**
     * Guards that must hold before any write: two distinct members, a sub member not already
     * absorbed, and a code on both sides.
     */
    private void beforeMerge(Member mainMember,Member subMember){
        // Long.equals compares values. For example, ids 1000 and 1000 are caught here, while == on
        // boxed Longs outside the small cached range would not catch them.
        if(mainMember.getId().equals(subMember.getId()))
            throw new BusinessLogicNotExpectedException("主会员与待合并的会员id一致,不能合并同一个会员");
        // A non-empty mergeTo marks a member that was already absorbed into another, so it cannot
        // be merged a second time.
        if(EmptyUtil.isNotEmpty(subMember.getMergeTo()))
        	throw new BusinessLogicNotExpectedException("已被合并过的会员无法再被合并");
        // Codes are required because merge writes mergeTo from the main code and passes both codes
        // to mergeOrder and mergePoint.
        if(EmptyUtil.isEmpty(mainMember.getCode()))
        	throw new BusinessLogicNotExpectedException("主会员无编号");
        if(EmptyUtil.isEmpty(subMember.getCode()))
        	throw new BusinessLogicNotExpectedException("待合并会员无编号");
    }

    /**
     * Step order matters: the member updates come first, then the login conflict scan, then the
     * mapper moves, which rely on the conflict check having passed.
     */
    private void merge(Member mainMember,Member subMember){
        // 1.更新主会员的启动等级
        mainMember.setStartupLevel(Math.max(mainMember.getStartupLevel(), subMember.getStartupLevel()));
        memberService.update(mainMember);
        // 2.设置子会员的状态为无效
        subMember.setMemberStatus(Status.INVALID.getId());
        subMember.setMergeTo(mainMember.getCode());
        memberService.update(subMember);
        // 3.获取主会员 子会员的全部登录方式
        boolean conflict = false;
        List<MemberLogin> mainMemberLogins = memberLoginService.getByMemberId(mainMember.getId());
        List<MemberLogin> subMemberLogins = memberLoginService.getByMemberId(subMember.getId());
        for(MemberLogin mainMemberLogin : mainMemberLogins){
        	for(MemberLogin subMemberLogin : subMemberLogins){
        		if(mainMemberLogin.getLoginType().equals(subMemberLogin.getLoginType())){
        			 if(mainMemberLogin.getLoginId().trim().toLowerCase().equals(subMemberLogin.getLoginId().trim().toLowerCase())){
        				 conflict = true;
         			 }
        		}
        	}
        }
        if(conflict){
        	logger.info("合并会员 参数 = mainMemberId: {},subMemberId: {},登陆方式有冲突",mainMember.getId(),subMember.getId());
        	throw new BusinessLogicNotExpectedException("主会员与待合并会员登陆方式有冲突");
        }
        // Runs only after the conflict check, so the moved logins never duplicate a type and id
        // pair already held by the main member.
        memberMergeMapper.mergeLogin(mainMember.getId(), subMember.getId());
        memberMergeMapper.mergeAddress(mainMember.getId(), subMember.getId());
        memberMergeMapper.mergeOrder(mainMember.getCode(), subMember.getCode());
        memberMergeMapper.mergePoint(mainMember.getCode(), subMember.getCode());
        logger.info("会员id:{} 合并 会员id:{} 完成",mainMember.getId(),subMember.getId());
    }

    /**
     *  重新计算主会员的等级
     *
     */
    private void afterMerge(Member mainMember,Member subMember){
        // Called after merge within the same transaction, so the sum reflects the rows the mapper
        // calls just moved. The current time is passed as a "yyyy-MM-dd HH:mm:ss" string.
        BigDecimal sum = memberEntityMapper.findTotalConsumptionAmountByCodeAndExpiredTime(mainMember.getCode(), DateUtil.format(DateUtil.getNow(),"yyyy-MM-dd HH:mm:ss"));
        // Tiers are tested from highest to lowest and only the first one met applies; a sum below
        // the VIP threshold leaves the level unchanged. Only the VIP4 branch checks the current
        // level first, so a VIP4 member is never rewritten at that tier.
        if(sum.compareTo(MemberLevel.VIP4.getLevelAmountCondition()) >= 0){// VIP4
            if(mainMember.getMemberLevel().compareTo(MemberLevel.VIP4.getId()) < 0){
                mainMember.setMemberLevel(MemberLevel.VIP4.getId());
                mainMember.setLastLevelUpdateTime(DateUtil.getNow());
                mainMember.setLastLevelUpdateConsumption(sum);
                memberService.update(mainMember);
            }
        }else if(sum.compareTo(MemberLevel.VIP3.getLevelAmountCondition())>=0){
            mainMember.setMemberLevel(MemberLevel.VIP3.getId());
            mainMember.setLastLevelUpdateTime(DateUtil.getNow());
            mainMember.setLastLevelUpdateConsumption(sum);
            memberService.update(mainMember);
        }
        else if(sum.compareTo(MemberLevel.VIP2.getLevelAmountCondition())>=0){
            mainMember.setMemberLevel(MemberLevel.VIP2.getId());
            mainMember.setLastLevelUpdateTime(DateUtil.getNow());
            mainMember.setLastLevelUpdateConsumption(sum);
            memberService.update(mainMember);
        }
        else if(sum.compareTo(MemberLevel.VIP.getLevelAmountCondition())>=0){
            mainMember.setMemberLevel(MemberLevel.VIP.getId());
            mainMember.setLastLevelUpdateTime(DateUtil.getNow());
            mainMember.setLastLevelUpdateConsumption(sum);
            memberService.update(mainMember);
        }
        logger.info("会员id:{} 重新计算会员等级 完成",mainMember.getId());
    }

    /**
     * The context constructor picks the strategy, so an unsupported loginType fails with
     * UnknownException before any query runs.
     */
    @Override
    @Transactional
	public void doMemberMerge(Long mainMemberId,String verifiedMobile,LoginType loginType) {
		MergeStragetyContext context = new MergeStragetyContext(mainMemberId,verifiedMobile,loginType);
    	context.doMerge();
	}
    
    /**
     * Carries the call's arguments plus the chosen strategy. The strategies read its private
     * fields directly, which is allowed because all of them are nested in the same outer class.
     */
    private class MergeStragetyContext{
    	
    	private AbstractMergeStragety strategy;
    	private Long mainMemberId;
    	private String verifiedMobile;
    	private LoginType loginType;
    	
    	public MergeStragetyContext(Long mainMemberId,String verifiedMobile,LoginType loginType){
    		this.mainMemberId = mainMemberId;
    		this.verifiedMobile = verifiedMobile;
    		this.loginType = loginType;
    		// Uses loginType.equals, so a null loginType throws NullPointerException here. EMAIL,
    		// MOBILE, WEIXIN, WEIBO and QQ each map to one strategy.
    		if(loginType.equals(com.ixdeto.support.enums.LoginType.EMAIL)){
    			strategy = new MergeStragetyEmail();
    		}else if(loginType.equals(com.ixdeto.support.enums.LoginType.MOBILE)){
    			strategy = new MergeStragetyMobile();
    		}else if(loginType.equals(com.ixdeto.support.enums.LoginType.WEIXIN)){
    			strategy = new MergeStragetyWeixin();
    		}else if(loginType.equals(com.ixdeto.support.enums.LoginType.WEIBO)){
    			strategy = new MergeStragetyWeibo();
    		}else if(loginType.equals(com.ixdeto.support.enums.LoginType.QQ)){
    			strategy = new MergeStragetyQQ();
    		}else{
    			throw new UnknownException("匹配不到合并策略");
    		}
    	}
    	
		/**
		 * Delegates to the strategy and passes itself, so the strategy can read mainMemberId,
		 * verifiedMobile and loginType.
		 */
		public void doMerge(){
			strategy.doMerge(this);
		}

		@Override
		public String toString() {
			return "MergeStragetyContext{" +
					"mainMemberId=" + mainMemberId +
					", verifiedMobile='" + verifiedMobile + '\'' +
					", loginType=" + loginType +
					'}';
		}
	}
    
    /**
     * A common type for the five strategies, letting the context hold any of them and call doMerge
     * the same way.
     */
    private abstract class AbstractMergeStragety{
    	public abstract void doMerge(MergeStragetyContext context);
    }
    
    private class MergeStragetyEmail extends AbstractMergeStragety{
    	
		@Override
		public void doMerge(MergeStragetyContext context) {
			logger.info("email登陆方式的合并:{} 开始",context.toString());
			// The returned member is not used; the call only matters for whatever check does on an
			// unknown id.
			memberService.check(context.mainMemberId);
			List<MemberLogin> mainMemberLogins = memberLoginService.getByMemberId(context.mainMemberId);
			MemberLogin currLogin = null;
			// Without a break, the last matching login wins. Here currLogin is used only to prove
			// that the main member has an email login at all.
			for(MemberLogin mainMemberLogin: mainMemberLogins){
				// getLoginType() is compared with the enum's id through equals, so both must be
				// the same boxed type for a match.
				if(mainMemberLogin.getLoginType().equals(context.loginType.getId())){
					currLogin = mainMemberLogin;
				}
			}
			if(currLogin == null)
				throw new UnknownException("匹配不到用户的"+context.loginType.getName()+"登陆方式");
			// A set, so a member found through several mobile login rows is merged only once.
			Set<Long> subMemberIds = new HashSet<Long>();
			// 查询其他会员中以该手机号码登陆的登陆方式
			MemberLoginEntityExample loginExample = new MemberLoginEntityExample();
			MemberLoginEntityExample.Criteria loginCriteria = loginExample.createCriteria();
			loginCriteria.andMemberIdNotEqualTo(context.mainMemberId);
			// Candidates are other members whose MOBILE login id equals the verified mobile
			// exactly; the main member is excluded by the member id filter above.
			loginCriteria.andLoginTypeEqualTo(com.ixdeto.support.enums.LoginType.MOBILE.getId());
			loginCriteria.andLoginIdEqualTo(context.verifiedMobile);
			List<MemberLoginEntity> memberLoginEntitys = memberLoginEntityMapper.selectByExample(loginExample);
			if(CollectionUtils.isNotEmpty(memberLoginEntitys)){
				for(MemberLoginEntity memberLoginEntity : memberLoginEntitys){
					Member otherMember = memberService.check(memberLoginEntity.getMemberId());
					// 查询该会员的email登陆方式
					loginExample = new MemberLoginEntityExample();
					loginCriteria = loginExample.createCriteria();
					loginCriteria.andMemberIdEqualTo(otherMember.getId());
					loginCriteria.andLoginTypeEqualTo(com.ixdeto.support.enums.LoginType.EMAIL.getId());
					List<MemberLoginEntity> otherMemberLoginEntitys = memberLoginEntityMapper.selectByExample(loginExample);
					// If any candidate already has an email login, the whole call aborts before
					// any merge, even if other candidates had no conflict.
					if(CollectionUtils.isNotEmpty(otherMemberLoginEntitys))
						throw new UnknownException("其他会员拥有该手机号码["+context.verifiedMobile+"]的登陆方式");
					subMemberIds.add(otherMember.getId());
				}
			}
			// 合并 subMemberIds
			for(Long subMemberId : subMemberIds){
				mergeMember(context.mainMemberId,subMemberId);
			}
			logger.info("email登陆方式的合并:{} 完成",context.toString());
		}
    }
    
    /**
     * Follows the same flow as the email strategy, but the per-candidate check looks at the
     * candidate's MOBILE logins.
     */
    private class MergeStragetyMobile extends AbstractMergeStragety{

		@Override
		public void doMerge(MergeStragetyContext context) {
			logger.info("mobile登陆方式的合并:{} 开始",context.toString());
			memberService.check(context.mainMemberId);
			List<MemberLogin> mainMemberLogins = memberLoginService.getByMemberId(context.mainMemberId);
			MemberLogin currLogin = null;
			for(MemberLogin mainMemberLogin: mainMemberLogins){
				if(mainMemberLogin.getLoginType().equals(context.loginType.getId())){
					currLogin = mainMemberLogin;
				}
			}
			if(currLogin == null)
				throw new UnknownException("匹配不到用户的"+context.loginType.getName()+"登陆方式");
			Set<Long> subMemberIds = new HashSet<Long>();
			// 查询其他会员中以该手机号码登陆的登陆方式
			MemberLoginEntityExample loginExample = new MemberLoginEntityExample();
			MemberLoginEntityExample.Criteria loginCriteria = loginExample.createCriteria();
			loginCriteria.andMemberIdNotEqualTo(context.mainMemberId);
			loginCriteria.andLoginTypeEqualTo(com.ixdeto.support.enums.LoginType.MOBILE.getId());
			loginCriteria.andLoginIdEqualTo(context.verifiedMobile);
			List<MemberLoginEntity> memberLoginEntitys = memberLoginEntityMapper.selectByExample(loginExample);
			if(CollectionUtils.isNotEmpty(memberLoginEntitys)){
				for(MemberLoginEntity memberLoginEntity : memberLoginEntitys){
					Member otherMember = memberService.check(memberLoginEntity.getMemberId());
					// 查询该会员的mobile登陆方式
					loginExample = new MemberLoginEntityExample();
					loginCriteria = loginExample.createCriteria();
					loginCriteria.andMemberIdEqualTo(otherMember.getId());
					// This is the only difference from the email strategy: the candidate's logins
					// are filtered by MOBILE instead of EMAIL.
					loginCriteria.andLoginTypeEqualTo(com.ixdeto.support.enums.LoginType.MOBILE.getId());
					List<MemberLoginEntity> otherMemberLoginEntitys = memberLoginEntityMapper.selectByExample(loginExample);
					if(CollectionUtils.isNotEmpty(otherMemberLoginEntitys))
						throw new UnknownException("其他会员拥有该手机号码["+context.verifiedMobile+"]的登陆方式");
					subMemberIds.add(otherMember.getId());
				}
			}
			// 合并 subMemberIds
			for(Long subMemberId : subMemberIds){
				mergeMember(context.mainMemberId,subMemberId);
			}
			logger.info("mobile登陆方式的合并:{} 完成",context.toString());
		}
    }
    
    /**
     * A WeChat variant: conflicts are judged by unionId, and members sharing the main login's
     * unionId are merged as well.
     */
    private class MergeStragetyWeixin extends AbstractMergeStragety{
		@Override
		public void doMerge(MergeStragetyContext context) {
			logger.info("weixin登陆方式的合并:{} 开始",context.toString());
			memberService.check(context.mainMemberId);
			List<MemberLogin> mainMemberLogins = memberLoginService.getByMemberId(context.mainMemberId);
			MemberLogin currLogin = null;
			for(MemberLogin mainMemberLogin: mainMemberLogins){
				if(mainMemberLogin.getLoginType().equals(context.loginType.getId())){
					currLogin = mainMemberLogin;
					// Unlike the other strategies, this one stops at the first WEIXIN login, so
					// its unionId drives all the checks below.
					break;
				}
			}
			if(currLogin == null)
				throw new UnknownException("匹配不到用户的"+context.loginType.getName()+"登陆方式");
			Set<Long> subMemberIds = new HashSet<Long>();
			// 查询其他会员中以该手机号码登陆的登陆方式
			MemberLoginEntityExample loginExample = new MemberLoginEntityExample();
			MemberLoginEntityExample.Criteria loginCriteria = loginExample.createCriteria();
			loginCriteria.andMemberIdNotEqualTo(context.mainMemberId);
			loginCriteria.andLoginTypeEqualTo(com.ixdeto.support.enums.LoginType.MOBILE.getId());
			loginCriteria.andLoginIdEqualTo(context.verifiedMobile);
			List<MemberLoginEntity> memberLoginEntitys = memberLoginEntityMapper.selectByExample(loginExample);
			if(CollectionUtils.isNotEmpty(memberLoginEntitys)){
				// With no unionId there is nothing to compare against, so any mobile match counts
				// as a conflict.
				if(currLogin.getUnionId() == null)//微信登陆方式中unionId为空 则视为冲突
					throw new UnknownException("其他会员拥有该手机号码["+context.verifiedMobile+"]的登陆方式");
				for(MemberLoginEntity memberLoginEntity : memberLoginEntitys){
					Member otherMember = memberService.check(memberLoginEntity.getMemberId());
					// 查询该会员unionId不同的weixin登陆方式
					loginExample = new MemberLoginEntityExample();
					loginCriteria = loginExample.createCriteria();
					loginCriteria.andMemberIdEqualTo(otherMember.getId());
					loginCriteria.andLoginTypeEqualTo(com.ixdeto.support.enums.LoginType.WEIXIN.getId());
					// A candidate holding a WEIXIN login whose unionId differs from the main
					// login's unionId is a conflict and aborts the call.
					loginCriteria.andUnionIdNotEqualTo(currLogin.getUnionId());
					List<MemberLoginEntity> otherMemberLoginEntitys = memberLoginEntityMapper.selectByExample(loginExample);
					if(CollectionUtils.isNotEmpty(otherMemberLoginEntitys))
						throw new UnknownException("其他会员拥有该手机号码["+context.verifiedMobile+"]的登陆方式");
					subMemberIds.add(otherMember.getId());
				}
			}
			// This runs whether or not any mobile match was found. For example, with main unionId
			// U, member 7 holding a WEIXIN login with U and member 9 matched by mobile, the set
			// becomes {7, 9}.
			if(currLogin.getUnionId() != null){//查询含有相同unionId的其他会员的weixin登陆方式 均需要合并
				loginExample = new MemberLoginEntityExample();
				loginCriteria = loginExample.createCriteria();
				loginCriteria.andMemberIdNotEqualTo(context.mainMemberId);
				loginCriteria.andLoginTypeEqualTo(com.ixdeto.support.enums.LoginType.WEIXIN.getId());
				loginCriteria.andUnionIdEqualTo(currLogin.getUnionId());
				List<MemberLoginEntity> sameUnionMemberLoginEntitys = memberLoginEntityMapper.selectByExample(loginExample);
				// Members found both here and by mobile appear once, because the set drops
				// duplicates.
				for(MemberLoginEntity sameUnionMemberLoginEntity : sameUnionMemberLoginEntitys){
					subMemberIds.add(sameUnionMemberLoginEntity.getMemberId());
				}
			}
			// 合并 subMemberIds
			for(Long subMemberId : subMemberIds){
				mergeMember(context.mainMemberId,subMemberId);
			}
			logger.info("weixin登陆方式的合并:{} 完成",context.toString());
		}
    }
    
    /**
     * Follows the email flow, with the candidate conflict check done on WEIBO logins.
     */
    private class MergeStragetyWeibo extends AbstractMergeStragety{
		@Override
		public void doMerge(MergeStragetyContext context) {
			logger.info("weibo登陆方式的合并:{} 开始",context.toString());
			memberService.check(context.mainMemberId);
			List<MemberLogin> mainMemberLogins = memberLoginService.getByMemberId(context.mainMemberId);
			MemberLogin currLogin = null;
			for(MemberLogin mainMemberLogin: mainMemberLogins){
				if(mainMemberLogin.getLoginType().equals(context.loginType.getId())){
					currLogin = mainMemberLogin;
				}
			}
			if(currLogin == null)
				throw new UnknownException("匹配不到用户的"+context.loginType.getName()+"登陆方式");
			Set<Long> subMemberIds = new HashSet<Long>();
			// 查询其他会员中以该手机号码登陆的登陆方式
			MemberLoginEntityExample loginExample = new MemberLoginEntityExample();
			MemberLoginEntityExample.Criteria loginCriteria = loginExample.createCriteria();
			loginCriteria.andMemberIdNotEqualTo(context.mainMemberId);
			loginCriteria.andLoginTypeEqualTo(com.ixdeto.support.enums.LoginType.MOBILE.getId());
			loginCriteria.andLoginIdEqualTo(context.verifiedMobile);
			List<MemberLoginEntity> memberLoginEntitys = memberLoginEntityMapper.selectByExample(loginExample);
			if(CollectionUtils.isNotEmpty(memberLoginEntitys)){
				for(MemberLoginEntity memberLoginEntity : memberLoginEntitys){
					Member otherMember = memberService.check(memberLoginEntity.getMemberId());
					// 查询该会员的weibo登陆方式
					loginExample = new MemberLoginEntityExample();
					loginCriteria = loginExample.createCriteria();
					loginCriteria.andMemberIdEqualTo(otherMember.getId());
					// A candidate that already has any WEIBO login aborts the call.
					loginCriteria.andLoginTypeEqualTo(com.ixdeto.support.enums.LoginType.WEIBO.getId());
					List<MemberLoginEntity> otherMemberLoginEntitys = memberLoginEntityMapper.selectByExample(loginExample);
					if(CollectionUtils.isNotEmpty(otherMemberLoginEntitys))
						throw new UnknownException("其他会员拥有该手机号码["+context.verifiedMobile+"]的登陆方式");
					subMemberIds.add(otherMember.getId());
				}
			}
			// 合并 subMemberIds
			for(Long subMemberId : subMemberIds){
				mergeMember(context.mainMemberId,subMemberId);
			}
			logger.info("weibo登陆方式的合并:{} 完成",context.toString());
		}
    }
    
    /**
     * Follows the email flow, with the candidate conflict check done on QQ logins.
     */
    private class MergeStragetyQQ extends AbstractMergeStragety{
		@Override
		public void doMerge(MergeStragetyContext context) {
			logger.info("qq登陆方式的合并:{} 开始",context.toString());
			memberService.check(context.mainMemberId);
			List<MemberLogin> mainMemberLogins = memberLoginService.getByMemberId(context.mainMemberId);
			MemberLogin currLogin = null;
			for(MemberLogin mainMemberLogin: mainMemberLogins){
				if(mainMemberLogin.getLoginType().equals(context.loginType.getId())){
					currLogin = mainMemberLogin;
				}
			}
			if(currLogin == null)
				throw new UnknownException("匹配不到用户的"+context.loginType.getName()+"登陆方式");
			Set<Long> subMemberIds = new HashSet<Long>();
			// 查询其他会员中以该手机号码登陆的登陆方式
			MemberLoginEntityExample loginExample = new MemberLoginEntityExample();
			MemberLoginEntityExample.Criteria loginCriteria = loginExample.createCriteria();
			loginCriteria.andMemberIdNotEqualTo(context.mainMemberId);
			loginCriteria.andLoginTypeEqualTo(com.ixdeto.support.enums.LoginType.MOBILE.getId());
			loginCriteria.andLoginIdEqualTo(context.verifiedMobile);
			List<MemberLoginEntity> memberLoginEntitys = memberLoginEntityMapper.selectByExample(loginExample);
			if(CollectionUtils.isNotEmpty(memberLoginEntitys)){
				for(MemberLoginEntity memberLoginEntity : memberLoginEntitys){
					Member otherMember = memberService.check(memberLoginEntity.getMemberId());
					// 查询该会员的qq登陆方式
					loginExample = new MemberLoginEntityExample();
					loginCriteria = loginExample.createCriteria();
					loginCriteria.andMemberIdEqualTo(otherMember.getId());
					// A candidate that already has any QQ login aborts the call.
					loginCriteria.andLoginTypeEqualTo(com.ixdeto.support.enums.LoginType.QQ.getId());
					List<MemberLoginEntity> otherMemberLoginEntitys = memberLoginEntityMapper.selectByExample(loginExample);
					if(CollectionUtils.isNotEmpty(otherMemberLoginEntitys))
						throw new UnknownException("其他会员拥有该手机号码["+context.verifiedMobile+"]的登陆方式");
					subMemberIds.add(otherMember.getId());
				}
			}
			// 合并 subMemberIds
			for(Long subMemberId : subMemberIds){
				mergeMember(context.mainMemberId,subMemberId);
			}
			logger.info("qq登陆方式的合并:{} 完成",context.toString());
		}
    }
}
