/*
 * Three possible outcomes of a permission lookup: granted, denied, not found.
 */
package com.valvavex.nxz2017.runtimepermissions;

enum Permissions {
    GRANTED, DENIED, NOT_FOUND
}
