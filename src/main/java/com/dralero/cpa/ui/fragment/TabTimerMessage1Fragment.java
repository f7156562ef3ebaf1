/*
 * Lets the user compose a timed group message made of text, a reminder time, optional weekday
 * repetition and images, and posts it to a server endpoint. Images come in two ways: picks in the
 * RecyclerView grid are uploaded at once and keep their server ids in dataList, while photos in
 * the nine-photo layout are uploaded in submitTimingMsg, which collects their ids in picMap before
 * publishing. The host must be a TimerMessageActivity, which supplies the group id, the control
 * flag and refreshTab2. setData switches to edit mode and onResp takes the weekday choice. The
 * fields repeatType, repeatTime, repeatWeek and msg_id are shared by every publish path and are
 * reset after a successful response.
 */
package com.dralero.cpa.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.utils.ImageUtils;
import com.dralero.common_base.utils.IntentUtils;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.TimeUtils;
import com.dralero.common_base.view.custom.picker.ThreePicker;
import com.dralero.common_base.view.custom.picker.TwoPicker;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.ActionResponse;
import com.dralero.cpa.models.response.UploadResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.ui.activity.RefuseActivity;
import com.dralero.cpa.ui.activity.SetTimeActivity;
import com.dralero.cpa.ui.activity.TimerMessageActivity;
import com.dralero.cpa.utils.BasisTimesUtils;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * 定时消息发布
 */
public class TabTimerMessage1Fragment extends BaseFragment implements BGASortableNinePhotoLayout.Delegate {
    /**
     * Request codes that onActivityResult switches on; they must stay distinct. TAKE_PHOTO is the
     * one select() uses for the system gallery pick.
     */
    public static final int TAKE_PHOTO = 2;
    public static final int RC_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CROP_IMAGE_BIG = 3;

