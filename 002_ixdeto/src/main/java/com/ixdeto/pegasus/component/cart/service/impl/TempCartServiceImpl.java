/*
 * Keeps a temporary shopping cart of product packs, keyed by a binding string and optionally a
 * tbsId, in a pack dao, with each pack's customization rows in a second dao. Lookups try tbsId
 * first; when that finds nothing and a binding is given, they fall back to the binding and stamp
 * the found rows with the tbsId through updateTbsId. Adding merges a pack into a stored one with
 * the same spv, source and customization, or inserts it. The read, add and modify paths end in
 * syncProductPackPrice, which attaches product and spv data, refreshes prices and drops packs
 * whose product or spv cannot be found.
 */
package com.ixdeto.pegasus.component.cart.service.impl;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.pegasus.component.campaign.service.CampaignService;
import com.ixdeto.pegasus.component.cart.TempCart;
import com.ixdeto.pegasus.component.cart.condition.TempCartPackCondition;
import com.ixdeto.pegasus.component.cart.dao.TempCartCustomizeDao;
import com.ixdeto.pegasus.component.cart.dao.TempCartPackDao;
import com.ixdeto.pegasus.component.cart.service.TempCartService;
import com.ixdeto.pegasus.component.cart.support.CartCustomization;
import com.ixdeto.pegasus.component.cart.support.DefaultTempCartImpl;
import com.ixdeto.pegasus.component.cart.support.TempCartProductPack;
import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.cond.PsProductCond;
import com.ixdeto.pegasus.merchandise.service.McPsProductService;
import com.ixdeto.pegasus.merchandise.service.McPsSpvService;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;
import com.ixdeto.pegasus.util.comm.NumberUtil;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.support.exception.UnknownException;
import com.ixdeto.support.exception.WrongArgException;
import com.ixdeto.support.util.IdUtil;
import com.ixdeto.support.util.PriceUtil;
import com.ixdeto.support.vo.NameValuePair;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 临时购物车服务层
 */
@Service
public class TempCartServiceImpl implements TempCartService {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Pack rows, read by tbsId, binding, id list or condition; updateTbsId moves binding-only rows
	 * onto a tbsId.
	 */
	@Autowired
	private TempCartPackDao dao;
	@Autowired
	private McPsSpvService mcPsSpvService;
	@Autowired
	private McPsProductService mcPsProductService;
	@Autowired
	private CampaignService campaignService;
	/**
	 * Customization rows keyed by pack id; the remove methods delete them after the pack rows,
	 * using the same ids.
	 */
	@Autowired
	private TempCartCustomizeDao tempCartCustomizeDao;

