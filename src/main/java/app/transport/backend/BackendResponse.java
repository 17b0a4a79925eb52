/*
 * Immutable value holding a backend status code and the wait before the next request, with
 * equality, hashing and text built on StatusCodes and StatusNames.
 */
package app.transport.backend;

import app.util.StatusCodes;
import app.util.StatusNames;

public final class BackendResponse {

  public final int status;
  public final long nextRequestWaitMillis;

  public BackendResponse(int status, long nextRequestWaitMillis) {
    // Zero counts as a missing status and is rejected.
    if (status == 0) {
      throw new NullPointerException("Null status");
    } else {
      this.status = status;
      this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof BackendResponse) {
      BackendResponse backendResponse = (BackendResponse) obj;
      int i = backendResponse.status;
      if (StatusCodes.sameStatus(status, i)
          && nextRequestWaitMillis == backendResponse.nextRequestWaitMillis) {
        return true;
      }
      return false;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Example: a nextRequestWaitMillis of 0x100000002 folds to 0x100000002 ^ 0x1, whose low 32
    // bits give 3, which is then XORed with this mixed status hash.
    int i = (StatusCodes.hashStatus(status) ^ 1000003) * 1000003;
    long l = nextRequestWaitMillis;
    return (int) (l ^ (l >>> 32)) ^ i;
  }

  @Override
  public final String toString() {
    return "BackendResponse{status="
        + StatusNames.describe(status)
        + ", nextRequestWaitMillis="
        + nextRequestWaitMillis
        + "}";
  }
}
