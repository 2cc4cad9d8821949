/*
 * Manages member accounts that live in two tables: member rows, and login rows that tie a login id
 * and login type to a member id and may hold a BCrypt password hash. Most lookups first resolve a
 * login row by id and type, then load the member by its member id and build the returned view with
 * toMemberVO. toMemberVO also reads point balances from the operation facade and splits the
 * district full name into province, city and district. Account creation in register and
 * createDefaultMember runs in a fixed order: insert the member, generate its code from the
 * register source and the new id, update the member with that code, then insert the login row. The
 * code depends on the id, so the steps cannot be reordered.
 */
package com.ixdeto.pegasus.service.operation.channelservice.impl;

import com.ixdeto.pegasus.service.operation.PegasusChannelServiceFacade;
import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.channelservice.OpMemberService;
import com.ixdeto.pegasus.service.operation.channelvo.OpMemberLoginVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpMemberRegisterVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpMemberUpdateVO;
import com.ixdeto.pegasus.service.operation.channelvo.OpMemberVO;
import com.ixdeto.pegasus.service.operation.dao.OpMemberLoginMapper;
import com.ixdeto.pegasus.service.operation.dao.OpMemberMapper;
import com.ixdeto.pegasus.service.operation.dao.OpMemberPointMapper;
import com.ixdeto.pegasus.service.operation.model.OpMember;
import com.ixdeto.pegasus.service.operation.model.OpMemberExample;
import com.ixdeto.pegasus.service.operation.model.OpMemberLogin;
import com.ixdeto.pegasus.service.operation.model.OpMemberLoginExample;
import com.ixdeto.pegasus.util.PegasusConstants;
import com.ixdeto.pegasus.util.PegasusUtilFacade;
import com.ixdeto.pegasus.util.comm.BCrypt;
import com.ixdeto.pegasus.util.comm.CodeGenerator;
import com.ixdeto.pegasus.util.model.CommDistrict;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 会员
 * @see OpMemberService
 */
@Service("opMemberService")
public class OpMemberServiceImpl implements OpMemberService {

	/**
	 * Used only by memberBindCellphone, to log a replaced verified mobile and any failure.
	 */
	private static final Logger log = LoggerFactory.getLogger(OpMemberServiceImpl.class);
	
	@Autowired
	OpMemberMapper opMemberMapper;
	
	/**
	 * Login rows are looked up by loginId plus loginType everywhere except memberBindCellphone,
	 * which matches loginId alone, and the union-id lookup in weixinLogin.
	 */
	@Autowired
	OpMemberLoginMapper opMemberLoginMapper;
	
	@Autowired
	OpMemberPointMapper opMemberPointMapper;
	
	/**
	 * Resolves exactly one login row, checks the password against its stored BCrypt hash, then
	 * loads the member. Every failed check returns null instead of throwing, so callers cannot
	 * tell an unknown id from a wrong password.
	 */
	@Override
	public OpMemberVO login(OpMemberLoginVO loginVO){
		
		OpMemberLoginExample loginxExample = new OpMemberLoginExample();
		loginxExample.createCriteria().andLoginIdEqualTo(loginVO.getLoginId()).andLoginTypeEqualTo(loginVO.getLoginType());
		List<OpMemberLogin> members = this.opMemberLoginMapper.selectByExample(loginxExample);
		// Two or more rows with the same id and type count as a failure, just like no row at all.
		if(CollectionUtils.isEmpty(members) || members.size()!=1){
			return null;
		}
		OpMemberLogin memberLogin = members.get(0);
		
		//普通登录
		if(loginVO!=null && loginVO.getLoginType()!=null && (loginVO.getLoginType()>=1 && loginVO.getLoginType()<=2)){
			if(StringUtils.isBlank(loginVO.getPassword())){
				return null;
			}
		}
		//判断密码是否存在
		if(StringUtils.isBlank(memberLogin.getPasswd()) && (memberLogin.getLoginType()==OpMemberLogin.LOGIN_TYPE_EMAIL || memberLogin.getLoginType()==OpMemberLogin.LOGIN_TYPE_MOBILE)){
			return null;
		}
		
		String pwd = loginVO.getPassword();
		if(!BCrypt.checkpw(pwd, memberLogin.getPasswd())){
			return null;
		}
		
		// The member is loaded by the member id held on the login row, not by the login id.
		OpMember opMember = this.opMemberMapper.selectByPrimaryKey(memberLogin.getMemberId());
		
		// The result can still be null if toMemberVO finds no login row of this type for the
		// member.
		return toMemberVO(opMember,loginVO.getLoginType());
	}

