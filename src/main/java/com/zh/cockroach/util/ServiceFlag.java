package com.zh.cockroach.util;

/**
 * Whether MainService is running. Read from the main thread and from every MoveThread.
 */
public class ServiceFlag {

    /**
     * volatile so every MoveThread sees a stop without locking.
     */
    private static volatile boolean running;

    public static boolean isRunning() {
        return running;
    }

    public static void setRunning(boolean running) {
        ServiceFlag.running = running;
    }
}
