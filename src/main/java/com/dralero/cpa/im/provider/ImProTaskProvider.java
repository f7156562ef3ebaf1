/*
 * Draws a chat message that carries a project task as a card, and opens the project when the card
 * is tapped. The @ProviderTag annotation binds this provider to ImProTaskContent. The IM kit calls
 * newView to build a row, bindView to fill it, getContentSummary for the summary text and
 * onItemClick on a tap. A tap stores an edit-authorization record with its apply flag set, then
 * starts the project info screen. task_detail separately posts a project id and parses the detail
 * response.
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

import com.google.gson.Gson;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.SPUtils;
import com.dralero.cpa.BApplication;
import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImProTaskContent;
import com.dralero.cpa.models.response.ProjectDetailResponse;
import com.dralero.cpa.models.response.ProjectEditAuthBean;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.ProjectInfoActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import okhttp3.Call;

/**
 * 功能：项目发布任务卡片
 */
@ProviderTag(messageContent = ImProTaskContent.class)
public class ImProTaskProvider extends IContainerItemProvider.MessageProvider<ImProTaskContent> {
    private Context context;

    /**
     * Caches the views found in newView; it is stored as the row's tag so bindView can fetch them
     * without looking them up again.
     */
    class ViewHolder {
        private LinearLayout bg;
        private TextView title, price;

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null root, so the layout parameters on the layout's root are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_send_pro_task, null);
        this.context= BApplication.getContext();
        ViewHolder holder = new ViewHolder();
        holder.bg = view.findViewById(R.id.bg);
        holder.title=view.findViewById(R.id.title);
        holder.price=view.findViewById(R.id.price);
        view.setTag(holder);
        return view;
    }


    @Override
    public void bindView(View v, int position, ImProTaskContent content, UIMessage message) {
        // The cast assumes the view was built by newView, which is the only place the tag is set.
        ViewHolder holder = (ViewHolder) v.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            //发送
            holder.bg.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
            holder.title.setText(content.getTaskTitle());
            holder.price.setText(" 任务费 "+ content.getTaskPrice() +" ¥");
        } else {
            //接受
            holder.bg.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        // Title and fee are filled for both directions; a price of 50 shows as " 任务费 50 ¥".
        holder.title.setText(content.getTaskTitle());
        holder.price.setText(" 任务费 "+ content.getTaskPrice() +" ¥");
    }

    @Override
    public Spannable getContentSummary(ImProTaskContent data) {
        // Same fixed text for every task card; the content is not read.
        return new SpannableString("订单消息");
    }

    @Override
    public void onItemClick(View view, int position, ImProTaskContent content, UIMessage message) {
        // getTaskId must not be null here; an empty id makes the tap do nothing.
        if (!content.getTaskId().isEmpty()){
            ProjectEditAuthBean projectEditAuthBean=new ProjectEditAuthBean();
            projectEditAuthBean.setApply(true);
            // The bean is written as Gson JSON through SPUtils before the project screen starts.
            SPUtils.saveProjectEdit(new Gson().toJson(projectEditAuthBean));
            ProjectInfoActivity.start(content.getTaskId());
        }
    }

    public void task_detail(String project_id) {
        // A null project id is sent as an empty string, and the request is tagged with this
        // provider instance.
        OkHttpUtil.publicPost().url("https://api.example/api/dan/projectinfo")
                .addParams("project_id",project_id==null?"":project_id)
                .tag(this).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response!=null){
                            ProjectDetailResponse responses = JsonUtils.parseByGson(response, ProjectDetailResponse.class);
                            // Appending "" turns the code into text, so a numeric 0 and the string
                            // "0" both pass.
                            if ("0".equals(responses.getCode()+"")) {
                                responses.getData();
                            }
                        }
                    }
                });
    }

}
