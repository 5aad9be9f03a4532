// Stand-in for the Easemob chat SDK 2.x (com.easemob): receives the events it registered for.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
