/*
 * Manages free-shipping benefits from start to finish: defining and saving a benefit with its
 * product and category bindings, granting copies to members as grant records, choosing the best
 * usable benefit for a basket, redeeming a use and returning one. Saving checks the new limits
 * against counts already stored, upserts the benefit row, then rebuilds its binding rows. Granting
 * and redeeming both run a conditional update keyed on the counter value just read, and retry from
 * a fresh read when no row changes. Choosing a benefit runs a fixed pipeline: query by member,
 * platform and cross-border flag; optionally add shared cross-border benefits; filter by date
 * window and product bindings; then keep a single best one.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.alibaba.dubbo.common.utils.StringUtils;
import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.ixdeto.pegasus.merchandise.IService.IInterestFreeService;
import com.ixdeto.pegasus.merchandise.enums.InterestFreeEnum;
import com.ixdeto.pegasus.merchandise.exception.PublicException;
import com.ixdeto.pegasus.merchandise.vo.OpProductVO;
import com.ixdeto.pegasus.merchandise.vo.OpSpvVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCombinationVO;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.scm.cond.InterestFreeCond;
import com.ixdeto.scm.dao.InterestFreeDao;
import com.ixdeto.scm.dao.InterestFreeProductDao;
import com.ixdeto.scm.dao.InterestFreeProvideDao;
import com.ixdeto.scm.dao.MemberDao;
import com.ixdeto.scm.po.InterestFree;
import com.ixdeto.scm.po.InterestFreeProduct;
import com.ixdeto.scm.po.InterestFreeProvide;
import com.ixdeto.scm.po.Member;
import com.ixdeto.scm.vo.interest.InterestFreeProductExcelVO;
import com.ixdeto.scm.vo.interest.InterestFreeProvideVO;
import com.ixdeto.scm.vo.interest.InterestFreeUseVO;
import com.ixdeto.scm.vo.interest.InterestFreeVO;

import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *  MC_免邮权益功能
 */
@Service
public class InterestFreeService implements IInterestFreeService{
    private static final Logger logger = LoggerFactory.getLogger(InterestFreeService.class);
    /**
     * Member ID that marks grants shared by every member: checkInterestFreeUse accepts a grant
     * record owned by this ID whoever the caller is, and queryCrossBorderFree loads cross-border
     * benefits granted to it.
     */
    private static final Integer ALL_MEMBER_ID = -1;

    @Resource
    private InterestFreeDao interestFreeDao;

    @Resource
    private InterestFreeProductDao interestFreeProductDao;
    
    @Resource
    private InterestFreeProvideDao interestFreeProvideDao;
    
    @Resource
    private MemberDao memberDao;
    
    @Resource(name = "mcOpProductService")
    private McOpProductService mcOpProductService;
    
    @Resource(name = "mcPcsSkuCategoryService")
    private McPcsSkuCategoryService mcPcsSkuCategoryService;

    /**
     * 保存免邮权益
     */
    @Override
    @Transactional(value = "scmDataSourceTx")
    public void save(InterestFreeVO interestFreeVO) {
        logger.info("[免邮权益] 权益保存  参数:{}",interestFreeVO);

        // Runs before the upsert so that a rejected limit changes nothing; for a new benefit the
        // VO id is still null at this point.
        checkInterestFreeNum(interestFreeVO);
        
        InterestFree interestFree = InterestFreeVO.toInterstFree(interestFreeVO);
        
        // The DAO's affected-row count must be exactly 1, or saving stops with PB0003 before any
        // binding rows are touched.
        int rs = interestFreeDao.insertOrUpdate(interestFree);
        if(rs != 1){
            throw new PublicException("PB0003", "保存权益错误");
        }
        
        // The caller's VO still holds its original id here, and interestFreeReletion relies on
        // that to tell an update (delete old bindings) from a new benefit; the second argument is
        // the id after the upsert.
        interestFreeReletion(interestFreeVO,interestFree.getId());
        
        logger.info("[免邮权益] 保存成功");
    }

    /**
     * 免邮权益列表查询
     */
    @Override
    public List<InterestFreeVO> queryList(InterestFreeCond cond) {
        return interestFreeDao.queryList(cond);
    }

    /**
     * 根据免邮权益ID 获取权益信息
     */
    @Override
    public InterestFreeVO queryByInterestFreeId(Integer interestFreeId) {
        // An unknown id throws PB0005 rather than returning null.
        InterestFree interestFree = (InterestFree)interestFreeDao.selectOne(interestFreeId);
        if(interestFree == null){
            throw new PublicException("PB0005");
        }
        //获取权益适用类目
        List<Long> categorys = interestFreeProductDao.selectProductCategory(interestFreeId);

        // Category bindings live in the binding table, not in the benefit row, so they are
        // attached separately after the copy.
        InterestFreeVO interestFreeVO = new InterestFreeVO(interestFree);
        interestFreeVO.setCategories(categorys);

        return interestFreeVO;
    }

    /**
     * 免邮权益发放记录
     */
	@Override
    public List<InterestFreeProvideVO> selectProvideRecord(InterestFreeCond cond) {
        return interestFreeProvideDao.selectProvideRecord(cond);
    }

