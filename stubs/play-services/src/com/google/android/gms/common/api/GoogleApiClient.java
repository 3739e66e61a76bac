// Stand-in for Google Play services: a plain replacement that lets the app run without the Play services app.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A client for Play services APIs. Subclasses (the app declares anonymous ones) implement the
 * abstract methods below. The client made by {@link Builder} has no service behind it: connect()
 * succeeds at once and calls each ConnectionCallbacks.onConnected, and location calls given this
 * client read Android's LocationManager through {@link #getContext()}.
 */
public abstract class GoogleApiClient {

    private final Context context;

    public GoogleApiClient() {
        this(null);
    }

    GoogleApiClient(Context context) {
        this.context = context;
    }

    /** The context of a client made by {@link Builder}, or null for any other subclass. */
    public final Context getContext() {
        return context;
    }

    public abstract ConnectionResult blockingConnect();

    public abstract ConnectionResult blockingConnect(long timeout, TimeUnit unit);

    public abstract PendingResult<Status> clearDefaultAccountAndReconnect();

    public abstract void connect();

    public abstract void disconnect();

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract ConnectionResult getConnectionResult(Api<?> api);

    public abstract boolean hasConnectedApi(Api<?> api);

    public abstract boolean isConnected();

    public abstract boolean isConnecting();

    public abstract boolean isConnectionCallbacksRegistered(ConnectionCallbacks listener);

    public abstract boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener);

    public abstract void reconnect();

    public abstract void registerConnectionCallbacks(ConnectionCallbacks listener);

    public abstract void registerConnectionFailedListener(OnConnectionFailedListener listener);

    public abstract void stopAutoManage(FragmentActivity lifecycleActivity);

    public abstract void unregisterConnectionCallbacks(ConnectionCallbacks listener);

    public abstract void unregisterConnectionFailedListener(OnConnectionFailedListener listener);

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> failedListeners =
                new ArrayList<OnConnectionFailedListener>();
        private final List<Api<?>> apis = new ArrayList<Api<?>>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(Api<?> api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new LocalClient(context, callbacks, failedListeners, apis);
        }
    }

    /**
     * The client that Builder makes. It never fails, so the failed listeners are only kept; it
     * does not manage any activity's lifecycle.
     */
    private static final class LocalClient extends GoogleApiClient {
        private final List<ConnectionCallbacks> callbacks;
        private final List<OnConnectionFailedListener> failedListeners;
        private final List<Api<?>> apis;
        private boolean connected;

        LocalClient(Context context, List<ConnectionCallbacks> callbacks,
                List<OnConnectionFailedListener> failedListeners, List<Api<?>> apis) {
            super(context);
            this.callbacks = new ArrayList<ConnectionCallbacks>(callbacks);
            this.failedListeners = new ArrayList<OnConnectionFailedListener>(failedListeners);
            this.apis = new ArrayList<Api<?>>(apis);
        }

        @Override
        public ConnectionResult blockingConnect() {
            connect();
            // Returns SUCCESS without waiting, whereas the real blockingConnect blocks the calling
            // thread until the connection completes or fails.
            return new ConnectionResult(ConnectionResult.SUCCESS);
        }

        @Override
        public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
            return blockingConnect();
        }

        /** Reconnects; there is no account to clear, and no result object is given back. */
        @Override
        public PendingResult<Status> clearDefaultAccountAndReconnect() {
            reconnect();
            return null;
        }

        /** Connects at once and calls onConnected (with a null hint) on each registered callback. */
        @Override
        public void connect() {
            if (connected) {
                return;
            }
            connected = true;
            for (ConnectionCallbacks callback : new ArrayList<ConnectionCallbacks>(callbacks)) {
                // Play services' connect() returns at once and delivers onConnected later on the
                // main thread. This stub calls it inside connect(), before connect() returns.
                callback.onConnected(null);
            }
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.println(prefix + "connected=" + connected + " apis=" + apis);
        }

        @Override
        public ConnectionResult getConnectionResult(Api<?> api) {
            // Returns SUCCESS for any api, whether connected or not, while the real client throws
            // when it is not connected or the api was not added.
            return new ConnectionResult(ConnectionResult.SUCCESS);
        }

        @Override
        public boolean hasConnectedApi(Api<?> api) {
            return connected && apis.contains(api);
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            // Always false here because connect() finishes at once, while the real client reports
            // true while a connection is under way.
            return false;
        }

        @Override
        public boolean isConnectionCallbacksRegistered(ConnectionCallbacks listener) {
            return callbacks.contains(listener);
        }

        @Override
        public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
            return failedListeners.contains(listener);
        }

        @Override
        public void reconnect() {
            disconnect();
            connect();
        }

        /** A callback added while connected is told at once. */
        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            if (connected) {
                listener.onConnected(null);
            }
        }

        @Override
        public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
        }

        /**
         * Does nothing in this stub; the real method disconnects the client and stops managing it
         * with the activity's lifecycle.
         */
        @Override
        public void stopAutoManage(FragmentActivity lifecycleActivity) {
        }

        @Override
        public void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.remove(listener);
        }

        @Override
        public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.remove(listener);
        }
    }
}
