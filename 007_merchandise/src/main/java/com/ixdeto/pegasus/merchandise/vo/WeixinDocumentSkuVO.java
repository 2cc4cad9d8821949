/*
 * Holds one SKU row as a serializable bean whose state lives only in private fields reached
 * through plain getters and setters. Every instance field carries a FormField annotation that
 * gives it a key under the field.sku prefix, a display label and a value type matching its Java
 * type (Long as LONG, Integer as INTEGER, Date as DATE and so on). Code reading these annotations
 * at runtime can therefore pair each field with its key and label. Bean Validation constraints on
 * the fields mark which values must be present and which numbers must not be negative. They take
 * effect only when a validator is run on the object, not when a setter is called.
 */
package com.ixdeto.pegasus.merchandise.vo;

import com.ixdeto.pegasus.merchandise.annotation.BigDecimalScale;
import com.ixdeto.pegasus.merchandise.annotation.FormField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

public class WeixinDocumentSkuVO implements Serializable {
    /**
     * Fixed so the serialized form stays readable across recompiles; changing it makes instances
     * serialized under the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -2337225167118646332L;

    /**
     * Each key is a string literal independent of the field name, so renaming a field keeps its
     * key, and code that finds fields by key keeps working only if the literal is left unchanged.
     */
    @FormField(label = "生成SKU状态", value = "field.sku.createSkuResult", type = FormField.FieldType.TEXT)
    private String createSkuResult;

    /**
     * Boxed Boolean, so it has three states: true, false, and null when never set; callers that
     * unbox it must handle null first.
     */
    @FormField(label = "可生成sku", value = "field.sku.canCreate", type = FormField.FieldType.BOOLEAN)
    private Boolean canCreate;

    /**
     * Also boxed and unconstrained; nothing in this class ties it to semiFinishedProductSku or
     * semiFinishedBuyerId, so any consistency between those fields is left to the caller.
     */
    @FormField(label = "是否生成半成品", value = "field.sku.generateSemiFinishedProduct", type = FormField.FieldType.BOOLEAN)
    private Boolean generateSemiFinishedProduct;

    /**
     * NotNull without a message, so a violation reports the validator's default text; an empty
     * string still passes, since NotNull rejects only null.
     */
    @FormField(label = "行id", value = "field.sku.recordId", type = FormField.FieldType.TEXT)
    @NotNull
    private String recordId;

    /**
     * Separate from recordId and carries no constraint, so a row can pass validation while id is
     * still null.
     */
    @FormField(label = "id", value = "field.sku.id", type = FormField.FieldType.TEXT)
    private String id;

    /**
     * 系列
     */
    @FormField(label = "系列", value = "field.sku.family", type = FormField.FieldType.TEXT)
    private String family;

    @FormField(label = "图片", value = "field.sku.skuImg", type = FormField.FieldType.TEXT)
    private String skuImg;

    /**
     * sku_code
     */
    @FormField(label = "sku_code", value = "field.sku.code", type = FormField.FieldType.TEXT)
    private String code;

    /**
     * sku
     */
    @FormField(label = "sku", value = "field.sku.sku", type = FormField.FieldType.TEXT)
    private String sku;

    /**
     * sku_name
     */
    @FormField(label = "商品中文名", value = "field.sku.chineseProductName", type = FormField.FieldType.TEXT)
    @NotNull(message = "不能为空")
    private String chineseProductName;

    @FormField(label = "中文款式", value = "field.sku.chineseColorStyle", type = FormField.FieldType.TEXT)
    private String chineseColorStyle;

    @FormField(label = "中文颜色", value = "field.sku.chineseColor", type = FormField.FieldType.TEXT)
    private String chineseColor;

    @FormField(label = "中文规格属性", value = "field.sku.chineseSpecification", type = FormField.FieldType.TEXT)
    private String chineseSpecification;


    /**
     * The Chinese and English descriptive fields come in matching pairs, but none of them is
     * constrained, so either language may be left null without failing validation.
     */
    @FormField(label = "sku英文名", value = "field.sku.englishProductName", type = FormField.FieldType.TEXT)
    private String englishProductName;