	/**
	 * <p>Discription:[为packs设置product和spv对象，移除无效的pack，并更新最新价]</p>
	 */
	private List<TempCartProductPack> syncProductPackPrice(List<TempCartProductPack> packs, AccessWay accessWay) {
		// Fixed to NORMAL, so the discount condition sent to both queries is the normal level's,
		// whoever the caller is.
		final MemberLevelEnum memberLevel = MemberLevelEnum.NORMAL;
		// Only non-null ids are queried; product ids are sent and mapped as strings because
		// PsProductVO ids are strings.
		List<String> productIds = Lists.newArrayListWithExpectedSize(packs.size());
		List<Long> spvIds = Lists.newArrayListWithExpectedSize(packs.size());

		for(TempCartProductPack pack : packs) {
			if(pack.getProductId() != null) {
				productIds.add(pack.getProductId().toString());
			}

			if(pack.getSpvId() != null) {
				spvIds.add(pack.getSpvId());
			}
		}

		PsProductCond cond = new PsProductCond();
		cond.setIds(productIds);
		cond.setAccessWay(accessWay.getId());
		//每次查询，都是以普通顾客身份进行的
		cond.setMemberLevel(MemberLevelEnum.NORMAL.getCode());
		//已经匹配了会员等级的活动，只要开启了就设置成匹配成true
		cond.setMatchCampaign(true);
		cond.setDiscount(memberLevel.getLevelAmountCondition());
		cond.setPagenum(Integer.MAX_VALUE);
		cond.setBdDiscount(BigDecimal.valueOf(1));
		//查询product
		List<PsProductVO> products = this.mcPsProductService.findByCond(cond, true);
		// Results are indexed by id so each pack below is matched with one map lookup instead of a
		// list scan.
		Map<String, PsProductVO> prodMap = Maps.newHashMapWithExpectedSize(packs.size());
		for(PsProductVO psProductVO : products){
			prodMap.put(psProductVO.getId(), psProductVO);
		}

		//查询spv
		PsMatchCampaignCond spvCond = new PsMatchCampaignCond();
		spvCond.setAccessWay(accessWay.getId());
		spvCond.setMemberLevel(MemberLevelEnum.NORMAL.getCode());
		//已经匹配了会员等级的活动，只要开启了就设置成匹配成true
		spvCond.setMatchCampaign(true);
		spvCond.setDiscount(memberLevel.getLevelAmountCondition());
		spvCond.setPagenum(Integer.MAX_VALUE);
		List<PsSpvVO> spvs = this.mcPsSpvService.findBySpvIds(spvIds, spvCond);
		Map<Long, PsSpvVO> spvMap = Maps.newHashMapWithExpectedSize(packs.size());
		for(PsSpvVO spv : spvs) {
			spvMap.put(spv.getSpvId(), spv);
		}

		// An explicit iterator lets unmatched packs be removed from the caller's own list, which
		// is then returned, so the list passed in must be modifiable.
		for(Iterator<TempCartProductPack> iterator = packs.iterator(); iterator.hasNext(); ) {
			TempCartProductPack pack = iterator.next();
			PsProductVO product = pack.getProductId() == null ? null : prodMap.get(pack.getProductId().toString());
			// A pack with a null spvId gets null from this lookup and is dropped like a pack whose
			// spv was not found.
			PsSpvVO spv = spvMap.get(pack.getSpvId());

			//设置为无效的情况(spv和product为空)
			if(product == null || spv == null) {
				iterator.remove();
				continue;
			}

			//设置有效的
			pack.setSpv(spv);
			pack.setProduct(product);

			// The stored price must be non-null here; if it is 10.00 and the spv now sells at
			// 9.50, the pack takes 9.50. BigDecimal equals also compares scale, so 10.0 vs 10.00
			// is replaced too, with the same value.
			if(!pack.getFactProductPrice().equals(spv.getSalesPrice())){
				pack.setFactProductPrice(spv.getSalesPrice());
			}
		}

		return packs;
	}

	/**
	 * <p>Discription:[判断pack是否属于当前binding/tbsId的购物车]</p>
	 */
	private static boolean belongsTo(TempCartProductPack pack, String binding, String tbsId) {
		// With a tbsId, an exact tbsId match wins; otherwise the pack belongs only if it has no
		// tbsId yet and its binding equals the given one. Example: tbsId "A" against a pack with
		// tbsId "B" is false even when bindings match.
		if (StringUtils.isNotEmpty(tbsId)) {
			if (StringUtils.equals(tbsId, pack.getTbsId())) {
				return true;
			}
			return binding != null && StringUtils.isEmpty(pack.getTbsId())
					&& StringUtils.equals(binding, pack.getBinding());
		}
		// Without a tbsId only the binding decides, and a null binding never matches.
		return binding != null && StringUtils.equals(binding, pack.getBinding());
	}

	/**
	 * <p>Discription:[校验pack并返回spvId]</p>
	 */
	private static Long checkSpv(TempCartProductPack pack) {
		Long spvId = pack.getSpvId();
		if (spvId == null) {
			throw new WrongArgException("没有指定商品。", "pack.spvId",
					spvId);
		}
		return spvId;
	}

