/*
 * Handles two kinds of C2DM broadcast. A registration result that carries an ID hands the ID to
 * the live activity, if there is one, and posts it to the server on a new thread. A push message
 * becomes a notification that opens the activity when tapped.
 */
package kr.go.ixnedex.m;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** C2DM의 응답 수신 : 등록 ID는 Activity와 서버에, PUSH 메시지는 알림으로 */
public class C2DMReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			final String regId = intent.getStringExtra("registration_id");
			if (regId == null) { // 등록 실패 : intent에 error만 있음
				return;
			}
			// The instance is null when no activity is alive; the server is still sent the ID in
			// that case.
			if (IxnedexActivity.instance != null) {
				IxnedexActivity.instance.setRegistrationId(regId);
			}
			new Thread(new Runnable() { // UI Thread에서는 통신 불가
				public void run() {
					try {
						// A failed send is only logged and is not retried.
						new PhoneInfoSend().PhoneInfoSend(regId, "Y", "android");
					} catch (Exception e) {
						Log.e("C2DMReceiver", "send registration", e);
					}
				}
			}).start();
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			Intent pushIntent = new Intent(context, IxnedexActivity.class);
			pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// This extra marks the launch as coming from a push, which the activity later reports
			// through its bridge's isPush.
			pushIntent.putExtra("push", true);
			Notification notification = new Notification.Builder(context)
					.setSmallIcon(R.drawable.ixnedex_launcher)
					.setContentTitle(context.getString(R.string.app_name))
					.setContentText(intent.getStringExtra("message"))
					.setContentIntent(PendingIntent.getActivity(context, 0, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT))
					.setAutoCancel(true)
					.getNotification();
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The fixed id 0 means a new push replaces the previous notification instead of adding
			// another.
			nm.notify(0, notification);
		}
	}
}
