/*
 * An unchecked exception that carries only a message.
 */
package app.ads.helpers;

public class MainThreadException extends RuntimeException {

    public MainThreadException(String message) {
        super(message);
    }
}
