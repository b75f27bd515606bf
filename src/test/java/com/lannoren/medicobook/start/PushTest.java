package com.lannoren.medicobook.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.lannoren.medicobook.AppTest;
import com.lannoren.medicobook.FireBaseService;
import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

/** Push messages: a new messaging token goes to the server; a notification message is shown. */
public class PushTest extends AppTest {

    static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The messaging token the stand-in keeps for this mobile's user. */
    String storedFcm(String mobile) {
        try {
            return (String) field(((Map<?, ?>) field(field(server, "state"), "users")).get(mobile), "fcm");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void newTokenIsStoredForTheSignedInUser() throws Exception {
        signIn("09121234567", 1);
        Robolectric.buildService(FireBaseService.class).create().get().onNewToken("fcm-token-1");
        waitUntil(() -> "fcm-token-1".equals(storedFcm("09121234567")));
    }

    @Test
    public void notificationIsPostedOnTheDrugChannel() throws Exception {
        FireBaseService service = Robolectric.buildService(FireBaseService.class).create().get();
        Bundle b = new Bundle();
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "یادآوری دارو");
        b.putString("gcm.n.body", "وقت مصرف آسپرین است");
        // The logo is not in memory yet (as on a message after a while), so it loads off the main
        // thread; memory reclaimed meanwhile does not lose the notification.
        ((Cache) field(Picasso.get(), "cache")).clear();
        service.onMessageReceived(new RemoteMessage(b));
        shadowOf(Looper.getMainLooper()).idle();
        System.gc();

        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("drug", n.getChannelId());
        assertNotNull(nm.getNotificationChannel("drug"));
        assertEquals("یادآوری دارو", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("وقت مصرف آسپرین است", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
