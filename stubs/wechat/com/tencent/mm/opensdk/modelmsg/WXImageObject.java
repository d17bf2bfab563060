// Plain stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelmsg.WXImageObject: a shared picture.
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public Bitmap bitmap;

    public WXImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
