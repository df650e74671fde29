package app.talnero.bridge;

/**
 * Answers of the pay service.
 */
public interface PayNoticeListener {
    void onPayItemResult(String itemId, boolean succ, String msg);

    /**
     * evtName tells notices apart, for example "register" after registerService.
     */
    void onPayNotice(String evtName, String itemId, boolean succ, String msg);
}
