package com.valnenex.mobile.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool that server requests run on.
 */
public class DywThreadManager {
    public static final ExecutorService THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
}