	/**根据binding 和tbsId 和spvId查询临时购物车商品
	 */
	private List<TempCartProductPack> findByBindingAndSpvIdAndSource(String binding,String tbsId,long spvId,CartPackSource packSource){
		TempCartPackCondition condition=new TempCartPackCondition();
		List<TempCartProductPack> packs=new ArrayList<TempCartProductPack>();
		// With a tbsId, packs for this spv and source are searched by tbsId; if none are found and
		// a non-blank binding is given, the binding rows are used and moved onto the tbsId.
		if(null!=tbsId&&!tbsId.equals("")){
			condition.setTbsId(tbsId);
			condition.setSource(packSource);
			condition.setSpvId(spvId);
			packs=dao.findByCondition(condition);//获取当前用户该商品的购物车
			if(CollectionUtils.isEmpty(packs)&&StringUtils.isNotBlank(binding)){
				condition=new TempCartPackCondition();
				condition.setBinding(binding);
				condition.setSource(packSource);
				condition.setSpvId(spvId);
				packs=dao.findByCondition(condition);
				if(null!=packs&&packs.size()>0){
					dao.updateTbsId(packs, tbsId,binding);
				}
			}
		}else{
			// No tbsId: the search is by binding alone, and any rows found are still passed to
			// updateTbsId with the given tbsId.
			condition=new TempCartPackCondition();
			condition.setBinding(binding);
			condition.setSource(packSource);
			condition.setSpvId(spvId);
		    packs=dao.findByCondition(condition);
			if(null!=packs&&packs.size()>0){
				dao.updateTbsId(packs, tbsId,binding);
			}
		}
		// Customization lists are loaded here because checkHasAddCart compares them to decide
		// whether a new pack merges with a stored one.
		tempCartPackAddCustomize(packs);
		return packs;
	}

	@Override
	public TempCart getByBinding(String binding,String tbsId, AccessWay accessWay) {
		List<TempCartProductPack> list= new ArrayList<TempCartProductPack>();
		DefaultTempCartImpl rt = new DefaultTempCartImpl();
		// Same tbsId-then-binding fallback as the pack search; the returned cart carries the
		// binding only when the fallback path or the no-tbsId path was taken.
		if(null!=tbsId&&!tbsId.equals("")){
			rt.setTbsId(tbsId);
			list=dao.getByTbsId(tbsId);//获取当前用户购物车
			if(CollectionUtils.isEmpty(list)&&binding!=null){//临时购物车的时候就没办法查询到当前用户的购物车
				rt.setBinding(binding);
				list=dao.getByBinding(binding);
				if(null!=list&&list.size()>0){
					dao.updateTbsId(list, tbsId,binding);
				}
			}
		}else{
			list=dao.getByBinding(binding);
			rt.setBinding(binding);
		}
		// Syncing comes before count and price, so packs dropped for a missing product or spv are
		// neither counted nor priced.
		List<TempCartProductPack> packs = syncProductPackPrice(list, accessWay);
		tempCartPackAddCustomize(packs);
		rt.setProductPacks(packs);
		rt.setCount(packs.size());
		rt.setPrice(PriceUtil.sumPrice(packs));
		return rt;
	}

	@Override
	public List<TempCartProductPack> getPacksByIds(String binding,String tbsId, List<Long> ids, AccessWay accessWay) {
		return syncProductPackPrice(this.dao.getByIds(binding,tbsId, ids), accessWay);
	}

	@Override
	public List<TempCartProductPack> findByCondition(TempCartPackCondition condition, AccessWay accessWay) {
		return syncProductPackPrice(dao.findByCondition(condition), accessWay);
	}

	@Override
	public TempCartProductPack addPack(String binding,String tbsId, TempCartProductPack pack, AccessWay accessWay) {
		// An empty result raises UnknownException, for instance when the added pack's product or
		// spv cannot be found and syncing drops it, or when a CHEAPEN_OTHER pack already exists
		// and is neither added nor updated.
		List<TempCartProductPack> packs = this.addPacks(binding,tbsId, Arrays.asList(pack), accessWay);
		if(CollectionUtils.isNotEmpty(packs)) {
			return packs.get(0);
		}
		else {
			throw new UnknownException("加入临时购物车失败");
		}
	}

