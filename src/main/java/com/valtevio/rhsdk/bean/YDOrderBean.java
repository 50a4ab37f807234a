package com.valtevio.rhsdk.bean;

/**
 * An order the SDK's order server made: its order id, the product order it was made for, and the
 * amount.
 */
public class YDOrderBean {
    private final String productOrderId;
    private final String order;
    private final String amount;

    public YDOrderBean(String productOrderId, String order, String amount) {
        this.productOrderId = productOrderId;
        this.order = order;
        this.amount = amount;
    }

    public String getOrder() {
        return order;
    }

    /** The product order id, kept with the pay parameters as their remark. */
    public String getContent() {
        return productOrderId;
    }
}