    /**
     * 查询权益适用商品
     */
	@Override
	public List<InterestFreeProductExcelVO> selectProducts(Integer interestFreeId) {
	    
	    // One product lookup is made per binding row, reading the binding id as a product id, to
	    // get the code and Chinese name for each export row.
	    List<InterestFreeProduct> productList = interestFreeProductDao.selectProduct(interestFreeId);
	    OpProductVO opProductVO = null;
	    List<InterestFreeProductExcelVO> excelList = Lists.newArrayList();
	    for(InterestFreeProduct product: productList){
	        opProductVO = mcOpProductService.findById(product.getBingdingId());
	        excelList.add(new InterestFreeProductExcelVO(opProductVO.getCode(),opProductVO.getNameCn()));
	    }
	    return excelList;
    }

	
	/**
	 * 免邮权益发放
	 */
    @Override
    @Transactional(value = "scmDataSourceTx")
    public InterestFreeProvide interestFreeProvide(Integer memberId, Integer interestFreeId, String provideChannel) {
        logger.info("[免邮权益] 权益发放  memberId:{},interestFreeId:{},provideChannel:{}",memberId,interestFreeId,provideChannel);
        // All three inputs are required; a blank channel string counts as missing.
        if(memberId == null || interestFreeId == null || StringUtils.isBlank(provideChannel)){
            throw new PublicException("","参数缺失");
        }
        
        InterestFree interestFree = (InterestFree)interestFreeDao.selectOne(interestFreeId);
        if(interestFree == null){
            throw new PublicException("","未找到ID为["+interestFreeId+"]的免邮权益信息");
        }
        
        Member member = (Member)(Object)memberDao.selectOne(memberId);
        if(member == null){
            throw new PublicException("","未找到ID为["+memberId+"]的用户信息");
        }
        // Enforces the per-member and total limits and raises the received counter under a retried
        // conditional update; it throws on any failure, so the grant row below is only written
        // once those checks pass.
        checkProvide(memberId,interestFree,3);
        InterestFreeProvide provide = buildingProvide(interestFreeId,memberId,provideChannel);
        int res = interestFreeProvideDao.insert(provide);
        if(res == 0){
            throw new PublicException("PB0003", "保存免邮权益发放信息失败");
        }
        logger.info("[免邮权益] 权益发放成功 provideId：{}",provide.getId());

        return provide;
    }

    /**
     * 获取最优免邮权益
     */
    @Override
    public InterestFreeVO getCanUseInterestFree(InterestFreeUseVO interestFreeUseVO) {
        logger.info("[免邮权益] 获取用户可用免邮权益  参数:{}",interestFreeUseVO);
        // Member, platform and a non-empty product code list are all required for matching.
        if(interestFreeUseVO == null || interestFreeUseVO.getMemberId() == null || StringUtils.isBlank(interestFreeUseVO.getAccessWay()) || CollectionUtils.isEmpty(interestFreeUseVO.getProductCodes())){
            throw new PublicException("","缺少必要参数");
        }
        //转换下适用平台
        String accessWay = InterestFreeEnum.getCode(interestFreeUseVO.getAccessWay().toUpperCase())+"";
        if(StringUtils.isBlank(accessWay)){
            logger.info("[免邮权益] 未能解析到适用平台");
            return null;
        }
        Member member = (Member)(Object)memberDao.selectOne(interestFreeUseVO.getMemberId());
        if(member == null){
            logger.info("[免邮权益] memberId为："+interestFreeUseVO.getMemberId()+"用户不存在!");
            return null;
        }
        
        //根据商品CODE 确定是国际购商品还是跨境商品，有一个商品是国际购商品则该订单为国际购订单
        List<String> productCodes = interestFreeUseVO.getProductCodes();
        // One cross-border product makes the whole basket count as cross-border.
        boolean existsCrossBorder = existsCrossBorder(productCodes);
        // A cross-border basket passes CROSS_BORDER_INLAND to the member query, and any other
        // basket passes CROSS_BORDER_OVERSEAS.
        int excluBorderFlag = existsCrossBorder? InterestFreeEnum.CROSS_BORDER_INLAND.getCode():InterestFreeEnum.CROSS_BORDER_OVERSEAS.getCode();
        
        //查询用户所有可用免邮权益
        Integer memberId = interestFreeUseVO.getMemberId();
        // queryCrossBorderFree may append to this list, so the emptiness check follows that call.
        List<InterestFreeVO> allInterestFree = interestFreeDao.selectByMemberId(memberId,accessWay,excluBorderFlag);
            
        //如果存在跨境商品，按会员等级追加查询跨境商品权益
        queryCrossBorderFree(member.getMemberLevel(), existsCrossBorder, allInterestFree);
        
        // Checked after the shared cross-border benefits are added, so a member with no own
        // benefits can still get one.
        if(CollectionUtils.isEmpty(allInterestFree)){
            logger.info("[免邮权益] 会员["+memberId+"]未找到可用的免邮权益");
            return null;
        }
        
        //匹配可用免邮权益 
        List<InterestFreeVO> canUseInterestFree = matchInterestFree(productCodes, allInterestFree);
        
        if(CollectionUtils.isEmpty(canUseInterestFree)){
            logger.info("[免邮权益] 未能匹配到可用权益");
            return null;
        }
        //免邮权益排序：到期时间-适用范围-适用区（跨境,国际购）--使用数量--发放时间
        InterestFreeVO interestFreeVO = sortInterestFree(canUseInterestFree);
        
        logger.info("[免邮权益] 获取用户可用免邮权益 :{}",interestFreeVO);
        return interestFreeVO;
    }

