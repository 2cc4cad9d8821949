/*
 * Mutable bean for one inventory occupancy entry: warehouse, occupancy type code, reference code,
 * SKU, quantity, occupy time and release flag, plus an operation type and SKU name. The String
 * setters for the three codes trim their input and pass null through unchanged. Integer constants
 * define type codes in three groups: outbound 20–28, occupancy 0 and 30–37, and incoming 1–4. Two
 * static factories turn chosen subsets of these codes into key/label lists.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.util.vo.KeyValueVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhInvOccupy {
    private Long id;

	private String warehouseCode;	//仓库编号

    /**
     * Holds one of the Integer codes declared below. Because both sides are boxed, compare with
     * equals rather than ==, which compares identity.
     */
    private Integer occupyType;		//占用类型，（这个类里面声明的常量）

    private String referenceCode;	//参考编号

    private String skuCode;  //sku  编码

    private Integer quantity;   //库存数

    private Date occupyTime;  //占用时间

    /**
     * Boxed Integer with no default, so it stays null until set; the class defines no constants
     * for its values.
     */
    private Integer isReleased;  //是否已经释放

    /**
     * Primitive int, so it defaults to 0, while every boxed numeric field here defaults to null.
     */
    private int optType;  //操作类型

    private String skuName;//SKU名称

    public int getOptType() {
		return optType;
	}

	public void setOptType(int optType) {
		this.optType = optType;
	}

	public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        // Trims so stored codes carry no surrounding whitespace, e.g. " W01 " is stored as "W01";
        // an all-blank string becomes "" rather than null.
        this.warehouseCode = warehouseCode == null ? null : warehouseCode.trim();
    }

    public Integer getOccupyType() {
        return occupyType;
    }

    public void setOccupyType(Integer occupyType) {
        this.occupyType = occupyType;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode == null ? null : referenceCode.trim();
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode == null ? null : skuCode.trim();
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Date getOccupyTime() {
        return occupyTime;
    }

    public void setOccupyTime(Date occupyTime) {
        this.occupyTime = occupyTime;
    }

    public Integer getIsReleased() {
        return isReleased;
    }

    public void setIsReleased(Integer isReleased) {
        this.isReleased = isReleased;
    }

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		// Unlike the code setters above, this stores the name untrimmed.
		this.skuName = skuName;
	}

    /**
     * Outbound codes; the sequence skips 26.
     */
    public static final Integer TYPE_ALLOT_OUT = 20;//调拨
    public static final Integer TYPE_PURCHASE_OUT = 21;//采购
    public static final Integer TYPE_SALES_OUT = 22;//销售
    public static final Integer TYPE_GIFT_OUT = 23;//赠品
    public static final Integer TYPE_SAMPLE_OUT = 24;//样品
    public static final Integer TYPE_CHANGE_OUT = 25;//换货
    public static final Integer TYPE_PRODUCE_OUT = 27;//生产
    public static final Integer TYPE_PURCHASE_RETURN_OUT = 28;//采退
    
    //占用类型
    public static final Integer TYPE_ALLOT_OCCUPY = 30;//调拨占用
    public static final Integer TYPE_ACTIVITY_OCCUPY = 35;//活动占用
    public static final Integer TYPE_INTERESTS_OCCUPY = 36;//权益占用
    public static final Integer TYPE_GRADE_ADJUST_OCCUPY = 37;//品级调整占用
    /**
     * Shares no value with the other groups, but it sits apart from the 30–37 occupancy codes.
     */
    public static final Integer TYPE_QT_OCCUPY = 0;//其它占用
    
    //即将入库类型
	public static final Integer TYPE_RETURN_ON_THE_WAY = 1;//退货在途
	public static final Integer TYPE_PLAN_ON_THE_WAY = 2;//采购在途
	public static final Integer TYPE_ALLOT_ON_THE_WAY = 3;//调拨在途
	public static final Integer TYPE_JOB_ON_THE_WAY = 4;//加工在途
	
	/**
	 * Builds a new list on each call, using an anonymous ArrayList subclass whose initializer
	 * block adds entries in the order listed. Each key is the code's toString, so TYPE_ALLOT_OUT
	 * yields key "20". It includes five outbound codes (20, 22, 25, 27, 28) and four occupancy
	 * codes (35, 36, 37, 0). It leaves out 21, 23, 24 and 30, so those codes get no label from
	 * this list.
	 */
	public static List<KeyValueVO> inOccupyReasonList(){
		return new ArrayList<KeyValueVO>(){
			{
				add(new KeyValueVO(TYPE_ALLOT_OUT.toString(),"调拨出库"));
				add(new KeyValueVO(TYPE_SALES_OUT.toString(),"销售出库"));
				add(new KeyValueVO(TYPE_CHANGE_OUT.toString(),"换货出库"));
				add(new KeyValueVO(TYPE_PRODUCE_OUT.toString(),"生产加工"));
				add(new KeyValueVO(TYPE_PURCHASE_RETURN_OUT.toString(),"采退出库"));
				
				add(new KeyValueVO(TYPE_ACTIVITY_OCCUPY.toString(),"活动占用"));
				add(new KeyValueVO(TYPE_INTERESTS_OCCUPY.toString(),"权益占用"));
				add(new KeyValueVO(TYPE_GRADE_ADJUST_OCCUPY.toString(),"品级调整占用"));
				add(new KeyValueVO(TYPE_QT_OCCUPY.toString(),"其它占用"));
			}
		};
	}
	
	/**
	 * Same construction as inOccupyReasonList, giving all four incoming codes with keys "1" to "4"
	 * in ascending order; callers get a fresh, modifiable list each time.
	 */
	public static List<KeyValueVO> invRcdWillInList(){
		return new ArrayList<KeyValueVO>(){
			{
				add(new KeyValueVO(TYPE_RETURN_ON_THE_WAY.toString(),"退货在途"));
				add(new KeyValueVO(TYPE_PLAN_ON_THE_WAY.toString(),"采购在途"));
				add(new KeyValueVO(TYPE_ALLOT_ON_THE_WAY.toString(),"调拨在途"));
				
				add(new KeyValueVO(TYPE_JOB_ON_THE_WAY.toString(),"加工在途"));
			}
		};
	}
}
