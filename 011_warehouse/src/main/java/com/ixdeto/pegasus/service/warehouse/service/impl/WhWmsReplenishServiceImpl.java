/*
 * Finds picking shelves whose safety and maximum limits are usable. For one such shelf, it raises
 * stock back to the maximum by creating supplement move orders from holding shelves.
 * processReplenish acts only when the shelf's stock, plus the amounts on open move orders toward
 * it, is below the safety amount. It then walks the SKU's barcodes, soonest expiry first and
 * barcodes without expiry last, and pulls from holding shelves until the shelf reaches its
 * maximum. Every fill check rereads stock and pending move-ins, so each order just created counts
 * in the next check.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsMoveSkuCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsMoveSkuMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsMoveStockService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsReplenishService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuBarcodeService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveSkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsMoveStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 拣货库位补货逻辑（只支持从保有库存移动到拣货区库位的补货）
 */
@Service("whWmsReplenishService") 
public class WhWmsReplenishServiceImpl implements WhWmsReplenishService {
	private final Logger log = LoggerFactory.getLogger(this.getClass());
	@Autowired
	private WhWmsSkuStockService whWmsSkuStockService;
	@Autowired
	private WhWmsSkuBarcodeService whWmsSkuBarcodeService;
	@Autowired
	private WhWmsHouseShelvesService whWmsHouseShelvesService;
	@Autowired
	private WhWmsMoveStockService whWmsMoveStockService;
	/**
	 * Used only to sum the quantity still waiting to move onto a shelf, in
	 * sumAvailableAccountIncludeShelf.
	 */
	@Autowired
	private WhWmsMoveSkuMapper whWmsMoveSkuMapper;
	
	/**
	 * Carries the area type and shelf type for the shelf search; only the NORMAL area type with
	 * picking shelves reaches a query.
	 */
	private static class ReplenishCond{
		private String type;
		private Integer shelvesType;
		public ReplenishCond(String type,Integer shelvesType){
			this.type=type;
			this.shelvesType=shelvesType;
		}
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	 
		public Integer getShelvesType() {
			return shelvesType;
		}
	 
		public void setShelvesType(Integer shelvesType) {
			this.shelvesType = shelvesType;
		}
		
