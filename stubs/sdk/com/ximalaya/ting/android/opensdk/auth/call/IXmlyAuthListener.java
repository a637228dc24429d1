// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.auth.call;

import android.os.Bundle;

import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;

public interface IXmlyAuthListener {
    void onComplete(Bundle bundle);

    void onXmlyException(XmlyException e);

    void onCancel();
}