    /**
     * 免邮权益详情
     */
    @Override
    public InterestFreeVO queryInterestFreeInfo(Integer provideId) {
        logger.info("[免邮权益] 权益详情  provideId:{}",provideId);
        if(provideId == null){
            throw new PublicException("","缺少必要参数");
        }
        InterestFreeVO vo = interestFreeDao.selectByProvideId(provideId);
        if(vo == null){
            throw new PublicException("","未找到provideID为["+provideId+"]的免邮权益信息");
        }
        // Scope text comes from the enum's description lookup for the productScope group.
        vo.setProductScopeName(InterestFreeEnum.getDesc("productScope", vo.getProductScope()));
        
        //处理使用时间
        if(InterestFreeEnum.USE_TIME_FIXED.getCode().equals(vo.getUseTimeType())){
        	// Fixed windows show as begin date, 至, end date, both formatted as yyyy-MM-dd.
        	vo.setValidateDateStr(DateUtil.format(vo.getUseBeginDate(), "yyyy-MM-dd")+"至"+DateUtil.format(vo.getUseEndDate(), "yyyy-MM-dd"));
        }else{
        	// Relative terms start at the beginning of the grant day but end at the grant time
        	// plus N days, keeping the time of day: granted at 10:30 with N=7 ends at 10:30 seven
        	// days later.
        	vo.setValidateDateStr("领取即日起"+vo.getProvideAfterDay()+"天以内");
        	vo.setUseBeginDate(DateUtil.dayStart(vo.getProvideTime()));
        	vo.setUseEndDate(DateUtil.addDay(vo.getProvideTime(), vo.getProvideAfterDay()));
        }

        //处理可用状态
        vo.setFreeStatus(InterestFreeEnum.FREE_STATUS_VALID.getCode());
        // Compared against the start of today, so a benefit whose end date falls today still
        // counts as valid.
        if(vo.getUseEndDate().before(DateUtil.dayStart(DateUtil.getNow()))){
        	vo.setFreeStatus(InterestFreeEnum.FREE_STATUS_EXPIRED.getCode());
        }
        // Checked after expiry so a used-up benefit shows USEUP even when also expired; a
        // freePostNum of 0 means unlimited. Example: limit 3, useTotal 3, status USEUP.
        if(vo.getFreePostNum() != 0 && vo.getUseTotal() >= vo.getFreePostNum()){
        	vo.setFreeStatus(InterestFreeEnum.FREE_STATUS_USEUP.getCode());
        }
        
        logger.info("[免邮权益] 权益详情 end InterestFreeVO:{}",vo);
        return vo;
    }

	@Override
	public void interestFreeCash(InterestFreeUseVO vo) {
		logger.info("[免邮权益] 权益兑换 参数:{}",vo);
		if(vo == null || vo.getProvideId() == null || vo.getMemberId() == null || StringUtils.isBlank(vo.getAccessWay())){
			throw new PublicException("","缺少必要参数");
		}

		//权益校验
		InterestFreeVO interestFree = checkInterestFreeUse(vo);
		
		//权益使用
		usedInterestFree(interestFree,3);
		
		logger.info("[免邮权益] 权益兑换成功");
	}

	@Override
	public void interestFreeBack(InterestFreeUseVO useVO) {
		logger.info("[免邮权益] 权益返还 参数:{}",useVO);

		if(useVO == null || useVO.getProvideId() == null){
			throw new PublicException("","缺少必要参数");
		}
		// The grant record must exist, but its owner is not compared with the caller here.
		InterestFreeProvide provide = (InterestFreeProvide)interestFreeProvideDao.selectOne(useVO.getProvideId());
		if(provide == null){
			throw new PublicException("","未能找到免邮权益使用记录");
		}
		
		// The DAO must report exactly one row changed, or the return fails with PB0002.
		int res = interestFreeProvideDao.backInterestFree(useVO.getProvideId());
		if(res != 1 ){
			throw new PublicException("PB0002","返还免邮权益使用数量失败");
		}
		
		logger.info("[免邮权益] 权益返回成功");
	}

	@Override
	public List<InterestFreeVO> getPreExpiration(Integer day) {
		logger.info("[免邮权益] 查询["+day+"]天后到期的免邮权益");
		
		if(day == null){
			throw new PublicException("","缺少必要参数");
		}
		
		// Per the log below, this returns grants that have been issued but not used.
		List<InterestFreeVO> interestFreeVOList = interestFreeDao.selectAllMemberInterestFree();
		if(CollectionUtils.isEmpty(interestFreeVOList)){
			logger.info("[免邮权益] 未能查询到已发放未使用的免邮权益");
			return interestFreeVOList;
		}
		List<InterestFreeVO> remindFreeList = Lists.newArrayList();
		for(InterestFreeVO vo : interestFreeVOList){
			//处理使用时间
		    if(InterestFreeEnum.USE_TIME_AFTER.getCode().equals(vo.getUseTimeType())){
		    	// Relative-term end dates are written into the VO as grant time plus N days, time
		    	// of day kept, so later callers see the computed value.
		    	vo.setUseEndDate(DateUtil.addDay(vo.getProvideTime(), vo.getProvideAfterDay()));
			}
			// Recomputed on each pass from the current time plus the given day count.
			Date remindDate = DateUtil.addDay(DateUtil.getNow(), day);
			
			// Any end date before that instant is included however far back it lies. Example:
			// day=3, now on the 1st at 09:00, cut-off is the 4th at 09:00; an end on the 3rd is
			// included, an end on the 5th is not.
			if(remindDate.after(vo.getUseEndDate())){
				//添加免邮权益数据
				remindFreeList.add(vo);
				logger.info("[免邮权益] 用户:["+vo.getMemberId()+"]发放的["+vo.getProvideId()+"]的免邮权益将于["+ DateUtil.format(vo.getUseEndDate(),"yyyy-MM-dd HH:mm:ss")+"]到期");
			}
		}
		return remindFreeList;
	}
    