		/**
		 * Any other area or shelf type, null included, fails with WH0002; otherwise fixed filters
		 * are added for non-defective goods, normal-temperature storage and usable shelves.
		 */
		public WhWmsHouseShelvesCond toShelvesCond(){
			if(getType()==null||!getType().equals("NORMAL")){
				throw new WarehouseException("WH0002","暂时只支持普通区这个类型的区域");
			}
			if(getShelvesType()==null||!getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING)){
				throw new WarehouseException("WH0002","暂时只支持拣货库位这个类型的库位");
			}
			WhWmsHouseShelvesCond c=new WhWmsHouseShelvesCond();
			c.setType(this.getType());
			c.setShelvesType(this.getShelvesType());
			c.setSkuStatus(WhWarehouseVO.COMMODITY_STATUS_FOR_NONDEFECTIVE);
			c.setStorageType(WhWmsHouseShelvesVO.STORAGE_TYPE_NORMAL_TEMPERATURE);
			c.setShelvesUsableStatus(WhWmsHouseShelvesVO.SHELVES_USABLE_SUATUS_AVAILABLE);
			c.setCurrpage(null);
			c.setPagenum(null);
			return c;
		}
	}
	
	/**
	 * Turns a shelf into a stock query on its warehouse, house type, SKU and SKU status; callers
	 * then set a barcode or shelf code to narrow it.
	 */
	private static class StockCond{
		private WhWmsHouseShelvesVO vo;
		StockCond(WhWmsHouseShelvesVO vo){
			this.vo=vo;
		}
 
		public WhWmsSkuStockVO toExternalStockCond(){
			if(vo==null){
				throw new WarehouseException("WH0002","库位属性为空");
			}
			WhWmsSkuStockVO cond=new WhWmsSkuStockVO();
			cond.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
			cond.setHouseType(vo.getHouseType());
			cond.setSkuCode(vo.getSkuCode());
			cond.setSkuStatus(vo.getSkuStatus());
			return cond;
		}
	}
 
	@Override
	public List<WhWmsHouseShelvesVO> findNeedToReplenishShelves(String type,Integer shelvesType){
		return this.findNeedToReplenishShelves(new ReplenishCond(type,shelvesType));
	}
	
	/**
	 * Example with safety 10 and maximum 50: a shelf at 4 gives need -6, so replenishing starts. A
	 * holding source with 30 gets a move of min(46, 30) = 30. The next check reads 34, so a second
	 * source with 20 gets a move of 16, after which 50 - 50 = 0 stops all loops. A shelf at 10 or
	 * more gets no order.
	 */
	@Override
	public void processReplenish(WhWmsHouseShelvesVO shelvesVO){
		if(shelvesVO.getShelvesType()==null ||!shelvesVO.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_PICKING)){
			throw new WarehouseException("WH0002","暂时只支持拣货库位这个类型的库位");
		}
		// Same limit rule as the filter in findNeedToReplenishShelves, repeated because this
		// public method can receive a shelf that did not come from that search.
		if(shelvesVO.getSafeAmount()==null||shelvesVO.getSafeAmount()<=0||shelvesVO.getMaxAmount()==null||shelvesVO.getMaxAmount()<=0||shelvesVO.getMaxAmount()<=shelvesVO.getSafeAmount()){
			throw new WarehouseException("WH0002","拣货库位最大库存必须大于安全库存");
		}
		int need=this.sumAvailableAccountIncludeShelf(shelvesVO)-shelvesVO.getSafeAmount();
		if(need>=0){
			return;
		}
		List<WhWmsSkuStockVO> stocks=whWmsSkuStockService.findWmsSkuAvailableAccount(new StockCond(shelvesVO).toExternalStockCond());
		// Available stock of this SKU on holding shelves other than the target, over all barcodes;
		// with none there is no source, so no order is made.
		int sum=this.sumAvailableAccountExclusiveShelfAndIncludeType(stocks, shelvesVO);
		if(sum<=0){
			return;
		}
		// 移库需要按条码分别移动
		List<String> barCodesBySku=new ArrayList<String>(whWmsSkuBarcodeService.findBarCodesConditionBySkuCodeAndUnexpiredSortByExpiredAsc(shelvesVO.getSkuCode()));
		List<String> _barCodesBySku=new ArrayList<String>(whWmsSkuBarcodeService.findBarCodesConditionBySkuCodeAndNullExpired(shelvesVO.getSkuCode())); // 无过期日期的sku放在后面
		barCodesBySku.addAll(_barCodesBySku);
		for(String barcode:barCodesBySku){
			// The goal is the maximum, not the safety amount, so once replenishing starts the
			// shelf is filled to its ceiling.
			int need2=this.sumAvailableAccountIncludeShelf(shelvesVO)-shelvesVO.getMaxAmount();
			if(need2>=0){
				break;
			}
			WhWmsSkuStockVO cond=new StockCond(shelvesVO).toExternalStockCond();
			cond.setBarCode(barcode);
			stocks=whWmsSkuStockService.findWmsSkuAvailableAccount(cond);
			List<WhWmsSkuStockVO> stocksWithOutSelf=new ArrayList<WhWmsSkuStockVO>();
			for(WhWmsSkuStockVO stock:stocks){
				// Drops records on the target shelf itself so it never serves as its own source.
				if(!stock.getShelvesCode().equals(shelvesVO.getCode())){
					stocksWithOutSelf.add(stock);
				}
			}	
			List<WhWmsSkuStockVO> stocksTypeisHolding=new ArrayList<WhWmsSkuStockVO>();
			for(WhWmsSkuStockVO stock:stocksWithOutSelf){
				WhWmsHouseShelvesVO hs=whWmsHouseShelvesService.getHouseShelvesByCode(stock.getShelvesCode());
				// Each source shelf is looked up by code; only holding shelves with positive
				// available stock qualify, keeping moves to holding-to-picking.
				if(hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING)){
					if(stock.getAvailableAccount()>0){
						stocksTypeisHolding.add(stock);
					}
				}
			}
			// Lets a full shelf detected inside the source loop also end the barcode loop.
			boolean breakFlag=false;
			for(WhWmsSkuStockVO stockHolding:stocksTypeisHolding ){
				int needToMoveNum=this.sumAvailableAccountIncludeShelf(shelvesVO)-shelvesVO.getMaxAmount();
				if(needToMoveNum>=0){
					breakFlag=true;
					break;
				}
				// Flips the negative shortfall to a positive amount; the move is capped at what
				// the source holds, e.g. shortfall 46 from a source with 30 moves 30.
				needToMoveNum=0-needToMoveNum;
				int quantity=needToMoveNum<=stockHolding.getAvailableAccount()?needToMoveNum:stockHolding.getAvailableAccount();
				
				// One move order per source record, each with a single supplement line carrying
				// this barcode from that holding shelf to the target.
				WhWmsMoveStockVO moveStockVO = new WhWmsMoveStockVO();
				moveStockVO.setPhysicalWarehouseCode(shelvesVO.getPhysicalWarehouseCode());
				moveStockVO.setCreateUserId(1L);
				moveStockVO.setMoveType(WhWmsMoveStockVO.MOVE_TYPE_SUPPLEMENT); 
				List<WhWmsMoveSkuVO> moveStockList = new ArrayList<>();
				WhWmsMoveSkuVO moveSkuVO=new WhWmsMoveSkuVO();
				moveSkuVO.setPhysicalWarehouseCode(shelvesVO.getPhysicalWarehouseCode());
				moveSkuVO.setSkuCode(shelvesVO.getSkuCode());
				moveSkuVO.setSkuStatus(shelvesVO.getSkuStatus()); 
				moveSkuVO.setBarCode(stockHolding.getBarCode());
				moveSkuVO.setOriginalHouseType(stockHolding.getHouseType());
				moveSkuVO.setOriginalShelvesCode(stockHolding.getShelvesCode());
				moveSkuVO.setTargetHouseType(shelvesVO.getHouseType());
				moveSkuVO.setTargetShelvesCode(shelvesVO.getCode());
				moveSkuVO.setAmount(quantity); 
				moveStockList.add(moveSkuVO);
				moveStockVO.setMoveSkuList(moveStockList);
				whWmsMoveStockService.newMoveStock(moveStockVO); 
			}
			if(breakFlag){
				break;
			}
		} 
	}
	 
	/**
	 * Returns each matching picking shelf whose safety and maximum are both positive with maximum
	 * above safety. Stock is not read here, so these are candidates and processReplenish decides
	 * per shelf.
	 */
	private List<WhWmsHouseShelvesVO> findNeedToReplenishShelves(ReplenishCond cond){
		List<WhWmsHouseShelvesVO> shelves=new ArrayList<WhWmsHouseShelvesVO>();
		List<WhWmsHouseShelvesVO> allMatches=whWmsHouseShelvesService.getHouseShelvesByCond(cond.toShelvesCond());
		for(WhWmsHouseShelvesVO curr:allMatches){
			if(curr.getSafeAmount()==null||curr.getSafeAmount()<=0||curr.getMaxAmount()==null||curr.getMaxAmount()<=0||curr.getMaxAmount()<=curr.getSafeAmount()){
				continue;
			}
			shelves.add(curr);
		} 
		return shelves;
	}
	
	// 任何条码的商品的可用库存
	private int sumAvailableAccountExclusiveShelfAndIncludeType(List<WhWmsSkuStockVO> rcds,WhWmsHouseShelvesVO currShelf){
		// Looks up each record's shelf and adds its available amount only when it is a holding
		// shelf other than the given one; a null or empty list gives 0.
		int sum=0;
		if(CollectionUtils.isNotEmpty(rcds)){
			for(WhWmsSkuStockVO rcd:rcds){
				WhWmsHouseShelvesVO hs=whWmsHouseShelvesService.getHouseShelvesByCode(rcd.getShelvesCode());
				if(hs.getCode().equals(currShelf.getCode())){
					continue;
				}
				if(hs.getShelvesType().equals(WhWmsHouseShelvesVO.SHELVES_TYPE_HOLDING)){
					sum+=rcd.getAvailableAccount();
				} 
			}
		}
		return sum;
	}
	
	// 任何条码的商品的可用库存
	private int sumAvailableAccountIncludeShelf(WhWmsHouseShelvesVO shelvesVO){
		// Adds the target shelf's own available stock for its SKU and status across all barcodes,
		// then the pending move-ins toward it; a shelf with no stock records contributes 0 before
		// that addition.
		int sum=0;
		WhWmsSkuStockVO cond=new StockCond(shelvesVO).toExternalStockCond();
		cond.setShelvesCode(shelvesVO.getCode());
		List<WhWmsSkuStockVO> rcds=whWmsSkuStockService.findWmsSkuAvailableAccount(cond);
		if(CollectionUtils.isNotEmpty(rcds)){
			for(WhWmsSkuStockVO rcd:rcds){
				sum+=rcd.getAvailableAccount();
			}
		}
		// What the move orders still open bring onto the shelf counts too, so the next reading
		// sees each move order booked for it.
		WhWmsMoveSkuCond moveCond=new WhWmsMoveSkuCond();
		moveCond.setPhysicalWarehouseCode(shelvesVO.getPhysicalWarehouseCode());
		moveCond.setTargetShelvesCode(shelvesVO.getCode());
		moveCond.setSkuCode(shelvesVO.getSkuCode());
		moveCond.setSkuStatus(shelvesVO.getSkuStatus());
		return sum+whWmsMoveSkuMapper.sumWaitMoveInAmount(moveCond);
	}
}
