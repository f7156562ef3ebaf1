// Stand-in for the IM SDK's kit (io.rong.imkit): the kit's entry point.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.BuiltInProviders;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * It wraps the client, keeps the message providers, passes sends through the app's
 * OnSendMessageListener and opens conversations by the kit's rong://&lt;package&gt;/conversation/&lt;type&gt; intent.
 */
public class RongIM {
    private static final String TAG = "RongIM";
    private static final RongIM INSTANCE = new RongIM();

    public enum SentMessageErrorCode {
        UNKNOWN,
        NOT_IN_GROUP,
        REJECTED_BY_BLACKLIST,
        FORBIDDEN_IN_GROUP
    }

    public interface OnSendMessageListener {
        /** Sees (and may change) each message before it goes; returning null cancels it. */
        Message onSend(Message message);

        /** @param sentMessageErrorCode null when sent */
        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> providers =
            new LinkedHashMap<>();
    private final IContainerItemProvider.MessageProvider unknownProvider =
            new BuiltInProviders.UnknownMessageItemProvider();
    private OnSendMessageListener sendMessageListener;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Starts the kit (and its client) for this process with the kit's own types and providers. */
    public static void init(Context context, String appKey) {
        RongIMClient.init(context, appKey);
        synchronized (INSTANCE) {
            INSTANCE.providers.clear();
            INSTANCE.sendMessageListener = null;
        }
        // The kit registers more built-in types and providers than these five, rich content and
        // notification messages among them. Here, only these five exist.
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(FileMessage.class);
        registerMessageType(VoiceMessage.class);
        registerMessageType(HQVoiceMessage.class);
        registerMessageTemplate(new BuiltInProviders.TextMessageItemProvider());
        registerMessageTemplate(new BuiltInProviders.ImageMessageItemProvider());
        registerMessageTemplate(new BuiltInProviders.FileMessageItemProvider());
        registerMessageTemplate(new BuiltInProviders.VoiceMessageItemProvider());
        registerMessageTemplate(new BuiltInProviders.HQVoiceMessageItemProvider());
        RongExtensionManager.init(context, appKey);
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    /** Adds a row provider for the content class its @ProviderTag names (a later one replaces it). */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass() + " has no @ProviderTag");
        }
        synchronized (INSTANCE) {
            INSTANCE.providers.put(tag.messageContent(), provider);
        }
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    /** The registered providers, in registration order. */
    public synchronized List<IContainerItemProvider.MessageProvider> getMessageProviders() {
        return new ArrayList<>(providers.values());
    }

    /** The provider for a content class (or its nearest registered superclass), else the kit's "unknown" one. */
    public synchronized IContainerItemProvider.MessageProvider getMessageTemplate(Class<?> contentClass) {
        for (Class<?> c = contentClass; c != null; c = c.getSuperclass()) {
            IContainerItemProvider.MessageProvider p = providers.get(c);
            if (p != null) {
                return p;
            }
        }
        return unknownProvider;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, null);
    }

    /**
     * Opens the app's conversation screen: ACTION_VIEW on
     * rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=…&amp;title=…, with bundle as extras.
     */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId,
                                  String title, Bundle bundle) {
        if (context == null || type == null || targetId == null || targetId.isEmpty()) {
            Log.e(TAG, "startConversation: context, type and targetId are required");
            return;
        }
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private Message beforeSend(Message message) {
        OnSendMessageListener l = sendMessageListener;
        return l == null || message == null ? message : l.onSend(message);
    }

    private void afterSend(Message message, RongIMClient.ErrorCode error) {
        OnSendMessageListener l = sendMessageListener;
        if (l == null) {
            return;
        }
        SentMessageErrorCode code = null;
        if (error != null) {
            switch (error) {
                case NOT_IN_GROUP:
                    code = SentMessageErrorCode.NOT_IN_GROUP;
                    break;
                case REJECTED_BY_BLACKLIST:
                    code = SentMessageErrorCode.REJECTED_BY_BLACKLIST;
                    break;
                case FORBIDDEN_IN_GROUP:
                    code = SentMessageErrorCode.FORBIDDEN_IN_GROUP;
                    break;
                default:
                    code = SentMessageErrorCode.UNKNOWN;
            }
        }
        l.onSent(message, code);
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        Message m = beforeSend(message);
        if (m == null) {
            return;
        }
        RongIMClient.getInstance().sendMessage(m, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message msg) {
                if (callback != null) {
                    callback.onAttached(msg);
                }
            }

            @Override
            public void onSuccess(Message msg) {
                if (callback != null) {
                    callback.onSuccess(msg);
                }
                afterSend(msg, null);
            }

            @Override
            public void onError(Message msg, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(msg, errorCode);
                }
                afterSend(msg, errorCode);
            }
        });
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 final IRongCallback.ISendMediaMessageCallback callback) {
        Message m = beforeSend(message);
        if (m == null) {
            return;
        }
        RongIMClient.getInstance().sendMediaMessage(m, pushContent, pushData, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message msg) {
                if (callback != null) {
                    callback.onAttached(msg);
                }
            }

            @Override
            public void onSuccess(Message msg) {
                if (callback != null) {
                    callback.onSuccess(msg);
                }
                afterSend(msg, null);
            }

            @Override
            public void onError(Message msg, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(msg, errorCode);
                }
                afterSend(msg, errorCode);
            }

            @Override
            public void onProgress(Message msg, int progress) {
                if (callback != null) {
                    callback.onProgress(msg, progress);
                }
            }

            @Override
            public void onCanceled(Message msg) {
                if (callback != null) {
                    callback.onCanceled(msg);
                }
            }
        });
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData,
                                 final RongIMClient.SendImageMessageCallback callback) {
        Message m = beforeSend(Message.obtain(targetId, type, content));
        if (m == null) {
            return;
        }
        RongIMClient.getInstance().sendImageMessage(m, pushContent, pushData, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message msg) {
                if (callback != null) {
                    callback.onAttached(msg);
                }
            }

            @Override
            public void onError(Message msg, RongIMClient.ErrorCode code) {
                if (callback != null) {
                    callback.onError(msg, code);
                }
                afterSend(msg, code);
            }

            @Override
            public void onSuccess(Message msg) {
                if (callback != null) {
                    callback.onSuccess(msg);
                }
                afterSend(msg, null);
            }

            @Override
            public void onProgress(Message msg, int progress) {
                if (callback != null) {
                    callback.onProgress(msg, progress);
                }
            }
        });
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, callback);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().getConversationNotificationStatus(type, targetId, callback);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, callback);
    }
}
