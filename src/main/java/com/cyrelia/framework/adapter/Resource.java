package com.cyrelia.framework.adapter;

import java.util.Collection;

/**
 * A list's state as the view models publish it and the adapters show it: the status, the data
 * held so far and a message.
 */
public class Resource<T> {
    public final Status status;
    public final T data;
    public final String message;

    private Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data, String message) {
        return new Resource<>(Status.SUCCESS, data, message);
    }

    public static <T> Resource<T> error(String message, T data) {
        return new Resource<>(Status.ERROR, data, message);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null);
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    /** Data that is not null and, for a collection, not empty. */
    public boolean haveData() {
        return data instanceof Collection ? !((Collection<?>) data).isEmpty() : data != null;
    }
}
