/*
 * Declares the contract for quality-inspection documents, which are kept at three levels: a main
 * WhWmsGradeOfQuality record, its WhWmsGradeOfQualitySku rows, and the WhWmsGradeOfQualityBarcode
 * rows found by SKU row id or by document id. The VO types carry a main record or a SKU row
 * together with its children. Reads go through Cond objects or ids and return either plain model
 * lists or VO trees, and one paged listing serves table views. Writes create, update, cancel and
 * change the status of documents, create and delete SKU and barcode rows in batches, and run
 * warehouse-side occupy, release, pass and reject actions that take the acting operator's id. Most
 * write methods report their outcome as a boolean, and many declare a checked Exception that
 * callers must catch or pass on.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.cond.WhWmsGradeOfQualityBarcodeCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsGradeOfQualityCond;
import com.ixdeto.pegasus.service.warehouse.cond.WhWmsGradeOfQualitySkuCond;
import com.ixdeto.pegasus.service.warehouse.model.WhWarehouse;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQuality;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualityBarcode;
import com.ixdeto.pegasus.service.warehouse.model.WhWmsGradeOfQualitySku;
import com.ixdeto.pegasus.service.warehouse.vo.WhGradeSalesOrderVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsGradeOfQualitySkuVO;
import com.ixdeto.pegasus.service.warehouse.vo.WhWmsGradeOfQualityVO;

import java.util.List;

import page.Pagination;

/**
 * The two id lookups differ in depth: findWhWmsGradeOfQualityById returns only the main record,
 * while findWhWmsGradeOfQualityVOById takes lookupSku and lookupBarCode flags so the caller
 * chooses how much of the child tree to load. listWhWmsGradeOfQualitySkuVOsByWmsGradeId offers the
 * same barcode choice at SKU level. Cancellation comes at three widths: the whole document, one
 * SKU row, or every SKU row matching a WhWmsGradeOfQualitySkuCond. findGradeWarehouseByCond picks
 * a warehouse from a park code plus two Integer type codes. wmsOccupy and createWhGrade return
 * nothing, so their outcome shows only through exceptions or later reads.
 */
public interface WhWmsGradeOfQualityService {
	
	/**
	 * 带列表的分页查询<br/>
	 * 无细节性的信息,类似表格中列表页的信息<br/>
	 */
	public Pagination<WhWmsGradeOfQualityVO> listWhWmsGradeOfQualityVOByCond(WhWmsGradeOfQualityCond cond);
	
    /**
     * 查询主表<br/>
     * @throws Exception 
     */
    public WhWmsGradeOfQuality findWhWmsGradeOfQualityById(Long id) throws Exception;

    /**
     * 查询主表以及关联关系<br/>
     */
    public WhWmsGradeOfQualityVO findWhWmsGradeOfQualityVOById(Long id, boolean lookupSku, boolean lookupBarCode);
    
    /**
     * 查询主表以及关联关系<br/>
     */
    public WhWmsGradeOfQualityVO findWhWmsGradeOfQualityVOByCond(WhWmsGradeOfQualityCond cond);
    
    /**
     * 查询主表列表<br/>
     */
    public List<WhWmsGradeOfQuality> findWhWmsGradeOfQualityByCond(WhWmsGradeOfQualityCond cond);
    
    /**
     * 查询sku列表<br/>
     */
    public List<WhWmsGradeOfQualitySku> listWhWmsGradeOfQualitySkuByCond(WhWmsGradeOfQualitySkuCond cond);

    /**
     * 查询条码列表<br/>
     */
    public List<WhWmsGradeOfQualityBarcode> listWhWmsGradeOfQualityBarcodeByCond(WhWmsGradeOfQualityBarcodeCond cond);

    /**
     * 查询指定sku的条码列表<br/>
     */
    public List<WhWmsGradeOfQualityBarcode> listWhWmsGradeOfQualityBarcodeByWmsGradeSkuId(Long wmsGradeSkuId);

    /**
     * 查询指定单据的条码列表<br/>
     */
    public List<WhWmsGradeOfQualityBarcode> listWhWmsGradeOfQualityBarcodesByWmsGradeId(Long wmsGradeId);

    /**
     * 查询sku以及关联的条码列表<br/>
     */
    public List<WhWmsGradeOfQualitySkuVO> listWhWmsGradeOfQualitySkuVOsByCond(WhWmsGradeOfQualitySkuCond cond);
    