	@Transactional
	@Override
	public List<TempCartProductPack> addPacks(String binding,String tbsId,
			List<TempCartProductPack> packs, AccessWay accessWay) {
		logger.info("binding :{}，tbsId :{}，packs :{}，",binding,tbsId,packs);
		List<TempCartProductPack> rt = Lists.newArrayList();
		List<TempCartProductPack> toAddList = Lists.newArrayList();
		List<TempCartProductPack> toUpdList = Lists.newArrayList();
		// Each pack is checked against stored rows only, so two identical new packs in one call
		// both find nothing and are inserted as separate rows.
		for(TempCartProductPack pack : packs) {
			Long spvId = checkSpv(pack);
			CartPackSource source=pack.getSource();
			List<TempCartProductPack> findBySpvIds=
					findByBindingAndSpvIdAndSource(binding,tbsId, spvId,source);//获取当前用户相同商品的购物车
			// A match needs the same spv and source (from the search) plus an equal customize flag
			// and customization list.
			TempCartProductPack cartProductPack= checkHasAddCart(findBySpvIds, pack);//查找相同商品的购物车
			if (null==cartProductPack){//如果购物车内，没有对应的商品，则进行新增
				// A new CHEAPEN_OTHER pack is always stored with a count of 1, whatever count was
				// requested.
				if(pack.getSource().equals(CartPackSource.CHEAPEN_OTHER)){
					pack.setCount(1);//如果是换购商品，则购买数据,只保存一件
				}
				TempCartProductPack toSavePack = new TempCartProductPack(pack, binding);
				// A null or zero price is stored as BigDecimal.ZERO rather than left null.
				if(!NumberUtil.isNullOrZero(pack.getFactProductPrice())){
					toSavePack.setFactProductPrice(pack.getFactProductPrice());
				}
				else{
					toSavePack.setFactProductPrice(BigDecimal.ZERO);
				}
				if(pack.isCustomize()){
					toSavePack.setCustomize(pack.isCustomize());
					toSavePack.setCustomizeList(pack.getCustomizeList());
				}
				toSavePack.setCreateTime(new Date());
				toSavePack.setValid(true);
				toAddList.add(toSavePack);
			}else{//如果对应的商品已经存在于购物车，则进行数量上的更新操作
				// Counts add up, e.g. stored 2 plus added 3 gives 5; an existing CHEAPEN_OTHER
				// pack is left as it is and is not returned.
				if(!pack.getSource().equals(CartPackSource.CHEAPEN_OTHER)){
					cartProductPack.setCount(pack.getCount()+cartProductPack.getCount());
					toUpdList.add(cartProductPack);
				}
			}
		}

		// Every saved row is stamped with the caller's tbsId and binding, so it is found by either
		// lookup later.
		if(CollectionUtils.isNotEmpty(toAddList)) {
			//加绑定 来源id 即tbsid
			List<TempCartProductPack> addList = Lists.newArrayList();
			for(TempCartProductPack ps:toAddList){
				ps.setTbsId(tbsId);
				ps.setBinding(binding);
				addList.add(ps);
			}
			List<TempCartProductPack> addPacks= this.dao.add(addList);
			// Customization rows are written for the newly inserted packs, and the result of that
			// call is what the caller gets back.
			rt.addAll(tempCartCustomizeDao.addPackCustomiz(addPacks));
		}
		if(CollectionUtils.isNotEmpty(toUpdList)) {
			//加绑定 来源id 即tbsid
			List<TempCartProductPack> updateList = Lists.newArrayList();
			for(TempCartProductPack ps:toUpdList){
				ps.setTbsId(tbsId);
				ps.setBinding(binding);
				updateList.add(ps);
			}
			rt.addAll(this.dao.update(updateList));
		}

		// Stored packs whose product or spv cannot be found are still dropped from the returned
		// list by this sync.
		return this.syncProductPackPrice(rt,accessWay);
	}

	@Transactional
	@Override
	public void removePacksById(String binding,String tbsId,Collection<Long> packIds) {
		// A null or empty id collection deletes nothing.
		if (CollectionUtils.isNotEmpty(packIds)){
			List<TempCartProductPack> packs=new ArrayList<TempCartProductPack>();
			// The cart is loaded with the same tbsId-then-binding fallback as getByBinding, so
			// ownership is judged against that cart.
			if(null!=tbsId&&!tbsId.equals("")){
				packs = this.dao.getByTbsId(tbsId);
				if(CollectionUtils.isEmpty(packs)&&binding!=null){
					packs = this.dao.getByBinding(binding);
					if(null!=packs&&packs.size()>0){
						dao.updateTbsId(packs, tbsId,binding);
					}
				}
			}else{
				packs=this.dao.getByBinding(binding);
			}
			logger.info("packs:{}",packs);
			List<TempCartProductPack> toDel = Lists.newArrayList();
			List<Long> packsIdsTemp =  new ArrayList<Long>();
			for(TempCartProductPack productPack : packs) {
				packsIdsTemp.add(productPack.getId());
				if(packIds.contains(productPack.getId())) {
					toDel.add(productPack);
				}
			}
			// Every requested id must be in the loaded cart; one foreign id throws before anything
			// is deleted.
			for(Long packidt :packIds){
				if(!packsIdsTemp.contains(packidt)){
					throw new WrongArgException("此包裹id 不在当前人的购物车中！！！系统攻击！！",new NameValuePair[0]);
				}
			}
			if(toDel != null && !toDel.isEmpty()){
				this.dao.delete(toDel);
				// Customizations are deleted by the requested ids, and the cast needs the
				// collection passed in to be a List at runtime.
				tempCartCustomizeDao.delete((List<Long>) packIds);
			}
		}
	}

