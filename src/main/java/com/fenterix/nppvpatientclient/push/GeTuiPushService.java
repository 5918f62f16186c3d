/*
 * Registers the igexin SDK's PushService under the app's own class, adding nothing.
 */
package com.fenterix.nppvpatientclient.push;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {

}
