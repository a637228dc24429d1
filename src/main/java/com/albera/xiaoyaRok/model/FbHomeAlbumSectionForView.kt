package com.albera.xiaoyaRok.model

import android.widget.LinearLayout
import com.ximalaya.ting.android.opensdk.model.album.Album
import java.io.Serializable

/**
 * Holds view references, so serializing an instance with firstRowLayout or secondRowLayout set would fail.
 */
class FbHomeAlbumSectionForView : Serializable {
    var index: Int = 0
    var section: FbSectionContent? = null
    var albums: List<Album>? = null
    var firstRowLayout: LinearLayout? = null
    var secondRowLayout: LinearLayout? = null
}
