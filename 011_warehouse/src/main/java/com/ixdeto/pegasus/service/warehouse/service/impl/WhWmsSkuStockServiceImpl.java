/*
 * Maintains per-shelf SKU stock rows in physical warehouses and the ledger of stock changes.
 * Single-row changes go through the private updateStockByCond. It finds the row matching
 * warehouse, house type, barcode, shelf, SKU and status, and applies a signed amount under a
 * version check with re-reads. When no single row matches and the amount is not negative, it
 * inserts a row instead, and it can write one ledger record. Warehouse-level calls split by sign:
 * inbound goes to the one shelf for the status under the SKU's _0000 barcode, and outbound drains
 * positive rows in barcode priority order. The remaining methods delegate queries to mappers, add
 * paging, or pick the first physical warehouse, in district order, that has enough stock.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.pegasus.service.warehouse.cond.PhyWhSkuStockRcdCond;
import com.ixdeto.pegasus.service.warehouse.cond.PhyWhStockCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsSkuStockRecordCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsHouseShelvesMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsSkuStockMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsSkuStockRecordMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhInvRcd;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStock;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStockExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuStockRecord;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuBarcodeService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.vo.PhyWhSkuStockRcdVO;
import com.ixdeto.pegasus.service.warehouse.vo.PhyWhStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhDistrictPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhGjStockVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhPhysicalWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWarehouseVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuBarcodeVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockDiffVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockRecordVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;
import com.ixdeto.pegasus.util.comm.NullUtil;
import com.ixdeto.pegasus.util.comm.NumberUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import page.Pagination;

@Service("whWmsSkuStockService")
public class WhWmsSkuStockServiceImpl implements WhWmsSkuStockService {

	/**
	 * Stock-row mapper used for lookups, versioned amount updates, inserts and every report query
	 * below.
	 */
	@Autowired
	private WhWmsSkuStockMapper mapper;

	/**
	 * Ledger mapper: single inserts from updateStockByCond, chunked batch inserts, and record
	 * queries and counts.
	 */
	@Autowired
	private WhWmsSkuStockRecordMapper whWmsSkuStockRecordMapper;
	@Autowired
	private WhWmsHouseShelvesMapper whWmsHouseShelvesMapper;

	/**
	 * Supplies the logical warehouse, its physical warehouses and their district ordering for
	 * computeDispatchPhysicalWarehouse.
	 */
	@Autowired
	private WhInfoService whInfoService;

	/**
	 * Resolves command codes to reference codes when paging ledger records.
	 */
	@Autowired
	private WhCommandService whCommandService;

	/**
	 * Supplies barcode details and the fallback barcode ordering used by sortPhyWhSkuStock.
	 */
	@Autowired
	private WhWmsSkuBarcodeService whWmsSkuBarcodeService;

	/**
	 * Finds the single shelf that inbound stock is put on for a warehouse and SKU status.
	 */
	@Autowired
	private WhWmsHouseShelvesService whWmsHouseShelvesService;

	/**
	 * Copies the VO into an entity and stamps the update time before inserting. The id the insert
	 * sets on the entity is copied back into the caller's VO, which is returned.
	 */
	@Override
	public WhWmsSkuStockVO create(WhWmsSkuStockVO skuStockVO) {
		WhWmsSkuStock skuStock = BeanUtil.buildFrom(skuStockVO, WhWmsSkuStock.class);
		skuStock.setLastUpdateTime(new Date());
		mapper.insert(skuStock);
		skuStockVO.setId(skuStock.getId());
		return skuStockVO;
	}

	/**
	 * The time is stamped on the VO before conversion so that the selective update writes it.
	 * Returns true when at least one row changed.
	 */
	@Override
	public Boolean update(WhWmsSkuStockVO skuStockVO) {
		skuStockVO.setLastUpdateTime(new Date());
		return mapper.updateByPrimaryKeySelective(BeanUtil.buildFrom(skuStockVO, WhWmsSkuStock.class)) != 0;
	}

	@Override
	public WhWmsSkuStockVO findById(Long id) {
		// Returns null rather than throwing when no row has this id.
		WhWmsSkuStock skuStock = mapper.selectByPrimaryKey(id);
		if (skuStock != null) {
			return BeanUtil.buildFrom(skuStock, WhWmsSkuStockVO.class);
		}
		return null;
	}

	/**
	 * The version read here is handed to the update as an optimistic-lock check, so false means
	 * a null id, a missing row, or a row whose version no longer matched.
	 */
	@Override
	public boolean updateStockById(Integer id, Integer amount) {
		// A null id returns false without touching the database.
		if (null != id) {
			WhWmsSkuStock skuStock = mapper.selectByPrimaryKey(id.longValue());
			if (skuStock == null) {
				return false;
			}
			skuStock.setLastUpdateTime(new Date());
			return mapper.updateStockById(id, amount, skuStock.getVersion()) != 0;
		}
		return false;
	}

	/**
	 * 更新库位库存并记录库存流水
	 */
	@Override
	@Transactional
	public boolean updateStockByCond(Integer quantity, String physicalWhCode, String houseType, String barCode,
			String shelvesCode, String skuCode, Integer skuStatus, Integer changeType, String referenceCode,
			Long operatorId, String memo, Integer isUpdateScm) {
		// Delegates with recordLog true, so each call writes one ledger row alongside the stock
		// change.
		return updateStockByCond(quantity, physicalWhCode, houseType, barCode, shelvesCode, skuCode, skuStatus,
				changeType, referenceCode, operatorId, memo, isUpdateScm, true);
	}

	/**
	 * Adds a signed amount to exactly one matched row; outbound callers pass a negative value.
	 * Unlike updateStockByCond it never creates a row and writes no ledger record. Any null
	 * argument raises WH0002. Example: a row holding 5 with amount -3 ends at 2, while -7 fails
	 * the 5 + (-7) < 0 check with WH0001.
	 */
	@Override
	@Transactional
	public boolean outSkuStockByCond(Integer amount, String physicalWarehouseCode, String houseType, String barCode,
			String shelvesCode, String skuCode, Integer skuStatus) {
		if (amount == null || physicalWarehouseCode == null || houseType == null || barCode == null
				|| shelvesCode == null || skuCode == null || skuStatus == null)
			throw new WarehouseException("WH0002", "NullPointerException");
		WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
		cond.setPhysicalWarehouseCode(physicalWarehouseCode);
		cond.setHouseType(houseType);
		cond.setBarCode(barCode);
		cond.setShelvesCode(shelvesCode);
		cond.setSkuCode(skuCode);
		cond.setSkuStatus(skuStatus);
		List<WhWmsSkuStock> list = mapper.getByCond(cond);
		WhWmsSkuStock sk = null;
		// 只有查到唯一一条库存记录时才更新，否则不可出库
		if (null != list && list.size() == 1) {
			sk = list.get(0);
			if (sk.getAmount().intValue() + amount.intValue() < 0) {
				throw new WarehouseException("WH0001",
						"物理仓[" + physicalWarehouseCode + "][" + shelvesCode + "][" + barCode + "]["
								+ WhCommand.getSkuStatusName(skuStatus) + "][" + sk.getAmount() + "<" + (-amount)
								+ "]库存不足，不可以出库");
			}

			// 乐观锁，乐观锁3次重试
			int i = 0;
			boolean isTurn = true;
			int updateCount;
			// Each attempt passes the last-read version, so zero updated rows means another writer
			// changed the row; it is then re-read and tried again. The loop runs with i from 0 to
			// 3. The first three failures each trigger a re-read, and the fourth attempt ends the
			// loop whatever its result, giving at most four updates.
			do {
				updateCount = mapper.updateStockByPrimaryKey(amount, sk.getVersion(), sk.getId());
				if (i < 3 && updateCount <= 0) {
					List<WhWmsSkuStock> newList = mapper.getByCond(cond);
					if (newList != null && newList.size() > 0) {
						sk = newList.get(0);
					}
				} else {
					isTurn = false;
				}
				i++;
			} while (isTurn);
			// Reached only when every update attempt failed.
			if (updateCount <= 0) {
				throw new WarehouseException("WH0001", "物理仓[" + physicalWarehouseCode + "][" + shelvesCode + "][" + barCode
						+ "][" + WhCommand.getSkuStatusName(skuStatus) + "][" + amount + "]库存修改失败");
			}
		} else {
			throw new WarehouseException("WH0001", "物理仓[" + physicalWarehouseCode + "][" + shelvesCode + "][" + barCode
					+ "][" + WhCommand.getSkuStatusName(skuStatus) + "][" + (-amount) + "]还没有库存记录不可以出库");
        }
        // Failures are all raised as exceptions, so a return always reports true.
        return true;
    }

    /**
     * 按物理仓更新SKU库存：数量为负时出库，为正时入库
     */
    @Override
    @Transactional
    public boolean updatePhyWhSkuStock(String physicalWarehouseCode, String skuCode, Integer skuStatus,
                                             Integer quantity, Integer inOutType, String referenceCode, Long operatorId, String memo) {
        // referenceCode becomes the ledger receipt number and must not be null; operatorId may be
        // null because the outbound path defaults it.
        if (quantity == null || physicalWarehouseCode == null || skuCode == null || skuStatus == null
                || inOutType == null || referenceCode == null) {
            throw new WarehouseException("WH0002", "参数异常");
        }
        // A quantity of zero takes neither branch and still returns true.
        if (quantity < 0) {
            updatePhyWhSkuStockOut(physicalWarehouseCode, skuCode, skuStatus, quantity, inOutType, referenceCode,
                    operatorId, memo);
        } else if (quantity > 0) {
            updatePhyWhSkuStockIn(physicalWarehouseCode, skuCode, skuStatus, quantity, inOutType, referenceCode,
                    operatorId, memo);
        }

        return true;
    }

    /**
     * 根据物理仓、SKU状态查询所在的库位，并入库到该库位的 _0000 条码
     *
     * @param physicalWarehouseCode
     * @param skuCode
     * @param skuStatus
     * @param quantity
     * @param inOutType
     * @param referenceCode
     * @param operatorId
     * @param memo
     */
    private boolean updatePhyWhSkuStockIn(String physicalWarehouseCode, String skuCode, Integer skuStatus,
                                          Integer quantity, Integer inOutType, String referenceCode, Long operatorId, String memo) {

        // Inbound always lands on the one shelf configured for this status. The barcode is built
        // by suffixing the SKU code, e.g. SKU1 becomes SKU1_0000, and each call writes a ledger
        // row with isUpdateScm 2.
        WhWmsHouseShelvesVO houseShelves = findPhyWhShelves(physicalWarehouseCode,skuStatus);
        this.updateStockByCond(quantity, physicalWarehouseCode, houseShelves.getHouseType(), skuCode + "_0000",
                houseShelves.getCode(), skuCode, skuStatus, inOutType, referenceCode, operatorId, memo, 2);
        return true;
    }

    /**
     *  根据物理仓、skuStatus查询所在的库位
     *
     * @param physicalWarehouseCode
     * @param skuStatus
     * @return
     */
    private WhWmsHouseShelvesVO findPhyWhShelves(String physicalWarehouseCode,Integer skuStatus){
        WhWmsHouseShelvesCond cond = new WhWmsHouseShelvesCond();
        cond.setPhysicalWarehouseCode(physicalWarehouseCode);
        cond.setSkuStatus(skuStatus);
        List<WhWmsHouseShelvesVO> whWmsHouseShelvesVOs = whWmsHouseShelvesService.getHouseShelvesByCond(cond);
        if (CollectionUtils.isEmpty(whWmsHouseShelvesVOs)){
            throw new WarehouseException("WH0001","物理仓["+cond.getPhysicalWarehouseCode()+"],SKU状态[" + WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(cond.getSkuStatus()) + "],库位不存在!");
        }
        // Exactly one shelf must match; none and several both raise WH0001, so inbound never has
        // to choose between locations.
        if (whWmsHouseShelvesVOs.size() > 1){
            throw new WarehouseException("WH0001","物理仓["+cond.getPhysicalWarehouseCode()+"],SKU状态[" + WhWarehouseVO.COMMODITY_STATUS_DETAIL_MAP.get(cond.getSkuStatus()) + "],查询有多个库位!");
        }
        return whWmsHouseShelvesVOs.get(0);
    }

	/**
	 * Spreads a withdrawal over every positive row of the SKU and status in the warehouse. Each
	 * pass re-reads and re-sorts the rows, then takes min(remaining, row amount) from each row in
	 * turn through the logging update. Example: for quantity -8 with _0000 holding 5 and _0001
	 * holding 6, it takes 5 and then 3, ending at zero.
	 */
	private boolean updatePhyWhSkuStockOut(String physicalWarehouseCode, String skuCode, Integer skuStatus,
			Integer quantity, Integer inOutType, String referenceCode, Long operatorId, String memo) {

        // The logging update rejects a null user id, so 1 is substituted.
        if (NullUtil.isNull(operatorId)) {
            operatorId = 1L;
        }
		// The remaining need is kept positive, e.g. quantity -8 gives 8.
		int needQuantity = -quantity;
		int errorCount = 0;
		do {

			List<WhWmsSkuStock> skuStockList = findPhyWhSkuStock(physicalWarehouseCode, skuCode, skuStatus);

			// With no positive rows left the loop stops, and the shortfall check below reports the
			// remaining need.
			if (EmptyUtil.isEmpty(skuStockList)) {
                break;
            }

			sortPhyWhSkuStock(skuStockList);

			for (WhWmsSkuStock skuStock : skuStockList) {
				int canUse = Math.min(needQuantity, skuStock.getAmount());
				try {
					this.updateStockByCond(-canUse, skuStock.getPhysicalWarehouseCode(), skuStock.getHouseType(),
                            skuStock.getBarCode(), skuStock.getShelvesCode(), skuStock.getSkuCode(),
                            skuStock.getSkuStatus(), inOutType, referenceCode, operatorId, memo, 2);
					needQuantity = needQuantity - canUse;
					skuStock.setAmount(skuStock.getAmount() - needQuantity);
                    if (needQuantity == 0) {
                        break;
                    }
				} catch (WarehouseException whEx) {
                    // 更新失败时重新查询库存后重试，最多失败3次
                    errorCount += 1;
                    break;
                }
            }
            // Three failed row updates across all passes end the attempt even if stock remains.
            if (errorCount >= 3) {
                break;
            }
        } while (needQuantity != 0);

        // Any remaining need means the whole requested quantity could not be taken, and the error
        // reports the original amount.
        if (needQuantity != 0) {
            throw new WarehouseException("WH0001", String.format("物理仓[%s][%s][%s]库存不足[%s]",
                    physicalWarehouseCode, skuCode, WhCommand.getSkuStatusName(skuStatus), -quantity));
        }

        return true;
    }

	/**
	 * Rows with zero or negative amounts are removed in place, so callers only see rows that can
	 * supply stock.
	 */
	private List<WhWmsSkuStock> findPhyWhSkuStock(String physicalWarehouseCode, String skuCode, Integer skuStatus) {
		WhWmsSkuStockVO stockCond = new WhWmsSkuStockVO();
		stockCond.setPhysicalWarehouseCode(physicalWarehouseCode);
		stockCond.setSkuCode(skuCode);
		stockCond.setSkuStatus(skuStatus);
		List<WhWmsSkuStock> skuStockList = this.getStockByCond(stockCond);
		if (EmptyUtil.isNotEmpty(skuStockList)) {
			Iterator<WhWmsSkuStock> iterator = skuStockList.iterator();
			while (iterator.hasNext()) {
				WhWmsSkuStock skuStock = iterator.next();
				if (skuStock.getAmount() <= 0) {
                    iterator.remove();
                }
            }
        }
        return skuStockList;
    }

    /**
     * 按出库优先级排序：
     * <p>
     * 1、_0000 条码优先 2、其次 _0001 条码 3、其余按条码比较规则排序
     *
     * @param skuStockList
     */
    private void sortPhyWhSkuStock(List<WhWmsSkuStock> skuStockList) {
        // Null or empty lists need no barcode lookup and are left as they are.
        if (EmptyUtil.isEmpty(skuStockList)) {
            return;
        }

        List<String> barcodes = new ArrayList<>();
        for (WhWmsSkuStock skuStock : skuStockList) {
            barcodes.add(skuStock.getBarCode());
        }

        // Barcode details are fetched once for the whole list so the comparator does no
        // per-comparison lookups.
        final Map<String, WhWmsSkuBarcodeVO> barcodeMap = whWmsSkuBarcodeService.getBarcodeMap(barcodes);

        Collections.sort(skuStockList, new Comparator<WhWmsSkuStock>() {
            @Override
            public int compare(WhWmsSkuStock o1, WhWmsSkuStock o2) {
                // Ordering: _0000 barcodes first, then _0001 barcodes, and all others by the
                // barcode service's comparison. Two barcodes with the same special suffix compare
                // equal.
                if (o1.getBarCode().endsWith("_0000") && o2.getBarCode().endsWith("_0000")) {
                    return 0;
                }
                if (o1.getBarCode().endsWith("_0000")) {
                    return -1;
                } else if (o2.getBarCode().endsWith("_0000")) {
                    return 1;
                }
                if (o1.getBarCode().endsWith("_0001") && o2.getBarCode().endsWith("_0001")) {
                    return 0;
                }
                if (o1.getBarCode().endsWith("_0001")) {
                    return -1;
                } else if (o2.getBarCode().endsWith("_0001")) {
                    return 1;
                }
                WhWmsSkuBarcodeVO bc1 = barcodeMap.get(o1.getBarCode());
                WhWmsSkuBarcodeVO bc2 = barcodeMap.get(o2.getBarCode());
                return whWmsSkuBarcodeService.compareBarCode(bc1, bc2);
            }
        });
	}

	/**
	 * Convenience overload with no memo and isUpdateScm fixed at 2; it writes a ledger row.
	 */
	@Override
	public boolean updateStockByCond(Integer amount, String physicalWhCode, String houseType, String barCode,
			String shelvesCode, String skuCode, Integer skuStatus, Integer inoutType, String receiptNo, Long userId) {
		int isUpdateScm = 2;
		return updateStockByCond(amount, physicalWhCode, houseType, barCode, shelvesCode, skuCode, skuStatus, inoutType, receiptNo, userId, null, isUpdateScm);
	}

	/**
	 * Applies every stock change first with per-row logging off, then inserts the caller's records
	 * as the ledger. The ledger rows therefore carry the caller's values, such as old quantity and
	 * create time, not values read here. A failing stock update throws before any ledger insert.
	 */
	@Override
	@Transactional
	public void batchUpdateWhSkuStock(List<WhWmsSkuStockRecord> skuStockRecordList) {
		if (EmptyUtil.isEmpty(skuStockRecordList)) {
            return;
        }
		for (WhWmsSkuStockRecord skuStockRecord : skuStockRecordList) {
			// Set on the caller's record so the update's null check passes and the inserted ledger
			// row carries the same user.
			if (NullUtil.isNull(skuStockRecord.getCreateUserId())) {
                skuStockRecord.setCreateUserId(1L);
            }
			this.updateStockByCond(skuStockRecord.getQuantity(), skuStockRecord.getPhysicalWarehouseCode(),
					skuStockRecord.getHouseType(), skuStockRecord.getBarCode(), skuStockRecord.getShelvesCode(),
					skuStockRecord.getSkuCode(), skuStockRecord.getSkuStatus(), skuStockRecord.getInOutType(),
					skuStockRecord.getReceiptNo(), skuStockRecord.getCreateUserId(), skuStockRecord.getMemo(),
					skuStockRecord.getIsUpdateScm(), false);
		}
		// Inserts in chunks of at most 1000 rows, e.g. 2500 records become inserts of 1000, 1000
		// and 500.
		for (List<WhWmsSkuStockRecord> partList : ListUtils.partition(skuStockRecordList, 1000)) {
			whWmsSkuStockRecordMapper.batchInsert(partList);
		}
	}

	/**
	 * Core single-row change that every logged stock path funnels into. Example: a matched row
	 * holding 10 with amount -4 is updated to 6, and its ledger row records quantity -4 and old
	 * quantity 10. memo and isUpdateScm may be null; the ten other arguments may not.
	 */
	private boolean updateStockByCond(Integer amount, String physicalWhCode, String houseType, String barCode,
			String shelvesCode, String skuCode, Integer skuStatus, Integer inoutType, String receiptNo, Long userId,
			String memo, Integer isUpdateScm, boolean recordLog) {
		if (amount == null || physicalWhCode == null || houseType == null || barCode == null || shelvesCode == null
				|| skuCode == null || skuStatus == null || inoutType == null || receiptNo == null || userId == null) {
            throw new WarehouseException("WH0002", "NullPointerException");
        }
        WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
        cond.setPhysicalWarehouseCode(physicalWhCode);
        cond.setHouseType(houseType);
        cond.setBarCode(barCode);
        cond.setShelvesCode(shelvesCode);
        cond.setSkuCode(skuCode);
        cond.setSkuStatus(skuStatus);
        List<WhWmsSkuStock> list = mapper.getByCond(cond);
        WhWmsSkuStock sk = null;
        // 查到唯一一条库存记录时更新，否则新建库存记录
        if (null != list && list.size() == 1) {
            sk = list.get(0);
            // The sufficiency check uses the first read; a re-read inside the retry loop only
            // refreshes the version and amount used afterwards.
            if (sk.getAmount() + amount < 0) {
                throw new WarehouseException("WH0001",
                        "物理仓[" + physicalWhCode + "][" + shelvesCode + "][" + barCode + "]["
                                + WhCommand.getSkuStatusName(skuStatus) + "][" + sk.getAmount() + "<" + (-amount)
                                + "]库存不足，不可以出库");
            }

            // 乐观锁，乐观锁3次重试
            int i = 0;
            boolean isTurn = true;
            int updateCount = 0;
            // Same retry scheme as outSkuStockByCond: at most four versioned updates, with a
            // re-read after each of the first three failures.
            do {
            	updateCount = mapper.updateStockByPrimaryKey(amount, sk.getVersion(), sk.getId());
                if (i < 3 && updateCount <= 0) {
                    List<WhWmsSkuStock> newList = mapper.getByCond(cond);
                    if (newList != null && newList.size() > 0) {
						sk = newList.get(0);
					}
				} else {
					isTurn = false;
				}
				i++;
			} while (isTurn);
			if (updateCount <= 0) {
				throw new WarehouseException("WH0001", "物理仓[" + physicalWhCode + "][" + shelvesCode + "][" + barCode
						+ "][" + WhCommand.getSkuStatusName(skuStatus) + "][" + amount + "]库存修改失败");
			}
		} else {
			// Without a single matching row, a withdrawal has nothing to draw from and is
			// rejected.
			if (amount < 0) {
				throw new WarehouseException("WH0001", "物理仓[" + physicalWhCode + "][" + shelvesCode + "][" + barCode + "]["
						+ WhCommand.getSkuStatusName(skuStatus) + "][" + (-amount) + "]还没有库存记录不可以出库");
			} else {
				// A new row starts at version 1 holding the whole amount; the shelf code is stored
				// upper-cased.
				WhWmsSkuStockVO stockVO = new WhWmsSkuStockVO();
				stockVO.setBarCode(barCode);
				stockVO.setSkuCode(skuCode);
				stockVO.setVersion(1);
				stockVO.setAmount(amount);
				stockVO.setSkuStatus(skuStatus);
				stockVO.setPhysicalWarehouseCode(physicalWhCode);
				stockVO.setHouseType(houseType);
				stockVO.setShelvesCode(shelvesCode.toUpperCase());
				mapper.insert(stockVO);
			}
		}
		// recordLog is false only for batchUpdateWhSkuStock, which writes its own ledger rows
		// afterwards.
		if (recordLog) {
			WhWmsSkuStockRecord whWmsSkuStockRecord = new WhWmsSkuStockRecord();
			whWmsSkuStockRecord.setPhysicalWarehouseCode(physicalWhCode);
			whWmsSkuStockRecord.setHouseType(houseType);
			whWmsSkuStockRecord.setSkuCode(skuCode);
			whWmsSkuStockRecord.setBarCode(barCode);
			whWmsSkuStockRecord.setCreateTime(Calendar.getInstance().getTime());
			whWmsSkuStockRecord.setCreateUserId(userId);
			whWmsSkuStockRecord.setInOutType(inoutType);
			whWmsSkuStockRecord.setQuantity(amount);
			whWmsSkuStockRecord.setReceiptNo(receiptNo);
			whWmsSkuStockRecord.setSkuStatus(skuStatus);
			whWmsSkuStockRecord.setShelvesCode(shelvesCode);
			whWmsSkuStockRecord.setMemo(memo);
			whWmsSkuStockRecord.setIsUpdateScm(isUpdateScm);
			// The old quantity is the amount of the last-read row, or 0 when a new row was
			// inserted.
			if (sk != null) {
				whWmsSkuStockRecord.setOldQuantity(sk.getAmount());
			} else {
				whWmsSkuStockRecord.setOldQuantity(0);
			}
			whWmsSkuStockRecordMapper.insert(whWmsSkuStockRecord);
		}
		return true;
	}

	/**
	 * <strong>条码转换库存变化</strong><br/>
	 * 在同一库位内先转出原条码的库存，成功后再转入目标条码
	 */
	@Transactional
	@Override
    public boolean convertBarcodeUpdateSkuStock(WhWmsSkuStockVO vo) {
        // 先转出库存
		boolean result = this.updateStockByCond(-vo.getAmount(), vo.getPhysicalWarehouseCode(), vo.getHouseType(),
				vo.getBarCode(), vo.getShelvesCode(), vo.getSkuCode(), vo.getSkuStatus(),
				WhInvRcd.TYPE_BARCODE_CONVERT_OUT,
				vo.getBarCode() + "_" + vo.getAmount() + "_"
						+ DateUtil.format(DateUtil.getNow(), "yyyyMMddHHmmss"),
				vo.getCreateOperatorId(), "", 2);

		// 转入库存
		if (result) {
            result = this.updateStockByCond(vo.getAmount(), vo.getPhysicalWarehouseCode(), vo.getHouseType(),
                    vo.getTargetBarcode(), vo.getShelvesCode(), vo.getSkuCode(), vo.getSkuStatus(),
                    WhInvRcd.TYPE_BARCODE_CONVERT_IN,
                    vo.getTargetBarcode() + "_" + vo.getAmount() + "_"
                            + DateUtil.format(DateUtil.getNow(), "yyyyMMddHHmmss"),
                    vo.getCreateOperatorId(), "", 2);
        }
        return result;
    }

	@Override
	public List<WhWmsSkuStockVO> getWmsSkuStockByCond(WhWmsSkuStockVO cond) {
		// Converts the mapper's entities into VOs for the caller.
		List<WhWmsSkuStock> list = mapper.getByCond(cond);
		List<WhWmsSkuStockVO> voList = BeanUtil.buildListFrom(list, WhWmsSkuStockVO.class);
		return voList;
	}

	@Override
	public List<WhWmsSkuStockVO> getWmsSkuStockByVO(WhWmsSkuStockVO cond) {
		// Same conversion as getWmsSkuStockByCond, but the rows come from the mapper's getByVO
		// query.
		List<WhWmsSkuStock> list = mapper.getByVO(cond);
		List<WhWmsSkuStockVO> voList = BeanUtil.buildListFrom(list, WhWmsSkuStockVO.class);
		return voList;
	}

	@Override
	public List<WhWmsSkuStockVO> findWmsSkuStockByPhysicalWarehouseCodeAndStatus(String physicalWarehouseCode,
			Integer skuStatus, String skuCode) {
		// Builds a condition from only warehouse, status and SKU, so rows on every shelf and
		// barcode match.
		WhWmsSkuStockVO cond = new WhWmsSkuStockVO();
		cond.setPhysicalWarehouseCode(physicalWarehouseCode);
		cond.setSkuStatus(skuStatus);
		cond.setSkuCode(skuCode);
		return this.getWmsSkuStockByCond(cond);
	}

	@Override
	public int sumSkuQuantity(List<WhWmsSkuStockVO> vos) {
		// Sums amounts with int arithmetic, e.g. amounts 3 and 4 give 7; each amount is unboxed,
		// so all of them must be non-null.
		int result = 0;
		for (WhWmsSkuStockVO vo : vos) {
			result += vo.getAmount();
		}
		return result;
	}

	@Override
	public List<WhWmsSkuStockVO> findWmsSkuAvailableAccount(WhWmsSkuStockVO vo) {
		// Defaults gtZero to false.
		return findWmsSkuAvailableAccount(vo, false);
	}

	@Override
	public List<WhWmsSkuStockVO> findWmsSkuAvailableAccount(WhWmsSkuStockVO vo, boolean gtZero) {
		return mapper.findWmsSkuAvailableAccount(vo, gtZero);
	}

	@Override
	public List<WhWmsSkuStockVO> findWmsSkuAvailableAccountWithPreOccupy(WhWmsSkuStockVO vos, boolean gtZero) {
		return mapper.findWmsSkuAvailableAccountWithPreOccupy(vos, gtZero);
	}

	@Override
	public List<WhWmsSkuStock> selectByExample(WhWmsSkuStockExample example) {
		return mapper.selectByExample(example);
	}

	@Override
	public List<WhWmsSkuStock> getGroupByShelvesByCond(WhWmsSkuStockVO vo) {
		return mapper.getGroupByShelvesByCond(vo);
	}

	@Override
	public List<WhWmsSkuStock> getStockByCond(WhWmsSkuStockVO vo) {
		return mapper.getStockByCond(vo);
	}

	@Override
	public List<WhWmsSkuStockVO> getWmsSkuStocksByCond(WhWmsSkuStockVO cond) {
		List<WhWmsSkuStockVO> voList = mapper.getSkuStocksByCond(cond);
		return voList;
	}

	@Override
	public List<WhWmsSkuStockVO> getWmsSkuStocksByShelvesCond(WhWmsSkuStockVO cond) {
		List<WhWmsSkuStockVO> voList = mapper.getSkuStocksByShelvesCond(cond);
		return voList;
	}
	
	@Override
	public List<WhWmsSkuStockVO> getWmsSkuStocksByCondForReport(WhWmsSkuStockVO cond) {
		List<WhWmsSkuStockVO> voList = mapper.getSkuStocksByCondForReport(cond);
		return voList;
	}
	
	@Override
	public Pagination<WhWmsSkuStockVO> getWmsSkuStocksByShelvesCondForReport(WhWmsSkuStockVO cond) {
		// The page of rows and the total count come from two separate mapper calls on the same
		// condition.
		Pagination<WhWmsSkuStockVO> page = new Pagination<WhWmsSkuStockVO>(cond.getCurrpage(), cond.getPagenum());
		List<WhWmsSkuStockVO> voList = listSkuStocksByCond(cond);
		Integer counts = mapper.countSkuStocksByShelvesCondForReport(cond);
		page.setRecord(counts);
		page.setResultList(voList);
		return page;
	}
	
	@Override
	public List<WhWmsSkuStockVO> getSkuStocksByShelvesCondForReport(WhWmsSkuStockVO cond) {
		return mapper.getSkuStocksByShelvesCondForReport(cond);
	}
	
	@Override
	public List<WhWmsSkuStockVO> listSkuStocksByCond(WhWmsSkuStockVO cond) {
		// Runs the same mapper query as getSkuStocksByShelvesCondForReport.
		return mapper.getSkuStocksByShelvesCondForReport(cond);
	}

	@Override
	public WhWmsSkuStockVO countSkuAmountBySkuStatus(WhWmsSkuStockVO cond) {
		return mapper.countSkuAmountBySkuStatus(cond);
	}

	@Override
	public List<WhWmsSkuStockRecordVO> findWhWmsStockRecord(WhWmsSkuStockRecordCond cond) {
		return whWmsSkuStockRecordMapper.findWhWmsStockRecordByCond(cond);
	}

	@Override
	public Pagination<PhyWhSkuStockRcdVO> findPhyWhSkuStockRcdByCond(PhyWhSkuStockRcdCond cond) {

		// Paging values come from the condition; the total is counted first and rows are fetched
		// only when it is not zero.
		Pagination<PhyWhSkuStockRcdVO> pagination = new Pagination<PhyWhSkuStockRcdVO>(cond.getCurrpage(),
                cond.getPagenum());

		int total = whWmsSkuStockRecordMapper.countPhyWhSkuStockRcdByCond(cond);
		pagination.setRecord(total);

		if (!NumberUtil.isNullOrZero(total)) {

			List<PhyWhSkuStockRcdVO> rcdList = whWmsSkuStockRecordMapper.findPhyWhSkuStockRcdByCond(cond);

            if (EmptyUtil.isNotEmpty(rcdList)) {
                // Only receipt numbers that look like command codes are collected, so the command
                // service is asked once for the whole page.
                List<String> commandCodes = new ArrayList<>();
                for (PhyWhSkuStockRcdVO rcd : rcdList) {
                    if (isCommandCode(rcd.getReceiptNo())) {
                        commandCodes.add(rcd.getReceiptNo());
                    }
                }

                Map<String, String> referenceCodeMap = whCommandService.findReferenceCodesByCommdCodes(commandCodes);
                // Command-code receipts take their resolved reference code; any other receipt
                // number serves as its own reference code.
                for (PhyWhSkuStockRcdVO rcd : rcdList) {
                    if (isCommandCode(rcd.getReceiptNo())) {
                        rcd.setReferenceCode(referenceCodeMap.get(rcd.getReceiptNo()));
                    } else {
                        rcd.setReferenceCode(rcd.getReceiptNo());
                    }
                }
            }

            pagination.setResultList(rcdList);
        }

        return pagination;
	}

	/**
	 * True for a non-empty value starting with CMD, e.g. CMD123; other values are treated as plain
	 * reference codes.
	 */
	private boolean isCommandCode(String commandLike) {
		return EmptyUtil.isNotEmpty(commandLike) && commandLike.startsWith("CMD");
	}

	@Override
	public int findWhWmsStockRecordCount(WhWmsSkuStockRecordCond whWmsSkuStockRecordCond) {
		return whWmsSkuStockRecordMapper.countWhWmsStockRecord(whWmsSkuStockRecordCond);
	}

	@Override
	public WhPhysicalWarehouse computeDispatchPhysicalWarehouse(String dispatchWhCode, Map<String, Integer> skuQuantityMap,
			Long targetDistrict) {

		// Chooses the physical warehouse that will fulfil an order from a logical warehouse. The
		// logical warehouse must exist and have a commodity status, and that status is the SKU
		// status whose stock is checked. The first physical warehouse, in the order the district
		// query returns, that can cover every requested quantity is returned. It returns null when
		// none can or when there are no physical warehouses.
		WhWarehouse warehouse = whInfoService.findWarehouseByCode(dispatchWhCode);

		if (NullUtil.isNull(warehouse)) {
            throw new WarehouseException("WH0001", String.format("[%s]逻辑仓不存在", dispatchWhCode));
        }

		if (NullUtil.isNull(warehouse.getCommodityStatus())) {
            throw new WarehouseException("WH0001", String.format("[%s]逻辑仓商品状态未设置", dispatchWhCode));
        }

		List<WhPhysicalWarehouseVO> phyWhList = whInfoService.findPhysicalWarehouseByWarehouseCode(dispatchWhCode);

		if (EmptyUtil.isNotEmpty(phyWhList)) {
			List<String> phyWhCodeList = new ArrayList<String>();
			Map<String, WhPhysicalWarehouseVO> phyWhMap = new HashMap<String, WhPhysicalWarehouseVO>();
			for (WhPhysicalWarehouseVO phyWh : phyWhList) {
                phyWhCodeList.add(phyWh.getCode());
                phyWhMap.put(phyWh.getCode(), phyWh);
            }

            List<WhDistrictPhysicalWarehouseVO> sortPhyWhList = whInfoService
					.findDistrictPyWarehouseByCodeAndDistrictId(phyWhCodeList, targetDistrict);
			// The requested SKU codes are the keys of the quantity map.
			List<String> skuCodes = Arrays.asList(skuQuantityMap.keySet().toArray(new String[skuQuantityMap.size()]));

			PhyWhStockCond cond = new PhyWhStockCond();
			cond.setSkuCodes(skuCodes);
			cond.setSkuStatus(warehouse.getCommodityStatus());
			// The same condition object is reused, with only the physical warehouse code changed
			// before each query. Example: for a need of A:2 and B:1, a warehouse with A:5 and B:0
			// is skipped, and a later one with A:2 and B:3 is chosen.
			for (WhDistrictPhysicalWarehouseVO phyWh : sortPhyWhList) {
				cond.setPhysicalWarehouseCode(phyWh.getPhysicalWarehouseCode());
				List<PhyWhStockVO> stockList = findPhyWhStockByCond(cond);
                if (isStockEnough(stockList, skuQuantityMap)) {
                    return phyWhMap.get(phyWh.getPhysicalWarehouseCode());
                }
            }
        }

        return null;
    }

    /**
     * A SKU missing from the stock list counts as 0 available; the check stops at the first SKU
     * whose available quantity is below its need.
     */
    private boolean isStockEnough(List<PhyWhStockVO> stockList, Map<String, Integer> skuQuantityMap) {
        Map<String, Integer> phyWhSkuStockMap = singlePhyWhSingleSkuStatusStockToMap(stockList);
        boolean enough = true;
        for (Map.Entry<String, Integer> needEntry : skuQuantityMap.entrySet()) {
            Integer phyWhCanUseQuantity = phyWhSkuStockMap.get(needEntry.getKey());
            if (NullUtil.isNull(phyWhCanUseQuantity)) {
                phyWhCanUseQuantity = 0;
            }
            if (phyWhCanUseQuantity < needEntry.getValue()) {
                enough = false;
                break;
            }
        }

		return enough;
	}

	/**
	 * Maps SKU code to its can-use quantity; if a code repeats, the later entry replaces the
	 * earlier one.
	 */
	private Map<String, Integer> singlePhyWhSingleSkuStatusStockToMap(List<PhyWhStockVO> stockList) {

		Map<String, Integer> phyWhSkuStockMap = new HashMap<String, Integer>();

		if (EmptyUtil.isNotEmpty(stockList)) {
			for (PhyWhStockVO stock : stockList) {
				phyWhSkuStockMap.put(stock.getSkuCode(), stock.getCanUseQuantity());
			}
		}

        return phyWhSkuStockMap;
    }

	/**
	 * {@inheritDoc}
	 *
	 * @see com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService#listExpiryDateSku(com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO)
	 */
	@Override
	public List<WhWmsSkuStockVO> listExpiryDateSku(WhWmsSkuStockVO cond) {
		return mapper.listExpiryDateSku(cond);
	}
	
	@Override
	public List<WhWmsSkuStockVO> listExpiryDateSkuForCheckRule(WhWmsSkuStockVO cond) {
		return mapper.listExpiryDateSkuForCheckRule(cond);
	}

	@Override
	public List<WhWmsSkuStockDiffVO> findWhWmsSkuStockDiffList() {
		// Takes no condition; the mapper alone decides which stock differences are listed.
		return mapper.findWhWmsSkuStockDiffList();
	}

	@Override
	public List<PhyWhStockVO> findPhyWhStockByCond(PhyWhStockCond cond) {
		// computeDispatchPhysicalWarehouse calls this once per candidate warehouse with the same
		// SKU list and status.
		return mapper.findPhyWhStockByCond(cond);
	}

	@Override
	public List<PhyWhStockVO> findPhyWhSkuTotalQuantityByCond(PhyWhStockCond cond) {
		return mapper.findPhyWhSkuTotalQuantityByCond(cond);
	}
	
	@Override
	public List<WhGjStockVO> findWhGjStock() {
		return mapper.findWhGjStock();
	}

	@Override
	public List<WhGjStockVO> findWhGjStockByLimit(int pageSize, int pageNum) {
		// Passes pageSize and pageNum through unchanged; the mapper alone decides how they select
		// rows.
		return mapper.findWhGjStockByLimit(pageSize, pageNum);
	}

}
