/*
 * Collects a notification's parts in public fields and setters. build() copies them into a
 * platform Notification.Builder, adds the actions and style, and builds. The template's flags are
 * not passed to the builder; they are OR-ed onto the result afterwards.
 */
package support.notify.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;

/**
 * Collects a notification's parts and builds an android.app.Notification from them. The template
 * {@code notification} holds icon, when, sound, defaults, flags and deleteIntent, set directly.
 */
public class NotificationBuilder {
    private final Context context;
    private final String channelId;
    public Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public String groupKey;
    public int groupAlertBehavior;
    public boolean groupSummary;
    public int number;
    public Bitmap largeIcon;
    public NotificationStyle style;
    public final ArrayList<Notification.Action> actions = new ArrayList<>();

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // This is the default time shown on the notification; changing notification.when later
        // overrides it.
        notification.when = System.currentTimeMillis();
    }

    /** Cuts text longer than 5 * 1024 chars. */
    public static CharSequence limitCharSequenceLength(CharSequence text) {
        // Null and short text pass through unchanged, while a 6000-char title keeps only its first
        // 5120 chars.
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        contentTitle = limitCharSequenceLength(title);
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        contentText = limitCharSequenceLength(text);
        return this;
    }

    public NotificationBuilder setSound(Uri sound) {
        notification.sound = sound;
        return this;
    }

    public NotificationBuilder setDefaults(int defaults) {
        notification.defaults = defaults;
        return this;
    }

    public NotificationBuilder setLargeIcon(Bitmap icon) {
        largeIcon = icon;
        return this;
    }

    public NotificationBuilder setFlag(int mask, boolean on) {
        // Sets or clears only the bits in mask. For example, flags 0b01 with mask 0b10 become 0b11
        // when on and stay 0b01 when off.
        notification.flags = on ? notification.flags | mask : notification.flags & ~mask;
        return this;
    }

    public NotificationBuilder setStyle(NotificationStyle style) {
        this.style = style;
        return this;
    }

    @SuppressWarnings("deprecation")
    public NotificationBuilder addAction(int icon, CharSequence title, PendingIntent intent) {
        actions.add(new Notification.Action(icon, title, intent));
        return this;
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        // Channels exist from API 26. Older devices use the constructor without channelId, so
        // channelId is ignored there.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setSmallIcon(notification.icon).setWhen(notification.when).setShowWhen(true)
                .setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent).setLargeIcon(largeIcon).setNumber(number)
                .setSound(notification.sound).setDefaults(notification.defaults)
                .setGroup(groupKey).setGroupSummary(groupSummary);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Applied only on API 26 and up; lower versions drop groupAlertBehavior.
            builder.setGroupAlertBehavior(groupAlertBehavior);
        }
        for (Notification.Action action : actions) {
            builder.addAction(action);
        }
        if (style != null) {
            // A new platform style is made on every build call.
            builder.setStyle(style.create());
        }
        Notification built = builder.build();
        // setFlag bits reach the result only here. OR can only add bits, so any bits the builder
        // set itself stay on.
        built.flags |= notification.flags;
        return built;
    }
}
