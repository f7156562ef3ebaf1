// Stand-in for the IM SDK (io.rong.imlib): the client.
package io.rong.imlib;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import standin.ImServer;

/**
 * It keeps the connection state and an in-memory message store; the server's part is played by
 * standin.ImServer.
 */
public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final RongIMClient INSTANCE = new RongIMClient();

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        IPC_DISCONNECT(-2, "not connected to the IM server"),
        REJECTED_BY_BLACKLIST(405, "rejected by blacklist"),
        NOT_IN_GROUP(22406, "not in group"),
        FORBIDDEN_IN_GROUP(22408, "forbidden in group"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            return UNKNOWN;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS(0);

        private final int value;

        DatabaseOpenStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1, "network unavailable"),
            CONNECTED(0, "connected"),
            CONNECTING(1, "connecting"),
            DISCONNECTED(2, "disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "signed in on another device"),
            TOKEN_INCORRECT(4, "token incorrect");

            private final int code;
            private final String msg;

            ConnectionStatus(int code, String msg) {
                this.code = code;
                this.msg = msg;
            }

            public int getValue() {
                return code;
            }

            public String getMessage() {
                return msg;
            }
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public interface OnReceiveMessageListener {
        /** @param left how many messages of the same batch are still to come */
        boolean onReceived(Message message, int left);
    }

    public abstract static class Callback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback extends Callback {
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback {
        /** @param userId the id the server gives the token's user */
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class ConnectCallbackEx extends ConnectCallback {
        public abstract void OnDatabaseOpened(DatabaseOpenStatus databaseOpenStatus);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    /** Watches the local store (the kit's open conversations use it). */
    public interface StoreObserver {
        void onMessageStored(Message message);

        void onMessageChanged(Message message);

        void onHistoryCleared(Conversation.ConversationType type, String targetId);
    }

    private Context context;
    private volatile ConnectionStatusListener.ConnectionStatus status =
            ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private ConnectionStatusListener statusListener;
    private OnReceiveMessageListener receiveListener;
    private final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private final List<Message> store = new ArrayList<>();
    private final Map<String, Conversation.ConversationNotificationStatus> notifyStatus = new HashMap<>();
    private final List<StoreObserver> observers = new CopyOnWriteArrayList<>();
    private int nextMessageId = 1;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Starts the client for this process: the store, settings and listeners begin empty. */
    public static void init(Context context, String appKey) {
        INSTANCE.reset();
        INSTANCE.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        String name = Message.objectNameOf(type);
        if (name == null) {
            throw new IllegalArgumentException(type + " has no @MessageTag");
        }
        synchronized (INSTANCE) {
            INSTANCE.types.put(name, type);
        }
    }

    public static boolean isRegistered(String objectName) {
        synchronized (INSTANCE) {
            return INSTANCE.types.containsKey(objectName);
        }
    }

    /** Rebuilds a content from its type name and wire bytes; null if the type isn't registered. */
    public static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type;
        synchronized (INSTANCE) {
            type = INSTANCE.types.get(objectName);
        }
        if (type == null) {
            return null;
        }
        try {
            Constructor<? extends MessageContent> c = type.getDeclaredConstructor(byte[].class);
            c.setAccessible(true);
            return c.newInstance((Object) data);
        } catch (Exception e) {
            throw new IllegalStateException("can't decode " + objectName, e);
        }
    }

    /**
     * The whole connect runs synchronously in this stub, so the status listener and the callback
     * have both fired before connect returns; the real SDK connects asynchronously and reports
     * later.
     */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        INSTANCE.doConnect(token, callback);
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListener = listener;
    }

    private void doConnect(String token, ConnectCallback callback) {
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        String userId = ImServer.authenticate(token);
        if (userId == null) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        currentUserId = userId;
        if (callback instanceof ConnectCallbackEx) {
            ((ConnectCallbackEx) callback).OnDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) {
            callback.onSuccess(userId);
        }
        ImServer.flushPending();
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        Log.d(TAG, "connection status " + newStatus);
        ConnectionStatusListener l = statusListener;
        if (l != null) {
            l.onChanged(newStatus);
        }
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void disconnect() {
        if (status != ConnectionStatusListener.ConnectionStatus.DISCONNECTED) {
            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /** Disconnects and stops receiving for this user. */
    public void logout() {
        disconnect();
        currentUserId = null;
    }

    public void addStoreObserver(StoreObserver observer) {
        observers.add(observer);
    }

    public void removeStoreObserver(StoreObserver observer) {
        observers.remove(observer);
    }

    /**
     * pushContent and pushData are ignored in this stub, while the real SDK uses them for the push
     * notification; the send and all its callbacks also finish before this call returns.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        send(message, callback, false);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 final IRongCallback.ISendMediaMessageCallback callback) {
        // No file is uploaded in this stub: on success onProgress fires once with 100 and the
        // content keeps whatever URL it already had, while the real SDK uploads the media and
        // reports progress along the way.
        send(message, callback, true);
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, final SendImageMessageCallback callback) {
        sendImageMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendImageMessage(Message message, String pushContent, String pushData,
                                 final SendImageMessageCallback callback) {
        send(message, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (callback != null) {
                    callback.onAttached(message);
                }
            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }

            @Override
            public void onProgress(Message message, int progress) {
                if (callback != null) {
                    callback.onProgress(message, progress);
                }
            }

            @Override
            public void onCanceled(Message message) {
            }
        }, true);
    }

    private void send(Message message, IRongCallback.ISendMessageCallback callback, boolean media) {
        if (message == null || message.getContent() == null || message.getConversationType() == null
                || message.getTargetId() == null || message.getObjectName() == null) {
            if (callback != null) {
                callback.onError(message, ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        boolean persisted = (flagOf(message) & MessageTag.ISPERSISTED) != 0;
        if (persisted) {
            synchronized (this) {
                message.setMessageId(nextMessageId++);
                store.add(message);
            }
            for (StoreObserver o : observers) {
                o.onMessageStored(message);
            }
        }
        if (callback != null) {
            callback.onAttached(message);
        }
        ErrorCode error = status != ConnectionStatusListener.ConnectionStatus.CONNECTED
                ? ErrorCode.IPC_DISCONNECT : ImServer.accept(message);
        if (error == null && media && callback instanceof IRongCallback.ISendMediaMessageCallback) {
            ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(message, 100);
        }
        message.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        if (persisted) {
            for (StoreObserver o : observers) {
                o.onMessageChanged(message);
            }
        }
        if (callback != null) {
            if (error == null) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, error);
            }
        }
    }

    /** Stand-in hook: the server hands this client a message (see standin.ImServer.deliver). */
    public void receive(Message message) {
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setReceivedTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.RECEIVED);
        if ((flagOf(message) & MessageTag.ISPERSISTED) != 0) {
            synchronized (this) {
                message.setMessageId(nextMessageId++);
                store.add(message);
            }
            for (StoreObserver o : observers) {
                o.onMessageStored(message);
            }
        }
        OnReceiveMessageListener l = receiveListener;
        if (l != null) {
            // The second argument is always 0 here, while the real SDK passes how many messages of
            // the same batch are still to come.
            l.onReceived(message, 0);
        }
    }

    /** Stand-in hook: the server reports a connection status (e.g. kicked off). */
    public void onServerStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        setStatus(newStatus);
    }

    private static int flagOf(Message message) {
        MessageTag tag = message.getContent() == null ? null
                : message.getContent().getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    /** Every stored message of the conversation, oldest first. */
    public synchronized List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> result = new ArrayList<>();
        for (Message m : store) {
            if (m.getConversationType() == type && m.getTargetId() != null && m.getTargetId().equals(targetId)) {
                result.add(m);
            }
        }
        return result;
    }

    /**
     * This stub changes nothing and always reports true, while the real SDK clears the
     * conversation's unread count.
     */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<Boolean> callback) {
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    /** Deletes the conversation's messages sent or received up to recordTime. */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                     boolean cleanRemote, OperationCallback callback) {
        synchronized (this) {
            List<Message> keep = new ArrayList<>();
            for (Message m : store) {
                boolean same = m.getConversationType() == type && m.getTargetId() != null
                        && m.getTargetId().equals(targetId);
                long time = Math.max(m.getSentTime(), m.getReceivedTime());
                if (!same || time > recordTime) {
                    keep.add(m);
                }
            }
            store.clear();
            store.addAll(keep);
        }
        for (StoreObserver o : observers) {
            o.onHistoryCleared(type, targetId);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation.ConversationNotificationStatus s;
        synchronized (this) {
            s = notifyStatus.get(key(type, targetId));
        }
        if (callback != null) {
            callback.onSuccess(s == null ? Conversation.ConversationNotificationStatus.NOTIFY : s);
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (status == null) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        synchronized (this) {
            notifyStatus.put(key(type, targetId), status);
        }
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    private synchronized void reset() {
        types.clear();
        store.clear();
        notifyStatus.clear();
        observers.clear();
        currentUserId = null;
        statusListener = null;
        receiveListener = null;
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }
}
