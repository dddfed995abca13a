/*
 * Subclasses the Getui PushService without changes, giving the app its own service class.
 */
package com.je.sdks.getui;

import com.igexin.sdk.PushService;

public class GeTuiSDKPushService extends PushService {
}
