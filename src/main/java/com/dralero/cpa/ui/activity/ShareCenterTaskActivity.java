/*
 * Shows a list of daily tasks fetched from the server and lets each row copy its summary, download
 * or preview its pictures, and open UploadDocumentsActivity. doWork sets up the title bar and then
 * a ListManager that takes this activity as its IListAdapter, so the list's layout manager, row
 * layout and row binding come from the methods here. Every onResume posts the task request and
 * gives the parsed list to the manager, and rows are bound in fillView. The title bar's right
 * button fetches a task description and opens it in KnowUsActivity. The manager field is shared by
 * the list setup and both network callbacks.
 */
package com.dralero.cpa.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.base.frame.list.IListAdapter;
import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.AndroidUtils;
import com.dralero.common_base.utils.FileUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.config.AppConfig;
import com.dralero.cpa.models.response.DayTaskResponse;
import com.dralero.cpa.models.response.TaskDesc;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

@Route(path = ARouterPath.ShareCenterTaskActivity)
public class ShareCenterTaskActivity extends BaseActivity implements IListAdapter<DayTaskResponse.DataBean> {
    /**
     * Navigates here by ARouter path, so callers need no Context or Intent of their own.
     */
    public static void start() {
        ARouter.getInstance().build(ARouterPath.getShareCenterTaskActivity()).navigation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_center_task;
    }

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backWithText)
    TextView backWithText;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.customCenterTabView)
    LinearLayout customCenterTabView;
    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.text)
    TextView text;

    /**
     * The base setup runs first, then the title bar, then the list; both network callbacks
     * dereference manager, which only initList assigns.
     */
    @Override
    public void doWork() {
        super.doWork();
        initTitle();
        initList();
    }

    /**
     * Shows the back button with the gray icon and turns the right-hand text into a white button
     * that loads the task description.
     */
    private void initTitle() {
        backLayout.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_gray_back);
        title.setText("任务");
        rightWithIcon.setText("任务说明");
        rightWithIcon.setTextColor(getResources().getColor(R.color.colorWhite));
        rightWithIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskDesc();

            }
        });
    }

    //任务说明
    private void taskDesc() {
        // Posts to the description endpoint. A code of 0 is compared as text, so a numeric or a
        // string code both match, and it opens KnowUsActivity with the returned title and content.
        // Any other code shows the server message, and a body that fails to parse does nothing.
        OkHttpUtil.publicPost().url("https://cpa.example/api/login/invite_desc").tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
              // The list's refresh indicator is released on failure too, using the manager created
              // in initList.
              manager.releaseRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                manager.releaseRefresh();
                TaskDesc taskDesc = JsonUtils.parseByGson(response, TaskDesc.class);
                if (null != taskDesc) {
                    if ("0".equals("" + taskDesc.getCode())) {
                        KnowUsActivity.startContent(taskDesc.getData().getTitle(), taskDesc.getData().getContent());
                    }else{
                        ForceOfflineCheck.showToast(taskDesc.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Created in initList and used by the load-more handler and by the callbacks of request and
     * taskDesc.
     */
    private ListManager<DayTaskResponse.DataBean> manager;

    private void initList() {
        // The manager receives this activity as its IListAdapter and is attached to the window's
        // content view.
        manager = new ListManager<>(this);
        manager.init(getWindow().findViewById(android.R.id.content));
        // Row taps do nothing; each action sits on its own button inside the row.
        manager.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });
        //加载更多
        manager.getAdapter().setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No further pages are requested. The handler shows loading, waits one second on
                // the main thread, then hides it and marks the end of the list.
                manager.showLoading();
                manager.getAdapter().loadMoreEnd(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        manager.hideLoading();
                        manager.getAdapter().loadMoreEnd(true);
                    }
                }, 1000);
            }
        }, recyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the screen becomes visible, including the first time it is
        // shown.
        request(1);
    }

    @Override
    public void request(int page) {
        // The page argument is not sent, so every call fetches the same day_task list. A code of 0
        // passes the returned list to manager.setData. Any other code shows the server message,
        // and a body that fails to parse is ignored.
        OkHttpUtil.publicPost().url("https://cpa.example/api/person/day_task").tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
              manager.releaseRefresh();
            }

            @Override
            public void onResponse(String response, int id) {
                // Released before parsing, so the indicator stops even when the body is unusable.
                manager.releaseRefresh();
                DayTaskResponse infoByCodeResponse = JsonUtils.parseByGson(response, DayTaskResponse.class);
                if (null != infoByCodeResponse) {
                    if ("0".equals("" + infoByCodeResponse.getCode())) {
                        List<DayTaskResponse.DataBean> data = infoByCodeResponse.getData();
                        manager.setData(data);
                    }else{
                        ForceOfflineCheck.showToast(infoByCodeResponse.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void attachActivity(AppCompatActivity activity) {

    }

    @Override
    public void dettachActivity() {

    }

    /**
     * The list uses a single row layout: no mute types or layouts are supplied, and fillMuteView
     * stays empty.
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
        // The tasks are stacked vertically, one per row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        return manager;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_share_center_task;
    }

    @Override
    public void fillView(BaseViewHolder baseViewHolder, DayTaskResponse.DataBean bean) {
        // Only the row at position 0 writes the activity-level header text, using that task's
        // start and end times. Rows at other positions leave the header unchanged.
        if (baseViewHolder.getAdapterPosition()==0){
            text.setText("审核时间"+bean.getStart()+"--"+bean.getEnd()+"超时未提交审核为不合格");
        }

        TextView no_num =baseViewHolder.getView(R.id.no_num);
        // Numbering is 1-based: position 0 shows "1", position 4 shows "5".
        no_num.setText(""+(baseViewHolder.getAdapterPosition() + 1));
        TextView owner_txt =baseViewHolder.getView(R.id.owner_txt);
        String title = bean.getTitle();
        // The length test uses the trimmed title, but the cut uses the untrimmed one. A
        // 10-character title shows characters 0–7 followed by "...". A null title goes to setText
        // unchanged.
        if (title != null && title.trim().length()> 8){
            owner_txt.setText(title.substring(0,8)+"...");
        }else {
            owner_txt.setText(title);
        }

        TextView status =baseViewHolder.getView(R.id.status);
        TextView upload_documents =baseViewHolder.itemView.findViewById(R.id.upload_documents);
        // Statuses 0 to 2 set the upload button to view the proof. Status 3 and any other value
        // leave the button text as it was.
        switch (bean.getSub_status()){
            //0 未审核	1 审核通过	 2 审核不通过	 3 未完成
            case 0:
                status.setTextColor(getResources().getColor(R.color.color_FB9123));
                status.setText("未审核");
                upload_documents.setText("查看凭证");
                break;
            case 1:
                status.setText("已完成");
                upload_documents.setText("查看凭证");
                break;
            case 2:
                status.setTextColor(getResources().getColor(R.color.color_e70d0d));
                status.setText("不合格");
                upload_documents.setText("查看凭证");
                break;
            case 3:
                status.setText("未完成");
                break;
        }


        TextView  content =baseViewHolder.getView(R.id.content);
        content.setText(bean.getSummary());
        RoundImageView  img = baseViewHolder.getView(R.id.image);
        RecyclerView recyclerView = baseViewHolder.getView(R.id.rec_img);
        // A new picture-grid adapter is built every time a row is bound.
        显示图片(recyclerView,bean.getPics());

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView copy =baseViewHolder.getView(R.id.copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the task summary to the clipboard and shows a confirmation tip.
                AndroidUtils.copyAndTips(ShareCenterTaskActivity.this,bean.getSummary(),"内容摘要已复制！");
            }
        });
        TextView download =baseViewHolder.getView(R.id.download);
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picture starts its own download with a title-based file name. When there
                // are several pictures, the 1-based index is appended so each name is distinct.
                for (int i = 0; i < bean.getPics().size(); i++) {
                    downloadPic(bean.getPics().size() > 1 ? bean.getTitle() + "_" + (i + 1) : bean.getTitle(), bean.getPics().get(i));
                }
            }
        });

        upload_documents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task id and sub_id are passed as strings, together with the whole bean.
                UploadDocumentsActivity.start(""+bean.getId(),""+bean.getSub_id(),bean);
            }
        });
    }

        /**
         * Fills a three-column grid with the given picture URLs. Each cell hides its delete badge
         * and loads its image through ImageLoadUtil. Tapping a cell opens startPrew for that
         * cell's URL.
         */
        private void 显示图片(RecyclerView view, List<String> proof) {
        RBaseAdapter<String> adapter = new RBaseAdapter<String>(this, R.layout.item_private_chat_audit_pic_item2, proof) {
            @Override
            protected int getViewType(String item, int position) {
                return 0;
            }

            @Override
            protected void fillItem(RViewHolder holder, String item, int position) {
                RoundImageView img = holder.getView(R.id.img);
                CircleImageView img_del = holder.getView(R.id.img_del);
                img_del.setVisibility(View.GONE);
                ImageLoadUtil.netResA(ShareCenterTaskActivity.this, item, img);

            }
        };
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View v, int position) {
                startPrew(ShareCenterTaskActivity.this,proof.get(position));
            }
        });
        view.setLayoutManager(new GridLayoutManager(this,3));
        view.setAdapter(adapter);
    }


    /**
     * Opens a full-screen preview of one picture. Images saved from the preview go to a "cpa"
     * folder under AppConfig.PHOTO_PATH.
     */
    public static void startPrew(Context context,String path){
        File dir = new File(AppConfig.PHOTO_PATH, "cpa");
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(context)
                .saveImgDir(dir);
        photoPreviewIntentBuilder.previewPhoto(path);
        context.startActivity(photoPreviewIntentBuilder.build());
    }

    @Override
    public void fillMuteView(BaseViewHolder baseViewHolder, DayTaskResponse.DataBean dataBean) {

    }

    /**
     * ButterKnife sends backLayout clicks here; that is the only id this method handles.
     */
    @OnClick(R.id.backLayout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                backToActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Turns forward and back slashes into underscores so a title stays a single file name;
     * "a/b.jpg" becomes "a_b.jpg".
     */
    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Downloads one picture into the public folder named by AppConfig.PHOTO_PATH_C. The file name
     * is name_, then ".", then whatever FileUtils.getExtensionName returns for the URL, passed
     * through toFileName.
     */
    private void downloadPic(String name_, String url) {
        showLoadingDialog();
        // Concatenating with an empty string turns the File into its path text.
        String path = "" + Environment.getExternalStoragePublicDirectory(AppConfig.PHOTO_PATH_C);
        LogUtils.e("info: path :" + path);
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(path, toFileName(name_ + "." + FileUtils.getExtensionName(url))) {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
                Log.e("info: ", "onError :" + e.getMessage());
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                hideLoadingDialog();
                // Progress runs from 0 to 1 and is scaled to a whole percent for the log; 0.456
                // logs 45.
                int pro = (int) (progress * 100);
                Log.e("info: ", "inProgress" + pro);
            }

            @Override
            public void onResponse(File response, int id) {
                hideLoadingDialog();
                showToast("文件已经保存在：" + response.getAbsolutePath());

                File sdcardRoot = Environment.getExternalStorageDirectory();
                // Strips the emulated-storage prefix and joins the rest onto the external storage
                // root. For example, /storage/emulated/0/Pictures/a.jpg becomes Pictures/a.jpg
                // under that root.
                String fileUri = response.getPath().replace("/storage/emulated/0/", "");
                final File file = new File(sdcardRoot, fileUri);
                // Asks the media scanner to index the saved file so it appears in gallery apps.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = Uri.fromFile(file);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(intent);
                    }
                });
                Log.e("info: ", "onResponse :" + response.getAbsolutePath());
            }
        });
    }
}
