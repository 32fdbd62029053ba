package garvirex.edu.pk.cloudservices;

import android.os.Bundle;

import garvirex.edu.pk.helper.Constants;
import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.helper.NotificationUtils;
import garvirex.edu.pk.model.MessageEvent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives push messages: shows each as a notification that opens the list of its notice type,
 * and tells an open home screen about it.
 */
public class FirebaseMessageService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMessageService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Debuger.e(TAG, "Push message received: " + data);
        String message = data.get("message");
        // A message without a type opens the notifications list.
        String type = data.containsKey(Constants.KEY_TYPE) ? data.get(Constants.KEY_TYPE) : Constants.KEY_NOTIFICATION;
        NotificationUtils.showNotificationMessage(getApplicationContext(), data.get(Constants.TITLE), message, type);

        Bundle extra = new Bundle();
        extra.putString("message", message);
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setEventType(MessageEvent.PUSH_NOTIFICATION);
        messageEvent.setExtra(extra);
        EventBus.getDefault().post(messageEvent);
    }
}
