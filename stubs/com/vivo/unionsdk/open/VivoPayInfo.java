/*
 * Stand-in for the Vivo union SDK (not served by any registry here): one payment order.
 */
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    public final String appId, cpOrderNo, productName, orderAmount, extInfo, vivoSignature;

    private VivoPayInfo(Builder b) {
        appId = b.appId;
        cpOrderNo = b.cpOrderNo;
        productName = b.productName;
        orderAmount = b.orderAmount;
        extInfo = b.extInfo;
        vivoSignature = b.vivoSignature;
    }

    public static class Builder {
        private String appId = "", cpOrderNo = "", productName = "", orderAmount = "", extInfo = "", vivoSignature = "";

        public Builder setAppId(String value) {
            appId = value;
            return this;
        }

        public Builder setCpOrderNo(String value) {
            cpOrderNo = value;
            return this;
        }

        public Builder setProductName(String value) {
            productName = value;
            return this;
        }

        public Builder setOrderAmount(String value) {
            orderAmount = value;
            return this;
        }

        public Builder setExtInfo(String value) {
            extInfo = value;
            return this;
        }

        public Builder setVivoSignature(String value) {
            vivoSignature = value;
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo(this);
        }
    }
}
