/* Stand-in for Alibaba Cloud Mobile Push's CPushMessage (see MessageReceiver): a message without a notification; none is delivered here. */
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
}
