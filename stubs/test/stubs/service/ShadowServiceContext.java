// Stands in for Android's activity manager running the app's own services: Robolectric only records startService,
// bindService and stopService; here they create, start, bind and destroy the service (on the main looper, as Android does).
package stubs.service;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Only intents naming a component of the app itself run a service; any other intent is just recorded by
 * Robolectric. unbindService of a connection that is not bound throws, as on Android.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowServiceContext extends ShadowContextImpl {
    private static final Map<ComponentName, ServiceController<? extends Service>> running = new HashMap<>();
    private static final Map<ServiceConnection, ComponentName> bound = new HashMap<>();
    private static int startId;
    /** The application the services run in: a test's new application starts with none running. */
    private static Application application;

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName name = super.startService(intent);
        post(() -> {
            ServiceController<? extends Service> service = service(intent, true);
            if (service != null) {
                service.withIntent(intent).startCommand(0, ++startId);
            }
        });
        return name;
    }

    @Implementation
    @Override
    protected ComponentName startForegroundService(Intent intent) {
        return startService(intent);
    }

    @Implementation
    @Override
    protected boolean stopService(Intent intent) {
        boolean recorded = super.stopService(intent);
        post(() -> {
            ServiceController<? extends Service> service = intent.getComponent() == null ? null : running.remove(intent.getComponent());
            if (service != null) {
                bound.values().removeIf(intent.getComponent()::equals);
                service.destroy();
            }
        });
        return recorded;
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        post(() -> {
            ServiceController<? extends Service> service = service(intent, (flags & android.content.Context.BIND_AUTO_CREATE) != 0);
            if (service != null) {
                bound.put(connection, intent.getComponent());
                connection.onServiceConnected(intent.getComponent(), service.get().onBind(intent));
            }
        });
        return intent.getComponent() != null;
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        if (bound.remove(connection) == null) {
            throw new IllegalArgumentException("Service not registered: " + connection);
        }
    }

    /** The running service the intent names, created if create and not running yet; null for other intents. */
    private static ServiceController<? extends Service> service(Intent intent, boolean create) {
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            running.clear();
            bound.clear();
        }
        ComponentName name = intent.getComponent();
        if (name == null || !name.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return null;
        }
        ServiceController<? extends Service> service = running.get(name);
        if (service == null && create) {
            try {
                Class<? extends Service> type = RuntimeEnvironment.getApplication().getClassLoader()
                        .loadClass(name.getClassName()).asSubclass(Service.class);
                service = Robolectric.buildService(type, intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("no service " + name, e);
            }
            running.put(name, service);
        }
        return service;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

}
