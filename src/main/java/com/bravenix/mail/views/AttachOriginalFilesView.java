/*
 * Shows a panel that sums up the attachments as a count and a total size, and hides it with a fade
 * when the panel or its detach control is tapped. Both taps call close(), which starts the alpha
 * animation and posts a runnable that sets the view to GONE after ANIM_DURATION. A second delayed
 * post then notifies the listener, so the callback arrives once the fade time has passed. show()
 * undoes what close() left behind. Callbacks are skipped while the listener is null.
 */
package com.bravenix.mail.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravenix.mail.R;
import com.bravenix.mail.model.Attachment;
import com.bravenix.mail.utils.AttachmentUtil;
import com.bravenix.mail.utils.Utility;

import java.util.List;

public class AttachOriginalFilesView extends FrameLayout {

    /**
     * Fade length in milliseconds; the same value delays the GONE change and both listener
     * callbacks so they happen when the fade ends.
     */
    private static final long ANIM_DURATION = 300;

    private View rootView;
    private LinearLayout attachOriginalFilesLayout;
    private View detachView;
    private TextView filesDescriptionTextView;
    private OnAttachOriginalsViewInteractionListener listener;

    public AttachOriginalFilesView(Context context) {
        super(context);
        init();
    }

    public AttachOriginalFilesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * init() must run before setAttachmentsDescription because the description TextView is only
     * looked up there; the two constructors without attachments leave the layout's own text in
     * place.
     */
    public AttachOriginalFilesView(Context context, OnAttachOriginalsViewInteractionListener listener, List<Attachment> attachments) {
        super(context);
        this.listener = listener;
        init();
        setAttachmentsDescription(attachments);
    }

    public AttachOriginalFilesView(Context context, AttributeSet attrs, OnAttachOriginalsViewInteractionListener listener, List<Attachment> attachments) {
        super(context, attrs);
        this.listener = listener;
        init();
        setAttachmentsDescription(attachments);
    }

    private void init() {
        // Inflating with this view as root attaches the layout to it and returns the root, so
        // rootView is this FrameLayout itself and close() and show() change the whole view.
        rootView = inflate(getContext(), R.layout.attach_original_files_layout, this);
        attachOriginalFilesLayout = (LinearLayout) rootView.findViewById(R.id.attach_original_files_layout);
        detachView = rootView.findViewById(R.id.attach_original_files_view_detach);
        filesDescriptionTextView = (TextView) rootView.findViewById(R.id.attach_original_files_description);
        attachOriginalFilesLayout.setOnClickListener(view -> {
            close();
            // The runnable copies the listener held at click time, so a listener set during the
            // fade is not the one notified here.
            postDelayed(new AttachOriginalFilesView.DelayedAttachRunnable(listener), ANIM_DURATION);
        });
        detachView.setOnClickListener(view -> {
            close();
            // Unlike the attach path, this lambda reads the listener field when it runs, so a
            // listener replaced during the fade receives the close call.
            postDelayed(() -> {
                if (listener != null) {
                    listener.onCloseOriginalFilesPanel();
                }
            }, ANIM_DURATION);
        });
    }

    /**
     * Static so the queued runnable holds only the listener and no reference to the view.
     */
    private static class DelayedAttachRunnable implements Runnable {

        private OnAttachOriginalsViewInteractionListener listener;

        DelayedAttachRunnable(OnAttachOriginalsViewInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onClickOnOriginalFilesPanel();
            }
        }
    }

    /**
     * Alpha must be reset because close() leaves it animated to 0; without this the view would be
     * VISIBLE but fully transparent.
     */
    public void show() {
        rootView.setAlpha(1.0f);
        this.setVisibility(VISIBLE);
    }

    public void setInterectionListener(OnAttachOriginalsViewInteractionListener listener) {
        this.listener = listener;
    }

    public interface OnAttachOriginalsViewInteractionListener {

        /**
         * Called after close of panel with original files
         */
        void onCloseOriginalFilesPanel();

        /**
         * Called after click onto panel with original files
         */
        void onClickOnOriginalFilesPanel();
    }

    /**
     * The text is the plural phrase for the count, then ", ", then the total size. For example,
     * with 2 attachments the plural is chosen for quantity 2 and formatted with 2, and the size
     * text is appended after the comma. The list must not be null; an empty list gives quantity 0.
     */
    public void setAttachmentsDescription(List<Attachment> attachments) {
        Resources resources = this.getResources();
        if (resources != null) {
            int filesCount = attachments.size();
            String filesCountDescription = resources.getQuantityString(R.plurals.attachments_description, filesCount, filesCount);
            String filesSize = Utility.humanReadableByteCount(this.getContext(), AttachmentUtil.getSize(attachments), false);
            filesDescriptionTextView.setText(new StringBuilder(filesCountDescription).append(", ").append(filesSize));
        }
    }

    /**
     * Each call posts its own GONE runnable, so calling it twice hides the view twice after the
     * delay without error.
     */
    public void close() {
        rootView.animate().alpha(0.0f).setDuration(ANIM_DURATION);
        postDelayed(new AttachOriginalFilesView.DelayedCloseRunnable(rootView), ANIM_DURATION);
    }

    private static class DelayedCloseRunnable implements Runnable {

        private View view;

        DelayedCloseRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(GONE);
        }
    }

}
