/*
 * Declares the app's C2D_MESSAGE permission name as a string constant.
 */
package com.sylanix.apps.tamil.shiva.temples;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.sylanix.apps.tamil.shiva.temples.permission.C2D_MESSAGE";
    }
}
