/*
 * Lets the user write a group announcement, pick one of two publish modes and choose up to nine
 * images in a three-column grid, then posts the text to the server and sends a group message about
 * it. listPicCover is shared by the grid adapter, the picker and the result handler; it holds the
 * picked images followed by one empty LocalMedia that the grid draws as the add-image tile.
 * Opening the picker takes that tile out, and a permission denial, a null picker result and a new
 * picker result each append it again. Submitting disables the confirm button, which comes back on
 * empty text, a network error or a non-zero response code.
 */
package com.dralero.cpa.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.R;
import com.dralero.cpa.im.content.ImGroupNotifyContent;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.GlideEngine;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class GroupBoardCreateNormalFragment extends BaseFragment {



    /**
     * Views injected by the binding class and set back to null by its unbind.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.input_notice)
    EditText input_notice;

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.confirm)
    RoundTextView confirm;

    /**
     * Grid adapter over listPicCover; list changes appear only after setNewData or
     * notifyDataSetChanged.
     */
    BaseQuickAdapter adapter;


    /**
     * Created in doWork; select depends on it being set first.
     */
    private RxPermissions rxPermissions;

    /**
     * listDataCover holds the picker's latest result, while listPicCover is what the grid shows
     * and what is passed back to the picker as its preselection.
     */
    private List<LocalMedia> listDataCover = new ArrayList<>();
    private List<LocalMedia> listPicCover = new ArrayList<>();

    String imgIds = "";
    String notifyContent = "";
    /**
     * "0" means publish only and "1" means other users must confirm; it is sent as the "type" form
     * field.
     */
    String type = "0";
    /**
     * Set only by the two-argument constructor; the no-argument one leaves both null.
     */
    String group_id;
    String targetid;

    public GroupBoardCreateNormalFragment() {

    }

    public GroupBoardCreateNormalFragment(String group_id, String targetid) {

        this.group_id = group_id;
        this.targetid = targetid;
    }

    @Override
    protected void doWork(View view) {
        rxPermissions = new RxPermissions(this);
        // initAdapter uses recyclerView, so it runs after the binding has filled the view fields.
        initAdapter();
    }





    private void initAdapter() {

        adapter = new BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_group_board_create_normal) {

            @Override
            protected void convert(final BaseViewHolder helper, LocalMedia item) {

                // A cell with a compress path shows its image and a delete button; any other cell,
                // such as the empty tile, shows the add icon with no delete button, so the tile
                // itself cannot be deleted.
                RoundImageView imageView = helper.itemView.findViewById(R.id.img);
                ImageView deleteView = helper.itemView.findViewById(R.id.ivDeletePic);

                if (item.getCompressPath() != null) {
                    deleteView.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(item.getCompressPath())
                            .into(imageView);

                } else {
                    deleteView.setVisibility(View.GONE);
                    imageView.setImageResource(R.mipmap.icon_tianjia_tup);
                }

                //删除图片的点击监听
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The tapped cell's layout position is used as the index into
                        // listPicCover.
                        int layoutPosition = helper.getLayoutPosition();

                        //如果正在删除只有一张默认图片的数据，该空数据需要保留的哦
                        if (listPicCover.size() == 0) {
                            listPicCover.add(new LocalMedia());
                        }
                        listPicCover.remove(layoutPosition);

                        //暂时没有做更新服务器数据的操作

                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        //设置recyclerView的配置
        recyclerView.setAdapter(adapter);
        // Three columns, so nine images plus the add tile give ten cells over four rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);

        //item的点击事件监听
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Drops entries whose compress, Android Q and real paths are all null, which is
                // the add tile, so the picker is preselected with real images only.
                for (int i = 0; i < listPicCover.size(); i++) {
                    LocalMedia localMedia = listPicCover.get(i);
                    String compressPath = localMedia.getCompressPath();
                    String androidQToPath = localMedia.getAndroidQToPath();
                    String realPath = localMedia.getRealPath();
                    if (compressPath == null && androidQToPath == null && realPath == null) {
                        listPicCover.remove(i);
                    }

                }

                select();
            }
        });


        // The grid starts with only the add tile.
        listPicCover.add(new LocalMedia());
        adapter.setNewData(listPicCover);
    }


    /**
     * 申请权限后选择图片
     */
    private void select() {

        // The callback gets true only when all three permissions are granted.
        rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(aBoolean -> {

                    if (aBoolean) {
                        //申请读写文件权限成功
                        openPicture();

                    } else {
                        showToast("未授权权限，部分功能不能使用");
                        // The item click already removed the add tile, so it is put back to keep
                        // an add cell in the grid.
                        listPicCover.add(new LocalMedia());
                        adapter.setNewData(listPicCover);
                    }

                });

    }


    //打开图片选择器
    private void openPicture() {

        // Opens the image gallery with at most 9 picks, compression on, a minimum compress size of
        // 100 and the current list ticked; the request code 188 is the one onActivityResult
        // checks.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)
                .compress(true)
                .minimumCompressSize(100)
                .selectionMedia(listPicCover)
                .forResult(188);

    }

    /**
     * 选择图片回调结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent, as when the picker is left without a result, restores the add tile taken
        // out before opening it.
        if (data == null) {
            listPicCover.add(new LocalMedia());
            adapter.setNewData(listPicCover);
        }


        // Replaces the whole selection: both lists are cleared and listPicCover is refilled from
        // the picker result, which already includes the preselected images.
        if (requestCode == 188 && data != null) {
            //先移除老的数据
            if (listDataCover != null && listDataCover.size() > 0) {
                listDataCover.clear();
            }

            if (listPicCover != null && listPicCover.size() > 0) {
                listPicCover.clear();
            }

            //在这之后就能够得到最新的数据了
            listDataCover = PictureSelector.obtainMultipleResult(data);
            listPicCover.addAll(listDataCover);


            if (listPicCover != null && listPicCover.size() > 0) {
                LogUtils.e("图片的地址:" + listPicCover.get(0).getCompressPath()
                        + listPicCover.get(0).getCutPath());
            }

            // Keeps only images with a compress path, because the cells and delete buttons are
            // driven by that path.
            for (int i = 0; i < listPicCover.size(); i++) {
                if (listPicCover.get(i).getCompressPath() == null) {
                    listPicCover.remove(i);
                }
            }

            // The add tile goes last so it follows the images.
            listPicCover.add(new LocalMedia());
            adapter.setNewData(listPicCover);

            //重置图片的id
            imgIds = "";

            for (int i = 0; i < listPicCover.size(); i++) {
                String compressPath = listPicCover.get(i).getCompressPath();
                if (compressPath != null) {
                    new File(compressPath);
                }
            }


        }
    }



    @OnClick({R.id.only_publish, R.id.publish_need_other_user_confirm,R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.only_publish:
                // img and img2 mark which of the two publish options is selected.
                type="0";
                img.setVisibility(View.VISIBLE);
                img2.setVisibility(View.INVISIBLE);
                break;
            case R.id.publish_need_other_user_confirm:
                type="1";
                img.setVisibility(View.INVISIBLE);
                img2.setVisibility(View.VISIBLE);
                break;
            case R.id.confirm:
                // Disabled before the request so repeated taps cannot post the announcement twice.
                confirm.setEnabled(false);
                submit();
                break;
        }
    }

    private void submit() {
        notifyContent = input_notice.getText().toString().trim();
        // Blank or whitespace-only text is rejected before any request and the button is
        // re-enabled.
        if (notifyContent.isEmpty()) {
            showToast("请输入公告");
            confirm.setEnabled(true);
            return;
        }
        //报存群公告
        PostFormBuilder builder = OkHttpUtil.publicPost()
                .url("https://api.example/api/dan/addgroupadv")
                .addParams("content", notifyContent)
                .addParams("group_id", group_id)
                .addParams("style", "0")
                .addParams("type", type)
                .addParams("repeat_type", "0")
                .addParams("repeat", "0")
                .addParams("sendtime", "");

        builder.tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                confirm.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    showToast(jsonObject.getString("msg"));
                    // Code 0 means saved: the returned adv_id is sent with the text to targetid as
                    // a group notice message, then the host activity is closed.
                    if (jsonObject.getInt("code") == 0) {
                        String adv_id = jsonObject.getString("adv_id");
                        ImGroupNotifyContent.sendGroupMessage(targetid, notifyContent, adv_id, group_id);
                        getActivity().finish();
                    } else {
                        // Any other code re-enables the button so the user can retry after reading
                        // the server's msg.
                        confirm.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_group_board_create_normal;
    }


}