	/**
	 * Does the same exact-one-row lookup as login but checks no password, so it only confirms that
	 * the id and type resolve to a member.
	 */
	@Override
	public OpMemberVO searchByLoginId(OpMemberLoginVO loginVO) {
		OpMemberLoginExample loginxExample = new OpMemberLoginExample();
		loginxExample.createCriteria().andLoginIdEqualTo(loginVO.getLoginId()).andLoginTypeEqualTo(loginVO.getLoginType());
		List<OpMemberLogin> members = this.opMemberLoginMapper.selectByExample(loginxExample);
		if(CollectionUtils.isEmpty(members) || members.size()!=1){
			return null;
		}
		OpMemberLogin memberLogin = members.get(0);
		
		OpMember opMember = this.opMemberMapper.selectByPrimaryKey(memberLogin.getMemberId());
		
		return toMemberVO(opMember,loginVO.getLoginType());
	}
	
	/**
	 * Creates a member and its password login in one transaction. If any insert or update reports
	 * zero rows, or code generation gives a blank code, the transaction is marked rollback-only
	 * and null is returned.
	 */
	@Override
	@Transactional
	public OpMemberVO register(OpMemberRegisterVO registerVO){
		
		OpMember member = new OpMember();
		// Status 1 is the same starting status createDefaultMember gives new members.
		member.setMemberStatus(1);
		member.setEmail(registerVO.getEmail());
		member.setGender(registerVO.getGender());
		// Member level and startup level both start at normal, so the level override in toMemberVO
		// does not change a newly registered member.
		member.setMemberLevel(OpMember.MEMBER_LEVEL_NORMAL);
		member.setStartupLevel(OpMember.MEMBER_LEVEL_NORMAL);
		member.setNickName(registerVO.getNickName()); 
		member.setPhone(registerVO.getPhone());
		member.setMobile(registerVO.getMobile());
		// The mobile given at registration is also recorded as the verified mobile.
		member.setVerifiedMobile(registerVO.getMobile());
		member.setRegisterSource(registerVO.getRegisterSource());
		member.setRegisterTime(new Date());
		member.setTitle(registerVO.getTitle());
		member.setLastLoginTime(new Date());
		member.setBirthday(registerVO.getBirthday());
		member.setConstellation(OpMember.CONSTELLATION_UNKNOWN);
		member.setDegree(OpMember.DEGREE_OTHER);
		
		
		// member.getId() is read right after this insert, so the code needs the id to be present
		// on the object once the insert returns.
		Integer insertResult = this.opMemberMapper.insertSelective(member);
		if(insertResult!=0){
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("registerSource", registerVO.getRegisterSource());
			params.put("id", member.getId());
			// The code is built from the register source and the new id, which is why it can only
			// be generated after the insert.
			String code = getUserCode(params);
			if(StringUtils.isNotBlank(code)){
				member.setCode(code);
				Integer updateResult = this.opMemberMapper.updateByPrimaryKeySelective(member);
				if(updateResult!=0){
					OpMemberLogin memberLogin = new OpMemberLogin();
					memberLogin.setLoginId(registerVO.getLoginId());
					memberLogin.setLoginType(registerVO.getLoginType());
					memberLogin.setMemberId(member.getId());
					// Only the BCrypt hash of the password is stored; login and resetPwdByOldPwd
					// compare against it with BCrypt.checkpw.
					memberLogin.setPasswd(BCrypt.hashpw(registerVO.getPassword()));
					
					Integer insertLoginResult = this.opMemberLoginMapper.insertSelective(memberLogin);
					if(insertLoginResult!=0){
						return toMemberVO(member,registerVO.getLoginType());
					}else{
						// Rollback-only discards the member insert and code update already done in
						// this transaction, so no member is left without a login row.
						TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
						return null;
					}
				}
			}
		}
		
		
		// Reached when the member insert, code generation or code update fails; the transaction
		// rolls back at commit instead of raising an error here.
		TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
		return null;
	}
	
	/**
	 * Overwrites the loaded member's profile fields from updateVO and writes them with a selective
	 * update. With a generated selective update, null fields are left out of the SQL, so a null in
	 * updateVO keeps the stored value. Returns false when the member id is unknown or no row
	 * changed.
	 */
	@Override
	public Boolean update(OpMemberUpdateVO updateVO) {
		OpMember member = this.opMemberMapper.selectByPrimaryKey(updateVO.getMemberId());
		if(null==member){
			return false;
		}
		
		member.setAccountWechat(updateVO.getWeChat());
		member.setAccountWeibo(updateVO.getWeibo());
		member.setAddress(updateVO.getAddress());
		member.setEmail(updateVO.getEmail());
		member.setAvatarUrl(updateVO.getAvatar());
		member.setBirthday(updateVO.getBirthday());
		member.setConstellation(updateVO.getConstellation());
		member.setDegree(updateVO.getDegree());
		member.setDistrictId(updateVO.getDistrictId());
		member.setJob(updateVO.getProfession());
		member.setMobile(updateVO.getMobile());
		member.setNickName(updateVO.getNickName());
		member.setPhone(updateVO.getPhone());
		member.setTitle(updateVO.getTitle());
		member.setZipCode(updateVO.getZipCode());
		member.setBirthday(updateVO.getBirthday());
		
		Integer updateResult = this.opMemberMapper.updateByPrimaryKeySelective(member);
		
		return updateResult!=0;
	}
	/**
	 * loginType may be null, in which case toMemberVO accepts any login row of the member.
	 */
	@Override
	public OpMemberVO getById(Long memberId,Integer loginType) {
		OpMember member = this.opMemberMapper.selectByPrimaryKey(memberId);
		if(member==null){
			return null;
		}
		
		return toMemberVO(member,loginType);
	}
	