	/**
	 * Moves the member's free-shipping grants to another member.
	 */
	@Override
	@Transactional(value = "scmDataSourceTx")
	public int changeMember(Integer oldMemberId, Integer newMemberId) {
		// Returns the DAO's count unchanged, and runs inside the scmDataSourceTx transaction.
		return interestFreeProvideDao.changeMember(oldMemberId, newMemberId);
	}

	/**
	 * 跨境权益查询
	 * @param memberLevel
	 * @param existsCrossBorder
	 * @param allInterestFree
	 */
	private void queryCrossBorderFree(Integer memberLevel,boolean existsCrossBorder,List<InterestFreeVO> allInterestFree){
		// Only a basket with a cross-border product and a member level of exactly 2 or 3 gets the
		// extra query; a null level matches neither and returns at once.
		if(!existsCrossBorder || (!Integer.valueOf(2).equals(memberLevel) && !Integer.valueOf(3).equals(memberLevel))){
			return ;
		}
		// Shared benefits granted to ALL_MEMBER_ID are appended to the caller's list in place.
		List<InterestFreeVO> crossBorderFree = interestFreeDao.selectCrossBorderInterestFree(ALL_MEMBER_ID);
		allInterestFree.addAll(crossBorderFree);
	}
	
	/**
	 * 匹配用户可用权益
	 */
	private List<InterestFreeVO> matchInterestFree(List<String> productCodes,List<InterestFreeVO> allInterestFree){
		logger.info("[免邮权益] 开始匹配可用免邮权益 "+JSON.toJSONString(allInterestFree));
		// The result holds all-scope matches first, then fixed-scope ones; that order matters
		// because sortInterestFree keeps the earlier entry when every tie-breaker is equal.
		List<InterestFreeVO> canUseInterestFree = Lists.newArrayList();
		List<InterestFreeVO> allScopeInterestFree = Lists.newArrayList();
		List<InterestFreeVO> fixedScopeInterestFree = Lists.newArrayList();
		
		//权益列表过滤(使用时间内; 随机排除非固定商品的免邮权益)--权益分类
		interestFreeWash(fixedScopeInterestFree,allScopeInterestFree,allInterestFree);
		
		//处理随机适用的权益数据
		if(CollectionUtils.isNotEmpty(allScopeInterestFree)){
		    // All-scope benefits are checked against product ids only, and one relation query per
		    // benefit drops it if any of its exclusion bindings matches.
		    List<Integer> bingdingIds = getBingdingIds(productCodes,false);
		    boolean exclude;
			for (InterestFreeVO vo : allScopeInterestFree) {
				exclude = interestFreeDao.selectRelation(vo.getId(), bingdingIds, InterestFreeEnum.IS_EXCLUDE_TRUE.getCode());
				if(exclude){
					continue;
				}
				canUseInterestFree.add(vo);
			}
		}
		//处理固定商品适用权益数据
		if(CollectionUtils.isNotEmpty(fixedScopeInterestFree)){
		    // Fixed-scope benefits are checked against product ids plus the back-category ids of
		    // each product's SKUs, and kept only when at least one non-exclusion binding matches.
		    List<Integer> bingdingIds = getBingdingIds(productCodes,true);
		    boolean isExsts = false;
			for (InterestFreeVO vo : fixedScopeInterestFree) {
				isExsts = interestFreeDao.selectRelation(vo.getId(), bingdingIds, InterestFreeEnum.IS_EXCLUDE_FALSE.getCode());
				if(!isExsts){
					continue;
				}
				canUseInterestFree.add(vo);
			}
		}
		logger.info("[免邮权益] 匹配可用免邮权益结果 :" + JSON.toJSONString(canUseInterestFree));
		return canUseInterestFree;
	}
	
	/**
	 * 根据商品CODE 判断是否存在跨境商品
	 * @param productCodes
	 * @return
	 */
	private boolean existsCrossBorder(List<String> productCodes){
		// Makes one flag lookup per product code and stops at the first one that returns true; an
		// empty list would return false.
		boolean isCrossBorder = false;
		for(String productCode : productCodes){
			//根据code查询商品是否为国际购商品
			isCrossBorder = mcOpProductService.getCrossBorderFlagListByCode(productCode,0);
			if(isCrossBorder){
				isCrossBorder = true;
				break;
			}
		}
		return isCrossBorder;
	}
	
