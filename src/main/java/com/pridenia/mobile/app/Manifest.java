/*
 * Holds the app's custom permission name as a compile-time string constant, so code can refer to
 * it without retyping it.
 */
package com.pridenia.mobile.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.pridenia.mobile.app.permission.C2D_MESSAGE";
    }
}
