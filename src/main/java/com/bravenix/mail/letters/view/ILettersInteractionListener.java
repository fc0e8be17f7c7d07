/*
 * A callback contract covering five events: opening a message, starting a selection, opening
 * compose, a change in the selected count, and a refresh request.
 */
package com.bravenix.mail.letters.view;

import android.view.View;

import com.bravenix.mail.model.message.Message;

public interface ILettersInteractionListener {

    void onOpenMessage(Message message, int position, boolean isDraft);

    void onMessageListStartSelection(boolean isIconClick, int position);

    void onMessageListOpenCompose(View view);

    void onMessageListSelected(int count);

    void onRefreshList();
}
