/*
 * Assembled view of one package. It holds the package's own columns, the SKU list and one delivery
 * record, and it has no logic beyond getters, setters and toString. Its fields follow
 * OrderPackageEntity, except that it drops deliveryTime and adds skus and delivery. toString
 * writes out every field, including the nested objects.
 */
package com.ixdeto.pegasus.component.order.parcel;

import java.util.Date;
import java.util.List;

/**
 * A package of an order as its rows hold it, with its SKUs and delivery when fetched.
 */
public class OrderPackage {
    private Long id;
    /**
     * Ties the package to its order; OrderPackageEntityExample filters packages on the matching
     * sales_order_id column.
     */
    private Long salesOrderId;
    private Integer packageStatus;
    /**
     * A raw Integer code, while OrderParcel holds the card as CardType, whose ids are 0, 1 and 2.
     */
    private Integer cardType;
    private String cardContent;
    /**
     * The Date is stored and returned as the same object, so a caller's changes reach this
     * package.
     */
    private Date expectReceiveDate;
    private String limitDeliveryTimeDesc;
    /**
     * The list is stored and returned as given, with no copy; null means nothing was set, which is
     * not the same as an empty list.
     */
    private List<OrderPackageSku> skus;
    /**
     * A single delivery object per package, in contrast to the list of SKUs.
     */
    private OrderPackageDeliveryInfo delivery;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Integer getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(Integer packageStatus) {
        this.packageStatus = packageStatus;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getCardContent() {
        return cardContent;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public Date getExpectReceiveDate() {
        return expectReceiveDate;
    }

    public void setExpectReceiveDate(Date expectReceiveDate) {
        this.expectReceiveDate = expectReceiveDate;
    }

    public String getLimitDeliveryTimeDesc() {
        return limitDeliveryTimeDesc;
    }

    public void setLimitDeliveryTimeDesc(String limitDeliveryTimeDesc) {
        this.limitDeliveryTimeDesc = limitDeliveryTimeDesc;
    }

    public List<OrderPackageSku> getSkus() {
        return skus;
    }

    public void setSkus(List<OrderPackageSku> skus) {
        this.skus = skus;
    }

    public OrderPackageDeliveryInfo getDelivery() {
        return delivery;
    }

    public void setDelivery(OrderPackageDeliveryInfo delivery) {
        this.delivery = delivery;
    }

    @Override
    public String toString() {
        // String concatenation calls toString on each SKU and on the delivery, and a null field
        // prints as "null".
        return "OrderPackage [" + "id=" + id + ", " + "salesOrderId=" + salesOrderId + ", " + "packageStatus=" + packageStatus + ", " + "cardType=" + cardType + ", " + "cardContent=" + cardContent + ", " + "expectReceiveDate=" + expectReceiveDate + ", " + "limitDeliveryTimeDesc=" + limitDeliveryTimeDesc + ", " + "skus=" + skus + ", " + "delivery=" + delivery + "]";
    }
}
