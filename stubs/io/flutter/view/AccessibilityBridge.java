// Stand-in for the Flutter engine's accessibility bridge: only its semantics action type.
package io.flutter.view;

public class AccessibilityBridge {

    public enum Action {
        TAP,
        LONG_PRESS,
        SCROLL_UP,
        SCROLL_DOWN,
        SET_TEXT
    }
}
