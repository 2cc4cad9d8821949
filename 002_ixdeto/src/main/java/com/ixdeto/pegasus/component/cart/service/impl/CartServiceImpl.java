/*
 * Runs the member cart on top of two stores: CartPackDao holds the pack rows and CartCustomizeDao
 * holds each pack's customization rows, keyed by pack id. Reads pass the stored rows through
 * syncProductPackPrice. That step attaches current product and spv data, drops any pack whose
 * product or spv is not found, and moves RAW-source packs to the current sales price. An add
 * merges into a stored pack with the same owner, spv, source and customization by summing counts;
 * otherwise it inserts a new pack row plus its customization rows. Deletes and moves to favorites
 * always remove pack rows and customization rows together.
 */
package com.ixdeto.pegasus.component.cart.service.impl;

import com.alibaba.dubbo.common.utils.StringUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.ixdeto.common.enums.MemberLevelEnum;
import com.ixdeto.member.vo.MemberVO;
import com.ixdeto.pegasus.component.cart.Cart;
import com.ixdeto.pegasus.component.cart.condition.CartPackCondition;
import com.ixdeto.pegasus.component.cart.dao.CartCustomizeDao;
import com.ixdeto.pegasus.component.cart.dao.CartPackDao;
import com.ixdeto.pegasus.component.cart.service.CartService;
import com.ixdeto.pegasus.component.cart.support.CartCustomization;
import com.ixdeto.pegasus.component.cart.support.CartProductPack;
import com.ixdeto.pegasus.component.cart.support.DefaultCartImpl;
import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.component.favorite.domain.Favorite;
import com.ixdeto.pegasus.component.favorite.service.FavoriteService;
import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.cond.PsProductCond;
import com.ixdeto.pegasus.merchandise.service.McPsProductService;
import com.ixdeto.pegasus.merchandise.service.McPsSpvService;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;
import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.util.comm.NumberUtil;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.support.enums.FavoriteExtType;
import com.ixdeto.support.exception.UnknownException;
import com.ixdeto.support.exception.WrongArgException;
import com.ixdeto.support.util.IdUtil;
import com.ixdeto.support.util.PriceUtil;
import com.ixdeto.pegasus.component.product.pack.transfer.CartPacksTransfer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CartServiceImpl implements CartService {

    private final Logger logger = LoggerFactory.getLogger(getClass());
    
    /**
     * Receives the favorite records that transfer builds when packs move to the favorites list.
     */
    @Autowired
    private FavoriteService favoriteService;
    
    /**
     * Stores only the pack rows; the customization rows live in cartCustomizeDao and are deleted
     * alongside them.
     */
    @Autowired
    private CartPackDao dao;

    /**
     * Supplies spv prices under member-specific campaign conditions during syncing, and plain spv
     * lookup by id in separateInvalid.
     */
    @Autowired
    private McPsSpvService mcPsSpvService;

    /**
     * Supplies product data for price syncing and for building favorites in transfer.
     */
    @Autowired
    private McPsProductService mcPsProductService;


    /**
     * Customization lists keyed by pack id: written on insert, read back only for packs flagged as
     * customized, and deleted by pack id on removal.
     */
    @Autowired
    private CartCustomizeDao cartCustomizeDao;

    /**
     * Obtained once per service instance from the facade's static accessor rather than injected.
     */
    private PegasusOperationServiceFacade poInstance = PegasusOperationServiceFacade.getInstance();

    private boolean isFirstOrder(MemberVO member) {
    	boolean flag = false;
    	if(poInstance.ifFirtOrder("CHN2049",member.getCode())) {
    		flag = true;
    	}
    	return flag;
    }
    /**
     * 同步商品包的前端优惠价格与前端基本价格。
     * @param packs 需要同步的商品包列表，其中将包括价格。
     * @return 入参
     */
    private List<CartProductPack> syncProductPackPrice(List<CartProductPack> packs, AccessWay accessWay,
    		MemberVO member) {
    	// The member's level supplies the discount threshold for both the product query and the
    	// spv query, so both are priced for the same member.
    	MemberLevelEnum memberLevel = MemberLevelEnum.getEnumByCode(member.getMemberLevel());
        // Ids are gathered separately; a pack missing either id is still walked below, but its
        // lookup yields null, so it is removed.
        List<String> productIds = Lists.newArrayListWithExpectedSize(packs.size());
        List<Long> spvIds = Lists.newArrayListWithExpectedSize(packs.size());
        for (CartProductPack pack : packs) {
            if (pack.getProductId() != null) {
                productIds.add(pack.getProductId().toString());
            }
            if (pack.getSpvId() != null) {
                spvIds.add(pack.getSpvId());
            }
        }
        // The product query switches off first-buy pricing and switches on campaign matching with
        // the member's level, level discount and birthday discount ratio.
        PsProductCond cond = new PsProductCond();
        cond.setIds(productIds);
		cond.setFirstBuy(false);
		cond.setAccessWay(accessWay.getId());
		cond.setMemberLevel(member.getMemberLevel());
		cond.setMatchCampaign(true);
		cond.setDiscount(memberLevel.getLevelAmountCondition());
		cond.setPagenum(Integer.MAX_VALUE);
		cond.setBdDiscount(member.getBdayDiscountRatio());
        List<PsProductVO> products = mcPsProductService.findByCond(cond,true);
        // Keys are strings to match the toString form used when looking up pack.getProductId
        // below.
        Map<String, PsProductVO> prodMap = Maps.newHashMapWithExpectedSize(packs.size());
        for (PsProductVO psProductVO : products) {
            prodMap.put(psProductVO.getId(), psProductVO);
        }
		// The spv query repeats the product query's member settings so that the sales price
		// reflects the same campaigns and discounts.
		PsMatchCampaignCond spvCond = new PsMatchCampaignCond();
		spvCond.setAccessWay(accessWay.getId());
		spvCond.setMemberLevel(member.getMemberLevel());
		spvCond.setMatchCampaign(true);
		spvCond.setDiscount(memberLevel.getLevelAmountCondition());
		spvCond.setPagenum(Integer.MAX_VALUE);
		spvCond.setBdDiscount(member.getBdayDiscountRatio());
		List<PsSpvVO> spvs = mcPsSpvService.findBySpvIds(spvIds,spvCond);
        Map<Long, PsSpvVO> spvMap = Maps.newHashMapWithExpectedSize(packs.size());

        for (PsSpvVO spv : spvs) {
            spvMap.put(spv.getSpvId(), spv);
        }
        // An explicit iterator is needed because packs are removed from the caller's list while
        // walking it; that same list is changed in place and returned, so it must be mutable.
        Iterator<CartProductPack> iterator = packs.iterator();
        while (iterator.hasNext()) {
            CartProductPack pack = iterator.next();
            PsProductVO product = pack.getProductId() == null ? null : prodMap.get(pack.getProductId().toString());
            PsSpvVO spv = spvMap.get(pack.getSpvId());
            if (product != null && spv != null) {
                pack.setSpv(spv);
                pack.setProduct(product);
                //普通来源的商品售价发生改变时，购物车商品价格根据商品售价做出改变，其他情况以加入购物车时的售价为准
				if(CartPackSource.RAW.equals(pack.getSource()) && !pack.getFactProductPrice().equals(spv.getSalesPrice())) {
					// Example: a RAW pack stored at 100 whose spv now sells at 90 reads 90 here,
					// while a pack of any other source keeps 100. This method only changes the
					// object and does not write the new price back.
					pack.setFactProductPrice(spv.getSalesPrice());
				}
            } else {
                // Dropped packs are missing from what every caller gets, so cart counts and totals
                // exclude them. Example: three packs, one with an unknown spv, give a list of two.
                iterator.remove();
            }
        }
        return packs;


    }


    /**
     * Guards addPacks so that the merge lookup, which takes a primitive long, never receives a
     * null spv id.
     */
    private static Long checkSpv(CartProductPack pack) {
        Long spvId = pack.getSpvId();
        if (spvId == null) {
            throw new WrongArgException("没有指定商品。", "pack.spvId", spvId);
        }
        return spvId;
    }

    /**
     * The acting member must have an id. A pack with no owner is accepted; a pack owned by a
     * different member is rejected.
     */
    private static Long checkOwner(MemberVO owner, CartProductPack pack) {
        Long ownerId = owner.getId();
        if (ownerId == null) {
            throw new WrongArgException("该购物车无主", "cart.ownerId", null);
        }

        Long packOwnerId = pack.getOwnerId();
        if (packOwnerId != null && !Objects.equals(ownerId, packOwnerId)) {
            throw new WrongArgException("该商品包不属于该会员", "pack.ownerId", packOwnerId);
        }

        return ownerId;
    }

    /**
     * Finds stored packs with the same owner, spv and source, with customization lists filled in
     * so that checkHasAddCart can compare them. Because the parameters are primitive, callers must
     * rule out null ids first, as checkSpv, checkOwner and saveInterestPack do.
     */
    private List<CartProductPack> findByOwnerIdAndSpvIdAndSource(long ownerId, long spvId, CartPackSource packSource) {
        CartPackCondition condition = new CartPackCondition();
        condition.setOwnerId(ownerId);
        condition.setSource(packSource);
        condition.setSpvId(spvId);
        List<CartProductPack> packs = dao.findByCondition(condition);
		cartPackAddCustomize(packs);
		return packs;
    }

    /**
     * Syncs prices first, which drops unresolved packs, then attaches customizations. count is the
     * number of surviving packs, not the sum of their quantities, and price comes from
     * PriceUtil.sumPrice over those same packs.
     */
    @Override
    public Cart getByOwner(MemberVO owner, AccessWay accessWay) {
        List<CartProductPack> packs = syncProductPackPrice(dao.getByOwnerId(owner.getId()), accessWay,owner);
		cartPackAddCustomize(packs);

		DefaultCartImpl rt = new DefaultCartImpl();
		rt.setProductPacks(packs);
		rt.setOwnerId(owner.getId());

		rt.setCount(packs.size());
		rt.setPrice(PriceUtil.sumPrice(packs));
        return rt;
    }

    /**
     * Returns null rather than throwing when nothing comes back, including when price sync dropped
     * the pack.
     */
    @Override
    public CartProductPack getPacksById(MemberVO owner, Long id, AccessWay accessWay) {
        List<CartProductPack> packs = getPacksByIds(owner, Lists.newArrayList(id), accessWay);
        if (CollectionUtils.isNotEmpty(packs)) {
            return packs.get(0);
        }
        return null;
    }

	/**
	 * The condition is passed to the DAO unchanged; the member only shapes pricing.
	 */
	@Override
	public List<CartProductPack> findByCondition(CartPackCondition cond, AccessWay accessWay, MemberVO member) {
		return syncProductPackPrice(dao.findByCondition(cond), accessWay, member);
	}

	@Override
    public List<CartProductPack> getPacksByIds(MemberVO owner, List<Long> ids, AccessWay accessWay) {
        List<CartProductPack> result = syncProductPackPrice(dao.getByIds(owner.getId(), ids), accessWay,owner);
        cartPackAddCustomize(result);
		return result;
    }

	/**
	 * Example of the failure path: a CHEAPEN_OTHER pack that matches a stored one is neither
	 * inserted nor updated, so the result is empty and this throws UnknownException.
	 */
	@Transactional
    @Override
    public CartProductPack addPack(MemberVO owner, CartProductPack pack, AccessWay accessWay) {
        List<CartProductPack> packs = addPacks(owner, Arrays.asList(pack), accessWay);
        if (CollectionUtils.isNotEmpty(packs)) {
            return packs.get(0);
        }
        throw new UnknownException("加入购物车失败");
    }
	/**
	 * Each input is validated and then compared with the stored packs of the same owner, spv and
	 * source. Inserts run first, then customization rows for the inserted packs, then count
	 * updates, all inside one transaction.
	 */
	@Transactional
    @Override
    public List<CartProductPack> addPacks(MemberVO owner, List<CartProductPack> packs, AccessWay accessWay) {
        List<CartProductPack> rt = Lists.newArrayList();
		List<CartProductPack> toAddList = Lists.newArrayList();
		List<CartProductPack> toUpdList = Lists.newArrayList();

		// The match reads only stored rows, so two identical new packs in one call are both queued
		// as separate inserts.
		for (CartProductPack pack : packs) {
            Long spvId = checkSpv(pack);
            Long ownerId = checkOwner(owner, pack);
			CartPackSource source = pack.getSource();

			List<CartProductPack> findBySpvIds = findByOwnerIdAndSpvIdAndSource(ownerId,spvId,source);
			//已有定制内容相同的商品包时累加数量，否则新增
			CartProductPack cartProductPack = checkHasAddCart(findBySpvIds,pack);

			if(null == cartProductPack){
				CartProductPack toSavePack = new CartProductPack(pack, ownerId);
				// A missing or zero price is stored as zero.
				if(!NumberUtil.isNullOrZero(pack.getFactProductPrice())){
					toSavePack.setFactProductPrice(pack.getFactProductPrice());
				}else{
					toSavePack.setFactProductPrice(BigDecimal.ZERO);
				}
				toSavePack.setCreateTime(pack.getCreateTime());
				toSavePack.setValid(true);
				// The customization flag and list are copied only when the input pack is flagged
				// as customized.
				if(pack.isCustomize()){
					toSavePack.setCustomize(pack.isCustomize());
					toSavePack.setCustomizeList(pack.getCustomizeList());
				}
				toAddList.add(toSavePack);
			}else{
				//CHEAPEN_OTHER 来源的商品包不累加数量
				if(!CartPackSource.CHEAPEN_OTHER.equals(pack.getSource())){  
					// Example: a stored count of 2 plus an incoming count of 3 gives 5. The stored
					// pack's other fields, including its price, stay as they are.
					cartProductPack.setCount(pack.getCount() + cartProductPack.getCount());
					toUpdList.add(cartProductPack);
				}
			}
        }

		if(CollectionUtils.isNotEmpty(toAddList)){
			// Customization rows are written for the packs returned by dao.add, and the list
			// returned by that write is what goes into the result.
			List<CartProductPack> addPacks = dao.add(toAddList);
			rt.addAll(cartCustomizeDao.addPackCustomiz(addPacks));
		}
		if(CollectionUtils.isNotEmpty(toUpdList)) {
			rt.addAll(dao.update(toUpdList));
		}
		// The result is price-synced like a read, so a pack whose product or spv cannot be found
		// is saved but left out of the returned list.
		return syncProductPackPrice(rt, accessWay,owner);

    }


    /**
     * Null ids, unknown ids, packs owned by someone else, or a null owner are skipped without
     * error. Pack rows and customization rows are deleted for the same set of ids.
     */
    @Override
    public void removePacksById(MemberVO owner, Collection<Long> packIds) {
        List<CartProductPack> toDel = Lists.newArrayList();
        List<Long> toDelIds = Lists.newArrayList();
        Long ownerId = owner == null ? null : owner.getId();
        for (Long packId : packIds) {
            if (packId != null) {
                CartProductPack pack = dao.getById(packId);
                if (pack != null && ownerId != null && Objects.equals(ownerId, pack.getOwnerId())) {
                    toDel.add(pack);
                    toDelIds.add(packId);
                }
            }
        }
        if (toDel != null && !toDel.isEmpty()) {
            dao.delete(toDel);
			cartCustomizeDao.delete(toDelIds);
        }
    }

    /**
     * Only the FAVORITE destination changes anything; any other destination, or a null or empty id
     * list, returns with no effect.
     */
    @Override
    public void transfer(CartPacksTransfer transfer) {
        CartPacksTransfer.Destination to = transfer.getTo();
        List<Long> packIds = transfer.getPackIds();
        if(packIds == null || packIds.isEmpty()){
        	return;
        }
        if (to == CartPacksTransfer.Destination.FAVORITE) {
        	Date now = new Date();
        	List<CartProductPack> packs = dao.getByIds(transfer.getOwnerId(), packIds);
        	if(packs == null || packs.isEmpty()){
        		return;
        	}
        	List<String> prodIds = Lists.newArrayList();
        	for(CartProductPack pack : packs){
        		if(pack != null && pack.getProductId() != null){
        			prodIds.add(pack.getProductId().toString());
        		}
        	}
        	Map<String, PsProductVO> productMap = mcPsProductService.mapByProdIds(prodIds);
            
        	Collection<Favorite> favorites = Lists.newArrayList();
        	for(CartProductPack pack : packs){
        		PsProductVO product = pack.getProductId() == null ? null : productMap.get(pack.getProductId().toString());
        		// A single unresolved product aborts the whole move before any favorite is created
        		// or any pack is deleted.
        		if(product == null){
        			throw new UnknownException("移到收藏夹的时候发现商品不存在！spvId=" + pack.getSpvId());
        		}
        		Favorite favorite = new Favorite();
        		favorite.setOwnerId(transfer.getOwnerId());
        		favorite.setCreateTime(now);
        		// The favorite points at the product, so two packs with different spvs of one
        		// product create two favorites with the same ext id.
        		favorite.setExtId(Long.valueOf(product.getId()));
        		favorite.setExtType(FavoriteExtType.PRODUCT);
        		favorites.add(favorite);
        	}
        	
        	// Favorites are created first; only then are the packs and their customization rows
        	// removed.
        	favoriteService.create(favorites);
        	dao.delete(packs);
        	cartCustomizeDao.delete(IdUtil.toIds(packs));
        }
    }

	/**
	 * Requires an owner with an id. Each input must carry an spv id and refer, by id, to a stored
	 * pack owned by that member; any failure throws for the whole call. Only the spv id and count
	 * are copied onto the stored pack.
	 */
	@Transactional
	@Override
	public List<CartProductPack> modifyPack(Collection<CartProductPack> packs, MemberVO owner, AccessWay accessWay) {
		List<CartProductPack> cartProductPacks = new ArrayList<>();
		if (owner != null && owner.getId() != null) {
			List<CartProductPack> toSave = Lists.newArrayList();
			for (CartProductPack pack : packs) {
				Long spvId = pack.getSpvId();
				if (spvId == null) {
					throw new WrongArgException("请指定商品", "spvId", null);
				}
				CartProductPack foundPack = dao.getById(pack.getId());
				if (foundPack == null || !Objects.equals(owner.getId(), foundPack.getOwnerId())) {
					throw new WrongArgException("购物车中商品不存在!", pack.getSource());
				}
				//CHEAPEN_OTHER 来源的商品数量不允许修改
				if(!CartPackSource.CHEAPEN_OTHER.equals(foundPack.getSource())) {
					int count = pack.getCount();
					// Zero is rejected too, so taking a pack out of the cart goes through
					// removePacks instead.
					if (count <= 0) {
						throw new WrongArgException("商品数量小于1", "spvId:" + pack.getSpvId() + " count:" + count);
					}
					foundPack.setSpvId(spvId);
					foundPack.setCount(count);
					toSave.add(foundPack);
				}
			}
			if (!toSave.isEmpty()) {
				cartProductPacks = dao.update(toSave);
			}
		} else {
			throw new WrongArgException("该购物车无主", "cart.ownerId", null);
		}
		return syncProductPackPrice(cartProductPacks, accessWay, owner);
	}

	/**
	 * Works on getByOwner's result, so packs already dropped by price sync are neither seen nor
	 * removed. Only packs whose stored valid flag is false are deleted.
	 */
	@Override
    public void clearInvalidPacks(MemberVO owner, AccessWay accessWay) {
        Cart cart = getByOwner(owner, accessWay);
        List<CartProductPack> productPacks = cart.getProductPacks();
        List<CartProductPack> invalids = Lists.newArrayList();
        for (CartProductPack productPack : productPacks) {
            if (!productPack.isValid()) invalids.add(productPack);
        }
        removePacks(owner, invalids);
    }


    /**
     * A pack whose spv is unknown is logged and left out of the returned map and out of both
     * output collections. Every other pack is mapped to its spv.
     */
    @Override
    public Map<CartProductPack, PsSpvVO> separateInvalid(Collection<CartProductPack> sourcePacks,
                                                         Collection<CartProductPack> validPacks,
                                                         Collection<CartProductPack> invalidPacks,
                                                         Channel channel) {
        Map<CartProductPack, PsSpvVO> rt = Maps.newHashMap();
        List<Long> spvIds = Lists.newArrayList();
        for (CartProductPack cartProductPack : sourcePacks) {
            spvIds.add(cartProductPack.getSpvId());
        }

        Map<Long, PsSpvVO> spvMap = mcPsSpvService.mapBySpvIds(spvIds);
        //TODO 此处应根据上架规则验证spv是否可以被购物车和下单使用，利用map为多spv追踪做缓冲；未记录的spv视为不可用
        Map<Long, Boolean> productSpvSkuMap = Maps.newHashMap();

        for (CartProductPack pack : sourcePacks) {
            PsSpvVO spv = spvMap.get(pack.getSpvId());
            if (spv == null) {
                logger.error("id为" + pack.getId() + "的商品包，其商品" + pack.getSpvId() + "不存在。");
                continue;
            }
            rt.put(pack, spv);
            boolean spvIsUsable = productSpvSkuMap.get(spv.getSpvId()) == null ? false : productSpvSkuMap.get(spv.getSpvId()).booleanValue();
            if (spvIsUsable) {
                if (pack.isValid()) {
                    validPacks.add(pack);
                } else {
                    invalidPacks.add(pack);
                }
            } else {
                invalidPacks.add(pack);
            }
        }
        return rt;
    }


	/**
	 * Only the ids are used; ownership is checked again against the stored rows in
	 * removePacksById.
	 */
	@Override
	public void removePacks(MemberVO owner, Collection<CartProductPack> packs) {
		removePacksById(owner, IdUtil.toIds(packs));
	}

	/**
	 * Owner, spv and product ids must each be non-null and non-zero, and a missing source defaults
	 * to INTEREST. A stored pack with the same owner, spv, source and bind value takes the summed
	 * count, e.g. 1 plus 2 gives 3; otherwise the input is saved as a new pack. Unlike addPacks,
	 * customizations are not compared here.
	 */
	@Override
	public CartProductPack saveInterestPack(CartProductPack pack) {
		if(NumberUtil.isNullOrZero(pack.getOwnerId())){
			throw new WrongArgException("没有会员信息。", "pack.ownerId", pack.getOwnerId());
		}
		if(NumberUtil.isNullOrZero(pack.getSpvId())){
			throw new WrongArgException("没有指定商品。", "pack.spvId", pack.getSpvId());
		}
		if(NumberUtil.isNullOrZero(pack.getProductId())){
			throw new WrongArgException("没有指定商品。", "pack.spvId", pack.getProductId());
		}
		if(null == pack.getSource()){
			pack.setSource(CartPackSource.INTEREST);
		}
		List<CartProductPack> oldPacks = this.findByOwnerIdAndSpvIdAndSource(pack.getOwnerId(), pack.getSpvId(), pack.getSource());
		 //相同的购物车，但是绑定值不同，则不允许合并成一个cartproductpack
		CartProductPack save = pack;
		if(CollectionUtils.isNotEmpty(oldPacks)){
			for(CartProductPack oldPack : oldPacks){
				if(StringUtils.isEquals(oldPack.getSourceBindVal(), pack.getSourceBindVal())){
					oldPack.setCount(oldPack.getCount() + pack.getCount());
					save = oldPack;
					break;
				}
			}
		}
		return dao.save(save);
	}

	/**
	 * Order is ignored, so [a, b] equals [b, a]. Element matching relies on CartCustomization's
	 * own equals.
	 */
	private boolean equalList(List<CartCustomization> list1, List<CartCustomization> list2) {

		if (CollectionUtils.isEmpty(list1) && CollectionUtils.isEmpty(list2)) {
			return true; // 都为null或都无元素时
		}
		if (CollectionUtils.isEmpty(list1) || CollectionUtils.isEmpty(list2)) {
			return false; // 当list1和list2其中一个为空或者null时
		}

		if (list1.size() != list2.size()) {
			return false; // 当元素个数不一样时
		}

		return list1.containsAll(list2); // 无序比较是否相同
	}

	/**
	 * Makes one DAO call per customized pack; packs that are not flagged keep the list they
	 * already have.
	 */
	private void cartPackAddCustomize(List<CartProductPack> packs) {
		if(CollectionUtils.isNotEmpty(packs)){
			for (CartProductPack pack : packs) {
				cartPackAddCustomize(pack);
			}
		}
	}

	private void cartPackAddCustomize(CartProductPack pack) {
		if(pack != null && pack.isCustomize()){
			pack.setCustomizeList(cartCustomizeDao.findCartCustomizeByCartId(pack.getId()));
		}
	}

	/**
	 * Returns the first stored pack with the same customization flag and an equal customization
	 * list, or null; the input pack's list must already be filled in.
	 */
	private CartProductPack checkHasAddCart(List<CartProductPack> oldCarts, CartProductPack cartProductPack) {
		if(CollectionUtils.isNotEmpty(oldCarts)){
			for (CartProductPack productPack : oldCarts) {
				if(productPack.isCustomize() == cartProductPack.isCustomize() && equalList(productPack.getCustomizeList(),cartProductPack.getCustomizeList())){
					return productPack;
				}
			}
		}
		return null;
	}
}