	/**
	 * Asks the singleton code generator for a code under the key OP_MEMBER, using the params
	 * registerSource and id; callers treat a blank result as failure.
	 */
	private String getUserCode(Map<String,Object> params) {
		return CodeGenerator.getInstance().generate("OP_MEMBER", params);
	}
	
	/**
	 * Builds the caller-facing view of a member. It returns null when the member has no login row
	 * matching loginType, or no login row at all when loginType is null, so every caller that
	 * passes a type gets null for a member without that kind of login.
	 */
	private OpMemberVO toMemberVO(OpMember member,Integer loginType){
		OpMemberVO memberVO = new OpMemberVO();
		BeanUtils.copyProperties(member, memberVO);
		
		// The returned level is the startup level when member level is null or lower. Example:
		// memberLevel 1 and startupLevel 3 give 3, while memberLevel 3 and startupLevel 1 keep 3.
		if(member.getMemberLevel()==null ||
				(member.getMemberLevel()!=null && member.getStartupLevel()!=null && member.getStartupLevel()>member.getMemberLevel()) 
				){
			
			memberVO.setMemberLevel(member.getStartupLevel());
		}
		
		//将会员登陆类型一并带出
		OpMemberLoginExample example = new OpMemberLoginExample();
		// A null loginType widens the query to every login row of the member.
		if(loginType!=null){
			example.createCriteria().andMemberIdEqualTo(member.getId()).andLoginTypeEqualTo(loginType);
		}else{
			example.createCriteria().andMemberIdEqualTo(member.getId());
		}
		List<OpMemberLogin> memberLoginList = this.opMemberLoginMapper.selectByExample(example);
		if(CollectionUtils.isEmpty(memberLoginList)){
			return null;
		}
				
		// Uses the fully qualified name because the view returned here belongs to another package
		// with the same simple name. Points are looked up by member code and converted to double;
		// null balances leave the copied values in place.
		com.ixdeto.pegasus.service.operation.vo.OpMemberVO opmemberVO=PegasusOperationServiceFacade.getInstance().findOpMemberVOByCode(member.getCode());
		if(opmemberVO != null){
			if(opmemberVO.getAvailablePoint() != null){
				memberVO.setPoint(opmemberVO.getAvailablePoint().doubleValue());
			}
			if(opmemberVO.getHistoryPoint() != null){
				memberVO.setHistoryPoint(opmemberVO.getHistoryPoint().doubleValue());
			}
		}
		// Picks the first mobile or email row in query order and falls back to the first row. When
		// the query was filtered by type, every row already has that type.
		OpMemberLogin memberLogin = memberLoginList.get(0);
		for(OpMemberLogin tmpMemberLogin : memberLoginList) {
			if(tmpMemberLogin.getLoginType() == OpMemberLogin.LOGIN_TYPE_MOBILE) {
				memberLogin = tmpMemberLogin;
				break;
			} else if(tmpMemberLogin.getLoginType() == OpMemberLogin.LOGIN_TYPE_EMAIL) {
				memberLogin = tmpMemberLogin;
				break;
			}
		}
		
		memberVO.setMemberType(memberLogin.getLoginType());
		
		// A district id of zero or less, or a null id, skips the district lookup.
		if(member.getDistrictId()!=null && member.getDistrictId()>0){
			CommDistrict commonDistrict = PegasusUtilFacade.getInstance().findDistrictById(member.getDistrictId());
			
			if(commonDistrict!=null){
			String fullName = commonDistrict.getFullName();
				if(StringUtils.isNotBlank(fullName)){
					String[] names = fullName.split("-");
					
					// Only a full name with exactly four dash-separated parts is used. Part 0 is
					// ignored and parts 1 to 3 become province, city and district, so a name like
					// A-B-C-D gives B, C, D. Any other part count leaves all three unset.
					if(names!=null && names.length==4){
						memberVO.setProvince(names[1]);
						memberVO.setCity(names[2]);
						memberVO.setDistrict(names[3]);
					}
				}
			}
		}
		
		return memberVO;
	}
	
