/*
 * Adapts MeasurementApi onto a MeasurementClient. Some calls go straight to the client on the
 * caller's thread, while others wrap the work in a task run on the client's executor. Getters that
 * need a value hand a BlockingResult to their task and then block the caller, with a time limit,
 * until the task fills it. Setters and recordEvent only queue their task and return at once, so
 * their effect may land after the call returns.
 */
package app.analytics;

import android.os.Bundle;

import base.measurement.internal.SetMinimumSessionDurationTask;
import base.measurement.internal.SetUserIdTask;
import base.measurement.internal.FetchCurrentScreenIdTask;
import base.measurement.internal.FetchCurrentScreenNameTask;
import base.measurement.internal.FetchAppInstanceIdTask;
import base.measurement.internal.FetchGmpAppIdTask;
import base.measurement.internal.BlockingResult;
import base.measurement.internal.MeasurementClient;
import base.measurement.internal.SetDefaultEventParametersTask;
import base.measurement.internal.RecordEventTask;
import base.measurement.api.MeasurementApi;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements MeasurementApi {
  /**
   * Shared by every call; each queued task runs on this client's executor field.
   */
  public final MeasurementClient service;

  public MeasurementBridge(MeasurementClient
      service) {
    this.service = service;
  }

  @Override
  public final void logEvent(String origin, String name, Bundle params) {
    // Runs on the calling thread, unlike recordEvent, which goes through the executor.
    service.logEvent(origin, name, params, true, true, null);
  }

  @Override
  public final String getAppInstanceId() {
    // The task fills this holder on the executor thread; awaitString then blocks the caller for up
    // to 500 ms waiting for it.
    BlockingResult result = new BlockingResult();
    FetchAppInstanceIdTask task = new FetchAppInstanceIdTask(service, result);
    service.executor.execute(task);
    return result.awaitString(500L);
  }

  @Override
  public final String getGmpAppId() {
    BlockingResult result = new BlockingResult();
    FetchGmpAppIdTask task = new FetchGmpAppIdTask(service, result);
    service.executor.execute(task);
    return result.awaitString(500L);
  }

  @Override
  public final String getCurrentScreenId() {
    BlockingResult result = new BlockingResult();
    FetchCurrentScreenIdTask task = new FetchCurrentScreenIdTask(service, result);
    service.executor.execute(task);
    // Waits only 50 ms, a tenth of the limit the other getters use.
    return result.awaitString(50L);
  }

  @Override
  public final String getCurrentScreenName() {
    BlockingResult result = new BlockingResult();
    FetchCurrentScreenNameTask task = new FetchCurrentScreenNameTask(service, result);
    service.executor.execute(task);
    return result.awaitString(500L);
  }

  @Override
  public final long getLastEventTime() {
    // Read directly from the client, with no executor hop and no wait.
    return service.getLastEventTime();
  }

  @Override
  public final List<Bundle> getConditionalUserProperties(String origin, String name) {
    return service.getConditionalUserProperties(origin, name);
  }

  @Override
  public final Map<String, Object> getUserProperties(String origN, String name, boolean includeInternal) {
    return service.getUserProperties(origN, name, includeInternal);
  }

  @Override
  public final void setMinimumSessionDuration(String name) {
    // Queued and not awaited, so the change may apply after this method returns.
    SetMinimumSessionDurationTask task = new SetMinimumSessionDurationTask(service, name);
    service.executor.execute(task);
  }

  @Override
  public final int getMaxUserProperties(String origin) {
    return service.getMaxUserProperties(origin);
  }

  @Override
  public final void setUserId(String id) {
    // Queued on the executor like the other setters; the caller does not wait.
    SetUserIdTask task = new SetUserIdTask(service, id);
    service.executor.execute(task);
  }

  @Override
  public final void recordEvent(String origin, String name, Bundle params) {
    // Unlike logEvent, the event is queued to the executor, not sent on the caller's thread.
    RecordEventTask task = new RecordEventTask(service, origin, name, params);
    service.executor.execute(task);
  }

  @Override
  public final void setDefaultEventParameters(Bundle params) {
    // Queued and not awaited; events sent right after may run before these defaults are applied.
    SetDefaultEventParametersTask task = new SetDefaultEventParametersTask(service, params);
    service.executor.execute(task);
  }
}
