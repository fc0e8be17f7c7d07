/*
 * Supplies the compose screen's default signature by reading the default_signature string resource
 * through the application-wide context.
 */
package com.bravenix.mail.compose.model.interactor;

import com.bravenix.mail.App;
import com.bravenix.mail.R;
import com.bravenix.mail.compose.IComposeContractor;

public class SignatureComposeInteractor implements IComposeContractor.ISignatureComposeInteractor {

    @Override
    public String getDefaultSignature() {
        return App.getContext().getString(R.string.default_signature);
    }
}
