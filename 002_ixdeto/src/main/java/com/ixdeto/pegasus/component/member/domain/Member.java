/*
 * Holds one member's profile, contact, level and points data as a mutable bean, and adds
 * birthday-discount rules on top of it. Most methods are plain field accessors, but
 * getMemberLevelDesc and getTitleDesc derive their text from the level and title codes and store
 * it back into their own fields. isInBdayDiscountTime combines the birthday, the level and
 * isBdayDiscountUsed, which reads birthdayDiscountYear, to decide whether today falls inside the
 * member's discount window. getBdayDiscountRatio supplies the price multiplier for the level. All
 * date checks use Calendar.getInstance, so they follow the JVM's default time zone and the current
 * clock.
 */
package com.ixdeto.pegasus.component.member.domain;

import com.ixdeto.pegasus.component.member.enums.Gender;
import com.ixdeto.support.enums.MemberLevel;
import com.ixdeto.support.enums.Title;
import com.ixdeto.support.exception.UnknownException;
import com.ixdeto.support.util.EnumUtil;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Member {

	private Long id;
	private String code;
	private Integer memberStatus;
	private String mergeTo;
	
	/**
	 * Level code: the discount methods turn it into a MemberLevel through EnumUtil, and
	 * getMemberLevelDesc compares it against the MemberLevel ids.
	 */
	private Integer memberLevel;
	private Integer startupLevel;
	/**
	 * Derived text that getMemberLevelDesc rewrites on each call whenever the level code matches a
	 * known level.
	 */
	private String memberLevelDesc;
	private String nickName = "";
	/**
	 * A new member starts with the SECRET gender code until a caller sets another one.
	 */
	private Integer gender = Gender.SECRET.code;
	private String phone;
	private String mobile;
	private String email;
	private Integer registerSource;
	private Date registerTime;
	private String remark;

	private Date birthday;
	private String province;
	private String city;
	private String district;
	private Integer title;
	/**
	 * Derived text that getTitleDesc rewrites on each call whenever the title is null or matches a
	 * known title.
	 */
	private String titleDesc;
	private String avatarUrl;
	private String accountWechat;
	private String accountWeibo;
	private String job;
	private Integer constellation;
	private Integer degree;
	private String address;
	private String zipCode;
	private Integer memberType;
	private BigDecimal point;
	private Double historyPoint;
	private BigDecimal levelPoint;
	private String verifiedMobile;	
	private Date lastLoginTime;
	private Date lastLevelUpdateTime;
	private BigDecimal lastLevelUpdateConsumption;
	private String mobileCode;
	/**
	 * Calendar year in which the birthday discount was last used; isBdayDiscountUsed compares it
	 * only with the current year, so a value from an earlier year counts as not used.
	 */
	private Integer birthdayDiscountYear;
	private String downloadSource;
	private String channelCode;
	private String redenvelopeMobileWechat;
	
	
	
	public Integer getBirthdayDiscountYear() {
		return birthdayDiscountYear;
	}

	public void setBirthdayDiscountYear(Integer birthdayDiscountYear) {
		this.birthdayDiscountYear = birthdayDiscountYear;
	}

	public String getAccountWechat() {
		return accountWechat;
	}

	public String getAccountWeibo() {
		return accountWeibo;
	}

	public String getAddress() {
		return address;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public Date getBirthday() {
		return birthday;
	}

	public String getCity() {
		return city;
	}
	
	public String getCode() {
		return code;
	}

	public Integer getConstellation() {
		return constellation;
	}

	public Integer getDegree() {
		return degree;
	}

	public String getDistrict() {
		return district;
	}

	public String getEmail() {
		return email;
	}

	public Integer getGender() {
		return gender;
	}

	public Long getId() {
		return id;
	}

	public String getJob() {
		return job;
	}

	public Integer getMemberLevel() {
		return memberLevel;
	}

	public Integer getMemberStatus() {
		return memberStatus;
	}

	public Integer getStartupLevel() {
		return startupLevel;
	}

	public void setStartupLevel(Integer startupLevel) {
		this.startupLevel = startupLevel;
	}

	public Integer getMemberType() {
		return memberType;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvince() {
		return province;
	}

	public Integer getRegisterSource() {
		return registerSource;
	}

	public Date getRegisterTime() {
		return registerTime;
	}

	public String getRemark() {
		return remark;
	}

	public Integer getTitle() {
		return title;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setAccountWechat(String accountWechat) {
		this.accountWechat = accountWechat;
	}

	public void setAccountWeibo(String accountWeibo) {
		this.accountWeibo = accountWeibo;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public void setCity(String city) {
		this.city = city;
	}
	
	public void setCode(String code) {
		this.code = code;
	}

	public void setConstellation(Integer constellation) {
		this.constellation = constellation;
	}

	public void setDegree(Integer degree) {
		this.degree = degree;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setEmail(String email) {
		this.email = email;
	}
	
	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public void setMemberLevel(Integer memberLevel) {
		this.memberLevel = memberLevel;
	}
	
	public void setMemberStatus(Integer memberStatus) {
		this.memberStatus = memberStatus;
	}

	public void setMemberType(Integer memberType) {
		this.memberType = memberType;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRegisterSource(Integer registerSource) {
		this.registerSource = registerSource;
	}

	public void setRegisterTime(Date registerTime) {
		this.registerTime = registerTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTitle(Integer title) {
		this.title = title;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	
	public BigDecimal getPoint() {
		return point;
	}
	
	public void setPoint(BigDecimal point) {
		this.point = point;
	}

	public Double getHistoryPoint() {
		return historyPoint;
	}

	public void setHistoryPoint(Double historyPoint) {
		this.historyPoint = historyPoint;
	}

	
	public BigDecimal getLevelPoint() {
		return levelPoint;
	}

	public void setLevelPoint(BigDecimal levelPoint) {
		this.levelPoint = levelPoint;
	}

	
	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	
	//MemberLevel
	public String getMemberLevelDesc() {
		// Looks up the name for the current level code and caches it in memberLevelDesc; when the
		// code matches none of the five levels the field is left unchanged, so the result is
		// whatever was stored last, or null if nothing was.
		if(memberLevel == MemberLevel.NORMAL.getId()){
			memberLevelDesc = MemberLevel.NORMAL.getName();
		} else if (memberLevel == MemberLevel.VIP.getId()){
			memberLevelDesc = MemberLevel.VIP.getName();
		} else if (memberLevel == MemberLevel.VIP2.getId()){
			memberLevelDesc = MemberLevel.VIP2.getName();
		} else if (memberLevel == MemberLevel.VIP3.getId()){
			memberLevelDesc = MemberLevel.VIP3.getName();
		} else if (memberLevel == MemberLevel.VIP4.getId()){
			memberLevelDesc = MemberLevel.VIP4.getName();
		}
		
		return memberLevelDesc;
	}
	
	
	public void setMemberLevelDesc(String memberLevelDesc) {
		this.memberLevelDesc = memberLevelDesc;
	}

	
	public String getVerifiedMobile() {
		return verifiedMobile;
	}

	public void setVerifiedMobile(String verifiedMobile) {
		this.verifiedMobile = verifiedMobile;
	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	
	
	public String getTitleDesc() {
		// A null title maps to the UNKNOWN name, while a non-null code matching none of the four
		// titles leaves titleDesc as it was.
		if(title!=null){
			if(title.equals(Title.MS.getId())){
				titleDesc = Title.MS.getName();
			} else if (title.equals(Title.MISS.getId())){
				titleDesc = Title.MISS.getName();
			} else if (title.equals(Title.MR.getId())){
				titleDesc = Title.MR.getName();
			} else if (title.equals(Title.UNKNOWN.getId())){
				titleDesc = Title.UNKNOWN.getName();
			}
		} else {
			titleDesc = Title.UNKNOWN.getName();
		}
			
		return titleDesc;
	}
	
	public void setTitleDesc(String titleDesc){
		this.titleDesc = titleDesc;
	}

	public String getMergeTo() {
		return mergeTo;
	}

	public void setMergeTo(String mergeTo) {
		this.mergeTo = mergeTo;
	}
	
	

	public Date getLastLevelUpdateTime() {
		return lastLevelUpdateTime;
	}

	public void setLastLevelUpdateTime(Date lastLevelUpdateTime) {
		this.lastLevelUpdateTime = lastLevelUpdateTime;
	}

	public BigDecimal getLastLevelUpdateConsumption() {
		return lastLevelUpdateConsumption;
	}

	public void setLastLevelUpdateConsumption(
			BigDecimal lastLevelUpdateConsumption) {
		this.lastLevelUpdateConsumption = lastLevelUpdateConsumption;
	}

	public String getMobileCode() {
		return mobileCode;
	}

	public void setMobileCode(String mobileCode) {
		this.mobileCode = mobileCode;
	}
	
	

	public String getDownloadSource() {
		return downloadSource;
	}

	public void setDownloadSource(String downloadSource) {
		this.downloadSource = downloadSource;
	}
	
	public String getRedenvelopeMobileWechat() {
		return redenvelopeMobileWechat;
	}

	public void setRedenvelopeMobileWechat(String redenvelopeMobileWechat) {
		this.redenvelopeMobileWechat = redenvelopeMobileWechat;
	}

	/**
	 * 是否在生日折扣时间段内  true 是 false否
	 * @return
	 */
	public boolean isInBdayDiscountTime(){
		// True only when the member has a birthday and a level other than NORMAL, has not used the
		// discount in the current calendar year, and today lies within the level's window, which
		// starts on this year's birthday.
		boolean rt = false;
		
		//判断会员生日和会员等级不为空
		if(getBirthday()!=null && getMemberLevel()!=null){
			MemberLevel level = (MemberLevel) EnumUtil.valueOf(getMemberLevel(), MemberLevel.class);
			
			// This check sits outside the try, so only the date work and isBdayDiscountUsed are
			// wrapped into UnknownException below.
			if(!level.equals(MemberLevel.NORMAL)){
				try {
					if(!isBdayDiscountUsed()){
						Calendar now = Calendar.getInstance();
						int year = now.get(Calendar.YEAR);
						DateFormat df=new SimpleDateFormat("yyyy-MM-dd");
						String birthday = df.format(getBirthday());
						// Formatting as yyyy-MM-dd and dropping the first four characters keeps
						// "-MM-dd", so dateStr is the birthday's month and day placed in the
						// current year.
						String dateStr = year + birthday.substring(4, birthday.length());
						Calendar birthDay = Calendar.getInstance();
						// SimpleDateFormat is lenient by default, so a 29 February birthday parsed
						// in a non-leap year rolls forward to 1 March.
						birthDay.setTime(df.parse(dateStr));
						int day1 = now.get(Calendar.DAY_OF_YEAR);
						int day2 = birthDay.get(Calendar.DAY_OF_YEAR);
						// days is 1 on the birthday itself, 2 on the day after, and zero or
						// negative before it; for example, a birthday on day 69 and today on day
						// 71 gives 71 - 69 + 1 = 3. Both values are day-of-year numbers in the
						// same year, so a window never carries past 31 December into January: day
						// 2 minus day 364 is negative.
						int days = day1 - day2 + 1;
						
						int useday = 0;
						
						// Window length counted from the birthday: 1 means the birthday only, and
						// 7 means the birthday plus the six following days; any other level keeps
						// 0, which never passes the check below.
						switch(level){
						case VIP:
							useday = 1;
							break;
						case VIP2:
						case VIP3:
						case VIP4:
							useday = 7;
							break;
						default:
							break;
						}
						
						// With days = 3, a VIP2 member passes because 7 >= 3, but a VIP member
						// fails because 1 < 3.
						if(days>0 && useday>=days){
							rt = true;
						}
					}
				} catch (Exception e) {
					// A failure in formatting or parsing the date, or in isBdayDiscountUsed,
					// reaches the caller as UnknownException instead of the original exception
					// type.
					throw new UnknownException("判断是否可用生日折扣异常! e={}", e);
				}
				
			}
			
		}		
		
		return rt;
	}
	
	/**
	 * 本年度是否已使用生日折扣
	 * @return true 是  false 否
	 */
	public boolean isBdayDiscountUsed(){
		boolean rt = false;
		
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		
		// A null birthdayDiscountYear counts as not used, and so does any year other than the
		// current one.
		if(getBirthdayDiscountYear()!=null && getBirthdayDiscountYear().equals(year)){
			rt = true;
		}
		
		return rt;
	}
	
	
	public BigDecimal getBdayDiscountRatio(){
		
		// Multiplier to apply to a price: it stays 1, meaning no discount, when the level is null
		// or resolves to a level not listed below, such as NORMAL.
		BigDecimal discount = BigDecimal.valueOf(1);
		
		if(getMemberLevel()!=null){
			MemberLevel memberLevel = (MemberLevel) EnumUtil.valueOf(getMemberLevel(), MemberLevel.class);
			// Higher levels get a lower multiplier; for example, a VIP2 total of 200 becomes 200 x
			// 0.9 = 180. The ratio is returned whatever the birthday or prior use, because
			// eligibility is checked separately by isInBdayDiscountTime.
			// BigDecimal.valueOf(double) goes through Double.toString, so the values are exact
			// decimals such as 0.95.
			switch(memberLevel){
			case VIP:
				discount = BigDecimal.valueOf(0.95);
				break;
			case VIP2:
				discount = BigDecimal.valueOf(0.9);
				break;
			case VIP3:
				discount = BigDecimal.valueOf(0.85);
				break;
			case VIP4:
				discount = BigDecimal.valueOf(0.8);
				break;
			default:
				break;
			}
		}
		
		return discount;
	}

	@Override
	public String toString() {
		// memberLevelDesc and titleDesc are printed as stored, not recomputed, so they show null
		// or out-of-date text unless their getters have run since the codes last changed.
		return  "Member [id=" + id + ", code=" + code + ", memberStatus="
				+ memberStatus + ", mergeTo=" + mergeTo + ", memberLevel="
				+ memberLevel + ", startupLevel=" + startupLevel
				+ ", memberLevelDesc=" + memberLevelDesc + ", nickName="
				+ nickName + ", gender=" + gender + ", phone=" + phone
				+ ", mobile=" + mobile + ", email=" + email
				+ ", registerSource=" + registerSource + ", registerTime="
				+ registerTime + ", remark=" + remark + ", birthday="
				+ birthday + ", province=" + province + ", city=" + city
				+ ", district=" + district + ", title=" + title
				+ ", titleDesc=" + titleDesc + ", avatarUrl=" + avatarUrl
				+ ", accountWechat=" + accountWechat + ", accountWeibo="
				+ accountWeibo + ", job=" + job + ", constellation="
				+ constellation + ", degree=" + degree + ", address="
				+ address + ", zipCode=" + zipCode + ", memberType="
				+ memberType + ", point=" + point + ", historyPoint="
				+ historyPoint + ", levelPoint=" + levelPoint
				+ ", verifiedMobile=" + verifiedMobile + ", lastLoginTime="
				+ lastLoginTime + ", lastLevelUpdateTime="
				+ lastLevelUpdateTime + ", lastLevelUpdateConsumption="
				+ lastLevelUpdateConsumption + ", mobileCode=" + mobileCode
				+ ", birthdayDiscountYear=" + birthdayDiscountYear
				+ ", downloadSource=" + downloadSource + ",channelCode = " + channelCode  + ",redenvelopeMobileWechat = " + redenvelopeMobileWechat + "]";
	}
	
}
