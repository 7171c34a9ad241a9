/*
 * Runs one of two jobs chosen by mode: mode 0 sends a custom command named by a package string to
 * a connected session, and any other mode completes a controller's connection handshake. The four
 * Object fields are cast according to the mode, so the constructor order (owner, client, request,
 * extra) must match the branch. For mode 0 they are the pulser, session manager, package name and
 * extras Bundle; otherwise they are the registry, connection request, connection manager and
 * remote controller.
 */
package app.background;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Iterator;

public final class ConnectionRequestTask implements Runnable {

  public final int mode;
  public final Object owner;
  public final Object client;
  public final Object request;
  public final Object extra;

  public ConnectionRequestTask(Object owner, Object client, Object request, Object extra, int mode) {
    this.mode = mode;
    this.owner = owner;
    this.client = client;
    this.request = request;
    this.extra = extra;
  }

  @Override
  public final void run() {
    int mode = this.mode;
    ProxyConfig proxyConfig = null;
    Object extra = this.extra;
    Object argument = this.request;
    Object argument2 = this.client;
    Object owner = this.owner;
    switch (mode) {
      case 0: {
        CloseCompletable routeDiscoveryPulser = (CloseCompletable) owner;
        SessionManager sessionHost = (SessionManager) argument2;
        String packageName = (String) argument;
        Bundle extras = (Bundle) extra;
        routeDiscoveryPulser.getClass();
        sessionHost.verifyThread();
        ControllerSet controllerSet;
        // A disconnected session is treated as having no commands (ControllerSet.EMPTY).
        if (!sessionHost.isConnected()) {
          controllerSet = ControllerSet.EMPTY;
        } else {
          SessionManager.SessionHost sessionHost2 = sessionHost.impl;
          controllerSet = sessionHost2.getSessionCommands();
        }
        // Takes the first registered command whose code is 0 and whose action equals the package
        // name; with no match, nothing is sent.
        Iterator iterator = controllerSet.commands.A_2();
        while (iterator.hasNext()) {
          ProxyConfig nextProxyConfig = (ProxyConfig) iterator.next();
          if (nextProxyConfig.code == 0 && nextProxyConfig.action.equals(packageName)) {
            proxyConfig = nextProxyConfig;
            break;
          }
        }
        // The command set is fetched again and checked for the match before sending, so a command
        // removed since the lookup is not sent.
        if (proxyConfig != null) {
          sessionHost.verifyThread();
          boolean connected = sessionHost.isConnected();
          SessionManager.SessionHost sessionHost3 = sessionHost.impl;
          ControllerSet controllerSet2;
          if (!connected) {
            controllerSet2 = ControllerSet.EMPTY;
          } else {
            controllerSet2 = sessionHost3.getSessionCommands();
          }
          controllerSet2.getClass();
          boolean isProxyConfigRegistered = controllerSet2.commands.contains(proxyConfig);
          if (isProxyConfigRegistered) {
            // The custom command carries the extras Bundle with the package name as its action,
            // and Bundle.EMPTY goes as its arguments.
            ProxyConfig command = new ProxyConfig(extras, packageName);
            Bundle bundle = Bundle.EMPTY;
            sessionHost.verifyThread();
            concurrent.PendingTask pendingTask;
            if (sessionHost.isConnected()) {
              pendingTask = sessionHost3.sendCustomCommand(command, bundle);
            } else {
              // If the session disconnected between the checks, the result is an already finished
              // task holding SessionResult(-100).
              pendingTask = concurrent.Tasks2.immediateTask(new SessionResult(-100));
            }
            ResultMapper resultMapper = new ResultMapper(packageName);
            concurrent.DirectExecutor executor = concurrent.DirectExecutor.INSTANCE;
            // The result passes through ResultMapper on the direct executor; this runnable keeps
            // no reference to its output.
            pendingTask.addListener(new concurrent.Tasks2.ForwardingListener<>(pendingTask, resultMapper), executor);
          }
        }
        return;
      }
      // Registers the controller and sends it its initial ConnectionState. The connected flag
      // starts false and is set only after onConnected succeeds. So every early return (manager
      // released, request rejected and untrusted) and every RemoteException ends in
      // onDisconnected(0) from the finally block.
      default: {
        ControllerRegistry component = (ControllerRegistry) owner;
        CloseResultHandler.ConnectionRequest connectionRequest = (CloseResultHandler.ConnectionRequest) argument2;
        ConnectionManager connectionManager = (ConnectionManager) argument;
        RemoteController remoteController = (RemoteController) extra;
        ConnectionRegistry<IBinder> connectedControllers = component.connectedControllers;
        boolean connected = false;
        try {
          // The request leaves the pending set before any check, so it is removed even when the
          // connection is then refused.
          component.pendingControllers.remove(connectionRequest);
          if (connectionManager.isReleased()) {
            return;
          }
          ControllerRegistry.ControllerStub stub = (ControllerRegistry.ControllerStub) connectionRequest.controllerCb;
          androidx.compose.ui.platform.k0_2.l(stub);
          IBinder binder = stub.remote.asBinder();
          CloseResultHandler.ConnectionResult result = connectionManager.onConnect(connectionRequest);
          boolean accepted = result.isAccepted;
          // A rejected request from a trusted controller is still connected, but with empty
          // session and player commands.
          if (!accepted && !connectionRequest.trusted) {
            return;
          }
          if (!accepted) {
            result = new CloseResultHandler.ConnectionResult(ControllerSet.EMPTY, common.PlayerInterface.Commands.EMPTY, null);
          }
          // A repeated request only produces a warning; addController still runs with the new
          // binder and commands.
          if (connectedControllers.isConnected(connectionRequest)) {
            util.Logger.warn("Controller " + connectionRequest + " has sent connection request multiple times");
          }
          connectedControllers.addController(binder, connectionRequest, result.sessionCommands, result.playerCommands);
          SequenceTracker tracker = connectedControllers.getSequenceTracker(connectionRequest);
          androidx.compose.ui.platform.k0_2.l(tracker);
          Player player = connectionManager.player;
          ConfigUpdater playerInfo = component.adjustPlayerInfo(player.createPlayerInfo());
          ConnectionState state = new ConnectionState(1002001300, 2, component, connectionManager.sessionActivity,
              result.customLayout == null ? connectionManager.customLayout : result.customLayout,
              result.sessionCommands, result.playerCommands, player.getAvailableCommands(),
              connectionManager.token.impl.getExtras(),
              result.sessionExtras == null ? connectionManager.sessionExtras : result.sessionExtras, playerInfo);
          // Release is checked again after the state is built; a release in between stops delivery
          // and leads to the disconnect in finally.
          if (connectionManager.isReleased()) {
            return;
          }
          try {
            // A sequence number is taken from the controller's tracker before delivery, even if
            // delivery then fails.
            int sequence = tracker.nextSequence();
            Bundle bundle;
            // An in-process controller receives the state as an in-process binder inside the
            // Bundle. A remote controller receives the state serialised for the interface version
            // it announced.
            if (remoteController instanceof LocalController) {
              bundle = new Bundle();
              ConnectionState.InProcessBinder inProcessBinder = state.new InProcessBinder();
              com.google.android.gms.internal.cast.k2_2.k(bundle, ConnectionState.FIELD_IN_PROCESS_BINDER, inProcessBinder);
            } else {
              bundle = state.toBundle(connectionRequest.interfaceVersion);
            }
            remoteController.onConnected(sequence, bundle);
            connected = true;
          } catch (RemoteException ignored) {
            // The controller is gone; it is told to disconnect below.
          }
          if (connected && (!connectionManager.mediaNotificationConnected || !ConnectionManager.isSystemController(connectionRequest))) {
            connectionManager.callback.getClass();
          }
        } finally {
          if (!connected) {
            try {
              remoteController.onDisconnected(0);
            } catch (RemoteException ignored) {
            }
          }
        }
        return;
      }
    }
  }
}
