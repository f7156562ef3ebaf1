/*
 * Loads a group's notices page by page with a POST request and lists them. A LoadSir wrapper shows
 * either the list or an empty state. Tapping an item opens its detail screen; its more icon opens
 * the action dialog, which pins the notice or, after a confirmation, deletes it. group_id and
 * general are read back from the arguments in doWork. Pull-to-refresh, each resume and a
 * successful pin all reset paging to page 1 and refetch. group_notice replaces the list on page 1
 * and appends on later pages.
 */
package com.dralero.cpa.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dralero.common_base.adapter.BaseQuickAdapter;
import com.dralero.common_base.adapter.BaseViewHolder;
import com.dralero.common_base.base.BaseFragment;
import com.dralero.common_base.base.RBaseAdapter;
import com.dralero.common_base.base.RViewHolder;
import com.dralero.common_base.utils.JsonUtils;
import com.dralero.common_base.view.custom.image.CircleImageView;
import com.dralero.common_base.view.custom.image.RoundImageView;
import com.dralero.cpa.R;
import com.dralero.cpa.models.response.GroupBoardResponse;
import com.dralero.cpa.net.OkHttpUtil;
import com.dralero.cpa.utils.ImageLoadUtil;
import com.dralero.cpa.utils.callback.EmptyCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Paged list of group notices with per-item top or delete actions; page starts at 1 and paging
 * stops after an empty page.
 */
