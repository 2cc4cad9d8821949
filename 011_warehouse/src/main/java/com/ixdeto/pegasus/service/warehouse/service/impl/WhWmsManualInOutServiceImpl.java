/*
 * Records a manual stock adjustment on one shelf and applies it to shelf stock, optionally also
 * posting a finished command against a logical warehouse. The single-record manualInOutStock
 * validates the request, locks the shelf in Redis, resolves the target shelf and, for outbound
 * types, checks summed availability. It then inserts the record, resolves a batch barcode under a
 * second per-SKU lock, rewrites the record with its final code and calls the stock service. The
 * list overload simply runs the records one by one.
 */
package com.ixdeto.pegasus.service.warehouse.service.impl;

import com.ixdeto.common.lock.RedisDistributLock;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsHouseShelvesCond;
import com.ixdeto.pegasus.service.warehouse.dao.WhPhysicalWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWarehouseMapper;
import com.ixdeto.pegasus.service.warehouse.dao.WhWmsManualInOutMapper;
import com.ixdeto.pegasus.service.warehouse.exception.WarehouseException;
import com.ixdeto.pegasus.service.warehouse.model.WhCommand;
import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouseExample;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsManualInOut;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsSkuBarcode;
import com.ixdeto.pegasus.service.warehouse.service.WhCommandService;
import com.ixdeto.pegasus.service.warehouse.service.WhInfoService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsHouseShelvesService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsManualInOutService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuBarcodeService;
import com.ixdeto.pegasus.service.warehouse.service.WhWmsSkuStockService;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsHouseShelvesVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsManualInOutVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuBarcodeVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;
import com.ixdeto.pegasus.util.comm.DateUtil;
import com.ixdeto.pegasus.util.comm.EmptyUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service("whWmsManualInOutService")
public class WhWmsManualInOutServiceImpl implements WhWmsManualInOutService {

	 private final Logger log = LoggerFactory.getLogger(WhWmsManualInOutServiceImpl.class);
	 @Autowired
	 private WhWmsManualInOutMapper whWmsManualInOutMapper;
	 
	 @Autowired 
	 private WhWmsSkuBarcodeService whWmsSkuBarcodeService;
	 
	 @Autowired 
	 private WhWmsHouseShelvesService whWmsHouseShelvesService;
	 
	 @Autowired
	 private WhWmsSkuStockService whWmsSkuStockService;
	 
	 @Autowired
	 private WhWarehouseMapper whWarehouseMapper;
	 
	 @Autowired
	 private WhPhysicalWarehouseMapper whPhysicalWarehouseMapper;
	 
	 @Autowired
	 private WhCommandService whCommandService;
	 
	 @Autowired
	 private WhInfoService whInfoService;
	 
	 @Autowired
	 private RedisDistributLock redisDistributLock;
	 
	@Override
	public int insert(WhWmsManualInOut record) {
		return whWmsManualInOutMapper.insertSelective(record);
	}

	@Override
	public int update(WhWmsManualInOut record) {
		return whWmsManualInOutMapper.updateByPrimaryKey(record);
	}

