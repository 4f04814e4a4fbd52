/*
 * Declares the app's own custom permission names as string constants, nested under `permission` in
 * the same way as the platform's Manifest class.
 */
package com.valvavex.nxz2017;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.valvavex.nxz2017.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.valvavex.nxz2017.permission.MIPUSH_RECEIVE";
    }
}
