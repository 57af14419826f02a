/*
 * Robolectric test that a broadcast whose action is the package name plus ".ntUpt" posts one
 * notification and creates the channel checked below. It then checks that the notification is gone
 * once the main looper has run five more seconds.
 */
package com.lorrivex.sunflower.assistant.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void updateActionShowsTheNotificationForFiveSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);

        app.sendBroadcast(new Intent(app.getPackageName() + ".ntUpt"));
        // Idling the main looper lets the broadcast be handled before the notifications are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(manager).size());
        assertNotNull(manager.getNotificationChannel("com.ixbevan.star.dict.channel_line"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, shadowOf(manager).size());
    }
}