	/**
	 * Same conversion without the login-row lookup, so it never returns null and sets no member
	 * type. getMemberByName uses it for members found by column match that have no login rows.
	 */
	private OpMemberVO toMemberVO(OpMember member) {
		OpMemberVO memberVO = new OpMemberVO();
		BeanUtils.copyProperties(member, memberVO);
		
		if(member.getMemberLevel()==null ||
				(member.getMemberLevel()!=null && member.getStartupLevel()!=null && member.getStartupLevel()>member.getMemberLevel()) 
				){
			
			memberVO.setMemberLevel(member.getStartupLevel());
		}
		
		com.ixdeto.pegasus.service.operation.vo.OpMemberVO opmemberVO=PegasusOperationServiceFacade.getInstance().findOpMemberVOByCode(member.getCode());
		if(opmemberVO != null){
			if(opmemberVO.getAvailablePoint() != null){
				memberVO.setPoint(opmemberVO.getAvailablePoint().doubleValue());
			}
			if(opmemberVO.getHistoryPoint() != null){
				memberVO.setHistoryPoint(opmemberVO.getHistoryPoint().doubleValue());
			}
		}
		
		if(member.getDistrictId()!=null && member.getDistrictId()>0){
			CommDistrict commonDistrict = PegasusUtilFacade.getInstance().findDistrictById(member.getDistrictId());
			
			if(commonDistrict!=null){
			String fullName = commonDistrict.getFullName();
				if(StringUtils.isNotBlank(fullName)){
					String[] names = fullName.split("-");
					
					if(names!=null && names.length==4){
						memberVO.setProvince(names[1]);
						memberVO.setCity(names[2]);
						memberVO.setDistrict(names[3]);
					}
				}
			}
		}
		
		return memberVO;
	}

	/**
	 * True when at least one row matches. login and the password resets, by contrast, require
	 * exactly one.
	 */
	@Override
	public Boolean exists(String loginId, Integer memberType) {
		OpMemberLoginExample example = new OpMemberLoginExample();
		example.createCriteria().andLoginIdEqualTo(loginId).andLoginTypeEqualTo(memberType);
		List<OpMemberLogin> opMemberLoginList = this.opMemberLoginMapper.selectByExample(example);
		if(CollectionUtils.isNotEmpty(opMemberLoginList)){
			return true;
		}
		return false;
	}
	
	/**
	 * 通过手机号码获取成员id集合
	 */
	@Override
	public List<Long> selectMemberIdsByMobile(String mobile){
		return this.opMemberMapper.selectMemberIdsByMobile(mobile);
	}

	/**
	 * Unlike login, takes the first matching row even when several match, and returns null for a
	 * member whose status is unavailable.
	 */
	@Override
	public OpMemberVO getMemberByLoginId(String loginId, Integer memberType) {
		OpMemberLoginExample example = new OpMemberLoginExample();
		example.createCriteria().andLoginIdEqualTo(loginId).andLoginTypeEqualTo(memberType);
		List<OpMemberLogin> opMemberLoginList = this.opMemberLoginMapper.selectByExample(example);
		
		if(opMemberLoginList==null || opMemberLoginList.size()==0){
			return null;
		}
		OpMemberLogin memberLogin = opMemberLoginList.get(0);
		
		OpMember opMember = this.opMemberMapper.selectByPrimaryKey(memberLogin.getMemberId());
		if(OpMember.MEMBER_STATUS_UNAVAILABLE==opMember.getMemberStatus()){
			return null;
		}
		return toMemberVO(opMember,memberType);
	}

	/**
	 * Replaces the password without checking the old one; it needs exactly one matching row and
	 * returns true only when that row was updated.
	 */
	@Override
	public Boolean resetPwdByLoginId(String loginId, Integer memberType, String newPwd) {
		OpMemberLoginExample example = new OpMemberLoginExample();
		example.createCriteria().andLoginIdEqualTo(loginId).andLoginTypeEqualTo(memberType);
		List<OpMemberLogin> opMemberLoginList = this.opMemberLoginMapper.selectByExample(example);
		
		if(CollectionUtils.isEmpty(opMemberLoginList) || opMemberLoginList.size()!=1){
			return false;
		}
		
		OpMemberLogin memberLogin = opMemberLoginList.get(0);
		memberLogin.setPasswd(BCrypt.hashpw(newPwd));
		
		Integer updateResult = this.opMemberLoginMapper.updateByPrimaryKeySelective(memberLogin);
		return updateResult!=0;
	}

