/*
 * Extends the out-stock record with the code tables used to classify its entries: operation types,
 * record types, dispose types and reference descriptor strings, plus an enum that pairs each
 * operation type code with a Chinese description. The operation and record codes are separate
 * numberings, for example picking start is operation 3 but record 5, so a value from one table
 * cannot be used as the other. The enum repeats the operation codes as literals instead of using
 * these constants, so a change to one needs the same change in the other.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsOutStockRecord;

public class WhWmsOutStockRecordVO extends WhWmsOutStockRecord {
	/**
	 * Operation type codes run from 1 to 23, and each of them also appears in OptTypeDescEnum with
	 * the same number.
	 */
	public static final int OPT_TYPE_CONNECT_START = 1;
	public static final int OPT_TYPE_TASK_RECEIVE = 2;
	public static final int OPT_TYPE_PICKING_START = 3;
	public static final int OPT_TYPE_PICKING_FINISHED = 4;
	public static final int OPT_TYPE_ALLOCATE_START = 5;
	public static final int OPT_TYPE_ALLOCATE_FINISHED = 6;
	public static final int OPT_TYPE_JIAOJIE = 7;
	public static final int OPT_TYPE_PICKING_DETAIL = 8;
	public static final int OPT_TYPE_DUOPIN_DANJIAN_START = 9;
	public static final int OPT_TYPE_DUOPIN_DANJIAN_END = 10;
	public static final int OPT_TYPE_DUOPIN_DUOJIAN_START = 11;
	public static final int OPT_TYPE_DUOPIN_DUOJIAN_END = 12;
	public static final int OPT_TYPE_ALLOT_PACK_START = 13;
	public static final int OPT_TYPE_ALLOT_PACK_FINISHED = 14;
	public static final int OPT_TYPE_MULTI_PRODUCT_SINGLE_PIECE_CHECK_DETAIL = 15;
    public static final int OPT_TYPE_DANPIN_DANJIAN_START = 16;
    public static final int OPT_TYPE_DANPIN_DANJIAN_END = 17;
    public static final int OPT_TYPE_MULTI_PIECE_ACTIVITY_START = 18;
    public static final int OPT_TYPE_MULTI_PIECE_ACTIVITY_END = 19;
    public static final int OPT_TYPE_BULK_ORDER_START = 20;
    public static final int OPT_TYPE_BULK_ORDER_END = 21;
    public static final int OPT_TYPE_DUOPIN_DUOJIAN_CHECK_DETAIL = 22;
    public static final int OPT_TYPE_BULK_ORDER_CHECK_DETAIL = 23;

	/**
	 * Record type codes use their own numbering, which is offset from the operation codes, for
	 * example allocate start is operation 5 but record 7.
	 */
	public static final int RECORD_TYPE_CONNECT_START = 1;
	public static final int RECORD_TYPE_CONNECT_START_ALLOT = 2;
	public static final int RECORD_TYPE_CONNECT_START_CAITUI = 3;
	public static final int RECORD_TYPE_CONNECT_START_RECWASTE = 4;
	public static final int RECORD_TYPE_TASK_RECEIVE = 4;
	public static final int RECORD_TYPE_PICKING_START = 5;
	public static final int RECORD_TYPE_PICKING_FINISHED = 6;
	public static final int RECORD_TYPE_ALLOCATE_START = 7;
	public static final int RECORD_TYPE_ALLOCATE_FINISHED = 8;
	public static final int RECORD_TYPE_JIAOJIE = 9;
	public static final int RECORD_TYPE_PICKING_DETAIL = 10;
	public static final int RECORD_TYPE_DUOPIN_DANJIAN_START = 11;
	public static final int RECORD_TYPE_DUOPIN_DANJIAN_END = 12;
	public static final int RECORD_TYPE_DUOPIN_DUOJIAN_START = 13;
	public static final int RECORD_TYPE_DUOPIN_DUOJIAN_END = 14;
	public static final int RECORD_TYPE_ALLOT_PACK_START = 15;
	public static final int RECORD_TYPE_ALLOT_PACK_FINISHED = 16;
	public static final int RECORD_TYPE_DANPIN_DANJIAN_START = 17;
	public static final int RECORD_TYPE_DANPIN_DANJIAN_END = 18;
	public static final int RECORD_TYPE_MULTI_PIECE_ACTIVITY_START = 19;
	public static final int RECORD_TYPE_MULTI_PIECE_ACTIVITY_END = 20;
    public static final int RECORD_TYPE_BULK_ORDER_START = 21;
    public static final int RECORD_TYPE_BULK_ORDER_END = 22;
    public static final int RECORD_TYPE_DUOPIN_DANJIAN_CHECK = 23;
    public static final int RECORD_TYPE_DUOPIN_DUOJIAN_CHECK = 24;
    public static final int RECORD_TYPE_BULK_ORDER_CHECK = 25;
	
	/**
	 * Two dispose type codes, 1 and 2; nothing else in this class reads them.
	 */
	public static final int DISPOSE_TYPE_ZERO = 1;
	public static final int DISPOSE_TYPE_MORE = 2;
	
	/**
	 * These descriptors are plain strings equal to simple model class names, so they stay as they
	 * are when those classes are renamed.
	 */
	public static final String REF_DESC_CONNECT_START = "WhWmsConnectInfo";
	public static final String REF_DESC_TASK_RECEIVE = "WhWmsTaskAssign";
	public static final String REF_DESC_PICKING = "WhWmsPickSku";
	public static final String REF_DESC_ALLOCATE = "WhWmsConnectDistribution";
	public static final String REF_DESC_COMMAND_CHECK = "WhWmsCommandCheck";
	
	/**
	 * Constants are not declared in code order, so DANPIN_DANJIAN_START has ordinal 10 but code
	 * 16; finding a description means scanning values() for a matching getOptType(), never
	 * indexing by ordinal, and there is no lookup method here.
	 */
	public enum OptTypeDescEnum {
		CONNECT_START(1, "波次启动"),
		TASK_RECEIVE(2, "任务领取"),
		PICKING_START(3, "拣货开始"),
		PICKING_FINISHED(4, "拣货完成"),
		ALLOCATE_START(5, "分拨开始"),
		ALLOCATE_FINISHED(6, "分拨完成"),
		JIAOJIE(7, "交接"),
		PICKING_DETAIL(8, "拣货明细"),
		DUOPIN_DANJIAN_START(9, "多品单件验货开始"),
		DUOPIN_DANJIAN_END(10, "多品单件验货结束"),
		DANPIN_DANJIAN_START(16, "单品单件验货开始"),
		DANPIN_DANJIAN_END(17, "单品单件验货结束"),
        MULTI_PIECE_ACTIVITY_START(18, "多件活动验货开始"),
        MULTI_PIECE_ACTIVITY_END(19, "多件活动验货结束"),
        DUOPIN_DUOJIAN_START(11, "多品多件验货开始"),
        DUOPIN_DUOJIAN_END(12, "多品多件验货结束"),
        BULK_ORDER_START(20,"大宗订单验货开始"),
        BULK_ORDER_END(21,"大宗订单验货结束"),
		ALLOT_PACK_START(13, "调拨打包开始"),
		ALLOT_PACK_FINISHED(14, "调拨打包完成"),
		MULTI_PRODUCT_SINGLE_PIECE_CHECK_DETAIL(15, "多品单件验货明细"),
        DUOPIN_DUOJIAN_CHECK_DETAIL(22, "多品多件验货明细"),
        BULK_ORDER_CHECK_DETAIL(23, "大宗订单验货明细")
        ;
        
		/**
		 * Set once in the constructor and never changed, since the enum has no setters.
		 */
		private int optType;
		private String optDesc;
		
		private OptTypeDescEnum(int optType, String optDesc){
			this.optType = optType;
			this.optDesc = optDesc;
		}

		/**
		 * Returns the numeric code that matches the OPT_TYPE constant of the same suffix, for
		 * example 7 for JIAOJIE.
		 */
		public int getOptType() {
			return optType;
		}

		/**
		 * Returns the fixed Chinese label, for example "分拨完成" for ALLOCATE_FINISHED (code 6).
		 */
		public String getOptDesc() {
			return optDesc;
		}
	}
	
}
