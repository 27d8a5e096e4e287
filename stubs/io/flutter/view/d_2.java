// Stand-in for the Flutter engine's semantics action type.
package io.flutter.view;

public enum d_2 {
    TAP,
    LONG_PRESS,
    SCROLL_UP,
    SCROLL_DOWN,
    SET_TEXT
}