	/**
	 * Sorts benefits into fixed-scope (first list) or all-scope (second list), skipping those
	 * outside their date window. Fixed windows keep a benefit when the start of today lies between
	 * its begin and end dates, inclusive. Relative terms end at the start of the grant day plus N
	 * days: granted on day D with N=7 the end is D+7 at midnight, so it is kept on D+7 and dropped
	 * on D+8.
	 */
	private void interestFreeWash(List<InterestFreeVO> fixedScopeInterestFree,List<InterestFreeVO> allScopeInterestFree,List<InterestFreeVO> allInterestFree){
		Date provideDay,toDay,useEndDay,currDay;
		for (InterestFreeVO interestFree : allInterestFree) {
			if (InterestFreeEnum.USE_TIME_FIXED.getCode().equals(interestFree.getUseTimeType())) {
				toDay = DateUtil.dayStart(DateUtil.getNow());
				if (interestFree.getUseBeginDate().after(toDay) || interestFree.getUseEndDate().before(toDay)){
					continue;
				}
			} else {
				provideDay = DateUtil.dayStart(interestFree.getProvideTime());
				useEndDay = DateUtil.addDay(provideDay, interestFree.getProvideAfterDay());
				currDay = DateUtil.dayStart(DateUtil.getNow());
				if (useEndDay.before(currDay)){
					continue;
				}
			}
			// Any scope code other than PRODUCT_SCOPE_ALL goes to the fixed list.
			if (InterestFreeEnum.PRODUCT_SCOPE_ALL.getCode().equals(interestFree.getProductScope())) {
				allScopeInterestFree.add(interestFree);
			} else {
				fixedScopeInterestFree.add(interestFree);
            }
		}
	}
	
	/**
	 * 权益排序
	 */
	private InterestFreeVO sortInterestFree(List<InterestFreeVO> list) {
		logger.info("[免邮权益] 可用免邮权益排序:"+JSON.toJSONString(list));
		// Single pass keeping the current best in vo; the first element is compared with itself,
		// which changes nothing because every check fails on equal values. End dates are worked
		// out the same way as in interestFreeWash.
		InterestFreeVO vo = list.get(0);
		Date firstDate,secondDate;
		// Each tie-breaker can only switch to the candidate and never blocks the later ones. So
		// with equal end dates, a candidate with fewer uses replaces a fixed-scope pick even when
		// the candidate is all-scope.
		for(InterestFreeVO interestFree : list){
			firstDate = InterestFreeEnum.USE_TIME_FIXED.getCode().equals(vo.getUseTimeType())?vo.getUseEndDate():DateUtil.addDay(DateUtil.dayStart(vo.getProvideTime()),vo.getProvideAfterDay());
			secondDate = InterestFreeEnum.USE_TIME_FIXED.getCode().equals(interestFree.getUseTimeType())?interestFree.getUseEndDate():DateUtil.addDay(DateUtil.dayStart(interestFree.getProvideTime()), interestFree.getProvideAfterDay());
			// The earlier end date wins outright. When the end dates are equal, the checks below
			// can still switch to the candidate. They prefer fixed scope over all scope, a
			// limited cross-border flag over NOLIMIT, fewer uses, and then an earlier grant time.
			if(firstDate.after(secondDate)){
				vo = interestFree;
				continue;
			}else if(!firstDate.before(secondDate)){
				//到期时间相同情况下，校验适用范围
				if(InterestFreeEnum.PRODUCT_SCOPE_ALL.getCode().equals(vo.getProductScope()) && InterestFreeEnum.PRODUCT_SCOPE_FIXED.getCode().equals(interestFree.getProductScope())){
					vo = interestFree;;
					continue;
				}
				//适用范围相同情况下，校验适用区(可以使用跨境和国际购>国际购,国际购>跨境)
				if(InterestFreeEnum.CROSS_BORDER_NOLIMIT.getCode().equals(vo.getCrossBorderFlag()) && !InterestFreeEnum.CROSS_BORDER_NOLIMIT.getCode().equals(interestFree.getCrossBorderFlag())){
					vo = interestFree;
					continue;
				}
				//适用区相同情况下，校验使用数量(优先消耗)
				if(interestFree.getUseTotal() < vo.getUseTotal()){
					vo = interestFree;
					continue;
				}
				//使用数量相同发放时间(优先消耗最早请求)
				if(interestFree.getProvideTime().before(vo.getProvideTime())){
					vo = interestFree;;
					continue;
				}
			}
		}
		return vo;
	}

