// Stand-in for the IM SDK (io.rong.message): a high-quality voice message (local file and length in seconds).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:HQVCMsg", flag = MessageTag.ISCOUNTED)
public class HQVoiceMessage extends MessageContent {
    private Uri localPath;
    private Uri mediaUrl;
    private int duration;

    protected HQVoiceMessage() {
    }

    public HQVoiceMessage(byte[] data) {
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            String u = o.optString("remoteUrl", null);
            mediaUrl = u == null || u.isEmpty() ? null : Uri.parse(u);
            duration = o.optInt("duration");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static HQVoiceMessage obtain(Uri localPath, int duration) {
        HQVoiceMessage m = new HQVoiceMessage();
        m.localPath = localPath;
        m.duration = duration;
        return m;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public Uri getMediaUrl() {
        // No upload happens in this stub, so a message built with obtain answers its local path
        // here and encode sends that local uri as remoteUrl; the SDK's HQVoiceMessage is uploaded
        // first and carries its remote url.
        return mediaUrl != null ? mediaUrl : localPath;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject o = new JSONObject();
            Uri media = getMediaUrl();
            o.put("remoteUrl", media == null ? null : media.toString());
            o.put("duration", duration);
            return o.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(localPath, 0);
        dest.writeParcelable(mediaUrl, 0);
        dest.writeInt(duration);
    }

    public static final Creator<HQVoiceMessage> CREATOR = new Creator<HQVoiceMessage>() {
        @Override
        public HQVoiceMessage createFromParcel(Parcel in) {
            HQVoiceMessage m = obtain((Uri) in.readParcelable(Uri.class.getClassLoader()), 0);
            m.mediaUrl = in.readParcelable(Uri.class.getClassLoader());
            m.duration = in.readInt();
            return m;
        }

        @Override
        public HQVoiceMessage[] newArray(int size) {
            return new HQVoiceMessage[size];
        }
    };

    @Override
    public String toString() {
        return "HQVoiceMessage{uri=" + getMediaUrl() + ", duration=" + duration + "}";
    }
}
