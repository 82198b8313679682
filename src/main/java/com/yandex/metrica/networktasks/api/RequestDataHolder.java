package com.yandex.metrica.networktasks.api;

public class RequestDataHolder {
}