	/**
	 * 保存 权益相关数量验证
	 * @param vo
	 */
	private void checkInterestFreeNum(InterestFreeVO vo) {
		logger.info("[免邮权益] 保存 权益相关数量验证 ");
		// For a new benefit this id is null and is passed to the count queries as such. Example:
		// freePostNum 5 while one grant has already used 6 is rejected.
		Integer interestFreeId = vo.getId();
		
		// Limits may be raised but never set below what is already used or received. A null field
		// or 0 (unlimited) skips its check.
		if(vo.getFreePostNum() != null && vo.getFreePostNum() != 0){
			// Highest used count across all grants of this benefit.
			int maxUsedNum = interestFreeProvideDao.selectMaxUsedNum(interestFreeId);
			if(vo.getFreePostNum() < maxUsedNum){
				throw new PublicException("","免邮次数不小已使用最大次数："+maxUsedNum);
			}
		}
		if(vo.getReceiveNum() != null && vo.getReceiveNum() != 0){
			// Total number of grants received for this benefit.
			int receiveTotal = interestFreeProvideDao.countReceive(interestFreeId);
			if(vo.getReceiveNum() < receiveTotal){
				throw new PublicException("","限领数量不得小于已领取数量:"+receiveTotal);
			}
		}
		if(vo.getSignReceiveNum() != null && vo.getSignReceiveNum() != 0){
			// Largest number of grants received by any single member.
			int signReceiveNum = interestFreeProvideDao.selectSignMaxReceiveNum(interestFreeId);
			if(vo.getSignReceiveNum() < signReceiveNum){
				throw new PublicException("","单个用户限领数不得小于目前已领取数"+signReceiveNum);
			}
		}
		logger.info("[免邮权益] 保存 权益相关数量验证通过 ");
	}

	/**
	 * 构造权益相关联数据
	 * @param vo
	 * @param interestFreeId 
	 */
	private void interestFreeReletion(InterestFreeVO vo, Integer interestFreeId) {
	    
	    // On update, old category bindings are deleted only if new categories are supplied, and
	    // old product bindings only if new products are supplied; a list left empty keeps the
	    // existing rows of that type.
	    if(vo.getId() != null){
	        Integer bingdingType = null;
	        if(CollectionUtils.isNotEmpty(vo.getCategories())){
	            bingdingType = InterestFreeEnum.BINGDING_TYPE_CATEGORY.getCode();
	            interestFreeProductDao.batchDelete(vo.getId(),bingdingType);
	        }
	        if(CollectionUtils.isNotEmpty(vo.getInterestFreeProduct())){
	            bingdingType = InterestFreeEnum.BINGDING_TYPE_PRODUCT.getCode();
	            interestFreeProductDao.batchDelete(vo.getId(),bingdingType);
	        }
	    }
	    // Set after the deletes so that the new rows carry the id from the upsert, which is the
	    // only id a new benefit has.
	    vo.setId(interestFreeId);
	    
		//处理收集商品
		if(CollectionUtils.isNotEmpty(vo.getInterestFreeProduct())){
			// Products are built first because buildingProduct replaces the list, while
			// buildingCategory appends to it, so a single batchInsert writes both kinds.
			buildingProduct(vo);
		}
		//处理收集类目
		if(CollectionUtils.isNotEmpty(vo.getCategories())){
			buildingCategory(vo);
		}
		
		if(CollectionUtils.isNotEmpty(vo.getInterestFreeProduct())){
		    int rs = interestFreeProductDao.batchInsert(vo.getInterestFreeProduct());
		    // The inserted row count must equal the list size, or saving fails with PB0003.
		    if(rs != vo.getInterestFreeProduct().size()){
		        throw new PublicException("PB0003", "保存适用商品出错");
		    }
		}
	}
	
	/**
	 * 根据商品组 获取商品绑定ID（商品、类目）
	 * @param productCodes
	 * @return
	 */
	private List<Integer> getBingdingIds(List<String> productCodes,boolean needCategory){
	    // Returns one product id per code and, when needCategory is set, also the back-category
	    // ids of every SKU of that product; duplicates are not removed.
	    logger.info("[免邮权益] 获取适用商品绑定ID productCodes:{}",JSON.toJSONString(productCodes));
	    List<Integer> bingdingIds = Lists.newArrayList();
	    
	    for(String productCode : productCodes){
	    	OpProductVO productVO = mcOpProductService.findProductByCode(productCode);
	    	// An unknown code throws PB0005, which aborts the whole matching call rather than
	    	// skipping that product.
	    	if(productVO == null || productVO.getId() == null){
	    		throw new PublicException("PB0005", "未找到CODE："+"["+productCode+"]的商品信息");
	    	}
	    	// Ids are converted to Integer through their string form.
	    	bingdingIds.add(Integer.parseInt(productVO.getId() + ""));
            // All-scope matching only needs product ids, so categories are skipped.
            if(!needCategory){
                continue;
            }
            List<String> skuCodes = getProductSkuCodes(productVO,productCode);
            for(String skuCode : skuCodes){
            	List<PcsSkuCategoryVO> skuCategoryList = mcPcsSkuCategoryService.findBackCategoriesBySkuCode(skuCode);
                // A SKU with no back category throws PB0005; a product with no SKU codes adds no
                // categories and raises no error.
                if(CollectionUtils.isEmpty(skuCategoryList)){
                	throw new PublicException("PB0005", "未找到CODE："+"["+productCode+"]的商品类目信息");
                } 
                for(PcsSkuCategoryVO skuCategory : skuCategoryList){
                	bingdingIds.add(Integer.parseInt(skuCategory.getId() + ""));
                }
            }
	    }
	    logger.info("[免邮权益] 获取适用商品绑定ID:{}",JSON.toJSONString(bingdingIds));
	    return bingdingIds;
	}
	
