/*
 * Connects each view field of a LetterViewHolder to the view with the matching id inside a given
 * row view, and later clears those fields again. The constructor does all lookups at once; the
 * required ones fail when the id is missing from the layout, while the optional ones and the two
 * direct findViewById lookups simply leave the field null. Which fields are optional is what lets
 * LetterViewHolder.setData null-check them per layout. unbind sets every field back to null and
 * may run only once per binding.
 */
package com.bravenix.mail.letters.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class LetterViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so unbind knows which holder to clear; it becomes null after the first unbind.
     */
    private LetterViewHolder target;

    public LetterViewHolder_ViewBinding(LetterViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException, naming the field in the message, when the
        // id is absent from the row view.
        target.root = Utils.findRequiredView(source, R.id.item_message_root, "field 'root'");
        target.messageCheckbox = Utils.findRequiredViewAsType(source, R.id.item_message_checkbox, "field 'messageCheckbox'", CheckBox.class);
        target.messageProblem = Utils.findRequiredViewAsType(source, R.id.item_message_problem, "field 'messageProblem'", ImageView.class);
        target.messageUnreadMark = Utils.findRequiredViewAsType(source, R.id.item_message_unread_mark, "field 'messageUnreadMark'", ImageView.class);
        target.messageFwdMark = Utils.findRequiredViewAsType(source, R.id.item_message_fwd_mark, "field 'messageFwdMark'", ImageView.class);
        target.messageAttachmentMark = Utils.findRequiredViewAsType(source, R.id.item_message_attachments_mark, "field 'messageAttachmentMark'", ImageView.class);
        target.messageDate = Utils.findRequiredViewAsType(source, R.id.item_message_date, "field 'messageDate'", TextView.class);
        target.messageRecipient = Utils.findRequiredViewAsType(source, R.id.item_message_recipient, "field 'messageRecipient'", TextView.class);
        target.messageSubject = Utils.findRequiredViewAsType(source, R.id.item_message_subject, "field 'messageSubject'", TextView.class);
        target.messageContent = Utils.findRequiredViewAsType(source, R.id.item_message_content, "field 'messageContent'", TextView.class);
        target.smartAssign = Utils.findRequiredViewAsType(source, R.id.item_message_smart_assign, "field 'smartAssign'", TextView.class);
        // From here on the lookups are optional: a layout without the id leaves the field null
        // instead of failing, which is why these fields are null-checked in the holder.
        target.messageFlag = Utils.findOptionalViewAsType(source, R.id.item_message_flag, "field 'messageFlag'", ImageView.class);
        target.msgHugeFlag = Utils.findOptionalViewAsType(source, R.id.item_message_huge_flag, "field 'msgHugeFlag'", ToggleButton.class);
        target.relative = Utils.findOptionalViewAsType(source, R.id.item_name_color_section, "field 'relative'", LinearLayout.class);
        // Plain findViewById does no type check or cast and returns null when the view is missing,
        // matching the other optional fields.
        target.messageThin = source.findViewById(R.id.item_side_message_thin);
        target.messageMargin = source.findViewById(R.id.item_side_message_margin);
        target.textInitials = Utils.findOptionalViewAsType(source, R.id.item_side_folder_count, "field 'textInitials'", TextView.class);
        target.attachmentsSize = Utils.findOptionalViewAsType(source, R.id.attachments_size, "field 'attachmentsSize'", TextView.class);
    }

    @Override
    public void unbind() {
        LetterViewHolder target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the holder is no longer
        // reachable from this binding.
        this.target = null;

        target.root = null;
        target.messageCheckbox = null;
        target.messageProblem = null;
        target.messageUnreadMark = null;
        target.messageFwdMark = null;
        target.messageAttachmentMark = null;
        target.messageDate = null;
        target.messageRecipient = null;
        target.messageSubject = null;
        target.messageContent = null;
        target.smartAssign = null;
        target.messageFlag = null;
        target.msgHugeFlag = null;
        target.relative = null;
        target.messageThin = null;
        target.messageMargin = null;
        target.textInitials = null;
        target.attachmentsSize = null;
    }
}
