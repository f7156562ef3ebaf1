// Stand-in for the IM SDK (io.rong.message): an image message.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * No upload here: the remote uri is the local one unless set.
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private boolean full;

    protected ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            remoteUri = parse(o.optString("imageUri", null));
            thumUri = parse(o.optString("thumUri", null));
            full = o.optBoolean("isFull");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static Uri parse(String s) {
        return s == null || s.isEmpty() ? null : Uri.parse(s);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return obtain(thumUri, localUri, false);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri, boolean isFull) {
        ImageMessage m = new ImageMessage();
        m.thumUri = thumUri;
        m.localUri = localUri;
        m.full = isFull;
        return m;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    /** Where the image is: the remote uri, else the local one. */
    public Uri getMediaUrl() {
        return remoteUri != null ? remoteUri : localUri;
    }

    public boolean isFull() {
        return full;
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject o = new JSONObject();
            Uri media = getMediaUrl();
            o.put("imageUri", media == null ? null : media.toString());
            // The thumbnail goes as a uri string under thumUri; the SDK's ImageMessage sends the
            // thumbnail image itself, base64-encoded, under content.
            o.put("thumUri", thumUri == null ? null : thumUri.toString());
            o.put("isFull", full);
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
        dest.writeParcelable(thumUri, 0);
        dest.writeParcelable(localUri, 0);
        dest.writeParcelable(remoteUri, 0);
        dest.writeInt(full ? 1 : 0);
    }

    public static final Creator<ImageMessage> CREATOR = new Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) {
            ImageMessage m = new ImageMessage();
            m.thumUri = in.readParcelable(Uri.class.getClassLoader());
            m.localUri = in.readParcelable(Uri.class.getClassLoader());
            m.remoteUri = in.readParcelable(Uri.class.getClassLoader());
            m.full = in.readInt() == 1;
            return m;
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };

    @Override
    public String toString() {
        return "ImageMessage{uri=" + getMediaUrl() + "}";
    }
}
