package intent;

import android.content.Intent;

import async.TaskResult;

/**
 * The result is typed Void, so the TaskResult carries no payload value.
 */
public interface IntentTaskHandler {
  /**
   * @param intent instruction on desired action to complete task
   */
  TaskResult<Void> launch(Intent intent);
}