    @FormField(label = "英文款式", value = "field.sku.englishColorStyle", type = FormField.FieldType.TEXT)
    private String englishColorStyle;

    @FormField(label = "英文颜色", value = "field.sku.englishColor", type = FormField.FieldType.TEXT)
    private String englishColor;

    @FormField(label = "英文规格属性", value = "field.sku.englishSpecification", type = FormField.FieldType.TEXT)
    private String englishSpecification;


    /**
     * The key here is field.sku.semiFinishedProductSku, while sourceHalfSkuCode further down uses
     * field.sku.semiFinishedProductSkuCode; the two keys differ only by the Code suffix.
     */
    @FormField(label = "半成品sku", value = "field.sku.semiFinishedProductSku", type = FormField.FieldType.TEXT)
    private String semiFinishedProductSku;

    /**
     * 半成品sku_code
     */
    @FormField(label = "半成品skuCode", value = "field.sku.semiFinishedProductSkuCode", type = FormField.FieldType.TEXT)
    private String sourceHalfSkuCode;

    @FormField(label = "海外版sku", value = "field.sku.crossborderSku", type = FormField.FieldType.TEXT)
    private String crossborderSku;

    /**
     * 售价
     */
    @FormField(label = "售价", value = "field.sku.salesPrice", type = FormField.FieldType.BIG_DECIMAL)
    @Min(value = 0)
    @BigDecimalScale(maxScale = 2, message = "小数位数不能超过2位")
    private BigDecimal salesPrice;

    /**
     * 品类
     */
    @FormField(label = "品类", value = "field.sku.categoryId", type = FormField.FieldType.LONG)
    @NotNull(message = "不能为空")
    private Long categoryId;

    /**
     * 品类细分
     */
    @FormField(label = "品类细分", value = "field.sku.categoryProductType", type = FormField.FieldType.TEXT)
    private String categoryProductType;

    /**
     * 品牌
     */
    @FormField(label = "品牌", value = "field.sku.brandId", type = FormField.FieldType.LONG)
    @NotNull(message = "不能为空")
    private Long brandId;

    /**
     * 备注
     */
    @FormField(label = "备注", value = "field.sku.remark", type = FormField.FieldType.TEXT)
    private String remark;

    /**
     * 类型
     */
    @FormField(label = "类型", value = "field.sku.skuTypeName", type = FormField.FieldType.TEXT)
    @NotNull(message = "不能为空")
    private String skuTypeName;

    /**
     * 采购员
     */
    @FormField(label = "采购员", value = "field.sku.buyerId", type = FormField.FieldType.LONG)
    private Long buyerId;

    @FormField(label = "半成品采购员", value = "field.sku.semiFinishedBuyerId", type = FormField.FieldType.LONG)
    private Long semiFinishedBuyerId;

    /**
     * 产地
     */
    @FormField(label = "产地", value = "field.sku.placeOfOrigin", type = FormField.FieldType.TEXT)
    @NotNull(message = "不能为空")
    private String placeOfOrigin;

    /**
     * 尺寸
     */
    @FormField(label = "尺寸", value = "field.sku.size", type = FormField.FieldType.TEXT)
    @NotNull(message = "不能为空")
    private String size;

    /**
     * 材质成分
     */
    @FormField(label = "材质成分", value = "field.sku.material", type = FormField.FieldType.TEXT)
    @NotNull(message = "不能为空")
    private String material;

    /**
     * 规格
     */
    @FormField(label = "规格", value = "field.sku.specification", type = FormField.FieldType.TEXT)
    @NotNull(message = "不能为空")
    private String specification;

    /**
     * 工艺描述
     */
    @FormField(label = "工艺描述", value = "field.sku.processDescription", type = FormField.FieldType.TEXT)
    private String processDescription;

    /**
     * 颜色
     */
    @FormField(label = "颜色", value = "field.sku.color", type = FormField.FieldType.TEXT)
    private String color;

    /**
     * 商品子系列
     */
    @FormField(label = "collection", value = "field.sku.collection", type = FormField.FieldType.INTEGER)
    private Integer subCollectionId;

