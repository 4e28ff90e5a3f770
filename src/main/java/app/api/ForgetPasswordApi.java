/*
 * Sends a password-reset request for a username or email and passes the server's reply, or the
 * failure, to an optional callback.
 */
package app.api;

import com.elrinix.app.podcast.model.json.CommonBean;

import app.net.ApiClient;
import app.net.RequestCallback;
import app.util.RxUtils;

import rx.Subscription;

public class ForgetPasswordApi extends BaseRepository {

    public Subscription forgetPassword(String useOrEmail, final RequestCallback<CommonBean> callback){
        return ApiClient.getRestApi().forgetPwd(useOrEmail)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new rx.Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(callback != null){
                            // Failures reach the callback as "Unaccepted error:" plus the
                            // throwable's message.
                            callback.onError("Unaccepted error:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(CommonBean commonBean) {
                        if(callback != null){
                            // Any response bean is reported as success, even one carrying an error
                            // field; the caller must inspect it.
                            callback.onSuccess(commonBean);
                        }
                    }
                });
    }

}
