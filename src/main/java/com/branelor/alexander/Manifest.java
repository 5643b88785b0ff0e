package com.branelor.alexander;

/**
 * Holds the permission names used by the application.
 */
public final class Manifest {

    public static final class permission
    {
        /**
         * Fully qualified with the app package, so it names this app's own permission.
         */
        public static final String C2D_MESSAGE = "com.branelor.alexander.permission.C2D_MESSAGE";
    }
}
