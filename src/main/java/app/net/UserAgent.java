/*
 * Builds User-Agent strings, either a fixed default or one that ends with the stored user name.
 */
package app.net;

import android.text.TextUtils;

import logging.Logger;
import app.util.HashUtil;
import app.util.PrefUtils;

public class UserAgent {

  public static String getDefaultAgent() {
    return "Castwave/Android demoshow 1.0.4 +  (http://castwave.example)";
  }

  public static String buildUserAgent() {
    // The stored user name goes through HashUtil.encode before it is appended, and the final
    // string is logged.
    String email = PrefUtils.getUserName();
    email = HashUtil.encode(email);

    String agent;
    if (!TextUtils.isEmpty("")) {
      agent = "Castwave/Android  1.0.4 "
          + email;
    } else {
      agent = "Castwave/Android demoshow 1.0.4 (http://castwave.example),"
          + email;
    }

    Logger.info("agent = %s", agent);
    return agent;
  }
}
