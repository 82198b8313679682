package com.yandex.metrica.networktasks.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import org.junit.Test;

public class NetworkTaskTest {

    private final RecordingTask underlying = new RecordingTask();

    private NetworkTask task(NetworkTask.ShouldTryNextHostCondition... conditions) {
        return new NetworkTask(Runnable::run, new IExecutionPolicy() {
        }, new ExponentialBackoffPolicy(), underlying, Arrays.asList(conditions), "tag");
    }

    @Test
    public void successfulRunCallsEachStepOnceAndFinishesOnce() {
        NetworkTask task = task();

        assertTrue(task.add());
        assertTrue(task.prepare());
        assertTrue(task.execute());
        assertEquals("https://first.test/path", task.getFullUrl());
        assertTrue(task.complete());
        task.finish();
        task.finish();

        assertEquals(Arrays.asList("onTaskAdded", "onCreateTask", "onPerformRequest", "onRequestComplete",
                "onPostRequestComplete true", "onTaskFinished", "onSuccessfulTaskFinished"), underlying.calls);
    }

    @Test
    public void failedAttemptRetriesOnSecondHostOnly() {
        NetworkTask task = task();
        task.add();
        task.prepare();
        task.execute();
        task.fail(new RuntimeException("down"));

        assertTrue(task.canRetry());
        assertTrue(task.execute());
        assertEquals("https://second.test/path", task.getFullUrl());
        assertFalse(task.canRetry());
        task.fail(new RuntimeException("down"));
        task.finish();

        assertEquals(Arrays.asList("onRequestError down", "onTaskFinished", "onUnsuccessfulTaskFinished"),
                underlying.calls.subList(underlying.calls.size() - 3, underlying.calls.size()));
    }

    @Test
    public void refusingConditionStopsRetry() {
        NetworkTask task = task(code -> code != 400);
        task.add();
        task.prepare();
        task.execute();
        underlying.responseDataHolder.setResponseCode(400);

        assertFalse(task.canRetry());
    }

    @Test
    public void removedTaskCallsNothingMore() {
        NetworkTask task = task();
        task.add();
        task.remove();

        assertFalse(task.prepare());
        assertFalse(task.execute());
        assertFalse(task.complete());
        task.fail(new RuntimeException("late"));
        task.finish();
        task.remove();

        assertFalse(task.canRetry());
        assertEquals(Arrays.asList("onTaskAdded", "onTaskRemoved"), underlying.calls);
    }

    private static class RecordingTask implements UnderlyingNetworkTask {

        final List<String> calls = new ArrayList<>();
        final ResponseDataHolder responseDataHolder = new ResponseDataHolder();
        final FullUrlFormer fullUrlFormer = new FullUrlFormer(
                Arrays.asList("https://first.test", "https://second.test"), "/path");

        @Override
        public void onTaskAdded() {
            calls.add("onTaskAdded");
        }

        @Override
        public boolean onCreateTask() {
            calls.add("onCreateTask");
            return true;
        }

        @Override
        public void onPerformRequest() {
            calls.add("onPerformRequest");
        }

        @Override
        public boolean onRequestComplete() {
            calls.add("onRequestComplete");
            return true;
        }

        @Override
        public void onPostRequestComplete(boolean success) {
            calls.add("onPostRequestComplete " + success);
        }

        @Override
        public void onRequestError(Throwable error) {
            calls.add("onRequestError " + error.getMessage());
        }

        @Override
        public void onShouldNotExecute() {
            calls.add("onShouldNotExecute");
        }

        @Override
        public void onTaskFinished() {
            calls.add("onTaskFinished");
        }

        @Override
        public void onSuccessfulTaskFinished() {
            calls.add("onSuccessfulTaskFinished");
        }

        @Override
        public void onUnsuccessfulTaskFinished() {
            calls.add("onUnsuccessfulTaskFinished");
        }

        @Override
        public void onTaskRemoved() {
            calls.add("onTaskRemoved");
        }

        @Override
        public String description() {
            return "recording task";
        }

        @Override
        public FullUrlFormer getFullUrlFormer() {
            return fullUrlFormer;
        }

        @Override
        public RequestDataHolder getRequestDataHolder() {
            return new RequestDataHolder();
        }

        @Override
        public ResponseDataHolder getResponseDataHolder() {
            return responseDataHolder;
        }

        @Override
        public RetryPolicyConfig getRetryPolicyConfig() {
            return new RetryPolicyConfig();
        }

        @Override
        public SSLSocketFactory getSslSocketFactory() {
            return null;
        }
    }
}
