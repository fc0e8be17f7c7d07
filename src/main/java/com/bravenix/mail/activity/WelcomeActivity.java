/*
 * Sets up the welcome screen: it fills three list items, each with its own icon and text, and
 * wires an accept button whose click hands control to LaunchUtil.openNextActivity. Dependency
 * injection goes through initDiComponent, which asks the app component for a welcome sub-component
 * and injects this activity into it.
 */
package com.bravenix.mail.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravenix.mail.R;
import com.bravenix.mail.utils.LaunchUtil;

public class WelcomeActivity extends DiReadyActivity {

    //--------------- Fields ----------------
    private Button mNextBtn;
    //---------------------------------------

    @Override
    protected void initDiComponent() {
        // Fills this activity's injectable members from the welcome sub-component of the
        // application component.
        getAppComponent().plusWelcomeAcComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The listener compares view identity, so only a click on mNextBtn calls onNext. mNextBtn
        // is assigned further down, but the listener is attached only after that, so the
        // comparison never sees an unset field.
        View.OnClickListener  onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view==mNextBtn){
                    onNext();
                }
            }
        };
        // The layout must be set before the findViewById calls below; otherwise they return null.
        setContentView(R.layout.ac_welcome);

        mNextBtn=(Button)findViewById(R.id.accept_button);
        mNextBtn.setOnClickListener(onClickListener);

        // All three items use the same child ids inside different containers, so each HolderItem
        // searches only its own container.
        HolderItem holder1 = new HolderItem(findViewById(R.id.welcome_item1));
        holder1.icon.setImageResource(R.drawable.welcome_item_icon1);
        holder1.title.setText(getString(R.string.welcome_item_1));

        HolderItem holder2 = new HolderItem(findViewById(R.id.welcome_item2));
        holder2.icon.setImageResource(R.drawable.welcome_item_icon2);
        holder2.title.setText(getString(R.string.welcome_item_2));

        HolderItem holder3 = new HolderItem(findViewById(R.id.welcome_item3));
        holder3.icon.setImageResource(R.drawable.welcome_item_icon3);
        holder3.title.setText(getString(R.string.welcome_item_3));


    }

    /**
     * Holds the icon and title views of one welcome item, found within the container view passed
     * to the constructor.
     */
    private class HolderItem{
        ImageView icon;
        TextView title;

        HolderItem(View layout){
            icon = (ImageView) layout.findViewById(R.id.welcome_item_icon);
            title = (TextView) layout.findViewById(R.id.welcome_item_title);
        }

    }

    private void onNext() {
        LaunchUtil.openNextActivity(this);
    }
}