    /**
     * A combined product yields only the sub-SKU of the first combination in its first SPV. Any
     * other product is searched by name or code, and the SKU codes of every match are collected,
     * so the result can be empty.
     */
    private List<String> getProductSkuCodes(OpProductVO productVO, String productCode) {
    	List<String> skuCodes = Lists.newArrayList();
    	if(productVO.getCombined()){
    		OpProductVO product = mcOpProductService.findCombinedProdbyProdId(productVO.getId());
    		if(product != null && CollectionUtils.isNotEmpty(product.getSpvList())){
    			OpSpvVO spvVO = (OpSpvVO) product.getSpvList().get(0);
    			List<PcsSkuCombinationVO> list = spvVO.getSkuCombinationList();
    			if(CollectionUtils.isNotEmpty(list)){
    				PcsSkuCombinationVO combinationVO = list.get(0);
    				skuCodes.add(combinationVO.getSubSkuCode());
    			}
    		}
    	}else{
    		List<OpProductVO> productList = mcOpProductService.findProdWithSpvByNameOrCode(productCode);
        	if(CollectionUtils.isNotEmpty(productList)){
        		for(OpProductVO opProductVO:productList){
        			skuCodes.addAll(opProductVO.getSkuCodes());
        		}
        	} 
    	}
        logger.info("[免邮权益] 获取product下所对应的SKUCode:{}",JSON.toJSONString(skuCodes));
        return skuCodes;
    }
	
	/**
	 * 用户领取权益校验
	 * @param memberId
	 * @param interestFree
	 * @param retryTotal 
	 */
	private void checkProvide(Integer memberId,InterestFree interestFree,Integer retryTotal){
	    // Both counts are read before the lock attempt; a limit of 0 skips its check. Example:
	    // per-member limit 2 and a member holding 2 is rejected.
	    logger.info("[免邮权益] 权益发放开始校验");
		Integer interestFreeId = interestFree.getId();
		//单个用户免邮限领校验
		int signReceiveNum = interestFreeProvideDao.countReceiveByMember(interestFreeId,memberId);
		if(interestFree.getSignReceiveNum() != 0 && interestFree.getSignReceiveNum() <= signReceiveNum){
			throw new PublicException("PB0005", "ID为["+interestFreeId+"]的免邮权益每个用户限领["+interestFree.getSignReceiveNum()+"]次");
		}
		//免邮总领取校验
		int receivedNum = interestFreeProvideDao.countReceive(interestFreeId);
		if(interestFree.getReceiveNum() != 0 && interestFree.getReceiveNum() <= receivedNum){
			throw new PublicException("PB0005", "ID为["+interestFreeId+"]的免邮权益已被领取完");
		}
		/**
		 * 数据锁机制
		 */
		int res = interestFreeDao.updateReceived(interestFree.getId(),interestFree.getReceivedTotal());
		if(res == 0){
			logger.info("[免邮权益] 权益发放校验 数据锁失败,将重试{}",retryTotal);
			if(retryTotal == 0){
				logger.error("[免邮权益] 权益发放校验 获取数据库锁重试3次失败");
				throw new PublicException("","免邮权益领取失败");
			}
			retryTotal = retryTotal - 1;
			// The retry reloads the benefit row and repeats every limit check with fresh counts;
			// starting at 3, this allows up to four attempts in total.
			this.checkProvide(memberId, (InterestFree)interestFreeDao.selectOne(interestFree.getId()),retryTotal);
		}
		logger.info("[免邮权益] 权益发放校验通过");
	}
	
	/**
	 * 权益兑换前校验
	 * @param vo
	 * @return
	 */
	private InterestFreeVO checkInterestFreeUse(InterestFreeUseVO vo){
		logger.info("[免邮权益] 权益兑换开始校验");
		
		// Loads the benefit joined to the grant; a missing grant fails here before ownership is
		// checked.
		InterestFreeVO interestFree = interestFreeDao.selectByProvideId(vo.getProvideId());
		if(interestFree == null){
			throw new PublicException("","未找到provideId为["+vo.getProvideId()+"]的免邮权益发放记录");
		}
		
		//是否为当前用户的发放记录
		InterestFreeProvide provide = (InterestFreeProvide)interestFreeProvideDao.selectOne(vo.getProvideId());
		// The grant must belong to the caller or to ALL_MEMBER_ID; both cases produce the same
		// not-found message.
		if(provide == null || (!vo.getMemberId().equals(provide.getMemberId()) && !ALL_MEMBER_ID.equals(provide.getMemberId()))){
			throw new PublicException("","未找到provideId为["+vo.getProvideId()+"]的免邮权益发放记录");
		}
		
		//是否适用当前平台
		String accessWay = InterestFreeEnum.getCode(vo.getAccessWay().toUpperCase())+"";
		// The platform code is matched as a substring of the benefit's accessWay text.
		if(!interestFree.getAccessWay().contains(accessWay)){
			throw new PublicException("","ID为["+interestFree.getId()+"]的免邮权益适用平台不符合");
		}
		
		if(InterestFreeEnum.USE_TIME_FIXED.getCode().equals(interestFree.getUseTimeType())){
			Date currDay = DateUtil.dayStart(DateUtil.getNow());
			// The fixed window is inclusive at both ends, compared at the start of today.
			if(interestFree.getUseBeginDate().after(currDay) || interestFree.getUseEndDate().before(currDay)){
				throw new PublicException("","ID为["+interestFree.getId()+"]的免邮权益不在使用时间范围内");
			}
		}else{
			Date provideDay = DateUtil.dayStart(interestFree.getProvideTime());
			Date useEndDay = DateUtil.addDay(provideDay, interestFree.getProvideAfterDay());
			Date currDay = DateUtil.dayStart(DateUtil.getNow());
			// A relative term expires only once the start of today is after the start of the grant
			// day plus N days, so the last day itself can still be used, matching
			// interestFreeWash.
			if(currDay.after(useEndDay)){
				throw new PublicException("","ID为["+interestFree.getId()+"]的免邮权益已过期");
			}
		}
		
		logger.info("[免邮权益] 权益兑换校验通过");
		return interestFree;
	}

