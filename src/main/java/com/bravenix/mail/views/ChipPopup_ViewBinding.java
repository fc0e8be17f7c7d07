/*
 * Fills ChipPopup's six annotated view fields with views looked up by id in the popup's layout,
 * and clears them again on unbind. ButterKnife.bind in ChipPopup.create() locates this class by
 * its name. The constructor fails when any id is missing or has the wrong widget type, and the
 * quoted field name identifies which one.
 */
package com.bravenix.mail.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravenix.mail.R;

public class ChipPopup_ViewBinding implements Unbinder {
    private ChipPopup target;

    public ChipPopup_ViewBinding(ChipPopup target, View source) {
        this.target = target;

        // Each lookup also casts the view, so a missing view or a different widget class fails
        // here rather than at first use.
        target.icon = Utils.findRequiredViewAsType(source, R.id.chip_popup_icon, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.chip_popup_name, "field 'name'", TextView.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.chip_popup_email, "field 'email'", TextView.class);
        target.copyBtn = Utils.findRequiredViewAsType(source, R.id.chip_popup_copy, "field 'copyBtn'", Button.class);
        target.addBtn = Utils.findRequiredViewAsType(source, R.id.chip_popup_add_contact, "field 'addBtn'", Button.class);
        target.composeBtn = Utils.findRequiredViewAsType(source, R.id.chip_popup_compose, "field 'composeBtn'", Button.class);
    }

    @Override
    public void unbind() {
        ChipPopup target = this.target;
        // unbind works once; target is nulled on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.name = null;
        target.email = null;
        target.copyBtn = null;
        target.addBtn = null;
        target.composeBtn = null;
    }
}
