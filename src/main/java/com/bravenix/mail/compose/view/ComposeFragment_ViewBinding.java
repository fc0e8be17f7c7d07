/*
 * Binds ComposeFragment's view fields and click handlers to views found by id in the inflated
 * layout, following ButterKnife's Unbinder contract. The constructor looks up each view, assigns
 * it to the fragment and keeps the clickable ones in fields; unbind later clears those fragment
 * fields and listeners and may run only once. Required lookups fail when a view is missing, while
 * the root layout and the close and send buttons are optional and are wired only when present.
 */
package com.bravenix.mail.compose.view;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravenix.mail.R;
import com.bravenix.mail.views.DelayedFilterEditTextView;
import com.bravenix.mail.views.MyWebView;

public class ComposeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target is how a second unbind call is detected.
     */
    private ComposeFragment target;

    /**
     * Each of these fields keeps one clicked view so unbind can remove its listener:
     * view2131689817 is the add-attachment button and the next four are the To, CC, BCC and
     * subject frames.
     */
    private View view2131689817;

    private View view2131689803;

    private View view2131689808;

    private View view2131689812;

    private View view2131689815;

    /**
     * view2131689819 and view2131689821 stay null when the close or send button is absent from the
     * layout.
     */
    private View view2131689819;

    private View view2131689821;

    public ComposeFragment_ViewBinding(final ComposeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message, so a layout lacking one of these views fails here
        // rather than later.
        target.frComposeProgress = Utils.findRequiredViewAsType(source, R.id.fr_compose_progress, "field 'frComposeProgress'", ProgressBar.class);
        target.frPopupComposeFrom = Utils.findRequiredViewAsType(source, R.id.fr_popup_compose_from_txt, "field 'frPopupComposeFrom'", TextView.class);
        target.frFullComposeFrom = Utils.findRequiredViewAsType(source, R.id.fr_full_compose_from_txt, "field 'frFullComposeFrom'", TextView.class);
        target.frComposeTo = Utils.findRequiredViewAsType(source, R.id.fr_compose_to, "field 'frComposeTo'", DelayedFilterEditTextView.class);
        target.frComposeCc = Utils.findRequiredViewAsType(source, R.id.fr_compose_cc, "field 'frComposeCc'", DelayedFilterEditTextView.class);
        target.frComposeBcc = Utils.findRequiredViewAsType(source, R.id.fr_compose_bcc, "field 'frComposeBcc'", DelayedFilterEditTextView.class);
        target.frComposeSubjectEditor = Utils.findRequiredViewAsType(source, R.id.fr_compose_subject_editor, "field 'frComposeSubjectEditor'", EditText.class);
        target.fullModeFrom = Utils.findRequiredView(source, R.id.mail_from_section_row, "field 'fullModeFrom'");
        target.popupModeFrom = Utils.findRequiredView(source, R.id.fr_compose_popup_from_section, "field 'popupModeFrom'");
        target.contactExpander = Utils.findRequiredViewAsType(source, R.id.fr_compose_contacts_expander, "field 'contactExpander'", ToggleButton.class);
        // The button is first taken as a plain View so the same reference can be cast into the
        // field and also kept for its click listener.
        view = Utils.findRequiredView(source, R.id.add_attachment, "field 'addAttachmentBtn'");
        target.addAttachmentBtn = Utils.castView(view, R.id.add_attachment, "field 'addAttachmentBtn'", ImageButton.class);
        view2131689817 = view;
        // A tap calls openSelector on the fragment; the debouncing listener ignores a repeat tap
        // that arrives before the first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openSelector();
            }
        });
        target.ccSection = Utils.findRequiredView(source, R.id.fr_mail_viewer_cc_section, "field 'ccSection'");
        target.ccSectionDivider = Utils.findRequiredView(source, R.id.fr_mail_viewer_cc_section_divider, "field 'ccSectionDivider'");
        target.bccSection = Utils.findRequiredView(source, R.id.fr_mail_viewer_bcc_section, "field 'bccSection'");
        target.bccSectionDivider = Utils.findRequiredView(source, R.id.fr_mail_viewer_bcc_section_divider, "field 'bccSectionDivider'");
        target.frComposeFromLayout = Utils.findRequiredViewAsType(source, R.id.fr_compose_from_layout, "field 'frComposeFromLayout'", RelativeLayout.class);
        target.fromLayout = Utils.findRequiredViewAsType(source, R.id.from_frame_layout, "field 'fromLayout'", FrameLayout.class);
        target.frComposeAttachments = Utils.findRequiredViewAsType(source, R.id.fr_compose_attachments, "field 'frComposeAttachments'", AttachmentsView.class);
        target.frComposeEditor = Utils.findRequiredViewAsType(source, R.id.fr_compose_editor, "field 'frComposeEditor'", EditText.class);
        target.frComposeSignature = Utils.findRequiredViewAsType(source, R.id.fr_compose_signature, "field 'frComposeSignature'", EditText.class);
        target.frComposeWeb = Utils.findRequiredViewAsType(source, R.id.fr_compose_web, "field 'frComposeWeb'", MyWebView.class);
        // The root is optional: it is null when the layout has no such id, so code using
        // frComposeRoot has to allow for null.
        target.frComposeRoot = Utils.findOptionalViewAsType(source, R.id.fr_compose_root, "field 'frComposeRoot'", LinearLayout.class);
        // Each section frame forwards taps to the matching setFocus method on the fragment, so the
        // whole row acts as a tap target.
        view = Utils.findRequiredView(source, R.id.to_section_frame, "method 'setFocusTo'");
        view2131689803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setFocusTo();
            }
        });
        view = Utils.findRequiredView(source, R.id.cc_section_frame, "method 'setFocusCC'");
        view2131689808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setFocusCC();
            }
        });
        view = Utils.findRequiredView(source, R.id.bcc_section_frame, "method 'setFocusBCC'");
        view2131689812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setFocusBCC();
            }
        });
        view = Utils.findRequiredView(source, R.id.subject_section_frame, "method 'setFocusSubject'");
        view2131689815 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setFocusSubject();
            }
        });
        // The close and send buttons use plain findViewById because the layout may lack them; when
        // one is absent no listener is attached and its field stays null.
        view = source.findViewById(R.id.close_dialog_button);
        if (view != null) {
            view2131689819 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.closeDialog();
                }
            });
        }
        view = source.findViewById(R.id.send_compose_dialog_button);
        if (view != null) {
            view2131689821 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.sendMessage();
                }
            });
        }
    }

    @Override
    public void unbind() {
        ComposeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frComposeProgress = null;
        target.frPopupComposeFrom = null;
        target.frFullComposeFrom = null;
        target.frComposeTo = null;
        target.frComposeCc = null;
        target.frComposeBcc = null;
        target.frComposeSubjectEditor = null;
        target.fullModeFrom = null;
        target.popupModeFrom = null;
        target.contactExpander = null;
        target.addAttachmentBtn = null;
        target.ccSection = null;
        target.ccSectionDivider = null;
        target.bccSection = null;
        target.bccSectionDivider = null;
        target.frComposeFromLayout = null;
        target.fromLayout = null;
        target.frComposeAttachments = null;
        target.frComposeEditor = null;
        target.frComposeSignature = null;
        target.frComposeWeb = null;
        target.frComposeRoot = null;

        // The five required clickable views were always bound, so their listeners are cleared
        // without null checks.
        view2131689817.setOnClickListener(null);
        view2131689817 = null;
        view2131689803.setOnClickListener(null);
        view2131689803 = null;
        view2131689808.setOnClickListener(null);
        view2131689808 = null;
        view2131689812.setOnClickListener(null);
        view2131689812 = null;
        view2131689815.setOnClickListener(null);
        view2131689815 = null;
        // The optional buttons are checked first because they may never have been bound.
        if (view2131689819 != null) {
            view2131689819.setOnClickListener(null);
            view2131689819 = null;
        }
        if (view2131689821 != null) {
            view2131689821.setOnClickListener(null);
            view2131689821 = null;
        }
    }
}
