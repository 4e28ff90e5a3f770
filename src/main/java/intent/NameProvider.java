/*
 * One-method contract for objects that supply a name marked non-null.
 */
package intent;

import androidx.annotation.NonNull;

public interface NameProvider {
  @NonNull
  String getName();
}
