// Stand-in for the IM SDK's push (io.rong.push.notification): the push broadcast receiver.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;

/**
 * Receives ACTION_ARRIVED / ACTION_CLICKED (with the EXTRA_* strings) and asks the app's subclass;
 * when it returns false for a click, the kit opens the conversation.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String EXTRA_PUSH_TYPE = "pushType";
    public static final String EXTRA_CONVERSATION_TYPE = "conversationType";
    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_TARGET_NAME = "targetUserName";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage();
        String type = intent.getStringExtra(EXTRA_CONVERSATION_TYPE);
        message.setConversationType(type == null ? Conversation.ConversationType.PRIVATE
                : Conversation.ConversationType.valueOf(type));
        message.setTargetId(intent.getStringExtra(EXTRA_TARGET_ID));
        message.setTargetUserName(intent.getStringExtra(EXTRA_TARGET_NAME));
        PushType pushType = PushType.getType(intent.getStringExtra(EXTRA_PUSH_TYPE));
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, pushType, message);
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, pushType, message) && message.getTargetId() != null) {
                RongIM.getInstance().startConversation(context, message.getConversationType(),
                        message.getTargetId(), message.getTargetUserName());
            }
        }
    }

    /** A notification arrived; true means the app showed it itself. */
    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType,
                                                         PushNotificationMessage message);

    /** A notification was tapped; true means the app handled it, false opens the conversation. */
    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType,
                                                         PushNotificationMessage message);
}
