/*
 * Lists attachments as rows showing the name, a readable size, an optional type icon and optional
 * remove and download buttons. Callers set it up through chained setters, fill it with update, and
 * receive button clicks through InteractionListener. getView inflates or reuses a row and binds it
 * in bindDataInternal. It then tags the detach button with the row position, and bindDataInternal
 * tags the download button with the Attachment. The click handlers read those tags back to call
 * the listener.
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
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.utils.MailUtility;
import com.bravenix.mail.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class UniversalAttachAdapter extends BaseAdapter {

    private static final int RES_ID = R.layout.item_attachment;
    private final List<Attachment> attachments = new ArrayList<>();
    private final LayoutInflater inflater;

    /**
     * These flags default to false, so rows show no buttons and no icon unless enabled. They are
     * read at bind time, so a change shows only on rows bound afterwards.
     */
    private boolean hasDetachButton;
    private boolean hasDownloadButton;
    private boolean hasAttachmentIcon;
    /**
     * Zero or a negative value means no cap. getCount clamps to this only when it is positive.
     */
    private int maxItemsToShow = -1;
    private InteractionListener listener;

    public UniversalAttachAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public UniversalAttachAdapter setHasDetachButton(boolean hasDetachButton) {
        this.hasDetachButton = hasDetachButton;
        return this;
    }

    public UniversalAttachAdapter setHasDownloadButton(boolean hasDownloadButton) {
        this.hasDownloadButton = hasDownloadButton;
        return this;
    }

    public UniversalAttachAdapter setHasAttachmentIcon(boolean hasAttachmentIcon) {
        this.hasAttachmentIcon = hasAttachmentIcon;
        return this;
    }

    /**
     * The setters return this so calls can be chained. The listener may stay null, in which case
     * clicks are ignored.
     */
    public UniversalAttachAdapter setListener(InteractionListener listener) {
        this.listener = listener;
        return this;
    }

    public void update(List<Attachment> attachments) {
        this.attachments.clear();
        this.attachments.addAll(attachments);

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(RES_ID, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindDataInternal(holder, getItem(position));

        // The position tag tells onDetachClicked which item to remove. It is reset on every bind
        // because a reused row can move to a new position.
        holder.detachButton.setTag(position);
        holder.detachButton.setOnClickListener(this::onDetachClicked);

        return convertView;
    }

    /**
     * This does not call notifyDataSetChanged, so a list already shown picks up the new cap on its
     * next refresh.
     */
    public void setMaxItemsToShow(int maxItemsToShow) {
        this.maxItemsToShow = maxItemsToShow;
    }

    @Override
    public Attachment getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        int size = attachments.size();
        // Example: 7 attachments with maxItemsToShow 3 give 3 rows. With the default -1, all 7 are
        // shown.
        return maxItemsToShow > 0
                ? Math.min(size, maxItemsToShow)
                : size;
    }

    /**
     * add and remove change the list without notifying, so the caller must refresh the view.
     * remove throws for an index outside the list.
     */
    public void add(Attachment attachment) {
        attachments.add(attachment);
    }

    public void remove(int position) {
        attachments.remove(position);
    }

    public void clear() {
        attachments.clear();
        notifyDataSetChanged();
    }

    private void bindDataInternal(UniversalAttachAdapter.ViewHolder holder, Attachment attachment) {
        String filename = attachment.getNameNormalized();
        holder.filename.setText(filename);

        String size = Utility.humanReadableByteCount(holder.sizeTxt.getContext(), attachment.getSize(), true);
        holder.sizeTxt.setText(size);

        if (!hasAttachmentIcon) {
            holder.icon.setVisibility(View.GONE);
        } else {
            // The text after the last dot is taken as the extension, from the raw name rather than
            // the normalized one. For example, "report.final.pdf" gives "pdf". A name with no dot
            // gives the whole name, and "" gives "".
            String[] parts = attachment.getName().split("\\.");
            final String imageName = parts.length > 0 ? parts[parts.length - 1] : "";
            final int iconId = MailUtility.iconByExtension(imageName);

            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(iconId);
        }

        holder.detachButton.setVisibility(hasDetachButton ? View.VISIBLE : View.GONE);
        holder.downloadBtn.setVisibility(hasDownloadButton ? View.VISIBLE : View.GONE);
        holder.downloadBtn.setTag(attachment);
        // The attachment itself is the tag, so onDownloadClicked gets the object without looking
        // up a position.
        holder.downloadBtn.setOnClickListener(this::onDownloadClicked);
    }

    final void onDetachClicked(View view) {
        // The cast relies on getView having set an Integer tag on this button.
        int position = (int) view.getTag();
        if (listener != null) {
            listener.onRemove(position);
        }
    }

    final void onDownloadClicked(View view) {
        Attachment attachment = (Attachment) view.getTag();
        if (listener != null) {
            listener.onDownload(attachment);
        }
    }

    /**
     * Receives row button clicks. onRemove only reports the position and does not change the
     * adapter, so the implementer must remove the item and refresh.
     */
    public interface InteractionListener {
        void onDownload(Attachment attachment);

        void onRemove(int position);
    }

    static class ViewHolder {

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.item_attachment_view_filename)
        TextView filename;

        @BindView(R.id.item_attachment_view_size)
        TextView sizeTxt;

        @BindView(R.id.item_attachment_view_image)
        ImageView icon;

        @BindView(R.id.item_attachment_view_detach)
        View detachButton;

        @BindView(R.id.item_attachment_download)
        View downloadBtn;
    }
}
