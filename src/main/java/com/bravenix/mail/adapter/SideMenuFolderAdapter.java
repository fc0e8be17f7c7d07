/*
 * Supplies folder rows for a list view. update replaces the folder list and refreshes it. getView
 * inflates a row or reuses one, then passes the folder, the move-dialog flag and the
 * outbox-problem flag to ViewHolder.setData. Rows are recycled through the view tag, so each
 * reused view already carries its holder. The constructor must run before any row is bound,
 * because it loads the static background colour that every holder shares.
 */
package com.bravenix.mail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravenix.mail.R;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.utils.email.FolderUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SideMenuFolderAdapter extends BaseAdapter {

    private static final int RESOURCE = R.layout.item_side_folder;

    private final List<Folder> folders = new ArrayList<>();

    /**
     * When true, setData hides the unread count on every row. It is read on each getView call, so
     * a change shows only on rows bound after it.
     */
    public boolean fromMoveDialog = false;

    private final LayoutInflater inflater;

    /**
     * Every construction calls initRes again, which reloads the shared static colour from this
     * context.
     */
    protected SideMenuFolderAdapter(Context context) {
        inflater = LayoutInflater.from(context);

        ViewHolder.initRes(context);
    }

    /**
     * This empties the list without calling notifyDataSetChanged, so a shown list is not told
     * about the change.
     */
    public void clear() {
        folders.clear();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Folder getItem(int position) {
        return folders.get(position);
    }

    /**
     * The elements are copied into the adapter's own list, so later edits to the caller's list do
     * not show until update runs again. A null argument throws from addAll.
     */
    public void update(List<Folder> folders) {
        this.folders.clear();
        this.folders.addAll(folders);

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(RESOURCE, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setData(getItem(position), fromMoveDialog, isHasOutboxProblem());
        return convertView;
    }

    /**
     * Returns false here. A subclass can override it so that setData shows the small icon on rows
     * whose folder type is 5.
     */
    public boolean isHasOutboxProblem() {
        return false;
    }

    static class ViewHolder {

        /**
         * This field is shared by all holders and set only by initRes. It stays 0 until the
         * adapter constructor has run.
         */
        private static int nonselectionColor;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        static void initRes(Context context) {
            nonselectionColor = context.getResources().getColor(R.color.white);
        }

        @BindView(R.id.item_side_folder_icon)
        ImageView folderIcon;

        @BindView(R.id.small_icon)
        ImageView smallIcon;

        @BindView(R.id.item_side_folder_count)
        TextView folderCount;

        @BindView(R.id.item_side_folder_name)
        TextView folderName;

        @BindView(R.id.item_side_folder_thin)
        View folderThin;

        @BindView(R.id.item_side_folder_root)
        View folderRoot;

        @BindView(R.id.item_side_folder_count_section)
        View folderCountRoot;

        /**
         * The small icon, divider and background are reset first, so a recycled row keeps none of
         * the earlier folder's look.
         */
        public void setData(Folder folder, boolean fromMoveDialog, boolean hasOutboxProblem) {
            final String folderViewName = FolderUtil.getFolderViewName(folder);
            folderName.setText(folderViewName);
            smallIcon.setVisibility(View.GONE);

            folderIcon.setImageResource(FolderUtil.getFolderIcon(folder.getFolderType(), false));
            folderRoot.setBackgroundColor(nonselectionColor);

            folderThin.setVisibility(View.GONE);

            // Example: 3 unread shows "3" in a visible count section, and 0 hides the section. Any
            // other non-zero value, even a negative one, is shown.
            if (folder.getUnreadMessageCount() != 0) {
                folderCount.setText(Integer.toString(folder.getUnreadMessageCount()));
                folderCountRoot.setVisibility(View.VISIBLE);
            } else {
                folderCountRoot.setVisibility(View.GONE);
            }

            if (folder.getFolderType() == 5 && hasOutboxProblem) {
                smallIcon.setVisibility(View.VISIBLE);
            }

            // This runs last, so in the move dialog it overrides the unread-count branch above.
            if (fromMoveDialog) {
                folderCountRoot.setVisibility(View.GONE);
            }
        }
    }
}
