// Stand-in for the IM SDK's kit (io.rong.imkit.widget.provider): the kit's own row providers.
package io.rong.imkit.widget.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * For its text, image, file and voice messages, with views built in code.
 */
public final class BuiltInProviders {
    private BuiltInProviders() {
    }

    /** A text bubble; sent ones are tinted green. */
    static TextView bubble(Context context) {
        TextView tv = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(15);
        return tv;
    }

    static void show(View v, String text, UIMessage message) {
        TextView tv = (TextView) v;
        tv.setText(text);
        tv.setBackgroundColor(message.getMessageDirection() == Message.MessageDirection.SEND
                ? 0xFFA0E75A : 0xFFFFFFFF);
    }

    static void view(View v, Uri uri, String type) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            v.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @ProviderTag(messageContent = TextMessage.class)
    public static class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
        @Override
        public View newView(Context context, ViewGroup group) {
            return bubble(context);
        }

        @Override
        public void bindView(View v, int position, TextMessage content, UIMessage message) {
            show(v, content.getContent(), message);
        }

        @Override
        public Spannable getContentSummary(TextMessage data) {
            return new SpannableString(data.getContent() == null ? "" : data.getContent());
        }

        @Override
        public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
        }
    }

    @ProviderTag(messageContent = ImageMessage.class)
    public static class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {
        @Override
        public View newView(Context context, ViewGroup group) {
            return bubble(context);
        }

        @Override
        public void bindView(View v, int position, ImageMessage content, UIMessage message) {
            // This stub shows only a fixed text label for an image, unlike the kit, which shows
            // the picture's thumbnail in the bubble.
            show(v, "[图片]", message);
        }

        @Override
        public Spannable getContentSummary(ImageMessage data) {
            return new SpannableString("[图片]");
        }

        @Override
        public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
            // Passes the media URL to whatever app views images, and does nothing if none exists;
            // the kit opens its own picture viewer instead.
            view(view, content.getMediaUrl(), "image/*");
        }
    }

    @ProviderTag(messageContent = FileMessage.class)
    public static class FileMessageItemProvider extends IContainerItemProvider.MessageProvider<FileMessage> {
        @Override
        public View newView(Context context, ViewGroup group) {
            return bubble(context);
        }

        @Override
        public void bindView(View v, int position, FileMessage content, UIMessage message) {
            show(v, "[文件] " + content.getName(), message);
        }

        @Override
        public Spannable getContentSummary(FileMessage data) {
            return new SpannableString("[文件] " + data.getName());
        }

        @Override
        public void onItemClick(View view, int position, FileMessage content, UIMessage message) {
            view(view, content.getMediaUrl(), "*/*");
        }
    }

    @ProviderTag(messageContent = VoiceMessage.class)
    public static class VoiceMessageItemProvider extends IContainerItemProvider.MessageProvider<VoiceMessage> {
        @Override
        public View newView(Context context, ViewGroup group) {
            return bubble(context);
        }

        @Override
        public void bindView(View v, int position, VoiceMessage content, UIMessage message) {
            show(v, "[语音] " + content.getDuration() + "\"", message);
        }

        @Override
        public Spannable getContentSummary(VoiceMessage data) {
            return new SpannableString("[语音]");
        }

        @Override
        public void onItemClick(View view, int position, VoiceMessage content, UIMessage message) {
            // Passes the voice file to an outside audio app; the kit plays voice messages itself,
            // inside the conversation.
            view(view, content.getUri(), "audio/*");
        }
    }

    @ProviderTag(messageContent = HQVoiceMessage.class)
    public static class HQVoiceMessageItemProvider extends IContainerItemProvider.MessageProvider<HQVoiceMessage> {
        @Override
        public View newView(Context context, ViewGroup group) {
            return bubble(context);
        }

        @Override
        public void bindView(View v, int position, HQVoiceMessage content, UIMessage message) {
            show(v, "[语音] " + content.getDuration() + "\"", message);
        }

        @Override
        public Spannable getContentSummary(HQVoiceMessage data) {
            return new SpannableString("[语音]");
        }

        @Override
        public void onItemClick(View view, int position, HQVoiceMessage content, UIMessage message) {
            view(view, content.getMediaUrl(), "audio/*");
        }
    }

    /** Rows whose content type has no provider. */
    public static class UnknownMessageItemProvider extends IContainerItemProvider.MessageProvider<MessageContent> {
        @Override
        public View newView(Context context, ViewGroup group) {
            return bubble(context);
        }

        @Override
        public void bindView(View v, int position, MessageContent content, UIMessage message) {
            show(v, "[当前版本暂不支持查看此消息]", message);
        }

        @Override
        public Spannable getContentSummary(MessageContent data) {
            return new SpannableString("[未知消息]");
        }

        @Override
        public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        }
    }
}