	@Override
	public boolean manualInOutStock(WhWmsManualInOutVO vo) throws Exception {
	
		// All six fields are required; productTime, barCode and memo may be null and are handled
		// further down.
		if(vo.getQuantity()==null||vo.getShelvesCode()==null||vo.getSkuCode()==null
				||vo.getSkuStatus()==null||vo.getInOutType()==null||vo.getCreateUserId() ==null){
			throw new WarehouseException("WH0002", "NullPointerException");
		}
		// The lock is keyed by shelf code, so adjustments on the same shelf run one at a time
		// while different shelves proceed in parallel; tryLock waits up to 3 seconds.
		String lockKey="lock:wms:manualInOutStock:"+vo.getShelvesCode();
		//获取redis锁
		Boolean getLock=false;
		try {
			getLock=redisDistributLock.tryLock(lockKey, 3L,TimeUnit.SECONDS);
			if(!getLock){
				log.info("获取锁失败   false");
				throw new WarehouseException("WH0001", "请稍后重试!");
			}
			WhWmsHouseShelvesCond tarcond=new WhWmsHouseShelvesCond();
			tarcond.setCode(vo.getShelvesCode());
			tarcond.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
			List<WhWmsHouseShelvesVO> tarShelvesList=whWmsHouseShelvesService.getHouseShelvesByCond(tarcond);
			WhWmsHouseShelvesVO tarVo=null;
			if(tarShelvesList==null||tarShelvesList.size()<=0){
				throw new WarehouseException("WH0001", vo.getShelvesCode()+"设置的目标库位不存在");
			}
			// Only the first matching shelf is used; its physical warehouse code and house type
			// later overwrite the values on the record.
			tarVo=tarShelvesList.get(0);
			
			
			if(isOut(vo.getInOutType())){
				WhWmsSkuStockVO cond=new WhWmsSkuStockVO();
				cond.setSkuCode(vo.getSkuCode());
				cond.setShelvesCode(vo.getShelvesCode());
				cond.setSkuStatus(vo.getSkuStatus());
				cond.setBarCode(vo.getBarCode());
				List<WhWmsSkuStockVO> shelvesStocks=whWmsSkuStockService.getWmsSkuStocksByShelvesCond(cond);
				if(EmptyUtil.isEmpty(shelvesStocks)){
					StringBuilder prefix=new StringBuilder();
					prefix.append(vo.getShelvesCode()).append("[").append(vo.getSkuCode()).append("][")
						.append(vo.getProductTime()!=null?vo.getProductTime():vo.getBarCode()).append("]");
					throw new WarehouseException("WH0001", prefix.toString()+"库存不足!");
				}
				// Sums availability across every stock row matching shelf, SKU, status and
				// barcode.
				int avaAmount = 0;
				for (WhWmsSkuStockVO shelvesStock : shelvesStocks) {
					avaAmount = avaAmount + shelvesStock.getAvailableAmount();
				}
			
				// Quantity is added to availability, so the check only fails for a sufficiently
				// negative quantity: rows of 3 and 2 with quantity -7 give -2 and are rejected,
				// while -5 passes.
				if(avaAmount+vo.getQuantity()<0)
				{
					StringBuilder prefix=new StringBuilder();
					prefix.append(vo.getShelvesCode()).append("[").append(vo.getSkuCode()).append("][")
						.append(vo.getProductTime()!=null?vo.getProductTime():vo.getBarCode()).append("]");
					throw new WarehouseException("WH0001", prefix.toString()+"库存不足!");
				}
			}
	
			// The final code depends on the id, which is only read after the insert, so insert
			// must come before the update below.
			vo.setCode(null);
			vo.setPhysicalWarehouseCode(tarVo.getPhysicalWarehouseCode());
			this.insert(vo);
					
			String barCode=null;
			//生成批次
			if(!StringUtils.isEmpty(vo.getBarCode())){
				//barcode已存在，条码做原条码处理
				barCode=vo.getBarCode();
			}else{
				// Batch numbers are per SKU and shared by all shelves, so barcode lookup and
				// creation are serialized per SKU; the lock is released in the finally block even
				// if generation throws.
				String skuLockKey="lock:wms:manualInOutStock:sku:"+vo.getSkuCode();
				if(!redisDistributLock.tryLock(skuLockKey, 3L,TimeUnit.SECONDS)){
					log.info("获取锁失败   false");
					throw new WarehouseException("WH0001", "请稍后重试!");
				}
				try {
					barCode=getBarCode(vo.getSkuCode(),vo.getProductTime());
				} finally {
					redisDistributLock.unLock(skuLockKey);
				}
			}
			
			// For example, id 123 gives code M123, which also becomes the reference code of the
			// stock change and of any command.
			String code="M"+ vo.getId();
			vo.setCode(code);
			vo.setHouseType(tarVo.getHouseType());
			vo.setBarCode(barCode);
			this.update(vo);
			
			// The last argument is 1 when isUpdateStock equals NEED_UPDATE_SCM_STOCK and 2
			// otherwise.
			try {
				whWmsSkuStockService.updateStockByCond(vo.getQuantity(), tarVo.getPhysicalWarehouseCode(), tarVo.getHouseType(), 
						barCode, vo.getShelvesCode(), vo.getSkuCode(), vo.getSkuStatus(), vo.getInOutType(), code, vo.getCreateUserId(),vo.getMemo(),
						WhWmsManualInOutVO.NEED_UPDATE_SCM_STOCK.equals(vo.getIsUpdateStock())?1:2);
				
			} catch (Exception e) {
				// Any failure is rethrown as WH0001 with a "[shelf][sku][productTime or barCode]"
				// prefix before the original message.
				String msg=e.getMessage();
				StringBuilder prefix=new StringBuilder();
				prefix.append("[").append(vo.getShelvesCode()).append("][").append(vo.getSkuCode()).append("][")
					.append(vo.getProductTime()!=null?vo.getProductTime():vo.getBarCode()).append("]");
				throw new WarehouseException("WH0001", prefix.toString()+msg);
			}
			
			if(WhWmsManualInOutVO.NEED_UPDATE_SCM_STOCK.equals(vo.getIsUpdateStock())){
				WhPhysicalWarehouseExample whPhysicalWarehouseExample=new WhPhysicalWarehouseExample();
				whPhysicalWarehouseExample.createCriteria().andCodeEqualTo(vo.getPhysicalWarehouseCode());
				List<WhPhysicalWarehouse> whPhysicalWarehouseList=whPhysicalWarehouseMapper.selectByExample(whPhysicalWarehouseExample);
				// The logical warehouse is chosen by physical warehouse code and SKU status, and
				// only the first match is used.
				List<WhWarehouse> whWarehouseList=whInfoService.findWarehouseByPhysicalCodeAndStatus(whPhysicalWarehouseList.get(0).getCode(), vo.getSkuStatus());
				if(whWarehouseList==null||whWarehouseList.size()<=0){
					throw new WarehouseException("WH0001", "更新库存失败，找不到对应的逻辑仓库");
				}
				WhCommand whCommand=new WhCommand();
				whCommand.setReferenceCode(vo.getCode());
				whCommand.setWarehouseCode(whWarehouseList.get(0).getCode());
				whCommand.setPhysicalWarehouseCode(vo.getPhysicalWarehouseCode());
				Integer quantity=vo.getQuantity();
				// The command quantity is the negated record quantity for outbound types, so -5
				// becomes 5.
				if(isOut(vo.getInOutType())){
					quantity=-quantity;
				}
				whCommand.setInOutType(vo.getInOutType());
				List<WhCommandSku> skuList=new ArrayList<WhCommandSku>();
				WhCommandSku commandSku=new WhCommandSku();
				commandSku.setSkuCode(vo.getSkuCode());
				commandSku.setPlanedQuantity(quantity);
				skuList.add(commandSku);
				whCommand.setWhCommandSkuList(skuList);
				whCommandService.createCommandThenFinish(whCommand);
			}
			return true;
		} catch (Exception e) {
			throw e;
		}finally{
			if(getLock){
				redisDistributLock.unLock(lockKey);
			}
		}
	}
	
