/*
 * Shows the compose screen's attachment grid and a panel of original attachments, acting as the
 * view side of an AttachmentsPresenter. Calls from the host and taps on the panel or an item's
 * detach button go to the presenter, which calls back through the IAttachmentsView methods to
 * change the adapter, the grid's visibility and the panel. Separately, the grid's column count is
 * recomputed each time the view is attached or the configuration changes, by a global layout
 * listener that waits for a real width and then removes itself.
 */
package com.bravenix.mail.compose.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.bravenix.mail.R;
import com.bravenix.mail.adapter.UniversalAttachAdapter;
import com.bravenix.mail.compose.model.AttachmentInfo;
import com.bravenix.mail.compose.model.interactor.FileComposeInteractor;
import com.bravenix.mail.compose.presenter.AttachmentsPresenter;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.views.AttachOriginalFilesView;
import com.bravenix.mail.views.ExpandableHeightGridView;

import java.io.File;
import java.util.List;
import java.util.Map;

public class AttachmentsView extends LinearLayout implements IAttachmentsView, AttachOriginalFilesView.OnAttachOriginalsViewInteractionListener {

    private AttachOriginalFilesView attachOriginalFilesView;
    private ExpandableHeightGridView attachmentsGrid;
    private UniversalAttachAdapter attachmentsAdapter;
    /**
     * Holds the pending column listener, or null when none is registered; startCalculate and
     * removeGlobalLayoutListener keep at most one registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    private AttachmentsPresenter presenter;

    public AttachmentsView(Context context) {
        super(context);
        init(context);
    }

    public AttachmentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AttachmentsView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCalculate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed before the view leaves the window so a pending column
        // calculation does not run on a detached view; only then is the presenter told.
        removeGlobalLayoutListener();
        presenter.onDetached();
        super.onDetachedFromWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation can change the width and so the column count, so the calculation is started
        // again.
        startCalculate();
    }

    public List<Attachment> getAttachments() {
        return presenter.getAttachments();
    }

    public void setOriginalAttachments(List<Attachment> attachments) {
        presenter.onOriginalAttachmentsSet(attachments);
    }

    public void showOriginalFiles(int position) {
        presenter.onShowOriginalFiles(position);
    }

    @Override
    public void onClickOnOriginalFilesPanel() {
        presenter.onOriginalFilesPanelClick();
    }

    @Override
    public void onCloseOriginalFilesPanel() {
        presenter.onOriginalFilesPanelClose();
    }

    public void addAttachmentInfo(AttachmentInfo attachmentInfo) {
        presenter.onAttachmentInfoAdded(attachmentInfo);
    }

    public Map<String, File> getFileAttachmentsMap() {
        return presenter.getFileAttachmentsMap();
    }

    @Override
    public void addAttachmentToAdapter(Attachment attachment) {
        // The adapter is told to redraw after each add or remove so the grid matches the change at
        // once.
        attachmentsAdapter.add(attachment);
        attachmentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeAttachmentFromAdapter(int position) {
        attachmentsAdapter.remove(position);
        attachmentsAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAttachmentsVisibility(boolean visible) {
        attachmentsGrid.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void showOriginalFilesPanel(List<Attachment> attachments) {
        // The listener is set on every show, so clicks and closes on the panel always reach this
        // view and from here the presenter.
        attachOriginalFilesView.setInterectionListener(this);
        attachOriginalFilesView.setAttachmentsDescription(attachments);
        attachOriginalFilesView.show();
    }

    @Override
    public void hideOriginalFilesPanel() {
        attachOriginalFilesView.close();
    }

    @Override
    public void clearAttachmentsAdapter() {
        attachmentsAdapter.clear();
    }

    private void init(Context context) {
        // Inflating with this view as parent puts the layout's children directly inside this
        // LinearLayout, which is why the lookups below search rootView.
        View rootView = inflate(getContext(), R.layout.view_attachments, this);

        this.attachOriginalFilesView = (AttachOriginalFilesView) rootView.findViewById(R.id.original_files);
        this.attachmentsGrid = (ExpandableHeightGridView) rootView.findViewById(R.id.attachments_grid);

        presenter = new AttachmentsPresenter(this, new FileComposeInteractor(getContext()));

        attachmentsAdapter = new UniversalAttachAdapter(context)
                .setHasDetachButton(true)
                .setListener(new UniversalAttachAdapter.InteractionListener() {
                    @Override
                    public void onRemove(int position) {
                        // A detach tap passes only the item position, leaving the removal itself
                        // to the presenter.
                        presenter.onAttachmentRemoveByPosition(position);
                    }

                    @Override
                    public void onDownload(Attachment attach) {
                    }
                });

        // The grid starts hidden; within this view, only setAttachmentsVisibility shows it.
        attachmentsGrid.setVisibility(GONE);
        attachmentsGrid.setExpanded(true);
        // Consume touches so the grid itself never scrolls
        attachmentsGrid.setOnTouchListener((v, event) -> true);
        attachmentsGrid.setAdapter(attachmentsAdapter);
        attachmentsGrid.setVerticalScrollBarEnabled(false);
    }

    /**
     * Any earlier listener is dropped first so two calculations never stay registered together.
     */
    private void startCalculate() {
        if (onGlobalLayoutListener != null) {
            removeGlobalLayoutListener();
        }
        // Runs after every layout pass and unregisters itself only when calculateAttachWidth
        // reports success, so a pass with zero width is simply retried on the next one.
        onGlobalLayoutListener = () -> {
            if (calculateAttachWidth()) {
                removeGlobalLayoutListener();
            }
        };

        attachmentsGrid.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private void removeGlobalLayoutListener() {
        attachmentsGrid.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        onGlobalLayoutListener = null;
    }

    /**
     * Returns true once a column count has been applied. When isPhone is not 0 the count is always
     * 2. Otherwise it is the view width divided by a 202 dp item, rounded: at density 2.0 an item
     * is 404 px, so a 1080 px width gives 1080 / 404 = 2.67, rounded to 3 columns. A width of 0
     * means layout has not happened yet, so nothing is set and false keeps the listener waiting.
     */
    private boolean calculateAttachWidth() {
        boolean success;

        int isPhone = getResources().getInteger(R.integer.isPhone);
        if (isPhone == 0) {
            int layoutWidth = getWidth();
            float itemWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 202, getResources().getDisplayMetrics());
            int numColumn = Math.round(layoutWidth / itemWidth);
            if (layoutWidth > 0) {
                attachmentsGrid.setNumColumns(numColumn);
                attachmentsAdapter.notifyDataSetChanged();
                success = true;
            } else {
                success = false;
            }
        } else {
            attachmentsGrid.setNumColumns(2);
            attachmentsAdapter.notifyDataSetChanged();
            success = true;
        }

        return success;
    }
}
