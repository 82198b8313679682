/*
 * Wraps an UnderlyingNetworkTask in a synchronized state machine. Each lifecycle call first tries
 * a state change and calls the matching hook on the underlying task only when that change is
 * allowed. The usual path is EMPTY, PENDING, PREPARING, EXECUTING, SUCCESS or FAILED, then
 * FINISHED. EXECUTING may be entered again from SUCCESS or FAILED, which supports retries. Once
 * REMOVED is reached, every further transition is refused. canRetry decides whether another host
 * may be tried, from the remaining hosts and the conditions list; most getters forward to the
 * underlying task.
 */
package com.yandex.metrica.networktasks.api;

import java.util.List;
import java.util.concurrent.Executor;

import javax.net.ssl.SSLSocketFactory;

public class NetworkTask {

    public interface ShouldTryNextHostCondition {

        boolean shouldTryNextHost(int responseCode);
    }

    private final Executor executor;
    private final IExecutionPolicy executionPolicy;
    private final ExponentialBackoffPolicy backoffPolicy;
    private final UnderlyingNetworkTask underlyingTask;

    /**
     * Each condition can veto: one false result for the response code stops a retry. With an empty
     * list, only remaining hosts matter.
     */
    private final List<ShouldTryNextHostCondition> conditions;

    private TaskState state;
    private final String tag;

    public NetworkTask(Executor executor, IExecutionPolicy executionPolicy, ExponentialBackoffPolicy backoffPolicy, UnderlyingNetworkTask underlyingTask, List<ShouldTryNextHostCondition> conditions, String tag) {
        this.state = TaskState.EMPTY;
        this.executor = executor;
        this.executionPolicy = executionPolicy;
        this.backoffPolicy = backoffPolicy;
        this.underlyingTask = underlyingTask;
        this.conditions = conditions;
        this.tag = tag;
    }

    /**
     * The check and the write happen under one lock; callers run their hooks afterwards, outside
     * it.
     */
    private synchronized boolean transitionTo(TaskState nextState) {
        boolean allowed = isAllowedTransition(nextState);
        if (allowed) {
            state = nextState;
        }
        return allowed;
    }

    // every requested state must be reachable from the current one; null means "not decided", which also denies
    private synchronized boolean isAllowedTransition(TaskState... nextStates) {
        // All requested states must pass. For example, from PREPARING, asking for EXECUTING yields
        // TRUE and is allowed, while asking for SUCCESS yields null and is denied.
        Boolean allowedTransition = Boolean.TRUE;

        TaskState currentState = state;
        for (TaskState nextState : nextStates) {
            Boolean isAllowed;
            switch (nextState) {
                // EMPTY is only the initial state and can never be re-entered.
                case EMPTY:
                    isAllowed = null;
                    break;
                case PENDING:
                    isAllowed = currentState == TaskState.EMPTY;
                    break;
                case PREPARING:
                case SHOULD_NOT_EXECUTE:
                    if (currentState == TaskState.PENDING) {
                        isAllowed = Boolean.TRUE;
                    } else if (currentState == TaskState.REMOVED) {
                        isAllowed = Boolean.FALSE;
                    } else {
                        isAllowed = null;
                    }
                    break;
                case EXECUTING:
                    if (currentState == TaskState.PREPARING || currentState == TaskState.SUCCESS || currentState == TaskState.FAILED) {
                        isAllowed = Boolean.TRUE;
                    } else if (currentState == TaskState.REMOVED) {
                        isAllowed = Boolean.FALSE;
                    } else {
                        isAllowed = null;
                    }
                    break;
                case SUCCESS:
                case FAILED:
                    if (currentState == TaskState.EXECUTING) {
                        isAllowed = Boolean.TRUE;
                    } else if (currentState == TaskState.REMOVED) {
                        isAllowed = Boolean.FALSE;
                    } else {
                        isAllowed = null;
                    }
                    break;
                case FINISHED:
                    if (currentState == TaskState.SUCCESS ||
                            currentState == TaskState.FAILED ||
                            currentState == TaskState.SHOULD_NOT_EXECUTE ||
                            currentState == TaskState.PENDING ||
                            currentState == TaskState.PREPARING ||
                            currentState == TaskState.EXECUTING) {
                        isAllowed = Boolean.TRUE;
                    } else if (currentState == TaskState.REMOVED) {
                        isAllowed = Boolean.FALSE;
                    } else {
                        isAllowed = null;
                    }
                    break;
                // REMOVED is reachable from any state except EMPTY and REMOVED itself, so a task
                // must be added before removal, and onTaskRemoved fires at most once.
                case REMOVED:
                    if (currentState == TaskState.EMPTY) {
                        isAllowed = null;
                    } else {
                        isAllowed = currentState != TaskState.REMOVED;
                    }
                    break;
                default:
                    isAllowed = Boolean.FALSE;
            }
            // The first non-TRUE result ends the loop and decides the answer.
            if (!Boolean.TRUE.equals(isAllowed)) {
                allowedTransition = isAllowed;
                break;
            }
        }

        return Boolean.TRUE.equals(allowedTransition);
    }

