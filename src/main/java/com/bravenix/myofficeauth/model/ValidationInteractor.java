/*
 * Implements the email check with Android's built-in email pattern.
 */
package com.bravenix.myofficeauth.model;

import android.text.TextUtils;
import android.util.Patterns;

public class ValidationInteractor implements IValidationInteractor {

    @Override
    public boolean isEmailValid(String email) {
        // The emptiness check comes first, so a null value never reaches the matcher.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
