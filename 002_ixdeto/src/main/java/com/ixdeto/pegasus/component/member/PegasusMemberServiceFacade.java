/*
 * Routes member account work to the underlying login, member, history, address, feedback, point
 * and merge services, and obtains its single instance as a Spring bean through getInstance. Logins
 * are found by union id for the two WeChat login types and by login id otherwise. Mobile and email
 * logins must match a BCrypt hash, while other login types resolve the member by the login record
 * alone. Registration persists a member and login only for MOBILE; other types get an unsaved
 * placeholder member carrying DEFAULT_MEMBER_ID, which verifiedMobile later replaces by binding
 * the third-party login to a real member.
 */
package com.ixdeto.pegasus.component.member;

import com.ixdeto.member.point.service.MemberPointRelevanceService;
import com.ixdeto.pegasus.component.member.condition.MemberCondition;
import com.ixdeto.pegasus.component.member.condition.MemberLoginCondition;
import com.ixdeto.pegasus.component.member.constants.MemberConstant;
import com.ixdeto.pegasus.component.member.domain.Feedback;
import com.ixdeto.pegasus.component.member.domain.Member;
import com.ixdeto.pegasus.component.member.domain.MemberAddress;
import com.ixdeto.pegasus.component.member.domain.MemberLogin;
import com.ixdeto.pegasus.component.member.domain.MemberLoginHistory;
import com.ixdeto.pegasus.component.member.domain.MemberPointEventRecord;
import com.ixdeto.pegasus.component.member.domain.MemberRegister;
import com.ixdeto.pegasus.component.member.enums.ConstellationType;
import com.ixdeto.pegasus.component.member.enums.DegreeType;
import com.ixdeto.pegasus.component.member.service.FeedbackService;
import com.ixdeto.pegasus.component.member.service.MemberAddressService;
import com.ixdeto.pegasus.component.member.service.MemberLoginHistoryService;
import com.ixdeto.pegasus.component.member.service.MemberLoginService;
import com.ixdeto.pegasus.component.member.service.MemberPointEventRecordService;
import com.ixdeto.pegasus.component.member.service.MemberService;
import com.ixdeto.pegasus.component.member.service.business.IMemberMergeLogic;
import com.ixdeto.pegasus.component.support.ComponentServiceLoader;
import com.ixdeto.pegasus.util.comm.BCrypt;
import com.ixdeto.pegasus.util.comm.CodeGenerator;
import com.ixdeto.pegasus.util.lock.PegasusFacadeLock;
import com.ixdeto.support.enums.LoginType;
import com.ixdeto.support.enums.MemberLevel;
import com.ixdeto.support.enums.PointEventEnum;
import com.ixdeto.support.enums.RegisterSource;
import com.ixdeto.support.exception.BusinessLogicNotExpectedException;
import com.ixdeto.support.exception.ForbiddenException;
import com.ixdeto.support.exception.UnknownException;
import com.ixdeto.support.exception.WrongArgException;
import com.ixdeto.support.vo.NameValuePair;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class PegasusMemberServiceFacade {
	private static final Logger logger = LoggerFactory.getLogger(PegasusMemberServiceFacade.class);
	/**
	 * Stamped on both the placeholder member and every member built by createMember.
	 */
	private static final String channelCode="CHN2049";
	/**
	 * Volatile so that the double-checked initialisation in getInstance never hands out a
	 * half-published reference.
	 */
	private static volatile PegasusMemberServiceFacade instance;
	@Autowired
	private MemberLoginService memberLoginService;
	@Autowired
	private MemberLoginHistoryService memberLoginHistoryService;
	@Autowired
	private MemberService memberService;
	@Autowired
	private MemberPointRelevanceService memberPointRelevanceService;	
	@Autowired
	private MemberAddressService memberAddressService;
	@Autowired
	private FeedbackService feedbackService;
	@Autowired
	private IMemberMergeLogic memberMergeLogic;
	@Autowired
	private MemberPointEventRecordService memberPointEventRecordService;
	
	/**
	 * 根据登录类型获取登录信息
	 * @return
	 */
	private List<MemberLogin> getMemberLogins(LoginType loginType ,String loginId,String unionId){
		// Exactly one of union id or login id is set, so the service matches on that field alone;
		// loginType must be non-null because equals is called on it.
		MemberLoginCondition condition =  new MemberLoginCondition();
		//微信登录使用union_id
		if(loginType.equals(LoginType.WEIXIN) || loginType.equals(LoginType.WEIXIN_APP)){
			condition.setUnionId(unionId);			
		}else{
			condition.setLoginId(loginId);				
		}			    		
		List<MemberLogin> memberLoginList = memberLoginService.findByCondition(condition);
		return memberLoginList;
	}
	
	/**
	 * The unsynchronised read serves every call after the first; only the first callers contend
	 * for the lock.
	 */
	public static PegasusMemberServiceFacade getInstance(){
		if(instance != null){
			return instance;
		}
		synchronized (PegasusFacadeLock.class) {
    		// Rechecked under the lock so that two threads racing past the first check fetch the
    		// bean only once.
    		if(instance == null)
    			instance = ComponentServiceLoader.getBean(PegasusMemberServiceFacade.class);
    	}
		return instance;
	}

	/**
	 * 更新会员信息
	 * @param member
	 * @return
	 */
	public boolean updateMember(Member member){
		
		return memberService.update(member);
	}
	
	/**
	 * 通过会员Id获取会员信息
	 * @param id
	 * @return
	 */
	public Member getMemberById(Long id){
		
		return memberService.getById(id);
	}
	
	/**
	 * 通过会员Id获取会员登录信息
	 * @param id
	 * @return
	 */	
	
	public List<MemberLogin> getMemLoginByMemId(Long id){
		
		return memberLoginService.getByMemberId(id);
	}
	
	/**
	 * 通过条件查询会员登录信息
	 * @param condition
	 * @return
	 */
	public List<MemberLogin> findMemLoginByCondition(MemberLoginCondition condition){
		return memberLoginService.findByCondition(condition);
	}
	
	/**
	 * 通过手机号,修改会员密码 
	 * @param mobile
	 * @param newPasswd
	 * @return
	 */
	@Transactional
	public boolean changeMemberPasswd(String mobile,String newPasswd){
		
		// Only the login id is set, not the login type, so any login record whose id equals the
		// mobile string matches.
		MemberLoginCondition condition = new MemberLoginCondition();
		condition.setLoginId(mobile);
		List<MemberLogin> logins = memberLoginService.findByCondition(condition);
		
		if(CollectionUtils.isNotEmpty(logins)){			
			// The first match's member is taken, and then every login of that member is rehashed,
			// so mobile and third-party logins end up with the same password.
			Long memberId = logins.get(0).getMemberId();
			List<MemberLogin> loginList = memberLoginService.getByMemberId(memberId);
			return changeMemberPasswd(loginList, newPasswd);
		}else{
			return false;
		}
		
	}
	
	/**
	 * 通过用户Id和旧密码,修改会员密码 
	 * @param memberId
	 * @param oldPasswd
	 * @param newPasswd
	 * @return
	 */
	@Transactional
	public boolean changeMemberPasswd(Long memberId,String oldPasswd,String newPasswd){
 
		List<MemberLogin> list = memberLoginService.getByMemberId(memberId);
		
		if(CollectionUtils.isNotEmpty(list)){
			
			// Only the first login's stored hash is checked; if that login has no password, the
			// old password is not compared and the change goes ahead.
			MemberLogin memberLogin = list.get(0);
			if(memberLogin.getPasswd() != null && !BCrypt.checkpw(oldPasswd, memberLogin.getPasswd())){
				
				throw new WrongArgException("旧密码不正确",new NameValuePair[0]);
				
			}else{
				return changeMemberPasswd(list, newPasswd);
			}
			
		}else{			
			return false;
		}
		
	}
	
	/**
	 * 通过会员登陆信息修改密码
	 * @param list
	 * @param newPasswd
	 * @return
	 */
	@Transactional
	public boolean changeMemberPasswd(List<MemberLogin> list,String newPasswd){		
				
		// A null or empty list returns false without any write.
		if(CollectionUtils.isNotEmpty(list)){
			
			for(MemberLogin login:list){				
				// The hash is computed anew for each login rather than once and shared.
				login.setPasswd(BCrypt.hashpw(newPasswd));
				// The first failed update throws, and later logins in the list are not updated by
				// this loop.
				if(!memberLoginService.update(login)){
					throw new UnknownException("修改密码异常");
				}
			}
			
		}else{			
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * 会员登陆
	 * @param login 登陆用户登陆信息
	 * @param loginHistroy
	 * @return
	 */
	public Member memberLogin(MemberLogin login,MemberLoginHistory loginHistroy){	

		Member member = null;
		MemberLogin memberLogin = null;
		
		// The first matching record stands for the user; the rest are ignored.
		List<MemberLogin> memberLoginList = getMemberLogins(login.getLoginType(), login.getLoginId(),login.getUnionId());
		if(CollectionUtils.isNotEmpty(memberLoginList)){
			memberLogin = memberLoginList.get(0);
		}
		//等于MOBILE和EMAIL类型,则进行密码匹配
		switch (login.getLoginType()) {
			case MOBILE:
			case EMAIL:		
				if(memberLogin != null){
					if(!BCrypt.checkpw(login.getPasswd(), memberLogin.getPasswd())){
						throw new WrongArgException("密码不正确",new NameValuePair[0]);
					}
					
				}else {
					logger.info("user login failed: name or password wrong");
					throw new WrongArgException("该用户不存在",new NameValuePair[0]);
				}
				break;
			default:
				break;
		}
				
		// A third-party login with no record skips this block and returns null without writing
		// history.
		if(memberLogin != null){
			member = memberService.getById(memberLogin.getMemberId());
			// A status of 1 means enabled; any other value is refused, while a missing member
			// returns null with no history row.
			if(member != null && !member.getMemberStatus().equals(1)){				
				throw new ForbiddenException("用户被禁用");
			}
			if(member == null){
				return null;
			}
			// History is linked to both the member and the specific login record before it is
			// stored.
			loginHistroy.setMemberId(member.getId());
			loginHistroy.setMemberLoginId(memberLogin.getId());
			memberLoginHistoryService.create(loginHistroy);
		}
		
		return member;
	}

	/**
	 * 会员注册,登陆信息已存在时抛出异常
	 * @param register
	 * @return
	 */
	@Transactional
	public Member memberRegister(MemberRegister register){
		
		Member member = null;
		// Any existing login with the same id, or with the same union id for WeChat types, counts
		// as a duplicate.
		List<MemberLogin> memberLoginList = getMemberLogins(register.getLoginType(), register.getLoginId(),register.getUnionId());
		if(CollectionUtils.isNotEmpty(memberLoginList)){
			
			throw new WrongArgException("会员已存在",new NameValuePair[0]);
			
		}
				
		// Only MOBILE registrations write to storage; any other type returns the unsaved
		// placeholder member from createTempMember.
		if(register.getLoginType().equals(LoginType.MOBILE)) {
						
			MemberCondition condition = new MemberCondition();
			// Looks for a member that already has this number as its verified mobile, such as one
			// created earlier when a third-party user bound the number.
			condition.setVerifiedMobile(register.getLoginId().toString());
			
			List<Member> list = memberService.findByCondition(condition);
			//通过前面已经判断过,用户不存在
			if(CollectionUtils.isNotEmpty(list) && !list.get(0).getId().equals(MemberConstant.DEFAULT_MEMBER_ID)){	
				member = list.get(0);
				createMemberLogin(register,member);				
				
				
			}else {
				// Nick name is passed as an empty string because registration carries none.
				member = createMember(register.getRegisterSource(), register.getLoginId(), register.getMobileCode(),"",register.getDownloadSource());
				createMemberLogin(register,member);
			}
			
		}else {
			//微信，qq,微博登录
			member = createTempMember();
		}
		
		// Guards against either branch producing no member.
		if(member == null ){
			throw new UnknownException("注册会员失败");
		}
		return member;
	}
	
	/**
	 * 会员绑定手机
	 * @param member
	 * @param verifiedMobile
	 * @return
	 */
	@Transactional
	public Member bindMobile(Member member,String verifiedMobile){
		
		// Null input is rejected before any write; otherwise the member is updated in place and
		// the same object returned.
		if(member == null ){
			throw new UnknownException("绑定手机号异常: member is null");
		}
		
		member.setVerifiedMobile(verifiedMobile);
		
		if(!memberService.update(member)){
			throw new UnknownException("绑定手机失败，更新会员信息异常");
		}
		
		return member;
	}
	
	/**
	 * 会员关联登录用户
	 * @param memberLogin
	 * @param member
	 * @return
	 */
	@Transactional
	public Member memLoginBindMember(MemberLogin memberLogin,Member member){
		
		//登录Id为空或会员ID为默认ID，不进行关联
		if(memberLogin != null && member != null && !member.getId().equals(MemberConstant.DEFAULT_MEMBER_ID)){
			//会员登录未保存,首先保存
			if(memberLogin.getId() == null){
				
				//获取查看同样登录信息的帐号是否存在
				MemberLoginCondition condition = new MemberLoginCondition();
				// The lookup is by login id alone, without the login type. The whole block is
				// skipped when the login or member is null or the member is the placeholder, and
				// the member is then returned unchanged.
				condition.setLoginId(memberLogin.getLoginId());
				List<MemberLogin> memberLoginList = memberLoginService.findByCondition(condition);
				
				// An existing saved login with the same id is taken over and moved to this member
				// instead of a duplicate being created.
				if(CollectionUtils.isNotEmpty(memberLoginList)){
					//已存在，进行更新
					memberLogin = memberLoginList.get(0);
				}else{
					memberLogin.setMemberId(member.getId());
					memberLogin = memberLoginService.create(memberLogin);
				}
			}
			// Runs for found and freshly created logins alike; the update result is not checked.
			memberLogin.setMemberId(member.getId());	
			memberLoginService.update(memberLogin);
		}
		
		return member;
	}
	
	/**
	 * 会员验证手机号
	 * @param memberId  
	 * 	1. 为默认会员Id,成功后返回会员信息,并且返回时需要细化封装
     *  2.非默认,直接根据Id返回会员信息
	 * @param login 已登录信息
	 * @param mobileCode
	 * @param verifiedMobile
	 * @param password
	 * @return
	 */
	@Transactional
	public Member verifiedMobile(Long memberId,MemberLogin login,String mobileCode,
			String verifiedMobile,String password,String nickName,String downloadSource){
		
	    Member member = null;
	    MemberLogin mobileLogin = null;
	    
	    // Finds the mobile login for this number, if any; the first match decides both the branch
	    // below and whether a mobile login is created later.
	    MemberLoginCondition condition = new MemberLoginCondition();
	    condition.setLoginType(LoginType.MOBILE);
	    condition.setLoginId(verifiedMobile);
	    
	    List<MemberLogin> memberLoginList = memberLoginService.findByCondition(condition );
	    if(CollectionUtils.isNotEmpty(memberLoginList)){	    	
	    	mobileLogin = memberLoginList.get(0);	   
	    }
	    
	    // The placeholder id means the caller came through a third-party login and has no real
	    // member yet, so one must be found or created.
	    if(memberId.equals(MemberConstant.DEFAULT_MEMBER_ID)){
	    	//需要校验登录信息
	    	if(login == null){
	    		throw new WrongArgException("第三方绑定手机号,第三方登录方式不能为空!",new NameValuePair[0]);
	    	}   
		    
	    	//手机号已经关联帐号
	    	if(mobileLogin != null && !mobileLogin.getMemberId().equals(MemberConstant.DEFAULT_MEMBER_ID)){
	    		
	    		// The number already belongs to a real member, so the third-party login is
	    		// attached to that member rather than a new one being made.
	    		member = getMemberById(mobileLogin.getMemberId());
	    		memLoginBindMember(login, member);
	    		
	    	}else{
	    		// APP is only the starting value; each supported third-party type maps to its own
	    		// source, and any other type, MOBILE included, throws.
	    		RegisterSource registerSource = RegisterSource.APP;
		    	LoginType loginType = login.getLoginType();
		    	switch (loginType) {
					case WEIXIN:
						registerSource = RegisterSource.WEIXIN;
						break;
					case WEIBO:
						registerSource = RegisterSource.WEIBO;
						break;
					case QQ:
						registerSource = RegisterSource.QQ;
						break;					
					case WEIXIN_APP:
						registerSource = RegisterSource.WEIXIN_APP;
						break;
					default:
						throw new WrongArgException("第三方绑定手机号,第三方登录方式不支持!",new NameValuePair[0]);
				}
		    	// For example, a WEIBO login binding an unused number yields a new member with
		    	// source WEIBO, then the WEIBO login is bound to it.
		    	member = createMember(registerSource, verifiedMobile, mobileCode,nickName,downloadSource);	    	
		    	memLoginBindMember(login, member);
	    	}
	    }else {
	    	
	    	// A real member id skips binding and just loads that member.
	    	member = getMemberById(memberId);	
	    }
	    
	    // A mobile login is added only when none exists for the number and downloadSource is
	    // neither "2" nor "3"; downloadSource must be non-null. For example, source "1" with a new
	    // number creates a MOBILE login holding the hashed password.
	    if(mobileLogin == null && !downloadSource.equals("2") && !downloadSource.equals("3")){
	    	MemberRegister register = new MemberRegister();
	    	register.setLoginId(verifiedMobile);
	    	register.setLoginType(LoginType.MOBILE);
	    	register.setPassword(password);
	    	register.setRegisterSource(RegisterSource.APP);
	    	register.setMobileCode(mobileCode);
	    	// createMemberLogin already saves the login under the member, so the following bind
	    	// sees a saved id and only updates it.
	    	mobileLogin = createMemberLogin(register, member);
	    	member = memLoginBindMember(mobileLogin, member);
	    	
	    }
	    
	    // The verified mobile is written last on whichever member was chosen; a null member here
	    // surfaces as UnknownException from bindMobile.
	    return bindMobile(member, verifiedMobile);
	}
	
	/**
	 * 添加收货地址
	 * @param address
	 * @return
	 */
	public MemberAddress addAddress(MemberAddress address){
		return memberAddressService.create(address);
	}
	
	/**
	 * 修改收货地址
	 * @param address
	 * @return
	 */
	public boolean updateAddress(MemberAddress address){
		return memberAddressService.update(address);
	}
	
	/**
	 * 删除收货地址
	 * @param id
	 * @return
	 */
	public boolean deleteAddress(Long id){
		return memberAddressService.delete(id);
	}
	
	/**
	 * 根据Id获取收货地址
	 * @param id
	 * @return
	 */
	public MemberAddress getAddressById(Long id){
		return memberAddressService.getById(id);
	}
	
	/**
	 * 获取用户收货列表
	 * @param memberId
	 * @return
	 */
	public List<MemberAddress> listAddress(Long memberId){		
		return memberAddressService.list(memberId);
	}
	
	/**
	 * 创建客户反馈
	 * @param feedback
	 * @return
	 */
	public Feedback createFeedback(Feedback feedback){
		return feedbackService.create(feedback);
	}
	
	/**
	 * 修改客户反馈
	 * @param feedback
	 * @return
	 */
	public boolean updateFeedback(Feedback feedback){
		return feedbackService.update(feedback);
	}
	
	/**
	 * 删除客户反馈
	 * @param id
	 * @return
	 */
	public boolean deleteFeedback(Long id){
		return feedbackService.delete(id);
	}
	
	/**
	 * 根据Id获取客户反馈
	 * @param id
	 * @return
	 */
	public Feedback getFeedbackById(Long id){
		return feedbackService.getById(id);
	}
	
	/**
	 * 获取用户编码
	 * @param params
	 * @return
	 */
	private String getUserCode(Map<String,Object> params){
		
		// Produces the member code from the register source and id passed in params.
		return CodeGenerator.getInstance().generate("OP_MEMBER", params);
	}
	
	/**
	 * Copies identity fields from the registration; a blank password leaves the login without a
	 * hash.
	 */
	private MemberLogin createMemberLogin(MemberRegister register,Member member){		
		MemberLogin memberLogin = new MemberLogin();
		memberLogin.setLoginId(register.getLoginId());
		memberLogin.setLoginType(register.getLoginType());
		memberLogin.setUnionId(register.getUnionId());
		memberLogin.setMemberId(member.getId());
		memberLogin.setMobileCode(register.getMobileCode());
		if(StringUtils.isNotBlank(register.getPassword())){
		    memberLogin.setPasswd(BCrypt.hashpw(register.getPassword()));
		}
		return memberLoginService.create(memberLogin);	
	}
	
	/**
	 * Never persisted; other methods recognise it by DEFAULT_MEMBER_ID and treat it as not yet a
	 * real member.
	 */
	private Member createTempMember(){
		Member member = new Member();
		member.setId(MemberConstant.DEFAULT_MEMBER_ID);
		member.setCode("默认会员");
		member.setMemberStatus(1);
		member.setMemberLevel(MemberLevel.NORMAL.getId());
		member.setStartupLevel(MemberLevel.NORMAL.getId());
		member.setRegisterTime(new Date());
		member.setLastLoginTime(new Date());	    	
    	member.setConstellation(ConstellationType.UNKNOWN.getId());
    	member.setDegree(DegreeType.OTHER.getId());
    	member.setChannelCode(channelCode);
		return member;
	}
	
	/**
	 * 创建新的会员
	 * @param registerSource
	 * @param verifiedMobile
	 * @param mobileCode
	 * @return
	 */
    public Member createMember(RegisterSource registerSource,String verifiedMobile,String mobileCode,String nickName,String downloadSource){
		
    	Member member = new Member();   	
    	member.setMemberStatus(1);
    	member.setMemberLevel(MemberLevel.NORMAL.getId());
    	member.setStartupLevel(MemberLevel.NORMAL.getId());
    	member.setRegisterSource(registerSource.getId());
    	member.setRegisterTime(new Date());
    	member.setLastLoginTime(new Date());	    	
    	member.setConstellation(ConstellationType.UNKNOWN.getId());
    	member.setDegree(DegreeType.OTHER.getId());
    	member.setVerifiedMobile(verifiedMobile);
    	member.setMobileCode(mobileCode);
    	member.setNickName(nickName);
    	member.setDownloadSource(downloadSource);
    	member.setChannelCode(channelCode);
    	// The member must be stored first because the code below is built from its generated id.
    	member = memberService.create(member);
    	
    	if(member != null){
    		Map<String, Object> params = new HashMap<String, Object>();
    		params.put("registerSource",member.getRegisterSource());
    		params.put("id", member.getId());
    		
    		String code = getUserCode(params);
    		// A blank generated code leaves the member without a code and skips the second update.
    		if(StringUtils.isNotBlank(code)){
    			member.setCode(code);
    			memberService.update(member);  	    		
    		}
    	}
    	// Point-linking failures are logged and swallowed, so the member is still returned.
    	try {
    		memberPointRelevanceService.saveMemberPointRelevance(member.getCode(),member.getId());
    	}catch (Exception e) {
    		logger.error("saveMemberPointRelevance异常:{}",e);
		}
    	
    	return member;
	}
    
    @Transactional
    public boolean baseMemberMerge(Long mainMemberId,Long subMemberId){
    	// Delegates a single merge and returns its result unchanged.
    	return memberMergeLogic.mergeMember(mainMemberId, subMemberId);
    }
    
    @Transactional
	public boolean baseMemberMerge(Long mainMemberId,Set<Long> subMemberIds){
		
		// Each sub member is merged in turn; the first failed merge throws and stops the loop, so
		// later ids are not merged.
		for(Long subMemberId:subMemberIds){
			boolean tf = memberMergeLogic.mergeMember(mainMemberId, subMemberId);
			if(!tf){
				throw new BusinessLogicNotExpectedException("合并用户出错");
			}
		}
		
		return true;
	}
    
    
    public MemberAddress getDefaultByMemberId(Long id){
    	return memberAddressService.getDefaultByOwnerId(id);
    }

	/**
	 * 判定会员是否可保存完善资料类型的积分记录
	 * @param memberId
	 * @return
	 */
	public boolean canSavePrefectMemberPointEvent(Long memberId) {
		// Any existing PERFECT point record blocks another; zero records allow one.
		int count = memberPointEventRecordService.getPointEventRecordCount(memberId.intValue(), PointEventEnum.PERFECT);
		if(count > 0)
			return false;
		return true;
	}

	/**
	 * 保存会员完善资料的积分记录
	 * @param memberId
	 * @param memberCode
	 * @return
	 */
	public boolean savePrefectMemberPointEvent(Long memberId, String memberCode) {
		// Success is judged only by whether a record object came back.
		MemberPointEventRecord PointEventRecord = memberPointEventRecordService.savePointEventRecord(memberId.intValue(), memberCode, PointEventEnum.PERFECT);
		if(PointEventRecord == null)
			return false; 
		return true;
	}
	
}
