/*
 * Shows the scheduled messages of either the control side or one group, chosen by the hosting
 * TimerMessageActivity's isControl(). request posts to the matching list endpoint, turns each
 * returned bean into an ItemData and hands the whole list to ListManager, which calls back into
 * this fragment through IListAdapter for the layouts and for fillView. Each row shows the repeat
 * time, the content and a three-column image grid whose taps open a photo preview. Its delete
 * button asks for confirmation, calls the matching delete endpoint and reloads the list. Every
 * request and click handler casts getActivity() to TimerMessageActivity, so the fragment must be
 * hosted by that activity.
 */
package com.dralero.cpa.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.adapter.entity.MultiItemEntity;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.common_base.view.dialog.CenterTipsDialog;
import com.dralero.common_base.view.widgets.MultipleStatusView;
import com.dralero.cpa.R;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.models.response.ActionResponse;
import com.dralero.cpa.models.response.ControlTimerMsgListResponse;
import com.dralero.cpa.models.response.GroupTimerMsgResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.TimerMessageActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Typed on ItemData, so ListManager's adapter hands fillView ItemData rows built by request rather
 * than raw response beans.
 */
public class TabTimerMessage2Fragment extends BaseFragment implements IListAdapter<TabTimerMessage2Fragment.ItemData>{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.multipleStatusView)
    MultipleStatusView multipleStatusView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Created in initList. It stays null until doWork runs, so request and resetPage must not be
     * called before the view is set up.
     */
    ListManager manager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_timer_message2;
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    @Override
    protected void doWork(View view) {
        initList(view);
    }

    /**
     * ListManager is built around this IListAdapter and then bound to the inflated view before the
     * first load. The row click listener does nothing, so rows react only through the buttons and
     * images bound in fillView.
     */
    private void initList(View view) {
        manager = new ListManager<>(this);
        manager.init(view);
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        request(1);
    }


    /**
     * Clears ListManager's paging state and then reloads from page 1.
     */
    public void resetPage() {
        manager.resetPage();
        request(1);
    }

    /**
     * pageNumber is not sent with either request, and each successful response replaces the whole
     * list.
     */
    @Override
    public void request(int pageNumber) {
        // Throws ClassCastException if another activity hosts the fragment.
        TimerMessageActivity tim = (TimerMessageActivity) getActivity();
        // The control list is fetched with no parameters, while the group list also sends the
        // host's group_id.
        if (tim.isControl()) {
            OkHttpUtil.publicPost()
                    .url("https://api.example/api/groups/control_timing_msg_list")
                    .tag(TabTimerMessage2Fragment.this)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Stops the refresh indicator on a network failure and leaves the rows
                            // already shown in place.
                            manager.releaseRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Released before parsing so the indicator stops whatever the outcome.
                            // A body that Gson cannot parse gives null and changes nothing else.
                            manager.releaseRefresh();
                            ControlTimerMsgListResponse resp = JsonUtils.parseByGson(response, ControlTimerMsgListResponse.class);
                            if (resp != null) {
                                // Code "0" with data fills the list, code "1" empties it, and any
                                // other code only shows the server's message.
                                if ("0".equals(resp.getCode())) {
                                    if (resp.getData() != null) {
                                        List<ControlTimerMsgListResponse.DataBeanX.DataBean> data = resp.getData().getData();
                                        List<ItemData> da = new ArrayList<>();
                                        for (int i = 0; i < data.size(); i++) {
                                            ControlTimerMsgListResponse.DataBeanX.DataBean bean = data.get(i);
                                            ItemData item = new ItemData();
                                            item.setContent(bean.getMsg_content());
                                            item.setImages(bean.getMsg_imgs());
                                            item.setMsgid(bean.getId());
                                            item.setPublishTime(bean.getCreate_time());
                                            item.setRepeatTime(bean.getRepeat_time());
                                            item.setRepeat(bean.getRepeat());
                                            // msg_img holds comma-separated image ids. For
                                            // example, "12,15" becomes ["12", "15"], while an
                                            // empty string becomes a one-element list holding "".
                                            ArrayList<String> strings = new ArrayList<>();
                                            String msg_img = bean.getMsg_img();
                                            String[] split = msg_img.split(",");
                                            for (int j = 0; j < split.length; j++) {
                                                strings.add(split[j]);
                                            }
                                            item.setImagesId(strings);
                                            item.setImages(bean.getMsg_imgs());
                                            item.setRepeatType(bean.getRepeat_type());
                                            da.add(item);
                                        }
                                        // resetPage runs before setData, the same order
                                        // resetPage() uses, so the mapped rows replace what was
                                        // shown.
                                        manager.resetPage();
                                        manager.setData(da);
                                    }
                                } else if ("1".equals(resp.getCode())) {
                                    // Code "1" is handled as an empty list, so old rows disappear
                                    // instead of staying on screen.
                                    manager.resetPage();
                                    manager.setData(new ArrayList<>());
                                } else {
                                    showToast(resp.getMsg());
                                }
                            }
                        }
                    });
        } else {
            // 此接口为群定时消息列表
            OkHttpUtil.publicPost()
                    .url("https://api.example/api/groups/timing_msg_list")
                    .addParams("group_id", tim.getGroupId())
                    .tag(TabTimerMessage2Fragment.this)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            manager.releaseRefresh();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            manager.releaseRefresh();
                            // Uses the same mapping and the same result-code handling as the
                            // control branch, but parses the group response type.
                            GroupTimerMsgResponse resp = JsonUtils.parseByGson(response, GroupTimerMsgResponse.class);
                            if (resp != null) {
                                if ("0".equals(resp.getCode())) {
                                    if (resp.getData() != null) {
                                        List<GroupTimerMsgResponse.DataBeanX.DataBean> data = resp.getData().getData();
                                        List<ItemData> da = new ArrayList<>();
                                        for (int i = 0; i < data.size(); i++) {
                                            GroupTimerMsgResponse.DataBeanX.DataBean bean = data.get(i);
                                            ItemData item = new ItemData();
                                            item.setContent(bean.getMsg_content());
                                            item.setImages(bean.getMsg_imgs());
                                            item.setMsgid(bean.getId());
                                            item.setPublishTime(bean.getCreate_time());
                                            item.setRepeatTime(bean.getRepeat_time());
                                            item.setRepeat(bean.getRepeat());
                                            ArrayList<String> strings = new ArrayList<>();
                                            String msg_img = bean.getMsg_img();
                                            String[] split = msg_img.split(",");
                                            for (int j = 0; j < split.length; j++) {
                                                strings.add(split[j]);
                                            }
                                            item.setImagesId(strings);
                                            item.setImages(bean.getMsg_imgs());
                                            item.setRepeatType(bean.getRepeat_type());
                                            da.add(item);
                                        }
                                        manager.resetPage();
                                        manager.setData(da);
                                    }
                                } else if ("1".equals(resp.getCode())) {
                                    manager.resetPage();
                                    manager.setData(new ArrayList<>());
                                } else {
                                    showToast(resp.getMsg());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_timer_message_type2;
    }

    /**
     * The list has a single layout, so the multi-type arrays below are empty and fillMuteView has
     * nothing to bind.
     */
    @Override
    public boolean isMuteAdapter() {
        return false;
    }

    @Override
    public int[] getMuteTypes() {
        return new int[0];
    }

    @Override
    public int[] getMuteLayouts() {
        return new int[0];
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void fillMuteView(BaseViewHolder holder, ItemData item) {

    }

    /**
     * Runs for every bound row. The listeners and the image adapter are rebuilt on each call, so a
     * recycled view always acts on its current ItemData.
     */
    @Override
    public void fillView(BaseViewHolder holder, final ItemData o) {
        ((TextView) holder.getView(R.id.time)).setText(o.getRepeatTime());
        ((TextView) holder.getView(R.id.content)).setText(o.getContent());
        // The edit button's listener would pass every field of the row to the activity's toTab1.
        // The button is hidden on the next lines, so users never see it.
        TextView editMsg = holder.getView(R.id.editMessage);
        TextView deleteMsg = holder.getView(R.id.deleteMessage);
        editMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimerMessageActivity tim = (TimerMessageActivity) getActivity();
                tim.toTab1(o.getMsgid(),
                        o.getContent(),
                        o.getImagesId(),
                        o.getImages(),
                        o.getRepeatTime(),
                        o.getRepeat(),
                        o.getRepeatType()
                );
            }
        });
        editMsg.setVisibility(View.GONE);
        // The endpoint is chosen by isControl() when the user confirms, not when the row is bound.
        deleteMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CenterTipsDialog dlg = new CenterTipsDialog(getActivity(), R.style.CenterDialogStyle);
                dlg.initContent("是否删除该消息？");
                dlg.setListener(new CenterTipsDialog.OnDialogClickListener() {
                    @Override
                    public void sure() {
                        TimerMessageActivity tim = (TimerMessageActivity) getActivity();
                        if (tim.isControl()) {
                            TabTimerMessage2Fragment.this.del_control_timing_msg(o.getMsgid());
                        } else {
                            TabTimerMessage2Fragment.this.del_timing_msg(o.getMsgid());
                        }
                    }
                });
                dlg.showDialog();
            }
        });
        // This is the row's own inner list, not the fragment's recyclerView field. It shows the
        // image URLs in a grid of three columns.
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // A new adapter is made over the row's image URLs for each bind. An empty list shows no
        // images.
        RBaseAdapter rBaseAdapter = new RBaseAdapter<String>(getActivity(), R.layout.item_img_r4, o.getImages()) {

            @Override
            protected void fillItem(RViewHolder holder, String item, int position) {
                RoundImageView iv = holder.getView(R.id.roundImageView);
                Glide.with(getActivity())
                        .load(item)
                        .into(iv);
            }

            // All images share one view type.
            @Override
            protected int getViewType(String o, int position) {
                return 0;
            }
        };
        // Tapping an image opens the full-screen preview at that image's index within the row's
        // list.
        rBaseAdapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View view, int currentPosition) {
                startPrew(getActivity(), o.getImages(), currentPosition);
            }
        });
        recyclerView.setAdapter(rBaseAdapter);
    }

    /**
     * 删除群定时消息
     *
     * @param id 消息id
     */
    public void del_timing_msg(String id) {
        // A null id is turned into an empty string so a msg_id parameter is still sent.
        if (id == null) {
            id = "";
        }
        // Unlike the other requests in this class, this one is built with OkHttpUtils.post()
        // rather than OkHttpUtil.publicPost().
        OkHttpUtils.post()
                .url("https://api.example/api/groups/del_timing_msg")
                .addParams("msg_id", id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        ActionResponse resp = JsonUtils.parseByGson(response, ActionResponse.class);
                        if (resp != null) {
                            // On code "0" the list is reloaded from page 1 so the deleted row
                            // disappears. Other codes only show the server's message, and network
                            // errors change nothing.
                            if ("0".equals(resp.getCode())) {
                                TabTimerMessage2Fragment.this.request(1);
                            } else {
                                showToast(resp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }


    /**
     * 删除控制端定时消息
     *
     * @param id 消息id
     */
    public void del_control_timing_msg(String id) {
        // A null id is sent as an empty string, as in del_timing_msg.
        if (id == null) {
            id = "";
        }
        OkHttpUtil.publicPost()
                .url("https://api.example/api/groups/del_control_timing_msg")
                .addParams("msg_id", id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        ActionResponse resp = JsonUtils.parseByGson(response, ActionResponse.class);
                        if (resp != null) {
                            // On success the list reloads, using the endpoint that isControl()
                            // selects.
                            if ("0".equals(resp.getCode())) {
                                TabTimerMessage2Fragment.this.request(1);
                            } else {
                                showToast(resp.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }


    /**
     * Flattened row model. Its getters replace null with "" or with a new empty list, so fillView
     * and toTab1 never receive null. A list returned for a null field is fresh each time, so
     * adding to it does not store anything.
     */
    class ItemData {
        private String msgid;
        private String content;
        private ArrayList<String> images;
        private String publishTime;
        private String repeatTime;
        private ArrayList<String> imagesId;
        private String repeat;
        /**
         * Defaults to 0 when the response bean does not set it.
         */
        private int repeatType;

        public int getRepeatType() {
            return repeatType;
        }

        public void setRepeatType(int repeatType) {
            this.repeatType = repeatType;
        }

        public String getRepeat() {
            return repeat == null ? "" : repeat;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }

        public ArrayList<String> getImagesId() {
            return imagesId == null ? new ArrayList<>() : imagesId;
        }

        public void setImagesId(ArrayList<String> imagesId) {
            this.imagesId = imagesId;
        }

        public String getRepeatTime() {
            return repeatTime == null ? "" : repeatTime;
        }

        public void setRepeatTime(String repeatTime) {
            this.repeatTime = repeatTime;
        }

        public String getMsgid() {
            return msgid == null ? "" : msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public ArrayList<String> getImages() {
            return images == null ? new ArrayList<>() : images;
        }

        public void setImages(ArrayList<String> images) {
            this.images = images;
        }

        public String getPublishTime() {
            return publishTime == null ? "" : publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }
    }

    /**
     * Builds a preview intent for the given URLs that starts at currentPosition. Images saved from
     * the preview go into a "cpa" folder under AppConfig.PHOTO_PATH. The intent is launched from
     * the given context.
     */
    public static void startPrew(Context context, ArrayList<String> item, int currentPosition) {
        File file = new File(AppConfig.PHOTO_PATH, "cpa");
        BGAPhotoPreviewActivity.IntentBuilder builder =
                new BGAPhotoPreviewActivity.IntentBuilder(context)
                        .saveImgDir(file);
        builder.previewPhotos(item);
        // 当前预览图片的索引
        builder.currentPosition(currentPosition);
        context.startActivity(builder.build());
    }


    /**
     * Multi-type entity whose item type depends only on the type field.
     */
    public class Data implements MultiItemEntity {

        public static final int TYPE1 = 1;
        public static final int TYPE2 = 2;

        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            // Maps type 0 to TYPE1 and any other value to TYPE2. For example, 0 gives 1, and 1 or
            // 5 gives 2.
            return type == 0 ? 1 : 2;
        }

    }


}
