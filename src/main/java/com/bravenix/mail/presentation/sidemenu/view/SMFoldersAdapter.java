/*
 * Feeds the side menu's folder list. update() replaces the adapter's own copy of the folders and
 * notifies observers. getView() inflates item_side_folder only when no recycled row is given. The
 * ViewHolder stored in the row's tag binds an SMFolderUI to the row's icon, name, background,
 * selection mark, unread count and outgoing-problem icon.
 */
package com.bravenix.mail.presentation.sidemenu.view;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.mail.R;
import com.bravenix.mail.presentation.sidemenu.uimodel.SMFolderUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Folder rows of the side menu, in the item_side_folder layout.
 */
public class SMFoldersAdapter extends BaseAdapter {

    private final List<SMFolderUI> folders = new ArrayList<>();

    /**
     * Clears before copying, so the list shown is always exactly the last one passed in.
     */
    public void update(List<SMFolderUI> folders) {
        this.folders.clear();
        this.folders.addAll(folders);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public SMFolderUI getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return folders.get(position).getId();
    }

    /**
     * Ids come from folder ids, so each folder should appear at most once per list.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching gives the row the parent's layout
            // parameters; the list attaches the row itself.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_side_folder, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }

    private static final class ViewHolder {
        final View root;
        final ImageView icon;
        final ImageView problemIcon;
        final TextView name;
        final TextView unreadCount;
        final View unreadCountSection;
        final View selectionMark;
        /**
         * Both colours are resolved once per holder, not on every bind.
         */
        final int selectedColor;
        final int normalColor;

        ViewHolder(View view) {
            root = view.findViewById(R.id.item_side_folder_root);
            icon = view.findViewById(R.id.item_side_folder_icon);
            problemIcon = view.findViewById(R.id.small_icon);
            name = view.findViewById(R.id.item_side_folder_name);
            unreadCount = view.findViewById(R.id.item_side_folder_count);
            unreadCountSection = view.findViewById(R.id.item_side_folder_count_section);
            selectionMark = view.findViewById(R.id.item_side_folder_thin);
            selectedColor = ContextCompat.getColor(view.getContext(), R.color.item_side_folder_selected);
            normalColor = ContextCompat.getColor(view.getContext(), R.color.white);
        }

        /**
         * Every field is written on every call, so a recycled row keeps nothing from the folder it
         * showed before.
         */
        void bind(SMFolderUI folder) {
            icon.setImageResource(folder.getIcon());
            name.setText(folder.getName());
            root.setBackgroundColor(folder.isSelected() ? selectedColor : normalColor);
            selectionMark.setVisibility(folder.isSelected() ? View.VISIBLE : View.GONE);
            // The number goes into unreadCount, but visibility is switched on the section that
            // encloses it. Hiding the count therefore hides everything else in that section too.
            if (folder.getUnreadCount() > 0) {
                unreadCount.setText(String.valueOf(folder.getUnreadCount()));
                unreadCountSection.setVisibility(View.VISIBLE);
            } else {
                unreadCountSection.setVisibility(View.GONE);
            }
            problemIcon.setVisibility(folder.isOutgoingProblem() ? View.VISIBLE : View.GONE);
        }
    }
}
