/*
 * Builds a focusable popup for one contact, showing the name, the email and a tinted initials
 * badge, with copy, add-contact and compose buttons. create() inflates the layout, constructs the
 * popup, binds the annotated fields through ButterKnife and fills them. The popup itself is the
 * click listener for all three buttons. onClick sends each tap to the matching ChipPopupListener
 * method and passes the popup, so the handler can read the contact through getContact().
 */
package com.bravenix.mail.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravenix.mail.R;
import com.bravenix.mail.model.Contact;
import com.bravenix.mail.utils.Utility;

public class ChipPopup extends PopupWindow implements View.OnClickListener {

    @BindView(R.id.chip_popup_icon) ImageView icon;
    @BindView(R.id.chip_popup_name) TextView name;
    @BindView(R.id.chip_popup_email) TextView email;
    @BindView(R.id.chip_popup_copy) Button copyBtn;
    @BindView(R.id.chip_popup_add_contact) Button addBtn;
    @BindView(R.id.chip_popup_compose) Button composeBtn;
    private View root;

    private ChipPopupListener callback;
    private Contact contact;



    public ChipPopup(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * Width is appWidth plus 50 pixels; the height -2 is the WRAP_CONTENT value. The contact must
     * not be null, because its name and email are read directly.
     */
    public static ChipPopup create(Context ctx, int appWidth, ChipPopupListener callback, Contact contact) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_contact_view, null, false);
        ChipPopup chipPopup = new ChipPopup(view, appWidth + 50, -2, true);
        chipPopup.contact = contact;
        chipPopup.callback = callback;
        // Fields marked @BindView are null until this call, so it must come before any of them is
        // used below.
        ButterKnife.bind(chipPopup, view);
        chipPopup.setBackgroundDrawable(new BitmapDrawable());
        // The name line is shown only when the name is non-empty and differs, ignoring case, from
        // the literal compared here; otherwise GONE removes it from the layout.
        if (!TextUtils.isEmpty(contact.getName()) && !"null ".equalsIgnoreCase(contact.getName())) {
            chipPopup.name.setText(contact.getName());
            chipPopup.name.setVisibility(View.VISIBLE);
        } else {
            chipPopup.name.setVisibility(View.GONE);
        }
        chipPopup.email.setText(contact.getEmail());
        chipPopup.copyBtn.setOnClickListener(chipPopup);
        chipPopup.addBtn.setOnClickListener(chipPopup);
        chipPopup.composeBtn.setOnClickListener(chipPopup);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.item_name_color_section);
        // The color number comes from the email and is mapped to a color string that
        // Color.parseColor must accept; MULTIPLY tints the section's background, and the null
        // check lets layouts without that section pass.
        int colorNumber = Utility.getColorNumberForAvatar(contact.getEmail());
        if (linearLayout != null) {
            linearLayout.getBackground().setColorFilter(Color.parseColor(Utility.getColorByNumber(colorNumber)), PorterDuff.Mode.MULTIPLY);
        }
        String initials = Utility.getInitials(contact);
        // This lookup has no null check, so the layout must contain this id or setText throws.
        TextView textView = (TextView) view.findViewById(R.id.item_side_folder_count);
        textView.setText(initials);
        return chipPopup;
    }

    @Override
    public void onClick(View v) {
        // A null callback ignores every click, and ids other than the three buttons fall through
        // the switch with no call.
        int i = v.getId();
        if (callback != null) {
            switch (i) {
                case R.id.chip_popup_copy: callback.onChipCopy(this); break;
                case R.id.chip_popup_add_contact: callback.onChipAdd(this); break;
                case R.id.chip_popup_compose: callback.onChipCompose(this); break;
            }
        }
    }

    public interface ChipPopupListener {
        void onChipCopy(ChipPopup popup);
        void onChipAdd(ChipPopup popup);
        void onChipCompose(ChipPopup popup);
    }

    public Contact getContact() {
        return contact;
    }
}