    /**
     * 查询sku以及关联的条码列表<br/>
     */
    public List<WhWmsGradeOfQualitySkuVO> listWhWmsGradeOfQualitySkuVOsByWmsGradeId(Long wmsGradeId, boolean lookupBarCode);
    
    /**
     * 创建vo<br/>
     */
    public boolean create(WhWmsGradeOfQualityVO whWmsGradeOfQuality) throws Exception ;
    
    /**
     * 更新vo<br/>
     */
    public boolean manualApprovalFlag(WhWmsGradeOfQualityVO whWmsGradeOfQuality);
    
    /**
     * 修改审核<br/>
     */
    public boolean approveWhWmsGradeOfQuality(WhWmsGradeOfQualityVO whWmsGradeOfQuality) throws Exception;
    
    /**
     * 获得相关联单
     */
    public List<WhGradeSalesOrderVO> listSalesOrderByWmsOccupyRefCodes (WhWmsGradeOfQualityCond cond) throws Exception ;
    
    /**
     * 创建子订单
     */
    public void createWhGrade(WhWmsGradeOfQualityVO wmsGradeOfQuality) throws Exception;
    
    
    /**
     * 修改vo<br/>
     */
    public boolean update(WhWmsGradeOfQualityVO whWmsGradeOfQuality) throws Exception;

    /**
     * 如果存在,更新;不存在,则创建;<br/>
     */
    public boolean createOrUpdate(WhWmsGradeOfQualityVO whWmsGradeOfQuality) throws Exception;

    /**
     * 取消原质检单<br/>
     */
    public boolean cancelWhWmsGradeOfQuality(WhWmsGradeOfQuality wmsGrade) throws Exception;

    /**
     * 取消质检单sku<br/>
     */
    public boolean cancelWhWmsGradeOfQualitySku(WhWmsGradeOfQualitySku wmsGradeSku) throws Exception;
    
    /**
     * 批量取消质检单原单<br/>
     */
    public boolean cancelWhWmsGradeOfQualitySkuByCond(WhWmsGradeOfQualitySkuCond cond) throws Exception;
    
    /**
     * 仓库人员释放<br/>
     */
    public boolean wmsReleaseOccupy(WhWmsGradeOfQualityVO vo, Long operatorId);
    
    /**
     * 仓库人员取消<br/>
     */
    public boolean rejectWmsGradeOfQuality(WhWmsGradeOfQualityVO vo, Long operatorId) ;

    /**
     * 仓库人员占用<br/>
     */
    public boolean passWmsGradeOfQuality(WhWmsGradeOfQualityVO vo, Long operatorId);
    
    /**
     * 物理占用
     */
    public void wmsOccupy(WhWmsGradeOfQualityVO vo);
    
    /*批量修改库存*/
    boolean updateSkuStockByCond(WhWmsGradeOfQualityVO vo,String  systemKey,Long operatorId);
    
    /**
     * 修改质检单sku
     */
    public boolean updateWhWmsGradeOfQualitySku(WhWmsGradeOfQualityVO vo);
    
    /**
     * 修改质检单sku条码
     */
    public boolean updateWhWmsGradeOfQualityBarcode(WhWmsGradeOfQualityVO vo);
    
    /**
     * 批量创建sku
     */
    public boolean batchCreateWhWmsGradeOfQualitySku(List<WhWmsGradeOfQualitySku> wmsGradeSkuList);
    
    /**
     * 批量创建sku条码
     */
    public boolean batchCreateWhWmsGradeOfQualityBarcode(List<WhWmsGradeOfQualityBarcode> wmsGradeBarcodeList);
    
    /**
     * 批量删除质检单sku
     */
    public boolean batchDeleteWhWmsGradeOfQualitySkuByCond(WhWmsGradeOfQualitySkuCond cond);
    
    /**
     * 批量删除质检单sku条码
     */
    public boolean batchDeleteWhWmsGradeOfQualityBarcodeByCond(WhWmsGradeOfQualityBarcodeCond modifyCond);
    
    /**
     * 根据参数得到质检仓库或商城正品仓
     * @return              仓库条目
     * @throws Exception   
     */
    public WhWarehouse findGradeWarehouseByCond(String parkCode,Integer gradeType,Integer gradeStorageType) throws Exception ;
    
    /**
     * 修改状态
     */
    public boolean modifyStatus(WhWmsGradeOfQualityVO vo);
    
}
