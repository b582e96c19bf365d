package app.ads.helpers;

/** Keeps count of the receive receipts the server accepted. */
public class ReceiveReceiptManager {

    public static ReceiveReceiptManager instance;
    public int receiptsSent;

    public synchronized void receiptSent(String notificationId) {
        receiptsSent++;
        OneSignal.log(OneSignal.LogLevel.DEBUG, "Receive receipt sent for notificationId: " + notificationId, null);
    }
}
