/*
 * Represents one SPV pack in a visitor's temporary cart through the ProductPack interface,
 * mirroring CartProductPack with a binding and a tbsId in place of an owner id. It stores ids,
 * resolved spv and product view objects, a count, a fact price and a source. It also holds
 * validity and customization flags, a customization list and a source binding value. The copying
 * constructor carries a pack over to a visitor, and getPrice derives the pack total from fact
 * price and count; the remaining members store or return fields.
 */
package com.ixdeto.pegasus.component.cart.support;

import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;
import com.ixdeto.support.enums.CartPackSource;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

/**
 * A pack of one SPV in a visitor's temporary cart, bound to the visitor (binding) and the session (tbsId).
 */
public class TempCartProductPack implements ProductPack {
    private String binding;
    /**
     * The copying constructor does not set it, so a copied pack has a binding but no tbsId until
     * setTbsId is called.
     */
    private String tbsId;
    private Long id;
    private Long spvId;
    /**
     * spv and product hold view objects beside their ids; nothing here checks that each matches
     * its id.
     */
    private PsSpvVO spv;
    private Long productId;
    private PsProductVO product;
    /**
     * Primitive int defaulting to 0, where TempCartPackEntity keeps a nullable Integer.
     */
    private int count;
    /**
     * Null means the pack has no price, and getPrice then returns null.
     */
    private BigDecimal factProductPrice;
    private CartPackSource source;
    /**
     * Both flags are primitive and start false under either constructor until set.
     */
    private boolean valid;
    private Date createTime;
    private boolean customize;
    /**
     * The same CartCustomization type the member pack uses; null until set and not copied by the
     * copying constructor.
     */
    private List<CartCustomization> customizeList;
    private String sourceBindVal;

    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public String getTbsId() {
        return tbsId;
    }

    public void setTbsId(String tbsId) {
        this.tbsId = tbsId;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getSpvId() {
        return spvId;
    }

    public void setSpvId(Long spvId) {
        this.spvId = spvId;
    }

    @Override
    public PsSpvVO getSpv() {
        return spv;
    }

    public void setSpv(PsSpvVO spv) {
        this.spv = spv;
    }

    @Override
    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    @Override
    public PsProductVO getProduct() {
        return product;
    }

    public void setProduct(PsProductVO product) {
        this.product = product;
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public BigDecimal getFactProductPrice() {
        return factProductPrice;
    }

    public void setFactProductPrice(BigDecimal factProductPrice) {
        this.factProductPrice = factProductPrice;
    }

    @Override
    public CartPackSource getSource() {
        return source;
    }

    public void setSource(CartPackSource source) {
        this.source = source;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public boolean isCustomize() {
        return customize;
    }

    public void setCustomize(boolean customize) {
        this.customize = customize;
    }

    @Override
    public List<CartCustomization> getCustomizeList() {
        return customizeList;
    }

    public void setCustomizeList(List<CartCustomization> customizeList) {
        this.customizeList = customizeList;
    }

    @Override
    public String getSourceBindVal() {
        return sourceBindVal;
    }

    public void setSourceBindVal(String sourceBindVal) {
        this.sourceBindVal = sourceBindVal;
    }

    /**
     * Empty pack for callers that fill every field through setters.
     */
    public TempCartProductPack() {
    }

    /**
     * A pack of the same SPV, product, count and source for this visitor; it has no id yet.
     */
    public TempCartProductPack(ProductPack source, String binding) {
        // Leaves id, tbsId, spv, product, factProductPrice and createTime unset, so getPrice
        // returns null until a fact price is set.
        this.binding = binding;
        this.spvId = source.getSpvId();
        this.productId = source.getProductId();
        this.count = source.getCount();
        // The parameter named source hides the field of the same name, so the this. prefix is what
        // stores the copied CartPackSource in the field.
        this.source = source.getSource();
        this.sourceBindVal = source.getSourceBindVal();
    }

    /**
     * The pack's price: its fact price times its count, to the cent; null while it has no price.
     */
    @Override
    public BigDecimal getPrice() {
        // Example: 12.50 with count 4 multiplies to 50.00; 0.333 with count 3 gives 0.999, which
        // HALF_UP at scale 2 rounds to 1.00.
        return factProductPrice == null ? null : factProductPrice.multiply(BigDecimal.valueOf(count)).setScale(2, RoundingMode.HALF_UP);
    }

    @Override
    public String toString() {
        // The nested spv, product and customizeList print through their own toString, so the
        // output grows with the customizations.
        return "TempCartProductPack [" + "binding=" + binding + ", " + "tbsId=" + tbsId + ", " + "id=" + id + ", " + "spvId=" + spvId + ", " + "spv=" + spv + ", " + "productId=" + productId + ", " + "product=" + product + ", " + "count=" + count + ", " + "factProductPrice=" + factProductPrice + ", " + "source=" + source + ", " + "valid=" + valid + ", " + "createTime=" + createTime + ", " + "customize=" + customize + ", " + "customizeList=" + customizeList + ", " + "sourceBindVal=" + sourceBindVal + "]";
    }
}
