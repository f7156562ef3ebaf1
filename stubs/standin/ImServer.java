// Stand-in for the IM SDK's server: a plain in-process stand-in that a test (or a run) plays.
package standin;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * It says which token is which user, takes what the client sends, delivers incoming messages and
 * reports connection states such as KICKED_OFFLINE_BY_OTHER_CLIENT.
 */
public final class ImServer {
    private static final String TAG = "ImServer";
    private static final Map<String, String> users = new HashMap<>();
    private static final List<Message> sent = new ArrayList<>();
    private static final List<Message> pending = new ArrayList<>();
    private static RongIMClient.ErrorCode sendError;

    private ImServer() {
    }

    /** Forgets tokens, sent messages, queued deliveries and forced errors. */
    public static synchronized void reset() {
        users.clear();
        sent.clear();
        pending.clear();
        sendError = null;
    }

    /** The token signs in as userId. */
    public static synchronized void setUser(String token, String userId) {
        users.put(token, userId);
    }

    /**
     * The user id for a token, or null when it is refused (the client gets onTokenIncorrect): only
     * the tokens set with setUser sign in.
     */
    public static synchronized String authenticate(String token) {
        return users.get(token);
    }

    /** Every later send fails with code (null: sends succeed again). */
    public static synchronized void failSends(RongIMClient.ErrorCode code) {
        sendError = code;
    }

    /** Called by the client for each message it sends: null on success, else the error. */
    public static synchronized RongIMClient.ErrorCode accept(Message message) {
        if (sendError != null) {
            return sendError;
        }
        if (message.getContent().encode() == null) {
            return RongIMClient.ErrorCode.PARAMETER_ERROR;
        }
        message.setUId("S" + (sent.size() + 1) + "-" + System.nanoTime());
        sent.add(message);
        return null;
    }

    /** The messages that reached the server, in order. */
    public static synchronized List<Message> sentMessages() {
        return new ArrayList<>(sent);
    }

    public static Message deliverPrivate(String fromUserId, MessageContent content) {
        return deliver(Conversation.ConversationType.PRIVATE, fromUserId, fromUserId, content);
    }

    public static Message deliverGroup(String groupId, String fromUserId, MessageContent content) {
        return deliver(Conversation.ConversationType.GROUP, groupId, fromUserId, content);
    }

    /**
     * Delivers a message to the client as if fromUserId had sent it in the conversation (type,
     * targetId). The content travels as its encode() bytes and is rebuilt through its registered
     * type (its byte[] constructor); an unregistered type arrives as the same object. Returns the
     * client's message, or null when the client is not connected: it is then delivered on the next
     * connect.
     */
    public static Message deliver(Conversation.ConversationType type, String targetId, String fromUserId,
                                  MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(fromUserId);
        message.setSentTime(System.currentTimeMillis());
        String name = message.getObjectName();
        if (name != null && RongIMClient.isRegistered(name)) {
            MessageContent copy = RongIMClient.decode(name, content.encode());
            copy.setUserInfo(content.getUserInfo());
            message.setContent(copy);
        } else {
            Log.w(TAG, "delivering unregistered type " + name);
        }
        RongIMClient client = RongIMClient.getInstance();
        if (client.getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            synchronized (ImServer.class) {
                pending.add(message);
            }
            return null;
        }
        client.receive(message);
        return message;
    }

    /** Called by the client once connected: hands over what was queued meanwhile. */
    public static void flushPending() {
        List<Message> list;
        synchronized (ImServer.class) {
            list = new ArrayList<>(pending);
            pending.clear();
        }
        for (Message m : list) {
            RongIMClient.getInstance().receive(m);
        }
    }

    /** Reports a connection status to the client, e.g. KICKED_OFFLINE_BY_OTHER_CLIENT. */
    public static void reportStatus(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        RongIMClient.getInstance().onServerStatus(status);
    }
}
