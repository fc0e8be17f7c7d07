/*
 * Fills one message row of the letters list from a Letter. The constructor binds the row's views
 * through ButterKnife and loads the shared strings and colors into static fields. The adapter then
 * calls setData for each bind: it sets visibility, text, typefaces and background from the message
 * and selection state, and ends in setRecipientText to pick the shown contact and avatar. The
 * static colors and tabletViewerMode are shared by every holder, and tabletViewerMode is written
 * by LettersAdapter. Views bound as optional stay null in layouts that lack them, so setData
 * checks them before use.
 */
package com.bravenix.mail.letters.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravenix.mail.R;
import com.bravenix.mail.model.Contact;
import com.bravenix.mail.model.folder.Folder;
import com.bravenix.mail.model.message.Letter;
import com.bravenix.mail.model.message.Message;
import com.bravenix.mail.presentation.letters.view.ILettersView;
import com.bravenix.mail.utils.DateUtil;
import com.bravenix.mail.utils.Utility;

import java.util.List;

public class LetterViewHolder extends RecyclerView.ViewHolder {
    private static final String SANS_SERIF = "sans-serif";
    private static final String SANS_SERIF_LIGHT = "sans-serif-light";
    @BindView(R.id.item_message_root)
    View root;
    @BindView(R.id.item_message_checkbox)
    CheckBox messageCheckbox;
    @BindView(R.id.item_message_problem)
    ImageView messageProblem;
    @BindView(R.id.item_message_unread_mark)
    ImageView messageUnreadMark;
    @BindView(R.id.item_message_fwd_mark)
    ImageView messageFwdMark;
    @BindView(R.id.item_message_attachments_mark)
    ImageView messageAttachmentMark;
    @BindView(R.id.item_message_date)
    TextView messageDate;
    @BindView(R.id.item_message_recipient)
    TextView messageRecipient;
    @BindView(R.id.item_message_subject)
    TextView messageSubject;
    @BindView(R.id.item_message_content)
    TextView messageContent;
    @BindView(R.id.item_message_smart_assign)
    TextView smartAssign;
    @BindView(R.id.item_message_flag)
    ImageView messageFlag;
    @BindView(R.id.item_message_huge_flag)
    ToggleButton msgHugeFlag;
    @BindView(R.id.item_name_color_section)
    LinearLayout relative;
    @BindView(R.id.item_side_message_thin)
    View messageThin;
    @BindView(R.id.item_side_message_margin)
    View messageMargin;

    @BindView(R.id.item_side_folder_count)
    TextView textInitials;
    @BindView(R.id.attachments_size)
    TextView attachmentsSize;

    /**
     * Read only inside the huge-flag toggle listener, which forwards user toggles to
     * lettersView.check.
     */
    @Deprecated
    private ILettersView lettersView;

    /**
     * These statics are rewritten by every constructor call, so all holders share the values
     * loaded from the most recent row's context.
     */
    private static String noSubject;
    private static int greyColor;
    private static int boldColor;
    private static int orangeBackColor;
    private static int selectionColor;
    private static int nonSelectionColor;
    /**
     * Package-private so LettersAdapter.setTabletViewerMode can set it; it is read on every
     * setData call.
     */
    static boolean tabletViewerMode;

    public LetterViewHolder(View view, ILettersView lettersView) {
        super(view);
        this.lettersView = lettersView;
        init(view);
    }

    private void init(View view) {
        // Binding must come first: every field used by setData is null until this runs, and
        // optional views stay null if the layout lacks them.
        ButterKnife.bind(this, view);
        initResources(view.getContext());
    }

    private void initResources(Context context) {
        noSubject = context.getResources().getString(R.string.no_subject);
        greyColor = context.getResources().getColor(R.color.item_message_grey);
        boldColor = context.getResources().getColor(R.color.item_message_bold_color);
        orangeBackColor = context.getResources().getColor(R.color.item_message_selected);
        selectionColor = context.getResources().getColor(R.color.item_side_folder_selected);
        nonSelectionColor = context.getResources().getColor(R.color.white);
    }


