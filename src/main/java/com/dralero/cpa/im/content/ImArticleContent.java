/*
 * IM content for a shared article, holding its id, its title and the publisher's name, icon and
 * VIP level. The five fields travel two ways: as UTF-8 JSON through encode and the byte[]
 * constructor for the wire, and through a Parcel via writeToParcel, the Parcel constructor and
 * CREATOR. The tag flags mark it as counted toward unread and persisted. Both forms must carry the
 * same fields, and the Parcel form also needs reads and writes in the same order.
 */
package com.dralero.cpa.im.content;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友圈/群动态分享
 * json格式
 */

@MessageTag(value = "RM:ImArticleContent", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImArticleContent extends MessageContent {

    private String articleId;
    private String articleTitle;
    private String publishUserName;
    private String publishUserIcon;
    /**
     * Publisher's VIP level: 1 none, 2 VIP, 3 SVIP, 4 the third badge (as ImArticleProvider shows it).
     */
    private int publishUserVip;

    /**
     * The sender's constructor: fields are filled through the setters before encode runs.
     */
    public ImArticleContent() {
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getPublishUserName() {
        return publishUserName;
    }

    public void setPublishUserName(String publishUserName) {
        this.publishUserName = publishUserName;
    }

    public String getPublishUserIcon() {
        return publishUserIcon;
    }

    public void setPublishUserIcon(String publishUserIcon) {
        this.publishUserIcon = publishUserIcon;
    }

    public int getPublishUserVip() {
        return publishUserVip;
    }

    public void setPublishUserVip(int publishUserVip) {
        this.publishUserVip = publishUserVip;
    }

    /**
     * Receiving constructor. Missing string keys decode as "", a missing vip as 0.
     */
    public ImArticleContent(byte[] data) {
        try {
            // Decoded as UTF-8 to match encode.
            JSONObject jsonObj = new JSONObject(new String(data, "UTF-8"));
            this.setArticleId(jsonObj.optString("articleId"));
            this.setArticleTitle(jsonObj.optString("articleTitle"));
            this.setPublishUserName(jsonObj.optString("publishUserName"));
            this.setPublishUserIcon(jsonObj.optString("publishUserIcon"));
            // optInt also accepts a numeric string, so {"publishUserVip":"3"} yields 3.
            this.setPublishUserVip(jsonObj.optInt("publishUserVip"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        // Stays null if a put or the byte conversion fails, and encode then returns null.
        byte[] data = null;
        try {
            // Putting a null value drops the key, so a null field is left out of the JSON and the
            // receiver reads it back as "".
            jsonObject.put("articleId", getArticleId());
            jsonObject.put("articleTitle", getArticleTitle());
            jsonObject.put("publishUserName", getPublishUserName());
            jsonObject.put("publishUserIcon", getPublishUserIcon());
            jsonObject.put("publishUserVip", getPublishUserVip());
            data = jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Reads four strings and then the int in exactly the order writeToParcel writes them; a change
     * to one side must be mirrored in the other.
     */
    protected ImArticleContent(Parcel in) {
        articleId = in.readString();
        articleTitle = in.readString();
        publishUserName = in.readString();
        publishUserIcon = in.readString();
        publishUserVip = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(articleId);
        dest.writeString(articleTitle);
        dest.writeString(publishUserName);
        dest.writeString(publishUserIcon);
        dest.writeInt(publishUserVip);
    }

    /**
     * The Parcelable factory the platform looks up by name; it routes to the Parcel constructor.
     */
    public static final Creator<ImArticleContent> CREATOR = new Creator<ImArticleContent>() {
        @Override
        public ImArticleContent createFromParcel(Parcel in) {
            return new ImArticleContent(in);
        }

        @Override
        public ImArticleContent[] newArray(int size) {
            return new ImArticleContent[size];
        }
    };
}
