/*
 * Maps an inflated layout to its binding class. getDataBinder first turns the framework layout
 * resource id into a small local number, using the lookup table filled once in the static block.
 * It then checks the root view's tag against that layout's expected tag and builds the matching
 * binding. Layouts not in the table yield null rather than an exception, so a caller can tell an
 * unknown layout from a known one whose tag is wrong.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.taldatia.alldownloader.downloadmanger.databinding.ActivityFeedbackBindingImpl;
import com.taldatia.alldownloader.downloadmanger.databinding.DownloadUrlHelpDialogBindingImpl;
import com.taldatia.alldownloader.downloadmanger.databinding.LayoutBtnsHomeTopBindingImpl;

import org.mabrowsers.smbrowserma.R;

public class DataBinderMapperImpl {
  private static final int LAYOUT_ACTIVITYFEEDBACK = 1;

  private static final int LAYOUT_DOWNLOADURLHELPDIALOG = 2;

  private static final int LAYOUT_LAYOUTBTNSHOMETOP = 3;

  /**
   * Keys are R.layout ids and values are the local numbers 1 to 3; the initial capacity of 3
   * matches the three entries put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_url_help_dialog, LAYOUT_DOWNLOADURLHELPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_btns_home_top, LAYOUT_LAYOUTBTNSHOMETOP);
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and no local number is 0, so the test below
    // separates unknown layouts from known ones.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag cannot be bound and fails at once, before the
      // switch.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEEDBACK: {
          // Only the exact "_0" tag is accepted for each layout; any other non-null tag ends in
          // the IllegalArgumentException below, which quotes the tag received.
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADURLHELPDIALOG: {
          if ("layout/download_url_help_dialog_0".equals(tag)) {
            return new DownloadUrlHelpDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_url_help_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBTNSHOMETOP: {
          if ("layout/layout_btns_home_top_0".equals(tag)) {
            return new LayoutBtnsHomeTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_btns_home_top is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
}
