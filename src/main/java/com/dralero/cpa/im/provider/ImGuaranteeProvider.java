/*
 * Renders guarantee-order chat messages in a Rong IM conversation and handles taps on them.
 * newView inflates the bubble layout once and caches its child views in a ViewHolder stored as the
 * view's tag, which bindView reads back on every bind to fill the text fields and start an
 * asynchronous lookup of the sender's avatar. Tapping a message posts the guarantee id to the
 * server and opens the order screen only when the reply's code is 0. The context field is assigned
 * in newView, so the avatar load depends on newView having run first.
 */
package com.dralero.cpa.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.BApplication;
import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImGuaranteeContent;
import com.dralero.cpa.models.response.GuaranteeOrderResponse2;
import com.dralero.cpa.models.response.UseRongUserGetUserInfo;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.GuaranteeOrderActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import okhttp3.Call;

@ProviderTag(messageContent = ImGuaranteeContent.class)
public class ImGuaranteeProvider extends IContainerItemProvider.MessageProvider<ImGuaranteeContent> {

  /**
   * Application context assigned in newView and used by Glide inside the avatar callback; it stays
   * null until the first newView call.
   */
  private Context context;

  @Override
  public View newView(Context context, ViewGroup viewGroup) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_msg_send_guarantee, null);
    this.context = BApplication.getContext();
    ViewHolder viewHolder = new ViewHolder();
    viewHolder.bg = view.findViewById(R.id.bg);
    viewHolder.title = view.findViewById(R.id.title);
    viewHolder.time = view.findViewById(R.id.time);
    viewHolder.price = view.findViewById(R.id.price);
    viewHolder.head = view.findViewById(R.id.head);
    viewHolder.money = view.findViewById(R.id.money);

    view.setTag(viewHolder);
    return view;
  }

  @Override
  public void bindView(View view, int i, ImGuaranteeContent imGuaranteeContent, UIMessage uiMessage) {
    ViewHolder viewHolder = (ViewHolder) view.getTag();

    // Sent messages get the right-hand bubble and received ones the left-hand bubble. Both
    // branches set a background, so a reused view never keeps the previous message's bubble.
    if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {//消息右侧=自己
      viewHolder.bg.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
    } else {//消息左侧=别人
      viewHolder.bg.setBackgroundResource(R.drawable.rc_ic_bubble_left);
    }

    String guarantee_title = imGuaranteeContent.getGuarantee_title();
    String title = guarantee_title;
    // Titles longer than ten characters are cut to their first ten plus an ellipsis, so a
    // 12-character title shows as 10 characters followed by "...". The title is assumed non-null,
    // since length() is called on it directly.
    if (guarantee_title.length() > 10) {
      title = guarantee_title.substring(0, 10) + "...";
    }
    String senderUserId = uiMessage.getSenderUserId();
    setSendUserHead(senderUserId, viewHolder.head);

    // The same guarantee price is written to both the money and the price fields.
    viewHolder.money.setText("¥" + imGuaranteeContent.getGuarantee_price());
    viewHolder.title.setText(title);
    viewHolder.time.setText("发起时间： " + imGuaranteeContent.getGuarantee_time());
    viewHolder.price.setText("¥" + imGuaranteeContent.getGuarantee_price());
  }

  private void setSendUserHead(String rongId, final CircleImageView head) {
    if (rongId == null) {
      rongId = "";
    }
    // A null sender id is sent as an empty string. The avatar is fetched with a POST carrying
    // rong_id, and the image is loaded only after the asynchronous reply arrives.
    OkHttpUtil.publicPost().url("https://cpa.example/api/message/rong_user").addParams("rong_id", rongId).tag(this).build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int i) {

      }

      @Override
      public void onResponse(String s, int i) {
        UseRongUserGetUserInfo useRongUserGetUserInfo = JsonUtils.parseByGson(s, UseRongUserGetUserInfo.class);
        if (useRongUserGetUserInfo != null) {
          // Prefixing with "" turns the code into text whatever its type: 0 becomes "0", while a
          // missing code becomes "null" and fails the check.
          String code = "" + useRongUserGetUserInfo.getCode();
          if ("0".equals(code)) {
            String url = useRongUserGetUserInfo.getData().getAvatar();
            Glide.with(context).load(url).into(head);
          }
        }
      }
    });
  }

  @Override
  public Spannable getContentSummary(ImGuaranteeContent imCouponContent) {
    // The list summary is this fixed text whatever the message's fields hold.
    return new SpannableString("优惠券消息");
  }

  @Override
  public void onItemClick(View view, int i, ImGuaranteeContent content, UIMessage uiMessage) {
    //进入保证金订单
    OkHttpUtil.publicPost().url("https://cpa.example/api/dan/getinfo").addParams("orderid", content.getGuarantee_id()).tag(this).build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int i) {

      }

      @Override
      public void onResponse(String s, int i) {
        GuaranteeOrderResponse2 guaranteeOrderResponse2 = JsonUtils.parseByGson(s, GuaranteeOrderResponse2.class);
        if (guaranteeOrderResponse2 != null) {
          String code = "" + guaranteeOrderResponse2.getCode();
          if ("0".equals(code)) {

            // The order screen is opened with the id from the server's info object, not with the
            // id carried in the message.
            GuaranteeOrderActivity.start("" + guaranteeOrderResponse2.getInfo().getId());

          }
        }
      }
    });
  }

  class ViewHolder {
    private LinearLayout bg;
    private TextView title;
    private TextView time;
    private TextView price;
    private CircleImageView head;
    private TextView money;
  }
}
