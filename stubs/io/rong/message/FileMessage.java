// Stand-in for the IM SDK (io.rong.message): a file message (name and size read from a local file).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED)
public class FileMessage extends MessageContent {
    private String name;
    private long size;
    private String type;
    private Uri localPath;
    private Uri fileUrl;

    protected FileMessage() {
    }

    public FileMessage(byte[] data) {
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            name = o.optString("name");
            size = o.optLong("size");
            type = o.optString("type");
            String url = o.optString("fileUrl", null);
            fileUrl = url == null || url.isEmpty() ? null : Uri.parse(url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static FileMessage obtain(Uri localUrl) {
        FileMessage m = new FileMessage();
        m.localPath = localUrl;
        String path = localUrl == null ? null : localUrl.getPath();
        if (path != null) {
            File f = new File(path);
            m.name = f.getName();
            m.size = f.exists() ? f.length() : 0;
            int dot = m.name.lastIndexOf('.');
            m.type = dot >= 0 ? m.name.substring(dot + 1) : "";
        }
        return m;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public Uri getMediaUrl() {
        return fileUrl != null ? fileUrl : localPath;
    }

    /**
     * This stub's encode, byte constructor and parcel methods all skip the user info set through
     * setUserInfo, so it is lost on the way, while the real SDK's contents carry it; a local path
     * is also sent as fileUrl because nothing is uploaded.
     */
    @Override
    public byte[] encode() {
        try {
            JSONObject o = new JSONObject();
            o.put("name", name);
            o.put("size", size);
            o.put("type", type);
            Uri media = getMediaUrl();
            o.put("fileUrl", media == null ? null : media.toString());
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
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeString(type);
        dest.writeParcelable(localPath, 0);
        dest.writeParcelable(fileUrl, 0);
    }

    public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel in) {
            FileMessage m = new FileMessage();
            m.name = in.readString();
            m.size = in.readLong();
            m.type = in.readString();
            m.localPath = in.readParcelable(Uri.class.getClassLoader());
            m.fileUrl = in.readParcelable(Uri.class.getClassLoader());
            return m;
        }

        @Override
        public FileMessage[] newArray(int size) {
            return new FileMessage[size];
        }
    };

    @Override
    public String toString() {
        return "FileMessage{name='" + name + "', size=" + size + "}";
    }
}
