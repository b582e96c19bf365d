package app.ads.helpers;

/** Callback of a REST call; both methods do nothing unless overridden. */
public class ResponseHandler {
    public void onSuccess(String response) {
    }

    public void onFailure(int statusCode, String response, Throwable throwable) {
    }
}
