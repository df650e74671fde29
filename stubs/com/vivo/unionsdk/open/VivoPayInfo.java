/*
 * Stand-in for the Vivo union SDK (not served by any registry here): one payment order.
 */
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    public final String appId, cpOrderNo, productName, orderAmount, extInfo, vivoSignature;

    public VivoPayInfo(String appId, String cpOrderNo, String productName, String orderAmount,
                       String extInfo, String vivoSignature) {
        this.appId = appId;
        this.cpOrderNo = cpOrderNo;
        this.productName = productName;
        this.orderAmount = orderAmount;
        this.extInfo = extInfo;
        this.vivoSignature = vivoSignature;
    }
}
