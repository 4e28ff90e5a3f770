/*
 * Holds one layout view id taken from the app's R class.
 */
package res;

import com.elrinix.app.ehthelines.R;

public final class ResourceIds {

  /**
   * It is assigned in a static block, so it is not a compile-time constant and is read when the
   * code runs.
   */
  public static final int resourceId;

   static {
     resourceId = R.id.guidance_and_summary_progress_bar_layout;
   }
}