    public UnderlyingNetworkTask getUnderlyingTask() {
        return underlyingTask;
    }

    /**
     * This succeeds only from EXECUTING, so a failure reported at any other stage is ignored.
     */
    public void fail(Throwable e) {
        if (transitionTo(TaskState.FAILED)) {
            underlyingTask.onRequestError(e);
        }
    }

    public Executor getExecutor() {
        return executor;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return underlyingTask.getSslSocketFactory();
    }

    /**
     * This succeeds only from PENDING.
     */
    public void shouldNotExecute() {
        if (transitionTo(TaskState.SHOULD_NOT_EXECUTE)) {
            underlyingTask.onShouldNotExecute();
        }
    }

    public ExponentialBackoffPolicy getBackoffPolicy() {
        return backoffPolicy;
    }

    public IExecutionPolicy getExecutionPolicy() {
        return executionPolicy;
    }

    public String getTag() {
        return tag;
    }

    public ResponseDataHolder getResponseDataHolder() {
        return underlyingTask.getResponseDataHolder();
    }

    public RetryPolicyConfig getRetryPolicyConfig() {
        return underlyingTask.getRetryPolicyConfig();
    }

    public String getDescription() {
        return underlyingTask.description();
    }

    public String getFullUrl() {
        return underlyingTask.getFullUrlFormer().getUrl();
    }

    public RequestDataHolder getRequestDataHolder() {
        return underlyingTask.getRequestDataHolder();
    }

    public void finish() {
        boolean finished;
        TaskState wasState;
        // Reading the old state and switching to FINISHED under one lock ensures wasState is
        // exactly the state FINISHED replaced.
        synchronized (this) {
            wasState = state;
            finished = transitionTo(TaskState.FINISHED);
        }
        if (finished) {
            underlyingTask.onTaskFinished();
            // Finishing from PENDING, PREPARING or EXECUTING fires only onTaskFinished, with no
            // success or failure hook.
            if (wasState == TaskState.SUCCESS) {
                underlyingTask.onSuccessfulTaskFinished();
            } else if (wasState == TaskState.FAILED || wasState == TaskState.SHOULD_NOT_EXECUTE) {
                underlyingTask.onUnsuccessfulTaskFinished();
            }
        }
    }

    public void remove() {
        if (transitionTo(TaskState.REMOVED)) {
            underlyingTask.onTaskRemoved();
        }
    }

    public boolean execute() {
        boolean executed = transitionTo(TaskState.EXECUTING);
        if (executed) {
            // Each execution builds the URL and then advances the attempt counter, so a retry
            // after SUCCESS or FAILED moves on to the next attempt.
            underlyingTask.getFullUrlFormer().buildUrl();
            underlyingTask.getFullUrlFormer().nextAttempt();
            underlyingTask.onPerformRequest();
        }
        return executed;
    }

    public boolean complete() {
        boolean completed = false;
        boolean success = false;

        synchronized (this) {
            // Both targets are checked because the outcome is unknown until onRequestComplete
            // returns; both are allowed only from EXECUTING. The hook runs inside the lock, and
            // its result picks SUCCESS or FAILED directly.
            if (isAllowedTransition(TaskState.SUCCESS, TaskState.FAILED)) {
                completed = true;
                success = underlyingTask.onRequestComplete();
                if (success) {
                    state = TaskState.SUCCESS;
                } else {
                    state = TaskState.FAILED;
                }
            }
        }

        if (completed) {
            // This runs outside the lock and only if a completion was recorded; it receives the
            // same success flag that is returned.
            underlyingTask.onPostRequestComplete(success);
        }

        return success;
    }

    public boolean prepare() {
        boolean prepared = transitionTo(TaskState.PREPARING);
        if (prepared) {
            // The result reflects the hook, but the state stays PREPARING even when the hook
            // returns false.
            prepared = underlyingTask.onCreateTask();
        }
        return prepared;
    }

    public boolean add() {
        boolean started = transitionTo(TaskState.PENDING);
        if (started) {
            underlyingTask.onTaskAdded();
        }
        return started;
    }

    public synchronized boolean canRetry() {
        FullUrlFormer fullUrlFormer = underlyingTask.getFullUrlFormer();
        boolean canRetry = fullUrlFormer.hasMoreHosts();
        // The last stored response code is what each condition judges.
        int code = underlyingTask.getResponseDataHolder().getResponseCode();
        for (ShouldTryNextHostCondition condition : conditions) {
            if (!condition.shouldTryNextHost(code)) {
                canRetry = false;
                break;
            }
        }
        // Hosts and conditions are evaluated first, but a task that is REMOVED or FINISHED can
        // never retry.
        return state != TaskState.REMOVED && state != TaskState.FINISHED && canRetry;
    }
}
