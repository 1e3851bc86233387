/*
 * Base fragment that inflates the subclass layout and binds ButterKnife views before initView, so
 * the views are ready to use there. It also manages a single lazily built loading dialog.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import app.dialog.loading.LoadingDialog;
import base.BaseFragmentParent;

public abstract class BaseFragment extends BaseFragmentParent {
    public LoadingDialog loadingDialog;
    public String tag = getClass().getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        View view = inflater.inflate(layoutId, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        super.onDestroyView();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Clearing the reference makes the next showLoading build a new dialog; onDestroyView
        // calls this so no loading dialog outlives the view.
        loadingDialog = null;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Reuses the held dialog if there is one, makes it non-cancelable on every call and skips
     * show() when it is already visible.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(getActivity());
            builder.setStyle(1);
            builder.setMessage("加载中");
            loadingDialog = builder.create();
        }
        loadingDialog.setCancelable(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
}
