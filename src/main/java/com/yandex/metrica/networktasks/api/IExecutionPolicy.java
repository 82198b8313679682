package com.yandex.metrica.networktasks.api;

public interface IExecutionPolicy {
}
