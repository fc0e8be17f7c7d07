/*
 * Finds the fragment's views inside a given root view, stores them in the fragment's fields, and
 * attaches click listeners that call the fragment's action methods. The constructor does all the
 * work. Required views fail the lookup if they are missing or of the wrong class, while the reply,
 * reply-all and forward buttons are optional and wired only when present. Each view that gets a
 * listener is also kept in a field here, so unbind can detach the listeners and clear the
 * fragment's fields. unbind may run only once.
 */
package com.bravenix.mail.viewer.view;

import android.support.design.widget.CheckableImageButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravenix.mail.R;
import com.bravenix.mail.views.CircularProgressBar;
import com.bravenix.mail.views.ExpandableHeightGridView;
import com.bravenix.mail.views.MyWebView;
import com.wefika.flowlayout.FlowLayout;

public class MailViewerFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and the null value then marks the binding as already released.
   */
  private MailViewerFragment target;

  /**
   * Holds the more-options button so unbind can remove its listener.
   */
  private View view2131690083;

  /**
   * Holds the move button for unbind.
   */
  private View view2131690084;

  /**
   * Holds the delete button for unbind.
   */
  private View view2131690082;

  /**
   * Holds the spam button for unbind.
   */
  private View view2131690086;

  /**
   * Holds the unread button for unbind.
   */
  private View view2131690085;

  /**
   * Holds the forward button; stays null when the layout has none.
   */
  private View view2131690081;

  /**
   * Holds the reply button; stays null when the layout has none.
   */
  private View view2131690079;

  /**
   * Holds the reply-all button; stays null when the layout has none.
   */
  private View view2131690080;

  /**
   * source is the root to search, and every lookup below is relative to it.
   */
  public MailViewerFragment_ViewBinding(final MailViewerFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails immediately if the id is absent; the AsType variants also fail
    // when the view is not of the given class, and the quoted field name is used in that failure
    // message.
    target.root = Utils.findRequiredView(source, R.id.fr_mail_viewer_root, "field 'root'");
    target.fromLayout = Utils.findRequiredViewAsType(source, R.id.fr_mail_viewer_from, "field 'fromLayout'", FrameLayout.class);
    target.contactsExpanderButton = Utils.findRequiredViewAsType(source, R.id.viewer_contacts_expander, "field 'contactsExpanderButton'", CheckableImageButton.class);
    target.toLayout = Utils.findRequiredViewAsType(source, R.id.fr_mail_viewer_to, "field 'toLayout'", FlowLayout.class);
    target.ccLayout = Utils.findRequiredViewAsType(source, R.id.fr_mail_viewer_cc, "field 'ccLayout'", FlowLayout.class);
    target.subjectTextView = Utils.findRequiredViewAsType(source, R.id.viewer_subject, "field 'subjectTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.viewer_date, "field 'dateTextView'", TextView.class);
    target.plainTv = Utils.findRequiredViewAsType(source, R.id.fr_mail_viewer_content_plain, "field 'plainTv'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.fr_mail_viewer_content_html, "field 'webView'", MyWebView.class);
    target.attachmentsGridView = Utils.findRequiredViewAsType(source, R.id.fr_mail_viewer_attachments_grid, "field 'attachmentsGridView'", ExpandableHeightGridView.class);
    target.attachmentsSection = Utils.findRequiredView(source, R.id.fr_mail_viewer_attachments_section, "field 'attachmentsSection'");
    target.attachExpander = Utils.findRequiredViewAsType(source, R.id.fr_mail_viewer_attachments_expander, "field 'attachExpander'", CheckableImageButton.class);
    target.bottomToolbar = Utils.findRequiredViewAsType(source, R.id.mail_viewer_bottom_toolbar, "field 'bottomToolbar'", Toolbar.class);
    target.toSection = Utils.findRequiredView(source, R.id.fr_mail_viewer_to_section, "field 'toSection'");
    target.ccSection = Utils.findRequiredView(source, R.id.fr_mail_viewer_cc_section, "field 'ccSection'");
    target.messageFlag = Utils.findRequiredViewAsType(source, R.id.fr_mail_viewer_flag, "field 'messageFlag'", CheckableImageButton.class);
    target.bccLayout = Utils.findRequiredViewAsType(source, R.id.fr_mail_viewer_bcc, "field 'bccLayout'", FlowLayout.class);
    target.bccSection = Utils.findRequiredView(source, R.id.fr_mail_viewer_bcc_section, "field 'bccSection'");
    // The button goes both onto the fragment and into a field here, so the listener can later be
    // removed even after the fragment's field is cleared.
    view = Utils.findRequiredView(source, R.id.fr_mail_viewer_more, "field 'moreBtn'");
    target.moreBtn = view;
    view2131690083 = view;
    // The debouncing listener keeps a rapid double tap from running the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The only handler that passes the clicked view on to the fragment.
        target.showMoreOptionsMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_mail_viewer_move_message, "field 'moveBtn'");
    target.moveBtn = view;
    view2131690084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_mail_viewer_delete, "field 'deleteBtn'");
    target.deleteBtn = view;
    view2131690082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_mail_viewer_spam, "field 'spamBtn'");
    target.spamBtn = view;
    view2131690086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.markSpamMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.fr_mail_viewer_unread, "field 'unreadBtn'");
    target.unreadBtn = view;
    view2131690085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.markUnreadMessage();
      }
    });
    target.centerProgressBar = Utils.findRequiredViewAsType(source, R.id.fr_message_list_progress, "field 'centerProgressBar'", CircularProgressBar.class);
    // findViewById returns null when the layout lacks this button. In that case no listener is set
    // and the field stays null, which is why unbind checks these three fields.
    view = source.findViewById(R.id.fr_mail_viewer_reply);
    if (view != null) {
      view2131690079 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.replyMessage();
        }
      });
    }
    view = source.findViewById(R.id.fr_mail_viewer_reply_all);
    if (view != null) {
      view2131690080 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.replyAllMessage();
        }
      });
    }
    view = source.findViewById(R.id.fr_mail_viewer_forward);
    if (view != null) {
      view2131690081 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.forwardMessage();
        }
      });
    }
  }

  @Override
  public void unbind() {
    MailViewerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the check above even if a
    // step below throws.
    this.target = null;

    // Dropping these references stops the fragment from holding on to the view hierarchy after
    // unbinding.
    target.root = null;
    target.fromLayout = null;
    target.contactsExpanderButton = null;
    target.toLayout = null;
    target.ccLayout = null;
    target.subjectTextView = null;
    target.dateTextView = null;
    target.plainTv = null;
    target.webView = null;
    target.attachmentsGridView = null;
    target.attachmentsSection = null;
    target.attachExpander = null;
    target.bottomToolbar = null;
    target.toSection = null;
    target.ccSection = null;
    target.messageFlag = null;
    target.bccLayout = null;
    target.bccSection = null;
    target.moreBtn = null;
    target.moveBtn = null;
    target.deleteBtn = null;
    target.spamBtn = null;
    target.unreadBtn = null;
    target.centerProgressBar = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    view2131690083.setOnClickListener(null);
    view2131690083 = null;
    view2131690084.setOnClickListener(null);
    view2131690084 = null;
    view2131690082.setOnClickListener(null);
    view2131690082 = null;
    view2131690086.setOnClickListener(null);
    view2131690086 = null;
    view2131690085.setOnClickListener(null);
    view2131690085 = null;
    // May be null because the optional buttons were never found.
    if (view2131690079 != null) {
      view2131690079.setOnClickListener(null);
      view2131690079 = null;
    }
    if (view2131690080 != null) {
      view2131690080.setOnClickListener(null);
      view2131690080 = null;
    }
    if (view2131690081 != null) {
      view2131690081.setOnClickListener(null);
      view2131690081 = null;
    }
  }
}
