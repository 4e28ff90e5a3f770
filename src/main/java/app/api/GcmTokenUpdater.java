/*
 * Sends the stored push token to the server together with the Android id, platform, OS version and
 * device name. A response clears the token-changed flag in PrefUtils. Errors are only logged,
 * which leaves the flag as it was.
 */
package app.api;

import com.elrinix.app.podcast.App;
import com.elrinix.app.podcast.PbConf;
import com.elrinix.app.podcast.model.TokenInfo;

import app.net.ApiClient;
import app.util.DeviceUtils;
import app.util.PrefUtils;
import app.util.RxUtils;

import logging.Logger;

import rx.Subscription;

public class GcmTokenUpdater {

    public Subscription updateGcmToken2() {
        return ApiClient.getRestApi().updateGcmToken(
                PrefUtils.getFcmToken(), "android", DeviceUtils.getAndroidId(App.appContext),
                "android", PbConf.OS_VERSION, PbConf.DEVICE_NAME
        ).compose(RxUtils.ioToMainTransformer())
                .subscribe(new rx.Subscriber<TokenInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.w("updateGcmToken error:%s", e == null ? null : e.toString());
                    }

                    @Override
                    public void onNext(TokenInfo result) {
                        Logger.i("update gcmtoken success");
                        // The flag is cleared only here, in onNext; the error path never touches
                        // it.
                        PrefUtils.saveFcmTokenChanged(false);
                    }
                });
    }

}
