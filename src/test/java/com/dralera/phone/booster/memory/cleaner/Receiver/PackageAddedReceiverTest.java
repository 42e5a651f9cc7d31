/*
 * Checks that when the package-added broadcast reaches the app's receiver, as Android delivers it
 * to manifest receivers, a notice for the new app is posted, and that both ways out of the notice
 * open that app's details screen. The test installs a package through Device and gives it a drawn
 * icon. It then finds the single manifest receiver for the broadcast, calls it directly, and reads
 * the notice back from the notification manager's shadow. The notice's content intent and the
 * details button's pending broadcast are each checked for the target activity and the pkgname
 * extra.
 */
package com.dralera.phone.booster.memory.cleaner.Receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralera.phone.booster.memory.cleaner.Activities.NewInstall_AppInfo;
import com.dralera.phone.booster.memory.cleaner.Device;
import com.dralera.phone.booster.memory.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackageAddedReceiverTest {

    @Test
    public void newAppIsAnnouncedAndItsDetailsOpen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Device.install("com.example.one", "One");
        // An icon that is drawn, not a bitmap, as adaptive and vector icons are.
        ShapeDrawable icon = new ShapeDrawable();
        // Without an intrinsic size the drawable reports none, so code that renders it at its own
        // size would get no pixels; 8 by 8 matches the bitmap icon Device installs.
        icon.setIntrinsicWidth(8);
        icon.setIntrinsicHeight(8);
        shadowOf(context.getPackageManager()).setUnbadgedApplicationIcon("com.example.one", icon);

        // As Android does: the receivers the manifest declares for the broadcast each get it.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.one"));
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(added, 0);
        // Exactly one receiver must be declared for this action with a package data URI. The next
        // line builds it by class name through its no-argument constructor, so the receiver needs
        // one.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance())
                .onReceive(context, added);

        // The receiver is expected to post its notice under id 2.
        Notification notification = shadowOf(manager).getNotification(2);
        // The notice uses custom RemoteViews. Applying them into a throwaway parent inflates real
        // views, so the label texts can be read by id.
        View content = notification.contentView.apply(context, new FrameLayout(context));
        assertEquals("One is Safe", ((TextView) content.findViewById(R.id.alert)).getText().toString());
        assertEquals("click to view details", ((TextView) content.findViewById(R.id.txtx_discrp)).getText().toString());
        // Tapping the notice opens the app's details, and the notice goes.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewInstall_AppInfo.class.getName(), tapped.getComponent().getClassName());
        assertEquals("com.example.one", tapped.getStringExtra("pkgname"));
        // The bitwise test passes whatever other flags are set, as long as auto-cancel is among
        // them.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // The details button, through NotiButtonListener.
        PendingIntent details = PendingIntent.getBroadcast(context, 0,
                new Intent(context, Package_Added_Receiver.NotiButtonListener.class), PendingIntent.FLAG_NO_CREATE);
        // FLAG_NO_CREATE returns the pending broadcast only if the receiver already made one for
        // NotiButtonListener with request code 0. Otherwise details is null and send throws.
        details.send();
        // The broadcast is queued on the main looper; idling runs NotiButtonListener before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewInstall_AppInfo.class.getName(), opened.getComponent().getClassName());
        assertEquals("com.example.one", opened.getStringExtra("pkgname"));
        // The listener must also cancel the notice, leaving the manager with no notifications.
        assertEquals(0, shadowOf(manager).size());
    }
}
