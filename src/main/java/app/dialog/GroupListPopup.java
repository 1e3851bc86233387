/*
 * Shows a popup window holding a vertical list of strings; tapping a row forwards the click to the
 * caller's listener and closes the popup. The constructor builds the list, adapter and window
 * settings once, sharing one items list with the adapter, and the popup starts with that list
 * empty. addItems and addItemsSelectable then append to the list, refresh the adapter and replace
 * the listener.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.R;
import app.ui.adapter.ColoredTextAdapter;
import com.app.widget.PopupWindowBase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GroupListPopup extends PopupWindowBase {

    public Context context;
    public RecyclerView recyclerView;
    public List<String> items;
    public ColoredTextAdapter adapter;

    public OnItemClickListener itemListener;

    public GroupListPopup(Context context) {
        super();

        this.context = context;
        View view = createContentView(context);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);

        setBackgroundDrawable(new BitmapDrawable());
        // On API 21 and above, style 0 turns off the show and hide animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setAnimationStyle(0);
        }
    }

    /**
     * Forwards before dismissing; with no listener the row tap only closes the popup.
     */
    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        if (itemListener != null) {
            itemListener.onItemClick(baseAdapter, view, position);
        }
        dismiss();
    }

    //region 初始化
    public final View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_popup_list, null);
        recyclerView = view.findViewById(R.id.recycler_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter holds this same list, so later addAll calls show up once
        // notifyDataSetChanged runs.
        items = new ArrayList<>();
        adapter = new ColoredTextAdapter(items);
        adapter.setOnItemClickListener((baseAdapter, view1, position) -> onItemClick(baseAdapter, view1, position));
        recyclerView.setAdapter(adapter);

        return view;
    }
    //endregion
    /**
     * 创建弹出列表
     *
     * @param items    条目集合
     * @param listener 点击监听器
     */
    public void addItems(List<String> items, OnItemClickListener listener) {
        // Appends rather than replaces, so calling twice shows both batches; the listener from the
        // latest call is the one used.
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        this.itemListener = listener;
    }

    /**
     * 创建弹出列表
     *
     * @param items    条目集合
     * @param available 是否可用颜色
     * @param listener 点击监听器
     */
    public void addItemsSelectable(List<String> items, boolean available, OnItemClickListener listener) {
        this.items.addAll(items);
        // Hands the available flag to the adapter before the refresh, so the redrawn rows use it.
        adapter.setColorByStatus(available);
        adapter.notifyDataSetChanged();
        this.itemListener = listener;
    }

}
