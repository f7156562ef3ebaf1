/*
 * Shows a shared advertising-resource post as a chat bubble with the poster's avatar, name,
 * company and position, verification and membership badges, the post title and its view and
 * comment counts. newView inflates the layout once and stores its child views in a ViewHolder tag,
 * and bindView fills them from the message content each time a row is bound. Tapping the bubble
 * sends the post id to the task detail endpoint. When the reply's code is 0, it opens the business
 * detail screen with the raw reply text. The context field is set in newView and used by every
 * image load in bindView.
 */
package com.dralero.cpa.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralero.cpa.BApplication;
import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImProContent;
import com.dralero.cpa.models.response.MyCollectResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.BusinessInfoActivity;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@ProviderTag(messageContent = ImProContent.class)
public class ImProProvider extends IContainerItemProvider.MessageProvider<ImProContent> {

    /**
     * Application context assigned in newView. The image loads in bindView use it, so they need
     * newView to have run first.
     */
    public Context context;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_send_pro, null);
        this.context = BApplication.getContext();
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.bg = view.findViewById(R.id.bg);
        viewHolder.head = view.findViewById(R.id.userLogo);
        viewHolder.name = view.findViewById(R.id.name);
        viewHolder.companyPosi = view.findViewById(R.id.subName);
        viewHolder.renzheng = view.findViewById(R.id.renzheng1);
        viewHolder.vip = view.findViewById(R.id.vip1);
        viewHolder.content = view.findViewById(R.id.content);
        viewHolder.label = view.findViewById(R.id.label);
        viewHolder.lookNumber = view.findViewById(R.id.lookNumber);
        viewHolder.sayNumber = view.findViewById(R.id.sayNumber);

        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, ImProContent proContent, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        // The bubble side follows the message direction, and both branches set a background so a
        // reused row never keeps the previous one.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {//消息右侧=自己
            viewHolder.bg.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        } else {//消息左侧=别人
            viewHolder.bg.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        String proHead = proContent.getPro_head();
        ImageLoadUtil.netResA(context, proHead, viewHolder.head);

        //认证 0 个人 认证中 1 个人已认证 2 企业已认证
        String pro_auth = proContent.getPro_auth();

        // pro_auth must be non-null, since switching on a null String throws NullPointerException.
        // "0" hides the badge, while "1" and "2" each show a different icon. Any other value
        // leaves the badge's visibility and image untouched, so a reused row keeps whatever the
        // previous bind set.
        switch (pro_auth) {
            case "0":
                viewHolder.renzheng.setVisibility(View.GONE);
                break;
            case "1":
                viewHolder.renzheng.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(context, R.mipmap.icon_renzheng_2, viewHolder.renzheng);
                break;

            case "2":
                viewHolder.renzheng.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(context, R.mipmap.icon_renzheng1, viewHolder.renzheng);
                break;
        }

        String pro_vip_role = proContent.getPro_vip_role();
        // Role "1" hides the membership badge, and "2", "3" and "4" each show a different icon. As
        // with pro_auth, the value must be non-null, and other values leave the badge as the
        // previous bind left it.
        switch (pro_vip_role) {
            case "1":
                viewHolder.vip.setVisibility(View.GONE);
                break;

            case "2":
                viewHolder.vip.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(context, R.mipmap.icon_vip, viewHolder.vip);
                break;

            case "3":
                viewHolder.vip.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(context, R.mipmap.icon_svip, viewHolder.vip);
                break;

            case "4":
                viewHolder.vip.setVisibility(View.VISIBLE);
                ImageLoadUtil.localRes(context, R.mipmap.icon_vip1, viewHolder.vip);
                break;
        }

        viewHolder.name.setText(proContent.getPro_nickname());
        // "" + null yields "null", so a missing company becomes an empty string. For example, a
        // null company and the position "Manager" display as "Manager". Any other value is used
        // unchanged.
        String company = "" + proContent.getPro_company();
        company = company.equals("null") ? "" : proContent.getPro_company();
        String position = "" + proContent.getPro_position();
        position = position.equals("null") ? "" : proContent.getPro_position();

        // Company and position are joined with no separator between them.
        viewHolder.companyPosi.setText(company + position);
        viewHolder.content.setText(proContent.getPro_title());
        // The view and comment counts are passed straight to setText as strings from the content.
        viewHolder.lookNumber.setText(proContent.getPro_see());
        viewHolder.sayNumber.setText(proContent.getPro_comment());


    }

    @Override
    public Spannable getContentSummary(ImProContent imProContent) {
        return new SpannableString("广告资源");
    }

    @Override
    public void onItemClick(View view, int i, ImProContent imProContent, UIMessage uiMessage) {
        String pro_id = imProContent.getPro_id();
        task_detail(pro_id);
    }

    public void task_detail(final String task_id) {
        // A null id is sent as an empty string, and the request is tagged with this provider
        // instance.
        OkHttpUtil.publicPost().url("https://cpa.example/api/cooperation/task_detail").addParams("task_id", task_id == null ? "" : task_id).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    if (s != null) {
                        JSONObject jsonObject = new JSONObject(s);
                        // getInt throws JSONException if code is absent or not numeric. The
                        // exception is caught below and only printed, so the tap then does
                        // nothing.
                        String code = "" + jsonObject.getInt("code");
                        if ("0".equals(code)) {
                            // The detail screen receives an empty DataBean together with the whole
                            // response string and the task id.
                            BusinessInfoActivity.start(new MyCollectResponse.DataBean(), s, "" + task_id);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    class ViewHolder {
        private LinearLayout bg;
        private ImageView head;
        private TextView name;
        private TextView companyPosi;
        private ImageView renzheng;
        private ImageView vip;
        private TextView content;
        private TextView label;
        private TextView lookNumber;
        private TextView sayNumber;
    }


}
