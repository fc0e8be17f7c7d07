/*
 * Shows the authentication screen by inflating the activity_auth layout once the activity is
 * created.
 */
package com.bravenix.mail.auth.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bravenix.mail.R;

public class AuthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
    }
}
