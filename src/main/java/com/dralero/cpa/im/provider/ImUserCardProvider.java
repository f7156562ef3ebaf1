/*
 * Draws a personal-card chat message with separate left and right sub-layouts. The card's head
 * image and name appear on the side that matches the message direction. newView inflates the
 * layout and stores every view in a ViewHolder tag. bindView then toggles the sides, picks the
 * bubble background and fills the visible side. Tapping a card that has a user id opens the friend
 * info screen.
 */
package com.dralero.cpa.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralero.cpa.BApplication;
import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImUserCardContent;
import com.dralero.cpa.ui.activity.FriendInfoActivity2;
import com.dralero.cpa.utils.ImageLoadUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 功能：发送个人名片
 */
@ProviderTag(messageContent = ImUserCardContent.class)
public class ImUserCardProvider extends IContainerItemProvider.MessageProvider<ImUserCardContent> {
    /**
     * Set to the application context in newView and used by bindView for image loading, so it only
     * has a value once a row has been created.
     */
    private Context context;

    class ViewHolder {
        /**
         * Both sides' views are held because the layout contains both; bindView shows one side and
         * hides the other.
         */
        private LinearLayout bg,bg_l,bg_r;
        private ImageView img_head_l,img_head_r; //头像
        private TextView user_name_l,user_name_r; //昵称

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_send_user_card, null);
        this.context= BApplication.getContext();
        ViewHolder holder = new ViewHolder();
        holder.bg = view.findViewById(R.id.bg);
        holder.bg_l = view.findViewById(R.id.item_msg_send_user_card_left_send);
        holder.bg_r = view.findViewById(R.id.item_msg_send_user_card_right_send);
        holder.img_head_l=view.findViewById(R.id.img_head_l);
        holder.img_head_r=view.findViewById(R.id.img_head_r);
        holder.user_name_l=view.findViewById(R.id.user_name_l);
        holder.user_name_r=view.findViewById(R.id.user_name_r);

        view.setTag(holder);
        return view;
    }


    @Override
    public void bindView(View v, int position, ImUserCardContent content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Each branch switches left and right visibility, so recycled rows show the correct side.
        boolean isSend = message.getMessageDirection() == Message.MessageDirection.SEND;
        if (isSend) {
            //发送
            holder.bg_r.setVisibility(View.VISIBLE);
            holder.bg_l.setVisibility(View.GONE);
            holder.bg.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        } else {
            //接受
            holder.bg_l.setVisibility(View.VISIBLE);
            holder.bg_r.setVisibility(View.GONE);
            holder.bg.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        // Head image and name go to the views on the side matching the message direction.
        ImageLoadUtil.netResA(context,content.getUserHead(),isSend ? holder.img_head_r : holder.img_head_l);
        String user_name = content.getUserName();
        // getUserName must not be null; a name over 8 chars becomes its first 8 chars plus "...",
        // so a 10-char name shows 8 chars and "...", while an 8-char name is unchanged.
        if (user_name.length() > 8) {
            user_name = user_name.substring(0, 8) + "...";
        }
        (isSend ? holder.user_name_r : holder.user_name_l).setText(user_name);
    }

    @Override
    public Spannable getContentSummary(ImUserCardContent data) {
        // Same fixed text for every card; the content is not read.
        return new SpannableString("个人名片");
    }

    @Override
    public void onItemClick(View view, int position, ImUserCardContent content, UIMessage message) {
        // TextUtils.isEmpty covers both null and empty ids, so a tap on such a card is ignored.
        if (!TextUtils.isEmpty(content.getUserId())){
            // The first argument comes from the message's target id, not from the card content.
            FriendInfoActivity2.start(message.getTargetId(),content.getUserId(),"私聊");
        }
    }


}