	@Override
	public boolean manualInOutStock(List<WhWmsManualInOutVO> records) throws Exception {
		// Returns false for a null or empty list; exceptions propagate, and records processed
		// earlier in the loop are not undone by this method.
		boolean result = false;
		if (records != null) {
			for(WhWmsManualInOutVO vo : records) {
				result = manualInOutStock(vo);
				if (!result) {
					break;
				}
			}
		}
		return result;	
	}
	
	/**
	 * With a positive shelf life a production date in yyyy-MM-dd form is required and the expiry
	 * is that date plus shelfLife days. An existing batch matching the expiry and date is reused;
	 * otherwise a new batch is numbered one above the SKU's highest. With no shelf life, the SKU's
	 * latest barcode is reused, or batch 1 is created.
	 */
	private String getBarCode(String skuCode,String prodDateStr){
		Date expirationDate = null;
		Date prodDate=null;
		int batchNo = 1;
		Integer shelfLife = whWmsSkuBarcodeService.findSkuShelfLifeBySkuCode(skuCode);
		if(shelfLife != null && shelfLife > 0){
			if(StringUtils.isEmpty(prodDateStr)){
				throw new WarehouseException("WH0002", "请输入生产日期");
			}
			
			prodDate=DateUtil.parse(prodDateStr, "yyyy-MM-dd");
			expirationDate = DateUtil.addDay(prodDate, shelfLife);
		}
		// 1.根绝sku编码查询该sku最大批次生成时间有过期否
		if(expirationDate != null){
			// 有保质期,有过期日期
			WhWmsSkuBarcode skuBarcodeVo = whWmsSkuBarcodeService.findMaxBatchNo(skuCode, DateUtil.format(expirationDate, "yyyy-MM-dd"),prodDateStr);
			// 1.1 如果maxBatchNo对象存在
			if(skuBarcodeVo != null){
				// 1.1.1直接返回条码
				return skuBarcodeVo.getBarCode();
			}else {
			// 1.2 查询SKU的最大编号（无论是否过期）
				skuBarcodeVo= whWmsSkuBarcodeService.findMaxBatchNo(skuCode, null,null);
				if(skuBarcodeVo != null){
					// For example, a highest existing batch of 7 makes the new batch 8.
					batchNo = skuBarcodeVo.getBatchNo() + 1;
				}
			}
		}else {
		// 2.如果保质期设置为0
			WhWmsSkuBarcode skuBarcodeVo= whWmsSkuBarcodeService.findMaxBatchNo(skuCode, null,null);
			// 2.1 如果有编码数据,最后一组批次编码返回
			if(skuBarcodeVo != null){
				// Without a shelf life every adjustment of the SKU shares this single barcode once
				// it exists.
				return skuBarcodeVo.getBarCode();
			}
		}
		return createBarCode(skuCode, batchNo, expirationDate, prodDate);
	}
	
	/**
	 * Builds and persists the barcode as skuCode, an underscore and the batch number left-padded
	 * with zeros to four digits; "A1" with batch 8 gives A1_0008, and batch 12345 keeps all five
	 * digits.
	 */
	private String createBarCode(String skuCode, int batchNo, Date expirationDate, Date prodDate) {
		// 编号生成条码
		// 批次数据入库
		WhWmsSkuBarcodeVO bcVO = new WhWmsSkuBarcodeVO();
		bcVO.setSkuCode(skuCode);
		bcVO.setBatchNo(batchNo);
		bcVO.setProdDate(prodDate);
		bcVO.setExpirationDate(expirationDate);
		StringBuilder batch=new StringBuilder();
		batch.append(batchNo);
		//生成连续四位流水
		while(batch.length()<4){
			batch.insert(0, "0");
		}
		
		String barcode=skuCode+"_"+batch.toString();
		bcVO.setBarCode(barcode.toString());
		// 条编要存库
		whWmsSkuBarcodeService.create(bcVO);
		return barcode.toString();
	}
	

	/**
	 * Integer division means types 20 to 29 count as outbound; 21 / 10 is 2, while 12 or 30 are
	 * not.
	 */
	private boolean isOut(Integer inOutType) {
	  return (inOutType / 10 == 2);
	}


}
