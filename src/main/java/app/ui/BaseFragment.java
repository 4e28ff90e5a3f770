package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment {

    private CompositeSubscription subscriptions;
    protected String tag = getClass().getSimpleName();

    @Override
    public void D0() {
        // The field is never assigned in this class, so the null check is what keeps this from
        // throwing.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.D0();
    }

    @Override
    public void w0(Bundle savedInstanceState) {
        super.w0(savedInstanceState);
    }
}
