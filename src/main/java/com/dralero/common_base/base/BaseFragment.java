package com.dralero.common_base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dralero.common_base.base.frame.list.ListManager;
import com.dralero.common_base.utils.LogUtils;
import com.dralero.common_base.utils.ToastUtils;

import butterknife.ButterKnife;

/**
 * Base of every fragment. The first onCreateView inflates getLayoutId(), binds the ButterKnife views
 * and calls doWork(root) once; later onCreateView calls (e.g. a pager re-attaching the page) reuse
 * that root view, so doWork never runs twice on one fragment.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Kept after the fragment's view is destroyed, so binding and doWork happen once per fragment.
     */
    private View rootView;

    public abstract int getLayoutId();

    /** The fragment's own set-up, once, with its views bound. */
    protected void doWork(View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            // A view can have only one parent. It is taken from the old container before the
            // framework adds it again; adding a view that still has a parent throws.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        // attachToRoot false: the framework adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        doWork(rootView);
        return rootView;
    }

    public void showToast(String msg) {
        // No toast once the fragment is detached from its activity.
        if (getActivity() != null) {
            ToastUtils.shortToast(getActivity(), msg);
        }
    }

    /** Uses the host screen's loading dialog. */
    public void showLoadingDialog() {
        FragmentActivity activity = getActivity();
        // Hosts that are not a BaseActivity show nothing.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog();
        }
    }

    public void hideLoadingDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoadingDialog();
        }
    }

    /** For a list with no data source yet: logs the request and ends its refresh, loads nothing. */
    protected void debug(ListManager<?> manager) {
        LogUtils.e(getClass().getSimpleName(), "list request without a data source");
        // Ends the refresh spinners so the list does not stay in its refreshing state.
        if (manager != null) {
            manager.releaseRefresh();
        }
    }

    /** Leaves the host screen. */
    public void backToActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).backToActivity();
        } else if (activity != null) {
            // A host that is not a BaseActivity is just finished, without closing the keyboard
            // first.
            activity.finish();
        }
    }
}
