/*
 * Shows the room's people in a four-column grid with a close button. The grid is built in the show
 * listener rather than in onBindView, so each time the dialog appears it reads RoomState's current
 * people list.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.R;
import app.ui.base.BaseDialog;
import app.game.session.RoomState;
import app.ui.adapter.RoomPeopleAdapter;
import app.dialog.loading.DialogHolder;

public class GridPickerDialog extends BaseDialog {
    public RecyclerView recyclerView;

    public GridPickerDialog(Context context) {
        super(context);
    }

    @Override
    public void onBindView(DialogHolder holder) {
        holder.findViewById(R.id.button_close).setOnClickListener((view) -> onCancelClick(view));
        recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_people);
        holder.setOnShowListener((di) -> onShow(di));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_person_pick;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onShow(DialogInterface di) {
        setupGrid();
    }

    /**
     * Creates a new layout manager and adapter on each call, so every show rebuilds the grid from
     * whatever getPeople returns at that moment.
     */
    public final void setupGrid() {
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        RoomPeopleAdapter adapter = new RoomPeopleAdapter(RoomState.getInstance().getPeople());
        recyclerView.setAdapter(adapter);
    }
}
