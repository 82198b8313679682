package com.yandex.metrica.networktasks.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NetworkTaskTest {

    private final List<String> calls = new ArrayList<>();
    private final ResponseDataHolder responseDataHolder = new ResponseDataHolder();
    private final FullUrlFormer fullUrlFormer = new FullUrlFormer(
            Arrays.asList("https://first.test", "https://second.test"), "/path");

    // Records each callback with its argument and answers true; the two getters that NetworkTask
    // reads answer from the fields above.
    private final UnderlyingNetworkTask underlying = (UnderlyingNetworkTask) Proxy.newProxyInstance(
            UnderlyingNetworkTask.class.getClassLoader(), new Class<?>[]{UnderlyingNetworkTask.class},
            (proxy, method, args) -> {
                if (method.getName().equals("getFullUrlFormer")) {
                    return fullUrlFormer;
                }
                if (method.getName().equals("getResponseDataHolder")) {
                    return responseDataHolder;
                }
                calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                return method.getReturnType() == boolean.class ? true : null;
            });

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
                "onPostRequestComplete true", "onTaskFinished", "onSuccessfulTaskFinished"), calls);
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

        assertEquals(Arrays.asList("onRequestError java.lang.RuntimeException: down", "onTaskFinished",
                "onUnsuccessfulTaskFinished"), calls.subList(calls.size() - 3, calls.size()));
    }

    @Test
    public void refusingConditionStopsRetry() {
        NetworkTask task = task(code -> code != 400);
        task.add();
        task.prepare();
        task.execute();
        responseDataHolder.setResponseCode(400);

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
        assertEquals(Arrays.asList("onTaskAdded", "onTaskRemoved"), calls);
    }
}
