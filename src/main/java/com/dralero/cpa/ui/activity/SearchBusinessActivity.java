/*
 * Search entry screen that prefills its text field from the "content" extra, loads hot search
 * keywords into a flow layout, and opens SearchBusinessResultActivity with either the typed text
 * or a tapped keyword. The optional "tag" extra is forwarded to the result screen and replaced by
 * an empty string when absent. doWork injects the extras before reading content, so the prefill
 * sees the passed value.
 */
package com.dralero.cpa.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.common_base.base.BaseActivity;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.utils.KeyBoardUtils;
import com.dralero.common_base.utils.ToastUtils;
import com.dralero.common_base.view.widgets.MultipleFlowLayout;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.HotResponse;
import com.dralero.cpa.utils.ForceOfflineCheck;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Route(path = ARouterPath.SearchBusinessActivity)
public class SearchBusinessActivity extends BaseActivity {
    /**
     * Prefill text for the search field; when it is null, setText shows an empty field.
     */
    @Autowired
    String content;
    /**
     * Null when the screen was opened through start(String); both launch paths then pass ""
     * instead.
     */
    @Autowired
    String tag;

    @BindView(R.id.statusBar)
    View statusBar;
    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.flowLayout)
    MultipleFlowLayout flowLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_business;
    }


    public static void start(String content) {
        ARouter.getInstance().build(ARouterPath.getSearchBusinessActivity())
                .withString("content",content)
                .navigation();
    }
    public static void start(String content,String tag) {
        ARouter.getInstance().build(ARouterPath.getSearchBusinessActivity())
                .withString("content",content)
                .withString("tag",tag)
                .navigation();
    }


    @Override
    public void doWork() {
        super.doWork();
        // Must run before setText below, otherwise content is still null and the prefill is lost.
        ARouter.getInstance().inject(this);
        editText.setText(content);
        initTitle();
        // The flow layout stays empty until the hot search response arrives.
        hotSearch();
    }

    private void initTitle() {
        backLayout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.backLayout, R.id.search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                // Hides the soft keyboard before leaving so it does not stay open over the
                // previous screen.
                KeyBoardUtils.hideInputMethod(this);
                backToActivity();
                break;
            case R.id.search:
                // Trimming makes whitespace-only input count as empty, so "   " becomes "" and
                // shows the prompt toast instead of searching.
                String searchContent = editText.getText().toString().trim();
                if ("".equals(searchContent)){
                    ToastUtils.shortToast(this,"请输入搜索关键字");
                }else {

                    if (tag!=null){
                        SearchBusinessResultActivity.start(searchContent,tag);
                    }else {
                        SearchBusinessResultActivity.start(searchContent,"");
                    }
                }
                break;
        }
    }
    /**
     * Maps each hot entry to a flow-layout item, using the keyword as the label and the id as a
     * string cid, so id 7 becomes "7".
     */
    private void initFlowLayout(List<HotResponse.DataBean> list) {
        List<MultipleFlowLayout.Data> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MultipleFlowLayout.Data data = new MultipleFlowLayout.Data();
            data.setCname(list.get(i).getKeyword());
            data.setCid(list.get(i).getId() + "");
            list2.add(data);
        }
        flowLayout.initCustomViewFlowLayoutSelectOne(list2, R.layout.item_tab_child2, R.id.labelContent, new MultipleFlowLayout.OnDataSelectOneListener() {
            @Override
            public void onDataChanged(String name, String cid) {
                if (tag!=null){
                    // A tapped keyword opens the result screen with the same null-to-empty tag
                    // rule as the search button.
                    SearchBusinessResultActivity.start(name,tag);
                }else {
                    SearchBusinessResultActivity.start(name,"");
                }
            }

            @Override
            public void reset() {

            }
        });
    }
    /**
     * The request is tagged with this activity; a failed request leaves the flow layout empty with
     * no message.
     */
    private void hotSearch() {
        OkHttpUtils.post()
                .url("https://service.example/api/cooperation/hot_search")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        HotResponse ser = JsonUtils.parseByGson(response, HotResponse.class);
                        if (ser != null) {
                            // Only a code whose string form is "0" fills the layout; other codes
                            // show the server's msg, and an unparseable response is ignored.
                            if ("0".equals(ser.getCode() + "")) {
                                List<HotResponse.DataBean> list = ser.getData();
                                initFlowLayout(list);
                            } else {
                                ForceOfflineCheck.showToast(ser.getMsg());
                            }
                        }
                    }
                });
    }
}