	@Transactional
	@Override
	public void removeByBinding(String binding) {
		// Pack ids are collected first because customization rows are deleted by pack id after the
		// pack rows are gone.
		List<TempCartProductPack> packs = this.dao.getByBinding(binding);
		List<Long> packIds = Lists.newArrayList();
		for(TempCartProductPack pack : packs){
			packIds.add(pack.getId());
		}
		if(CollectionUtils.isNotEmpty(packIds)){
			this.dao.deleteByBinding(binding);
			this.tempCartCustomizeDao.delete(packIds);
		}
	}

	@Transactional
	@Override
	public void removeByTbsId(String tbsId) {
		// Same order as removeByBinding: ids first, then pack rows by tbsId, then customizations
		// by id.
		List<TempCartProductPack> packs = this.dao.getByTbsId(tbsId);
		List<Long> packIds = Lists.newArrayList();
		for(TempCartProductPack pack : packs){
			packIds.add(pack.getId());
		}
		if(CollectionUtils.isNotEmpty(packIds)){
			this.dao.deleteByTbsId(tbsId);
			this.tempCartCustomizeDao.delete(packIds);
		}
	}

	@Transactional
	@Override
	public List<TempCartProductPack> modifyPack(String binding,String tbsId, Collection<TempCartProductPack> packs, AccessWay accessWay) {
		List<TempCartProductPack> tempCartProductPacks=new ArrayList<TempCartProductPack>();
		// Only both being null is rejected; either one alone is enough to check ownership through
		// belongsTo.
		if (binding == null && tbsId==null) {
			throw new WrongArgException("该临时购物车无关联对象", "tempCart.binding", null);
		}
		List<TempCartProductPack> toSave = Lists.newArrayList();
		for (TempCartProductPack pack : packs) {
			Long spvId = pack.getSpvId();
			if (spvId == null) {
				throw new WrongArgException("请指定商品", "spvId", null);
			}
			// Each pack is reloaded by id and must belong to this caller's cart, so a client
			// cannot modify another cart's pack by id.
			TempCartProductPack foundPack = this.dao.getById(pack.getId());
			if(foundPack == null || !belongsTo(foundPack, binding, tbsId)) {
				throw new WrongArgException("临时购物车中商品不存在!", pack.getSource());
			}

			// CHEAPEN_OTHER packs are skipped without error, so their count stays as stored and
			// they are missing from the result.
			if(CartPackSource.CHEAPEN_OTHER.equals(foundPack.getSource())){//如果是换购商品等
				continue;
			}

			int count = pack.getCount();
			// A count of zero or less is rejected; this method never deletes a pack.
			if (count <= 0) {
				throw new WrongArgException("商品数量小于1", "spvId:" + pack.getSpvId() + " count:" + count);
			}

			// The caller's spvId overwrites the stored one, and the row is re-stamped with the
			// caller's binding and tbsId.
			foundPack.setSpvId(spvId);
			foundPack.setCount(count);
			foundPack.setBinding(binding);
			foundPack.setTbsId(tbsId);

			toSave.add(foundPack);
		}

		// 进行modify的更新
		if(!toSave.isEmpty()){
			// When every pack was skipped, nothing is written and an empty list is returned.
			tempCartProductPacks=this.dao.update(toSave);
		}

		// 更新spv和product到packs上
		return this.syncProductPackPrice(tempCartProductPacks, accessWay);
	}

