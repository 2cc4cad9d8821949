/*
 * Holds one detail line of a job task as getters and setters over WhWmsPrdcJobTaskDetail: a SKU
 * with planned and real amounts, a recipe amount, a material type, and product and expiration
 * dates.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcJobTaskDetail;
import java.util.Date;

public class WhWmsPrdcJobTaskDetailVO extends WhWmsPrdcJobTaskDetail {

    /**
     * The only material-type code defined here; compare materialType with equals, because both are
     * boxed Integer.
     */
    public static final Integer MATERIALTYPE_MAIN = 1;//主料

    private Integer amount;

    private String code;

    private Date expirationDate;

    private Integer materialType;

    private Date productDate;

    /**
     * realAmount is kept separately from amount, and nothing here ties one to the other.
     */
    private Integer realAmount;

    /**
     * recipeAmount is a Float while the other amounts are Integer, so it can hold fractions;
     * mixing it with them in arithmetic widens to float.
     */
    private Float recipeAmount;

    private String skuCode;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Integer getMaterialType() {
        return materialType;
    }

    public void setMaterialType(Integer materialType) {
        this.materialType = materialType;
    }

    public Date getProductDate() {
        return productDate;
    }

    public void setProductDate(Date productDate) {
        this.productDate = productDate;
    }

    public Integer getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(Integer realAmount) {
        this.realAmount = realAmount;
    }

    public Float getRecipeAmount() {
        return recipeAmount;
    }

    public void setRecipeAmount(Float recipeAmount) {
        this.recipeAmount = recipeAmount;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
