package com.bravenix.mail.utils.email;

import android.widget.AutoCompleteTextView;

import com.bravenix.mail.utils.MailUtility;

/**
 * Выполняет проверку введенного текста на соответствие формату адреса электронной почты.
 */
public class EmailValidator implements AutoCompleteTextView.Validator {

    @Override
    public boolean isValid(CharSequence text) {
        return MailUtility.isValidEmail(text);
    }

    @Override
    public CharSequence fixText(CharSequence invalidText) {
        return "";
    }
}