    public static final int RC_PHOTO_PREVIEW = 5;
    private static final int GO_TO_TAKE_PHOTO = 4;


    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.nickPhotoLayout)
    BGASortableNinePhotoLayout mPhotosSnpl;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.repeatPicker)
    LinearLayout repeatPicker;
    @BindView(R.id.repeat)
    TextView repeat;
    @BindView(R.id.timepicker)
    LinearLayout timepicker;
    @BindView(R.id.date_time)
    TextView dateTime;
    /**
     * tempPath holds the path of the last picked or cropped file passed to upload; cropPath is
     * read when a crop result arrives.
     */
    private String photoUrl, tempPath, cropPath;
    private boolean isEditMode = false;//是否是编辑模式 点击修改传递进来为true

    /**
     * Sent as repeat_type; set by onResp and setData and reset to 0 after a successful publish.
     */
    private int repeatType = 0;
    /**
     * Holds time-only "HH:mm:00" when a repeat is set, otherwise a year-first date plus time;
     * publishTimingMessage refuses to send while it is empty.
     */
    private String repeatTime = "";//重复时间
    private String repeatWeek = "";//将选择星期几存进来
    private String msg_id = "";//消息id
    private String msg_image = "";//消息图片

    /**
     * Maps each nine-photo layout path or URL to its server image id; LinkedHashMap keeps
     * insertion order, so ids are joined in the order setImage and upload responses added them,
     * not in layout order.
     */
    LinkedHashMap<String, String> picMap = new LinkedHashMap<>();
    /**
     * Element 0 is always the placeholder added in initPicList, which is why the submit join
     * starts at index 1.
     */
    List<RefuseActivity.Data> dataList = new ArrayList<>();
    RBaseAdapter<RefuseActivity.Data> adapter;
    private int messageRepeatType;
    private String messageRepeatTime;
    /**
     * Parallel lists from setData: imagesId.get(i) is the server id of imageUrl.get(i).
     */
    private ArrayList<String> imagesId;
    private ArrayList<String> imageUrl;
    /**
     * Number of nine-photo uploads started by submitTimingMsg that have not yet succeeded;
     * createImgRequest runs when it drops to zero.
     */
    private int pendingUploads;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_timer_message1;
    }

    @Override
    protected void doWork(View view) {
        // Sets up both image widgets; initPicList also seeds the grid's placeholder entry.
        initSnpl();
        initPicList();
    }

    @OnClick({R.id.submit, R.id.repeatPicker, R.id.timepicker})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.repeatPicker:
                // Returns when the double-click guard rejects the tap, so one tap opens only one
                // SetTimeActivity.
                if (!IntentUtils.detectionForDoubleClick())
                    return;

                // Both variants pass the current repeatType and repeatWeek so the picker starts
                // from the existing choice; the edit variant is used for a message loaded through
                // setData.
                if (isEditMode) {
                    SetTimeActivity.startEdit(getActivity(), repeatType, repeatWeek, true, 0);
                } else {
                    SetTimeActivity.start(getActivity(), repeatType, repeatWeek, 0);
                }
                break;
            case R.id.submit:
                // Joins grid ids after the placeholder, comma-separated: [placeholder, id 11, id
                // 12] gives "11,12", and a grid with only the placeholder gives "".
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 1; i < dataList.size(); i++) {
                    if (i != dataList.size() - 1) {
                        stringBuilder.append(dataList.get(i).getPic_id() + ",");
                    } else {
                        stringBuilder.append(dataList.get(i).getPic_id());
                    }
                }
                // The control endpoint takes its images from the msg_image field, not from a
                // parameter, so the joined ids are stored there first.
                if (((TimerMessageActivity) getActivity()).isControl()) {
                    msg_image = stringBuilder.toString();
                    publish_control_timing_msg();//群控定时消息的发布
                } else {
                    publishTimingMessage(stringBuilder.toString());
                }
                break;
            case R.id.timepicker:
                List<String> data_day = TimeUtils.getDayData();
                List<String> hour = TimeUtils.getHour();
                List<String> minute = TimeUtils.getMinute();
                // If the repeat label lacks the character the code writes into it when no weekdays
                // are set, a repeat is active and only hour and minute are asked.
                if (!repeat.getText().toString().trim().contains("\u65e0")) {//有重复时只选时分
                    TwoPicker twoPicker = new TwoPicker(getActivity(), R.style.BottomDialogStyle);
                    String curTime = BasisTimesUtils.getDeviceTimeShort();
                    String[] split = curTime.split(":");
                    String s = split[0];
                    // Start positions are the current hour and minute minus one, e.g. 14:30 gives
                    // positions 13 and 29.
                    int h = Integer.valueOf(s) - 1;
                    String m = split[1];
                    int minuts = Integer.valueOf(m) - 1;
                    twoPicker.setData(hour, minute, h, minuts);//这里设置开始滚动的默认位置
                    twoPicker.setListener(new TwoPicker.OnDialogSelectListener() {
                        @Override
                        public void OnSelect(String value, int index, String value2, int index2) {
                            Log.e("twoPicker==", value + " 7" + ":" + value2);
                            // The hour 08 and the minute 05 give repeatTime "08:05:00", which the
                            // label also shows.
                            repeatTime = value + ":" + value2 + ":00";
                            dateTime.setText(repeatTime);
                        }
                    });
                    twoPicker.showDialog();
                } else {
                    String curTime = BasisTimesUtils.getDeviceTimeShort();
                    String[] split = curTime.split(":");
                    String s = split[0];
                    int H = Integer.valueOf(s);
                    String m = split[1];
                    int M = Integer.valueOf(m);
                    ThreePicker threePicker = new ThreePicker(getActivity(), R.style.BottomDialogStyle);
                    // The day wheel starts at position 0; hour and minute start one below the
                    // current value unless it is 0 or 1, so 14:30 gives 13 and 29 while 01:00
                    // gives 1 and 0.
                    threePicker.setData(data_day, hour, minute, 0, H > 1 ? H - 1 : H, M > 1 ? M - 1 : M);//这里设置开始滚动的默认位置
                    String Ymd = BasisTimesUtils.getDeviceTimeOfYMD();
                    // YmdArr[0] is the current year, which is prefixed to a month and day taken
                    // from a non-current day label.
                    String[] YmdArr = Ymd.split("-");
                    threePicker.setListener(new ThreePicker.OnDialogSelectListener() {

                        @Override
                        public void OnSelect(String value, int index, String value2, int index2, String value3, int index3) {
                            Log.e("tag", value + " :" + value2 + " 7" + ":" + value3);
                            String time = value2 + ":" + value3 + ":00";
                            String selectTime = value + " " + time;

                            // If the selection contains this string, the device's current date is
                            // used for the date part.
                            if (selectTime.contains("\u4eca\u5929")) {
                                repeatTime = BasisTimesUtils.getDeviceTimeOfYMD() + " " + value2 + ":" + value3 + ":00";
                            } else {
                                // Otherwise the text before the day character is kept and the
                                // month character becomes "-", so month 3 day 15 gives "3-15" and
                                // repeatTime becomes year + "-3-15 10:30:00"; digits are kept as
                                // the label has them.
                                String s = value.substring(0, value.indexOf("\u65e5"));
                                s = s.replace("\u6708", "-");
                                repeatTime = YmdArr[0] + "-" + s + " " + value2 + ":" + value3 + ":00";
                            }
                            // The label shows the picker's own wording, while repeatTime holds the
                            // form sent to the server.
                            dateTime.setText(selectTime);
                        }
                    });
                    threePicker.showDialog();
                }
                break;
        }
    }

    /**
     * Formats a Date as "yyyy-MM-dd HH:mm:ss", building a new SimpleDateFormat on each call.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Joins picMap values in insertion order with commas, e.g. {a→7, b→9} gives "7,9" and an empty
     * map gives "", then publishes with that string.
     */
    public void createImgRequest() {
        StringBuffer stringBuffer = new StringBuffer();
        List<String> list = new ArrayList<>();
        Set<Map.Entry<String, String>> entrySet = picMap.entrySet();
        for (Map.Entry entry : entrySet) {
            list.add((String) entry.getValue());
        }
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                stringBuffer.append(list.get(i));
            } else {
                stringBuffer.append(list.get(i) + ",");
            }
        }
        publishTimingMessage(stringBuffer.toString());
    }

    private void initPicList() {
        // Three-column grid; the placeholder is added before the adapter is created, so it sits at
        // position 0.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        RefuseActivity.Data data1 = new RefuseActivity.Data();
        data1.setPic_id("-1");
        data1.setPic_path("-1");
        dataList.add(data1);
        adapter = new RBaseAdapter<RefuseActivity.Data>(getActivity(), R.layout.item_refuse, dataList) {
            @Override
            protected int getViewType(RefuseActivity.Data item, int position) {
                return 0;
            }

            @Override
            protected void fillItem(RViewHolder holder, RefuseActivity.Data item, int position) {
                ImageView img = holder.getView(R.id.img);
                ImageView img_del = holder.getView(R.id.img_del);
                // The placeholder is recognized by its "-1" path: no image is loaded and its
                // delete button is hidden, so it cannot be removed.
                if (item.getPic_path().equals("-1")) {
                    img_del.setVisibility(View.GONE);
                } else {
                    ImageLoadUtil.netResA(TabTimerMessage1Fragment.this.getActivity(), item.getPic_path(), img);
                    img_del.setVisibility(View.VISIBLE);
                }
                img_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is looked up at click time because earlier removals shift
                        // positions; a negative index means the item is already gone.
                        int index = dataList.indexOf(item);
                        if (index < 0) return;
                        dataList.remove(index);
                        recyclerView.getAdapter().notifyItemRemoved(index);
                    }
                });
            }
        };
        // A tap on any cell, placeholder or image, starts a new pick.
        adapter.setOnItemClickListener(new RBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RViewHolder holder, View view, int position) {
                initPhotoHelper();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initPhotoHelper() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The request is skipped only when both storage permissions are already granted.
        boolean isGranted = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!isGranted) {
            rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                    // requestEach emits one event per permission; select runs only on the granted
                    // write event, so a read denial alone does not stop it.
                    if (permission.granted && permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        select();
                    }
                }
            });
        } else {
            select();
        }
    }

    private void select() {
        // The gallery result comes back to onActivityResult under TAKE_PHOTO.
        photoUrl = System.currentTimeMillis() + ".png";
        Intent intent = new Intent(Intent.ACTION_PICK);
        Uri photoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        intent.setDataAndType(photoUri, "image/*");
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * Compresses the file and uploads it; each success stores the returned id in picMap under the
     * original path and decrements pendingUploads, so createImgRequest runs only after as many
     * successes as uploads were started.
     */
    private void uploadPic(String picPath, int i, int size) {
        File file = new File(picPath);
        File target = new File(ImageUtils.compress(getActivity(), file.getName(), file));
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/login/upload")
                .addFile("file", target.getName(), new File(target.getPath()))
                .tag(TabTimerMessage1Fragment.this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                UploadResponse bean = JsonUtils.parseByGson(response, UploadResponse.class);
                if (bean != null) {
                    // getCode() is turned into a string so it can be compared with "0" whatever
                    // its type.
                    if ("0".equals(bean.getCode() + "")) {
                        String result = bean.getData();
                        showToast(bean.getMsg());
                        //循环完毕，获取到所有图片id才调接口
                        picMap.put(picPath, result);
                        if (--pendingUploads == 0) {
                            createImgRequest();
                        }
                    } else {
                        showToast(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 最终修改结果
     */
    public void submitTimingMsg() {
        List<String> data = mPhotosSnpl.getData();
        int count = 0;
        if (data.size() > 0) {
            int size = data.size();
            for (int i = 0; i < data.size(); i++) {
                String picPath = data.get(i);
                if (picPath.startsWith("http://") || picPath.startsWith("https://")) {
                } else {
                    //本地图片在上传，上传完毕，获取到图片id，紧接着调接口
                    uploadPic(picPath, i, size);//此处上传图片
                    count++;
                }
            }
            // Set after the loop to the number of uploads started; the uploads' responses are what
            // count it down.
            pendingUploads = count;
            if (count == 0)
                createImgRequest();
        } else {
            createImgRequest();
        }
    }

    /**
     * 发布定时消息
     */
    private void publishTimingMessage(String picIds) {
        // Empty content or an unset time stops here with a toast, before any request.
        if (content.getText().toString().isEmpty()) {
            showToast("\u8bf7\u586b\u5199\u6d88\u606f\u5185\u5bb9\uff01");
            return;
        }
        if (repeatTime.isEmpty()) {
            showToast("\u8bf7\u8bbe\u7f6e\u63d0\u9192\u65f6\u95f4\uff01");
            return;
        }
        TimerMessageActivity activity = (TimerMessageActivity) getActivity();
        // repeat_type is sent as a string; repeat carries the comma-separated weekday numbers.
        PostFormBuilder builder = OkHttpUtil.publicPost()
                .url("https://cpa.example/api/groups/publish_timing_msg")
                .addParams("group_id", activity.getGroupId())
                .addParams("msg_content", content.getText().toString())
                .addParams("msg_img", picIds)
                .addParams("repeat_type", repeatType + "")
                .addParams("repeat_time", repeatTime)//日期
                .addParams("repeat", repeatWeek);
        // msg_id is sent only when non-empty, which is set after setData, so it marks an edit
        // instead of a new message.
        if (!(msg_id == null || "".equals(msg_id))) {
            builder.addParams("msg_id", msg_id);
        }
        builder
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                ActionResponse bean = JsonUtils.parseByGson(response, ActionResponse.class);
                if (bean != null) {
                    if ("0".equals(bean.getCode())) {
                        // On success the host activity is finished, then the shared fields, texts,
                        // repeat label and nine-photo layout are reset for the next message.
                        getActivity().finish();
                        isEditMode = false;
                        repeatType = 0;
                        repeatTime = "";//重复时间
                        repeatWeek = "";//将选择星期几存进来
                        msg_id = "";//消息id
                        content.setText("");
                        dateTime.setText("");
                        repeat.setText("\u65e0");
                        showToast(bean.getMsg());
                        ((TimerMessageActivity) getActivity()).refreshTab2();
                        mPhotosSnpl.setData(new ArrayList<String>());
                    } else {
                        showToast(bean.getMsg());
                    }
                } else {
                    // A null bean means the response could not be parsed; the toast wording
                    // depends on whether an edit or a new publish was attempted.
                    if (isEditMode) {
                        showToast("\u7f16\u8f91\u7fa4\u5b9a\u65f6\u6d88\u606f\u5931\u8d25");
                    } else {
                        showToast("\u53d1\u5e03\u7fa4\u5b9a\u65f6\u6d88\u606f\u5931\u8d25");
                    }
                }
            }
        });
    }

    /**
     * 发布群控定时消息
     */
    public void publish_control_timing_msg() {

        // Control variant: no group_id, no content or time check, images from msg_image; msg_id is
        // added whenever isEditMode is set, and the activity is not finished on success.
        PostFormBuilder builder = OkHttpUtil.publicPost()
                .url("https://cpa.example/api/groups/publish_control_timing_msg")
                .addParams("msg_content", content.getText().toString())
                .addParams("msg_img", msg_image)
                .addParams("repeat_type", repeatType + "")
                .addParams("repeat_time", repeatTime)
                .addParams("repeat", repeatWeek);


        if (isEditMode) {
            builder.addParams("msg_id", msg_id);
        }

        builder.tag(this)
                .build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                ActionResponse bean = JsonUtils.parseByGson(response, ActionResponse.class);
                if (bean != null) {
                    if ("0".equals(bean.getCode())) {
                        isEditMode = false;
                        repeatType = 0;
                        repeatTime = "";//重复时间
                        repeatWeek = "";//将选择星期几存进来
                        msg_id = "";//消息id
                        content.setText("");
                        dateTime.setText("");
                        repeat.setText("\u65e0");
                        showToast(bean.getMsg());
                        ((TimerMessageActivity) getActivity()).refreshTab2();
                        mPhotosSnpl.setData(new ArrayList<String>());
                    } else {
                        showToast(bean.getMsg());
                    }
                } else {
                    if (isEditMode) {
                        showToast("\u7f16\u8f91\u7fa4\u63a7\u5b9a\u65f6\u6d88\u606f\u5931\u8d25");
                    } else {
                        showToast("\u53d1\u5e03\u7fa4\u63a7\u5b9a\u65f6\u6d88\u606f\u5931\u8d25");
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Stores the repeat choice; weeks uses the comma-separated day numbers that parse reads, while
     * the label text is shown as given.
     */
    public void onResp(int type, String weeks, String repeatWeekStr) {
        Log.e("tag", "onResp:type" + type + " week:" + weeks + " repeatWeekStr:" + repeatWeekStr);
        this.repeatType = type;
        this.repeatWeek = weeks;
        repeat.setText(repeatWeekStr);
    }

    private void initSnpl() {
        // Nine photos at most, editable, with a plus tile and drag sorting; callbacks come back to
        // this fragment as the Delegate.
        mPhotosSnpl.setMaxItemCount(9);
        mPhotosSnpl.setEditable(true);
        mPhotosSnpl.setPlusEnable(true);
        mPhotosSnpl.setSortable(true);
        mPhotosSnpl.setDelegate(this);
    }

    /**
     * Reordering changes only the layout's list; picMap keeps its own insertion order.
     */
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        Log.e("tag", "picUrl:" + model);
        // Removing by the same path or URL key keeps the deleted photo's id out of
        // createImgRequest.
        picMap.remove(model);
        mPhotosSnpl.removeItem(position);
        Gson gson = new Gson();
        Log.e("tag", gson.toJson(picMap));
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview on all current photos at the tapped position; the result returns with
        // RC_PHOTO_PREVIEW.
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(getActivity())
                .previewPhotos(models)
                .selectedPhotos(models)
                .maxChooseCount(mPhotosSnpl.getMaxItemCount())
                .currentPosition(position)
                .isFromTakePhoto(false)
                .build(), RC_PHOTO_PREVIEW);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Gson gson = new Gson();
        Log.e("tag", gson.toJson(data));
        // Dispatches on request code; grid results are uploaded at once, while nine-photo picks
        // are only added to the layout.
        switch (requestCode) {
            case REQUEST_CROP_IMAGE_BIG://图片裁剪成功的回调
                LogUtils.e("tag", "\u88c1\u526a\u6210\u529f data" + data);
                if (data == null) {
                    return;
                }
                tempPath = cropPath;
                upload(new File(cropPath), tempPath);
                break;
            // Gallery result: the image Uri is resolved to a file path through the MediaStore DATA
            // column, and an empty cursor or a null path stops here.
            case TAKE_PHOTO://相册返回
                if (data != null) {
                    Uri selectedImage = data.getData();//获取系统返回的照片的Uri
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);//从系统表中查询指定Uri对应的照片
                    if (cursor == null || !cursor.moveToFirst()) break;
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String imagePath = cursor.getString(columnIndex);  //获取照片路径
                    if (imagePath == null) break;
                    LogUtils.e("tag", "\u9009\u62e9\u540e\u8def\u5f84 " + imagePath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the image header is decoded to read the width and height, so no bitmap
                    // is allocated.
                    options.inJustDecodeBounds = true;// 不去真的解析图片，只是获取图片的头部信息，包含宽高等；
                    BitmapFactory.decodeFile(imagePath, options);// 此时返回bm为空
                    int bmpWidth = options.outWidth;// 从options中获取图片的宽高
                    int bmpHeight = options.outHeight;
                    File targetFile = new File(imagePath);
                    tempPath = targetFile.getPath();
                    upload(new File(tempPath), tempPath);
                }
                break;
            case RC_CHOOSE_PHOTO:
                // Appends the picker's selected paths to the layout's list; they are uploaded
                // later by submitTimingMsg.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> photos = mPhotosSnpl.getData();
                    photos.addAll(data.getStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS));
                    mPhotosSnpl.setData(photos);
                }
                break;
            case GO_TO_TAKE_PHOTO://相机返回
                if (data != null) {
                    // The camera result carries the saved file path in the "path" extra.
                    String path = data.getStringExtra("path");
                    File file = new File(path);
                    upload(file, path);
                }
                break;
        }
    }

    /*
    上传图片
     */
    public void upload(File file, String path) {
        // Compresses and uploads one grid image; on success showPic appends it with its server id,
        // and on error the loading dialog is hidden.
        File target = new File(ImageUtils.compress(getActivity(), file.getName(), file));
        OkHttpUtil.publicPost()
                .url("https://cpa.example/api/login/upload")
                .addFile("file", target.getName(), new File(target.getPath()))
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                UploadResponse bean = JsonUtils.parseByGson(response, UploadResponse.class);
                if (bean != null) {
                    if ("0".equals(bean.getCode() + "")) {
                        showPic(path, bean.getData());
                        showToast(bean.getMsg());
                    } else {
                        showToast(bean.getMsg());
                    }
                }
            }
        });
    }

    private void showPic(String path, String picId) {
        // Appended after the placeholder, so index 0 stays the placeholder; the whole grid is then
        // redrawn.
        RefuseActivity.Data data = new RefuseActivity.Data();
        data.setPic_path(path);
        data.setPic_id(picId);
        dataList.add(data);
        adapter.notifyDataSetChanged();
        hideLoadingDialog();
    }

    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(getActivity())
                .cameraFileDir(takePhotoDir)
                .maxChooseCount(mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount())
                .selectedPhotos(null)
                .pauseOnScroll(false)
                .build(), RC_CHOOSE_PHOTO);
    }

    public void setData(String msg_id, String message,
                        ArrayList<String> imagesId,
                        ArrayList<String> imageUrl,
                        String messageRepeatTime,
                        String repeatWeek,
                        int messageRepeatType) {
        // Enters edit mode and copies messageRepeatTime into repeatTime so the time check passes
        // without picking again; the views must already be bound because their text is set here.
        isEditMode = true;
        this.msg_id = msg_id;
        this.imagesId = imagesId;
        this.imageUrl = imageUrl;
        this.messageRepeatTime = messageRepeatTime;
        this.messageRepeatType = messageRepeatType;
        repeatType = messageRepeatType;
        repeatTime = messageRepeatTime;
        this.repeatWeek = repeatWeek;
        content.setText(message);
        dateTime.setText(messageRepeatTime);
        // An empty weekday string shows the same label that a reset writes.
        if (!repeatWeek.isEmpty()) {
            repeat.setText(parse(repeatWeek));
        } else {
            repeat.setText("\u65e0");
        }
        setImage(imageUrl, imagesId);//图片回显
    }

    /**
     * Builds the weekday label: a prefix, then one name per number, e.g. "1,3" gives prefix +
     * name(1) + name(3), and a value without commas gives one name.
     */
    private String parse(String repeatWeek) {
        StringBuffer week = new StringBuffer();
        week.append("\u6bcf\u5468");
        if (repeatWeek.contains(",")) {
            String[] split = repeatWeek.split(",");
            for (int i = 0; i < split.length; i++) {
                week.append(getStr(split[i]));
            }
        } else {
            week.append(getStr(repeatWeek));
        }
        return week.toString();
    }

    private String getStr(String str) {
        String s = "";
        // Numbers 1 to 7 map to day names, any other number gives "", and non-numeric text throws
        // NumberFormatException from parseInt.
        switch (Integer.parseInt(str)) {
            case 1:
                s = "\u5468\u4e00";
                break;
            case 2:
                s = "\u5468\u4e8c";
                break;
            case 3:
                s = "\u5468\u4e09";
                break;
            case 4:
                s = "\u5468\u56db";
                break;
            case 5:
                s = "\u5468\u4e94";
                break;
            case 6:
                s = "\u5468\u516d";
                break;
            case 7:
                s = "\u5468\u65e5";
                break;
        }
        return s;
    }

    /**
     * Rebuilds picMap from the parallel lists, so imagesId needs at least as many entries as
     * imageUrl; the URLs shown in the layout are skipped as already uploaded when submitTimingMsg
     * runs.
     */
    public void setImage(ArrayList<String> imageUrl, ArrayList<String> imagesId) {
        ArrayList<String> data = new ArrayList<>();
        picMap.clear();
        for (int i = 0; i < imageUrl.size(); i++) {
            data.add(imageUrl.get(i));
            picMap.put(imageUrl.get(i), imagesId.get(i));
        }
        mPhotosSnpl.setData(data);
        Gson gson = new Gson();
        Log.e("tag", gson.toJson(picMap));
    }
}
