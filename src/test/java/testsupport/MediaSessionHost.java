/*
 * Shadows MediaSession so that each new session is wired to a Record, which replaces the session's
 * binder and token with two proxies it serves. Calls the session makes (metadata, state, queue,
 * events, destruction) are stored and passed to every controller callback registered through the
 * token's controller proxy. Controller calls (transport controls, commands, media buttons) go to
 * the session's own callback stub, with this process's pid and uid as the caller. The shadow
 * constructor must run the real one first, because the record needs the callback stub that
 * constructor creates.
 */
package testsupport;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.ParcelableListBinder;
import android.os.Binder;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The system's media session service, which Robolectric leaves out: there a session's token leads
 * nowhere, so a controller's play, pause, seek or custom action never reaches the session and the
 * session's metadata and queue never reach a controller. Installed for every test by
 * robolectric.properties: each framework MediaSession gets a record that, as the system does on a
 * device, hands a controller's commands to the session's callback and the session's metadata,
 * state, queue and events to the registered controller callbacks. Framework MediaControllers run
 * as they are (no Robolectric shadow in between).
 */
public final class MediaSessionHost {

    private MediaSessionHost() {
    }

    /** Gives each new session a record in place of Robolectric's empty service binder. */
    @Implements(MediaSession.class)
    public static class SessionShadow {
        @RealObject
        private MediaSession real;

        @Implementation
        protected void __constructor__(Context context, String tag, Bundle sessionInfo) {
            // The real constructor runs first: it creates mCbStub, which the record needs, and it
            // would overwrite the fields set below if it ran after them.
            Shadow.invokeConstructor(MediaSession.class, real, ClassParameter.from(Context.class, context),
                    ClassParameter.from(String.class, tag), ClassParameter.from(Bundle.class, sessionInfo));
            Record record = new Record(context.getPackageName(), ReflectionHelpers.getField(real, "mCbStub"));
            // The token carries the controller proxy, so any MediaController built from this
            // token, whether in the test or in the app, sends its calls to the record.
            MediaSession.Token token = new MediaSession.Token(Process.myUid(), record.controller);
            ReflectionHelpers.setField(real, "mBinder", record.session);
            ReflectionHelpers.setField(real, "mSessionToken", token);
            // Rebuilt from the new token, so the session's own controller also routes through the
            // record instead of the one the real constructor made.
            ReflectionHelpers.setField(real, "mController", new MediaController(context, token));
        }
    }

    /** Lets framework controllers talk to their session's record. */
    @Implements(MediaController.class)
    public static class ControllerShadow {
    }

    /** One session as the system keeps it: its last state and its controllers' callbacks. */
    private static final class Record implements InvocationHandler {
        /** Controller calls whose session callback has another name. */
        private static final Map<String, String> CALLBACKS = Map.of("skipToQueueItem", "onSkipToTrack",
                "sendCustomAction", "onCustomAction", "sendCommand", "onCommand");

        private final String packageName;
        private final ISessionCallback callback;
        /**
         * Copy-on-write, so a callback that unregisters while tell() walks the list causes no
         * ConcurrentModificationException.
         */
        private final List<ISessionControllerCallback> controllers = new CopyOnWriteArrayList<>();
        /**
         * One Binder serves as the asBinder() answer of both proxies.
         */
        private final Binder binder = new Binder();
        final ISession session;
        final ISessionController controller;
        /**
         * Kept as the session handed them over and returned unchanged by the getters; null until
         * the session first sets them.
         */
        private Object metadata;
        private Object state;
        private List<MediaSession.QueueItem> queue;

