// Stand-in for the IM SDK's kit (io.rong.imkit.fragment): one conversation's screen part.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.IExtensionClickListener;
import io.rong.imkit.IRongExtensionState;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utils.ViewIds;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Built in code with the kit's ids: rc_fr_conversation (root) &gt; v &gt; [rc_list in a frame, toolbar_more,
 * rc_extension]. The list shows the conversation's messages through the registered providers
 * and follows what is sent and received; the input bar sends text to the conversation.
 */
public class ConversationFragment extends Fragment implements IExtensionClickListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private MessageListAdapter messageAdapter;
    private AutoRefreshListView listView;
    private RongExtension extension;

    private final RongIMClient.StoreObserver observer = new RongIMClient.StoreObserver() {
        @Override
        public void onMessageStored(final Message message) {
            if (isMine(message)) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (messageAdapter != null && messageAdapter.findPosition(message.getMessageId()) < 0) {
                            messageAdapter.add(UIMessage.obtain(message));
                            messageAdapter.notifyDataSetChanged();
                            listView.setSelection(messageAdapter.getCount() - 1);
                        }
                        if (isResumed() && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
                        }
                    }
                });
            }
        }

        @Override
        public void onMessageChanged(Message message) {
            if (isMine(message)) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (messageAdapter != null) {
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        @Override
        public void onHistoryCleared(Conversation.ConversationType type, String id) {
            if (type == conversationType && id != null && id.equals(targetId)) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        loadHistory();
                    }
                });
            }
        }
    };

    /** The conversation to show: rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=… */
    public void setUri(Uri uri) {
        this.uri = uri;
        conversationType = null;
        targetId = null;
        if (uri != null && uri.getLastPathSegment() != null) {
            try {
                conversationType = Conversation.ConversationType.valueOf(
                        uri.getLastPathSegment().toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                conversationType = null;
            }
            targetId = uri.getQueryParameter("targetId");
        }
    }

    public Uri getUri() {
        return uri;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The adapter of the message list; a subclass may return its own. */
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public MessageListAdapter getMessageAdapter() {
        return messageAdapter;
    }

    public RongExtension getRongExtension() {
        return extension;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        if (uri == null) {
            FragmentActivity activity = getActivity();
            if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
                setUri(activity.getIntent().getData());
            }
        }
        // Builds the view tree in code, where the kit inflates its own layout; because the ids
        // come from ViewIds, the app can still find these views by the kit's id names.
        RelativeLayout root = new RelativeLayout(context);
        root.setId(ViewIds.id(context, "rc_fr_conversation"));
        root.setBackgroundColor(0xFFEDEDED);

        LinearLayout v = new LinearLayout(context);
        v.setId(ViewIds.id(context, "v"));
        v.setOrientation(LinearLayout.VERTICAL);
        root.addView(v, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        FrameLayout listFrame = new FrameLayout(context);
        v.addView(listFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        listView = new AutoRefreshListView(context);
        listView.setId(ViewIds.id(context, "rc_list"));
        listView.setDivider(null);
        listView.setTranscriptMode(AutoRefreshListView.TRANSCRIPT_MODE_NORMAL);
        listFrame.addView(listView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        RecyclerView toolbar = new RecyclerView(context);
        toolbar.setId(ViewIds.id(context, "toolbar_more"));
        v.addView(toolbar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        extension = new RongExtension(context);
        v.addView(extension, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        extension.setFragment(this);
        extension.setExtensionClickListener(this);
        if (this instanceof IRongExtensionState) {
            extension.setRongExtensionState((IRongExtensionState) this);
        }
        extension.setConversation(conversationType, targetId);

        messageAdapter = onResolveAdapter(context);
        listView.setAdapter(messageAdapter);
        RongIMClient.getInstance().addStoreObserver(observer);
        loadHistory();
        return root;
    }

    private void loadHistory() {
        if (messageAdapter == null) {
            return;
        }
        messageAdapter.removeAll();
        if (conversationType != null && targetId != null) {
            // Loads every stored message of the conversation in one go, with no paging; the kit
            // loads history a page at a time as the list is pulled down.
            List<Message> messages = RongIMClient.getInstance().getMessages(conversationType, targetId);
            for (Message m : messages) {
                messageAdapter.add(UIMessage.obtain(m));
            }
        }
        messageAdapter.notifyDataSetChanged();
        if (messageAdapter.getCount() > 0) {
            listView.setSelection(messageAdapter.getCount() - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversationType != null && targetId != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        }
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeStoreObserver(observer);
        if (extension != null) {
            extension.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) {
            extension.onActivityPluginResult(requestCode, resultCode, data);
        }
    }

    private boolean isMine(Message message) {
        return conversationType != null && message.getConversationType() == conversationType
                && targetId != null && targetId.equals(message.getTargetId());
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /** Sends the bar's text to this conversation. */
    @Override
    public void onSendToggleClick(View v, String text) {
        if (text == null || text.trim().isEmpty() || conversationType == null || targetId == null) {
            return;
        }
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)),
                null, null, null);
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
        hideKeyboard(v);
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
        hideKeyboard(v);
    }

    @Override
    public void onPluginClicked(IPluginModule pluginModule, int position) {
    }

    @Override
    public void onExtensionExpanded(int h) {
    }

    @Override
    public void onExtensionCollapsed() {
    }
}
