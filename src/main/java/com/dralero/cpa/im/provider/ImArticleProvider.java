/*
 * Renders chat messages that carry a shared article, showing its title, its publisher's name and
 * avatar, and a VIP badge. Rong IM calls newView to build a row and bindView to fill it. A click
 * posts the article id to the detail endpoint and, from the returned type, opens either the
 * friend-circle or the group article screen. The Context captured in newView is reused by bindView
 * for image loading.
 */
package com.dralero.cpa.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImArticleContent;
import com.dralero.cpa.models.response.ArticleDetailResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.FriendArticleDetailActivity;
import com.dralero.cpa.ui.activity.GroupArticleDetailActivity;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import okhttp3.Call;

/**
 * 自定义发送的消息类型
 */

@ProviderTag(messageContent = ImArticleContent.class)
public class ImArticleProvider extends IContainerItemProvider.MessageProvider<ImArticleContent> {

    /**
     * Set in newView and read in bindView, so newView must have run on this provider before any
     * row is bound.
     */
    private Context context;

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_article, null);
        this.context = context;
        ViewHolder holder = new ViewHolder();
        holder.content = view.findViewById(R.id.content);
        holder.userName = view.findViewById(R.id.userName);
        holder.vip = view.findViewById(R.id.vip);
        holder.userIcon = view.findViewById(R.id.userIcon);
        // The holder is stored as the tag so bindView can reach the child views without looking
        // them up again.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, ImArticleContent customMessage, UIMessage uiMessage) {
        // Relies on the view having been created by newView, since any other tag would fail the
        // cast.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.content.setText(customMessage.getArticleTitle());
        holder.userName.setText(customMessage.getPublishUserName());
        ImageLoadUtil.netResA(context, customMessage.getPublishUserIcon(), holder.userIcon);
        // Level 1 hides the badge, levels 2 and 4 show VIP icons, and level 3 shows the SVIP icon.
        // Any other value leaves the badge as a reused row last set it.
        if (customMessage.getPublishUserVip() == 1) {
            holder.vip.setVisibility(View.GONE);
            holder.vip.setImageResource(R.mipmap.icon_vip);
        } else if (customMessage.getPublishUserVip() == 2) {
            holder.vip.setVisibility(View.VISIBLE);
            holder.vip.setImageResource(R.mipmap.icon_vip);
        } else if (customMessage.getPublishUserVip() == 3) {
            holder.vip.setVisibility(View.VISIBLE);
            holder.vip.setImageResource(R.mipmap.icon_svip);
        } else if (customMessage.getPublishUserVip() == 4) {
            holder.vip.setVisibility(View.VISIBLE);
            holder.vip.setImageResource(R.mipmap.icon_vip1);
        }
        Log.e("tag", "数据填充");
    }

    class ViewHolder {
        private TextView content;
        private TextView userName;
        private CircleImageView userIcon;
        private ImageView vip;
    }

    @Override
    public Spannable getContentSummary(ImArticleContent customMessage) {
        // Fixed text shown as the conversation-list preview for this message type, whatever the
        // article.
        return new SpannableString("朋友圈分享");
    }

    @Override
    public void onItemClick(View view, int i, ImArticleContent customMessage, UIMessage uiMessage) {
        // The numeric id becomes a string through concatenation; for example, 42 becomes "42" and
        // is posted as aid.
        getData("" + customMessage.getArticleId());
    }

    private void getData(final String articleId) {
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/circle/detail")
                .addParams("aid", articleId)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // A network failure does nothing, so the click has no visible effect.
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        ArticleDetailResponse articleDetailResponse = JsonUtils.parseByGson(response, ArticleDetailResponse.class);
                        if (articleDetailResponse != null) {
                            // The code is compared as text, so both a numeric 0 and "0" count as
                            // success.
                            if ("0".equals("" + articleDetailResponse.getCode())) {
                                // Type 1 opens the friend-circle detail screen; every other type
                                // opens the group detail screen.
                                if(articleDetailResponse.getData().getType()==1){
                                    FriendArticleDetailActivity.start("" + articleId);
                                }else {
                                    GroupArticleDetailActivity.start("" + articleId);
                                }
                            } else {
                                // A non-zero code shows the server's message as a toast. A
                                // response that does not parse is dropped without notice.
                                ForceOfflineCheck.showToast(articleDetailResponse.getMsg());
                            }
                        }
                    }

                });
    }
}