	/**
	 * Changes the password only when the row has a stored hash and the old password matches it. A
	 * missing row, duplicate rows, a missing hash or a mismatch each return false.
	 */
	@Override
	public Boolean resetPwdByOldPwd(String loginId, Integer memberType, String oldPwd, String newPwd) {
		OpMemberLoginExample example = new OpMemberLoginExample();
		example.createCriteria().andLoginIdEqualTo(loginId).andLoginTypeEqualTo(memberType);
		List<OpMemberLogin> opMemberLoginList = this.opMemberLoginMapper.selectByExample(example);
		
		if(CollectionUtils.isEmpty(opMemberLoginList) || opMemberLoginList.size()!=1){
			return false;
		}
		
		OpMemberLogin memberLogin = opMemberLoginList.get(0);
		//判断密码是否存在
		if(StringUtils.isBlank(memberLogin.getPasswd())){
			return false;
		}
		if(!BCrypt.checkpw(oldPwd, memberLogin.getPasswd())){
			return false;
		}
		
		memberLogin.setPasswd(BCrypt.hashpw(newPwd));
		
		Integer updateResult = this.opMemberLoginMapper.updateByPrimaryKeySelective(memberLogin);
		return updateResult!=0;
	}

	/**
	 * Signs in by Weibo id, creating a member and a password-less login row on first sight. That
	 * new member's nickname comes from the login id, since createDefaultMember uses loginId rather
	 * than its nickName argument for Weibo.
	 */
	@Override
	@Transactional
	public OpMemberVO weiboLogin(String weiboId) {
		OpMemberLoginExample example = new OpMemberLoginExample();
		example.createCriteria().andLoginIdEqualTo(weiboId).andLoginTypeEqualTo(OpMemberLogin.LOGIN_TYPE_WEIBO);
		List<OpMemberLogin> opMemberLoginList = this.opMemberLoginMapper.selectByExample(example);
		
		if(CollectionUtils.isEmpty(opMemberLoginList)){
			return createDefaultMember(weiboId, OpMember.REGISTER_SOURCE_WEIBO, OpMemberLogin.LOGIN_TYPE_WEIBO,weiboId);
		}

		OpMemberLogin memberLogin = opMemberLoginList.get(0);
		
		OpMember member = opMemberMapper.selectByPrimaryKey(memberLogin.getMemberId());
		
		if(member!=null){
			return toMemberVO(member,OpMemberLogin.LOGIN_TYPE_WEIBO);
		}				
		
		return null;
	}

	/**
	 * Resolves a WeChat login first by weixinId and, if that fails and a unionId is given, by
	 * unionId. A new member is created only when both lookups miss. A row found by unionId keeps
	 * the login id it was created with; weixinId is not written to it.
	 */
	@Override
	@Transactional
	public OpMemberVO weixinLogin(String weixinId, String nickName,String unionId) {
		OpMemberLoginExample example = new OpMemberLoginExample();
		example.createCriteria().andLoginIdEqualTo(weixinId).andLoginTypeEqualTo(OpMemberLogin.LOGIN_TYPE_WEIXIN);
		List<OpMemberLogin> opMemberLoginList = this.opMemberLoginMapper.selectByExample(example);
		
		if(CollectionUtils.isEmpty(opMemberLoginList)){
			// The double negation is true when unionId is blank, so no union lookup is tried.
			if(!StringUtils.isNotBlank(unionId)){
				return createDefaultMember(weixinId, OpMember.REGISTER_SOURCE_WEIXIN, OpMemberLogin.LOGIN_TYPE_WEIXIN,nickName);
			}else{
				example = new OpMemberLoginExample();
				example.createCriteria().andUnionIdEqualTo(unionId).andLoginTypeEqualTo(OpMemberLogin.LOGIN_TYPE_WEIXIN);
				opMemberLoginList  = this.opMemberLoginMapper.selectByExample(example);
				if(CollectionUtils.isEmpty(opMemberLoginList)){
					return createDefaultMember(weixinId, OpMember.REGISTER_SOURCE_WEIXIN, OpMemberLogin.LOGIN_TYPE_WEIXIN,nickName);
				}
			}
		}

		OpMemberLogin memberLogin = opMemberLoginList.get(0);
		// Backfills the union id on an existing row that lacks one, so later sign-ins can match it
		// by unionId.
		if(StringUtils.isBlank(memberLogin.getUnionId()) && StringUtils.isNotBlank(unionId) ){
			memberLogin.setUnionId(unionId);
			opMemberLoginMapper.updateByPrimaryKeySelective(memberLogin);
		}
		
		OpMember member = opMemberMapper.selectByPrimaryKey(memberLogin.getMemberId());
		
		if(member!=null){
			if(StringUtils.isNotBlank(nickName)){
				// A supplied nickname replaces the stored one only when the stored one is blank or
				// equals the WeChat id ignoring case; a nickname the user set is left alone.
				if(StringUtils.isBlank(member.getNickName()) || weixinId.equalsIgnoreCase(member.getNickName())){
					member.setNickName(nickName);
					opMemberMapper.updateByPrimaryKeySelective(member);
				}
			}
			return toMemberVO(member,OpMemberLogin.LOGIN_TYPE_WEIXIN);
		}				
		
		return null;
	}
	
