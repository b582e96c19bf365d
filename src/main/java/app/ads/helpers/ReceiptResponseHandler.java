package app.ads.helpers;

/** Reports the outcome of a receive receipt: success to the manager, failure to the log. */
public class ReceiptResponseHandler extends ResponseHandler {
    private final ReceiveReceiptManager manager;
    private final String notificationId;

    public ReceiptResponseHandler(ReceiveReceiptManager manager, String notificationId) {
        this.manager = manager;
        this.notificationId = notificationId;
    }

    @Override
    public void onSuccess(String response) {
        manager.receiptSent(notificationId);
    }

    @Override
    public void onFailure(int statusCode, String response, Throwable throwable) {
        OneSignal.log(OneSignal.LogLevel.ERROR, "Receive receipt failed with statusCode: " + statusCode
                + " response: " + response, throwable);
    }
}