        Record(String packageName, ISessionCallback callback) {
            this.packageName = packageName;
            this.callback = callback;
            ClassLoader loader = ISession.class.getClassLoader();
            // Both proxies share this handler; invoke tells them apart only in its default branch.
            session = (ISession) Proxy.newProxyInstance(loader, new Class<?>[]{ISession.class}, this);
            controller = (ISessionController) Proxy.newProxyInstance(loader, new Class<?>[]{ISessionController.class}, this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Methods are chosen by name alone, so a name that both interfaces declare gets the
            // same answer from either proxy.
            switch (method.getName()) {
                case "asBinder":
                    return binder;
                case "getController":
                    return controller;
                case "getPackageName":
                    return packageName;
                case "setMetadata":
                    // Stored before controllers are told, so a controller that calls getMetadata
                    // from inside its callback already sees the new value.
                    metadata = args[0];
                    tell("onMetadataChanged", metadata);
                    return null;
                case "getMetadata":
                    return metadata;
                case "setPlaybackState":
                    state = args[0];
                    tell("onPlaybackStateChanged", state);
                    return null;
                case "getPlaybackState":
                    return state;
                case "getBinderForSetQueue":
                    // The session sends its queue through this binder rather than as an argument.
                    // The items it receives are stored, and each controller gets them wrapped in a
                    // ParceledListSlice.
                    return new ParcelableListBinder<>(MediaSession.QueueItem.class, items -> {
                        queue = items;
                        tell("onQueueChanged", new ParceledListSlice<>(items));
                    });
                case "resetQueue":
                    queue = null;
                    // The cast makes the varargs array hold one null. A bare null would pass a
                    // null array, and tell would fail on its length instead of calling
                    // onQueueChanged(null).
                    tell("onQueueChanged", (Object) null);
                    return null;
                case "getQueue":
                    // Builds a new slice over the stored list on each call; a queue that was reset
                    // or never set gives null.
                    return queue == null ? null : new ParceledListSlice<>(queue);
                case "sendEvent":
                    tell("onEvent", args[0], args[1]);
                    return null;
                case "destroySession":
                    tell("onSessionDestroyed");
                    return null;
                case "registerCallback":
                    // The callback comes as the call's second argument. A callback registered
                    // twice is held twice and told twice.
                    controllers.add((ISessionControllerCallback) args[1]);
                    return null;
                case "unregisterCallback":
                    // Removes one entry equal to the argument; a callback that was never
                    // registered changes nothing.
                    controllers.remove(args[0]);
                    return null;
                case "sendMediaButton":
                    // The key event reaches the session as a media-button Intent, with this
                    // process's pid and uid as the caller's. Returning true reports the button as
                    // handled to the controller.
                    callback.onMediaButtonFromController((String) args[0], Process.myPid(), Process.myUid(),
                            new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) args[1]));
                    return true;
                default:
                    // Any other controller call is tried as a session command. Session calls, and
                    // controller calls with no matching callback, get a default value, so methods
                    // with a primitive return type do not fail on a null from the proxy.
                    if (proxy == controller && command(method.getName(), args)) {
                        return null;
                    }
                    return defaultValue(method.getReturnType());
            }
        }

        /** Hands a controller command (first argument: the caller's package) to the session. */
        private boolean command(String name, Object[] args) throws Exception {
            // Names not in CALLBACKS become "on" plus the name with its first letter in capitals:
            // play gives onPlay and fastForward gives onFastForward, while skipToQueueItem gives
            // onSkipToTrack.
            String target = CALLBACKS.getOrDefault(name,
                    "on" + Character.toUpperCase(name.charAt(0)) + name.substring(1));
            for (Method m : ISessionCallback.class.getMethods()) {
                // The session callback takes two more parameters than the controller call, namely
                // pid and uid after the caller's package. A call with (pkg, x) becomes target(pkg,
                // pid, uid, x), so the counts are 2 and 4. A call with no arguments has null args
                // and never matches.
                if (m.getName().equals(target) && args != null && m.getParameterCount() == args.length + 2) {
                    Object[] full = new Object[args.length + 2];
                    full[0] = args[0];
                    full[1] = Process.myPid();
                    full[2] = Process.myUid();
                    // The controller's arguments after the package move up two places, behind pid
                    // and uid.
                    System.arraycopy(args, 1, full, 3, args.length - 1);
                    // Only the first method with the right name and count is called before
                    // returning.
                    m.invoke(callback, full);
                    return true;
                }
            }
            return false;
        }

        private void tell(String event, Object... args) {
            for (ISessionControllerCallback c : controllers) {
                // Matched by name and argument count only, so every overload with that count gets
                // the call.
                for (Method m : ISessionControllerCallback.class.getMethods()) {
                    if (m.getName().equals(event) && m.getParameterCount() == args.length) {
                        try {
                            m.invoke(c, args);
                        } catch (ReflectiveOperationException e) {
                            // Also wraps InvocationTargetException, so a controller callback that
                            // throws fails the session call that caused it.
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }

        private static Object defaultValue(Class<?> type) {
            // Covers boolean, int, long and float; void methods and object types get null.
            if (type == boolean.class) {
                return false;
            } else if (type == int.class) {
                return 0;
            } else if (type == long.class) {
                return 0L;
            } else if (type == float.class) {
                return 0f;
            }
            return null;
        }
    }
}
