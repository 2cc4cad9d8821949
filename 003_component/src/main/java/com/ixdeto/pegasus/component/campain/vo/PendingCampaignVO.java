/*
 * Holds one campaign's id and name plus four text fields (discount type, product scope, access
 * ways, member levels) as plain strings that are stored without parsing or checks, and prints them
 * all from toString.
 */
package com.ixdeto.pegasus.component.campain.vo;

public class PendingCampaignVO {

    /**
     * The boxed Long stays null until setId is called, so callers must not unbox it before it is
     * set.
     */
    private Long id;
    private String name;
    private String discountType;
    private String productScope;
    private String accessWays;
    private String memberLevels;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductScope() {
        return productScope;
    }

    public void setProductScope(String productScope) {
        this.productScope = productScope;
    }

    public String   getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getAccessWays() {
        return accessWays;
    }

    public void setAccessWays(String accessWays) {
        this.accessWays = accessWays;
    }

    public String getMemberLevels() {
        return memberLevels;
    }

    public void setMemberLevels(String memberLevels) {
        this.memberLevels = memberLevels;
    }

    @Override
    public String toString() {
        // Each text field is wrapped in single quotes while id is not, and a null field prints as
        // null inside the quotes; productScope is printed before discountType, unlike the
        // declaration order.
        return "PendingCampaignVO{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", productScope='" + productScope + '\'' +
                ", discountType='" + discountType + '\'' +
                ", accessWays='" + accessWays + '\'' +
                ", memberLevels='" + memberLevels + '\'' +
                '}';
    }
}
