/*
 * Collects notice text and a send time, then posts them as a timed notice with style "1". pickTime
 * fills sendTime and the visible label from a three-column picker. submit refuses to post until
 * the trimmed content and sendTime are both non-empty, disables confirm during the request, and
 * finishes the host activity when the reply's code is 0. group_id comes from the one-argument
 * constructor; after the no-argument constructor it stays null and is sent as "".
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.utils.TimeUtils;
import com.dralero.common_base.view.custom.picker.ThreePicker;
import com.dralero.cpa.R;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.BasisTimesUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import java.util.Calendar;

import okhttp3.Call;

/**
 * Timed tab of GroupBoardCreateActivity: the notice text, a send time (day, hour, minute picker as
 * in TabTimerMessage1Fragment) and the publish choice of GroupBoardCreateNormalFragment, saved with
 * api/dan/addgroupadv as style "1" and the time as "yyyy-MM-dd HH:mm:00". The notice then shows in
 * the timed list (GroupBoardAdminTimerFragment); no group message is sent until it is published.
 */
public class GroupBoardCreateTimerFragment extends BaseFragment {

    @BindView(R.id.input_notice)
    EditText inputNotice;
    @BindView(R.id.dateTime)
    TextView dateTime;
    @BindView(R.id.publish_need_other_user_confirm)
    RadioButton needConfirm;
    @BindView(R.id.confirm)
    TextView confirm;

    /**
     * Set only by the one-argument constructor.
     */
    private String group_id;
    /** The chosen send time, "" until one is picked. */
    private String sendTime = "";

    public GroupBoardCreateTimerFragment() {
    }

    public GroupBoardCreateTimerFragment(String group_id) {
        this.group_id = group_id;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_board_create_timer;
    }

    @OnClick({R.id.timePicker, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.timePicker://发布时间
                pickTime();
                break;
            case R.id.confirm://定时发布
                submit();
                break;
        }
    }

    private void pickTime() {
        Calendar now = Calendar.getInstance();
        ThreePicker picker = new ThreePicker(getActivity(), R.style.BottomDialogStyle);
        picker.setData(TimeUtils.getDayData(), TimeUtils.getHour(), TimeUtils.getMinute(),
                0, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        picker.setListener(new ThreePicker.OnDialogSelectListener() {
            @Override
            public void OnSelect(String day, int index, String hour, int index2, String minute, int index3) {
                // Two strings are built. sendTime uses the real date from dateOf(index) for the
                // server, while the label keeps the picker's own day text. Picking index 2, hour
                // "09" and minute "30" gives the date two days ahead plus " 09:30:00".
                sendTime = dateOf(index) + " " + hour + ":" + minute + ":00";
                dateTime.setText(day + " " + hour + ":" + minute);
            }
        });
        picker.showDialog();
    }

    /** "yyyy-MM-dd" of the picker's day column: index 0 is today, then one day each. */
    private static String dateOf(int dayIndex) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls month and year over, so index 3 on the 30th of a 31-day month lands
        // on the 2nd of the next month.
        day.add(Calendar.DAY_OF_MONTH, dayIndex);
        return BasisTimesUtils.timeStamp2yyyyMMdd(day.getTimeInMillis());
    }

    private void submit() {
        final String content = inputNotice.getText().toString().trim();
        // The content is trimmed first, so a notice of only spaces counts as empty.
        if (content.isEmpty()) {
            showToast("请输入公告");
            return;
        }
        if (sendTime.isEmpty()) {
            showToast("请选择发布时间");
            return;
        }
        // Disabled so repeated taps cannot post the same notice twice; both callbacks enable it
        // again.
        confirm.setEnabled(false);
        // type is "1" when the confirm radio is checked, else "0"; both repeat fields are always
        // sent as "0".
        OkHttpUtil.publicPost()
                .url("https://api.example/api/dan/addgroupadv")
                .addParams("content", content)
                .addParams("group_id", group_id == null ? "" : group_id)
                .addParams("style", "1")
                .addParams("type", needConfirm.isChecked() ? "1" : "0")
                .addParams("repeat_type", "0")
                .addParams("repeat", "0")
                .addParams("sendtime", sendTime)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        confirm.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        confirm.setEnabled(true);
                        try {
                            JSONObject json = new JSONObject(response);
                            showToast(json.optString("msg"));
                            // getInt throws if "code" is absent or not a number. The catch only
                            // logs that, so the screen stays open after the msg toast. The
                            // getActivity check covers a fragment that is no longer attached when
                            // the reply arrives.
                            if (json.getInt("code") == 0 && getActivity() != null) {
                                getActivity().finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
