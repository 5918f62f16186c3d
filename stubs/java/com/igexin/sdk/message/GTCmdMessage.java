// Stand-in for the GeTui push SDK's GTCmdMessage (com.igexin.sdk.message): the result of an SDK command.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) { this.action = action; }

    public int getAction() { return action; }

    @Override
    public String toString() { return "GTCmdMessage{action=" + action + "}"; }
}
