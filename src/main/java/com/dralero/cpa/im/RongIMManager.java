/*
 * Configures the IM kit and opens the user's connection. init has to run before connect. It starts
 * the kit, registers fourteen custom content classes and fourteen display providers, then installs
 * a connection status listener and a receive listener that forwards each incoming message to
 * EventBus subscribers. connect only passes the token and callback through. No fields are kept
 * here; all state lives in the kit.
 */
package com.dralero.cpa.im;

import android.app.Application;
import android.util.Log;

import com.dralero.cpa.event.RongMessage;
import com.dralero.cpa.im.content.ImArticleContent;
import com.dralero.cpa.im.content.ImFriendAddContent;
import com.dralero.cpa.im.content.ImFriendDeleteContent;
import com.dralero.cpa.im.content.ImGroupAddContent;
import com.dralero.cpa.im.content.ImGroupDelContent;
import com.dralero.cpa.im.content.ImGroupExitContent;
import com.dralero.cpa.im.content.ImGroupKickContent;
import com.dralero.cpa.im.content.ImGroupNoSendContent;
import com.dralero.cpa.im.content.ImGroupNotifyContent;
import com.dralero.cpa.im.content.ImGroupSetupNotifyContent;
import com.dralero.cpa.im.content.ImGuaranteeContent;
import com.dralero.cpa.im.content.ImProContent;
import com.dralero.cpa.im.content.ImProTaskContent;
import com.dralero.cpa.im.content.ImUserCardContent;
import com.dralero.cpa.im.provider.ImArticleProvider;
import com.dralero.cpa.im.provider.ImFriendAddProvider;
import com.dralero.cpa.im.provider.ImFriendDelProvider;
import com.dralero.cpa.im.provider.ImGroupAddProvider;
import com.dralero.cpa.im.provider.ImGroupDelProvider;
import com.dralero.cpa.im.provider.ImGroupExitProvider;
import com.dralero.cpa.im.provider.ImGroupKickProvider;
import com.dralero.cpa.im.provider.ImGroupNoSendProvider;
import com.dralero.cpa.im.provider.ImGroupNotifyProvider;
import com.dralero.cpa.im.provider.ImGroupSetupNotifyProvider;
import com.dralero.cpa.im.provider.ImGuaranteeProvider;
import com.dralero.cpa.im.provider.ImProProvider;
import com.dralero.cpa.im.provider.ImProTaskProvider;
import com.dralero.cpa.im.provider.ImUserCardProvider;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.simple.eventbus.EventBus;

/**
 * Sets up the IM kit for the app: its message types, their providers and its listeners.
 */
public class RongIMManager {
    /**
     * App key of the IM service (a placeholder: the service here is the in-process stand-in).
     */
    public static final String RONG_APP_KEY = "standin-app-key";

    /**
     * Starts the kit, registers the app's contents and providers, signs out on a kick-off
     * (RongIMConnectionStatusListener) and posts each received message as a RongMessage on the
     * "refreshChat" (open chat screen) and "refreshMain" (message list) tags.
     */
    public static void init(Application application) {
        // The kit is started first, because the registrations and listeners below attach to it.
        RongIM.init(application, RONG_APP_KEY);

        // Each content class is registered so that an incoming payload with its MessageTag value
        // is rebuilt through that class's byte[] constructor. A new content type needs a line here
        // as well as a provider below.
        RongIM.registerMessageType(ImUserCardContent.class);
        RongIM.registerMessageType(ImProContent.class);
        RongIM.registerMessageType(ImProTaskContent.class);
        RongIM.registerMessageType(ImGuaranteeContent.class);
        RongIM.registerMessageType(ImArticleContent.class);
        RongIM.registerMessageType(ImFriendAddContent.class);
        RongIM.registerMessageType(ImFriendDeleteContent.class);
        RongIM.registerMessageType(ImGroupAddContent.class);
        RongIM.registerMessageType(ImGroupDelContent.class);
        RongIM.registerMessageType(ImGroupExitContent.class);
        RongIM.registerMessageType(ImGroupKickContent.class);
        RongIM.registerMessageType(ImGroupNoSendContent.class);
        RongIM.registerMessageType(ImGroupNotifyContent.class);
        RongIM.registerMessageType(ImGroupSetupNotifyContent.class);

        // One provider per content class, in the same order, supplies how that type is drawn in
        // chat and conversation lists.
        RongIM.registerMessageTemplate(new ImUserCardProvider());
        RongIM.registerMessageTemplate(new ImProProvider());
        RongIM.registerMessageTemplate(new ImProTaskProvider());
        RongIM.registerMessageTemplate(new ImGuaranteeProvider());
        RongIM.registerMessageTemplate(new ImArticleProvider());
        RongIM.registerMessageTemplate(new ImFriendAddProvider());
        RongIM.registerMessageTemplate(new ImFriendDelProvider());
        RongIM.registerMessageTemplate(new ImGroupAddProvider());
        RongIM.registerMessageTemplate(new ImGroupDelProvider());
        RongIM.registerMessageTemplate(new ImGroupExitProvider());
        RongIM.registerMessageTemplate(new ImGroupKickProvider());
        RongIM.registerMessageTemplate(new ImGroupNoSendProvider());
        RongIM.registerMessageTemplate(new ImGroupNotifyProvider());
        RongIM.registerMessageTemplate(new ImGroupSetupNotifyProvider());

        // The application is passed in so the listener has a context when the connection status
        // changes.
        RongIM.setConnectionStatusListener(new RongIMConnectionStatusListener(application));
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                // Logs the object name, which is the MessageTag value such as
                // "RM:ImArticleContent", for every message received.
                Log.e("tag", "收到消息 " + message.getObjectName());
                // Two separate RongMessage wrappers around the same Message are posted, the chat
                // tag first. Subscribers of each tag get their own event, and no tag sees the
                // other's object.
                EventBus.getDefault().post(new RongMessage(message), "refreshChat");
                EventBus.getDefault().post(new RongMessage(message), "refreshMain");
                // left is not read, so each message in a batch is posted on its own as it arrives.
                return false;
            }
        });
    }

    /**
     * Connects with the user's IM token; the callback gets the user id, or onTokenIncorrect.
     */
    public static void connect(Application application, String token, RongIMClient.ConnectCallbackEx callback) {
        // application is not used. The token goes to the kit unchanged, and the outcome arrives
        // only through the callback.
        RongIM.connect(token, callback);
    }
}
