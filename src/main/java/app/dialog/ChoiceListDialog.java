/*
 * Lists strings in a vertical RecyclerView under a title and reports the tapped row's index and
 * text to a listener, dismissing the dialog first. setup and setupSelectable both fill the list
 * and build a fresh ConnectionAdapter over it; they differ only in that setupSelectable passes a
 * flag to the adapter's setConnected. Either must be called after onBindView, since it uses the
 * title and list views found there.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.R;
import app.ui.base.BaseDialog;
import app.ui.adapter.ConnectionAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.dialog.loading.DialogHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项列表对话框
 */
public class ChoiceListDialog extends BaseDialog {
    public TextView titleView;
    public RecyclerView recyclerView;

    public ConnectionAdapter adapter;
    public interface OnItemChosenListener {
        void onItemChosen(int index, String value);
    }

    /**
     * The adapter is given this list itself, so rows come from here; each setup call appends to it
     * rather than replacing earlier items.
     */
    public List<String> items = new ArrayList<>();
    public OnItemChosenListener listener;

    public ChoiceListDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        titleView = (TextView) holder.findViewById(R.id.text1);
        recyclerView = (RecyclerView) holder.findViewById(R.id.recycler_choices);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_choice_list;
    }

    public void setup(String title, List<String> items, OnItemChosenListener listener) {
        this.listener = listener;
        titleView.setText(title);

        this.items.addAll(items);
        // A new layout manager and adapter are installed on every call, replacing any earlier
        // ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new ConnectionAdapter(this.items);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
        recyclerView.setAdapter(adapter);
    }

    public void setupSelectable(String title, List<String> items, boolean selectable, OnItemChosenListener listener) {
        this.listener = listener;
        titleView.setText(title);

        this.items.addAll(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new ConnectionAdapter(this.items);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemSelected(baseAdapter, view, position));
        adapter.setConnected(selectable);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Dismisses before notifying, so the listener runs with the dialog already closing; position
     * indexes items, the same list the adapter shows.
     */
    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        dismiss();
        if (this.listener != null) {
            this.listener.onItemChosen(position, this.items.get(position));
        }
    }


    /**
     * Handles row clicks for setupSelectable exactly as onItemClick does for setup.
     */
    private void onItemSelected(BaseQuickAdapter baseAdapter, View view, int position) {
        dismiss();
        if (this.listener != null) {
            this.listener.onItemChosen(position, this.items.get(position));
        }
    }
}
