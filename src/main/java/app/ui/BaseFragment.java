/*
 * Base fragment that gives subclasses a tag from their class name. When destroyed, it unsubscribes
 * its subscription set if one exists and is still active.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment {

    private CompositeSubscription subscriptions;
    protected String tag = getClass().getSimpleName();

    @Override
    public void onDestroy() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