	/**
	 * Creates a member for a social sign-in in the same order as register, but the login row
	 * carries no password. Any failed step returns null.
	 */
	@Transactional
	private OpMemberVO createDefaultMember(String loginId,Integer source,Integer memberType,String nickName){
		OpMember member = new OpMember();
		member.setConstellation(OpMember.CONSTELLATION_UNKNOWN);
		member.setDegree(OpMember.DEGREE_OTHER);
		member.setGender(PegasusConstants.Gender.UNKNOWN);
		member.setMemberLevel(OpMember.MEMBER_LEVEL_NORMAL);
		member.setMemberStatus(1);
		if(OpMember.REGISTER_SOURCE_WEIXIN==source){
			// WeChat members whose nickname is blank or just repeats their login id get a fixed
			// default nickname; Weibo members get the login id; other sources leave the nickname
			// unset.
			if(StringUtils.isBlank(nickName) || loginId.equalsIgnoreCase(nickName)){
				member.setNickName("微信用户");
			}else{
				member.setNickName(nickName); 
			}
		}else if(OpMember.REGISTER_SOURCE_WEIBO==source){
			member.setNickName(loginId); 
		}
		member.setRegisterSource(source);
		member.setRegisterTime(new Date());
		member.setStartupLevel(OpMember.MEMBER_LEVEL_NORMAL);
		member.setLastLoginTime(new Date());
		
		Integer opMemberInsertResult = this.opMemberMapper.insertSelective(member);
		
		if(opMemberInsertResult!=0){
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("registerSource", source);
			params.put("id", member.getId());
			String code = getUserCode(params);
			if(StringUtils.isNotBlank(code)){
				member.setCode(code);
				
				Integer updateResult = this.opMemberMapper.updateByPrimaryKeySelective(member);
				if(updateResult!=0){
					OpMemberLogin memberLogin = new OpMemberLogin();
					memberLogin.setLoginId(loginId);
					memberLogin.setLoginType(memberType);
					memberLogin.setMemberId(member.getId());
					
					Integer insertLoginResult = this.opMemberLoginMapper.insertSelective(memberLogin);
					if(insertLoginResult!=0){
						return toMemberVO(member,memberType);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Prefix-matches login ids among email and mobile rows and returns at most three available
	 * members, in query order. Example: five rows whose second member is unavailable yield the
	 * members of rows 1, 3 and 4. The result is null when no row matches, but an empty list when
	 * every matched member is unavailable.
	 */
	@Override
	public List<OpMemberVO> getMemberByLoginId(String loginId) {
		OpMemberLoginExample example = new OpMemberLoginExample();
		List<Integer> values = new ArrayList<Integer>();
		values.add(OpMemberLogin.LOGIN_TYPE_EMAIL);
		values.add(OpMemberLogin.LOGIN_TYPE_MOBILE);
		example.createCriteria().andLoginIdLike(loginId+"%").andLoginTypeIn(values);
		List<OpMemberLogin> opMemberLoginList = this.opMemberLoginMapper.selectByExample(example);
		if(opMemberLoginList==null || opMemberLoginList.size()==0){
			return null;
		}
		List<OpMemberVO> list = new ArrayList<OpMemberVO>();
		for(int i = 0 ; i < opMemberLoginList.size() && list.size()<3 ; i++){
			OpMember opMember = this.opMemberMapper.selectByPrimaryKey(opMemberLoginList.get(i).getMemberId());
			if(OpMember.MEMBER_STATUS_UNAVAILABLE == opMember.getMemberStatus()){
				continue;
			}
			OpMemberVO opMemberVO = toMemberVO(opMember,opMemberLoginList.get(i).getLoginType());
			list.add(opMemberVO);
		}
		
		return list;
	}

	
	
	/**
	 * For a mobile login, looks for a different available member whose email login equals this
	 * member's email. For an email login, it does the reverse with the mobile. It returns null
	 * when the current member is not available, the login type is neither, or no such member
	 * exists.
	 */
	@Override
	public OpMemberVO getSimilarMember(String loginId, Integer loginType) {
		OpMemberVO similarMemberVO = null;
		//找到现在这个登陆对象
		OpMemberLoginExample loginExample = new OpMemberLoginExample();
		loginExample.createCriteria().andLoginIdEqualTo(loginId).andLoginTypeEqualTo(loginType);
		List<OpMemberLogin> memberLoginList = this.opMemberLoginMapper.selectByExample(loginExample);
		if(CollectionUtils.isEmpty(memberLoginList)){
			return null;
		}
		
		OpMemberLogin currentMemberLogin = memberLoginList.get(0);
		
		OpMember currentOpMember = this.opMemberMapper.selectByPrimaryKey(currentMemberLogin.getMemberId());
		String mobile = currentOpMember.getMobile();
		String email = currentOpMember.getEmail();
		
		if(currentOpMember.getMemberStatus() == OpMember.MEMBER_STATUS_AVAILABLE) {
			if(loginType == OpMemberLogin.LOGIN_TYPE_MOBILE) {
				if(StringUtils.isNotEmpty(email)) {
					//找到邮箱对应的用户
					OpMemberLoginExample similarLoginExample = new OpMemberLoginExample();
					// Excluding the current member id keeps a member who has both logins from
					// matching itself.
					similarLoginExample.createCriteria().andLoginIdEqualTo(email)
					.andMemberIdNotEqualTo(currentOpMember.getId())
					.andLoginTypeEqualTo(OpMemberLogin.LOGIN_TYPE_EMAIL);
					
					List<OpMemberLogin> similarMemberLoginList = this.opMemberLoginMapper.selectByExample(similarLoginExample);
					if(CollectionUtils.isNotEmpty(similarMemberLoginList)) {
						OpMember similarMember = this.opMemberMapper.selectByPrimaryKey(similarMemberLoginList.get(0).getMemberId());
						if(similarMember.getMemberStatus() == OpMember.MEMBER_STATUS_AVAILABLE) {
							OpMemberVO opMemberVO = toMemberVO(similarMember,OpMemberLogin.LOGIN_TYPE_EMAIL);
							if(opMemberVO != null) {
								similarMemberVO = opMemberVO;
							}
						}
					}
				}
			} else if(loginType == OpMemberLogin.LOGIN_TYPE_EMAIL) {
				if(StringUtils.isNotEmpty(mobile)) {
					//找到手机号码对应的用户
					OpMemberLoginExample similarLoginExample = new OpMemberLoginExample();
					similarLoginExample.createCriteria().andLoginIdEqualTo(mobile)
					.andMemberIdNotEqualTo(currentOpMember.getId())
					.andLoginTypeEqualTo(OpMemberLogin.LOGIN_TYPE_MOBILE);
					
					List<OpMemberLogin> similarMemberLoginList = this.opMemberLoginMapper.selectByExample(similarLoginExample);
					if(CollectionUtils.isNotEmpty(similarMemberLoginList)) {
						OpMember similarMember = this.opMemberMapper.selectByPrimaryKey(similarMemberLoginList.get(0).getMemberId());
						if(similarMember.getMemberStatus() == OpMember.MEMBER_STATUS_AVAILABLE) {
							OpMemberVO opMemberVO = toMemberVO(similarMember,OpMemberLogin.LOGIN_TYPE_MOBILE);
							if(opMemberVO != null) {
								similarMemberVO = opMemberVO;
							}
						}
					}
				}
				
			}
		}
		
		return similarMemberVO;
		
	}

	/**
	 * Merges two prefix searches into a map keyed by member id, so a member found by both appears
	 * once. The first searches email and mobile login ids; the second searches the member mobile
	 * and email columns. The list order follows HashMap iteration, not query order, and the result
	 * is null when nothing is found.
	 */
	@Override
	public List<OpMemberVO> getMemberByName(String username) {
		OpMemberLoginExample example = new OpMemberLoginExample();
		List<Integer> values = new ArrayList<Integer>();
		values.add(OpMemberLogin.LOGIN_TYPE_EMAIL);
		values.add(OpMemberLogin.LOGIN_TYPE_MOBILE);
		example.createCriteria().andLoginIdLike(username+"%").andLoginTypeIn(values);
		List<OpMemberLogin> opMemberLoginList = this.opMemberLoginMapper.selectByExample(example);
		Map<Long , OpMemberVO> map = new HashMap<Long , OpMemberVO>();
		if(opMemberLoginList!=null&&opMemberLoginList.size()>0){
			for(int i = 0 ; i < opMemberLoginList.size() ; i++){
				OpMember opMember = this.opMemberMapper.selectByPrimaryKey(opMemberLoginList.get(i).getMemberId());
				if(OpMember.MEMBER_STATUS_UNAVAILABLE == opMember.getMemberStatus()){
					continue;
				}
				OpMemberVO opMemberVO = toMemberVO(opMember,opMemberLoginList.get(i).getLoginType());
				map.put(opMemberVO.getId(), opMemberVO);
			}
			
		}
		
		//如果邮箱或者手机登陆id没有找到,则在手机或者邮箱中找到
		OpMemberExample example2 = new OpMemberExample();
		// or() adds a second OR-ed criteria group, so a member matches when either its mobile or
		// its email starts with the text.
		example2.createCriteria().andMobileLike(username+"%");
		example2.or().andEmailLike(username+"%");
		List<OpMember> opMemberList = this.opMemberMapper.selectByExample(example2);
		
		if(opMemberList!=null && opMemberList.size()>0){
			for(int i = 0 ; i < opMemberList.size() ; i++){
				OpMember opMember = opMemberList.get(i);
				// Members already added by the login-id pass are skipped. For example, if
				// searching 138 finds member 7 by login id and members 7 and 9 by column, only
				// member 9 is added here.
				if(map.get(opMember.getId())==null){
					if(OpMember.MEMBER_STATUS_UNAVAILABLE == opMember.getMemberStatus()){
						continue;
					}
					example = new OpMemberLoginExample();
					example.createCriteria().andMemberIdEqualTo(opMember.getId());
					
					List<OpMemberLogin> opMemberLoginList2 = this.opMemberLoginMapper.selectByExample(example);
					OpMemberVO opMemberVO = null;
					if(CollectionUtils.isEmpty(opMemberLoginList2)){
						opMemberVO = toMemberVO(opMember);
					}else{
						// Uses the type of the first login row found for the member, so toMemberVO
						// finds at least that row.
						opMemberVO = toMemberVO(opMember,opMemberLoginList2.get(0).getLoginType());
					}
					
					map.put(opMemberVO.getId(), opMemberVO);
				}
			}
		}
		
		if(map.size()==0){
			return null;
		}
		List<OpMemberVO> list = new ArrayList<OpMemberVO>();
		Iterator<Long> it = map.keySet().iterator();
		while (it.hasNext()) {
			Long key = it.next();
			list.add(map.get(key));
		}

		return list;
	}
	/**
	 * Returns only the copied properties plus the level rule; unlike toMemberVO, it adds no
	 * points, member type or district. The first match wins if codes repeat.
	 */
	@Override
	public OpMemberVO getMemberByCode(String code) {
		OpMemberExample example = new OpMemberExample();
		example.createCriteria().andCodeEqualTo(code);
		List<OpMember> opMemberList = this.opMemberMapper.selectByExample(example);
		if(opMemberList==null||opMemberList.size()==0){
			return null;
		}
		OpMember member=opMemberList.get(0);
		OpMemberVO opMemberVO=new OpMemberVO();
		BeanUtils.copyProperties(member, opMemberVO);
		if(member.getMemberLevel()==null ||
				(member.getMemberLevel()!=null && member.getStartupLevel()!=null && member.getStartupLevel()>member.getMemberLevel()) 
				){
			
			opMemberVO.setMemberLevel(member.getStartupLevel());
		}
		
		return opMemberVO;
	}

	/**
	 * Binds a mobile number to a member: it adds a password-less mobile login row when no login of
	 * any type uses that id, then sets the member's verified mobile. Any exception is logged, the
	 * transaction is marked rollback-only and false is returned.
	 */
	@Override
	@Transactional
	public Boolean memberBindCellphone(Long memberId, String cellphone) {
		Boolean flag = true;
		try{
			OpMemberLoginExample loginExample = new OpMemberLoginExample();

			loginExample.createCriteria().andLoginIdEqualTo(cellphone);
			List<OpMemberLogin> memloginList = this.opMemberLoginMapper.selectByExample(loginExample);
			// If the number is already a login id of any type, possibly for another member, no row
			// is added, but the verified mobile below is still set.
			if (CollectionUtils.isEmpty(memloginList)) {
				//会员登陆注册
				OpMemberLogin memLogin = new OpMemberLogin();
				memLogin.setLoginId(cellphone);
				memLogin.setMemberId(memberId);
				memLogin.setLoginType(OpMemberLogin.LOGIN_TYPE_MOBILE);
				opMemberLoginMapper.insertSelective(memLogin);
			}

			//member 上注册手机号码
			OpMember member = opMemberMapper.selectByPrimaryKey(memberId);

			if (member != null) {
				// Logs the old and new verified mobile when an existing one is replaced.
				if(StringUtils.isNotBlank(member.getVerifiedMobile()))
					log.info(String.format("memberId:%d modifies verifiedMobile from %s to %s",memberId,member.getVerifiedMobile(),cellphone));

				member.setId(memberId);
				member.setVerifiedMobile(cellphone);
				opMemberMapper.updateByPrimaryKeySelective(member);
			}
			else {
				// An unknown member id gives false without an exception, so the catch block and
				// its rollback do not run.
				flag = false;
			}
		}catch(Exception e){
			log.error("memberBindCellphone error, memberId:" + memberId, e);
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			flag = false;
		}
		return flag;
	}
}
