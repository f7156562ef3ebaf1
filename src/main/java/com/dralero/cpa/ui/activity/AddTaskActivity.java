package com.dralero.cpa.ui.activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dralero.cpa.ARouterPath;
import com.dralero.cpa.ui.fragment.TabAddTask1Fragment;
import com.dralero.cpa.ui.fragment.TabAddTask2Fragment;

import org.json.JSONObject;

import java.util.List;

/**
 * Publishes a cooperation task in a category, or edits one: tab 1 publishes type 1, tab 2 type 2
 * (api/cooperation/publish_task). Editing hands both tabs the task's detail JSON and opens the tab
 * of the task's type.
 */
@Route(path = ARouterPath.AddTaskActivity)
public class AddTaskActivity extends TabPagerActivity {

    /** New task in the category cate_id. */
    public static void start(String cate_id) {
        ARouter.getInstance().build(ARouterPath.getAddTaskActivity())
                .withString("cate_id", cate_id)
                .navigation();
    }

    /** Edits task task_id; response is its detail JSON ({"data": {...}}). */
    public static void start(String task_id, String response) {
        ARouter.getInstance().build(ARouterPath.getAddTaskActivity())
                .withString("task_id", task_id)
                .withString("response", response)
                .navigation();
    }

    @Override
    protected String screenTitle() {
        // The mode follows the response extra, not task_id. Only the edit start() sets it.
        return getIntent().getStringExtra("response") == null ? "发布" : "编辑";
    }

    @Override
    protected void addPages(List<Fragment> fragments, List<String> titles) {
        String cateId = getIntent().getStringExtra("cate_id");
        String taskId = getIntent().getStringExtra("task_id");
        String response = getIntent().getStringExtra("response");
        // Both tabs get the same arguments. For a new task, taskId and response are null. In edit
        // mode, cateId is null.
        fragments.add(new TabAddTask1Fragment(cateId, taskId, response));
        fragments.add(new TabAddTask2Fragment(cateId, taskId, response));
        titles.add("需求");
        titles.add("资源");
    }

    @Override
    protected int firstPage() {
        String response = getIntent().getStringExtra("response");
        if (response == null) {
            return 0;
        }
        try {
            // Type 2 opens the second tab, and a missing type counts as 1. Unparsable JSON or a
            // missing data object falls back to the first tab. For example, {"data":{"type":2}}
            // gives 1.
            return new JSONObject(response).getJSONObject("data").optInt("type", 1) == 2 ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
