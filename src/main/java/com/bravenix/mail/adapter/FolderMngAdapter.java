/*
 * Shows folders in a RecyclerView with an optional check mode for picking several of them. Taps
 * and long taps on rows are turned into adapter positions and published on two Rx subjects that
 * the caller subscribes to; the caller then reads the folder through getItem. Checked folders live
 * in a separate list that update clears, and onBindViewHolder shows a row as checked only while
 * check mode is on. The listeners need the RecyclerView that onAttachedToRecyclerView stores.
 */
package com.bravenix.mail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravenix.mail.R;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.utils.email.FolderUtil;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class FolderMngAdapter extends RecyclerView.Adapter<FolderMngAdapter.ViewHolder> {

    private static final int LAYOUT = R.layout.folder_managment_item;

    private final List<Folder> items = new ArrayList<>();
    /**
     * Holds the folders picked in check mode; contains and remove on it go by Folder.equals.
     */
    private final List<Folder> checkedItems = new ArrayList<>();
    private final LayoutInflater inflater;
    private Subject<Integer, Integer> onClickSubject = PublishSubject.create();
    private Subject<Integer, Integer> onLongClickSubject = PublishSubject.create();
    /**
     * Set on attach and cleared on detach; both click listeners read it to turn a row view into a
     * position.
     */
    private RecyclerView recyclerView;

    private boolean isCheckMode = false;

    public FolderMngAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public boolean isCheckMode() {
        return isCheckMode;
    }

    /**
     * Rows already on screen keep their checkbox visibility until they are bound again.
     */
    public void setCheckMode(boolean checkMode) {
        this.isCheckMode = checkMode;
    }

    public List<Folder> getSelectedItems() {
        // Callers get a copy, so later toggles do not change a list they already hold.
        return new ArrayList<>(checkedItems);
    }

    public void checkItem(Folder item) {
        // Only folders whose type is 6 can be checked, the same rule that enables the checkbox in
        // setData; any other folder is ignored without notice. Calling again with a folder that is
        // already checked unchecks it.
        if (item.getFolderType() != 6) return;
        if (checkedItems.contains(item)) {
            checkedItems.remove(item);
        } else {
            checkedItems.add(item);
        }
    }

    private View.OnLongClickListener onLongClickListener = view -> {

        // The layout position of the pressed row is emitted; returning true consumes the long
        // press, so no click follows it.
        int position = recyclerView.getChildLayoutPosition(view);
        onLongClickSubject.onNext(position);
        return true;
    };

    private View.OnClickListener onClickListener = view -> {
        int position = recyclerView.getChildLayoutPosition(view);

        onClickSubject.onNext(position);

    };

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LAYOUT, parent, false);
        // One shared pair of listeners serves every row, since the position is looked up from the
        // view at tap time instead of being captured at bind time.
        view.setOnLongClickListener(onLongClickListener);
        view.setOnClickListener(onClickListener);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Folder item = items.get(position);
        holder.setCheckMode(isCheckMode);
        holder.setData(item, position);

        // Outside check mode every row is shown unchecked, even if checkedItems still holds its
        // folder.
        if (isCheckMode) holder.setChecked(checkedItems.contains(item));
        else holder.setChecked(false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Subject<Integer, Integer> getOnClickSubject() {
        return onClickSubject;
    }

    public Subject<Integer, Integer> getOnLongClickSubject() {
        return onLongClickSubject;
    }

    public void clearChecked() {
        checkedItems.clear();
    }

    public void update(List<Folder> items) {
        this.items.clear();
        this.items.addAll(items);
        // A new folder list drops all checks, so no check from the previous list carries over.
        clearChecked();
        notifyDataSetChanged();
    }

    public void addItem(Folder folder) {
        // Unlike update, appending keeps the current checks.
        this.items.add(folder);
        notifyDataSetChanged();
    }

    public Folder getItem(int position) {
        return items.get(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_folder_mng_icon)
        ImageView icon;

        @BindView(R.id.item_folder_mng_name)
        TextView name;

        @BindView(R.id.item_folder_mng_updated)
        TextView updated;

        @BindView(R.id.item_folder_mng_divider)
        View divider;

        @BindView(R.id.item_folder_mng_check)
        CheckBox checkbox;

        @BindView(R.id.item_folder_mng_placeholder)
        View placeholder;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(Folder folder, int position) {
            // A parent id of 0 marks a top-level folder, which gets the main icon and no
            // placeholder.
            boolean isMainLabel = folder.getParentFolderId() == 0;

            // The divider shows on the first row and on every top-level folder; for example, a
            // subfolder at position 3 gets no divider, while the same subfolder at position 0
            // keeps it.
            boolean hideDivider = !isMainLabel && position != 0;

            name.setText(FolderUtil.getFolderViewName(folder));

            // The checkbox is enabled by the same type check that checkItem uses.
            checkbox.setEnabled(folder.getFolderType() == 6);

            divider.setVisibility(hideDivider ? View.GONE : View.VISIBLE);

            // For subfolders the placeholder is INVISIBLE, so it keeps its space in the layout
            // while showing nothing; top-level rows remove it with GONE.
            placeholder.setVisibility(isMainLabel ? View.GONE : View.INVISIBLE);

            icon.setImageResource(isMainLabel ? R.drawable.imap_main_folder_icon : R.drawable.imap_secondary_folder_icon);
        }

        void setChecked(boolean checked) {
            checkbox.setChecked(checked);
        }

        void setCheckMode(boolean check) {
            checkbox.setVisibility(check ? View.VISIBLE : View.GONE);
        }
    }

}