	@Override
	public Map<TempCartProductPack, PsSpvVO> separateInvalid(
			Collection<TempCartProductPack> sourcePacks,
			Collection<TempCartProductPack> validPacks,
			Collection<TempCartProductPack> invalidPacks, Channel channel) {

		Map<TempCartProductPack, PsSpvVO> rt = Maps.newHashMap();
		List<Long> spvIds = Lists.newArrayList();

		for(TempCartProductPack cartProductPack : sourcePacks) {
			spvIds.add(cartProductPack.getSpvId());
		}

		//查询spv
		Map<Long, PsSpvVO> spvMap = this.mcPsSpvService.mapBySpvIds(spvIds);
		Map<Long, Boolean> productSpvSkuMap = Maps.newHashMap();//key : spvid   value: 是否可用
		//进行特殊的标识更新
		for(TempCartProductPack pack : sourcePacks) {
			PsSpvVO spv = spvMap.get(pack.getSpvId());
			// A pack whose spv is not found is logged and left out of the returned map and out of
			// both output lists.
			if(spv == null){
				logger.error("id为" + pack.getId() + "的商品包，其商品" + pack.getSpvId() + "不存在。");
				continue;
			}
			rt.put(pack, spv);
			// A spv with no entry in this map counts as unusable.
			boolean spvIsUsable= productSpvSkuMap.get(spv.getSpvId())==null?false:productSpvSkuMap.get(spv.getSpvId());
            if(spvIsUsable){
                //此渠道对应的商品，没问题
                if(pack.isValid()){
                    validPacks.add(pack);
                }else{
                    //商品包本身无效
                    invalidPacks.add(pack);
                }
            }else {
                invalidPacks.add(pack);
            }
		}
		return rt;
	}

	@Override
	public void removePacks(String binding,String tbsId, Collection<TempCartProductPack> packs) {
		this.removePacksById(binding,tbsId,IdUtil.toIds(packs));
	}

	@Override
	public void clearInvalidPacks(String binding,String tbsId, AccessWay accessWay) {
		// getByBinding has already dropped packs without a product or spv; of the rest, only those
		// flagged invalid are removed, and removePacksById re-checks ownership.
		TempCart cart = this.getByBinding(binding,tbsId, accessWay);
		List<TempCartProductPack> productPacks = cart.getProductPacks();
		List<TempCartProductPack> invalids = Lists.newArrayList();
		for(TempCartProductPack productPack : productPacks) {
			if(!productPack.isValid())
				invalids.add(productPack);
		}
		this.removePacks(binding,tbsId, invalids);
	}

	/**
	 * 比较两个定制化列表是否包含相同元素
	 */
	private boolean equalList(List<CartCustomization> list1,
			List<CartCustomization> list2){
		// Null and empty count as the same, so two uncustomized packs compare equal; one empty and
		// one filled list never do.
		if(CollectionUtils.isEmpty(list1)&&CollectionUtils.isEmpty(list2)){
			return true;
		}else if(CollectionUtils.isNotEmpty(list1)&&CollectionUtils.isNotEmpty(list2)){
			// Relies on CartCustomization equals; with duplicates, [a, a, b] and [a, b, b] pass as
			// equal because size and containment both hold.
			return (list1.size()==list2.size() && list1.containsAll(list2));
		}else{
			return false;
		}
	}


	/**
	 *循环添加定制化信息
	 */
	private void tempCartPackAddCustomize(List<TempCartProductPack> packs){
		if(CollectionUtils.isNotEmpty(packs)){
			for(TempCartProductPack pack:packs){
				tempCartPackAddCustomize(pack);
			}
		}
	}

	/**
	 *添加定制化信息
	 */
	private void tempCartPackAddCustomize(TempCartProductPack pack){
		// Only packs flagged as customized query the dao; the others keep whatever list they
		// already had.
		if(pack != null && pack.isCustomize()){
			pack.setCustomizeList(this.tempCartCustomizeDao
					.findCartCustomizeByCartId(pack.getId()));
		}
	}

	/**
	 * 查找已加入购物车且定制化信息相同的商品包
	 */
	private TempCartProductPack checkHasAddCart(
			List<TempCartProductPack> oldCarts,
			TempCartProductPack cartProductPack) {
		if(CollectionUtils.isNotEmpty(oldCarts)){
			for(TempCartProductPack productPack:oldCarts){
				// The first stored pack with the same flag and an equal list wins; later matches
				// are ignored.
				if(productPack.isCustomize() == cartProductPack.isCustomize()){
					if(equalList(productPack.getCustomizeList(),
							cartProductPack.getCustomizeList())){
						return productPack;
					}
				}
			}
		}
		return null;
	}

}
