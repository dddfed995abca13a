/*
 * Three constants. JePermissionsManager branches on AskUI and TopUI, and any other value takes the
 * plain system request path.
 */
package com.je.natives.permission;

/**
 * How a permission request is presented: TipUI the system request alone, TopUI a tip at the top
 * while the system request is open, AskUI an ask dialog before the system request.
 */
public enum JePermissionUIType {
    TipUI,
    TopUI,
    AskUI
}