    /**
     * 商品标签
     */
    @FormField(label = "商品标签", value = "field.sku.productDefination", type = FormField.FieldType.TEXT)
    private String productDefination;


    /**
     * 上市年份
     */
    @FormField(label = "上市年份", value = "field.sku.listingYear", type = FormField.FieldType.INTEGER)
    private Integer listingYear;


    /**
     * 季节
     */
    @FormField(label = "季节", value = "field.sku.season", type = FormField.FieldType.TEXT)
    private String season;


    /**
     * IP联名
     */
    @FormField(label = "ip联名", value = "field.sku.ipCooperateId", type = FormField.FieldType.INTEGER)
    private Integer ipCooperateId;

    /**
     * 供应商
     */
    @FormField(label = "供应商", value = "field.sku.defaultSupplierId", type = FormField.FieldType.LONG)
    @NotNull(message = "不能为空")
    private Long defaultSupplierId;


    /**
     * 成本
     */
    @FormField(label = "成本", value = "field.sku.currencyCostPrice", type = FormField.FieldType.BIG_DECIMAL)
    @Min(value = 0)
    @NotNull(message = "不能为空")
    @BigDecimalScale(maxScale = 4, message = "小数位数不能超过4位")
    private BigDecimal currencyCostPrice;


    /**
     * 起订量
     */
    @FormField(label = "起订量", value = "field.sku.moq", type = FormField.FieldType.INTEGER)
    @Min(value = 0)
    @NotNull(message = "不能为空")
    private Integer moq;


    /**
     * 交期
     */
    @FormField(label = "交期", value = "field.sku.deliveryPeriod", type = FormField.FieldType.INTEGER)
    @NotNull(message = "不能为空，或者格式不对")
    private Integer deliveryPeriod;


    /**
     * 每箱件数
     */
    @FormField(label = "每箱件数", value = "field.sku.preBoxNum", type = FormField.FieldType.INTEGER)
    private Integer preBoxNum = 1;


    /**
     * 重量
     */
    @FormField(label = "重量(kg)", value = "field.sku.weight", type = FormField.FieldType.TEXT)
    private String weight;

    /**
     * 商品条码
     */
    @FormField(label = "商品条码", value = "field.sku.barcode", type = FormField.FieldType.TEXT)
    private String barcode;


    /**
     * 销售开始时间
     */
    @FormField(label = "销售开始时间", value = "field.sku.saleStartDate", type = FormField.FieldType.DATE)
    @NotNull(message = "不能为空")
    private Date saleStartDate;

    /**
     * 销售结束时间
     */
    @FormField(label = "销售结束时间", value = "field.sku.saleEndDate", type = FormField.FieldType.DATE)
    @NotNull(message = "不能为空")
    private Date saleEndDate;

    /**
     * PROD
     */
    @FormField(label = "PROD", value = "field.sku.prod", type = FormField.FieldType.TEXT)
    private String prod;

    /**
     * PROD_CODE
     */
    @FormField(label = "PROD_CODE", value = "field.sku.sourceProdCode", type = FormField.FieldType.TEXT)
    private String prodCode;

    /**
     * 辅料
     */
    @FormField(label = "辅料", value = "field.sku.auxMaterial", type = FormField.FieldType.TEXT)
    private String auxMaterial;

    /**
     * 配方
     */
    @FormField(label = "配方", value = "field.sku.recipe", type = FormField.FieldType.TEXT)
    private String recipe;

    public String getCreateSkuResult() {
        return createSkuResult;
    }

    /**
     * The setters store the argument unchanged and run none of the field's constraints, so an
     * invalid value is reported only when a validator is applied to the whole object.
     */
    public void setCreateSkuResult(String createSkuResult) {
        this.createSkuResult = createSkuResult;
    }

    public Boolean getCanCreate() {
        return canCreate;
    }

    public void setCanCreate(Boolean canCreate) {
        this.canCreate = canCreate;
    }

    public Boolean getGenerateSemiFinishedProduct() {
        return generateSemiFinishedProduct;
    }

    public void setGenerateSemiFinishedProduct(Boolean generateSemiFinishedProduct) {
        this.generateSemiFinishedProduct = generateSemiFinishedProduct;
    }