    /**
     * The selectionMode argument means "this row is selected", not just "selection is on": the
     * adapter passes true only when selection is on and the letter is in its selected list, which
     * is why the checkbox is always shown checked.
     */
    public void setData(Letter letter, boolean selectionMode, boolean smartMode) {
        Message msg = letter.getMessage();
        if (smartMode) {
            smartAssign.setVisibility(View.VISIBLE);
            smartAssign.setText(letter.getAccount().getEmail());
        } else {
            smartAssign.setVisibility(View.GONE);
        }

        // Detach the previous listener before setChecked further down, or a recycled row's old
        // listener would report the new flag state against the previous letter.
        if (msgHugeFlag != null) {
            msgHugeFlag.setOnCheckedChangeListener(null);
        }

        // Attachment size is shown only in layouts that have the name/color section; both views
        // are checked because either may be missing.
        if(relative != null) {
            long msgSize = msg.getAttachmentsSumSize();
            if(attachmentsSize != null) {
                if (msg.isHasAttaches()) {
                    Context context = itemView.getContext();
                    attachmentsSize.setText(Utility.humanReadableByteCount(context, msgSize, true));
                } else {
                    attachmentsSize.setText("");
                }
            }
        }

        if (!selectionMode) {
            messageCheckbox.setVisibility(View.GONE);
            // Reset to transparent first so a recycled row does not keep an earlier background;
            // tablet mode then overrides it.
            root.setBackgroundColor(Color.TRANSPARENT);

            if (tabletViewerMode) {
                if (letter.isSelected()) {
                    root.setBackgroundColor(selectionColor);
                    // messageMargin is touched only when messageThin exists, so this relies on a
                    // layout having both views or neither.
                    if(messageThin != null){
                        messageThin.setVisibility(View.VISIBLE);
                        messageMargin.setVisibility(View.GONE);
                    }
                } else {
                    root.setBackgroundColor(nonSelectionColor);
                    if(messageThin != null) {
                        messageThin.setVisibility(View.GONE);
                        messageMargin.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            root.setBackgroundColor(orangeBackColor);
            messageCheckbox.setVisibility(View.VISIBLE);
            messageCheckbox.setChecked(true);
        }

        if (msg.isBodyDownloaded()) {
            if (TextUtils.isEmpty(msg.getMessageContent().getShortContent()))
                messageContent.setText(R.string.no_short_content);
            else {
                // The regex strips only leading whitespace, so "\n  Hello there " is shown as
                // "Hello there ".
                String temp = msg.getMessageContent().getShortContent().replaceAll("^\\s+", "");
                messageContent.setText(temp);
            }
        } else {
            messageContent.setText("");
        }
        // TextUtils.isEmpty treats null and "" alike, so a message with either subject shows the
        // no-subject text.
        messageSubject.setText(!TextUtils.isEmpty(msg.getSubject()) ? msg.getSubject() : noSubject);
        messageUnreadMark.setVisibility(msg.isSeen() ? View.GONE : View.VISIBLE);
        messageAttachmentMark.setVisibility(msg.isHasAttaches() ? View.VISIBLE : View.GONE);


        // A layout has either the small flag icon or the huge flag toggle; the else branch assumes
        // msgHugeFlag exists when messageFlag does not.
        if(messageFlag != null)
            messageFlag.setVisibility(msg.isFlagged() ? View.VISIBLE : View.GONE);
        else
            msgHugeFlag.setChecked(msg.isFlagged());

        messageFwdMark.setVisibility(msg.isAnswered() ? View.VISIBLE : View.GONE);
        String asstring = DateUtil.getFormattedDate(msg.getReceivedDate().getTime());
        messageDate.setText(asstring);
        // Seen messages get a light, grey subject; unseen ones get bold recipient and subject in
        // the bold color, so read state is visible even where the unread mark is small.
        if (msg.isSeen()) {
            messageRecipient.setTypeface(Typeface.create(SANS_SERIF, Typeface.NORMAL));
            messageSubject.setTypeface(Typeface.create(SANS_SERIF_LIGHT, Typeface.NORMAL));
            messageSubject.setTextColor(greyColor);
        } else {
            messageRecipient.setTypeface(Typeface.create(SANS_SERIF, Typeface.BOLD));
            messageSubject.setTypeface(Typeface.create(SANS_SERIF, Typeface.BOLD));
            messageSubject.setTextColor(boldColor);
        }
        // problem mark once the message has failed to send 15 times or more
        messageProblem.setVisibility(msg.getSendAttempts() >= 15 ? View.VISIBLE : View.GONE);

        // Attached only after setChecked above, so programmatic state changes during binding never
        // reach lettersView; only later user toggles report this row's letter.
        if(msgHugeFlag != null)
            msgHugeFlag.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (lettersView != null)
                    lettersView.check(isChecked, letter);
            });

        Folder folder = letter.getFolder();
        // folder types 0, 5 and 3 show the recipient instead of the sender
        setRecipientText(msg, folder.getFolderType() == 0 || folder.getFolderType() == 5
                || folder.getFolderType() == 3);
    }


    public void setOnClickListener(View.OnClickListener listener) {
        root.setOnClickListener(listener);
    }

    /**
     * Package-private; the adapter calls this on each bind to route long clicks on the whole row.
     */
    void setOnLongClickListener(View.OnLongClickListener listener) {
        root.setOnLongClickListener(listener);
    }

    /**
     * Shows the first contact of each list, picking a non-empty name first and then the email.
     * Outgoing folders check To, then Cc, then Bcc; others check only From. If nothing matches,
     * the text and initials are blank and the avatar tint is cleared.
     */
    private void setRecipientText(Message msg, boolean isOutBox) {
        String receiver = "";

        // Built as the model.Contact type from the chosen list entry's name and email, which the
        // avatar code below takes; it stays null when no list yields a value.
        Contact contactFolder = null;
        if (isOutBox) {
            if (isNameNotEmpty(msg.getTo())) {
                receiver = msg.getTo().get(0).getName();
                contactFolder = new Contact(msg.getTo().get(0).getName(), msg.getTo().get(0).getEmail());
            } else if (isEmailNotEmpty(msg.getTo())) {
                receiver = msg.getTo().get(0).getEmail();
                contactFolder = new Contact(msg.getTo().get(0).getName(), msg.getTo().get(0).getEmail());
            } else if (isNameNotEmpty(msg.getCc())) {
                receiver = msg.getCc().get(0).getName();
                contactFolder = new Contact(msg.getCc().get(0).getName(), msg.getCc().get(0).getEmail());
            } else if (isEmailNotEmpty(msg.getCc())) {
                receiver = msg.getCc().get(0).getEmail();
                contactFolder = new Contact(msg.getCc().get(0).getName(), msg.getCc().get(0).getEmail());
            } else if (isNameNotEmpty(msg.getBcc())) {
                receiver = msg.getBcc().get(0).getName();
                contactFolder = new Contact(msg.getBcc().get(0).getName(), msg.getBcc().get(0).getEmail());
            } else if (isEmailNotEmpty(msg.getBcc())) {
                receiver = msg.getBcc().get(0).getEmail();
                contactFolder = new Contact(msg.getBcc().get(0).getName(), msg.getBcc().get(0).getEmail());
            }
        } else {
            if (isNameNotEmpty(msg.getFrom())) {
                receiver = msg.getFrom().get(0).getName();
                contactFolder = new Contact(msg.getFrom().get(0).getName(), msg.getFrom().get(0).getEmail());
            } else if (isEmailNotEmpty(msg.getFrom())) {
                receiver = msg.getFrom().get(0).getEmail();
                contactFolder = new Contact(msg.getFrom().get(0).getName(), msg.getFrom().get(0).getEmail());
            }
        }
        messageRecipient.setText(receiver);

        // The avatar color is derived from the email alone, so every row for the same address gets
        // the same tint whatever name is shown.
        if (contactFolder != null && relative != null && textInitials != null) {
            int colorNumber = Utility.getColorNumberForAvatar(contactFolder.getEmail());
            // MULTIPLY tints the section's background drawable rather than replacing it, so the
            // drawable's shape is kept.
            relative.getBackground().setColorFilter(Color.parseColor(Utility.getColorByNumber(colorNumber)), PorterDuff.Mode.MULTIPLY);
            textInitials.setText(Utility.getInitials(contactFolder));
        } else if (relative != null && textInitials != null) {
            // Clearing matters for recycled rows: without it a row with no contact would keep the
            // previous letter's tint and initials.
            relative.getBackground().clearColorFilter();
            textInitials.setText("");
        }
    }

    /**
     * Only the first entry is looked at: an empty list gives false, and a first entry with an
     * empty name falls through to the email check even if later entries have names.
     */
    private boolean isNameNotEmpty(List<com.bravenix.mail.model.contact.Contact> list) {
        return !list.isEmpty() && !list.get(0).getName().isEmpty();
    }

    private boolean isEmailNotEmpty(List<com.bravenix.mail.model.contact.Contact> list) {
        return !list.isEmpty() && !list.get(0).getEmail().isEmpty();
    }
}
