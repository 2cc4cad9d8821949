/*
 * Manages a member's sales orders: lookups, paged listings by flow state, creation from product
 * packs, confirmation with card and delivery details, payment, cancellation and deletion. Creation
 * runs handlePacks to resolve or store the requested packs, sums their prices into a new CREATED
 * order, then copies the packs into order records and snapshots the owner's profile. Confirm,
 * cancel and delete first load the order and require the operator to own it. Confirm and pay move
 * the state through OrderFlowState's transitions. Cancel and delete are carried out by external
 * operation facades, whose OperationException is rethrown as WrongStateException carrying its
 * error code.
 */
package com.ixdeto.pegasus.component.order.service.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.brand.service.BrandService;
import com.ixdeto.pegasus.component.campaign.CampaignResult;
import com.ixdeto.pegasus.component.campaign.service.CampaignService;
import com.ixdeto.pegasus.component.cart.support.CartProductPack;
import com.ixdeto.pegasus.component.channel.Channel;
import com.ixdeto.pegasus.component.compatible.service.CodeService;
import com.ixdeto.pegasus.component.coupon.service.CouponService;
import com.ixdeto.pegasus.component.coupon.support.CouponServiceLoader;
import com.ixdeto.pegasus.component.member.domain.Member;
import com.ixdeto.pegasus.component.member.domain.MemberAddress;
import com.ixdeto.pegasus.component.member.service.MemberAddressService;
import com.ixdeto.pegasus.component.order.Order;
import com.ixdeto.pegasus.component.order.OrderConfirmation;
import com.ixdeto.pegasus.component.order.OrderContextSnapshot;
import com.ixdeto.pegasus.component.order.OrderFlowState;
import com.ixdeto.pegasus.component.order.OrderProductPack;
import com.ixdeto.pegasus.component.order.condition.OrderCondition;
import com.ixdeto.pegasus.component.order.dao.OrderContextSnapshotDao;
import com.ixdeto.pegasus.component.order.dao.OrderDao;
import com.ixdeto.pegasus.component.order.enums.CardType;
import com.ixdeto.pegasus.component.order.parcel.OrderParcel;
import com.ixdeto.pegasus.component.order.parcel.OrderParcelDelivery;
import com.ixdeto.pegasus.component.order.parcel.dao.OrderParcelDao;
import com.ixdeto.pegasus.component.order.parcel.service.OrderParcelDeliveryService;
import com.ixdeto.pegasus.component.order.service.OrderProductPackService;
import com.ixdeto.pegasus.component.order.service.OrderService;
import com.ixdeto.pegasus.component.order.support.DefaultOrderImpl;
import com.ixdeto.pegasus.component.order.support.OrderWrapper;
import com.ixdeto.pegasus.component.product.Sku;
import com.ixdeto.pegasus.component.product.Spv;
import com.ixdeto.pegasus.component.product.category.service.ProductCategoryService;
import com.ixdeto.pegasus.component.product.coupon.service.ProductCouponService;
import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.pegasus.component.product.pack.service.CartPackService;
import com.ixdeto.pegasus.component.product.pack.support.DefaultProductPackImpl;
import com.ixdeto.pegasus.component.product.service.OverseaService;
import com.ixdeto.pegasus.component.product.service.ProductService;
import com.ixdeto.pegasus.component.product.service.SkuService;
import com.ixdeto.pegasus.component.product.service.SpvService;
import com.ixdeto.pegasus.component.support.CreateOrderVO;
import com.ixdeto.pegasus.component.time.TimeSlot;
import com.ixdeto.pegasus.component.time.service.TimeSlotService;
import com.ixdeto.pegasus.service.operation.PegasusChannelServiceFacade;
import com.ixdeto.pegasus.service.operation.PegasusOperationServiceFacade;
import com.ixdeto.pegasus.service.operation.exception.OperationException;
import com.ixdeto.pegasus.util.comm.CodeGenerator;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.component.util.AccessWay;
import com.ixdeto.support.enums.CartPackSource;
import com.ixdeto.support.enums.PaymentType;
import com.ixdeto.support.exception.ForbiddenException;
import com.ixdeto.support.exception.NoSuchResourceException;
import com.ixdeto.support.exception.WrongStateException;
import com.ixdeto.support.mark.State;
import com.ixdeto.support.page.Page;
import com.ixdeto.support.page.Pagination;
import com.ixdeto.support.util.IdUtil;
import com.ixdeto.support.util.JsonUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class OrderServiceImpl implements OrderService {
	
	private static final int CROSS_BORDER_FLAG_IS_OVER_SEA = 1;
	private static final int CROSS_BORDER_FLAG_IS_NOT_OVER_SEA = 0;

	private static final int IS_GIFT = 1;
	private static final int IS_NOT_GIFT = 0;

	private static final int IS_NOT_JIT = 0;

	@Autowired 
	private OrderDao dao;
	
	@Autowired
	private OrderParcelDao orderParcelDao;
	
	@Autowired
	private OrderParcelDeliveryService orderParcelDeliveryService;
	
	@Autowired 
	private OrderProductPackService orderProductPackService;
	
	@Autowired
	private OrderContextSnapshotDao orderContextSnapshotDao;
	
	@Autowired
	private CartPackService cartPackService;
	
	@Autowired
	private MemberAddressService addressService;
	
	@Autowired
	private TimeSlotService timeSlotService;
	
	@Autowired
	private ProductService productService;
	
	@Autowired
	private BrandService brandService;
	
	@Autowired
	private ProductCategoryService productCategoryService;
	
	@Autowired
	private SpvService spvService;
	
	@Autowired
	private ProductCouponService productCouponService;
	
	@Autowired
	private SkuService skuService;
	
	@Autowired
	private OverseaService overseaService;
	

	@Autowired
	private CampaignService campaignService;
	
	@Autowired
	private CodeService codeService;
	
	/**
	 * Taken from CouponServiceLoader in the field initializer rather than autowired, so it is
	 * resolved when the bean is constructed, before Spring injects the other fields.
	 */
	private CouponService couponService = CouponServiceLoader.getBean(CouponService.class);
	
	@Override
	public Order getById(long id) {
		// May return null; use checkById when a missing order should raise an error.
		return getByIdFromDao(id);
	}

	@Override
	public Order checkById(long id) {
		// A missing order becomes NoSuchResourceException naming the id, so callers never get null
		// from this method.
		Order one = getById(id);
		if(one == null)
			throw new NoSuchResourceException("订单",id);
		return one;
	}

	@Override
	public Order getByCode(String code) {
		return dao.getByCode(code);
	}
	
	@Override 
	public List<Order> getByOwner(Member owner){
		// Loads every order of the owner with no paging; owner must not be null.
		return dao.findByOwnerId(owner.getId());
	}

	@Override
	public Page<Order> getByOwner(Member owner, int offset, int limit) {
		// The total is the owner's full order count while the items are only the offset/limit
		// window, taken by two separate DAO queries.
		Page<Order> page = new Page<>(new Pagination(offset,limit));
		page.setTotal(dao.countByOwnerId(owner.getId()));
		page.setItems(dao.findByOwnerId(owner.getId(), offset, limit));
		return page;
	}


	@Override
	public Page<Order> getPayingByOwner(Member owner, int offset, int limit) {
		Page<Order> page = new Page<>(new Pagination(offset,limit));
		OrderCondition condition = new OrderCondition();
		condition.setOwnerId(owner.getId());
		// Orders still waiting on the customer count as paying: hung up by the customer, created,
		// or confirmed.
		condition.setStates(Arrays.asList(OrderFlowState.CUSTOMER_HUNG_UP,OrderFlowState.CREATED,OrderFlowState.CONFIRMED));
		page.setTotal(dao.countByCondition(condition));
		page.setItems(dao.findByCondition(condition, offset, limit));
		return page;
	}

	@Override
	public Page<Order> getDeliveringByOwner(Member owner, int offset, int limit) {
		Page<Order> page = new Page<>(new Pagination(offset,limit));
		OrderCondition condition = new OrderCondition();
		condition.setOwnerId(owner.getId());
		condition.setStates(Arrays.asList(OrderFlowState.AUDIT_HUNG_UP,OrderFlowState.AUDITED,OrderFlowState.PAID));
		// Total and items come from the DAO's own delivering queries by owner id.
		page.setTotal(dao.countDeliveringByOwnerId(owner.getId()));
		page.setItems(dao.findDeliveringByOwnerId(owner.getId(), offset, limit));
		return page;
	}

	@Override
	public Page<Order> getDoneByOwner(Member owner, int offset, int limit) {
		Page<Order> page = new Page<>(new Pagination(offset,limit));
		OrderCondition condition = new OrderCondition();
		condition.setOwnerId(owner.getId());
		// Only orders in the DONE state are listed.
		condition.setStates(Arrays.asList(OrderFlowState.DONE));
		page.setTotal(dao.countByCondition(condition));
		page.setItems(dao.findByCondition(condition, offset, limit));
		return page;
	}
	
	@Transactional
	@Override
	public void cancel(long id,Member operator) {
		Order exist = getByIdFromDao(id);
		// Throws ForbiddenException both when the order is missing and when the operator is not
		// its owner.
		checkOwner(operator, exist);
		
		try {
			// The cancellation itself is done by the operation facade; this method only checks
			// ownership and translates errors.
			PegasusOperationServiceFacade.getInstance().cancleSalesOrder(id);
		}catch(OperationException e) {
			throw new WrongStateException(e.getMessage(),e,"errorCode",e.getErrorCode());
		} catch (Exception e) {
			// Any other failure is wrapped in an unchecked IllegalStateException, so the
			// surrounding Spring transaction rolls back by its default rule for runtime
			// exceptions.
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	@Transactional
	@Override
	public void del(long id, Member operator) {
		Order exist = getByIdFromDao(id);
		checkOwner(operator, exist);
		try {
			// Deletion is delegated to the channel facade with null as its second argument; only
			// OperationException is translated here.
			PegasusChannelServiceFacade.getInstance().deleteSalesOrder(id, null);
		}catch(OperationException e) {
			throw new WrongStateException(e.getMessage(),e,"errorCode",e.getErrorCode());
		} 
	}


	@Transactional
	@Override
	public Order create(Member owner, AccessWay accessWay, CreateOrderVO createOrderVO, Channel channel) {
		Date now = new Date();
		// handlePacks runs before any order row is written: it may store new cart packs and throws
		// WrongStateException if a requested pack id is not found, so no order is created in that
		// case.
		List<ProductPack> packs = handlePacks(owner, createOrderVO, now);
		DefaultOrderImpl draft = new DefaultOrderImpl();
		draft.setCode(CodeGenerator.getInstance().generate("OP_SO", null));
		draft.setOwnerId(owner.getId());
		draft.setState(OrderFlowState.CREATED);
		draft.setTotalPrice(BigDecimal.ZERO);
		// The total is the sum of fact price times count, e.g. packs at 10.00 × 2 and 5.50 × 1
		// give 25.50.
		for (ProductPack pack : packs) {
			draft.setTotalPrice(draft.getTotalPrice().add(pack.getFactProductPrice().multiply(BigDecimal.valueOf(pack.getCount()))));
		}
		draft.setCreateTime(now);
		// The created order supplies the id that the pack records and the snapshot below both
		// need, so these steps must follow dao.create.
		Order order = dao.create(draft, owner.getCode());
		//保存订单物品
		saveOrderPacks(packs,order.getId(), owner.getId());
		//保存用户信息快照
		saveContextSnapshot(owner, order);
		return order;
	}
	
	
	/**
	 * Records the owner's nickname, member level and verified mobile as they are at order time,
	 * keyed by the order and owner ids.
	 */
	private void saveContextSnapshot(Member owner, Order order) {
		OrderContextSnapshot orderContextSnapshot = new OrderContextSnapshot();
		orderContextSnapshot.setOrderId(order.getId());
		orderContextSnapshot.setOwnerId(owner.getId());
		orderContextSnapshot.setOwnerName(owner.getNickName());
		orderContextSnapshot.setMemberLevel(owner.getMemberLevel());
		orderContextSnapshot.setVerifiedMobile(owner.getVerifiedMobile());
		orderContextSnapshotDao.save(orderContextSnapshot);
	}


	@Transactional
	@Override
	public void confirm(long id, Member operator ,OrderConfirmation orderConfirmation) {
		Order order = getByIdFromDao(id);
		checkOwner(operator, order);
		State state  = order.getState();
		// The assert runs only when assertions are enabled; otherwise a state of another type
		// fails at the cast with ClassCastException.
		assert state instanceof OrderFlowState;
		OrderFlowState orderFlowState = (OrderFlowState)state;
		// If confirm() leaves the state unchanged, the method returns before touching parcels,
		// delivery records or the cart.
		OrderFlowState nextState = orderFlowState.confirm();
		if(nextState == orderFlowState)
			return; // 状态未变化,直接返回
		
		long addressId = orderConfirmation.getAddressId();
		MemberAddress address = addressService.getById(addressId);
		// An address owned by someone else is rejected; a null address passes this check.
		if(address != null && !Objects.equals(address.getOwnerId(), operator.getId()))
			throw new ForbiddenException();
		
		String card = orderConfirmation.getCard();
		Date deliveryDate = orderConfirmation.getDeliveryDate();
		int deliveryTimeSlotId = orderConfirmation.getDeliveryTimeSlotId();
		
		List<OrderParcel> packages = orderParcelDao.findByOrderId(id);
		
		// Every parcel of the order gets the same card text, delivery date, time slot description
		// and receiver address.
		for(OrderParcel p : packages) {
			p.setCardContent(card);
			// The card type follows the text: null gives NULL, whitespace only such as "  " gives
			// BLANK, and any visible text gives WRITE.
			if(card == null) {
				p.setCardType(CardType.NULL);
			} else if(!StringUtils.hasText(card)) {
				p.setCardType(CardType.BLANK);
			} else {
				p.setCardType(CardType.WRITE);
			}
			
			p.setDeliveryDate(deliveryDate);
			TimeSlot timeSlot = timeSlotService.getById(deliveryTimeSlotId);
			// The slot's start and end are formatted as hours and minutes, e.g. a 09:00 to 12:00
			// slot gives "09:00-12:00".
			p.setDeliveryTimeSlotDesc(DateUtil.format(timeSlot.getStart(), "HH:mm") + '-' + DateUtil.format(timeSlot.getEnd(), "HH:mm"));
			orderParcelDao.save(p);
			
			// The parcel's delivery record is loaded and overwritten with the location, receiver,
			// phone and zip code of the confirmation address.
			OrderParcelDelivery logistic = orderParcelDeliveryService.getByOrderParcelId(p.getId());
			logistic.setLocation(address.getAddress());
			logistic.setReceiver(address.getReceiver());
			logistic.setReceiverPhone(address.getReceiverPhone());
			logistic.setZipCode(address.getZipCode());
			orderParcelDeliveryService.save(logistic);
		}

		// After all parcels are updated, the DAO records the confirmation on the order and the
		// order's packs are then removed from the cart.
		dao._confirm(order,orderConfirmation);
		removeCartPacksInOrder(order);
	}

	@Transactional
	@Override
	public void pay(long id, PaymentType paymentType) {
		Order exist = getById(id);
		// No ownership check is made here; pay() on the current state gives the next one.
		OrderFlowState orderFlowState = (OrderFlowState) exist.getState();
		OrderFlowState nextState = orderFlowState.pay();
		// OrderForStateFlow hands the DAO the loaded order with the new state in place of its
		// current one.
		dao.updateState(new OrderForStateFlow(exist, nextState));
	}
	
	@Override
	public void removeCartPacksInOrder(Order order) {
		// Passes every product pack recorded for the order to the cart service for deletion.
		Collection<OrderProductPack> orderProductPacks = orderProductPackService.findByOrderId(order.getId());
		cartPackService.delete(orderProductPacks);
	}

	
	@Override
	public boolean checkIsOversea(Order order) {
		return dao.checkIsOversea(order);
	}

	private void repairOrder(Order order, List<CampaignResult> campaignResults) {
		// Writes the campaign results to the order as its discount through the DAO.
		dao._updateOrderDiscount(order, campaignResults);
	}
	
	private void saveParticipation(Long orderId, List<CampaignResult> campaignResults) {
	}
	
	/**
	 * Exposes a ProductPack as a CartProductPack: spv id, prices, id, validity, source and create
	 * time come from the wrapped pack, while owner id and count are the values given to the
	 * constructor. Getters not overridden fall back to CartProductPack's own fields.
	 */
	private static class ProductPackWrapperForModifyCount extends CartProductPack {
		
		private ProductPack finalPack;
		
		private Long ownerId;
		
		private final Integer factQuantity;

		
		public ProductPackWrapperForModifyCount(ProductPack finalPack, Long ownerId, Integer factQuantity) {
			this.finalPack = finalPack;
			this.ownerId = ownerId;
			this.factQuantity = factQuantity;
		}

		@Override
		public Long getSpvId() {
			return finalPack.getSpvId();
		}

		@Override
		public BigDecimal getFactProductPrice() {
			return finalPack.getFactProductPrice();
		}

		@Override
		public Long getId() {
			return finalPack.getId();
		}

		@Override
		public boolean isValid() {
			return finalPack.isValid();
		}

		@Override
		public CartPackSource getSource() {
			return finalPack.getSource();
		}

		@Override
		public Date getCreateTime() {
			return finalPack.getCreateTime();
		}

		@Override
		public BigDecimal getPrice() {
			return finalPack.getPrice();
		}

		@Override
		public Long getOwnerId() {
			return ownerId;
		}

		@Override
		public int getCount() {
			// factQuantity is auto-unboxed here, so a null quantity throws NullPointerException.
			return factQuantity;
		}

	}
	
	/**
	 * Gathers pack ids from createOrderVO's id list and from packs that carry an id. Packs without
	 * an id are built as new cart packs and saved at once. The id'd packs are then loaded for the
	 * owner, and the method fails if any of them is not found. The result lists the newly saved
	 * packs first, then the loaded ones.
	 */
	private List<ProductPack> handlePacks(Member owner, CreateOrderVO createOrderVO, Date now) {
		Long ownerId = owner.getId();
		
		List<ProductPack> rt = Lists.newArrayList();
		//获取可用的商品包的id
		List<Long> packIds = Lists.newArrayList();
		
		Collection<Long> paramPackIds = createOrderVO.getPackIds();
		if(paramPackIds != null && !paramPackIds.isEmpty())
			packIds.addAll(paramPackIds);
		
		Collection<ProductPack> paramPacks = createOrderVO.getPacks();
		if(paramPacks != null && !paramPacks.isEmpty()) {
			List<CartProductPack> notRecordedPacks = Lists.newArrayList();
			for(ProductPack pack : paramPacks) {
				Long id = pack.getId();
				// A pack without an id is built from scratch: valid, source RAW, the requested
				// count, and the price of the Sku found by the pack's spv id.
				if(id == null) {//保存到购物车.
					CartProductPack defaultProductPack = new CartProductPack();
					defaultProductPack.setSpvId(pack.getSpvId());
					defaultProductPack.setOwnerId(ownerId);
					defaultProductPack.setCreateTime(now);
					defaultProductPack.setValid(true);
					defaultProductPack.setCount(pack.getCount());
					Sku spv = skuService.getById(pack.getSpvId());
					defaultProductPack.setFactProductPrice(spv.getPrice());
					
					defaultProductPack.setSource(CartPackSource.RAW);
					notRecordedPacks.add(defaultProductPack);
					continue;
				} else {
					packIds.add(id);
				}
			}
			if(!notRecordedPacks.isEmpty()) {
				// The packs returned by save, not the drafts, go into the result.
				rt.addAll(cartPackService.save(notRecordedPacks));
			}
		}
		

		List<CartProductPack> ps = cartPackService.getByIds(owner,packIds);
		// Any difference in size is treated as missing packs, e.g. ids 3, 5, 7 with only 3 and 7
		// found.
		if(ps.size() != packIds.size()) {
			List<Long> existIds = IdUtil.toIds(ps);
			
			// After removing the found ids, packIds holds only the missing ones, here 5.
			packIds.removeAll(existIds);
			Collection<ProductPack> expectState = Lists.newArrayList();

			StringBuilder sb = new StringBuilder("productPack[");
			for(Long notExist : packIds) {
				DefaultProductPackImpl pack = new DefaultProductPackImpl();
				pack.setId(notExist);
				expectState.add(pack);
				sb.append(notExist).append(',');
			}
			
			// deleteCharAt drops the trailing comma before the closing bracket, so the example
			// gives "productPack[5]".
			throw new WrongStateException("一些商品包不存在。",sb.deleteCharAt(sb.length()-1).append(']'));
		}
		
		rt.addAll(ps);
		return rt;
	}

	/**
	 * Builds one OrderProductPack per pack, copying source, validity, fact price, spv id, count
	 * and create time, and stamps the order id, owner id and originating pack id.
	 */
	private void saveOrderPacks(List<ProductPack> finalPacks, Long orderId, Long ownerId) {
		List<OrderProductPack> orderProductPacks = Lists.newArrayList();
		for (ProductPack productPack : finalPacks) {
			OrderProductPack orderProductPack = new OrderProductPack();
			orderProductPack.setSource(productPack.getSource());
			orderProductPack.setValid(productPack.isValid());
			orderProductPack.setFactProductPrice(productPack.getFactProductPrice());
			Long spvId = productPack.getSpvId();
			orderProductPack.setSpvId(spvId);
			Spv spv = spvService.getById(productPack.getSpvId());
			// The spv is stored as JSON, so the order keeps the product description as it was when
			// the order was made.
			orderProductPack.setProductDesc(JsonUtil.toJson(spv));
			
			orderProductPack.setCount(productPack.getCount());
			orderProductPack.setCreateTime(productPack.getCreateTime());
			
			orderProductPack.setOrderId(orderId);
			orderProductPack.setOwnerId(ownerId);
			orderProductPack.setPackId(productPack.getId());
			orderProductPacks.add(orderProductPack);
		}
		
		// All records are saved in a single call after the loop.
		orderProductPackService.save(orderProductPacks);
	}


	/**
	 * Treats a missing order the same as one owned by someone else: both throw ForbiddenException.
	 */
	private static void checkOwner(Member operator, Order exist) {
		if(exist == null)
			throw new ForbiddenException();
		if(!Objects.equals(exist.getOwnerId(),operator.getId())) {
			throw new ForbiddenException();
		}
	}


	private Order getByIdFromDao(long id) {
		return dao.getById(id);
	}
	
	
	/**
	 * Wraps an order and overrides only getState, returning the target state; the other getters
	 * come from OrderWrapper.
	 */
	private static class OrderForStateFlow extends OrderWrapper<Order> {
		
		private final OrderFlowState state;
		
		public OrderForStateFlow(Order exist, OrderFlowState state) {
			super(exist);
			this.state = state;
		}

		@Override
		public OrderFlowState getState() {
			return state;
		}

	}
	
	
}