    public String getRecordId() {
        return recordId;
    }

    /**
     * Accepts null even though recordId is NotNull; the violation appears only when validation
     * runs.
     */
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getSkuImg() {
        return skuImg;
    }

    public void setSkuImg(String skuImg) {
        this.skuImg = skuImg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getChineseProductName() {
        return chineseProductName;
    }

    public void setChineseProductName(String chineseProductName) {
        this.chineseProductName = chineseProductName;
    }

    public String getChineseColorStyle() {
        return chineseColorStyle;
    }

    public void setChineseColorStyle(String chineseColorStyle) {
        this.chineseColorStyle = chineseColorStyle;
    }

    public String getChineseColor() {
        return chineseColor;
    }

    public void setChineseColor(String chineseColor) {
        this.chineseColor = chineseColor;
    }

    public String getChineseSpecification() {
        return chineseSpecification;
    }

    public void setChineseSpecification(String chineseSpecification) {
        this.chineseSpecification = chineseSpecification;
    }

    public String getEnglishProductName() {
        return englishProductName;
    }

    public void setEnglishProductName(String englishProductName) {
        this.englishProductName = englishProductName;
    }

    public String getEnglishColorStyle() {
        return englishColorStyle;
    }

    public void setEnglishColorStyle(String englishColorStyle) {
        this.englishColorStyle = englishColorStyle;
    }

    public String getEnglishColor() {
        return englishColor;
    }

    public void setEnglishColor(String englishColor) {
        this.englishColor = englishColor;
    }

    public String getEnglishSpecification() {
        return englishSpecification;
    }

    public void setEnglishSpecification(String englishSpecification) {
        this.englishSpecification = englishSpecification;
    }

    public String getSemiFinishedProductSku() {
        return semiFinishedProductSku;
    }

    public void setSemiFinishedProductSku(String semiFinishedProductSku) {
        this.semiFinishedProductSku = semiFinishedProductSku;
    }

    public String getCrossborderSku() {
        return crossborderSku;
    }

    public void setCrossborderSku(String crossborderSku) {
        this.crossborderSku = crossborderSku;
    }

    /**
     * May return null: salesPrice has Min and a scale limit but no NotNull, and Min treats null as
     * valid. When a value is present, Min(0) compares the numeric value, so 0 passes and -0.01
     * does not. Its BigDecimalScale is configured with maxScale 2. For example, 12.50 has scale 2,
     * while 12.505 has scale 3, above that limit.
     */
    public BigDecimal getSalesPrice() {
        return salesPrice;
    }

    /**
     * Stores the BigDecimal without rounding, so a value such as 12.505 is kept at scale 3 until
     * validation inspects it.
     */
    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    /**
     * NotNull, so this is non-null only after validation has passed; on a fresh or partly filled
     * instance it can still return null.
     */
    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryProductType() {
        return categoryProductType;
    }

    public void setCategoryProductType(String categoryProductType) {
        this.categoryProductType = categoryProductType;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSkuTypeName() {
        return skuTypeName;
    }

    public void setSkuTypeName(String skuTypeName) {
        this.skuTypeName = skuTypeName;
    }

    /**
     * Optional, unlike defaultSupplierId, so validation passes with no buyer set.
     */
    public Long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(Long buyerId) {
        this.buyerId = buyerId;
    }

    public Long getSemiFinishedBuyerId() {
        return semiFinishedBuyerId;
    }

    public void setSemiFinishedBuyerId(Long semiFinishedBuyerId) {
        this.semiFinishedBuyerId = semiFinishedBuyerId;
    }

    /**
     * placeOfOrigin, size, material and specification are all NotNull with the same message;
     * NotNull rejects only null, so blank strings for any of them still pass.
     */
    public String getPlaceOfOrigin() {
        return placeOfOrigin;
    }

    public void setPlaceOfOrigin(String placeOfOrigin) {
        this.placeOfOrigin = placeOfOrigin;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getProcessDescription() {
        return processDescription;
    }

    public void setProcessDescription(String processDescription) {
        this.processDescription = processDescription;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * The annotation uses key field.sku.collection and label collection rather than a name derived
     * from subCollectionId, so lookups by key must use collection.
     */
    public Integer getSubCollectionId() {
        return subCollectionId;
    }

    public void setSubCollectionId(Integer subCollectionId) {
        this.subCollectionId = subCollectionId;
    }

    public String getProductDefination() {
        return productDefination;
    }

    public void setProductDefination(String productDefination) {
        this.productDefination = productDefination;
    }

    /**
     * No Min or range constraint, so null, negative or far-off years all pass validation.
     */
    public Integer getListingYear() {
        return listingYear;
    }

    public void setListingYear(Integer listingYear) {
        this.listingYear = listingYear;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public Integer getIpCooperateId() {
        return ipCooperateId;
    }

    public void setIpCooperateId(Integer ipCooperateId) {
        this.ipCooperateId = ipCooperateId;
    }

    public Long getDefaultSupplierId() {
        return defaultSupplierId;
    }

    public void setDefaultSupplierId(Long defaultSupplierId) {
        this.defaultSupplierId = defaultSupplierId;
    }

    /**
     * Required, at least 0, and configured with maxScale 4: 3.1416 has scale 4 and fits, while
     * 3.14159 has scale 5 and exceeds it. This is a looser scale limit than the 2 set on
     * salesPrice.
     */
    public BigDecimal getCurrencyCostPrice() {
        return currencyCostPrice;
    }

    public void setCurrencyCostPrice(BigDecimal currencyCostPrice) {
        this.currencyCostPrice = currencyCostPrice;
    }

    /**
     * NotNull together with Min(0), so 0 is an accepted order quantity while -1 is not.
     */
    public Integer getMoq() {
        return moq;
    }

    public void setMoq(Integer moq) {
        this.moq = moq;
    }

    /**
     * Required, but without any Min, so a negative Integer still passes validation.
     */
    public Integer getDeliveryPeriod() {
        return deliveryPeriod;
    }

    public void setDeliveryPeriod(Integer deliveryPeriod) {
        this.deliveryPeriod = deliveryPeriod;
    }

    /**
     * Returns 1 on a fresh instance because of the field initializer. It becomes null only if
     * setPreBoxNum(null) is called, since no constraint here rejects null.
     */
    public Integer getPreBoxNum() {
        return preBoxNum;
    }

    public void setPreBoxNum(Integer preBoxNum) {
        this.preBoxNum = preBoxNum;
    }

    /**
     * Stored as text under type TEXT even though its label names kilograms, so no numeric parsing
     * or range check applies here; a value such as 0.5 is kept exactly as the string given.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * Both sale dates are NotNull, but no annotation here compares them, so a start date later
     * than the end date still passes field-level validation.
     */
    public Date getSaleStartDate() {
        return saleStartDate;
    }

    /**
     * Keeps the caller's Date reference as is, so later changes made through that reference show
     * up through getSaleStartDate.
     */
    public void setSaleStartDate(Date saleStartDate) {
        this.saleStartDate = saleStartDate;
    }

    public Date getSaleEndDate() {
        return saleEndDate;
    }

    public void setSaleEndDate(Date saleEndDate) {
        this.saleEndDate = saleEndDate;
    }

    public String getProd() {
        return prod;
    }

    public void setProd(String prod) {
        this.prod = prod;
    }

    public String getAuxMaterial() {
        return auxMaterial;
    }

    public void setAuxMaterial(String auxMaterial) {
        this.auxMaterial = auxMaterial;
    }

    public String getRecipe() {
        return recipe;
    }

    public void setRecipe(String recipe) {
        this.recipe = recipe;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Field name, key and label all differ here: the key is field.sku.semiFinishedProductSkuCode.
     * Code matching on keys must use that key, not the field name.
     */
    public String getSourceHalfSkuCode() {
        return sourceHalfSkuCode;
    }

    public void setSourceHalfSkuCode(String sourceHalfSkuCode) {
        this.sourceHalfSkuCode = sourceHalfSkuCode;
    }

    /**
     * Its key is field.sku.sourceProdCode rather than field.sku.prodCode, so the key and the field
     * name diverge here, as they do for sourceHalfSkuCode.
     */
    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }
}
