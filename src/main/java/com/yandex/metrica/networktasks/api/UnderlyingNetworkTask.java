package com.yandex.metrica.networktasks.api;

import javax.net.ssl.SSLSocketFactory;

/**
 * The caller's side of a network task: NetworkTask calls it back at each step of its state machine.
 */
public interface UnderlyingNetworkTask {

    void onTaskAdded();

    boolean onCreateTask();

    void onPerformRequest();

    boolean onRequestComplete();

    void onPostRequestComplete(boolean success);

    void onRequestError(Throwable error);

    void onShouldNotExecute();

    void onTaskFinished();

    void onSuccessfulTaskFinished();

    void onUnsuccessfulTaskFinished();

    void onTaskRemoved();

    String description();

    FullUrlFormer getFullUrlFormer();

    RequestDataHolder getRequestDataHolder();

    ResponseDataHolder getResponseDataHolder();

    RetryPolicyConfig getRetryPolicyConfig();

    SSLSocketFactory getSslSocketFactory();
}
