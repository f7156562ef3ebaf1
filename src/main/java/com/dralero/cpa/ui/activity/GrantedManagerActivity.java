package com.dralero.cpa.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.R;

/**
 * Authorised accounts. The title bar's "添加" opens AddGrantedCountActivity (request 1000), which
 * returns the chosen friends' ids as "user"; they are shown here. The code names no endpoint that
 * lists or saves grants.
 */
@Route(path = ARouterPath.GrantedManagerActivity)
public class GrantedManagerActivity extends CommonPageActivity {

    @BindView(R.id.rightWithIcon)
    TextView rightWithIcon;

    @Override
    protected String screenTitle() {
        return "授权管理";
    }

    @Override
    protected String pageText() {
        return "暂无授权账户";
    }

    @Override
    public void doWork() {
        super.doWork();
        rightWithIcon.setText("添加");
        rightWithIcon.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.rightWithIcon)
    public void onViewClicked() {
        // The pick comes back in onActivityResult under request 1000.
        AddGrantedCountActivity.start(GrantedManagerActivity.this, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, with no data or no "user" extra, leaves the text as it was. A new pick
        // replaces the previous text rather than adding to it.
        if (requestCode == 1000 && data != null && data.getStringExtra("user") != null) {
            content.setText("已选择授权账户：" + data.getStringExtra("user"));
        }
    }
}