public class GroupBoardAdminNormalFragment extends BaseFragment {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.smartRefresh)
  SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.ll)
  LinearLayout ll;
  private LoadService loadService;
  /**
   * An empty page sets last_page to page + 1, past page, and load-more is refused from then on;
   * with an empty page 3 it becomes 4.
   */
  int page = 1;
  int last_page = 1;
  /**
   * Only used to clear the adapter on refresh; after a response, the adapter shows the response's
   * list.
   */
  List<String> databeans = new ArrayList<>();
  BaseQuickAdapter adapter;
  String group_id;
  /**
   * Chooses which BoardDetailActivity.start overload an item click uses.
   */
  boolean general;


  /**
   * Stores both values in the arguments too, since doWork reads them back from there.
   */
  public GroupBoardAdminNormalFragment(String group_id, boolean general) {
    this.group_id = group_id;
    this.general = general;
    Bundle args = new Bundle();
    args.putString("group_id", group_id);
    args.putBoolean("general", general);
    setArguments(args);
  }

  public GroupBoardAdminNormalFragment() {
  }

  @Override
  protected void doWork(View view) {
    // Requires the arguments to be set; the fields are overwritten from them here.
    group_id = getArguments().getString("group_id");
    general = getArguments().getBoolean("general");
    // The reload callback is empty, so tapping the empty state does not refetch.
    loadService = LoadSir.getDefault().register(ll, new Callback.OnReloadListener() {
      @Override
      public void onReload(View v) {

      }
    });
    // Starts on the empty state until a response brings at least one item.
    loadService.showCallback(EmptyCallback.class);
    smartRefreshLayout
        .setOnRefreshListener(new OnRefreshListener() {
          @Override
          public void onRefresh(RefreshLayout refreshlayout) {
            // Clears the shown items at once, so stale notices vanish while the request is in
            // flight.
            databeans = new ArrayList<>();
            adapter.setNewData(databeans);
            page = 1;
            last_page = 1;
            group_notice(group_id);
            // Ends the refresh spinner after a fixed delay, whether or not the response has
            // arrived.
            refreshlayout.finishRefresh(1000);
          }
        });
    smartRefreshLayout
        .setOnLoadMoreListener(new OnLoadMoreListener() {
          @Override
          public void onLoadMore(RefreshLayout refreshlayout) {
            // Only true after an empty page: with page 3 empty, last_page is 4 > 3, so load-more
            // is refused until a reset.
            if (last_page > page) {
              showToast("没有更多了...");
              refreshlayout.finishLoadMore(1000);
            } else {
              // page is advanced before the request; a failed load rolls it back, so that page
              // is asked again on the next load-more.
              page++;
              group_notice(group_id);
              refreshlayout.finishLoadMore(1000);
            }
          }
        });
    initAdapter();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_group_board_admin_normal;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Every resume reloads from page 1, which replaces the list.
    page = 1;
    last_page = 1;
    group_notice(group_id);
  }

  private void initAdapter() {
    adapter = new BaseQuickAdapter<GroupBoardResponse.ListBean, BaseViewHolder>(
        R.layout.item_group_board_activity_list2) {
      @Override
      protected void convert(BaseViewHolder helper, GroupBoardResponse.ListBean dataBean) {
        // Views are looked up by id; the desc view gets the content and the time view gets the
        // send time.
        CircleImageView img = helper.getView(R.id.img);
        TextView name = helper.getView(R.id.name);
        TextView time = helper.getView(R.id.desc);
        TextView state = helper.getView(R.id.time);
        String imgUrl = dataBean.getAvatar();
        Glide.with(getActivity()).load(imgUrl).into(img);
        RecyclerView imgList = helper.getView(R.id.recyclerView);
        // The image grid is hidden and given an empty adapter, so no images show for a notice.
        imgList.setVisibility(View.GONE);
        initImg(imgList);
        TextView state2 = helper.getView(R.id.time2);
        time.setText(dataBean.getContent());
        name.setText(dataBean.getName());
        state.setText(dataBean.getSendtime() + " 发布");
        state2.setText(dataBean.getTime() + " 发布");
        FrameLayout rl = helper.getView(R.id.rl);
        rl.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (general) {
              BoardDetailActivity.start(dataBean.getId() + "", group_id, true);
            } else {
              BoardDetailActivity.start(dataBean.getId() + "", group_id);
            }
          }
        });
        ImageView imageView = helper.getView(R.id.more);
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Position is taken when the icon is tapped and later used to remove the row on a
            // successful delete.
            int index = helper.getLayoutPosition();
            GroupBoardAdminDelTopDialog.show(getActivity(),
                new GroupBoardAdminDelTopDialog.OnDialogClickListener() {
                  @Override
                  public void sure() {
                    // Type 2 is sent for the top action.
                    setNotifyTop(dataBean.getId(), 2, index);
                  }

                  @Override
                  public void del() {
                    // Delete needs a second confirmation dialog before type 1 is sent.
                    GroupBoardAdminDelConfirmDialog.show(getActivity(),
                        new GroupBoardAdminDelConfirmDialog.OnDialogClickListener() {
                          @Override
                          public void sure() {
                            setNotifyTop(dataBean.getId(), 1, index);
                          }
                        });
                  }
                });
          }
        });
      }
    };
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
  }

  /**
   * Posts type 0 and the current page; a null group id is sent as an empty string.
   */
  public void group_notice(String group_id) {
    OkHttpUtil.publicPost()
        .url("https://board-api.example/api/dan/groupadv")
        .addParams("group_id", group_id == null ? "" : group_id)
        .addParams("type", "0")
        .addParams("page", page + "")
        .tag(this).build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e, int id) {
        // Undoes the load-more increment; page never drops below 1.
        if (page > 1) {
          page--;
        }
      }

      @Override
      public void onResponse(String response, int id) {
        GroupBoardResponse groupBoardResponse = JsonUtils
            .parseByGson(response, GroupBoardResponse.class);
        // The code is compared as text, so it must print as "0" for the list to be used.
        if (groupBoardResponse != null && "0".equals(groupBoardResponse.getCode() + "")) {
          List<GroupBoardResponse.ListBean> List = groupBoardResponse.getList();
          // Page 1 replaces the adapter's data, and later pages append to it.
          if (page == 1) {
            adapter.setNewData(List);
          } else {
            adapter.addData(List);
          }
          // An empty page marks the end: on page 2, last_page becomes 3, above page.
          if (List.size() == 0) {
            last_page = page + 1;
          }
        }
        // The state is chosen from what the adapter holds, even when the response was rejected.
        if (adapter.getData().size() > 0) {
          loadService.showSuccess();
        } else {
          loadService.showCallback(EmptyCallback.class);
        }
      }
    });
  }

  private void initImg(RecyclerView imgList) {
    // Three columns of images, laid out vertically.
    GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
    manager.setOrientation(GridLayoutManager.VERTICAL);
    imgList.setLayoutManager(manager);
    // The list stays empty, so the grid renders no items.
    List<String> deviceIds = new ArrayList<>();
    RBaseAdapter adapter = new RBaseAdapter<String>(getActivity(), R.layout.item_img_r16_m2,
        deviceIds) {
      @Override
      protected int getViewType(String s, int position) {
        return 0;
      }

      @Override
      protected void fillItem(RViewHolder holder, String s, int position) {
        RoundImageView img = holder.getView(R.id.roundImageView);
        ImageLoadUtil.netResA(getActivity(), s, img);
      }
    };
    imgList.setAdapter(adapter);
  }

  /**
   * type 1 deletes the notice and type 2 pins it; the server's msg is shown whatever the code.
   */
  private void setNotifyTop(int id, int type, int position) {
    OkHttpUtil.publicPost()
        .url("https://board-api.example/api/dan/setadv")
        .addParams("id", id + "")
        .addParams("type", type + "")
        .tag(this).build().execute(new StringCallback() {
      // Failures are ignored: no toast and no list change.
      @Override
      public void onError(Call call, Exception e, int id) {

      }

      @Override
      public void onResponse(String response, int id) {
        try {
          JSONObject jsonObject = new JSONObject(response);
          // A missing msg or code throws, and the catch then skips the list update.
          showToast(jsonObject.getString("msg"));
          if (jsonObject.getInt("code") == 0) {
            // type 1 deletes the item, anything else reloads the list
            if (type == 1) {
              // The row is removed from the adapter's data at the captured position, without a
              // refetch.
              adapter.getData().remove(position);
              adapter.notifyItemRemoved(position);
            } else {
              // Refetches from page 1, so the pinned notice appears where the server now orders
              // it.
              page = 1;
              last_page = 1;
              group_notice(group_id);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }
}
