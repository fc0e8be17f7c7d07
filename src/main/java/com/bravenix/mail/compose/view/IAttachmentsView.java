/*
 * Defines what a presenter can ask of an attachments screen: toggle its visibility, clear the
 * adapter, add items or remove them by position, and show or hide a panel of the original
 * message's files. The EMPTY constant is an implementation in which every call does nothing.
 */
package com.bravenix.mail.compose.view;

import com.bravenix.mail.model.Attachment;

import java.util.List;

public interface IAttachmentsView {

    void setAttachmentsVisibility(boolean visible);

    void clearAttachmentsAdapter();

    void addAttachmentToAdapter(Attachment attachment);

    void removeAttachmentFromAdapter(int position);

    void showOriginalFilesPanel(List<Attachment> attachments);

    void hideOriginalFilesPanel();

    /**
     * Holds no state, so one shared instance can serve every caller that lacks a real view.
     */
    IAttachmentsView EMPTY = new IAttachmentsView() {
        @Override
        public void setAttachmentsVisibility(boolean visible) {
            //Do nothing
        }

        @Override
        public void clearAttachmentsAdapter() {
            //Do nothing
        }

        @Override
        public void addAttachmentToAdapter(Attachment attachment) {
            //Do nothing
        }

        @Override
        public void removeAttachmentFromAdapter(int position) {
            //Do nothing
        }

        @Override
        public void showOriginalFilesPanel(List<Attachment> attachments) {
            //Do nothing
        }

        @Override
        public void hideOriginalFilesPanel() {
            //Do nothing
        }
    };
}