	/**
	 * 权益数量锁定
	 * @param vo
	 * @param retry
	 */
	private void usedInterestFree(InterestFreeVO vo,Integer retry) {
		// The grant is reloaded on each attempt so the limit check and the expected value use the
		// current usedNum.
		InterestFreeProvide provide = (InterestFreeProvide)interestFreeProvideDao.selectOne(vo.getProvideId());
		// A freePostNum of 0 means unlimited. Example: limit 2 with usedNum 2 is rejected before
		// any update.
		if(vo.getFreePostNum() != 0 && provide.getUsedNum() >= vo.getFreePostNum()){
			throw new PublicException("","免邮权益使用超限");
		}
		// Conditional on the usedNum just read; 0 rows changed means a concurrent use, and up to
		// three retries follow.
		int res = interestFreeProvideDao.updateUsedNum(vo.getProvideId(),provide.getUsedNum());
		if(res == 0){
			if(retry == 0){
				logger.error("[免邮权益] 权益使用失败 获取数据库锁重试3次失败");
				throw new PublicException("","免邮权益兑换失败");
			}
			retry = retry - 1;
			usedInterestFree(vo, retry);
		}
	}
	
	/**
	 * 构造 权益适用商品集合
	 * @param vo
	 */
	private void buildingProduct(InterestFreeVO vo) {
		// Only bindingId is taken from the input rows; the benefit id, type, creator and time are
		// filled in fresh.
		logger.info("[免邮权益] 保存 构建商品集合");
		List<InterestFreeProduct> productList = Lists.newArrayList();
		List<InterestFreeProduct> productIds = vo.getInterestFreeProduct();
		InterestFreeProduct interestFreeProduct;
		for(InterestFreeProduct product : productIds){
			interestFreeProduct = new InterestFreeProduct();
			interestFreeProduct.setInterestFreeId(vo.getId());
			// The benefit's productScope code is stored as each binding's exclusion flag, which
			// selectRelation later compares with IS_EXCLUDE values.
			interestFreeProduct.setIsExclusion(vo.getProductScope());
			Integer bingdingType = InterestFreeEnum.BINGDING_TYPE_PRODUCT.getCode();
			interestFreeProduct.setBingdingType(bingdingType);
			interestFreeProduct.setBingdingId(product.getBingdingId());
			interestFreeProduct.setCreateUser(vo.getCreateUser());
			interestFreeProduct.setCreateTime(DateUtil.getNow());
			productList.add(interestFreeProduct);
		}
		vo.setInterestFreeProduct(productList);
		logger.info("[免邮权益] 保存 构建商品集合:"+vo.toString());
	}
	
	/**
	 * 构造 权益适用类目集合
	 * @param vo
	 */
	private void buildingCategory(InterestFreeVO vo) {
		logger.info("[免邮权益] 保存 构建类目集合");
		// Category rows use the same exclusion flag as product rows and are appended after them
		// when product rows exist.
		List<Long> categories = vo.getCategories();
		InterestFreeProduct interestFreeProduct = null;
		List<InterestFreeProduct> productList = Lists.newArrayList();
		for(Long categorie : categories){
			interestFreeProduct = new InterestFreeProduct();
			interestFreeProduct.setInterestFreeId(vo.getId());
			interestFreeProduct.setIsExclusion(vo.getProductScope());
			Integer bingdingType = InterestFreeEnum.BINGDING_TYPE_CATEGORY.getCode();;
			interestFreeProduct.setBingdingType(bingdingType);
			interestFreeProduct.setBingdingId(categorie);
			interestFreeProduct.setCreateUser(vo.getCreateUser());
			interestFreeProduct.setCreateTime(DateUtil.getNow());
			productList.add(interestFreeProduct);
		}
		if(CollectionUtils.isNotEmpty(vo.getInterestFreeProduct())){
			vo.getInterestFreeProduct().addAll(productList);
		}else{
			vo.setInterestFreeProduct(productList);
		}
		logger.info("[免邮权益] 保存 构建类目集合:"+vo.toString());
	}

	/**
	 * 构造权益发放记录
	 * @param interestFreeId
	 * @param memberId
	 * @param channel
	 * @return
	 */
	private InterestFreeProvide buildingProvide(Integer interestFreeId,Integer memberId, String channel) {
		// A new grant starts with usedNum 0, which the use-count checks and conditional updates
		// build on.
		InterestFreeProvide provide = new InterestFreeProvide();
		provide.setInterestFreeId(interestFreeId);
		provide.setMemberId(memberId);
		provide.setUsedNum(0);
		provide.setProvideChannel(channel);
		provide.setCreateTime(DateUtil.getNow());
		return provide;
	}

}
