/*
 * Package-private enum of three states, GONE, LEFT_VISIBLE and RIGHT_VISIBLE, usable only within
 * this package.
 */
package com.chat.gtp.util;

enum ButtonsState {
    GONE, LEFT_VISIBLE, RIGHT_VISIBLE
}
