/*
 * Tracks one service binding for a ServiceConnectionManager and fans its connect and disconnect
 * callbacks out to every registered ServiceConnection. bind() asks the manager's binding helper to
 * bind and posts a what-1 message, delayed by the manager's bind timeout. Any of
 * onServiceConnected, onServiceDisconnected or unbind() cancels that message. The state field
 * moves 2 → 3 on bind, 3 → 1 on connect, and back to 2 on failed bind, unbind or disconnect. The
 * callbacks update state and binder under the manager's lock.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashSet;
import java.util.Set;

public final class ManagedServiceConnection implements ServiceConnection {
    /**
     * Supplies the service intent and bind flags. It is also the object attached to the what-1
     * message, so it is the key used to remove that message.
     */
    public final BindingRequest params;
    /**
     * A HashSet, so adding the same connection twice keeps a single entry and removal needs equals
     * to match.
     */
    public final Set<ServiceConnection> connections;
    /**
     * Starts at 2. Only bind, unbind and the two service callbacks change it.
     */
    public int state;
    /**
     * Set on connect and cleared on disconnect. It stays null until the first onServiceConnected.
     */
    public IBinder binder;
    public ComponentName componentName;
    /**
     * Records whether the last bindService call returned true. unbind() resets it to false.
     */
    public boolean bound;
    public final ServiceConnectionManager manager;

    public ManagedServiceConnection(ServiceConnectionManager manager, BindingRequest request) {
        this.manager = manager;
        this.params = request;
        this.connections = new HashSet<ServiceConnection>();
        this.state = 2;
    }

    public final IBinder getBinder() {
        return this.binder;
    }

    public final ComponentName getComponentName() {
        return this.componentName;
    }

    public final int getState() {
        return this.state;
    }

    public final boolean isBound() {
        return this.bound;
    }

    /**
     * Only registers the connection. A connection added after the service has connected gets no
     * onServiceConnected from here until the next connect.
     */
    public final void addConnection(ServiceConnection conn, String callerName) {
        ServiceConnectionManager.getBindingHelper(this.manager);
        ServiceConnectionManager.getContext(this.manager);
        this.params.getServiceIntent(ServiceConnectionManager.getContext(this.manager));
        this.connections.add(conn);
    }

    public final boolean containsConnection(ServiceConnection conn) {
        return this.connections.contains(conn);
    }

    public final void removeConnection(ServiceConnection conn, String callerName) {
        ServiceConnectionManager.getBindingHelper(this.manager);
        ServiceConnectionManager.getContext(this.manager);
        this.connections.remove(conn);
    }

    /**
     * State goes to 3 before bindService is called, so it already reads 3 if a callback arrives
     * during the call.
     */
    public final void bind(String callerName) {
        boolean bindStarted;
        this.state = 3;
        this.bound = bindStarted = ServiceConnectionManager.getBindingHelper(this.manager).bindService(ServiceConnectionManager.getContext(this.manager), callerName, this.params.getServiceIntent(ServiceConnectionManager.getContext(this.manager)), this, this.params.getBindFlags());
        if (bindStarted) {
            // Queues message 1 with params as its object, delayed by the manager's bind timeout.
            // It stays pending unless one of the service callbacks or unbind() removes it first.
            ServiceConnectionManager.getHandler(this.manager).sendMessageDelayed(ServiceConnectionManager.getHandler(this.manager).obtainMessage(1, this.params), ServiceConnectionManager.getBindTimeout(this.manager));
        } else {
            // On a failed bind, state returns to 2 and the connection is released right away. No
            // message is posted in this case.
            this.state = 2;
            try {
                ServiceConnectionManager.getBindingHelper(this.manager).unbindService(ServiceConnectionManager.getContext(this.manager), this);
            } catch (IllegalArgumentException illegalArgumentException) {
                // the connection was never registered; nothing to release
            }
        }
    }

    /**
     * Cancels any pending message before releasing the binding, so a late message does not arrive
     * after unbind. The binder and component name are left as they were.
     */
    public final void unbind(String callerName) {
        ServiceConnectionManager.getHandler(this.manager).removeMessages(1, this.params);
        ServiceConnectionManager.getBindingHelper(this.manager).unbindService(ServiceConnectionManager.getContext(this.manager), this);
        this.bound = false;
        this.state = 2;
    }

    /**
     * Lets the manager see when no caller still uses this binding.
     */
    public final boolean hasNoConnections() {
        return this.connections.isEmpty();
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The manager's lock keeps these field updates and the fan-out from running at the same
        // time as other code that holds the same lock.
        synchronized (ServiceConnectionManager.getLock(this.manager)) {
            ServiceConnectionManager.getHandler(this.manager).removeMessages(1, this.params);
            this.binder = service;
            this.componentName = name;
            // Listeners are called before state becomes 1, so during these calls getState() still
            // returns the earlier value.
            for (ServiceConnection serviceConnection : this.connections) {
                serviceConnection.onServiceConnected(name, service);
            }
            this.state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // The binder is cleared but the component name is kept, so getComponentName() still
        // returns the last service after a disconnect.
        synchronized (ServiceConnectionManager.getLock(this.manager)) {
            ServiceConnectionManager.getHandler(this.manager).removeMessages(1, this.params);
            this.binder = null;
            this.componentName = name;
            for (ServiceConnection serviceConnection : this.connections) {
                serviceConnection.onServiceDisconnected(name);
            }
            this.state = 2;
        }
    }
}
