/*
 * Queued remote request that asks a bound session service for the file descriptor of one chunk,
 * identified by session id, file id, chunk id and chunk index. execute takes the binder from the
 * host's service holder and sends the session token, the packed chunk arguments and options.
 * Results come back through a ChunkFileDescriptorCallback that wraps the host and the callback. If
 * the remote call fails, the request is logged and the failure is reported to the same callback.
 */
package app.core;

import android.os.RemoteException;

public final class GetChunkFileDescriptorCall extends ServiceCall {
  public final LoaderHost service;
  public final int sessionId;
  public final String chunkId;
  public final String fileId;
  public final int chunkIndex;
  public final ChunkCallback callback;

  public GetChunkFileDescriptorCall(
      LoaderHost service,
      ChunkCallback handler,
      int sessionId,
      String fileId,
      String chunkId,
      int chunkIndex,
      ChunkCallback callback) {
    // The handler goes to the base ServiceCall, while the separate callback field receives the
    // results and errors.
    super(handler);
    this.service = service;
    this.sessionId = sessionId;
    this.fileId = fileId;
    this.chunkId = chunkId;
    this.chunkIndex = chunkIndex;
    this.callback = callback;
  }

  @Override
  public final void execute() {
    try {
      RemoteSessionService sessionService =
          (RemoteSessionService) LoaderHost.getServiceHolder(service).getBinder();
      sessionService.keepAlive(
          LoaderHost.getSessionToken(service),
          LoaderHost.buildChunkArgs(sessionId, fileId, chunkId, chunkIndex),
          LoaderHost.createOptions(),
          new ChunkFileDescriptorCallback(service, callback));
    } catch (RemoteException e) {
      LoaderHost.getLogger()
          .warn(
              "getChunkFileDescriptor(%s, %s, %d, session=%d)",
              fileId, chunkId, chunkIndex, sessionId);
      // The checked RemoteException reaches onError wrapped in an unchecked RuntimeException.
      callback.onError(new RuntimeException(e));
    }
  }
}
